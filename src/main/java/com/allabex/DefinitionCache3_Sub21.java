/*
 * Builds a definition cache with a StringUtils store for LocDefinition2, and offers a lookup of
 * the slot held by the entry after a given id in the scene object list.
 */
package com.allabex;

public class DefinitionCache3_Sub21 extends DefinitionCache3 {

    /**
     * Returns -1 when id has no node in the table, or when the node's successor is the list head.
     * Otherwise it returns the successor's slot multiplied by the constant shown.
     */
    public static int getSlotIndex(int id, short ignored) {
        TimestampedEntry node = (TimestampedEntry) SceneObjectCache.objectTable.getNode(id);
        if (node == null) {
            return -1;
        }
        // the node is the last one in the list
        if (SceneObjectCache.objectList.head == node.next) {
            return -1;
        }
        return (((TimestampedEntry) node.next).slot) * 1084828371;
    }

    public DefinitionCache3_Sub21(GameRelease gameRelease, Language language, GameClock timeReference) {
        super(gameRelease, language, timeReference, PlayerState.STATE_8658, 16, new StringUtils(LocDefinition2.class));
    }
}
