/*
 * Loads CharMap art records by id from one of two SpawnParams stores and keeps each result in an
 * ObjectPool keyed by that id. Ids below 32768 are read as files of group 0 in the primary store.
 * Ids from 32768 up have that bit cleared, are read from the secondary store, and their map is
 * marked with markHigh. The three load methods follow the same cache-then-read path and differ
 * only in how failures are wrapped. The file also carries static script and camera helpers that
 * work on shared client state.
 */
package unnamed;

public class ArtLoader {
	static final int NO_FLAG = 0;
	final SpawnParams primaryStore;
	final ObjectPool cache;
	/**
	 * Matches the 32768 threshold that the load methods test as a literal; changing one without
	 * the other would send ids to the wrong store.
	 */
	static final int SECOND_ARCHIVE_FLAG = 32768;
	final SpawnParams secondaryStore;
	static int loadDepth;
	public static int loadCount;
	public static int loadTotal;

	public CharMap loadArt(int id) {
		// A hit returns the same shared instance, so a caller that changes it changes what later
		// callers see.
		CharMap cached = (CharMap)this.cache.get(id);
		if(cached != null) {
			return cached;
		} else {
			byte[] data;
			// Ids from 32768 upwards are read from the secondary store
			if(id >= 32768) {
				// Clearing bit 15 maps the id into the secondary store's own numbering, e.g. 32770
				// & 32767 = 2; secondaryStore must be non-null for such ids.
				data = this.secondaryStore.getFile(0, id & 32767, -1685331636);
			} else {
				data = this.primaryStore.getFile(0, id, -1758108907);
			}

			CharMap art = new CharMap();
			// A missing file still yields an empty CharMap, and that empty map is cached, so a
			// later call for the same id does not retry the read.
			if(data != null) {
				art.readAll(new BufferReader(data), 513016484);
			}

			if(id >= 32768) {
				art.markHigh((byte) 8);
			}

			// Caching happens after the high-id marking, so cached entries already carry the mark.
			this.cache.put(art, id);
			return art;
		}
	}

	public CharMap loadArtChecked(int id, int dummy) {
		try {
			CharMap cached = (CharMap)this.cache.get(id);
			if(cached != null) {
				return cached;
			} else {
				byte[] data;
				if(id >= 32768) {
					data = this.secondaryStore.getFile(0, id & 32767, -2093580775);
				} else {
					data = this.primaryStore.getFile(0, id, -1614271134);
				}

				CharMap art = new CharMap();
				if(data != null) {
					art.readAll(new BufferReader(data), -704070004);
				}

				if(id >= 32768) {
					art.markHigh((byte) 8);
				}

				this.cache.put(art, id);
				return art;
			}
		} catch (RuntimeException ex) {
			// Any runtime failure is rethrown through ModeKind.wrapException with a fixed label
			// for this method.
			throw ModeKind.wrapException(ex, "qj.x(" + ')');
		}
	}

	public ArtLoader(NodeDescriptor descriptor, SpawnParams primaryStore, SpawnParams secondaryStore) {
		try {
			// The pool is created with 64 before either store is assigned.
			this.cache = new ObjectPool(64);
			this.primaryStore = primaryStore;
			this.secondaryStore = secondaryStore;
			// Each present store is asked for its group-0 file count at construction, and the
			// result is not kept; a null store is accepted here, but only ids routed to a present
			// store can be loaded.
			if(this.primaryStore != null) {
				this.primaryStore.getFileCount(0, 2101309076);
			}

			if(null != this.secondaryStore) {
				this.secondaryStore.getFileCount(0, 1021046749);
			}

		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qj.<init>(" + ')');
		}
	}

	public CharMap loadArtCached(int id) {
		CharMap cached = (CharMap)this.cache.get(id);
		if(cached != null) {
			return cached;
		} else {
			byte[] data;
			if(id >= 32768) {
				data = this.secondaryStore.getFile(0, id & 32767, -1411649549);
			} else {
				data = this.primaryStore.getFile(0, id, -1834124423);
			}

			CharMap art = new CharMap();
			if(data != null) {
				art.readAll(new BufferReader(data), 815075858);
			}

			if(id >= 32768) {
				art.markHigh((byte) 8);
			}

			this.cache.put(art, id);
			return art;
		}
	}

	static final void runModelCommand(ScriptState state, int dummy) {
		try {
			// The component id's upper 16 bits pick the PlaneTable.widgetTypes entry, e.g.
			// 0x00050003 >> 16 = 5.
			int componentId = state.intStack[(state.intSp -= 1573196861) * -177921259];
			StateWriter.applyItemState(ItemRegistry.resolve(componentId, 1931722531), PlaneTable.widgetTypes[componentId >> 16], true, 1, state, 1907102571);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qj.ho(" + ')');
		}
	}

	static final void pushPlayerHidden(ScriptState state, int dummy) {
		try {
			int index = state.intStack[(state.intSp -= 1573196861) * -177921259];
			// Replaces the index on the int stack with 1 for a hidden player entry and 0
			// otherwise; an index outside playerEntries throws and is wrapped.
			state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = client.playerEntries[index].hidden?1:0;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qj.aad(" + ')');
		}
	}

	static final void updateCameraOffset(int plane, int x, int y, int angle, int heightOffset, boolean unbounded, boolean absolute, int
			dummy) {
		try {
			// Unless unbounded, x and y must each lie in 512..(size - 2) * 512, e.g. 512..52224
			// for a size of 104.
			if(!unbounded && (x < 512 || y < 512 || x > (client.GameState.getSizeX((byte) 7) - 2) * 512 || y > (client.GameState.getSizeY(556572598) - 2) * 512)) {
				float[] point = client.projectedPoint;
				// (-1, -1) in projectedPoint marks that no projection was made.
				client.projectedPoint[1] = -1.0F;
				point[0] = -1.0F;
			} else {
				// Ground height at the point on this plane, lowered by heightOffset before
				// projection.
				int height = MathUtils.sampleTileHeight(x, y, plane, 1658751651) - heightOffset;
				client.cameraMatrix.set(Dimensions.renderer.getMatrix());
				// The renderer's matrix is copied into cameraMatrix and shifted by angle on its
				// first axis for this projection; it is shifted by -angle and set on the renderer
				// again below.
				client.cameraMatrix.translate(angle, 0.0F, 0.0F);
				Dimensions.renderer.setMatrix(client.cameraMatrix);
				if(unbounded) {
					Dimensions.renderer.projectPoint(x, height, y, client.projectedPoint);
				} else {
					Dimensions.renderer.projectPointAlt(x, height, y, client.projectedPoint);
				}

				client.cameraMatrix.translate(-angle, 0.0F, 0.0F);
				Dimensions.renderer.setMatrix(client.cameraMatrix);
				// Unless absolute, the current drag offsets are subtracted from both projected
				// coordinates.
				if(!absolute) {
					client.projectedPoint[0] -= (float) (client.dragOffsetX * 1182244653);
					client.projectedPoint[1] -= (float) (client.dragOffsetY * 392527071);
				}

			}
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qj.jh(" + ')');
		}
	}

	static final void logoutAndExit(ScriptState state, int dummy) {
		try {
			// While fullscreen, a pending AnimationRegistry entry first triggers a load request
			// with the display state.
			if(ScreenUtil.fullscreenEnabled && null != AnimationRegistry.pending) {
				RenderSource.requestLoad(GameClient.Globals.displayState.getState(-1452912033), -1, -1, false, 936724976);
			}

			if(AudioFormat.defaultPalette((byte) 2) == TypeRegistry.DEFAULT) {
				SlotCache2.showDialog(731989201);
				// Ends the JVM after the dialog call, so nothing after this runs; in the other
				// branch the title is refreshed and the client keeps running.
				System.exit(0);
			} else {
				Mode5.refreshTitle(128732265);
			}

		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qj.alz(" + ')');
		}
	}
}
