/*
 * Holds a seed and three arrays given to its constructor, and gathers static helpers that read a
 * configuration block from a buffer and run small script steps against a ScriptState's int and
 * string stacks. Each method rethrows any RuntimeException through ModeKind.wrapException with its
 * own tag.
 */
package unnamed;

public class Action {

	long seed;
	short[] shortData;
	int[] intData;
	short[] altShortData;

	public Action(long seed, int[] intData, short[] shortData, short[] altShortData) {
		try {
			this.seed = -5132716402518145011L * seed;
			this.intData = intData;
			this.shortData = shortData;
			this.altShortData = altShortData;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "vc.<init>(" + ')');
		}
	}

	static void readConfigBlock(BufferReader buffer, byte dummy0) {
		try {
			for (;;) {
				int opcode = buffer.readUnsignedByte(628264013);
				// Only opcode 0 carries data, two unsigned shorts for the origin; opcode 255 ends
				// the block, and any other opcode is skipped without reading anything.
				if (opcode == 0) {
					PlaybackSettings.originX = buffer.readUnsignedShort((byte) 0) * -2116662183;
					PlaybackSettings.originY = buffer.readUnsignedShort((byte) 0) * 162126565;
				} else if (opcode == 255)
					break;
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "vc.i(" + ')');
		}
	}

	static final void popIntoWidget(ComponentState component, HwTable scene, ScriptState activetab,
									byte dummy0) {
		try {
			component.pendingIndex = (activetab.intStack[(activetab.intStackPtr -= 1573196861) * -177921259]) * -1988908301;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "vc.id(" + ')');
		}
	}

	static final void stripTrailingCharacter(ComponentState component, HwTable scene, ScriptState state,
											 byte dummy0) {
		try {
			String s = ((String) state.stringStack[(state.stringStackPtr -= 489510131) * 717743163]);
			if (ScriptOps5.readIntArray(s, state, 1376045453) != null)
				s = s.substring(0, s.length() - 1);
			CameraPitch.popArguments(s, state, 1888260365);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "vc.nk(" + ')');
		}
	}
}
