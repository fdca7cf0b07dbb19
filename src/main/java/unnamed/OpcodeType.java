/*
 * Fourteen fixed instances, each pairing a type number with a code that getCode and getIndex both
 * return. OperationList looks an OpcodeType up by opcode and switches on its type number to pick
 * the operation class to build. Each values method returns a fresh array in the same ZERO to
 * THIRTEEN order. The class also holds static helpers. One disposes every Drawable attached to a
 * three-level grid of scene nodes. Others act on a script state's stacks, its compare stack and
 * its preferences.
 */
package unnamed;

public class OpcodeType implements Measurable {

	final int type;
	final int code;
	static final OpcodeType SEVEN;
	static final OpcodeType TEN;
	static final OpcodeType TWO;
	static final OpcodeType FIVE;
	static final OpcodeType SIX;
	static final OpcodeType ELEVEN;
	static final OpcodeType FOUR;
	static final OpcodeType THIRTEEN;
	static final OpcodeType THREE;
	static ConnectionStream cacheStore;
	static final OpcodeType NINE;
	static final OpcodeType ZERO;
	static final OpcodeType ONE;
	static final OpcodeType TWELVE;
	static final OpcodeType EIGHT;

	/**
	 * The static block pairs type 0 with code 9, type 1 with code 11 and so on, so for twelve of
	 * the fourteen instances the type and the code differ.
	 */
	OpcodeType(int type, int ordinal) {
		try {
			this.type = type * -1021726445;
			this.code = 222147325 * ordinal;
		} catch (RuntimeException e) {
			throw TracedError.wrap(e, new StringBuilder().append("gq.<init>(").append(')').toString());
		}
	}

	@Override
	public int getCode() {
		try {
			return 927169109 * this.code;
		} catch (RuntimeException e) {
			throw TracedError.wrap(e, new StringBuilder().append("gq.i(").append(')').toString());
		}
	}

	/**
	 * A new array is built on each call, so a caller may change it without touching the constants.
	 */
	static OpcodeType[] values() {
		return new OpcodeType[] { ZERO, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, ELEVEN, TWELVE, THIRTEEN };
	}

	@Override
	public int getIndex() {
		return 927169109 * this.code;
	}

	static OpcodeType[] valuesAll() {
		return new OpcodeType[] { ZERO, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, ELEVEN, TWELVE, THIRTEEN };
	}

	static OpcodeType[] valuesForScript(int dummy) {
		try {
			return new OpcodeType[] { ZERO, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, ELEVEN, TWELVE, THIRTEEN };
		} catch (RuntimeException e) {
			throw TracedError.wrap(e, new StringBuilder().append("gq.x(").append(')').toString());
		}
	}

	static OpcodeType[] valuesCopy() {
		return new OpcodeType[] { ZERO, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT, NINE, TEN, ELEVEN, TWELVE, THIRTEEN };
	}

	/**
	 * Walks every level, column and row; null cells are skipped, and on each node the five fields
	 * and each entity in the pathway chain are disposed only when they are Drawable.
	 */
	static void releaseLocations(SpriteNode[][][] locations, int level) {
		try {
			for (int i = 0; i < locations.length; i++) {
				SpriteNode[][] tiles = locations[i];
				for (int x = 0; x < tiles.length; x++) {
					for (int y = 0; y < tiles[x].length; y++) {
						SpriteNode sn = tiles[x][y];
						if (null != sn) {
							CacheEntry2 mp;
							Renderable at;
							if (sn.animState instanceof Drawable) {
								((Drawable) sn.animState).dispose((byte) 33);
							}
							if (sn.soundA instanceof Drawable) {
								((Drawable) sn.soundA).dispose((byte) 26);
							}
							if (sn.soundB instanceof Drawable) {
								((Drawable) sn.soundB).dispose((byte) 13);
							}
							if (sn.rendererA instanceof Drawable) {
								((Drawable) sn.rendererA).dispose((byte) 8);
							}
							if (sn.rendererB instanceof Drawable) {
								((Drawable) sn.rendererB).dispose((byte) 121);
							}
							// The chain is followed through next until null, so a node without a
							// pathway disposes nothing here.
							for (mp = sn.pathway; null != mp; mp = mp.next) {
								at = mp.entity;
								if (at instanceof Drawable) {
									((Drawable) at).dispose((byte) 116);
								}
							}
						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw TracedError.wrap(e, new StringBuilder().append("gq.i(").append(')').toString());
		}
	}

	static final void jumpIfLessEqual(ScriptState state, int dummy) {
		try {
			// Lowers callDepth, then compares the compareStack entry at that depth with the one
			// after it; only when the first is less than or equal is jumpPos moved by the
			// jumpTable entry at the current position.
			state.callDepth -= -1994754042;
			if (state.compareStack[-1893708117 * state.callDepth] <= state.compareStack[1 + state.callDepth * -1893708117]) {
				state.jumpPos += state.jumpTable[state.jumpPos * 54201311] * -1906806753;
			}
		} catch (RuntimeException e) {
			throw TracedError.wrap(e, new StringBuilder().append("gq.bl(").append(')').toString());
		}
	}

	static final void invokeWidget(ComponentState component, ScriptState state, int dummy) {
		try {
			// Pops one int and passes it, with the fixed value 10, to TileSet.setLayerLevel for
			// this component.
			TileSet.setLayerLevel(component, 10, state.intStack[(state.intStackSize -= 1573196861) * -177921259], state, 883588569);
		} catch (RuntimeException e) {
			throw TracedError.wrap(e, new StringBuilder().append("gq.km(").append(')').toString());
		}
	}

	static final void setCurrentTab(ScriptState state, int dummy) {
		try {
			int next = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			// Values outside 0 to 255 fall back to 0, so 300 or -1 both select tab 0.
			if (next > 255 || next < 0) {
				next = 0;
			}
			// Only a changed value writes the preference, runs the sprite preload and marks
			// preferences unsaved; setting the current tab again does nothing.
			if (next != ClientHub.preferences.currentTab.get(575934795)) {
				ClientHub.preferences.set(ClientHub.preferences.currentTab, next, -1014594668);
				SpriteBatchShader.preloadSpriteData((byte) 32);
				client.preferencesSaved = false;
			}
		} catch (RuntimeException e) {
			throw TracedError.wrap(e, new StringBuilder().append("gq.arf(").append(')').toString());
		}
	}

	public static String getLabel(MenuEntry entry, int dummy) {
		try {
			// Returns "" when interaction is locked or the entry is null, so callers get a string
			// instead of failing on null.
			if (!InteractionState.locked && entry != null) {
				return entry.label;
			}
			return "";
		} catch (RuntimeException e) {
			throw TracedError.wrap(e, new StringBuilder().append("gq.al(").append(')').toString());
		}
	}

	static {
		// The first argument matches the switch case in OperationList that builds that operation
		// type, and the second is the code.
		ZERO = new OpcodeType(0, 9);
		ONE = new OpcodeType(1, 11);
		TWO = new OpcodeType(2, 7);
		THREE = new OpcodeType(3, 13);
		FOUR = new OpcodeType(4, 4);
		FIVE = new OpcodeType(5, 2);
		SIX = new OpcodeType(6, 14);
		SEVEN = new OpcodeType(7, 10);
		EIGHT = new OpcodeType(8, 1);
		NINE = new OpcodeType(9, 8);
		TEN = new OpcodeType(10, 6);
		ELEVEN = new OpcodeType(11, 3);
		TWELVE = new OpcodeType(12, 12);
		THIRTEEN = new OpcodeType(13, 5);
	}
}
