/*
 * Maps decoded keys to lists of integers read from one archive file. The constructor fetches the
 * bytes and parses them: a first byte picks the value type that decodes keys, then a group count
 * is followed, per group, by a key, a count and that many unsigned variable-length ints. getList
 * and getListAt return the stored list, or null for a key not present. Two static drawing and
 * script helpers also live here.
 */
package com.allabex;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class KeyedListMap {
    /**
     * Chosen by the first byte of the data and used to decode every key in it.
     */
    ScriptValueType2 valueType;

    /**
     * HashMap from decoded key to a LinkedList of Integer, rebuilt by each read.
     */
    Map map;

    static int instanceCount;

    public List getList(Object key) {
        return (List) this.map.get(key);
    }

    /**
     * Passes key and flags to getFileData in that order, then parses with readEntriesLegacy.
     */
    public KeyedListMap(
        GameClock collection, int key, int flags
    ) {
        byte[] data
            = collection.getFileData(
                key, flags, -1881618189
            );
        this.readEntriesLegacy(
            new Buffer(data), -1653137091
        );
    }

    public List getListAt(
        Object key, int flags
    ) {
        return (List) this.map.get(key);
    }

    /**
     * Input of type byte, count 2, key A with count 3 and ints 4, 5, 6, then key B with count 0
     * gives A -> [4, 5, 6] and B -> []; a repeated key keeps only its later list, since put
     * replaces.
     */
    void readEntries(Buffer stream) {
        this.valueType
            = (ScriptValueType2) (ClanUtils.findById
               (ScriptValueType2.values((byte) 15),
                stream.getUByte(437866674),
                (byte) 24));
        int groupCount
            = stream
                  .getVarIntUnsigned(-107909374);
        // The group count serves only as the initial capacity.
        this.map
            = (new HashMap(groupCount));
        while (groupCount-- > 0) {
            Object key
                = (this.valueType.decodeValue
                   (stream, 1537009398));
            int fileCount
                = stream.getVarIntUnsigned(1327791370);
            List list = new LinkedList();
            while (fileCount-- > 0) {
                list.add(
                    (Integer.valueOf
                     (stream.getVarIntUnsigned
                          (-377095266)))
                );
            }
            this.map.put(key, list);
        }
    }

    /**
     * Same format and steps as readEntries; this is the one the constructor calls.
     */
    void readEntriesLegacy(
        Buffer stream, int flags
    ) {
        this.valueType
            = (ScriptValueType2) (ClanUtils.findById
               (ScriptValueType2.values((byte) 14),
                stream.getUByte(1975907018),
                (byte) -18));
        int groupCount
            = stream
                  .getVarIntUnsigned(92755897);
        this.map
            = (new HashMap(groupCount));
        while (groupCount-- > 0) {
            Object key
                = (this.valueType.decodeValue
                   (stream, 1584375571));
            int fileCount
                = stream.getVarIntUnsigned
                      (-697968910);
            List list = new LinkedList();
            while (fileCount-- > 0) {
                list.add(
                    (Integer.valueOf
                     (stream.getVarIntUnsigned(-564534662)))
                );
            }
            this.map.put(key, list);
        }
    }

    /**
     * Draws a marker sprite offset 8 up and left of the action point: type 1 uses index cycle /
     * 100, type 2 that index plus 4, and any other type draws nothing; with the cycle at 250 and
     * type 2, sprite 6 is drawn.
     */
    static final void drawMarker(
        int x, int y, int kind, int scale,
        byte flags
    ) {
        int mini_X
            = (client.actionX
               * 1888643441);
        int mini_Y
            = (client.actionY
               * -1691732677);
        if (client.markerType * -1021543853 == 1) {
            (MarkerSprites
             .markerSprites
                 [(client.markerCycle * -1252210523
                   / 100)
                  + 0])
                .draw(mini_X - 8, mini_Y - 8);
        }
        if (
            2 == (client.markerType
                  * -1021543853)
        ) {
            (MarkerSprites.markerSprites
                 [(4 + ((client.markerCycle
                         * -1252210523)
                        / 100))])
                .draw(mini_X - 8, mini_Y - 8);
        }
    }

    /**
     * Picks secondary or primary bounds by useSecondary and passes its component and paramSet,
     * with the state, to handleStringOp.
     */
    static final void drawPaneState(
        ScriptState state, int count
    ) {
        Bounds text
            = (state.useSecondary
               ? state.secondaryBounds
               : state.primaryBounds);
        NamedNodeCache.handleStringOp
            (text.component,
             text.paramSet, state,
             -1701862556);
    }
}
