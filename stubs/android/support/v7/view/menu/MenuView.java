// Stand-in for appcompat's MenuView: only the item view member MenuAdapter calls.
package android.support.v7.view.menu;

interface MenuView {
	interface ItemView {
		void initialize(MenuItemImpl itemData, int menuType);
	}
}
