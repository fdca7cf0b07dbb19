/*
 * Holds a link record with a stored index and level, resolves it to a ParticleDefinition2 through
 * a ShapeSource, and makes copies with a new level. Also carries two script-opcode helpers and
 * releaseLinked. releaseLinked unlinks a RangeInfo, clears its related slot, widget and group
 * state, and then recursively releases every range entry whose key points back into the same
 * group.
 */
package com.allabex;

public class NodeLink {
	public int weight;
	public NodeLink next;
	public int level;
	public int index;
	public int count;
	public int offset;
	public BlendMode blend;
	static Thread loadThread = null;

	/**
	 * The four resolve methods differ only in the trailing constant they pass to findNode; all
	 * read the index the same way.
	 */
	public ParticleDefinition2 resolveNode(ShapeSource resolver) {
		return resolver.findNode(index * 1508952797, -2090836627);
	}

	public ParticleDefinition2 resolveNodeCached(ShapeSource resolver, byte unused) {
		return resolver.findNode(index * 1508952797, -2143628595);
	}

	/**
	 * index and level are stored multiplied by constants. The derive methods pass index multiplied
	 * by the read-side constant, the same value the resolve methods use.
	 */
	NodeLink(int index, int level) {
		this.index = index * -1581949579;
		this.level = level * -46831563;
	}

	public ParticleDefinition2 resolveNodeDirect(ShapeSource resolver) {
		return resolver.findNode(index * 1508952797, -2124827708);
	}

	/**
	 * All four derive methods build a new NodeLink from this index and the given level; unused is
	 * not read.
	 */
	NodeLink deriveNodeWithLevel(int level, int unused) {
		return new NodeLink(index * 1508952797, level);
	}

	public ParticleDefinition2 resolveNodeLazy(ShapeSource resolver) {
		return resolver.findNode(index * 1508952797, -2051699111);
	}

	NodeLink deriveChild(int level) {
		return new NodeLink(index * 1508952797, level);
	}

	NodeLink deriveSibling(int level) {
		return new NodeLink(index * 1508952797, level);
	}

	NodeLink deriveParent(int level) {
		return new NodeLink(index * 1508952797, level);
	}

	/**
	 * The size is decremented and then incremented back, so the net effect is to overwrite the
	 * current top slot with -1 without changing the stack size.
	 */
	static final void pushNegativeOne(ScriptState state, int unused) {
		state.intStackSize -= 1573196861;
		int i = -1;
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = i;
	}

	/**
	 * Unlinks target first, so the scan below no longer sees it. cache decides whether its
	 * PoolState slot is cleared, and keepActive skips reloading the root interface.
	 */
	public static final void releaseLinked(RangeInfo target, boolean cache, boolean keepActive, byte unused) {
		int packedIndex = -47499879 * target.rangeStart;
		int uid = (int) (8419215620318815229L * target.key);
		target.unlink(-2146708704);
		if (cache)
			PoolState.clearSlot(packedIndex, (byte) 1);
		WebcamManager.notifyMatchingEntities(packedIndex, (short) 1020);
		ComponentNode component = ComponentLookup.getComponent(uid, 189744094);
		if (component != null)
			StringCipher.markWidgetVisible(component, -404696414);
		ScriptHelper.removeEntriesInGroup(packedIndex, (byte) 63);
		// A root interface id of -1 means none is set, so nothing is reloaded.
		if (!keepActive && -1 != 989304937 * client.rootInterfaceId)
			ClampedSetting.loadSpriteFrame(client.rootInterfaceId * 989304937, 1, (byte) -48);
		LinkedIterator iterator = new LinkedIterator(client.rangeMap);
		RangeInfo nextEntry = (RangeInfo) iterator.first((short) -934);
		// Recursive calls can unlink entries while this loop is still running.
		for (; null != nextEntry; nextEntry = (RangeInfo) iterator.next()) {
			// restart from the head when the current entry was unlinked meanwhile
			if (!nextEntry.isLinked(-2045019140)) {
				nextEntry = (RangeInfo) iterator.first((short) -18164);
				if (null == nextEntry)
					break;
			}
			// Releases only entries whose rangeEnd reads as 3 and whose key has upper 16 bits
			// equal to packedIndex. Recursive calls always pass cache as true.
			if (1221933 * nextEntry.rangeEnd == 3
					&& packedIndex == (int) (8419215620318815229L * nextEntry.key) >>> 16)
				releaseLinked(nextEntry, true, keepActive, (byte) 0);
		}
	}

	/**
	 * useSecondary, set for each instruction by executeScript, picks which Bounds supplies the
	 * component and params.
	 */
	static final void runRoutine(ScriptState state, byte unused) {
		Bounds reference = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
		MapRegionData.setIntFromStack(reference.component, reference.paramSet, state, (byte) 81);
	}

}
