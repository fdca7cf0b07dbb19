package com.allabex;

/**
 * Looks up definitions by id, optionally narrowed by a kind.
 */
public interface EntryLookup {

  ObjectDefinition2 lookupById(int id);

  ObjectDefinition2 lookupByIdAndKind(int id, int kind);
}
