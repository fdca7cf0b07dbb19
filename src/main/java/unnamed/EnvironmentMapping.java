/*
 * Sets up cube-map environment mapping on texture unit 1 for the BaseTexture pipeline. When the
 * context supports cube maps, the constructor records two display lists in a RenderPass2. List 0
 * sets unit 1's combine state and turns on generation for three texture coordinates. List 1 undoes
 * that and resets the matrix to identity. The apply methods run list 0, bind the context's
 * environment map and set applied. Each restore method runs list 1 and unbinds unit 1 only when
 * applied is set, then clears it, so apply and restore calls are meant to be paired.
 */
package unnamed;

import prinevio.OpenGL;

public class EnvironmentMapping extends BaseTexture {

	/**
	 * Stays null when cube maps are unsupported. Because applied only becomes true when this is
	 * non-null, the restore methods never call it while it is null.
	 */
	RenderPass2 pass;

	static final char STATE_OFF = '\0';

	static final char STATE_ON = '\1';

	/**
	 * Set by an apply call that bound the cube map, and cleared by any of the three restore
	 * methods.
	 */
	boolean applied = false;

	@Override
	boolean isModeOne() {
		return true;
	}

	@Override
	boolean isModeTwo() {
		return true;
	}

	@Override
	void applyEnvironment(boolean enabled) {
		CubeMapTexture cubeMap = this.context.getEnvironmentMap();
		// All three conditions are needed. If the pass or the environment map is missing, or
		// enabled is false, only the combine color source on unit 0 changes and applied stays
		// false.
		if (this.pass != null && cubeMap != null && enabled) {
			this.pass.callList('\0');
			context.setActiveTexture(1);
			context.bindTexture(cubeMap);
			OpenGL.glMatrixMode(5890);
			// Writes the context's view matrix through the shared matrixBuffer and loads it as the
			// current matrix after the mode switch. The scale then negates Y and Z before the mode
			// is switched back.
			OpenGL.glLoadMatrixf(this.context.viewMatrix.toFloatArray(context.matrixBuffer), 0);
			OpenGL.glScalef(1.0F, -1.0F, -1.0F);
			OpenGL.glMatrixMode(5888);
			// Leaves unit 0 active again so that later binds go to the base texture.
			context.setActiveTexture(0);
			this.applied = true;
		} else {
			this.context.setCombineColorSource(0, 34168, 770);
		}
	}

	@Override
	void bindTexture(Texture texture, int unit) {
		this.context.bindTexture(texture);
		this.context.setTextureEnvMode(unit);
	}

	EnvironmentMapping(GlContext glContext) {
		super(glContext);
		if (glContext.cubeMapSupported) {
			this.pass = new RenderPass2(glContext, 2);
			// List 0, replayed by the apply methods before the cube map is bound.
			this.pass.beginList(0);
			this.context.setActiveTexture(1);
			this.context.setCombineModes(34165, 7681);
			this.context.setCombineAlphaSource(2, 34168, 770);
			this.context.setCombineColorSource(0, 34167, 770);
			OpenGL.glTexGeni(8192, 9472, 34066);
			OpenGL.glTexGeni(8193, 9472, 34066);
			OpenGL.glTexGeni(8194, 9472, 34066);
			OpenGL.glEnable(3168);
			OpenGL.glEnable(3169);
			OpenGL.glEnable(3170);
			this.context.setActiveTexture(0);
			this.pass.endList();
			// List 1, replayed by the restore methods. It resets the combine modes, disables the
			// three coordinate generators enabled by list 0 and resets the matrix to identity.
			this.pass.beginList(1);
			this.context.setActiveTexture(1);
			this.context.setCombineModes(8448, 8448);
			this.context.setCombineAlphaSource(2, 34166, 770);
			this.context.setCombineColorSource(0, 5890, 770);
			OpenGL.glDisable(3168);
			OpenGL.glDisable(3169);
			OpenGL.glDisable(3170);
			OpenGL.glMatrixMode(5890);
			OpenGL.glLoadIdentity();
			OpenGL.glMatrixMode(5888);
			this.context.setActiveTexture(0);
			this.pass.endList();
		}
	}

	@Override
	void setTexCoords(int texCoordIndex0, int texCoordIndex1) {
	}

	@Override
	void bindSecondary(Texture texture, int unit) {
		this.context.bindTexture(texture);
		this.context.setTextureEnvMode(unit);
	}

	@Override
	boolean isModeThree() {
		return true;
	}

	@Override
	boolean isModeFour() {
		return true;
	}

	@Override
	boolean isModeFive() {
		return true;
	}

	@Override
	boolean isModeSix() {
		return true;
	}

	@Override
	void bindTertiary(Texture texture, int unit) {
		this.context.bindTexture(texture);
		this.context.setTextureEnvMode(unit);
	}

	@Override
	void restoreState() {
		// Mirrors the apply branches. When applied is set, it undoes the display list and unbinds
		// the cube map. Otherwise it resets the combine color source that the failed apply
		// changed.
		if (this.applied) {
			this.pass.callList('\1');
			this.context.setActiveTexture(1);
			this.context.bindTexture(null);
			this.context.setActiveTexture(0);
		} else {
			this.context.setCombineColorSource(0, 5890, 770);
		}
		// Runs in both branches, so the combine modes return to the same pair whichever path apply
		// took.
		this.context.setCombineModes(8448, 8448);
		this.applied = false;
	}

	@Override
	void enableBlend(boolean enabled) {
		// The flag is ignored, so true and false set the same combine modes.
		this.context.setCombineModes(8448, 7681);
	}

	@Override
	void enableAlpha(boolean enabled) {
		this.context.setCombineModes(8448, 7681);
	}

	@Override
	void restoreStateAlt() {
		if (this.applied) {
			this.pass.callList('\1');
			this.context.setActiveTexture(1);
			this.context.bindTexture(null);
			this.context.setActiveTexture(0);
		} else {
			this.context.setCombineColorSource(0, 5890, 770);
		}
		this.context.setCombineModes(8448, 8448);
		this.applied = false;
	}

	@Override
	void applyEnvironmentAlt(boolean enabled) {
		CubeMapTexture cubeMap = this.context.getEnvironmentMap();
		// Same steps as applyEnvironment. Because all restore methods share the applied flag, any
		// of them can undo it.
		if (this.pass != null && cubeMap != null && enabled) {
			this.pass.callList('\0');
			context.setActiveTexture(1);
			context.bindTexture(cubeMap);
			OpenGL.glMatrixMode(5890);
			OpenGL.glLoadMatrixf(this.context.viewMatrix.toFloatArray(context.matrixBuffer), 0);
			OpenGL.glScalef(1.0F, -1.0F, -1.0F);
			OpenGL.glMatrixMode(5888);
			context.setActiveTexture(0);
			this.applied = true;
		} else {
			this.context.setCombineColorSource(0, 34168, 770);
		}
	}

	@Override
	void setCombine(int first, int second) {
	}

	@Override
	void setCombineAlt(int first, int second) {
	}

	@Override
	void restoreStateFinal() {
		if (this.applied) {
			this.pass.callList('\1');
			this.context.setActiveTexture(1);
			this.context.bindTexture(null);
			this.context.setActiveTexture(0);
		} else {
			this.context.setCombineColorSource(0, 5890, 770);
		}
		this.context.setCombineModes(8448, 8448);
		this.applied = false;
	}

	@Override
	void bindQuaternary(Texture texture, int unit) {
		this.context.bindTexture(texture);
		this.context.setTextureEnvMode(unit);
	}

	@Override
	void enableCombine(boolean enabled) {
		this.context.setCombineModes(8448, 7681);
	}

}
