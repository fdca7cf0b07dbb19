/*
 * Parses a binary data file: the constructor passes the bytes to decode, which reads a version
 * that must equal 4, a name, three counts, then that many primary tables, secondary tables and
 * entries, all from one ByteReader. The read order matters because the reader is sequential, so
 * each step consumes exactly the bytes the next step expects. The static methods are separate
 * helpers: a weight sum over slots, script handlers that pop an id or key and apply or push a
 * result, a rotated overlay sprite draw, and a minimap frame renderer that keeps its map image in
 * MinimapCache.snapshot.
 */
package unnamed;

public class DataFile {

	static final int BUFFER_SIZE = 256;
	
    String name;

    /**
     * Filled by decode only after both table arrays, following the file's layout.
     */
    DataEntry[] entries;

    DataTable[] primaryTables;

    DataTable[] secondaryTables;

    /**
     * Matches the literal 4 that decode compares the header version against.
     */
    static final int VERSION = 4;

    static final int SUPPORTED_MODE = 2;

    static ComponentState cache;

	/**
	 * A version mismatch surfaces as ExceptionWrapper, while any RuntimeException raised during
	 * parsing is rethrown wrapped.
	 */
	public DataFile(byte[] data) throws ExceptionWrapper {
		try {
			this.decode(data, (byte) 125);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "hr.<init>(" + ')');
		}

	}

	void decode(byte[] data, byte unused) throws ExceptionWrapper {
		try {
			ByteReader reader = new ByteReader(data);
			// header: format version, name, then the three table counts
			int version = reader.readInt(1044627022);
			if (version != 4) {
				// Stops before anything else is read; the exception carries both the version found
				// and the expected 4.
				throw new ExceptionWrapper(this, version, 4);
			}

			this.name = reader.readString((byte) 0);
			// Array lengths come straight from the file, so a negative count makes the allocation
			// throw NegativeArraySizeException, which the catch wraps.
			this.primaryTables = new DataTable[reader.readInt(-1170371634)];
			this.secondaryTables = new DataTable[reader.readInt(365294897)];
			this.entries = new DataEntry[reader.readInt(-43236576)];

			int index;
			// Each element is created and immediately reads its own bytes, so once decode returns
			// normally no slot in the three arrays is null.
			for (index = 0; index < this.primaryTables.length; ++index) {
				this.primaryTables[index] = new DataTable();
				this.primaryTables[index].read(reader, 412947426);
			}

			for (index = 0; index < this.secondaryTables.length; ++index) {
				this.secondaryTables[index] = new DataTable();
				this.secondaryTables[index].read(reader, -684812207);
			}

			for (index = 0; index < this.entries.length; ++index) {
				this.entries[index] = new DataEntry();
				this.entries[index].read(reader, (byte) 18);
			}

		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "hr.x(" + ')');
		}
	}

	/**
	 * Adds the scaled weight of every ArrayHolder in slots that matches scorer; an empty slots or
	 * no match gives 0, and every element must be an ArrayHolder or the cast throws.
	 */
	static int sumVisibleWeights(ResultScorer scorer, Slots slots, int unused) {
		try {
			int total = 0;

			for (int index = 0; index < slots.size(156423548); ++index) {
				ArrayHolder holder = (ArrayHolder) slots.get(index, (byte) 66);
				if (holder.matches(scorer, -1323481091)) {
					total += 521171035 * holder.weight;
				}
			}

			return total;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "hr.v(" + ')');
		}
	}

	static final void pushResolvedValue(ScriptState state, byte unused) {
		try {
			// Pops an id whose upper 16 bits index PlaneTable.groupTables, so id 0x00030005
			// selects group table 3, while the full id goes to ItemRegistry.lookup.
			int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			SyncScheduler.applyToComponent(ItemRegistry.lookup(id, 1440439655), PlaneTable.groupTables[id >> 16], state, (byte) -83);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "hr.fy(" + ')');
		}
	}

	static final void applyStackValue(ScriptState state, int unused) {
		try {
			int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			ComponentOps.applyValue(ItemRegistry.lookup(id, 1993642717), PlaneTable.groupTables[id >> 16], state, 779912751);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "hr.mt(" + ')');
		}
	}

	static final void pushLookupResult(ScriptState state, int unused) {
		try {
			int key = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			// Pops a key and pushes the value that the current ClientHub's valueTable gives for
			// it; the pop and push use the same step, so the stack size ends where it started.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ClientHub.current.valueTable.valueOf(key, (byte) -44);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "hr.ayu(" + ')');
		}
	}

	static void drawOverlayTile(AbstractRenderer2 renderer, EntityDef entity, int rotation, int x, int y, int unused) {
		try {
			CachedSprite sprite = (CachedSprite) DefinitionCaches.spriteDefinitions.get(-1731798659 * entity.definitionId, (byte) 109);
			if (-1 == -431246155 * sprite.spriteId) {
				return;
			}

			int orientation;
			if (entity.rotatable) {
				// Non-rotatable entities always use orientation 0; otherwise masking with 3 keeps
				// the sum in 0 to 3, so rotation 3 plus a scaled offset of 2 gives 5 & 3 = 1.
				orientation = rotation + entity.rotationOffset * 1262485407 & 3;
			} else {
				orientation = 0;
			}

			AbstractRenderer image = sprite.getSprite(renderer, orientation, entity.variant, -504975891);
			if (null == image) {
				return;
			}

			int sizeX = 173573353 * entity.sizeX;
			int sizeY = -976055289 * entity.sizeY;
			// odd orientations swap the footprint
			if ((orientation & 1) == 1) {
				sizeX = -976055289 * entity.sizeY;
				sizeY = 173573353 * entity.sizeX;
			}

			int width = image.currentHash();
			int height = image.getHeight();
			if (sprite.mirrored) {
				// Mirrored sprites are drawn at four units per footprint tile rather than at the
				// image's own size, so a 2 by 3 footprint gives 8 by 12.
				width = 4 * sizeX;
				height = 4 * sizeY;
			}

			if (sprite.tint * -1229190361 != 0) {
				// The top edge is moved up four units for each footprint row beyond the first, so
				// the shape grows upward from y; a nonzero tint draws a filled box in that colour
				// with the alpha byte forced to full.
				image.drawFilledBox(x, y - (sizeY - 1) * 4, width, height, 0, 0xff000000 | -1229190361 * sprite.tint, 1);
			} else {
				image.drawFlatRect(x, y - 4 * (sizeY - 1), width, height);
			}

		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "hr.c(" + ')');
		}
	}

	static final void setTextFromStackAlt(ComponentState component, HwTable table, ScriptState state, int unused) {
		try {
			// Pops a string and, when StringLookup.findSuffix returns non-null, drops its last
			// character before decoding it into altTextBinding.
			String text = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
			if (StringLookup.findSuffix(text, state, -618489781) != null) {
				text = text.substring(0, text.length() - 1);
			}

			component.altTextBinding = StringCodec.decode(text, state, 1582513818);
			component.bindingsSet = true;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "hr.pv(" + ')');
		}
	}

	static void setClientReadyFlag(UiPanel panel, int unused) {
		try {
			// The client-ready packet is queued on the panel before client.readyFlag is set.
			panel.queue(PacketFactory.create(MenuAction.clientReady, panel.encoder, -1511222734), -1703543107);
			client.readyFlag = true;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "hr.nh(" + ')');
		}
	}

	static final void drawMinimapFrame(AbstractRenderer2 renderer, int x, int y, int width, int height, byte unused) {
		try {
			// Clipping and the background fill run before the load check, so the frame is cleared
			// even when the method returns early below 100.
			renderer.setClip(x, y, x + width, height + y);
			renderer.fillRect(x, y, width, height, -16777216, 1962915204);
			if (1274296685 * GameState.loadProgress < 100) {
				return;
			}

			// Keeps the world's proportions: a world 200 wide and 100 high gives ratio 0.5, so a
			// 120 by 120 box yields a 120 by 60 map; ratios of 1 or more fit the height and shrink
			// the width instead.
			float ratio = (float) GameState.worldHeight / (float) GameState.worldWidth;
			int mapWidth = width;
			int mapHeight = height;
			if (ratio < 1.0F) {
				mapHeight = (int) (ratio * (float) width);
			} else {
				mapWidth = (int) ((float) height / ratio);
			}

			// Centres the map in the box; in the example above mapX stays at x and mapY moves down
			// by 30.
			int mapX = x + (width - mapWidth) / 2;
			int mapY = y + (height - mapHeight) / 2;
			// rebuild the cached map image when the target size changes
			if (null == MinimapCache.snapshot || MinimapCache.snapshot.width() != mapWidth || MinimapCache.snapshot.height() != mapHeight) {
				// The view is reset and the viewport set before rendering, and finishDraw runs
				// before createSnapshot so that the snapshot captures the completed render.
				GameState.currentView = GameState.defaultView;
				GameState.setViewport(GameState.originX, GameState.worldHeight + GameState.originY, GameState.worldWidth + GameState.originX, GameState.originY, mapX, mapY, mapX + mapWidth, mapY + mapHeight);
				GameState.render(renderer, false, false, client.drawOptions, true);
				renderer.finishDraw();
				MinimapCache.snapshot = renderer.createSnapshot(mapX, mapY, mapWidth, mapHeight, true);
			}

			MinimapCache.snapshot.draw(mapX, mapY);
			// Converts the viewport from world units to map pixels; y is measured up from the
			// map's bottom edge, so viewY subtracts both the scaled offset and the box height.
			int viewWidth = 468790577 * ViewportWidthHolder.viewportWidth * mapWidth / GameState.worldWidth;
			int viewHeight = -1576119165 * ViewportHeightHolder.viewportHeight * mapHeight / GameState.worldHeight;
			int viewX = -309287649 * ViewportXHolder.viewportX * mapWidth / GameState.worldWidth + mapX;
			int viewY = mapY + mapHeight - -1852603775 * ViewportYHolder.viewportY * mapHeight / GameState.worldHeight - viewHeight;
			int color = -1996554240;
			// A focused frame style switches the box colour, and both the filled box and its
			// outline use it.
			if (FrameStyle.FOCUSED == client.frameStyle) {
				color = -1996488705;
			}

			renderer.drawBox(viewX, viewY, viewWidth, viewHeight, color, 1);
			renderer.drawBoxOutline(viewX, viewY, viewWidth, viewHeight, color, 0);

			for (NodeEntry marker = (NodeEntry) GameState.markers.first(647671430); marker != null; marker = (NodeEntry) GameState.markers.next(-730991928)) {
				WidgetNode definition = (WidgetNode) GameState.definitions.get(marker.definitionId * -423180189, (byte) 102);
				if (MarkerFilter.isShown(definition, (short) 1846)) {
					// A flash keyed by the marker's definition id takes precedence, and the
					// category is tried only when none is found; markers with neither flash are
					// not drawn.
					FlashState flash = (FlashState) GameState.flashById.get(marker.definitionId * -423180189);
					if (flash == null) {
						flash = (FlashState) GameState.flashByCategory.get(definition.category * 1983337063);
					}

					if (flash != null) {
						int alpha;
						if (-1706641585 * flash.elapsed > GameState.flashDuration * 1080690419 / 2) {
							alpha = (GameState.flashDuration * 698149901 - flash.elapsed * -1401907279) / (1080690419 * GameState.flashDuration);
						} else {
							alpha = -1401907279 * flash.elapsed / (GameState.flashDuration * 1080690419);
						}

						// The minus 2 offsets centre each 4 by 4 marker square on its map
						// position; y is flipped so that world y grows upward on the map.
						int markerX = -1584926859 * marker.worldX * mapWidth / GameState.worldWidth + mapX - 2;
						int markerY = mapY + (GameState.worldHeight - -1021710973 * marker.worldY) * mapHeight / GameState.worldHeight - 2;
						// The computed alpha is shifted into the top byte of the marker colour.
						renderer.fillRect(markerX, markerY, 4, 4, alpha << 24 | 16776960, 1024146939);
					}
				}
			}

			// Runs once per completed call, after all markers are drawn; the early return skips
			// it.
			GameState.defaultView.update(5, 987827424);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "hr.da(" + ')');
		}
	}
}
