/*
 * Decodes entries from a byte stream. readPayload, writeState and readState each run the same
 * loop: they read unsigned-byte opcodes until a zero. Each opcode is looked up as a
 * ScriptDispatcher and applied to the shared fields (enabled, viewMode, entryType). An opcode with
 * no dispatcher is handed to the subclass's readFieldOp. The constructor sets sourceKind, and
 * entryType comes only from the stream, so isReady stays false until both exist. The resolve
 * methods pass this entry to sourceKind.readValueIndexed. Two static helpers work on a
 * ScriptState's int stack.
 */
package com.allabex;

public abstract class CacheManager implements Persistable {
	/**
	 * Stays mode0 unless opcode case 3 replaces it.
	 */
	public ViewMode3 viewMode = ViewMode3.mode0;
	public int id;
	public EntryType entryType;
	public SourceKind sourceKind;
	/**
	 * Starts true; the stream can only clear it (case 1), never set it back.
	 */
	public boolean enabled = true;
	public static SourceKind slot;
	public static SettingsStore settingsStore;

	abstract void readFlagValue(Buffer buffer, int mode);

	@Override
	public void readPayload(Buffer buffer, byte mode) {
		// The loop ends only at a zero opcode; every other byte is taken either as a dispatcher
		// code or as a subclass field op.
		for (;;) {
			int opcode = buffer.getUByte(1547151727);
			if (opcode == 0)
				break;
			ScriptDispatcher dispatcher = (ScriptDispatcher) ClanUtils
					.findById(TaskQueue.getModes((byte) 39), opcode,
							(byte) -19);
			// Only opcodes with no dispatcher reach readFieldOp, so subclasses never see codes the
			// table already handles.
			if (null != dispatcher)
				switch (-899337639 * dispatcher.code) {
				case 0:
					// the looked-up value is read but not kept
					ClanUtils.findById(BufferTable.getModes((short) 10497),
							buffer.getUByte(2066337475), (byte) -4);
					break;
				case 1:
					enabled = false;
					break;
				case 3:
					viewMode = (ViewMode3) ClanUtils.findById(
							PendingRequest.getLoginStates(1962679703),
							buffer.getUByte(996212144), (byte) 34);
					break;
				case 4:
					int entryId = buffer.getUByte(925552705);
					entryType = (EntryType) ClanUtils.findById(
							EntryType.listValues(1888698906), entryId,
							(byte) 43);
					// An id with no EntryType aborts the decode. Fields set by earlier opcodes in
					// the same stream stay changed.
					if (null == entryType)
						throw new IllegalStateException("");
					break;
				case 5:
					break;
				case 6:
					buffer.getStringTagged(-763778629);
					break;
				default:
					throw new IllegalStateException("");
				}
			else
				readFieldOp(buffer, opcode, (byte) 0);
		}
	}

	abstract void readFieldOp(Buffer buffer, int fieldID, byte mode);

	/**
	 * True only when both sourceKind and entryType are set; the argument is ignored. isReadyA and
	 * isReadyB repeat this exact check.
	 */
	boolean isReady(int unused) {
		if (null != sourceKind && null != entryType)
			return true;
		return false;
	}

	/**
	 * Throws NullPointerException if sourceKind is null; the argument i is ignored.
	 */
	public Object resolveValue(int i) {
		return sourceKind.readValueIndexed(this, 1564348050);
	}

	public Object resolveValueB() {
		return sourceKind.readValueIndexed(this, 730643897);
	}

	/**
	 * Despite its name, this reads opcodes from buffer with the same dispatch as readPayload and
	 * writes nothing.
	 */
	@Override
	public void writeState(Buffer buffer) {
		for (;;) {
			int opcode = buffer.getUByte(1180243200);
			if (opcode == 0)
				break;
			ScriptDispatcher dispatcher = (ScriptDispatcher) ClanUtils
					.findById(TaskQueue.getModes((byte) 108), opcode,
							(byte) 27);
			if (null != dispatcher)
				switch (-899337639 * dispatcher.code) {
				case 0:
					ClanUtils.findById(BufferTable.getModes((short) 10497),
							buffer.getUByte(1641807058), (byte) 17);
					break;
				case 1:
					enabled = false;
					break;
				case 3:
					viewMode = (ViewMode3) ClanUtils.findById(
							PendingRequest.getLoginStates(1849208404),
							buffer.getUByte(1431059020), (byte) -67);
					break;
				case 4:
					int entryId = buffer.getUByte(455078214);
					entryType = (EntryType) ClanUtils.findById(
							EntryType.listValues(-940486457), entryId,
							(byte) -4);
					if (null == entryType)
						throw new IllegalStateException("");
					break;
				case 5:
					break;
				case 6:
					buffer.getStringTagged(-2012394811);
					break;
				default:
					throw new IllegalStateException("");
				}
			else
				readFieldOp(buffer, opcode, (byte) 0);
		}
	}

	/**
	 * The same loop a third time, so any change to opcode handling must be made in all three
	 * methods.
	 */
	@Override
	public void readState(Buffer buffer) {
		for (;;) {
			int opcode = buffer.getUByte(768484705);
			if (opcode == 0)
				break;
			ScriptDispatcher dispatcher = (ScriptDispatcher) ClanUtils
					.findById(TaskQueue.getModes((byte) 52), opcode,
							(byte) -36);
			if (null != dispatcher)
				switch (-899337639 * dispatcher.code) {
				case 0:
					ClanUtils.findById(BufferTable.getModes((short) 10497),
							buffer.getUByte(2134987598), (byte) -43);
					break;
				case 1:
					enabled = false;
					break;
				case 3:
					viewMode = (ViewMode3) ClanUtils.findById(
							PendingRequest.getLoginStates(577896496),
							buffer.getUByte(2138335927), (byte) -25);
					break;
				case 4:
					int entryId = buffer.getUByte(1840688970);
					entryType = (EntryType) ClanUtils.findById(
							EntryType.listValues(-1306951604), entryId,
							(byte) -9);
					if (null == entryType)
						throw new IllegalStateException("");
					break;
				case 5:
					break;
				case 6:
					buffer.getStringTagged(11149727);
					break;
				default:
					throw new IllegalStateException("");
				}
			else
				readFieldOp(buffer, opcode, (byte) 0);
		}
	}

	abstract void readAltValue(Buffer buffer, int mode);

	boolean isReadyA() {
		if (null != sourceKind && null != entryType)
			return true;
		return false;
	}

	boolean isReadyB() {
		if (null != sourceKind && null != entryType)
			return true;
		return false;
	}

	public Object resolveObject() {
		return sourceKind.readValueIndexed(this, 912584671);
	}

	/**
	 * entryType is left null here, so a new entry is not ready until a stream supplies case 4.
	 */
	CacheManager(SourceKind sourceKind, int cacheSlot) {
		this.sourceKind = sourceKind;
		id = -396698257 * cacheSlot;
	}

	public Object resolveObjectB() {
		return sourceKind.readValueIndexed(this, 1209852998);
	}

	/**
	 * Uses the top stack int as the argument to HuffmanCodec.applyToSub on the active entity,
	 * which must be an ActorNode or the cast throws. It then pushes client.vectorOut[0], [1] and
	 * [2] in that order, leaving [2] on top.
	 */
	static final void pushPosition(ScriptState state, int unused) {
		HuffmanCodec.applyToSub(
				(ActorNode) state.activeEntity,
				state.intStack[(state.intStackSize -= 1573196861) * -177921259],
				true, (byte) -123);
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (int) client.vectorOut[0];
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (int) client.vectorOut[1];
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (int) client.vectorOut[2];
	}

	/**
	 * Uses the secondary bounds when useSecondary is set, otherwise the primary. Their component
	 * and param set go to popBoolToComponent.
	 */
	static final void applyLayout(ScriptState state, int unused) {
		Bounds bounds = (state.useSecondary ? state.secondaryBounds : state.primaryBounds);
		ConfigValueResolver.popBoolToComponent(bounds.component,
				bounds.paramSet, state, (byte) -40);
	}
}
