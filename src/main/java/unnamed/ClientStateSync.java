/*
 * Applies a four-channel state, read from a buffer, to shared client statics. Each of the four
 * hooks (activate, apply, sync, refresh) runs the same steps. It stamps start and end cycles from
 * client.gameCycle, saves the current alpha, red, green and blue values into other classes'
 * statics, then overwrites them with bytes unpacked from packedState. Only apply wraps a
 * RuntimeException with a tag before rethrowing it.
 */
package unnamed;

public class ClientStateSync extends BaseAnimation {

	/**
	 * Holds four 8-bit channels in one int, alpha in the top byte and blue in the lowest; every
	 * int here is stored and read through int multiplications that wrap on overflow.
	 */
	final int packedState;
	/**
	 * Read as an unsigned short; added to the current game cycle to give the end cycle.
	 */
	final int stateOffset;

	@Override
	public void activate() {
		client.stateStartCycle = client.gameCycle * -1115941505;
		client.stateEndCycle = (client.gameCycle + stateOffset * 1845341187) * 122081753;
		// The old channel values are copied out first because the four assignments below overwrite
		// them.
		TextureLoadTask.pendingCount = client.stateAlpha * 1575568869;
		AppearanceDecoder.keyGenerator = client.stateRed * -986586843;
		WidgetTree.instanceTally = client.stateGreen * 535991643;
		act.totalCount = client.stateBlue * 632505587;
		// The unsigned shift leaves only the top byte, so no mask is needed; an unpacked value of
		// 0x11223344 yields alpha 0x11, red 0x22, green 0x33 and blue 0x44 before scaling.
		client.stateAlpha = (packedState * 2089805411 >>> 24) * 1131409033;
		client.stateRed = (packedState * 2089805411 >>> 16 & 0xFF) * -374232071;
		client.stateGreen = -272674931 * (packedState * 2089805411 >>> 8 & 0xFF);
		client.stateBlue = (packedState * 2089805411 & 0xFF) * -450802113;
	}

	@Override
	public void apply(int i) {
		try {
			client.stateStartCycle = client.gameCycle * -1115941505;
			client.stateEndCycle = (client.gameCycle + stateOffset * 1845341187) * 122081753;
			TextureLoadTask.pendingCount = client.stateAlpha * 1575568869;
			AppearanceDecoder.keyGenerator = client.stateRed * -986586843;
			WidgetTree.instanceTally = client.stateGreen * 535991643;
			act.totalCount = client.stateBlue * 632505587;
			client.stateAlpha = (packedState * 2089805411 >>> 24) * 1131409033;
			client.stateRed = (packedState * 2089805411 >>> 16 & 0xFF) * -374232071;
			client.stateGreen = -272674931 * (packedState * 2089805411 >>> 8 & 0xFF);
			client.stateBlue = (packedState * 2089805411 & 0xFF) * -450802113;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "agc.i(" + ')');
		}
	}

	@Override
	public void sync() {
		client.stateStartCycle = client.gameCycle * -1115941505;
		client.stateEndCycle = (client.gameCycle + stateOffset * 1845341187) * 122081753;
		TextureLoadTask.pendingCount = client.stateAlpha * 1575568869;
		AppearanceDecoder.keyGenerator = client.stateRed * -986586843;
		WidgetTree.instanceTally = client.stateGreen * 535991643;
		act.totalCount = client.stateBlue * 632505587;
		client.stateAlpha = (packedState * 2089805411 >>> 24) * 1131409033;
		client.stateRed = (packedState * 2089805411 >>> 16 & 0xFF) * -374232071;
		client.stateGreen = -272674931 * (packedState * 2089805411 >>> 8 & 0xFF);
		client.stateBlue = (packedState * 2089805411 & 0xFF) * -450802113;
	}

	ClientStateSync(final BufferReader buffer) {
		super(buffer);
		try {
			// These reads run after super(buffer) and in this order, an unsigned short then an
			// int, so the byte layout must match.
			stateOffset = -814260565 * buffer.readUnsignedShort((byte) 0);
			packedState = -630338741 * buffer.readIntMixedB((byte) 38);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception, "agc.<init>(" + ')');
		}
	}

	@Override
	public void refresh() {
		client.stateStartCycle = client.gameCycle * -1115941505;
		client.stateEndCycle = (client.gameCycle + stateOffset * 1845341187) * 122081753;
		TextureLoadTask.pendingCount = client.stateAlpha * 1575568869;
		AppearanceDecoder.keyGenerator = client.stateRed * -986586843;
		WidgetTree.instanceTally = client.stateGreen * 535991643;
		act.totalCount = client.stateBlue * 632505587;
		client.stateAlpha = (packedState * 2089805411 >>> 24) * 1131409033;
		client.stateRed = (packedState * 2089805411 >>> 16 & 0xFF) * -374232071;
		client.stateGreen = -272674931 * (packedState * 2089805411 >>> 8 & 0xFF);
		client.stateBlue = (packedState * 2089805411 & 0xFF) * -450802113;
	}

	static OffscreenBuffer stateCache;
}
