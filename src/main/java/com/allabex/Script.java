/*
 * Abstract base whose instances each keep the AbstractCamera passed at construction. Subclasses
 * supply rendering over tile arrays, reading of state, deltas and snapshots, placement, and vector
 * or angle queries. Static helpers work against a ScriptState's int stack. A push advances
 * intStackSize first and then writes the slot just below the new size.
 */
package com.allabex;

public abstract class Script {
	AbstractCamera camera;
	public static DefinitionCache3_Sub8 sharedCache;

	public abstract void renderTiles(float f, int[][][] tiles, CollisionMap2 collisionMap, int plane, int tileX, int tileZ);

	public abstract float getScale();

	public abstract boolean hasFeature(int flag);

	public abstract void readState(Buffer buffer);

	public abstract double[] getCoordinates(int i);

	public abstract WorldCoord getSlot(int i);

	public abstract WorldCoord getDefaultSlot();

	public abstract void placeAt(UiStateHelper stateHelper, int posX, int posY, int elevation);

	public abstract void writeState(Buffer buffer, short i);

	public abstract void renderOverlay(float f, int[][][] tiles, CollisionMap2 collisionMap, int tileX, int tileZ);

	public abstract boolean isReady();

	public abstract boolean isVisible();

	public abstract Vector3 getBounds();

	public abstract Vector3 getOrigin();

	public abstract Vector3 getTarget();

	public abstract void moveTo(UiStateHelper stateHelper, int offsetX, int offsetY);

	public abstract WorldCoord getCurrentSlot();

	public abstract float getAlpha();

	Script(AbstractCamera abstractcamera) {
		camera = abstractcamera;
	}

	public abstract Vector3 getVelocity();

	public abstract void readDelta(Buffer buffer);

	public abstract double[] getAngles();

	public abstract double[] getOffsets();

	public abstract double[] getRotation();

	public abstract float getWeight();

	public abstract void readSnapshot(Buffer buffer);

	public abstract Vector3 getPoint(byte i);

	public abstract void attachTo(UiStateHelper stateHelper, int offsetX, int offsetY);

	public abstract float getFactor(int i);

	public static void setCurrentMode(int j, short i) {
		// Writes j, scaled, into the shared static MovementPath.modelFlag, so every reader of that
		// field sees the change.
		MovementPath.modelFlag = 1061186125 * j;
	}

	static final void pushCount(ScriptState state, int i) {
		// Pushes SlotEffect.lastEffectId without popping anything.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = SlotEffect.lastEffectId * -1465106881;
	}

	static final void pushCachedValue(ScriptState state, int i) {
		// Pops namehash, then pushes the ambientSoundId of its ObjectDefinition into the same
		// slot, so the stack depth is unchanged.
		int namehash = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ((ObjectDefinition) ClientApplet.definitionCache.getEntry(namehash, (byte) 85)).ambientSoundId * 1058885621;
	}

}
