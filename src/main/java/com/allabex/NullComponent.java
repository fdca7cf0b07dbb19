/*
 * Decodes an archive that must be version 4 into a name, two parameter-definition arrays and a
 * config-definition array. It also holds separate static helpers: a weight sum over nodes, script
 * ops that pop a component id or string and pass it to component code, a minimap marker drawer, a
 * request sender, and a world-map minimap renderer. That renderer caches a scaled sprite and
 * overlays a view rectangle and markers.
 */
package com.allabex;

public class NullComponent {

	static final int capacity = 256;
	ConfigDefinition[] definitions;
	String archiveName;
	ParamDefinition[] paramsA;
	ParamDefinition[] paramsB;
	static final int expectedVersion = 4;
	static final int reserved = 2;
	static ComponentNode rootComponent;

	public NullComponent(byte[] data) throws ArchiveFormatException {
		// All decoding runs in the constructor, so a wrong version makes construction throw
		// ArchiveFormatException.
		readArchive(data, (byte) 125);
	}

	void readArchive(byte[] data, byte flag) throws ArchiveFormatException {
		ByteReader buffer = new ByteReader(data);
		int version = buffer.readShortLE(1044627022);
		if (version != expectedVersion) {
			throw new ArchiveFormatException(this, version, expectedVersion);
		}
		archiveName = buffer.readPrefixedString((byte) 0);
		// All three counts come before any record, so the data must list the paramsA, then
		// paramsB, then definitions records in exactly this read order.
		paramsA = new ParamDefinition[buffer.readShortLE(-1170371634)];
		paramsB = new ParamDefinition[buffer.readShortLE(365294897)];
		definitions = new ConfigDefinition[buffer.readShortLE(-43236576)];
		for (int i = 0; i < paramsA.length; i++) {
			paramsA[i] = new ParamDefinition();
			paramsA[i].decodeWithFlag(buffer, 412947426);
		}
		for (int i = 0; i < paramsB.length; i++) {
			paramsB[i] = new ParamDefinition();
			paramsB[i].decodeWithFlag(buffer, -684812207);
		}
		for (int i = 0; i < definitions.length; i++) {
			definitions[i] = new ConfigDefinition();
			definitions[i].decodeFromStream(buffer, (byte) 18);
		}
	}

	static int sumVisibleWeights(ResultScorer rangeSource, Slots nodes, int i) {
		int total = 0;
		// Only nodes whose range check passes against rangeSource add their points; an empty node
		// list gives 0.
		for (int weightDef = 0; weightDef < nodes.getLength(156423548); weightDef++) {
			Platform weightNode = (Platform) nodes.getEntry(weightDef, (byte) 66);
			if (weightNode.hasAnySatisfiedRange(rangeSource, -1323481091)) {
				total += 521171035 * weightNode.points;
			}
		}
		return total;
	}

	static final void opSetFrameLookup(ScriptState state, byte flag) {
		int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		// The popped id selects the component, and its upper 16 bits index the parameter set
		// passed with it.
		SyncScheduler.popWidgetState(ComponentLookup.getComponent(id, 1440439655), Lookup.params[id >> 16], state, (byte) -83);
	}

	static final void opSetFrameLookupAlt(ScriptState state, int flag) {
		int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		ComponentDispatcher.dispatchComponent(ComponentLookup.getComponent(id, 1993642717), Lookup.params[id >> 16], state, 779912751);
	}

	static final void opGetArchiveValue(ScriptState state, int i) {
		int packedKey = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		// Pops a key and pushes its stored value, leaving the stack depth unchanged.
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = CacheManager.settingsStore.valueStore
				.lookupValue(packedKey, (byte) -44);
	}

	static void drawMinimapMarker(AbstractRenderer2 context, ServerChecks locTypes, int rotation, int x, int y, int i) {
		AnimationFrameLoader spriteDef = (AnimationFrameLoader) ValueRecord.sharedCache
				.getEntry(-1731798659 * locTypes.resizeY, (byte) 109);
		if (-1 == -431246155 * spriteDef.fileId) {
			return;
		}
		int orientation = 0;
		if (locTypes.hasDecor) {
			// Decorated locations add their offset to the rotation, and the mask keeps the result
			// to orientations 0 to 3.
			orientation = rotation + locTypes.decorOffset * 1262485407 & 0x3;
		}
		CacheEntry sprite = spriteDef.getFrame(context, orientation, locTypes.animated, -504975891);
		if (null == sprite) {
			return;
		}
		int sizeX = 173573353 * locTypes.scaleX;
		int sizeY = -976055289 * locTypes.scaleY;
		// Odd orientations swap width and height; for example a 2x1 location at orientation 1
		// draws as 1x2.
		if ((orientation & 0x1) == 1) {
			sizeX = locTypes.scaleY * -976055289;
			sizeY = 173573353 * locTypes.scaleX;
		}
		int drawWidth = sprite.getWidth();
		int drawHeight = sprite.getHeight();
		if (spriteDef.flagged) {
			drawWidth = sizeX * 4;
			drawHeight = 4 * sizeY;
		}
		if (spriteDef.tintColor * -1229190361 != 0) {
			// The y origin is raised 4 pixels per extra tile row so the sprite covers every row. A
			// nonzero tint is drawn with full alpha ORed in.
			sprite.drawSpriteTinted(x, y - 4 * (sizeY - 1), drawWidth, drawHeight, 0, 0xff000000 | -1229190361 * spriteDef.tintColor, 1);
		} else {
			sprite.drawTileAlt(x, y - 4 * (sizeY - 1), drawWidth, drawHeight);
		}
	}

	static final void opSetFrameName(ComponentNode component, ParamSet paramSet, ScriptState state, int i) {
		String raw = (String) state.objectStack[717743163 * (state.objectStackSize -= 489510131)];
		if (null != ScriptOpcodes3.popStringArgs(raw, state, -618489781))
			raw = raw.substring(0, raw.length() - 1);
		component.nameArgs = TileDrawer.buildScriptArgs(raw, state, 1582513818);
		component.loadedFlag = true;
	}

	static void sendRequest(StreamLoader ar, int i) {
		ar.queueRequest(UrlFactory.buildRequestUrl(NodeDefinition.placeholder, ar.transport, -1511222734), -1703543107);
		client.sendPending = true;
	}

	static final void drawMinimap(AbstractRenderer2 context, int x, int y, int width, int height, byte flag) {
		context.setClip(x, y, x + width, height + y);
		context.fillRectangleDefault(x, y, width, height, -16777216, (byte)1962915204);
		// Until the load state reaches 100, only the black cleared area is shown.
		if (1274296685 * WorldMapRenderer.loadState < 100)
			return;
		// Fits the map into the box, keeps its aspect ratio and centres it. For example, a 200x100
		// map in a 300x300 box gives aspect 0.5 and draws at 300x150, offset 75 down.
		float viewAspect = (float) WorldMapRenderer.mapHeight / (float) WorldMapRenderer.mapWidth;
		int drawWidth = width;
		int drawHeight = height;
		if (viewAspect < 1.0F) {
			drawHeight = (int) (viewAspect * (float) width);
		} else {
			drawWidth = (int) ((float) height / viewAspect);
		}
		int drawX = x + (width - drawWidth) / 2;
		int drawY = y + (height - drawHeight) / 2;
		// The rendered map is cached as a sprite and rendered again only when the sprite is
		// missing or its size no longer matches the draw area.
		if (null == ClientFlags2.cachedEntry || ClientFlags2.cachedEntry.getClipLeft() != drawWidth
				|| ClientFlags2.cachedEntry.getClipTop() != drawHeight) {
			WorldMapRenderer.activeMapBuffer = WorldMapRenderer.mapBuffer1;
			WorldMapRenderer.setViewport(WorldMapRenderer.originX, WorldMapRenderer.mapHeight + WorldMapRenderer.originY,
					WorldMapRenderer.mapWidth + WorldMapRenderer.originX, WorldMapRenderer.originY, drawX, drawY,
					drawX + drawWidth, drawY + drawHeight);
			WorldMapRenderer.renderScene(context, false, false, client.minimapDirty, true);
			context.pushState();
			ClientFlags2.cachedEntry = context.createSprite(drawX, drawY, drawWidth, drawHeight, true);
		}
		ClientFlags2.cachedEntry.drawSprite(drawX, drawY);
		// The view rectangle is scaled from map units to the draw area, and its y is flipped
		// because it is measured up from the bottom edge.
		int indicatorWidth = 468790577 * TooltipRenderer.sharedInt * drawWidth / WorldMapRenderer.mapWidth;
		int indicatorHeight = -1576119165 * ReleaseRegistry.counter * drawHeight / WorldMapRenderer.mapHeight;
		int indicatorX = drawWidth * (-309287649 * OpacityProvider.viewX) / WorldMapRenderer.mapWidth + drawX;
		int indicatorY = drawY + drawHeight - -1852603775 * ResourceCache2.instanceCount * drawHeight / WorldMapRenderer.mapHeight
				- indicatorHeight;
		int indicatorColor = -1996554240;
		if (GameRelease.defaultRelease == client.releaseType) {
			indicatorColor = -1996488705;
		}
		context.fillRectangle(indicatorX, indicatorY, indicatorWidth, indicatorHeight, indicatorColor, 1);
		context.drawRectangle(indicatorX, indicatorY, indicatorWidth, indicatorHeight, indicatorColor, 0);
		for (MapElement marker = (MapElement) WorldMapRenderer.entityList
				.previousNode(647671430); marker != null; marker = (MapElement) WorldMapRenderer.entityList
						.cursorPrevious(-730991928)) {
			LocDefinition locType = (LocDefinition) GameRelease.loader4
					.getEntry(-423180189 * marker.priority, (byte) 102);
			// A visible marker uses the sprite node stored under its priority, or else one keyed
			// by its location type's shadow radius; markers with neither are skipped.
			if (VisibilityChecker.isVisible(locType, (short) 1846)) {
				ScriptOpHandlers spriteNode = (ScriptOpHandlers) WorldMapRenderer.healthBarIds.get(marker.priority * -423180189);
				if (spriteNode == null) {
					spriteNode = (ScriptOpHandlers) WorldMapRenderer.healthBarTypes.get(locType.shadowRadius * 1983337063);
				}
				if (spriteNode != null) {
					int alpha;
					// Past half the default health the alpha counts down from the far end,
					// otherwise it counts up, so the fade rises and then falls.
					if (-1706641585 * spriteNode.primaryIndex > WorldMapRenderer.defaultHealth * 1080690419 / 2) {
						alpha = (WorldMapRenderer.defaultHealth * 698149901 - spriteNode.primaryIndex * -1401907279)
								/ (1080690419 * WorldMapRenderer.defaultHealth);
					} else {
						alpha = -1401907279 * spriteNode.primaryIndex / (WorldMapRenderer.defaultHealth * 1080690419);
					}
					int markerX = drawX + drawWidth * (marker.delay * -1584926859) / WorldMapRenderer.mapWidth - 2;
					int markerY = drawY + drawHeight * (WorldMapRenderer.mapHeight - marker.flags * -1021710973)
							/ WorldMapRenderer.mapHeight - 2;
					// Each marker is a 4x4 yellow square, centred on its point by the -2 offsets,
					// with the computed alpha in the top byte.
					context.fillRectangleDefault(markerX, markerY, 4, 4, alpha << 24 | 0xffff00, (byte)1024146939);
				}
			}
		}
		WorldMapRenderer.mapBuffer1.expireOlderThan(5, 987827424);
	}
}
