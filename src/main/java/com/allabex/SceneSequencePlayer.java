/*
 * Forwards each start, frame change and end event, without gating, to the effect manager tagged
 * with a target ActorNode. A static check reports whether the scene option setting is permitted.
 */
package com.allabex;

public class SceneSequencePlayer extends SequencePlayer {
    ActorNode target;

    @Override
    void onSequenceEnd(
        SequenceDefinition sequence,
        int loopCount
    ) {
        RenderEngine.effectManager.triggerForEntity(
            sequence, loopCount, this.target,
            -671589494
        );
    }

    SceneSequencePlayer(
        ActorNode target, boolean loop
    ) {
        super(loop);
        // The target is set once here and passed with every event.
        this.target = target;
    }

    @Override
    void onSequenceStart(
        SequenceDefinition sequence, int loopCount
    ) {
        RenderEngine.effectManager.triggerForEntity(
            sequence, loopCount, this.target,
            -1130935737
        );
    }

    @Override
    void onFrameChanged(
        SequenceDefinition sequence, int loopCount,
        int frameIndex
    ) {
        RenderEngine.effectManager.triggerForEntity(
            sequence, loopCount, this.target,
            -1005479358
        );
    }

    /**
     * The result depends only on the current sceneOption, checked through
     * WidgetLoader.checkAccess.
     */
    static boolean isSceneReady(byte flags) {
        return WidgetLoader.checkAccess
            ((SettingsHolder.settings
                  .sceneOption),
             -907287698);
    }
}
