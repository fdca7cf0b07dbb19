package com.allabex;

/**
 * Supplies a cube texture through four accessors that subclasses implement.
 */
public abstract class TextureAnimEngine extends AnimationEngine {
	abstract TextureImpl getTextureA();

	TextureAnimEngine() {
	}

	abstract TextureImpl getTextureB();

	abstract TextureImpl getTextureC();

	abstract TextureImpl getTextureD();
}
