/*
 * Holds a titled group of BoundsRegion entries read from a BufferReader and answers point and box
 * hit tests against them. Each readTrackGroup variant decodes header fields, builds the group
 * through the constructor, reads a byte count of regions, each made of one byte and eight unsigned
 * shorts, then calls recomputeBounds to fold the regions' alt bounds into minZ, maxY, maxT and
 * maxF. The hit methods walk entries in order and stop at the first region that matches, some also
 * filling arr from it. fromStream and fromPack load bytes from an archive and delegate parsing to
 * ItemDefinition3.readModel.
 */
package unnamed;

public class TrackGroup extends LinkNode3 {
	public String title;
	public String label;
	public int width;
	public int id;
	public int flags;
	boolean looping = true;
	int count = 609528041;
	public int maxY;
	/**
	 * minZ and maxT start from these values, which the constructor, recomputeBounds and
	 * refreshBounds restore before each pass over the regions.
	 */
	public int minZ = 1575239680;
	public int maxT = -1876639744;
	public int maxF;
	// regions/points of TrackGroup
	CameraHeight entries;
	
	/**
	 * Tests with isInSecondRegion and fills arr through fillBaseCoordsD for the first match;
	 * returns false with arr untouched when no region matches or entries is empty.
	 */
	public boolean tryTouchAt(int x, int y, int[] arr, int c) {
		try {
			for (BoundsRegion btr = (BoundsRegion)entries.first(647671430); btr != null; btr = (BoundsRegion)entries.next(-470667838)) {
				if (btr.isInSecondRegion(x, y, -290811984)) {
					btr.fillBaseCoordsD(x, y, arr, (byte)109);
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "are.i(" + ')');
		}
	}
	
	/**
	 * True as soon as any region's inBoxA accepts (x, y); an empty group returns false.
	 */
	boolean hasHit(int x, int y, int b) {
		try {
			for (BoundsRegion btr = (BoundsRegion)entries.first(647671430); null != btr; btr = (BoundsRegion)entries.next(-2016405288)) {
				if (btr.inBoxA(x, y, -658039630))
					return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "are.x(" + ')');
		}
	}
	
	/**
	 * Fetches the bytes at file 0 under i from gr and passes them to ItemDefinition3.readModel; i
	 * serves both to find the file and as readModel's second argument.
	 */
	static TrackGroup fromStream(SpawnParams gr, int i) {
		byte[] data = gr.getFile(0, i, -2036381094);
		return ItemDefinition3.readModel(new BufferReader(data), i, (byte)4);
	}
	
	/**
	 * Same test as hasHit, but also fills arr through fillRelativeCoordsD for the first matching
	 * region.
	 */
	public boolean applyHit(int x, int y, int[] arr, byte b) {
		try {
			for (BoundsRegion btr = (BoundsRegion)entries.first(647671430); null != btr; btr = (BoundsRegion)entries.next(43187926)) {
				if (btr.inBoxA(x, y, -658039630)) {
					btr.fillRelativeCoordsD(x, y, arr, (byte)-82);
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "are.u(" + ')');
		}
	}
	
	/**
	 * Tests the three-coordinate box but fills arr from y and z only, leaving x out; applyAt,
	 * applyAndStop and applyAll behave the same without the exception wrapper.
	 */
	public boolean applyHitAt(int x, int y, int z, int[] arr, byte b) {
		try {
			for (BoundsRegion btr = (BoundsRegion)entries.first(647671430); btr != null; btr = (BoundsRegion)entries.next(1009358695)) {
				if (btr.inBoxBounds(x, y, z, -1358004809)) {
					btr.fillRelativeCoordsD(y, z, arr, (byte)-72);
					return true;
				}
			}
			return false;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "are.h(" + ')');
		}
	}
	
	/**
	 * Same as fromStream apart from the trailing byte argument passed to readModel.
	 */
	static TrackGroup fromPack(SpawnParams gr, int i) {
		byte[] data = gr.getFile(0, i, -2053202640);
		return ItemDefinition3.readModel(new BufferReader(data), i, (byte)122);
	}
	
	/**
	 * containsPoint, containsRange and containsLine run the same inBoxA scan as hasHit, but
	 * without the wrapper, so an exception from the list or a region passes through unchanged.
	 */
	boolean containsPoint(int x, int y) {
		for (BoundsRegion btr = (BoundsRegion)entries.first(647671430); null != btr; btr = (BoundsRegion)entries.next(-2122809751)) {
			if (btr.inBoxA(x, y, -658039630))
				return true;
		}
		return false;
	}
	
	boolean containsRange(int x, int y) {
		for (BoundsRegion btr = (BoundsRegion)entries.first(647671430); null != btr; btr = (BoundsRegion)entries.next(-1064030201)) {
			if (btr.inBoxA(x, y, -658039630))
				return true;
		}
		return false;
	}
	
	boolean containsLine(int x, int y) {
		for (BoundsRegion btr = (BoundsRegion)entries.first(647671430); null != btr; btr = (BoundsRegion)entries.next(1558557331)) {
			if (btr.inBoxA(x, y, -658039630))
				return true;
		}
		return false;
	}
	
	/**
	 * Same behaviour as tryTouchAt, except that exceptions are not rewrapped.
	 */
	public boolean tryApply(int x, int y, int[] arr) {
		for (BoundsRegion btr = (BoundsRegion)entries.first(647671430); btr != null; btr = (BoundsRegion)entries.next(-1356342172)) {
			if (btr.isInSecondRegion(x, y, -1135690874)) {
				btr.fillBaseCoordsD(x, y, arr, (byte)38);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Widens the four extremes one region at a time: minZ and maxT take smaller altMinX and
	 * altMinY values, while maxY and maxF take larger altMaxX and altMaxY values. Every comparison
	 * and assignment applies fixed factors to both sides. Example: with no regions, all four keep
	 * their reset values.
	 */
	void recomputeBounds(int a) {
		try {
			// Resetting first matters: without it, the extremes from an earlier pass would remain
			// and could only widen.
			minZ = 1575239680;
			maxY = 0;
			maxT = -1876639744;
			maxF = 0;
			for (BoundsRegion btr = (BoundsRegion)entries.first(647671430); null != btr; btr = (BoundsRegion)entries.next(1930402785)) {
				if (-259058201 * btr.altMinX < -782489231 * minZ)
					minZ = -1270298409 * btr.altMinX;
				if (btr.altMaxX * -1775084279 > 1214414645 * maxY)
					maxY = -1683653371 * btr.altMaxX;
				if (-1749918755 * btr.altMinY < maxT * -1488396901)
					maxT = -1905262617 * btr.altMinY;
				if (327883437 * btr.altMaxY > maxF * -236174021)
					maxF = btr.altMaxY * -1806106313;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "are.e(" + ')');
		}
	}
	
	/**
	 * Identical to tryApply: first region passing isInSecondRegion fills arr through
	 * fillBaseCoordsD.
	 */
	public boolean applyFirst(int x, int y, int[] arr) {
		for (BoundsRegion btr = (BoundsRegion)entries.first(647671430); btr != null; btr = (BoundsRegion)entries.next(-1057565691)) {
			if (btr.isInSecondRegion(x, y, 533695133)) {
				btr.fillBaseCoordsD(x, y, arr, (byte)36);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same as applyHit without the exception wrapper.
	 */
	public boolean applyNext(int x, int y, int[] arr) {
		for (BoundsRegion btr = (BoundsRegion)entries.first(647671430); null != btr; btr = (BoundsRegion)entries.next(-494345341)) {
			if (btr.inBoxA(x, y, -658039630)) {
				btr.fillRelativeCoordsD(x, y, arr, (byte)-15);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Reads in order two C strings, two ints through readIntMixedB, a looping byte, a flags byte,
	 * a definition id byte, then a region count byte. Each region is one byte followed by eight
	 * unsigned shorts passed straight to BoundsRegion; reordering any read would misalign every
	 * later field. Example: a count byte of 0 leaves entries empty and the bounds at their reset
	 * values.
	 */
	static TrackGroup readTrackGroup(BufferReader buffer, int id) {
		String title = buffer.readCString(1406846239);
		String label = buffer.readCString(-942049804);
		int width = buffer.readIntMixedB((byte)26);
		int count = buffer.readIntMixedB((byte)-1);
		// Only a byte of exactly 1 means looping; 0, 2 or 255 all read as not looping.
		boolean looping = buffer.readUnsignedByte(1936485378) == 1;
		int flags = buffer.readUnsignedByte(1623877909);
		int defId = buffer.readUnsignedByte(2053589673);
		TrackGroup trackGroup = new TrackGroup(id, title, label, width, count, looping, flags, defId);
		int regionCount = buffer.readUnsignedByte(719422757);
		for (int i = 0; i < regionCount; i++) {
			BoundsRegion region = new BoundsRegion(buffer.readUnsignedByte(1862297608), buffer.readUnsignedShort((byte)0), buffer.readUnsignedShort((byte)0), buffer.readUnsignedShort((byte)0), buffer.readUnsignedShort((byte)0), buffer.readUnsignedShort((byte)0), buffer.readUnsignedShort((byte)0), buffer.readUnsignedShort((byte)0), buffer.readUnsignedShort((byte)0));
			trackGroup.entries.add(region, (byte)6);
		}
		// Bounds are computed only after every region is added, because the extremes must cover
		// all of them.
		trackGroup.recomputeBounds(292610934);
		return trackGroup;
	}
	
	/**
	 * Same as applyHitAt without the exception wrapper.
	 */
	public boolean applyAt(int x, int y, int z, int[] arr) {
		for (BoundsRegion btr = (BoundsRegion)entries.first(647671430); btr != null; btr = (BoundsRegion)entries.next(444565446)) {
			if (btr.inBoxBounds(x, y, z, -1358004809)) {
				btr.fillRelativeCoordsD(y, z, arr, (byte)-82);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same as applyHitAt without the exception wrapper.
	 */
	public boolean applyAndStop(int x, int y, int z, int[] arr) {
		for (BoundsRegion btr = (BoundsRegion)entries.first(647671430); btr != null; btr = (BoundsRegion)entries.next(-623744863)) {
			if (btr.inBoxBounds(x, y, z, -1358004809)) {
				btr.fillRelativeCoordsD(y, z, arr, (byte)-19);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same as applyHitAt without the exception wrapper; it also stops at the first match.
	 */
	public boolean applyAll(int x, int y, int z, int[] arr) {
		for (BoundsRegion btr = (BoundsRegion)entries.first(647671430); btr != null; btr = (BoundsRegion)entries.next(115431373)) {
			if (btr.inBoxBounds(x, y, z, -1358004809)) {
				btr.fillRelativeCoordsD(y, z, arr, (byte)-91);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Same reset and widening as recomputeBounds, without the exception wrapper.
	 */
	void refreshBounds() {
		minZ = 1575239680;
		maxY = 0;
		maxT = -1876639744;
		maxF = 0;
		for (BoundsRegion btr = (BoundsRegion)entries.first(647671430); null != btr; btr = (BoundsRegion)entries.next(317987927)) {
			if (-259058201 * btr.altMinX < -782489231 * minZ)
				minZ = -1270298409 * btr.altMinX;
			if (btr.altMaxX * -1775084279 > 1214414645 * maxY)
				maxY = -1683653371 * btr.altMaxX;
			if (-1749918755 * btr.altMinY < maxT * -1488396901)
				maxT = -1905262617 * btr.altMinY;
			if (327883437 * btr.altMaxY > maxF * -236174021)
				maxF = btr.altMaxY * -1806106313;
		}
	}
	
	/**
	 * Same as applyHit without the exception wrapper.
	 */
	public boolean applyLast(int x, int y, int[] arr) {
		for (BoundsRegion btr = (BoundsRegion)entries.first(647671430); null != btr; btr = (BoundsRegion)entries.next(-2586897)) {
			if (btr.inBoxA(x, y, -658039630)) {
				btr.fillRelativeCoordsD(x, y, arr, (byte)-112);
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Assigns defaults first, then overwrites them from the arguments; id, width, count and flags
	 * are stored multiplied by fixed factors rather than as passed.
	 */
	TrackGroup(int id, String title, String label, int width, int count, boolean looping, int flags, int defId) {
		try {
			this.count = 609528041;
			this.flags = 345036593;
			minZ = 1575239680;
			maxY = 0;
			maxT = -1876639744;
			maxF = 0;
			this.looping = true;
			this.id = -1423582065 * id;
			this.title = title;
			this.label = label;
			this.width = width * -314839051;
			this.count = -609528041 * count;
			this.looping = looping;
			this.flags = flags * -345036593;
			// If the stored flags times this factor come to 255, flags is cleared to 0; the
			// readers pass flags as an unsigned byte, so 255 is the top of its range.
			if (this.flags * -259203537 == 255)
				this.flags = 0;
			// defId is passed only to this lookup and is not kept on the group.
			KeyedTable.findDefById(defId, -2054327684);
			// A RuntimeException from any earlier step is rethrown wrapped, so no group without an
			// entries list is returned.
			entries = new CameraHeight();
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "are.<init>(" + ')');
		}
	}
	
	/**
	 * Reads the same layout as readTrackGroup; only the trailing int and byte arguments of the
	 * calls differ.
	 */
	static TrackGroup readTrackGroupV2(BufferReader buffer, int id) {
		String title = buffer.readCString(-358705278);
		String label = buffer.readCString(1656321844);
		int width = buffer.readIntMixedB((byte)5);
		int count = buffer.readIntMixedB((byte)-25);
		boolean looping = buffer.readUnsignedByte(2093904081) == 1;
		int flags = buffer.readUnsignedByte(518956958);
		int defId = buffer.readUnsignedByte(548490553);
		TrackGroup trackGroup = new TrackGroup(id, title, label, width, count, looping, flags, defId);
		int regionCount = buffer.readUnsignedByte(653507748);
		for (int i = 0; i < regionCount; i++) {
			BoundsRegion region = new BoundsRegion(buffer.readUnsignedByte(1909276905), buffer.readUnsignedShort((byte)0), buffer.readUnsignedShort((byte)0), buffer.readUnsignedShort((byte)0), buffer.readUnsignedShort((byte)0), buffer.readUnsignedShort((byte)0), buffer.readUnsignedShort((byte)0), buffer.readUnsignedShort((byte)0), buffer.readUnsignedShort((byte)0));
			trackGroup.entries.add(region, (byte)-105);
		}
		trackGroup.recomputeBounds(292610934);
		return trackGroup;
	}
	
	/**
	 * Reads the same layout as readTrackGroup; only the trailing int and byte arguments of the
	 * calls differ.
	 */
	static TrackGroup readTrackGroupV3(BufferReader buffer, int id) {
		String title = buffer.readCString(-474605884);
		String label = buffer.readCString(-1123969260);
		int width = buffer.readIntMixedB((byte)88);
		int count = buffer.readIntMixedB((byte)43);
		boolean looping = buffer.readUnsignedByte(1941351162) == 1;
		int flags = buffer.readUnsignedByte(1265617590);
		int defId = buffer.readUnsignedByte(1718661977);
		TrackGroup trackGroup = new TrackGroup(id, title, label, width, count, looping, flags, defId);
		int regionCount = buffer.readUnsignedByte(1425039484);
		for (int i = 0; i < regionCount; i++) {
			BoundsRegion region = new BoundsRegion(buffer.readUnsignedByte(1663893896), buffer.readUnsignedShort((byte)0), buffer.readUnsignedShort((byte)0), buffer.readUnsignedShort((byte)0), buffer.readUnsignedShort((byte)0), buffer.readUnsignedShort((byte)0), buffer.readUnsignedShort((byte)0), buffer.readUnsignedShort((byte)0), buffer.readUnsignedShort((byte)0));
			trackGroup.entries.add(region, (byte)-107);
		}
		trackGroup.recomputeBounds(292610934);
		return trackGroup;
	}
	
	/**
	 * Reads the same layout as readTrackGroup; only the trailing int and byte arguments of the
	 * calls differ.
	 */
	static TrackGroup readTrackGroupV4(BufferReader buffer, int id) {
		String title = buffer.readCString(-493539419);
		String label = buffer.readCString(1222068155);
		int width = buffer.readIntMixedB((byte)-11);
		int count = buffer.readIntMixedB((byte)80);
		boolean looping = buffer.readUnsignedByte(762588151) == 1;
		int flags = buffer.readUnsignedByte(585973869);
		int defId = buffer.readUnsignedByte(1523503552);
		TrackGroup trackGroup = new TrackGroup(id, title, label, width, count, looping, flags, defId);
		int regionCount = buffer.readUnsignedByte(1131287847);
		for (int i = 0; i < regionCount; i++) {
			BoundsRegion region = new BoundsRegion(buffer.readUnsignedByte(515385041), buffer.readUnsignedShort((byte)0), buffer.readUnsignedShort((byte)0), buffer.readUnsignedShort((byte)0), buffer.readUnsignedShort((byte)0), buffer.readUnsignedShort((byte)0), buffer.readUnsignedShort((byte)0), buffer.readUnsignedShort((byte)0), buffer.readUnsignedShort((byte)0));
			trackGroup.entries.add(region, (byte)-114);
		}
		trackGroup.recomputeBounds(292610934);
		return trackGroup;
	}
	
	/**
	 * Same as applyHit without the exception wrapper.
	 */
	public boolean applyOnce(int x, int y, int[] arr) {
		for (BoundsRegion btr = (BoundsRegion)entries.first(647671430); null != btr; btr = (BoundsRegion)entries.next(1429285709)) {
			if (btr.inBoxA(x, y, -658039630)) {
				btr.fillRelativeCoordsD(x, y, arr, (byte)-12);
				return true;
			}
		}
		return false;
	}

}
