/*
 * Reads a bitmap font description from archive bytes: a width for each of 256 glyph codes and,
 * optionally, a 256×256 kerning table built from per-glyph edge data. It uses that font to
 * measure, truncate and wrap text that holds angle-bracket tags. Every measuring path walks the
 * string the same way. Entity tags such as lt or nbsp become one character, img= and sprite= tags
 * add the width of an inline image, and other tags add nothing. Ordinary characters add their
 * glyph width plus the kerning against the previous visible character. Wrapping happens in
 * splitIntoLines, which writes into the shared static lines array; the line-count, widest-line,
 * line-lookup, caret and hit-test methods read that array straight after wrapping, so another
 * wrapping call in between replaces what they read. The class also holds static helpers for the
 * script int stack and a session readiness check.
 */
package unnamed;

import java.awt.Point;

public class AnimationHandle {
	/**
	 * The height of one line, stored as a font byte times a constant. The readers below never use
	 * the raw field; they first multiply it by a different constant.
	 */
	public int lineHeight;
	/**
	 * Read from the font data and scaled like lineHeight. Every caret and line-position method
	 * adds it, after its own scaling, to the y it returns.
	 */
	public int baseOffset;
	/**
	 * Read from the font data. Only the last-line y methods use it, added after scaling.
	 */
	public int originY;
	/**
	 * Holds 256 advance widths indexed by glyph byte code. Readers mask each entry with 0xff, so
	 * widths run from 0 to 255.
	 */
	byte[] glyphWidths;
	/**
	 * The one output buffer for every wrapping call, shared by all instances. Its contents are
	 * valid only until the next wrap. Because splitIntoLines returns 0 once 100 lines are filled,
	 * longer texts report zero lines.
	 */
	static String[] lines=new String[100];
	/**
	 * Signed adjustment for each pair of glyph codes, indexed [previous][current]. It is null when
	 * the font has no kerning data, and every lookup checks for that first.
	 */
	byte[][] kerning;
	/**
	 * Source of the widths for sprite= tags. When it is null, those tags add nothing.
	 */
	public final Loader sprites;
	public static FontBase cache;

	/**
	 * Returns null instead of building a font when the archive has no bytes for this id.
	 */
	public static AnimationHandle loadFont(Archive2 archive, int archiveId, Loader sprites) {
		byte[] fontData = archive.readGroupFile(archiveId, 281063357);
		if(fontData == null) {
			return null;
		}
		return new AnimationHandle(fontData, sprites);
	}

	/**
	 * Returns 0 for every pair when the font has no kerning table. The second index is the raw
	 * char value.
	 */
	public int getKerning(int left, char right, int ignored) {
		try {
			if (null != kerning) {
				return kerning[left][right];
			} else {
				return 0;
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "aad.e("
					+ ')');
		}
	}

	/**
	 * Masks the stored byte to 0–255. A code outside 0–255 throws an index exception, which is
	 * rethrown wrapped.
	 */
	public int getGlyphWidth(int c, byte ignored) {
		try {
			return glyphWidths[c] & 0xff;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "aad.g("
					+ ')');
		}
	}

	/**
	 * Passes no img array, so img= tags add nothing here; sprite= tags still use the font's
	 * loader.
	 */
	public int measureWidth(String str, int ignored) {
		try {
			return measureMarkup(str, null, (byte) -3);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "aad.s("
					+ ')');
		}
	}

	/**
	 * Returns 0 for null text. Example with no kerning and widths a=6, <=7, b=5: "a<lt>b" gives
	 * 6+7+5=18, and "a<col=x>b" gives 11 because the unknown tag adds nothing.
	 */
	public int measureMarkup(String text, ValueSource[] sprites, byte ignored) {
		try {
			if (null == text) {
				return 0;
			} else {
				// tagStart stays -1 except while the walk is inside an opening '<'. previousChar
				// holds the last measured character, or -1 when kerning must not join across an
				// image or the start of the text.
				int tagStart = -1;
				int previousChar = -1;
				int totalWidth = 0;
				int textLength = text.length();
				for (int i = 0; i < textLength; i++) {
					char c = text.charAt(i);
					// A second '<' before any '>' moves the tag start, so only the text after the
					// last '<' is read as the tag.
					if ('<' == c) {
						tagStart = i;
					} else {
						// A '>' with no open tag falls through and is measured as an ordinary
						// character.
						if ('>' == c && tagStart != -1) {
							String tag = text.substring(
									tagStart + 1, i);
							tagStart = -1;
							if (tag.equals("lt")) {
								c = '<';
							} else if (tag.equals("gt")) {
								c = '>';
							} else if (tag.equals("nbsp")) {
								c = '\u00a0';
							} else if (tag.equals("shy")) {
								c = '\u00ad';
							} else if (tag.equals("times")) {
								c = '\u00d7';
							} else if (tag.equals("euro")) {
								c = '\u0080';
							} else if (tag.equals("copy")) {
								c = '\u00a9';
							} else if (tag.equals("reg")) {
								c = '\u00ae';
							} else {
								// Any failure here (a bad number, an index outside the array, or a
								// null entry) is caught and ignored, so the tag adds no width.
								// Otherwise the value currentHash() returns for that entry is
								// added.
								if (tag.startsWith("img=") && sprites != null) {
									try {
										int spriteIndex = IntParser.parseInt(tag.substring(4), (byte) 116);
										ValueSource animation = sprites[spriteIndex];
										totalWidth += animation
												.currentHash();
										previousChar = -1;
									} catch (Exception exception) {
									}
								} else if (tag.startsWith("sprite=") && null != this.sprites) {
									try {
										// Only the digits before an optional comma are parsed as
										// the id. Whatever the loader's getFlags returns for that
										// id is added as the width.
										int spriteId = -1;
										int spriteIndex = -1;
										int commaIndex = tag
												.indexOf(',');
										if (commaIndex == -1) {
											spriteId = IntParser.parseInt(
													tag.substring(7), (byte) 102);
										} else {
											spriteId = IntParser.parseInt(
													tag.substring(7, commaIndex), (byte) 105);
										}

										int flags = this.sprites
												.getFlags(spriteId, (byte) 27);
										totalWidth += flags;
										previousChar = -1;
									} catch (Exception exception) {
									}
								}
								// Image tags and unknown tags skip the glyph step. Entity tags do
								// not reach this point: they set c and fall through to be measured
								// as that character.
								continue;
							}
						}
						// Text after an unclosed '<' is never measured, because tagStart stays set
						// until the string ends.
						if (-1 == tagStart) {
							// Maps the char to a byte code through GameUtil.toCp1252Byte before
							// looking up its width.
							totalWidth += glyphWidths[GameUtil.toCp1252Byte(c,
									-2044099343) & 0xff] & 0xff;
							if (null != kerning
									&& previousChar != -1) {
								totalWidth += kerning[previousChar][c];
							}
							previousChar = c;
						}
					}
				}

				return totalWidth;
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "aad.j("
					+ ')');
		}
	}

	/**
	 * Returns the text unchanged when its full width fits. Otherwise it returns the longest prefix
	 * that fits, plus "...". Example: maxWidth 30 with "..." 9 wide leaves 21 for the prefix; with
	 * 5-wide glyphs "abcdef" yields "abcd...".
	 */
	public String truncateToWidth(String text, int maxWidth, ValueSource[] sprites, int ignored) {
		try {
			if (measureMarkup(text, sprites,
					(byte) -11) <= maxWidth) {
				return text;
			} else {
				// The ellipsis width is taken off the budget first, so every later check compares
				// against the space left for the prefix itself.
				int ellipsisWidth = measureMarkup(
						"...", null, (byte) -65);
				maxWidth -= ellipsisWidth;
				int tagStart = -1;
				int previousChar = -1;
				int totalWidth = 0;
				int len = text.length();
				// Starts empty, so text whose first visible character already overflows becomes
				// just "...".
				String lastValidSubstring = "";
				for (int i = 0; i < len; i++) {
					char c = text.charAt(i);
					if ('<' == c) {
						tagStart = i;
					} else {
						if ('>' == c && tagStart != -1) {
							String tag = text.substring(
								1 + tagStart,
									i
							);
							tagStart = -1;
							if (tag.equals("lt")) {
								c = '<';
							} else if (tag.equals("gt")) {
								c = '>';
							} else if (tag.equals("nbsp")) {
								c = '\u00a0';
							} else if (tag.equals("shy")) {
								c = '\u00ad';
							} else if (tag.equals("times")) {
								c = '\u00d7';
							} else if (tag.equals("euro")) {
								c = '\u0080';
							} else if (tag.equals("copy")) {
								c = '\u00a9';
							} else if (tag.equals("reg")) {
								c = '\u00ae';
							} else {
								if (tag.startsWith("img=") && null != sprites) {
									try {
										int spriteIndex = IntParser.parseInt(
												tag.substring(4), (byte) 94
										);
										ValueSource animation = sprites[spriteIndex];
										totalWidth += animation
												.currentHash();
										previousChar = -1;
										if (totalWidth > maxWidth) {
											return lastValidSubstring + "...";
										}
										// The prefix runs through the closing '>', so an inline
										// image that fits is kept whole.
										lastValidSubstring = text.substring(
											0,
												i + 1
										);
									} catch (Exception exception) {
									}
								} else if (tag.startsWith("sprite=") && null != this.sprites) {
									try {
										int spriteId = -1;
										int spriteIndex = -1;
										int commaIndex = tag
												.indexOf(',');
										if (-1 == commaIndex) {
											spriteId = IntParser.parseInt(
												tag.substring(7),
													(byte) 91
											);
										} else {
											spriteId = IntParser.parseInt(
												tag.substring(
													7,
														commaIndex
												),
													(byte) 78
											);
										}
										int flags = this.sprites
												.getFlags(spriteId, (byte) -37);
										totalWidth += flags;
										previousChar = -1;
										if (totalWidth > maxWidth) {
											return lastValidSubstring + "...";
										}
										lastValidSubstring = text.substring(
											0,
												i + 1
										);
									} catch (Exception exception) {
									}
								}
								continue;
							}
						}
						if (-1 == tagStart) {
							totalWidth += glyphWidths[GameUtil.toCp1252Byte(c,
									-958092842) & 0xff] & 0xff;
							if (null != kerning
									&& previousChar != -1) {
								totalWidth += kerning[previousChar][c];
							}
							previousChar = c;
							// The check adds the kerning between this character and '.' (code 46)
							// to the width, because the ellipsis follows it if the text is cut
							// here.
							int testWidth = totalWidth;
							if (kerning != null) {
								testWidth += kerning[c][46];
							}
							if (testWidth > maxWidth) {
								return lastValidSubstring + "...";
							}
							// The prefix ends after the current character, so unmeasured tags
							// before it stay in and tags after it are dropped.
							lastValidSubstring = text.substring(0, i + 1);
						}
					}
				}

				// Reached only when no checkpoint overflowed, even though the full measure did,
				// for example because trailing text sits inside an unclosed tag.
				return text;
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "aad.z("
					+ ')');
		}
	}

	/**
	 * Wraps with collapsing on, so the space at each soft break belongs to neither line.
	 */
	public int wrapLines(String text, int[] maxLineWidths, String[] outLines, ValueSource[] sprites, int ignored) {
		try {
			return splitIntoLines(text, maxLineWidths,
					outLines, sprites, true, (byte) 34);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "aad.t("
					+ ')');
		}
	}

	/**
	 * Fetches the bytes by group and file id through getFile, returning null when there are none.
	 */
	public static AnimationHandle loadFontWithVersion(Archive2 archive, int groupId, int fileId, Loader sprites) {
		byte[] fontData = archive.getFile(groupId, fileId,
				-1656049976);
		if(fontData == null) {
			return null;
		}
		return new AnimationHandle(fontData, sprites);
	}

	/**
	 * Wraps into the shared lines buffer and returns the width of the widest line. It returns 0
	 * when there are no lines, or when the text needs 100 or more lines.
	 */
	public int measureMaxLineWidth(String text, int maxLineWidth, ValueSource[] sprites, int ignored) {
		try {
			int lineCount = wrapLines(text, new int[] { maxLineWidth },
					lines, sprites, 2043976651);
			int maxWidth = 0;
			for (int i = 0; i < lineCount; i++) {
				int width = measureMarkup(lines[i], sprites,
						(byte) -1);
				if (width > maxWidth) {
					maxWidth = width;
				}
			}

			return maxWidth;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "aad.f("
					+ ')');
		}
	}

	/**
	 * The count is 0 for null or empty text and also for text that fills the 100-line buffer.
	 */
	public int countLines(String text, int maxLineWidth, ValueSource[] sprites, int ignored) {
		try {
			return wrapLines(text, new int[] { maxLineWidth },
					lines, sprites, -1569843555);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "aad.c("
					+ ')');
		}
	}

	/**
	 * Returns null for a negative index or one past the last wrapped line.
	 */
	public String getLine(String text, int maxLineWidth, ValueSource[] sprites, int lineIndex, int ignored) {
		try {
			int lineCount = wrapLines(text, new int[] { maxLineWidth },
					lines, sprites, -988263355);
			if (lineIndex >= 0 && lineIndex < lineCount) {
				return lines[lineIndex];
			} else {
				return null;
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "aad.b("
					+ ')');
		}
	}

	/**
	 * Layout of the data: a zero byte, a kerning flag, 256 widths, then either the kerning data or
	 * a line-height byte, then four more bytes. Each byte is read in this fixed order, so changing
	 * the order misreads all later fields.
	 */
	AnimationHandle(byte[] data, Loader sprites) {
		try {
			this.sprites = sprites;
			BufferReader input = new BufferReader(data);
			// The first byte must be zero. Any other value throws, and the catch below rethrows it
			// wrapped.
			if (0 != input.readUnsignedByte(1696950122)) {
				throw new RuntimeException("");
			} else {
				// Only the value 1 enables kerning; every other value reads the format without it.
				boolean hasKerning = (input.readUnsignedByte(1546263990) == 1);
				glyphWidths = new byte[256];
				input.readBytes(glyphWidths, 0, 256, 814568391);
				if (hasKerning) {
					// Two tables of 256 unsigned bytes. The first gives how many edge bytes follow
					// for each glyph.
					int[] kernLeft = new int[256];
					int[] kernRight = new int[256];
					for (int i = 0; i < 256; i++) {
						kernLeft[i] = input.readUnsignedByte(1398746599);
					}

					for (int i = 0; i < 256; i++) {
						kernRight[i] = input.readUnsignedByte(1880646860);
					}

					byte[][] left = new byte[256][];
					for (int i = 0; i < 256; i++) {
						left[i] = new byte[kernLeft[i]];
						// Edge bytes are delta-coded, so each stored byte adds to a running sum.
						// For example, 3, 1, -2 decode to 3, 4, 2. The sum is cast to byte, so it
						// wraps at the byte range.
						byte previousValue = 0;
						for (int j = 0; j < left[i].length; j++) {
							previousValue = (byte) (previousValue + input.readByte((byte) 62));
							left[i][j] = previousValue;
						}
					}

					byte[][] right = new byte[256][];
					for (int i = 0; i < 256; i++) {
						// This second edge table is sized from kernLeft, the same count used for
						// the first.
						right[i] = new byte[kernLeft[i]];
						byte previousValue = 0;
						for (int j = 0; j < right[i].length; j++) {
							previousValue = (byte) (previousValue + input.readByte((byte) 24));
							right[i][j] = previousValue;
						}
					}

					// Pairs that involve code 32 or 160 are skipped and keep kerning 0. Every
					// other pair is filled from the two edge tables.
					kerning = new byte[256][256];
					for (int i = 0; i < 256; i++) {
						if (i != 32 && i != 160) {
							for (int j = 0; j < 256; j++) {
								if (j != 32 && 160 != j) {
									kerning[i][j] = (byte) RangeSetting3.minOverlapCost(
											left, right, kernRight, glyphWidths, kernLeft, i, j, -770945983);
								}
							}
						}
					}

					// The line height is the sum of the two tables' entries at index 32. For
					// example, 3 and 9 give 12 before scaling.
					lineHeight = (kernLeft[32] + kernRight[32]) * 1539784347;
				} else {
					// Fonts without kerning store the line height as its own byte in place of the
					// kerning data.
					lineHeight = input.readUnsignedByte(1284178875) * 1539784347;
				}

				// These two bytes are read and discarded only to move to the next two fields.
				input.readUnsignedByte(776112468);
				input.readUnsignedByte(535887079);
				baseOffset = (input.readUnsignedByte(745903519) * -772930349);
				originY = input.readUnsignedByte(962053653) * 1949510943;
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "aad.<init>("
					+ ')');
		}
	}

	/**
	 * Returns the pixel position of the caret before character cursorPosition, measuring x along
	 * its wrapped line. Positions at 0 or below return at once without wrapping, using the
	 * lineHeight argument as given.
	 */
	public Point getCursorPoint(String text, int maxWidth, int lineHeight, int cursorPosition, ValueSource[] sprites, byte ignored) {
		try {
			if (cursorPosition <= 0) {
				return new Point(0, lineHeight + baseOffset * -453971109);
			} else {
				// A position past the end is clamped to the text length.
				if (cursorPosition > text.length()) {
					cursorPosition = text.length();
				}

				// A lineHeight of 0 means use the font's own, scaled from the field.
				if (lineHeight == 0) {
					lineHeight = this.lineHeight * 1288140691;
				}

				// Wraps without collapsing so that each character stays in some line, which lets
				// the summed line lengths map back to text offsets.
				int totalLines = splitIntoLines(text, new int[] { maxWidth },
					lines, sprites, false, (byte) -20);
				int charOffset = 0;
				int lineIndex = 0;
				while (lineIndex < totalLines) {
					int lineLen = lines[lineIndex].length();
					if (lineLen + charOffset > cursorPosition
							|| lineIndex == totalLines - 1
							&& cursorPosition == text
									.length()) {
						String sub = text.substring(charOffset, cursorPosition);
						// A caret right after a <br> tag is moved to x 0 at the start of the next
						// line.
						if (sub.endsWith("<br>")) {
							sub = "";
							charOffset += lineLen;
							lineIndex++;
						}

						int width = measureMarkup(sub, sprites,
								(byte) -34);
						int y = lineHeight * lineIndex + baseOffset * -453971109;
						return new Point(width, y);
					}

					charOffset += lineLen;
					lineIndex++;
				}

				// Reached when no line matched, for example with empty text and a positive cursor,
				// or when wrapping returned zero lines.
				return null;
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "aad.r("
					+ ')');
		}
	}

	/**
	 * Maps a point to a character index in the whole text. The row is mouseY / lineHeight, clamped
	 * to the first and last lines; the column is the nearer boundary between characters; then the
	 * lengths of earlier lines are added.
	 */
	public int getCharIndexAt(String text, int maxWidth, int lineHeight, int mouseX, int mouseY, ValueSource[] sprites, int ignored) {
		try {
			if (lineHeight == 0) {
				lineHeight = 1288140691 * this.lineHeight;
			}

			// Wraps without collapsing so that the lengths of earlier lines add up to the right
			// text offset.
			int totalLines = splitIntoLines(text, new int[] { maxWidth },
				lines, sprites, false, (byte) -25);
			if (0 == totalLines) {
				return 0;
			} else {
				if (mouseY < 0) {
					mouseY = 0;
				}

				int lineIndex = mouseY / lineHeight;
				if (lineIndex >= totalLines) {
					lineIndex = totalLines - 1;
				}

				String line = lines[lineIndex];
				int len = line.length();
				int charIndex = 0;
				int previousWidth = 0;
				int currentWidth;
				// Grows the prefix until its measured width reaches mouseX or the line ends.
				// previousWidth keeps the width one character shorter. Example with 6-wide glyphs
				// and mouseX 8: the loop stops at index 2 with widths 6 and 12.
				for (currentWidth = 0; currentWidth < mouseX
						&& charIndex < len; currentWidth = measureMarkup(
						line.substring(0, charIndex), sprites, (byte) -54)) {
					previousWidth = currentWidth;
					charIndex++;
				}

				// When the scan runs off a line that ends in <br>, the index is moved back before
				// the four tag characters.
				if (charIndex == len && line.endsWith("<br>")) {
					charIndex -= 4;
				}

				// Picks the nearer boundary. In the example, 8−6=2 is less than 12−8=4, so the
				// index becomes 1.
				if (mouseX - previousWidth < currentWidth - mouseX) {
					charIndex--;
				}

				// Converts the column within the line to an index in the whole text.
				for (int i = 0; i < lineIndex; i++ ) {
					charIndex += lines[i].length();
				}

				return charIndex;
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "aad.v("
					+ ')');
		}
	}

	/**
	 * Delegates to AnimationRegistry.loadFont with null where the other loaders take a Loader.
	 */
	public static AnimationHandle loadFontDefault(Archive2 archive, int groupId, int fileId) {
		return AnimationRegistry.loadFont(archive, groupId, fileId, null,
				2085445710);
	}

	/**
	 * The same delegation as loadFontDefault, with a different trailing int argument.
	 */
	public static AnimationHandle loadFontDefaultAlt(Archive2 archive, int groupId, int fileId) {
		return AnimationRegistry.loadFont(archive, groupId, fileId, null,
				1364720870);
	}

	/**
	 * Fetches by a single file id through readGroupFile; a null result gives a null font.
	 */
	public static AnimationHandle loadFontSimple(Archive2 archive, int fileId, Loader sprites) {
		byte[] fontData = archive.readGroupFile(fileId, -107724115);
		if(fontData == null) {
			return null;
		}
		return new AnimationHandle(fontData, sprites);
	}

	/**
	 * Returns the y of the last wrapped line: (lines − 1) × lineHeight plus the scaled baseOffset
	 * and originY. With zero lines the first term becomes −lineHeight.
	 */
	public int getLastLineY(String text, int maxWidth, int lineHeight, ValueSource[] sprites, int ignored) {
		try {
			if (lineHeight == 0) {
				lineHeight = 1288140691 * this.lineHeight;
			}

			int totalLines = wrapLines(text, new int[] { maxWidth },
				lines, sprites, -1446681060);
			int yOffset = (totalLines - 1) * lineHeight;
			return yOffset + baseOffset * -453971109
					+ originY * -225702177;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "aad.w("
					+ ')');
		}
	}

	/**
	 * Same fetch-and-build path as loadFontSimple.
	 */
	public static AnimationHandle loadFontPlain(Archive2 archive, int fileId, Loader sprites) {
		byte[] fontData = archive.readGroupFile(fileId, -626230475);
		if(fontData == null) {
			return null;
		}
		return new AnimationHandle(fontData, sprites);
	}

	/**
	 * The same hit test as getCharIndexAt, without the exception wrapping.
	 */
	public int findCharIndexAt(String text, int maxWidth, int lineHeight, int cursorX, int cursorY, ValueSource[] sprites) {
		if (lineHeight == 0) {
			lineHeight = 1288140691 * this.lineHeight;
		}

		int totalLines = splitIntoLines(text, new int[] { maxWidth },
			lines, sprites, false, (byte) 52);
		if (0 == totalLines) {
			return 0;
		} else {
			if (cursorY < 0) {
				cursorY = 0;
			}

			int lineIndex = cursorY / lineHeight;
			if (lineIndex >= totalLines) {
				lineIndex = totalLines - 1;
			}

			String line = lines[lineIndex];
			int len = line.length();
			int charIndex = 0;
			int previousWidth = 0;
			int currentWidth;
			for (currentWidth = 0; currentWidth < cursorX
					&& charIndex < len; currentWidth = measureMarkup(
					line.substring(0, charIndex), sprites, (byte) 3)) {
				previousWidth = currentWidth;
				charIndex++;
			}

			if (charIndex == len && line.endsWith("<br>")) {
				charIndex -= 4;
			}

			if (cursorX - previousWidth < currentWidth - cursorX) {
				charIndex--;
			}

			for (int i = 0; i < lineIndex; i++ ) {
				charIndex += lines[i].length();
			}

			return charIndex;
		}
	}

	/**
	 * The same widest-line measure as measureMaxLineWidth, without the exception wrapping.
	 */
	public int measureMaxWidth(String text, int maxLineWidth, ValueSource[] sprites) {
		int lineCount = wrapLines(text, new int[] { maxLineWidth },
				lines, sprites, -1028755808);
		int maxWidth = 0;
		for (int i = 0; i < lineCount; i++) {
			int width = measureMarkup(lines[i], sprites, (byte) -20);
			if (width > maxWidth) {
				maxWidth = width;
			}
		}

		return maxWidth;
	}

	/**
	 * The same walk as measureMarkup, without the exception wrapping.
	 */
	public int measureTaggedWidth(String text, ValueSource[] sprites) {
		if (null == text) {
			return 0;
		} else {
			int tagStart = -1;
			int previousChar = -1;
			int totalWidth = 0;
			int textLength = text.length();
			for (int i = 0; i < textLength; i++) {
				char c = text.charAt(i);
				if ('<' == c) {
					tagStart = i;
				} else {
					if ('>' == c && tagStart != -1) {
						String tag = text.substring(
								tagStart + 1, i);
						tagStart = -1;
						if (tag.equals("lt")) {
							c = '<';
						} else if (tag.equals("gt")) {
							c = '>';
						} else if (tag.equals("nbsp")) {
							c = '\u00a0';
						} else if (tag.equals("shy")) {
							c = '\u00ad';
						} else if (tag.equals("times")) {
							c = '\u00d7';
						} else if (tag.equals("euro")) {
							c = '\u0080';
						} else if (tag.equals("copy")) {
							c = '\u00a9';
						} else if (tag.equals("reg")) {
							c = '\u00ae';
						} else {
							if (tag.startsWith("img=") && sprites != null) {
								try {
									int spriteIndex = IntParser.parseInt(tag.substring(4), (byte) 24);
									ValueSource animation = sprites[spriteIndex];
									totalWidth += animation
											.currentHash();
									previousChar = -1;
								} catch (Exception exception) {
								}
							} else if (tag.startsWith("sprite=") && null != this.sprites) {
								try {
									int spriteId = -1;
									int spriteIndex = -1;
									int commaIndex = tag
											.indexOf(',');
									if (commaIndex == -1) {
										spriteId = IntParser.parseInt(
												tag.substring(7), (byte) 127);
									} else {
										spriteId = IntParser.parseInt(
												tag.substring(7, commaIndex), (byte) 86);
									}

									int flags = this.sprites
											.getFlags(spriteId, (byte) -77);
									totalWidth += flags;
									previousChar = -1;
								} catch (Exception exception) {
								}
							}
							continue;
						}
					}
					if (-1 == tagStart) {
						totalWidth += glyphWidths[GameUtil.toCp1252Byte(c,
								591276811) & 0xff] & 0xff;
						if (null != kerning
								&& previousChar != -1) {
							totalWidth += kerning[previousChar][c];
						}
						previousChar = c;
					}
				}
			}

			return totalWidth;
		}
	}

	/**
	 * The same truncation as truncateToWidth, without the exception wrapping.
	 */
	public String truncateWithEllipsis(String text, int maxWidth, ValueSource[] sprites) {
		if (measureMarkup(text, sprites, (byte) 101) <= maxWidth) {
			return text;
		} else {
			int ellipsisWidth = measureMarkup("...",
					null, (byte) 7);
			maxWidth -= ellipsisWidth;
			int tagStart = -1;
			int previousChar = -1;
			int totalWidth = 0;
			int strLength = text.length();
			String lastValidSubstring = "";
			for (int i = 0; i < strLength; i++) {
			    char c = text.charAt(i);
				if ('<' == c) {
					tagStart = i;
				} else {
					if ('>' == c && tagStart != -1) {
						String tag = text.substring(
								1 + tagStart,
								i
						);
						tagStart = -1;
						if (tag.equals("lt")) {
							c = '<';
						} else if (tag.equals("gt")) {
							c = '>';
						} else if (tag.equals("nbsp")) {
							c = '\u00a0';
						} else if (tag.equals("shy")) {
							c = '\u00ad';
						} else if (tag.equals("times")) {
							c = '\u00d7';
						} else if (tag.equals("euro")) {
							c = '\u0080';
						} else if (tag.equals("copy")) {
							c = '\u00a9';
						} else if (tag.equals("reg")) {
							c = '\u00ae';
						} else {
							if (tag.startsWith("img=") && null != sprites) {
								try {
									int spriteIndex = IntParser.parseInt(
											tag.substring(4), (byte) 73
									);
									ValueSource animation = sprites[spriteIndex];
									totalWidth += animation
											.currentHash();
									previousChar = -1;
									if (totalWidth > maxWidth) {
										return lastValidSubstring + "...";
									}
									lastValidSubstring = text.substring(
										0,
											i + 1
									);
								} catch (Exception exception) {
								}
							} else if (tag.startsWith("sprite=") && null != this.sprites) {
								try {
									int spriteId = -1;
									int spriteIndex = -1;
									int commaIndex = tag
											.indexOf(',');
									if (-1 == commaIndex) {
										spriteId = IntParser.parseInt(
											tag.substring(7),
												(byte) 89
										);
									} else {
										spriteId = IntParser.parseInt(
											tag.substring(
												7,
													commaIndex
											),
												(byte) 94
										);
									}
									int flags = this.sprites
											.getFlags(spriteId, (byte) 17);
									totalWidth += flags;
									previousChar = -1;
									if (totalWidth > maxWidth) {
										return lastValidSubstring + "...";
									}
									lastValidSubstring = text.substring(
										0,
											i + 1
									);
								} catch (Exception exception) {
								}
							}
							continue;
						}
					}
					if (-1 == tagStart) {
						totalWidth += glyphWidths[GameUtil.toCp1252Byte(c,
								-1877114363) & 0xff] & 0xff;
						if (null != kerning
								&& previousChar != -1) {
							totalWidth += kerning[previousChar][c];
						}
						previousChar = c;
						int testWidth = totalWidth;
						if (kerning != null) {
							testWidth += kerning[c][46];
						}
						if (testWidth > maxWidth) {
							return lastValidSubstring + "...";
						}
						lastValidSubstring = text.substring(0, i + 1);
					}
				}
			}

			return text;
		}
	}

	/**
	 * Same fetch-and-build path as loadFontSimple.
	 */
	public static AnimationHandle loadFontFromArchive(Archive2 archive, int fileId, Loader sprites) {
		byte[] fontData = archive.readGroupFile(fileId, -798238133);
		if(fontData == null) {
			return null;
		}
		return new AnimationHandle(fontData, sprites);
	}

	/**
	 * Another copy of the widest-line measure. The lines it measures are collapsed at soft breaks,
	 * and any trailing <br> tag in a line adds no width.
	 */
	public int measureMaxWidthOfLines(String text, int maxLineWidth, ValueSource[] sprites) {
		int lineCount = wrapLines(text, new int[] { maxLineWidth },
				lines, sprites, 1263892662);
		int maxWidth = 0;
		for (int i = 0; i < lineCount; i++) {
			int width = measureMarkup(lines[i], sprites, (byte) 44);
			if (width > maxWidth) {
				maxWidth = width;
			}
		}

		return maxWidth;
	}

	/**
	 * Another copy of the widest-line measure over the shared lines buffer.
	 */
	public int measureMaxLineWidthPlain(String text, int maxLineWidth, ValueSource[] sprites) {
		int lineCount = wrapLines(text, new int[] { maxLineWidth },
				lines, sprites, 1649708070);
		int maxWidth = 0;
		for (int i = 0; i < lineCount; i++) {
			int width = measureMarkup(lines[i], sprites, (byte) 28);
			if (width > maxWidth) {
				maxWidth = width;
			}
		}

		return maxWidth;
	}

	// Kerning of a glyph pair: the smallest gap between the right edge of the
	// first glyph and the left edge of the second over their shared rows, negated.
	static int minPairScoreAlt(byte[][] leftEdges, byte[][] rightEdges,
							   int[] starts, byte[] widths, int[] lengths,
							   int first, int second) {
		int firstStart = starts[first];
		int firstEnd = lengths[first] + firstStart;
		int secondStart = starts[second];
		int secondEnd = secondStart + lengths[second];
		// The overlap covers the rows both glyphs span: [max start, min end). Example: rows
		// starting at 2 for 3 rows and at 3 for 4 rows overlap on rows 3 and 4.
		int overlapStart = firstStart;
		if (secondStart > firstStart) {
			overlapStart = secondStart;
		}
		int overlapEnd = firstEnd;
		if (secondEnd < firstEnd) {
			overlapEnd = secondEnd;
		}
		// Starts from the narrower glyph's width, so pairs with no shared rows return minus that
		// width.
		int minGap = widths[first] & 255;
		if ((widths[second] & 255) < minGap) {
			minGap = widths[second] & 255;
		}
		byte[] firstEdge = rightEdges[first];
		byte[] secondEdge = leftEdges[second];
		// Offsets into each edge array for the first shared row. Both advance one entry per row.
		int firstPos = overlapStart - firstStart;
		int secondPos = overlapStart - secondStart;
		for (int row = overlapStart; row < overlapEnd; ++row) {
			int gap = firstEdge[firstPos++] + secondEdge[secondPos++];
			if (gap < minGap) {
				minGap = gap;
			}
		}
		return -minGap;
	}

	/**
	 * The same lookup as getKerning, without the exception wrapping.
	 */
	public int getKerningPair(int left, char right) {
		if (null != kerning) {
			return kerning[left][right];
		} else {
			return 0;
		}
	}

	/**
	 * The same lookup as getGlyphWidth, without the exception wrapping.
	 */
	public int getAdvance(int c) {
		return glyphWidths[c] & 0xff;
	}

	/**
	 * Plain width with no img array. sprite= tags still count through the font's loader.
	 */
	public int measureWidthSimple(String text) {
		return measureMarkup(text, null, (byte) -43);
	}

	public int measureWidthPlain(String text) {
		return measureMarkup(text, null, (byte) -43);
	}

	/**
	 * The same walk as measureMarkup, for callers that pass an img array.
	 */
	public int measureWidthWithImages(String text, ValueSource[] sprites) {
		if (null == text) {
			return 0;
		} else {
			int tagStart = -1;
			int previousChar = -1;
			int totalWidth = 0;
			int textLength = text.length();
			for (int i = 0; i < textLength; i++) {
				char c = text.charAt(i);
				if ('<' == c) {
					tagStart = i;
				} else {
					if ('>' == c && tagStart != -1) {
						String tag = text.substring(
								tagStart + 1, i);
						tagStart = -1;
						if (tag.equals("lt")) {
							c = '<';
						} else if (tag.equals("gt")) {
							c = '>';
						} else if (tag.equals("nbsp")) {
							c = '\u00a0';
						} else if (tag.equals("shy")) {
							c = '\u00ad';
						} else if (tag.equals("times")) {
							c = '\u00d7';
						} else if (tag.equals("euro")) {
							c = '\u0080';
						} else if (tag.equals("copy")) {
							c = '\u00a9';
						} else if (tag.equals("reg")) {
							c = '\u00ae';
						} else {
							if (tag.startsWith("img=") && sprites != null) {
								try {
									int spriteIndex = IntParser.parseInt(
											tag.substring(4), (byte) 57
									);
									ValueSource animation = sprites[spriteIndex];
									totalWidth += animation
											.currentHash();
								    previousChar = -1;
								} catch (Exception exception) {
								}
							} else if (tag.startsWith("sprite=") && null != this.sprites) {
								try {
									int spriteId = -1;
									int spriteIndex = -1;
									int commaIndex = tag
											.indexOf(',');
									if (commaIndex == -1) {
										spriteId = IntParser.parseInt(
												tag.substring(7), (byte) 113
										);
									} else {
										spriteId = IntParser.parseInt(
												tag.substring(7, commaIndex), (byte) 90
										);
									}

									int flags = this.sprites
											.getFlags(spriteId, (byte) 75);
									totalWidth += flags;
									previousChar = -1;
								} catch (Exception exception) {
								}
							}
							continue;
						}
					}
					if (-1 == tagStart) {
						totalWidth += glyphWidths[GameUtil.toCp1252Byte(c,
								-1101560955) & 0xff] & 0xff;
						if (null != kerning
								&& previousChar != -1) {
							totalWidth += kerning[previousChar][c];
						}
						previousChar = c;
					}
				}
			}

			return totalWidth;
		}
	}

	/**
	 * The same overlap computation as minPairScoreAlt.
	 */
	static int minPairScore(byte[][] leftEdges, byte[][] rightEdges,
							int[] starts, byte[] widths, int[] lengths,
							int first, int second) {
		int firstStart = starts[first];
		int firstEnd = lengths[first] + firstStart;
		int secondStart = starts[second];
		int secondEnd = secondStart + lengths[second];
		int overlapStart = firstStart;
		if (secondStart > firstStart) {
			overlapStart = secondStart;
		}
		int overlapEnd = firstEnd;
		if (secondEnd < firstEnd) {
			overlapEnd = secondEnd;
		}
		int minGap = widths[first] & 255;
		if ((widths[second] & 255) < minGap) {
			minGap = widths[second] & 255;
		}
		byte[] firstEdge = rightEdges[first];
		byte[] secondEdge = leftEdges[second];
		int firstPos = overlapStart - firstStart;
		int secondPos = overlapStart - secondStart;
		for (int row = overlapStart; row < overlapEnd; ++row) {
			int gap = firstEdge[firstPos++] + secondEdge[secondPos++];
			if (gap < minGap) {
				minGap = gap;
			}
		}
		return -minGap;
	}

	/**
	 * The same lookup as getLine, without the exception wrapping.
	 */
	public String getWrappedLine(String text, int maxLineWidth, ValueSource[] sprites, int lineIndex) {
		int lineCount = wrapLines(text, new int[] { maxLineWidth },
				lines, sprites, 261779997);
		if (lineIndex >= 0 && lineIndex < lineCount) {
			return lines[lineIndex];
		} else {
			return null;
		}
	}

	/**
	 * The same last-line y formula as getLastLineY, without the exception wrapping.
	 */
	public int getLastLineYPlain(String text, int maxWidth, int lineHeight, ValueSource[] sprites) {
		if (lineHeight == 0) {
			lineHeight = 1288140691 * this.lineHeight;
		}

		int totalLines = wrapLines(text, new int[] { maxWidth },
			lines, sprites, -316361049);
		int yOffset = (totalLines - 1) * lineHeight;
		return yOffset + baseOffset * -453971109
				+ originY * -225702177;
	}

	/**
	 * Another copy of the last-line y formula.
	 */
	public int getTailLineY(String text, int maxWidth, int lineHeight, ValueSource[] sprites) {
		if (lineHeight == 0) {
			lineHeight = 1288140691 * this.lineHeight;
		}

		int totalLines = wrapLines(text, new int[] { maxWidth },
			lines, sprites, -330003478);
		int yOffset = (totalLines - 1) * lineHeight;
		return yOffset + baseOffset * -453971109
				+ originY * -225702177;
	}

	/**
	 * Another copy of the last-line y formula.
	 */
	public int getFinalLineY(String text, int maxWidth, int lineHeight, ValueSource[] sprites) {
		if (lineHeight == 0) {
			lineHeight = 1288140691 * this.lineHeight;
		}

		int totalLines = wrapLines(text, new int[] { maxWidth },
			lines, sprites, -1372977759);
		int yOffset = (totalLines - 1) * lineHeight;
		return yOffset + baseOffset * -453971109
				+ originY * -225702177;
	}

	/**
	 * Another copy of the last-line y formula.
	 */
	public int getBottomLineY(String text, int maxWidth, int lineHeight, ValueSource[] sprites) {
		if (lineHeight == 0) {
			lineHeight = 1288140691 * this.lineHeight;
		}

		int totalLines = wrapLines(text, new int[] { maxWidth },
				lines, sprites, 1381783441);
		int yOffset = (totalLines - 1) * lineHeight;
		return yOffset + baseOffset * -453971109
				+ originY * -225702177;
	}

	/**
	 * The same caret computation as getCursorPoint, without the exception wrapping.
	 */
	public Point getCursorPointAt(String text, int maxWidth, int lineHeight, int cursorPosition, ValueSource[] sprites) {
		if (cursorPosition <= 0) {
			return new Point(0, lineHeight
					+ baseOffset * -453971109);
		} else {
			if (cursorPosition > text.length()) {
				cursorPosition = text.length();
			}

			if (lineHeight == 0) {
				lineHeight = this.lineHeight * 1288140691;
			}

			int totalLines = splitIntoLines(text, new int[] { maxWidth },
					lines, sprites, false, (byte) -21);
			int charOffset = 0;
			int lineIndex = 0;
			while (lineIndex < totalLines) {
				int lineLen = lines[lineIndex].length();
				if (lineLen + charOffset > cursorPosition
						|| lineIndex == totalLines - 1
						&& cursorPosition == text
						.length()) {
					String sub = text.substring(charOffset, cursorPosition);
					if (sub.endsWith("<br>")) {
						sub = "";
						charOffset += lineLen;
						lineIndex++;
					}

					int width = measureMarkup(sub, sprites,
							(byte) -38);
					int y = lineHeight * lineIndex + baseOffset * -453971109;
					return new Point(width, y);
				}

				charOffset += lineLen;
				lineIndex++;
			}

			return null;
		}
	}

	// Splits marked-up text into lines no wider than the given widths; returns the
	// number of lines, or 0 once outLines is full.
	int splitIntoLines(String text, int[] maxLineWidths, String[] outLines, ValueSource[] sprites, boolean collapseWhitespace, byte ignored) {
		try {
			if (text == null) {
				return 0;
			}
			// lineWidthAtLastSpace holds the text index of the last break point, either a space or
			// a hyphen, or -1 when none exists. lineWidthBeforeLastSpace is the line width up to
			// and including that point.
			int lineWidth = 0;
			int lineStart = 0;
			int lineWidthAtLastSpace = -1;
			int lineWidthBeforeLastSpace = 0;
			int spaceSkipAdjustment = 0;
			int tagOpenIdx = -1;
			int prevCharByte = -1;
			int lineCount = 0;
			int len = text.length();
			for (int i = 0; i < len; i++) {
				char c = text.charAt(i);
				// Every character is mapped to a byte code here, so widths and kerning in this
				// method always index 0–255.
				int charByte = GameUtil.toCp1252Byte(c, -232953725) & 0xff;
				int charWidth = 0;
				// Byte 60 ('<') opens a tag. Characters are then skipped until byte 62 ('>')
				// closes it.
				if (60 == charByte) {
					tagOpenIdx = i;
				} else {
					int charIdx = i;
					if (-1 != tagOpenIdx) {
						if (charByte != 62) {
							continue;
						}
						// Tag effects are charged at the tag's opening '<', so a forced break puts
						// the whole tag on the next line.
						charIdx = tagOpenIdx;
						String tag = text.substring(1 + tagOpenIdx, i);
						tagOpenIdx = -1;
						if (tag.equals("br")) {
							// A br tag ends the line immediately. The tag text is kept at the end
							// of that line, and width and break point reset for the next one.
							outLines[lineCount] = text.substring(lineStart,
									i + 1);
							lineCount++;
							if (lineCount >= outLines.length) {
								return 0;
							}

							lineStart = 1 + i;
							lineWidth = 0;
							lineWidthAtLastSpace = -1;
							prevCharByte = -1;
							continue;
						} else if (tag.equals("lt")) {
							// Entity tags are measured as their single character, with kerning,
							// just as they would be if they appeared literally.
							charWidth += getGlyphWidth('<', (byte) 3);
							if (null != kerning
									&& -1 != prevCharByte) {
								charWidth += kerning[prevCharByte]['<'];
							}
							prevCharByte = '<';
						} else if (tag.equals("gt")) {
							charWidth += getGlyphWidth('>', (byte) 3);
							if (null != kerning
									&& -1 != prevCharByte) {
								charWidth += kerning[prevCharByte]['>'];
							}
							prevCharByte = '>';
						} else if (tag.equals("nbsp")) {
							charWidth += getGlyphWidth('\u00a0', (byte) 3);
							if (kerning != null
									&& prevCharByte != -1) {
								charWidth += kerning[prevCharByte]['\u00a0'];
							}
							prevCharByte = '\u00a0';
						} else if (tag.equals("shy")) {
							charWidth += getGlyphWidth('\u00ad', (byte) 3);
							if (null != kerning
									&& -1 != prevCharByte) {
								charWidth += kerning[prevCharByte]['\u00ad'];
							}
							prevCharByte = '\u00ad';
						} else if (tag.equals("times")) {
							charWidth += getGlyphWidth('\u00d7', (byte) 3);
							if (null != kerning
									&& prevCharByte != -1) {
								charWidth += kerning[prevCharByte]['\u00d7'];
							}
							prevCharByte = 215;
						} else if (tag.equals("euro")) {
							charWidth += getGlyphWidth('\u0080', (byte) 3);
							if (null != kerning
									&& prevCharByte != -1) {
								charWidth += kerning[prevCharByte]['\u0080'];
							}
							prevCharByte = 128;
						} else if (tag.equals("copy")) {
							charWidth += getGlyphWidth('\u00a9', (byte) 3);
							if (null != kerning
									&& prevCharByte != -1) {
								charWidth += kerning[prevCharByte]['\u00a9'];
							}
							prevCharByte = '\u00a9';
						} else if (tag.equals("reg")) {
							charWidth += getGlyphWidth('\u00ae', (byte) 3);
							if (null != kerning
									&& prevCharByte != -1) {
								charWidth += kerning[prevCharByte]['\u00ae'];
							}
							prevCharByte = '\u00ae';
						} else if (tag.startsWith("img=") && sprites != null) {
							// Inline images reset kerning. A failed lookup adds nothing, leaving
							// charWidth 0, so the tag causes no break check.
							try {
								int spriteIndex = IntParser.parseInt(
										tag.substring(4), (byte) 115
								);
								ValueSource animation = sprites[spriteIndex];
								charWidth += animation
										.currentHash();
								prevCharByte = -1;
							} catch (Exception exception) {
							}
						} else if (tag.startsWith("sprite=") && this.sprites != null) {
							try {
								int spriteId = -1;
								int spriteIndex = -1;
								int commaIndex = tag
										.indexOf(',');
								if (commaIndex == -1) {
									spriteId = IntParser.parseInt(
											tag.substring(7), (byte) 42
									);
								} else {
									spriteId = IntParser.parseInt(
											tag.substring(7, commaIndex), (byte) 41
									);
								}

								int flags = this.sprites
										.getFlags(spriteId, (byte) -23);
								charWidth += flags;
								prevCharByte = -1;
							} catch (Exception exception) {
							}
						}

						// Clearing the byte ensures a tag never counts as a space or hyphen break
						// point.
						charByte = -1;
					} else {
						charWidth += getGlyphWidth(charByte, (byte) 3);
						if (null != kerning
								&& prevCharByte != -1) {
							charWidth += kerning[prevCharByte][charByte];
						}
						prevCharByte = charByte;
					}
					// Zero-width items, such as unknown tags or zero-width glyphs, skip every
					// break check and stay on the current line.
					if (charWidth > 0) {
						lineWidth += charWidth;
						if (null != maxLineWidths) {
							// Breaking at a space keeps the space on the line only when collapsing
							// is off.
							if (32 == charByte) {
								lineWidthAtLastSpace = charIdx;
								lineWidthBeforeLastSpace = lineWidth;
								spaceSkipAdjustment = collapseWhitespace ? 1
										: 0;
							}

							// The limit for line n is maxLineWidths[n]; lines past the array reuse
							// its last entry. For example, {100, 200} allows 100 for the first
							// line and 200 for the rest.
							if (lineWidth > maxLineWidths[lineCount < maxLineWidths.length ? lineCount
									: maxLineWidths.length - 1]) {
								// Soft break. Example with 5-wide glyphs, limit 20 and "ab cd":
								// the d overflows at 25, so "ab" is emitted, the next line starts
								// at "c" and carries 25−15=10.
								if (lineWidthAtLastSpace >= 0) {
									outLines[lineCount] = text
											.substring(
													lineStart,
													1 + lineWidthAtLastSpace
															- spaceSkipAdjustment);
									lineCount++;
									if (lineCount >= outLines.length) {
										return 0;
									}
									lineStart = 1 + lineWidthAtLastSpace;
									lineWidth -= lineWidthBeforeLastSpace;
									lineWidthAtLastSpace = -1;
									prevCharByte = -1;
								} else {
									// With no break point, the line is cut before the current
									// character, which starts the new line with its own width.
									outLines[lineCount] = text
											.substring(
													lineStart,
													charIdx);
									lineCount++;
									if (lineCount >= outLines.length) {
										return 0;
									}

									lineStart = charIdx;
									lineWidth = charWidth;
									lineWidthAtLastSpace = -1;
									prevCharByte = -1;
								}
							}
							// A hyphen becomes a break point only after the overflow check, so the
							// break falls after it and the hyphen stays on the earlier line.
							if (45 == charByte) {
								spaceSkipAdjustment = 0;
								lineWidthAtLastSpace = charIdx;
								lineWidthBeforeLastSpace = lineWidth;
							}
						}
					}
				}
			}
			// Text left after the last break becomes the final line. Text ending exactly in <br>
			// adds no empty line.
			if (text.length() > lineStart) {
				outLines[lineCount] = text.substring(lineStart,
						text.length());
				lineCount++;
			}
			return lineCount;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "aad.y("
					+ ')');
		}
	}

	/**
	 * Reads four consecutive int-stack entries starting at the position derived from the lowered
	 * stack size, and passes them to the world handle's drawSprite. The fourth entry goes right
	 * after the coordinates and the third goes last before the byte argument.
	 */
	static final void executeDrawSprite(ScriptState actor, byte ignored) {
		try {
			// The size field is kept scaled. Every index below multiplies it by the same constant
			// before use.
			actor.intStackSize -= 1997820148;
			int drawSpriteX = actor.intStack[(actor.intStackSize * -177921259)];
			int drawSpriteY = actor.intStack[(-177921259 * actor.intStackSize + 1)];
			int spriteWidth = actor.intStack[(-177921259 * actor.intStackSize + 2)];
			int spriteHeight = actor.intStack[(-177921259 * actor.intStackSize + 3)];
			Platform.worldHandle.drawSprite(TypeFlags.eighthInstance, drawSpriteX, drawSpriteY, spriteHeight,
				ComponentType.groupSix.getPackedIdFor(2031079398), ConstantTag.defaultTag,
					0.0F, 0.0F, null, 0, 256,
					spriteWidth, (byte) 121);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "aad.vh("
					+ ')');
		}
	}

	/**
	 * When the session id, after scaling, is not -1, readiness comes from
	 * TextureLoader.checkSessionReady. Otherwise it comes from matching the stored username and
	 * password through ValueCache.
	 */
	static boolean isFontReady(int ignored) {
		try {
			if (ClientConfig.sessionId * -1532020937 != -1) {
				return TextureLoader.checkSessionReady(-642921800);
			} else {
				return ValueCache.matchCredentials(ClientConfig.username,
						ClientConfig.password, -892367486);
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "aad.i("
					+ ')');
		}
	}

	/**
	 * Reads a value and a bit index from the int stack, sets that bit, and writes the result back
	 * as the new top.
	 */
	static final void executeBitOr(ScriptState actor, int ignored) {
		try {
			actor.intStackSize -= -1148573574;
			int a = actor.intStack[(-177921259 * actor.intStackSize)];
			int bitIndex = actor.intStack[(-177921259 * actor.intStackSize + 1)];
			// Java uses only the low five bits of the shift count. For example, a=5 with bit 1
			// gives 7, and a bit index of 33 acts like 1.
			a |= 1 << bitIndex;
			// Raises the scaled stack size and then writes one slot below it, so the result lands
			// where the popped value was.
			actor.intStack[(-177921259 * (actor.intStackSize += 1573196861) - 1)] = a;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aad.adk(" + ')');
		}
	}
}
