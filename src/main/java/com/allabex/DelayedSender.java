/*
 * Holds one operation of a ScriptOpSet that, when applied, prepared or finished on a ConfigGroup,
 * looks up a BitField in a service table by a stored id and writes it with a stored value into the
 * group's binding; the id and value are read once from a Buffer in the constructor. Alongside it
 * sit static helpers: two script-stack instructions on a ScriptState, a layout routine that sizes
 * a ComponentNode from its size modes and may queue a resize event, and the client's staged
 * loading routine. runLoadingStep is called repeatedly; on each call it runs the block for
 * LoadingStateHolder.currentState and returns a progress value, returning early while that stage
 * still waits on data. A last helper tests an opcode against a fixed set.
 */
package com.allabex;

/**
 * The three Operation callbacks share one body: skip when the stored id reads as -1, otherwise
 * look up the BitField and put it with the stored value. Only apply wraps RuntimeExceptions.
 */
public class DelayedSender implements Operation {
	
	/**
	 * The owning list.
	 */
	final ScriptOpSet outer;

	/**
	 * Encoded value passed along with the looked-up entry.
	 */
	final int secondaryId;

	/**
	 * Encoded id of the entry to look up, -1 when none was read.
	 */
	final int primaryId;

	static int sharedCounter = 0;
	
	/**
	 * Looks up the entry and hands it to the widget's provider.
	 */
	@Override
	public void apply(ConfigGroup widget, int arg) {
		try {
			// The id is kept in scaled form and multiplied by a constant on every read; no lookup
			// happens when that product is -1.
			if (-1 != -772464939 * primaryId) {
				try {
					// The binding is fetched before the lookup, so createBindingFor runs even when
					// the lookup then throws.
					VarAccess provider = widget.createBindingFor(1943475745);
					// A DecodeException from the table lookup or the put is caught below and ends
					// the call with no further step for this entry.
					BitField value = (BitField) outer.services.getTable(1997820148).lookup(primaryId * -772464939, (byte) 79);
					
					provider.putIndexed(value, 981160671 * secondaryId, -1672156617);
				} catch (DecodeException ex) {
				}
			}
		} catch (RuntimeException e) {
			// Other runtime failures are rethrown through TypeCode.wrapRuntimeException with a
			// short method label.
			throw TypeCode.wrapRuntimeException(e, "ga.x(" + ')');
		}
	}
	
	/**
	 * Reads the entry id and its value from the buffer.
	 * @param list The owning list.
	 * @param reader The buffer to read from. An id of 65535 means no entry.
	 */
	DelayedSender(final ScriptOpSet list, final Buffer reader) {
		try {
			outer = list;
			// The 16-bit id is read first; when it is 65535 the int value that would follow is not
			// read at all.
			int value = reader.getShortLEF((byte) 0);

			if (65535 != value) {
				// Both fields are stored in scaled form; every reader multiplies by a second
				// constant before use.
				primaryId = -37934467 * value;

				secondaryId = 735897887 * reader.getIntReversed((byte) 14);
			} else {
				// The absent case stores a fixed scaled id and a zero value instead of reading
				// further from the buffer.
				primaryId = 37934467;
				secondaryId = 0;
			}
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "ga.<init>(" + ')');
		}
	}

	/**
	 * Looks up the entry and hands it to the widget's provider.
	 * @param widget The widget to apply to.
	 */
	@Override
	public void finish(ConfigGroup widget) {
		if (-1 != -772464939 * primaryId) {
			try {
				VarAccess provider = widget.createBindingFor(1943475745);
				BitField value = (BitField) outer.services.getTable(1997820148).lookup(primaryId * -772464939, (byte) 47);
				
				provider.putIndexed(value, 981160671 * secondaryId, 1334079452);
			} catch (DecodeException ex) {
			}
		}
	}

	/**
	 * Same lookup and put as apply and finish, without the RuntimeException wrapper.
	 */
	@Override
	public void prepare(ConfigGroup widget) {
		if (-1 != -772464939 * primaryId) {
			try {
				VarAccess provider = widget.createBindingFor(1943475745);
				BitField value = (BitField) outer.services.getTable(1997820148).lookup(-772464939 * primaryId, (byte) 70);
				
				provider.putIndexed(value, 981160671 * secondaryId, 542125523);
			} catch (DecodeException ex) {
			}
		}
	}

	/**
	 * Reads the two ints at and just above the reduced stack size: the lower is the number, the
	 * upper becomes true only when it equals exactly 1, so 2 or -1 count as false. The formatted
	 * result goes onto the object stack.
	 */
	static final void execBoolToInt(ScriptState s, int arg) {
		try {
			s.intStackSize -= -1148573574;

			int arg0 = s.intStack[s.intStackSize * -177921259];
			boolean arg1 = 1 == s.intStack[1 + s.intStackSize * -177921259];

			// The object stack size is raised first and the result stored in the slot just below
			// the new size.
			s.objectStack[(s.objectStackSize += 489510131) * 717743163 - 1] = ScriptFlagHolder.formatNumber(arg0, arg1, (byte) 7);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "ga.xs(" + ')');
		}
	}

	static final void execNotify(ScriptState s, int arg) {
		try {
			// Reads the int one slot above the reduced stack size and hands it to
			// ScriptOps10.addUniqueId; nothing is pushed back.
			s.intStackSize -= 424623287;

			int arg0 = s.intStack[1 + s.intStackSize * -177921259];

			ScriptOps10.addUniqueId(arg0, (byte) -104);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "ga.bcw(" + ')');
		}
	}

	/**
	 * Calculates the dimensions of a component based on its size modes.
	 * @param c The component to update.
	 * @param width The resolved canvas width.
	 * @param height The resolved canvas height.
	 * @param flag Whether to queue a resize event when the size changed.
	 */
	static void updateComponentLayout(final ComponentNode c, int width, int height, boolean flag, byte arg3) {
		try {
			// The old size is captured before any mode is applied so the resize check at the end
			// compares against it.
			int oldWidth = 973396559 * c.spareCounterD;
			int oldHeight = 1012315125 * c.spareCounterS;
			
			// Width mode 0 takes the stored value as is, mode 1 subtracts it from the given width,
			// mode 2 scales the width by it in units of 1/16384; a width of 800 with a value of
			// 8192 gives 800*8192>>14 = 400. Other modes keep the previous width unless mode 4
			// below replaces it.
			if (0 == c.byteValueB) {
				c.spareCounterD = 1496168895 * c.animOffsetA;
			} else if (c.byteValueB == 1) {
				c.spareCounterD = 644349103 * (width - -1572538383 * c.animOffsetA);
			} else if (2 == c.byteValueB) {
				c.spareCounterD = (-1572538383 * c.animOffsetA * width >> 14) * 644349103;
			}
			
			// Height follows the same three modes against the given height.
			if (c.byteValueC == 0) {
				c.spareCounterS = -831291813 * c.animOffsetB;
			} else if (1 == c.byteValueC) {
				c.spareCounterS = -960880547 * (height - 477335063 * c.animOffsetB);
			} else if (c.byteValueC == 2) {
				c.spareCounterS = -960880547 * (height * (477335063 * c.animOffsetB) >> 14);
			}
			
			// Mode 4 keeps an aspect ratio, width = colorA * height / colorB, using the height
			// just computed: height 90 with colorA 16 and colorB 9 gives 16*90/9 = 160. Width is
			// set before height's own mode 4 step, so if both are 4 the height is derived from
			// this new width.
			if (c.byteValueB == 4) {
				c.spareCounterD = -121193947 * c.colorA * (1012315125 * c.spareCounterS) / (258049193 * c.colorB) * 644349103;
			}
			
			// Height mode 4 is the inverse, height = width * colorB / colorA, using the final
			// width.
			if (4 == c.byteValueC) {
				c.spareCounterS = 973396559 * c.spareCounterD * (258049193 * c.colorB) / (-121193947 * c.colorA) * -960880547;
			}
			
			// Minimum sizing applies only when the client enforces it and the component has either
			// nonzero settings flags or a format version of zero.
			if (client.enforceMinimumSize && (0 != 1299817471 * client.getComponentSettings(c).flags || 0 == 657656837 * c.formatVersion)) {
				// If both sides are under 5, both are reset to fixed minimums; otherwise only a
				// side at zero or below is reset.
				if (5 > 1012315125 * c.spareCounterS && 5 > 973396559 * c.spareCounterD) {
					c.spareCounterS = -509435439;
					c.spareCounterD = -1073221781;
				} else {
					if (0 >= 1012315125 * c.spareCounterS) {
						c.spareCounterS = -509435439;
					}
					
					if (0 >= 973396559 * c.spareCounterD) {
						c.spareCounterD = -1073221781;
					}
				}
			}
			
			// A component whose minimapWidth value matches ComponentNode.tickCounterK becomes
			// client.watchedComponent.
			if (1844510235 * c.minimapWidth == -1055471625 * ComponentNode.tickCounterK) {
				client.watchedComponent = c;
			}

			// A resize event is queued only when the caller asks for it, the component has an
			// onResize handler and width or height differs from the values at entry.
			if (flag && null != c.onResize && (oldWidth != 973396559 * c.spareCounterD || oldHeight != c.spareCounterS * 1012315125)) {
				ScriptFrameNode event = new ScriptFrameNode();

				event.source = c;
				event.args = c.onResize;
				
				client.eventQueue.add(event, (byte) 1);
			}
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "ga.kl(" + ')');
		}
	}

	/**
	 * Runs the current loading stage and returns its progress in percent.
	 */
	static int runLoadingStep(int arg) {
		try {
			// While safe mode is off, the pending key events are scanned first; the first 's' or
			// 'S' turns the safe-mode option on, records the request and submits Mode2.EIGHT, then
			// the scan stops.
			if (CacheManager.settingsStore.safeMode.getValue((byte) 14) == 0) {
				for (int c = 0; c < 602962161 * client.keyEventCount; ++c) {
					if (client.keyInputs[c].getSymbol((byte) -3) == 's' || client.keyInputs[c].getSymbol((byte) 82) == 'S') {
						CacheManager.settingsStore.setOption(CacheManager.settingsStore.safeMode, 1, -1281182329);

						client.safeModeRequested = true;

						LocationTable.submitRequest(Mode2.EIGHT, 2095761389);

						break;
					}
				}
			}

			// Each stage below is a separate if keyed on LoadingStateHolder.currentState; a stage
			// still waiting returns early, so its later steps run only on the call where its data
			// is ready.
			if (LoadingStateHolder.currentState == TileType.NONE) {
				// The resource cache is created once and reused; the stage returns 0 until its
				// index has loaded.
				if (OpacityProvider.resourceCache == null) {
					OpacityProvider.resourceCache = new ResourceCache2(ScriptHelper.entryCache, ModelStore.defaultStore, SineTables.defaultIcon, RsaKeys.publicExponent, RsaKeys.modulusB);
				}

				if (!OpacityProvider.resourceCache.loadIndex(-89927944)) {
					return 0;
				}

				RenderContext2.loadGame(0, null, true, 1942291284);

				// The flag is the inverse of the tryDecompressNames result and picks state408 over
				// state401 for the main loader here and in the next stage's progress sum.
				ChatCheck.flag = !ConfigType.tryDecompressNames(-1806337764);

				GameLoader.mainClock = TypeRegistry.createCacheLoader((ChatCheck.flag ? ClientState.state408 : ClientState.state401), false, 1, true, true, -1564798103);
				ClockSet.archiveClock = TypeRegistry.createCacheLoader(ClientState.state392, false, 1, true, true, -1564798103);
				GameStateManager.gameClock = TypeRegistry.createCacheLoader(ClientState.state383, false, 1, true, true, -1564798103);
				ActionKind.clock = TypeRegistry.createCacheLoader(ClientState.state400, true, 1, true, true, -1564798103);
			}

			if (LoadingStateHolder.currentState == TileType.GRASS) {
				// These two loaders count as 100 once all their groups are loaded; the other three
				// parts use the shared per-state percent.
				boolean sp = ClockSet.archiveClock.areAllGroupsLoaded((byte) 50);
				boolean si = ActionKind.clock.areAllGroupsLoaded((byte) 70);

				int progress = ExpiringLruCache.sharedArray[ClientState.state392.getValueAlt((byte) -23)].getLoadPercent(-759597441) + ExpiringLruCache.sharedArray[ChatCheck.flag ? (ClientState.state408.getValueAlt((byte) 2)) : (ClientState.state401.getValueAlt((byte) -10))].getLoadPercent(-688165407) + ExpiringLruCache.sharedArray[ClientState.state383.getValueAlt((byte) 79)].getLoadPercent(-453056364) + (si ? 100 : ActionKind.clock.getLoadPercent((byte) 8)) + (sp ? 100 : ClockSet.archiveClock.getLoadPercent((byte) 8));

				// Five parts of up to 100 each make 500 when done; otherwise their mean is
				// returned, so 100+100+50+100+100 = 450 gives 90.
				if (progress != 500) {
					return progress / 5;
				}

				CameraPacketSender.objectDefinition = new ObjectDefinition3(ActionKind.clock);

				CameraSlotEffect.applyCameraState(CameraPacketSender.objectDefinition, 2121078389);

				int loadNr = CacheManager.settingsStore.levelNoop.getLevelC(575934795);

				GameLoader.widgetFlags = new VariantTable(client.release, SoftwareFontRenderer.language, ClockSet.archiveClock);

				// Variants are fetched for the stored level; an empty result falls back to level
				// 0.
				Coordinate3[] clv = GameLoader.widgetFlags.getShuffledVariantsChecked(loadNr, -1739900938);

				if (0 == clv.length) {
					clv = GameLoader.widgetFlags.getShuffledVariantsChecked(0, -89714393);
				}

				ComponentFactory m = new ComponentFactory(GameLoader.mainClock, GameStateManager.gameClock);

				// One buffer is built per variant; with no variants the buffers field keeps
				// whatever value it had, which the DIRT stage checks for null.
				if (clv.length > 0) {
					TimeoutInputStream.buffers = new ByteStream[clv.length];

					for (int tp = 0; tp < TimeoutInputStream.buffers.length; ++tp) {
						TimeoutInputStream.buffers[tp] = new UpdateFlags(GameLoader.widgetFlags.loadDefinition(1766654831 * clv[tp].sizeX, -1761314503), 2004812369 * clv[tp].sizeY, -1584268637 * clv[tp].sizeZ, m);
					}
				}
			}

			if (LoadingStateHolder.currentState == TileType.WALL) {
				ClampedSetting.entries = new EntryTable(Renderer.renderContext, GameLoader.mainClock, GameStateManager.gameClock, Orientation.getValues((byte) -36));
			}

			if (LoadingStateHolder.currentState == TileType.STONE) {
				int p = ClampedSetting.entries.countSlots((byte) 8);
				int m = ClampedSetting.entries.getEntryCapacity(-1556221185);

				// Reports filled slots as a percent of capacity, so 30 of 120 gives 25; once full
				// the stage falls through to the final return.
				if (p < m) {
					return p * 100 / m;
				}
			}

			if (TileType.DIRT == LoadingStateHolder.currentState) {
				// The first buffer must reach 100; the second is waited for only when there is
				// more than one and the variant table reports a key.
				if (TimeoutInputStream.buffers != null && TimeoutInputStream.buffers.length > 0) {
					if (TimeoutInputStream.buffers[0].getProgress((byte) -100) < 100) {
						return 0;
					}

					if (TimeoutInputStream.buffers.length > 1 && GameLoader.widgetFlags.hasKey((byte) -57)) {
						if (TimeoutInputStream.buffers[1].getProgress((byte) -120) < 100) {
							return 0;
						}
					}
				}

				ClampedSetting.entries.buildEntryMap(client.entryMapTarget, (byte) 0);

				UiStateHelper.loadUiAssets(Renderer.renderContext, -2091188874);

				// Client state 12 is set only after the entry map and UI assets are built.
				ClientScreenManager.setClientState(12, -325752056);
			}

			if (LoadingStateHolder.currentState == TileType.SAND) {
				// Creates all remaining cache loaders in one call with no progress check; later
				// stages read these static fields.
				StringKeyWriter.gameClock = TypeRegistry.createCacheLoader(ClientState.state380, false, 1, false, true, -1564798103);
				CameraPacketSender.gameClock = TypeRegistry.createCacheLoader(ClientState.state398, false, 1, false, true, -1564798103);
				ViewMode2.clock = TypeRegistry.createCacheLoader(ClientState.state385, false, 1, false, true, -1564798103);
				ScriptMode.archive = TypeRegistry.createCacheLoader(ClientState.state375, false, 1, false, true, -1564798103);
				DefinitionCache3_Sub4.clock = TypeRegistry.createCacheLoader(ClientState.state387, false, 1, true, true, -1564798103);
				CameraResetEffect.pendingPacket = TypeRegistry.createCacheLoader(ClientState.state410, false, 1, true, true, -1564798103);
				AudioMixer.gameClock = TypeRegistry.createCacheLoader(ClientState.state377, false, 1, true, true, -1564798103);
				TimedEffect.clockH = TypeRegistry.createCacheLoader(ClientState.state378, true, 1, false, true, -1564798103);
				CacheManagerSub2.clock = TypeRegistry.createCacheLoader(ClientState.state374, false, 1, false, true, -1564798103);
				InterfaceTextEffect.resource = TypeRegistry.createCacheLoader(ClientState.state412, true, 1, false, true, -1564798103);
				TimedEffect.clockK = TypeRegistry.createCacheLoader(ClientState.state381, false, 1, false, true, -1564798103);
				RenderEngine.gameClock = TypeRegistry.createCacheLoader(ClientState.state382, false, 1, true, true, -1564798103);
				ChatPollTask.gameClock = TypeRegistry.createCacheLoader(ClientState.state391, true, 1, false, false, -1564798103);
				Mode2.archive = TypeRegistry.createCacheLoader(ClientState.state405, true, 1, false, false, -1564798103);
				EntryTable2.clock = TypeRegistry.createCacheLoader(ClientState.state402, false, 1, true, true, -1564798103);
				ComponentFactory.sharedClock = TypeRegistry.createCacheLoader(ClientState.state386, false, 1, true, true, -1564798103);
				DefinitionLoader.gameClock = TypeRegistry.createCacheLoader(ClientState.state389, false, 1, true, true, -1564798103);
				ModelSprites.archive = TypeRegistry.createCacheLoader(ClientState.state388, false, 1, true, true, -1564798103);
				SkillType2.archive = TypeRegistry.createCacheLoader(ClientState.state415, false, 1, true, true, -1564798103);
				ParamCacheB.clockT = TypeRegistry.createCacheLoader(ClientState.state418, false, 1, true, true, -1564798103);
				ObjectCacheHolder.clockU = TypeRegistry.createCacheLoader(ClientState.state376, false, 1, true, true, -1564798103);
				BoundedEntryList.archive = TypeRegistry.createCacheLoader(ClientState.state384, true, 1, false, false, -1564798103);
				StreamBuffer.archive = TypeRegistry.createCacheLoader(ClientState.state406, true, 1, false, true, -1564798103);
				ClientApplet.sharedClock = TypeRegistry.createCacheLoader(ClientState.state393, false, 1, true, true, -1564798103);
				InputState.clockY = TypeRegistry.createCacheLoader(ClientState.state394, false, 1, true, true, -1564798103);
				TileType.sharedContext = TypeRegistry.createCacheLoader(ClientState.state395, true, 1, true, true, -1564798103);
				ScriptFlagHolder.clock = TypeRegistry.createCacheLoader(ClientState.state396, false, 1, true, true, -1564798103);
				GcStrategy.archive = TypeRegistry.createCacheLoader(ClientState.state397, false, 1, true, true, -1564798103);
				TypeCode.archive = TypeRegistry.createCacheLoader(ClientState.state404, true, 1, false, true, -1564798103);
				ObjectDefinitionHolder.clockAD = TypeRegistry.createCacheLoader(ClientState.state399, true, 1, false, true, -1564798103);
				TableConstants.gameClock = TypeRegistry.createCacheLoader(ClientState.state403, true, 1, true, true, -1564798103);
			}

			if (LoadingStateHolder.currentState == TileType.LAVA) {
				int progress = 0;
				int nrSprites = 0;

				// Averages the load percent over the non-null shared entries; with none, progress
				// stays 0.
				for (int ss = 0; ss < ExpiringLruCache.sharedArray.length; ++ss) {
					if (null != ExpiringLruCache.sharedArray[ss]) {
						progress += ExpiringLruCache.sharedArray[ss].getLoadPercent(-1596712737);
						++nrSprites;
					}
				}

				if (nrSprites > 0) {
					progress /= nrSprites;
				}

				if (progress != 100) {
					// A negative baseline means none is stored yet, so the first incomplete
					// average is kept and the result starts near 0: a baseline of 40 and a current
					// average of 70 give 100*(70-40)/(100-40) = 50.
					if ((-1062550247 * GameLoader.baselineProgress) < 0) {
						GameLoader.baselineProgress = progress * 1324402473;
					}

					return (100 * (progress - (-1062550247 * GameLoader.baselineProgress))) / (100 - (-1062550247 * GameLoader.baselineProgress));
				}

				// Once the average is 100, the object definition is copied to globals and the
				// entry table is rebuilt on StringKeyWriter.gameClock in place of the one from the
				// WALL stage.
				StringHashFunction.copyToGlobals(CameraPacketSender.objectDefinition, -1012175494);

				ClampedSetting.entries = new EntryTable(Renderer.renderContext, StringKeyWriter.gameClock, GameStateManager.gameClock, Orientation.getValues((byte) 2));
			}

			if (TileType.SNOW == LoadingStateHolder.currentState) {
				// Returns 0 until the file is available; then the effect manager is set up and the
				// file's opcodes applied before client state 15 is set.
				byte[] worldDef = ActionKind.clock.getSingleFile(SourceType.first.typeId * 419074005, 1406813372);

				if (worldDef == null) {
					return 0;
				}

				RenderEngine.effectManager = new EffectManager();

				RenderEngine.effectManager.initialize(50, 7340032, -2113540346);
				ServiceType.applyOpcodes(worldDef, -1677592376);

				ClientScreenManager.setClientState(15, -194800704);
			}

			if (LoadingStateHolder.currentState == TileType.ICE) {
				// The shared CacheView is created and registered with GameStateManager only once.
				if (null == ModelAnimationState.sharedCache) {
					ModelAnimationState.sharedCache = new CacheView(ObjectDefinitionHolder.clockAD);
					GameStateManager.setHandler(ModelAnimationState.sharedCache, (byte) 63);
				}
			}

			if (LoadingStateHolder.currentState == TileType.ROAD) {
				// Waits on ChatCheck's percent before reading the config block and copying the
				// definition's tables.
				int progress = ChatCheck.getLoadPercent(-177921259);
				
				if (100 > progress) {
					return progress;
				}
				
				byte[] model = ActionKind.clock.getSingleFile(419074005 * SourceType.kindOne.typeId, 1515881806);
				
				WidgetLoader.readConfigBlock(model, 1317219165);
				
				CacheHolder.paletteSlots = CameraPacketSender.objectDefinition.paletteSlots;
				
				ResponseValidator.tables = CameraPacketSender.objectDefinition.tables;
				SyncManager.tileData = CameraPacketSender.objectDefinition.tileData;
				CacheHolder.recolourTable = CameraPacketSender.objectDefinition.recolourTable;
				
				// The spawn point is taken from the definition only when neither scaled coordinate
				// reads as -1.
				if (1384617285 * CameraPacketSender.objectDefinition.spawnX != -1) {
					if (-1 != 645843831 * CameraPacketSender.objectDefinition.originY) {
						client.spawnX = 594691417 * CameraPacketSender.objectDefinition.spawnX;
						client.spawnY = CameraPacketSender.objectDefinition.originY * -2102808701;
					}
				}

				RenderContext2.archiveDefinitions = new ArchiveDefinitions(ActionKind.clock);
				CompressionType.codecFactory = new EntryTable2(ActionKind.clock);
				TextWriter.scriptRunner = new WidgetDefinition(ActionKind.clock);
				ComponentKind.configReader = new ConfigReader(ActionKind.clock);
				MapRenderer.mapData = new Camera(ActionKind.clock);
			}

			if (LoadingStateHolder.currentState == TileType.WATER) {
				// If the definition names a height file, 99 is returned until
				// CacheManagerSub2.clock has it.
				if (-1 != -1410295045 * CameraPacketSender.objectDefinition.heightScale) {
					if (!CacheManagerSub2.clock.requestFile(-1410295045 * CameraPacketSender.objectDefinition.heightScale, 0, 100401066)) {
						return 99;
					}
				}

				ConfigOp.vendorInfo = new JvmVendorInfo(TileType.sharedContext);

				ScriptOps10.sharedContext = new TextureDecoderSub1(InterfaceTextEffect.resource);

				SyncScheduler.currentSession = new DefinitionCache3_Sub20(client.release, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);

				ProjectileData.definitionCache = new InputOperation(client.release, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);
				ValueCache.sharedDefaults = new DefinitionCache3_Sub3(client.release, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock, StringKeyWriter.gameClock);

				PlacedObjectCameraEffect.definitionCache = new DefinitionCache3(client.release, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock, LoaderTables.spriteNodeKind, 64, new StringUtils(FriendList.class));
				OverlayPanel.sharedLayout = new DefinitionCache3(client.release, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock, LoaderTables.layoutNodeKind, 16, new StringUtils(ClassArrayLoader.class));

				BlockWriterB.cachedBuffer = new BufferDefinitions(client.release, SoftwareFontRenderer.language, ComponentFactory.sharedClock);

				WindowMode.pendingNode = new AudioDriverCheck(client.release, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);

				EnumRegistry.holder = new TextureLoader(client.release, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);

				Script.sharedCache = new DefinitionCache3_Sub8(client.release, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock, StringKeyWriter.gameClock);
				ObjectDefinition5.sharedCache = new SyncOperation(client.release, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock, StringKeyWriter.gameClock);
				DragController.sharedStore = new RequestWidget(client.release, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock, CacheManagerSub2.clock);
				BitField.sharedCache = new VariableDefinitions(client.release, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);

				LinkList.definitions = new NodeDefinitions(client.release, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);
				// Two separate DefinitionStore instances are built with the same arguments: one is
				// registered with the world, the other added to Cursor.storeList.
				OpCode.cacheHolder = new DefinitionStore(client.release, SoftwareFontRenderer.language, true, EntryTable2.clock, CacheManagerSub2.clock);

				client.world.register(OpCode.cacheHolder, 123154133);

				Cursor.storeList.add(new DefinitionStore(client.release, SoftwareFontRenderer.language, true, EntryTable2.clock, CacheManagerSub2.clock), 1812023806);

				GameRelease.loader4 = new DefinitionCache3_Sub4(client.release, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock, StringKeyWriter.gameClock);
				ValueRecord.sharedCache = new DefinitionCache3_Sub9(client.release, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock, StringKeyWriter.gameClock);

				SyncedClock.locTypes = new AudioOperation(client.release, SoftwareFontRenderer.language, true, DefinitionLoader.gameClock, CacheManagerSub2.clock);
				ClientApplet.definitionCache = new DefinitionCache3_Sub5(client.release, SoftwareFontRenderer.language, true, SyncScheduler.currentSession, ModelSprites.archive, CacheManagerSub2.clock);
				ComponentFactory.sharedCache = new DefinitionCache2Sub1(client.release, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock, true);
				WidgetSlotEffect.cache = new WidgetSizeOperation(client.release, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);
				Timer.loader2 = new DefinitionCache3_Sub2(client.release, SoftwareFontRenderer.language, SkillType2.archive, CameraPacketSender.gameClock, ViewMode2.clock, ScriptMode.archive, WidgetSlotEffect.cache);

				ServerUrls.definitionCache = new DefinitionCache3_Sub21(client.release, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);
				TileSet.archiveLoader = new ArchiveLoader2(client.release, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);

				SyncedClock.loader22 = new DefinitionCache3_Sub22(client.release, SoftwareFontRenderer.language, ParamCacheB.clockT, CacheManagerSub2.clock);
				PacketSenderTask.altLoader2 = new DefinitionCache2Sub2(client.release, SoftwareFontRenderer.language, ObjectCacheHolder.clockU, true);
				GlyphMaskRenderer.valueReader = new ArchiveVarDefinitionProvider(client.release, ResourceKind.SPRITE_DRAWER, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);
				Timer.systemClock = new CachedDefinitionLoader(client.release, ResourceKind.CLOCK, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);
				CacheView.resourceCache = new ArchiveVarDefinitionProvider(client.release, ResourceKind.VIEW, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);
				SettingsBase.sharedHandle = new ArchiveVarDefinitionProvider(client.release, ResourceKind.ENTITY, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);
				ResourceManager.instance = new ArchiveVarDefinitionProvider(client.release, ResourceKind.MANAGER, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);
				RootSolver.slotHolder = new ArchiveVarDefinitionProvider(client.release, ResourceKind.INTERFACES, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);
				Camera.sharedStore = new ArchiveVarDefinitionProvider(client.release, ResourceKind.LAYOUT, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock);
				// The seven providers built just above are keyed into one map that NameOperation
				// uses, so they must exist before this line.
				CameraViewEffect.map = ToneOscillator.mapByKey(new VarDefinitionProvider[]{GlyphMaskRenderer.valueReader, Timer.systemClock, CacheView.resourceCache, SettingsBase.sharedHandle, ResourceManager.instance, RootSolver.slotHolder, Camera.sharedStore}, 2102054133);
				UiRefresher.cache = new NameOperation(client.release, SoftwareFontRenderer.language, DefinitionCache3_Sub4.clock, CameraViewEffect.map);

				ConfigGroup.dummyInterface = new ReleaseRegistry();

				// The calls from here on read the loaders and caches set above, so they come after
				// every construction in this stage.
				ComponentNode.initArchives(AudioMixer.gameClock, CacheManagerSub2.clock, StringKeyWriter.gameClock, GameStateManager.gameClock);

				AppletHolder.clientApplet = new ClientApplet(GcStrategy.archive);
				WidgetDefinition.spriteLoader = new ArchiveCache(ScriptFlagHolder.clock);
				PlayerState.playerRef = new DefinitionCache(ScriptFlagHolder.clock);
				CachedSourceKind.cache = new ModelCache3(SoftwareFontRenderer.language, ClientApplet.sharedClock, InputState.clockY);
				SceneUpdateTask.settings = new DragController(SoftwareFontRenderer.language, ClientApplet.sharedClock, InputState.clockY, new ScriptOps6());
				RootSolver.stateSetter = new ModelSource(Timer.systemClock, UiRefresher.cache, CompressionType.codecFactory.getEntryCountAt(-893367601));

				ComponentFactory.applyDisplaySettings(1543007085);

				QueueIterator.setCachedCanvas(Timer.loader2, 1035086132);
				ViewMode3.initGameState(PlayerState.playerRef, WidgetDefinition.spriteLoader, (byte) 97);
				PackedEntry.initSharedRefs(CacheManagerSub2.clock, ConfigOp.vendorInfo, ScriptOps10.sharedContext, 636170615);
				// The Huffman codec is built from the file named "huffman" in TimedEffect.clockK.
				ParamSet.setSharedTexture(new HuffmanCodec(TimedEffect.clockK.getFileByName("huffman", "", -53153021)), 604312788);

				PollTask.worker = ClientFlags2.createPlatform(2084736151);

				ObjectType.systemInfo = new MachineInfo(true);
			}

			if (LoadingStateHolder.currentState == TileType.FENCE) {
				// Combines two counts against two capacities into one percent; at or above
				// capacity the stage falls through.
				int progress = MarkupTags.countEnabledFlags(StringKeyWriter.gameClock, 1730602655) + ClampedSetting.entries.countEntries(true, (byte) -42);
				int max = ReleaseModeSetting.getCapacity(187723342) + ClampedSetting.entries.getEntryCapacity(854609378);

				if (progress < max) {
					return progress * 100 / max;
				}
			}

			if (TileType.SWAMP == LoadingStateHolder.currentState) {
				// RootSolver.stateSetter is passed for both of the last two parameters.
				MapRenderer.initArchivesD(BoundedEntryList.archive, StreamBuffer.archive, WindowMode.pendingNode, EnumRegistry.holder, client.world.getCurrent(-1197404300), GameRelease.loader4, ValueRecord.sharedCache, RootSolver.stateSetter, RootSolver.stateSetter);
			}

			if (LoadingStateHolder.currentState == TileType.BEACH) {
				MovementQueue.storedValueAccessor = new PersistentSlotStore(GlyphMaskRenderer.valueReader);

				ObjectType.sendDataRequest(-1382911433);

				MoveState.sharedInstance = ObjectCache.loadArchiveFromFile((byte) 11);
				
				// Index caches on four loaders are cleared with different flag pairs before
				// archivesReady is set.
				TimedEffect.clockH.clearIndexCaches(false, true, 502592633);
				StringKeyWriter.gameClock.clearIndexCaches(true, true, -356531279);
				GameStateManager.gameClock.clearIndexCaches(true, true, 1761658236);
				TimedEffect.clockK.clearIndexCaches(true, true, 1721474836);

				client.archivesReady = true;
			}

			if (LoadingStateHolder.currentState == TileType.BRIDGE) {
				// When the definition names a static entry, the stage waits for it and then for
				// the texture file of every frame with format version 5 and a texture id.
				if (CameraPacketSender.objectDefinition.translateX * 821855249 != -1) {
					if (!OnDemandRequester.loadStaticEntry(CameraPacketSender.objectDefinition.translateX * 821855249, null, 1912827516)) {
						return 0;
					}
					
					// Used as a flag, not a percent: it drops to 0 on any missing file, but the
					// loop goes on so every file is requested in this call.
					int loadedPercentage = 1;
					
					for (int ci = 0; ci < Lookup.params[CameraPacketSender.objectDefinition.translateX * 821855249].frames.length; ++ci) {
						ComponentNode tc = Lookup.params[CameraPacketSender.objectDefinition.translateX * 821855249].frames[ci];
						
						if (tc.formatVersion * 657656837 == 5 && -1 != -1584452147 * tc.textureId) {
							if (!StringKeyWriter.gameClock.requestFile(-1584452147 * tc.textureId, 0, 1150486481)) {
								loadedPercentage = 0;
							}
						}
					}
					
					if (loadedPercentage == 0) {
						return 0;
					}
				}
			}

			if (LoadingStateHolder.currentState == TileType.RAMP) {
				WorldUtil2.resetWorld(true, 1776501390);
			}

			if (LoadingStateHolder.currentState == TileType.CLIFF) {
				// The fader is stopped and the load thread joined before their references are
				// dropped; an interrupt returns 0 and leaves them in place for the next call.
				GameLoader.trackFader.stop(-2090491116);

				try {
					NodeLink.loadThread.join();
				} catch (InterruptedException ie) {
					return 0;
				}

				// Objects used only during loading are released, along with the cache entries for
				// the three loader states.
				GameLoader.trackFader = null;
				NodeLink.loadThread = null;
				GameLoader.mainClock = null;
				ClockSet.archiveClock = null;
				GameLoader.widgetFlags = null;
				TimeoutInputStream.buffers = null;

				PackedTile.cache.remove(ClientState.state392);
				PackedTile.cache.remove(ClientState.state401);
				PackedTile.cache.remove(ClientState.state408);

				ClanUtils.clearCache(-980130960);
				
				// Whether safe mode is active is read before the option is cleared on the next
				// line.
				client.safeModeActive = CacheManager.settingsStore.safeMode.getValue((byte) 16) == 1;
				
				CacheManager.settingsStore.setOption(CacheManager.settingsStore.safeMode, 0, -1890734695);
				
				// In safe mode flagMain is set to 0; otherwise it is also set to 0 when it is
				// moving and the machine reports a nonzero core count below 512.
				if (client.safeModeActive) {
					CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.flagMain, 0, -1423026997);
				} else if (CacheManager.settingsStore.flagMain.moving && 0 != 1013780397 * ObjectType.systemInfo.cpuCoreCount && 512 > ObjectType.systemInfo.cpuCoreCount * 1013780397) {
					CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.flagMain, 0, -1423712920);
				}

				SpriteBatchShader.preloadSpriteData((byte) -4);
				
				// Safe mode opens the window in mode 0 and submits Mode2.TWO unless
				// client.safeModeRequested is set; otherwise the window uses flagMain's counter
				// and a zero counter submits Mode2.THREE.
				if (client.safeModeActive) {
					NetworkEntryCache.openWindow(0, false, (byte) 66);
					
					if (!client.safeModeRequested) {
						LocationTable.submitRequest(Mode2.TWO, 2095761389);
					}
				} else {
					NetworkEntryCache.openWindow(CacheManager.settingsStore.flagMain.getCounter((short) -32433), false, (byte) -107);
					
					if (CacheManager.settingsStore.flagMain.getCounter((short) -14390) == 0) {
						LocationTable.submitRequest(Mode2.THREE, 2095761389);
					}
				}
				
				OpacityProvider.updateViewState(CacheManager.settingsStore.clampBase.getValueA(-1452912033), -1, -1, false, 1501735488);

				ClampedSetting.entries.buildEntryMap(client.entryMapTarget, (byte) 0);

				UiStateHelper.loadUiAssets(Renderer.renderContext, -2034356377);

				SceneSettings.loadSceneModels(Renderer.renderContext, StringKeyWriter.gameClock);
			}

			// Every call that reaches here, whatever the stage, returns the value from
			// ConfigValueResolver.advanceInterfaceStep.
			return ConfigValueResolver.advanceInterfaceStep((byte) 66);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "ga.z(" + ')');
		}
	}

	/**
	 * True for opcodes 44 through 53 and for 15, eleven values in all.
	 */
	static boolean isMenuOpcode(int opCode, short arg) {
		try {
			return 44 == opCode || 45 == opCode || 46 == opCode || opCode == 47 || 48 == opCode || 49 == opCode || 50 == opCode || 51 == opCode || 52 == opCode || opCode == 53 || opCode == 15;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "ga.bm(" + ')');
		}
	}
}
