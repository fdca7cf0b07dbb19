package com.allabex;

/**
 * Thrown by a renderer's set-up and frame steps (AbstractRenderer2.initialize and the other
 * (width, height) steps, which the GL and DX renderers override).
 */
public class OutOfRange extends Exception {
}
