/*
 * Precomputes float sine and cosine tables over 16384 angle steps once in the static block, for
 * lookup by step index.
 */
package unnamed;

public class TrigTables {
	static final float[] SIN_TABLE;
	static final float[] COS_TABLE;

	/**
	 * Construction always throws Error.
	 */
	TrigTables() throws Throwable {
		throw new Error();
	}

	static {
		SIN_TABLE = new float[16384];
		COS_TABLE = new float[16384];
		// a full turn is split into 16384 steps
		double step = 3.834951969714103E-4D;

		for(int index = 0; index < 16384; ++index) {
			SIN_TABLE[index] = (float)Math.sin(step * (double)index);
			COS_TABLE[index] = (float)Math.cos(step * (double)index);
		}

	}
}
