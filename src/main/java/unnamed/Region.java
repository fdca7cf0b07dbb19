/*
 * Holds a rectangle's origin and extent as four int fields, stored as products with fixed
 * multipliers, and sets a static boolean grid sized from the game state's dimensions.
 */
package unnamed;

public class Region extends LinkNode4 {

	public int originX;
	public int originY;
	public int extentX;
	public int extentY;

	/**
	 * Stores the same products as the constructor, so a Region can be reused with new bounds.
	 */
	void setBounds(int x, int y, int w, int h) {
		this.originX = x * -760322599;
		this.originY = 1651810367 * y;
		this.extentX = w * -340681197;
		this.extentY = -1936791799 * h;
	}

	/**
	 * Same assignments as setBounds, with the RuntimeException wrapping.
	 */
	void setBoundsWithFlag(int x, int y, int w, int h, short dummy) {
		try {
			this.originX = x * -760322599;
			this.originY = 1651810367 * y;
			this.extentX = w * -340681197;
			this.extentY = -1936791799 * h;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aja.h(" + ')');
		}
	}

	Region(int x, int y, int w, int h) {
		this.originX = -760322599 * x;
		this.originY = y * 1651810367;
		this.extentX = w * -340681197;
		this.extentY = -1936791799 * h;
	}

	/**
	 * The grid has one cell per 8 units on each axis, for example a width of 104 gives 13 columns.
	 * A width or height under 8 gives a zero-length dimension.
	 */
	public static void allocateCollisionGrid(int unused) {
		try {
			TrackCallback.visibility = new boolean[client.gameState.getWidth((byte) 7) >> 3][client.gameState.getHeight(731387887) >> 3];
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aja.e(" + ')');
		}
	}

}
