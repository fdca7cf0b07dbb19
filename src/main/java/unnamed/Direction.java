/*
 * Four Direction constants with ids NORTH 0, EAST 1, SOUTH 2 and WEST 3; the package-private
 * constructor limits creation to this package.
 */
package unnamed;

public class Direction {

	public static final Direction SOUTH;
	public static final Direction NORTH;
	public static final Direction WEST;
	public static final Direction EAST = new Direction(1);
	public final int id;

	static {
		SOUTH = new Direction(2);
		WEST = new Direction(3);
		NORTH = new Direction(0);
	}

	Direction(int id) {
		try {
			this.id = id;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ml.<init>(" + ')');
		}
	}
}
