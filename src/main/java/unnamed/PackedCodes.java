/*
 * Packs BlendMode slot values into one long and reads them back. Each append ORs the entry's
 * bitValue in at a shift of SHIFT_WIDTH times count, then increments count. Each read shifts right
 * by SHIFT_WIDTH times the index, keeps the low four bits and maps them through
 * BlendMode.fromCode. The append and read variants share identical bodies.
 */
package unnamed;

public class PackedCodes {

	long bits;
	int count;

	final void appendOne(BlendMode entry) {
		// Slots at and above count are still zero, so OR suffices; for example, with count 2 the
		// value is shifted left by 2 * SHIFT_WIDTH.
		this.bits |= (long) (entry.bitValue << BlendMode.SHIFT_WIDTH * this.count++);
	}

	/**
	 * Appends entries in array order, so entries[0] sits in the lowest slot; an empty array leaves
	 * bits and count at zero.
	 */
	PackedCodes(BlendMode[] entries) {
		int index = 0;

		while (index < entries.length) {
			BlendMode entry = entries[index];
			this.appendOne(entry);
			++index;
		}

	}

	/**
	 * Slot values of 7 or more map to null, and an unused slot reads as zero and so yields
	 * TYPE_NONE.
	 */
	public final BlendMode getEntryAt(int index) {
		int rawValue = this.readNibble(index);
		BlendMode result = BlendMode.fromCode(rawValue);
		return result;
	}

	public final BlendMode getEntryFrom(int index) {
		int rawValue = this.readNibble(index);
		BlendMode result = BlendMode.fromCode(rawValue);
		return result;
	}

	final void appendTwo(BlendMode entry) {
		this.bits |= (long) (entry.bitValue << BlendMode.SHIFT_WIDTH * this.count++);
	}

	final void appendThree(BlendMode entry) {
		this.bits |= (long) (entry.bitValue << BlendMode.SHIFT_WIDTH * this.count++);
	}

	public final int getCount() {
		return this.count;
	}

	public final int getLength() {
		return this.count;
	}

	public final BlendMode getEntryOf(int index) {
		int rawValue = this.readNibble(index);
		BlendMode result = BlendMode.fromCode(rawValue);
		return result;
	}

	final int readNibbleA(int index) {
		int shifted = (int) (this.bits >> BlendMode.SHIFT_WIDTH * index);
		return shifted & 15;
	}

	public final BlendMode getEntryIndex(int index) {
		int rawValue = this.readNibble(index);
		BlendMode result = BlendMode.fromCode(rawValue);
		return result;
	}

	final int readNibbleB(int index) {
		int shifted = (int) (this.bits >> BlendMode.SHIFT_WIDTH * index);
		return shifted & 15;
	}

	PackedCodes(BlendMode entry) {
		this.bits = (long) entry.bitValue;
		this.count = 1;
	}

	final int readNibbleC(int index) {
		int shifted = (int) (this.bits >> BlendMode.SHIFT_WIDTH * index);
		return shifted & 15;
	}

	final int readNibble(int index) {
		int shifted = (int) (this.bits >> BlendMode.SHIFT_WIDTH * index);
		return shifted & 15;
	}

	public final int getPosition() {
		return this.count;
	}

	final void appendFour(BlendMode entry) {
		this.bits |= (long) (entry.bitValue << BlendMode.SHIFT_WIDTH * this.count++);
	}

	final void appendFive(BlendMode entry) {
		this.bits |= (long) (entry.bitValue << BlendMode.SHIFT_WIDTH * this.count++);
	}
}
