/*
 * Defines four fixed SlotType2 constants, each pairing an id with an ordinal, and hands them out
 * as fresh arrays for lookups. The class also carries static script handlers that pop from and
 * push to a ScriptState's int and object stacks. A reader builds a TimedAreaDescriptor from buffer
 * data. resetClient runs a fixed series of release, unload and load calls, then switches on the
 * current game state.
 */
package com.allabex;

public class SlotType2 implements Identifiable {
	static SlotType2 SLOT_0 = new SlotType2(0, 3);
	
	static SlotType2 SLOT_1 = new SlotType2(1, 0);
	
	static SlotType2 SLOT_2 = new SlotType2(2, 2);
	
	static SlotType2 SLOT_3 = new SlotType2(3, 1);
	
	int ordinal;
	
	int id;
	
	/**
	 * Both arguments are stored scaled; getId and getIndex read the second one back.
	 */
	SlotType2(int id, int ordinal) {
		this.id = -1566543447 * id;
		this.ordinal = ordinal * -2131947797;
	}
	
	/**
	 * Each call builds a new array in the order SLOT_0 to SLOT_3. WidgetData passes it to
	 * ClanUtils.findById along with a byte from the buffer.
	 */
	static SlotType2[] valuesFor(int unused) {
		return new SlotType2[] { SLOT_0, SLOT_1, SLOT_2, SLOT_3 };
	}
	
	@Override
	public int getId() {
		return this.ordinal * 496904643;
	}
	
	@Override
	public int getIndex() {
		return this.ordinal * 496904643;
	}
	
	static SlotType2[] values() {
		return new SlotType2[] { SLOT_0, SLOT_1, SLOT_2, SLOT_3 };
	}
	
	static SlotType2[] allValues() {
		return new SlotType2[] { SLOT_0, SLOT_1, SLOT_2, SLOT_3 };
	}
	
	static final void executeSetState(ScriptState state, int unused) {
		ComponentNode widget = (state.useSecondary ? state.secondaryBounds : state.primaryBounds).component;
		// Pops a key and a value together. After the decrement, the key sits at the new top index
		// and the value in the slot above it.
		state.intStackSize -= -1148573574;
		int[] parameters = state.intStack;
		int parameterIndex = state.intStackSize * -177921259;
		int key = parameters[parameterIndex];
		int value = parameters[-177921259 * state.intStackSize + 1];
		// a value equal to the default removes the param
		if (value != -1545032261 * ((ComponentConfig) client.definitions.get(key, (byte) 116)).sizeValue) {
			widget.setIntParam(key, value, 1777126976);
		} else {
			widget.removeParam(key, 278882818);
		}
	}
	
	static final void pushCachedValue(ScriptState state, int unused) {
		int[] intStack = state.intStack;
		int intStackSize = (state.intStackSize += 1573196861) * -177921259 - 1;
		intStack[intStackSize] = FrameClock.getFrameCounter(956932073);
	}
	
	static final void executeStringTransform(ScriptState state, int unused) {
		// Runs only when replacements holds at least one entry; otherwise the top string is left
		// untouched. It pops the string, applies the replacements and pushes the result back into
		// the same slot.
		if (TextFilters.replacements.count((byte) 119) > 0) {
			int count = state.objectStackSize -= 489510131;
			Object[] objects = state.objectStack;
			String replacements = TextFilters.replacements.apply((String) objects[count * 717743163], (byte) 4);
			state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = replacements;
		}
	}
	
	public static AreaDescriptor readEntry(Buffer buffer, int unused) {
		// The buffer must hold the video descriptor first and then a signed medium value. The
		// descriptor's fields are copied into the timed descriptor with that value appended.
		AreaDescriptor descriptor = AreaReader.readVideoDescriptor(buffer, 1802694337);
		int v = buffer.readSignedMedium(-295104783);
		return new TimedAreaDescriptor(descriptor.groupId * -2072441617, descriptor.category, descriptor.spanMode, descriptor.width * -2066074883, descriptor.height * -2128575671, v);
	}
	
	static void resetClient(int arg, String text, boolean flag, int unused) {
		Display2.release(1979443420);
		RenderableUtil.unloadScene((short) 22962);
		BufferTable.resetCanvas(-1086801845);
		RenderContext2.loadGame(arg, text, flag, 1914351861);
		ClampedSetting.settingsRegistry.clear(2091854627);
		ClampedSetting.entries.buildEntryMap(client.entryMapTarget, (byte) 0);
		ClampedSetting.entries.softClearCaches(-16711936);
		UiStateHelper.loadUiAssets(Renderer.renderContext, -1953578753);
		ModelLoader.loadModelArrays(Renderer.renderContext, AssetIndex.index, 377980257);
		WorldUtil2.tick((byte) 48);
		ToggleEntry.enableAllOptions(453506377);
		SequenceResourceCache.applyRenderFlags(421299465);
		// After the reset calls, a gameState of 19, 2, 14, 13 or 17 maps to client states 8, 4, 0,
		// 7 and 11 respectively. A state of 12 or 15 notifies listeners instead, 7 clears timed
		// sounds, and any other state does nothing further.
		if (19 == client.gameState * 2116740773) {
			ClientScreenManager.setClientState(8, -171359294);
		} else if (2 == client.gameState * 2116740773) {
			ClientScreenManager.setClientState(4, -1842726569);
		} else if (14 == client.gameState * 2116740773) {
			ClientScreenManager.setClientState(0, -858252955);
		} else if (client.gameState * 2116740773 == 13) {
			ClientScreenManager.setClientState(7, -311903238);
		} else if (12 == client.gameState * 2116740773 || client.gameState * 2116740773 == 15) {
			ShaderProgram.notifyListeners((byte) 66);
		} else if (17 == client.gameState * 2116740773) {
			ClientScreenManager.setClientState(11, -160835531);
		} else if (client.gameState * 2116740773 == 7) {
			SlotKindEnum.clearTimedSounds(false, -716814989);
		}
	}
}
