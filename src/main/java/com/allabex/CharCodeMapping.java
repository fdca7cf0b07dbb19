/*
 * Decodes a char-to-code mapping from a Buffer as opcode-tagged records and answers lookups by
 * char. readAll reads opcodes until a zero and hands each one to readEntry. Opcode 1 sets name,
 * opcode 2 fills the codes/chars pair and opcode 3 fills the altCodes/altChars pair; other opcodes
 * are ignored. readTables, readChunk and readBlock decode the same record format. Lookups scan a
 * table linearly and return -1 when it is absent or has no match. setHighBits changes codes in
 * place, and a later opcode 2 or 3 replaces the arrays, so it has effect only on tables already
 * read.
 */
package com.allabex;

public class CharCodeMapping extends DualNode {
	/**
	 * Parallel to altCodes: altChars[i] is the char for altCodes[i], and opcode 3 allocates both
	 * at the same length.
	 */
	public char[] altChars;
	public String name;
	/**
	 * Parallel to codes, allocated together with it by opcode 2, so a lookup can use one index for
	 * both.
	 */
	public char[] chars;
	public int[] altCodes;
	static String[] sharedStrings;
	public int[] codes;

	/**
	 * Decodes one record in the same format as readEntry; the opcode-2 chars go through aCharsFill
	 * instead of inline conversion.
	 */
	void readTables(Buffer buffer, int opcode) {
		if (opcode == 1) {
			name = buffer.getString(685937435);
		} else if (2 == opcode) {
			// The count is an unsigned byte, so a table holds 0 to 255 pairs; a zero count gives
			// empty arrays, and lookups then return -1 at the end of the loop rather than at the
			// null check.
			int count = buffer.getUByte(769887573);
			codes = new int[count];
			chars = new char[count];
			for (int index = 0; index < count; index++) {
				// Each pair is stored code first, then one raw byte for the char; reading them in
				// the other order would shift every later field.
				codes[index] = buffer.getShortLEF((byte) 0);
				byte value = buffer.getRawByte((byte) 49);
				aCharsFill(chars, index, value);
			}
		} else if (3 == opcode) {
			int count = buffer.getUByte(1718958484);
			altCodes = new int[count];
			altChars = new char[count];
			for (int index = 0; index < count; index++) {
				altCodes[index] = buffer.getShortLEF((byte) 0);
				byte value = buffer.getRawByte((byte) 98);
				// A zero byte becomes '\0' without calling the decoder; any other byte is passed
				// to decodeCp1252Char.
				altChars[index] = (value == 0 ? '\0' : com.allabex.AudioMixer.decodeCp1252Char(value, 2026222869));
			}
		}
	}

	// Reads opcodes until the terminating zero opcode.
	void readAll(Buffer buffer, int dummy) {
		for (;;) {
			int opcode = buffer.getUByte(1689576631);
			if (0 == opcode) {
				break;
			}
			// An unrecognised opcode reads no payload, so the byte after it is taken as the next
			// opcode.
			readEntry(buffer, opcode, -1778026638);
		}
	}

	void readEntry(Buffer buffer, int opcode, int dummy) {
		if (opcode == 1) {
			name = buffer.getString(-1933438669);
		} else if (2 == opcode) {
			int count = buffer.getUByte(956518673);
			codes = new int[count];
			chars = new char[count];
			for (int index = 0; index < count; index++) {
				codes[index] = buffer.getShortLEF((byte) 0);
				byte value = buffer.getRawByte((byte) -22);
				chars[index] = (0 == value ? '\0' : com.allabex.AudioMixer.decodeCp1252Char(value, 2026222869));
			}
		} else if (3 == opcode) {
			int count = buffer.getUByte(498387726);
			altCodes = new int[count];
			altChars = new char[count];
			for (int index = 0; index < count; index++) {
				altCodes[index] = buffer.getShortLEF((byte) 0);
				byte value = buffer.getRawByte((byte) 100);
				altChars[index] = (value == 0 ? '\0' : com.allabex.AudioMixer.decodeCp1252Char(value, 2026222869));
			}
		}
	}

	CharCodeMapping() {
	}

	/**
	 * Searches only the alt table and returns the first match. For example, with altChars
	 * {'a','b'} and altCodes {10,20}, 'b' gives 20 and 'z' gives -1.
	 */
	public int getAltValue(char c, int dummy) {
		if (altCodes == null) {
			return -1;
		}
		for (int index = 0; index < altCodes.length; index++) {
			if (c == altChars[index]) {
				return altCodes[index];
			}
		}
		return -1;
	}

	// Sets bit 0x8000 on every code in both tables.
	void setHighBits(byte dummy) {
		// The null checks let this run when only one table, or neither, has been read. For
		// example, 0x0041 becomes 0x8041, and a second call leaves it unchanged.
		if (null != altCodes) {
			for (int index = 0; index < altCodes.length; index++) {
				altCodes[index] |= 0x8000;
			}
		}
		if (null != codes) {
			for (int index = 0; index < codes.length; index++) {
				codes[index] |= 0x8000;
			}
		}
	}

	/**
	 * Same record format as readEntry.
	 */
	void readChunk(Buffer buffer, int opcode) {
		if (opcode == 1) {
			name = buffer.getString(-1576930729);
		} else if (2 == opcode) {
			int count = buffer.getUByte(1905911289);
			codes = new int[count];
			chars = new char[count];
			for (int index = 0; index < count; index++) {
				codes[index] = buffer.getShortLEF((byte) 0);
				byte value = buffer.getRawByte((byte) 21);
				chars[index] = (0 == value ? '\0' : com.allabex.AudioMixer.decodeCp1252Char(value, 2026222869));
			}
		} else if (3 == opcode) {
			int count = buffer.getUByte(1737308061);
			altCodes = new int[count];
			altChars = new char[count];
			for (int index = 0; index < count; index++) {
				altCodes[index] = buffer.getShortLEF((byte) 0);
				byte value = buffer.getRawByte((byte) -82);
				altChars[index] = (value == 0 ? '\0' : com.allabex.AudioMixer.decodeCp1252Char(value, 2026222869));
			}
		}
	}

	/**
	 * Same record format as readEntry.
	 */
	void readBlock(Buffer buffer, int opcode) {
		if (opcode == 1) {
			name = buffer.getString(-716997309);
		} else if (2 == opcode) {
			int count = buffer.getUByte(806340840);
			codes = new int[count];
			chars = new char[count];
			for (int index = 0; index < count; index++) {
				codes[index] = buffer.getShortLEF((byte) 0);
				byte value = buffer.getRawByte((byte) 81);
				chars[index] = (0 == value ? '\0' : com.allabex.AudioMixer.decodeCp1252Char(value, 2026222869));
			}
		} else if (3 == opcode) {
			int count = buffer.getUByte(1754132938);
			altCodes = new int[count];
			altChars = new char[count];
			for (int index = 0; index < count; index++) {
				altCodes[index] = buffer.getShortLEF((byte) 0);
				byte value = buffer.getRawByte((byte) 6);
				altChars[index] = (value == 0 ? '\0' : com.allabex.AudioMixer.decodeCp1252Char(value, 2026222869));
			}
		}
	}

	/**
	 * Searches the primary table in the same way as lookup and lookupCopy: the first matching char
	 * wins.
	 */
	public int lookupFlagged(char c, byte dummy) {
		if (codes == null) {
			return -1;
		}
		for (int index = 0; index < codes.length; index++) {
			// Only codes is null-checked, because opcode 2 allocates chars together with it at the
			// same length.
			if (c == chars[index]) {
				return codes[index];
			}
		}
		return -1;
	}

	public int lookup(char c) {
		if (codes == null) {
			return -1;
		}
		for (int index = 0; index < codes.length; index++) {
			if (c == chars[index]) {
				return codes[index];
			}
		}
		return -1;
	}

	public int lookupCopy(char c) {
		if (codes == null) {
			return -1;
		}
		for (int index = 0; index < codes.length; index++) {
			if (c == chars[index]) {
				return codes[index];
			}
		}
		return -1;
	}

	/**
	 * Writes the decoded byte into target[index], mapping zero to '\0'.
	 */
	private static void aCharsFill(char[] target, int index, byte value) {
		target[index] = (0 == value ? '\0' : com.allabex.AudioMixer.decodeCp1252Char(value, 2026222869));
	}
}
