/*
 * Contract for building CacheManager entities from a SourceKind and offset, and for fetching
 * BitField textures, images and sprites by index.
 */
package com.allabex;

public interface ComponentFactory4 {

    CacheManager createEntity(SourceKind args, int iOffset, byte b);

    CacheManager createEntityAt(SourceKind args, int iOffset);

    BitField getTexture(int i);

    BitField getSpriteSized(int i, int size);

    BitField getImage(int i);

    BitField getSprite(int i);
}
