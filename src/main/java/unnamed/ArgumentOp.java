/*
 * Operation that reads one slot number and a PacketWriter from a stream, then writes that pair
 * into a FeatureFlags through setSlot on prepare, apply and finish, which differ only in the byte
 * passed. The class also holds static helpers. One pushes four properties of a menu entry onto a
 * script state's stacks. Another feeds command-line arguments into the console, stopping at the
 * first "pause" argument.
 */
package unnamed;

public class ArgumentOp implements Operation {

	final int slot;
	final OperationList this$0;
	final PacketWriter component;
	public static SoundPlayer sharedWidget;

	@Override
	public void prepare(FeatureFlags rn) {
		rn.setSlot(394363855 * slot, component, (byte) 90);
	}

	@Override
	public void apply(FeatureFlags rn, int dummy) {
		try {
			rn.setSlot(394363855 * slot, component, (byte) 34);
		} catch (RuntimeException e) {
			throw TracedError.wrap(e, new StringBuilder().append("gr.x(").append(')').toString());
		}
	}

	@Override
	public void finish(FeatureFlags rn) {
		rn.setSlot(394363855 * slot, component, (byte) 65);
	}

	ArgumentOp(OperationList list, BufferReader stream) {
		try {
			this$0 = list;
			// The stream must hold an unsigned short first, since the slot is read before the
			// PacketWriter consumes what follows.
			slot = -1175149777 * stream.readUnsignedShort((byte) 0);
			component = new PacketWriter(stream, false, false, list.owner);
		} catch (RuntimeException e) {
			throw TracedError.wrap(e, new StringBuilder().append("gr.<init>(").append(')').toString());
		}
	}

	static final void pushProperties(MenuEntry entry, ScriptState state, int dummy) {
		try {
			// Pushes one int and then three strings, so a caller popping the string stack sees the
			// detail string first and the label last.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = AudioSettings.getValue(entry, -323306944);
			state.stringStack[(state.stringStackSize += 489510131) * 717743163 - 1] = OpcodeType.getLabel(entry, 1754467054);
			state.stringStack[(state.stringStackSize += 489510131) * 717743163 - 1] = MenuAction.getText(entry, -1037266790);
			state.stringStack[(state.stringStackSize += 489510131) * 717743163 - 1] = EntryText.getDetail(entry, 1423194893);
		} catch (RuntimeException e) {
			throw TracedError.wrap(e, new StringBuilder().append("gr.m(").append(')').toString());
		}
	}

	static void processArguments(String[] args, int dummy) {
		try {
			if (args.length > 1) {
				for (int i = 0; i < args.length; i++) {
					// Text from the seventh character on is parsed as seconds, so "pause 10" gives
					// 10; a shorter or non-numeric argument throws inside the try and keeps the
					// default of 5.
					if (args[i].startsWith("pause")) {
						int sec = 5;
						try {
							sec = Integer.parseInt(args[i].substring(6));
						} catch (Exception e) {
						}
						ConsoleLog.print("Pausing for " + sec + " seconds...", (byte) 83);
						// Stores the whole array, the index after the pause argument and a resume
						// time of now plus sec * 1000 ms (5 s gives 5000 ms), then stops so the
						// later arguments are left for the resume.
						CommandQueue.pending = args;
						ConsoleState.resumeIndex = -222360355 * (1 + i);
						ConsoleState.resumeTime = (Clock.now(-2140533467) + sec * 1000) * -4676746513610280227L;
						return;
					}
					ConsoleState.input = args[i];
					CommandRunner.submit(false, (byte) 2);
				}
			} else {
				// With a single argument the text is appended to the console input and the cursor
				// moves by its length instead of being submitted; an empty array fails here on
				// args[0].
				ConsoleState.input = ConsoleState.input + args[0];
				ConsoleState.cursor += -313998243 * args[0].length();
			}
		} catch (RuntimeException e) {
			throw TracedError.wrap(e, new StringBuilder().append("gr.s(").append(')').toString());
		}
	}

	static final void noOp(ScriptState state, byte dummy) {
		try {
			return;
		} catch (RuntimeException e) {
			throw TracedError.wrap(e, new StringBuilder().append("gr.awl(").append(')').toString());
		}
	}
}
