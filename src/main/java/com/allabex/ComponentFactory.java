/*
 * Builds TextPainter components from SlotProvider definitions by switching on the ActionKind each
 * source reports, and passes the factory's GameClock instances to the constructors that take them.
 * All three create methods use the same kind-to-component mapping. TEXT sources get a NewsLoader
 * that each of the five getter methods creates on first use and then returns unchanged. The static
 * members are separate helpers: a TooltipRenderer setup routine, a Twitch event dispatcher, a font
 * loader, and script operations that read and write a ScriptState's int and object stacks.
 */
package com.allabex;

import com.allabex.twitchtv.TwitchEvent;
import com.allabex.twitchtv.TwitchEventResult;

public class ComponentFactory {
	/**
	 * Given to every component except the BACKDROP and TEXT kinds; primaryClock is added only for
	 * OBJECT_A to OBJECT_D, SPAWN and VALUE.
	 */
	GameClock secondaryClock;
	/**
	 * Stays null until the first getter call, then holds one instance, so every TEXT component
	 * from this factory shares the same NewsLoader.
	 */
	NewsLoader newsLoader;
	GameClock primaryClock;
	public static DefinitionCache2Sub1 sharedCache;
	public static GameClock sharedClock;
	static ModelLoader modelLoader;

	/**
	 * Creates the loader on the first call and returns the stored one afterwards;
	 * getFactoryForIndex, getFactoryAlt, getFactoryLazy and getFactoryCached follow the same steps
	 * on the same field.
	 */
	NewsLoader getFactory() {
		if (null == newsLoader) {
			newsLoader = new NewsLoader();
		}
		return newsLoader;
	}

	/**
	 * Returns null for a null source or for a kind that no branch matches. Otherwise it casts
	 * source to the type tied to that kind, so a source whose reported kind disagrees with its
	 * class throws ClassCastException.
	 */
	public TextPainter createComponent(SlotProvider source, byte flag) {
		if (source == null) {
			return null;
		}
		ActionKind kind = source.getSecondaryCategory((byte) 14);
		if (ActionKind.BACKDROP == kind) {
			return new ViewportBackdrop((StringSearcher) source);
		} else if (kind == ActionKind.TEXT) {
			// getFactoryForIndex returns the same shared NewsLoader whatever index is passed.
			return new OverlayPanel(getFactoryForIndex(1167907159), (ItemSpawnDef) source);
		} else if (kind == ActionKind.MODEL) {
			return new ModelStore(secondaryClock, (AreaDescriptor) source);
		} else if (kind == ActionKind.MODEL_ALT) {
			return new RotatingModelStore(secondaryClock, (TimedAreaDescriptor) source);
		} else if (kind == ActionKind.OBJECT_A) {
			return new SliderRenderer(secondaryClock, primaryClock, (SceneObjectSlots) source);
		} else if (ActionKind.OBJECT_B == kind) {
			return new SlotRenderer(secondaryClock, primaryClock, (SceneObjectCounted) source);
		} else if (ActionKind.OBJECT_C == kind) {
			return new SliderElement(secondaryClock, primaryClock, (SceneObjectRanged) source);
		} else if (ActionKind.SPAWN == kind) {
			return new WidgetTextPainter(secondaryClock, primaryClock, (SpawnDefinition) source);
		} else if (ActionKind.SURFACE == kind) {
			// For example, a source reporting SURFACE is cast to IdHolder and wrapped in a
			// ViewportSurface that gets only secondaryClock.
			return new ViewportSurface(secondaryClock, (IdHolder) source);
		} else if (ActionKind.OBJECT_D == kind) {
			return new ObjectComponentD(secondaryClock, primaryClock, (SceneObjectRangedExtended) source);
		} else if (kind == ActionKind.VALUE) {
			return new Plane(secondaryClock, primaryClock, (ValueRecord) source);
		}
		return null;
	}

	/**
	 * newsLoader is left null here and is only created once a getter is first called.
	 */
	public ComponentFactory(GameClock secondaryClock, GameClock primaryClock) {
		this.secondaryClock = secondaryClock;
		this.primaryClock = primaryClock;
	}

	/**
	 * Uses the same mapping as createComponent without the byte parameter, so adding or changing a
	 * kind means editing all three create methods to keep them in step.
	 */
	public TextPainter createComponentAlt(SlotProvider source) {
		if (source == null) {
			return null;
		}
		ActionKind kind = source.getSecondaryCategory((byte) 14);
		if (ActionKind.BACKDROP == kind) {
			return new ViewportBackdrop((StringSearcher) source);
		} else if (kind == ActionKind.TEXT) {
			return new OverlayPanel(getFactoryForIndex(1365846288), (ItemSpawnDef) source);
		} else if (kind == ActionKind.MODEL) {
			return new ModelStore(secondaryClock, (AreaDescriptor) source);
		} else if (kind == ActionKind.MODEL_ALT) {
			return new RotatingModelStore(secondaryClock, (TimedAreaDescriptor) source);
		} else if (kind == ActionKind.OBJECT_A) {
			return new SliderRenderer(secondaryClock, primaryClock, (SceneObjectSlots) source);
		} else if (ActionKind.OBJECT_B == kind) {
			return new SlotRenderer(secondaryClock, primaryClock, (SceneObjectCounted) source);
		} else if (ActionKind.OBJECT_C == kind) {
			return new SliderElement(secondaryClock, primaryClock, (SceneObjectRanged) source);
		} else if (ActionKind.SPAWN == kind) {
			return new WidgetTextPainter(secondaryClock, primaryClock, (SpawnDefinition) source);
		} else if (ActionKind.SURFACE == kind) {
			return new ViewportSurface(secondaryClock, (IdHolder) source);
		} else if (ActionKind.OBJECT_D == kind) {
			return new ObjectComponentD(secondaryClock, primaryClock, (SceneObjectRangedExtended) source);
		} else if (kind == ActionKind.VALUE) {
			return new Plane(secondaryClock, primaryClock, (ValueRecord) source);
		}
		return null;
	}

	NewsLoader getFactoryForIndex(int index) {
		if (null == newsLoader) {
			newsLoader = new NewsLoader();
		}
		return newsLoader;
	}

	NewsLoader getFactoryAlt() {
		if (null == newsLoader) {
			newsLoader = new NewsLoader();
		}
		return newsLoader;
	}

	/**
	 * A third copy of the same mapping; it returns null in the same cases as the other two.
	 */
	public TextPainter createComponentCopy(SlotProvider source) {
		if (source == null) {
			return null;
		}
		ActionKind kind = source.getSecondaryCategory((byte) 14);
		if (ActionKind.BACKDROP == kind) {
			return new ViewportBackdrop((StringSearcher) source);
		} else if (kind == ActionKind.TEXT) {
			return new OverlayPanel(getFactoryForIndex(1862783710), (ItemSpawnDef) source);
		} else if (kind == ActionKind.MODEL) {
			return new ModelStore(secondaryClock, (AreaDescriptor) source);
		} else if (kind == ActionKind.MODEL_ALT) {
			return new RotatingModelStore(secondaryClock, (TimedAreaDescriptor) source);
		} else if (kind == ActionKind.OBJECT_A) {
			return new SliderRenderer(secondaryClock, primaryClock, (SceneObjectSlots) source);
		} else if (ActionKind.OBJECT_B == kind) {
			return new SlotRenderer(secondaryClock, primaryClock, (SceneObjectCounted) source);
		} else if (ActionKind.OBJECT_C == kind) {
			return new SliderElement(secondaryClock, primaryClock, (SceneObjectRanged) source);
		} else if (ActionKind.SPAWN == kind) {
			return new WidgetTextPainter(secondaryClock, primaryClock, (SpawnDefinition) source);
		} else if (ActionKind.SURFACE == kind) {
			return new ViewportSurface(secondaryClock, (IdHolder) source);
		} else if (ActionKind.OBJECT_D == kind) {
			return new ObjectComponentD(secondaryClock, primaryClock, (SceneObjectRangedExtended) source);
		} else if (kind == ActionKind.VALUE) {
			return new Plane(secondaryClock, primaryClock, (ValueRecord) source);
		}
		return null;
	}

	NewsLoader getFactoryLazy() {
		if (null == newsLoader) {
			newsLoader = new NewsLoader();
		}
		return newsLoader;
	}

	NewsLoader getFactoryCached() {
		if (null == newsLoader) {
			newsLoader = new NewsLoader();
		}
		return newsLoader;
	}

	/**
	 * Puts the loader and span mode on TooltipRenderer and writes each integer argument, scaled by
	 * a fixed multiplier, into a static field on one of several classes. It also nulls three
	 * cached fields and calls ClientFlags2.areCachesReady before the final step.
	 */
	public static void initConfig(WidgetLoader loader, SpanMode spanMode, int instanceCountValue, int yOffset, int pendingValue, int pendingValueB, int cornerFileId, int edgeFileId, int counterValue, int curveParam, int fontId, int modelOffset) {
		TooltipRenderer.widgetLoader = loader;
		TooltipRenderer.spanMode = spanMode;
		DefinitionCache.instanceCount = (504843651 * instanceCountValue);
		ModelContext.offsetY = yOffset * 1698244769;
		ResetMode.reserved = (pendingValue * -1332832231);
		UrlConnectTask.pendingCount = (pendingValueB * -157937751);
		TooltipRenderer.cornerSpriteFileId = cornerFileId * 177980707;
		TooltipRenderer.edgeSpriteFileId = edgeFileId * 343968863;
		SettingsBlock.counter = (counterValue * 1477315113);
		ScreenSizeSetting.rasterizer = null;
		TooltipRenderer.edgeSprite = null;
		ClanTextCodec.glyph = null;
		ParallelIndexList.nextId = 1916683883 * curveParam;
		TooltipRenderer.fontFileId = fontId * -1131905775;
		ClientFlags2.areCachesReady(445781246);
		// Set last, so initialised only becomes true after every assignment and the areCachesReady
		// call above have finished.
		TooltipRenderer.initialised = true;
	}

	static void fireTwitchEvent(int eventType, int result, byte flag) {
		TwitchEvent twitchevent = new TwitchEventResult(eventType, result);
		OperandShape op = twitchevent.getKind();
		// An event whose getKind returns null is dropped without being dispatched.
		if (null != op) {
			StreamEventData.dispatchTwitchEvent(op.getKey(), twitchevent, (byte) -40);
		}
	}

	static void pushIntResult(ScriptState state, int i) {
		// Nothing is read from the stacks; intStackSize is raised and the result of
		// requestLiveStreams is stored in intStack.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = TwitchStreamUtil.requestLiveStreams(-1624259427);
	}

	static final void pushLookupResult(ScriptState state, byte flag) {
		// Both the BitField operand here and the int operand on the next line are picked by
		// programCounter, so they belong to the same instruction.
		BitField field = (BitField) state.script.objectArgs[state.programCounter * 54201311];
		// An int operand of 0 reads from sourceMap and any other value reads from secondaryVarMap,
		// both keyed by the field's cacheManager id.
		VarAccess lookup = (VarAccess) (state.intOperands[54201311 * state.programCounter] == 0 ? state.sourceMap.get(field.cacheManager.id) : state.secondaryVarMap.get(field.cacheManager.id));
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = lookup.computeBonus(field, -781464745);
	}

	public static BitmapFont loadDataEntry(GameClock source, int fileIndex, EntryTable loader, int extra) {
		// Returns null when getSingleFile yields no data for fileIndex; otherwise the bytes and
		// the EntryTable go to the BitmapFont constructor.
		byte[] data = source.getSingleFile(fileIndex, -1767809098);
		if (data == null) {
			return null;
		}
		return new BitmapFont(data, loader);
	}

	static final void pushStringOperation(ScriptState state, int i) {
		// objectStackSize is lowered once for both operands, which sit in adjacent slots: left at
		// the computed index and right one slot above it.
		state.objectStackSize -= 979020262;
		String left = (String) state.objectStack[state.objectStackSize * 717743163];
		String right = (String) state.objectStack[717743163 * state.objectStackSize + 1];
		// The collation comparison receives SoftwareFontRenderer.language, and its int result is
		// stored in intStack.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ActionQueue.compareStringsWithCollation(left, right, SoftwareFontRenderer.language, -1639205871);
	}

	static final void applyPoppedResult(ScriptState state, int i) {
		// Takes a component id from intStack, resolves it with ComponentLookup, and passes the
		// component and the state on to LocationTable.setWidgetSlot.
		ComponentNode slot = ComponentLookup.getComponent(state.intStack[(state.intStackSize -= 1573196861) * -177921259], -1199574018);
		LocationTable.setWidgetSlot(slot, state, -2129218045);
	}
}
