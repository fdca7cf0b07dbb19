/*
 * Holds a region's key, tile flags, overlay and underlay ids, plus static helpers. These helpers
 * parse a header into `SceneSequence` and apply script-stack values to components.
 */
package com.allabex;

public class MapRegionData {

	long packedKey;

	short[] overlayIds;

	int[] flags;

	short[] underlayIds;

	public MapRegionData(long key, int[] flags, short[] overlays, short[] underlays) {
		packedKey = -5132716402518145011L * key;
		this.flags = flags;
		overlayIds = overlays;
		underlayIds = underlays;
	}

	/**
	 * Reads opcode bytes until 255. Opcode 0 sets `baseX` and then `baseY` from two shorts; other
	 * opcodes read nothing further.
	 */
	static void readHeaderDimensions(Buffer buf, byte pad) {
		while (true) {
			int id = buf.getUByte(628264013);
			switch (id) {
			case 0:
				SceneSequence.baseX = buf.getShortLEF((byte) 0) * -2116662183;
				SceneSequence.baseY = buf.getShortLEF((byte) 0) * 162126565;
				break;
			case 255:
				return;
			default:
				break;
			}
		}
	}

	static final void setIntFromStack(ComponentNode node, ParamSet pSub, ScriptState state, byte pad) {
		node.cursorFlags = -1988908301 * state.intStack[(state.intStackSize -= 1573196861) * -177921259];
	}

	/**
	 * Takes a string from the object stack and drops its last character only when `popStringArgs`
	 * returns non-null, then passes it to `buildScriptArgs`.
	 */
	static final void trimLastCharFromStack(ComponentNode node, ParamSet pSub, ScriptState state, byte pad) {
		String value = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
		if (ScriptOpcodes3.popStringArgs(value, state, 1376045453) != null)
			value = value.substring(0, value.length() - 1);
		TileDrawer.buildScriptArgs(value, state, 1888260365);
	}
}
