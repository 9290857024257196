// Stand-in for an obfuscated appcompat menu interface (menu item view): only the member z.java calls.
package android.support.v7.d.a;

interface ad {
	void a(p item, int menuType);
}
