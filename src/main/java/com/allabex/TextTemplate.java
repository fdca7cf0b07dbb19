/*
 * Holds a text template decoded from a Buffer as opcode-tagged records. Opcode 1 supplies the
 * literal parts via WebcamUtil.splitString with '<', 2 a flag list, and 3 field ids, each followed
 * by values whose count comes from the PayloadKind that ResourceLoader.findById returns; 4 clears
 * enabled, and 0 ends decodeAll and decodeLoop. The formatText variants interleave parts with
 * formatted fields, where each field combines its kind, its stored values and one value read from
 * the Buffer. The final part is appended after the loop, so parts is laid out with one more entry
 * than fieldIds. pushValues and applyValues write values back out sized by each kind's sizeA, and
 * the getters return kinds or stored values with bounds checks.
 */
package com.allabex;

public class TextTemplate extends DualNode {

	/**
	 * For each field, the short values read after its id; the entry stays null when findById
	 * returns null for that id.
	 */
	int[] fieldValues[];
	String[] parts;
	/**
	 * Ids of field kinds, one per field; an entry stays 0 when its kind is not found during
	 * decoding.
	 */
	int[] fieldIds;
	/**
	 * Renders each field's kind, stored values and Buffer value into text for the format methods.
	 */
	DragController formatter;
	/**
	 * Filled by opcode 2; markFlags and markAllFlags OR 0x8000 into each entry.
	 */
	public int[] flags;
	/**
	 * Stays true until an opcode 4 record is decoded.
	 */
	public boolean enabled = true;

	public String formatText(Buffer sub) {
		StringBuilder stringbuilder = new StringBuilder(80);
		// With no fields decoded, only the last part is appended; parts {"Hello"} yields "Hello".
		if (null != fieldIds) {
			for (int index = 0; index < fieldIds.length; index++) {
				stringbuilder.append(parts[index]);
				// Each field makes one getLongSized read from sub, sized from its kind's sizeB, in
				// field order; sub must therefore hold the values in that order.
				stringbuilder
						.append(formatter.formatDuration(getField(index, -1036803165), fieldValues[index],
								sub.getLongSized((ResourceLoader.findById(fieldIds[index], (byte) -21)).sizeB * 631610365, (byte) 1)));
			}
		}
		// Trailing literal; e.g. parts {"Deal ", " for ", "s"} with two fields give "Deal " + f0 +
		// " for " + f1 + "s".
		stringbuilder.append(parts[parts.length - 1]);
		return stringbuilder.toString();
	}

	public PayloadKind getField(int i, int dummy) {
		// A bad index or absent fieldIds gives null rather than an exception.
		if ((null == fieldIds) || i < 0 || i >= fieldIds.length)
			return null;
		return ResourceLoader.findById(fieldIds[i], (byte) -85);
	}

	// Reads the data belonging to one opcode from the buffer
	void decodeOpcode(Buffer sub, int opcode, byte i) {
		if (opcode == 1)
			parts = WebcamUtil.splitString(sub.getString(-153005114), '<', -1568321572);
		else if (opcode == 2) {
			// A count comes first, then that many shorts.
			int count = sub.getUByte(1001146685);
			flags = new int[count];
			for (int index = 0; index < count; index++)
				flags[index] = sub.getShortLEF((byte) 0);
		} else if (opcode == 3) {
			int count = sub.getUByte(1422132397);
			// Both arrays are sized up front; each record then holds an id followed by that id's
			// values.
			fieldIds = new int[count];
			fieldValues = new int[count][];
			for (int index = 0; index < count; index++) {
				int id = sub.getShortLEF((byte) 0);
				PayloadKind payloadkind = ResourceLoader.findById(id, (byte) -106);
				// For an unknown id no values are read, so any values that follow it in the stream
				// would be read as the next id.
				if (payloadkind != null) {
					fieldIds[index] = id;
					// The value count is the kind's flagBits times a fixed multiplier.
					fieldValues[index] = new int[payloadkind.flagBits * -1294193047];
					for (int valueIndex = 0; valueIndex < payloadkind.flagBits * -1294193047; valueIndex++)
						fieldValues[index][valueIndex] = sub.getShortLEF((byte) 0);
				}
			}
		} else if (4 == opcode)
			enabled = false;
	}

	public void applyValues(Buffer sub, int values[], int i) {
		if (fieldIds == null)
			return;
		// The loop stops at the shorter of fieldIds and values, so extra values are ignored and a
		// short array leaves later fields unwritten.
		for (int index = 0; index < fieldIds.length && index < values.length; index++) {
			// Field byte size comes from sizeA times a fixed multiplier; a size of zero or less
			// writes nothing for that field.
			int size = getField(index, 979137160).sizeA * 645332009;
			if (size > 0)
				sub.putLongBytes(values[index], size, 2093650453);
		}
	}

	/**
	 * Builds the same interleaved text as formatText.
	 */
	public String formatTextWithValues(Buffer sub, int i) {
		StringBuilder stringbuilder = new StringBuilder(80);
		if (null != fieldIds) {
			for (int index = 0; index < fieldIds.length; index++) {
				stringbuilder.append(parts[index]);
				stringbuilder
						.append(formatter.formatDuration(getField(index, 467300051), fieldValues[index],
								sub.getLongSized((ResourceLoader.findById(fieldIds[index], (byte) -63)).sizeB * 631610365, (byte) 1)));
			}
		}
		stringbuilder.append(parts[parts.length - 1]);
		return stringbuilder.toString();
	}

	TextTemplate() {
	}

	/**
	 * Number of decoded fields, or 0 before opcode 3 has been read.
	 */
	public int getFieldCount(int i) {
		if (fieldIds == null)
			return 0;
		return fieldIds.length;
	}

	/**
	 * Same bounds-checked lookup as getField.
	 */
	public PayloadKind getFieldDef(int i) {
		if ((null == fieldIds) || i < 0 || i >= fieldIds.length)
			return null;
		return ResourceLoader.findById(fieldIds[i], (byte) -54);
	}

	/**
	 * Builds the same interleaved text as formatText.
	 */
	public String formatTextForPlayer(Buffer sub) {
		StringBuilder stringbuilder = new StringBuilder(80);
		if (null != fieldIds) {
			for (int index = 0; index < fieldIds.length; index++) {
				stringbuilder.append(parts[index]);
				stringbuilder
						.append(formatter.formatDuration(getField(index, 1470290198), fieldValues[index],
								sub.getLongSized((ResourceLoader.findById(fieldIds[index], (byte) -17)).sizeB * 631610365, (byte) 1)));
			}
		}
		stringbuilder.append(parts[parts.length - 1]);
		return stringbuilder.toString();
	}

	// Sets bit 0x8000 on every flag entry
	void markFlags(int i) {
		if (null != flags) {
			for (int index = 0; index < flags.length; index++)
				flags[index] |= 0x8000;
		}
	}

	// Decodes opcodes until the terminating zero
	void decodeAll(Buffer sub) {
		for (;;) {
			int opcode = sub.getUByte(988155668);
			if (opcode == 0)
				break;
			// Opcodes that carry no payload consume nothing, so the next byte is read as the next
			// opcode.
			decodeOpcode(sub, opcode, (byte) -39);
		}
	}

	/**
	 * Decodes one record exactly as decodeOpcode does.
	 */
	void decodeEntry(Buffer sub, int opcode) {
		if (opcode == 1)
			parts = WebcamUtil.splitString(sub.getString(809533469), '<', -1982122023);
		else if (opcode == 2) {
			int count = sub.getUByte(556325030);
			flags = new int[count];
			for (int index = 0; index < count; index++)
				flags[index] = sub.getShortLEF((byte) 0);
		} else if (opcode == 3) {
			int count = sub.getUByte(1129173009);
			fieldIds = new int[count];
			fieldValues = new int[count][];
			for (int index = 0; index < count; index++) {
				int id = sub.getShortLEF((byte) 0);
				PayloadKind payloadkind = ResourceLoader.findById(id, (byte) -88);
				if (payloadkind != null) {
					fieldIds[index] = id;
					fieldValues[index] = new int[payloadkind.flagBits * -1294193047];
					for (int valueIndex = 0; valueIndex < payloadkind.flagBits * -1294193047; valueIndex++)
						fieldValues[index][valueIndex] = sub.getShortLEF((byte) 0);
				}
			}
		} else if (4 == opcode)
			enabled = false;
	}

	/**
	 * Same terminate-on-zero loop as decodeAll, dispatching each opcode to decodeOpcode.
	 */
	void decodeLoop(Buffer sub, byte i) {
		for (;;) {
			int opcode = sub.getUByte(1956414499);
			if (opcode == 0)
				break;
			decodeOpcode(sub, opcode, (byte) -7);
		}
	}

	/**
	 * Decodes one record exactly as decodeOpcode does.
	 */
	void decodeSetting(Buffer sub, int opcode) {
		if (opcode == 1)
			parts = WebcamUtil.splitString(sub.getString(416243874), '<', -1890461318);
		else if (opcode == 2) {
			int count = sub.getUByte(799823098);
			flags = new int[count];
			for (int index = 0; index < count; index++)
				flags[index] = sub.getShortLEF((byte) 0);
		} else if (opcode == 3) {
			int count = sub.getUByte(1208203876);
			fieldIds = new int[count];
			fieldValues = new int[count][];
			for (int index = 0; index < count; index++) {
				int id = sub.getShortLEF((byte) 0);
				PayloadKind payloadkind = ResourceLoader.findById(id, (byte) -77);
				if (payloadkind != null) {
					fieldIds[index] = id;
					fieldValues[index] = new int[payloadkind.flagBits * -1294193047];
					for (int valueIndex = 0; valueIndex < payloadkind.flagBits * -1294193047; valueIndex++)
						fieldValues[index][valueIndex] = sub.getShortLEF((byte) 0);
				}
			}
		} else if (4 == opcode)
			enabled = false;
	}

	/**
	 * Decodes one record exactly as decodeOpcode does.
	 */
	void decodeOption(Buffer sub, int opcode) {
		if (opcode == 1)
			parts = WebcamUtil.splitString(sub.getString(37251477), '<', -1907292112);
		else if (opcode == 2) {
			int count = sub.getUByte(1069853135);
			flags = new int[count];
			for (int index = 0; index < count; index++)
				flags[index] = sub.getShortLEF((byte) 0);
		} else if (opcode == 3) {
			int count = sub.getUByte(2019664375);
			fieldIds = new int[count];
			fieldValues = new int[count][];
			for (int index = 0; index < count; index++) {
				int id = sub.getShortLEF((byte) 0);
				PayloadKind payloadkind = ResourceLoader.findById(id, (byte) -51);
				if (payloadkind != null) {
					fieldIds[index] = id;
					fieldValues[index] = new int[payloadkind.flagBits * -1294193047];
					for (int valueIndex = 0; valueIndex < payloadkind.flagBits * -1294193047; valueIndex++)
						fieldValues[index][valueIndex] = sub.getShortLEF((byte) 0);
				}
			}
		} else if (4 == opcode)
			enabled = false;
	}

	/**
	 * Writes values with the same rules as applyValues: stops at the shorter array and skips sizes
	 * of zero or less.
	 */
	public void pushValues(Buffer sub, int[] values) {
		if (fieldIds == null)
			return;
		for (int index = 0; index < fieldIds.length && index < values.length; index++) {
			int size = getField(index, -533833047).sizeA * 645332009;
			if (size > 0)
				sub.putLongBytes(values[index], size, -1030848247);
		}
	}

	/**
	 * Joins the parts with "..." where each field would go; e.g. {"Deal ", " damage"} gives "Deal
	 * ... damage", and null parts give "".
	 */
	public String toDottedString() {
		StringBuilder stringbuilder = new StringBuilder(80);
		if (parts == null)
			return "";
		stringbuilder.append(parts[0]);
		for (int i = 1; i < parts.length; i++) {
			for (int dot = 0; dot < 3; dot++)
				stringbuilder.append('.');
			stringbuilder.append(parts[i]);
		}
		return stringbuilder.toString();
	}

	/**
	 * Builds the same interleaved text as formatText.
	 */
	public String formatTextLocal(Buffer sub) {
		StringBuilder stringbuilder = new StringBuilder(80);
		if (null != fieldIds) {
			for (int index = 0; index < fieldIds.length; index++) {
				stringbuilder.append(parts[index]);
				stringbuilder
						.append(formatter.formatDuration(getField(index, -584061170), fieldValues[index],
								sub.getLongSized((ResourceLoader.findById(fieldIds[index], (byte) -35)).sizeB * 631610365, (byte) 1)));
			}
		}
		stringbuilder.append(parts[parts.length - 1]);
		return stringbuilder.toString();
	}

	/**
	 * Number of decoded fields, or 0 when none were decoded.
	 */
	public int getFieldTotal() {
		if (fieldIds == null)
			return 0;
		return fieldIds.length;
	}

	/**
	 * Same bounds-checked lookup as getField.
	 */
	public PayloadKind getFieldEntry(int i) {
		if ((null == fieldIds) || i < 0 || i >= fieldIds.length)
			return null;
		return ResourceLoader.findById(fieldIds[i], (byte) -80);
	}

	public String joinDotted() {
		StringBuilder stringbuilder = new StringBuilder(80);
		if (parts == null)
			return "";
		stringbuilder.append(parts[0]);
		for (int i = 1; i < parts.length; i++) {
			for (int dot = 0; dot < 3; dot++)
				stringbuilder.append('.');
			stringbuilder.append(parts[i]);
		}
		return stringbuilder.toString();
	}

	public String dottedPath() {
		StringBuilder stringbuilder = new StringBuilder(80);
		if (parts == null)
			return "";
		stringbuilder.append(parts[0]);
		for (int i = 1; i < parts.length; i++) {
			for (int dot = 0; dot < 3; dot++)
				stringbuilder.append('.');
			stringbuilder.append(parts[i]);
		}
		return stringbuilder.toString();
	}

	/**
	 * Builds the same interleaved text as formatText.
	 */
	public String formatTextShared(Buffer sub) {
		StringBuilder stringbuilder = new StringBuilder(80);
		if (null != fieldIds) {
			for (int index = 0; index < fieldIds.length; index++) {
				stringbuilder.append(parts[index]);
				stringbuilder
						.append(formatter.formatDuration(getField(index, 620845805), fieldValues[index],
								sub.getLongSized((ResourceLoader.findById(fieldIds[index], (byte) -44)).sizeB * 631610365, (byte) 1)));
			}
		}
		stringbuilder.append(parts[parts.length - 1]);
		return stringbuilder.toString();
	}

	/**
	 * Returns -1 for a bad field index, null values or a bad value index; with fieldValues[0] =
	 * {5, 9}, getValue(0, 1, b) returns 9.
	 */
	public int getValue(int i, int valueIndex, byte dummy) {
		if ((null == fieldIds) || i < 0 || i >= fieldIds.length)
			return -1;
		if ((null == fieldValues[i]) || valueIndex < 0 || valueIndex >= fieldValues[i].length)
			return -1;
		return fieldValues[i][valueIndex];
	}

	/**
	 * Number of decoded fields, or 0 when none were decoded.
	 */
	public int getFieldSize() {
		if (fieldIds == null)
			return 0;
		return fieldIds.length;
	}

	/**
	 * Same bounds-checked lookup as getField.
	 */
	public PayloadKind getFieldDefinition(int i) {
		if ((null == fieldIds) || i < 0 || i >= fieldIds.length)
			return null;
		return ResourceLoader.findById(fieldIds[i], (byte) -39);
	}

	public String dottedLabel(int i) {
		StringBuilder stringbuilder = new StringBuilder(80);
		if (parts == null)
			return "";
		stringbuilder.append(parts[0]);
		for (int index = 1; index < parts.length; index++) {
			for (int dot = 0; dot < 3; dot++)
				stringbuilder.append('.');
			stringbuilder.append(parts[index]);
		}
		return stringbuilder.toString();
	}

	/**
	 * Decodes one record exactly as decodeOpcode does.
	 */
	void decodeParam(Buffer sub, int opcode) {
		if (opcode == 1)
			parts = WebcamUtil.splitString(sub.getString(670249888), '<', -1517067480);
		else if (opcode == 2) {
			int count = sub.getUByte(753589164);
			flags = new int[count];
			for (int index = 0; index < count; index++)
				flags[index] = sub.getShortLEF((byte) 0);
		} else if (opcode == 3) {
			int count = sub.getUByte(833528107);
			fieldIds = new int[count];
			fieldValues = new int[count][];
			for (int index = 0; index < count; index++) {
				int id = sub.getShortLEF((byte) 0);
				PayloadKind payloadkind = ResourceLoader.findById(id, (byte) -101);
				if (payloadkind != null) {
					fieldIds[index] = id;
					fieldValues[index] = new int[payloadkind.flagBits * -1294193047];
					for (int valueIndex = 0; valueIndex < payloadkind.flagBits * -1294193047; valueIndex++)
						fieldValues[index][valueIndex] = sub.getShortLEF((byte) 0);
				}
			}
		} else if (4 == opcode)
			enabled = false;
	}

	/**
	 * Same checks and result as getValue.
	 */
	public int getValueAt(int i, int valueIndex) {
		if ((null == fieldIds) || i < 0 || i >= fieldIds.length)
			return -1;
		if ((null == fieldValues[i]) || valueIndex < 0 || valueIndex >= fieldValues[i].length)
			return -1;
		return fieldValues[i][valueIndex];
	}

	/**
	 * Same checks and result as getValue.
	 */
	public int getValueOf(int i, int valueIndex) {
		if ((null == fieldIds) || i < 0 || i >= fieldIds.length)
			return -1;
		if ((null == fieldValues[i]) || valueIndex < 0 || valueIndex >= fieldValues[i].length)
			return -1;
		return fieldValues[i][valueIndex];
	}

	/**
	 * Same checks and result as getValue.
	 */
	public int getValueFor(int i, int valueIndex) {
		if ((null == fieldIds) || i < 0 || i >= fieldIds.length)
			return -1;
		if ((null == fieldValues[i]) || valueIndex < 0 || valueIndex >= fieldValues[i].length)
			return -1;
		return fieldValues[i][valueIndex];
	}

	/**
	 * Same checks and result as getValue.
	 */
	public int getValueByIndex(int i, int valueIndex) {
		if ((null == fieldIds) || i < 0 || i >= fieldIds.length)
			return -1;
		if ((null == fieldValues[i]) || valueIndex < 0 || valueIndex >= fieldValues[i].length)
			return -1;
		return fieldValues[i][valueIndex];
	}

	/**
	 * Same OR-in of 0x8000 as markFlags.
	 */
	void markAllFlags() {
		if (null != flags) {
			for (int index = 0; index < flags.length; index++)
				flags[index] |= 0x8000;
		}
	}
}
