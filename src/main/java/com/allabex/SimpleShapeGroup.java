/*
 * ShapeGroup whose enter and exit hooks do nothing, so it simply carries the parts array.
 */
package com.allabex;

public class SimpleShapeGroup extends ShapeGroup {
   @Override
   public void onEnter() {
   }

   @Override
   public void onExit() {
   }

   SimpleShapeGroup(PackedComponentList[] parts) {
      super(parts);
   }
}
