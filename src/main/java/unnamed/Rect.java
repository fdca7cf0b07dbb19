/*
 * Mutable rectangle of four ints; the copy constructor copies each field from another Rect.
 */
package unnamed;

public class Rect {
   int y;
   int x;
   int height;
   int width;

   Rect() {
   }

   Rect(Rect other) {
      this.y = other.y;
      this.x = other.x;
      this.width = other.width;
      this.height = other.height;
   }
}
