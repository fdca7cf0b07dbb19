/*
 * Builds ModelDefinition2 instances that all share the SpawnParams passed in at construction.
 * Every creation method uses only the id and ignores the slots, and every type query reports
 * ModelDefinition2. The file also holds standalone helpers. One traces a line segment against
 * terrain height, refining the first crossing by recursion. The others are script operations that
 * push or pop values on the script stacks, and one passes a value to the task scheduler.
 */
package unnamed;

public class ObjectFactory implements InstanceFactory {
   /**
    * Shared by reference with every instance this factory creates.
    */
   final SpawnParams params;
   static int callCount;

   @Override
   public Persistable create(int id, Slots slots) {
      return new ModelDefinition2(id, this.params);
   }

   @Override
   public Persistable create(int id, Slots slots, int dummy) {
      try {
         return new ModelDefinition2(id, this.params);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "jq.r(" + ')');
      }
   }

   @Override
   public Class getType(int dummy) {
      try {
         return ModelDefinition2.class;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "jq.v(" + ')');
      }
   }

   @Override
   public Persistable create2(int id, Slots slots) {
      return new ModelDefinition2(id, this.params);
   }

   ObjectFactory(SpawnParams params) {
      try {
         this.params = params;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "jq.<init>(" + ')');
      }
   }

   @Override
   public Class getHandlerClass() {
      return ModelDefinition2.class;
   }

   @Override
   public Class getSupportedClass() {
      return ModelDefinition2.class;
   }

   // Steps along the segment in tenths and returns the fraction where it first dips below the ground, or -1.
   static float traceRay(float startX, float startY, float startZ, float endX, float endY, float endZ, int depth, short dummy) {
      try {
         float deltaX = endX - startX;
         float deltaY = endY - startY;
         float deltaZ = endZ - startZ;
         float previousX = 0.0F;
         float previousY = 0.0F;
         float previousZ = 0.0F;
         World world = client.GameState.getWorld(-1924386116);

         // The loop takes about eleven samples, from 0 up to roughly 1.0 in float steps of 0.1, so
         // both ends of the segment are checked.
         for(float step = 0.0F; step < 1.1F; step += 0.1F) {
            float pointX = step * deltaX + startX;
            float pointY = startY + step * deltaY;
            float pointZ = deltaZ * step + startZ;
            // Shifting right by 9 turns a world coordinate into a tile index, 512 units per tile.
            // For example, x 1300 gives tile 2.
            int tileX = (int)pointX >> 9;
            int tileZ = (int)pointZ >> 9;
            // Points on tile row or column 0, or outside the map, are skipped and simply become
            // the previous point.
            if(tileX > 0 && tileZ > 0 && tileX < client.GameState.getSizeX((byte) 7) && tileZ < client.GameState.getSizeZ(-1264632993)) {
               int plane = PlayerData.activeNpc.plane;
               // When bit 2 of the level-1 tile setting is set, the height is sampled one plane
               // above the NPC's plane, up to plane 3.
               if(plane < 3 && (client.GameState.getTileData((byte)-1).settings[1][tileX][tileZ] & 2) != 0) {
                  ++plane;
               }

               // The point counts as below the surface once its y is greater than the terrain
               // height at that position.
               if(world.planes[plane].getHeight((int)pointX, (int)pointZ, 507377421) < pointY) {
                  if(depth >= 2) {
                     // Refines the hit by tracing the last 0.1 step again with one less depth,
                     // then scaling the result to that step. For example, a hit at 0.5 whose
                     // sub-trace returns 0.3 gives 0.4 + 0.03 = 0.43.
                     return step - 0.1F + traceRay(previousX, previousY, previousZ, pointX, pointY, pointZ, depth - 1, (short) 11156) * 0.1F;
                  }

                  return step;
               }
            }

            previousX = pointX;
            previousY = pointY;
            previousZ = pointZ;
         }

         return -1.0F;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "jq.bs(" + ')');
      }
   }

   /**
    * Always pushes exactly one string: the config's label, or an empty string when the source has
    * no config.
    */
   static final void pushStringResult(ScriptState state, int dummy) {
      try {
         ClientConfig config = state.source.getConfig(2036980762);
         if(null == config) {
            state.stringStack[(state.stringStackSize += 489510131) * 717743163 - 1] = "";
         } else {
            state.stringStack[(state.stringStackSize += 489510131) * 717743163 - 1] = config.getLabel(1670454511);
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "jq.aze(" + ')');
      }
   }

   static final void pushOptionalFlag(ScriptState state, int dummy) {
      try {
         // Pushes 1 and copies the shared target into the script state when one exists. Otherwise
         // it pushes 0 and leaves state.target as it was.
         if(ViewportListener.sharedTarget != null) {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1;
            state.target = ViewportListener.sharedTarget;
         } else {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "jq.acw(" + ')');
      }
   }

   static final void popAndDispatch(ScriptState state, byte dummy) {
      try {
         int packed = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         // The popped value is packed, and its upper 16 bits select the widget type. For example,
         // 0x00050003 uses widgetTypes[5], while the full value looks up the item.
         WidgetOps.compareStringField(ItemRegistry.get(packed, -1971449969), PlaneTable.widgetTypes[packed >> 16], state, -613621015);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "jq.gj(" + ')');
      }
   }

   static void flushIntPair(int value, int dummy) {
      try {
         // Passes the value to the shared task scheduler.
         TaskScheduler.instance.schedule(value, -1015315221);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "jq.h(" + ')');
      }
   }
}
