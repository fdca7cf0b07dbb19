/*
 * Holds a track buffer for a TrackPlayer, together with a closed flag, a delay and a retry count.
 * reset, release and discard do the same thing: they release the buffer when one is present and
 * not closed, then restore delay and retries to the values the constructor sets. Static helpers
 * finish a player-update read, queue a widget action and run a string script command.
 */
package unnamed;

public class TrackSlot {
	int delay;
	boolean closed;
	BufferReader buffer;
	int retries;
	final TrackPlayer player;

	TrackSlot(TrackPlayer player, BufferReader buffer, boolean closed) {
		try {
			this.player = player;
			this.buffer = buffer;
			this.closed = closed;
			// These starting values are the ones every reset path restores.
			this.delay = -1052556969;
			this.retries = 707193065;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qk.<init>(" + ')');
		}
	}

	void reset(int dummy) {
		try {
			// A closed slot's buffer is not released; in both cases the buffer reference itself is
			// kept.
			if(this.buffer != null && !this.closed) {
				this.buffer.release((byte) 88);
			}

			this.delay = -1052556969;
			this.retries = 707193065;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qk.x(" + ')');
		}
	}

	void release() {
		if(this.buffer != null && !this.closed) {
			this.buffer.release((byte) 108);
		}

		this.delay = -1052556969;
		this.retries = 707193065;
	}

	void discard() {
		if(this.buffer != null && !this.closed) {
			this.buffer.release((byte) 112);
		}

		this.delay = -1052556969;
		this.retries = 707193065;
	}

	static final void finishLoad(BitReader reader, int expectedPosition, byte dummy) {
		try {
			// removedCount is cleared before the spec and player updates are read, so earlier
			// reads do not carry over.
			PlayerSync.removedCount = 0;
			ShaderSpec.readSpec(reader, -1577395117);
			GainCurve.readPlayerUpdates(reader, (byte) -31);
			// After reading, the reader must sit exactly at expectedPosition; otherwise the
			// message gives the actual position, then the expected one.
			if(expectedPosition != reader.position * 512274307) {
				throw new RuntimeException(reader.position * 512274307 + " " + expectedPosition);
			}
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qk.i(" + ')');
		}
	}

	public static void sendMessage(int value, int dummy) {
		try {
			TaskScheduler.enqueueUpdate(new WidgetAction(value), (byte) 105);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qk.i(" + ')');
		}
	}

	static final void runStringCommand(ScriptState state, int dummy) {
		try {
			int componentId = state.intStack[(state.intSp -= 1573196861) * -177921259];
			// Upper 16 bits of the component id select the widget type.
			ZoomLevel.unpackInputFrame(ItemRegistry.resolve(componentId, 1530107724), PlaneTable.widgetTypes[componentId >> 16], state, -912727926);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "qk.dc(" + ')');
		}
	}
}
