/*
 * Reads an int index and a length-prefixed string from a packet and stores the string at that
 * index of a NamedPriorityTable through putStringValue. Every readMode variant reads the same two
 * fields in the same order, and the three apply variants differ only in their last argument.
 */
package com.allabex;

public class IndexedStringCommand extends TableEntryWriter {
	TaskQueue taskQueue;

	String text;

	int index;

	@Override
	void readMode1(Buffer packet) {
		// The int must come before the string; the index is stored times 532241675 and the apply
		// methods multiply it by -493713757.
		int source = packet.getIntValue((byte) -51) * 532241675;
		String string = packet.readLengthPrefixedString(1436554602);
		index = source;
		text = string;
	}

	@Override
	void readMode4(Buffer packet, int count) {
		int source = packet.getIntValue((byte) 40) * 532241675;
		String string = packet.readLengthPrefixedString(-668463989);
		index = source;
		text = string;
	}

	@Override
	void applyToTarget(NamedPriorityTable namedPriorityTable, int event) {
		namedPriorityTable.putStringValue(-493713757 * index, text, 666579555);
	}

	@Override
	void applyToTargetAlt(NamedPriorityTable namedPriorityTable) {
		namedPriorityTable.putStringValue(-493713757 * index, text, 744089904);
	}

	@Override
	void readMode3(Buffer packet) {
		int source = packet.getIntValue((byte) 28) * 532241675;
		String string = packet.readLengthPrefixedString(7146380);
		index = source;
		text = string;
	}

	@Override
	void readMode2(Buffer packet) {
		int source = packet.getIntValue((byte) 77) * 532241675;
		String string = packet.readLengthPrefixedString(562727664);
		index = source;
		text = string;
	}

	@Override
	void readMode0(Buffer packet) {
		int source = packet.getIntValue((byte) 86) * 532241675;
		String string = packet.readLengthPrefixedString(-60736226);
		index = source;
		text = string;
	}

	@Override
	void readMode5(Buffer packet) {
		int source = packet.getIntValue((byte) 26) * 532241675;
		String string = packet.readLengthPrefixedString(53595521);
		index = source;
		text = string;
	}

	IndexedStringCommand(TaskQueue queue) {
		// index and text are left at Java defaults, 0 and null, so applying before any read passes
		// a null string.
		taskQueue = queue;
	}

	@Override
	void applyToTargetAlt2(NamedPriorityTable namedPriorityTable) {
		namedPriorityTable.putStringValue(-493713757 * index, text, 302899485);
	}
}
