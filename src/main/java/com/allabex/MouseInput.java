/*
 * Abstract mouse source whose two static factories each return a ComponentMouseInput bound to the
 * given component. Callers flip once per frame, then read snapshot position and button state and
 * drain queued events through the abstract methods; the isAnyButton variants combine the three
 * button tests. Static script handlers push onto a ScriptState int stack by incrementing the
 * stored size and writing one below it, or pop by decrementing and reading at the new size.
 * applySpringDamping steps a position toward a target, braking or accelerating each local axis on
 * its own.
 */
package com.allabex;

import java.awt.Component;

public abstract class MouseInput {
   static int sharedIndex;
   static String overrideUrl;

   /**
    * captureEvents decides whether plain moves are queued as events as well as tracked.
    */
   public static MouseInput createForComponent(Component component, boolean captureEvents) {
      return new ComponentMouseInput(component, captureEvents);
   }

   public abstract void advanceFrame(int dummy);

   public boolean isAnyButtonPressed() {
      // True if any of the three buttons was held at the last flip, not at this moment.
      return this.isLeftPressed((byte)39) || this.isMiddlePressed(-146668978) || this.isRightPressed(-1818867465);
   }

   public abstract void reset(byte dummy);

   public abstract boolean isRightPressed(int dummy);

   public abstract int getMouseY(byte dummy);

   public boolean isAnyButtonHeld(int dummy) {
      return this.isLeftPressed((byte)-15) || this.isMiddlePressed(1361212857) || this.isRightPressed(-946778235);
   }

   public static void clearCache(int slot) {
      // Delegates to SlotContainer.resetSlots for the given slot.
      SlotContainer.resetSlots(slot, 2084689834);
   }

   public abstract PacketReader getNextEvent(byte dummy);

   public abstract boolean isMiddlePressed(int dummy);

   public boolean isAnyButtonDown() {
      return this.isLeftPressed((byte)78) || this.isMiddlePressed(114086900) || this.isRightPressed(-2024899444);
   }

   public abstract boolean isLeftPressed(byte dummy);

   public boolean isAnyButtonActive() {
      return this.isLeftPressed((byte)65) || this.isMiddlePressed(2060656528) || this.isRightPressed(-1274432207);
   }

   public static void clearCacheAlt(int slot) {
      SlotContainer.resetSlots(slot, 2061802161);
   }

   public abstract void flipBuffers();

   public abstract void flipBuffersAlt();

   public abstract void flipBuffersSecond();

   public abstract void flipBuffersThird();

   public abstract boolean isLeftPressedAlt();

   public abstract boolean isRightPressedAlt();

   public abstract PacketReader getNextEventAlt();

   public abstract int getMouseX();

   public abstract int getMouseXAt(int dummy);

   public static MouseInput createForComponentCopy(Component component, boolean captureEvents) {
      return new ComponentMouseInput(component, captureEvents);
   }

   public abstract int getPreviousY();

   public abstract int getSnapshotY();

   public abstract int getLastY();

   public abstract PacketReader getNextEventSecond();

   public abstract PacketReader getNextEventThird();

   MouseInput() {
   }

   public abstract PacketReader getNextEventFourth();

   public abstract void resetState();

   public abstract void resetStateAlt();

   public abstract boolean isMiddlePressedAlt();

   public static void noop(boolean flag, int dummy) {
   }

   static final void pushDeviceValue(ScriptState state, int dummy) {
      int[] stack = state.intStack;
      // Pushes one value read from the settings store.
      stack[(state.intStackSize += 1573196861) * -177921259 - 1] = CacheManager.settingsStore.clampBase.getValueA(-1452912033);
   }

   static final void pushFeatureFlag(ScriptState state, int dummy) {
      int[] stack = state.intStack;
      // Pushes a boolean as 1 or 0.
      stack[(state.intStackSize += 1573196861) * -177921259 - 1] = LoginChecks.isNotInGameState((byte)-6)?1:0;
   }

   static final void scriptLookup(ScriptState state, byte dummy) {
      // Pops the flag id; the push below puts the query result in its place, so the stack depth
      // ends unchanged.
      int flagId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
      int[] stack = state.intStack;
      stack[(state.intStackSize += 1573196861) * -177921259 - 1] = CacheManager.settingsStore.featureFlags.queryFlag(flagId, (byte)-112);
   }

   // Moves position towards target, adjusting velocity per local axis; snaps to the target when out of range.
   public static void applySpringDamping(float delta, Vector3 position, Matrix4 rotation, Vector3 target, Vector3 velocity, Vector3 acceleration, Vector3 maxSpeed, float referenceDistance, float accelerationScale, float maxDistance, float minDistance, int dummy) {
      // When target and position are exactly equal nothing runs, and velocity is left as it was.
      if(!target.equalsExact(position)) {
         Vector3 origin = Vector3.obtain(0.0F, 0.0F, 0.0F);
         Vector3 offset = Vector3.copy(Vector3.difference(target, position));
         offset.transform(rotation);
         Vector3 localOffset = Vector3.difference(offset, origin);
         float distance = localOffset.magnitude();
         // acceleration is copied before scaling, so the caller's vector keeps its value. Example:
         // distance 10, referenceDistance 5, accelerationScale 0.5 gives a factor of 10 / 5 * 0.5
         // = 1.
         if(referenceDistance > 0.0F) {
            acceleration = Vector3.copy(acceleration);
            acceleration.scale(distance / referenceDistance * accelerationScale);
         }

         // Snaps and stops when acceleration.x is infinite, position.x is NaN, or the distance
         // lies outside minDistance to maxDistance.
         if(Float.POSITIVE_INFINITY == acceleration.x || Float.isNaN(position.x) || distance > maxDistance || distance < minDistance) {
            position.copyFrom(target);
            velocity.setZero();
            return;
         }

         // Overwrites the caller's matrix with identity after it was used on the offset, so the
         // three axes below stay the unit axes.
         rotation.setIdentity();
         Vector3 axisX = Vector3.obtain(1.0F, 0.0F, 0.0F);
         Vector3 axisY = Vector3.obtain(0.0F, 1.0F, 0.0F);
         Vector3 axisZ = Vector3.obtain(0.0F, 0.0F, 1.0F);
         axisX.transform(rotation);
         axisY.transform(rotation);
         axisZ.transform(rotation);
         // Velocity is expressed along the three axes by dot products so each axis can be braked
         // or accelerated on its own.
         Vector3 localVelocity = Vector3.obtain(Vector3.dot(axisX, velocity), Vector3.dot(axisY, velocity), Vector3.dot(axisZ, velocity));
         Vector3 absVelocity = Vector3.copy(localVelocity);
         absVelocity.abs();
         // Stopping distance per axis is v squared over twice the acceleration. Example: speed 4
         // and acceleration 2 give 16 / 4 = 4.
         Vector3 stoppingDistance = Vector3.quotient(Vector3.componentProduct(absVelocity, absVelocity), Vector3.scaled(acceleration, 2.0F));
         Vector3 absOffset = Vector3.copy(localOffset);
         absOffset.abs();
         Vector3 newVelocity = Vector3.copy(localVelocity);
         // Brakes when the stopping distance exceeds the remaining offset, clamping at zero so the
         // velocity never reverses. Example: stopping distance 4, offset 3, delta 0.5 gives 4 - 2
         // * 0.5 = 3.
         if(stoppingDistance.x > absOffset.x) {
            if(localOffset.x < 0.0F) {
               newVelocity.x += acceleration.x * delta;
               if(newVelocity.x > 0.0F) {
                  newVelocity.x = 0.0F;
               }
            } else {
               newVelocity.x -= delta * acceleration.x;
               if(newVelocity.x < 0.0F) {
                  newVelocity.x = 0.0F;
               }
            }
         } else if(absVelocity.x < maxSpeed.x) {
            // Otherwise accelerates toward the target, capped at maxSpeed in either direction; an
            // axis already at or above maxSpeed keeps its velocity. Example: offset 5 with speed 4
            // gives 4 + 1 = 5, then the cap applies.
            if(localOffset.x < 0.0F) {
               newVelocity.x -= acceleration.x * delta;
               if(newVelocity.x < -maxSpeed.x) {
                  newVelocity.x = -maxSpeed.x;
               }
            } else {
               newVelocity.x += acceleration.x * delta;
               if(newVelocity.x > maxSpeed.x) {
                  newVelocity.x = maxSpeed.x;
               }
            }
         }

         // The y axis follows the same brake-or-accelerate rule as x.
         if(stoppingDistance.y > absOffset.y) {
            if(localOffset.y < 0.0F) {
               newVelocity.y += delta * acceleration.y;
               if(newVelocity.y > 0.0F) {
                  newVelocity.y = 0.0F;
               }
            } else {
               newVelocity.y -= acceleration.y * delta;
               if(newVelocity.y < 0.0F) {
                  newVelocity.y = 0.0F;
               }
            }
         } else if(absVelocity.y < maxSpeed.y) {
            if(localOffset.y < 0.0F) {
               newVelocity.y -= delta * acceleration.y;
               if(newVelocity.y < -maxSpeed.y) {
                  newVelocity.y = -maxSpeed.y;
               }
            } else {
               newVelocity.y += delta * acceleration.y;
               if(newVelocity.y > maxSpeed.y) {
                  newVelocity.y = maxSpeed.y;
               }
            }
         }

         // The z axis follows the same rule again.
         if(stoppingDistance.z > absOffset.z) {
            if(localOffset.z < 0.0F) {
               newVelocity.z += acceleration.z * delta;
               if(newVelocity.z > 0.0F) {
                  newVelocity.z = 0.0F;
               }
            } else {
               newVelocity.z -= acceleration.z * delta;
               if(newVelocity.z < 0.0F) {
                  newVelocity.z = 0.0F;
               }
            }
         } else if(absVelocity.z < maxSpeed.z) {
            if(localOffset.z < 0.0F) {
               newVelocity.z -= acceleration.z * delta;
               if(newVelocity.z < -maxSpeed.z) {
                  newVelocity.z = -maxSpeed.z;
               }
            } else {
               newVelocity.z += acceleration.z * delta;
               if(newVelocity.z > maxSpeed.z) {
                  newVelocity.z = maxSpeed.z;
               }
            }
         }

         // Turns the per-axis speeds back into a vector along the three axes.
         Vector3 worldVelocity = Vector3.scaled(axisX, newVelocity.x);
         worldVelocity.addScaled(axisY, newVelocity.y);
         worldVelocity.addScaled(axisZ, newVelocity.z);
         // Velocity is blended toward the new value with factor 0.8, not replaced, which softens
         // sudden changes.
         velocity.lerp(worldVelocity, 0.8F);
         // Integrates the blended velocity over delta into the caller's position.
         position.addInPlace(Vector3.scaled(velocity, delta));
         // Returns some of the temporary vectors to their pool once the step is done.
         absVelocity.release();
         newVelocity.release();
         absOffset.release();
      }
   }
}
