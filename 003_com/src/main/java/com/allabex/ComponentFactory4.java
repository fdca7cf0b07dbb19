package com.allabex;

/**
 * Creates ClientHub entities for a ScriptKeys context and looks up ScriptVariable values by int.
 */
public interface ComponentFactory4 {

    ClientHub createEntity(ScriptKeys args, int iOffset, byte b);

    ClientHub createEntityAt(ScriptKeys args, int iOffset);

    ScriptVariable getTexture(int i);

    ScriptVariable getSpriteSized(int i, int size);

    ScriptVariable getImage(int i);

    ScriptVariable getSprite(int i);
}
