/*
 * Reads an optional long key and a possibly null string from a packet and adds them as a keyed
 * entry with priority 0 to a NamedPriorityTable through addKeyedEntry. Every readMode variant
 * parses the same way, and every apply variant makes the same call. A static helper queues a
 * pending change of type 6 for id i and records a scaled value on it.
 */
package com.allabex;

public class KeyedStringCommand extends TableEntryWriter {
	long key;

	String label;

	TaskQueue taskQueue;

	// A leading 255 byte means no key follows; otherwise the byte is part of the key.
	@Override
	void readMode5(Buffer packet) {
		int val = packet.getUByte(668670099);
		if (val != 255) {
			// Stepping position back lets getLongMixed2 read the peeked byte again as the first
			// byte of the key.
			packet.position -= 1559713579;
			long readKey = (packet.getLongMixed2(-1613675617)
					* -4033157095994868067L);
			key = readKey;
		}
		// When the leading byte is 255 the key field is not reset, so it keeps the constructor's
		// value or the key from an earlier read.
		String string = packet.getStringNullable((byte) 4);
		label = string;
	}

	@Override
	void readMode1(Buffer packet) {
		int val = packet.getUByte(500039374);
		if (val != 255) {
			packet.position -= 1559713579;
			long readKey = (packet.getLongMixed2(-1613675617)
					* -4033157095994868067L);
			key = readKey;
		}
		String string = packet.getStringNullable((byte) 4);
		label = string;
	}

	@Override
	void applyToTarget(NamedPriorityTable namedPriorityTable, int event) {
		namedPriorityTable.addKeyedEntry((5589643342134065077L * key),
				label, 0, 1347696956);
	}

	KeyedStringCommand(TaskQueue queue) {
		taskQueue = queue;
		// This is -1 times the readers' write factor; apply methods multiply key by
		// 5589643342134065077L.
		key = 4033157095994868067L;
		label = null;
	}

	@Override
	void readMode3(Buffer packet) {
		int val = packet.getUByte(1953779413);
		if (val != 255) {
			packet.position -= 1559713579;
			long readKey = (packet.getLongMixed2(-1613675617)
					* -4033157095994868067L);
			key = readKey;
		}
		String string = packet.getStringNullable((byte) 4);
		label = string;
	}

	@Override
	void readMode2(Buffer packet) {
		int val = packet.getUByte(1779408804);
		if (val != 255) {
			packet.position -= 1559713579;
			long readKey = (packet.getLongMixed2(-1613675617)
					* -4033157095994868067L);
			key = readKey;
		}
		String string = packet.getStringNullable((byte) 4);
		label = string;
	}

	@Override
	void readMode0(Buffer packet) {
		int val = packet.getUByte(1212658044);
		if (val != 255) {
			packet.position -= 1559713579;
			long readKey = (packet.getLongMixed2(-1613675617)
					* -4033157095994868067L);
			key = readKey;
		}
		String string = packet.getStringNullable((byte) 4);
		label = string;
	}

	@Override
	void readMode4(Buffer packet, int count) {
		int val = packet.getUByte(660034962);
		if (val != 255) {
			packet.position -= 1559713579;
			long readKey = (packet.getLongMixed2(-1613675617)
					* -4033157095994868067L);
			key = readKey;
		}
		String string = packet.getStringNullable((byte) 4);
		label = string;
	}

	@Override
	void applyToTargetAlt(NamedPriorityTable namedPriorityTable) {
		namedPriorityTable.addKeyedEntry((5589643342134065077L * key),
				label, 0, 1347696956);
	}

	@Override
	void applyToTargetAlt2(NamedPriorityTable namedPriorityTable) {
		namedPriorityTable.addKeyedEntry((5589643342134065077L * key),
				label, 0, 1347696956);
	}

	static void setPendingValue(int i, int value, int i_17_) {
		// findOrCreate returns the existing change for type 6 and id i when one exists, so
		// repeated calls update one record instead of adding another.
		PendingChange pendingUpdate = PendingChange.findOrCreate(6, i);
		pendingUpdate.refreshQueued((short) 256);
		// The value is stored scaled by 1884626057 after the refresh is queued; the third argument
		// is unused.
		pendingUpdate.value1 = 1884626057 * value;
	}
}
