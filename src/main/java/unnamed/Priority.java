/*
 * Two Measurable constants, FIXED and NONE. getId and getIndex apply the same multiplier to code,
 * so they return the same value for each constant.
 */
package unnamed;

public class Priority implements Measurable {

	public static final Priority FIXED = new Priority(1);
	public static final Priority NONE = new Priority(0);

	// Stored multiplied by an obfuscation key; the getters undo it.
	final int code;

	Priority(int code) {
		try {
			this.code = code * -2107420721;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acp.<init>(" + ')');
		}
	}

	@Override
	public int getId() {
		try {
			return -1303685329 * this.code;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acp.i(" + ')');
		}
	}

	@Override
	public int getIndex() {
		return -1303685329 * this.code;
	}
}
