/*
 * Builds flat square models from a cache of base quads keyed by texture and colour, then fits a
 * fresh copy of the quad to a source model's bounds and rotates and offsets it. The version and
 * clear methods reset that cache, and every access to it locks on the cache object. Unrelated
 * static helpers sit alongside. One pushes a boolean onto a script stack, one reads a table of
 * class, field and method lookups from a buffer, and one finds a LoadStage by code. A per-tick
 * routine refreshes one column of the world flag table and then walks a line between a source tile
 * and a target tile, marking the first tile with the 4 bit.
 */
package com.allabex;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ModelCache4 {

   static int modelVersion;
   /**
    * Maps a key made from texture and colour to a base quad model, and every get, put, clear and
    * expire below holds this object's lock.
    */
   static ObjectCache cache = new ObjectCache(32);


   /**
    * Calls releaseReferenced under the same lock the builders use.
    */
   static void clearCache() {
      synchronized(cache) {
         cache.releaseReferenced(-1140228700);
      }
   }

   /**
    * Returns null for a null source. Otherwise it gets or builds the base quad for this texture
    * and colour, then copies it and stretches and centres the copy over the source's bounds. A
    * sequence, if given, may overlay the copy before the Z rotation, Y rotation and vertical
    * offset are applied in that order. The result is the copy from copyWithLod, not the source.
    */
   public static RenderBuffer buildTransformedModel(AbstractRenderer2 context, int ignored, int angleZ, int angleY, int offsetY, RenderBuffer source, short faceColour, byte faceTexture, SequencePlayer sequence) {
      if(source == null) {
         return null;
      } else {
         int flags = 2055;
         if(null != sequence) {
            // With a sequence, its flags are ORed in and the 512 bit is then cleared whatever
            // either side set, so 2055 | 512 ends as 2055 again.
            flags |= sequence.getFlags((short)979);
            flags &= -513;
         }

         RenderBuffer base = null;
         // Texture fills the low byte and colour the next 16 bits, so texture 5 with colour 0x1234
         // gives key 0x123405.
         long key = (long)faceTexture | ((long)faceColour & 65535L) << 8;
         // The lock covers only this lookup and, further down, the put. Two threads that miss the
         // same key can both build a quad, and the later put replaces the earlier one.
         synchronized(cache) {
            base = (RenderBuffer)cache.get(key);
         }

         // A cached quad is rebuilt when compareDepth reports a difference for the wanted flags.
         // The old flags are merged in first, so the replacement carries both sets.
         if(null == base || context.compareDepth(base.getFlags(), flags) != 0) {
            if(base != null) {
               flags = context.mergeFlags(flags, base.getFlags());
            }

            // flat quad made of two triangles
            Model mesh = new Model(4, 2, 2);
            // Corners at plus and minus 128 on X and Z, with Y at 0, form a 256-unit square
            // centred on the origin, wound as triangles 0-1-2 and 0-2-3.
            int halfSize = 128;
            int[] vertices = new int[4];
            vertices[0] = mesh.addVertex(-halfSize, 0, -halfSize);
            vertices[1] = mesh.addVertex(halfSize, 0, -halfSize);
            vertices[2] = mesh.addVertex(halfSize, 0, halfSize);
            vertices[3] = mesh.addVertex(-halfSize, 0, halfSize);
            mesh.addTriangle2(0, 1, 2, (byte)1, (byte)0, (short)0, faceTexture, faceColour);
            mesh.addTriangle2(0, 2, 3, (byte)1, (byte)0, (short)0, faceTexture, faceColour);
            mesh.addFace2((short)1, (short)2, (short)0);
            mesh.addFace2((short)2, (short)3, (short)0);
            // The new quad is stored under the same key, replacing any earlier entry for it.
            base = context.buildModel(mesh, flags, 896326845 * modelVersion, 64, 768);
            synchronized(cache) {
               cache.put(base, key);
            }
         }

         // Min and max X, plus the values read as height and tangentCount, act as the two ranges
         // the copy is fitted to on X and Z.
         int stride = source.getMinX();
         int length = source.getMaxX();
         int height = source.getHeight();
         int tangentCount = source.getTangentCount();
         // Both branches make the same fresh copy and fit it; the sequence branch also passes the
         // fitted copy to renderOverlay before any rotation.
         if(null != sequence) {
            source = base.copyWithLod((byte)3, flags, true);
            // Halving by >>1 rounds toward negative infinity. For minX -64 and maxX 192, X is
            // scaled by 128 and moved by 64, and Y is always scaled by 128.
            source.scale(length - stride >> 1, 128, tangentCount - height >> 1);
            source.moveBy(stride + length >> 1, 0, height + tangentCount >> 1);
            sequence.renderOverlay(source, 1977034047);
         } else {
            source = base.copyWithLod((byte)3, flags, true);
            source.scale(length - stride >> 1, 128, tangentCount - height >> 1);
            source.moveBy(stride + length >> 1, 0, height + tangentCount >> 1);
         }

         // Rotations and the offset run after fitting, so they act on the already positioned copy,
         // and a zero value skips its call.
         if(angleZ != 0) {
            source.rotateZ(angleZ);
         }

         if(0 != angleY) {
            source.rotateY(angleY);
         }

         if(0 != offsetY) {
            source.moveBy(0, offsetY, 0);
         }

         return source;
      }
   }

   /**
    * Runs the same steps as buildTransformedModel; only the second argument given to renderOverlay
    * differs.
    */
   public static RenderBuffer buildTransformedModelAlt(AbstractRenderer2 context, int ignored, int angleZ, int angleY, int offsetY, RenderBuffer source, short faceColour, byte faceTexture, SequencePlayer sequence) {
      if(source == null) {
         return null;
      } else {
         int flags = 2055;
         if(null != sequence) {
            flags |= sequence.getFlags((short)979);
            flags &= -513;
         }

         RenderBuffer base = null;
         long key = (long)faceTexture | ((long)faceColour & 65535L) << 8;
         synchronized(cache) {
            base = (RenderBuffer)cache.get(key);
         }

         if(null == base || context.compareDepth(base.getFlags(), flags) != 0) {
            if(base != null) {
               flags = context.mergeFlags(flags, base.getFlags());
            }

            // flat quad made of two triangles
            Model mesh = new Model(4, 2, 2);
            int halfSize = 128;
            int[] vertices = new int[4];
            vertices[0] = mesh.addVertex(-halfSize, 0, -halfSize);
            vertices[1] = mesh.addVertex(halfSize, 0, -halfSize);
            vertices[2] = mesh.addVertex(halfSize, 0, halfSize);
            vertices[3] = mesh.addVertex(-halfSize, 0, halfSize);
            mesh.addTriangle2(0, 1, 2, (byte)1, (byte)0, (short)0, faceTexture, faceColour);
            mesh.addTriangle2(0, 2, 3, (byte)1, (byte)0, (short)0, faceTexture, faceColour);
            mesh.addFace2((short)1, (short)2, (short)0);
            mesh.addFace2((short)2, (short)3, (short)0);
            base = context.buildModel(mesh, flags, 896326845 * modelVersion, 64, 768);
            synchronized(cache) {
               cache.put(base, key);
            }
         }

         int stride = source.getMinX();
         int length = source.getMaxX();
         int height = source.getHeight();
         int tangentCount = source.getTangentCount();
         if(null != sequence) {
            source = base.copyWithLod((byte)3, flags, true);
            source.scale(length - stride >> 1, 128, tangentCount - height >> 1);
            source.moveBy(stride + length >> 1, 0, height + tangentCount >> 1);
            sequence.renderOverlay(source, 1036287981);
         } else {
            source = base.copyWithLod((byte)3, flags, true);
            source.scale(length - stride >> 1, 128, tangentCount - height >> 1);
            source.moveBy(stride + length >> 1, 0, height + tangentCount >> 1);
         }

         if(angleZ != 0) {
            source.rotateZ(angleZ);
         }

         if(0 != angleY) {
            source.rotateY(angleY);
         }

         if(0 != offsetY) {
            source.moveBy(0, offsetY, 0);
         }

         return source;
      }
   }

   /**
    * Stores version times a fixed multiplier, which buildModel receives for new quads. The cache
    * is then emptied, so no quad built under the earlier value is reused.
    */
   static void setVersionAndClear(int version) {
      modelVersion = version * -786366827;
      synchronized(cache) {
         cache.clear(-1652489673);
      }
   }

   /**
    * Hands maxAge to expireOlderThan while holding the shared lock.
    */
   static void removeCachedModel(int maxAge) {
      synchronized(cache) {
         cache.expireOlderThan(maxAge, -1508088725);
      }
   }

   /**
    * Has the same effect as setVersionAndClear; only the constant handed to clear differs.
    */
   static void setVersionAndClearAlt(int version) {
      modelVersion = version * -786366827;
      synchronized(cache) {
         cache.clear(-1335341161);
      }
   }



   /**
    * clearCacheB, clearCacheC and clearCacheOnDemand all empty the cache under the lock and differ
    * only in the constant given to clear.
    */
   public static void clearCacheB() {
      synchronized(cache) {
         cache.clear(-1366071746);
      }
   }

   public static void clearCacheC() {
      synchronized(cache) {
         cache.clear(-1175766182);
      }
   }

   /**
    * Any attempt to instantiate throws, so the class is used only through its static members.
    */
   ModelCache4() throws Throwable {
      throw new Error();
   }

    /**
     * Makes the same call as clearCache, as do clearCacheE, clearCacheF and clearCacheG.
     */
    static void clearCacheD() {
      synchronized(cache) {
         cache.releaseReferenced(-1140228700);
      }
   }

    static void clearCacheE() {
      synchronized(cache) {
         cache.releaseReferenced(-1140228700);
      }
   }

    static void clearCacheF() {
      synchronized(cache) {
         cache.releaseReferenced(-1140228700);
      }
   }

    /**
     * Has the same effect as setVersionAndClear.
     */
    static void setVersionAndClearB(int version) {
      modelVersion = version * -786366827;
      synchronized(cache) {
         cache.clear(-1833803840);
      }
   }

   static void clearCacheG() {
      synchronized(cache) {
         cache.releaseReferenced(-1140228700);
      }
   }

   public static void clearCacheOnDemand(byte dummy) {
      synchronized(cache) {
         cache.clear(-1849380110);
      }
   }

   /**
    * The stack size is advanced first, then 1 or 0 for ExpiringLruCache.flagH is written into the
    * new top slot.
    */
   static final void pushBooleanFlag(ScriptState state, int dummy) {
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ExpiringLruCache.flagH?1:0;
   }

   /**
    * Reads one record of lookups from the buffer and fills a ReflectionEntry with one slot per
    * lookup. Each slot holds a kind, an optional int, a resolved Field or Method, argument bytes,
    * and an error code for a failed lookup.
    */
   public static void loadReflectionTable(Buffer buffer, int unusedInt, byte unusedByte) {
      ReflectionEntry check = new ReflectionEntry();
      // A count byte and then an int from getIntReversed head the record. The count bounds the
      // loop and sizes every per-entry array, so a count of 0 still produces an empty entry that
      // gets linked.
      check.intValueA = buffer.getUByte(2028953024) * 1627843365;
      check.intValueB = buffer.getIntReversed((byte) 63) * 200408665;
      check.kinds = new int[check.intValueA * 1667709101];
      check.errorCodes = new int[check.intValueA * 1667709101];
      check.fields = new Field[check.intValueA * 1667709101];
      check.fieldValues = new int[check.intValueA * 1667709101];
      check.methods = new Method[check.intValueA * 1667709101];
      check.argBytes = new byte[check.intValueA * 1667709101][][];
      for(int index = 0; index < check.intValueA * 1667709101; ++index) {
         // A failure stops only the current lookup. The handlers run from specific to general, so
         // each failure gets one code: -1 missing class, -2 security, -3 null pointer, -4 any
         // other Exception, -5 any other Throwable. A kind outside 0 to 4 reads nothing more and
         // leaves its slots at their defaults.
         try {
            int kind = buffer.getUByte(1440003693);
            String className;
            // kinds 0 to 2 look up a field, 3 and 4 a method
            if(0 == kind || kind == 1 || kind == 2) {
               className = buffer.getString(-734049717);
               String fieldName = buffer.getString(-2031014063);
               // Only kind 1 carries an extra int; kinds 0 and 2 store 0.
               int intArg = 0;
               if(1 == kind) {
                  intArg = buffer.getIntReversed((byte) 28);
               }

               check.kinds[index] = kind;
               check.fieldValues[index] = intArg;
               // A class whose getClassLoader() is null is rejected as -2, but the kind and int
               // were already stored by this point.
               if(MinimapWalker.getClassForDescriptor(className, (byte) -97).getClassLoader() == null) {
                  throw new SecurityException();
               }

               // getDeclaredField finds only fields declared on that class itself, not inherited
               // ones, and its NoSuchFieldException lands in the generic handler as -4.
               check.fields[index] = MinimapWalker.getClassForDescriptor(className, (byte) -12).getDeclaredField(fieldName);
            } else if(kind == 3 || kind == 4) {
               className = buffer.getString(548213103);
               String methodName = buffer.getString(164738452);
               // Names, the return type and, for kind 3, the argument bytes are all read before
               // any class is resolved, so the buffer has moved past the whole lookup even when
               // resolving it fails.
               int paramCount = buffer.getUByte(1450104473);
               String[] paramTypeNames = new String[paramCount];

               for(int param = 0; param < paramCount; ++param) {
                  paramTypeNames[param] = buffer.getString(1949375815);
               }

               String returnTypeName = buffer.getString(1987369930);
               byte[][] argBytes = new byte[paramCount][];
               if(kind == 3) {
                  for(int arg = 0; arg < paramCount; ++arg) {
                     // Each argument is an int length followed by that many bytes. Kind 4 reads
                     // none and keeps null slots.
                     int length = buffer.getIntReversed((byte) -79);
                     argBytes[arg] = new byte[length];
                     buffer.getBytesB(argBytes[arg], 0, length, 1542175102);
                  }
               }

               check.kinds[index] = kind;
               Class[] paramTypes = new Class[paramCount];

               for(int param = 0; param < paramCount; ++param) {
                  paramTypes[param] = MinimapWalker.getClassForDescriptor(paramTypeNames[param], (byte) -31);
               }

               Class returnType = MinimapWalker.getClassForDescriptor(returnTypeName, (byte) -26);
               if(MinimapWalker.getClassForDescriptor(className, (byte) -46).getClassLoader() == null) {
                  throw new SecurityException();
               }

               Method[] declaredMethods = MinimapWalker.getClassForDescriptor(className, (byte) -78).getDeclaredMethods();
               int methodIndex = 0;

               // A method matches on name, exact parameter classes in order and exact return
               // class. The scan does not stop at a hit, so the last match wins; with no match the
               // slot stays null.
               while(methodIndex < declaredMethods.length) {
                  Method method = declaredMethods[methodIndex];
                  if(method.getName().equals(methodName)) {
                     Class[] parameterTypes = method.getParameterTypes();
                     if(parameterTypes.length == paramTypes.length) {
                        boolean matches = true;

                        for(int param = 0; param < paramTypes.length; ++param) {
                           if(paramTypes[param] != parameterTypes[param]) {
                              matches = false;
                              break;
                           }
                        }

                        if(matches && returnType == method.getReturnType()) {
                           check.methods[index] = method;
                        }
                     }
                  }

                  ++methodIndex;
               }

               // The argument bytes are stored even when no method matched.
               check.argBytes[index] = argBytes;
            }
         } catch (ClassNotFoundException e) {
            check.errorCodes[index] = -1;
         } catch (SecurityException e) {
            check.errorCodes[index] = -2;
         } catch (NullPointerException e) {
            check.errorCodes[index] = -3;
         } catch (Exception e) {
            check.errorCodes[index] = -4;
         } catch (Throwable e) {
            check.errorCodes[index] = -5;
         }
      }

      // The filled record is inserted at the head of ReflectionHelper.entries, ahead of older
      // ones.
      ReflectionHelper.entries.linkFirst(check, (byte) -57);
   }

    /**
     * Scans the array in order and returns the first entry whose code, after its multiplier,
     * equals id. It returns null when nothing matches or the array is empty.
     */
    static LoadStage findEntryById(int id, int dummy) {
      LoadStage[] entries = ShaderProgram.getAxisModes(192808294);

      for(int index = 0; index < entries.length; ++index) {
         LoadStage entry = entries[index];
         if(id == -231030481 * entry.code) {
            return entry;
         }
      }

      return null;
   }

   /**
    * Refreshes one flag-table column each tick. Outside state 3, it then picks a source and a
    * target by mode and marks the tile that blocks the path between them, via CacheUtil.markRoute.
    */
   static final void updateRouteFlags(byte dummy) {
      byte[][][] flagTable = client.world.getFlagTable(-1071242353);
      // If the tick expression gives 10 and sizeX is 104, then (10 - 4) & 255 = 6 is written down
      // column 10 of all four planes. The column index follows the tick, so each column is
      // rewritten once every sizeX ticks.
      byte tickFlag = (byte)(client.tick * 558579067 - 4 & 255);
      int column = 558579067 * client.tick % client.world.getSizeX((byte) 7);

      int index;
      for(index = 0; index < 4; ++index) {
         for(int row = 0; row < client.world.getSizeY(-408808857); ++row) {
            flagTable[index][column][row] = tickFlag;
         }
      }

      // While WordRandom.instanceCount reads 3, only the column refresh above runs.
      if(3 != -1910964083 * WordRandom.instanceCount) {
         // Both entries of each bound array are reset: the max array to -1000000, the min arrays
         // to 1000000, and the zero arrays to 0.
         for(index = 0; index < 2; ++index) {
            client.boundMax1[index] = -1000000;
            client.boundMin1[index] = 1000000;
            client.boundZero1[index] = 0;
            client.boundMin2[index] = 1000000;
            client.boundZero2[index] = 0;
         }

         Vector3 playerPosition = CipherUtils.localPlayer.getWorldTransform().translation;
         CollisionMap2 collisionFlags = client.world.getTileFlags((byte) -1);
         CollisionMap routeMap = client.world.getScene(-2060603711);
         // Modes other than 1 and 6, with flagCounter at -1, take this short path. Fine
         // coordinates shifted right by 9 give tiles 512 units wide, so 1600 becomes tile 3.
         if(1 != -2137120201 * DynamicWallDecor.instanceCount && 6 != DynamicWallDecor.instanceCount * -2137120201 && BitFlag.flagCounter * -1939254893 == -1) {
            // The tile is marked with 1 only when the value difference is under 3200 and that tile
            // on the current plane has the 4 bit.
            if(EventDispatcher.getTileValue(Bounds3.defaultPadding * 145742611, TileDrawer.sharedValue * -1474969791, -1910964083 * WordRandom.instanceCount, -1455700230) - ScriptOps.stateC * -154513431 < 3200 && 0 != (collisionFlags.flags[WordRandom.instanceCount * -1910964083][145742611 * Bounds3.defaultPadding >> 9][TileDrawer.sharedValue * -1474969791 >> 9] & 4)) {
               CacheUtil.markRoute(routeMap.tileNodes, 1, 145742611 * Bounds3.defaultPadding >> 9, -1474969791 * TileDrawer.sharedValue >> 9, false, 313640939);
            }
         } else {
            // Otherwise the target depends on the mode: 6 uses the pathing target relative to the
            // base tile, 1 uses the player position, and anything else uses the two stored
            // counters.
            PackedTile focusTile = client.world.getBaseTile(1318379472);
            int targetX;
            int targetY;
            if(6 == DynamicWallDecor.instanceCount * -2137120201) {
               Vector3 target = ManagedNodePathing.pathing.getTarget(-1936866329).getPosition((byte) 123);
               // A NaN target x ends the method with nothing marked.
               if(Float.isNaN(target.x)) {
                  return;
               }

               // Base tile coordinates are shifted left by 9 into fine units before subtracting,
               // so target x 5000 over base tile 8 gives 5000 - 4096 = 904, which is tile 1.
               targetX = (int)target.x - (focusTile.tileX * -860475229 << 9);
               targetY = (int)target.y - (focusTile.tileY * 1516865581 << 9);
               // A negative target, or one past the grid edge, ends the method here.
               if(targetX < 0 || targetY < 0 || targetX >> 9 >= collisionFlags.flags[WordRandom.instanceCount * -1910964083].length || targetY >> 9 >= collisionFlags.flags[WordRandom.instanceCount * -1910964083][targetX >> 9].length) {
                  return;
               }
            } else if(DynamicWallDecor.instanceCount * -2137120201 == 1) {
               targetX = (int)playerPosition.x;
               targetY = (int)playerPosition.y;
            } else {
               targetX = BitFlag.flagCounter * -1939254893;
               targetY = StoreCapacityPolicy.instanceCount * 476708357;
            }

            // A target tile that already has the 4 bit is marked with 0 and nothing else runs.
            if(0 != (collisionFlags.flags[WordRandom.instanceCount * -1910964083][targetX >> 9][targetY >> 9] & 4)) {
               CacheUtil.markRoute(routeMap.tileNodes, 0, targetX >> 9, targetY >> 9, false, -869863965);
               return;
            }

            int sourceX;
            int sourceY;
            if(-2137120201 * DynamicWallDecor.instanceCount == 6) {
               Vector3 source = ManagedNodePathing.pathing.getSource((byte) -41).getSourcePosition((byte) 8);
               // The source is shifted into tiles before the base tile is subtracted, unlike the
               // target, which stays in fine units until targetTileX and targetTileY.
               sourceX = ((int)source.x >> 9) - -860475229 * focusTile.tileX;
               sourceY = ((int)source.y >> 9) - focusTile.tileY * 1516865581;
               if(sourceX < 0 || sourceY < 0 || sourceX >= collisionFlags.flags[-1910964083 * WordRandom.instanceCount].length || sourceY >= collisionFlags.flags[-1910964083 * WordRandom.instanceCount][sourceX].length) {
                  return;
               }
            } else {
               sourceX = Bounds3.defaultPadding * 145742611 >> 9;
               sourceY = -1474969791 * TileDrawer.sharedValue >> 9;
            }

            int targetTileX = targetX >> 9;
            int targetTileY = targetY >> 9;
            // When hasFlagOnTopPlane holds at the source, the line walk is skipped. The source is
            // marked with 1 only if stateC is at least the plane 3 tile value.
            if(collisionFlags.hasFlagOnTopPlane(sourceX, sourceY, 360164233)) {
               int tileValue = EventDispatcher.getTileValue(Bounds3.defaultPadding * 145742611, TileDrawer.sharedValue * -1474969791, 3, -1213322570);
               if(-154513431 * ScriptOps.stateC >= tileValue) {
                  CacheUtil.markRoute(routeMap.tileNodes, 1, sourceX, sourceY, false, 394852095);
               }
            } else if(DeviceInfo.sequenceCounter * 2125659347 < 2560) {
               // deltaX and deltaY are absolute distances in tiles, never negative.
               int deltaX;
               if(targetTileX > sourceX) {
                  deltaX = targetTileX - sourceX;
               } else {
                  deltaX = sourceX - targetTileX;
               }

               int deltaY;
               if(targetTileY > sourceY) {
                  deltaY = targetTileY - sourceY;
               } else {
                  deltaY = sourceY - targetTileY;
               }

               // A zero-length line, or one spanning the full grid, ends the method. Outside mode
               // 6 it is first reported with the source, target and base tile in the message.
               if(0 == deltaX && 0 == deltaY || deltaX <= -client.world.getSizeX((byte) 7) || deltaX >= client.world.getSizeX((byte) 7) || deltaY <= -client.world.getSizeY(-1783925045) || deltaY >= client.world.getSizeY(-255769119)) {
                  if(6 != DynamicWallDecor.instanceCount * -2137120201) {
                     AdaptiveLevelSetting.reportClientError(sourceX + MarkupTags.separator + sourceY + " " + targetTileX + MarkupTags.separator + targetTileY + " " + -860475229 * focusTile.tileX + MarkupTags.separator + 1516865581 * focusTile.tileY, new RuntimeException(), -1632426254);
                  }

                  return;
               }

               // step along the line from the source tile to the target tile and mark the first blocked tile
               if(deltaX > deltaY) {
                  // Fixed point with 16 fractional bits: step is the minor-to-major ratio times
                  // 65536, and the accumulator starts at one half to round minor steps. For deltaX
                  // 4 and deltaY 1, step is 16384, so the accumulator reaches 65536 on the second
                  // X step and Y moves once there.
                  int step = deltaY * 65536 / deltaX;
                  int accumulator = 32768;

                  while(sourceX != targetTileX) {
                     if(sourceX < targetTileX) {
                        ++sourceX;
                     } else if(sourceX > targetTileX) {
                        --sourceX;
                     }

                     // Each major step tests the new tile and, with bounds checks, its two
                     // neighbours across the minor axis, marking the first hit with 1.
                     if(0 != (collisionFlags.flags[WordRandom.instanceCount * -1910964083][sourceX][sourceY] & 4)) {
                        CacheUtil.markRoute(routeMap.tileNodes, 1, sourceX, sourceY, false, 1232421425);
                        return;
                     }

                     if(1 + sourceY < collisionFlags.flags[WordRandom.instanceCount * -1910964083][sourceX].length && (collisionFlags.flags[WordRandom.instanceCount * -1910964083][sourceX][sourceY + 1] & 4) != 0) {
                        CacheUtil.markRoute(routeMap.tileNodes, 1, sourceX, 1 + sourceY, false, -980756068);
                        return;
                     }

                     if(sourceY > 0 && 0 != (collisionFlags.flags[WordRandom.instanceCount * -1910964083][sourceX][sourceY - 1] & 4)) {
                        CacheUtil.markRoute(routeMap.tileNodes, 1, sourceX, sourceY - 1, false, -931437768);
                        return;
                     }

                     accumulator += step;
                     if(accumulator >= 65536) {
                        accumulator -= 65536;
                        // After a minor step, the tile one further in the same direction is tested
                        // as well.
                        if(sourceY < targetTileY) {
                           ++sourceY;
                           if(1 + sourceY < collisionFlags.flags[WordRandom.instanceCount * -1910964083][sourceX].length && 0 != (collisionFlags.flags[WordRandom.instanceCount * -1910964083][sourceX][sourceY + 1] & 4)) {
                              CacheUtil.markRoute(routeMap.tileNodes, 1, sourceX, 1 + sourceY, false, -324859239);
                              return;
                           }
                        } else if(sourceY > targetTileY) {
                           --sourceY;
                           if(sourceY > 0 && 0 != (collisionFlags.flags[WordRandom.instanceCount * -1910964083][sourceX][sourceY - 1] & 4)) {
                              CacheUtil.markRoute(routeMap.tileNodes, 1, sourceX, sourceY - 1, false, -1352433734);
                              return;
                           }
                        }
                     }
                  }
               } else {
                  // Mirrors the branch above with X and Y swapped, and is taken when deltaY is at
                  // least deltaX. A tie such as 3 and 3 lands here with step 65536, so X moves on
                  // every Y step.
                  int step = deltaX * 65536 / deltaY;
                  int accumulator = 32768;

                  while(sourceY != targetTileY) {
                     if(sourceY < targetTileY) {
                        ++sourceY;
                     } else if(sourceY > targetTileY) {
                        --sourceY;
                     }

                     if(0 != (collisionFlags.flags[WordRandom.instanceCount * -1910964083][sourceX][sourceY] & 4)) {
                        CacheUtil.markRoute(routeMap.tileNodes, 1, sourceX, sourceY, false, 1810807037);
                        return;
                     }

                     if(sourceX + 1 < collisionFlags.flags[WordRandom.instanceCount * -1910964083].length && 0 != (collisionFlags.flags[WordRandom.instanceCount * -1910964083][sourceX + 1][sourceY] & 4)) {
                        CacheUtil.markRoute(routeMap.tileNodes, 1, 1 + sourceX, sourceY, false, -204568523);
                        return;
                     }

                     if(sourceX > 0 && 0 != (collisionFlags.flags[WordRandom.instanceCount * -1910964083][sourceX - 1][sourceY] & 4)) {
                        CacheUtil.markRoute(routeMap.tileNodes, 1, sourceX - 1, sourceY, false, -589976813);
                        return;
                     }

                     accumulator += step;
                     if(accumulator >= 65536) {
                        accumulator -= 65536;
                        if(sourceX < targetTileX) {
                           ++sourceX;
                           if(1 + sourceX < collisionFlags.flags[WordRandom.instanceCount * -1910964083].length && 0 != (collisionFlags.flags[WordRandom.instanceCount * -1910964083][sourceX + 1][sourceY] & 4)) {
                              CacheUtil.markRoute(routeMap.tileNodes, 1, sourceX + 1, sourceY, false, -652811290);
                              return;
                           }
                        } else if(sourceX > targetTileX) {
                           --sourceX;
                           if(sourceX > 0 && 0 != (collisionFlags.flags[WordRandom.instanceCount * -1910964083][sourceX - 1][sourceY] & 4)) {
                              CacheUtil.markRoute(routeMap.tileNodes, 1, sourceX - 1, sourceY, false, 802958214);
                              return;
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }
}
