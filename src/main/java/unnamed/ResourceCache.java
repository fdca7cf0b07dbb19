/*
 * Serves decoded ResourceEntry objects by id through an ObjectPool built with 64 that sits in
 * front of an archive. A lookup that misses reads the file bytes from the archive group named by
 * the config, decodes them into a new entry, stores it in the pool and returns it. Every touch of
 * the pool in this class, whether lookup, removal, prune or clear, happens under a lock on the
 * pool object. Size queries go to the inherited getCount, and every iterator method builds a
 * ResourceIterator over this cache. The class also carries static client helpers for wiping
 * session state, adding a friend and searching entries by name.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ResourceCache extends AudioSettings implements Slots {

    /**
     * Both the store of loaded entries and the lock object that every pool operation here
     * synchronizes on.
     */
    final ObjectPool cache;
    /**
     * Source of raw file bytes; when it is null the constructor passes a count of 0 to the
     * superclass.
     */
    final SpawnParams archive;

    static SharedCache shared;

    public void clearLocks(byte force) {
        try {
            synchronized (cache) {
                // clearLocks and evictAll call prune, while clear, reset, discard and flush call
                // clear; all of them take the same lock as the lookups, so inside this class they
                // cannot interleave with a load.
                cache.prune(-1327782770);
            }
        } catch (RuntimeException e) {
            // Each catch in this file rewraps a RuntimeException through ErrorReporter.wrap with a
            // tag naming the method and rethrows the result.
            throw ErrorReporter.wrap(e, "adn.r()");
        }
    }

    public void removeEntry(int id, int newSize) {
        try {
            synchronized (cache) {
                cache.remove(id, -1818704493);
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "adn.v()");
        }
    }

    public void clear(int force) {
        try {
            synchronized (cache) {
                cache.clear(-1140228700);
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "adn.p()");
        }
    }

    public ResourceCache(CacheContext context, ScriptKeys keys, DataStore store, SpawnParams archive) {
        // The count handed up is the archive's file count for the group the keys name, or 0 when
        // there is no archive.
        super(context, keys, store, archive != null ? archive.getFileCount(keys.getArchive(1970984434).archiveId * -660172185, 1238280981) : 0);
        this.cache = new ObjectPool(64);
        this.archive = archive;
    }

    @Override
    public Iterator iterator() {
        try {
            return new ResourceIterator(this);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "adn.iterator()");
        }
    }

    public void reset() {
        synchronized (cache) {
            cache.clear(-1140228700);
        }
    }

    public void discard() {
        synchronized (cache) {
            cache.clear(-1140228700);
        }
    }

    /**
     * Wipes per-session client state in a fixed sequence: caches, scene, entity tables, open
     * interface groups, menu options, redraw flags, grid cells, shared colour tables, settings and
     * timing.
     */
    static void resetGameState(int newPhase) {
        try {
            // The item cache is cleared only when the scaled login phase equals 6; every step
            // after this runs regardless.
            if (6 == client.loginPhase * 2116740773) {
                ItemDefaults.clearCache(851858936);
            }

            client.inputBuffer.reset((byte) 103);
            Scene.reset(231948932);
            MapState.needsRedraw = true;
            ComponentDef.reset(-1439430896);

            for (int counter = 0; counter < client.trackedObjects.length; ++counter) {
                client.trackedObjects[counter] = null;
            }

            client.cameraMoved = false;
            // Each jitter is a fresh random offset centred near zero before scaling: Math.random()
            // * 100 truncates to 0..99, and subtracting 50 gives -50..49; the next lines follow
            // the same pattern with their own widths.
            client.jitterX = ((int) (Math.random() * 100.0D) - 50) * 550599421;
            client.jitterY = ((int) (Math.random() * 110.0D) - 55) * 1328944595;
            client.jitterScale = ((int) (Math.random() * 80.0D) - 40) * 664170615;
            client.jitterZoom = ((int) (Math.random() * 120.0D) - 60) * 151894589;
            client.jitterHeight = ((int) (Math.random() * 30.0D) - 20) * 1903568415;
            // The angle is drawn from -80..79 and masked with 16383 so negatives wrap into
            // 0..16383, e.g. -1 & 16383 = 16383.
            client.cameraAngle = (int) (Math.random() * 160.0D) - 80 & 16383;
            CameraController.reset((byte) -120);

            // All 2048 player slots are nulled.
            for (int slot = 0; slot < 2048; ++slot) {
                client.playerSlots[slot] = null;
            }

            PlayerData.activeNpc = null;
            client.slotCount = 0;
            client.pendingCount = 0;
            client.entityIndex.clear(-878038031);
            client.projectileList.clear(666275325);
            client.effectIndex.clear(-878038031);
            client.effectList.clear(-2031504805);
            client.objectIndex.clear(-878038031);
            // Fresh queues replace the old ones instead of emptying them, so any other reference
            // to the old queues still sees their contents.
            TrackedEntity.pending = new NodeQueue();
            TrackedEntity.active = new NodeQueue();
            EventBuffer.count = 0;
            SoundBuffer.count = 0;
            UpdateBuffer.count = 0;
            SizedTile.count = 0;
            ChangeBuffer.count = 0;
            MessageBuffer.count = 0;
            DrawBuffer.count = 0;
            KeyBuffer.count = 0;
            ClickBuffer.count = 0;
            PacketBuffer.count = 0;
            // A root group is unloaded only when the scaled id is not -1.
            if (-1 != client.rootGroupId * 989304937) {
                GroupLoader.unload(989304937 * client.rootGroupId, (byte) 1);
            }

            // Closes every open group; the loop ends when the table yields null, either from next
            // or from a restart on an empty table.
            for (ItemNode node = (ItemNode) client.openGroups.first(-165041678); null != node; node = (ItemNode) client.openGroups.next(-1201664149)) {
                // an unlinked node restarts the walk from the first entry
                if (!node.isLinked(-793670570)) {
                    node = (ItemNode) client.openGroups.first(-691876872);
                    if (null == node) {
                        break;
                    }
                }

                GroupCloser.close(node, true, false, (byte) 0);
            }

            // After the walk the root id is reset and the table is replaced with a new one built
            // with 8, so closed groups are no longer reachable through client.openGroups.
            client.rootGroupId = -1227847641;
            client.openGroups = new NodeTable(8);
            GroupCache.clear((byte) 94);
            client.selectedComponent = null;

            // Clears all 8 menu option slots to no label, flag false and value -1.
            for (int option = 0; option < 8; ++option) {
                client.optionLabels[option] = null;
                client.optionFlags[option] = false;
                client.optionValues[option] = -1;
            }

            ChatHistory.clear((byte) 3);
            client.fullRedraw = true;

            // Sets all 112 region flags to true, alongside fullRedraw.
            for (int counter = 0; counter < 112; ++counter) {
                client.dirtyRegions[counter] = true;
            }

            // Rebuilds the 3 by 8 grid with new GridCell objects rather than reusing the old ones.
            for (int counter = 0; counter < 3; ++counter) {
                for (int column = 0; column < 8; ++column) {
                    client.cellGrid[counter][column] = new GridCell();
                }
            }

            client.preferences.getState((byte) 13).reset(-498165804);
            client.needsLayout = true;
            // the three tables share one array
            short[] model = new short[256];
            ComponentDef.recolors = model;
            SoundMixer.fx = model;
            Palette.entries = model;
            EntityState.statusText = StringTable.defaultStatus.get(Language.current, 1435262042);
            // Puts the active setting back to the value read from its defaults.
            SettingsHolder.current.setValue(SettingsHolder.current.activeSetting, SettingsHolder.current.defaults.getValue(-1859825100), -1708923071);
            client.cursorState = 0;
            EntitySubstate.reset(-739242612);
            ShadowModel.current = null;
            // Zeroing lastUpdate leaves no timestamp from the previous session.
            Timing.lastUpdate = 0L;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "adn.av()");
        }
    }

    /**
     * Validates a name and, if it passes, sends an add-friend packet; a null name or a name that
     * normalizes to null returns silently, and every other rejection posts a type-4 message to the
     * log and sends nothing.
     */
    public static final void addFriend(String name, boolean flag, int unused) {
        try {
            // Members may have 400 friends and others 100; e.g. a non-member already at 100
            // friends gets the limit message below.
            int maxFriends = client.isMember?400:100;
            if(null != name) {
                if(-997966119 * client.friendCount >= maxFriends) {
                    MessageLog.add(4, client.isMember?StringTable.friendLimitMember.get(Language.current, 2134459146):StringTable.friendLimit.get(Language.current, 1584470796), 1704372980);
                } else {
                    // Names are compared in normalized form, so two spellings that normalize alike
                    // count as the same person.
                    String normalized = NameUtil.normalize(name, ResourceDecoder2.decoder, (byte)0);
                    if(normalized == null) {
                        return;
                    }

                    String previousMatch;
                    // Both the current and the previous name of each friend are checked, so a
                    // renamed friend is still caught under the old name.
                    for(int index = 0; index < client.friendCount * -997966119; ++index) {
                        FriendEntry friend = client.friends[index];
                        String current = NameUtil.normalize(friend.name, ResourceDecoder2.decoder, (byte)-22);
                        if(null != current && current.equals(normalized)) {
                            MessageLog.add(4, name + StringTable.alreadyFriend.get(Language.current, 1904125417), 1197132362);
                            return;
                        }

                        if(null != friend.previousName) {
                            previousMatch = NameUtil.normalize(friend.previousName, ResourceDecoder2.decoder, (byte)-20);
                            if(null != previousMatch && previousMatch.equals(normalized)) {
                                MessageLog.add(4, name + StringTable.alreadyFriend.get(Language.current, 1760402363), 742797568);
                                return;
                            }
                        }
                    }

                    // The same two-name check runs against the ignore list, with a message that
                    // wraps the name in a prefix and a suffix.
                    for(int index = 0; index < client.ignoreCount * -1159569307; ++index) {
                        IgnoreEntry ignored = client.ignores[index];
                        previousMatch = NameUtil.normalize(ignored.name, ResourceDecoder2.decoder, (byte)-19);
                        if(previousMatch != null && previousMatch.equals(normalized)) {
                            MessageLog.add(4, StringTable.ignoredPrefix.get(Language.current, 2065150467) + name + StringTable.ignoredSuffix.get(Language.current, 1767876586), 2078647204);
                            return;
                        }

                        if(ignored.previousName != null) {
                            String previousIgnored = NameUtil.normalize(ignored.previousName, ResourceDecoder2.decoder, (byte)-63);
                            if(null != previousIgnored && previousIgnored.equals(normalized)) {
                                MessageLog.add(4, StringTable.ignoredPrefix.get(Language.current, 1179330769) + name + StringTable.ignoredSuffix.get(Language.current, 1692320793), 2113926760);
                                return;
                            }
                        }
                    }

                    // Adding one's own display name is rejected only after both list checks have
                    // passed.
                    if(NameUtil.normalize(PlayerData.activeNpc.displayName, ResourceDecoder2.decoder, (byte)-43).equals(normalized)) {
                        MessageLog.add(4, StringTable.addSelf.get(Language.current, 2005963871), -1812531339);
                    } else {
                        PacketHub hub = NetworkManager.getHub(-1447392254);
                        OutgoingPacket packet = PacketFactory.create(NetworkAction.addFriend, hub.cipher, -1491515677);
                        // The packet body is a length byte one larger than
                        // TextEncoding.byteLength(name), then the name as typed rather than its
                        // normalized form, then 1 or 0 for the flag.
                        packet.buffer.writeByte(TextEncoding.byteLength(name, 488023072) + 1, -1125279103);
                        packet.buffer.writeString(name, 277197684);
                        packet.buffer.writeByte(flag?1:0, -1119022297);
                        hub.send(packet, -1497269060);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "adn.mi()");
        }
    }

    /**
     * Performs the same load as loadFromArchive without the error wrapping; readEntry and
     * fetchEntry repeat it.
     */
    ResourceEntry createEntry(int id) {
        byte[] data = archive.getFile(this.config.getArchive(-722510052).archiveId * -660172185, id, -1669029683);
        ResourceEntry entry = new ResourceEntry(this.config, id);
        if(null != data) {
            entry.decode(new BufferReader(data), (byte)10);
        }

        return entry;
    }

    /**
     * Builds an entry for id from the archive's file bytes; when the archive has no data for id,
     * the entry is returned undecoded rather than null, so callers always receive an object.
     */
    ResourceEntry loadFromArchive(int id, int unused) {
        try {
            byte[] data = this.archive.getFile(this.config.getArchive(477359640).archiveId * -660172185, id, -1973713217);
            ResourceEntry entry = new ResourceEntry(this.config, id);
            if(null != data) {
                entry.decode(new BufferReader(data), (byte)10);
            }

            return entry;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "adn.w()");
        }
    }

    ResourceEntry readEntry(int id) {
        byte[] data = this.archive.getFile(this.config.getArchive(1445255788).archiveId * -660172185, id, -1283070011);
        ResourceEntry entry = new ResourceEntry(this.config, id);
        if(null != data) {
            entry.decode(new BufferReader(data), (byte)10);
        }

        return entry;
    }

    ResourceEntry fetchEntry(int id) {
        byte[] data = this.archive.getFile(this.config.getArchive(946104373).archiveId * -660172185, id, -2136220045);
        ResourceEntry entry = new ResourceEntry(this.config, id);
        if(null != data) {
            entry.decode(new BufferReader(data), (byte)10);
        }

        return entry;
    }

    public void evictAll() {
        synchronized (cache) {
            cache.prune(-976746235);
        }

    }

    public void flush() {
        synchronized (cache) {
            cache.clear(-1140228700);
        }

    }

    /**
     * getSize, getTotal, getCapacity and getCount all delegate to the inherited getCount.
     */
    @Override
    public int getSize() {
        return super.getCount(487863598);
    }

    public Iterator iterateEntries() {
        return new ResourceIterator(this);
    }

    /**
     * On a miss the entry is loaded and stored while the lock is still held, so within this class
     * one key is loaded once even under concurrent calls; an entry built from a missing file is
     * cached too, so the archive is not asked again while it stays in the pool.
     */
    @Override
    public Persistable getOrLoadEntry(int key) {
        synchronized (cache) {
            ResourceEntry entry = (ResourceEntry) this.cache.get(key);
            if (null == entry) {
                entry = this.loadFromArchive(key, -1030846304);
                this.cache.put(entry, key);
            }

            return entry;
        }
    }

    /**
     * Collects the ids of searchable entries whose lowercased name contains the lowercased query,
     * stores them in AliasTable.searchResults, passes them with their names to
     * UpdateTask.sortPairs, and returns how many there are.
     */
    public static int searchByName(String query, boolean includeExtended, int loadingIndicatorId) {
        try {
            String lowerName = query.toLowerCase();
            // Results are cleared first, so a search that aborts leaves them null with the
            // selection reset.
            AliasTable.searchResults = null;
            SearchState.selection = 0;
            List matches = new LinkedList();
            List matchedNames = new LinkedList();
            // Extended entries start at index 32768 and totalCount adds the scaled count to that
            // start, e.g. a scaled extended count of 10 scans 32768..32777.
            int startIndex = includeExtended?32768:0;
            int totalCount = startIndex + (includeExtended?-1496851453 * UpdateTask.cacheInstance.extendedCount:UpdateTask.cacheInstance.baseCount * -507945963);

            for (int index = startIndex; index < totalCount; ++index) {
                SearchEntry entry = UpdateTask.cacheInstance.get(index, 1386278566);
                if (entry.searchable && entry.getName(-888637699).toLowerCase().indexOf(lowerName) != -1) {
                    // Finding a 51st match aborts with -1, so at most 50 ids are returned; an
                    // empty query matches every searchable name because indexOf("") is 0, so a
                    // range with more than 50 searchable entries gives -1.
                    if (matches.size() >= 50) {
                        return -1;
                    }

                    matches.add(Integer.valueOf(index));
                    matchedNames.add(entry.getName(-1015647209));
                }
            }

            // The linked lists are copied into arrays so that ids and names line up by position
            // for sortPairs.
            AliasTable.searchResults = new int[matches.size()];
            int insertIndex = 0;
            Iterator it = matches.iterator();

            while (it.hasNext()) {
                Integer idx = (Integer) it.next();
                AliasTable.searchResults[insertIndex++] = idx.intValue();
            }

            String[] names = (String[]) ((String[]) matchedNames.toArray(new String[AliasTable.searchResults.length]));
            UpdateTask.sortPairs(names, AliasTable.searchResults, 1911618687);
            return matches.size();
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "adn.md()");
        }
    }

    @Override
    public int getTotal() {
        return super.getCount(-480789470);
    }

    /**
     * Performs the same lookup as getOrLoadEntry with error wrapping added; lookupEntry is a third
     * copy without it.
     */
    @Override
    public Persistable getEntry(int key, byte flag) {
        try {
            synchronized (cache) {
                ResourceEntry entry = (ResourceEntry) this.cache.get(key);
                if (null == entry) {
                    entry = this.loadFromArchive(key, -1425943611);
                    this.cache.put(entry, key);
                }

                return entry;
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "adn.x()");
        }
    }

    @Override
    public Persistable lookupEntry(int key) {
        synchronized (cache) {
            ResourceEntry entry = (ResourceEntry) this.cache.get(key);
            if (entry == null) {
                entry = this.loadFromArchive(key, -133290681);
                this.cache.put(entry, key);
            }

            return entry;
        }
    }

    @Override
    public int getCapacity() {
        return super.getCount(194997080);
    }

    /**
     * entries, keys, values, iterateEntries and iterator each return a new ResourceIterator over
     * this cache.
     */
    public Iterator entries() {
        return new ResourceIterator(this);
    }

    public Iterator keys() {
        return new ResourceIterator(this);
    }

    @Override
    public int getCount(int unused) {
        try {
            return super.getCount(-1549904265);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, "adn.i()");
        }
    }

    public Iterator values() {
        return new ResourceIterator(this);
    }
}
