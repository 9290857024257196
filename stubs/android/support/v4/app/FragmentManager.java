// Stand-in for the support library's FragmentManager, wrapping the framework one.
package android.support.v4.app;

public class FragmentManager {

	private final android.app.FragmentManager manager;

	FragmentManager(android.app.FragmentManager manager) {
		this.manager = manager;
	}

	public FragmentTransaction beginTransaction() {
		return new FragmentTransaction(manager.beginTransaction());
	}

	/**
	 * Counts the framework manager's back stack, unlike the support library, which keeps its own
	 * back stack apart from the framework's.
	 */
	public int getBackStackEntryCount() {
		return manager.getBackStackEntryCount();
	}

	public void popBackStack(String name, int flags) {
		manager.popBackStack(name, flags);
	}
}
