/*
 * Keeps Descriptor nodes in a NodeList ordered by ConfigCache.isPreferredOrder on their position,
 * with a member count kept in scaled form. insert, tryAdd and tryInsert place a node before the
 * first entry it is preferred over, or else at the end. remove detaches a node; once the scaled
 * count reads zero, it clears the list, unlinks this SpanList and releases it to
 * InteractionState.bufferPool.
 */
package unnamed;

public class SpanList extends LinkNode3 {
	
	final NodeList entries;
	int count;
	final String key4;

	SpanList(String key4) {
		try {
			this.key4 = key4;
			entries = new NodeList();
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					new StringBuilder().append("ari.<init>(").append(')').toString());
		}
	}

	/**
	 * Returns -1 for an empty list, which shows when the sentinel's prev2 points back at the
	 * sentinel itself.
	 */
	int getPriority(byte b) {
		try {
			if (((LinkNode3) entries.sentinel).prev2 != entries.sentinel)
				return 1662330863 * ((Descriptor) ((LinkNode3) entries.sentinel).prev2).position;
			return -1;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					new StringBuilder().append("ari.x(").append(')').toString());
		}
	}

	/**
	 * Detaching first lets a node that is already linked be moved without being linked twice.
	 * Returns false when placed before the head, true when placed before a later entry, and on
	 * append true only if the list was empty.
	 */
	boolean insert(Descriptor time, int b) {
		try {
			boolean wasFirst = true;
			time.detach(602240707);
			for (Descriptor current = (Descriptor) entries.headNode(-1443030939); current != null; current = (Descriptor) entries.advanceCursor(1421261530)) {
				if (ConfigCache.isPreferredOrder(time.position * 1662330863, current.position * 1662330863, 724912612)) {
					ConfigDefinition2.insertBefore(time, current, 424922397);
					count += 559151375;
					return !wasFirst;
				}
				wasFirst = false;
			}
			entries.insertLast(time, -289841084);
			count += 559151375;
			return wasFirst;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					new StringBuilder().append("ari.i(").append(')').toString());
		}
	}

	boolean remove(Descriptor time, int b) {
		try {
			int priority = getPriority((byte) 0);
			time.detach(602240707);
			count -= 559151375;
			// Example: removing the only entry brings the count to zero, so the list clears,
			// leaves its parent, lowers the menu entry count and returns false; otherwise it
			// reports whether getPriority changed.
			if (0 == -879766033 * count) {
				clearEntries(-2081247750);
				detach(602240707);
				InteractionState.menuEntryCount -= -1292336025;
				InteractionState.bufferPool.release(this, (-9067704772717452935L * time.expiry));
				return false;
			}
			return priority != getPriority((byte) 0);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					new StringBuilder().append("ari.u(").append(')').toString());
		}
	}

	boolean tryAdd(Descriptor time) {
		boolean wasEmpty = true;
		time.detach(602240707);
		for (Descriptor current = (Descriptor) entries.headNode(-1696993079); current != null; current = (Descriptor) entries.advanceCursor(1699035759)) {
			if (ConfigCache.isPreferredOrder(time.position * 1662330863, current.position * 1662330863, 1300858440)) {
				ConfigDefinition2.insertBefore(time, current, 424922397);
				count += 559151375;
				return !wasEmpty;
			}
			wasEmpty = false;
		}
		entries.insertLast(time, 953949517);
		count += 559151375;
		return wasEmpty;
	}

	boolean tryInsert(Descriptor time) {
		boolean wasEmpty = true;
		time.detach(602240707);
		for (Descriptor current = (Descriptor) entries.headNode(1354185978); current != null; current = (Descriptor) entries.advanceCursor(1449375271)) {
			if (ConfigCache.isPreferredOrder(time.position * 1662330863, current.position * 1662330863, 472736412)) {
				ConfigDefinition2.insertBefore(time, current, 424922397);
				count += 559151375;
				return !wasEmpty;
			}
			wasEmpty = false;
		}
		entries.insertLast(time, 1219060415);
		count += 559151375;
		return wasEmpty;
	}
}
