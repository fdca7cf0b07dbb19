/*
 * Static string and character helpers: edit distance, radix formatting with an optional plus sign,
 * integer validation and parsing, delimiter splitting, single-character replacement, range
 * concatenation and a 31-multiplier hash. Many of them exist as several identical copies. A few
 * members reach outside strings: readText builds a SceneObjectSlots from a Buffer,
 * getDefaultInstance returns a shared connection state, and executeIsPrintableCharacter runs a
 * script-stack operation. Several helpers forward to RectFalloffFunction, ToggleEntry or
 * StringSearcher, while the toDecimalString variants call the local toRadixString. The class keeps
 * no state, and its constructor throws, so it is used only through static calls.
 */
package com.allabex;

public final class StringUtils2 {
	/**
	 * Computes the Levenshtein edit distance, counting insertions, deletions and substitutions at
	 * cost 1 each, using two rows of length len + 1 instead of a full matrix.
	 */
	public static int levenshteinDistance(CharSequence sequence, CharSequence other) {
		int len = sequence.length();
		int otherLen = other.length();
		// With one side empty, the distance is simply the other side's length, so no table is
		// needed.
		if (0 == len)
			return otherLen;
		if (otherLen == 0)
			return len;
		int[] prev = new int[len + 1];
		int[] curr = new int[len + 1];
		// Row zero is the cost of building the first j characters of sequence from nothing, which
		// is j insertions.
		for (int j = 0; j <= len; j++)
			prev[j] = j;
		// Each row adds one character of other. For example, with sequence "ab" and other "b", the
		// row becomes [1,1,1]: column 2 matches 'b' diagonally from prev[1]=1, so the result is 1.
		for (int row = 1; row <= otherLen; row++) {
			curr[0] = row;
			char otherChar = other.charAt(row - 1);
			for (int col = 1; col <= len; col++)
				curr[col] = Math.min(Math.min(curr[col - 1] + 1, prev[col] + 1),
						prev[col - 1] + (sequence.charAt(col - 1) != otherChar ? 1 : 0));
			// The rows are swapped rather than copied; curr's old contents are fully overwritten
			// on the next row because curr[0] and every column are reassigned.
			int[] temp = prev;
			prev = curr;
			curr = temp;
		}
		// After the final swap, prev holds the last computed row, so its last cell is the full
		// distance.
		return prev[len];
	}

	/**
	 * Formats value in the given radix using lowercase digits. A '+' is prefixed only when
	 * plusSign is set and value is non-negative. A radix outside 2..36 throws
	 * IllegalArgumentException whose message is the radix.
	 */
	static String toRadixString(int value, int radix, boolean plusSign) {
		if (radix < 2 || radix > 36)
			throw new IllegalArgumentException("" + radix);
		if (!plusSign || value < 0)
			return Integer.toString(value, radix);
		// The count starts at 2, one for '+' and one for the lowest digit, and gains one for each
		// further division. For example, 255 in radix 16 gives quotient 15, then 0, so digits is
		// 3.
		int digits = 2;
		int quotient = value / radix;
		while (quotient != 0) {
			quotient /= radix;
			digits++;
		}
		char[] chars = new char[digits];
		chars[0] = '+';
		// Digits are written from the right, peeling off value % radix as old - radix * value.
		// Tracing 255 in radix 16 gives 15 twice, producing "+ff". Zero yields "+0".
		for (int pos = digits - 1; pos > 0; pos--) {
			int old = value;
			value /= radix;
			int digit = old - radix * value;
			// Adding 87 maps 10 to 'a', and adding 48 maps 0 to '0', matching the lowercase output
			// of Integer.toString.
			if (digit >= 10)
				chars[pos] = (char) (87 + digit);
			else
				chars[pos] = (char) (digit + 48);
		}
		return new String(chars);
	}

	/**
	 * Counts how many chars equal c by a linear scan; an empty sequence gives 0.
	 */
	static int countChar(CharSequence sequence, char c) {
		int count = 0;
		int length = sequence.length();
		for (int index = 0; index < length; index++)
			if (sequence.charAt(index) == c)
				count++;
		return count;
	}

	static int countChar2(CharSequence sequence, char c) {
		int count = 0;
		int length = sequence.length();
		for (int index = 0; index < length; index++)
			if (sequence.charAt(index) == c)
				count++;
		return count;
	}

	/**
	 * Joins count elements of parts starting at start, writing "null" for null elements. Each
	 * element is cast to CharSequence, so any other type throws ClassCastException.
	 */
	public static String concatenateRange(Object[] parts, int start, int count) {
		// Returns before touching parts, so start need not be a valid index here.
		if (count == 0)
			return "";
		if (count == 1) {
			CharSequence part = (CharSequence) parts[start];
			if (part == null)
				return "null";
			return part.toString();
		}
		int end = count + start;
		int totalLength = 0;
		// The first pass sizes the builder exactly; the 4 is the length of "null".
		for (int idx = start; idx < end; idx++) {
			CharSequence part = (CharSequence) parts[idx];
			if (null == part)
				totalLength += 4;
			else
				totalLength += part.length();
		}
		StringBuilder builder = new StringBuilder(totalLength);
		for (int idx = start; idx < end; idx++) {
			CharSequence part = (CharSequence) parts[idx];
			if (part == null)
				builder.append("null");
			else
				builder.append(part);
		}
		return builder.toString();
	}

	/**
	 * Delegates to RectFalloffFunction.isValidRadixInteger with 10, true and a fixed int constant,
	 * the same leading arguments that the local isValidRadixInteger takes.
	 */
	public static boolean isBase10Integer(CharSequence sequence) {
		return RectFalloffFunction.isValidRadixInteger(sequence, 10, true, 1559133117);
	}

	public static boolean isBase10Integer2(CharSequence sequence) {
		return RectFalloffFunction.isValidRadixInteger(sequence, 10, true, -1751420472);
	}

	/**
	 * Checks whether sequence is an integer in radix that fits in an int. It returns false instead
	 * of throwing, except for a radix outside 2..36.
	 */
	static boolean isValidRadixInteger(CharSequence sequence, int radix, boolean allowPlus) {
		if (radix < 2 || radix > 36)
			throw new IllegalArgumentException("" + radix);
		boolean negative = false;
		boolean hasDigits = false;
		int value = 0;
		int length = sequence.length();
		for (int index = 0; index < length; index++) {
			int c = sequence.charAt(index);
			// A sign is accepted only as the first char: '-' always, and '+' only when allowPlus
			// is set. A sign anywhere else fails the digit mapping below.
			if (0 == index) {
				if (c == 45) {
					negative = true;
					continue;
				}
				if (c == 43 && allowPlus)
					continue;
			}
			// Maps '0'-'9' to 0-9 and letters of either case to 10-35; any digit at or above radix
			// is rejected next.
			if (c >= 48 && c <= 57)
				c -= 48;
			else if (c >= 65 && c <= 90)
				c -= 55;
			else if (c >= 97 && c <= 122)
				c -= 87;
			else
				return false;
			if (c >= radix)
				return false;
			// Negative numbers are accumulated downward, so Integer.MIN_VALUE can be reached
			// without passing through its unrepresentable positive.
			if (negative)
				c = -c;
			// For example, in radix 10, value 214748364 plus digit 8 wraps to -2147483648, and
			// dividing by 10 no longer gives 214748364, so the input is rejected. With '-',
			// -214748364 and -8 give exactly -2147483648, which divides back and is accepted.
			int next = c + value * radix;
			// overflow check
			if (value != next / radix)
				return false;
			value = next;
			hasDigits = true;
		}
		// An empty string, or a lone sign, has no digits and is rejected.
		return hasDigits;
	}

	/**
	 * The parse methods below all forward to ToggleEntry.parseRadixInt with true and the same
	 * fixed constant, differing only in whether the radix is fixed at 10.
	 */
	public static int parseBase10Int(CharSequence sequence) {
		return ToggleEntry.parseRadixInt(sequence, 10, true, -1051044683);
	}

	/**
	 * Accepts only ASCII digits and letters; accented or other Unicode letters return false.
	 */
	public static boolean isAlphanumeric(char c) {
		return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
	}

	public static int parseBase10Int2(CharSequence sequence) {
		return ToggleEntry.parseRadixInt(sequence, 10, true, -1051044683);
	}

	public static int parseRadixInt(CharSequence sequence, int radix) {
		return ToggleEntry.parseRadixInt(sequence, radix, true, -1051044683);
	}

	public static int parseRadixInt2(CharSequence sequence, int radix) {
		return ToggleEntry.parseRadixInt(sequence, radix, true, -1051044683);
	}

	public static int parseRadixInt3(CharSequence sequence, int radix) {
		return ToggleEntry.parseRadixInt(sequence, radix, true, -1051044683);
	}

	/**
	 * Replaces every occurrence of c with replacement; an empty replacement deletes them.
	 */
	public static String replaceChar(String s, char c, String replacement) {
		int length = s.length();
		int replLen = replacement.length();
		int newLen = length;
		int extra = replLen - 1;
		// The counting pass only presizes the builder and is skipped when replacement is one char
		// long, since the length then stays the same. For example, "a.b.c" with '.' and "::" gives
		// 5 + 2 = 7.
		if (extra != 0) {
			int from = 0;
			while (true) {
				from = s.indexOf(c, from);
				if (from < 0)
					break;
				from++;
				newLen += extra;
			}
		}
		StringBuilder builder = new StringBuilder(newLen);
		int start = 0;
		// Copies each span before a match, then the replacement, then resumes one past the match.
		// When no match remains, the tail is appended.
		while (true) {
			int indexOf = s.indexOf(c, start);
			if (indexOf < 0) {
				builder.append(s.substring(start));
				return builder.toString();
			}
			builder.append(s.substring(start, indexOf));
			builder.append(replacement);
			start = 1 + indexOf;
		}
	}

	/**
	 * Same grammar and overflow rule as isValidRadixInteger, but it returns the value and throws
	 * NumberFormatException without a message on any rejection, including empty or sign-only
	 * input.
	 */
	static int parseRadixIntStrict(CharSequence sequence, int radix, boolean allowPlus) {
		if (radix < 2 || radix > 36)
			throw new IllegalArgumentException("" + radix);
		boolean negative = false;
		boolean hasDigits = false;
		int value = 0;
		int length = sequence.length();
		for (int index = 0; index < length; index++) {
			int c = sequence.charAt(index);
			if (index == 0) {
				if (45 == c) {
					negative = true;
					continue;
				}
				if (43 == c && allowPlus)
					continue;
			}
			if (c >= 48 && c <= 57)
				c -= 48;
			else if (c >= 65 && c <= 90)
				c -= 55;
			else if (c >= 97 && c <= 122)
				c -= 87;
			else
				throw new NumberFormatException();
			if (c >= radix)
				throw new NumberFormatException();
			if (negative)
				c = -c;
			int next = c + radix * value;
			// overflow check
			if (next / radix != value)
				throw new NumberFormatException();
			value = next;
			hasDigits = true;
		}
		if (!hasDigits)
			throw new NumberFormatException();
		return value;
	}

	/**
	 * Splits s at every c, keeping empty pieces, including a trailing one. For example, "a,,b"
	 * with a count of 2 yields ["a","","b"], and "a," yields ["a",""].
	 */
	public static String[] splitString(String s, char c) {
		int separatorCount = StringSearcher.countChar(s, c, (byte) 52);
		String[] parts = new String[1 + separatorCount];
		int partIndex = 0;
		int start = 0;
		for (int n = 0; n < separatorCount; n++) {
			int end;
			// This scan assumes s contains at least separatorCount copies of c after start;
			// otherwise charAt runs past the end and throws.
			for (end = start; s.charAt(end) != c; end++) {
			}
			parts[partIndex++] = s.substring(start, end);
			start = 1 + end;
		}
		// The piece after the last separator fills the final slot, so a string without c comes
		// back as a single element.
		parts[separatorCount] = s.substring(start);
		return parts;
	}

	public static boolean isDigit(char c) {
		return c >= '0' && c <= '9';
	}

	public static String replaceChar2(String s, char c, String replacement) {
		int length = s.length();
		int replLen = replacement.length();
		int newLen = length;
		int extra = replLen - 1;
		if (extra != 0) {
			int from = 0;
			while (true) {
				from = s.indexOf(c, from);
				if (from < 0)
					break;
				from++;
				newLen += extra;
			}
		}
		StringBuilder builder = new StringBuilder(newLen);
		int start = 0;
		while (true) {
			int indexOf = s.indexOf(c, start);
			if (indexOf < 0) {
				builder.append(s.substring(start));
				return builder.toString();
			}
			builder.append(s.substring(start, indexOf));
			builder.append(replacement);
			start = 1 + indexOf;
		}
	}

	static String toRadixString2(int value, int radix, boolean plusSign) {
		if (radix < 2 || radix > 36)
			throw new IllegalArgumentException("" + radix);
		if (!plusSign || value < 0)
			return Integer.toString(value, radix);
		int digits = 2;
		int quotient = value / radix;
		while (quotient != 0) {
			quotient /= radix;
			digits++;
		}
		char[] chars = new char[digits];
		chars[0] = '+';
		for (int pos = digits - 1; pos > 0; pos--) {
			int old = value;
			value /= radix;
			int digit = old - radix * value;
			if (digit >= 10)
				chars[pos] = (char) (87 + digit);
			else
				chars[pos] = (char) (digit + 48);
		}
		return new String(chars);
	}

	/**
	 * Prefixes '+' for non-negative values when signed is set, so 42 becomes "+42"; negatives such
	 * as -5 and unsigned requests use Integer.toString.
	 */
	public static String toDecimalString(int value, boolean signed) {
		if (signed && value >= 0)
			return toRadixString(value, 10, signed);
		return Integer.toString(value);
	}

	/**
	 * (hash << 5) - hash equals hash * 31, so this is the polynomial hash 31*h + ch with int
	 * wraparound. For example, "ab" gives 97 * 31 + 98 = 3105.
	 */
	public static int stringHash(CharSequence sequence) {
		int length = sequence.length();
		int hash = 0;
		for (int index = 0; index < length; index++)
			hash = (hash << 5) - hash + sequence.charAt(index);
		return hash;
	}

	/**
	 * Same two-row edit-distance computation as levenshteinDistance.
	 */
	public static int levenshteinDistance2(CharSequence sequence, CharSequence other) {
		int len = sequence.length();
		int otherLen = other.length();
		if (0 == len)
			return otherLen;
		if (otherLen == 0)
			return len;
		int[] prev = new int[len + 1];
		int[] curr = new int[len + 1];
		for (int j = 0; j <= len; j++)
			prev[j] = j;
		for (int row = 1; row <= otherLen; row++) {
			curr[0] = row;
			char otherChar = other.charAt(row - 1);
			for (int col = 1; col <= len; col++)
				curr[col] = Math.min(Math.min(curr[col - 1] + 1, prev[col] + 1),
						prev[col - 1] + (sequence.charAt(col - 1) != otherChar ? 1 : 0));
			int[] temp = prev;
			prev = curr;
			curr = temp;
		}
		return prev[len];
	}

	public static int levenshteinDistance3(CharSequence sequence, CharSequence other) {
		int len = sequence.length();
		int otherLen = other.length();
		if (0 == len)
			return otherLen;
		if (otherLen == 0)
			return len;
		int[] prev = new int[len + 1];
		int[] curr = new int[len + 1];
		for (int j = 0; j <= len; j++)
			prev[j] = j;
		for (int row = 1; row <= otherLen; row++) {
			curr[0] = row;
			char otherChar = other.charAt(row - 1);
			for (int col = 1; col <= len; col++)
				curr[col] = Math.min(Math.min(curr[col - 1] + 1, prev[col] + 1),
						prev[col - 1] + (sequence.charAt(col - 1) != otherChar ? 1 : 0));
			int[] temp = prev;
			prev = curr;
			curr = temp;
		}
		return prev[len];
	}

	/**
	 * Throwing here means no instance can be created, even from inside the package.
	 */
	StringUtils2() throws Throwable {
		throw new Error();
	}

	public static String[] splitString2(String s, char c) {
		int separatorCount = StringSearcher.countChar(s, c, (byte) 105);
		String[] parts = new String[1 + separatorCount];
		int partIndex = 0;
		int start = 0;
		for (int n = 0; n < separatorCount; n++) {
			int end;
			for (end = start; s.charAt(end) != c; end++) {
			}
			parts[partIndex++] = s.substring(start, end);
			start = 1 + end;
		}
		parts[separatorCount] = s.substring(start);
		return parts;
	}

	public static boolean isDigit2(char c) {
		return c >= '0' && c <= '9';
	}

	public static boolean isDigit3(char c) {
		return c >= '0' && c <= '9';
	}

	public static boolean isDigit4(char c) {
		return c >= '0' && c <= '9';
	}

	public static boolean isDigit5(char c) {
		return c >= '0' && c <= '9';
	}

	public static boolean isAlphanumeric2(char c) {
		return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
	}

	public static boolean isAlphanumeric3(char c) {
		return (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
	}

	/**
	 * Same checks and exceptions as parseRadixIntStrict.
	 */
	static int parseRadixIntStrict2(CharSequence sequence, int radix, boolean allowPlus) {
		if (radix < 2 || radix > 36)
			throw new IllegalArgumentException("" + radix);
		boolean negative = false;
		boolean hasDigits = false;
		int value = 0;
		int length = sequence.length();
		for (int index = 0; index < length; index++) {
			int c = sequence.charAt(index);
			if (index == 0) {
				if (45 == c) {
					negative = true;
					continue;
				}
				if (43 == c && allowPlus)
					continue;
			}
			if (c >= 48 && c <= 57)
				c -= 48;
			else if (c >= 65 && c <= 90)
				c -= 55;
			else if (c >= 97 && c <= 122)
				c -= 87;
			else
				throw new NumberFormatException();
			if (c >= radix)
				throw new NumberFormatException();
			if (negative)
				c = -c;
			int next = c + radix * value;
			// overflow check
			if (next / radix != value)
				throw new NumberFormatException();
			value = next;
			hasDigits = true;
		}
		if (!hasDigits)
			throw new NumberFormatException();
		return value;
	}

	// printable ASCII, Latin-1 supplement and a few extra Windows-1252 characters
	public static boolean isPrintableCp1252(char c) {
		if (c >= ' ' && c <= '~')
			return true;
		if (c >= '\u00a0' && c <= '\u00ff')
			return true;
		if ('\u20ac' == c || c == '\u0152' || c == '\u2014' || c == '\u0153' || c == '\u0178')
			return true;
		return false;
	}

	static int countChar3(CharSequence sequence, char c) {
		int count = 0;
		int length = sequence.length();
		for (int index = 0; index < length; index++)
			if (sequence.charAt(index) == c)
				count++;
		return count;
	}

	public static String[] splitString3(String s, char c) {
		int separatorCount = StringSearcher.countChar(s, c, (byte) 58);
		String[] parts = new String[1 + separatorCount];
		int partIndex = 0;
		int start = 0;
		for (int n = 0; n < separatorCount; n++) {
			int end;
			for (end = start; s.charAt(end) != c; end++) {
			}
			parts[partIndex++] = s.substring(start, end);
			start = 1 + end;
		}
		parts[separatorCount] = s.substring(start);
		return parts;
	}

	public static String toDecimalString2(int value, boolean signed) {
		if (signed && value >= 0)
			return toRadixString(value, 10, signed);
		return Integer.toString(value);
	}

	public static String toDecimalString3(int value, boolean signed) {
		if (signed && value >= 0)
			return toRadixString(value, 10, signed);
		return Integer.toString(value);
	}

	public static boolean isPrintableCp1252_2(char c) {
		if (c >= ' ' && c <= '~')
			return true;
		if (c >= '\u00a0' && c <= '\u00ff')
			return true;
		if ('\u20ac' == c || c == '\u0152' || c == '\u2014' || c == '\u0153' || c == '\u0178')
			return true;
		return false;
	}

	public static boolean isPrintableCp1252_3(char c) {
		if (c >= ' ' && c <= '~')
			return true;
		if (c >= '\u00a0' && c <= '\u00ff')
			return true;
		if ('\u20ac' == c || c == '\u0152' || c == '\u2014' || c == '\u0153' || c == '\u0178')
			return true;
		return false;
	}

	public static boolean isPrintableCp1252_4(char c) {
		if (c >= ' ' && c <= '~')
			return true;
		if (c >= '\u00a0' && c <= '\u00ff')
			return true;
		if ('\u20ac' == c || c == '\u0152' || c == '\u2014' || c == '\u0153' || c == '\u0178')
			return true;
		return false;
	}

	public static int parseBase10Int3(CharSequence sequence) {
		return ToggleEntry.parseRadixInt(sequence, 10, true, -1051044683);
	}

	public static boolean isPrintableCp1252_5(char c) {
		if (c >= ' ' && c <= '~')
			return true;
		if (c >= '\u00a0' && c <= '\u00ff')
			return true;
		if ('\u20ac' == c || c == '\u0152' || c == '\u2014' || c == '\u0153' || c == '\u0178')
			return true;
		return false;
	}

	// reads a base object, then two extra values, and copies the decoded fields into the extended form
	public static SceneObject readText(Buffer buffer, int unused) {
		// The base object is decoded from the buffer first; then two ints are read with
		// getIntReversed.
		SceneObject base = ModeSetting27.decodeSceneObject(buffer, (byte) 1);
		int extraA = buffer.getIntReversed((byte) -34);
		int extraB = buffer.getIntReversed((byte) 54);
		// Each base field is passed after being multiplied by its own fixed constant, while extraA
		// and extraB are passed unchanged as the last two arguments.
		return new SceneObjectSlots(base.category, base.spanMode, -559500343 * base.width,
				380110119 * base.height, -330100001 * base.rotation, base.depth * 2025305795,
				2039009337 * base.offsetX, -2002492243 * base.offsetY, 57605741 * base.flags, extraA, extraB);
	}

	/**
	 * Returns the shared AbstractMapCache.connectionState, falling back to
	 * ConnectionState3.stateMinusThree while that field is null. The fallback is not stored, so
	 * later calls check again.
	 */
	public static ConnectionState3 getDefaultInstance(int ignored) {
		if (null == AbstractMapCache.connectionState)
			return ConnectionState3.stateMinusThree;
		return AbstractMapCache.connectionState;
	}

	// pops a character code from the int stack and pushes 1 if it is printable, else 0
	static final void executeIsPrintableCharacter(ScriptState state, int unused) {
		// The size field is first decreased and later increased by the same constant, so it ends
		// with its original value. The read uses the decreased field, and the write goes one below
		// the index formed from the restored field.
		int value = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = TwitchStreamHelper
				.isPrintableCharacter((char) value, 1829125906) ? 1 : 0;
	}
}
