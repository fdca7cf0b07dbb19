/*
 * Stores span arrays for a mask shape and finds a player's session index by a case-insensitive
 * name match.
 */
package com.allabex;

public class NameLookup extends AbstractNetHelper {
    int[] offsets;
    int[] lengths;
    public static client clientInstance;

    /**
     * Width and height are not stored; only the two span arrays are kept.
     */
    NameLookup(int width, int height, int[] offsets, int[] lengths) {
	this.offsets = offsets;
	this.lengths = lengths;
    }

    public static final int findIndexByName(String string, byte i) {
	// Returns -1 for a null or empty name or when no session matches; otherwise the first match
	// wins.
	if (string == null || string.length() == 0)
	    return -1;
	for (int index = 0;
	     index < (client.playerCount * -997966119);
	     index++) {
	    if (string.equalsIgnoreCase
		(client.playerSessions[index].name))
		return index;
	}
	return -1;
    }
}
