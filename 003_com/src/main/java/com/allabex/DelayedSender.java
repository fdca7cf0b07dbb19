package com.allabex;

/**
 * One widget operation that looks up a ScriptVariable by primaryId in the owner's table and sets
 * it on the widget's provider along with secondaryId; apply, finish and prepare all do this same
 * work.
 */
public class DelayedSender implements Operation {
	
	/**
	 * The owning list.
	 */
	final OperationList outer;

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
	public void apply(WidgetData widget, int arg) {
		try {
			// Skipped when the constructor read the 65535 marker, so no lookup is made for an
			// empty entry.
			if (-1 != -772464939 * primaryId) {
				try {
					// A DecodeException from any of these calls is dropped, so the variable is
					// simply not set and the caller carries on.
					ServiceDispatcher provider = widget.createProviderC(1943475745);
					ScriptVariable value = (ScriptVariable) outer.owner.getTable(1997820148).lookup(primaryId * -772464939, (byte) 79);
					
					provider.setVariable(value, 981160671 * secondaryId, -1672156617);
				} catch (DecodeException ex) {
				}
			}
		} catch (RuntimeException e) {
			// Every RuntimeException leaves rewrapped with a tag naming this method, as in every
			// method of this class.
			throw ModeKind.wrapException(e, "ga.x(" + ')');
		}
	}
	
	/**
	 * Reads the entry id and its value from the buffer.
	 * @param list The owning list.
	 * @param reader The buffer to read from. An id of 65535 means no entry.
	 */
	DelayedSender(final OperationList list, final BufferReader reader) {
		try {
			outer = list;
			int value = reader.readUnsignedShort((byte) 0);

			// With the 65535 marker the second int is never read, so the reader advances past only
			// the short.
			if (65535 != value) {
				primaryId = -37934467 * value;

				secondaryId = 735897887 * reader.readIntMixedB((byte) 14);
			} else {
				// This is the stored form that the field comment calls -1, which makes apply,
				// finish and prepare skip the lookup.
				primaryId = 37934467;
				secondaryId = 0;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ga.<init>(" + ')');
		}
	}

	/**
	 * Looks up the entry and hands it to the widget's provider.
	 * @param widget The widget to apply to.
	 */
	@Override
	public void finish(WidgetData widget) {
		if (-1 != -772464939 * primaryId) {
			try {
				ServiceDispatcher provider = widget.createProviderC(1943475745);
				ScriptVariable value = (ScriptVariable) outer.owner.getTable(1997820148).lookup(primaryId * -772464939, (byte) 47);
				
				provider.setVariable(value, 981160671 * secondaryId, 1334079452);
			} catch (DecodeException ex) {
			}
		}
	}

	@Override
	public void prepare(WidgetData widget) {
		if (-1 != -772464939 * primaryId) {
			try {
				ServiceDispatcher provider = widget.createProviderC(1943475745);
				ScriptVariable value = (ScriptVariable) outer.owner.getTable(1997820148).lookup(-772464939 * primaryId, (byte) 70);
				
				provider.setVariable(value, 981160671 * secondaryId, 542125523);
			} catch (DecodeException ex) {
			}
		}
	}

	/**
	 * Reads the two adjacent int slots starting at the lowered stack pointer and pushes one
	 * formatted string.
	 */
	static final void execBoolToInt(ScriptState s, int arg) {
		try {
			s.intSp -= -1148573574;

			int arg0 = s.intStack[s.intSp * -177921259];
			// Only exactly 1 counts as true; 2 or -1 give false.
			boolean arg1 = 1 == s.intStack[1 + s.intSp * -177921259];

			// The string pointer is advanced first, and the result goes in the slot just below the
			// new pointer.
			s.stringStack[(s.stringSp += 489510131) * 717743163 - 1] = PixelTarget.formatValue(arg0, arg1, (byte) 7);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ga.xs(" + ')');
		}
	}

	/**
	 * Takes one int from the int stack and passes it to addUniqueId.
	 */
	static final void execNotify(ScriptState s, int arg) {
		try {
			s.intSp -= 424623287;

			int arg0 = s.intStack[1 + s.intSp * -177921259];

			ScriptOps10.addUniqueId(arg0, (byte) -104);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ga.bcw(" + ')');
		}
	}

	/**
	 * Calculates the dimensions of a component based on its size modes.
	 * @param c The component to update.
	 * @param width The resolved canvas width.
	 * @param height The resolved canvas height.
	 * @param flag Whether to queue a resize event when the size changed.
	 */
	static void updateComponentLayout(final ComponentState c, int width, int height, boolean flag, byte arg3) {
		try {
			// The old size is captured before any mode is applied, so the resize check below
			// compares against the size from the previous layout.
			int oldWidth = 973396559 * c.width;
			int oldHeight = 1012315125 * c.height;
			
			if (0 == c.widthMode) {
				c.width = 1496168895 * c.baseWidth;
			} else if (c.widthMode == 1) {
				c.width = 644349103 * (width - -1572538383 * c.baseWidth);
			} else if (2 == c.widthMode) {
				// For example, base 8192 and width 800 give (8192 * 800) >> 14 = 400.
				c.width = (-1572538383 * c.baseWidth * width >> 14) * 644349103;
			}
			
			if (c.heightMode == 0) {
				c.height = -831291813 * c.baseHeight;
			} else if (1 == c.heightMode) {
				c.height = -960880547 * (height - 477335063 * c.baseHeight);
			} else if (c.heightMode == 2) {
				c.height = -960880547 * (height * (477335063 * c.baseHeight) >> 14);
			}
			
			// Mode 4 derives one side from the other through the aspect ratio. It runs after modes
			// 0 to 2, so the other side is already resolved. For example, aspect 16:9 and height
			// 90 give width 160, with the division truncating.
			if (c.widthMode == 4) {
				c.width = -121193947 * c.aspectWidth * (1012315125 * c.height) / (258049193 * c.aspectHeight) * 644349103;
			}
			
			// Runs after the width's mode 4, so if both modes are 4 the height comes from the
			// width just computed from the old height.
			if (4 == c.heightMode) {
				c.height = 973396559 * c.width * (258049193 * c.aspectHeight) / (-121193947 * c.aspectWidth) * -960880547;
			}
			
			// Applied only to components with nonzero settings flags or type 0.
			if (client.enforceMinimumSize && (0 != 1299817471 * client.getComponentSettings(c).flags || 0 == 657656837 * c.type)) {
				// When both sides are under 5, both are replaced. Otherwise only a side that is
				// zero or negative is replaced.
				if (5 > 1012315125 * c.height && 5 > 973396559 * c.width) {
					c.height = -509435439;
					c.width = -1073221781;
				} else {
					if (0 >= 1012315125 * c.height) {
						c.height = -509435439;
					}
					
					if (0 >= 973396559 * c.width) {
						c.width = -1073221781;
					}
				}
			}
			
			// Keeps a reference to the component whose id matches watchedId.
			if (1844510235 * c.id == -1055471625 * ComponentState.watchedId) {
				client.watchedComponent = c;
			}

			// The resize event is queued instead of run here, and only when the caller asks for it
			// and the size really changed.
			if (flag && null != c.onResize && (oldWidth != 973396559 * c.width || oldHeight != c.height * 1012315125)) {
				ComponentState2 event = new ComponentState2();

				event.component = c;
				event.args = c.onResize;
				
				client.eventQueue.add(event, (byte) 1);
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ga.kl(" + ')');
		}
	}

	/**
	 * Runs the current loading stage and returns its progress in percent.
	 */
	static int runLoadingStep(int arg) {
		try {
			// While safe mode is off, an 's' or 'S' among the pressed keys turns it on and records
			// that it was requested. The break stops this from happening twice in one call.
			if (ClientHub.pendingBuffer.safeMode.getValue((byte) 14) == 0) {
				for (int c = 0; c < 602962161 * client.pressedKeyCount; ++c) {
					if (client.pressedKeys[c].getKeyChar((byte) -3) == 's' || client.pressedKeys[c].getKeyChar((byte) 82) == 'S') {
						ClientHub.pendingBuffer.setOption(ClientHub.pendingBuffer.safeMode, 1, -1281182329);

						client.safeModeRequested = true;

						ItemTable.decodeStreamed(Mode2.EIGHT, 2095761389);

						break;
					}
				}
			}

			if (ScriptHandler.pendingScripts == TileType.OPEN_CACHE) {
				if (RenderSource.renderer == null) {
					RenderSource.renderer = new IndexCache2(WorldUtil.pool, ModelStore.defaultStore, SineTables.defaultIcon, EntryFactory.primaryEntry, EntryFactory.secondaryEntry);
				}

				// Returns 0 until the renderer is ready, so the archives below are registered only
				// once and only after it.
				if (!RenderSource.renderer.isReady(-89927944)) {
					return 0;
				}

				RendererBase.loadWorld(0, null, true, 1942291284);

				Factory.highDetail = !Dispatcher.isLimited(-1806337764);

				ClientLoader.sessionStore = ViewportFactory.registerModelView((Factory.highDetail ? SkillType.SESSION_STORE_ALT : SkillType.SESSION_STORE), false, 1, true, true, -1564798103);
				ComponentFilter.sprites = ViewportFactory.registerModelView(SkillType.SPRITES, false, 1, true, true, -1564798103);
				ScriptOps4.defaultSink = ViewportFactory.registerModelView(SkillType.DEFAULT_SINK, false, 1, true, true, -1564798103);
				WidgetKind.configArchive = ViewportFactory.registerModelView(SkillType.CONFIG, true, 1, true, true, -1564798103);
			}

			if (ScriptHandler.pendingScripts == TileType.LOAD_LOADING_SCREEN) {
				boolean sp = ComponentFilter.sprites.isComplete((byte) 50);
				boolean si = WidgetKind.configArchive.isComplete((byte) 70);

				int progress = TimedCache.scratchSprites[SkillType.SPRITES.getIndex((byte) -23)].getPercent(-759597441) + TimedCache.scratchSprites[Factory.highDetail ? (SkillType.SESSION_STORE_ALT.getIndex((byte) 2)) : (SkillType.SESSION_STORE.getIndex((byte) -10))].getPercent(-688165407) + TimedCache.scratchSprites[SkillType.DEFAULT_SINK.getIndex((byte) 79)].getPercent(-453056364) + (si ? 100 : WidgetKind.configArchive.getProgress((byte) 8)) + (sp ? 100 : ComponentFilter.sprites.getProgress((byte) 8));

				// Five sources of 0 to 100 each, so 500 means all are done. For example,
				// 100+100+100+50+0 = 350 is shown as 70.
				if (progress != 500) {
					return progress / 5;
				}

				CompassState.currentLoader = new ObjectDefinition6(WidgetKind.configArchive);

				WidgetTreeUpdater.applyDimensions(CompassState.currentLoader, 2121078389);

				int loadNr = ClientHub.pendingBuffer.loadingVariant.fetchValue(575934795);

				ClientLoader.indexLoader = new VariantTable(client.gameType, Constants.language, ComponentFilter.sprites);

				WorldLoader[] clv = ClientLoader.indexLoader.getShuffledVariantsChecked(loadNr, -1739900938);

				// When the chosen variant has no entries, variant 0 is used instead.
				if (0 == clv.length) {
					clv = ClientLoader.indexLoader.getShuffledVariantsChecked(0, -89714393);
				}

				ComponentFactory5 m = new ComponentFactory5(ClientLoader.sessionStore, ScriptOps4.defaultSink);

				if (clv.length > 0) {
					TimeoutInputStream.buffers = new ByteStream[clv.length];

					for (int tp = 0; tp < TimeoutInputStream.buffers.length; ++tp) {
						TimeoutInputStream.buffers[tp] = new UpdateFlags(ClientLoader.indexLoader.loadDefinition(1766654831 * clv[tp].originX, -1761314503), 2004812369 * clv[tp].originY, -1584268637 * clv[tp].originZ, m);
					}
				}
			}

			if (ScriptHandler.pendingScripts == TileType.CREATE_SCENE_CACHE) {
				BoundedCounter2.sharedInstance = new SceneCache(Dimensions.renderer, ClientLoader.sessionStore, ScriptOps4.defaultSink, PortKind.getPortOffsets((byte) -36));
			}

			if (ScriptHandler.pendingScripts == TileType.AWAIT_SCENE_CACHE) {
				int p = BoundedCounter2.sharedInstance.getLoadedCount((byte) 8);
				int m = BoundedCounter2.sharedInstance.getTotalCount(-1556221185);

				// When p reaches m the stage is done and falls through.
				if (p < m) {
					return p * 100 / m;
				}
			}

			if (TileType.AWAIT_LOADING_SCREEN == ScriptHandler.pendingScripts) {
				if (TimeoutInputStream.buffers != null && TimeoutInputStream.buffers.length > 0) {
					// The first buffer must always be fully loaded. The second is waited on only
					// when the index loader has a key.
					if (TimeoutInputStream.buffers[0].getPercentLoaded((byte) -100) < 100) {
						return 0;
					}

					if (TimeoutInputStream.buffers.length > 1 && ClientLoader.indexLoader.hasKey((byte) -57)) {
						if (TimeoutInputStream.buffers[1].getPercentLoaded((byte) -120) < 100) {
							return 0;
						}
					}
				}

				BoundedCounter2.sharedInstance.applyTo(client.sceneState, (byte) 0);

				ScriptOpcodes3.loadCacheIndexes(Dimensions.renderer, -2091188874);

				ScriptHandlers2.setClientState(12, -325752056);
			}

			if (ScriptHandler.pendingScripts == TileType.REGISTER_ARCHIVES) {
				NamedTimestamp.sharedPool = ViewportFactory.registerModelView(SkillType.SHARED_POOL, false, 1, false, true, -1564798103);
				CompassState.pendingLoader = ViewportFactory.registerModelView(SkillType.PENDING_LOADER, false, 1, false, true, -1564798103);
				BufferMode.cache = ViewportFactory.registerModelView(SkillType.BUFFER_CACHE, false, 1, false, true, -1564798103);
				StateFlags.sharedList = ViewportFactory.registerModelView(SkillType.SHARED_LIST, false, 1, false, true, -1564798103);
				ArrayWidget.fontHandle = ViewportFactory.registerModelView(SkillType.FONTS, false, 1, true, true, -1564798103);
				CameraResetEffect.pendingPacket = ViewportFactory.registerModelView(SkillType.PACKETS, false, 1, true, true, -1564798103);
				SampleSource.mixerInstance = ViewportFactory.registerModelView(SkillType.MIXER, false, 1, true, true, -1564798103);
				ScrollModel.ftCache = ViewportFactory.registerModelView(SkillType.FT_CACHE, true, 1, false, true, -1564798103);
				NullPanel.defaultFont = ViewportFactory.registerModelView(SkillType.DEFAULT_FONT, false, 1, false, true, -1564798103);
				StringPacketTask.collisionCache = ViewportFactory.registerModelView(SkillType.COLLISION, true, 1, false, true, -1564798103);
				ScrollModel.fdCache = ViewportFactory.registerModelView(SkillType.FD_CACHE, false, 1, false, true, -1564798103);
				Platform.fileGroup = ViewportFactory.registerModelView(SkillType.FILE_GROUP, false, 1, true, true, -1564798103);
				ChatPoller.instance = ViewportFactory.registerModelView(SkillType.CHAT, true, 1, false, false, -1564798103);
				ScriptOps9.sharedPa = ViewportFactory.registerModelView(SkillType.SCRIPT_DATA, true, 1, false, false, -1564798103);
				TileSet.archive = ViewportFactory.registerModelView(SkillType.TILE_ARCHIVE, false, 1, true, true, -1564798103);
				ComponentFactory5.fileStore = ViewportFactory.registerModelView(SkillType.FILE_STORE, false, 1, true, true, -1564798103);
				CachedEntryStore.sharedPool = ViewportFactory.registerModelView(SkillType.ENTRY_POOL, false, 1, true, true, -1564798103);
				ModelSprites.archive = ViewportFactory.registerModelView(SkillType.MODEL_SPRITES, false, 1, true, true, -1564798103);
				SkillType2.archive = ViewportFactory.registerModelView(SkillType.SKILL_DATA, false, 1, true, true, -1564798103);
				CachedIndex.defaultStore = ViewportFactory.registerModelView(SkillType.INDEX_STORE, false, 1, true, true, -1564798103);
				CameraController2.sharedPa = ViewportFactory.registerModelView(SkillType.CAMERA_DATA, false, 1, true, true, -1564798103);
				BoundedList.pageTable = ViewportFactory.registerModelView(SkillType.PAGE_TABLE, true, 1, false, false, -1564798103);
				StreamBuffer2.instance = ViewportFactory.registerModelView(SkillType.STREAM, true, 1, false, true, -1564798103);
				DefinitionLoader.defaultStore = ViewportFactory.registerModelView(SkillType.DEFINITIONS, false, 1, true, true, -1564798103);
				GlobalHandles.globalHandle = ViewportFactory.registerModelView(SkillType.GLOBAL, false, 1, true, true, -1564798103);
				TileType.sharedContext = ViewportFactory.registerModelView(SkillType.CONTEXT, true, 1, true, true, -1564798103);
				StateChecker.cache = ViewportFactory.registerModelView(SkillType.STATE_CACHE, false, 1, true, true, -1564798103);
				PlaybackState.sharedPa = ViewportFactory.registerModelView(SkillType.PLAYBACK, false, 1, true, true, -1564798103);
				ModeKind.errorSink = ViewportFactory.registerModelView(SkillType.ERRORS, true, 1, false, true, -1564798103);
				RotationState.sharedPool = ViewportFactory.registerModelView(SkillType.ROTATION, true, 1, false, true, -1564798103);
				CurveTables.fallbackTable = ViewportFactory.registerModelView(SkillType.CURVES, true, 1, true, true, -1564798103);
			}

			if (ScriptHandler.pendingScripts == TileType.AWAIT_ARCHIVES) {
				int progress = 0;
				int nrSprites = 0;

				// Averages only the slots that are not null. With none, progress stays 0.
				for (int ss = 0; ss < TimedCache.scratchSprites.length; ++ss) {
					if (null != TimedCache.scratchSprites[ss]) {
						progress += TimedCache.scratchSprites[ss].getPercent(-1596712737);
						++nrSprites;
					}
				}

				if (nrSprites > 0) {
					progress /= nrSprites;
				}

				if (progress != 100) {
					// The first progress seen below 100 becomes the baseline, so the bar restarts
					// at 0 for this stage. For example, baseline 40 and progress 70 give 100 * 30
					// / 60 = 50. The baseline is never 100, so the divisor is never 0.
					if ((-1062550247 * ClientLoader.baseProgress) < 0) {
						ClientLoader.baseProgress = progress * 1324402473;
					}

					return (100 * (progress - (-1062550247 * ClientLoader.baseProgress))) / (100 - (-1062550247 * ClientLoader.baseProgress));
				}

				StringHasher.applyConfigValues(CompassState.currentLoader, -1012175494);

				BoundedCounter2.sharedInstance = new SceneCache(Dimensions.renderer, NamedTimestamp.sharedPool, ScriptOps4.defaultSink, PortKind.getPortOffsets((byte) 2));
			}

			if (TileType.LOAD_WORLD_DEFINITION == ScriptHandler.pendingScripts) {
				byte[] worldDef = WidgetKind.configArchive.getFile(Mode6.kindFour.value * 419074005, 1406813372);

				// Keeps returning 0 until the world definition file is available.
				if (worldDef == null) {
					return 0;
				}

				Platform.worldHandle = new OwnerWidget();

				Platform.worldHandle.allocate(50, 7340032, -2113540346);
				Flagged.readAndDispatch(worldDef, -1677592376);

				ScriptHandlers2.setClientState(15, -194800704);
			}

			if (ScriptHandler.pendingScripts == TileType.CREATE_VIEW_CACHE) {
				if (null == ModelSlot.sharedCache) {
					ModelSlot.sharedCache = new CacheView(RotationState.sharedPool);
					ScriptOps4.setHandler(ModelSlot.sharedCache, (byte) 63);
				}
			}

			if (ScriptHandler.pendingScripts == TileType.LOAD_CONFIG) {
				int progress = Factory.getProgress(-177921259);
				
				// Below 100 the helper's own percentage is returned as is.
				if (100 > progress) {
					return progress;
				}
				
				byte[] model = WidgetKind.configArchive.getFile(419074005 * Mode6.kindOne.value, 1515881806);
				
				TextAlignment.parseConfig(model, 1317219165);
				
				ModelBuilder2.paletteSlots = CompassState.currentLoader.paletteSlots;
				
				PlayerSync2.tables = CompassState.currentLoader.tables;
				PlayerSync.tileData = CompassState.currentLoader.tileData;
				ModelBuilder2.recolourTable = CompassState.currentLoader.recolourTable;
				
				// The frame size changes only when both initialWidth and initialHeight are set,
				// that is, not -1.
				if (1384617285 * CompassState.currentLoader.initialWidth != -1) {
					if (-1 != 645843831 * CompassState.currentLoader.initialHeight) {
						client.frameWidth = 594691417 * CompassState.currentLoader.initialWidth;
						client.frameHeight = CompassState.currentLoader.initialHeight * -2102808701;
					}
				}

				RendererBase.activeFrame = new DefinitionLoader3(WidgetKind.configArchive);
				CompressionType.defaultSink = new TileSet(WidgetKind.configArchive);
				StringOption.fontStore = new WidgetDefinition(WidgetKind.configArchive);
				ValueKind.sharedCache = new SceneConfig2(WidgetKind.configArchive);
				MapRenderer.colorSettings = new LayoutDefinition(WidgetKind.configArchive);
			}

			if (ScriptHandler.pendingScripts == TileType.CREATE_DEFINITIONS) {
				if (-1 != -1410295045 * CompassState.currentLoader.requiredFileId) {
					// Returns 99, not 0, while the required file is missing, so the bar stays just
					// short of complete.
					if (!NullPanel.defaultFont.isFileReady(-1410295045 * CompassState.currentLoader.requiredFileId, 0, 100401066)) {
						return 99;
					}
				}

				ArgumentOp.sharedWidget = new SlotCache(TileType.sharedContext);

				ScriptOps10.sharedContext = new CollisionChecker(StringPacketTask.collisionCache);

				SyncScheduler.currentSession = new SessionLoader(client.gameType, Constants.language, ArrayWidget.fontHandle);

				StaticOps.loadingTask = new LoadingScreen(client.gameType, Constants.language, ArrayWidget.fontHandle);
				ValueCache.sharedDefaults = new TextWidget(client.gameType, Constants.language, ArrayWidget.fontHandle, NamedTimestamp.sharedPool);

				SpriteButton.spriteCache = new NodeCache(client.gameType, Constants.language, ArrayWidget.fontHandle, LoaderTables.spriteNodeKind, 64, new ClassInstanceFactory(FriendList.class));
				OverlayPanel.sharedLayout = new NodeCache(client.gameType, Constants.language, ArrayWidget.fontHandle, LoaderTables.layoutNodeKind, 16, new ClassInstanceFactory(GroupDecoder.class));

				BlockWriterB.cachedBuffer = new BufferDefinitions(client.gameType, Constants.language, ComponentFactory5.fileStore);

				AudioFormat.driverCheck = new AudioDriverCheck(client.gameType, Constants.language, ArrayWidget.fontHandle);

				EnumIdUtil.holder = new TextureLoader(client.gameType, Constants.language, ArrayWidget.fontHandle);

				TerrainRenderer2.instance = new StatusWidget(client.gameType, Constants.language, ArrayWidget.fontHandle, NamedTimestamp.sharedPool);
				ObjectDefinition5.sharedCache = new ReferenceCache(client.gameType, Constants.language, ArrayWidget.fontHandle, NamedTimestamp.sharedPool);
				LoginState.sharedStore = new RequestWidget(client.gameType, Constants.language, ArrayWidget.fontHandle, NullPanel.defaultFont);
				ScriptVariable.sharedCache = new VariableDefinitions(client.gameType, Constants.language, ArrayWidget.fontHandle);

				NodeList.definitions = new NodeDefinitions(client.gameType, Constants.language, ArrayWidget.fontHandle);
				OpCode.cacheHolder = new DefinitionStore(client.gameType, Constants.language, true, TileSet.archive, NullPanel.defaultFont);

				client.GameState.register(OpCode.cacheHolder, 123154133);

				Cursor.storeList.add(new DefinitionStore(client.gameType, Constants.language, true, TileSet.archive, NullPanel.defaultFont), 1812023806);

				NodeContext.widget = new ArrayWidget(client.gameType, Constants.language, ArrayWidget.fontHandle, NamedTimestamp.sharedPool);
				ComponentStyle.imageSource = new TextArrayWidget(client.gameType, Constants.language, ArrayWidget.fontHandle, NamedTimestamp.sharedPool);

				Clock.spriteLoader = new EntryDefinitions(client.gameType, Constants.language, true, CachedEntryStore.sharedPool, NullPanel.defaultFont);
				DefinitionLoader.spriteCache = new ModelSprite(client.gameType, Constants.language, true, SyncScheduler.currentSession, ModelSprites.archive, NullPanel.defaultFont);
				ComponentFactory5.defaultHandler = new HandlerDefinitions(client.gameType, Constants.language, ArrayWidget.fontHandle, true);
				VarpSender.friendList = new ObjectWidget(client.gameType, Constants.language, ArrayWidget.fontHandle);
				AppletContext.session = new SharedSession(client.gameType, Constants.language, SkillType2.archive, CompassState.pendingLoader, BufferMode.cache, StateFlags.sharedList, VarpSender.friendList);

				ClientUtils2.fontLoader = new SpriteDefinition(client.gameType, Constants.language, ArrayWidget.fontHandle);
				TileSet.archiveLoader = new ArchiveLoader2(client.gameType, Constants.language, ArrayWidget.fontHandle);

				Clock.slotWidget = new ModelSlotWidget(client.gameType, Constants.language, CachedIndex.defaultStore, NullPanel.defaultFont);
				SignalSenderTask.pendingStatus = new MenuWidget(client.gameType, Constants.language, CameraController2.sharedPa, true);
				SpriteDrawer.sharedCache = new ResourceCache(client.gameType, ResourceKind.SPRITE_DRAWER, Constants.language, ArrayWidget.fontHandle);
				Clock2.systemClock = new CachedIndex(client.gameType, ResourceKind.CLOCK, Constants.language, ArrayWidget.fontHandle);
				CacheView.resourceCache = new ResourceCache(client.gameType, ResourceKind.VIEW, Constants.language, ArrayWidget.fontHandle);
				EntityBase.cacheRef = new ResourceCache(client.gameType, ResourceKind.ENTITY, Constants.language, ArrayWidget.fontHandle);
				ResourceManager.instance = new ResourceCache(client.gameType, ResourceKind.MANAGER, Constants.language, ArrayWidget.fontHandle);
				ScriptOps3.interfaceSet = new ResourceCache(client.gameType, ResourceKind.INTERFACES, Constants.language, ArrayWidget.fontHandle);
				LayoutDefinition.spriteSource = new ResourceCache(client.gameType, ResourceKind.LAYOUT, Constants.language, ArrayWidget.fontHandle);
				// The registry is built from the seven caches created just above, and the
				// MapWidget on the next line needs it, so this order must hold.
				ConsoleCommandTask.registry = ToneVoice.indexByKey(new AudioSettings[]{SpriteDrawer.sharedCache, Clock2.systemClock, CacheView.resourceCache, EntityBase.cacheRef, ResourceManager.instance, ScriptOps3.interfaceSet, LayoutDefinition.spriteSource}, 2102054133);
				ClientUtil.sharedBuffer = new MapWidget(client.gameType, Constants.language, ArrayWidget.fontHandle, ConsoleCommandTask.registry);

				WidgetData.defaultRenderer = new SpriteProviderOps();

				TimedCache.initResources(SampleSource.mixerInstance, NullPanel.defaultFont, NamedTimestamp.sharedPool, ScriptOps4.defaultSink, -1010067062);

				ClientHost.clientHandle = new DefinitionLoader(PlaybackState.sharedPa);
				WidgetDefinition.spriteLoader = new ArchiveCache(StateChecker.cache);
				LoaderTables.definitionLoader = new DefinitionLoader2(StateChecker.cache);
				DataTables.artLoader = new ArtLoader(Constants.language, DefinitionLoader.defaultStore, GlobalHandles.globalHandle);
				UpdateTask.cacheInstance = new LoginState(Constants.language, DefinitionLoader.defaultStore, GlobalHandles.globalHandle, new ScriptOps6());
				ScriptOps3.mapScene = new ModelSource(Clock2.systemClock, ClientUtil.sharedBuffer, CompressionType.defaultSink.getHandle(-893367601));

				ComponentFactory.applyDisplaySettings(1543007085);

				NodeIterator2.setBackdrop(AppletContext.session, 1035086132);
				ViewMode2.initGameState(LoaderTables.definitionLoader, WidgetDefinition.spriteLoader, (byte) 97);
				ScriptOps7.bindServices(NullPanel.defaultFont, ArgumentOp.sharedWidget, ScriptOps10.sharedContext, 636170615);
				// The "huffman" file is fetched by name from fdCache, which was registered in the
				// REGISTER_ARCHIVES stage.
				HwTable.setSharedSource(new ScriptStack(ScrollModel.fdCache.getFileByName("huffman", "", -53153021)), 604312788);

				PollTask.worker = GameRunner.createRenderer(2084736151);

				ComponentType.loaderHandle = new LoaderState(true);
			}

			if (ScriptHandler.pendingScripts == TileType.AWAIT_RESOURCES) {
				int progress = MarkupTags.getLoadedCount(NamedTimestamp.sharedPool, 1730602655) + BoundedCounter2.sharedInstance.getReadyCount(true, (byte) -42);
				int max = ModeSlot.getTotalCount(187723342) + BoundedCounter2.sharedInstance.getTotalCount(854609378);

				// Counts both the pool's loaded files and the scene cache's ready entries against
				// their combined totals.
				if (progress < max) {
					return progress * 100 / max;
				}
			}

			if (TileType.INIT_MAP_ARCHIVES == ScriptHandler.pendingScripts) {
				MapRenderer.initArchivesD(BoundedList.pageTable, StreamBuffer2.instance, AudioFormat.driverCheck, EnumIdUtil.holder, client.GameState.getCurrent(-1197404300), NodeContext.widget, ComponentStyle.imageSource, ScriptOps3.mapScene, ScriptOps3.mapScene);
			}

			if (ScriptHandler.pendingScripts == TileType.FINISH_ARCHIVES) {
				ComponentQueue.sharedState = new VarpSync(SpriteDrawer.sharedCache);

				ComponentType.showMessage(-1382911433);

				SceneState.sharedInstance = ObjectPool.loadArchive((byte) 11);
				
				ScrollModel.ftCache.configure(false, true, 502592633);
				NamedTimestamp.sharedPool.configure(true, true, -356531279);
				ScriptOps4.defaultSink.configure(true, true, 1761658236);
				ScrollModel.fdCache.configure(true, true, 1721474836);

				client.archivesReady = true;
			}

			if (ScriptHandler.pendingScripts == TileType.LOAD_INTERFACE) {
				if (CompassState.currentLoader.rootInterfaceId * 821855249 != -1) {
					if (!ResourceLoader2.ensureLoaded(CompassState.currentLoader.rootInterfaceId * 821855249, null, 1912827516)) {
						return 0;
					}
					
					int loadedPercentage = 1;
					
					// Every type-5 component with a graphic must have its file ready. All are
					// checked before returning, which can start more loads in one pass.
					for (int ci = 0; ci < PlaneTable.widgetTypes[CompassState.currentLoader.rootInterfaceId * 821855249].components.length; ++ci) {
						ComponentState tc = PlaneTable.widgetTypes[CompassState.currentLoader.rootInterfaceId * 821855249].components[ci];
						
						if (tc.type * 657656837 == 5 && -1 != -1584452147 * tc.graphicId) {
							if (!NamedTimestamp.sharedPool.isFileReady(-1584452147 * tc.graphicId, 0, 1150486481)) {
								loadedPercentage = 0;
							}
						}
					}
					
					if (loadedPercentage == 0) {
						return 0;
					}
				}
			}

			if (ScriptHandler.pendingScripts == TileType.RESET_WORLD) {
				WorldUtil2.resetWorld(true, 1776501390);
			}

			if (ScriptHandler.pendingScripts == TileType.COMPLETE) {
				// The worker is stopped and its thread joined before the loader state is cleared
				// below.
				ClientLoader.worker.stop(-2090491116);

				try {
					FaceGroup.workerThread.join();
				} catch (InterruptedException ie) {
					// If interrupted, 0 is returned and nothing below runs, so the worker and
					// stores stay set.
					return 0;
				}

				ClientLoader.worker = null;
				FaceGroup.workerThread = null;
				ClientLoader.sessionStore = null;
				ComponentFilter.sprites = null;
				ClientLoader.indexLoader = null;
				TimeoutInputStream.buffers = null;

				Position.cache.remove(SkillType.SPRITES);
				Position.cache.remove(SkillType.SESSION_STORE);
				Position.cache.remove(SkillType.SESSION_STORE_ALT);

				RenderBenchmark.shutdown(-980130960);
				
				// Whether safe mode is active is read before the option is set to 1 on the next
				// line.
				client.safeModeActive = ClientHub.pendingBuffer.safeMode.getValue((byte) 16) == 1;
				
				ClientHub.pendingBuffer.setOption(ClientHub.pendingBuffer.safeMode, 1, -1890734695);
				
				// The render mode is forced to 0 in safe mode, or when it is automatic and a known
				// maxMemory is below 512. A maxMemory of 0 is treated as unknown.
				if (client.safeModeActive) {
					ClientHub.pendingBuffer.setOption(ClientHub.pendingBuffer.renderMode, 0, -1423026997);
				} else if (ClientHub.pendingBuffer.renderMode.automatic && 0 != 1013780397 * ComponentType.loaderHandle.maxMemory && 512 > ComponentType.loaderHandle.maxMemory * 1013780397) {
					ClientHub.pendingBuffer.setOption(ClientHub.pendingBuffer.renderMode, 0, -1423712920);
				}

				SpriteBatchShader.preloadSpriteData((byte) -4);
				
				if (client.safeModeActive) {
					ConnectionHandler.fireEvent(0, false, (byte) 66);
					
					// This runs only in safe mode that was not requested by the key press above.
					if (!client.safeModeRequested) {
						ItemTable.decodeStreamed(Mode2.TWO, 2095761389);
					}
				} else {
					ConnectionHandler.fireEvent(ClientHub.pendingBuffer.renderMode.readSetting((short) -32433), false, (byte) -107);
					
					if (ClientHub.pendingBuffer.renderMode.readSetting((short) -14390) == 0) {
						ItemTable.decodeStreamed(Mode2.THREE, 2095761389);
					}
				}
				
				RenderSource.requestLoad(ClientHub.pendingBuffer.initialScreen.fetchValue(-1452912033), -1, -1, false, 1501735488);

				BoundedCounter2.sharedInstance.applyTo(client.sceneState, (byte) 0);

				ScriptOpcodes3.loadCacheIndexes(Dimensions.renderer, -2034356377);

				CacheLoader.loadSceneModels(Dimensions.renderer, NamedTimestamp.sharedPool, 727554691);
			}

			return NullListener.getProgress((byte) 66);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ga.z(" + ')');
		}
	}

	/**
	 * True for opcodes 44 to 53 and for 15.
	 */
	static boolean isMenuOpcode(int opCode, short arg) {
		try {
			return 44 == opCode || 45 == opCode || 46 == opCode || opCode == 47 || 48 == opCode || 49 == opCode || 50 == opCode || 51 == opCode || 52 == opCode || opCode == 53 || opCode == 15;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "ga.bm(" + ')');
		}
	}
}
