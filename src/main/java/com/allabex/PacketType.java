/*
 * Holds fifteen PacketType instances, each built from an integer size during class initialization.
 * The value -1 is used by both variableSize and tagNone, and the sizes 5 and 7 are shared by
 * distinct instances. The static helpers act on other shared state: one steps a live-stream index,
 * one reads raw bytes from a Buffer, and script handlers pop from or push to a ScriptState int
 * stack, using the component chosen by useSecondary.
 */
package com.allabex;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class PacketType {
  public static final PacketType tagNone;
  
  /**
   * Created in its initializer, ahead of the static block, which is why values() lists it first.
   */
  public static final PacketType variableSize = new PacketType(-1);
  
  public static final PacketType size18;
  
  public static final PacketType size8;
  
  public static final PacketType size6;
  
  public static final PacketType size3;
  
  public static final PacketType size10;
  
  public static final PacketType size2;
  
  public static final PacketType size5;
  
  public static final PacketType size9;
  
  public static final PacketType size7Alt;
  
  public static final PacketType size7;
  
  public static final PacketType size5Alt;
  
  public static final PacketType size21;
  
  public static final PacketType size7B;
  
  static {
    size10 = new PacketType(10);
    size5 = new PacketType(5);
    size5Alt = new PacketType(5);
    size3 = new PacketType(3);
    size18 = new PacketType(18);
    size7 = new PacketType(7);
    size9 = new PacketType(9);
    size2 = new PacketType(2);
    size21 = new PacketType(21);
    size7Alt = new PacketType(7);
    size6 = new PacketType(6);
    size7B = new PacketType(7);
    size8 = new PacketType(8);
    tagNone = new PacketType(-1);
  }
  
  /**
   * Returns a new array on each call, ordered as variableSize, tagNone, then the static block's
   * creation order.
   */
  public static PacketType[] values() {
    return new PacketType[] { 
        variableSize, tagNone, size10, size5, size5Alt, size3, size18, size7, size9, size2, 
        size21, size7Alt, size6, size7B, size8 };
  }
  
  /**
   * Same order as values(); keep the two lists identical when adding an instance.
   */
  public static PacketType[] valuesCopy() {
    return new PacketType[] { 
        variableSize, tagNone, size10, size5, size5Alt, size3, size18, size7, size9, size2, 
        size21, size7Alt, size6, size7B, size8 };
  }
  
  PacketType(int size) {
    try {

    } catch (RuntimeException e) {
      throw TypeCode.wrapRuntimeException(e, "nz.<init>(" + ')');
    }
  }
  
  /**
   * Returns -1 when liveStreams is null or the index has already reached streamCount - 1. For
   * example, with streamCount 3 and an index of 2 the check fails. Otherwise it returns the
   * updated index, read through the same multiplier used in the check.
   */
  public static int nextStreamIndex(byte unused) {
    try {
      if (LiveStreamSettings.liveStreams != null && 1204334373 * AreaReader.streamIndex < LiveStreamSettings.liveStreams.streamCount - 1) {
        // Updates the shared AreaReader.streamIndex in place, so every later reader of that field
        // sees the advanced value.
        AreaReader.streamIndex -= 1563700051;
        return (AreaReader.streamIndex * 1204334373);
      } 
      return -1;
    } catch (RuntimeException e) {
      throw TypeCode.wrapRuntimeException(e, "nz.i(" + ')');
    } 
  }
  
  static final void runEvent(ScriptState state, byte unused) {
    try {
      // Both the component and its paramSet come from this one Bounds, chosen in the same way as
      // in the other handlers.
      Bounds slot = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
      ComponentMouseInput.scriptApplyFieldState(slot.component, slot.paramSet, state, (byte)30);
    } catch (RuntimeException e) {
      throw TypeCode.wrapRuntimeException(e, "nz.es(" + ')');
    } 
  }
  
  public static byte[] readBytes(Buffer buffer, int count, int unused) throws IOException {
    try {
      // The stream wraps the whole backing array, and the skip below moves to the scaled position.
      // The position field of buffer itself is never changed by this method.
      ByteArrayInputStream stream = new ByteArrayInputStream(buffer.buffer);
      // ByteArrayInputStream.skip stops at the end of the array, so a position past the end leaves
      // nothing to read.
      stream.skip(512274307 * buffer.position);
      // An IOException from the read passes through unwrapped, because only RuntimeException is
      // caught.
      return ModelStore.readFully(stream, count, 1844199977);
    } catch (RuntimeException e) {
      throw TypeCode.wrapRuntimeException(e, "nz.x(" + ')');
    } 
  }
  
  // pops a value and a degree and pushes the degree-th root of the value, or 0 if either is 0
  static final void applyPower(ScriptState state, int unused) {
    try {
      // After this step, value sits at the new size index and degree sits one slot above it, so
      // both are read from the slots just released.
      state.intStackSize -= -1148573574;
      int value = state.intStack[-177921259 * state.intStackSize];
      int degree = state.intStack[state.intStackSize * -177921259 + 1];
      // The zero checks come first, so value 0 with degree 5 pushes 0 without calling Math.pow.
      if (0 == value || degree == 0) {
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
      } else {
        switch (degree) {
          case 1:
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = value;
            break;
          case 2:
            // The cast truncates toward zero, so value 10 gives 3.16 and pushes 3. A negative
            // value makes sqrt return NaN, which the int cast turns into 0.
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (int)Math.sqrt(value);
            break;
          case 3:
            // cbrt keeps the sign, so value -27 pushes -3.
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (int)Math.cbrt(value);
            break;
          case 4:
            // Two square roots give the fourth root: value 81 becomes 9, then 3.
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (int)Math.sqrt(Math.sqrt(value));
            break;
          default:
            // 1.0D keeps the division in floating point. A negative degree such as -2 with value 4
            // gives 0.5, which truncates to 0.
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (int)Math.pow(value, 1.0D / degree);
            break;
        } 
      } 
    } catch (RuntimeException e) {
      throw TypeCode.wrapRuntimeException(e, "nz.adr(" + ')');
    } 
  }
  
  static final void pushBoolFlag(ScriptState state, short unused) {
    try {
      ComponentNode component = (state.useSecondary ? state.secondaryBounds : state.primaryBounds).component;
      // Pushes 1 when enabled is true and 0 otherwise, growing the stack by one slot.
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = component.enabled?1:0;
    } catch (RuntimeException e) {
      throw TypeCode.wrapRuntimeException(e, "nz.rb(" + ')');
    } 
  }
}
