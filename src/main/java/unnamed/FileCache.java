/*
 * Serves Files under one base directory from a name-keyed map, opening and write-checking each
 * name once. An init method must run first to set baseDir and ready; the open methods throw until
 * then, while the path getters need only baseDir. The other static methods are script helpers that
 * read a ScriptState's stacks or shared client state and rethrow any RuntimeException through
 * ModeKind.wrapException.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Hashtable;

public class FileCache {
    static boolean ready;
    static File baseDir;
    /**
     * Filled only after a successful write check, so a later call with the same name skips the
     * disk.
     */
    static Hashtable fileCache = new Hashtable<>(16);

    /**
     * On a miss the parent directory must exist, and the file is opened read-write, which creates
     * it if absent. Any failure closes an open stream and surfaces as a new RuntimeException
     * without the cause. Nothing is cached then, so the next call tries again.
     */
    public static File openCacheFile(String s) {
        if (!ready) {
            throw new RuntimeException("");
        }
        File file = (File) fileCache.get(s);
        if (null != file) {
            return file;
        }
        File file2 = new File(baseDir, s);
        RandomAccessFile was = null;
        try {
            File file3 = new File(file2.getParent());
            if (!file3.exists()) {
                // Thrown inside the try, so it is caught below and replaced like any other
                // failure.
                throw new RuntimeException("");
            }
            // Read and rewrite the first byte to check that the file is writable
            was = new RandomAccessFile(file2, "rw");
            int n = was.read();
            was.seek(0L);
            was.write(n);
            was.seek(0L);
            was.close();
            fileCache.put(s, file2);
            return file2;
        }
        catch (Exception exception) {
            try {
                if (was != null) {
                    was.close();
                    Object handle = null;
                }
            }
            catch (Exception ignored) {
            }
            throw new RuntimeException();
        }
    }

    /**
     * baseDir is assigned before the check, so a missing directory leaves it set while ready keeps
     * its previous value.
     */
    static void initDirectory(File dir) {
        FileCache.baseDir = dir;
        if (!baseDir.exists()) {
            throw new RuntimeException("");
        }
        ready = true;
    }

    /**
     * Same steps as initDirectory.
     */
    static void initDirectoryAlt(File dir) {
        FileCache.baseDir = dir;
        if (!baseDir.exists()) {
            throw new RuntimeException("");
        }
        ready = true;
    }

    static void initDirectoryFallback(File dir) {
        FileCache.baseDir = dir;
        if (!baseDir.exists()) {
            throw new RuntimeException("");
        }
        ready = true;
    }

    /**
     * Throws NullPointerException before any init method has assigned baseDir.
     */
    public static String getBasePath() {
        return baseDir.getAbsolutePath();
    }

    public static String getRootPath() {
        return baseDir.getAbsolutePath();
    }

    public static String getDataPath() {
        return baseDir.getAbsolutePath();
    }

    public static String getStorePath() {
        return baseDir.getAbsolutePath();
    }

    public static String getHomePath() {
        return baseDir.getAbsolutePath();
    }

    /**
     * Shares fileCache with openCacheFile, so a name cached by either is returned by both.
     */
    public static File openCacheFileChecked(String s) {
        if (!ready) {
            throw new RuntimeException("");
        }
        File file = (File) fileCache.get(s);
        if (null != file) {
            return file;
        }
        File file2 = new File(baseDir, s);
        RandomAccessFile was = null;
        try {
            File file3 = new File(file2.getParent());
            if (!file3.exists()) {
                throw new RuntimeException("");
            }
            was = new RandomAccessFile(file2, "rw");
            int n = was.read();
            was.seek(0L);
            was.write(n);
            was.seek(0L);
            was.close();
            fileCache.put(s, file2);
            return file2;
        }
        catch (Exception exception) {
            try {
                if (was != null) {
                    was.close();
                    Object handle = null;
                }
            }
            catch (Exception ignored) {}
            throw new RuntimeException();
        }
    }

    /**
     * The Error is not a RuntimeException, so the handler never runs and construction always
     * fails.
     */
    FileCache() throws Throwable {
        try {
            throw new Error();
        }
        catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "si.<init>(" + ')');
        }
    }

    static final void runScriptOp(ScriptState state, int n) {
        try {
            // n2 keys the component lookup and, shifted right 16 bits, indexes widgetTypes:
            // 0x00050003 selects widgetTypes[5].
            int n2 = state.intStack[-177921259 * (state.intStackSize -= 1573196861)];
            ArchiveCache.trimTrailingChar(KeyHashTable.getComponent(n2, 148397034), Tile.widgetTypes[n2 >> 16], state, -571732500);
        }
        catch (RuntimeException runtimeException) {
            throw ModeKind.wrapException(runtimeException, "si.nf(" + ')');
        }
    }

    /**
     * Looks up the cached entry for n and executes it at once; the byte argument is unused.
     */
    public static void showInterface(int n, byte unused) {
        try {
            TextAlignment.lookupCached(15, n).execute(-403114620);
        }
        catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "si.ao(" + ')');
        }
    }

    static final void pushNameString(ScriptState scriptState, int unused) {
        try {
            int n = scriptState.intStack[-177921259 * (scriptState.intStackSize -= 1573196861)];
            // An empty string is pushed when the check fails, so the string stack grows by one
            // either way.
            if (null != client.friendListState && n < -659053529 * ConfigSettings.tickCounter) {
                scriptState.stringStack[(scriptState.stringStackSize += 489510131) * 717743163 - 1] = FriendList.sharedEntries[n].displayName;
                return;
            }
            scriptState.stringStack[(scriptState.stringStackSize += 489510131) * 717743163 - 1] = "";
            return;
        }
        catch (RuntimeException exception) {
            throw ModeKind.wrapException(exception, "si.zx(" + ')');
        }
    }

}
