/*
 * Describes a region as a circle in x and z around an origin, limited by an inclusive box on all
 * three axes, with every bound stored as an absolute coordinate computed as origin plus offset.
 * The constructor, setBounds and resetBounds fill the fields identically, and isInside and
 * isInsideSphere run the same test: box bounds first, then the squared x–z distance against the
 * squared radius.
 */
package unnamed;

public class CircularArea {
   int minX;
   int originY;
   int originZ;
   /**
    * Kept squared so membership tests need no square root; a negative radius gives the same value
    * as its absolute value.
    */
   int radiusSquared;
   int maxY;
   int maxX;
   int originX;
   int minY;
   int minZ;
   int maxZ;

   public boolean isInsideSphere(int x, int y, int z) {
      // Box bounds are inclusive, and any failed axis check returns false before the distance is
      // computed.
      if(x >= this.minX && x <= this.maxX) {
         if(y >= this.minY && y <= this.maxY) {
            if(z >= this.minZ && z <= this.maxZ) {
               // the radius check uses only the x and z distance
               int dx = x - this.originX;
               int dz = z - this.originZ;
               // The comparison is strict, so points exactly on the circle are outside: with
               // origin 0 and radius 5, x=3, z=4 gives 25 and fails, while x=3, z=3 gives 18 and
               // passes.
               return dx * dx + dz * dz < this.radiusSquared;
            } else {
               return false;
            }
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   void setBounds(int originX, int originY, int originZ, int radius, int minXOffset, int maxXOffset, int minYOffset, int maxYOffset, int minZOffset, int maxZOffset) {
      this.originX = originX;
      this.originY = originY;
      this.originZ = originZ;
      // The square stays correct only while radius*radius fits in an int, that is, for magnitudes
      // up to 46340.
      this.radiusSquared = radius * radius;
      // If a min offset exceeds its max offset, that axis range is empty and every point tests
      // outside.
      this.minX = this.originX + minXOffset;
      this.maxX = this.originX + maxXOffset;
      this.minY = this.originY + minYOffset;
      this.maxY = this.originY + maxYOffset;
      this.minZ = this.originZ + minZOffset;
      this.maxZ = this.originZ + maxZOffset;
   }

   void resetBounds(int originX, int originY, int originZ, int radius, int minXOffset, int maxXOffset, int minYOffset, int maxYOffset, int minZOffset, int maxZOffset) {
      this.originX = originX;
      this.originY = originY;
      this.originZ = originZ;
      this.radiusSquared = radius * radius;
      this.minX = this.originX + minXOffset;
      this.maxX = this.originX + maxXOffset;
      this.minY = this.originY + minYOffset;
      this.maxY = this.originY + maxYOffset;
      this.minZ = this.originZ + minZOffset;
      this.maxZ = this.originZ + maxZOffset;
   }

   CircularArea(int originX, int originY, int originZ, int radius, int minXOffset, int maxXOffset, int minYOffset, int maxYOffset, int minZOffset, int maxZOffset) {
      this.originX = originX;
      this.originY = originY;
      this.originZ = originZ;
      this.radiusSquared = radius * radius;
      this.minX = this.originX + minXOffset;
      this.maxX = this.originX + maxXOffset;
      this.minY = this.originY + minYOffset;
      this.maxY = this.originY + maxYOffset;
      this.minZ = this.originZ + minZOffset;
      this.maxZ = this.originZ + maxZOffset;
   }

   /**
    * Gives the same result as isInsideSphere for every input.
    */
   public boolean isInside(int x, int y, int z) {
      if(x >= this.minX && x <= this.maxX) {
         if(y >= this.minY && y <= this.maxY) {
            if(z >= this.minZ && z <= this.maxZ) {
               // Distances are taken from the origin, not from the box centre, so asymmetric
               // offsets shift the box but not the circle.
               int dx = x - this.originX;
               int dz = z - this.originZ;
               return dx * dx + dz * dz < this.radiusSquared;
            } else {
               return false;
            }
         } else {
            return false;
         }
      } else {
         return false;
      }
   }
}
