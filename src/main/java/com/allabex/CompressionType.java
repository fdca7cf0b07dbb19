/*
 * Defines four fixed compression types, each with a label and a stored ordinal that getId and
 * getIndex both return, and lists them for lookup by id. It also converts a 24-bit RGB colour into
 * a packed hue, saturation and lightness value. Two script operations pick the primary or
 * secondary bounds of a ScriptState.
 */
package com.allabex;

public class CompressionType implements Identifiable {
	String label;
	int ordinalCode;
	public static int compressionLevel;
	public static EntryTable2 codecFactory;

	@Override
	public int getId() {
		return ordinalCode * 890633185;
	}

	/**
	 * Builds a new array on each call, so callers may change it freely; the order matches
	 * getValues.
	 */
	static CompressionType[] getValuesByPriority(byte b) {
		return (new CompressionType[]
			{ LZMA, BZIP2, GZIP, UNCOMPRESSED });
	}

	CompressionType(String label, int i) {
		this.label = label;
		ordinalCode = 498829345 * i;
	}

	static CompressionType[] getValues() {
		return new CompressionType[] { LZMA, BZIP2, GZIP, UNCOMPRESSED };
	}

	/**
	 * Packs hue into bits 10 to 15, saturation into bits 7 to 9 and lightness into bits 0 to 6.
	 * Pure red 0xFF0000 gives r 0.996, s 1.0 and h 0, so ih is 0, is is 255 after clamping and il
	 * is 127, and the result is 896 + 63 = 959.
	 */
	public static int rgbToPackedHsl(int rgb, int i) {
		// Channels are divided by 256, so full intensity maps to just under 1.0.
		double r = (double) (rgb >> 16 & 255) / 256.0;
		double g = (double) (rgb >> 8 & 255) / 256.0;
		double b = (double) (rgb & 255) / 256.0;
		double mi = r;
		if (g < mi)
			mi = g;
		if (b < mi)
			mi = b;
		double ma = r;
		if (g > ma)
			ma = g;
		if (b > ma)
			ma = b;
		double h = 0.0;
		double s = 0.0;
		double l = (ma + mi) / 2.0;
		if (mi != ma) {
			if (l < 0.5)
				s = (ma - mi) / (ma + mi);
			if (l >= 0.5)
				s = (ma - mi) / (2.0 - ma - mi);
			if (ma == r)
				h = (g - b) / (ma - mi);
			else if (ma == g)
				h = 2.0 + (b - r) / (ma - mi);
			else if (b == ma)
				h = 4.0 + (r - g) / (ma - mi);
		}
		// h is negative when red is largest and g < b; for example, h -1 gives ih -42, which the &
		// 255 in the return wraps to 214 before shifting.
		int ih = (int) (h / 6.0 * 256.0);
		int is = (int) (s * 256.0);
		int il = (int) (l * 256.0);
		if (is < 0)
			is = 0;
		else if (is > 255)
			is = 255;
		if (il < 0)
			il = 0;
		else if (il > 255)
			il = 255;
		// Very light colours lose saturation, from a sixteenth of it above 243 down to a half
		// above 179.
		if (il > 243)
			is >>= 4;
		else if (il > 217)
			is >>= 3;
		else if (il > 192)
			is >>= 2;
		else if (il > 179)
			is >>= 1;
		return ((ih & 255) >> 2 << 10) + (is >> 5 << 7) + (il >> 1);
	}

	@Override
	public int getIndex() {
		return ordinalCode * 890633185;
	}

	static CompressionType UNCOMPRESSED = new CompressionType("UNCOMPRESSED",
			0);
	static CompressionType BZIP2 = new CompressionType("BZIP2", 1);
	static CompressionType GZIP = new CompressionType("GZIP", 2);
	static CompressionType LZMA = new CompressionType("LZMA", 3);

	/**
	 * Uses the secondary bounds when useSecondary is set and the primary ones otherwise;
	 * executeOpSecond chooses the same way.
	 */
	static final void executeOpFirst(ScriptState script, int i) {
		Bounds bounds = (script.useSecondary ? script.secondaryBounds
				: script.primaryBounds);
		PendingRequest.compareStoredString(bounds.component,
				bounds.paramSet, script, -1402874367);
	}

	static final void executeOpSecond(ScriptState script, byte i) {
		Bounds bounds = (script.useSecondary ? script.secondaryBounds
				: script.primaryBounds);
		ScriptOpsAlt.execute(bounds.component,
				bounds.paramSet, script, (byte) 16);
	}
}
