/*
 * A binary min-heap priority queue stored in an array of ScriptOpcodes4 nodes, paired with a
 * HashMap from each element to its node so that membership tests and removal of any element need
 * no scan. Ordering uses the comparator when one is given, and otherwise the elements' natural
 * Comparable order. Inserts put the new node in the first free slot and sift it up. Head removals
 * move the last node to the root and sift it down. Each node's priority field is rewritten from
 * its slot whenever the node moves, and arbitrary removal reads the slot back from it. An element
 * equal to one already present is refused.
 */
package com.allabex;

import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * AbstractQueue's add calls offer, so add also refuses duplicates.
 */
public class PriorityPool extends AbstractQueue {
   /**
    * The comparator used to maintain priority ordering.
    */
   final Comparator comparator;
   /**
    * Every insert and removal changes this by the same step, and reads leave it alone.
    */
   int modCount;
   /**
    * Heap array: the node in slot i has its children in slots 2i+1 and 2i+2, and slots at or past
    * the element count hold null.
    */
   ScriptOpcodes4[] nodes;
   /**
    * Never read or assign this as a plain count: each read multiplies it by the same constant, and
    * each change adds or subtracts the same step, so the two must stay paired.
    */
   int size;
   /**
    * Keys are found through equals and hashCode, and the map must hold exactly the elements
    * present in nodes, each mapped to its own node.
    */
   Map indexMap;

   /**
    * Removes any element, not only the head. Example with heap [1,5,2,6,7,3,4], removing 6 from
    * slot 3: the last node, 4, moves into slot 3. With six elements left, slot 3 is a leaf, so
    * siftDown leaves it there. siftUp then swaps it above 5, which gives [1,4,2,5,7,3].
    */
   @Override
   public boolean remove(Object element) {
      try {
         ScriptOpcodes4 removed = (ScriptOpcodes4)indexMap.remove(element);
         if (null == removed) {
            return false;
         } else {
            // After the decrement, the count equals the index of the old last node.
            this.modCount -= 766442509;
            size -= 1493630777;
            // When the removed node was in that last slot, clearing it is enough and no sift is
            // needed.
            if (1501139835 * removed.priority == size * -478003447) {
               nodes[size * -478003447] = null;
            } else {
               // Move the last node into the freed slot and restore heap order.
               ScriptOpcodes4 last = nodes[size * -478003447];
               nodes[-478003447 * size] = null;
               nodes[1501139835 * removed.priority] = last;
               // The moved node takes the freed slot's record, so that it matches its new
               // position.
               nodes[1501139835 * removed.priority].priority = 1 * removed.priority;
               this.siftDown(1501139835 * removed.priority, (byte)-79);
               // The moved node may belong lower or higher than the freed slot. siftDown runs
               // first, and siftUp runs only if the node is still there, because a node that sank
               // cannot also need to rise.
               if (nodes[1501139835 * removed.priority] == last) {
                  this.siftUp(removed.priority * 1501139835, -1509389062);
               }
            }

            return true;
         }
      } catch (RuntimeException e) {
         // Runtime failures, including a ClassCastException from the Comparable cast, are rethrown
         // through TypeCode.wrapRuntimeException with a tag naming the method.
         throw TypeCode.wrapRuntimeException(e, "asw.remove(" + ')');
      }
   }

   /**
    * capacity is the initial array length. Zero still works, because grow turns length 0 into 1,
    * but a negative capacity fails here with NegativeArraySizeException.
    */
   public PriorityPool(int capacity, Comparator comparator) {
      super();
      try {
         this.modCount = 0;
         nodes = new ScriptOpcodes4[capacity];
         this.indexMap = new HashMap();
         this.comparator = comparator;
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "asw.<init>(" + ')');
      }
   }

   void grow(byte guard) {
      try {
         // The length doubles plus one, so 10 slots become 21. Arrays.copyOf keeps the existing
         // nodes and fills the new tail with null.
         int newLength = (nodes.length << 1) + 1;
         nodes = (ScriptOpcodes4[]) ((ScriptOpcodes4[]) Arrays.copyOf(nodes, newLength));
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "asw.x(" + ')');
      }
   }

   /**
    * Returns the root's element, which is the least under the ordering, or null when empty.
    */
   @Override
   public Object peek() {
      try {
         if (0 == size * -478003447) {
            return null;
         } else {
            return nodes[0].payload;
         }
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "asw.peek(" + ')');
      }
   }

   /**
    * Same steps as offer, but without the exception wrapping.
    */
   public boolean addElement(Object element) {
      // An equal element is refused even when it is a different object.
      if (this.indexMap.containsKey(element)) {
         throw new IllegalArgumentException("");
      } else {
         this.modCount -= 766442509;
         // The slot is the count before the increment, so it is the first free index. One grow is
         // enough, because the new length always exceeds the old one.
         int slot = size * -478003447;
         if (slot >= nodes.length) {
            this.grow((byte)118);
         }

         size += 1493630777;
         // A lone first element has no parent, so no sift is needed.
         if (slot == 0) {
            nodes[0] = new ScriptOpcodes4(element, 0);
            this.indexMap.put(element, nodes[0]);
         } else {
            nodes[slot] = new ScriptOpcodes4(element, slot);
            this.indexMap.put(element, nodes[slot]);
            this.siftUp(slot, -1992385590);
         }

         return true;
      }
   }

   @Override
   public int size() {
      try {
         return -478003447 * size;
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "asw.size(" + ')');
      }
   }

   /**
    * Removes and returns the least element, or returns null when empty.
    */
   @Override
   public Object poll() {
      try {
         if (-478003447 * size == 0) {
            return null;
         } else {
            this.modCount -= 766442509;
            Object head = this.nodes[0].payload;
            this.indexMap.remove(head);
            size -= 1493630777;
            // A zero count now means the root was the only node, so clearing slot 0 empties the
            // array.
            if (size * -478003447 == 0) {
               this.nodes[size * -478003447] = null;
            } else {
               // Otherwise the last node fills the root. Its record is reset to slot 0 and its old
               // slot is cleared before siftDown restores the order.
               this.nodes[0] = this.nodes[-478003447 * size];
               this.nodes[0].priority = 0;
               this.nodes[-478003447 * size] = null;
               this.siftDown(0, (byte)-97);
            }

            return head;
         }
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "asw.poll(" + ')');
      }
   }

   /**
    * Lookup goes through indexMap; contains, hasElement and hasValue answer the same way.
    */
   public boolean containsElement(Object element) {
      return this.indexMap.containsKey(element);
   }

   // Moves the node at the given index towards the root while it orders before its parent.
   void siftUp(int index, int guard) {
      try {
         ScriptOpcodes4 node = this.nodes[index];

         while (index > 0) {
            // The parent of slot i is (i-1)/2, so slots 5 and 6 both have parent 2.
            int parentIndex = index - 1 >>> 1;
            ScriptOpcodes4 parent = this.nodes[parentIndex];
            // The loop stops on equal keys as well, so a node never passes an equal parent.
            if (null != this.comparator ? this.comparator.compare(node.payload, parent.payload) >= 0 : ((Comparable)node.payload).compareTo(parent.payload) >= 0) {
               break;
            }

            // Parents shift down into the hole with their records updated, and the moving node is
            // written only once, at the end.
            this.nodes[index] = parent;
            this.nodes[index].priority = index * 897012659;
            index = parentIndex;
         }

         this.nodes[index] = node;
         this.nodes[index].priority = index * 897012659;
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "asw.i(" + ')');
      }
   }

   /**
    * Same as poll, but without the exception wrapping.
    */
   public Object pollHead() {
      if (-478003447 * size == 0) {
         return null;
      } else {
         this.modCount -= 766442509;
         Object head = this.nodes[0].payload;
         this.indexMap.remove(head);
         size -= 1493630777;
         if (size * -478003447 == 0) {
            this.nodes[size * -478003447] = null;
         } else {
            this.nodes[0] = this.nodes[-478003447 * size];
            this.nodes[0].priority = 0;
            this.nodes[-478003447 * size] = null;
            this.siftDown(0, (byte)-27);
         }

         return head;
      }
   }

   @Override
   public boolean contains(Object element) {
      try {
         return this.indexMap.containsKey(element);
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "asw.contains(" + ')');
      }
   }

   /**
    * Same steps as offer, but without the exception wrapping.
    */
   public boolean insertElement(Object element) {
      if (this.indexMap.containsKey(element)) {
         throw new IllegalArgumentException("");
      } else {
         this.modCount -= 766442509;
         int slot = size * -478003447;
         if (slot >= nodes.length) {
            this.grow((byte)4);
         }

         size += 1493630777;
         if (slot == 0) {
            nodes[0] = new ScriptOpcodes4(element, 0);
            this.indexMap.put(element, nodes[0]);
         } else {
            nodes[slot] = new ScriptOpcodes4(element, slot);
            this.indexMap.put(element, nodes[slot]);
            this.siftUp(slot, -1358157025);
         }

         return true;
      }
   }

   /**
    * Same algorithm as siftUp, but without the exception wrapping.
    */
   void siftUpAt(int index) {
      ScriptOpcodes4 node = this.nodes[index];

      while (index > 0) {
         int parentIndex = index - 1 >>> 1;
         ScriptOpcodes4 parent = this.nodes[parentIndex];
         if (null != this.comparator ? this.comparator.compare(node.payload, parent.payload) >= 0 : ((Comparable)node.payload).compareTo(parent.payload) >= 0) {
            break;
         }

         this.nodes[index] = parent;
         this.nodes[index].priority = index * 897012659;
         index = parentIndex;
      }

      this.nodes[index] = node;
      this.nodes[index].priority = index * 897012659;
   }

   /**
    * Like iterator, this and the three methods below each return a new QueueIterator over this
    * pool.
    */
   public Iterator elements() {
      return new QueueIterator(this);
   }

   public Iterator entries() {
      return new QueueIterator(this);
   }

   public Iterator items() {
      return new QueueIterator(this);
   }

   public Iterator members() {
      return new QueueIterator(this);
   }

   /**
    * Same growth rule as grow, as are enlarge, resize and ensureRoom: 0 slots become 1 and 7
    * become 15.
    */
   void expand() {
      int newLength = (nodes.length << 1) + 1;
      nodes = (ScriptOpcodes4[]) ((ScriptOpcodes4[]) Arrays.copyOf(nodes, newLength));
   }

   void enlarge() {
      int newLength = (nodes.length << 1) + 1;
      nodes = (ScriptOpcodes4[]) ((ScriptOpcodes4[]) Arrays.copyOf(nodes, newLength));
   }

   void resize() {
      int newLength = (nodes.length << 1) + 1;
      nodes = (ScriptOpcodes4[]) ((ScriptOpcodes4[]) Arrays.copyOf(nodes, newLength));
   }

   void ensureRoom() {
      int newLength = (nodes.length << 1) + 1;
      nodes = (ScriptOpcodes4[]) ((ScriptOpcodes4[]) Arrays.copyOf(nodes, newLength));
   }

   /**
    * The result is fully sorted rather than in heap order. super.toArray collects the elements
    * through the iterator, then the copy is sorted by the comparator or, without one, by natural
    * order.
    */
   @Override
   public Object[] toArray() {
      try {
         Object[] elements = super.toArray();
         if (this.comparator != null) {
            Arrays.sort(elements, this.comparator);
         } else {
            Arrays.sort(elements);
         }

         return elements;
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "asw.toArray(" + ')');
      }
   }

   /**
    * Returns the same count as size and length.
    */
   public int count() {
      return -478003447 * size;
   }

   // Moves the node at the given index down while a child orders before it.
   void siftDown(int index, byte guard) {
      try {
         ScriptOpcodes4 node = this.nodes[index];
         // Only slots below half the count have a child. With 7 elements, slots 0 to 2 have
         // children and slots 3 to 6 are leaves.
         int half = size * -478003447 >>> 1;

         while (index < half) {
            int leftIndex = (index << 1) + 1;
            ScriptOpcodes4 left = this.nodes[leftIndex];
            int rightIndex = 2 + (index << 1);
            ScriptOpcodes4 right = this.nodes[rightIndex];
            int childIndex;
            // The right child is picked only when it exists and orders strictly before the left,
            // so ties go to the left.
            if (this.comparator != null) {
               if (rightIndex < -478003447 * size && this.comparator.compare(left.payload, right.payload) > 0) {
                  childIndex = rightIndex;
               } else {
                  childIndex = leftIndex;
               }
            } else if (rightIndex < size * -478003447 && ((Comparable)left.payload).compareTo(right.payload) > 0) {
               childIndex = rightIndex;
            } else {
               childIndex = leftIndex;
            }

            // The loop stops once the node is no greater than the smaller child, so equal keys do
            // not sink.
            if (null != this.comparator ? this.comparator.compare(node.payload, this.nodes[childIndex].payload) <= 0 : ((Comparable)node.payload).compareTo(this.nodes[childIndex].payload) <= 0) {
               break;
            }

            // The child moves up into the hole with its record rewritten, and the sinking node is
            // placed once, after the loop.
            this.nodes[index] = this.nodes[childIndex];
            this.nodes[index].priority = 897012659 * index;
            index = childIndex;
         }

         this.nodes[index] = node;
         this.nodes[index].priority = index * 897012659;
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "asw.u(" + ')');
      }
   }

   /**
    * Natural ordering means elements must be Comparable as soon as any sift compares two of them,
    * which happens from the second insert on.
    */
   public PriorityPool(int capacity) {
      this(capacity, (Comparator)null);
   }

   /**
    * Same as peek, but without the exception wrapping.
    */
   public Object first() {
      if (0 == size * -478003447) {
         return null;
      } else {
         return nodes[0].payload;
      }
   }

   /**
    * Same as poll, but without the exception wrapping.
    */
   public Object pollNext() {
      if (-478003447 * size == 0) {
         return null;
      } else {
         this.modCount -= 766442509;
         Object head = this.nodes[0].payload;
         this.indexMap.remove(head);
         size -= 1493630777;
         if (size * -478003447 == 0) {
            this.nodes[size * -478003447] = null;
         } else {
            this.nodes[0] = this.nodes[-478003447 * size];
            this.nodes[0].priority = 0;
            this.nodes[-478003447 * size] = null;
            this.siftDown(0, (byte)-27);
         }

         return head;
      }
   }

   /**
    * Each call creates a fresh QueueIterator over this pool.
    */
   @Override
   public Iterator iterator() {
      try {
         return new QueueIterator(this);
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "asw.iterator(" + ')');
      }
   }

   /**
    * Same steps as remove, but without the exception wrapping.
    */
   public boolean removeObject(Object element) {
      ScriptOpcodes4 removed = (ScriptOpcodes4)indexMap.remove(element);
      if (null == removed) {
         return false;
      } else {
         this.modCount -= 766442509;
         size -= 1493630777;
         if (1501139835 * removed.priority == size * -478003447) {
            nodes[size * -478003447] = null;
         } else {
            ScriptOpcodes4 last = nodes[size * -478003447];
            nodes[-478003447 * size] = null;
            nodes[1501139835 * removed.priority] = last;
            nodes[1501139835 * removed.priority].priority = 1 * removed.priority;
            this.siftDown(1501139835 * removed.priority, (byte)-106);
            if (nodes[1501139835 * removed.priority] == last) {
               this.siftUp(removed.priority * 1501139835, -1796220580);
            }
         }

         return true;
      }
   }

   /**
    * Same steps as remove, but without the exception wrapping.
    */
   public boolean removeElement(Object element) {
      ScriptOpcodes4 removed = (ScriptOpcodes4)indexMap.remove(element);
      if (null == removed) {
         return false;
      } else {
         this.modCount -= 766442509;
         size -= 1493630777;
         if (1501139835 * removed.priority == size * -478003447) {
            nodes[size * -478003447] = null;
         } else {
            ScriptOpcodes4 last = nodes[size * -478003447];
            nodes[-478003447 * size] = null;
            nodes[1501139835 * removed.priority] = last;
            nodes[1501139835 * removed.priority].priority = 1 * removed.priority;
            this.siftDown(1501139835 * removed.priority, (byte)-88);
            if (nodes[1501139835 * removed.priority] == last) {
               this.siftUp(removed.priority * 1501139835, -1995462247);
            }
         }

         return true;
      }
   }

   public int length() {
      return -478003447 * size;
   }

   /**
    * Same algorithm as siftDown, but without the exception wrapping.
    */
   void siftDownFrom(int index) {
      ScriptOpcodes4 node = this.nodes[index];
      int half = size * -478003447 >>> 1;

      while (index < half) {
         int leftIndex = (index << 1) + 1;
         ScriptOpcodes4 left = this.nodes[leftIndex];
         int rightIndex = 2 + (index << 1);
         ScriptOpcodes4 right = this.nodes[rightIndex];
         int childIndex;
         if (this.comparator != null) {
            if (rightIndex < -478003447 * size && this.comparator.compare(left.payload, right.payload) > 0) {
               childIndex = rightIndex;
            } else {
               childIndex = leftIndex;
            }
         } else if (rightIndex < size * -478003447 && ((Comparable)left.payload).compareTo(right.payload) > 0) {
            childIndex = rightIndex;
         } else {
            childIndex = leftIndex;
         }

         if (null != this.comparator ? this.comparator.compare(node.payload, this.nodes[childIndex].payload) <= 0 : ((Comparable)node.payload).compareTo(this.nodes[childIndex].payload) <= 0) {
            break;
         }

         this.nodes[index] = this.nodes[childIndex];
         this.nodes[index].priority = 897012659 * index;
         index = childIndex;
      }

      this.nodes[index] = node;
      this.nodes[index].priority = index * 897012659;
   }

   /**
    * Same algorithm as siftDown, but without the exception wrapping.
    */
   void sinkFrom(int index) {
      ScriptOpcodes4 node = this.nodes[index];
      int half = size * -478003447 >>> 1;

      while (index < half) {
         int leftIndex = (index << 1) + 1;
         ScriptOpcodes4 left = this.nodes[leftIndex];
         int rightIndex = 2 + (index << 1);
         ScriptOpcodes4 right = this.nodes[rightIndex];
         int childIndex;
         if (this.comparator != null) {
            if (rightIndex < -478003447 * size && this.comparator.compare(left.payload, right.payload) > 0) {
               childIndex = rightIndex;
            } else {
               childIndex = leftIndex;
            }
         } else if (rightIndex < size * -478003447 && ((Comparable)left.payload).compareTo(right.payload) > 0) {
            childIndex = rightIndex;
         } else {
            childIndex = leftIndex;
         }

         if (null != this.comparator ? this.comparator.compare(node.payload, this.nodes[childIndex].payload) <= 0 : ((Comparable)node.payload).compareTo(this.nodes[childIndex].payload) <= 0) {
            break;
         }

         this.nodes[index] = this.nodes[childIndex];
         this.nodes[index].priority = 897012659 * index;
         index = childIndex;
      }

      this.nodes[index] = node;
      this.nodes[index].priority = index * 897012659;
   }

   public boolean hasElement(Object element) {
      return this.indexMap.containsKey(element);
   }

   /**
    * A duplicate is refused with IllegalArgumentException rather than a false return.
    */
   @Override
   public boolean offer(Object element) {
      try {
         if (this.indexMap.containsKey(element)) {
            throw new IllegalArgumentException("");
         } else {
            this.modCount -= 766442509;
            int slot = size * -478003447;
            if (slot >= nodes.length) {
               this.grow((byte)93);
            }

            size += 1493630777;
            if (slot == 0) {
               nodes[0] = new ScriptOpcodes4(element, 0);
               this.indexMap.put(element, nodes[0]);
            } else {
               // The node is built with its slot and mapped before sifting; siftUp then moves it
               // and rewrites its record.
               nodes[slot] = new ScriptOpcodes4(element, slot);
               this.indexMap.put(element, nodes[slot]);
               this.siftUp(slot, -2081703903);
            }

            return true;
         }
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "asw.offer(" + ')');
      }
   }

   public boolean hasValue(Object element) {
      return this.indexMap.containsKey(element);
   }
}
