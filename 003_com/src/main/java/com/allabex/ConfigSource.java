package com.allabex;

/**
 * Looks up ObjectDefinition entries by id, optionally qualified by a kind.
 */
public interface ConfigSource {

   ObjectDefinition getNode(int id);

   ObjectDefinition getNodeOfKind(int id, short kind);
}
