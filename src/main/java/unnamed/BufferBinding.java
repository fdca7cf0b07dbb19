/*
 * Tracks which buffer state among this registry's entries is selected, and pushes that state's
 * vertex and index handles into the shared RenderDevice. The device's activeBuffer field is the
 * shared state. The readiness checks compare it with the selection. The start-style calls
 * (onStart, onStop, onResume, refreshState) write it and set bound. The teardown calls (update,
 * onPause, onDestroy) zero both handles and clear it. Selection calls switch currentBinding but
 * send handles only while bound is set, so a selection made while unbound takes effect at the next
 * start-style call.
 */
package unnamed;

public final class BufferBinding extends EntryRegistry{

	final RenderDevice context;
	BufferState currentBinding;
	/**
	 * Set by the start-style calls and cleared by the teardown calls; the selection methods touch
	 * the device only while it is true.
	 */
	boolean bound;

	@Override
	public boolean isEnabled() {
		// True only when the device's current buffer is this registry's selection; when both are
		// null it also returns true, and isValid, isReadyState and isFocusable use the same test.
		return this.context.activeBuffer == this.currentBinding;
	}

	@Override
	DrawCommands createChildC(GraphicsContext graphicsContext, ShaderSpec shaderSpec) {
		// The cast requires the graphics context to be a RenderDevice; the other two child
		// factories build the same BufferState.
		return new BufferState((RenderDevice) graphicsContext, this, shaderSpec);
	}

	@Override
	public boolean canSelect(DrawCommands drawCommands) {
		// Reselecting the entry already selected succeeds without re-sending any handles.
		if (this.currentBinding == drawCommands) {
			return true;
		}
		if (!drawCommands.isUsable()) {
			return false;
		}
		this.currentBinding = (BufferState) drawCommands;
		// Records the entry's position among the registry's entries; a position that comes out as
		// -1 raises IllegalArgumentException.
		this.selectedIndex = this.indexOf(drawCommands, -1944801903) * 1789407209;
		if (this.selectedIndex * -1236428711 == -1) {
			throw new IllegalArgumentException();
		}
		// While unbound, only the selection changes, and the device is updated by the next
		// start-style call.
		if (this.bound) {
			this.context.setVertexBuffer(this.currentBinding.vertexHandle);
			this.context.setIndexBuffer(this.currentBinding.indexHandle);
			this.context.activeBuffer = this.currentBinding;
		}
		return true;
	}

	@Override
	NodeSpec createPrimaryNode(NodeSource nodeSource) {
		return new IntIndexTable(this, nodeSource);
	}

	@Override
	public void update() {
		// Zero handles release both buffers, and activeBuffer is cleared, so isValid then reports
		// false for any non-null selection.
		this.context.setVertexBuffer(0L);
		this.context.setIndexBuffer(0L);
		this.bound = false;
		this.context.activeBuffer = null;
		// Object bindings are cleared on unit 1 first and unit 0 last, which leaves unit 0 as the
		// selected unit afterwards.
		this.context.selectUnit(1);
		this.context.bindObject(null);
		this.context.selectUnit(0);
		this.context.bindObject(null);
	}

	@Override
	public void onStart() {
		// Starting with no selection throws EmptyMessageException rather than binding nothing.
		if (this.currentBinding == null) {
			throw new EmptyMessageException();
		}
		// The vertex handle is sent, then the index handle, and then activeBuffer is set so the
		// readiness checks report true.
		this.context.setVertexBuffer(this.currentBinding.vertexHandle);
		this.context.setIndexBuffer(this.currentBinding.indexHandle);
		this.context.activeBuffer = this.currentBinding;
		this.bound = true;
	}

	@Override
	public boolean isValid() {
		return this.context.activeBuffer == this.currentBinding;
	}

	@Override
	public void onStop() {
		if (this.currentBinding == null) {
			throw new EmptyMessageException();
		}
		this.context.setVertexBuffer(this.currentBinding.vertexHandle);
		this.context.setIndexBuffer(this.currentBinding.indexHandle);
		this.context.activeBuffer = this.currentBinding;
		this.bound = true;
	}

	@Override
	DrawCommands createChildA(GraphicsContext graphicsContext, ShaderSpec shaderSpec) {
		return new BufferState((RenderDevice) graphicsContext, this, shaderSpec);
	}

	@Override
	public void onResume() {
		if (this.currentBinding == null) {
			throw new EmptyMessageException();
		}
		this.context.setVertexBuffer(this.currentBinding.vertexHandle);
		this.context.setIndexBuffer(this.currentBinding.indexHandle);
		this.context.activeBuffer = this.currentBinding;
		this.bound = true;
	}

	@Override
	public boolean isReadyState() {
		return this.context.activeBuffer == this.currentBinding;
	}

	@Override
	public boolean canDeactivate(DrawCommands drawCommands) {
		if (this.currentBinding == drawCommands) {
			return true;
		}
		if (!drawCommands.isUsable()) {
			return false;
		}
		this.currentBinding = (BufferState) drawCommands;
		this.selectedIndex = this.indexOf(drawCommands, -1880439777) * 1789407209;
		if (this.selectedIndex * -1236428711 == -1) {
			throw new IllegalArgumentException();
		}
		if (this.bound) {
			this.context.setVertexBuffer(this.currentBinding.vertexHandle);
			this.context.setIndexBuffer(this.currentBinding.indexHandle);
			this.context.activeBuffer = this.currentBinding;
		}
		return true;
	}

	@Override
	public void refreshState() {
		if (this.currentBinding == null) {
			throw new EmptyMessageException();
		}
		this.context.setVertexBuffer(this.currentBinding.vertexHandle);
		this.context.setIndexBuffer(this.currentBinding.indexHandle);
		this.context.activeBuffer = this.currentBinding;
		this.bound = true;
	}

	@Override
	public void onDestroy() {
		this.context.setVertexBuffer(0L);
		this.context.setIndexBuffer(0L);
		this.bound = false;
		this.context.activeBuffer = null;
		this.context.selectUnit(1);
		this.context.bindObject(null);
		this.context.selectUnit(0);
		this.context.bindObject(null);
	}

	@Override
	DrawCommands createChildB(GraphicsContext graphicsContext, ShaderSpec shaderSpec) {
		return new BufferState((RenderDevice) graphicsContext, this, shaderSpec);
	}

	@Override
	public boolean canActivate(DrawCommands drawCommands) {
		if (this.currentBinding == drawCommands) {
			return true;
		}
		if (!drawCommands.isUsable()) {
			return false;
		}
		this.currentBinding = (BufferState) drawCommands;
		this.selectedIndex = this.indexOf(drawCommands, -1921781620) * 1789407209;
		if (this.selectedIndex * -1236428711 == -1) {
			throw new IllegalArgumentException();
		}
		if (this.bound) {
			this.context.setVertexBuffer(this.currentBinding.vertexHandle);
			this.context.setIndexBuffer(this.currentBinding.indexHandle);
			this.context.activeBuffer = this.currentBinding;
		}
		return true;
	}

	BufferBinding(RenderDevice rd, DataFile dataFile) {
		super(rd, dataFile);
		this.context = rd;
		// Starts unbound, so any selection before the first start-style call only records the
		// entry.
		this.bound = false;
	}

	@Override
	NodeSpec createTertiaryNode(NodeSource nodeSource) {
		// Each of the three node factories returns an IntIndexTable tied to this registry.
		return new IntIndexTable(this, nodeSource);
	}

	@Override
	NodeSpec createSecondaryNode(NodeSource nodeSource) {
		return new IntIndexTable(this, nodeSource);
	}

	@Override
	public void onPause() {
		this.context.setVertexBuffer(0L);
		this.context.setIndexBuffer(0L);
		this.bound = false;
		this.context.activeBuffer = null;
		this.context.selectUnit(1);
		this.context.bindObject(null);
		this.context.selectUnit(0);
		this.context.bindObject(null);
	}

	@Override
	public boolean isFocusable() {
		return this.context.activeBuffer == this.currentBinding;
	}
}
