/*
 * Wraps a Class529 built in the constructor from a Class602 definition inside a scene entity, and
 * answers the entity's model, picking and bounds queries mostly by delegating to that object. Four
 * identical methods (method16744, method16724, method16725, method16726) fetch a model, prepare a
 * transform, pass both through method8754 and method2708, forward any attached effect to the
 * toolkit, and then refresh two fields, renderable and cachedBounds. The boolean getters that
 * return renderable, and the two bounds getters that return cachedBounds, therefore reflect
 * whichever of those four calls last got a non-null model. Four lighter methods repeat only the
 * model fetch and method8754 step. Three hit-test methods choose between a toolkit test and a
 * model test depending on the definition.
 */
package com.allabex;

public class Class647_Sub1_Sub1_Sub2 extends Class647_Sub1_Sub1 implements Interface61 {
   /**
    * Every delegating method dereferences this field without a null check; the constructor assigns
    * it right after the superclass constructor returns, passing this entity into it.
    */
   public Class529 aClass529_12010;
   /**
    * Set once in the constructor: true only when the definition's anInt7874 multiplied by
    * -344567467 is nonzero and the flag argument is false. It is the sole input
    * Class238.method4306 receives to build each Class559 result.
    */
   boolean hasFlag;
   /**
    * Stays null until one of the four Class559-returning methods gets a non-null model; from then
    * on the same object is updated in place rather than replaced.
    */
   Class564 cachedBounds;
   /**
    * Starts true, so the entity reports itself renderable before any model has been fetched; each
    * successful Class559-returning call overwrites it.
    */
   boolean renderable = true;
   public static Class53 aClass53_12014;

   @Override
   void method16756(Class178 toolkit) {
      Class167 model = this.aClass529_12010.method8741(toolkit, 262144, false, true, -763239385);
      if (model != null) {
         Class435 transform = this.method10585();
         Class432 position = this.method10569();
         // Truncates the float coordinate to int and then shifts right by 9, for example 5120.0
         // becomes 10 and 511.9 becomes 0. Because the shift is arithmetic, -1.0 becomes -1 rather
         // than 0.
         int tileX = (int)position.aClass437_4862.aFloat4903 >> 9;
         int tileZ = (int)position.aClass437_4862.aFloat4905 >> 9;
         this.aClass529_12010.method8754(toolkit, model, transform, tileX, tileX, tileZ, tileZ, false, (byte)-119);
      }
   }

   @Override
   boolean method16701(int unused) {
      // Constant false, independent of any state.
      return false;
   }

   @Override
   boolean method16702(int unused) {
      // Reports the value left by the last Class559-returning call that obtained a model, or true
      // before any such call.
      return this.renderable;
   }

   @Override
   public Class564 method16707(Class178 toolkit, byte unused) {
      // Returns null until a Class559-returning method has produced a model.
      return this.cachedBounds;
   }

   public void method394(Class178 toolkit, int unused) {
      // method394, method405 and method404 all forward to method8743 and differ only in the
      // constant passed.
      this.aClass529_12010.method8743(toolkit, (byte)-29);
   }

   @Override
   public int method16740(int unused) {
      // method16740, method16722 and method16723 all return method8761.
      return this.aClass529_12010.method8761(196535720);
   }

   public void method18460(Class591 animation, int unused) {
      // method18460, method18461 and method18462 all forward the animation to method8738.
      this.aClass529_12010.method8738(animation, -662254626);
   }

   @Override
   void method16727(Class178 toolkit) {
      Class167 model = this.aClass529_12010.method8741(toolkit, 262144, false, true, -763239385);
      if (model != null) {
         Class435 transform = this.method10585();
         Class432 position = this.method10569();
         int tileX = (int)position.aClass437_4862.aFloat4903 >> 9;
         int tileZ = (int)position.aClass437_4862.aFloat4905 >> 9;
         this.aClass529_12010.method8754(toolkit, model, transform, tileX, tileX, tileZ, tileZ, false, (byte)-90);
      }
   }

   @Override
   boolean method16716() {
      return this.renderable;
   }

   @Override
   public void method395(Class178 toolkit, int unused) {
      // method395, method407, method398 and method408 all forward to method8744.
      this.aClass529_12010.method8744(toolkit, 2137069651);
   }

   @Override
   boolean method16718() {
      return this.renderable;
   }

   @Override
   public int method401(int unused) {
      // Returns anInt7104 multiplied by a fixed constant; method182 returns the same product.
      return 241225827 * this.aClass529_12010.anInt7104;
   }

   @Override
   public int method390(int unused) {
      // Returns anInt7113 multiplied by a fixed constant; method397 and method400 return the same
      // product.
      return this.aClass529_12010.anInt7113 * 5257107;
   }

   @Override
   public void method391(int unused) {
   }

   @Override
   public boolean method393(int unused) {
      // Constant true, as are method291, method403, method399 and method406.
      return true;
   }

   @Override
   public boolean method392(short unused) {
      // method392, method402 and method249 all return method8742 and differ only in the constant
      // passed.
      return this.aClass529_12010.method8742((byte)62);
   }

   @Override
   public int method69(int unused) {
      // Returns anInt7105 multiplied by a fixed constant; method86, method88 and method396 return
      // the same product.
      return 673355279 * this.aClass529_12010.anInt7105;
   }

   public boolean method291() {
      return true;
   }

   public int method182() {
      return 241225827 * this.aClass529_12010.anInt7104;
   }

   public int method86() {
      return 673355279 * this.aClass529_12010.anInt7105;
   }

   public int method88() {
      return 673355279 * this.aClass529_12010.anInt7105;
   }

   @Override
   public Class564 method16721(Class178 toolkit) {
      return this.cachedBounds;
   }

   public int method397() {
      return this.aClass529_12010.anInt7113 * 5257107;
   }

   public int method400() {
      return this.aClass529_12010.anInt7113 * 5257107;
   }

   @Override
   public int method16719() {
      // method16719, method16743 and method16720 all return method8737.
      return this.aClass529_12010.method8737(-828298123);
   }

   @Override
   void method16706(Class178 toolkit, short unused) {
      Class167 model = this.aClass529_12010.method8741(toolkit, 262144, false, true, -763239385);
      if (model != null) {
         Class435 transform = this.method10585();
         Class432 position = this.method10569();
         int tileX = (int)position.aClass437_4862.aFloat4903 >> 9;
         int tileZ = (int)position.aClass437_4862.aFloat4905 >> 9;
         this.aClass529_12010.method8754(toolkit, model, transform, tileX, tileX, tileZ, tileZ, false, (byte)-17);
      }
   }

   public boolean method402() {
      return this.aClass529_12010.method8742((byte)80);
   }

   public boolean method249() {
      return this.aClass529_12010.method8742((byte)12);
   }

   @Override
   public int method16743(int unused) {
      return this.aClass529_12010.method8737(-817555594);
   }

   @Override
   Class559 method16744(Class178 toolkit, byte unused) {
      // Fetches the model with 2048 as the first int argument, unlike the 262144 used by the
      // lighter methods.
      Class167 model = this.aClass529_12010.method8741(toolkit, 2048, false, true, -763239385);
      if (model == null) {
         // With no model, returns null and leaves renderable and cachedBounds as they were.
         return null;
      } else {
         // The transform later handed to method8754 and method2708 is the toolkit's object from
         // method3113, not the one from method10585, after method6803 (given the entity transform)
         // and method6819 (given aShort11734, 0 and aShort11735) have been applied to it.
         Class435 transform = toolkit.method3113();
         transform.method6803(this.method10585());
         transform.method6819(this.aShort11734, 0.0F, this.aShort11735);
         Class432 position = this.method10569();
         // The result depends only on hasFlag and is obtained before any of the steps below run.
         Class559 result = Class238.method4306(this.hasFlag, 315960717);
         int tileX = (int)position.aClass437_4862.aFloat4903 >> 9;
         int tileZ = (int)position.aClass437_4862.aFloat4905 >> 9;
         // Passes true here, where the lighter methods pass false.
         this.aClass529_12010.method8754(toolkit, model, transform, tileX, tileX, tileZ, tileZ, true, (byte)-58);
         Class602 definition = this.aClass529_12010.method8740((byte)-15);
         // When the definition carries aClass430_7931, the model gets null as its second argument
         // and the toolkit's method3055 receives the first aClass180Array10823 element together
         // with that value; otherwise the model receives that element directly.
         if (definition.aClass430_7931 != null) {
            model.method2708(transform, null, 0);
            toolkit.method3055(transform, aClass180Array10823[0], definition.aClass430_7931);
         } else {
            model.method2708(transform, aClass180Array10823[0], 0);
         }

         // The effect is forwarded to the toolkit only when aClass621_7119 is present.
         if (this.aClass529_12010.aClass621_7119 != null) {
            Class171 effect = this.aClass529_12010.aClass621_7119.method10135();
            toolkit.method3120(effect);
         }

         // An attached aClass621_7119 keeps the entity renderable even when the model's method2730
         // returns false.
         this.renderable = model.method2730() || this.aClass529_12010.aClass621_7119 != null;
         // The first successful call creates the bounds object from the truncated x, y and z
         // position and the model; later calls pass the existing object to Class46.method1249 so
         // the reference held here stays the same.
         if (this.cachedBounds == null) {
            this.cachedBounds = Class470_Sub5.method15901((int)position.aClass437_4862.aFloat4903, (int)position.aClass437_4862.aFloat4904, (int)position.aClass437_4862.aFloat4905, model, -98218761);
         } else {
            Class46.method1249(this.cachedBounds, (int)position.aClass437_4862.aFloat4903, (int)position.aClass437_4862.aFloat4904, (int)position.aClass437_4862.aFloat4905, model, -2113731480);
         }

         return result;
      }
   }

   public boolean method403() {
      return true;
   }

   public boolean method399() {
      return true;
   }

   public void method405(Class178 toolkit) {
      this.aClass529_12010.method8743(toolkit, (byte)-40);
   }

   public void method404(Class178 toolkit) {
      this.aClass529_12010.method8743(toolkit, (byte)89);
   }

   public void method407(Class178 toolkit) {
      this.aClass529_12010.method8744(toolkit, -1489623698);
   }

   public void method398(Class178 toolkit) {
      this.aClass529_12010.method8744(toolkit, -1470308344);
   }

   public void method408(Class178 toolkit) {
      this.aClass529_12010.method8744(toolkit, 73977882);
   }

   @Override
   boolean method16715() {
      return false;
   }

   public void method362() {
   }

   @Override
   boolean method16741() {
      return this.renderable;
   }

   @Override
   public int method16722() {
      return this.aClass529_12010.method8761(847162647);
   }

   @Override
   public int method16720() {
      return this.aClass529_12010.method8737(-654493927);
   }

   @Override
   boolean method16698(Class178 toolkit, int x, int y, byte unused) {
      // Hit test: a definition with aClass430_7931 is tested by the toolkit against the entity
      // transform, without fetching a model.
      Class602 definition = this.aClass529_12010.method8740((byte)12);
      if (definition.aClass430_7931 != null) {
         return toolkit.method3095(x, y, this.method10585(), definition.aClass430_7931, 790436247);
      } else {
         // Fetches with 131072 and two false flags rather than the arguments used elsewhere; a
         // missing model counts as no hit.
         Class167 model = this.aClass529_12010.method8741(toolkit, 131072, false, false, -763239385);
         return model == null ? false : model.method2709(x, y, this.method10585(), false, 0);
      }
   }

   public boolean method406() {
      return true;
   }

   public int method396() {
      return 673355279 * this.aClass529_12010.anInt7105;
   }

   @Override
   public int method16723() {
      return this.aClass529_12010.method8761(-808425729);
   }

   @Override
   Class559 method16724(Class178 toolkit) {
      // Same sequence as method16744, differing only in the constant arguments; changing the
      // behaviour means editing all four copies.
      Class167 model = this.aClass529_12010.method8741(toolkit, 2048, false, true, -763239385);
      if (model == null) {
         return null;
      } else {
         Class435 transform = toolkit.method3113();
         transform.method6803(this.method10585());
         transform.method6819(this.aShort11734, 0.0F, this.aShort11735);
         Class432 position = this.method10569();
         Class559 result = Class238.method4306(this.hasFlag, 158380612);
         int tileX = (int)position.aClass437_4862.aFloat4903 >> 9;
         int tileZ = (int)position.aClass437_4862.aFloat4905 >> 9;
         this.aClass529_12010.method8754(toolkit, model, transform, tileX, tileX, tileZ, tileZ, true, (byte)-108);
         Class602 definition = this.aClass529_12010.method8740((byte)30);
         if (definition.aClass430_7931 != null) {
            model.method2708(transform, null, 0);
            toolkit.method3055(transform, aClass180Array10823[0], definition.aClass430_7931);
         } else {
            model.method2708(transform, aClass180Array10823[0], 0);
         }

         if (this.aClass529_12010.aClass621_7119 != null) {
            Class171 effect = this.aClass529_12010.aClass621_7119.method10135();
            toolkit.method3120(effect);
         }

         this.renderable = model.method2730() || this.aClass529_12010.aClass621_7119 != null;
         if (this.cachedBounds == null) {
            this.cachedBounds = Class470_Sub5.method15901((int)position.aClass437_4862.aFloat4903, (int)position.aClass437_4862.aFloat4904, (int)position.aClass437_4862.aFloat4905, model, -835488669);
         } else {
            Class46.method1249(this.cachedBounds, (int)position.aClass437_4862.aFloat4903, (int)position.aClass437_4862.aFloat4904, (int)position.aClass437_4862.aFloat4905, model, -954848186);
         }

         return result;
      }
   }

   @Override
   Class559 method16725(Class178 toolkit) {
      // Same sequence as method16744, differing only in the constant arguments.
      Class167 model = this.aClass529_12010.method8741(toolkit, 2048, false, true, -763239385);
      if (model == null) {
         return null;
      } else {
         Class435 transform = toolkit.method3113();
         transform.method6803(this.method10585());
         transform.method6819(this.aShort11734, 0.0F, this.aShort11735);
         Class432 position = this.method10569();
         Class559 result = Class238.method4306(this.hasFlag, 1819328721);
         int tileX = (int)position.aClass437_4862.aFloat4903 >> 9;
         int tileZ = (int)position.aClass437_4862.aFloat4905 >> 9;
         this.aClass529_12010.method8754(toolkit, model, transform, tileX, tileX, tileZ, tileZ, true, (byte)-55);
         Class602 definition = this.aClass529_12010.method8740((byte)47);
         if (definition.aClass430_7931 != null) {
            model.method2708(transform, null, 0);
            toolkit.method3055(transform, aClass180Array10823[0], definition.aClass430_7931);
         } else {
            model.method2708(transform, aClass180Array10823[0], 0);
         }

         if (this.aClass529_12010.aClass621_7119 != null) {
            Class171 effect = this.aClass529_12010.aClass621_7119.method10135();
            toolkit.method3120(effect);
         }

         this.renderable = model.method2730() || this.aClass529_12010.aClass621_7119 != null;
         if (this.cachedBounds == null) {
            this.cachedBounds = Class470_Sub5.method15901((int)position.aClass437_4862.aFloat4903, (int)position.aClass437_4862.aFloat4904, (int)position.aClass437_4862.aFloat4905, model, -121070417);
         } else {
            Class46.method1249(this.cachedBounds, (int)position.aClass437_4862.aFloat4903, (int)position.aClass437_4862.aFloat4904, (int)position.aClass437_4862.aFloat4905, model, 1386515583);
         }

         return result;
      }
   }

   @Override
   Class559 method16726(Class178 toolkit) {
      // Same sequence as method16744, differing only in the constant arguments.
      Class167 model = this.aClass529_12010.method8741(toolkit, 2048, false, true, -763239385);
      if (model == null) {
         return null;
      } else {
         Class435 transform = toolkit.method3113();
         transform.method6803(this.method10585());
         transform.method6819(this.aShort11734, 0.0F, this.aShort11735);
         Class432 position = this.method10569();
         Class559 result = Class238.method4306(this.hasFlag, -1349232490);
         int tileX = (int)position.aClass437_4862.aFloat4903 >> 9;
         int tileZ = (int)position.aClass437_4862.aFloat4905 >> 9;
         this.aClass529_12010.method8754(toolkit, model, transform, tileX, tileX, tileZ, tileZ, true, (byte)-21);
         Class602 definition = this.aClass529_12010.method8740((byte)-13);
         if (definition.aClass430_7931 != null) {
            model.method2708(transform, null, 0);
            toolkit.method3055(transform, aClass180Array10823[0], definition.aClass430_7931);
         } else {
            model.method2708(transform, aClass180Array10823[0], 0);
         }

         if (this.aClass529_12010.aClass621_7119 != null) {
            Class171 effect = this.aClass529_12010.aClass621_7119.method10135();
            toolkit.method3120(effect);
         }

         this.renderable = model.method2730() || this.aClass529_12010.aClass621_7119 != null;
         if (this.cachedBounds == null) {
            this.cachedBounds = Class470_Sub5.method15901((int)position.aClass437_4862.aFloat4903, (int)position.aClass437_4862.aFloat4904, (int)position.aClass437_4862.aFloat4905, model, -840407808);
         } else {
            Class46.method1249(this.cachedBounds, (int)position.aClass437_4862.aFloat4903, (int)position.aClass437_4862.aFloat4904, (int)position.aClass437_4862.aFloat4905, model, 152694027);
         }

         return result;
      }
   }

   public void method18461(Class591 animation) {
      this.aClass529_12010.method8738(animation, -2004702676);
   }

   @Override
   void method16728(Class178 toolkit) {
      // Same as method16756 apart from the constant passed to method8754.
      Class167 model = this.aClass529_12010.method8741(toolkit, 262144, false, true, -763239385);
      if (model != null) {
         Class435 transform = this.method10585();
         Class432 position = this.method10569();
         int tileX = (int)position.aClass437_4862.aFloat4903 >> 9;
         int tileZ = (int)position.aClass437_4862.aFloat4905 >> 9;
         this.aClass529_12010.method8754(toolkit, model, transform, tileX, tileX, tileZ, tileZ, false, (byte)-94);
      }
   }

   public void method358() {
   }

   @Override
   boolean method16736(Class178 toolkit, int x, int y) {
      // Same hit test as method16698, with the same null-model result of false.
      Class602 definition = this.aClass529_12010.method8740((byte)-15);
      if (definition.aClass430_7931 != null) {
         return toolkit.method3095(x, y, this.method10585(), definition.aClass430_7931, 1849882771);
      } else {
         Class167 model = this.aClass529_12010.method8741(toolkit, 131072, false, false, -763239385);
         return model == null ? false : model.method2709(x, y, this.method10585(), false, 0);
      }
   }

   @Override
   boolean method16713(Class178 toolkit, int x, int y) {
      // Same hit test as method16698.
      Class602 definition = this.aClass529_12010.method8740((byte)52);
      if (definition.aClass430_7931 != null) {
         return toolkit.method3095(x, y, this.method10585(), definition.aClass430_7931, 412797092);
      } else {
         Class167 model = this.aClass529_12010.method8741(toolkit, 131072, false, false, -763239385);
         return model == null ? false : model.method2709(x, y, this.method10585(), false, 0);
      }
   }

   public Class647_Sub1_Sub1_Sub2(Class560 scene, Class178 toolkit, Class53_Sub18 loader, Class602 definition, int first, int second, int third, int fourth, int fifth, boolean flag, int sixth, int seventh, int eighth, int ninth, int tenth, int eleventh) {
      // Passes third, fourth, fifth, first and second, then sixth and seventh, to the superclass
      // in that reordered sequence; second is also given to Class529, along with eighth, ninth,
      // tenth, eleventh and the flag.
      super(scene, third, fourth, fifth, first, second, sixth, seventh);
      this.aClass529_12010 = new Class529(toolkit, loader, definition, eighth, ninth, second, this, flag, tenth, eleventh);
      // For example, a nonzero anInt7874 with flag true still leaves hasFlag false.
      if (definition.anInt7874 * -344567467 != 0 && !flag) {
         this.hasFlag = true;
      } else {
         this.hasFlag = false;
      }

      // Runs last, after aClass529_12010 and hasFlag are set, with 1 as its first argument.
      this.method16714(1, 110935509);
   }

   public void method18462(Class591 animation) {
      this.aClass529_12010.method8738(animation, -1412252117);
   }

   static void queueGameTask(int taskValue, boolean flag, short unused) {
      // Creates a game task of type 22 carrying taskValue and calls method17963 on it before the
      // flag is stored.
      Class523_Sub27_Sub7 class523_sub27_sub7 = Class552.createGameTask(22, taskValue);
      class523_sub27_sub7.method17963(1614539041);
      // Stores 0 when the flag is false and -1217347391 when it is true.
      class523_sub27_sub7.anInt11653 = (flag ? 1 : 0) * -1217347391;
   }

}
