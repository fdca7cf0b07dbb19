/*
 * Script command handlers that pop operands from a ScriptState and pass them on, plus a renderer
 * factory. The constructor throws an Error, so no instance can be created.
 */
package com.allabex;

import java.awt.Canvas;

public class ScriptCommands {

	ScriptCommands() throws Throwable {
		throw new Error();
	}

	@SuppressWarnings("hiding")
	static final void pushWidgetLayout(ScriptState state,
			int interfaceId) {
		// The secondary bounds are used when useSecondary is set, and the primary bounds
		// otherwise.
		Bounds loc = (state.useSecondary
				? state.secondaryBounds
				: state.primaryBounds);
		EntityList.setStringOperand(loc.component, loc.paramSet,
				state, (byte) -128);
	}

	@SuppressWarnings("hiding")
	static final void invokeStringCommand(ScriptState state,
			byte bool) {
		// Pops an int slot and a String from the object stack, then sends both as a player menu
		// action.
		int slot = state.intStack[(state.intStackSize -= 1573196861)
				* -177921259];
		String misc = (String) state.objectStack[(state.objectStackSize -= 489510131)
				* 717743163];
		PlayerMapCache.sendPlayerMenuAction(slot, misc, (byte) 3);
	}

	@SuppressWarnings("hiding")
	static final void flushPendingCommand(ScriptState state,
			byte bool) {
		// The popped int is written at the store's current index; sprite data is then preloaded
		// and settingsChanged is cleared.
		CacheManager.settingsStore.writeRecord(CacheManager.settingsStore.index,
				state.intStack[(state.intStackSize -= 1573196861)
						* -177921259],
				-1284118643);
		SpriteBatchShader.preloadSpriteData((byte) 2);
		client.settingsChanged = false;
	}

	public static AbstractRenderer2 createRenderer(final Canvas canvas,
			final JvmVendorInfo vendorInfo, ColorSource colorSource,
			TextureSource textureSource, ClipSource clipSource,
			LightSource lightSource, int frameWidth, int frameHeight, int aamode) {

		// Builds a RenderContextImpl from the canvas, vendor info, the four sources and the frame
		// size.
		return new RenderContextImpl(canvas, vendorInfo, colorSource,
				textureSource, clipSource, lightSource, frameWidth, frameHeight);
	}
}
