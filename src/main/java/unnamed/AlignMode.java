/*
 * Defines three fixed AlignMode instances, each holding a weight and an ordinal code that the
 * constructor stores scaled by constants. The instances are exposed through the Measurable
 * accessors and two array factories. The file also holds three script handlers that read or write
 * a ScriptState. The constructor and the handlers catch RuntimeException and rethrow it through
 * ModeKind.wrapException with a short location tag.
 */
package unnamed;

public class AlignMode implements Measurable {

    public final int weight;
	
    final int ordinalCode;

	public static final AlignMode FIRST_MODE;

	public static final AlignMode SECOND_MODE;

    static final AlignMode THIRD_MODE;

	public static int tickSpan;

	@Override
	public int getOrdinalCode() {
		try {
			// getOrdinalCode and getCode compute the same product, so the two Measurable accessors
			// always agree.
			return -1947913847 * this.ordinalCode;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "hs.i(" + ')');
		}
	}

	@Override
	public int getCode() {
		return -1947913847 * this.ordinalCode;
	}

	AlignMode(int weight, int ordinalCode) {
		try {
			this.weight = weight * -1572285247;
			this.ordinalCode = -304311111 * ordinalCode;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "hs.<init>(" + ')');
		}

	}

	static AlignMode[] valuesA() {
		// Each call builds a new array in the order third, second, first, so a caller can change
		// the array without touching the constants.
		return new AlignMode[]{THIRD_MODE, SECOND_MODE, FIRST_MODE};
	}

	static {
		// SECOND_MODE is built first with weight 1 and ordinal 0; the constructor scales both
		// arguments before storing them.
		SECOND_MODE = new AlignMode(1, 0);
		FIRST_MODE = new AlignMode(2, 1);
		THIRD_MODE = new AlignMode(0, 2);
	}

	static AlignMode[] valuesB() {
		return new AlignMode[]{THIRD_MODE, SECOND_MODE, FIRST_MODE};
	}

	static final void pushLinkedState(ScriptState state, int unused) {
		try {
			SpriteId.runForTarget(state, PlayerData.activeNpc, -1851238390);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "hs.anm(" + ')');
		}
	}

	static final void pushCallResult(ScriptState state, byte unused) {
		try {
			// Adjusts intStackSize first and then writes just below the position the new size
			// gives; activeObject must be a Renderable or the cast throws.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ((Renderable) state.activeObject).computeValue((byte) -60);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "hs.baa(" + ')');
		}
	}

	static final void runSceneCommand(ScriptState state, int unused) {
		try {
			// useAlternateSlot decides which InterfaceSlot's component and group are passed on to
			// SlotOps.applySlot.
			InterfaceSlot slot = state.useAlternateSlot ? state.alternateSlot : state.defaultSlot;
			SlotOps.applySlot(slot.component, slot.componentGroup, state, -1986439128);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "hs.mu(" + ')');
		}
	}
}
