/*
 * Tracks one playable sound object through a lifecycle of WorldSize states and drives the
 * SoundTrack channels it owns. Attaching a CachedModel sets SMALL. The request methods move the
 * handle to MEDIUM and set fadeOutRequested, which gates opening a track. The update methods then
 * open a track through the AudioDriver once the source reports the right blend mode, start it, and
 * on each call sweep the track list, settling in TINY or ENORMOUS when no track is active. The
 * stop, pan and pause methods act only on tracks whose attached object is still this handle.
 * Release clears those channels and resets every field, and several methods repeat another
 * method's body under a different name.
 */
package com.allabex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GameObjectHandle {

	Object payload;
	CachedModel source;
	/**
	 * Lifecycle state, starting at NONE. Several methods test it against ranges of scaled
	 * WorldSize values rather than against single constants.
	 */
	WorldSize state = WorldSize.NONE;
	/**
	 * Set by the request methods and cleared once a track starts or the handle is stopped.
	 * updateChannels opens a track only while this is set and the state is GIANT.
	 */
	boolean fadeOutRequested = false;
	/**
	 * SoundTrack channels opened for this handle. A track whose attached object is no longer this
	 * handle is pruned by whichever loop meets it next.
	 */
	List tracks;
	Vector3 track;
	/**
	 * Driver that supplies new tracks in updateChannels.
	 */
	AudioDriver scriptEngine;
	float volume;
	boolean looping;
	/**
	 * Passed to attachSource for each new track. It starts at 1.0, is reset to 1.0, and setGain
	 * refuses negative values.
	 */
	float gain;
	/**
	 * Level that each track is faded to by the pan setters and by updateChannels. Stopping fades
	 * to 0.0 instead.
	 */
	float pan;
	/**
	 * Applied to a new track through setListenerImmediate before its fade starts.
	 */
	OverlapScorer envelope;
	float fadeVolume;
	int priority;
	/**
	 * Countdown kept in scaled form, set by setHoldAndCountdown and stepped by tickCountdown.
	 */
	int _countdown;
	/**
	 * While this is true, tickCountdown does not step the countdown, but it still checks the
	 * countdown for zero.
	 */
	boolean held;
	Object tag;
	/**
	 * Scaled fade length recorded when pan is set while no track is bound. updateChannels uses it
	 * to start the next track at 0.0 and fade it in.
	 */
	int delayTicks = 0;
	/**
	 * Start position kept in scaled form. A reset writes a fixed scaled value, and getPosition
	 * reads it through a second multiplier.
	 */
	int position;

	public Vector3 getTrack() {
		return track;
	}

	/**
	 * Returns every field to its initial value and empties tracks without touching the tracks
	 * themselves, so callers must clear track sources first, as release does. scriptEngine is
	 * kept.
	 */
	void resetFields(byte _dummy) {
		source = null;
		state = WorldSize.NONE;
		fadeOutRequested = false;
		tracks.clear();
		payload = null;
		track = null;
		position = -280508859;
		looping = false;
		priority = 0;
		pan = 0.0F;
		envelope = null;
		fadeVolume = 0.0F;
		volume = 0.0F;
		_countdown = 0;
		held = false;
		tag = null;
		delayTicks = 0;
		gain = 1.0F;
	}

	/**
	 * Binds a new model and sets SMALL, a state the request methods accept. Other fields,
	 * including any tracks, are left as they are.
	 */
	public void attachSource(CachedModel source, int _dummy) {
		this.source = source;
		pan = 0.0F;
		state = WorldSize.SMALL;
	}

	/**
	 * Stops at once unless the handle is already ENORMOUS or TINY, then clears the source of each
	 * track still bound here before resetFields empties the list. The order matters because after
	 * the reset the list no longer holds those tracks. The final state is DEFAULT rather than
	 * NONE, and the request methods ignore DEFAULT until a source is attached again.
	 */
	public void release(int _dummy) {
		if(WorldSize.ENORMOUS != state && WorldSize.TINY != state) stopOrFade(0, (byte) -34);
		Iterator iterator = tracks.iterator();
		while(iterator.hasNext()) {
			SoundTrack c = (SoundTrack)iterator.next();
			if(c.getAttachedObject((byte) 71) != this) {
				iterator.remove();
				continue;
			}
			c.clearSource(1645292955);
		}
		resetFields((byte) 30);
		state = WorldSize.DEFAULT;
	}

	/**
	 * Moves the handle to MEDIUM so updateChannels will check the source. It does nothing if a
	 * request is pending, if the state is one of the four excluded next, or if the scaled state
	 * lies strictly between SMALL and ENORMOUS. It does not set fadeOutRequested, so no track
	 * opens until fadeOutAndStop sets it.
	 */
	public void fadeOutIfRunning(byte _dummy) {
		if(fadeOutRequested) return;
		if(state == WorldSize.HIDDEN || WorldSize.DEFAULT == state || state == WorldSize.NONE || state == WorldSize.HUGE) return;
		if(state.value * -788333901 > WorldSize.SMALL.value * -788333901 && -788333901 * state.value < WorldSize.ENORMOUS.value * -788333901) return;
		state = WorldSize.MEDIUM;
	}

	/**
	 * Two-step request. In MEDIUM or GIANT with no request pending, it only sets fadeOutRequested.
	 * Otherwise it returns when the scaled state is from MEDIUM up to but not including ENORMOUS.
	 * From any other state it moves to MEDIUM with the flag already set, so a single
	 * updateChannels call can advance to GIANT and open a track.
	 */
	public void fadeOutAndStop(int _dummy) {
		if(state == WorldSize.HIDDEN || WorldSize.DEFAULT == state || state == WorldSize.NONE || WorldSize.HUGE == state) return;
		if(state == WorldSize.MEDIUM || state == WorldSize.GIANT) {
			if(false == fadeOutRequested) {
				fadeOutRequested = true;
				return;
			}
		}
		if(state.value * -788333901 >= WorldSize.MEDIUM.value * -788333901 && -788333901 * state.value < WorldSize.ENORMOUS.value * -788333901) return;
		state = WorldSize.MEDIUM;
		fadeOutRequested = true;
	}

	/**
	 * Stops playback, choosing among three cases by scaled state and fadeTicks. Example:
	 * stopOrFade(30) from a state between LARGE and ENORMOUS sets HUGE and fades each own track to
	 * 0.0 over 30 ticks. A later updateChannels that finds every track at 0.0 and done or stopped
	 * then moves the handle to ENORMOUS.
	 */
	public void stopOrFade(int fadeTicks, byte _dummy) {
		if(state.value * -788333901 >= -788333901 * WorldSize.ENORMOUS.value) return;
		// Below LARGE the handle jumps straight to ENORMOUS without touching any track.
		if(-788333901 * state.value < -788333901 * WorldSize.LARGE.value) {
			state = WorldSize.ENORMOUS;
			// Dropping the pending request means a new fadeOutAndStop is needed. From ENORMOUS
			// that call restarts at MEDIUM with the flag set.
			fadeOutRequested = false;
		}
		else if(fadeTicks <= 0) {
			Iterator iterator = tracks.iterator();
			while(iterator.hasNext()) {
				SoundTrack c = (SoundTrack)iterator.next();
				if(c.getAttachedObject((byte) 59) != this) {
					iterator.remove();
					continue;
				}
				// Immediate stop: each track is parked at once rather than faded.
				c.setStandby(-1048354213);
			}
			state = WorldSize.ENORMOUS;
			fadeOutRequested = false;
		}
		else {
			// HUGE marks a fade in progress. Both request methods ignore the handle in this state.
			state = WorldSize.HUGE;
			Iterator iterator = tracks.iterator();
			while(iterator.hasNext()) {
				SoundTrack c = (SoundTrack)iterator.next();
				if(c.getAttachedObject((byte) -45) != this) {
					iterator.remove();
					continue;
				}
				c.fadeVolume(0.0F, fadeTicks, (byte) -28);
			}
		}
	}

	/**
	 * Stores the new level and fades each own track to it over fadeTicks, pruning foreign tracks.
	 * When no track is bound, count stays 0 and the fade length is saved in delayTicks so the next
	 * track can fade in. When a track is present, delayTicks is left as it was.
	 */
	public void setPanAndApply(float pan, int fadeTicks) {
		this.pan = pan;
		int count = 0;
		Iterator iterator = tracks.iterator();
		while(iterator.hasNext()) {
			SoundTrack c = (SoundTrack)iterator.next();
			if(c.getAttachedObject((byte) 15) != this) {
				iterator.remove();
				continue;
			}
			c.fadeVolume(this.pan, fadeTicks, (byte) -73);
			count++;
		}
		// Example: with an empty list and fadeTicks 20, no track is faded and 20 is stored scaled.
		// updateChannels later multiplies it by its own constant to get the start fade.
		if(0 == count) delayTicks = fadeTicks * -192418863;
	}

	public float getFadeVolume(byte _dummy) {
		return fadeVolume;
	}

	public void setEnvelope(OverlapScorer envelope, byte _dummy) {
		this.envelope = envelope;
	}

	/**
	 * Removes one step of the factor setHoldAndCountdown scales by, but only while the scaled
	 * count is above -1 and the handle is not held. Then, on every call that finds the scaled
	 * count at zero, it issues the fadeOutAndStop request.
	 */
	public void tickCountdown(int _dummy) {
		if(-1 < 2056026311 * _countdown && !held) _countdown -= -687552265;
		if(0 == 2056026311 * _countdown) fadeOutAndStop(1263470215);
	}

	public WorldSize getState(int _dummy) {
		return state;
	}

	public void setLoopingAndPriority(boolean looping, int priority, int _dummy) {
		this.looping = looping;
		// Priority is stored scaled. updateChannels passes it to attachSource through a second
		// multiplier.
		this.priority = priority * 1420148425;
	}

	public Object getPayload(byte _dummy) {
		return payload;
	}

	public void setTag(Object tag, int _dummy) {
		this.tag = tag;
	}

	public Object getTag(int _dummy) {
		return tag;
	}

	/**
	 * Per-tick driver with three stages that must run in this order. First, a MEDIUM handle whose
	 * source reports BlendMode3.third moves to GIANT. Second, GIANT with a pending request opens a
	 * track from scriptEngine and attaches either the model data or, when the source reports
	 * ready, a ResourceLoader on this handle. Third, a sweep retires finished tracks and settles
	 * the state.
	 */
	public void updateChannels() {
		if(state == WorldSize.MEDIUM) {
			BlendMode3 blendMode = source.getBlendMode((byte) 1);
			if(BlendMode3.third == blendMode) state = WorldSize.GIANT;
		}
		if(state == WorldSize.GIANT && fadeOutRequested) {
			// A null track leaves the state GIANT and the request set, so the attempt repeats on a
			// later call.
			SoundTrack c = scriptEngine.openTrack(source.getFlagState(-571918281), (byte) 46);
			if(c != null) {
				boolean streamed = source.isReady(1945658728);
				ResourceLoader resourceLoader = new ResourceLoader(this);
				// A positive scaled delayTicks makes the track start at 0.0 so the fadeVolume call
				// below can raise it to pan over that delay. Otherwise the track starts directly
				// at pan. The call also passes this handle as the attached object that the other
				// loops compare against.
				if(c.attachSource(streamed ? null : source.getData(0, 1224500913), streamed ? resourceLoader : null, position * -1145789581, -2001842895 * delayTicks > 0 ? 0.0F : pan, false, looping, priority * -1158890631, gain, this, 552820161)) {
					// LARGE marks a started track. The envelope and fade are set before playback
					// begins, so the track starts with both in place.
					state = WorldSize.LARGE;
					c.setListenerImmediate(envelope, -2028969459);
					c.fadeVolume(pan, -2001842895 * delayTicks, (byte) 49);
					c.beginPlaybackLocked(1724673873);
					tracks.add(c);
					fadeOutRequested = false;
				}
				else {
					// Only a track reporting GcStrategy.strategy7 ends the handle in TINY.
					// Otherwise the handle stays GIANT with the request set and retries.
					if(c.getState(188518316) == GcStrategy.strategy7) state = WorldSize.TINY;
					c.clearSource(2025253118);
				}
			}
		}
		{
			Iterator trackIterator = tracks.iterator();
			// Stays true only if no remaining own track is still active. An empty list leaves it
			// true.
			boolean allInactive = true;
			while(trackIterator.hasNext()) {
				SoundTrack c = (SoundTrack)trackIterator.next();
				if(c.getAttachedObject((byte) -46) != this) {
					trackIterator.remove();
					continue;
				}
				// During a HUGE fade, a track that has reached 0.0 is parked, while one still
				// above 0.0 keeps the handle from finishing.
				if(state == WorldSize.HUGE) {
					if(c.getFadeVolume((byte) 6) == 0.0F) c.setStandby(-1048354213);
					else allInactive = false;
				}
				// Tracks that report done or stopped are released and dropped, so the list shrinks
				// as playback ends.
				if(!c.isDoneAlt(761724907) && !c.isStopped((byte) 0)) allInactive = false;
				else {
					c.clearSource(1886983192);
					trackIterator.remove();
				}
			}
			// Example: a handle in this range whose only track reports done has that track cleared
			// and removed. allInactive stays true, and the handle moves to TINY, or to ENORMOUS if
			// it was HUGE.
			if(allInactive && state.value * -788333901 >= WorldSize.LARGE.value * -788333901 && state.value * -788333901 < WorldSize.ENORMOUS.value * -788333901) {
				if(WorldSize.HUGE == state) state = WorldSize.ENORMOUS;
				else state = WorldSize.TINY;
			}
		}
	}

	/**
	 * Same steps as attachSource.
	 */
	public void attachSourceAndReset(CachedModel source) {
		this.source = source;
		pan = 0.0F;
		state = WorldSize.SMALL;
	}

	/**
	 * Same checks and result as fadeOutIfRunning.
	 */
	public void fadeOutIfActive() {
		if(fadeOutRequested) return;
		if(state == WorldSize.HIDDEN || WorldSize.DEFAULT == state || state == WorldSize.NONE || state == WorldSize.HUGE) return;
		if(state.value * -788333901 > WorldSize.SMALL.value * -788333901 && -788333901 * state.value < WorldSize.ENORMOUS.value * -788333901) return;
		state = WorldSize.MEDIUM;
	}

	public CachedModel getSource(int _dummy) {
		return source;
	}

	public void setTrack(Vector3 track, byte _dummy) {
		this.track = track;
	}

	public Vector3 getTrackOrNull(byte _dummy) {
		return track;
	}

	/**
	 * Same three-way stop as stopOrFade.
	 */
	public void stopOrFadeOut(int fadeTicks) {
		if(state.value * -788333901 >= -788333901 * WorldSize.ENORMOUS.value) return;
		if(-788333901 * state.value < -788333901 * WorldSize.LARGE.value) {
			state = WorldSize.ENORMOUS;
			fadeOutRequested = false;
		}
		else if(fadeTicks <= 0) {
			Iterator iterator = tracks.iterator();
			while(iterator.hasNext()) {
				SoundTrack c = (SoundTrack)iterator.next();
				if(c.getAttachedObject((byte) 20) != this) {
					iterator.remove();
					continue;
				}
				c.setStandby(-1048354213);
			}
			state = WorldSize.ENORMOUS;
			fadeOutRequested = false;
		}
		else {
			state = WorldSize.HUGE;
			Iterator iterator = tracks.iterator();
			while(iterator.hasNext()) {
				SoundTrack c = (SoundTrack)iterator.next();
				if(c.getAttachedObject((byte) -10) != this) {
					iterator.remove();
					continue;
				}
				c.fadeVolume(0.0F, fadeTicks, (byte) 11);
			}
		}
	}

	public float getVolume(int _dummy) {
		return volume;
	}

	public void setFadeVolume(float fadeVolume, byte _dummy) {
		this.fadeVolume = fadeVolume;
	}

	public void setVolume(float volume, int _dummy) {
		this.volume = volume;
	}

	public void setEnvelopeNow(OverlapScorer envelope) {
		this.envelope = envelope;
	}

	/**
	 * Clears the hold flag and reports whether the scaled countdown is still nonzero. A caller can
	 * release a held handle and learn in one call whether the countdown has yet to reach zero.
	 */
	public boolean clearHoldAndCheckCountdown(int _dummy) {
		held = false;
		return 0 != _countdown * 2056026311;
	}

	/**
	 * Same as setLoopingAndPriority.
	 */
	public void setLooping(boolean looping, int priority) {
		this.looping = looping;
		this.priority = priority * 1420148425;
	}

	/**
	 * Same as setPanAndApply, including saving delayTicks when no track is bound.
	 */
	public void setPanAndApplyNow(float pan, int fadeTicks, int _dummy) {
		this.pan = pan;
		int count = 0;
		Iterator iterator = tracks.iterator();
		while(iterator.hasNext()) {
			SoundTrack c = (SoundTrack)iterator.next();
			if(c.getAttachedObject((byte) 97) != this) {
				iterator.remove();
				continue;
			}
			c.fadeVolume(this.pan, fadeTicks, (byte) 15);
			count++;
		}
		if(0 == count) delayTicks = fadeTicks * -192418863;
	}

	public Object getPayloadOrNull() {
		return payload;
	}

	/**
	 * Negative gain is ignored. Example: after a reset gain is 1.0; setGain(-0.5) leaves it at
	 * 1.0, while setGain(0.0) stores 0.0.
	 */
	public void setGain(float gain, int _dummy) {
		if(gain < 0.0F) return;
		this.gain = gain;
	}

	/**
	 * Same resets as resetFields. As there, tracks are emptied without clearing their sources.
	 */
	void resetState() {
		source = null;
		state = WorldSize.NONE;
		fadeOutRequested = false;
		tracks.clear();
		payload = null;
		track = null;
		position = -280508859;
		looping = false;
		priority = 0;
		pan = 0.0F;
		envelope = null;
		fadeVolume = 0.0F;
		volume = 0.0F;
		_countdown = 0;
		held = false;
		tag = null;
		delayTicks = 0;
		gain = 1.0F;
	}

	public void setPayload(Object payload, byte _dummy) {
		this.payload = payload;
	}

	/**
	 * Same stepping and zero check as tickCountdown.
	 */
	public void tickCountdownNow() {
		if(-1 < 2056026311 * _countdown && !held) _countdown -= -687552265;
		if(0 == 2056026311 * _countdown) fadeOutAndStop(1263470215);
	}

	/**
	 * tracks is created here and is not reassigned elsewhere, so the resets clear it in place.
	 */
	public GameObjectHandle(AudioDriver scriptEngine) {
		this.scriptEngine = scriptEngine;
		tracks = new ArrayList<>();
	}

	/**
	 * Same steps as attachSource.
	 */
	public void attachSourceNow(CachedModel source) {
		this.source = source;
		pan = 0.0F;
		state = WorldSize.SMALL;
	}

	/**
	 * Same teardown as release.
	 */
	public void releaseAll() {
		if(WorldSize.ENORMOUS != state && WorldSize.TINY != state) stopOrFade(0, (byte) -46);
		Iterator iterator = tracks.iterator();
		while(iterator.hasNext()) {
			SoundTrack c = (SoundTrack)iterator.next();
			if(c.getAttachedObject((byte) -60) != this) {
				iterator.remove();
				continue;
			}
			c.clearSource(1688887660);
		}
		resetFields((byte) 60);
		state = WorldSize.DEFAULT;
	}

	public float getVolumeNow() {
		return volume;
	}

	/**
	 * Same checks and result as fadeOutIfRunning.
	 */
	public void fadeOutIfRunningNow() {
		if(fadeOutRequested) return;
		if(state == WorldSize.HIDDEN || WorldSize.DEFAULT == state || state == WorldSize.NONE || state == WorldSize.HUGE) return;
		if(state.value * -788333901 > WorldSize.SMALL.value * -788333901 && -788333901 * state.value < WorldSize.ENORMOUS.value * -788333901) return;
		state = WorldSize.MEDIUM;
	}

	/**
	 * Replaces both the hold flag and the countdown, storing the count in the scaled form
	 * tickCountdown steps.
	 */
	public void setHoldAndCountdown(int _countdown, boolean held, int _dummy) {
		this.held = held;
		this._countdown = -687552265 * _countdown;
	}

	/**
	 * Same two-step request as fadeOutAndStop.
	 */
	public void fadeOutAndStopNow() {
		if(state == WorldSize.HIDDEN || WorldSize.DEFAULT == state || state == WorldSize.NONE || WorldSize.HUGE == state) return;
		if(state == WorldSize.MEDIUM || state == WorldSize.GIANT) {
			if(false == fadeOutRequested) {
				fadeOutRequested = true;
				return;
			}
		}
		if(state.value * -788333901 >= WorldSize.MEDIUM.value * -788333901 && -788333901 * state.value < WorldSize.ENORMOUS.value * -788333901) return;
		state = WorldSize.MEDIUM;
		fadeOutRequested = true;
	}

	/**
	 * Sets ENORMOUS before pausing each own track. Unlike the stop methods, it neither prunes
	 * foreign tracks nor clears the request flag, and startChannels resumes the paused output.
	 */
	public void stopChannels(int _dummy) {
		Iterator iterator = tracks.iterator();
		state = WorldSize.ENORMOUS;
		while(iterator.hasNext()) {
			SoundTrack c = (SoundTrack)iterator.next();
			if(c.getAttachedObject((byte) -39) == this) c.pauseOutput(-1104238395);
		}
	}

	/**
	 * Same two-step request as fadeOutAndStop.
	 */
	public void fadeOutPending() {
		if(state == WorldSize.HIDDEN || WorldSize.DEFAULT == state || state == WorldSize.NONE || WorldSize.HUGE == state) return;
		if(state == WorldSize.MEDIUM || state == WorldSize.GIANT) {
			if(false == fadeOutRequested) {
				fadeOutRequested = true;
				return;
			}
		}
		if(state.value * -788333901 >= WorldSize.MEDIUM.value * -788333901 && -788333901 * state.value < WorldSize.ENORMOUS.value * -788333901) return;
		state = WorldSize.MEDIUM;
		fadeOutRequested = true;
	}

	/**
	 * Same two-step request as fadeOutAndStop.
	 */
	public void fadeOutPendingNow() {
		if(state == WorldSize.HIDDEN || WorldSize.DEFAULT == state || state == WorldSize.NONE || WorldSize.HUGE == state) return;
		if(state == WorldSize.MEDIUM || state == WorldSize.GIANT) {
			if(false == fadeOutRequested) {
				fadeOutRequested = true;
				return;
			}
		}
		if(state.value * -788333901 >= WorldSize.MEDIUM.value * -788333901 && -788333901 * state.value < WorldSize.ENORMOUS.value * -788333901) return;
		state = WorldSize.MEDIUM;
		fadeOutRequested = true;
	}

	/**
	 * Same three-way stop as stopOrFade.
	 */
	public void stopOrFadeNow(int fadeTicks) {
		if(state.value * -788333901 >= -788333901 * WorldSize.ENORMOUS.value) return;
		if(-788333901 * state.value < -788333901 * WorldSize.LARGE.value) {
			state = WorldSize.ENORMOUS;
			fadeOutRequested = false;
		}
		else if(fadeTicks <= 0) {
			Iterator iterator = tracks.iterator();
			while(iterator.hasNext()) {
				SoundTrack c = (SoundTrack)iterator.next();
				if(c.getAttachedObject((byte) 26) != this) {
					iterator.remove();
					continue;
				}
				c.setStandby(-1048354213);
			}
			state = WorldSize.ENORMOUS;
			fadeOutRequested = false;
		}
		else {
			state = WorldSize.HUGE;
			Iterator iterator = tracks.iterator();
			while(iterator.hasNext()) {
				SoundTrack c = (SoundTrack)iterator.next();
				if(c.getAttachedObject((byte) 24) != this) {
					iterator.remove();
					continue;
				}
				c.fadeVolume(0.0F, fadeTicks, (byte) 52);
			}
		}
	}

	/**
	 * Same steps as attachSource.
	 */
	public void attachSourceLater(CachedModel source) {
		this.source = source;
		pan = 0.0F;
		state = WorldSize.SMALL;
	}

	/**
	 * Stores the position scaled. getPosition and updateChannels read it through a different
	 * multiplier.
	 */
	public void setPositionAndIndex(int position, int _dummy) {
		this.position = position * 280508859;
	}

	/**
	 * Same as stopChannels.
	 */
	public void stopChannelsNow() {
		Iterator iterator = tracks.iterator();
		state = WorldSize.ENORMOUS;
		while(iterator.hasNext()) {
			SoundTrack c = (SoundTrack)iterator.next();
			if(c.getAttachedObject((byte) -13) == this) c.pauseOutput(-1823807874);
		}
	}

	/**
	 * Same as stopChannels.
	 */
	public void stopChannelsLater() {
		Iterator iterator = tracks.iterator();
		state = WorldSize.ENORMOUS;
		while(iterator.hasNext()) {
			SoundTrack c = (SoundTrack)iterator.next();
			if(c.getAttachedObject((byte) 87) == this) c.pauseOutput(-1956084444);
		}
	}

	public Object getTagNow() {
		return tag;
	}

	/**
	 * Same two-step request as fadeOutAndStop.
	 */
	public void fadeOutPendingLater() {
		if(state == WorldSize.HIDDEN || WorldSize.DEFAULT == state || state == WorldSize.NONE || WorldSize.HUGE == state) return;
		if(state == WorldSize.MEDIUM || state == WorldSize.GIANT) {
			if(false == fadeOutRequested) {
				fadeOutRequested = true;
				return;
			}
		}
		if(state.value * -788333901 >= WorldSize.MEDIUM.value * -788333901 && -788333901 * state.value < WorldSize.ENORMOUS.value * -788333901) return;
		state = WorldSize.MEDIUM;
		fadeOutRequested = true;
	}

	/**
	 * Same as setPositionAndIndex.
	 */
	public void setPosition(int position) {
		this.position = position * 280508859;
	}

	/**
	 * Same resets as resetFields.
	 */
	void resetStateNow() {
		source = null;
		state = WorldSize.NONE;
		fadeOutRequested = false;
		tracks.clear();
		payload = null;
		track = null;
		position = -280508859;
		looping = false;
		priority = 0;
		pan = 0.0F;
		envelope = null;
		fadeVolume = 0.0F;
		volume = 0.0F;
		_countdown = 0;
		held = false;
		tag = null;
		delayTicks = 0;
		gain = 1.0F;
	}

	public void setPayloadNow(Object payload) {
		this.payload = payload;
	}

	public Object getPayloadNow() {
		return payload;
	}

	/**
	 * Same stepping and zero check as tickCountdown.
	 */
	public void tickCountdownLater() {
		if(-1 < 2056026311 * _countdown && !held) _countdown -= -687552265;
		if(0 == 2056026311 * _countdown) fadeOutAndStop(1263470215);
	}

	public void setTagNow(Object tag) {
		this.tag = tag;
	}

	/**
	 * Same three stages as updateChannels.
	 */
	public void updateChannelsNow(byte _dummy) {
		if(state == WorldSize.MEDIUM) {
			BlendMode3 blendMode = source.getBlendMode((byte) 1);
			if(BlendMode3.third == blendMode) state = WorldSize.GIANT;
		}
		if(state == WorldSize.GIANT && fadeOutRequested) {
			SoundTrack c = scriptEngine.openTrack(source.getFlagState(-1458967482), (byte) -27);
			if(c != null) {
				boolean streamed = source.isReady(1514329641);
				ResourceLoader resourceLoader = new ResourceLoader(this);
				if(c.attachSource(streamed ? null : source.getData(0, -825390434), streamed ? resourceLoader : null, position * -1145789581, -2001842895 * delayTicks > 0 ? 0.0F : pan, false, looping, priority * -1158890631, gain, this, 552820161)) {
					state = WorldSize.LARGE;
					c.setListenerImmediate(envelope, -1488553235);
					c.fadeVolume(pan, -2001842895 * delayTicks, (byte) -18);
					c.beginPlaybackLocked(1724673873);
					tracks.add(c);
					fadeOutRequested = false;
				}
				else {
					if(c.getState(188518316) == GcStrategy.strategy7) state = WorldSize.TINY;
					c.clearSource(1693129126);
				}
			}
		}
		{
			Iterator trackIterator = tracks.iterator();
			boolean allInactive = true;
			while(trackIterator.hasNext()) {
				SoundTrack c = (SoundTrack)trackIterator.next();
				if(c.getAttachedObject((byte) 33) != this) {
					trackIterator.remove();
					continue;
				}
				if(state == WorldSize.HUGE) {
					if(c.getFadeVolume((byte) 6) == 0.0F) c.setStandby(-1048354213);
					else allInactive = false;
				}
				if(!c.isDoneAlt(761724907) && !c.isStopped((byte) 0)) allInactive = false;
				else {
					c.clearSource(2108281182);
					trackIterator.remove();
				}
			}
			if(allInactive && state.value * -788333901 >= WorldSize.LARGE.value * -788333901 && state.value * -788333901 < WorldSize.ENORMOUS.value * -788333901) {
				if(WorldSize.HUGE == state) state = WorldSize.ENORMOUS;
				else state = WorldSize.TINY;
			}
		}
	}

	/**
	 * Uses the same multiplier updateChannels applies when attaching a track, so both see the same
	 * position.
	 */
	public int getPosition() {
		return -1145789581 * position;
	}

	public int getPositionNow() {
		return -1145789581 * position;
	}

	/**
	 * Same as setPositionAndIndex.
	 */
	public void setPositionNow(int position) {
		this.position = position * 280508859;
	}

	/**
	 * Same as stopChannels.
	 */
	public void stopChannelsAgain() {
		Iterator iterator = tracks.iterator();
		state = WorldSize.ENORMOUS;
		while(iterator.hasNext()) {
			SoundTrack c = (SoundTrack)iterator.next();
			if(c.getAttachedObject((byte) 48) == this) c.pauseOutput(-941410119);
		}
	}

	/**
	 * Same as setPositionAndIndex.
	 */
	public void setPositionLater(int position) {
		this.position = position * 280508859;
	}

	public void setMutedHook(boolean muted) {
	}

	public CachedModel getSourceNow() {
		return source;
	}

	public void setReservedHook(boolean reserved, byte _dummy) {
	}

	public Vector3 getTrackNow() {
		return track;
	}

	public Vector3 getTrackLater() {
		return track;
	}

	public float getFadeVolumeNow() {
		return fadeVolume;
	}

	/**
	 * Counterpart of stopChannels: sets MEDIUM and resumes each own track without pruning. If the
	 * request flag is still set, the next updateChannels may open a further track once the source
	 * reports BlendMode3.third.
	 */
	public void startChannels(int _dummy) {
		Iterator iterator = tracks.iterator();
		state = WorldSize.MEDIUM;
		while(iterator.hasNext()) {
			SoundTrack c = (SoundTrack)iterator.next();
			if(c.getAttachedObject((byte) -35) == this) c.resumeOutput(501691427);
		}
	}

	public void setVolumeNow(float volume) {
		this.volume = volume;
	}

	/**
	 * Same as setHoldAndCountdown.
	 */
	public void setHoldNow(int _countdown, boolean held) {
		this.held = held;
		this._countdown = -687552265 * _countdown;
	}

	/**
	 * Same three stages as updateChannels.
	 */
	public void updateChannelsLater() {
		if(state == WorldSize.MEDIUM) {
			BlendMode3 blendMode = source.getBlendMode((byte) 1);
			if(BlendMode3.third == blendMode) state = WorldSize.GIANT;
		}
		if(state == WorldSize.GIANT && fadeOutRequested) {
			SoundTrack c = scriptEngine.openTrack(source.getFlagState(-811872879), (byte) -60);
			if(c != null) {
				boolean streamed = source.isReady(1442167919);
				ResourceLoader resourceLoader = new ResourceLoader(this);
				if(c.attachSource(streamed ? null : source.getData(0, -1112419614), streamed ? resourceLoader : null, position * -1145789581, -2001842895 * delayTicks > 0 ? 0.0F : pan, false, looping, priority * -1158890631, gain, this, 552820161)) {
					state = WorldSize.LARGE;
					c.setListenerImmediate(envelope, 515355748);
					c.fadeVolume(pan, -2001842895 * delayTicks, (byte) -19);
					c.beginPlaybackLocked(1724673873);
					tracks.add(c);
					fadeOutRequested = false;
				}
				else {
					if(c.getState(188518316) == GcStrategy.strategy7) state = WorldSize.TINY;
					c.clearSource(1784282487);
				}
			}
		}
		{
			Iterator trackIterator = tracks.iterator();
			boolean allInactive = true;
			while(trackIterator.hasNext()) {
				SoundTrack c = (SoundTrack)trackIterator.next();
				if(c.getAttachedObject((byte) 92) != this) {
					trackIterator.remove();
					continue;
				}
				if(state == WorldSize.HUGE) {
					if(c.getFadeVolume((byte) 6) == 0.0F) c.setStandby(-1048354213);
					else allInactive = false;
				}
				if(!c.isDoneAlt(761724907) && !c.isStopped((byte) 0)) allInactive = false;
				else {
					c.clearSource(1832511241);
					trackIterator.remove();
				}
			}
			if(allInactive && state.value * -788333901 >= WorldSize.LARGE.value * -788333901 && state.value * -788333901 < WorldSize.ENORMOUS.value * -788333901) {
				if(WorldSize.HUGE == state) state = WorldSize.ENORMOUS;
				else state = WorldSize.TINY;
			}
		}
	}

	/**
	 * Same as setHoldAndCountdown.
	 */
	public void setHoldLater(int _countdown, boolean held) {
		this.held = held;
		this._countdown = -687552265 * _countdown;
	}

	/**
	 * Clears the hold flag and returns whether the scaled countdown is nonzero, like
	 * clearHoldAndCheckCountdown.
	 */
	public boolean isHeld() {
		held = false;
		return 0 != _countdown * 2056026311;
	}

	/**
	 * Same as clearHoldAndCheckCountdown.
	 */
	public boolean isHeldNow() {
		held = false;
		return 0 != _countdown * 2056026311;
	}

	public int getPositionLater(int _dummy) {
		return -1145789581 * position;
	}

	public void setEnvelopeLater(OverlapScorer envelope) {
		this.envelope = envelope;
	}

	/**
	 * Same as setPanAndApply.
	 */
	public void setPanLater(float pan, int fadeTicks) {
		this.pan = pan;
		int count = 0;
		Iterator iterator = tracks.iterator();
		while(iterator.hasNext()) {
			SoundTrack c = (SoundTrack)iterator.next();
			if(c.getAttachedObject((byte) 17) != this) {
				iterator.remove();
				continue;
			}
			c.fadeVolume(this.pan, fadeTicks, (byte) 69);
			count++;
		}
		if(0 == count) delayTicks = fadeTicks * -192418863;
	}

	/**
	 * Same as setPanAndApply.
	 */
	public void setPanNow(float pan, int fadeTicks) {
		this.pan = pan;
		int count = 0;
		Iterator iterator = tracks.iterator();
		while(iterator.hasNext()) {
			SoundTrack c = (SoundTrack)iterator.next();
			if(c.getAttachedObject((byte) 1) != this) {
				iterator.remove();
				continue;
			}
			c.fadeVolume(this.pan, fadeTicks, (byte) 20);
			count++;
		}
		if(0 == count) delayTicks = fadeTicks * -192418863;
	}

	/**
	 * Same teardown as release.
	 */
	public void releaseNow() {
		if(WorldSize.ENORMOUS != state && WorldSize.TINY != state) stopOrFade(0, (byte) -37);
		Iterator iterator = tracks.iterator();
		while(iterator.hasNext()) {
			SoundTrack c = (SoundTrack)iterator.next();
			if(c.getAttachedObject((byte) -31) != this) {
				iterator.remove();
				continue;
			}
			c.clearSource(2062019589);
		}
		resetFields((byte) 6);
		state = WorldSize.DEFAULT;
	}

	/**
	 * Same as setLoopingAndPriority.
	 */
	public void setLoopingNow(boolean looping, int priority) {
		this.looping = looping;
		this.priority = priority * 1420148425;
	}

	/**
	 * Same as setHoldAndCountdown.
	 */
	public void setHoldAgain(int _countdown, boolean held) {
		this.held = held;
		this._countdown = -687552265 * _countdown;
	}

	/**
	 * Same as setLoopingAndPriority.
	 */
	public void setLoopingLater(boolean looping, int priority) {
		this.looping = looping;
		this.priority = priority * 1420148425;
	}

	/**
	 * Same negative-value guard as setGain.
	 */
	public void setGainNow(float gain) {
		if(gain < 0.0F) return;
		this.gain = gain;
	}

	/**
	 * Replaces the top of the script int stack in place. The id found there selects a Platform
	 * from ComponentFactory.sharedCache, and its scaled weight is written back, so the stack size
	 * is unchanged. The top index comes from intStackSize through its multiplier, minus one.
	 */
	static void pushStackInt(ScriptState scriptState, int _dummy) {
		Platform platform = (Platform)ComponentFactory.sharedCache.fetch(scriptState.intStack[-177921259 * scriptState.intStackSize - 1], (byte) 111);
		scriptState.intStack[-177921259 * scriptState.intStackSize - 1] = platform.weight * 402256205;
	}

	/**
	 * Pops an id and pushes its lookup value. intStackSize is lowered by a step to read the id and
	 * raised by the same step before the write, so it ends where it started.
	 */
	static final void pushLookupResult(ScriptState scriptState, byte _dummy) {
		int id = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
		scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = SceneObjectData.lookupTable.getEntry(id, -57271643).getValue(-1755838380);
	}

	/**
	 * Searches all ConfigType values for this id and falls back to FIRST when none matches, so the
	 * result is not null.
	 */
	static ConfigType getOrDefaultConfig(int id, byte _dummy) {
		ConfigType config = (ConfigType)ClanUtils.findById(ConfigType.values(), id, (byte) -51);
		if(null == config) config = ConfigType.FIRST;
		return config;
	}

}
