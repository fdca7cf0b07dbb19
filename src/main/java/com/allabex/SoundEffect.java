/*
 * Wraps one sound emitter, created at construction from the buffered sound id, delay, volume and
 * radius. Every playback hook only calls fadeOutAndStop on that emitter. reset and flush stop it
 * with an argument of 50, remove it from ArchiveHolder.emitters and drop the reference, so later
 * hooks skip it. A null result from createEmitter makes all hooks no-ops. The class also carries a
 * static script opcode that tests whether a year is a leap year.
 */
package com.allabex;

import java.util.Iterator;

public class SoundEffect extends CameraEffect {
	int soundId;
	GameObjectHandle entity;
	int volume;
	int radius;
	int delay;
	public static Iterator iterator;

	@Override
	void reset(byte dummy) {
		// Nulling entity after removal makes a second reset or flush do nothing.
		if (this.entity != null) {
			this.entity.stopOrFade(50, (byte) -99);
			ArchiveHolder.emitters.removeEmitter(this.entity, 1457839158);
			this.entity = null;
		}
	}

	@Override
	public void onTick() {
		if (null != this.entity)
			this.entity.fadeOutAndStop(1263470215);
	}

	@Override
	public void apply(int value) {
		if (null != this.entity)
			this.entity.fadeOutAndStop(1263470215);
	}

	SoundEffect(Buffer stream) {
		super(stream);
		// Read order is a getShortLEF soundId, then bytes for delay, volume and radius. The
		// emitter is created only after all four are set.
		this.soundId = stream.getShortLEF((byte) 0) * -1181499737;
		this.delay = stream.getUByte(1260515483) * -250893427;
		this.volume = stream.getUByte(1332105712) * -1740563867;
		this.radius = stream.getUByte(1042553238) * 1449860025;
		this.entity = ArchiveHolder.emitters.createEmitter(RenderMode.DEFAULT_RENDER_MODE, this, 1149896983 * this.soundId, 1295547017 * this.radius, 971214661 * this.delay,
				ObjectType.DEFAULT_OBJECT_TYPE.getTypeKeyFor(1977048163), Texture.DEFAULT_TEXTURE,
				0.0F, 0.0F, null, 0, -1176303763 * this.volume, false, (byte) 118);
		if (this.entity != null)
			this.entity.fadeOutIfRunning((byte) 16);
	}

	@Override
	public void onStart() {
		if (null != this.entity)
			this.entity.fadeOutAndStop(1263470215);
	}

	@Override
	public void onStop() {
		if (null != this.entity)
			this.entity.fadeOutAndStop(1263470215);
	}

	@Override
	void flush() {
		if (this.entity != null) {
			this.entity.stopOrFade(50, (byte) -127);
			ArchiveHolder.emitters.removeEmitter(this.entity, 1277398617);
			this.entity = null;
		}
	}
	// Julian rule before 1582, Gregorian rule from then on.
	static final void isLeapYear(ScriptState state, short dummy) {
		int year = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		boolean result = false;
		// Negative years are shifted by one before the test, so year -1 counts as leap. From 1582
		// on, 1900 gives 0 and 2000 gives 1.
		if (year < 0) {
			result = 0 == (1 + year) % 4;
		} else if (year < 1582) {
			result = 0 == year % 4;
		} else if (year % 4 != 0) {
			result = false;
		} else if (0 != year % 100) {
			result = true;
		} else if (0 != year % 400) {
			result = false;
		} else {
			result = true;
		}
		// The result goes back on the int stack as 1 or 0.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = result ? 1 : 0;
	}
}
