/*
 * Keeps a static list of NamedFlaggedEntity objects and the server endpoints used alongside it.
 * loadEntriesFromBytes appends chunks to a shared buffer and, on the final chunk, parses it and
 * refills entries from EffectManager's cache, which nextEntry then walks with iteratorIndex.
 * compareEntriesByKey orders two entries by a chosen column. resolveUnnamedEntries fills missing
 * sort keys a few at a time across calls, keeping its place in loadIndex and pendingSetting. The
 * endpoint methods build ServerEndpoint records for pending, login and action targets, and the
 * remaining helpers act on script state, widgets and coin amounts.
 */
package com.allabex;

public class EntryListManager {

	/**
	 * Cleared by loadEntriesFromBytes once a fresh list has been built.
	 */
	public static boolean dirty = false;
	/**
	 * Filled by loadEntriesFromBytes and walked by nextEntry; trailing slots stay null when fewer
	 * entries are found than the array size.
	 */
	static NamedFlaggedEntity[] entries = new NamedFlaggedEntity[0];
	/**
	 * Cursor into entries used by nextEntry; resetAndNextEntry sets it to 0.
	 */
	static int iteratorIndex = -726724291;
	/**
	 * Read by flushPendingAction, which dereferences it without a null check, so it must be
	 * assigned before that call.
	 */
	public static ServerEndpoint actionEntry;
	public static ServerEndpoint cachedEntry;
	public static ServerEndpoint defaultEntry;
	/**
	 * Replaced by setPendingEntry and read by getPendingEntry.
	 */
	public static ServerEndpoint pendingEntry;
	public static ServerEndpoint spareEntry;
	public static boolean listEnabled;

	// Compares two entries by the column selected by keyType.
	static int compareEntriesByKey(NamedFlaggedEntity first, NamedFlaggedEntity second, int keyType, boolean nullsFirst) {
		// Key 1 compares type. Only when nullsFirst is false is -1 turned into 2001: with types -1
		// and 5 the result is 2001 - 5 = 1996, so the -1 entry sorts after. With nullsFirst true,
		// -1 stays and sorts first. Any keyType outside 1 to 8 falls through to rank.
		if (1 == keyType) {
			int typeA = 655786711 * first.type;
			int typeB = second.type * 655786711;
			if (!nullsFirst) {
				if (typeA == -1) {
					typeA = 2001;
				}
				if (-1 == typeB) {
					typeB = 2001;
				}
			}
			return typeA - typeB;
		} else if (2 == keyType) {
			return ActionQueue.compareStringsWithCollation(first.getLabel((byte) 63), second.getLabel((byte) 75), SoftwareFontRenderer.language, -917019529);
		} else if (keyType == 3) {
			if (first.description.equals("-")) {
				if (second.description.equals("-")) {
					return 0;
				}
				return nullsFirst ? -1 : 1;
			}
			if (second.description.equals("-")) {
				return nullsFirst ? 1 : -1;
			}
			return ActionQueue.compareStringsWithCollation(first.description, second.description, SoftwareFontRenderer.language, -1929447877);
		} else if (4 == keyType) {
			return (first.isBit8Set(1032832764) ? (second.isBit8Set(1520626285) ? 0 : 1) : (second.isBit8Set(161226586) ? -1 : 0));
		} else if (5 == keyType) {
			return (first.isBit2Set((byte) 2) ? (second.isBit2Set((byte) -109) ? 0 : 1) : (second.isBit2Set((byte) -100) ? -1 : 0));
		} else if (keyType == 6) {
			return (first.isBit4SetAlt((byte) 35) ? (second.isBit4SetAlt((byte) -1) ? 0 : 1) : (second.isBit4SetAlt((byte) 50) ? -1 : 0));
		} else if (7 == keyType) {
			return (first.isBit1Set((byte) -6) ? (second.isBit1Set((byte) -126) ? 0 : 1) : (second.isBit1Set((byte) -113) ? -1 : 0));
		} else if (keyType == 8) {
			int sortA = -91846861 * first.sortKey;
			int sortB = second.sortKey * -91846861;
			if (nullsFirst) {
				if (1000 == sortA) {
					sortA = -1;
				}

				if (1000 == sortB) {
					sortB = -1;
				}
			} else {
				if (sortA == -1) {
					sortA = 1000;
				}

				if (sortB == -1) {
					sortB = 1000;
				}
			}

			return sortA - sortB;
		} else {
			return -1513259639 * first.rank - -1513259639 * second.rank;
		}

	}

	/**
	 * Gates both resolve methods; while it is false they return without touching loadIndex.
	 */
	public static boolean ready = false;

	// Assigns a sort key to entries that have none, stopping when a setting is not yet available.
	public static void resolveUnnamedEntries() {
		if (!ready) {
			return;
		}
		// Raises loadIndex to ModelCache3.sharedCounter so ids below the current lower bound are
		// not scanned. It never moves loadIndex back down.
		if (loadIndex * 498023189 < ModelCache3.sharedCounter * -927256447) {
			loadIndex = 709282493 * ModelCache3.sharedCounter;
		}
		// Scans ids up to, but not including, StreamEventData.sequenceNumber.
		while (loadIndex * 498023189 < 741647575 * StreamEventData.sequenceNumber) {
			NamedFlaggedEntity entry = EffectManager.getStaticFromCache(498023189 * loadIndex, 1020345709);
			// Only entries whose sortKey is still -1 need a setting; missing ids and entries that
			// already have a key are skipped.
			if (null != entry && -1 == -91846861 * entry.sortKey) {
				// A setting found on an earlier call is reused rather than looked up again.
				if (null == pendingSetting) {
					pendingSetting = client.settingLookup.findSetting(entry.keyName, (byte) 3);
				}

				int stamp = pendingSetting.updateStamp * 1020135767;
				// A stamp of -1 means the setting is not ready. Returning here leaves loadIndex
				// and pendingSetting unchanged, so the next call resumes on this same entry.
				if (stamp == -1) {
					return;
				}

				entry.sortKey = 999083003 * stamp;
				loadIndex += 793656381;
				// Cleared so the next unresolved entry does its own lookup.
				pendingSetting = null;
			} else {
				loadIndex += 793656381;
			}
		}

	}

	/**
	 * Lookup carried across calls while its entry waits for a stamp.
	 */
	static SettingType pendingSetting;
	/**
	 * Next id to resolve; it persists between calls so the work is spread across them.
	 */
	static int loadIndex = 0;

	/**
	 * Same steps as resolveUnnamedEntries, sharing ready, loadIndex and pendingSetting with it.
	 */
	public static void resolveUnnamedEntriesAlt() {
		if (!ready) {
			return;
		}
		if (loadIndex * 498023189 < ModelCache3.sharedCounter * -927256447) {
			loadIndex = 709282493 * ModelCache3.sharedCounter;
		}
		while (loadIndex * 498023189 < 741647575 * StreamEventData.sequenceNumber) {
			NamedFlaggedEntity entry = EffectManager.getStaticFromCache(498023189 * loadIndex, 486116428);
			if (null != entry && -1 == -91846861 * entry.sortKey) {
				if (null == pendingSetting) {
					pendingSetting = client.settingLookup.findSetting(entry.keyName, (byte) 60);
				}

				int stamp = pendingSetting.updateStamp * 1020135767;
				if (stamp == -1) {
					return;
				}

				entry.sortKey = 999083003 * stamp;
				loadIndex += 793656381;
				pendingSetting = null;
			} else {
				loadIndex += 793656381;
			}
		}

	}

	/**
	 * Always replaces pendingEntry with a new endpoint and always returns true.
	 */
	public static boolean setPendingEntry(int version, String host, int fallbackPort, int primaryPort) {
		pendingEntry = new ServerEndpoint();
		pendingEntry.version = version * 2101404049;
		pendingEntry.host = host;
		pendingEntry.fallbackPort = -164427957 * fallbackPort;
		pendingEntry.primaryPort = primaryPort * -1533509623;
		return true;
	}

	/**
	 * Same as setPendingEntry.
	 */
	public static boolean setPendingEntryAlt(int version, String host, int fallbackPort, int primaryPort) {
		pendingEntry = new ServerEndpoint();
		pendingEntry.version = version * 2101404049;
		pendingEntry.host = host;
		pendingEntry.fallbackPort = -164427957 * fallbackPort;
		pendingEntry.primaryPort = primaryPort * -1533509623;
		return true;
	}

	/**
	 * Reuses ConsoleOutput.endpoint when it exists, so earlier holders of that object see the new
	 * values.
	 */
	public static void setLoginEntry(String host, int version) {
		if (ConsoleOutput.endpoint == null) {
			ConsoleOutput.endpoint = new ServerEndpoint();
		}

		ConsoleOutput.endpoint.host = host;
		// Stored as 1099 plus the argument, so version 5 becomes 1104. It must be set before the
		// port lookups, which read it back.
		ConsoleOutput.endpoint.version = (1099 + version * 1) * 2101404049;
		// Both ports are resolved from SetupLauncher.serviceType, ClientMode.MODE_8932 and the
		// version just stored.
		ConsoleOutput.endpoint.fallbackPort = TypeRegistry.getLoginPort(SetupLauncher.serviceType, ClientMode.MODE_8932, ConsoleOutput.endpoint.version * -463601807, (byte) -68) * -164427957;
		ConsoleOutput.endpoint.primaryPort = LocationRenderer.resolvePort(SetupLauncher.serviceType, ClientMode.MODE_8932, -463601807 * ConsoleOutput.endpoint.version, (short) 6340) * -1533509623;
	}

	/**
	 * Same as setLoginEntry.
	 */
	public static void setLoginEntryAlt(String host, int version) {
		if (ConsoleOutput.endpoint == null) {
			ConsoleOutput.endpoint = new ServerEndpoint();
		}

		ConsoleOutput.endpoint.host = host;
		ConsoleOutput.endpoint.version = (1099 + version * 1) * 2101404049;
		ConsoleOutput.endpoint.fallbackPort = TypeRegistry.getLoginPort(SetupLauncher.serviceType, ClientMode.MODE_8932, ConsoleOutput.endpoint.version * -463601807, (byte) -62) * -164427957;
		ConsoleOutput.endpoint.primaryPort = LocationRenderer.resolvePort(SetupLauncher.serviceType, ClientMode.MODE_8932, -463601807 * ConsoleOutput.endpoint.version, (short) 16877) * -1533509623;
	}

	/**
	 * Advances the cursor first and then returns the element before it. After a reset, three
	 * entries come back as entries[0], entries[1] and entries[2], and the fourth call returns
	 * null. A null slot left by loading is returned as is.
	 */
	public static NamedFlaggedEntity nextEntry() {
		if (iteratorIndex * -1105049613 < entries.length) {
			iteratorIndex += 293513531;
			return entries[iteratorIndex * -1105049613 - 1];
		} else {
			return null;
		}
	}

	public static void flushPendingAction() {
		// A version of -1 means there is no action target, so nothing is sent.
		if (actionEntry.version * -463601807 != -1) {
			ConstantValues.setServerInfo(actionEntry.version * -463601807, actionEntry.host, 1655294563 * actionEntry.fallbackPort, 1198722617 * actionEntry.primaryPort, (short) 24748);
		}
	}

	public static void flushPendingActionAlt() {
		if (actionEntry.version * -463601807 != -1) {
			ConstantValues.setServerInfo(actionEntry.version * -463601807, actionEntry.host, 1655294563 * actionEntry.fallbackPort, 1198722617 * actionEntry.primaryPort, (short) 19185);
		}
	}

	// Accumulates data chunks; once the last chunk arrives, parses it and rebuilds the entry list.
	public static void loadEntriesFromBytes(boolean load, byte[] bytes) {
		// Created lazily with capacity 20000 and kept across calls so that chunks accumulate.
		if (null == ServerUrls.sharedNode) {
			ServerUrls.sharedNode = new Buffer(20000);
		}
		ServerUrls.sharedNode.putBytes(bytes, 0, bytes.length, -1259663883);
		// Only the final chunk, with load set to true, triggers parsing; earlier chunks are just
		// appended.
		if (load) {
			LoginMode.parseLoginBlock(ServerUrls.sharedNode.buffer, -2142172028);
			// Sized from LocationTable.groupCount. The loop must find no more non-null entries
			// than that, or the store throws ArrayIndexOutOfBoundsException.
			entries = new NamedFlaggedEntity[LocationTable.groupCount * 1075663035];
			int entryCount = 0;
			// The range is inclusive at both ends.
			for (int entryId = ModelCache3.sharedCounter * -927256447; entryId <= StreamEventData.sequenceNumber * 741647575; entryId++) {
				NamedFlaggedEntity entry = EffectManager.getStaticFromCache(entryId, 155358337);
				if (entry != null) {
					entries[entryCount++] = entry;
				}
			}

			dirty = false;
			ServerEndpoint.timestamp = SyncedClock.currentTimeMillisSyncedAlt(-2092836492) * -7805404328973154227L;
			// Dropped so the next load starts with an empty buffer.
			ServerUrls.sharedNode = null;
		}
	}

	/**
	 * Rewinds nextEntry to entries[0]. The returned value comes from SourceType.takePooled, not
	 * from entries.
	 */
	public static NamedFlaggedEntity resetAndNextEntry() {
		iteratorIndex = 0;
		return SourceType.takePooled(1870235415);
	}

	/**
	 * Throws on construction; the class is used only through its static members.
	 */
	EntryListManager() throws Throwable {
		throw new Error();
	}

	/**
	 * Same as nextEntry.
	 */
	public static NamedFlaggedEntity nextEntryAlt() {
		if (iteratorIndex * -1105049613 < entries.length) {
			iteratorIndex += 293513531;
			return entries[iteratorIndex * -1105049613 - 1];
		} else {
			return null;
		}
	}

	/**
	 * Fetches the cached entry whose id is pendingEntry's version; pendingEntry must have been set
	 * first.
	 */
	public static NamedFlaggedEntity getPendingEntry() {
		return EffectManager.getStaticFromCache(-463601807 * pendingEntry.version, 558334781);
	}

	public static NamedFlaggedEntity resetAndNextEntryAlt() {
		iteratorIndex = 0;
		return SourceType.takePooled(1277366523);
	}

	/**
	 * Same ordering as compareEntriesByKey.
	 */
	static int compareEntriesByKeyAlt(NamedFlaggedEntity first, NamedFlaggedEntity second, int keyType, boolean nullsFirst) {
		if (1 == keyType) {
			int typeA = 655786711 * first.type;
			int typeB = second.type * 655786711;
			if (!nullsFirst) {
				if (typeA == -1) {
					typeA = 2001;
				}
				if (-1 == typeB) {
					typeB = 2001;
				}
			}
			return typeA - typeB;
		} else if (2 == keyType) {
			return ActionQueue.compareStringsWithCollation(first.getLabel((byte) 65), second.getLabel((byte) 18), SoftwareFontRenderer.language, -1951108562);
		} else if (keyType == 3) {
			if (first.description.equals("-")) {
				if (second.description.equals("-")) {
					return 0;
				}
				return nullsFirst ? -1 : 1;
			}
			if (second.description.equals("-")) {
				return nullsFirst ? 1 : -1;
			}
			return ActionQueue.compareStringsWithCollation(first.description, second.description, SoftwareFontRenderer.language, -1814279843);
		} else if (4 == keyType) {
			return (first.isBit8Set(296269433) ? (second.isBit8Set(-53208835) ? 0 : 1) : (second.isBit8Set(2028786841) ? -1 : 0));
		} else if (5 == keyType) {
			return (first.isBit2Set((byte) -59) ? (second.isBit2Set((byte) -66) ? 0 : 1) : (second.isBit2Set((byte) -8) ? -1 : 0));
		} else if (keyType == 6) {
			return (first.isBit4SetAlt((byte) 25) ? (second.isBit4SetAlt((byte) -50) ? 0 : 1) : (second.isBit4SetAlt((byte) -46) ? -1 : 0));
		} else if (7 == keyType) {
			return (first.isBit1Set((byte) -78) ? (second.isBit1Set((byte) -102) ? 0 : 1) : (second.isBit1Set((byte) -79) ? -1 : 0));
		} else if (keyType == 8) {
			int sortA = -91846861 * first.sortKey;
			int sortB = second.sortKey * -91846861;
			if (nullsFirst) {
				if (1000 == sortA) {
					sortA = -1;
				}

				if (1000 == sortB) {
					sortB = -1;
				}
			} else {
				if (sortA == -1) {
					sortA = 1000;
				}

				if (sortB == -1) {
					sortB = 1000;
				}
			}

			return sortA - sortB;
		} else {
			return -1513259639 * first.rank - -1513259639 * second.rank;
		}

	}

	public static NamedFlaggedEntity getPendingEntryAlt() {
		return EffectManager.getStaticFromCache(-463601807 * pendingEntry.version, 507007940);
	}

	public static NamedFlaggedEntity nextEntryB() {
		if (iteratorIndex * -1105049613 < entries.length) {
			iteratorIndex += 293513531;
			return entries[iteratorIndex * -1105049613 - 1];
		} else {
			return null;
		}
	}

	public static void setLoginEntryB(String host, int version) {
		if (ConsoleOutput.endpoint == null) {
			ConsoleOutput.endpoint = new ServerEndpoint();
		}

		ConsoleOutput.endpoint.host = host;
		ConsoleOutput.endpoint.version = (1099 + version * 1) * 2101404049;
		ConsoleOutput.endpoint.fallbackPort = TypeRegistry.getLoginPort(SetupLauncher.serviceType, ClientMode.MODE_8932, ConsoleOutput.endpoint.version * -463601807, (byte) -97) * -164427957;
		ConsoleOutput.endpoint.primaryPort = LocationRenderer.resolvePort(SetupLauncher.serviceType, ClientMode.MODE_8932, -463601807 * ConsoleOutput.endpoint.version, (short) 30496) * -1533509623;
	}

	/**
	 * Same ordering as compareEntriesByKey.
	 */
	static int compareEntriesByKeyB(NamedFlaggedEntity first, NamedFlaggedEntity second, int keyType, boolean nullsFirst) {
		if (1 == keyType) {
			int typeA = 655786711 * first.type;
			int typeB = second.type * 655786711;
			if (!nullsFirst) {
				if (typeA == -1) {
					typeA = 2001;
				}
				if (-1 == typeB) {
					typeB = 2001;
				}
			}
			return typeA - typeB;
		} else if (2 == keyType) {
			return ActionQueue.compareStringsWithCollation(first.getLabel((byte) 32), second.getLabel((byte) 3), SoftwareFontRenderer.language, -739973567);
		} else if (keyType == 3) {
			if (first.description.equals("-")) {
				if (second.description.equals("-")) {
					return 0;
				}
				return nullsFirst ? -1 : 1;
			}
			if (second.description.equals("-")) {
				return nullsFirst ? 1 : -1;
			}
			return ActionQueue.compareStringsWithCollation(first.description, second.description, SoftwareFontRenderer.language, -1135364779);
		} else if (4 == keyType) {
			return (first.isBit8Set(1720836493) ? (second.isBit8Set(157351379) ? 0 : 1) : (second.isBit8Set(1214713718) ? -1 : 0));
		} else if (5 == keyType) {
			return (first.isBit2Set((byte) -123) ? (second.isBit2Set((byte) -21) ? 0 : 1) : (second.isBit2Set((byte) -50) ? -1 : 0));
		} else if (keyType == 6) {
			return (first.isBit4SetAlt((byte) -27) ? (second.isBit4SetAlt((byte) 7) ? 0 : 1) : (second.isBit4SetAlt((byte) 52) ? -1 : 0));
		} else if (7 == keyType) {
			return (first.isBit1Set((byte) 12) ? (second.isBit1Set((byte) -57) ? 0 : 1) : (second.isBit1Set((byte) -40) ? -1 : 0));
		} else if (keyType == 8) {
			int sortA = -91846861 * first.sortKey;
			int sortB = second.sortKey * -91846861;
			if (nullsFirst) {
				if (1000 == sortA) {
					sortA = -1;
				}

				if (1000 == sortB) {
					sortB = -1;
				}
			} else {
				if (sortA == -1) {
					sortA = 1000;
				}

				if (sortB == -1) {
					sortB = 1000;
				}
			}

			return sortA - sortB;
		} else {
			return -1513259639 * first.rank - -1513259639 * second.rank;
		}

	}

	/**
	 * Grows the stack by one and writes -1 into the new top slot, at index size - 1.
	 */
	static final void pushMinusOneToStack(ScriptState state, int unused) {
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
	}

	// Groups the digits and appends a shortened, coloured form for large amounts.
	static final String formatCoinAmount(int amount, int unused) {
		String text = Integer.toString(amount);
		// Inserts the separator every three digits from the right; with a comma as separator,
		// 1234567 becomes 1,234,567.
		for (int index = text.length() - 3; index > 0; index -= 3) {
			text = text.substring(0, index) + MarkupTags.separator + text.substring(index);
		}

		// These lengths include separators. With a one-character separator, 1234567 gives length 9
		// and takes the thousands branch. Cutting the last four characters leaves "1,234", which
		// is followed by the thousand suffix and then the full text in brackets.
		if (text.length() > 9) {
			// Above length 9 the last eight characters are cut, so 12345678, written as
			// "12,345,678" with length 10, shows "12" plus the million suffix.
			return " " + MiscHelper.wrapColourTag(65408, 1585276741) + text.substring(0, text.length() - 8) + CacheSource.millionSuffix.suffix(SoftwareFontRenderer.language, 2031203299) + " (" + text + ")" + MarkupTags.colorEnd;
		} else if (text.length() > 6) {
			return " " + MiscHelper.wrapColourTag(16777215, 384265954) + text.substring(0, text.length() - 4) + CacheSource.thousandSuffix.suffix(SoftwareFontRenderer.language, 1935912239) + " (" + text + ")" + MarkupTags.colorEnd;
		} else {
			// Amounts up to six characters are shown whole in a single colour with no suffix.
			return " " + MiscHelper.wrapColourTag(16776960, -1851523763) + text + MarkupTags.colorEnd;
		}

	}

	static final void dispatchWidgetClick(ScriptState state, int unused) {
		// useSecondary picks which bounds supply the component and parameter set.
		Bounds target = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
		LiveStreamSettings.clearStringArray(target.component, target.paramSet, state, -66029175);
	}

	/**
	 * Returns true if any of three checks passes, tested in order: field 18 above zero, flag 23
	 * set, or a linked component present. Otherwise it returns false.
	 */
	static boolean isWidgetInteractive(ComponentNode component, int unused) {
		RenderFlags state = client.getComponentSettings(component);
		if (state.getField18((byte) 10) > 0) {
			return true;
		} else if (state.hasFlag23(395339755)) {
			return true;
		} else if (null != component.linkedComponent) {
			return true;
		} else {
			return false;
		}
	}

}
