/*
 * Implements ComponentFactory4 by forwarding variable lookups to ClientUtil.sharedBuffer and hub
 * lookups to a DefinitionTable taken from ConsoleCommandTask.registry. It also holds static UI
 * helpers. drawHoverText picks a label from the menu option count, the login state and
 * RegionInfoSender.regionCache, then draws it in InteractionState.menuTarget's box.
 * layoutEntryList measures a SpanList, computes and clamps a box, and publishes it through shared
 * statics.
 */
package unnamed;

final class SpriteProviderOps implements ComponentFactory4 {

   public static int counter = 0;

   /**
    * getSprite, getSpriteSized, getImage and getTexture all read from the same buffer and differ
    * only in the byte constant passed. A value that is not a ScriptVariable fails the cast with
    * ClassCastException.
    */
   @Override
   public final ScriptVariable getSprite(int id) {
      return (ScriptVariable)ClientUtil.sharedBuffer.getVariable(id, (byte)82);
   }

   @Override
   public final ClientHub resolveHub(ScriptKeys key, int id) {
      // The registry entry for key is cast to DefinitionTable and its resolved value to ClientHub.
      // The three-argument overload does the same lookup but wraps failures through ErrorWrapper.
      return (ClientHub)((DefinitionTable)ConsoleCommandTask.registry.get(key)).resolve(id, (byte)88);
   }

   @Override
   public final ScriptVariable getSpriteSized(int id, int dummy) {
      try {
         return (ScriptVariable)ClientUtil.sharedBuffer.getVariable(id, (byte)124);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "ja.s(" + ')');
      }
   }

   @Override
   public final ClientHub resolveHub(ScriptKeys key, int id, byte dummy) {
      try {
         return (ClientHub)((DefinitionTable)ConsoleCommandTask.registry.get(key)).resolve(id, (byte)112);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "ja.g(" + ')');
      }
   }

   @Override
   public final ScriptVariable getImage(int id) {
      return (ScriptVariable)ClientUtil.sharedBuffer.getVariable(id, (byte)51);
   }

   @Override
   public final ScriptVariable getTexture(int id) {
      return (ScriptVariable)ClientUtil.sharedBuffer.getVariable(id, (byte)92);
   }

   // Builds the label text for the current entry and draws it into the target's area.
   static void drawHoverText(AbstractRenderer2 renderer, int dummy) {
      try {
         // Runs only with no pending request and either a menu option count of at least 2 or a
         // logged-in client. A count of 1 while logged in takes the prefixed-name branch. A count
         // of 2 takes the region-entry branch, and so does a count of 3 or more unless ModelLayer
         // is active.
         if((-1773906979 * InteractionState.menuOptionCount >= 2 || client.isLoggedIn) && client.pendingRequest == null) {
            String text = "";
            if(client.isLoggedIn && -1773906979 * InteractionState.menuOptionCount < 2) {
               text = client.namePrefix + ClientConfig2.strings.getString(Constants.MENU_LABEL, 1399216104) + client.nameSuffix + " " + MarkupTags.arrow;
            } else if(!ModelLayer.isActive((byte)-27) || InteractionState.menuOptionCount * -1773906979 <= 2) {
               Descriptor entry = RegionInfoSender.regionCache;
               if(entry == null) {
                  // With no cached entry nothing is drawn, and the clip rectangle is left
                  // untouched.
                  return;
               }

               text = RangeDecoder.formatEntry(entry, (byte)43);
               int[] values = SceneData.getValues(entry, -120353412);
               if(null != values) {
                  text = text + ComponentState.formatValues(values, (byte)-81);
               }
            } else {
               text = RangeDecoder.formatEntry(RegionInfoSender.regionCache, (byte)71);
            }

            if(InteractionState.menuOptionCount * -1773906979 > 2) {
               // Appends the number of options beyond two after a colour tag: a count of 5 adds "
               // / 3" and then separatorText's label.
               text = text + ColorFormat.colorTag(16777215, 1314517608) + " / " + (InteractionState.menuOptionCount * -1773906979 - 2) + ClientConfig2.separatorText.getString(Constants.MENU_LABEL, 1665183556);
            }

            if(null != InteractionState.menuTarget) {
               FontBase font = InteractionState.menuTarget.lookup(BoundedCounter2.sharedInstance, client.cacheVersion, 896048753);
               if(font == null) {
                  // Falls back to the font that loadFonts stores in ModelLoader2.mapRegion when
                  // the target yields none for the current cache version.
                  font = ModelLoader2.mapRegion;
               }

               font.draw(text, -255818601 * InteractionState.menuPrimaryId, -1412399345 * InteractionState.menuTargetY, 973396559 * InteractionState.menuTarget.originX, InteractionState.menuTarget.originY * 1012315125, InteractionState.menuTarget.maxWidth * 518371527, InteractionState.menuTarget.maxHeight * 1214178843, InteractionState.menuTarget.lineSpacing * -244370525, InteractionState.menuTarget.padding * -336992335, client.defaultColor, WeightComparator.lastSortKey, client.viewportBounds, WidgetSlot.entries, (FontTag[])null, 1389802906);
               // Resets the clip rectangle from the four client.viewportBounds entries that were
               // also passed to draw.
               ByteReader.setClipRect(client.viewportBounds[0], client.viewportBounds[1], client.viewportBounds[2], client.viewportBounds[3], 1198204479);
            }

         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "ja.aw(" + ')');
      }
   }

   static void drawPositioned(ComponentState component, Sprite sprite, int x, int y, int width, int height, AbstractRenderer renderer, int dummy) {
      try {
         // Pins the last options to 100.0, AlignMode.FIRST_MODE and ErrorWrapper.DEFAULT_MODE;
         // other values need a direct call to Dimensions.drawPositioned.
         Dimensions.drawPositioned(component, sprite, x, y, width, height, renderer, 100.0D, AlignMode.FIRST_MODE, ErrorWrapper.DEFAULT_MODE, -938809881);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "ja.m(" + ')');
      }
   }

   static final void handleReset(ScriptState state, short dummy) {
      try {
         SkillType2.reset((byte)0);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "ja.aqt(" + ')');
      }
   }

   static NodeContext[] getNodeContexts(int dummy) {
      try {
         // A new array is built on every call, so a caller may overwrite it without affecting
         // later calls.
         NodeContext[] contexts = new NodeContext[]{NodeContext.ROOT, NodeContext.LEFT, NodeContext.RIGHT, NodeContext.PARENT, NodeContext.CHILD, NodeContext.LEAF};
         return contexts;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "ja.x(" + ')');
      }
   }

   // Sizes the list from its widest entry and clamps its position to the screen.
   static void layoutEntryList(SpanList list, int y, int dummy) {
      try {
         // Returns unless InteractionState.disabled is true, which leaves the previously published
         // box and activeEntry in place.
         if(!InteractionState.disabled) {
            return;
         }

         AnimationHandle font = WidgetLookup2.getFont(-1660510563);
         int width = 0;

         // Width becomes the largest computeKeyHash result over the entries. An empty list leaves
         // it at 0, so the padded width is 8.
         for(Descriptor entry = (Descriptor)list.entries.first(-1223585373); entry != null; entry = (Descriptor)list.entries.next(1442042340)) {
            int entryWidth = ShapeKind.computeKeyHash(entry, font, 1814824590);
            if(entryWidth > width) {
               width = entryWidth;
            }
         }

         width += 8;
         // Height is row count times row spacing plus 21. With 3 rows of spacing 15 it is 66, and
         // panelY gets 45 plus 26 or 22, that is 71 or 67.
         int height = list.count * -879766033 * (216448449 * InteractionState.rowSpacing) + 21;
         SceneConfig.panelY = -682288741 * ((InteractionState.alternateRender?26:22) + list.count * -879766033 * (216448449 * InteractionState.rowSpacing));
         int left = 73642887 * NodeMap.sharedCounter + -1660510563 * ProximityScorer.instanceCount;
         // A box passing the right bound is shifted to end at ProximityScorer's count. The zero
         // floor runs afterwards, so a box wider than that bound starts at 0.
         if(width + left > -1657372973 * MarkupTags.count) {
            left = -1660510563 * ProximityScorer.instanceCount - width;
         }

         if(left < 0) {
            left = 0;
         }

         // With alternateRender, top works out to y minus 20 whatever baseOffset is. Otherwise it
         // is y minus 30 plus baseOffset, so y 100 with baseOffset 10 gives 80.
         int offset = InteractionState.alternateRender?20 + font.baseOffset * -453971109 + 1:31;
         int top = y - offset + 1 + font.baseOffset * -453971109;
         // The bottom is clamped against RotationState's count before the zero floor, so a box
         // taller than that bound starts at 0.
         if(top + height > -1106506047 * RotationState.activeCount) {
            top = -1106506047 * RotationState.activeCount - height;
         }

         if(top < 0) {
            top = 0;
         }

         // Each result is stored multiplied by its constant, and the list itself becomes
         // InteractionState.activeEntry.
         InteractionState.clanY = left * 1905142735;
         CompassState.sendCounter = top * 602373369;
         MapRequestManager.sharedCounter = width * -1168545627;
         InteractionState.activeEntry = list;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "ja.y(" + ')');
      }
   }
}
