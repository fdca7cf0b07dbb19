package com.allabex;

/**
 * Buffers are sized for blocks of up to 18002 bytes, an alphabet of 258 symbols and 6 coding
 * tables.
 */
public final class Bzip2State {
	byte[] inputBuffer;
	byte[] outputBuffer;
	int bitBuffer;
	int bytesRead;
	byte lastByte;
	int maxBlockSize;
	int maxGroups;
	int blockSizeLimit = 16;
	int blockCount;
	byte[] selectorMtf;
	int bitCount;
	int bitPos;
	int nSelectors;
	int groupSize;
	int[][] codeLengths;
	int nInUse;
	int tableIndex;
	int[] groupBase;
	int runLength;
	int maxBlockLimit = 4096;
	int mtfPos;
	int[] unzftab;
	int blockIndex;
	int[] cftab;
	int nblock;
	boolean[] inUse;
	boolean[] inUse16;
	int origPtr;
	byte[] mtfSymbols;
	int[] groupPerm;
	byte[] blockBytes;
	byte[] blockOut;
	byte[][] tableLengths;
	int[][] tableLimit;
	int[][] tablePerm;
	int nextIn;
	int maxAlphaSize = 258;
	int alphaSize;
	public static int instanceCount;

	Bzip2State() {
		maxAlphaSize = 258;
		maxGroups = 6;
		groupSize = 50;
		maxBlockSize = 18002;
		runLength = 0;
		bytesRead = 0;
		unzftab = new int[256];
		cftab = new int[257];
		inUse = new boolean[256];
		inUse16 = new boolean[16];
		selectorMtf = new byte[256];
		mtfSymbols = new byte[4096];
		groupPerm = new int[16];
		blockBytes = new byte[18002];
		blockOut = new byte[18002];
		tableLengths = new byte[6][258];
		tableLimit = new int[6][258];
		tablePerm = new int[6][258];
		codeLengths = new int[6][258];
		groupBase = new int[6];
	}

	/**
	 * Reuses the stored entry or creates a new one. Both indices are always overwritten with the
	 * current defaults. The put also stores entries that were just created.
	 */
	public static void updateEntry(int key, int value) {
		ScriptOpHandlers c = ((ScriptOpHandlers) ObjectLookupSub1.entries.get(key));
		if (c == null)
			c = new ScriptOpHandlers();
		c.secondaryIndex = 1602168207 * ObjectLookupSub1.defaultHealthScale;
		c.primaryIndex = ObjectLookupSub1.defaultHealth * 424922397;
		ObjectLookupSub1.entries.put(key, c);
	}
}
