/*
 * Holds the working buffers and tables for a bzip2 block decoder. The constructor sizes them to
 * the format's limits: a 258-symbol alphabet, six coding tables each with its own limit, base and
 * permutation arrays, 18002 selectors and 50-symbol groups. The fields are package-private and no
 * method here reads them. updateEntry is a separate static helper that works on a shared map.
 */
package com.allabex;

public final class Bzip2State {
	byte[] inputBuffer;
	byte[] outputBuffer;
	int bitBuffer;
	int bytesRead;
	byte runByte;
	int maxBlockSize;
	int maxGroups;
	int blockSizeLimit = 16;
	int outputCount;
	byte[] mtfSymbols;
	int bitCount;
	int inputRemaining;
	int remaining;
	int groupSize;
	int[][] baseTable;
	int symbolsInUse;
	int tIndex;
	int[] minLens;
	int pendingRun;
	int maxBlockLimit = 4096;
	int currentSymbol;
	int[] byteCounts;
	int outPos;
	int[] cumulativeCounts;
	int blockLength;
	boolean[] symbolInUse;
	boolean[] groupUsed;
	int origPtr;
	byte[] mtfBuffer;
	int[] mtfBase;
	byte[] selectorMtf;
	byte[] selectors;
	byte[][] codeLengths;
	int[][] limitTable;
	int[][] permTable;
	int inputPos;
	int maxAlphaSize = 258;
	int alphaSize;
	public static int instanceCount;

	/**
	 * Allocates every table up front, so decoding needs no per-block allocation.
	 */
	Bzip2State() {
		maxAlphaSize = 258;
		maxGroups = 6;
		groupSize = 50;
		maxBlockSize = 18002;
		pendingRun = 0;
		bytesRead = 0;
		byteCounts = new int[256];
		cumulativeCounts = new int[257];
		symbolInUse = new boolean[256];
		groupUsed = new boolean[16];
		mtfSymbols = new byte[256];
		mtfBuffer = new byte[4096];
		mtfBase = new int[16];
		selectorMtf = new byte[18002];
		selectors = new byte[18002];
		codeLengths = new byte[6][258];
		limitTable = new int[6][258];
		permTable = new int[6][258];
		baseTable = new int[6][258];
		minLens = new int[6];
	}

	/**
	 * Looks up key in WorldMapRenderer.healthBarIds, creating an entry if none is there, and sets
	 * both index fields from WorldMapRenderer's defaults. It then puts the entry back, so a
	 * missing key gains an entry and an existing one is reset in place.
	 */
	public static void updateEntry(int key, int value) {
		ScriptOpHandlers c = ((ScriptOpHandlers) WorldMapRenderer.healthBarIds.get(key));
		if (c == null)
			c = new ScriptOpHandlers();
		c.secondaryIndex = 1602168207 * WorldMapRenderer.defaultHealthScale;
		c.primaryIndex = WorldMapRenderer.defaultHealth * 424922397;
		WorldMapRenderer.healthBarIds.put(key, c);
	}
}
