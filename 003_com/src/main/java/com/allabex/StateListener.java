package com.allabex;

/**
 * Callbacks that a StreamControl fires to report its state changes.
 */
public interface StateListener {

	void onEnter(StreamControl stream);

	void onTick(StreamControl stream, int value);

	void onMove(StreamControl stream, int first, int second, boolean flag);

	void onExit(StreamControl stream);

	void onPause(StreamControl stream);

	void onAction(StreamControl stream, int first, int second, boolean flag, byte mode);
}
