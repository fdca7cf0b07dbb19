/*
 * A SourceKind stricter than its siblings: each read returns -1 when the entry type is NONE or
 * UNUSED and the type's default otherwise. It also has static helpers that reset the active scene,
 * keep ChatState's pending list ordered, and run a draw action for a script.
 */
package com.allabex;

final class StrictSourceKind extends SourceKind {

	StrictSourceKind(PlayerState state, int index, boolean firstFlag, boolean secondFlag) {
		super(state, index, firstFlag, secondFlag);
	}

	@Override
	Object readRaw(CacheManager manager) {
		if(EntryType.NONE != manager.entryType && manager.entryType != EntryType.UNUSED) {
			return manager.entryType.getDefault(1872617365);
		} else {
			return -1;
		}
	}

	@Override
	Object readPlain(CacheManager manager) {
		if(EntryType.NONE != manager.entryType && manager.entryType != EntryType.UNUSED) {
			return manager.entryType.getDefault(1014359057);
		} else {
			return -1;
		}
	}

	@Override
	Object readTagged(CacheManager manager) {
		if(EntryType.NONE != manager.entryType && manager.entryType != EntryType.UNUSED) {
			return manager.entryType.getDefault(-1612970782);
		} else {
			return -1;
		}
	}

	@Override
	Object readPacked(CacheManager manager, int guard) {
		if(EntryType.NONE != manager.entryType && manager.entryType != EntryType.UNUSED) {
			return manager.entryType.getDefault(-1041264407);
		} else {
			return -1;
		}
	}

	@Override
	Object readIndexed(CacheManager manager) {
		if(EntryType.NONE != manager.entryType && manager.entryType != EntryType.UNUSED) {
			return manager.entryType.getDefault(-35883702);
		} else {
			return -1;
		}
	}

	/**
	 * The active node's scene key is captured first because activeNode is nulled later. The 3x5
	 * tile slot and font grids are cleared, and applyRenderState is then called with -1
	 * coordinates only if there was an active node.
	 */
	static void resetActiveScene(short guard) {
		int sceneKey = -1;
		if(null != SceneObjectLookup.activeNode) {
			sceneKey = -1442856337 * SceneObjectLookup.activeNode.sceneKey;
		}

		WorldStateOperation.resetWorldState(1549149188);

		for(int plane = 0; plane < 3; ++plane) {
			for(int slot = 0; slot < 5; ++slot) {
				SceneObjectLookup.tileSlots[plane][slot] = null;
				SceneObjectLookup.tileFonts[plane][slot] = null;
			}
		}

		SceneObjectLookup.activeNode = null;
		if(-1 != sceneKey) {
			PlayerSession.applyRenderState(sceneKey, -1, -1, false, 1900973289);
		}

	}

	/**
	 * Unlinks entry from wherever it is linked, then places it with SortOrder3.insertAfter beside
	 * the first pending node that isOrderedBefore says it precedes; when none matches or the list
	 * is empty, it is appended at the end.
	 */
	static void addOrMergeEntry(NamedBucket entry, byte guard) {
		boolean inserted = false;
		entry.unlinkWithCode(602240707);

		for(PendingManagedNode other = (PendingManagedNode)ChatState.pendingEntries.getHead(1409258543); null != other; other = (PendingManagedNode)ChatState.pendingEntries.getNext(1914152851)) {
			if(WidgetLoader.isOrderedBefore(entry.getHeadKey((byte)0), other.getHeadKey((byte)0), 1335999949)) {
				SortOrder3.insertAfter(entry, other, -1510949151);
				inserted = true;
				break;
			}
		}

		if(inserted == false) {
			ChatState.pendingEntries.addLast(entry, -1136424599);
		}

	}

	static final void runLocalAction(ScriptState state, byte guard) {
		// useSecondary picks which Bounds supplies the component and param set passed to
		// ModelDraw.drawAt.
		Bounds target = state.useSecondary?state.secondaryBounds:state.primaryBounds;
		ModelDraw.drawAt(target.component, target.paramSet, state, (byte)100);
	}
}
