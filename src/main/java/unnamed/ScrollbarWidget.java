/*
 * Draws a horizontal bar framed by six sprites and fills its inner area in proportion to a
 * progress value. The load methods fetch the six sprites from the primary archive by ids read from
 * the WindowBorderWidget config. The readiness checks confirm that the same six files are
 * available, so a load must run before any draw call uses the sprite fields. The border draws put
 * one end cap at each side, centred vertically, and tile a strip along the top and bottom. The
 * fill draws split the inner rectangle between the track and thumb sprites at the progress point,
 * and every draw restores the renderer clip it found.
 */
package unnamed;

public class ScrollbarWidget extends AbstractLayerRenderer {

	/**
	 * Set by the load methods. By the draw code, upButton and rightButton are the left and right
	 * end caps, downButton the top strip, leftButton the bottom strip, track the filled part and
	 * thumb the unfilled part.
	 */
	Sprite leftButton;
	Sprite rightButton;
	Sprite track;
	Sprite upButton;
	Sprite downButton;
	Sprite thumb;
	public static SharedResource sharedResource;

	ScrollbarWidget(SpawnParams primary, SpawnParams secondary, WindowBorderWidget config) {
		super(primary, secondary, config);
	}

	/**
	 * Tiles the track sprite over the given rectangle; fillTrackAlt and fillTrackArea do exactly
	 * the same.
	 */
	void fillTrack(int x, int y, int width, int height) {
		this.track.drawBox(x, y, width, height);
	}

	void fillTrackAlt(int x, int y, int width, int height) {
		this.track.drawBox(x, y, width, height);
	}

	void fillTrackArea(int x, int y, int width, int height) {
		this.track.drawBox(x, y, width, height);
	}

	@Override
	void drawText(boolean drawBorders, int x, int y) {
		// Nothing is drawn when drawBorders is false; otherwise the clip is first narrowed to the
		// widget box so no sprite spills outside it.
		if(drawBorders) {
			int[] savedClip = new int[4];
			// The current clip is saved into a four-int array and put back at the end, so callers
			// keep their own clip after this draw.
			Dimensions.renderer.getClip(savedClip);
			Dimensions.renderer.setClip(x, y, x + this.config.width * -330100001, y + 2025305795 * this.config.height);
			int topWidth = this.upButton.getWidth2();
			int topHeight = this.upButton.getHeight();
			int bottomWidth = this.rightButton.getWidth2();
			int bottomHeight = this.rightButton.getHeight();
			// Each end cap is centred vertically: with a box height of 40 and a cap height of 24,
			// the cap is drawn at y + (40 - 24) / 2 = y + 8.
			this.upButton.drawPixel(x, y + (2025305795 * this.config.height - topHeight) / 2);
			this.rightButton.drawPixel(x + -330100001 * this.config.width - bottomWidth, y + (2025305795 * this.config.height - bottomHeight) / 2);
			// The clip is cut to the top strip, as tall as downButton, because the drawBox call
			// below is passed the full box height and only the clip keeps it to one row.
			Dimensions.renderer.setClip(x, y, x + -330100001 * this.config.width, y + this.downButton.getHeight());
			// The strip starts after the left cap and spans the width left between both caps; a
			// box 100 wide with caps of 10 and 12 gets a strip 78 wide starting at x + 10.
			this.downButton.drawBox(x + topWidth, y, -330100001 * this.config.width - topWidth - bottomWidth, 2025305795 * this.config.height);
			int leftHeight = this.leftButton.getHeight();
			// The bottom strip is clipped to the last leftHeight rows of the box; drawBox again
			// gets the full height and the clip trims it.
			Dimensions.renderer.setClip(x, y + 2025305795 * this.config.height - leftHeight, x + -330100001 * this.config.width, y + 2025305795 * this.config.height);
			this.leftButton.drawBox(x + topWidth, y + 2025305795 * this.config.height - leftHeight, -330100001 * this.config.width - topWidth - bottomWidth, 2025305795 * this.config.height);
			Dimensions.renderer.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
		}
	}

	/**
	 * Same steps as drawText, drawing the caps and strips only when drawBorders is true.
	 */
	@Override
	void drawEdges(boolean drawBorders, int x, int y) {
		if(drawBorders) {
			int[] savedClip = new int[4];
			Dimensions.renderer.getClip(savedClip);
			Dimensions.renderer.setClip(x, y, x + this.config.width * -330100001, y + 2025305795 * this.config.height);
			int topWidth = this.upButton.getWidth2();
			int topHeight = this.upButton.getHeight();
			int bottomWidth = this.rightButton.getWidth2();
			int bottomHeight = this.rightButton.getHeight();
			this.upButton.drawPixel(x, y + (2025305795 * this.config.height - topHeight) / 2);
			this.rightButton.drawPixel(x + -330100001 * this.config.width - bottomWidth, y + (2025305795 * this.config.height - bottomHeight) / 2);
			Dimensions.renderer.setClip(x, y, x + -330100001 * this.config.width, y + this.downButton.getHeight());
			this.downButton.drawBox(x + topWidth, y, -330100001 * this.config.width - topWidth - bottomWidth, 2025305795 * this.config.height);
			int leftHeight = this.leftButton.getHeight();
			Dimensions.renderer.setClip(x, y + 2025305795 * this.config.height - leftHeight, x + -330100001 * this.config.width, y + 2025305795 * this.config.height);
			this.leftButton.drawBox(x + topWidth, y + 2025305795 * this.config.height - leftHeight, -330100001 * this.config.width - topWidth - bottomWidth, 2025305795 * this.config.height);
			Dimensions.renderer.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
		}
	}

	/**
	 * Same border drawing as drawText, with any runtime failure wrapped by ModeKind.wrapException
	 * under a tag.
	 */
	@Override
	void drawFrame(boolean drawBorders, int x, int y, int unused) {
		try {
			if(drawBorders) {
				int[] savedClip = new int[4];
				Dimensions.renderer.getClip(savedClip);
				Dimensions.renderer.setClip(x, y, x + this.config.width * -330100001, y + 2025305795 * this.config.height);
				int topWidth = this.upButton.getWidth2();
				int topHeight = this.upButton.getHeight();
				int bottomWidth = this.rightButton.getWidth2();
				int bottomHeight = this.rightButton.getHeight();
				this.upButton.drawPixel(x, y + (2025305795 * this.config.height - topHeight) / 2);
				this.rightButton.drawPixel(x + -330100001 * this.config.width - bottomWidth, y + (2025305795 * this.config.height - bottomHeight) / 2);
				Dimensions.renderer.setClip(x, y, x + -330100001 * this.config.width, y + this.downButton.getHeight());
				this.downButton.drawBox(x + topWidth, y, -330100001 * this.config.width - topWidth - bottomWidth, 2025305795 * this.config.height);
				int leftHeight = this.leftButton.getHeight();
				Dimensions.renderer.setClip(x, y + 2025305795 * this.config.height - leftHeight, x + -330100001 * this.config.width, y + 2025305795 * this.config.height);
				this.leftButton.drawBox(x + topWidth, y + 2025305795 * this.config.height - leftHeight, -330100001 * this.config.width - topWidth - bottomWidth, 2025305795 * this.config.height);
				Dimensions.renderer.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aht.f(" + ')');
		}
	}

	/**
	 * The inner rectangle sits inside the frame: left after upButton's width, right before
	 * rightButton's width, top below downButton's height, bottom above leftButton's height.
	 * drawBorders is not read here.
	 */
	@Override
	void drawForeground(boolean drawBorders, int x, int y) {
		int left = x + this.upButton.getWidth2();
		int right = x + -330100001 * this.config.width - this.rightButton.getWidth2();
		int top = y + this.downButton.getHeight();
		int bottom = y + 2025305795 * this.config.height - this.leftButton.getHeight();
		int width = right - left;
		int height = bottom - top;
		// The progress is scaled by 10000: a value of 2500 on an inner width of 200 gives 2500 *
		// 200 / 10000 = 50, so the track covers the first 50 pixels and the thumb the other 150.
		int filled = this.computeProgress((byte) -5) * width / 10000;
		int[] savedClip = new int[4];
		Dimensions.renderer.getClip(savedClip);
		// Both sprites are drawn over the whole inner rectangle, and the clip alone picks the
		// slice each one shows.
		Dimensions.renderer.setClip(left, top, left + filled, bottom);
		this.drawTrackSegment(left, top, width, height, -240347363);
		Dimensions.renderer.setClip(left + filled, top, right, bottom);
		this.thumb.drawBox(left, top, width, height);
		Dimensions.renderer.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
	}

	/**
	 * Same split fill as drawForeground.
	 */
	@Override
	void drawBar(boolean drawBorders, int x, int y) {
		int left = x + this.upButton.getWidth2();
		int right = x + -330100001 * this.config.width - this.rightButton.getWidth2();
		int top = y + this.downButton.getHeight();
		int bottom = y + 2025305795 * this.config.height - this.leftButton.getHeight();
		int width = right - left;
		int height = bottom - top;
		int filled = this.computeProgress((byte) -63) * width / 10000;
		int[] savedClip = new int[4];
		Dimensions.renderer.getClip(savedClip);
		Dimensions.renderer.setClip(left, top, left + filled, bottom);
		this.drawTrackSegment(left, top, width, height, -277464970);
		Dimensions.renderer.setClip(left + filled, top, right, bottom);
		this.thumb.drawBox(left, top, width, height);
		Dimensions.renderer.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
	}

	/**
	 * Same split fill as drawForeground, with any runtime failure wrapped under a tag.
	 */
	@Override
	void drawFill(boolean drawBorders, int x, int y, int unused) {
		try {
			int left = x + this.upButton.getWidth2();
			int right = x + -330100001 * this.config.width - this.rightButton.getWidth2();
			int top = y + this.downButton.getHeight();
			int bottom = y + 2025305795 * this.config.height - this.leftButton.getHeight();
			int width = right - left;
			int height = bottom - top;
			int filled = this.computeProgress((byte) -106) * width / 10000;
			int[] savedClip = new int[4];
			Dimensions.renderer.getClip(savedClip);
			Dimensions.renderer.setClip(left, top, left + filled, bottom);
			this.drawTrackSegment(left, top, width, height, 703431152);
			Dimensions.renderer.setClip(left + filled, top, right, bottom);
			this.thumb.drawBox(left, top, width, height);
			Dimensions.renderer.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aht.c(" + ')');
		}
	}

	/**
	 * Draws the filled part of the bar by tiling the track sprite; the last argument is not read.
	 */
	void drawTrackSegment(int x, int y, int width, int height, int unused) {
		try {
			this.track.drawBox(x, y, width, height);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aht.l(" + ')');
		}
	}

	/**
	 * True only once the superclass check passes and all six sprite files named by the config
	 * report ok in the primary archive. The checks stop at the first one that fails.
	 */
	@Override
	public boolean isReadyToDraw() {
		if(!super.isLoaded(-511696201)) return false;
		else {
			WindowBorderWidget widget = (WindowBorderWidget) this.config;
			if(!this.primary.isFileOk(88766897 * widget.left, -199343236)) return false;
			else if(!this.primary.isFileOk(-2053760091 * widget.top, -1248495080)) return false;
			else if(!this.primary.isFileOk(widget.right * 1684247989, 476311867)) return false;
			else if(!this.primary.isFileOk(-579584269 * widget.borderWidth, 318470429)) return false;
			else if(!this.primary.isFileOk(-1856791667 * widget.borderHeight, 491809719)) return false;
			else if(!this.primary.isFileOk(-505971281 * widget.bottom, -347523010)) return false;
			else return true;
		}
	}

	/**
	 * Same checks as isReadyToDraw, with failures wrapped under a tag.
	 */
	@Override
	public boolean isLoaded(int unused) {
		try {
			if(!super.isLoaded(-511696201)) return false;
			else {
				WindowBorderWidget widget = (WindowBorderWidget) this.config;
				if(!this.primary.isFileOk(88766897 * widget.left, -1940142494)) return false;
				else if(!this.primary.isFileOk(-2053760091 * widget.top, 456037797)) return false;
				else if(!this.primary.isFileOk(widget.right * 1684247989, -2124032173)) return false;
				else if(!this.primary.isFileOk(-579584269 * widget.borderWidth, 619321523)) return false;
				else if(!this.primary.isFileOk(-1856791667 * widget.borderHeight, 1003599606)) return false;
				else if(!this.primary.isFileOk(-505971281 * widget.bottom, 973254398)) return false;
				else return true;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aht.u(" + ')');
		}
	}

	/**
	 * Same checks as isReadyToDraw.
	 */
	@Override
	public boolean areSpritesLoaded() {
		if(!super.isLoaded(-511696201)) return false;
		else {
			WindowBorderWidget widget = (WindowBorderWidget) this.config;
			if(!this.primary.isFileOk(88766897 * widget.left, 1650538423)) return false;
			else if(!this.primary.isFileOk(-2053760091 * widget.top, 1236265305)) return false;
			else if(!this.primary.isFileOk(widget.right * 1684247989, 917268050)) return false;
			else if(!this.primary.isFileOk(-579584269 * widget.borderWidth, 1993176453)) return false;
			else if(!this.primary.isFileOk(-1856791667 * widget.borderHeight, 526870783)) return false;
			else if(!this.primary.isFileOk(-505971281 * widget.bottom, 608311198)) return false;
			else return true;
		}
	}

	/**
	 * Same checks as isReadyToDraw.
	 */
	@Override
	public boolean isAvailable() {
		if(!super.isLoaded(-511696201)) return false;
		else {
			WindowBorderWidget widget = (WindowBorderWidget) this.config;
			if(!this.primary.isFileOk(88766897 * widget.left, -900917592)) return false;
			else if(!this.primary.isFileOk(-2053760091 * widget.top, 1455099869)) return false;
			else if(!this.primary.isFileOk(widget.right * 1684247989, 218427830)) return false;
			else if(!this.primary.isFileOk(-579584269 * widget.borderWidth, -1240792991)) return false;
			else if(!this.primary.isFileOk(-1856791667 * widget.borderHeight, -1463894234)) return false;
			else if(!this.primary.isFileOk(-505971281 * widget.bottom, -1042185530)) return false;
			else return true;
		}
	}

	/**
	 * Runs the superclass load, then fetches each of the six sprites from the primary archive by
	 * its config id, in the order the readiness checks test them. Each fetch overwrites its field,
	 * so calling again replaces the sprites with whatever the cache returns at that time.
	 */
	@Override
	public void rebuildLayer() {
		super.loadLayer(-717608782);
		WindowBorderWidget widget = (WindowBorderWidget) this.config;
		this.track = ScriptOpcodes.getCachedEntry(this.primary, widget.left * 88766897, -1098777490);
		this.thumb = ScriptOpcodes.getCachedEntry(this.primary, widget.top * -2053760091, -1098777490);
		this.upButton = ScriptOpcodes.getCachedEntry(this.primary, widget.right * 1684247989, -1098777490);
		this.rightButton = ScriptOpcodes.getCachedEntry(this.primary, widget.borderWidth * -579584269, -1098777490);
		this.downButton = ScriptOpcodes.getCachedEntry(this.primary, widget.borderHeight * -1856791667, -1098777490);
		this.leftButton = ScriptOpcodes.getCachedEntry(this.primary, widget.bottom * -505971281, -1098777490);
	}

	/**
	 * Same loading steps as rebuildLayer.
	 */
	@Override
	public void reloadLayer() {
		super.loadLayer(-717608782);
		WindowBorderWidget widget = (WindowBorderWidget) this.config;
		this.track = ScriptOpcodes.getCachedEntry(this.primary, widget.left * 88766897, -1098777490);
		this.thumb = ScriptOpcodes.getCachedEntry(this.primary, widget.top * -2053760091, -1098777490);
		this.upButton = ScriptOpcodes.getCachedEntry(this.primary, widget.right * 1684247989, -1098777490);
		this.rightButton = ScriptOpcodes.getCachedEntry(this.primary, widget.borderWidth * -579584269, -1098777490);
		this.downButton = ScriptOpcodes.getCachedEntry(this.primary, widget.borderHeight * -1856791667, -1098777490);
		this.leftButton = ScriptOpcodes.getCachedEntry(this.primary, widget.bottom * -505971281, -1098777490);
	}

	/**
	 * Same loading steps as rebuildLayer.
	 */
	@Override
	public void refreshLayer() {
		super.loadLayer(-717608782);
		WindowBorderWidget widget = (WindowBorderWidget) this.config;
		this.track = ScriptOpcodes.getCachedEntry(this.primary, widget.left * 88766897, -1098777490);
		this.thumb = ScriptOpcodes.getCachedEntry(this.primary, widget.top * -2053760091, -1098777490);
		this.upButton = ScriptOpcodes.getCachedEntry(this.primary, widget.right * 1684247989, -1098777490);
		this.rightButton = ScriptOpcodes.getCachedEntry(this.primary, widget.borderWidth * -579584269, -1098777490);
		this.downButton = ScriptOpcodes.getCachedEntry(this.primary, widget.borderHeight * -1856791667, -1098777490);
		this.leftButton = ScriptOpcodes.getCachedEntry(this.primary, widget.bottom * -505971281, -1098777490);
	}

	/**
	 * Same loading steps as rebuildLayer.
	 */
	@Override
	public void restoreLayer() {
		super.loadLayer(-717608782);
		WindowBorderWidget widget = (WindowBorderWidget) this.config;
		this.track = ScriptOpcodes.getCachedEntry(this.primary, widget.left * 88766897, -1098777490);
		this.thumb = ScriptOpcodes.getCachedEntry(this.primary, widget.top * -2053760091, -1098777490);
		this.upButton = ScriptOpcodes.getCachedEntry(this.primary, widget.right * 1684247989, -1098777490);
		this.rightButton = ScriptOpcodes.getCachedEntry(this.primary, widget.borderWidth * -579584269, -1098777490);
		this.downButton = ScriptOpcodes.getCachedEntry(this.primary, widget.borderHeight * -1856791667, -1098777490);
		this.leftButton = ScriptOpcodes.getCachedEntry(this.primary, widget.bottom * -505971281, -1098777490);
	}

	/**
	 * Same loading steps as rebuildLayer, with any runtime failure wrapped under a tag.
	 */
	@Override
	public void loadLayer(int unused) {
		try {
			super.loadLayer(-717608782);
			WindowBorderWidget widget = (WindowBorderWidget) this.config;
			this.track = ScriptOpcodes.getCachedEntry(this.primary, widget.left * 88766897, -1098777490);
			this.thumb = ScriptOpcodes.getCachedEntry(this.primary, widget.top * -2053760091, -1098777490);
			this.upButton = ScriptOpcodes.getCachedEntry(this.primary, widget.right * 1684247989, -1098777490);
			this.rightButton = ScriptOpcodes.getCachedEntry(this.primary, widget.borderWidth * -579584269, -1098777490);
			this.downButton = ScriptOpcodes.getCachedEntry(this.primary, widget.borderHeight * -1856791667, -1098777490);
			this.leftButton = ScriptOpcodes.getCachedEntry(this.primary, widget.bottom * -505971281, -1098777490);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aht.x(" + ')');
		}
	}

	/**
	 * Uses altTarget when state.useAltTarget is set, else target, and hands its component and
	 * layer together with the state to ScriptRunner.handleTargetOp.
	 */
	static final void runTargetOp(ScriptState state, int unused) {
		try {
			ScriptTarget target = state.useAltTarget ? state.altTarget : state.target;
			ScriptRunner.handleTargetOp(target.component, target.layer, state, 603886957);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aht.pc(" + ')');
		}
	}

	// Replaces the top value of the int stack with its transformed value.
	static final void transformTopInt(ScriptState state, byte unused) {
		try {
			state.intStackSize -= 1573196861;
			int value = state.intStack[state.intStackSize * -177921259];
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ScriptMath.transform(value, (byte) -65);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aht.ahg(" + ')');
		}
	}

	/**
	 * Creates an event through EventQueue.create, sets its flags, and stores both arguments, each
	 * scaled by a constant, in its primary and secondary value fields. The third argument is not
	 * read.
	 */
	static void queueEvent(int first, int second, int unused) {
		try {
			QueuedEvent event = EventQueue.create(14, 0L);
			event.setFlags((short) 256);
			event.primaryValue = 1884626057 * first;
			event.secondaryValue = second * 245887923;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "aht.ag(" + ')');
		}
	}
}
