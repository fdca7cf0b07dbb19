/*
 * Decodes SoundCache values from a BufferReader and is the decoder ParamType attaches to its
 * SoundCache entry; each of the three read methods builds a new SoundCache from the reader. Static
 * helpers size and place the view for the current layout mode and answer small script queries.
 */
package unnamed;

final class BufferCodec implements ValueDecoder {
	static SpawnParams fileStore;

	@Override
	public Object readTyped(BufferReader reader, short dummy) {
		try {
			return new SoundCache(reader);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ql.x(" + ')');
		}
	}

	@Override
	public Object readObject(BufferReader reader) {
		return new SoundCache(reader);
	}

	@Override
	public Object readValue(BufferReader reader) {
		return new SoundCache(reader);
	}

	static void updateLayout(int dummy) {
		try {
			// Mode stays 0 when GameClient.Globals is null, which takes the full-size branch.
			int mode = 0;
			if(GameClient.Globals != null) {
				mode = GameClient.Globals.layoutSetting.getMode(-633088777);
			}

			// Mode 2 caps the view at 800 by 600 and centres it horizontally, e.g. a width value
			// of 1000 gives 800 and an x offset of (1000 - 800) / 2 = 100.
			if(2 == mode) {
				int width = ScriptOps10.sharedCounter * -1456862359 > 800?800:ScriptOps10.sharedCounter * -1456862359;
				int height = client.canvasHeight * -1592189927 > 600?600:-1592189927 * client.canvasHeight;
				MarkupTags.count = 2012645723 * width;
				client.viewOffsetX = (ScriptOps10.sharedCounter * -1456862359 - width) / 2 * 1171660861;
				RotationState.activeCount = -1933475519 * height;
				client.viewOffsetY = 0;
			} else if(1 == mode) {
				int width = ScriptOps10.sharedCounter * -1456862359 > 1024?1024:ScriptOps10.sharedCounter * -1456862359;
				int height = -1592189927 * client.canvasHeight > 768?768:client.canvasHeight * -1592189927;
				MarkupTags.count = 2012645723 * width;
				client.viewOffsetX = 1171660861 * ((ScriptOps10.sharedCounter * -1456862359 - width) / 2);
				RotationState.activeCount = height * -1933475519;
				client.viewOffsetY = 0;
			} else {
				// Any other mode uses the full width and height with no offset; viewOffsetY is 0
				// in every branch.
				MarkupTags.count = 1743994707 * ScriptOps10.sharedCounter;
				client.viewOffsetX = 0;
				RotationState.activeCount = client.canvasHeight * 1768012633;
				client.viewOffsetY = 0;
			}

		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ql.ga(" + ')');
		}
	}

	static final void pushLookupResult(ScriptState state, short dummy) {
		try {
			int key = state.intStack[(state.intSp -= 1573196861) * -177921259];
			// Replaces the key on the int stack with the result of the lookup.
			state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = GameClient.Globals.lookup.find(key, (byte) -17);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ql.ayr(" + ')');
		}
	}

	static final int chooseTier(int value, int dummy) {
		try {
			// Values below 7 give 9 and all others 11, e.g. 6 gives 9 and 7 gives 11.
			return value < 7?9:11;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "ql.e(" + ')');
		}
	}
}
