/*
 * Defines nine fixed FlagState instances with codes 0 to 8, whose flag is false for codes 0 to 4
 * and true for 5 to 8. It also holds script handlers that read the int and object stacks of a
 * ScriptState.
 */
package com.allabex;

public class FlagState {
   int code;
   static FlagState state0 = new FlagState(0, false);
   public static FlagState state1 = new FlagState(1, false);
   public boolean flag;
   static FlagState state2 = new FlagState(2, false);
   static FlagState state3;
   static FlagState state4;
   static FlagState state5;
   static FlagState state6;
   static FlagState state7;
   static FlagState state8;

   static {
      state3 = new FlagState(3, false);
      state4 = new FlagState(4, false);
      state5 = new FlagState(5, true);
      state6 = new FlagState(6, true);
      state7 = new FlagState(7, true);
      state8 = new FlagState(8, true);
   }

   FlagState(int idx, boolean value) {
      this.code = idx * 1415594449;
      this.flag = value;
   }

   static final void openInterface(ScriptState state, byte dummy) {
      int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
      // The high 16 bits of the component id select the param set; for example, 0x00050003 uses
      // Lookup.params[5].
      ClientStateSlot.scriptSetPosition(ComponentLookup.getComponent(componentId, -2046787578), Lookup.params[componentId >> 16], state, -1848757179);
   }

   static final void pushClientName(ScriptState state, byte dummy) {
      if (null != client.clientName) {
         state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = client.clientName;
      } else {
         // A missing client name pushes an empty string, so this handler never puts null on the
         // object stack.
         state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
      }
   }

   static final void resetClientView(ScriptState state, byte dummy) {
      int value = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
      // The steps run in this order: close the settings entry for the popped value, clear the
      // scene, preload sprite data, then mark the session inactive.
      CacheManager.settingsStore.closeEntry(CacheManager.settingsStore.cacheFile, value, -1676174464);
      client.world.clearScene(-1948772936);
      SpriteBatchShader.preloadSpriteData((byte)46);
      client.sessionActive = false;
   }

   static final void openMenu(ScriptState state, int dummy) {
      // useSecondary picks which stored bounds supply the component and params.
      Bounds target = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
      ClientStateSlot.scriptSetPosition(target.component, target.paramSet, state, -898190332);
   }

   public static final void sendLogoutPacket(byte dummy) {
      StreamLoader connection = ChatManager.getActiveClientPanel(2083785818);
      PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode82, connection.randomPublic);
      // The packet is keyed to the active connection's randomPublic and carries one zero byte.
      packet.buffer.putByteRaw(0, -987169249);
      connection.queueRequest(packet, -264438631);
   }
}
