package com.allabex;

/**
 * The frame data a model hands out with itself: RenderBuffer.copyFrameDataInto fills one, the model
 * builders keep it as the second half of their model pair, and the scene locs pass it to their
 * collision map when they are added to or removed from the scene. No caller reads a member of it.
 */
public class SceneEffect {
}
