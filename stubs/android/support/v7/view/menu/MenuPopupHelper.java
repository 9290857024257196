// Stand-in for an obfuscated appcompat menu class (popup helper): only the fields z.java reads.
package android.support.v7.d.a;

import android.view.LayoutInflater;

class y {
	static int a;
	boolean b;
	LayoutInflater d;
	l e;
	boolean g;
}
