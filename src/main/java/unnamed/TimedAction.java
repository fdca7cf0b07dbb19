/*
 * Applies an animation frame to a group. The constructor reads a group index, a sequence index and
 * a frame number from a PacketReader. execute, apply, trigger and perform each fetch the group and
 * the sequence from NodeQueue and call animate with that frame. formatTimestamp turns a
 * millisecond timestamp into text through DateFormatter.
 */
package unnamed;

import java.util.Date;

public class TimedAction extends BaseAnimation {

	final int modelIndex;
	final int sequenceIndex;
	final int frame;

	TimedAction(PacketReader reader) {
		super(reader);
		try {
			// Two unsigned shorts, then an unsigned byte: each index as read lies in 0 to 65535,
			// and the frame in 0 to 255.
			int i = reader.readUnsignedShort((byte) 0);
			this.modelIndex = i * 694627785;
			int j = reader.readUnsignedShort((byte) 0);
			this.sequenceIndex = j * 626167733;
			int k = reader.readUnsignedByte(572252550);
			this.frame = k * 1598015453;
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "agk.<init>(" + ')');
		}
	}

	@Override
	public void execute() {
		DistanceUtil model = NodeQueue.groups[-1566671751 * this.modelIndex];
		NodeQueue.sequences[-1434114403 * this.sequenceIndex].animate(model, this.frame * 968476789, -277740440);
	}

	@Override
	public void apply(int i) {
		try {
			DistanceUtil model = NodeQueue.groups[-1566671751 * this.modelIndex];
			NodeQueue.sequences[-1434114403 * this.sequenceIndex].animate(model, this.frame * 968476789, 1695179829);
		} catch (RuntimeException runtimeException) {
			// Does the same as execute, but wraps runtime failures through ErrorWrapper.
			throw ErrorWrapper.wrapException(runtimeException, "agk.i(" + ')');
		}
	}

	@Override
	public void trigger() {
		DistanceUtil model = NodeQueue.groups[-1566671751 * this.modelIndex];
		NodeQueue.sequences[-1434114403 * this.sequenceIndex].animate(model, this.frame * 968476789, -297994811);
	}

	@Override
	public void perform() {
		DistanceUtil model = NodeQueue.groups[-1566671751 * this.modelIndex];
		NodeQueue.sequences[-1434114403 * this.sequenceIndex].animate(model, this.frame * 968476789, 1595022933);
	}

	static String formatTimestamp(long timestamp) {
		try {
			// Date takes the timestamp as milliseconds since the epoch.
			Date date = new Date(timestamp);
			return DateFormatter.formatShort(date, "EEE dd-MMM-yyyy HH:mm:ss zzz", (short) 13904);
		} catch (RuntimeException runtimeException) {
			throw ErrorWrapper.wrapException(runtimeException, "agk.ms(" + ')');
		}
	}

}
