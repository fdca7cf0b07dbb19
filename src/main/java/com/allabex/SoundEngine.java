/*
 * Runs audio output from pools of prebuilt SoundTracks grouped by FlagState, together with a list
 * of output mixers at fixed sample rates. The constructor sizes each flag's track array from a
 * weight table and fills it, builds a 44100 Hz mixer and a 22050 Hz mixer, and then starts two
 * maximum-priority worker threads running the input and frame tasks. Stream-buffer handles are
 * created against the mixer whose rate is nearest the request, and are then written, measured and
 * released while holding that mixer's lock. The open methods claim the first strategy1 track of a
 * flag, the flush methods put tail tracks on standby, and the stop, shutdown and start methods
 * wind every track back to strategy1 before joining both threads.
 */
package com.allabex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Most AudioDriver overrides come in groups that share one body (open, create, write, size,
 * detach, flush and drain) and differ only in name and in the extra argument they pass on.
 */
public class SoundEngine extends AudioDriver {
    /**
     * Built in the constructor around this engine; the mixer accessors all return it, and each
     * flush disposes its entries before touching any tracks.
     */
    ObjectRegistry registry;
    /**
     * Maps each FlagState to a fixed-size SoundTrack array. The map object is also the monitor
     * that the open, sort and drain steps lock while they scan or reorder those arrays.
     */
    HashMap channelMap;
    /**
     * Set only after every track has returned to strategy1, just before the worker threads are
     * joined; volatile makes the write visible to those threads.
     */
    volatile boolean shutdownRequested = false;
    Thread frameThread;
    Thread inputThread;
    /**
     * Holds the two mixers in insertion order; the nearest-rate scans keep the earlier mixer on a
     * tie.
     */
    List mixers = new ArrayList();
    static final float DEFAULT_SCALE = 2.0F;
    /**
     * Field initialisers run before the constructor body, so both tasks already hold this engine
     * when the constructor starts their threads.
     */
    Runnable inputTask = new InputState(this);
    Runnable frameTask = new PollTask(this);

    @Override
    public void setValue(Object handle, byte unused) {
        if (handle != null && handle instanceof AudioStreamBuffer) {
            AudioStreamBuffer buffer = (AudioStreamBuffer)handle;
            synchronized(buffer.mixer) {
                buffer.mixer.removeChannel(buffer, 1428513963);
            }
        }

    }

    /**
     * Returns the live map, not a copy, so a caller must lock it as the drain methods do.
     */
    HashMap getChannelMap(byte unused) {
        return this.channelMap;
    }

    @Override
    public void flush(byte unused) {
        if (this.registry != null) {
            this.registry.disposeAllEntries(-651593633);
        }

        for (FlagState flag : (Set<FlagState>) this.channelMap.keySet()) {
            SoundTrack[] tracks = (SoundTrack[])this.channelMap.get(flag);
            if (!flag.flag) {
                boolean changed = false;
                for(int i = 0; i < tracks.length; ++i) {
                    tracks[i].resetFadeLocked((byte)1);
                    changed |= tracks[i].isVolumeChanged(604437736);
                }

                if (changed) {
                    // The sort holds the channelMap lock because the open methods scan these same
                    // arrays under that lock and must not see them mid-reorder.
                    synchronized(this.channelMap) {
                        Arrays.sort(tracks, new WeightComparator(this));
                    }
                }
            }

            // keepCount covers the last six slots: after the negative-volume walk, any strategy5
            // track still within those final six positions is put on standby. With ten tracks and
            // only the last two negative, the walk ends with index 6, so indices 6, 5 and 4 are
            // checked.
            int keepCount = 6;
            boolean done = false;
            int index = tracks.length - 1;

            // Walk down from the end while volumes are negative, parking closing tracks
            while (!done) {
                float volume = tracks[index].getMasterVolume((short)-17477);
                GcStrategy state = tracks[index].getState(188518316);
                if (volume < 0.0F) {
                    if (GcStrategy.strategy5 == state || GcStrategy.strategy3 == state || GcStrategy.strategy4 == state) {
                        tracks[index].setStandby(-1048354213);
                    }
                } else {
                    done = true;
                }

                // The decrement runs even on the step that finds a non-negative volume, so the
                // second pass begins one slot below that track.
                if (--index < 0) {
                    done = true;
                }
            }

            if (index >= tracks.length - keepCount) {
                while(index >= tracks.length - keepCount) {
                    GcStrategy state = tracks[index].getState(188518316);
                    if (GcStrategy.strategy5 == state) {
                        tracks[index].setStandby(-1048354213);
                    }

                    --index;
                }
            }
        }

    }

    @Override
    public SoundTrack openTrack(FlagState flag, byte unused) {
        synchronized(this.channelMap) {
            SoundTrack[] tracks = (SoundTrack[])this.channelMap.get(flag);
            if (null == tracks) {
                return null;
            }

            for(int i = 0; i < tracks.length; ++i) {
                SoundTrack track = tracks[i];
                GcStrategy state = track.getState(188518316);
                if (GcStrategy.strategy1 == state) {
                    track.requestStop((short)-19351);
                    return track;
                }
            }
        }

        return null;
    }

    /**
     * Linear scan for the mixer whose output rate is closest to rate. bestRate starts negative, so
     * the first mixer is always taken; a later mixer replaces it only with a strictly smaller
     * distance. For 32000 the distances are 12100 and 9950, so the 22050 Hz mixer wins; with no
     * mixers the result is null.
     */
    AudioMixer nearestOutput(float rate, int unused) {
        float bestRate = -1.0F;
        float bestDistance = Float.MAX_VALUE;
        AudioMixer best = null;

        for (AudioMixer mixer : (List<AudioMixer>) this.mixers) {
            float sampleRate = mixer.outputSampleRate;
            float distance = Math.abs(sampleRate - rate);
            if (!(bestRate < 0.0F) && !(distance < bestDistance)) {
                continue;
            }

            bestRate = sampleRate;
            bestDistance = distance;
            best = mixer;
        }

        return best;
    }

    @Override
    public Object create(int channels, int rate, WindowMode windowMode, TextureMode textureMode, int size, float scale, int unused) {
        AudioMixer mixer = this.nearestOutput((float)rate * scale, 1132356885);
        AudioStreamBuffer buffer = new AudioStreamBuffer(this, mixer, size, (float)rate * scale, windowMode.code * 223256645, channels < 2 ? 2 : channels, WindowMode.REPEAT == windowMode || WindowMode.REPEAT_ALT == windowMode, textureMode == TextureMode.STEREO);
        synchronized(buffer.mixer) {
            buffer.mixer.addChannel(buffer, (byte)-94);
        }

        return buffer;
    }

    @Override
    public ObjectRegistry getDefaultMixer() {
        return this.registry;
    }

    @Override
    public void readInto(Object handle, byte[] data, int offset, int length, byte unused) {
        if (null != handle && handle instanceof AudioStreamBuffer) {
            AudioStreamBuffer buffer = (AudioStreamBuffer)handle;
            synchronized(buffer.mixer) {
                buffer.writePairsWithFlag(data, offset, length, (byte)0);
            }
        }
    }

    @Override
    public SoundTrack openStream(FlagState flag) {
        synchronized(this.channelMap) {
            SoundTrack[] tracks = (SoundTrack[])this.channelMap.get(flag);
            if (null == tracks) {
                return null;
            }

            for(int i = 0; i < tracks.length; ++i) {
                SoundTrack track = tracks[i];
                GcStrategy state = track.getState(188518316);
                if (GcStrategy.strategy1 == state) {
                    track.requestStop((short)15307);
                    return track;
                }
            }
        }

        return null;
    }

    @Override
    Object resolve(SmoothedFloat value, byte unused) {
        return null;
    }

    @Override
    public ObjectRegistry getMixer(byte unused) {
        return this.registry;
    }

    @Override
    public void stop(byte unused) {
        HashMap map = this.getChannelMap((byte)-28);
        synchronized(map) {
            for (FlagState flag : (Set<FlagState>) map.keySet()) {
                SoundTrack[] tracks = (SoundTrack[])map.get(flag);
                for(int i = 0; i < tracks.length; ++i) {
                    if (tracks[i].getState(188518316) != GcStrategy.strategy1) {
                        tracks[i].setStandby(-1048354213);
                        tracks[i].clearSource(2116582973);
                    }
                }
            }
        }

        // Poll until every track has gone idle
        boolean allIdle = false;
        while(!allIdle) {
            allIdle = true;
            // The lock is taken once per round rather than for the whole wait, so the open methods
            // can take the map between rounds.
            synchronized(map) {
                for (FlagState flag : (Set<FlagState>) map.keySet()) {
                    SoundTrack[] tracks = (SoundTrack[])map.get(flag);
                    for(int i = 0; i < tracks.length; ++i) {
                        if (tracks[i].getState(188518316) != GcStrategy.strategy1) {
                            tracks[i].resetFadeLocked((byte)1);
                            allIdle = false;
                        }
                    }
                }
            }
            ManagedNode.addAmountInSteps(10L);
        }

        this.shutdownRequested = true;

        // An interrupted join only prints its trace; the second join is still attempted.
        try {
            this.frameThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        try {
            this.inputThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same nearest-rate scan as nearestOutput, with the same tie rule and the same null result
     * when the list is empty.
     */
    AudioMixer nearestOutputForRate(float rate) {
        float bestRate = -1.0F;
        float bestDistance = Float.MAX_VALUE;
        AudioMixer best = null;

        for (AudioMixer mixer : (List<AudioMixer>) this.mixers) {
            float sampleRate = mixer.outputSampleRate;
            float distance = Math.abs(sampleRate - rate);
            if (!(bestRate < 0.0F) && !(distance < bestDistance)) {
                continue;
            }

            bestRate = sampleRate;
            bestDistance = distance;
            best = mixer;
        }

        return best;
    }

    @Override
    public int lengthOf(Object handle) {
        if (handle != null && handle instanceof AudioStreamBuffer) {
            AudioStreamBuffer buffer = (AudioStreamBuffer)handle;
            synchronized(buffer.mixer) {
                return buffer.getAvailableWithArg(143854246);
            }
        } else {
            return 0;
        }
    }

    public SoundEngine(WeightTable weights) {
        this.registry = new ObjectRegistry(this);
        this.channelMap = new HashMap();

        // Weight values are Integer counts, so a flag mapped to 3 gets a three-slot array; a null
        // value fails when unboxed. The arrays are sized here and filled in the second pass.
        for (FlagState flag : (Set<FlagState>) weights.weights.keySet()) {
            this.channelMap.put(flag, new SoundTrack[(Integer)weights.weights.get(flag)]);
        }

        for (FlagState flag : (Set<FlagState>) this.channelMap.keySet()) {
            SoundTrack[] tracks = (SoundTrack[])this.channelMap.get(flag);

            for(int i = 0; i < tracks.length; ++i) {
                // Each track gets its own settings object at 2.0, laid out with WindowMode.REPEAT
                // and TextureMode.MONO, and is built with the constants 8192 and 3.
                AudioOutput settings = new VorbisDecoder(2.0F);
                settings.layoutChildren(0, WindowMode.REPEAT, TextureMode.MONO, 2);
                tracks[i] = new SoundTrack(flag, 8192, 3, settings, this);
            }
        }

        // Order matters for ties: a request for 33075 is 11025 from both mixers, and because the
        // 44100 Hz mixer is added first, it is the one chosen.
        AudioMixer highRate = new AudioMixer(this, 44100.0F, 32768);
        AudioMixer lowRate = new AudioMixer(this, 22050.0F, 16384);
        this.mixers.add(highRate);
        this.mixers.add(lowRate);
        // The threads are started only after the map and the mixer list are filled; priority 10 is
        // Thread.MAX_PRIORITY.
        this.frameThread = new Thread(this.frameTask);
        this.inputThread = new Thread(this.inputTask);
        this.frameThread.setPriority(10);
        this.inputThread.setPriority(10);
        this.frameThread.start();
        this.inputThread.start();
    }

    @Override
    public int hashOf(Object handle) {
        if (handle != null && handle instanceof AudioStreamBuffer) {
            AudioStreamBuffer buffer = (AudioStreamBuffer)handle;
            synchronized(buffer.mixer) {
                return buffer.getAvailableWithArg(904031376);
            }
        } else {
            return 0;
        }
    }

    @Override
    public Object createSimple(int channels, int rate, WindowMode windowMode, TextureMode textureMode, int size, float scale) {
        AudioMixer mixer = this.nearestOutput((float)rate * scale, -399121221);
        AudioStreamBuffer buffer = new AudioStreamBuffer(this, mixer, size, (float)rate * scale, windowMode.code * 223256645, channels < 2 ? 2 : channels, WindowMode.REPEAT == windowMode || WindowMode.REPEAT_ALT == windowMode, textureMode == TextureMode.STEREO);
        synchronized(buffer.mixer) {
            buffer.mixer.addChannel(buffer, (byte)-110);
        }

        return buffer;
    }

    @Override
    public Object createLarge(int channels, int rate, WindowMode windowMode, TextureMode textureMode, int size, float scale) {
        AudioMixer mixer = this.nearestOutput((float)rate * scale, 1043951459);
        AudioStreamBuffer buffer = new AudioStreamBuffer(this, mixer, size, (float)rate * scale, windowMode.code * 223256645, channels < 2 ? 2 : channels, WindowMode.REPEAT == windowMode || WindowMode.REPEAT_ALT == windowMode, textureMode == TextureMode.STEREO);
        synchronized(buffer.mixer) {
            buffer.mixer.addChannel(buffer, (byte)-78);
        }

        return buffer;
    }

    @Override
    public void release(Object handle) {
        if (handle != null && handle instanceof AudioStreamBuffer) {
            AudioStreamBuffer buffer = (AudioStreamBuffer)handle;
            synchronized(buffer.mixer) {
                buffer.mixer.removeChannel(buffer, 1311937024);
            }
        }

    }

    @Override
    public void writeRaw(Object handle, byte[] data, int offset, int length) {
        if (null != handle && handle instanceof AudioStreamBuffer) {
            AudioStreamBuffer buffer = (AudioStreamBuffer)handle;
            synchronized(buffer.mixer) {
                buffer.writePairsWithFlag(data, offset, length, (byte)0);
            }
        }
    }

    @Override
    public ObjectRegistry getActiveMixer() {
        return this.registry;
    }

    @Override
    public void flush() {
        if (this.registry != null) {
            this.registry.disposeAllEntries(-651593633);
        }

        for (FlagState flag : (Set<FlagState>) this.channelMap.keySet()) {
            SoundTrack[] tracks = (SoundTrack[])this.channelMap.get(flag);
            if (!flag.flag) {
                boolean changed = false;
                for(int i = 0; i < tracks.length; ++i) {
                    tracks[i].resetFadeLocked((byte)1);
                    changed |= tracks[i].isVolumeChanged(989529925);
                }

                if (changed) {
                    synchronized(this.channelMap) {
                        Arrays.sort(tracks, new WeightComparator(this));
                    }
                }
            }

            int keepCount = 6;
            boolean done = false;
            int index = tracks.length - 1;

            // Walk down from the end while volumes are negative, parking closing tracks
            while (!done) {
                float volume = tracks[index].getMasterVolume((short)-31014);
                GcStrategy state = tracks[index].getState(188518316);
                if (volume < 0.0F) {
                    if (GcStrategy.strategy5 == state || GcStrategy.strategy3 == state || GcStrategy.strategy4 == state) {
                        tracks[index].setStandby(-1048354213);
                    }
                } else {
                    done = true;
                }

                if (--index < 0) {
                    done = true;
                }
            }

            if (index >= tracks.length - keepCount) {
                while(index >= tracks.length - keepCount) {
                    GcStrategy state = tracks[index].getState(188518316);
                    if (GcStrategy.strategy5 == state) {
                        tracks[index].setStandby(-1048354213);
                    }

                    --index;
                }
            }
        }

    }

    @Override
    public SoundTrack openLoop(FlagState flag) {
        synchronized(this.channelMap) {
            SoundTrack[] tracks = (SoundTrack[])this.channelMap.get(flag);
            if (null == tracks) {
                return null;
            }

            for(int i = 0; i < tracks.length; ++i) {
                SoundTrack track = tracks[i];
                GcStrategy state = track.getState(188518316);
                if (GcStrategy.strategy1 == state) {
                    track.requestStop((short)12357);
                    return track;
                }
            }
        }

        return null;
    }

    @Override
    public int countOf(Object handle) {
        if (handle != null && handle instanceof AudioStreamBuffer) {
            AudioStreamBuffer buffer = (AudioStreamBuffer)handle;
            synchronized(buffer.mixer) {
                return buffer.getAvailableWithArg(-1381357773);
            }
        } else {
            return 0;
        }
    }

    @Override
    Object fetch(SmoothedFloat value) {
        return null;
    }

    @Override
    Object lookup(SmoothedFloat value) {
        return null;
    }

    @Override
    public int sizeOf(Object handle, byte unused) {
        if (handle != null && handle instanceof AudioStreamBuffer) {
            AudioStreamBuffer buffer = (AudioStreamBuffer)handle;
            synchronized(buffer.mixer) {
                return buffer.getAvailableWithArg(1007508482);
            }
        } else {
            return 0;
        }
    }

    @Override
    public SoundTrack openOnce(FlagState flag) {
        synchronized(this.channelMap) {
            SoundTrack[] tracks = (SoundTrack[])this.channelMap.get(flag);
            if (null == tracks) {
                return null;
            }

            for(int i = 0; i < tracks.length; ++i) {
                SoundTrack track = tracks[i];
                GcStrategy state = track.getState(188518316);
                if (GcStrategy.strategy1 == state) {
                    track.requestStop((short)11562);
                    return track;
                }
            }
        }

        return null;
    }

    @Override
    public void shutdown() {
        HashMap map = this.getChannelMap((byte)-44);
        synchronized(map) {
            for (FlagState flag : (Set<FlagState>) map.keySet()) {
                SoundTrack[] tracks = (SoundTrack[])map.get(flag);
                for(int i = 0; i < tracks.length; ++i) {
                    if (tracks[i].getState(188518316) != GcStrategy.strategy1) {
                        tracks[i].setStandby(-1048354213);
                        tracks[i].clearSource(2054060910);
                    }
                }
            }
        }

        // Poll until every track has gone idle
        boolean allIdle = false;
        while(!allIdle) {
            allIdle = true;
            synchronized(map) {
                for (FlagState flag : (Set<FlagState>) map.keySet()) {
                    SoundTrack[] tracks = (SoundTrack[])map.get(flag);
                    for(int i = 0; i < tracks.length; ++i) {
                        if (tracks[i].getState(188518316) != GcStrategy.strategy1) {
                            tracks[i].resetFadeLocked((byte)1);
                            allIdle = false;
                        }
                    }
                }
            }
            ManagedNode.addAmountInSteps(10L);
        }

        this.shutdownRequested = true;

        try {
            this.frameThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        try {
            this.inputThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void start() {
        HashMap map = this.getChannelMap((byte)47);
        synchronized(map) {
            for (FlagState flag : (Set<FlagState>) map.keySet()) {
                SoundTrack[] tracks = (SoundTrack[])map.get(flag);
                for(int i = 0; i < tracks.length; ++i) {
                    if (tracks[i].getState(188518316) != GcStrategy.strategy1) {
                        tracks[i].setStandby(-1048354213);
                        tracks[i].clearSource(1950193527);
                    }
                }
            }
        }

        // Poll until every track has gone idle
        boolean allIdle = false;
        while(!allIdle) {
            allIdle = true;
            synchronized(map) {
                for (FlagState flag : (Set<FlagState>) map.keySet()) {
                    SoundTrack[] tracks = (SoundTrack[])map.get(flag);
                    for(int i = 0; i < tracks.length; ++i) {
                        if (tracks[i].getState(188518316) != GcStrategy.strategy1) {
                            tracks[i].resetFadeLocked((byte)1);
                            allIdle = false;
                        }
                    }
                }
            }
            ManagedNode.addAmountInSteps(10L);
        }

        this.shutdownRequested = true;

        try {
            this.frameThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        try {
            this.inputThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stop() {
        HashMap map = this.getChannelMap((byte)-24);
        synchronized(map) {
            for (FlagState flag : (Set<FlagState>) map.keySet()) {
                SoundTrack[] tracks = (SoundTrack[])map.get(flag);
                for(int i = 0; i < tracks.length; ++i) {
                    if (tracks[i].getState(188518316) != GcStrategy.strategy1) {
                        tracks[i].setStandby(-1048354213);
                        tracks[i].clearSource(1791917595);
                    }
                }
            }
        }

        // Poll until every track has gone idle
        boolean allIdle = false;
        while(!allIdle) {
            allIdle = true;
            synchronized(map) {
                for (FlagState flag : (Set<FlagState>) map.keySet()) {
                    SoundTrack[] tracks = (SoundTrack[])map.get(flag);
                    for(int i = 0; i < tracks.length; ++i) {
                        if (tracks[i].getState(188518316) != GcStrategy.strategy1) {
                            tracks[i].resetFadeLocked((byte)1);
                            allIdle = false;
                        }
                    }
                }
            }
            ManagedNode.addAmountInSteps(10L);
        }

        this.shutdownRequested = true;

        try {
            this.frameThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        try {
            this.inputThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the live map, as getChannelMap does.
     */
    HashMap getChannels() {
        return this.channelMap;
    }

    @Override
    public void writeAll(Object handle, byte[] data, int offset, int length) {
        if (null != handle && handle instanceof AudioStreamBuffer) {
            AudioStreamBuffer buffer = (AudioStreamBuffer)handle;
            synchronized(buffer.mixer) {
                buffer.writePairsWithFlag(data, offset, length, (byte)0);
            }
        }
    }

    /**
     * Reads the integer at the top after shrinking the stack and uses it as a component id. Both
     * the component and the params entry chosen by the id's upper 16 bits go to popIntoField; for
     * example, id 196613 selects params[3].
     */
    static final void executeSoundOp(ScriptState state, int unused) {
        int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        StorageType.popIntoField(ComponentLookup.getComponent(id, -614755644), Lookup.params[id >> 16], state, (byte)0);
    }

    /**
     * Uses secondaryBounds when useSecondary is set, otherwise primaryBounds, and invokes the
     * method action on that frame's component.
     */
    static final void executeSoundState(ScriptState state, int unused) {
        Bounds frame = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
        EventType.invokeMethodAction(frame.component, state, -1118464772);
    }

    /**
     * Saves all four client dimensions into their backup holders before anything else, because the
     * branch below may overwrite them; it then marks SceneSequence active and stamps trackId from
     * the frame clock.
     */
    public static void updateCanvasSize(int unused) {
        ScaledWidthBackup.savedScaledWidth = client.scaledWidth;
        ScaledHeightBackup.savedScaledHeight = client.scaledHeight;
        BaseWidthBackup.savedBaseWidth = client.baseWidth;
        BaseHeightBackup.savedBaseHeight = client.baseHeight;
        SceneSequence.active = true;
        SceneSequence.trackId = 800384489 * WorldEntityCoord.frameClock.elapsedTicks((byte)1);
        // Only when both scaled base values are non-zero are the base sizes forced to 334 and both
        // scaled sizes set to the baseY-over-baseX ratio, truncated to a short. The baseX test
        // also keeps the divisor from being zero.
        if (SceneSequence.baseY * -1914219795 != 0 && 2008824809 * SceneSequence.baseX != 0) {
            client.baseWidth = 334;
            client.baseHeight = 334;
            client.scaledHeight = client.scaledWidth = (short)(-827991552 * SceneSequence.baseY / (SceneSequence.baseX * 2008824809));
        }
    }
}
