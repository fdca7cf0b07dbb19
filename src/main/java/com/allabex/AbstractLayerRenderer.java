/*
 * Draws a loading-screen status box. render and renderFrame place the box by aligning its
 * configured width and height inside the canvas and adding fixed offsets. They then call the
 * subclass footer and header hooks and centre the current loading status text in the font held in
 * layer. The font comes from two GameClock sources read with the same font id, and the readiness
 * checks return true only when both hold that file. The progress methods return progress times 100
 * and, while the raw value is unchanged, move it toward the target using the shared timestamp and
 * lastSample; render only reads timestamp, to decide when to append the task count.
 */
package com.allabex;

/**
 * Base class for loading screen elements that draw a status text with a progress value.
 */
public abstract class AbstractLayerRenderer implements LoadingElement {

	/**
	 * Layout source for this element: the font id, box size and offsets, alignments, text offset
	 * and colour are read from here on every draw.
	 */
	final LoginState2 config;
	final GameClock primary;
	final GameClock secondary;
	/**
	 * Time at which the progress methods last saw the raw progress value change, kept in its
	 * stored multiplied form; it is the base for both the interpolation and the ten-second check
	 * in the draw methods.
	 */
	long timestamp;
	/**
	 * Raw progress value seen at that change, in stored form; comparing it with the current value
	 * tells the progress methods whether to interpolate or to start a new baseline.
	 */
	int lastSample;
	/**
	 * Font used for the status text; it stays null until load, refresh, reload, rebuild or reset
	 * has run, so one of them must come before any draw call.
	 */
	ConstantsTable layer;

	@Override
	public void refresh() {
		// Sprite data comes from secondary and glyph data from primary under the same font id,
		// which is why the readiness methods require the file in both.
		BitmapFont sprites = ComponentFactory.loadDataEntry(this.secondary, -2002492243 * this.config.fontId, SharedData.spriteSettings, -16777216);
		this.layer = Format.renderer.createFont(sprites, SpriteLoader.loadData(this.primary, this.config.fontId * -2002492243), true);
	}

	@Override
	public void render(boolean visible, byte unused) {
		boolean varVisible = visible;
		try {
			// The box's left edge is the alignment result for the box width inside the canvas
			// width, plus the configured x offset; the top edge below is worked out the same way
			// from the heights.
			int varX = this.config.horizontalAlign.resolve(-330100001 * this.config.width, 1032574413 * client.canvasWidth, (byte) 74) + this.config.x * -559500343;
			int varY = this.config.verticalAlign.resolve(this.config.height * 2025305795, client.canvasHeight * -236741123, (byte) 30) + this.config.y * 380110119;
			// Footer, header and text are drawn in that order, all from the same top-left corner.
			this.drawFooter(varVisible, varX, varY, -1935520603);
			this.drawHeader(varVisible, varX, varY, 556142855);
			String text = LoadingProgress.current.getStatusText(-2061234084);
			// after ten seconds without progress, the task's count is shown as well
			if (SyncedClock.currentTimeMillisSyncedAlt(-2133165365) - timestamp * 5133273348829315613L > 10000L) text = text + " (" + LoadingProgress.current.getTask(-649594479).count * 1307344223 + ")";
			// The text is centred on the box's horizontal middle and placed at its vertical middle
			// plus 4 plus the text offset; for a box 40 high at y 100 with offset 0, the text y is
			// 124.
			this.layer.drawCentered(text, -330100001 * this.config.width / 2 + varX, this.config.textOffset * 2039009337 + (4 + (2025305795 * this.config.height / 2 + varY)), 57605741 * this.config.textColor, -1, 1414955312);
		} catch (RuntimeException e) {
			// Failures are rethrown wrapped with a short tag naming this method, as in the other
			// wrapped methods of this class.
			throw TypeCode.wrapRuntimeException(e, "jo.i(" + ')');
		}
	}

	/**
	 * Returns progress times 100, so 5 of 10 steps gives 500; while the raw value stays the same,
	 * it advances a smooth estimate instead of holding still.
	 */
	int computeProgress(byte unused) {
		try {
			int current = LoadingProgress.current.getProgress(-747388368);
			int result = current * 100;
			// Interpolation runs only while the raw value equals the last sample, and only for a
			// nonzero value, because the estimate divides by it.
			if (153835269 * lastSample == current && current != 0) {
				int maxProgress = LoadingProgress.current.getTargetProgress(-1977705425);
				if (maxProgress > current) {
					// Time from the task's start to the moment the current value was first seen,
					// that is, how long the steps so far took.
					long sinceStart = timestamp * 5133273348829315613L - LoadingProgress.current.getStartTime(-449168205);
					if (sinceStart > 0L) {
						// Estimated time for the remaining steps at the pace so far, scaled by
						// 10000; the division happens before the multiplication by the steps left.
						long expected = 10000L * sinceStart / current * (maxProgress - current);
						long elapsed = (SyncedClock.currentTimeMillisSyncedAlt(-2083736272) - 5133273348829315613L * timestamp) * 10000L;
						// Linear blend from current*100 toward target*100. If the task started at
						// 0 ms, the value 5 was first seen at 1000 ms and the target is 10, then
						// expected is 10,000,000. 500 ms later elapsed is 5,000,000, so the result
						// is 5,000,000*5*100/10,000,000 + 500 = 750. Once the estimate runs out,
						// the result holds at target*100.
						if (elapsed < expected) result = (int) (elapsed * (long) (maxProgress - current) * 100L / expected + (long) (current * 100));
						else result = maxProgress * 100;
					}
				}
			} else {
				// A new or changed value resets the baseline value and time, so this call returns
				// the plain current*100.
				lastSample = current * -985866803;
				timestamp = 3047959582859153461L * SyncedClock.currentTimeMillisSyncedAlt(-2145844671);
			}
			return result;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "jo.b(" + ')');
		}
	}

	@Override
	public boolean isLoaded(int unused) {
		try {
			boolean ready = true;
			// Both sources are checked even after the first fails; the result is true only if each
			// holds the font file.
			if (!primary.isFileReady(-2002492243 * this.config.fontId, -877508686)) {
				ready = false;
			}
			if (!this.secondary.isFileReady(this.config.fontId * -2002492243, -2057321641)) {
				ready = false;
			}
			return ready;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "jo.u(" + ')');
		}
	}

	@Override
	public void renderFrame(boolean visible) {
		int varX = this.config.horizontalAlign.resolve(-330100001 * this.config.width, 1032574413 * client.canvasWidth, (byte) 4) + this.config.x * -559500343;
		int varY = this.config.verticalAlign.resolve(this.config.height * 2025305795, client.canvasHeight * -236741123, (byte) 125) + this.config.y * 380110119;
		this.drawFooter(visible, varX, varY, -1935520603);
		this.drawHeader(visible, varX, varY, 504927714);
		String text = LoadingProgress.current.getStatusText(-2064199225);
		if (SyncedClock.currentTimeMillisSyncedAlt(-2123586692) - timestamp * 5133273348829315613L > 10000L) text = text + " (" + LoadingProgress.current.getTask(-649594479).count * 1307344223 + ")";
		this.layer.drawCentered(text, -330100001 * this.config.width / 2 + varX, this.config.textOffset * 2039009337 + (4 + (2025305795 * this.config.height / 2 + varY)), 57605741 * this.config.textColor, -1, 1215288564);
	}

	/**
	 * Subclass hook drawing part of the box at the computed corner; it runs after drawFooter and
	 * before the status text.
	 */
	abstract void drawHeader(boolean visible, int x, int y, int unused);

	/**
	 * Called first in each draw, with the same corner as drawHeader.
	 */
	abstract void drawFooter(boolean visible, int x, int y, int unused);

	@Override
	public boolean isReady() {
		// Same two-source check as isLoaded; isAvailable and isFinished below repeat it.
		boolean isReadyToDraw = true;
		if (!primary.isFileReady(-2002492243 * config.fontId, -1728130806)) {
			isReadyToDraw = false;
		}
		if (!secondary.isFileReady(config.fontId * -2002492243, -543478317)) {
			isReadyToDraw = false;
		}
		return isReadyToDraw;
	}

	@Override
	public void reload() {
		// Rebuilds the font exactly as refresh does; rebuild, reset and load do the same.
		BitmapFont sprites = ComponentFactory.loadDataEntry(secondary, -2002492243 * config.fontId, SharedData.spriteSettings, -16777216);
		layer = Format.renderer.createFont(sprites, SpriteLoader.loadData(primary, -2002492243 * config.fontId), true);
	}

	@Override
	public void rebuild() {
		BitmapFont sprites = ComponentFactory.loadDataEntry(secondary, -2002492243 * config.fontId, SharedData.spriteSettings, -16777216);
		layer = Format.renderer.createFont(sprites, SpriteLoader.loadData(primary, -2002492243 * config.fontId), true);
	}

	/**
	 * Same calculation as computeProgress without the exception wrapping; all three progress
	 * methods write the same lastSample and timestamp, so calling any one moves the baseline the
	 * others use.
	 */
	int computeRate() {
		int current = LoadingProgress.current.getProgress(-784501753);
		int result = current * 100;
		if (lastSample * 153835269 == current && current != 0) {
			int maxProgress = LoadingProgress.current.getTargetProgress(-963409197);
			if (maxProgress > current) {
				long sinceStart = timestamp * 5133273348829315613L - LoadingProgress.current.getStartTime(-449168205);
				if (sinceStart > 0L) {
					long expected = 10000L * sinceStart / current * (maxProgress - current);
					long elapsed = (SyncedClock.currentTimeMillisSyncedAlt(-2085517917) - 5133273348829315613L * timestamp) * 10000L;
					if (elapsed < expected) result = (int) (elapsed * (long) (maxProgress - current) * 100L / expected + (long) (current * 100));
					else result = maxProgress * 100;
				}
			}
		} else {
			lastSample = current * -985866803;
			timestamp = 3047959582859153461L * SyncedClock.currentTimeMillisSyncedAlt(-2083223174);
		}
		return result;
	}

	/**
	 * Third copy of the progress calculation, sharing the same baseline fields.
	 */
	int computeRateAlt() {
		int current = LoadingProgress.current.getProgress(-1432967217);
		int result = current * 100;
		if (153835269 * lastSample == current && current != 0) {
			int maxProgress = LoadingProgress.current.getTargetProgress(-1924324861);
			if (maxProgress > current) {
				long sinceStart = timestamp * 5133273348829315613L - LoadingProgress.current.getStartTime(-449168205);
				if (sinceStart > 0L) {
					long expected = 10000L * sinceStart / current * (maxProgress - current);
					long elapsed = (SyncedClock.currentTimeMillisSyncedAlt(-2091649436) - 5133273348829315613L * timestamp) * 10000L;
					if (elapsed < expected) result = (int) (elapsed * (long) (maxProgress - current) * 100L / expected + (long) (current * 100));
					else result = maxProgress * 100;
				}
			}
		} else {
			lastSample = current * -985866803;
			timestamp = 3047959582859153461L * SyncedClock.currentTimeMillisSyncedAlt(-2144578027);
		}
		return result;
	}

	@Override
	public void reset() {
		BitmapFont sprites = ComponentFactory.loadDataEntry(secondary, -2002492243 * config.fontId, SharedData.spriteSettings, -16777216);
		layer = Format.renderer.createFont(sprites, SpriteLoader.loadData(primary, -2002492243 * config.fontId), true);
	}

	@Override
	public boolean isAvailable() {
		boolean ready = true;
		if (!primary.isFileReady(-2002492243 * config.fontId, -2014875370)) {
			ready = false;
		}
		if (!secondary.isFileReady(config.fontId * -2002492243, 1341345838)) {
			ready = false;
		}
		return ready;
	}

	@Override
	public boolean isFinished() {
		boolean ready = true;
		if (!primary.isFileReady(-2002492243 * config.fontId, 486640501)) {
			ready = false;
		}
		if (!secondary.isFileReady(config.fontId * -2002492243, 1081621829)) {
			ready = false;
		}
		return ready;
	}

	abstract void drawBackground(boolean visible, int x, int y);

	abstract void drawForeground(boolean visible, int x, int y);

	abstract void drawBorder(boolean visible, int x, int y);

	abstract void drawText(boolean visible, int x, int y);

	@Override
	public void load(int intention) {
		try {
			BitmapFont sprites = ComponentFactory.loadDataEntry(this.secondary, -2002492243 * this.config.fontId, SharedData.spriteSettings, -16777216);
			this.layer = Format.renderer.createFont(sprites, SpriteLoader.loadData(this.primary, this.config.fontId * -2002492243), true);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "jo.x(" + ')');
		}
	}

	/**
	 * Only stores the sources and config; the font is built later by load or one of its
	 * equivalents.
	 */
	AbstractLayerRenderer(GameClock primary, GameClock secondary, LoginState2 config) {
		try {
			this.primary = primary;
			this.secondary = secondary;
			this.config = config;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "jo.<init>(" + ')');
		}
	}

	/**
	 * True for every value except 1 and 7.
	 */
	public static boolean isValidState(int intention, byte unused) {
		try {
			return intention != 1 && intention != 7;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "jo.i(" + ')');
		}
	}

	/**
	 * Takes the int left at the stack top once the stack size is lowered and passes it to
	 * setVolume divided by 1000 as a float, so 750 sets 0.75.
	 */
	static final void executeSetVolume(ScriptState state, byte unused) throws ScriptHandler {
		try {
			TileChecker.sharedCache.setVolume(state.intStack[(state.intStackSize -= 1573196861) * -177921259] / 1000.0F, -2130217619);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "jo.aoq(" + ')');
		}
	}

	/**
	 * Takes a string from the object stack and pushes its length onto the int stack, with null
	 * counting as length 0.
	 */
	static final void pushStringLength(ScriptState state, int unused) {
		try {
			String text = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
			if (text != null) {
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = text.length();
			} else {
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
			}
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "jo.afn(" + ')');
		}
	}

	static final void setCameraPosition(ScriptState state, int unused) {
		int localX = 0;
		try {
			int packed = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			// packed coordinate: x in bits 14-27, y in bits 0-13
			int worldX = packed >> 14 & 16383;
			// Example: packed 0x10014 gives worldX 4 and worldY 20.
			int worldY = packed & 16383;
			PackedTile base = client.world.getBaseTile(741681229);
			// The world x becomes a position relative to the world's base tile, then is clamped to
			// the range from 0 to getSizeX inclusive.
			localX = worldX - -860475229 * base.tileX;
			if (localX < 0) {
				localX = 0;
			} else if (localX >= client.world.getSizeX((byte) 7)) {
				localX = client.world.getSizeX((byte) 7);
			}

			// Same conversion and clamp for y, against the base tile's y and getSizeY.
			int localY = worldY - 1516865581 * base.tileY;
			if (localY < 0) {
				localY = 0;
			} else if (localY >= client.world.getSizeY(-2001016822)) {
				localY = client.world.getSizeY(-1525781592);
			}
			// Shifting by 9 and adding 256 puts the camera at the middle of a 512-unit tile, so
			// localX 3 gives 1792 before the stored multiplier is applied.
			client.cameraX = 1239736029 * ((localX << 9) + 256);
			client.cameraZ = 188340287 * ((localY << 9) + 256);
			DynamicWallDecor.instanceCount = 759300515;
			StoreCapacityPolicy.instanceCount = 371253555;
			BitFlag.flagCounter = 20482917;
			// The target flag is set last, after both coordinates are in place.
			client.cameraTargetSet = true;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "jo.aml(" + ')');
		}
	}

	/**
	 * Pushes the current settings mode onto the int stack.
	 */
	static final void pushMode(ScriptState state, byte unused) {
		try {
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ClientHub.instance.settings.getMode((byte) -1);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "jo.aty(" + ')');
		}
	}

}
