/*
 * Declares checks on names, text and short codes, plus calls that add, remove, rename, look up and
 * limit named entries; the calls that change entries may throw ClientException.
 */
package com.allabex;

public interface StringChecker {

    boolean isValidName(String name);

    boolean hasLibrary(String text, byte unused);

    boolean isShortCode(short value);

    void addEntry(String name) throws ClientException;

    void removeEntry(String name) throws ClientException;

    boolean isFull();

    void renameEntry(String name) throws ClientException;

    boolean hasEntry(String name);

    boolean isEmpty();

    void setEntryLimit(String name, int limit) throws ClientException;
}
