/*
 * Loads sprite files from a GameClock archive and decodes them into rasterizers. Each loader
 * fetches bytes by group, or by group and file, and returns null when none come back. Otherwise it
 * returns either all of decodeSprites' result or just its first element. decodeSprites picks its
 * layout from a two-byte trailer: palette-indexed with metadata at the end, or direct colour read
 * from the start.
 */
package com.allabex;

public class SpriteDecoder {

	static final int FORMAT_PLAIN = 0;

	static final int FLAG_NONE = 0;

	static final int FORMAT_INDEXED = 1;
	public static AbstractRasterizer[] loadSpriteArray(GameClock archive, int i) {
		byte[] bs = archive.getSingleFile(i, -304948853);
		if (bs == null) {
			return null;
		}
		return decodeSprites(bs);
	}

	/**
	 * Takes only the first decoded sprite; if the trailer's count is zero, the empty array makes
	 * this index throw ArrayIndexOutOfBoundsException.
	 */
	public static AbstractRasterizer loadSprite(GameClock archive, int i, int fileId) {
		byte[] bs = archive.getFileData(i, fileId, -1818865369);
		if (bs == null) {
			return null;
		}
		return decodeSprites(bs)[0];
	}

	public static AbstractRasterizer[] loadSpriteArrayAt(GameClock archive, int i, int fileId) {
		byte[] bs = archive.getFileData(i, fileId, -1300871050);
		if (bs == null) {
			return null;
		}
		return decodeSprites(bs);
	}

	public static AbstractRasterizer loadFirstSprite(GameClock archive, int i) {
		byte[] bs = archive.getSingleFile(i, 190745475);
		if (bs == null) {
			return null;
		}
		return decodeSprites(bs)[0];
	}

	public static AbstractRasterizer[] loadSpriteArrayById(GameClock archive, int i) {
		byte[] bs = archive.getSingleFile(i, -1415728172);
		if (bs == null) {
			return null;
		}
		return decodeSprites(bs);
	}
	
	public static AbstractRasterizer[] decodeSprites(byte[] data) {
		Buffer packet = new Buffer(data);
		// the header is stored in the last two bytes of the data
		packet.position = (data.length - 2) * 1559713579;
		// Bit 15 and up select the layout and the low 15 bits give the sprite count; for example
		// 0x0003 means three palette-indexed sprites, while any value with bit 15 set takes the
		// direct-colour path.
		int trailerOffset = packet.getShortLEF((byte) 0);
		int format = trailerOffset >> 15;
		int count = trailerOffset & 0x7fff;
		if (format == FORMAT_PLAIN) {
			IndexedImageData[] sprites = new IndexedImageData[count];
			for (int i = 0; i < count; i++) {
				sprites[i] = new IndexedImageData();
			}
			// Seven bytes cover full width, full height, the palette-size byte and the trailer,
			// and each sprite adds eight bytes for its four shorts, so with three sprites the
			// block starts 31 bytes from the end.
			packet.position = (data.length - 7 - count * 8) * 1559713579;
			int fullWidth = packet.getShortLEF((byte) 0);
			int fullHeight = packet.getShortLEF((byte) 0);
			int paletteLen = (packet.getUByte(1198909301) & 0xff) + 1;
			for (int i = 0; i < count; i++) {
				sprites[i].offsetX = packet.getShortLEF((byte) 0);
			}
			for (int i = 0; i < count; i++) {
				sprites[i].offsetY = packet.getShortLEF((byte) 0);
			}
			for (int i = 0; i < count; i++) {
				sprites[i].width = packet.getShortLEF((byte) 0);
			}
			for (int i = 0; i < count; i++) {
				sprites[i].height = packet.getShortLEF((byte) 0);
			}
			for (int i = 0; i < count; i++) {
				IndexedImageData sprite = sprites[i];
				sprite.padRight = fullWidth - sprite.width - sprite.offsetX;
				sprite.padBottom = fullHeight - sprite.height - sprite.offsetY;
			}
			// Palette colours are three bytes each and lie just before the metadata; entry 0 is
			// not stored and stays 0, and a stored colour of 0 becomes 1 so that only index 0
			// holds 0.
			packet.position = (data.length - 7 - count * 8 - (paletteLen - 1) * 3) * 1559713579;
			int[] palette = new int[paletteLen];
			for (int i = 1; i < paletteLen; i++) {
				palette[i] = packet.getMedium((byte) 85);
				if (palette[i] == 0) {
					palette[i] = 1;
				}
			}
			for (int i = 0; i < count; i++) {
				sprites[i].palette = palette;
			}
			// Pixel data runs sprite after sprite from offset 0, each led by a flags byte: bit 1
			// adds an alpha plane after the colour indices, and bit 0 means both planes are stored
			// column by column and rewritten here in row-major order.
			packet.position = 0;
			for (int i = 0; i < count; i++) {
				IndexedImageData sprite = sprites[i];
				int pixelCount = sprite.width * sprite.height;
				sprite.pixels = new byte[pixelCount];
				int flags = packet.getUByte(1966707055);
				if ((flags & 2) == 0) {
					if ((flags & 1) == 0) {
						for (int j = 0; j < pixelCount; j++) {
							sprite.pixels[j] = packet.getRawByte((byte) 47);
						}
					} else {
						for (int x = 0; x < sprite.width; x++) {
							for (int y = 0; y < sprite.height; y++) {
								sprite.pixels[x + y * sprite.width] = packet.getRawByte((byte) -6);
							}
						}
					}
				} else {
					int hasAlpha = 0;
					sprite.alpha = new byte[pixelCount];
					if ((flags & 1) == 0) {
						for (int j = 0; j < pixelCount; j++) {
							sprite.pixels[j] = packet.getRawByte((byte) -10);
						}
						for (int j = 0; j < pixelCount; j++) {
							hasAlpha |= (sprite.alpha[j] = packet.getRawByte((byte) 67)) != -1 ? 1 : 0;
						}
					} else {
						for (int x = 0; x < sprite.width; x++) {
							for (int y = 0; y < sprite.height; y++) {
								sprite.pixels[x + y * sprite.width] = packet.getRawByte((byte) 26);
							}
						}
						for (int x = 0; x < sprite.width; x++) {
							for (int y = 0; y < sprite.height; y++) {
								hasAlpha |= (sprite.alpha[x + y * sprite.width] = packet.getRawByte((byte) 11)) != -1 ? 1 : 0;
							}
						}
					}
					// An alpha plane whose bytes are all 0xff (-1 as a signed byte) is dropped to
					// null.
					if (hasAlpha == 0) {
						sprite.alpha = null;
					}
				}
			}
			return sprites;
		}
		ArgbRasterizer[] sprites = new ArgbRasterizer[count];
		packet.position = 0;
		int type = packet.getUByte(1456357017);
		if (type == FLAG_NONE) {
			// One header gives an alpha flag, width and height shared by every sprite; each sprite
			// then holds width times height three-byte colours, followed by as many alpha bytes
			// when the flag is 1.
			int hasAlpha = packet.getUByte(907256361) == 1 ? 1 : 0;
			int w = packet.getShortLEF((byte) 0);
			int h = packet.getShortLEF((byte) 0);
			for (int i = 0; i < count; i++) {
				int[] pixels = new int[w * h];
				for (int j = 0; j < w * h; j++) {
					pixels[j] = 0xff000000 | packet.getMedium((byte) -5);
					// opaque magenta marks a transparent pixel
					if (pixels[j] == -65281) {
						pixels[j] = 0;
					}
				}
				if (hasAlpha != 0) {
					for (int j = 0; j < w * h; j++) {
						// Stored alpha replaces the forced opaque top byte, so a pixel cleared by
						// the magenta test keeps RGB 0 with the stored alpha.
						pixels[j] &= 0xffffff;
						pixels[j] |= packet.getUByte(480071483) << 24;
					}
				}
				sprites[i] = new ArgbRasterizer(w, h, pixels);
			}
			return sprites;
		}
		if (type == FORMAT_INDEXED) {
			// A type byte of 1 raises UnsupportedOperationException and any other nonzero type a
			// RuntimeException.
			throw new UnsupportedOperationException();
		}
		throw new RuntimeException();
	}
	/**
	 * First sprite of file fileId in group i, or null when the archive returns no data.
	 */
	public static AbstractRasterizer loadFirstSpriteAt(GameClock archive, int i, int fileId) {
		byte[] bs = archive.getFileData(i, fileId, -1954457664);
		if (bs == null) {
			return null;
		}
		return decodeSprites(bs)[0];
	}
	public static AbstractRasterizer[] loadSpriteArrayGroup(GameClock archive, int i, int fileId) {
		byte[] data = archive.getFileData(i, fileId, -1606009608);
		if (data == null) {
			return null;
		}
		return decodeSprites(data);
	}

	public static AbstractRasterizer[] loadSpriteArrayIndexed(GameClock archive, int i, int fileId) {
		byte[] bs = archive.getFileData(i, fileId, -1661497111);
		if (bs == null) {
			return null;
		}
		return decodeSprites(bs);
	}
	/**
	 * Any attempt to instantiate fails with an Error.
	 */
	SpriteDecoder() throws Throwable {
		throw new Error();
	}

	public static AbstractRasterizer[] loadSpriteArrayFile(GameClock archive, int i) {
		byte[] bs = archive.getSingleFile(i, -316235296);
		if (bs == null) {
			return null;
		}
		return decodeSprites(bs);
	}

	public static AbstractRasterizer[] loadSpriteArrayEntry(GameClock archive, int i) {
		byte[] bs = archive.getSingleFile(i, -599056507);
		if (bs == null) {
			return null;
		}
		return decodeSprites(bs);
	}

	public static AbstractRasterizer[] loadSpriteArrayBlock(GameClock archive, int i) {
		byte[] bs = archive.getSingleFile(i, -678920101);
		if (bs == null) {
			return null;
		}
		return decodeSprites(bs);
	}

	public static AbstractRasterizer[] loadSpriteArrayChunk(GameClock archive, int i) {
		byte[] bs = archive.getSingleFile(i, 710983070);
		if (bs == null) {
			return null;
		}
		return decodeSprites(bs);
	}
}
