import java.net.URL;

class UrlBuilder extends CipherContext {
	static int count;
	Object payload;
	static int errorCount;
	private static final String[] strings = new String[] { decode(prepare("")),
	decode(prepare("")),
	decode(prepare("")) };

	UrlBuilder(int id) {
		super(id);
	}

	/**
	 * Never returns a URL: it always throws, wrapping the failure with a
	 * description of its arguments.
	 *
	 * @param seed   Value used in a throwaway arithmetic check.
	 * @param handle The table argument, only reported as null or not.
	 */
	final static URL buildUrl(byte seed, Base64Table handle) {
		try {
			int check = 97 % ((seed + 80) / 43);
			errorCount++;
			throw new IllegalStateException();
		} catch(RuntimeException failure) {
			throw ErrorHandler.wrap(failure, (new StringBuilder()).append(strings[2]).append(seed).append(',').append(handle != null ? strings[1] : strings[0]).append(')').toString());
		}
	}

	/**
	 * Converts a string into a char array. When the string is shorter than two
	 * characters, the first character is XOR'd with 28.
	 *
	 * @param text The string to convert.
	 * @return A char array ready for {@link #decode(char[])}.
	 */
	private static char[] prepare(String text) {
		char[] chars = text.toCharArray();
		if(chars.length < 2)
			chars[0] ^= 28;
		return chars;
	}

	/**
	 * Applies an inline XOR cipher to a character array and returns
	 * the result as an interned String. The XOR key cycles through five
	 * values based on character position:
	 *   index 0 -> 104 (0x68)   index 1 -> 121 (0x79)   index 2 -> 73 (0x49)
	 *   index 3 -> 8 (0x08)   index 4 -> 28 (0x1C)
	 *
	 * @param chars The character array to decode in-place.
	 * @return The decoded string, interned for reuse.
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
				case 0: key = 104; break;
				case 1: key = 121; break;
				case 2: key = 73; break;
				case 3: key = 8; break;
				default: key = 28;
			}
			target[position] = (char)(current ^ key);
		}
		return new String(buffer).intern();
	}
}
