/*
 * Reads one update message into the camera and view state inherited from Camera, and also holds a
 * few counter and static helper methods. decodeChecked and decodeUpdate read the same layout in
 * the same order. A flags byte comes first, then optional view-mode and scene-mode bytes. Next
 * comes an optional 16-bit mask whose bits select camera parameter groups, then optional view and
 * scene payloads. Both finish by checking that the bytes consumed equal the expected length.
 * nextSeed, nextSeed(int), nextToken and nextCount all advance the one shared counter field, so
 * calls to any of them interleave.
 */
package unnamed;

public class EntityUpdate extends Camera {

    /**
     * Kept in scaled form: each method that steps it multiplies by -1759980313 before comparing or
     * returning, and the constructor starts it at 0.
     */
    int counter;

    // Steps the counter and resets it when its decoded value reaches 126
    public int nextSeed() {
        // Adds a fixed step to the stored form; Java int arithmetic wraps on overflow instead of
        // throwing, so stepping can go on without limit.
        counter += 215547607;
        if (-1759980313 * counter == 126) {
            // Zero times any constant is zero, so right after the reset this call returns 0 rather
            // than 126.
            counter = 0;
        }
        return counter * -1759980313;
    }

    /**
     * Steps the counter exactly like nextSeed(); the argument is not used, and any runtime failure
     * is rethrown wrapped with a location tag.
     */
    public int nextSeed(int i) {
        try {
            counter += 215547607;
            if (-1759980313 * counter == 126) {
                counter = 0;
            }
            return counter * -1759980313;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "agw.ff(" + ')');
        }
    }

    /**
     * Reads one update from reader and throws unless exactly expectedLength bytes were consumed;
     * i1 is not used. Each group is read only when its flag or mask bit is set, so writer and
     * reader must agree on the order below: skipping or reordering any branch shifts every later
     * read and trips the final length check.
     */
    public void decodeChecked(BufferReader reader, int expectedLength, int i1) {
        try {
            // Records the starting offset so that the total bytes consumed can be measured at the
            // end.
            int startPos = 512274307 * reader.position;
            int flags = reader.readUnsignedByte(930182101);
            // setState runs on every update, whether or not the lowest flag bit is set; only that
            // bit chooses the state passed in.
            this.setState(UpdateFlags.fromValue(flags & 1, (byte) 3), -2046971982);
            // Check for view mode change
            if ((flags & 8) != 0) {
                Priority4 mode = ModelSource.kindFromCode(reader.readUnsignedByte(1106966454), -2138938220);
                // initView runs only when the mode actually changes, so resending the current mode
                // keeps the existing view. A ParseException is printed and decoding goes on, so a
                // failed init does not abort the message.
                if (this.viewMode != mode) {
                    try {
                        this.initView(mode, true, -258409151);
                    } catch (ParseException parseException) {
                        parseException.printStackTrace();
                    }
                }
            }
            // Check for scene mode change
            if ((flags & 0x10) != 0) {
                FlagType flag = WorldSize.forId(reader.readUnsignedByte(1663924239), -2060302412);
                // Same rule as the view mode: initScene runs only on a real change, and its
                // ParseException is printed rather than thrown.
                if (flag != this.sceneMode) {
                    try {
                        this.initScene(flag, true, (byte) -66);
                    } catch (ParseException parseException) {
                        parseException.printStackTrace();
                    }
                }
            }
            // Process detailed camera parameters if flag bit 7 is set
            if ((flags >> 7 & 1) == 1) {
                // Each group's bit position is its ModeType code times the same constant. Groups
                // are read in the fixed order below, whatever their bit positions.
                int mask = reader.readUnsignedShort((byte) 0);
                // drag X axis
                if (1 == (mask >> ModeType.DRAG_X.code * 151258537 & 1)) {
                    dragX.decode(reader);
                }
                // drag Y axis
                if ((mask >> 151258537 * ModeType.DRAG_Y.code & 1) == 1) {
                    dragY.decode(reader);
                }
                // drag Z axis
                if ((mask >> ModeType.DRAG_Z.code * 151258537 & 1) == 1) {
                    dragZ.decode(reader);
                }
                // drag rotation
                if ((mask >> ModeType.DRAG_ROTATION.code * 151258537 & 1) == 1) {
                    dragRotation.decode(reader);
                }
                // min/max distance
                if ((mask >> 151258537 * ModeType.DISTANCE.code & 1) == 1) {
                    this.minDistance = reader.readFloatB(541198925);
                    this.maxDistance = reader.readFloatB(1938190568);
                }
                // pitch limits
                if ((mask >> 151258537 * ModeType.PITCH.code & 1) == 1) {
                    this.pitch = reader.readFloatB(1384316769);
                    this.pitchLimit = reader.readFloatB(1270174193);
                }
                // projection type
                if (1 == (mask >> 151258537 * ModeType.PROJECTION.code & 1)) {
                    this.projection = ActionHelper.fromCode(reader.readUnsignedByte(1951411566), 201982210);
                }
                // light seed, then a skipped byte
                if ((mask >> 151258537 * ModeType.LIGHT_SEED.code & 1) == 1) {
                    // Reads a 3-byte value, then one more byte that is thrown away; that byte must
                    // still be read or every later field would start one byte early.
                    this.lightSeed = reader.readMediumBE((byte) -106) * -557516935;
                    reader.readUnsignedByte(655920700);
                }
                // smoothing and lock flags
                if ((mask >> ModeType.SMOOTHING.code * 151258537 & 1) == 1) {
                    // Bit 0 sets smoothing and bit 1 sets lockFlag; higher bits are ignored. For
                    // example bits = 3 sets both, and bits = 2 sets only lockFlag.
                    int bits = reader.readUnsignedByte(667046172);
                    this.smoothing = 1 == (bits & 1);
                    this.lockFlag = (bits & 2) == 2;
                }
                // effect list sync
                if (1 == (mask >> 151258537 * ModeType.EFFECTS.code & 1)) {
                    // Up to 255 entries, each with a kind byte and a key byte. Kind 0 releases the
                    // entity with that key. Any other kind reads a type byte, then either updates
                    // the matching effect in place or creates and adds a new one.
                    int count = reader.readUnsignedByte(739919625);
                    for (int i3 = 0; i3 < count; i3++) {
                        int kind = reader.readUnsignedByte(880520723);
                        int key = reader.readUnsignedByte(1267160787);
                        if (0 != kind) {
                            ClientType clientType = TypeRegistry.forId(reader.readUnsignedByte(575738636), -374642198);
                            int notFound = 1;
                            // Only the first effect whose key matches is updated, because the loop
                            // breaks there.
                            for (Effect effect : this.entities) {
                                if (key == effect.index * 174807793) {
                                    effect.readParams(reader, -1934978479);
                                    notFound = 0;
                                    break;
                                }
                            }
                            // When no existing effect matched, a new one is built from the key,
                            // the type and the reader, and then added.
                            if (notFound != 0) {
                                this.addEntity(InterfaceSlot.create(key, clientType, reader, 460189559), -311184954);
                            }
                        } else {
                            this.releaseEntity(key, (byte) 110);
                        }
                    }
                }
                // pivot index + zoom
                if (1 == (mask >> 151258537 * ModeType.PIVOT.code & 1)) {
                    this.pivotIndex = reader.readUnsignedShort((byte) 0) * -1478013167;
                    this.zoom = reader.readFloatB(1564382709);
                }
                // camera mode
                if (1 == (mask >> ModeType.CAMERA_MODE.code * 151258537 & 1)) {
                    this.cameraMode = OpCode.forId(reader.readUnsignedByte(448859500), 1948204962);
                }
                // camera ease
                if ((mask >> 151258537 * ModeType.EASE.code & 1) == 1) {
                    this.easeCurveA.decode(reader);
                    this.easeCurveB.decode(reader);
                    this.easeA = reader.readFloatB(1515063759);
                    this.easeB = reader.readFloatB(435521171);
                }
                // value read and discarded
                if (1 == (mask >> ModeType.RESERVED.code * 151258537 & 1)) {
                    // The float is read only to move past it; removing the read would misplace
                    // moveSpeed and everything after it.
                    reader.readFloatB(1626313140);
                }
                // move speed
                if ((mask >> ModeType.MOVE_SPEED.code * 151258537 & 1) == 1) {
                    this.moveSpeed = reader.readFloatB(112735951);
                }
            }
            // Process view data if flag bit 5 set
            if (null != this.view && (flags >> 5 & 1) == 1) {
                this.view.readState(reader, -1551561865);
            }
            // Process scene data if flag bit 6 set
            if (this.scene != null && 1 == (flags >> 6 & 1)) {
                this.scene.readData(reader, (short) 17156);
            }
            // The bytes consumed must match the expected length
            if (reader.position * 512274307 - startPos != expectedLength) {
                throw new RuntimeException(
                        reader.position * 512274307 - startPos + "," + expectedLength);
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "agw.fq(" + ')');
        }
    }

    /**
     * Advances the same shared counter as nextSeed(), so calls to either one affect the values the
     * other returns.
     */
    public int nextToken() {
        counter += 215547607;
        if (-1759980313 * counter == 126) {
            counter = 0;
        }
        return counter * -1759980313;
    }

    /**
     * Builds the Camera base with Config.DEFAULT and the given shape factory, then starts the
     * counter at 0.
     */
    public EntityUpdate(ShapeFactory shapeFactory) {
        super(Config.DEFAULT, shapeFactory);
        try {
            this.counter = 0;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "agw.<init>(" + ')');
        }
    }

    /**
     * Another entry point to the same shared counter step as nextSeed() and nextToken().
     */
    public int nextCount() {
        counter += 215547607;
        if (-1759980313 * counter == 126) {
            counter = 0;
        }
        return counter * -1759980313;
    }

    /**
     * Reads exactly the same wire layout as decodeChecked, but runtime exceptions, including the
     * length mismatch, propagate without a location tag.
     */
    public void decodeUpdate(BufferReader reader, int expectedLength) {
        int startPos = 512274307 * reader.position;
        int flags = reader.readUnsignedByte(1559961978);
        this.setState(UpdateFlags.fromValue(flags & 1, (byte) 3), -1433743937);
        // Check for view mode change
        if ((flags & 8) != 0) {
            Priority4 mode = ModelSource.kindFromCode(reader.readUnsignedByte(606884052), -2134147594);
            if (this.viewMode != mode) {
                try {
                    this.initView(mode, true, -83779282);
                } catch (ParseException parseException) {
                    parseException.printStackTrace();
                }
            }
        }
        // Check for scene mode change
        if ((flags & 0x10) != 0) {
            FlagType flag = WorldSize.forId(reader.readUnsignedByte(1753424943), 1383148476);
            if (flag != this.sceneMode) {
                try {
                    this.initScene(flag, true, (byte) -107);
                } catch (ParseException parseException) {
                    parseException.printStackTrace();
                }
            }
        }
        // Check if flag bit 7 set - process detailed camera parameters
        if ((flags >> 7 & 1) == 1) {
            int mask = reader.readUnsignedShort((byte) 0);
            // drag X axis
            if (1 == (mask >> ModeType.DRAG_X.code * 151258537 & 1)) {
                dragX.decode(reader);
            }
            // drag Y axis
            if ((mask >> 151258537 * ModeType.DRAG_Y.code & 1) == 1) {
                dragY.decode(reader);
            }
            // drag Z axis
            if ((mask >> ModeType.DRAG_Z.code * 151258537 & 1) == 1) {
                dragZ.decode(reader);
            }
            // drag rotation
            if ((mask >> ModeType.DRAG_ROTATION.code * 151258537 & 1) == 1) {
                dragRotation.decode(reader);
            }
            // min/max distance
            if ((mask >> 151258537 * ModeType.DISTANCE.code & 1) == 1) {
                this.minDistance = reader.readFloatB(461792361);
                this.maxDistance = reader.readFloatB(1975668994);
            }
            // pitch limits
            if ((mask >> 151258537 * ModeType.PITCH.code & 1) == 1) {
                this.pitch = reader.readFloatB(190857234);
                this.pitchLimit = reader.readFloatB(603022794);
            }
            // projection type
            if (1 == (mask >> 151258537 * ModeType.PROJECTION.code & 1)) {
                this.projection = ActionHelper.fromCode(reader.readUnsignedByte(1397931132), 201982210);
            }
            // light seed, then a skipped byte
            if ((mask >> 151258537 * ModeType.LIGHT_SEED.code & 1) == 1) {
                this.lightSeed = reader.readMediumBE((byte) -38) * -557516935;
                reader.readUnsignedByte(1079699453);
            }
            // smoothing and lock flags
            if ((mask >> ModeType.SMOOTHING.code * 151258537 & 1) == 1) {
                int bits = reader.readUnsignedByte(797810170);
                this.smoothing = 1 == (bits & 1);
                this.lockFlag = (bits & 2) == 2;
            }
            // effect list sync
            if (1 == (mask >> 151258537 * ModeType.EFFECTS.code & 1)) {
                // Same effect-list sync as in decodeChecked: kind 0 releases the key, and any
                // other kind updates the first match or adds a new effect.
                int count = reader.readUnsignedByte(946840111);
                for (int i2 = 0; i2 < count; i2++) {
                    int kind = reader.readUnsignedByte(617461798);
                    int key = reader.readUnsignedByte(1202095787);
                    if (0 != kind) {
                        ClientType clientType = TypeRegistry.forId(reader.readUnsignedByte(2012210230), -374642198);
                        int notFound = 1;
                        for (Effect effect : this.entities) {
                            if (key == effect.index * 174807793) {
                                effect.readParams(reader, -1076587352);
                                notFound = 0;
                                break;
                            }
                        }
                        if (notFound != 0) {
                            this.addEntity(InterfaceSlot.create(key, clientType, reader, 55045742), -311184954);
                        }
                    } else {
                        this.releaseEntity(key, (byte) 80);
                    }
                }
            }
            // pivot index + zoom
            if (1 == (mask >> 151258537 * ModeType.PIVOT.code & 1)) {
                this.pivotIndex = reader.readUnsignedShort((byte) 0) * -1478013167;
                this.zoom = reader.readFloatB(677059192);
            }
            // camera mode
            if (1 == (mask >> ModeType.CAMERA_MODE.code * 151258537 & 1)) {
                this.cameraMode = OpCode.forId(reader.readUnsignedByte(2080529269), 1948204962);
            }
            // camera ease
            if ((mask >> 151258537 * ModeType.EASE.code & 1) == 1) {
                this.easeCurveA.decode(reader);
                this.easeCurveB.decode(reader);
                this.easeA = reader.readFloatB(15785489);
                this.easeB = reader.readFloatB(1086894702);
            }
            // value read and discarded
            if (1 == (mask >> ModeType.RESERVED.code * 151258537 & 1)) {
                reader.readFloatB(1337686242);
            }
            // move speed
            if ((mask >> ModeType.MOVE_SPEED.code * 151258537 & 1) == 1) {
                this.moveSpeed = reader.readFloatB(1052711463);
            }
        }
        // View and scene payloads are read only when the object exists and its bit is set;
        // otherwise their bytes stay unread and the length check below fails.
        if (null != this.view && (flags >> 5 & 1) == 1) {
            this.view.readState(reader, -1551561865);
        }
        if (this.scene != null && 1 == (flags >> 6 & 1)) {
            this.scene.readData(reader, (short) 15894);
        }
        // Throws with "consumed,expected" when the reads did not use exactly expectedLength bytes.
        if (reader.position * 512274307 - startPos != expectedLength) {
            throw new RuntimeException(
                    reader.position * 512274307 - startPos + "," + expectedLength);
        }
    }

    /**
     * Calls checkProcessExit before reading the setup status, so that check happens on every call;
     * the argument is not used.
     */
    public static int defaultKind(int i) {
        try {
            ObjectCache.checkProcessExit(-302613238);
            return SetupLauncher.setupState.status * -1626766919;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "agw.i(" + ')');
        }
    }

    /**
     * Returns a new array on each call, ordered TWO, ONE, ZERO, so a caller may change it without
     * affecting other callers.
     */
    public static PendingAction[] allKinds(int i) {
        try {
            return new PendingAction[] {
                    PendingAction.TWO,
                    PendingAction.ONE,
                    PendingAction.ZERO
            };
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "agw.x(" + ')');
        }
    }

    /**
     * Makes a fresh script state and sets its active drawable before loading the script model, so
     * the load can see the drawable; the drawable is cleared again after a normal return. i2 is
     * not used.
     */
    public static void renderTo(ActionSource source, int i, int i1, Drawable drawable, int i2) {
        try {
            ScriptState state = ScriptStateFactory.create(2060647977);
            state.activeDrawable = drawable;
            ScriptOps7.loadScriptModel(source, i, i1, state, -1980109209);
            state.activeDrawable = null;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "agw.j(" + ')');
        }
    }
}
