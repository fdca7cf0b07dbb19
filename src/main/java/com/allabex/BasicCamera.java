/*
 * Decodes camera update messages from a Buffer into the fields inherited from AbstractCamera, and
 * adds a few static helpers. applyUpdate and applyUpdateAlt read the same layout in the same
 * order. That layout is a flags byte, optional controller and tracker changes, an optional masked
 * block of camera fields, then optional renderContext and script data. Both end by checking that
 * exactly the stated number of bytes was consumed. nextFrame, nextFrameWithArg, nextCycle and
 * advanceCycle all step the one cycleCounter field, so a call to any of them moves the value the
 * others return.
 */
package com.allabex;

import java.util.Iterator;

public class BasicCamera extends AbstractCamera {
    /**
     * Held in encoded form: each step adds 215547607, and reads multiply the field by -1759980313
     * to get the counter value.
     */
    int cycleCounter = 0;
    public int nextFrame() {
        cycleCounter += 215547607;
        // If the decoded counter reaches 126 it is reset to 0, so the value returned is never 126.
        // The three other stepping methods repeat this exactly.
        if (-1759980313 * cycleCounter == 126)
            cycleCounter = 0;
        return cycleCounter * -1759980313;
    }
    /**
     * The argument is not read; the result and side effect match nextFrame.
     */
    public int nextFrameWithArg(int i) {
        cycleCounter += 215547607;
        if (-1759980313 * cycleCounter == 126)
            cycleCounter = 0;
        return cycleCounter * -1759980313;
    }
    // Reads a camera update; i is the number of bytes the update must take.
    public void applyUpdate(Buffer packet, int i, int dummy) {
        // Start position, taken from the buffer's stored form; the final length check measures the
        // bytes consumed from here.
        int start = packet.position * 512274307;
        // Flags byte: bit 0 picks the switch state, 0x8 announces a controller mode byte, 0x10 a
        // tracker byte, bit 7 the masked field block, bit 5 render data and bit 6 script data.
        int flags = packet.getUByte(930182101);
        setState(SwitchState.findByValue(flags & 0x1), -2046971982);
        if ((flags & 0x8) != 0) {
            LoginMode mode
                = ModelSource.kindFromCode(packet.getUByte(1106966454), -2138938220);
            // The setter runs only when the mode differs from controllerMode. A ScriptHandler
            // thrown by it is printed and decoding continues, since the mode byte has already been
            // read.
            if (controllerMode != mode) {
                try {
                    setControllerA(mode, true, -258409151);
                } catch (ScriptHandler exception) {
                    exception.printStackTrace();
                }
            }
        }
        if ((flags & 0x10) != 0) {
            PoolState state
                = WorldSize.forId(packet.getUByte(1663924239), -2060302412);
            // Same pattern as the controller mode: the tracker setter is called only on a change,
            // and its failure is printed, not rethrown.
            if (state != trackerType) {
                try {
                    setTrackerA(state, true, (byte) -66);
                } catch (ScriptHandler exception) {
                    exception.printStackTrace();
                }
            }
        }
        if ((flags >> 7 & 0x1) == 1) {
            // This mask selects which fields follow, and each FlagEnum id is a bit index into it.
            // The fields must be read in exactly this order because they are packed one after
            // another in the buffer.
            int updateMask = packet.getShortLEF((byte) 0);
            if (1
                == (updateMask >> (FlagEnum.POSITION.id * 151258537) & 0x1))
                positionA.decode(packet);
            if ((updateMask >> 151258537 * (FlagEnum.LOOK_AT.id) & 0x1)
                == 1)
                positionB.decode(packet);
            if ((updateMask >> (FlagEnum.POSITION_SPEED.id * 151258537) & 0x1)
                == 1)
                minBound.decode(packet);
            if ((updateMask >> (FlagEnum.LOOK_AT_SPEED.id * 151258537) & 0x1)
                == 1)
                maxBound.decode(packet);
            if ((updateMask >> 151258537 * (FlagEnum.PITCH_LIMITS.id) & 0x1)
                == 1) {
                // Two floats are read in order, first into minDistance, then into maxDistance.
                minDistance = packet.getFloatB(541198925);
                maxDistance = packet.getFloatB(1938190568);
            }
            if ((updateMask >> 151258537 * (FlagEnum.YAW_LIMITS.id) & 0x1)
                == 1) {
                minPitch = packet.getFloatB(1384316769);
                maxPitch = packet.getFloatB(1270174193);
            }
            if (1
                == (updateMask >> 151258537 * (FlagEnum.INTERPOLATION.id) & 0x1))
                connectionState = AnimationEngine
                                     .interpolationForId(packet.getUByte(1951411566), 201982210);
            if (1
                == (updateMask >> 151258537 * (FlagEnum.VIEW_DISTANCE.id) & 0x1)) {
                // viewDistance is kept in encoded form. The unsigned byte after the medium value
                // is read only to advance the position; dropping that read would shift every later
                // field.
                viewDistance = packet.getMedium((byte) -106) * -557516935;
                packet.getUByte(655920700);
            }
            if ((updateMask >> (FlagEnum.OPTIONS.id * 151258537) & 0x1)
                == 1) {
                int options = packet.getUByte(667046172);
                // Option bits: 0x1 sets clamped and 0x2 sets smoothed; a byte of 3 sets both,
                // while 2 sets only smoothed.
                clamped = 1 == (options & 0x1);
                smoothed = (options & 0x2) == 2;
            }
            if ((updateMask >> (FlagEnum.EFFECTS.id * 151258537) & 0x1)
                == 1) {
                // Each of the count entries starts with an action byte and an effect id. A zero
                // action stops that effect and reads nothing more; a nonzero one reads a kind byte
                // and then the effect's own data.
                int count = packet.getUByte(739919625);
                for (int index = 0; index < count; index++) {
                    int action = packet.getUByte(880520723);
                    int effectId = packet.getUByte(1267160787);
                    if (0 != action) {
                        // The kind byte is read whether or not a matching effect already exists,
                        // so the position advances the same way in both branches.
                        LookupEnum kind
                            = ArchiveReader.lookupForId(packet.getUByte(575738636),
                                                       -374642198);
                        int notFound = 1;
                        Iterator iterator = effects.iterator();
                        while (iterator.hasNext()) {
                            TransformModifier effect
                                = (TransformModifier) iterator.next();
                            // Only the first effect whose decoded typeId matches is updated from
                            // the buffer. If none matches, a new TransformModifier is built from
                            // the same bytes and added.
                            if (effectId == 174807793 * effect.typeId) {
                                effect.decodeWithFlag(packet, -1934978479);
                                notFound = 0;
                                break;
                            }
                        }
                        if (notFound != 0) {
                            addEffect(TransformModifier.create(effectId, kind, packet
                                                          ), -311184954);
                        }
                    } else
                        stopEffect(effectId, (byte) 110);
                }
            }
            if ((updateMask >> (FlagEnum.FIELD_OF_VIEW.id * 151258537) & 0x1)
                == 1) {
                // yawOffset is stored in encoded form, and a float smoothing value follows the
                // short.
                yawOffset = packet.getShortLEF((byte) 0) * -1478013167;
                smoothFactor = packet.getFloatB(1564382709);
            }
            if ((updateMask >> 151258537 * (FlagEnum.CAMERA_TYPE.id) & 0x1)
                == 1)
                dispatcher
                    = EventDispatcher.forId(packet.getUByte(448859500));
            if ((updateMask >> (FlagEnum.SHAKE.id * 151258537) & 0x1)
                == 1) {
                offsetMin.decode(packet);
                offsetMax.decode(packet);
                offsetFactorA = packet.getFloatB(1515063759);
                offsetFactorB = packet.getFloatB(435521171);
            }
            // This float is read and discarded so that the ROLL value after it lands at the right
            // position.
            if ((updateMask >> 151258537 * (FlagEnum.IGNORED_VALUE.id) & 0x1)
                == 1)
                packet.getFloatB(1626313140);
            if ((updateMask >> 151258537 * (FlagEnum.ROLL.id) & 0x1)
                == 1)
                lookSpeed = packet.getFloatB(112735951);
        }
        // Render and script data are read only when their target exists. If the flag is set but
        // the target is null, those bytes stay unread and the length check below throws.
        if (null != renderContext && (flags >> 5 & 0x1) == 1)
            renderContext.bindBuffer(packet, -1551561865);
        if (script != null && 1 == (flags >> 6 & 0x1))
            script.writeState(packet, (short) 17156);
        // The bytes consumed since start must equal i. Otherwise the message gives consumed, then
        // expected: 12 bytes read against 14 gives "12,14".
        if (packet.position * 512274307 - start != i)
            throw new RuntimeException((packet.position * 512274307 - start) + "," + i);
    }
    /**
     * Another copy of the nextFrame step on the shared counter.
     */
    public int nextCycle() {
        cycleCounter += 215547607;
        if (-1759980313 * cycleCounter == 126)
            cycleCounter = 0;
        return cycleCounter * -1759980313;
    }
    /**
     * Passes ScriptStateOps.BASIC_CAMERA and the owner to the AbstractCamera constructor.
     */
    public BasicCamera(ShapeFactory owner) {
        super(ScriptStateOps.BASIC_CAMERA, owner);
    }
    public int advanceCycle() {
        cycleCounter += 215547607;
        if (-1759980313 * cycleCounter == 126)
            cycleCounter = 0;
        return cycleCounter * -1759980313;
    }
    /**
     * Reads the same layout as applyUpdate, in the same order and with the same checks, so any
     * change to the format has to be made in both.
     */
    public void applyUpdateAlt(Buffer packet, int i) {
        int start = packet.position * 512274307;
        int flags = packet.getUByte(1559961978);
        setState(SwitchState.findByValue(flags & 0x1), -1433743937);
        if ((flags & 0x8) != 0) {
            LoginMode mode
                = ModelSource.kindFromCode(packet.getUByte(606884052), -2134147594);
            if (controllerMode != mode) {
                try {
                    setControllerA(mode, true, -83779282);
                } catch (ScriptHandler exception) {
                    exception.printStackTrace();
                }
            }
        }
        if ((flags & 0x10) != 0) {
            PoolState state
                = WorldSize.forId(packet.getUByte(1753424943), 1383148476);
            if (state != trackerType) {
                try {
                    setTrackerA(state, true, (byte) -107);
                } catch (ScriptHandler exception) {
                    exception.printStackTrace();
                }
            }
        }
        if ((flags >> 7 & 0x1) == 1) {
            int updateMask = packet.getShortLEF((byte) 0);
            if (1
                == (updateMask >> (FlagEnum.POSITION.id * 151258537) & 0x1))
                positionA.decode(packet);
            if ((updateMask >> 151258537 * (FlagEnum.LOOK_AT.id) & 0x1)
                == 1)
                positionB.decode(packet);
            if ((updateMask >> (FlagEnum.POSITION_SPEED.id * 151258537) & 0x1)
                == 1)
                minBound.decode(packet);
            if ((updateMask >> (FlagEnum.LOOK_AT_SPEED.id * 151258537) & 0x1)
                == 1)
                maxBound.decode(packet);
            if ((updateMask >> 151258537 * (FlagEnum.PITCH_LIMITS.id) & 0x1)
                == 1) {
                minDistance = packet.getFloatB(461792361);
                maxDistance = packet.getFloatB(1975668994);
            }
            if ((updateMask >> 151258537 * (FlagEnum.YAW_LIMITS.id) & 0x1)
                == 1) {
                minPitch = packet.getFloatB(190857234);
                maxPitch = packet.getFloatB(603022794);
            }
            if (1
                == (updateMask >> 151258537 * (FlagEnum.INTERPOLATION.id) & 0x1))
                connectionState = AnimationEngine
                                     .interpolationForId(packet.getUByte(1397931132), 201982210);
            if (1
                == (updateMask >> 151258537 * (FlagEnum.VIEW_DISTANCE.id) & 0x1)) {
                viewDistance = packet.getMedium((byte) -38) * -557516935;
                packet.getUByte(1079699453);
            }
            if ((updateMask >> (FlagEnum.OPTIONS.id * 151258537) & 0x1)
                == 1) {
                int options = packet.getUByte(797810170);
                clamped = 1 == (options & 0x1);
                smoothed = (options & 0x2) == 2;
            }
            if ((updateMask >> (FlagEnum.EFFECTS.id * 151258537) & 0x1)
                == 1) {
                int count = packet.getUByte(946840111);
                for (int index = 0; index < count; index++) {
                    int action = packet.getUByte(617461798);
                    int effectId = packet.getUByte(1202095787);
                    if (0 != action) {
                        LookupEnum kind
                            = ArchiveReader.lookupForId(packet.getUByte(2012210230),
                                                       -374642198);
                        int notFound = 1;
                        Iterator iterator = effects.iterator();
                        while (iterator.hasNext()) {
                            TransformModifier effect
                                = (TransformModifier) iterator.next();
                            if (effectId == 174807793 * effect.typeId) {
                                effect.decodeWithFlag(packet, -1076587352);
                                notFound = 0;
                                break;
                            }
                        }
                        if (notFound != 0) {
                            addEffect(TransformModifier.create(effectId, kind, packet
                                                          ), -311184954);
                        }
                    } else
                        stopEffect(effectId, (byte) 80);
                }
            }
            if ((updateMask >> (FlagEnum.FIELD_OF_VIEW.id * 151258537) & 0x1)
                == 1) {
                yawOffset = packet.getShortLEF((byte) 0) * -1478013167;
                smoothFactor = packet.getFloatB(677059192);
            }
            if ((updateMask >> 151258537 * (FlagEnum.CAMERA_TYPE.id) & 0x1)
                == 1)
                dispatcher
                    = EventDispatcher.forId(packet.getUByte(2080529269));
            if ((updateMask >> (FlagEnum.SHAKE.id * 151258537) & 0x1)
                == 1) {
                offsetMin.decode(packet);
                offsetMax.decode(packet);
                offsetFactorA = packet.getFloatB(15785489);
                offsetFactorB = packet.getFloatB(1086894702);
            }
            if ((updateMask >> 151258537 * (FlagEnum.IGNORED_VALUE.id) & 0x1)
                == 1)
                packet.getFloatB(1337686242);
            if ((updateMask >> 151258537 * (FlagEnum.ROLL.id) & 0x1)
                == 1)
                lookSpeed = packet.getFloatB(1052711463);
        }
        if (null != renderContext && (flags >> 5 & 0x1) == 1)
            renderContext.bindBuffer(packet, -1551561865);
        if (script != null && 1 == (flags >> 6 & 0x1))
            script.writeState(packet, (short) 15894);
        if (packet.position * 512274307 - start != i)
            throw new RuntimeException((packet.position * 512274307 - start) + "," + i);
    }
    /**
     * Runs BackgroundCache.checkProcessExit first, then returns the decoded ordinal of
     * SetupLauncher.setupState. The argument is not read.
     */
    public static int getLimit(int i) {
        BackgroundCache.checkProcessExit(-302613238);
        return SetupLauncher.setupState.ordinal * -1626766919;
    }
    /**
     * Builds a new three-element array on each call, in PRIMARY, SECONDARY, TERTIARY order, so a
     * caller may change it without affecting later calls.
     */
    public static ModeFlag[] getModes(int i) {
        return (new ModeFlag[] { ModeFlag.PRIMARY, ModeFlag.SECONDARY,
                                 ModeFlag.TERTIARY });
    }
    public static void submitRequest(ValueType request, int responseType, int securityMask,
                                     Drawable listener, int dummy) {
        // The listener is attached to the frame only while openComponentScript runs. It is cleared
        // afterwards, so the frame holds no reference to it once the call returns normally.
        ScriptState frame = OriginCommand.obtainScriptFrame(2060647977);
        frame.listener = listener;
        PackedEntry.openComponentScript(request, responseType, securityMask, frame, -1980109209);
        frame.listener = null;
    }
}
