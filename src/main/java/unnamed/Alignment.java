/*
 * Five fixed Alignment instances with ids LEFT 0, CENTER 1, RIGHT 2, TOP 3 and BOTTOM 4; the
 * package-private constructor keeps code outside this package from making more.
 */
package unnamed;

public class Alignment {

	public static final Alignment RIGHT;
	public static final Alignment LEFT = new Alignment(0);
	public static final Alignment BOTTOM;
	public static final Alignment CENTER;
	public static final Alignment TOP;
	public final int id;

	static {
		RIGHT = new Alignment(2);
		BOTTOM = new Alignment(4);
		CENTER = new Alignment(1);
		TOP = new Alignment(3);
	}

	Alignment(int id) {
		try {
			this.id = id;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "mj.<init>(" + ')');
		}
	}
}
