/*
 * Resolves file names against one static base directory, caching each File once a read-write probe
 * of it has succeeded, and also holds several static script and interface handlers. A setter must
 * first record an existing base directory: both resolve methods throw until baseDirSet is true,
 * and the path getters fail while baseDirectory is null. Both resolve methods share the cacheFiles
 * table, so a name resolved by either one is returned from the table by the other without a new
 * probe.
 */
package com.allabex;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;

public class CacheDirectory {
    /**
     * Becomes true only when a setter finds that its directory exists; nothing here resets it.
     */
    static boolean baseDirSet = false;

    static File baseDirectory;

    /**
     * Maps the relative name passed to a resolve method to the File built for it. An entry is
     * added only after a successful probe, so a name that failed is tried again on the next call.
     */
    static Hashtable cacheFiles = new Hashtable<>(16);

    /**
     * Returns the cached File when there is one. Otherwise the parent directory must exist, the
     * file is opened in "rw" mode (which creates it if absent), and its first byte is read and
     * written back before the File is cached. Any failure closes the handle if it was opened and
     * ends in a bare RuntimeException, so nothing is cached for that name.
     */
    public static File resolveCacheFile(String s) {
        if (!baseDirSet) {
            throw new RuntimeException("");
        }

        File cached = (File) cacheFiles.get(s);
        if (null != cached) {
            return cached;
        }

        File target = new File(baseDirectory, s);
        RandomAccessFile raf = null;
        try {
            // Checks the parent of the joined path, so a name like "a/b.dat" needs the "a" folder
            // to exist already under the base directory.
            if (!new File(target.getParent()).exists()) {
                throw new RuntimeException("");
            }

            raf = new RandomAccessFile(target, "rw");

            // rewrite the first byte to check that the file is writable
            int probe = raf.read();
            raf.seek(0L);
            raf.write(probe);
            raf.seek(0L);
            raf.close();
            cacheFiles.put(s, target);
            return target;
        } catch (Exception e) {
            try {
                if (raf != null) {
                    raf.close();
                    Object o = null;
                }
            } catch (Exception e1) {
            }
            throw new RuntimeException();
        }
    }

    /**
     * Assigns baseDirectory before the existence check, so a failing call still replaces the field
     * while baseDirSet keeps its earlier value.
     */
    static void setBaseDirectory(File directory) {
        baseDirectory = directory;
        if (!baseDirectory.exists()) {
            throw new RuntimeException("");
        } else {
            baseDirSet = true;
        }
    }

    static void setBaseDirectoryChecked(File directory) {
        baseDirectory = directory;
        if (!baseDirectory.exists()) {
            throw new RuntimeException("");
        } else {
            baseDirSet = true;
        }
    }

    static void setBaseDirectoryOnce(File directory) {
        baseDirectory = directory;
        if (!baseDirectory.exists()) {
            throw new RuntimeException("");
        } else {
            baseDirSet = true;
        }
    }

    /**
     * Throws NullPointerException if no setter has assigned baseDirectory.
     */
    public static String getBaseDirectoryPath() {
        return baseDirectory.getAbsolutePath();
    }

    public static String getBaseDirectoryPathAlt() {
        return baseDirectory.getAbsolutePath();
    }

    public static String getBaseDirectoryPathCopy() {
        return baseDirectory.getAbsolutePath();
    }

    public static String getBaseDirectoryPathLocal() {
        return baseDirectory.getAbsolutePath();
    }

    public static String getBaseDirectoryPathRoot() {
        return baseDirectory.getAbsolutePath();
    }

    public static File resolveCacheFileCopy(String s) {
        if (!baseDirSet) {
            throw new RuntimeException("");
        }

        File cached = (File) cacheFiles.get(s);
        if (null != cached) {
            return cached;
        }

        File target = new File(baseDirectory, s);
        RandomAccessFile raf = null;
        try {
            if (!new File(target.getParent()).exists()) {
                throw new RuntimeException("");
            }

            raf = new RandomAccessFile(target, "rw");

            int probe = raf.read();
            raf.seek(0L);
            raf.write(probe);
            raf.seek(0L);
            raf.close();
            cacheFiles.put(s, target);
            return target;
        } catch (Exception e) {
            try {
                if (raf != null) {
                    raf.close();
                    Object o = null;
                }
            } catch (Exception e1) {
            }
            throw new RuntimeException();
        }
    }

    /**
     * Always throws, so the class is used only through its static members.
     */
    CacheDirectory() throws Throwable {
        throw new Error();
    }

    static final void handleVarpOperation(ScriptState state, int i) {
        // The upper 16 bits of the value read from the int stack pick the params entry; for
        // example, 0x00030005 >> 16 gives 3, selecting Lookup.params[3]. The whole value also goes
        // to getComponent.
        int packed = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        ArchiveCache.trimTrailingChar(ComponentLookup.getComponent(packed, 148397034), Lookup.params[packed >> 16], state, -571732500);
    }

    public static void refreshInterface(int key, byte i) {
        WidgetLoader.lookupCachedEntry(15, key).submit(-403114620);
    }

    /**
     * Pushes the name of ObjectArrayLoader.callHelpers[packed] only when client.channelName is set
     * and packed is below a bound taken from NetworkType.frameCounter. Otherwise it pushes an
     * empty string, so the object stack still grows by exactly one entry.
     */
    static final void pushItemName(ScriptState state, int i) {
        int packed = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        if (null != client.channelName && packed < NetworkType.frameCounter * -659053529) {
            state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = ObjectArrayLoader.callHelpers[packed].name;
        } else {
            state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
        }
    }
}
