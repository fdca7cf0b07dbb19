/*
 * Keeps a current view loaded from a cache for one revision and draws it scaled to fit the window.
 * The reset, rebuild, recreate, update and open calls all reload currentView through
 * ScriptOpcodes.getCachedEntry with the same cache and revision, and the four readiness checks all
 * ask the cache's isFileOk for that revision. currentView is null until one of those loads runs,
 * so fitting before a load throws.
 */
package unnamed;

public class ViewportControlImpl implements ViewportControl {

	final SpawnParams cache;
	/**
	 * Null until a load call; replaced on each reload.
	 */
	AbstractRenderer currentView;
	final Revision revision;

	@Override
	public boolean isAvailable(int unused) {
		try {
			return this.cache.isFileOk(this.revision.value * 377228105, -2090430989);
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, new StringBuilder().append("kv.u(").append(')').toString());
		}
	}

	@Override
	public void open(int unused) {
		try {
			this.currentView = ScriptOpcodes.getCachedEntry(this.cache, 377228105 * this.revision.value, -1098777490);
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, new StringBuilder().append("kv.x(").append(')').toString());
		}
	}

	ViewportControlImpl(SpawnParams cache, Revision revision) {
		try {
			this.cache = cache;
			this.revision = revision;
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, new StringBuilder().append("kv.<init>(").append(')').toString());
		}
	}

	@Override
	public void update() {
		this.currentView = ScriptOpcodes.getCachedEntry(this.cache, 377228105 * this.revision.value, -1098777490);
	}

	@Override
	public void fitToWindow(boolean resize) {
		if (resize) {
			// The drawing area is at least a value derived from MarkupTags.count wide and one
			// derived from RotationState.activeCount high.
			int width = MarkupTags.count * -1657372973 > client.viewportWidth * 1032574413 ? MarkupTags.count * -1657372973 : client.viewportWidth * 1032574413;
			int height = RotationState.activeCount * -1106506047 > -236741123 * client.viewportHeight ? RotationState.activeCount * -1106506047 : -236741123 * client.viewportHeight;
			int imageWidth = this.currentView.currentHash();
			int imageHeight = this.currentView.getHeight();
			// Scale to the full width, or to the full height if that is too tall, keeping the aspect ratio
			int x = 0;
			int drawWidth = width;
			// Example: an 800x600 area with a 400x200 image gives height 400 and y 100, drawing at
			// (0, 100, 800, 400); a 400x400 image would be 800 tall, so it switches to 600x600 at
			// x 100. A zero image width throws ArithmeticException, which here is not wrapped.
			int drawHeight = imageHeight * width / imageWidth;
			int y = (height - drawHeight) / 2;
			if (drawHeight > height) {
				y = 0;
				drawHeight = height;
				drawWidth = imageWidth * height / imageHeight;
				x = (width - drawWidth) / 2;
			}

			this.currentView.drawFlatRect(x, y, drawWidth, drawHeight);
		}
	}

	@Override
	public void recreate() {
		this.currentView = ScriptOpcodes.getCachedEntry(this.cache, 377228105 * this.revision.value, -1098777490);
	}

	@Override
	public void reset() {
		this.currentView = ScriptOpcodes.getCachedEntry(this.cache, 377228105 * this.revision.value, -1098777490);
	}

	@Override
	public void fitToWindowChecked(boolean resize, byte unused) {
		try {
			if (resize) {
				int width = MarkupTags.count * -1657372973 > client.viewportWidth * 1032574413 ? MarkupTags.count * -1657372973 : client.viewportWidth * 1032574413;
				int height = RotationState.activeCount * -1106506047 > -236741123 * client.viewportHeight ? RotationState.activeCount * -1106506047 : -236741123 * client.viewportHeight;
				int imageWidth = this.currentView.currentHash();
				int imageHeight = this.currentView.getHeight();
				int x = 0;
				int drawWidth = width;
				int drawHeight = imageHeight * width / imageWidth;
				int y = (height - drawHeight) / 2;
				if (drawHeight > height) {
					y = 0;
					drawHeight = height;
					drawWidth = imageWidth * height / imageHeight;
					x = (width - drawWidth) / 2;
				}

				this.currentView.drawFlatRect(x, y, drawWidth, drawHeight);
			}
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, new StringBuilder().append("kv.i(").append(')').toString());
		}

	}

	@Override
	public void rebuild() {
		this.currentView = ScriptOpcodes.getCachedEntry(this.cache, 377228105 * this.revision.value, -1098777490);
	}

	@Override
	public boolean isLoaded() {
		return this.cache.isFileOk(this.revision.value * 377228105, 522637179);
	}

	@Override
	public boolean isPending() {
		return this.cache.isFileOk(this.revision.value * 377228105, -1900843543);
	}

	@Override
	public boolean isCached() {
		return this.cache.isFileOk(this.revision.value * 377228105, 1454566015);
	}

	static final void popResult(ScriptState state, byte unused) {
		try {
			// Pops one int, maps it through Renderer.getBooleanFlag and writes the result back
			// into the same slot.
			int result = Renderer.getBooleanFlag(state.intStack[(state.intStackSize -= 1573196861) * -177921259],
					(byte) 111);
			// A negative result throws into this method's own catch, so it leaves through
			// ClientError.wrap with the popped slot not restored.
			if (result < 0) {
				throw new RuntimeException();
			}
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = result;
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, new StringBuilder().append("kv.aky(").append(')').toString());
		}
	}

	static final void sendString(ScriptState state, int unused) {
		try {
			String text = (String) state.stringStack[(state.stringStackSize -= 489510131) * 717743163];
			// Builds an outgoing packet for opcode12 from the packet writer's encoder, writes
			// text.length() + 1 as a size and then the string, and queues it on
			// client.packetWriter.
			RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode12,
					client.packetWriter.encoder, -1171894021);
			packet.buffer.writeByte2(text.length() + 1, -1337903641);
			packet.buffer.writeCString(text, 597489747);
			client.packetWriter.addPacket(packet, -992204909);
		} catch (RuntimeException e) {
			throw ClientError.wrap(e, new StringBuilder().append("kv.vp(").append(')').toString());
		}
	}
}
