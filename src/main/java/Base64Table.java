class Base64Table {

	public static boolean ready;
	private static char[] base64Chars; // 64-char standard Base64 alphabet

	Base64Table(int id) {
	}

	/*
	 * Builds the standard Base64 alphabet:
	 *   index  0-25  = 'A'-'Z'
	 *   index 26-51  = 'a'-'z'
	 *   index 52-61  = '0'-'9'
	 *   index 62     = '+'
	 *   index 63     = '/'
	 */
	static {
		base64Chars = new char[64];
		for(int upper = 0; upper < 26; upper++)
			base64Chars[upper] = (char)(65 + upper);
		for(int lower = 26; lower < 52; lower++)
			base64Chars[lower] = (char)(97 + (lower - 26));
		for(int digit = 52; digit < 62; digit++)
			base64Chars[digit] = (char)(48 + (digit - 52));
		base64Chars[63] = '/';
		base64Chars[62] = '+';
	}

}
