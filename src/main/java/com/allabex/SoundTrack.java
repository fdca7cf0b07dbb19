/*
 * Plays one sound through an AudioOutput and an AudioDriver stream handle. The sound comes either
 * from an in-memory byte array or from archive ranges loaded through a StreamSource, and each
 * starts with a header of loop bounds, format and chunk sizes. attachSource parses that header and
 * builds the chunk tables and a ring of PendingRead slots. updatePlayback then hands chunks to the
 * output, steps the volume fade and refreshes the master volume, while pumpChannels fills the ring
 * and writeChunk scales each buffer by channel gain before passing it to engine.readInto. Playback
 * progress is a GcStrategy state moved by the start, stop, standby and cancel methods.
 */
package com.allabex;

public class SoundTrack
{
    /**
     * Driver that creates the stream handle, reports through sizeOf how much it can take and
     * receives scaled bytes through readInto; it also supplies the mixer that refreshVolume
     * consults.
     */
    AudioDriver engine;
    /**
     * Archive-backed source. When attachSource is given one it nulls sampleData, so updateChannels
     * takes the archive path, which it only reaches while sampleData is null.
     */
    StreamSource source;
    int soundId;
    /**
     * Only used when it is a GameObjectHandle. Its CachedModel then caches decoded blocks, reports
     * whether the effect is done, and receives setActive(true) when playback completes.
     */
    Object attachedObject;
    /**
     * Set to -1 by every clear method, and by refreshVolume while nothing is audible; pumpChannels
     * will not mark channels ready while it is negative.
     */
    float masterVolume;
    /**
     * Gain from the mixer entry for soundId, or 1 when there is no entry; scaleSamples multiplies
     * it into every sample.
     */
    float mixGain;
    boolean looping;
    OverlapScorer listener;
    /**
     * loopStart and loopEnd are compared with bytesPending, so they are in the same frame units
     * that pumpChannels adds for each buffer.
     */
    int loopStart;
    int loopEnd;
    int sampleRate;
    int sampleBits;
    int chunkCount;
    /**
     * Byte offset of each chunk inside the header array. attachSource builds it so that every
     * start is the previous start plus the previous size.
     */
    int[] chunkStarts;
    int[] chunkSizes;
    /**
     * Archive range id per chunk, passed to StreamSource.loadArchiveRange when the data comes from
     * the archive.
     */
    int[] chunkArchiveIds;
    /**
     * Read position just past the header and chunk table. In the archive case, the first range
     * from here on is given to the output as its first chunk.
     */
    int dataOffset;
    /**
     * Byte offset that writeChunk has reached inside the active PendingRead buffer; zeroed when
     * that buffer is finished.
     */
    int sampleOffset = 0;
    /**
     * Running count of frames handed out in the current loop pass. It is compared with loopStart
     * and loopEnd and zeroed when a pass wraps.
     */
    int bytesPending = 0;
    /**
     * Running count of frames pulled from the output. A pulled buffer is kept only while this
     * count is ahead of bytesPending.
     */
    int pendingSamples = 0;
    /**
     * Current volume; updatePlayback moves it toward targetVolume during a fade and clamps it to
     * 0..1.
     */
    float volume;
    /**
     * Rate factor handed to engine.create when the stream handle is made.
     */
    float rateScale;
    GcStrategy playState;
    /**
     * When true, pumpChannels stops pulling new buffers and counts the track as finishable without
     * waiting for the cache.
     */
    boolean forceFinish;
    /**
     * Fade window. fadeFrom is the volume at the start, fadeStart and fadeEnd are SyncedClock
     * readings, and targetVolume is the value the fade ends at.
     */
    long fadeEnd;
    float fadeFrom;
    float targetVolume;
    long fadeStart;
    /**
     * Set when the output may take another chunk. Each hand-off in updateChannels clears it, so
     * only one chunk goes out per readiness.
     */
    boolean sourceReady;
    /**
     * While true, fireListenerOnce may call the listener. beginPlayback sets it; completion in
     * pumpChannels and every clear method reset it.
     */
    boolean listenerArmed;
    /**
     * Number of loop passes allowed; a negative value removes the limit in every loop check.
     */
    int repeatLimit;
    /**
     * Loop passes counted so far; compared with repeatLimit.
     */
    int loopsPlayed;
    /**
     * True when the attached cache reports a chunk index, so buffers can be replayed from it. For
     * a GameObjectHandle, attachSource sets streamingDirect to its negation, and a true
     * streamingDirect disables loop handling in pumpChannels.
     */
    boolean hasChunkIndex;
    boolean streamingDirect;
    byte[] sampleData;
    AudioOutput output;
    Object streamHandle;
    /**
     * Ring of maxChannels buffers. pumpChannels fills the slot at channelWriteIndex, writeChunk
     * drains the slot at activeChannelIndex, and a null slot is free.
     */
    PendingRead[] pendingReads;
    int maxChannels;
    int chunkIndex = 0;
    int channelWriteIndex = 0;
    boolean channelsReady;
    int activeChannelIndex;
    /**
     * Byte threshold used three ways: as the buffer size when the engine handle is created, as the
     * size of each buffer pulled from the output, and as the level at which a drained handle is
     * given up.
     */
    int bufferThreshold;
    int bytesRead;
    /**
     * Start offset in sampleData of the slice most recently handed to the output.
     */
    int chunkOffset;
    /**
     * Per-channel gain. attachSource creates two entries set to 1, and scaleSamples cycles through
     * them in interleaved order.
     */
    float[] channelVolumes;
    /**
     * Index of the next cached block to replay or store; reset to 0 when a loop pass wraps.
     */
    int effectChunkIndex;
    /**
     * Set by refreshVolume whenever masterVolume changes; only the clear methods reset it.
     */
    boolean volumeChanged;
    /**
     * While true, writeChunk returns at once without touching the driver.
     */
    boolean paused;
    /**
     * Index of the next archive range to load; reset to 0 after the last one.
     */
    int archiveChunkIndex;
    
    /**
     * Same steps as handleFinished: ends the stream once the output has drained, then clears all
     * playback state.
     */
    void finishIfEmptyB() {
        synchronized (this) {
            if (this.output.getMode() == ViewMode2.DRAINED) {
                if (null != this.streamHandle) {
                    if (this.engine.sizeOf(this.streamHandle, (byte)98) >= this.bufferThreshold * -1002717733) {
                        this.engine.setValue(this.streamHandle, (byte)12);
                        this.streamHandle = null;
                        this.setState(GcStrategy.strategy1, (byte)1);
                    }
                }
                else {
                    this.setState(GcStrategy.strategy1, (byte)1);
                }
            }
        }
        this.clearAll(-604980009);
    }
    
    /**
     * Same gate and steps as pumpStream.
     */
    public void pumpStreamB() {
        if (this.getState(188518316).level * 1202642189 >= 1202642189 * GcStrategy.strategy5.level && this.getState(188518316).level * 1202642189 < 1202642189 * GcStrategy.strategy8.level && this.hasAudibleSamples(-2130774823)) {
            synchronized (this) {
                this.output.pump();
                this.pumpChannels((byte)(-1));
            }
            Thread.yield();
        }
    }
    
    /**
     * Same steps as updateChannels: hands the output the next slice of sampleData or the next
     * archive range when the source is ready.
     */
    void streamChunks() {
        synchronized (this) {
            final int bufferedCount = this.getBufferedCount((byte)(-6));
            if (this.hasChunkIndex && bufferedCount > this.effectChunkIndex * -663328419 && this.output.hasRoom()) {
                return;
            }
            final ViewMode2 mode = this.output.getMode();
            if (this.sourceReady && ViewMode2.STOPPED != mode) {
                if (this.sampleData != null) {
                    if (this.chunkIndex * 223516653 >= 651772509 * this.chunkCount) {
                        this.output.setSource(null);
                        this.chunkIndex = 0;
                    }
                    else {
                        if (this.chunkOffset * 1031098387 < this.dataOffset * -1239660413) {
                            this.chunkOffset = this.dataOffset * -1952869423;
                        }
                        this.chunkOffset = (this.chunkStarts[this.chunkIndex * 223516653] + 1220206975 * this.bytesRead) * 865794587;
                        final int chunkSize = this.chunkSizes[this.chunkIndex * 223516653];
                        final int readSize = chunkSize;
                        final int chunkEnd = (1220206975 * this.bytesRead + readSize > chunkSize) ? (this.chunkStarts[this.chunkIndex * 223516653] + chunkSize) : (readSize + 1031098387 * this.chunkOffset);
                        this.bytesRead += ((readSize + this.chunkOffset * 1031098387 > this.sampleData.length) ? (this.sampleData.length - 1031098387 * this.chunkOffset) : readSize) * -951918977;
                        final Buffer chunk = new Buffer(chunkEnd - this.chunkOffset * 1031098387, true);
                        if (this.sampleData == null) {
                            throw new RuntimeException("");
                        }
                        if (chunk.buffer == null) {
                            throw new RuntimeException("");
                        }
                        chunk.putBytes(this.sampleData, this.chunkOffset * 1031098387, chunkEnd - this.chunkOffset * 1031098387, 946459958);
                        this.output.setSource(chunk);
                        this.setStreamReady(false, 1940032782);
                        if (this.bytesRead * 1220206975 >= chunkSize) {
                            this.chunkIndex -= 335454747;
                            this.bytesRead = 0;
                        }
                    }
                }
                else if (null != this.source) {
                    if (266387767 * this.archiveChunkIndex >= this.chunkCount * 651772509) {
                        this.archiveChunkIndex = 0;
                        this.output.setSource(null);
                    }
                    else {
                        final byte[] data = this.source.loadArchiveRange(this.chunkArchiveIds[this.archiveChunkIndex * 266387767], -1312951186);
                        if (data != null) {
                            final Buffer chunk = new Buffer(data);
                            chunk.position = data.length * 1559713579;
                            this.output.setSource(chunk);
                            this.setStreamReady(false, 1937601996);
                            this.archiveChunkIndex += 1305789575;
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Stores a copy of a pulled buffer in the attached object's CachedModel, and does nothing
     * unless the attached object is a GameObjectHandle.
     */
    void copyEffectSample(final Buffer buffer, final int dummy) {
        if (null == this.attachedObject || !(this.attachedObject instanceof GameObjectHandle)) {
            return;
        }
        final CachedModel source = ((GameObjectHandle)this.attachedObject).getSource(353726478);
        // Only the bytes up to the buffer's position are copied, so the cached entry holds just
        // the filled part and keeps the same position.
        final byte[] data = new byte[512274307 * buffer.position];
        System.arraycopy(buffer.buffer, 0, data, 0, buffer.position * 512274307);
        final Buffer sub = new Buffer(data);
        sub.position = 1 * buffer.position;
        source.putEntry(sub, 2001314320);
    }
    
    /**
     * Passes the next part of the active PendingRead to the driver. It sends at most as many bytes
     * as sizeOf reports, stops at the buffer's end or at its loop-end cursor, and jumps forward to
     * its loop-start state when needed. It holds the lock so pumpChannels and clearAll cannot
     * change the ring mid-copy.
     */
    public void writeChunk() {
        synchronized (this) {
            if (this.paused) {
                return;
            }
            // There is no handle before the first attachSource or after handleFinished has given
            // up a drained handle.
            if (this.streamHandle == null) {
                return;
            }
            final int available = this.engine.sizeOf(this.streamHandle, (byte)109);
            // Zero or less means the driver has no room, so nothing is consumed.
            if (available <= 0) {
                return;
            }
            // Nothing is written until pumpChannels sets channelsReady. That waits for a full
            // ring, or for an exhausted or stopped output.
            if (null != this.pendingReads && this.pendingReads[387001463 * this.activeChannelIndex] != null && this.channelsReady) {
                // length is the smaller of available and the bytes left before the buffer's
                // position. For example, available 4096, sampleOffset 0 and position 3000 give
                // 3000.
                int length = (available + this.sampleOffset * 629631071 > this.pendingReads[387001463 * this.activeChannelIndex].buffer.position * 512274307) ? (this.pendingReads[387001463 * this.activeChannelIndex].buffer.position * 512274307 - this.sampleOffset * 629631071) : available;
                // A non-negative state marks where loop playback resumes inside this buffer. If
                // the span about to be written crosses it, sampleOffset moves to that offset and
                // length is recomputed from there. With state 1000 in the example above,
                // sampleOffset becomes 1000 and length becomes 2000.
                if (this.sampleOffset * 629631071 < this.pendingReads[387001463 * this.activeChannelIndex].state * -1662335591 && length + this.sampleOffset * 629631071 > this.pendingReads[387001463 * this.activeChannelIndex].state * -1662335591 && this.pendingReads[387001463 * this.activeChannelIndex].state * -1662335591 >= 0) {
                    this.sampleOffset += this.pendingReads[387001463 * this.activeChannelIndex].state * 1361900807 - 1 * this.sampleOffset;
                    length = ((this.sampleOffset * 629631071 + available > this.pendingReads[387001463 * this.activeChannelIndex].buffer.position * 512274307) ? (this.pendingReads[387001463 * this.activeChannelIndex].buffer.position * 512274307 - this.sampleOffset * 629631071) : available);
                }
                // A non-negative cursor marks the loop end inside this buffer, and the write stops
                // there. With cursor 2500 and sampleOffset 1000, length drops from 2000 to 1500.
                if (this.sampleOffset * 629631071 + length > this.pendingReads[387001463 * this.activeChannelIndex].cursor * -1863513 && this.pendingReads[387001463 * this.activeChannelIndex].cursor * -1863513 >= 0) {
                    length = this.pendingReads[387001463 * this.activeChannelIndex].cursor * -1863513 - this.sampleOffset * 629631071;
                }
                // Gain is applied in place before the bytes reach the driver, so afterwards the
                // ring buffer itself holds the scaled samples.
                this.scaleSamples(this.pendingReads[387001463 * this.activeChannelIndex].buffer.buffer, this.sampleOffset * 629631071, this.sampleOffset * 629631071 + length, -177921259);
                this.engine.readInto(this.streamHandle, this.pendingReads[387001463 * this.activeChannelIndex].buffer.buffer, this.sampleOffset * 629631071, length, (byte)0);
                this.sampleOffset += length * -1750273121;
                final int remaining = available - length;
                // The buffer is finished when the offset reaches its end or its cursor. It is then
                // released, its slot freed for pumpChannels, activeChannelIndex stepped round the
                // ring modulo its length, and the offset zeroed.
                if (this.sampleOffset * 629631071 >= this.pendingReads[387001463 * this.activeChannelIndex].buffer.position * 512274307 || (this.sampleOffset * 629631071 >= this.pendingReads[387001463 * this.activeChannelIndex].cursor * -1863513 && this.pendingReads[387001463 * this.activeChannelIndex].cursor * -1863513 >= 0)) {
                    this.pendingReads[387001463 * this.activeChannelIndex].release(1910915558);
                    this.pendingReads[387001463 * this.activeChannelIndex] = null;
                    this.activeChannelIndex -= 777884345;
                    this.activeChannelIndex = 387001463 * this.activeChannelIndex % this.pendingReads.length * -777884345;
                    this.sampleOffset = 0;
                }
            }
        }
    }
    
    /**
     * Same transition as beginPlayback.
     */
    void startPlaybackB() {
        if (this.getState(188518316) == GcStrategy.strategy8) {
            return;
        }
        if (this.getState(188518316).level * 1202642189 >= GcStrategy.strategy5.level * 1202642189) {
            return;
        }
        this.setState(GcStrategy.strategy5, (byte)1);
        this.listenerArmed = true;
        this.fireListenerOnce(-1757270658);
        this.refreshVolume(1029255572);
    }
    
    /**
     * Same copy as copyEffectData.
     */
    Buffer copyEffectDataB(final int chunk) {
        if (this.attachedObject != null && this.attachedObject instanceof GameObjectHandle) {
            final Buffer read = ((GameObjectHandle)this.attachedObject).getSource(-1459194718).getEntryC(chunk, -1517205048);
            final Buffer sub = new Buffer(512274307 * read.position, true);
            sub.putBuffer(read, 782902981);
            return sub;
        }
        return null;
    }
    
    /**
     * Same test as hasAudibleSamples.
     */
    boolean hasAudibleGain() {
        if (null == this.channelVolumes) {
            return false;
        }
        float audibleMax = 0.0f;
        float channelMax = 0.0f;
        for (int i = 0; i < this.channelVolumes.length; ++i) {
            final float channelVolume = this.channelVolumes[i];
            if (channelVolume * this.volume > audibleMax) {
                audibleMax = channelVolume;
            }
            if (channelVolume > channelMax) {
                channelMax = channelVolume;
            }
        }
        if (audibleMax < 1.0E-5f) {
            return channelMax >= 1.0E-5f && this.targetVolume >= 1.0E-5f;
        }
        return true;
    }
    
    /**
     * Same as suspend: makes writeChunk return at once.
     */
    void halt() {
        this.paused = true;
    }
    
    /**
     * Same reset as clearAll.
     */
    void clearAllB() {
        synchronized (this) {
            this.sampleData = null;
            this.soundId = 0;
            this.volume = 0.0f;
            this.mixGain = 0.0f;
            this.looping = false;
            this.repeatLimit = 0;
            this.rateScale = 1.0f;
            this.source = null;
            this.archiveChunkIndex = 0;
            this.chunkOffset = 0;
            if (null != this.pendingReads) {
                for (int i = 0; i < this.pendingReads.length; ++i) {
                    if (this.pendingReads[i] != null) {
                        this.pendingReads[i].release(428671309);
                    }
                }
            }
            this.pendingReads = null;
            this.hasChunkIndex = false;
            this.activeChannelIndex = 0;
            this.loopStart = 0;
            this.loopEnd = 0;
            this.sampleRate = 0;
            this.sampleBits = 0;
            this.chunkCount = 0;
            this.chunkStarts = null;
            this.chunkSizes = null;
            this.chunkArchiveIds = null;
            this.dataOffset = 0;
            this.listenerArmed = false;
            this.output.reset();
            this.sourceReady = false;
            this.listener = null;
            this.attachedObject = null;
            this.sampleOffset = 0;
            this.bytesPending = 0;
            this.pendingSamples = 0;
            this.forceFinish = false;
            this.chunkIndex = 0;
            this.channelWriteIndex = 0;
            this.channelsReady = false;
            this.bytesRead = 0;
            this.setMasterVolumeD(-1.0f, 1713401388);
            this.volumeChanged = false;
            this.targetVolume = 0.0f;
            this.fadeEnd = 0L;
            this.fadeStart = 0L;
            this.fadeFrom = 0.0f;
            this.effectChunkIndex = 0;
            this.loopsPlayed = 0;
        }
    }
    
    /**
     * Same in-place scaling as scaleSamples.
     */
    void scaleSamplesC(final byte[] samples, final int start, final int end) {
        int position = start;
        int channel = 0;
        final int bitsPerSample = this.output.getFormat().code * 223256645;
        while (position < samples.length && position < end) {
            final float gain = this.channelVolumes[channel] * (this.volume * this.mixGain);
            if (16 == bitsPerSample) {
                final int sample = (int)(((samples[1 + position] << 8) + (samples[position] & 0xFF)) * (gain * gain));
                samples[position++] = (byte)sample;
                samples[position++] = (byte)(sample >> 8);
            }
            else {
                if (8 != bitsPerSample) {
                    throw new RuntimeException("");
                }
                final byte sample = (byte)(int)(samples[position] * gain);
                samples[position++] = sample;
            }
            ++channel;
            channel %= this.channelVolumes.length;
        }
    }
    
    public GcStrategy getStateCopy() {
        return this.playState;
    }
    
    /**
     * Same lock-guarded write as setMasterVolumeD.
     */
    void setMasterVolumeA(final float masterVolume) {
        synchronized (this) {
            this.masterVolume = masterVolume;
        }
    }
    
    /**
     * Runs updatePlayback while holding the track's lock.
     */
    void resetFadeLocked(final byte dummy) {
        synchronized (this) {
            this.updatePlayback((short)26410);
        }
    }
    
    /**
     * Same in-place scaling as scaleSamples.
     */
    void writeScaledSamples(final byte[] samples, final int start, final int end) {
        int position = start;
        int channel = 0;
        final int bitsPerSample = this.output.getFormat().code * 223256645;
        while (position < samples.length && position < end) {
            final float gain = this.channelVolumes[channel] * (this.volume * this.mixGain);
            if (16 == bitsPerSample) {
                final int sample = (int)(((samples[1 + position] << 8) + (samples[position] & 0xFF)) * (gain * gain));
                samples[position++] = (byte)sample;
                samples[position++] = (byte)(sample >> 8);
            }
            else {
                if (8 != bitsPerSample) {
                    throw new RuntimeException("");
                }
                final byte sample = (byte)(int)(samples[position] * gain);
                samples[position++] = sample;
            }
            ++channel;
            channel %= this.channelVolumes.length;
        }
    }
    
    /**
     * Sets the gate that updateChannels reads; every chunk hand-off calls this with false.
     */
    void setStreamReady(final boolean sourceReady, final int dummy) {
        this.sourceReady = sourceReady;
    }
    
    /**
     * Same as fadeVolume. A zero or negative duration sets the volume at once; otherwise it
     * records a fade from the current volume that ends duration milliseconds after now.
     */
    void scheduleVolumeFade(final float targetVolume, final int duration) {
        if (duration <= 0) {
            this.volume = targetVolume;
            this.targetVolume = this.volume;
            this.fadeStart = 0L;
            this.fadeEnd = 0L;
        }
        else {
            this.fadeFrom = this.volume;
            this.targetVolume = targetVolume;
            this.fadeStart = SyncedClock.currentTimeMillisSyncedAlt(-2112929817) * -2499798253126393915L;
            this.fadeEnd = (this.fadeStart * 5475800668442969869L + duration) * -1556776815301652417L;
        }
    }
    
    /**
     * Clears paused so writeChunk writes again.
     */
    void resumeOutput(final int dummy) {
        this.paused = false;
    }
    
    public float getMasterVolumeB() {
        return this.masterVolume;
    }
    
    void setPlayStateB(final GcStrategy playState) {
        this.playState = playState;
    }
    
    /**
     * Same in-place scaling as scaleSamples.
     */
    void scaleSamplesE(final byte[] samples, final int start, final int end) {
        int position = start;
        int channel = 0;
        final int bitsPerSample = this.output.getFormat().code * 223256645;
        while (position < samples.length && position < end) {
            final float gain = this.channelVolumes[channel] * (this.volume * this.mixGain);
            if (16 == bitsPerSample) {
                final int sample = (int)(((samples[1 + position] << 8) + (samples[position] & 0xFF)) * (gain * gain));
                samples[position++] = (byte)sample;
                samples[position++] = (byte)(sample >> 8);
            }
            else {
                if (8 != bitsPerSample) {
                    throw new RuntimeException("");
                }
                final byte sample = (byte)(int)(samples[position] * gain);
                samples[position++] = sample;
            }
            ++channel;
            channel %= this.channelVolumes.length;
        }
    }
    
    Object getAttachedObject(final byte dummy) {
        return this.attachedObject;
    }
    
    public float getMasterVolume(final short dummy) {
        return this.masterVolume;
    }
    
    /**
     * Runs updatePlayback under the lock, as resetFadeLocked does.
     */
    public void resetFadeB() {
        synchronized (this) {
            this.updatePlayback((short)(-18528));
        }
    }
    
    /**
     * Same test and listener call as fireListenerOnce.
     */
    void fireListenerAgain() {
        if (this.listenerArmed && this.getState(188518316).level * 1202642189 >= 1202642189 * GcStrategy.strategy5.level && this.getState(188518316).level * 1202642189 < 1202642189 * GcStrategy.strategy7.level && this.listener != null && this.volume == this.targetVolume) {
            this.listener.transformAll(this.attachedObject, this.channelVolumes, null, (byte)0);
        }
    }
    
    /**
     * Same as fadeVolume.
     */
    void startVolumeFade(final float targetVolume, final int duration) {
        if (duration <= 0) {
            this.volume = targetVolume;
            this.targetVolume = this.volume;
            this.fadeStart = 0L;
            this.fadeEnd = 0L;
        }
        else {
            this.fadeFrom = this.volume;
            this.targetVolume = targetVolume;
            this.fadeStart = SyncedClock.currentTimeMillisSyncedAlt(-2084204810) * -2499798253126393915L;
            this.fadeEnd = (this.fadeStart * 5475800668442969869L + duration) * -1556776815301652417L;
        }
    }
    
    /**
     * Same transition as beginPlayback.
     */
    void startPlayback() {
        if (this.getState(188518316) == GcStrategy.strategy8) {
            return;
        }
        if (this.getState(188518316).level * 1202642189 >= GcStrategy.strategy5.level * 1202642189) {
            return;
        }
        this.setState(GcStrategy.strategy5, (byte)1);
        this.listenerArmed = true;
        this.fireListenerOnce(-1985144168);
        this.refreshVolume(1871522608);
    }
    
    /**
     * Same test and listener call as fireListenerOnce.
     */
    void fireListenerIfActive() {
        if (this.listenerArmed && this.getState(188518316).level * 1202642189 >= 1202642189 * GcStrategy.strategy5.level && this.getState(188518316).level * 1202642189 < 1202642189 * GcStrategy.strategy7.level && this.listener != null && this.volume == this.targetVolume) {
            this.listener.transformAll(this.attachedObject, this.channelVolumes, null, (byte)0);
        }
    }
    
    /**
     * Every state test in this class reads playState through this method.
     */
    public GcStrategy getState(final int dummy) {
        return this.playState;
    }
    
    /**
     * Runs beginPlayback while holding the lock.
     */
    void beginPlaybackLocked(final int dummy) {
        synchronized (this) {
            this.beginPlayback((byte)(-8));
        }
    }
    
    /**
     * Returns the track to its empty state under the lock. It releases every held PendingRead,
     * drops the data, tables, listener and attached object, resets the output, and zeroes the
     * counters and fade fields. masterVolume goes to -1, so pumpChannels waits for refreshVolume
     * before marking channels ready. playState, streamHandle, paused, channelVolumes and
     * streamingDirect are left as they are.
     */
    void clearAll(final int dummy) {
        synchronized (this) {
            this.sampleData = null;
            this.soundId = 0;
            this.volume = 0.0f;
            this.mixGain = 0.0f;
            this.looping = false;
            this.repeatLimit = 0;
            this.rateScale = 1.0f;
            this.source = null;
            this.archiveChunkIndex = 0;
            this.chunkOffset = 0;
            if (null != this.pendingReads) {
                // Each held buffer is released before the array reference is dropped.
                for (int i = 0; i < this.pendingReads.length; ++i) {
                    if (this.pendingReads[i] != null) {
                        this.pendingReads[i].release(1542186418);
                    }
                }
            }
            this.pendingReads = null;
            this.hasChunkIndex = false;
            this.activeChannelIndex = 0;
            this.loopStart = 0;
            this.loopEnd = 0;
            this.sampleRate = 0;
            this.sampleBits = 0;
            this.chunkCount = 0;
            this.chunkStarts = null;
            this.chunkSizes = null;
            this.chunkArchiveIds = null;
            this.dataOffset = 0;
            this.listenerArmed = false;
            this.output.reset();
            this.sourceReady = false;
            this.listener = null;
            this.attachedObject = null;
            this.sampleOffset = 0;
            this.bytesPending = 0;
            this.pendingSamples = 0;
            this.forceFinish = false;
            this.chunkIndex = 0;
            this.channelWriteIndex = 0;
            this.channelsReady = false;
            this.bytesRead = 0;
            this.setMasterVolumeD(-1.0f, 374780250);
            this.volumeChanged = false;
            this.targetVolume = 0.0f;
            this.fadeEnd = 0L;
            this.fadeStart = 0L;
            this.fadeFrom = 0.0f;
            this.effectChunkIndex = 0;
            this.loopsPlayed = 0;
        }
    }
    
    /**
     * Same in-place scaling as scaleSamples.
     */
    void scaleSamplesB(final byte[] samples, final int start, final int end) {
        int position = start;
        int channel = 0;
        final int bitsPerSample = this.output.getFormat().code * 223256645;
        while (position < samples.length && position < end) {
            final float gain = this.channelVolumes[channel] * (this.volume * this.mixGain);
            if (16 == bitsPerSample) {
                final int sample = (int)(((samples[1 + position] << 8) + (samples[position] & 0xFF)) * (gain * gain));
                samples[position++] = (byte)sample;
                samples[position++] = (byte)(sample >> 8);
            }
            else {
                if (8 != bitsPerSample) {
                    throw new RuntimeException("");
                }
                final byte sample = (byte)(int)(samples[position] * gain);
                samples[position++] = sample;
            }
            ++channel;
            channel %= this.channelVolumes.length;
        }
    }
    
    void setPlayStateC(final GcStrategy playState) {
        this.playState = playState;
    }
    
    /**
     * Writes masterVolume under the lock; refreshVolume and every clear method call it.
     */
    void setMasterVolumeD(final float masterVolume, final int dummy) {
        synchronized (this) {
            this.masterVolume = masterVolume;
        }
    }
    
    /**
     * Same transfer as writeChunk; only the byte passed to sizeOf differs.
     */
    public void writeChunkToSource(final int dummy) {
        synchronized (this) {
            if (this.paused) {
                return;
            }
            if (this.streamHandle == null) {
                return;
            }
            final int available = this.engine.sizeOf(this.streamHandle, (byte)104);
            if (available <= 0) {
                return;
            }
            if (null != this.pendingReads && this.pendingReads[387001463 * this.activeChannelIndex] != null && this.channelsReady) {
                int length = (available + this.sampleOffset * 629631071 > this.pendingReads[387001463 * this.activeChannelIndex].buffer.position * 512274307) ? (this.pendingReads[387001463 * this.activeChannelIndex].buffer.position * 512274307 - this.sampleOffset * 629631071) : available;
                if (this.sampleOffset * 629631071 < this.pendingReads[387001463 * this.activeChannelIndex].state * -1662335591 && length + this.sampleOffset * 629631071 > this.pendingReads[387001463 * this.activeChannelIndex].state * -1662335591 && this.pendingReads[387001463 * this.activeChannelIndex].state * -1662335591 >= 0) {
                    this.sampleOffset += this.pendingReads[387001463 * this.activeChannelIndex].state * 1361900807 - 1 * this.sampleOffset;
                    length = ((this.sampleOffset * 629631071 + available > this.pendingReads[387001463 * this.activeChannelIndex].buffer.position * 512274307) ? (this.pendingReads[387001463 * this.activeChannelIndex].buffer.position * 512274307 - this.sampleOffset * 629631071) : available);
                }
                if (this.sampleOffset * 629631071 + length > this.pendingReads[387001463 * this.activeChannelIndex].cursor * -1863513 && this.pendingReads[387001463 * this.activeChannelIndex].cursor * -1863513 >= 0) {
                    length = this.pendingReads[387001463 * this.activeChannelIndex].cursor * -1863513 - this.sampleOffset * 629631071;
                }
                this.scaleSamples(this.pendingReads[387001463 * this.activeChannelIndex].buffer.buffer, this.sampleOffset * 629631071, this.sampleOffset * 629631071 + length, -177921259);
                this.engine.readInto(this.streamHandle, this.pendingReads[387001463 * this.activeChannelIndex].buffer.buffer, this.sampleOffset * 629631071, length, (byte)0);
                this.sampleOffset += length * -1750273121;
                final int remaining = available - length;
                if (this.sampleOffset * 629631071 >= this.pendingReads[387001463 * this.activeChannelIndex].buffer.position * 512274307 || (this.sampleOffset * 629631071 >= this.pendingReads[387001463 * this.activeChannelIndex].cursor * -1863513 && this.pendingReads[387001463 * this.activeChannelIndex].cursor * -1863513 >= 0)) {
                    this.pendingReads[387001463 * this.activeChannelIndex].release(326153431);
                    this.pendingReads[387001463 * this.activeChannelIndex] = null;
                    this.activeChannelIndex -= 777884345;
                    this.activeChannelIndex = 387001463 * this.activeChannelIndex % this.pendingReads.length * -777884345;
                    this.sampleOffset = 0;
                }
            }
        }
    }
    
    /**
     * Recomputes the master volume from the mixer entry for soundId, the fade volume and the
     * loudest channel, and records whether it changed. With no mixer entry, volume 0.8 and
     * channels 1 and 0.5, mixGain becomes 1 and the result is 0.1 × 0.8 × 1 = 0.08.
     */
    void refreshVolume(final int dummy) {
        final SmoothedFloat smoothedFloat = this.engine.getMixer((byte)(-119)).getEntry(-1048354213 * this.soundId, (byte)106);
        this.mixGain = ((null != smoothedFloat) ? smoothedFloat.getCombinedValue(127811954) : 1.0f);
        final float baseVolume = ((null != smoothedFloat) ? smoothedFloat.getCumulativeBaseValue((byte)(-113)) : 0.1f) * this.volume;
        // An empty channel array counts as full gain 1, so the product is not forced to zero.
        float loudestChannel = (this.channelVolumes.length > 0) ? 0.0f : 1.0f;
        for (int i = 0; i < this.channelVolumes.length; ++i) {
            if (this.channelVolumes[i] > loudestChannel) {
                loudestChannel = this.channelVolumes[i];
            }
        }
        float newMasterVolume = baseVolume * loudestChannel;
        // An inaudible track reports -1, which also keeps pumpChannels from marking channels
        // ready.
        if (!this.hasAudibleSamples(-2084656861)) {
            newMasterVolume = -1.0f;
        }
        // volumeChanged is only set on a real change; equal results leave it as it was.
        if (this.getMasterVolume((short)(-14057)) != newMasterVolume) {
            this.setMasterVolumeD(newMasterVolume, -952279379);
            this.volumeChanged = true;
        }
    }
    
    /**
     * Moves to strategy8 once the state has reached strategy4, unless it is already there; earlier
     * states are left unchanged.
     */
    public void enterStandby() {
        synchronized (this) {
            if (this.getState(188518316) != GcStrategy.strategy8 && this.getState(188518316).level * 1202642189 >= GcStrategy.strategy4.level * 1202642189) {
                this.setState(GcStrategy.strategy8, (byte)1);
            }
        }
    }
    
    /**
     * True only when the attached GameObjectHandle has a CachedModel that reports isDone.
     * pumpChannels uses it to choose between replaying cached blocks and pulling from the output,
     * and to decide when playback is complete.
     */
    boolean isSourceReady(final int dummy) {
        synchronized (this) {
            if (this.attachedObject != null && this.attachedObject instanceof GameObjectHandle) {
                final CachedModel source = ((GameObjectHandle)this.attachedObject).getSource(-37992846);
                if (source != null) {
                    return source.isDone(1581638503);
                }
            }
            return false;
        }
    }
    
    /**
     * Runs one pump step only when the state is from strategy5 up to, but not including,
     * strategy8, and hasAudibleSamples is true. output.pump and pumpChannels run under the lock,
     * and Thread.yield runs after the lock is released.
     */
    public void pumpStream() {
        if (this.getState(188518316).level * 1202642189 >= 1202642189 * GcStrategy.strategy5.level && this.getState(188518316).level * 1202642189 < 1202642189 * GcStrategy.strategy8.level && this.hasAudibleSamples(-1884750753)) {
            synchronized (this) {
                this.output.pump();
                this.pumpChannels((byte)(-1));
            }
            Thread.yield();
        }
    }
    
    /**
     * Same test and listener call as fireListenerOnce.
     */
    void fireListenerNow() {
        if (this.listenerArmed && this.getState(188518316).level * 1202642189 >= 1202642189 * GcStrategy.strategy5.level && this.getState(188518316).level * 1202642189 < 1202642189 * GcStrategy.strategy7.level && this.listener != null && this.volume == this.targetVolume) {
            this.listener.transformAll(this.attachedObject, this.channelVolumes, null, (byte)0);
        }
    }
    
    void setState(final GcStrategy playState, final byte dummy) {
        this.playState = playState;
    }
    
    public GcStrategy getCurrentState() {
        return this.playState;
    }
    
    /**
     * Calls the listener with the attached object and channelVolumes only when five things hold:
     * the listener is armed, the state is from strategy5 up to but not including strategy7, a
     * listener is set, and no fade is in progress, meaning volume equals targetVolume.
     */
    void fireListenerOnce(final int dummy) {
        if (this.listenerArmed && this.getState(188518316).level * 1202642189 >= 1202642189 * GcStrategy.strategy5.level && this.getState(188518316).level * 1202642189 < 1202642189 * GcStrategy.strategy7.level && this.listener != null && this.volume == this.targetVolume) {
            this.listener.transformAll(this.attachedObject, this.channelVolumes, null, (byte)0);
        }
    }
    
    /**
     * strategy7 is set by pumpChannels when every slot is empty and the source counts as done.
     */
    boolean isFinished() {
        return this.playState == GcStrategy.strategy7;
    }
    
    /**
     * Same as stopPlayback.
     */
    public void stopPlaybackC() {
        if (this.getState(188518316).level * 1202642189 < 1202642189 * GcStrategy.strategy4.level) {
            this.setState(GcStrategy.strategy4, (byte)1);
            return;
        }
        throw new RuntimeException("");
    }
    
    /**
     * Same as cancelSource.
     */
    public void clearSource(final int dummy) {
        if (this.getState(188518316).level * 1202642189 >= 1202642189 * GcStrategy.strategy4.level) {
            this.attachedObject = null;
            this.setState(GcStrategy.CANCELLED, (byte)1);
            return;
        }
        throw new RuntimeException("");
    }
    
    /**
     * strategy8 is set by the standby methods.
     */
    boolean isStopped(final byte dummy) {
        return GcStrategy.strategy8 == this.playState;
    }
    
    /**
     * Calls setActive(true) on the attached object's CachedModel under the lock; pumpChannels does
     * this when a chunk-indexed track completes.
     */
    void releaseSoundEffect(final byte dummy) {
        synchronized (this) {
            if (this.attachedObject != null && this.attachedObject instanceof GameObjectHandle) {
                final CachedModel source = ((GameObjectHandle)this.attachedObject).getSource(-263468860);
                if (null != source) {
                    source.setActive(true, 2091680940);
                }
            }
        }
    }
    
    /**
     * Same as stopPlayback.
     */
    public void stopPlaybackB() {
        if (this.getState(188518316).level * 1202642189 < 1202642189 * GcStrategy.strategy4.level) {
            this.setState(GcStrategy.strategy4, (byte)1);
            return;
        }
        throw new RuntimeException("");
    }
    
    /**
     * Script operation. It pops one int key from the script's int stack and pushes
     * client.dataStore.lookup of that key into the same slot, leaving the stack size as it was.
     */
    static final void executeScriptOp(final ScriptState scriptState, final byte dummy) {
        final int key = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
        scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = client.dataStore.lookup(key, -1179830460);
    }
    
    /**
     * Same transition as beginPlayback.
     */
    void startPlaybackC() {
        if (this.getState(188518316) == GcStrategy.strategy8) {
            return;
        }
        if (this.getState(188518316).level * 1202642189 >= GcStrategy.strategy5.level * 1202642189) {
            return;
        }
        this.setState(GcStrategy.strategy5, (byte)1);
        this.listenerArmed = true;
        this.fireListenerOnce(-1608676183);
        this.refreshVolume(1411183914);
    }
    
    /**
     * Same in-place scaling as scaleSamples.
     */
    void scaleSamplesD(final byte[] samples, final int start, final int end) {
        int position = start;
        int channel = 0;
        final int bitsPerSample = this.output.getFormat().code * 223256645;
        while (position < samples.length && position < end) {
            final float gain = this.channelVolumes[channel] * (this.volume * this.mixGain);
            if (16 == bitsPerSample) {
                final int sample = (int)(((samples[1 + position] << 8) + (samples[position] & 0xFF)) * (gain * gain));
                samples[position++] = (byte)sample;
                samples[position++] = (byte)(sample >> 8);
            }
            else {
                if (8 != bitsPerSample) {
                    throw new RuntimeException("");
                }
                final byte sample = (byte)(int)(samples[position] * gain);
                samples[position++] = sample;
            }
            ++channel;
            channel %= this.channelVolumes.length;
        }
    }
    
    /**
     * Same as releaseSoundEffect.
     */
    void releaseSoundEffectLocked() {
        synchronized (this) {
            if (this.attachedObject != null && this.attachedObject instanceof GameObjectHandle) {
                final CachedModel source = ((GameObjectHandle)this.attachedObject).getSource(1883017088);
                if (null != source) {
                    source.setActive(true, 2091680940);
                }
            }
        }
    }
    
    /**
     * Replaces the listener and calls it at once with the current attached object and channel
     * volumes. Unlike fireListenerOnce, it skips the armed, state and fade checks.
     */
    void setListener(final OverlapScorer listener) {
        this.listener = listener;
        if (null != this.listener) {
            this.listener.transformAll(this.attachedObject, this.channelVolumes, null, (byte)0);
        }
    }
    
    /**
     * Number of blocks the attached object's CachedModel holds, or 0 without a GameObjectHandle;
     * updateChannels compares it with effectChunkIndex.
     */
    int getBufferedCount(final byte dummy) {
        if (this.attachedObject != null && this.attachedObject instanceof GameObjectHandle) {
            return ((GameObjectHandle)this.attachedObject).getSource(-700365308).getBufferedCount((byte)(-19));
        }
        return 0;
    }
    
    /**
     * Same computation as refreshVolume.
     */
    void refreshVolumeB() {
        final SmoothedFloat smoothedFloat = this.engine.getMixer((byte)(-62)).getEntry(-1048354213 * this.soundId, (byte)74);
        this.mixGain = ((null != smoothedFloat) ? smoothedFloat.getCombinedValue(-362946072) : 1.0f);
        final float baseVolume = ((null != smoothedFloat) ? smoothedFloat.getCumulativeBaseValue((byte)(-104)) : 0.1f) * this.volume;
        float loudestChannel = (this.channelVolumes.length > 0) ? 0.0f : 1.0f;
        for (int i = 0; i < this.channelVolumes.length; ++i) {
            if (this.channelVolumes[i] > loudestChannel) {
                loudestChannel = this.channelVolumes[i];
            }
        }
        float newMasterVolume = baseVolume * loudestChannel;
        if (!this.hasAudibleSamples(-1996447892)) {
            newMasterVolume = -1.0f;
        }
        if (this.getMasterVolume((short)(-9124)) != newMasterVolume) {
            this.setMasterVolumeD(newMasterVolume, -1171947077);
            this.volumeChanged = true;
        }
    }
    
    float getVolume() {
        return this.volume;
    }
    
    /**
     * Same copy as copyEffectData.
     */
    Buffer copyEffectDataC(final int chunk) {
        if (this.attachedObject != null && this.attachedObject instanceof GameObjectHandle) {
            final Buffer read = ((GameObjectHandle)this.attachedObject).getSource(-235080246).getEntryC(chunk, 624766821);
            final Buffer sub = new Buffer(512274307 * read.position, true);
            sub.putBuffer(read, 706881051);
            return sub;
        }
        return null;
    }
    
    /**
     * Same as getStreamBufferC.
     */
    Buffer getStreamBufferB(final int size) {
        return this.output.getBuffer(size);
    }
    
    /**
     * Same as suspend.
     */
    void haltOutput() {
        this.paused = true;
    }
    
    void setPlayState(final GcStrategy playState) {
        this.playState = playState;
    }
    
    /**
     * Same as cancelSource.
     */
    public void cancelSourceB() {
        if (this.getState(188518316).level * 1202642189 >= 1202642189 * GcStrategy.strategy4.level) {
            this.attachedObject = null;
            this.setState(GcStrategy.CANCELLED, (byte)1);
            return;
        }
        throw new RuntimeException("");
    }
    
    /**
     * Same transition as enterStandby.
     */
    public void idleStandby() {
        synchronized (this) {
            if (this.getState(188518316) != GcStrategy.strategy8 && this.getState(188518316).level * 1202642189 >= GcStrategy.strategy4.level * 1202642189) {
                this.setState(GcStrategy.strategy8, (byte)1);
            }
        }
    }
    
    /**
     * Same steps as handleFinished.
     */
    void finishIfEmpty() {
        synchronized (this) {
            if (this.output.getMode() == ViewMode2.DRAINED) {
                if (null != this.streamHandle) {
                    if (this.engine.sizeOf(this.streamHandle, (byte)40) >= this.bufferThreshold * -1002717733) {
                        this.engine.setValue(this.streamHandle, (byte)12);
                        this.streamHandle = null;
                        this.setState(GcStrategy.strategy1, (byte)1);
                    }
                }
                else {
                    this.setState(GcStrategy.strategy1, (byte)1);
                }
            }
        }
        this.clearAll(-604980009);
    }
    
    /**
     * When the output reports DRAINED, gives up the stream handle once the driver reports at least
     * bufferThreshold for it, or at once if there is no handle, and returns the state to
     * strategy1. updatePlayback calls it when the state is CANCELLED.
     */
    void handleFinished(final byte dummy) {
        synchronized (this) {
            if (this.output.getMode() == ViewMode2.DRAINED) {
                if (null != this.streamHandle) {
                    // Below bufferThreshold, the handle and state stay as they are for this call.
                    if (this.engine.sizeOf(this.streamHandle, (byte)108) >= this.bufferThreshold * -1002717733) {
                        // setValue with code 12 is sent before the handle is dropped; attachSource
                        // creates a new handle the next time it finds streamHandle null.
                        this.engine.setValue(this.streamHandle, (byte)12);
                        this.streamHandle = null;
                        this.setState(GcStrategy.strategy1, (byte)1);
                    }
                }
                else {
                    // With no handle there is nothing to wait for.
                    this.setState(GcStrategy.strategy1, (byte)1);
                }
            }
        }
        // clearAll runs after the lock is released, on every call whether or not the output had
        // drained; it takes the lock itself.
        this.clearAll(-604980009);
    }
    
    /**
     * Same as stopPlayback.
     */
    public void requestDispose() {
        if (this.getState(188518316).level * 1202642189 < 1202642189 * GcStrategy.strategy4.level) {
            this.setState(GcStrategy.strategy4, (byte)1);
            return;
        }
        throw new RuntimeException("");
    }
    
    /**
     * Same as resumeOutput.
     */
    void unsuspend() {
        this.paused = false;
    }
    
    /**
     * Same as getStreamBufferC.
     */
    Buffer getStreamBuffer(final int size) {
        return this.output.getBuffer(size);
    }
    
    /**
     * Same test as hasAudibleSamples.
     */
    boolean hasAudibleGainB() {
        if (null == this.channelVolumes) {
            return false;
        }
        float audibleMax = 0.0f;
        float channelMax = 0.0f;
        for (int i = 0; i < this.channelVolumes.length; ++i) {
            final float channelVolume = this.channelVolumes[i];
            if (channelVolume * this.volume > audibleMax) {
                audibleMax = channelVolume;
            }
            if (channelVolume > channelMax) {
                channelMax = channelVolume;
            }
        }
        if (audibleMax < 1.0E-5f) {
            return channelMax >= 1.0E-5f && this.targetVolume >= 1.0E-5f;
        }
        return true;
    }
    
    /**
     * Same step as updatePlayback.
     */
    void updateFadeB() {
        if (this.getState(188518316).level * 1202642189 < GcStrategy.strategy5.level * 1202642189) {
            return;
        }
        if (this.getState(188518316) == GcStrategy.CANCELLED) {
            this.handleFinished((byte)76);
            return;
        }
        this.updateChannels((byte)(-115));
        if (this.volume != this.targetVolume) {
            final long currentTime = SyncedClock.currentTimeMillisSyncedAlt(-2126412550);
            if (currentTime > this.fadeEnd * -1048101846334152769L) {
                this.volume = this.targetVolume;
            }
            else {
                // linear interpolation between fadeFrom and targetVolume over the fade window
                final float step = (this.targetVolume - this.fadeFrom) / (float)(this.fadeEnd * -1048101846334152769L - 5475800668442969869L * this.fadeStart);
                this.volume = this.fadeFrom + step * (currentTime - 5475800668442969869L * this.fadeStart);
                this.volume = Math.max(0.0f, Math.min(1.0f, this.volume));
            }
        }
        this.refreshVolume(899619017);
        if (this.getState(188518316).level * 1202642189 < GcStrategy.strategy8.level * 1202642189) {
            this.fireListenerOnce(-1302550165);
        }
    }
    
    /**
     * Same test as hasChunkAt.
     */
    boolean hasChunkB(final int chunk) {
        return this.attachedObject != null && this.attachedObject instanceof GameObjectHandle && ((GameObjectHandle)this.attachedObject).getSource(-988986726).hasBlock(chunk, 1967710971);
    }
    
    /**
     * Reads block chunk from the attached object's CachedModel and returns a new Buffer holding
     * its bytes up to the entry's position, or null without a GameObjectHandle. pumpChannels wraps
     * the result in a PendingRead.
     */
    Buffer copyEffectData(final int chunk, final int dummy) {
        if (this.attachedObject != null && this.attachedObject instanceof GameObjectHandle) {
            final Buffer read = ((GameObjectHandle)this.attachedObject).getSource(-494463840).getEntryC(chunk, 2001117317);
            final Buffer sub = new Buffer(512274307 * read.position, true);
            sub.putBuffer(read, 1406703489);
            return sub;
        }
        return null;
    }
    
    /**
     * Same test as hasAudibleSamples.
     */
    boolean hasAudibleGainD() {
        if (null == this.channelVolumes) {
            return false;
        }
        float audibleMax = 0.0f;
        float channelMax = 0.0f;
        for (int i = 0; i < this.channelVolumes.length; ++i) {
            final float channelVolume = this.channelVolumes[i];
            if (channelVolume * this.volume > audibleMax) {
                audibleMax = channelVolume;
            }
            if (channelVolume > channelMax) {
                channelMax = channelVolume;
            }
        }
        if (audibleMax < 1.0E-5f) {
            return channelMax >= 1.0E-5f && this.targetVolume >= 1.0E-5f;
        }
        return true;
    }
    
    /**
     * Same transfer as writeChunk.
     */
    public void writeChunkB() {
        synchronized (this) {
            if (this.paused) {
                return;
            }
            if (this.streamHandle == null) {
                return;
            }
            final int available = this.engine.sizeOf(this.streamHandle, (byte)80);
            if (available <= 0) {
                return;
            }
            if (null != this.pendingReads && this.pendingReads[387001463 * this.activeChannelIndex] != null && this.channelsReady) {
                int length = (available + this.sampleOffset * 629631071 > this.pendingReads[387001463 * this.activeChannelIndex].buffer.position * 512274307) ? (this.pendingReads[387001463 * this.activeChannelIndex].buffer.position * 512274307 - this.sampleOffset * 629631071) : available;
                if (this.sampleOffset * 629631071 < this.pendingReads[387001463 * this.activeChannelIndex].state * -1662335591 && length + this.sampleOffset * 629631071 > this.pendingReads[387001463 * this.activeChannelIndex].state * -1662335591 && this.pendingReads[387001463 * this.activeChannelIndex].state * -1662335591 >= 0) {
                    this.sampleOffset += this.pendingReads[387001463 * this.activeChannelIndex].state * 1361900807 - 1 * this.sampleOffset;
                    length = ((this.sampleOffset * 629631071 + available > this.pendingReads[387001463 * this.activeChannelIndex].buffer.position * 512274307) ? (this.pendingReads[387001463 * this.activeChannelIndex].buffer.position * 512274307 - this.sampleOffset * 629631071) : available);
                }
                if (this.sampleOffset * 629631071 + length > this.pendingReads[387001463 * this.activeChannelIndex].cursor * -1863513 && this.pendingReads[387001463 * this.activeChannelIndex].cursor * -1863513 >= 0) {
                    length = this.pendingReads[387001463 * this.activeChannelIndex].cursor * -1863513 - this.sampleOffset * 629631071;
                }
                this.scaleSamples(this.pendingReads[387001463 * this.activeChannelIndex].buffer.buffer, this.sampleOffset * 629631071, this.sampleOffset * 629631071 + length, -177921259);
                this.engine.readInto(this.streamHandle, this.pendingReads[387001463 * this.activeChannelIndex].buffer.buffer, this.sampleOffset * 629631071, length, (byte)0);
                this.sampleOffset += length * -1750273121;
                final int remaining = available - length;
                if (this.sampleOffset * 629631071 >= this.pendingReads[387001463 * this.activeChannelIndex].buffer.position * 512274307 || (this.sampleOffset * 629631071 >= this.pendingReads[387001463 * this.activeChannelIndex].cursor * -1863513 && this.pendingReads[387001463 * this.activeChannelIndex].cursor * -1863513 >= 0)) {
                    this.pendingReads[387001463 * this.activeChannelIndex].release(588570002);
                    this.pendingReads[387001463 * this.activeChannelIndex] = null;
                    this.activeChannelIndex -= 777884345;
                    this.activeChannelIndex = 387001463 * this.activeChannelIndex % this.pendingReads.length * -777884345;
                    this.sampleOffset = 0;
                }
            }
        }
    }
    
    Object getAttachedObjectB() {
        return this.attachedObject;
    }
    
    Object getAttachedObjectC() {
        return this.attachedObject;
    }
    
    /**
     * Same as releaseSoundEffect.
     */
    void releaseSoundEffectSync() {
        synchronized (this) {
            if (this.attachedObject != null && this.attachedObject instanceof GameObjectHandle) {
                final CachedModel source = ((GameObjectHandle)this.attachedObject).getSource(-47955285);
                if (null != source) {
                    source.setActive(true, 2091680940);
                }
            }
        }
    }
    
    /**
     * Same gate and steps as pumpStream.
     */
    public void pumpAndYield(final byte dummy) {
        if (this.getState(188518316).level * 1202642189 >= 1202642189 * GcStrategy.strategy5.level && this.getState(188518316).level * 1202642189 < 1202642189 * GcStrategy.strategy8.level && this.hasAudibleSamples(-1982538112)) {
            synchronized (this) {
                this.output.pump();
                this.pumpChannels((byte)(-1));
            }
            Thread.yield();
        }
    }
    
    /**
     * Same transition as enterStandby.
     */
    public void setStandby(final int dummy) {
        synchronized (this) {
            if (this.getState(188518316) != GcStrategy.strategy8 && this.getState(188518316).level * 1202642189 >= GcStrategy.strategy4.level * 1202642189) {
                this.setState(GcStrategy.strategy8, (byte)1);
            }
        }
    }
    
    /**
     * Same copy into the cache as copyEffectSample.
     */
    void copyAndNotifyB(final Buffer buffer) {
        if (null == this.attachedObject || !(this.attachedObject instanceof GameObjectHandle)) {
            return;
        }
        final CachedModel source = ((GameObjectHandle)this.attachedObject).getSource(-297903095);
        final byte[] data = new byte[512274307 * buffer.position];
        System.arraycopy(buffer.buffer, 0, data, 0, buffer.position * 512274307);
        final Buffer sub = new Buffer(data);
        sub.position = 1 * buffer.position;
        source.putEntry(sub, 715532319);
    }
    
    /**
     * Same reset as clearAll.
     */
    void clearState() {
        synchronized (this) {
            this.sampleData = null;
            this.soundId = 0;
            this.volume = 0.0f;
            this.mixGain = 0.0f;
            this.looping = false;
            this.repeatLimit = 0;
            this.rateScale = 1.0f;
            this.source = null;
            this.archiveChunkIndex = 0;
            this.chunkOffset = 0;
            if (null != this.pendingReads) {
                for (int i = 0; i < this.pendingReads.length; ++i) {
                    if (this.pendingReads[i] != null) {
                        this.pendingReads[i].release(1560990701);
                    }
                }
            }
            this.pendingReads = null;
            this.hasChunkIndex = false;
            this.activeChannelIndex = 0;
            this.loopStart = 0;
            this.loopEnd = 0;
            this.sampleRate = 0;
            this.sampleBits = 0;
            this.chunkCount = 0;
            this.chunkStarts = null;
            this.chunkSizes = null;
            this.chunkArchiveIds = null;
            this.dataOffset = 0;
            this.listenerArmed = false;
            this.output.reset();
            this.sourceReady = false;
            this.listener = null;
            this.attachedObject = null;
            this.sampleOffset = 0;
            this.bytesPending = 0;
            this.pendingSamples = 0;
            this.forceFinish = false;
            this.chunkIndex = 0;
            this.channelWriteIndex = 0;
            this.channelsReady = false;
            this.bytesRead = 0;
            this.setMasterVolumeD(-1.0f, -621452893);
            this.volumeChanged = false;
            this.targetVolume = 0.0f;
            this.fadeEnd = 0L;
            this.fadeStart = 0L;
            this.fadeFrom = 0.0f;
            this.effectChunkIndex = 0;
            this.loopsPlayed = 0;
        }
    }
    
    /**
     * Same as setListener.
     */
    void setListenerImmediate(final OverlapScorer listener, final int dummy) {
        this.listener = listener;
        if (null != this.listener) {
            this.listener.transformAll(this.attachedObject, this.channelVolumes, null, (byte)0);
        }
    }
    
    /**
     * Decides whether the track is worth pumping, and returns false when there are no channel
     * volumes. Example: volume 0, channels 1 and 1, and targetVolume 0.5 leave audibleMax at 0 and
     * channelMax at 1, so it returns true for a fade up from silence; with targetVolume 0 it
     * returns false.
     */
    boolean hasAudibleSamples(final int dummy) {
        if (null == this.channelVolumes) {
            return false;
        }
        float audibleMax = 0.0f;
        float channelMax = 0.0f;
        for (int i = 0; i < this.channelVolumes.length; ++i) {
            final float channelVolume = this.channelVolumes[i];
            if (channelVolume * this.volume > audibleMax) {
                audibleMax = channelVolume;
            }
            if (channelVolume > channelMax) {
                channelMax = channelVolume;
            }
        }
        // Both maxima are tested against the 1e-5 floor, so near-zero gains count as silent.
        if (audibleMax < 1.0E-5f) {
            return channelMax >= 1.0E-5f && this.targetVolume >= 1.0E-5f;
        }
        return true;
    }
    
    /**
     * Same lock-guarded write as setMasterVolumeD.
     */
    void setMasterVolumeC(final float masterVolume) {
        synchronized (this) {
            this.masterVolume = masterVolume;
        }
    }
    
    /**
     * Same as suspend.
     */
    void pauseOutput(final int dummy) {
        this.paused = true;
    }
    
    /**
     * Loads a sound's header and prepares the track to play it. Returns true once the tables, ring
     * and output bounds are set up, and false if the header is missing or no stream handle could
     * be made.
     */
    boolean attachSource(final byte[] sampleData, final StreamSource source, final int soundId, final float volume, final boolean flag, final boolean looping, final int repeatLimit, final float rateScale, final Object attachedObject, final int dummy) {
        synchronized (this) {
            // A StreamSource takes priority over sampleData, which is then nulled so
            // updateChannels takes the archive path.
            if (source != null) {
                this.sampleData = null;
                this.source = source;
            }
            else {
                this.sampleData = sampleData;
            }
            this.attachedObject = attachedObject;
            this.soundId = 1562836435 * soundId;
            this.volume = volume;
            this.looping = looping;
            this.repeatLimit = -991468257 * repeatLimit;
            this.rateScale = rateScale;
            byte[] header = null;
            if (this.sampleData != null) {
                header = this.sampleData;
            }
            else if (this.source != null) {
                this.archiveChunkIndex = 0;
                header = this.source.loadArchiveRange(266387767 * this.archiveChunkIndex, 940814001);
            }
            // A null header makes the method return false, with the fields above already set.
            if (null != header) {
                final Buffer sub = new Buffer(header);
                // "JAGA" header magic
                if (sub.getUByte(1432410788) == 74 && sub.getUByte(1635344660) == 65 && sub.getUByte(575729296) == 71 && sub.getUByte(947928465) == 65) {
                    // Five header ints follow the magic in this order, each read with
                    // getIntReversed: loopStart, loopEnd, sampleBits, sampleRate and chunkCount.
                    this.loopStart = sub.getIntReversed((byte)4) * -1860076075;
                    this.loopEnd = sub.getIntReversed((byte)(-33)) * 1075460253;
                    this.sampleBits = sub.getIntReversed((byte)(-69)) * 898276133;
                    this.sampleRate = sub.getIntReversed((byte)40) * -1542005755;
                    this.chunkCount = sub.getIntReversed((byte)42) * 88318453;
                    // The stream handle is created only when none exists and is kept across later
                    // attaches. If the driver cannot create one, the state becomes strategy7 and
                    // the method returns false.
                    if (this.streamHandle == null) {
                        this.streamHandle = this.engine.create(-2006740787 * this.sampleRate, this.sampleBits * -3405651, this.output.getFormat(), this.output.getBody(), -1002717733 * this.bufferThreshold, this.rateScale, -2120175882);
                        if (this.streamHandle == null) {
                            this.setState(GcStrategy.strategy7, (byte)1);
                            return false;
                        }
                    }
                    this.chunkStarts = new int[651772509 * this.chunkCount];
                    this.chunkSizes = new int[651772509 * this.chunkCount];
                    this.chunkArchiveIds = new int[651772509 * this.chunkCount];
                    // Each table entry is a size followed by an archive id, and the chunks lie
                    // back to back: sizes 100 and 200 with a first start S give starts S and
                    // S+100.
                    int chunkStart = 512274307 * sub.position + this.chunkCount * 919212776;
                    for (int i = 0; i < this.chunkCount * 651772509; ++i) {
                        this.chunkStarts[i] = chunkStart;
                        this.chunkSizes[i] = sub.getIntReversed((byte)45);
                        this.chunkArchiveIds[i] = sub.getIntReversed((byte)(-70));
                        chunkStart += this.chunkSizes[i];
                    }
                    this.dataOffset = -1436594943 * sub.position;
                    // The ring gets maxChannels slots and two channel gains set to 1.
                    this.pendingReads = new PendingRead[407031969 * this.maxChannels];
                    this.channelVolumes = new float[2];
                    for (int i = 0; i < this.channelVolumes.length; ++i) {
                        this.channelVolumes[i] = 1.0f;
                    }
                    // For other attached objects, both flags keep their earlier values.
                    if (this.attachedObject instanceof GameObjectHandle) {
                        this.hasChunkIndex = ((GameObjectHandle)this.attachedObject).getSource(195660139).hasChunkIndex(-2139650347);
                        this.streamingDirect = !this.hasChunkIndex;
                    }
                    // The loop count passed to the output is 0 unless the track loops.
                    this.output.updateBounds(this.streamingDirect, this.looping ? (2017056479 * this.repeatLimit) : 0, 1555288957 * this.loopStart, this.loopEnd * 1074662837);
                    // In the archive case, the first range from dataOffset on is copied into a
                    // pooled array and given to the output as the first chunk, and
                    // archiveChunkIndex is stepped so updateChannels loads the next range. In the
                    // in-memory case sourceReady is set so that updateChannels slices sampleData.
                    if (null != this.source) {
                        final int length = sub.buffer.length - this.dataOffset * -1239660413;
                        final byte[] takeBuffer = BufferPool2.acquire(length, true, 1966637544);
                        System.arraycopy(sub.buffer, -1239660413 * this.dataOffset, takeBuffer, 0, length);
                        sub.buffer = takeBuffer;
                        sub.position = 1559713579 * length;
                        this.output.setSource(sub);
                        this.archiveChunkIndex += 1305789575;
                    }
                    else {
                        this.sourceReady = true;
                    }
                    return true;
                }
                // A header without the magic bytes throws.
                throw new RuntimeException("");
            }
            return header != null;
        }
    }
    
    /**
     * Same reset as clearAll.
     */
    void resetAll() {
        synchronized (this) {
            this.sampleData = null;
            this.soundId = 0;
            this.volume = 0.0f;
            this.mixGain = 0.0f;
            this.looping = false;
            this.repeatLimit = 0;
            this.rateScale = 1.0f;
            this.source = null;
            this.archiveChunkIndex = 0;
            this.chunkOffset = 0;
            if (null != this.pendingReads) {
                for (int i = 0; i < this.pendingReads.length; ++i) {
                    if (this.pendingReads[i] != null) {
                        this.pendingReads[i].release(1712148179);
                    }
                }
            }
            this.pendingReads = null;
            this.hasChunkIndex = false;
            this.activeChannelIndex = 0;
            this.loopStart = 0;
            this.loopEnd = 0;
            this.sampleRate = 0;
            this.sampleBits = 0;
            this.chunkCount = 0;
            this.chunkStarts = null;
            this.chunkSizes = null;
            this.chunkArchiveIds = null;
            this.dataOffset = 0;
            this.listenerArmed = false;
            this.output.reset();
            this.sourceReady = false;
            this.listener = null;
            this.attachedObject = null;
            this.sampleOffset = 0;
            this.bytesPending = 0;
            this.pendingSamples = 0;
            this.forceFinish = false;
            this.chunkIndex = 0;
            this.channelWriteIndex = 0;
            this.channelsReady = false;
            this.bytesRead = 0;
            this.setMasterVolumeD(-1.0f, 1740655824);
            this.volumeChanged = false;
            this.targetVolume = 0.0f;
            this.fadeEnd = 0L;
            this.fadeStart = 0L;
            this.fadeFrom = 0.0f;
            this.effectChunkIndex = 0;
            this.loopsPlayed = 0;
        }
    }
    
    /**
     * Fills the next free slot of the PendingRead ring, then decides whether channels are ready
     * and whether playback has completed. A slot is filled either by replaying the cached block at
     * effectChunkIndex, when the cache has it, or by pulling a buffer from the output. Pulled
     * buffers are also stored in the cache while blocks are missing, and loop bounds are applied
     * to each new buffer through its state and cursor offsets.
     */
    void pumpChannels(final byte dummy) {
        // pendingReads is only created by attachSource, so nothing is done before a sound is
        // attached.
        if (null == this.pendingReads) {
            return;
        }
        int allEmpty = 1;
        final ViewMode2 mode = this.output.getMode();
        // Nothing new is queued while the output has no room, but the readiness and completion
        // checks below still run.
        if (this.output.hasRoom()) {
            // Replay path: the cache holds the block at effectChunkIndex, so it is copied into the
            // free slot, and frames are counted from its byte size divided by the frame size.
            if (this.hasChunkIndex && this.hasChunkAt(-663328419 * this.effectChunkIndex, -551249350)) {
                if (null == this.pendingReads[1044716799 * this.channelWriteIndex]) {
                    final Buffer chunk = this.copyEffectData(-663328419 * this.effectChunkIndex, 1080013598);
                    if (null != chunk) {
                        this.pendingReads[this.channelWriteIndex * 1044716799] = new PendingRead(this, chunk, false);
                        final int frameSize = this.output.getFrameSize();
                        final int frames = this.output.toFrames(512274307 * this.pendingReads[1044716799 * this.channelWriteIndex].buffer.position / frameSize);
                        this.bytesPending += -195677105 * frames;
                        // On repeat passes of a non-direct loop, data before loopStart is skipped.
                        // A buffer that ends before loopStart is dropped, and the buffer that
                        // spans it gets state set to the byte offset of loopStart inside it.
                        // Example: frames 500, bytesPending 1200 and loopStart 1000 mean the
                        // buffer covers 700 to 1200, so state comes from toBytes(300 * frameSize).
                        if (false == this.streamingDirect && this.looping && this.loopsPlayed * -2063357767 > 0) {
                            if (-684432721 * this.bytesPending < 1555288957 * this.loopStart) {
                                this.pendingReads[this.channelWriteIndex * 1044716799] = null;
                            }
                            else if (this.bytesPending * -684432721 >= this.loopStart * 1555288957 && this.bytesPending * -684432721 - frames < this.loopStart * 1555288957) {
                                this.pendingReads[this.channelWriteIndex * 1044716799].state = this.output.toBytes(frameSize * (this.loopStart * 1555288957 - (-684432721 * this.bytesPending - frames))) * 1052556969;
                            }
                        }
                        // The block index is stepped before the loop-end check, which may then
                        // reset it to 0.
                        this.effectChunkIndex += 669856501;
                        // Loop end: once this pass reaches loopEnd and passes remain, or
                        // repeatLimit is negative, the slot's cursor marks where loopEnd falls in
                        // the buffer and the pass restarts. Example: frames 500, bytesPending 1200
                        // and loopEnd 1100 keep 400 frames, so the cursor is toBytes(400 ×
                        // frameSize).
                        if (!this.streamingDirect && this.looping && this.bytesPending * -684432721 >= 1074662837 * this.loopEnd && (this.loopsPlayed * -2063357767 < this.repeatLimit * 2017056479 || this.repeatLimit * 2017056479 < 0)) {
                            final int framesBeforeLoopEnd = frames - (this.bytesPending * -684432721 - this.loopEnd * 1074662837);
                            this.pendingReads[this.channelWriteIndex * 1044716799].cursor = this.output.toBytes(framesBeforeLoopEnd * frameSize) * -707193065;
                            this.effectChunkIndex = 0;
                            this.bytesPending = 0;
                            this.loopsPlayed -= 1812210295;
                        }
                        // The write index moves round the ring only when the slot stayed filled; a
                        // buffer dropped before loopStart leaves the slot free for the next call.
                        if (this.pendingReads[1044716799 * this.channelWriteIndex] != null) {
                            this.channelWriteIndex -= 680402177;
                            this.channelWriteIndex = 1044716799 * this.channelWriteIndex % this.pendingReads.length * -680402177;
                        }
                    }
                }
            }
            else if (!this.isSourceReady(-1397281823) || !this.hasChunkIndex) {
                final int available = this.output.getAvailable();
                final int bufferFrames = this.output.toFrames(this.bufferThreshold * -1002717733);
                // A slot is only filled when it is free and forceFinish is off.
                if (!this.forceFinish && null == this.pendingReads[this.channelWriteIndex * 1044716799]) {
                    if (ViewMode2.EXHAUSTED != mode && available > 0) {
                        final Buffer chunk = this.getStreamBufferC(bufferFrames, -1886912801);
                        // A null buffer from the output leaves the slot empty and counts as zero
                        // frames.
                        this.pendingReads[this.channelWriteIndex * 1044716799] = ((null != chunk) ? new PendingRead(this, chunk, false) : null);
                        final int chunkBytes = (this.pendingReads[1044716799 * this.channelWriteIndex] != null) ? (512274307 * this.pendingReads[1044716799 * this.channelWriteIndex].buffer.position) : 0;
                        final int frameSize = this.output.getFrameSize();
                        final int frames = this.output.toFrames(chunkBytes / frameSize);
                        this.pendingSamples += 993625879 * frames;
                        // The buffer is kept only while pendingSamples is ahead of bytesPending.
                        if (-707125081 * this.pendingSamples > this.bytesPending * -684432721) {
                            this.bytesPending += frames * -195677105;
                            final int remaining = available - frames;
                            if (false == this.streamingDirect && this.looping && this.loopsPlayed * -2063357767 > 0) {
                                if (-684432721 * this.bytesPending < 1555288957 * this.loopStart) {
                                    this.pendingReads[this.channelWriteIndex * 1044716799] = null;
                                }
                                else if (-684432721 * this.bytesPending >= this.loopStart * 1555288957 && this.bytesPending * -684432721 - frames < 1555288957 * this.loopStart) {
                                    this.pendingReads[1044716799 * this.channelWriteIndex].state = this.output.toBytes((1555288957 * this.loopStart - (this.bytesPending * -684432721 - frames)) * frameSize) * 1052556969;
                                }
                            }
                            if (this.pendingReads[1044716799 * this.channelWriteIndex] != null) {
                                // While the cache lacks the block at effectChunkIndex, the pulled
                                // bytes are stored there through copyEffectSample, where
                                // hasChunkAt will later find them for the replay path.
                                if (this.hasChunkIndex && !this.hasChunkAt(-663328419 * this.effectChunkIndex, 637122399)) {
                                    this.copyEffectSample(this.pendingReads[1044716799 * this.channelWriteIndex].buffer, 188070428);
                                }
                                // Same loop-end handling as the replay path; here effectChunkIndex
                                // is only stepped when no wrap happens.
                                if (false == this.streamingDirect && this.looping && -684432721 * this.bytesPending >= this.loopEnd * 1074662837 && (-2063357767 * this.loopsPlayed <= 2017056479 * this.repeatLimit || this.repeatLimit * 2017056479 < 0)) {
                                    final int framesBeforeLoopEnd = frames - (-684432721 * this.bytesPending - this.loopEnd * 1074662837);
                                    this.pendingReads[this.channelWriteIndex * 1044716799].cursor = this.output.toBytes(frameSize * framesBeforeLoopEnd) * -707193065;
                                    this.effectChunkIndex = 0;
                                    this.loopsPlayed -= 1812210295;
                                    this.bytesPending = 0;
                                }
                                else {
                                    this.effectChunkIndex += 669856501;
                                }
                                this.channelWriteIndex -= 680402177;
                                this.channelWriteIndex = -680402177 * (1044716799 * this.channelWriteIndex % this.pendingReads.length);
                            }
                        }
                        else {
                            // Not ahead, so the pulled buffer is dropped and the slot stays free.
                            this.pendingReads[this.channelWriteIndex * 1044716799] = null;
                        }
                    }
                    else if (mode == ViewMode2.EXHAUSTED && this.looping && !this.streamingDirect && (-2063357767 * this.loopsPlayed < this.repeatLimit * 2017056479 || 2017056479 * this.repeatLimit < 0)) {
                        this.output.setVisible(true);
                    }
                }
            }
        }
        // Counts filled slots; allEmpty stays 1 only if every slot is null.
        int filledCount = 0;
        for (int i = 0; i < this.pendingReads.length; ++i) {
            if (this.pendingReads[i] != null) {
                ++filledCount;
                allEmpty = 0;
            }
        }
        // Channels become ready once. This needs a non-negative master volume from refreshVolume,
        // and either a full ring or an output that is EXHAUSTED or STOPPED. The state then moves
        // to strategy6, and writeChunk may start draining.
        if (!this.channelsReady && this.getMasterVolume((short)(-15748)) >= 0.0f && (filledCount >= this.maxChannels * 407031969 || mode == ViewMode2.EXHAUSTED || ViewMode2.STOPPED == mode)) {
            this.channelsReady = true;
            this.setState(GcStrategy.strategy6, (byte)1);
        }
        // Completion needs room in the output, an empty ring, and a done source, forceFinish or an
        // exhausted output. It also needs either no looping, or a non-direct loop whose
        // loopsPlayed has reached a non-negative repeatLimit. It moves the state to strategy7,
        // disarms the listener and, for chunk-indexed tracks, calls setActive on the cache.
        if (this.output.hasRoom() && allEmpty != 0 && (this.isSourceReady(-1397281823) || this.forceFinish || ViewMode2.EXHAUSTED == mode) && (!this.looping || (false == this.streamingDirect && -2063357767 * this.loopsPlayed >= this.repeatLimit * 2017056479 && this.repeatLimit * 2017056479 >= 0))) {
            this.setState(GcStrategy.strategy7, (byte)1);
            this.listenerArmed = false;
            if (this.hasChunkIndex) {
                this.releaseSoundEffect((byte)(-92));
            }
        }
    }
    
    void setPlayStateA(final GcStrategy playState) {
        this.playState = playState;
    }
    
    boolean isIdle() {
        return GcStrategy.strategy8 == this.playState;
    }
    
    /**
     * A zero or negative duration sets volume and targetVolume at once and clears the fade window.
     * Otherwise a fade runs from the current volume to the new one, starting at the current
     * SyncedClock reading and ending duration milliseconds later, and updatePlayback steps it.
     */
    void fadeVolume(final float volume, final int duration, final byte dummy) {
        if (duration <= 0) {
            this.volume = volume;
            this.targetVolume = this.volume;
            this.fadeStart = 0L;
            this.fadeEnd = 0L;
        }
        else {
            this.fadeFrom = this.volume;
            this.targetVolume = volume;
            this.fadeStart = SyncedClock.currentTimeMillisSyncedAlt(-2140540307) * -2499798253126393915L;
            this.fadeEnd = (this.fadeStart * 5475800668442969869L + duration) * -1556776815301652417L;
        }
    }
    
    float getFadeVolume(final byte dummy) {
        return this.volume;
    }
    
    float getCurrentVolume() {
        return this.volume;
    }
    
    public boolean isVolumeChangedC() {
        return this.volumeChanged;
    }
    
    /**
     * Throws when the state is already strategy4 or later, otherwise moves to strategy4; same
     * effect as stopPlayback with the test inverted.
     */
    public void requestStop(final short dummy) {
        if (this.getState(188518316).level * 1202642189 >= 1202642189 * GcStrategy.strategy4.level) {
            throw new RuntimeException("");
        }
        this.setState(GcStrategy.strategy4, (byte)1);
    }
    
    void setMasterVolumeB(final float masterVolume) {
        synchronized (this) {
            this.masterVolume = masterVolume;
        }
    }
    
    /**
     * Asks the output for a buffer of the given size; pumpChannels passes bufferThreshold
     * converted to frames and checks the result for null.
     */
    Buffer getStreamBufferC(final int size, final int dummy) {
        return this.output.getBuffer(size);
    }
    
    boolean isComplete() {
        return this.playState == GcStrategy.strategy7;
    }
    
    /**
     * Runs beginPlayback under the lock, as beginPlaybackLocked does.
     */
    void standbyLocked() {
        synchronized (this) {
            this.beginPlayback((byte)(-103));
        }
    }
    
    boolean isDoneB() {
        return this.playState == GcStrategy.strategy7;
    }
    
    /**
     * Only valid once the state has reached strategy4. It drops the attached object and marks the
     * track CANCELLED, which updatePlayback turns into handleFinished; earlier states throw.
     */
    public void cancelSource() {
        if (this.getState(188518316).level * 1202642189 >= 1202642189 * GcStrategy.strategy4.level) {
            this.attachedObject = null;
            this.setState(GcStrategy.CANCELLED, (byte)1);
            return;
        }
        throw new RuntimeException("");
    }
    
    /**
     * Makes writeChunk return without writing until one of the resume methods clears paused.
     */
    void suspend() {
        this.paused = true;
    }
    
    /**
     * Same reset as clearAll.
     */
    void resetState() {
        synchronized (this) {
            this.sampleData = null;
            this.soundId = 0;
            this.volume = 0.0f;
            this.mixGain = 0.0f;
            this.looping = false;
            this.repeatLimit = 0;
            this.rateScale = 1.0f;
            this.source = null;
            this.archiveChunkIndex = 0;
            this.chunkOffset = 0;
            if (null != this.pendingReads) {
                for (int i = 0; i < this.pendingReads.length; ++i) {
                    if (this.pendingReads[i] != null) {
                        this.pendingReads[i].release(755098111);
                    }
                }
            }
            this.pendingReads = null;
            this.hasChunkIndex = false;
            this.activeChannelIndex = 0;
            this.loopStart = 0;
            this.loopEnd = 0;
            this.sampleRate = 0;
            this.sampleBits = 0;
            this.chunkCount = 0;
            this.chunkStarts = null;
            this.chunkSizes = null;
            this.chunkArchiveIds = null;
            this.dataOffset = 0;
            this.listenerArmed = false;
            this.output.reset();
            this.sourceReady = false;
            this.listener = null;
            this.attachedObject = null;
            this.sampleOffset = 0;
            this.bytesPending = 0;
            this.pendingSamples = 0;
            this.forceFinish = false;
            this.chunkIndex = 0;
            this.channelWriteIndex = 0;
            this.channelsReady = false;
            this.bytesRead = 0;
            this.setMasterVolumeD(-1.0f, -1708121113);
            this.volumeChanged = false;
            this.targetVolume = 0.0f;
            this.fadeEnd = 0L;
            this.fadeStart = 0L;
            this.fadeFrom = 0.0f;
            this.effectChunkIndex = 0;
            this.loopsPlayed = 0;
        }
    }
    
    /**
     * Per-update step once playback has begun. A CANCELLED track is finished and cleared.
     * Otherwise the next source chunk is offered to the output, the fade is stepped, the master
     * volume is refreshed and the listener may fire.
     */
    void updatePlayback(final short dummy) {
        // States below strategy5 have not begun, so nothing happens.
        if (this.getState(188518316).level * 1202642189 < GcStrategy.strategy5.level * 1202642189) {
            return;
        }
        if (this.getState(188518316) == GcStrategy.CANCELLED) {
            this.handleFinished((byte)50);
            return;
        }
        this.updateChannels((byte)(-45));
        // Past fadeEnd the volume snaps to targetVolume; inside the window the result is clamped
        // to 0..1. Example: fadeFrom 0, target 1, a 1000 ms window and 250 ms elapsed give 0.25.
        if (this.volume != this.targetVolume) {
            final long currentTime = SyncedClock.currentTimeMillisSyncedAlt(-2131802557);
            if (currentTime > this.fadeEnd * -1048101846334152769L) {
                this.volume = this.targetVolume;
            }
            else {
                // linear interpolation between fadeFrom and targetVolume over the fade window
                final float step = (this.targetVolume - this.fadeFrom) / (float)(this.fadeEnd * -1048101846334152769L - 5475800668442969869L * this.fadeStart);
                this.volume = this.fadeFrom + step * (currentTime - 5475800668442969869L * this.fadeStart);
                this.volume = Math.max(0.0f, Math.min(1.0f, this.volume));
            }
        }
        // refreshVolume runs on every step, fade or not, so mixer changes reach masterVolume.
        this.refreshVolume(1996684733);
        // The listener is not offered a call at strategy8 or beyond.
        if (this.getState(188518316).level * 1202642189 < GcStrategy.strategy8.level * 1202642189) {
            this.fireListenerOnce(-2057302003);
        }
    }
    
    /**
     * Same test as isSourceReady.
     */
    boolean isEffectReady() {
        synchronized (this) {
            if (this.attachedObject != null && this.attachedObject instanceof GameObjectHandle) {
                final CachedModel source = ((GameObjectHandle)this.attachedObject).getSource(-1284353413);
                if (source != null) {
                    return source.isDone(1666127243);
                }
            }
            return false;
        }
    }
    
    /**
     * Same copy into the cache as copyEffectSample.
     */
    void copyAndNotify(final Buffer buffer) {
        if (null == this.attachedObject || !(this.attachedObject instanceof GameObjectHandle)) {
            return;
        }
        final CachedModel source = ((GameObjectHandle)this.attachedObject).getSource(-846598137);
        final byte[] data = new byte[512274307 * buffer.position];
        System.arraycopy(buffer.buffer, 0, data, 0, buffer.position * 512274307);
        final Buffer sub = new Buffer(data);
        sub.position = 1 * buffer.position;
        source.putEntry(sub, 705514745);
    }
    
    boolean isDoneAlt(final int dummy) {
        return this.playState == GcStrategy.strategy7;
    }
    
    /**
     * Starts playback once; it does nothing at strategy8, or at strategy5 and beyond. Otherwise it
     * moves to strategy5, arms the listener, fires it if no fade is running, and computes the
     * master volume that pumpChannels checks before marking channels ready.
     */
    void beginPlayback(final byte dummy) {
        if (this.getState(188518316) == GcStrategy.strategy8) {
            return;
        }
        if (this.getState(188518316).level * 1202642189 >= GcStrategy.strategy5.level * 1202642189) {
            return;
        }
        this.setState(GcStrategy.strategy5, (byte)1);
        this.listenerArmed = true;
        this.fireListenerOnce(-1911311125);
        this.refreshVolume(2025877912);
    }
    
    /**
     * Scales the bytes from start to end of an interleaved buffer in place, clipped to the array
     * length. Each sample uses the gain channelVolumes[channel] × volume × mixGain, and the
     * channel index cycles through channelVolumes, so with two entries the samples alternate
     * between them.
     */
    void scaleSamples(final byte[] samples, final int start, final int end, final int dummy) {
        int position = start;
        int channel = 0;
        // The sample width comes from the output format's code; any width other than 16 or 8
        // throws.
        final int bitsPerSample = this.output.getFormat().code * 223256645;
        while (position < samples.length && position < end) {
            final float gain = this.channelVolumes[channel] * (this.volume * this.mixGain);
            // 16-bit samples are little-endian: the high byte keeps its sign, the low byte is
            // masked, and the value is multiplied by the square of the gain. Example: bytes 0x00,
            // 0x10 make 4096, and gain 0.5 gives 4096 × 0.25 = 1024, written back as 0x00, 0x04.
            if (16 == bitsPerSample) {
                final int sample = (int)(((samples[1 + position] << 8) + (samples[position] & 0xFF)) * (gain * gain));
                samples[position++] = (byte)sample;
                samples[position++] = (byte)(sample >> 8);
            }
            else {
                if (8 != bitsPerSample) {
                    throw new RuntimeException("");
                }
                // 8-bit samples are treated as signed bytes and multiplied by the gain once.
                final byte sample = (byte)(int)(samples[position] * gain);
                samples[position++] = sample;
            }
            ++channel;
            channel %= this.channelVolumes.length;
        }
    }
    
    /**
     * Same test as hasAudibleSamples.
     */
    boolean hasAudibleGainC() {
        if (null == this.channelVolumes) {
            return false;
        }
        float audibleMax = 0.0f;
        float channelMax = 0.0f;
        for (int i = 0; i < this.channelVolumes.length; ++i) {
            final float channelVolume = this.channelVolumes[i];
            if (channelVolume * this.volume > audibleMax) {
                audibleMax = channelVolume;
            }
            if (channelVolume > channelMax) {
                channelMax = channelVolume;
            }
        }
        if (audibleMax < 1.0E-5f) {
            return channelMax >= 1.0E-5f && this.targetVolume >= 1.0E-5f;
        }
        return true;
    }
    
    /**
     * Calls flush on WebcamManager.engine when it is set.
     */
    public static void releaseSharedBank(final int dummy) {
        if (WebcamManager.engine != null) {
            WebcamManager.engine.flush((byte)(-34));
        }
    }
    
    public boolean isVolumeChanged(final int dummy) {
        return this.volumeChanged;
    }
    
    /**
     * Same gate and steps as pumpStream.
     */
    public void pumpStreamIfReady() {
        if (this.getState(188518316).level * 1202642189 >= 1202642189 * GcStrategy.strategy5.level && this.getState(188518316).level * 1202642189 < 1202642189 * GcStrategy.strategy8.level && this.hasAudibleSamples(-2010173755)) {
            synchronized (this) {
                this.output.pump();
                this.pumpChannels((byte)(-1));
            }
            Thread.yield();
        }
    }
    
    /**
     * Same count as getBufferedCount.
     */
    int getBufferedCountB() {
        if (this.attachedObject != null && this.attachedObject instanceof GameObjectHandle) {
            return ((GameObjectHandle)this.attachedObject).getSource(-938987324).getBufferedCount((byte)(-85));
        }
        return 0;
    }
    
    /**
     * Same copy as copyEffectData.
     */
    Buffer copyEffectDataA(final int chunk) {
        if (this.attachedObject != null && this.attachedObject instanceof GameObjectHandle) {
            final Buffer read = ((GameObjectHandle)this.attachedObject).getSource(622549665).getEntryC(chunk, 1042633584);
            final Buffer sub = new Buffer(512274307 * read.position, true);
            sub.putBuffer(read, 1555079220);
            return sub;
        }
        return null;
    }
    
    public boolean isVolumeChangedB() {
        return this.volumeChanged;
    }
    
    /**
     * Same as suspend.
     */
    void freeze() {
        this.paused = true;
    }
    
    /**
     * Same reset as clearAll.
     */
    void clear() {
        synchronized (this) {
            this.sampleData = null;
            this.soundId = 0;
            this.volume = 0.0f;
            this.mixGain = 0.0f;
            this.looping = false;
            this.repeatLimit = 0;
            this.rateScale = 1.0f;
            this.source = null;
            this.archiveChunkIndex = 0;
            this.chunkOffset = 0;
            if (null != this.pendingReads) {
                for (int i = 0; i < this.pendingReads.length; ++i) {
                    if (this.pendingReads[i] != null) {
                        this.pendingReads[i].release(1714374101);
                    }
                }
            }
            this.pendingReads = null;
            this.hasChunkIndex = false;
            this.activeChannelIndex = 0;
            this.loopStart = 0;
            this.loopEnd = 0;
            this.sampleRate = 0;
            this.sampleBits = 0;
            this.chunkCount = 0;
            this.chunkStarts = null;
            this.chunkSizes = null;
            this.chunkArchiveIds = null;
            this.dataOffset = 0;
            this.listenerArmed = false;
            this.output.reset();
            this.sourceReady = false;
            this.listener = null;
            this.attachedObject = null;
            this.sampleOffset = 0;
            this.bytesPending = 0;
            this.pendingSamples = 0;
            this.forceFinish = false;
            this.chunkIndex = 0;
            this.channelWriteIndex = 0;
            this.channelsReady = false;
            this.bytesRead = 0;
            this.setMasterVolumeD(-1.0f, -175784217);
            this.volumeChanged = false;
            this.targetVolume = 0.0f;
            this.fadeEnd = 0L;
            this.fadeStart = 0L;
            this.fadeFrom = 0.0f;
            this.effectChunkIndex = 0;
            this.loopsPlayed = 0;
        }
    }
    
    /**
     * Stores the driver, output, byte threshold and ring size, starts at strategy1, and registers
     * a TrackCallback as the output's listener. It then clears everything, which leaves
     * masterVolume at -1 and no data attached until attachSource.
     */
    public SoundTrack(final FlagState context, final int bufferThreshold, final int maxChannels, final AudioOutput output, final AudioDriver engine) {
        this.bytesRead = 0;
        this.targetVolume = 0.0f;
        this.fadeEnd = 0L;
        this.fadeStart = 0L;
        this.fadeFrom = 0.0f;
        this.effectChunkIndex = 0;
        this.loopsPlayed = 0;
        this.engine = engine;
        this.setState(GcStrategy.strategy1, (byte)1);
        this.bufferThreshold = -1914440109 * bufferThreshold;
        this.maxChannels = maxChannels * 357765985;
        this.output = output;
        this.activeChannelIndex = 0;
        this.sourceReady = false;
        this.output.setListener(new TrackCallback(this));
        this.clearAll(-604980009);
    }
    
    /**
     * Same steps as pumpChannels.
     */
    void pumpChannelsB() {
        if (null == this.pendingReads) {
            return;
        }
        int allEmpty = 1;
        final ViewMode2 mode = this.output.getMode();
        if (this.output.hasRoom()) {
            if (this.hasChunkIndex && this.hasChunkAt(-663328419 * this.effectChunkIndex, 1167762594)) {
                if (null == this.pendingReads[1044716799 * this.channelWriteIndex]) {
                    final Buffer chunk = this.copyEffectData(-663328419 * this.effectChunkIndex, -881239782);
                    if (null != chunk) {
                        this.pendingReads[this.channelWriteIndex * 1044716799] = new PendingRead(this, chunk, false);
                        final int frameSize = this.output.getFrameSize();
                        final int frames = this.output.toFrames(512274307 * this.pendingReads[1044716799 * this.channelWriteIndex].buffer.position / frameSize);
                        this.bytesPending += -195677105 * frames;
                        if (false == this.streamingDirect && this.looping && this.loopsPlayed * -2063357767 > 0) {
                            if (-684432721 * this.bytesPending < 1555288957 * this.loopStart) {
                                this.pendingReads[this.channelWriteIndex * 1044716799] = null;
                            }
                            else if (this.bytesPending * -684432721 >= this.loopStart * 1555288957 && this.bytesPending * -684432721 - frames < this.loopStart * 1555288957) {
                                this.pendingReads[this.channelWriteIndex * 1044716799].state = this.output.toBytes(frameSize * (this.loopStart * 1555288957 - (-684432721 * this.bytesPending - frames))) * 1052556969;
                            }
                        }
                        this.effectChunkIndex += 669856501;
                        if (!this.streamingDirect && this.looping && this.bytesPending * -684432721 >= 1074662837 * this.loopEnd && (this.loopsPlayed * -2063357767 < this.repeatLimit * 2017056479 || this.repeatLimit * 2017056479 < 0)) {
                            final int framesBeforeLoopEnd = frames - (this.bytesPending * -684432721 - this.loopEnd * 1074662837);
                            this.pendingReads[this.channelWriteIndex * 1044716799].cursor = this.output.toBytes(framesBeforeLoopEnd * frameSize) * -707193065;
                            this.effectChunkIndex = 0;
                            this.bytesPending = 0;
                            this.loopsPlayed -= 1812210295;
                        }
                        if (this.pendingReads[1044716799 * this.channelWriteIndex] != null) {
                            this.channelWriteIndex -= 680402177;
                            this.channelWriteIndex = 1044716799 * this.channelWriteIndex % this.pendingReads.length * -680402177;
                        }
                    }
                }
            }
            else if (!this.isSourceReady(-1397281823) || !this.hasChunkIndex) {
                final int available = this.output.getAvailable();
                final int bufferFrames = this.output.toFrames(this.bufferThreshold * -1002717733);
                if (!this.forceFinish && null == this.pendingReads[this.channelWriteIndex * 1044716799]) {
                    if (ViewMode2.EXHAUSTED != mode && available > 0) {
                        final Buffer chunk = this.getStreamBufferC(bufferFrames, -1054906610);
                        this.pendingReads[this.channelWriteIndex * 1044716799] = ((null != chunk) ? new PendingRead(this, chunk, false) : null);
                        final int chunkBytes = (this.pendingReads[1044716799 * this.channelWriteIndex] != null) ? (512274307 * this.pendingReads[1044716799 * this.channelWriteIndex].buffer.position) : 0;
                        final int frameSize = this.output.getFrameSize();
                        final int frames = this.output.toFrames(chunkBytes / frameSize);
                        this.pendingSamples += 993625879 * frames;
                        if (-707125081 * this.pendingSamples > this.bytesPending * -684432721) {
                            this.bytesPending += frames * -195677105;
                            final int remaining = available - frames;
                            if (false == this.streamingDirect && this.looping && this.loopsPlayed * -2063357767 > 0) {
                                if (-684432721 * this.bytesPending < 1555288957 * this.loopStart) {
                                    this.pendingReads[this.channelWriteIndex * 1044716799] = null;
                                }
                                else if (-684432721 * this.bytesPending >= this.loopStart * 1555288957 && this.bytesPending * -684432721 - frames < 1555288957 * this.loopStart) {
                                    this.pendingReads[1044716799 * this.channelWriteIndex].state = this.output.toBytes((1555288957 * this.loopStart - (this.bytesPending * -684432721 - frames)) * frameSize) * 1052556969;
                                }
                            }
                            if (this.pendingReads[1044716799 * this.channelWriteIndex] != null) {
                                if (this.hasChunkIndex && !this.hasChunkAt(-663328419 * this.effectChunkIndex, -725902917)) {
                                    this.copyEffectSample(this.pendingReads[1044716799 * this.channelWriteIndex].buffer, -559666099);
                                }
                                if (false == this.streamingDirect && this.looping && -684432721 * this.bytesPending >= this.loopEnd * 1074662837 && (-2063357767 * this.loopsPlayed <= 2017056479 * this.repeatLimit || this.repeatLimit * 2017056479 < 0)) {
                                    final int framesBeforeLoopEnd = frames - (-684432721 * this.bytesPending - this.loopEnd * 1074662837);
                                    this.pendingReads[this.channelWriteIndex * 1044716799].cursor = this.output.toBytes(frameSize * framesBeforeLoopEnd) * -707193065;
                                    this.effectChunkIndex = 0;
                                    this.loopsPlayed -= 1812210295;
                                    this.bytesPending = 0;
                                }
                                else {
                                    this.effectChunkIndex += 669856501;
                                }
                                this.channelWriteIndex -= 680402177;
                                this.channelWriteIndex = -680402177 * (1044716799 * this.channelWriteIndex % this.pendingReads.length);
                            }
                        }
                        else {
                            this.pendingReads[this.channelWriteIndex * 1044716799] = null;
                        }
                    }
                    else if (mode == ViewMode2.EXHAUSTED && this.looping && !this.streamingDirect && (-2063357767 * this.loopsPlayed < this.repeatLimit * 2017056479 || 2017056479 * this.repeatLimit < 0)) {
                        this.output.setVisible(true);
                    }
                }
            }
        }
        int filledCount = 0;
        for (int i = 0; i < this.pendingReads.length; ++i) {
            if (this.pendingReads[i] != null) {
                ++filledCount;
                allEmpty = 0;
            }
        }
        if (!this.channelsReady && this.getMasterVolume((short)(-2910)) >= 0.0f && (filledCount >= this.maxChannels * 407031969 || mode == ViewMode2.EXHAUSTED || ViewMode2.STOPPED == mode)) {
            this.channelsReady = true;
            this.setState(GcStrategy.strategy6, (byte)1);
        }
        if (this.output.hasRoom() && allEmpty != 0 && (this.isSourceReady(-1397281823) || this.forceFinish || ViewMode2.EXHAUSTED == mode) && (!this.looping || (false == this.streamingDirect && -2063357767 * this.loopsPlayed >= this.repeatLimit * 2017056479 && this.repeatLimit * 2017056479 >= 0))) {
            this.setState(GcStrategy.strategy7, (byte)1);
            this.listenerArmed = false;
            if (this.hasChunkIndex) {
                this.releaseSoundEffect((byte)(-109));
            }
        }
    }
    
    /**
     * Same step as updatePlayback.
     */
    void updateFadeC() {
        if (this.getState(188518316).level * 1202642189 < GcStrategy.strategy5.level * 1202642189) {
            return;
        }
        if (this.getState(188518316) == GcStrategy.CANCELLED) {
            this.handleFinished((byte)90);
            return;
        }
        this.updateChannels((byte)(-97));
        if (this.volume != this.targetVolume) {
            final long currentTime = SyncedClock.currentTimeMillisSyncedAlt(-2082000762);
            if (currentTime > this.fadeEnd * -1048101846334152769L) {
                this.volume = this.targetVolume;
            }
            else {
                // linear interpolation between fadeFrom and targetVolume over the fade window
                final float step = (this.targetVolume - this.fadeFrom) / (float)(this.fadeEnd * -1048101846334152769L - 5475800668442969869L * this.fadeStart);
                this.volume = this.fadeFrom + step * (currentTime - 5475800668442969869L * this.fadeStart);
                this.volume = Math.max(0.0f, Math.min(1.0f, this.volume));
            }
        }
        this.refreshVolume(1568883051);
        if (this.getState(188518316).level * 1202642189 < GcStrategy.strategy8.level * 1202642189) {
            this.fireListenerOnce(-2052541404);
        }
    }
    
    /**
     * Moves a track whose state is below strategy4 to strategy4, and throws if it is already
     * strategy4 or later; cancelSource and the standby methods need that state to have been
     * reached.
     */
    public void stopPlayback() {
        if (this.getState(188518316).level * 1202642189 < 1202642189 * GcStrategy.strategy4.level) {
            this.setState(GcStrategy.strategy4, (byte)1);
            return;
        }
        throw new RuntimeException("");
    }
    
    /**
     * Same step as updatePlayback.
     */
    void updatePlaybackB() {
        if (this.getState(188518316).level * 1202642189 < GcStrategy.strategy5.level * 1202642189) {
            return;
        }
        if (this.getState(188518316) == GcStrategy.CANCELLED) {
            this.handleFinished((byte)115);
            return;
        }
        this.updateChannels((byte)(-102));
        if (this.volume != this.targetVolume) {
            final long currentTime = SyncedClock.currentTimeMillisSyncedAlt(-2132885521);
            if (currentTime > this.fadeEnd * -1048101846334152769L) {
                this.volume = this.targetVolume;
            }
            else {
                // linear interpolation between fadeFrom and targetVolume over the fade window
                final float step = (this.targetVolume - this.fadeFrom) / (float)(this.fadeEnd * -1048101846334152769L - 5475800668442969869L * this.fadeStart);
                this.volume = this.fadeFrom + step * (currentTime - 5475800668442969869L * this.fadeStart);
                this.volume = Math.max(0.0f, Math.min(1.0f, this.volume));
            }
        }
        this.refreshVolume(1987484884);
        if (this.getState(188518316).level * 1202642189 < GcStrategy.strategy8.level * 1202642189) {
            this.fireListenerOnce(-1025103006);
        }
    }
    
    void unfreeze() {
        this.paused = false;
    }
    
    /**
     * True when the attached GameObjectHandle's CachedModel has block chunk. pumpChannels uses it
     * to choose replay over pulling, and to decide when to store pulled bytes.
     */
    boolean hasChunkAt(final int chunk, final int dummy) {
        return this.attachedObject != null && this.attachedObject instanceof GameObjectHandle && ((GameObjectHandle)this.attachedObject).getSource(1929014688).hasBlock(chunk, 1967710971);
    }
    
    /**
     * Offers the output its next input under the lock, one per call: a slice of sampleData for
     * in-memory data, otherwise the next archive range. It only does so while sourceReady is set
     * and the output is not STOPPED.
     */
    void updateChannels(final byte dummy) {
        synchronized (this) {
            final int bufferedCount = this.getBufferedCount((byte)(-39));
            // A chunk-indexed track whose cache already holds more blocks than effectChunkIndex
            // returns here while the output has room, leaving pumpChannels to replay those blocks.
            if (this.hasChunkIndex && bufferedCount > this.effectChunkIndex * -663328419 && this.output.hasRoom()) {
                return;
            }
            final ViewMode2 mode = this.output.getMode();
            if (this.sourceReady && ViewMode2.STOPPED != mode) {
                if (this.sampleData != null) {
                    // After the last chunk the output gets a null source and chunkIndex starts
                    // over at 0.
                    if (this.chunkIndex * 223516653 >= 651772509 * this.chunkCount) {
                        this.output.setSource(null);
                        this.chunkIndex = 0;
                    }
                    else {
                        if (this.chunkOffset * 1031098387 < this.dataOffset * -1239660413) {
                            this.chunkOffset = this.dataOffset * -1952869423;
                        }
                        // The slice starts at the chunk's table start plus bytesRead.
                        this.chunkOffset = (this.chunkStarts[this.chunkIndex * 223516653] + 1220206975 * this.bytesRead) * 865794587;
                        final int chunkSize = this.chunkSizes[this.chunkIndex * 223516653];
                        final int readSize = chunkSize;
                        // chunkEnd is the chunk's end when the read would run past it, otherwise
                        // chunkOffset plus readSize. bytesRead grows by readSize, unless the slice
                        // would pass the end of sampleData, in which case only the bytes left are
                        // counted.
                        final int chunkEnd = (1220206975 * this.bytesRead + readSize > chunkSize) ? (this.chunkStarts[this.chunkIndex * 223516653] + chunkSize) : (readSize + 1031098387 * this.chunkOffset);
                        this.bytesRead += ((readSize + this.chunkOffset * 1031098387 > this.sampleData.length) ? (this.sampleData.length - 1031098387 * this.chunkOffset) : readSize) * -951918977;
                        // The slice is copied into its own Buffer before it goes to the output,
                        // and sourceReady is then cleared so the next slice waits until it is set
                        // again.
                        final Buffer chunk = new Buffer(chunkEnd - this.chunkOffset * 1031098387, true);
                        if (this.sampleData == null) {
                            throw new RuntimeException("");
                        }
                        if (chunk.buffer == null) {
                            throw new RuntimeException("");
                        }
                        chunk.putBytes(this.sampleData, this.chunkOffset * 1031098387, chunkEnd - this.chunkOffset * 1031098387, 1694937072);
                        this.output.setSource(chunk);
                        this.setStreamReady(false, 1931717105);
                        // Once bytesRead covers the chunk size, chunkIndex is stepped and
                        // bytesRead is zeroed for the next chunk.
                        if (this.bytesRead * 1220206975 >= chunkSize) {
                            this.chunkIndex -= 335454747;
                            this.bytesRead = 0;
                        }
                    }
                }
                else if (null != this.source) {
                    // Archive path: after the last range, archiveChunkIndex wraps to 0 and the
                    // output gets a null source.
                    if (266387767 * this.archiveChunkIndex >= this.chunkCount * 651772509) {
                        this.archiveChunkIndex = 0;
                        this.output.setSource(null);
                    }
                    else {
                        final byte[] data = this.source.loadArchiveRange(this.chunkArchiveIds[this.archiveChunkIndex * 266387767], 219658123);
                        // A null range leaves every index unchanged, so the same range is
                        // requested again on a later call.
                        if (data != null) {
                            final Buffer chunk = new Buffer(data);
                            // The buffer's position is set to the data length, so the whole range
                            // counts as filled.
                            chunk.position = data.length * 1559713579;
                            this.output.setSource(chunk);
                            this.setStreamReady(false, 2062576503);
                            this.archiveChunkIndex += 1305789575;
                        }
                    }
                }
            }
        }
    }
}
