/*
 * Interface supplying RootSolver states by index, current or default, and progress values.
 */
package com.allabex;

public interface EntrySource {

	RootSolver getStateForIndex(int index);

	RootSolver getState();

	int getProgress();

	int getProgressAt(int value);

	RootSolver getDefaultState();
}
