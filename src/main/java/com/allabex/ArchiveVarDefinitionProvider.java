/*
 * Supplies definitions for one source domain by reading files from a GameClock archive and
 * decoding them into CacheManagerSub2 objects, which are kept in an ObjectCache built with size 64
 * and keyed by id. Each lookup checks the cache under its lock, decodes from the archive on a
 * miss, and stores the result. The cache-maintenance methods delegate to the same cache under the
 * same lock. The class also holds static client routines: a case-insensitive item-name search that
 * fills SearchResults, a full client session reset, and a friend-add request that is checked
 * against the friends list, the ignore list and the local player before a packet is queued.
 */
package com.allabex;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ArchiveVarDefinitionProvider extends VarDefinitionProvider implements DefinitionIterable {
    /**
     * Shared by every lookup and maintenance method. Each access happens inside
     * synchronized(cache), so a lookup's get-then-put cannot interleave with a clear or a trim.
     */
    ObjectCache cache = new ObjectCache(64);
    
    /**
     * Looks up the archive id through the domain's source and reads file i from it. When no bytes
     * come back, the definition is still returned, holding only its domain and id.
     */
    CacheManagerSub2 createLoadedSlot(int i) {
	byte[] bs = gameClock.getFileData(this.domain
					      .getSource(-722510052).archiveId
					  * -660172185,
					  i, -1669029683);
	CacheManagerSub2 definition
	    = new CacheManagerSub2(this.domain, i);
	// Because decoding is skipped rather than failing, a missing file still yields a non-null
	// object, and the cached lookups below never return null.
	if (null != bs)
	    definition.readPayload(new Buffer(bs), (byte) 10);
	return definition;
    }
    
    /**
     * Holding the lock across the load means two threads asking for the same uncached id decode it
     * once and share one instance.
     */
    @Override
    public Persistable findSlotWithFlag(int i, byte unused) {
	CacheManagerSub2 definition;
	synchronized (cache) {
	    definition = (CacheManagerSub2) cache.get(i);
	    if (null == definition) {
		definition = createSlotFromBytes(i, -1425943611);
		// ObjectCache.put takes the value first and the key second.
		cache.put(definition, i);
	    }
	}
	return definition;
    }
    
    /**
     * This builder is the one that all three cached lookups use on a miss.
     */
    CacheManagerSub2 createSlotFromBytes(int i, int unused) {
	byte[] bs = gameClock.getFileData(this.domain
					      .getSource(477359640).archiveId
					  * -660172185,
					  i, -1973713217);
	CacheManagerSub2 definition
	    = new CacheManagerSub2(this.domain, i);
	if (null != bs)
	    definition.readPayload(new Buffer(bs), (byte) 10);
	return definition;
    }
    
    /**
     * After a clear, every later lookup decodes its definition from the archive again.
     */
    public void clearCache(byte i) {
	synchronized (cache) {
	    cache.clear(-1327782770);
	}
    }
    
    /**
     * The argument is handed to expireOlderThan as its threshold, so this call can remove any
     * number of entries, not one chosen id.
     */
    public void removeCachedSlot(int i, int unused) {
	synchronized (cache) {
	    cache.expireOlderThan(i, -1818704493);
	}
    }
    
    /**
     * flushCache, resetCache, trimCache and compactCache all make the same releaseReferenced call
     * with the same argument, so they have the same effect.
     */
    public void flushCache(int i) {
	synchronized (cache) {
	    cache.releaseReferenced(-1140228700);
	}
    }
    
    @Override
    public Persistable findSlotNoFlag(int i) {
	CacheManagerSub2 definition;
	synchronized (cache) {
	    definition = (CacheManagerSub2) cache.get(i);
	    if (null == definition) {
		definition = createSlotFromBytes(i, -1030846304);
		cache.put(definition, i);
	    }
	}
	return definition;
    }
    
    /**
     * The superclass getValueFor does not read its argument, so this method, getLevel, getIndex
     * and getValue all return the inherited value times the same factor.
     */
    @Override
    public int getValueFor(int i) {
	return super.getValueFor(-1549904265);
    }
    
    @Override
    public int getLevel() {
	return super.getValueFor(194997080);
    }
    
    CacheManagerSub2 buildSlotFromArchive(int i) {
	byte[] bs = gameClock.getFileData(this.domain
					      .getSource(1445255788).archiveId
					  * -660172185,
					  i, -1283070011);
	CacheManagerSub2 definition
	    = new CacheManagerSub2(this.domain, i);
	if (null != bs)
	    definition.readPayload(new Buffer(bs), (byte) 10);
	return definition;
    }
    
    @Override
    public int getIndex() {
	return super.getValueFor(487863598);
    }
    
    @Override
    public Persistable findSlot(int i) {
	CacheManagerSub2 definition;
	synchronized (cache) {
	    definition = (CacheManagerSub2) cache.get(i);
	    if (null == definition) {
		definition = createSlotFromBytes(i, -133290681);
		cache.put(definition, i);
	    }
	}
	return definition;
    }
    
    @Override
    public int getValue() {
	return super.getValueFor(-480789470);
    }
    
    /**
     * Each of the five iterator methods returns a new NodeIterator3 over this provider.
     */
    public Iterator iterateSlots() {
	return new NodeIterator3(this);
    }
    
    public Iterator iterateSlotsAlt() {
	return new NodeIterator3(this);
    }
    
    public void resetCache() {
	synchronized (cache) {
	    cache.releaseReferenced(-1140228700);
	}
    }
    
    public Iterator iterateCachedSlots() {
	return new NodeIterator3(this);
    }
    
    public Iterator iterateAllSlots() {
	return new NodeIterator3(this);
    }
    
    CacheManagerSub2 decodeSlotFromArchive(int i) {
	byte[] bs = gameClock.getFileData(this.domain
					      .getSource(946104373).archiveId
					  * -660172185,
					  i, -2136220045);
	CacheManagerSub2 definition
	    = new CacheManagerSub2(this.domain, i);
	if (null != bs)
	    definition.readPayload(new Buffer(bs), (byte) 10);
	return definition;
    }
    
    @Override
    public Iterator iterator() {
	return new NodeIterator3(this);
    }
    
    public void clearCacheAll() {
	synchronized (cache) {
	    cache.clear(-976746235);
	}
    }
    
    public void trimCache() {
	synchronized (cache) {
	    cache.releaseReferenced(-1140228700);
	}
    }
    
    public void compactCache() {
	synchronized (cache) {
	    cache.releaseReferenced(-1140228700);
	}
    }
    
    static PlayerStateType stateType;
    /**
     * Set once by the constructor. All four builders read archive files through it.
     */
    GameClock gameClock;
    
    /**
     * The superclass receives the file count of the domain's archive, or 0 when archiveIndex is
     * null. The field is assigned after super() because Java requires the superclass call to come
     * first.
     */
    public ArchiveVarDefinitionProvider
	(ProviderContext context, SourceKind varDomain, Language language,
	 GameClock archiveIndex) {
	super(context, varDomain, language,
	      null != archiveIndex
	      ? archiveIndex.getFileCount((varDomain
					      .getSource(1970984434)
					      .archiveId
					  * -660172185),
					 1238280981)
	      : 0);
	gameClock = archiveIndex;
    }

    /**
     * Matches searchable entries whose dotted label contains name, ignoring case. With flag true
     * the scan starts at 32768 and covers the large-size count of entries; with flag false it
     * starts at 0 and covers the small-size count. The method returns the number of matches, or -1
     * when there are too many.
     */
    public static int searchItemsByName(String name, boolean flag, int i) {
        String lowerName = name.toLowerCase();
        // The results are cleared before scanning, so an early -1 return leaves no stale indices
        // behind.
        SearchResults.matchIndices = null;
        SearchCounters.matchCount = 0;
        List matches = new LinkedList();
        List matchNames = new LinkedList();
        int start = flag ? 32768 : 0;
        int end = start + (flag ? -1496851453 * SceneUpdateTask.settings.largeSize : SceneUpdateTask.settings.smallSize * -507945963);
        for (int index = start; index < end; index++) {
            ListEntry entry = SceneUpdateTask.settings.getEntry(index, 1386278566);
            if (entry.searchable && entry.dottedLabel(-888637699).toLowerCase().indexOf(lowerName) != -1) {
                // The check runs before adding, so 50 matches are accepted and finding a 51st
                // returns -1 with matchIndices still null.
                if (matches.size() >= 50) {
                    return -1;
                }
                matches.add(Integer.valueOf(index));
                matchNames.add(entry.dottedLabel(-1015647209));
            }
        }
        // Indices are copied in scan order and then passed, together with the parallel name array,
        // to sortByKeys.
        SearchResults.matchIndices = new int[matches.size()];
        int j = 0;
        for (Integer value : (List<Integer>) matches) {
            SearchResults.matchIndices[j++] = value;
        }
        SceneUpdateTask.sortByKeys((String[])(String[]) matchNames.toArray(new String[SearchResults.matchIndices.length]),
                SearchResults.matchIndices, 1911618687);
        return matches.size();
    }
    
    /**
     * Tears down session state. It disconnects, empties the entity arrays and tables, zeroes the
     * counters, randomizes the camera offsets, and resets menus, panels, scene headers and shared
     * tables.
     */
    static void resetClientState(int i) {
	if (6 == 2116740773 * client.gameState)
	    PathingEntity.clearState(851858936);
	client.connection.disconnectQuietly((byte) 103);
	Display2.reset(231948932);
	ClientFlags.resetRequested = true;
	ObjectDefinition.initCache(-1439430896);
	for (int index = 0; index < client.pendingSlots.length; index++)
	    client.pendingSlots[index] = null;
	client.resetFlag = false;
	// Each offset is drawn from a symmetric-ish range before scaling. For example,
	// (int)(random*100) lies in 0..99, so the wobble base lies in -50..49, and zoom's base lies in
	// -20..9.
	client.wobbleX
	    = ((int) (Math.random() * 100.0) - 50) * 550599421;
	client.wobbleY
	    = ((int) (Math.random() * 110.0) - 55) * 1328944595;
	client.wobbleZ
	    = ((int) (Math.random() * 80.0) - 40) * 664170615;
	client.cameraYaw
	    = ((int) (Math.random() * 120.0) - 60) * 151894589;
	client.zoom
	    = ((int) (Math.random() * 30.0) - 20) * 1903568415;
	// The roll lies in -80..79 and is then masked to 14 bits, so negative values wrap; for
	// example, -1 becomes 16383.
	client.cameraRoll
	    = (int) (Math.random() * 160.0) - 80 & 0x3fff;
	ResidueDefaults.resetCounters((byte) -120);
	for (int index = 0; index < 2048; index++)
	    client.npcArray[index] = null;
	CipherUtils.localPlayer = null;
	client.updatedCount = 0;
	client.playerCount = 0;
	client.locTable.clearAll(-878038031);
	client.spotAnimList.unlinkAll(666275325);
	client.npcTable.clearAll(-878038031);
	client.pendingList.clearList(-2031504805);
	client.playerTable.clearAll(-878038031);
	SceneNode.nodeRingA = new NodeRing2();
	SceneNode.nodeRingB = new NodeRing2();
	CountHolder.count = 0;
	TickTracker.tickCounter = 0;
	IndexTracker.lastIndex = 0;
	SceneObjectCounted.sharedValue = 0;
	SequenceState.sequence = 0;
	InstanceTracker.instanceCount = 0;
	UpdateTracker.updateCounter = 0;
	IdAllocator.nextId = 0;
	SequenceCounters.sequenceCounter = 0;
	RetryCodes.pendingCount = 0;
	if (-1 != client.rootInterfaceId * 989304937)
	    PoolState.clearSlot(989304937 * client.rootInterfaceId, (byte) 1);
	// releaseLinked can unlink nodes while the walk is in progress. When the current node is no
	// longer linked, the walk restarts from the first node, and it ends once the table yields no
	// node.
	for (ActiveSoundNode node
		 = ((ActiveSoundNode)
		    client.activeSounds.getFirst(-165041678));
	     null != node;
	     node
		 = (ActiveSoundNode) client.activeSounds.findNext(-1201664149)) {
	    if (!node.isLinked(-793670570)) {
		node
		    = ((ActiveSoundNode)
		       client.activeSounds.getFirst(-691876872));
		if (node == null)
		    break;
	    }
	    NodeLink.releaseLinked(node, true, false, (byte) 0);
	}
	client.rootInterfaceId = -1227847641;
	// The old table is replaced only after every node in it has been released.
	client.activeSounds = new NodeHashTable(8);
	ToggleEntry.initSlotArrays((byte) 94);
	client.selectedWidget = null;
	for (int index = 0; index < 8; index++) {
	    client.menuTexts[index] = null;
	    client.menuFlags[index] = false;
	    client.menuIds[index] = -1;
	}
	WorldInfo.clearOverlay((byte) 3);
	client.viewReady = true;
	for (int index = 0; index < 112; index++)
	    client.panelVisible[index] = true;
	for (int row = 0; row < 3; row++) {
	    for (int column = 0; column < 8; column++)
		client.sceneHeaders[row][column]
		    = new SceneChunkHeader();
	}
	client.world.getSceneRenderer((byte) 13).markReset(-498165804);
	client.uiReady = true;
	// One 256-entry array is shared by three holders, so a write made through any of them is seen
	// by the other two.
	short[] shorts = new short[256];
	ObjectDefinition.sharedShorts = shorts;
	ShortTables.sharedShorts = shorts;
	ShortBuffers.sharedShorts = shorts;
	FollowTarget.label
	    = CacheSource.textSource.getText(Language.language,
					      1435262042);
	VarDefinition.cacheLoader.copyFrom
	 (VarDefinition.cacheLoader.dataA,
	  VarDefinition.cacheLoader.dataB.getDataOffset(-1859825100),
	  -1708923071);
	client.chatCounter = 0;
	ScriptOpSet.flushQueues(-739242612);
	RequestState.pendingRequest = null;
	CacheLoadTask.timestamp = 0L;
    }
    
    public static final void addFriendName(String name, boolean flag, int i) {
	// The friend limit is 400 with extended friends and 100 otherwise. When the count has reached
	// the limit, a message is sent and nothing is queued.
	int limit = client.extendedFriends ? 400 : 100;
	if (null == name)
	    return;
	if (-997966119 * client.playerCount >= limit) {
	    StringCipher.sendMessage(4,
				     (client.extendedFriends
				      ? (CacheSource.msgSourceOn.getText
					 (SoftwareFontRenderer.language, 2134459146))
				      : (CacheSource.msgSourceOff.getText
					 (SoftwareFontRenderer.language, 1584470796))),
				     1704372980);
	    return;
	}
	String normalizedName
	    = NameNormalizer.normalize(name, NameFormat.nameRules, (byte) 0);
	// A name that normalizes to null is dropped without any message.
	if (normalizedName == null)
	    return;
	// Each friend's name, and its password field when that is set, is compared after
	// normalization. A match reports the duplicate and stops.
	for (int index = 0; index < client.playerCount * -997966119; index++) {
	    PlayerSession friend = client.playerSessions[index];
	    String candidate = NameNormalizer.normalize(friend.name,
							 NameFormat.nameRules,
							 (byte) -22);
	    if (null != candidate && candidate.equals(normalizedName)) {
		StringCipher.sendMessage(4,
					 (name
					  + (CacheSource.friendSuffix
					     .getText(SoftwareFontRenderer.language,
						      1904125417))),
					 1197132362);
		return;
	    }
	    if (null != friend.password) {
		candidate = NameNormalizer.normalize(friend.password,
						      NameFormat.nameRules,
						      (byte) -20);
		if (null != candidate && candidate.equals(normalizedName)) {
		    StringCipher.sendMessage(4,
					     (name
					      + (CacheSource.friendSuffix
						 .getText(SoftwareFontRenderer.language,
							  1760402363))),
					     742797568);
		    return;
		}
	    }
	}
	// The ignore list is checked the same way, on both name and clanAltName, so an ignored name
	// cannot also be added as a friend.
	for (int index = 0; index < client.entryCount * -1159569307; index++) {
	    ClanUtils clan = client.ignores[index];
	    String candidate = NameNormalizer.normalize(clan.name,
							 NameFormat.nameRules,
							 (byte) -19);
	    if (candidate != null && candidate.equals(normalizedName)) {
		StringCipher.sendMessage(4,
					 (((CacheSource.ignorePrefix.getText
					    (SoftwareFontRenderer.language, 2065150467))
					   + name)
					  + (CacheSource.ignoreSuffix.getText
					     (SoftwareFontRenderer.language, 1767876586))),
					 2078647204);
		return;
	    }
	    if (clan.clanAltName != null) {
		candidate = NameNormalizer.normalize(clan.clanAltName,
						      NameFormat.nameRules,
						      (byte) -63);
		if (null != candidate && candidate.equals(normalizedName)) {
		    StringCipher.sendMessage(4,
					     (((CacheSource.ignorePrefix.getText
						(SoftwareFontRenderer.language, 1179330769))
					       + name)
					      + (CacheSource.ignoreSuffix.getText
						 (SoftwareFontRenderer.language, 1692320793))),
					     2113926760);
		    return;
		}
	    }
	}
	// Adding one's own display name is refused with its own message.
	if ((NameNormalizer.normalize(CipherUtils.localPlayer.displayName,
				      NameFormat.nameRules, (byte) -43))
		.equals(normalizedName)) {
	    StringCipher.sendMessage(4, (CacheSource.selfFriendText.getText
					 (SoftwareFontRenderer.language, 2005963871)),
				     -1812531339);
	    return;
	}
	StreamLoader streamloader
	    = ChatManager.getActiveClientPanel(-1447392254);
	PooledNode packet
	    = PacketFactory.createPacket(PacketType.packetType,
					  streamloader.connection, -1491515677);
	// The packet body is a size byte, then the name, then flag as 0 or 1. The size byte is the
	// name's encoded length plus one, so a name that encodes to 5 bytes writes 6.
	packet.buffer.putByteRaw((StringUtils.getEncodedLength
					  (name, 488023072)) + 1,
					 -1125279103);
	packet.buffer.putString(name, 277197684);
	packet.buffer.putByteRaw((flag ? 1 : 0), -1119022297);
	streamloader.queueRequest(packet, -1497269060);
    }
}
