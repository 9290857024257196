// Stand-in for appcompat's MenuItemImpl: MenuAdapter only passes it around.
package android.support.v7.view.menu;

class MenuItemImpl {
}
