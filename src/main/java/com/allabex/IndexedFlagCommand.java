/*
 * Reads a slot number and a flag byte from a packet and applies the flag at that slot of a
 * NamedPriorityTable through setBoolIfChanged. Every readMode variant reads the same two fields in
 * the same order, and the three apply variants differ only in the last byte argument.
 */
package com.allabex;

public class IndexedFlagCommand extends TableEntryWriter {
	boolean flag;

	int index;

	TaskQueue taskQueue;

	@Override
	void readMode5(Buffer packet) {
		int slot = packet.getShortLEF((byte) 0);
		// The slot is stored times 861137311; apply methods multiply by -2005077409, so both
		// factors go together.
		index = slot * 861137311;
		// Only an unsigned byte of exactly 1 gives true; 0, 2 or 255 all give false.
		flag = packet.getUByte(758380946) == 1;
	}

	@Override
	void readMode4(Buffer packet, int count) {
		int slot = packet.getShortLEF((byte) 0);
		index = slot * 861137311;
		flag = packet.getUByte(2005336437) == 1;
	}

	@Override
	void applyToTarget(NamedPriorityTable namedPriorityTable, int event) {
		namedPriorityTable.setBoolIfChanged((index * -2005077409), flag,
				(byte) -32);
	}

	@Override
	void readMode1(Buffer packet) {
		int slot = packet.getShortLEF((byte) 0);
		index = slot * 861137311;
		flag = packet.getUByte(1548761372) == 1;
	}

	@Override
	void readMode2(Buffer packet) {
		int slot = packet.getShortLEF((byte) 0);
		index = slot * 861137311;
		flag = packet.getUByte(1338205672) == 1;
	}

	@Override
	void readMode3(Buffer packet) {
		int slot = packet.getShortLEF((byte) 0);
		index = slot * 861137311;
		flag = packet.getUByte(1601878592) == 1;
	}

	@Override
	void readMode0(Buffer packet) {
		int slot = packet.getShortLEF((byte) 0);
		index = slot * 861137311;
		flag = packet.getUByte(1585341600) == 1;
	}

	IndexedFlagCommand(TaskQueue queue) {
		taskQueue = queue;
		// This is -1 times the readers' write factor.
		index = -861137311;
	}

	@Override
	void applyToTargetAlt(NamedPriorityTable namedPriorityTable) {
		namedPriorityTable.setBoolIfChanged((index * -2005077409), flag,
				(byte) 6);
	}

	@Override
	void applyToTargetAlt2(NamedPriorityTable namedPriorityTable) {
		namedPriorityTable.setBoolIfChanged((index * -2005077409), flag,
				(byte) -66);
	}
}
