/*
 * Plays one animation sequence and hands its current frame data to a Model for drawing. A sequence
 * is fetched by id from the shared GameContext.sequenceStore. It plays either from per-frame
 * lists, where index walks frameLengths and fraction counts ticks spent in the current frame, or
 * from the fallback's CacheArchive, where fraction is a frame counter. Each advance burns the
 * start delay, steps frames, rewinds or sets finished, then calls refreshFrames so prepareFrames
 * reloads the states every draw method checks. Many public methods are thin variants of the same
 * set, advance, restart and draw routines.
 */
package unnamed;

/** Playback state for one animation sequence. Tracks the primary and the optional
 * secondary frame state plus an archive-based fallback, and hands the current
 * frames to a {@code Model} for drawing. Integer fields are stored multiplied by
 * fixed constants and decoded on each read. */
public class SequencePlayer {
    /**
     * Whether the overlay state is loaded and drawn next to the primary one; the copy methods AND
     * it with secondary != null so it is never true on a player built without a secondary state.
     */
    boolean hasSecondary;
    /**
     * Loop mode 1: at the end of the frame list a sequence with a loop offset rewinds, but
     * repeatCount is left alone, because only mode 0 counts repeats and only mode 2 refuses to
     * rewind.
     */
    public static final int LOOP_FOREVER = 1;
    /**
     * Loop mode 2: the advance methods never rewind in this mode, so running past the last frame
     * leaves index at the list length and the end check sets finished.
     */
    public static final int LOOP_NONE = 2;
    /**
     * Only ever set to true by the advance methods, either at an end without rewind or when
     * repeats reach maxLoops; it is cleared when a new sequence is applied or a restart runs, and
     * taken over from the source by the copy methods.
     */
    boolean finished;
    /**
     * For frame-list sequences, the ticks already spent in the current frame, compared with
     * frameLengths[index]; for archive sequences, the current archive frame counter, where a
     * negative value means a random start frame is chosen on the next archive advance.
     */
    int fraction;
    /**
     * Loop mode 0, the mode most setters pass to applySequence: every rewind and every whole loop
     * skipped at once moves repeatCount one step, and the advance methods compare it with the
     * sequence's maxLoops.
     */
    public static final int LOOP_COUNTED = 0;
    /**
     * Loop counter checked against maxLoops; applySequence zeroes it when it loads a new sequence,
     * as do the restart methods and clearRepeats.
     */
    int repeatCount;
    /**
     * Position in frameIds and frameLengths; the advance methods move it forward one frame per
     * step, skip through leading frames in bulk and rewind it into the looped tail.
     */
    int index;
    /**
     * Second frame position passed with index to TileState loading; it is recomputed from index
     * after every step and, when it falls outside frameIds, replaced by the same value restartAt
     * stores for a one-frame sequence.
     */
    int frame;
    /**
     * Ticks still to wait before the sequence moves; every advance spends it first and returns
     * false while any of it is left.
     */
    int delay;
    /**
     * Current sequence definition or null; the copy methods share this same reference with the
     * source player rather than loading their own.
     */
    LoadOptions sequence;
    /**
     * Chosen when a sequence is applied and compared against the LOOP_COUNTED and LOOP_NONE values
     * in every advance method.
     */
    int loopMode;
    /**
     * Only matters when the sequence's loopOffset is -1: an out-of-range frame then falls back to
     * 0 instead of being moved back by the loop offset.
     */
    boolean clamped;
    /**
     * Cached data for frameIds at the current index and frame; refreshFrames resets it and
     * prepareFrames loads it again before drawing.
     */
    final TileState primary;
    /**
     * Same role as primary but for overlayFrameIds; it is null unless the constructor was given
     * true, and being final it cannot be added later.
     */
    final TileState secondary;
    /**
     * Holds the CacheArchive used for sequences that play from an archive instead of frame lists,
     * plus its flags.
     */
    final FallbackLayer fallback;

    /**
     * Moves playback forward by count ticks and returns true when a frame boundary was crossed,
     * loops were skipped or the sequence is tweened, in which case refreshFrames has already run.
     * With no sequence or a zero count nothing changes and false is returned; archive sequences
     * are handed to advanceArchive instead.
     */
    public final boolean advanceBy(int count) {
        if (this.sequence != null && 0 != count) {
            if (this.sequence.usesArchive(1859526426)) {
                return this.advanceArchive(count, (byte) 32);
            }

            // The delay is spent before any frame time: with delay 5 and count 3 the delay drops
            // to 2 and false is returned; with delay 3 and count 5 the delay hits 0 and the
            // remaining 2 ticks go to the frames.
            if (1611373279 * this.delay > 0) {
                if (1611373279 * this.delay > count) {
                    this.delay -= count * -1508990689;
                    return false;
                }
                count -= 1611373279 * this.delay;
                this.delay = 0;
                // applySequence skips the frame hook when it starts with a delay, so the hook for
                // the current frame fires here, at the moment the delay runs out.
                this.onFrameChanged(this.sequence, this.index * 1357958491, 1873225103);
            }

            // Total time to place: the new ticks plus the ticks already spent in the current
            // frame.
            int consumed = count + 1480537197 * this.fraction;
            // Starts true for tweened sequences or when the static tweenAll is set, so those
            // report a change, and reload their frames, on every call even inside one frame.
            boolean keyframeReached = this.sequence.tweened | LoadOptions.tweenAll;

            // Skip ahead through whole loops when a lot of time has passed.
            if (consumed > 100 && 2135516419 * this.sequence.loopOffset > 0) {
                // Index of the first frame in the looped tail; with 4 frames and loopOffset 2 the
                // tail starts at index 2.
                int loopBarStart = this.sequence.frameIds.length - 2135516419 * this.sequence.loopOffset;

                // Walks through the leading frames one at a time until the time runs out or the
                // tail is reached; as in the main loop, a remainder equal to a frame's length
                // stays on that frame.
                while (1357958491 * this.index < loopBarStart && consumed > this.sequence.frameLengths[this.index * 1357958491]) {
                    consumed -= this.sequence.frameLengths[this.index * 1357958491];
                    this.index += 1952094931;
                }

                if (this.index * 1357958491 >= loopBarStart) {
                    // Example: lengths 10, 10, 20, 30, loopOffset 2 and 150 ticks from index 0;
                    // the walk spends 20 and stops at index 2, the tail totals 50, 130 / 50 gives
                    // 2 whole loops and 30 ticks remain for the main loop.
                    int loopBarTotalDuration = 0;

                    for (int i = loopBarStart; i < this.sequence.frameIds.length; i++) {
                        loopBarTotalDuration += this.sequence.frameLengths[i];
                    }

                    // Only mode 0 counts the skipped loops, moving repeatCount by one step per
                    // whole pass, the same step the main loop takes at each wrap; the division
                    // needs a tail whose lengths sum to more than zero.
                    if (-187139971 * this.loopMode == 0) {
                        this.repeatCount += -713640083 * (consumed / loopBarTotalDuration);
                    }

                    // Keeps only the part of a pass that is left, so the main loop below never
                    // walks more than one pass of the tail.
                    consumed %= loopBarTotalDuration;
                }

                // index may have moved during the skip, so the companion frame is derived again
                // from it before the range checks.
                this.frame = -1304220333 + this.index * -1761832063;

                if (1247125211 * this.frame >= this.sequence.frameIds.length) {
                    // With no loop offset and clamping on, an out-of-range frame goes to 0;
                    // otherwise it is moved back by the loop offset like the index.
                    if (-1 == this.sequence.loopOffset * 2135516419 && this.clamped) {
                        this.frame = 0;
                    } else {
                        this.frame -= -1319745799 * this.sequence.loopOffset;
                    }

                    // If the frame is still outside the list it takes the one-frame value instead
                    // of pointing at a missing entry.
                    if (this.frame * 1247125211 < 0 || 1247125211 * this.frame >= this.sequence.frameIds.length) {
                        this.frame = 1304220333;
                    }
                }

                // Skipping counts as a change even when the tail was never reached, so the caller
                // reloads frames.
                keyframeReached = true;
            }

            // Main frame-advancement loop.
            while (consumed > this.sequence.frameLengths[1357958491 * this.index]) {
                // Each pass enters one new frame; the test is strictly greater, so a remainder
                // equal to the frame length stays in the current frame. Example: lengths 20 and 30
                // at index 2 with 30 ticks: one pass spends 20 and stops at index 3 with 10 ticks
                // left.
                keyframeReached = true;
                // Moves index to the next frame and subtracts the length of the frame just left,
                // found at the new index minus one.
                consumed -= this.sequence.frameLengths[(this.index += 1952094931) * 1357958491 - 1];

                if (this.index * 1357958491 >= this.sequence.frameIds.length) {
                    // A rewind needs a loop offset other than -1 and any mode but 2; in mode 0
                    // each rewind also moves repeatCount one step.
                    if (-1 != this.sequence.loopOffset * 2135516419 && 2 != this.loopMode * -187139971) {
                        this.index -= -279965831 * this.sequence.loopOffset;
                        if (0 == this.loopMode * -187139971) {
                            this.repeatCount -= 713640083;
                        }
                    }

                    // Stops when repeats reach maxLoops or index is still outside the list after
                    // the rewind step; the break leaves index where it stands, and the remaining
                    // ticks are still saved in fraction below.
                    if (109111909 * this.repeatCount >= -613268379 * this.sequence.maxLoops || 1357958491 * this.index < 0 || 1357958491 * this.index >= this.sequence.frameIds.length) {
                        this.finished = true;
                        break;
                    }
                }

                // Reports each frame entered, so a subclass sees every frame crossed in one large
                // advance, not only the last.
                this.onFrameChanged(this.sequence, 1357958491 * this.index, 2027301829);

                // Recomputed from the new index on every step so the frame stays paired with it
                // for prepareFrames.
                this.frame = this.index * -1761832063 - 1304220333;

                if (this.frame * 1247125211 >= this.sequence.frameIds.length) {
                    if (-1 == this.sequence.loopOffset * 2135516419 && this.clamped) {
                        this.frame = 0;
                    } else {
                        this.frame -= this.sequence.loopOffset * -1319745799;
                    }

                    // A valid frame needs no further change, so the loop goes on to test the next
                    // frame length.
                    if (1247125211 * this.frame >= 0 && 1247125211 * this.frame < this.sequence.frameIds.length) {
                        continue;
                    }
                    this.frame = 1304220333;
                }
            }

            // The leftover ticks become the time spent in the new current frame, e.g. the 10 ticks
            // from the example above.
            this.fraction = consumed * 1660220773;

            if (keyframeReached) {
                // Resets the cached frame states so the next prepareFrames loads data for the new
                // index and frame.
                this.refreshFrames(-465784060);
            }

            return keyframeReached;
        }
        return false;
    }

    /**
     * Takes over source's sequence reference, finished flag, delay, repeats, index, frame and
     * fraction; loopMode and clamped are not copied, and refreshFrames then makes the cached
     * states reload for the copied position. Runtime exceptions are rethrown wrapped by
     * ModeKind.wrapException.
     */
    public final void copyFrom(SequencePlayer source, int i) {
        try {
            this.sequence = source.sequence;
            this.finished = source.finished;
            this.hasSecondary = source.hasSecondary && this.secondary != null;
            this.delay = source.delay * 1;
            this.repeatCount = 1 * source.repeatCount;
            this.index = source.index * 1;
            this.frame = 1 * source.frame;
            this.fraction = source.fraction * 1;
            this.refreshFrames(-620255071);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.i(").append(')').toString());
        }
    }

    /**
     * True while a sequence is set; same result as hasSequenceFlag and hasSequenceNoArg.
     */
    public final boolean hasSequence(byte b) {
        try {
            return null != this.sequence;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.u(").append(')').toString());
        }
    }

    /**
     * Draws two players in one Model call, choosing among four calls by whether each sequence has
     * frame lists or an archive. Nothing is drawn unless both prepareFrames calls return true, and
     * the && means b is not even loaded while a is not ready. The part mask always comes from a's
     * sequence.
     */
    public static final void drawPairTypeA(Model model, SequencePlayer a, SequencePlayer b) {
        if (a.prepareFrames((byte) 46) && b.prepareFrames((byte) 44)) {
            LoadOptions seqA = a.sequence;
            LoadOptions seqB = b.sequence;
            if (null != seqA.frameIds) {
                if (seqB.frameIds != null) {
                    // Both have frame lists: each side passes its primary state, its ticks in the
                    // current frame and that frame's full length, with the render flags of both
                    // sequences ORed.
                    model.applyFramePair(a.primary.primarySprite, -461399667 * a.primary.spriteId, a.primary.secondarySprite, a.primary.secondaryIndex * 1744161875, 1480537197 * a.fraction, seqA.frameLengths[a.index * 1357958491], b.primary.primarySprite, -461399667 * b.primary.spriteId, b.primary.secondarySprite, b.primary.secondaryIndex * 1744161875, 1480537197 * b.fraction, seqB.frameLengths[1357958491 * b.index], null != seqA.partMask ? seqA.partMask.values : null, seqA.renderFlags | seqB.renderFlags);
                } else if (seqB.usesArchive(1814953962)) {
                    // a uses frame lists and b an archive: b contributes its archive and archive
                    // frame counter instead of sprite data.
                    model.applyFrameAndArchive(a.primary.primarySprite, a.primary.spriteId * -461399667, a.primary.secondarySprite, 1744161875 * a.primary.secondaryIndex, a.fraction * 1480537197, seqA.frameLengths[1357958491 * a.index], b.fallback.archive, b.fraction * 1480537197, seqA.partMask != null ? seqA.partMask.values : null, seqA.renderFlags | seqB.renderFlags);
                }
            } else if (seqA.usesArchive(1524662205)) {
                if (null != seqB.frameIds) {
                    // a uses an archive and b frame lists, the mirror of the previous case.
                    model.applyArchiveAndFrame(a.fallback.archive, a.fraction * 1480537197, b.primary.primarySprite, b.primary.spriteId * -461399667, b.primary.secondarySprite, 1744161875 * b.primary.secondaryIndex, 1480537197 * b.fraction, seqB.frameLengths[b.index * 1357958491], null != seqA.partMask ? seqA.partMask.values : null, seqA.renderFlags | seqB.renderFlags);
                } else if (seqB.usesArchive(1109456517)) {
                    // Both use archives; unlike the other three calls only a's render flags are
                    // passed.
                    model.applyArchivePair(a.fallback.archive, a.fraction * 1480537197, b.fallback.archive, b.fraction * 1480537197, seqA.partMask != null ? seqA.partMask.values : null, seqA.renderFlags);
                }
            }
        }
    }

    /**
     * Applies a sequence with no delay and loop mode 0; isAlt true starts at a random frame and
     * time.
     */
    public final void resetTo(int sequenceId, boolean isAlt) {
        setSequence(sequenceId, 0, 0, isAlt, 881214146);
    }

    public final void resetAt(int sequenceId, byte b) {
        try {
            // Same as resetTo with a non-random start.
            setSequence(sequenceId, 0, 0, false, 846917580);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.g(").append(')').toString());
        }
    }

    public final void resetAtOffset(int sequenceId, int delay, byte b) {
        try {
            // Applies a sequence that waits delay ticks before moving, starting at the first
            // frame.
            setSequence(sequenceId, delay, 0, false, 1979536654);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.s(").append(')').toString());
        }
    }

    public final void resetWithFlag(int sequenceId, boolean isAlt, int invokeState) {
        try {
            // Same effect as resetTo; the extra int is not used.
            setSequence(sequenceId, 0, 0, isAlt, 1388214841);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.j(").append(')').toString());
        }
    }

    public final void resetWithWrap(int sequenceId, boolean isAlt, boolean clamped, int invokeState) {
        try {
            // Like resetTo but also passes the clamped flag through to applySequence.
            applySequence(sequenceId, 0, 0, isAlt, clamped, 44776758);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.z(").append(')').toString());
        }
    }

    public final void setSequence(int sequenceId, int delay, int loopMode, boolean isAlt, int invokeState) {
        try {
            // Delegates with clamped false; every public setter with a loop mode ends up in
            // applySequence or one of its identical copies.
            applySequence(sequenceId, delay, loopMode, isAlt, false, 44776758);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.t(").append(')').toString());
        }
    }

    /**
     * Switches to sequence sequenceId. Passing the id already playing changes nothing, so
     * restarting needs the restart methods; passing -1 clears the sequence. A new sequence resets
     * repeats, delay, loop mode and clamping, picks the start position and calls refreshFrames.
     */
    final void applySequence(int sequenceId, int delay, int loopMode, boolean isAlt, boolean clamped, int invokeState) {
        try {
            if (sequenceId != getSequenceId(1538520123)) {
                if (-1 != sequenceId) {
                    if (this.sequence != null && this.sequence.id * -773124345 == sequenceId) {
                        if (-855701239 * this.sequence.replayMode == 0) {
                            return;
                        }
                    } else {
                        // The store returns a generic entry that is cast to LoadOptions;
                        // setProvider must have set the store before this runs.
                        this.sequence = (LoadOptions) GameContext.sequenceStore.lookup(sequenceId, (byte) 96);
                        // A sequence with neither frame lists nor an archive is rejected. The
                        // previous sequence has already been replaced by then, so the player is
                        // left with none, and the method returns before refreshFrames.
                        if (null == this.sequence || this.sequence.frameIds == null && !this.sequence.usesArchive(1683064682)) {
                            this.sequence = null;
                            return;
                        }
                    }
                    this.repeatCount = 0;
                    this.delay = delay * -1508990689;
                    this.loopMode = loopMode * 545177813;
                    this.clamped = clamped;
                    if (!this.sequence.usesArchive(529152341)) {
                        if (isAlt) {
                            // Random start: with 4 frames the index is 0 to 3, and the time in
                            // that frame is 0 up to one less than its length, e.g. 0 to 5 for a
                            // length of 6.
                            this.index = (int) (Math.random() * this.sequence.frameIds.length) * 1952094931;
                            this.fraction = (int) (Math.random() * this.sequence.frameLengths[1357958491 * this.index]) * 1660220773;
                        } else {
                            this.index = 0;
                            this.fraction = 0;
                        }
                        // At index 0 this yields the same frame value restartAt uses for a
                        // sequence with more than one frame.
                        this.frame = -1761832063 * this.index - 1304220333;
                        if (1247125211 * this.frame < 0 || 1247125211 * this.frame >= this.sequence.frameIds.length) {
                            this.frame = 1304220333;
                        }
                        // With a delay the hook is left to the advance methods, which call it when
                        // the delay runs out.
                        if (0 == 1611373279 * this.delay) {
                            this.onFrameChanged(this.sequence, this.index * 1357958491, 1340736607);
                        }
                    } else {
                        if (isAlt) {
                            // A negative archive position makes the first archive advance choose a
                            // random start frame.
                            this.fraction = -1660220773;
                        } else {
                            this.fraction = 0;
                        }
                        // Archive sequences report their starting frame counter through
                        // onFrameSet, whatever the delay.
                        this.onFrameSet(this.sequence, this.fraction * 1480537197, (byte) 26);
                    }
                    this.finished = false;
                } else {
                    this.sequence = null;
                }
                // Runs both after loading a new sequence and after clearing one, so stale cached
                // frames are never drawn.
                this.refreshFrames(-995920945);
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.y(").append(')').toString());
        }
    }

    public final boolean hasDelay(int i) {
        try {
            // True while any start delay is left, counted in the same ticks the advance methods
            // spend.
            return 0 != 1611373279 * this.delay;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.f(").append(')').toString());
        }
    }

    /** Hook for subclasses, called when the current frame changes. */
    void onFrameChanged(LoadOptions sequence, int frameIndex, int invokeState) {
    }

    public final void setDelay(int delay, byte b) {
        try {
            // Overwrites the remaining delay; the advance methods spend it before moving, so
            // setting it mid-play pauses the sequence for that many ticks.
            this.delay = delay * -1508990689;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.b(").append(')').toString());
        }
    }

    /**
     * Steps an archive sequence one archive frame per tick and returns whether any tick was left
     * after the delay. Returns false without any change when the fallback has no archive loaded.
     */
    boolean advanceArchive(int amount, byte b) {
        try {
            CacheArchive archive = this.fallback.archive;
            if (archive == null) {
                return false;
            }
            // Resolves the random-start marker set by applySequence: the first archive frame plus
            // a random offset below the archive's frame count.
            if (1480537197 * this.fraction < 0) {
                this.fraction = (archive.getFirstFrame((byte) 83) + (int) (Math.random() * archive.getFrameCount((short) 30539))) * 1660220773;
            }
            // Same delay rule as the frame-list path; with delay 5 and amount 5 the delay ends, no
            // tick is left and false is returned.
            int remaining = getDelayRemaining(1586407089);
            if (remaining > 0) {
                if (remaining > amount) {
                    setDelay(remaining - amount, (byte) -91);
                    return false;
                }
                amount -= remaining;
                setDelay(0, (byte) 72);
            }
            boolean dirty = 0 != amount;
            for (int step = 0; step < amount; step++) {
                // The hook receives the frame being left, before the counter moves on.
                onFrameSet(this.sequence, this.fraction * 1480537197, (byte) 10);
                this.fraction += 1660220773;
                // At or past the archive's end frame the counter either rewinds or the sequence
                // ends.
                if (1480537197 * this.fraction >= archive.getFrameEnd(445087748)) {
                    if (this.sequence.loopOffset * 2135516419 != -1 && this.loopMode * -187139971 != 2) {
                        // Rewinds to the frame count minus the loop offset, e.g. 10 frames and
                        // loopOffset 3 continue from 7; mode 0 also counts the repeat.
                        this.fraction = 1660220773 * (archive.getFrameCount((short) 31636) - 2135516419 * this.sequence.loopOffset);
                        if (0 == -187139971 * this.loopMode) {
                            this.repeatCount -= 713640083;
                        }
                        if (109111909 * this.repeatCount >= -613268379 * this.sequence.maxLoops) {
                            // Marking the sequence finished does not stop the loop, so any
                            // remaining ticks still step the counter.
                            this.finished = true;
                        }
                    } else {
                        this.finished = true;
                    }
                }
            }
            return dirty;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.d(").append(')').toString());
        }
    }

    /**
     * Draws the current frame onto model with extra argument i. Returns at once with no sequence;
     * frame lists draw the primary state and, when hasSecondary, overlay ids and a loaded
     * secondary state all hold, the overlay too, while archive sequences draw the archive frame.
     */
    public final void drawSecondary(Model model, int i, int invokeState) {
        try {
            if (this.sequence == null) {
                return;
            }
            if (null != this.sequence.frameIds) {
                if (this.prepareFrames((byte) -12)) {
                    // Passes the ticks spent in the current frame and that frame's full length
                    // alongside the sprite data.
                    model.applyFrame(this.primary.primarySprite, -461399667 * this.primary.spriteId, this.primary.secondarySprite, this.primary.secondaryIndex * 1744161875, 1480537197 * this.fraction, this.sequence.frameLengths[this.index * 1357958491], i, this.sequence.renderFlags);
                    if (this.hasSecondary && this.sequence.overlayFrameIds != null && this.secondary.loaded) {
                        // Uses the same timing as the primary state, so both layers stay on the
                        // same frame.
                        model.applyFrame(this.secondary.primarySprite, -461399667 * this.secondary.spriteId, this.secondary.secondarySprite, 1744161875 * this.secondary.secondaryIndex, 1480537197 * this.fraction, this.sequence.frameLengths[1357958491 * this.index], i, this.sequence.renderFlags);
                    }
                }
            } else if (this.sequence.usesArchive(468582627) && this.prepareFrames((byte) 59)) {
                // Archive playback passes only the archive and its frame counter, no sprite pair.
                model.applyArchiveFrame(this.fallback.archive, 1480537197 * this.fraction, i, this.sequence.renderFlags);
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.r(").append(')').toString());
        }
    }

    /**
     * Draws through applyFrameRegion with two extra ints and a null last argument. The sequence is
     * read before any check, so one must be set; archive sequences draw nothing here.
     */
    public final void drawOverlay(Model model, int i, int j, byte b) {
        try {
            if (this.sequence.frameIds != null && this.prepareFrames((byte) -47)) {
                model.applyFrameRegion(this.primary.primarySprite, -461399667 * this.primary.spriteId, this.primary.secondarySprite, this.primary.secondaryIndex * 1744161875, this.fraction * 1480537197, this.sequence.frameLengths[this.index * 1357958491], i, j, this.sequence.renderFlags, null);
                if (this.hasSecondary && null != this.sequence.overlayFrameIds && this.secondary.loaded) {
                    model.applyFrameRegion(this.secondary.primarySprite, -461399667 * this.secondary.spriteId, this.secondary.secondarySprite, this.secondary.secondaryIndex * 1744161875, 1480537197 * this.fraction, this.sequence.frameLengths[this.index * 1357958491], i, j, this.sequence.renderFlags, null);
                }
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.v(").append(')').toString());
        }
    }

    /**
     * Same stepping, looping and return value as advanceBy, with the count named ticks.
     */
    public final boolean advanceTicks(int ticks) {
        if (this.sequence != null && 0 != ticks) {
            if (this.sequence.usesArchive(-502024748)) {
                return this.advanceArchive(ticks, (byte) 108);
            }

            if (1611373279 * this.delay > 0) {
                if (1611373279 * this.delay > ticks) {
                    this.delay -= ticks * -1508990689;
                    // Still waiting: the delay shrinks by the ticks given and nothing else moves.
                    return false;
                }
                ticks -= 1611373279 * this.delay;
                this.delay = 0;
                this.onFrameChanged(this.sequence, this.index * 1357958491, 160100704);
            }

            int consumed = ticks + 1480537197 * this.fraction;
            boolean keyframeReached = this.sequence.tweened | LoadOptions.tweenAll;

            // Skip ahead through whole loops when a lot of time has passed.
            if (consumed > 100 && 2135516419 * this.sequence.loopOffset > 0) {
                // Tail start, as in advanceBy: frame count minus loopOffset.
                int loopBarStart = this.sequence.frameIds.length - 2135516419 * this.sequence.loopOffset;

                while (1357958491 * this.index < loopBarStart && consumed > this.sequence.frameLengths[this.index * 1357958491]) {
                    consumed -= this.sequence.frameLengths[this.index * 1357958491];
                    this.index += 1952094931;
                }

                if (this.index * 1357958491 >= loopBarStart) {
                    int loopBarTotalDuration = 0;

                    for (int i = loopBarStart; i < this.sequence.frameIds.length; i++) {
                        loopBarTotalDuration += this.sequence.frameLengths[i];
                    }

                    if (-187139971 * this.loopMode == 0) {
                        // Counts each whole skipped loop in mode 0 only.
                        this.repeatCount += -713640083 * (consumed / loopBarTotalDuration);
                    }

                    consumed %= loopBarTotalDuration;
                }

                this.frame = -1304220333 + this.index * -1761832063;

                if (1247125211 * this.frame >= this.sequence.frameIds.length) {
                    if (-1 == this.sequence.loopOffset * 2135516419 && this.clamped) {
                        this.frame = 0;
                    } else {
                        this.frame -= -1319745799 * this.sequence.loopOffset;
                    }

                    if (this.frame * 1247125211 < 0 || 1247125211 * this.frame >= this.sequence.frameIds.length) {
                        this.frame = 1304220333;
                    }
                }

                keyframeReached = true;
            }

            // Main frame-advancement loop.
            while (consumed > this.sequence.frameLengths[1357958491 * this.index]) {
                keyframeReached = true;
                // Enters the next frame and spends the length of the one just left.
                consumed -= this.sequence.frameLengths[(this.index += 1952094931) * 1357958491 - 1];

                if (this.index * 1357958491 >= this.sequence.frameIds.length) {
                    if (-1 != this.sequence.loopOffset * 2135516419 && 2 != this.loopMode * -187139971) {
                        this.index -= -279965831 * this.sequence.loopOffset;
                        if (0 == this.loopMode * -187139971) {
                            this.repeatCount -= 713640083;
                        }
                    }

                    // Ends on repeat limit or on an index left outside the list.
                    if (109111909 * this.repeatCount >= -613268379 * this.sequence.maxLoops || 1357958491 * this.index < 0 || 1357958491 * this.index >= this.sequence.frameIds.length) {
                        this.finished = true;
                        break;
                    }
                }

                this.onFrameChanged(this.sequence, 1357958491 * this.index, 950986850);

                this.frame = this.index * -1761832063 - 1304220333;

                if (this.frame * 1247125211 >= this.sequence.frameIds.length) {
                    if (-1 == this.sequence.loopOffset * 2135516419 && this.clamped) {
                        this.frame = 0;
                    } else {
                        this.frame -= this.sequence.loopOffset * -1319745799;
                    }

                    if (1247125211 * this.frame >= 0 && 1247125211 * this.frame < this.sequence.frameIds.length) {
                        continue;
                    }
                    this.frame = 1304220333;
                }
            }

            // Saves the ticks left inside the current frame.
            this.fraction = consumed * 1660220773;

            if (keyframeReached) {
                this.refreshFrames(-639631686);
            }

            return keyframeReached;
        }
        return false;
    }

    public final void clearRepeats(byte b) {
        try {
            // Zeroes the loop counter without touching position or finished, so looping in mode 0
            // starts counting afresh.
            this.repeatCount = 0;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.l(").append(')').toString());
        }
    }

    public final LoadOptions getSequence() {
        // Returns the shared definition itself, or null when nothing plays.
        return this.sequence;
    }

    public final void restart(int i) {
        try {
            // Restarts the current sequence with no delay.
            restartAt(0, 1777601744);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.a(").append(')').toString());
        }
    }

    /**
     * Restarts the current sequence from its first frame after delay ticks. A sequence must be
     * set, since it is read on the first line; archive sequences go to restartArchive.
     */
    public final void restartAt(int delay, int invokeState) {
        try {
            if (!this.sequence.usesArchive(-593235664)) {
                this.index = 0;
                // More than one frame gives the same frame value applySequence derives at index 0;
                // a single frame gets the value used elsewhere for an out-of-range frame.
                this.frame = (this.sequence.frameIds.length > 1 ? 1 : -1) * -1304220333;
                this.fraction = 0;
                this.finished = false;
                this.delay = -1508990689 * delay;
                this.repeatCount = 0;
                // Unlike applySequence, the hook fires here at once even when a delay was given,
                // followed by refreshFrames.
                if ((this.sequence != null) & (null != this.sequence.frameIds)) {
                    this.onFrameChanged(this.sequence, 1357958491 * this.index, 1072600745);
                    this.refreshFrames(-199327087);
                }
            } else {
                this.restartArchive(delay, 1905943688);
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.o(").append(')').toString());
        }
    }

    /**
     * Restarts archive playback at counter 0 with the given delay and zero repeats; it reports the
     * start through onFrameSet but does not call refreshFrames.
     */
    final void restartArchive(int delay, int invokeState) {
        try {
            this.finished = false;
            this.delay = -1508990689 * delay;
            this.repeatCount = 0;
            this.fraction = 0;
            if (this.sequence != null) {
                this.onFrameSet(this.sequence, 1480537197 * this.fraction, (byte) 102);
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.q(").append(')').toString());
        }
    }

    public final int getSequenceId(int invokeState) {
        try {
            // -1 means no sequence, which is why applySequence treats a request for -1 with
            // nothing playing as no change.
            return this.sequence != null ? -773124345 * this.sequence.id : -1;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.e(").append(')').toString());
        }
    }

    /**
     * Same restart as restartAt without exception wrapping.
     */
    public final void restartWithDelayCheck(int delay) {
        if (!this.sequence.usesArchive(-531021200)) {
            this.index = 0;
            this.frame = (this.sequence.frameIds.length > 1 ? 1 : -1) * -1304220333;
            this.fraction = 0;
            this.finished = false;
            this.delay = -1508990689 * delay;
            this.repeatCount = 0;
            if ((this.sequence != null) & (null != this.sequence.frameIds)) {
                this.onFrameChanged(this.sequence, 1357958491 * this.index, 1691474208);
                this.refreshFrames(-1402272144);
            }
        } else {
            this.restartArchive(delay, -10866973);
        }
    }

    /**
     * Tells whether advancing by time ticks would cross into another frame. The | binds loosest,
     * so the result is tweened OR (fraction plus the time left after the delay exceeds the current
     * frame length). Example: delay 2, time 5 leaves 3; fraction 4 with length 6 gives 7 > 6, so
     * true.
     */
    public final boolean hasPendingTime(int time, byte b) {
        try {
            // False with no sequence or when the delay would eat all of the time.
            if (this.sequence == null | time - 1611373279 * this.delay <= 0) {
                return false;
            }
            return this.sequence.tweened | 1480537197 * this.fraction + (time - 1611373279 * this.delay) > this.sequence.frameLengths[1357958491 * this.index];
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.ao(").append(')').toString());
        }
    }

    /**
     * Same archive stepping as advanceArchive without exception wrapping.
     */
    boolean advanceRandom(int amount) {
        CacheArchive archive = this.fallback.archive;
        if (archive == null) {
            return false;
        }
        if (1480537197 * this.fraction < 0) {
            // Random start within the archive's frames when the counter is negative.
            this.fraction = (archive.getFirstFrame((byte) 118) + (int) (Math.random() * archive.getFrameCount((short) 27361))) * 1660220773;
        }
        int remaining = getDelayRemaining(-1076246483);
        if (remaining > 0) {
            if (remaining > amount) {
                setDelay(remaining - amount, (byte) 62);
                return false;
            }
            amount -= remaining;
            setDelay(0, (byte) 45);
        }
        boolean dirty = 0 != amount;
        for (int step = 0; step < amount; step++) {
            onFrameSet(this.sequence, this.fraction * 1480537197, (byte) 32);
            this.fraction += 1660220773;
            if (1480537197 * this.fraction >= archive.getFrameEnd(445087748)) {
                if (this.sequence.loopOffset * 2135516419 != -1 && this.loopMode * -187139971 != 2) {
                    // Rewinds to frame count minus loop offset.
                    this.fraction = 1660220773 * (archive.getFrameCount((short) 25551) - 2135516419 * this.sequence.loopOffset);
                    if (0 == -187139971 * this.loopMode) {
                        this.repeatCount -= 713640083;
                    }
                    if (109111909 * this.repeatCount >= -613268379 * this.sequence.maxLoops) {
                        this.finished = true;
                    }
                } else {
                    this.finished = true;
                }
            }
        }
        return dirty;
    }

    /**
     * Forwards to onFrameChanged, so an override of that hook also sees archive frame positions.
     */
    void onFrameSet(LoadOptions sequence, int frameIndex, byte b) {
        try {
            onFrameChanged(sequence, frameIndex, 401517719);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.ai(").append(')').toString());
        }
    }

    /**
     * Loads the cached data for the current position and returns whether the draw methods may use
     * it; false with no sequence.
     */
    final boolean prepareFrames(byte b) {
        try {
            if (this.sequence != null) {
                boolean isNewFrame;
                if (!this.sequence.usesArchive(1596092565)) {
                    // Loads the primary state from frameIds using the current index and frame.
                    isNewFrame = this.primary.tryLoadChecked(GameContext.sequenceStore, this.sequence, 1357958491 * this.index, 1247125211 * this.frame, this.sequence.frameIds, (byte) 119);
                    // The overlay is only loaded once the primary load returned true; its own
                    // result is ignored, and the draw methods check secondary.loaded instead.
                    if (isNewFrame && this.hasSecondary && null != this.sequence.overlayFrameIds) {
                        this.secondary.tryLoadChecked(GameContext.sequenceStore, this.sequence, 1357958491 * this.index, 1247125211 * this.frame, this.sequence.overlayFrameIds, (byte) 101);
                    }
                } else {
                    // Archive sequences load through the fallback layer and report its result.
                    isNewFrame = this.fallback.tryLoadArchive(GameContext.sequenceStore, this.sequence, (byte) 4);
                }
                return isNewFrame;
            }
            return false;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.av(").append(')').toString());
        }
    }

    /**
     * Same logic as applySequence without exception wrapping: equal id changes nothing, -1 clears,
     * and a rejected lookup leaves no sequence.
     */
    final void setSequenceRealChecked(int sequenceId, int delay, int loopMode, boolean isAlt, boolean clamped) {
        if (sequenceId != getSequenceId(-322986971)) {
            if (-1 != sequenceId) {
                if (this.sequence != null && this.sequence.id * -773124345 == sequenceId) {
                    if (-855701239 * this.sequence.replayMode == 0) {
                        return;
                    }
                } else {
                    // Fetches the definition from the shared store and casts it.
                    this.sequence = (LoadOptions) GameContext.sequenceStore.lookup(sequenceId, (byte) 88);
                    if (null == this.sequence || this.sequence.frameIds == null && !this.sequence.usesArchive(884893082)) {
                        this.sequence = null;
                        return;
                    }
                }
                this.repeatCount = 0;
                this.delay = delay * -1508990689;
                this.loopMode = loopMode * 545177813;
                this.clamped = clamped;
                if (!this.sequence.usesArchive(615728998)) {
                    if (isAlt) {
                        // Random start index and random time inside that frame.
                        this.index = (int) (Math.random() * this.sequence.frameIds.length) * 1952094931;
                        this.fraction = (int) (Math.random() * this.sequence.frameLengths[1357958491 * this.index]) * 1660220773;
                    } else {
                        this.index = 0;
                        this.fraction = 0;
                    }
                    this.frame = -1761832063 * this.index - 1304220333;
                    if (1247125211 * this.frame < 0 || 1247125211 * this.frame >= this.sequence.frameIds.length) {
                        this.frame = 1304220333;
                    }
                    // Hook only when there is no delay to wait out.
                    if (0 == 1611373279 * this.delay) {
                        this.onFrameChanged(this.sequence, this.index * 1357958491, 780331898);
                    }
                } else {
                    if (isAlt) {
                        // Negative counter asks the first archive advance for a random start.
                        this.fraction = -1660220773;
                    } else {
                        this.fraction = 0;
                    }
                    this.onFrameSet(this.sequence, this.fraction * 1480537197, (byte) 97);
                }
                this.finished = false;
            } else {
                this.sequence = null;
            }
            // Resets cached frames for the new or cleared sequence.
            this.refreshFrames(-6904171);
        }
    }

    void onSequenceSet(LoadOptions sequence, int i) {
    }

    void onSequenceClear(LoadOptions sequence, int i) {
    }

    /**
     * Same as restartArchive: zeroes counters and sets the delay but keeps index and frame.
     */
    final void resetKeep(int delay) {
        this.finished = false;
        this.delay = -1508990689 * delay;
        this.repeatCount = 0;
        this.fraction = 0;
        if (this.sequence != null) {
            this.onFrameSet(this.sequence, 1480537197 * this.fraction, (byte) 49);
        }
    }

    /**
     * Same copy as copyFrom without exception wrapping; loopMode and clamped stay unchanged.
     */
    public final void copyStateFrom(SequencePlayer other) {
        this.sequence = other.sequence;
        this.finished = other.finished;
        this.hasSecondary = other.hasSecondary && this.secondary != null;
        this.delay = other.delay * 1;
        this.repeatCount = 1 * other.repeatCount;
        this.index = other.index * 1;
        this.frame = 1 * other.frame;
        this.fraction = other.fraction * 1;
        this.refreshFrames(-1771224780);
    }

    /**
     * Third identical copy routine; the sequence object is shared with source afterward.
     */
    public final void assignFrom(SequencePlayer source) {
        this.sequence = source.sequence;
        this.finished = source.finished;
        this.hasSecondary = source.hasSecondary && this.secondary != null;
        this.delay = source.delay * 1;
        this.repeatCount = 1 * source.repeatCount;
        this.index = source.index * 1;
        this.frame = 1 * source.frame;
        this.fraction = source.fraction * 1;
        this.refreshFrames(73084181);
    }

    public final void setSequencePlain(int sequenceId, boolean isAlt) {
        // Applies with no delay and loop mode 0.
        setSequence(sequenceId, 0, 0, isAlt, 1542974576);
    }

    /**
     * Draws only the base sprite data, with no timing, through applyBaseFrame. The sequence is
     * read without a null check, and archive sequences draw nothing.
     */
    public final void drawSimple(Model model, int i) {
        try {
            if (null != this.sequence.frameIds && this.prepareFrames((byte) 73)) {
                model.applyBaseFrame(this.primary.primarySprite, -461399667 * this.primary.spriteId);
                // The overlay is added under the same three conditions every draw method uses.
                if (this.hasSecondary && this.sequence.overlayFrameIds != null && this.secondary.loaded) {
                    model.applyBaseFrame(this.secondary.primarySprite, this.secondary.spriteId * -461399667);
                }
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.p(").append(')').toString());
        }
    }

    /**
     * Same drawing rules as drawSecondary without exception wrapping; safe to call with no
     * sequence.
     */
    public final void drawFrameA(Model model, int i) {
        if (this.sequence == null) {
            return;
        }
        if (null != this.sequence.frameIds) {
            if (this.prepareFrames((byte) -106)) {
                model.applyFrame(this.primary.primarySprite, -461399667 * this.primary.spriteId, this.primary.secondarySprite, this.primary.secondaryIndex * 1744161875, 1480537197 * this.fraction, this.sequence.frameLengths[this.index * 1357958491], i, this.sequence.renderFlags);
                if (this.hasSecondary && this.sequence.overlayFrameIds != null && this.secondary.loaded) {
                    model.applyFrame(this.secondary.primarySprite, -461399667 * this.secondary.spriteId, this.secondary.secondarySprite, 1744161875 * this.secondary.secondaryIndex, 1480537197 * this.fraction, this.sequence.frameLengths[1357958491 * this.index], i, this.sequence.renderFlags);
                }
            }
        } else if (this.sequence.usesArchive(-655257680) && this.prepareFrames((byte) 62)) {
            // Archive frame drawn only after a successful prepareFrames.
            model.applyArchiveFrame(this.fallback.archive, 1480537197 * this.fraction, i, this.sequence.renderFlags);
        }
    }

    public final LoadOptions getCurrentSequence() {
        return this.sequence;
    }

    /**
     * Replaces the store shared by every player; lookups in applySequence and frame loading in
     * prepareFrames all read it.
     */
    public static void setProvider(IndexedStore provider) {
        GameContext.sequenceStore = provider;
    }

    public final void setSequenceWithFlags(int sequenceId, boolean isAlt, boolean clamped) {
        // Applies with no delay, loop mode 0 and the given clamping.
        applySequence(sequenceId, 0, 0, isAlt, clamped, 44776758);
    }

    public final boolean hasSequenceFlag() {
        // True while a sequence is set.
        return null != this.sequence;
    }

    public final void setSequenceDelayed(int sequenceId, int delay) {
        // Applies after a delay with a non-random start.
        setSequence(sequenceId, delay, 0, false, 2127365899);
    }

    /**
     * Same reset as resetKeep.
     */
    final void clearRepeatState(int delay) {
        this.finished = false;
        this.delay = -1508990689 * delay;
        this.repeatCount = 0;
        this.fraction = 0;
        if (this.sequence != null) {
            this.onFrameSet(this.sequence, 1480537197 * this.fraction, (byte) 75);
        }
    }

    /**
     * Same stepping, looping and return value as advanceBy, with runtime exceptions wrapped.
     */
    public final boolean advance(int ticks, int invokeState) {
        try {
            if (this.sequence != null && 0 != ticks) {
                if (this.sequence.usesArchive(-863207242)) {
                    return this.advanceArchive(ticks, (byte) 35);
                }

                if (1611373279 * this.delay > 0) {
                    if (1611373279 * this.delay > ticks) {
                        this.delay -= ticks * -1508990689;
                        return false;
                    }
                    ticks -= 1611373279 * this.delay;
                    this.delay = 0;
                    // Hook for the current frame once the delay has run out.
                    this.onFrameChanged(this.sequence, this.index * 1357958491, 1499532735);
                }

                int consumed = ticks + 1480537197 * this.fraction;
                boolean keyframeReached = this.sequence.tweened | LoadOptions.tweenAll;

                // Skip ahead through whole loops when a lot of time has passed.
                if (consumed > 100 && 2135516419 * this.sequence.loopOffset > 0) {
                    // First index of the looped tail.
                    int loopBarStart = this.sequence.frameIds.length - 2135516419 * this.sequence.loopOffset;

                    while (1357958491 * this.index < loopBarStart && consumed > this.sequence.frameLengths[this.index * 1357958491]) {
                        consumed -= this.sequence.frameLengths[this.index * 1357958491];
                        this.index += 1952094931;
                    }

                    if (this.index * 1357958491 >= loopBarStart) {
                        int loopBarTotalDuration = 0;

                        for (int i = loopBarStart; i < this.sequence.frameIds.length; i++) {
                            loopBarTotalDuration += this.sequence.frameLengths[i];
                        }

                        if (-187139971 * this.loopMode == 0) {
                            // One repeat step per whole tail pass skipped, mode 0 only.
                            this.repeatCount += -713640083 * (consumed / loopBarTotalDuration);
                        }

                        consumed %= loopBarTotalDuration;
                    }

                    this.frame = -1304220333 + this.index * -1761832063;

                    if (1247125211 * this.frame >= this.sequence.frameIds.length) {
                        if (-1 == this.sequence.loopOffset * 2135516419 && this.clamped) {
                            this.frame = 0;
                        } else {
                            this.frame -= -1319745799 * this.sequence.loopOffset;
                        }

                        if (this.frame * 1247125211 < 0 || 1247125211 * this.frame >= this.sequence.frameIds.length) {
                            this.frame = 1304220333;
                        }
                    }

                    keyframeReached = true;
                }

                // Main frame-advancement loop.
                while (consumed > this.sequence.frameLengths[1357958491 * this.index]) {
                    keyframeReached = true;
                    // Moves to the next frame and subtracts the length of the frame left.
                    consumed -= this.sequence.frameLengths[(this.index += 1952094931) * 1357958491 - 1];

                    if (this.index * 1357958491 >= this.sequence.frameIds.length) {
                        if (-1 != this.sequence.loopOffset * 2135516419 && 2 != this.loopMode * -187139971) {
                            this.index -= -279965831 * this.sequence.loopOffset;
                            if (0 == this.loopMode * -187139971) {
                                this.repeatCount -= 713640083;
                            }
                        }

                        // Finished when repeats reach maxLoops or index stays outside the list.
                        if (109111909 * this.repeatCount >= -613268379 * this.sequence.maxLoops || 1357958491 * this.index < 0 || 1357958491 * this.index >= this.sequence.frameIds.length) {
                            this.finished = true;
                            break;
                        }
                    }

                    this.onFrameChanged(this.sequence, 1357958491 * this.index, 861790353);

                    this.frame = this.index * -1761832063 - 1304220333;

                    if (this.frame * 1247125211 >= this.sequence.frameIds.length) {
                        if (-1 == this.sequence.loopOffset * 2135516419 && this.clamped) {
                            this.frame = 0;
                        } else {
                            this.frame -= this.sequence.loopOffset * -1319745799;
                        }

                        if (1247125211 * this.frame >= 0 && 1247125211 * this.frame < this.sequence.frameIds.length) {
                            continue;
                        }
                        this.frame = 1304220333;
                    }
                }

                // Time left inside the new current frame.
                this.fraction = consumed * 1660220773;

                if (keyframeReached) {
                    this.refreshFrames(217700502);
                }

                return keyframeReached;
            }
            return false;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.n(").append(')').toString());
        }
    }

    public final void setSequenceWrapped(int sequenceId, boolean isAlt, boolean clamped) {
        // Same as setSequenceWithFlags.
        applySequence(sequenceId, 0, 0, isAlt, clamped, 44776758);
    }

    /**
     * Returns the flags of the loaded frame data, or 0 when prepareFrames fails. Frame lists OR
     * the primary flags with the overlay flags when an overlay is in use; archive sequences use
     * the fallback's archive flags.
     */
    public final int getFlags(short s) {
        try {
            if (prepareFrames((byte) 54)) {
                int flags = 0;
                // Loading runs a second time here; only when both calls succeed are flags
                // gathered, otherwise 0 is returned.
                if (this.prepareFrames((byte) -53)) {
                    if (!this.sequence.usesArchive(-67017757)) {
                        flags |= -703003469 * this.primary.flags;
                        if (this.hasSecondary && null != this.sequence.overlayFrameIds) {
                            // Overlay flags count even when secondary.loaded is false, unlike in
                            // the draw methods.
                            flags |= this.secondary.flags * -703003469;
                        }
                    } else {
                        // Archive playback has no sprite states, so only the archive flags apply.
                        flags |= -353998025 * this.fallback.archiveFlags;
                    }
                }
                return flags;
            }
            return 0;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.w(").append(')').toString());
        }
    }

    public final void setSequenceSimple(int sequenceId) {
        // Applies with no delay, loop mode 0 and a non-random start.
        setSequence(sequenceId, 0, 0, false, 2005583356);
    }

    public final void setSequenceOffset(int sequenceId, int delay, int loopMode, boolean isAlt) {
        // Passes delay, loop mode and random start straight through with clamping off.
        applySequence(sequenceId, delay, loopMode, isAlt, false, 44776758);
    }

    public final LoadOptions getSequenceAlt(byte b) {
        try {
            // Returns the shared definition or null.
            return this.sequence;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.h(").append(')').toString());
        }
    }

    /**
     * Fourth identical copy of the sequence-switching logic.
     */
    final void changeSequence(int sequenceId, int delay, int loopMode, boolean isAlt, boolean clamped) {
        if (sequenceId != getSequenceId(-105017086)) {
            if (-1 != sequenceId) {
                if (this.sequence != null && this.sequence.id * -773124345 == sequenceId) {
                    if (-855701239 * this.sequence.replayMode == 0) {
                        return;
                    }
                } else {
                    // Lookup from the shared store.
                    this.sequence = (LoadOptions) GameContext.sequenceStore.lookup(sequenceId, (byte) 113);
                    if (null == this.sequence || this.sequence.frameIds == null && !this.sequence.usesArchive(176576288)) {
                        this.sequence = null;
                        return;
                    }
                }
                this.repeatCount = 0;
                this.delay = delay * -1508990689;
                this.loopMode = loopMode * 545177813;
                this.clamped = clamped;
                if (!this.sequence.usesArchive(460294045)) {
                    if (isAlt) {
                        // Random starting frame and time inside it.
                        this.index = (int) (Math.random() * this.sequence.frameIds.length) * 1952094931;
                        this.fraction = (int) (Math.random() * this.sequence.frameLengths[1357958491 * this.index]) * 1660220773;
                    } else {
                        this.index = 0;
                        this.fraction = 0;
                    }
                    this.frame = -1761832063 * this.index - 1304220333;
                    if (1247125211 * this.frame < 0 || 1247125211 * this.frame >= this.sequence.frameIds.length) {
                        this.frame = 1304220333;
                    }
                    if (0 == 1611373279 * this.delay) {
                        this.onFrameChanged(this.sequence, this.index * 1357958491, 467491711);
                    }
                } else {
                    if (isAlt) {
                        // Marks the archive counter for a random start.
                        this.fraction = -1660220773;
                    } else {
                        this.fraction = 0;
                    }
                    this.onFrameSet(this.sequence, this.fraction * 1480537197, (byte) 16);
                }
                this.finished = false;
            } else {
                this.sequence = null;
            }
            // Resets cached frames after the switch.
            this.refreshFrames(-92183582);
        }
    }

    public final int getDelayLeft() {
        // Remaining start delay in ticks.
        return 1611373279 * this.delay;
    }

    public final boolean hasSequenceNoArg() {
        return null != this.sequence;
    }

    public final int getRemainingDelay() {
        return 1611373279 * this.delay;
    }

    public final int getDelayCount() {
        return 1611373279 * this.delay;
    }

    public final int getSequenceIdB() {
        // -1 when no sequence is set.
        return this.sequence != null ? -773124345 * this.sequence.id : -1;
    }

    public final void setDelayAlt(int delay) {
        // Overwrites the remaining delay.
        this.delay = delay * -1508990689;
    }

    /**
     * Same drawing as drawFrameA.
     */
    public final void drawFrameB(Model model, int i) {
        if (this.sequence == null) {
            return;
        }
        if (null != this.sequence.frameIds) {
            if (this.prepareFrames((byte) 85)) {
                model.applyFrame(this.primary.primarySprite, -461399667 * this.primary.spriteId, this.primary.secondarySprite, this.primary.secondaryIndex * 1744161875, 1480537197 * this.fraction, this.sequence.frameLengths[this.index * 1357958491], i, this.sequence.renderFlags);
                if (this.hasSecondary && this.sequence.overlayFrameIds != null && this.secondary.loaded) {
                    model.applyFrame(this.secondary.primarySprite, -461399667 * this.secondary.spriteId, this.secondary.secondarySprite, 1744161875 * this.secondary.secondaryIndex, 1480537197 * this.fraction, this.sequence.frameLengths[1357958491 * this.index], i, this.sequence.renderFlags);
                }
            }
        } else if (this.sequence.usesArchive(1357630529) && this.prepareFrames((byte) 36)) {
            model.applyArchiveFrame(this.fallback.archive, 1480537197 * this.fraction, i, this.sequence.renderFlags);
        }
    }

    public final void restartTo(int delay) {
        // Same restart as restartAt; a sequence must be set.
        if (!this.sequence.usesArchive(1947190493)) {
            this.index = 0;
            this.frame = (this.sequence.frameIds.length > 1 ? 1 : -1) * -1304220333;
            this.fraction = 0;
            this.finished = false;
            this.delay = -1508990689 * delay;
            this.repeatCount = 0;
            if ((this.sequence != null) & (null != this.sequence.frameIds)) {
                this.onFrameChanged(this.sequence, 1357958491 * this.index, 449707532);
                this.refreshFrames(-1594777816);
            }
        } else {
            this.restartArchive(delay, -1499465320);
        }
    }

    /**
     * Same drawing as drawFrameA.
     */
    public final void drawFrameC(Model model, int i) {
        if (this.sequence == null) {
            return;
        }
        if (null != this.sequence.frameIds) {
            if (this.prepareFrames((byte) -5)) {
                model.applyFrame(this.primary.primarySprite, -461399667 * this.primary.spriteId, this.primary.secondarySprite, this.primary.secondaryIndex * 1744161875, 1480537197 * this.fraction, this.sequence.frameLengths[this.index * 1357958491], i, this.sequence.renderFlags);
                if (this.hasSecondary && this.sequence.overlayFrameIds != null && this.secondary.loaded) {
                    model.applyFrame(this.secondary.primarySprite, -461399667 * this.secondary.spriteId, this.secondary.secondarySprite, 1744161875 * this.secondary.secondaryIndex, 1480537197 * this.fraction, this.sequence.frameLengths[1357958491 * this.index], i, this.sequence.renderFlags);
                }
            }
        } else if (this.sequence.usesArchive(400553484) && this.prepareFrames((byte) -89)) {
            model.applyArchiveFrame(this.fallback.archive, 1480537197 * this.fraction, i, this.sequence.renderFlags);
        }
    }

    /**
     * Same as drawOverlay without exception wrapping; needs a sequence.
     */
    public final void drawFrameD(Model model, int i, int j) {
        if (this.sequence.frameIds != null && this.prepareFrames((byte) -36)) {
            model.applyFrameRegion(this.primary.primarySprite, -461399667 * this.primary.spriteId, this.primary.secondarySprite, this.primary.secondaryIndex * 1744161875, this.fraction * 1480537197, this.sequence.frameLengths[this.index * 1357958491], i, j, this.sequence.renderFlags, null);
            if (this.hasSecondary && null != this.sequence.overlayFrameIds && this.secondary.loaded) {
                model.applyFrameRegion(this.secondary.primarySprite, -461399667 * this.secondary.spriteId, this.secondary.secondarySprite, this.secondary.secondaryIndex * 1744161875, 1480537197 * this.fraction, this.sequence.frameLengths[this.index * 1357958491], i, j, this.sequence.renderFlags, null);
            }
        }
    }

    /**
     * Same as drawOverlay; needs a sequence.
     */
    public final void drawFrameE(Model model, int i, int j) {
        if (this.sequence.frameIds != null && this.prepareFrames((byte) -42)) {
            model.applyFrameRegion(this.primary.primarySprite, -461399667 * this.primary.spriteId, this.primary.secondarySprite, this.primary.secondaryIndex * 1744161875, this.fraction * 1480537197, this.sequence.frameLengths[this.index * 1357958491], i, j, this.sequence.renderFlags, null);
            if (this.hasSecondary && null != this.sequence.overlayFrameIds && this.secondary.loaded) {
                model.applyFrameRegion(this.secondary.primarySprite, -461399667 * this.secondary.spriteId, this.secondary.secondarySprite, this.secondary.secondaryIndex * 1744161875, 1480537197 * this.fraction, this.sequence.frameLengths[this.index * 1357958491], i, j, this.sequence.renderFlags, null);
            }
        }
    }

    /**
     * Same as drawOverlay; needs a sequence.
     */
    public final void drawFrameF(Model model, int i, int j) {
        if (this.sequence.frameIds != null && this.prepareFrames((byte) 21)) {
            model.applyFrameRegion(this.primary.primarySprite, -461399667 * this.primary.spriteId, this.primary.secondarySprite, this.primary.secondaryIndex * 1744161875, this.fraction * 1480537197, this.sequence.frameLengths[this.index * 1357958491], i, j, this.sequence.renderFlags, null);
            if (this.hasSecondary && null != this.sequence.overlayFrameIds && this.secondary.loaded) {
                model.applyFrameRegion(this.secondary.primarySprite, -461399667 * this.secondary.spriteId, this.secondary.secondarySprite, this.secondary.secondaryIndex * 1744161875, 1480537197 * this.fraction, this.sequence.frameLengths[this.index * 1357958491], i, j, this.sequence.renderFlags, null);
            }
        }
    }

    /**
     * Same as drawSimple; needs a sequence.
     */
    public final void drawSimpleA(Model model) {
        if (null != this.sequence.frameIds && this.prepareFrames((byte) -31)) {
            model.applyBaseFrame(this.primary.primarySprite, -461399667 * this.primary.spriteId);
            if (this.hasSecondary && this.sequence.overlayFrameIds != null && this.secondary.loaded) {
                model.applyBaseFrame(this.secondary.primarySprite, this.secondary.spriteId * -461399667);
            }
        }
    }

    /**
     * Same as drawSimple; needs a sequence.
     */
    public final void drawSimpleB(Model model) {
        if (null != this.sequence.frameIds && this.prepareFrames((byte) 44)) {
            model.applyBaseFrame(this.primary.primarySprite, -461399667 * this.primary.spriteId);
            if (this.hasSecondary && this.sequence.overlayFrameIds != null && this.secondary.loaded) {
                model.applyBaseFrame(this.secondary.primarySprite, this.secondary.spriteId * -461399667);
            }
        }
    }

    /**
     * Same as drawSimple; needs a sequence.
     */
    public final void drawSimpleC(Model model) {
        if (null != this.sequence.frameIds && this.prepareFrames((byte) 19)) {
            model.applyBaseFrame(this.primary.primarySprite, -461399667 * this.primary.spriteId);
            if (this.hasSecondary && this.sequence.overlayFrameIds != null && this.secondary.loaded) {
                model.applyBaseFrame(this.secondary.primarySprite, this.secondary.spriteId * -461399667);
            }
        }
    }

    /**
     * Same selection among the four Model calls as drawPairTypeA.
     */
    public static final void drawPairTypeB(Model model, SequencePlayer a, SequencePlayer b) {
        if (a.prepareFrames((byte) -102) && b.prepareFrames((byte) 2)) {
            LoadOptions seqA = a.sequence;
            LoadOptions seqB = b.sequence;
            if (null != seqA.frameIds) {
                if (seqB.frameIds != null) {
                    model.applyFramePair(a.primary.primarySprite, -461399667 * a.primary.spriteId, a.primary.secondarySprite, a.primary.secondaryIndex * 1744161875, 1480537197 * a.fraction, seqA.frameLengths[a.index * 1357958491], b.primary.primarySprite, -461399667 * b.primary.spriteId, b.primary.secondarySprite, b.primary.secondaryIndex * 1744161875, 1480537197 * b.fraction, seqB.frameLengths[1357958491 * b.index], null != seqA.partMask ? seqA.partMask.values : null, seqA.renderFlags | seqB.renderFlags);
                } else if (seqB.usesArchive(615940010)) {
                    model.applyFrameAndArchive(a.primary.primarySprite, a.primary.spriteId * -461399667, a.primary.secondarySprite, 1744161875 * a.primary.secondaryIndex, a.fraction * 1480537197, seqA.frameLengths[1357958491 * a.index], b.fallback.archive, b.fraction * 1480537197, seqA.partMask != null ? seqA.partMask.values : null, seqA.renderFlags | seqB.renderFlags);
                }
            } else if (seqA.usesArchive(-784895914)) {
                if (null != seqB.frameIds) {
                    model.applyArchiveAndFrame(a.fallback.archive, a.fraction * 1480537197, b.primary.primarySprite, b.primary.spriteId * -461399667, b.primary.secondarySprite, 1744161875 * b.primary.secondaryIndex, 1480537197 * b.fraction, seqB.frameLengths[b.index * 1357958491], null != seqA.partMask ? seqA.partMask.values : null, seqA.renderFlags | seqB.renderFlags);
                } else if (seqB.usesArchive(453535667)) {
                    // Archive pair again passes only a's render flags.
                    model.applyArchivePair(a.fallback.archive, a.fraction * 1480537197, b.fallback.archive, b.fraction * 1480537197, seqA.partMask != null ? seqA.partMask.values : null, seqA.renderFlags);
                }
            }
        }
    }

    public final void setDelayTicks(int delay) {
        // Overwrites the remaining delay.
        this.delay = delay * -1508990689;
    }

    /**
     * Same selection as drawPairTypeA.
     */
    public static final void drawPairTypeC(Model model, SequencePlayer a, SequencePlayer b) {
        if (a.prepareFrames((byte) -91) && b.prepareFrames((byte) 42)) {
            LoadOptions seqA = a.sequence;
            LoadOptions seqB = b.sequence;
            if (null != seqA.frameIds) {
                if (seqB.frameIds != null) {
                    model.applyFramePair(a.primary.primarySprite, -461399667 * a.primary.spriteId, a.primary.secondarySprite, a.primary.secondaryIndex * 1744161875, 1480537197 * a.fraction, seqA.frameLengths[a.index * 1357958491], b.primary.primarySprite, -461399667 * b.primary.spriteId, b.primary.secondarySprite, b.primary.secondaryIndex * 1744161875, 1480537197 * b.fraction, seqB.frameLengths[1357958491 * b.index], null != seqA.partMask ? seqA.partMask.values : null, seqA.renderFlags | seqB.renderFlags);
                } else if (seqB.usesArchive(905381077)) {
                    model.applyFrameAndArchive(a.primary.primarySprite, a.primary.spriteId * -461399667, a.primary.secondarySprite, 1744161875 * a.primary.secondaryIndex, a.fraction * 1480537197, seqA.frameLengths[1357958491 * a.index], b.fallback.archive, b.fraction * 1480537197, seqA.partMask != null ? seqA.partMask.values : null, seqA.renderFlags | seqB.renderFlags);
                }
            } else if (seqA.usesArchive(-712841424)) {
                if (null != seqB.frameIds) {
                    model.applyArchiveAndFrame(a.fallback.archive, a.fraction * 1480537197, b.primary.primarySprite, b.primary.spriteId * -461399667, b.primary.secondarySprite, 1744161875 * b.primary.secondaryIndex, 1480537197 * b.fraction, seqB.frameLengths[b.index * 1357958491], null != seqA.partMask ? seqA.partMask.values : null, seqA.renderFlags | seqB.renderFlags);
                } else if (seqB.usesArchive(945094056)) {
                    model.applyArchivePair(a.fallback.archive, a.fraction * 1480537197, b.fallback.archive, b.fraction * 1480537197, seqA.partMask != null ? seqA.partMask.values : null, seqA.renderFlags);
                }
            }
        }
    }

    /**
     * Same selection as drawPairTypeA.
     */
    public static final void drawPairTypeD(Model model, SequencePlayer a, SequencePlayer b) {
        if (a.prepareFrames((byte) -42) && b.prepareFrames((byte) -30)) {
            LoadOptions seqA = a.sequence;
            LoadOptions seqB = b.sequence;
            if (null != seqA.frameIds) {
                if (seqB.frameIds != null) {
                    model.applyFramePair(a.primary.primarySprite, -461399667 * a.primary.spriteId, a.primary.secondarySprite, a.primary.secondaryIndex * 1744161875, 1480537197 * a.fraction, seqA.frameLengths[a.index * 1357958491], b.primary.primarySprite, -461399667 * b.primary.spriteId, b.primary.secondarySprite, b.primary.secondaryIndex * 1744161875, 1480537197 * b.fraction, seqB.frameLengths[1357958491 * b.index], null != seqA.partMask ? seqA.partMask.values : null, seqA.renderFlags | seqB.renderFlags);
                } else if (seqB.usesArchive(-594976893)) {
                    model.applyFrameAndArchive(a.primary.primarySprite, a.primary.spriteId * -461399667, a.primary.secondarySprite, 1744161875 * a.primary.secondaryIndex, a.fraction * 1480537197, seqA.frameLengths[1357958491 * a.index], b.fallback.archive, b.fraction * 1480537197, seqA.partMask != null ? seqA.partMask.values : null, seqA.renderFlags | seqB.renderFlags);
                }
            } else if (seqA.usesArchive(2106273505)) {
                if (null != seqB.frameIds) {
                    model.applyArchiveAndFrame(a.fallback.archive, a.fraction * 1480537197, b.primary.primarySprite, b.primary.spriteId * -461399667, b.primary.secondarySprite, 1744161875 * b.primary.secondaryIndex, 1480537197 * b.fraction, seqB.frameLengths[b.index * 1357958491], null != seqA.partMask ? seqA.partMask.values : null, seqA.renderFlags | seqB.renderFlags);
                } else if (seqB.usesArchive(392617397)) {
                    model.applyArchivePair(a.fallback.archive, a.fraction * 1480537197, b.fallback.archive, b.fraction * 1480537197, seqA.partMask != null ? seqA.partMask.values : null, seqA.renderFlags);
                }
            }
        }
    }

    public final boolean isFinished() {
        // True once an advance hit an end or the repeat limit, until a set or restart clears it.
        return this.finished;
    }

    public final boolean isDone() {
        return this.finished;
    }

    public final boolean isStopped() {
        return this.finished;
    }

    public final void clearRepeatsAlt() {
        // Zeroes the loop counter, as clearRepeats does.
        this.repeatCount = 0;
    }

    public final void restartDefault() {
        // Restart with no delay.
        this.restartAt(0, 186250730);
    }

    public final void restartDefaultAlt() {
        this.restartAt(0, 2078677319);
    }

    public final void restartDefaultB() {
        this.restartAt(0, -358998692);
    }

    public final void restartDefaultC() {
        this.restartAt(0, 282783900);
    }

    /**
     * Returns finished, with runtime exceptions wrapped.
     */
    public final boolean isFinishedArg(int i) {
        try {
            return this.finished;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.m(").append(')').toString());
        }
    }

    /**
     * Same test as hasPendingTime: tweened, or the time left after the delay carries fraction past
     * the current frame length.
     */
    public final boolean hasTimeLeft(int time) {
        if (this.sequence == null | time - 1611373279 * this.delay <= 0) {
            return false;
        }
        return this.sequence.tweened | 1480537197 * this.fraction + (time - 1611373279 * this.delay) > this.sequence.frameLengths[1357958491 * this.index];
    }

    public final int getDelayTicks() {
        return 1611373279 * this.delay;
    }

    public final void setSequenceQuad(int sequenceId, int delay, int loopMode, boolean isAlt) {
        // Same as setSequenceOffset.
        applySequence(sequenceId, delay, loopMode, isAlt, false, 44776758);
    }

    public final int getSequenceIdAlt() {
        // -1 when no sequence is set.
        return this.sequence != null ? -773124345 * this.sequence.id : -1;
    }

    /**
     * Same stepping, looping and return value as advanceBy.
     */
    public final boolean advanceSteps(int count) {
        if (this.sequence != null && 0 != count) {
            if (this.sequence.usesArchive(-800216868)) {
                return this.advanceArchive(count, (byte) 40);
            }

            if (1611373279 * this.delay > 0) {
                if (1611373279 * this.delay > count) {
                    this.delay -= count * -1508990689;
                    return false;
                }
                count -= 1611373279 * this.delay;
                this.delay = 0;
                this.onFrameChanged(this.sequence, this.index * 1357958491, 357006182);
            }

            int consumed = count + 1480537197 * this.fraction;
            boolean keyframeReached = this.sequence.tweened | LoadOptions.tweenAll;

            // Skip ahead through whole loops when a lot of time has passed.
            if (consumed > 100 && 2135516419 * this.sequence.loopOffset > 0) {
                // Tail start index: frame count minus loopOffset.
                int loopBarStart = this.sequence.frameIds.length - 2135516419 * this.sequence.loopOffset;

                while (1357958491 * this.index < loopBarStart && consumed > this.sequence.frameLengths[this.index * 1357958491]) {
                    consumed -= this.sequence.frameLengths[this.index * 1357958491];
                    this.index += 1952094931;
                }

                if (this.index * 1357958491 >= loopBarStart) {
                    int loopBarTotalDuration = 0;

                    for (int i = loopBarStart; i < this.sequence.frameIds.length; i++) {
                        loopBarTotalDuration += this.sequence.frameLengths[i];
                    }

                    if (-187139971 * this.loopMode == 0) {
                        // Whole skipped loops counted in mode 0 only.
                        this.repeatCount += -713640083 * (consumed / loopBarTotalDuration);
                    }

                    consumed %= loopBarTotalDuration;
                }

                this.frame = -1304220333 + this.index * -1761832063;

                if (1247125211 * this.frame >= this.sequence.frameIds.length) {
                    if (-1 == this.sequence.loopOffset * 2135516419 && this.clamped) {
                        this.frame = 0;
                    } else {
                        this.frame -= -1319745799 * this.sequence.loopOffset;
                    }

                    if (this.frame * 1247125211 < 0 || 1247125211 * this.frame >= this.sequence.frameIds.length) {
                        this.frame = 1304220333;
                    }
                }

                keyframeReached = true;
            }

            // Main frame-advancement loop.
            while (consumed > this.sequence.frameLengths[1357958491 * this.index]) {
                keyframeReached = true;
                // Enters the next frame and spends the length of the previous one.
                consumed -= this.sequence.frameLengths[(this.index += 1952094931) * 1357958491 - 1];

                if (this.index * 1357958491 >= this.sequence.frameIds.length) {
                    if (-1 != this.sequence.loopOffset * 2135516419 && 2 != this.loopMode * -187139971) {
                        this.index -= -279965831 * this.sequence.loopOffset;
                        if (0 == this.loopMode * -187139971) {
                            this.repeatCount -= 713640083;
                        }
                    }

                    // Finishes on repeat limit or out-of-range index.
                    if (109111909 * this.repeatCount >= -613268379 * this.sequence.maxLoops || 1357958491 * this.index < 0 || 1357958491 * this.index >= this.sequence.frameIds.length) {
                        this.finished = true;
                        break;
                    }
                }

                this.onFrameChanged(this.sequence, 1357958491 * this.index, 2003221736);

                this.frame = this.index * -1761832063 - 1304220333;

                if (this.frame * 1247125211 >= this.sequence.frameIds.length) {
                    if (-1 == this.sequence.loopOffset * 2135516419 && this.clamped) {
                        this.frame = 0;
                    } else {
                        this.frame -= this.sequence.loopOffset * -1319745799;
                    }

                    if (1247125211 * this.frame >= 0 && 1247125211 * this.frame < this.sequence.frameIds.length) {
                        continue;
                    }
                    this.frame = 1304220333;
                }
            }

            // Leftover ticks stay with the current frame.
            this.fraction = consumed * 1660220773;

            if (keyframeReached) {
                this.refreshFrames(-1165472726);
            }

            return keyframeReached;
        }
        return false;
    }

    /**
     * Same loading as prepareFrames without exception wrapping.
     */
    final boolean loadFrames() {
        if (this.sequence != null) {
            boolean isNewFrame;
            if (!this.sequence.usesArchive(422737301)) {
                isNewFrame = this.primary.tryLoadChecked(GameContext.sequenceStore, this.sequence, 1357958491 * this.index, 1247125211 * this.frame, this.sequence.frameIds, (byte) 107);
                // Overlay only tried after a successful primary load.
                if (isNewFrame && this.hasSecondary && null != this.sequence.overlayFrameIds) {
                    this.secondary.tryLoadChecked(GameContext.sequenceStore, this.sequence, 1357958491 * this.index, 1247125211 * this.frame, this.sequence.overlayFrameIds, (byte) 90);
                }
            } else {
                isNewFrame = this.fallback.tryLoadArchive(GameContext.sequenceStore, this.sequence, (byte) 39);
            }
            return isNewFrame;
        }
        return false;
    }

    /**
     * Same stepping, looping and return value as advanceBy.
     */
    public final boolean advanceAmount(int count) {
        if (this.sequence != null && 0 != count) {
            if (this.sequence.usesArchive(2115392227)) {
                return this.advanceArchive(count, (byte) 15);
            }

            if (1611373279 * this.delay > 0) {
                if (1611373279 * this.delay > count) {
                    this.delay -= count * -1508990689;
                    return false;
                }
                count -= 1611373279 * this.delay;
                this.delay = 0;
                this.onFrameChanged(this.sequence, this.index * 1357958491, 1453923255);
            }

            int consumed = count + 1480537197 * this.fraction;
            boolean keyframeReached = this.sequence.tweened | LoadOptions.tweenAll;

            // Skip ahead through whole loops when a lot of time has passed.
            if (consumed > 100 && 2135516419 * this.sequence.loopOffset > 0) {
                // Tail start index for the loop skip.
                int loopBarStart = this.sequence.frameIds.length - 2135516419 * this.sequence.loopOffset;

                while (1357958491 * this.index < loopBarStart && consumed > this.sequence.frameLengths[this.index * 1357958491]) {
                    consumed -= this.sequence.frameLengths[this.index * 1357958491];
                    this.index += 1952094931;
                }

                if (this.index * 1357958491 >= loopBarStart) {
                    int loopBarTotalDuration = 0;

                    for (int i = loopBarStart; i < this.sequence.frameIds.length; i++) {
                        loopBarTotalDuration += this.sequence.frameLengths[i];
                    }

                    if (-187139971 * this.loopMode == 0) {
                        // Whole skipped loops counted in mode 0 only.
                        this.repeatCount += -713640083 * (consumed / loopBarTotalDuration);
                    }

                    consumed %= loopBarTotalDuration;
                }

                this.frame = -1304220333 + this.index * -1761832063;

                if (1247125211 * this.frame >= this.sequence.frameIds.length) {
                    if (-1 == this.sequence.loopOffset * 2135516419 && this.clamped) {
                        this.frame = 0;
                    } else {
                        this.frame -= -1319745799 * this.sequence.loopOffset;
                    }

                    if (this.frame * 1247125211 < 0 || 1247125211 * this.frame >= this.sequence.frameIds.length) {
                        this.frame = 1304220333;
                    }
                }

                keyframeReached = true;
            }

            // Main frame-advancement loop.
            while (consumed > this.sequence.frameLengths[1357958491 * this.index]) {
                keyframeReached = true;
                // Enters the next frame and spends the one just left.
                consumed -= this.sequence.frameLengths[(this.index += 1952094931) * 1357958491 - 1];

                if (this.index * 1357958491 >= this.sequence.frameIds.length) {
                    if (-1 != this.sequence.loopOffset * 2135516419 && 2 != this.loopMode * -187139971) {
                        this.index -= -279965831 * this.sequence.loopOffset;
                        if (0 == this.loopMode * -187139971) {
                            this.repeatCount -= 713640083;
                        }
                    }

                    // Finishes on repeat limit or out-of-range index.
                    if (109111909 * this.repeatCount >= -613268379 * this.sequence.maxLoops || 1357958491 * this.index < 0 || 1357958491 * this.index >= this.sequence.frameIds.length) {
                        this.finished = true;
                        break;
                    }
                }

                this.onFrameChanged(this.sequence, 1357958491 * this.index, 780011626);

                this.frame = this.index * -1761832063 - 1304220333;

                if (this.frame * 1247125211 >= this.sequence.frameIds.length) {
                    if (-1 == this.sequence.loopOffset * 2135516419 && this.clamped) {
                        this.frame = 0;
                    } else {
                        this.frame -= this.sequence.loopOffset * -1319745799;
                    }

                    if (1247125211 * this.frame >= 0 && 1247125211 * this.frame < this.sequence.frameIds.length) {
                        continue;
                    }
                    this.frame = 1304220333;
                }
            }

            // Leftover ticks stored as time in the current frame.
            this.fraction = consumed * 1660220773;

            if (keyframeReached) {
                this.refreshFrames(-106888758);
            }

            return keyframeReached;
        }
        return false;
    }

    /**
     * Remaining delay, read by the archive advance methods before they step.
     */
    public final int getDelayRemaining(int invokeState) {
        try {
            return 1611373279 * this.delay;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.c(").append(')').toString());
        }
    }

    /**
     * Same archive stepping as advanceArchive.
     */
    boolean advanceArchiveSteps(int amount) {
        CacheArchive archive = this.fallback.archive;
        if (archive == null) {
            return false;
        }
        if (1480537197 * this.fraction < 0) {
            this.fraction = (archive.getFirstFrame((byte) 122) + (int) (Math.random() * archive.getFrameCount((short) 16480))) * 1660220773;
        }
        int remaining = getDelayRemaining(-844983388);
        if (remaining > 0) {
            if (remaining > amount) {
                setDelay(remaining - amount, (byte) -109);
                return false;
            }
            amount -= remaining;
            setDelay(0, (byte) -6);
        }
        boolean dirty = 0 != amount;
        for (int step = 0; step < amount; step++) {
            onFrameSet(this.sequence, this.fraction * 1480537197, (byte) 126);
            this.fraction += 1660220773;
            if (1480537197 * this.fraction >= archive.getFrameEnd(445087748)) {
                if (this.sequence.loopOffset * 2135516419 != -1 && this.loopMode * -187139971 != 2) {
                    // Rewinds to frame count minus loop offset and counts the repeat in mode 0.
                    this.fraction = 1660220773 * (archive.getFrameCount((short) 18375) - 2135516419 * this.sequence.loopOffset);
                    if (0 == -187139971 * this.loopMode) {
                        this.repeatCount -= 713640083;
                    }
                    if (109111909 * this.repeatCount >= -613268379 * this.sequence.maxLoops) {
                        this.finished = true;
                    }
                } else {
                    this.finished = true;
                }
            }
        }
        return dirty;
    }

    /**
     * Same archive stepping as advanceArchive.
     */
    boolean advanceArchiveTicks(int amount) {
        CacheArchive archive = this.fallback.archive;
        if (archive == null) {
            return false;
        }
        if (1480537197 * this.fraction < 0) {
            this.fraction = (archive.getFirstFrame((byte) 57) + (int) (Math.random() * archive.getFrameCount((short) 8330))) * 1660220773;
        }
        int remaining = getDelayRemaining(1821389279);
        if (remaining > 0) {
            if (remaining > amount) {
                setDelay(remaining - amount, (byte) 18);
                return false;
            }
            amount -= remaining;
            setDelay(0, (byte) -110);
        }
        boolean dirty = 0 != amount;
        for (int step = 0; step < amount; step++) {
            onFrameSet(this.sequence, this.fraction * 1480537197, (byte) 46);
            this.fraction += 1660220773;
            if (1480537197 * this.fraction >= archive.getFrameEnd(445087748)) {
                if (this.sequence.loopOffset * 2135516419 != -1 && this.loopMode * -187139971 != 2) {
                    // Rewinds to frame count minus loop offset; finished does not stop the
                    // remaining steps.
                    this.fraction = 1660220773 * (archive.getFrameCount((short) 23237) - 2135516419 * this.sequence.loopOffset);
                    if (0 == -187139971 * this.loopMode) {
                        this.repeatCount -= 713640083;
                    }
                    if (109111909 * this.repeatCount >= -613268379 * this.sequence.maxLoops) {
                        this.finished = true;
                    }
                } else {
                    this.finished = true;
                }
            }
        }
        return dirty;
    }

    /**
     * Resets the cached frame data so the next prepareFrames loads it fresh. Frame-list sequences
     * reset the primary state and, when in use, the secondary one; otherwise the fallback is
     * reset.
     */
    final void refreshFrames(int invokeState) {
        try {
            if (null != this.sequence && !this.sequence.usesArchive(756839863)) {
                this.primary.reset(-925468949);
                if (this.hasSecondary) {
                    this.secondary.reset(-1738851689);
                }
            } else {
                // The else branch also covers a null sequence, so clearing the sequence resets the
                // archive layer.
                this.fallback.resetArchive(764905913);
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.au(").append(')').toString());
        }
    }

    /**
     * Same restart as restartAt without exception wrapping.
     */
    public final void restartFrom(int delay) {
        if (!this.sequence.usesArchive(1686871459)) {
            this.index = 0;
            this.frame = (this.sequence.frameIds.length > 1 ? 1 : -1) * -1304220333;
            this.fraction = 0;
            this.finished = false;
            this.delay = -1508990689 * delay;
            this.repeatCount = 0;
            if ((this.sequence != null) & (null != this.sequence.frameIds)) {
                this.onFrameChanged(this.sequence, 1357958491 * this.index, 1150454698);
                this.refreshFrames(-433031193);
            }
        } else {
            this.restartArchive(delay, 943070445);
        }
    }

    /**
     * Same frame-crossing test as hasTimeLeft.
     */
    public final boolean hasTimeLeftAlt(int time) {
        if (this.sequence == null | time - 1611373279 * this.delay <= 0) {
            return false;
        }
        return this.sequence.tweened | 1480537197 * this.fraction + (time - 1611373279 * this.delay) > this.sequence.frameLengths[1357958491 * this.index];
    }

    /**
     * Forwards to the frame hook.
     */
    void frameChanged(LoadOptions sequence, int frameIndex) {
        onFrameChanged(sequence, frameIndex, 479929626);
    }

    void handleFrameChange(LoadOptions sequence, int frameIndex) {
        onFrameChanged(sequence, frameIndex, 311572856);
    }

    void dispatchFrameChange(LoadOptions sequence, int frameIndex) {
        onFrameChanged(sequence, frameIndex, 84345752);
    }

    /**
     * Creates an idle player in loop mode 0; the secondary state is allocated only when
     * hasSecondary is true.
     */
    SequencePlayer(boolean hasSecondary) {
        try {
            this.finished = false;
            this.hasSecondary = false;
            this.loopMode = 0;
            this.clamped = false;
            this.hasSecondary = hasSecondary;
            this.primary = new TileState();
            this.fallback = new FallbackLayer();
            if (this.hasSecondary) {
                // The field is final, so only a player built with true can ever draw or load an
                // overlay.
                this.secondary = new TileState();
            } else {
                this.secondary = null;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.<init>(").append(')').toString());
        }
    }

    /**
     * Same reset as refreshFrames without exception wrapping.
     */
    final void refreshFrameStates() {
        if (null != this.sequence && !this.sequence.usesArchive(-316737424)) {
            this.primary.reset(-1084526736);
            if (this.hasSecondary) {
                this.secondary.reset(-1729374855);
            }
        } else {
            this.fallback.resetArchive(764905913);
        }
    }

    /**
     * Tells whether the wall, object and decoration at (x, y, z) in the current world all pass
     * Validator.isReady. Missing entries count as ready, so an empty tile yields true, and &=
     * checks all three even after one fails.
     */
    static boolean checkSequencesReady(int x, int y, int z, int invokeState) {
        try {
            World world = client.sceneManager.getWorld(-1674421988);
            boolean ready = true;
            Drawable wall = (Drawable) world.getWallAt(x, y, z, 2141684016);
            if (null != wall) {
                ready &= Validator.isReady(wall, (byte) -120);
            }
            // The object lookup is filtered by the client's current scene filter.
            Drawable object = (Drawable) world.getObjectAt(x, y, z, client.sceneFilter, (byte) 108);
            if (null != object) {
                ready &= Validator.isReady(object, (byte) -22);
            }
            Drawable decoration = (Drawable) world.getDecorationAt(x, y, z, 538624917);
            if (null != decoration) {
                ready &= Validator.isReady(decoration, (byte) -103);
            }
            return ready;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.t(").append(')').toString());
        }
    }

    /**
     * Pops one int id from the script stack and pushes two ints: right minus left and bottom minus
     * top of the matching ItemInfo, or two zeros when ItemTable has no entry. The net stack size
     * grows by one.
     */
    static final void pushSequenceInfo(ScriptState state, byte b) {
        try {
            // Shrinking the size first makes the new size the index of the popped value.
            ItemInfo info = ItemTable.get(state.intStack[(state.intStackSize -= 1573196861) * -177921259]);
            if (null == info) {
                // Each push grows the size and writes to the new top, the new size minus one;
                // zeros keep the two-value contract when the lookup fails.
                state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
                state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
            } else {
                state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = info.right * 1214414645 - info.left * -782489231;
                state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = info.bottom * -236174021 - info.top * -1488396901;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.ajo(").append(')').toString());
        }
    }

    /**
     * Pops one int from the script stack without reading it.
     */
    static final void discardInt(ScriptState state, byte b) {
        try {
            state.intStackSize -= 1573196861;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, new StringBuilder().append("aah.arg(").append(')').toString());
        }
    }
}
