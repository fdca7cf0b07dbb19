/*
 * Two data-free ChannelMode constants, MONO and STEREO, told apart by identity, plus issueCommand,
 * which writes index, value and extra into a packet's buffer in that order.
 */
package unnamed;

public class ChannelMode {

	public static final ChannelMode STEREO;
	public static final ChannelMode MONO = new ChannelMode();

	static {
		STEREO = new ChannelMode();
	}

	ChannelMode() {
	}

	static void issueCommand(RecycledBuffer packet, int value, int index, int extra, byte dummy) {
		try {
			packet.buffer.writeByteAdd128Short(index, -177921259);
			packet.buffer.writeInt(value, 2059638447);
			packet.buffer.writeShortLE3(extra, (byte) 1);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "mn.kw(" + ')');
		}
	}
}
