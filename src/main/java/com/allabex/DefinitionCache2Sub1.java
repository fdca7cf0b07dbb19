/*
 * A DefinitionCache2 built with PlayerState.stateA and a new NetworkStatus. All four size
 * accessors return the same value read from capacity, so any of them can be used. A script handler
 * pops one int and sends it, with the active component, to SourceType.sendSetting.
 */
package com.allabex;

public class DefinitionCache2Sub1 extends DefinitionCache2 {
   @Override
   public int getCapacity() {
      return 1575028981 * this.capacity;
   }

   public DefinitionCache2Sub1(GameRelease context, Language language, GameClock archive, boolean flag) {
      super(context, language, PlayerState.stateA, archive, new NetworkStatus(), flag);
   }

   @Override
   public int getSlotCount() {
      return 1575028981 * this.capacity;
   }

   @Override
   public int size() {
      return 1575028981 * this.capacity;
   }

   @Override
   public int getCount(int unused) {
      return 1575028981 * this.capacity;
   }

   static final void scriptApplyToSprite(ScriptState state, byte unused) {
      // The component comes from secondaryBounds when useSecondary is set, otherwise from
      // primaryBounds.
      ComponentNode component = (state.useSecondary ? state.secondaryBounds : state.primaryBounds).component;
      SourceType.sendSetting(state.intStack[(state.intStackSize -= 1573196861) * -177921259], component, state, -1975972629);
   }
}
