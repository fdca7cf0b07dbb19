/*
 * Holds four package-visible int bounds, minX, minY, maxX and maxY.
 */
package unnamed;

public class BoundsHolder {

	int minX;
	int minY;
	int maxX;
	int maxY;

	BoundsHolder() {
	}
}
