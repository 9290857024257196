// Stand-in for an outside helper (base.app.helper.ContextHelper) that EventListFragment only constructs.
package base.app.helper;

import android.content.Context;

public class ContextHelper {

	private final Context context;

	public ContextHelper(Context context) {
		this.context = context;
	}
}
