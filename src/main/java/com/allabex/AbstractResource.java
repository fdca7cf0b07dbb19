/*
 * Declares an abstract contract of size, state and lifecycle queries, and also holds three
 * unrelated static helpers. decodeEntries turns a flat int array into WorldInfo records.
 * tryProcessRequest wraps one packet-processing call with error recovery. pushClientSetting pushes
 * a setting value onto a script's int stack.
 */
package com.allabex;

import java.io.IOException;

public abstract class AbstractResource {

	abstract boolean isReady();

	public abstract int getWidth();

	public abstract int getHeight();

	public abstract void close();

	abstract boolean isEmpty();

	abstract boolean isVisible();

	public abstract int getOffset();

	public abstract void reset();

	abstract boolean hasData();

	public abstract int getCapacity();

	abstract boolean isOpen();

	abstract boolean isDirty();

	public abstract void invalidate();

	/**
	 * Package-private, so only classes in com.allabex can extend this type.
	 */
	AbstractResource() {
		/* empty */
	}

	public abstract void dispose();

	public abstract int getLength();
	public abstract int getCount();

	public abstract int getStride();
	public abstract int getMode();

	/**
	 * Reads the array in groups of four. A trailing group of one to three values is dropped
	 * because the length is shifted right by two, e.g. 10 values give 2 entries.
	 */
	public static WorldInfo[] decodeEntries(AppletContext source, int unused) {
		int[] args = source.getModeValues((byte) -100);
		WorldInfo[] entries = new WorldInfo[args.length >> 2];
		for (int i = 0; i < entries.length; i++) {
			WorldInfo entry = new WorldInfo();
			entries[i] = entry;
			// i << 2 is the first index of the group, so entry 1 reads args[4] to args[7]; each
			// field is stored multiplied by its own constant.
			entry.originX = 1644742089 * args[i << 2];
			entry.originY = args[1 + (i << 2)] * 1628965415;
			entry.originZ = args[2 + (i << 2)] * 39577783;
			entry.pendingFlags = args[(i << 2) + 3] * -275600257;
		}
		return entries;
	}

	/**
	 * Returns the processing result. On IOException it drops the connection and returns false only
	 * when the game state reads as 14; otherwise it runs a login-state check and returns true. Any
	 * other exception is reported with a trace, client state is reset, and it returns true.
	 */
	static final boolean tryProcessRequest(StreamLoader loader, int unused) {
		try {
			return WebcamUtil.processPacket(loader, -1315404406);
		} catch (IOException ioex) {
			if (14 == 2116740773 * client.gameState) {
				loader.clearConnection((byte) 1);
				return false;
			}
			ConnectionState2.checkLoginState(-1371052779);
			return true;
		} catch (Exception ex) {
			PackedTile tile = client.tileSource.currentTile(1769842202);
			// The trace holds the ids of the three packet types (-1 when absent), the idle count,
			// and the tile coordinates offset by the region base, separated by
			// MarkupTags.separator.
			String trace = ((null != loader.type ? loader.type.id * 1911125943 : -1)
					+ MarkupTags.separator + (loader.prevPrevType != null ? loader.prevPrevType.id * 1911125943 : -1)
					+ MarkupTags.separator + (loader.oldestType != null ? loader.oldestType.id * 1911125943 : -1)
					+ " " + 1812163651 * loader.idleTicks + MarkupTags.separator
					+ (CipherUtils.regionOrigin.baseX[0] + -860475229 * tile.tileX)
					+ MarkupTags.separator
					+ (tile.tileY * 1516865581 + CipherUtils.regionOrigin.baseY[0]) + " ");
			// Appends at most the first 50 buffer bytes, or fewer when the idle count is smaller.
			for (int i = 0; i < 1812163651 * loader.idleTicks && i < 50; i++)
				trace += loader.readBuffer.buffer[i] + MarkupTags.separator;
			AdaptiveLevelSetting.reportClientError(trace, ex, -1828108177);
			SceneObjectSlots.resetClientState(false, (byte) 0);
			return true;
		}
	}

	/**
	 * The stack size is increased before indexing, and the trailing -1 places the value in the
	 * newly claimed top slot.
	 */
	static final void pushClientSetting(ScriptState state, int unused) {
		state.intStack[(state.intStackSize += 1573196861)
				* -177921259 - 1] = CacheManager.settingsStore.levelNoop.getLevelC(575934795);
	}

}
