/*
 * Holds arrays of underlay ids, overlay ids, heights and shape bytes.
 */
package unnamed;

public class TileData {

	short[] underlayIds;
	short[] overlayIds;
	short[] heights;
	byte[] shapes;

	TileData() {
	}
}
