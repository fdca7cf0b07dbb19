/*
 * Decodes opcode-tagged sections from a byte stream into per-group arrays of FieldType entries
 * and, for flagged groups, their decoded values. writeState, readPayload and readState each read
 * unsigned-byte opcodes until a 0 and pass every other opcode to readSection; decodeSection
 * repeats the same parsing without the exception wrapping. Only opcode 1 reads a payload, so any
 * other opcode consumes just its own byte, and both fields are filled in place across sections.
 */
package unnamed;

public class GroupDecoder implements Persistable, NodeListener {

	/**
	 * Indexed like groups. It is allocated at groups.length only when the first group with values
	 * arrives, so it stays null if none do, and entries for groups without the high bit stay null.
	 */
	public Object[][] groupValues;

	/**
	 * The outer length is fixed by the count byte of the first opcode-1 section, and later counts
	 * are read and dropped. Every group index (0 to 127) must be below that first count, or the
	 * store throws ArrayIndexOutOfBoundsException.
	 */
	public FieldType[][] groups;

	@Override
	public void writeState(BufferReader buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByte(486187746);
			if(0 == opcode) {
				return;
			}

			this.readSection(buffer, opcode, (byte)-15);
		}
	}

	@Override
	public void readPayload(BufferReader buffer, byte check) {
		try {
			while(true) {
				int opcode = buffer.readUnsignedByte(454039226);
				if(0 == opcode) {
					break;
				}

				this.readSection(buffer, opcode, (byte)-61);
			}

		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acf.x(" + ')');
		}
	}

	void readSection(BufferReader buffer, int opcode, byte check) {
		try {
			if(opcode == 1) {
				int groupCount = buffer.readUnsignedByte(909993088);
				if(null == this.groups) {
					this.groups = new FieldType[groupCount][];
				}

				// 255 ends the list; the high bit marks groups that carry values
				for(int header = buffer.readUnsignedByte(995894717); header != 255; header = buffer.readUnsignedByte(717773756)) {
					// For example, header 133 gives group 5 with values, while header 5 gives
					// group 5 with types only.
					int groupIndex = header & 127;
					boolean hasValues = 0 != (header & 128);
					FieldType[] types = new FieldType[buffer.readUnsignedByte(1218545939)];

					for(int index = 0; index < types.length; ++index) {
						// Each type is resolved through the FieldType table from an id read with
						// readBigSmartNullable.
						types[index] = (FieldType)AbstractNodeList.findNode(FieldType.getTypeTable(2047755592), buffer.readBigSmartNullable((short) 595), (byte)25);
					}

					// A repeated group index replaces the earlier types.
					this.groups[groupIndex] = types;
					if(hasValues) {
						if(this.groupValues == null) {
							this.groupValues = new Object[this.groups.length][];
						}

						// Values are read only after every type id, since readValues is given the
						// types array.
						this.groupValues[groupIndex] = WidgetHelper.readValues(buffer, types, (byte)17);
					}
				}
			}

		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acf.g(" + ')');
		}
	}

	@Override
	public void setMode(int check) {
		try {
			;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acf.i(" + ')');
		}
	}

	@Override
	public void reset() {
	}

	@Override
	public void onAdd(int value) {
	}

	@Override
	public void readState(BufferReader buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByte(2139006486);
			if(0 == opcode) {
				return;
			}

			this.readSection(buffer, opcode, (byte)-14);
		}
	}

	@Override
	public void onUpdate(int value, int check) {
		try {
			;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acf.s(" + ')');
		}
	}

	void decodeSection(BufferReader buffer, int opcode) {
		if(opcode == 1) {
			int groupCount = buffer.readUnsignedByte(538580113);
			if(null == this.groups) {
				this.groups = new FieldType[groupCount][];
			}

			for(int header = buffer.readUnsignedByte(1042800147); header != 255; header = buffer.readUnsignedByte(1588300900)) {
				int groupIndex = header & 127;
				boolean hasValues = 0 != (header & 128);
				FieldType[] types = new FieldType[buffer.readUnsignedByte(1147723984)];

				for(int index = 0; index < types.length; ++index) {
					types[index] = (FieldType)AbstractNodeList.findNode(FieldType.getTypeTable(-2070812552), buffer.readBigSmartNullable((short) 595), (byte)-17);
				}

				this.groups[groupIndex] = types;
				if(hasValues) {
					if(this.groupValues == null) {
						this.groupValues = new Object[this.groups.length][];
					}

					this.groupValues[groupIndex] = WidgetHelper.readValues(buffer, types, (byte)15);
				}
			}
		}
	}

	@Override
	public void onRemove(int value) {
	}

	/**
	 * Writes 0 into the pending buffer at its own pendingIndex, preloads sprite data, then clears
	 * client.loggedIn.
	 */
	static final void closeInterface(ScriptState state, int check) {
		try {
			ClientHub.pendingBuffer.setValue(ClientHub.pendingBuffer.pendingIndex, 0, -973988526);
			SpriteBatchShader.preloadSpriteData((byte)-22);
			client.loggedIn = false;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acf.axr(" + ')');
		}
	}

	static final void enableMinimapUpdate(ScriptState state, int check) {
		try {
			// When the buffer handle is not valid, a plain RuntimeException is thrown and wrapped
			// by the catch below, so client.ready is set only after the segment was added.
			if(!TileChecker.sharedCache.getBufferHandle(34962).isValid((byte)90)) {
				throw new RuntimeException();
			} else {
				((PathTrack)TileChecker.sharedCache.getRenderer(-503786621)).addSegmentChecked(BoundedList.spriteTable, -1, 0.0F, 2002678076);
				client.ready = true;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acf.anx(" + ')');
		}
	}

	GroupDecoder() {
		try {
			;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "acf.<init>(" + ')');
		}
	}
}
