/*
 * Static helpers called from the client loop and the script interpreter. One copies timing and
 * camera inputs into shared static state and may recompute a camera target height. One pushes
 * pending animation updates, two resolve a widget from the script state and hand it on, and one
 * unpacks a header-prefixed byte block by its compression type. Every method catches
 * RuntimeException and rethrows it through ModeKind.wrapException with a tag for that method, so a
 * failure keeps its origin.
 */
package unnamed;

import java.io.IOException;

public class ClientRoutines {

	public String label;
	public int count;
	public byte mode;

	ClientRoutines() {
		try {
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex,
					new StringBuilder().append("kn.<init>(").append(')').toString());
		}
	}

	/**
	 * The five inputs are written to static fields first because the camera step below reads
	 * SceneData.tickBase, AlignMode.tickSpan, AppearanceDecoder.sessionId and
	 * IdSetCondition.tickCounter back; reordering would make it use stale values.
	 */
	public static final void setTimings(int base, int span, int session, int width, int counter, boolean moveCamera, int guard) {
		try {
			SceneData.tickBase = base * 22995403;
			AlignMode.tickSpan = span * -451226537;
			AppearanceDecoder.sessionId = session * 445165901;
			SizedTile.tileWidth = -1700186593 * width;
			IdSetCondition.tickCounter = counter * 1044652881;
			// This check sees MapObject.typeCounter as it was before this call, since the reset
			// further down happens only after it.
			if (6 == -2137120201 * MapObject.typeCounter) {
				EntityDefinition.updateMapCoords(485710036);
			}

			// The camera target is recomputed only when moveCamera is set and the freshly stored
			// tick counter has reached at least 100.
			if (moveCamera && 1615005105 * IdSetCondition.tickCounter >= 100) {
				CameraState.nextId = 472324864 + SceneData.tickBase * 466346496;
				CameraPitch.lastHash = -1227833088 + AlignMode.tickSpan * 1495879168;
				int height = HeightMap.getTileHeight(145742611 * CameraState.nextId, -1474969791 * CameraPitch.lastHash,
						-1910964083 * PseudoRandomGenerator.totalCount, 1423346153);
				// The target height is the terrain height at the new camera coordinates minus the
				// stored session value.
				CameraTarget.tileHeight = (height - AppearanceDecoder.sessionId * -188092539) * -1737656231;
			}

			// These three counters are reset at the end of every call, whichever branches ran.
			MapObject.typeCounter = 455580309;
			ScriptHandlerA.sharedCounter = 371253555;
			BitFlag.updateCount = 20482917;
		} catch (RuntimeException ex) {
			throw ModeKind
					.wrapException(ex,
							new StringBuilder().append("kn.hk(").append(')').toString());
		}
	}

	/**
	 * For each pending entry whose source has an animation, the game state's current animation is
	 * updated from that source; nothing happens when the game state has no current animation.
	 */
	static final void refreshInterfaces(byte guard) {
		try {
			for (MathUtil entry : (Iterable<MathUtil>) client.pendingEntries) {
				SequenceEntity source = entry.source;
				if (null != client.gameState.getAnimation(-1767341966) && source.hasAnimation(1361004088)) {
					Animation animation = client.gameState.getAnimation(-1851476631);
					animation.update(source, true, -391439803);
				}
			}

		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex,
					new StringBuilder().append("kn.iw(").append(')').toString());
		}
	}

	/**
	 * The alternate frame is used when useAltFrame is set, otherwise the main frame; its widget
	 * and table go to ScriptOpcode2.setFrameType.
	 */
	static final void updateWidget(ScriptState state, int guard) {
		try {
			ScriptFrame2 frame;
			if (state.useAltFrame) {
				frame = state.altFrame;
			} else {
				frame = state.frame;
			}

			ScriptOpcode2.setFrameType(frame.widget, frame.table, state, -2055939009);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex,
					new StringBuilder().append("kn.iz(").append(')').toString());
		}
	}

	/**
	 * A negative size or one above SpawnParams.maxSize is rejected; a maxSize of zero lifts the
	 * limit. Uncompressed data is copied straight from the reader, while the other types must also
	 * pass the same check on their uncompressed length. Any rejected size or unknown type ends in
	 * a RuntimeException.
	 */
	static final byte[] decompress(byte[] data, short guard) {
		try {
			BufferReader reader = new BufferReader(data);
			BlockHeader header = new BlockHeader(reader);
			CompressionType type = header.getCompressionType(-2131464110);
			int compressedSize = header.getCompressedSize(-754739664);
			if (compressedSize >= 0
					&& (SpawnParams.maxSize * -1252853975 == 0 || compressedSize <= SpawnParams.maxSize * -1252853975)) {
				byte[] output;
				if (type == CompressionType.UNCOMPRESSED) {
					output = new byte[compressedSize];
					reader.readBytes(output, 0, compressedSize, 731671222);
					return output;
				} else {
					int length = header.getUncompressedLength((byte) 47);
					if (length >= 0
							&& (SpawnParams.maxSize * -1252853975 == 0
							|| length <= SpawnParams.maxSize * -1252853975)) {
						if (type == CompressionType.BZIP2) {
							output = new byte[length];
							// BZIP2 is decoded from the original array, not from the reader.
							BytesCopier.decompress(output, length, data, compressedSize, 9);
							return output;
						} else if (CompressionType.GZIP == type) {
							output = new byte[length];
							// A single shared inflater serves every GZIP call, so access is
							// serialized on it to keep concurrent calls from mixing their state.
							synchronized (SpawnParams.lock) {
								SpawnParams.lock.inflate(reader, output, -2141607538);
							}

							return output;
						} else if (CompressionType.LZMA != type) {
							throw new RuntimeException();
						} else {
							try {
								output = PacketType.readBytes(reader, length, 370018362);
							} catch (IOException ioException) {
								throw new RuntimeException(ioException);
							}

							return output;
						}
					} else {
						throw new RuntimeException();
					}
				}
			} else {
				throw new RuntimeException();
			}
		} catch (RuntimeException ex) {
			throw ModeKind
					.wrapException(ex, new StringBuilder().append("kn.am(").append(')').toString());
		}
	}

	static final void handleOpcode(ScriptState state, byte guard) {
		try {
			// One int is popped as the widget id; its upper 16 bits select the
			// PlaneTable.widgetTypes entry. For example, 327683 >> 16 gives index 5.
			int widgetId = state.intStack[(state.intSp -= 1573196861) * -177921259];
			TypeFiveEntry.runComponentOp(ItemRegistry.lookup(widgetId, 94687219), PlaneTable.widgetTypes[widgetId >> 16],
					state, -725548767);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex,
					new StringBuilder().append("kn.ed(").append(')').toString());
		}
	}
}
