/*
 * Holds one layer's frame state: cache entries for a primary and an optional secondary frame, plus
 * flag bits derived from them. All three load methods (loadFrame, loadFrameChecked, prepare) run
 * the same body. On the first call, each takes a frame value from the frames array, uses the part
 * above bit 16 to fetch an entry from the cache, and keeps the low 16 bits as the frame index; it
 * then sets the flags and marks the layer loaded. Later calls return true without redoing the work
 * until any of the four identical reset methods clears loaded, flags and both entries.
 */
package com.allabex;

public class ModelLayer {
	/**
	 * Set only when a load succeeds; while it is true, every load method returns true at once.
	 */
	boolean loaded;
	EntryLoader secondaryEntry;
	EntryLoader primaryEntry;
	/**
	 * Kept scaled; the load methods multiply it by -461399667 whenever they pass it on as a frame
	 * index.
	 */
	int primaryFrame;
	int secondIndex;
	/**
	 * Bit set built by the load methods; each update multiplies by -703003469, ORs in a bit, then
	 * multiplies by -999994757.
	 */
	int flags;

	final void reset() {
		loaded = false;
		flags = 0;
		secondaryEntry = null;
		primaryEntry = null;
	}

	final void resetWith(int i) {
		loaded = false;
		flags = 0;
		secondaryEntry = null;
		primaryEntry = null;
	}

	/**
	 * Returns false without setting loaded when primaryIndex is past the end of frames or no
	 * primary entry is found, so a later call tries again. Example: for a frame value 0x00030005,
	 * the entry for 3 is fetched and 5 is kept as the frame.
	 */
	final boolean loadFrame(DefinitionCache3_Sub2 cache, SequenceDefinition def, int primaryIndex, int secondaryIndex, int[] frames)
	{
		if (!loaded) {
			if (primaryIndex >= frames.length) {
				return false;
			}
			primaryFrame = frames[primaryIndex] * -1717677755;
			primaryEntry = cache.getSlotOverlay(primaryFrame * -461399667 >> 16, 1002812496);
			primaryFrame = (primaryFrame * -461399667 & 0xFFFF) * -1717677755;

			if (primaryEntry != null) {
				// The secondary frame is used only when the definition asks for it and
				// secondaryIndex is neither -1 nor past the end; otherwise secondaryEntry keeps
				// whatever value it had, which is null after a reset.
				if (def.hasSecondaryFrame && -1 != secondaryIndex && secondaryIndex < frames.length) {
					secondIndex = frames[secondaryIndex] * -1118939173;
					secondaryEntry = cache.getSlotOverlay(secondIndex * 1744161875 >> 16, 1833339310);
					secondIndex = -1118939173 * (secondIndex * 1744161875 & 0xFFFF);
				}

				// 0x200 depends only on the definition; 0x80, 0x100 and 0x400 are set when either
				// entry reports the matching state for its own frame index.
				if (def.hasExtendedFlags) {
					flags = (flags * -703003469 | 0x200) * -999994757;
				}

				if (primaryEntry.isEntryLoaded(primaryFrame * -461399667, -92442783)) {
					flags = (flags * -703003469 | 0x80) * -999994757;
				}

				if (primaryEntry.isEntryVisible(primaryFrame * -461399667, 1428400894)) {
					flags = (flags * -703003469 | 0x100) * -999994757;
				}

				if (primaryEntry.isEntryReadyFor(primaryFrame * -461399667, (byte) -33)) {
					flags = (flags * -703003469 | 0x400) * -999994757;
				}

				if (secondaryEntry != null) {
					if (secondaryEntry.isEntryLoaded(secondIndex * 1744161875, -93988314)) {
						flags = (flags * -703003469 | 0x80) * -999994757;
					}

					if (secondaryEntry.isEntryVisible(secondIndex * 1744161875, 326309537)) {
						flags = (flags * -703003469 | 0x100) * -999994757;
					}

					if (secondaryEntry.isEntryReadyFor(secondIndex * 1744161875, (byte) -32)) {
						flags = (flags * -703003469 | 0x400) * -999994757;
					}
				}

				// 0x20 is set on every successful load, after the entry-derived bits.
				flags = (flags * -703003469 | 0x20) * -999994757;
				loaded = true;
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * Same steps and results as loadFrame; only the extra arguments passed to the cache and entry
	 * calls differ.
	 */
	final boolean loadFrameChecked(DefinitionCache3_Sub2 cache, SequenceDefinition def, int primaryIndex, int secondaryIndex, int[] frames) {
		if (!loaded) {
			if (primaryIndex >= frames.length) {
				return false;
			}
			primaryFrame = frames[primaryIndex] * -1717677755;
			primaryEntry = cache.getSlotOverlay(primaryFrame * -461399667 >> 16, -228492780);
			primaryFrame = (primaryFrame * -461399667 & 0xFFFF) * -1717677755;

			if (primaryEntry != null) {
				if (def.hasSecondaryFrame && -1 != secondaryIndex && secondaryIndex < frames.length) {
					secondIndex = frames[secondaryIndex] * -1118939173;
					secondaryEntry = cache.getSlotOverlay(secondIndex * 1744161875 >> 16, 1089802503);
					secondIndex = -1118939173 * (secondIndex * 1744161875 & 0xFFFF);
				}

				if (def.hasExtendedFlags) {
					flags = (flags * -703003469 | 0x200) * -999994757;
				}

				if (primaryEntry.isEntryLoaded(primaryFrame * -461399667, -288874877)) {
					flags = (flags * -703003469 | 0x80) * -999994757;
				}

				if (primaryEntry.isEntryVisible(primaryFrame * -461399667, -1092373944)) {
					flags = (flags * -703003469 | 0x100) * -999994757;
				}

				if (primaryEntry.isEntryReadyFor(primaryFrame * -461399667, (byte) -105)) {
					flags = (flags * -703003469 | 0x400) * -999994757;
				}

				if (secondaryEntry != null) {
					if (secondaryEntry.isEntryLoaded(secondIndex * 1744161875, 1308122560)) {
						flags = (flags * -703003469 | 0x80) * -999994757;
					}

					if (secondaryEntry.isEntryVisible(secondIndex * 1744161875, -929945537)) {
						flags = (flags * -703003469 | 0x100) * -999994757;
					}

					if (secondaryEntry.isEntryReadyFor(secondIndex * 1744161875, (byte) -93)) {
						flags = (flags * -703003469 | 0x400) * -999994757;
					}
				}

				flags = (flags * -703003469 | 0x20) * -999994757;
				loaded = true;
				return true;
			}
			return false;
		}
		return true;
	}

	final void clearState() {
		loaded = false;
		flags = 0;
		secondaryEntry = null;
		primaryEntry = null;
	}

	/**
	 * Same steps and results as loadFrame; the byte parameter is not read.
	 */
	final boolean prepare(DefinitionCache3_Sub2 cache, SequenceDefinition def, int primaryIndex, int secondaryIndex, int[] frames,
	                              byte b)
	{
		if (!loaded) {
			if (primaryIndex >= frames.length) {
				return false;
			}
			primaryFrame = frames[primaryIndex] * -1717677755;
			primaryEntry = cache.getSlotOverlay(primaryFrame * -461399667 >> 16, 567034428);
			primaryFrame = (primaryFrame * -461399667 & 0xFFFF) * -1717677755;

			if (primaryEntry != null) {
				if (def.hasSecondaryFrame && -1 != secondaryIndex && secondaryIndex < frames.length) {
					secondIndex = frames[secondaryIndex] * -1118939173;
					secondaryEntry = cache.getSlotOverlay(secondIndex * 1744161875 >> 16, 1138825799);
					secondIndex = -1118939173 * (secondIndex * 1744161875 & 0xFFFF);
				}

				if (def.hasExtendedFlags) {
					flags = (flags * -703003469 | 0x200) * -999994757;
				}

				if (primaryEntry.isEntryLoaded(primaryFrame * -461399667, 1054407379)) {
					flags = (flags * -703003469 | 0x80) * -999994757;
				}

				if (primaryEntry.isEntryVisible(primaryFrame * -461399667, 275815485)) {
					flags = (flags * -703003469 | 0x100) * -999994757;
				}

				if (primaryEntry.isEntryReadyFor(primaryFrame * -461399667, (byte) -65)) {
					flags = (flags * -703003469 | 0x400) * -999994757;
				}

				if (secondaryEntry != null) {
					if (secondaryEntry.isEntryLoaded(secondIndex * 1744161875, 622039390)) {
						flags = (flags * -703003469 | 0x80) * -999994757;
					}

					if (secondaryEntry.isEntryVisible(secondIndex * 1744161875, 554839494)) {
						flags = (flags * -703003469 | 0x100) * -999994757;
					}

					if (secondaryEntry.isEntryReadyFor(secondIndex * 1744161875, (byte) -3)) {
						flags = (flags * -703003469 | 0x400) * -999994757;
					}
				}

				flags = (flags * -703003469 | 0x20) * -999994757;
				loaded = true;
				return true;
			}
			return false;
		}
		return true;
	}

	final void resetState() {
		loaded = false;
		flags = 0;
		secondaryEntry = null;
		primaryEntry = null;
	}

	ModelLayer() {
		loaded = false;
	}


	static final void pushUrlScheme(ScriptState state, int i) {
		int widgetId = state.intStack[-177921259 * (state.intStackSize -= 1573196861)];
		// An absent entry and a null text both push an empty string, so the object stack always
		// grows by one.
		if (Lookup.params[widgetId] == null) {
			state.objectStack[717743163 * (state.objectStackSize += 489510131) - 1] = "";
		} else {
			String component = Lookup.params[widgetId].frames[0].text;
			if (component == null) {
				state.objectStack[717743163 * (state.objectStackSize += 489510131) - 1] = "";
			} else {
				// Keeps the text before the first colon, so "abc:def" pushes "abc"; text with no
				// colon makes indexOf return -1 and substring throw.
				state.objectStack[717743163 * (state.objectStackSize += 489510131) - 1] = component.substring(0,
						component.indexOf(':'));
			}
		}
	}

	static final void pushIsLinux(ScriptState state, int i) {
		// The comparison is case-sensitive, so only a lowercase "linux" prefix pushes 1.
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = SystemInfo.osName.startsWith("linux") ? 1
				: 0;
	}

	static final void executeComponentScript(ScriptState state, int i) {
		// Uses the component of the secondary bounds when useSecondary is set, otherwise that of
		// the primary bounds.
		BlendMode3.runWithStackArgs((state.useSecondary ? state.secondaryBounds : state.primaryBounds).component, state, (short) -204);
	}

}
