/*
 * Holds the constants OFF 0 and ON 1; the constructor throws, so no instance is ever created.
 */
package unnamed;

public class FlagConstants {

	public static final int OFF = 0;
	public static final int ON = 1;

	FlagConstants() throws Throwable {
		throw new Error();
	}
}
