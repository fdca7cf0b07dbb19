/*
 * Turns the client's stored opacity preference into a 0..1 fraction. Two static script operations
 * sit alongside it: one sets a pair of flags and one pushes the active character's level.
 */
package unnamed;

class OpacitySource implements OpacityProvider {
   final OwnerWidget owner;

   @Override
   public float getOpacity() {
      // Dividing by 255 maps a byte-range level to a fraction, so 255 gives 1.0 and 51 gives 0.2.
      return ClientHub.instance.preferences.getOpacityLevel((byte)10) / 255.0F;
   }

   @Override
   public float getOpacityAt(int unused) {
      try {
         return ClientHub.instance.preferences.getOpacityLevel((byte)10) / 255.0F;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "fb.x(" + ')');
      }
   }

   OpacitySource(OwnerWidget owner) {
      this.owner = owner;
   }

   static void setFlagsOp(ScriptState state, short unused) {
      try {
         state.intStackSize -= -1148573574;
         // Any nonzero slot counts as true.
         FlagWriter.setFlags(0 != state.intStack[-177921259 * state.intStackSize], state.intStack[-177921259 * state.intStackSize + 1] != 0, 1278260359);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "fb.n(" + ')');
      }
   }

   static final void pushLevelValue(ScriptState state, int unused) {
      try {
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1544806341 * PlayerData.activeNpc.level;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "fb.xc(" + ')');
      }
   }
}
