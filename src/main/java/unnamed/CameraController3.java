/*
 * Runs a free-moving camera on an EntityUpdate renderer driven by mouse and keyboard, alongside a
 * few script and noise helpers. initCamera or startCamera builds a new renderer with one actor and
 * one controller, places the actor and records the mouse yaw and pitch. updateCamera,
 * refreshCamera and advanceCamera each run one frame: fit the field of view to the viewport, turn
 * by the mouse, move by held keys, then step the renderer. These methods share the static
 * renderer, lastYaw and lastPitch, so a start must come before any per-frame call, and stopCamera
 * drops the renderer.
 */
package unnamed;

public class CameraController3 {

    /**
     * Set true at the end of initCamera and startCamera and false by stopCamera; the per-frame
     * methods never check it.
     */
    static boolean active = false;

    /**
     * Null until a start method runs and again after stopCamera; every per-frame method
     * dereferences it without a null check, so a call in either state throws NullPointerException.
     */
    static EntityUpdate renderer = null;

    /**
     * Stored from the mouse pitch at start and at the end of every frame; the next frame computes
     * its pitch turn against it.
     */
    static int lastPitch;

    /**
     * Stored from the mouse yaw at start and at the end of every frame; the next frame computes
     * its yaw turn against it.
     */
    static int lastYaw;

    static FontBase cameraState;

    /**
     * Always ends by throwing an Error, which the RuntimeException handler does not catch, so no
     * instance is produced and the class is used only through its static members.
     */
    CameraController3() throws Throwable {
        try {
            throw new Error();
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "l.<init>(" + ')');
        }
    }

    /**
     * Replaces any existing renderer, discarding state from an earlier session, then creates one
     * actor and one controller, places the actor at location, resets the controller to a zero
     * matrix and sets the four bound limits.
     */
    static void initCamera(SoundCache location) {
        renderer = new EntityUpdate(client.maxEntities);
        renderer.setPhase(Phase.ALT, -1568784999);

        // If any call here throws ScriptHandler, the remaining setup steps are skipped, but the
        // method still records the mouse and sets active.
        try {
            Actor2 actor = (Actor2) renderer.createActor(FlagType.OPEN, false, (byte) 3);
            CameraController controller = (CameraController) renderer.createController(Priority4.HIGH, false, 948376730);
            actor.setLocation(location, (short) 6383);
            controller.setSnapshot(new Matrix(0.0F, 0.0F, 0.0F), -1923832053);
            renderer.setMinBounds(Bounds.create(99999.0F, 99999.0F, 99999.0F), (byte) -1);
            renderer.setMaxBounds(Bounds.create(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte) 43);
            renderer.setExtentBounds(Bounds.create(99999.0F, 99999.0F, 99999.0F), (byte) 47);
            renderer.setSpanBounds(Bounds.create(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), -2013438877);
        } catch (ScriptHandler ignored) {
            ;
        }

        // Recorded after setup, so the first frame's rotation is measured against the mouse state
        // at this moment.
        lastYaw = MouseTracker.instance.getYaw(-2073296517) * 985364355;
        lastPitch = MouseTracker.instance.getPitch((byte) 0) * -1133212721;
        active = true;
    }

    /**
     * Performs the same setup as initCamera; only the extra int arguments passed to the renderer
     * calls differ.
     */
    static void startCamera(SoundCache location) {
        renderer = new EntityUpdate(client.maxEntities);
        renderer.setPhase(Phase.ALT, -1612273667);

        try {
            Actor2 actor = (Actor2) renderer.createActor(FlagType.OPEN, false, (byte) -54);
            CameraController controller = (CameraController) renderer.createController(Priority4.HIGH, false, 1007544858);
            actor.setLocation(location, (short) 28127);
            controller.setSnapshot(new Matrix(0.0F, 0.0F, 0.0F), -1923832053);
            renderer.setMinBounds(Bounds.create(99999.0F, 99999.0F, 99999.0F), (byte) -1);
            renderer.setMaxBounds(Bounds.create(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte) 79);
            renderer.setExtentBounds(Bounds.create(99999.0F, 99999.0F, 99999.0F), (byte) 45);
            renderer.setSpanBounds(Bounds.create(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), -1360936864);
        } catch (ScriptHandler ignored) {
            ;
        }

        lastYaw = MouseTracker.instance.getYaw(1687441761) * 985364355;
        lastPitch = MouseTracker.instance.getPitch((byte) 0) * -1133212721;
        active = true;
    }

    /**
     * One frame of camera control, requiring a renderer from initCamera or startCamera. It works
     * on the values returned by getPositionCopy and copyMatrix and writes results back only
     * through setLocation and setSnapshot.
     */
    static void updateCamera() {
        Actor2 actor = (Actor2) renderer.getPrimaryActor((byte) -11);
        CameraController controller = (CameraController) renderer.getController(-646180232);
        Bounds position = actor.getPositionCopy((byte) 8);
        Matrix rotation = controller.copyMatrix((byte) 1);
        // Skipped when there is no viewport, so the renderer keeps the previous field of view.
        if (null != client.viewport) {
            int viewWidth = 973396559 * client.viewport.width;
            int viewHeight = client.viewport.height * 1012315125;
            float focal = 1000.0F;
            // Field of view from a fixed 1000-unit focal length: with viewWidth 1000, half-width
            // over focal is 0.5 and 2·atan(0.5) ≈ 0.927 radians, about 53 degrees; wider views
            // approach π.
            float fovX = (float) (2.0D * Math.atan((float) viewWidth / 2.0F / focal));
            float fovY = (float) (2.0D * Math.atan(((float) viewHeight / 2.0F) / focal));

            try {
                renderer.setFieldOfView(fovX, fovY, 1224755019);
            } catch (ScriptHandler ignored) {
                ;
            }
        }

        // Applies only while the mouse is rotating. Pitch is applied about the X axis first, then
        // yaw about the Y axis as carried through the already pitched matrix. Each angle is its
        // mouse term divided by 200, so a term of 100 turns 0.5 radians.
        if (MouseTracker.instance.isRotating(483276926)) {
            Matrix pitchRotation = Matrix.create();
            pitchRotation.setAxisAngle(1.0F, 0.0F, 0.0F, (float) (MouseTracker.instance.getPitch((byte) 0) - lastPitch * 63740719) / 200.0F);
            rotation.multiply(pitchRotation);
            Bounds axis = Bounds.create(0.0F, 1.0F, 0.0F);
            axis.transform(rotation);
            Matrix yawRotation = Matrix.create();
            yawRotation.setRotation(axis, (float) (lastYaw * -912208085 - MouseTracker.instance.getYaw(-1854950466)) / 200.0F);
            rotation.multiply(yawRotation);
            // Only this branch stores a new matrix; without rotation the controller keeps its old
            // one.
            controller.setSnapshot(rotation, -1923832053);
        }

        // Refreshed every frame whether or not rotating, so the next frame's rotation terms are
        // computed against this frame's readings.
        lastYaw = MouseTracker.instance.getYaw(1070888295) * 985364355;
        lastPitch = MouseTracker.instance.getPitch((byte) 0) * -1133212721;
        // Inverted after setSnapshot so the controller receives the uninverted matrix; the inverse
        // is used only to turn the move vectors below.
        rotation.invert();
        // Keys 96 to 99 are each tested independently, so two held keys combine and opposite keys
        // cancel. Each adds 25 units along a rotated axis, with the x component negated after the
        // transform.
        if (KeyboardState.pendingUpdate.isKeyHeld(98, -822408378)) {
            Bounds move = Bounds.create(0.0F, 0.0F, 25.0F);
            move.transform(rotation);
            move.x *= -1.0F;
            position.add(move);
        }

        if (KeyboardState.pendingUpdate.isKeyHeld(99, 2037101451)) {
            Bounds move = Bounds.create(0.0F, 0.0F, -25.0F);
            move.transform(rotation);
            move.x *= -1.0F;
            position.add(move);
        }

        if (KeyboardState.pendingUpdate.isKeyHeld(96, -1094408078)) {
            Bounds move = Bounds.create(-25.0F, 0.0F, 0.0F);
            move.transform(rotation);
            move.x *= -1.0F;
            position.add(move);
        }

        if (KeyboardState.pendingUpdate.isKeyHeld(97, 394767695)) {
            Bounds move = Bounds.create(25.0F, 0.0F, 0.0F);
            move.transform(rotation);
            move.x *= -1.0F;
            position.add(move);
        }

        // Coordinates are truncated to int when building the location; dx, x and dz fill the three
        // slots after the leading 0.
        actor.setLocation(new SoundCache(0, (int) position.dx, (int) position.x, (int) position.dz), (short) 21513);
        Position local = client.GameState.getLocalPosition(302814577);
        // Multiplication binds tighter than <<, so the scaled local coordinate is shifted left 9
        // bits, which multiplies it by 512: a term of 3 gives 1536.
        int worldX = local.localX * -860475229 << 9;
        int worldY = 1516865581 * local.localY << 9;
        // Steps the renderer by a fixed 0.02 each frame, not by measured elapsed time, passing the
        // current plane and floor.
        renderer.updateFrame(0.02F, client.GameState.getRegion(670330848).plane, client.GameState.getFloor((byte) -1), worldX, worldY, 1543413335);
    }

    /**
     * Dropping the renderer reference is the only cleanup; the actor and controller go with it.
     */
    static void stopCamera() {
        renderer = null;
        active = false;
    }

    /**
     * Runs the same per-frame steps as updateCamera; only the extra int arguments differ.
     */
    static void refreshCamera() {
        Actor2 actor = (Actor2) renderer.getPrimaryActor((byte) -86);
        CameraController controller = (CameraController) renderer.getController(558753404);
        Bounds position = actor.getPositionCopy((byte) 8);
        Matrix rotation = controller.copyMatrix((byte) 1);
        if (null != client.viewport) {
            int viewWidth = 973396559 * client.viewport.width;
            int viewHeight = client.viewport.height * 1012315125;
            float focal = 1000.0F;
            float fovX = (float) (2.0D * Math.atan((float) viewWidth / 2.0F / focal));
            float fovY = (float) (2.0D * Math.atan(((float) viewHeight / 2.0F) / focal));

            try {
                renderer.setFieldOfView(fovX, fovY, 1224755019);
            } catch (ScriptHandler ignored) {
                ;
            }
        }

        if (MouseTracker.instance.isRotating(521650686)) {
            Matrix pitchRotation = Matrix.create();
            pitchRotation.setAxisAngle(1.0F, 0.0F, 0.0F, (float) (MouseTracker.instance.getPitch((byte) 0) - lastPitch * 63740719) / 200.0F);
            rotation.multiply(pitchRotation);
            Bounds axis = Bounds.create(0.0F, 1.0F, 0.0F);
            axis.transform(rotation);
            Matrix yawRotation = Matrix.create();
            yawRotation.setRotation(axis, (float) (lastYaw * -912208085 - MouseTracker.instance.getYaw(1737587415)) / 200.0F);
            rotation.multiply(yawRotation);
            controller.setSnapshot(rotation, -1923832053);
        }

        lastYaw = MouseTracker.instance.getYaw(-687903693) * 985364355;
        lastPitch = MouseTracker.instance.getPitch((byte) 0) * -1133212721;
        rotation.invert();
        if (KeyboardState.pendingUpdate.isKeyHeld(98, -340352966)) {
            Bounds move = Bounds.create(0.0F, 0.0F, 25.0F);
            move.transform(rotation);
            move.x *= -1.0F;
            position.add(move);
        }

        if (KeyboardState.pendingUpdate.isKeyHeld(99, 1589246481)) {
            Bounds move = Bounds.create(0.0F, 0.0F, -25.0F);
            move.transform(rotation);
            move.x *= -1.0F;
            position.add(move);
        }

        if (KeyboardState.pendingUpdate.isKeyHeld(96, -1696483470)) {
            Bounds move = Bounds.create(-25.0F, 0.0F, 0.0F);
            move.transform(rotation);
            move.x *= -1.0F;
            position.add(move);
        }

        if (KeyboardState.pendingUpdate.isKeyHeld(97, -440927925)) {
            Bounds move = Bounds.create(25.0F, 0.0F, 0.0F);
            move.transform(rotation);
            move.x *= -1.0F;
            position.add(move);
        }

        actor.setLocation(new SoundCache(0, (int) position.dx, (int) position.x, (int) position.dz), (short) 14398);
        Position local = client.GameState.getLocalPosition(430369170);
        int worldX = -860475229 * local.localX << 9;
        int worldY = 1516865581 * local.localY << 9;
        renderer.updateFrame(0.02F, client.GameState.getRegion(478970084).plane, client.GameState.getFloor((byte) -1), worldX, worldY, 2027685285);
    }

    /**
     * Runs the same per-frame steps as updateCamera; only the extra int arguments differ.
     */
    static void advanceCamera() {
        Actor2 actor = (Actor2) renderer.getPrimaryActor((byte) 0);
        CameraController controller = (CameraController) renderer.getController(-141769777);
        Bounds position = actor.getPositionCopy((byte) 8);
        Matrix rotation = controller.copyMatrix((byte) 1);
        if (null != client.viewport) {
            int viewWidth = 973396559 * client.viewport.width;
            int viewHeight = client.viewport.height * 1012315125;
            float focal = 1000.0F;
            float fovX = (float) (2.0D * Math.atan((float) viewWidth / 2.0F / focal));
            float fovY = (float) (2.0D * Math.atan(((float) viewHeight / 2.0F) / focal));

            try {
                renderer.setFieldOfView(fovX, fovY, 1224755019);
            } catch (ScriptHandler ignored) {
                ;
            }
        }

        if (MouseTracker.instance.isRotating(-305088479)) {
            Matrix pitchRotation = Matrix.create();
            pitchRotation.setAxisAngle(1.0F, 0.0F, 0.0F, (float) (MouseTracker.instance.getPitch((byte) 0) - lastPitch * 63740719) / 200.0F);
            rotation.multiply(pitchRotation);
            Bounds axis = Bounds.create(0.0F, 1.0F, 0.0F);
            axis.transform(rotation);
            Matrix yawRotation = Matrix.create();
            yawRotation.setRotation(axis, (float) (lastYaw * -912208085 - MouseTracker.instance.getYaw(1166977867)) / 200.0F);
            rotation.multiply(yawRotation);
            controller.setSnapshot(rotation, -1923832053);
        }

        lastYaw = MouseTracker.instance.getYaw(-1035863889) * 985364355;
        lastPitch = MouseTracker.instance.getPitch((byte) 0) * -1133212721;
        rotation.invert();
        if (KeyboardState.pendingUpdate.isKeyHeld(98, 66149029)) {
            Bounds move = Bounds.create(0.0F, 0.0F, 25.0F);
            move.transform(rotation);
            move.x *= -1.0F;
            position.add(move);
        }

        if (KeyboardState.pendingUpdate.isKeyHeld(99, -1468428325)) {
            Bounds move = Bounds.create(0.0F, 0.0F, -25.0F);
            move.transform(rotation);
            move.x *= -1.0F;
            position.add(move);
        }

        if (KeyboardState.pendingUpdate.isKeyHeld(96, -2058824463)) {
            Bounds move = Bounds.create(-25.0F, 0.0F, 0.0F);
            move.transform(rotation);
            move.x *= -1.0F;
            position.add(move);
        }

        if (KeyboardState.pendingUpdate.isKeyHeld(97, -1926383178)) {
            Bounds move = Bounds.create(25.0F, 0.0F, 0.0F);
            move.transform(rotation);
            move.x *= -1.0F;
            position.add(move);
        }

        actor.setLocation(new SoundCache(0, (int) position.dx, (int) position.x, (int) position.dz), (short) 9612);
        Position local = client.GameState.getLocalPosition(2116645351);
        int worldX = local.localX * -860475229 << 9;
        int worldY = 1516865581 * local.localY << 9;
        renderer.updateFrame(0.02F, client.GameState.getRegion(-1466278878).plane, client.GameState.getFloor((byte) -1), worldX, worldY, 1421665493);
    }

    // Weighted 3x3 average: corners 1/16, edges 1/8, center 1/4.
    static final int smoothedValue(int x, int y, int unused) {
        // Samples the nine NoiseField cells around (x, y); the third parameter is not read.
        try {
            int corners = NoiseField.sample(x - 1, y - 1, -513729071) + NoiseField.sample(1 + x, y - 1, -933615869) + NoiseField.sample(x - 1, 1 + y, -1488640687) + NoiseField.sample(x + 1, y + 1, 188516581);
            int edges = NoiseField.sample(x - 1, y, -2040320957) + NoiseField.sample(x + 1, y, -1065798624) + NoiseField.sample(x, y - 1, 460476468) + NoiseField.sample(x, y + 1, -1525359985);
            int center = NoiseField.sample(x, y, -1138662089);
            // Each group is divided separately with truncation, so rounding losses add up: nine
            // samples of 10 give 40/16 = 2, 40/8 = 5 and 10/4 = 2, a result of 9 rather than 10.
            return corners / 16 + edges / 8 + center / 4;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "l.n(" + ')');
        }
    }

    /**
     * Reads the script name and arguments from secondFrame when useSecondFrame is set, otherwise
     * from firstFrame, and hands them with the script to FlagType.loadStringSetting.
     */
    static final void dispatchStringSetting(ScriptState script, int unused) {
        try {
            InterfaceSlot frame = script.useSecondFrame ? script.secondFrame : script.firstFrame;
            FlagType.loadStringSetting(frame.scriptName, frame.scriptArgs, script, 1635999160);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "l.qw(" + ')');
        }
    }

    /**
     * Pushes exactly one int on every path that does not throw. It pushes 1 after storing the
     * found player as script.targetPlayer. It pushes 0 when the mode is not 7, the index is out of
     * range or the player slot is null.
     */
    static final void selectTargetPlayer(ScriptState script, int unused) {
        try {
            Descriptor descriptor = PaletteData.getDefaultTable(1220199277);
            if (AudioSettings.classifyMode(descriptor, 27852585) == 7) {
                // The descriptor's expiry is reused as the player index, cast from long to int
                // before the range check.
                int playerIndex = (int) descriptor.getExpiry(-1472571712);
                if (playerIndex >= 0 && playerIndex <= 2042671123 * PlayerSync.playerCount) {
                    PlayerEntity player = client.players[playerIndex];
                    if (player != null) {
                        script.targetPlayer = player;
                        script.intStack[(script.stackPointer += 1573196861) * -177921259 - 1] = 1;
                        return;
                    }
                }
            }

            script.intStack[(script.stackPointer += 1573196861) * -177921259 - 1] = 0;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "l.yh(" + ')');
        }
    }

    /**
     * Has no effect; both arguments are ignored.
     */
    public static void setCameraFlag(boolean enabled, byte unused) {
        try {
            ;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "l.g(" + ')');
        }
    }
}
