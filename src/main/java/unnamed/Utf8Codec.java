/*
 * Converts between Java strings and UTF-8 bytes. The decoders, which share one body, map every
 * byte sequence to chars and put U+FFFD in place of anything malformed, overlong, truncated, NUL
 * or too large for one char. The length methods, also identical, give the exact byte count that
 * encodeUtf8 then writes. encodeUtf8 does no bounds check of its own, so the target must already
 * hold that many bytes from offset.
 */
package unnamed;

public final class Utf8Codec {
   public static String decodeUtf8(byte[] bytes, int offset, int length) {
		// Each input byte yields at most one char, so length chars always suffice and count ends
		// no larger than length.
		char[] chars = new char[length];
		int count = 0;
		int pos = offset;

		for (int end = length + offset; pos < end;) {
			// Masking with 255 turns the signed byte into 0..255 before the range tests.
			int value = bytes[pos++] & 255;
			if (value >= 128) {
				// Values 128..191 are continuation bytes; seen as a lead byte they become one
				// U+FFFD and decoding resumes at the next byte.
				if (value >= 192) {
					if (value >= 224) {
						if (value >= 240) {
							if (value >= 248) {
								value = 65533;
							} else if (pos + 2 < end && (bytes[pos] & 192) == 128 && (bytes[pos + 1] & 192) == 128 && (bytes[pos + 2] & 192) == 128) {
								// four-byte sequences do not fit in a char and are replaced
								value = (value & 7) << 18 | (bytes[pos++] & 63) << 12 | (bytes[pos++] & 63) << 6 | bytes[pos++] & 63;
								if (value >= 65536 && value <= 1114111) {
									value = 65533;
								} else {
									value = 65533;
								}
							} else {
								value = 65533;
							}
						} else if (pos + 1 < end && (bytes[pos] & 192) == 128 && (bytes[1 + pos] & 192) == 128) {
							// E2 82 AC gives (2 << 12) | (2 << 6) | 44 = 8364.
							value = (value & 15) << 12 | (bytes[pos++] & 63) << 6 | bytes[pos++] & 63;
							// Results below 2048 could have used two bytes, so such overlong forms
							// are rejected.
							if (value < 2048) {
								value = 65533;
							}
						} else {
							// When a continuation byte is missing or past end, only the lead byte
							// is replaced and the following bytes are decoded on their own.
							value = 65533;
						}
					} else if (pos < end && 128 == (bytes[pos] & 192)) {
						// C3 A9 gives (3 << 6) | 41 = 233; C0 80 would give 0 and is rejected
						// below as overlong.
						value = (value & 31) << 6 | bytes[pos++] & 63;
						if (value < 128) {
							value = 65533;
						}
					} else {
						value = 65533;
					}
				} else {
					value = 65533;
				}
			} else if (value == 0) {
				// A NUL byte is also replaced, so the result never contains char 0.
				value = 65533;
			}
			chars[count++] = (char)value;
		}

		// Only count chars were filled, so the string is cut to that length.
		return new String(chars, 0, count);
	}

   public static int utf8Length(CharSequence text) {
		int length = text.length();
		int size = 0;

		for (int index = 0; index < length; index++) {
			char c = text.charAt(index);
			// Counts follow encodeUtf8: one byte up to 127, two up to 2047, three otherwise, so
			// each surrogate char counts three; "é€" gives 2 + 3 = 5.
			if (c <= 127) {
				size++;
			} else if (c <= 2047) {
				size += 2;
			} else {
				size += 3;
			}
		}

		return size;
	}

   /**
    * Same counting as utf8Length, giving the same result for any input.
    */
   public static int utf8Size(CharSequence text) {
		int length = text.length();
		int size = 0;

		for (int index = 0; index < length; index++) {
			char c = text.charAt(index);
			if (c <= 127) {
				size++;
			} else if (c <= 2047) {
				size += 2;
			} else {
				size += 3;
			}
		}

		return size;
	}

   public static String decodeUtf8Copy(byte[] bytes, int offset, int length) {
		char[] chars = new char[length];
		int count = 0;
		int pos = offset;

		for (int end = length + offset; pos < end;) {
			int value = bytes[pos++] & 255;
			if (value >= 128) {
				if (value >= 192) {
					if (value >= 224) {
						if (value >= 240) {
							if (value >= 248) {
								value = 65533;
							} else if (pos + 2 < end && (bytes[pos] & 192) == 128 && (bytes[1 + pos] & 192) == 128 && (bytes[pos + 2] & 192) == 128) {
								value = (value & 7) << 18 | (bytes[pos++] & 63) << 12 | (bytes[pos++] & 63) << 6 | bytes[pos++] & 63;
								if (value >= 65536 && value <= 1114111) {
									value = 65533;
								} else {
									value = 65533;
								}
							} else {
								value = 65533;
							}
						} else if (pos + 1 < end && (bytes[pos] & 192) == 128 && (bytes[1 + pos] & 192) == 128) {
							value = (value & 15) << 12 | (bytes[pos++] & 63) << 6 | bytes[pos++] & 63;
							if (value < 2048) {
								value = 65533;
							}
						} else {
							value = 65533;
						}
					} else if (pos < end && 128 == (bytes[pos] & 192)) {
						value = (value & 31) << 6 | bytes[pos++] & 63;
						if (value < 128) {
							value = 65533;
						}
					} else {
						value = 65533;
					}
				} else {
					value = 65533;
				}
			} else if (value == 0) {
				value = 65533;
			}
			chars[count++] = (char)value;
		}

		return new String(chars, 0, count);
	}

   /**
    * Same counting as utf8Length.
    */
   public static int utf8ByteCount(CharSequence text) {
		int length = text.length();
		int size = 0;

		for (int index = 0; index < length; index++) {
			char c = text.charAt(index);
			if (c <= 127) {
				size++;
			} else if (c <= 2047) {
				size += 2;
			} else {
				size += 3;
			}
		}

		return size;
	}

   public static int encodeUtf8(byte[] bytes, int offset, CharSequence text) {
		int length = text.length();
		int pos = offset;

		for (int index = 0; index < length; index++) {
			char c = text.charAt(index);
			if (c <= 127) {
				bytes[pos++] = (byte)c;
			} else if (c <= 2047) {
				// For 233, 233 >> 6 is 3, giving 0xC3, and 233 & 63 is 41, giving 0xA9.
				bytes[pos++] = (byte)(192 | c >> 6);
				bytes[pos++] = (byte)(128 | c & 63);
			} else {
				// A char is at most 65535, so c >> 12 is at most 15 and fits under the 224 prefix.
				bytes[pos++] = (byte)(224 | c >> 12);
				bytes[pos++] = (byte)(128 | c >> 6 & 63);
				bytes[pos++] = (byte)(128 | c & 63);
			}
		}

		// The return equals utf8Length(text), the number of bytes written from offset.
		return pos - offset;
	}

	Utf8Codec() throws Throwable {
		try {
			// Error is not a RuntimeException, so it escapes the catch and every construction
			// fails.
			throw new Error();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "xg.<init>(" + ')');
		}
	}

   /**
    * Same decoding as decodeUtf8, byte for byte.
    */
   public static String decodeUtf8Alt(byte[] bytes, int offset, int length) {
		char[] chars = new char[length];
		int count = 0;
		int pos = offset;

		for (int end = length + offset; pos < end;) {
			int value = bytes[pos++] & 255;
			if (value >= 128) {
				if (value >= 192) {
					if (value >= 224) {
						if (value >= 240) {
							if (value >= 248) {
								value = 65533;
							} else if (pos + 2 < end && (bytes[pos] & 192) == 128 && (bytes[pos + 1] & 192) == 128 && (bytes[pos + 2] & 192) == 128) {
								value = (value & 7) << 18 | (bytes[pos++] & 63) << 12 | (bytes[pos++] & 63) << 6 | bytes[pos++] & 63;
								if (value >= 65536 && value <= 1114111) {
									value = 65533;
								} else {
									value = 65533;
								}
							} else {
								value = 65533;
							}
						} else if (pos + 1 < end && (bytes[pos] & 192) == 128 && (bytes[1 + pos] & 192) == 128) {
							value = (value & 15) << 12 | (bytes[pos++] & 63) << 6 | bytes[pos++] & 63;
							if (value < 2048) {
								value = 65533;
							}
						} else {
							value = 65533;
						}
					} else if (pos < end && 128 == (bytes[pos] & 192)) {
						value = (value & 31) << 6 | bytes[pos++] & 63;
						if (value < 128) {
							value = 65533;
						}
					} else {
						value = 65533;
					}
				} else {
					value = 65533;
				}
			} else if (value == 0) {
				value = 65533;
			}
			chars[count++] = (char)value;
		}

		return new String(chars, 0, count);
	}

   /**
    * Same counting as utf8Length.
    */
   public static int utf8Count(CharSequence text) {
		int length = text.length();
		int size = 0;

		for (int index = 0; index < length; index++) {
			char c = text.charAt(index);
			if (c <= 127) {
				size++;
			} else if (c <= 2047) {
				size += 2;
			} else {
				size += 3;
			}
		}

		return size;
	}

   /**
    * Same decoding as decodeUtf8.
    */
   public static String decodeUtf8Alt2(byte[] bytes, int offset, int length) {
		char[] chars = new char[length];
		int count = 0;
		int pos = offset;

		for (int end = length + offset; pos < end;) {
			int value = bytes[pos++] & 255;
			if (value >= 128) {
				if (value >= 192) {
					if (value >= 224) {
						if (value >= 240) {
							if (value >= 248) {
								value = 65533;
							} else if (pos + 2 < end && (bytes[pos] & 192) == 128 && (bytes[pos + 1] & 192) == 128 && (bytes[pos + 2] & 192) == 128) {
								value = (value & 7) << 18 | (bytes[pos++] & 63) << 12 | (bytes[pos++] & 63) << 6 | bytes[pos++] & 63;
								if (value >= 65536 && value <= 1114111) {
									value = 65533;
								} else {
									value = 65533;
								}
							} else {
								value = 65533;
							}
						} else if (pos + 1 < end && (bytes[pos] & 192) == 128 && (bytes[pos + 1] & 192) == 128) {
							value = (value & 15) << 12 | (bytes[pos++] & 63) << 6 | bytes[pos++] & 63;
							if (value < 2048) {
								value = 65533;
							}
						} else {
							value = 65533;
						}
					} else if (pos < end && 128 == (bytes[pos] & 192)) {
						value = (value & 31) << 6 | bytes[pos++] & 63;
						if (value < 128) {
							value = 65533;
						}
					} else {
						value = 65533;
					}
				} else {
					value = 65533;
				}
			} else if (value == 0) {
				value = 65533;
			}
			chars[count++] = (char)value;
		}

		return new String(chars, 0, count);
	}

	static final void runLookupScript(ScriptState state, int dummy) {
		try {
			int id = state.intStack[(state.intSp -= 1573196861) * -177921259];
			// The popped id is passed whole to HashOps.lookup while its upper 16 bits pick the
			// Constants.lookupTable entry, so id 327683 uses table index 5.
			MenuWidget.setMenuOption(HashOps.lookup(id, 526250583), Constants.lookupTable[id >> 16], state, 2115550980);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "xg.ie(" + ')');
		}
	}

	static final void applyToggle(ScriptState state, byte dummy) {
		try {
			// Only a popped 1 stores 1; any other value, such as 2 or -1, stores 0 under the
			// session's current settingKey.
			GameClient.session.setSetting(GameClient.session.settingKey, state.intStack[(state.intSp -= 1573196861) * -177921259] == 1 ? 1 : 0, -2052325896);
			// After the setting is stored, sprite data is preloaded and audio reset before the
			// shared lock is released and client.dirty cleared.
			SpriteBatchShader.preloadSpriteData((byte)24);
			AudioControl.reset(517240207);
			SharedLock.release((byte)0);
			client.dirty = false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "xg.arb(" + ')');
		}
	}
}
