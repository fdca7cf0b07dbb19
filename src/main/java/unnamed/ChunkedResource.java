/*
 * Tracks the playback lifecycle of one audio resource through WorldSize states, holding its
 * playback settings and a list of the TrackPlayer objects it has started. The update family
 * (update, updateTasks, processAll) drives each step. A MEDIUM state becomes GIANT once the
 * StreamControl context reports ActionKind.kindTwo, and a GIANT state with a start pending asks
 * the AudioDriver for a player and loads it. Every pass drops players whose attachment is no
 * longer this object. Suspend-style calls request a start by setting MEDIUM and pending,
 * settle/finish stop or fade out players, and cancel/shutdown release players and reset every
 * field. A context must be set before the state reaches MEDIUM or GIANT, since update dereferences
 * it there.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Many public methods share one body under several names; the variants with an extra ignored
 * argument wrap the body in a try/catch that rethrows through ModeKind.wrapException with a method
 * tag.
 */
public class ChunkedResource {

	/**
	 * Opaque object that is only stored and returned; reset sets it to null.
	 */
	Object payload;

	/**
	 * Supplies the state check, sequence, readiness flag and byte data used when a player is
	 * loaded; reset sets it to null.
	 */
	StreamControl context;

	/**
	 * Range checks multiply WorldSize.value by -788333901 on both sides, so "before" and "after"
	 * below mean that scaled order, not declaration order.
	 */
	WorldSize state = WorldSize.NONE;

	/**
	 * Set while a start is requested but no player has loaded it; a successful load clears it, and
	 * so does moving straight to ENORMOUS in settle.
	 */
	boolean pending = false;

	/**
	 * Raw list of TrackPlayer; an entry whose getAttachment no longer returns this is removed
	 * lazily by whichever loop meets it next.
	 */
	List tasks;

	/**
	 * Only stored and returned; reset sets it to 0.
	 */
	float weight;

	/**
	 * Loop flag passed to loadTrack together with the decoded count.
	 */
	boolean repeat;

	// stored encoded; decoded on read by multiplying with -1158890631
	int count;

	/**
	 * Used both as the start value for loadTrack and as the target of fadeVolumeTo; the seek-style
	 * methods set it and the context setters zero it.
	 */
	float position;

	/**
	 * Only stored and returned.
	 */
	float rate;

	/**
	 * Given to each newly loaded player through setListener, so changing it affects later loads
	 * only.
	 */
	OverlapScorer options;

	/**
	 * Kept for the object's lifetime; reset does not clear it.
	 */
	AudioDriver pool;

	// stored encoded; decoded on read by multiplying with 2056026311
	int delay;

	/**
	 * While true, the tick methods leave the delay countdown unchanged.
	 */
	boolean waiting;

	/**
	 * Only stored and returned; reset sets it to null.
	 */
	Bounds observer;

	// stored encoded; decoded on read by multiplying with -1145789581
	int deadline;

	/**
	 * Only stored and returned; reset sets it to null.
	 */
	Object tag;

	// stored encoded; decoded on read by multiplying with -2001842895
	int startDelay = 0;

	/**
	 * Passed to loadTrack. The constructor leaves it at 0.0 and only a reset sets 1.0; the setters
	 * reject negative values.
	 */
	float scale;

	/**
	 * Returns the decoded deadline, the same value that update passes to loadTrack.
	 */
	public int getDeadline() {
		return -1145789581 * deadline;
	}

	/**
	 * Same as getDeadline.
	 */
	public int currentDeadline() {
		return -1145789581 * deadline;
	}

	/**
	 * Clears the hold flag and reports whether the decoded delay is nonzero. A negative delay
	 * counts as nonzero, and the tick methods never step a negative value, so it keeps returning
	 * true.
	 */
	public boolean checkWaiting() {
		waiting = false;
		return 0 != delay * 2056026311;
	}

	/**
	 * Stops playback now or fades it out over i. Nothing happens once the state is ENORMOUS or
	 * after it. Before LARGE it jumps to ENORMOUS and drops pending without touching players.
	 * Otherwise, if i is positive, it enters HUGE and fades each owned player to 0 over i; update
	 * later marks players done at zero gain and ends in ENORMOUS.
	 */
	public void settleAt(int i) {
		if (state.value * -788333901 >= -788333901 * WorldSize.ENORMOUS.value)
			return;
		if (-788333901 * state.value < -788333901 * WorldSize.LARGE.value) {
			state = WorldSize.ENORMOUS;
			pending = false;
		} else {
			// A non-positive fade time means stop at once, so each owned player is marked done.
			if (i <= 0) {
				// Stale entries are pruned in passing; only players still attached to this object
				// are acted on.
				for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
					TrackPlayer player = (TrackPlayer) iterator.next();
					if (player.getAttachment((byte) 26) != this)
						iterator.remove();
					else
						player.markDone(-1048354213);
				}
				state = WorldSize.ENORMOUS;
				pending = false;
			} else {
				// HUGE marks a fade-out in progress; only update's sweep moves it on to ENORMOUS.
				state = WorldSize.HUGE;
				for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
					TrackPlayer player = (TrackPlayer) iterator.next();
					if (player.getAttachment((byte) 24) != this)
						iterator.remove();
					else
						player.fadeVolumeTo(0.0F, i, (byte) 52);
				}
			}
		}
	}

	/**
	 * Same steps as settleAt. cancel, shutdown and cancelAll call it with 0, so their owned
	 * players are marked done at once instead of fading.
	 */
	public void finish(int i, byte unused) {
		try {
			if (state.value * -788333901 >= -788333901 * WorldSize.ENORMOUS.value)
				return;
			if (-788333901 * state.value < -788333901 * WorldSize.LARGE.value) {
				state = WorldSize.ENORMOUS;
				pending = false;
			} else {
				if (i <= 0) {
					for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
						TrackPlayer player = (TrackPlayer) iterator.next();
						if (player.getAttachment((byte) 59) != this)
							iterator.remove();
						else
							player.markDone(-1048354213);
					}
					state = WorldSize.ENORMOUS;
					pending = false;
				} else {
					state = WorldSize.HUGE;
					for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
						TrackPlayer player = (TrackPlayer) iterator.next();
						if (player.getAttachment((byte) -45) != this)
							iterator.remove();
						else
							player.fadeVolumeTo(0.0F, i, (byte) -28);
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			// Any runtime failure in the body is rethrown as whatever wrapException builds from it
			// and the method tag.
			throw ModeKind.wrapException(runtimeexception, "qe.g(" + ')');
		}
	}

	/**
	 * Requests a start. HIDDEN, DEFAULT, NONE and HUGE are ignored. MEDIUM or GIANT without
	 * pending only gets pending set, so the next update loads a player. Any other state from
	 * MEDIUM up to, but not including, ENORMOUS is left alone. All remaining states restart at
	 * MEDIUM with pending. For example, a finished ENORMOUS state lies at the excluded end of that
	 * range, so the call moves it back to MEDIUM with pending set.
	 */
	public void suspendActive() {
		if (state != WorldSize.HIDDEN && WorldSize.DEFAULT != state
				&& state != WorldSize.NONE && WorldSize.HUGE != state) {
			if (state != WorldSize.MEDIUM && state != WorldSize.GIANT
					|| false != pending) {
				// This range is already starting or playing; a repeated request must not reset it.
				if (state.value * -788333901 >= WorldSize.MEDIUM.value
						* -788333901
						&& -788333901 * state.value < WorldSize.ENORMOUS.value
								* -788333901) {
				} else {
					state = WorldSize.MEDIUM;
					pending = true;
				}
			} else
				pending = true;
		}
	}

	/**
	 * Same steps as settleAt.
	 */
	public void settle(int i) {
		if (state.value * -788333901 >= -788333901 * WorldSize.ENORMOUS.value)
			return;
		if (-788333901 * state.value < -788333901 * WorldSize.LARGE.value) {
			state = WorldSize.ENORMOUS;
			pending = false;
		} else {
			if (i <= 0) {
				for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
					TrackPlayer player = (TrackPlayer) iterator.next();
					if (player.getAttachment((byte) 20) != this)
						iterator.remove();
					else
						player.markDone(-1048354213);
				}
				state = WorldSize.ENORMOUS;
				pending = false;
			} else {
				state = WorldSize.HUGE;
				for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
					TrackPlayer player = (TrackPlayer) iterator.next();
					if (player.getAttachment((byte) -10) != this)
						iterator.remove();
					else
						player.fadeVolumeTo(0.0F, i, (byte) 11);
				}
			}
		}
	}

	/**
	 * Returns every field except pool to its idle value and ends in NONE. The task list is cleared
	 * without releasing any player, so the cancel paths release players first.
	 */
	void clearAll() {
		context = null;
		state = WorldSize.NONE;
		pending = false;
		tasks.clear();
		payload = null;
		observer = null;
		deadline = -280508859;
		repeat = false;
		count = 0;
		position = 0.0F;
		options = null;
		rate = 0.0F;
		weight = 0.0F;
		delay = 0;
		waiting = false;
		tag = null;
		startDelay = 0;
		scale = 1.0F;
	}

	/**
	 * Stores i multiplied by 280508859; every reader multiplies by the constant named in the field
	 * comment.
	 */
	public void setDeadline(int i, int unused) {
		try {
			deadline = 280508859 * i;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "qe.v(" + ')');
		}
	}

	/**
	 * Same steps as suspendActive.
	 */
	public void suspendIdle() {
		if (state != WorldSize.HIDDEN && WorldSize.DEFAULT != state
				&& state != WorldSize.NONE && WorldSize.HUGE != state) {
			if (state != WorldSize.MEDIUM && state != WorldSize.GIANT
					|| false != pending) {
				if (state.value * -788333901 >= WorldSize.MEDIUM.value
						* -788333901
						&& -788333901 * state.value < WorldSize.ENORMOUS.value
								* -788333901) {
				} else {
					state = WorldSize.MEDIUM;
					pending = true;
				}
			} else
				pending = true;
		}
	}

	/**
	 * Returns the current state; the argument is ignored.
	 */
	public WorldSize getState(int i) {
		try {
			return state;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "qe.y(" + ')');
		}
	}

	/**
	 * Attaches a new context, zeros position and moves to SMALL. Whatever state and players were
	 * active are not stopped, and pending is left as it was.
	 */
	public void bindContext(StreamControl control, int unused) {
		try {
			context = control;
			position = 0.0F;
			state = WorldSize.SMALL;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "qe.i(" + ')');
		}
	}

	/**
	 * Same as bindContext without the wrapper.
	 */
	public void setContext(StreamControl control) {
		context = control;
		position = 0.0F;
		state = WorldSize.SMALL;
	}

	/**
	 * Does nothing while a start is pending, or in HIDDEN, DEFAULT, NONE or HUGE. States after
	 * SMALL and before ENORMOUS stay; any other, including SMALL itself, becomes MEDIUM without
	 * pending. Update can then promote it to GIANT but will not load a player until pending is
	 * set.
	 */
	public void pause() {
		if (pending)
			return;
		if (state != WorldSize.HIDDEN && WorldSize.DEFAULT != state
				&& state != WorldSize.NONE && state != WorldSize.HUGE) {
			if (state.value * -788333901 > WorldSize.SMALL.value * -788333901
					&& -788333901 * state.value < WorldSize.ENORMOUS.value
							* -788333901) {
			} else {
				state = WorldSize.MEDIUM;
			}
		}
	}

	/**
	 * Sets position and fades every owned player toward it over i. If no player is attached, i is
	 * kept as the start delay instead. For example, jumpTo(0.5F, 30) with an empty list makes the
	 * next load start at 0.0 and then fade to 0.5 over 30.
	 */
	public void jumpTo(float f, int i) {
		position = f;
		int updated = 0;
		for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
			TrackPlayer player = (TrackPlayer) iterator.next();
			if (player.getAttachment((byte) 17) != this)
				iterator.remove();
			else {
				player.fadeVolumeTo(position, i, (byte) 69);
				updated++;
			}
		}
		if (0 == updated)
			startDelay = i * -192418863;
	}

	/**
	 * Replaces the top int of the script stack (index decoded stackPointer minus 1) with the
	 * priority of the component created for that id, scaled by 402256205. The stack pointer is not
	 * moved; a component that is not a RequirementSet fails the cast and is rethrown through
	 * wrapException.
	 */
	static void popAndCast(ScriptState frame, int i)
    {
        try
        {
            frame.intStack[-1 + (frame.stackPointer * -177921259)]
                = ((RequirementSet) ComponentFactory5.defaultHandler.createComponentById(frame.intStack[(-1
                                                                                                         + (frame.stackPointer
                                                                                                            * -177921259))],
                                                                                        (byte) 111))
                      .priority * 402256205;
        }
        catch (RuntimeException runtimeexception)
        {
            throw ModeKind.wrapException(runtimeexception,
                                       "qe.h(" + ')');
        }
    }

	/**
	 * Returns the current context; the argument is ignored.
	 */
	public StreamControl getContext(int i) {
		try {
			return context;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "qe.k(" + ')');
		}
	}

	/**
	 * Lowers the stack pointer by its step, reads the id stored there and raises the pointer back.
	 * It then writes the shared loader entry's value for that id into the slot just below the
	 * restored pointer, so the pointer ends unchanged.
	 */
	static final void pushDynamic(ScriptState frame, byte i) {
		try {
			int value = (frame.intStack[(frame.stackPointer -= 1573196861)
					* -177921259]);
			frame.intStack[(frame.stackPointer += 1573196861) * -177921259 - 1] = (Tags.sharedLoader
					.getEntry(value, -57271643).getValue(-1755838380));
		} catch (RuntimeException runtimeexception) {
			throw ModeKind
					.wrapException(runtimeexception, "qe.abf(" + ')');
		}
	}

	/**
	 * Looks the id up in the preset cache table and falls back to Preset.DEFAULT when the lookup
	 * yields null.
	 */
	static Preset lookupPreset(int id, byte unused) {
		try {
			Preset preset = (Preset) Lookups.find(PresetCache.getTable((byte) -48), id, (byte) -51);
			if (null == preset)
				preset = Preset.DEFAULT;
			return preset;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "qe.u(" + ')');
		}
	}

	/**
	 * Only stores the bounds; the byte argument is ignored.
	 */
	public void setObserver(Bounds b, byte i) {
		try {
			observer = b;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "qe.m(" + ')');
		}
	}

	/**
	 * Returns the stored bounds.
	 */
	public Bounds readObserver(byte unused) {
		try {
			return observer;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "qe.l(" + ')');
		}
	}

	/**
	 * Per-step driver: promotes the state, loads a player when due, sweeps the task list, and
	 * settles the state once every owned player has finished.
	 */
	public void update() {
		// MEDIUM waits here until the context reports kindTwo; only then can a load be tried.
		if(state == WorldSize.MEDIUM)
        {
            ActionKind kind = (context.getState((byte) 1));
            if (ActionKind.kindTwo == kind)
                state = WorldSize.GIANT;
        }
        // A null player from the driver leaves state and pending unchanged, so the next call tries
        // again.
        if (state == WorldSize.GIANT && pending) {
            TrackPlayer player = pool.createTrack(context
					.getSequence(-571918281), (byte) 46);
			if (player != null) {
				// A ready context makes the player read through a ResourceSource wrapping this
				// object and get no bytes; otherwise it gets the context's byte data and no
				// source.
				boolean bool = context.isReady(1945658728);
				ResourceSource source = new ResourceSource(
						this);
				// A positive start delay makes the load start at 0.0 so the fade below can ramp up
				// to position; this object is passed as the attachment that every sweep checks.
				if (player
						.loadTrack(
								(bool ? null
										: context
												.getBytesD(0, 1224500913)),
								bool ? source : null,
								-1145789581 * deadline,
								(-2001842895 * startDelay > 0 ? 0.0F : position),
								false, repeat, count * -1158890631, scale,
								this, 552820161)) {
					// On success the player is tracked, pending is cleared, and the fade uses the
					// decoded start delay, which is 0 if none was recorded.
					state = WorldSize.LARGE;
					player.setListener(options, -2028969459);
					player.fadeVolumeTo(position, -2001842895 * startDelay,
							(byte) 49);
					player.fadeInSynced(1724673873);
					tasks.add(player);
					pending = false;
				} else {
					// A failed load in KIND_SEVEN ends at TINY. Any other failure keeps GIANT and
					// pending so the next update retries, and the player is released in both
					// cases.
					if (player.getState(188518316) == PlaybackState.KIND_SEVEN)
						state = WorldSize.TINY;
					player.releaseAttachment(2025253118);
				}
			}
		}
		// Stays true only if no owned player is still active after the sweep.
		boolean bool = true;
		for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
			TrackPlayer player = (TrackPlayer) iterator.next();
			if (player.getAttachment((byte) -46) != this)
				iterator.remove();
			else {
				// During a HUGE fade-out, a player at zero gain is marked done; one still audible
				// keeps the fade from completing.
				if (state == WorldSize.HUGE) {
					if (player.getGainValue((byte) 6) == 0.0F)
						player.markDone(-1048354213);
					else
						bool = false;
				}
				// Ready or stopped players are released and dropped; any other player counts as
				// still active.
				if (!(player.isReadyAt(761724907) || player.isStopped((byte) 0)))
					bool = false;
				else {
					player.releaseAttachment(1886983192);
					iterator.remove();
				}
			}
		}
		// Fires only for states from LARGE up to, but not including, ENORMOUS. A finished HUGE
		// becomes ENORMOUS and any other such state becomes TINY. For example, a LARGE state whose
		// list is empty turns TINY on its next update.
		if (bool && state.value * -788333901 >= (WorldSize.LARGE.value
				* -788333901)
				&& state.value * -788333901 < (WorldSize.ENORMOUS.value
						* -788333901)) {
			if (WorldSize.HUGE == state)
	            state = WorldSize.ENORMOUS;
	        else
	            state = WorldSize.TINY;
		}
	}

	/**
	 * Stops owned players at once unless already ENORMOUS or TINY, releases them and resets all
	 * fields. It then ends in DEFAULT instead of NONE, so suspend-style requests ignore the object
	 * until a context setter moves it to SMALL.
	 */
	public void cancel() {
		if (WorldSize.ENORMOUS != state && WorldSize.TINY != state)
			finish(0, (byte) -37);
		// Releasing here detaches each player, because reset only clears the list.
		for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
			TrackPlayer player = (TrackPlayer) iterator.next();
			if (player.getAttachment((byte) -31) != this)
				iterator.remove();
			else {
				player.releaseAttachment(2062019589);
			}
		}
		reset((byte) 6);
		state = WorldSize.DEFAULT;
	}

	/**
	 * Same steps as cancel, with the ignored argument and the wrapper.
	 */
	public void shutdown(int unused) {
		try {
			if (WorldSize.ENORMOUS != state && WorldSize.TINY != state)
				finish(0, (byte) -34);
			for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
				TrackPlayer player = (TrackPlayer) iterator.next();
				if (player.getAttachment((byte) 71) != this)
					iterator.remove();
				else {
					player.releaseAttachment(1645292955);
				}
			}
			reset((byte) 30);
			state = WorldSize.DEFAULT;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "qe.u(" + ')');
		}
	}

	/**
	 * Same steps as suspendActive; the delay tick methods call it when the countdown lands on
	 * zero.
	 */
	public void queueRetry(int i) {
		try {
			if (state != WorldSize.HIDDEN && WorldSize.DEFAULT != state
					&& state != WorldSize.NONE && WorldSize.HUGE != state) {
				if (state != WorldSize.MEDIUM && state != WorldSize.GIANT
						|| false != pending) {
					if (state.value * -788333901 >= WorldSize.MEDIUM.value
							* -788333901
							&& -788333901 * state.value < WorldSize.ENORMOUS.value
									* -788333901) {
					} else {
						state = WorldSize.MEDIUM;
						pending = true;
					}
				} else
					pending = true;
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "qe.e(" + ')');
		}
	}

	/**
	 * Only stores the value.
	 */
	public void setRate(float f, byte unused) {
		try {
			rate = f;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "qe.q(" + ')');
		}
	}

	/**
	 * Sets the hold flag and stores i multiplied by -687552265, the same step the tick methods
	 * subtract.
	 */
	public void setDelay(int i, boolean bool, int unused) {
		try {
			waiting = bool;
			delay = i * -687552265;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "qe.d(" + ')');
		}
	}

	/**
	 * Returns the stored rate.
	 */
	public float getRate(byte i) {
		try {
			return rate;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "qe.a(" + ')');
		}
	}

	/**
	 * Returns the stored tag.
	 */
	public Object getTag(int unused) {
		try {
			return tag;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "qe.w(" + ')');
		}
	}

	/**
	 * Only stores the object.
	 */
	public void setTag(Object obj, int unused) {
		try {
			tag = obj;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "qe.b(" + ')');
		}
	}

	/**
	 * Returns the stored payload.
	 */
	public Object getPayload(byte unused) {
		try {
			return payload;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "qe.c(" + ')');
		}
	}

	/**
	 * Ignores its argument and changes nothing.
	 */
	public void reserveRepeat(boolean repeat) {return;}

	/**
	 * Same steps as cancel.
	 */
	public void cancelAll() {
		if (WorldSize.ENORMOUS != state && WorldSize.TINY != state)
			finish(0, (byte) -46);
		for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
			TrackPlayer player = (TrackPlayer) iterator.next();
			if (player.getAttachment((byte) -60) != this)
				iterator.remove();
			else {
				player.releaseAttachment(1688887660);
			}
		}
		reset((byte) 60);
		state = WorldSize.DEFAULT;
	}

	/**
	 * Same steps as suspendActive.
	 */
	public void suspendRunning() {
		if (state != WorldSize.HIDDEN && WorldSize.DEFAULT != state
				&& state != WorldSize.NONE && WorldSize.HUGE != state) {
			if (state != WorldSize.MEDIUM && state != WorldSize.GIANT
					|| false != pending) {
				if (state.value * -788333901 >= WorldSize.MEDIUM.value
						* -788333901
						&& -788333901 * state.value < WorldSize.ENORMOUS.value
								* -788333901) {
				} else {
					state = WorldSize.MEDIUM;
					pending = true;
				}
			} else
				pending = true;
		}
	}

	/**
	 * Same steps as update.
	 */
	public void updateTasks() {
		if (state == WorldSize.MEDIUM) {
			ActionKind a = context.getState((byte) 1);
			if (ActionKind.kindTwo == a)
				state = WorldSize.GIANT;
		}
		if (state == WorldSize.GIANT && pending) {
			TrackPlayer player = pool
					.createTrack(
							context.getSequence(-811872879),
							(byte) -60);
			if (player != null) {
				boolean bool = context.isReady(1442167919);
				ResourceSource source = new ResourceSource(
						this);
				if (player
						.loadTrack(
								(bool ? null
										: context
												.getBytesD(0, -1112419614)),
								bool ? source : null,
								-1145789581 * deadline,
								(-2001842895 * startDelay > 0 ? 0.0F : position),
								false, repeat, count * -1158890631, scale,
								this, 552820161)) {
					state = WorldSize.LARGE;
					player.setListener(options, 515355748);
					player.fadeVolumeTo(position, -2001842895 * startDelay,
							(byte) -19);
					player.fadeInSynced(1724673873);
					tasks.add(player);
					pending = false;
				} else {
					if (player.getState(188518316) == PlaybackState.KIND_SEVEN)
						state = WorldSize.TINY;
					player.releaseAttachment(1784282487);
				}
			}
		}
		boolean bool = true;
		for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
			TrackPlayer player = (TrackPlayer) iterator.next();
			if (player.getAttachment((byte) 92) != this)
				iterator.remove();
			else {
				if (state == WorldSize.HUGE) {
					if (player.getGainValue((byte) 6) == 0.0F)
						player.markDone(-1048354213);
					else
						bool = false;
				}
				if (!(player.isReadyAt(761724907) || player.isStopped((byte) 0)))
					bool = false;
				else {
					player.releaseAttachment(1832511241);
					iterator.remove();
				}
			}
		}
		if (bool && state.value * -788333901 >= (WorldSize.LARGE.value
				* -788333901)
				&& state.value * -788333901 < (WorldSize.ENORMOUS.value
						* -788333901)) {
			if (WorldSize.HUGE == state)
	            state = WorldSize.ENORMOUS;
	        else
	            state = WorldSize.TINY;
		}
	}

	/**
	 * Same steps as suspendActive.
	 */
	public void suspendPaused() {
		if (state != WorldSize.HIDDEN && WorldSize.DEFAULT != state
				&& state != WorldSize.NONE && WorldSize.HUGE != state) {
			if (state != WorldSize.MEDIUM && state != WorldSize.GIANT
					|| false != pending) {
				if (state.value * -788333901 >= WorldSize.MEDIUM.value
						* -788333901
						&& -788333901 * state.value < WorldSize.ENORMOUS.value
								* -788333901) {
				} else {
					state = WorldSize.MEDIUM;
					pending = true;
				}
			} else
				pending = true;
		}
	}

	/**
	 * Only stores the object.
	 */
	public void setPayload(Object obj, byte unused) {
		try {
			payload = obj;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "qe.f(" + ')');
		}
	}

	/**
	 * Same as setDeadline without the wrapper.
	 */
	public void updateDeadline(int i) {
		deadline = 280508859 * i;
	}

	/**
	 * Same steps as jumpTo, with the wrapper.
	 */
	public void seekToWithFlag(float f, int i, int unused) {
		try {
			position = f;
			int updated = 0;
			for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
				TrackPlayer player = (TrackPlayer) iterator.next();
				if (player.getAttachment((byte) 97) != this)
					iterator.remove();
				else {
					player.fadeVolumeTo(position, i, (byte) 15);
					updated++;
				}
			}
			if (0 == updated)
				startDelay = i * -192418863;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					"qe.ai(" + ')');
		}
	}

	/**
	 * Affects only players loaded later, because setListener is called only at load time.
	 */
	public void setOptions(OverlapScorer scorer, byte unused) {
		try {
			options = scorer;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind
					.wrapException(runtimeexception, "qe.z(" + ')');
		}
	}

	/**
	 * Moves straight to ENORMOUS and halts each owned player. It does not remove entries or clear
	 * pending, so a later sweep prunes the list.
	 */
	public void cancelTasks() {
		Iterator iterator = tasks.iterator();
		state = WorldSize.ENORMOUS;
		while (iterator.hasNext()) {
			TrackPlayer player = ((TrackPlayer) iterator.next());
			if (player.getAttachment((byte) 87) == this)
				player.haltStream(-1956084444);
		}
	}

	/**
	 * Sets the loop flag and the scaled count used by the next load; players already running keep
	 * what they were loaded with.
	 */
	public void configureLooping(boolean repeat, int value, int unused) {
		try {
			this.repeat = repeat;
			this.count = value * 1420148425;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "qe.av(" + ')');
		}
	}

	/**
	 * Same as configureLooping without the wrapper.
	 */
	public void setLooping(boolean repeat, int value) {
		this.repeat = repeat;
		this.count = value * 1420148425;
	}

	/**
	 * Same steps as cancelTasks.
	 */
	public void halt() {
		Iterator iterator = tasks.iterator();
		state = WorldSize.ENORMOUS;
		while (iterator.hasNext()) {
			TrackPlayer player = ((TrackPlayer) iterator.next());
			if (player.getAttachment((byte) -13) == this)
				player.haltStream(-1823807874);
		}
	}

	/**
	 * Same as configureLooping without the wrapper.
	 */
	public void setRepeating(boolean repeat, int value) {
		this.repeat = repeat;
		this.count = value * 1420148425;
	}

	/**
	 * Same as configureLooping without the wrapper.
	 */
	public void assignLooping(boolean repeat, int value) {
		this.repeat = repeat;
		this.count = value * 1420148425;
	}

	/**
	 * Only stores the object.
	 */
	public void assignTag(Object obj) {
		tag = obj;
	}

	/**
	 * Same steps as pause.
	 */
	public void stall() {
		if (pending)
			return;
		if (state != WorldSize.HIDDEN && WorldSize.DEFAULT != state
				&& state != WorldSize.NONE && state != WorldSize.HUGE) {
			if (state.value * -788333901 > WorldSize.SMALL.value * -788333901
					&& -788333901 * state.value < WorldSize.ENORMOUS.value
							* -788333901) {
			} else {
				state = WorldSize.MEDIUM;
			}
		}
	}

	/**
	 * Same as checkWaiting, with the wrapper.
	 */
	public boolean consumeWaiting(int i) {
		try {
			waiting = false;
			return 0 != delay * 2056026311;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind
					.wrapException(runtimeexception, "qe.ao(" + ')');
		}
	}

	/**
	 * Same as setOptions without the wrapper.
	 */
	public void assignOptions(OverlapScorer scorer) {
		options = scorer;
	}

	/**
	 * Returns the stored tag.
	 */
	public Object currentTag() {
		return tag;
	}

	/**
	 * Same steps as clearAll, with the wrapper; the cancel paths call it after releasing their
	 * players.
	 */
	void reset(byte unused) {
		try {
			context = null;
			state = WorldSize.NONE;
			pending = false;
			tasks.clear();
			payload = null;
			observer = null;
			deadline = -280508859;
			repeat = false;
			count = 0;
			position = 0.0F;
			options = null;
			rate = 0.0F;
			weight = 0.0F;
			delay = 0;
			waiting = false;
			tag = null;
			startDelay = 0;
			scale = 1.0F;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "qe.x(" + ')');
		}
	}

	/**
	 * Steps the countdown only when the decoded value is not negative and the hold flag is clear.
	 * The zero check runs after the step, so a start is requested on the tick where it lands on
	 * zero. It is also requested on every tick while the hold flag keeps the value at zero.
	 */
	public void decrementDelay() {
		if (2056026311 * delay > -1 && !waiting)
			delay -= -687552265;
		if (0 == 2056026311 * delay)
			queueRetry(1263470215);
	}

	/**
	 * A negative value is ignored and the previous scale kept; zero is accepted.
	 */
	public void setScale(float f, int unused) {
		try {
			if (f < 0.0F)
				return;
			scale = f;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					"qe.au(" + ')');
		}
	}

	/**
	 * Same as setScale without the wrapper.
	 */
	public void assignScale(float f) {
		if (f < 0.0F)
			return;
		scale = f;
	}

	/**
	 * Returns the stored weight.
	 */
	public float currentWeight() {
		return weight;
	}

	/**
	 * Same as setDelay without the wrapper.
	 */
	public void assignDelay(int value, boolean is) {
		waiting = is;
		delay = value * -687552265;
	}

	/**
	 * Returns the stored bounds.
	 */
	public Bounds getObserver() {
		return observer;
	}

	/**
	 * Returns the stored bounds.
	 */
	public Bounds currentObserver() {
		return observer;
	}

	/**
	 * Starts in NONE with an empty list and no context. Scale and the scaled deadline keep their
	 * Java defaults of 0 until a reset assigns idle values.
	 */
	public ChunkedResource(AudioDriver pool) {
		try {
			state = WorldSize.NONE;
			pending = false;
			startDelay = 0;
			this.pool = pool;
			tasks = new ArrayList();
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "qe.<init>(" + ')');
		}
	}

	/**
	 * Returns the stored weight; the argument is ignored.
	 */
	public float getWeight(int i) {
		try {
			return weight;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "qe.o(" + ')');
		}
	}

	/**
	 * Only stores the value.
	 */
	public void setWeight(float f, int unused) {
		try {
			weight = f;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "qe.n(" + ')');
		}
	}

	/**
	 * Same steps as jumpTo.
	 */
	public void seekTo(float f, int i) {
		position = f;
		int updated = 0;
		for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
			TrackPlayer player = (TrackPlayer) iterator.next();
			if (player.getAttachment((byte) 15) != this)
				iterator.remove();
			else {
				player.fadeVolumeTo(position, i, (byte) -73);
				updated++;
			}
		}
		if (0 == updated)
			startDelay = i * -192418863;
	}

	/**
	 * Same as setDelay without the wrapper.
	 */
	public void setDelayAlt(int i, boolean bool) {
		waiting = bool;
		delay = i * -687552265;
	}

	/**
	 * Same steps as clearAll.
	 */
	void resetState() {
		context = null;
		state = WorldSize.NONE;
		pending = false;
		tasks.clear();
		payload = null;
		observer = null;
		deadline = -280508859;
		repeat = false;
		count = 0;
		position = 0.0F;
		options = null;
		rate = 0.0F;
		weight = 0.0F;
		delay = 0;
		waiting = false;
		tag = null;
		startDelay = 0;
		scale = 1.0F;
	}

	/**
	 * Returns the decoded deadline; the argument is ignored.
	 */
	public int readDeadline(int i) {
		try {
			return -1145789581 * deadline;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					"qe.r(" + ')');
		}
	}

	/**
	 * Same as setContext.
	 */
	public void assignContext(StreamControl control) {
		context = control;
		position = 0.0F;
		state = WorldSize.SMALL;
	}

	/**
	 * Same steps as decrementDelay.
	 */
	public void stepDelay() {
		if (2056026311 * delay > -1 && !waiting)
			delay -= -687552265;
		if (0 == 2056026311 * delay)
			queueRetry(1263470215);
	}

	/**
	 * Same steps as update, with the wrapper; the byte argument is ignored.
	 */
	public void processAll(byte i) {
		try {
			if (state == WorldSize.MEDIUM) {
				ActionKind kind = (context.getState((byte) 1));
				if (ActionKind.kindTwo == kind)
					state = WorldSize.GIANT;
			}
			// A pending start is needed here as in update; a null player leaves both state and
			// pending unchanged for the next pass.
			if (state == WorldSize.GIANT && pending) {
				TrackPlayer audsource = pool
						.createTrack(
								context.getSequence(-1458967482),
								(byte) -27);
				if (audsource != null) {
					boolean bool = context.isReady(1514329641);
					ResourceSource source = new ResourceSource(
							this);
					if (audsource
							.loadTrack(
									(bool ? null
											: context
													.getBytesD(
															0,
															-825390434)),
									bool ? source : null,
									-1145789581 * deadline,
									(-2001842895 * startDelay > 0 ? 0.0F
											: position),
									false, repeat, count * -1158890631,
									scale, this, 552820161)) {
						state = WorldSize.LARGE;
						audsource.setListener(options,
								-1488553235);
						audsource.fadeVolumeTo(position,
								-2001842895 * startDelay, (byte) -18);
						audsource.fadeInSynced(1724673873);
						tasks.add(audsource);
						pending = false;
					} else {
						// As in update, only a failed load in KIND_SEVEN gives up with TINY.
						if (audsource
								.getState(188518316) == PlaybackState.KIND_SEVEN)
							state = WorldSize.TINY;
						audsource.releaseAttachment(1693129126);
					}
				}
			}
			boolean bool = true;
			for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
				TrackPlayer audsource = (TrackPlayer) iterator.next();
				if (audsource.getAttachment((byte) 33) != this)
					iterator.remove();
				else {
					if (state == WorldSize.HUGE) {
						if (audsource.getGainValue((byte) 6) == 0.0F)
							audsource.markDone(-1048354213);
						else
							bool = false;
					}
					if (!(audsource.isReadyAt(761724907) || audsource
							.isStopped((byte) 0)))
						bool = false;
					else {
						audsource.releaseAttachment(2108281182);
						iterator.remove();
					}
				}
			}
			if (bool
					&& state.value * -788333901 >= (WorldSize.LARGE.value
							* -788333901)
					&& state.value * -788333901 < (WorldSize.ENORMOUS.value
							* -788333901)) {
				if (WorldSize.HUGE == state)
		            state = WorldSize.ENORMOUS;
		        else
		            state = WorldSize.TINY;
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "qe.t(" + ')');
		}
	}

	/**
	 * Same steps as pause, with the wrapper.
	 */
	public void suspend(byte i) {
		try {
			if (pending)
				return;
			if (state != WorldSize.HIDDEN && WorldSize.DEFAULT != state
					&& state != WorldSize.NONE && state != WorldSize.HUGE) {
				if (state.value * -788333901 > WorldSize.SMALL.value * -788333901
						&& -788333901 * state.value < WorldSize.ENORMOUS.value
								* -788333901) {
				} else {
					state = WorldSize.MEDIUM;
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "qe.h(" + ')');
		}
	}

	/**
	 * Same steps as decrementDelay, with the wrapper.
	 */
	public void tickDelay(int i) {
		try {
			if (2056026311 * delay > -1 && !waiting)
				delay -= -687552265;
			if (0 == 2056026311 * delay)
				queueRetry(1263470215);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind
					.wrapException(runtimeexception, "qe.ae(" + ')');
		}
	}

	/**
	 * Same steps as cancelTasks.
	 */
	public void stopAllTasks() {
		Iterator iterator = tasks.iterator();
		state = WorldSize.ENORMOUS;
		while (iterator.hasNext()) {
			TrackPlayer player = ((TrackPlayer) iterator.next());
			if (player.getAttachment((byte) 48) == this)
				player.haltStream(-941410119);
		}
	}

	/**
	 * Returns the stored payload.
	 */
	public Object currentPayload() {
		return payload;
	}

	/**
	 * Same as setDeadline without the wrapper.
	 */
	public void setDeadlineValue(int value) {
		this.deadline = value * 280508859;
	}

	/**
	 * Only stores the object.
	 */
	public void assignPayload(Object obj) {
		payload = obj;
	}

	/**
	 * Sets MEDIUM and resumes each owned player without pruning stale entries. pending is
	 * untouched, so no new player is loaded unless a start was already requested.
	 */
	public void resumeAll(int i) {
		try {
			Iterator iterator = tasks.iterator();
			state = WorldSize.MEDIUM;
			while (iterator.hasNext()) {
				TrackPlayer player = ((TrackPlayer) iterator.next());
				if (player.getAttachment((byte) -35) == this)
					player.resumeStream(501691427);
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind
					.wrapException(runtimeexception, "qe.j(" + ')');
		}
	}

	/**
	 * Returns the stored payload.
	 */
	public Object peekPayload() {
		return payload;
	}

	/**
	 * Ignores both arguments and changes nothing.
	 */
	public void ignoreFlag(boolean b, byte unused) {
		try {
		} catch (RuntimeException runtimeexception) {
			throw ModeKind
					.wrapException(runtimeexception, "qe.p(" + ')');
		}
	}

	/**
	 * Only stores the value.
	 */
	public void assignWeight(float f) {
		this.weight = f;
	}

	/**
	 * Returns the stored rate.
	 */
	public float currentRate() {
		return rate;
	}

	/**
	 * Same as setOptions without the wrapper.
	 */
	public void replaceOptions(OverlapScorer scorer) {
		options = scorer;
	}

	/**
	 * Same as setContext.
	 */
	public void replaceContext(StreamControl control) {
		context = control;
		position = 0.0F;
		state = WorldSize.SMALL;
	}

	/**
	 * Same steps as jumpTo; duration becomes the start delay only when no player is attached.
	 */
	public void scrubTo(float position, int duration) {
		this.position = position;
		int updated = 0;
		for (Iterator iterator = tasks.iterator(); iterator.hasNext();) {
			TrackPlayer player = (TrackPlayer) iterator.next();
			if (player.getAttachment((byte) 1) != this)
				iterator.remove();
			else {
				player.fadeVolumeTo(this.position, duration,
						(byte) 20);
				updated++;
			}
		}
		if (0 == updated)
			startDelay = duration * -192418863;
	}

	/**
	 * Same as setDeadline without the wrapper.
	 */
	public void assignDeadline(int i) {
		deadline = 280508859 * i;
	}

	/**
	 * Same as setDelay without the wrapper.
	 */
	public void assignDelayAlt(int delay, boolean waiting) {
		this.waiting = waiting;
		this.delay = delay * -687552265;
	}

	/**
	 * Same steps as cancelTasks, with the wrapper.
	 */
	public void stopTasks(int i) {
		try {
			Iterator iterator = tasks.iterator();
			state = WorldSize.ENORMOUS;
			while (iterator.hasNext()) {
				TrackPlayer player = ((TrackPlayer) iterator.next());
				if (player.getAttachment((byte) -39) == this)
					player.haltStream(-1104238395);
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "qe.s(" + ')');
		}
	}

	/**
	 * Returns the current context.
	 */
	public StreamControl currentContext() {
		return context;
	}

	/**
	 * Same as checkWaiting.
	 */
	public boolean checkWaitingAlt() {
		waiting = false;
		return 0 != delay * 2056026311;
	}

	/**
	 * Returns the stored bounds.
	 */
	public Bounds activeObserver() {
		return observer;
	}

}
