/*
 * Resolves display strings for typed ids and provides several operations that work on a
 * ScriptState's stacks. The five formatter methods use the same dispatch on PayloadKind. KIND_0,
 * KIND_6, KIND_7, KIND_11 and KIND_16 look the id up in an IndexedTable fetched from
 * BlockWriterB.cachedBuffer by args[0]. KIND_1 and KIND_10 return the name of the ObjectDefinition
 * cached under the id, and any other kind yields null. The static operations pop and push through
 * a scaled stack counter, so each counter change must use the same constant pair as the indexing
 * next to it.
 */
package com.allabex;

public class ScriptOps6 implements TextFormatter2 {

	/**
	 * KIND_0 is tested first, then KIND_1 and KIND_10, then the four other table kinds, which take
	 * the same path as KIND_0. The long id is narrowed by an int cast, so only its low 32 bits
	 * pick the entry. For example, KIND_7 with args {5} and id 12 reads string 12 of table 5,
	 * while KIND_10 with the same inputs ignores args and returns the name of definition 12. The
	 * table paths need args to hold at least one element.
	 */
	@Override
	public String formatSummary(PayloadKind type, int[] args, long id) {
		return PayloadKind.KIND_0 == type?((IndexedTable)BlockWriterB.cachedBuffer.get(args[0], (byte)47)).getStringOrDefault((int)id, -1495003327):(PayloadKind.KIND_1 != type && type != PayloadKind.KIND_10?(type != PayloadKind.KIND_6 && type != PayloadKind.KIND_16 && type != PayloadKind.KIND_7 && type != PayloadKind.KIND_11?null:((IndexedTable)BlockWriterB.cachedBuffer.get(args[0], (byte)73)).getStringOrDefault((int)id, -462749565)):((ObjectDefinition)ClientApplet.definitionCache.getEntry((int)id, (byte)88)).name);
	}

	/**
	 * Uses the same dispatch as formatSummary, but this is the only formatter that wraps a
	 * RuntimeException from a lookup or cast with a tag before rethrowing it; the others let it
	 * propagate unchanged.
	 */
	@Override
	public String formatLabel(PayloadKind type, int[] args, long id) {
		try {
			return PayloadKind.KIND_0 == type?((IndexedTable)BlockWriterB.cachedBuffer.get(args[0], (byte)48)).getStringOrDefault((int)id, -908319451):(PayloadKind.KIND_1 != type && type != PayloadKind.KIND_10?(type != PayloadKind.KIND_6 && type != PayloadKind.KIND_16 && type != PayloadKind.KIND_7 && type != PayloadKind.KIND_11?null:((IndexedTable)BlockWriterB.cachedBuffer.get(args[0], (byte)33)).getStringOrDefault((int)id, 1475949361)):((ObjectDefinition)ClientApplet.definitionCache.getEntry((int)id, (byte)52)).name);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "no.x(" + ')');
		}
	}

	@Override
	public String formatTitle(PayloadKind type, int[] args, long id) {
		return PayloadKind.KIND_0 == type?((IndexedTable)BlockWriterB.cachedBuffer.get(args[0], (byte)117)).getStringOrDefault((int)id, 1356847766):(PayloadKind.KIND_1 != type && type != PayloadKind.KIND_10?(type != PayloadKind.KIND_6 && type != PayloadKind.KIND_16 && type != PayloadKind.KIND_7 && type != PayloadKind.KIND_11?null:((IndexedTable)BlockWriterB.cachedBuffer.get(args[0], (byte)77)).getStringOrDefault((int)id, 2117641515)):((ObjectDefinition)ClientApplet.definitionCache.getEntry((int)id, (byte)111)).name);
	}

	@Override
	public String formatValue(PayloadKind type, int[] args, long id) {
		return PayloadKind.KIND_0 == type?((IndexedTable)BlockWriterB.cachedBuffer.get(args[0], (byte)64)).getStringOrDefault((int)id, 44117845):(PayloadKind.KIND_1 != type && type != PayloadKind.KIND_10?(type != PayloadKind.KIND_6 && type != PayloadKind.KIND_16 && type != PayloadKind.KIND_7 && type != PayloadKind.KIND_11?null:((IndexedTable)BlockWriterB.cachedBuffer.get(args[0], (byte)95)).getStringOrDefault((int)id, 2119390665)):((ObjectDefinition)ClientApplet.definitionCache.getEntry((int)id, (byte)57)).name);
	}

	@Override
	public String formatName(PayloadKind type, int[] args, long id) {
		return PayloadKind.KIND_0 == type?((IndexedTable)BlockWriterB.cachedBuffer.get(args[0], (byte)93)).getStringOrDefault((int)id, 565214853):(PayloadKind.KIND_1 != type && type != PayloadKind.KIND_10?(type != PayloadKind.KIND_6 && type != PayloadKind.KIND_16 && type != PayloadKind.KIND_7 && type != PayloadKind.KIND_11?null:((IndexedTable)BlockWriterB.cachedBuffer.get(args[0], (byte)90)).getStringOrDefault((int)id, -18083312)):((ObjectDefinition)ClientApplet.definitionCache.getEntry((int)id, (byte)49)).name);
	}

	/**
	 * Pops one int and stores it as the toggle state, then always calls markWidgetVisible. The
	 * definition id is sent only under the condition checked below.
	 */
	static final void updateWidgetState(ComponentNode component, ParamSet table, ScriptState state, int unused) {
		try {
			// Only the exact value 1 sets toggled, so any other popped value, such as 0, 2 or -1,
			// clears it.
			component.toggled = state.intStack[(state.intStackSize -= 1573196861) * -177921259] == 1;
			StringCipher.markWidgetVisible(component, 141427363);
			// Both parts must hold: lastKeyHash, read through its multiplier, must be -1, and the
			// table must not be shared.
			if(-1 == component.lastKeyHash * -981381797 && !table.shared) {
				TextureSlot2.sendCommand(component.definitionId * -1411824739, -2063859399);
			}
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "no.gq(" + ')');
		}
	}

	/**
	 * Pops one object and pushes one int, leaving the combined depth of the two stacks unchanged.
	 */
	static final void pushSlotValue(ScriptState state, int unused) {
		try {
			// A top object that is not a WorldCoord throws ClassCastException, which the catch
			// wraps; otherwise its level, read through its multiplier, becomes the new int top.
			WorldCoord sound = (WorldCoord)state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 787423497 * sound.level;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "no.xq(" + ')');
		}
	}

	static final void pushMinutes(ScriptState state, int unused) {
		try {
			// Integer division truncates to whole minutes, so 125000 ms gives 2. The int cast then
			// keeps only the low 32 bits of the minute count.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (int)(Tags.sharedLoader.getTimeMillis(-975098716) / 60000L);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "no.abc(" + ')');
		}
	}

	static final void pushZero(ScriptState state, int unused) {
		try {
			// Grows the int stack by one slot and writes 0 there; nothing is popped.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "no.azn(" + ')');
		}
	}
}
