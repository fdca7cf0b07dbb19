/*
 * Holds two shared static instances, a few script handlers and a state reset. The script handlers
 * either take operands off the ScriptState int stack and write them to a ComponentNode, or push
 * one result onto it. resetClientState clears client flags and zeroes or resets counters kept in
 * several other classes.
 */
package com.allabex;

public class ClientStateSlot {
   static ClientStateSlot slotA = new ClientStateSlot();
   static ClientStateSlot slotB = new ClientStateSlot();

   ClientStateSlot() {
   }

   /**
    * Lowers the int stack size once, then reads three consecutive slots starting at the new top.
    * They go, in that order, into shadowLevel, contrast and ambientSoundId. The component is then
    * handed to StringCipher.markWidgetVisible.
    */
   static final void scriptSetPosition(ComponentNode component, ParamSet layer, ScriptState state, int unused) {
      state.intStackSize -= 424623287;
      component.shadowLevel = 422615051 * state.intStack[state.intStackSize * -177921259];
      component.contrast = state.intStack[-177921259 * state.intStackSize + 1] * -571080367;
      component.ambientSoundId = -2127294931 * state.intStack[state.intStackSize * -177921259 + 2];
      StringCipher.markWidgetVisible(component, -1673620802);
   }

   /**
    * Pushes the length of the array returned by getCachedDisplayModes, or 0 when worlds are
    * disabled. Both branches push exactly one slot, so the stack depth after the call is the same
    * either way.
    */
   static final void scriptGetCount(ScriptState state, int unused) {
      if(GameSettings2.worldsEnabled) {
         WorldInfo[] worlds = DisplayUtil.getCachedDisplayModes((byte)21);
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = worlds.length;
      } else {
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
      }

   }

   /**
    * Builds a fresh array on every call. Its fixed order is not the kind id order, so callers that
    * index into it depend on the order listed here.
    */
   static ComponentKind[] getCategoryArray(byte unused) {
      return new ComponentKind[]{ComponentKind.KIND_33, ComponentKind.KIND_51, ComponentKind.KIND_21, ComponentKind.KIND_70, ComponentKind.KIND_10, ComponentKind.KIND_11, ComponentKind.KIND_14, ComponentKind.KIND_52, ComponentKind.KIND_1, ComponentKind.KIND_43, ComponentKind.KIND_31, ComponentKind.KIND_17, ComponentKind.KIND_41, ComponentKind.KIND_61, ComponentKind.KIND_50, ComponentKind.KIND_16, ComponentKind.KIND_22, ComponentKind.KIND_53, ComponentKind.KIND_255, ComponentKind.KIND_2, ComponentKind.KIND_20, ComponentKind.KIND_3, ComponentKind.KIND_13, ComponentKind.KIND_60, ComponentKind.KIND_40, ComponentKind.KIND_0, ComponentKind.KIND_32, ComponentKind.KIND_42, ComponentKind.KIND_30, ComponentKind.KIND_15, ComponentKind.KIND_12};
   }

   /**
    * client.clientFlags must have at least five entries; only the first five are cleared.
    */
   public static final void resetClientState(int newState, byte unused) {
      for(int index = 0; index < 5; ++index) {
         client.clientFlags[index] = false;
      }

      client.clientStateA = 1202352937;
      client.clientStateB = -1188745327;
      ParticleEffectDef.sequenceCounter = 0;
      RemoteFileRequest.pendingCount = 0;
      StoreCapacityPolicy.instanceCount = 371253555;
      BitFlag.flagCounter = 20482917;
      DynamicWallDecor.instanceCount = 151860103 * newState;
      // CacheLoadTask.timestamp is zeroed unless the state just stored reads back as 6 through the
      // same multiplier used elsewhere for this field.
      if(-2137120201 * DynamicWallDecor.instanceCount != 6) {
         CacheLoadTask.timestamp = 0L;
      }

   }
}
