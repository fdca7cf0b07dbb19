/*
 * Forwards sequence start, frame change and end events for one actor to the effect manager, each
 * tagged with that actor. When gated is set, an event is dropped while the actor's sequence player
 * reports a sequence that is not delayed; otherwise every event is forwarded. A static helper
 * submits a cached widget entry.
 */
package com.allabex;

public class ActorSequencePlayer extends SequencePlayer {
    /**
     * False by default, so a new player forwards every event until a caller sets it.
     */
    public boolean gated = false;

    Actor actor;

    @Override
    void onFrameChanged(
        SequenceDefinition sequence, int loopCount,
        int frameIndex
    ) {
        // All three callbacks share this test: forward when ungated, when the actor's sequence
        // player has no sequence, or when that sequence is delayed.
        if (!(gated)
            || !(this.actor.sequencePlayer
                     .hasSequence((byte) -42))
            || this.actor.sequencePlayer
                     .isDelayed(-2142548866)) {
            RenderEngine.effectManager
                .triggerForEntity(sequence, loopCount,
                            this.actor, -885173892);
        }
    }

    @Override
    void onSequenceStart(
        SequenceDefinition sequence, int loopCount
    ) {
        if (!(gated)
            || !(this.actor.sequencePlayer
                     .hasSequence((byte) -47))
            || this.actor.sequencePlayer
                     .isDelayed(-665703762)) {
            RenderEngine.effectManager
                .triggerForEntity(sequence, loopCount,
                            this.actor, -1227936283);
        }
    }

    ActorSequencePlayer(Actor actor,
                        boolean loop) {
        super(loop);
        // The actor is passed to every trigger call, so it must be set before any callback fires.
        this.actor = actor;
    }

    @Override
    void onSequenceEnd(
        SequenceDefinition sequence, int loopCount
    ) {
        if (!(gated)
            || !(this.actor.sequencePlayer
                     .hasSequence((byte) -17))
            || this.actor.sequencePlayer
                     .isDelayed(-869673890)) {
            RenderEngine.effectManager
                .triggerForEntity(sequence, loopCount,
                            this.actor, 349629);
        }
    }

    /**
     * Fetches the WidgetLoader cached entry keyed by 7 and modalId, then submits it.
     */
    public static void showDialog(int modalId, byte flags) {
        WidgetLoader.lookupCachedEntry
            (7, modalId).submit
            (592039222);
    }
}
