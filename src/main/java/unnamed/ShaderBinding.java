/*
 * Tracks the selected shader program among this registry's entries, makes it current with
 * glUseProgram, and caches its handle in programHandle. The context's activeProgram field is the
 * shared state. The four activation calls return early when it already matches; otherwise they
 * bind the selected program and record it. Selection calls switch the program, but bind it at once
 * only when this registry's program was current before the switch. reset and onCreate delete every
 * child program before the base reset, and finalize runs reset too.
 */
package unnamed;

import prinevio.OpenGL;

public class ShaderBinding extends EntryRegistry {

	/**
	 * Copied from the selected program's programId on each switch, and passed to glUseProgram
	 * whenever that program is bound.
	 */
	int programHandle;
	final RenderContext context;
	ShaderProgram currentProgram;

	/**
	 * Pausing, like update and onDestroy, leaves the current program bound.
	 */
	@Override
	public void onPause() {
	}

	@Override
	DrawCommands createChildC(GraphicsContext graphicsContext, ShaderSpec shaderSpec) {
		return new ShaderProgram((RenderContext) graphicsContext, this, shaderSpec);
	}

	@Override
	public boolean isReadyState() {
		return this.context.activeProgram == this.currentProgram;
	}

	@Override
	NodeSpec createPrimaryNode(NodeSource nodeSource) {
		return new ShaderUniforms(this, nodeSource);
	}

	@Override
	public void refreshState() {
		// Skips the GL call when the program is already current, including when both are null, so
		// the check below throws only when some other program is active and none is selected.
		if (this.context.activeProgram == this.currentProgram) {
			return;
		}
		if (this.currentProgram == null) {
			throw new EmptyMessageException();
		}
		OpenGL.glUseProgram(this.programHandle);
		this.context.activeProgram = this.currentProgram;
	}

	ShaderBinding(RenderContext context, DataFile dataFile) {
		super(context, dataFile);
		this.context = context;
	}

	@Override
	public boolean isValid() {
		return this.context.activeProgram == this.currentProgram;
	}

	@Override
	void reset() {
		// Each child is cast to ShaderProgram and deleted, and then the base reset runs.
		for (int i = 0; i < this.getChildCount(-519430932); ++i) {
			((ShaderProgram) this.getChildAt(i, -1953869320)).deleteProgram();
		}
		super.reset();
	}

	@Override
	protected void finalize() throws Throwable {
		// Finalization reuses reset to delete the child programs before the base finalizer;
		// releaseProgram and releaseProgramAlt follow the same two steps.
		this.reset();
		super.finalize();
	}

	void releaseProgram() throws Throwable {
		this.reset();
		super.finalize();
	}

	@Override
	public boolean canActivate(DrawCommands drawCommands) {
		if (this.currentProgram == drawCommands) {
			return true;
		}
		if (!drawCommands.isUsable()) {
			return false;
		}
		// Checked before the switch: if this registry's program was current, the new one is bound
		// immediately, otherwise only the selection and handle change; when both were null, this
		// is true and the first selection binds at once.
		boolean wasActive = this.isValid();
		this.currentProgram = (ShaderProgram) drawCommands;
		// A position that comes out as -1 raises IllegalArgumentException after currentProgram has
		// been assigned.
		this.selectedIndex = this.indexOf(drawCommands, -2142465288) * 1789407209;
		if (this.selectedIndex * -1236428711 == -1) {
			throw new IllegalArgumentException();
		}
		this.programHandle = this.currentProgram.programId;
		if (wasActive) {
			OpenGL.glUseProgram(this.programHandle);
			this.context.activeProgram = this.currentProgram;
		}
		return true;
	}

	@Override
	public void onStart() {
		if (this.context.activeProgram == this.currentProgram) {
			return;
		}
		if (this.currentProgram == null) {
			throw new EmptyMessageException();
		}
		OpenGL.glUseProgram(this.programHandle);
		this.context.activeProgram = this.currentProgram;
	}

	@Override
	public void update() {
	}

	@Override
	public void onStop() {
		if (this.context.activeProgram == this.currentProgram) {
			return;
		}
		if (this.currentProgram == null) {
			throw new EmptyMessageException();
		}
		OpenGL.glUseProgram(this.programHandle);
		this.context.activeProgram = this.currentProgram;
	}

	void releaseProgramAlt() throws Throwable {
		this.reset();
		super.finalize();
	}

	@Override
	DrawCommands createChildA(GraphicsContext graphicsContext, ShaderSpec shaderSpec) {
		return new ShaderProgram((RenderContext) graphicsContext, this, shaderSpec);
	}

	@Override
	public boolean isEnabled() {
		return this.context.activeProgram == this.currentProgram;
	}

	@Override
	public boolean canDeactivate(DrawCommands drawCommands) {
		if (this.currentProgram == drawCommands) {
			return true;
		}
		if (!drawCommands.isUsable()) {
			return false;
		}
		boolean wasActive = this.isValid();
		this.currentProgram = (ShaderProgram) drawCommands;
		this.selectedIndex = this.indexOf(drawCommands, -2037848518) * 1789407209;
		if (this.selectedIndex * -1236428711 == -1) {
			throw new IllegalArgumentException();
		}
		this.programHandle = this.currentProgram.programId;
		if (wasActive) {
			OpenGL.glUseProgram(this.programHandle);
			this.context.activeProgram = this.currentProgram;
		}
		return true;
	}

	@Override
	public void onResume() {
		if (this.context.activeProgram == this.currentProgram) {
			return;
		}
		if (this.currentProgram == null) {
			throw new EmptyMessageException();
		}
		OpenGL.glUseProgram(this.programHandle);
		this.context.activeProgram = this.currentProgram;
	}

	@Override
	public boolean canSelect(DrawCommands drawCommands) {
		if (this.currentProgram == drawCommands) {
			return true;
		}
		if (!drawCommands.isUsable()) {
			return false;
		}
		boolean wasActive = this.isValid();
		this.currentProgram = (ShaderProgram) drawCommands;
		this.selectedIndex = this.indexOf(drawCommands, -2142099938) * 1789407209;
		if (this.selectedIndex * -1236428711 == -1) {
			throw new IllegalArgumentException();
		}
		this.programHandle = this.currentProgram.programId;
		if (wasActive) {
			OpenGL.glUseProgram(this.programHandle);
			this.context.activeProgram = this.currentProgram;
		}
		return true;
	}

	@Override
	NodeSpec createTertiaryNode(NodeSource nodeSource) {
		return new ShaderUniforms(this, nodeSource);
	}

	@Override
	NodeSpec createSecondaryNode(NodeSource nodeSource) {
		return new ShaderUniforms(this, nodeSource);
	}

	@Override
	void onCreate() {
		for (int i = 0; i < this.getChildCount(-630268120); ++i) {
			((ShaderProgram) this.getChildAt(i, -999909174)).deleteProgram();
		}
		// Deletes the child programs exactly as reset does, then calls the base reset directly.
		super.reset();
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public boolean isFocusable() {
		return this.context.activeProgram == this.currentProgram;
	}

	@Override
	DrawCommands createChildB(GraphicsContext graphicsContext, ShaderSpec shaderSpec) {
		return new ShaderProgram((RenderContext) graphicsContext, this, shaderSpec);
	}
}
