/*
 * Loads an image entry from the cache by the id in idHolder and draws it scaled to fill the
 * screen. The availability checks all ask gameClock for the same group file, and the rebuild
 * methods all reload cacheEntry from it. The draw methods need cacheEntry to have been loaded by a
 * rebuild method first. Two static script helpers sit alongside: one maps a popped int and pushes
 * the result, and one sends a popped string to the server.
 */
package com.allabex;

public class ViewportSurface implements TextPainter {
	GameClock gameClock;
	CacheEntry cacheEntry;
	IdHolder idHolder;

	@Override
	public boolean isLoadedIndexed(int i) {
		// The index argument is ignored, so this gives the same answer as isLoaded.
		return gameClock.requestGroupFileD(idHolder.storedValue * 377228105, -2090430989);
	}

	@Override
	public void rebuildTextIndexed(int i) {
		// Every rebuild variant does the same reload. The id is read from idHolder on each call,
		// so a changed id takes effect on the next rebuild.
		cacheEntry = QueuedInputSink.loadDefinition(gameClock, 377228105 * idHolder.storedValue, -1098777490);
	}

	ViewportSurface(GameClock gameClock, IdHolder idHolder) {
		this.gameClock = gameClock;
		this.idHolder = idHolder;
	}

	@Override
	public void rebuildTextPlain() {
		cacheEntry = QueuedInputSink.loadDefinition(gameClock, 377228105 * idHolder.storedValue, -1098777490);
	}

	@Override
	public void drawText(boolean forceResize) {
		if (forceResize) {
			// The target area is the larger of each pair of width and height sources, so the image
			// covers at least the canvas.
			int width = MarkupTags.count * -1657372973 > client.canvasWidth * 1032574413
					? MarkupTags.count * -1657372973 : client.canvasWidth * 1032574413;
			int height = -1106506047 * SharedLevelSetting.sharedLevel > -236741123 * client.canvasHeight
					? SharedLevelSetting.sharedLevel * -1106506047 : -236741123 * client.canvasHeight;
			int surfaceWidth = cacheEntry.getWidth();
			int surfaceHeight = cacheEntry.getHeight();
			int newWidth = width;
			// Scales to full width and centres vertically. For example, 800x600 with a 400x200
			// image gives newHeight 400 and y = 100.
			int newHeight = surfaceHeight * width / surfaceWidth;
			int x = 0;
			int y = (height - newHeight) / 2;
			// Too tall: scale to full height and centre horizontally instead. A 400x400 image
			// gives newHeight 600, newWidth 600 and x = 100.
			if (newHeight > height) {
				newHeight = height;
				newWidth = surfaceWidth * height / surfaceHeight;
				y = 0;
				x = (width - newWidth) / 2;
			}
			cacheEntry.drawTileAlt(x, y, newWidth, newHeight);
		}
	}

	@Override
	public void rebuildTextFallback() {
		cacheEntry = QueuedInputSink.loadDefinition(gameClock, 377228105 * idHolder.storedValue, -1098777490);
	}

	@Override
	public void rebuildTextDefault() {
		cacheEntry = QueuedInputSink.loadDefinition(gameClock, 377228105 * idHolder.storedValue, -1098777490);
	}

	@Override
	public void drawTextPrecise(boolean forceResize, byte dummy) {
		if (forceResize) {
			int width = MarkupTags.count * -1657372973 > client.canvasWidth * 1032574413
					? MarkupTags.count * -1657372973 : client.canvasWidth * 1032574413;
			int height = -1106506047 * SharedLevelSetting.sharedLevel > -236741123 * client.canvasHeight
					? SharedLevelSetting.sharedLevel * -1106506047 : -236741123 * client.canvasHeight;
			int surfaceWidth = cacheEntry.getWidth();
			int surfaceHeight = cacheEntry.getHeight();
			int newWidth = width;
			int newHeight = surfaceHeight * width / surfaceWidth;
			int x = 0;
			int y = (height - newHeight) / 2;
			if (newHeight > height) {
				newHeight = height;
				newWidth = surfaceWidth * height / surfaceHeight;
				y = 0;
				x = (width - newWidth) / 2;
			}
			cacheEntry.drawTileAlt(x, y, newWidth, newHeight);
		}
	}

	@Override
	public void reloadTextPainter() {
		cacheEntry = QueuedInputSink.loadDefinition(gameClock, 377228105 * idHolder.storedValue, -1098777490);
	}

	@Override
	public boolean isLoaded() {
		return gameClock.requestGroupFileD(idHolder.storedValue * 377228105, 522637179);
	}

	@Override
	public boolean isAvailable() {
		return gameClock.requestGroupFileD(idHolder.storedValue * 377228105, -1900843543);
	}

	@Override
	public boolean isComplete() {
		return gameClock.requestGroupFileD(idHolder.storedValue * 377228105, 1454566015);
	}

	static final void pushIntLookup(ScriptState state, byte dummy) {
		// Pops an int, maps it through getBooleanFlag and pushes the result. A negative result
		// throws instead of pushing.
		int value = KeyboardSource.getBooleanFlag(state.intStack[(state.intStackSize -= 1573196861) * -177921259], (byte) 111);
		if (value < 0) {
			throw new RuntimeException();
		} else {
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = value;
		}
	}

	static final void sendStringToServer(ScriptState script, int dummy) {
		// Pops the string from the object stack and writes it into a new packet for opcode12.
		String string = (String) script.objectStack[(script.objectStackSize -= 489510131) * 717743163];
		PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode12, 
				client.connection.randomPublic);
		// The byte written first is the string's character count plus one, followed by the string
		// itself.
		packet.buffer.putByteRaw(string.length() + 1, -1337903641);
		packet.buffer.putString(string, 597489747);
		client.connection.queueRequest(packet, -992204909);
	}

}
