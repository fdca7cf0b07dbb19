/*
 * Keeps up to 100 ResourceDescriptor objects in newest-first order. Each insert shifts the live
 * entries one slot toward the end and puts the new or recycled entry at slot 0. The object in the
 * last slot drops out and is reused once the buffer is full. The count field is only ever read
 * through the multiplier -1533139191, and every reader uses that product as the live size. The
 * class also holds two static routines that don't touch the buffer: one applies and saves a fixed
 * preset of graphics options, and one clears an active interaction entry and invalidates an area.
 */
package unnamed;

public class EntryRingBuffer {

    /**
     * Slot 0 holds the newest entry; the getters never read at or past the live size.
     */
    ResourceDescriptor[] entries;
    /**
     * Fixed size; once every slot is filled, each insert recycles the object taken from the last
     * slot instead of allocating.
     */
    final static int capacity = 100;
    /**
     * Never used raw: every reader multiplies it by -1533139191 to get the live size, and inserts
     * change it by subtracting 2022992071 while that size is below capacity.
     */
    int count;
    static SharedSession sharedSession;

    EntryRingBuffer() {
        try {
            this.entries = new ResourceDescriptor[capacity];
        } catch (RuntimeException e) {
            // Failures are rethrown through ErrorReporter.wrap with a fixed method label; most
            // methods in this file use the same pattern.
            throw ErrorReporter.wrap(e, new StringBuilder().append("hd.<init>(").append(')').toString());
        }
    }

    /**
     * Front insert. The constructor and reset take tertiaryName after category and fileSize, not
     * in the order of this method's parameters.
     */
    ResourceDescriptor addEntry(int sourceGroup, int sourceId, String name, String secondaryName, String description, String tertiaryName, String category, int fileSize, ViewMode fileExtension) {
        // Read before the shift overwrites it; it stays null until 100 inserts have filled the
        // last slot.
        ResourceDescriptor entry = this.entries[capacity - 1];

        // Walks from the live size down to 1, copying each slot from its left neighbour. For
        // example, with size 3, slots 3, 2 and 1 take the values of 2, 1 and 0, leaving slot 0
        // free. At size 100 the guard skips index 100, which doesn't exist, and slot 99 is
        // overwritten by slot 98.
        for (int index = this.count * -1533139191; index > 0; index--) {
            if (index != capacity) {
                this.entries[index] = this.entries[index - 1];
            }
        }

        if (null == entry) {
            entry = new ResourceDescriptor(sourceGroup, sourceId, name, secondaryName, description, category, fileSize, tertiaryName, fileExtension);
        } else {
            // A recycled object goes through unlink and unlinkSecondary before reset gives it the
            // new values.
            entry.unlink(-2097202814);
            entry.unlinkSecondary(602240707);
            entry.reset(sourceGroup, sourceId, name, secondaryName, description, category, fileSize, tertiaryName, fileExtension, (byte) 68);
        }

        // Written after the shift so the copy loop can't move it.
        this.entries[0] = entry;
        // The size stops growing at capacity; after that each insert only replaces the oldest
        // entry.
        if (-1533139191 * this.count < capacity) {
            this.count -= 2022992071;
        }

        return entry;
    }

    /**
     * Same bounds rule as getEntry: a negative index or one at or past the live size gives null;
     * the second argument is not read.
     */
    ResourceDescriptor getEntryAt(int index, int unused) {
        try {
            if (index >= 0 && index < this.count * -1533139191) {
                return this.entries[index];
            } else {
                return null;
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("hd.i(").append(')').toString());
        }
    }

    /**
     * Same value as getSize, but with failures wrapped.
     */
    int getCount(int unused) {
        try {
            return this.count * -1533139191;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("hd.u(").append(')').toString());
        }
    }

    ResourceDescriptor getEntry(int index) {
        if (index >= 0 && index < this.count * -1533139191) {
            return this.entries[index];
        } else {
            return null;
        }
    }

    /**
     * Same shift-and-recycle steps as addEntry, with failures wrapped and different constants
     * passed to unlink and reset.
     */
    ResourceDescriptor insertEntry(int connectionId, int slot, String textA, String textB, String detail, String tag, String category, int fileSize, ViewMode fileExtension, byte unused) {
        try {
            ResourceDescriptor entry = this.entries[capacity - 1];

            for (int index = this.count * -1533139191; index > 0; index--) {
                if (index != capacity) {
                    this.entries[index] = this.entries[index - 1];
                }
            }

            if (null == entry) {
                entry = new ResourceDescriptor(connectionId, slot, textA, textB, detail, category, fileSize, tag, fileExtension);
            } else {
                entry.unlink(-2116093811);
                entry.unlinkSecondary(602240707);
                entry.reset(connectionId, slot, textA, textB, detail, category, fileSize, tag, fileExtension, (byte) 44);
            }

            this.entries[0] = entry;
            if (-1533139191 * this.count < capacity) {
                this.count -= 2022992071;
            }

            return entry;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("hd.x(").append(')').toString());
        }
    }

    int getSize() {
        return this.count * -1533139191;
    }

    /**
     * Applies a fixed preset. Texture and lighting quality get 2, and anti-aliasing, ambient
     * occlusion, depth of field and anisotropic filtering get 0. Frame rate limit gets 3, display
     * size comes from ItemDefinition.defaultSize, and every other option listed gets 1. It then
     * applies the graphics level and display settings and saves.
     */
    public static void initDefaults(int dummy) {
        try {
            Globals.graphicsPreferences.setOption(Globals.graphicsPreferences.textureQuality, 2, -593441434);
            Globals.graphicsPreferences.setOption(Globals.graphicsPreferences.lightingQuality, 2, -681622187);
            Globals.graphicsPreferences.setOption(Globals.graphicsPreferences.shadows, 1, -1344414226);
            Globals.graphicsPreferences.setOption(Globals.graphicsPreferences.shadowQuality, 1, -978888168);
            Globals.graphicsPreferences.setOption(Globals.graphicsPreferences.waterDetail, 1, -1300428611);
            Globals.graphicsPreferences.setOption(Globals.graphicsPreferences.groundBlending, 1, -1833895225);
            Globals.graphicsPreferences.setOption(Globals.graphicsPreferences.groundDecoration, 1, -721447329);
            Globals.graphicsPreferences.setOption(Globals.graphicsPreferences.flickeringEffects, 1, -862650417);
            Globals.graphicsPreferences.setOption(Globals.graphicsPreferences.particles, 1, -1392270176);
            Globals.graphicsPreferences.setOption(Globals.graphicsPreferences.fog, 1, -1903735030);
            Globals.graphicsPreferences.setOption(Globals.graphicsPreferences.antiAliasing, 0, -1838979264);
            Globals.graphicsPreferences.setOption(Globals.graphicsPreferences.bloom, 1, -1635664576);
            Globals.graphicsPreferences.setOption(Globals.graphicsPreferences.ambientOcclusion, 0, -1780707483);
            Globals.graphicsPreferences.setOption(Globals.graphicsPreferences.depthOfField, 0, -1873638324);
            Globals.graphicsPreferences.setOption(Globals.graphicsPreferences.characterShadows, 1, -1329808312);
            Globals.graphicsPreferences.setOption(Globals.graphicsPreferences.displaySize, -1198122555 * ItemDefinition.defaultSize.value, -759725744);
            Globals.graphicsPreferences.setOption(Globals.graphicsPreferences.anisotropicFiltering, 0, -1779764799);
            // Ends the renderer's frame only when a renderer exists with depth enabled and is
            // locked; this happens before the cursor and idle-animation options and
            // applyGraphicsLevel run.
            if (null != Dimensions.renderer && Dimensions.renderer.isDepthEnabled() && Dimensions.renderer.isLocked()) {
                Dimensions.renderer.endFrame();
            }

            Globals.graphicsPreferences.setOption(Globals.graphicsPreferences.customCursors, 1, -1574954719);
            Globals.graphicsPreferences.setOption(Globals.graphicsPreferences.idleAnimations, 1, -2047674087);
            ScriptOpHandler.applyGraphicsLevel(-177921259);
            Globals.graphicsPreferences.setOption(Globals.graphicsPreferences.brightness, 1, -582751873);
            Globals.graphicsPreferences.setOption(Globals.graphicsPreferences.frameRateLimit, 3, -1319659669);
            ComponentFactory.applyDisplaySettings(133093085);
            // Saves only after every option is set, so the stored preferences hold the whole
            // preset; settingsChanged is then set on the client.
            client.gameState.getPreferences((byte) -48).save(-498165804);
            client.settingsChanged = true;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("hd.j(").append(')').toString());
        }
    }

    /**
     * Returns at once when no active entry exists; otherwise it clears the entry and invalidates
     * an area built from four static values, each read through its own multiplier.
     */
    static void resetPendingSession(int dummy) {
        try {
            if (null == InteractionState.activeEntry) {
                return;
            }

            InteractionState.activeEntry = null;
            ByteReader.invalidateArea(-512820433 * InteractionState.clanY, -1953462967 * CompassState.sendCounter, MapRequestManager.sharedCounter * 1223180077, SceneConfig.areaHeight * -2040421229, 1521518452);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("hd.b(").append(')').toString());
        }
    }
}
