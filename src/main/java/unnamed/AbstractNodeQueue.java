/*
 * Base for a request queue that splits work into a ready chain and a pending chain, each paired
 * with an in-progress chain, and caps each pair at 500 entries. The enqueue helpers pack two ints
 * into a 64-bit key, build a ByteStreamReader node, and append it to the ready or pending chain
 * according to the direct flag. They refuse with a RuntimeException once the cap is met.
 * Subclasses supply transfer, pause, cancel and locking through the abstract methods, using the
 * request and reply PacketReader buffers and the position and offset fields set up here. The two
 * static methods are script opcodes that work on a ScriptState int stack.
 */
package unnamed;

public abstract class AbstractNodeQueue {
   /**
    * Cap on pendingQueue plus pendingInProgress; isPendingFull and its variants compare
    * totalPending against it, while the enqueue helpers use the same value as a literal.
    */
   static final int MAX_PENDING = 500;
   /**
    * Receives nodes enqueued with direct set; counted together with readyInProgress against
    * MAX_READY.
    */
   LinkedChain readyQueue;
   static final int MAX_READY = 500;
   static final int MAX_TOTAL = 102400;
   /**
    * Counted with pendingQueue in totalPending, so nodes still being worked on keep occupying
    * pending capacity.
    */
   LinkedChain pendingInProgress;
   static final int PRIORITY_FIVE = 5;
   LinkedChain readyInProgress;
   /**
    * The volatile state words are shared across threads without locking; the constructor seeds
    * stopState and pauseState with 0 and activeState and cancelState with fixed nonzero values.
    */
   public volatile int cancelState;
   LinkedChain pendingQueue;
   PacketReader replyHeader;
   int position;
   long timestamp;
   public volatile int activeState;
   byte stateByte;
   static final int PRIORITY_ALT = 5;
   public volatile int pauseState;
   PacketReader replyBuffer;
   static final int PRIORITY_FOUR = 4;
   PacketReader requestBuffer;
   public volatile int stopState;
   int offset;
   ByteStreamReader currentRequest;

   /**
    * Counts both pendingQueue and pendingInProgress, so moving a node from one chain to the other
    * leaves the total unchanged.
    */
   int totalPending(int unused) {
      try {
         return this.pendingQueue.size(-1666235403) + this.pendingInProgress.size(806742004);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("pm.h(").append(')').toString());
      }
   }

   public abstract void flush();

   /**
    * True at 500 or more pending nodes, the same state in which enqueueTask and the newTaskNode
    * helpers refuse a pending insert.
    */
   public boolean isPendingFull(int unused) {
      try {
         return this.totalPending(1553202988) >= MAX_PENDING;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("pm.i(").append(')').toString());
      }
   }

   /**
    * Same test for the ready pair; at 500 a direct enqueue throws instead of inserting.
    */
   public boolean isReadyFull(int unused) {
      try {
         return this.readyCount((byte)36) >= MAX_READY;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("pm.u(").append(')').toString());
      }
   }

   abstract void removeAt(int first, int second);

   public int readyCount(byte unused) {
      try {
         return this.readyQueue.size(-1904128359) + this.readyInProgress.size(-160161629);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("pm.e(").append(')').toString());
      }
   }

   abstract void insertAt(int first, int second, byte third);

   public abstract boolean containsKey(int key);

   public abstract void clearAll();

   /**
    * Builds a node keyed by hi and lo and appends it to the ready chain if direct, else to the
    * pending chain, returning the node to the caller. For example, hi 1 and lo 2 pack to
    * 0x100000002 before the multiply. Lo is sign-extended when widened, so hi 1 and lo -1 pack to
    * 0xFFFFFFFF.
    */
   ByteStreamReader enqueueTask(int hi, int lo, byte padding, boolean direct, byte flags) {
      try {
         long packed = ((long)hi << 32) + (long)lo;
         ByteStreamReader node = new ByteStreamReader();
         // The stored key is the packed value times a fixed constant, wrapping silently on 64-bit
         // overflow.
         node.key = packed * -8175785186242356515L;
         node.padding = padding;
         // shared records which chain the node went into.
         node.shared = direct;

         if (direct) {
            // Checked before the insert so the chain never grows past the cap; the thrown
            // RuntimeException is rewrapped below with the label pm.x, and the node is discarded.
            if (this.readyCount((byte)44) >= 500) {
               throw new RuntimeException();
            }
            this.readyQueue.insertLast(node, -938667663);
         } else {
            if (this.totalPending(2091283823) >= 500) {
               throw new RuntimeException();
            }
            this.pendingQueue.insertLast(node, -933607491);
         }

         return node;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("pm.x(").append(')').toString());
      }
   }

   public abstract void setLocked(boolean locked);

   public abstract void setQueued(int count);

   public abstract void setDelay(int delay);

   /**
    * Same behaviour as enqueueTask without the rewrapping, so a full queue surfaces as a bare
    * RuntimeException.
    */
   ByteStreamReader newTaskNode(int hi, int lo, byte padding, boolean direct) {
      long packed = ((long)hi << 32) + (long)lo;
      ByteStreamReader node = new ByteStreamReader();
      node.key = packed * -8175785186242356515L;
      node.padding = padding;
      node.shared = direct;

      if (direct) {
         if (this.readyCount((byte)95) >= 500) {
            throw new RuntimeException();
         }
         this.readyQueue.insertLast(node, 494374434);
      } else {
         if (this.totalPending(2013147965) >= 500) {
            throw new RuntimeException();
         }
         this.pendingQueue.insertLast(node, -1000105118);
      }

      return node;
   }

   abstract void promoteAt(int first, int second);

   public abstract void setPaused(boolean paused, int arg);

   /**
    * Counterpart of isPendingFull without exception wrapping.
    */
   public boolean isPendingFullCheck() {
      return this.totalPending(1604741761) >= MAX_PENDING;
   }

   public boolean isReadyFullCheck() {
      return this.readyCount((byte)48) >= MAX_READY;
   }

   public abstract void offerItem(Object item, boolean flag);

   /**
    * Same node building and capacity checks as newTaskNode.
    */
   ByteStreamReader newTaskNodeAlt(int hi, int lo, byte padding, boolean direct) {
      long packed = ((long)hi << 32) + (long)lo;
      ByteStreamReader node = new ByteStreamReader();
      node.key = packed * -8175785186242356515L;
      node.padding = padding;
      node.shared = direct;

      if (direct) {
         if (this.readyCount((byte)20) >= 500) {
            throw new RuntimeException();
         }
         this.readyQueue.insertLast(node, 207208191);
      } else {
         if (this.totalPending(1458008173) >= 500) {
            throw new RuntimeException();
         }
         this.pendingQueue.insertLast(node, 694511635);
      }

      return node;
   }

   public abstract boolean isEmpty();

   public abstract void pushItem(Object item, boolean flag);

   public abstract void addItem(Object item, boolean flag);

   public abstract void insertItem(Object item, boolean flag);

   public abstract void resetAll();

   public abstract void setActive(boolean active);

   public abstract void setVisible(boolean visible);

   public abstract void setEnabled(boolean enabled);

   public abstract void setSelected(boolean selected);

   public boolean isPendingFullAgain() {
      return this.totalPending(1553741328) >= MAX_PENDING;
   }

   public abstract void resumeAll();

   public abstract void suspendAll();

   public abstract void cancelAll();

   public abstract void putItem(Object item, boolean flag, byte arg);

   public abstract void advance();

   public abstract void finish();

   public abstract void tick(byte arg);

   /**
    * Starts with four empty chains, the request reader built with 6, and both reply readers built
    * with 5; currentRequest starts null, so subclass code may see no request in progress.
    */
   AbstractNodeQueue() {
      try {
         this.readyQueue = new LinkedChain();
         this.readyInProgress = new LinkedChain();
         this.pendingQueue = new LinkedChain();
         this.pendingInProgress = new LinkedChain();
         this.requestBuffer = new PacketReader(6);
         this.stateByte = 0;
         this.stopState = 0;
         this.pauseState = 0;
         this.activeState = 615107451;
         this.cancelState = -100787089;
         this.replyBuffer = new PacketReader(5);
         this.replyHeader = new PacketReader(5);
         this.offset = 0;
         this.currentRequest = null;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("pm.<init>(").append(')').toString());
      }
   }

   /**
    * Script opcode that pops a widget id and resolves its target. It also picks the
    * Constants.widgetTypes entry chosen by the id's upper 16 bits. It then detaches the target
    * through Painter.removeChild when remove is true, or through Blitter.removeWidgetFromChain
    * otherwise. For example, id 0x00050003 selects widgetTypes[5].
    */
   static final void runWidgetAction(boolean remove, ScriptState state, int unused) {
      try {
         // Pops by lowering intSp first and then reading the slot it now addresses.
         state.intSp -= 1573196861;
         int widgetId = state.intStack[state.intSp * -177921259];
         ScriptTarget target = HashOps.lookupTarget(widgetId, -849239905);
         InputState input = Constants.widgetTypes[widgetId >> 16];
         if (remove) {
            Painter.removeChild(input, target, -1687949236);
         } else {
            Blitter.removeWidgetFromChain(input, target, -292930721);
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("pm.bg(").append(')').toString());
      }
   }

   /**
    * Replaces the top int with SpriteDefinition.lookupStride of it; the pop and the push use the
    * same step, so stack depth ends unchanged.
    */
   static final void pushRotation(ScriptState state, int unused) {
      try {
         state.intSp -= 1573196861;
         int value = state.intStack[state.intSp * -177921259];
         int stride = SpriteDefinition.lookupStride(value, (short)-13831);
         // Push counterpart of the pop: intSp is raised first and the value is written one slot
         // below the new pointer.
         state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = stride;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("pm.ahr(").append(')').toString());
      }
   }

}
