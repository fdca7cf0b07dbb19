/*
 * Decodes a definition from an opcode stream: each unsigned byte read is an opcode, 0 ends the
 * stream, and any other value goes to a handler that reads that opcode's payload into the fields.
 * Opcodes 1 to 7 are recognised, and opcodes 6 and 7 carry no payload. The file also holds a
 * linked-list insert and a script handler that compares a string against a label.
 */
package com.allabex;

public class ObjectDefinition2
{
	/**
	 * Default model value. When opcode 1 reads 65535, the field is set back to this same starting
	 * value.
	 */
	public int modelId = -1634472077;
	public int scale = 1880656320;
	public int rotation;
	public int ambient;
	public int contrast;
	public boolean flagOpcode6;
	public boolean flagOpcode7;
	static final int ZERO = 0;
	
	void decodeLoop(Buffer packet, int defId)
	{
		while (true) {
			int opcode = packet.getUByte(2146862897);
			if (0 == opcode)
				break;
			decodeOpcode(packet, opcode, defId, 88245882);
		}
	}
	
	void decodeLoopAlt(Buffer packet, int defId)
	{
		while (true) {
			int opcode = packet.getUByte(1741126216);
			if (0 == opcode)
				break;
			decodeOpcode(packet, opcode, defId, 1415066705);
		}
	}
	
	/**
	 * Opcode 1 reads one short into modelId, opcode 2 reads two shorts into scale and rotation,
	 * and opcodes 4 and 5 read one unsigned byte each. The order of reads within an opcode must
	 * match the stream layout, or every following opcode is misread.
	 */
	void decodeOpcode(Buffer packet, int opcode, int defId, int dummy)
	{
		if (1 == opcode) {
			modelId = packet.getShortLEF((byte) 0) * 1634472077;
			if (-567004603 * modelId == 65535)
				modelId = -1634472077;
		} else if (2 == opcode) {
			// Weird - seems to be +1
			scale = 29385255 * (packet.getShortLEF((byte) 0) + 1);
			rotation = 1654110555 * (packet.getShortLEF((byte) 0) + 1);
		} else if (opcode == 3)
			packet.getRawByte((byte) 33);
		else if (4 == opcode)
			ambient = 1362151385 * packet.getUByte(1050986279);
		else if (5 == opcode)
			contrast = 635792543 * packet.getUByte(1076915367);
		else if (opcode == 6)
			flagOpcode6 = true;
		else if (7 == opcode)
			flagOpcode7 = true;
	}
	
	/**
	 * Same field mapping as decodeOpcode; the decode loops in this file all call decodeOpcode
	 * instead.
	 */
	void decodeOpcodeV2(Buffer packet, int opcode, int defId)
	{
		if (1 == opcode) {
			modelId = packet.getShortLEF((byte) 0) * 1634472077;
			if (-567004603 * modelId == 65535)
				modelId = -1634472077;
		} else if (2 == opcode) {
			// Weird - seems to be +1
			scale = 29385255 * (packet.getShortLEF((byte) 0) + 1);
			rotation = 1654110555 * (packet.getShortLEF((byte) 0) + 1);
		} else if (opcode == 3)
			packet.getRawByte((byte) 62);
		else if (4 == opcode)
			ambient = 1362151385 * packet.getUByte(859766899);
		else if (5 == opcode)
			contrast = 635792543 * packet.getUByte(1509509504);
		else if (opcode == 6)
			flagOpcode6 = true;
		else if (7 == opcode)
			flagOpcode7 = true;
	}
	
	/**
	 * Called by ClientApplet.getDefinition. It reads opcodes until a 0 byte, and the index
	 * argument is passed along to each opcode handler.
	 */
	void decodeFromStream(Buffer packet, int i, int dummy)
	{
		while (true) {
			int opcode = packet.getUByte(1124524919);
			if (0 == opcode)
				break;
			decodeOpcode(packet, opcode, i, 1757049255);
		}
	}
	
	void decodeOpcodeVariant(Buffer packet, int opcode, int defId)
	{
		if (1 == opcode) {
			modelId = packet.getShortLEF((byte) 0) * 1634472077;
			if (-567004603 * modelId == 65535)
				modelId = -1634472077;
		} else if (2 == opcode) {
			// Weird - seems to be +1
			scale = 29385255 * (packet.getShortLEF((byte) 0) + 1);
			rotation = 1654110555 * (packet.getShortLEF((byte) 0) + 1);
		} else if (opcode == 3)
			packet.getRawByte((byte) 96);
		else if (4 == opcode)
			ambient = 1362151385 * packet.getUByte(821810507);
		else if (5 == opcode)
			contrast = 635792543 * packet.getUByte(921358273);
		else if (opcode == 6)
			flagOpcode6 = true;
		else if (7 == opcode)
			flagOpcode7 = true;
	}
	
	void decodeOpcodeVariant2(Buffer packet, int opcode, int defId)
	{
		if (1 == opcode) {
			modelId = packet.getShortLEF((byte) 0) * 1634472077;
			if (-567004603 * modelId == 65535)
				modelId = -1634472077;
		} else if (2 == opcode) {
			// Weird - seems to be +1
			scale = 29385255 * (packet.getShortLEF((byte) 0) + 1);
			rotation = 1654110555 * (packet.getShortLEF((byte) 0) + 1);
		} else if (opcode == 3)
			packet.getRawByte((byte) -40);
		else if (4 == opcode)
			ambient = 1362151385 * packet.getUByte(750982894);
		else if (5 == opcode)
			contrast = 635792543 * packet.getUByte(1358848358);
		else if (opcode == 6)
			flagOpcode6 = true;
		else if (7 == opcode)
			flagOpcode7 = true;
	}
	
	ObjectDefinition2()
	{
		// These assignments overwrite the declared defaults and are the values a definition keeps
		// when its stream holds no opcodes.
		rotation = -1511106880;
		ambient = -1570664526;
		contrast = 635792543;
		flagOpcode6 = false;
		flagOpcode7 = false;
	}
	
	// Links toReplace into the list directly before replacement.
	public static void replaceNode(LinkedNode toReplace
			, LinkedNode replacement, int i)
	{
		// An already-linked node is unlinked first so its old neighbours stay consistent.
		// replacement must already be in a list, because its previous node is dereferenced and
		// relinked.
		if (toReplace.previous != null)
			toReplace.unlinkWithArg(602240707);
		toReplace.previous
				= replacement.previous;
		toReplace.next = replacement;
		toReplace.previous.next = toReplace;
		toReplace.next.previous = toReplace;
	}
	
	static final void pushStringMatches(ScriptState script, byte i)
	{
		String string
				= ((String)
				   script.objectStack[(script.objectStackSize -= 489510131)
						   									  * 717743163]);
		// Takes one string and pushes 1 if it equals the label ignoring case, else 0. A null
		// label, or a null popped string, gives 0.
		if (null != ToneOscillator.label
				&& ToneOscillator.label.equalsIgnoreCase(string))
			script.intStack[(script.intStackSize += 1573196861)
					* -177921259 - 1]
				= 1;
		else
			script.intStack[(script.intStackSize += 1573196861)
					* -177921259 - 1]
				= 0;
	}
}
