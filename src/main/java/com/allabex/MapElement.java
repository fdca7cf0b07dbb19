package com.allabex;

/**
 * One element placed on the world map: the type of the element, its tile position and the screen
 * position it was last drawn at. The world map keeps these in a NodeRing2. Each int field is stored
 * multiplied by the inverse of the constant its readers multiply by.
 */
public class MapElement extends ManagedNode {
    /**
     * Id of the element's LocDefinition.
     */
    int priority;

    /**
     * Tile x and tile y.
     */
    int delay;

    int flags;

    /**
     * Screen x and screen y of the last draw.
     */
    int limit;

    int sourceId;

    boolean useAltModel;

    boolean highlighted;
}
