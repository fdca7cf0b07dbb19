/*
 * Decodes script-argument records from a Buffer through four decoders with identical logic, and
 * provides static helpers that act on a ScriptState int stack, on a LocationChange's fields, and
 * on WorldMapRenderer's zoom. Each decoder reads a count byte, skips ahead, reads an int, then
 * decodes typed values through ScriptValueType2 serializers before returning a new ScriptArgs2.
 * The helpers touch only the objects passed in and static fields of other classes.
 */
package com.allabex;

public class ScriptArgs2 {

	/**
	 * The first unsigned byte holds the argument count plus one, so 0 means no record and gives
	 * null; a byte of 3, for example, yields two arguments. Each argument starts with a type byte:
	 * 0 decodes an Integer and 1 decodes a String. Any other value throws IllegalStateException
	 * and leaves the buffer position partway through the record.
	 */
	public static ScriptArgs2 deserialiseArgs(Buffer packetBuffer) {
		int count = packetBuffer.getUByte(2115155472);
		if (count == 0) {
			return null;
		} else {
			count--;
			// skip one byte
			packetBuffer.position += 1559713579;
			// The int read after the skip is passed to the constructor as scriptHash.
			int scriptHash = packetBuffer.getIntReversed((byte) -103);
			Object[] args = new Object[count];
			for (int i = 0; i < count; i++) {
				int type = packetBuffer.getUByte(1555737507);
				if (0 == type)
					args[i]
							= ScriptValueType2.getSerializerFor(Integer.class, -2111176331).
							decode(packetBuffer, (short) 15081);
				else if (1 == type)
					args[i]
							= ScriptValueType2.getSerializerFor(String.class, -1641069545).decode
							(packetBuffer, (short) 24152);
				else
					throw new IllegalStateException("Unrecognised type ID in deserialise: " + type);
			}

			return new ScriptArgs2(scriptHash, args);
		}
	}

	ScriptArgs2(int scriptHash, Object[] someArgs) {

	}

	/**
	 * This uses the same layout, null-on-zero rule and type handling as deserialiseArgs. Only the
	 * extra arguments passed to the buffer and serializer calls differ.
	 */
	public static ScriptArgs2 deserialiseArgsB(Buffer buffer) {
		int count = buffer.getUByte(2088090462);
		if (count == 0) {
			return null;
		} else {
			count--;
			// skip one byte
			buffer.position += 1559713579;
			int scriptHash = buffer.getIntReversed((byte) -36);
			Object[] args = new Object[count];
			for (int i = 0; i < count; i++) {
				int type = buffer.getUByte(1070723506);
				if (0 == type)
					args[i] = ScriptValueType2.getSerializerFor(Integer.class, -2117008280).decode(buffer, (short) 15713);
				else if (1 == type)
					args[i] = ScriptValueType2.getSerializerFor(String.class, -2131930303).decode(buffer, (short) 32131);
				else
					throw new IllegalStateException("Unrecognised type ID in deserialise: " + type);
			}

			return new ScriptArgs2(scriptHash, args);
		}
	}

	/**
	 * This is another decoder for the same record layout as deserialiseArgs, with identical
	 * branching.
	 */
	public static ScriptArgs2 deserialiseArgsC(Buffer buffer) {
		int count = buffer.getUByte(393167721);
		if (count == 0) {
			return null;
		} else {
			count--;
			// skip one byte
			buffer.position += 1559713579;
			int scriptHash = buffer.getIntReversed((byte) 46);
			Object[] args = new Object[count];
			for (int i = 0; i < count; i++) {
				int type = buffer.getUByte(463073922);
				if (0 == type)
					args[i] = ScriptValueType2.getSerializerFor(Integer.class, -1849909655).decode(buffer, (short) 30943);
				else if (1 == type)
					args[i] = ScriptValueType2.getSerializerFor(String.class, -1849102907).decode(buffer, (short) 19677);
				else
					throw new IllegalStateException("Unrecognised type ID in deserialise: " + type);
			}

			return new ScriptArgs2(scriptHash, args);
		}
	}

	/**
	 * This is another decoder for the same record layout as deserialiseArgs, with identical
	 * branching.
	 */
	public static ScriptArgs2 deserialiseArgsD(Buffer buffer) {
		int count = buffer.getUByte(801444020);
		if (count == 0) {
			return null;
		} else {
			count--;
			// skip one byte
			buffer.position += 1559713579;
			int scriptHash = buffer.getIntReversed((byte) -65);
			Object[] args = new Object[count];
			for (int i = 0; i < count; i++) {
				int type = buffer.getUByte(427045438);
				if (0 == type)
					args[i] = ScriptValueType2.getSerializerFor(Integer.class, -1932787495).decode(buffer, (short) 22701);
				else if (1 == type)
					args[i] = ScriptValueType2.getSerializerFor(String.class, -1862034965).decode(buffer, (short) 10901);
				else
					throw new IllegalStateException("Unrecognised type ID in deserialise: " + type);
			}

			return new ScriptArgs2(scriptHash, args);
		}
	}

	/**
	 * The method lowers intStackSize and reads the component id from the resulting slot. It looks
	 * up that component, then raises intStackSize by the same amount and writes the component's
	 * spareCounterV, scaled by a constant, one slot below the new position.
	 */
	static final void pushDefinitionValue(ScriptState script, int i) {
		int componentId = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
		ComponentNode component = ComponentLookup.getComponent(componentId, 995382379);
		script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = component.spareCounterV * 811533469;
	}

	/**
	 * The method returns without changes when the world has no scene. Kind 0 looks up a wall, 1 a
	 * wall decoration, 2 a location via client.sceneHelper and 3 a ground decoration; any other
	 * kind leaves hook null.
	 */
	static final void refreshAnimationState(LocationChange sceneObj, int i) {
		CollisionMap map = client.world.getScene(-1259393252);
		if (null == map)
			return;
		LocationEntity hook = null;
		if (0 == -999712601 * sceneObj.kind)
			hook = (LocationEntity) map.getWall(sceneObj.level * 1499098839, -45732511 * sceneObj.x, -1434171695 * sceneObj.y, -1880738421);
		if (1 == -999712601 * sceneObj.kind)
			hook = (LocationEntity) map.getWallDecor(sceneObj.level * 1499098839, sceneObj.x * -45732511, -1434171695 * sceneObj.y, (byte) 125);
		if (2 == sceneObj.kind * -999712601)
			hook = (LocationEntity) map.getLocationWithHelper(1499098839 * sceneObj.level, -45732511 * sceneObj.x, sceneObj.y * -1434171695, client.sceneHelper, (byte) 33);
		if (3 == -999712601 * sceneObj.kind)
			hook = (LocationEntity) map.getGroundDecor(sceneObj.level * 1499098839, sceneObj.x * -45732511, -1434171695 * sceneObj.y, -698142128);
		// When an entity is found, its flags, slot count and item value are copied into objectId,
		// objectType and rotation. Otherwise these fields are reset, with objectId taking a fixed
		// constant.
		if (null != hook) {
			sceneObj.objectId = hook.getFlags((byte) -57) * 2032001661;
			sceneObj.objectType = hook.getSlotCount((short) -24855) * 626877033;
			sceneObj.rotation = hook.getItemAt(151755188) * 974462443;
		} else {
			sceneObj.objectId = -2032001661;
			sceneObj.objectType = 0;
			sceneObj.rotation = 0;
		}
	}

	/**
	 * Percentage zooms 25, 37, 50, 75, 100 and 200 map to renderer zoom 2.0 through 16.0, so 50
	 * gives 4.0. Any other value leaves zoom unchanged.
	 */
	public static void setCameraZoom(int zoom, int i) {
		if (zoom == 25)
			WorldMapRenderer.zoom = 2.0F;
		else if (zoom == 37)
			WorldMapRenderer.zoom = 3.0F;
		else if (zoom == 50)
			WorldMapRenderer.zoom = 4.0F;
		else if (zoom == 75)
			WorldMapRenderer.zoom = 6.0F;
		else if (100 == zoom)
			WorldMapRenderer.zoom = 8.0F;
		else if (200 == zoom)
			WorldMapRenderer.zoom = 16.0F;
		// scrollOffsetY is set even when zoom was not changed.
		WorldMapRenderer.scrollOffsetY = 1878517613;
		WorldMapRenderer.scrollOffsetY = 1878517613;
	}

	/**
	 * The method lowers intStackSize once and reads two adjacent entries, the first as the entry
	 * index and the second as the position in that entry's values. It then raises intStackSize and
	 * writes the selected value at the new top.
	 */
	static final void pushIndexedValue(ScriptState script, byte b) {
		script.intStackSize -= -1148573574;
		int index = script.intStack[-177921259 * script.intStackSize];
		int table = script.intStack[script.intStackSize * -177921259 + 1];
		script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = SceneUpdateTask.settings.getEntry(index, -1215142196).values[table];
	}
}
