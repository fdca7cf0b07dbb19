package com.allabex;

/**
 * Gives access to tile sets, audio settings and sequences, either by number or at the first or
 * last position.
 */
public interface IndexedSource {
	TileSet getFirstTileSet();

	AudioSettings getSourceAt(int nr);

	TileSet getTileSetAt(int nr);

	Sequence getSequenceAt(int nr);

	AudioSettings getFirstSource();

	Sequence getSequence();

	AudioSettings getLastSource();

	AudioSettings getSourceByIndex(int nr);
}
