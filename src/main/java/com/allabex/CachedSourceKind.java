/*
 * A SourceKind whose five read methods return -1 when the entry type is UNUSED and the type's
 * default otherwise; it also holds a shared static ModelCache3 reference.
 */
package com.allabex;

final class CachedSourceKind extends SourceKind {

	public static ModelCache3 cache;

	@Override
	Object readPacked(CacheManager manager, int guard) {
		// The int literal -1 is autoboxed to an Integer because the method returns Object.
		return EntryType.UNUSED == manager.entryType?-1:manager.entryType.getDefault(-865079786);
	}

	@Override
	Object readIndexed(CacheManager manager) {
		return EntryType.UNUSED == manager.entryType?-1:manager.entryType.getDefault(35736165);
	}

	@Override
	Object readTagged(CacheManager manager) {
		return EntryType.UNUSED == manager.entryType?-1:manager.entryType.getDefault(-406502445);
	}

	@Override
	Object readPlain(CacheManager manager) {
		return EntryType.UNUSED == manager.entryType?-1:manager.entryType.getDefault(779210536);
	}

	@Override
	Object readRaw(CacheManager manager) {
		return EntryType.UNUSED == manager.entryType?-1:manager.entryType.getDefault(466780888);
	}

	CachedSourceKind(PlayerState state, int index, boolean firstFlag, boolean secondFlag) {
		super(state, index, firstFlag, secondFlag);
	}
}
