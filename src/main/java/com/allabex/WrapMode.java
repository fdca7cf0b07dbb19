/*
 * Defines five WrapMode instances with int codes 0 to 4, assigned through a package-private
 * constructor.
 */
package com.allabex;

public class WrapMode {

   public int value;

   WrapMode(int value) {
      this.value = value;
   }

   public static WrapMode CLAMP = new WrapMode(0);
   public static WrapMode REPEAT = new WrapMode(2);
   public static WrapMode MIRROR = new WrapMode(4);
   public static WrapMode NONE = new WrapMode(1);
   public static WrapMode BORDER = new WrapMode(3);
}
