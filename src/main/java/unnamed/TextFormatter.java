/*
 * Sends a report built from a priority, a name, a group number and the message of an optional
 * Throwable. The report goes out as an opcode118 packet that starts with a reserved size slot,
 * which is filled in once the body is written. The four callback hooks build the identical packet.
 * The static helpers send a chat message to a recipient, choose a widget's target verb, update a
 * container found by index, and tick the active entity groups, recycling the finished ones.
 */
package unnamed;

import java.util.Iterator;

public class TextFormatter implements Callback {

   final String name;
   final Priority priority;
   final int group;

   /**
    * Message of the Throwable given at construction. It is null when no Throwable was given or
    * when its message is null.
    */
   final String detail;

   TextFormatter(Priority priority, String name, int group, Throwable error) {
      try {
         this.priority = priority;
         this.name = name;
         this.group = group * 58150319;
         this.detail = error != null?error.getMessage():null;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "us.<init>(" + ')');
      }
   }

   @Override
   public void onStart() {
      RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode118, client.connection.targetCount, -1340578403);
      // Moving offset ahead reserves the slot that writeSizeByte fills in last; start marks where
      // the body begins.
      int start = (packet.buffer.offset += 1559713579) * 512274307;
      packet.buffer.writeByte(this.priority.getOpcode(), -2064544799);
      packet.buffer.writeString(this.name, 468303163);
      packet.buffer.writeShort(this.group * 1990338895, -828692931);
      packet.buffer.writeString(SystemInfo.osSummary, 1146773959);
      // A flag byte of 1 comes before the message string; with no detail only a 0 flag is written.
      if(null != this.detail) {
         packet.buffer.writeByte(1, -1240131357);
         String message = this.detail;
         // Messages over 100 characters are cut to the first 100. For example, a 250-character
         // message sends characters 0 to 99.
         if(message.length() > 100) {
            message = message.substring(0, 100);
         }

         packet.buffer.writeString(message, 891023922);
      } else {
         packet.buffer.writeByte(0, -2096747779);
      }

      // The size is the body length measured from start, so every field written above is counted
      // and the reserved slot is not. It must be written last, once the body's length is known.
      packet.buffer.writeSizeByte(packet.buffer.offset * 512274307 - start, 1398571970);
      client.connection.accountSlot(packet, 941054226);
   }

   /**
    * Builds the same packet as onStart, with RuntimeExceptions wrapped.
    */
   @Override
   public void onValue(int dummy) {
      try {
         RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode118, client.connection.targetCount, -1826001272);
         int start = (packet.buffer.offset += 1559713579) * 512274307;
         packet.buffer.writeByte(this.priority.getOpcode(), -1990077399);
         packet.buffer.writeString(this.name, 623555803);
         packet.buffer.writeShort(this.group * 1990338895, -1841186789);
         packet.buffer.writeString(SystemInfo.osSummary, 749801674);
         if(null != this.detail) {
            packet.buffer.writeByte(1, -1476650161);
            String message = this.detail;
            if(message.length() > 100) {
               message = message.substring(0, 100);
            }

            packet.buffer.writeString(message, 1389510383);
         } else {
            packet.buffer.writeByte(0, -1838969812);
         }

         packet.buffer.writeSizeByte(packet.buffer.offset * 512274307 - start, -460669662);
         client.connection.accountSlot(packet, -1970248158);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "us.x(" + ')');
      }
   }

   /**
    * Builds the same packet as onStart.
    */
   @Override
   public void onReset() {
      RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode118, client.connection.targetCount, -2082503825);
      int start = (packet.buffer.offset += 1559713579) * 512274307;
      packet.buffer.writeByte(this.priority.getOpcode(), -1227584362);
      packet.buffer.writeString(this.name, 68859483);
      packet.buffer.writeShort(this.group * 1990338895, 1755366519);
      packet.buffer.writeString(SystemInfo.osSummary, 126184771);
      if(null != this.detail) {
         packet.buffer.writeByte(1, -1964133395);
         String message = this.detail;
         if(message.length() > 100) {
            message = message.substring(0, 100);
         }

         packet.buffer.writeString(message, 674755925);
      } else {
         packet.buffer.writeByte(0, -1799370924);
      }

      packet.buffer.writeSizeByte(packet.buffer.offset * 512274307 - start, 496450467);
      client.connection.accountSlot(packet, -497585652);
   }

   /**
    * Builds the same packet as onStart.
    */
   @Override
   public void onStop() {
      RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode118, client.connection.targetCount, -1391688241);
      int start = (packet.buffer.offset += 1559713579) * 512274307;
      packet.buffer.writeByte(this.priority.getOpcode(), -927836727);
      packet.buffer.writeString(this.name, 1103232438);
      packet.buffer.writeShort(this.group * 1990338895, -508942571);
      packet.buffer.writeString(SystemInfo.osSummary, 713696027);
      if(null != this.detail) {
         packet.buffer.writeByte(1, -1847374602);
         String message = this.detail;
         if(message.length() > 100) {
            message = message.substring(0, 100);
         }

         packet.buffer.writeString(message, 1202480556);
      } else {
         packet.buffer.writeByte(0, -888368750);
      }

      packet.buffer.writeSizeByte(packet.buffer.offset * 512274307 - start, -1184122596);
      client.connection.accountSlot(packet, -2064180657);
   }

   static void resetState(ScriptState state, byte dummy) {
      try {
         // The version flag is set before the channel info is pushed onto the script state.
         ViewMode2.setVersionFlag(1294629386);
         RenderSource.pushChannelInfo(state, 1488742372);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "us.ao(" + ')');
      }
   }

   public static final void sendChatMessage(String message, String recipient, int dummy) {
      try {
         BufferedSender sender = Login.getSender(-1658654394);
         RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode57, sender.targetCount, -1670058579);
         // Recipients longer than 30 characters are cut to 30 before the length byte is computed.
         // The message itself is not shortened.
         if(recipient.length() > 30) {
            recipient = recipient.substring(0, 30);
         }

         // The leading byte holds the sum of paddedLength for the message and the recipient, and
         // it is written before either string.
         packet.buffer.writeByte(ClassInstanceFactory.paddedLength(message, 1143257318) + ClassInstanceFactory.paddedLength(recipient, 904737398), -1082002180);
         packet.buffer.writeString(recipient, 1930897709);
         packet.buffer.writeString(message, 102923237);
         sender.accountSlot(packet, 337921731);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "us.lg(" + ')');
      }
   }

   static String getDisplayName(ScriptTarget target, int dummy) {
      try {
         // Returns null when the target flags are 0. Otherwise it returns the target verb if it
         // contains non-whitespace text, else "Hidden-use" when showHiddenUse is set, else null.
         // For example, nonzero flags, a verb of "  " and showHiddenUse true give "Hidden-use".
         return client.getWidgetSettings(target).getTargetFlags(618587025) == 0?null:(null != target.targetVerb && target.targetVerb.trim().length() != 0?target.targetVerb:(client.showHiddenUse?"Hidden-use":null));
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "us.mw(" + ')');
      }
   }

   static void dispatchEvent(int index, boolean flag, byte dummy) {
      try {
         InventoryContainer container = DisplaySettings.findByIndex(index, flag, (byte) 54);
         // No container matches the index and flag, so nothing is updated.
         if(null == container) {
            ;
         } else {
            container.update(-2139343850);
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "us.y(" + ')');
      }
   }

   public static void updateEntries(AbstractRenderer2 renderer, long time) {
      try {
         // The previous tick's count is kept in previousCount before count restarts at 0.
         EntityGroupPool.previousCount = EntityGroupPool.count * -635869117;
         EntityGroupPool.count = 0;
         Clock.now(-2080758131);
         Iterator iterator = EntityGroupPool.active.iterator();

         while(iterator.hasNext()) {
            EntityGroup group = (EntityGroup)iterator.next();
            // Groups whose tickEntries returns false are removed through the iterator, which
            // avoids a ConcurrentModificationException during the loop.
            if(!group.tickEntries(renderer, time)) {
               iterator.remove();
               // Finished groups go into a ring buffer for reuse.
               ConversionTable.xs[1182921979 * EntityGroupPool.recycleIndex] = group;
               // The index advances by one and is ANDed with the mask for recycleSizeBits. For
               // example, with a mask of 7, index 7 becomes 0, and that slot is overwritten next.
               EntityGroupPool.recycleIndex = -1146489293 * (1182921979 * EntityGroupPool.recycleIndex + 1 & MaskTable.masks[EntityGroupPool.recycleSizeBits * -512325987]);
            }
         }

      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "us.u(" + ')');
      }
   }
}
