/*
 * Static helpers used by other code: counting and fetching files through an ArchiveLayout that
 * either spreads a flat index over several groups or reads from one base group; clamping a pair of
 * floats to the interval between the roots of a quadratic; and finding the actor on a scene tile
 * whose footprint reaches farthest past that tile. The class cannot be instantiated because its
 * constructor always throws.
 */
package unnamed;

public class MapUtil {
   /**
    * A null params gives 0. With more than one layer, every group except the last is counted as
    * holding countLayers files, and the real count of the last group is added. For example, with 3
    * groups, 4 layers and 2 files in the last group, the result is 2 * 4 + 2 = 10. With a single
    * layer, only the file count of the base group is returned.
    */
   static int countFiles(SpawnParams params, ArchiveLayout layout) {
      if(null != params) {
         if(layout.countLayers(-1696431397) > 1) {
            int lastGroup = params.getGroupCount(1480660901) - 1;
            return lastGroup * layout.countLayers(-2100744239) + params.getFileCount(lastGroup, 1879782802);
         } else {
            return params.getFileCount(layout.baseIndex * -660172185, 1176612502);
         }
      } else {
         return 0;
      }
   }

   MapUtil() throws Throwable {
      try {
         // The Error is not a RuntimeException, so it passes the catch unwrapped.
         throw new Error();
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abh.<init>(" + ')');
      }
   }

   static int countFilesAlt(SpawnParams params, ArchiveLayout layout) {
      if(null != params) {
         if(layout.countLayers(-631141706) > 1) {
            int lastGroup = params.getGroupCount(1480660901) - 1;
            return lastGroup * layout.countLayers(-250723543) + params.getFileCount(lastGroup, 1034542803);
         } else {
            return params.getFileCount(layout.baseIndex * -660172185, -705724372);
         }
      } else {
         return 0;
      }
   }

   /**
    * With several layers the layout turns the flat index into a slot and an offset within it;
    * otherwise the index is used directly as a file number in the base group.
    */
   static byte[] getFileBytes(SpawnParams params, ArchiveLayout layout, int index) {
      return layout.countLayers(-1917335900) > 1?params.getFile(layout.getSlot(index, 1351087315), layout.getOffsetBy(index, (byte)35), -1459013545):params.getFile(-660172185 * layout.baseIndex, index, -1790309408);
   }

   static byte[] getFileBytesAlt(SpawnParams params, ArchiveLayout layout, int index) {
      return layout.countLayers(-1486682910) > 1?params.getFile(layout.getSlot(index, 1927129043), layout.getOffsetBy(index, (byte)24), -2129218614):params.getFile(-660172185 * layout.baseIndex, index, -2012338333);
   }

   static Float[] clampRootPair(Float first, Float second, int garbage) {
      try {
         // The quadratic x² + (first − 2)x + (first − 1)² has discriminant first(4 − 3·first),
         // which is non-negative only for first between 0 and 4/3. When first is 4/3 or more,
         // within EPSILON, the pair is replaced by fixed values just below 4/3 and 1/3.
         if(first.floatValue() + CurveMath.EPSILON < 1.3333334F) {
            float linear = first.floatValue() - 2.0F;
            float constant = first.floatValue() - 1.0F;
            float root = (float)Math.sqrt((double)(linear * linear - 4.0F * constant * constant));
            // For example, first = 1 gives linear −1, constant 0 and root 1, so upper = 1 and
            // lower = 0, and second is kept between EPSILON and 1 − EPSILON. A negative first
            // makes the root NaN, both comparisons fail and second is left unchanged.
            float upper = (-linear + root) * 0.5F;
            if(second.floatValue() + CurveMath.EPSILON > upper) {
               second = Float.valueOf(upper - CurveMath.EPSILON);
            } else {
               float lower = (-linear - root) * 0.5F;
               if(second.floatValue() < CurveMath.EPSILON + lower) {
                  second = Float.valueOf(lower + CurveMath.EPSILON);
               }
            }
         } else {
            first = Float.valueOf(1.3333334F - CurveMath.EPSILON);
            second = Float.valueOf(0.33333334F - CurveMath.EPSILON);
         }
         return new Float[] {first, second};
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abh.x(" + ')');
      }
   }

   static Actor findLargestActorAt(int plane, int tileX, int tileY, int garbage) {
      try {
         // Throws ArrayIndexOutOfBoundsException for a plane or coordinate outside the scene
         // arrays, which is then wrapped.
         TileRegion tile = client.GameState.getScene(-1960809138).tiles[plane][tileX][tileY];
         if(null == tile) {
            return null;
         } else {
            Actor best = null;
            int bestArea = -1;

            for(PooledNode2 node = tile.head; null != node; node = node.nextFree) {
               SceneEntity entity = node.payload;
               if(entity instanceof Actor) {
                  Actor actor = (Actor)entity;
                  // The half extent grows by 256 units per level above 1, and shifting right by 9
                  // turns units into tile indexes, 512 units per tile. For example, level 1 at
                  // posX 1280 gives half extent 252, minX (1280 − 252) >> 9 = 2 and maxX 1532 >> 9
                  // = 2.
                  int halfSize = (actor.getLevel((byte)87) - 1) * 256 + 252;
                  BoundingBox box = actor.getBounds().box;
                  int minX = (int)box.posX - halfSize >> 9;
                  int minY = (int)box.posY - halfSize >> 9;
                  int maxX = halfSize + (int)box.posX >> 9;
                  int maxY = halfSize + (int)box.posY >> 9;
                  if(minX <= tileX && minY <= tileY && maxX >= tileX && maxY >= tileY) {
                     // The area counts only the tiles from the queried tile to the far corner of
                     // the footprint, so an actor that extends farther right or down wins. Ties
                     // keep the actor found first, because the test is strictly greater.
                     int area = (maxX - tileX + 1) * (maxY - tileY + 1);
                     if(area > bestArea) {
                        best = actor;
                        bestArea = area;
                     }
                  }
               }
            }

            return best;
         }
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abh.iy(" + ')');
      }
   }
}
