/*
 * Runs a paced redraw loop for a sequence of ByteStream tracks on a dedicated thread, and holds
 * the title, subtitle, step and progress data that the loop's callers read back. Each pass of
 * run() (and of its copies runPlaybackLoop, B, C and D) takes the object lock and ticks the
 * current track. Right after switchTrack, it cross-fades from the previous track through
 * Dimensions.renderer, then presents the frame and waits out the rest of a 20 ms slot. Other
 * threads change the shared fields only through synchronized setters, and stop() ends the loop
 * through a volatile flag. Three static helpers pop an id from a ScriptState int stack and act on
 * it.
 */
package unnamed;

/**
 * Every numeric field is written through one constant multiplier and read through another, and
 * each reader in this class uses the same pair. A change to either side of a pair has to be made
 * at every site.
 */
public class TrackPlayer2 implements Runnable {
	/**
	 * Returns the loop's pass counter, read through its multiplier. The int parameter is not read,
	 * as in every method of this class that takes an unused trailing argument.
	 */
	int getTickCount(int ignored) {
		try {
			return this.tickCount * 75779631;
		} catch (RuntimeException e) {
			// Any RuntimeException is handed to ModeKind.wrapException with a tag naming the
			// method, and whatever that returns is thrown. Every wrapped method here follows this
			// pattern.
			throw ModeKind.wrapException(e, "jv.x(" + ')');
		}
	}

	/**
	 * Sets the flag under the lock. The next non-fading pass then draws the letterbox, prepares a
	 * frame and forces the track to redraw. The loop clears the flag once that pass is done.
	 */
	synchronized void markDirty(byte ignored) {
		try {
			this.refreshPending = true;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jv.i(" + ')');
		}
	}

	public String getSubtitle(int ignored) {
		try {
			return this.subtitle;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jv.f(" + ')');
		}
	}

	/**
	 * Keeps the outgoing track as previousTrack so the loop can fade it out, and records the
	 * switch time as the start of that fade. The lock keeps the loop from ever seeing the new
	 * track paired with the old start time.
	 */
	synchronized void switchTrack(ByteStream newTrack, int ignored) {
		try {
			this.previousTrack = this.currentTrack;
			this.currentTrack = newTrack;
			// Stored scaled by this constant. Every read of startTime multiplies by
			// 2389866097794964771L.
			this.startTime = Clock.currentTime(-2139011480) * -6268824260162241909L;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jv.h(" + ')');
		}
	}

	/**
	 * Replaces all display data in one locked step, so readers on other threads never see a title
	 * from one call mixed with a step from another. setupPlayback has the same body.
	 */
	synchronized void initialize(long timestamp, String title, String subtitle, int stepIndex, TileType sequence,
			int ignored) {
		try {
			this.timestamp = 2807331193796045243L * timestamp;
			this.title = title;
			this.subtitle = subtitle;
			// Stored through -1928690201. Every getter and the progress code read it through
			// -125649449.
			this.stepIndex = stepIndex * -1928690201;
			this.sequence = sequence;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jv.e(" + ')');
		}
	}

	/**
	 * Returns 0 when no sequence is set. In counting mode, while the step is below the total, it
	 * returns the step plus one: step 3 of total 10 gives 4. A stage index below 0 or at or past
	 * the last entry of ClientLoader.stages gives 100. Otherwise it gives the sequence target when
	 * the step differs from it, and the total when they match.
	 */
	public int getProgress(int ignored) {
		try {
			if (this.sequence == null) {
				return 0;
			} else {
				int stage = this.sequence.index * 1307344223;
				// The counting branch is checked before the stage range. A counting sequence with
				// steps left therefore reports step+1 even on the final stage.
				if (this.sequence.counting && this.stepIndex * -125649449 < this.sequence.total * 1010818829) {
					return this.stepIndex * -125649449 + 1;
				} else if (stage < 0 || stage >= ClientLoader.stages.length - 1) {
					return 100;
				} else if (this.stepIndex * -125649449 != this.sequence.target * -232084265) {
					return this.sequence.target * -232084265;
				} else {
					return this.sequence.total * 1010818829;
				}
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jv.g(" + ')');
		}
	}

	public int getStepIndex(int ignored) {
		try {
			return this.stepIndex * -125649449;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jv.s(" + ')');
		}
	}

	/**
	 * Passes the decoded switch time to the current track's hasFlag. The lock keeps currentTrack
	 * and startTime from a single switchTrack call. isPlaybackReadyB to F run the same check.
	 */
	synchronized boolean isPlaybackReady() {
		return this.currentTrack.hasFlag(this.startTime * 2389866097794964771L);
	}

	/**
	 * Not synchronized. The field is volatile, so the loop thread sees the change at its next
	 * top-of-loop check. The pass in progress and its pause finish first.
	 */
	void stop(int ignored) {
		try {
			this.stopped = true;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jv.r(" + ')');
		}
	}

	/**
	 * Returns the value given to initialize or setupPlayback, read back through its multiplier.
	 */
	public long getTimestamp(int ignored) {
		try {
			return 4770192098693559155L * this.timestamp;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jv.b(" + ')');
		}
	}

	public TileType getSequence(int ignored) {
		try {
			return this.sequence;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jv.w(" + ')');
		}
	}

	synchronized boolean isPlaybackReadyB() {
		return this.currentTrack.hasFlag(this.startTime * 2389866097794964771L);
	}

	/**
	 * Loops until stopped is set. Each pass does the frame work under the lock, then paces outside
	 * it, so setters on other threads can get in between frames.
	 */
	@Override
	public void run() {
		try {
			while (true) {
				if (!this.stopped) {
					// Taken before the lock is acquired, so time spent waiting for the lock counts
					// toward the 20 ms slot.
					long loopStart = Clock.currentTime(-2129283970);

					synchronized (this) {
						try {
							// Advances the counter once per pass, in its scaled form.
							this.tickCount += 312326351;
							// The constructor installs a ScriptHelper as the first track. Until
							// switchTrack replaces it, this branch runs: no fade, no present, and
							// the refresh flag is passed straight to the track.
							if (this.currentTrack instanceof ScriptHelper) {
								this.currentTrack.writeBits(this.refreshPending, 1351511255);
							} else {
								long ts = Clock.currentTime(-2130532553);
								// A fade runs only with a renderer, a previous track and a nonzero
								// duration from that track's readBits, and only while the switch
								// is no older than that duration. With duration 400 and a switch
								// 100 ms ago, startTime >= ts - 400 holds; after 400 ms it fails
								// and the else branch runs.
								if (null != Dimensions.renderer && this.previousTrack != null
										&& this.previousTrack.readBits(1373004946) != 0
										&& this.startTime * 2389866097794964771L >= ts
												- this.previousTrack.readBits(1373004946)) {
									// cross-fade from the previous track to the current one
									int alpha = (int) ((ts - this.startTime * 2389866097794964771L) * 255L
											/ this.previousTrack.readBits(1373004946));
									// alpha grows from 0 to 255 over the fade. With elapsed 100
									// and duration 400, alpha = 100*255/400 = 63 and invAlpha =
									// 192.
									int invAlpha = 255 - alpha;
									// Places alpha in the top byte over a low 24 bits that are all
									// set. col goes with the current track and col1 with the
									// outgoing one, so they weigh in inversely.
									int col = alpha << 24 | 16777215;
									int col1 = invAlpha << 24 | 16777215;
									WindowBorderWidget.drawLetterbox((byte) -89);
									Dimensions.renderer.prepareFrame(1, 0);
									// The surface size comes from MarkupTags.count and
									// RotationState.activeCount through their multipliers, and is
									// created anew on every fading pass.
									AbstractRenderer surface = Dimensions.renderer.createSurface(
											-1657372973 * MarkupTags.count, -1106506047 * RotationState.activeCount,
											true, 251351069);
									BaseRenderer pipeline = Dimensions.renderer.createPipeline();
									pipeline.drawF(0, surface.getSurface());
									Dimensions.renderer.bindPipeline(pipeline, 1892764597);
									// The outgoing track is drawn first between bind and unbind,
									// then drawLine applies col1. The current track follows with
									// col, so the newer track is laid on top.
									this.previousTrack.writeBits(true, 1258992869);
									Dimensions.renderer.unbindPipeline(pipeline, (byte) -21);
									surface.drawLine(0, 0, 0, col1, 1);
									Dimensions.renderer.bindPipeline(pipeline, 1892764597);
									Dimensions.renderer.prepareFrame(1, 0);
									this.currentTrack.writeBits(true, -1763379968);
									Dimensions.renderer.unbindPipeline(pipeline, (byte) 14);
									surface.drawLine(0, 0, 0, col, 1);
								} else {
									// Reached on the first pass after the fade window closes, or
									// when a fade was never possible. The old track gets its
									// writeInt call and is dropped, and a full refresh is forced
									// so no trace of it stays on screen.
									if (this.previousTrack != null) {
										this.refreshPending = true;
										this.previousTrack.writeInt(-1843829434);
										this.previousTrack = null;
									}

									if (this.refreshPending) {
										WindowBorderWidget.drawLetterbox((byte) -60);
										if (null != Dimensions.renderer) {
											Dimensions.renderer.prepareFrame(1, 0);
										}
									}

									// The track is told to redraw fully when a refresh is pending
									// or the renderer reports it needs one. A null renderer leaves
									// only the refresh flag.
									this.currentTrack.writeBits(this.refreshPending
											|| Dimensions.renderer != null && Dimensions.renderer.needsRedraw(),
											1087923909);
								}

								// Only non-ScriptHelper tracks reach this block, so the instanceof
								// test repeats the outer one. Presenting is skipped when there is
								// no renderer.
								try {
									if (null != Dimensions.renderer && !(this.currentTrack instanceof ScriptHelper)) {
										Dimensions.renderer.present((byte) 1);
									}
								} catch (PlayerState error) {
									// A PlayerState from present is reported with its message plus
									// the client's description, then an event is fired. The loop
									// carries on with the next pass.
									ModeSelector.reportClientError(error.getMessage()
											+ ClientIndexTable.clientRef.getDescription(-177921259), error,
											-1924037121);
									ConnectionHandler.fireEvent(0, true, (byte) 66);
								}
							}

							// Cleared once per pass, including ScriptHelper passes, so a refresh
							// request is used by exactly one frame.
							this.refreshPending = false;
							// Reads sequence.index. This needs initialize or setupPlayback to have
							// set a sequence whenever a renderer and a non-ScriptHelper track are
							// present; otherwise the exception ends the frame in the catch below.
							// The canvas is resized only for stages ordered before TileType.RAMP.
							if (Dimensions.renderer != null && !(this.currentTrack instanceof ScriptHelper)
									&& 1307344223 * this.sequence.index < TileType.RAMP.index * 1307344223) {
								CanvasResizeTask.resizeCanvas(1988406559);
							}
						} catch (Exception e) {
							// Any exception abandons the frame. Leaving the block releases the
							// lock, and the pacing step below still runs.
						}
					}

					// pace the loop to roughly 20 ms per iteration
					long frameTime = Clock.currentTime(-2088156816);
					// A pass that took 7 ms waits 13 ms through LinkNode2.pumpTicks. A pass that
					// took 25 ms gives -5, so the next pass starts at once with no catch-up.
					int sleepTime = (int) (20L - (frameTime - loopStart));
					if (sleepTime > 0) {
						LinkNode2.pumpTicks(sleepTime);
					}

					continue;
				}

				// Reached only when stopped is true, which ends the thread's run.
				return;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jv.run(" + ')');
		}
	}

	/**
	 * The same pass as run(). There is no outer wrapper, so a RuntimeException from the pacing
	 * step propagates as thrown. runPlaybackLoopB, C and D are further copies that differ only in
	 * their pass-through arguments.
	 */
	public void runPlaybackLoop() {
		while (true) {
			if (!this.stopped) {
				long loopStart = Clock.currentTime(-2117531575);
				synchronized (this) {
					try {
						this.tickCount += 312326351;
						if (this.currentTrack instanceof ScriptHelper) {
							this.currentTrack.writeBits(this.refreshPending, -590502815);
						} else {
							long ts = Clock.currentTime(-2099773900);
							if (null != Dimensions.renderer && this.previousTrack != null
									&& this.previousTrack.readBits(1373004946) != 0
									&& this.startTime * 2389866097794964771L >= ts
											- this.previousTrack.readBits(1373004946)) {
								// cross-fade from the previous track to the current one
								int alpha = (int) ((ts - this.startTime * 2389866097794964771L) * 255L
										/ this.previousTrack.readBits(1373004946));
								int invAlpha = 255 - alpha;
								int col = alpha << 24 | 16777215;
								int col1 = invAlpha << 24 | 16777215;
								WindowBorderWidget.drawLetterbox((byte) 74);
								Dimensions.renderer.prepareFrame(1, 0);
								AbstractRenderer surface = Dimensions.renderer.createSurface(
										-1657372973 * MarkupTags.count, -1106506047 * RotationState.activeCount, true,
										121361679);
								BaseRenderer pipeline = Dimensions.renderer.createPipeline();
								pipeline.drawF(0, surface.getSurface());
								Dimensions.renderer.bindPipeline(pipeline, 1892764597);
								this.previousTrack.writeBits(true, -963983804);
								Dimensions.renderer.unbindPipeline(pipeline, (byte) 36);
								surface.drawLine(0, 0, 0, col1, 1);
								Dimensions.renderer.bindPipeline(pipeline, 1892764597);
								Dimensions.renderer.prepareFrame(1, 0);
								this.currentTrack.writeBits(true, -574237093);
								Dimensions.renderer.unbindPipeline(pipeline, (byte) 10);
								surface.drawLine(0, 0, 0, col, 1);
							} else {
								if (this.previousTrack != null) {
									this.refreshPending = true;
									this.previousTrack.writeInt(-2094139229);
									this.previousTrack = null;
								}

								if (this.refreshPending) {
									WindowBorderWidget.drawLetterbox((byte) 14);
									if (null != Dimensions.renderer) {
										Dimensions.renderer.prepareFrame(1, 0);
									}
								}

								this.currentTrack
										.writeBits(this.refreshPending || Dimensions.renderer != null
												&& Dimensions.renderer.needsRedraw(), 205206551);
							}

							try {
								if (null != Dimensions.renderer
										&& !(this.currentTrack instanceof ScriptHelper)) {
									Dimensions.renderer.present((byte) 1);
								}
							} catch (PlayerState error) {
								ModeSelector.reportClientError(error.getMessage()
										+ ClientIndexTable.clientRef.getDescription(-177921259), error, -1639488070);
								ConnectionHandler.fireEvent(0, true, (byte) 34);
							}
						}

						this.refreshPending = false;
						if (Dimensions.renderer != null && !(this.currentTrack instanceof ScriptHelper)
								&& 1307344223 * this.sequence.index < TileType.RAMP.index * 1307344223) {
							CanvasResizeTask.resizeCanvas(-1812771792);
						}
					} catch (Exception e) {
					}
				}

				// pace the loop to roughly 20 ms per iteration
				long frameTime = Clock.currentTime(-2118157970);
				int sleepTime = (int) (20L - (frameTime - loopStart));
				if (sleepTime > 0) {
					LinkNode2.pumpTicks(sleepTime);
				}

				continue;
			}

			return;
		}
	}

	/**
	 * The same decision chain as getProgress, without the exception wrapper. getProgressA to D
	 * repeat it.
	 */
	public int getProgressValue() {
		if (this.sequence == null) {
			return 0;
		} else {
			int stage = this.sequence.index * 1307344223;
			if (this.sequence.counting && this.stepIndex * -125649449 < this.sequence.total * 1010818829) {
				return this.stepIndex * -125649449 + 1;
			} else if (stage < 0 || stage >= ClientLoader.stages.length - 1) {
				return 100;
			} else if (this.stepIndex * -125649449 != this.sequence.target * -232084265) {
				return this.sequence.target * -232084265;
			} else {
				return this.sequence.total * 1010818829;
			}
		}
	}

	/**
	 * Copy of runPlaybackLoop; the same lock, fade window, refresh handling and 20 ms pacing
	 * apply.
	 */
	public void runPlaybackLoopB() {
		while (true) {
			if (!this.stopped) {
				long loopStart = Clock.currentTime(-2118113591);
				synchronized (this) {
					try {
						this.tickCount += 312326351;
						if (this.currentTrack instanceof ScriptHelper) {
							this.currentTrack.writeBits(this.refreshPending, -1731975346);
						} else {
							long ts = Clock.currentTime(-2084628502);
							if (null != Dimensions.renderer && this.previousTrack != null
									&& this.previousTrack.readBits(1373004946) != 0
									&& this.startTime * 2389866097794964771L >= ts
											- this.previousTrack.readBits(1373004946)) {
								// cross-fade from the previous track to the current one
								int alpha = (int) ((ts - this.startTime * 2389866097794964771L) * 255L
										/ this.previousTrack.readBits(1373004946));
								int invAlpha = 255 - alpha;
								int col = alpha << 24 | 16777215;
								int col1 = invAlpha << 24 | 16777215;
								WindowBorderWidget.drawLetterbox((byte) 20);
								Dimensions.renderer.prepareFrame(1, 0);
								AbstractRenderer surface = Dimensions.renderer.createSurface(
										-1657372973 * MarkupTags.count, -1106506047 * RotationState.activeCount, true,
										-501397711);
								BaseRenderer pipeline = Dimensions.renderer.createPipeline();
								pipeline.drawF(0, surface.getSurface());
								Dimensions.renderer.bindPipeline(pipeline, 1892764597);
								this.previousTrack.writeBits(true, 317409141);
								Dimensions.renderer.unbindPipeline(pipeline, (byte) -71);
								surface.drawLine(0, 0, 0, col1, 1);
								Dimensions.renderer.bindPipeline(pipeline, 1892764597);
								Dimensions.renderer.prepareFrame(1, 0);
								this.currentTrack.writeBits(true, -1054273670);
								Dimensions.renderer.unbindPipeline(pipeline, (byte) -18);
								surface.drawLine(0, 0, 0, col, 1);
							} else {
								if (this.previousTrack != null) {
									this.refreshPending = true;
									this.previousTrack.writeInt(-2121172148);
									this.previousTrack = null;
								}

								if (this.refreshPending) {
									WindowBorderWidget.drawLetterbox((byte) 20);
									if (null != Dimensions.renderer) {
										Dimensions.renderer.prepareFrame(1, 0);
									}
								}

								this.currentTrack.writeBits(this.refreshPending
										|| Dimensions.renderer != null && Dimensions.renderer.needsRedraw(),
										-303612905);
							}

							try {
								if (null != Dimensions.renderer && !(this.currentTrack instanceof ScriptHelper)) {
									Dimensions.renderer.present((byte) 1);
								}
							} catch (PlayerState error) {
								ModeSelector.reportClientError(error.getMessage()
										+ ClientIndexTable.clientRef.getDescription(-177921259), error, -1848667287);
								ConnectionHandler.fireEvent(0, true, (byte) 77);
							}
						}

						this.refreshPending = false;
						if (Dimensions.renderer != null && !(this.currentTrack instanceof ScriptHelper)
								&& 1307344223 * this.sequence.index < TileType.RAMP.index * 1307344223) {
							CanvasResizeTask.resizeCanvas(-536430761);
						}
					} catch (Exception e) {
					}
				}

				// pace the loop to roughly 20 ms per iteration
				long frameTime = Clock.currentTime(-2082220364);
				int sleepTime = (int) (20L - (frameTime - loopStart));
				if (sleepTime > 0) {
					LinkNode2.pumpTicks(sleepTime);
				}

				continue;
			}

			return;
		}
	}

	/**
	 * Copy of runPlaybackLoop with the same per-pass order: tick, fade or refresh, present, clear
	 * the flag, optional resize, then pace.
	 */
	public void runPlaybackLoopC() {
		while (true) {
			if (!this.stopped) {
				long loopStart = Clock.currentTime(-2104936861);
				synchronized (this) {
					try {
						this.tickCount += 312326351;
						if (this.currentTrack instanceof ScriptHelper) {
							this.currentTrack.writeBits(this.refreshPending, 125738154);
						} else {
							long ts = Clock.currentTime(-2121519730);
							if (null != Dimensions.renderer && this.previousTrack != null
									&& this.previousTrack.readBits(1373004946) != 0
									&& this.startTime * 2389866097794964771L >= ts
											- this.previousTrack.readBits(1373004946)) {
								// cross-fade from the previous track to the current one
								int alpha = (int) ((ts - this.startTime * 2389866097794964771L) * 255L
										/ this.previousTrack.readBits(1373004946));
								int invAlpha = 255 - alpha;
								int col = alpha << 24 | 16777215;
								int col1 = invAlpha << 24 | 16777215;
								WindowBorderWidget.drawLetterbox((byte) 38);
								Dimensions.renderer.prepareFrame(1, 0);
								AbstractRenderer surface = Dimensions.renderer.createSurface(
										-1657372973 * MarkupTags.count, -1106506047 * RotationState.activeCount, true,
										-1414295484);
								BaseRenderer pipeline = Dimensions.renderer.createPipeline();
								pipeline.drawF(0, surface.getSurface());
								Dimensions.renderer.bindPipeline(pipeline, 1892764597);
								this.previousTrack.writeBits(true, 746579772);
								Dimensions.renderer.unbindPipeline(pipeline, (byte) 28);
								surface.drawLine(0, 0, 0, col1, 1);
								Dimensions.renderer.bindPipeline(pipeline, 1892764597);
								Dimensions.renderer.prepareFrame(1, 0);
								this.currentTrack.writeBits(true, -1927155279);
								Dimensions.renderer.unbindPipeline(pipeline, (byte) -102);
								surface.drawLine(0, 0, 0, col, 1);
							} else {
								if (this.previousTrack != null) {
									this.refreshPending = true;
									this.previousTrack.writeInt(-1998126413);
									this.previousTrack = null;
								}

								if (this.refreshPending) {
									WindowBorderWidget.drawLetterbox((byte) 67);
									if (null != Dimensions.renderer) {
										Dimensions.renderer.prepareFrame(1, 0);
									}
								}

								this.currentTrack.writeBits(this.refreshPending
										|| Dimensions.renderer != null && Dimensions.renderer.needsRedraw(),
										384738073);
							}

							try {
								if (null != Dimensions.renderer && !(this.currentTrack instanceof ScriptHelper)) {
									Dimensions.renderer.present((byte) 1);
								}
							} catch (PlayerState error) {
								ModeSelector.reportClientError(error.getMessage()
										+ ClientIndexTable.clientRef.getDescription(-177921259), error, -1881414002);
								ConnectionHandler.fireEvent(0, true, (byte) -43);
							}
						}

						this.refreshPending = false;
						if (Dimensions.renderer != null && !(this.currentTrack instanceof ScriptHelper)
								&& 1307344223 * this.sequence.index < TileType.RAMP.index * 1307344223) {
							CanvasResizeTask.resizeCanvas(1773027746);
						}
					} catch (Exception e) {
					}
				}

				// pace the loop to roughly 20 ms per iteration
				long frameTime = Clock.currentTime(-2132334616);
				int sleepTime = (int) (20L - (frameTime - loopStart));
				if (sleepTime > 0) {
					LinkNode2.pumpTicks(sleepTime);
				}

				continue;
			}

			return;
		}
	}

	/**
	 * Same locked hasFlag check as isPlaybackReady.
	 */
	synchronized boolean isPlaybackReadyC() {
		return this.currentTrack.hasFlag(this.startTime * 2389866097794964771L);
	}

	synchronized boolean isPlaybackReadyD() {
		return this.currentTrack.hasFlag(this.startTime * 2389866097794964771L);
	}

	/**
	 * Returns the step read through -125649449, as getStepIndex does. getStepIndexC to F are
	 * identical.
	 */
	public int getStepIndexB() {
		return this.stepIndex * -125649449;
	}

	/**
	 * Returns the title last set by initialize or setupPlayback, or null before either call.
	 */
	public String getTitle(byte ignored) {
		try {
			return this.title;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jv.c(" + ')');
		}
	}

	/**
	 * Unwrapped twin of markDirty; both set the flag under the lock so the change cannot slip
	 * between a pass's use of it and its reset.
	 */
	synchronized void requestRefresh() {
		this.refreshPending = true;
	}

	public int getStepIndexC() {
		return this.stepIndex * -125649449;
	}

	/**
	 * Same locked assignment as initialize, using the same multipliers for timestamp and step.
	 */
	synchronized void setupPlayback(long timestamp, String title, String subtitle, int stepIndex, TileType sequence) {
		this.timestamp = timestamp * 2807331193796045243L;
		this.title = title;
		this.subtitle = subtitle;
		this.stepIndex = stepIndex * -1928690201;
		this.sequence = sequence;
	}

	/**
	 * Locked hasFlag check wrapped with the method tag. A null currentTrack cannot occur unless
	 * switchTrack was given null, since the constructor installs a track.
	 */
	synchronized boolean isPlaybackReadyE(int ignored) {
		try {
			return this.currentTrack.hasFlag(this.startTime * 2389866097794964771L);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jv.u(" + ')');
		}
	}

	/**
	 * Same progress chain as getProgress: 0 without a sequence, step+1 while counting, 100 outside
	 * the stage range, else target or total.
	 */
	public int getProgressA() {
		if (this.sequence == null) {
			return 0;
		} else {
			int stage = this.sequence.index * 1307344223;
			if (this.sequence.counting && this.stepIndex * -125649449 < this.sequence.total * 1010818829) {
				return this.stepIndex * -125649449 + 1;
			} else if (stage < 0 || stage >= ClientLoader.stages.length - 1) {
				return 100;
			} else if (this.stepIndex * -125649449 != this.sequence.target * -232084265) {
				return this.sequence.target * -232084265;
			} else {
				return this.sequence.total * 1010818829;
			}
		}
	}

	/**
	 * Same progress chain again; a sequence with counting set and total 0 skips the first branch
	 * because the step is not below 0.
	 */
	public int getProgressB() {
		if (this.sequence == null) {
			return 0;
		} else {
			int stage = this.sequence.index * 1307344223;
			if (this.sequence.counting && this.stepIndex * -125649449 < this.sequence.total * 1010818829) {
				return this.stepIndex * -125649449 + 1;
			} else if (stage < 0 || stage >= ClientLoader.stages.length - 1) {
				return 100;
			} else if (this.stepIndex * -125649449 != this.sequence.target * -232084265) {
				return this.sequence.target * -232084265;
			} else {
				return this.sequence.total * 1010818829;
			}
		}
	}

	/**
	 * Same chain; with stepIndex equal to target on an in-range stage it returns the total.
	 */
	public int getProgressC() {
		if (this.sequence == null) {
			return 0;
		} else {
			int stage = this.sequence.index * 1307344223;
			if (this.sequence.counting && this.stepIndex * -125649449 < this.sequence.total * 1010818829) {
				return this.stepIndex * -125649449 + 1;
			} else if (stage < 0 || stage >= ClientLoader.stages.length - 1) {
				return 100;
			} else if (this.stepIndex * -125649449 != this.sequence.target * -232084265) {
				return this.sequence.target * -232084265;
			} else {
				return this.sequence.total * 1010818829;
			}
		}
	}

	/**
	 * Same chain; stage -1 returns 100 before target or total is looked at.
	 */
	public int getProgressD() {
		if (this.sequence == null) {
			return 0;
		} else {
			int stage = this.sequence.index * 1307344223;
			if (this.sequence.counting && this.stepIndex * -125649449 < this.sequence.total * 1010818829) {
				return this.stepIndex * -125649449 + 1;
			} else if (stage < 0 || stage >= ClientLoader.stages.length - 1) {
				return 100;
			} else if (this.stepIndex * -125649449 != this.sequence.target * -232084265) {
				return this.sequence.target * -232084265;
			} else {
				return this.sequence.total * 1010818829;
			}
		}
	}

	/**
	 * Copy of runPlaybackLoop; stopping it takes stop(), stopB() or stopC(), all of which set the
	 * same volatile flag.
	 */
	public void runPlaybackLoopD() {
		while (true) {
			if (!this.stopped) {
				long loopStart = Clock.currentTime(-2130397518);
				synchronized (this) {
					try {
						this.tickCount += 312326351;
						if (this.currentTrack instanceof ScriptHelper) {
							this.currentTrack.writeBits(this.refreshPending, 1083203055);
						} else {
							long ts = Clock.currentTime(-2089212201);
							if (null != Dimensions.renderer && this.previousTrack != null
									&& this.previousTrack.readBits(1373004946) != 0
									&& this.startTime * 2389866097794964771L >= ts
											- this.previousTrack.readBits(1373004946)) {
								// cross-fade from the previous track to the current one
								int alpha = (int) ((ts - this.startTime * 2389866097794964771L) * 255L
										/ this.previousTrack.readBits(1373004946));
								int invAlpha = 255 - alpha;
								int col = alpha << 24 | 16777215;
								int col1 = invAlpha << 24 | 16777215;
								WindowBorderWidget.drawLetterbox((byte) -4);
								Dimensions.renderer.prepareFrame(1, 0);
								AbstractRenderer surface = Dimensions.renderer.createSurface(
										-1657372973 * MarkupTags.count, -1106506047 * RotationState.activeCount, true,
										-859175750);
								BaseRenderer pipeline = Dimensions.renderer.createPipeline();
								pipeline.drawF(0, surface.getSurface());
								Dimensions.renderer.bindPipeline(pipeline, 1892764597);
								this.previousTrack.writeBits(true, -1618973449);
								Dimensions.renderer.unbindPipeline(pipeline, (byte) -2);
								surface.drawLine(0, 0, 0, col1, 1);
								Dimensions.renderer.bindPipeline(pipeline, 1892764597);
								Dimensions.renderer.prepareFrame(1, 0);
								this.currentTrack.writeBits(true, -1248936071);
								Dimensions.renderer.unbindPipeline(pipeline, (byte) 118);
								surface.drawLine(0, 0, 0, col, 1);
							} else {
								if (this.previousTrack != null) {
									this.refreshPending = true;
									this.previousTrack.writeInt(-2108265830);
									this.previousTrack = null;
								}

								if (this.refreshPending) {
									WindowBorderWidget.drawLetterbox((byte) -62);
									if (null != Dimensions.renderer) {
										Dimensions.renderer.prepareFrame(1, 0);
									}
								}

								this.currentTrack.writeBits(this.refreshPending
										|| Dimensions.renderer != null && Dimensions.renderer.needsRedraw(),
										-146648144);
							}

							try {
								if (null != Dimensions.renderer && !(this.currentTrack instanceof ScriptHelper)) {
									Dimensions.renderer.present((byte) 1);
								}
							} catch (PlayerState error) {
								ModeSelector.reportClientError(error.getMessage()
										+ ClientIndexTable.clientRef.getDescription(-177921259), error, -2023520386);
								ConnectionHandler.fireEvent(0, true, (byte) -7);
							}
						}

						this.refreshPending = false;
						if (Dimensions.renderer != null && !(this.currentTrack instanceof ScriptHelper)
								&& 1307344223 * this.sequence.index < TileType.RAMP.index * 1307344223) {
							CanvasResizeTask.resizeCanvas(-1088658896);
						}
					} catch (Exception e) {
					}
				}

				// pace the loop to roughly 20 ms per iteration
				long frameTime = Clock.currentTime(-2093666885);
				int sleepTime = (int) (20L - (frameTime - loopStart));
				if (sleepTime > 0) {
					LinkNode2.pumpTicks(sleepTime);
				}

				continue;
			}

			return;
		}
	}

	public int getStepIndexD() {
		return this.stepIndex * -125649449;
	}

	public int getStepIndexE() {
		return this.stepIndex * -125649449;
	}

	public int getStepIndexF() {
		return this.stepIndex * -125649449;
	}

	/**
	 * Returns the current sequence unlocked. The field is not volatile, so a reader thread may see
	 * an older value than initialize wrote. getSequenceC and D are identical.
	 */
	public TileType getSequenceB() {
		return this.sequence;
	}

	public String getTitleB() {
		return this.title;
	}

	/**
	 * Same decode of timestamp as getTimestamp, without the wrapper. getTimestampC matches.
	 */
	public long getTimestampB() {
		return 4770192098693559155L * this.timestamp;
	}

	public long getTimestampC() {
		return 4770192098693559155L * this.timestamp;
	}

	/**
	 * Unwrapped twin of stop; the volatile write is the whole effect.
	 */
	void stopB() {
		this.stopped = true;
	}

	public TileType getSequenceC() {
		return this.sequence;
	}

	public TileType getSequenceD() {
		return this.sequence;
	}

	void stopC() {
		this.stopped = true;
	}

	synchronized boolean isPlaybackReadyF() {
		return this.currentTrack.hasFlag(this.startTime * 2389866097794964771L);
	}

	/**
	 * Pops an id from the int stack by adjusting the size and indexing with its decoded value. It
	 * looks that id up in ItemRegistry and passes the entry and the state on to
	 * GameConstants.applySceneUpdate.
	 */
	static final void dispatchScriptOp(ScriptState state, int ignored) {
		try {
			GameConstants.applySceneUpdate(
					ItemRegistry.forId(state.intStack[(state.intStackSize -= 1573196861) * -177921259], 1732293567),
					state, (short) 3317);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jv.tt(" + ')');
		}
	}

	/**
	 * Pops an id, then writes the flags of the PaletteData cached under it into the slot below the
	 * re-raised size. An id with no cache entry, or an entry of another type, throws and is
	 * wrapped.
	 */
	static final void pushStatValue(ScriptState state, int ignored) {
		try {
			int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ((PaletteData) ScriptVariable.sharedCache
					.get(id, (byte) 64)).flags * 765528517;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jv.wo(" + ')');
		}
	}

	/**
	 * Pops an id, looks it up through client.mathHelper and writes that entry's getValue result
	 * back onto the int stack at the re-raised size.
	 */
	static final void pushGameName(ScriptState state, int ignored) {
		try {
			int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.mathHelper
					.lookup(id, (byte) 48).getValue(-48598010);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jv.bcu(" + ')');
		}
	}

	/**
	 * Scaled pass counter, advanced once per loop pass under the lock.
	 */
	int tickCount;
	/**
	 * Switch time in scaled form, set by switchTrack and used for the fade window and hasFlag.
	 */
	long startTime;
	/**
	 * Volatile because stop() writes it without the lock while the loop thread reads it every
	 * pass.
	 */
	volatile boolean stopped;
	/**
	 * Provides the stage index, counting flag, total and target for progress and the resize check.
	 */
	TileType sequence;
	String title;
	/**
	 * Set by markDirty, requestRefresh or the end of a fade, and cleared at the end of every loop
	 * pass.
	 */
	boolean refreshPending;
	long timestamp;
	int stepIndex;
	String subtitle;
	/**
	 * Non-null only between a switchTrack and the first pass after its fade window, when the loop
	 * releases it.
	 */
	ByteStream previousTrack;
	ByteStream currentTrack;

	/**
	 * Starts with a ScriptHelper track and no previous track, so the first passes take the
	 * ScriptHelper branch and never fade.
	 */
	TrackPlayer2() {
		try {
			this.currentTrack = new ScriptHelper();
			this.previousTrack = null;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jv.<init>(" + ')');
		}
	}
}
