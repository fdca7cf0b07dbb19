/*
 * A fixed set of ButtonStyle constants, each built from a code and an index, exposes that index
 * through getId and getIndex and its label through toString, getLabel, getAltLabel and getHint.
 * SLOT_ZETA is the only constant built with the six-argument constructor; it has index -1 and
 * holds an array of five other constants. Two static script handlers also live here. One appends a
 * segment to the active animation track when the audio handler's current state is active. The
 * other replaces two entries on the script int stack with one value from ValueKind.getValue.
 */
package unnamed;

public class ButtonStyle implements Measurable {

	public static final ButtonStyle SLOT_NONE = new ButtonStyle(6, 0, "", "");
	static final ButtonStyle SLOT_DELTA = new ButtonStyle(4, 1, "", "");
	static final ButtonStyle SLOT_ALPHA = new ButtonStyle(7, 2, "", "");
	public static final ButtonStyle SLOT_ETA = new ButtonStyle(3, 3, "", "");
	static final ButtonStyle SLOT_EPSILON = new ButtonStyle(2, 4, "", "");
	public static final ButtonStyle SLOT_GAMMA = new ButtonStyle(5, 5, "", "");
	public static final ButtonStyle SLOT_BETA = new ButtonStyle(8, 6, "", "");
	static final ButtonStyle SLOT_THETA = new ButtonStyle(0, 7, "", "");
	public static final ButtonStyle SLOT_ZETA = new ButtonStyle(1, -1, "", "", true, new ButtonStyle[] { SLOT_NONE, SLOT_DELTA, SLOT_ALPHA, SLOT_EPSILON, SLOT_ETA });

	// Stored multiplied by an obfuscation key; the getters undo it.
	final int code;

	final int index;

	final String label;

	@Override
	public int getId() {
		try {
			return -101815859 * this.index;
		} catch (RuntimeException e) {
			// Each catch block in these files rethrows whatever ModeKind.wrapException returns for
			// the caught exception and a short tag string.
			throw ModeKind.wrapException(e, "acl.i(" + ')');
		}
	}

	@Override
	public String toString() {
		try {
			return this.label;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acl.toString(" + ')');
		}
	}

	ButtonStyle(int code, int index, String name, String label, boolean grouped, ButtonStyle[] members) {
		try {
			this.code = code * -777863387;
			this.index = index * 945597189;
			this.label = label;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acl.<init>(" + ')');
		}
	}

	ButtonStyle(int code, int index, String name, String label) {
		try {
			this.code = -777863387 * code;
			this.index = index * 945597189;
			this.label = label;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acl.<init>(" + ')');
		}
	}

	public String getLabel() {
		return this.label;
	}

	public String getAltLabel() {
		return this.label;
	}

	@Override
	public int getIndex() {
		return -101815859 * this.index;
	}

	public String getHint() {
		return this.label;
	}

	static final void enterLobby(ScriptState state, short check) {
		try {
			// An inactive current state throws here; the catch block passes that exception to
			// wrapException, so no segment is appended and trackStarted is left as it was.
			if (!ClientContext.audioHandler.currentState((short) 6351).isActive((byte) 98)) {
				throw new RuntimeException();
			}

			((AnimationTrack) ClientContext.audioHandler.activeTrack((byte) -126)).appendSegment(BoundedList.spriteTable, -1, 0.0F, -12606847);
			// trackStarted is set only after appendSegment returns without throwing.
			client.trackStarted = true;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acl.anc(" + ')');
		}
	}

	static final void opCompare(ScriptState state, int check) {
		try {
			// Lowers the stack size first, so the two operands are the entry at the new top and
			// the one just above it, with first being the deeper one.
			state.intStackSize -= -1148573574;
			int first = state.intStack[-177921259 * state.intStackSize];
			int second = state.intStack[1 + -177921259 * state.intStackSize];
			// Raises the size again and writes into the slot just below the new top, so the result
			// overwrites the deeper operand and the stack ends one entry shorter.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ValueKind.getValue(first, second, true, 361772509);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acl.xk(" + ')');
		}
	}
}
