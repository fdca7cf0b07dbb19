/*
 * Defines six shared AnimationType instances, each holding an int code set once by the
 * package-private constructor; only IDENTITY and ATTACK are public.
 */
package com.allabex;

public class AnimationType {

   public int value;

   AnimationType(int value) {
      this.value = value;
   }

   public static AnimationType IDENTITY = new AnimationType(0);
   public static AnimationType ATTACK = new AnimationType(4);
   static AnimationType WALK = new AnimationType(1);
   static AnimationType DIE = new AnimationType(5);
   static AnimationType EMOTE = new AnimationType(2);
   static AnimationType IDLE = new AnimationType(3);
}
