/*
 * A comparator over SoundTrack objects that orders by master volume, loudest first. compare and
 * the compareObjects methods delegate to compareByValue, and the other compareByValue methods
 * repeat the same rule. The equals-style methods defer to Object identity. A static helper sets a
 * component flag from the script stack.
 */
package com.allabex;

import java.util.Comparator;

/**
 * A raw Comparator, so comparing anything but SoundTrack throws ClassCastException at the cast.
 */
class Lookup implements Comparator {
	SoundSystem engine;
	static ClientVersion version;
	public static ParamSet[] params;
	public static int nextIndex;

	/**
	 * Returns 1 when track2 is louder, so sorts put it first. For example, volumes 0.5 and 0.8
	 * give 1. Equal volumes give 0, and so does a NaN, since both float tests are false.
	 */
	int compareByValueA(SoundTrack track1, SoundTrack track2) {
		float rate1 = track1.getMasterVolume((short) -2255);
		float rate2 = track2.getMasterVolume((short) -17721);
		if (rate2 > rate1)
			return 1;
		if (rate2 < rate1)
			return -1;
		return 0;
	}

	int compareByValue(SoundTrack track1, SoundTrack track2, int unused) {
		float rate1 = track1.getMasterVolume((short) -997);
		float rate2 = track2.getMasterVolume((short) -21379);
		if (rate2 > rate1)
			return 1;
		if (rate2 < rate1)
			return -1;
		return 0;
	}

	/**
	 * The ResourceManager is stored in a SoundSystem field, so it must be a SoundSystem.
	 */
	Lookup(ResourceManager engine) {
		this.engine = engine;
	}

	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}

	int compareByValueB(SoundTrack track1, SoundTrack track2) {
		float rate1 = track1.getMasterVolume((short) -29946);
		float rate2 = track2.getMasterVolume((short) -3725);
		if (rate2 > rate1)
			return 1;
		if (rate2 < rate1)
			return -1;
		return 0;
	}

	int compareByValueC(SoundTrack track1, SoundTrack track2) {
		float rate1 = track1.getMasterVolume((short) -17701);
		float rate2 = track2.getMasterVolume((short) -8117);
		if (rate2 > rate1)
			return 1;
		if (rate2 < rate1)
			return -1;
		return 0;
	}

	public boolean matchesIdentity(Object obj) {
		return super.equals(obj);
	}

	public int compareObjects(Object obj1, Object obj2) {
		return compareByValue((SoundTrack) obj1, (SoundTrack) obj2,
				-1966946397);
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		return compareByValue((SoundTrack) obj1, (SoundTrack) obj2,
				-1787446684);
	}

	public boolean matchesIdentityB(Object obj) {
		return super.equals(obj);
	}

	public int compareObjectsB(Object obj1, Object obj2) {
		return compareByValue((SoundTrack) obj1, (SoundTrack) obj2,
				-1389456565);
	}

	public boolean matchesIdentityC(Object obj) {
		return super.equals(obj);
	}

	public boolean matchesIdentityD(Object obj) {
		return super.equals(obj);
	}

	/**
	 * c.flag becomes true only when the popped int is exactly 1; any other value, such as 2,
	 * clears it. The component is then passed to markWidgetVisible. paramSet and intSize are
	 * unused.
	 */
	static final void setFlagFromStack(ComponentNode c, ParamSet paramSet,
			ScriptState state, int intSize) {
		c.flag = (state.intStack[(state.intStackSize -= 1573196861) * -177921259] == 1);
		StringCipher.markWidgetVisible(c, 1603478414);
	}
}
