package com.allabex;

/**
 * Callbacks that a CachedModel fires to report its state changes.
 */
public interface StateListener {

	void onEnter(CachedModel stream);

	void onTick(CachedModel stream, int value);

	void onMove(CachedModel stream, int first, int second, boolean flag);

	void onExit(CachedModel stream);

	void onPause(CachedModel stream);

	void onAction(CachedModel stream, int first, int second, boolean flag, byte mode);
}
