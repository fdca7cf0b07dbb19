/*
 * Defines eight direction instances, each holding a type code that selects its opposite and an id
 * that it reports through both identity accessors. Five methods return the same opposite by
 * switching on the decoded type, and two return a new array of all eight in one fixed order. Both
 * fields are stored scaled by constants and decoded with a matching multiplier on each read. The
 * class also holds static helpers for scene indices, permitted characters, the parent AWT
 * container and a zoom-to-percent table.
 */
package com.allabex;

import java.awt.Container;

public class Orientation implements Identifiable {
    public static Orientation NORTH_WEST;
    public int type;
    public static Orientation NORTH;
    public static Orientation EAST;
    public static Orientation SOUTH_WEST;
    public static Orientation NORTH_EAST;
    public static Orientation SOUTH;
    public static Orientation WEST;
    /**
     * Static initializers run in textual order, so this one runs before the block below.
     */
    public static Orientation SOUTH_EAST = new Orientation(4, 0);
    int id;

    static {
        NORTH_EAST = new Orientation(1, 1);
        NORTH = new Orientation(6, 2);
        EAST = new Orientation(2, 3);
        NORTH_WEST = new Orientation(3, 4);
        SOUTH_WEST = new Orientation(5, 5);
        SOUTH = new Orientation(7, 6);
        WEST = new Orientation(0, 7);
    }

    /**
     * Maps each type code to the instance whose direction is reversed, for example type 1
     * (NORTH_EAST) to SOUTH_WEST; a type outside 0 to 7 throws IllegalStateException.
     */
    public Orientation opposite() {
        switch (-1723119583 * type) {
            case 0:
                return EAST;
            case 1:
                return SOUTH_WEST;
            case 2:
                return WEST;
            case 3:
                return SOUTH_EAST;
            case 4:
                return NORTH_WEST;
            case 5:
                return NORTH_EAST;
            case 6:
                return SOUTH;
            case 7:
                return NORTH;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Same mapping as opposite.
     */
    public Orientation getOpposite() {
        switch (-1723119583 * type) {
            case 0:
                return EAST;
            case 1:
                return SOUTH_WEST;
            case 2:
                return WEST;
            case 3:
                return SOUTH_EAST;
            case 4:
                return NORTH_WEST;
            case 5:
                return NORTH_EAST;
            case 6:
                return SOUTH;
            case 7:
                return NORTH;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Same mapping as opposite.
     */
    public Orientation reverse(int check) {
        switch (-1723119583 * type) {
            case 0:
                return EAST;
            case 1:
                return SOUTH_WEST;
            case 2:
                return WEST;
            case 3:
                return SOUTH_EAST;
            case 4:
                return NORTH_WEST;
            case 5:
                return NORTH_EAST;
            case 6:
                return SOUTH;
            case 7:
                return NORTH;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Returns the same decoded id as getIndex.
     */
    @Override
    public int getId() {
        return 504124479 * id;
    }

    /**
     * Both values are scaled on store and decoded by the accessors, so the fields must not be read
     * directly.
     */
    Orientation(int type, int id) {
        this.type = 745946081 * type;
        this.id = id * 594910143;
    }

    /**
     * Builds a new array on each call, so callers may change it; the order follows neither id nor
     * type.
     */
    public static Orientation[] values() {
        return new Orientation[]{SOUTH_WEST, NORTH_EAST, WEST, NORTH_WEST, SOUTH_EAST,
                SOUTH, NORTH, EAST};
    }

    @Override
    public int getIndex() {
        return 504124479 * id;
    }

    /**
     * Same mapping as opposite.
     */
    public Orientation reversed() {
        switch (-1723119583 * type) {
            case 0:
                return EAST;
            case 1:
                return SOUTH_WEST;
            case 2:
                return WEST;
            case 3:
                return SOUTH_EAST;
            case 4:
                return NORTH_WEST;
            case 5:
                return NORTH_EAST;
            case 6:
                return SOUTH;
            case 7:
                return NORTH;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Same contents and order as values.
     */
    public static Orientation[] list() {
        return new Orientation[]{SOUTH_WEST, NORTH_EAST, WEST, NORTH_WEST, SOUTH_EAST,
                SOUTH, NORTH, EAST};
    }

    /**
     * Same mapping as opposite.
     */
    public Orientation inverse() {
        switch (-1723119583 * type) {
            case 0:
                return EAST;
            case 1:
                return SOUTH_WEST;
            case 2:
                return WEST;
            case 3:
                return SOUTH_EAST;
            case 4:
                return NORTH_WEST;
            case 5:
                return NORTH_EAST;
            case 6:
                return SOUTH;
            case 7:
                return NORTH;
            default:
                throw new IllegalStateException();
        }
    }

    /**
     * Returns a new array of the three decoded scene index values.
     */
    public static int[] getValues(byte check) {
        return new int[]{SceneSettings.sceneIndexA * -1634989039, 276085343 * SceneSettings.sceneIndexB,
                SceneSettings.sceneIndexC * 1878056779};
    }

    /**
     * Rejects control characters first, accepts what SceneSettings.isAlphanumeric accepts, then
     * linearly scans both symbol tables.
     */
    static final boolean isPermittedChar(char c, int check) {
        if (Character.isISOControl(c)) {
            return false;
        }
        if (SceneSettings.isAlphanumeric(c, 110338937)) {
            return true;
        }
        char[] symbols = CharacterSets.symbols;
        for (int i = 0; i < symbols.length; i++) {
            if (c == symbols[i]) {
                return true;
            }
        }
        char[] extraSymbols = CharacterSets.extraSymbols;
        for (int i = 0; i < extraSymbols.length; i++) {
            if (c == extraSymbols[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first non-null of the two frames, and otherwise the applet, which may itself be
     * null.
     */
    public static Container getParentContainer(int check) {
        if (GameFrame.frame != null) {
            return GameFrame.frame;
        }
        if (null != NodePool.frame) {
            return NodePool.frame;
        }
        return AppletHolder.applet;
    }

    /**
     * Exact comparisons give 12.5 percent per zoom unit, truncated, so 3.0 yields 37; any other
     * zoom, even one slightly off these values, yields 200.
     */
    public static int getScalePercent(byte check) {
        if (WorldMapRenderer.targetZoom == 2.0) {
            return 25;
        }
        if (WorldMapRenderer.targetZoom == 3.0) {
            return 37;
        }
        if (4.0 == WorldMapRenderer.targetZoom) {
            return 50;
        }
        if (WorldMapRenderer.targetZoom == 6.0) {
            return 75;
        }
        if (WorldMapRenderer.targetZoom == 8.0) {
            return 100;
        }
        return 200;
    }
}
