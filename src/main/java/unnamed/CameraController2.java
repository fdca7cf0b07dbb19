/*
 * Static helpers drive two separate paths: feeding values into client scripts and steering a free
 * camera. The script path loads a script, seeds its first locals and executes it, or pops a
 * component id from a running script's stack and hands the component on. Another helper sorts
 * ObjectListLoader.items and rewinds its cursor. The camera path runs once per frame: it sets the
 * field of view from the viewport, turns a held mouse button into rotation and held keys into
 * movement, then asks the renderer to update. The instance fields are plain data and are not used
 * by any of these helpers.
 */
package unnamed;

public class CameraController2 {
    public String label;
    public byte mode;
    String title;
    public String name;
    public String tag;
    public int depth;
    public static SpawnParams sharedParams;

    CameraController2() {
        try {
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "ab.<init>(" + ')');
        }

    }

    /**
     * Loads the script from ActionSource.scriptArchive and, when it exists, builds a fresh
     * ScriptState whose local arrays are sized from the script's declared counts. It puts text in
     * string local 0 and value in int local 0, then executes the script. A missing script is
     * skipped silently. The script must declare at least one string and one int local, since a
     * zero count gives an empty array and the index-0 store throws.
     */
    public static void setupTexture(int scriptId, String text, int value, int dummy) {
        try {
            ClientScriptData script = WidgetHelper.loadRegionData(ActionSource.scriptArchive, scriptId, -1, (byte) 112);
            if (null != script) {
                ScriptState state = ScriptStateFactory.create(2070351594);
                state.intLocals = new int[277085231 * script.intLocalCount];
                state.stringLocals = new String[script.stringLocalCount * 225832755];
                state.stringLocals[0] = text;
                state.intLocals[0] = value;
                ConfigSettings.executeScript(script, 500000, state, 1544085861);
            }
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "ab.f(" + ')');
        }

    }

    static final void runOpcode(ScriptState state, int dummy) {
        try {
            // Shrinks intStackSize before indexing, so this reads the top of the stack and pops it
            // in one step.
            int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
            // The upper 16 bits of the id select the PlaneTable entry. For example, 327683 >> 16
            // is 5, so PlaneTable.entries[5] is used.
            ParallelIndexList.setStringTarget(ItemRegistry.forId(componentId, -337107145), PlaneTable.entries[componentId >> 16], state, -1484873049);
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "ab.mp(" + ')');
        }

    }

    /**
     * Sorts the whole items array, from index 0 to length-1, by a primary and a secondary key,
     * each with its own direction. It then rewinds cursor to 0 and drops pendingLoad so that
     * readers start again on the reordered list.
     */
    public static void resetState(int firstKey, boolean firstAscending, int secondKey, boolean secondAscending, int dummy) {
        try {
            CachedEntryStore.sortRange(0, ObjectListLoader.items.length - 1, firstKey, firstAscending, secondKey, secondAscending, 1518095903);
            ObjectListLoader.cursor = 0;
            ObjectListLoader.pendingLoad = null;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "ab.z(" + ')');
        }

    }

    static void updateCamera(short dummy) {
        try {
            Actor2 renderable = (Actor2) CameraState.renderer.getActor((byte)-28);
            CameraController cameraController = (CameraController) CameraState.renderer.getCameraController(1797822251);
            Bounds bounds = renderable.getPosition((byte)8);
            Matrix rotationMatrix = cameraController.getRotation((byte)1);

            // Field of view comes from the viewport size with a fixed focal length of 1000. For
            // example, a clientWidth of 1000 gives 2*atan(0.5), about 0.927 radians.
            if (null != client.viewport) {
                int clientWidth = 973396559 * client.viewport.width;
                int clientHeight = 1012315125 * client.viewport.height;
                float focalLength = 1000.0F;
                float fovX = (float) (2.0 * Math.atan(clientWidth / 2.0F / focalLength));
                float fovY = (float) (2.0 * Math.atan(clientHeight / 2.0F / focalLength));

                // A RendererException here is swallowed so the rest of the frame still runs.
                try {
                    CameraState.renderer.setFieldOfView(fovX, fovY, 1224755019);
                } catch (RendererException ex) {
                    // ignore
                }
            }

            // While the button is held, pitch turns about the X axis by the vertical mouse change
            // over 200, so a 100-pixel drag turns 0.5 radians. Yaw then turns by the horizontal
            // change over 200.
            if (UpdateTask2.sharedUx.isButtonDown(1746849083)) {
                Matrix rotXMatrix = Matrix.identity();
                rotXMatrix.setAxisRotation(1.0F, 0.0F, 0.0F, (float) (UpdateTask2.sharedUx.getY((byte)0) - 63740719 * CameraState.lastPitch) / 200.0F);
                rotationMatrix.multiply(rotXMatrix);

                // Transforming the up vector by the pitched rotation makes yaw turn about the
                // camera's own up axis rather than a fixed one.
                Bounds bounds2 = Bounds.of(0.0F, 1.0F, 0.0F);
                bounds2.transform(rotationMatrix);

                Matrix rotYMatrix = Matrix.identity();
                rotYMatrix.setVectorRotation(bounds2, (float) (-912208085 * CameraState.lastYaw - UpdateTask2.sharedUx.getX(-670743834)) / 200.0F);
                rotationMatrix.multiply(rotYMatrix);

                cameraController.setRotation(rotationMatrix, -1923832053);
            }

            // The last mouse position is recorded every frame, even with the button up, so a new
            // drag starts from zero change.
            CameraState.lastYaw = UpdateTask2.sharedUx.getX(-1747984011) * 985364355;
            CameraState.lastPitch = UpdateTask2.sharedUx.getY((byte)0) * -1133212721;

            // The inverted rotation is what turns each movement key's fixed offset below.
            rotationMatrix.invert();

            Bounds dirBounds;
            // Keys 98 and 99 add 25 and -25 along local Z, and keys 96 and 97 add -25 and 25 along
            // local X. Each rotated offset has its Y negated, and opposite keys held together
            // cancel out.
            if (SignalSenderTask.pendingUpdate.isKeyDown(98, -1109182218)) {
                dirBounds = Bounds.of(0.0F, 0.0F, 25.0F);
                dirBounds.transform(rotationMatrix);
                dirBounds.y *= -1.0F;
                bounds.add(dirBounds);
            }

            if (SignalSenderTask.pendingUpdate.isKeyDown(99, 1855755534)) {
                dirBounds = Bounds.of(0.0F, 0.0F, -25.0F);
                dirBounds.transform(rotationMatrix);
                dirBounds.y *= -1.0F;
                bounds.add(dirBounds);
            }

            if (SignalSenderTask.pendingUpdate.isKeyDown(96, -444213089)) {
                dirBounds = Bounds.of(-25.0F, 0.0F, 0.0F);
                dirBounds.transform(rotationMatrix);
                dirBounds.y *= -1.0F;
                bounds.add(dirBounds);
            }

            if (SignalSenderTask.pendingUpdate.isKeyDown(97, -353686173)) {
                dirBounds = Bounds.of(25.0F, 0.0F, 0.0F);
                dirBounds.transform(rotationMatrix);
                dirBounds.y *= -1.0F;
                bounds.add(dirBounds);
            }

            // The float position is truncated to int when it is handed back to the actor.
            renderable.setPosition(new SoundCache(0, (int) bounds.x, (int) bounds.y, (int) bounds.z), (short)20025);

            Position pos = client.GameState.getBasePosition(667287774);
            // Shifting left by 9 multiplies by 512, so a base value of 3 becomes 1536 before it
            // reaches the renderer update with a 0.02 step.
            int baseX = -860475229 * pos.localX << 9;
            int baseY = 1516865581 * pos.localY << 9;
            CameraState.renderer.update(0.02F, client.GameState.getWorld(660918294).terrain, client.GameState.getPlane((byte)-1), baseX, baseY, 1594617477);

        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "ab.h(" + ')');
        }
    }

}
