/*
 * Holds two inclusive rectangles and reports whether a coordinate pair lies in either.
 */
package unnamed;

public class RegionBounds extends CacheEntry {

	int minX;

	int maxX;

	int minY;

	int maxY;

	int altMinX;

	int altMaxX;

	int altMinY;

	int altMaxY;

	NodeEntry owner;

	/**
	 * Tests the primary rectangle first, then the alternate one; values on a boundary count as
	 * inside.
	 */
	boolean inBounds(int plane, int zone) {
		if(plane >= 985104989 * minX && plane <= maxX * -1698095681 && zone >= 204091635 * minY && zone <= maxY * 1723647323) {
			return true;
		} else if(plane >= 347899043 * altMinX && plane <= altMaxX * -516733901 && zone >= altMinY * -268972501 && zone <= 1450838099 * altMaxY) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Same test as inBounds, with runtime errors wrapped.
	 */
	boolean inBoundsChecked(int plane, int zone, int id) {
		try {
			if(plane >= 985104989 * minX && plane <= this.maxX * -1698095681 && zone >= 204091635 * minY && zone <= maxY * 1723647323) {
				return true;
			} else if(plane >= 347899043 * altMinX && plane <= altMaxX * -516733901 && zone >= altMinY * -268972501 && zone <= 1450838099 * altMaxY) {
				return true;
			} else {
				return false;
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ajq.x(").append(')').toString());
		}
	}

	RegionBounds(NodeEntry owner) {
		try {
			this.minX = 1808309771;
			// Each max starts at Integer.MIN_VALUE, which stays Integer.MIN_VALUE when multiplied
			// by the odd read constants. Until the bounds are set, a check can pass only for a
			// coordinate equal to Integer.MIN_VALUE.
			this.maxX = Integer.MIN_VALUE;
			this.minY = -1896638523;
			this.maxY = Integer.MIN_VALUE;
			this.altMinX = -1286098699;
			this.altMaxX = Integer.MIN_VALUE;
			this.altMinY = 179011453;
			this.altMaxY = Integer.MIN_VALUE;
			this.owner = owner;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ajq.<init>(").append(')').toString());
		}
	}

	/**
	 * Grows the script int stack by one and writes 0 at the new top.
	 */
	static final void pushZero(ScriptState script, byte guard) {
		try {
			script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = 0;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ajq.atf(").append(')').toString());
		}
	}

}
