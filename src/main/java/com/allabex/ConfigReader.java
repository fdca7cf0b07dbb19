/*
 * Reads a config record from an archive's single file, which is chosen by the config source type.
 * The record is decoded as an opcode stream in which 1 reads a content object and 0 ends the
 * record. The three reader methods differ only in the constant they pass, and the constructor uses
 * the legacy one. The rest of the file is static helpers: a clamped scaler, several script-stack
 * handlers, a merge-or-create step for pending location changes, and a per-frame easing of two
 * tracked camera values.
 */
package com.allabex;

public class ConfigReader {
    public CollisionCheck content;

    public ConfigReader(GameClock archive) {
        byte[] data = archive.getSingleFile(SourceType.config.typeId * 419074005, 2040941756);
        // If the archive has no file, content stays null and callers must handle that.
        if (data != null) {
            readConfigLegacy(new Buffer(data), (byte) -8);
        }

    }

    void readConfig(Buffer buffer) {
        while (true) {
            // Opcodes other than 0 and 1 consume only their own byte and are skipped. A repeated
            // opcode 1 overwrites content, so the last one wins.
            int opcode = buffer.getUByte(2129208051);
            if (0 == opcode) {
                return;
            }

            if (opcode == 1) {
                this.content = RenderEngine.createSource(buffer, (short) 17223);
            }
        }
    }

    void readConfigAlt(Buffer buffer) {
        while (true) {
            int opcode = buffer.getUByte(1324329934);
            if (0 == opcode) {
                return;
            }

            if (opcode == 1) {
                this.content = RenderEngine.createSource(buffer, (short) 18537);
            }
        }
    }

    void readConfigLegacy(Buffer buffer, byte pad1) {
        while (true) {
            int opcode = buffer.getUByte(395510888);
            if (0 == opcode) {
                return;
            }

            if (opcode == 1) {
                this.content = RenderEngine.createSource(buffer, (short) 17677);
            }
        }
    }

    public static int scaleClamped(int value, int factor, int pad2) {
        // The low 7 bits are scaled by factor/128 and clamped to 2..126. The mask 65408 keeps bits
        // 7 to 15, and any bits above 15 are dropped. Example: value 6720 has low part 64 and high
        // part 6656. With factor 64, 64*64>>7 is 32, so the result is 6656 + 32 = 6688.
        int scaled = (value & 127) * factor >> 7;
        if (scaled < 2) {
            scaled = 2;
        } else if (scaled > 126) {
            scaled = 126;
        }

        return (value & 65408) + scaled;
    }

    static final void pushTargetPosition(ScriptState state, byte pad1) {
        Bounds bounds;
        // The flag on the state decides which bounds supply the component and its parameter set.
        if (state.useSecondary) {
            bounds = state.secondaryBounds;
        } else {
            bounds = state.primaryBounds;
        }

        ClanTextCodec.setComponentPosition(bounds.component, bounds.paramSet, state, 1860892838);
    }

    static final void popStack(ScriptState state, int pad1) {
        state.intStackSize -= -1148573574;
    }

    static void copyIntArrayRange(ScriptState state, int pad1) {
        // The three values just under the top are count, first array id and second array id, read
        // in that order before the size is lowered.
        int count = state.intStack[state.intStackSize * -177921259 - 3];
        int first = state.intStack[-177921259 * state.intStackSize - 2];
        int second = state.intStack[-177921259 * state.intStackSize - 1];
        state.intStackSize -= 424623287;
        // Both arrays must hold at least count elements, and both ids must differ, or a
        // RuntimeException stops the script.
        if (count > state.arraySizes[first]) {
            throw new RuntimeException();
        }
        if (count > state.arraySizes[second]) {
            throw new RuntimeException();
        }
        if (second == first) {
            throw new RuntimeException();
        }
        // The arrays are passed with the inclusive range 0 to count-1, so a count of 0 gives the
        // empty range 0 to -1.
        ModelCache.sortParallel(state.intArrays[first], state.intArrays[second], 0, count - 1, -177972731);
    }

    public static void updateEntry(int level, int x, int y, int kind, int endX, int endY, int endRotation, byte pad4) {
        LocationChange entry = null;
        // The search walks pendingLocations backward from previousNode, using cursorPrevious. The
        // first entry with the same level, x, y and kind is reused, so a duplicate key updates
        // that entry and adds no new one.
        LocationChange candidate = (LocationChange) LocationChange.pendingLocations.previousNode(647671430);

        while (true) {
            if (candidate == null) {
                break;
            }

            if (level == 1499098839 * candidate.level && x == -45732511 * candidate.x && -1434171695 * candidate.y == y && candidate.kind * -999712601 == kind) {
                entry = candidate;
                break;
            }

            candidate = (LocationChange) LocationChange.pendingLocations.cursorPrevious(-1875914035);
        }

        if (null == entry) {
            entry = new LocationChange();
            entry.level = level * 326526183;
            entry.kind = kind * 429035287;
            entry.x = x * -1976879455;
            entry.y = y * -1259875791;
            // Animation state is refreshed only for tiles inside the world's size. Negative or
            // out-of-range coordinates still create and link the entry.
            if (x >= 0 && y >= 0 && x < client.world.getSizeX((byte) 7) && y < client.world.getSizeY(-1982675446)) {
                ScriptArgs2.refreshAnimationState(entry, 1877142227);
            }

            LocationChange.pendingLocations.linkFirst(entry, (byte) -1);
        }

        // Both new and reused entries get the end state. They are flagged for refresh and
        // un-marked for removal, which cancels any earlier pending removal.
        entry.endX = -1307726953 * endX;
        entry.endY = -283110943 * endY;
        entry.endRotation = 1386270361 * endRotation;
        entry.needsRefresh = true;
        entry.pendingRemoval = false;
    }

    static final void updateCamera(long time) {
        int valueX = -816060043 * client.cameraX;
        int valueY = 672536511 * client.cameraZ;
        int delta;
        long elapsed;
        // Move each value towards its target, at least one unit per call
        if (valueX != PendingValueStore.counter * -1510944257) {
            elapsed = time;
            delta = valueX - PendingValueStore.counter * -1510944257;
            valueX = (int) ((long) delta * elapsed / 320L);
            if (delta > 0) {
                if (0 == valueX) {
                    valueX = 1;
                } else if (valueX > delta) {
                    valueX = delta;
                }
            } else if (valueX == 0) {
                valueX = -1;
            } else if (valueX < delta) {
                valueX = delta;
            }

            PendingValueStore.counter += valueX * 634072575;
        }

        // The second tracked value eases toward the camera Z value by the same rule.
        if (-1636977275 * ParallelIndexList.loadedCount != valueY) {
            elapsed = time;
            delta = valueY - -1636977275 * ParallelIndexList.loadedCount;
            valueY = (int) ((long) delta * elapsed / 320L);
            if (delta > 0) {
                if (0 == valueY) {
                    valueY = 1;
                } else if (valueY > delta) {
                    valueY = delta;
                }
            } else if (0 == valueY) {
                valueY = -1;
            } else if (valueY < delta) {
                valueY = delta;
            }

            ParallelIndexList.loadedCount += valueY * 119274317;
        }

        // Angles move by time*speed*8/40, that is time*speed/5. They are not eased or wrapped
        // here.
        client.cameraYaw += 8.0F * (time * client.cameraYawSpeed / 40.0F);
        client.cameraPitch += 8.0F * (time * client.cameraPitchSpeed / 40.0F);
        ClientHelper.updateCameraZoom(-1516047577);
    }
}
