/*
 * Loads ObjectDefinition records by index from a SpawnParams store, decodes and shades them and
 * keeps them in an ObjectPool built with 64, with getNode and getNodeOfKind sharing that cache
 * under the instance lock. Eviction clears the whole pool at once. The static helpers that follow
 * each pop operands from or push results onto a ScriptState's int and object stacks, or act on the
 * client only when a flag is set.
 */
package unnamed;

public class DefinitionLoader2 implements ConfigSource {

	SpawnParams store;
	ObjectPool cache;
	static int staticValue;

	public DefinitionLoader2(SpawnParams store) {
		try {
			this.cache = new ObjectPool(64);
			this.store = store;
		} catch (RuntimeException e) {
			throw TracedException.wrap(e, new StringBuilder().append("nm.<init>(").append(')').toString());
		}
	}

	/**
	 * Empties the entire cache rather than one entry; the index argument is not read.
	 */
	public void evictDefinition(int index) {
		try {
			cache.clear(-1620631098);
		} catch (RuntimeException e) {
			throw TracedException.wrap(e, new StringBuilder().append("nm.i(").append(')').toString());
		}
	}

	@Override
	public synchronized ObjectDefinition getNodeOfKind(int index, short ignored) {
		try {
			ObjectDefinition definition = (ObjectDefinition) this.cache.get(index);
			if (null != definition) {
				return definition;
			}
			byte[] fileData = this.store.getFile(0, index, -1231338333);
			definition = new ObjectDefinition();
			if (fileData != null) {
				definition.decodeAll(new BufferReader(fileData), 1680063756);
			}

			// Shading runs after decoding, and also on definitions left at their defaults when no
			// data was found.
			definition.computeShading(65280);
			this.cache.put(definition, index);
			return definition;
		} catch (RuntimeException e) {
			throw TracedException.wrap(e, new StringBuilder().append("nm.x(").append(')').toString());
		}
	}

	@Override
	public synchronized ObjectDefinition getNode(int index) {
		ObjectDefinition definition = (ObjectDefinition) this.cache.get(index);
		if (null != definition) {
			return definition;
		}
		byte[] originalDataBuffer = this.store.getFile(0, index, -1530947925);
		definition = new ObjectDefinition();
		if (originalDataBuffer != null) {
			definition.decodeAll(new BufferReader(originalDataBuffer), 1680063756);
		}
		definition.computeShading(65280);
		this.cache.put(definition, index);
		return definition;
	}

	/**
	 * Has the same effect as evictDefinition: every cached definition is dropped and is rebuilt
	 * from the store on its next lookup.
	 */
	public void clearCache() {
		this.cache.clear(-1428338655);
	}

	static final void selectStringByCondition(ScriptState scriptState, byte ignored) {
		try {
			// Moves the object pointer down past two strings at once; val1 is the deeper slot at
			// the new pointer and val2 the slot just above it.
			scriptState.objectStackPointer -= 979020262;
			String val1 = (String) scriptState.objectStack[717743163 * scriptState.objectStackPointer];
			String val2 = (String) scriptState.objectStack[1 + 717743163 * scriptState.objectStackPointer];
			// Pops one int as the condition: exactly 1 selects val1, and any other value, such as
			// 0 or 5, selects val2; the chosen string is pushed into the deeper slot, so two
			// strings and one int become one string.
			if (scriptState.intStack[(scriptState.intStackPointer -= 1573196861) * -177921259] == 1) {
				scriptState.objectStack[(scriptState.objectStackPointer += 489510131) * 717743163 - 1] = val1;
			} else {
				scriptState.objectStack[(scriptState.objectStackPointer += 489510131) * 717743163 - 1] = val2;
			}
		} catch (RuntimeException e) {
			throw TracedException.wrap(e, new StringBuilder().append("nm.afp(").append(')').toString());
		}
	}

	static final void pushSumConstants(ScriptState scriptState, byte ignored) {
		try {
			// Pushes two ints in order, the sum with cameraX first and then the sum with cameraY,
			// so the Y value ends up on top.
			scriptState.intStack[(scriptState.intStackPointer += 1573196861) * -177921259 - 1] = -2041190665 * NewsLoader.loadCounter + MapRenderer.cameraX;
			scriptState.intStack[(scriptState.intStackPointer += 1573196861) * -177921259 - 1] = MapRenderer.cameraY + 1537852585 * KeyKind.count;
		} catch (RuntimeException e) {
			throw TracedException.wrap(e, new StringBuilder().append("nm.aja(").append(')').toString());
		}
	}

	static final void pushLastWorldCode(ScriptState scriptState, int ignored) {
		try {
			// Pushes one int derived from ClientConfig.lastWorldCode; nothing is popped.
			scriptState.intStack[(scriptState.intStackPointer += 1573196861) * -177921259 - 1] = ClientConfig.lastWorldCode * -555406035;
		} catch (RuntimeException e) {
			throw TracedException.wrap(e, new StringBuilder().append("nm.app(").append(')').toString());
		}
	}

	static final void flushIfDebug(ScriptState scriptState, byte ignored) {
		try {
			// Only when client.scriptHooksEnabled is set is OP_TWELVE's invokeLater called; the
			// script stacks are not touched either way.
			if (client.scriptHooksEnabled) {
				ScriptOpcode.OP_TWELVE.invokeLater(683846288);
			}
		} catch (RuntimeException e) {
			throw TracedException.wrap(e, new StringBuilder().append("nm.axv(").append(')').toString());
		}
	}

	static final void pushEqualsFlag(ScriptState scriptState, byte ignored) {
		try {
			// Pushes 1 when the scaled client.currentIndex equals the index reported by the
			// state's owner and 0 otherwise; a null owner raises NullPointerException, which is
			// wrapped below.
			scriptState.intStack[(scriptState.intStackPointer += 1573196861) * -177921259 - 1] = client.currentIndex * -922329111 == scriptState.owner.getIndex((byte) -37) ? 1 : 0;
		} catch (RuntimeException e) {
			throw TracedException.wrap(e, new StringBuilder().append("nm.bah(").append(')').toString());
		}
	}

	static final void setEntryName(ComponentState component, HwTable table, ScriptState scriptState, byte ignored) {
		try {
			// Pops the top object into entryName; a non-String entry raises ClassCastException
			// after the pointer has already moved down.
			component.entryName = (String) scriptState.objectStack[(scriptState.objectStackPointer -= 489510131) * 717743163];
		} catch (RuntimeException e) {
			throw TracedException.wrap(e, new StringBuilder().append("nm.jm(").append(')').toString());
		}
	}

	static final void pushSessionValue(ScriptState scriptState, int ignored) {
		try {
			// Pushes one int derived from WorldLoader.activeCount without popping anything.
			scriptState.intStack[(scriptState.intStackPointer += 1573196861) * -177921259 - 1] = WorldLoader.activeCount * -1347828247;
		} catch (RuntimeException e) {
			throw TracedException.wrap(e, new StringBuilder().append("nm.awu(").append(')').toString());
		}
	}
}
