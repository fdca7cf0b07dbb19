/*
 * DualNode that holds a reference to the GameEntity it belongs to.
 */
package com.allabex;

public class EntityNode extends DualNode {
    GameEntity owner;

    public EntityNode(GameEntity owner) {
        this.owner = owner;
    }
}
