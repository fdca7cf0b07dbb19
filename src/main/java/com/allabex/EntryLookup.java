/*
 * Looks up ObjectDefinition2 entries by id, with an overload that also takes a kind.
 */
package com.allabex;

public interface EntryLookup {

  ObjectDefinition2 getDefinition(int id);

  ObjectDefinition2 getDefinition(int id, int kind);
}
