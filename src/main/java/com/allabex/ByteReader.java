/*
 * Reads little-endian 16-bit values and length-prefixed strings from a byte array through a
 * cursor, and also holds static helpers that work on a ScriptState's stacks, copy a byte range
 * from an array or ByteBuffer, and flag stored screen rectangles that overlap a given area.
 */
package com.allabex;

import java.awt.Rectangle;
import java.nio.ByteBuffer;
import java.util.Arrays;

public class ByteReader {
	byte[] data;
	/**
	 * Kept in a scaled form: every read multiplies it by -969726611 to get an array index, and
	 * every step changes it by a multiple of 1337873307.
	 */
	int readOffset;

	/**
	 * Builds the value from two bytes, the first read as the low byte, by shifting each by 8*slot;
	 * the cast to short sign-extends the result, so bytes FF FF give -1, not 65535.
	 */
	int readShortLE(int a) {
		short output = 0;
		for (int slot = 0; slot < 2; ++slot) {
			output = (short) (output | (data[(readOffset -= 1337873307) * -969726611 - 1] & 255) << 8 * slot);
		}
		return output;
	}

	int readUnsignedShortLE() {
		short output = 0;
		for (int i = 0; i < 2; i++) {
			output = (short) (output | (data[(readOffset -= 1337873307) * -969726611 - 1] & 255) << 8 * i);
		}
		// Masking with 0xFFFF removes the sign extension, so bytes FF FF give 65535 here.
		return output & 0xFFFF;
	}

	String readPrefixedString(byte c) {
		int length = readShortLE(-695221261);
		// A length of -1 (bytes FF FF) means a null string, and any length above 256 throws; the
		// cursor only moves past the text when the text is actually read.
		if (-1 == length) {
			return null;
		} else if (length > 256) {
			throw new ActorException();
		} else {
			// Decodes with the platform default charset.
			String text = new String(data, readOffset * -969726611, length);
			readOffset += -1337873307 * length;
			return text;
		}
	}

	ByteReader(byte[] buffer) {
		data = buffer;
		readOffset = 0;
	}

	String readOptionalString() {
		int length = readShortLE(62926752);
		if (-1 == length) {
			return null;
		} else if (length > 256) {
			throw new ActorException();
		} else {
			String text = new String(data, readOffset * -969726611, length);
			readOffset += -1337873307 * length;
			return text;
		}
	}

	static final void pushModulo(ScriptState state, int i) {
		state.intStackSize -= -1148573574; // pops both operands
		// Left is the deeper operand, so a stack ending [7, 3] leaves 7 % 3 = 1; a right operand
		// of 0 throws ArithmeticException.
		int left = state.intStack[-177921259 * state.intStackSize];
		int right = state.intStack[-177921259 * state.intStackSize + 1];
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = left % right;
	}

	public static byte[] copyBytes(Object source, int start, int len, int i) {
		// Returns len bytes from start; for a ByteBuffer the buffer's position is moved to start
		// and ends up just past the copied bytes, and any other type throws
		// IllegalArgumentException.
		if (source == null) {
			return null;
		} else if (source instanceof byte[]) {
			return Arrays.copyOfRange((byte[]) source, start, len + start);
		} else if (source instanceof ByteBuffer) {
			ByteBuffer buffer = (ByteBuffer) source;
			byte[] output = new byte[len];
			buffer.position(start);
			buffer.get(output, 0, len);
			return output;
		}
		throw new IllegalArgumentException();
	}

	static final void openComponent(ScriptState state, int i) {
		int componentId = state.intStack[-177921259 * (state.intStackSize -= 1573196861)];
		TableEntryWriter.applyFieldFromStack(ComponentLookup.getComponent(componentId, 1177792524), Lookup.params[componentId >> 16], state,
			-1633094862);
	}

	static final void markDirtyRects(int minX, int minY, int width, int height, int code) {
		for (int slot = 0; slot < 702582441 * client.rectCount; ++slot) {
			Rectangle rectangle = client.dirtyRects[slot];
			// Strict comparisons mean a rectangle that only touches an edge of the area is not
			// marked.
			if (rectangle.width + rectangle.x > minX && rectangle.x < minX + width && rectangle.height + rectangle.y > minY && rectangle.y < minY + height) {
				client.dirtyFlags[slot] = true;
			}
		}

	}

	static final void discardStackSlot(ScriptState state, byte b) {
		// Pops one int without reading it.
		state.intStackSize -= 1573196861;
	}

}
