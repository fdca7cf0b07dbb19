/*
 * Defines nine fixed AudioEnvironment constants, each holding a code from 0 to 8 and a members
 * flag that is true only for codes 5 to 8. Constructor failures are wrapped through ModeKind like
 * every other method here. The remaining static methods are script handlers that read from or
 * write to a ScriptState's stacks and act on shared client globals.
 */
package unnamed;

public class AudioEnvironment {
	final int code;
	static final AudioEnvironment NONE = new AudioEnvironment(0, false);
	public static final AudioEnvironment BASIC = new AudioEnvironment(1, false);
	public final boolean members;
	static final AudioEnvironment PREMIUM;
	static final AudioEnvironment MEMBERS_BASIC;
	static final AudioEnvironment ADVANCED;
	static final AudioEnvironment MEMBERS_EXTRA;
	static final AudioEnvironment STANDARD;
	static final AudioEnvironment MEMBERS_MAX;
	/**
	 * Static fields initialize in source order, so TRIAL is built before the static block creates
	 * codes 3 to 8.
	 */
	static final AudioEnvironment TRIAL = new AudioEnvironment(2, false);

	static {
		STANDARD = new AudioEnvironment(3, false);
		PREMIUM = new AudioEnvironment(4, false);
		MEMBERS_BASIC = new AudioEnvironment(5, true);
		ADVANCED = new AudioEnvironment(6, true);
		MEMBERS_EXTRA = new AudioEnvironment(7, true);
		MEMBERS_MAX = new AudioEnvironment(8, true);
	}

	AudioEnvironment(int code, boolean members) {
		try {
			this.code = 1415594449 * code;
			this.members = members;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qd.<init>(" + ')');
		}
	}

	static final void runIntOp(ScriptState state, byte dummy) {
		try {
			int componentId = state.intStack[(state.intSp -= 1573196861) * -177921259];
			// Upper 16 bits of the component id select the widget type passed along with the
			// resolved component.
			SyncedBuffer.compareAndJump(ItemRegistry.resolve(componentId, -2046787578), PlaneTable.widgetTypes[componentId >> 16], state, -1848757179);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qd.fq(" + ')');
		}
	}

	static final void pushClientString(ScriptState state, byte dummy) {
		try {
			// Null client text is pushed as "", so the string stack always grows by one entry.
			if (null != client.clientText) {
				state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = client.clientText;
			} else {
				state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
			}

		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qd.aaz(" + ')');
		}
	}

	static final void resetClientState(ScriptState state, byte dummy) {
		try {
			int value = state.intStack[(state.intSp -= 1573196861) * -177921259];
			// The popped value becomes the active widget's panel; the game state is then reloaded
			// and sprite data preloaded, and needsRedraw is cleared last.
			GameClient.Globals.setPanel(GameClient.Globals.activeWidget, value, -1676174464);
			client.GameState.reload(-1948772936);
			SpriteBatchShader.preloadSpriteData((byte) 46);
			client.needsRedraw = false;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qd.aqw(" + ')');
		}
	}

	static final void invokeSubroutine(ScriptState state, int dummy) {
		try {
			// useAltFrame decides whether the alternate or the normal frame supplies the type and
			// id that are read.
			InterfaceSlot slot = state.useAltFrame ? state.altFrame : state.frame;
			ScriptOps11.readState(slot.type, slot.id, state, -898190332);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qd.em(" + ')');
		}
	}

	public static final void sendLoginPacket(byte dummy) {
		try {
			BufferedSender sender = Login.createSession(2083785818);
			// The packet is built for opcode82 and the sender's target count, then gets a single
			// byte 0 before being handed back to the same sender.
			RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode82, sender.targetCount, -2081145451);
			packet.buffer.writeByte2(0, -987169249);
			sender.accountSlot(packet, -264438631);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qd.mm(" + ')');
		}
	}

}
