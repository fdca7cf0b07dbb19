/*
 * Holds a tile position, sizes, an anchor and a flag. The constructor narrows three ints to short
 * and one to byte, so 70000 becomes 4464 as a short, and it ignores dummy and unusedFlag.
 */
package com.allabex;

public class TileRecord {
	int sizeX;
	int sizeY;
	byte byteA;
	int anchorX;
	short shortA;
	short shortB;
	boolean flag;
	short shortC;
	int tileX;
	int tileY;

	TileRecord(int tileX, int sizeX, int sizeY, int anchorX, int valueA, int valueB, int valueC, int dummy, int byteVal, boolean unusedFlag, boolean flagVal, int tileY) {
		this.tileX = tileX;
		this.sizeX = sizeX;
		this.sizeY = sizeY;
		this.anchorX = anchorX;
		this.shortA = (short) valueA;
		this.shortB = (short) valueB;
		this.shortC = (short) valueC;
		this.byteA = (byte) byteVal;
		this.flag = flagVal;
		this.tileY = tileY;
	}

}
