/*
 * Abstract ShapeBase that holds the given parts array by reference, without copying it.
 */
package com.allabex;

public abstract class ShapeGroup implements ShapeBase {
   public PackedComponentList[] parts;

   ShapeGroup(PackedComponentList[] parts) {
      this.parts = parts;
   }
}
