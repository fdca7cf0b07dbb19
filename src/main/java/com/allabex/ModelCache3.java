/*
 * Loads CharCodeMapping objects by id from one of two archives and keeps them in a 64-entry
 * ObjectCache keyed by id. Ids below 32768 read the first archive; ids at or above it read the
 * large archive with the flag bit masked off, and the result has setHighBits applied. The three
 * load methods share this path and the same cache, so an id loaded through one is returned by the
 * others. Static helpers pop script arguments, project a map point to screen coordinates through
 * the shared camera matrix, and either shut the client down or return to login.
 */
package com.allabex;

public class ModelCache3 {

    static final int FIRST_INDEX = 0;
    GameClock archive;
    ObjectCache cache = new ObjectCache(64);
    static final int LARGE_INDEX_FLAG = 32768;
    GameClock largeArchive;

    public CharCodeMapping loadModel(int id) {
        // A hit returns the stored object without touching either archive.
        CharCodeMapping cached = (CharCodeMapping) this.cache.get(id);
        if (cached != null) {
            return cached;
        }

        // ids at or above the flag are read from the second archive
        byte[] data;
        if (id >= LARGE_INDEX_FLAG) {
            // Subtraction binds before &, so the mask is 32767; id 32770 reads file 2 of the large
            // archive.
            data = this.largeArchive.getFileData(FIRST_INDEX, id & LARGE_INDEX_FLAG - 1, -1685331636);
        } else {
            data = this.archive.getFileData(FIRST_INDEX, id, -1758108907);
        }

        CharCodeMapping newModel = new CharCodeMapping();
        // Missing data still yields an empty mapping, and it is cached below, so the archive is
        // not read again for that id.
        if (data != null) {
            newModel.readAll(new Buffer(data), 513016484);
        }

        if (id >= LARGE_INDEX_FLAG) {
            newModel.setHighBits((byte) 8);
        }

        this.cache.put(newModel, id);
        return newModel;
    }

    public CharCodeMapping loadModelVariant(int id, int variant) {
        CharCodeMapping cached = (CharCodeMapping) this.cache.get(id);
        if (cached != null) {
            return cached;
        }

        byte[] data;
        if (id >= LARGE_INDEX_FLAG) {
            data = this.largeArchive.getFileData(FIRST_INDEX, id & LARGE_INDEX_FLAG - 1, -2093580775);
        } else {
            data = this.archive.getFileData(FIRST_INDEX, id, -1614271134);
        }

        CharCodeMapping newModel = new CharCodeMapping();
        if (data != null) {
            newModel.readAll(new Buffer(data), -704070004);
        }

        if (id >= LARGE_INDEX_FLAG) {
            newModel.setHighBits((byte) 8);
        }

        this.cache.put(newModel, id);
        return newModel;
    }

    public ModelCache3(Language language, GameClock archive, GameClock largeArchive) {
        this.archive = archive;
        this.largeArchive = largeArchive;
        // Each archive that is present is asked for its file count for index 0; the count itself
        // is discarded.
        if (null != this.archive) {
            this.archive.getFileCount(FIRST_INDEX, 2101309076);
        }
        if (null != this.largeArchive) {
            this.largeArchive.getFileCount(FIRST_INDEX, 1021046749);
        }
    }

    public CharCodeMapping loadModelAlt(int id) {
        CharCodeMapping cached = (CharCodeMapping) this.cache.get(id);
        if (cached != null) {
            return cached;
        }

        byte[] data;
        if (id >= LARGE_INDEX_FLAG) {
            data = this.largeArchive.getFileData(FIRST_INDEX, id & LARGE_INDEX_FLAG - 1, -1411649549);
        } else {
            data = this.archive.getFileData(FIRST_INDEX, id, -1834124423);
        }

        CharCodeMapping newModel = new CharCodeMapping();
        if (data != null) {
            newModel.readAll(new Buffer(data), 815075858);
        }

        if (id >= LARGE_INDEX_FLAG) {
            newModel.setHighBits((byte) 8);
        }

        this.cache.put(newModel, id);
        return newModel;
    }

    static int lastLoadCount;
    public static int sharedCounter;
    public static int sharedTotal;

    static final void runCommandScript(ScriptState script, int unused) {
        int value = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
        // The popped value selects the component and, through its bits above 16, the Lookup.params
        // entry passed to updateMovement.
        StateResetOp.updateMovement(ComponentLookup.getComponent(value, 1931722531), Lookup.params[value >> 16], true, 1, script, 1907102571);
    }

    static final void pushIsVisible(ScriptState script, int unused) {
        int index = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
        // Pushes 1 when the indexed slot is visible, else 0.
        script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = client.slots[index].visible ? 1 : 0;
    }

    static final void projectToScreen(int plane, int x, int z, int offsetX, int heightOffset, boolean unchecked, boolean noOffset, int unused2) {
        // points outside the map border project to (-1, -1)
        if (!unchecked && (x < 512 || z < 512 || x > (client.world.getSizeX((byte) 7) - 2) * 512 || z > (client.world.getSizeY(556572598) - 2) * 512)) {
            client.screenCoords[0] = client.screenCoords[1] = -1.0F;
        } else {
            // The projected height is the tile value at this point minus heightOffset.
            int height = EventDispatcher.getTileValue(x, z, plane, 1658751651) - heightOffset;

            // Shifts a copy of the camera by offsetX along x for this projection only.
            client.cameraMatrix.copyFrom(Renderer.renderContext.getCameraMatrix());
            client.cameraMatrix.translate((float) offsetX, 0.0F, 0.0F);
            Renderer.renderContext.setCamera(client.cameraMatrix);

            if (unchecked) {
                Renderer.renderContext.projectPointUnclipped(x, height, z, client.screenCoords);
            } else {
                Renderer.renderContext.projectPoint(x, height, z, client.screenCoords);
            }

            // Undoes the shift and reapplies the camera so that later projections are not offset.
            client.cameraMatrix.translate(-offsetX, 0.0F, 0.0F);
            Renderer.renderContext.setCamera(client.cameraMatrix);

            if (!noOffset) {
                // Unless noOffset is set, the viewport origin is subtracted so the coordinates
                // become relative to the viewport.
                client.screenCoords[0] -= (float) (client.viewportX * 1182244653);
                client.screenCoords[1] -= (float) (client.viewportY * 392527071);
            }

        }
    }

    static final void exitClient(ScriptState script, int unused) {
        // The view state is updated first only when Settings is enabled and a frame is present.
        if (Settings.enabled && null != GameFrame.frame) {
            OpacityProvider.updateViewState(CacheManager.settingsStore.clampBase.getValueA(-1452912033), -1, -1, false, 936724976);
        }

        // When getDefaultCursor reports RUNNING, a dialog is shown and the JVM exits with status
        // 0; any other result returns to the login screen.
        if (WindowMode.getDefaultCursor((byte) 2) == ArchiveReader.RUNNING) {
            SlotCache2.showDialog(731989201);
            System.exit(0);
        } else {
            PhaseEnum.showLoginScreen(128732265);
        }
    }
}
