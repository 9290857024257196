// Stand-in for the missing part of the partial QR encoder copy in com.d.a.c.b (zxing's mask-pattern
// check that MaskUtil calls): a QR code has the eight mask patterns 0 to 7.
package com.d.a.c.b;

public final class MaskPatterns {

	public static boolean isValid(int maskPattern) {
		return maskPattern >= 0 && maskPattern < 8;
	}

	private MaskPatterns() {}
}
