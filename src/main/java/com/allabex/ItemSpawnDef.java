/*
 * Holds one spawn record read from a Buffer: an id, a WidgetLoader category and SpanMode chosen by
 * index, two sizes, an origin, three offsets and a flag. The three static readers decode the same
 * layout in the same order and pass the values to the constructor, which stores each number
 * multiplied by its own constant. As a SlotProvider it answers KIND_A to each category query. Two
 * static script handlers also live here: one loads string arguments onto a component, and the
 * other pushes whether a cached table contains a value.
 */
package com.allabex;

public class ItemSpawnDef implements SlotProvider {
   public int offsetZ;
   public SpanMode spanMode;
   public int sizeX;
   public WidgetLoader category;
   public int offsetX;
   public int offsetY;
   public int sizeY;
   public int originX;
   public int originY;
   public int id;
   public boolean flag;

   /**
    * Stores category, spanMode and flag unchanged, and every int field multiplied by a fixed
    * constant. The public int fields therefore do not hold the argument values directly.
    */
   ItemSpawnDef(int id, WidgetLoader category, SpanMode spanMode, int sizeX, int sizeY, int originX, int originY, int offsetX, int offsetY, int offsetZ, boolean flag) {
      this.id = id * -525513331;
      this.category = category;
      this.spanMode = spanMode;
      this.sizeX = sizeX * 1974757545;
      this.sizeY = sizeY * -1266461319;
      this.originX = originX * -1317575121;
      this.originY = originY * -1399553363;
      this.offsetX = 1814707013 * offsetX;
      this.offsetY = offsetY * -2027055983;
      this.offsetZ = offsetZ * 1740278591;
      this.flag = flag;
   }

   /**
    * All three category queries return KIND_A whatever guard is passed.
    */
   @Override
   public ActionKind getSecondaryCategory(byte guard) {
      return ActionKind.KIND_A;
   }

   /**
    * Reads the fields in this fixed order: unsigned byte id; unsigned bytes indexing the
    * WidgetLoader and SpanMode arrays; two signed shorts for the sizes; two getShortLEF values for
    * the origin; three getIntReversed values for the offsets; and a final byte for the flag. An
    * index byte at or past the end of its array throws ArrayIndexOutOfBoundsException.
    */
   public static ItemSpawnDef readSpawnFirst(Buffer buffer) {
      int id = buffer.getUByte(1492311286);
      WidgetLoader category = Pinger.getAllTypes(1452602500)[buffer.getUByte(1043476764)];
      SpanMode spanMode = PackedTile.scriptSideValues(1573196861)[buffer.getUByte(995431355)];
      int sizeX = buffer.getSignedShort(968278972);
      int sizeY = buffer.getSignedShort(2026742349);
      int originX = buffer.getShortLEF((byte)0);
      int originY = buffer.getShortLEF((byte)0);
      int offsetX = buffer.getIntReversed((byte)-95);
      int offsetY = buffer.getIntReversed((byte)4);
      int offsetZ = buffer.getIntReversed((byte)43);
      // Only a byte of exactly 1 sets the flag; 0, 2 or any other value leaves it false.
      boolean flag = buffer.getUByte(890631256) == 1;
      return new ItemSpawnDef(id, category, spanMode, sizeX, sizeY, originX, originY, offsetX, offsetY, offsetZ, flag);
   }

   @Override
   public ActionKind getDefaultCategory() {
      return ActionKind.KIND_A;
   }

   /**
    * Same layout and order as readSpawnFirst, so a change to the record format has to be made in
    * all three readers.
    */
   public static ItemSpawnDef readSpawnSecond(Buffer buffer) {
      int id = buffer.getUByte(1033807975);
      WidgetLoader category = Pinger.getAllTypes(1452602500)[buffer.getUByte(904009588)];
      SpanMode spanMode = PackedTile.scriptSideValues(1573196861)[buffer.getUByte(1906306672)];
      int sizeX = buffer.getSignedShort(-376587732);
      int sizeY = buffer.getSignedShort(-316497633);
      int originX = buffer.getShortLEF((byte)0);
      int originY = buffer.getShortLEF((byte)0);
      int offsetX = buffer.getIntReversed((byte)-2);
      int offsetY = buffer.getIntReversed((byte)-116);
      int offsetZ = buffer.getIntReversed((byte)47);
      boolean flag = buffer.getUByte(1744799633) == 1;
      return new ItemSpawnDef(id, category, spanMode, sizeX, sizeY, originX, originY, offsetX, offsetY, offsetZ, flag);
   }

   @Override
   public ActionKind getPrimaryCategory() {
      return ActionKind.KIND_A;
   }

   /**
    * Field for field identical to the other two readers.
    */
   public static ItemSpawnDef readSpawnThird(Buffer buffer) {
      int id = buffer.getUByte(1856411751);
      WidgetLoader category = Pinger.getAllTypes(1452602500)[buffer.getUByte(1552083343)];
      SpanMode spanMode = PackedTile.scriptSideValues(1573196861)[buffer.getUByte(1775363863)];
      int sizeX = buffer.getSignedShort(1520420160);
      int sizeY = buffer.getSignedShort(1789902784);
      int originX = buffer.getShortLEF((byte)0);
      int originY = buffer.getShortLEF((byte)0);
      int offsetX = buffer.getIntReversed((byte)64);
      int offsetY = buffer.getIntReversed((byte)-56);
      int offsetZ = buffer.getIntReversed((byte)-35);
      boolean flag = buffer.getUByte(2005502869) == 1;
      return new ItemSpawnDef(id, category, spanMode, sizeX, sizeY, originX, originY, offsetX, offsetY, offsetZ, flag);
   }

   /**
    * Takes a string from the object stack and asks popStringArgs for argument types. When types
    * come back, the last character is dropped before buildScriptArgs sees the text. When the
    * result is null, the whole string is used and intArgs becomes null.
    */
   static final void runStringLookup(ComponentNode component, ParamSet params, ScriptState state, int guard) {
      String text = (String)state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
      int[] argTypes = ScriptOpcodes3.popStringArgs(text, state, 1072447288);
      if (null != argTypes) {
         // Requires a non-empty text whenever argTypes is non-null, since substring(0, -1) throws
         // StringIndexOutOfBoundsException.
         text = text.substring(0, text.length() - 1);
      }

      component.args = TileDrawer.buildScriptArgs(text, state, 1325375687);
      component.intArgs = argTypes;
      // Set last, after args and intArgs are both in place.
      component.loadedFlag = true;
   }

   /**
    * Reads three consecutive int stack slots as key type, entry id and value. It then writes 1 or
    * 0 back onto the stack, depending on whether the cached table with that id holds the value.
    */
   static final void runTypeCheck(ScriptState state, int guard) {
      state.intStackSize -= 424623287;
      int keyType = state.intStack[-177921259 * state.intStackSize];
      int entryId = state.intStack[-177921259 * state.intStackSize + 1];
      int value = state.intStack[2 + state.intStackSize * -177921259];
      // An entry id of -1 is rejected before any cache lookup.
      if (entryId == -1) {
         throw new RuntimeException();
      } else {
         IndexedTable entry = (IndexedTable)LinkedCacheHolder.cache.getEntry(entryId, (byte) 60);
         // The table's primary definition must match the requested key type; a mismatch throws
         // rather than answering 0.
         if (entry.primaryDef.getId() != keyType) {
            throw new RuntimeException();
         } else {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = entry.containsValue(Integer.valueOf(value), (byte) -114) ? 1 : 0;
         }
      }
   }

   /**
    * Applies a gamma curve in place to packed ARGB pixels through a 256-entry table. The table
    * maps each 8-bit channel value v to pow(v/255, gamma)*255, truncated and capped at 255. For
    * gamma 2.0, channel 128 becomes (128/255)^2*255 = 64.25, which is stored as 64.
    */
   static void applyGamma(int[] pixels, double gamma) {
      // rebuild the lookup table only when the gamma changes
      if (gamma != TextureDecoder.currentGamma) {
         // Because the cache test uses !=, a NaN gamma never equals the cached value and rebuilds
         // the table on every call.
         for (int i = 0; i < 256; i++) {
            int value = (int)(Math.pow(i / 255.0, gamma) * 255.0);
            TextureDecoder.gammaTable[i] = value > 255 ? 255 : value;
         }

         // Recorded only after all 256 entries are written, so the cached gamma describes a
         // completed table.
         TextureDecoder.currentGamma = gamma;
      }

      for (int i = 0; i < pixels.length; i++) {
         int red = TextureDecoder.gammaTable[pixels[i] >> 16 & 255];
         int green = TextureDecoder.gammaTable[pixels[i] >> 8 & 255];
         int blue = TextureDecoder.gammaTable[pixels[i] >> 0 & 255];
         // Masking with -16777216 keeps the alpha byte unchanged; only red, green and blue go
         // through the table, each shifted back into its own byte.
         pixels[i] = pixels[i] & -16777216 | 0xFF0000 & red << 16 | green << 8 | blue << 0;
      }
   }
}
