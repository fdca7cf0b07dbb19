/*
 * A plain LinkedNode holding a tile's position, flags, count, yaw and a persistence flag.
 */
package com.allabex;

public class TileEntry extends LinkedNode {

	public int posZ;
	public int posX;
	public int posY;
	public int flagBits;
	public int count;
	public int extraIndex;
	public boolean persistent;
	public short yaw;
	public static final int ENTRY_MASK = 8191;
	public static final int ENTRY_SHIFT = 12;

	TileEntry() {
	}

}
