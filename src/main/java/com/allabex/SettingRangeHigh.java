/*
 * Defines four shared instances valued 0 to 3, exposed through Identifiable's id and index, plus
 * static helpers that run component scripts, move values on a ScriptState's int stack and set
 * camera angles. levelZero and levelOne come from field initializers and levelTwo and levelThree
 * from the static block, so all four exist once the class is initialized.
 */
package com.allabex;

public class SettingRangeHigh implements Identifiable {
    int value;
    static SettingRangeHigh levelZero = new SettingRangeHigh(0);
    static SettingRangeHigh levelTwo;
    static SettingRangeHigh levelOne = new SettingRangeHigh(1);
    static SettingRangeHigh levelThree;

    @Override
    public int getId() {
        // getId and getIndex return the same value, so either identifies this instance.
        return -295509549 * this.value;
    }

    @Override
    public int getIndex() {
        return -295509549 * this.value;
    }

    SettingRangeHigh(int value) {
        this.value = -516874661 * value;
    }

    public static void runSpriteScript(ValueType valueType, int first, int second, SceneNode node, int argument, int unused) {
        // The frame's entity and argument are set only around openComponentScript and cleared
        // afterward, so they do not outlive this call on the frame.
        ScriptState state = OriginCommand.obtainScriptFrame(1810556826);
        state.activeEntity = node;
        state.argument = argument * 1694006957;
        PackedEntry.openComponentScript(valueType, first, second, state, -1985663887);
        state.activeEntity = null;
        // -1694006957 is argument -1 under the same multiplier used above.
        state.argument = -1694006957;
    }

    static final void setBoolFromStack(ComponentNode comp, ParamSet params, ScriptState state, int unused) {
        // Only exactly 1 counts as true; 0, 2 or any other popped value gives false.
        comp.boolValue = state.intStack[(state.intStackSize -= 1573196861) * -177921259] == 1;
    }

    static {
        levelTwo = new SettingRangeHigh(2);
        levelThree = new SettingRangeHigh(3);
    }

    static final void pushClientValue(ScriptState state, short unused) {
        // The size is advanced first, and the value is written just below the new size index, the
        // slot just claimed.
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1]
                = client.currentCursor * -1541991565;
    }

    static final void popStack(ScriptState state, byte unused) {
        state.intStackSize -= 1573196861;
    }

    static final void pushElapsedSeconds(ScriptState state, int unused) {
        // Subtracts the table's start time and a stored offset from the synced clock; integer
        // division by 1000 truncates, so a 5999 ms difference pushes 5.
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1]
                = (int) ((SyncedClock.currentTimeMillisSyncedAlt(-2118849456)
                - DataTables.dataTable.getStartTime(661478449)
                - TimeRangeHolder.timeRange * 8192956150594633125L) / 1000L);
    }

    public static void setCameraAngles(int pitch, int yaw, int roll, int unused) {
        // angles are scaled to 16384 units per full turn
        pitch = pitch << 3;
        yaw = yaw << 3;
        roll = roll << 3;
        // Mode 6 builds a rotation matrix for a polled FollowScript. Other modes store pitch and
        // yaw on the client, and mode 3 also keeps all three angles in separate counters, so roll
        // matters only there.
        if (6 == DynamicWallDecor.instanceCount * -2137120201) {
            // If the head of the object list is not READY, no camera is updated, yet cameraMoved
            // is still set below.
            if (SceneObjectCache.objectList.peek((short) -16512) == PoolState.READY) {
                FollowScript camera
                        = (FollowScript) SceneObjectCache.objectList.poll((byte) -76);
                Matrix4 matrix4 = new Matrix4();
                Matrix4 pitchRotation = new Matrix4();
                // Yaw is converted to radians and subtracted from pi for a turn about the Y axis;
                // yaw 4096 after the shift is a quarter turn, giving pi/2.
                matrix4.setAxisAngle(0.0F, 1.0F, 0.0F,
                        3.1415927F - (float) (yaw
                                * 3.141592653589793 * 2.0
                                / 16384.0));
                Vector3 vector3 = new Vector3(1.0F, 0.0F, 0.0F);
                vector3.transform(matrix4);
                // The X axis, rotated by the yaw matrix and negated, becomes the axis that pitch
                // rotates about.
                vector3.negate();
                pitchRotation.setAxisAngle(vector3,
                        ((float) (3.141592653589793
                                * 2.0 * pitch) / 16384.0F));
                // The yaw matrix is composed with the pitch rotation before the result is copied
                // into the camera.
                matrix4.multiply(pitchRotation);
                camera.rotation.copyFrom(matrix4);
            }
        }
        else {
            client.cameraPitch = pitch;
            client.cameraYaw = yaw;
            if (3 == DynamicWallDecor.instanceCount * -2137120201) {
                DeviceInfo.sequenceCounter = -767116453 * pitch;
                CameraPacketSender.stateCounterA = -464664769 * yaw;
                NodeRing2.unusedCounter = roll * -616288681;
            }
            // Zoom is recomputed only after the new angles are stored.
            ClientHelper.updateCameraZoom(-988875187);
        }
        client.cameraMoved = true;
    }

    public static String getWwwHost(int unused) {
        return ServerUrls.buildWorldUrl("www", false, 135337693);
    }
}
