/*
 * Serves as the source of ServerChecks entries for StateReset. Every factory method builds a
 * ServerChecks tied to this object and the given Slots. The byte loads and the readiness checks
 * all go to the GameClock held in archive, passing the index with 0 as the second argument. Each
 * archive call runs while holding a lock on archive, so the constructor assigns archive right
 * after the superclass constructor returns.
 */
package com.allabex;

public class ArchiveStateReset extends StateReset implements EntryFactory {

    @Override
    public Class getEntryType() {
        return ServerChecks.class;
    }

    @Override
    public Class getEntryClass(int i) {
        return ServerChecks.class;
    }

    @Override
    public Class getEntryTypeAlt() {
        return ServerChecks.class;
    }

    @Override
    byte[] loadBytes(int index, int mask) {
        // Only index reaches the archive; mask is not used.
        synchronized (archive) {
            return archive.getFileData(index, 0, -1830315538);
        }
    }

    @Override
    boolean hasEntry(int index, int mask) {
        synchronized (archive) {
            return archive.requestFile(index, 0, 1688626954);
        }
    }

    @Override
    public Persistable createEntry(int i, Slots context) {
        return new ServerChecks(i, this, context);
    }

    @Override
    public Persistable createEntryAlt(int i, Slots context) {
        return new ServerChecks(i, this, context);
    }

    ArchiveStateReset(boolean flag, GameClock source, Language language, GameRelease release) {
        super(flag, language, release);
        archive = source;
    }

    @Override
    byte[] loadBytesById(int i) {
        synchronized (archive) {
            return archive.getFileData(i, 0, -1755677232);
        }
    }

    @Override
    public Persistable create(int i, Slots context, int mask) {
        return new ServerChecks(i, this, context);
    }

    @Override
    boolean isLoaded(int i) {
        synchronized (archive) {
            return archive.requestFile(i, 0, -654720355);
        }
    }

    /**
     * The data source for every load and readiness check, and also the lock object; it is assigned
     * in the constructor.
     */
    GameClock archive;

    @Override
    boolean isReady(int i) {
        synchronized (archive) {
            return archive.requestFile(i, 0, 417447071);
        }
    }
}
