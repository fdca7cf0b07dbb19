/*
 * Holds one entry: a position, several strings, a level, a SceneFlag, a timestamp from SyncedClock
 * and a slot from SlotKind.nextCounter. reinitialize lets an existing object be reused, refreshing
 * every field including slot and timestamp. The numeric fields are stored multiplied by fixed
 * constants, so their raw values differ from the numbers passed in.
 */
package com.allabex;

public class TimestampedEntry extends DualNode {

	public SceneFlag sceneFlag;
	public long timestamp;
	public int originX;
	public int originY;
	public String description;
	public String hint;
	public String url;
	public String tag;
	public int level;
	/**
	 * The field initializer runs before the constructor body, so every new entry takes a slot at
	 * creation.
	 */
	public int slot = SlotKind.nextCounter(-349136615) * 1539358043;
	public String name;

	TimestampedEntry(int x, int y, String name, String description, String hint, String url, int level, String tag, SceneFlag sceneflag) {
		// Creation time, scaled by a fixed multiplier before it is stored.
		timestamp = SyncedClock.currentTimeMillisSyncedAlt(-2134917733) * -4194185054297337449L;
		originX = x * 717920385;
		originY = y * 1032769513;
		this.name = name;
		this.description = description;
		this.hint = hint;
		this.url = url;
		this.level = level * -1141826945;
		this.tag = tag;
		sceneFlag = sceneflag;
	}

	// Refills this entry with new values and takes a fresh slot and timestamp
	void reinitialize(int x, int y, String name, String description, String hint, String url, int level, String tag, SceneFlag sceneflag, byte dummy) {
		// Reuse must take a new slot here, because the field initializer runs only at
		// construction.
		slot = SlotKind.nextCounter(-1212925243) * 1539358043;
		timestamp = SyncedClock.currentTimeMillisSyncedAlt(-2093163504) * -4194185054297337449L;
		originX = x * 717920385;
		originY = y * 1032769513;
		this.name = name;
		this.description = description;
		this.hint = hint;
		this.url = url;
		this.level = level * -1141826945;
		this.tag = tag;
		sceneFlag = sceneflag;
	}
}
