/*
 * Walks the elements array of an ElementArray in order and also provides one script operation that
 * looks up an entry and pushes its fields onto the script stacks. The iterator keeps a single
 * counter, held in scaled form and converted by a fixed factor wherever it is compared with the
 * array length or used as a subscript. Removal is not supported. Runtime failures in the interface
 * methods and in pushEntry are rethrown through ModeKind.wrapException with a short tag.
 */
package unnamed;

import java.util.Iterator;

class ArrayIterator implements Iterator {
   final ElementArray outer;
   int index;

   /**
    * Same test as hasNext but without wrapping exceptions.
    */
   public boolean hasMoreElements() {
      return 1482576777 * this.index < this.outer.elements.length;
   }

   public Object nextElement() {
      // The counter is advanced before the read, and the subscript is one below the new position,
      // so the element just stepped over is returned; calling past the end throws
      // ArrayIndexOutOfBoundsException.
      return this.outer.elements[(this.index += 918950585) * 1482576777 - 1];
   }

   public Object nextValue() {
      return this.outer.elements[(this.index += 918950585) * 1482576777 - 1];
   }

   public void rejectClear() {
      throw new UnsupportedOperationException();
   }

   @Override
   public boolean hasNext() {
      try {
         return 1482576777 * this.index < this.outer.elements.length;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abi.hasNext(" + ')');
      }
   }

   @Override
   public void remove() {
      try {
         throw new UnsupportedOperationException();
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abi.remove(" + ')');
      }
   }

   /**
    * The iterator shares the outer array rather than copying it, so it sees changes made to that
    * array during iteration.
    */
   ArrayIterator(ElementArray outer) {
      this.outer = outer;
   }

   public void rejectChange() {
      throw new UnsupportedOperationException();
   }

   @Override
   public Object next() {
      try {
         return this.outer.elements[(this.index += 918950585) * 1482576777 - 1];
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abi.next(" + ')');
      }
   }

   static final void pushEntry(ScriptState state, int garbage) {
      try {
         // Pops the entry id from the int stack; the pointer is decremented first and the freed
         // slot is then read.
         EntryRecord entry = OwnerWidget.findEntry(state.intStack[(state.intSp -= 1573196861) * -177921259], 383575150);
         if(null != entry) {
            // Pushes are interleaved across two stacks in the order id, name, count, text, kind,
            // size, label, so a script reads four ints and three strings back in reverse.
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 1732375281 * entry.id;
            state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = entry.name;
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = entry.getCountValue((byte)-19);
            state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = entry.getTextValue((byte)77);
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 655786711 * entry.kind;
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -91846861 * entry.size;
            state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = entry.label;
         } else {
            // A missing entry still pushes four ints and three strings, with -1 as the id and
            // zeros or empty strings elsewhere, so the stack layout is the same whether or not the
            // lookup succeeded.
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1;
            state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 0;
            state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 0;
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 0;
            state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abi.aun(" + ')');
      }
   }
}
