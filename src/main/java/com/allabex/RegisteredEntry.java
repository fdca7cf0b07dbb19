/*
 * Abstract base for listed entries, with a routine that puts a ScheduledEvent at the front of the
 * pending ring, counts it, then finds or creates a named group and adds the event to it.
 */
package com.allabex;

public abstract class RegisteredEntry extends ManagedNode {

	RegisteredEntry() {
		/* empty */
	}

	static void registerEntry(ScheduledEvent file, short pad) {
		if (null == file)
			return;
		ChatState.pendingRing.linkFirst(file, (byte) -8);
		InteractionState.entryCount += 2099747957;
		NamedBucket group = null;
		// Visible events with a non-empty name share a group keyed by a hash of endTime, found by
		// walking that key's chain until the names match.
		if (!file.isHidden && !"".equals(file.name)) {
			long h = -9067704772717452935L * file.endTime;
			for (group = (NamedBucket) InteractionState.entryTable.findNode(h); null != group
					&& !group.name.equals(file.name); group = (NamedBucket) InteractionState.entryTable
							.nextSameKey(1539398811)) {
				/* empty */
			}
			if (group == null) {
				// If none is found, a same-named bucket from the secondary table is reused or a
				// new one made, and it is inserted under the key.
				group = (NamedBucket) ChatState.secondaryTable.get(h);
				if (group != null && !group.name.equals(file.name))
					group = null;
				if (group == null)
					group = new NamedBucket(file.name);
				InteractionState.entryTable.insert(group, h);
				InteractionState.groupCount -= 1292336025;
			}
		} else {
			// Hidden or unnamed events each get their own group, which is not put in the table.
			group = new NamedBucket(file.name);
			InteractionState.groupCount -= 1292336025;
		}
		if (group.addOrMerge(file, 591118264))
			StrictSourceKind.addOrMergeEntry(group, (byte) 64);
	}
}
