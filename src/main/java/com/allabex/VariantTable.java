/*
 * Builds a table of coordinate lists from file 0 of an archive and hands them out by id; it also
 * parses other archive files into ComponentSet objects. The constructor checks a version byte and
 * a stored list of slot-kind codes, and on any mismatch the table stays empty. When the file
 * carries a key, each stored list begins with a (key, skipX, skipY) entry, and getShuffledVariants
 * keeps that entry first while shuffling the rest. Ids with no stored list get a list holding only
 * that key entry, or no entries when keyRaw decodes to -1. putCachedValue is a separate static
 * helper working on SlotContainer's shared cache.
 */
package com.allabex;

import java.util.Random;

public class VariantTable {
    static final int EMPTY_ID = 0;
    /**
     * Holds the key multiplied by -474829181, which the reads undo by multiplying by 1030852651;
     * the fallback 474829181 decodes to -1, the no-key state.
     */
    final int keyRaw;
    /**
     * Indexed by id and sized maxId + 1; once the constructor finishes, no slot is null.
     */
    final PolynomialRoots[] variants;
    final GameClock archive;

    /**
     * Shuffles only lists whose flag is set and that have more than one entry, and returns a fresh
     * copy for those; otherwise it returns the stored array itself, so callers must not write into
     * it.
     */
    public Coordinate3[] getShuffledVariants(int id) {
        if (id >= 0 && id < variants.length) {
            PolynomialRoots variant = variants[id];
            if (variant.flag && variant.coordinates.length > 1) {
                // keyRaw is stored scrambled; multiplying by 1030852651 yields the actual key
                int startIdx = 1030852651 * keyRaw == -1 ? 0 : 1;
                Random rng = new Random();
                int n = variant.coordinates.length;
                Coordinate3[] shuffled = new Coordinate3[n];
                // Shallow copy: the entries are shared with the table and only their order
                // differs.
                System.arraycopy(variant.coordinates, 0, shuffled, 0, shuffled.length);

                // Each position from startIdx swaps with a randomly chosen one; with a key,
                // startIdx is 1, so the constructor's key entry stays at index 0 as long as
                // randomInt stays in [0, bound). Example: 4 entries with a key give bound 3, so j
                // lands in 1..3.
                for (int i = startIdx; i < shuffled.length; i++) {
                    int j = LoginScriptUtils.randomInt(rng, shuffled.length - startIdx, -2053622873) + startIdx;
                    Coordinate3 temp = shuffled[i];
                    shuffled[i] = shuffled[j];
                    shuffled[j] = temp;
                }

                return shuffled;
            } else {
                return variant.coordinates;
            }
        } else {
            // Out-of-range ids, negatives included, get a list holding at most the key entry at
            // (0, 0).
            return emptyVariant(0, 0, -1833940664).coordinates;
        }
    }

    /**
     * Gives the same result as getShuffledVariants, but rethrows runtime failures wrapped by
     * TypeCode.wrapRuntimeException.
     */
    public Coordinate3[] getShuffledVariantsChecked(int id, int unused) {
        try {
            if (id >= 0 && id < variants.length) {
                PolynomialRoots variant = variants[id];

                if (!variant.flag || variant.coordinates.length <= 1) {
                    return variant.coordinates;
                }

                int startIdx = 1030852651 * keyRaw == -1 ? 0 : 1;
                Random rng = new Random();
                int n = variant.coordinates.length;
                Coordinate3[] shuffled = new Coordinate3[n];
                System.arraycopy(variant.coordinates, 0, shuffled, 0, shuffled.length);

                for (int i = startIdx; i < shuffled.length; i++) {
                    int j = LoginScriptUtils.randomInt(rng, shuffled.length - startIdx, -2053622873) + startIdx;
                    Coordinate3 temp = shuffled[i];
                    shuffled[i] = shuffled[j];
                    shuffled[j] = temp;
                }

                return shuffled;
            }

            return emptyVariant(0, 0, -563996276).coordinates;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "adh.u(" + ')');
        }
    }

    /**
     * Fetches the archive data for id and parses it into a new ComponentSet; each call builds a
     * new instance and nothing is cached.
     */
    public ComponentSet loadDefinition(int id, int ignored) {
        try {
            byte[] data = archive.getFileData(id, 0, -1897804187);
            ComponentSet def = new ComponentSet();
            def.readComponents(new Buffer(data), 1680209257);
            return def;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "adh.i(" + ')');
        }
    }

    /**
     * With no key the list is empty; otherwise it holds the single entry (key, spawnId,
     * spawnType). Its flag is false, so getShuffledVariants never reorders it.
     */
    PolynomialRoots emptyVariant(int spawnId, int spawnType, int unused) {
        try {
            if (1030852651 * keyRaw == -1) {
                return new PolynomialRoots(false, new Coordinate3[0]);
            }

            Coordinate3 skip = new Coordinate3(1030852651 * keyRaw, spawnId, spawnType);
            return new PolynomialRoots(false, new Coordinate3[]{skip});
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "adh.x(" + ')');
        }
    }

    /**
     * True unless keyRaw decodes to -1, so a stored key short of -1 also reads as no key.
     */
    public boolean hasKey(byte unused) {
        try {
            return -1 != 1030852651 * keyRaw;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "adh.h(" + ')');
        }
    }

    /**
     * Same logic as emptyVariant without the exception wrapping.
     */
    PolynomialRoots buildVariant(int spawnId, int spawnType) {
        if (1030852651 * keyRaw == -1) {
            return new PolynomialRoots(false, new Coordinate3[0]);
        } else {
            Coordinate3 skip = new Coordinate3(1030852651 * keyRaw, spawnId, spawnType);
            return new PolynomialRoots(false, new Coordinate3[]{skip});
        }
    }

    public boolean hasValidKey() {
        return -1 != 1030852651 * keyRaw;
    }

    /**
     * Same logic as emptyVariant without the exception wrapping.
     */
    PolynomialRoots buildVariantAlt(int spawnId, int spawnType) {
        if (1030852651 * keyRaw == -1) {
            return new PolynomialRoots(false, new Coordinate3[0]);
        } else {
            Coordinate3 skip = new Coordinate3(1030852651 * keyRaw, spawnId, spawnType);
            return new PolynomialRoots(false, new Coordinate3[]{skip});
        }
    }

    public ComponentSet loadDefinitionById(int defId) {
        byte[] data = archive.getFileData(defId, 0, -1682127460);
        ComponentSet def = new ComponentSet();
        def.readComponents(new Buffer(data), 935242529);
        return def;
    }

    PolynomialRoots buildVariantAlt2(int spawnId, int spawnType) {
        if (1030852651 * keyRaw == -1) {
            return new PolynomialRoots(false, new Coordinate3[0]);
        } else {
            Coordinate3 skip = new Coordinate3(1030852651 * keyRaw, spawnId, spawnType);
            return new PolynomialRoots(false, new Coordinate3[]{skip});
        }
    }

    public boolean hasKeyAlt() {
        return -1 != 1030852651 * keyRaw;
    }

    public boolean hasKeyAlt2() {
        return -1 != 1030852651 * keyRaw;
    }

    /**
     * Any failure during parsing, such as a truncated file, surfaces as a wrapped RuntimeException
     * instead of a partly built table.
     */
    public VariantTable(GameRelease unused0, Language unused1, GameClock archive) {
        try {
            this.archive = archive;
            // A null or empty file leaves version at -1, which takes the empty-table path.
            Buffer stream = new Buffer(this.archive.getFileData(0, 0, -1638838372));
            int version = -1;
            if (null != stream.buffer && stream.buffer.length >= 1) {
                version = stream.getUByte(467842110);
            }

            // Versions below 4 give an empty table with the fallback keyRaw, so every lookup falls
            // through to emptyVariant(0, 0) and yields no entries.
            if (version < 4) {
                variants = new PolynomialRoots[0];
                keyRaw = 474829181;
            } else {
                int count = stream.getUByte(751794741);
                ActionKind[] allWidgetKinds = SlotKindEnum.getSlotTypes(-189480959);
                boolean skipError = true;

                // the stored kind list must match the current one exactly
                if (allWidgetKinds.length == count) {
                    for (int kindIndex = 0; kindIndex < allWidgetKinds.length; ++kindIndex) {
                        int widgetFlag = stream.getUByte(702336421);

                        // Each stored byte is compared with the decoded code of the kind at the
                        // same index, and the first mismatch ends the loop.
                        if (allWidgetKinds[kindIndex].code * -910184137 != widgetFlag) {
                            skipError = false;
                            break;
                        }
                    }
                } else {
                    skipError = false;
                }

                if (skipError) {
                    // definedCount is how many lists follow and maxId sets the table size.
                    // Example: maxId 3 and definedCount 2 with ids 0 and 2 leave slots 1 and 3 to
                    // the fill loop below.
                    int definedCount = stream.getUByte(1916783817);
                    int maxId = stream.getUByte(1414543622);
                    int skipX = 0;
                    int skipY = 0;

                    if (version > 2) {
                        // The multiplier is chosen so that the later decode by 1030852651 returns
                        // the signed short unchanged.
                        keyRaw = stream.getSignedShort(2057907010) * -474829181;
                        skipX = stream.getMedium((byte) 50);
                        skipY = stream.getShortLEF((byte) 0);
                    } else {
                        keyRaw = 474829181;
                    }

                    variants = new PolynomialRoots[maxId + 1];

                    for (int entryIndex = 0; entryIndex < definedCount; ++entryIndex) {
                        // An id above maxId throws out of bounds and is wrapped below; a repeated
                        // id overwrites the earlier list.
                        int id = stream.getUByte(2047846324);
                        boolean closedEnds = stream.getUByte(1127791880) == 1;
                        // Despite its name this is the number of entries that follow, each read as
                        // a short, a medium and a short.
                        int entriesStart = stream.getShortLEF((byte) 0);
                        int entriesIdxStart;

                        if (keyRaw * 1030852651 == -1) {
                            Coordinate3[] entries = new Coordinate3[entriesStart];

                            for (entriesIdxStart = 0; entriesIdxStart < entriesStart; ++entriesIdxStart) {
                                int subId = stream.getShortLEF((byte) 0);
                                int x = stream.getMedium((byte) -16);
                                int y = stream.getShortLEF((byte) 0);
                                entries[entriesIdxStart] = new Coordinate3(subId, x, y);
                            }

                            variants[id] = new PolynomialRoots(closedEnds, entries);
                        } else {
                            // One extra slot holds the key entry, which always sits at index 0.
                            Coordinate3[] entries = new Coordinate3[entriesStart + 1];
                            entries[0] = new Coordinate3(1030852651 * keyRaw, skipX, skipY);

                            for (entriesIdxStart = 0; entriesIdxStart < entriesStart; ++entriesIdxStart) {
                                int subId = stream.getShortLEF((byte) 0);
                                int x = stream.getMedium((byte) 24);
                                int y = stream.getShortLEF((byte) 0);
                                entries[1 + entriesIdxStart] = new Coordinate3(subId, x, y);
                            }

                            variants[id] = new PolynomialRoots(closedEnds, entries);
                        }
                    }

                    // Each unlisted id gets the key-only list at (skipX, skipY), matching the
                    // leading entry of the stored lists.
                    for (int slot = 0; slot < maxId + 1; ++slot) {
                        if (variants[slot] == null) {
                            variants[slot] = emptyVariant(skipX, skipY, -1530913349);
                        }
                    }
                } else {
                    variants = new PolynomialRoots[0];
                    keyRaw = 474829181;
                }
            }

            return;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "adh.<init>(" + ')');
        }
    }

    /**
     * Stores count and flags at position in the SlotContainer cached under itemId, creating and
     * caching the container the first time.
     */
    static void putCachedValue(int itemId, int position, int count, int flags, ValueCache cached, boolean clear, int unused) {
        try {
            // clear sets bit 31 before widening, so the key turns negative: itemId 5 with clear
            // gives -2147483643, an entry separate from 5.
            long cacheKey = itemId | (clear ? Integer.MIN_VALUE : 0);
            SlotContainer cont = (SlotContainer) SlotContainer.instanceCache.get(cacheKey);

            if (null == cont) {
                cont = new SlotContainer();
                SlotContainer.instanceCache.put(cont, cacheKey);
            }

            int j;

            // The arrays grow to exactly position + 1, keeping the old values and giving gap slots
            // id -1 and count 0. Example: length 2 and position 4 give length 5, with slots 2 and
            // 3 at -1/0 and slot 4 written below. A negative position throws.
            if (cont.slotIds.length <= position) {
                int[] newSlotIds = new int[1 + position];
                int[] newCounts = new int[position + 1];
                ValueCache[] newModels = null;

                // The frame array only grows if it already exists, so it stays null until a
                // non-null value arrives.
                if (null != cont.slotFrames) {
                    newModels = new ValueCache[1 + position];
                }

                for (j = 0; j < cont.slotIds.length; ++j) {
                    newSlotIds[j] = cont.slotIds[j];
                    newCounts[j] = cont.slotAmounts[j];

                    if (null != cont.slotFrames) {
                        newModels[j] = cont.slotFrames[j];
                    }
                }

                for (j = cont.slotIds.length; j < position; ++j) {
                    newSlotIds[j] = -1;
                    newCounts[j] = 0;
                }

                cont.slotIds = newSlotIds;
                cont.slotAmounts = newCounts;
                cont.slotFrames = newModels;
            }

            // count is written into slotIds and flags into slotAmounts.
            cont.slotIds[position] = count;
            cont.slotAmounts[position] = flags;

            // A null cached value clears the slot's frame without allocating the array.
            if (cached != null) {
                if (cont.slotFrames == null) {
                    cont.slotFrames = new ValueCache[cont.slotIds.length];
                }

                cont.slotFrames[position] = cached;
            } else if (cont.slotFrames != null) {
                cont.slotFrames[position] = null;
            }

            return;
        } catch (RuntimeException e) {
            throw TypeCode.wrapRuntimeException(e, "adh.z(" + ')');
        }
    }
}
