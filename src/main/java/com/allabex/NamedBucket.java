package com.allabex;

/**
 * A named list of {@link BucketEntry} nodes ordered by their
 * {@code offset}.
 */
public class NamedBucket extends DualNode {

	String name;

	LinkList entries;

	/**
	 * Number of entries in this bucket, stored multiplied by an encoding
	 * constant.
	 */
	int size;

	NamedBucket(String name) {
		this.name = name;
		entries = new LinkList();
	}

	/**
	 * Returns the offset of the first entry, or {@code -1} if the bucket
	 * is empty.
	 */
	int getHeadKey(byte unused) {
		// The bucket is empty when the sentinel links back to itself.
		if (entries.head.nextDual != entries.head)
			return ((ScheduledEvent) entries.head.nextDual).offset * 1662330863;
		return -1;
	}

	/**
	 * Links {@code node} in before the first entry it orders before, or
	 * appends it when there is none.
	 */
	boolean addOrMerge(ScheduledEvent node, int unused) {
		boolean insertedAtHead = true;
		// The node is unlinked first so one already in a list is moved, not left with stale
		// neighbours.
		node.unlinkWithCode(602240707);
		for (
				ScheduledEvent cursor = (ScheduledEvent) entries.getFirst(-1443030939);
				cursor != null;
				cursor = (ScheduledEvent) entries.advanceCursor(1421261530)
		) {
			if (WidgetLoader.isOrderedBefore(node.offset * 1662330863, cursor.offset * 1662330863, 724912612)) {
				ObjectDefinition2.replaceNode(node, cursor, 424922397);
				// size only changes in steps of 559151375. Compare it only through -879766033 *
				// size, as removeEntry does.
				size += 559151375;
				return !insertedAtHead;
			}
			insertedAtHead = false;
		}
		entries.addLast(node, -289841084);
		size += 559151375;
		return insertedAtHead;
	}

	/**
	 * Removes {@code node} from this bucket. An emptied bucket unlinks
	 * itself, is removed from the chat state's map and returns
	 * {@code false}; otherwise returns whether the head offset changed.
	 */
	boolean removeEntry(ScheduledEvent node, int unused) {
		// The head is captured before unlinking so the result can tell whether the removed node
		// was the first.
		int headBefore = getHeadKey((byte) 0);
		node.unlinkWithCode(602240707);
		size -= 559151375;
		// When the last entry is removed, the bucket leaves both of its lists and the map. The map
		// key is taken from the removed node's bucketKey, so every entry in a bucket must carry
		// the key the bucket was stored under.
		if (0 == -879766033 * size) {
			unlink(-2081247750);
			unlinkWithCode(602240707);
			// activeCount is kept scaled like size and moves in matching steps.
			InteractionState.groupCount -= -1292336025;
			InteractionState.bufferPool.removeByKey(-9067704772717452935L * node.endTime);
			return false;
		}
		return headBefore != getHeadKey((byte) 0);
	}

	/**
	 * Same sorted insertion as {@link #addOrMerge}.
	 */
	boolean insertUnique(ScheduledEvent node) {
		boolean insertedAtHead = true;
		node.unlinkWithCode(602240707);
		for (
				ScheduledEvent cursor = (ScheduledEvent) entries.getFirst(-1696993079);
				cursor != null;
				cursor = (ScheduledEvent) entries.advanceCursor(1699035759)
		) {
			if (WidgetLoader.isOrderedBefore(node.offset * 1662330863, cursor.offset * 1662330863, 1300858440)) {
				ObjectDefinition2.replaceNode(node, cursor, 424922397);
				size += 559151375;
				return !insertedAtHead;
			}
			insertedAtHead = false;
		}
		entries.addLast(node, 953949517);
		size += 559151375;
		return insertedAtHead;
	}

	/**
	 * Same sorted insertion as {@link #addOrMerge}.
	 */
	boolean insertSorted(ScheduledEvent node) {
		boolean insertedAtHead = true;
		node.unlinkWithCode(602240707);
		for (
				ScheduledEvent cursor = (ScheduledEvent) entries.getFirst(1354185978);
				cursor != null;
				cursor = (ScheduledEvent) entries.advanceCursor(1449375271)
		) {
			if (WidgetLoader.isOrderedBefore(node.offset * 1662330863, cursor.offset * 1662330863, 472736412)) {
				ObjectDefinition2.replaceNode(node, cursor, 424922397);
				size += 559151375;
				return !insertedAtHead;
			}
			insertedAtHead = false;
		}
		entries.addLast(node, 1219060415);
		size += 559151375;
		return insertedAtHead;
	}
}
