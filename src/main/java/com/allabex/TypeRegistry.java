/*
 * Keeps four preset TypeRegistry instances and a shared ConnectionStream, and offers a
 * caret-position script op, a login port choice and a cache-loader factory. createCacheLoader
 * lazily builds a shared slot array and a ClientState-to-GameClock map. Each call fills one slot
 * and records the resulting clock in that map.
 */
package com.allabex;

import java.awt.Point;
import java.util.HashMap;

public class TypeRegistry {
    static TypeRegistry instanceA;
    public static TypeRegistry instanceB;
    public static TypeRegistry instanceC;
    static TypeRegistry instanceD;
    static ConnectionStream connection;

    static {
        instanceA = new TypeRegistry();
        instanceB = new TypeRegistry();
        instanceC = new TypeRegistry();
        instanceD = new TypeRegistry();
    }

    TypeRegistry() {
    }

    static final void pushTextPosition(ComponentNode componentNode, ScriptState scriptState, int i) {
        BitmapFont font = componentNode.loadModelB(ClampedSetting.entries, client.fontProvider, 1114805758);
        int offset = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
        // Pops a character offset and asks the font where the caret sits inside the label.
        Point point = font.getCaretPosition(componentNode.label, 973396559 * componentNode.spareCounterD, componentNode.ambientSoundId * -610963035, offset, SceneObject.resourceEntries, (byte) 35);
        // x is pushed before y, so y ends on top of the stack.
        scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = point.x;
        scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = point.y;
    }

    public static int getLoginPort(ServiceType type, ClientMode mode, int offset, byte spare) {
        if (ServiceType.serviceType0 == type) {
            // serviceType0 always uses 43594; any other type adds offset to 40000, so an offset of
            // 5 gives 40005.
            return 43594;
        }
        return 40000 + offset;
    }

    public static GameClock createCacheLoader(ClientState clientState, boolean z, int priority, boolean z2, boolean z3, int i4) {
        // The array and the map are created together on the first call, triggered only by the
        // array being null.
        if (ExpiringLruCache.sharedArray == null) {
            ExpiringLruCache.sharedArray = new OnDemandRequester[NameNormalizer.getSlotCount(730618685)];
            PackedTile.cache = new HashMap<>();
        }
        CacheOwner owner = null;
        int slot = clientState.getValueAlt((byte) 82);
        // An owner is made only when a data store exists and sharedFlag is off; the main state's
        // slot gets the larger size limit.
        if (null != client.dataStore && !ClientRestart.sharedFlag) {
            owner = new CacheOwner(slot, client.dataStore, QueueIterator.entryGroups[slot], slot == ClientState.mainState.getValueAlt((byte) -77) ? 8000000 : 2500000);
        }
        // Replaces any cache already held in this slot.
        ExpiringLruCache.sharedArray[slot] = OpacityProvider.cacheFactory.createCache(slot, owner, ClientScriptOps.cacheOwner, clientState.isStickyFor(2093943575), (short) 9287);
        if (z3) {
            ExpiringLruCache.sharedArray[slot].enablePrefetch(362927801);
        }
        GameClock gameClock = new GameClock(ExpiringLruCache.sharedArray[slot], z, priority);
        // A later call with the same ClientState replaces this map entry.
        PackedTile.cache.put(clientState, gameClock);
        return gameClock;
    }
}
