// Stand-in for an obfuscated appcompat menu class (menu item): z.java only passes it around.
package android.support.v7.d.a;

class p {
}
