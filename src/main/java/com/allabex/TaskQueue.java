/*
 * Holds a list of table-writing tasks decoded from a Buffer and applies them to a
 * NamedPriorityTable. Each reader takes a stamp and a revision, then reads type bytes until a 0,
 * builds the matching TableEntryWriter for each type, lets it read its own payload, and links it
 * into the ring. An apply method runs only when the queue's stamp and revision match the table's
 * stamp and unusedHeader; it calls applyToTarget on every node and then advances unusedHeader. The
 * static members are script handlers and small lookups that do not touch the queue.
 */
package com.allabex;

public class TaskQueue {
   /**
    * Type codes 1 to 14 equal the literals tested in the readers, which compare against the
    * numbers directly.
    */
   static final int TYPE_12 = 12;
   /**
    * Replaced by every reader, and the constructor always runs readStateC, so a constructed queue
    * never keeps this initial value.
    */
   int revision = -1042750085;
   NodeRing2 nodes = new NodeRing2();
   static final int TYPE_1 = 1;
   static final int TYPE_11 = 11;
   static final int TYPE_3 = 3;
   static final int TYPE_4 = 4;
   static final int TYPE_5 = 5;
   static final int TYPE_6 = 6;
   long stamp;
   static final int TYPE_8 = 8;
   static final int TYPE_9 = 9;
   static final int TYPE_10 = 10;
   static final int TYPE_7 = 7;
   static final int TYPE_2 = 2;
   static final int TYPE_13 = 13;
   static final int TYPE_14 = 14;

   /**
    * Throws with an empty message before touching the table when the stamp or revision differ. A
    * successful run changes unusedHeader, and its multiplier in the check is odd, so the scaled
    * value changes too. Applying the same queue again straight away therefore fails the check.
    */
   public void applyTasksA(NamedPriorityTable table, int guard) {
      if (337687617034704925L * this.stamp == 566776406943753749L * table.stamp && -1221669299 * this.revision == table.unusedHeader * 876390077) {
         // Starts at previousNode and follows cursorPrevious until it returns null.
         for (TableEntryWriter node = (TableEntryWriter)this.nodes.previousNode(647671430); null != node; node = (TableEntryWriter)this.nodes.cursorPrevious(-1243181670)) {
            node.applyToTarget(table, -1837387151);
         }

         // Advanced only after every node has been applied, so an exception from applyToTarget
         // leaves unusedHeader unchanged.
         table.unusedHeader += 200803477;
      } else {
         throw new RuntimeException("");
      }
   }

   /**
    * Decodes the whole queue at construction; readStateA and readStateB parse the same format.
    */
   public TaskQueue(Buffer buffer) {
      this.readStateC(buffer, -307364546);
   }

   /**
    * A type of 0 ends the list. Any type outside 1 to 14 throws RuntimeException with an empty
    * message, and the nodes read before it stay linked. The ring is not cleared first, so running
    * a reader again adds to the nodes already held.
    */
   void readStateA(Buffer buffer) {
      this.stamp = buffer.getLongMixed2(-1613675617) * 4031454687480425013L;
      this.revision = buffer.getIntReversed((byte)27) * 1042750085;
      for(int type = buffer.getUByte(2134692245); type != 0; type = buffer.getUByte(1358142430)) {
         TableEntryWriter node;
         if (type == 3) {
            node = new StringKeyWriter(this);
         } else if (1 == type) {
            node = new TaskNode5(this);
         } else if (type == 13) {
            node = new PriorityEntryCommand(this);
         } else if (type == 4) {
            node = new FlagWriter(this);
         } else if (6 == type) {
            node = new TaskNode10(this);
         } else if (5 == type) {
            node = new IndexCommand(this);
         } else if (2 == type) {
            node = new TaskNode7(this);
         } else if (7 == type) {
            node = new BitsWriter(this);
         } else if (type == 14) {
            node = new TaskNode6(this);
         } else if (type == 8) {
            node = new PairWriter(this);
         } else if (9 == type) {
            node = new LongSlotWriter(this);
         } else if (10 == type) {
            node = new TaskNode4(this);
         } else if (11 == type) {
            node = new QuadWriter(this);
         } else {
            // By this point 12 is the only remaining type that is accepted.
            if (type != 12) {
               throw new RuntimeException("");
            }

            node = new TextWriter(this);
         }

         // Each node consumes its own payload right after its type byte, so the next type byte is
         // read only after this returns.
         node.readMode4(buffer, -1378096135);
         this.nodes.linkFirst(node, (byte) -6);
      }
   }

   /**
    * Same parse as readStateA.
    */
   void readStateB(Buffer buffer) {
      this.stamp = buffer.getLongMixed2(-1613675617) * 4031454687480425013L;
      this.revision = buffer.getIntReversed((byte)-31) * 1042750085;
      for(int type = buffer.getUByte(1741679795); type != 0; type = buffer.getUByte(1568399035)) {
         TableEntryWriter node;
         if (type == 3) {
            node = new StringKeyWriter(this);
         } else if (1 == type) {
            node = new TaskNode5(this);
         } else if (type == 13) {
            node = new PriorityEntryCommand(this);
         } else if (type == 4) {
            node = new FlagWriter(this);
         } else if (6 == type) {
            node = new TaskNode10(this);
         } else if (5 == type) {
            node = new IndexCommand(this);
         } else if (2 == type) {
            node = new TaskNode7(this);
         } else if (7 == type) {
            node = new BitsWriter(this);
         } else if (type == 14) {
            node = new TaskNode6(this);
         } else if (type == 8) {
            node = new PairWriter(this);
         } else if (9 == type) {
            node = new LongSlotWriter(this);
         } else if (10 == type) {
            node = new TaskNode4(this);
         } else if (11 == type) {
            node = new QuadWriter(this);
         } else {
            if (type != 12) {
               throw new RuntimeException("");
            }

            node = new TextWriter(this);
         }

         node.readMode4(buffer, 630273797);
         this.nodes.linkFirst(node, (byte) -123);
      }
   }

   /**
    * Same parse as readStateA; this is the version the constructor calls.
    */
   void readStateC(Buffer buffer, int guard) {
      this.stamp = buffer.getLongMixed2(-1613675617) * 4031454687480425013L;
      this.revision = buffer.getIntReversed((byte)67) * 1042750085;
      for(int type = buffer.getUByte(1690399730); type != 0; type = buffer.getUByte(1329372783)) {
         TableEntryWriter node;
         if (type == 3) {
            node = new StringKeyWriter(this);
         } else if (1 == type) {
            node = new TaskNode5(this);
         } else if (type == 13) {
            node = new PriorityEntryCommand(this);
         } else if (type == 4) {
            node = new FlagWriter(this);
         } else if (6 == type) {
            node = new TaskNode10(this);
         } else if (5 == type) {
            node = new IndexCommand(this);
         } else if (2 == type) {
            node = new TaskNode7(this);
         } else if (7 == type) {
            node = new BitsWriter(this);
         } else if (type == 14) {
            node = new TaskNode6(this);
         } else if (type == 8) {
            node = new PairWriter(this);
         } else if (9 == type) {
            node = new LongSlotWriter(this);
         } else if (10 == type) {
            node = new TaskNode4(this);
         } else if (11 == type) {
            node = new QuadWriter(this);
         } else {
            if (type != 12) {
               throw new RuntimeException("");
            }

            node = new TextWriter(this);
         }

         node.readMode4(buffer, 328781013);
         this.nodes.linkFirst(node, (byte) -72);
      }
   }

   /**
    * Same check, traversal and increment as applyTasksA.
    */
   public void applyTasksB(NamedPriorityTable table) {
      if (337687617034704925L * this.stamp == 566776406943753749L * table.stamp && -1221669299 * this.revision == table.unusedHeader * 876390077) {
         for (TableEntryWriter node = (TableEntryWriter)this.nodes.previousNode(647671430); null != node; node = (TableEntryWriter)this.nodes.cursorPrevious(1562862145)) {
            node.applyToTarget(table, -1267095009);
         }

         table.unusedHeader += 200803477;
      } else {
         throw new RuntimeException("");
      }
   }

   /**
    * Same check, traversal and increment as applyTasksA.
    */
   public void applyTasksC(NamedPriorityTable table) {
      if (337687617034704925L * this.stamp == 566776406943753749L * table.stamp && -1221669299 * this.revision == table.unusedHeader * 876390077) {
         for (TableEntryWriter node = (TableEntryWriter)this.nodes.previousNode(647671430); null != node; node = (TableEntryWriter)this.nodes.cursorPrevious(-1316371026)) {
            node.applyToTarget(table, -1835900880);
         }

         table.unusedHeader += 200803477;
      } else {
         throw new RuntimeException("");
      }
   }

   /**
    * Same check, traversal and increment as applyTasksA.
    */
   public void applyTasksD(NamedPriorityTable table) {
      if (337687617034704925L * this.stamp == 566776406943753749L * table.stamp && -1221669299 * this.revision == table.unusedHeader * 876390077) {
         for (TableEntryWriter node = (TableEntryWriter)this.nodes.previousNode(647671430); null != node; node = (TableEntryWriter)this.nodes.cursorPrevious(-644417348)) {
            node.applyToTarget(table, -1243721274);
         }

         table.unusedHeader += 200803477;
      } else {
         throw new RuntimeException("");
      }
   }

   /**
    * Returns a new seven-element array on each call, in the order RANK_7, RANK_6, RANK_5, RANK_3,
    * RANK_4, RANK_1, RANK_2. Callers indexing it get that order, not rank order.
    */
   static ScriptDispatcher[] getModes(byte guard) {
      return new ScriptDispatcher[]{ScriptDispatcher.RANK_7, ScriptDispatcher.RANK_6, ScriptDispatcher.RANK_5, ScriptDispatcher.RANK_3, ScriptDispatcher.RANK_4, ScriptDispatcher.RANK_1, ScriptDispatcher.RANK_2};
   }

   /**
    * Only moves intStackSize; nothing on the stack is read or written.
    */
   static final void runNop(ScriptState state, int guard) {
      state.intStackSize -= -1148573574;
   }

   static final void runPairOp(ScriptState state, int guard) {
      Bounds bounds = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
      // Passes the component and parameter set of whichever Bounds useSecondary selects.
      RequirementChecker.setStringField(bounds.component, bounds.paramSet, state, -973972346);
   }

   static final void runPairOpAlt(ScriptState state, byte guard) {
      // Only the selected component is passed; its parameter set is not used here.
      LocationTable.setWidgetSlot((state.useSecondary ? state.secondaryBounds : state.primaryBounds).component, state, -2100071117);
   }

   /**
    * Builds a sort key from a character: ch << 4 for a lowercase or uncased character, and the
    * lowered character's key plus 1 for upper or title case, so each capital sorts right after its
    * lowercase form. For example, 'a' gives 97 << 4 = 1552 and 'A' gives 1553.
    */
   static int getCharKey(char ch, Language language, int guard) {
      int key = ch << 4;
      if (Character.isUpperCase(ch) || Character.isTitleCase(ch)) {
         ch = Character.toLowerCase(ch);
         key = (ch << 4) + 1;
      }

      // In Spanish, ñ and Ñ (after lowering) get 1762, which is ('n' << 4) + 2. This places them
      // just after n at 1760 and N at 1761, instead of at 241 << 4 = 3856.
      if ('ñ' == ch && Language.SPANISH == language) {
         key = 1762;
      }

      return key;
   }
}
