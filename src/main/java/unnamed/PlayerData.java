/*
 * Holds per-instance state: buffers, queues, fixed-size arrays, two sets of eight particle types,
 * a renderer and a callback. The constructor sizes and fills all of these and builds the renderer
 * from the registry. Three static helpers are also here: one writes a 24-byte id read from a file,
 * one is a script op that keeps the larger of two stack ints, and one sets the client's update
 * flag.
 */
package unnamed;

import java.io.IOException;

public class PlayerData {
    /**
     * One entry per ParticleType.indexCount; the constructor sets every entry to -1, which marks
     * that no index has been recorded yet.
     */
    int[] lastIndex;
    int[] history;
    static final float COLOR_MAX = 255.0F;
    boolean dirty;
    float[] levels;
    /**
     * Derived from alpha in the constructor: with alpha 0.85 this is 0.15. The two are only kept
     * in step there.
     */
    float inverseAlpha;
    int frameCounter;
    int frameIndex;
    float[] vec3;
    int pendingCount;
    int readIndex;
    boolean active;
    int[] slotIds;
    Canvas2 queue;
    Renderer renderer;
    Canvas2 eventQueue;
    float masterVolume;
    float[] gains;
    ParticleType[] particleTypes;
    float volume;
    float[] targetsA;
    float[] targetsB;
    float[] targetsC;
    int[] channelCounts;
    int[] channelIndices;
    VectorBuffer bufferA;
    int[] tempA;
    VectorBuffer bufferB;
    float alpha;
    float scale;
    float threshold;
    RegistryUtil registry;
    Runnable callback;
    float gainMin;
    float offset;
    float ratio;
    int slot;
    float[] pair;
    VectorBuffer bufferC;
    ParticleType[] altParticleTypes;
    boolean paused;
    float[] fadeA;
    float[] fadeB;
    float[] fadeC;
    int[] channels;
    float[] fadeD;
    public static NpcEntry currentNpc;

    void setCallback(Runnable runnable) {
        callback = runnable;
    }

    /**
     * Replaces the current renderer with a new one built from the present registry, so registry
     * must already be set.
     */
    void initRenderer(byte b) {
        try {
            renderer = new Renderer(registry, this);
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrap(runtimeexception, "ay.x(" + ')');
        }
    }

    /**
     * Same store as setCallback, but a RuntimeException is rethrown through ModeKind.wrap with
     * this method's tag.
     */
    void setCallbackChecked(Runnable runnable, short i) {
        try {
            callback = runnable;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrap(runtimeexception, "ay.i(" + ')');
        }
    }

    void setCallbackPlain(Runnable runnable) {
        callback = runnable;
    }

    /**
     * Fills every field with its starting value and allocates arrays; the slot-sized arrays take
     * their length from ParticleType.slotCount.
     */
    PlayerData(RegistryUtil registryutil) {
        try {
            alpha = 0.85F;
            inverseAlpha = 1.0F - alpha;
            frameCounter = 0;
            frameIndex = 0;
            paused = false;
            pendingCount = 0;
            readIndex = 0;
            active = true;
            bufferA = new VectorBuffer();
            queue = new Canvas2();
            eventQueue = new Canvas2();
            bufferC = new VectorBuffer();
            bufferB = new VectorBuffer();
            slotIds = new int[ParticleType.slotCount];
            levels = new float[ParticleType.slotCount];
            targetsA = new float[ParticleType.slotCount];
            targetsB = new float[ParticleType.slotCount];
            targetsC = new float[ParticleType.slotCount];
            channelCounts = new int[8];
            channelIndices = new int[8];
            channels = new int[8];
            tempA = new int[10000];
            history = new int[10000];
            gainMin = 1.0F;
            offset = 0.0F;
            masterVolume = 1.0F;
            pair = new float[2];
            particleTypes = new ParticleType[8];
            altParticleTypes = new ParticleType[8];
            gains = new float[64];
            fadeA = new float[64];
            fadeB = new float[64];
            fadeC = new float[64];
            fadeD = new float[64];
            vec3 = new float[3];
            // The registry is assigned before the Renderer and particle types are built, because
            // each of them is given it.
            registry = registryutil;
            renderer = new Renderer(registry, this);
            // Both arrays get eight separate ParticleType instances that share the same registry.
            for (int i = 0; i < 8; i++) {
                particleTypes[i] = new ParticleType(registry);
                altParticleTypes[i] = new ParticleType(registry);
            }
            lastIndex = new int[ParticleType.indexCount];
            for (int i = 0; i < ParticleType.indexCount; i++)
                lastIndex[i] = -1;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrap(runtimeexception, "ay.<init>(" + ')');
        }
    }

    /**
     * Always writes exactly 24 bytes to the buffer: the id read from the file, or 24 bytes of -1
     * when the read fails.
     */
    public static void writeUid(BufferReader buffer, int i) {
        try {
            byte[] bytes = new byte[24];
            try {
                Message.uidFile.seek(0L);
                Message.uidFile.read(bytes, -232303630);
                int index;
                // Finds the first nonzero byte; if the scan reaches 24, every byte was zero.
                for (index = 0; (index < 24) && (bytes[index] == 0); index++) {
                    /* empty */
                }
                // an all-zero id counts as missing
                if (index >= 24)
                    throw new IOException();
            } catch (Exception exception) {
                // Any failure, including the all-zero case, replaces the whole id with -1 bytes,
                // so a partly read array is never sent.
                for (int k = 0; k < 24; k++)
                    bytes[k] = (byte) -1;
            }
            buffer.putBytes(bytes, 0, bytes.length, -1309543377);
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrap(runtimeexception, "ay.c(" + ')');
        }
    }

    /**
     * Lowers the stack size, reads the two entries at the new top, then raises the size and writes
     * the larger one as the top. With 3 and 7 on top, 7 is left; equal values leave that value.
     */
    static final void pushMax(ScriptState scriptstate, int i) {
        try {
            scriptstate.intStackSize -= -1148573574;
            int first = scriptstate.intStack[-177921259 * scriptstate.intStackSize];
            int second = scriptstate.intStack[-177921259 * scriptstate.intStackSize + 1];
            scriptstate.intStack[(scriptstate.intStackSize += 1573196861) * -177921259 - 1]
                    = first > second ? first : second;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrap(runtimeexception, "ay.aee(" + ')');
        }
    }

    /**
     * Bumps the update counter and marks an update pending; it always returns true.
     */
    static boolean requestUpdate(int i) {
        try {
            client.updateCounter += 1201796757;
            client.updatePending = true;
            return true;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrap(runtimeexception, "ay.mr(" + ')');
        }
    }
}
