/*
 * Combines the PixelBuffer and Renderable2 contracts and adds four integer setters.
 */
package com.allabex;

public interface ControlSink extends PixelBuffer, Renderable2 {

	void setMode(int value);

	void setTarget(int value);

	void setOpacity(int value);

	void setScale(int value);
}
