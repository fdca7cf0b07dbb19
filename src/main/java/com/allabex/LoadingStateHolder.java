package com.allabex;

/**
 * The loading stage that the client is in: GameLoader sets it from its stage list and reads its
 * percentages and label while the client loads.
 */
public class LoadingStateHolder {
    static TileType currentState;
}
