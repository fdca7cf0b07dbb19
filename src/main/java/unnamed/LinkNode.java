package unnamed;

public class LinkNode extends BaseNode {

	public LinkNode prev;

	public LinkNode next;

	/**
	 * Removes this node from its list.
	 */
	public void unlinkChecked(byte guard) {
		try {
			// A node with no previous link is treated as not in a list, so unlinking twice is
			// harmless.
			if(null == this.prev) {
				return;
			}

			this.prev.next = this.next;
			this.next.prev = this.prev;
			// Both links are cleared so the node reads as unlinked afterwards.
			this.next = null;
			this.prev = null;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, new StringBuilder().append("ajr.h(").append(')').toString());
		}
	}

	/**
	 * Removes this node from its list.
	 */
	public void unlink() {
		if(null == this.prev) {
			return;
		}

		this.prev.next = this.next;
		this.next.prev = this.prev;
		this.next = null;
		this.prev = null;
	}

	/**
	 * Removes this node from its list.
	 */
	public void removeFromList() {
		if(null == this.prev) {
			return;
		}

		this.prev.next = this.next;
		this.next.prev = this.prev;
		this.next = null;
		this.prev = null;
	}


}
