package com.allabex;

/**
 * Combines PixelBuffer and Renderable2 with depth and color attachment by index.
 */
public interface Attachable extends PixelBuffer, Renderable2 {

	void attachDepthAt(int index);

	void attachColorAt(int index);

}
