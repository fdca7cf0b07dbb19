/*
 * Holds thirteen distinct ModeConstant instances that carry no data and are told apart only by
 * identity. It also has two static helpers: one maps an int tag onto one of six FlushHelper
 * constants, and one writes three input flags to a script stack.
 */
package com.allabex;

public class ModeConstant {
   static ModeConstant mode8;
   public static ModeConstant mode0;
   public static ModeConstant mode5;
   static ModeConstant mode9 = new ModeConstant();
   static ModeConstant mode2;
   static ModeConstant mode4;
   static ModeConstant mode1;
   static ModeConstant mode11;
   static ModeConstant mode6;
   static ModeConstant mode7;
   static ModeConstant mode10;
   static ModeConstant mode3;
   static ModeConstant mode12;

   ModeConstant() {
   }

   public static FlushHelper findByIndex(int tag, short unused) {
      // Checks the tag against the FlushHelper constants in order, TAG_0 to TAG_5, scaling each
      // stored tag before comparing. Returns the first match, or null when none matches.
      return FlushHelper.TAG_0.tag * -1870158493 == tag?FlushHelper.TAG_0:(tag == FlushHelper.TAG_1.tag * -1870158493?FlushHelper.TAG_1:(FlushHelper.TAG_2.tag * -1870158493 == tag?FlushHelper.TAG_2:(tag == FlushHelper.TAG_3.tag * -1870158493?FlushHelper.TAG_3:(tag == FlushHelper.TAG_4.tag * -1870158493?FlushHelper.TAG_4:(FlushHelper.TAG_5.tag * -1870158493 == tag?FlushHelper.TAG_5:null)))));
   }

   static final void pushFlags(ScriptState state, int unused) {
      // Writes three 0/1 values in this order: left mouse pressed, key pressed, key released.
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = InputState.mouseInput.isLeftPressed((byte)-53)?1:0;
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = InputState.keyState.isPressed(1998458565)?1:0;
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = InputState.keyState.isReleased(-974892565)?1:0;
   }

   static {
      // Together with mode9's initializer, this block gives each of the thirteen fields its own
      // instance.
      mode1 = new ModeConstant();
      mode2 = new ModeConstant();
      mode3 = new ModeConstant();
      mode6 = new ModeConstant();
      mode8 = new ModeConstant();
      mode4 = new ModeConstant();
      mode7 = new ModeConstant();
      mode5 = new ModeConstant();
      mode0 = new ModeConstant();
      mode10 = new ModeConstant();
      mode11 = new ModeConstant();
      mode12 = new ModeConstant();
   }
}
