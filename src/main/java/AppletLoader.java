import java.applet.Applet;

final class AppletLoader {
	static Base64Table handle = CipherContext.create(65, new CipherContext(-22), decode(prepare("")));
	static Applet applet;

	/**
	 * Converts a string into a char array. When the string is shorter than two
	 * characters, the first character is XOR'd with 19.
	 *
	 * @param text The string to convert.
	 * @return A char array ready for {@link #decode(char[])}.
	 */
	private static char[] prepare(String text) {
		char[] chars = text.toCharArray();
		if(chars.length < 2)
			chars[0] ^= 19;
		return chars;
	}

	/**
	 * Applies an inline XOR cipher to a character array and returns
	 * the result as an interned String. The XOR key cycles through five
	 * values based on character position:
	 *   index 0 -> 37 (0x25)   index 1 -> 45 (0x2D)   index 2 -> 69 (0x45)
	 *   index 3 -> 88 (0x58)   index 4 -> 19 (0x13)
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
				case 0: key = 37; break;
				case 1: key = 45; break;
				case 2: key = 69; break;
				case 3: key = 88; break;
				default: key = 19;
			}
			target[position] = (char)(current ^ key);
		}
		return new String(buffer).intern();
	}

}
