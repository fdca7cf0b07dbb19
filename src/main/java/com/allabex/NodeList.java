/*
 * A circular doubly linked list built on a sentinel node, with a cursor for walking it, plus two
 * static helpers for the renderer. An empty list is a sentinel that links to itself. Nodes are
 * spliced in before the sentinel, so they join at the tail. Walking starts with removeLast or
 * removeLastEntry, which return the first node without unlinking it, and continues with the
 * getNext methods until they return null.
 */
package com.allabex;

import java.awt.Dimension;

public final class NodeList {
    /**
     * The walk cursor is null when no walk is active, and the sentinel when a walk has passed the
     * last node.
     */
    LinkedNode current;
    public LinkedNode sentinel = new LinkedNode();

    public void clear() {
      while (true) {
        LinkedNode node = this.sentinel.next;
        if (this.sentinel == node) {
          this.current = null;
          return;
        }
        // Unlinking the head each time moves sentinel.next on, so the loop ends once the sentinel
        // points at itself.
        node.unlinkWithFlag((byte) 13);
      }
    }
  
    public NodeList() {
      this.sentinel.next = this.sentinel;
      this.sentinel.prev = this.sentinel;
    }
  
    /**
     * Returns the head (sentinel.next) without unlinking it and points the cursor at its
     * successor. For a list A, B it returns A and the cursor becomes B.
     */
    public LinkedNode removeLast(byte dummy) {
      LinkedNode node = this.sentinel.next;
      if (this.sentinel == node) {
        this.current = null;
        return null;
      }
      this.current = node.next;
      return node;
    }
  
    public LinkedNode removeLastEntry() {
      LinkedNode node = this.sentinel.next;
      if (this.sentinel == node) {
        this.current = null;
        return null;
      }
      this.current = node.next;
      return node;
    }
  
    public void addLast(LinkedNode node, byte dummy) {
      // A non-null prev means the node is still in some list, so it is unlinked first to avoid
      // corrupting that list.
      if (node.prev != null) {
        node.unlinkWithFlag((byte) -111);
      }
      // The node goes between the old tail (sentinel.prev) and the sentinel, which makes it the
      // new tail.
      node.prev = this.sentinel.prev;
      node.next = this.sentinel;
      node.prev.next = node;
      node.next.prev = node;
    }
  
    public void appendNode(LinkedNode node) {
      if (node.prev != null) {
        node.unlinkWithFlag((byte) 18);
      }
      node.prev = this.sentinel.prev;
      node.next = this.sentinel;
      node.prev.next = node;
      node.next.prev = node;
    }
  
    public void appendNodeLast(LinkedNode node) {
      if (node.prev != null) {
        node.unlinkWithFlag((byte) 108);
      }
      node.prev = this.sentinel.prev;
      node.next = this.sentinel;
      node.prev.next = node;
      node.next.prev = node;
    }
  
    /**
     * Returns the cursor node and moves on. Continuing the A, B example, it returns B with the
     * cursor at the sentinel, and the next call returns null and resets the cursor. The cursor
     * must already be set, because a null cursor is dereferenced at node.next.
     */
    public LinkedNode getNextNode() {
      LinkedNode node = this.current;
      if (this.sentinel == node) {
        this.current = null;
        return null;
      }
      this.current = node.next;
      return node;
    }
  
    public LinkedNode getNextEntry() {
      LinkedNode node = this.current;
      if (this.sentinel == node) {
        this.current = null;
        return null;
      }
      this.current = node.next;
      return node;
    }
  
    public LinkedNode getNextItem() {
      LinkedNode node = this.current;
      if (this.sentinel == node) {
        this.current = null;
        return null;
      }
      this.current = node.next;
      return node;
    }
  
    public void clearNodes(short dummy) {
      while (true) {
        LinkedNode node = this.sentinel.next;
        if (this.sentinel == node) {
          this.current = null;
          return;
        }
        node.unlinkWithFlag((byte) 24);
      }
    }
  
    public LinkedNode getNextElement(int dummy) {
      LinkedNode node = this.current;
      if (this.sentinel == node) {
        this.current = null;
        return null;
      }
      this.current = node.next;
      return node;
    }
  
    public void removeAll() {
      while (true) {
        LinkedNode node = this.sentinel.next;
        if (this.sentinel == node) {
          this.current = null;
          return;
        }
        node.unlinkWithFlag((byte) -44);
      }
    }
  
    public void emptyList() {
      while (true) {
        LinkedNode node = this.sentinel.next;
        if (this.sentinel == node) {
          this.current = null;
          return;
        }
        node.unlinkWithFlag((byte) -29);
      }
    }

    static void setRenderer(ClanState state, int dummy) {
        ClanTextCodec.clanState = state;
    }

    static void refreshCanvas(int dummy) {
        // When a render context is available, it is attached to the canvas, resized to the
        // canvas's current size and cleared. Otherwise a window is opened using a counter from the
        // settings store. Either way, all options are enabled afterwards.
        if (Renderer.renderContext.isAvailable()) {
            Renderer.renderContext.attach(GameCanvasHolder.canvas, 2095252489);
            BufferTable.resetCanvas(-612602070);
            Dimension size = GameCanvasHolder.canvas.getSize();
            Renderer.renderContext.resizeContext(GameCanvasHolder.canvas, size.width, size.height, (byte) 1559527420);
            Renderer.renderContext.clear(GameCanvasHolder.canvas, 65535);
        } else {
            NetworkEntryCache.openWindow(CacheManager.settingsStore.flagMain.getCounter((short) -5079), false, (byte) 67);
        }

        ToggleEntry.enableAllOptions(453506377);
    }
}
