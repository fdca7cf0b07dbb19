/*
 * Decodes a definition from a zero-terminated opcode stream into int fields, then loads sprite
 * renderers for the slot indices that six of those fields hold. readState, writeState and
 * readPayload each read unsigned bytes until opcode 0 and pass every other opcode to decodeOpcode,
 * which sets at most one field per opcode. Fields are kept in scaled form: each decoder multiplies
 * the raw read by one constant, and loadDefaults and loadAllSlots multiply by another before using
 * the result as a slot index. Renderers are cached by index in the owner's ObjectPool, and each
 * getter fills the slots on a miss and then looks again.
 */
package unnamed;

/**
 * Implements Persistable through three reading loops that share one opcode table; reset and
 * setMode have empty bodies.
 */
public class DefinitionDecoder implements Persistable {

	@Override
	public void readState(BufferReader buffer) {
		// The loop only ends on opcode 0, so a stream holding just 0 leaves every field at its
		// constructor value.
		for (;;) {
			final int opcode = buffer.readUnsignedByte(712373494);
			if (0 == opcode) {
				break;
			}
			decodeOpcode(buffer, opcode, -1444157701);
		}
	}

	/**
	 * A renderer is created only when index is non-negative, the pool slot is empty and the
	 * context reports the file ok; the first sprite of that file backs the renderer, and a filled
	 * slot is never replaced.
	 */
	void ensureEntry(AbstractRenderer2 renderer, int index) {
		SpawnParams context = owner.context;
		if (index >= 0 && owner.buffer.get(index) == null
				&& context.isFileOk(index, -1815837101)) {
			SpriteData sprite = SpriteLoader.loadFirstSprite(context, index);
			this.owner.buffer.put(renderer.createRenderer(sprite, true), index);
		}
	}

	@Override
	public void reset() {

	}

	@Override
	public void writeState(BufferReader buffer) {
		// Runs the same zero-terminated read loop as readState.
		for (;;) {
			final int opcode = buffer.readUnsignedByte(1120954763);
			if (opcode == 0)
				break;
			decodeOpcode(buffer, opcode, -611089670);

		}
	}

	@Override
	public void setMode(int mode) {

	}

	@Override
	public void readPayload(BufferReader buffer, byte dummy) {
		// Any RuntimeException is rethrown through ModeKind.wrapException with a location tag;
		// fields set by opcodes decoded before the failure keep their new values.
		try {
			for (;;) {
				final int opcode = buffer.readUnsignedByte(2073482201);
				if (opcode == 0)
					break;
				decodeOpcode(buffer, opcode, 218613182);
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "uv.x(" + ')');
		}
	}

	void decodeOpcode(BufferReader buffer, int opcode, int dummy) {
		try {
			// Opcodes 1 and 6 read and discard a short or a byte, so the bytes after them still
			// line up as the next opcode.
			if (1 == opcode) {
				buffer.readUnsignedShort((byte) 0);
			} else if (opcode == 2) {
				widthVar = buffer.readUnsignedByte(536903708) * -556612157;
			} else if (opcode == 3) {
				heightVar = buffer.readUnsignedByte(612261620) * 786800821;
			} else if (4 == opcode) {
				// Opcode 4 clears flags, while opcode 11 sets it from a short; whichever comes
				// later in the stream wins.
				flags = 0;
			} else if (5 == opcode) {
				scaleVar = buffer.readUnsignedShort((byte) 0) * -230243331;
			} else if (6 == opcode) {
				buffer.readUnsignedByte(1046096245);
			} else if (7 == opcode) {
				// Opcodes 7 to 10, 12 and 13 fill the six slot fields that loadDefaults later
				// turns into pool indices.
				offsetXVar = buffer.readUnsignedSmartNullable(-402875681) * -2132095899;

			} else if (opcode == 8) {
				shadowVar = buffer.readUnsignedSmartNullable(97023629) * -1866744753;
			} else if (9 == opcode) {
				tintVar = buffer.readUnsignedSmartNullable(1017912452) * 1098078889;
			} else if (10 == opcode) {
				spriteHeight = buffer.readUnsignedSmartNullable(-687445140) * 1263470215;
			} else if (11 == opcode) {
				flags = buffer.readUnsignedShort((byte) 0) * -670495463;
			} else if (opcode == 12) {
				outlineVar = buffer.readUnsignedSmartNullable(-2100256843) * -1515786719;
			} else if (opcode == 13) {
				// An opcode above 13 matches no branch, so it changes nothing and reads no bytes.
				colorVar = buffer.readUnsignedSmartNullable(-1048546721) * -110839287;
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "uv.g(" + ')');
		}
	}

	/**
	 * Same opcode table as decodeOpcode but without the exception wrapping. decodeOpcodeC and
	 * decodeOpcodeD repeat it, so any change to the table has to be made in all four copies to
	 * keep them in step.
	 */
	void decodeOpcodeB(BufferReader buffer, int opcode) {
		if (1 == opcode) {
			buffer.readUnsignedShort((byte) 0);
		} else if (opcode == 2) {
			widthVar = buffer.readUnsignedByte(982903011) * -556612157;
		} else if (opcode == 3) {
			heightVar = buffer.readUnsignedByte(1402384265) * 786800821;
		} else if (4 == opcode) {
			flags = 0;
		} else if (5 == opcode) {
			scaleVar = buffer.readUnsignedShort((byte) 0) * -230243331;
		} else if (6 == opcode) {
			buffer.readUnsignedByte(1634630553);
		} else if (7 == opcode) {
			offsetXVar = buffer.readUnsignedSmartNullable(-1852067200) * -2132095899;

		} else if (opcode == 8) {
			shadowVar = buffer.readUnsignedSmartNullable(-141147710) * -1866744753;
		} else if (9 == opcode) {
			tintVar = buffer.readUnsignedSmartNullable(1052078770) * 1098078889;
		} else if (10 == opcode) {
			spriteHeight = buffer.readUnsignedSmartNullable(1105044426) * 1263470215;
		} else if (11 == opcode) {
			flags = buffer.readUnsignedShort((byte) 0) * -670495463;
		} else if (opcode == 12) {
			outlineVar = buffer.readUnsignedSmartNullable(663658649) * -1515786719;
		} else if (opcode == 13) {
			colorVar = buffer.readUnsignedSmartNullable(-1552323365) * -110839287;
		}

	}

	/**
	 * Copy of the decodeOpcodeB table.
	 */
	void decodeOpcodeC(BufferReader buffer, int opcode) {
		if (1 == opcode) {
			buffer.readUnsignedShort((byte) 0);
		} else if (opcode == 2) {
			widthVar = buffer.readUnsignedByte(713276120) * -556612157;
		} else if (opcode == 3) {
			heightVar = buffer.readUnsignedByte(811663606) * 786800821;
		} else if (4 == opcode) {
			flags = 0;
		} else if (5 == opcode) {
			scaleVar = buffer.readUnsignedShort((byte) 0) * -230243331;
		} else if (6 == opcode) {
			buffer.readUnsignedByte(1198920718);
		} else if (7 == opcode) {
			offsetXVar = buffer.readUnsignedSmartNullable(-668422713) * -2132095899;

		} else if (opcode == 8) {
			shadowVar = buffer.readUnsignedSmartNullable(-20275144) * -1866744753;
		} else if (9 == opcode) {
			tintVar = buffer.readUnsignedSmartNullable(-16959821) * 1098078889;
		} else if (10 == opcode) {
			spriteHeight = buffer.readUnsignedSmartNullable(-1156340170) * 1263470215;
		} else if (11 == opcode) {
			flags = buffer.readUnsignedShort((byte) 0) * -670495463;
		} else if (opcode == 12) {
			outlineVar = buffer.readUnsignedSmartNullable(735829981) * -1515786719;
		} else if (opcode == 13) {
			colorVar = buffer.readUnsignedSmartNullable(-878475562) * -110839287;
		}

	}

	/**
	 * Copy of the decodeOpcodeB table.
	 */
	void decodeOpcodeD(BufferReader buffer, int opcode) {
		if (1 == opcode) {
			buffer.readUnsignedShort((byte) 0);
		} else if (opcode == 2) {
			widthVar = buffer.readUnsignedByte(1545059122) * -556612157;
		} else if (opcode == 3) {
			heightVar = buffer.readUnsignedByte(1185753212) * 786800821;
		} else if (4 == opcode) {
			flags = 0;
		} else if (5 == opcode) {
			scaleVar = buffer.readUnsignedShort((byte) 0) * -230243331;
		} else if (6 == opcode) {
			buffer.readUnsignedByte(1956154737);
		} else if (7 == opcode) {
			offsetXVar = buffer.readUnsignedSmartNullable(-930097108) * -2132095899;

		} else if (opcode == 8) {
			shadowVar = buffer.readUnsignedSmartNullable(-477635906) * -1866744753;
		} else if (9 == opcode) {
			tintVar = buffer.readUnsignedSmartNullable(-585876516) * 1098078889;
		} else if (10 == opcode) {
			spriteHeight = buffer.readUnsignedSmartNullable(-1101654515) * 1263470215;
		} else if (11 == opcode) {
			flags = buffer.readUnsignedShort((byte) 0) * -670495463;
		} else if (opcode == 12) {
			outlineVar = buffer.readUnsignedSmartNullable(516693408) * -1515786719;
		} else if (opcode == 13) {
			colorVar = buffer.readUnsignedSmartNullable(-369990752) * -110839287;
		}

	}

	/**
	 * Takes the interface slot picked by usesSecondarySlot and reads an int from intStack.
	 * PriorityLevel.SINGLE is passed when that int equals 1 and DOUBLE for any other value, along
	 * with the slot's group and component ids.
	 */
	static final void runToggleOp(ScriptState script_state, int i) {
		try {
			InterfaceSlot slot = script_state.usesSecondarySlot ? script_state.secondarySlot : script_state.primarySlot;
			MathUtils.loadScriptValue(slot.groupId, slot.componentId, script_state, (script_state.intStack[(script_state.intStackSize -= 1573196861) * -177921259] == 1 ? 1 : 0) != 0 ? PriorityLevel.SINGLE : PriorityLevel.DOUBLE, (short) 10702);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "uv.hr(" + ')');
		}
	}

	/**
	 * The read value is narrowed to a char, so only its low 16 bits count. Character.toLowerCase
	 * then maps it, for example 65 ('A') to 97, and the result is written back after intStackSize
	 * is restored.
	 */
	static final void toLowerCaseOp(ScriptState script_state, int i) {
		try {
			int value = script_state.intStack[(script_state.intStackSize -= 1573196861) * -177921259];
			script_state.intStack[(script_state.intStackSize += 1573196861) * -177921259 - 1] = Character.toLowerCase((char) value);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "uv.aff(" + ')');
		}
	}

	/**
	 * Returns null for a negative index. On a pool miss it calls loadDefaults, which fills every
	 * slot named by the decoded fields, and then looks again, so the result stays null if index is
	 * not one of those slots or its file is not ok.
	 */
	public AbstractRenderer getOrLoad(AbstractRenderer2 renderer, int index) {
		if (index < 0) {
			return null;
		} else {
			AbstractRenderer entry = (AbstractRenderer) this.owner.buffer
					.get(index);
			if (entry == null) {
				this.loadDefaults(renderer, 1390792233);
				entry = (AbstractRenderer) this.owner.buffer.get(index);
			}

			return entry;
		}
	}

	/**
	 * Same lookup as getOrLoad, with RuntimeExceptions wrapped.
	 */
	public AbstractRenderer getOrLoadChecked(AbstractRenderer2 renderer, int index, byte dummy) {
		try {
			if (index < 0) {
				return null;
			} else {
				AbstractRenderer entry = (AbstractRenderer) this.owner.buffer
						.get(index);
				if (entry == null) {
					this.loadDefaults(renderer, 1390792233);
					entry = (AbstractRenderer) this.owner.buffer.get(index);
				}

				return entry;
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "uv.s(" + ')');
		}
	}

	/**
	 * Same lookup as getOrLoad.
	 */
	public AbstractRenderer findOrLoad(AbstractRenderer2 renderer, int index) {
		if (index < 0) {
			return null;
		} else {
			AbstractRenderer entry = (AbstractRenderer) this.owner.buffer
					.get(index);
			if (entry == null) {
				this.loadDefaults(renderer, 1390792233);
				entry = (AbstractRenderer) this.owner.buffer.get(index);
			}

			return entry;
		}
	}

	/**
	 * Unscales each of the six slot fields and loads that slot; loadSlot skips any that come out
	 * negative. widthVar, heightVar, flags, scaleVar and ambientVar are not used as slots.
	 */
	void loadDefaults(AbstractRenderer2 renderer, int dummy) {
		try {
			this.loadSlot(renderer, this.offsetXVar * 1054147949, -1411131533);
			this.loadSlot(renderer, this.shadowVar * -83764561, -1827988041);
			this.loadSlot(renderer, 437512601 * this.tintVar, -1485383615);
			this.loadSlot(renderer, this.spriteHeight * -377823433, -2050881094);
			this.loadSlot(renderer, 1589646817 * this.outlineVar, -1874895207);
			this.loadSlot(renderer, 1974662201 * this.colorVar, -1761812692);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "uv.z(" + ')');
		}
	}

	/**
	 * Same checks as ensureEntry, but the pool is tested before the context is fetched.
	 */
	void ensureSlot(AbstractRenderer2 renderer, int slotIndex) {
		if (slotIndex >= 0 && this.owner.buffer.get(slotIndex) == null) {
			SpawnParams context = owner.context;
			if (context.isFileOk(slotIndex, 1898266988)) {
				SpriteData sprite = SpriteLoader.loadFirstSprite(context,
						slotIndex);
				this.owner.buffer.put(renderer.createRenderer(sprite, true), slotIndex);
			}
		}
	}

	/**
	 * Same checks as ensureSlot, with RuntimeExceptions wrapped.
	 */
	void loadSlot(AbstractRenderer2 renderer, int slotIndex, int layer) {
		try {
			if (slotIndex >= 0 && this.owner.buffer.get(slotIndex) == null) {
				SpawnParams context = owner.context;
				if (context.isFileOk(slotIndex, -83369035)) {
					SpriteData sprite = SpriteLoader.loadFirstSprite(context, slotIndex);
					this.owner.buffer.put(renderer.createRenderer(sprite, true), slotIndex);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "uv.j(" + ')');
		}
	}

	/**
	 * Does the same work as loadDefaults, without exception wrapping.
	 */
	void loadAllSlots(AbstractRenderer2 renderer) {
		this.loadSlot(renderer, 1054147949 * this.offsetXVar, -2023416587);
		this.loadSlot(renderer, -83764561 * this.shadowVar, -1370405074);
		this.loadSlot(renderer, 437512601 * this.tintVar, -1991716963);
		this.loadSlot(renderer, this.spriteHeight * -377823433, -1811255398);
		this.loadSlot(renderer, this.outlineVar * 1589646817, -1964092715);
		this.loadSlot(renderer, 1974662201 * this.colorVar, -1597979609);
	}

	static int instanceCount;

	public int heightVar;

	public int widthVar;

	public int flags;

	public int scaleVar;

	public int offsetXVar;

	public int shadowVar;

	/**
	 * No opcode writes this field, so it keeps the value set in the constructor.
	 */
	public int ambientVar;

	public int tintVar;

	public int spriteHeight;

	public int outlineVar;

	public int colorVar;

	/**
	 * Supplies both the ObjectPool that caches renderers by slot index and the SpawnParams used to
	 * check and load sprite files.
	 */
	final SyncedBuffer owner;

	static final int DEFAULT_CAPACITY = 70;

	DefinitionDecoder(int i, SyncedBuffer owner) {
		try {
			// Each field starts at a fixed scaled value that stays in place until an opcode
			// overwrites it.
			this.widthVar = -202179267;
			this.heightVar = -1229253557;
			this.flags = 670495463;
			this.ambientVar = -192196275;
			this.scaleVar = 1062836014;
			this.offsetXVar = 2132095899;
			this.shadowVar = 1866744753;
			this.tintVar = -1098078889;
			this.spriteHeight = -1263470215;
			this.outlineVar = 1515786719;
			this.colorVar = 110839287;
			this.owner = owner;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "uv.<init>(" + ')');
		}
	}

	// Repacks a hue/saturation/lightness colour as hue/saturation/value
	public static short packHsl(int packed, int dummy) {
		try {
			// Takes 6 bits of hue from bits 10 to 15, three saturation bits left in place by the
			// 0x70 mask (0, 16, ... 112), and 7 bits of lightness.
			int hue = (packed >> 10) & 0x3f;
			int saturation = (packed >> 3) & 0x70;
			int lightness = packed & 0x7f;
			// Example: packed 10560 gives hue 10, saturation 32 and lightness 64. Then delta =
			// 32*64>>7 = 16, value = 80, newSaturation = 4096/80 = 51, and the result is
			// (10<<10)|(3<<7)|80 = 10704.
			int delta = lightness <= 64 ? (saturation * lightness) >> 7 : ((127 - lightness) * saturation) >> 7;
			int value = lightness + delta;
			int newSaturation;
			// value is 0 only when lightness is 0, and delta is then also 0, so this branch yields
			// 0 and never divides by zero.
			if (value != 0)
				newSaturation = (delta << 8) / value;
			else
				newSaturation = delta << 1;
			return (short) ((hue << 10) | ((newSaturation >> 4) << 7) | value);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "uv.e(" + ')');
		}
	}

	static final void pushClockValue(ScriptState script_state, byte dummy) {
		try {
			// Grows intStackSize and writes GameClock.currentValue, multiplied by a constant, to
			// the slot below the new size.
			script_state.intStack[(script_state.intStackSize += 1573196861) * -177921259 - 1] = -1345061703 * GameClock.currentValue;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "uv.awi(" + ')');
		}
	}
}
