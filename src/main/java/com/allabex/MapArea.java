/*
 * Builds a map area from a byte record and answers point queries against its sections. A record is
 * a header plus a ring of DualAreaNode sections. The static readers parse the header in argument
 * order, link each section into the ring, and then call recomputeBounds so the four min/max fields
 * enclose the sections' second-area bounds. The archive loaders fetch file bytes from a GameClock
 * and hand them to SpawnDefinition.readWebcamSet. Every query walks the ring from previousNode
 * through cursorPrevious and returns true at the first section whose test passes, or false if none
 * does. The coordinate queries also let the matched section write into the caller's coords array.
 */
package com.allabex;

public class MapArea extends DualNode {
    public String name;
    public int maxX;
    public String label;
    /**
     * Sections of this area, filled only by the stream readers and walked by every query and bound
     * computation here. cursorPrevious takes no node, so the walk position is held by the ring
     * itself rather than by the loop.
     */
    NodeRing2 areas;
    public int sizeX;
    public int plane;
    public int rotation;
    /**
     * The initializer runs before the constructor body, which then overwrites this with the scaled
     * checksum argument.
     */
    int checksum = 609528041;
    public int minX;
    public int minY;
    public int maxY;
    boolean enabled;

    public boolean fillFlagsAt(int x, int y, int[] coords, int dummy) {
        // Tests each section's second area and, on a hit, lets localToWorldWithFlag fill coords.
        // Only the first matching section writes, so where sections overlap, the one met first in
        // ring order decides. An empty ring returns false without touching coords.
        DualAreaNode section
            = ((DualAreaNode)
               areas.previousNode(647671430));
        while (section != null) {
            if (section.isInSecondArea
                (x, y, -290811984)) {
                section.localToWorldWithFlag
                    (x, y, coords, (byte) 109);
                return true;
            }
            section
                = ((DualAreaNode)
                   areas.cursorPrevious(-470667838));
        }
        return false;
    }

    /**
     * Pure containment test against each section's first area; no array is written, and the result
     * is true as soon as any section contains (x, y).
     */
    boolean hasEntryAt(int x, int y, int dummy) {
        DualAreaNode section
            = ((DualAreaNode)
               areas.previousNode(647671430));
        while (null != section) {
            if (section.isInFirstArea(x, y, -658039630))
                return true;
            section
                = ((DualAreaNode) areas.cursorPrevious(-2016405288));
        }
        return false;
    }

    /**
     * Fetches getFileData(0, id) from the GameClock, wraps the bytes in a Buffer and returns
     * whatever SpawnDefinition.readWebcamSet builds from them with the same id.
     */
    static MapArea decodeFromArchive(GameClock gameclock, int id) {
        return SpawnDefinition.readWebcamSet
	    (new Buffer(gameclock.getFileData
				(0, id, -2036381094)),
	     id, (byte) 4);
    }

    public boolean applyFlagsAt(int x, int y, int[] coords, byte dummy) {
        // Works in the opposite direction to fillFlagsAt: matching uses the first area, and the
        // hit section's worldToLocal writes coords.
        DualAreaNode section
            = ((DualAreaNode)
               areas.previousNode(647671430));
        while (null != section) {
            if (section.isInFirstArea(x, y, -658039630)) {
                section.worldToLocal(x, y, coords, (byte) -82);
                return true;
            }
            section
                = ((DualAreaNode)
                   areas.cursorPrevious(43187926));
        }
        return false;
    }

    public boolean applyFlagsIn(int plane, int x, int y, int[] coords,
				byte dummy) {
        // Same first-match walk, but the test also takes plane, so a point inside a section's
        // first area still misses when isInFirstAreaPlaneExtra rejects the plane.
        DualAreaNode section
            = ((DualAreaNode)
               areas.previousNode(647671430));
        while (section != null) {
            if (section.isInFirstAreaPlaneExtra
                (plane, x, y, -1358004809)) {
                section.worldToLocal(x, y, coords, (byte) -72);
                return true;
            }
            section
                = ((DualAreaNode)
                   areas.cursorPrevious(1009358695));
        }
        return false;
    }

    /**
     * Same fetch-and-parse path as decodeFromArchive; only the byte passed along differs.
     */
    static MapArea loadFromArchive(GameClock gameclock, int id) {
        return SpawnDefinition.readWebcamSet
	    (new Buffer(gameclock.getFileData
				(0, id, -2053202640)),
	     id, (byte) 122);
    }

    boolean isBlockedAt(int x, int y) {
        // Same first-area containment walk as hasEntryAt; false for an empty ring.
        DualAreaNode section
            = ((DualAreaNode)
               areas.previousNode(647671430));
        while (null != section) {
            if (section.isInFirstArea(x, y, -658039630))
                return true;
            section
                = ((DualAreaNode) areas.cursorPrevious(-2122809751));
        }
        return false;
    }

    boolean isWalkBlocked(int x, int y) {
        // Identical containment walk; callers that need converted coordinates use the first-area
        // methods that take coords.
        DualAreaNode section
            = ((DualAreaNode)
               areas.previousNode(647671430));
        while (null != section) {
            if (section.isInFirstArea(x, y, -658039630))
                return true;
            section
                = ((DualAreaNode) areas.cursorPrevious(-1064030201));
        }
        return false;
    }

    boolean isRouteBlocked(int x, int y) {
        // Another copy of the first-area containment walk, with no output beyond the boolean.
        DualAreaNode section
            = ((DualAreaNode)
               areas.previousNode(647671430));
        while (null != section) {
            if (section.isInFirstArea(x, y, -658039630))
                return true;
            section
                = ((DualAreaNode) areas.cursorPrevious(1558557331));
        }
        return false;
    }

    public boolean markFlagsAt(int x, int y, int[] coords) {
        // Second-area match converted through localToWorldWithFlag, as in fillFlagsAt; the first
        // section containing (x, y) decides what coords receives.
        DualAreaNode section
            = ((DualAreaNode)
               areas.previousNode(647671430));
        while (section != null) {
            if (section.isInSecondArea
                (x, y, -1135690874)) {
                section.localToWorldWithFlag(x, y, coords, (byte) 38);
                return true;
            }
            section
                = ((DualAreaNode)
                   areas.cursorPrevious(-1356342172));
        }
        return false;
    }

    // Integer fields are stored multiplied by fixed keys; comparisons decode them first.
    void recomputeBounds(int dummy) {
        // Min fields start at a fixed seed and max fields at zero. Each later update only replaces
        // a min with a smaller section value or a max with a larger one, so with an empty ring the
        // seeds remain the result.
        minX = 1575239680;
        maxX = 0;
        minY = -1876639744;
        maxY = 0;
        DualAreaNode section
            = ((DualAreaNode)
               areas.previousNode(647671430));
        // Bounds come only from each section's second-area fields, so first-area extents are not
        // included in the box.
        while (null != section) {
            if (-259058201 * section.secondMinX
		< -782489231 * minX)
                minX
                    = -1270298409 * section.secondMinX;
            if (section.secondMaxX * -1775084279
		> 1214414645 * maxX)
                maxX = -1683653371 * section.secondMaxX;
            if (-1749918755 * section.secondMinY
		< minY * -1488396901)
                minY
                    = -1905262617 * section.secondMinY;
            if (327883437 * section.secondMaxY
		> maxY * -236174021)
                maxY
                    = section.secondMaxY * -1806106313;
            section
                = ((DualAreaNode)
                   areas.cursorPrevious(1930402785));
        }
    }

    public boolean addFlagsAt(int x, int y, int[] coords) {
        // Second-area match with localToWorldWithFlag, the same path as markFlagsAt.
        DualAreaNode section
            = ((DualAreaNode)
               areas.previousNode(647671430));
        while (section != null) {
            if (section.isInSecondArea
                (x, y, 533695133)) {
                section.localToWorldWithFlag(x, y, coords, (byte) 36);
                return true;
            }
            section
                = ((DualAreaNode)
                   areas.cursorPrevious(-1057565691));
        }
        return false;
    }

    public boolean clearFlagsAt(int x, int y, int[] coords) {
        // Behaves like applyFlagsAt: first-area match, converted through worldToLocal, and stops
        // at the first hit.
        DualAreaNode section
            = ((DualAreaNode)
               areas.previousNode(647671430));
        while (null != section) {
            if (section.isInFirstArea(x, y, -658039630)) {
                section.worldToLocal(x, y, coords, (byte) -15);
                return true;
            }
            section
                = ((DualAreaNode)
                   areas.cursorPrevious(-494345341));
        }
        return false;
    }

    static MapArea readFromStream(Buffer buffer,
					      int id) {
        // Java evaluates arguments left to right, so this list is the record layout: two strings,
        // two getIntReversed ints, a byte where 1 means enabled and any other value disabled, then
        // two unsigned bytes. The id is not read from the buffer. Reordering the arguments would
        // misread every later field.
        MapArea area
            = (new MapArea
               (id, buffer.getString(1406846239),
		buffer.getString(-942049804),
		buffer.getIntReversed((byte) 26),
		buffer.getIntReversed((byte) -1),
		(buffer.getUByte(1936485378) == 1),
		buffer.getUByte(1623877909),
		buffer.getUByte(2053589673)));
        // The section count is one unsigned byte, so 0 to 255 sections. Each section is one
        // unsigned byte followed by eight getShortLEF values, read in argument order; for example,
        // a count of 3 consumes 3 × 9 reads.
        int count = buffer.getUByte(719422757);
        for (int index = 0; index < count; index++) {
            DualAreaNode section
		= (new DualAreaNode
		   (buffer.getUByte(1862297608),
		    buffer.getShortLEF((byte) 0),
		    buffer.getShortLEF((byte) 0),
		    buffer.getShortLEF((byte) 0),
		    buffer.getShortLEF((byte) 0),
		    buffer.getShortLEF((byte) 0),
		    buffer.getShortLEF((byte) 0),
		    buffer.getShortLEF((byte) 0),
		    buffer.getShortLEF((byte) 0)));
            // linkFirst sets ring order, and that order decides which section wins in the
            // first-match queries.
            area.areas.linkFirst(section, (byte) 6);
        }
        // Bounds are only correct once all sections are linked; sections added later leave the box
        // stale until recomputeBounds or refreshBounds runs.
        area.recomputeBounds(292610934);
        return area;
    }

    public boolean applyFlagsInRange(int plane, int x, int y, int[] coords) {
        // Plane-aware first-area match converted through worldToLocal, the same as applyFlagsIn.
        DualAreaNode section
            = ((DualAreaNode)
               areas.previousNode(647671430));
        while (section != null) {
            if (section.isInFirstAreaPlaneExtra
                (plane, x, y, -1358004809)) {
                section.worldToLocal(x, y, coords, (byte) -82);
                return true;
            }
            section
                = ((DualAreaNode)
                   areas.cursorPrevious(444565446));
        }
        return false;
    }

    public boolean applyFlagsInArea(int plane, int x, int y, int[] coords) {
        // Another plane-aware first-match walk; coords are written only by the section that
        // accepts (plane, x, y).
        DualAreaNode section
            = ((DualAreaNode)
               areas.previousNode(647671430));
        while (section != null) {
            if (section.isInFirstAreaPlaneExtra
                (plane, x, y, -1358004809)) {
                section.worldToLocal(x, y, coords, (byte) -19);
                return true;
            }
            section
                = ((DualAreaNode)
                   areas.cursorPrevious(-623744863));
        }
        return false;
    }

    public boolean applyFlagsInBox(int plane, int x, int y, int[] coords) {
        // Same plane-aware walk; false leaves coords as the caller passed it.
        DualAreaNode section
            = ((DualAreaNode)
               areas.previousNode(647671430));
        while (section != null) {
            if (section.isInFirstAreaPlaneExtra
                (plane, x, y, -1358004809)) {
                section.worldToLocal(x, y, coords, (byte) -91);
                return true;
            }
            section
                = ((DualAreaNode)
                   areas.cursorPrevious(115431373));
        }
        return false;
    }

    void refreshBounds() {
        // Same seeding and widening as recomputeBounds. Both rebuild the four bound fields from
        // scratch, so repeated calls give the same result.
        minX = 1575239680;
        maxX = 0;
        minY = -1876639744;
        maxY = 0;
        DualAreaNode section
            = ((DualAreaNode)
               areas.previousNode(647671430));
        while (null != section) {
            if (-259058201 * section.secondMinX
		< -782489231 * minX)
                minX
                    = -1270298409 * section.secondMinX;
            if (section.secondMaxX * -1775084279
		> 1214414645 * maxX)
                maxX = -1683653371 * section.secondMaxX;
            if (-1749918755 * section.secondMinY
		< minY * -1488396901)
                minY
                    = -1905262617 * section.secondMinY;
            if (327883437 * section.secondMaxY
		> maxY * -236174021)
                maxY
                    = section.secondMaxY * -1806106313;
            section
                = ((DualAreaNode)
                   areas.cursorPrevious(317987927));
        }
    }

    public boolean applyFlagsNear(int x, int y, int[] coords) {
        // First-area match with worldToLocal; the first containing section writes coords.
        DualAreaNode section
            = ((DualAreaNode)
               areas.previousNode(647671430));
        while (null != section) {
            if (section.isInFirstArea(x, y, -658039630)) {
                section.worldToLocal(x, y, coords, (byte) -112);
                return true;
            }
            section
                = ((DualAreaNode)
                   areas.cursorPrevious(-2586897));
        }
        return false;
    }

    MapArea(int id, String name, String label,
			int sizeX, int checksum, boolean enabled, int rotation,
			int lookupId) {
        // rotation and enabled get provisional values that the assignments below overwrite; the
        // bound fields get the same seeds that recomputeBounds uses.
        this.rotation = 345036593;
        minX = 1575239680;
        maxX = 0;
        minY = -1876639744;
        maxY = 0;
        this.enabled = true;
        // The id argument is stored, scaled, in plane; name and label are kept as given.
        plane = id * -1423582065;
        this.name = name;
        this.label = label;
        this.sizeX = sizeX * -314839051;
        this.checksum = checksum * -609528041;
        // Replaces the true set above with the parsed flag.
        this.enabled = enabled;
        this.rotation = rotation * -345036593;
        // When the scaled rotation checks out as 255, rotation becomes zero; any other value is
        // kept.
        if (this.rotation * -259203537 == 255)
            this.rotation = -345036593 * 0;
        NamedPriorityTable.findById(lookupId, -2054327684);
        // The ring starts empty; the readers fill it after construction.
        areas = new NodeRing2();
    }

    static MapArea readFromStreamWide
	(Buffer buffer, int id) {
        // Consumes exactly the layout of readFromStream; only the bytes passed to the Buffer
        // getters differ, so a layout change must be made in all four readers.
        MapArea area
            = (new MapArea
               (id, buffer.getString(-358705278),
		buffer.getString(1656321844),
		buffer.getIntReversed((byte) 5),
		buffer.getIntReversed((byte) -25),
		(buffer.getUByte(2093904081) == 1),
		buffer.getUByte(518956958),
		buffer.getUByte(548490553)));
        int count = buffer.getUByte(653507748);
        for (int index = 0; index < count; index++) {
            DualAreaNode section
		= (new DualAreaNode
		   (buffer.getUByte(1909276905),
		    buffer.getShortLEF((byte) 0),
		    buffer.getShortLEF((byte) 0),
		    buffer.getShortLEF((byte) 0),
		    buffer.getShortLEF((byte) 0),
		    buffer.getShortLEF((byte) 0),
		    buffer.getShortLEF((byte) 0),
		    buffer.getShortLEF((byte) 0),
		    buffer.getShortLEF((byte) 0)));
            area.areas.linkFirst(section, (byte) -105);
        }
        area.recomputeBounds(292610934);
        return area;
    }

    static MapArea readFromStreamCompact
	(Buffer buffer, int id) {
        // Same header, count byte, linkFirst insertion and final bounds pass as readFromStream.
        MapArea area
            = (new MapArea
               (id, buffer.getString(-474605884),
		buffer.getString(-1123969260),
		buffer.getIntReversed((byte) 88),
		buffer.getIntReversed((byte) 43),
		(buffer.getUByte(1941351162) == 1),
		buffer.getUByte(1265617590),
		buffer.getUByte(1718661977)));
        int count = buffer.getUByte(1425039484);
        for (int index = 0; index < count; index++) {
            DualAreaNode section
		= (new DualAreaNode
		   (buffer.getUByte(1663893896),
		    buffer.getShortLEF((byte) 0),
		    buffer.getShortLEF((byte) 0),
		    buffer.getShortLEF((byte) 0),
		    buffer.getShortLEF((byte) 0),
		    buffer.getShortLEF((byte) 0),
		    buffer.getShortLEF((byte) 0),
		    buffer.getShortLEF((byte) 0),
		    buffer.getShortLEF((byte) 0)));
            area.areas.linkFirst(section, (byte) -107);
        }
        area.recomputeBounds(292610934);
        return area;
    }

    static MapArea readFromStreamLegacy
	(Buffer buffer, int id) {
        // Same record layout and steps as readFromStream, ending with recomputeBounds.
        MapArea area
            = (new MapArea
               (id, buffer.getString(-493539419),
		buffer.getString(1222068155),
		buffer.getIntReversed((byte) -11),
		buffer.getIntReversed((byte) 80),
		(buffer.getUByte(762588151) == 1),
		buffer.getUByte(585973869),
		buffer.getUByte(1523503552)));
        int count = buffer.getUByte(1131287847);
        for (int index = 0; index < count; index++) {
            DualAreaNode section
		= (new DualAreaNode
		   (buffer.getUByte(515385041),
		    buffer.getShortLEF((byte) 0),
		    buffer.getShortLEF((byte) 0),
		    buffer.getShortLEF((byte) 0),
		    buffer.getShortLEF((byte) 0),
		    buffer.getShortLEF((byte) 0),
		    buffer.getShortLEF((byte) 0),
		    buffer.getShortLEF((byte) 0),
		    buffer.getShortLEF((byte) 0)));
            area.areas.linkFirst(section, (byte) -114);
        }
        area.recomputeBounds(292610934);
        return area;
    }

    public boolean applyFlagsAtEdge(int x, int y, int[] coords) {
        // First-area match with worldToLocal; returns at the first containing section, otherwise
        // false.
        DualAreaNode section
            = ((DualAreaNode)
               areas.previousNode(647671430));
        while (null != section) {
            if (section.isInFirstArea(x, y, -658039630)) {
                section.worldToLocal(x, y, coords, (byte) -12);
                return true;
            }
            section
                = ((DualAreaNode)
                   areas.cursorPrevious(1429285709));
        }
        return false;
    }
}
