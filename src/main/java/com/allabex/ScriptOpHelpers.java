package com.allabex;

/**
 * Script op helpers; the constructor always throws, so only the statics are used.
 */
public class ScriptOpHelpers {

	static final int SCRIPT_NINE = 9;
	static final int SCRIPT_SEVEN = 7;
	static final int SCRIPT_FIVE = 5;
	static final int SCRIPT_SIX = 6;
	static final int SCRIPT_TEN = 10;
	static final int SCRIPT_THIRTEEN = 13;
	static final int SCRIPT_FOUR = 4;
	static final int SCRIPT_TWELVE = 12;
	static final int SCRIPT_THREE = 3;
	static final int SCRIPT_ELEVEN = 11;
	static final int SCRIPT_TWO = 2;
	static final int SCRIPT_ONE = 1;
	static final int SCRIPT_EIGHT = 8;

	ScriptOpHelpers() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "nj.<init>(" + ')');
		}
	}

	static final void dispatchSpriteOp(ScriptState scriptState, int dummy) {
		try {
			int id = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
			// The full id goes to getItem, and its high 16 bits pick the widgetTypes entry.
			// Example: 0x00050003 selects entry 5.
			SpriteOps.dispatch(ComponentLookup.getComponent(id, -964388016),
					Lookup.params[id >> 16], scriptState, -1876561334);
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "nj.fk(" + ')');
		}
	}

	static final void pushStringHash(ScriptState scriptState, int dummy) {
		try {
			int value = scriptState.intStack[scriptState.intStackSize * -177921259 - 1];
			// Replaces the top int in place; intSp does not change.
			scriptState.intStack[-177921259 * scriptState.intStackSize - 1] = AngleMath
					.cosAngle(value);
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "nj.aep(" + ')');
		}
	}

	static final void applyEffectOp(ScriptState scriptState, short dummy) {
		try {
			int mode = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
			// The mode is popped always, but only 1 and 2 trigger a load.
			if (mode >= 1 && mode <= 2) {
				OpacityProvider.updateViewState(mode, -1, -1, false, 485790471);
			}
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "nj.aka(" + ')');
		}
	}

	// stops once 512 tiles have been counted
	static final void collectVisibleTiles(byte dummy) {
		try {
			int count = 0;
			CollisionMap world = client.world.getScene(-1794947972);

			for (int plane = 0; plane < client.world.getPlaneCount((byte) 7); ++plane) {
				for (int tile = 0; tile < client.world.getTileCount(782752510); ++tile) {
					// The running count is passed in, so each check sees how many tiles were found
					// so far.
					if (EntryCategory.isTileVisible(world.tileData, count, plane,
							tile, true, 1827471461)) {
						++count;
					}

					// The check follows every tile, so the count never goes past 512.
					if (count >= 512) {
						return;
					}
				}
			}

		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "nj.iq(" + ')');
		}
	}
}
