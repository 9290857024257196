// Stand-in for the support library's FragmentActivity: an Activity whose e() (getSupportFragmentManager)
// wraps the framework FragmentManager.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

	public FragmentManager e() {
		return new FragmentManager(getFragmentManager());
	}
}
