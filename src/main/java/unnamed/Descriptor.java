/*
 * Record of a keyed entry with a title, description, counters, flags and two long times. Ints and
 * longs are stored multiplied by constants in the constructor, and the getters read the longs back
 * with a second multiplier.
 */
package unnamed;

public class Descriptor extends LinkNode3 {

	final boolean visible;
	final int slot;
	final int index;
	final String title;
	final long duration;
	final long expiry;
	final int count;
	final boolean locked;
	final boolean shared;
	final String key;
	final int group;
	int position;
	String description;

	Descriptor(String key, String title, int index, int position, int slot, long duration, int group, int count, boolean locked, boolean shared, long expiry, boolean visible) {
		this.title = title;
		this.key = key;
		this.index = -1472688559 * index;
		this.position = 1726408463 * position;
		this.slot = -1349331707 * slot;
		this.duration = duration * -8261786862588966445L;
		this.group = -338576193 * group;
		this.count = -969389917 * count;
		this.locked = locked;
		this.shared = shared;
		this.expiry = expiry * 8533881442944530633L;
		this.visible = visible;
	}

	/**
	 * getDuration and getDurationAlt return the same product, as do the two expiry getters; the
	 * int argument is ignored.
	 */
	public long getDuration(int unused) {
		return -5094298720498157989L * duration;
	}

	public long getDurationAlt() {
		return duration * -5094298720498157989L;
	}

	public long getExpiry(int unused) {
		return -9067704772717452935L * expiry;
	}

	public long getExpiryAlt() {
		return -9067704772717452935L * expiry;
	}
}
