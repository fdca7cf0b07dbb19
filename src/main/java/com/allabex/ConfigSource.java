/*
 * Declares lookups of a ParticleDefinition by integer id, one also taking a short kind.
 */
package com.allabex;

public interface ConfigSource {

   ParticleDefinition getDefinition(int id);

   ParticleDefinition getDefinitionChecked(int id, short kind);
}
