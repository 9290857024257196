// Stand-in for appcompat's MenuBuilder: only the members MenuAdapter calls.
package android.support.v7.view.menu;

import java.util.ArrayList;

abstract class MenuBuilder {
	abstract ArrayList getNonActionItems();

	abstract ArrayList getVisibleItems();

	abstract MenuItemImpl getExpandedItem();
}
