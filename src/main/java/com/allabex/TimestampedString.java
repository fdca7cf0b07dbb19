/*
 * A string tagged with a short code and its synced creation time, plus a script operation that
 * pushes a definition's label or size, which a component's value can replace.
 */
package com.allabex;

public class TimestampedString extends LinkNode {

	// Creation time in seconds, stored scaled.
	int creationTime = (int) (SyncedClock.currentTimeMillisSyncedAlt(-2074925692)
			/ 1000L) * 1941167623;
	String value;
	short code;

	TimestampedString(String value, int code) {
		this.value = value;
		this.code = (short) code;
	}

	static void pushTimestampOp(ScriptState state, int byteFlag) {
		// Moves intStackSize back, then reads the two slots at and just above the new size: the
		// component key first, then the entity id.
		state.intStackSize -= -1148573574;
		int componentKey = state.intStack[-177921259 * state.intStackSize];
		int entityId = state.intStack[state.intStackSize * -177921259 + 1];
		EntityDefinition def = (EntityDefinition) SyncScheduler.currentSession
				.getEntry(entityId, (byte) 71);
		// Label-type definitions push onto the object stack; all others push sizeValue onto the
		// int stack.
		if (def.isTypeDefaultFirst(-1320686163)) {
			String name = def.label;
			// A key of -1 pushes the definition's own value. Any other key looks up a Platform in
			// ComponentFactory.sharedCache and passes the definition's value as the fallback.
			if (-1 == componentKey) {
				state.objectStack[(state.objectStackSize += 489510131)
						* 717743163 - 1] = name;
			} else {
				state.objectStack[(state.objectStackSize += 489510131)
						* 717743163
						- 1] = (((Platform) ComponentFactory.sharedCache
								.fetch(componentKey, (byte) 81))
										.getStringOrFallback(entityId, name, (byte) 7));
			}
		} else {
			int sizeValue = -1545032261 * def.sizeValue;
			if (-1 == componentKey) {
				state.intStack[(state.intStackSize += 1573196861)
						* -177921259 - 1] = sizeValue;
			} else {
				state.intStack[(state.intStackSize += 1573196861)
						* -177921259
						- 1] = (((Platform) ComponentFactory.sharedCache
								.fetch(componentKey, (byte) 84))
										.getIntValueFlagged(entityId, sizeValue,
												-175361747));
			}
		}
	}

}
