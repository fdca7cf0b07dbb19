/*
 * Abstract base for a terrain renderer that keeps the Camera given at construction and leaves
 * rendering, sound lookup, numeric queries and buffer reads and writes to subclasses. The static
 * methods are separate script and state helpers that share no state with instances.
 */
package unnamed;

public abstract class TerrainRenderer2 {

	final Camera camera;

	public abstract void render(float scale, int[][][] tiles, CollisionMap collisionMap, int x, int y,
	                            int plane);

	public abstract float getScale();

	public abstract boolean isLoaded(int id);

	public abstract void readConfig(BufferReader buffer);

	public abstract double[] getWeights(int index);

	public abstract SoundCache getSound(int index);

	public abstract SoundCache getCurrentSound();

	public abstract void applyOpcode(ScriptOpcodes3 opcodes, int x, int y,
	                                  int plane);

	public abstract void readAttribute(BufferReader buffer, short attribute);

	public abstract void renderShadow(float scale, int[][][] tiles, CollisionMap collisionMap,
	                                  int x, int y);

	public abstract boolean isEnabled();

	public abstract boolean isReady();

	public abstract Bounds getMin();

	public abstract Bounds getMax();

	public abstract Bounds getCenter();

	public abstract void renderTile(ScriptOpcodes3 opcodes, int x, int y);

	public abstract SoundCache getSoundAlt();

	public abstract float getAlpha();

	/**
	 * Subclasses must pass the camera here; the final field cannot be replaced later.
	 */
	TerrainRenderer2(Camera camera) {
		try {
			this.camera = camera;
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, new StringBuilder().append("kq.<init>(").append(')').toString());
		}
	}

	public abstract Bounds getOffset();

	public abstract void writeState(BufferReader buffer);

	public abstract double[] getCoefficients();

	public abstract double[] getPoints();

	public abstract double[] getValues();

	public abstract float getSpeed();

	public abstract void writeConfig(BufferReader buffer);

	public abstract Bounds getVector(byte flag);

	public abstract void renderTileAlt(ScriptOpcodes3 opcodes, int x, int y);

	public abstract float getWeight(int index);

	/**
	 * Stores a value derived from dt into the shared WorldRegion.baseIndex; the second parameter
	 * is not read.
	 */
	public static void setCycle(int dt, short unused) {
		try {
			WorldRegion.baseIndex = 1061186125 * dt;
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, new StringBuilder().append("kq.e(").append(')').toString());
		}
	}

	static final void pushConstant(ScriptState state, int unused) {
		try {
			// Advances the int stack and writes a value derived from SetStateTask.counter into the
			// new top slot.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = SetStateTask.counter
					* -1465106881;
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, new StringBuilder().append("kq.awd(").append(')').toString());
		}
	}

	static final void pushItemField(ScriptState state, int unused) {
		try {
			// Pops an item id and reuses the same slot for the result, so the stack size ends
			// where it started.
			int itemId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			// The cached entry is cast to ObjectDefinition2; a ClassCastException from a wrong
			// type is wrapped like any other RuntimeException.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ((ObjectDefinition2) DefinitionLoader.spriteCache.get(itemId, (byte) 85)).value * 1058885621;
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, new StringBuilder().append("kq.agu(").append(')').toString());
		}
	}

	public static StatusWidget instance;


}
