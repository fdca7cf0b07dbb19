/*
 * Static helpers for script execution and free-look camera control. spawnScriptEvent runs a script
 * with one string and one int argument, and scriptOpenInterface is an opcode that targets a
 * component. clearSceneState sorts the shared entry array and resets list state. The camera step
 * reads the tracked point and orientation, rotates from mouse movement while camera input is
 * active, and moves along the view axes for keys 96 to 99. It then writes the position back and
 * refreshes tracking against the world's tile heights. No method here reads the instance fields.
 */
package com.allabex;

public class ScriptCallHelper {

   public int priority;
   public String name;
   public String caption;
   String text;
   public String label;
   public byte flag;
   public static GameClock gameClock;

   ScriptCallHelper() {
   }

   /**
    * Does nothing when no program loads for scriptId. Slot 0 of both local arrays is written
    * unconditionally, so the counts they are sized from must give each array at least one element.
    */
   public static void spawnScriptEvent(int scriptId, String textArgument, int intArgument, int unused) {
      CompiledScript program = LoginChecks.loadCachedSprite(ValueType.defaultType, scriptId, -1, (byte)112);
      if (null != program) {
         ScriptState state = OriginCommand.obtainScriptFrame(2070351594);
         state.intLocals = new int[277085231 * program.opcodeCount];
         state.stringLocals = new String[program.localIntCount * 225832755];
         state.stringLocals[0] = textArgument;
         state.intLocals[0] = intArgument;
         NetworkType.executeScript(program, 500000, state, 1544085861);
      }

   }

   /**
    * Pops a component id like scriptSendInterface does, including the upper-16-bit params lookup,
    * but passes the result to setStringTarget.
    */
   static final void scriptOpenInterface(ScriptState state, int unused) {
      state.intStackSize -= 1573196861;
      int componentId = state.intStack[state.intStackSize * -177921259];
      ComponentNode args = ComponentLookup.getComponent(componentId, -337107145);
      ParamSet button = Lookup.params[componentId >> 16];
      ParallelIndexList.setStringTarget(args, button, state, -1484873049);
   }

   /**
    * Sorts all of CameraControlMode.entryArray by the primary key and direction, then by the
    * secondary key and direction. It then rewinds loadIndex to 0 and drops client.listState.
    */
   public static void clearSceneState(int sortKey, boolean ascending, int secondarySortKey, boolean secondaryAscending, int unused) {
      DefinitionLoader.quickSort(0, CameraControlMode.entryArray.length - 1, sortKey, ascending, secondarySortKey, secondaryAscending, 1518095903);
      EntryListManager.loadIndex = 0;
      client.listState = null;
   }

   static void updateCameraFromInput(short unused) {
      PointScript camera = (PointScript)CameraController.camera.getTrackerA((byte)-28);
      FreeLookRenderContext orientationHolder = (FreeLookRenderContext)CameraController.camera.getRenderContext(1797822251);
      Vector3 position = camera.getPoint((byte)8);
      Matrix4 orientation = orientationHolder.getOrientationCopy((byte)1);
      if (null != client.cameraComponent) {
         int width = 973396559 * client.cameraComponent.spareCounterD;
         int height = 1012315125 * client.cameraComponent.spareCounterS;
         float distance = 1000.0F;
         // The field of view is 2·atan(size/2/distance) with distance fixed at 1000, so a width of
         // 1000 gives 2·atan(0.5) ≈ 0.93 radians.
         float fieldOfViewX = (float)(2.0D * Math.atan((double)((float)width / 2.0F / distance)));
         float fieldOfViewY = (float)(2.0D * Math.atan((double)((float)height / 2.0F / distance)));

         try {
            CameraController.entityList.setViewport(fieldOfViewX, fieldOfViewY, 1224755019);
         } catch (ViewportException e) {
            ;
         }
      }

      // A mouse delta of 200 pixels since the last call rotates by 1 radian. The vertical delta
      // turns about the x axis first, and the horizontal delta then turns about the up axis
      // transformed by the updated orientation.
      if (InputState.cameraInput.isActive(1746849083)) {
         Matrix4 xRotation = Matrix4.allocateIdentity();
         xRotation.setAxisAngle(1.0F, 0.0F, 0.0F, (InputState.mouseInput.getMouseY((byte)0) - CameraController.lastYawTime * 63740719) / 200.0F);
         orientation.multiply(xRotation);
         Vector3 axis = Vector3.obtain(0.0F, 1.0F, 0.0F);
         axis.transform(orientation);
         Matrix4 axisRotation = Matrix4.allocateIdentity();
         axisRotation.setAxisAngle(axis, (CameraController.lastPitchTime * -912208085 - InputState.mouseInput.getMouseXAt(-670743834)) / 200.0F);
         orientation.multiply(axisRotation);
         orientationHolder.setOrientation(orientation, -1923832053);
      }

      // Current mouse positions are saved on every call, even when camera input is inactive, so
      // the next active call measures movement only from here.
      CameraController.lastPitchTime = InputState.mouseInput.getMouseXAt(-1747984011) * 985364355;
      CameraController.lastYawTime = InputState.mouseInput.getMouseY((byte)0) * -1133212721;
      orientation.conjugate();
      // keys 96-99 move the camera along the rotated axes
      Vector3 offset;
      // Each held key adds 25 units along its axis of the transformed orientation, with y negated.
      // Holding two keys adds both offsets.
      if (PacketSenderTask.conditionState.isKeyDown(98, -1109182218)) {
         offset = Vector3.obtain(0.0F, 0.0F, 25.0F);
         offset.transform(orientation);
         offset.y *= -1.0F;
         position.add(offset);
      }

      if (PacketSenderTask.conditionState.isKeyDown(99, 1855755534)) {
         offset = Vector3.obtain(0.0F, 0.0F, -25.0F);
         offset.transform(orientation);
         offset.y *= -1.0F;
         position.add(offset);
      }

      if (PacketSenderTask.conditionState.isKeyDown(96, -444213089)) {
         offset = Vector3.obtain(-25.0F, 0.0F, 0.0F);
         offset.transform(orientation);
         offset.y *= -1.0F;
         position.add(offset);
      }

      if (PacketSenderTask.conditionState.isKeyDown(97, -353686173)) {
         offset = Vector3.obtain(25.0F, 0.0F, 0.0F);
         offset.transform(orientation);
         offset.y *= -1.0F;
         position.add(offset);
      }

      // Position is truncated to ints and sent on plane 0.
      camera.applyState(new WorldCoord(0, (int)position.x, (int)position.y, (int)position.z), (short)20025);
      PackedTile base = client.world.getBaseTile(667287774);
      // Tile coordinates shifted left by 9 become world units, so tileX 3 gives 1536.
      int baseX = -860475229 * base.tileX << 9;
      int baseZ = 1516865581 * base.tileY << 9;
      CameraController.camera.updateTracking(0.02F, client.world.getScene(660918294).tileHeights, client.world.getTileFlags((byte)-1), baseX, baseZ, 1594617477);
   }
}
