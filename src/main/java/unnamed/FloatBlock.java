/*
 * Holds per-block state linked to one VorbisDecoder: a finished flag, a float window, and bit and
 * byte counters.
 */
package unnamed;

public class FloatBlock {
	final VorbisDecoder owner;
	boolean finished;
	float[] window;
	int bitPosition;
	int byteCount;

	FloatBlock(VorbisDecoder owner) {
		try {
			this.owner = owner;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "hl.<init>(" + ')');
		}
	}
}
