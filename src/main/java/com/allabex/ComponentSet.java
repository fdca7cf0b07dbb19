/*
 * Reads a list of SlotProvider components from a Buffer, and also provides two script stack
 * operations. The read methods take a count byte first. For each component they then read a byte
 * that indexes the ActionKind array from SlotKindEnum.getSlotTypes, and hand the buffer to the
 * reader chosen by that kind. Each reader has to consume exactly its own payload, because the next
 * kind byte is read straight after it. The readComponent variants send the same kinds to the same
 * readers and differ only in the constant arguments they pass along.
 */
package com.allabex;

public class ComponentSet {
   /**
    * Filled by readComponents or readComponentsAll; an entry is null when its kind has no reader
    * in the dispatch chain.
    */
   public SlotProvider[] components;

   /**
    * The count byte limits the list to 255 components. A kind byte at or beyond the length of the
    * kinds array throws an ArrayIndexOutOfBoundsException, which leaves components only partly
    * filled.
    */
   void readComponents(Buffer buffer, int dummy) {
      this.components = new SlotProvider[buffer.getUByte(1410036581)];
      ActionKind[] kinds = SlotKindEnum.getSlotTypes(-1087446516);
      for(int i = 0; i < this.components.length; ++i) {
         this.components[i] = this.readComponent(buffer, kinds[buffer.getUByte(1621389759)], -1464769529);
      }

   }

   ComponentSet() {
   }

   /**
    * Compares kind by identity against each supported ActionKind in turn, and the first match
    * reads the payload. A kind outside the list returns null without consuming any bytes, so the
    * following kind byte would then be read from inside that payload.
    */
   SlotProvider readComponent(Buffer buffer, ActionKind kind, int dummy) {
      return ActionKind.INFO_PACKET == kind?ScreenSize.readInfoPacket(buffer, -58787756):(kind == ActionKind.TEXT?StringUtils2.readText(buffer, 2116951693):(ActionKind.SCENE_OBJECT == kind?WallLocation.decodeEntry(buffer, 1107475206):(ActionKind.SLOT_TYPE == kind?SlotType2.readEntry(buffer, 1405458206):(ActionKind.VIDEO_DESCRIPTOR == kind?AreaReader.readVideoDescriptor(buffer, -516391949):(kind == ActionKind.DEFINITION?ObjectCache.readDefinition(buffer, (byte) 110):(kind == ActionKind.TEXTURE_DEFINITION?WeightTable.readTextureDefinition(buffer, -647775537):(ActionKind.ENTITY_DEFINITION == kind?LoginChecks.readEntityDefinition(buffer, -1596247952):(ActionKind.SESSION_KEY == kind?GlyphMaskRenderer.readSessionKey(buffer, (byte) 3):(kind == ActionKind.LOCATION?LocationRenderer.createSceneObject(buffer, (byte) 72):(kind == ActionKind.STATE_RESET?StateResetOp.readEntry(buffer, -401922421):null))))))))));
   }

   /**
    * Uses the same kind-to-reader mapping as readComponent and only the constant arguments differ,
    * so a kind added to one chain is not recognised by the other chains.
    */
   SlotProvider readComponentTyped(Buffer buffer, ActionKind kind) {
      return ActionKind.INFO_PACKET == kind?ScreenSize.readInfoPacket(buffer, -58787756):(kind == ActionKind.TEXT?StringUtils2.readText(buffer, 2116951693):(ActionKind.SCENE_OBJECT == kind?WallLocation.decodeEntry(buffer, 400776408):(ActionKind.SLOT_TYPE == kind?SlotType2.readEntry(buffer, 1405458206):(ActionKind.VIDEO_DESCRIPTOR == kind?AreaReader.readVideoDescriptor(buffer, 758423960):(kind == ActionKind.DEFINITION?ObjectCache.readDefinition(buffer, (byte) 124):(kind == ActionKind.TEXTURE_DEFINITION?WeightTable.readTextureDefinition(buffer, 204054134):(ActionKind.ENTITY_DEFINITION == kind?LoginChecks.readEntityDefinition(buffer, -1596247952):(ActionKind.SESSION_KEY == kind?GlyphMaskRenderer.readSessionKey(buffer, (byte) 3):(kind == ActionKind.LOCATION?LocationRenderer.createSceneObject(buffer, (byte) 88):(kind == ActionKind.STATE_RESET?StateResetOp.readEntry(buffer, -886417602):null))))))))));
   }

   /**
    * Uses the same layout as readComponents: a count byte, then a kind byte and a payload for each
    * component, decoded through readComponent.
    */
   void readComponentsAll(Buffer buffer) {
      this.components = new SlotProvider[buffer.getUByte(701215118)];
      ActionKind[] kinds = SlotKindEnum.getSlotTypes(1036178222);
      for(int i = 0; i < this.components.length; ++i) {
         this.components[i] = this.readComponent(buffer, kinds[buffer.getUByte(1004890718)], 321288860);
      }

   }

   SlotProvider readComponentFromType(Buffer buffer, ActionKind kind) {
      return ActionKind.INFO_PACKET == kind?ScreenSize.readInfoPacket(buffer, -58787756):(kind == ActionKind.TEXT?StringUtils2.readText(buffer, 2116951693):(ActionKind.SCENE_OBJECT == kind?WallLocation.decodeEntry(buffer, 719662960):(ActionKind.SLOT_TYPE == kind?SlotType2.readEntry(buffer, 1405458206):(ActionKind.VIDEO_DESCRIPTOR == kind?AreaReader.readVideoDescriptor(buffer, -2143650446):(kind == ActionKind.DEFINITION?ObjectCache.readDefinition(buffer, (byte) 35):(kind == ActionKind.TEXTURE_DEFINITION?WeightTable.readTextureDefinition(buffer, -1124161717):(ActionKind.ENTITY_DEFINITION == kind?LoginChecks.readEntityDefinition(buffer, -1596247952):(ActionKind.SESSION_KEY == kind?GlyphMaskRenderer.readSessionKey(buffer, (byte) 3):(kind == ActionKind.LOCATION?LocationRenderer.createSceneObject(buffer, (byte) 100):(kind == ActionKind.STATE_RESET?StateResetOp.readEntry(buffer, -325718296):null))))))))));
   }

   SlotProvider readComponentForType(Buffer buffer, ActionKind kind) {
      return ActionKind.INFO_PACKET == kind?ScreenSize.readInfoPacket(buffer, -58787756):(kind == ActionKind.TEXT?StringUtils2.readText(buffer, 2116951693):(ActionKind.SCENE_OBJECT == kind?WallLocation.decodeEntry(buffer, 1473955636):(ActionKind.SLOT_TYPE == kind?SlotType2.readEntry(buffer, 1405458206):(ActionKind.VIDEO_DESCRIPTOR == kind?AreaReader.readVideoDescriptor(buffer, 813247532):(kind == ActionKind.DEFINITION?ObjectCache.readDefinition(buffer, (byte) 121):(kind == ActionKind.TEXTURE_DEFINITION?WeightTable.readTextureDefinition(buffer, 925913822):(ActionKind.ENTITY_DEFINITION == kind?LoginChecks.readEntityDefinition(buffer, -1596247952):(ActionKind.SESSION_KEY == kind?GlyphMaskRenderer.readSessionKey(buffer, (byte) 3):(kind == ActionKind.LOCATION?LocationRenderer.createSceneObject(buffer, (byte) 71):(kind == ActionKind.STATE_RESET?StateResetOp.readEntry(buffer, 721158157):null))))))))));
   }

   SlotProvider readComponentOfKind(Buffer buffer, ActionKind kind) {
      return ActionKind.INFO_PACKET == kind?ScreenSize.readInfoPacket(buffer, -58787756):(kind == ActionKind.TEXT?StringUtils2.readText(buffer, 2116951693):(ActionKind.SCENE_OBJECT == kind?WallLocation.decodeEntry(buffer, 896099693):(ActionKind.SLOT_TYPE == kind?SlotType2.readEntry(buffer, 1405458206):(ActionKind.VIDEO_DESCRIPTOR == kind?AreaReader.readVideoDescriptor(buffer, -638321100):(kind == ActionKind.DEFINITION?ObjectCache.readDefinition(buffer, (byte) 104):(kind == ActionKind.TEXTURE_DEFINITION?WeightTable.readTextureDefinition(buffer, 1860991280):(ActionKind.ENTITY_DEFINITION == kind?LoginChecks.readEntityDefinition(buffer, -1596247952):(ActionKind.SESSION_KEY == kind?GlyphMaskRenderer.readSessionKey(buffer, (byte) 3):(kind == ActionKind.LOCATION?LocationRenderer.createSceneObject(buffer, (byte) 86):(kind == ActionKind.STATE_RESET?StateResetOp.readEntry(buffer, -757527250):null))))))))));
   }

   /**
    * Reads two ints from the int stack, the first being the flag and the second the number. It
    * then pushes onto the object stack the number formatted by MiscUtil.formatLongWithSeparators,
    * using that flag and FormatHolder.separatorFormat.
    */
   static final void pushCompareResult(ScriptState state, byte dummy) {
      boolean flag = state.intStack[(state.intStackSize -= 1573196861) * -177921259] != 0;
      int value = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
      state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = MiscUtil.formatLongWithSeparators(value, 0, flag, FormatHolder.separatorFormat, 1593629751);
   }

   /**
    * Reads a component id and draws the component it looks up, passing the params entry selected
    * by the upper 16 bits of the id; for example, id 0x00050003 uses Lookup.params[5].
    */
   static final void pushWidgetInfo(ScriptState state, int dummy) {
      int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
      ComponentNode component = ComponentLookup.getComponent(componentId, -1660784515);
      Lookup.drawComponent(component, Lookup.params[componentId >> 16], state, (byte) 50);
   }
}
