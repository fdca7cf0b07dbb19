/*
 * A SourceKind whose five read methods all answer the same way: an Integer -1 when the manager's
 * entry type is UNUSED, otherwise that entry type's default value.
 */
package com.allabex;

final class BasicSourceKind extends SourceKind {

	BasicSourceKind(PlayerState state, int index, boolean firstFlag, boolean secondFlag) {
		super(state, index, firstFlag, secondFlag);
	}

	@Override
	Object readTagged(CacheManager manager) {
		// Only UNUSED maps to -1 here, so a NONE entry type still falls through to getDefault,
		// unlike StrictSourceKind.
		return manager.entryType == EntryType.UNUSED?Integer.valueOf(-1):manager.entryType.getDefault(702669384);
	}

	@Override
	Object readPlain(CacheManager manager) {
		return manager.entryType == EntryType.UNUSED?Integer.valueOf(-1):manager.entryType.getDefault(1933066714);
	}

	@Override
	Object readPacked(CacheManager manager, int guard) {
		return manager.entryType == EntryType.UNUSED?Integer.valueOf(-1):manager.entryType.getDefault(1501212844);
	}

	@Override
	Object readIndexed(CacheManager manager) {
		return manager.entryType == EntryType.UNUSED?Integer.valueOf(-1):manager.entryType.getDefault(-1834490969);
	}

	@Override
	Object readRaw(CacheManager manager) {
		return manager.entryType == EntryType.UNUSED?Integer.valueOf(-1):manager.entryType.getDefault(1805966415);
	}
}
