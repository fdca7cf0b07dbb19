/*
 * A small value type whose int is scaled by one constant when constructed and by another when read
 * back, with shared ZERO and ONE instances. It also has static helpers that each hand off to one
 * other routine. Every method except getIndex rethrows a RuntimeException through
 * TypeCode.wrapRuntimeException with a label.
 */
package com.allabex;

public class Flag implements Identifiable {
   final int value;
   public static final Flag ZERO = new Flag(0, "");
   public static final Flag ONE = new Flag(1, "");

   @Override
   public int getId() {
      try {
         // Returns the same product as getIndex; only the exception wrapping differs.
         return 1434099437 * this.value;
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "zk.i(" + ')');
      }
   }

   @Override
   public int getIndex() {
      return 1434099437 * this.value;
   }

   Flag(int value, String name) {
      try {
         // The name argument is not stored.
         this.value = -1235325211 * value;
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "zk.<init>(" + ')');
      }
   }

   static long getClockTime(final byte ignored) {
      try {
         return PollTask.worker.flushSharedState((byte)127);
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "zk.ai(" + ')');
      }
   }

   static final void pushOpcode(ScriptState state, byte ignored) {
      try {
         int widgetId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         // The upper 16 bits of the widget id pick the Lookup.params entry.
         UiRefresher.updateVisibility(ComponentLookup.getComponent(widgetId, -131049140), Lookup.params[widgetId >> 16], state, 1643613037);
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "zk.cl(" + ')');
      }
   }

   static final void closeInterfaces(ScriptState state, int ignored) {
      try {
         SmoothedFloat.resetClientState(1817352902);
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "zk.amo(" + ')');
      }
   }
}
