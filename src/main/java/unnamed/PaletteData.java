/*
 * Holds a table of unsigned 16-bit keys paired with 16-bit values, plus a flags field, all filled
 * from an opcode stream. readPayload, readState and writeState each read opcode bytes until a zero
 * and pass each opcode to readOpcode. readOpcode handles opcode 2 (flags) and opcode 4 (a count
 * followed by key/value pairs). The listener and reset callbacks do nothing. Static helpers
 * unrelated to the table sit alongside: a cosine-weighted blend of two ints, a script op that sets
 * a component's text, and a getter for a shared descriptor.
 */
package unnamed;

public class PaletteData extends LinkNode3 implements Persistable, NodeListener {

	/**
	 * Parallel to pixelValues: entry i of both arrays was read as one pair.
	 */
	public int[] pixelKeys;

	public int flags;

	public int[] pixelValues;

	public int count;

	@Override
	public void reset() {
	}

	@Override
	public void readPayload(BufferReader reader, byte dummy) {
		try {
			while (true) {
				// A zero byte ends the stream. Any opcode other than 2 or 4 is accepted but reads
				// no bytes, so the byte that follows is taken as the next opcode.
				int opcode = reader.readUnsignedByte(1841936989);
				if (opcode == 0) {
					break;
				}
				readOpcode(reader, opcode, -1800896552);
			}
		} catch (RuntimeException e) {
			// Any runtime failure while reading, such as running past the end of the buffer, is
			// rethrown as whatever ExceptionTracer.wrap returns, tagged with this method.
			throw ExceptionTracer.wrap(e, new StringBuilder().append("adj.x(").append(')').toString());
		}
	}

	void readOpcode(BufferReader reader, int opcode, int dummy) {
		try {
			if (opcode == 2) {
				this.flags = 247303437 * reader.readUnsignedShort((byte) 0);
			} else if (opcode == 4) {
				this.count = -1547768075 * reader.readUnsignedByte(1597636706);
				// Each opcode 4 replaces both arrays and discards any earlier table. Pairs are
				// read interleaved as unsigned shorts, key first, then value.
				this.pixelKeys = new int[this.count * -175780515];
				pixelValues = new int[count * -175780515];
				for (int i = 0; i < count * -175780515; i++) {
					pixelKeys[i] = reader.readUnsignedShort((byte) 0);
					pixelValues[i] = reader.readUnsignedShort((byte) 0);
				}
			}
		} catch (RuntimeException e) {
			throw ExceptionTracer.wrap(e, new StringBuilder().append("adj.g(").append(')').toString());
		}
	}

	@Override
	public void setMode(int mode) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ExceptionTracer.wrap(e, new StringBuilder().append("adj.i(").append(')').toString());
		}
	}

	PaletteData() {
		try {
			count = 0;
			flags = 0;
		} catch (RuntimeException e) {
			throw ExceptionTracer.wrap(e, new StringBuilder().append("adj.<init>(").append(')').toString());
		}
	}

	void readField(BufferReader reader, int opcode) {
		if (opcode == 2) {
			this.flags = 247303437 * reader.readUnsignedShort((byte) 0);
		} else if (opcode == 4) {
			this.count = -1547768075 * reader.readUnsignedByte(717904418);
			this.pixelKeys = new int[this.count * -175780515];
			pixelValues = new int[count * -175780515];
			for (int i = 0; i < count * -175780515; i++) {
				pixelKeys[i] = reader.readUnsignedShort((byte) 0);
				pixelValues[i] = reader.readUnsignedShort((byte) 0);
			}
		}
	}

	@Override
	public void readState(BufferReader reader) {
		while (true) {
			int opcode = reader.readUnsignedByte(1607831786);
			if (opcode == 0) {
				break;
			}
			readOpcode(reader, opcode, -1772129964);
		}
	}

	@Override
	public void onUpdate(int index, int old) {
		try {
			return;
		} catch (RuntimeException e) {
			throw ExceptionTracer.wrap(e, new StringBuilder().append("adj.s(").append(')').toString());
		}
	}

	@Override
	public void onRemove(int index) {
	}

	@Override
	public void onAdd(int index) {
	}

	@Override
	public void writeState(BufferReader reader) {
		while (true) {
			int opcode = reader.readUnsignedByte(1096381896);
			if (opcode == 0) {
				break;
			}
			readOpcode(reader, opcode, -2006009190);
		}
	}

	static final void renderSprite(ScriptState scriptState, int dummy) {
		try {
			// Uses the secondary slot when useSecondary is set, otherwise the primary.
			InterfaceSlot slot = scriptState.useSecondary ? scriptState.secondary : scriptState.primary;
			MiscScriptOps.setTextWithInput(slot.component, slot.componentId, scriptState, -380920322);
		} catch (RuntimeException e) {
			throw ExceptionTracer.wrap(e, new StringBuilder().append("adj.ou(").append(')').toString());
		}
	}

	// cosine interpolation between a and b
	static final int interpolate(int a, int b, int t, int range, int shift) {
		try {
			// Maps t over 0..range onto table indices 0..8192, and a range of 0 throws
			// ArithmeticException, which is rethrown wrapped. The weight is (65536 - entry)
			// halved, because subtraction binds before the shift.
			int weight = 65536 - AngleMath.COS_TABLE[t * 8192 / range] >> 1;
			// Blends in 16.16 fixed point. A table entry of 65536 gives weight 0 and returns a. An
			// entry of -65536 gives weight 65536 and returns b. Large a or b can overflow the
			// products.
			return (a * (65536 - weight) >> 16) + (weight * b >> 16);
		} catch (RuntimeException e) {
			throw ExceptionTracer.wrap(e, new StringBuilder().append("adj.q(").append(')').toString());
		}
	}

	public static Descriptor getDefaultTable(int dummy) {
		try {
			// Returns the shared static field as it is, with no lookup.
			return RegionInfoSender.regionCache;
		} catch (RuntimeException e) {
			throw ExceptionTracer.wrap(e, new StringBuilder().append("adj.ac(").append(')').toString());
		}
	}

}
