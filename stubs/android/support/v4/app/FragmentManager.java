// Stand-in for the support library's FragmentManager (obfuscated member names), wrapping the framework one.
package android.support.v4.app;

public class FragmentManager {

	private final android.app.FragmentManager manager;

	FragmentManager(android.app.FragmentManager manager) {
		this.manager = manager;
	}

	public FragmentTransaction a() {
		return new FragmentTransaction(manager.beginTransaction());
	}

	public int c() {
		return manager.getBackStackEntryCount();
	}

	public void a(String name, int flags) {
		manager.popBackStack(name, flags);
	}
}
