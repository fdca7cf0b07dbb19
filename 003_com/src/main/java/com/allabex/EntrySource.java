package com.allabex;

/**
 * Supplies ScriptOps3 entries by position or by lookup of a value.
 */
public interface EntrySource {

	ScriptOps3 getEntry(int index);

	ScriptOps3 getCurrent();

	int size();

	int getIndexOf(int value);

	ScriptOps3 getFirst();
}
