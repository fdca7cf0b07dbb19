/*
 * Keeps a map of entries for an InstanceFactory subclass and provides static script handlers. One
 * swaps a table id on the int stack for that table's count. One sends seven values to every listed
 * player and NPC. One hands a component to NodeList2.resetSlot. Each handler rethrows any
 * RuntimeException through ModeKind.wrapException with a short label.
 */
package unnamed;

import java.util.Map;

public abstract class AbstractLookupHolder implements InstanceFactory {
   static ResultCode scriptRegistry;
   final Map entries;

   AbstractLookupHolder(Map entries) {
      try {
         this.entries = entries;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ki.<init>(" + ')');
      }
   }

   static final void pushLookupResult(ScriptState state, byte check) {
      try {
         // Pops the table id; the matching += below restores intSp, so the stack depth is
         // unchanged overall.
         int id = state.intStack[(state.intSp -= 1573196861) * -177921259];
         IndexedTable table = (IndexedTable)BlockWriterB.cachedBuffer.lookup(id, (byte)91);
         state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = table.getCount((short)1161);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ki.yg(" + ')');
      }
   }

   static final void redrawAllComponents(int first, int second, int third, int fourth, int fifth, int sixth, int seventh, byte check) {
      try {
         // Returns without doing anything unless the scaled player mode equals 2.
         if(2 != -3727825 * client.playerMode) {
            return;
         } else {
            int count = 2042671123 * PlayerSync.playerCount;
            int[] indices = PlayerSync.playerIndices;

            int slot;
            for(int index = 0; index < count; ++index) {
               PlayerEntity player = client.players[indices[index]];
               // Empty player slots are skipped, and so are NPC ids with no node in the loop
               // below.
               if(null != player) {
                  player.queueFlagUpdate(first, second, third, fourth, fifth, sixth, seventh, (byte)1);
               }
            }

            for(slot = 0; slot < -1045952057 * client.npcCount; ++slot) {
               int npcId = client.npcIndices[slot];
               // NPC ids come from client.npcIndices and are looked up in client.npcs; the node's
               // value is cast to NpcActor.
               StringNode node = (StringNode)client.npcs.get(npcId);
               if(node != null) {
                  ((NpcActor)node.value).queueFlagEvent(first, second, third, fourth, fifth, sixth, seventh, (byte)1);
               }
            }

         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ki.jj(" + ')');
      }
   }

   static final void runScriptHandler(ComponentState component, ScriptState state, byte check) {
      try {
         NodeList2.resetSlot(component, 10, state, (byte)107);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ki.lm(" + ')');
      }
   }

}
