final class SessionFactory {
	static int count;
	static Base64Table handle;
	private static final String[] strings = new String[] { decode(prepare("")),
	decode(prepare("")),
	decode(prepare("")) };

	static {
		handle = CipherContext.create(65, new CipherContext(-22), decode(prepare("")));
	}

	/**
	 * Returns a new {@link SessionHandle} for {@code table} when
	 * {@code key == 17119}; otherwise returns {@code null}.
	 */
	static final SessionHandle open(int key, Base64Table table) {
		try {
			count++;
			return key == 17119 ? new SessionHandle(table) : (SessionHandle)null;
		} catch(RuntimeException failure) {
			throw ErrorHandler.wrap(failure, (new StringBuilder()).append(strings[0]).append(key).append(',').append(table != null ? strings[1] : strings[2]).append(')').toString());
		}
	}

	/**
	 * Applies a single-character XOR (<code>^ 15</code>) to the
	 * first character when {@code text.length() < 2}, then returns the
	 * char array for the multi-byte XOR pass.
	 *
	 * @param text The string to convert.
	 * @return A char array ready for {@link #decode(char[])}.
	 */
	private static char[] prepare(String text) {
		char[] chars = text.toCharArray();
		if(chars.length < 2)
			chars[0] ^= 15;
		return chars;
	}

	/**
	 * Multi-byte repeating XOR cipher operating in-place on {@code chars},
	 * returning the result as an interned {@link String}.
	 *
	 * Keys (indexed by {@code i % 5}):
	 * <pre>
	 *   i%5 == 0 -> 88  (0x58 'X')
	 *   i%5 == 1 -> 12  (0x0C)
	 *   i%5 == 2 -> 105 (0x69 'i')
	 *   i%5 == 3 -> 48  (0x30 '0')
	 *   i%5 == 4 -> 15  (0x0F)
	 * </pre>
	 *
	 * @param chars The char array to decode in-place.
	 * @return The decoded string.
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
				case 0: key = 88; break;
				case 1: key = 12; break;
				case 2: key = 105; break;
				case 3: key = 48; break;
				default: key = 15;
			}
			target[position] = (char)(current ^ key);
		}
		return new String(buffer).intern();
	}
}
