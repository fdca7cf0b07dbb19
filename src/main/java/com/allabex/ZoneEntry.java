/*
 * A zone record with type, label, origin, size and flags, plus an opcode test and a pass over the
 * active voice groups.
 */
package com.allabex;

import java.util.List;

public class ZoneEntry extends LinkNode {

	int typeId;
	String label;
	int originX;
	int originY;
	int sizeW;
	int sizeH;
	int flags;

	ZoneEntry() {
	}

	static boolean isSpecialOpcode(int opcode, byte fillerByte) {
		// True for exactly seven opcodes; fillerByte plays no part.
		return 59 == opcode || 2 == opcode || 8 == opcode || 17 == opcode
				|| 15 == opcode || 16 == opcode || 58 == opcode;
	}

	public static void notifyListeners(CollisionMap collisionMap,
			AbstractRenderer2 renderContext, int byteFlag) {
		// Only looping groups receive writeVoices, and byteFlag is not used.
		for (VoiceGroup voiceGroup : (List<VoiceGroup>) SlotCache2.activeList) {
			if (voiceGroup.looping) {
				voiceGroup.writeVoices(collisionMap, renderContext);
			}
		}
	}

}
