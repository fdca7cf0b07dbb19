/*
 * Carries one slot number from a packet into a NamedPriorityTable. Every readMode variant reads
 * the same single getShortLEF value into level, so the mode never changes the layout, and all
 * three apply variants call updateEntry with it and a fixed -1 byte. Two static script helpers
 * share the class: a prayer-type lookup with a fallback, and a setter for a component's hidden
 * flag.
 */
package com.allabex;

public class IndexCommand extends TableEntryWriter {
	TaskQueue taskQueue;

	int level;

	@Override
	void readMode0(Buffer packet) {
		int i = packet.getShortLEF((byte) 0);
		// level is stored times 994857079 and each apply method multiplies it by -1494578873, so
		// the two factors must change together.
		level = i * 994857079;
	}

	@Override
	void readMode4(Buffer packet, int count) {
		int i = packet.getShortLEF((byte) 0);
		level = i * 994857079;
	}

	@Override
	void applyToTarget(NamedPriorityTable namedPriorityTable, int event) {
		namedPriorityTable.updateEntry(-1494578873 * level, (byte) -1);
	}

	@Override
	void readMode1(Buffer packet) {
		int i = packet.getShortLEF((byte) 0);
		level = i * 994857079;
	}

	IndexCommand(TaskQueue queue) {
		taskQueue = queue;
		// The starting value is -1 times the readers' write factor.
		level = -994857079;
	}

	@Override
	void readMode2(Buffer packet) {
		int i = packet.getShortLEF((byte) 0);
		level = i * 994857079;
	}

	@Override
	void readMode3(Buffer packet) {
		int i = packet.getShortLEF((byte) 0);
		level = i * 994857079;
	}

	@Override
	void readMode5(Buffer packet) {
		int i = packet.getShortLEF((byte) 0);
		level = i * 994857079;
	}

	@Override
	void applyToTargetAlt(NamedPriorityTable namedPriorityTable) {
		namedPriorityTable.updateEntry(-1494578873 * level, (byte) -1);
	}

	@Override
	void applyToTargetAlt2(NamedPriorityTable namedPriorityTable) {
		namedPriorityTable.updateEntry(-1494578873 * level, (byte) -1);
	}

	static PrayerType getPrayerType(int i, int i_8_) {
		PrayerType prayerType
				= ((PrayerType) ClanUtils.lookup
						(ISAACCipher.getValues((byte) -18), i, (byte) 58));
		// A failed lookup falls back to PrayerType.DEFAULT instead of returning null.
		if (null == prayerType)
			prayerType = PrayerType.DEFAULT;
		return prayerType;
	}

	static final void setHidden(ComponentNode node, ParamSet paramSet,
			ScriptState scriptState, int i) {
		// Only a popped value of exactly 1 hides the node; 0, 2 or any other value leaves it
		// visible.
		node.hidden = (scriptState.intStack
				[(scriptState.intStackSize -= 1573196861) * -177921259]) == 1;
		StringCipher.markWidgetVisible(node, 1495458456);
		// The refresh runs only when lastKeyHash scales back to -1 and the param set is inactive.
		if ((-981381797 * node.lastKeyHash) == -1
				&& !paramSet.active)
			ComponentRefresh.refresh(node.definitionId * -1411824739,
					(byte) -31);
	}
}
