/*
 * Abstract base for actors placed on one plane of a ShapeCache grid. Subclasses supply the
 * placement, movement, bounds and render hooks. The shared helpers read the packed tile word at
 * packedTiles[plane][x][y] to list up to four neighbours, rebuild the slots array with fresh
 * TileSlot objects, copy a Renderer2's state into a Bounds, and negate getRawValue. Several
 * methods pass any RuntimeException to ErrorWrapper.wrapException with a short tag and rethrow the
 * result.
 */
package unnamed;

public abstract class Actor extends BaseEntity {
	/**
	 * Used as the first index into shapeCache.packedTiles in every neighbour lookup, so it must be
	 * a valid plane index of that array.
	 */
	public byte plane;

	Actor parent;

	public ShapeCache shapeCache;

	public byte mode;

	int count;

	/**
	 * Each slot-building method replaces the whole array and fills every element, so no null
	 * element remains.
	 */
	public TileSlot[] slots;

	Actor(ShapeCache shapeCache) {
		try {
			this.shapeCache = shapeCache;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "alp.<init>(" + ')');
		}
	}

	void initSlots(int size) {
		// Any earlier array is dropped, not resized. A size of 0 gives an empty array, and a
		// negative size throws NegativeArraySizeException without wrapping.
		this.slots = new TileSlot[size];

		for(int index = 0; index < this.slots.length; ++index) {
			this.slots[index] = new TileSlot();
		}
	}

	abstract boolean isActiveAt(int dummy);

	abstract boolean isBlocked(int dummy);

	abstract boolean isPassable();

	abstract boolean isDynamic();

	abstract void attachTo(Canvas2 canvas, Actor other, int x, int y, int z, boolean flag);

	abstract boolean canPlace(Canvas2 canvas, int x, int y);

	public boolean isSolid() {
		return true;
	}

	abstract void process(int dummy);

	// Each tile packs up to four 16-bit entry indices (1-based, 0 ends the list).
	int collectNeighbors(int x, int y, Neighbor[] neighbors) {
		// The caller's array must hold at least four elements, because unused places up to index 3
		// are set to null. Fields are read from the low 16 bits upward, and each nonzero entry n
		// maps to shapeEntries[n - 1]. For example, a word whose low field is 2 and next field is
		// 5 fills neighbors[0] and neighbors[1] from entries 1 and 4. It then stops at the zero
		// third field, sets places 2 and 3 to null and returns 2.
		long packed = this.shapeCache.packedTiles[this.plane][x][y];
		int found = 0;

		for(long shift = 0L; shift <= 48L; shift += 16L) {
			int entry = (int)(packed >> (int)shift & 65535L);
			// The mask keeps entry between 0 and 65535, so this only stops on a zero field. If all
			// four fields are nonzero, the loop ends after shift 48 and returns 4.
			if (entry <= 0) {
				break;
			}

			neighbors[found++] = this.shapeCache.shapeEntries[entry - 1].neighbor;
		}

		for(int index = found; index < 4; ++index) {
			neighbors[index] = null;
		}

		return found;
	}

	abstract void prepare(Canvas2 canvas, byte dummy);

	public abstract Bounds getBounds(Canvas2 canvas, int dummy);

	abstract boolean isLocked(Canvas2 canvas, int dummy);

	abstract boolean isReady();

	abstract RenderTask createRenderTask(Canvas2 canvas, byte dummy);

	abstract boolean canEnter(Canvas2 canvas, int x, int y);

	abstract void reset();

	abstract boolean isStatic();

	abstract void render(Canvas2 canvas);

	abstract boolean isEnabled(byte dummy);

	abstract boolean tryMove(Canvas2 canvas, int x, int y, short dummy);

	abstract void applyTo(Canvas2 canvas, Actor other, int x, int y, int z, boolean flag, int dummy);

	public boolean isVisible(int dummy) {
		try {
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "alp.ga(" + ')');
		}
	}

	int getBaseOffset(int dummy) {
		try {
			return 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "alp.fz(" + ')');
		}
	}

	int gatherNeighbors(int x, int y, Neighbor[] neighbors, short dummy) {
		try {
			// Decodes the word the same way as collectNeighbors, but an out-of-range plane, x, y
			// or entry index surfaces as a wrapped exception.
			long packed = this.shapeCache.packedTiles[this.plane][x][y];
			int found = 0;

			for(long shift = 0L; shift <= 48L; shift += 16L) {
				int entry = (int)(packed >> (int)shift & 65535L);
				if (entry <= 0) {
					break;
				}

				neighbors[found++] = this.shapeCache.shapeEntries[entry - 1].neighbor;
			}

			for(int index = found; index < 4; ++index) {
				neighbors[index] = null;
			}

			return found;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "alp.gj(" + ')');
		}
	}

	public int getNegatedValue(byte dummy) {
		try {
			// A raw value of 5 gives -5, while Integer.MIN_VALUE negates to itself. negatedValue,
			// getInverseValue and inverseValue compute the same negation.
			return -this.getRawValue(1243603261);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "alp.bz(" + ')');
		}
	}

	void allocateSlots(int size, int dummy) {
		try {
			// Unlike the other slot builders, this one reports a negative size through
			// ErrorWrapper, because NegativeArraySizeException is a RuntimeException.
			this.slots = new TileSlot[size];

			for(int index = 0; index < this.slots.length; ++index) {
				this.slots[index] = new TileSlot();
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "alp.gb(" + ')');
		}
	}

	public boolean isDrawable() {
		return true;
	}

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract Bounds getRegion(Canvas2 canvas);

	public abstract Bounds getFootprint(Canvas2 canvas);

	int getLayer() {
		return 0;
	}

	public int negatedValue() {
		return -this.getRawValue(2136055178);
	}

	abstract boolean isClear(int dummy);

	abstract boolean isRenderable();

	abstract boolean isOccupied();

	public int getInverseValue() {
		return -this.getRawValue(1897241694);
	}

	int getSize() {
		return 0;
	}

	public abstract Bounds getExtent(Canvas2 canvas);

	int getOrder() {
		return 0;
	}

	abstract int countNeighbors(Neighbor[] neighbors);

	abstract int countNeighborsB(Neighbor[] neighbors);

	abstract boolean canUse(Canvas2 canvas);

	abstract boolean canUseB(Canvas2 canvas);

	public int inverseValue() {
		return -this.getRawValue(1770429662);
	}

	int findNeighbors(int x, int y, Neighbor[] neighbors) {
		// Uses the same four-field decoding as collectNeighbors, without exception wrapping.
		long packed = this.shapeCache.packedTiles[this.plane][x][y];
		int found = 0;

		for(long shift = 0L; shift <= 48L; shift += 16L) {
			int entry = (int)(packed >> (int)shift & 65535L);
			if (entry <= 0) {
				break;
			}

			neighbors[found++] = this.shapeCache.shapeEntries[entry - 1].neighbor;
		}

		for(int index = found; index < 4; ++index) {
			neighbors[index] = null;
		}

		return found;
	}

	abstract RenderTask buildRenderTask(Canvas2 canvas);

	abstract RenderTask getRenderTask(Canvas2 canvas);

	static Bounds createBounds(int x, int y, int z, Renderer2 renderer) {
		// A null renderer yields null instead of a Bounds. Otherwise the position and the
		// renderer's seven values are passed in this order.
		return null == renderer ? null : new Bounds(x, y, z, renderer.getWidth(),
									renderer.getAngle(), renderer.getDepth(), renderer.getMode(),
									renderer.getHeightX(), renderer.getCurrentFrame(), renderer.getRemainingZ());
	}

	static Bounds createBoundsB(int x, int y, int z, Renderer2 renderer) {
		return null == renderer ? null : new Bounds(x, y, z, renderer.getWidth(),
									renderer.getAngle(), renderer.getDepth(), renderer.getMode(),
									renderer.getHeightX(), renderer.getCurrentFrame(), renderer.getRemainingZ());
	}

	static void updateBounds(Bounds bounds, int x, int y, int z, Renderer2 renderer) {
		// A null renderer leaves the given Bounds untouched. Otherwise the Bounds is overwritten
		// in place, so no new object is allocated per update.
		if (renderer == null) {
			return;
		}

		bounds.setBounds(x, y, z, renderer.getWidth(), renderer.getAngle(), renderer.getDepth(),
				renderer.getMode(), renderer.getHeightX(), renderer.getCurrentFrame(), renderer.getRemainingZ());
	}

	static void updateBoundsB(Bounds bounds, int x, int y, int z, Renderer2 renderer) {
		if (renderer == null) {
			return;
		}

		bounds.setBounds(x, y, z, renderer.getWidth(), renderer.getAngle(), renderer.getDepth(),
				renderer.getMode(), renderer.getHeightX(), renderer.getCurrentFrame(), renderer.getRemainingZ());
	}

	void createSlots(int size) {
		this.slots = new TileSlot[size];

		for(int index = 0; index < this.slots.length; ++index) {
			this.slots[index] = new TileSlot();
		}
	}

	abstract int fillNeighbors(Neighbor[] neighbors, int dummy);

	void buildSlots(int size) {
		this.slots = new TileSlot[size];

		for(int index = 0; index < this.slots.length; ++index) {
			this.slots[index] = new TileSlot();
		}
	}

	public abstract int getRawValue(int dummy);

	// Counts the set bits of the value.
	public static int bitCount(int value, byte dummy) {
		try {
			// Each step adds neighbouring bit groups in parallel: first pairs of single bits, then
			// 2-bit sums into 4-bit fields, then nibble sums into byte sums, which the two shifts
			// fold into the low byte. For 7, the pair sums are 2 and 1, the 4-bit sum is 3, and 3
			// is returned.
			value = (value >>> 1 & 1431655765) + (value & 1431655765);
			value = (value >>> 2 & 858993459) + (value & 858993459);
			value = (value >>> 4) + value & 252645135;
			value += value >>> 8;
			value += value >>> 16;
			// The count is at most 32, so the low byte holds all of it, while the higher bytes
			// keep partial sums left by the folding.
			return value & 255;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "alp.u(" + ')');
		}
	}
}
