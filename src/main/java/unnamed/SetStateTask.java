/*
 * BaseAnimation that reads a group index and a value from its BufferReader. Each of execute,
 * perform, apply and run looks up the state of PlaybackSettings.groups at that index and sets the
 * value on it. Two script handlers also live here. One pushes the active NPC definition's id. The
 * other pops a widget id and passes it to WidgetEvents.
 */
package unnamed;

public class SetStateTask extends BaseAnimation {

	final int index;
	final int value;

	@Override
	public void execute(int dummy) {
		try {
			// An index outside groups throws ArrayIndexOutOfBoundsException. execute wraps it with
			// its tag, while the other three hooks let it propagate unwrapped.
			PlaybackSettings.groups[this.index * 101613639].getState((byte) 36).setValue(this.value * -307668809, true, -1013956882);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "afc.i(" + ')');
		}
	}

	@Override
	public void perform() {
		PlaybackSettings.groups[this.index * 101613639].getState((byte) 91).setValue(this.value * -307668809, true, 1026904772);
	}

	@Override
	public void apply() {
		PlaybackSettings.groups[this.index * 101613639].getState((byte) 80).setValue(this.value * -307668809, true, -1107520322);
	}

	SetStateTask(BufferReader reader) {
		super(reader);
		// Index and value are each read as unsigned shorts (0 to 65535), in that order, and stored
		// multiplied by constants. Each hook multiplies them by other constants before use.
		this.index = reader.readUnsignedShort((byte) 0) * -401528457;
		this.value = reader.readUnsignedShort((byte) 0) * -1972042489;
	}

	public static int counter;

	@Override
	public void run() {
		PlaybackSettings.groups[this.index * 101613639].getState((byte) 30).setValue(this.value * -307668809, true, 421133152);
	}

	static final void pushNextValue(ScriptState state, int dummy) {
		try {
			// Pushes exactly one int. A null activeNpc throws, and the exception is wrapped below.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ClientState.activeNpc.getDefinition((short) 1335).getId(-2115015250);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "afc.wd(" + ')');
		}
	}

	static final void dispatchEvent(ScriptState state, byte dummy) {
		try {
			int widgetId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			// The high 16 bits of the widget id select the entry in widgetTypes, while
			// ItemRegistry receives the full id. For example, id 0x00050003 uses widgetTypes[5].
			WidgetEvents.handle(ItemRegistry.lookup(widgetId, -205390051), PlaneTable.widgetTypes[widgetId >> 16], state, 1117242650);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "afc.ex(" + ')');
		}
	}
}
