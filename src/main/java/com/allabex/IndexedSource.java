/*
 * A lookup interface that returns default materials, sprites, textures and models, either all
 * together or by number nr.
 */
package com.allabex;

public interface IndexedSource {
	EntryTable2 getDefaultMaterialAll();

	VarDefinitionProvider getDefaultSprite(int nr);

	EntryTable2 getDefaultMaterial(int nr);

	Texture getDefaultTexture(int nr);

	VarDefinitionProvider getDefaultSpriteAll();

	Texture getDefaultTextureAll();

	VarDefinitionProvider getDefaultModel();

	VarDefinitionProvider getDefaultModelByIndex(int nr);
}
