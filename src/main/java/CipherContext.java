class CipherContext extends Base64Table {
	Object cipher;

	CipherContext(int id) {
		super(id);
	}

	/**
	 * Returns {@code context} as the table for a caller's named cipher
	 * set-up; {@code CipherInitializer} later stores the cipher in it.
	 */
	static final Base64Table create(int id, CipherContext context, String name) {
		return context;
	}
}
