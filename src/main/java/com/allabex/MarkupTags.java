/*
 * Builds inline text markup for colors and images, and hosts static handlers that a script
 * interpreter calls with a ScriptState. Those handlers read arguments from the state's int, long
 * and object stacks and push results back onto them. Beyond the state they touch only client-wide
 * statics such as settings stores and config. Each handler wraps any RuntimeException through
 * TypeCode.wrapRuntimeException with a short method tag.
 */
package com.allabex;

public class MarkupTags {
	static String trueText = "true";
	public static String separator = ",";
	public static String lineBreak = "<br>";
	static String openParen = " (";
	static String closeParen = ")";
	static String arrow = "->";
	/**
	 * Closes any tag opened by colorTag, colorTagB or colorTagC; the other fields are literal
	 * fragments for joining text.
	 */
	static String colorEnd = "</col>";
	public static int count;


	// Creates a color markup tag from the specified integer color
	public static String colorTag(int color) {
		// Integer.toHexString gives lowercase hex with no zero padding and a two's-complement form
		// for negatives: 0xFF0000 gives <col=ff0000>, 0x00FF00 gives <col=ff00> and -1 gives
		// <col=ffffffff>.
		return "<col=" + Integer.toHexString(color) + ">";
	}

	public static String imageTag(int i) {
		// Writes the index in decimal, so 12 gives <img=12>; imageTagB through imageTagE build the
		// same string.
		return "<img=" + i + ">";
	}

	public static String imageTagB(int i) {
		return "<img=" + i + ">";
	}

	public static String imageTagC(int i) {
		return "<img=" + i + ">";
	}

	// Static helpers only; creating an instance always fails
	MarkupTags() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "i.<init>(" + ')');
		}
	}

	public static String imageTagD(int i) {
		return "<img=" + i + ">";
	}

	public static String colorTagB(int color) {
		// Same output as colorTag, including the unpadded hex form.
		return "<col=" + Integer.toHexString(color) + ">";
	}

	public static String colorTagC(int color) {
		return "<col=" + Integer.toHexString(color) + ">";
	}

	public static String imageTagE(int i) {
		return "<img=" + i + ">";
	}

	static final void dispatchScriptOp(ScriptState state, int i) {
		try {
			// The argument object comes from the script's objectArgs at the current program
			// counter. The matching intOperands entry picks the map: 0 selects sourceMap and any
			// other value selects secondaryVarMap, both keyed by the entity's slot.
			CacheManager cliententity = (CacheManager) state.script.objectArgs[state.programCounter * 54201311];
			VarAccess varbitdefinition = (VarAccess) (state.intOperands[state.programCounter * 54201311] == 0 ? state.sourceMap.get(cliententity.slot) : state.secondaryVarMap.get(cliententity.slot));
			// The parameter type decides which stack supplies the new value: VALUE_TYPE_A takes it
			// from the int stack, VALUE_TYPE_C from the long stack and VALUE_TYPE_B from the
			// object stack.
			ScriptValueType2 paramtype = cliententity.sourceKind.getType(139045601);
			if (ScriptValueType2.VALUE_TYPE_A == paramtype) {
				// For KIND_2 slots the request is flushed before the int is written; the object
				// branch makes its own KIND_2 call through NullListener.handleVar.
				if (SourceKind.KIND_2 == cliententity.slot) {
					KeyedKind.flushRequest(cliententity, (byte) -6);
				}

				varbitdefinition.setIntPair(cliententity, state.intStack[(state.intStackSize -= 1573196861) * -177921259], -461399667);
			} else if (ScriptValueType2.VALUE_TYPE_C == paramtype) {
				varbitdefinition.setLong(cliententity, state.longStack[(state.longStackSize -= 1150106627) * -1893708117]);
			} else {
				if (paramtype != ScriptValueType2.VALUE_TYPE_B) {
					// Any other type is rejected here, and the catch below turns it into a wrapped
					// exception tagged with this method.
					throw new RuntimeException();
				}
				if (cliententity.slot == SourceKind.KIND_2) {
					NullListener.handleVar(cliententity, 1292843231);
				}

				varbitdefinition.setRef(cliententity, state.objectStack[(state.objectStackSize -= 489510131) * 717743163], -177921259);
			}

		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "i.q(" + ')');
		}
	}

	static final void pushStaticValue(ScriptState state, int i) {
		try {
			// Raises intStackSize first and then stores into the slot just below the new size, the
			// push pattern the handlers in this file use.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1624358819 * ClientConfig.zoneSelection;
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "i.apy(" + ')');
		}
	}

	static final void pushZeroValue(ScriptState state, int i) {
		try {
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "i.ayb(" + ')');
		}
	}

	public static int countEnabledFlags(GameClock instance, int upper) {
		try {
			int enabled = 0;
			// Each of the ten checks runs as its own statement with no early exit. Every group id
			// is therefore requested on each call, and the result ranges from 0 to 10; for
			// example, three true answers return 3.
			if (instance.requestGroupFileD(SceneSettings.modelCountA * -1238754965, -2037609125)) {
				enabled++;
			}

			if (instance.requestGroupFileD(-1869557083 * ComponentFactory3.instanceCount, -1036151887)) {
				enabled++;
			}

			if (instance.requestGroupFileD(721884317 * SceneSettings.modelCountB, -1891448538)) {
				enabled++;
			}

			if (instance.requestGroupFileD(SceneSettings.modelCountC * -633275525, 1905879679)) {
				enabled++;
			}

			if (instance.requestGroupFileD(1875986463 * SceneSettings.modelCountD, 1737936342)) {
				enabled++;
			}

			if (instance.requestGroupFileD(IdCounter.nextId * -365129031, 1574305735)) {
				enabled++;
			}

			if (instance.requestGroupFileD(ModeControl.counter * 1174330021, -1488909179)) {
				enabled++;
			}

			if (instance.requestGroupFileD(ModelCache3.lastLoadCount * -1428227581, -22367888)) {
				enabled++;
			}

			if (instance.requestGroupFileD(-495079323 * SceneSettings.tileIndex, -1707600691)) {
				enabled++;
			}

			if (instance.requestGroupFileD(SceneSettings.tileCount * 297321799, 1255828041)) {
				enabled++;
			}

			return enabled;
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "i.e(" + ')');
		}
	}

	static final void resetMenuState(ScriptState state, byte i) {
		try {
			// Only an exact popped 1 stores 1; 0, 2 or -1 all store 0.
			CacheManager.settingsStore.setSetting(CacheManager.settingsStore.toggleSetting, state.intStack[(state.intStackSize -= 1573196861) * -177921259] == 1 ? 1 : 0, -1518362747);
			client.world.refresh(1144457673);
			SpriteBatchShader.preloadSpriteData((byte) -12);
			// Cleared only after the refresh and preload, so it stays set if either of them
			// throws.
			client.settingsDirty = false;
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "i.aqc(" + ')');
		}
	}

	static final void pushLookupValue(ScriptState state, byte i) {
		try {
			state.intStackSize -= -1148573574;
			// a sits at the lower index and b just above it, so the table key was pushed before
			// the element index.
			int a = state.intStack[-177921259 * state.intStackSize];
			int b = state.intStack[1 + -177921259 * state.intStackSize];
			// The table for key a is fetched, and its entry at b is pushed as the single result.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.groupTables.lookup(a, (byte) 35).valueAt(b, 65535);
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "i.bcz(" + ')');
		}
	}
}
