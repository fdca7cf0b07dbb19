/*
 * Decodes opcode-tagged records from a Buffer into per-slot arrays of EntryType and, for some
 * slots, a matching array of decoded values. readPayload, readState and writeState each read
 * unsigned-byte opcodes until a 0 terminator and pass each one to decodeEntry, which acts only on
 * opcode 1. Both arrays are allocated on first use and kept between calls, so later records fill
 * slots in arrays sized by the first record. Two static script handlers reset the camera
 * preference and enable the interface.
 */
package com.allabex;

public class ClassArrayLoader implements Persistable, NodeListener {
	public Object[][] objectArrays;
	public EntryType[][] entryTypeArrays;

	@Override
	public void setMode(int i) {
		/* empty */
	}

	@Override
	public void readPayload(Buffer buffer, byte i) {
		while (true) {
			int opcode = buffer.getUByte(454039226);
			if (0 == opcode)
				break;
			decodeEntry(buffer, opcode, (byte) -61);
		}
	}

	/**
	 * Opcode 1 carries a count byte, then slot headers ended by 255. In each header, the low 7
	 * bits pick the slot (0–127) and bit 7 says whether typed values follow the type list. For
	 * example, header 133 gives slot 5 with values, and header 5 gives slot 5 with types only.
	 * Other opcodes read nothing more. The count sizes entryTypeArrays only while it is null, so a
	 * later slot at or past that size throws ArrayIndexOutOfBoundsException.
	 */
	void decodeEntry(Buffer buffer, int i, byte b) {
		if (i == 1) {
			int count = buffer.getUByte(909993088);
			if (null == entryTypeArrays)
				entryTypeArrays = new EntryType[count][];
			for (int header = buffer.getUByte(995894717); header != 255; header = buffer
					.getUByte(717773756)) {
				int slot = header & 127;
				int hasValues = 0 != (header & 128) ? 1 : 0;
				EntryType[] entrytypes = new EntryType[buffer
						.getUByte(1218545939)];
				// Each type is read as a smart-encoded id and resolved against the full EntryType
				// list through ClanUtils.findById.
				for (int j = 0; j < entrytypes.length; j++)
					entrytypes[j] = (EntryType) ClanUtils.findById(
							EntryType.listValues(2047755592),
							buffer.getSmartOffset((short) 595),
							(byte) 25);
				entryTypeArrays[slot] = entrytypes;
				if (0 != hasValues) {
					// objectArrays takes its length from entryTypeArrays, so a slot index is valid
					// in both arrays.
					if (null == objectArrays)
						objectArrays = new Object[entryTypeArrays.length][];
					objectArrays[slot] = (LoginChecks.readTypedValues(
							buffer, entrytypes, (byte) 17));
				}
			}
		}
	}

	@Override
	public void onUpdate(int i, int j) {
		/* empty */
	}

	@Override
	public void readState(Buffer buffer) {
		while (true) {
			int i = buffer.getUByte(2139006486);
			if (0 == i)
				break;
			decodeEntry(buffer, i, (byte) -14);
		}
	}

	ClassArrayLoader() {
		/* empty */
	}

	@Override
	public void writeState(Buffer buffer) {
		while (true) {
			int i = buffer.getUByte(486187746);
			if (0 == i)
				break;
			decodeEntry(buffer, i, (byte) -15);
		}
	}

	@Override
	public void reset() {
		/* empty */
	}

	@Override
	public void onAdd(int i) {
		/* empty */
	}

	/**
	 * Reads the same layout as decodeEntry: a count, then 255-terminated headers whose low 7 bits
	 * are the slot and whose bit 7 flags values.
	 */
	void decodeEntryLegacy(Buffer buffer, int i) {
		if (i == 1) {
			int count = buffer.getUByte(538580113);
			if (null == entryTypeArrays)
				entryTypeArrays = new EntryType[count][];
			for (int header = buffer.getUByte(1042800147); header != 255; header = buffer
					.getUByte(1588300900)) {
				int slot = header & 127;
				int hasValues = 0 != (header & 128) ? 1 : 0;
				EntryType[] entrytypes = new EntryType[buffer
						.getUByte(1147723984)];
				for (int j = 0; j < entrytypes.length; j++)
					entrytypes[j] = (EntryType) ClanUtils.findById(
							EntryType.listValues(-2070812552),
							buffer.getSmartOffset((short) 595),
							(byte) -17);
				entryTypeArrays[slot] = entrytypes;
				if (0 != hasValues) {
					if (null == objectArrays)
						objectArrays = new Object[entryTypeArrays.length][];
					objectArrays[slot] = (LoginChecks.readTypedValues(
							buffer, entrytypes, (byte) 15));
				}
			}
		}
	}

	/**
	 * Writes 0 to the camera preference option, preloads sprite data, then clears
	 * client.cameraResetPending.
	 */
	static final void resetCameraState(ScriptState script, int i) {
		CacheManager.settingsStore.setOption(
				CacheManager.settingsStore.cameraPreference, 0,
				-973988526);
		SpriteBatchShader.preloadSpriteData((byte) -22);
		client.cameraResetPending = false;
	}

	/**
	 * Throws RuntimeException unless the toolkit buffer reports ready, so the curve segment is
	 * inserted and interfaceEnabled is set only once that buffer is ready.
	 */
	static final void enableInterface(ScriptState script, int i) {
		if (!GraphicsContext.toolkit.getBuffer(34962)
				.isReady((byte) 90))
			throw new RuntimeException();
		((SplinePath)
			GraphicsContext.toolkit.getSegmentList(-503786621))
		.insertSegment(BoundedEntryList.curve, -1, 0.0F, 2002678076);
		client.interfaceEnabled = true;
	}

	@Override
	public void onRemove(int i) {
		/* empty */
	}
}
