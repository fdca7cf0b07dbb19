/*
 * Keeps static state for a queue of VoiceGroup objects and a small id-to-index particle cache,
 * alongside separate script, client-reset, drawing and alpha helpers. initQueue or startSession
 * must run before any tick or clearPending, since only they create activeList and set source. The
 * mode setters and the init methods allocate the ring buffer in FriendAccessCheck.voiceGroups,
 * sized from TwitchStreamUtil.masks for the current mode. Each tick advances every active group
 * and moves finished ones into that ring buffer at queueHead. lookupSlot and findSlot share
 * cacheMap, entries and entryCount and load missing ids from source.
 */
package com.allabex;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class SlotCache2 {
	/**
	 * Written only by the mode setters and the static block, and read through the same multiplier
	 * everywhere, including as the index into TwitchStreamUtil.masks.
	 */
	static int mode;
	static PageSlot[] slots;
	static int spareCount = 0;
	static int cacheSize;
	static int pendingCount;
	static int queueHead = 0;
	static int poolHead = 0;
	static ShapeSource source;
	static int generation = 0;
	static int lastPending;
	/**
	 * Particles in the order they were loaded; the static block gives it 16 slots and nothing in
	 * this class enlarges it.
	 */
	static ParticleDefinition2[] entries;
	static int entryCount;
	/**
	 * Maps a shape id to an IntNode holding that particle's position in entries; ids that fail to
	 * load are never inserted.
	 */
	static NodeHashTable cacheMap;
	static int loadState;
	/**
	 * VoiceGroups still running; created only by initQueue or startSession.
	 */
	static List activeList;
	static NodeHashTable tempCache;

	/**
	 * Drops the top int of the script stack without reading it, using the same step the other
	 * handlers use for one pop; a RuntimeException is rethrown wrapped with a tag naming the
	 * method.
	 */
	static final void popStackFrame(ScriptState script, int origin) {
		try {
			script.intStackSize -= 1573196861;
		} catch (RuntimeException exception) {
			throw TypeCode.wrapRuntimeException(exception, new StringBuilder().append("we.arn(").append(')').toString());
		}
	}

	/**
	 * One tick: moves pendingCount into lastPending, clears it, updates Clock, then advances each
	 * active group. A group whose advance returns false is removed through the iterator, which
	 * avoids ConcurrentModificationException, and stored at queueHead.
	 */
	public static void updateQueue(AbstractRenderer2 renderer, long deltaMs) {
		lastPending = -635869117 * pendingCount;
		pendingCount = 0;
		Clock.update(-2086884552);
		Iterator iterator = activeList.iterator();

		while (iterator.hasNext()) {
			VoiceGroup camera = (VoiceGroup) iterator.next();
			if (!camera.advance(renderer, deltaMs)) {
				iterator.remove();
				FriendAccessCheck.voiceGroups[queueHead * 1182921979] = camera;
				// The head moves on by one and is ANDed with the mask the buffer was sized from,
				// so for a non-negative mask it stays below the buffer length of mask plus one and
				// older entries are overwritten after it wraps.
				queueHead = (queueHead * 1182921979 + 1 & TwitchStreamUtil.masks[mode * -512325987]) * -1146489293;
			}
		}

	}

	/**
	 * Resets the session, rewinds the input buffer, forgets the last three packets, zeroes the
	 * counters, drops shared caches and raises resetPending. Each mapScene counter is replaced by
	 * a new ClampedSetting built from the codec entry at the same index, with both values zero.
	 * The login packet is sent only after all of this.
	 */
	static void resetClientState(int origin) {
		try {
			client.session.reset(65280);
			ClientConfig.session.inBuffer.offset = 0;
			client.session.currentPacket = null;
			client.session.previousPacket = null;
			client.session.olderPacket = null;
			client.session.packetSize = 0;
			client.sessionTicks = 0;
			client.sessionFlags = 0;
			client.sessionState = 0;
			client.sessionStep = 0;
			client.sessionTarget = null;
			ConfigSettings.tickCounter = 0;
			FriendList.sharedEntries = null;
			LoginState.sharedLoader = null;
			TypeRegistry.cachedTypes = null;
			client.resetPending = true;
			WorldStateOperation.resetWorldState(-1350866678);

			for (int index = 0; index < ScriptOps3.mapScene.counters.length; ++index) {
				ClampedSetting packet = new ClampedSetting((CompressionType.codecFactory.getEntryAt(index, -1809905596)), false);
				packet.setRequestedValueG(0, (byte) 53);
				packet.setStoredValue(0, (byte) 87);
				ScriptOps3.mapScene.counters[index] = packet;
			}

			ScriptOps3.mapScene.totals.clear(863718475);
			IntTable.resetCaches(-1878770080);
			ModelSource.sendLoginPacket(client.session, (byte) -125);
		} catch (RuntimeException exception) {
			throw TypeCode.wrapRuntimeException(exception, new StringBuilder().append("we.ae(").append(')').toString());
		}
	}

	/**
	 * Disposes each active group but leaves it in activeList, so later ticks still iterate over
	 * it.
	 */
	public static void clearPending() {
		tempCache = new NodeHashTable(8);
		cacheSize = 0;
		for (VoiceGroup entry : (List<VoiceGroup>) activeList) {
			entry.dispose();
		}

	}

	/**
	 * Creates an empty activeList and 1024 empty page slots, reallocates the ring buffer for the
	 * current mode and keeps source for cache misses; cacheMap and entries are untouched, so ids
	 * cached earlier stay cached.
	 */
	public static void initQueue(ConfigSource configSource, ShapeSource source) {
		spareCount = 0;
		generation = 0;
		activeList = new LinkedList<>();
		slots = new PageSlot[1024];
		FriendAccessCheck.voiceGroups = new VoiceGroup[1 + TwitchStreamUtil.masks[-512325987 * mode]];
		loadState = 0;
		queueHead = 0;
		SlotCache2.source = source;
	}

	/**
	 * Returns the entries index for a shape id, loading it on a miss. A null shape, or one whose
	 * lifetime does not read back as 2, yields -1 and is not cached, so the next call loads it
	 * again. A new node records the current entryCount before the particle is stored.
	 */
	static int lookupSlot(int value) {
		IntNode node = (IntNode) cacheMap.findNode(value);
		if (null == node) {
				ParticleDefinition2 particle = source.loadShapeById(value);
				if (particle == null || -612769935 * particle.lifetime != 2) {
					return -1;
				}

				node = new IntNode(-314434955 * entryCount);
				cacheMap.insert(node, value);
				// Bumps entryCount and stores the particle just below the new count.
				entries[(entryCount += 497247709 )* -314434955 - 1] = particle;
		}

		return -135840671 * node.value;
	}

	/**
	 * Accepts 0, 1 or 2; any other value, such as -1 or 5, becomes 0. Reallocating the ring buffer
	 * drops the groups stored in it, while activeList is kept.
	 */
	public static void applyMode(int modeIndex) {
		if (modeIndex < 0 || modeIndex > 2) {
			modeIndex = 0;
		}

		mode = -5492811 * modeIndex;
		FriendAccessCheck.voiceGroups = new VoiceGroup[1 + TwitchStreamUtil.masks[-512325987 * mode]];
		loadState = 0;
		queueHead = 0;
	}

	/**
	 * Same lookup as lookupSlot over the same cacheMap and entries, so either method sees indices
	 * the other stored.
	 */
	static int findSlot(int id) {
		IntNode node = (IntNode) cacheMap.findNode(id);
			if (null == node) {
				ParticleDefinition2 particle = source.loadShapeById(id);
				if (particle == null || 2 != particle.lifetime * -612769935) {
					return -1;
				}

				node = new IntNode(-314434955 * entryCount);
				cacheMap.insert(node, id);
				entries[(entryCount += 497247709) * -314434955 - 1] = particle;
			}

		return node.value * -135840671;
	}

	/**
	 * Performs the same tick as updateQueue on the same state; running both in one frame advances
	 * each group twice.
	 */
	public static void advanceQueue(AbstractRenderer2 renderer, long deltaMs) {
		lastPending = -635869117 * pendingCount;
		pendingCount = 0;
		Clock.update(-2085171092);
		Iterator iterator = activeList.iterator();

		while (iterator.hasNext()) {
			VoiceGroup camera = (VoiceGroup) iterator.next();
			if (!camera.advance(renderer, deltaMs)) {
				iterator.remove();
				FriendAccessCheck.voiceGroups[queueHead * 1182921979] = camera;
				queueHead = (queueHead * 1182921979 + 1 & TwitchStreamUtil.masks[mode * -512325987]) * -1146489293;
			}
		}

	}

	/**
	 * Always throws an Error, which the RuntimeException handler does not catch, so the class is
	 * used only through its static members.
	 */
	SlotCache2() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException exception) {
			throw TypeCode.wrapRuntimeException(exception, new StringBuilder().append("we.<init>(").append(')').toString());
		}
	}

	public static int getMode() {
		return mode * -512325987;
	}

	/**
	 * Opens the preferences file "2" for the current release name and writes storedValueAccessor's
	 * state into it.
	 */
	public static void showDialog(int origin) {
		try {
			FileOutput file = TimedEntryTask.openPreferencesFile("2", client.release.name, true, -2127922174);
			MovementQueue.storedValueAccessor.saveStateTo(file, -852674710);
		} catch (RuntimeException exception) {
			throw TypeCode.wrapRuntimeException(exception, new StringBuilder().append("we.gv(").append(')').toString());
		}
	}

	/**
	 * An InterruptedException only restarts the join, so this returns only after loadThread ends,
	 * or at once when there is none.
	 */
	public static void joinWorkerThread(int origin) {
		try {
			if (null != GameLoader.trackFader) {
				GameLoader.trackFader.stop(-1922364403);
			}

			if (null != NodeLink.loadThread) {
				while (true) {
					try {
						NodeLink.loadThread.join();
						return;
					} catch (InterruptedException interrupted) {
						// keep waiting until the thread has finished
					}
				}
			}
		} catch (RuntimeException exception) {
			throw TypeCode.wrapRuntimeException(exception, new StringBuilder().append("we.c(").append(')').toString());
		}
	}

	static void drawWidget(AbstractRenderer2 renderer, SelectionResult selection, LocDefinition widget, int x, int y, int height, int width, byte origin) {
		try {
			// The box starts 5 left of x and 2 below y and is 10 wider than the text; with y = 10
			// and height = 20 its height is 10 + 20 - 12 + 1 = 19.
			int clipX = x - 5;
			int clipY = 2 + y;
			if (1230458691 * widget.translucency != 0) {
				renderer.drawRectangleDefault(clipX, clipY, width + 10, y + height - clipY + 1, 1230458691 * widget.translucency, 433751990);
			}

			if (widget.ambientSoundMaxDelay * -1453607165 != 0) {
				renderer.fillRectangleDefault(clipX, clipY, 10 + width, 1 + (height + y - clipY), -1453607165 * widget.ambientSoundMaxDelay, (byte) -60);
			}

			// scaleX is the normal colour; a highlighted selection uses scaleY unless scaleY is
			// -1.
			int fill = -181210207 * widget.scaleX;
			if (selection.highlighted && 284892727 * widget.scaleY != -1) {
				fill = 284892727 * widget.scaleY;
			}

			// ORing with -16777216 sets the top eight bits of the colour whatever the field held.
			CameraController.textRenderer.drawText(widget.name, x, y, width, height, fill | -16777216, GameState.fontSettings.textStyle * -1998710903, 1, 0, 0, (null), (null), (null), 0, 0, (byte) 2);
		} catch (RuntimeException exception) {
			throw TypeCode.wrapRuntimeException(exception, new StringBuilder().append("we.dr(").append(')').toString());
		}
	}

	/**
	 * Scales the low seven bits of opacity by factor / 128, clamps them to 2..126 and keeps bits 7
	 * to 15. Opacity -2 returns the constant 12345678, and -1 returns factor clamped the same way.
	 * For opacity 300 and factor 64: 300 & 127 = 44, 44 * 64 >> 7 = 22, 300 & 0xFF80 = 256, so
	 * 278.
	 */
	public static final int scaleAlpha(int opacity, int factor, int origin) {
		try {
			if (opacity == -2) {
				return 12345678;
			} else if (-1 == opacity) {
				if (factor < 2) {
					factor = 2;
				} else if (factor > 126) {
					factor = 126;
				}

				return factor;
			} else {
				int scaled = (opacity & 127) * factor >> 7;
				if (scaled < 2) {
					scaled = 2;
				} else if (scaled > 126) {
					scaled = 126;
				}

				return (opacity & '\uff80') + scaled;
			}
		} catch (RuntimeException exception) {
			throw TypeCode.wrapRuntimeException(exception, new StringBuilder().append("we.f(").append(')').toString());
		}
	}

	public static void processPending(AbstractRenderer2 renderer, long deltaMs) {
		lastPending = -635869117 * pendingCount;
		pendingCount = 0;
		Clock.update(-2135962193);
		Iterator iterator = activeList.iterator();

		while (iterator.hasNext()) {
			VoiceGroup camera = (VoiceGroup) iterator.next();
			if (!camera.advance(renderer, deltaMs)) {
				iterator.remove();
				FriendAccessCheck.voiceGroups[queueHead * 1182921979] = camera;
				queueHead = (queueHead * 1182921979 + 1 & TwitchStreamUtil.masks[mode * -512325987]) * -1146489293;
			}
		}

	}

	public static void startSession(ConfigSource configSource, ShapeSource source) {
		spareCount = 0;
		generation = 0;
		activeList = new LinkedList<>();
		slots = new PageSlot[1024];
		FriendAccessCheck.voiceGroups = new VoiceGroup[1 + TwitchStreamUtil.masks[-512325987 * mode]];
		loadState = 0;
		queueHead = 0;
		SlotCache2.source = source;
	}

	public static void resetMode(int modeIndex) {
		if (modeIndex < 0 || modeIndex > 2) {
			modeIndex = 0;
		}

		mode = -5492811 * modeIndex;
		FriendAccessCheck.voiceGroups = new VoiceGroup[1 + TwitchStreamUtil.masks[-512325987 * mode]];
		loadState = 0;
		queueHead = 0;
	}

	public static void setMode(int modeIndex) {
		if (modeIndex < 0 || modeIndex > 2) {
			modeIndex = 0;
		}

		mode = -5492811 * modeIndex;
		FriendAccessCheck.voiceGroups = new VoiceGroup[1 + TwitchStreamUtil.masks[-512325987 * mode]];
		loadState = 0;
		queueHead = 0;
	}

	/**
	 * Builds a new array on each call in this fixed order, which does not follow the VALUE_
	 * numbering.
	 */
	static IndexedEnum[] getOpcodeTableValues(int origin) {
		try {
			return (new IndexedEnum[]{IndexedEnum.VALUE_88, (IndexedEnum.VALUE_84), (IndexedEnum.VALUE_14), (IndexedEnum.VALUE_50), (IndexedEnum.VALUE_113), (IndexedEnum.VALUE_37), (IndexedEnum.VALUE_90), (IndexedEnum.VALUE_40), (IndexedEnum.VALUE_97), (IndexedEnum.VALUE_86), (IndexedEnum.VALUE_51), (IndexedEnum.VALUE_2), (IndexedEnum.VALUE_71), (IndexedEnum.VALUE_92), (IndexedEnum.VALUE_118), (IndexedEnum.VALUE_79), (IndexedEnum.VALUE_100), (IndexedEnum.VALUE_89), (IndexedEnum.VALUE_1), (IndexedEnum.VALUE_83), (IndexedEnum.VALUE_93), (IndexedEnum.VALUE_33), (IndexedEnum.VALUE_57), (IndexedEnum.VALUE_122), (IndexedEnum.VALUE_82), (IndexedEnum.VALUE_35), (IndexedEnum.VALUE_108), (IndexedEnum.VALUE_3), (IndexedEnum.VALUE_32), (IndexedEnum.VALUE_7), (IndexedEnum.VALUE_70), (IndexedEnum.VALUE_101), (IndexedEnum.VALUE_73), (IndexedEnum.VALUE_69), (IndexedEnum.VALUE_56), (IndexedEnum.VALUE_105), (IndexedEnum.VALUE_95), (IndexedEnum.VALUE_104), (IndexedEnum.VALUE_87), (IndexedEnum.VALUE_123), (IndexedEnum.VALUE_19), (IndexedEnum.VALUE_4), (IndexedEnum.VALUE_13), (IndexedEnum.VALUE_68), (IndexedEnum.VALUE_62), (IndexedEnum.VALUE_112), (IndexedEnum.VALUE_110), (IndexedEnum.VALUE_102), (IndexedEnum.VALUE_41), (IndexedEnum.VALUE_65), (IndexedEnum.VALUE_28), (IndexedEnum.VALUE_39), (IndexedEnum.VALUE_103), (IndexedEnum.VALUE_121), (IndexedEnum.VALUE_12), (IndexedEnum.VALUE_116), (IndexedEnum.VALUE_60), (IndexedEnum.VALUE_67), (IndexedEnum.VALUE_22), (IndexedEnum.VALUE_52), (IndexedEnum.VALUE_44), (IndexedEnum.VALUE_16), (IndexedEnum.VALUE_117), (IndexedEnum.VALUE_72), (IndexedEnum.VALUE_49), (IndexedEnum.VALUE_17), (IndexedEnum.VALUE_31), (IndexedEnum.VALUE_55), (IndexedEnum.VALUE_24), (IndexedEnum.VALUE_96), (IndexedEnum.VALUE_98), (IndexedEnum.VALUE_27), (IndexedEnum.VALUE_6), (IndexedEnum.VALUE_58), (IndexedEnum.VALUE_74), (IndexedEnum.VALUE_106), (IndexedEnum.VALUE_36), (IndexedEnum.VALUE_119), (IndexedEnum.VALUE_85), (IndexedEnum.VALUE_115), (IndexedEnum.VALUE_43), (IndexedEnum.VALUE_76), (IndexedEnum.VALUE_26), (IndexedEnum.VALUE_124), (IndexedEnum.VALUE_66), (IndexedEnum.VALUE_25), (IndexedEnum.VALUE_114), (IndexedEnum.VALUE_78), (IndexedEnum.VALUE_64), (IndexedEnum.VALUE_99), (IndexedEnum.VALUE_53), (IndexedEnum.VALUE_81), (IndexedEnum.VALUE_30), (IndexedEnum.VALUE_10), (IndexedEnum.VALUE_120), (IndexedEnum.VALUE_38), (IndexedEnum.VALUE_21), (IndexedEnum.VALUE_48), (IndexedEnum.VALUE_91), (IndexedEnum.VALUE_18), (IndexedEnum.VALUE_63), (IndexedEnum.VALUE_109), (IndexedEnum.VALUE_0), (IndexedEnum.VALUE_15), (IndexedEnum.VALUE_54), (IndexedEnum.VALUE_80), (IndexedEnum.VALUE_8), (IndexedEnum.VALUE_59), (IndexedEnum.VALUE_5), (IndexedEnum.VALUE_34), (IndexedEnum.VALUE_23), (IndexedEnum.VALUE_77), (IndexedEnum.VALUE_42), (IndexedEnum.VALUE_46), (IndexedEnum.VALUE_45), (IndexedEnum.VALUE_75), (IndexedEnum.VALUE_20), (IndexedEnum.VALUE_47), (IndexedEnum.VALUE_29), (IndexedEnum.VALUE_9), (IndexedEnum.VALUE_61), (IndexedEnum.VALUE_94), (IndexedEnum.VALUE_11), (IndexedEnum.VALUE_111), (IndexedEnum.VALUE_107)});
		} catch (RuntimeException exception) {
			throw TypeCode.wrapRuntimeException(exception, new StringBuilder().append("we.x(").append(')').toString());
		}
	}

	static {
		// Starting state: 16 particle slots, a 16-bucket cacheMap, an eight-bucket tempCache and
		// mode's initial stored value.
		queueHead = 0;
		pendingCount = 0;
		lastPending = 0;
		entries = new ParticleDefinition2[16];
		entryCount = 0;
		cacheMap = new NodeHashTable(16);
		loadState = 0;
		tempCache = new NodeHashTable(8);
		cacheSize = 0;
		mode = -10985622;
	}
}
