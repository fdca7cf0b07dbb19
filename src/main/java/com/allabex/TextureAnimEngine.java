/*
 * Abstract engine that declares four accessors, each returning a CubeTexture.
 */
package com.allabex;

public abstract class TextureAnimEngine extends AnimationEngine {
	abstract CubeTexture getTextureA();

	TextureAnimEngine() {
	}

	abstract CubeTexture getTextureB();

	abstract CubeTexture getTextureC();

	abstract CubeTexture getTextureD();
}
