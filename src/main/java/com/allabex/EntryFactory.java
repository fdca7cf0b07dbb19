package com.allabex;

/**
 * Builds the entries of a Slots provider (DefinitionCache3 calls create when an id is not
 * cached). Each implementation builds one entry class, whichever method is called.
 */
public interface EntryFactory {

    Class getEntryClass(int unused);

    Persistable create(int id, Slots provider, int unused);

    Persistable createEntry(int id, Slots provider);

    Persistable createEntryAlt(int id, Slots provider);

    Class getEntryType();

    Class getEntryTypeAlt();
}
