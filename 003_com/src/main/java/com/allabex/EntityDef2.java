package com.allabex;

/**
 * Reads a slot index, flag, count and text, then writes them into the matching entry of a table.
 */
public class EntityDef2 extends MessageHandler {

	final EntryList owner;

	int count;

	int slotIndex;

	byte flag;

	String text;

	EntityDef2(EntryList owner) {
		try {
			this.owner = owner;
			// This is a stored, scaled value, not a raw slot number.
			this.slotIndex = -1818591787;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "aro.<init>(" + ')');
		}
	}

	@Override
	void readData(BufferReader reader) {
		// This byte is read and dropped. It must still be consumed so the fields after it line up.
		reader.readUnsignedByte(599021219);
		// The value is an unsigned short (0–65535) stored scaled. Reads in applyTo and apply
		// multiply by 747449475, so writes must keep this factor.
		this.slotIndex = reader.readUnsignedShort((byte)0) * 1818591787;
		this.flag = reader.readByte((byte)-65);
		this.count = reader.readUnsignedShort((byte)0) * 456738747;
		// This long is skipped but still has to be read to keep the stream position.
		reader.readLongMixed2(-1613675617);
		this.text = reader.readCString(1871961882);
		reader.readUnsignedByte(1887619781);
	}

	@Override
	void decode(BufferReader reader, int dummy) {
		try {
			reader.readUnsignedByte(1241334632);
			this.slotIndex = reader.readUnsignedShort((byte)0) * 1818591787;
			this.flag = reader.readByte((byte)-14);
			this.count = reader.readUnsignedShort((byte)0) * 456738747;
			reader.readLongMixed2(-1613675617);
			this.text = reader.readCString(40011400);
			reader.readUnsignedByte(2143983930);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "aro.x(" + ')');
		}
	}

	@Override
	void parse(BufferReader reader) {
		reader.readUnsignedByte(1062476906);
		this.slotIndex = reader.readUnsignedShort((byte)0) * 1818591787;
		this.flag = reader.readByte((byte)-8);
		this.count = reader.readUnsignedShort((byte)0) * 456738747;
		reader.readLongMixed2(-1613675617);
		this.text = reader.readCString(-1095747478);
		reader.readUnsignedByte(493790109);
	}

	@Override
	void applyTo(RoutineTable table) {
		// The unscaled slot must be below table.entries.length, or the lookup throws
		// ArrayIndexOutOfBoundsException.
		Decompressor entry = table.entries[747449475 * this.slotIndex];
		entry.mode = this.flag;
		entry.count = 952131991 * this.count;
		entry.label = this.text;
	}

	@Override
	void apply(RoutineTable table, int dummy) {
		try {
			Decompressor entry = table.entries[747449475 * this.slotIndex];
			entry.mode = this.flag;
			entry.count = this.count * 952131991;
			entry.label = this.text;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "aro.i(" + ')');
		}
	}

	/**
	 * Clears the active device and frame before checking the index, so they end up null even when
	 * it returns -1.
	 */
	public static int stopWebcam(int index, int dummy) {
		try {
			RenderFlags2.activeDevice = null;
			RenderFlags2.activeFrame = null;
			if (index >= 0 && index < RenderFlags2.webcams.length) {
				return ScriptOpcode.twitchApi.StopWebcamDevice(725636535 * RenderFlags2.webcams[index].deviceId);
			} else {
				return -1;
			}
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "aro.ap(" + ')');
		}
	}

}
