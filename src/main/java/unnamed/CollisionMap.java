/*
 * Holds one byte of flag bits per tile for each plane, indexed flags[plane][x][z], and answers
 * tile queries and plane-resolution questions from those bits. The bounds-checked queries test bit
 * 2 on plane 1 or plane 3 and return false for out-of-range x or z instead of throwing. The
 * plane-resolution and step checks index without bounds checks, so callers must pass in-range
 * planes and coordinates. The clear methods zero every byte.
 */
package unnamed;

public class CollisionMap {
   public static final int FLAG_BLOCKED_ALT = 8;
   static final int FLAG_WALL_TWO = 2;
   static final int FLAG_WALL_ONE = 2;
   static final int FLAG_BRIDGE = 16;
   public static final int FLAG_DECOR = 4;
   public static final int FLAG_SOLID = 2;
   public byte[][][] flags;

   public boolean hasFloorBlock(int x, int z) {
      // The bounds test reads plane 1's lengths, so a map with fewer than two planes throws
      // ArrayIndexOutOfBoundsException instead of returning false.
      return x >= 0 && z >= 0 && x < this.flags[1].length && z < this.flags[1][x].length?0 != (this.flags[1][x][z] & 2):false;
   }

   public void clearFlags(int unused) {
      try {
         // Loop limits come from flags[0] and flags[0][0], which is valid because the constructor
         // allocates every plane with the same width and length.
         for(int plane = 0; plane < this.flags.length; ++plane) {
            for(int x = 0; x < this.flags[0].length; ++x) {
               for(int z = 0; z < this.flags[0][0].length; ++z) {
                  this.flags[plane][x][z] = 0;
               }
            }
         }

      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("pk.x(").append(')').toString());
      }
   }

   public boolean isBridgeAt(int x, int z, int unused) {
      try {
         // Reads plane 3, so the map needs at least four planes; bit 2 of that byte is the one
         // tested.
         if(x >= 0 && z >= 0 && x < this.flags[3].length && z < this.flags[3][x].length) {
            byte tileFlags = this.flags[3][x][z];
            return 0 != (tileFlags & 2);
         } else {
            return false;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("pk.i(").append(')').toString());
      }
   }

   public boolean isBlockedAt(int x, int z, int unused) {
      try {
         return x >= 0 && z >= 0 && x < this.flags[1].length && z < this.flags[1][x].length?0 != (this.flags[1][x][z] & 2):false;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("pk.u(").append(')').toString());
      }
   }

   /**
    * Decides whether a tile entered from startPlane counts as being on targetPlane. Bit 2 on plane
    * 0 allows it outright, and bit 16 on startPlane forbids it. Otherwise the plane from
    * resolvePlaneWithFlags must equal targetPlane. The flags argument is not read. For example,
    * startPlane 2 with bit 2 set on plane 1 and no bit 8 resolves to 1, so only targetPlane 1
    * passes.
    */
   public boolean canMoveFromTo(int targetPlane, int startPlane, int x, int z, int flags) {
      try {
         int resolvedPlane;
         // Checked first, so plane-0 bit 2 overrides a bit-16 block on startPlane.
         if(0 != (this.flags[0][x][z] & 2)) {
            return true;
         }

         if(0 != (this.flags[startPlane][x][z] & 16)) {
            return false;
         }

         resolvedPlane = this.resolvePlaneWithFlags(startPlane, x, z, (byte)-33);
         return resolvedPlane == targetPlane;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("pk.h(").append(')').toString());
      }
   }

   /**
    * Bit 8 on the tile sends it straight to plane 0. Otherwise a plane above 0 drops by exactly
    * one when plane 1 has bit 2 at that tile. For example, plane 3 with plane-1 bit 2 gives 2, and
    * plane 0 stays 0 whatever plane 1 holds.
    */
   int resolvePlaneWithFlags(int plane, int x, int z, byte unused) {
      try {
         if(0 != (this.flags[plane][x][z] & 8)) {
            return 0;
         } else {
            if(plane > 0) {
               if(0 != (this.flags[1][x][z] & 2)) {
                  --plane;
               }
            }
            return plane;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("pk.e(").append(')').toString());
      }
   }

   public void clearFlagsAll() {
      for(int plane = 0; plane < this.flags.length; ++plane) {
         for(int x = 0; x < this.flags[0].length; ++x) {
            for(int z = 0; z < this.flags[0][0].length; ++z) {
               this.flags[plane][x][z] = 0;
            }
         }
      }

   }

   public void resetFlags() {
      for(int plane = 0; plane < this.flags.length; ++plane) {
         for(int x = 0; x < this.flags[0].length; ++x) {
            for(int z = 0; z < this.flags[0][0].length; ++z) {
               this.flags[plane][x][z] = 0;
            }
         }
      }

   }

   /**
    * Same plane-1 bit-2 test as hasFloorBlock, isBlockedAt, isSolidTile and isOpenTile.
    */
   public boolean hasWallBlock(int x, int z) {
      return x >= 0 && z >= 0 && x < this.flags[1].length && z < this.flags[1][x].length?0 != (this.flags[1][x][z] & 2):false;
   }

   public boolean isBridgeTile(int x, int z) {
      // Counterpart of isBridgeAt without exception wrapping.
      return x >= 0 && z >= 0 && x < this.flags[3].length && z < this.flags[3][x].length?0 != (this.flags[3][x][z] & 2):false;
   }

   /**
    * Same rules as resolvePlaneWithFlags without exception wrapping.
    */
   int resolvePlane(int plane, int x, int z) {
      if(0 != (this.flags[plane][x][z] & 8)) {
         return 0;
      } else {
         if(plane > 0) {
            if(0 != (this.flags[1][x][z] & 2)) {
               --plane;
            }
         }
         return plane;
      }
   }

   public boolean isSolidTile(int x, int z) {
      return x >= 0 && z >= 0 && x < this.flags[1].length && z < this.flags[1][x].length?0 != (this.flags[1][x][z] & 2):false;
   }

   public boolean isOpenTile(int x, int z) {
      return x >= 0 && z >= 0 && x < this.flags[1].length && z < this.flags[1][x].length?0 != (this.flags[1][x][z] & 2):false;
   }

   public boolean canStepAlt(int targetPlane, int startPlane, int x, int z) {
      // identical to canMoveFromTo with unused flags param
      if(0 != (this.flags[0][x][z] & 2)) {
         return true;
      } else if(0 != (this.flags[startPlane][x][z] & 16)) {
         return false;
      } else {
         int resolvedPlane = this.resolvePlaneWithFlags(startPlane, x, z, (byte)-103);
         return resolvedPlane == targetPlane;
      }
   }

   // identical to resolvePlane
   int resolvePlaneNoFlag(int plane, int x, int z) {
      if(0 != (this.flags[plane][x][z] & 8)) {
         return 0;
      } else {
         if(plane > 0) {
            if(0 != (this.flags[1][x][z] & 2)) {
               --plane;
            }
         }
         return plane;
      }
   }

   /**
    * Allocates a zeroed rectangular grid; a negative dimension throws NegativeArraySizeException,
    * which is rewrapped.
    */
   public CollisionMap(int planes, int width, int length) {
      try {
         this.flags = new byte[planes][width][length];
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("pk.<init>(").append(')').toString());
      }
   }

   /**
    * Same rules as resolvePlaneWithFlags.
    */
   int resolvePlaneBase(int plane, int x, int z) {
      if(0 != (this.flags[plane][x][z] & 8)) {
         return 0;
      } else {
         if(plane > 0) {
            if(0 != (this.flags[1][x][z] & 2)) {
               --plane;
            }
         }
         return plane;
      }
   }

   public boolean canStepBase(int targetPlane, int startPlane, int x, int z) {
      // equivalent to canMoveFromTo
      if(0 != (this.flags[0][x][z] & 2)) {
         return true;
      } else if(0 != (this.flags[startPlane][x][z] & 16)) {
         return false;
      } else {
         int resolvedPlane = this.resolvePlaneWithFlags(startPlane, x, z, (byte)-43);
         return resolvedPlane == targetPlane;
      }
   }
}
