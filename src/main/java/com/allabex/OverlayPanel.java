/*
 * Draws a news panel inside a layout box and reports whether the news data has been loaded. The
 * drawing methods fetch one news item from the loader using the layout's id and place the box
 * relative to the canvas size. They optionally fill a background and draw a separator, then stack
 * the item's name, label and code vertically, moving down after each block by the number of lines
 * it wrapped to. The load-status methods all delegate to the loader. The static helpers are
 * standalone script operations that share only the script stacks.
 */
package com.allabex;

public class OverlayPanel implements TextPainter {
   /**
    * Supplies the news items to draw and answers every load-status query.
    */
   final NewsLoader loader;
   /**
    * Supplies the box geometry and flags that every draw and measure call reads.
    */
   final ItemSpawnDef layout;
   public static DefinitionCache3 sharedLayout;

   /**
    * Draws text wrapped inside the layout box, inset by padding on each side, so the wrap width is
    * the box width minus twice the padding. For example, padding 5 in a 200-wide box starts the
    * text at x+5 and wraps at 190. The caller multiplies the returned value by 12 to advance y, so
    * it is used as a line count.
    */
   int measureText(RichTextRenderer font, String text, int x, int y, int padding, int dummy) {
      try {
         return font.drawWrappedTextDefault(text, padding + x, y + padding, layout.originX * -98983729 - padding * 2, layout.originY * -27381467 - 2 * padding, 1112547213 * layout.offsetX, -1408193423 * layout.offsetY, 0, 0, 0, null, null, null, 0, 0, (byte) 2);
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "jt.f(" + ')');
      }
   }

   @Override
   public boolean isLoadedIndexed(int dummy) {
      try {
         return this.loader.ensureNewsLoaded((byte) 99);
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "jt.u(" + ')');
      }
   }

   @Override
   public void rebuildTextIndexed(int dummy) {
      // Has nothing to rebuild because the panel text is laid out again on every draw.
      try {
         ;
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "jt.x(" + ')');
      }
   }

   @Override
   public void drawTextPrecise(boolean flag, byte dummy) {
      try {
         NamedDescriptor labels = this.loader.getNewsItem(-496124603 * this.layout.id, (byte) 16);
         // If the loader has no item for this id yet, nothing is drawn.
         if(null != labels) {
            // The box origin is the layout offset plus a position that the layout's category
            // derives from the box width and the canvas width. The vertical position is found the
            // same way from the heights.
            int x = layout.sizeX * -81085543 + layout.category.scrollOffset(layout.originX * -98983729, client.canvasWidth * 1032574413, (byte) 25);
            int y = layout.sizeY * -856947511 + layout.spanMode.measureSpanWithFlag(layout.originY * -27381467, client.canvasHeight * -236741123, (byte)105);
            // The layout flag controls both the background rectangle and the separator line.
            if(layout.flag) {
               Renderer.renderContext.drawRectangle(x, y, layout.originX * -98983729, layout.originY * -27381467, -625810241 * layout.offsetZ, 0);
            }

            // Each text block moves y down by 12 per wrapped line. For example, a name that wraps
            // to two lines adds 24, then 8 more of gap before the separator, and 1 after it, so
            // the label starts 33 below the name.
            y += this.measureText(SceneSettings.richTextC, labels.name, x, y, 5, 1920217300) * 12;
            y += 8;
            if(layout.flag) {
               Renderer.renderContext.drawLine(x, y, x + layout.originX * -98983729 - 1, y, -625810241 * layout.offsetZ, 0);
            }

            y += 1;
            y += this.measureText(SceneSettings.richTextC, labels.label, x, y, 5, 1888180833) * 12;
            y += 5;
            // The code block is drawn last and y is not used afterwards, so no trailing gap is
            // added.
            y += this.measureText(SceneSettings.richTextC, labels.code, x, y, 5, 2093327342) * 12;
         }

      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "jt.i(" + ')');
      }
   }

   int measureLine(RichTextRenderer font, String text, int x, int y, int padding) {
      return font.drawWrappedTextDefault(text, x + padding, y + padding, layout.originX * -98983729 - padding * 2, layout.originY * -27381467 - 2 * padding,
              1112547213 * layout.offsetX, -1408193423 * layout.offsetY, 0, 0, 0, null, null,
              null, 0, 0, (byte) 2);
   }

   @Override
   public void reloadTextPainter() {
   }

   @Override
   public void rebuildTextPlain() {
   }

   @Override
   public void rebuildTextFallback() {
   }

   @Override
   public void rebuildTextDefault() {
   }

   @Override
   public boolean isLoaded() {
      return this.loader.ensureNewsLoaded((byte) 2);
   }

   @Override
   public boolean isAvailable() {
      return this.loader.ensureNewsLoaded((byte) -30);
   }

   @Override
   public boolean isComplete() {
      return this.loader.ensureNewsLoaded((byte) -70);
   }

   /**
    * Both collaborators are fixed at construction and never replaced.
    */
   OverlayPanel(NewsLoader loader, ItemSpawnDef layout) {
      try {
         this.layout = layout;
         this.loader = loader;
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "jt.<init>(" + ')');
      }
   }

   @Override
   public void drawText(boolean flag) {
      NamedDescriptor labels = this.loader.getNewsItem(-496124603 * this.layout.id, (byte) 16);
      if(null != labels) {
         int x = layout.sizeX * -81085543 + layout.category.scrollOffset(layout.originX * -98983729, client.canvasWidth * 1032574413, (byte) 6);
         int y = layout.sizeY * -856947511 + layout.spanMode.measureSpanWithFlag(layout.originY * -27381467, client.canvasHeight * -236741123, (byte)1);
         if(layout.flag) {
            Renderer.renderContext.drawRectangle(x, y, layout.originX * -98983729, layout.originY * -27381467, -625810241 * layout.offsetZ, 0);
         }

         y += this.measureText(SceneSettings.richTextC, labels.name, x, y, 5, 1985734002) * 12;
         y += 8;
         if(this.layout.flag) {
            Renderer.renderContext.drawLine(x, y, x + layout.originX * -98983729 - 1, y, -625810241 * layout.offsetZ, 0);
         }

         y += 1;
         y += this.measureText(SceneSettings.richTextC, labels.label, x, y, 5, 2113167969) * 12;
         y += 5;
         y += this.measureText(SceneSettings.richTextC, labels.code, x, y, 5, 2044483084) * 12;
      }

   }

   /**
    * measureLine, measureRow, measureWord and measureSpan draw exactly as measureText does, with
    * the same inset and wrap width.
    */
   int measureRow(RichTextRenderer font, String text, int x, int y, int padding) {
      return font.drawWrappedTextDefault(text, padding + x, y + padding, layout.originX * -98983729 - padding * 2, layout.originY * -27381467 - 2 * padding, 1112547213 * layout.offsetX, -1408193423 * layout.offsetY, 0, 0, 0, null, null, null, 0, 0, (byte) 2);
   }

   int measureWord(RichTextRenderer font, String text, int x, int y, int padding) {
      return font.drawWrappedTextDefault(text, padding + x, y + padding, layout.originX * -98983729 - padding * 2, layout.originY * -27381467 - 2 * padding, 1112547213 * layout.offsetX, -1408193423 * layout.offsetY, 0, 0, 0, null, null, null, 0, 0, (byte) 2);
   }

   int measureSpan(RichTextRenderer font, String text, int x, int y, int padding) {
      return font.drawWrappedTextDefault(text, padding + x, y + padding, layout.originX * -98983729 - padding * 2, layout.originY * -27381467 - 2 * padding, 1112547213 * layout.offsetX, -1408193423 * layout.offsetY, 0, 0, 0, null, null, null, 0, 0, (byte) 2);
   }

   /**
    * Chooses between the alternate renderer and the inventory drawing according to the global
    * alternateRender switch.
    */
   static void drawScene(AbstractRenderer2 renderer, int dummy) {
      try {
         if(!InteractionState.alternateRender) {
            NamedNodeCache.drawInventory(renderer, (byte) 2);
         } else {
            ImageQueue.renderAlternate(renderer, 11939859);
         }

      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "jt.at(" + ')');
      }
   }

   /**
    * Pops an item id from the int stack and pushes that item's name onto the object stack.
    */
   static final void pushDisplayName(ScriptState state, int dummy) {
      try {
         int itemId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         ItemData item = DataTables.itemTable.get(itemId, 2138270196);
         state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = item.name;
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "jt.ahk(" + ')');
      }
   }

   static final void logoutAction(ScriptState state, byte dummy) {
      try {
         // Pops one int: 1 stores 2 in the toggle setting and any other value stores 0. The world
         // is then refreshed, sprite data is preloaded and the pending-settings mark is cleared.
         GameClient.Globals.setValue(GameClient.Globals.toggleSetting, state.intStack[(state.intStackSize -= 1573196861) * -177921259] == 1?2:0, -2069336512);
         client.world.refresh(-482167557);
         SpriteBatchShader.preloadSpriteData((byte) 40);
         client.settingsPending = false;
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "jt.aqk(" + ')');
      }
   }
}
