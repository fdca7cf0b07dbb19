/*
 * Looping sequence player that sends each start, frame change and end event to the effect
 * manager's trigger, with no entity attached.
 */
package com.allabex;

public class GlobalSequencePlayer extends SequencePlayer {
    @Override
    void onSequenceStart(
        SequenceDefinition sequence, int loopCount
    ) {
        RenderEngine.effectManager.trigger(
            sequence, loopCount, (byte) 123
        );
    }

    @Override
    void onFrameChanged(
        SequenceDefinition sequence, int loopCount,
        int frameIndex
    ) {
        RenderEngine.effectManager.trigger(
            sequence, loopCount, (byte) 109
        );
    }

    public GlobalSequencePlayer() {
        // Passes true to SequencePlayer, so this player always loops.
        super(true);
    }

    @Override
    void onSequenceEnd(
        SequenceDefinition sequence,
        int loopCount
    ) {
        RenderEngine.effectManager.trigger(
            sequence, loopCount, (byte) 3
        );
    }
}
