// Stand-in for an obfuscated appcompat menu list item view: only the member z.java calls.
package android.support.v7.d.a;

interface i {
	void setForceShowIcon(boolean forceShow);
}
