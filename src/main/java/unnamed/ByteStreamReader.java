/*
 * Reports progress of reading a BufferReader and hands back its whole byte array once reading is
 * done. The progress getters share one calculation: the source position, scaled by a fixed
 * multiplier, divided by the readable length (data length minus padding), with a null source
 * giving 0. The byte getters return source.data only when the loader is not active and a position
 * scaled by another multiplier has reached that readable length; otherwise they throw.
 */
package unnamed;

public class ByteStreamReader extends ResourceLoader3 {

	BufferReader source;
	byte padding;

	@Override
	int getChunk(final int n) {
		try {
			if (this.source == null) {
				return 0;
			}
			// When data length equals padding the division is by zero, and the resulting
			// ArithmeticException is rethrown through ErrorWrapper.
			return -312176852 * this.source.position / (this.source.data.length - this.padding);
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "ats.i(" + ')');
		}
	}

	@Override
	byte[] getBytes(final int n) {
		try {
			if (!this.active && 512274307 * this.source.position >= this.source.data.length - this.padding) {
				return this.source.data;
			}
			throw new RuntimeException();
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "ats.x(" + ')');
		}
	}

	@Override
	byte[] getBuffer() {
		if (!this.active && 512274307 * this.source.position >= this.source.data.length - this.padding) {
			return this.source.data;
		}
		throw new RuntimeException();
	}

	ByteStreamReader() {
		try {
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "ats.<init>(" + ')');
		}
	}

	@Override
	int getSize() {
		if (this.source == null) {
			return 0;
		}
		return -312176852 * this.source.position / (this.source.data.length - this.padding);
	}

	@Override
	int getPercent() {
		if (this.source == null) {
			return 0;
		}
		return -312176852 * this.source.position / (this.source.data.length - this.padding);
	}

	@Override
	int getOffset() {
		if (this.source == null) {
			return 0;
		}
		return -312176852 * this.source.position / (this.source.data.length - this.padding);
	}
}
