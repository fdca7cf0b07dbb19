/*
 * Loads compiled scripts from the archive held by RenderEngine.gameClock and memoises them in one
 * shared static cache, alongside several small script stack operations. loadSpriteLayered, and
 * loadSpriteLayeredAlt with the same steps, try three keys for a value type in order: a specific
 * id, a base id and a fixed fallback. Each step checks the cache, then the archive, decodes with
 * PingQueue.createReader, tags the result with the value type and caches it. loadSprite does the
 * same for a single flat key, and the three reset methods empty the same cache. The script ops pop
 * operands from ScriptState's int stack and push results back onto it.
 */
package com.allabex;

public class SpriteCache {

    /**
     * Shared by both lookup paths: layered entries are stored under the packed key shifted left 16
     * bits, flat entries under the raw key.
     */
    static ObjectCache2 cache = new ObjectCache2(128);
    static BitmapFont font;

    /* -------- VALUE-TYPE lookup (three archive paths) -------- */

    static CompiledScript loadSpriteLayered(ValueType dynamic, int idA, int idBase) {
        // idA fills the bits from bit 10 upward, so idA 3 gives 3 << 10 = 0xC00, which is OR-ed
        // with the product derived from the type id.
        int packedKeyA = 1092160213 * dynamic.id | (idA << 10);
        // The cast applies before the shift, so the shift runs on a long and keeps the upper bits
        // of the packed key.
        CompiledScript cacheHit = (CompiledScript) cache.getCachedD((long) packedKeyA << 16);
        if (cacheHit != null) return cacheHit;
        byte[] dataA = RenderEngine.gameClock.getSingleFile(
                RenderEngine.gameClock.getFileIndexById(packedKeyA, -42861799), -449247032);
        // A null result means no file at this key and falls through to the next key. A file of one
        // byte or less instead ends the whole search with null.
        if (null != dataA) {
            if (dataA.length <= 1) return null;
            CompiledScript result;
            try {
                result = PingQueue.createReader(dataA, 780700845);
            } catch (Exception e) {
                // Decode failures are rethrown with the key appended, so the failing entry can be
                // identified.
                throw new RuntimeException(e.getMessage() + " " + packedKeyA);
            }
            result.returnType = dynamic;
            cache.putCachedB(result, (long) packedKeyA << 16);
            return result;
        }
        // Addition binds tighter than the shift, so idBase 5 gives (5 + 65536) << 10 = 0x4001400.
        int packedKeyB = 1092160213 * dynamic.id | (idBase + 65536 << 10);
        CompiledScript cacheHitB = (CompiledScript) cache.getCachedD((long) packedKeyB << 16);
        if (null != cacheHitB) return cacheHitB;
        byte[] dataB = RenderEngine.gameClock.getSingleFile(
                RenderEngine.gameClock.getFileIndexById(packedKeyB, -42861799), -1494825820);
        if (null != dataB) {
            if (dataB.length <= 1) return null;
            CompiledScript resultB;
            try {
                resultB = PingQueue.createReader(dataB, 780700845);
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage() + " " + packedKeyB);
            }
            resultB.returnType = dynamic;
            cache.putCachedB(resultB, (long) packedKeyB << 16);
            return resultB;
        }
        // 0x3FFFC00 equals 65535 << 10, so this last try uses the same layout with the id slot
        // filled with 65535.
        int packedKeyC = 1092160213 * dynamic.id | 0x3FFFC00;
        CompiledScript cacheHitC = (CompiledScript) cache.getCachedD((long) packedKeyC << 16);
        if (null != cacheHitC) return cacheHitC;
        byte[] dataC = RenderEngine.gameClock.getSingleFile(
                RenderEngine.gameClock.getFileIndexById(packedKeyC, -42861799), -1128333963);
        if (dataC != null) {
            if (dataC.length <= 1) return null;
            CompiledScript resultC;
            try {
                resultC = PingQueue.createReader(dataC, 780700845);
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage() + " " + packedKeyC);
            }
            resultC.returnType = dynamic;
            cache.putCachedB(resultC, (long) packedKeyC << 16);
            return resultC;
        }
        return null;
    }

    /** Same lookup as loadSpriteLayered. */
    static CompiledScript loadSpriteLayeredAlt(ValueType dynamic, int idA, int idBase) {
        int packedKeyA = 1092160213 * dynamic.id | (idA << 10);
        CompiledScript cacheHit = (CompiledScript) cache.getCachedD((long) packedKeyA << 16);
        if (cacheHit != null) return cacheHit;
        byte[] dataA = RenderEngine.gameClock.getSingleFile(
                RenderEngine.gameClock.getFileIndexById(packedKeyA, -42861799), 1630376027);
        if (null != dataA) {
            if (dataA.length <= 1) return null;
            CompiledScript result;
            try {
                result = PingQueue.createReader(dataA, 780700845);
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage() + " " + packedKeyA);
            }
            result.returnType = dynamic;
            cache.putCachedB(result, (long) packedKeyA << 16);
            return result;
        }
        int packedKeyB = 1092160213 * dynamic.id | (idBase + 65536 << 10);
        CompiledScript cacheHitB = (CompiledScript) cache.getCachedD((long) packedKeyB << 16);
        if (null != cacheHitB) return cacheHitB;
        byte[] dataB = RenderEngine.gameClock.getSingleFile(
                RenderEngine.gameClock.getFileIndexById(packedKeyB, -42861799), -1466440963);
        if (null != dataB) {
            if (dataB.length <= 1) return null;
            CompiledScript resultB;
            try {
                resultB = PingQueue.createReader(dataB, 780700845);
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage() + " " + packedKeyB);
            }
            resultB.returnType = dynamic;
            cache.putCachedB(resultB, (long) packedKeyB << 16);
            return resultB;
        }
        int packedKeyC = 1092160213 * dynamic.id | 0x3FFFC00;
        CompiledScript cacheHitC = (CompiledScript) cache.getCachedD((long) packedKeyC << 16);
        if (null != cacheHitC) return cacheHitC;
        byte[] dataC = RenderEngine.gameClock.getSingleFile(
                RenderEngine.gameClock.getFileIndexById(packedKeyC, -42861799), -350868661);
        if (dataC != null) {
            if (dataC.length <= 1) return null;
            CompiledScript resultC;
            try {
                resultC = PingQueue.createReader(dataC, 780700845);
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage() + " " + packedKeyC);
            }
            resultC.returnType = dynamic;
            cache.putCachedB(resultC, (long) packedKeyC << 16);
            return resultC;
        }
        return null;
    }

    public static void clearSpriteCache() { cache.resetCache(-711781043); }

    /* -------- Flat archive lookup -------- */

    static CompiledScript loadSprite(int key) {
        CompiledScript cached = (CompiledScript) cache.getCachedD(key);
        if (null != cached) return cached;
        // Unlike the layered paths, a missing file and a one-byte file both simply return null
        // here.
        byte[] data = RenderEngine.gameClock.getFileData(key, 0, -1258438366);
        if (null != data && data.length > 1) {
            CompiledScript decoded;
            try {
                decoded = PingQueue.createReader(data, 780700845);
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage() + " " + key);
            }
            cache.putCachedB(decoded, key);
            return decoded;
        }
        return null;
    }

    SpriteCache() throws Throwable {
        // Always throws, so no instance can be created and the class is used through its static
        // members.
        throw new Error();
    }

    /**
     * Same as clearSpriteCache and reset: it empties the shared cache, so later loads go back to
     * the archive.
     */
    public static void resetSpriteCache() { cache.resetCache(276180031); }

    /** Pops a component and two single-byte arguments and dispatches them. */
    static final void runPairOp(ScriptState state, int _dummy) {
        state.intStackSize -= 424623287;
        // Each operand is truncated to its low byte, so 300 becomes 44, and is wrapped in a
        // one-element array; the third slot holds the packed component key.
        byte[] pair = {
                (byte) state.intStack[state.intStackSize * -177921259]
        };
        byte[] opNameBytes = {
                (byte) state.intStack[state.intStackSize * -177921259 + 1]
        };
        CallbackRegistry.dispatchOp(
                ComponentLookup.getComponent(
                        state.intStack[2 + state.intStackSize * -177921259],
                        -84674394),
                pair, opNameBytes, state, 753053117);
    }

    static final void pushZero(ScriptState state, int _dummy) {
        // Grows the stack by one and writes 0 into the new top slot, hence the -1 after the base
        // index.
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
    }

    public static void reset(int ignored) {
        cache.resetCache(20266796);
    }

    public static boolean isSpecialMode(int rawMode, byte ignored) {
        // True only for modes 0, 2, 4 and 14.
        return 2 == rawMode || 4 == rawMode || 14 == rawMode || rawMode == 0;
    }

    /** Pops a state id, applies it to the state store and flags the change. */
    static final void requestLoadView(ScriptState state, short _arg) throws ScriptHandler {
        int p = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        // client.stateChanged is set unconditionally, whether or not the stored state actually
        // differs.
        StateHolderNode.stateStore.setState(ModelSource.kindFromCode(p, -2144857617), true, -962532881);
        client.stateChanged = true;
    }

    /** Pops two ints and pushes the result of ScriptOps.countMatchingItems. */
    static final void computeOpResult(ScriptState state, int _dummy) {
        state.intStackSize -= -1148573574;
        // left is the operand pushed earlier. Both slots are consumed and one result is pushed, so
        // the stack shrinks by one overall.
        int left = state.intStack[-177921259 * state.intStackSize];
        int right = state.intStack[state.intStackSize * -177921259 + 1];
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] =
                ScriptOps.countMatchingItems(left, right, false, 159740084);
    }
}
