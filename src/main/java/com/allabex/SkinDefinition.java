package com.allabex;

/**
 * Parsed skinning data: per-group type, flag, texture and index list, followed by bones and label
 * ids. Bone parents are resolved only after every bone exists.
 */
public class SkinDefinition extends ManagedNode {
   int[][] faceIndices;
   public static final int PART_TEN = 10;
   public static final int PART_FIVE = 5;
   public static final int PART_TWO = 2;
   public static final int PART_THREE = 3;
   static final boolean ENABLE_CHECK = false;
   static final int PART_SIX = 6;
   public static final int PART_SEVEN = 7;
   public static final int PART_EIGHT = 8;
   public static final int PART_NINE = 9;
   public static final int PART_ONE = 1;
   int[] labelIds;
   int groupCount;
   int[] faceTypes;
   int version;
   boolean[] faceFlags;
   int[] faceTextures;
   public static final int PART_ZERO = 0;
   BackgroundCache[] boneNodes;

   void linkBones(int guard) {
      try {
         BackgroundCache[] nodes = this.boneNodes;

         for(int index = 0; index < nodes.length; ++index) {
            BackgroundCache node = nodes[index];
            // A negative value marks a node with no parent, whose parent is left unchanged. A
            // value beyond the array length throws.
            if (1690102269 * node.count >= 0) {
               node.parent = this.boneNodes[1690102269 * node.count];
            }
         }

      } catch (RuntimeException exception) {
         throw TypeCode.wrapRuntimeException(exception, "ajz.x(" + ')');
      }
   }

   SkinDefinition(int version, byte[] data) {
      try {
         this.version = version * -83743285;
         Buffer reader = new Buffer(data);
         this.groupCount = reader.getShortLEF((byte)0) * 161387963;
         this.faceTypes = new int[this.groupCount * 2013652851];
         this.faceIndices = new int[2013652851 * this.groupCount][];
         this.faceFlags = new boolean[2013652851 * this.groupCount];
         // The four per-group arrays share one length. The loops below fill them field by field
         // across all groups rather than group by group, and that read order must match the data.
         this.faceTextures = new int[2013652851 * this.groupCount];

         int index;
         int inner;
         for(index = 0; index < this.groupCount * 2013652851; ++index) {
            this.faceTypes[index] = reader.getUByte(1595714772);
            if (6 == this.faceTypes[index]) {
               // Type 6 is stored as type 2, so no caller ever sees a 6.
               this.faceTypes[index] = 2;
            }
         }

         for(index = 0; index < this.groupCount * 2013652851; ++index) {
            // Only a byte of exactly 1 counts as true. Any other value is false.
            this.faceFlags[index] = reader.getUByte(1223150149) == 1;
         }

         for(index = 0; index < 2013652851 * this.groupCount; ++index) {
            this.faceTextures[index] = reader.getShortLEF((byte)0);
         }

         // All group lengths are read before any group contents, so both passes must stay in this
         // order.
         for(index = 0; index < this.groupCount * 2013652851; ++index) {
            this.faceIndices[index] = new int[reader.getSmartOffset((short)595)];
         }

         for(index = 0; index < 2013652851 * this.groupCount; ++index) {
            for(inner = 0; inner < this.faceIndices[index].length; ++inner) {
               this.faceIndices[index][inner] = reader.getSmartOffset((short)595);
            }
         }

         int boneCount = reader.getShortLEF((byte)0);
         this.boneNodes = new BackgroundCache[boneCount];
         int boneFormat = reader.getUByte(2088911301);

         for(index = 0; index < boneCount; ++index) {
            this.boneNodes[index] = new BackgroundCache(boneFormat, reader, false);
         }

         // A negative signed count throws NegativeArraySizeException, which is wrapped below.
         this.labelIds = new int[reader.getSignedShort(-589441475)];

         for(index = 0; index < this.labelIds.length; ++index) {
            this.labelIds[index] = reader.getSignedShort(1715203050);
         }

         // Runs after all bones are built, so a node can name a parent that appears later in the
         // array.
         this.linkBones(2096667194);
      } catch (RuntimeException exception) {
         throw TypeCode.wrapRuntimeException(exception, "ajz.<init>(" + ')');
      }
   }

   /**
    * Repeats the constructor's linking. It only assigns parents, so running it again gives the
    * same links.
    */
   void relinkBones() {
      BackgroundCache[] nodes = this.boneNodes;

      for(int index = 0; index < nodes.length; ++index) {
         BackgroundCache node = nodes[index];
         if (1690102269 * node.count >= 0) {
            node.parent = this.boneNodes[1690102269 * node.count];
         }
      }

   }

   void resolveBones() {
      BackgroundCache[] nodes = this.boneNodes;

      for(int index = 0; index < nodes.length; ++index) {
         BackgroundCache node = nodes[index];
         if (1690102269 * node.count >= 0) {
            node.parent = this.boneNodes[1690102269 * node.count];
         }
      }

   }

   void updateBoneLinks() {
      BackgroundCache[] nodes = this.boneNodes;

      for(int index = 0; index < nodes.length; ++index) {
         BackgroundCache node = nodes[index];
         if (1690102269 * node.count >= 0) {
            node.parent = this.boneNodes[1690102269 * node.count];
         }
      }

   }

   void fixBoneLinks() {
      BackgroundCache[] nodes = this.boneNodes;

      for(int index = 0; index < nodes.length; ++index) {
         BackgroundCache node = nodes[index];
         if (1690102269 * node.count >= 0) {
            node.parent = this.boneNodes[1690102269 * node.count];
         }
      }

   }

   /**
    * Draws hint markers relative to the origin. Type 1 follows an NPC, type 2 a fixed point and
    * type 10 a player. Positions are divided by 128 before subtracting, so 6400 becomes 50.
    */
   static void drawMinimapMarkers(int originX, int originY, ComponentNode component, WidgetSprite sprite, int x, int y, int guard) {
      try {
         ModelCache[] markers = client.taskSchedulers;

         for(int index = 0; index < markers.length; ++index) {
            ModelCache marker = markers[index];
            // markers blink: drawn for the first half of every 20 cycles
            if (null != marker && 0 != marker.heightOffset * 487570105 && client.gameCycle % 20 < 10) {
               Vector3 position;
               ObjectNode node;
               if (1 == 487570105 * marker.heightOffset) {
                  node = (ObjectNode)client.npcTable.lookup(marker.rotation * -1809896539);
                  if (null != node) {
                     position = ((NpcNode)node.value).getWorldTransform().translation;
                     // A distance of 360000 is 600 squared, the fixed squared range used for
                     // entity markers.
                     MinimapRenderer.drawMarker(component, sprite, x, y, (int)position.x / 128 - originX / 128, (int)position.y / 128 - originY / 128, 1887702547 * marker.scaleX, 360000L);
                  }
               }

               if (2 == 487570105 * marker.heightOffset) {
                  int dx = 2128633817 * marker.tileX / 128 - originX / 128;
                  int dy = 1919776603 * marker.offsetZ / 128 - originY / 128;
                  // The shift is done in int before widening. Squaring in long avoids overflow:
                  // 1000 shifted is 128000, and its square, 16384000000, exceeds the int range.
                  long radius = (long)(272235825 * marker.offsetX << 7);
                  MinimapRenderer.drawMarker(component, sprite, x, y, dx, dy, 1887702547 * marker.scaleX, radius * radius);
               }

               // The index is range-checked first because it comes from the marker rather than the
               // player array.
               if (10 == marker.heightOffset * 487570105 && marker.rotation * -1809896539 >= 0 && marker.rotation * -1809896539 < client.players.length) {
                  Player player = client.players[-1809896539 * marker.rotation];
                  if (player != null) {
                     position = player.getWorldTransform().translation;
                     MinimapRenderer.drawMarker(component, sprite, x, y, (int)position.x / 128 - originX / 128, (int)position.y / 128 - originY / 128, marker.scaleX * 1887702547, 360000L);
                  }
               }
            }
         }

      } catch (RuntimeException exception) {
         throw TypeCode.wrapRuntimeException(exception, "ajz.v(" + ')');
      }
   }
}
