/*
 * Holds a fixed-size array of Definition objects that fill lazily from an archive. A lookup by id
 * creates the entry through the DefinitionLoader, decodes the matching file bytes into it when the
 * archive has any, and then calls finish on it. The array length comes from the archive at
 * construction, and the constructor can optionally fill every slot up front. All negative ids
 * share one default Definition, which the loader builds with id -1. The class also carries static
 * helpers, including one that lays out a hover menu and stores its position and size in static
 * fields.
 */
package com.allabex;

import java.lang.reflect.Array;
import java.util.Iterator;

public class DefinitionCache2 implements DefinitionStore
{
    /**
     * Follows the same steps as loadEntry, with only the constant passed to the loader differing.
     */
    void loadEntryAlt(int id) {
        if (entries[id] != null)
            return;
        try {
            entries[id] = loader.load(id, this, 502943777);
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
        byte[] bs = FileLoader.loadFileBytes(archive, fileIndex, id);
        if (bs != null)
            entries[id].decode(new Buffer(bs), (byte) 10);
        entries[id].finish(-403490912);
    }
    
    /**
     * Shared result for every negative id; it is created on the first such request and, unlike
     * array entries, is never decoded or finished here.
     */
    Definition defaultDefinition;
    PlayerState fileIndex;

    @Override
    public int getCount(int i) {
	return entries.length;
    }
    
    GameClock archive;

    @Override
    public Definition fetch(int id, byte b) {
        // Any negative id maps to the single default entry, while an id at or above entries.length
        // throws ArrayIndexOutOfBoundsException from the array access.
        if (id < 0) {
            if (null == defaultDefinition)
                defaultDefinition = loader.load(-1, this, 1384699108);
            return defaultDefinition;
        }
        // If a slot is still null after loadEntry, the loader threw, so callers can receive null.
        if (null == entries[id])
            loadEntry(id, 876486347);
        return entries[id];
    }
    
    /**
     * Set once in the constructor; the array length and the eager-load loop both read it through
     * the same multiplier.
     */
    protected int capacity;
    DefinitionLoader loader;

    @Override
    public int getSlotCount() {
	return entries.length;
    }

    @Override
    public Iterator iterator() {
	return new ArrayIterator(this);
    }

    public Iterator entryIterator() {
	return new ArrayIterator(this);
    }

    /**
     * Does nothing for a filled slot, so repeated lookups reuse one instance. If the loader
     * throws, the trace is printed, the slot stays null and no file is read.
     */
    void loadEntry(int id, int i) {
        if (entries[id] != null)
            return;
        try {
	    entries[id] = loader.load(id, this, 2123400298);
	}
        catch (Exception exception) {
            exception.printStackTrace();
            return;
	}
        byte[] data = FileLoader.loadFileBytes(archive, fileIndex, id);
        if (data != null)
            entries[id].decode(new Buffer(data), (byte) 10);
        // finish runs whether or not the archive had bytes for this id, so an entry without a file
        // is still finished, just undecoded.
        entries[id].finish(-403490912);
    }
    
    public static boolean isTwitchStreaming(int i) {
        // Returns false when the API object is absent instead of calling it.
        return null != ScriptOpcode.twitchApi && ScriptOpcode.twitchApi.IsStreaming();
    }
    
    public static OperationType getStatusOrDefault(int i) {
        // Falls back to OperationType.DEFAULT while no operation type has been set.
        if (null == ClientStateHolder.operationType)
            return OperationType.DEFAULT;
        return ClientStateHolder.operationType;
    }

    
    Definition[] entries;

    DefinitionCache2(GameRelease release,
                             Language language, PlayerState fileindex,
                             GameClock archive, DefinitionLoader loader,
                             boolean bool) {
        // loader, fileIndex and archive must be assigned before capacity is computed, because the
        // size query and every loadEntry call read them.
        this.loader = loader;
        fileIndex = fileindex;
        this.archive = archive;
        capacity
            = (ModelCache.getItemHeightOffset(this.archive, fileIndex,
                                              50566958) * -1442487459);
        // Array.newInstance builds the array with the loader's element type, so its runtime type
        // matches what the loader produces rather than plain Definition[].
        entries = ((Definition[])
                   Array.newInstance(this.loader
                                         .getElementType(-1168406512),
                                     1575028981 * capacity));
        // When bool is true, every slot loads up front in id order; otherwise each slot loads on
        // its first lookup.
        if (bool) {
            for (int i = 0; i < capacity * 1575028981; i++)
                loadEntry(i, 876486347);
        }
    }

    @Override
    public int getCapacity() {
	return entries.length;
    }

    @Override
    public Definition get(int id) {
        if (id < 0) {
            if (null == defaultDefinition)
                defaultDefinition = loader.load(-1, this, 824961989);
            return defaultDefinition;
        }
        if (null == entries[id])
            loadEntry(id, 876486347);
        return entries[id];
    }

    @Override
    public Definition lookup(int id) {
        if (id < 0) {
            if (null == defaultDefinition)
                defaultDefinition = loader.load(-1, this, -10334405);
            return defaultDefinition;
        }
        if (null == entries[id])
            loadEntry(id, 876486347);
        return entries[id];
    }

    public Iterator entryIteratorAlt() {
	return new ArrayIterator(this);
    }

    public Iterator entryIteratorCopy() {
	return new ArrayIterator(this);
    }

    @Override
    public int size() {
	return entries.length;
    }

    public Iterator entryIteratorRaw() {
	return new ArrayIterator(this);
    }

    /**
     * Same steps as loadEntry.
     */
    void loadEntryCopy(int id) {
        if (entries[id] != null)
            return;
        try {
            entries[id] = loader.load(id, this, 1103364146);
        } catch (Exception exception) {
            exception.printStackTrace();
            return;
        }
        byte[] bs = FileLoader.loadFileBytes(archive, fileIndex, id);
        if (bs != null)
            entries[id].decode(new Buffer(bs), (byte) 10);
        entries[id].finish(-403490912);
    }

    static void showHoverMenu(int hoverX, int hoverY, int timeoutTicks) {
        // Unless settings are locked, no menu is shown for a single entry. It is also skipped for
        // two entries when staticFlag is set and the chat entry text matches the long formatted
        // label.
        if (!ClientSettingsHolder.settings.locked) {
            if (-1773906979 * InteractionState.entryCount == 1)
                return;
            if (CircularOutputBuffer.staticFlag
                    && -1773906979 * InteractionState.entryCount == 2
                    && AnimationCurve.chatEntry.text.equals(
                            ClientFormatter.formatterLong
                                    .format(SoftwareFontRenderer.language, 1529796047)))
                return;
        }

        BitmapFont font = ClanState.pickViewport(-1660510563);
        // Width starts at the width of the short formatted label, so the menu is never narrower
        // than that label.
        int maxWidth = font.getStringWidth(
                ClientFormatter.formatterShort.format(SoftwareFontRenderer.language, 1470932527), 1391040027);

        int menuHeight;
        if (!InteractionState.clanMode) {
            // Walks the session's entries backward from previousNode, keeping the widest measured
            // line.
            for (ScheduledEvent chatEntry = (ScheduledEvent) InteractionState.activeSession.previousNode(647671430);
                    null != chatEntry;
                    chatEntry = (ScheduledEvent) InteractionState.activeSession.cursorPrevious(1033829244)) {
                int textWidth = SplineUtils.measureTextWidth(chatEntry, font, 2088847300);
                if (textWidth > maxWidth)
                    maxWidth = textWidth;
            }

            maxWidth += 8;
            // Height is the entry count times row spacing plus 21; sequenceCounter keeps the same
            // product plus 26 or 22, depending on alternateRender.
            menuHeight = -1773906979 * InteractionState.entryCount * (InteractionState.rowSpacing * 216448449) + 21;
            AlphaSource.sequenceCounter = (-1773906979 * InteractionState.entryCount * (InteractionState.rowSpacing * 216448449)
                    + (InteractionState.alternateRender ? 26 : 22)) * 180749567;
        } else {
            for (NamedBucket chatSlot = (NamedBucket) InteractionState.entityList.getFirst(-993093104);
                    chatSlot != null;
                    chatSlot = (NamedBucket) InteractionState.entityList.advanceCursor(1601165089)) {
                int lineWidth;
                // A bucket with one entry is measured by that entry's text; larger buckets are
                // measured through HeightMap.lookupString.
                if (1 == -879766033 * chatSlot.size) {
                    ChatEntry entry = (ChatEntry) (chatSlot.entries.node.entry);
                    lineWidth = SplineUtils.measureTextWidth(entry, font, 1493234485);
                } else {
                    lineWidth = HeightMap.lookupString(chatSlot, font, 1526742063);
                }

                if (lineWidth > maxWidth)
                    maxWidth = lineWidth;
            }

            maxWidth += 8;
            menuHeight = 21 + InteractionState.rowSpacing * 216448449 * (1268012887 * InteractionState.groupCount);
            AlphaSource.sequenceCounter = (InteractionState.rowSpacing * 216448449 * (1268012887 * InteractionState.groupCount)
                    + (InteractionState.alternateRender ? 26 : 22)) * 180749567;
        }

        // Adds 10 on top of the 8 added in either branch.
        maxWidth += 10;
        // Centres the menu on hoverX, then clamps it. For example, hoverX 100 and width 120 give
        // menuX 40; if the bound from MarkupTags.count is 150, then 40 + 120 exceeds it and menuX
        // becomes 30.
        int menuX = hoverX - maxWidth / 2;
        if (menuX + maxWidth > -1657372973 * MarkupTags.count)
            menuX = -1657372973 * MarkupTags.count - maxWidth;
        // The left clamp runs last, so a menu wider than the bound starts at 0 and runs past the
        // right edge.
        if (menuX < 0)
            menuX = 0;

        int menuY = hoverY;
        // Applies the same clamp vertically against SharedLevelSetting.sharedLevel, with the top
        // edge winning.
        if (menuY + menuHeight > -1106506047 * SharedLevelSetting.sharedLevel)
            menuY = -1106506047 * SharedLevelSetting.sharedLevel - menuHeight;
        if (menuY < 0)
            menuY = 0;

        RectFalloffFunction.counter = menuX * 1053611957;
        EnumOption.counter = menuY * 506429533;
        NodeHashTable.counter = maxWidth * -1585470921;
        // Math.random() * 24.0, truncated, gives 0 to 23 before the multiplier is applied.
        InteractionState.menuHoverIndex = (int) (Math.random() * 24.0) * -417415229;
        InteractionState.disabled = true;
    }

}
