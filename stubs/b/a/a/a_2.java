// Stand-in for an obfuscated helper (b.a.a.a_2) that NewsDetailActivity only constructs.
package b.a.a;

import android.app.Activity;

public class a_2 {

	public a_2(Activity activity) {
	}
}
