/*
 * Runs client-side helpers that share static state: a one-time teardown of scene tiles guarded by
 * a flag, and storage of the applet and OS name that the URL opener in TileChecker reads later.
 * slideAndCollide moves a position towards a target in place, shaping a velocity per axis with
 * braking and acceleration limits, and snaps to the target when it is close enough, too far away
 * or the inputs cannot be stepped. The remaining methods write a buffer to the data file, ensure
 * the track fader exists before marking it dirty, and build and queue a chat packet.
 */
package com.allabex;

import java.applet.Applet;

public class CollisionSolver {
    /**
     * Set after the first successful pass of loadRegions so later calls return at once; nothing
     * shown resets it.
     */
    static boolean regionsLoaded = false;

    CollisionSolver() throws Throwable {
        throw new Error();
    }

    public static void loadRegions() {
        if (regionsLoaded) return;
        // Tiles are always disposed, while the alternate array is optional and is disposed only
        // when the scene has one.
        EventType.disposeTiles(client.world.getScene(-1572793559).tiles, 299021714);
        if (client.world.getScene(-1669317760).tileArrayAlt != null) {
            EventType.disposeTiles(client.world.getScene(-1775582105).tileArrayAlt, 501288666);
        }
        regionsLoaded = true;
    }

    /**
     * Both values are kept in statics; openUrl needs AppletHolder.applet for modes 1 to 3 and
     * SystemInfo.osName for mode 0, so this must run before those calls.
     */
    public static void setApplet(Applet applet, String string, int i) {
        AppletHolder.applet = applet;
        SystemInfo.osName = string;
    }

    /**
     * pos and velocity are outputs changed in place; desiredPos, maxAcc and the caller's maxVel
     * are left unchanged. An exactly equal target returns at once with velocity untouched.
     */
    public static void slideAndCollide(float fDelta, Vector3 pos, Vector3 desiredPos, Vector3 velocity, Vector3 maxVel, Vector3 maxAcc, float slowDownDistance, float decelerationFactor, float timeThreshold, float stopThreshold, short i) {
        if (desiredPos.equalsExact(pos)) return;
        Vector3 delta = Vector3.difference(desiredPos, pos);
        float distance = delta.magnitude();
        float currentFactor = distance;
        if (slowDownDistance > 0f) {
            // maxVel is copied before scaling so the caller's vector is not changed. With distance
            // 2, slowDownDistance 4 and decelerationFactor 0.5 the limits are scaled by 0.25, and
            // the scale keeps shrinking as the target gets closer.
            maxVel = Vector3.copy(maxVel);
            float slowDownFactor = currentFactor / slowDownDistance;
            maxVel.scale(slowDownFactor * decelerationFactor);
        }
        // Snaps straight to the target and clears velocity when the rate is infinite, the position
        // is NaN, or the gap exceeds timeThreshold.
        if (Float.POSITIVE_INFINITY == maxVel.x || Float.isNaN(pos.x) || distance > timeThreshold) {
            pos.copyFrom(desiredPos);
            velocity.setZero();
        } else {
            Vector3 absVelocity = Vector3.copy(velocity);
            absVelocity.abs();
            // v is, per axis, (|vel| + |vel| * maxVel) / 2, used as the reach of the current
            // speed; when it exceeds the remaining gap on an axis, that axis brakes instead of
            // accelerating.
            Vector3 v = Vector3.add(absVelocity, Vector3.componentProduct(absVelocity, maxVel));
            v.scale(0.5f);
            Vector3 result = Vector3.copy(velocity);
            Vector3 absDelta = Vector3.copy(delta);
            absDelta.abs();
            // Per axis: brake towards zero when close enough, otherwise accelerate up to maxAcc
            if (v.x > absDelta.x) {
                if (delta.x < 0f) {
                    result.x += maxVel.x * fDelta;
                    // Braking moves the component towards zero and clamps at zero, so a component
                    // already on the far side of zero is set to 0 straight away.
                    if (result.x > 0f) result.x = 0f;
                } else {
                    result.x -= maxVel.x * fDelta;
                    if (result.x < 0f) result.x = 0f;
                }
            } else if (absVelocity.x < maxAcc.x) {
                if (delta.x < 0f) {
                    result.x -= maxVel.x * fDelta;
                    if (result.x < -maxAcc.x) result.x = -maxAcc.x;
                } else {
                    result.x += maxVel.x * fDelta;
                    if (result.x > maxAcc.x) result.x = maxAcc.x;
                }
            }
            if (v.z > absDelta.z) {
                if (delta.z < 0f) {
                    result.z += maxVel.z * fDelta;
                    if (result.z > 0f) result.z = 0f;
                } else {
                    result.z -= maxVel.z * fDelta;
                    if (result.z < 0f) result.z = 0f;
                }
            } else if (absVelocity.z < maxAcc.z) {
                if (delta.z < 0f) {
                    result.z -= maxVel.z * fDelta;
                    if (result.z < -maxAcc.z) result.z = -maxAcc.z;
                } else {
                    result.z += maxVel.z * fDelta;
                    if (result.z > maxAcc.z) result.z = maxAcc.z;
                }
            }
            if (v.y > absDelta.y) {
                if (delta.y < 0f) {
                    result.y += maxVel.y * fDelta;
                    if (result.y > 0f) result.y = 0f;
                } else {
                    result.y -= maxVel.y * fDelta;
                    if (result.y < 0f) result.y = 0f;
                }
            } else if (absVelocity.y < maxAcc.y) {
                if (delta.y < 0f) {
                    result.y -= maxVel.y * fDelta;
                    if (result.y < -maxAcc.y) result.y = -maxAcc.y;
                } else {
                    result.y += maxVel.y * fDelta;
                    if (result.y > maxAcc.y) result.y = maxAcc.y;
                }
            }
            // The new velocity is blended towards the per-axis result with a factor of 0.8 rather
            // than replaced.
            velocity.interpolate(result, 0.8f);
            // Both the gap and the speed must be under stopThreshold; otherwise the position
            // advances by velocity * fDelta.
            if (distance < stopThreshold && velocity.magnitude() < stopThreshold) {
                pos.copyFrom(desiredPos);
                velocity.setZero();
            } else {
                Vector3 scaledVelocity = Vector3.scaled(velocity, fDelta);
                pos.add(scaledVelocity);
            }
            absVelocity.release();
            result.release();
            absDelta.release();
        }
    }

    /**
     * Any exception from seek or write is discarded, so a failed write returns normally, and
     * nothing happens when no data file is open.
     */
    static void writeBytesToFile(Buffer node, int length, int unused) {
        if (ClientConstants.dataFile != null) {
            try {
                ClientConstants.dataFile.seek(0L);
                ClientConstants.dataFile.write(node.buffer, length, 24, 1511251455);
            } catch (Exception e) {
            }
        }
    }

    public static void setOverlayVisible(boolean visible, byte i) {
        // The request thread is started first whenever trackFader is null; with visible false only
        // this step can happen.
        if (GameLoader.trackFader == null) WidgetScriptHandler.startRequestThread(845991667);
        if (visible) GameLoader.trackFader.markDirty((byte) 1);
    }

    public static final void sendChatMessage(String message, String recipient, int trueOnDevserver) {
        StreamLoader streamLoader = ChatManager.getActiveClientPanel(-897428748);
        PooledNode packet = PacketFactory.createPacket(ScriptOpcode2.sendChatPacket, streamLoader.connection, -677102089);
        // Only the recipient is cut, keeping its first 30 characters; the message is written at
        // full length.
        if (recipient.length() > 30) recipient = recipient.substring(0, 30);
        // The leading byte holds the sum of both encoded lengths and must be written before the
        // two strings, recipient first, then message.
        packet.buffer.putByteRaw(StringUtils.getEncodedLength(message, 1671623222) + StringUtils.getEncodedLength(recipient, 1255505977), -1474532625);
        packet.buffer.putString(recipient, 54675443);
        packet.buffer.putString(message, 413666544);
        streamLoader.queueRequest(packet, 376613055);
    }
}
