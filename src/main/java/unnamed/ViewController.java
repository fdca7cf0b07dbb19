/*
 * Draws a cached image on the loading screen. load and its equivalents fetch the image from the
 * owner's cache by sequence id, and the readiness checks ask the owner whether that file is
 * present. The draw methods place the image by aligning it inside the canvas and adding the
 * configured hints, drawing only when their flag is true. The static methods are script handlers
 * working on the int stack of ScriptState.
 */
package unnamed;

/**
 * Loading screen element that draws an image at an aligned position.
 */
public class ViewController implements LoadingElement {

	/**
	 * Supplies the sequence id, both alignments and the offset hints.
	 */
	final LayerConfig settings;
	/**
	 * Image fetched by load, refresh, rebuild, reset or reload; it is null until one of them runs,
	 * and the draw methods need it set.
	 */
	AbstractRenderer view;
	final SpawnParams owner;
	static SpawnParams sharedOwner;

	@Override
	public void renderFrame(boolean useOffsets) {
		if (useOffsets) {
			// x is the width hint plus the alignment result for the value of view.currentHash()
			// inside the canvas width; y uses the image height against the canvas height.
			int offsetX = -2066074883 * this.settings.widthHint + this.settings.variant.resolve(this.view.currentHash(), 1032574413 * client.canvasWidth, (byte) 35);
			int offsetY = -2128575671 * this.settings.heightHint + this.settings.category.resolve(this.view.getHeight(), -236741123 * client.canvasHeight, (byte) 43);
			this.view.drawPixel(offsetX, offsetY);
		}
	}

	@Override
	public void load(int unused) {
		try {
			// The same cache lookup is repeated by refresh, rebuild, reset and reload.
			this.view = ScriptOpcodes.getCachedEntry(this.owner, -2072441617 * this.settings.sequenceId, -1098777490);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jp.x(" + ')');
		}
	}

	@Override
	public boolean isReady() {
		// isLoaded, isAvailable and isFinished make the same single check.
		return owner.isFileReady(-2072441617 * settings.sequenceId, -1041480816);
	}

	@Override
	public boolean isLoaded(int unused) {
		try {
			return this.owner.isFileReady(-2072441617 * this.settings.sequenceId, 1624270759);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jp.u(" + ')');
		}
	}

	@Override
	public void refresh() {
		this.view = ScriptOpcodes.getCachedEntry(this.owner, -2072441617 * this.settings.sequenceId, -1098777490);
	}

	ViewController(SpawnParams owner, LayerConfig settings) {
		try {
			this.owner = owner;
			this.settings = settings;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jp.<init>(" + ')');
		}
	}

	@Override
	public void rebuild() {
		view = ScriptOpcodes.getCachedEntry(owner, -2072441617 * settings.sequenceId, -1098777490);
	}

	@Override
	public void render(boolean useOffsets, byte unused) {
		try {
			if (useOffsets) {
				int offsetX = -2066074883 * this.settings.widthHint + this.settings.variant.resolve(this.view.currentHash(), 1032574413 * client.canvasWidth, (byte) 16);
				int offsetY = -2128575671 * this.settings.heightHint + this.settings.category.resolve(this.view.getHeight(), -236741123 * client.canvasHeight, (byte) 6);
				this.view.drawPixel(offsetX, offsetY);
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jp.i(" + ')');
		}
	}

	@Override
	public void reset() {
		view = ScriptOpcodes.getCachedEntry(owner, -2072441617 * settings.sequenceId, -1098777490);
	}

	@Override
	public void reload() {
		view = ScriptOpcodes.getCachedEntry(owner, -2072441617 * settings.sequenceId, -1098777490);
	}

	@Override
	public boolean isAvailable() {
		return owner.isFileReady(-2072441617 * settings.sequenceId, 773428799);
	}

	@Override
	public boolean isFinished() {
		return owner.isFileReady(-2072441617 * settings.sequenceId, -2046475884);
	}

	/**
	 * Stores an int from the stack into the component's value and invalidates the component. Only
	 * then, if linkedId is -1 and the context is not read-only, it raises a change event with the
	 * component's id.
	 */
	static final void handleInteraction(ComponentState component, ScriptContext input, ScriptState state, int unused) {
		try {
			component.value = state.intStack[(state.intStackSize -= 1573196861) * -177921259] * 1757793491;
			ScriptHelper.invalidate(component, -1772626911);
			if (-981381797 * component.linkedId == -1 && !input.readOnly) InterfaceEvents.onChange(-1411824739 * component.id, 65280);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jp.fh(" + ')');
		}
	}

	/**
	 * Reads three ints in a row after lowering the stack size and pushes value * multiplier /
	 * divisor. The math is done in long so the product cannot overflow before dividing: value 7,
	 * divisor 2 and multiplier 3 give 10 after truncation. A divisor of 0 throws
	 * ArithmeticException, which is wrapped below.
	 */
	static final void computeRatio(ScriptState state, int unused) {
		try {
			state.intStackSize -= 424623287;
			long value = (long) state.intStack[state.intStackSize * -177921259];
			long divisor = (long) state.intStack[1 + -177921259 * state.intStackSize];
			long multiplier = (long) state.intStack[state.intStackSize * -177921259 + 2];
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (int) (value * multiplier / divisor);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jp.aet(" + ')');
		}
	}

	/**
	 * Passes the three ints read after lowering the stack size to play, in stack order.
	 */
	static final void playSound(ScriptState state, byte unused) throws ScriptHandler {
		try {
			state.intStackSize -= 424623287;
			TileChecker.sharedCache.play(state.intStack[-177921259 * state.intStackSize], state.intStack[state.intStackSize * -177921259 + 1], state.intStack[state.intStackSize * -177921259 + 2], -898051780);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jp.aob(" + ')');
		}
	}

	/**
	 * Pushes the constant -1 onto the int stack.
	 */
	static final void pushNegativeOne(ScriptState state, byte unused) {
		try {
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "jp.bbs(" + ')');
		}
	}

}
