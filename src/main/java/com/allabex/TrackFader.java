/*
 * Runs a fader on its own thread. Each loop takes the object's lock for one tick and sleeps so
 * ticks start about 20 ms apart. A tick advances the current ByteStream fader. While a replaced
 * fader's preferred value has not yet elapsed since the swap, the tick instead renders both faders
 * into an offscreen texture and blends them with complementary alpha. setFader swaps faders and
 * stamps the fade start. configure and reconfigure set the mode, stage, label, name and creation
 * time that the progress getters read. Each int and long field is written through one constant
 * multiplier and read back through another, so it must only be accessed through those same
 * expressions. Every stop method sets the volatile flag that ends the loop. Three static script
 * handlers each pop a key from a ScriptState int stack.
 */
package com.allabex;

public class TrackFader implements Runnable {
	/**
	 * Read by the progress getters and by the end-of-tick refresh check; a null mode makes every
	 * progress getter return 0.
	 */
	TileType mode;
	/**
	 * Fader being faded out; it stays set only until the cross-fade window passes, when the tick
	 * resets it and clears it to null.
	 */
	ByteStream previousFader;
	/**
	 * Starts as a StringCipher, which the tick loop only advances with the dirty flag and never
	 * renders, flushes or refreshes.
	 */
	ByteStream currentFader = new StringCipher();
	int stage;
	/**
	 * Time of the last setFader call, kept in the same scaled form that the loop and the readiness
	 * checks multiply back.
	 */
	long fadeStart;
	/**
	 * Grows by a fixed step once per tick, inside the lock, whether or not the rest of the tick
	 * succeeds.
	 */
	int tickCount;
	long creationTime;
	String name;
	String label;
	/**
	 * Volatile because the loop tests it outside the lock and the stop methods set it without
	 * locking.
	 */
	volatile boolean stopped;
	/**
	 * Forces a full redraw on the next tick; cleared at the end of each tick that reaches that
	 * point without an exception.
	 */
	boolean dirty;

	TrackFader() {
		previousFader = null;
	}

	/**
	 * Returns the tick counter through its read multiplier; the argument plays no part.
	 */
	int getTickCount(int ignored) {
		return tickCount * 75779631;
	}

	/**
	 * Synchronized so a call made during a tick waits until that tick has cleared the flag, and
	 * the request then holds for the next tick.
	 */
	synchronized void markDirty(byte ignored) {
		dirty = true;
	}

	public String getName(int ignored) {
		return name;
	}

	/**
	 * The outgoing fader becomes previousFader, so the loop can cross-fade from it. Being
	 * synchronized, the swap waits for any running tick to finish.
	 */
	synchronized void setFader(ByteStream fader, int ignored) {
		previousFader = currentFader;
		currentFader = fader;
		fadeStart = SyncedClock.currentTimeMillisSyncedAlt(-2139011480) * -6268824260162241909L;
	}

	/**
	 * Stores each number through its write multiplier; getProgress and the stage getters read them
	 * back through the matching read multipliers.
	 */
	synchronized void configure(long creationTime, String label, String name, int stage, TileType mode, int ignored) {
		this.creationTime = 2807331193796045243L * creationTime;
		this.label = label;
		this.name = name;
		this.stage = stage * -1928690201;
		this.mode = mode;
	}

	/**
	 * Picks one of four results. A null mode gives 0. A looping mode below its end value gives
	 * stage + 1, so stage 3 with end 10 returns 4. A mode id from 0 up to two below
	 * DownloadManager.modes.length toggles between the start and end values. Any other mode gives
	 * 100.
	 */
	public int getProgress(int ignored) {
		if (mode == null) {
			return 0;
		} else {
			int id = 1307344223 * mode.id;
			if (mode.looping && stage * -125649449 < 1010818829 * mode.endValue) {
				return 1 + -125649449 * stage;
			} else if (id >= 0 && id < DownloadManager.modes.length - 1) {
				// Returns the end value when the stage sits exactly on the start value, and
				// otherwise returns the start value.
				return -125649449 * stage == mode.startValue * -232084265 ? mode.endValue * 1010818829 : mode.startValue * -232084265;
			} else {
				return 100;
			}
		}
	}

	public int getStage(int ignored) {
		return -125649449 * stage;
	}

	/**
	 * Passes the unscaled fade start time to the current fader's isReady; the other isFader
	 * methods use this same body.
	 */
	synchronized boolean isFaderReady() {
		return currentFader.isReady(2389866097794964771L * fadeStart);
	}

	/**
	 * The loop sees the flag only at its next condition check, so the current tick and its sleep
	 * complete first.
	 */
	void stop(int ignored) {
		stopped = true;
	}

	public long getCreationTime(int ignored) {
		return 4770192098693559155L * creationTime;
	}

	public TileType getTrack(int ignored) {
		return mode;
	}

	synchronized boolean isFaderDone() {
		return currentFader.isReady(2389866097794964771L * fadeStart);
	}

	/**
	 * Ticks until stopped, about every 20 ms. Each tick holds the lock, so setFader, configure and
	 * markDirty all wait for it to finish.
	 */
	@Override
	public void run() {
		while(!stopped) {
			long loopStart = SyncedClock.currentTimeMillisSyncedAlt(-2129283970);
			synchronized(this) {
				try {
					// Counts the tick before any work that could throw.
					this.tickCount += 312326351;
					// A StringCipher fader is just advanced with the dirty flag, and the
					// rendering, flush and refresh steps are all skipped.
					if(this.currentFader instanceof StringCipher) {
						this.currentFader.updateProgress(this.dirty, 1351511255);
					} else {
						long now = SyncedClock.currentTimeMillisSyncedAlt(-2130532553);
						crossFade: {
							// A cross-fade needs a render context, a previous fader and a nonzero
							// preferred value, which acts as the fade length in clock units.
							if(null != Renderer.renderContext && this.previousFader != null && this.previousFader.getPreferredValue(1373004946) != 0) {
								// True while the time since the swap is at most the fade length,
								// so the alpha below stays within 0 to 255.
								if(2389866097794964771L * this.fadeStart >= now - (long) this.previousFader.getPreferredValue(1373004946)) {
									// Cross-fade: the previous fader fades out while the current one fades in
									int currentAlpha = (int) ((now - 2389866097794964771L * this.fadeStart) * 255L / (long) this.previousFader.getPreferredValue(1373004946));
									int previousAlpha = 255 - currentAlpha;
									// Puts the alpha in the top byte over all-ones colour bits, so
									// the sprite is drawn untinted at that opacity.
									int currentColour = currentAlpha << 24 | 16777215;
									int previousColour = previousAlpha << 24 | 16777215;
									SceneObjectRanged.drawWindowBorders((byte) -89);
									Renderer.renderContext.setRenderState(1, 0);
									// Takes an offscreen texture of the size given by the two
									// scaled globals, and attaches it to a framebuffer so each
									// fader draws into it.
									CacheEntry sprite = Renderer.renderContext.allocateTextureChecked(-1657372973 * MarkupTags.count, SharedLevelSetting.sharedLevel * -1106506047, true, 251351069);
									FrameBufferBase attachment = Renderer.renderContext.createFramebuffer();
									attachment.setColorAttachmentC(0, sprite.getDrawSurface());
									Renderer.renderContext.bindFramebuffer(attachment, 1892764597);
									// The previous fader draws into the texture first, and that
									// texture is blitted with the fading-out alpha before the
									// current fader overwrites it.
									this.previousFader.updateProgress(true, 1258992869);
									Renderer.renderContext.unbindFramebuffer(attachment, (byte) -21);
									sprite.drawSpriteRaw(0, 0, 0, previousColour, 1);
									// Rebinds the framebuffer and resets the render state so the
									// current fader draws fresh. Its blit lands on top, with the
									// fading-in alpha.
									Renderer.renderContext.bindFramebuffer(attachment, 1892764597);
									Renderer.renderContext.setRenderState(1, 0);
									this.currentFader.updateProgress(true, -1763379968);
									Renderer.renderContext.unbindFramebuffer(attachment, (byte) 14);
									sprite.drawSpriteRaw(0, 0, 0, currentColour, 1);
									// Skips the cleanup and normal draw, so the previous fader is
									// kept for the next tick.
									break crossFade;
								}
							}

							// Reached once the fade window has passed, or when there is no context
							// or no fade length. The old fader is reset and dropped, and dirty is
							// set so this tick redraws fully.
							if(this.previousFader != null) {
								this.dirty = true;
								this.previousFader.resetProgress(-1843829434);
								this.previousFader = null;
							}

							if(this.dirty) {
								SceneObjectRanged.drawWindowBorders((byte) -60);
								if(null != Renderer.renderContext) {
									Renderer.renderContext.setRenderState(1, 0);
								}
							}

							// The current fader is told to redraw when dirty, or when the render
							// context reports its device ready.
							this.currentFader.updateProgress(this.dirty || Renderer.renderContext != null && Renderer.renderContext.isDeviceReady(), 1087923909);
						}

						try {
							if(null != Renderer.renderContext && !(this.currentFader instanceof StringCipher)) {
								Renderer.renderContext.flush();
							}
						} catch (OutOfRange exception) {
							AdaptiveLevelSetting.reportClientError(exception.getMessage() + NameLookup.clientInstance.getCrashContext(-177921259), exception, -1924037121);
							NetworkEntryCache.openWindow(0, true, (byte) 66);
						}
					}

					// Clears the redraw request only after a tick that got this far.
					this.dirty = false;
					// Refresh runs only for rendered faders whose mode id is below the RAMP id; a
					// null mode throws here, and the outer catch absorbs it.
					if(Renderer.renderContext != null && !(this.currentFader instanceof StringCipher) && this.mode.id * 1307344223 < TileType.RAMP.id * 1307344223) {
						FrameSub19.refreshFrame(1988406559);
					}
				} catch (Exception e) {
					// The tick is abandoned, and the sleep below still keeps the 20 ms pause.
				}
			}

			// Sleeps for what remains of 20 ms. A 7 ms tick sleeps 13, and a tick of 20 ms or more
			// does not sleep.
			int sleepTime = (int) (20L - (SyncedClock.currentTimeMillisSyncedAlt(-2088156816) - loopStart));
			if(sleepTime > 0) {
				ManagedNode.addAmountInSteps(sleepTime);
			}
		}

	}

	/**
	 * Same tick loop as run, differing only in the values passed to the helpers it calls.
	 */
	public void fadeLoopTwo() {
		while(!this.stopped) {
			long loopStart = SyncedClock.currentTimeMillisSyncedAlt(-2117531575);
			synchronized(this) {
				try {
					this.tickCount += 312326351;
					if(this.currentFader instanceof StringCipher) {
						this.currentFader.updateProgress(this.dirty, -590502815);
					} else {
						long now = SyncedClock.currentTimeMillisSyncedAlt(-2099773900);
						crossFade: {
							if(null != Renderer.renderContext && this.previousFader != null && this.previousFader.getPreferredValue(1373004946) != 0) {
								if(2389866097794964771L * this.fadeStart >= now - (long) this.previousFader.getPreferredValue(1373004946)) {
									// Cross-fade: the previous fader fades out while the current one fades in
									int currentAlpha = (int) ((now - 2389866097794964771L * this.fadeStart) * 255L / (long) this.previousFader.getPreferredValue(1373004946));
									int previousAlpha = 255 - currentAlpha;
									int currentColour = currentAlpha << 24 | 16777215;
									int previousColour = previousAlpha << 24 | 16777215;
									SceneObjectRanged.drawWindowBorders((byte) 74);
									Renderer.renderContext.setRenderState(1, 0);
									CacheEntry sprite = Renderer.renderContext.allocateTextureChecked(-1657372973 * MarkupTags.count, SharedLevelSetting.sharedLevel * -1106506047, true, 121361679);
									FrameBufferBase attachment = Renderer.renderContext.createFramebuffer();
									attachment.setColorAttachmentC(0, sprite.getDrawSurface());
									Renderer.renderContext.bindFramebuffer(attachment, 1892764597);
									this.previousFader.updateProgress(true, -963983804);
									Renderer.renderContext.unbindFramebuffer(attachment, (byte) 36);
									sprite.drawSpriteRaw(0, 0, 0, previousColour, 1);
									Renderer.renderContext.bindFramebuffer(attachment, 1892764597);
									Renderer.renderContext.setRenderState(1, 0);
									this.currentFader.updateProgress(true, -574237093);
									Renderer.renderContext.unbindFramebuffer(attachment, (byte) 10);
									sprite.drawSpriteRaw(0, 0, 0, currentColour, 1);
									break crossFade;
								}
							}

							if(this.previousFader != null) {
								this.dirty = true;
								this.previousFader.resetProgress(-2094139229);
								this.previousFader = null;
							}

							if(this.dirty) {
								SceneObjectRanged.drawWindowBorders((byte) 14);
								if(null != Renderer.renderContext) {
									Renderer.renderContext.setRenderState(1, 0);
								}
							}

							this.currentFader.updateProgress(this.dirty || Renderer.renderContext != null && Renderer.renderContext.isDeviceReady(), 205206551);
						}

						try {
							if(null != Renderer.renderContext && !(this.currentFader instanceof StringCipher)) {
								Renderer.renderContext.flush();
							}
						} catch (OutOfRange exception) {
							AdaptiveLevelSetting.reportClientError(exception.getMessage() + NameLookup.clientInstance.getCrashContext(-177921259), exception, -1639488070);
							NetworkEntryCache.openWindow(0, true, (byte) 34);
						}
					}

					this.dirty = false;
					if(Renderer.renderContext != null && !(this.currentFader instanceof StringCipher) && this.mode.id * 1307344223 < TileType.RAMP.id * 1307344223) {
						FrameSub19.refreshFrame(-1812771792);
					}
				} catch (Exception e) {
				}
			}

			int sleepTime = (int) (20L - (SyncedClock.currentTimeMillisSyncedAlt(-2118157970) - loopStart));
			if(sleepTime > 0) {
				ManagedNode.addAmountInSteps(sleepTime);
			}
		}

	}

	/**
	 * Same selection as getProgress: 0 for no mode, stage + 1 while looping below the end value,
	 * the start or end toggle for ids in range, and otherwise 100.
	 */
	public int getProgressPercent() {
		if (mode == null) {
			return 0;
		} else {
			int id = 1307344223 * mode.id;
			if (mode.looping && stage * -125649449 < 1010818829 * mode.endValue) {
				return 1 + -125649449 * stage;
			} else if (id >= 0 && id < DownloadManager.modes.length - 1) {
				return -125649449 * stage == mode.startValue * -232084265 ? mode.endValue * 1010818829 : mode.startValue * -232084265;
			} else {
				return 100;
			}
		}
	}

	/**
	 * Same tick loop as run; the tick holds the same lock, so it excludes every other synchronized
	 * method on this object.
	 */
	public void fadeLoopThree() {
		while(!this.stopped) {
			long loopStart = SyncedClock.currentTimeMillisSyncedAlt(-2118113591);
			synchronized(this) {
				try {
					this.tickCount += 312326351;
					if(this.currentFader instanceof StringCipher) {
						this.currentFader.updateProgress(this.dirty, -1731975346);
					} else {
						long now = SyncedClock.currentTimeMillisSyncedAlt(-2084628502);
						crossFade: {
							if(null != Renderer.renderContext && this.previousFader != null && this.previousFader.getPreferredValue(1373004946) != 0) {
								if(2389866097794964771L * this.fadeStart >= now - (long) this.previousFader.getPreferredValue(1373004946)) {
									// Cross-fade: the previous fader fades out while the current one fades in
									int currentAlpha = (int) ((now - 2389866097794964771L * this.fadeStart) * 255L / (long) this.previousFader.getPreferredValue(1373004946));
									int previousAlpha = 255 - currentAlpha;
									int currentColour = currentAlpha << 24 | 16777215;
									int previousColour = previousAlpha << 24 | 16777215;
									SceneObjectRanged.drawWindowBorders((byte) 20);
									Renderer.renderContext.setRenderState(1, 0);
									CacheEntry sprite = Renderer.renderContext.allocateTextureChecked(-1657372973 * MarkupTags.count, SharedLevelSetting.sharedLevel * -1106506047, true, -501397711);
									FrameBufferBase attachment = Renderer.renderContext.createFramebuffer();
									attachment.setColorAttachmentC(0, sprite.getDrawSurface());
									Renderer.renderContext.bindFramebuffer(attachment, 1892764597);
									this.previousFader.updateProgress(true, 317409141);
									Renderer.renderContext.unbindFramebuffer(attachment, (byte) -71);
									sprite.drawSpriteRaw(0, 0, 0, previousColour, 1);
									Renderer.renderContext.bindFramebuffer(attachment, 1892764597);
									Renderer.renderContext.setRenderState(1, 0);
									this.currentFader.updateProgress(true, -1054273670);
									Renderer.renderContext.unbindFramebuffer(attachment, (byte) -18);
									sprite.drawSpriteRaw(0, 0, 0, currentColour, 1);
									break crossFade;
								}
							}

							if(this.previousFader != null) {
								this.dirty = true;
								this.previousFader.resetProgress(-2121172148);
								this.previousFader = null;
							}

							if(this.dirty) {
								SceneObjectRanged.drawWindowBorders((byte) 20);
								if(null != Renderer.renderContext) {
									Renderer.renderContext.setRenderState(1, 0);
								}
							}

							this.currentFader.updateProgress(this.dirty || Renderer.renderContext != null && Renderer.renderContext.isDeviceReady(), -303612905);
						}

						try {
							if(null != Renderer.renderContext && !(this.currentFader instanceof StringCipher)) {
								Renderer.renderContext.flush();
							}
						} catch (OutOfRange exception) {
							AdaptiveLevelSetting.reportClientError(exception.getMessage() + NameLookup.clientInstance.getCrashContext(-177921259), exception, -1848667287);
							NetworkEntryCache.openWindow(0, true, (byte) 77);
						}
					}

					this.dirty = false;
					if(Renderer.renderContext != null && !(this.currentFader instanceof StringCipher) && this.mode.id * 1307344223 < TileType.RAMP.id * 1307344223) {
						FrameSub19.refreshFrame(-536430761);
					}
				} catch (Exception e) {
				}
			}

			int sleepTime = (int) (20L - (SyncedClock.currentTimeMillisSyncedAlt(-2082220364) - loopStart));
			if(sleepTime > 0) {
				ManagedNode.addAmountInSteps(sleepTime);
			}
		}

	}

	/**
	 * Same tick loop as run, with only helper argument values differing.
	 */
	public void fadeLoopFour() {
		while(!this.stopped) {
			long loopStart = SyncedClock.currentTimeMillisSyncedAlt(-2104936861);
			synchronized(this) {
				try {
					this.tickCount += 312326351;
					if(this.currentFader instanceof StringCipher) {
						this.currentFader.updateProgress(this.dirty, 125738154);
					} else {
						long now = SyncedClock.currentTimeMillisSyncedAlt(-2121519730);
						crossFade: {
							if(null != Renderer.renderContext && this.previousFader != null && this.previousFader.getPreferredValue(1373004946) != 0) {
								if(2389866097794964771L * this.fadeStart >= now - (long) this.previousFader.getPreferredValue(1373004946)) {
									// Cross-fade: the previous fader fades out while the current one fades in
									int currentAlpha = (int) ((now - 2389866097794964771L * this.fadeStart) * 255L / (long) this.previousFader.getPreferredValue(1373004946));
									int previousAlpha = 255 - currentAlpha;
									int currentColour = currentAlpha << 24 | 16777215;
									int previousColour = previousAlpha << 24 | 16777215;
									SceneObjectRanged.drawWindowBorders((byte) 38);
									Renderer.renderContext.setRenderState(1, 0);
									CacheEntry sprite = Renderer.renderContext.allocateTextureChecked(-1657372973 * MarkupTags.count, SharedLevelSetting.sharedLevel * -1106506047, true, -1414295484);
									FrameBufferBase attachment = Renderer.renderContext.createFramebuffer();
									attachment.setColorAttachmentC(0, sprite.getDrawSurface());
									Renderer.renderContext.bindFramebuffer(attachment, 1892764597);
									this.previousFader.updateProgress(true, 746579772);
									Renderer.renderContext.unbindFramebuffer(attachment, (byte) 28);
									sprite.drawSpriteRaw(0, 0, 0, previousColour, 1);
									Renderer.renderContext.bindFramebuffer(attachment, 1892764597);
									Renderer.renderContext.setRenderState(1, 0);
									this.currentFader.updateProgress(true, -1927155279);
									Renderer.renderContext.unbindFramebuffer(attachment, (byte) -102);
									sprite.drawSpriteRaw(0, 0, 0, currentColour, 1);
									break crossFade;
								}
							}

							if(this.previousFader != null) {
								this.dirty = true;
								this.previousFader.resetProgress(-1998126413);
								this.previousFader = null;
							}

							if(this.dirty) {
								SceneObjectRanged.drawWindowBorders((byte) 67);
								if(null != Renderer.renderContext) {
									Renderer.renderContext.setRenderState(1, 0);
								}
							}

							this.currentFader.updateProgress(this.dirty || Renderer.renderContext != null && Renderer.renderContext.isDeviceReady(), 384738073);
						}

						try {
							if(null != Renderer.renderContext && !(this.currentFader instanceof StringCipher)) {
								Renderer.renderContext.flush();
							}
						} catch (OutOfRange exception) {
							AdaptiveLevelSetting.reportClientError(exception.getMessage() + NameLookup.clientInstance.getCrashContext(-177921259), exception, -1881414002);
							NetworkEntryCache.openWindow(0, true, (byte) -43);
						}
					}

					this.dirty = false;
					if(Renderer.renderContext != null && !(this.currentFader instanceof StringCipher) && this.mode.id * 1307344223 < TileType.RAMP.id * 1307344223) {
						FrameSub19.refreshFrame(1773027746);
					}
				} catch (Exception e) {
				}
			}

			int sleepTime = (int) (20L - (SyncedClock.currentTimeMillisSyncedAlt(-2132334616) - loopStart));
			if(sleepTime > 0) {
				ManagedNode.addAmountInSteps(sleepTime);
			}
		}

	}

	/**
	 * Same body as isFaderReady.
	 */
	synchronized boolean isFaderPending() {
		return currentFader.isReady(2389866097794964771L * fadeStart);
	}

	synchronized boolean isFaderIdle() {
		return currentFader.isReady(2389866097794964771L * fadeStart);
	}

	/**
	 * Returns the stage through the same read multiplier that getStage uses.
	 */
	public int getStageIndex() {
		return -125649449 * stage;
	}

	public String getLabel(byte ignored) {
		return label;
	}

	/**
	 * Same as markDirty: it sets the flag under the lock so it survives into the next tick.
	 */
	synchronized void markDirtyAgain() {
		dirty = true;
	}

	public int getStageCount() {
		return -125649449 * stage;
	}

	/**
	 * Same stores as configure, without the extra argument.
	 */
	synchronized void reconfigure(long creationTime, String label, String name, int stage, TileType mode) {
		this.creationTime = 2807331193796045243L * creationTime;
		this.label = label;
		this.name = name;
		this.stage = stage * -1928690201;
		this.mode = mode;
	}

	synchronized boolean isFaderSettled(int ignored) {
		return currentFader.isReady(2389866097794964771L * fadeStart);
	}

	/**
	 * Same four-way selection as getProgress.
	 */
	public int getProgressValue() {
		if (mode == null) {
			return 0;
		} else {
			int id = 1307344223 * mode.id;
			if (mode.looping && stage * -125649449 < 1010818829 * mode.endValue) {
				return 1 + -125649449 * stage;
			} else if (id >= 0 && id < DownloadManager.modes.length - 1) {
				return -125649449 * stage == mode.startValue * -232084265 ? mode.endValue * 1010818829 : mode.startValue * -232084265;
			} else {
				return 100;
			}
		}
	}

	/**
	 * Same four-way selection as getProgress.
	 */
	public int getProgressRatio() {
		if (mode == null) {
			return 0;
		} else {
			int id = 1307344223 * mode.id;
			if (mode.looping && stage * -125649449 < 1010818829 * mode.endValue) {
				return 1 + -125649449 * stage;
			} else if (id >= 0 && id < DownloadManager.modes.length - 1) {
				return -125649449 * stage == mode.startValue * -232084265 ? mode.endValue * 1010818829 : mode.startValue * -232084265;
			} else {
				return 100;
			}
		}
	}

	/**
	 * Same four-way selection as getProgress.
	 */
	public int getProgressSteps() {
		if (mode == null) {
			return 0;
		} else {
			int id = 1307344223 * mode.id;
			if (mode.looping && stage * -125649449 < 1010818829 * mode.endValue) {
				return 1 + -125649449 * stage;
			} else if (id >= 0 && id < DownloadManager.modes.length - 1) {
				return -125649449 * stage == mode.startValue * -232084265 ? mode.endValue * 1010818829 : mode.startValue * -232084265;
			} else {
				return 100;
			}
		}
	}

	/**
	 * Same four-way selection as getProgress.
	 */
	public int getProgressLevel() {
		if (mode == null) {
			return 0;
		} else {
			int id = 1307344223 * mode.id;
			if (mode.looping && stage * -125649449 < 1010818829 * mode.endValue) {
				return 1 + -125649449 * stage;
			} else if (id >= 0 && id < DownloadManager.modes.length - 1) {
				return -125649449 * stage == mode.startValue * -232084265 ? mode.endValue * 1010818829 : mode.startValue * -232084265;
			} else {
				return 100;
			}
		}
	}

	/**
	 * Same tick loop as run, with only helper argument values differing.
	 */
	public void fadeLoopFive() {
		while(!this.stopped) {
			long loopStart = SyncedClock.currentTimeMillisSyncedAlt(-2130397518);
			synchronized(this) {
				try {
					this.tickCount += 312326351;
					if(this.currentFader instanceof StringCipher) {
						this.currentFader.updateProgress(this.dirty, 1083203055);
					} else {
						long now = SyncedClock.currentTimeMillisSyncedAlt(-2089212201);
						crossFade: {
							if(null != Renderer.renderContext && this.previousFader != null && this.previousFader.getPreferredValue(1373004946) != 0) {
								if(2389866097794964771L * this.fadeStart >= now - (long) this.previousFader.getPreferredValue(1373004946)) {
									// Cross-fade: the previous fader fades out while the current one fades in
									int currentAlpha = (int) ((now - 2389866097794964771L * this.fadeStart) * 255L / (long) this.previousFader.getPreferredValue(1373004946));
									int previousAlpha = 255 - currentAlpha;
									int currentColour = currentAlpha << 24 | 16777215;
									int previousColour = previousAlpha << 24 | 16777215;
									SceneObjectRanged.drawWindowBorders((byte) -4);
									Renderer.renderContext.setRenderState(1, 0);
									CacheEntry sprite = Renderer.renderContext.allocateTextureChecked(-1657372973 * MarkupTags.count, SharedLevelSetting.sharedLevel * -1106506047, true, -859175750);
									FrameBufferBase attachment = Renderer.renderContext.createFramebuffer();
									attachment.setColorAttachmentC(0, sprite.getDrawSurface());
									Renderer.renderContext.bindFramebuffer(attachment, 1892764597);
									this.previousFader.updateProgress(true, -1618973449);
									Renderer.renderContext.unbindFramebuffer(attachment, (byte) -2);
									sprite.drawSpriteRaw(0, 0, 0, previousColour, 1);
									Renderer.renderContext.bindFramebuffer(attachment, 1892764597);
									Renderer.renderContext.setRenderState(1, 0);
									this.currentFader.updateProgress(true, -1248936071);
									Renderer.renderContext.unbindFramebuffer(attachment, (byte) 118);
									sprite.drawSpriteRaw(0, 0, 0, currentColour, 1);
									break crossFade;
								}
							}

							if(this.previousFader != null) {
								this.dirty = true;
								this.previousFader.resetProgress(-2108265830);
								this.previousFader = null;
							}

							if(this.dirty) {
								SceneObjectRanged.drawWindowBorders((byte) -62);
								if(null != Renderer.renderContext) {
									Renderer.renderContext.setRenderState(1, 0);
								}
							}

							this.currentFader.updateProgress(this.dirty || Renderer.renderContext != null && Renderer.renderContext.isDeviceReady(), -146648144);
						}

						try {
							if(null != Renderer.renderContext && !(this.currentFader instanceof StringCipher)) {
								Renderer.renderContext.flush();
							}
						} catch (OutOfRange exception) {
							AdaptiveLevelSetting.reportClientError(exception.getMessage() + NameLookup.clientInstance.getCrashContext(-177921259), exception, -2023520386);
							NetworkEntryCache.openWindow(0, true, (byte) -7);
						}
					}

					this.dirty = false;
					if(Renderer.renderContext != null && !(this.currentFader instanceof StringCipher) && this.mode.id * 1307344223 < TileType.RAMP.id * 1307344223) {
						FrameSub19.refreshFrame(-1088658896);
					}
				} catch (Exception e) {
				}
			}

			int sleepTime = (int) (20L - (SyncedClock.currentTimeMillisSyncedAlt(-2093666885) - loopStart));
			if(sleepTime > 0) {
				ManagedNode.addAmountInSteps(sleepTime);
			}
		}

	}

	public int getStageNumber() {
		return -125649449 * stage;
	}

	public int getStageOrdinal() {
		return -125649449 * stage;
	}

	public int getStageLevel() {
		return -125649449 * stage;
	}

	public TileType getTrackInfo() {
		return mode;
	}

	public String getLabelText() {
		return label;
	}

	/**
	 * Returns the creation time through its read multiplier, as getCreationTime does.
	 */
	public long getCreationStamp() {
		return 4770192098693559155L * creationTime;
	}

	public long getCreationMillis() {
		return 4770192098693559155L * creationTime;
	}

	/**
	 * Sets the same volatile flag as stop, ending every tick loop running on this object after its
	 * current pass.
	 */
	void stopFade() {
		stopped = true;
	}

	public TileType getTrackDef() {
		return mode;
	}

	public TileType getTrackEntry() {
		return mode;
	}

	/**
	 * Same as stop.
	 */
	void stopPlayback() {
		stopped = true;
	}

	/**
	 * Same body as isFaderReady.
	 */
	synchronized boolean isFaderLoaded() {
		return currentFader.isReady(2389866097794964771L * fadeStart);
	}

	/**
	 * Pops one int as a component id, then hands the looked-up component and the state to the
	 * script value store. The stack size field is scaled, so a pop subtracts its step and then
	 * indexes at the new size.
	 */
	static final void executeIntOp(ScriptState state, int ignored) {
		int value = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		ScriptHandlers.storeScriptValue(ComponentLookup.getComponent(value, 1732293567), state, (short) 3317);
	}

	/**
	 * Pops a key, fetches its ValuePairConfig from the store, and pushes its strength back,
	 * leaving the stack depth unchanged. The push increments first, then writes at the new size
	 * minus one.
	 */
	static final void executeLookupOp(ScriptState state, int ignored) {
		int key = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		ValuePairConfig entry = (ValuePairConfig) BitField.store.get(key, (byte) 64);
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = entry.strength * 765528517;
	}

	/**
	 * Pops a key, looks the entry up in the client's table, and pushes that entry's value into the
	 * same slot.
	 */
	static final void executeEnumOp(ScriptState state, int ignored) {
		int key = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.lookupTable.getEntry(key, (byte) 48).getValue(-48598010);
	}
}
