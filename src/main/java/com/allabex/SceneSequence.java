/*
 * Keeps the static state of one scene group and drives its loading and teardown. The loadGroup
 * variants decode a group's archive file into the shared arrays and node ring. They then poll
 * every decoded part until it reports ready, moving ComponentFactory.modelLoader through loaderA,
 * loaderB and loaderC so that repeated calls resume where they left off. The sendLogout variants
 * undo the running sequence, reset client state and queue a one-byte request on the connection.
 * The readBase variants parse baseX and baseY, and two small helpers read from or write to a
 * ScriptState for script execution.
 */
package com.allabex;

public class SceneSequence {
   public static ResultScorer resolver;
   static int sequenceIndex = -803705655;
   static SessionManager[] sessionManagers;
   static LayerOps[] switchTables;
   public static CameraEffect[] effects;
   public static NodeHashTable nodeTable = new NodeHashTable(32);
   static boolean active;
   static int baseX;
   static int baseY;
   public static NodeRing2 nodeRing = new NodeRing2();
   /**
    * Read back as trackId * 1281770073 and compared with -1 to decide whether a track is set.
    */
   static int trackId;
   /**
    * Written as id * -1612166293 and read as groupId * -1886877373. loadGroup compares the read
    * value with the requested id, and sendLogout draws an overlay when it is positive.
    */
   static int groupId;
   public static ModelAnimationState[] animationStates;

   /**
    * Always throws, so the class is used only through its static members.
    */
   SceneSequence() throws Throwable {
      throw new Error();
   }

   /**
    * Does nothing when clientState * -3727825 is 3 or 2. Otherwise, unless skipped, it first
    * resets every camera effect and, when a track is set, targets it on the effect manager with
    * priority 255. It then clears the shared sequence state, draws the group overlay when the
    * group value is positive, resets the client and queues an opcode38 packet whose single byte is
    * 1 when skipped and 0 otherwise.
    */
   public static void sendLogout(boolean skipped) {
      if(client.clientState * -3727825 != 3 && 2 != client.clientState * -3727825) {
         if(!skipped) {
            if(null != effects) {
               CameraEffect[] current = effects;

               for(int index = 0; index < current.length; ++index) {
                  CameraEffect effect = current[index];
                  effect.reset((byte)7);
               }
            }

            if(-1 != trackId * 1281770073) {
               RenderEngine.effectManager.setTargetWithPriority(trackId * 1281770073, 255, (short)247);
            }
         }

         client.clientState = -1613317523;
         GroupSizeEffect.sharedSub = null;
         client.sequenceActive = false;
         if(-1886877373 * groupId > 0) {
            TooltipRenderer.drawOverlay(ValueType.GROUP, groupId * -1886877373, -1, (byte)-46);
         }

         // Runs after drawOverlay has read groupId and before the packet is built.
         ResetMode.resetClientState(-1885875572);
         PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode38, client.connection.randomPublic);
         packet.buffer.putByteRaw(skipped?1:0, -1017589695);
         client.connection.queueRequest(packet, -398891172);
      }
   }

   /**
    * Reads opcode bytes until it meets 255. Opcode 0 is followed by two shorts, baseX then baseY.
    * Any other opcode consumes only its own byte and the loop goes on.
    */
   static void readBase(Buffer buffer) {
      while(true) {
         switch(buffer.getUByte(956323878)) {
         case 0:
            baseX = -2116662183 * buffer.getShortLEF((byte)0);
            baseY = buffer.getShortLEF((byte)0) * 162126565;
            break;
         case 255:
            return;
         }
      }
   }

   /**
    * Returns true only when the group for id is fully loaded. It returns false while the file is
    * still missing or some decoded part is not ready, so callers poll it until it returns true. A
    * different id, or no loader stage yet, restarts from loaderA after resetting the client, so
    * switching groups discards progress. Once loaderC is reached, later calls with the same id
    * return true without further work.
    */
   public static boolean loadGroup(int id) {
      if(groupId * -1886877373 != id || null == ComponentFactory.modelLoader) {
         ResetMode.resetClientState(1142041655);
         ComponentFactory.modelLoader = ModelLoader.loaderA;
         groupId = id * -1612166293;
      }

      // Decode the group once its file is available
      if(ComponentFactory.modelLoader == ModelLoader.loaderA) {
         // A null file keeps the stage at loaderA, so the next call asks the archive again.
         byte[] data = TypeCode.archive.getSingleFile(id, 658725805);
         if(null == data) {
            return false;
         }

         // Sections must be read in this order: header, tile entries, sessions, animation states,
         // placed objects, layer tables, camera effects. Each reader continues from where the
         // previous one stopped.
         Buffer buffer = new Buffer(data);
         MapRegionData.readHeaderDimensions(buffer, (byte)-1);
         // The tile count is a single unsigned byte, so at most 255 entries; the later counts use
         // getSmartOffset. Each node is linked at the front of the shared nodeRing through
         // linkFirst.
         int entryCount = buffer.getUByte(1806872365);

         for(int index = 0; index < entryCount; ++index) {
            nodeRing.linkFirst(new TileDataNode(buffer), (byte)-114);
         }

         int sessionCount = buffer.getSmartOffset((short)595);
         sessionManagers = new SessionManager[sessionCount];

         for(int index = 0; index < sessionCount; ++index) {
            sessionManagers[index] = new SessionManager(buffer);
         }

         int stateCount = buffer.getSmartOffset((short)595);
         animationStates = new ModelAnimationState[stateCount];

         // Each animation state receives its own position in the array as its index.
         for(int index = 0; index < stateCount; ++index) {
            animationStates[index] = new ModelAnimationState(buffer, index);
         }

         int objectCount = buffer.getSmartOffset((short)595);
         PhysicsUtils.placedObjects = new PlacedObject[objectCount];

         for(int index = 0; index < objectCount; ++index) {
            PhysicsUtils.placedObjects[index] = new PlacedObject(buffer);
         }

         int tableCount = buffer.getSmartOffset((short)595);
         switchTables = new LayerOps[tableCount];

         for(int index = 0; index < tableCount; ++index) {
            switchTables[index] = new LayerOps(buffer);
         }

         int effectCount = buffer.getSmartOffset((short)595);
         effects = new CameraEffect[effectCount];

         for(int index = 0; index < effectCount; ++index) {
            effects[index] = GameLoader.decodeEffect(buffer, -837174616);
         }

         // The readiness block below runs in this same call, so a group whose parts are already
         // ready completes in one call.
         ComponentFactory.modelLoader = ModelLoader.loaderB;
      }

      // Ready only once every decoded part has finished loading
      if(ComponentFactory.modelLoader == ModelLoader.loaderB) {
         // ready drops to 0 for any part that is not ready. The loops never stop early, so every
         // part is polled on each call. Empty arrays leave ready at 1.
         int ready = 1;
         ModelAnimationState[] states = animationStates;

         for(int index = 0; index < states.length; ++index) {
            if(!states[index].isLoaded((short)26468)) {
               ready = 0;
            }
         }

         CameraEffect[] loadedEffects = effects;

         for(int index = 0; index < loadedEffects.length; ++index) {
            if(!loadedEffects[index].isEnabled(-467297562)) {
               ready = 0;
            }
         }

         PlacedObject[] objects = PhysicsUtils.placedObjects;

         for(int index = 0; index < objects.length; ++index) {
            if(!objects[index].isAvailable()) {
               ready = 0;
            }
         }

         if(ready == 0) {
            return false;
         }

         // loaderC marks the group done and stays until a different id or a null loader restarts
         // the load.
         ComponentFactory.modelLoader = ModelLoader.loaderC;
      }

      return true;
   }

   /**
    * Parses exactly as readBase does: opcode 0 sets baseX and baseY, and 255 stops.
    */
   static void readBaseQuiet(Buffer buffer) {
      while(true) {
         switch(buffer.getUByte(534485150)) {
         case 0:
            baseX = -2116662183 * buffer.getShortLEF((byte)0);
            baseY = buffer.getShortLEF((byte)0) * 162126565;
            break;
         case 255:
            return;
         }
      }
   }

   /**
    * Parses exactly as readBase does: opcode 0 sets baseX and baseY, and 255 stops.
    */
   static void readBaseChecked(Buffer buffer) {
      while(true) {
         switch(buffer.getUByte(1881446451)) {
         case 0:
            baseX = -2116662183 * buffer.getShortLEF((byte)0);
            baseY = buffer.getShortLEF((byte)0) * 162126565;
            break;
         case 255:
            return;
         }
      }
   }

   /**
    * Same stages, reset rule and return values as loadGroup; only the guard arguments passed to
    * the callees differ.
    */
   public static boolean loadGroupQuiet(int id) {
      if(groupId * -1886877373 != id || null == ComponentFactory.modelLoader) {
         ResetMode.resetClientState(1078029434);
         ComponentFactory.modelLoader = ModelLoader.loaderA;
         groupId = id * -1612166293;
      }

      // Decode the group once its file is available
      if(ComponentFactory.modelLoader == ModelLoader.loaderA) {
         byte[] data = TypeCode.archive.getSingleFile(id, -1434022112);
         if(null == data) {
            return false;
         }

         Buffer buffer = new Buffer(data);
         MapRegionData.readHeaderDimensions(buffer, (byte)-1);
         int entryCount = buffer.getUByte(1619542531);

         for(int index = 0; index < entryCount; ++index) {
            nodeRing.linkFirst(new TileDataNode(buffer), (byte)-108);
         }

         int sessionCount = buffer.getSmartOffset((short)595);
         sessionManagers = new SessionManager[sessionCount];

         for(int index = 0; index < sessionCount; ++index) {
            sessionManagers[index] = new SessionManager(buffer);
         }

         int stateCount = buffer.getSmartOffset((short)595);
         animationStates = new ModelAnimationState[stateCount];

         for(int index = 0; index < stateCount; ++index) {
            animationStates[index] = new ModelAnimationState(buffer, index);
         }

         int objectCount = buffer.getSmartOffset((short)595);
         PhysicsUtils.placedObjects = new PlacedObject[objectCount];

         for(int index = 0; index < objectCount; ++index) {
            PhysicsUtils.placedObjects[index] = new PlacedObject(buffer);
         }

         int tableCount = buffer.getSmartOffset((short)595);
         switchTables = new LayerOps[tableCount];

         for(int index = 0; index < tableCount; ++index) {
            switchTables[index] = new LayerOps(buffer);
         }

         int effectCount = buffer.getSmartOffset((short)595);
         effects = new CameraEffect[effectCount];

         for(int index = 0; index < effectCount; ++index) {
            effects[index] = GameLoader.decodeEffect(buffer, -837174616);
         }

         ComponentFactory.modelLoader = ModelLoader.loaderB;
      }

      // Ready only once every decoded part has finished loading
      if(ComponentFactory.modelLoader == ModelLoader.loaderB) {
         int ready = 1;
         ModelAnimationState[] states = animationStates;

         for(int index = 0; index < states.length; ++index) {
            if(!states[index].isLoaded((short)25091)) {
               ready = 0;
            }
         }

         CameraEffect[] loadedEffects = effects;

         for(int index = 0; index < loadedEffects.length; ++index) {
            if(!loadedEffects[index].isEnabled(-1059793772)) {
               ready = 0;
            }
         }

         PlacedObject[] objects = PhysicsUtils.placedObjects;

         for(int index = 0; index < objects.length; ++index) {
            if(!objects[index].isAvailable()) {
               ready = 0;
            }
         }

         if(ready == 0) {
            return false;
         }

         ComponentFactory.modelLoader = ModelLoader.loaderC;
      }

      return true;
   }

   /**
    * Same state guard, teardown order and one-byte packet as sendLogout.
    */
   public static void sendLogoutQuiet(boolean skipped) {
      if(client.clientState * -3727825 != 3 && 2 != client.clientState * -3727825) {
         if(!skipped) {
            if(null != effects) {
               CameraEffect[] current = effects;

               for(int index = 0; index < current.length; ++index) {
                  CameraEffect effect = current[index];
                  effect.reset((byte)7);
               }
            }

            if(-1 != trackId * 1281770073) {
               RenderEngine.effectManager.setTargetWithPriority(trackId * 1281770073, 255, (short)247);
            }
         }

         client.clientState = -1613317523;
         GroupSizeEffect.sharedSub = null;
         client.sequenceActive = false;
         if(-1886877373 * groupId > 0) {
            TooltipRenderer.drawOverlay(ValueType.GROUP, groupId * -1886877373, -1, (byte)74);
         }

         ResetMode.resetClientState(321758362);
         PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode38, client.connection.randomPublic);
         packet.buffer.putByteRaw(skipped?1:0, -1708135871);
         client.connection.queueRequest(packet, -872171704);
      }
   }

   /**
    * Same stages, reset rule and return values as loadGroup; only the guard arguments passed to
    * the callees differ.
    */
   public static boolean loadGroupChecked(int id) {
      if(groupId * -1886877373 != id || null == ComponentFactory.modelLoader) {
         ResetMode.resetClientState(1263579625);
         ComponentFactory.modelLoader = ModelLoader.loaderA;
         groupId = id * -1612166293;
      }

      // Decode the group once its file is available
      if(ComponentFactory.modelLoader == ModelLoader.loaderA) {
         byte[] data = TypeCode.archive.getSingleFile(id, 327304330);
         if(null == data) {
            return false;
         }

         Buffer buffer = new Buffer(data);
         MapRegionData.readHeaderDimensions(buffer, (byte)-1);
         int entryCount = buffer.getUByte(950142914);

         for(int index = 0; index < entryCount; ++index) {
            nodeRing.linkFirst(new TileDataNode(buffer), (byte)-5);
         }

         int sessionCount = buffer.getSmartOffset((short)595);
         sessionManagers = new SessionManager[sessionCount];

         for(int index = 0; index < sessionCount; ++index) {
            sessionManagers[index] = new SessionManager(buffer);
         }

         int stateCount = buffer.getSmartOffset((short)595);
         animationStates = new ModelAnimationState[stateCount];

         for(int index = 0; index < stateCount; ++index) {
            animationStates[index] = new ModelAnimationState(buffer, index);
         }

         int objectCount = buffer.getSmartOffset((short)595);
         PhysicsUtils.placedObjects = new PlacedObject[objectCount];

         for(int index = 0; index < objectCount; ++index) {
            PhysicsUtils.placedObjects[index] = new PlacedObject(buffer);
         }

         int tableCount = buffer.getSmartOffset((short)595);
         switchTables = new LayerOps[tableCount];

         for(int index = 0; index < tableCount; ++index) {
            switchTables[index] = new LayerOps(buffer);
         }

         int effectCount = buffer.getSmartOffset((short)595);
         effects = new CameraEffect[effectCount];

         for(int index = 0; index < effectCount; ++index) {
            effects[index] = GameLoader.decodeEffect(buffer, -837174616);
         }

         ComponentFactory.modelLoader = ModelLoader.loaderB;
      }

      // Ready only once every decoded part has finished loading
      if(ComponentFactory.modelLoader == ModelLoader.loaderB) {
         int ready = 1;
         ModelAnimationState[] states = animationStates;

         for(int index = 0; index < states.length; ++index) {
            if(!states[index].isLoaded((short)2578)) {
               ready = 0;
            }
         }

         CameraEffect[] loadedEffects = effects;

         for(int index = 0; index < loadedEffects.length; ++index) {
            if(!loadedEffects[index].isEnabled(-123133798)) {
               ready = 0;
            }
         }

         PlacedObject[] objects = PhysicsUtils.placedObjects;

         for(int index = 0; index < objects.length; ++index) {
            if(!objects[index].isAvailable()) {
               ready = 0;
            }
         }

         if(ready == 0) {
            return false;
         }

         ComponentFactory.modelLoader = ModelLoader.loaderC;
      }

      return true;
   }

   /**
    * Same state guard, teardown order and one-byte packet as sendLogout.
    */
   public static void sendLogoutChecked(boolean skipped) {
      if(client.clientState * -3727825 != 3 && 2 != client.clientState * -3727825) {
         if(!skipped) {
            if(null != effects) {
               CameraEffect[] current = effects;

               for(int index = 0; index < current.length; ++index) {
                  CameraEffect effect = current[index];
                  effect.reset((byte)7);
               }
            }

            if(-1 != trackId * 1281770073) {
               RenderEngine.effectManager.setTargetWithPriority(trackId * 1281770073, 255, (short)247);
            }
         }

         client.clientState = -1613317523;
         GroupSizeEffect.sharedSub = null;
         client.sequenceActive = false;
         if(-1886877373 * groupId > 0) {
            TooltipRenderer.drawOverlay(ValueType.GROUP, groupId * -1886877373, -1, (byte)-117);
         }

         ResetMode.resetClientState(-1230466428);
         PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode38, client.connection.randomPublic);
         packet.buffer.putByteRaw(skipped?1:0, -2104644745);
         client.connection.queueRequest(packet, -1083823281);
      }
   }

   /**
    * Replaces the component id on top of the int stack with the component's model id when
    * 1065495081 * shapeType equals 1, and with -1 otherwise. The size is lowered and then raised
    * by the same step, so the result lands in the slot the id came from and the stack depth is
    * unchanged.
    */
   static final void pushComponentModel(ScriptState state, int guard) {
      ComponentNode node = ComponentLookup.getComponent(state.intStack[(state.intStackSize -= 1573196861) * -177921259], 436846211);
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1 == 1065495081 * node.shapeType?node.modelId * 1842930805:-1;
   }

   /**
    * Builds a new array on each call, so a caller can change it without affecting other callers.
    * The order is fixed by this list, not by the numbers in the state names.
    */
   public static ClientState[] getClientStates(short guard) {
      return new ClientState[]{ClientState.state398, ClientState.state375, ClientState.state387, ClientState.state377, ClientState.state378, ClientState.state374, ClientState.state380, ClientState.state381, ClientState.state382, ClientState.state383, ClientState.state391, ClientState.state402, ClientState.state386, ClientState.state389, ClientState.state388, ClientState.state415, ClientState.state418, ClientState.state376, ClientState.state384, ClientState.state393, ClientState.state394, ClientState.state395, ClientState.state396, ClientState.state400, ClientState.state397, ClientState.state399, ClientState.state403, ClientState.state401, ClientState.state392, ClientState.state408, ClientState.state404, ClientState.state405, ClientState.state406, ClientState.state407, ClientState.state414, ClientState.state409, ClientState.state410, ClientState.state411, ClientState.state412, ClientState.state413, ClientState.state379, ClientState.state385};
   }

   /**
    * Picks secondaryBounds when useSecondary is set and primaryBounds otherwise. It then passes
    * that bounds' component and paramSet, with the state, to popIntoField.
    */
   static final void runActiveBounds(ScriptState state, byte guard) {
      Bounds bounds;
      if(state.useSecondary) {
         bounds = state.secondaryBounds;
      } else {
         bounds = state.primaryBounds;
      }

      StorageType.popIntoField(bounds.component, bounds.paramSet, state, (byte)0);
   }

   static {
      // Base coordinates start at zero and the sequence starts inactive. trackId and groupId start
      // at the fixed values below, which sendLogout and loadGroup compare against.
      baseX = 0;
      baseY = 0;
      active = false;
      trackId = -800384489;
      groupId = 1612166293;
      resolver = new ConfigValueResolver();
   }
}
