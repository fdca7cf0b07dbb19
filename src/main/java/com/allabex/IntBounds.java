/*
 * Holds an integer rectangle as two corners, and can copy another one.
 */
package com.allabex;

public class IntBounds {
   int x1;
   int y1;
   int x2;
   int y2;

   IntBounds() {
   }

   IntBounds(IntBounds other) {
      this.x1 = other.x1;
      this.y1 = other.y1;
      this.y2 = other.y2;
      this.x2 = other.x2;
   }
}
