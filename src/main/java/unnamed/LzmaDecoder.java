/*
 * Decompresses LZMA data through one shared LzmaModel, and also holds several script handlers that
 * pop ints from a ScriptState and act on client state. Each stream method reads a five-byte
 * header, then, while holding the model's lock, loads properties from it and decodes into an
 * in-memory buffer. The buffer-based entry points wrap a BufferReader's backing array in a stream,
 * skip ahead by a count derived from its position, and hand off to ModelStore.decompress. The
 * script handlers, reportError and the constructor rethrow runtime failures through ErrorWrapper
 * with a short tag.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LzmaDecoder {

	/**
	 * Shared by every stream method. Each one locks on it so that one caller's readProperties and
	 * decode are never interleaved with another's.
	 */
	static LzmaModel decoder;

	static final int HEADER_SIZE = 5;

	static byte[] decompressLzmaStream(InputStream stream, int size) throws IOException {
		byte[] header = new byte[HEADER_SIZE];
		// InputStream.read may return fewer bytes than requested, and any short count here is
		// treated as a failure rather than retried.
		if(stream.read(header, 0, HEADER_SIZE) != HEADER_SIZE) {
			throw new IOException("2");
		} else {
			// size is the buffer's starting capacity. It is also passed to decode as the amount to
			// produce.
			ByteArrayOutputStream output = new ByteArrayOutputStream(size);
			// The lock is held from readProperties through decode, so another thread cannot
			// replace the properties before this decode runs.
			synchronized(decoder) {
				// A false result rejects the header, and nothing is decoded.
				if(!decoder.readProperties(header, (byte)-40)) {
					throw new IOException("3");
				}

				decoder.decode(stream, output, size);
			}

			output.flush();
			return output.toByteArray();
		}
	}

	public static byte[] decompressLzmaFromBuffer(BufferReader buffer, int size) throws IOException {
		ByteArrayInputStream stream = new ByteArrayInputStream(buffer.data);
		// The stream covers the whole backing array, and skipping only moves this stream. The
		// reader's own position field is left as it was.
		stream.skip(512274307 * buffer.position);
		// This differs from decompressLzmaFromBufferOffset only in the trailing argument.
		return ModelStore.decompress(stream, size, 1771713545);
	}

	public static byte[] decompressLzmaFromBufferOffset(BufferReader buffer, int size) throws IOException {
		ByteArrayInputStream stream = new ByteArrayInputStream(buffer.data);
		stream.skip(512274307 * buffer.position);
		return ModelStore.decompress(stream, size, 1597253906);
	}

	/**
	 * The steps are the same as decompressLzmaStream. Only the byte passed to readProperties
	 * differs, as in the B and C variants below.
	 */
	static byte[] decompressLzmaStreamAlt(InputStream stream, int size) throws IOException {
		byte[] header = new byte[HEADER_SIZE];
		if(stream.read(header, 0, HEADER_SIZE) != HEADER_SIZE) {
			throw new IOException("2");
		} else {
			ByteArrayOutputStream output = new ByteArrayOutputStream(size);
			synchronized(decoder) {
				if(!decoder.readProperties(header, (byte)-80)) {
					throw new IOException("3");
				}

				decoder.decode(stream, output, size);
			}

			output.flush();
			return output.toByteArray();
		}
	}

	static byte[] decompressLzmaStreamB(InputStream stream, int size) throws IOException {
		byte[] header = new byte[HEADER_SIZE];
		if(stream.read(header, 0, HEADER_SIZE) != HEADER_SIZE) {
			throw new IOException("2");
		} else {
			ByteArrayOutputStream output = new ByteArrayOutputStream(size);
			synchronized(decoder) {
				if(!decoder.readProperties(header, (byte)-119)) {
					throw new IOException("3");
				}

				decoder.decode(stream, output, size);
			}

			output.flush();
			return output.toByteArray();
		}
	}

	/**
	 * Construction always fails. An Error is not a RuntimeException, so it escapes the catch and
	 * propagates unchanged.
	 */
	LzmaDecoder() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "sg.<init>(" + ')');
		}
	}

	static byte[] decompressLzmaStreamC(InputStream stream, int size) throws IOException {
		byte[] header = new byte[HEADER_SIZE];
		if(stream.read(header, 0, HEADER_SIZE) != HEADER_SIZE) {
			throw new IOException("2");
		} else {
			ByteArrayOutputStream output = new ByteArrayOutputStream(size);
			synchronized(decoder) {
				if(!decoder.readProperties(header, (byte)-74)) {
					throw new IOException("3");
				}

				decoder.decode(stream, output, size);
			}

			output.flush();
			return output.toByteArray();
		}
	}

	public static void reportError(Priority priority, String message, int code, Throwable error, byte unused) {
		try {
			// The report is queued as an ErrorReportTask for TaskScheduler instead of being
			// handled inline.
			TaskScheduler.enqueueUpdate(new ErrorReportTask(priority, message, code, error), (byte)-110);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "sg.e(" + ')');
		}
	}

	static final void jumpIfLess(ScriptState state, int unused) {
		try {
			// After this decrement, the scaled size indexes the deeper of the two popped values,
			// and +1 indexes the value pushed after it.
			state.auxStackSize -= -1994754042;
			if(state.auxStack[state.auxStackSize * -1893708117] < state.auxStack[state.auxStackSize * -1893708117 + 1]) {
				// The branch is relative: the current instruction's int operand is added to
				// instructionPointer. Nothing happens when the comparison fails.
				state.instructionPointer += state.intOperands[state.instructionPointer * 54201311] * -1906806753;
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "sg.bh(" + ')');
		}
	}

	/**
	 * Pops x and y, reads the tile at tiles[y][x], and pushes 1 when its type is 5, otherwise 0.
	 */
	static final void pushTileIsType(ScriptState state, int unused) {
		try {
			state.intStackSize -= -1148573574;
			int x = state.intStack[-177921259 * state.intStackSize];
			int y = state.intStack[state.intStackSize * -177921259 + 1];
			// The array is indexed by y first. Out-of-range coordinates throw, and the exception
			// is rewrapped below.
			int type = client.tiles[y][x].getType(-977407020);
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 5 == type?1:0;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "sg.ado(" + ')');
		}
	}

	static final void pushStatusValue(ScriptState state, byte unused) {
		try {
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.statusValue * 162949493;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "sg.ahp(" + ')');
		}
	}

	static final void showRegionAt(ScriptState state, byte unused) {
		try {
			state.intStackSize -= 1997820148;
			// Example: packedPosition 52432008 is (3200 << 14) | 3208, so x is 3200 and y is 3208
			// before the base is subtracted. Level 2 becomes 8 after the shift.
			int packedPosition = state.intStack[-177921259 * state.intStackSize];
			int level = state.intStack[state.intStackSize * -177921259 + 1];
			int third = state.intStack[state.intStackSize * -177921259 + 2];
			int fourth = state.intStack[-177921259 * state.intStackSize + 3];
			Coordinates base = client.worldView.getBase(944822782);
			// Position is packed as 14-bit x and y, made relative to the base
			ClientRoutines.setTimings((packedPosition >> 14 & 16383) - base.baseX * -860475229, (packedPosition & 16383) - base.baseY * 1516865581, level << 2, third, fourth, false, 1438129630);
			// Raised after setTimings, once the new position has been passed on.
			client.viewChanged = true;
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "sg.amg(" + ')');
		}
	}

	static final void sendSystemMessage(ScriptState state, int unused) {
		try {
			state.intStackSize -= -1148573574;
			// The two popped ints are passed in push order, along with the fixed type 3 and an
			// empty string. Nothing is pushed back.
			SceneRegion.addObjectMenuEntry(3, state.intStack[-177921259 * state.intStackSize], state.intStack[state.intStackSize * -177921259 + 1], "", -1557652902);
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrapException(ex, "sg.avd(" + ')');
		}
	}

	static {
		// Runs once at class load. A ResourcePool is constructed but not kept, and then the shared
		// decoder is built, so the synchronized blocks never lock on null.
		new ResourcePool();
		decoder = new LzmaModel();
	}
}
