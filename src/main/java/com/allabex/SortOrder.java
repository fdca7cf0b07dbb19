/*
 * Defines three fixed Identifiable SortOrder instances, each pairing a value with an id, plus
 * three script handlers that act on the local player, the active entity and the current component.
 */
package com.allabex;

public class SortOrder implements Identifiable {
    public static SortOrder ORDER_ALT;
    public static SortOrder ORDER_DEFAULT = new SortOrder(1, 0);
    static SortOrder ORDER_LAST;
    public int value;
    int id;
    public static int tickCounter;

    static {
        ORDER_ALT = new SortOrder(2, 1);
        ORDER_LAST = new SortOrder(0, 2);
    }

    /**
     * Returns a fresh array ordered by value 0, 1, 2 (LAST, DEFAULT, ALT) rather than by id, so
     * callers may change it freely; getConstants returns the same.
     */
    static SortOrder[] getValues() {
        return new SortOrder[] { ORDER_LAST, ORDER_DEFAULT, ORDER_ALT };
    }

    @Override
    public int getIndex() {
        return -1947913847 * this.id;
    }

    @Override
    public int getId() {
        // Returns the same id as getIndex.
        return -1947913847 * this.id;
    }

    SortOrder(final int value, final int id) {
        this.value = value * -1572285247;
        this.id = -304311111 * id;
    }

    static SortOrder[] getConstants() {
        return new SortOrder[] { ORDER_LAST, ORDER_DEFAULT, ORDER_ALT };
    }

    static final void runCommand(ScriptState script, int unused) {
        PlayerScripts.runForPlayer(script, CipherUtils.localPlayer, -1851238390);
    }

    static final void pushPlayerValue(ScriptState script, byte unused) {
        // activeEntity must be a SceneEntity here, since any other type fails the cast.
        script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = ((SceneEntity)script.activeEntity).getScriptValue((byte) -60);
    }

    static final void queueWidgetAction(ScriptState script, int unused) {
        Bounds bounds = script.useSecondary ? script.secondaryBounds : script.primaryBounds;
        ComponentScripts.runForComponent(bounds.component, bounds.paramSet, script, -1986439128);
    }
}
