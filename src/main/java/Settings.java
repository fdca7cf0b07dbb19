final class Settings {

	static Base64Table settings = CipherContext.create(65, new CipherContext(-22), decode(prepare("")));

	/**
	 * Converts a string into a char array. When the string is shorter than two
	 * characters, the first character is XOR'd with 108.
	 *
	 * @param text The string to convert.
	 * @return A char array ready for {@link #decode(char[])}.
	 */
	private static char[] prepare(String text) {
		char[] chars = text.toCharArray();
		if(chars.length < 2)
			chars[0] ^= 108;
		return chars;
	}

	/**
	 * Applies an inline XOR cipher to a character array and returns
	 * the result as an interned String. The XOR key cycles through five
	 * values based on character position:
	 *   index 0 -> 105 (0x69)   index 1 -> 71 (0x47)   index 2 -> 48 (0x30)
	 *   index 3 -> 9 (0x09)   index 4 -> 108 (0x6C)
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
				case 0: key = 105; break;
				case 1: key = 71; break;
				case 2: key = 48; break;
				case 3: key = 9; break;
				default: key = 108;
			}
			target[position] = (char)(current ^ key);
		}
		return new String(buffer).intern();
	}

}
