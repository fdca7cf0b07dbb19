/*
 * Holds script-run fields on a linked node and offers two static helpers: a test that accepts
 * exactly seven opcode values, and a sweep over the shared active group list that renders the
 * entries of each flagged group. Runtime exceptions from either are rewrapped with a short tag
 * naming the method.
 */
package unnamed;

import java.util.List;

public class ActionDispatcher extends LinkNode4 {
   int scriptId;
   String label;
   int startTime;
   int priority;
   int argCount;
   int flags;
   int lineNumber;

   ActionDispatcher() {
      try {
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrapException(exception, "ajw.<init>(" + ')');
      }
   }

   static boolean isControlOpcode(int opcode, byte guard) {
      try {
         return opcode == 59 || 2 == opcode || opcode == 8 || 17 == opcode || opcode == 15 || opcode == 16 || 58 == opcode;
      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrapException(exception, "ajw.bw(" + ')');
      }
   }

   public static void fireCallbacks(World world, AbstractRenderer2 renderer, int guard) {
      try {
         for (EntityGroup group : (List<EntityGroup>)SlotCache2.activeList) {
            // Unflagged groups are skipped, and groups are visited in the list's own iteration
            // order.
            if (group.flagged) {
               group.renderEntries(world, renderer);
            }
         }

      } catch (RuntimeException exception) {
         throw ErrorWrapper.wrapException(exception, "ajw.h(" + ')');
      }
   }
}
