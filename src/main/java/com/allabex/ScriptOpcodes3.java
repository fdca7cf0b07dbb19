/*
 * Holds a named opcode entry with two scaled numbers, along with static script handlers that work
 * on a ScriptState int stack. The handlers pop arguments from the stack and push their result
 * back, and one handler reads the colour table that buildHsvPalette fills. One handler resets the
 * camera zoom, and another fills every cell of a four-plane world grid with a single byte,
 * creating the grid if it is absent.
 */
package com.allabex;

public class ScriptOpcodes3 {
	String name;

	int major;

	int minor;

	ScriptOpcodes3(String name, int major, int minor) {
		this.name = name;
		this.major = major * 1858290549;
		this.minor = minor * 1013983119;
	}

	static final int[] popStringArgs(String string, ScriptState scriptstate, int dummy) {
		int[] args = null;
		// Only signatures ending in 'Y' pop anything. An empty string or any other ending pops
		// nothing and gives null.
		if (string.length() > 0 && string.charAt(string.length() - 1) == 'Y') {
			int count = scriptstate.intStack[(scriptstate.intStackSize -= 1573196861) * -177921259];
			// The count is always popped, but a count of zero or less gives null. For stack ...,
			// 7, 8, 2 the count is 2, so args[1] = 8 and args[0] = 7, which keeps the order they
			// were pushed in.
			if (count > 0) {
				args = new int[count];
				while (count-- > 0)
					args[count] = scriptstate.intStack[(scriptstate.intStackSize -= 1573196861) * -177921259];
			}
		}
		return args;
	}

	static final void colourLookup(ScriptState scriptstate, int dummy) {
		int index = scriptstate.intStack[(scriptstate.intStackSize -= 1573196861) * -177921259];
		// Masking keeps only the low 16 bits, so index 65537 reads entry 1. The table must already
		// have been built by buildHsvPalette.
		scriptstate.intStack[(scriptstate.intStackSize += 1573196861) * -177921259 - 1] = ScriptOpHandler.lookup[index & 65535];
	}

	static final void compareOperands(ScriptState scriptstate, int dummy) {
		scriptstate.intStackSize -= -1148573574;
		int first = scriptstate.intStack[scriptstate.intStackSize * -177921259];
		int second = scriptstate.intStack[1 + scriptstate.intStackSize * -177921259];
		// Pops two values, with first pushed earlier, and pushes 1 or 0 depending on whether the
		// component is interactive.
		scriptstate.intStack[(scriptstate.intStackSize += 1573196861) * -177921259 - 1] = WidgetData.isComponentInteractive(first, second, 1258108199) ? 1 : 0;
	}

	static final void dispatchClassNine(ScriptState scriptstate, int dummy) {
		// Ignores the script state and only resets the camera zoom.
		SwitchState.resetCameraZoom((byte) 33);
	}

	static final void fillRegionGrid(byte value, int dummy) {
		byte[][][] grid = client.world.getGrid(-183728121);
		// The grid is created with 4 planes at the world's current size and attached to the world
		// before it is filled.
		if (grid == null) {
			grid = new byte[4][client.world.getSizeX((byte) 7)][client.world.getSizeY(-2073341082)];
			client.world.setGrid(grid, (byte) 13);
		}
		for (int plane = 0; plane < 4; plane++) {
			// The size bounds are read again on each pass, so every plane is filled across the
			// world's whole area.
			for (int x = 0; x < client.world.getSizeX((byte) 7); x++) {
				for (int y = 0; y < client.world.getSizeY(-1393028258); y++) {
					grid[plane][x][y] = value;
				}
			}
		}
	}
}
