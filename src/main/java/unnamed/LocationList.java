package unnamed;

public class LocationList extends BaseNode {

	/**
	 * Linked list containing all LocationNodes in this LocationList.
	 */
	NodeList entries;

	/**
	 * Holds the extra time an entry stays relevant after its duration has run out.
	 */
	public ListContext context;

	/**
	 * Adds an entry to the LocationList sorted by startTime in ascending order. An existing entry
	 * with the same startTime is updated instead.
	 * @param startTime time entry begins
	 * @param length time entry is active for
	 */
	public void insertSorted(int startTime, int length, int views, int clan, int dummy) {
		try {
			// Set to the last node whose start time is on or before the new one, so the new node
			// goes after it and the list stays in ascending order.
			LocationNode sortBefore = null;
			// Counts only the nodes visited before an early return, so when nothing matches it is
			// the full list size used in the capacity checks below.
			int count = 0;
			for (LocationNode node = (LocationNode) entries.first((byte) 0); node != null;
				node = (LocationNode) entries.next((short) -29539)) {
				count++;

				// If start time matches, this is a duplicate of an existing entry and should be updated
				if (startTime == -485242263*node.startTime) {
					// Update attributes
					node.update(startTime, length, views, clan, (short) 339);
					// A matching start time updates the node in place, so at most one node exists
					// per start time and the size does not change.
					return;
				}

				// Remember the last node starting on/before our start time
				if (node.startTime*-485242263 <= startTime) {
					sortBefore = node;
				}

			}

			// No node starts on/before our start time
			if (sortBefore == null) {
				// Add only while below capacity and return
				if (count < 846802975* CompassState.settings.maxEntries) {
					// With no earlier node, the new entry is the oldest, so it is dropped when the
					// list is already full instead of pushing out a newer entry.
					entries.addFirst(new LocationNode(startTime, length, views, clan), -1945098909);
				}
				return;
			}

			// Add sorted
			ListUtil.insertAfter(new LocationNode(startTime, length, views, clan), sortBefore, 1800761380);

			// Pop oldest if we exceeded capacity
			if (count >= 846802975* CompassState.settings.maxEntries)
				entries.first((byte) 0).unlink(489510131);
		} catch (RuntimeException e) {
			// The failure is rethrown with the method tag added so it can be located; the list may
			// be left half updated if it failed after the insert.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ajg.h(").append(')').toString());
		}

	}


	/**
	 * Constructs a new LocationList
	 * @param ctx holder of the extra time an entry stays relevant
	 */
	public LocationList(ListContext ctx) {
		try {
			entries = new NodeList();
			// The context is shared by reference, so a change to its extra time affects every list
			// built with it.
			context = ctx;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ajg.<init>(").append(')').toString());
		}
	}

	/**
	 * Finds the most recent entry that comes on before the specified time, if such an entry exists.<br>
	 * This method will also perform cleanup of older obsolete entries.
	 * @param time time to check entries on
	 * @return the most recent entry on/before the time, or null if no such entry is still active
	 */
	public LocationNode pollBefore(int time, byte dummy) {
		try {

			// Remove older nodes that we no longer care about
			LocationNode lastNode = (LocationNode) entries.first((byte) 0);
			// Empty list, or even the oldest entry starts after the time: nothing has begun yet,
			// and nothing is removed.
			if (lastNode == null || lastNode.startTime * -485242263 > time)
				return null;

			// The loop goes past the first node so that each node is unlinked only once a later
			// node that has also started is found. The newest started node is kept.
			for (LocationNode node = (LocationNode) entries.next((short) -8579); null != node && -485242263*node.startTime <= time;
				 node = (LocationNode) entries.next((short) -2719)) {
				// Unlinking the previous node while iterating relies on the list cursor already
				// pointing at the next node.
				lastNode.unlink(489510131);
				lastNode = node;
			}

			// Last entry has exhausted its duration => no longer relevant
			if ((578213689 *lastNode.duration + -485242263*lastNode.startTime) + context.extraTime*-1012158123 <= time) {
				// An expired newest entry is removed too, so after a null result no node starting
				// on or before the time remains.
				lastNode.unlink(489510131);
				return null;
			}

			// Return most recent entry
			return lastNode;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ajg.e(").append(')').toString());
		}

	}

	/**
	 * Returns true if this LocationList is empty, false otherwise
	 */
	public boolean isEmpty(int dummy) {
		try {
			return entries.isEmpty(-1384461419);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ajg.g(").append(')').toString());
		}
	}

	/**
	 * Adds an entry to the LocationList sorted by startTime in ascending order. An existing entry
	 * with the same startTime is updated instead.
	 * @param startTime time entry begins
	 * @param length time entry is active for
	 */
	public void addSorted(int startTime, int length, int players, int clan) {
		// Same rules as insertSorted: duplicates are updated, order stays ascending by start time,
		// and the oldest entry goes first when the list is full.
		LocationNode sortBefore = null;
		int count = 0;
		for (LocationNode node = (LocationNode) entries.first((byte) 0); node != null;
			 node = (LocationNode) entries.next((short) -6386)) {
			count++;

			// If start time matches, this is a duplicate of an existing entry and should be updated
			if (startTime == -485242263*node.startTime) {
				// Update attributes
				node.update(startTime, length, players, clan, (short) 339);
				return;
			}

			// Remember the last node starting on/before our start time
			if (node.startTime*-485242263 <= startTime) {
				sortBefore = node;
			}

		}

		// No node starts on/before our start time
		if (sortBefore == null) {
			// Add only while below capacity and return
			if (count < 846802975* CompassState.settings.maxEntries) {
				entries.addFirst(new LocationNode(startTime, length, players, clan), -1945098909);
			}
			return;
		}

		// Add sorted
		ListUtil.insertAfter(new LocationNode(startTime, length, players, clan), sortBefore, -578716209);

		// Pop oldest if we exceeded capacity
		if (count >= 846802975* CompassState.settings.maxEntries)
			entries.first((byte) 0).unlink(489510131);

	}

	/**
	 * Adds an entry to the LocationList sorted by startTime in ascending order. An existing entry
	 * with the same startTime is updated instead.
	 * @param startTime time entry begins
	 * @param length time entry is active for
	 */
	public void addOrUpdate(int startTime, int length, int players, int clan) {
		// Same steps as addSorted. An update through a matching start time never changes the list
		// size or the order.
		LocationNode sortBefore = null;
		int count = 0;
		for (LocationNode node = (LocationNode) entries.first((byte) 0); node != null;
			 node = (LocationNode) entries.next((short) -13066)) {
			count++;

			// If start time matches, this is a duplicate of an existing entry and should be updated
			if (startTime == -485242263*node.startTime) {
				// Update attributes
				node.update(startTime, length, players, clan, (short) 339);
				return;
			}

			// Remember the last node starting on/before our start time
			if (node.startTime*-485242263 <= startTime) {
				sortBefore = node;
			}

		}

		// No node starts on/before our start time
		if (sortBefore == null) {
			// Add only while below capacity and return
			if (count < 846802975* CompassState.settings.maxEntries) {
				entries.addFirst(new LocationNode(startTime, length, players, clan), -1945098909);
			}
			return;
		}

		// Add sorted
		ListUtil.insertAfter(new LocationNode(startTime, length, players, clan), sortBefore, -2125240066);

		// Pop oldest if we exceeded capacity
		if (count >= 846802975* CompassState.settings.maxEntries)
			entries.first((byte) 0).unlink(489510131);

	}

	/**
	 * Removes all nodes with a start time on/before the specified time except the most recent one,
	 * and returns that one if it is still active. Returns null otherwise.
	 * @param time target time
	 */
	public LocationNode removeBefore(int time) {

		// Same steps as pollBefore: drop all started nodes except the newest, then drop that one
		// too if its time plus the extra time has run out.
		LocationNode lastNode = (LocationNode) entries.first((byte) 0);
		if (lastNode == null || lastNode.startTime * -485242263 > time)
			return null;

		for (LocationNode node = (LocationNode) entries.next((short) -23181); null != node && -485242263*node.startTime <= time;
			 node = (LocationNode) entries.next((short) -21712)) {
			lastNode.unlink(489510131);
			lastNode = node;
		}

		// Last entry has exhausted its duration => no longer relevant
		if ((578213689 *lastNode.duration + -485242263*lastNode.startTime) + context.extraTime*-1012158123 <= time) {
			lastNode.unlink(489510131);
			return null;
		}

		// Return most recent entry
		return lastNode;

	}

	/**
	 * Removes all nodes with a start time on/before the specified time except the most recent one,
	 * and returns that one if it is still active. Returns null otherwise.
	 * @param time target time
	 */
	public LocationNode removeUpTo(int time) {

		// Same steps as removeBefore, so only nodes starting after the time remain, plus at most
		// the returned one.
		LocationNode lastNode = (LocationNode) entries.first((byte) 0);
		if (lastNode == null || lastNode.startTime * -485242263 > time)
			return null;

		for (LocationNode node = (LocationNode) entries.next((short) -6543); null != node && -485242263*node.startTime <= time;
			 node = (LocationNode) entries.next((short) -5769)) {
			lastNode.unlink(489510131);
			lastNode = node;
		}

		// Last entry has exhausted its duration => no longer relevant
		if ((578213689 *lastNode.duration + -485242263*lastNode.startTime) + context.extraTime*-1012158123 <= time) {
			lastNode.unlink(489510131);
			return null;
		}

		// Return most recent entry
		return lastNode;

	}

	static final void flushPending(ScriptState state, int dummy) {
		try {
			SlotIndex.clearCaches((short) 20304);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ajg.bbu(").append(')').toString());
		}
	}

}
