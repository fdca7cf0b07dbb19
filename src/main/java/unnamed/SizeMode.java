/*
 * Four SizeMode constants with ids NONE 0, SMALL 1, MEDIUM 2 and LARGE 3; the package-private
 * constructor limits creation to this package.
 */
package unnamed;

public class SizeMode {

	public static final SizeMode LARGE;
	public static final SizeMode NONE;
	public static final SizeMode MEDIUM;
	public static final SizeMode SMALL = new SizeMode(1);
	public final int id;

	static {
		LARGE = new SizeMode(3);
		MEDIUM = new SizeMode(2);
		NONE = new SizeMode(0);
	}

	SizeMode(int id) {
		try {
			this.id = id;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "me.<init>(" + ')');
		}
	}

}
