package com.allabex;

/**
 * Gives access to tile sets, audio settings and sequences, either by number or at the first or
 * last position.
 */
public interface IndexedSource {
	TileSet getFirstTileSet();

	VarDefinitionProvider getSourceAt(int nr);

	TileSet getTileSetAt(int nr);

	Sequence getSequenceAt(int nr);

	VarDefinitionProvider getFirstSource();

	Sequence getSequence();

	VarDefinitionProvider getLastSource();

	VarDefinitionProvider getSourceByIndex(int nr);
}
