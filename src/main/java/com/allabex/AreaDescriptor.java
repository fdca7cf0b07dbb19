/*
 * Describes a sized area with a group id, a loader category and a span mode, which readDescriptor
 * decodes from a Buffer. All three category getters return ActionKind.DEFAULT_KIND, and
 * TimedAreaDescriptor overrides them. The remaining static helpers are ScriptState stack
 * operations and a two-value Float clamp.
 */
package com.allabex;

public class AreaDescriptor implements SlotProvider {
   public int groupId;
   public WidgetLoader category;
   public SpanMode spanMode;
   public int width;
   public int height;
   static int counter;

   @Override
   public ActionKind getSecondaryCategory(byte unused) {
      return ActionKind.DEFAULT_KIND;
   }

   AreaDescriptor(int groupId, WidgetLoader category, SpanMode spanMode, int width, int height) {
      // Each field holds its argument multiplied by a fixed constant, with int overflow wrapping,
      // so reading a field directly gives the scaled form, not the raw value.
      this.groupId = groupId * -1697144305;
      this.category = category;
      this.spanMode = spanMode;
      this.width = width * -982844843;
      this.height = height * 575659769;
   }

   @Override
   public ActionKind getPrimaryCategory() {
      return ActionKind.DEFAULT_KIND;
   }

   @Override
   public ActionKind getDefaultCategory() {
      return ActionKind.DEFAULT_KIND;
   }

   public static AreaDescriptor readDescriptor(Buffer buffer) {
      // Reads must keep the wire order: the smart id, the category byte, the span byte, then two
      // signed shorts. An unsigned byte past either lookup array's length throws
      // ArrayIndexOutOfBoundsException.
      int groupId = buffer.getSmartOrMinusOne(-647506790);
      WidgetLoader category = Pinger.getAllTypes(1452602500)[buffer.getUByte(1888169734)];
      SpanMode spanMode = PackedTile.scriptSideValues(1573196861)[buffer.getUByte(2132032800)];
      int width = buffer.getSignedShort(1383945780);
      int height = buffer.getSignedShort(1501341964);
      return new AreaDescriptor(groupId, category, spanMode, width, height);
   }

   static final void runWidgetScript(ScriptState state, int unused) {
      // The upper 16 bits of the packed id select the Lookup.params entry; for example, 0x00030005
      // selects params[3].
      int packedId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
      ComponentNode component = ComponentLookup.getComponent(packedId, -1826539801);
      DefinitionCache.setStringField(component, Lookup.params[packedId >> 16], state, (byte) -15);
   }

   public static ModelFrame createDescriptor(ObjectDefinition definition, Buffer buffer, int unused) {
      // Pure delegation: the fixed argument 2 goes to decodeFrameData unchanged.
      return FrameDecoder.decodeFrameData(definition, buffer, 2, 764224183);
   }

   static Float[] blendAlpha(Float first, Float second, int unused) {
      // A null argument throws NullPointerException when it is unboxed. Example: first 0.5 and
      // second 0.25 give inverseSecond 0.75, so no clamp runs and the result is {0.5, 0.25}. With
      // second 1.5, inverseSecond is -0.5, which is raised to 0, so the second result is 1.0.
      Float inverseSecond = 1.0F - second;
      if(first < 0.0F) {
         first = 0.0F;
      }

      if(inverseSecond < 0.0F) {
         inverseSecond = 0.0F;
      }

      // clampFloatRange runs only when a value exceeds 1 and the quadratic plus EPSILON is
      // positive. Example: first 0 and second -1 give inverseSecond 2, and 0 + 2*0 + 1 = 1.
      if((first > 1.0F || inverseSecond > 1.0F) && (float)(first * (first - 2.0F + inverseSecond) + inverseSecond.floatValue() * (inverseSecond.floatValue() - 2.0) + 1.0) + CurveMath.EPSILON > 0.0F) {
         Float[] clamped = FileLoader.clampFloatRange(first, inverseSecond, -387506178);
         first = clamped[0];
         inverseSecond = clamped[1];
      }

      return new Float[] {first, Float.valueOf(1.0F - inverseSecond.floatValue())};
   }

   static final void pushZero(ScriptState state, int unused) {
      // Writes 0 into the slot reached by first growing the int-stack size field.
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
   }
}
