/*
 * Builds a definition cache whose store is a StringUtils for EntityDefinition, and holds a script
 * helper that pushes client state onto a ScriptState.
 */
package com.allabex;

public class DefinitionCache3_Sub20 extends DefinitionCache3 {

    /**
     * Each push advances the stored stack size and writes at the new top index, which is the size
     * minus one. The flag goes onto the int stack as 1 or 0, then the two pending strings go onto
     * the object stack in order A then B. Null becomes an empty string, so no null is pushed.
     */
    static final void pushClientStrings(ScriptState state, byte ignored) {
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.flagA ? 1 : 0;
        state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = client.pendingStringA == null ? "" : client.pendingStringA;
        state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = client.pendingStringB == null ? "" : client.pendingStringB;
    }

    public DefinitionCache3_Sub20(GameRelease gameRelease, Language language, GameClock timeReference) {
        super(gameRelease, language, timeReference, PlayerState.STATE_8706, 64, new StringUtils(EntityDefinition.class));
    }
}
