/*
 * Abstract base for GPU-side resources and effects tied to one OpenGlRenderer and carrying an
 * enabled flag. Subclasses supply support checks, loading and release, resizing, and per-pass
 * begin, apply, render and end steps that take colour and depth textures plus a size. The concrete
 * defaults describe the simplest case: one pass, stage, layer and sample, no depth or extra input,
 * not fullscreen, and NONE for every slot kind.
 */
package com.allabex;

public abstract class GlResource extends ManagedNode {
	OpenGlRenderer glContext;
	/**
	 * This is the value returned by isEnabled, isActive and getEnabled; none of this class's
	 * methods assign it.
	 */
	boolean enabled;

	abstract boolean isSupported();

	GlResource(OpenGlRenderer glContext) {
		this.glContext = glContext;
	}

	abstract boolean checkSupport();

	abstract void release();

	abstract void resize(int width, int height);

	abstract boolean load();

	abstract void beginPass(int pass);

	int getPassCount() {
		return 1;
	}

	boolean isEnabled() {
		return enabled;
	}

	boolean needsDepth() {
		return false;
	}

	SlotKindEnum getInputKind() {
		return SlotKindEnum.NONE;
	}

	boolean isActive() {
		return enabled;
	}

	abstract boolean isReady();

	abstract boolean initialise();

	abstract void dispose();

	int passCount() {
		return 1;
	}

	boolean getEnabled() {
		return enabled;
	}

	abstract void setSize(int width, int height);

	/**
	 * applyPass and renderPass take the same pass index, colour and depth textures and size; the
	 * base class gives no default for either.
	 */
	abstract void applyPass(int pass, FlatTexture colourTexture, FlatTexture depthTexture, int width, int height);

	int getStageCount() {
		return 1;
	}

	int stageCount() {
		return 1;
	}

	int getLayerCount() {
		return 1;
	}

	abstract void reset();

	abstract boolean isLoaded();

	abstract int getOrder();

	abstract int getIndex();

	abstract int getKind();

	boolean hasDepthInput() {
		return false;
	}

	boolean hasExtraInput() {
		return false;
	}

	boolean isFullscreen() {
		return false;
	}

	SlotKindEnum getOutputKind() {
		return SlotKindEnum.NONE;
	}

	SlotKindEnum getDepthKind() {
		return SlotKindEnum.NONE;
	}

	abstract void endPass(int pass);

	abstract int getHandle();

	abstract boolean canEnable();

	abstract boolean validate();

	abstract boolean isAvailable();

	abstract boolean isCompiled();

	abstract boolean isValid();

	abstract void renderPass(int pass, FlatTexture colourTexture, FlatTexture depthTexture, int width, int height);

	abstract boolean prepare();

	abstract boolean isDirty();

	int getSampleCount() {
		return 1;
	}

	abstract void finishPass(int pass);
}
