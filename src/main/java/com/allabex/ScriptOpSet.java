/*
 * Parses a list of operations from a buffer and replays them against a ConfigGroup. The
 * constructor reads a hash and a checksum, then reads type bytes up to a zero terminator, maps
 * each one to an EventType by id and builds the handler that type's opcode selects, keeping stream
 * order. Both execute methods check that the group's key matches the hash and its revision matches
 * the checksum. If so, they call apply on each handler in order and then bump the revision;
 * otherwise they throw. The static helpers flush interaction queues, push array lengths, rotate
 * tile coordinates and dispatch position params.
 */
package com.allabex;

import java.util.Iterator;
import java.util.LinkedList;

public class ScriptOpSet {
	LinkedList handlers;
	OpServices services;
	int checksum = 1603965521;
	long hash;
	public ScriptOpSet(Buffer buffer, OpServices _services) {
		handlers = new LinkedList();
		services = _services;
		hash = buffer.getLongMixed2(-1613675617) * -6532680323986139721L;
		checksum = buffer.getIntReversed((byte) -56) * -1603965521;
		// Each handler constructor consumes its own bytes from the same buffer, so the next type
		// byte is read from wherever that handler stopped. The handlers for opcodes 0 and 7 read
		// nothing, so the next type byte follows directly.
		for (int type = buffer.getUByte(1117256348); type != 0; type = buffer.getUByte(832224523)) {
			Object handler = null;
			switch (2137637147 * ((EventType) ClanUtils.findById((EventType.valuesForId(-1038117393)), type, (byte) 60)).opcode) {
				default:
					throw new IllegalStateException("");
				case 0:
					handler = new ResidueDefaults(this);
					break;
				case 2:
					handler = new ActionEntryTimer(this, buffer);
					break;
				case 3:
					handler = new ClientOptions(this, buffer);
					break;
				case 4:
					handler = new WidgetScriptHandler(this, buffer);
					break;
				case 5:
					handler = new ActionWriter(this, buffer);
					break;
				case 6:
					handler = new ActionEntryPosition(this, buffer);
					break;
				case 10:
					handler = new OriginCommand(this, buffer);
					break;
				case 1:
					handler = new ConfigOp(this, buffer);
					break;
				case 9:
					handler = new ToggleEntry(this, buffer);
					break;
				case 7:
					handler = new StateResetOp(this);
					break;
				case 8:
					handler = new ActionEntryCache(this, buffer);
					break;
				case 13:
					handler = new ActionEntryOffset(this, buffer);
					break;
				case 11:
					handler = new LinkedCacheHolder(this, buffer);
					break;
				case 12:
					handler = new ObjOp(this, buffer);
					break;
			}
			handlers.add(handler);
		}
	}

	public void executeOps(ConfigGroup group, byte i) {
		// Both the key and the revision are checked before any handler runs, so a mismatch throws
		// without applying any operation.
		if (hash * 4405590870607304711L == 8069790443228676869L * group.key && group.getRevisionAt(-192455203) == checksum * -1683486385) {
			for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
				Operation handler = (Operation) iterator.next();
				handler.apply(group, 917112377);
			}
			group.bumpRevision(1900688847);
		} else throw new IllegalStateException("");
	}

	/**
	 * Does the same as executeOps but takes no extra argument.
	 */
	public void executeOpsDirect(ConfigGroup group) {
		if (hash * 4405590870607304711L == 8069790443228676869L * group.key && group.getRevisionAt(-822547057) == checksum * -1683486385) {
			for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
				Operation handler = (Operation) iterator.next();
				handler.apply(group, 917112377);
			}
			group.bumpRevision(1422417624);
		} else throw new IllegalStateException("");
	}

	/**
	 * For each bucket whose size reads above 1, it resets the size and files the bucket in the
	 * buffer pool under its first entry's end time, then empties its entries. It then zeroes both
	 * counters, clears the session, the stream and the list, and re-enables interaction, which
	 * getNameOrEmpty depends on.
	 */
	public static void flushQueues(int i) {
		for (NamedBucket nameListEntry = ((NamedBucket) InteractionState.entityList.getFirst(-998888291)); nameListEntry != null; nameListEntry = ((NamedBucket) InteractionState.entityList.advanceCursor(1988768708))) {
			if (-879766033 * nameListEntry.size > 1) {
				nameListEntry.size = 0;
				InteractionState.bufferPool.put(nameListEntry, ((ScheduledEvent) nameListEntry.entries.head.nextDual).endTime * -9067704772717452935L);
				nameListEntry.entries.clearList(1841283892);
			}
		}
		InteractionState.groupCount = 0;
		InteractionState.entryCount = 0;
		InteractionState.activeSession.unlinkAll(666275325);
		InteractionState.activeStream.clearAll(-878038031);
		InteractionState.entityList.clearList(1819921745);
		InteractionState.disabled = false;
	}

	/**
	 * Pops an id, fetches that Platform definition and pushes the length of its values, or 0 when
	 * values is null.
	 */
	static void pushArrayLength(ScriptState script, short i) {
		Platform def
			= ((Platform) ComponentFactory.sharedCache.fetch((script.intStack[(script.intStackSize -= 1573196861) * -177921259]), (byte) 80));
		script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = def.values == null ? 0 : def.values.length;
	}

	/**
	 * An odd orientation swaps width and height first. Rotation 0 returns y, 1 returns 7 - x -
	 * (width - 1), 2 returns 7 - y - (height - 1), and 3 returns x. For example, x=2, width=3 and
	 * rotation 1 give -2 - 2 + 7 = 3.
	 */
	public static int rotateTileIndex(int x, int y, int rotation, int width, int height, int orientation, byte b) {
		if (1 == (orientation & 0x1)) {
			int swap = width;
			width = height;
			height = swap;
		}
		int rot = rotation & 0x3;
		if (0 == rot) return y;
		if (rot == 1) return -x - (width - 1) + 7;
		if (rot == 2) return -y - (height - 1) + 7;
		return x;
	}

	static final void dispatchTarget(ScriptState script, byte i) {
		Bounds target = script.useSecondary ? script.secondaryBounds : script.primaryBounds;
		DualRangeSetting.applyPositionParams(target.component, target.paramSet, script, -1882097292);
	}
}
