/*
 * Provides three constants whose constructor ignores its id, so they are told apart only by
 * identity, along with static handlers that push or drop ints on a ScriptState stack. The handlers
 * read shared state such as the cache status, ClientConfig.primaryCode and the loader's entry
 * count, and push them in scaled form.
 */
package unnamed;

public class StateFlags {
    public static final StateFlags NORMAL = new StateFlags(0);
    public static final StateFlags ACTIVE = new StateFlags(1);
    public static final StateFlags PAUSED = new StateFlags(2);
    public static SpawnParams sharedList;

    /**
     * The id is not stored, so the constants carry no number that could be compared or reported.
     */
    StateFlags(int id) {

    }

    static final void pushNetworkState(ScriptState ns, int i) {
        try {
            ns.intStack[(ns.intStackSize += 1573196861) * -177921259 - 1] = TileChecker.sharedCache.getStatus((byte) 11).value * 99120041;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vq.anu(" + ')');
        }
    }

    /**
     * Adjusts the size by the same constant the two-argument handlers such as setMouseCoords use,
     * so despite its name it discards the top two ints without reading them.
     */
    static final void popOne(ScriptState sa, int i) {
        try {
            sa.intStackSize -= -1148573574;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vq.azg(" + ')');
        }
    }

    static final void pushPrimaryCode(ScriptState sa, byte bl) {
        try {
            sa.intStack[(sa.intStackSize += 1573196861) * -177921259 - 1] = ClientConfig.primaryCode * 2004204587;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vq.api(" + ')');
        }
    }

    /**
     * Pushes the current number of entries in the shared loader, so the value can change between
     * calls.
     */
    static final void pushStorageSize(ScriptState ns, int i) {
        try {
            ns.intStack[(ns.intStackSize += 1573196861) * -177921259 - 1] = Tags.sharedLoader.getEntries((short) 13465).size();
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vq.abw(" + ')');
        }
    }
}
