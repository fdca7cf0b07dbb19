/*
 * Turns LZMA-compressed bytes into a byte array, and hosts several script operations that take
 * their arguments from a ScriptState's stacks. Every decompress path reads a 5-byte header and
 * gives it to one shared static decoder. It then decodes exactly the requested number of bytes,
 * holding the decoder's lock across both steps. The two public Buffer entry points skip into the
 * buffer's backing array before handing off to decompressLzma. The script handlers pop their
 * operands, then branch, push a result or call into client state.
 */
package com.allabex;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LzmaCodec {
	/**
	 * Shared by all four decompress methods and created once when the class initializes. Callers
	 * must hold its lock, so that one thread's header settings are not replaced before its decode
	 * runs.
	 */
	static LzmaDecoder decoder;
	static final int headerSize = 5;

	static {
		new EntryCache();
		decoder = new LzmaDecoder();
	}

	static byte[] decompressLzma(InputStream compressedData, int uncompressedSize)
			throws IOException {
		byte[] lzmaHeader = new byte[5];
		// A single read call must deliver all 5 header bytes. A shorter count, or -1 at end of
		// stream, fails with IOException "2" before any output is allocated.
		if (compressedData.read(lzmaHeader, 0, 5) != 5)
			throw new IOException("2");
		// Sized to the expected output length; a negative uncompressedSize makes this constructor
		// throw IllegalArgumentException.
		ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream(
				uncompressedSize);
		// setProperties and decode share one lock, so concurrent callers cannot interleave one
		// header's settings with another stream's decoding.
		synchronized (decoder) {
			// A false return rejects the header with IOException "3"; by then the stream has
			// already consumed the 5 header bytes.
			if (!decoder.setProperties(lzmaHeader, (byte) -40))
				throw new IOException("3");
			decoder.decode(compressedData, outputBuffer,
					uncompressedSize);
		}
		outputBuffer.flush();
		return outputBuffer.toByteArray();
	}

	public static byte[] decodeFileBuffer(Buffer lzmaFileBuffer,
			int uncompressedSize) throws IOException {
		ByteArrayInputStream inputBuffer = new ByteArrayInputStream(
				lzmaFileBuffer.buffer);
		// ByteArrayInputStream.skip clamps to the bytes remaining and skips nothing for a negative
		// count. An offset at or past the end therefore leaves an empty stream, and the header
		// read then fails with "2".
		inputBuffer.skip(512274307 * lzmaFileBuffer.position);
		return LzmaCodec.decompressLzma(inputBuffer, uncompressedSize
				);
	}

	/**
	 * Takes exactly the same steps as decodeFileBuffer.
	 */
	public static byte[] decodeFileBufferCopy(Buffer lzmaFileBuffer,
			int uncompressedSize) throws IOException {
		ByteArrayInputStream inputBuffer = new ByteArrayInputStream(
				lzmaFileBuffer.buffer);
		inputBuffer.skip(512274307 * lzmaFileBuffer.position);
		return LzmaCodec.decompressLzma(inputBuffer, uncompressedSize
				);
	}

	static byte[] decompressLzmaChunk(InputStream compressedData,
			int uncompressedSize) throws IOException {
		byte[] lzmaHeader = new byte[5];
		if (compressedData.read(lzmaHeader, 0, 5) != 5)
			throw new IOException("2");
		ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream(
				uncompressedSize);
		synchronized (decoder) {
			// Same flow as decompressLzma; among the four decompress methods, only the trailing
			// byte passed to setProperties differs.
			if (!decoder.setProperties(lzmaHeader, (byte) -80))
				throw new IOException("3");
			decoder.decode(compressedData, outputBuffer,
					uncompressedSize);
		}
		outputBuffer.flush();
		return outputBuffer.toByteArray();
	}

	static byte[] decompressLzmaBlock(InputStream compressedData,
			int uncompressedSize) throws IOException {
		byte[] lzmaHeader = new byte[5];
		if (compressedData.read(lzmaHeader, 0, 5) != 5)
			throw new IOException("2");
		ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream(
				uncompressedSize);
		synchronized (decoder) {
			if (!decoder.setProperties(lzmaHeader, (byte) -119))
				throw new IOException("3");
			decoder.decode(compressedData, outputBuffer,
					uncompressedSize);
		}
		outputBuffer.flush();
		return outputBuffer.toByteArray();
	}

	/**
	 * Throws on every construction, so the class is reachable only through its static members.
	 */
	LzmaCodec() throws Throwable {
		throw new Error();
	}

	static byte[] decompressLzmaStream(InputStream compressedData,
			int uncompressedSize) throws IOException {
		byte[] lzmaHeader = new byte[5];
		if (compressedData.read(lzmaHeader, 0, 5) != 5)
			throw new IOException("2");
		ByteArrayOutputStream outputBuffer = new ByteArrayOutputStream(
				uncompressedSize);
		synchronized (decoder) {
			if (!decoder.setProperties(lzmaHeader, (byte) -74))
				throw new IOException("3");
			decoder.decode(compressedData, outputBuffer,
					uncompressedSize);
		}
		outputBuffer.flush();
		return outputBuffer.toByteArray();
	}

	public static void reportError(Tier tier, String message, int dummy,
			Throwable throwable, byte dummy2) {
		// Packs the details into an ErrorReport and passes it to ModelCache's callback queue
		// instead of acting on it here.
		ModelCache.queueCallback(
				new ErrorReport(tier, message, dummy, throwable), (byte) -110);
	}

	static final void jumpIfLessLong(ScriptState state, int dummy) {
		// Drops two entries from the long stack: the lower slot is the left operand and the slot
		// above it the right.
		state.longStackSize -= -1994754042;
		// When left < right, the operand stored at the current program counter is added to it,
		// giving a relative jump; otherwise execution falls through.
		if (state.longStack[state.longStackSize * -1893708117] < state.longStack[state.longStackSize * -1893708117 + 1])
			state.programCounter += (state.intOperands[54201311 * state.programCounter] * -1906806753);
	}

	static final void isBridgeTile(ScriptState state, int dummy) {
		// Pops two ints: the lower slot is worldX and the next worldY, so worldX was pushed first.
		state.intStackSize -= -1148573574;
		int worldX = state.intStack[-177921259 * state.intStackSize];
		int worldY = state.intStack[-177921259 * state.intStackSize + 1];
		int tileType = client.tileGrid[worldY][worldX]
				.getType(-977407020);
		// Pushes 1 when the tile type equals 5, else 0. The size grows first, so the value lands
		// in the slot just below the new size.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (5 == tileType ? 1
				: 0);
	}

	static final void pushClientInt(ScriptState state, byte dummy) {
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 162949493 * client.layoutValue;
	}

	static final void drawMapArea(ScriptState state, byte dummy) {
		state.intStackSize -= 1997820148;
		int packedCoord = state.intStack[-177921259 * state.intStackSize];
		int distance = state.intStack[-177921259 * state.intStackSize + 1];
		int paramA = state.intStack[-177921259 * state.intStackSize + 2];
		int paramB = state.intStack[-177921259 * state.intStackSize + 3];
		PackedTile tile = client.world
				.getBaseTile(944822782);
		// Bits 14-27 and bits 0-13 of packedCoord are two 14-bit coordinates, each made relative
		// to the base tile. For example, (100 << 14) | 200 yields 100 and 200 before subtraction.
		// distance << 2 multiplies the distance by 4.
		DataDecoder.setViewParams(
				((packedCoord >> 14 & 16383) - -860475229 * tile.tileX),
				((packedCoord & 16383) - 1516865581 * tile.tileY), distance << 2,
				paramA, paramB, false, 1438129630);
		// Set only after setViewParams returns normally.
		client.viewChanged = true;
	}

	static final void sendChatMessage(ScriptState state, int dummy) {
		state.intStackSize -= -1148573574;
		// Pops two ints and forwards them, lower slot first, together with the constant 3 and an
		// empty string.
		LocSceneLayer.handleWidgetOption(3,
				state.intStack[-177921259 * state.intStackSize],
				state.intStack[1 + -177921259 * state.intStackSize], "",
				-1557652902);
	}
}
