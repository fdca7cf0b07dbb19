/*
 * Answers read-only lookups of int, long and string values from a NamedPriorityTable, using a
 * composite key built from client.release.id and the key's id. When an int or long lookup finds
 * nothing, it falls back to the key's own resolved value. Every write method throws
 * UnsupportedOperationException, and the BitField reads extract bits from the integer lookup. The
 * static handlers read arguments from a ScriptState's int stack and push results onto its int and
 * object stacks, whose sizes are stored scaled and multiplied by a fixed factor before each index.
 */
package com.allabex;

public class ParamStore implements VarAccess {
   /**
    * Backing table that all lookups read from; it is set once by the constructor and none of this
    * class's methods write to it.
    */
   NamedPriorityTable values;

   @Override
   public long getLong(CacheManager key, int unused) {
      // The key puts a value scaled from client.release.id, shifted left 16 bits, together with a
      // value scaled from key.id using OR, so the same key id can give different entries under
      // different release ids.
      Long value = this.values.getLongObject(((-1309409187 * client.release.id) << 16) | (-654499441 * key.id), (byte) -12);
      if (value == null) {
         // Fallback for a missing entry; the cast expects resolveValue to return a Long for this
         // key.
         value = (Long)key.resolveValue(1735995226);
      }

      return (long)(value);
   }

   @Override
   public void putIndexed(BitField i, int time, int value) {
      // Writes are rejected here and in every other setter, so callers can only read through this
      // store.
      throw new UnsupportedOperationException();
   }

   @Override
   public void setIntAlt(CacheManager pair, int entityId) {
      throw new UnsupportedOperationException();
   }

   @Override
   public Object getRef(CacheManager key, byte suffix) {
      // Only TYPE_36 keys may be read as strings, and unlike the numeric reads there is no
      // resolveValue fallback.
      if(key.entryType != EntryType.TYPE_36) {
         throw new IllegalArgumentException("");
      } else {
         return this.values.getStringValue(((-1309409187 * client.release.id) << 16) | (-654499441 * key.id), -379356281);
      }
   }

   @Override
   public int computeBonus(BitField key, int unused) {
      // Gets the full int for the key's cacheManager through computeScore, then lets the BitField
      // pick its bits out of it; computeRank, computeWeight, computeOrder and computeLevel work
      // the same way.
      return key.getBitsAt(this.computeScore(key.cacheManager, (byte) 7), -896221456);
   }

   @Override
   public void setIntSlot(CacheManager key, int slot) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void setLong(CacheManager key, long value) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void setRefAlt(CacheManager mapId, Object zoneId) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void putIntField(BitField key, int value) {
      throw new UnsupportedOperationException();
   }

   @Override
   public int computeRank(BitField key) {
      return key.getBitsAt(this.computeScore(key.cacheManager, (byte) 100), -704700191);
   }

   @Override
   public int computeWeight(BitField key) {
      return key.getBitsAt(this.computeScore(key.cacheManager, (byte) 7), -382234281);
   }

   @Override
   public int computeOrder(BitField key) {
      return key.getBitsAt(this.computeScore(key.cacheManager, (byte) 60), 683216411);
   }

   @Override
   public void setRef(CacheManager key, Object value, int slot) {
      throw new UnsupportedOperationException();
   }

   @Override
   public int computeScore(CacheManager key, byte pad) {
      // the lookup key combines the session id with the var id
      Integer value = this.values.findIntObject(((-1309409187 * client.release.id) << 16) | (-654499441 * key.id), 574104043);
      if (value == null) {
         // The cast expects resolveValue to return an Integer for this key.
         value = (Integer)key.resolveValue(1819983039);
      }

      return (int)(value);
   }

   @Override
   public int computeWeightByType(CacheManager key) {
      Integer value = this.values.findIntObject(((-1309409187 * client.release.id) << 16) | (-654499441 * key.id), -113688469);
      if (value == null) {
         value = (Integer)key.resolveValue(1532332763);
      }

      return (int)(value);
   }

   @Override
   public long getLongSlot(CacheManager key) {
      Long value = this.values.getLongObject(((-1309409187 * client.release.id) << 16) | (-654499441 * key.id), (byte) 0);
      if (value == null) {
         value = (Long)key.resolveValue(880307148);
      }

      return (long)(value);
   }

   @Override
   public long getLongValue(CacheManager key) {
      Long value = this.values.getLongObject(((-1309409187 * client.release.id) << 16) | (-654499441 * key.id), (byte) 36);
      if (value == null) {
         value = (Long)key.resolveValue(2042277673);
      }

      return (long)(value);
   }

   @Override
   public Object getObject(CacheManager key) {
      if(key.entryType != EntryType.TYPE_36) {
         throw new IllegalArgumentException("");
      } else {
         return this.values.getStringValue(((-1309409187 * client.release.id) << 16) | (-654499441 * key.id), -379356281);
      }
   }

   @Override
   public Object getRefValue(CacheManager key) {
      if(key.entryType != EntryType.TYPE_36) {
         throw new IllegalArgumentException("");
      } else {
         return this.values.getStringValue(((-1309409187 * client.release.id) << 16) | (-654499441 * key.id), -379356281);
      }
   }

   @Override
   public void setRefValue(CacheManager key, Object value) {
      throw new UnsupportedOperationException();
   }

   @Override
   public int computeLevel(BitField key) {
      return key.getBitsAt(this.computeScore(key.cacheManager, (byte) 82), 1415527760);
   }

   @Override
   public void putLong(BitField i, int value) {
      throw new UnsupportedOperationException();
   }

   /**
    * The table is stored without a null check, so a null table fails on the first lookup.
    */
   ParamStore(NamedPriorityTable values) {
      this.values = values;
   }

   @Override
   public void putLongAlt(BitField i, int value) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void setIntValue(CacheManager key, int value) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void setLongValue(CacheManager archiveKey, long entryKey) {
      throw new UnsupportedOperationException();
   }

   @Override
   public int computeOrderByType(CacheManager key) {
      Integer value = this.values.findIntObject(((-1309409187 * client.release.id) << 16) | (-654499441 * key.id), 1964559437);
      if (value == null) {
         value = (Integer)key.resolveValue(11830094);
      }

      return (int)(value);
   }

   @Override
   public void setIntPair(CacheManager i, int subCache, int entryId) {
      throw new UnsupportedOperationException();
   }

   static final void pushSlotValue(ScriptState state, byte unused) {
      // Reads the argument just below the lowered stack size; the size stays lowered until the
      // result is pushed back.
      int index = state.intStack[-177921259 * (state.intStackSize -= 1573196861)];
      // The entry id is pushed only when listState decodes to 2 and the index is below entryCount;
      // in every other case 0 is pushed.
      if((1268953807 * client.listState) == 2 && index <(-1159569307 * client.entryCount)) {
         state.intStack[((state.intStackSize += 1573196861) * -177921259) - 1] = -734632137 * client.entries[index].id;
      } else {
         state.intStack[((state.intStackSize += 1573196861) * -177921259) - 1] = 0;
      }

   }

   static final void pushEnumEntryValue(ScriptState state, byte unused) {
      int index = state.intStack[-177921259 * (state.intStackSize -= 1573196861)];
      // The index picks an entry from the registry's enum entry list, and that entry's value goes
      // on the object stack rather than the int stack.
      state.objectStack[(717743163 * (state.objectStackSize += 489510131)) - 1] = ((EnumEntry)EnumRegistry.enums.getEntries((short) 26401).get(index)).getValue((byte) 0);
   }

   static final void pushObjectRecord(ScriptState state, byte unused) {
      state.intStackSize -= -1148573574;
      // The two ints at the lowered position are the lookup arguments for SwitchState.lookupEntry.
      TimestampedEntry record = SwitchState.lookupEntry(state.intStack[state.intStackSize * -177921259], state.intStack[1 + -177921259 * state.intStackSize], (byte) -58);
      // Both branches push the same sequence (int, string, int, four strings, int, string, int),
      // so a script reads the same layout whether or not the record exists.
      if(record != null) {
         state.intStack[((state.intStackSize += 1573196861) * -177921259) - 1] = 1084828371 * record.slot;
         // The timestamp is formatted as clock text in the language of SoftwareFontRenderer.
         state.objectStack[(717743163 * (state.objectStackSize += 489510131)) - 1] = ModelFrame.formatClockTime(5618421103920987687L * record.timestamp, -1758702167 * SoftwareFontRenderer.language.id, (byte) -1);
         state.intStack[((state.intStackSize += 1573196861) * -177921259) - 1] = -1167001511 * record.originY;
         // Null text fields are pushed as empty strings so the object stack never gets a null from
         // a found record.
         state.objectStack[(717743163 * (state.objectStackSize += 489510131)) - 1] = null != record.name?record.name:"";
         state.objectStack[(717743163 * (state.objectStackSize += 489510131)) - 1] = null != record.description?record.description:"";
         state.objectStack[(717743163 * (state.objectStackSize += 489510131)) - 1] = record.hint != null?record.hint:"";
         state.objectStack[(717743163 * (state.objectStackSize += 489510131)) - 1] = record.url != null?record.url:"";
         state.intStack[((state.intStackSize += 1573196861) * -177921259) - 1] = -625957505 * record.level;
         state.objectStack[(717743163 * (state.objectStackSize += 489510131)) - 1] = null != record.tag?record.tag:"";
         // A missing sceneFlag is pushed as -1.
         state.intStack[((state.intStackSize += 1573196861) * -177921259) - 1] = record.sceneFlag != null?record.sceneFlag.getId():-1;
      } else {
         // Defaults for a missing record: -1 and 0 for the ints, -1 for the last one, and empty
         // strings for all text.
         state.intStack[((state.intStackSize += 1573196861) * -177921259) - 1] = -1;
         state.objectStack[(717743163 * (state.objectStackSize += 489510131)) - 1] = "";
         state.intStack[((state.intStackSize += 1573196861) * -177921259) - 1] = 0;
         state.objectStack[(717743163 * (state.objectStackSize += 489510131)) - 1] = "";
         state.objectStack[(717743163 * (state.objectStackSize += 489510131)) - 1] = "";
         state.objectStack[(717743163 * (state.objectStackSize += 489510131)) - 1] = "";
         state.objectStack[(717743163 * (state.objectStackSize += 489510131)) - 1] = "";
         state.intStack[((state.intStackSize += 1573196861) * -177921259) - 1] = 0;
         state.objectStack[(717743163 * (state.objectStackSize += 489510131)) - 1] = "";
         state.intStack[((state.intStackSize += 1573196861) * -177921259) - 1] = -1;
      }

   }

   static final void pushListEntryIndex(ScriptState state, int unused) {
      int index = state.intStack[-177921259 * (state.intStackSize -= 1573196861)];
      // When a root interface id is set, it takes index 0 and every list index shifts up by one.
      if(-1 != ((989304937 * client.rootInterfaceId))) {
         if(0 == index) {
            state.intStack[((state.intStackSize += 1573196861) * -177921259) - 1] = 989304937 * client.rootInterfaceId;
            return;
         }

         // For example, with a root set, an index of 3 becomes 2, so the loop below moves forward
         // twice and stops on the third list node.
         --index;
      }

      RangeInfo node;
      // Walks forward from the first node until the index runs out; an index of 0 keeps the first
      // node.
      for(node = (RangeInfo)client.list.getFirst(-290707030); index-- > 0; node = (RangeInfo)client.list.getNext(-1558989864)) {
         ;
      }

      state.intStack[((state.intStackSize += 1573196861) * -177921259) - 1] = node.rangeStart * -47499879;
   }

   static final void interpolate(ScriptState state, int unused) {
      state.intStackSize -= -723950287;
      // The five arguments are read from consecutive slots starting at the lowered size: the two
      // values, then the range start, the range end and the position.
      int startValue = state.intStack[state.intStackSize * -177921259];
      int endValue = state.intStack[1 + -177921259 * state.intStackSize];
      int start = state.intStack[-177921259 * state.intStackSize + 2];
      int end = state.intStack[state.intStackSize * -177921259 + 3];
      int position = state.intStack[state.intStackSize * -177921259 + 4];
      // linear interpolation between the two values
      state.intStack[((state.intStackSize += 1573196861) * -177921259) - 1] = startValue + (endValue - startValue) * (position - start) / (end - start);
   }

   static void applyCpuMode(int unused) {
         // A machine with more than one processor passes 4; otherwise it passes 2. In both cases
         // the store's current valueInvalid is handed back as the first argument.
         if((-2094759901 * ClientConstants.processorCount) > 1) {
            CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.valueInvalid, 4, -1266411912);
         } else {
            CacheManager.settingsStore.applyStoreValue(CacheManager.settingsStore.valueInvalid, 2, -622170535);
         }

      }

   static VorbisFloorSetup readVarRequirement(Buffer buffer, int unused) {
      // Three unsigned bytes are read first, and the third gives the number of bytes that follow,
      // so there are 0 to 255 values.
      int first = buffer.getUByte(2059426158);
      int second = buffer.getUByte(643181855);
      int count = buffer.getUByte(488846081);
      int[] values = new int[count];

      for(int i = 0; i < count; ++i) {
         values[i] = buffer.getUByte(1414455814);
      }

      // For example, the bytes 5, 9, 2, 1, 7 give first 5, second 9 and values {1, 7}.
      return new VorbisFloorSetup(first, second, values);
   }

   static final void pushFrameIndex(ScriptState state, int unused) {
      state.intStackSize -= 424623287;
      // Three consecutive stack ints go unchanged to resolveFrameIndex, always with the flag
      // false.
      int first = state.intStack[-177921259 * state.intStackSize];
      int second = state.intStack[state.intStackSize * -177921259 + 1];
      int third = state.intStack[state.intStackSize * -177921259 + 2];
      state.intStack[((state.intStackSize += 1573196861) * -177921259) - 1] = IdHolder.resolveFrameIndex(first, second, third, false, 1124385436);
   }

   static final void setupModelInstance(ScriptState state, ActorNode model, int unused) {
      state.intStackSize -= -1872523861;
      int x = state.intStack[state.intStackSize * -177921259];
      int y = state.intStack[-177921259 * state.intStackSize + 1];
      int z = state.intStack[-177921259 * state.intStackSize + 2];
      int pitch = state.intStack[-177921259 * state.intStackSize + 3];
      int yaw = state.intStack[-177921259 * state.intStackSize + 4];
      // The flag is true only when the sixth argument is exactly 1; any other value counts as
      // false.
      boolean flag = 1 == state.intStack[state.intStackSize * -177921259 + 5];
      int value = state.intStack[-177921259 * state.intStackSize + 6];
      // The pool must be in REQUIRED_STATE before an instance is acquired; otherwise the call
      // throws before anything is taken from the pool.
      if(PoolHolder.pool.getState((short) 5374) != PoolState.REQUIRED_STATE) {
         throw new RuntimeException();
      } else {
         ScriptInstance instance = (ScriptInstance)PoolHolder.pool.acquire((byte) -73);
         Matrix4 rotation = new Matrix4();
         Matrix4 pitchRotation = new Matrix4();
         // Angles use 16384 units for a full turn, so a yaw of 4096 becomes 4096*2π/16384 = π/2
         // about the Y axis.
         rotation.setAxisAngle(0.0F, 1.0F, 0.0F, (float)(Math.PI * yaw * 2.0D / 16384.0D));
         Vector3 axis = new Vector3(1.0F, 0.0F, 0.0F);
         // The pitch axis is the X axis turned by the yaw and then negated, so pitch tilts about
         // the model's own side axis, not the world X axis.
         axis.transform(rotation);
         axis.negate();
         pitchRotation.setAxisAngle(axis, (float)(2.0D * (Math.PI * pitch) / 16384.0D));
         // The yaw rotation is multiplied by the pitch rotation, and the result is the orientation
         // passed to init.
         rotation.multiply(pitchRotation);
         PackedTile tile = client.world.getBaseTile(1705645336);
         // Shifting left by 9 turns base tile coordinates into fine units at 512 per tile.
         int baseX = -860475229 * tile.tileX << 9;
         int baseY = tile.tileY * 1516865581 << 9;
         // A null model leaves the acquired instance uninitialised, but the scene is still marked
         // dirty below.
         if(null != model) {
            instance.init(model, new Vector3(x, y, z), rotation, flag, value, client.world.getHeightMap(-633079758).collisionFlags, client.world.getTileFlags((byte) -1), baseX, baseY, 1249461226);
         }

         client.sceneDirty = true;
      }
   }
}
