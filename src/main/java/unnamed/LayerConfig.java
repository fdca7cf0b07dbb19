/*
 * Decodes a packet record into a LayerConfig holding a sequence id, variant, category and width
 * and height hints, and also holds static helpers for script execution, blend clamping and
 * component decoding. decode reads the fields in wire order and hands them to the constructor. The
 * script helpers read and write the int stack of a ScriptState through its stack size field, and
 * each method rethrows runtime failures through ErrorWrapper with a short tag.
 */
package unnamed;

/**
 * Carries layout hints decoded from a packet. All three state getters always return DEFAULT.
 */
public class LayerConfig implements ConfigSource {

	public final int widthHint;
	public final LayerVariant variant;
	public final int sequenceId;
	public final int heightHint;
	public final LayerCategory category;
	static int instanceCount;

	@Override
	public ConfigState getState(byte dummy) {
		try {
			// The byte argument has no effect on the result.
			return ConfigState.DEFAULT;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "lj.i(" + ')');
		}
	}

	LayerConfig(int sequenceId, LayerVariant variant, LayerCategory category, int width, int height) {
		try {
			// Each numeric field is stored as its argument times a fixed int constant, not as the
			// raw value; int multiplication wraps silently on overflow.
			this.sequenceId = -1697144305 * sequenceId;
			this.variant = variant;
			this.category = category;
			this.widthHint = -982844843 * width;
			this.heightHint = 575659769 * height;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "lj.<init>(" + ')');
		}
	}

	@Override
	public ConfigState getPhase() {
		return ConfigState.DEFAULT;
	}

	@Override
	public ConfigState getMode() {
		return ConfigState.DEFAULT;
	}

	/**
	 * Reads the fields in a fixed order: int, variant index, category index, width short, height
	 * short. The wire order must match.
	 */
	public static LayerConfig decode(PacketReader buffer) {
		int sequenceId = buffer.readInt(-647506790);
		// An index outside the list throws ArrayIndexOutOfBoundsException.
		LayerVariant variant = LayerVariants.list(1452602500)[buffer.readIndex(1888169734)];
		LayerCategory category = LayerCategories.list(1573196861)[buffer.readIndex(2132032800)];
		int width = buffer.readShort(1383945780);
		int height = buffer.readShort(1501341964);
		return new LayerConfig(sequenceId, variant, category, width, height);
	}

	static final void executeOpcode(ScriptState state, int dummy) {
		try {
			// intStackSize is updated first, and the updated value times a constant gives the slot
			// read as the component id, so the size stays changed even if the array read throws.
			int nativeId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			int typeCode = ComponentIds.lookup(nativeId, -1826539801);
			// The upper 16 bits of the id select the interface.
			ComponentOps.apply(typeCode, InterfaceRegistry.interfaces[nativeId >> 16], state, (byte) -15);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "lj.jw(" + ')');
		}
	}

	static Float[] lerpClamped(Float a, Float t, int dummy) {
		try {
			Float oneMinusT = 1.0F - t;
			if (a < 0.0F) {
				a = 0.0F;
			}
			if (oneMinusT < 0.0F) {
				oneMinusT = 0.0F;
			}
			// Clamping is attempted only when a or 1 - t exceeds 1; for a = 0.5 and t = 1.5, 1 - t
			// clamps to 0, nothing exceeds 1, and the result is {0.5, 1.0}.
			boolean needsClamp = a > 1.0F || oneMinusT > 1.0F;
			if (needsClamp) {
				// For a = 2 and t = 0.5, this gives 2 * 0.5 + 0.5 * -1.5 + 1 = 1.25 plus epsilon,
				// which is positive, so MapUtil.clampRootPair adjusts the pair.
				float squaredAdjusted =
					(float) (a * (a - 2.0F + oneMinusT) + oneMinusT.floatValue() * (oneMinusT.floatValue() - 2.0) + 1.0) + FloatConstants.epsilon;
				if (squaredAdjusted > 0.0F) {
					Float[] clamped = MapUtil.clampRootPair(a, oneMinusT, -387506178);
					a = clamped[0];
					oneMinusT = clamped[1];
				}
			}
			// Converting back from 1 - t means a result that was never clamped returns t capped at
			// 1.
			Float adjustedBlend = 1.0F - oneMinusT;
			return new Float[] {a, adjustedBlend};
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "lj.i(" + ')');
		}
	}

	public static TextUtil buildEntity(ComponentDef definition, PacketReader buffer, int dummy) {
		try {
			return ComponentDecoder.decode(definition, buffer, 2, 764224183);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "lj.x(" + ')');
		}
	}

	/**
	 * Grows the int stack by one and writes 0 into the new top slot.
	 */
	static final void pushIntZero(ScriptState state, int dummy) {
		try {
			int newSp = (state.intStackSize += 1573196861) * -177921259;
			int value = 0;
			// The zero goes at newSp - 1, the slot just below the computed index.
			state.intStack[newSp - 1] = value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "lj.bbn(" + ')');
		}
	}
}
