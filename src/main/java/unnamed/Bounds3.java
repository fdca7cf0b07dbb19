/*
 * Holds a record of five floats, a signed count and a link to another instance, and decodes it
 * from a BufferReader. The six read methods all consume the same layout in the same order: one
 * signed short, scaled into count, then minX, maxX, minZ, maxY and maxZ as floats. Their extra int
 * arguments are ignored. A static helper also pushes a zero onto a script integer stack.
 */
package unnamed;

public class Bounds3 {
	float maxX, minX, maxZ, minZ, maxY;
	Bounds3 next;
	int count;

	/**
	 * The only read method that catches a RuntimeException from the reader and rethrows what
	 * ErrorReporter.wrap returns, tagged with a label; the other five let such exceptions pass
	 * unchanged.
	 */
	void readBounds(BufferReader reader, int unused, int unused2) {
		try {
			// The short is multiplied by a fixed constant in int arithmetic, so count stores the
			// wrapped int product rather than the raw short.
			this.count = reader.readShortSigned(1850796923) * -2066564077;
			// Stream order differs from declaration order: maxY is read before maxZ.
			this.minX = reader.readFloatB(580405292);
			this.maxX = reader.readFloatB(1262077221);
			this.minZ = reader.readFloatB(1059682983);
			this.maxY = reader.readFloatB(640462983);
			this.maxZ = reader.readFloatB(1516605508);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "dz.x()");
		}
	}

	void parseBounds(BufferReader reader, int unused) {
		this.count = reader.readShortSigned(1142192402) * -2066564077;
		this.minX = reader.readFloatB(1475762786);
		this.maxX = reader.readFloatB(361741375);
		this.minZ = reader.readFloatB(474971855);
		this.maxY = reader.readFloatB(1045871208);
		this.maxZ = reader.readFloatB(399051439);
	}

	void decodeBounds(BufferReader reader, int unused) {
		this.count = reader.readShortSigned(689924380) * -2066564077;
		this.minX = reader.readFloatB(1534236496);
		this.maxX = reader.readFloatB(880849011);
		this.minZ = reader.readFloatB(518184307);
		this.maxY = reader.readFloatB(688086145);
		this.maxZ = reader.readFloatB(2098915032);
	}

	Bounds3() {
		try {
			// Only these four fields start at Float.MAX_VALUE; minX keeps the default 0 until a
			// read method overwrites it.
			this.maxX = Float.MAX_VALUE;
			this.minZ = Float.MAX_VALUE;
			this.maxY = Float.MAX_VALUE;
			this.maxZ = Float.MAX_VALUE;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "dz.<init>()");
		}
	}

	void loadBounds(BufferReader reader, int unused) {
		this.count = reader.readShortSigned(-671753658) * -2066564077;
		this.minX = reader.readFloatB(1612474327);
		this.maxX = reader.readFloatB(1813728305);
		this.minZ = reader.readFloatB(1422550199);
		this.maxY = reader.readFloatB(16367114);
		this.maxZ = reader.readFloatB(1360471408);
	}

	void readBoundsFrom(BufferReader reader, int unused) {
		this.count = reader.readShortSigned(-500007935) * -2066564077;
		this.minX = reader.readFloatB(1494409593);
		this.maxX = reader.readFloatB(758669752);
		this.minZ = reader.readFloatB(513092746);
		this.maxY = reader.readFloatB(499066085);
		this.maxZ = reader.readFloatB(494082444);
	}

	void deserializeBounds(BufferReader reader, int unused) {
		this.count = reader.readShortSigned(1568617440) * -2066564077;
		this.minX = reader.readFloatB(1269235846);
		this.maxX = reader.readFloatB(531340931);
		this.minZ = reader.readFloatB(397258293);
		this.maxY = reader.readFloatB(461542097);
		this.maxZ = reader.readFloatB(1135951989);
	}

	static final void clearStack(ScriptState stack, int unused) {
		try {
			// Advances intSp by a fixed step, then writes into the slot given by the new product
			// with the second constant, minus one; the value stored is always 0, so this pushes
			// rather than clears.
			stack.intStack[(stack.intSp += 1573196861) * -177921259 - 1] = 0;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "dz.ayv()");
		}
	}
}
