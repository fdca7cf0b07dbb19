/*
 * Represents an actor that covers a rectangle of map tiles on one plane and answers queries about
 * that rectangle from the shared collision map. The attack, interact and follow checks pass the
 * type, the bounds and the caller's model to the map's walk-flag area test. Three gathering
 * methods share one body. While the inherited dirty flag is set, they rebuild a four-slot cache of
 * distinct envelope nodes from the packed tile words and may prune it against two neighbouring
 * tiles chosen by mode. They then copy the cache out. Three occupancy checks scan the rectangle
 * against the map's occupancy grid.
 */
package com.allabex;

public abstract class AreaObject extends ActorNode {
	/**
	 * Cache of at most four distinct envelope nodes; after each rebuild every slot past the count
	 * is null.
	 */
	TransitionNode[] buffer;
	/**
	 * Inclusive tile bounds of the area; the constructor narrows its int arguments to short.
	 */
	public short minX;
	public short minY;
	public short maxY;
	public boolean flagged;
	/**
	 * Zero keeps the cache as scanned; 1 and any other value pick different neighbour-tile pairs
	 * to prune it against.
	 */
	byte mode;
	// Ground level the area is tested on; the collision map checks it with the bounds below.
	byte type;
	// kept scaled by an obfuscation multiplier; the real count is 354120611 * bufferCount
	int bufferCount = 0;
	public short maxX;

	@Override
	boolean canAttack(AbstractRenderer2 c) {
		// The result comes from the walk flags' area test alone; the three such checks differ only
		// in the constant passed to getModel.
		return collisionMap.walkFlags.testArea(type, minX, maxX, minY,
				maxY, getModel(c, 677117032));
	}

	/**
	 * Does nothing for an area.
	 */
	void onUpdate() {
		/* empty */
	}

	@Override
	int collectObjectsAt(TransitionNode[] objects, int variant) {
		// The cache is rebuilt only while dirty is set; otherwise the previous result is copied
		// out unchanged, so whatever alters the tiles must set dirty again.
		if (dirty) {
			bufferCount = 0;
			// Bounds are clamped to the map; if minX exceeds maxX after clamping, the loops never
			// run and the count stays zero.
			int startX = Math.max(0, minX);
			int endX = Math.min(collisionMap.packedTiles[plane].length - 1,
					maxX);
			int startY = Math.max(0, minY);
			int endY = Math.min(
					collisionMap.packedTiles[plane][startX].length - 1, maxY);
			int firstY = startY;
			scan: for (/**/; startX <= endX; startX++) {
				for (int tileY = firstY; tileY <= endY; tileY++) {
					// Each tile word packs up to four 16-bit indices, lowest first; a zero index
					// ends the list, and index n names oscillators[n - 1]. For example, a word
					// holding 7 in its low 16 bits and 3 in the next 16 bits yields oscillators[6]
					// and then oscillators[2].
					long mask = collisionMap.packedTiles[plane][startX][tileY];
					long mask1 = 0L;
					while ((long) mask1 <= 48L) {
						int oscIndex = (int) (mask >>> (int) mask1 & 65535L);
						if (oscIndex <= 0)
							break;
						ToneOscillator collisionObject = collisionMap.oscillators[oscIndex - 1];
						boolean contains = false;
						// The linear search keeps the cache free of duplicates, since several
						// tiles of the area can point to the same envelope.
						for (int j = 0; j < 354120611 * bufferCount; j++) {
							if (collisionObject.envelope == buffer[j]) {
								contains = true;
								break;
							}
						}
						if (!contains) {
							// The scaled count after the add, minus one, is the slot for the new
							// envelope; once that count reaches four, the labelled break ends both
							// tile loops.
							buffer[(bufferCount += 1757829131)
									* 354120611 - 1] = collisionObject.envelope;
							if (354120611 * bufferCount == 4)
								break scan;
						}
						mask1 += 16L;
					}
				}
			}
			// Clearing the tail keeps nodes from an earlier, larger rebuild out of the cache.
			for (int j = 354120611 * bufferCount; j < 4; j++)
				buffer[j] = null;
			// The neighbour pair depends on the area's offset from the map origin. For example,
			// with mode 1, minX 10, minY 12, deltaX 3 and deltaY 5, the test 5 > 3 holds, so the
			// tiles checked are (10, 11) and (11, 12).
			if (mode != 0) {
				int deltaX = minX - collisionMap.originX * 195531851;
				int deltaY = minY - -604980009 * collisionMap.originZ;
				if (mode == 1) {
					if (deltaY > deltaX) {
						startX = minX;
						startY = minY - 1;
						endX = minX + 1;
						endY = minY;
					} else {
						startX = minX;
						startY = minY + 1;
						endX = minX - 1;
						endY = minY;
					}
				} else if (deltaY > -deltaX) {
					startX = minX;
					startY = minY - 1;
					endX = minX - 1;
					endY = minY;
				} else {
					startX = minX;
					startY = minY + 1;
					endX = minX + 1;
					endY = minY;
				}
				// drop buffered nodes found on neither of the two neighbouring tiles
				int pos = 0;
				// A node stays if either neighbour tile lists it: the first tile's indices are
				// walked until its word is used up, then the second tile's.
				while (pos < 354120611 * bufferCount) {
					long mask = collisionMap.packedTiles[plane][startX][startY];
					while (true) {
						if (mask == 0L) {
							long mask1 = collisionMap.packedTiles[plane][endX][endY];
							ToneOscillator collisionObject;
							do {
								if (mask1 == 0L) {
									// A node found on neither tile is removed by shifting the
									// later nodes left. Decrementing pos makes the pos++ below
									// land on the node that slid into this slot.
									for (int k = pos; k < 354120611 * bufferCount - 1; k++)
										buffer[k] = buffer[k + 1];
									bufferCount -= 1757829131;
									pos--;
									break;
								}
								collisionObject = collisionMap.oscillators[(int) ((mask1 & 65535L) - 1L)];
								mask1 >>>= 16;
							} while (buffer[pos] != collisionObject.envelope);
						} else {
							ToneOscillator collisionObject
									= collisionMap.oscillators[(int) ((mask & 65535L) - 1L)];
							mask >>>= 16;
							if (buffer[pos] != collisionObject.envelope)
								continue;
						}
						pos++;
						break;
					}
				}
			}
			// Cleared only after the prune, so the next call reuses this cache.
			dirty = false;
		}
		// The caller's array must have room for the count, which is at most four.
		for (int j = 0; j < 354120611 * bufferCount; j++)
			objects[j] = buffer[j];
		return 354120611 * bufferCount;
	}

	@Override
	boolean canInteract(AbstractRenderer2 c, int variant) {
		return collisionMap.walkFlags.testArea(type, minX, maxX, minY,
				maxY, getModel(c, -328528989));
	}

	@Override
	boolean isOccupied(int level) {
		// Each world tile becomes an occupancy index by subtracting the map's origin term and
		// adding its margin term. For example, an origin term of 100 and a margin term of 5 put x
		// = 103 at local 8. Tiles outside the grid are skipped, and the first occupied tile
		// returns true.
		for (int x = minX; x <= maxX; x++) {
			for (int y = minY; y <= maxY; y++) {
				int localX = x - collisionMap.originX * 195531851
						+ collisionMap.margin * 780700845;
				if (localX >= 0
						&& localX < collisionMap.occupancy.length) {
					int localY = y - collisionMap.originZ * -604980009
							+ 780700845 * collisionMap.margin;
					if (localY >= 0
							&& localY < (collisionMap.occupancy.length)
							&& collisionMap.occupancy[localX][localY])
						return true;
				}
			}
		}
		return false;
	}

	@Override
	boolean isTargetable() {
		// Uses the same rectangle scan as isOccupied: the result is true as soon as any in-grid
		// tile of the area is marked occupied.
		for (int x = minX; x <= maxX; x++) {
			for (int y = minY; y <= maxY; y++) {
				int localX = x - collisionMap.originX * 195531851
						+ collisionMap.margin * 780700845;
				if (localX >= 0
						&& localX < collisionMap.occupancy.length) {
					int localY = y - collisionMap.originZ * -604980009
							+ 780700845 * collisionMap.margin;
					if (localY >= 0
							&& localY < (collisionMap.occupancy.length)
							&& collisionMap.occupancy[localX][localY])
						return true;
				}
			}
		}
		return false;
	}

	/**
	 * Does nothing for an area.
	 */
	void onReset() {
		/* empty */
	}

	@Override
	int countTileObjects(TransitionNode[] objects) {
		// Has the same rebuild-and-copy body as collectObjectsAt and shares its cache, count and
		// dirty flag, so whichever of them runs first after dirty is set does the rebuild.
		if (dirty) {
			bufferCount = 0;
			int startX = Math.max(0, minX);
			int endX = Math.min(
					collisionMap.packedTiles[plane].length - 1, maxX);
			int startY = Math.max(0, minY);
			int endY = Math.min(
					collisionMap.packedTiles[plane][startX].length - 1, maxY);
			int y = startY;
			scan: for (/**/; startX <= endX; startX++) {
				for (int _y = y; _y <= endY; _y++) {
					long mask = collisionMap.packedTiles[plane][startX][_y];
					long shift = 0L;
					while ((long) shift <= 48L) {
						int oscIndex = (int) (mask >>> (int) shift & 65535L);
						if (oscIndex <= 0)
							break;
						ToneOscillator osc = collisionMap.oscillators[oscIndex - 1];
						boolean contains = false;
						for (int i = 0; i < 354120611 * bufferCount; i++) {
							if (osc.envelope == buffer[i]) {
								contains = true;
								break;
							}
						}
						if (!contains) {
							buffer[(bufferCount += 1757829131)
									* 354120611 - 1] = osc.envelope;
							if (354120611 * bufferCount == 4)
								break scan;
						}
						shift += 16L;
					}
				}
			}
			for (int i = 354120611 * bufferCount; i < 4; i++)
				buffer[i] = null;
			if (mode != 0) {
				int deltaX = minX - collisionMap.originX * 195531851;
				// The same origin offsets pick the neighbour pair here as in collectObjectsAt.
				int deltaY = minY - -604980009 * collisionMap.originZ;
				if (mode == 1) {
					if (deltaY > deltaX) {
						startX = minX;
						startY = minY - 1;
						endX = minX + 1;
						endY = minY;
					} else {
						startX = minX;
						startY = minY + 1;
						endX = minX - 1;
						endY = minY;
					}
				} else if (deltaY > -deltaX) {
					startX = minX;
					startY = minY - 1;
					endX = minX - 1;
					endY = minY;
				} else {
					startX = minX;
					startY = minY + 1;
					endX = minX + 1;
					endY = minY;
				}
				// drop buffered nodes found on neither of the two neighbouring tiles
				int i = 0;
				// Kept nodes advance i; removed ones leave i in place so the shifted node is
				// tested next.
				while (i < 354120611 * bufferCount) {
					long mask = collisionMap.packedTiles[plane][startX][startY];
					while (true) {
						if (mask == 0L) {
							long mask0 = collisionMap.packedTiles[plane][endX][endY];
							ToneOscillator osc;
							do {
								if (mask0 == 0L) {
									for (int _i = i; _i < 354120611 * bufferCount - 1; _i++)
										buffer[_i] = buffer[_i + 1];
									bufferCount -= 1757829131;
									i--;
									break;
								}
								osc = collisionMap.oscillators[(int) ((mask0 & 65535L) - 1L)];
								mask0 >>>= 16;
							} while (buffer[i] != osc.envelope);
						} else {
							ToneOscillator osc = collisionMap.oscillators[(int) ((mask & 65535L) - 1L)];
							mask >>>= 16;
							if (buffer[i] != osc.envelope)
								continue;
						}
						i++;
						break;
					}
				}
			}
			dirty = false;
		}
		for (int i = 0; i < 354120611 * bufferCount; i++)
			objects[i] = buffer[i];
		return 354120611 * bufferCount;
	}

	@Override
	int countTileObjectsAlt(TransitionNode[] objects) {
		// This is a third copy of the same cached rebuild; changes to the scan or the prune must
		// be made in all three to keep their results equal.
		if (dirty) {
			bufferCount = 0;
			int startX = Math.max(0, minX);
			int endX = Math.min(
					collisionMap.packedTiles[plane].length - 1, maxX);
			int startY = Math.max(0, minY);
			int endY = Math.min(
					collisionMap.packedTiles[plane][startX].length - 1, maxY);
			int firstY = startY;
			scan: for (/**/; startX <= endX; startX++) {
				for (int tileY = firstY; tileY <= endY; tileY++) {
					long mask = collisionMap.packedTiles[plane][startX][tileY];
					long shift = 0L;
					while ((long) shift <= 48L) {
						int oscIndex = (int) (mask >>> (int) shift & 65535L);
						if (oscIndex <= 0)
							break;
						ToneOscillator osc = collisionMap.oscillators[oscIndex - 1];
						boolean contains = false;
						for (int j = 0; j < 354120611 * bufferCount; j++) {
							if (osc.envelope == buffer[j]) {
								contains = true;
								break;
							}
						}
						if (!contains) {
							buffer[(bufferCount += 1757829131)
									* 354120611 - 1] = osc.envelope;
							if (354120611 * bufferCount == 4)
								break scan;
						}
						shift += 16L;
					}
				}
			}
			for (int j = 354120611 * bufferCount; j < 4; j++)
				buffer[j] = null;
			if (mode != 0) {
				int x = minX - collisionMap.originX * 195531851;
				int y = minY - -604980009 * collisionMap.originZ;
				if (mode == 1) {
					if (y > x) {
						startX = minX;
						startY = minY - 1;
						endX = minX + 1;
						endY = minY;
					} else {
						startX = minX;
						startY = minY + 1;
						endX = minX - 1;
						endY = minY;
					}
				} else if (y > -x) {
					startX = minX;
					startY = minY - 1;
					endX = minX - 1;
					endY = minY;
				} else {
					startX = minX;
					startY = minY + 1;
					endX = minX + 1;
					endY = minY;
				}
				// drop buffered nodes found on neither of the two neighbouring tiles
				int pos = 0;
				// The loop ends once every remaining node has been confirmed on a neighbour tile;
				// the count shrinks as nodes are removed.
				while (pos < 354120611 * bufferCount) {
					long mask = collisionMap.packedTiles[plane][startX][startY];
					while (true) {
						if (mask == 0L) {
							long mask0 = collisionMap.packedTiles[plane][endX][endY];
							ToneOscillator osc;
							do {
								if (mask0 == 0L) {
									for (int k = pos; k < 354120611 * bufferCount - 1; k++)
										buffer[k] = buffer[k + 1];
									bufferCount -= 1757829131;
									pos--;
									break;
								}
								osc = collisionMap.oscillators[(int) ((mask0 & 65535L) - 1L)];
								mask0 >>>= 16;
							} while (buffer[pos] != osc.envelope);
						} else {
							ToneOscillator osc = collisionMap.oscillators[(int) ((mask & 65535L) - 1L)];
							mask >>>= 16;
							if (buffer[pos] != osc.envelope)
								continue;
						}
						pos++;
						break;
					}
				}
			}
			dirty = false;
		}
		for (int i = 0; i < 354120611 * bufferCount; i++)
			objects[i] = buffer[i];
		return 354120611 * bufferCount;
	}

	/**
	 * Does nothing for an area.
	 */
	void onShift(short dest) {
		/* empty */
	}

	@Override
	boolean canFollow(AbstractRenderer2 c) {
		// Uses the same area test as canAttack, with only the getModel constant changed.
		return collisionMap.walkFlags.testArea(type, minX, maxX, minY,
				maxY, getModel(c, -2138995782));
	}

	/**
	 * The level becomes the plane; the type, bounds and mode are narrowed to byte or short, so
	 * values outside those ranges wrap. x, y and z set the translation.
	 */
	AreaObject(CollisionMap collisionmap, int level, int type, int x, int y,
			int z, int minX, int maxX, int minY, int maxY, boolean flagged,
			byte mode) {
		super(collisionmap);
		// The four slots match the largest count the gathering methods allow before stopping the
		// scan.
		buffer = new TransitionNode[4];
		this.plane = (byte) level;
		this.type = (byte) type;
		setTranslation(new Vector3(x, y, z));
		this.minX = (short) minX;
		this.maxX = (short) maxX;
		this.minY = (short) minY;
		this.maxY = (short) maxY;
		this.flagged = flagged;
		this.mode = mode;
		for (int i = 0; i < 4; i++)
			buffer[i] = null;
	}

	@Override
	boolean isDead() {
		// Runs the same occupancy scan again: the result is true if any tile of the rectangle
		// inside the grid is occupied, and false for an empty rectangle.
		for (int x = minX; x <= maxX; x++) {
			for (int y = minY; y <= maxY; y++) {
				int localX = x - collisionMap.originX * 195531851
						+ collisionMap.margin * 780700845;
				if (localX >= 0 && localX < collisionMap.occupancy.length) {
					int localY = y - collisionMap.originZ * -604980009
							+ 780700845 * collisionMap.margin;
					if (localY >= 0
							&& localY < collisionMap.occupancy.length
							&& collisionMap.occupancy[localX][localY])
						return true;
				}
			}
		}
		return false;
	}
}
