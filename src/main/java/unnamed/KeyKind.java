/*
 * Defines six constants whose codes run from 0 to 5, with LAST built at its declaration before the
 * static block creates the others. Each stores its code multiplied by a constant, and getId and
 * getIdHash multiply by a second constant to report it. The remaining statics fill part of a
 * shared key table and forward a component op for the active interface slot.
 */
package unnamed;

public class KeyKind implements Measurable {
    static final KeyKind FIRST;
    static final KeyKind FOURTH;
    static final KeyKind SECOND;
    static final KeyKind THIRD;
    static final KeyKind LAST = new KeyKind(0);
    static final KeyKind FIFTH;
    final int code;
    public static int count;

    static {
        SECOND = new KeyKind(1);
        FOURTH = new KeyKind(2);
        THIRD = new KeyKind(3);
        FIRST = new KeyKind(4);
        FIFTH = new KeyKind(5);
    }

    /**
     * values and getAll return a new array each time in the order FIRST, SECOND, THIRD, FIFTH,
     * FOURTH, LAST, which differs from the code order, since FIRST holds 4 and LAST holds 0.
     */
    public static KeyKind[] values() {
        return new KeyKind[]{FIRST, SECOND, THIRD, FIFTH, FOURTH, LAST};
    }

    @Override
    public int getId() {
        try {
            return -1091031423 * this.code;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vr.i(" + ')');
        }
    }

    KeyKind(int id) {
        try {
            this.code = -1327885951 * id;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vr.<init>(" + ')');
        }
    }

    @Override
    public int getIdHash() {
        return -1091031423 * this.code;
    }

    public static KeyKind[] getAll() {
        return new KeyKind[]{FIRST, SECOND, THIRD, FIFTH, FOURTH, LAST};
    }

    /**
     * Uses the secondary slot when useSecondary is set and the primary slot otherwise, and passes
     * its component and group on.
     */
    static final void runMiniMapOp(ScriptState ns, int unused) {
        try {
            InterfaceSlot lc = ns.useSecondary ? ns.secondarySlot : ns.primarySlot;
            LayoutKind2.handleComponentOp(lc.component, lc.group, ns, -698553999);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vr.cm(" + ')');
        }
    }

    /**
     * Writes twelve fixed entries into the shared keyCodes table and leaves the others as they
     * were; the table needs at least 521 entries, or the last write fails and is wrapped.
     */
    static void initCharTable(byte unused) {
        try {
            ComponentAdapter.keyCodes[44] = 71;
            ComponentAdapter.keyCodes[45] = 26;
            ComponentAdapter.keyCodes[46] = 72;
            ComponentAdapter.keyCodes[47] = 73;
            ComponentAdapter.keyCodes[59] = 57;
            ComponentAdapter.keyCodes[61] = 27;
            ComponentAdapter.keyCodes[91] = 42;
            ComponentAdapter.keyCodes[92] = 74;
            ComponentAdapter.keyCodes[93] = 43;
            ComponentAdapter.keyCodes[192] = 28;
            ComponentAdapter.keyCodes[222] = 58;
            ComponentAdapter.keyCodes[520] = 59;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vr.w(" + ')');
        }
    }
}
