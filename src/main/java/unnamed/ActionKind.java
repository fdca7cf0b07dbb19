/*
 * Holds three shared ActionKind constants and a few static script handlers that move values
 * between a ScriptState's int and string stacks and the client. Each handler takes its arguments
 * from the top of the stacks, so the caller must push them first. Any RuntimeException is passed
 * through ModeKind.wrapException with a fixed tag naming the routine.
 */
package unnamed;

public class ActionKind {
	public static final ActionKind kindTwo;
	static final ActionKind kindOne;
	static final ActionKind kindZero = new ActionKind(0);
	static AbstractRenderer cachedTask;

	ActionKind(int val) {
		try {
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "wn.<init>(" + ')');
		}
	}

	static final void processHandlerCall(ScriptTarget target, ScriptState state, short padding) {
		try {
			// Both int arguments are taken off the stack inside one call. Java evaluates arguments
			// left to right, so the first one passed is the value that was on top.
			TextDecoder.setRenderSlot(target, 10, state.intStack[(state.intSp -= 1573196861) * -177921259], state.intStack[(state.intSp -= 1573196861) * -177921259], state, (byte)-62);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "wn.lo(" + ')');
		}
	}

	static final void setWindowFlags(ScriptState state, int padding) throws ScriptHandler {
		try {
			state.intSp -= -1148573574;
			// Two flags are read from adjacent slots after the pointer moves down. A slot counts
			// as set only when it holds exactly 1.
			boolean primary = 1 == state.intStack[-177921259 * state.intSp];
			boolean secondary = state.intStack[1 + state.intSp * -177921259] == 1;
			TileChecker.sharedCache.setFlags(primary, secondary, -1641834460);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "wn.aoo(" + ')');
		}
	}

	static final void pushClientName(ScriptState state, int padding) {
		try {
			if (null != client.clientName) {
				// A null client name is pushed as an empty string, so both branches leave a
				// non-null string in the new slot.
				state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = client.clientName;
			} else {
				state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
			}

		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "wn.aqf(" + ')');
		}
	}

	static final void sendChatMessage(ScriptState state, int padding) {
		try {
			state.stringSp -= 979020262;
			String senderName = (String)state.stringStack[717743163 * state.stringSp];
			String body = (String)state.stringStack[state.stringSp * 717743163 + 1];
			state.intSp -= -1148573574;
			int modeA = state.intStack[-177921259 * state.intSp];
			int modeB = state.intStack[-177921259 * state.intSp + 1];
			// A null body becomes empty, and a body over 80 characters is cut to its first 80. For
			// example, a 100-character message is sent as characters 0 to 79.
			if (null == body) {
				body = "";
			}

			if (body.length() > 80) {
				body = body.substring(0, 80);
			}

			BufferedSender sender = Login.createRequest(757465365);
			RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode3, sender.targetCount, -1491152158);
			// The leading byte is the size of what follows: both encoded strings plus 2 for the
			// two mode bytes. It has to be written before the fields it counts.
			packet.buffer.writeByte2(ClassInstanceFactory.paddedLength(senderName, 660862845) + 2 + ClassInstanceFactory.paddedLength(body, 1409917050), -1103228675);
			packet.buffer.writeCString(senderName, 1957592868);
			// modeA goes out reduced by one, while modeB is sent unchanged.
			packet.buffer.writeByte2(modeA - 1, -1146837026);
			packet.buffer.writeByte2(modeB, -2065047820);
			packet.buffer.writeCString(body, 1178386762);
			sender.accountSlot(packet, -951011386);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "wn.ahf(" + ')');
		}
	}

	static {
		kindOne = new ActionKind(1);
		kindTwo = new ActionKind(2);
	}
}
