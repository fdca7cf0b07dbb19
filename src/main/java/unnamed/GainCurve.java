/*
 * Models a gain node in a parent chain: a fixed base value plus a current value that can fade
 * linearly toward a target over time. A fade starts from setTarget on nodes without an
 * OpacityProvider source, or inside update when the source reports a new value. update advances or
 * ends the fade and must be called repeatedly for the value to move. Several getters multiply
 * values up the parent chain. The file also holds static gradient drawing, client reset and
 * player-update reading routines.
 */
package unnamed;

public class GainCurve {
   float baseValue;
   public static int cycleCount = 0;
   OpacityProvider source;
   GainCurve parent;
   /**
    * Negative while no fade is running; update sets it back to -1 when a fade ends.
    */
   float targetValue;
   float value;
   float startValue;
   long startTime;
   long endTime;
   /**
    * Multiplies base values from this node up through every ancestor; e.g. base 0.5 under a parent
    * with base 0.8 gives 0.4. Base values are not clamped.
    */
   public float getCombinedValue(byte unused) {
      try {
         float product = 1.0F;

         for(GainCurve node = this; null != node; node = node.getParentNode(2094136803)) {
            product *= node.getBaseValue((short)3827);
         }

         return product;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mz.i(" + ')');
      }
   }

   float getGain() {
      return this.baseValue;
   }

   /**
    * value starts at 1.0 and both fade markers at -1, so a new node has no fade running.
    */
   GainCurve(int ignored, float initialGain, Object unused, Mixer mixer, OpacityProvider source, GainCurve parent) {
      try {
         this.parent = parent;
         this.source = source;
         this.value = 1.0F;
         this.baseValue = initialGain;
         this.startValue = -1.0F;
         this.targetValue = -1.0F;
         this.startTime = 346729987192470227L;
         this.endTime = -1780538467118930367L;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mz.<init>(" + ')');
      }
   }

   /**
    * Own current value times each ancestor's current value, clamped to [0, 1]; e.g. 0.5 under a
    * parent at 0.6 gives 0.3. Base values play no part here.
    */
   public float getClampedChain() {
      float result = this.value;

      for(GainCurve node = this.parent; node != null; node = node.getParentNode(1750512841)) {
         result *= node.getTargetValue(-723280659);
      }

      return Math.min(Math.max(result, 0.0F), 1.0F);
   }

   public void setTarget(float value, int unused) {
      try {
         // Nodes driven by a source ignore explicit targets; their fades start only in update.
         if (this.source == null) {
            this.targetValue = value;
            // The fade starts from the current value, so a call during a running fade restarts
            // from wherever that fade has reached.
            this.startValue = this.value;
            this.startTime = Clock.currentTime(-2127105351) * -346729987192470227L;
            this.endTime = -166932842458315237L * this.startTime + -6413594025202479460L;
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mz.g(" + ')');
      }
   }

   public float getRawValue() {
      return this.value;
   }

   public float getCurrentValue() {
      return this.value;
   }

   public float getClampedValue(int unused) {
      try {
         float result = this.value;

         for(GainCurve node = this.parent; node != null; node = node.getParentNode(1970195191)) {
            result *= node.getTargetValue(-1667585728);
         }

         return Math.min(Math.max(result, 0.0F), 1.0F);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mz.h(" + ')');
      }
   }

   public GainCurve getParent() {
      return this.parent;
   }

   public float getTargetValue(int unused) {
      try {
         return this.value;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mz.e(" + ')');
      }
   }

   public GainCurve getParentNode(int unused) {
      try {
         return this.parent;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mz.s(" + ')');
      }
   }

   /**
    * The value only moves here. A source-driven fade begins only when no fade runs, so a source
    * change during a fade is taken up after that fade ends.
    */
   void update(byte unused) {
      try {
         if (this.source != null) {
            float current = this.source.getValueAt(933691469);
            // start a new fade towards the source's value when idle
            if (this.value != current && this.targetValue < 0.0F) {
               this.startValue = this.value;
               this.targetValue = current;
               this.startTime = Clock.currentTime(-2126832443) * -346729987192470227L;
               this.endTime = -166932842458315237L * this.startTime + -6413594025202479460L;
            }
         }

         if (this.targetValue >= 0.0F) {
            long now = Clock.currentTime(-2119979380);
            // Once the clock passes the stored end time the value snaps to the target, which also
            // covers a call that arrives late.
            if (now > this.endTime * 1191782830735234623L) {
               this.value = this.targetValue;
               this.targetValue = -1.0F;
            } else {
               // linear interpolation between start and target over the fade time
               float step = (this.targetValue - this.startValue) / (1191782830735234623L * this.endTime - 8060491793075065509L * this.startTime);
               this.value = this.startValue + step * (now - this.startTime * 8060491793075065509L);
               if (this.value == this.targetValue) {
                  this.targetValue = -1.0F;
               }
            }
         }

         // Clamping runs on every call, fade or not, so a source or target outside [0, 1] still
         // leaves value inside it.
         this.value = Math.min(1.0F, Math.max(this.value, 0.0F));
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mz.u(" + ')');
      }
   }

   float getBaseValue(short unused) {
      try {
         return this.baseValue;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mz.x(" + ')');
      }
   }

   public float getValue() {
      return this.value;
   }

   public GainCurve getParentRef() {
      return this.parent;
   }

   float getInitialValue() {
      return this.baseValue;
   }

   public float getChainedValue() {
      float product = 1.0F;

      for(GainCurve node = this; null != node; node = node.getParentNode(1994894245)) {
         product *= node.getBaseValue((short)16954);
      }

      return product;
   }

   /**
    * Draws 64 full-width bands, one per hue from 63 at the top to 0 at the bottom, at fixed
    * saturation 7 and lightness 127.
    */
   static void drawGradient(AbstractRenderer2 renderer, int x, int y, ComponentState component, byte unused) {
      try {
         int lightness = 127;
         int saturation = 7;

         // one horizontal band per hue, from hue 63 at the top down to hue 0
         for(int hue = 63; hue >= 0; --hue) {
            // Packs hue into bits 10-15, saturation into bits 7-9 and lightness into bits 0-6;
            // e.g. hue 63 gives 64512 + 896 + 127 = 65535 and hue 0 gives 1023, which index the
            // cachedValues colour table.
            int hsl = (hue & 63) << 10 | (saturation & 7) << 7 | lightness & 127;
            CounterTracker.incrementCounters(false, true, -1795763871);
            int rgb = WebcamScripts.cachedValues[hsl];
            Mode6.decrementCounters(false, true, (byte)3);
            // Band tops step by (63 - hue) sixty-fourths of the scaled component height, and each
            // band is one sixty-fourth plus one pixel tall, so rounding down never leaves gaps.
            renderer.drawLineStrip(x, ((63 - hue) * (component.height * 1012315125) >> 6) + y, 973396559 * component.width, 1 + (component.height * 1012315125 >> 6), -16777216 | rgb, 0);
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mz.x(" + ')');
      }
   }

   public static final void resetClientState(int unused) {
      try {
         for(int i = 0; i < 5; ++i) {
            client.cameraFlags[i] = false;
         }

         client.cameraMode = 1202352937;
         client.cameraLock = -1188745327;
         BaseRenderable.instanceCount = 0;
         ProgressReporter.instanceCounter = 0;
         MapObject.typeCounter = 607440412;
         // Only when getPlayerSlots returns 6 is the shared cache moved to the local player's
         // position.
         if (ObjectDefinition6.getPlayerSlots(-318790853) == 6) {
            Position position = client.localPlayer.getPosition(200282520);
            int sceneX = position.localX * -860475229 << 9;
            int sceneY = position.localY * 1516865581 << 9;
            // Whole frames per second from the frame time, later divided back by 1000.0F; e.g.
            // frame time 20 gives 50 and then 0.05.
            int frameRate = 1000 / ObjectDefinition2.getFrameTime((byte)-46);
            TileChecker.sharedCache.reposition(frameRate / 1000.0F, client.localPlayer.getTile(1707928349).plane, client.localPlayer.getFloor((byte)-1), sceneX, sceneY, 1970308132);
         }

         ScriptHandlerA.sharedCounter = 371253555;
         BitFlag.updateCount = 20482917;
         client.savedCameraValue = client.currentCameraValue * -1915194543;
         ModelLoader2.stateCounter = -406230959 * CameraState.nextId;
         ClientFlags.counter = 1808457769 * CameraTarget.currentValue;
         RenderTask.pooledCount = CameraPitch.lastHash * -1055895803;
         DefinitionDecoder.instanceCount = 917588683 * DefinitionRegistry.loadedCount;
         PhysicsStepper.frameCounter = -1912672955 * CompassState.pendingCount;
         DefinitionLoader3.counter = 222385205 * client.cameraSetting;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mz.hw(" + ')');
      }
   }

   static final void readPlayerUpdates(BitReader reader, byte unused) {
      try {
         for(int i = 0; i < -942874177 * PlayerSync.removedCount; ++i) {
            reader.align((byte)0);
            int index = PlayerSync.removalIndices[i];
            PlayerEntity player = client.players[index];
            // The low mask byte comes first; bit 8 announces a second byte placed in bits 8-15.
            int mask = reader.readUnsignedByte(1879325255);
            // extended masks carry further flag bytes
            if (0 != (mask & 8)) {
               mask += reader.readUnsignedByte(1036224757) << 8;
            }

            // Tested after the second byte is added, since only that byte can set bit 512; e.g.
            // bytes 0x08 and 0x02 give 0x208, so a third byte fills bits 16-23.
            if ((mask & 512) != 0) {
               mask += reader.readUnsignedByte(1856818009) << 16;
            }

            Phase.applyPlayerUpdates(reader, index, player, mask, (byte)13);
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mz.s(" + ')');
      }
   }
}
