/*
 * Converts between Java chars and single Windows-1252 bytes in both directions, and tests whether
 * a char is printable in that code page. Encoders pass chars 1–127 and 160–255 straight through as
 * their low byte, map a fixed set of higher chars to bytes 0x80–0x9F, and write 63 ('?') for
 * anything else, including char 0. Decoders skip or reject zero bytes and look up bytes 128–159 in
 * the shared extendedChars table, writing '?' where an entry is 0. foldAccent reduces accented
 * Latin-1 letters to plain ASCII letters.
 */
package com.allabex;

public class Cp1252Codec {
	/**
	 * Shared lookup for every decoder and printability check: index b - 128 gives the char for
	 * byte b in 128–159, and a 0 entry means no char, which decodes as '?'.
	 */
	static char[] extendedChars = {};

	/**
	 * Always throws, so no instance can be made and the class is used only through its static
	 * methods.
	 */
	Cp1252Codec() throws Throwable {
		throw new Error();
	}

	public static byte toCp1252Byte(char c) {
		byte encoded;
		// Char 0 fails the first test (c <= 0), so it reaches the table, matches nothing and
		// becomes 63. For example, 'A' (65) casts to 65, 233 casts to byte -23, 8364 gives -128
		// (0x80) and 20013 gives 63.
		if ((c <= '\0' || c >= 128) && (c < 160 || c > 255))
			if (c == 8364)
				encoded = -128;
			else if (c == 8218)
				encoded = -126;
			else if (c == 402)
				encoded = -125;
			else if (8222 == c)
				encoded = -124;
			else if (8230 == c)
				encoded = -123;
			else if (c == 8224)
				encoded = -122;
			else if (8225 == c)
				encoded = -121;
			else if (c == 710)
				encoded = -120;
			else if (c == 8240)
				encoded = -119;
			else if (352 == c)
				encoded = -118;
			else if (8249 == c)
				encoded = -117;
			else if (c == 338)
				encoded = -116;
			else if (381 == c)
				encoded = -114;
			else if (8216 == c)
				encoded = -111;
			else if (c == 8217)
				encoded = -110;
			else if (c == 8220)
				encoded = -109;
			else if (8221 == c)
				encoded = -108;
			else if (8226 == c)
				encoded = -107;
			else if (8211 == c)
				encoded = -106;
			else if (8212 == c)
				encoded = -105;
			else if (c == 732)
				encoded = -104;
			else if (8482 == c)
				encoded = -103;
			else if (353 == c)
				encoded = -102;
			else if (c == 8250)
				encoded = -101;
			else if (339 == c)
				encoded = -100;
			else if (382 == c)
				encoded = -98;
			else if (c == 376)
				encoded = -97;
			else {
				encoded = 63;
			}
		else {
			// Chars 1–127 and 160–255 fit in one unsigned byte, so the cast keeps their value;
			// those above 127 read as negative Java bytes.
			encoded = (byte) c;
		}
		return encoded;
	}

	public static boolean isPrintable(char c) {
		// Fast path for the ranges that the encoders pass straight through; char 0 is never
		// printable.
		if ((c > 0 && c < 128) || (c >= 160 && c <= 255))
			return true;
		else if (0 != c) {
			// Any other char counts as printable only if it appears in extendedChars, that is, if
			// some byte in 128–159 decodes to it.
			char[] ecs = extendedChars;
			for (int i = 0; i < ecs.length; i++) {
				char ec = ecs[i];

				if (c != ec)
					continue;
				return true;
			}
			return false;
		} else
			return false;
	}

	/**
	 * Decodes len bytes starting at off, one char per nonzero byte. Zero bytes are skipped, so the
	 * result can be shorter than len: {0x41, 0x00, 0x42} gives "AB".
	 */
	public static String decodeCp1252(byte[] data, int off, int len) {
		char[] buffer = new char[len];
		int bufferLen = 0;
		for (int i = 0; i < len; i++) {
			// Masking with 255 turns the signed byte into 0–255, so byte -23 becomes 233 and is
			// emitted as that char.
			int b = 255 & data[i + off];
			if (b != 0) {
				if (b >= 128 && b < 160) {
					char c = extendedChars[b - 128];
					// A table entry of 0 marks an unassigned byte, which decodes as '?' (63).
					if ('\0' == c)
						c = 63;
					b = c;
				}
				buffer[bufferLen++] = (char) b;
			}
		}
		// Only the filled prefix is copied, which drops the slots left unused by skipped zero
		// bytes.
		return new String(buffer, 0, bufferLen);
	}

	/**
	 * Same test as isPrintable: true for 1–127, for 160–255, or for any char found in
	 * extendedChars.
	 */
	public static boolean isPrintableLatin(char c) {
		if ((c > 0 && c < 128) || (c >= 160 && c <= 255))
			return true;
		else if (0 != c) {
			char[] ecs = extendedChars;
			for (int i = 0; i < ecs.length; i++) {
				char ec = ecs[i];

				if (c != ec)
					continue;
				return true;
			}
			return false;
		} else
			return false;
	}

	public static String decodeWithKey(byte[] data) {
		// Decodes the whole array through AnimationPlayer.decodeWindows1252, passing a fixed int
		// as the last argument.
		return AnimationPlayer.decodeWindows1252(data, 0, data.length, 153547665);
	}

	/**
	 * Decodes a single byte. Unlike decodeCp1252, which skips zeros, a zero byte here throws
	 * IllegalArgumentException with the message "0" (the value in base 16).
	 */
	public static char byteToChar(byte b) {
		int i = b & 255;
		if (i == 0)
			throw new IllegalArgumentException("" + Integer.toString(i, 16));
		else {
			// Bytes 128–159 go through extendedChars, with 0 entries becoming '?'; every other
			// byte maps to the char of equal unsigned value, so -23 gives 233.
			if (i >= 128 && i < 160) {
				char c = extendedChars[i - 128];
				if (c == 0)
					c = 63;
				i = c;
			}
			return (char) i;
		}
	}

	/**
	 * Same conversion and zero-byte rule as byteToChar.
	 */
	public static char byteToCharStrict(byte b) {
		int i = b & 255;
		if (i == 0)
			throw new IllegalArgumentException("" + Integer.toString(i, 16));
		else {
			if (i >= 128 && i < 160) {
				char c = extendedChars[i - 128];
				if (c == 0)
					c = 63;
				i = c;
			}
			return (char) i;
		}
	}

	/**
	 * Encodes each char to exactly one byte by the same rules as toCp1252Byte, so the array length
	 * always equals str.length(). A surrogate pair becomes two 63 bytes, because neither half is
	 * in a passthrough range or the table.
	 */
	public static byte[] encodeCp1252(CharSequence str) {
		int i = str.length();
		byte[] buffer = new byte[i];
		for (int pos = 0; pos < i; pos++) {
			char c = str.charAt(pos);
			if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
				if (c == 8364)
					buffer[pos] = (byte) -128;
				else if (c == 8218)
					buffer[pos] = (byte) -126;
				else if (c == 402)
					buffer[pos] = (byte) -125;
				else if (8222 == c)
					buffer[pos] = (byte) -124;
				else if (8230 == c)
					buffer[pos] = (byte) -123;
				else if (c == 8224)
					buffer[pos] = (byte) -122;
				else if (8225 == c)
					buffer[pos] = (byte) -121;
				else if (c == 710)
					buffer[pos] = (byte) -120;
				else if (c == 8240)
					buffer[pos] = (byte) -119;
				else if (352 == c)
					buffer[pos] = (byte) -118;
				else if (8249 == c)
					buffer[pos] = (byte) -117;
				else if (c == 338)
					buffer[pos] = (byte) -116;
				else if (381 == c)
					buffer[pos] = (byte) -114;
				else if (8216 == c)
					buffer[pos] = (byte) -111;
				else if (c == 8217)
					buffer[pos] = (byte) -110;
				else if (c == 8220)
					buffer[pos] = (byte) -109;
				else if (8221 == c)
					buffer[pos] = (byte) -108;
				else if (8226 == c)
					buffer[pos] = (byte) -107;
				else if (8211 == c)
					buffer[pos] = (byte) -106;
				else if (8212 == c)
					buffer[pos] = (byte) -105;
				else if (c == 732)
					buffer[pos] = (byte) -104;
				else if (8482 == c)
					buffer[pos] = (byte) -103;
				else if (353 == c)
					buffer[pos] = (byte) -102;
				else if (c == 8250)
					buffer[pos] = (byte) -101;
				else if (339 == c)
					buffer[pos] = (byte) -100;
				else if (382 == c)
					buffer[pos] = (byte) -98;
				else if (c == 376)
					buffer[pos] = (byte) -97;
				else
					buffer[pos] = (byte) 63;
			} else
				buffer[pos] = (byte) c;
		}
		return buffer;
	}

	/**
	 * Produces the same bytes as encodeCp1252 for every input.
	 */
	public static byte[] encodeCp1252Alt(CharSequence str) {
		int i = str.length();
		byte[] buffer = new byte[i];
		for (int pos = 0; pos < i; pos++) {
			char c = str.charAt(pos);
			if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
				if (c == 8364)
					buffer[pos] = (byte) -128;
				else if (c == 8218)
					buffer[pos] = (byte) -126;
				else if (c == 402)
					buffer[pos] = (byte) -125;
				else if (8222 == c)
					buffer[pos] = (byte) -124;
				else if (8230 == c)
					buffer[pos] = (byte) -123;
				else if (c == 8224)
					buffer[pos] = (byte) -122;
				else if (8225 == c)
					buffer[pos] = (byte) -121;
				else if (c == 710)
					buffer[pos] = (byte) -120;
				else if (c == 8240)
					buffer[pos] = (byte) -119;
				else if (352 == c)
					buffer[pos] = (byte) -118;
				else if (8249 == c)
					buffer[pos] = (byte) -117;
				else if (c == 338)
					buffer[pos] = (byte) -116;
				else if (381 == c)
					buffer[pos] = (byte) -114;
				else if (8216 == c)
					buffer[pos] = (byte) -111;
				else if (c == 8217)
					buffer[pos] = (byte) -110;
				else if (c == 8220)
					buffer[pos] = (byte) -109;
				else if (8221 == c)
					buffer[pos] = (byte) -108;
				else if (8226 == c)
					buffer[pos] = (byte) -107;
				else if (8211 == c)
					buffer[pos] = (byte) -106;
				else if (8212 == c)
					buffer[pos] = (byte) -105;
				else if (c == 732)
					buffer[pos] = (byte) -104;
				else if (8482 == c)
					buffer[pos] = (byte) -103;
				else if (353 == c)
					buffer[pos] = (byte) -102;
				else if (c == 8250)
					buffer[pos] = (byte) -101;
				else if (339 == c)
					buffer[pos] = (byte) -100;
				else if (382 == c)
					buffer[pos] = (byte) -98;
				else if (c == 376)
					buffer[pos] = (byte) -97;
				else
					buffer[pos] = (byte) 63;
			} else
				buffer[pos] = (byte) c;
		}
		return buffer;
	}

	/**
	 * Encodes the chars of str from off to end - 1 into dst starting at dstOff, and returns the
	 * count, end - off. dst must have room for that many bytes; if end <= off, nothing is written
	 * and the return is zero or negative. For example, off 2 and end 5 write dst[dstOff] to
	 * dst[dstOff + 2] and return 3.
	 */
	public static int encodeCp1252Into(CharSequence str, int off, int end, byte[] dst, int dstOff) {
		int i = end - off;
		for (int pos = 0; pos < i; pos++) {
			char c = str.charAt(pos + off);
			if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
				if (c == 8364)
					dst[dstOff + pos] = (byte) -128;
				else if (c == 8218)
					dst[dstOff + pos] = (byte) -126;
				else if (c == 402)
					dst[dstOff + pos] = (byte) -125;
				else if (c == 8222)
					dst[dstOff + pos] = (byte) -124;
				else if (c == 8230)
					dst[pos + dstOff] = (byte) -123;
				else if (c == 8224)
					dst[dstOff + pos] = (byte) -122;
				else if (8225 == c)
					dst[pos + dstOff] = (byte) -121;
				else if (710 == c)
					dst[pos + dstOff] = (byte) -120;
				else if (c == 8240)
					dst[dstOff + pos] = (byte) -119;
				else if (c == 352)
					dst[dstOff + pos] = (byte) -118;
				else if (c == 8249)
					dst[pos + dstOff] = (byte) -117;
				else if (338 == c)
					dst[dstOff + pos] = (byte) -116;
				else if (381 == c)
					dst[pos + dstOff] = (byte) -114;
				else if (c == 8216)
					dst[dstOff + pos] = (byte) -111;
				else if (c == 8217)
					dst[pos + dstOff] = (byte) -110;
				else if (c == 8220)
					dst[pos + dstOff] = (byte) -109;
				else if (8221 == c)
					dst[dstOff + pos] = (byte) -108;
				else if (8226 == c)
					dst[dstOff + pos] = (byte) -107;
				else if (8211 == c)
					dst[dstOff + pos] = (byte) -106;
				else if (c == 8212)
					dst[pos + dstOff] = (byte) -105;
				else if (c == 732)
					dst[pos + dstOff] = (byte) -104;
				else if (8482 == c)
					dst[pos + dstOff] = (byte) -103;
				else if (353 == c)
					dst[dstOff + pos] = (byte) -102;
				else if (8250 == c)
					dst[pos + dstOff] = (byte) -101;
				else if (339 == c)
					dst[dstOff + pos] = (byte) -100;
				else if (382 == c)
					dst[dstOff + pos] = (byte) -98;
				else if (376 == c)
					dst[pos + dstOff] = (byte) -97;
				else
					dst[dstOff + pos] = (byte) 63;
			} else
				dst[dstOff + pos] = (byte) c;
		}
		return i;
	}

	/**
	 * Same test as isPrintable.
	 */
	public static boolean isPrintableExtended(char c) {
		if ((c > 0 && c < 128) || (c >= 160 && c <= 255))
			return true;
		else if (0 != c) {
			char[] ecs = extendedChars;
			for (int i = 0; i < ecs.length; i++) {
				char ec = ecs[i];

				if (c != ec)
					continue;
				return true;
			}
			return false;
		} else
			return false;
	}

	public static String decodeWithKeyAlt(byte[] data) {
		// Like decodeWithKey, but passes a different fixed int to
		// AnimationPlayer.decodeWindows1252.
		return AnimationPlayer.decodeWindows1252(data, 0, data.length, 1432693198);
	}

	/**
	 * Same algorithm as decodeCp1252, with start as the offset into data.
	 */
	public static String decodeCp1252Slice(byte[] data, int start, int len) {
		char[] buffer = new char[len];
		int bufferLen = 0;
		for (int i = 0; i < len; i++) {
			int b = 255 & data[i + start];
			if (b != 0) {
				if (b >= 128 && b < 160) {
					char c = extendedChars[b - 128];
					if ('\0' == c)
						c = 63;
					b = c;
				}
				buffer[bufferLen++] = (char) b;
			}
		}
		return new String(buffer, 0, bufferLen);
	}

	/**
	 * Same writes and return value as encodeCp1252Into.
	 */
	public static int encodeCp1252Region(CharSequence str, int start, int end, byte[] dst, int dstOff) {
		int len = end - start;
		for (int i = 0; i < len; i++) {
			char c = str.charAt(i + start);
			if ((c <= 0 || c >= 128) && (c < 160 || c > 255)) {
				if (c == 8364)
					dst[dstOff + i] = (byte) -128;
				else if (c == 8218)
					dst[dstOff + i] = (byte) -126;
				else if (c == 402)
					dst[dstOff + i] = (byte) -125;
				else if (c == 8222)
					dst[dstOff + i] = (byte) -124;
				else if (c == 8230)
					dst[i + dstOff] = (byte) -123;
				else if (c == 8224)
					dst[dstOff + i] = (byte) -122;
				else if (8225 == c)
					dst[i + dstOff] = (byte) -121;
				else if (710 == c)
					dst[i + dstOff] = (byte) -120;
				else if (c == 8240)
					dst[dstOff + i] = (byte) -119;
				else if (c == 352)
					dst[dstOff + i] = (byte) -118;
				else if (c == 8249)
					dst[i + dstOff] = (byte) -117;
				else if (338 == c)
					dst[dstOff + i] = (byte) -116;
				else if (381 == c)
					dst[i + dstOff] = (byte) -114;
				else if (c == 8216)
					dst[dstOff + i] = (byte) -111;
				else if (c == 8217)
					dst[i + dstOff] = (byte) -110;
				else if (c == 8220)
					dst[i + dstOff] = (byte) -109;
				else if (8221 == c)
					dst[dstOff + i] = (byte) -108;
				else if (8226 == c)
					dst[dstOff + i] = (byte) -107;
				else if (8211 == c)
					dst[dstOff + i] = (byte) -106;
				else if (c == 8212)
					dst[i + dstOff] = (byte) -105;
				else if (c == 732)
					dst[i + dstOff] = (byte) -104;
				else if (8482 == c)
					dst[i + dstOff] = (byte) -103;
				else if (353 == c)
					dst[dstOff + i] = (byte) -102;
				else if (8250 == c)
					dst[i + dstOff] = (byte) -101;
				else if (339 == c)
					dst[dstOff + i] = (byte) -100;
				else if (382 == c)
					dst[dstOff + i] = (byte) -98;
				else if (376 == c)
					dst[i + dstOff] = (byte) -97;
				else
					dst[dstOff + i] = (byte) 63;
			} else
				dst[dstOff + i] = (byte) c;
		}
		return len;
	}

	/**
	 * Maps accented letters in 192–255, and the chars 338, 339 and 376, to ASCII letters of the
	 * same case; 223 becomes lowercase 's'. Chars 209 and 241 fold to 'N' and 'n' only when
	 * language is not Language.languageNoTilde; under that language they come back unchanged.
	 * Chars in the range with no rule, such as 215, 216, 247 and 248, and all chars outside the
	 * listed ones are returned unchanged.
	 */
	static char foldAccent(char c, Language language, byte f) {
		if (c >= 192 && c <= 255) {
			if (c >= 192 && c <= 198)
				return 'A';
			else if (c == 199)
				return 'C';
			else if (c >= 200 && c <= 203)
				return 'E';
			else if (c >= 204 && c <= 207)
				return 'I';
			else if (209 == c && language != Language.languageNoTilde)
				return 'N';
			else if (c >= 210 && c <= 214)
				return 'O';
			else if (c >= 217 && c <= 220)
				return 'U';
			else if (c == 221)
				return 'Y';
			else if (c == 223)
				return 's';
			else if (c >= 224 && c <= 230)
				return 'a';
			else if (231 == c)
				return 'c';
			else if (c >= 232 && c <= 235)
				return 'e';
			else if (c >= 236 && c <= 239)
				return 'i';
			else if (241 == c && Language.languageNoTilde != language)
				return 'n';
			else if (c >= 242 && c <= 246)
				return 'o';
			else if (c >= 249 && c <= 252)
				return 'u';
			else if (253 == c || c == 255)
				return 'y';
		}
		// Reached by every char not already returned, including chars in 192–255 that had no rule.
		if (338 == c)
			return 'O';
		else if (339 == c)
			return 'o';
		else
			return c == 376 ? 'Y' : c;
	}
}
