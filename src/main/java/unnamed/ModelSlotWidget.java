/*
 * A MODEL_SLOT config loader, built with 64 and a ParamsFactory, that keeps the ModelStore held in
 * its store field in step with itself. Each size, clear and flush override first runs the
 * superclass resize, clear or flush and then the same operation on the store, so the two never
 * differ in size or contents. It also carries static script helpers: one pops two ints into a chat
 * message and one reads state values into EntityTable entries.
 */
package unnamed;

public class ModelSlotWidget extends ConfigLoader {
	@Override
	public void setSize(int size) {
		// Every size setter here goes through resize on both parent and store, so they all behave
		// the same.
		super.resize(size, (byte) -59);
		((ModelStore) this.store).resize(size, (byte) 63);
	}

	public ModelSlotWidget(ArchiveHost archiveHost, StringTable stringTable, SpawnParams spawnParams, SpawnParams factoryParams) {
		super(archiveHost, stringTable, spawnParams, ConfigType.MODEL_SLOT, 64, new ParamsFactory(factoryParams));
	}

	/**
	 * Only the store is changed; the superclass keeps no copy of this state.
	 */
	public void setSlotState(int state, int unused) {
		try {
			((ModelStore) this.store).setState(state, (byte) 12);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aoy.ae(" + ')');
		}
	}

	@Override
	public void clear(int unused) {
		try {
			super.clear(2029727983);
			((ModelStore) this.store).clear((byte) 16);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aoy.t(" + ')');
		}
	}

	@Override
	public void setLimit(int size) {
		super.resize(size, (byte) -45);
		((ModelStore) this.store).resize(size, (byte) 39);
	}

	@Override
	public void setEntryLimit(int size) {
		super.resize(size, (byte) -54);
		((ModelStore) this.store).resize(size, (byte) 5);
	}

	@Override
	public void resize(int size, byte unused) {
		try {
			super.resize(size, (byte) -67);
			((ModelStore) this.store).resize(size, (byte) 36);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aoy.w(" + ')');
		}
	}

	@Override
	public void setCacheSize(int size) {
		super.resize(size, (byte) -95);
		((ModelStore) this.store).resize(size, (byte) 33);
	}

	@Override
	public void flush() {
		super.flush((byte) 100);
		((ModelStore) this.store).flush(-578683898);
	}

	@Override
	public void flush(byte unused) {
		try {
			super.flush((byte) 28);
			((ModelStore) this.store).flush(-1492033678);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aoy.r(" + ')');
		}
	}

	@Override
	public void clear() {
		super.clear(1869385322);
		((ModelStore) this.store).clear((byte) 16);
	}

	@Override
	public void setCapacity(int size) {
		super.resize(size, (byte) -98);
		((ModelStore) this.store).resize(size, (byte) 24);
	}

	static RunMode[] getDefaultModes(byte unused) {
		try {
			// A new array is built on each call, so a caller may change it without affecting
			// others.
			return new RunMode[]{RunMode.PRIMARY, RunMode.SECONDARY, RunMode.TERTIARY};
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aoy.x(" + ')');
		}
	}

	@Override
	public void setMaxEntries(int size) {
		super.resize(size, (byte) 17);
		((ModelStore) this.store).resize(size, (byte) 30);
	}

	/**
	 * Pops two ints off the script stack and passes them to the chat manager.
	 */
	static final void runCommandSequence(ScriptState state, int scriptId) {
		try {
			// Drops two slots in one step: twice the one-slot unit 1573196861 wraps to
			// -1148573574, and the two values are read at the new top and the slot above it.
			state.intStackSize -= -1148573574;
			ChatManager.addMessage(1, state.intStack[-177921259 * state.intStackSize], state.intStack[1 + state.intStackSize * -177921259], "", 236002945);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aoy.avc(" + ')');
		}
	}

	static void readEntryStates(BufferReader reader, byte unused) {
		try {
			// Each entry consumes an index and an unsigned short, even when the entry is null,
			// which keeps the reader aligned with the data.
			for (int i = 0; i < 1075663035 * EntityTable.count; ++i) {
				int value = reader.readIndex((short) 595);
				int offset = reader.readUnsignedShort((byte) 0);
				// 65535, the largest unsigned short, is stored as -1.
				if (65535 == offset) 
					offset = -1;

				if (null != EntityTable.entries[value]) 
					EntityTable.entries[value].state = offset * 1539412199;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aoy.h(" + ')');
		}
	}
}
