// Stand-in for the support library's FragmentTransaction, wrapping the framework one.
package android.support.v4.app;

public class FragmentTransaction {

	private final android.app.FragmentTransaction transaction;

	FragmentTransaction(android.app.FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	public FragmentTransaction replace(int containerId, Fragment fragment) {
		transaction.replace(containerId, fragment);
		return this;
	}

	public FragmentTransaction add(int containerId, Fragment fragment, String tag) {
		transaction.add(containerId, fragment, tag);
		return this;
	}

	public FragmentTransaction show(Fragment fragment) {
		transaction.show(fragment);
		return this;
	}

	public FragmentTransaction setTransition(int transit) {
		transaction.setTransition(transit);
		return this;
	}

	// as in the library, a commit from a worker thread is queued at once and runs on the main thread
	public int commit() {
		return transaction.commit();
	}
}
