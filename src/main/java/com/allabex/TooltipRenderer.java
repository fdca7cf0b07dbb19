/*
 * Draws a tooltip box framed with corner and edge sprites over a backdrop sprite, with text
 * wrapped at 250 pixels and positioned by the stored widgetLoader and spanMode. initialise must
 * run first: it stores the layout values and sprite ids in shared static fields, clears the cached
 * sprites and sets initialised. allAssetsLoaded then loads each missing asset once its group file
 * is available. When initialised is false, the draw methods fall back to a plain black box using
 * the caller's font. The rest of the class holds script handlers that pop and push ScriptState
 * int-stack values, a polynomial string hash, and a handler that sends a targeted player action
 * packet.
 */
package com.allabex;

public class TooltipRenderer {
   /**
    * Edge sprite, whose getDepth gives the frame thickness used both for padding and for the side
    * fills; it is lazily loaded and nulled by initialise.
    */
   static AbstractRasterizer edgeSprite;
   /**
    * This supplies the horizontal position through scrollOffset, from the box width and the canvas
    * width.
    */
   static WidgetLoader widgetLoader;
   /**
    * The sprite file ids are stored multiplied by a constant and multiplied by another constant at
    * each read, so they must only be written through initialise.
    */
   static int cornerSpriteFileId;
   static int edgeSpriteFileId;
   static int fontFileId;
   static SpanMode spanMode;
   /**
    * Set only by initialise; while false, drawTooltip always takes the plain fallback branch.
    */
   static boolean initialised;
   static int spareInt;
   public static int sharedInt;

   /**
    * Checks if the sprites and the font used for rendering the tooltip have been loaded,
    * loading those that are available.
    * @return True if all required assets have been loaded, otherwise false.
    */
   static boolean allAssetsLoaded() {
      // This starts true and is cleared by any asset that is still missing and whose group file is
      // not yet available, so one missing asset makes the whole result false. Loaded assets stay
      // cached, so repeated calls only retry the missing ones.
      boolean loaded = true;
      if(null == ScreenSizeSetting.rasterizer) {
         if(StringKeyWriter.gameClock.requestGroupFileD(-940928373 * cornerSpriteFileId, -596108387)) {
            ScreenSizeSetting.rasterizer = SpriteDecoder.loadFirstSprite(StringKeyWriter.gameClock, -940928373 * cornerSpriteFileId);
         } else {
            loaded = false;
         }
      }

      if(edgeSprite == null) {
         if(StringKeyWriter.gameClock.requestGroupFileD(777572255 * edgeSpriteFileId, -1197699495)) {
            edgeSprite = SpriteDecoder.loadFirstSprite(StringKeyWriter.gameClock, 777572255 * edgeSpriteFileId);
         } else {
            loaded = false;
         }
      }

      if(null == ClanTextCodec.glyph) {
         if(StringKeyWriter.gameClock.requestGroupFileD(-1306709479 * SettingsBlock.counter, -1836497032)) {
            ClanTextCodec.glyph = SpriteDecoder.loadFirstSprite(StringKeyWriter.gameClock, -1306709479 * SettingsBlock.counter);
         } else {
            loaded = false;
         }
      }

      // The font is checked in GameStateManager.resourceStore, but the image sprites with the same
      // file id come from StringKeyWriter.gameClock, so either can be present without the
      // other.
      if(null == ReflectionHelper.font) {
         if(GameStateManager.gameClock.requestGroupFileD(fontFileId * -962980879, -379099075)) {
            ReflectionHelper.font = ClampedSetting.entries.loadSlotPlain(client.cacheStore, fontFileId * -962980879, -1825990860);
         } else {
            loaded = false;
         }
      }

      // initialise clears the corner, edge and backdrop sprites but not the font or imageSprites,
      // so those two survive a re-initialise.
      if(ScriptTypes.imageSprites == null) {
         if(StringKeyWriter.gameClock.requestGroupFileD(-962980879 * fontFileId, -1150297224)) {
            ScriptTypes.imageSprites = (AbstractRasterizer[])((AbstractRasterizer[])SpriteDecoder.loadSpriteArrayById(StringKeyWriter.gameClock, -962980879 * fontFileId));
         } else {
            loaded = false;
         }
      }

      return loaded;
   }

   /**
    * Stores each layout argument scaled by its own constant into shared static fields. It then
    * nulls the three frame sprites so that allAssetsLoaded fetches them again for the new ids, and
    * sets initialised last.
    */
   public static void initialise(WidgetLoader loader, SpanMode mode, int x, int y, int minWidth, int minHeight, int cornerSpriteId, int edgeSpriteId, int backdropSpriteId, int textColour, int fontId) {
      widgetLoader = loader;
      spanMode = mode;
      DefinitionCache.instanceCount = x * 504843651;
      ModelContext.offsetY = 1698244769 * y;
      ResetMode.reserved = -1332832231 * minWidth;
      UrlConnectTask.pendingCount = -157937751 * minHeight;
      cornerSpriteFileId = 177980707 * cornerSpriteId;
      edgeSpriteFileId = 343968863 * edgeSpriteId;
      SettingsBlock.counter = backdropSpriteId * 1477315113;
      ScreenSizeSetting.rasterizer = null;
      edgeSprite = null;
      ClanTextCodec.glyph = null;
      ParallelIndexList.nextId = 1916683883 * textColour;
      fontFileId = -1131905775 * fontId;
      ClientFlags2.areCachesReady(-753652819);
      initialised = true;
   }

   /**
    * This does the same steps as initialise, differing only in the int passed to areCachesReady.
    */
   public static void initialiseAlt(WidgetLoader loader, SpanMode mode, int x, int y, int minWidth, int minHeight, int cornerSpriteId, int edgeSpriteId, int backdropSpriteId, int textColour, int fontId) {
      widgetLoader = loader;
      spanMode = mode;
      DefinitionCache.instanceCount = x * 504843651;
      ModelContext.offsetY = 1698244769 * y;
      ResetMode.reserved = -1332832231 * minWidth;
      UrlConnectTask.pendingCount = -157937751 * minHeight;
      cornerSpriteFileId = 177980707 * cornerSpriteId;
      edgeSpriteFileId = 343968863 * edgeSpriteId;
      SettingsBlock.counter = backdropSpriteId * 1477315113;
      ScreenSizeSetting.rasterizer = null;
      edgeSprite = null;
      ClanTextCodec.glyph = null;
      ParallelIndexList.nextId = 1916683883 * textColour;
      fontFileId = -1131905775 * fontId;
      ClientFlags2.areCachesReady(1895218382);
      initialised = true;
   }

   /**
    * Any attempt to construct this class throws an Error, so it is used only through its static
    * members.
    */
   TooltipRenderer() throws Throwable {
      throw new Error();
   }

   /**
    * Draws the tooltip box with its sprite frame, or a plain box with the fallback font
    * when the tooltip was never initialised.
    */
   public static void drawTooltip(String text, boolean flush, AbstractRenderer2 renderer, RichTextRenderer fallbackText, BitmapFont fallbackFont) {
      // ready is false only when initialised is true and areCachesReady returns false; in that
      // case nothing is drawn and no flush happens. When initialised is false, ready is true and
      // the fallback branch runs.
      boolean ready = initialised && !ClientFlags2.areCachesReady(479130512) ? false : true;
      if(ready) {
         if(initialised && ready) {
            BitmapFont font = ReflectionHelper.font;
            RichTextRenderer richText = renderer.createTextRenderer(font, ScriptTypes.imageSprites, true);
            int textWidth = font.getMaxLineWidth(text, 250, (ImageSource[])null, -382817090);
            int textHeight = font.getLastLineY(text, 250, font.lineHeight * 1288140691, (ImageSource[])null, -454919506);
            int edgeSize = edgeSprite.getDepth();
            // Padding is the edge thickness plus 4 on every side. For example, a text width of 100
            // and an edge depth of 6 give a padding of 10 and a width of 120, before the minimum
            // width is applied.
            int padding = edgeSize + 4;
            int width = textWidth + padding * 2;
            int height = textHeight + 2 * padding;
            // This raises the width and height to the minimums stored by initialise, but never
            // lowers them.
            if(width < -2093267927 * ResetMode.reserved) {
               width = ResetMode.reserved * -2093267927;
            }

            if(height < UrlConnectTask.pendingCount * 1522664601) {
               height = UrlConnectTask.pendingCount * 1522664601;
            }

            // The placement helpers return an offset within the canvas, to which the fixed x and y
            // offsets from initialise are added.
            int x = widgetLoader.scrollOffset(width, 1032574413 * client.canvasWidth, (byte)-64) + -1159452373 * DefinitionCache.instanceCount;
            int y = spanMode.measureSpanWithFlag(height, client.canvasHeight * -236741123, (byte)52) + ModelContext.offsetY * -764757151;
            // The backdrop is filled inside the box, inset on each side by the corner sprite's
            // depth and height, so it sits under the corners and edges drawn next.
            renderer.createEntry(ClanTextCodec.glyph, false).drawLineRaw(x + ScreenSizeSetting.rasterizer.getDepth(), y + ScreenSizeSetting.rasterizer.getHeight(), width - ScreenSizeSetting.rasterizer.getDepth() * 2, height - ScreenSizeSetting.rasterizer.getHeight() * 2, 1, -1, 0);
            // The same corner sprite object is drawn at all four corners, with reset and
            // enableBlend calls alternating between the draws. Each call changes that shared
            // sprite before the next corner, so their order decides which corner gets which state.
            renderer.createEntry(ScreenSizeSetting.rasterizer, true).drawSpriteAt(x, y);
            ScreenSizeSetting.rasterizer.reset();
            renderer.createEntry(ScreenSizeSetting.rasterizer, true).drawSpriteAt(width + x - edgeSize, y);
            ScreenSizeSetting.rasterizer.enableBlend();
            renderer.createEntry(ScreenSizeSetting.rasterizer, true).drawSpriteAt(width + x - edgeSize, height + y - edgeSize);
            ScreenSizeSetting.rasterizer.reset();
            renderer.createEntry(ScreenSizeSetting.rasterizer, true).drawSpriteAt(x, y + height - edgeSize);
            ScreenSizeSetting.rasterizer.enableBlend();
            // The four edge fills span only the gap between corners: left, top, right, then
            // bottom, each edgeSize thick. Every fill is followed by disableBlend on the shared
            // edge sprite.
            renderer.createEntry(edgeSprite, true).fillRect(x, y + ScreenSizeSetting.rasterizer.getHeight(), edgeSize, height - ScreenSizeSetting.rasterizer.getHeight() * 2);
            edgeSprite.disableBlend();
            renderer.createEntry(edgeSprite, true).fillRect(x + ScreenSizeSetting.rasterizer.getDepth(), y, width - ScreenSizeSetting.rasterizer.getDepth() * 2, edgeSize);
            edgeSprite.disableBlend();
            renderer.createEntry(edgeSprite, true).fillRect(x + width - edgeSize, y + ScreenSizeSetting.rasterizer.getHeight(), edgeSize, height - ScreenSizeSetting.rasterizer.getHeight() * 2);
            edgeSprite.disableBlend();
            renderer.createEntry(edgeSprite, true).fillRect(x + ScreenSizeSetting.rasterizer.getDepth(), y + height - edgeSize, width - ScreenSizeSetting.rasterizer.getDepth() * 2, edgeSize);
            edgeSprite.disableBlend();
            // The text sits inside the padding. OR-ing with -16777216 sets the top 8 bits of the
            // stored colour, which makes the colour fully opaque when read as ARGB.
            richText.drawWrappedTextDefault(text, padding + x, y + padding, width - padding * 2, height - 2 * padding, 1623930435 * ParallelIndexList.nextId | -16777216, -1, 1, 1, 0, (CacheEntry[])null, (int[])null, (AbstractNetHelper)null, 0, 0, (byte)2);
            // The whole box area is marked for redraw, including the frame, not just the text
            // area.
            ByteReader.markDirtyRects(x, y, width, height, -922224149);
         } else {
            int textWidth = fallbackFont.getMaxLineWidth(text, 250, (ImageSource[])null, -382817090);
            // Height is the line count times a fixed 13-pixel line, so with two lines textHeight
            // is 26.
            int textHeight = fallbackFont.getLineCount(text, 250, (ImageSource[])null, 1135700648) * 13;
            byte border = 4;
            // With border 4, the text starts at (10,10) and the box starts at (6,6). Two lines of
            // text then give a box textWidth+8 wide and 34 tall.
            int x = 6 + border;
            int y = 6 + border;
            // An opaque black fill (-16777216) is drawn first, then a -1 outline over the same
            // rectangle, so the outline stays visible.
            renderer.fillRectangle(x - border, y - border, border + (textWidth + border), border + (textHeight + border), -16777216, 0);
            renderer.drawRectangle(x - border, y - border, border + (textWidth + border), border + textHeight + border, -1, 0);
            fallbackText.drawWrappedTextDefault(text, x, y, textWidth, textHeight, -1, -1, 1, 1, 0, (CacheEntry[])null, (int[])null, (AbstractNetHelper)null, 0, 0, (byte)2);
            ByteReader.markDirtyRects(x - border, y - border, textWidth + border + border, border + (border + textHeight), 62601389);
         }

         // This is reached after either branch. An OutOfRange here is swallowed, so a failed
         // flush does not propagate out of the draw call.
         if(flush) {
            try {
               renderer.beginFrame();
               renderer.initializeDefault((byte)1);
            } catch (OutOfRange ignored) {
            }
         }
      }

   }

   /**
    * This is the same drawing and branch rules as drawTooltip, differing only in the trailing int
    * and byte arguments passed to its calls. Layout changes made there must be repeated here.
    */
   public static void drawTooltipB(String text, boolean flush, AbstractRenderer2 renderer, RichTextRenderer fallbackText, BitmapFont fallbackFont) {
      boolean ready = initialised && !ClientFlags2.areCachesReady(756246963) ? false : true;
      if(ready) {
         if(initialised && ready) {
            BitmapFont font = ReflectionHelper.font;
            RichTextRenderer richText = renderer.createTextRenderer(font, ScriptTypes.imageSprites, true);
            int textWidth = font.getMaxLineWidth(text, 250, (ImageSource[])null, -382817090);
            int textHeight = font.getLastLineY(text, 250, font.lineHeight * 1288140691, (ImageSource[])null, -2036147354);
            int edgeSize = edgeSprite.getDepth();
            int padding = edgeSize + 4;
            int width = textWidth + padding * 2;
            int height = textHeight + 2 * padding;
            if(width < -2093267927 * ResetMode.reserved) {
               width = ResetMode.reserved * -2093267927;
            }

            if(height < UrlConnectTask.pendingCount * 1522664601) {
               height = UrlConnectTask.pendingCount * 1522664601;
            }

            int x = widgetLoader.scrollOffset(width, 1032574413 * client.canvasWidth, (byte)11) + -1159452373 * DefinitionCache.instanceCount;
            int y = spanMode.measureSpanWithFlag(height, client.canvasHeight * -236741123, (byte)57) + ModelContext.offsetY * -764757151;
            renderer.createEntry(ClanTextCodec.glyph, false).drawLineRaw(x + ScreenSizeSetting.rasterizer.getDepth(), y + ScreenSizeSetting.rasterizer.getHeight(), width - ScreenSizeSetting.rasterizer.getDepth() * 2, height - ScreenSizeSetting.rasterizer.getHeight() * 2, 1, -1, 0);
            renderer.createEntry(ScreenSizeSetting.rasterizer, true).drawSpriteAt(x, y);
            ScreenSizeSetting.rasterizer.reset();
            renderer.createEntry(ScreenSizeSetting.rasterizer, true).drawSpriteAt(width + x - edgeSize, y);
            ScreenSizeSetting.rasterizer.enableBlend();
            renderer.createEntry(ScreenSizeSetting.rasterizer, true).drawSpriteAt(width + x - edgeSize, height + y - edgeSize);
            ScreenSizeSetting.rasterizer.reset();
            renderer.createEntry(ScreenSizeSetting.rasterizer, true).drawSpriteAt(x, y + height - edgeSize);
            ScreenSizeSetting.rasterizer.enableBlend();
            renderer.createEntry(edgeSprite, true).fillRect(x, y + ScreenSizeSetting.rasterizer.getHeight(), edgeSize, height - ScreenSizeSetting.rasterizer.getHeight() * 2);
            edgeSprite.disableBlend();
            renderer.createEntry(edgeSprite, true).fillRect(x + ScreenSizeSetting.rasterizer.getDepth(), y, width - ScreenSizeSetting.rasterizer.getDepth() * 2, edgeSize);
            edgeSprite.disableBlend();
            renderer.createEntry(edgeSprite, true).fillRect(x + width - edgeSize, y + ScreenSizeSetting.rasterizer.getHeight(), edgeSize, height - ScreenSizeSetting.rasterizer.getHeight() * 2);
            edgeSprite.disableBlend();
            renderer.createEntry(edgeSprite, true).fillRect(x + ScreenSizeSetting.rasterizer.getDepth(), y + height - edgeSize, width - ScreenSizeSetting.rasterizer.getDepth() * 2, edgeSize);
            edgeSprite.disableBlend();
            richText.drawWrappedTextDefault(text, padding + x, y + padding, width - padding * 2, height - 2 * padding, 1623930435 * ParallelIndexList.nextId | -16777216, -1, 1, 1, 0, (CacheEntry[])null, (int[])null, (AbstractNetHelper)null, 0, 0, (byte)2);
            ByteReader.markDirtyRects(x, y, width, height, -1309291081);
         } else {
            int textWidth = fallbackFont.getMaxLineWidth(text, 250, (ImageSource[])null, -382817090);
            int textHeight = fallbackFont.getLineCount(text, 250, (ImageSource[])null, -854880959) * 13;
            byte border = 4;
            int x = 6 + border;
            int y = 6 + border;
            renderer.fillRectangle(x - border, y - border, border + (textWidth + border), border + (textHeight + border), -16777216, 0);
            renderer.drawRectangle(x - border, y - border, border + (textWidth + border), border + textHeight + border, -1, 0);
            fallbackText.drawWrappedTextDefault(text, x, y, textWidth, textHeight, -1, -1, 1, 1, 0, (CacheEntry[])null, (int[])null, (AbstractNetHelper)null, 0, 0, (byte)2);
            ByteReader.markDirtyRects(x - border, y - border, textWidth + border + border, border + (border + textHeight), 1425183186);
         }

         if(flush) {
            try {
               renderer.beginFrame();
               renderer.initializeDefault((byte)1);
            } catch (OutOfRange ignored) {
            }
         }
      }

   }

   /**
    * This is a third copy of drawTooltip's logic with different trailing arguments; it also needs
    * any layout change made in drawTooltip.
    */
   public static void drawTooltipC(String text, boolean flush, AbstractRenderer2 renderer, RichTextRenderer fallbackText, BitmapFont fallbackFont) {
      boolean ready = initialised && !ClientFlags2.areCachesReady(-846879856) ? false : true;
      if(ready) {
         if(initialised && ready) {
            BitmapFont font = ReflectionHelper.font;
            RichTextRenderer richText = renderer.createTextRenderer(font, ScriptTypes.imageSprites, true);
            int textWidth = font.getMaxLineWidth(text, 250, (ImageSource[])null, -382817090);
            int textHeight = font.getLastLineY(text, 250, font.lineHeight * 1288140691, (ImageSource[])null, -1292726221);
            int edgeSize = edgeSprite.getDepth();
            int padding = edgeSize + 4;
            int width = textWidth + padding * 2;
            int height = textHeight + 2 * padding;
            if(width < -2093267927 * ResetMode.reserved) {
               width = ResetMode.reserved * -2093267927;
            }

            if(height < UrlConnectTask.pendingCount * 1522664601) {
               height = UrlConnectTask.pendingCount * 1522664601;
            }

            int x = widgetLoader.scrollOffset(width, 1032574413 * client.canvasWidth, (byte)59) + -1159452373 * DefinitionCache.instanceCount;
            int y = spanMode.measureSpanWithFlag(height, client.canvasHeight * -236741123, (byte)36) + ModelContext.offsetY * -764757151;
            renderer.createEntry(ClanTextCodec.glyph, false).drawLineRaw(x + ScreenSizeSetting.rasterizer.getDepth(), y + ScreenSizeSetting.rasterizer.getHeight(), width - ScreenSizeSetting.rasterizer.getDepth() * 2, height - ScreenSizeSetting.rasterizer.getHeight() * 2, 1, -1, 0);
            renderer.createEntry(ScreenSizeSetting.rasterizer, true).drawSpriteAt(x, y);
            ScreenSizeSetting.rasterizer.reset();
            renderer.createEntry(ScreenSizeSetting.rasterizer, true).drawSpriteAt(width + x - edgeSize, y);
            ScreenSizeSetting.rasterizer.enableBlend();
            renderer.createEntry(ScreenSizeSetting.rasterizer, true).drawSpriteAt(width + x - edgeSize, height + y - edgeSize);
            ScreenSizeSetting.rasterizer.reset();
            renderer.createEntry(ScreenSizeSetting.rasterizer, true).drawSpriteAt(x, y + height - edgeSize);
            ScreenSizeSetting.rasterizer.enableBlend();
            renderer.createEntry(edgeSprite, true).fillRect(x, y + ScreenSizeSetting.rasterizer.getHeight(), edgeSize, height - ScreenSizeSetting.rasterizer.getHeight() * 2);
            edgeSprite.disableBlend();
            renderer.createEntry(edgeSprite, true).fillRect(x + ScreenSizeSetting.rasterizer.getDepth(), y, width - ScreenSizeSetting.rasterizer.getDepth() * 2, edgeSize);
            edgeSprite.disableBlend();
            renderer.createEntry(edgeSprite, true).fillRect(x + width - edgeSize, y + ScreenSizeSetting.rasterizer.getHeight(), edgeSize, height - ScreenSizeSetting.rasterizer.getHeight() * 2);
            edgeSprite.disableBlend();
            renderer.createEntry(edgeSprite, true).fillRect(x + ScreenSizeSetting.rasterizer.getDepth(), y + height - edgeSize, width - ScreenSizeSetting.rasterizer.getDepth() * 2, edgeSize);
            edgeSprite.disableBlend();
            richText.drawWrappedTextDefault(text, padding + x, y + padding, width - padding * 2, height - 2 * padding, 1623930435 * ParallelIndexList.nextId | -16777216, -1, 1, 1, 0, (CacheEntry[])null, (int[])null, (AbstractNetHelper)null, 0, 0, (byte)2);
            ByteReader.markDirtyRects(x, y, width, height, -469394803);
         } else {
            int textWidth = fallbackFont.getMaxLineWidth(text, 250, (ImageSource[])null, -382817090);
            int textHeight = fallbackFont.getLineCount(text, 250, (ImageSource[])null, -729054153) * 13;
            byte border = 4;
            int x = 6 + border;
            int y = 6 + border;
            renderer.fillRectangle(x - border, y - border, border + (textWidth + border), border + (textHeight + border), -16777216, 0);
            renderer.drawRectangle(x - border, y - border, border + (textWidth + border), border + textHeight + border, -1, 0);
            fallbackText.drawWrappedTextDefault(text, x, y, textWidth, textHeight, -1, -1, 1, 1, 0, (CacheEntry[])null, (int[])null, (AbstractNetHelper)null, 0, 0, (byte)2);
            ByteReader.markDirtyRects(x - border, y - border, textWidth + border + border, border + (border + textHeight), 1198455406);
         }

         if(flush) {
            try {
               renderer.beginFrame();
               renderer.initializeDefault((byte)1);
            } catch (OutOfRange ignored) {
            }
         }
      }

   }

   static void scriptCheckFlag(ScriptState state, short unused) {
      // The top stack entry is replaced in place by 1 or 0. It is used as the key for the Platform
      // fetched from sharedCache, and hasMinLevel gives the result, so the stack size does not
      // change.
      state.intStack[state.intStackSize * -177921259 - 1] = ((Platform)ComponentFactory.sharedCache.fetch(state.intStack[state.intStackSize * -177921259 - 1], (byte)53)).hasMinLevel(RootSolver.stateSetter, -1829088408)?1:0;
   }

   static final void scriptGetTextWidth(ScriptState state, short unused) {
      // Pops one key and pushes the slotValueI result into the same slot, leaving the stack size
      // unchanged.
      int key = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = RootSolver.stateSetter.slotValueI(key, (byte)-85);
   }

   /**
    * This computes hash = hash * 31 + char over every character, since (hash << 5) - hash equals
    * hash * 31, with int overflow wrapping. This is the formula of String.hashCode. For example,
    * "ab" gives 97 * 31 + 98 = 3105, and an empty sequence gives 0.
    */
   public static int hashString(CharSequence sequence, int unused) {
      int length = sequence.length();
      int hash = 0;

      for(int i = 0; i < length; ++i) {
         hash = (hash << 5) - hash + sequence.charAt(i);
      }

      return hash;
   }

   /**
    * Sends the selected action on the first nearby player with the given name,
    * or shows a message when no such player is found.
    */
   public static void handleTargetedAction(String name, byte unused) {
      // The method acts only when the client is prepared and the scaled counter has bit 8 or bit
      // 16 set. Bit 16 permits matching the local player and bit 8 permits any player.
      if(client.prepared && 0 != (287385653 * DelayedSender.sharedCounter & 24)) {
         boolean found = false;
         int count = 2042671123 * SyncManager.localPlayerCount;
         int[] indices = SyncManager.localPlayerIndices;

         // Only entries listed in localPlayerIndices are checked, and players with a null name are
         // skipped.
         for(int i = 0; i < count; ++i) {
            Player player = client.players[indices[i]];
            if(null != player.name && player.name.equalsIgnoreCase(name) && (player == CipherUtils.localPlayer && 0 != (287385653 * DelayedSender.sharedCounter & 16) || 0 != (287385653 * DelayedSender.sharedCounter & 8))) {
               // The write order defines the packet layout: the player index, the scaled shared
               // count, a zero byte, the selected item slot, then the client tick.
               PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode55, client.connection.randomPublic);
               packet.buffer.putShort(indices[i], 1715635138);
               packet.buffer.putIntLEB(1546641873 * Plane.sharedCount, (byte)17);
               packet.buffer.putByteRaw(0, -1573019998);
               packet.buffer.putShort(1911405447 * client.selectedItemSlot, 1886355809);
               packet.buffer.putShortA(-727231665 * client.clientTick, -395192510);
               client.connection.queueRequest(packet, -725056748);
               // After queuing, the first path point of the matched player becomes the target, and
               // the loop breaks so that at most one packet is sent.
               ArrayIterator2.setTarget(player.pathX[0], player.pathY[0], 2144174292);
               found = true;
               break;
            }
         }

         if(!found) {
            // When no player matches, this sends a type-4 message built from the formatted
            // template with the name appended.
            StringCipher.sendMessage(4, CacheSource.instance.format(TextFormat.messageTemplate, 1726446829) + name, 272087722);
         }

         if(client.prepared) {
            Buffer.flushPendingResource((byte)-76);
         }

      }
   }

   public static void drawOverlay(ValueType value, int x, int y, byte unused) {
      // Opens the component script for value at (x, y) with a freshly obtained script frame.
      PackedEntry.openComponentScript(value, x, y, OriginCommand.obtainScriptFrame(2030459336), -2077704460);
   }

   static final void scriptSetFlag(ComponentNode component, ParamSet params, ScriptState state, int unused) {
      // Pops one int; the component is flagged only when it is exactly 1, and any other value
      // clears the flag. markWidgetVisible runs afterwards.
      component.flagged = state.intStack[(state.intStackSize -= 1573196861) * -177921259] == 1;
      StringCipher.markWidgetVisible(component, -1496216535);
   }

   static final void scriptLookupValue(ScriptState state, byte unused) {
      // This pops the table id and the entry id from adjacent slots, in that order. It then pushes
      // the entry's opcode scaled by a constant, so the net result is one value replacing two.
      state.intStackSize -= -1148573574;
      int tableId = state.intStack[state.intStackSize * -177921259];
      int entryId = state.intStack[1 + -177921259 * state.intStackSize];
      int result = SceneUpdateTask.settings.loadSpriteWithFlags(tableId, 1155494330).getField(entryId, 697500173).opcode * -2103117059;
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = result;
   }
}
