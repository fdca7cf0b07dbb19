/*
 * A level plus x/y/z position, kept in encoded form: every setter multiplies each value by a
 * field-specific constant, and every read multiplies by a matching constant before use. Instances
 * come from constructors, copies, a buffer, or a packed int. The static obtain* methods hand back
 * a pool entry, overwritten in place, while SceneObjectCache.slotCount is nonzero, and otherwise
 * allocate a new instance. Serialization writes the level as one byte followed by three ints. The
 * describe* methods and toString build the same text, including a split of x and z into bit
 * fields.
 */
package com.allabex;

public class WorldCoord extends ManagedNode implements DataVisitor {
	/**
	 * Also serves as the lock for every obtain* method, so pool takes and slotCount updates happen
	 * under one monitor.
	 */
	static WorldCoord[] pool;
	public int level;
	public int z;
	public int x;
	public int y;

	/**
	 * The index argument is ignored; the output is the same 13 bytes that writeTo produces.
	 */
	@Override
	public void writeState(Buffer buffer, byte index) {
		writeTo(buffer, 1196463050);
	}

	public WorldCoord(int level, int x, int y, int z) {
		this.level = level * -1276199623;
		this.x = x * 1397431443;
		this.y = y * 2074759335;
		this.z = z * 2065660451;
	}

	/**
	 * Writes one byte plus three 4-byte ints, so 1 + 3×4 = 13 bytes, the size that getSizeA and
	 * getSizeB report.
	 */
	void writeFull(Buffer buffer) {
		buffer.putByteRaw(level * 787423497, -1378086732);
		buffer.putInt(x * 918970779, 2110228630);
		buffer.putInt(y * 1520850711, 2062932283);
		buffer.putInt(z * -1094580853, 2114847002);
	}

	public WorldCoord(Buffer buffer) {
		readFrom(buffer, 1934926166);
	}

	@Override
	public void readState(Buffer buffer) {
		level = buffer.getUByte(1154369754) * -1276199623;
		x = (buffer.getIntReversed((byte) 67) * 1397431443);
		y = (buffer.getIntReversed((byte) 86) * 2074759335);
		z = (buffer.getIntReversed((byte) -25) * 2065660451);
	}

	/**
	 * Arguments are stored by position: the first goes to level, the second to x, the third to y,
	 * the fourth to z, whatever their names say.
	 */
	void setCoordsSplit(int starty, int startx, int worldx, int worldy, int dummy) {
		level = starty * -1276199623;
		x = startx * 1397431443;
		y = worldx * 2074759335;
		z = worldy * 2065660451;
	}

	void copyFrom(WorldCoord node, int dummy) {
		level = 1 * node.level;
		x = 1 * node.x;
		y = node.y * 1;
		z = 1 * node.z;
	}

	void decodePacked(int packedcoord, boolean centre, byte index) {
		// -1 means no position; otherwise bits 28-29 hold the level and two 14-bit fields the x and z tiles
		if (-1 == packedcoord)
			level = 1276199623;
		else {
			// Example: packed (2<<28)|(100<<14)|50 gives level 2, x = 100<<9 = 51200, y 0 and z =
			// 50<<9 = 25600. centre adds a fixed offset to the encoded x and z.
			level = -1276199623 * (packedcoord >> 28 & 0x3);
			x = ((packedcoord >> 14 & 0x3fff) << 9) * 1397431443;
			y = 0;
			z = ((packedcoord & 0x3fff) << 9) * 2065660451;
			if (centre) {
				x += 1260163840;
				z += 528098048;
			}
		}
	}

	/**
	 * Returns a new Vector3 of the decoded x, y and z. The level is not carried over.
	 */
	public Vector3 toPoint3(byte i) {
		Vector3 point = new Vector3(x * 918970779, y * 1520850711,
				z * -1094580853);
		return point;
	}

	void writeTo(Buffer buffer, int index) {
		buffer.putByteRaw(level * 787423497, -1352705388);
		buffer.putInt(918970779 * x, 2097628644);
		buffer.putInt(y * 1520850711, 2110566657);
		buffer.putInt(z * -1094580853, 2048183001);
	}

	@Override
	public String toString() {
		// The split shows x>>15, z>>15, the 6 bits above bit 9, and the low 9 bits. For example, x
		// = 51200 gives 1, then 100&63 = 36, then 0.
		return (new StringBuilder()).append("Level: ").append(787423497 * level).append(" ")
				.append("Coord: ").append(x * 918970779).append(",")
				.append(y * 1520850711).append(",").append(-1094580853 * z).append(" ")
				.append("Coord Split: ").append(x * 918970779 >> 15).append(",")
				.append(z * -1094580853 >> 15).append(",")
				.append(918970779 * x >> 9 & 0x3f).append(",")
				.append(-1094580853 * z >> 9 & 0x3f).append(",")
				.append(918970779 * x & 0x1ff).append(",")
				.append(-1094580853 * z & 0x1ff).toString();
	}

	/**
	 * getCodeA through getCodeD each return FrameBufferBase.getDefaultValue; only the argument
	 * passed differs.
	 */
	@Override
	public int getCodeA(byte index) {
		return FrameBufferBase.getDefaultValue(616187536);
	}

	static {
		pool = new WorldCoord[0];
	}

	@Override
	public int getCodeB() {
		return FrameBufferBase.getDefaultValue(-2141650131);
	}

	@Override
	public void readFrom(Buffer buffer, int index) {
		level = buffer.getUByte(1291423722) * -1276199623;
		x = (buffer.getIntReversed((byte) -1) * 1397431443);
		y = (buffer.getIntReversed((byte) -3) * 2074759335);
		z = (buffer.getIntReversed((byte) -17) * 2065660451);
	}

	public String describe() {
		return (new StringBuilder()).append("Level: ").append(787423497 * level).append(" ").append("Coord: ").append(x * 918970779).append(",")
				.append(y * 1520850711).append(",").append(-1094580853 * z).append(" ")
				.append("Coord Split: ").append(x * 918970779 >> 15)
				.append(",").append(z * -1094580853 >> 15).append(",")
				.append(918970779 * x >> 9 & 0x3f).append(",").append(-1094580853 * z >> 9 & 0x3f)
				.append(",").append(918970779 * x & 0x1ff).append(",")
				.append(-1094580853 * z & 0x1ff).toString();
	}

	/**
	 * When slotCount decodes to zero, a fresh instance is built. Otherwise slotCount steps down
	 * and the entry at the new count is overwritten through setCoordsSplit and returned.
	 */
	public static WorldCoord obtain(int level, int worldx, int worldy, int worldz) {
		synchronized (pool) {
			if (0 == SceneObjectCache.slotCount * 1336259261)
				return new WorldCoord(level, worldx, worldy, worldz);
			else {
				pool[(SceneObjectCache.slotCount -= 1014388885) * 1336259261].setCoordsSplit(level,
						worldx, worldy, worldz, -740822638);
				return pool[1336259261 * SceneObjectCache.slotCount];
			}
		}
	}

	public String describeSplit() {
		return (new StringBuilder()).append("Level: ").append(787423497 * level).append(" ").append("Coord: ").append(x * 918970779).append(",")
				.append(y * 1520850711).append(",").append(-1094580853 * z).append(" ")
				.append("Coord Split: ").append(x * 918970779 >> 15)
				.append(",").append(z * -1094580853 >> 15).append(",")
				.append(918970779 * x >> 9 & 0x3f).append(",").append(-1094580853 * z >> 9 & 0x3f)
				.append(",").append(918970779 * x & 0x1ff).append(",")
				.append(-1094580853 * z & 0x1ff).toString();
	}

	@Override
	public int getCodeC() {
		return FrameBufferBase.getDefaultValue(80578645);
	}

	void decodePackedLegacy(int packed, boolean centre) {
		decodePacked(packed, centre, (byte) 1);
	}

	public static WorldCoord obtainCopy(WorldCoord source) {
		synchronized (pool) {
			if (0 == SceneObjectCache.slotCount * 1336259261)
				return new WorldCoord(source);
			else {
				pool[(SceneObjectCache.slotCount -= 1014388885) * 1336259261].copyFrom(source,
						-1320770537);
				return pool[1336259261 * SceneObjectCache.slotCount];
			}
		}
	}

	public String describeFull() {
		return (new StringBuilder()).append("Level: ").append(787423497 * level).append(" ").append("Coord: ").append(x * 918970779).append(",")
				.append(y * 1520850711).append(",").append(-1094580853 * z).append(" ")
				.append("Coord Split: ").append(x * 918970779 >> 15)
				.append(",").append(z * -1094580853 >> 15).append(",")
				.append(918970779 * x >> 9 & 0x3f).append(",").append(-1094580853 * z >> 9 & 0x3f)
				.append(",").append(918970779 * x & 0x1ff).append(",")
				.append(-1094580853 * z & 0x1ff).toString();
	}

	void setCoords(int starty, int startx, int worldx, int worldy) {
		level = starty * -1276199623;
		x = startx * 1397431443;
		y = worldx * 2074759335;
		z = worldy * 2065660451;
	}

	void assignCoords(int level, int tile_x, int x, int y) {
		this.level = level * -1276199623;
		this.x = tile_x * 1397431443;
		this.y = x * 2074759335;
		this.z = y * 2065660451;
	}

	/**
	 * Copies the stored, already encoded values directly, so nothing is multiplied again.
	 */
	WorldCoord(WorldCoord other) {
		level = 1 * other.level;
		x = 1 * other.x;
		y = 1 * other.y;
		z = other.z * 1;
	}

	void resetCoords(int level, int worldx, int worldy, int worldz) {
		this.level = level * -1276199623;
		this.x = worldx * 1397431443;
		this.y = worldy * 2074759335;
		this.z = worldz * 2065660451;
	}

	void assignFrom(WorldCoord other) {
		level = 1 * other.level;
		x = 1 * other.x;
		y = other.y * 1;
		z = 1 * other.z;
	}

	void replaceFrom(WorldCoord other) {
		level = 1 * other.level;
		x = 1 * other.x;
		y = other.y * 1;
		z = 1 * other.z;
	}

	void decodePackedAgain(int packed, boolean centre) {
		if (-1 == packed)
			level = 1276199623;
		else {
			level = -1276199623 * (packed >> 28 & 0x3);
			x = ((packed >> 14 & 0x3fff) << 9) * 1397431443;
			y = 0;
			z = ((packed & 0x3fff) << 9) * 2065660451;
			if (centre) {
				x += 1260163840;
				z += 528098048;
			}
		}
	}

	public Vector3 toPoint3Copy() {
		Vector3 point = new Vector3(x * 918970779, y * 1520850711,
				z * -1094580853);
		return point;
	}

	/**
	 * A reused entry fed -1 changes only its level and keeps the x/y/z of its previous use, while
	 * a freshly built one has them at zero.
	 */
	public static WorldCoord obtainPacked(int packed, boolean centre) {
		synchronized (pool) {
			if (0 == SceneObjectCache.slotCount * 1336259261)
				return new WorldCoord(packed, centre);
			else {
				pool[(SceneObjectCache.slotCount -= 1014388885) * 1336259261].decodePacked(packed, centre,
						(byte) 1);
				return pool[SceneObjectCache.slotCount * 1336259261];
			}
		}
	}

	public static WorldCoord obtainFrom(WorldCoord other) {
		synchronized (pool) {
			if (0 == SceneObjectCache.slotCount * 1336259261)
				return new WorldCoord(other);
			else {
				pool[(SceneObjectCache.slotCount -= 1014388885) * 1336259261].copyFrom(other,
						-1915603202);
				return pool[1336259261 * SceneObjectCache.slotCount];
			}
		}
	}

	void writeRaw(Buffer buffer) {
		buffer.putByteRaw(level * 787423497, -1627226604);
		buffer.putInt(918970779 * x, 2085536130);
		buffer.putInt(y * 1520850711, 2048016417);
		buffer.putInt(z * -1094580853, 2101633761);
	}

	public static WorldCoord obtainSplit(int level, int worldx, int worldy, int worldz) {
		synchronized (pool) {
			if (0 == 1336259261 * SceneObjectCache.slotCount)
				return new WorldCoord(level, worldx, worldy, worldz);
			else {
				pool[(SceneObjectCache.slotCount -= 1014388885) * 1336259261].setCoordsSplit(level,
						worldx, worldy, worldz, -1080749208);
				return pool[1336259261 * SceneObjectCache.slotCount];
			}
		}
	}

	static int getSizeA() {
		return 13;
	}

	static int getSizeB() {
		return 13;
	}

	@Override
	public int getCodeD() {
		return FrameBufferBase.getDefaultValue(-629011594);
	}

	/**
	 * For -1, only level is assigned, so x, y and z keep Java's default of zero.
	 */
	WorldCoord(int packedcoord, boolean centre) {
		if (packedcoord == -1)
			level = 1276199623;
		else {
			level = -1276199623 * (packedcoord >> 28 & 0x3);
			x = 1397431443 * ((packedcoord >> 14 & 0x3fff) << 9);
			y = 0;
			z = 2065660451 * ((packedcoord & 0x3fff) << 9);
			if (centre) {
				x += 1260163840;
				z += 528098048;
			}
		}
	}

	@Override
	public void writeAlt(Buffer buffer) {
		writeTo(buffer, 1047803056);
	}

	@Override
	public void writeBase(Buffer buffer) {
		writeTo(buffer, 762880588);
	}

	/**
	 * Starts with the same level value that a packed -1 produces.
	 */
	public WorldCoord() {
		level = 1276199623;
	}

	/**
	 * Looks up the area at the local player's tile, falling back to the registry default. A new
	 * target, or force set to true, replaces GameClock.sharedTarget. The dirty flag and
	 * world-state reset follow only when the registry accepts the area as valid.
	 */
	static void applyTarget(boolean force, byte b) {
		PackedTile tile = (CipherUtils.localPlayer.getTileLocation((short) 1335));
		MapArea worldobject = (ObjectRegistry.findObject(tile.tileX * -860475229,
				tile.tileY * 1516865581));
		if (null == worldobject)
			worldobject = (ObjectRegistry.getDefaultObject(ObjectRegistry.defaultDef.defaultId * -1240556419));
		if (worldobject != GameClock.sharedTarget || force) {
			GameClock.sharedTarget = worldobject;
			if (ObjectRegistry.isValid(worldobject)) {
				ObjectRegistry.dirty = true;
				WorldStateOperation.resetWorldState(1437697465);
			}
		}
	}

	static final void pushPosition(ScriptState state,
			int i) {
		// Grows intStackSize first and then writes at the new size minus one, so the value lands
		// in the top slot.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (SourceType.defaultValue);
	}
}
