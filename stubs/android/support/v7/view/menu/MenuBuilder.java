// Stand-in for an obfuscated appcompat menu class (menu builder): only the members z.java calls.
package android.support.v7.d.a;

import java.util.ArrayList;

abstract class l {
	abstract ArrayList l();

	abstract ArrayList i();

	abstract p r();
}
