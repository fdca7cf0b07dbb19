/*
 * Holds static client helpers: four identical steps that update a position and velocity from the
 * offset to a target in a frame given by a matrix, a script handler that pops one string argument,
 * a builder for a server URL, and a dispatcher for numbered debug commands. The step methods
 * change the caller's position and velocity objects in place. They use no state other than their
 * arguments. The URL builder and the debug dispatcher read and change client state held in static
 * fields of other classes. Those two methods and the script handler rethrow any RuntimeException
 * through ErrorReporter.wrap with a short tag.
 */
package unnamed;

public class ClientUtils2 {

    static BufferReader textureCache;
    public static SpriteDefinition fontLoader;

    /**
     * Advances position by one step of deltaTime and changes position and velocity in place. The
     * offset from position to target is passed through matrix, and velocity is projected onto the
     * three matrix-transformed unit axes. The offset times friction, per axis, is added with
     * weight deltaTime. The result is capped by clampLength(maxStep) and then mapped back onto
     * those axes to become the new velocity. Returns at once, with nothing changed, when sameAs
     * reports that target and position are equal.
     */
    public static void applyFrictionStep(float deltaTime, Bounds position, Matrix matrix, Bounds target, Bounds velocity,
                                         Bounds friction, float maxStep, float maxDistance, float minDistance) {
        if (target.sameAs(position)) {
            return;
        }

        // origin is all zeros, so delta carries the same x, y and z as the transformed offset.
        Bounds origin = Bounds.create(0.0F, 0.0F, 0.0F);
        Bounds offset = Bounds.copyOf(Bounds.subtract(target, position));
        offset.transform(matrix);
        Bounds delta = Bounds.subtract(offset, origin);

        // distance is read only by the range check below.
        float distance = delta.length();

        // Sets position to target and zeroes velocity, instead of stepping, in four cases:
        // friction.x is positive infinity, position.x is NaN, or distance lies outside minDistance
        // to maxDistance. For example, with maxDistance 100 an offset of length 150 snaps. A NaN
        // distance fails both comparisons, so it does not snap by itself.
        if (Float.POSITIVE_INFINITY == friction.x || Float.isNaN(position.x)
                || distance > maxDistance || distance < minDistance) {
            position.set(target);
            velocity.zero();
            return;
        }

        // push is reached only on the stepping path, after every early return above.
        matrix.push();

        // Each unit axis is passed through matrix; the dot product of velocity with each
        // transformed axis gives the three components used below.
        Bounds basisX = Bounds.create(1.0F, 0.0F, 0.0F);
        Bounds basisY = Bounds.create(0.0F, 1.0F, 0.0F);
        Bounds basisZ = Bounds.create(0.0F, 0.0F, 1.0F);

        basisX.transform(matrix);
        basisY.transform(matrix);
        basisZ.transform(matrix);

        Bounds frictionVec = Bounds.copyOf(Bounds.create(
                Bounds.dot(basisX, velocity),
                Bounds.dot(basisY, velocity),
                Bounds.dot(basisZ, velocity)));

        // The vector added is delta times friction on each axis, passed together with deltaTime;
        // delta (2, 0, -1) and friction (3, 3, 3) give (6, 0, -3).
        frictionVec.addScaled(
                Bounds.create(delta.x * friction.x, friction.y * delta.y, delta.z * friction.z),
                deltaTime);

        // The cap applies to the frame velocity before it is mapped back, so it limits the new
        // velocity; the position change is that velocity times deltaTime.
        frictionVec.clampLength(maxStep);

        // Builds a world vector as frictionVec.x times basisX plus frictionVec.y times basisY plus
        // frictionVec.z times basisZ.
        Bounds result = Bounds.scaled(basisX, frictionVec.x);
        result.addScaled(basisY, frictionVec.y);
        result.addScaled(basisZ, frictionVec.z);

        // velocity is replaced first so that position moves by the new velocity; velocity (4, 0,
        // 0) and deltaTime 0.5 move position by (2, 0, 0).
        velocity.set(result);
        position.add(Bounds.scaled(velocity, deltaTime));
    }

    /**
     * Runs the same statements as applyFrictionStep on the same parameters; a change made to one
     * of the four step methods is not carried to the others.
     */
    public static void applyFrictionStepAlt(float deltaTime, Bounds position, Matrix matrix, Bounds target,
                                            Bounds velocity, Bounds friction, float maxStep, float maxDistance, float minDistance) {
        if (target.sameAs(position)) {
            return;
        }

        Bounds origin = Bounds.create(0.0F, 0.0F, 0.0F);
        Bounds offset = Bounds.copyOf(Bounds.subtract(target, position));
        offset.transform(matrix);
        Bounds delta = Bounds.subtract(offset, origin);

        float distance = delta.length();

        if (Float.POSITIVE_INFINITY == friction.x || Float.isNaN(position.x)
                || distance > maxDistance || distance < minDistance) {
            position.set(target);
            velocity.zero();
            return;
        }

        matrix.push();

        Bounds basisX = Bounds.create(1.0F, 0.0F, 0.0F);
        Bounds basisY = Bounds.create(0.0F, 1.0F, 0.0F);
        Bounds basisZ = Bounds.create(0.0F, 0.0F, 1.0F);

        basisX.transform(matrix);
        basisY.transform(matrix);
        basisZ.transform(matrix);

        Bounds frictionVec = Bounds.copyOf(Bounds.create(
                Bounds.dot(basisX, velocity),
                Bounds.dot(basisY, velocity),
                Bounds.dot(basisZ, velocity)));

        frictionVec.addScaled(
                Bounds.create(delta.x * friction.x, friction.y * delta.y, delta.z * friction.z),
                deltaTime);

        frictionVec.clampLength(maxStep);

        Bounds result = Bounds.scaled(basisX, frictionVec.x);
        result.addScaled(basisY, frictionVec.y);
        result.addScaled(basisZ, frictionVec.z);

        velocity.set(result);
        position.add(Bounds.scaled(velocity, deltaTime));
    }

    /**
     * Same statements as applyFrictionStep; edits there do not reach this copy.
     */
    public static void applyFrictionStepB(float deltaTime, Bounds position, Matrix matrix, Bounds target, Bounds velocity,
                                          Bounds friction, float maxStep, float maxDistance, float minDistance) {
        if (target.sameAs(position)) {
            return;
        }

        Bounds origin = Bounds.create(0.0F, 0.0F, 0.0F);
        Bounds offset = Bounds.copyOf(Bounds.subtract(target, position));
        offset.transform(matrix);
        Bounds delta = Bounds.subtract(offset, origin);

        float distance = delta.length();

        if (Float.POSITIVE_INFINITY == friction.x || Float.isNaN(position.x)
                || distance > maxDistance || distance < minDistance) {
            position.set(target);
            velocity.zero();
            return;
        }

        matrix.push();

        Bounds basisX = Bounds.create(1.0F, 0.0F, 0.0F);
        Bounds basisY = Bounds.create(0.0F, 1.0F, 0.0F);
        Bounds basisZ = Bounds.create(0.0F, 0.0F, 1.0F);

        basisX.transform(matrix);
        basisY.transform(matrix);
        basisZ.transform(matrix);

        Bounds frictionVec = Bounds.copyOf(Bounds.create(
                Bounds.dot(basisX, velocity),
                Bounds.dot(basisY, velocity),
                Bounds.dot(basisZ, velocity)));

        frictionVec.addScaled(
                Bounds.create(delta.x * friction.x, friction.y * delta.y, delta.z * friction.z),
                deltaTime);

        frictionVec.clampLength(maxStep);

        Bounds result = Bounds.scaled(basisX, frictionVec.x);
        result.addScaled(basisY, frictionVec.y);
        result.addScaled(basisZ, frictionVec.z);

        velocity.set(result);
        position.add(Bounds.scaled(velocity, deltaTime));
    }

    /**
     * Same statements as applyFrictionStep; edits there do not reach this copy.
     */
    public static void applyFrictionStepC(float deltaTime, Bounds position, Matrix matrix, Bounds target, Bounds velocity,
                                          Bounds friction, float maxStep, float maxDistance, float minDistance) {
        if (target.sameAs(position)) {
            return;
        }

        Bounds origin = Bounds.create(0.0F, 0.0F, 0.0F);
        Bounds offset = Bounds.copyOf(Bounds.subtract(target, position));
        offset.transform(matrix);
        Bounds delta = Bounds.subtract(offset, origin);

        float distance = delta.length();

        if (Float.POSITIVE_INFINITY == friction.x || Float.isNaN(position.x)
                || distance > maxDistance || distance < minDistance) {
            position.set(target);
            velocity.zero();
            return;
        }

        matrix.push();

        Bounds basisX = Bounds.create(1.0F, 0.0F, 0.0F);
        Bounds basisY = Bounds.create(0.0F, 1.0F, 0.0F);
        Bounds basisZ = Bounds.create(0.0F, 0.0F, 1.0F);

        basisX.transform(matrix);
        basisY.transform(matrix);
        basisZ.transform(matrix);

        Bounds frictionVec = Bounds.copyOf(Bounds.create(
                Bounds.dot(basisX, velocity),
                Bounds.dot(basisY, velocity),
                Bounds.dot(basisZ, velocity)));

        frictionVec.addScaled(
                Bounds.create(delta.x * friction.x, friction.y * delta.y, delta.z * friction.z),
                deltaTime);

        frictionVec.clampLength(maxStep);

        Bounds result = Bounds.scaled(basisX, frictionVec.x);
        result.addScaled(basisY, frictionVec.y);
        result.addScaled(basisZ, frictionVec.z);

        velocity.set(result);
        position.add(Bounds.scaled(velocity, deltaTime));
    }

    /**
     * Always throws Error, so no instance can be created and the class is used only through its
     * static members.
     */
    ClientUtils2() throws Throwable {
        throw new Error();
    }

    /**
     * Passes the popped string to ActorEntity.removeIgnored. A RuntimeException, such as a
     * ClassCastException when the stack entry is not a String, is rethrown through
     * ErrorReporter.wrap.
     */
    static final void runScript(ScriptState state, byte guard) {
        try {
            // Pops the string argument off the script's string stack.
            ActorEntity.removeIgnored((String)state.stringStack[(state.stringIndex -= 489510131) * 717743163], (byte)60);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "uq.zb(" + ')');
        }
    }

    static String buildServerUrl(String server, boolean secure, int varBit) {
        try {
            String url = secure ? "https://" : "http://";
            // Compares SetupLauncher.sharedBuffer with Flagged constants by reference. Five of
            // them append a suffix to server, UNTYPED replaces server with "local", and any other
            // value leaves server unchanged.
            if (Flagged.MEMBERS_ONLY == SetupLauncher.sharedBuffer) {
                server = server + "-wtrc";
            } else if (SetupLauncher.sharedBuffer == Flagged.TRADE) {
                server = server + "-wtqa";
            } else if (Flagged.LEGACY == SetupLauncher.sharedBuffer) {
                server = server + "-wtwip";
            } else if (SetupLauncher.sharedBuffer == Flagged.DEFAULT) {
                server = server + "-wti";
            } else if (SetupLauncher.sharedBuffer == Flagged.WILDERNESS) {
                server = server + "-demo";
            } else if (Flagged.UNTYPED == SetupLauncher.sharedBuffer) {
                server = "local";
            }

            String param = "";
            // The "/p=" segment is added only when client.param is non-null; otherwise param stays
            // empty and the affiliate segment is followed directly by the final slash.
            if (null != client.param) {
                param = "/p=" + client.param;
            }

            String domain = client.serverConfig.domain + ".com";
            // The l= and a= numbers are computed from stored world and affiliate fields multiplied
            // by fixed constants and are appended as text.
            return url + server + "." + domain + "/l="
                    + -1758702167 * Constants.world.worldId + "/a="
                    + -318514223 * client.affiliateId + param + "/";
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "uq.mh(" + ')');
        }
    }

    /**
     * Runs one numbered debug action; a number with no branch below does nothing. Commands 1 and
     * 20 throw Error and OutOfMemoryError before the inner try is entered. Neither of these is a
     * RuntimeException, so both leave this method without being wrapped. Any Exception from the
     * other actions is caught by the inner handler and becomes a log line. As a result, the outer
     * wrap sees only failures raised by that handler's own logging.
     */
    static void handleDebugCommand(int command, int debugMode) {
        try {
            if (command == 1) {
                throw new Error();
            } else if (20 == command) {
                throw new OutOfMemoryError();
            } else {
                try {
                    if (command == 6) {
                        ProgressReporter.resetAudioState((byte)6);
                    } else if (command == 14) {
                        ObjectCache.appendTimestampedLog("" + 40294755 * NetworkState.messageCount, (byte)111);
                    } else if (23 == command) {
                        // Reads and flips the visible flag on the PanelState returned by getPanel,
                        // so the change stays on that shared panel object.
                        PanelState panel = client.GameState.getPanel(-1506515617).panel;
                        panel.visible = !panel.visible;
                    } else if (26 == command) {
                        client.debugMode = true;
                    } else if (24 == command) {
                        client.debugMode = false;
                    } else if (22 == command) {
                        client.pingBuffer.reset(-1063559747);
                    } else {
                        int count;
                        Runtime runtime;
                        // System.gc is only a request, so it is called ten times before measuring.
                        // Used heap is logged in KiB as (totalMemory - freeMemory) / 1024. With
                        // 268435456 total and 68435456 free, that is 200000000 / 1024 = 195312.
                        if (command == 19) {
                            Util.resetHandles((byte)-61);

                            for (count = 0; count < 10; ++count) {
                                System.gc();
                            }

                            runtime = Runtime.getRuntime();
                            count = (int)((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
                            ObjectCache.appendTimestampedLog("" + count, (byte)25);
                        } else if (13 == command) {
                            Util.resetHandles((byte)-81);

                            for (count = 0; count < 10; ++count) {
                                System.gc();
                            }

                            runtime = Runtime.getRuntime();
                            count = (int)((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
                            ObjectCache.appendTimestampedLog("" + count, (byte)64);
                            AudioFormat.resetViewport((byte)-25);
                            Util.resetHandles((byte)-111);

                            for (count = 0; count < 10; ++count) {
                                System.gc();
                            }

                            // runtime still holds the object from Runtime.getRuntime, which
                            // returns the same Runtime on every call, so it is not fetched again.
                            count = (int)((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
                            ObjectCache.appendTimestampedLog("" + count, (byte)31);
                        } else if (command == 28) {
                            // Logs "Success" or "Failure" depending on what isAvailable reports
                            // for the shared cache.
                            ObjectCache.appendTimestampedLog(ModelSlot.sharedCache.isAvailable((short)24546) ? "Success" : "Failure", (byte)49);
                        } else if (21 == command) {
                            ObjectListLoader.pendingRequest.flush((byte)-82);
                        } else if (command == 5) {
                            // Command 5 trims the pool with trimTo(65536), while command 3 below
                            // clears it completely.
                            WorldUtil.pool.trimTo(65536);
                        } else if (command == 3) {
                            WorldUtil.pool.clearAll((byte)-13);
                        } else if (command == 29) {
                            LocDefinition.drawCanvas.setLocation(50, 50);
                        } else if (command == 27) {
                            LocDefinition.drawCanvas.setLocation(NetworkState.offsetX * -361793771, 1586940713 * NetworkState.offsetY);
                        } else if (command == 15) {
                            WidgetBase.refreshWorld((byte)-7);
                        } else if (25 == command) {
                            // startTime is set and pendingRefresh is raised before refreshWorld
                            // runs, so the refresh already sees both.
                            client.GameState.startTime = Clock.currentTicks(-2118196984) * -475628072081970947L;
                            client.GameState.pendingRefresh = true;
                            WidgetBase.refreshWorld((byte)-57);
                        } else {
                            int bip;
                            PlayerEntityNode mob;
                            // Shifting right by 9 floors each coordinate divided by 512 after the
                            // cast truncates the fraction. A location of x 1536.7 and z -1.0 logs
                            // "3 -1".
                            if (9 == command) {
                                mob = PlayerData.activeNpc.getPosition();
                                bip = (int)mob.location.x;
                                int zip = (int)mob.location.z;
                                ObjectCache.appendTimestampedLog((bip >> 9) + " " + (zip >> 9), (byte)126);
                            } else if (command == 17) {
                                mob = PlayerData.activeNpc.getPosition();
                                bip = (int)mob.location.x;
                                int zip = (int)mob.location.z;
                                // Samples the layer at activeNpc.slot using the same 512-unit cell
                                // coordinates that command 9 logs.
                                ObjectCache.appendTimestampedLog("" + client.GameState.getPanel(-1784637142).layers[PlayerData.activeNpc.slot].sample(bip >> 9, zip >> 9, 65280), (byte)121);
                            } else if (16 == command) {
                                // Logs one line per component, each line holding that component's
                                // name and its value separated by a space.
                                ObjectCache.appendTimestampedLog(ComponentState.primary.getName(1940419297) + " " + ComponentState.primary.getValue(495885653), (byte)101);
                                ObjectCache.appendTimestampedLog(ComponentState.secondary.getName(774133994) + " " + ComponentState.secondary.getValue(-1463017473), (byte)62);
                            } else if (command == 4) {
                                ClientStateUpdater.resetGameState(false, -1144574423);
                            } else if (command == 8) {
                                // The flag is flipped first, and the new value is handed to the
                                // renderer before LoaderState.reset runs.
                                client.debugOverlay = !client.debugOverlay;
                                Dimensions.renderer.setEnabled(client.debugOverlay);
                                LoaderState.reset((byte)14);
                            } else if (11 == command) {
                                // Commands 11, 10 and 2 each store a gameMode value and then call
                                // GameState.setState.
                                client.gameMode = 0;
                                client.GameState.setState(1137303870);
                            } else if (10 == command) {
                                client.gameMode = 1781705707;
                                client.GameState.setState(-424497598);
                            } else if (2 == command) {
                                client.gameMode = -731555882;
                                client.GameState.setState(-1711284788);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Catches any Exception from a command action, including a RuntimeException.
                    // The failure is replaced by a log line formatted from Constants.world, and
                    // the exception object is not passed on.
                    ObjectCache.appendTimestampedLog(ClientConfig2.formatter.format(Constants.world, 1744170591), (byte)102);
                }

            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "uq.v(" + ')');
        }
    }
}
