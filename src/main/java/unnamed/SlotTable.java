/*
 * Keeps two int arrays indexed by slot, a live `values` array that the compute methods read and a
 * `backValues` array of staged values, plus a NodeMap of timed entries keyed by the same slot
 * index. Direct setters write `values` at once and give the slot's entry an unflagged deadline 500
 * clock units ahead. Back-value writers stage into `backValues` and mark the entry with FLAG_BIT.
 * A later findFreeSlot scan copies each expired flagged slot's back value into `values` and
 * returns that slot, and it drops other expired entries. The static helpers at the end build
 * outgoing packets, rewrite the top of a script stack and draw clamped map markers.
 */
package unnamed;

public final class SlotTable implements StackOperation{

   /**
    * Maps a slot index to a LongNode whose value packs a deadline in the low bits and FLAG_BIT on
    * top; it is replaced with a fresh 128-sized map on every reset.
    */
   NodeMap table;
   /**
    * Marks an entry whose `backValues` slot is waiting to be copied into `values` when the entry
    * expires.
    */
   static final long FLAG_BIT = 0x4000000000000000l;
   /**
    * FLAG_BIT plus ONE_VALUE gives the literal 4611686018427387905 used below for a new flagged
    * entry whose time part is only 1.
    */
   static final long ONE_VALUE = 1l;
   /**
    * Matches the 500 that every setter adds to Clock.now when it sets a deadline.
    */
   static final long TIME_DELTA = 500l;
   /**
    * Staged per-slot values; they reach `values` only through findFreeSlot or findFreeSlotAlt.
    */
   int[] backValues;
   /**
    * Live per-slot values; the compute methods read these and the setters write them directly.
    */
   int[] values;
   /**
    * Keeps the low 62 bits, the time part of an entry, and clears FLAG_BIT so it can be compared
    * with Clock.now.
    */
   static final long VALUE_MASK = 0x3fffffffffffffffl;
   public static int lastAllocated;

   @Override
   public void setRef(ClientHub hub, Object value, int dummy) {
      try {
         throw new UnsupportedOperationException();
      } catch (RuntimeException ex) {
         // The tag string passed with the wrapped exception names this method for diagnostics.
         throw ModeKind.wrapException(ex, "wb.e(" + ')');
      }
   }

   /**
    * Stages val for the hub's slot and marks the slot's entry with FLAG_BIT. A new entry gets time
    * part 1, so it counts as expired on the next scan. An existing entry other than that one gets
    * a flagged deadline now+500.
    */
   public void touchSlot(ClientHub hub, int val) {
      backValues[-654499441 * hub.offset] = val;
      LongNode node = (LongNode)table.findNode(-654499441 * hub.offset);
      if(null != node) {
         // flagged entries are pending a commit of the back value
         if(4611686018427387905l != -2850260006701516175l * node.value) {
            node.value = (Clock.now(-2141985446) + 500l | 0x4000000000000000l) * -5418572416003160431l;
         }
      } else {
         LongNode newNode = new LongNode(4611686018427387905l);
         table.putNode(newNode, -654499441 * hub.offset);
      }

   }

   /**
    * Does the same as clearEntries but wraps any RuntimeException with a tag.
    */
   public void clearEntriesChecked(int dummy) {
      try {
         // The loop is bounded by the current systemClock size, and the arrays were sized from it
         // at construction.
         for(int i = 0; i < Clock2.systemClock.size(-449417244); ++i) {
            // Only indices where systemClock holds a non-null element are zeroed, so other slots
            // keep their values in both arrays.
            if(null != (FlagReader2)Clock2.systemClock.get(i, (byte)61)) {
               this.backValues[i] = 0;
               values[i] = 0;
            }
         }

         // Replacing the map discards all pending deadlines and flags. Staged back values that
         // have not been copied over are lost.
         table = new NodeMap(128);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "wb.ai(" + ')');
      }
   }

   @Override
   public int computeScore(ClientHub hub, byte dummy) {
      try {
         return values[-654499441 * hub.offset];
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "wb.j(" + ')');
      }
   }

   /**
    * Merges value into the bits of the slot's staged `backValues` through setBitsChecked, then
    * stages the result with a flag. If setBitsChecked throws DecodeException, the catch is empty,
    * so nothing is staged and the caller is not told.
    */
   public void commitBack(StackEntry entry, int value) {
      try {
         int bits = entry.setBitsChecked(backValues[-654499441 * entry.result.offset], value, -1984621662);

         this.commitBackValue(entry.result, bits, 1141855455);
      } catch (DecodeException ignored) {
         ;
      }

   }

   @Override
   public long getLongSlot(ClientHub hub) {
      throw new UnsupportedOperationException();
   }

   @Override
   public int computeBonus(StackEntry entry, int dummy) {
      try {
         return entry.extractBits(values[-654499441 * entry.result.offset], 1625393782);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "wb.z(" + ')');
      }
   }

   /**
    * Works the same as commitBack. Only the argument passed to setBitsChecked differs.
    */
   public void commitBackAlt(StackEntry entry, int value) {
      try {
         int bits = entry.setBitsChecked(backValues[-654499441 * entry.result.offset], value, 918951120);

         this.commitBackValue(entry.result, bits, 1141855455);
      } catch (DecodeException ignored) {
         ;
      }

   }

   /**
    * Works the same as commitBack, and any other RuntimeException is wrapped with a tag.
    */
   public void commitBackChecked(StackEntry entry, int value, int dummy) {
      try {
         try {
            int bits = entry.setBitsChecked(this.backValues[-654499441 * entry.result.offset], value, -455232973);

            this.commitBackValue(entry.result, bits, 1141855455);
         } catch (DecodeException ignored) {
            ;
         }

      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "wb.au(" + ')');
      }
   }

   @Override
   public int computeRank(StackEntry entry) {
      // Reads a bit field of the live slot value, not the staged one.
      return entry.extractBits(values[-654499441 * entry.result.offset], 1783241040);
   }

   @Override
   public void setLong(ClientHub hub, long value) {
      try {
         throw new UnsupportedOperationException();
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "wb.u(" + ')');
      }
   }

   @Override
   public Object getRef(ClientHub hub, byte dummy) {
      try {
         throw new UnsupportedOperationException();
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "wb.h(" + ')');
      }
   }

   /**
    * Zeroes both arrays for every index where systemClock has a non-null element, then drops every
    * timed entry. resetEntries, purgeEntries and wipeEntries have the same body.
    */
   public void clearEntries() {
      for(int i = 0; i < Clock2.systemClock.size(-1950596830); ++i) {
         if(null != (FlagReader2)Clock2.systemClock.get(i, (byte)99)) {
            this.backValues[i] = 0;
            values[i] = 0;
         }
      }

      table = new NodeMap(128);
   }

   @Override
   public int computeWeight(StackEntry entry) {
      // Reads a bit field of the live slot value through the entry's extractBits.
      return entry.extractBits(values[-654499441 * entry.result.offset], 1610202473);
   }

   @Override
   public void putIndexed(StackEntry entry, int value, int index) throws DecodeException {
      try {
         int bits = entry.setBitsChecked(values[-654499441 * entry.result.offset], value, -210928426);
         setIntPair(entry.result, bits, -461399667);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "wb.g(" + ')');
      }
   }

   /**
    * Both arrays get the systemClock size at construction. A slot index from hub.offset must stay
    * below that size, or an access throws.
    */
   public SlotTable() {
      try {
         table = new NodeMap(128);
         this.backValues = new int[Clock2.systemClock.size(1611621649)];
         values = new int[Clock2.systemClock.size(22642314)];
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "wb.<init>(" + ')');
      }
   }

   @Override
   public int computeLevel(StackEntry entry) {
      // Same pattern as computeWeight, with a different field chosen inside extractBits.
      return entry.extractBits(values[-654499441 * entry.result.offset], 517844032);
   }

   @Override
   public int computeWeightByType(ClientHub hub) {
      // Raw live value, the same read as computeScore and computeOrderByType.
      return values[-654499441 * hub.offset];
   }

   /**
    * Walks the table from the start when restart is true, otherwise from the current iteration
    * point. Entries whose time part is at or after now are skipped. The first expired flagged
    * entry has its staged value copied into `values`, is unlinked, and its slot is returned.
    * Expired unflagged entries are unlinked and the walk goes on. It returns -1 when the table is
    * exhausted. For example, an entry created by touchSlot has time 1 and the flag, so the next
    * scan commits it right away.
    */
   public int findFreeSlot(boolean restart, int dummy) {
      try {
         // Reads the clock once, so every entry in this walk is judged against the same instant.
         long limit = Clock.now(-2127855949);
         LongNode node = (LongNode)(restart?this.table.startIteration(-2093544787):this.table.advance(2121712583));

         // expired entries are dropped; flagged ones also copy their back value into place
         while(null != node) {
            if((node.value * -2850260006701516175l & 0x3fffffffffffffffl) < limit) {
               if(0l != (node.value * -2850260006701516175l & 0x4000000000000000l)) {
                  // The slot index comes from the node's key times a fixed constant. This is the
                  // index the writers used when they put the node.
                  int freeSlot = (int)(node.key * 8419215620318815229l);
                  values[freeSlot] = this.backValues[freeSlot];
                  // Unlinking before returning keeps the same slot from being committed twice.
                  // Iteration can resume with restart=false.
                  node.unlinkChecked(-2128796252);
                  return freeSlot;
               }

               node.unlinkChecked(-2101023928);
            }

            node = (LongNode)this.table.advance(698413382);
         }

         return -1;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "wb.ae(" + ')');
      }
   }

   @Override
   public void setIntPair(ClientHub hub, int value, int dummy) {
      try {
         values[-654499441 * hub.offset] = value;
         LongNode socketServer = (LongNode)table.findNode(hub.offset * -654499441);
         if(socketServer != null) {
            // The existing node's value is stored through a multiplier, while the new node below
            // passes the plain deadline to the LongNode constructor.
            socketServer.value = (Clock.now(-2133306294) + 500l) * -5418572416003160431l;
         } else {
            LongNode docketSocket = new LongNode(Clock.now(-2091189096) + 500l);
            table.putNode(docketSocket, -654499441 * hub.offset);
         }

      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "wb.x(" + ')');
      }
   }

   @Override
   public long getLongValue(ClientHub hub) {
      throw new UnsupportedOperationException();
   }

   @Override
   public Object getObject(ClientHub hub) {
      throw new UnsupportedOperationException();
   }

   @Override
   public Object getRefValue(ClientHub hub) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void setRefValue(ClientHub hub, Object obj) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void setRefAlt(ClientHub hub, Object obj) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void putLong(StackEntry entry, int value) throws DecodeException {
      int bits = entry.setBitsChecked(values[-654499441 * entry.result.offset], value, -869615682);
      setIntPair(entry.result, bits, -461399667);
   }

   @Override
   public void putLongAlt(StackEntry entry, int value) throws DecodeException {
      int bits = entry.setBitsChecked(values[-654499441 * entry.result.offset], value, 435452385);
      setIntPair(entry.result, bits, -461399667);
   }

   @Override
   public void putIntField(StackEntry entry, int fieldValue) throws DecodeException {
      int bits = entry.setBitsChecked(values[-654499441 * entry.result.offset], fieldValue, 543314918);
      setIntPair(entry.result, bits, -461399667);
   }

   @Override
   public void setIntValue(ClientHub hub, int value) {
      values[-654499441 * hub.offset] = value;
      LongNode socketServer = (LongNode)table.findNode(hub.offset * -654499441);
      if(socketServer != null) {
         socketServer.value = (Clock.now(-2132312464) + 500l) * -5418572416003160431l;
      } else {
         LongNode docketSocket = new LongNode(Clock.now(-2140482331) + 500l);
         table.putNode(docketSocket, -654499441 * hub.offset);
      }
   }

   @Override
   public void setIntAlt(ClientHub hub, int value) {
      values[-654499441 * hub.offset] = value;
      LongNode socketServer = (LongNode)table.findNode(hub.offset * -654499441);
      if(socketServer != null) {
         socketServer.value = (Clock.now(-2111867172) + 500l) * -5418572416003160431l;
      } else {
         LongNode docketSocket = new LongNode(Clock.now(-2130396945) + 500l);
         table.putNode(docketSocket, -654499441 * hub.offset);
      }
   }

   @Override
   public void setIntSlot(ClientHub hub, int value) {
      values[-654499441 * hub.offset] = value;
      LongNode socketServer = (LongNode)table.findNode(hub.offset * -654499441);
      if(socketServer != null) {
         socketServer.value = (Clock.now(-2113616148) + 500l) * -5418572416003160431l;
      } else {
         LongNode docketSocket = new LongNode(Clock.now(-2112208166) + 500l);
         table.putNode(docketSocket, -654499441 * hub.offset);
      }
   }

   @Override
   public void setLongValue(ClientHub hub, long value) {
      throw new UnsupportedOperationException();
   }

   /**
    * Same body as touchSlot. It stages the value and flags the slot for the next scan.
    */
   public void touchSlotAlt(ClientHub hub, int value) {
      backValues[-654499441 * hub.offset] = value;
      LongNode node = (LongNode)table.findNode(-654499441 * hub.offset);
      if(null != node) {
         if(4611686018427387905l != -2850260006701516175l * node.value) {
            node.value = (Clock.now(-2085063641) + 500l | 0x4000000000000000l) * -5418572416003160431l;
         }
      } else {
         LongNode newNode = new LongNode(4611686018427387905l);
         table.putNode(newNode, -654499441 * hub.offset);
      }

   }

   /**
    * Same body as clearEntries.
    */
   public void resetEntries() {
      for(int i = 0; i < Clock2.systemClock.size(-1251443043); ++i) {
         if(null != (FlagReader2)Clock2.systemClock.get(i, (byte)122)) {
            this.backValues[i] = 0;
            values[i] = 0;
         }
      }

      table = new NodeMap(128);
   }

   /**
    * Same scan as findFreeSlot, written as a for loop and without exception wrapping.
    */
   public int findFreeSlotAlt(boolean restart) {
      long limit = Clock.now(-2107118891);

      for(LongNode node = (LongNode)(restart?table.startIteration(-1807809232):table.advance(-1945407930)); null != node; node = (LongNode)table.advance(43966382)) {
         // Expired means the masked time part is strictly below the clock reading. An entry whose
         // deadline equals now survives this pass.
         if((node.value * -2850260006701516175l & 0x3fffffffffffffffl) < limit) {
            if(0l != (node.value * -2850260006701516175l & 0x4000000000000000l)) {
               int freeSlot = (int)(node.key * 8419215620318815229l);
               values[freeSlot] = this.backValues[freeSlot];
               node.unlinkChecked(-2097108473);
               return freeSlot;
            }

            node.unlinkChecked(-2125862047);
         }
      }

      return -1;
   }

   /**
    * Same body as clearEntries.
    */
   public void purgeEntries() {
      for(int i = 0; i < Clock2.systemClock.size(-335311201); ++i) {
         if(null != (FlagReader2)Clock2.systemClock.get(i, (byte)31)) {
            this.backValues[i] = 0;
            values[i] = 0;
         }
      }

      table = new NodeMap(128);
   }

   /**
    * Same body as clearEntries.
    */
   public void wipeEntries() {
      for(int i = 0; i < Clock2.systemClock.size(1716825453); ++i) {
         if(null != (FlagReader2)Clock2.systemClock.get(i, (byte)116)) {
            this.backValues[i] = 0;
            values[i] = 0;
         }
      }

      table = new NodeMap(128);
   }

   @Override
   public int computeOrder(StackEntry entry) {
      // Bit field of the live slot value, chosen by the entry.
      return entry.extractBits(values[-654499441 * entry.result.offset], 902696254);
   }

   /**
    * Shared staging step used by the commitBack variants. It stores slotValue in `backValues` and
    * flags the slot's entry. A new entry gets time 1, which the next scan treats as expired. An
    * existing entry that is not already that immediate value gets a flagged now+500.
    */
   public void commitBackValue(ClientHub hub, int slotValue, int dummy) {
      try {
         this.backValues[-654499441 * hub.offset] = slotValue;
         LongNode backValue = (LongNode)this.table.findNode(-654499441 * hub.offset);
         if(null != backValue) {
            if(4611686018427387905l != -2850260006701516175l * backValue.value) {
               backValue.value = (Clock.now(-2110710048) + 500l | 0x4000000000000000l) * -5418572416003160431l;
            }
         } else {
            LongNode value = new LongNode(4611686018427387905l);
            this.table.putNode(value, -654499441 * hub.offset);
         }

      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "wb.av(" + ')');
      }
   }

   @Override
   public long getLong(ClientHub hub, int dummy) {
      try {
         throw new UnsupportedOperationException();
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "wb.i(" + ')');
      }
   }

   @Override
   public int computeOrderByType(ClientHub hub) {
      // Raw live value, the same read as computeScore.
      return values[-654499441 * hub.offset];
   }

   /**
    * Sends a chat packet only when the panel has a target; otherwise it does nothing. The payload
    * is a size int, the three strings, then one byte. The byte holds bit 0 for flag1 and bit 1 for
    * flag2, so flag1 true and flag2 false give 1, and both true give 3.
    */
   static void sendChatMessage(String first, String second, String third, boolean flag1, boolean flag2, int dummy) {
      try {
         UiPanel uiBox = Login.createPanel(-1899655429);
         if(uiBox.getTarget(2078482529) != null) {
            RecycledBuffer recycledBuffer = PacketFactory.createLoadTask(OutgoingPackets.chatMessage, uiBox.targetCount, -1960532763);
            // The size is one more than the sum of the three paddedLength results, which accounts
            // for the single flag byte written after the strings.
            int num = ClassInstanceFactory.paddedLength(first, 1448306725) + ClassInstanceFactory.paddedLength(second, 234638873) + ClassInstanceFactory.paddedLength(third, 1497583394) + 1;
            recycledBuffer.buffer.writeInt(num, -843155974);
            recycledBuffer.buffer.writeString(first, 265470261);
            recycledBuffer.buffer.writeString(second, 139220696);
            recycledBuffer.buffer.writeString(third, 1098705740);
            int msgType = 0;
            if(flag1) {
               msgType |= 1;
            }

            if(flag2) {
               msgType |= 2;
            }

            recycledBuffer.buffer.writeByte(msgType, -1734014063);
            uiBox.accountSlot(recycledBuffer, 151118186);
         }

      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "wb.k(" + ')');
      }
   }

   public static int getChatState(int dummy) {
      try {
         return AudioSystem2.twitchApi.GetChatState();
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "wb.l(" + ')');
      }
   }

   /**
    * Sends a menu action for an index inside the transfer handler's entries. It returns quietly
    * when there is no handler or the index is out of range.
    */
   public static final void sendMenuAction(int index, boolean enabled, int dummy) {
      try {
         if(ActionHelper.transferHandler == null) {
            return;
         }

         if(index >= 0 && index < ActionHelper.transferHandler.count * 183323201) {
            Decompressor nativeTab = ActionHelper.transferHandler.entries[index];
            UiPanel chatBox = Login.createPanel(-895325588);
            RecycledBuffer captchaLoaderTaskBuf = PacketFactory.createLoadTask(OutgoingPackets.menuAction, chatBox.targetCount, -569713923);
            // The size byte counts 4 for the index int, 1 for the enabled byte, and the padded
            // label length.
            captchaLoaderTaskBuf.buffer.writeByte(0 + 4 + 1 + ClassInstanceFactory.paddedLength(nativeTab.label, 559321161), -1482329080);
            captchaLoaderTaskBuf.buffer.writeInt(index, -1681139442);
            captchaLoaderTaskBuf.buffer.writeByte(enabled?1:0, -2004305845);
            captchaLoaderTaskBuf.buffer.writeString(nativeTab.label, 1382245284);
            chatBox.accountSlot(captchaLoaderTaskBuf, 503963864);
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "wb.mo(" + ')');
      }
   }

   /**
    * Looks the id up in client.nodeMap and creates and inserts a MultiValueIndex only on a miss,
    * so repeated calls with one id return the same object. The new entry is built from
    * pendingPacket and two values derived from id by shiftRight8 and toUnsignedByte.
    */
   public static MultiValueIndex getOrCreateEntry(int id, int dummy) {
      try {
         MultiValueIndex idxEntry = (MultiValueIndex)client.nodeMap.nextByHash(id);
         if(idxEntry == null) {
            idxEntry = new MultiValueIndex(CameraResetEffect.pendingPacket, EntityDefinition.shiftRight8(id, (byte)-24), PingWorker.toUnsignedByte(id, (byte)-116));
            client.nodeMap.putNode(idxEntry, id);
         }

         return idxEntry;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "wb.mt(" + ')');
      }
   }

   /**
    * Replaces the top int of the script stack with its low 14 bits. The stack pointer moves down
    * and back up by the same step, so the depth is unchanged. For example, 20000 becomes 20000 &
    * 16383 = 3616.
    */
   static final void maskStackTop(ScriptState script, int dummy) {
      try {
         int value = script.intStack[(script.intSp -= 1573196861) * -177921259];
         script.intStack[(script.intSp += 1573196861) * -177921259 - 1] = value & 16383;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "wb.we(" + ')');
      }
   }

   /**
    * Draws a map icon for entry and an optional name label. It returns early when the widget has
    * no sequence model.
    */
   static void drawMapMarker(AbstractRenderer2 renderer, NodeEntry entry, WidgetNode widget, int dummy) {
      try {
         AbstractRenderer iconSprite = widget.getSequenceModel(renderer, (byte)1);
         if(iconSprite == null) {
            return;
         } else {
            // The icon size is the larger of the clip width and height, so a 12x20 sprite uses 20.
            int iconSize = iconSprite.getClipX();
            if(iconSprite.getClipY() > iconSize) {
               iconSize = iconSprite.getClipY();
            }

            int padding = 10;
            // With no clamping, textX sits half an icon to the right of the marker.
            int markerX = entry.posX * -520284991;
            int markerY = entry.posY * 342421181;
            int textWidth = 0;
            int textHeight = 0;
            if(widget.name != null) {
               textHeight = Fonts.labelFont.measureTextHeight(widget.name, -1657372973 * TextLayout.count, 0, null, -60821220);
               textWidth = Fonts.labelFont.measureTextWidth(widget.name, TextLayout.count * -1657372973, null, -382817090);
            }

            int textX = iconSize / 2 + -520284991 * entry.posX;
            int textY = entry.posY * 342421181;
            // clamp the marker to the view edges and move the label alongside it
            if(markerX < iconSize + Viewport.viewLeft) {
               markerX = Viewport.viewLeft;
               textX = textWidth / 2 + padding + (Viewport.viewLeft + iconSize / 2) + 5;
            } else if(markerX > Viewport.viewRight - iconSize) {
               markerX = Viewport.viewRight - iconSize;
               textX = Viewport.viewRight - iconSize / 2 - padding - textWidth / 2 - 5;
            }

            if(markerY < Viewport.viewTop + iconSize) {
               markerY = Viewport.viewTop;
               textY = iconSize / 2 + padding + Viewport.viewTop;
            } else if(markerY > Viewport.viewBottom - iconSize) {
               markerY = Viewport.viewBottom - iconSize;
               textY = Viewport.viewBottom - iconSize / 2 - padding - textHeight;
            }

            // rotate the icon to point from the clamped position towards the real one
            iconSprite.drawRotatedCentered((float)markerX + (float)iconSize / 2.0F, (float)markerY + (float)iconSize / 2.0F, 4096, (int)(Math.atan2((double)(markerX - entry.posX * -520284991), (double)(markerY - 342421181 * entry.posY)) / 3.141592653589793D * 32767.0D) & '\uffff');
            // These stay -2 when there is no name, and the hit region below then records a box of
            // -2s.
            int boxLeft = -2;
            int boxTop = -2;
            int boxRight = -2;
            int boxBottom = -2;
            if(null != widget.name) {
               // The box adds 5 on each side of the text and 3 below it. A 40-wide label at textX
               // 100 spans 75 to 125.
               boxLeft = textX - textWidth / 2 - 5;
               boxTop = textY;
               boxRight = 10 + (textWidth + boxLeft);
               boxBottom = boxTop + textHeight + 3;
               if(0 != widget.mapSceneId * 1230458691) {
                  renderer.fillRect(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, 1230458691 * widget.mapSceneId, 168900586);
               }

               if(-1453607165 * widget.mapIconId != 0) {
                  renderer.fillSpan(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, widget.mapIconId * -1453607165, (byte)-46);
               }

               // ORing with -16777216 sets the top eight bits of the widget colour before drawing.
               CameraController3.cameraState.drawImage(widget.name, textX, textY, textWidth, textHeight, -16777216 | widget.sizeX * -181210207, -1998710903 * Viewport.textStyle.mode, 1, 0, 0, (CanvasPanel)null, (char[])null, (int[])null, 0, 0, (byte)2);
            }

            // A click region is recorded only for widgets with a model id other than -1 or with a
            // name. It covers the icon bounds and, as alternates, the label box.
            if(-1 != widget.modelId * -1955460405 || widget.name != null) {
               RegionBounds pIcon = new RegionBounds(entry);
               pIcon.minX = (markerX - iconSize / 2) * 339173877;
               pIcon.maxX = (iconSize / 2 + markerX) * -1096428993;
               pIcon.minY = -250845125 * (markerY - iconSize);
               pIcon.maxY = markerY * 1757274835;
               pIcon.altMinX = boxLeft * -861384949;
               pIcon.altMaxX = boxRight * -740206853;
               pIcon.altMinY = boxTop * 1968472195;
               pIcon.altMaxY = -1365672997 * boxBottom;
               LiveStreamInfo.cache.add(pIcon, (byte)-83);
            }

         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "wb.dg(" + ')');
      }
   }
}
