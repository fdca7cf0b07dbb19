package com.allabex;

/**
 * Looks up definitions by id, optionally narrowed by a kind.
 */
public interface EntryLookup {

  ConfigDefinition2 lookupById(int id);

  ConfigDefinition2 lookupByIdAndKind(int id, int kind);
}
