final class Logger {
	static int callCount;     // bumped on every log() call
	static String label;
	static int level;
	private static final String[] strings = new String[] { decode(prepare("")),
	decode(prepare("")) };

	/**
	 * Prints a prefixed line to {@code System.out}, with the text passed
	 * through {@link Rs2Applet#replace}. When {@code message} is true, an
	 * extra line is printed for a null text.
	 *
	 * @param label   The text to print, or null.
	 * @param message Whether to log a second time with no text.
	 */
	static final void log(String label, boolean message) {
		try {
			callCount++;
			System.out.println(strings[1] + Rs2Applet.replace(label, strings[0], true, "\n"));
			if(message)
				log(null, false);
		} catch(RuntimeException runtimeexception) {
			throw runtimeexception;
		}
	}

	/**
	 * Converts a string into a char array. When the string is shorter than two
	 * characters, the first character is XOR'd with 96 (0x60).
	 *
	 * @param text The string to convert.
	 * @return A char array ready for {@link #decode(char[])}.
	 */
	private static char[] prepare(String text) {
		char[] chars = text.toCharArray();
		if(chars.length < 2)
			chars[0] ^= 96;
		return chars;
	}

	/**
	 * Applies a multi-byte repeating XOR cipher to the given char array in-place
	 * and returns the result as an interned {@link String}.
	 *
	 * @param chars The character array to decode (modified in place).
	 * @return The decoded string, retrieved from the JVM string intern pool.
	 */
	private static String decode(char[] chars) {
		int length = chars.length;
		char[] buffer = chars;
		for(int index = 0; length > index; index++) {
			char[] target = buffer;
			int position = index;
			char current = buffer[index];
			int key;
			switch(index % 5) {
				case 0: key = 117; break;
				case 1: key = 27; break;
				case 2: key = 6; break;
				case 3: key = 42; break;
				default: key = 96;
			}
			target[position] = (char)(current ^ key);
		}
		return new String(buffer).intern();
	}

}
