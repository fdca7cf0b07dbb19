import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class CipherInitializer extends Slot {
	static int count;
	static long stamp;
	Object data;
	private static final String[] strings = new String[] { decode(prepare("")),
	decode(prepare("")),
	decode(prepare("")),
	decode(prepare("")),
	decode(prepare("")) };

	CipherInitializer(int id) {
		super(id);
	}

	/**
	 * Creates a {@link Cipher} and stores it in the {@code cipher} field of
	 * {@code handle}. Unless {@code skipInit} is true, the cipher is then
	 * initialised in decrypt mode with the given key and IV.
	 *
	 * <p>When {@code skipInit} is {@code true}, the cipher is stored but not
	 * initialised, and {@code null} is returned.
	 *
	 * @param skipInit When {@code true}, stores the cipher but skips
	 *                 {@link Cipher#init} and returns {@code null}.
	 * @param iv       The IV for decryption.
	 * @param aesKey   The key material.
	 * @param handle   The object whose {@code cipher} field receives the
	 *                 newly created {@link Cipher}.
	 * @return {@code handle}, or {@code null} when {@code skipInit} is set.
	 */
	static final Base64Table initCipher(boolean skipInit, byte[] iv, byte[] aesKey, Base64Table handle) throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidKeyException, InvalidAlgorithmParameterException {
		try {
			count++;
			SecretKeySpec key = new SecretKeySpec(aesKey, strings[0]);
			((CipherContext) handle).cipher = Cipher.getInstance(strings[2]);
			if(skipInit)
				return (Base64Table)null;
			Cipher cipher = (Cipher)((CipherContext) handle).cipher;
			int mode = 2;
			IvParameterSpec ivSpec = new IvParameterSpec(iv);
			cipher.init(mode, key, ivSpec);
			return handle;
		} catch(RuntimeException failure) {
			throw ErrorHandler.wrap(failure, (new StringBuilder()).append(strings[1]).append(skipInit).append(',').append(iv != null ? strings[4] : strings[3]).append(',').append(aesKey != null ? strings[4] : strings[3]).append(',').append(handle != null ? strings[4] : strings[3]).append(')').toString());
		}
	}

	/**
	 * Converts a string into a char array. When the string is shorter than two
	 * characters, the first character is XOR'd with 2.
	 */
	private static char[] prepare(String text) {
		char[] chars = text.toCharArray();
		if(chars.length < 2)
			chars[0] ^= 2;
		return chars;
	}

	/**
	 * XORs each character with a key picked by its position modulo five and
	 * returns the interned result.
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
				case 0: key = 20; break;
				case 1: key = 19; break;
				case 2: key = 125; break;
				case 3: key = 90; break;
				default: key = 2;
			}
			target[position] = (char)(current ^ key);
		}
		return new String(buffer).intern();
	}
}
