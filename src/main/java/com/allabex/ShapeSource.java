/*
 * Declares lookups that return a ParticleDefinition2 by one id or by an id pair.
 */
package com.allabex;

public interface ShapeSource {
   ParticleDefinition2 loadShapeById(int id);

   ParticleDefinition2 findNode(int id, int subId);
}
