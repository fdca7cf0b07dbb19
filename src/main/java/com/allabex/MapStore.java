/*
 * Declares an int-keyed store of long data: per-slot reads by key and sub-key, writes and clears
 * that report success as a boolean, and whole-store counts, reset, flush and compaction.
 */
package com.allabex;

public interface MapStore {


    long getFlagsAt(int key, int subKey);

    boolean replaceAt(int key, int value, long data);


    long getStateAt(int key, int subKey);


    void flush();


    int size();


    void reset2();


    int capacity();

    boolean compareAndSetAt(int key, int value, long data);

    boolean trySetAt(int key, int value, long data);


    void clear2();


    void compact();

    boolean clearAt(int key, int subKey, long data);

    long getMaskAt(int key, int subKey);


    int count();
}
