/*
 * Groups three short arrays and one byte array, with no logic.
 */
package unnamed;

public class ShortBuffer {

	short[] shortsA;

	short[] shortsB;

	short[] shortsC;

	byte[] bytes;

	ShortBuffer() {
	}

}
