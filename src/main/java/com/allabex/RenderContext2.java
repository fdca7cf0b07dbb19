/*
 * Abstract base for a renderer tied to an AbstractCamera; subclasses implement its model accessors
 * and draw calls. The static loadGame replaces Renderer.renderContext with a renderer for mode i.
 * Mode 0 builds the renderer directly. Any other mode may first draw a message on a temporary
 * renderer, then unloads the scene and builds the new one; if that fails, it resets settings and
 * calls itself with a mode read back from settings. Both paths then apply settings, reset the UI
 * and scene state, and start a fade. pushTimestamp and addScriptFrame are script helpers.
 */
package com.allabex;

public abstract class RenderContext2 {
	AbstractCamera camera;
	public static ArchiveDefinitions archiveDefinitions;

	public abstract boolean isReady();

	public abstract void setAlpha(float f, byte i);

	public abstract Vector3 getModelByFlag(byte i);

	public abstract Vector3 getModel();

	RenderContext2(AbstractCamera camera) {
		this.camera = camera;
	}

	public abstract void drawModel(UiStateHelper uiState, Matrix42 matrix, int x, int y, float f);

	public abstract void bindBuffer(Buffer buffer, int i);

	public abstract void setScale(float f);

	public abstract Vector3 getDefaultModel();

	public abstract void drawModelOverlay(UiStateHelper uiState, Matrix42 matrix, int x, int y, float f);

	public abstract Vector3 getModelForType(byte i);

	public abstract boolean hasFeature(byte i);

	public abstract Vector3 getModelBase();

	public abstract Vector3 getModelAlt();

	public abstract void drawModelLit(UiStateHelper uiState, Matrix42 matrix, int x, int y, float f, int flags);

	public abstract Vector3 getModelShadow();

	public abstract Vector3 getModelHighlight();

	public abstract Vector3 getModelOutline();

	public abstract void drawModelOutline(UiStateHelper uiState, Matrix42 matrix, int x, int y, float f);

	public abstract void unbindBuffer(Buffer buffer);

	/**
	 * i selects the renderer passed to createSceneRenderer. A non-null string is drawn in a text
	 * box during the switch. bool decides whether applyOptionFlag runs before or after
	 * applyStoreValue.
	 */
	public static void loadGame(int i, String string, boolean bool, int dummy) {
		if (0 == i) {
			// Mode 0 has no try block, so a failure creating this renderer goes straight to the
			// caller.
			Renderer.renderContext = (CallbackRegistry.createSceneRenderer
					(0, GameCanvasHolder.canvas, ConfigOp.vendorInfo,
							ScriptOps10.sharedContext, AppletHolder.clientApplet, PlayerState.playerRef,
							WidgetDefinition.spriteLoader, TableConstants.gameClock,
							CacheManager.settingsStore.primaryStore.getCapacity((byte) -6) * 2, -177921259));
			// In mode 0 the message is drawn on the new renderer itself.
			if (null != string) {
				Renderer.renderContext.setOption(1, 0);
				BitmapFont font = StaticLocation
						.loadArchiveFile((GameStateManager.gameArchive),
								SceneSettings.sceneIndexB * 276085343, 0,
								ClampedSetting.entries, 1830053265);
				RichTextRenderer textRenderer = (Renderer.renderContext.createTextRenderer
						(font, (SpriteDecoder.loadSpriteArrayAt
								(ArchiveHolder.spriteArchive, SceneSettings.sceneIndexB * 276085343, 0)),
								true));
				SceneObjectRanged.drawWindowBorders((byte) 111);
				TileDrawer.drawTextBox(string, true, Renderer.renderContext, textRenderer, font, (byte) 1);
			}
		} else {
			AbstractRenderer2 renderContext = null;
			if (string != null) {
				// For other modes the message goes on a separate mode-0 renderer with a 0 capacity
				// argument. renderContext is set to null only when release succeeds, so the
				// cleanup blocks below release it again only if this first release threw.
				renderContext = (CallbackRegistry.createSceneRenderer
						(0, GameCanvasHolder.canvas, ConfigOp.vendorInfo,
								ScriptOps10.sharedContext, AppletHolder.clientApplet, PlayerState.playerRef,
								WidgetDefinition.spriteLoader, TableConstants.gameClock, 0, -177921259));
				renderContext.setOption(1, 0);
				BitmapFont font = (PathFinder.findPath
						(GameStateManager.gameClock, SceneSettings.sceneIndexB * 276085343, 0, 16711935));
				RichTextRenderer textRenderer = (renderContext.createTextRenderer
						(font, (SpriteDecoder.loadSpriteArrayAt
								(ArchiveHolder.spriteArchive, SceneSettings.sceneIndexB * 276085343, 0)),
								true));
				SceneObjectRanged.drawWindowBorders((byte) 24);
				TileDrawer.drawTextBox(string, true, renderContext, textRenderer, font, (byte) 1);
				try {
					renderContext.release((byte) 2);
					renderContext = null;
				} catch (Throwable throwable) {
					/* empty */
				}
			}
			try {
				try {
					// Unloads the scene and requests a collection before the new renderer is
					// created.
					RenderableUtil.unloadScene((short) 7751);
					System.gc();
					Renderer.renderContext = (CallbackRegistry.createSceneRenderer
							(i, GameCanvasHolder.canvas, ConfigOp.vendorInfo,
									ScriptOps10.sharedContext, AppletHolder.clientApplet,
									PlayerState.playerRef, WidgetDefinition.spriteLoader,
									TableConstants.gameClock,
									CacheManager.settingsStore.primaryStore.getCapacity((byte) 40) * 2, -177921259));
					// Rebuilds the entry table against the new renderer. The mode-0 path above
					// reads ClampedSetting.entries as it was left by the last switch.
					ClampedSetting.entries = (new EntryTable(Renderer.renderContext,
							StringKeyWriter.gameClock,
							GameStateManager.gameClock, Orientation.getValues((byte) -1)));
					if (Renderer.renderContext.supportsBuffers()) {
						// Starts at 1, so if reading systemInfo throws, the larger createBuffer
						// argument is used.
						int largeBuffer = 1;
						try {
							if (ObjectType.systemInfo.cpuCoreCount * 1013780397 > 256)
								largeBuffer = 1;
							else
								largeBuffer = 0;
						} catch (Throwable throwable) {
							/* empty */
						}
						RenderBuffer buffer;
						if (largeBuffer != 0)
							buffer = (Renderer.renderContext.createBuffer(146800640));
						else
							buffer = (Renderer.renderContext.createBuffer(104857600));
						Renderer.renderContext.setBuffer(buffer);
					}
				} catch (Throwable throwable) {
					// Only modes 1 and 3 submit a request; every other mode falls through without
					// one.
					switch (i) {
					case 1:
						LocationTable.submitRequest(ModeType2.MODE_3, 2095761389);
						break;
					case 3:
						LocationTable.submitRequest(ModeType2.MODE_4, 2095761389);
					}
					if (throwable instanceof GameException) {
						CacheManager.settingsStore.secondaryStore.reset(0, (short) -26150);
						CacheManager.settingsStore.primaryStore.reset(0, (short) -9607);
					}
					// Reads a mode back from settings, then sets the stored value to 0 before
					// retrying with the mode it read.
					int previousState = CacheManager.settingsStore.flagCopy.getCounter((short) -30277);
					CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.flagCopy, 0, -2018476302);
					if (renderContext != null) {
						try {
							renderContext.release((byte) 2);
							renderContext = null;
						} catch (Throwable ignored) {
							/* empty */
						}
					}
					RenderableUtil.unloadScene((short) 21800);
					System.gc();
					// The method returns right after the retry, so the settings, UI and fade steps
					// below run once, inside the recursive call.
					loadGame(previousState, string, bool, 623682370);
					if (renderContext != null) {
						try {
							renderContext.release((byte) 2);
						} catch (Throwable ignored) {
							/* empty */
						}
					}
					return;
				}
				if (renderContext != null) {
					try {
						renderContext.release((byte) 2);
					} catch (Throwable throwable) {
						/* empty */
					}
				}
			} catch (Throwable throwable) {
				// Releases the temporary renderer, then rethrows so the caller still sees the
				// failure.
				if (renderContext != null) {
					try {
						renderContext.release((byte) 2);
					} catch (Throwable ignored) {
						/* empty */
					}
				}
				throw throwable;
			}
		}
		// applyOptionFlag always gets !bool. With bool true it gets false before applyStoreValue
		// runs; with bool false it gets true after.
		if (bool)
			CacheManager.settingsStore.applyOptionFlag(CacheManager.settingsStore.flagCopy, !bool, (byte) 52);
		CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.flagCopy, i, -1236042512);
		if (!bool)
			CacheManager.settingsStore.applyOptionFlag(CacheManager.settingsStore.flagCopy, !bool, (byte) 76);
		TableConstants.releaseActiveHandle(-2070337738);
		Renderer.renderContext.setTimeout(20000);
		Renderer.renderContext.setCullMode(32);
		client.uiHandler.reset(2042565915);
		// Fullscreen is set only when the renderer supports it, and turned on when the stored mode
		// equals 1.
		if (Renderer.renderContext.supportsFullscreen())
			WindowModes.setFullscreen((CacheManager.settingsStore.modeTable.getMode
					(-1234265270) == 1), 35347507);
		client.uiHandler.setActive(true, -1936026250);
		client.world.getSceneRenderer((byte) 2).markReset(-498165804);
		TimedEvent.initTileFlags(-23556859);
		// Clears scene and menu state so the next frame rebuilds them for the new renderer.
		client.sceneLoaded = false;
		client.menuVisible = false;
		client.gameStarted = true;
		ModeType2.modeArray = null;
		Renderer.renderContext.setFade(0.0F, 1.0F);
	}

	static final void pushTimestamp(ScriptState c, int i) {
		long time = SyncedClock.currentTimeMillisSyncedAlt(-2078097442);
		// Pushes the result of getYearFromTime on the synced clock's time, not the raw
		// milliseconds.
		c.intStack[((c.intStackSize += 1573196861) * -177921259) - 1] = ScriptOpcodes4.getYearFromTime(time);
	}

	static void addScriptFrame(ParamSet paramSet, int parent, int frameType, int frameIndex, boolean isPrimary, ScriptState c, int dummy) {
		// frameType 0 is rejected before any state changes.
		if (frameType == 0)
			throw new RuntimeException();
		ComponentNode rootWidget = paramSet.frames[parent];
		// childDefs and subDefinitions either share one array or are two arrays. A null childDefs
		// gives both the same new array.
		if (rootWidget.childDefs == null) {
			rootWidget.childDefs = new ComponentNode[1 + frameIndex];
			rootWidget.subDefinitions = rootWidget.childDefs;
		}
		// Growing to frameIndex + 1 keeps the current sharing. For example, with length 3 and
		// frameIndex 5, each new array has length 6 with slots 0-2 copied.
		if (rootWidget.childDefs.length <= frameIndex) {
			if (rootWidget.childDefs == rootWidget.subDefinitions) {
				ComponentNode[] newChildren = new ComponentNode[1 + frameIndex];
				for (int index = 0; index < rootWidget.childDefs.length; index++)
					newChildren[index] = rootWidget.childDefs[index];
				rootWidget.subDefinitions = newChildren;
				rootWidget.childDefs = newChildren;
			} else {
				ComponentNode[] oldChildren = new ComponentNode[1 + frameIndex];
				ComponentNode[] oldChildrenAlt = new ComponentNode[1 + frameIndex];
				for (int index = 0; index < rootWidget.childDefs.length; index++) {
					oldChildren[index] = rootWidget.childDefs[index];
					oldChildrenAlt[index] = rootWidget.subDefinitions[index];
				}
				rootWidget.childDefs = oldChildren;
				rootWidget.subDefinitions = oldChildrenAlt;
			}
		}
		// Children must be added in order. frameIndex 2 with slot 1 empty throws "1", and a first
		// child added at any index other than 0 also throws.
		if (frameIndex > 0 && rootWidget.childDefs[frameIndex - 1] == null)
			throw new RuntimeException("" + (frameIndex - 1));
		ComponentNode newScriptFrame = new ComponentNode();
		// The new frame takes its id from rootWidget.definitionId and is written into both arrays
		// when they differ.
		newScriptFrame.formatVersion = frameType * 421519565;
		newScriptFrame.ambientColor = ((newScriptFrame.definitionId = 1 * rootWidget.definitionId) * 563944281);
		newScriptFrame.lastKeyHash = -933881133 * frameIndex;
		rootWidget.childDefs[frameIndex] = newScriptFrame;
		if (rootWidget.subDefinitions != rootWidget.childDefs)
			rootWidget.subDefinitions[frameIndex] = newScriptFrame;
		Bounds bounds;
		// isPrimary true selects c.secondaryBounds, and false selects c.primaryBounds.
		if (isPrimary)
			bounds = c.secondaryBounds;
		else
			bounds = c.primaryBounds;
		bounds.paramSet = paramSet;
		bounds.component = newScriptFrame;
		StringCipher.markWidgetVisible(rootWidget, -1712550078);
	}
}
