package com.allabex;

/**
 * How the shell was started, kept in ClientConstants.gameState. setGameState takes INITIAL or
 * LOADED and stores INITIAL as RUNNING when the shell opens a window of its own. The instances
 * hold nothing and are compared by identity.
 */
public class ArchiveReader {

    public static final ArchiveReader INITIAL = new ArchiveReader();
    public static final ArchiveReader LOADED = new ArchiveReader();
    public static final ArchiveReader RUNNING = new ArchiveReader();

    ArchiveReader() {
    }
}
