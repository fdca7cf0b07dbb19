/*
 * A tile position made of plane, x and y that packs into one int: plane << 28 | x << 14 | y.
 * Unpacking keeps 2 bits of plane and 14 bits each of x and y, so values round-trip only for plane
 * below 4 and x, y below 16384. For example, plane 1 with x 3200 and y 3200 packs to 320867456 and
 * unpacks back to 1, 3200, 3200. Equality compares the three fields and hashCode is the packed
 * int, which keeps the two consistent for in-range tiles.
 */
package com.allabex;

import java.util.Map;

public class PackedTile {
   public int tileY;
   public int tileX;
   public int plane;
   public static Map cache;

   public int pack() {
      return 1603069407 * this.plane << 28 | (-860475229 * this.tileX << 14 | 1516865581 * this.tileY);
   }

   public PackedTile(int plane, int x, int y) {
      this.plane = -38726113 * plane;
      this.tileX = -1885469941 * x;
      this.tileY = -1953888347 * y;
   }

   /**
    * -1 is not unpacked; it yields the same state as the no-argument constructor, with x and y
    * left at 0.
    */
   public PackedTile(int packed) {
      if(-1 == packed) {
         this.plane = 38726113;
      } else {
         this.plane = -38726113 * (packed >> 28 & 3);
         this.tileX = (packed >> 14 & 16383) * -1885469941;
         this.tileY = -1953888347 * (packed & 16383);
      }

   }

   /**
    * The point's x and z, as read, are shifted right by 9, so each tile spans 512 units; 1600
    * becomes tile 3. Note that z goes into tileY. setFromPointA and setFromPointB do the same
    * thing.
    */
   public void setFromPoint(WorldCoord point, int unused) {
      this.plane = -133904873 * point.level;
      this.tileX = -1885469941 * (point.x * 918970779 >> 9);
      this.tileY = (point.z * -1094580853 >> 9) * -1953888347;
   }

   /**
    * The argument is ignored, so this matches pack. packA through packD and hashCode all route
    * here.
    */
   public int packWithSalt(int unused) {
      return 1603069407 * this.plane << 28 | (-860475229 * this.tileX << 14 | 1516865581 * this.tileY);
   }

   @Override
   public boolean equals(Object other) {
      // Returns true for the same reference, and false for null or any non-PackedTile; otherwise
      // it compares fields through equalsTile. equalsPublic, equalsAlt, equalsCopy and
      // equalsPublicAlt repeat this logic.
      if(other == this) {
         return true;
      } else {
         return !(other instanceof PackedTile)?false:this.equalsTile((PackedTile)other, -2121237177);
      }
   }

   /**
    * Compares plane, then x, then y against the unpacked fields, stopping at the first mismatch.
    * matchesCoords and matchesCoordsAlt are identical.
    */
   boolean matchesPacked(int plane, int x, int y, int unused) {
      if(plane != this.plane * 1603069407) {
         return false;
      } else if(x != this.tileX * -860475229) {
         return false;
      } else {
         return y == 1516865581 * this.tileY;
      }
   }

   public String toCommaString() {
      return this.formatWithSep(",", -1987598938);
   }

   boolean matchesTile(PackedTile other) {
      return this.matchesPacked(other.plane * 1603069407, -860475229 * other.tileX, other.tileY * 1516865581, -1977335968);
   }

   @Override
   public String toString() {
      return this.formatWithSep(",", -2130759820);
   }

   boolean matchesCoords(int plane, int x, int y) {
      if(plane != this.plane * 1603069407) {
         return false;
      } else if(x != this.tileX * -860475229) {
         return false;
      } else {
         return y == 1516865581 * this.tileY;
      }
   }

   public boolean equalsPublic(Object other) {
      if(other == this) {
         return true;
      } else {
         return !(other instanceof PackedTile)?false:this.equalsTile((PackedTile)other, -2121237177);
      }
   }

   public boolean equalsAlt(Object other) {
      if(other == this) {
         return true;
      } else {
         return !(other instanceof PackedTile)?false:this.equalsTile((PackedTile)other, -2121237177);
      }
   }

   boolean matchesTileAlt(PackedTile other) {
      return this.matchesPacked(other.plane * 1603069407, -860475229 * other.tileX, other.tileY * 1516865581, -1977335968);
   }

   public boolean equalsCopy(Object other) {
      if(other == this) {
         return true;
      } else {
         return !(other instanceof PackedTile)?false:this.equalsTile((PackedTile)other, -2121237177);
      }
   }

   public int packA() {
      return this.packWithSalt(718844747);
   }

   public int packB() {
      return this.packWithSalt(-1255913117);
   }

   public int packC() {
      return this.packWithSalt(-945051356);
   }

   /**
    * x and y stay 0; this is the same state that packed -1 produces.
    */
   public PackedTile() {
      this.plane = 38726113;
   }

   public String toCommaStringAlt() {
      return this.formatWithSep(",", -1756684467);
   }

   String formatWith(String separator) {
      return this.plane * 1603069407 + separator + (-860475229 * this.tileX >> 6) + separator + (this.tileY * 1516865581 >> 6) + separator + (-860475229 * this.tileX & 63) + separator + (this.tileY * 1516865581 & 63);
   }

   public int packD() {
      return this.packWithSalt(406381739);
   }

   public void setFromPointA(WorldCoord point) {
      this.plane = -133904873 * point.level;
      this.tileX = -1885469941 * (point.x * 918970779 >> 9);
      this.tileY = (point.z * -1094580853 >> 9) * -1953888347;
   }

   public void setFromPointB(WorldCoord point) {
      this.plane = -133904873 * point.level;
      this.tileX = -1885469941 * (point.x * 918970779 >> 9);
      this.tileY = (point.z * -1094580853 >> 9) * -1953888347;
   }

   /**
    * Splits x and y into 64-tile blocks and the offset within each block. For plane 1, x 3200 and
    * y 3210 the result is "1,50,50,0,10". The three formatWith variants build the same string.
    */
   String formatWithSep(String separator, int unused) {
      return this.plane * 1603069407 + separator + (-860475229 * this.tileX >> 6) + separator + (this.tileY * 1516865581 >> 6) + separator + (-860475229 * this.tileX & 63) + separator + (this.tileY * 1516865581 & 63);
   }

   @Override
   public int hashCode() {
      return this.packWithSalt(-2080495275);
   }

   boolean equalsTile(PackedTile other, int unused) {
      return this.matchesPacked(other.plane * 1603069407, -860475229 * other.tileX, other.tileY * 1516865581, -1977335968);
   }

   boolean matchesCoordsAlt(int plane, int x, int y) {
      if(plane != this.plane * 1603069407) {
         return false;
      } else if(x != this.tileX * -860475229) {
         return false;
      } else {
         return y == 1516865581 * this.tileY;
      }
   }

   public boolean equalsPublicAlt(Object other) {
      if(other == this) {
         return true;
      } else {
         return !(other instanceof PackedTile)?false:this.equalsTile((PackedTile)other, -2121237177);
      }
   }

   String formatWithB(String separator) {
      return this.plane * 1603069407 + separator + (-860475229 * this.tileX >> 6) + separator + (this.tileY * 1516865581 >> 6) + separator + (-860475229 * this.tileX & 63) + separator + (this.tileY * 1516865581 & 63);
   }

   public String toCommaStringB() {
      return this.formatWithSep(",", -1626987631);
   }

   String formatWithC(String separator) {
      return this.plane * 1603069407 + separator + (-860475229 * this.tileX >> 6) + separator + (this.tileY * 1516865581 >> 6) + separator + (-860475229 * this.tileX & 63) + separator + (this.tileY * 1516865581 & 63);
   }

   static final void scriptPushWidgetId(ScriptState state, byte unused) {
      if(SliderElement.currentMode == null) {
         // -1 stands for no current mode; otherwise the mode's value is pushed.
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
      } else {
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = SliderElement.currentMode.value * -1346872825;
      }

   }

   public static int readServerCount(int unused) {
      // Reads the value while holding the lock's monitor, so concurrent callers are served one at
      // a time.
      synchronized(ModelLoaderB.lock) {
         return ModelLoaderB.lock.getNextValue(1471521626);
      }
   }

   public static Mode findWidgetInfo(int value, int unused) {
      // A linear search over a freshly built array. The first mode with a matching value wins, and
      // null is returned when none matches.
      Mode[] modes = ScriptStackOps.getModeValues(-993949245);

      for(int index = 0; index < modes.length; ++index) {
         Mode mode = modes[index];
         if(mode.value * -1346872825 == value) {
            return mode;
         }
      }

      return null;
   }

   public static SpanMode[] scriptSideValues(int unused) {
      // Returns a new array on each call, in the listed order.
      return new SpanMode[]{SpanMode.SPAN_3732, SpanMode.SPAN_3731, SpanMode.SPAN_3733};
   }
}
