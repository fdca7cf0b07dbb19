/*
 * Reads the header of a packed block from a Buffer: a compression byte resolved against the
 * CompressionType list, an uncompressed length, and a compressed length that is read only for
 * compressed data. Each getter derives a length from its stored field, and getters with the same
 * expression return the same value. Static helpers alongside push a player value onto a script
 * stack and walk every scene tile to apply flags to its objects. Others pick a rotation table
 * entry, encode text as Windows-1252 bytes and set a player timer from two script ints.
 */
package com.allabex;

public class PackedFileHeader {
	CompressionType compression;
	int uncompressedLength;
	int compressedLength;

	/**
	 * Reads in order one byte, one int, and a second int only when the type is not UNCOMPRESSED,
	 * so the buffer position after construction depends on the type.
	 */
	PackedFileHeader(Buffer buffer) {
		compression = (CompressionType) (ClanUtils.findById
			(CompressionType.getValuesByPriority((byte) 19),
			 buffer.getUByte(698676340), (byte) -2));
		uncompressedLength
			= buffer.getIntReversed((byte) -39) * 1001525191;
		// Uncompressed data has no stored compressed length, so it is derived from the
		// uncompressed one instead.
		if (compression != CompressionType.UNCOMPRESSED)
			compressedLength
				= buffer.getIntReversed((byte) 40) * -1263133935;
		else
			compressedLength = uncompressedLength * 1021587047;
	}

	int getCompressedLength() {
		return 1100363249 * compressedLength;
	}

	int getUncompressedLength(int i) {
		return -406519305 * uncompressedLength;
	}

	int getCompressedLength(byte i) {
		return 1100363249 * compressedLength;
	}

	CompressionType getCompression() {
		return compression;
	}

	int getUncompressedLength() {
		return uncompressedLength * -406519305;
	}

	CompressionType getCompressionType(int i) {
		return compression;
	}

	int getUncompressedSize() {
		return uncompressedLength * -406519305;
	}

	int getDecompressedLength() {
		return uncompressedLength * -406519305;
	}

	CompressionType getCompressionType() {
		return compression;
	}

	int getCompressedSize() {
		return 1100363249 * compressedLength;
	}

	int getDecompressedSize() {
		return -406519305 * uncompressedLength;
	}

	/**
	 * The same amount is taken from intStackSize and added back, so the size ends unchanged while
	 * the local player's detail value is written into the slot computed from it.
	 */
	static final void executeGetValue(ScriptState script, byte i) {
		script.intStackSize
			-= 1573196861;
		script.intStack
			[(script.intStackSize += 1573196861) * -177921259 - 1]
			= (CipherUtils.localPlayer
				   .getDetails((short) 1335)
				   .getValue(-1050205421));
	}

	/**
	 * Resets visibleCount to zero first; the world's sizes, tile flags, scene and scene flags are
	 * fetched once and reused for every tile.
	 */
	static void updateTileVisibility(int planeIndex, int i) {
		TileVisibility.visibleCount = 0;
		int tileCountX = client.world.getSizeX((byte) 7);
		int tileCountY = client.world.getSizeY(-1243530192);
		ViewState viewState
			= client.world.getTileFlags((byte) -1);
		CollisionMap collisionMap
			= client.world.getScene(-1966929296);
		SceneFlags sceneFlags
			= client.world.getSceneFlags(1665813179);
		// Levels run from minLevel up to planeIndex + 1 and never past 3, so planeIndex 2 checks
		// levels 2 and 3, and planeIndex 3 checks only level 3.
		int minLevel = planeIndex;
		// pathX[0] and pathY[0] shifted right by 3 index ChunkFlags.marked, so a position of 20
		// gives index 2. When that entry is in range and true, checking starts from level 0, so
		// planeIndex 1 then checks levels 0, 1 and 2.
		if (null != CipherUtils.localPlayer) {
			int tileX
				= (CipherUtils.localPlayer
				   .pathX[0]) >> 3;
			int tileY
				= (CipherUtils.localPlayer
				   .pathY[0]) >> 3;
			if ((tileX >= 0
					 && tileX < ChunkFlags.marked.length)
					&& (tileY >= 0
						&& tileY < (ChunkFlags.marked[tileX]
									    .length))
					&& (ChunkFlags.marked[tileX][tileY]))
				minLevel = 0;
		}
		for (int tx = 0; tx < tileCountX; tx++) {
			for (int ty = 0; ty < tileCountY; ty++) {
				// The || chain short-circuits. On a level at or above planeIndex whose tile is not
				// visible, no applyFlags call is made. Otherwise the first applyFlags that returns
				// true skips the rest, so wall, scenery, ground decor and wall decor are tried in
				// that order.
				for (int level = minLevel;
					 (level <= planeIndex + 1
					  && level <= 3); level++) {
					// the checks run only for their side effects; the branch is empty
					if ((level >= planeIndex
						&& !(viewState.isTileVisible
							 (planeIndex, level, tx, ty, -866683055)))
							|| TileUtil.applyFlags
							(((Drawable)
							  (collisionMap.getWall
							   (level, tx, ty, 335883973))),
							 sceneFlags, tx, ty, -985929537)
							|| TileUtil.applyFlags((Drawable)
												(collisionMap.getScenery
												 (level, tx, ty,
												  (client
													   .renderer),
												  (byte) 41)),
												sceneFlags, tx, ty,
												-985929537)
							|| TileUtil.applyFlags((Drawable)
												(collisionMap.getGroundDecor
												 (level, tx, ty, 1133573098)),
												sceneFlags, tx, ty,
												-985929537)
							|| (TileUtil.applyFlags
							 (((Drawable)
							   (collisionMap.getWallDecor
								(level, tx, ty, (byte) 61))),
							  sceneFlags, tx, ty, -985929537))) {
					}
				}
			}
		}
	}

	/**
	 * rotation & 3 keeps the index in 0 to 3, so rotation 5 reads entry 1 and -1 reads entry 3;
	 * ANGLED and ANGLED_REVERSED use the high table, and every other type uses the low one.
	 */
	static int getRotatedOffset(int type, int rotation, int i) {
		if (type == ScopeType.ANGLED.id * -278097007
				|| (type == ScopeType.ANGLED_REVERSED.id
					* -278097007))
			return DynamicWall.flagTableHigh[rotation & 3];
		return DynamicWall.flagTableLow[rotation & 3];
	}

	/**
	 * Characters 1 to 127 and 160 to 255 are copied as their own byte values, and the Windows-1252
	 * characters get their code in the 128 to 159 range. Everything else, including char 0,
	 * becomes 63, the code for '?', so the output is always exactly as long as the input.
	 */
	public static byte[] toCp1252Bytes(CharSequence charseq, short i) {
		int l = charseq.length();
		byte[] bytes = new byte[l];
		for (int index = 0; index < l; index++) {
			char c = charseq.charAt(index);
			if ((c <= '\000' || c >= '\u0080')
					&& (c < '\240' || c > 'ÿ')) {
				if (c == '€')
					bytes[index] = (byte) -128;
				else if (c == '‚')
					bytes[index] = (byte) -126;
				else if (c == 'ƒ')
					bytes[index] = (byte) -125;
				else if (c == '„')
					bytes[index] = (byte) -124;
				else if (c == '…')
					bytes[index] = (byte) -123;
				else if (c == '†')
					bytes[index] = (byte) -122;
				else if (c == '‡')
					bytes[index] = (byte) -121;
				else if (c == 'ˆ')
					bytes[index] = (byte) -120;
				else if (c == '‰')
					bytes[index] = (byte) -119;
				else if (c == 'Š')
					bytes[index] = (byte) -118;
				else if (c == '‹')
					bytes[index] = (byte) -117;
				else if (c == 'Œ')
					bytes[index] = (byte) -116;
				else if (c == 'Ž')
					bytes[index] = (byte) -114;
				else if (c == '‘')
					bytes[index] = (byte) -111;
				else if (c == '’')
					bytes[index] = (byte) -110;
				else if (c == '“')
					bytes[index] = (byte) -109;
				else if (c == '”')
					bytes[index] = (byte) -108;
				else if (c == '•')
					bytes[index] = (byte) -107;
				else if (c == '–')
					bytes[index] = (byte) -106;
				else if (c == '—')
					bytes[index] = (byte) -105;
				else if (c == '˜')
					bytes[index] = (byte) -104;
				else if (c == '™')
					bytes[index] = (byte) -103;
				else if (c == 'š')
					bytes[index] = (byte) -102;
				else if (c == '›')
					bytes[index] = (byte) -101;
				else if (c == 'œ')
					bytes[index] = (byte) -100;
				else if (c == 'ž')
					bytes[index] = (byte) -98;
				else if (c == 'Ÿ')
					bytes[index] = (byte) -97;
				else
					bytes[index] = (byte) 63;
			} else
				bytes[index] = (byte) c;
		}
		return bytes;
	}

	/**
	 * Reads two adjacent int stack slots as the timer arguments. If the local player has no timer,
	 * it returns with the stack already adjusted, so the two ints are consumed either way.
	 */
	static final void executeSendTimed(ScriptState script, int i) {
		script.intStackSize -= -1148573574;
		int first = script.intStack[-177921259 * script.intStackSize];
		int second
			= script.intStack[1 + -177921259 * script.intStackSize];
		if (null == CipherUtils.localPlayer
				.timer)
			return;
		CipherUtils.localPlayer.timer
		 .set(first, second, 1124985771);
	}
}
