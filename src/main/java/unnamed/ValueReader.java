/*
 * Reads a value from the hub's script, giving -1 when the script is FieldType.NONE. Every read
 * method follows this pattern and differs only in the number it passes to getValue. sendLogout
 * builds a packet with ScriptOpcode2.opcode34 and no body and hands it to
 * client.outgoing.accountSlot.
 */
package unnamed;

final class ValueReader extends ScriptKeys {
	@Override
	Object readSlotC(ClientHub hub) {
		// On the NONE path, -1 is returned as a boxed Integer.
		return hub.script == FieldType.NONE ? -1 : hub.script.getValue(108052998);
	}

	@Override
	Object resolveFromState(ClientHub hub, int dummy) {
		try {
			return hub.script == FieldType.NONE ? -1 : hub.script.getValue(-1781343723);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aiu.g(" + ')');
		}
	}

	@Override
	Object readSlotB(ClientHub hub) {
		return hub.script == FieldType.NONE ? -1 : hub.script.getValue(249351618);
	}

	@Override
	Object readSlotA(ClientHub hub) {
		return hub.script == FieldType.NONE ? -1 : hub.script.getValue(-235640777);
	}

	ValueReader(KeyBase keyBase, int index, boolean enabled, boolean stored) {
		super(keyBase, index, enabled, stored, null);
	}

	@Override
	Object readSlotD(ClientHub hub) {
		return hub.script == FieldType.NONE ? -1 : hub.script.getValue(-1423217914);
	}

	static final void sendLogout(ScriptState state, byte dummy) {
		try {
			// The packet is sized with the outgoing sender's targetCount and sent without any
			// payload written.
			RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode34, client.outgoing.targetCount, -840840035);
			client.outgoing.accountSlot(packet, -753977691);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aiu.vg(" + ')');
		}
	}
}
