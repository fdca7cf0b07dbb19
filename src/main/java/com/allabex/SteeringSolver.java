/*
 * Computes a two-channel gain pair for a sound handle from its position relative to the player
 * position held by the owning EffectManager. All three interface methods run the same calculation.
 * Loudness comes from how deep the player stands inside a rectangle centered on the source, with
 * width and height taken from params. Balance comes from the angle between a facing direction and
 * the direction to the source, and that facing is either the global steering heading or a camera
 * counter, depending on a global instance count. The class also holds small static script handlers
 * that read and write ScriptState's int stack.
 */
package com.allabex;

class SteeringSolver implements OverlapScorer {
   /**
    * Set only by the constructor; it supplies the player position that every call measures from.
    */
   EffectManager owner;

   @Override
   public void transformPoints(Object entity, float[] output, Object[] params) {
      GameObjectHandle o = (GameObjectHandle)entity;
      Vector3 v = o.getTrackOrNull((byte)-47);
      float fade = o.getFadeVolume((byte)0);
      float max = o.getVolume(2058829743);
      Vector3 cammy = this.owner.getPlayerPosition(-784816182);
      // The rectangle test and the angle use only the x and y components of this offset.
      Vector3 offset = Vector3.difference(v, cammy);
      // Volume stays 0 unless the player is inside the rectangle, so a source that is within range
      // but outside the rectangle is silent.
      float volumeVolume = 0.0F;
      int angle = 8192;
      float len = offset.magnitude();
      float d = 0.0F;
      // Sources at or beyond max distance skip everything below, leaving volume 0, so both outputs
      // are 0.
      if(!(len >= max)) {
         // params must hold the rectangle width and height as Float objects at indices 0 and 1;
         // the casts fail on anything else.
         float width = (Float)params[0];
         float height = (Float)params[1];
         // The comparisons are strict, so a player exactly on an edge counts as outside and gets
         // volume 0.
         if(cammy.x > v.x - width / 2.0F && cammy.x < v.x + width / 2.0F && cammy.y > v.y - height / 2.0F && cammy.y < v.y + height / 2.0F) {
            float targetX = v.x;
            // targetZ holds the source's y, since the rectangle is tested in the x-y plane of
            // these vectors.
            float targetZ = v.y;
            float wingspan = Math.abs(cammy.x - (targetX + width / 2.0F));
            float east = Math.abs(cammy.x - (targetX - width / 2.0F));
            float north = Math.abs(cammy.y - (targetZ + height / 2.0F));
            float south = Math.abs(cammy.y - (targetZ - height / 2.0F));
            // Gain rises linearly across a band of (max minus fade) units inward from the nearest
            // edge, clamped to 0..1, and the smaller of the two axes wins. Example: a 10 by 10
            // rectangle at (0,0), player at (2,1), max 20, fade 15. The band is 5, the x edges are
            // 3 and 7 away and the y edges 4 and 6, giving 3/5 = 0.6 and 4/5 = 0.8, so volume is
            // 0.6.
            float newvol = max - fade;
            float xDist = Math.min(wingspan, east);
            float zDist = Math.min(north, south);
            float distanceVolume = Math.max(xDist * (1.0F / newvol), 0.0F);
            float zOff = Math.max((1.0F / newvol) * zDist, 0.0F);
            distanceVolume = Math.min(distanceVolume, 1.0F);
            zOff = Math.min(zOff, 1.0F);
            volumeVolume = Math.min(distanceVolume, zOff);
         }

         // When the player sits exactly on the source's x and y, this block is skipped. angle
         // stays 8192 but d stays 0, so all of the volume goes to output[0] and output[1] gets 0.
         if(offset.x != 0.0F || offset.y != 0.0F) {
            // This instance-count check selects the facing. When it matches, the steering heading
            // is used, scaled by the same factor that converts atan2's radians. Otherwise the
            // camera counter is used as it is.
            if(DynamicWallDecor.instanceCount * -2137120201 == 6) {
               float currentFacing = SteeringHolder.steering.getHeading(-563203385);
               if(0.0F != offset.x || 0.0F != offset.y) {
                  // angle between the heading and the direction to the source, in 1/16384 turns
                  int relative = (int)(2607.5945876176133D * (double)(-1.0F * currentFacing)) - (int)(Math.atan2((double)offset.x, (double)offset.y) * 2607.5945876176133D) - 4096 & 16383;
                  // Masking keeps the difference in 0..16383; folding then measures it either way
                  // round in 0..8192, so 12000 becomes 4384.
                  if(relative > 8192) {
                     relative = 16384 - relative;
                  }

                  // scale grows linearly from 8192 at zero distance to 16384 at 4096 units and
                  // beyond; at distance 1024 it is 8192 + 2048 = 10240.
                  int scale;
                  if(len <= 0.0F) {
                     scale = 8192;
                  } else if(len >= 4096.0F) {
                     scale = 16384;
                  } else {
                     scale = (int)(len * 8192.0F / 4096.0F + 8192.0F);
                  }

                  // Maps relative 0..8192 onto a range of width scale centered on 8192. At scale
                  // 8192 angle spans 4096..12288, and at 16384 it spans 0..16384, so distant
                  // sources pan further. Example: scale 10240 and relative 2048 give 3072 + 2560 =
                  // 5632.
                  angle = (16384 - scale >> 1) + scale * relative / 8192;
               }

               // 6.1035156E-5 is 1/16384, so d lies in 0..1; an angle of 5632 gives about 0.344.
               d = (float)angle * 6.1035156E-5F;
            } else {
               // Same fold, scale and mapping as the heading branch, with the camera counter
               // standing in for the steering heading.
               int relative = -CameraPacketSender.stateCounterA * -502683457 - (int)(Math.atan2((double)offset.x, (double)offset.y) * 2607.5945876176133D) - 4096 & 16383;
               if(relative > 8192) {
                  relative = 16384 - relative;
               }

               int scale;
               if(len <= 0.0F) {
                  scale = 8192;
               } else if(len >= 4096.0F) {
                  scale = 16384;
               } else {
                  scale = (int)(8192.0F + 8192.0F * len / 4096.0F);
               }

               angle = (16384 - scale >> 1) + scale * relative / 8192;
               d = (float)angle * 6.1035156E-5F;
            }
         }
      }

      // split the volume over the two channels by the computed balance
      output[0] = (float)((double)volumeVolume * (angle < 0?1.0D:Math.sqrt((double)(1.0F - d))));
      // Equal-power split: the squares of the two outputs add up to the volume squared. d of 0.5
      // puts about 0.707 of the volume on each channel, and d of 0.344 gives about 0.81 and 0.59.
      output[1] = (float)((double)volumeVolume * (angle < 0?-1.0D:Math.sqrt((double)d)));
   }

   @Override
   public void transformAll(Object entity, float[] output, Object[] params, byte unused) {
      // Repeats transformPoints line for line, so any change to the gain or balance math must be
      // made in all three methods to keep them in step.
      GameObjectHandle o = (GameObjectHandle)entity;
      Vector3 v = o.getTrackOrNull((byte)70);
      float fade = o.getFadeVolume((byte)0);
      float max = o.getVolume(-205283551);
      Vector3 cammy = this.owner.getPlayerPosition(1354709438);
      Vector3 offset = Vector3.difference(v, cammy);
      float volumeVolume = 0.0F;
      int angle = 8192;
      float len = offset.magnitude();
      float d = 0.0F;
      // Out-of-range sources again leave both outputs at 0.
      if(!(len >= max)) {
         float width = (Float)params[0];
         float height = (Float)params[1];
         if(cammy.x > v.x - width / 2.0F && cammy.x < v.x + width / 2.0F && cammy.y > v.y - height / 2.0F && cammy.y < v.y + height / 2.0F) {
            float targetX = v.x;
            float targetZ = v.y;
            float wingspan = Math.abs(cammy.x - (targetX + width / 2.0F));
            float east = Math.abs(cammy.x - (targetX - width / 2.0F));
            float north = Math.abs(cammy.y - (targetZ + height / 2.0F));
            float south = Math.abs(cammy.y - (targetZ - height / 2.0F));
            float newvol = max - fade;
            float xDist = Math.min(wingspan, east);
            float zDist = Math.min(north, south);
            float distanceVolume = Math.max(xDist * (1.0F / newvol), 0.0F);
            float zOff = Math.max((1.0F / newvol) * zDist, 0.0F);
            distanceVolume = Math.min(distanceVolume, 1.0F);
            zOff = Math.min(zOff, 1.0F);
            volumeVolume = Math.min(distanceVolume, zOff);
         }

         if(offset.x != 0.0F || offset.y != 0.0F) {
            // Selects the heading or the camera counter exactly as in transformPoints.
            if(DynamicWallDecor.instanceCount * -2137120201 == 6) {
               float currentFacing = SteeringHolder.steering.getHeading(-2066702316);
               if(0.0F != offset.x || 0.0F != offset.y) {
                  // angle between the heading and the direction to the source, in 1/16384 turns
                  int relative = (int)(2607.5945876176133D * (double)(-1.0F * currentFacing)) - (int)(Math.atan2((double)offset.x, (double)offset.y) * 2607.5945876176133D) - 4096 & 16383;
                  if(relative > 8192) {
                     relative = 16384 - relative;
                  }

                  int scale;
                  if(len <= 0.0F) {
                     scale = 8192;
                  } else if(len >= 4096.0F) {
                     scale = 16384;
                  } else {
                     scale = (int)(len * 8192.0F / 4096.0F + 8192.0F);
                  }

                  angle = (16384 - scale >> 1) + scale * relative / 8192;
               }

               d = (float)angle * 6.1035156E-5F;
            } else {
               int relative = -CameraPacketSender.stateCounterA * -502683457 - (int)(Math.atan2((double)offset.x, (double)offset.y) * 2607.5945876176133D) - 4096 & 16383;
               if(relative > 8192) {
                  relative = 16384 - relative;
               }

               int scale;
               if(len <= 0.0F) {
                  scale = 8192;
               } else if(len >= 4096.0F) {
                  scale = 16384;
               } else {
                  scale = (int)(8192.0F + 8192.0F * len / 4096.0F);
               }

               angle = (16384 - scale >> 1) + scale * relative / 8192;
               d = (float)angle * 6.1035156E-5F;
            }
         }
      }

      // split the volume over the two channels by the computed balance
      output[0] = (float)((double)volumeVolume * (angle < 0?1.0D:Math.sqrt((double)(1.0F - d))));
      output[1] = (float)((double)volumeVolume * (angle < 0?-1.0D:Math.sqrt((double)d)));
   }

   @Override
   public void transformNormals(Object entity, float[] output, Object[] params) {
      // Third copy of the same calculation; its params and outputs follow the same layout as
      // transformPoints.
      GameObjectHandle o = (GameObjectHandle)entity;
      Vector3 v = o.getTrackOrNull((byte)-74);
      float fade = o.getFadeVolume((byte)0);
      float max = o.getVolume(1622122660);
      Vector3 cammy = this.owner.getPlayerPosition(-1040965140);
      Vector3 offset = Vector3.difference(v, cammy);
      float volumeVolume = 0.0F;
      int angle = 8192;
      float len = offset.magnitude();
      float d = 0.0F;
      if(!(len >= max)) {
         float width = (Float)params[0];
         float height = (Float)params[1];
         if(cammy.x > v.x - width / 2.0F && cammy.x < v.x + width / 2.0F && cammy.y > v.y - height / 2.0F && cammy.y < v.y + height / 2.0F) {
            float targetX = v.x;
            float targetZ = v.y;
            float wingspan = Math.abs(cammy.x - (targetX + width / 2.0F));
            float east = Math.abs(cammy.x - (targetX - width / 2.0F));
            float north = Math.abs(cammy.y - (targetZ + height / 2.0F));
            float south = Math.abs(cammy.y - (targetZ - height / 2.0F));
            float newvol = max - fade;
            float xDist = Math.min(wingspan, east);
            float zDist = Math.min(north, south);
            float distanceVolume = Math.max(xDist * (1.0F / newvol), 0.0F);
            float zOff = Math.max((1.0F / newvol) * zDist, 0.0F);
            distanceVolume = Math.min(distanceVolume, 1.0F);
            zOff = Math.min(zOff, 1.0F);
            volumeVolume = Math.min(distanceVolume, zOff);
         }

         if(offset.x != 0.0F || offset.y != 0.0F) {
            if(DynamicWallDecor.instanceCount * -2137120201 == 6) {
               float currentFacing = SteeringHolder.steering.getHeading(-1533285086);
               if(0.0F != offset.x || 0.0F != offset.y) {
                  // angle between the heading and the direction to the source, in 1/16384 turns
                  int relative = (int)(2607.5945876176133D * (double)(-1.0F * currentFacing)) - (int)(Math.atan2((double)offset.x, (double)offset.y) * 2607.5945876176133D) - 4096 & 16383;
                  if(relative > 8192) {
                     relative = 16384 - relative;
                  }

                  int scale;
                  if(len <= 0.0F) {
                     scale = 8192;
                  } else if(len >= 4096.0F) {
                     scale = 16384;
                  } else {
                     scale = (int)(len * 8192.0F / 4096.0F + 8192.0F);
                  }

                  angle = (16384 - scale >> 1) + scale * relative / 8192;
               }

               d = (float)angle * 6.1035156E-5F;
            } else {
               int relative = -CameraPacketSender.stateCounterA * -502683457 - (int)(Math.atan2((double)offset.x, (double)offset.y) * 2607.5945876176133D) - 4096 & 16383;
               if(relative > 8192) {
                  relative = 16384 - relative;
               }

               int scale;
               if(len <= 0.0F) {
                  scale = 8192;
               } else if(len >= 4096.0F) {
                  scale = 16384;
               } else {
                  scale = (int)(8192.0F + 8192.0F * len / 4096.0F);
               }

               angle = (16384 - scale >> 1) + scale * relative / 8192;
               d = (float)angle * 6.1035156E-5F;
            }
         }
      }

      // split the volume over the two channels by the computed balance
      output[0] = (float)((double)volumeVolume * (angle < 0?1.0D:Math.sqrt((double)(1.0F - d))));
      output[1] = (float)((double)volumeVolume * (angle < 0?-1.0D:Math.sqrt((double)d)));
   }

   SteeringSolver(EffectManager owner) {
      this.owner = owner;
   }

   static final void runFirstPair(ScriptState state, byte unused) {
      // Two ints are read from consecutive slots. They are consumed even when no session exists,
      // and in that case nothing is dispatched.
      state.intStackSize -= -1148573574;
      int first = state.intStack[state.intStackSize * -177921259];
      int second = state.intStack[state.intStackSize * -177921259 + 1];
      if(null != CipherUtils.sceneNode.session) {
         CipherUtils.sceneNode.session.dispatchPair(first, second, (byte)116);
      }

   }

   static final void pushSceneFlag(ScriptState state, int unused) {
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.connectedFlag?1:0;
   }

   static final void popClientFlag(ScriptState state, int unused) {
      // The stack value is always consumed; it is applied only when this login check passes.
      int value = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
      if(2116740773 * client.gameState == 2) {
         // Only a value of exactly 1 sets ready; any other value, such as 2, clears it.
         EntryListManager.ready = value == 1;
      }

   }

   static final void pushItemCount(ScriptState state, byte unused) {
      // Reads a table id and a key, then writes back the value that table holds for the key.
      state.intStackSize -= -1148573574;
      int table = state.intStack[state.intStackSize * -177921259];
      int key = state.intStack[-177921259 * state.intStackSize + 1];
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.database.getTable(table, (byte)10).lookupValue(key, -343661500);
   }

   public static ScreenMode getActiveOrDefaultCursor(byte unused) {
      // Falls back to ScreenMode.defaultMode only when no current mode is set.
      return client.currentMode == null?ScreenMode.defaultMode:client.currentMode;
   }
}
