/*
 * Holds static helpers: a script handler that stores an int-stack value as a 1-or-0 option, and a
 * getter that reuses a pooled PooledNode or allocates one when the scaled pool count is zero.
 */
package com.allabex;

import java.awt.Frame;

public class NodePool {

    public static final int LAYER_COUNT = 5;

    protected static Frame frame;

    /**
     * Always throws an Error, so the class is never instantiated and only its static members are
     * used.
     */
    NodePool() throws Throwable {
        throw new Error();
    }

    static final 
    void scriptSetOption(ScriptState state, int dummy) {
        CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.option, state.intStack[(state.intStackSize -= 1573196861) * -177921259] == 1 ? 1 : 0, -1478843230);

        SpriteBatchShader.preloadSpriteData((byte)62);
        client.preferencesDirty = false;
    }

    static PooledNode getObjectFromPool(byte dummy) {
        if (PooledNode.poolCount * 876879591 == 0)
            return new PooledNode();

        return PooledNode.pool[(PooledNode.poolCount -= -929033001) * 876879591];
    }
}
