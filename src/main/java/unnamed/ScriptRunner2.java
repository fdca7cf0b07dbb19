/*
 * Defines three fixed instances built from 0, 1 and 2, exposing their value through getIndex and
 * getValue, plus static script handlers. The handlers read packed ints or strings from a
 * ScriptState stack, split or resolve them and pass the parts on to widget, camera or click code.
 * Each wraps any RuntimeException with a method tag.
 */
package unnamed;

public class ScriptRunner2 implements IndexedConstant {

    public static final ScriptRunner2 TWO;
    public static final ScriptRunner2 ONE;
    static final ScriptRunner2 ZERO;
    final int value;
    static ResourceIndex resourceIndex;

    static {
        ZERO = new ScriptRunner2(0);
        ONE = new ScriptRunner2(1);
        TWO = new ScriptRunner2(2);
    }

    @Override
    public int getIndex() {
        try {
            // getIndex and getValue compute the same expression, so both report the same number
            // for an instance.
            return value * 457661125;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "vz.i(" + ')');
        }
    }

    ScriptRunner2(int id) {
        try {
            value = id * 968168461;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "vz.<init>(" + ')');
        }
    }

    @Override
    public int getValue() {
        return value * 457661125;
    }

    public static ScriptRunner2[] values() {
        // The array lists the constants from TWO down to ZERO, the reverse of their creation
        // order, and a new array is built on each call.
        return new ScriptRunner2[]{TWO, ONE, ZERO};
    }

    static final void invokeSetting(ScriptState state, int unused) {
        try {
            int packed = state.intStack[((state.intStackPointer -= 1573196861) * -177921259)];
            EntityBase.trimStackString(ItemRegistry.resolve(packed, -1164105277), PlaneTable.widgetTypes[packed >> 16], state, (byte) -2);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "vz.ns(" + ')');
        }
    }

    static final void unpackHighBits(ScriptState state, int unused) {
        try {
            int packed = state.intStack[((state.intStackPointer -= 1573196861) * -177921259)];
            // The result is bits 14 to 27 of the value; packed (5 << 14) | 7, which is 81927,
            // gives 5.
            state.intStack[((state.intStackPointer += 1573196861) * -177921259) - 1] = packed >> 14 & 16383;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "vz.wx(" + ')');
        }
    }

    static final void applyPackedPair(ScriptState state, int unused) {
        try {
            int packed = state.intStack[((state.intStackPointer -= 1573196861) * -177921259)];
            // Splits one int into two 14-bit fields, high then low, so 81927 gives 5 and 7; bits
            // above 27 are dropped.
            SyncedBuffer.setClickOrigin(packed >> 14 & 16383, packed & 16383, -985588255);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "vz.ajt(" + ')');
        }
    }

    static final void invokeCallback(ScriptState state, int unused) {
        try {
            int packed = state.intStack[((state.intStackPointer -= 1573196861) * -177921259)];
            ScriptCommands2.loadTextValue(ItemRegistry.resolve(packed, 1394875196), PlaneTable.widgetTypes[packed >> 16], state, -382381209);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "vz.ib(" + ')');
        }
    }

    public static void setCameraOffset(int x, int y, int unused) {
        try {
            // Coordinates are stored relative to the base: x 3210 with baseX 3200 gives a
            // difference of 10 before it is scaled into the pending field.
            GameState.pendingCameraX = (x - GameState.baseX) * 2113315273;
            GameState.pendingCameraY = (y - GameState.baseY) * -1878517613;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "vz.eo(" + ')');
        }
    }

    static void pushConfigField(ScriptState state, byte unused) {
        try {
            // The top int is treated as an id and replaced in place by the resolved set's
            // threshold; a result that is not a RequirementSet throws ClassCastException, which is
            // wrapped.
            state.intStack[((state.intStackPointer * -177921259) - 1)] = ((RequirementSet) ComponentFactory5.defaultHandler.resolve(state.intStack[state.intStackPointer * -177921259 - 1], (byte) 123)).threshold * 476586543;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "vz.t(" + ')');
        }
    }

    static final void popStringInto(ComponentState component, HwTable table, ScriptState state, short unused) {
        try {
            // A stack object that is not a String throws ClassCastException, which is wrapped; a
            // null entry sets the text to null.
            component.text = (String) state.objStack[((state.objStackPointer -= 489510131) * 717743163)];
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "vz.jx(" + ')');
        }
    }
}
