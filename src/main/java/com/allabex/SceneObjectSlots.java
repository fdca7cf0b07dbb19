/*
 * Extends SceneObject with two four-byte slot values and reports SUB2 from all three category
 * methods; decodeVariantA and decodeVariantB both read the base block, then slotA, then slotB.
 * resetClientState ends a session. It first flushes and disconnects each stream loader, then runs
 * a fixed series of reset calls and sets stateCode. Last, it switches to client state 10 or 19
 * depending on its flag.
 */
package com.allabex;

import java.io.IOException;

public class SceneObjectSlots extends SceneObject {

	public int slotA;

	public int slotB;

	public static ResourceHandle resourceHandle;

	SceneObjectSlots(WidgetLoader category, SpanMode spanMode, int width, int height, int rotation, int depth, int offsetX, int offsetY, int flags, int slotA, int slotB) {
		super(category, spanMode, width, height, rotation, depth, offsetX, offsetY, flags);
		// Both slots are stored multiplied, like the base fields.
		this.slotA = -1894274367 * slotA;
		this.slotB = slotB * -814483983;
	}

	@Override
	public ActionKind getPrimaryCategory() {
		return ActionKind.SUB2;
	}

	@Override
	public ActionKind getDefaultCategory() {
		return ActionKind.SUB2;
	}

	@Override
	public ActionKind getSecondaryCategory(byte unused) {
		return ActionKind.SUB2;
	}

	public static SceneObject decodeVariantA(Buffer sub) {
		SceneObject base = ModeSetting27.decodeSceneObject(sub, (byte) 1);
		// slotA precedes slotB in the stream, so swapping these reads would swap the values.
		int slotA = sub.getIntReversed((byte) 57);
		int slotB = sub.getIntReversed((byte) 44);
		return new SceneObjectSlots(base.category, base.spanMode, base.width * -559500343, base.height * 380110119, base.rotation * -330100001, base.depth * 2025305795, base.offsetX * 2039009337, base.offsetY * -2002492243, base.flags * 57605741, slotA, slotB);
	}

	public static SceneObject decodeVariantB(Buffer sub) {
		SceneObject base = ModeSetting27.decodeSceneObject(sub, (byte) 1);
		int slotA = sub.getIntReversed((byte) -21);
		int slotB = sub.getIntReversed((byte) -33);
		return new SceneObjectSlots(base.category, base.spanMode, base.width * -559500343, base.height * 380110119, base.rotation * -330100001, base.depth * 2025305795, base.offsetX * 2039009337, base.offsetY * -2002492243, base.flags * 57605741, slotA, slotB);
	}

	// Closes all loaders, clears client state and switches the screen; only the logout path notifies the applet.
	public static final void resetClientState(boolean skipLogoutEvent, byte unused) {
		StreamLoader[] streamLoaders = client.connections;
		// A failed writePending is ignored, so disconnectQuietly still runs for that loader and
		// the loop continues.
		for (int loaderIndex = 0; loaderIndex < streamLoaders.length; loaderIndex++) {
			StreamLoader loader = streamLoaders[loaderIndex];
			try {
				loader.writePending(-839311657);
			} catch (IOException e) {
				;
			}
			loader.disconnectQuietly((byte) 43);
		}
		StateReset.resetCounters((byte) -10);
		UrlEncoder.resetClientCounters(-1249183681);
		ClientUtils.clearAllCaches(false, 528638479);
		// The world is cleared, flushed and reset in that order before the broader world-state
		// reset.
		client.world.clear(-1514868574);
		client.world.flush(1965949220);
		client.world.reset(-266647255);
		WorldStateOperation.resetWorldState(1999363042);
		PacketReader.resetState(1457540097);
		SlotKindEnum.clearTimedSounds(true, -917571963);
		RootSolver.clearSceneCaches((byte) -96);
		Actor.resetClientState(570896810);
		client.stateCode = -1917716341;
		// True selects state 10 with no page call. False selects state 19 and calls the page's
		// loggedout function, and any Throwable from that bridge is ignored.
		if (skipLogoutEvent) {
			ClientScreenManager.setClientState(10, -1413425126);
		} else {
			ClientScreenManager.setClientState(19, -178669741);
			try {
				BrowserScriptBridge.callWindowFunction(AppletHolder.applet, "loggedout", 1858752268);
			} catch (Throwable e) {
				;
			}
		}
	}


}
