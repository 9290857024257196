// Stand-in for appcompat's MenuPopupHelper: only the fields MenuAdapter reads.
package android.support.v7.view.menu;

import android.view.LayoutInflater;

class MenuPopupHelper {
	static int itemLayout;
	boolean forceShowIcon;
	LayoutInflater inflater;
	MenuBuilder menu;
	boolean overflowOnly;
}
