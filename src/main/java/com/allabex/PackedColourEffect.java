/*
 * Reads a delay and a packed four-channel colour. Each lifecycle hook then starts the same fade:
 * the start cycle is set to the current game cycle and the end cycle to that cycle plus the delay.
 * The colour currently in client's fade channels is copied into four shared statics, and the
 * packed value is unpacked into those channels as the new colour. All four hooks run identical
 * code, so the fade restarts from whichever hook is called.
 */
package com.allabex;

public class PackedColourEffect extends CameraEffect {
	int			packedColour;
	int			delay;
	static ScreenMode screenMode;

	@Override
	public void onTick() {
		// The fade window runs from now to now plus the delay, so with gameCycle 100 and a delay
		// of 30 it ends at 130.
		client.fadeStartCycle = -1115941505 * client.gameCycle;
		client.fadeEndCycle = 122081753 * (client.gameCycle
						   + delay * 1845341187);
		// These copies must happen before the channels are overwritten below, or the outgoing
		// colour would be lost.
		ClampedSettingsHolder.sharedAlpha = client.fadeAlpha * 1575568869;
		FrameDecoder.sharedValue = client.fadeRed * -986586843;
		ShaderProgram.sharedCounter = 535991643 * client.fadeGreen;
		IdentityWeakMap.counter = 632505587 * client.fadeBlue;
		// The top byte is alpha, followed by red, green and blue, so 0x80FF4000 gives alpha 128,
		// red 255, green 64 and blue 0. The unsigned shift keeps alpha within 0..255 even when the
		// top bit is set.
		client.fadeAlpha
			= (packedColour * 2089805411 >>> 24) * 1131409033;
		client.fadeRed
			= ((packedColour * 2089805411 >>> 16 & 255)
			   * -374232071);
		client.fadeGreen
			= ((packedColour * 2089805411 >>> 8 & 255)
			   * -272674931);
		client.fadeBlue
			= ((packedColour * 2089805411 & 255) * -450802113);
	}

	@Override
	public void apply(int cycle) {
		// Same fade setup as onTick, starting from the current game cycle.
		client.fadeStartCycle = -1115941505 * client.gameCycle;
		client.fadeEndCycle = 122081753 * (client.gameCycle
						   + delay * 1845341187);
		ClampedSettingsHolder.sharedAlpha = client.fadeAlpha * 1575568869;
		FrameDecoder.sharedValue = client.fadeRed * -986586843;
		ShaderProgram.sharedCounter = 535991643 * client.fadeGreen;
		IdentityWeakMap.counter = 632505587 * client.fadeBlue;
		client.fadeAlpha
			= (packedColour * 2089805411 >>> 24) * 1131409033;
		client.fadeRed
			= ((packedColour * 2089805411 >>> 16 & 255)
			   * -374232071);
		client.fadeGreen
			= ((packedColour * 2089805411 >>> 8 & 255)
			   * -272674931);
		client.fadeBlue
			= ((packedColour * 2089805411 & 255) * -450802113);
	}

	@Override
	public void onStop() {
		client.fadeStartCycle = -1115941505 * client.gameCycle;
		client.fadeEndCycle = 122081753 * (client.gameCycle
						   + delay * 1845341187);
		ClampedSettingsHolder.sharedAlpha = client.fadeAlpha * 1575568869;
		FrameDecoder.sharedValue = client.fadeRed * -986586843;
		ShaderProgram.sharedCounter = 535991643 * client.fadeGreen;
		IdentityWeakMap.counter = 632505587 * client.fadeBlue;
		client.fadeAlpha
			= (packedColour * 2089805411 >>> 24) * 1131409033;
		client.fadeRed
			= ((packedColour * 2089805411 >>> 16 & 255)
			   * -374232071);
		client.fadeGreen
			= ((packedColour * 2089805411 >>> 8 & 255)
			   * -272674931);
		client.fadeBlue
			= ((packedColour * 2089805411 & 255) * -450802113);
	}

	PackedColourEffect(Buffer packet) {
		super(packet);
		// The read order is fixed: the delay short comes before the colour int, right after the
		// effectId read in the base constructor.
		delay = packet.getShortLEF((byte) 0) * -814260565;
		packedColour = packet.getIntReversed((byte) 38) * -630338741;
	}

	@Override
	public void onStart() {
		client.fadeStartCycle = -1115941505 * client.gameCycle;
		client.fadeEndCycle = 122081753 * (client.gameCycle
						   + delay * 1845341187);
		ClampedSettingsHolder.sharedAlpha = client.fadeAlpha * 1575568869;
		FrameDecoder.sharedValue = client.fadeRed * -986586843;
		ShaderProgram.sharedCounter = 535991643 * client.fadeGreen;
		IdentityWeakMap.counter = 632505587 * client.fadeBlue;
		client.fadeAlpha
			= (packedColour * 2089805411 >>> 24) * 1131409033;
		client.fadeRed
			= ((packedColour * 2089805411 >>> 16 & 255)
			   * -374232071);
		client.fadeGreen
			= ((packedColour * 2089805411 >>> 8 & 255)
			   * -272674931);
		client.fadeBlue
			= ((packedColour * 2089805411 & 255) * -450802113);
	}
}
