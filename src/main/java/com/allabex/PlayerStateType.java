/*
 * Defines a fixed set of six instances, each built from an integer given at construction (20, 21,
 * -2, -3, 2 or 3); getId and getIndex return the same value. The three list methods each build a
 * fresh array in the same order, so a caller can change it without affecting the others. pushZero
 * is a script handler that pushes 0.
 */
package com.allabex;

public class PlayerStateType implements Identifiable {
	public int getId() {
		return -1493352651 * id;
	}

	public int getIndex() {
		return -1493352651 * id;
	}

	PlayerStateType(int i) {
		id = -1820828899 * i;
	}

	static PlayerStateType STATE_20 = new PlayerStateType(20);
	public static PlayerStateType STATE_MINUS3;
	public static PlayerStateType STATE_3;
	public static PlayerStateType STATE_MINUS2 = new PlayerStateType(-2);
	static PlayerStateType STATE_21;
	static PlayerStateType STATE_2;
	static PlayerStateType playerState;
	int id;

	static {
		STATE_MINUS3 = new PlayerStateType(-3);
		STATE_2 = new PlayerStateType(2);
		STATE_3 = new PlayerStateType(3);
		STATE_21 = new PlayerStateType(21);
	}

	public static PlayerStateType[] getValues() {
		return (new PlayerStateType[] { STATE_21, STATE_20, STATE_MINUS2, STATE_2, STATE_MINUS3, STATE_3 });
	}

	public static PlayerStateType[] getAllValues() {
		return (new PlayerStateType[] { STATE_21, STATE_20, STATE_MINUS2, STATE_2, STATE_MINUS3, STATE_3 });
	}

	public static PlayerStateType[] listValues() {
		return (new PlayerStateType[] { STATE_21, STATE_20, STATE_MINUS2, STATE_2, STATE_MINUS3, STATE_3 });
	}

	static final void pushZero(ScriptState c, int i) {
		c.intStack[((c.intStackSize += 1573196861) * -177921259) - 1] = 0;
	}
}
