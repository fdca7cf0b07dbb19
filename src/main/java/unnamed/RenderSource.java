/*
 * Serves as an opacity provider: its base and sampled values both come from the pending buffer's
 * opacity setting, scaled into a fraction. It also hosts static script operations on a ScriptState
 * that read from or push to its int and string stacks. These cover live stream details, a
 * component handler call and a display flag. A further helper requests a window resize driven by
 * the display mode.
 */
package unnamed;

class RenderSource implements OpacityProvider {
	final OwnerWidget owner;
	public static ResourceHandle resourceHandle;
	static int storedValue;

	@Override
	public float getBase() {
		// Dividing by 255 gives 1.0 for 255 and 0.2 for 51; getValueAt ignores its argument and
		// returns the same figure.
		return (float) ClientHub.pendingBuffer.opacitySetting.getValue((byte) 10) / 255.0F;
	}

	RenderSource(OwnerWidget ownerRef) {
		owner = ownerRef;
	}

	static void pushChannelInfo(ScriptState state, int unused) {
		try {
			int streamIndex = PacketType.nextStreamIndex((byte) 1);
			// A negative index means no stream is available, but five values are still pushed, -1
			// and four placeholder strings, so a script pops the same number of items either way.
			if (streamIndex < 0) {
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
				state.stringStack[(state.stringStackSize += 489510131) * 717743163 - 1] = "";
				state.stringStack[(state.stringStackSize += 489510131) * 717743163 - 1] = "";
				state.stringStack[(state.stringStackSize += 489510131) * 717743163 - 1] = "";
				state.stringStack[(state.stringStackSize += 489510131) * 717743163 - 1] = "";
			} else {
				// The strings are pushed in the order URL, preview template, title and display
				// name, so the display name ends up on top of the string stack.
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = LiveStreamInfo.liveStreams.viewerCounts[streamIndex];
				state.stringStack[(state.stringStackSize += 489510131) * 717743163 - 1] = LiveStreamInfo.liveStreams.channelUrls[streamIndex];
				state.stringStack[(state.stringStackSize += 489510131) * 717743163 - 1] = LiveStreamInfo.liveStreams.previewUrlTemplates[streamIndex];
				state.stringStack[(state.stringStackSize += 489510131) * 717743163 - 1] = LiveStreamInfo.liveStreams.streamTitles[streamIndex];
				state.stringStack[(state.stringStackSize += 489510131) * 717743163 - 1] = LiveStreamInfo.liveStreams.channelDisplayNames[streamIndex];
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "fg.ae(" + ')');
		}
	}

	static final void invokeHandle(ScriptState state, int unused) {
		try {
			state.intStackSize -= 1573196861;
			// The component id is popped from the int stack before the lookup, so the handler runs
			// with that id already removed.
			int handleId = state.intStack[state.intStackSize * -177921259];
			ComponentState component = ItemRegistry.forId(handleId, -2062041980);
			AbstractLookupHolder.runScriptHandler(component, state, (byte) 8);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "fg.ll(" + ')');
		}
	}

	@Override
	public float getValueAt(int unused) {
		try {
			return (float) ClientHub.pendingBuffer.opacitySetting.getValue((byte) 10) / 255.0F;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "fg.x(" + ')');
		}
	}

	public static void requestLoad(int screen, int pixBuf, int pixBufMin, boolean extremeCheck, int unused) {
		try {
			client.resizeTimer = 0L;
			int bitDepth = Platform2.getDisplayMode(2075886513);
			// Any of three conditions turns extremeCheck on: the screen or the display mode equals
			// 3, or the renderer is not ready; otherwise the caller's value passes through.
			if (screen == 3 || 3 == bitDepth) extremeCheck = true;
			if (!Dimensions.renderer.isReady()) extremeCheck = true;
			AudioFormat.resizeWindow(bitDepth, screen, pixBuf, pixBufMin, extremeCheck, 2022365404);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "fg.fw(" + ')');
		}
	}

	static final void setDisplayFlag(ScriptState state, int unused) {
		try {
			state.intStackSize -= 1573196861;
			int flagValue = state.intStack[state.intStackSize * -177921259];
			// Any value other than 1 is stored as 0, so both 2 and -1 clear the flag.
			ClientHub.pendingBuffer.apply(ClientHub.pendingBuffer.displayFlagSetting, 1 == flagValue ? 1 : 0, -915680439);
			SpriteBatchShader.preloadSpriteData((byte) -28);
			// The dirty flag is cleared only after the setting is applied and the sprite data
			// preloaded; an exception before this point leaves it unchanged.
			client.displayDirty = false;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "fg.aqm(" + ')');
		}
	}
}
