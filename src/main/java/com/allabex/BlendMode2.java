/*
 * Provides four shared BlendMode2 instances whose public value field carries the codes 0 to 3, set
 * by a package-private constructor.
 */
package com.allabex;

public class BlendMode2 {

   public int value;


   BlendMode2(int value) {
      this.value = value;
   }

   public static BlendMode2 OPAQUE = new BlendMode2(1);
   public static BlendMode2 ALPHA = new BlendMode2(2);
   public static BlendMode2 ADDITIVE = new BlendMode2(3);
   public static BlendMode2 NONE = new BlendMode2(0);
}
