/*
 * An entry with no fields of its own. Every hook is empty, so opcodes reaching readFieldOp change
 * nothing and consume no bytes.
 */
package com.allabex;

public class CacheManagerSub2 extends CacheManager {
	public static GameClock clock;
	public static int sharedCount = 0;

	@Override
	public void reset() {

	}

	@Override
	void readFieldOp(Buffer buffer, int fieldPrefixedValue, byte mode) {

	}

	@Override
	public void setMode(int unused) {

	}

	CacheManagerSub2(SourceKind sourceKind, int i) {
		super(sourceKind, i);
	}

	@Override
	void readAltValue(Buffer buffer, int fieldPrefixedValue) {

	}

	@Override
	void readFlagValue(Buffer buffer, int fieldPrefixedValue) {

	}

}
