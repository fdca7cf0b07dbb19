/*
 * Defines six fixed ModeEnum instances built with ids 0 to 5 and exposes each one's id through the
 * Identifiable getId and getIndex. It also carries two static helpers: a script handler that lays
 * out a component, and a routine that fills entries of a key-code table.
 */
package com.allabex;

public class ModeEnum implements Identifiable {
    static ModeEnum MODE_4;
    static ModeEnum MODE_1;
    static ModeEnum MODE_3;
    static ModeEnum MODE_5;
    static ModeEnum MODE_2;
    /**
     * MODE_0 is built in its field initializer, before the static block creates the other five, so
     * all six exist once the class is initialized.
     */
    static ModeEnum MODE_0 = new ModeEnum(0);
    int value;
    public static int count;

    static {
        MODE_1 = new ModeEnum(1);
        MODE_2 = new ModeEnum(2);
        MODE_3 = new ModeEnum(3);
        MODE_4 = new ModeEnum(4);
        MODE_5 = new ModeEnum(5);
    }

    /**
     * The array is not in id order, so callers that need a given id must match on getId rather
     * than on position.
     */
    public static ModeEnum[] values() {
        return new ModeEnum[]{MODE_4, MODE_1, MODE_3, MODE_5, MODE_2, MODE_0};
    }
    
	ModeEnum(int id) {
		// value holds the id scaled by a constant, and getId and getIndex scale it by a second
		// constant, so a change to one constant must be matched in the other.
		value = id * -1327885951;
		}
	
	@Override
	public int getId () {
		return value * -1091031423;
	}
	
	@Override
	public int getIndex() {
		return value * -1091031423;
	}

	public static ModeEnum[] valuesCopy () {
		return new ModeEnum[]{MODE_4, MODE_1, MODE_3, MODE_5, MODE_2, MODE_0};
	}	
	
	static final void runScriptOp(ScriptState consumer, int dummy) {
        // The useSecondary flag decides whether the secondary or the primary bounds supply the
        // component and param set.
        Bounds bounds = consumer.useSecondary ? consumer.secondaryBounds : consumer.primaryBounds;
        OperandShape.setupWidgetLayout(bounds.component, bounds.paramSet, consumer, -698553999);
    }

	static void initKeyTable(byte dummy) {
        // Writes twelve fixed entries at indices 44 to 520, so keyCodes must be at least 521 long;
        // slots not listed keep their previous values.
        ComponentKeyboardInput.keyCodes[44] = 71;
        ComponentKeyboardInput.keyCodes[45] = 26;
        ComponentKeyboardInput.keyCodes[46] = 72;
        ComponentKeyboardInput.keyCodes[47] = 73;
        ComponentKeyboardInput.keyCodes[59] = 57;
        ComponentKeyboardInput.keyCodes[61] = 27;
        ComponentKeyboardInput.keyCodes[91] = 42;
        ComponentKeyboardInput.keyCodes[92] = 74;
        ComponentKeyboardInput.keyCodes[93] = 43;
        ComponentKeyboardInput.keyCodes[192] = 28;
        ComponentKeyboardInput.keyCodes[222] = 58;
        ComponentKeyboardInput.keyCodes[520] = 59;
    }

}
