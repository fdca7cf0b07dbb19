/*
 * Defines three ViewMode3 instances with values 0, 1 and 2. It also holds script handlers that
 * resolve components and lookups from the ScriptState int stack, and a scene initializer that
 * resets SlotCache2, Display2 and voice group state.
 */
package com.allabex;

import java.util.LinkedList;

public class ViewMode3 implements Identifiable {
   public static ViewMode3 mode1;
   public static ViewMode3 mode2;
   int value;
   public static ViewMode3 mode0 = new ViewMode3(0);

   static {
      mode1 = new ViewMode3(1);
      mode2 = new ViewMode3(2);
   }

   @Override
   public int getId() {
      return this.value * 2027376891;
   }

   @Override
   public int getIndex() {
      return this.value * 2027376891;
   }

   public static ViewMode3[] values() {
      // Each call builds a new array in the order mode1, mode0, mode2, which is not value order.
      return new ViewMode3[]{mode1, mode0, mode2};
   }

   public static ViewMode3[] getValues() {
      return new ViewMode3[]{mode1, mode0, mode2};
   }

   ViewMode3(int value) {
      this.value = value * 1185298995;
   }

   public static ViewMode3[] allValues() {
      return new ViewMode3[]{mode1, mode0, mode2};
   }

   public static void setFrameCounter(int dummy) {
      AreaReader.streamIndex = 1563700051;
   }

   static final void openWidget(ScriptState state, int dummy) {
      IntHashTable.setPendingTarget(
         ComponentLookup.getComponent(state.intStack[(state.intStackSize -= 1573196861) * -177921259], -1153986033), state, (short)30386
      );
   }

   static final void openWidgetWithMode(ScriptState state, byte dummy) {
      int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
      // Params come from the id's high 16 bits. The rank is RANK_3 only when the state's active
      // entry is the local owner, else RANK_4.
      EventDispatcher.setStringByType(
         ComponentLookup.getComponent(componentId, 696045364),
         Lookup.params[componentId >> 16],
         state,
         AnimationEngine.localOwner == state.activeEntry ? RankType.RANK_3 : RankType.RANK_4,
         (short)13054
      );
   }

   static final void pushLookupResult(ScriptState state, byte dummy) {
      int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
      // Pops an id and pushes the index of its pathTable entry, leaving the stack size unchanged.
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = SceneObjectSub.pathTable.lookup(id, 105170860).getIndex(503635652);
   }

   public static void initScene(SceneSource source, SceneListener listener, byte dummy) {
      SlotCache2.spareCount = 0;
      SlotCache2.generation = 0;
      SlotCache2.activeList = new LinkedList();
      Display2.nodeCache = new ListNode2[1024];
      // The array is sized one past the level count for the current SlotCache2 mode; for example,
      // 4 levels give 5 groups.
      FriendAccessCheck.voiceGroups = new VoiceGroup[1 + TwitchStreamUtil.levelCounts[-512325987 * SlotCache2.mode]];
      Display2.bufferIndex = 0;
      SlotCache2.loadState = 0;
      // The listener is stored last, after every counter and buffer above has been reset.
      Display2.listener = listener;
   }
}
