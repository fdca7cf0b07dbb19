/*
 * Extends AreaDescriptor with one extra int and answers ActionKind.ALT_KIND from all three
 * category getters. Its readers decode a base descriptor through AreaReader.readVideoDescriptor,
 * read one more signed medium from the same buffer, and rebuild a TimedAreaDescriptor from the
 * base fields. The other statics are script helpers that push or consume ScriptState stack values.
 */
package com.allabex;

public class TimedAreaDescriptor extends AreaDescriptor {
   public int extraValue;

   TimedAreaDescriptor(int groupId, Category category, SpanMode spanMode, int width, int height, int extraValue) {
      super(groupId, category, spanMode, width, height);
      // Stored scaled by a constant, like the inherited fields.
      this.extraValue = extraValue * -1630208007;
   }

   @Override
   public ActionKind getSecondaryCategory(byte unused) {
      return ActionKind.ALT_KIND;
   }

   @Override
   public ActionKind getPrimaryCategory() {
      return ActionKind.ALT_KIND;
   }

   @Override
   public ActionKind getDefaultCategory() {
      return ActionKind.ALT_KIND;
   }

   public static AreaDescriptor readTimedDescriptor(Buffer buffer) {
      AreaDescriptor base = AreaReader.readVideoDescriptor(buffer, -541466595);
      int extraValue = buffer.readSignedMedium(1904332712);
      // Base fields are multiplied by other constants before they are passed in, and the
      // constructor chain scales them again when storing them. The extra value is read after the
      // base, so the buffer must hold the base first.
      return new TimedAreaDescriptor(base.groupId * -2072441617, base.category, base.spanMode, base.width * -2066074883, base.height * -2128575671, extraValue);
   }

   public static AreaDescriptor readTimedDescriptorAlt(Buffer buffer) {
      AreaDescriptor base = AreaReader.readVideoDescriptor(buffer, 754673891);
      int extraValue = buffer.readSignedMedium(-184035009);
      return new TimedAreaDescriptor(base.groupId * -2072441617, base.category, base.spanMode, base.width * -2066074883, base.height * -2128575671, extraValue);
   }

   static final void pushByteConst(ScriptState state, byte unused) {
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ModelFrame.sentinelByte;
   }

   static boolean isSpecialType(int type, short unused) {
      // True only for 5, 11, 16, 17, 18 and 19; for example, 12 gives false.
      return 19 == type || type == 5 || type == 18 || type == 17 || 16 == type || type == 11;
   }

   static final void pushOptionStrings(ScriptState state, byte unused) {
      int index = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
      // Both branches push exactly two strings, name then tag, so callers can always pop two. A
      // missing tag or a failed check is filled with empty strings.
      if(client.listState * 1268953807 == 2 && index < -1159569307 * client.entryCount) {
         ClanUtils member = client.clanMembers[index];
         state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = member.name;
         if(member.tag != null) {
            state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = member.tag;
         } else {
            state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
         }
      } else {
         state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
         state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
      }

   }

   static final void runWidgetScriptAlt(ScriptState state, int unused) {
      int packedId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
      // Resolves the component and the params entry from the packed id as runWidgetScript does,
      // then hands both to InputHandler.runAction.
      InputHandler.runAction(ComponentLookup.getComponent(packedId, 1176718878), Lookup.params[packedId >> 16], state, -714229925);
   }
}
