/*
 * Defines twelve fixed BlendMode constants and maps slot values back to constants for PackedCodes.
 * Each constant pairs a code, a slot value below 16, a bit count and a primitive mode.
 */
package unnamed;

public class BlendMode {

	public static final BlendMode TYPE_SMALL;
	public static final BlendMode TYPE_MEDIUM;
	static final BlendMode TYPE_TINY;
	public static final BlendMode TYPE_FLAT;
	static final BlendMode TYPE_HIGH;
	static final BlendMode TYPE_FULL;
	public static final BlendMode TYPE_NONE;
	static final BlendMode TYPE_NARROW;
	static final BlendMode TYPE_BASE;
	public static final BlendMode TYPE_SIMPLE;
	public static final BlendMode TYPE_LARGE;
	public static final BlendMode TYPE_WIDE;
	/**
	 * Value packed into PackedCodes slots; the constructor rejects 16 or more, so it fits the
	 * four-bit mask used when reading.
	 */
	final int bitValue;
	final int bitCount;
	public final int totalSize;
	public final int code;
	final PrimitiveMode mode;
	static final int SHIFT_WIDTH;
	static final int MAX_BITS = 16;

	static {
		TYPE_NONE = new BlendMode(0, 0, 3, PrimitiveMode.FLOAT);
		TYPE_LARGE = new BlendMode(10, 1, 3, PrimitiveMode.FLOAT);
		TYPE_MEDIUM = new BlendMode(6, 2, 4, PrimitiveMode.BYTE);
		TYPE_SIMPLE = new BlendMode(7, 3, 1, PrimitiveMode.FLOAT);
		TYPE_SMALL = new BlendMode(5, 4, 2, PrimitiveMode.FLOAT);
		TYPE_FLAT = new BlendMode(3, 5, 3, PrimitiveMode.FLOAT);
		TYPE_WIDE = new BlendMode(8, 6, 4, PrimitiveMode.FLOAT);
		TYPE_NARROW = new BlendMode(4, 7, 4, PrimitiveMode.FLOAT);
		TYPE_FULL = new BlendMode(11, 8, 4, PrimitiveMode.FLOAT);
		TYPE_TINY = new BlendMode(2, 9, 4, PrimitiveMode.FLOAT);
		TYPE_HIGH = new BlendMode(9, 10, 3, PrimitiveMode.FLOAT);
		TYPE_BASE = new BlendMode(1, 11, 3, PrimitiveMode.FLOAT);
		// Per-slot shift used by PackedCodes, computed by MathUtil.log2 from 16.
		SHIFT_WIDTH = MathUtil.log2(16, 1613912247);
	}

	BlendMode(int code, int value, int bits, PrimitiveMode channel) {
		this.code = code;
		this.bitValue = value;
		this.bitCount = bits;
		this.mode = channel;
		// Derived from bitCount and the mode's size.
		this.totalSize = this.bitCount * (this.mode.size * 833557779);
		if (this.bitValue >= MAX_BITS) {
			throw new RuntimeException();
		}
	}

	/**
	 * Matches on slot value, not on the code field: 0 gives TYPE_NONE and 6 gives TYPE_WIDE, while
	 * values 7 to 11, held by the other five constants, give null.
	 */
	static BlendMode fromCode(int code) {
		switch (code) {
			case 0:
				return TYPE_NONE;
			case 1:
				return TYPE_LARGE;
			case 2:
				return TYPE_MEDIUM;
			case 3:
				return TYPE_SIMPLE;
			case 4:
				return TYPE_SMALL;
			case 5:
				return TYPE_FLAT;
			case 6:
				return TYPE_WIDE;
			default:
				return null;
		}
	}
}
