package com.allabex;

/**
 * Never loops: the constructor always passes false. The flags field is not set here.
 */
public class FlaggedSceneSequencePlayer
    extends SceneSequencePlayer {
    public int flags;

    public FlaggedSceneSequencePlayer(SceneEntity target) {
        super(target, false);
    }
}
