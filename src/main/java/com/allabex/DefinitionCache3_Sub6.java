/*
 * Builds a definition cache whose store is a SceneEntityFactory on timeReference, with coordPool
 * as the superclass clock.
 */
package com.allabex;

public class DefinitionCache3_Sub6 extends DefinitionCache3 {

    public DefinitionCache3_Sub6(GameRelease gameRelease, Language language, GameClock coordPool, GameClock timeReference) {
        super(gameRelease, language, coordPool, PlayerState.STATE_8641, 64, new SceneEntityFactory(timeReference));
    }
}
