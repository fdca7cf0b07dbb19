package com.allabex;

/**
 * Supplies ScriptOps3 entries by position or by lookup of a value.
 */
public interface EntrySource {

	RootSolver getEntry(int index);

	RootSolver getCurrent();

	int size();

	int getIndexOf(int value);

	RootSolver getFirst();
}
