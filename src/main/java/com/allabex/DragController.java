/*
 * Loads TextTemplate objects by id from two archives, caches them, and supplies the number-to-text
 * formatting those templates reach through their formatter back-reference. Ids below 32768 come
 * from the small archive; ids of 32768 and above come from the large archive at the low 15 bits of
 * the id and are flagged after decoding. Templates sit in an ObjectCache created with room for 64,
 * keyed by id, so a repeated load is served from the cache while the entry remains. Two static
 * helpers also live here: one reads a bit-packed stream that creates and moves scene entities, and
 * one builds and queues an interaction request naming two components.
 */
package com.allabex;

public class DragController {
    /**
     * Source for ids of 32768 and above; if null, largeSize stays 0.
     */
    GameClock largeArchive;

    /**
     * Zero unless smallArchive is given; then set from the file count that archive reports for 1,
     * times a constant.
     */
    public int smallSize;

    GameClock smallArchive;

    ObjectCache cache;

    public int largeSize;

    static final int TYPE_SMALL = 1;

    static final int LARGE_OFFSET = 32768;

    TextFormatter2 formatter;

    public static SharedCacheLoader sharedCache;

    public static NamedPriorityTable sharedTable;

    /**
     * Asks the formatter for a label and falls back to the decimal text of value when there is no
     * formatter or it returns null; with no formatter, 1500 gives "1500".
     */
    String formatTimestamp(
        PayloadKind kind, int[] buffer, long value
    ) {
        if (null != this.formatter) {
            String text
                = this.formatter
                      .formatLabel(kind, buffer, value);
            if (text != null) {
                return text;
            }
        }
        return Long.toString(value);
    }

    public DragController(
        Language language, GameClock smallArchive,
        GameClock largeArchive,
        TextFormatter2 formatter
    ) {
        this.smallSize = 0;
        this.largeSize = 0;
        this.cache = new ObjectCache(64);
        this.formatter = null;
        this.smallArchive = smallArchive;
        this.largeArchive = largeArchive;
        // A null formatter is allowed; every format method then returns the plain decimal text.
        this.formatter = formatter;
        // loadSprite and loadSpriteWithFlags need the archive that covers the requested id to be
        // non-null.
        if (this.smallArchive != null) {
            this.smallSize
                = (
                    this.smallArchive.getFileCount(
                        1, -875043663
                    )
                    * 392270653
                );
        }
        if (this.largeArchive != null) {
            this.largeSize
                = (
                    this.largeArchive.getFileCount(
                        1, -629216075
                    )
                    * 408071851
                );
        }
    }

    /**
     * Same steps and fallback as formatTimestamp.
     */
    String formatDuration(
        PayloadKind kind, int[] buffer, long value
    ) {
        if (null != this.formatter) {
            String text
                = this.formatter
                      .formatLabel(kind, buffer, value);
            if (text != null) {
                return text;
            }
        }
        return Long.toString(value);
    }

    /**
     * A cache hit returns at once; on a miss the archive is chosen by id, so id 32770 reads index
     * 2 of the large archive and id 100 reads index 100 of the small one.
     */
    public TextTemplate loadSprite(int id) {
        TextTemplate sprite
            = ((TextTemplate)
                this.cache.get(id));
        if (null != sprite) {
            return sprite;
        }
        byte[] data;
        // ids from 32768 upwards live in the large archive
        if (id >= 32768) {
            data = this.largeArchive.getFileData(
                1, id & 32767, -1260818433
            );
        } else {
            data = this.smallArchive.getFileData(
                1, id, -1940877502
            );
        }
        sprite = new TextTemplate();
        // Gives the template a back-reference to this controller before any decoding.
        sprite.formatter = this;
        // Missing data still yields an undecoded template that is cached, so later loads of that
        // id do not go back to the archive.
        if (null != data) {
            sprite.decodeLoop(
                new Buffer(data), (byte) 100
            );
        }
        // Only large-archive templates get this flag, and only after any decoding.
        if (id >= 32768) {
            sprite.markFlags(381911991);
        }
        this.cache.put(sprite, id);
        return sprite;
    }

    /**
     * Same steps and the same cache as loadSprite, so whichever method first loads an id decides
     * the cached object.
     */
    public TextTemplate loadSpriteWithFlags(
        int id, int flags
    ) {
        TextTemplate sprite
            = ((TextTemplate)
                this.cache.get(id));
        if (null != sprite) {
            return sprite;
        }
        byte[] data;
        if (id >= 32768) {
            data = this.largeArchive.getFileData(
                1, id & 32767, -1961660993
            );
        } else {
            data = this.smallArchive.getFileData(
                1, id, -2132823246
            );
        }
        sprite = new TextTemplate();
        sprite.formatter = this;
        if (null != data) {
            sprite.decodeLoop(
                new Buffer(data), (byte) 41
            );
        }
        if (id >= 32768) {
            sprite.markFlags(-1298496716);
        }
        this.cache.put(sprite, id);
        return sprite;
    }

    /**
     * Same steps and fallback as formatTimestamp.
     */
    String formatNumber(PayloadKind kind, int[] buffer, long value) {
        if (null != this.formatter) {
            String text
                = this.formatter
                      .formatLabel(kind, buffer, value);
            if (text != null) {
                return text;
            }
        }
        return Long.toString(value);
    }

    /**
     * Reads entity records from the connection's bit stream until fewer than 15 bits remain or the
     * id 32767 appears. An unseen id gets a new node; every record then sets the entity's type,
     * level, run speed and position relative to the local entity's first path point.
     */
    static final void updatePlayerSprites(
        int playerBits, int flags
    ) {
        CipheredPacket stream
            = (client.connection
                   .readBuffer);
        // Each record begins with a 15-bit id, so fewer than 15 bits left ends the loop.
        while ((stream.bitsRemaining2
                (client.connection.idleTicks
                     * 1812163651,
                 571214037))
               >= 15) {
            int id
                = stream.readBits(15, 1573196861);
            // 32767, all 15 bits set, ends the list before any other field is read.
            if (id == 32767) {
                break;
            }
            boolean isNew = false;
            EntityNode wrapper
                = ((EntityNode)
                   client.entityTable.get(id));
            // An unseen id gets a new node that is stored in the entity table and appended to
            // entityNodes; isNew later triggers the initial facing and timer reset.
            if (wrapper == null) {
                NpcNode player
                    = new NpcNode(
                    client.world
                        .getScene(-1352151532)
                );
                player.index
                    = id * -1453103701;
                wrapper = new EntityNode(player);
                client.entityTable.put(
                    wrapper, id
                );
                client.entityNodes[
                    (client.npcNodeCount += 1253645835)
                    * -787037 - 1
                ]
                    = wrapper;
                isNew = true;
            }
            NpcNode player
                = ((NpcNode)
                    wrapper.value);
            // Every id read, new or already known, is appended to updatedIndices.
            client.updatedIndices[
                (client.localCount += 697624567)
                * -1045952057 - 1
            ]
                = id;
            player.lastUpdateCycle
                = 185050631 * client.gameCycle;
            // If the current type has lights, the entity is removed from the sprite list before
            // its type is replaced below; it is added again at its new position if the new type
            // has lights.
            if (player.locType != null
                && player.locType.hasLights(
                    (byte) -116
                )) {
                ClientSetup.removeSpriteFromList(
                    player, -2003628995
                );
            }
            // Delta fields are playerBits wide and read as unsigned values.
            int deltaX = stream.readBits(
                playerBits, 1573196861
            );
            // sign-extend the unsigned bit field
            if (
                deltaX
                > (1 << playerBits - 1) - 1
            ) {
                // With playerBits 5, raw 20 exceeds 15 and becomes 20 - 32 = -12, while raw 15
                // stays 15.
                deltaX -= 1 << playerBits;
            }
            int hasDelta = stream.readBits(1, 1573196861);
            // Three bits plus 4, shifted left 11 and masked to 14 bits: raw 0 gives 8192, raw 3
            // gives 14336, raw 4 gives 16384 & 16383 = 0, and raw 7 gives 6144.
            int delta
                = (
                    stream.readBits(3, 1573196861) + 4
                    << 11
                    & 16383
                );
            int level
                = stream.readBits(2, 1573196861);
            int deltaZ = stream.readBits(
                playerBits, 1573196861
            );
            if (
                deltaZ
                > (1 << playerBits - 1) - 1
            ) {
                deltaZ -= 1 << playerBits;
            }
            // The next 15 bits select the LocType applied to the entity.
            player.setAppearanceB(
                ((LocType)
                  (SyncedClock.locTypes
                       .getEntry
                       (stream.readBits
                            (15, 1573196861),
                        (byte) 112))), 1144455412
            );
            // A set bit also appends the id to flaggedIndices.
            if (
                1 == (
                    stream.readBits(1, 1573196861)
                )
            ) {
                client.flaggedIndices[
                    (client.updatedCount
                         += 2045202597)
                    * -1372055763 - 1
                ]
                    = id;
            }
            // Level and runSpeed come from the type just set, so they must follow setAppearanceB.
            player.setLevel(
                (player.locType.mapIconId
                 * -1706235023),
                2061879193
            );
            player.runSpeed
                = 301398667 * (
                      (-1461346341
                       * player.locType.yawOffset)
                      << 3
                  );
            // Only new entities get an initial facing from delta, and it is applied before they
            // are placed.
            if (isNew) {
                player.faceDirection(
                    delta, true, 723526844
                );
            }
            // Position is each signed delta added to the local entity's first path point; the
            // one-bit field read earlier is passed as a boolean.
            player.teleportTo(
                level,
                (deltaX
                 + (SessionState
                        .localEntity
                        .pathX[0])),
                (deltaZ
                 + (SessionState
                        .localEntity
                        .pathY[0])),
                hasDelta == 1, player.getLevel((byte) 56),
                -766468868
            );
            // Adds the entity back at its new position when its type has lights.
            if (player.locType.hasLights(
                    (byte) -20
                )) {
                SequenceEffect.addLocation(
                    player.plane,
                    player.pathX[0],
                    player.pathY[0], 0, null,
                    player, null, -1820582621
                );
            }
            if (isNew) {
                player.resetAnimTimer((byte) 23);
            }
        }
        // Runs once after the loop, when all bit records have been read.
        stream.restoreBytePosition(2026788888);
    }

    /**
     * Builds a request for opcode70 and writes, in this order, the source and target key hashes,
     * the source's counter, the source and target definition ids, then the target's counter, each
     * with its own byte encoding, before queuing it on the connection.
     */
    static void sendInteraction(
        ComponentNode source, ComponentNode target,
        int flags
    ) {
        PooledNode request
            = (PooledNode.createForDefinition
               ((ScriptOpcode2.opcode70),
                (client.connection.randomPublic)
                ));
        request.buffer.putShortA(
            -981381797 * source.lastKeyHash,
            -1060606112
        );
        request.buffer.putShortA(
            -981381797 * target.lastKeyHash,
            311976604
        );
        request.buffer.putShort(
            334718433 * source.spareCounterZ, 97893602
        );
        request.buffer.putIntLEB(
            source.definitionId * -1411824739,
            (byte) 4
        );
        request.buffer.putInt(
            -1411824739 * target.definitionId,
            2065471574
        );
        request.buffer.putByteAddShort(
            334718433 * target.spareCounterZ,
            -177921259
        );
        client.connection.queueRequest
         (request, 255571027);
    }
}
