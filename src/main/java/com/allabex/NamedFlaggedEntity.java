/*
 * Adds name and level data to FlaggedEntity. Each accessor returns the entity's own fields when
 * cachedLevel is non-zero, and otherwise reads the ClientScreenManager at
 * GzipDecompressor.entries[index]. All four name getters return the same value.
 */
package com.allabex;

public class NamedFlaggedEntity extends FlaggedEntity {
	public int sortKey = -999083003;
	String displayName;
	public String description;
	public int rank;
	/**
	 * While non-zero it switches the getters to displayName and to this value; while zero they
	 * read the shared entry.
	 */
	int cachedLevel;
	public String fallbackInfo;

	public String getDisplayName() {
		if (0 != cachedLevel * -185729561)
			return displayName;
		return getInfo((byte) 13).label;
	}

	ClientScreenManager getInfo(byte i) {
		return (GzipDecompressor.entries[113297557 * index]);
	}

	NamedFlaggedEntity() {
	}

	/**
	 * For example, when cachedLevel times its constant is 5, the method returns 5 without any
	 * lookup.
	 */
	public int getLevelValue(byte i) {
		if (0 != -185729561 * cachedLevel)
			return cachedLevel * -185729561;
		return (getInfo((byte) 16).value * -286116713);
	}

	ClientScreenManager getInfoDefault() {
		return (GzipDecompressor.entries[113297557 * index]);
	}

	public String getLabel(byte i) {
		if (0 != cachedLevel * -185729561)
			return displayName;
		return getInfo((byte) 125).label;
	}

	public String getDescriptionText() {
		if (0 != cachedLevel * -185729561)
			return displayName;
		return getInfo((byte) 26).label;
	}

	public String getShortName() {
		if (0 != cachedLevel * -185729561)
			return displayName;
		return getInfo((byte) 60).label;
	}

	ClientScreenManager getInfoFallback() {
		return (GzipDecompressor.entries[113297557 * index]);
	}

	/**
	 * Pushes the item count of settingsStore.itemSlots.
	 */
	static final void pushItemCount(ScriptState state, int i) {
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (CacheManager.settingsStore.itemSlots.getItemCount(-1636983481));
	}
}
