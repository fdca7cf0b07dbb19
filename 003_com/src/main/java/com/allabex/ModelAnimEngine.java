package com.allabex;

/**
 * Supplies an animated model through three accessors that subclasses implement.
 */
public abstract class ModelAnimEngine extends AnimationEngine {
	abstract AnimatedModel getModelA();

	ModelAnimEngine() {
	}

	abstract AnimatedModel getModelB();

	abstract AnimatedModel getModelC();
}
