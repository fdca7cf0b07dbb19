/*
 * Places a walker by its Bounds inside a region grid and builds a path of up to four steps from
 * it. The bound coordinates are shifted right by the region's shift to give a cell. That cell is
 * used to test region.blocked, to ask region.accessCheck, or to choose a neighbouring cell for
 * buildPath. The three collect methods share the dirty flag with pathSteps and pathLength. The
 * first call after dirty is set rebuilds the path and clears the flag, and later calls only copy
 * the cached steps.
 */
package unnamed;

public abstract class AbstractPathWalker extends Renderable {
	/**
	 * Indexed by the zone key, 0 to 8, that the collect methods work out from where the cell lies
	 * against the region origin; the chosen mask is then tested against moveFlags.
	 */
	static final int[] WALL_MASKS = { 19, 55, 38, 155, 255, 110, 137, 205, 76 };
	public static final int DIR_NORTH = 2;
	public static final int DIR_WEST = 1;
	/**
	 * Four-slot buffer that buildPath fills; the collect methods copy its first pathLength entries
	 * out.
	 */
	InterpolatedValue[] pathSteps;
	public static final int DIR_SOUTH = 8;
	public static final int DIR_NORTH_EAST = 32;
	public static final int DIR_SOUTH_EAST = 64;
	public static final int DIR_SOUTH_WEST = 128;
	public static final int DIR_NORTH_WEST = 16;
	/**
	 * Set from the constructor flags; the collect methods can step only for the eight single DIR_
	 * values.
	 */
	public short moveFlags;
	int pathLength;
	public static final int DIR_EAST = 4;

	@Override
	boolean canMoveAt(int direction) {
		try {
			Bounds b = getLocation().bounds;
			// The cell is made relative to the region origin and moved by the region offset before
			// indexing blocked, so a cell outside the grid throws an index error, which is wrapped
			// below.
			return region.blocked[
					((int) b.x >> region.speed * 1243718667) - region.originX * 195531851
							+ 780700845 * region.offset
					][((int) b.z >> 1243718667 * region.speed) - region.originY * -604980009
					+ region.offset * 780700845
					];
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapException(exception,
					"asr.fs("
							+ ')');
		}
	}

	@Override
	int collectUnique(InterpolatedValue[] paths, int v) {
		try {
			// The rebuild runs only when dirty; otherwise the path from the last rebuild is
			// reused.
			if (dirty) {
				Bounds b = getLocation().bounds;
				int x = (int) b.x >> region.speed * 1243718667;
				int y = (int) b.z >> 1243718667 * region.speed;
				// The column part is 0 when x is below the origin X, 1 when equal and 2 when
				// above; the row part adds 0 when y is above the origin Y, 3 when equal and 6 when
				// below. For example, a cell left of the origin on the origin row gives 0 + 3 = 3,
				// which selects mask 155.
				int zoneKey = 0;
				if (region.originX * 195531851 == x) {
					zoneKey++;
				} else if (195531851 * region.originX < x) {
					zoneKey += 2;
				}
				if (y == -604980009 * region.originY) {
					zoneKey += 3;
				} else if (-604980009 * region.originY > y) {
					zoneKey += 6;
				}
				int mask = WALL_MASKS[zoneKey];
				// Only when moveFlags shares no bit with the zone mask is the cell moved one step
				// in the DIR_ direction it names, each step guarded against the edge on that side;
				// otherwise buildPath gets the walker's own cell.
				if (0 == (moveFlags & mask)) {
					if (1 == moveFlags && x > 0) {
						x--;
					} else if (moveFlags == 4 && x <= -885956627 * region.limitX) {
						x++;
					} else if (8 == moveFlags && y > 0) {
						y--;
					} else if (moveFlags == 2 && y <= 2067141819 * region.limitY) {
						y++;
					} else if (moveFlags == 16 && x > 0
							&& y <= 2067141819 * region.limitY) {
						x--;
						y++;
					} else if (moveFlags == 32
							&& x <= region.limitX * -885956627
							&& y <= region.limitY * 2067141819) {
						x++;
						y++;
					} else if (128 == moveFlags && x > 0 && y > 0) {
						x--;
						y--;
					} else {
						// Reached for south-east and for anything else. A moveFlags that is not
						// one of the eight DIR_ values, or a step whose edge guard fails, throws
						// here.
						if (64 != moveFlags || x > -885956627 * region.limitX
								|| y <= 0) {
							throw new RuntimeException("");
						}
						x++;
						y--;
					}
				}
				// buildPath gets the cell, stepped or not, and fills pathSteps; its return becomes
				// the step count copied out below.
				pathLength = buildPath(x, y, pathSteps, (short) -13545)
						* -1256787535;
				// Clearing dirty makes later calls skip the rebuild until the flag is set again.
				dirty = false;
			}
			// The caller's array must hold at least as many entries as the path has steps, which
			// is up to the four slots of pathSteps.
			for (int index = 0; index < -1569147055 * pathLength; index++) {
				paths[index] = pathSteps[index];
			}
			return -1569147055 * pathLength;
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapException(exception,
					"asr.ff("
							+ ')');
		}
	}

	@Override
	boolean isAccessibleChecked(AbstractRenderer2 renderer, int v) {
		try {
			Bounds b = getLocation().bounds;
			// Hands this walker, its kind and its current cell to the region's access check.
			return region.accessCheck.isAccessible(this, kind,
					(int) b.x >> region.speed * 1243718667,
					(int) b.z >> region.speed * 1243718667);
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapException(exception,
					"asr.fq("
							+ ')');
		}
	}

	@Override
	int collectTypes(InterpolatedValue[] paths) {
		// Same rebuild and copy as collectUnique, but nothing is wrapped, so a failing step throws
		// the bare RuntimeException to the caller.
		if (dirty) {
			Bounds b = getLocation().bounds;
			int x = (int) b.x >> region.speed * 1243718667;
			int y = (int) b.z >> 1243718667 * region.speed;
			int zoneKey = 0;
			if (region.originX * 195531851 == x) {
				zoneKey++;
			} else if (195531851 * region.originX < x) {
				zoneKey += 2;
			}
			if (y == -604980009 * region.originY) {
				zoneKey += 3;
			} else if (-604980009 * region.originY > y) {
				zoneKey += 6;
			}
			int mask = WALL_MASKS[zoneKey];
			if (0 == (moveFlags & mask)) {
				if (1 == moveFlags && x > 0) {
					x--;
				} else if (moveFlags == 4 && x <= -885956627 * region.limitX) {
					x++;
				} else if (8 == moveFlags && y > 0) {
					y--;
				} else if (moveFlags == 2 && y <= 2067141819 * region.limitY) {
					y++;
				} else if (moveFlags == 16 && x > 0
						&& y <= 2067141819 * region.limitY) {
					x--;
					y++;
				} else if (moveFlags == 32 && x <= region.limitX * -885956627
						&& y <= region.limitY * 2067141819) {
					x++;
					y++;
				} else if (128 == moveFlags && x > 0 && y > 0) {
					x--;
					y--;
				} else {
					if (64 != moveFlags || x > -885956627 * region.limitX
							|| y <= 0) {
						throw new RuntimeException("");
					}
					x++;
					y--;
				}
			}
			pathLength = buildPath(x, y, pathSteps, (short) -14428)
					* -1256787535;
			dirty = false;
		}
		for (int index = 0; index < -1569147055 * pathLength; index++) {
			paths[index] = pathSteps[index];
		}
		return -1569147055 * pathLength;
	}

	/**
	 * Stores plane and kind cast to bytes and flags cast to a short, so values outside those
	 * ranges wrap around; the bounds start at x, y and v, and the path starts empty.
	 */
	AbstractPathWalker(World world, int x, int y, int v, int plane, int kind,
			int flags) {
		super(world);
		try {
			pathLength = 0;
			pathSteps = new InterpolatedValue[4];
			this.plane = (byte) plane;
			this.kind = (byte) kind;
			moveFlags = (short) flags;
			setBounds(new Bounds(x, y, v));
			for (int index =
					0; index < 4; index++) {
				pathSteps[index] = null;
			}
		} catch (RuntimeException exception) {
			throw ErrorWrapper.wrapException(exception,
					"asr.<init>("
							+ ')');
		}
	}

	@Override
	int collectTypesAlt(InterpolatedValue[] paths) {
		// Same as collectTypes; only the last buildPath argument differs.
		if (dirty) {
			Bounds b = getLocation().bounds;
			int x = (int) b.x >> region.speed * 1243718667;
			int y = (int) b.z >> 1243718667 * region.speed;
			int zoneKey = 0;
			if (region.originX * 195531851 == x) {
				zoneKey++;
			} else if (195531851 * region.originX < x) {
				zoneKey += 2;
			}
			if (y == -604980009 * region.originY) {
				zoneKey += 3;
			} else if (-604980009 * region.originY > y) {
				zoneKey += 6;
			}
			int mask = WALL_MASKS[zoneKey];
			if (0 == (moveFlags & mask)) {
				if (1 == moveFlags && x > 0) {
					x--;
				} else if (moveFlags == 4 && x <= -885956627 * region.limitX) {
					x++;
				} else if (8 == moveFlags && y > 0) {
					y--;
				} else if (moveFlags == 2 && y <= 2067141819 * region.limitY) {
					y++;
				} else if (moveFlags == 16 && x > 0
						&& y <= 2067141819 * region.limitY) {
					x--;
					y++;
				} else if (moveFlags == 32 && x <= region.limitX * -885956627
						&& y <= region.limitY * 2067141819) {
					x++;
					y++;
				} else if (128 == moveFlags && x > 0 && y > 0) {
					x--;
					y--;
				} else {
					if (64 != moveFlags || x > -885956627 * region.limitX
							|| y <= 0) {
						throw new RuntimeException("");
					}
					x++;
					y--;
				}
			}
			pathLength = buildPath(x, y, pathSteps, (short) 21645)
					* -1256787535;
			dirty = false;
		}
		for (int index = 0; index < -1569147055 * pathLength; index++) {
			paths[index] = pathSteps[index];
		}
		return -1569147055 * pathLength;
	}

	@Override
	boolean isAccessibleBy(AbstractRenderer2 renderer) {
		Bounds b = getLocation().bounds;
		return region.accessCheck.isAccessible(this, kind,
				(int) b.x >> region.speed * 1243718667,
				(int) b.z >> region.speed * 1243718667);
	}

	@Override
	boolean isAccessibleFor(AbstractRenderer2 renderer) {
		Bounds b = getLocation().bounds;
		return region.accessCheck.isAccessible(this, kind,
				(int) b.x >> region.speed * 1243718667,
				(int) b.z >> region.speed * 1243718667);
	}

	@Override
	boolean hasBlockedTile() {
		Bounds b = getLocation().bounds;
		// Same blocked-grid lookup as canMoveAt, without the exception wrapping.
		return region.blocked[
				((int) b.x >> region.speed * 1243718667) - region.originX * 195531851
						+ 780700845 * region.offset
				][((int) b.z >> 1243718667 * region.speed) - region.originY * -604980009
				+ region.offset * 780700845
				];
	}

	@Override
	boolean checkBlocked() {
		Bounds b = getLocation().bounds;
		// Same blocked-grid lookup as hasBlockedTile.
		return region.blocked[
				((int) b.x >> region.speed * 1243718667) - region.originX * 195531851
						+ 780700845 * region.offset
				][((int) b.z >> 1243718667 * region.speed) - region.originY * -604980009
				+ region.offset * 780700845
				];
	}
}
