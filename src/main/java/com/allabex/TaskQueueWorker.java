/*
 * Runs queued tasks on a worker thread and draws a texture of the loaded scene from above. Any
 * thread calls enqueue, which adds a task to a shared linked list under that list's monitor and
 * notifies. The worker loop (run, or any of the identical forever-loops) calls pollAndProcess over
 * and over. That method waits while the list is empty, takes the head and hands it to process.
 * process clears or loads the shared RegionLoader context by task kind, spins until the context is
 * ready, then updates the context and the world. The running flag is true only while a task is in
 * process, and several getters expose it and the context.
 */
package com.allabex;

import java.util.LinkedList;

public class TaskQueueWorker implements Runnable {

	/**
	 * Volatile, so threads calling isRunning, isActive, isStarted or isBusy see the worker's
	 * writes without locking. It is true only from taking a non-null task until the end of its
	 * processing.
	 */
	volatile boolean running = false;
	/**
	 * Raw FIFO of pending tasks, and also the monitor that enqueue notifies and the pollers wait
	 * on. Every shown access to it happens inside synchronized(queue).
	 */
	LinkedList	queue = new LinkedList();
	/**
	 * Read fresh by process on each task. The setters replace it with a plain field write, so a
	 * replacement affects later tasks.
	 */
	RegionLoader context = new RegionLoader(true);

	/**
	 * Passes the store straight to the context. As in every wrapped method here, a
	 * RuntimeException is rethrown through TypeCode.wrapRuntimeException with a tag naming the
	 * method.
	 */
	public void submit(DefinitionStore store, int dummy) {
		try {
			this.context.setStore(store, -1025055972);
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "rf.x(" + ')');
		}
	}

	void process(MiscUtil script, int dummy) {
		try {
			// A RESET task clears the context. Any other kind is handed to load along with the
			// task itself.
			if(RequestKind.RESET == script.kind) {
				this.context.clear(781367951);
			} else {
				this.context.load(script, -94662630);
			}
			// Busy-waits until the context reports that it is ready.
			boolean ready;
			for(ready = this.context.isReady(1371427484); !ready; ready = this.context.isReady(2078735541)) {
				;
			}
			// Reached only once isReady returns true. The context is updated before the world.
			this.context.update((short) 300);
			client.world.update((short) 300);
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "rf.s(" + ')');
		}
	}

	/**
	 * Safe to call from any thread: the add and the notify both happen while the queue monitor is
	 * held, which notify requires, and notify wakes one waiting thread per task.
	 */
	public void enqueue(MiscUtil task, byte dummy) {
		try {
			synchronized (this.queue) {
				this.queue.add(task);
				this.queue.notify();
			}
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "rf.i(" + ')');
		}
	}

	public boolean isRunning(byte dummy) {
		try {
			return this.running;
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "rf.u(" + ')');
		}
	}

	public RegionLoader getContext() {
		return this.context;
	}

	void setContextOrdered(RegionLoader ctx, byte dummy) {
		try {
			this.context = ctx;
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "rf.e(" + ')');
		}
	}

	@Override
	public void run() {
		try {
			// Never returns normally. Each pass handles at most one task, and only a
			// RuntimeException escaping pollAndProcess ends the loop, after it is wrapped.
			while(true) {
				this.pollAndProcess(919207193);
			}
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "rf.run(" + ')');
		}
	}

	// Waits for a notify only while the queue is empty, then handles the first queued task, if any.
	void pollAndProcess(int dummy) {
		try {
			MiscUtil task = null;
			synchronized (this.queue) {
				if(this.queue.isEmpty()) {
					try {
						this.queue.wait();
					} catch (InterruptedException ignored) {
						;
					}
				}

				task = (MiscUtil) this.queue.pollFirst();
			}

			try {
				if(task != null) {
					// running is raised only for a real task. The finally lowers it even if
					// process throws, and any Exception from process is discarded so the calling
					// loop keeps going.
					this.running = true;
					this.process(task, 1952723953);
				}
			} catch (Exception ignored) {
				;
			} finally {
				this.running = false;
			}

		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "rf.g(" + ')');
		}
	}

	public boolean isActive() {
		return this.running;
	}

	/**
	 * Same endless loop as run, but without wrapping an escaping exception.
	 */
	public void runLoop() {
		while(true) {
			this.pollAndProcess(919207193);
		}
	}

	/**
	 * Same steps as pollAndProcess, without the outer wrapping try.
	 */
	void processNextTask() {
		MiscUtil task = null;
		synchronized (this.queue) {
			if(this.queue.isEmpty()) {
				try {
					this.queue.wait();
				} catch (InterruptedException ignored) {
					;
				}
			}

			task = (MiscUtil) this.queue.pollFirst();
		}

		try {
			if(task != null) {
				this.running = true;
				this.process(task, 1952723953);
			}
		} catch (Exception ignored) {
			;
		} finally {
			this.running = false;
		}

	}

	public void runForever() {
		while(true) {
			this.pollAndProcess(919207193);
		}
	}

	public void loopForever() {
		while(true) {
			this.pollAndProcess(919207193);
		}
	}

	public boolean isStarted() {
		return this.running;
	}

	public RegionLoader getContextView() {
		return this.context;
	}

	public boolean isBusy() {
		return this.running;
	}

	public RegionLoader getActiveContext() {
		return this.context;
	}

	public RegionLoader getCurrentContext() {
		return this.context;
	}

	public RegionLoader getDefaultContext() {
		return this.context;
	}

	void setContextRef(RegionLoader ctx) {
		this.context = ctx;
	}

	public RegionLoader getContextFor(int dummy) {
		try {
			return this.context;
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "rf.h(" + ')');
		}
	}

	void setContextAlt(RegionLoader ctx) {
		this.context = ctx;
	}

	void setContextBase(RegionLoader ctx) {
		this.context = ctx;
	}

	/**
	 * Same steps as processNextTask.
	 */
	void processNextTaskAlt() {
		MiscUtil task = null;
		synchronized (this.queue) {
			if(this.queue.isEmpty()) {
				try {
					this.queue.wait();
				} catch (InterruptedException ignored) {
					;
				}
			}

			task = (MiscUtil) this.queue.pollFirst();
		}

		try {
			if(task != null) {
				this.running = true;
				this.process(task, 1952723953);
			}
		} catch (Exception ignored) {
			;
		} finally {
			this.running = false;
		}

	}

	public void pumpForever() {
		while(true) {
			this.pollAndProcess(919207193);
		}
	}

	/**
	 * Returns the native session's login state unchanged.
	 */
	public static int getLoginState(int dummy) {
		try {
			return NativeApi.session.GetLoginState();
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "rf.f(" + ')');
		}
	}

	static void spawnObject(int keyLow, int keyHigh, int firstValue, int secondValue, int dummy) {
		try {
			// Builds a 64-bit key with keyHigh in the upper 32 bits and keyLow in the lower, e.g.
			// keyHigh=1, keyLow=2 gives 0x100000002, and looks up entry 20 with it.
			PendingChange event = WidgetLoader.lookupCachedEntry(20, (long) keyHigh << 32 | (long) keyLow);
			event.submit((short) 256);
			// Each value is stored multiplied by a fixed constant, with int overflow wrapping.
			event.value1 = firstValue * 1884626057;
			event.value2 = secondValue * 245887923;
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "rf.ax(" + ')');
		}
	}

	// Renders the loaded scene into the map surface chunk by chunk, then collects the visible map icons.
	static boolean renderMapTexture(AbstractRenderer2 renderer, int plane, int dummy) {
		try {
			renderer.flush();
			SyncedClock.currentTimeMillisSyncedAlt(-2125603208);
			// If the format check fails, the method returns false before anything is drawn.
			if(!renderer.supportsFormat(-1617741178)) {
				return false;
			} else {
				int tileCountX = client.world.getSizeX((byte) 7);
				int tileCountY = client.world.getSizeY(372113795);
				TileFlags sceneCollision = client.world.getTileFlags((byte) -1);
				GroundMap areaPlane = client.world.getGroundMap(-1258476600);
				int tileX = 0;
				int tileZ = 0;
				int startLevel = plane;
				if(null != CipherUtils.localPlayer) {
					// The player's first path coordinates shifted right by 3 index the visibility
					// grid, e.g. pathX[0]=100 gives 12. If that cell is in range and true, levels
					// are scanned from 0 instead of from plane.
					int planeX = CipherUtils.localPlayer.pathX[0] >> 3;
					int planeR = CipherUtils.localPlayer.pathY[0] >> 3;
					if(planeX >= 0 && planeX < TrackCallback.visibility.length && planeR >= 0 && planeR < TrackCallback.visibility[planeX].length && TrackCallback.visibility[planeX][planeR]) {
						startLevel = 0;
					}
				}

				// Chunk edge in tiles is half the scene width, e.g. 104 gives 52. The offscreen
				// path below widens it to the full width.
				int chunkCountX = tileCountX / 2;
				boolean allReady = true;

				// Readiness pass: for every tile and every level from startLevel to 3 that is
				// below plane or visible from it, it checks that the draw level is clear. The draw
				// level is one lower on bridge tiles. Any miss returns false without drawing.
				for(int px = tileX; px < tileX + tileCountX; ++px) {
					for(int py = tileZ; py < tileZ + tileCountY; ++py) {
						for(int pl = startLevel; pl <= 3; ++pl) {
							if(pl < plane || sceneCollision.isVisible(plane, pl, px, py, -769644577)) {
								int drawLevel = pl;
								if(sceneCollision.isBridge(px, py, 935849243)) {
									drawLevel = pl - 1;
								}

								if(drawLevel >= 0) {
									allReady &= SequencePlayer.isClearAt(drawLevel, px, py, -2033365950);
								}
							}
						}
					}
				}

				if(!allReady) {
					return false;
				} else {
					int textSize = 48;
					// Texture side is 4 pixels per tile plus a 48-pixel margin on each side, e.g.
					// 104 tiles gives 416 + 96 = 512.
					int texCount = 4 * tileCountX + textSize + textSize;
					int[] srcPixels = new int[texCount * texCount];
					for(int s = 0; s < srcPixels.length; ++s) {
						srcPixels[s] = 0;
					}

					CommandEncoder scratchHandle = null;
					int chunkOffsetX = 0;
					int chunkOffsetY = 0;
					// Offscreen mode renders straight into a freshly allocated texture, drawing
					// the whole scene as one chunk offset by the margin. Otherwise the sprite
					// starts from the blank pixel buffer and each chunk is copied into it after
					// drawing.
					if(MinimapRenderer.useOffscreen) {
						StorageType.minimapSprite = renderer.allocateTexture(texCount, texCount, false, true);
						scratchHandle = renderer.getDefaultBuffer();
						scratchHandle.attachColor(0, StorageType.minimapSprite.getDrawSurface());
						scratchHandle.attachDepth(renderer.createBuffer(texCount, texCount));
						renderer.bindFramebuffer(scratchHandle, 1892764597);
						chunkCountX = tileCountX;
						chunkOffsetX = textSize;
						chunkOffsetY = textSize;
						renderer.setDepthRange(1, 0);
					} else {
						StorageType.minimapSprite = renderer.createTextureFromPixelsChecked(srcPixels, 0, texCount, texCount, texCount, 1420538182);
					}

					SurfaceRenderer surfRenderer = client.world.getSurfaceRenderer((byte) -66);
					surfRenderer.prepare(915960291);
					// Each channel of topColor is 238 jittered into 228 to 247. bottomColor gets
					// only its red channel in that range, and each lineColor channel is 0 to 7.
					int topColor = 0xff000000 | (238 + (int) (Math.random() * 20.0) - 10 << 16)
							+ (238 + (int) (Math.random() * 20.0) - 10 << 8) + (238 + (int) (Math.random() * 20.0) - 10);
					int bottomColor = 0xff000000 | 238 + (int) (Math.random() * 20.0) - 10 << 16;
					int lineColor = (int) (Math.random() * 8.0) << 16 | (int) (Math.random() * 8.0) << 8 | (int) (Math.random() * 8.0);
					boolean[][] visibleTiles = new boolean[2 + (chunkCountX + 1)][2 + (1 + chunkCountX)];
					renderer.setDrawBuffers(MinimapRenderer.savedViewport);
					renderer.beginFrame();

					for(int chunkX = tileX; chunkX < tileX + tileCountX; chunkX += chunkCountX) {
						for(int ct = tileZ; ct < tileCountY + tileZ; ct += chunkCountX) {
							int sw = chunkOffsetX;
							int sh = chunkOffsetY;
							int startX = chunkX;
							// Where a neighbouring chunk exists, the tile range is widened by one
							// tile on that side so edges meet. E.g. chunkX=52 gives startX=51, and
							// the draw origin shifts 4 pixels.
							if(chunkX > 0) {
								startX = chunkX - 1;
								sw = chunkOffsetX + 4;
							}

							int startZ = ct;
							if(ct > 0) {
								startZ = ct - 1;
							}

							int endX = chunkX + chunkCountX;
							if(endX < tileCountX) {
								++endX;
							}

							int endZ = ct + chunkCountX;
							if(endZ < tileCountY) {
								++endZ;
								sh += 4;
							}

							// In per-tile flush mode the default framebuffer is bound. Otherwise
							// drawing is clipped to the chunk's pixel area plus its offsets.
							if(MinimapRenderer.flushEachTile) {
								renderer.bindDefaultFramebuffer();
							} else {
								renderer.setClip(0, 0, 4 * chunkCountX + sw, sh + 4 * chunkCountX);
							}

							renderer.setDepthRange(3, -16777216);
							// Caps the mask loop at tileCountX - 1, which matters in offscreen
							// mode where chunkCountX equals tileCountX. It keeps px and py inside
							// visibleTiles.
							int scale = chunkCountX;
							if(scale > tileCountX - 1) {
								scale = tileCountX - 1;
							}

							// For each level it fills the visibility mask, renders the ground
							// plane for the widened range, and then draws locations. The locations
							// cover the chunk plus a 4-tile apron on its low sides, skipping
							// coordinates below the scene origin.
							for(int pl = startLevel; pl <= 3; ++pl) {
								for(int px = 0; px <= scale; ++px) {
									for(int py = 0; py <= scale; ++py) {
										boolean visible = pl < plane || sceneCollision.isVisible(plane, pl, px + startX, py + startZ, -178796659);
										visibleTiles[px][py] = visible;
									}
								}

								areaPlane.planes[pl].render(chunkOffsetX, chunkOffsetY, 1024, startX, startZ, endX, endZ, visibleTiles);

								for(int px = -4; px < chunkCountX; ++px) {
									for(int py = -4; py < chunkCountX; ++py) {
										int sx = chunkX + px;
										int sy = ct + py;
										if(sx >= tileX && sy >= tileZ && (pl < plane || sceneCollision.isVisible(plane, pl, sx, sy, -2080498415))) {
											int tl = pl;
											if(sceneCollision.isBridge(sx, sy, 935849243)) {
												tl = pl - 1;
											}

											if(tl >= 0) {
												int drawX = sw + 4 * px;
												// Y is flipped: py=0 lands on the chunk's bottom
												// row, at 4 pixels per tile.
												int drawY = sh + 4 * (chunkCountX - py) - 4;
												LoginChecks.drawLocation(renderer, tl, sx, sy, drawX, drawY, topColor, bottomColor, (byte) 76);
											}
										}
									}
								}
							}

							renderer.drawRectangle(sw, sh, 4 * chunkCountX, 4 * chunkCountX, lineColor, 2);
							renderer.flush();
							if(!MinimapRenderer.useOffscreen) {
								// Copies the drawn chunk into its spot in the full sprite. The
								// destination y is measured down from the top because tile rows
								// grow upward.
								StorageType.minimapSprite.drawPolygonRaw(4 * (chunkX - tileX) + textSize, 4 * tileCountY + textSize - 4 * (ct - tileZ) - 4 * chunkCountX, 4 * chunkCountX, 4 * chunkCountX, sw, sh);
								if(MinimapRenderer.flushEachTile) {
									StorageType.minimapSprite.drawSprite(256, 0);

									try {
										renderer.resetState();
										ManagedNode.addAmountInSteps(2000L);
									} catch (Exception ignored) {
									}
								}
							}
						}
					}

					if(MinimapRenderer.useOffscreen) {
						renderer.unbindFramebuffer(scratchHandle, (byte) 13);
						if(MinimapRenderer.flushEachTile) {
							StorageType.minimapSprite.drawSprite(256, 0);

							try {
								renderer.resetState();
								ManagedNode.addAmountInSteps(2000L);
							} catch (Exception ignored) {
							}
						}
					}

					renderer.bindDefaultFramebuffer();
					renderer.blitRegion(MinimapRenderer.savedViewport[0], MinimapRenderer.savedViewport[1], MinimapRenderer.savedViewport[2], MinimapRenderer.savedViewport[3]);
					renderer.setDepthRange(1, 1);
					ToggleEntry.enableAllOptions(453506377);
					// Icon pass: clears the pending list, then looks at each entry on the player's
					// plane. It keeps the entry's index if its tile lies in the scene, or if its
					// definition's bounds overlap the scene.
					MinimapRenderer.pendingCount = 0;
					MinimapRenderer.pendingLocs.unlinkAll(666275325);
					if(!MinimapRenderer.skipLocMarkers) {
						PackedFileHeader.updateTileVisibility(plane, -555330542);
						PairTable iconTable = client.world.getPairTable(-1642473044);
						if(null != iconTable) {
							GameRelease.loader4.resetBufferAt(1024, 64, 729117662);
							PackedTile base = client.world.getBaseTile(61195018);

							for(int index = 0; index < -1581531259 * iconTable.size; ++index) {
								int tile = iconTable.keys[index];
								// The key holds the plane from bit 28 up, x in bits 14 to 27 and z
								// in bits 0 to 13. x and z are made scene-relative by subtracting
								// the scaled base-tile fields.
								if(tile >> 28 == CipherUtils.localPlayer.plane) {
									int iconX = (tile >> 14 & 16383) - -860475229 * base.tileX;
									int iconZ = (tile & 16383) - base.tileY * 1516865581;
									if(iconX >= 0 && iconX < tileCountX && iconZ >= 0 && iconZ < tileCountY) {
										MinimapRenderer.pendingLocs.linkFirst(new IntNode(index), (byte) -7);
									} else {
										LocDefinition node = (LocDefinition) GameRelease.loader4.getEntry(iconTable.values[index], (byte) 35);
										if(null != node.points && iconX + -700590339 * node.maxX >= 0 && iconX + 1019664807 * node.minX < tileCountX && iconZ + 1337301729 * node.maxY >= 0 && iconZ + node.minY * -1804612711 < tileCountY) {
											MinimapRenderer.pendingLocs.linkFirst(new IntNode(index), (byte) -12);
										}
									}
								}
							}

							GameRelease.loader4.resetBufferAt(128, 64, 729117662);
						}
					}

					// true means the full texture was drawn.
					return true;
				}
			}
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "rf.s(" + ')');
		}
	}
}
