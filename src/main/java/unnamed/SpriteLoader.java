/*
 * Decodes sprite archives into arrays of SpriteData, and offers loaders that fetch the raw bytes
 * from a SpawnParams either by one id (readGroupFile) or by a group and file pair (getFile). Each
 * loader returns null when no bytes come back. Otherwise it passes the bytes to decodeSprites, and
 * the single-sprite loaders return element 0. decodeSprites reads a trailer at the end of the data
 * first, then either palette-indexed frames or direct-colour frames.
 */
package unnamed;

public class SpriteLoader {
	static final int TYPE_FLAT = 0;
	static final int TYPE_PALETTE = 1;
	static final int FORMAT_DIRECT = 0;
	
	public static SpriteData[] loadSpritesById(SpawnParams loader, int spriteId) {
		byte[] data = loader.readGroupFile(spriteId, -304948853);
		
		if (data == null) {
			return null;
		} else {
			return decodeSprites(data);
		}
	}
	
	/**
	 * Returns only the first decoded sprite; a trailer count of 0 makes the [0] access throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static SpriteData loadSingleSprite(SpawnParams indexGroup, int spriteGroupSlot, int spriteIndex) {
		byte[] data = indexGroup.getFile(spriteGroupSlot, spriteIndex, -1818865369);
		
		if (data == null) {
			return null;
		} else {
			return decodeSprites(data)[0];
		}
	}
	
	public static SpriteData[] loadSpriteArray(SpawnParams loader, int group, int file) {
		byte[] data = loader.getFile(group, file, -1300871050);
		
		if (data == null) {
			return null;
		} else {
			return decodeSprites(data);
		}
	}
	
	public static SpriteData loadFirstSprite(SpawnParams indexGroup, int spriteGroup) {
		byte[] data = indexGroup.readGroupFile(spriteGroup, 190745475);
		
		if (data == null) {
			return null;
		} else {
			return decodeSprites(data)[0];
		}
	}
	
	public static SpriteData[] loadSpriteList(SpawnParams loader, int spriteId) {
		byte[] spriteData = loader.readGroupFile(spriteId, -1415728172);
		if (spriteData == null) {
			return null;
		} else {
			return decodeSprites(spriteData);
		}
	}
	
	/**
	 * The last two bytes hold the sprite count in their low 15 bits and the encoding in the top
	 * bit. Example: 0x8003 gives encoding 1 and three sprites, while 0x0003 gives three palette
	 * sprites.
	 */
	public static SpriteData[] decodeSprites(byte[] data) {
		BufferReader reader = new BufferReader(data);
		reader.position = (data.length - 2) * 1559713579;
		int spriteCount = reader.readUnsignedShort((byte) 0);
		int encoding = spriteCount >> 15;
		spriteCount &= 32767;
		SpriteFrameData[] spriteList;
		if (encoding == TYPE_FLAT) { // === 0
			spriteList = new SpriteFrameData[spriteCount];
			
			for (int i = 0; i < spriteCount; ++i) {
				spriteList[i] = new SpriteFrameData();
			}
			
			// The flat trailer is 7 + 8 * count bytes long: canvas width and height, a
			// palette-size byte, four 2-byte arrays (x offsets, y offsets, widths, heights), then
			// the 2-byte count. Example: for 3 sprites it starts 31 bytes before the end.
			reader.position = (data.length - 7 - spriteCount * 8) * 1559713579;
			int canvasWidth = reader.readUnsignedShort((byte) 0);
			int canvasHeight = reader.readUnsignedShort((byte) 0);
			int paletteSize = (reader.readUnsignedByte(1198909301) & 255) + 1;
			int value;
			for (int i = 0; i < spriteCount; ++i) {
				value = reader.readUnsignedShort((byte) 0);
				spriteList[i].offsetX = value;
			}
			
			for (int i = 0; i < spriteCount; ++i) {
				value = reader.readUnsignedShort((byte) 0);
				spriteList[i].offsetY = value;
			}
			
			for (int i = 0; i < spriteCount; ++i) {
				value = reader.readUnsignedShort((byte) 0);
				spriteList[i].width = value;
			}
			
			for (int i = 0; i < spriteCount; ++i) {
				value = reader.readUnsignedShort((byte) 0);
				spriteList[i].height = value;
			}
			
			for (int i = 0; i < spriteCount; ++i) {
				SpriteFrameData sprite = spriteList[i];
				// The pads are what remains of the shared canvas on the right and bottom; they are
				// negative if a sprite overruns the canvas.
				sprite.rightPad = canvasWidth - sprite.width - sprite.offsetX;
				sprite.bottomPad = canvasHeight - sprite.height - sprite.offsetY;
			}
			
			// The palette's 3-byte colours sit just before the trailer, one for each index from 1
			// up. Index 0 is never read and stays 0.
			reader.position = (data.length - 7 - spriteCount * 8 - (paletteSize - 1) * 3) * 1559713579;
			int[] paletteRGBs = new int[paletteSize];
			
			int dst;
			int red;
			for (dst = 1; dst < paletteSize; ++dst) {
				red = reader.readMediumBE((byte) 85);
				// A stored colour of 0 becomes 1, so index 0 is the only palette entry holding 0.
				if (red == 0) {
					red = 1;
				}
				
				paletteRGBs[dst] = red;
			}
			
			// All sprites share one palette array instance.
			for (dst = 0; dst < spriteCount; ++dst) {
				spriteList[dst].palette = paletteRGBs;
			}
			
			// Pixel data starts at offset 0, with a flag byte before each sprite. Bit 0 means the
			// bytes come column by column; bit 1 means an alpha plane follows the indices.
			reader.position = 0;
			
			for (dst = 0; dst < spriteCount; ++dst) {
				SpriteFrameData sprite = spriteList[dst];
				int pixelCount = sprite.width * sprite.height;
				sprite.pixels = new byte[pixelCount];
				red = reader.readUnsignedByte(1966707055);
				int k;
				if ((red & 2) == 0) {
					if ((red & 1) == 0) {
						for (k = 0; k < pixelCount; ++k) {
							sprite.pixels[k] = reader.readByte((byte) 47);
						}
					} else {
						// Column-major input is written into row-major storage, so the result is
						// laid out the same way as in the bit-0-clear case.
						for (k = 0; k < sprite.width; ++k) {
							for (int y = 0; y < sprite.height; ++y) {
								sprite.pixels[k + y * sprite.width] = reader.readByte((byte) -6);
							}
						}
					}
				} else {
					// Set when any alpha byte is not fully opaque
					k = 0;
					sprite.alpha = new byte[pixelCount];
					
					int x;
					int y;
					if ((red & 1) == 0) {
						for (x = 0; x < pixelCount; ++x) {
							sprite.pixels[x] = reader.readByte((byte) -10);
						}
						
						for (x = 0; x < pixelCount; ++x) {
							sprite.alpha[x] = reader.readByte((byte) 67);
							k |= sprite.alpha[x] != -1 ? 1 : 0;
						}
					} else {
						for (x = 0; x < sprite.width; ++x) {
							for (y = 0; y < sprite.height; ++y) {
								sprite.pixels[x + y * sprite.width] = reader.readByte((byte) 26);
							}
						}
						
						for (x = 0; x < sprite.width; ++x) {
							for (y = 0; y < sprite.height; ++y) {
								sprite.alpha[x + y * sprite.width] = reader.readByte((byte) 11);
								k |= sprite.alpha[x + y * sprite.width] != -1 ? 1 : 0;
							}
						}
					}
					
					// The alpha array is dropped when every byte was -1 (0xFF), leaving only the
					// index pixels.
					if (k == 0) {
						sprite.alpha = null;
					}
				}
			}
			
			return spriteList;
		} else {
			// Direct-colour frames start at offset 0 with a format byte. Format 0 then has an
			// alpha flag byte, and a width and height shared by every frame.
			SpriteFrameSource[] frameList = new SpriteFrameSource[spriteCount];
			reader.position = 0;
			int format = reader.readUnsignedByte(1456357017);
			if (format == 0) { // === 0
				boolean hasAlpha = reader.readUnsignedByte(907256361) == 1;
				int width = reader.readUnsignedShort((byte) 0);
				int height = reader.readUnsignedShort((byte) 0);
				
				for (int k = 0; k < spriteCount; ++k) {
					int[] pixels = new int[width * height];
					
					for (int p = 0; p < width * height; ++p) {
						// Each colour takes 3 bytes with the top byte forced to 0xFF. The result
						// -65281 is turned into 0, and every other value stays opaque.
						pixels[p] = 0xff000000 | reader.readMediumBE((byte) -5);
						if (pixels[p] == -65281) {
							pixels[p] = 0;
						}
					}
					
					// When the flag is set, each frame's alpha bytes follow its own colours and
					// replace the top byte of each pixel.
					if (hasAlpha) {
						for (int p = 0; p < width * height; ++p) {
							pixels[p] &= 16777215;
							pixels[p] |= reader.readUnsignedByte(480071483) << 24;
						}
					}
					
					frameList[k] = new SpriteFrameSource(width, height, pixels);
				}
				
				return frameList;
			} else if (format == 1) { // === 1
				// Format 1 is rejected with UnsupportedOperationException, and any other value
				// with a plain RuntimeException.
				throw new UnsupportedOperationException();
			} else {
				throw new RuntimeException();
			}
		}
	}
	
	/**
	 * Always throws, so the loader is used only through its static methods.
	 */
	SpriteLoader() throws Throwable {
		throw new Error();
	}
	
	/**
	 * Returns only the first decoded sprite; an empty sprite list makes this throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static SpriteData loadSpriteByKey(SpawnParams loader, int spriteGroup, int spriteFile) {
		byte[] spriteData = loader.getFile(spriteGroup, spriteFile, -1954457664);
		if (spriteData == null) {
			return null;
		} else {
			SpriteData[] sprites = decodeSprites(spriteData);
			return sprites[0];
		}
	}
	
	public static SpriteData[] loadSpriteSet(SpawnParams loader, int groupId, int fileId) {
		byte[] spriteData = loader.getFile(groupId, fileId, -1606009608);
		
		if (spriteData == null) {
			return null;
		} else {
			return decodeSprites(spriteData);
		}
	}
	
	public static SpriteData[] loadSpritesByPair(SpawnParams indexGroup, int indexFile, int spriteId) {
		byte[] data = indexGroup.getFile(indexFile, spriteId, -1661497111);
		if (data == null) {
			return null;
		} else {
			return decodeSprites(data);
		}
	}
	
	public static SpriteData[] loadSpritesAlt(SpawnParams loader, int spriteId) {
		byte[] data = loader.readGroupFile(spriteId, -316235296);
		if (data == null) {
			return null;
		} else {
			return decodeSprites(data);
		}
	}
	
	public static SpriteData[] loadSpritesSecond(SpawnParams loader, int spriteId) {
		byte[] data = loader.readGroupFile(spriteId, -599056507);
		if (data == null) {
			return null;
		} else {
			return decodeSprites(data);
		}
	}
	
	public static SpriteData[] loadSpritesThird(SpawnParams indexGroup, int spriteId) {
		byte[] data = indexGroup.readGroupFile(spriteId, -678920101);
		if (data == null) {
			return null;
		} else {
			return decodeSprites(data);
		}
	}
	
	public static SpriteData[] loadSpritesFourth(SpawnParams indexGroup, int spriteId) {
		byte[] data = indexGroup.readGroupFile(spriteId, 710983070);
		if (data == null) {
			return null;
		} else {
			return decodeSprites(data);
		}
	}
}
