package unnamed;

public class TileChecker extends CacheEntry {

	public static CacheStore sharedCache;

	public CameraHeight items;

	TileChecker() {
		try {
			this.items = new CameraHeight();
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ajs.<init>(").append(')').toString());
		}
	}

	/**
	 * Returns true at the first cell in the inclusive rectangle whose pixelFlags entry equals
	 * pixelValue and whose structures entry is at most 1. For minX=2, maxX=3, minY=maxY=5 it
	 * checks [2][5], then [3][5]; an empty range returns false.
	 */
	static final boolean isTileFree(int[][] pixelFlags, int[][] structures, int pixelValue, int minX, int minY, int maxX, int maxY, byte guard) {
		try {
			for(int x = minX; x <= maxX; ++x) {
				for(int y = minY; y <= maxY; ++y) {
					if(pixelValue == pixelFlags[x][y] && structures[x][y] <= 1) {
						return true;
					}
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ajs.ix(").append(')').toString());
		}
	}

}
