/*
 * Draws a text panel either as a framed box built from loaded sprites or as a plain fallback box,
 * and also holds several script-stack and network helpers. configure or reconfigure stores
 * alignment, layout, offsets, minimum sizes, sprite ids and a text colour in static fields of this
 * and other classes, clears three cached sprites and sets ready. ensureLoaded then fills each
 * missing sprite or font from its pool once the file is ready. The drawPanel methods use the
 * sprite path only when ready is set and GameRunner.loadMedia succeeds. The script helpers read
 * and write ScriptState.intStack, whose size field is stored in scaled form and read by
 * multiplying it by -177921259.
 */
package unnamed;

public class Display {

   /**
    * Edge sprite. Its readUnit() value is used as the edge thickness when a panel is drawn.
    */
   static SpriteData spriteData;
   static TextAlignment alignment;
   static int slotA;
   static int slotB;
   static int slotC;
   static LayoutMode layout;
   /**
    * Set by configure and reconfigure. While false, the drawPanel methods take the plain fallback
    * path.
    */
   static boolean ready;
   static int pendingState;
   public static int cacheTicks = 0;

   /**
    * Tries each of the five resources in turn and does not stop at the first missing one, so one
    * call can load several of them. Returns true only when none is left missing. The font comes
    * from ScriptOps4.defaultSink, while the sprites and the frame list come from
    * NamedTimestamp.sharedPool. The font and the frame list both use slotC.
    */
   static boolean ensureLoaded() {
      boolean loaded = true;
      if(null == SlotLayout.current) {
         if(NamedTimestamp.sharedPool.isFileReady(slotA * -940928373, -596108387)) {
            SlotLayout.current = SpriteLoader.loadFirstSprite(NamedTimestamp.sharedPool, -940928373 * slotA);
         } else {
            loaded = false;
         }
      }

      if(spriteData == null) {
         if(NamedTimestamp.sharedPool.isFileReady(slotB * 777572255, -1197699495)) {
            spriteData = SpriteLoader.loadFirstSprite(NamedTimestamp.sharedPool, slotB * 777572255);
         } else {
            loaded = false;
         }
      }

      if(null == WidgetOp.lastScript) {
         if(NamedTimestamp.sharedPool.isFileReady(-1306709479 * PanelSprites.fillSpriteId, -1836497032)) {
            WidgetOp.lastScript = SpriteLoader.loadFirstSprite(NamedTimestamp.sharedPool, PanelSprites.fillSpriteId * -1306709479);
         } else {
            loaded = false;
         }
      }

      if(null == BindingCodec.slot) {
         if(ScriptOps4.defaultSink.isFileReady(slotC * -962980879, -379099075)) {
            // The font is loaded from client.fontData through BoundedCounter2.sharedInstance, not
            // through SpriteLoader.
            BindingCodec.slot = BoundedCounter2.sharedInstance.loadFont(client.fontData, -962980879 * slotC, -1825990860);
         } else {
            loaded = false;
         }
      }

      if(FontSprites.frames == null) {
         if(NamedTimestamp.sharedPool.isFileReady(-962980879 * slotC, -1150297224)) {
            // The frame list shares slotC with the font just above, so both wait on the same id.
            FontSprites.frames = (SpriteFrameData[])SpriteLoader.loadSpriteList(NamedTimestamp.sharedPool, -962980879 * slotC);
         } else {
            loaded = false;
         }
      }

      return loaded;
   }

   /**
    * The parameters map across in shifted order: the parameter named timeoutCount goes to
    * Display.slotA, instanceIndex to slotB, slotA to PanelSprites.fillSpriteId, slotB to the text
    * colour in ParallelIndexList.nextId, and slotC to Display.slotC. Each value is stored scaled
    * by its own factor.
    */
   public static void configure(TextAlignment alignment, LayoutMode layout, int offsetX, int instanceCount, int h, int counter, int timeoutCount, int instanceIndex, int slotA, int slotB, int slotC) {
      Display.alignment = alignment;
      Display.layout = layout;
      MessageSender.instanceCount = offsetX * 504843651;
      ModelStore.offsetY = 1698244769 * instanceCount;
      ModelFactory.counter = -1332832231 * h;
      UrlFetchTask.timeoutCount = -157937751 * counter;
      Display.slotA = 177980707 * timeoutCount;
      Display.slotB = 343968863 * instanceIndex;
      PanelSprites.fillSpriteId = slotA * 1477315113;
      // Clears the corner, edge and fill sprites so that they are loaded again. The font and the
      // frame list are kept.
      SlotLayout.current = null;
      spriteData = null;
      WidgetOp.lastScript = null;
      ParallelIndexList.nextId = 1916683883 * slotB;
      Display.slotC = -1131905775 * slotC;
      // Media loading is started before ready is set, and its result is not checked here.
      GameRunner.loadMedia(-753652819);
      ready = true;
   }

   /**
    * Its body matches configure except for the argument passed to GameRunner.loadMedia.
    */
   public static void reconfigure(TextAlignment alignment, LayoutMode layout, int offsetX, int instanceCount, int h, int counter, int timeoutCount, int instanceIndex, int slotA, int slotB, int slotC) {
      Display.alignment = alignment;
      Display.layout = layout;
      MessageSender.instanceCount = offsetX * 504843651;
      ModelStore.offsetY = 1698244769 * instanceCount;
      ModelFactory.counter = -1332832231 * h;
      UrlFetchTask.timeoutCount = -157937751 * counter;
      Display.slotA = 177980707 * timeoutCount;
      Display.slotB = 343968863 * instanceIndex;
      PanelSprites.fillSpriteId = slotA * 1477315113;
      SlotLayout.current = null;
      spriteData = null;
      WidgetOp.lastScript = null;
      ParallelIndexList.nextId = 1916683883 * slotB;
      Display.slotC = -1131905775 * slotC;
      GameRunner.loadMedia(1895218382);
      ready = true;
   }

   /**
    * Construction always throws an Error, which the RuntimeException catch does not catch, so this
    * class is used only through its static members.
    */
   Display() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "am.<init>(" + ')');
      }
   }

   public static void drawPanelA(String text, boolean boldFlag, Canvas2 canvas, FontBase fontRegular, AnimationHandle fontBold) {
      // Once configured, nothing is drawn until the panel media has loaded.
      boolean available = !ready || GameRunner.loadMedia(479130512);
      if(!available) {
         return;
      }

      if(ready) {
         AnimationHandle current = BindingCodec.slot;
         FontBase font = canvas.createProgram3(current, FontSprites.frames, true);
         // Text is wrapped at 250 pixels. The height is the last line's y for the font's line
         // height.
         int textWidth = current.measureMaxLineWidth(text, 250, null, -382817090);
         int textHeight = current.getLastLineY(text, 250, current.lineHeight * 1288140691, null, -454919506);
         int edgeSize = spriteData.readUnit();
         // The padding is the edge thickness plus 4 on each side. For a text width of 100 and an
         // edge of 8, padding is 12 and boxX is 124.
         int padding = edgeSize + 4;
         int boxX = textWidth + padding * 2;
         int boxY = textHeight + padding * 2;
         // Raises the box to the configured minimum width and height; larger boxes are left as
         // they are.
         if(boxX < -2093267927 * ModelFactory.counter) {
            boxX = ModelFactory.counter * -2093267927;
         }

         if(boxY < UrlFetchTask.timeoutCount * 1522664601) {
            boxY = UrlFetchTask.timeoutCount * 1522664601;
         }

         // The alignment and layout place the box within the client canvas, and the configured
         // offsets are then added.
         int boxXOffset = alignment.computeSize(boxX, 1032574413 * client.canvasWidth, (byte)-64) + -1159452373 * MessageSender.instanceCount;
         int boxYOffset = layout.computeOffset(boxY, client.canvasHeight * -236741123, (byte)52) + ModelStore.offsetY * -764757151;
         // The fill is tiled only inside the area inset by the corner sprite's width and height on
         // each side.
         canvas.getSpriteRenderer(WidgetOp.lastScript, false).drawTiled(boxXOffset + SlotLayout.current.readUnit(), boxYOffset + SlotLayout.current.spriteHeight(), boxX - SlotLayout.current.readUnit() * 2, boxY - SlotLayout.current.spriteHeight() * 2, 1, -1, 0);
         // The corner sprite is flipped between draws to cover all four corners.
         canvas.getSpriteRenderer(SlotLayout.current, true).drawAt(boxXOffset, boxYOffset);
         SlotLayout.current.flipHorizontal();
         canvas.getSpriteRenderer(SlotLayout.current, true).drawAt(boxX + boxXOffset - edgeSize, boxYOffset);
         SlotLayout.current.flipVertical();
         canvas.getSpriteRenderer(SlotLayout.current, true).drawAt(boxX + boxXOffset - edgeSize, boxY + boxYOffset - edgeSize);
         SlotLayout.current.flipHorizontal();
         canvas.getSpriteRenderer(SlotLayout.current, true).drawAt(boxXOffset, boxYOffset + boxY - edgeSize);
         SlotLayout.current.flipVertical();
         // The edge sprite is stretched along the left, top, right and bottom sides in that order,
         // each strip edgeSize thick, and it is closed after each draw.
         canvas.getSpriteRenderer(spriteData, true).drawStretched(boxXOffset, boxYOffset + SlotLayout.current.spriteHeight(), edgeSize, boxY - SlotLayout.current.spriteHeight() * 2);
         spriteData.close();
         canvas.getSpriteRenderer(spriteData, true).drawStretched(boxXOffset + SlotLayout.current.readUnit(), boxYOffset, boxX - SlotLayout.current.readUnit() * 2, edgeSize);
         spriteData.close();
         canvas.getSpriteRenderer(spriteData, true).drawStretched(boxXOffset + boxX - edgeSize, boxYOffset + SlotLayout.current.spriteHeight(), edgeSize, boxY - SlotLayout.current.spriteHeight() * 2);
         spriteData.close();
         canvas.getSpriteRenderer(spriteData, true).drawStretched(boxXOffset + SlotLayout.current.readUnit(), boxYOffset + boxY - edgeSize, boxX - SlotLayout.current.readUnit() * 2, edgeSize);
         spriteData.close();
         // The configured colour is ORed with 0xff000000, so the text is always fully opaque.
         font.drawText(text, boxXOffset + padding, boxYOffset + padding, boxX - padding * 2, boxY - padding * 2, (0xff000000 | ParallelIndexList.nextId * 1623930435), -1, 1, 1, 0, null, null, null, 0, 0, (byte)2);
         // Marks the whole box area for repaint.
         RepaintHelper.markDirty(boxXOffset, boxYOffset, boxX, boxY, -922224149);
      } else {
         int textWidth = fontBold.measureMaxLineWidth(text, 250, null, -382817090);
         // The height is the number of wrapped lines times a fixed 13 pixels. The bold font only
         // measures the text; the regular font draws it.
         int textHeight = fontBold.countLines(text, 250, null, 1135700648) * 13;
         int margin = 4;
         // The fallback box sits at a fixed (6, 6) with a 4-pixel margin, so the text starts at
         // (10, 10).
         int offsetX = 6 + margin;
         int offsetY = margin + 6;
         canvas.drawLineStrip(offsetX - margin, offsetY - margin, margin + textWidth + margin, margin + textHeight + margin, -16777216, 0);
         canvas.drawSpan(offsetX - margin, offsetY - margin, margin + textWidth + margin, margin + textHeight + margin, -1, 0);
         fontRegular.drawText(text, offsetX, offsetY, textWidth, textHeight, -1, -1, 1, 1, 0, null, null, null, 0, 0, (byte)2);
         RepaintHelper.markDirty(offsetX - margin, offsetY - margin, margin + textWidth + margin, margin + textHeight + margin, 62601389);
      }

      // When boldFlag is set, the canvas batch is ended and its state reset. A PlayerState thrown
      // here is swallowed, so drawing still counts as done.
      if(boldFlag) {
         try {
            canvas.endBatchFast();
            canvas.resetState((byte)1);
         } catch (PlayerState ignored) {
         }
      }

   }

   /**
    * Its body matches drawPanelA except for the numeric arguments passed through to its calls.
    */
   public static void drawPanelB(String text, boolean boldFlag, Canvas2 canvas, FontBase fontRegular, AnimationHandle fontBold) {
      // Once configured, nothing is drawn until the panel media has loaded.
      boolean available = !ready || GameRunner.loadMedia(756246963);
      if(!available) {
         return;
      }

      if(ready) {
         AnimationHandle current = BindingCodec.slot;
         FontBase font = canvas.createProgram3(current, FontSprites.frames, true);
         int textWidth = current.measureMaxLineWidth(text, 250, null, -382817090);
         int textHeight = current.getLastLineY(text, 250, current.lineHeight * 1288140691, null, -2036147354);
         int edgeSize = spriteData.readUnit();
         int padding = edgeSize + 4;
         int boxX = textWidth + padding * 2;
         int boxY = textHeight + padding * 2;
         if(boxX < -2093267927 * ModelFactory.counter) {
            boxX = ModelFactory.counter * -2093267927;
         }

         if(boxY < UrlFetchTask.timeoutCount * 1522664601) {
            boxY = UrlFetchTask.timeoutCount * 1522664601;
         }

         int boxXOffset = alignment.computeSize(boxX, 1032574413 * client.canvasWidth, (byte)11) + -1159452373 * MessageSender.instanceCount;
         int boxYOffset = layout.computeOffset(boxY, client.canvasHeight * -236741123, (byte)57) + ModelStore.offsetY * -764757151;
         canvas.getSpriteRenderer(WidgetOp.lastScript, false).drawTiled(boxXOffset + SlotLayout.current.readUnit(), boxYOffset + SlotLayout.current.spriteHeight(), boxX - SlotLayout.current.readUnit() * 2, boxY - SlotLayout.current.spriteHeight() * 2, 1, -1, 0);
         // The corner sprite is flipped between draws to cover all four corners.
         canvas.getSpriteRenderer(SlotLayout.current, true).drawAt(boxXOffset, boxYOffset);
         SlotLayout.current.flipHorizontal();
         canvas.getSpriteRenderer(SlotLayout.current, true).drawAt(boxX + boxXOffset - edgeSize, boxYOffset);
         SlotLayout.current.flipVertical();
         canvas.getSpriteRenderer(SlotLayout.current, true).drawAt(boxX + boxXOffset - edgeSize, boxY + boxYOffset - edgeSize);
         SlotLayout.current.flipHorizontal();
         canvas.getSpriteRenderer(SlotLayout.current, true).drawAt(boxXOffset, boxYOffset + boxY - edgeSize);
         SlotLayout.current.flipVertical();
         canvas.getSpriteRenderer(spriteData, true).drawStretched(boxXOffset, boxYOffset + SlotLayout.current.spriteHeight(), edgeSize, boxY - SlotLayout.current.spriteHeight() * 2);
         spriteData.close();
         canvas.getSpriteRenderer(spriteData, true).drawStretched(boxXOffset + SlotLayout.current.readUnit(), boxYOffset, boxX - SlotLayout.current.readUnit() * 2, edgeSize);
         spriteData.close();
         canvas.getSpriteRenderer(spriteData, true).drawStretched(boxXOffset + boxX - edgeSize, boxYOffset + SlotLayout.current.spriteHeight(), edgeSize, boxY - SlotLayout.current.spriteHeight() * 2);
         spriteData.close();
         canvas.getSpriteRenderer(spriteData, true).drawStretched(boxXOffset + SlotLayout.current.readUnit(), boxYOffset + boxY - edgeSize, boxX - SlotLayout.current.readUnit() * 2, edgeSize);
         spriteData.close();
         font.drawText(text, boxXOffset + padding, boxYOffset + padding, boxX - padding * 2, boxY - padding * 2, (0xff000000 | ParallelIndexList.nextId * 1623930435), -1, 1, 1, 0, null, null, null, 0, 0, (byte)2);
         RepaintHelper.markDirty(boxXOffset, boxYOffset, boxX, boxY, -1309291081);
      } else {
         int textWidth = fontBold.measureMaxLineWidth(text, 250, null, -382817090);
         int textHeight = fontBold.countLines(text, 250, null, -854880959) * 13;
         int margin = 4;
         int offsetX = 6 + margin;
         int offsetY = margin + 6;
         canvas.drawLineStrip(offsetX - margin, offsetY - margin, margin + textWidth + margin, margin + textHeight + margin, -16777216, 0);
         canvas.drawSpan(offsetX - margin, offsetY - margin, margin + textWidth + margin, margin + textHeight + margin, -1, 0);
         fontRegular.drawText(text, offsetX, offsetY, textWidth, textHeight, -1, -1, 1, 1, 0, null, null, null, 0, 0, (byte)2);
         RepaintHelper.markDirty(offsetX - margin, offsetY - margin, margin + textWidth + margin, margin + textHeight + margin, 1425183186);
      }

      if(boldFlag) {
         try {
            canvas.endBatchFast();
            canvas.resetState((byte)1);
         } catch (PlayerState ignored) {
         }
      }

   }

   /**
    * Its body matches drawPanelA except for the numeric arguments passed through to its calls.
    */
   public static void drawPanelC(String text, boolean boldFlag, Canvas2 canvas, FontBase fontRegular, AnimationHandle fontBold) {
      // Once configured, nothing is drawn until the panel media has loaded.
      boolean available = !ready || GameRunner.loadMedia(-846879856);
      if(!available) {
         return;
      }

      if(ready) {
         AnimationHandle current = BindingCodec.slot;
         FontBase font = canvas.createProgram3(current, FontSprites.frames, true);
         int textWidth = current.measureMaxLineWidth(text, 250, null, -382817090);
         int textHeight = current.getLastLineY(text, 250, current.lineHeight * 1288140691, null, -1292726221);
         int edgeSize = spriteData.readUnit();
         int padding = edgeSize + 4;
         int boxX = textWidth + padding * 2;
         int boxY = textHeight + padding * 2;
         if(boxX < -2093267927 * ModelFactory.counter) {
            boxX = ModelFactory.counter * -2093267927;
         }

         if(boxY < UrlFetchTask.timeoutCount * 1522664601) {
            boxY = UrlFetchTask.timeoutCount * 1522664601;
         }

         int boxXOffset = alignment.computeSize(boxX, 1032574413 * client.canvasWidth, (byte)59) + -1159452373 * MessageSender.instanceCount;
         int boxYOffset = layout.computeOffset(boxY, client.canvasHeight * -236741123, (byte)36) + ModelStore.offsetY * -764757151;
         canvas.getSpriteRenderer(WidgetOp.lastScript, false).drawTiled(boxXOffset + SlotLayout.current.readUnit(), boxYOffset + SlotLayout.current.spriteHeight(), boxX - SlotLayout.current.readUnit() * 2, boxY - SlotLayout.current.spriteHeight() * 2, 1, -1, 0);
         // The corner sprite is flipped between draws to cover all four corners.
         canvas.getSpriteRenderer(SlotLayout.current, true).drawAt(boxXOffset, boxYOffset);
         SlotLayout.current.flipHorizontal();
         canvas.getSpriteRenderer(SlotLayout.current, true).drawAt(boxX + boxXOffset - edgeSize, boxYOffset);
         SlotLayout.current.flipVertical();
         canvas.getSpriteRenderer(SlotLayout.current, true).drawAt(boxX + boxXOffset - edgeSize, boxY + boxYOffset - edgeSize);
         SlotLayout.current.flipHorizontal();
         canvas.getSpriteRenderer(SlotLayout.current, true).drawAt(boxXOffset, boxYOffset + boxY - edgeSize);
         SlotLayout.current.flipVertical();
         canvas.getSpriteRenderer(spriteData, true).drawStretched(boxXOffset, boxYOffset + SlotLayout.current.spriteHeight(), edgeSize, boxY - SlotLayout.current.spriteHeight() * 2);
         spriteData.close();
         canvas.getSpriteRenderer(spriteData, true).drawStretched(boxXOffset + SlotLayout.current.readUnit(), boxYOffset, boxX - SlotLayout.current.readUnit() * 2, edgeSize);
         spriteData.close();
         canvas.getSpriteRenderer(spriteData, true).drawStretched(boxXOffset + boxX - edgeSize, boxYOffset + SlotLayout.current.spriteHeight(), edgeSize, boxY - SlotLayout.current.spriteHeight() * 2);
         spriteData.close();
         canvas.getSpriteRenderer(spriteData, true).drawStretched(boxXOffset + SlotLayout.current.readUnit(), boxYOffset + boxY - edgeSize, boxX - SlotLayout.current.readUnit() * 2, edgeSize);
         spriteData.close();
         font.drawText(text, boxXOffset + padding, boxYOffset + padding, boxX - padding * 2, boxY - padding * 2, (0xff000000 | ParallelIndexList.nextId * 1623930435), -1, 1, 1, 0, null, null, null, 0, 0, (byte)2);
         RepaintHelper.markDirty(boxXOffset, boxYOffset, boxX, boxY, -469394803);
      } else {
         int textWidth = fontBold.measureMaxLineWidth(text, 250, null, -382817090);
         int textHeight = fontBold.countLines(text, 250, null, -729054153) * 13;
         int margin = 4;
         int offsetX = 6 + margin;
         int offsetY = margin + 6;
         canvas.drawLineStrip(offsetX - margin, offsetY - margin, margin + textWidth + margin, margin + textHeight + margin, -16777216, 0);
         canvas.drawSpan(offsetX - margin, offsetY - margin, margin + textWidth + margin, margin + textHeight + margin, -1, 0);
         fontRegular.drawText(text, offsetX, offsetY, textWidth, textHeight, -1, -1, 1, 1, 0, null, null, null, 0, 0, (byte)2);
         RepaintHelper.markDirty(offsetX - margin, offsetY - margin, margin + textWidth + margin, margin + textHeight + margin, 1198455406);
      }

      if(boldFlag) {
         try {
            canvas.endBatchFast();
            canvas.resetState((byte)1);
         } catch (PlayerState ignored) {
         }
      }

   }

   /**
    * Replaces the top stack entry, a definition id, with 1 if that definition meets its threshold
    * for ScriptOps3.mapScene, or 0 otherwise. The stack depth does not change.
    */
   static void checkRequirement(ScriptState scriptState, short mode) {
      try {
         scriptState.intStack[scriptState.intStackSize * -177921259 - 1] = ((RequirementSet)ComponentFactory5.defaultHandler.getDefinition(scriptState.intStack[scriptState.intStackSize * -177921259 - 1], (byte)53)).meetsThreshold(ScriptOps3.mapScene, -1829088408)?1:0;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "am.y(" + ')');
      }
   }

   static final void pushMapValue(ScriptState scriptState, short mode) {
      try {
         // Pops the key, then pushes the looked-up value into the same slot, so the net depth is
         // unchanged.
         int key = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
         scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = ScriptOps3.mapScene.lookupValue(key, (byte)-85);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "am.wr(" + ')');
      }
   }

   /**
    * Computes hash = hash * 31 + char, because (hash << 5) - hash equals 31 * hash. Overflow wraps
    * silently. For "ab" the result is 97 * 31 + 98 = 3105, and an empty sequence gives 0.
    */
   public static int hashString(CharSequence s, int mode) {
      try {
         int length = s.length();
         int hash = 0;

         for(int index = 0; index < length; ++index) {
            hash = (hash << 5) - hash + s.charAt(index);
         }

         return hash;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "am.y(" + ')');
      }
   }

   /**
    * Acts only while a spell is selected and the shared counter has bit 8 or bit 16 set (mask 24).
    */
   public static void tryTargetPlayer(String name, byte flag) {
      try {
         if(client.spellSelected) {
            if (0 != (287385653 * DelayedSender.sharedCounter & 24)) {
               boolean found = false;
               int count = 2042671123 * PlayerSync.playerCount;
               int[] indices = PlayerSync.playerIndices;

               for(int index = 0; index < count; ++index) {
                  int playerIndex = indices[index];
                  PlayerEntity player = client.players[playerIndex];
                  // A player matches on a case-insensitive name when either bit 8 is set, or bit
                  // 16 is set and the player is PlayerData.activeNpc. Only the first match in the
                  // index list is used, because the loop breaks after it.
                  if(player.displayName != null && player.displayName.equalsIgnoreCase(name) && (player == PlayerData.activeNpc && 0 != (287385653 * DelayedSender.sharedCounter & 16) || 0 != (287385653 * DelayedSender.sharedCounter & 8))) {
                     // Fields are written in a fixed order: player index, pending count, a zero
                     // byte, spell id and spell item. The receiver depends on this order.
                     RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode55, client.connection.cipher, -633208976);
                     packet.buffer.writeShort(playerIndex, 1715635138);
                     packet.buffer.writeIntMixed(DisplayBinding.pendingCount * 1546641873, (byte)17);
                     packet.buffer.writeByte(0, -1573019998);
                     packet.buffer.writeShort(1911405447 * client.selectedSpellId, 1886355809);
                     packet.buffer.writeShortAlt(-727231665 * client.selectedSpellItem, -395192510);
                     client.connection.queuePacket(packet, -725056748);
                     // Moves the viewport to the target's first path point.
                     NodeIterator3.setViewport(player.pathX[0], player.pathY[0], 2144174292);
                     found = true;
                     break;
                  }
               }

               if(!found) {
                  // The not-found message is the localized text with the searched name appended.
                  ScriptHelper.addMessage(4, ClientConfig2.language.getText(Constants.playerNotFoundText, 1726446829) + name, 272087722);
               }

               // Clears the pending state whether or not a player was found, as long as the spell
               // is still selected.
               if(client.spellSelected) {
                  BufferReader.clearPendingState((byte)-76);
               }

            }
         }
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "am.jt(" + ')');
      }
   }

   public static void loadModelFor(ActionSource source, int first, int second, byte flag) {
      try {
         // Creates a new script state for each call and passes it with the source and both ids to
         // ScriptOps7.loadScriptModel.
         ScriptOps7.loadScriptModel(source, first, second, ScriptStateFactory.create(2030459336), -2077704460);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "am.t(" + ')');
      }
   }

   static final void setComponentFlag(ComponentState component, HwTable table, ScriptState scriptState, int mode) {
      try {
         // Pops one value. The flag is set only when that value is exactly 1; any other value
         // clears it.
         component.flag = 1 == scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
         ScriptHelper.invalidateComponent(component, -1496216535);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "am.de(" + ')');
      }
   }

   static final void cacheLookup(ScriptState scriptState, byte mode) {
      try {
         // In 32-bit arithmetic, -1148573574 equals twice 1573196861, so this pops two entries:
         // the group id and, just above it, the entry id.
         scriptState.intStackSize -= -1148573574;
         int groupId = scriptState.intStack[scriptState.intStackSize * -177921259];
         int entryId = scriptState.intStack[scriptState.intStackSize * -177921259 + 1];
         // The stored entry value is read back by multiplying by -2103117059.
         int value = UpdateTask.cacheInstance.getGroup(groupId, 1155494330).getEntry(entryId, 697500173).value * -2103117059;
         // Pushes one result, so the net effect is two popped and one pushed.
         scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = value;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "am.aiy(" + ')');
      }
   }

}
