/*
 * Tracks playback of one animation sequence for a model and feeds the resulting pose to a
 * RenderBuffer. A sequence is chosen through applySequence, which the setSequence wrappers call,
 * and its definition comes from the shared Registry.cache; the advance methods then spend ticks on
 * a start delay and move playback on. Frame-based sequences step frameIndex through frameIds using
 * frameDurations, while skeletal ones step a single position through the AnimationSkeleton held by
 * fontCache. Before drawing, hasFrameData has primaryModel (plus secondaryModel when paired) or
 * fontCache prepare the frames the current state needs, and refreshState clears that prepared data
 * whenever the state moves or is replaced. Stored int fields are written with one constant
 * multiplier and read back with another, so new code must reuse the exact pair existing lines use
 * for that field.
 */
package com.allabex;

public class SequencePlayer {
    /**
     * When true, secondaryModel is prepared, reset and drawn alongside primaryModel; the
     * constructor and the copy methods only leave it true when secondaryModel exists, so code
     * guarded by paired may dereference secondaryModel.
     */
    boolean paired;
    /**
     * The shown code never compares playMode with 1: such a mode still wraps by loopOffset at the
     * end of the sequence, but unlike mode 0 it adds nothing to loopCount, so maxLoops is not
     * reached by counting.
     */
    public static final int MODE_ONCE = 1;
    /**
     * In the advance methods playMode 2 disables the wrap by loopOffset, so a sequence in this
     * mode finishes once it runs past its last frame or skeletal span.
     */
    public static final int MODE_LOOP = 2;
    /**
     * Set by the advance methods when maxLoops is reached or playback runs off the end with no
     * wrap; only applySequence and the reset methods clear it, advancing never does.
     */
    boolean finished = false;
    /**
     * Ticks spent inside the current frame for frame-based sequences, or the step reached within
     * the whole animation for skeletal ones; read as 1480537197 * position and written as value *
     * 1660220773.
     */
    int position;
    public static final int MODE_NONE = 0;
    /**
     * Completed passes through the looped tail, compared with sequence.maxLoops; the advance
     * methods add to it only while playMode is 0, and applySequence and the resets set it back to
     * zero.
     */
    int loopCount;
    /**
     * Index into both frameIds and frameDurations of the frame being shown; skeletal sequences
     * leave it alone and use position instead.
     */
    int frameIndex;
    /**
     * Frame the model layers prepare next to frameIndex in hasFrameData; it is recomputed from
     * frameIndex on every frame change and set to one fixed value whenever the derived index falls
     * outside frameIds.
     */
    int nextFrameIndex;
    /**
     * Ticks still to wait before playback moves; while it exceeds the ticks passed in, the advance
     * methods only shrink it and report no change.
     */
    int delay;
    /**
     * Current definition or null; applySequence only keeps definitions that have frameIds or are
     * skeletal, and most methods branch on which of the two it is.
     */
    SequenceDefinition sequence;
    /**
     * Read as -187139971 * playMode and compared with 0 and 2 in the advance methods; see the mode
     * constants above for what each value changes.
     */
    int playMode;
    /**
     * Only matters when loopOffset is -1: the frame after the last one then points to frame 0
     * instead of getting the fixed no-next-frame value.
     */
    boolean keepOnEnd;
    /**
     * Holds the prepared frame data (entries and frame numbers) for frameIds that the render
     * methods pass to the buffer.
     */
    ModelLayer primaryModel;
    /**
     * Second layer driven by secondaryFrameIds at the same frame and position as the primary; null
     * unless the constructor was asked for it.
     */
    ModelLayer secondaryModel;
    /**
     * Prepares and holds the AnimationSkeleton used by skeletal sequences; refreshState resets it
     * whenever the sequence is not frame-based, including when none is set.
     */
    FontCache fontCache;

    /**
     * Spends amount ticks and returns true when the shown frame changed or the definition wants
     * per-tick updates (flagTwo, or the static forceTween). Skeletal sequences are handed to
     * advanceFrames. Example: durations {4,6,5}, frame 0, position 3 and amount 5 give pos 8; 8
     * exceeds 4, so playback moves to frame 1 with pos 4, which fits inside 6, so position is
     * stored as 4 and the call returns true.
     */
    public final boolean advance(int amount) {
        // No sequence or zero ticks changes nothing, not even the delay.
        if (sequence == null || 0 == amount)
            return false;
        if (sequence.isSkeletal(1859526426))
            return advanceFrames(amount, (byte) 32);
        // The delay must run out before any frame moves; ticks left after it are applied in this
        // same call, and onFrameChanged fires for the current frame because applySequence held
        // that call back while a delay was pending.
        if (1611373279 * delay > 0) {
            if (1611373279 * delay > amount) {
                delay -= amount * -1508990689;
                return false;
            }
            amount -= 1611373279 * delay;
            delay = 0;
            onFrameChanged(sequence, frameIndex * 1357958491, 1873225103);
        }
        // pos is the tick offset inside the current frame after adding the new ticks.
        int pos = amount + 1480537197 * position;
        // Starting from the per-tick flags means the model layers get refreshed even when no frame
        // boundary is crossed.
        boolean changed = sequence.flagTwo | SequenceDefinition.forceTween;
        // Shortcut for large jumps in looping sequences: it walks the frames before the loop, then
        // folds pos by the tail length instead of stepping every cycle. Example: durations
        // {3,3,2,2} with loopOffset 2 give loopStart 2 and a tail total of 4; from frame 0 with
        // pos 105 the walk stops at frame 2 with pos 99, mode 0 adds 24 loops, and pos becomes 3
        // for the main loop below.
        if (pos > 100 && 2135516419 * sequence.loopOffset > 0) {
            // The repeating tail is the last loopOffset entries of frameIds.
            int loopStart = sequence.frameIds.length - 2135516419 * sequence.loopOffset;
            // Consumes whole frames one at a time until loopStart is reached or pos fits in the
            // current frame.
            while (1357958491 * frameIndex < loopStart && pos > sequence.frameDurations[frameIndex * 1357958491]) {
                pos -= sequence.frameDurations[frameIndex * 1357958491];
                frameIndex += 1952094931;
            }
            // Only once the index has reached the tail is pos reduced modulo total, the sum of the
            // tail's durations.
            if (frameIndex * 1357958491 >= loopStart) {
                int total = 0;
                for (int k = loopStart; k < sequence.frameIds.length; k++)
                    total += sequence.frameDurations[k];
                // Whole cycles skipped count toward maxLoops only in mode 0, by the same per-cycle
                // step the main loop uses on each wrap.
                if (-187139971 * playMode == 0)
                    loopCount += -713640083 * (pos / total);
                pos %= total;
            }
            // The fast path may have moved frameIndex, so the next frame is derived again before
            // the main loop.
            nextFrameIndex = -1304220333 + frameIndex * -1761832063;
            // Past the end, the next frame becomes frame 0 for a non-looping sequence with
            // keepOnEnd, otherwise it is shifted by loopOffset; a result still outside frameIds
            // gets the fixed no-next-frame value.
            if (1247125211 * nextFrameIndex >= sequence.frameIds.length) {
                if (-1 == sequence.loopOffset * 2135516419 && keepOnEnd)
                    nextFrameIndex = 0;
                else
                    nextFrameIndex -= -1319745799 * sequence.loopOffset;
                if (nextFrameIndex * 1247125211 < 0 || 1247125211 * nextFrameIndex >= sequence.frameIds.length)
                    nextFrameIndex = 1304220333;
            }
            // Taking the shortcut always counts as a change.
            changed = true;
        }
        // Main loop: while pos overruns the current frame's duration, move to the following frame
        // and take off the duration of the frame just completed.
        while (pos > sequence.frameDurations[1357958491 * frameIndex]) {
            changed = true;
            // frameIndex is incremented first, so the read index minus one selects the duration of
            // the frame that was just left.
            pos -= sequence.frameDurations[(frameIndex += 1952094931) * 1357958491 - 1];
            // Ran past the last frame: wrap by loopOffset unless loopOffset is -1 or playMode is
            // 2, and count one loop when playMode is 0.
            if (frameIndex * 1357958491 >= sequence.frameIds.length) {
                if (-1 != sequence.loopOffset * 2135516419 && 2 != playMode * -187139971) {
                    frameIndex -= -279965831 * sequence.loopOffset;
                    if (0 == playMode * -187139971)
                        loopCount -= 713640083;
                }
                // Stops stepping and marks the sequence finished once loopCount reaches maxLoops
                // or the index is still outside frameIds because no wrap was taken; the leftover
                // ticks stay in pos.
                if (109111909 * loopCount >= -613268379 * sequence.maxLoops || 1357958491 * frameIndex < 0 || 1357958491 * frameIndex >= sequence.frameIds.length) {
                    finished = true;
                    break;
                }
            }
            // Fires once for every frame entered, so a big jump notifies each frame passed, not
            // just the last.
            onFrameChanged(sequence, 1357958491 * frameIndex, 2027301829);
            // Recomputed after each step with the same end-of-sequence rules as the shortcut;
            // continue skips the reset when the shifted index lies inside frameIds.
            nextFrameIndex = frameIndex * -1761832063 - 1304220333;
            if (nextFrameIndex * 1247125211 >= sequence.frameIds.length) {
                if (-1 == sequence.loopOffset * 2135516419 && keepOnEnd)
                    nextFrameIndex = 0;
                else
                    nextFrameIndex -= sequence.loopOffset * -1319745799;
                if (1247125211 * nextFrameIndex >= 0 && 1247125211 * nextFrameIndex < sequence.frameIds.length)
                    continue;
                nextFrameIndex = 1304220333;
            }
        }
        // Keeps the leftover ticks as the offset inside the new current frame.
        position = pos * 1660220773;
        // The layers hold frames prepared for the old index, so they are reset whenever playback
        // moved or tweening is forced.
        if (changed)
            refreshState(-465784060);
        return changed;
    }

    /**
     * Takes over another player's sequence, delay, loop count, frame indices and position so both
     * show the same pose; playMode and keepOnEnd are not copied. paired stays true only when this
     * player owns a secondaryModel, and the layers are reset rather than copied, so the next
     * hasFrameData call prepares them afresh.
     */
    public final void copyFrom(SequencePlayer other, int unused) {
        sequence = other.sequence;
        this.finished = other.finished;
        paired = other.paired && secondaryModel != null;
        delay = other.delay * 1;
        loopCount = 1 * other.loopCount;
        frameIndex = other.frameIndex * 1;
        nextFrameIndex = 1 * other.nextFrameIndex;
        position = other.position * 1;
        refreshState(-620255071);
    }

    /**
     * True while a sequence is assigned, whether or not its frames are ready yet.
     */
    public final boolean hasSequence(byte unused) {
        return null != sequence;
    }

    /**
     * Blends two players' current poses into one buffer. Both must have their frame data ready,
     * otherwise nothing is drawn. The four branches cover every mix of frame-based and skeletal
     * sequences. Only s1's blend mask is used. The skeletal-with-skeletal branch uses only
     * s1.flagOne.
     */
    public static final void renderPair(RenderBuffer buffer, SequencePlayer ctx1, SequencePlayer ctx2) {
        if (!ctx1.hasFrameData((byte) 46) || !ctx2.hasFrameData((byte) 44))
            return;
        SequenceDefinition s1 = ctx1.sequence;
        SequenceDefinition s2 = ctx2.sequence;
        if (null != s1.frameIds) {
            if (s2.frameIds != null)
                buffer.blendFrames(ctx1.primaryModel.primaryEntry, -461399667 * ctx1.primaryModel.primaryFrame, ctx1.primaryModel.secondaryEntry, ctx1.primaryModel.secondIndex * 1744161875, 1480537197 * ctx1.position, s1.frameDurations[ctx1.frameIndex * 1357958491], ctx2.primaryModel.primaryEntry, -461399667 * ctx2.primaryModel.primaryFrame, ctx2.primaryModel.secondaryEntry, ctx2.primaryModel.secondIndex * 1744161875, 1480537197 * ctx2.position, s2.frameDurations[1357958491 * ctx2.frameIndex], null != s1.blendMask ? s1.blendMask.flags : null, s1.flagOne | s2.flagOne);
            else if (s2.isSkeletal(1814953962))
                buffer.blendFramesSkeletal(ctx1.primaryModel.primaryEntry, ctx1.primaryModel.primaryFrame * -461399667, ctx1.primaryModel.secondaryEntry, 1744161875 * ctx1.primaryModel.secondIndex, ctx1.position * 1480537197, s1.frameDurations[1357958491 * ctx1.frameIndex], ctx2.fontCache.entry, ctx2.position * 1480537197, s1.blendMask != null ? s1.blendMask.flags : null, s1.flagOne | s2.flagOne);
        } else if (s1.isSkeletal(1524662205)) {
            if (null != s2.frameIds)
                buffer.blendSkeletalFrames(ctx1.fontCache.entry, ctx1.position * 1480537197, ctx2.primaryModel.primaryEntry, ctx2.primaryModel.primaryFrame * -461399667, ctx2.primaryModel.secondaryEntry, 1744161875 * ctx2.primaryModel.secondIndex, ctx2.position * 1480537197, s2.frameDurations[ctx2.frameIndex * 1357958491], null != s1.blendMask ? s1.blendMask.flags : null, s1.flagOne | s2.flagOne);
            else if (s2.isSkeletal(1109456517))
                buffer.blendSkeletal(ctx1.fontCache.entry, ctx1.position * 1480537197, ctx2.fontCache.entry, ctx2.position * 1480537197, s1.blendMask != null ? s1.blendMask.flags : null, s1.flagOne);
        }
    }

    /**
     * Starts sequenceId with no delay, mode 0 and keepOnEnd false; naturalStart picks a random
     * starting point instead of the beginning.
     */
    public final void setSequence(int sequenceId, boolean naturalStart) {
        setSequenceFull(sequenceId, 0, 0, naturalStart, 881214146);
    }

    /**
     * Starts sequenceId from its beginning with no delay, mode 0 and keepOnEnd false.
     */
    public final void setSequenceDefault(int sequenceId, byte unused) {
        setSequenceFull(sequenceId, 0, 0, false, 846917580);
    }

    /**
     * Starts sequenceId from its beginning after delayValue ticks; the first frame hook waits
     * until the delay is used up.
     */
    public final void setSequenceDelay(int sequenceId, int delayValue, byte unused) {
        setSequenceFull(sequenceId, delayValue, 0, false, 1979536654);
    }

    /**
     * Same effect as setSequence: no delay, mode 0, keepOnEnd false.
     */
    public final void setSequenceFlag(int sequenceId, boolean naturalStart, int unused) {
        setSequenceFull(sequenceId, 0, 0, naturalStart, 1388214841);
    }

    /**
     * The only difference from setSequence is that keepOnEnd is passed through, which affects the
     * next frame after the last one of a non-looping sequence.
     */
    public final void setSequenceFlags(int sequenceId, boolean naturalStart, boolean keepOnEnd, int unused) {
        applySequence(sequenceId, 0, 0, naturalStart, keepOnEnd, 44776758);
    }

    /**
     * The common path for most setters; keepOnEnd is always false through here.
     */
    public final void setSequenceFull(int sequenceId, int delayValue, int mode, boolean naturalStart, int unused) {
        applySequence(sequenceId, delayValue, mode, naturalStart, false, 44776758);
    }

    /**
     * Switches to sequenceId and rewinds. Asking for the id already playing does nothing, so
     * calling this every tick does not restart it; use a reset method for that. -1 clears the
     * sequence. A definition that can't be found, or has neither frameIds nor a skeletal form,
     * leaves no sequence and returns before refreshState.
     */
    final void applySequence(int sequenceId, int delayValue, int mode, boolean naturalStart, boolean keepOnEnd, int unused) {
        if (sequenceId != getSequenceId(1538520123)) {
            if (-1 != sequenceId) {
                if (sequence == null || sequence.id * -773124345 != sequenceId) {
                    // Definitions come from the shared Registry.cache, so setCache must have run
                    // before a sequence is set.
                    sequence = (SequenceDefinition) Registry.cache.getEntry(sequenceId, (byte) 96);
                    if (null == sequence || sequence.frameIds == null && !sequence.isSkeletal(1683064682)) {
                        sequence = null;
                        return;
                    }
                } else if (-855701239 * sequence.offsetY == 0)
                    return;
                // Each field that drives advancing is reset here so nothing carries over from the
                // previous sequence.
                loopCount = 0;
                delay = delayValue * -1508990689;
                playMode = mode * 545177813;
                this.keepOnEnd = keepOnEnd;
                if (!sequence.isSkeletal(529152341)) {
                    // naturalStart spreads players out: a random frame, then a random offset below
                    // that frame's duration. Example: 4 frames and a first draw of 0.6 give frame
                    // 2; a duration of 5 and a second draw of 0.5 give position 2.
                    if (naturalStart) {
                        frameIndex = (int) (Math.random() * sequence.frameIds.length) * 1952094931;
                        position = (int) (Math.random() * sequence.frameDurations[1357958491 * frameIndex]) * 1660220773;
                    } else {
                        frameIndex = 0;
                        position = 0;
                    }
                    // Derived from frameIndex; if that falls outside frameIds, as it can for the
                    // last frame, the fixed no-next-frame value is used.
                    nextFrameIndex = -1761832063 * frameIndex - 1304220333;
                    if (1247125211 * nextFrameIndex < 0 || 1247125211 * nextFrameIndex >= sequence.frameIds.length)
                        nextFrameIndex = 1304220333;
                    // With a delay pending, the first onFrameChanged is left to the advance method
                    // that uses the delay up.
                    if (0 == 1611373279 * delay)
                        onFrameChanged(sequence, frameIndex * 1357958491, 1340736607);
                } else {
                    // For skeletal sequences only position matters; naturalStart writes a separate
                    // starting value instead of 0, and advanceFrames replaces any position it
                    // reads as negative with a random step.
                    if (naturalStart)
                        position = -1660220773;
                    else
                        position = 0;
                    // Skeletal sequences notify at once, even when a delay is pending.
                    notifyFrame(sequence, position * 1480537197, (byte) 26);
                }
                this.finished = false;
            } else
                sequence = null;
            // Runs for both a new sequence and a clear, so frames prepared for the old state are
            // dropped.
            refreshState(-995920945);
        }
    }

    /**
     * True while ticks of start delay remain.
     */
    public final boolean isDelayed(int unused) {
        return 0 != 1611373279 * delay;
    }

    /**
     * Called when a frame becomes current; empty here so subclasses can override it. frame is a
     * frame index from the frame-based paths and a position from notifyFrame on the skeletal
     * paths.
     */
    void onFrameChanged(SequenceDefinition definition, int frame, int unused) {
    }

    /**
     * The advance methods count this value down before playback moves.
     */
    public final void setDelay(int delayValue, byte unused) {
        delay = delayValue * -1508990689;
    }

    /**
     * Advances a skeletal sequence one position step per tick using the AnimationSkeleton in
     * fontCache, and returns true when any ticks remain after the delay even if nothing visible
     * changed. Example: delay 3 with ticks 5 clears the delay, takes 2 steps and returns true;
     * delay 5 with ticks 3 leaves a delay of 2 and returns false.
     */
    boolean advanceFrames(int ticks, byte unused) {
        int steps = 0;
        AnimationSkeleton animation = fontCache.entry;
        // With no animation prepared yet, nothing moves and the delay is left as it was.
        if (animation == null)
            return false;
        // A negative position asks for a random start: getOriginX plus a random fraction of
        // getSpan.
        if (1480537197 * position < 0) {
            position = (animation.getOriginX((byte) 83) + (int) (Math.random() * animation.getSpan((short) 30539))) * 1660220773;
        }
        int delayCount = getPendingDelayValue(1586407089);
        if (delayCount > 0) {
            if (delayCount > ticks) {
                setDelay(delayCount - ticks, (byte) -91);
                return false;
            }
            ticks -= delayCount;
            setDelay(0, (byte) 72);
        }
        // Computed after the delay is spent, so ticks fully absorbed by the delay report no
        // change.
        boolean anyAdvanced = 0 != ticks;
        // Each step reports the position it leaves, then moves forward by one; the loop variable
        // only counts ticks and hides the frameIndex field inside the loop.
        for (int frameIndex = 0; frameIndex < ticks; frameIndex++) {
            notifyFrame(sequence, position * 1480537197, (byte) 10);
            position += 1660220773;
            // Reaching getOriginYD ends a pass. Looping sequences restart at getSpan minus
            // loopOffset and count a loop in mode 0, becoming finished once loopCount reaches
            // maxLoops; with no loop or in mode 2 the sequence is finished at once.
            if (1480537197 * position >= animation.getOriginYD(445087748)) {
                if (sequence.loopOffset * 2135516419 != -1
                        && playMode * -187139971 != 2) {
                    position = 1660220773 * (animation.getSpan((short) 31636)
                            - 2135516419 * sequence.loopOffset);
                    if (0 == -187139971 * playMode)
                        loopCount -= 713640083;
                    if (109111909 * loopCount >= -613268379
                            * sequence.maxLoops)
                        finished = true;
                } else
                    finished = true;
            }
        }
        return anyAdvanced;
    }

    /**
     * Draws the current pose with tint. Frame-based sequences pass the prepared entries and frame
     * numbers plus position and the current frame's duration to applyFrames; skeletal ones pass
     * the fontCache animation and position to drawSingleAnim. Nothing is drawn until hasFrameData
     * reports the data ready.
     */
    public final void renderModel(RenderBuffer buffer, int tint, int unused) {
        if (sequence == null)
            return;
        if (null != sequence.frameIds) {
            // hasFrameData both prepares and checks, so a not-yet-ready frame is simply skipped
            // this call and retried on the next one.
            if (hasFrameData((byte) -12)) {
                buffer.applyFrames(this.primaryModel.primaryEntry, -461399667 * this.primaryModel.primaryFrame, this.primaryModel.secondaryEntry, this.primaryModel.secondIndex * 1744161875, 1480537197 * position, sequence.frameDurations[frameIndex * 1357958491], tint, sequence.flagOne);
                // The second layer is drawn only when paired, the sequence has secondaryFrameIds,
                // and the layer reports loaded; its own prepare result is never checked elsewhere.
                if (paired && sequence.secondaryFrameIds != null && this.secondaryModel.loaded)
                    buffer.applyFrames(this.secondaryModel.primaryEntry, -461399667 * this.secondaryModel.primaryFrame, this.secondaryModel.secondaryEntry, 1744161875 * this.secondaryModel.secondIndex, 1480537197 * position, sequence.frameDurations[1357958491 * frameIndex], tint, sequence.flagOne);
            }
        } else if (sequence.isSkeletal(468582627)) {
            if (hasFrameData((byte) 59))
                buffer.drawSingleAnim(fontCache.entry, 1480537197 * position, tint, sequence.flagOne);
        }
    }

    /**
     * Frame-based only: passes widthLimit and heightLimit to applyFramesRange with no tint, and
     * skeletal sequences draw nothing. sequence is read without a null check, so one must be set.
     */
    public final void renderSplit(RenderBuffer buffer, int widthLimit, int heightLimit, byte unused) {
        if (sequence.frameIds != null) {
            if (hasFrameData((byte) -47)) {
                buffer.applyFramesRange(this.primaryModel.primaryEntry, -461399667 * this.primaryModel.primaryFrame, this.primaryModel.secondaryEntry, this.primaryModel.secondIndex * 1744161875, position * 1480537197, sequence.frameDurations[frameIndex * 1357958491], widthLimit, heightLimit, sequence.flagOne, null);
                if (paired && null != sequence.secondaryFrameIds && this.secondaryModel.loaded)
                    buffer.applyFramesRange(this.secondaryModel.primaryEntry, -461399667 * this.secondaryModel.primaryFrame, this.secondaryModel.secondaryEntry, this.secondaryModel.secondIndex * 1744161875, 1480537197 * position, sequence.frameDurations[frameIndex * 1357958491], widthLimit, heightLimit, sequence.flagOne, null);
            }
        }
    }

    /**
     * Runs the same delay, shortcut and frame loop as advance, with the same return value and side
     * effects.
     */
    public final boolean advanceAndWrap(int ticks) {
        if (sequence == null || 0 == ticks)
            return false;
        if (sequence.isSkeletal(-502024748))
            return advanceFrames(ticks, (byte) 108);
        if (1611373279 * delay > 0) {
            if (1611373279 * delay > ticks) {
                delay -= ticks * -1508990689;
                return false;
            }
            ticks -= 1611373279 * delay;
            delay = 0;
            onFrameChanged(sequence, frameIndex * 1357958491, 160100704);
        }
        // Ticks carried over from the delay are added on top of the offset already spent in the
        // current frame.
        int pos = ticks + 1480537197 * position;
        boolean changed = sequence.flagTwo | SequenceDefinition.forceTween;
        if (pos > 100 && 2135516419 * sequence.loopOffset > 0) {
            int loopStart = sequence.frameIds.length - 2135516419 * sequence.loopOffset;
            while (1357958491 * frameIndex < loopStart && pos > sequence.frameDurations[frameIndex * 1357958491]) {
                pos -= sequence.frameDurations[frameIndex * 1357958491];
                frameIndex += 1952094931;
            }
            if (frameIndex * 1357958491 >= loopStart) {
                int total = 0;
                for (int k = loopStart; k < sequence.frameIds.length; k++)
                    total += sequence.frameDurations[k];
                if (-187139971 * playMode == 0)
                    loopCount += -713640083 * (pos / total);
                pos %= total;
            }
            nextFrameIndex = -1304220333 + frameIndex * -1761832063;
            if (1247125211 * nextFrameIndex >= sequence.frameIds.length) {
                if (-1 == sequence.loopOffset * 2135516419 && keepOnEnd)
                    nextFrameIndex = 0;
                else
                    nextFrameIndex -= -1319745799 * sequence.loopOffset;
                if (nextFrameIndex * 1247125211 < 0 || 1247125211 * nextFrameIndex >= sequence.frameIds.length)
                    nextFrameIndex = 1304220333;
            }
            changed = true;
        }
        // Stops as soon as pos fits in the current frame; if pos equals the duration the frame
        // does not change yet.
        while (pos > sequence.frameDurations[1357958491 * frameIndex]) {
            changed = true;
            pos -= sequence.frameDurations[(frameIndex += 1952094931) * 1357958491 - 1];
            if (frameIndex * 1357958491 >= sequence.frameIds.length) {
                if (-1 != sequence.loopOffset * 2135516419 && 2 != playMode * -187139971) {
                    frameIndex -= -279965831 * sequence.loopOffset;
                    if (0 == playMode * -187139971)
                        loopCount -= 713640083;
                }
                if (109111909 * loopCount >= -613268379 * sequence.maxLoops || 1357958491 * frameIndex < 0 || 1357958491 * frameIndex >= sequence.frameIds.length) {
                    finished = true;
                    break;
                }
            }
            // Each frame passed during a large jump gets its own notification.
            onFrameChanged(sequence, 1357958491 * frameIndex, 950986850);
            nextFrameIndex = frameIndex * -1761832063 - 1304220333;
            if (nextFrameIndex * 1247125211 >= sequence.frameIds.length) {
                if (-1 == sequence.loopOffset * 2135516419 && keepOnEnd)
                    nextFrameIndex = 0;
                else
                    nextFrameIndex -= sequence.loopOffset * -1319745799;
                if (1247125211 * nextFrameIndex >= 0 && 1247125211 * nextFrameIndex < sequence.frameIds.length)
                    continue;
                nextFrameIndex = 1304220333;
            }
        }
        // Only the offset inside the final frame is kept.
        position = pos * 1660220773;
        if (changed)
            refreshState(-639631686);
        return changed;
    }

    /**
     * Restarts the count compared with maxLoops without moving playback or clearing finished.
     */
    public final void resetLoopCount(byte unused) {
        loopCount = 0;
    }

    /**
     * Returns the current definition, or null when nothing plays.
     */
    public final SequenceDefinition getSequence() {
        return sequence;
    }

    /**
     * Rewinds the current sequence to its start with no delay.
     */
    public final void resetSequence(int unused) {
        resetSequenceInternal(0, 1777601744);
    }

    /**
     * Rewinds the current sequence with delayValue ticks of delay and a fresh loop count.
     * Frame-based sequences go back to frame 0, notify the hook and reset the model layers;
     * skeletal ones use resetPosition. sequence is dereferenced first, so one must be set.
     */
    public final void resetSequenceInternal(int delayValue, int unused) {
        if (!sequence.isSkeletal(-593235664)) {
            frameIndex = 0;
            // For several frames this matches what applySequence derives for frame 0; a single
            // frame gets the same fixed no-next-frame value the advance methods use.
            nextFrameIndex = (sequence.frameIds.length > 1 ? 1 : -1) * -1304220333;
            position = 0;
            this.finished = false;
            delay = -1508990689 * delayValue;
            loopCount = 0;
            // The hook fires for frame 0 and the layers drop frames prepared for the old index.
            if (((sequence != null ? 1 : 0)
                    & (null != sequence.frameIds ? 1 : 0)) != 0) {
                onFrameChanged(sequence, 1357958491 * frameIndex, 1072600745);
                refreshState(-199327087);
            }
        } else
            resetPosition(delayValue, 1905943688);
    }

    /**
     * Skeletal rewind: clears finished and the loop count, sets the delay and position 0, then
     * notifies for that position; unlike the frame-based rewind it does not reset fontCache.
     */
    final void resetPosition(int delayValue, int unused) {
        this.finished = false;
        delay = -1508990689 * delayValue;
        loopCount = 0;
        position = 0;
        if (sequence != null)
            notifyFrame(sequence, 1480537197 * position, (byte) 102);
    }

    /**
     * -1 means no sequence, the same value applySequence takes as a request to clear.
     */
    public final int getSequenceId(int unused) {
        return sequence != null ? -773124345 * sequence.id : -1;
    }

    /**
     * Rewinds the current sequence with delayValue ticks of delay, by the same steps as
     * resetSequenceInternal.
     */
    public final void restartSequence(int delayValue) {
        if (!sequence.isSkeletal(-531021200)) {
            frameIndex = 0;
            nextFrameIndex = (sequence.frameIds.length > 1 ? 1 : -1) * -1304220333;
            position = 0;
            this.finished = false;
            delay = -1508990689 * delayValue;
            loopCount = 0;
            if (((sequence != null ? 1 : 0)
                    & (null != sequence.frameIds ? 1 : 0)) != 0) {
                onFrameChanged(sequence, 1357958491 * frameIndex, 1691474208);
                refreshState(-1402272144);
            }
        } else
            resetPosition(delayValue, -10866973);
    }

    /**
     * Predicts, without changing state, whether advancing by ticks would leave the current frame:
     * the delay is taken off ticks first, and flagTwo forces true. Example: delay 2 and ticks 5
     * leave 3; position 4 in a frame lasting 6 gives 7, above 6, so true. It reads frameDurations,
     * so it expects a frame-based sequence.
     */
    public final boolean canAdvance(int ticks, byte unused) {
        int overflow;
        // Returns false when there's no sequence or the delay absorbs every tick.
        if (((sequence == null ? 1 : 0)
                | ((overflow = ticks - 1611373279 * delay) <= 0 ? 1 : 0))
                != 0)
            return false;
        return sequence.flagTwo | 1480537197 * position + overflow > sequence.frameDurations[1357958491 * frameIndex];
    }

    /**
     * Skeletal stepping with the same random start, delay handling and end-of-pass rules as
     * advanceFrames.
     */
    boolean advanceRandomFrames(int ticks) {
        int steps = 0;
        AnimationSkeleton animation = fontCache.entry;
        if (animation == null)
            return false;
        if (1480537197 * position < 0) {
            position = (animation.getOriginX((byte) 118) + (int) (Math.random() * animation.getSpan((short) 27361))) * 1660220773;
        }
        int delayCount = getPendingDelayValue(-1076246483);
        if (delayCount > 0) {
            if (delayCount > ticks) {
                setDelay(delayCount - ticks, (byte) 62);
                return false;
            }
            ticks -= delayCount;
            setDelay(0, (byte) 45);
        }
        boolean anyAdvanced = 0 != ticks;
        for (int frameIndex = 0; frameIndex < ticks; frameIndex++) {
            notifyFrame(sequence, position * 1480537197, (byte) 32);
            position += 1660220773;
            if (1480537197 * position >= animation.getOriginYD(445087748)) {
                if (sequence.loopOffset * 2135516419 != -1 && playMode * -187139971 != 2) {
                    position = 1660220773 * (animation.getSpan((short) 25551) - 2135516419 * sequence.loopOffset);
                    if (0 == -187139971 * playMode)
                        loopCount -= 713640083;
                    if (109111909 * loopCount >= -613268379 * sequence.maxLoops)
                        this.finished = true;
                } else
                    this.finished = true;
            }
        }
        return anyAdvanced;
    }

    /**
     * Carries skeletal position notifications into onFrameChanged.
     */
    void notifyFrame(SequenceDefinition sequence, int frameShort, byte unused) {
        onFrameChanged(sequence, frameShort, 401517719);
    }

    /**
     * Asks the layers to prepare what the current state needs and reports whether the primary data
     * is ready. Frame-based sequences prepare frameIndex and nextFrameIndex from frameIds; the
     * secondary layer prepares secondaryFrameIds only after the primary succeeds. Skeletal
     * sequences use fontCache. With no sequence, false.
     */
    final boolean hasFrameData(byte unused) {
        if (sequence != null) {
            boolean found = false;
            if (!sequence.isSkeletal(1596092565)) {
                found = primaryModel.prepare(Registry.cache, sequence,
                        1357958491 * frameIndex,
                        1247125211 * nextFrameIndex, sequence.frameIds,
                        (byte) 119);
                // The secondary layer's result does not affect the return value; the render
                // methods check secondaryModel.loaded on their own.
                if (found && paired && null != sequence.secondaryFrameIds)
                    secondaryModel.prepare(Registry.cache, sequence,
                            1357958491 * frameIndex,
                            1247125211 * nextFrameIndex, sequence.secondaryFrameIds,
                            (byte) 101);
            } else
                found = fontCache.prepare(Registry.cache, sequence, (byte) 4);
            return found;
        }
        return false;
    }

    /**
     * Same switching steps as applySequence: same id does nothing, -1 clears, a failed lookup
     * clears without refreshState, and a new sequence rewinds with the given delay, mode and
     * keepOnEnd.
     */
    final void applySequenceAlt(int sequenceId, int delayValue, int mode, boolean naturalStart, boolean keepOnEnd) {
        if (sequenceId != getSequenceId(-322986971)) {
            if (-1 != sequenceId) {
                if (sequence == null || sequence.id * -773124345 != sequenceId) {
                    sequence = (SequenceDefinition) Registry.cache.getEntry(sequenceId, (byte) 88);
                    if (null == sequence || sequence.frameIds == null && !sequence.isSkeletal(884893082)) {
                        sequence = null;
                        return;
                    }
                } else if (-855701239 * sequence.offsetY == 0)
                    return;
                loopCount = 0;
                delay = delayValue * -1508990689;
                playMode = mode * 545177813;
                this.keepOnEnd = keepOnEnd;
                if (!sequence.isSkeletal(615728998)) {
                    if (naturalStart) {
                        frameIndex = (int) (Math.random() * sequence.frameIds.length) * 1952094931;
                        position = (int) (Math.random() * sequence.frameDurations[1357958491 * frameIndex]) * 1660220773;
                    } else {
                        frameIndex = 0;
                        position = 0;
                    }
                    nextFrameIndex = -1761832063 * frameIndex - 1304220333;
                    if (1247125211 * nextFrameIndex < 0 || 1247125211 * nextFrameIndex >= sequence.frameIds.length)
                        nextFrameIndex = 1304220333;
                    // With a delay set, the first frame hook is left to the advance method that
                    // uses it up.
                    if (0 == 1611373279 * delay)
                        onFrameChanged(sequence, frameIndex * 1357958491, 780331898);
                } else {
                    if (naturalStart)
                        position = -1660220773;
                    else
                        position = 0;
                    notifyFrame(sequence, position * 1480537197, (byte) 97);
                }
                this.finished = false;
            } else
                sequence = null;
            refreshState(-6904171);
        }
    }

    /**
     * Empty hook for subclasses.
     */
    void onSequenceStart(SequenceDefinition definition, int frame) {
    }

    /**
     * Empty hook for subclasses.
     */
    void onSequenceEnd(SequenceDefinition definition, int frame) {
    }

    /**
     * Skeletal-style rewind: clears finished and the loop count, sets the delay and position 0,
     * and notifies for that position.
     */
    final void resetDelayed(int delayValue) {
        this.finished = false;
        delay = -1508990689 * delayValue;
        loopCount = 0;
        position = 0;
        if (sequence != null)
            notifyFrame(sequence, 1480537197 * position, (byte) 49);
    }

    /**
     * Copies the same fields as copyFrom, under the same paired rule, then resets the layers.
     */
    public final void copyStateFrom(SequencePlayer ctx) {
        sequence = ctx.sequence;
        this.finished = ctx.finished;
        paired = ctx.paired && secondaryModel != null;
        delay = ctx.delay * 1;
        loopCount = 1 * ctx.loopCount;
        frameIndex = ctx.frameIndex * 1;
        nextFrameIndex = 1 * ctx.nextFrameIndex;
        position = ctx.position * 1;
        refreshState(-1771224780);
    }

    /**
     * Copies the same fields as copyFrom, under the same paired rule, then resets the layers.
     */
    public final void copyStateFromOther(SequencePlayer ctx) {
        sequence = ctx.sequence;
        this.finished = ctx.finished;
        paired = ctx.paired && secondaryModel != null;
        delay = ctx.delay * 1;
        loopCount = 1 * ctx.loopCount;
        frameIndex = ctx.frameIndex * 1;
        nextFrameIndex = 1 * ctx.nextFrameIndex;
        position = ctx.position * 1;
        refreshState(73084181);
    }

    /**
     * Starts sequenceId with no delay and mode 0; naturalStart gives a random starting point.
     */
    public final void setSequenceQuiet(int sequenceId, boolean naturalStart) {
        setSequenceFull(sequenceId, 0, 0, naturalStart, 1542974576);
    }

    /**
     * Applies only each layer's base frame, with no position, duration or tint; skeletal sequences
     * draw nothing, and sequence must be set.
     */
    public final void renderOverlay(RenderBuffer buffer, int tint) {
        if (null != sequence.frameIds) {
            if (hasFrameData((byte) 73)) {
                buffer.applyBaseFrame(this.primaryModel.primaryEntry, -461399667 * this.primaryModel.primaryFrame);
                if (paired && sequence.secondaryFrameIds != null && this.secondaryModel.loaded)
                    buffer.applyBaseFrame(this.secondaryModel.primaryEntry, this.secondaryModel.primaryFrame * -461399667);
            }
        }
    }

    /**
     * Draws the current pose the same way as renderModel.
     */
    public final void renderAll(RenderBuffer buffer, int tint) {
        if (sequence == null)
            return;
        if (null != sequence.frameIds) {
            if (hasFrameData((byte) -106)) {
                buffer.applyFrames(this.primaryModel.primaryEntry, -461399667 * this.primaryModel.primaryFrame, this.primaryModel.secondaryEntry, this.primaryModel.secondIndex * 1744161875, 1480537197 * position, sequence.frameDurations[frameIndex * 1357958491], tint, sequence.flagOne);
                if (paired && sequence.secondaryFrameIds != null && this.secondaryModel.loaded)
                    buffer.applyFrames(this.secondaryModel.primaryEntry, -461399667 * this.secondaryModel.primaryFrame, this.secondaryModel.secondaryEntry, 1744161875 * this.secondaryModel.secondIndex, 1480537197 * position, sequence.frameDurations[1357958491 * frameIndex], tint, sequence.flagOne);
            }
        } else if (sequence.isSkeletal(-655257680)) {
            if (hasFrameData((byte) 62))
                buffer.drawSingleAnim(fontCache.entry, 1480537197 * position, tint, sequence.flagOne);
        }
    }

    /**
     * Returns the current definition, or null when nothing plays.
     */
    public final SequenceDefinition getSequenceDefinition() {
        return sequence;
    }

    /**
     * Installs the definition cache shared by every player; applySequence and hasFrameData read
     * it, so this must come first.
     */
    public static void setCache(DefinitionCache3_Sub2 loader) {
        Registry.cache = loader;
    }

    /**
     * Starts sequenceId with no delay and mode 0, passing keepOnEnd through.
     */
    public final void setSequenceKeepProgress(int sequenceId, boolean naturalStart, boolean keepOnEnd) {
        applySequence(sequenceId, 0, 0, naturalStart, keepOnEnd, 44776758);
    }

    /**
     * True while a sequence is assigned.
     */
    public final boolean isActive() {
        return null != sequence;
    }

    /**
     * Starts sequenceId from its beginning after delayValue ticks.
     */
    public final void setSequenceWithDelay(int sequenceId, int delayValue) {
        setSequenceFull(sequenceId, delayValue, 0, false, 2127365899);
    }

    /**
     * Clears finished and the loop count, sets the delay and position 0, and notifies for that
     * position; frameIndex is left as it is.
     */
    final void resetPositionOnly(int delayValue) {
        this.finished = false;
        delay = -1508990689 * delayValue;
        loopCount = 0;
        position = 0;
        if (sequence != null)
            notifyFrame(sequence, 1480537197 * position, (byte) 75);
    }

    /**
     * Same delay, shortcut and frame loop as advance, returning true when the frame moved or
     * per-tick updates are forced.
     */
    public final boolean advanceWithFlag(int ticks, int unused) {
        if (sequence == null || 0 == ticks)
            return false;
        if (sequence.isSkeletal(-863207242))
            return advanceFrames(ticks, (byte) 35);
        if (1611373279 * delay > 0) {
            if (1611373279 * delay > ticks) {
                delay -= ticks * -1508990689;
                return false;
            }
            ticks -= 1611373279 * delay;
            delay = 0;
            onFrameChanged(sequence, frameIndex * 1357958491, 1499532735);
        }
        // The shortcut below only kicks in above 100 ticks of offset, so small steps always take
        // the frame-by-frame loop.
        int pos = ticks + 1480537197 * position;
        boolean changed = sequence.flagTwo | SequenceDefinition.forceTween;
        if (pos > 100 && 2135516419 * sequence.loopOffset > 0) {
            int loopStart = sequence.frameIds.length - 2135516419 * sequence.loopOffset;
            while (1357958491 * frameIndex < loopStart && pos > sequence.frameDurations[frameIndex * 1357958491]) {
                pos -= sequence.frameDurations[frameIndex * 1357958491];
                frameIndex += 1952094931;
            }
            if (frameIndex * 1357958491 >= loopStart) {
                int total = 0;
                for (int k = loopStart; k < sequence.frameIds.length; k++)
                    total += sequence.frameDurations[k];
                if (-187139971 * playMode == 0)
                    loopCount += -713640083 * (pos / total);
                pos %= total;
            }
            nextFrameIndex = -1304220333 + frameIndex * -1761832063;
            if (1247125211 * nextFrameIndex >= sequence.frameIds.length) {
                if (-1 == sequence.loopOffset * 2135516419 && keepOnEnd)
                    nextFrameIndex = 0;
                else
                    nextFrameIndex -= -1319745799 * sequence.loopOffset;
                if (nextFrameIndex * 1247125211 < 0 || 1247125211 * nextFrameIndex >= sequence.frameIds.length)
                    nextFrameIndex = 1304220333;
            }
            changed = true;
        }
        while (pos > sequence.frameDurations[1357958491 * frameIndex]) {
            changed = true;
            pos -= sequence.frameDurations[(frameIndex += 1952094931) * 1357958491 - 1];
            if (frameIndex * 1357958491 >= sequence.frameIds.length) {
                if (-1 != sequence.loopOffset * 2135516419 && 2 != playMode * -187139971) {
                    frameIndex -= -279965831 * sequence.loopOffset;
                    if (0 == playMode * -187139971)
                        loopCount -= 713640083;
                }
                // Reaching maxLoops or having no valid wrap ends the sequence; finished stays set
                // until a rewind or a new sequence.
                if (109111909 * loopCount >= -613268379 * sequence.maxLoops || 1357958491 * frameIndex < 0 || 1357958491 * frameIndex >= sequence.frameIds.length) {
                    this.finished = true;
                    break;
                }
            }
            onFrameChanged(sequence, 1357958491 * frameIndex, 861790353);
            nextFrameIndex = frameIndex * -1761832063 - 1304220333;
            if (nextFrameIndex * 1247125211 >= sequence.frameIds.length) {
                if (-1 == sequence.loopOffset * 2135516419 && keepOnEnd)
                    nextFrameIndex = 0;
                else
                    nextFrameIndex -= sequence.loopOffset * -1319745799;
                if (1247125211 * nextFrameIndex >= 0 && 1247125211 * nextFrameIndex < sequence.frameIds.length)
                    continue;
                nextFrameIndex = 1304220333;
            }
        }
        position = pos * 1660220773;
        if (changed)
            refreshState(217700502);
        return changed;
    }

    /**
     * Starts sequenceId with no delay and mode 0, passing keepOnEnd through.
     */
    public final void setSequenceResetFlags(int sequenceId, boolean naturalStart, boolean keepOnEnd) {
        applySequence(sequenceId, 0, 0, naturalStart, keepOnEnd, 44776758);
    }

    /**
     * Combines the flags reported by the prepared layers: primary, plus secondary when paired with
     * secondaryFrameIds, or fontCache for skeletal sequences. Returns 0 while the frames aren't
     * ready.
     */
    public final int getFlags(short unused) {
        if (hasFrameData((byte) 54)) {
            int flags = 0;
            if (hasFrameData((byte) -53)) {
                if (!sequence.isSkeletal(-67017757)) {
                    flags |= -703003469 * this.primaryModel.flags;
                    if (paired && null != sequence.secondaryFrameIds)
                        flags |= this.secondaryModel.flags * -703003469;
                } else
                    flags |= -353998025 * fontCache.flags;
            }
            return flags;
        }
        return 0;
    }

    /**
     * Starts sequenceId from its beginning with no delay, mode 0 and keepOnEnd false.
     */
    public final void setSequenceQuick(int sequenceId) {
        setSequenceFull(sequenceId, 0, 0, false, 2005583356);
    }

    /**
     * Starts sequenceId with the given delay and mode; keepOnEnd is false.
     */
    public final void setSequenceWithDelays(int sequenceId, int delayValue, int mode, boolean naturalStart) {
        applySequence(sequenceId, delayValue, mode, naturalStart, false, 44776758);
    }

    /**
     * Returns the current definition, or null when nothing plays.
     */
    public final SequenceDefinition getSequenceSource(byte unused) {
        return sequence;
    }

    /**
     * Same switching steps as applySequence, with keepOnEnd passed directly.
     */
    final void applySequenceCopy(int sequenceId, int delayValue, int mode, boolean naturalStart, boolean keepOnEnd) {
        if (sequenceId != getSequenceId(-105017086)) {
            if (-1 != sequenceId) {
                if (sequence == null || sequence.id * -773124345 != sequenceId) {
                    sequence = (SequenceDefinition) Registry.cache.getEntry(sequenceId, (byte) 113);
                    if (null == sequence || sequence.frameIds == null && !sequence.isSkeletal(176576288)) {
                        sequence = null;
                        return;
                    }
                } else if (-855701239 * sequence.offsetY == 0)
                    return;
                loopCount = 0;
                delay = delayValue * -1508990689;
                playMode = mode * 545177813;
                this.keepOnEnd = keepOnEnd;
                if (!sequence.isSkeletal(460294045)) {
                    if (naturalStart) {
                        frameIndex = (int) (Math.random() * sequence.frameIds.length) * 1952094931;
                        position = (int) (Math.random() * sequence.frameDurations[1357958491 * frameIndex]) * 1660220773;
                    } else {
                        frameIndex = 0;
                        position = 0;
                    }
                    // When this lands outside frameIds, for example on the last frame of the
                    // sequence, the fixed no-next-frame value replaces it.
                    nextFrameIndex = -1761832063 * frameIndex - 1304220333;
                    if (1247125211 * nextFrameIndex < 0 || 1247125211 * nextFrameIndex >= sequence.frameIds.length)
                        nextFrameIndex = 1304220333;
                    if (0 == 1611373279 * delay)
                        onFrameChanged(sequence, frameIndex * 1357958491, 467491711);
                } else {
                    if (naturalStart)
                        position = -1660220773;
                    else
                        position = 0;
                    notifyFrame(sequence, position * 1480537197, (byte) 16);
                }
                this.finished = false;
            } else
                sequence = null;
            refreshState(-92183582);
        }
    }

    /**
     * Remaining start delay in ticks; 0 once playback may move.
     */
    public final int getDelay() {
        return 1611373279 * delay;
    }

    /**
     * True while a sequence is assigned.
     */
    public final boolean isSequenceSet() {
        return null != sequence;
    }

    /**
     * Remaining start delay in ticks.
     */
    public final int getPendingDelay() {
        return 1611373279 * delay;
    }

    /**
     * Remaining start delay in ticks.
     */
    public final int getRemainingDelay() {
        return 1611373279 * delay;
    }

    /**
     * Current sequence id, or -1 when none is set.
     */
    public final int getSequenceIdValue() {
        return sequence != null ? sequence.id * -773124345 : -1;
    }

    /**
     * Replaces the remaining start delay without touching frame or position.
     */
    public final void setDelayValue(int delayValue) {
        delay = delayValue * -1508990689;
    }

    /**
     * Draws the current pose the same way as renderModel, including the tint and the second layer.
     */
    public final void renderPlain(RenderBuffer buffer, int tint) {
        if (sequence == null)
            return;
        if (null != sequence.frameIds) {
            if (hasFrameData((byte) 85)) {
                buffer.applyFrames(this.primaryModel.primaryEntry, -461399667 * this.primaryModel.primaryFrame, this.primaryModel.secondaryEntry, this.primaryModel.secondIndex * 1744161875, 1480537197 * position, sequence.frameDurations[frameIndex * 1357958491], tint, sequence.flagOne);
                if (paired && sequence.secondaryFrameIds != null && this.secondaryModel.loaded)
                    buffer.applyFrames(this.secondaryModel.primaryEntry, -461399667 * this.secondaryModel.primaryFrame, this.secondaryModel.secondaryEntry, 1744161875 * this.secondaryModel.secondIndex, 1480537197 * position, sequence.frameDurations[1357958491 * frameIndex], tint, sequence.flagOne);
            }
        } else if (sequence.isSkeletal(1357630529)) {
            if (hasFrameData((byte) 36))
                buffer.drawSingleAnim(fontCache.entry, 1480537197 * position, tint, sequence.flagOne);
        }
    }

    /**
     * Rewinds the current sequence with delayValue ticks of delay, by the same steps as
     * resetSequenceInternal.
     */
    public final void resetPositionTimed(int delayValue) {
        if (!sequence.isSkeletal(1947190493)) {
            frameIndex = 0;
            nextFrameIndex = (sequence.frameIds.length > 1 ? 1 : -1) * -1304220333;
            position = 0;
            this.finished = false;
            delay = -1508990689 * delayValue;
            loopCount = 0;
            if (((sequence != null ? 1 : 0)
                    & (null != sequence.frameIds ? 1 : 0)) != 0) {
                onFrameChanged(sequence, 1357958491 * frameIndex, 449707532);
                refreshState(-1594777816);
            }
        } else
            resetPosition(delayValue, -1499465320);
    }

    /**
     * Draws the current pose the same way as renderModel.
     */
    public final void renderFrame(RenderBuffer buffer, int tint) {
        if (sequence == null)
            return;
        if (null != sequence.frameIds) {
            if (hasFrameData((byte) -5)) {
                buffer.applyFrames(this.primaryModel.primaryEntry, -461399667 * this.primaryModel.primaryFrame, this.primaryModel.secondaryEntry, this.primaryModel.secondIndex * 1744161875, 1480537197 * position, sequence.frameDurations[frameIndex * 1357958491], tint, sequence.flagOne);
                if (paired && sequence.secondaryFrameIds != null && this.secondaryModel.loaded)
                    buffer.applyFrames(this.secondaryModel.primaryEntry, -461399667 * this.secondaryModel.primaryFrame, this.secondaryModel.secondaryEntry, 1744161875 * this.secondaryModel.secondIndex, 1480537197 * position, sequence.frameDurations[1357958491 * frameIndex], tint, sequence.flagOne);
            }
        } else if (sequence.isSkeletal(400553484)) {
            if (hasFrameData((byte) -89))
                buffer.drawSingleAnim(fontCache.entry, 1480537197 * position, tint, sequence.flagOne);
        }
    }

    /**
     * Frame-based only, like renderSplit: range-limited drawing with no tint, and sequence must be
     * set.
     */
    public final void renderSized(RenderBuffer buffer, int widthLimit, int heightLimit) {
        if (sequence.frameIds != null) {
            if (hasFrameData((byte) -36)) {
                buffer.applyFramesRange(this.primaryModel.primaryEntry, -461399667 * this.primaryModel.primaryFrame, this.primaryModel.secondaryEntry, this.primaryModel.secondIndex * 1744161875, position * 1480537197, sequence.frameDurations[frameIndex * 1357958491], widthLimit, heightLimit, sequence.flagOne, null);
                if (paired && null != sequence.secondaryFrameIds && this.secondaryModel.loaded)
                    buffer.applyFramesRange(this.secondaryModel.primaryEntry, -461399667 * this.secondaryModel.primaryFrame, this.secondaryModel.secondaryEntry, 1744161875 * this.secondaryModel.secondIndex, 1480537197 * position, sequence.frameDurations[1357958491 * frameIndex], widthLimit, heightLimit, sequence.flagOne, null);
            }
        }
    }

    /**
     * Frame-based only, like renderSplit: range-limited drawing with no tint, and sequence must be
     * set.
     */
    public final void renderScaled(RenderBuffer buffer, int widthLimit, int heightLimit) {
        if (sequence.frameIds != null) {
            if (hasFrameData((byte) -42)) {
                buffer.applyFramesRange(this.primaryModel.primaryEntry, -461399667 * this.primaryModel.primaryFrame, this.primaryModel.secondaryEntry, this.primaryModel.secondIndex * 1744161875, position * 1480537197, sequence.frameDurations[frameIndex * 1357958491], widthLimit, heightLimit, sequence.flagOne, null);
                if (paired && null != sequence.secondaryFrameIds && this.secondaryModel.loaded)
                    buffer.applyFramesRange(this.secondaryModel.primaryEntry, -461399667 * this.secondaryModel.primaryFrame, this.secondaryModel.secondaryEntry, 1744161875 * this.secondaryModel.secondIndex, 1480537197 * position, sequence.frameDurations[frameIndex * 1357958491], widthLimit, heightLimit, sequence.flagOne, null);
            }
        }
    }

    /**
     * Frame-based only, like renderSplit: range-limited drawing with no tint, and sequence must be
     * set.
     */
    public final void renderOffset(RenderBuffer buffer, int widthLimit, int heightLimit) {
        if (sequence.frameIds != null) {
            if (hasFrameData((byte) 21)) {
                buffer.applyFramesRange(this.primaryModel.primaryEntry, -461399667 * this.primaryModel.primaryFrame, this.primaryModel.secondaryEntry, this.primaryModel.secondIndex * 1744161875, position * 1480537197, sequence.frameDurations[frameIndex * 1357958491], widthLimit, heightLimit, sequence.flagOne, null);
                if (paired && null != sequence.secondaryFrameIds && this.secondaryModel.loaded)
                    buffer.applyFramesRange(this.secondaryModel.primaryEntry, -461399667 * this.secondaryModel.primaryFrame, this.secondaryModel.secondaryEntry, 1744161875 * this.secondaryModel.secondIndex, 1480537197 * position, sequence.frameDurations[frameIndex * 1357958491], widthLimit, heightLimit, sequence.flagOne, null);
            }
        }
    }

    /**
     * Applies each prepared layer's base frame, as renderOverlay does.
     */
    public final void renderIdle(RenderBuffer buffer) {
        if (null != sequence.frameIds) {
            if (hasFrameData((byte) -31)) {
                buffer.applyBaseFrame(this.primaryModel.primaryEntry, -461399667 * this.primaryModel.primaryFrame);
                if (paired && sequence.secondaryFrameIds != null && this.secondaryModel.loaded)
                    buffer.applyBaseFrame(this.secondaryModel.primaryEntry, this.secondaryModel.primaryFrame * -461399667);
            }
        }
    }

    /**
     * Applies each prepared layer's base frame, as renderOverlay does.
     */
    public final void renderActive(RenderBuffer buffer) {
        if (null != sequence.frameIds) {
            if (hasFrameData((byte) 44)) {
                buffer.applyBaseFrame(this.primaryModel.primaryEntry, -461399667 * this.primaryModel.primaryFrame);
                if (paired && sequence.secondaryFrameIds != null && this.secondaryModel.loaded)
                    buffer.applyBaseFrame(this.secondaryModel.primaryEntry, this.secondaryModel.primaryFrame * -461399667);
            }
        }
    }

    /**
     * Applies each prepared layer's base frame, as renderOverlay does.
     */
    public final void renderBase(RenderBuffer buffer) {
        if (null != sequence.frameIds) {
            if (hasFrameData((byte) 19)) {
                buffer.applyBaseFrame(this.primaryModel.primaryEntry, -461399667 * this.primaryModel.primaryFrame);
                if (paired && sequence.secondaryFrameIds != null && this.secondaryModel.loaded)
                    buffer.applyBaseFrame(this.secondaryModel.primaryEntry, this.secondaryModel.primaryFrame * -461399667);
            }
        }
    }

    /**
     * Blends two players' poses by the same rules as renderPair: both must have frame data ready,
     * the buffer method depends on whether each side is frame-based or skeletal, and only ctx1's
     * blend mask is passed.
     */
    public static final void renderPairOverlay(RenderBuffer buffer, SequencePlayer ctx1, SequencePlayer ctx2) {
        // || short-circuits, so when ctx1 isn't ready ctx2's frames aren't prepared during this
        // call.
        if (!ctx1.hasFrameData((byte) -102) || !ctx2.hasFrameData((byte) 2))
            return;
        SequenceDefinition s1 = ctx1.sequence;
        SequenceDefinition s2 = ctx2.sequence;
        // Frame-based sides pass entries, frame numbers, position and the current frame's
        // duration; skeletal sides pass only their fontCache animation and position.
        if (null != s1.frameIds) {
            if (s2.frameIds != null)
                buffer.blendFrames(ctx1.primaryModel.primaryEntry, -461399667 * ctx1.primaryModel.primaryFrame, ctx1.primaryModel.secondaryEntry, ctx1.primaryModel.secondIndex * 1744161875, 1480537197 * ctx1.position, s1.frameDurations[ctx1.frameIndex * 1357958491], ctx2.primaryModel.primaryEntry, -461399667 * ctx2.primaryModel.primaryFrame, ctx2.primaryModel.secondaryEntry, ctx2.primaryModel.secondIndex * 1744161875, 1480537197 * ctx2.position, s2.frameDurations[1357958491 * ctx2.frameIndex], null != s1.blendMask ? s1.blendMask.flags : null, s1.flagOne | s2.flagOne);
            else if (s2.isSkeletal(615940010))
                buffer.blendFramesSkeletal(ctx1.primaryModel.primaryEntry, ctx1.primaryModel.primaryFrame * -461399667, ctx1.primaryModel.secondaryEntry, 1744161875 * ctx1.primaryModel.secondIndex, ctx1.position * 1480537197, s1.frameDurations[1357958491 * ctx1.frameIndex], ctx2.fontCache.entry, ctx2.position * 1480537197, s1.blendMask != null ? s1.blendMask.flags : null, s1.flagOne | s2.flagOne);
        } else if (s1.isSkeletal(-784895914)) {
            if (null != s2.frameIds)
                buffer.blendSkeletalFrames(ctx1.fontCache.entry, ctx1.position * 1480537197, ctx2.primaryModel.primaryEntry, ctx2.primaryModel.primaryFrame * -461399667, ctx2.primaryModel.secondaryEntry, 1744161875 * ctx2.primaryModel.secondIndex, ctx2.position * 1480537197, s2.frameDurations[ctx2.frameIndex * 1357958491], null != s1.blendMask ? s1.blendMask.flags : null, s1.flagOne | s2.flagOne);
            else if (s2.isSkeletal(453535667))
                buffer.blendSkeletal(ctx1.fontCache.entry, ctx1.position * 1480537197, ctx2.fontCache.entry, ctx2.position * 1480537197, s1.blendMask != null ? s1.blendMask.flags : null, s1.flagOne);
        }
    }

    /**
     * Replaces the remaining start delay in ticks.
     */
    public final void setDelayThree(int delayValue) {
        delay = delayValue * -1508990689;
    }

    /**
     * Blends two players by the same rules as renderPair, drawing only when both report their
     * frame data ready.
     */
    public static final void renderPairAdditive(RenderBuffer buffer, SequencePlayer ctx1, SequencePlayer ctx2) {
        if (ctx1.hasFrameData((byte) -91) && ctx2.hasFrameData((byte) 42)) {
            SequenceDefinition s1 = ctx1.sequence;
            SequenceDefinition s2 = ctx2.sequence;
            if (null != s1.frameIds) {
                if (s2.frameIds != null)
                    buffer.blendFrames(ctx1.primaryModel.primaryEntry, -461399667 * ctx1.primaryModel.primaryFrame, ctx1.primaryModel.secondaryEntry, ctx1.primaryModel.secondIndex * 1744161875, 1480537197 * ctx1.position, s1.frameDurations[ctx1.frameIndex * 1357958491], ctx2.primaryModel.primaryEntry, -461399667 * ctx2.primaryModel.primaryFrame, ctx2.primaryModel.secondaryEntry, ctx2.primaryModel.secondIndex * 1744161875, 1480537197 * ctx2.position, s2.frameDurations[1357958491 * ctx2.frameIndex], null != s1.blendMask ? s1.blendMask.flags : null, s1.flagOne | s2.flagOne);
                else if (s2.isSkeletal(905381077))
                    buffer.blendFramesSkeletal(ctx1.primaryModel.primaryEntry, ctx1.primaryModel.primaryFrame * -461399667, ctx1.primaryModel.secondaryEntry, 1744161875 * ctx1.primaryModel.secondIndex, ctx1.position * 1480537197, s1.frameDurations[1357958491 * ctx1.frameIndex], ctx2.fontCache.entry, ctx2.position * 1480537197, s1.blendMask != null ? s1.blendMask.flags : null, s1.flagOne | s2.flagOne);
            } else if (s1.isSkeletal(-712841424)) {
                if (null != s2.frameIds)
                    buffer.blendSkeletalFrames(ctx1.fontCache.entry, ctx1.position * 1480537197, ctx2.primaryModel.primaryEntry, ctx2.primaryModel.primaryFrame * -461399667, ctx2.primaryModel.secondaryEntry, 1744161875 * ctx2.primaryModel.secondIndex, ctx2.position * 1480537197, s2.frameDurations[ctx2.frameIndex * 1357958491], null != s1.blendMask ? s1.blendMask.flags : null, s1.flagOne | s2.flagOne);
                else if (s2.isSkeletal(945094056))
                    buffer.blendSkeletal(ctx1.fontCache.entry, ctx1.position * 1480537197, ctx2.fontCache.entry, ctx2.position * 1480537197, s1.blendMask != null ? s1.blendMask.flags : null, s1.flagOne);
            }
        }
    }

    /**
     * Blends two players by the same rules as renderPair, drawing only when both report their
     * frame data ready.
     */
    public static final void renderPairBlend(RenderBuffer buffer, SequencePlayer ctx1, SequencePlayer ctx2) {
        if (ctx1.hasFrameData((byte) -42) && ctx2.hasFrameData((byte) -30)) {
            SequenceDefinition s1 = ctx1.sequence;
            SequenceDefinition s2 = ctx2.sequence;
            if (null != s1.frameIds) {
                if (s2.frameIds != null)
                    buffer.blendFrames(ctx1.primaryModel.primaryEntry, -461399667 * ctx1.primaryModel.primaryFrame, ctx1.primaryModel.secondaryEntry, ctx1.primaryModel.secondIndex * 1744161875, 1480537197 * ctx1.position, s1.frameDurations[ctx1.frameIndex * 1357958491], ctx2.primaryModel.primaryEntry, -461399667 * ctx2.primaryModel.primaryFrame, ctx2.primaryModel.secondaryEntry, ctx2.primaryModel.secondIndex * 1744161875, 1480537197 * ctx2.position, s2.frameDurations[1357958491 * ctx2.frameIndex], null != s1.blendMask ? s1.blendMask.flags : null, s1.flagOne | s2.flagOne);
                else if (s2.isSkeletal(-594976893))
                    buffer.blendFramesSkeletal(ctx1.primaryModel.primaryEntry, ctx1.primaryModel.primaryFrame * -461399667, ctx1.primaryModel.secondaryEntry, 1744161875 * ctx1.primaryModel.secondIndex, ctx1.position * 1480537197, s1.frameDurations[1357958491 * ctx1.frameIndex], ctx2.fontCache.entry, ctx2.position * 1480537197, s1.blendMask != null ? s1.blendMask.flags : null, s1.flagOne | s2.flagOne);
            } else if (s1.isSkeletal(2106273505)) {
                if (null != s2.frameIds)
                    buffer.blendSkeletalFrames(ctx1.fontCache.entry, ctx1.position * 1480537197, ctx2.primaryModel.primaryEntry, ctx2.primaryModel.primaryFrame * -461399667, ctx2.primaryModel.secondaryEntry, 1744161875 * ctx2.primaryModel.secondIndex, ctx2.position * 1480537197, s2.frameDurations[ctx2.frameIndex * 1357958491], null != s1.blendMask ? s1.blendMask.flags : null, s1.flagOne | s2.flagOne);
                else if (s2.isSkeletal(392617397))
                    buffer.blendSkeletal(ctx1.fontCache.entry, ctx1.position * 1480537197, ctx2.fontCache.entry, ctx2.position * 1480537197, s1.blendMask != null ? s1.blendMask.flags : null, s1.flagOne);
            }
        }
    }

    /**
     * True once the advance methods have ended the sequence.
     */
    public final boolean isFinished() {
        return this.finished;
    }

    public final boolean isStopped() {
        return this.finished;
    }

    public final boolean isComplete() {
        return this.finished;
    }

    public final void clearLoopCount() {
        loopCount = 0;
    }

    /**
     * Rewinds the current sequence to its start with no delay.
     */
    public final void resetToStart() {
        resetSequenceInternal(0, 186250730);
    }

    public final void resetToBegin() {
        resetSequenceInternal(0, 2078677319);
    }

    public final void resetToZero() {
        resetSequenceInternal(0, -358998692);
    }

    public final void resetToOrigin() {
        resetSequenceInternal(0, 282783900);
    }

    /**
     * True once the advance methods have ended the sequence.
     */
    public final boolean isFinishedFlag(int unused) {
        return this.finished;
    }

    /**
     * Same prediction as canAdvance: false with no sequence or when the delay absorbs ticks,
     * otherwise whether the new offset would exceed the current frame's duration or flagTwo is
     * set.
     */
    public final boolean isPastEnd(int ticks) {
        int overflow;
        if (((sequence == null ? 1 : 0)
                | ((overflow = ticks - 1611373279 * delay) <= 0 ? 1 : 0))
                != 0)
            return false;
        return sequence.flagTwo | 1480537197 * position + overflow > sequence.frameDurations[1357958491 * frameIndex];
    }

    public final int getDelayCount() {
        return 1611373279 * delay;
    }

    /**
     * Starts sequenceId with the given delay and mode; keepOnEnd is false.
     */
    public final void setSequenceTimed(int sequenceId, int delayValue, int mode, boolean naturalStart) {
        applySequence(sequenceId, delayValue, mode, naturalStart, false, 44776758);
    }

    public final int getSequenceIdOrNeg() {
        return sequence != null ? sequence.id * -773124345 : -1;
    }

    /**
     * Same delay, shortcut and frame loop as advance, returning true when the frame moved or
     * per-tick updates are forced.
     */
    public final boolean advanceClamped(int ticks) {
        if (sequence == null || 0 == ticks)
            return false;
        if (sequence.isSkeletal(-800216868))
            return advanceFrames(ticks, (byte) 40);
        if (1611373279 * delay > 0) {
            if (1611373279 * delay > ticks) {
                delay -= ticks * -1508990689;
                return false;
            }
            ticks -= 1611373279 * delay;
            delay = 0;
            onFrameChanged(sequence, frameIndex * 1357958491, 357006182);
        }
        // Example: delay 2 with ticks 5 clears the delay in the branch above and adds the
        // remaining 3 ticks here.
        int pos = ticks + 1480537197 * position;
        boolean changed = sequence.flagTwo | SequenceDefinition.forceTween;
        if (pos > 100 && 2135516419 * sequence.loopOffset > 0) {
            int loopStart = sequence.frameIds.length - 2135516419 * sequence.loopOffset;
            while (1357958491 * frameIndex < loopStart && pos > sequence.frameDurations[frameIndex * 1357958491]) {
                pos -= sequence.frameDurations[frameIndex * 1357958491];
                frameIndex += 1952094931;
            }
            if (frameIndex * 1357958491 >= loopStart) {
                int total = 0;
                for (int k = loopStart; k < sequence.frameIds.length; k++)
                    total += sequence.frameDurations[k];
                if (-187139971 * playMode == 0)
                    loopCount += -713640083 * (pos / total);
                pos %= total;
            }
            nextFrameIndex = -1304220333 + frameIndex * -1761832063;
            if (1247125211 * nextFrameIndex >= sequence.frameIds.length) {
                if (-1 == sequence.loopOffset * 2135516419 && keepOnEnd)
                    nextFrameIndex = 0;
                else
                    nextFrameIndex -= -1319745799 * sequence.loopOffset;
                if (nextFrameIndex * 1247125211 < 0 || 1247125211 * nextFrameIndex >= sequence.frameIds.length)
                    nextFrameIndex = 1304220333;
            }
            changed = true;
        }
        while (pos > sequence.frameDurations[1357958491 * frameIndex]) {
            changed = true;
            pos -= sequence.frameDurations[(frameIndex += 1952094931) * 1357958491 - 1];
            if (frameIndex * 1357958491 >= sequence.frameIds.length) {
                if (-1 != sequence.loopOffset * 2135516419 && 2 != playMode * -187139971) {
                    frameIndex -= -279965831 * sequence.loopOffset;
                    if (0 == playMode * -187139971)
                        loopCount -= 713640083;
                }
                if (109111909 * loopCount >= -613268379 * sequence.maxLoops || 1357958491 * frameIndex < 0 || 1357958491 * frameIndex >= sequence.frameIds.length) {
                    this.finished = true;
                    break;
                }
            }
            onFrameChanged(sequence, 1357958491 * frameIndex, 2003221736);
            nextFrameIndex = frameIndex * -1761832063 - 1304220333;
            if (nextFrameIndex * 1247125211 >= sequence.frameIds.length) {
                if (-1 == sequence.loopOffset * 2135516419 && keepOnEnd)
                    nextFrameIndex = 0;
                else
                    nextFrameIndex -= sequence.loopOffset * -1319745799;
                if (1247125211 * nextFrameIndex >= 0 && 1247125211 * nextFrameIndex < sequence.frameIds.length)
                    continue;
                nextFrameIndex = 1304220333;
            }
        }
        position = pos * 1660220773;
        if (changed)
            refreshState(-1165472726);
        return changed;
    }

    /**
     * Prepares and checks frame data by the same steps as hasFrameData, returning whether the
     * primary data or skeletal animation is ready.
     */
    final boolean hasFrames() {
        if (sequence != null) {
            boolean found = false;
            if (!sequence.isSkeletal(422737301)) {
                found = primaryModel.prepare(Registry.cache, sequence,
                        1357958491 * frameIndex,
                        1247125211 * nextFrameIndex, sequence.frameIds,
                        (byte) 107);
                if (found && paired && null != sequence.secondaryFrameIds)
                    secondaryModel.prepare(Registry.cache, sequence,
                            1357958491 * frameIndex,
                            1247125211 * nextFrameIndex, sequence.secondaryFrameIds,
                            (byte) 90);
            } else
                found = fontCache.prepare(Registry.cache, sequence, (byte) 39);
            return found;
        }
        return false;
    }

    /**
     * Same delay, shortcut and frame loop as advance, returning true when the frame moved or
     * per-tick updates are forced.
     */
    public final boolean advanceLoop(int ticks) {
        if (sequence == null || 0 == ticks)
            return false;
        if (sequence.isSkeletal(2115392227))
            return advanceFrames(ticks, (byte) 15);
        if (1611373279 * delay > 0) {
            if (1611373279 * delay > ticks) {
                delay -= ticks * -1508990689;
                return false;
            }
            ticks -= 1611373279 * delay;
            delay = 0;
            onFrameChanged(sequence, frameIndex * 1357958491, 1453923255);
        }
        int pos = ticks + 1480537197 * position;
        boolean changed = sequence.flagTwo | SequenceDefinition.forceTween;
        if (pos > 100 && 2135516419 * sequence.loopOffset > 0) {
            int loopStart = sequence.frameIds.length - 2135516419 * sequence.loopOffset;
            while (1357958491 * frameIndex < loopStart && pos > sequence.frameDurations[frameIndex * 1357958491]) {
                pos -= sequence.frameDurations[frameIndex * 1357958491];
                frameIndex += 1952094931;
            }
            if (frameIndex * 1357958491 >= loopStart) {
                int total = 0;
                for (int k = loopStart; k < sequence.frameIds.length; k++)
                    total += sequence.frameDurations[k];
                if (-187139971 * playMode == 0)
                    loopCount += -713640083 * (pos / total);
                pos %= total;
            }
            nextFrameIndex = -1304220333 + frameIndex * -1761832063;
            if (1247125211 * nextFrameIndex >= sequence.frameIds.length) {
                if (-1 == sequence.loopOffset * 2135516419 && keepOnEnd)
                    nextFrameIndex = 0;
                else
                    nextFrameIndex -= -1319745799 * sequence.loopOffset;
                if (nextFrameIndex * 1247125211 < 0 || 1247125211 * nextFrameIndex >= sequence.frameIds.length)
                    nextFrameIndex = 1304220333;
            }
            changed = true;
        }
        while (pos > sequence.frameDurations[1357958491 * frameIndex]) {
            changed = true;
            pos -= sequence.frameDurations[(frameIndex += 1952094931) * 1357958491 - 1];
            if (frameIndex * 1357958491 >= sequence.frameIds.length) {
                // With loopOffset -1 or mode 2 no wrap is taken, so the index stays past the end
                // and the check below finishes the sequence.
                if (-1 != sequence.loopOffset * 2135516419 && 2 != playMode * -187139971) {
                    frameIndex -= -279965831 * sequence.loopOffset;
                    if (0 == playMode * -187139971)
                        loopCount -= 713640083;
                }
                if (109111909 * loopCount >= -613268379 * sequence.maxLoops || 1357958491 * frameIndex < 0 || 1357958491 * frameIndex >= sequence.frameIds.length) {
                    this.finished = true;
                    break;
                }
            }
            onFrameChanged(sequence, 1357958491 * frameIndex, 780011626);
            nextFrameIndex = frameIndex * -1761832063 - 1304220333;
            if (nextFrameIndex * 1247125211 >= sequence.frameIds.length) {
                if (-1 == sequence.loopOffset * 2135516419 && keepOnEnd)
                    nextFrameIndex = 0;
                else
                    nextFrameIndex -= sequence.loopOffset * -1319745799;
                if (1247125211 * nextFrameIndex >= 0 && 1247125211 * nextFrameIndex < sequence.frameIds.length)
                    continue;
                nextFrameIndex = 1304220333;
            }
        }
        position = pos * 1660220773;
        if (changed)
            refreshState(-106888758);
        return changed;
    }

    /**
     * Remaining start delay in ticks; the skeletal step methods read it through here.
     */
    public final int getPendingDelayValue(int unused) {
        return 1611373279 * delay;
    }

    /**
     * Skeletal stepping with the same random start, delay handling and end-of-pass rules as
     * advanceFrames.
     */
    boolean advanceRandomSteps(int ticks) {
        int steps = 0;
        AnimationSkeleton animation = fontCache.entry;
        if (animation == null)
            return false;
        if (1480537197 * position < 0) {
            position = (animation.getOriginX((byte) 122) + (int) (Math.random() * animation.getSpan((short) 16480))) * 1660220773;
        }
        int delayCount = getPendingDelayValue(-844983388);
        if (delayCount > 0) {
            if (delayCount > ticks) {
                setDelay(delayCount - ticks, (byte) -109);
                return false;
            }
            ticks -= delayCount;
            setDelay(0, (byte) -6);
        }
        boolean anyAdvanced = 0 != ticks;
        for (int frameIndex = 0; frameIndex < ticks; frameIndex++) {
            notifyFrame(sequence, position * 1480537197, (byte) 126);
            position += 1660220773;
            if (1480537197 * position >= animation.getOriginYD(445087748)) {
                if (sequence.loopOffset * 2135516419 != -1
                        && playMode * -187139971 != 2) {
                    position = 1660220773 * (animation.getSpan((short) 18375)
                            - 2135516419 * sequence.loopOffset);
                    if (0 == -187139971 * playMode)
                        loopCount -= 713640083;
                    if (109111909 * loopCount >= -613268379
                            * sequence.maxLoops)
                        this.finished = true;
                } else
                    this.finished = true;
            }
        }
        return anyAdvanced;
    }

    /**
     * Skeletal stepping with the same random start, delay handling and end-of-pass rules as
     * advanceFrames.
     */
    boolean advanceRandomSpan(int ticks) {
        int steps = 0;
        AnimationSkeleton animation = fontCache.entry;
        if (animation == null)
            return false;
        if (1480537197 * position < 0) {
            position = (animation.getOriginX((byte) 57) + (int) (Math.random() * animation.getSpan((short) 8330))) * 1660220773;
        }
        int delayCount = getPendingDelayValue(1821389279);
        if (delayCount > 0) {
            if (delayCount > ticks) {
                setDelay(delayCount - ticks, (byte) 18);
                return false;
            }
            ticks -= delayCount;
            setDelay(0, (byte) -110);
        }
        boolean anyAdvanced = 0 != ticks;
        for (int frameIndex = 0; frameIndex < ticks; frameIndex++) {
            notifyFrame(sequence, position * 1480537197, (byte) 46);
            position += 1660220773;
            if (1480537197 * position >= animation.getOriginYD(445087748)) {
                if (sequence.loopOffset * 2135516419 != -1
                        && playMode * -187139971 != 2) {
                    position = 1660220773 * (animation.getSpan((short) 23237)
                            - 2135516419 * sequence.loopOffset);
                    if (0 == -187139971 * playMode)
                        loopCount -= 713640083;
                    if (109111909 * loopCount >= -613268379
                            * sequence.maxLoops)
                        this.finished = true;
                } else
                    this.finished = true;
            }
        }
        return anyAdvanced;
    }

    /**
     * Drops prepared frame data so the next hasFrameData call prepares it for the current state:
     * the model layers for a frame-based sequence, otherwise fontCache, which is also reset when
     * no sequence is set.
     */
    final void refreshState(int unused) {
        if (null != sequence && !sequence.isSkeletal(756839863)) {
            this.primaryModel.resetWith(-925468949);
            if (paired)
                this.secondaryModel.resetWith(-1738851689);
        } else
            fontCache.reset(764905913);
    }

    /**
     * Rewinds the current sequence with delayValue ticks of delay, by the same steps as
     * resetSequenceInternal.
     */
    public final void resetPositionAt(int delayValue) {
        if (!sequence.isSkeletal(1686871459)) {
            frameIndex = 0;
            nextFrameIndex = (sequence.frameIds.length > 1 ? 1 : -1) * -1304220333;
            position = 0;
            this.finished = false;
            delay = -1508990689 * delayValue;
            loopCount = 0;
            if (((sequence != null ? 1 : 0)
                    & (null != sequence.frameIds ? 1 : 0)) != 0) {
                onFrameChanged(sequence, 1357958491 * frameIndex, 1150454698);
                refreshState(-433031193);
            }
        } else
            resetPosition(delayValue, 943070445);
    }

    /**
     * Same prediction as canAdvance: whether the ticks left after the delay would carry playback
     * past the current frame, or flagTwo forces it.
     */
    public final boolean hasReachedEnd(int ticks) {
        int overflow;
        if (((sequence == null ? 1 : 0)
                | ((overflow = ticks - 1611373279 * delay) <= 0 ? 1 : 0))
                != 0)
            return false;
        return sequence.flagTwo | 1480537197 * position + overflow > sequence.frameDurations[1357958491 * frameIndex];
    }

    /**
     * Carries a frame notification into onFrameChanged.
     */
    void onLoop(SequenceDefinition sequence, int frameShort) {
        onFrameChanged(sequence, frameShort, 479929626);
    }

    /**
     * Carries a frame notification into onFrameChanged.
     */
    void onStep(SequenceDefinition sequence, int frameShort) {
        onFrameChanged(sequence, frameShort, 311572856);
    }

    /**
     * Carries a frame notification into onFrameChanged.
     */
    void onSkip(SequenceDefinition sequence, int frameShort) {
        onFrameChanged(sequence, frameShort, 84345752);
    }

    /**
     * secondaryModelEnabled sets both paired and whether secondaryModel exists, which sets up the
     * rule that paired implies a non-null secondaryModel; primaryModel and fontCache always exist.
     */
    SequencePlayer(boolean secondaryModelEnabled) {
        paired = false;
        playMode = 0;
        keepOnEnd = false;
        paired = secondaryModelEnabled;
        primaryModel = new ModelLayer();
        fontCache = new FontCache();
        if (paired)
            secondaryModel = new ModelLayer();
        else
            secondaryModel = null;
    }

    /**
     * Resets prepared data by the same rules as refreshState: model layers for frame-based
     * sequences, fontCache otherwise.
     */
    final void refreshPrimary() {
        if (null != sequence && !sequence.isSkeletal(-316737424)) {
            this.primaryModel.resetWith(-1084526736);
            if (paired)
                this.secondaryModel.resetWith(-1729374855);
        } else
            fontCache.reset(764905913);
    }

    /**
     * Returns true when no wall, scenery or ground decoration sits on that tile and plane, or when
     * TileChecker.isBlocked returns true for each one present; a single false result makes the
     * answer false. Scenery lookup is filtered by client.objectFilter.
     */
    static boolean isClearAt(int sceneX, int sceneZ, int plane, int unused) {
        CollisionMap collisionData = client.world.getScene(-1674421988);
        boolean clear = true;
        Drawable clipEntity = (Drawable) collisionData.getWall(sceneX, sceneZ, plane, 2141684016);
        if (null != clipEntity)
            clear = clear & TileChecker.isBlocked(clipEntity, (byte) -120);
        clipEntity = (Drawable) collisionData.getScenery(sceneX, sceneZ, plane, client.objectFilter, (byte) 108);
        if (null != clipEntity)
            clear = clear & TileChecker.isBlocked(clipEntity, (byte) -22);
        clipEntity = (Drawable) collisionData.getGroundDecor(sceneX, sceneZ, plane, 538624917);
        if (null != clipEntity)
            clear = clear & TileChecker.isBlocked(clipEntity, (byte) -103);
        return clear;
    }

    static final void pushBounds(ScriptState state, byte unused) {
        // Pops one int from the script stack and looks it up through ObjectLookup.
        BoundsNode worldScene = ObjectLookup.lookup(state.intStack[(state.intStackSize -= 1573196861) * -177921259]);
        // An unknown id still pushes two zeros, so the stack always grows by two after the pop.
        if (null == worldScene) {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
        } else {
            // Pushes right minus left, then bottom minus top, so the later push ends on top;
            // example: left 4 and right 10 push 6.
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = worldScene.right * 1214414645 - worldScene.left * -782489231;
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = worldScene.bottom * -236174021 - worldScene.top * -1488396901;
        }
    }

    /**
     * Discards the top int of the script stack, stepping the size by the same amount pushBounds
     * uses for one pop.
     */
    static final void popStackFrame(ScriptState state, byte unused) {
        state.intStackSize -= 1573196861;
    }
}
