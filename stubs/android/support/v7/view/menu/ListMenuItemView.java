// Stand-in for appcompat's ListMenuItemView: only the member MenuAdapter calls.
package android.support.v7.view.menu;

interface ListMenuItemView {
	void setForceShowIcon(boolean forceShow);
}
