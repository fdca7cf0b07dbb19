/*
 * A map position of plane, x and y, kept in scaled int fields and convertible to and from one
 * packed int and to a separator-joined text form. Packing puts the plane at bit 28, x at bit 14
 * and y in the low 14 bits. The packed form doubles as hashCode, and equality compares decoded
 * coordinates field by field. Many public methods delegate to toPackedWith, formatCoords or
 * sameCoords. Static helpers cover a script opcode, a synchronized counter read, an item lookup
 * and a LayoutMode array.
 */
package unnamed;

import java.util.Map;

// Coordinates are stored scaled by multiplier constants; reads multiply by the inverse.
public class Position {

	public static Map registry;
	public int plane;
	public int localX;
	public int localY;

	public int toPacked() {
		// Fields are not masked, so a round trip through Position(int) holds only for plane 0 to 3
		// and x, y 0 to 16383. For example, plane 1, x 3205, y 3200 packs to 1 << 28 | 3205 << 14
		// | 3200.
		return 1603069407 * this.plane << 28 | this.localX * -860475229 << 14 | this.localY * 1516865581;
	}

	public Position(int plane, int localX, int localY) {
		try {
			this.plane = plane * -38726113;
			this.localX = localX * -1885469941;
			this.localY = localY * -1953888347;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vi.<init>(").append(')').toString());
		}
	}

	public Position(int packed) {
		try {
			// -1 marks an unset position
			if (-1 == packed) {
				// -1 leaves localX and localY at 0 and gives plane the same stored value as the
				// no-argument constructor.
				this.plane = 38726113;
			} else {
				// This reverses the packing: the example above yields (packed >> 28) & 3 = 1, x
				// 3205 and y 3200.
				this.plane = (packed >> 28 & 3) * -38726113;
				this.localX = (packed >> 14 & 16383) * -1885469941;
				this.localY = (packed & 16383) * -1953888347;
			}
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vi.<init>(").append(')').toString());
		}
	}

	public void setFromTile(SoundCache source, int dummy) {
		try {
			this.plane = source.level * -133904873;
			// The source coordinates are decoded, then shifted right by 9, which is floor division
			// by 512, so 1600 becomes 3.
			this.localX = -1885469941 * (source.posX * 918970779 >> 9);
			this.localY = (source.posY * -1094580853 >> 9) * -1953888347;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vi.x(").append(')').toString());
		}
	}

	public int toPackedWith(int dummy) {
		try {
			return 1603069407 * this.plane << 28 | this.localX * -860475229 << 14 | this.localY * 1516865581;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vi.i(").append(')').toString());
		}
	}

	@Override
	public boolean equals(Object other) {
		try {
			if (other == this) {
				return true;
			}
			if (!(other instanceof Position)) {
				return false;
			}
			// Checks run in order: identity, then type, then coordinates through sameCoords, which
			// compares decoded values.
			return this.sameCoords((Position) other, -2121237177);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vi.equals(").append(')').toString());
		}
	}

	boolean matches(int plane, int localX, int localY, int dummy) {
		try {
			// The arguments are plain coordinates. Each field is decoded before comparing, and the
			// first mismatch returns false.
			if (plane != this.plane * 1603069407) {
				return false;
			} else if (localX != this.localX * -860475229) {
				return false;
			} else {
				return localY != this.localY * 1516865581 ? false : true;
			}
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vi.h(").append(')').toString());
		}
	}

	public String describe() {
		return this.formatCoords(",", -1987598938);
	}

	boolean sameAs(Position other) {
		return this.matches(other.plane * 1603069407, other.localX * -860475229, other.localY * 1516865581, -1977335968);
	}

	@Override
	public String toString() {
		try {
			return this.formatCoords(",", -2130759820);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vi.toString(").append(')').toString());
		}
	}

	boolean matchesCoords(int plane, int localX, int localY) {
		if (plane != this.plane * 1603069407) {
			return false;
		} else if (localX != this.localX * -860475229) {
			return false;
		} else {
			return localY != this.localY * 1516865581 ? false : true;
		}
	}

	public boolean isEqual(Object other) {
		if (other == this) {
			return true;
		} else if (!(other instanceof Position)) {
			return false;
		} else {
			return this.sameCoords((Position) other, -2121237177);
		}
	}

	public boolean equalsPosition(Object other) {
		if (other == this) {
			return true;
		} else if (!(other instanceof Position)) {
			return false;
		} else {
			return this.sameCoords((Position) other, -2121237177);
		}
	}

	boolean isSame(Position other) {
		return this.matches(other.plane * 1603069407, other.localX * -860475229, other.localY * 1516865581, -1977335968);
	}

	public boolean equalTo(Object other) {
		if (other == this) {
			return true;
		} else if (!(other instanceof Position)) {
			return false;
		} else {
			return this.sameCoords((Position) other, -2121237177);
		}
	}

	public int pack() {
		return this.toPackedWith(718844747);
	}

	public int packed() {
		return this.toPackedWith(-1255913117);
	}

	public int asPackedInt() {
		return this.toPackedWith(-945051356);
	}

	public Position() {
		try {
			// Only plane is set, so localX and localY stay 0.
			this.plane = 38726113;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vi.<init>(").append(')').toString());
		}
	}

	public String toCoordString() {
		return this.formatCoords(",", -1756684467);
	}

	String format(String separator) {
		return this.plane * 1603069407 + separator + (-860475229 * this.localX >> 6) + separator + (this.localY * 1516865581 >> 6) + separator + (-860475229 * this.localX & 63) + separator + (this.localY * 1516865581 & 63);
	}

	public int toInt() {
		return this.toPackedWith(406381739);
	}

	public void setFrom(SoundCache source) {
		this.plane = source.level * -133904873;
		this.localX = -1885469941 * (source.posX * 918970779 >> 9);
		this.localY = (source.posY * -1094580853 >> 9) * -1953888347;
	}

	public void copyFrom(SoundCache source) {
		this.plane = source.level * -133904873;
		this.localX = -1885469941 * (source.posX * 918970779 >> 9);
		this.localY = (source.posY * -1094580853 >> 9) * -1953888347;
	}

	String formatCoords(String separator, int dummy) {
		try {
			// Five parts: plane, x >> 6, y >> 6, x & 63 and y & 63. A decoded x of 3205 gives 50
			// and 5, since 50 * 64 + 5 = 3205.
			return this.plane * 1603069407 + separator + (-860475229 * this.localX >> 6) + separator + (this.localY * 1516865581 >> 6) + separator + (-860475229 * this.localX & 63) + separator + (this.localY * 1516865581 & 63);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vi.e(").append(')').toString());
		}
	}

	@Override
	public int hashCode() {
		try {
			// Equal coordinates give equal packed ints, so this stays consistent with equals.
			return this.toPackedWith(-2080495275);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vi.hashCode(").append(')').toString());
		}
	}

	boolean sameCoords(Position other, int dummy) {
		try {
			return this.matches(other.plane * 1603069407, other.localX * -860475229, other.localY * 1516865581, -1977335968);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vi.u(").append(')').toString());
		}
	}

	boolean isAt(int plane, int localX, int localY) {
		if (plane != this.plane * 1603069407) {
			return false;
		} else if (localX != this.localX * -860475229) {
			return false;
		} else {
			return localY != this.localY * 1516865581 ? false : true;
		}
	}

	public boolean sameObject(Object other) {
		if (other == this) {
			return true;
		} else if (!(other instanceof Position)) {
			return false;
		} else {
			return this.sameCoords((Position) other, -2121237177);
		}
	}

	String join(String separator) {
		return this.plane * 1603069407 + separator + (-860475229 * this.localX >> 6) + separator + (this.localY * 1516865581 >> 6) + separator + (-860475229 * this.localX & 63) + separator + (this.localY * 1516865581 & 63);
	}

	public String toDebugString() {
		return this.formatCoords(",", -1626987631);
	}

	String formatWith(String separator) {
		return this.plane * 1603069407 + separator + (-860475229 * this.localX >> 6) + separator + (this.localY * 1516865581 >> 6) + separator + (-860475229 * this.localX & 63) + separator + (this.localY * 1516865581 & 63);
	}

	// Pushes the default skin's id, or -1 when there is none.
	static final void pushDefaultSkinId(ScriptState state, byte dummy) {
		try {
			if (ScrollbarWidget.defaultSkin == null) {
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
			} else {
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1346872825 * ScrollbarWidget.defaultSkin.id;
			}
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vi.aht(").append(')').toString());
		}
	}

	public static int nextSharedValue(int dummy) {
		try {
			int value;
			// Holding the sequence object's monitor serializes callers that also lock it around
			// nextValue.
			synchronized (MonitorLocks.sequence) {
				value = MonitorLocks.sequence.nextValue(1471521626);
			}
			return value;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vi.y(").append(')').toString());
		}
	}

	public static ItemDefinition2 findById(int id, int dummy) {
		try {
			// Linear scan: the first definition whose decoded id matches is returned, and null
			// means none matched.
			ItemDefinition2[] definitions = CoreScriptOps.getAll(-993949245);

			for (int i = 0; i < definitions.length; ++i) {
				ItemDefinition2 definition = definitions[i];
				if (definition.id * -1346872825 == id) {
					return definition;
				}
			}

			return null;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vi.i(").append(')').toString());
		}
	}

	public static LayoutMode[] layoutModes(int dummy) {
		try {
			// A new array on each call, so callers may modify it.
			return new LayoutMode[]{LayoutMode.HORIZONTAL, LayoutMode.VERTICAL, LayoutMode.CENTERED};
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, new StringBuilder().append("vi.x(").append(')').toString());
		}
	}
}
