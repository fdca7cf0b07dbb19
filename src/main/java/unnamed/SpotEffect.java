/*
 * Holds an effect whose start and end are each either a packed tile coordinate or the actor of an
 * entry in PlaybackSettings.groups. The constructor reads both from a buffer, with its two mode
 * arguments choosing the encoding for each end. Each of the four render methods builds a
 * WalkingEntity that starts now and runs toward the end point, then queues it on
 * client.pendingEntities. The readiness checks all ask whether the loc definition for animationId
 * is loaded and its linked scene object definition is ready. Static helpers for icon drawing,
 * sending a command, script stack edits and a pooled SoundCache follow.
 */
package unnamed;

public class SpotEffect extends BaseAnimation {
    /**
     * Read from the buffer only when both start and end are packed coordinates; otherwise it is
     * set to a fixed constant.
     */
    final int startZ;
    /**
     * The constructor tests its mode arguments against literal 0 and does not read these
     * constants.
     */
    static final int MODE_INDEX = 1;
    final int startY;
    final int sizeX;
    final int startX;
    static final int MODE_COORDINATES = 0;
    final int width;
    final int endPlane;
    final int endX;
    final int endY;
    final int duration;
    final int animationId;
    final int offset;
    final int rotation;
    final int plane;
    /**
     * Public static value with no reads or writes in the methods of this class.
     */
    public static int sharedValue;

    @Override
    public void render(int tick) {
        try {
            int startWorldX;
            int startWorldY;
            int startHeight;
            // A non-negative start X means a fixed coordinate, turned into world units by a fixed
            // scale plus 256. Otherwise the start follows the actor of the group indexed by plane.
            if (this.startX * -71600741 >= 0) {
                startWorldX = this.startX * 1995126272 + 256;
                startWorldY = this.startY * -1451785728 + 256;
                startHeight = this.startZ * 1703474879;
            } else {
                // Position comes from the actor's renderable bounds, truncated to int, while the
                // height comes from the actor itself.
                Actor startActor = PlaybackSettings.groups[this.plane * -1377205129].getActor((byte) 28);
                Bounds startBounds = startActor.getRenderable().bounds;
                startWorldX = (int) startBounds.x;
                startWorldY = (int) startBounds.y;
                startHeight = startActor.height;
            }

            int endWorldX;
            int endWorldY;
            // The choice of end point depends on endX. When it is negative, the end is the actor
            // in group endPlane.
            if (this.endX * -379897613 >= 0) {
                endWorldX = this.endX * -1234049536 + 256;
                endWorldY = this.endY * -967275008 + 256;
            } else {
                Actor endActor = PlaybackSettings.groups[this.endPlane * 1769725513].getActor((byte) 65);
                Bounds endBounds = endActor.getRenderable().bounds;
                endWorldX = (int) endBounds.x;
                endWorldY = (int) endBounds.y;
                // The start height is replaced by the end actor's height only when it is negative.
                // A coordinate end leaves even a negative start height unchanged.
                if (startHeight < 0) {
                    startHeight = endActor.height;
                }
            }

            // Shifting left by 2 multiplies by 4, so sizeX 5 gives stepSize 20; width and duration
            // are scaled the same way below.
            int stepSize = this.sizeX * 288168143 << 2;
            // Start and end heights are both startHeight. The cycle window runs from
            // client.gameCycle to gameCycle plus offset, and both group indices are passed with 1
            // added.
            WalkingEntity walkingEntity = new WalkingEntity(
                    client.gameState.currentPlane(-1305634925), this.animationId * -886415041, startHeight, startHeight,
                    startWorldX, startWorldY, this.width * 2000593195 << 2,
                    client.gameCycle, this.offset * -1588670737 + client.gameCycle,
                    -976123713 * this.rotation, stepSize,
                    this.plane * -1377205129 + 1, this.endPlane * 1769725513 + 1,
                    this.duration * 2146073129 << 2, false, 0, 0
            );
            // Uses the same scaled duration and end cycle as the constructor call, so both agree
            // on when the movement finishes.
            walkingEntity.setTarget(
                    endWorldX, endWorldY, this.duration * 2146073129 << 2,
                    this.offset * -1588670737 + client.gameCycle, -398617870
            );
            // Each call queues a new entity, so triggering the same effect twice spawns two.
            client.pendingEntities.add(new ConfigHolder(walkingEntity), (byte) -7);
        } catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "agx.i(" + ')');
        }
    }

    /**
     * Spawns exactly what render(tick) spawns, but runtime failures are not wrapped with a
     * location tag.
     */
    @Override
    public void renderAt() {
        int startWorldX;
        int startWorldY;
        int startHeight;
        if (this.startX * -71600741 >= 0) {
            startWorldX = this.startX * 1995126272 + 256;
            startWorldY = this.startY * -1451785728 + 256;
            startHeight = this.startZ * 1703474879;
        } else {
            Actor startActor = PlaybackSettings.groups[this.plane * -1377205129].getActor((byte) 61);
            Bounds startBounds = startActor.getRenderable().bounds;
            startWorldX = (int) startBounds.x;
            startWorldY = (int) startBounds.y;
            startHeight = startActor.height;
        }

        int endWorldX;
        int endWorldY;
        if (this.endX * -379897613 >= 0) {
            endWorldX = this.endX * -1234049536 + 256;
            endWorldY = this.endY * -967275008 + 256;
        } else {
            Actor endActor = PlaybackSettings.groups[this.endPlane * 1769725513].getActor((byte) 53);
            Bounds endBounds = endActor.getRenderable().bounds;
            endWorldX = (int) endBounds.x;
            endWorldY = (int) endBounds.y;
            if (startHeight < 0) {
                startHeight = endActor.height;
            }
        }

        int stepSize = this.sizeX * 288168143 << 2;
        WalkingEntity walkingEntity = new WalkingEntity(
                client.gameState.currentPlane(-1427790690), this.animationId * -886415041, startHeight, startHeight,
                startWorldX, startWorldY, this.width * 2000593195 << 2,
                client.gameCycle, this.offset * -1588670737 + client.gameCycle,
                -976123713 * this.rotation, stepSize,
                this.plane * -1377205129 + 1, this.endPlane * 1769725513 + 1,
                this.duration * 2146073129 << 2, false, 0, 0
        );
        walkingEntity.setTarget(
                endWorldX, endWorldY, this.duration * 2146073129 << 2,
                this.offset * -1588670737 + client.gameCycle, -793226434
        );
        client.pendingEntities.add(new ConfigHolder(walkingEntity), (byte) -43);
    }

    /**
     * Same spawning logic as render(tick), without exception wrapping.
     */
    @Override
    public void renderBack() {
        int startWorldX;
        int startWorldY;
        int startHeight;
        if (this.startX * -71600741 >= 0) {
            startWorldX = this.startX * 1995126272 + 256;
            startWorldY = this.startY * -1451785728 + 256;
            startHeight = this.startZ * 1703474879;
        } else {
            Actor startActor = PlaybackSettings.groups[this.plane * -1377205129].getActor((byte) 121);
            Bounds startBounds = startActor.getRenderable().bounds;
            startWorldX = (int) startBounds.x;
            startWorldY = (int) startBounds.y;
            startHeight = startActor.height;
        }

        int endWorldX;
        int endWorldY;
        if (this.endX * -379897613 >= 0) {
            endWorldX = this.endX * -1234049536 + 256;
            endWorldY = this.endY * -967275008 + 256;
        } else {
            Actor endActor = PlaybackSettings.groups[this.endPlane * 1769725513].getActor((byte) 85);
            Bounds endBounds = endActor.getRenderable().bounds;
            endWorldX = (int) endBounds.x;
            endWorldY = (int) endBounds.y;
            if (startHeight < 0) {
                startHeight = endActor.height;
            }
        }

        int stepSize = this.sizeX * 288168143 << 2;
        WalkingEntity walkingEntity = new WalkingEntity(
                client.gameState.currentPlane(-1221456556), this.animationId * -886415041, startHeight, startHeight,
                startWorldX, startWorldY, this.width * 2000593195 << 2,
                client.gameCycle, this.offset * -1588670737 + client.gameCycle,
                -976123713 * this.rotation, stepSize,
                this.plane * -1377205129 + 1, this.endPlane * 1769725513 + 1,
                this.duration * 2146073129 << 2, false, 0, 0
        );
        walkingEntity.setTarget(
                endWorldX, endWorldY, this.duration * 2146073129 << 2,
                this.offset * -1588670737 + client.gameCycle, 1525545401
        );
        client.pendingEntities.add(new ConfigHolder(walkingEntity), (byte) -46);
    }

    /**
     * Same spawning logic as render(tick), without exception wrapping.
     */
    @Override
    public void renderFront() {
        int startWorldX;
        int startWorldY;
        int startHeight;
        if (this.startX * -71600741 >= 0) {
            startWorldX = this.startX * 1995126272 + 256;
            startWorldY = this.startY * -1451785728 + 256;
            startHeight = this.startZ * 1703474879;
        } else {
            Actor startActor = PlaybackSettings.groups[this.plane * -1377205129].getActor((byte) 116);
            Bounds startBounds = startActor.getRenderable().bounds;
            startWorldX = (int) startBounds.x;
            startWorldY = (int) startBounds.y;
            startHeight = startActor.height;
        }

        int endWorldX;
        int endWorldY;
        if (this.endX * -379897613 >= 0) {
            endWorldX = this.endX * -1234049536 + 256;
            endWorldY = this.endY * -967275008 + 256;
        } else {
            Actor endActor = PlaybackSettings.groups[this.endPlane * 1769725513].getActor((byte) 73);
            Bounds endBounds = endActor.getRenderable().bounds;
            endWorldX = (int) endBounds.x;
            endWorldY = (int) endBounds.y;
            if (startHeight < 0) {
                startHeight = endActor.height;
            }
        }

        int stepSize = this.sizeX * 288168143 << 2;
        WalkingEntity walkingEntity = new WalkingEntity(
                client.gameState.currentPlane(-1787837295), this.animationId * -886415041, startHeight, startHeight,
                startWorldX, startWorldY, this.width * 2000593195 << 2,
                client.gameCycle, this.offset * -1588670737 + client.gameCycle,
                -976123713 * this.rotation, stepSize,
                this.plane * -1377205129 + 1, this.endPlane * 1769725513 + 1,
                this.duration * 2146073129 << 2, false, 0, 0
        );
        walkingEntity.setTarget(
                endWorldX, endWorldY, this.duration * 2146073129 << 2,
                this.offset * -1588670737 + client.gameCycle, -1634432340
        );
        client.pendingEntities.add(new ConfigHolder(walkingEntity), (byte) -46);
    }

    @Override
    boolean isReady() {
        // Uses non-short-circuit &, so the scene object definition is always fetched and checked,
        // even when the loc definition is not loaded.
        LocDefinition objectComposition = (LocDefinition) Clock.locDefinitions.get(-886415041 * this.animationId, (byte) 37);
        return objectComposition.isLoaded(1282846913) & ((SceneObjectDef) AppletContext.sceneObjectDefs.get(-926636923 * objectComposition.definitionId, (byte) 70)).isReadyChecked(-599181955);
    }

    @Override
    boolean isPlaying() {
        // Same test as isReady: both definitions must be ready, and both are always looked up.
        LocDefinition objectComposition = (LocDefinition) Clock.locDefinitions.get(-886415041 * this.animationId, (byte) 61);
        return objectComposition.isLoaded(-945573231) & ((SceneObjectDef) AppletContext.sceneObjectDefs.get(-926636923 * objectComposition.definitionId, (byte) 46)).isReadyChecked(-599181955);
    }

    @Override
    boolean isVisibleNow() {
        // Same test as isReady, with both lookups always done.
        LocDefinition objectComposition = (LocDefinition) Clock.locDefinitions.get(-886415041 * this.animationId, (byte) 117);
        return objectComposition.isLoaded(1331379839) & ((SceneObjectDef) AppletContext.sceneObjectDefs.get(-926636923 * objectComposition.definitionId, (byte) 42)).isReadyChecked(-599181955);
    }

    /**
     * A mode of 0 reads a 4-byte packed coordinate; any other value reads a 2-byte group index.
     * After that the order is fixed: optional startZ byte, animation id (2), width (1), duration
     * (1), offset (3), rotation (2) and sizeX (1).
     */
    SpotEffect(BufferReader buffer, int mode1, int mode2) {
        super(buffer);

        try {
            if (0 == mode1) {
                int startPercent = buffer.readIntMixedB((byte) 61);

                // The upper 16 bits hold X and the lower 16 hold Y; for example 0x00120034 gives X
                // 18 and Y 52.
                this.startX = (startPercent >>> 16) * 2051401875;
                this.startY = (startPercent & '\uffff') * 1168200769;
                this.plane = 558525113;
            } else {
                // Without a packed coordinate, X and Y are set to the negation of their read
                // scale, which is what the reader would produce for an input of -1.
                this.startX = -2051401875;
                this.startY = -1168200769;
                this.plane = buffer.readUnsignedShort((byte) 0) * -558525113;
            }
            if (0 == mode2) {
                int endPercent = buffer.readIntMixedB((byte) -12);

                // Same packing as the start: upper 16 bits are X, lower 16 bits are Y.
                this.endX = (endPercent >>> 16) * 1385603131;
                this.endY = (endPercent & '\uffff') * -862274185;
                this.endPlane = 1134922759;
            } else {
                this.endX = -1385603131;
                this.endY = 862274185;
                this.endPlane = buffer.readUnsignedShort((byte) 0) * -1134922759;
            }
            // The start height byte is present only when both ends are coordinates, so the writer
            // must omit it in every other case.
            if (0 == mode1 && mode2 == 0) {
                this.startZ = buffer.readUnsignedByte(512718775) * 924154175;
            } else {
                this.startZ = -924154175;
            }

            this.animationId = buffer.readUnsignedShort((byte) 0) * 1374686911;
            this.width = buffer.readUnsignedByte(921082910) * -1146022525;
            this.duration = buffer.readUnsignedByte(1610807567) * -1003503079;
            this.offset = buffer.readMediumBE((byte) -50) * -172220401;
            this.rotation = buffer.readUnsignedShort((byte) 0) * 1890969407;
            this.sizeX = buffer.readUnsignedByte(863167080) * 1943596591;
        } catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "agx.<init>(" + ')');
        }
    }

    @Override
    boolean isReadyChecked(int code) {
        try {
            LocDefinition objectComposition = (LocDefinition) Clock.locDefinitions.get(-886415041 * this.animationId, (byte) 102);
            return objectComposition.isLoaded(-211886445) & ((SceneObjectDef) AppletContext.sceneObjectDefs.get(-926636923 * objectComposition.definitionId, (byte) 79)).isReadyChecked(-599181955);
        } catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "agx.h(" + ')');
        }
    }

    /**
     * Returns without drawing when the component has no sprite. Otherwise it clips to the
     * component's rectangle and draws the sprite either rotated or plain.
     */
    static void drawIcon(ComponentState state, int x, int y, int unused) {
        try {
            WidgetSprite sprite = state.getSprite(Dimensions.renderer, (byte) -2);
            if (sprite == null) {
                return;
            }

            Dimensions.renderer.setClip(x, y,
                    x + state.width * 973396559,
                    y + state.height * 1012315125);
            // Scene modes below 3 draw the sprite rotated; other modes draw it unrotated at x, y.
            if (1208991963 * SceneRenderer.sceneMode < 3) {
                int angle;
                // The angle comes from the shared cache's current angle when typeCounter is 6, and
                // from the camera yaw otherwise; either value is negated.
                if (-2137120201 * MapObject.typeCounter == 6) {
                    angle = (int) -(TileChecker.sharedCache.currentAngle(-447954817) * 2607.5945876176133);
                } else {
                    angle = (int) -client.cameraYaw;
                }

                // Addition binds before &, so the sum is wrapped into 0..16383: -1 becomes 16383
                // and 16390 becomes 6. Shifting left by 2 then gives a range of 0..65532.
                int rotation = angle + client.mapRotation * -1010935254 & 16383;
                int drawAngle = rotation << 2;
                // The rotation center is the middle of the component: x plus half its width, and y
                // plus half its height.
                float centerX = x + state.width * 973396559 / 2.0F;
                float centerY = state.height * 1012315125 / 2.0F + y;

                ActionKind.cachedTask.drawRotated(centerX, centerY, 4100,
                        drawAngle, sprite.image, x, y);
            } else {
                Dimensions.renderer.drawImage(-16777216, sprite.image, x, y);
            }
        } catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "agx.li(" + ')');
        }
    }

    /**
     * Writes a length byte equal to the padded message length plus 1, then the message as a C
     * string, then types as a negated byte, and hands the buffer to the current sender. The last
     * parameter is not used.
     */
    public static final void sendCommand(String message, int types, byte ignored) {
        try {
            BufferedSender sender = Login.currentSender(342141999);
            RecycledBuffer outBuffer = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode33, sender.targetCount, -563489216);
            outBuffer.buffer.writeByte2(1 + ClassInstanceFactory.paddedLength(message, 39077443), -1233589121);
            outBuffer.buffer.writeCString(message, 752115625);
            outBuffer.buffer.writeByteNeg(types, (byte) -53);
            sender.accountSlot(outBuffer, -800594177);
        } catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "agx.lw(" + ')');
        }
    }

    static final void popInt(ScriptState state, int ignored) {
        try {
            // Shrinks the int stack size by a fixed step without reading or clearing the slot it
            // drops.
            state.intStackSize -= -723950287;
        } catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "agx.wy(" + ')');
        }
    }

    public static SoundCache obtain(int minSamples, int maxSamples, int x, int y, int mod) {
        try {
            // Locks on the pool so that the count check, the decrement and the reuse happen as one
            // step across threads.
            synchronized (SoundCache.pool) {
                // With an empty pool a new SoundCache is allocated. Otherwise the count is
                // decremented first, and the instance at the new index is moved to the given
                // location and returned.
                if (0 == 1336259261 * ObjectRegistry.errorCount) {
                    return new SoundCache(minSamples, maxSamples, x, y);
                } else {
                    SoundCache.pool[(ObjectRegistry.errorCount -= 1014388885) * 1336259261].setLocation(minSamples, maxSamples, x, y, -2130269406);
                    return SoundCache.pool[1336259261 * ObjectRegistry.errorCount];
                }
            }
        } catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "agx.t(" + ')');
        }
    }

    static final void pushBoolean(ScriptState state, byte ignored) {
        try {
            // The size is increased before the write, so the value goes into the new top slot: 1
            // if the setting is enabled, 0 otherwise.
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ClientHub.pendingBuffer.settings.isEnabled((byte) 17) ? 1 : 0;
        } catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "agx.axq(" + ')');
        }
    }
}
