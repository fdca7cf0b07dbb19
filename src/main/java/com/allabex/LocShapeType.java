/*
 * Defines location shape constants, each pairing a shape id with a layer number, and predicates
 * that test whether an id lies between the ids of particular constants. Every read of shapeId here
 * goes through the same multiplier, and new code must read it the same way. applyLocToTiles takes
 * the object already at a tile in the requested layer. It either updates that object's renderer
 * state in place or re-places it through FlaggedEntity.placeSceneObject.
 */
package com.allabex;

public class LocShapeType implements Identifiable {
   static LocShapeType SHAPE_18;
   public int layer;
   public static LocShapeType SHAPE_2;
   public static LocShapeType SHAPE_9;
   static LocShapeType SHAPE_20;
   static LocShapeType SHAPE_17;
   public static LocShapeType SHAPE_5;
   public static LocShapeType SHAPE_6;
   static LocShapeType SHAPE_14;
   public static LocShapeType SHAPE_8;
   static LocShapeType SHAPE_12;
   public static LocShapeType SHAPE_13;
   public static LocShapeType SHAPE_10;
   static LocShapeType SHAPE_15;
   static LocShapeType SHAPE_16;
   public static LocShapeType SHAPE_11;
   public static LocShapeType SHAPE_3;
   static LocShapeType SHAPE_19;
   public int shapeId;
   static LocShapeType SHAPE_21;
   public static LocShapeType SHAPE_4;
   public static LocShapeType SHAPE_0 = new LocShapeType(0, 0);
   public static LocShapeType SHAPE_22;
   public static LocShapeType SHAPE_1 = new LocShapeType(1, 0);
   public static LocShapeType SHAPE_7;

   static {
      SHAPE_2 = new LocShapeType(2, 0);
      SHAPE_3 = new LocShapeType(3, 0);
      SHAPE_9 = new LocShapeType(9, 2);
      SHAPE_4 = new LocShapeType(4, 1);
      SHAPE_5 = new LocShapeType(5, 1);
      SHAPE_6 = new LocShapeType(6, 1);
      SHAPE_7 = new LocShapeType(7, 1);
      SHAPE_8 = new LocShapeType(8, 1);
      SHAPE_12 = new LocShapeType(12, 2);
      SHAPE_13 = new LocShapeType(13, 2);
      SHAPE_14 = new LocShapeType(14, 2);
      SHAPE_15 = new LocShapeType(15, 2);
      SHAPE_16 = new LocShapeType(16, 2);
      SHAPE_17 = new LocShapeType(17, 2);
      SHAPE_18 = new LocShapeType(18, 2);
      SHAPE_19 = new LocShapeType(19, 2);
      SHAPE_20 = new LocShapeType(20, 2);
      SHAPE_21 = new LocShapeType(21, 2);
      SHAPE_10 = new LocShapeType(10, 2);
      SHAPE_11 = new LocShapeType(11, 2);
      SHAPE_22 = new LocShapeType(22, 3);
   }

   /**
    * True between the ids of SHAPE_18 and SHAPE_21 inclusive. isWallShapeAlt, isWallLikeShape,
    * isLinkedWallShape and LocShapeUtil.isShapeRange compute the same test.
    */
   public static boolean isWallShape(int shape) {
      return shape >= -278097007 * SHAPE_18.shapeId && shape <= -278097007 * SHAPE_21.shapeId;
   }

   public static boolean isWallShapeAlt(int shape) {
      return shape >= -278097007 * SHAPE_18.shapeId && shape <= -278097007 * SHAPE_21.shapeId;
   }

   @Override
   public int getId() {
      return -278097007 * this.shapeId;
   }

   /**
    * Returns a new array on each call, not in id order. A position in this array is not a shape
    * id; use getId for that.
    */
   public static LocShapeType[] values() {
      return new LocShapeType[]{SHAPE_16, SHAPE_17, SHAPE_20, SHAPE_4, SHAPE_0, SHAPE_21, SHAPE_13, SHAPE_22, SHAPE_14, SHAPE_10, SHAPE_1, SHAPE_11, SHAPE_19, SHAPE_5, SHAPE_2, SHAPE_3, SHAPE_9, SHAPE_7, SHAPE_18, SHAPE_6, SHAPE_12, SHAPE_8, SHAPE_15};
   }

   /**
    * Covers SHAPE_0 through SHAPE_3 and also SHAPE_9, although SHAPE_9 sits in layer 2.
    */
   public static boolean isFloorShape(int shape) {
      return shape >= SHAPE_0.shapeId * -278097007 && shape <= -278097007 * SHAPE_3.shapeId || shape == SHAPE_9.shapeId * -278097007;
   }

   /**
    * Covers SHAPE_4 through SHAPE_8, which are exactly the layer-1 shapes; isRoofShapeAlt and
    * isRoofShapeCopy are identical.
    */
   static boolean isRoofShape(int shape) {
      return shape >= SHAPE_4.shapeId * -278097007 && shape <= SHAPE_8.shapeId * -278097007;
   }

   @Override
   public int getIndex() {
      return -278097007 * this.shapeId;
   }

   public static boolean isWallLikeShape(int shape) {
      return shape >= -278097007 * SHAPE_18.shapeId && shape <= -278097007 * SHAPE_21.shapeId;
   }

   /**
    * Covers SHAPE_12 through SHAPE_17; isObjectShapeAlt is identical.
    */
   public static boolean isObjectShape(int shape) {
      return shape >= -278097007 * SHAPE_12.shapeId && shape <= SHAPE_17.shapeId * -278097007;
   }

   public static boolean isObjectShapeAlt(int shape) {
      return shape >= -278097007 * SHAPE_12.shapeId && shape <= SHAPE_17.shapeId * -278097007;
   }

   LocShapeType(int id, int layer) {
      this.shapeId = -1995666063 * id;
      this.layer = layer * -458527541;
   }

   static boolean isRoofShapeAlt(int shape) {
      return shape >= SHAPE_4.shapeId * -278097007 && shape <= SHAPE_8.shapeId * -278097007;
   }

   static boolean isRoofShapeCopy(int shape) {
      return shape >= SHAPE_4.shapeId * -278097007 && shape <= SHAPE_8.shapeId * -278097007;
   }

   public static boolean isLinkedWallShape(int shape) {
      return shape >= -278097007 * SHAPE_18.shapeId && shape <= -278097007 * SHAPE_21.shapeId;
   }

   /**
    * Reads the top two ints without popping first: the second from the top selects the definition
    * and the top is the argument. The 1/0 result overwrites the lower slot. The stack then shrinks
    * by the step other handlers use to push one value, so two operands become one result.
    */
   static void scriptCheckLocFlag(ScriptState state, int unused) {
      // The definition must be a Platform, or the cast throws ClassCastException.
      boolean result = ((Platform)SceneState.definitionCache.get(state.intStack[-177921259 * state.intStackSize - 2], (byte)123)).meetsSubRequirementAt(TileUtil.requirement, state.intStack[-177921259 * state.intStackSize - 1], 1789151872);
      state.intStack[-177921259 * state.intStackSize - 2] = result?1:0;
      state.intStackSize -= 1573196861;
   }

   public static void applyLocToTiles(int plane, int x, int y, int layer, int shape, int rotation, int stateKey, int stateValue, byte unused) {
      // Negative coordinates and the last row and column (size - 1) are silently ignored. The call
      // also returns early when there is no scene.
      if(x >= 0 && y >= 0 && x < client.world.getSizeX((byte)7) - 1 && y < client.world.getSizeY(774046510) - 1) {
         if(client.world.getScene(-1710985425) == null) {
            return;
         }

         Drawable sceneObject;
         Drawable decorObject;
         if(layer == 0) {
            sceneObject = (Drawable)client.world.getScene(-1689442378).getWall(plane, x, y, 1939254709);
            decorObject = (Drawable)client.world.getScene(-1923041157).getDecorAt(plane, x, y, 424940867);
            // In layer 0 the wall is skipped for shape 2, but the wall decoration below is still
            // handled independently.
            if(sceneObject != null && shape != 2) {
               if(sceneObject instanceof DynamicWall) {
                  ((DynamicWall)sceneObject).locationRenderer.applyState(stateKey, stateValue, -1498915497);
               } else {
                  // The existing object's getSlotCount value is passed as the fifth argument, so
                  // the re-placed object keeps it.
                  FlaggedEntity.placeSceneObject(plane, layer, x, y, sceneObject.getSlotCount((byte)-18), rotation, shape, stateKey, stateValue, (byte)-25);
               }
            }

            if(null != decorObject) {
               if(decorObject instanceof DynamicWall) {
                  ((DynamicWall)decorObject).locationRenderer.applyState(stateKey, stateValue, -1498915497);
               } else {
                  FlaggedEntity.placeSceneObject(plane, layer, x, y, decorObject.getSlotCount((byte)-49), rotation, shape, stateKey, stateValue, (byte)-42);
               }
            }
         } else {
            int orientation;
            if(layer == 1) {
               sceneObject = (Drawable)client.world.getScene(-2043608352).getWallDecor(plane, x, y, (byte)78);
               if(null != sceneObject) {
                  if(sceneObject instanceof DynamicWallDecor) {
                     ((DynamicWallDecor)sceneObject).renderer.applyState(stateKey, stateValue, -1498915497);
                  } else {
                     orientation = sceneObject.getSlotCount((byte)-4);
                     // Shapes 4 and 5 keep the given rotation. Shape 6 adds 4 without masking.
                     // Shape 7 uses 4 + ((rotation + 2) & 3); for rotation 3 that is 4 + 1 = 5.
                     // Shape 8 places both variants. All of these are placed as shape 4, and other
                     // shapes in this layer place nothing.
                     if(shape != 4 && shape != 5) {
                        if(shape == 6) {
                           FlaggedEntity.placeSceneObject(plane, layer, x, y, orientation, 4 + rotation, 4, stateKey, stateValue, (byte)-121);
                        } else if(shape == 7) {
                           FlaggedEntity.placeSceneObject(plane, layer, x, y, orientation, 4 + (2 + rotation & 3), 4, stateKey, stateValue, (byte)-16);
                        } else if(shape == 8) {
                           FlaggedEntity.placeSceneObject(plane, layer, x, y, orientation, 4 + rotation, 4, stateKey, stateValue, (byte)-123);
                           FlaggedEntity.placeSceneObject(plane, layer, x, y, orientation, 4 + (2 + rotation & 3), 4, stateKey, stateValue, (byte)-99);
                        }
                     } else {
                        FlaggedEntity.placeSceneObject(plane, layer, x, y, orientation, rotation, 4, stateKey, stateValue, (byte)-43);
                     }
                  }
               }
            } else if(layer == 2) {
               // The lookup is filtered by client.locFilter.
               sceneObject = (Drawable)client.world.getScene(-1944659249).getLocAt(plane, x, y, client.locFilter, (byte)14);
               if(sceneObject != null) {
                  // Shape 11 is placed as shape 10; this only affects the placement branch.
                  if(shape == 11) {
                     shape = 10;
                  }

                  if(sceneObject instanceof LocObject) {
                     ((LocObject)sceneObject).renderer.applyState(stateKey, stateValue, -1498915497);
                  } else {
                     FlaggedEntity.placeSceneObject(plane, layer, x, y, sceneObject.getSlotCount((byte)43), rotation, shape, stateKey, stateValue, (byte)-79);
                  }
               }
            } else if(layer == 3) {
               // Layer 3 uses ground decoration; any layer outside 0–3 does nothing.
               sceneObject = (Drawable)client.world.getScene(-1186572392).getGroundDecor(plane, x, y, -2098869999);
               if(null != sceneObject) {
                  if(sceneObject instanceof LocationEntity) {
                     ((LocationEntity)sceneObject).locationRenderer.applyState(stateKey, stateValue, -1498915497);
                  } else {
                     FlaggedEntity.placeSceneObject(plane, layer, x, y, sceneObject.getSlotCount((byte)-34), rotation, shape, stateKey, stateValue, (byte)-17);
                  }
               }
            }

         }
      }
   }

   /**
    * Discards the top int with the same step used elsewhere to push one value.
    */
   static final void scriptPopOne(ScriptState state, int unused) {
      state.intStackSize -= 1573196861;
   }
}
