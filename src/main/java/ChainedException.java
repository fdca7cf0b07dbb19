/**
 * Unchecked exception that keeps its cause and context message in its own fields; a static block
 * builds a URL-safe Base64 alphabet.
 */
final class ChainedException extends RuntimeException {
	String message;
	private static char[] base64Chars; // 64-char URL-safe Base64 alphabet
	Throwable cause;

	static {
		base64Chars = new char[64];
		for(int upper = 0; upper < 26; upper++)
			base64Chars[upper] = (char)(65 + upper);
		for(int lower = 26; lower < 52; lower++)
			base64Chars[lower] = (char)(71 + lower);
		for(int digit = 52; digit < 62; digit++)
			base64Chars[digit] = (char)(48 + digit - 52);
		base64Chars[63] = '_';
		base64Chars[62] = '-';
	}

	ChainedException(Throwable cause, String message) {
		super();
		this.cause = cause;
		this.message = message;
		// This single call is allowed because super() left the cause unset; a second call throws
		// IllegalStateException.
		initCause(cause);
	}

}
