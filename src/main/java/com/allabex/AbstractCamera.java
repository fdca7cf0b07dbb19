/*
 * Holds the settings of one camera and routes its per-frame work to three swappable parts: a
 * render context chosen by a LoginMode, a Script tracker chosen by a PoolState, and a table of
 * TransformModifier effects. Setters go through isValidState, which pairs the fixed stateOps with
 * the current switchState; when that check fails they throw ScriptHandler before writing anything.
 * Each frame, updateTracking advances every part that exists, render draws only when both parts
 * are ready and then sets a perspective or orthographic projection, and applyView hands stored
 * bounds or offsets to one of three solvers picked by the dispatcher. Many routines come in
 * several variants that differ only in ignored or constant arguments. The reset routines drop the
 * context, tracker and effects and restore most settings, but leave stateOps, targetSource and the
 * distance trio written by setSlotValues untouched.
 */
package com.allabex;

import java.util.Iterator;

public abstract class AbstractCamera {
   /**
    * Chooses the projection in every render variant: state0 gives setPerspective, any other value
    * gives setSymmetricOrtho. Every reset routine puts it back to state0, and nothing in this
    * class sets another value.
    */
   ConnectionState2 connectionState;
   /**
    * Mode most recently accepted by a setController variant and returned by the getController
    * variants; resets set it to null.
    */
   LoginMode controllerMode;
   /**
    * Built by a setController variant from controllerMode and handed this camera. It is null after
    * construction and after every reset, so render draws nothing and the model-position getters
    * return null until a controller is set again.
    */
   RenderContext2 renderContext;
   /**
    * PoolState most recently accepted by a setTracker variant; it records which Script subclass
    * was built.
    */
   PoolState trackerType;
   /**
    * Tracker built by a setTracker variant. It supplies the point read by getPositionA, the
    * coordinates, the slot, the factor passed when drawing and the per-frame renderTiles step.
    * Null after every reset.
    */
   Script script;
   /**
    * Set only by the constructor and returned unchanged by the getFactory and getTarget variants;
    * resets leave it alone.
    */
   ShapeFactory targetSource;
   /**
    * Picks the solver applyView calls (modeA, modeB or modeC; any other value does nothing). Its
    * enabled flag also decides which setters are open: bound, position and yaw setters need
    * enabled true, offset setters need it false. Resets set modeB.
    */
   EventDispatcher dispatcher;
   /**
    * Fixed at construction. Together with switchState it decides writability in isValidState, and
    * it decides which switchState a reset produces.
    */
   ScriptStateOps stateOps;
   /**
    * Its pairing with stateOps is checked by isValidState. The value first also blocks
    * setController and setTracker unless their override flag is true. Resets set it, and setState
    * sets it with no check.
    */
   SwitchState switchState;
   /**
    * Passed with maxPitch as the last two arguments of setPerspective. Resets set both to
    * 1.5707964, the float value of pi over 2; the setPitchRange variants store any pair.
    */
   float minPitch;
   float maxPitch;
   /**
    * Used only by the orthographic branch of render, where it is multiplied by a constant before
    * it reaches setSymmetricOrtho.
    */
   int viewDistance;
   /**
    * minBound pairs with positionA and maxBound with positionB. applyView passes the min pair to
    * the modeB and modeC solvers when its flag is false, and the max pair when it is true. Resets
    * set every component to positive infinity.
    */
   Vector3 minBound = new Vector3();
   Vector3 maxBound = new Vector3();
   /**
    * Scalar partners of offsetMin and offsetMax. Each is passed to the modeA solver together with
    * its matching offset vector; resets set both to 1.1.
    */
   float offsetFactorA;
   float offsetFactorB;
   /**
    * Float division 1/0 yields positive infinity in Java rather than throwing, so this equals
    * Float.POSITIVE_INFINITY.
    */
   public static final float INFINITY = 1.0F / 0.0F;
   /**
    * Near and far values for both projections in render. The setDistanceRange variants keep
    * minDistance strictly below maxDistance; resets restore 50 and 10000.
    */
   float minDistance;
   float maxDistance;
   float zoomSpeed = 10.0F;
   float zoomFactor = 1.0F;
   /**
    * defaultDistance, followSpeed and followDistance form the trio written by setSlotValues and
    * restored to these initial values by the resetDistances variants; the general resets never
    * touch them. defaultDistance reaches all three solvers, followSpeed reaches the modeB and
    * modeC solvers, and followDistance reaches only the modeA solver.
    */
   float defaultDistance = 5120.0F;
   /**
    * Written together by the setFlags variants and read back by the isClamped and isSmoothed
    * variants; resets set both to true.
    */
   boolean clamped;
   boolean smoothed;
   float followSpeed = 10.0F;
   float followDistance = 1.0F;
   float followDamping = 5120.0F;
   /**
    * Companions of the bound vectors in applyView. setVectorA writes positionA, while setVectorC,
    * setPositionC and setPositionD write positionB. Resets set both to (100, 100, 100).
    */
   Vector3 positionA = new Vector3();
   Vector3 positionB = new Vector3();
   /**
    * Offset vectors for the modeA solver; resets set both to (1, 1, 1).
    */
   Vector3 offsetMin = new Vector3();
   Vector3 offsetMax = new Vector3();
   /**
    * Stored by the setLookSpeed variants after the writability check and read by the getLookSpeed
    * variants; resets set 0.05.
    */
   float lookSpeed;
   /**
    * setYawOffset writes this in a scaled form, and applyView multiplies it again by a constant
    * before passing it to the modeB and modeC solvers. Resets set 0.
    */
   int yawOffset = 0;
   /**
    * Written together with yawOffset by setYawOffset and passed next to it to the modeB and modeC
    * solvers; resets set 1.
    */
   float smoothFactor = 1.0F;
   /**
    * Active TransformModifier effects, keyed by a value derived from each effect's typeId. render
    * applies them, updateTracking advances them, and resets empty the table while keeping the same
    * table object.
    */
   NodeHashTable effects = new NodeHashTable(8);
   static final int MAX_DISTANCE = 10000;
   static final int MAX_ITERATIONS = 50;

   /**
    * Same rule as getModelPosition, with a different constant passed to hasFeature.
    */
   public Vector3 getModelPositionE() {
      return null == this.renderContext || !this.renderContext.hasFeature((byte)-19)?null:this.renderContext.getModelForType((byte)20);
   }

   public boolean isSmoothedD() {
      return this.smoothed;
   }

   public boolean isSmoothedE() {
      return this.smoothed;
   }

   /**
    * Offset setters succeed only when the camera is writable and dispatcher.enabled is false,
    * which is the reverse of the bound setters. On success copyFrom is called on the existing
    * offsetMin object, so the field keeps pointing at the same vector, and offsetFactorA takes
    * var2.
    */
   public void setOffsetMinD(Vector3 var1, float var2) throws ScriptHandler {
      if(this.isValidState(1422537609) && !this.dispatcher.enabled) {
         this.offsetMin.copyFrom(var1);
         this.offsetFactorA = var2;
      } else {
         throw new ScriptHandler();
      }
   }

   /**
    * Writes maxBound, which applyView uses when its flag is true. Requires writability and
    * dispatcher.enabled true; otherwise it throws before changing anything.
    */
   public void setVectorB(Vector3 var1, byte var2) throws ScriptHandler {
      if(this.isValidState(1633651800) && this.dispatcher.enabled) {
         this.maxBound.copyFrom(var1);
      } else {
         throw new ScriptHandler();
      }
   }

   public SwitchState getSwitchStateB() {
      return this.switchState;
   }

   /**
    * Values below 1 fall back to the reset defaults before the order check. For (0, 0) the pair
    * becomes (50, 10000) and is stored, and (200, 0.5) becomes (200, 10000). (20000, 0) becomes
    * (20000, 10000) and throws, because min is not below max. On a throw neither field changes.
    */
   public void setDistanceRangeB(float var1, float var2) throws ScriptHandler {
      if(!this.isValidState(875230908)) {
         throw new ScriptHandler();
      } else {
         if(var1 < 1.0F) {
            var1 = 50.0F;
         }

         if(var2 < 1.0F) {
            var2 = 10000.0F;
         }

         if(var1 >= var2) {
            throw new ScriptHandler();
         } else {
            this.minDistance = var1;
            this.maxDistance = var2;
         }
      }
   }

   public float getMinDistanceB() {
      return this.minDistance;
   }

   /**
    * Sets offsetMax and offsetFactorB, the pair applyView passes to modeA when its flag is true.
    * The gate is the same as for setOffsetMinD.
    */
   public void setOffsetMaxB(Vector3 var1, float var2) throws ScriptHandler {
      if(this.isValidState(340709830) && !this.dispatcher.enabled) {
         this.offsetMax.copyFrom(var1);
         this.offsetFactorB = var2;
      } else {
         throw new ScriptHandler();
      }
   }

   /**
    * Returns the positionA field object itself, so any change made through the returned reference
    * changes what applyView later passes.
    */
   public Vector3 getMinOffsetC() {
      return this.positionA;
   }

   public void setVectorC(Vector3 var1, byte var2) throws ScriptHandler {
      if(this.isValidState(451058631) && this.dispatcher.enabled) {
         this.positionB.copyFrom(var1);
      } else {
         throw new ScriptHandler();
      }
   }

   /**
    * Replaces the dispatcher. This changes both the solver applyView calls and, through
    * dispatcher.enabled, which setter family is open.
    */
   public void setSensorMode(EventDispatcher var1, int var2) throws ScriptHandler {
      if(!this.isValidState(1841996523)) {
         throw new ScriptHandler();
      } else {
         this.dispatcher = var1;
      }
   }

   /**
    * Always 0; getOrientation uses it as the third Euler angle.
    */
   float getZeroAngle(byte var1) {
      return 0.0F;
   }

   public boolean isSmoothedC() {
      return this.smoothed;
   }

   /**
    * Pitch of Vector3.difference(model position, script point), taken as atan2 of the negated y
    * against the horizontal length in x and z. For a difference of (3, -4, 4) the horizontal
    * length is 5, and atan2(4, 5) is about 0.675 radians. When either point is null the result is
    * 0. Both vectors get release() once the angle is taken.
    */
   public float computePitch() {
      Vector3 var1 = this.getPositionA(-1679847502);
      Vector3 var2 = this.getModelPosition(-1850382714);
      float var3 = 0.0F;
      if(null != var1 && var2 != null) {
         Vector3 var4 = Vector3.difference(var2, var1);
         float var5 = (float)Math.sqrt(var4.x * var4.x + var4.z * var4.z);
         var3 = (float)Math.atan2((double)(-var4.y), (double)var5);
         var1.release();
         var2.release();
      }

      return var3;
   }

   /**
    * Same computation as computePitch; getOrientation uses this variant for its pitch.
    */
   public float computePitchB(int var1) {
      Vector3 var2 = this.getPositionA(-1909136820);
      Vector3 var3 = this.getModelPosition(-195427055);
      float var4 = 0.0F;
      if(null != var2 && var3 != null) {
         Vector3 var5 = Vector3.difference(var3, var2);
         float var6 = (float)Math.sqrt(var5.x * var5.x + var5.z * var5.z);
         var4 = (float)Math.atan2((double)(-var5.y), (double)var6);
         var2.release();
         var3.release();
      }

      return var4;
   }

   /**
    * Yaw of Vector3.difference(script point, model position) with y zeroed: pi minus atan2(z, x).
    * A difference of (1, 0, 1) gives pi/4 and a result of about 2.356; (-1, 0, 0) gives pi and a
    * result of 0. When either point is null the angle stays 0, so the method returns pi rather
    * than 0.
    */
   public float computeYaw(int var1) {
      Vector3 var2 = this.getPositionA(-955093785);
      Vector3 var3 = this.getModelPosition(-1565262940);
      float var4 = 0.0F;
      if(null != var2 && null != var3) {
         Vector3 var5 = Vector3.difference(var2, var3);
         var5.y = 0.0F;
         var4 = (float)Math.atan2((double)var5.z, (double)var5.x);
         var2.release();
         var3.release();
      }

      return (float)(Math.PI - (double)var4);
   }

   /**
    * Rebuilds the render context for var1. When switchState is first the call throws unless var2
    * is true; any other switchState lets the call through whatever var2 is, and isValidState is
    * not consulted. controllerMode is stored even for a mode that matches none of the seven
    * branches. In that case the previous renderContext, possibly null, stays in place and is
    * returned.
    */
   public RenderContext2 setControllerA(LoginMode var1, boolean var2, int var3) throws ScriptHandler {
      if(SwitchState.first == this.switchState && !var2) {
         throw new ScriptHandler();
      } else {
         this.controllerMode = var1;
         if(var1 == LoginMode.MODE_1) {
            this.renderContext = new NodeRenderContext(this);
         } else if(LoginMode.MODE_2 == var1) {
            this.renderContext = new FreeLookRenderContext(this);
         } else if(var1 == LoginMode.MODE_6) {
            this.renderContext = new CameraRenderContext(this);
         } else if(LoginMode.MODE_3 == var1) {
            this.renderContext = new FixedSegmentRenderContext(this);
         } else if(var1 == LoginMode.MODE_4) {
            this.renderContext = new EasedSplinePath(this);
         } else if(var1 == LoginMode.MODE_5) {
            this.renderContext = new CurveRenderContext(this);
         } else if(LoginMode.MODE_0 == var1) {
            this.renderContext = new IndexedSegmentRenderContext(this);
         }

         return this.renderContext;
      }
   }

   // Settings may only be changed when the state ops and the switch state match.
   boolean isValidState(int var1) {
      // For OPS_0 only first passes, for OPS_1 only second passes, and any other stateOps never
      // passes; the argument is not read. Example: a camera built with OPS_1 and reset with true
      // gets second and passes; reset with false, it gets first and fails.
      return ScriptStateOps.OPS_0 == this.stateOps && SwitchState.first == this.switchState?true:(ScriptStateOps.OPS_1 == this.stateOps && SwitchState.second == this.switchState?true:false);
   }

   public void setVectorD(Vector3 var1, int var2) throws ScriptHandler {
      if(this.isValidState(231471130) && this.dispatcher.enabled) {
         this.minBound.copyFrom(var1);
      } else {
         throw new ScriptHandler();
      }
   }

   public SwitchState getSwitchState(byte var1) {
      return this.switchState;
   }

   /**
    * Looks up var1 exactly as given. addEffect stores each effect under its typeId multiplied by a
    * constant, so var1 must equal that product to find the effect.
    */
   public TransformModifier getEffectB(int var1) {
      return (TransformModifier)this.effects.getNode(var1);
   }

   public void setMaxBoundB(Vector3 var1) throws ScriptHandler {
      if(this.isValidState(836896925) && this.dispatcher.enabled) {
         this.maxBound.copyFrom(var1);
      } else {
         throw new ScriptHandler();
      }
   }

   /**
    * Writes positionB rather than a bound, under the same gate as the bound setters.
    */
   public void setPositionC(Vector3 var1) throws ScriptHandler {
      if(this.isValidState(1001714037) && this.dispatcher.enabled) {
         this.positionB.copyFrom(var1);
      } else {
         throw new ScriptHandler();
      }
   }

   public LoginMode getControllerA() {
      return this.controllerMode;
   }

   /**
    * Returns null when there is no render context or hasFeature fails, so callers such as
    * computePitch must handle null. Otherwise it returns the context's getModelForType result for
    * the constant 20.
    */
   public Vector3 getModelPosition(int var1) {
      return null == this.renderContext || !this.renderContext.hasFeature((byte)-127)?null:this.renderContext.getModelForType((byte)20);
   }

   public ShapeFactory getFactory(short var1) {
      return this.targetSource;
   }

   public Script getTrackerA(byte var1) {
      return this.script;
   }

   public void setPositionD(Vector3 var1) throws ScriptHandler {
      if(this.isValidState(867054938) && this.dispatcher.enabled) {
         this.positionB.copyFrom(var1);
      } else {
         throw new ScriptHandler();
      }
   }

   public Script getTrackerB() {
      return this.script;
   }

   /**
    * Stores var1 as given, with no range check.
    */
   public void setLookSpeed(float var1, byte var2) throws ScriptHandler {
      if(!this.isValidState(876264119)) {
         throw new ScriptHandler();
      } else {
         this.lookSpeed = var1;
      }
   }

   /**
    * Null unless a tracker exists and reports the checked feature; otherwise the tracker's
    * coordinate array.
    */
   public double[] getCoordinates() {
      return null != this.script && this.script.hasFeature(-825514647)?this.script.getCoordinates(1383460351):null;
   }

   /**
    * A PRIMARY camera always comes back OFF. Any other camera comes back ON only when var1 is
    * true. With isValidState, this means a PRIMARY or SECONDARY camera reset with true is writable
    * again. A SECONDARY camera reset with false stays locked until setState turns it ON.
    * defaultDistance, followSpeed and followDistance are left alone; resetDistances restores
    * those.
    */
   public void resetSettings(boolean var1) {
      // Dropping the render context and the tracker makes isReady false, so render draws nothing
      // until setController and setTracker both run again.
      this.connectionState = ConnectionState2.state0;
      this.controllerMode = null;
      this.renderContext = null;
      this.trackerType = null;
      this.script = null;
      if(this.stateOps != ScriptStateOps.OPS_0 && var1) {
         this.switchState = SwitchState.second;
      } else {
         this.switchState = SwitchState.first;
      }

      // After a reset applyView uses the modeB solver, and the bound setters are open only if
      // modeB's enabled flag is true.
      this.dispatcher = EventDispatcher.modeB;
      this.positionA.set(100.0F, 100.0F, 100.0F);
      this.positionB.set(100.0F, 100.0F, 100.0F);
      this.lookSpeed = 0.05F;
      // Infinite bounds on every axis; the solvers receive these until a bound setter runs.
      this.minBound.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
      this.maxBound.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
      this.offsetMin.set(1.0F, 1.0F, 1.0F);
      this.offsetMax.set(1.0F, 1.0F, 1.0F);
      this.offsetFactorA = 1.1F;
      this.offsetFactorB = 1.1F;
      this.minDistance = 50.0F;
      this.maxDistance = 10000.0F;
      this.maxPitch = 1.5707964F;
      this.minPitch = 1.5707964F;
      // Input for the orthographic branch only; render scales it before use.
      this.viewDistance = 1507382621;
      this.clamped = true;
      this.smoothed = true;
      this.yawOffset = 0;
      this.smoothFactor = 1.0F;
      this.effects.clearAll(-878038031);
   }

   public RenderContext2 setControllerB(LoginMode var1, boolean var2) throws ScriptHandler {
      if(SwitchState.first == this.switchState && !var2) {
         throw new ScriptHandler();
      } else {
         this.controllerMode = var1;
         if(var1 == LoginMode.MODE_1) {
            this.renderContext = new NodeRenderContext(this);
         } else if(LoginMode.MODE_2 == var1) {
            this.renderContext = new FreeLookRenderContext(this);
         } else if(var1 == LoginMode.MODE_6) {
            this.renderContext = new CameraRenderContext(this);
         } else if(LoginMode.MODE_3 == var1) {
            this.renderContext = new FixedSegmentRenderContext(this);
         } else if(var1 == LoginMode.MODE_4) {
            this.renderContext = new EasedSplinePath(this);
         } else if(var1 == LoginMode.MODE_5) {
            this.renderContext = new CurveRenderContext(this);
         } else if(LoginMode.MODE_0 == var1) {
            this.renderContext = new IndexedSegmentRenderContext(this);
         }

         return this.renderContext;
      }
   }

   /**
    * Same drawing sequence as render, differing only in the constant arguments passed along.
    */
   public void renderD(UiStateHelper var1, Matrix42 var2, BlendMode var3, int var4, int var5) {
      if(this.isReady(26760251)) {
         this.renderContext.drawModelLit(var1, var2, var4, var5, this.script.getFactor(-1791997788), 2069057487);
         this.script.placeAt(var1, var4, var5, 61474049);
         if(ConnectionState2.state0 == this.connectionState) {
            var3.setPerspective(this.minDistance, this.maxDistance, this.minPitch, this.maxPitch);
         } else {
            var3.setSymmetricOrtho(this.minDistance, this.maxDistance, this.viewDistance * -296697143);
         }

         Iterator var6 = this.effects.iterator();

         while(var6.hasNext()) {
            TransformModifier var7 = (TransformModifier)var6.next();
            var7.applyWithFlag(var1, var2, var3, 1605547772);
         }

      }
   }

   /**
    * Restores the distance trio to its initial values of 5120, 10 and 1, but only while the camera
    * is writable.
    */
   public void resetDistances(int var1) throws ScriptHandler {
      if(!this.isValidState(1388061802)) {
         throw new ScriptHandler();
      } else {
         this.defaultDistance = 5120.0F;
         this.followSpeed = 10.0F;
         this.followDistance = 1.0F;
      }
   }

   /**
    * True only when both a render context and a tracker exist and each of them reports the checked
    * feature; render and its variants draw nothing otherwise.
    */
   public boolean isReady(int var1) {
      return null != this.renderContext && null != this.script?(!this.renderContext.hasFeature((byte)-125)?false:(!this.script.hasFeature(410003040)?false:true)):false;
   }

   /**
    * Same steps as resetSettings; the constructor calls it with true.
    */
   public void resetToDefaults(boolean var1, int var2) {
      this.connectionState = ConnectionState2.state0;
      this.controllerMode = null;
      this.renderContext = null;
      this.trackerType = null;
      this.script = null;
      // A non-OPS_0 camera reset with true gets second, which isValidState accepts only for OPS_1.
      // Every other case gets first, which only OPS_0 accepts.
      if(this.stateOps != ScriptStateOps.OPS_0 && var1) {
         this.switchState = SwitchState.second;
      } else {
         this.switchState = SwitchState.first;
      }

      this.dispatcher = EventDispatcher.modeB;
      this.positionA.set(100.0F, 100.0F, 100.0F);
      this.positionB.set(100.0F, 100.0F, 100.0F);
      this.lookSpeed = 0.05F;
      this.minBound.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
      this.maxBound.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
      this.offsetMin.set(1.0F, 1.0F, 1.0F);
      this.offsetMax.set(1.0F, 1.0F, 1.0F);
      this.offsetFactorA = 1.1F;
      this.offsetFactorB = 1.1F;
      this.minDistance = 50.0F;
      this.maxDistance = 10000.0F;
      this.maxPitch = 1.5707964F;
      this.minPitch = 1.5707964F;
      this.viewDistance = 1507382621;
      this.clamped = true;
      this.smoothed = true;
      this.yawOffset = 0;
      this.smoothFactor = 1.0F;
      // Only the table's entries are cleared; the effects field keeps the same NodeHashTable.
      this.effects.clearAll(-878038031);
   }

   /**
    * Same as computeYaw, including the pi result when a point is missing.
    */
   public float computeYawB() {
      Vector3 var1 = this.getPositionA(-1089122108);
      Vector3 var2 = this.getModelPosition(-1365305061);
      float var3 = 0.0F;
      if(var1 != null && null != var2) {
         Vector3 var4 = Vector3.difference(var1, var2);
         var4.y = 0.0F;
         var3 = (float)Math.atan2((double)var4.z, (double)var4.x);
         var1.release();
         var2.release();
      }

      return (float)(Math.PI - (double)var3);
   }

   public Vector3 getPositionB() {
      return null != this.script && this.script.hasFeature(1105815474)?this.script.getPoint((byte)8):null;
   }

   public float computePitchE() {
      Vector3 var1 = this.getPositionA(-658898283);
      Vector3 var2 = this.getModelPosition(-18411592);
      float var4 = 0.0F;
      if(null != var1 && var2 != null) {
         Vector3 var5 = Vector3.difference(var2, var1);
         float var6 = (float)Math.sqrt(var5.x * var5.x + var5.z * var5.z);
         var4 = (float)Math.atan2((double)(-var5.y), (double)var6);
         var1.release();
         var2.release();
      }

      return var4;
   }

   /**
    * The same vector goes into both offsets and the chained assignment gives both factors var2, so
    * the modeA solver gets identical inputs whichever way applyView's flag points.
    */
   public void setOffsetAll(Vector3 var1, float var2) throws ScriptHandler {
      if(this.isValidState(436455565) && !this.dispatcher.enabled) {
         this.offsetMin.copyFrom(var1);
         this.offsetMax.copyFrom(var1);
         this.offsetFactorB = this.offsetFactorA = var2;
      } else {
         throw new ScriptHandler();
      }
   }

   /**
    * Gets a new Matrix4 from Matrix4.allocate and fills it with the yaw, the pitch and a zero
    * roll; the caller receives the matrix. Each angle call fetches and releases its own point
    * vectors, so the tracker and the context are each read twice.
    */
   public Matrix4 getOrientation() {
      Matrix4 var1 = Matrix4.allocate();
      var1.setEuler(this.computeYaw(-1183478679), this.computePitchB(-1922166662), this.getZeroAngle((byte)1));
      return var1;
   }

   public void setDistanceRangeD(float var1, float var2) throws ScriptHandler {
      if(!this.isValidState(1330889257)) {
         throw new ScriptHandler();
      } else {
         if(var1 < 1.0F) {
            var1 = 50.0F;
         }

         if(var2 < 1.0F) {
            var2 = 10000.0F;
         }

         if(var1 >= var2) {
            throw new ScriptHandler();
         } else {
            this.minDistance = var1;
            this.maxDistance = var2;
         }
      }
   }

   public Matrix4 getOrientationB(int var1) {
      Matrix4 var2 = Matrix4.allocate();
      var2.setEuler(this.computeYaw(-1977739751), this.computePitchB(1614125887), this.getZeroAngle((byte)1));
      return var2;
   }

   /**
    * Stores stateOps and the target source, then resets with true. A new camera therefore starts
    * writable when stateOps is OPS_0 (with first) or OPS_1 (with second).
    */
   AbstractCamera(ScriptStateOps var1, ShapeFactory var2) {
      this.stateOps = var1;
      this.targetSource = var2;
      this.resetToDefaults(true, -241011599);
   }

   /**
    * Same dispatch as applyView, differing only in a constant argument passed to slideAndCollide.
    */
   public void applyViewB(boolean var1, float var2, Vector3 var3, Matrix4 var4, Vector3 var5, Vector3 var6) {
      if(EventDispatcher.modeC == this.dispatcher) {
         CollisionSolver.slideAndCollide(var2, var3, var5, var6, var1?this.maxBound:this.minBound, var1?this.positionB:this.positionA, -1476951567 * this.yawOffset, this.smoothFactor, this.defaultDistance, this.followSpeed, (short)28928);
      } else if(EventDispatcher.modeB == this.dispatcher) {
         MouseInput.applySpringDamping(var2, var3, var4, var5, var6, var1?this.maxBound:this.minBound, var1?this.positionB:this.positionA, this.yawOffset * -1476951567, this.smoothFactor, this.defaultDistance, this.followSpeed, 347869389);
      } else if(this.dispatcher == EventDispatcher.modeA) {
         SlotChecker.resolveCollision(var2, var3, var4, var5, var6, var1?this.offsetMax:this.offsetMin, var1?this.offsetFactorB:this.offsetFactorA, this.defaultDistance, this.followDistance, 2024137586);
      }

   }

   public void renderC(UiStateHelper var1, Matrix42 var2, BlendMode var3, int var4, int var5) {
      if(this.isReady(-1927412029)) {
         this.renderContext.drawModelLit(var1, var2, var4, var5, this.script.getFactor(423666671), 2040502988);
         this.script.placeAt(var1, var4, var5, 1737001616);
         if(ConnectionState2.state0 == this.connectionState) {
            var3.setPerspective(this.minDistance, this.maxDistance, this.minPitch, this.maxPitch);
         } else {
            var3.setSymmetricOrtho(this.minDistance, this.maxDistance, this.viewDistance * -296697143);
         }

         Iterator var6 = this.effects.iterator();

         while(var6.hasNext()) {
            TransformModifier var7 = (TransformModifier)var6.next();
            var7.applyWithFlag(var1, var2, var3, 608221041);
         }

      }
   }

   public float getPitchLimit(byte var1) {
      return this.minPitch;
   }

   public float getLookSpeed(int var1) {
      return this.lookSpeed;
   }

   /**
    * Writes both flags together; no setter changes just one of them.
    */
   public void setFlags(boolean var1, boolean var2, int var3) throws ScriptHandler {
      if(!this.isValidState(988020562)) {
         throw new ScriptHandler();
      } else {
         this.clamped = var1;
         this.smoothed = var2;
      }
   }

   public void setFlagsB(boolean var1, boolean var2) throws ScriptHandler {
      if(!this.isValidState(602953325)) {
         throw new ScriptHandler();
      } else {
         this.clamped = var1;
         this.smoothed = var2;
      }
   }

   /**
    * Stores both values as given, with no order or range check, unlike the distance setters.
    */
   public void setPitchRange(float var1, float var2, int var3) throws ScriptHandler {
      if(!this.isValidState(1657512615)) {
         throw new ScriptHandler();
      } else {
         this.minPitch = var1;
         this.maxPitch = var2;
      }
   }

   public float getMinDistance(byte var1) {
      return this.minDistance;
   }

   public Vector3 getMinBound(int var1) {
      return this.minBound;
   }

   public TransformModifier getEffect(int var1, int var2) {
      return (TransformModifier)this.effects.getNode(var1);
   }

   public Vector3 getMinBoundC() {
      return this.minBound;
   }

   public float getMaxDistance() {
      return this.maxDistance;
   }

   public void setMinBoundB(Vector3 var1) throws ScriptHandler {
      if(this.isValidState(503789249) && this.dispatcher.enabled) {
         this.minBound.copyFrom(var1);
      } else {
         throw new ScriptHandler();
      }
   }

   public boolean isClamped(int var1) {
      return this.clamped;
   }

   /**
    * Writes the distance trio that the three solvers consume, with no range checks.
    */
   public void setSlotValues(float var1, float var2, float var3, int var4) throws ScriptHandler {
      if(!this.isValidState(279340605)) {
         throw new ScriptHandler();
      } else {
         this.defaultDistance = var1;
         this.followSpeed = var2;
         this.followDistance = var3;
      }
   }

   public void setMaxBound(Vector3 var1) throws ScriptHandler {
      if(this.isValidState(756937213) && this.dispatcher.enabled) {
         this.maxBound.copyFrom(var1);
      } else {
         throw new ScriptHandler();
      }
   }

   public Vector3 getModelPositionB() {
      return null == this.renderContext || !this.renderContext.hasFeature((byte)-104)?null:this.renderContext.getModelForType((byte)20);
   }

   public Vector3 getPositionC() {
      return null != this.script && this.script.hasFeature(2058637960)?this.script.getPoint((byte)8):null;
   }

   public float getMaxDistanceE() {
      return this.maxDistance;
   }

   public boolean isClampedB() {
      return this.clamped;
   }

   public void setOffsetMaxA(Vector3 var1, float var2, int var3) throws ScriptHandler {
      if(this.isValidState(1379559124) && !this.dispatcher.enabled) {
         this.offsetMax.copyFrom(var1);
         this.offsetFactorB = var2;
      } else {
         throw new ScriptHandler();
      }
   }

   public void setOffsetMaxD(Vector3 var1, float var2) throws ScriptHandler {
      if(this.isValidState(835074644) && !this.dispatcher.enabled) {
         this.offsetMax.copyFrom(var1);
         this.offsetFactorB = var2;
      } else {
         throw new ScriptHandler();
      }
   }

   public float getLookSpeedB() {
      return this.lookSpeed;
   }

   public LoginMode getControllerB() {
      return this.controllerMode;
   }

   /**
    * Performs only the writability check and stores nothing.
    */
   public void checkLookC(float var1) throws ScriptHandler {
      if(!this.isValidState(1401299458)) {
         throw new ScriptHandler();
      }
   }

   public Vector3 getMaxBoundB() {
      return this.maxBound;
   }

   public float getLookSpeedD() {
      return this.lookSpeed;
   }

   public float getMinPitch() {
      return this.minPitch;
   }

   /**
    * Stores the effect under its typeId multiplied by a constant, so getEffect and the stopEffect
    * variants must be given that same product. What happens to an earlier effect with the same key
    * depends on NodeHashTable.insert.
    */
   public void addEffect(TransformModifier var1, int var2) {
      this.effects.insert(var1, 174807793 * var1.typeId);
   }

   public float getMaxDistanceD() {
      return this.maxDistance;
   }

   public void setPitchRangeC(float var1, float var2) throws ScriptHandler {
      if(!this.isValidState(292292126)) {
         throw new ScriptHandler();
      } else {
         this.minPitch = var1;
         this.maxPitch = var2;
      }
   }

   /**
    * Writes maxBound, like setMaxBound, under the bound-setter gate.
    */
   public void setPositionE(Vector3 var1) throws ScriptHandler {
      if(this.isValidState(405014293) && this.dispatcher.enabled) {
         this.maxBound.copyFrom(var1);
      } else {
         throw new ScriptHandler();
      }
   }

   public void applyViewD(boolean var1, float var2, Vector3 var3, Matrix4 var4, Vector3 var5, Vector3 var6) {
      if(EventDispatcher.modeC == this.dispatcher) {
         CollisionSolver.slideAndCollide(var2, var3, var5, var6, var1?this.maxBound:this.minBound, var1?this.positionB:this.positionA, -1476951567 * this.yawOffset, this.smoothFactor, this.defaultDistance, this.followSpeed, (short)32248);
      } else if(EventDispatcher.modeB == this.dispatcher) {
         MouseInput.applySpringDamping(var2, var3, var4, var5, var6, var1?this.maxBound:this.minBound, var1?this.positionB:this.positionA, this.yawOffset * -1476951567, this.smoothFactor, this.defaultDistance, this.followSpeed, 347869389);
      } else if(this.dispatcher == EventDispatcher.modeA) {
         SlotChecker.resolveCollision(var2, var3, var4, var5, var6, var1?this.offsetMax:this.offsetMin, var1?this.offsetFactorB:this.offsetFactorA, this.defaultDistance, this.followDistance, 2024137586);
      }

   }

   public ShapeFactory getTarget() {
      return this.targetSource;
   }

   /**
    * Same rule as isReady, with different constants passed to the feature checks.
    */
   public boolean isReadyB() {
      return null != this.renderContext && null != this.script?(!this.renderContext.hasFeature((byte)-8)?false:(!this.script.hasFeature(-1030577319)?false:true)):false;
   }

   /**
    * Works only when isReady holds. The context draws the lit model using the tracker's factor,
    * then the tracker's placeAt runs with the same var4 and var5. Next the projection is set on
    * var3, and last each effect is applied in the table's iteration order, so the effects see the
    * projection already in place. When not ready, nothing is drawn and var3 is left as it was.
    */
   public void render(UiStateHelper var1, Matrix42 var2, BlendMode var3, int var4, int var5) {
      if(this.isReady(526433412)) {
         this.renderContext.drawModelLit(var1, var2, var4, var5, this.script.getFactor(-607012722), 2116759069);
         this.script.placeAt(var1, var4, var5, 657895066);
         // state0 sets a perspective projection from the distance range and the pitch pair; any
         // other state sets a symmetric orthographic one from the distance range and the scaled
         // viewDistance.
         if(ConnectionState2.state0 == this.connectionState) {
            var3.setPerspective(this.minDistance, this.maxDistance, this.minPitch, this.maxPitch);
         } else {
            var3.setSymmetricOrtho(this.minDistance, this.maxDistance, this.viewDistance * -296697143);
         }

         Iterator var6 = this.effects.iterator();

         while(var6.hasNext()) {
            TransformModifier var7 = (TransformModifier)var6.next();
            var7.applyWithFlag(var1, var2, var3, 1910287446);
         }

      }
   }

   public void setOffsetMinC(Vector3 var1, float var2) throws ScriptHandler {
      if(this.isValidState(1609397851) && !this.dispatcher.enabled) {
         this.offsetMin.copyFrom(var1);
         this.offsetFactorA = var2;
      } else {
         throw new ScriptHandler();
      }
   }

   public PoolState getPoolState(short var1) {
      return this.trackerType;
   }

   /**
    * Tracker point used by the pitch and yaw computations; null when there is no tracker or the
    * feature check fails.
    */
   public Vector3 getPositionA(int var1) {
      return null != this.script && this.script.hasFeature(-377543681)?this.script.getPoint((byte)8):null;
   }

   public ShapeFactory getTargetB() {
      return this.targetSource;
   }

   /**
    * Same as setSensorMode: replaces the dispatcher after the writability check.
    */
   public void setDispatcherB(EventDispatcher var1) throws ScriptHandler {
      if(!this.isValidState(1214193545)) {
         throw new ScriptHandler();
      } else {
         this.dispatcher = var1;
      }
   }

   public Vector3 getMaxOffset(int var1) {
      return this.positionB;
   }

   public void setDistanceRange(float var1, float var2, int var3) throws ScriptHandler {
      if(!this.isValidState(1368531419)) {
         throw new ScriptHandler();
      } else {
         if(var1 < 1.0F) {
            var1 = 50.0F;
         }

         if(var2 < 1.0F) {
            var2 = 10000.0F;
         }

         if(var1 >= var2) {
            throw new ScriptHandler();
         } else {
            this.minDistance = var1;
            this.maxDistance = var2;
         }
      }
   }

   /**
    * Passes var2, var3, var5 and var6, plus the matrix var4 except for modeC, together with stored
    * settings to the solver picked by the dispatcher. modeC calls slideAndCollide, modeB calls
    * applySpringDamping, and modeA calls resolveCollision with the offset pair. var1 true selects
    * maxBound/positionB or offsetMax/offsetFactorB, and false selects the min counterparts. Any
    * other dispatcher, including null, matches no branch and nothing happens.
    */
   public void applyView(boolean var1, float var2, Vector3 var3, Matrix4 var4, Vector3 var5, Vector3 var6) {
      if(EventDispatcher.modeC == this.dispatcher) {
         CollisionSolver.slideAndCollide(var2, var3, var5, var6, var1?this.maxBound:this.minBound, var1?this.positionB:this.positionA, -1476951567 * this.yawOffset, this.smoothFactor, this.defaultDistance, this.followSpeed, (short)3096);
      } else if(EventDispatcher.modeB == this.dispatcher) {
         MouseInput.applySpringDamping(var2, var3, var4, var5, var6, var1?this.maxBound:this.minBound, var1?this.positionB:this.positionA, this.yawOffset * -1476951567, this.smoothFactor, this.defaultDistance, this.followSpeed, 347869389);
      } else if(this.dispatcher == EventDispatcher.modeA) {
         SlotChecker.resolveCollision(var2, var3, var4, var5, var6, var1?this.offsetMax:this.offsetMin, var1?this.offsetFactorB:this.offsetFactorA, this.defaultDistance, this.followDistance, 2024137586);
      }

   }

   /**
    * A key with no stored effect is ignored; otherwise the effect's unlink is called.
    */
   public void stopEffectC(int var1) {
      TransformModifier var3 = (TransformModifier)this.effects.getNode(var1);
      if(null != var3) {
         var3.unlink(-2089629982);
      }

   }

   public void checkStateA(float var1, int var2) throws ScriptHandler {
      if(!this.isValidState(2141070926)) {
         throw new ScriptHandler();
      }
   }

   public void setPitchRangeB(float var1, float var2) throws ScriptHandler {
      if(!this.isValidState(-5455338)) {
         throw new ScriptHandler();
      } else {
         this.minPitch = var1;
         this.maxPitch = var2;
      }
   }

   /**
    * Uses the same gate as the setController variants. Five PoolState values map to five Script
    * classes, and each new script is given this camera. trackerType is stored even for an
    * unmatched value, in which case the previous script stays and is returned.
    */
   public Script setTrackerB(PoolState var1, boolean var2) throws ScriptHandler {
      if(SwitchState.first == this.switchState && !var2) {
         throw new ScriptHandler();
      } else {
         this.trackerType = var1;
         if(var1 == PoolState.READY) {
            this.script = new FollowScript(this);
         } else if(var1 == PoolState.IDLE) {
            this.script = new PointScript(this);
         } else if(var1 == PoolState.WAITING) {
            this.script = new AcceleratedPathScript(this);
         } else if(PoolState.BUSY == var1) {
            this.script = new LinearSpeedCurveMovement(this);
         } else if(PoolState.CLOSED == var1) {
            this.script = new CurvePathScript(this);
         }

         return this.script;
      }
   }

   public Script setTrackerC(PoolState var1, boolean var2) throws ScriptHandler {
      if(SwitchState.first == this.switchState && !var2) {
         throw new ScriptHandler();
      } else {
         this.trackerType = var1;
         if(var1 == PoolState.READY) {
            this.script = new FollowScript(this);
         } else if(var1 == PoolState.IDLE) {
            this.script = new PointScript(this);
         } else if(var1 == PoolState.WAITING) {
            this.script = new AcceleratedPathScript(this);
         } else if(PoolState.BUSY == var1) {
            this.script = new LinearSpeedCurveMovement(this);
         } else if(PoolState.CLOSED == var1) {
            this.script = new CurvePathScript(this);
         }

         return this.script;
      }
   }

   /**
    * Same result as setOffsetAll: both offsets take var1 and both factors take var2.
    */
   public void setOffsetsAB(Vector3 var1, float var2, int var3) throws ScriptHandler {
      if(this.isValidState(792753701) && !this.dispatcher.enabled) {
         this.offsetMin.copyFrom(var1);
         this.offsetMax.copyFrom(var1);
         this.offsetFactorA = var2;
         this.offsetFactorB = var2;
      } else {
         throw new ScriptHandler();
      }
   }

   public void checkLook(float var1) throws ScriptHandler {
      if(!this.isValidState(345987573)) {
         throw new ScriptHandler();
      }
   }

   public void checkLookB(float var1) throws ScriptHandler {
      if(!this.isValidState(42484551)) {
         throw new ScriptHandler();
      }
   }

   public void setOffsetMinA(Vector3 var1, float var2) throws ScriptHandler {
      if(this.isValidState(1052009454) && !this.dispatcher.enabled) {
         this.offsetMin.copyFrom(var1);
         this.offsetFactorA = var2;
      } else {
         throw new ScriptHandler();
      }
   }

   public void setLookSpeedC(float var1) throws ScriptHandler {
      if(!this.isValidState(875524165)) {
         throw new ScriptHandler();
      } else {
         this.lookSpeed = var1;
      }
   }

   public void setLookSpeedB(float var1) throws ScriptHandler {
      if(!this.isValidState(1077290898)) {
         throw new ScriptHandler();
      } else {
         this.lookSpeed = var1;
      }
   }

   public void setDispatcher(EventDispatcher var1) throws ScriptHandler {
      if(!this.isValidState(1126351572)) {
         throw new ScriptHandler();
      } else {
         this.dispatcher = var1;
      }
   }

   public void stopEffectD(int var1) {
      TransformModifier var3 = (TransformModifier)this.effects.getNode(var1);
      if(null != var3) {
         var3.unlink(-2084539847);
      }

   }

   public void setFlagsC(boolean var1, boolean var2) throws ScriptHandler {
      if(!this.isValidState(21164194)) {
         throw new ScriptHandler();
      } else {
         this.clamped = var1;
         this.smoothed = var2;
      }
   }

   /**
    * Per-frame advance by var1. The render context gets setAlpha, the tracker gets renderTiles
    * with the tile array, the collision map and two ints, and every effect advances. Each part is
    * skipped when absent, and unlike render no feature checks are made.
    */
   public void updateTracking(float var1, int[][][] var2, CollisionMap2 var3, int var4, int var5, int var6) {
      if(null != this.renderContext) {
         this.renderContext.setAlpha(var1, (byte)64);
      }

      if(null != this.script) {
         this.script.renderTiles(var1, var2, var3, var4, var5, 1617842894);
      }

      Iterator var8 = this.effects.iterator();

      while(var8.hasNext()) {
         TransformModifier var9 = (TransformModifier)var8.next();
         var9.advanceWithFlag(var1, 1133530540);
      }

   }

   /**
    * Uses the bound-setter gate, so dispatcher.enabled must be true. var1 is stored multiplied by
    * a constant, and applyView multiplies it again before passing it on.
    */
   public void setYawOffset(int var1, float var2, byte var3) throws ScriptHandler {
      if(this.isValidState(965270797) && this.dispatcher.enabled) {
         this.yawOffset = var1 * -1478013167;
         this.smoothFactor = var2;
      } else {
         throw new ScriptHandler();
      }
   }

   /**
    * Writes positionA, the companion that applyView passes when its flag is false.
    */
   public void setVectorA(Vector3 var1, byte var2) throws ScriptHandler {
      if(this.isValidState(1658861407) && this.dispatcher.enabled) {
         this.positionA.copyFrom(var1);
      } else {
         throw new ScriptHandler();
      }
   }

   public void setOffsetMinB(Vector3 var1, float var2, byte var3) throws ScriptHandler {
      if(this.isValidState(884457132) && !this.dispatcher.enabled) {
         this.offsetMin.copyFrom(var1);
         this.offsetFactorA = var2;
      } else {
         throw new ScriptHandler();
      }
   }

   /**
    * Same as setControllerA, without the trailing argument.
    */
   public RenderContext2 setControllerC(LoginMode var1, boolean var2) throws ScriptHandler {
      if(SwitchState.first == this.switchState && !var2) {
         throw new ScriptHandler();
      } else {
         this.controllerMode = var1;
         if(var1 == LoginMode.MODE_1) {
            this.renderContext = new NodeRenderContext(this);
         } else if(LoginMode.MODE_2 == var1) {
            this.renderContext = new FreeLookRenderContext(this);
         } else if(var1 == LoginMode.MODE_6) {
            this.renderContext = new CameraRenderContext(this);
         } else if(LoginMode.MODE_3 == var1) {
            this.renderContext = new FixedSegmentRenderContext(this);
         } else if(var1 == LoginMode.MODE_4) {
            this.renderContext = new EasedSplinePath(this);
         } else if(var1 == LoginMode.MODE_5) {
            this.renderContext = new CurveRenderContext(this);
         } else if(LoginMode.MODE_0 == var1) {
            this.renderContext = new IndexedSegmentRenderContext(this);
         }

         return this.renderContext;
      }
   }

   public Script getTrackerD() {
      return this.script;
   }

   /**
    * Same rule as isValidState, without its unread argument.
    */
   boolean isValidStateE() {
      return ScriptStateOps.OPS_0 == this.stateOps && SwitchState.first == this.switchState?true:(ScriptStateOps.OPS_1 == this.stateOps && SwitchState.second == this.switchState?true:false);
   }

   public float computePitchD() {
      Vector3 var1 = this.getPositionA(-535602578);
      Vector3 var2 = this.getModelPosition(-1110380295);
      float var3 = 0.0F;
      if(null != var1 && var2 != null) {
         Vector3 var4 = Vector3.difference(var2, var1);
         float var5 = (float)Math.sqrt(var4.x * var4.x + var4.z * var4.z);
         var3 = (float)Math.atan2((double)(-var4.y), (double)var5);
         var1.release();
         var2.release();
      }

      return var3;
   }

   public void stopEffectB(int var1) {
      TransformModifier var3 = (TransformModifier)this.effects.getNode(var1);
      if(null != var3) {
         var3.unlink(-2145633310);
      }

   }

   public void renderB(UiStateHelper var1, Matrix42 var2, BlendMode var3, int var4, int var5) {
      if(this.isReady(-646086705)) {
         this.renderContext.drawModelLit(var1, var2, var4, var5, this.script.getFactor(-2131179990), 2040998065);
         this.script.placeAt(var1, var4, var5, 524185842);
         if(ConnectionState2.state0 == this.connectionState) {
            var3.setPerspective(this.minDistance, this.maxDistance, this.minPitch, this.maxPitch);
         } else {
            var3.setSymmetricOrtho(this.minDistance, this.maxDistance, this.viewDistance * -296697143);
         }

         Iterator var6 = this.effects.iterator();

         while(var6.hasNext()) {
            TransformModifier var7 = (TransformModifier)var6.next();
            var7.applyWithFlag(var1, var2, var3, 668570732);
         }

      }
   }

   /**
    * Same as updateTracking, differing only in constant arguments.
    */
   public void updateTrackingB(float var1, int[][][] var2, CollisionMap2 var3, int var4, int var5) {
      if(null != this.renderContext) {
         this.renderContext.setAlpha(var1, (byte)57);
      }

      if(null != this.script) {
         this.script.renderTiles(var1, var2, var3, var4, var5, 955478489);
      }

      Iterator var6 = this.effects.iterator();

      while(var6.hasNext()) {
         TransformModifier var7 = (TransformModifier)var6.next();
         var7.advanceWithFlag(var1, 135437255);
      }

   }

   public void updateTrackingC(float var1, int[][][] var2, CollisionMap2 var3, int var4, int var5) {
      if(null != this.renderContext) {
         this.renderContext.setAlpha(var1, (byte)9);
      }

      if(null != this.script) {
         this.script.renderTiles(var1, var2, var3, var4, var5, 165251397);
      }

      Iterator var6 = this.effects.iterator();

      while(var6.hasNext()) {
         TransformModifier var7 = (TransformModifier)var6.next();
         var7.advanceWithFlag(var1, -1184381939);
      }

   }

   public void updateTrackingD(float var1, int[][][] var2, CollisionMap2 var3, int var4, int var5) {
      if(null != this.renderContext) {
         this.renderContext.setAlpha(var1, (byte)48);
      }

      if(null != this.script) {
         this.script.renderTiles(var1, var2, var3, var4, var5, 397715392);
      }

      Iterator var6 = this.effects.iterator();

      while(var6.hasNext()) {
         TransformModifier var7 = (TransformModifier)var6.next();
         var7.advanceWithFlag(var1, -2062938262);
      }

   }

   public Script getTrackerC() {
      return this.script;
   }

   public LoginMode getControllerC() {
      return this.controllerMode;
   }

   boolean isValidStateB() {
      return ScriptStateOps.OPS_0 == this.stateOps && SwitchState.first == this.switchState?true:(ScriptStateOps.OPS_1 == this.stateOps && SwitchState.second == this.switchState?true:false);
   }

   /**
    * Same sequence as resetToDefaults.
    */
   public void resetAllB(boolean var1) {
      this.connectionState = ConnectionState2.state0;
      this.controllerMode = null;
      this.renderContext = null;
      this.trackerType = null;
      this.script = null;
      if(this.stateOps != ScriptStateOps.OPS_0 && var1) {
         this.switchState = SwitchState.second;
      } else {
         this.switchState = SwitchState.first;
      }

      this.dispatcher = EventDispatcher.modeB;
      this.positionA.set(100.0F, 100.0F, 100.0F);
      this.positionB.set(100.0F, 100.0F, 100.0F);
      this.lookSpeed = 0.05F;
      this.minBound.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
      this.maxBound.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
      this.offsetMin.set(1.0F, 1.0F, 1.0F);
      this.offsetMax.set(1.0F, 1.0F, 1.0F);
      this.offsetFactorA = 1.1F;
      this.offsetFactorB = 1.1F;
      this.minDistance = 50.0F;
      this.maxDistance = 10000.0F;
      this.maxPitch = 1.5707964F;
      this.minPitch = 1.5707964F;
      this.viewDistance = 1507382621;
      this.clamped = true;
      this.smoothed = true;
      this.yawOffset = 0;
      this.smoothFactor = 1.0F;
      this.effects.clearAll(-878038031);
   }

   public void resetAllC(boolean var1) {
      this.connectionState = ConnectionState2.state0;
      this.controllerMode = null;
      this.renderContext = null;
      this.trackerType = null;
      this.script = null;
      if(this.stateOps != ScriptStateOps.OPS_0 && var1) {
         this.switchState = SwitchState.second;
      } else {
         this.switchState = SwitchState.first;
      }

      this.dispatcher = EventDispatcher.modeB;
      this.positionA.set(100.0F, 100.0F, 100.0F);
      this.positionB.set(100.0F, 100.0F, 100.0F);
      this.lookSpeed = 0.05F;
      this.minBound.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
      this.maxBound.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
      this.offsetMin.set(1.0F, 1.0F, 1.0F);
      this.offsetMax.set(1.0F, 1.0F, 1.0F);
      this.offsetFactorA = 1.1F;
      this.offsetFactorB = 1.1F;
      this.minDistance = 50.0F;
      this.maxDistance = 10000.0F;
      this.maxPitch = 1.5707964F;
      this.minPitch = 1.5707964F;
      this.viewDistance = 1507382621;
      this.clamped = true;
      this.smoothed = true;
      this.yawOffset = 0;
      this.smoothFactor = 1.0F;
      this.effects.clearAll(-878038031);
   }

   /**
    * Same sequence as resetToDefaults.
    */
   public void resetCameraState(boolean var1) {
      this.connectionState = ConnectionState2.state0;
      this.controllerMode = null;
      this.renderContext = null;
      this.trackerType = null;
      this.script = null;
      if(this.stateOps != ScriptStateOps.OPS_0 && var1) {
         this.switchState = SwitchState.second;
      } else {
         this.switchState = SwitchState.first;
      }

      this.dispatcher = EventDispatcher.modeB;
      this.positionA.set(100.0F, 100.0F, 100.0F);
      this.positionB.set(100.0F, 100.0F, 100.0F);
      this.lookSpeed = 0.05F;
      this.minBound.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
      this.maxBound.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
      this.offsetMin.set(1.0F, 1.0F, 1.0F);
      this.offsetMax.set(1.0F, 1.0F, 1.0F);
      this.offsetFactorA = 1.1F;
      this.offsetFactorB = 1.1F;
      this.minDistance = 50.0F;
      this.maxDistance = 10000.0F;
      this.maxPitch = 1.5707964F;
      this.minPitch = 1.5707964F;
      this.viewDistance = 1507382621;
      this.clamped = true;
      this.smoothed = true;
      this.yawOffset = 0;
      this.smoothFactor = 1.0F;
      this.effects.clearAll(-878038031);
   }

   public Script getScriptB() {
      return this.script;
   }

   public float getMinPitchC() {
      return this.minPitch;
   }

   public RenderContext2 getRenderContextB() {
      return this.renderContext;
   }

   public void applyViewC(boolean var1, float var2, Vector3 var3, Matrix4 var4, Vector3 var5, Vector3 var6, int var7) {
      if(EventDispatcher.modeC == this.dispatcher) {
         CollisionSolver.slideAndCollide(var2, var3, var5, var6, var1?this.maxBound:this.minBound, var1?this.positionB:this.positionA, -1476951567 * this.yawOffset, this.smoothFactor, this.defaultDistance, this.followSpeed, (short)28480);
      } else if(EventDispatcher.modeB == this.dispatcher) {
         MouseInput.applySpringDamping(var2, var3, var4, var5, var6, var1?this.maxBound:this.minBound, var1?this.positionB:this.positionA, this.yawOffset * -1476951567, this.smoothFactor, this.defaultDistance, this.followSpeed, 347869389);
      } else if(this.dispatcher == EventDispatcher.modeA) {
         SlotChecker.resolveCollision(var2, var3, var4, var5, var6, var1?this.offsetMax:this.offsetMin, var1?this.offsetFactorB:this.offsetFactorA, this.defaultDistance, this.followDistance, 2024137586);
      }

   }

   public void stopEffect(int var1, byte var2) {
      TransformModifier var3 = (TransformModifier)this.effects.getNode(var1);
      if(null != var3) {
         var3.unlink(-2141275756);
      }

   }

   /**
    * Same as setTrackerB, with one extra unread argument.
    */
   public Script setTrackerA(PoolState var1, boolean var2, byte var3) throws ScriptHandler {
      if(SwitchState.first == this.switchState && !var2) {
         throw new ScriptHandler();
      } else {
         this.trackerType = var1;
         if(var1 == PoolState.READY) {
            this.script = new FollowScript(this);
         } else if(var1 == PoolState.IDLE) {
            this.script = new PointScript(this);
         } else if(var1 == PoolState.WAITING) {
            this.script = new AcceleratedPathScript(this);
         } else if(PoolState.BUSY == var1) {
            this.script = new LinearSpeedCurveMovement(this);
         } else if(PoolState.CLOSED == var1) {
            this.script = new CurvePathScript(this);
         }

         return this.script;
      }
   }

   public PoolState getTrackerType() {
      return this.trackerType;
   }

   public Script getScript() {
      return this.script;
   }

   boolean isValidStateC() {
      return ScriptStateOps.OPS_0 == this.stateOps && SwitchState.first == this.switchState?true:(ScriptStateOps.OPS_1 == this.stateOps && SwitchState.second == this.switchState?true:false);
   }

   boolean isValidStateD() {
      return ScriptStateOps.OPS_0 == this.stateOps && SwitchState.first == this.switchState?true:(ScriptStateOps.OPS_1 == this.stateOps && SwitchState.second == this.switchState?true:false);
   }

   /**
    * Empties the effects table and touches no other setting.
    */
   public void clearEffects(int var1) {
      this.effects.clearAll(-878038031);
   }

   public void clearEffectsB() {
      this.effects.clearAll(-878038031);
   }

   /**
    * Same sequence as render.
    */
   public void apply(UiStateHelper var1, Matrix42 var2, BlendMode var3, int var4, int var5, int var6) {
      if(this.isReady(-2050878374)) {
         this.renderContext.drawModelLit(var1, var2, var4, var5, this.script.getFactor(-352323363), 2081040703);
         this.script.placeAt(var1, var4, var5, 511655442);
         if(ConnectionState2.state0 == this.connectionState) {
            var3.setPerspective(this.minDistance, this.maxDistance, this.minPitch, this.maxPitch);
         } else {
            var3.setSymmetricOrtho(this.minDistance, this.maxDistance, this.viewDistance * -296697143);
         }

         Iterator var7 = this.effects.iterator();

         while(var7.hasNext()) {
            TransformModifier var8 = (TransformModifier)var7.next();
            var8.applyWithFlag(var1, var2, var3, 1705061970);
         }

      }
   }

   public RenderContext2 getRenderContext(int var1) {
      return this.renderContext;
   }

   public RenderContext2 getRenderContextC() {
      return this.renderContext;
   }

   public LoginMode getController(int var1) {
      return this.controllerMode;
   }

   public SwitchState getSwitchStateC() {
      return this.switchState;
   }

   /**
    * Sets switchState with no check; apart from the resets it is the only method that changes
    * switchState. For example, setting second on an OPS_1 camera opens every setter again.
    */
   public void setState(SwitchState var1, int var2) {
      this.switchState = var1;
   }

   public double[] getPosition(byte var1) {
      return null != this.script && this.script.hasFeature(-1370030552)?this.script.getCoordinates(1383460351):null;
   }

   /**
    * Tracker slot as a WorldCoord, or null when there is no tracker or the feature check fails.
    */
   public WorldCoord getTrackerNode() {
      return null != this.script && this.script.hasFeature(-762091022)?this.script.getSlot(865280567):null;
   }

   public WorldCoord getTrackerNodeB(short var1) {
      return null != this.script && this.script.hasFeature(866163182)?this.script.getSlot(1967350362):null;
   }

   /**
    * Returns the positionA field object itself, like getMinOffsetC.
    */
   public Vector3 getMinOffset(int var1) {
      return this.positionA;
   }

   public Vector3 getMinOffsetB() {
      return this.positionA;
   }

   public Vector3 getMaxOffsetB() {
      return this.positionB;
   }

   public Vector3 getMaxOffsetC() {
      return this.positionB;
   }

   public float getMaxDistanceB(int var1) {
      return this.maxDistance;
   }

   public float getMaxDistanceC() {
      return this.maxDistance;
   }

   public boolean isSmoothed(int var1) {
      return this.smoothed;
   }

   public boolean isSmoothedB() {
      return this.smoothed;
   }

   public boolean isClampedC() {
      return this.clamped;
   }

   public RenderContext2 setControllerD(LoginMode var1, boolean var2) throws ScriptHandler {
      if(SwitchState.first == this.switchState && !var2) {
         throw new ScriptHandler();
      } else {
         this.controllerMode = var1;
         if(var1 == LoginMode.MODE_1) {
            this.renderContext = new NodeRenderContext(this);
         } else if(LoginMode.MODE_2 == var1) {
            this.renderContext = new FreeLookRenderContext(this);
         } else if(var1 == LoginMode.MODE_6) {
            this.renderContext = new CameraRenderContext(this);
         } else if(LoginMode.MODE_3 == var1) {
            this.renderContext = new FixedSegmentRenderContext(this);
         } else if(var1 == LoginMode.MODE_4) {
            this.renderContext = new EasedSplinePath(this);
         } else if(var1 == LoginMode.MODE_5) {
            this.renderContext = new CurveRenderContext(this);
         } else if(LoginMode.MODE_0 == var1) {
            this.renderContext = new IndexedSegmentRenderContext(this);
         }

         return this.renderContext;
      }
   }

   public Vector3 getMaxBound(int var1) {
      return this.maxBound;
   }

   public Vector3 getMaxBoundC() {
      return this.maxBound;
   }

   public Vector3 getMaxBoundD() {
      return this.maxBound;
   }

   public Vector3 getMaxBoundE() {
      return this.maxBound;
   }

   public Vector3 getMinBoundB() {
      return this.minBound;
   }

   public boolean isReadyC() {
      return null != this.renderContext && null != this.script?(!this.renderContext.hasFeature((byte)-7)?false:(!this.script.hasFeature(-1270591697)?false:true)):false;
   }

   public void setLookSpeedD(float var1) throws ScriptHandler {
      if(!this.isValidState(1651106518)) {
         throw new ScriptHandler();
      } else {
         this.lookSpeed = var1;
      }
   }

   public float getLookSpeedC() {
      return this.lookSpeed;
   }

   public float getMinPitchB() {
      return this.minPitch;
   }

   public void resetDistancesB() throws ScriptHandler {
      if(!this.isValidState(2118149580)) {
         throw new ScriptHandler();
      } else {
         this.defaultDistance = 5120.0F;
         this.followSpeed = 10.0F;
         this.followDistance = 1.0F;
      }
   }

   public void resetDistancesC() throws ScriptHandler {
      if(!this.isValidState(434384742)) {
         throw new ScriptHandler();
      } else {
         this.defaultDistance = 5120.0F;
         this.followSpeed = 10.0F;
         this.followDistance = 1.0F;
      }
   }

   public void resetDistancesD() throws ScriptHandler {
      if(!this.isValidState(1857344945)) {
         throw new ScriptHandler();
      } else {
         this.defaultDistance = 5120.0F;
         this.followSpeed = 10.0F;
         this.followDistance = 1.0F;
      }
   }

   public void resetDistancesE() throws ScriptHandler {
      if(!this.isValidState(384756348)) {
         throw new ScriptHandler();
      } else {
         this.defaultDistance = 5120.0F;
         this.followSpeed = 10.0F;
         this.followDistance = 1.0F;
      }
   }

   public void resetDistancesF() throws ScriptHandler {
      if(!this.isValidState(1463130523)) {
         throw new ScriptHandler();
      } else {
         this.defaultDistance = 5120.0F;
         this.followSpeed = 10.0F;
         this.followDistance = 1.0F;
      }
   }

   public ShapeFactory getTargetC() {
      return this.targetSource;
   }

   public void setOffsetMaxC(Vector3 var1, float var2) throws ScriptHandler {
      if(this.isValidState(1774040454) && !this.dispatcher.enabled) {
         this.offsetMax.copyFrom(var1);
         this.offsetFactorB = var2;
      } else {
         throw new ScriptHandler();
      }
   }

   /**
    * Same fallback and order rule as setDistanceRangeB.
    */
   public void setDistanceRangeC(float var1, float var2) throws ScriptHandler {
      if(!this.isValidState(950164779)) {
         throw new ScriptHandler();
      } else {
         if(var1 < 1.0F) {
            var1 = 50.0F;
         }

         if(var2 < 1.0F) {
            var2 = 10000.0F;
         }

         if(var1 >= var2) {
            throw new ScriptHandler();
         } else {
            this.minDistance = var1;
            this.maxDistance = var2;
         }
      }
   }

   public void setPitchRangeD(float var1, float var2) throws ScriptHandler {
      if(!this.isValidState(204818962)) {
         throw new ScriptHandler();
      } else {
         this.minPitch = var1;
         this.maxPitch = var2;
      }
   }

   /**
    * Uses the same keying as addEffect.
    */
   public void addEffectB(TransformModifier var1) {
      this.effects.insert(var1, 174807793 * var1.typeId);
   }

   public Vector3 getModelPositionC() {
      return null == this.renderContext || !this.renderContext.hasFeature((byte)-80)?null:this.renderContext.getModelForType((byte)20);
   }

   public Vector3 getModelPositionD() {
      return null == this.renderContext || !this.renderContext.hasFeature((byte)11)?null:this.renderContext.getModelForType((byte)20);
   }

   /**
    * Same computation as computePitch.
    */
   public float computePitchC() {
      Vector3 var1 = this.getPositionA(-1175018947);
      Vector3 var2 = this.getModelPosition(-649290860);
      float var3 = 0.0F;
      if(null != var1 && var2 != null) {
         Vector3 var4 = Vector3.difference(var2, var1);
         float var5 = (float)Math.sqrt(var4.x * var4.x + var4.z * var4.z);
         var3 = (float)Math.atan2((double)(-var4.y), (double)var5);
         var1.release();
         var2.release();
      }

      return var3;
   }

   float getZeroAngleB() {
      return 0.0F;
   }

   /**
    * Same sequence as resetToDefaults.
    */
   public void resetAllD(boolean var1) {
      this.connectionState = ConnectionState2.state0;
      this.controllerMode = null;
      this.renderContext = null;
      this.trackerType = null;
      this.script = null;
      if(this.stateOps != ScriptStateOps.OPS_0 && var1) {
         this.switchState = SwitchState.second;
      } else {
         this.switchState = SwitchState.first;
      }

      this.dispatcher = EventDispatcher.modeB;
      this.positionA.set(100.0F, 100.0F, 100.0F);
      this.positionB.set(100.0F, 100.0F, 100.0F);
      this.lookSpeed = 0.05F;
      this.minBound.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
      this.maxBound.set(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY);
      this.offsetMin.set(1.0F, 1.0F, 1.0F);
      this.offsetMax.set(1.0F, 1.0F, 1.0F);
      this.offsetFactorA = 1.1F;
      this.offsetFactorB = 1.1F;
      this.minDistance = 50.0F;
      this.maxDistance = 10000.0F;
      this.maxPitch = 1.5707964F;
      this.minPitch = 1.5707964F;
      this.viewDistance = 1507382621;
      this.clamped = true;
      this.smoothed = true;
      this.yawOffset = 0;
      this.smoothFactor = 1.0F;
      this.effects.clearAll(-878038031);
   }

   public Script getTrackerE() {
      return this.script;
   }

   public Script getTrackerF() {
      return this.script;
   }

   /**
    * Static: stores var0 multiplied by a constant into ModelConstants.instanceCount, then clears
    * ComponentNode's shared component cache.
    */
   public static void setInstanceCount(int var0, byte var1) {
      ModelConstants.instanceCount = var0 * 1945858549;
      ComponentNode.componentCache.clearAll(-1201896423);
   }

   /**
    * Script handler: pops one int from the script state's int stack and loads that settings entry.
    * It then opens a window using a counter from the settings store's main flag and preloads
    * sprite data, in that order.
    */
   static final void runScriptA(ScriptState var0, byte var1) {
      // The size field is updated before it is used as an index, so this one expression reads the
      // top entry and removes it.
      CacheManager.settingsStore.loadEntry(CacheManager.settingsStore.entryKey, var0.intStack[(var0.intStackSize -= 1573196861) * -177921259], -975859976);
      NetworkEntryCache.openWindow(CacheManager.settingsStore.flagMain.getCounter((short)-26776), false, (byte)-19);
      SpriteBatchShader.preloadSpriteData((byte)-51);
   }

   /**
    * Pushes ParticleDefinition.instanceCount, multiplied by a constant, onto the int stack. The
    * size grows first, and the value is written one below the new size, which is the new top.
    */
   static final void runScriptB(ScriptState var0, byte var1) {
      var0.intStack[(var0.intStackSize += 1573196861) * -177921259 - 1] = ParticleDefinition.instanceCount * -1856732149;
   }
}
