/*
 * Reads an optional long key, a possibly null label and a short priority from a packet and adds
 * them as a keyed entry to a NamedPriorityTable through addKeyedEntry. Every readMode variant
 * reads these three fields in this order, and every apply variant makes the same call. Two static
 * script helpers read an object definition from a shared list: one pushes a chosen option string,
 * the other pushes an ambient sound range.
 */
package com.allabex;

public class PriorityEntryCommand extends TableEntryWriter {
	int priority;

	String label;

	long key;

	TaskQueue taskQueue;

	@Override
	void applyToTargetAlt(NamedPriorityTable namedPriorityTable) {
		// The key is scaled back by 6970760706414547419L and the priority by -1281227321, the
		// partners of the factors used in the readers.
		namedPriorityTable.addKeyedEntry((6970760706414547419L * key),
				label, (priority * -1281227321), 1347696956);
	}

	// A leading 255 byte means no key follows; otherwise the byte is part of the key.
	@Override
	void readMode4(Buffer packet, int count) {
		int val = packet.getUByte(1009622050);
		if (val != 255) {
			// Stepping back one byte lets getLongMixed2 reread the peeked byte as part of the key.
			packet.position -= 1559713579;
			long readKey = (packet.getLongMixed2(-1613675617)
					* -3346364425776102829L);
			// After a 255 byte the key is left as it was, not cleared.
			key = readKey;
		}
		String string = packet.getStringNullable((byte) 4);
		label = string;
		// The priority short follows the label, so the label must be read completely before this
		// read.
		int readPriority = packet.getShortLEF((byte) 0);
		priority = readPriority * -1163121673;
	}

	PriorityEntryCommand(TaskQueue queue) {
		taskQueue = queue;
		// The starting key is -1 times the readers' write factor.
		key = 3346364425776102829L;
		label = null;
		priority = 0;
	}

	@Override
	void applyToTargetAlt2(NamedPriorityTable namedPriorityTable) {
		namedPriorityTable.addKeyedEntry((6970760706414547419L * key),
				label, (priority * -1281227321), 1347696956);
	}

	@Override
	void readMode0(Buffer packet) {
		int val = packet.getUByte(734579500);
		if (val != 255) {
			packet.position -= 1559713579;
			long readKey = (packet.getLongMixed2(-1613675617)
					* -3346364425776102829L);
			key = readKey;
		}
		String string = packet.getStringNullable((byte) 4);
		label = string;
		int readPriority = packet.getShortLEF((byte) 0);
		priority = readPriority * -1163121673;
	}

	@Override
	void readMode1(Buffer packet) {
		int val = packet.getUByte(2090633776);
		if (val != 255) {
			packet.position -= 1559713579;
			long readKey = (packet.getLongMixed2(-1613675617)
					* -3346364425776102829L);
			key = readKey;
		}
		String string = packet.getStringNullable((byte) 4);
		label = string;
		int readPriority = packet.getShortLEF((byte) 0);
		priority = readPriority * -1163121673;
	}

	@Override
	void readMode2(Buffer packet) {
		int val = packet.getUByte(2081434467);
		if (val != 255) {
			packet.position -= 1559713579;
			long readKey = (packet.getLongMixed2(-1613675617)
					* -3346364425776102829L);
			key = readKey;
		}
		String string = packet.getStringNullable((byte) 4);
		label = string;
		int readPriority = packet.getShortLEF((byte) 0);
		priority = readPriority * -1163121673;
	}

	@Override
	void readMode3(Buffer packet) {
		int val = packet.getUByte(477178188);
		if (val != 255) {
			packet.position -= 1559713579;
			long readKey = (packet.getLongMixed2(-1613675617)
					* -3346364425776102829L);
			key = readKey;
		}
		String string = packet.getStringNullable((byte) 4);
		label = string;
		int readPriority = packet.getShortLEF((byte) 0);
		priority = readPriority * -1163121673;
	}

	@Override
	void applyToTarget(NamedPriorityTable namedPriorityTable, int event) {
		namedPriorityTable.addKeyedEntry((6970760706414547419L * key),
				label, (priority * -1281227321), 1347696956);
	}

	@Override
	void readMode5(Buffer packet) {
		int val = packet.getUByte(2113175616);
		if (val != 255) {
			packet.position -= 1559713579;
			long readKey = (packet.getLongMixed2(-1613675617)
					* -3346364425776102829L);
			key = readKey;
		}
		String string = packet.getStringNullable((byte) 4);
		label = string;
		int readPriority = packet.getShortLEF((byte) 0);
		priority = readPriority * -1163121673;
	}

	// Pops an object id and a 1-based option slot, pushes that option or "".
	static final void pushOption(ScriptState scriptState, int i) {
		scriptState.intStackSize -= -1148573574;
		// The object id sits at the lower of the two popped slots and the option slot sits just
		// above it.
		int objectId = (scriptState.intStack
				[-177921259 * scriptState.intStackSize]);
		int slot = (scriptState.intStack
				[scriptState.intStackSize * -177921259 + 1]);
		ObjectDefinition definition
				= ((ObjectDefinition) QuestList.interfaceDefinitionList.get
						(objectId, (byte) 42));
		// The slot maps to options[slot - 1], so slot 3 yields options[2]; a slot of 0 or 6, or a
		// null option, pushes the empty string instead.
		if (slot >= 1 && slot <= 5 && null != definition.options
				[slot - 1])
			scriptState.objectStack
					[(scriptState.objectStackSize += 489510131) * 717743163 - 1]
					= definition.options[slot - 1];
		else
			scriptState.objectStack
					[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = "";
	}

	static final void pushAmbientSoundRange(ScriptState scriptState, int i) {
		// Pops the object id and pushes the definition's ambientSoundRange, stored times
		// 1622021001, in its place on the int stack.
		int objectId = (scriptState.intStack
				[(scriptState.intStackSize -= 1573196861) * -177921259]);
		scriptState.intStack
				[(scriptState.intStackSize += 1573196861) * -177921259 - 1]
				= ((ObjectDefinition) QuestList.interfaceDefinitionList.get
					(objectId, (byte) 78)).ambientSoundRange * 1622021001;
	}
}
