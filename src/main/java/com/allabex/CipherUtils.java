/*
 * Holds per-renderer lighting state (light slots, owner table, blend modes, transforms and scratch
 * arrays), along with three static helpers: one fills a buffer with a 24-byte seed, one is a
 * script-stack max, and one bumps a client counter. The constructor must receive the context
 * before it builds the helper and the lights, because each of them is handed that context. The
 * three runnable setters all write the same field, so the last call wins.
 */
package com.allabex;

import java.io.IOException;

public class CipherUtils {
    int[] slotOwners;
    int[] sortKeys;
    static final float COLOR_SCALE = 255.0F;
    boolean dirty;
    float[] weights;
    float inverseAlpha;
    int pendingCount;
    int lastSlot;
    float[] offsetVec;
    int activeCount;
    int maxCount;
    boolean enabled;
    int[] orderKeys;
    Matrix42 transformA;
    RenderHelper renderHelper;
    Matrix42 transformB;
    float scaleA;
    float[] bufA;
    RenderLight[] slotsA;
    float scaleB;
    float[] timeA;
    float[] timeB;
    float[] timeC;
    int[] countsA;
    int[] countsB;
    BlendMode blendA;
    int[] indexBuf;
    BlendMode blendB;
    /**
     * inverseAlpha is computed from this value only once, in the constructor. Assigning
     * blendFactor later leaves inverseAlpha stale.
     */
    float blendFactor = 0.85F;
    float fadeStart;
    float fadeEnd;
    AcceleratedRenderContext context;
    Runnable runnable;
    float gainA;
    float gainB;
    float gainC;
    int frame;
    float[] pairBuf;
    BlendMode blendC;
    RenderLight[] slotsB;
    boolean flagA;
    float[] bufB;
    float[] bufC;
    float[] bufD;
    int[] countsC;
    float[] bufE;
    public static ActorNode seedEntity;
    public static Player localPlayer;

    void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    /**
     * Replaces the helper built in the constructor with a fresh one bound to the same context and
     * owner. The byte argument is unused.
     */
    void createRenderHelper(byte dummy) {
        this.renderHelper = new RenderHelper(this.context, this);
    }

    void setRunnableWithPriority(Runnable runnable, short dummy) {
        this.runnable = runnable;
    }

    void setRenderCallback(Runnable callback) {
        this.runnable = callback;
    }

    CipherUtils(AcceleratedRenderContext context) {
        // The field initializer has already run at this point, so this gives 1.0 - 0.85 = 0.15.
        this.inverseAlpha = 1.0F - this.blendFactor;
        this.pendingCount = 0;
        this.lastSlot = 0;
        this.flagA = false;
        this.activeCount = 0;
        this.maxCount = 0;
        this.enabled = true;
        this.blendA = new BlendMode();
        this.transformA = new Matrix42();
        this.transformB = new Matrix42();
        this.blendC = new BlendMode();
        this.blendB = new BlendMode();
        this.orderKeys = new int[RenderLight.poolSize];
        this.weights = new float[RenderLight.poolSize];
        this.timeA = new float[RenderLight.poolSize];
        this.timeB = new float[RenderLight.poolSize];
        this.timeC = new float[RenderLight.poolSize];
        this.countsA = new int[8];
        this.countsB = new int[8];
        this.countsC = new int[8];
        this.indexBuf = new int[10000];
        this.sortKeys = new int[10000];
        this.gainA = 1.0F;
        this.gainB = 0.0F;
        this.scaleA = 1.0F;
        this.pairBuf = new float[2];
        this.slotsA = new RenderLight[8];
        this.slotsB = new RenderLight[8];
        this.bufA = new float[64];
        this.bufB = new float[64];
        this.bufC = new float[64];
        this.bufD = new float[64];
        this.bufE = new float[64];
        this.offsetVec = new float[3];
        this.context = context;
        // This has to come after context is assigned; otherwise the helper and the lights below
        // would receive null.
        this.renderHelper = new RenderHelper(this.context, this);
        int i;
        for (i = 0; i < 8; i++) {
            this.slotsA[i] = new RenderLight(this.context);
            this.slotsB[i] = new RenderLight(this.context);
        }
        // Sized by RenderLight.slotCount rather than by the eight local slots, and every entry
        // starts at -1.
        this.slotOwners = new int[RenderLight.slotCount];
        for (i = 0; i < RenderLight.slotCount; i++) {
            this.slotOwners[i] = -1;
        }
    }

    // Writes the first 24 bytes of the seed source; if they cannot be read or are all zero, writes 24 bytes of -1 instead.
    public static void loadPlatformSeed(Buffer target, int tag) {
        byte[] seed = new byte[24];
        try {
            // Rewinds the source on each call, so every call reads the same leading bytes.
            ClientConstants.seedSource.seek(0L);
            ClientConstants.seedSource.read(seed, -232303630);
            int index = 0;
            // Scans for the first nonzero byte; index reaches 24 only when all 24 bytes are zero.
            while (true) {
                if (index >= 24) {
                    break;
                }
                if (seed[index] != 0) {
                    break;
                }
                index++;
            }
            if (index >= 24) {
                // Turns an all-zero read into the same path as a read failure, so the catch block
                // replaces it with -1 bytes.
                throw new IOException();
            }
        } catch (Exception e) {
            for (int index = 0; index < 24; index++) {
                seed[index] = -1;
            }
        }
        // The target receives exactly 24 bytes whichever branch ran; the tag argument is unused.
        target.putBytes(seed, 0, 24, -1309543377);
    }

    // Pops two ints from the script stack and pushes the larger one.
    static final void maxOfStack(ScriptState state, int dummy) {
        state.intStackSize -= -1148573574;
        int first = state.intStack[-177921259 * state.intStackSize];
        int second = state.intStack[-177921259 * state.intStackSize + 1];
        // Uses the same scaled-size arithmetic as the reads above. Changing one constant without
        // the other would break both the indexing and the new stack size.
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = first > second ? first : second;
    }

    /**
     * Adds a fixed step to client.screenWidth, marks the counter dirty, and always reports true;
     * the argument is unused.
     */
    static boolean bumpClientCounter(int dummy) {
        client.screenWidth += 1201796757;
        client.counterDirty = true;
        return true;
    }
}
