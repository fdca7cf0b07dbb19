/*
 * Holds one decoded update (a slot index, a flag byte, a count and a text) and copies it into a
 * RoutineTable entry. readState, writeState and readHeader each read the same field sequence from
 * a Buffer. refresh and applyTo then write the stored values into the DataDecoder chosen by
 * slotIndex. The static stopWebcam is separate: it clears AreaReader's webcam buffers and stops
 * one listed device.
 */
package com.allabex;

public class EntityDef2 extends MessageHandler {

	final EffectList owner;

	int count;

	int slotIndex;

	byte flag;

	String text;

	EntityDef2(EffectList owner) {
		try {
			this.owner = owner;
			this.slotIndex = -1818591787;
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "aro.<init>(" + ')');
		}
	}

	@Override
	void readState(Buffer reader) {
		// The leading byte is read and dropped so that the fields after it line up with their
		// offsets in the stream.
		reader.getUByte(599021219);
		this.slotIndex = reader.getShortLEF((byte)0) * 1818591787;
		this.flag = reader.getRawByte((byte)-65);
		this.count = reader.getShortLEF((byte)0) * 456738747;
		// The long is read only to step past it; its value is not kept.
		reader.getLongMixed2(-1613675617);
		this.text = reader.getString(1871961882);
		reader.getUByte(1887619781);
	}

	@Override
	void writeState(Buffer reader, int dummy) {
		try {
			reader.getUByte(1241334632);
			this.slotIndex = reader.getShortLEF((byte)0) * 1818591787;
			this.flag = reader.getRawByte((byte)-14);
			this.count = reader.getShortLEF((byte)0) * 456738747;
			reader.getLongMixed2(-1613675617);
			this.text = reader.getString(40011400);
			reader.getUByte(2143983930);
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "aro.x(" + ')');
		}
	}

	@Override
	void readHeader(Buffer reader) {
		reader.getUByte(1062476906);
		this.slotIndex = reader.getShortLEF((byte)0) * 1818591787;
		this.flag = reader.getRawByte((byte)-8);
		this.count = reader.getShortLEF((byte)0) * 456738747;
		reader.getLongMixed2(-1613675617);
		this.text = reader.getString(-1095747478);
		reader.getUByte(493790109);
	}

	@Override
	void refresh(RoutineTable table) {
		// slotIndex is multiplied by a constant to form the array index; an index outside entries
		// throws ArrayIndexOutOfBoundsException.
		DataDecoder entry = table.entries[747449475 * this.slotIndex];
		entry.kind = this.flag;
		entry.count = 952131991 * this.count;
		entry.label = this.text;
	}

	@Override
	void applyTo(RoutineTable table, int dummy) {
		try {
			DataDecoder entry = table.entries[747449475 * this.slotIndex];
			entry.kind = this.flag;
			entry.count = this.count * 952131991;
			entry.label = this.text;
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "aro.i(" + ')');
		}
	}

	/**
	 * Image and frame data are cleared before the range check, so an invalid index still nulls
	 * them; it then returns -1 instead of calling StopWebcamDevice.
	 */
	public static int stopWebcam(int index, int dummy) {
		try {
			AreaReader.webcamImage = null;
			AreaReader.webcamFrameData = null;
			if (index >= 0 && index < AreaReader.webcamDevices.length) {
				return ScriptOpcode.twitchApi.StopWebcamDevice(725636535 * AreaReader.webcamDevices[index].deviceIndex);
			} else {
				return -1;
			}
		} catch (RuntimeException ex) {
			throw TypeCode.wrapRuntimeException(ex, "aro.ap(" + ')');
		}
	}

}
