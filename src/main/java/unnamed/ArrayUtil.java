/*
 * Makes null-preserving copies of short and byte arrays, several of them identical, and also holds
 * a camera easing step and two script-stack operations. Each copy is a new array, so writing to it
 * never changes the source, and a null source returns null. The camera step blends position,
 * pitch, yaw and zoom from stored start values toward goals, using a progress factor taken from
 * the cycles elapsed since the transition began. The script operations pop their arguments from a
 * ScriptState and push one int result.
 */
package unnamed;

public class ArrayUtil {
   public static short[] copyShorts(short[] source) {
      if(source == null) {
         return null;
      } else {
         short[] copy = new short[source.length];
         System.arraycopy(source, 0, copy, 0, source.length);
         return copy;
      }
   }

   public static byte[] copyBytes(byte[] source) {
      if(null == source) {
         return null;
      } else {
         byte[] copy = new byte[source.length];
         System.arraycopy(source, 0, copy, 0, source.length);
         return copy;
      }
   }

   ArrayUtil() throws Throwable {
      try {
         // Instantiation always throws an Error, which the RuntimeException handler does not
         // catch.
         throw new Error();
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "zi.<init>(" + ')');
      }
   }

   public static byte[] cloneBytes(byte[] source) {
      if(null == source) {
         return null;
      } else {
         byte[] copy = new byte[source.length];
         System.arraycopy(source, 0, copy, 0, source.length);
         return copy;
      }
   }

   public static byte[] duplicateBytes(byte[] source) {
      if(null == source) {
         return null;
      } else {
         byte[] copy = new byte[source.length];
         System.arraycopy(source, 0, copy, 0, source.length);
         return copy;
      }
   }

   public static byte[] copyByteArray(byte[] source) {
      if(null == source) {
         return null;
      } else {
         byte[] copy = new byte[source.length];
         System.arraycopy(source, 0, copy, 0, source.length);
         return copy;
      }
   }

   public static short[] cloneShorts(short[] source) {
      if(source == null) {
         return null;
      } else {
         short[] copy = new short[source.length];
         System.arraycopy(source, 0, copy, 0, source.length);
         return copy;
      }
   }

   // Eases the camera toward its target during the first 100 cycles of a transition
   static final void updateCamera(int cameraParam, int ignored) {
      try {
         int elapsed = client.gameCycle - -1831815759 * client.transitionStartCycle;
         // Once 100 or more cycles have passed, the transition is finalized from the player-slot
         // value, two camera state fields are set, and no blending happens.
         if(elapsed >= 100) {
            ViewModeState.finalMode = ObjectDefinitionTable.getPlayerSlots(-318790853) * 151860103;
            CameraResetState.value = 371253555;
            CameraSettleState.value = 20482917;
            return;
         }

         // Progress follows a cubic ease-out, 1 - (100 - elapsed)^3 / 1,000,000. Elapsed 0 gives
         // 0, 50 gives 0.875 and 90 gives 0.999, so most of the motion happens early.
         float progress = 1.0F - (100 - elapsed) * ((100 - elapsed) * (100 - elapsed)) / 1E06F;
         int yawDelta;
         // A player-slot value of 6 takes its goals from the shared cache's camera, pitch, yaw and
         // field of view. Any other value places the camera from clamped pitch and yaw around the
         // focus position of PlayerData.activeNpc.
         if(ObjectDefinitionTable.getPlayerSlots(-318790853) == 6) {
            SoundCache target = TileChecker.sharedCache.getCamera((byte) -112).getCache(-15224032);
            Position base = client.GameState.getPosition(465759389);
            // Pitch and yaw from the cache are scaled and then masked with 16383, which keeps each
            // angle in 0..16383.
            DefinitionRegistry.loadedCount = ((int)(TileChecker.sharedCache.getPitch(135307253) * 2607.5945876176133D) & 16383) * -767116453;
            CompassState.pendingCount = ((int)(TileChecker.sharedCache.getYaw(-878283356) * -2607.5945876176133D) & 16383) * -464664769;
            CameraHeight.offset = 0;
            // The zoom goal is the viewport size over 4 * tan(fov / 2), and zoom moves from its
            // start value by progress times the gap.
            client.cameraZoom = (int)(-858158313 * DefinitionLoaderState.counter + ((int)(client.viewportSize * -1786113987 / (4.0D * Math.tan(TileChecker.sharedCache.getFieldOfView((byte) -3) / 2.0F))) - -858158313 * DefinitionLoaderState.counter) * progress) * -1079521045;
            CameraState.nextId = -149149925 * (int)(progress * (918970779 * target.worldX - base.offset * 1818314240 - -139519965 * ModelLoaderState.stateCounter) + ModelLoaderState.stateCounter * -139519965);
            CameraTarget.y = (int)(ClientFlags.counter * 2021845441 + (-(1520850711 * target.worldY) - 2021845441 * ClientFlags.counter) * progress) * -1737656231;
            CameraPitch.lastHash = (int)(47156237 * RenderTask.pooledCount + (target.worldZ * -1094580853 - base.x * -753903104 - RenderTask.pooledCount * 47156237) * progress) * -1531522879;
            yawDelta = -502683457 * CompassState.pendingCount - PhysicsStepper.frameCounter * -389344205 & 16383;
            // Wrapping keeps the yaw step within -8192..8192 so the camera turns the short way: a
            // masked difference of 16000 becomes 16000 - 16384 = -384.
            if(yawDelta > 8192) {
               yawDelta -= 16384;
            } else if(yawDelta < -8192) {
               yawDelta += 16384;
            }
         } else {
            int pitch = (int)client.cameraPitch;
            // Pitch is clamped from below by the pitch floor and, when camera effect 4 is enabled,
            // by 128 plus that effect's amount.
            if(-197620727 * client.cameraPitchFloor >> 8 > pitch) {
               pitch = client.cameraPitchFloor * -197620727 >> 8;
            }

            if(client.cameraEffectEnabled[4] && client.cameraEffectAmount[4] + 128 > pitch) {
               pitch = 128 + client.cameraEffectAmount[4];
            }

            int yaw = (int)client.cameraYaw + client.cameraYawOffset * 394946887 & 16383;
            WorldPoint focus = PlayerData.activeNpc.getTransform().position;
            // Camera distance grows with pitch: pitch 256 gives ((256 >> 3) * 3 + 600) << 2 =
            // 2784.
            CharacterFont.setCameraFromAngles(-1510944257 * WaitState.focusX, MathUtils.sampleTileHeight((int)focus.x, (int)focus.z, SceneState.plane * -1910964083, -534165171) - -1526346053 * client.cameraHeightOffset, -1636977275 * ParallelIndexList.loadedCount, pitch, yaw, (pitch >> 3) * 3 + 600 << 2, cameraParam, -1112358107);
            // In this branch the current values of the position fields act as goals, each blended
            // as start + (goal - start) * progress.
            CameraState.nextId = (int)(ModelLoaderState.stateCounter * -139519965 + (145742611 * CameraState.nextId - -139519965 * ModelLoaderState.stateCounter) * progress) * -149149925;
            CameraTarget.y = (int)(progress * (CameraTarget.y * -154513431 - ClientFlags.counter * 2021845441) + ClientFlags.counter * 2021845441) * -1737656231;
            CameraPitch.lastHash = -1531522879 * (int)(47156237 * RenderTask.pooledCount + (-1474969791 * CameraPitch.lastHash - RenderTask.pooledCount * 47156237) * progress);
            DefinitionRegistry.loadedCount = -767116453 * (int)((DefinitionRegistry.loadedCount * 2125659347 - DefinitionDecoder.instanceCount * 790048025) * progress + DefinitionDecoder.instanceCount * 790048025);
            // With no mask this difference can span -16383..16383, so both wrap branches can
            // apply: -10000 becomes 6384.
            yawDelta = -502683457 * CompassState.pendingCount - -389344205 * PhysicsStepper.frameCounter;
            if(yawDelta > 8192) {
               yawDelta -= 16384;
            } else if(yawDelta < -8192) {
               yawDelta += 16384;
            }
         }

         // The compass value is the start plus progress times the wrapped step. The next line
         // masks the sum back into 0..16383, because the step can be negative.
         CompassState.pendingCount = (int)(progress * yawDelta + -389344205 * PhysicsStepper.frameCounter) * -464664769;
         CompassState.pendingCount = -464664769 * (-502683457 * CompassState.pendingCount & 16383);
         client.cameraZoom = (int)((client.cameraZoom * 1183078339 - DefinitionLoaderState.counter * -858158313) * progress + -858158313 * DefinitionLoaderState.counter) * -1079521045;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "zi.gp(" + ')');
      }
   }

   static final void decodePrefixedName(ScriptState state, int ignored) {
      try {
         String name = (String)state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
         // A name that starts with either image tag loses its first seven characters before the
         // lookup.
         if(name.startsWith(LoaderHolder.imgTag(0, (short)1000)) || name.startsWith(LoaderHolder.imgTag(1, (short)1000))) {
            name = name.substring(7);
         }

         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ClientIndexTable.findClientIndex(name, (byte)-9);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "zi.aax(" + ')');
      }
   }

   static final void pushDateDays(ScriptState state, byte ignored) {
      try {
         // Pops three ints at once, which are read in stack order as day, month and year.
         state.intStackSize -= 424623287;
         int day = state.intStack[state.intStackSize * -177921259];
         int month = state.intStack[-177921259 * state.intStackSize + 1];
         int year = state.intStack[-177921259 * state.intStackSize + 2];
         int days = Dispatcher.toDays(BindingTable.timestamp(0, 0, 12, day, month, year, -496029630));
         // Dates before 1970 get one day less than the converted count.
         if(year < 1970) {
            --days;
         }

         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = days;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "zi.auf(" + ')');
      }
   }
}
