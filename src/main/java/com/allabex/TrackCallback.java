/*
 * Bridges data-request callbacks to a SoundTrack, marking its stream ready on open, on close and
 * on any event, and also holds static script handlers and a string writer for buffers.
 */
package com.allabex;

class TrackCallback implements DataRequestListener {
	final SoundTrack player;
	static boolean[][] visibility;

	@Override
	public void onClose() {
		this.player.setStreamReady(true, 2060495903);
	}

	@Override
	public void onEvent(byte dummy) {
		try {
			this.player.setStreamReady(true, 2076700048);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "rc.x(" + ')');
		}
	}

	@Override
	public void onOpen() {
		this.player.setStreamReady(true, 2111264720);
	}

	TrackCallback(SoundTrack player) {
		this.player = player;
	}

	/**
	 * Pops two ints; the second packs two 14-bit fields, bits 14 to 27 and bits 0 to 13, so 49157,
	 * which is 3 shifted left 14 plus 5, yields 3 and 5.
	 */
	static final void runSetPosition(ScriptState state, short dummy) {
		try {
			state.intStackSize -= -1148573574;
			int value = state.intStack[-177921259 * state.intStackSize];
			int packedPos = state.intStack[-177921259 * state.intStackSize + 1];
			PlayerSession.applyRenderState(value, packedPos >> 14 & 0x3fff, packedPos & 0x3fff, false, 1986401253);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "rc.ajl(" + ')');
		}
	}

	static final void runGetWorldId(ScriptState state, int dummy) {
		try {
			NamedFlaggedEntity world = SessionManager.getActiveRecord((byte) 0);
			// Pushes the active record's scaled flags, or 0 when there is no active record.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1]
					= world == null ? 0 : 1732375281 * world.flags;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "rc.avu(" + ')');
		}
	}

	/**
	 * Writes the CP1252 bytes after a length prefix and returns the number of bytes written,
	 * prefix included, as the position difference from start.
	 */
	public static int writeString(Buffer writer, String str, int dummy) {
		try {
			int start = 512274307 * writer.position;
			byte[] encoded = Cp1252Codec.encodeCp1252(str);
			writer.putSmartB(encoded.length, -465500327);
			writer.position +=
				UrlEncoder.codec.encode(encoded, 0, encoded.length, writer.buffer, writer.position * 512274307)
					* 1559713579;
			return 512274307 * writer.position - start;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "rc.i(" + ')');
		}
	}
}
