/*
 * A SceneSequencePlayer whose target never loops, with an added public flags field.
 */
package com.allabex;

public class FlaggedSceneSequencePlayer
    extends SceneSequencePlayer {
    public int flags;

    public FlaggedSceneSequencePlayer(ActorNode target) {
        super(target, false);
    }
}
