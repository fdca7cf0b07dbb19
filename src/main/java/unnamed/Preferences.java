/*
 * Sends the held mode's index over client.connection as a single-byte opcode17 packet whenever any
 * of the four callback hooks fires, so start, reset, stop and value events all produce the same
 * message. The class also holds static script helpers. One builds a fixed table of fifteen packet
 * tags, and others push values onto a script state's int stack. The rest set a default duration
 * from a zoom level, send an opcode68 request only after a game-state check, a dirty flag and a
 * one-second window, and fill a cached command with text.
 */
package unnamed;

public class Preferences implements Callback {

   /**
    * Source of the index that every hook writes; it is set once in the constructor, so an instance
    * always reports the same mode.
    */
   final Mode2 mode;
   public static Renderer pendingUpdate;
   public static MenuWidget pendingStatus;

   Preferences(Mode2 mode) {
      try {
         this.mode = mode;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ut.<init>(" + ')');
      }
   }

   @Override
   public void onStart() {
      // Each hook passes the connection's targetCount to createLoadTask, writes the mode index
      // with writeByteAlt and hands the packet to accountSlot. The four hook bodies are identical,
      // so a change to the payload has to be made in all of them.
      RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode17, client.connection.targetCount, -1467446324);
      packet.buffer.writeByteAlt(this.mode.getIndex(), -1891933469);
      client.connection.accountSlot(packet, -1541690550);
   }

   @Override
   public void onReset() {
      RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode17, client.connection.targetCount, -1921352475);
      packet.buffer.writeByteAlt(this.mode.getIndex(), 1827456564);
      client.connection.accountSlot(packet, -490381652);
   }

   @Override
   public void onStop() {
      RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode17, client.connection.targetCount, -958541030);
      packet.buffer.writeByteAlt(this.mode.getIndex(), -695907920);
      client.connection.accountSlot(packet, 200030057);
   }

   @Override
   public void onValue(int dummy) {
      try {
         RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode17, client.connection.targetCount, -2105333988);
         packet.buffer.writeByteAlt(this.mode.getIndex(), -443123974);
         client.connection.accountSlot(packet, 766983602);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ut.x(" + ')');
      }
   }

   /**
    * Returns a new 15-element array with tagNone first and tag1 through tag14 after it in order,
    * so each tag's position equals its number. A fresh array is built on every call, so a caller
    * may change it without affecting other callers.
    */
   public static PacketType[] getAllTypes(int dummy) {
      try {
         PacketType[] type = new PacketType[15];
         int index = 0;
         type[index++] = PacketType.tagNone;
         type[index++] = PacketType.tag1;
         type[index++] = PacketType.tag2;
         type[index++] = PacketType.tag3;
         type[index++] = PacketType.tag4;
         type[index++] = PacketType.tag5;
         type[index++] = PacketType.tag6;
         type[index++] = PacketType.tag7;
         type[index++] = PacketType.tag8;
         type[index++] = PacketType.tag9;
         type[index++] = PacketType.tag10;
         type[index++] = PacketType.tag11;
         type[index++] = PacketType.tag12;
         type[index++] = PacketType.tag13;
         type[index++] = PacketType.tag14;

         return type;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ut.x(" + ')');
      }
   }

   static final void pushPlayerField(ScriptState state, int dummy) {
      try {
         // The compound assignment grows intStackSize before the index is computed, so size minus
         // one addresses the slot just claimed, and the player's id becomes the new top of the
         // stack.
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = state.player.id;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ut.abp(" + ')');
      }
   }

   public static void setCameraZoom(int zoom, int dummy) {
      try {
         // Zero and negative zoom values fall back to the value derived from defaultZoomScale; any
         // zoom of 1 or more sets defaultDuration directly.
         if(zoom < 1) {
            GameState.defaultDuration = GameState.defaultZoomScale * -1782542471;
         } else {
            GameState.defaultDuration = zoom * 68387387;
         }

      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ut.em(" + ')');
      }
   }

   static final void checkCooldown(ScriptState state, byte dummy) {
      try {
         // Exactly one value is pushed on every path. It is 1 when the game state is neither 2 nor
         // 13 or when the client is idle, and 0 when a request is already marked dirty. It is 1
         // when the last time falls within the past second, and otherwise 0 after a new request is
         // sent.
         if(2116740773 * client.gameState != 2 && client.gameState * 2116740773 != 13 || WidgetHelper.isIdleState((byte) -59)) {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1;
         } else if(ObjectListLoader.dirty) {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
         } else if(ServerEndpoint.lastTime * 9172178457336623237L > Clock.now(-2118072869) - 1000L) {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1;
         } else {
            // The flag is raised before the packet is built, so any later call pushes 0 and sends
            // nothing until the flag is cleared again.
            ObjectListLoader.dirty = true;
            BufferedSender sender = Login.getSender(-1376693281);
            RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode68, sender.targetCount, -712086217);
            // The request's payload is the current instanceCount, written as a four-byte int.
            packet.buffer.writeInt(-1448404517 * BoundedCounter.instanceCount, 2124697495);
            sender.accountSlot(packet, 569965049);
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ut.aut(" + ')');
      }
   }

   static void queueStringPacket(int id, String text, int dummy) {
      try {
         // Gets the cached type-3 command for id, marks it dirty and then stores the text in it;
         // this method writes no packet itself.
         Command command = TextAlignment.lookupCached(3, id);
         command.markDirty((short) 256);
         command.text = text;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ut.ac(" + ')');
      }
   }

}
