/*
 * Abstract engine that declares three accessors, each returning a Texture.
 */
package com.allabex;

public abstract class ModelAnimEngine extends AnimationEngine {
	abstract Texture getModelA();

	ModelAnimEngine() {
	}

	abstract Texture getModelB();

	abstract Texture getModelC();
}
