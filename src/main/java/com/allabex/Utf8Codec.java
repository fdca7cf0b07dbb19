/*
 * Converts between Java strings and UTF-8 bytes. The decoders walk a byte range one lead byte at a
 * time, check the continuation bytes it needs, and write one char per sequence, using U+FFFD for
 * zero bytes, stray or missing continuation bytes, overlong forms, and lead bytes 248 and above.
 * The length helpers count one, two or three bytes per char, which is exactly what encodeUtf8
 * writes for each char, so a length result sizes the buffer encodeUtf8 fills. The Alt, Second and
 * Third methods repeat the steps of their unsuffixed counterparts.
 */
package com.allabex;

public final class Utf8Codec {
	public static String decodeUtf8(byte[] bytes, int offset, int length) {
		// Every output char consumes at least one input byte, so length chars is enough and
		// charCount never exceeds it; only the first charCount chars become the String.
		char[] chars = new char[length];
		int charCount = 0;

		int pos = offset;
		int end = length + offset;

		while (pos < end) {
			// Java bytes are signed, so masking maps them to 0..255; without the mask 0xC3 would
			// read as -61 and fall into the ASCII branch.
			int b = bytes[pos++] & 0xff;
			int ch;

			if (b < 128) {
				// A zero byte becomes U+FFFD rather than a NUL char.
				if (b == 0) {
					ch = 0xFFFD;
				} else {
					ch = b;
				}
			} else if (b < 192) {
				// Bytes 128..191 are continuation bytes with no lead, and each becomes its own
				// U+FFFD.
				ch = 0xFFFD;
			} else if (b < 224) {
				// Checking pos < end first stops a truncated sequence from reading past the range.
				// On failure only the lead byte is consumed, so C3 41 decodes to U+FFFD followed
				// by 'A'.
				if (pos < end && 128 == (bytes[pos] & 192)) {
					// The five low bits of the lead are joined with six bits of the continuation
					// byte: C3 A9 gives (3 << 6) | 0x29 = 0xE9.
					ch = (b & 31) << 6 | bytes[pos++] & 63;
					// Values below 128 were encodable in one byte, so overlong forms are replaced:
					// C1 81 gives 0x41, which becomes U+FFFD.
					if (ch < 128) {
						ch = 0xFFFD;
					}
				} else {
					ch = 0xFFFD;
				}
			} else if (b < 240) {
				// Both continuation bytes are checked before either is consumed, so a failed check
				// leaves pos just after the lead byte.
				if (pos + 1 < end && 128 == (bytes[pos] & 192)
						&& (bytes[1 + pos] & 192) == 128) {
					ch = (b & 15) << 12 | (bytes[pos++] & 63) << 6
							| bytes[pos++] & 63;
					// Three-byte results below 2048 are overlong; E0 80 80 gives 0 and is
					// replaced.
					if (ch < 2048) {
						ch = 0xFFFD;
					}
				} else {
					ch = 0xFFFD;
				}
			} else if (b < 248) {
				// All three continuation bytes must be present and well formed; otherwise only the
				// lead byte is consumed.
				if (2 + pos < end && (bytes[pos] & 192) == 128
						&& (bytes[1 + pos] & 192) == 128
						&& (bytes[pos + 2] & 192) == 128) {
					int cp = (b & 7) << 18 | (bytes[pos++] & 63) << 12
							| (bytes[pos++] & 63) << 6 | bytes[pos++] & 63;
					if (cp >= 65536 && cp <= 1114111) {
						ch = 0xFFFD;
					} else {
						ch = 0xFFFD;
					}
				} else {
					ch = 0xFFFD;
				}
			} else {
				// Bytes 248..255 never start a sequence.
				ch = 0xFFFD;
			}

			chars[charCount++] = (char) ch;
		}

		return new String(chars, 0, charCount);
	}

	public static int utf8Length(CharSequence sequence) {
		int length = sequence.length();
		int count = 0;

		for (int index = 0; index < length; index++) {
			char ch = sequence.charAt(index);

			// Each surrogate char counts as three bytes, the same as encodeUtf8 writes for it, so
			// a surrogate pair counts six.
			if (ch <= 127) {
				count++;
			} else if (ch <= 2047) {
				count += 2;
			} else {
				count += 3;
			}
		}

		return count;
	}

	/**
	 * Same counting as utf8Length.
	 */
	public static int utf8LengthAlt(CharSequence sequence) {
		int length = sequence.length();
		int count = 0;

		for (int index = 0; index < length; index++) {
			char ch = sequence.charAt(index);

			if (ch <= 127) {
				count++;
			} else if (ch <= 2047) {
				count += 2;
			} else {
				count += 3;
			}
		}

		return count;
	}

	/**
	 * Same steps as decodeUtf8.
	 */
	public static String decodeUtf8Alt(byte[] bytes, int offset, int length) {
		char[] chars = new char[length];
		int charCount = 0;

		int pos = offset;
		int end = length + offset;

		while (pos < end) {
			int b = bytes[pos++] & 0xff;
			int ch;

			if (b < 128) {
				if (b == 0) {
					ch = 0xFFFD;
				} else {
					ch = b;
				}
			} else if (b < 192) {
				ch = 0xFFFD;
			} else if (b < 224) {
				if (pos < end && 128 == (bytes[pos] & 192)) {
					ch = (b & 31) << 6 | bytes[pos++] & 63;
					if (ch < 128) {
						ch = 0xFFFD;
					}
				} else {
					ch = 0xFFFD;
				}
			} else if (b < 240) {
				if (pos + 1 < end && 128 == (bytes[pos] & 192)
						&& (bytes[1 + pos] & 192) == 128) {
					ch = (b & 15) << 12 | (bytes[pos++] & 63) << 6
							| bytes[pos++] & 63;
					if (ch < 2048) {
						ch = 0xFFFD;
					}
				} else {
					ch = 0xFFFD;
				}
			} else if (b < 248) {
				if (2 + pos < end && (bytes[pos] & 192) == 128
						&& (bytes[1 + pos] & 192) == 128
						&& (bytes[pos + 2] & 192) == 128) {
					int cp = (b & 7) << 18 | (bytes[pos++] & 63) << 12
							| (bytes[pos++] & 63) << 6 | bytes[pos++] & 63;
					if (cp >= 65536 && cp <= 1114111) {
						ch = 0xFFFD;
					} else {
						ch = 0xFFFD;
					}
				} else {
					ch = 0xFFFD;
				}
			} else {
				ch = 0xFFFD;
			}

			chars[charCount++] = (char) ch;
		}

		return new String(chars, 0, charCount);
	}

	/**
	 * Same counting as utf8Length.
	 */
	public static int utf8LengthSecond(CharSequence sequence) {
		int length = sequence.length();
		int count = 0;

		for (int index = 0; index < length; index++) {
			char ch = sequence.charAt(index);

			if (ch <= 127) {
				count++;
			} else if (ch <= 2047) {
				count += 2;
			} else {
				count += 3;
			}
		}

		return count;
	}

	/**
	 * out must have room for utf8Length(sequence) bytes from offset; otherwise an
	 * ArrayIndexOutOfBoundsException is thrown after some bytes have already been written. Returns
	 * the number of bytes written.
	 */
	public static int encodeUtf8(byte[] out, int offset, CharSequence sequence) {
		int length = sequence.length();
		int pos = offset;

		for (int index = 0; index < length; index++) {
			char ch = sequence.charAt(index);

			if (ch <= 127) {
				out[pos++] = (byte) ch;
			} else if (ch <= 2047) {
				// For ch <= 2047, ch >> 6 fits in five bits: 0xE9 encodes as C3 A9.
				out[pos++] = (byte) (192 | ch >> 6);
				out[pos++] = (byte) (128 | ch & 63);
			} else {
				// A char is at most 0xFFFF, so ch >> 12 is at most 15 and fits the lead byte's
				// four free bits.
				out[pos++] = (byte) (224 | ch >> 12);
				out[pos++] = (byte) (128 | ch >> 6 & 63);
				out[pos++] = (byte) (128 | ch & 63);
			}
		}

		return pos - offset;
	}

	Utf8Codec() throws Throwable {
		throw new Error();
	}

	/**
	 * Same steps as decodeUtf8.
	 */
	public static String decodeUtf8Second(byte[] bytes, int offset, int length) {
		char[] chars = new char[length];
		int charCount = 0;

		int pos = offset;
		int end = length + offset;

		while (pos < end) {
			int b = bytes[pos++] & 0xff;
			int ch;

			if (b < 128) {
				if (b == 0) {
					ch = 0xFFFD;
				} else {
					ch = b;
				}
			} else if (b < 192) {
				ch = 0xFFFD;
			} else if (b < 224) {
				if (pos < end && 128 == (bytes[pos] & 192)) {
					ch = (b & 31) << 6 | bytes[pos++] & 63;
					if (ch < 128) {
						ch = 0xFFFD;
					}
				} else {
					ch = 0xFFFD;
				}
			} else if (b < 240) {
				if (pos + 1 < end && 128 == (bytes[pos] & 192)
						&& (bytes[1 + pos] & 192) == 128) {
					ch = (b & 15) << 12 | (bytes[pos++] & 63) << 6
							| bytes[pos++] & 63;
					if (ch < 2048) {
						ch = 0xFFFD;
					}
				} else {
					ch = 0xFFFD;
				}
			} else if (b < 248) {
				if (2 + pos < end && (bytes[pos] & 192) == 128
						&& (bytes[1 + pos] & 192) == 128
						&& (bytes[pos + 2] & 192) == 128) {
					int cp = (b & 7) << 18 | (bytes[pos++] & 63) << 12
							| (bytes[pos++] & 63) << 6 | bytes[pos++] & 63;
					if (cp >= 65536 && cp <= 1114111) {
						ch = 0xFFFD;
					} else {
						ch = 0xFFFD;
					}
				} else {
					ch = 0xFFFD;
				}
			} else {
				ch = 0xFFFD;
			}

			chars[charCount++] = (char) ch;
		}

		return new String(chars, 0, charCount);
	}

	/**
	 * Same counting as utf8Length.
	 */
	public static int utf8LengthThird(CharSequence sequence) {
		int length = sequence.length();
		int count = 0;

		for (int index = 0; index < length; index++) {
			char ch = sequence.charAt(index);

			if (ch <= 127) {
				count++;
			} else if (ch <= 2047) {
				count += 2;
			} else {
				count += 3;
			}
		}

		return count;
	}

	/**
	 * Same steps as decodeUtf8.
	 */
	public static String decodeUtf8Third(byte[] bytes, int offset, int length) {
		char[] chars = new char[length];
		int charCount = 0;

		int pos = offset;
		int end = length + offset;

		while (pos < end) {
			int b = bytes[pos++] & 0xff;
			int ch;

			if (b < 128) {
				if (b == 0) {
					ch = 0xFFFD;
				} else {
					ch = b;
				}
			} else if (b < 192) {
				ch = 0xFFFD;
			} else if (b < 224) {
				if (pos < end && 128 == (bytes[pos] & 192)) {
					ch = (b & 31) << 6 | bytes[pos++] & 63;
					if (ch < 128) {
						ch = 0xFFFD;
					}
				} else {
					ch = 0xFFFD;
				}
			} else if (b < 240) {
				if (pos + 1 < end && 128 == (bytes[pos] & 192)
						&& (bytes[1 + pos] & 192) == 128) {
					ch = (b & 15) << 12 | (bytes[pos++] & 63) << 6
							| bytes[pos++] & 63;
					if (ch < 2048) {
						ch = 0xFFFD;
					}
				} else {
					ch = 0xFFFD;
				}
			} else if (b < 248) {
				if (2 + pos < end && (bytes[pos] & 192) == 128
						&& (bytes[1 + pos] & 192) == 128
						&& (bytes[pos + 2] & 192) == 128) {
					int cp = (b & 7) << 18 | (bytes[pos++] & 63) << 12
							| (bytes[pos++] & 63) << 6 | bytes[pos++] & 63;
					if (cp >= 65536 && cp <= 1114111) {
						ch = 0xFFFD;
					} else {
						ch = 0xFFFD;
					}
				} else {
					ch = 0xFFFD;
				}
			} else {
				ch = 0xFFFD;
			}

			chars[charCount++] = (char) ch;
		}

		return new String(chars, 0, charCount);
	}

	/**
	 * The top 16 bits of the popped value select the widgetInfos entry, while ComponentLookup.getComponent
	 * receives the full value.
	 */
	static final void opLookupWidget(ScriptState state, int unused) {
		int packed = state.intStack[(state.intStackSize -= 1573196861) * -177921259];

		ComponentNode info = ComponentLookup.getComponent(packed, 526250583);
		// The arithmetic shift keeps the sign, so a value with its top bit set gives a negative
		// index and throws.
		ParamSet config = Lookup.params[packed >> 16];
		DefinitionCache2Sub2.scriptSetText(info, config, state, 2115550980);
	}

	static final void opLogoutAndReset(ScriptState state, byte unused) {
		// The stored value is 1 only when the popped int is exactly 1; any other value, including
		// 2 or -1, stores 0.
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.stateHolder, state.intStack[(state.intStackSize -= 1573196861) * -177921259] == 1 ? 1 : 0, -2052325896);
		SpriteBatchShader.preloadSpriteData((byte) 24);
		SequenceResourceCache.applyRenderFlags(517240207);
		ModelCache4.clearCacheOnDemand((byte) 0);
		client.busy = false;
	}
}
