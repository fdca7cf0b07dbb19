/*
 * Holds a set of numeric fields decoded from an opcode-tagged byte stream, alongside static script
 * handlers and utilities. readPayload, readState and writeState all run the same loop: read an
 * unsigned byte, stop at 0, and otherwise hand the opcode to decodeField. decodeField reads that
 * opcode's payload into the matching fields. The listener callbacks do nothing.
 */
package unnamed;

import com.allabex.twitchtv.TwitchEventLiveStreams;

public class LiveStreamInfo implements Persistable, NodeListener {
	public int version;
	public boolean flagged;
	public int posX;
	public int posY;
	public int posZ;
	public int count;
	public int rate;
	public int skipSize;
	public int rangeA;
	public int rangeB;
	public int rangeC;
	public static TwitchEventLiveStreams liveStreams;
	static CameraHeight cache;

	LiveStreamInfo() {
		try {
			// Starts version and skipSize at non-zero stored values; every other field begins at
			// zero or false until an opcode sets it.
			this.version = 247978536;
			this.skipSize = 978186893;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "id.<init>(" + ')');
		}
	}

	@Override
	public void readPayload(BufferReader buffer, byte i) {
		try {
			while (true) {
				// A zero byte ends the stream, so the bytes 2 then 0 set flagged and return after
				// reading two bytes.
				int opcode = buffer.readUnsignedByte(538001512);
				if (opcode == 0) {
					return;
				}

				this.decodeField(buffer, opcode, -1691106730);
			}
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "id.x(" + ')');
		}
	}

	@Override
	public void readState(BufferReader buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(1407252543);
			if (opcode == 0) {
				return;
			}

			this.decodeField(buffer, opcode, -824815140);
		}
	}

	@Override
	public void onUpdate(int load, int dl) {
		try {
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "id.s(" + ')');
		}
	}

	@Override
	public void onRemove(int i) {
	}

	@Override
	public void setMode(int mode) {
		try {
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "id.i(" + ')');
		}
	}

	@Override
	public void reset() {
	}

	@Override
	public void writeState(BufferReader buffer) {
		while (true) {
			int opcode = buffer.readUnsignedByte(1646470169);
			if (opcode == 0) {
				return;
			}

			this.decodeField(buffer, opcode, -1063609673);
		}
	}

	// Reads the value for one opcode
	void decodeField(BufferReader buf, int op, int i) {
		try {
			// Opcode 2 carries no payload, 3 and 7 each read three signed shorts in x, y, z or A,
			// B, C order, and 6 reads a three-byte medium. Any opcode above 7 reads nothing and
			// changes no field, so the bytes after it are read as the next opcode.
			if (op == 1) {
				this.version = buf.readUnsignedShort((byte) 0) * 1104739141;
			} else if (op == 2) {
				this.flagged = true;
			} else if (3 == op) {
				this.posX = buf.readShortSigned(-385455237) * 2129101433;
				this.posY = buf.readShortSigned(1262072644) * -215460443;
				this.posZ = buf.readShortSigned(1337539368) * 1819114271;
			} else if (op == 4) {
				this.count = buf.readUnsignedByte(928749117) * 1706129175;
			} else if (5 == op) {
				this.rate = buf.readUnsignedSmartNullable(-1983777707) * -1495255425;
			} else if (op == 6) {
				this.skipSize = buf.readMediumBE((byte) -86) * 951192947;
			} else if (op == 7) {
				this.rangeA = buf.readShortSigned(-485411693) * 763357571;
				this.rangeB = buf.readShortSigned(45611660) * -617469875;
				this.rangeC = buf.readShortSigned(-14076735) * 1382011561;
			}
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "id.g(" + ')');
		}
	}

	@Override
	public void onAdd(int i) {
	}

	public static void fillDefault(short[] data, byte i) {
		try {
			for (int index = 0; index < data.length; index++) {
				// Sets every element to 1024; an empty array is left as is.
				data[index] = 1024;
			}
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "id.g(" + ')');
		}
	}

	public static int getWebcamState(byte idx) {
		try {
			// Returns whatever the shared SDK reports, with no caching.
			return TwitchBridge.sdk.GetWebcamState();
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "id.q(" + ')');
		}
	}

	static final void clearHandler(ComponentState component, ComponentGroup group, ScriptState state, int i) {
		try {
			component.handler = null;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "id.ji(" + ')');
		}
	}

	static final void setVolume(ScriptState state, int i) throws ScriptHandler {
		try {
			// The popped int is divided by 1000.0F, so 750 sets volume 0.75 and 1000 sets 1.0.
			TileChecker.sharedCache.setVolume(state.intStack[(state.intStackSize -= 1573196861) * -177921259] / 1000.0F, (byte) 8);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "id.aok(" + ')');
		}
	}

	static final void setScrollOffset(ScriptState state, byte i) {
		try {
			int offset = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			// Negative offsets clamp to 0, so -5 leaves the target at the base position.
			if (offset < 0) {
				offset = 0;
			}

			// Adds the clamped offset to the current scroll base.
			client.scrollTarget = (offset + client.scrollBase * -165401923) * -1236842893;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "id.amd(" + ')');
		}
	}
}
