/*
 * Decodes script-call values from buffers, builds the opening handshake buffer from fresh random
 * seeds, and picks which bound of an entity's location type to report from its current sequence.
 * It also keeps the camera zoom, yaw and follow distance within limits. The handshake keeps its
 * seeds in the shared PendingRequest.seedKeys array as well as writing them. The camera method
 * samples world height maps around the focus tile and moves client.cameraDistance only part of the
 * way toward a target on each call, so reaching the target takes repeated calls.
 */
package com.allabex;

import java.security.SecureRandom;

final class ClientHelper implements ValueDecoder {
   static ScheduledEvent clientNodeCache;
   // source for the session seed values
   private static final SecureRandom SEED_RANDOM = new SecureRandom();

   /**
    * The three decode entry points differ only in the tag byte they pass to the same script-call
    * decoder: 60, 76 or 97.
    */
   @Override
   public Object decode2(Buffer buffer) {
      return CameraViewEffect.decodeScriptCall(buffer, (byte)60);
   }

   @Override
   public Object decode(Buffer buffer, short dummy) {
      return CameraViewEffect.decodeScriptCall(buffer, (byte)76);
   }

   @Override
   public Object decode(Buffer buffer) {
      return CameraViewEffect.decodeScriptCall(buffer, (byte)97);
   }

   static Buffer createHandshakePacket(short dummy) {
      Buffer buffer = new Buffer(518);
      // two random seeds followed by the seed time split into its high and low halves
      PendingRequest.seedKeys = new int[4];
      // nextInt(99999999) yields 0 to 99999998. A new array replaces any earlier seeds on every
      // call.
      PendingRequest.seedKeys[0] = SEED_RANDOM.nextInt(99999999);
      PendingRequest.seedKeys[1] = SEED_RANDOM.nextInt(99999999);
      PendingRequest.seedKeys[2] = (int)(3743708464768862119L * PendingRequest.seedTime >> 32);
      PendingRequest.seedKeys[3] = (int)(PendingRequest.seedTime * 3743708464768862119L & -1L);
      buffer.putByteRaw(10, -2010579743);
      buffer.putInt(PendingRequest.seedKeys[0], 2070348362);
      buffer.putInt(PendingRequest.seedKeys[1], 2092102965);
      buffer.putInt(PendingRequest.seedKeys[2], 2082017645);
      buffer.putInt(PendingRequest.seedKeys[3], 2084230602);
      return buffer;
   }

   /**
    * Returns -1 only when a location type with variants resolves to no variant. Otherwise it
    * returns one of four bounds of the resolved type.
    */
   static int getAnimSequenceId(NpcNode entity, int dummy) {
      LocType locType = entity.locType;
      if (null != locType.multiVarIds) {
         locType = locType.resolveVariant(RootSolver.stateSetter, RootSolver.stateSetter, 222300778);
         if (null == locType) {
            return -1;
         }
      }

      // This boundsMinZ default is kept when a sequence is playing but matches none of the eight
      // definition fields tested below.
      int animId = locType.boundsMinZ * 693842373;
      ObjectDefinition5 animState = entity.getNpcDefinition(-1434220171);
      int sequenceId = entity.altSequencePlayer.getSequenceId(1345334086);
      if (sequenceId == -1 || entity.altSequencePlayer.gated) {
         animId = 520795095 * locType.boundsMinX;
      } else if (-1671259423 * animState.lightIntensity != sequenceId
         && sequenceId != -522706673 * animState.rotationFlags
         && sequenceId != 62164823 * animState.wallPriority
         && animState.colorShade * -1014557593 != sequenceId) {
         // This is reached only when the sequence differs from all of the first four fields. A
         // match with any of these next four picks boundsMaxX, while a match in the first group
         // goes to the else branch and picks boundsMaxZ.
         if (sequenceId == animState.widthScale * 1091761463
            || 1582106389 * animState.heightScale == sequenceId
            || animState.brightness * -1555585735 == sequenceId
            || animState.textureId * 1511251455 == sequenceId) {
            animId = locType.boundsMaxX * 240595263;
         }
      } else {
         animId = locType.boundsMaxZ * -1793693025;
      }

      return animId;
   }

   static final void updateCameraZoom(int dummy) {
      // Yaw wraps into [0, 16384) by whole turns. For example, 20000 becomes 3616 and -100 becomes
      // 16284.
      if (client.cameraZoom < 1097.0F) {
         client.cameraZoom = 1097.0F;
      }

      if (client.cameraZoom > 2863.0F) {
         client.cameraZoom = 2863.0F;
      }

      while (client.cameraYaw >= 16384.0F) {
         client.cameraYaw -= 16384.0F;
      }

      while (client.cameraYaw < 0.0F) {
         client.cameraYaw += 16384.0F;
      }

      CollisionMap2 collisionMap = client.world.getTileFlags((byte)-1);
      CollisionMap collisionGrid = client.world.getScene(-1139115992);
      int tileX = -1510944257 * PendingValueStore.counter >> 9;
      int tileY = -1636977275 * ParallelIndexList.loadedCount >> 9;
      int cameraHeight = EventDispatcher.getTileValue(-1510944257 * PendingValueStore.counter, ParallelIndexList.loadedCount * -1636977275, WordRandom.instanceCount * -1910964083, -1798861921);
      int maxRise = 0;
      // The 9x9 scan touches tileX-4 to tileX+4, so it only runs when the focus is at least four
      // tiles inside every edge. Otherwise maxRise stays 0 and the target ends at the minimum.
      if (tileX > 3 && tileY > 3 && tileX < client.world.getSizeX((byte)7) - 4 && tileY < client.world.getSizeY(577599389) - 4) {
         for (int x = tileX - 4; x <= 4 + tileX; x++) {
            for (int y = tileY - 4; y <= tileY + 4; y++) {
               int level = WordRandom.instanceCount * -1910964083;
               if (level < 3 && collisionMap.isBridgeTileAt(x, y, 935849243)) {
                  level++;
               }

               int offset = 0;
               byte[][] tileFlags = client.world.getTileFlags(level, -1568994487);
               if (null != tileFlags) {
                  // Multiplication binds before the shift, so this is the flag byte times 32. For
                  // example, 3 gives 96, which raises the computed rise by that much.
                  offset = 8 * (tileFlags[x][y] & 255) << 2;
               }

               if (null != collisionGrid.heightMaps && collisionGrid.heightMaps[level] != null) {
                  int rise = cameraHeight - (collisionGrid.heightMaps[level].sampleHeight(x, y, 65280) - offset);
                  if (rise > maxRise) {
                     maxRise = rise;
                  }
               }
            }
         }
      }

      // For example, maxRise 800 gives 200*1536 = 307200, inside the clamp, while maxRise 400
      // gives 153600 and is raised to 262144.
      int target = (maxRise >> 2) * 1536;
      if (target > 786432) {
         target = 786432;
      }

      if (target < 262144) {
         target = 262144;
      }

      // ease towards the target, faster when zooming out than in
      if (target > client.cameraDistance * -197620727) {
         // Because of integer division, gaps under 24 here (or under 80 below) give a step of
         // zero, so the distance can settle just short of the target.
         client.cameraDistance += (target - client.cameraDistance * -197620727) / 24 * 24822329;
      } else if (target < -197620727 * client.cameraDistance) {
         client.cameraDistance += (target - client.cameraDistance * -197620727) / 80 * 24822329;
      }
   }
}
