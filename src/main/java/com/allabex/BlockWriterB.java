/*
 * Reads an optional task record from a buffer and registers it with a config group, plus one
 * script-stack handler. The constructor treats a peeked byte of 255 as "no task data" and
 * otherwise rewinds so Task reads that byte itself. apply, finish and prepare each add the same
 * task to the target.
 */
package com.allabex;

public class BlockWriterB implements ActionHandler {
   
   final ScriptOpSet owner;
   final Task reader;
   public static CachedBuffer cachedBuffer;
   
   /**
    * The present flag and the rewind must agree: Task is built at the byte after a 255 marker, or
    * at the marker itself otherwise.
    */
   BlockWriterB(ScriptOpSet owner, Buffer buffer) {
      try {
         this.owner = owner;
         boolean present = buffer.getUByte(755790277) != 255;
         if (present) {
            // step back so the byte just peeked is read again by the task
            buffer.position -= 1559713579;
         }

         this.reader = new Task(buffer, present, true);
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "gj.<init>(" + ')');
      }
   }

   /**
    * All three lifecycle methods add the same reader task; only the byte argument differs.
    */
   @Override
   public void apply(ConfigGroup target, int flag) {
      try {
         target.addTask(this.reader, (byte)-14);
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "gj.x(" + ')');
      }
   }

   @Override
   public void finish(ConfigGroup target) {
      target.addTask(this.reader, (byte)-33);
   }

   @Override
   public void prepare(ConfigGroup target) {
      target.addTask(this.reader, (byte)0);
   }

   static final void runScriptCall(ScriptState state, int unused) {
      try {
         // Takes a component id from the int stack, resolves the component, and runs the
         // stack-argument call on it with the same state.
         int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         ComponentNode component = ComponentLookup.getComponent(id, -1049421322);
         BlendMode3.runWithStackArgs(component, state, (short)-22181);
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "gj.lv(" + ')');
      }
   }
}
