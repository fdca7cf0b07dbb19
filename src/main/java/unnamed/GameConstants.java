/*
 * Collects named integer and float constants, a mutable shared timestamp, and two script handlers
 * that work on a ScriptState's integer stack. applySceneUpdate pops a value and a one-based index,
 * resolves the index through an object definition and stores the value as a short in the
 * component's script state, then asks ScriptHelper to refresh the component. pushObjectSize pops a
 * widget id and pushes a scaled field of the looked-up widget. Both handlers rethrow any
 * RuntimeException through ErrorReporter.wrap with a tag.
 */
package unnamed;

public class GameConstants {
	public static final int MAX_TEXTURE_SIZE = 1024;
	public static final int FLAG_SHIFT_2 = 2;
	public static final int FLAG_BIT_4 = 4;
	public static final int FLAG_BIT_16 = 16;
	public static final int FLAG_BIT_32 = 32;
	public static final int FLAG_BIT_64 = 64;
	public static final int FLAG_BIT_1 = 1;
	public static final int FLAG_BIT_32768 = 32768;
	public static final int MASK_4 = 4;
	public static final int MASK_7 = 7;
	/**
	 * Several names share a value, for example FLAG_BIT_16 and FLAG_BIT_16_ALT are both 16 and
	 * MASK_4 equals FLAG_BIT_4, so they are interchangeable wherever only the value matters.
	 */
	public static final int FLAG_BIT_16_ALT = 16;
	public static final int FLAG_BIT_1_ALT = 1;
	public static final int FLAG_BIT_32_ALT = 32;
	public static final int FLAG_BIT_128 = 128;
	public static final int FLAG_BIT_256 = 256;
	public static final int FLAG_BIT_512 = 512;
	public static final int FLAG_BIT_2048 = 2048;
	public static final int MODE_ZERO = 0;
	public static final int FLAG_BIT_4096 = 4096;
	public static final int FLAG_BIT_8192 = 8192;
	public static final int FLAG_BIT_16384 = 16384;
	public static final int OPTION_1 = 1;
	public static final int OPTION_2 = 2;
	public static final float DEFAULT_SCALE_ZERO = 0.0F;
	public static final int FLAG_BIT_262144 = 262144;
	public static final int FLAG_BIT_524288 = 524288;
	public static final int SHIFT_AMOUNT_2 = 2;
	public static final int FLAG_LOW_1 = 1;
	public static final int FLAG_LOW_2 = 2;
	public static final int FLAG_LOW_4 = 4;
	public static final int FLAG_BIT_65536 = 65536;
	public static final int COUNT_4 = 4;
	public static final int COUNT_2 = 2;
	public static final int SIZE_4 = 4;
	public static final int SIZE_8 = 8;
	public static final int SIZE_16 = 16;
	public static final int COUNT_8 = 8;
	public static final int LENGTH_2 = 2;
	public static final int LENGTH_8 = 8;
	public static final int MODE_ONE = 1;
	public static final int STYLE_FLAG_1 = 1;
	public static final int STYLE_FLAG_2 = 2;
	public static final int STYLE_FLAG_8 = 8;
	public static final int STYLE_FLAG_4 = 4;
	public static final int STATE_0 = 0;
	public static final int STATE_1 = 1;
	public static final int STATE_2 = 2;
	public static final int STATE_3 = 3;
	public static final int LEVEL_0 = 0;
	public static final int LEVEL_1 = 1;
	public static final int LEVEL_2 = 2;
	public static final int LEVEL_3 = 3;
	public static final int TYPE_0 = 0;
	public static final int TYPE_1 = 1;
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int KIND_0 = 0;
	public static final int KIND_1 = 1;
	public static final int KIND_2 = 2;
	public static final int KIND_3 = 3;
	public static final int KIND_4 = 4;
	public static final int KIND_5 = 5;
	public static final int ORDER_0 = 0;
	public static final int ORDER_1 = 1;
	public static final int LIMIT_3 = 3;
	public static final int COUNT_3 = 3;
	public static final int SIZE_32 = 32;
	public static final int COUNT_5 = 5;
	public static final int PHASE_0 = 0;
	public static final int PHASE_1 = 1;
	public static final int PHASE_2 = 2;
	public static final float SCALE_DEFAULT = 1.0F;
	public static final int LENGTH_3 = 3;
	public static final float SCALE_BASE = 1.0F;
	static final float MIN_FACTOR = 0.0F;
	static final float MAX_FACTOR = 1.0F;
	public static final float SCALE_NORMAL = 1.0F;
	public static final float SCALE_UNIT = 1.0F;
	public static final int FLAG_BIT_1048576 = 1048576;
	public static final int SIZE_2 = 2;
	public static final float SCALE_QUARTER = 0.25F;
	public static final float SCALE_FULL = 1.0F;
	public static final int SIZE_1 = 1;
	public static final int LIMIT_2 = 2;
	public static final int LIMIT_1 = 1;
	public static final int FLAG_HIGH_1 = 1;
	public static final int FLAG_HIGH_2 = 2;
	public static final int FLAG_HIGH_4 = 4;
	public static final int LIMIT_4 = 4;
	public static final int MASK_15 = 15;
	public static final int FLAG_BIT_131072 = 131072;
	public static final int COUNT_1 = 1;
	public static final float OFFSET_ZERO = 0.0F;
	public static final float SCALE_MAX = 1.0F;

	/**
	 * Not final, so unlike the constants above it can be reassigned by any code in the program.
	 */
	public static long sharedTimestamp;

	GameConstants() throws Throwable {
		// Static holder; never instantiated.
		try {
			// Error is not a RuntimeException, so the catch below never runs and every
			// construction attempt ends with this Error.
			throw new Error();
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "dx.<init>()");
		}
	}

	static final void applySceneUpdate(ComponentState state, ScriptState stack, short unused) {
		try {
			// The top of the stack is the value and the entry below it is the index, converted
			// from one-based by subtracting 1. Each pop moves intSp back by a fixed step and reads
			// at the new product.
			int value = stack.intStack[(stack.intSp -= 1573196861) * -177921259];
			int index = stack.intStack[(stack.intSp -= 1573196861) * -177921259] - 1;
			int resolvedIndex = index;

			// Only component kinds 6 and 2, after scaling, are accepted; kind 6 also decides the
			// boolean passed when the script state is first created.
			if (state.kind * 1065495081 != 6 && 2 != 1065495081 * state.kind) {
				throw new RuntimeException("");
			}

			ObjectDefinition3 def = (ObjectDefinition3) Clock.objectDefinitions.lookup(state.defId * 1842930805, (byte) 37);

			// The script state is created lazily and seeded before any index check, so a call that
			// fails on a bad index still leaves a new state and a fresh seed behind.
			if (null == state.scriptState) {
				state.scriptState = new ScriptState2(def, state.kind * 1065495081 == 6);
			}

			state.scriptState.seed = ActionQueue.getSeed((byte) 102) * -3092131591134023121L;

			// With a modelTypes table, the index must fall inside it and is mapped through it:
			// popped 3 gives index 2, and modelTypes {5, 7, 9} turns that into 9. Without the
			// table the index is used directly, so popped 0 gives -1 and fails the next check.
			if (def.modelTypes != null) {
				if (index < 0 || index >= def.modelTypes.length) {
					throw new RuntimeException("");
				}

				resolvedIndex = def.modelTypes[index];
			}

			// The resolved slot must lie within textureColors; a null textureColors rejects every
			// call, even when modelTypes mapped the index.
			if (def.textureColors == null || resolvedIndex < 0 || resolvedIndex >= def.textureColors.length) {
				throw new RuntimeException("");
			}

			// The cast keeps only the low 16 bits: 70000 is stored as 4464 and 40000 as -25536.
			state.scriptState.valueTable[resolvedIndex] = (short) value;
			// Reached only after the store succeeds.
			ScriptHelper.updateComponent(state, -1491951207);
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "dx.tj()");
		}
	}

	static final void pushObjectSize(ScriptState stack, byte unused) {
		try {
			int id = stack.intStack[(stack.intSp -= 1573196861) * -177921259];
			// A null lookup result makes the read below throw NullPointerException, which the
			// catch wraps like any other RuntimeException.
			WidgetNode widget = (WidgetNode) NodeContext.widgets.lookup(id, (byte) 86);

			// Pushes the widget's brightness multiplied by a constant; the push advances intSp and
			// writes one slot below the new product.
			stack.intStack[(stack.intSp += 1573196861) * -177921259 - 1] = -725355823 * widget.brightness;
		} catch (RuntimeException e) {
			throw ErrorReporter.wrap(e, "dx.aws()");
		}
	}
}
