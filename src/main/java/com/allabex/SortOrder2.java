/*
 * Defines six SortOrder2 instances with int codes 0 to 5, set by a package-private constructor;
 * only BY_ID has package visibility.
 */
package com.allabex;

public class SortOrder2 {

   public int value;

   SortOrder2(int value) {
      this.value = value;
   }

   public static SortOrder2 TRIANGLE_STRIP = new SortOrder2(1);
   public static SortOrder2 CUSTOM = new SortOrder2(4);
   public static SortOrder2 LINE_STRIP = new SortOrder2(2);
   static SortOrder2 BY_ID = new SortOrder2(3);
   public static SortOrder2 TRIANGLES = new SortOrder2(0);
   public static SortOrder2 TRIANGLE_FAN = new SortOrder2(5);
}
