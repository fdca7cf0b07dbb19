/*
 * Holds a list of typed entries decoded from a buffer, plus a sequence id and a state key, and
 * applies them to a KeyedTable. Decoding reads a long id, then an int key, then entries that each
 * start with a type byte from 1 to 14 mapped to an entry class, stopping at a zero byte. process
 * and the three dispatch methods first require the block's id and key to match the table's,
 * otherwise they throw. They then apply every entry in list order and advance the table's key. The
 * class also carries static script helpers and a character index function.
 */
package unnamed;

public class ScriptBlock {

	static final int VALUE_12 = 12;
	/**
	 * Together with sequenceId, this must match the target table before any entry is applied.
	 */
	int stateKey;
	/**
	 * Entries in the order they were decoded, which is also the order they are applied.
	 */
	CameraHeight nodes;
	static final int VALUE_1 = 1;
	static final int VALUE_11 = 11;
	static final int VALUE_3 = 3;
	static final int VALUE_4 = 4;
	static final int VALUE_5 = 5;
	static final int VALUE_6 = 6;
	long sequenceId;
	static final int VALUE_8 = 8;
	static final int VALUE_9 = 9;
	static final int VALUE_10 = 10;
	static final int VALUE_7 = 7;
	static final int VALUE_2 = 2;
	static final int VALUE_13 = 13;
	static final int VALUE_14 = 14;

	/**
	 * Entries are applied only after both the id and the key match. The table's key is advanced
	 * only after all of them succeed. The key multiplier is odd, so the advanced key never
	 * compares equal again, and applying the same block a second time throws.
	 */
	public void process(KeyedTable table, int guard) {
		try {
			if (337687617034704925L * this.sequenceId != 566776406943753749L * table.sequenceId || this.stateKey * -1221669299 != table.stateKey * 876390077) {
				throw new RuntimeException("");
			} else {
				for (BaseOption2 entry = (BaseOption2) this.nodes.first(647671430); null != entry; entry = (BaseOption2) this.nodes
						.next(-1243181670)) {
					entry.apply(table, -1837387151);
				}

				table.stateKey += 200803477;
			}
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex,
					new StringBuilder().append("km.i(").append(')').toString());
		}
	}

	/**
	 * nodes must exist before readEntries runs, because decoding appends to it; the key assigned
	 * here is then overwritten by the decoded one.
	 */
	public ScriptBlock(BufferReader reader) {
		try {
			this.stateKey = -1042750085;
			this.nodes = new CameraHeight();
			this.readEntries(reader, -307364546);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex,
					new StringBuilder().append("km.<init>(").append(')').toString());
		}
	}

	/**
	 * Works like readEntries but without the error tag. Calling it on a block that is already
	 * decoded overwrites the id and key and appends to the existing list rather than replacing it.
	 */
	void readPrimary(BufferReader reader) {
		this.sequenceId = reader.readLongMixed2(-1613675617) * 4031454687480425013L;
		this.stateKey = reader.readIntMixedB((byte) 27) * 1042750085;

		// Each entry starts with a type byte; a zero type ends the list.
		for (int type = reader.readUnsignedByte(2134692245); type != 0; type = reader.readUnsignedByte(1358142430)) {
			BaseOption2 entry;
			if (type == 3) {
				entry = new NamedTimestamp(this);
			} else if (1 == type) {
				entry = new TypeOneEntry(this);
			} else if (type == 13) {
				entry = new EntryRecord(this);
			} else if (type == 4) {
				entry = new FlagState(this);
			} else if (6 == type) {
				entry = new TypeSixEntry(this);
			} else if (5 == type) {
				entry = new TypeFiveEntry(this);
			} else if (2 == type) {
				entry = new TypeTwoEntry(this);
			} else if (7 == type) {
				entry = new RectFrame(this);
			} else if (type == 14) {
				entry = new TypeFourteenEntry(this);
			} else if (type == 8) {
				entry = new PositionState(this);
			} else if (9 == type) {
				entry = new TimedSlotValue(this);
			} else if (10 == type) {
				entry = new TypeTenEntry(this);
			} else if (11 == type) {
				entry = new ValueRecord2(this);
			} else {
				if (type != 12) {
					// An unknown type aborts decoding, and entries already appended stay in the
					// list.
					throw new RuntimeException("");
				}

				entry = new StringOption(this);
			}

			// Each entry reads its own payload, so the next type byte is read right after the
			// bytes that entry consumed.
			entry.decode(reader, -1378096135);
			this.nodes.addLast(entry, (byte) -6);
		}

	}

	/**
	 * The same decoding as readPrimary, untagged.
	 */
	void readSecondary(BufferReader reader) {
		this.sequenceId = reader.readLongMixed2(-1613675617) * 4031454687480425013L;
		this.stateKey = reader.readIntMixedB((byte) -31) * 1042750085;

		for (int type = reader.readUnsignedByte(1741679795); type != 0; type = reader.readUnsignedByte(1568399035)) {
			BaseOption2 entry;
			if (type == 3) {
				entry = new NamedTimestamp(this);
			} else if (1 == type) {
				entry = new TypeOneEntry(this);
			} else if (type == 13) {
				entry = new EntryRecord(this);
			} else if (type == 4) {
				entry = new FlagState(this);
			} else if (6 == type) {
				entry = new TypeSixEntry(this);
			} else if (5 == type) {
				entry = new TypeFiveEntry(this);
			} else if (2 == type) {
				entry = new TypeTwoEntry(this);
			} else if (7 == type) {
				entry = new RectFrame(this);
			} else if (type == 14) {
				entry = new TypeFourteenEntry(this);
			} else if (type == 8) {
				entry = new PositionState(this);
			} else if (9 == type) {
				entry = new TimedSlotValue(this);
			} else if (10 == type) {
				entry = new TypeTenEntry(this);
			} else if (11 == type) {
				entry = new ValueRecord2(this);
			} else {
				if (type != 12) {
					throw new RuntimeException("");
				}

				entry = new StringOption(this);
			}

			entry.decode(reader, 630273797);
			this.nodes.addLast(entry, (byte) -123);
		}

	}

	/**
	 * The tagged form of the decoding used by the constructor.
	 */
	void readEntries(BufferReader reader, int guard) {
		try {
			this.sequenceId = reader.readLongMixed2(-1613675617) * 4031454687480425013L;
			this.stateKey = reader.readIntMixedB((byte) 67) * 1042750085;

			for (int type = reader.readUnsignedByte(1690399730); type != 0; type = reader.readUnsignedByte(1329372783)) {
				BaseOption2 entry;
				if (type == 3) {
					entry = new NamedTimestamp(this);
				} else if (1 == type) {
					entry = new TypeOneEntry(this);
				} else if (type == 13) {
					entry = new EntryRecord(this);
				} else if (type == 4) {
					entry = new FlagState(this);
				} else if (6 == type) {
					entry = new TypeSixEntry(this);
				} else if (5 == type) {
					entry = new TypeFiveEntry(this);
				} else if (2 == type) {
					entry = new TypeTwoEntry(this);
				} else if (7 == type) {
					entry = new RectFrame(this);
				} else if (type == 14) {
					entry = new TypeFourteenEntry(this);
				} else if (type == 8) {
					entry = new PositionState(this);
				} else if (9 == type) {
					entry = new TimedSlotValue(this);
				} else if (10 == type) {
					entry = new TypeTenEntry(this);
				} else if (11 == type) {
					entry = new ValueRecord2(this);
				} else {
					if (type != 12) {
						throw new RuntimeException("");
					}

					entry = new StringOption(this);
				}

				entry.decode(reader, 328781013);
				this.nodes.addLast(entry, (byte) -72);
			}

		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex,
					new StringBuilder().append("km.x(").append(')').toString());
		}
	}

	/**
	 * The same checks, application and key advance as process, without tagging errors.
	 */
	public void dispatchEvents(KeyedTable table) {
		if (337687617034704925L * this.sequenceId != 566776406943753749L * table.sequenceId
				|| this.stateKey * -1221669299 != table.stateKey * 876390077) {
			throw new RuntimeException("");
		} else {
			for (BaseOption2 entry = (BaseOption2) this.nodes.first(647671430); null != entry; entry = (BaseOption2) this.nodes
					.next(1562862145)) {
				entry.apply(table, -1267095009);
			}

			table.stateKey += 200803477;
		}
	}

	/**
	 * The same checks, application and key advance as process, without tagging errors.
	 */
	public void dispatchActions(KeyedTable table) {
		if (337687617034704925L * this.sequenceId != 566776406943753749L * table.sequenceId
				|| this.stateKey * -1221669299 != table.stateKey * 876390077) {
			throw new RuntimeException("");
		} else {
			for (BaseOption2 entry = (BaseOption2) this.nodes.first(647671430); null != entry; entry = (BaseOption2) this.nodes
					.next(-1316371026)) {
				entry.apply(table, -1835900880);
			}

			table.stateKey += 200803477;
		}
	}

	public void dispatchScripts(KeyedTable table) {
		if (337687617034704925L * this.sequenceId != 566776406943753749L * table.sequenceId
				|| this.stateKey * -1221669299 != table.stateKey * 876390077) {
			throw new RuntimeException("");
		} else {
			for (BaseOption2 entry = (BaseOption2) this.nodes.first(647671430); null != entry; entry = (BaseOption2) this.nodes
					.next(-644417348)) {
				entry.apply(table, -1243721274);
			}

			// 200803277 + 200 is 200803477, the same step the other apply methods add.
			table.stateKey += 200803277 + 200;
		}
	}

	/**
	 * Returns a new array on each call holding seven kinds in this fixed order.
	 */
	static ObjectKind[] defaultModes(byte guard) {
		try {
			return new ObjectKind[]{ObjectKind.kindS, ObjectKind.kindG, ObjectKind.kindE, ObjectKind.kindTypeU,
					ObjectKind.kindId, ObjectKind.kindA, ObjectKind.kindB};
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex,
					new StringBuilder().append("km.x(").append(')').toString());
		}
	}

	static final void adjustStack(ScriptState state, int guard) {
		try {
			// This constant is twice the single-pop step 1573196861 wrapped to 32 bits, so it
			// discards two ints from the stack.
			state.intSp -= -1148573574;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex,
					new StringBuilder().append("km.jg(").append(')').toString());
		}
	}

	/**
	 * Uses the alternate frame when useAltFrame is set, otherwise the main frame, and passes its
	 * widget and table to WidgetScriptOps.storeStringField.
	 */
	static final void runWidgetScript(ScriptState state, int guard) {
		try {
			ScriptFrame2 frame;
			if (state.useAltFrame) {
				frame = state.altFrame;
			} else {
				frame = state.frame;
			}

			WidgetScriptOps.storeStringField(frame.widget, frame.table, state, -973972346);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex,
					new StringBuilder().append("km.kw(").append(')').toString());
		}
	}

	/**
	 * Uses the alternate frame when useAltFrame is set, otherwise the main frame, and passes its
	 * widget to ItemTable.setScriptShort.
	 */
	static final void runWidgetCallback(ScriptState state, byte guard) {
		try {
			ScriptFrame2 frame;
			if (state.useAltFrame) {
				frame = state.altFrame;
			} else {
				frame = state.frame;
			}

			ItemTable.setScriptShort(frame.widget, state, -2100071117);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex,
					new StringBuilder().append("km.th(").append(')').toString());
		}
	}

	/**
	 * For example, 'a' (97) gives 1552 and 'A' gives 1553.
	 */
	static int charIndex(char ch, StringTable table, int guard) {
		try {
			// Lower-case letters map to ch * 16, upper- and title-case ones to lower-case * 16 + 1.
			int index = ch << 4;
			if (Character.isUpperCase(ch) || Character.isTitleCase(ch)) {
				ch = Character.toLowerCase(ch);
				index = (ch << 4) + 1;
			}

			// The test runs after lower-casing, so both 'ñ' and 'Ñ' get 1762, but only with the
			// default table.
			if ('\u00f1' == ch && StringTable.defaultTable == table) {
				index = 1762;
			}

			return index;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex,
					new StringBuilder().append("km.h(").append(')').toString());
		}
	}
}
