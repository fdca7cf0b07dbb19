/*
 * Defines a fixed set of Flagged constants, each pairing an integer id with a set of Filter
 * tokens, plus several identical queries that test whether a constant holds a given token. The id
 * is stored multiplied by -986889021 and read back through getId or getIndex by multiplying with
 * -2034988053; those two constants multiply to 1 modulo 2^32, so int overflow cancels and the id
 * passed in comes back. The class also hosts static helpers: a pass that draws a marker for each
 * qualifying player, a small opcode reader, stream startup that clamps, scales and logs its
 * settings, and script handlers that pop from and push onto a ScriptState stack.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class Flagged implements Identified {

	public static final Flagged NONE = new Flagged("", 0, new Filter[] { Filter.DISABLED });

	public static final Flagged MEMBERS_ONLY = new Flagged("", 1, new Filter[] { Filter.ENABLED, Filter.DISABLED });

	public static final Flagged TRADE = new Flagged("", 2, new Filter[] { Filter.ENABLED , Filter.placeholder });

	public static final Flagged LEGACY = new Flagged("", 3, new Filter[] { Filter.ENABLED });

	/**
	 * Built by the two-argument constructor, so its flag set stays empty and every membership
	 * query on it returns false.
	 */
	public static final Flagged UNTYPED = new Flagged("", 4);

	public static final Flagged DEFAULT = new Flagged("", 5, new Filter[] { Filter.ENABLED, Filter.DISABLED });

	static final Flagged ROGUE = new Flagged("", 6, new Filter[] { Filter.DISABLED });

	static final Flagged PVP = new Flagged("", 8, new Filter[] {
			Filter.ENABLED, Filter.DISABLED });
	static final Flagged SPECIAL = new Flagged("", 9, new Filter[] {
			Filter.ENABLED , Filter.placeholder });

	public static final Flagged WILDERNESS = new Flagged("", 10, new Filter[] {
			Filter.ENABLED });

	static final Flagged TUTORIAL = new Flagged("", 11, new Filter[] {
			Filter.ENABLED });

	static final Flagged ELITE = new Flagged("", 12, new Filter[] {
			Filter.ENABLED, Filter.DISABLED });
	static final Flagged CLAN = new Flagged("", 13, new Filter[] {
			Filter.ENABLED });

	static {
		buildAll(973396559);
	}

	/**
	 * Raw HashSet of Filter tokens; Filter overrides neither equals nor hashCode, so membership is
	 * by reference, and a token listed twice is stored once.
	 */
	final Set flags = new HashSet();
	/**
	 * Holds id times -986889021 with int wraparound, not the plain id; read it only through getId
	 * or getIndex.
	 */
	final int id;
	
	@Override
	public int getId() {
		try {
			// For TRADE, id 2 was stored as 2 * -986889021; multiplying by -2034988053 returns 2
			// because the two constants multiply to 1 modulo 2^32.
			return id * -2034988053;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, ("yl.i(" + ')'));
		}
	}
	
	/**
	 * The string argument is not read; a null filters array throws on length and is rethrown
	 * through ErrorWrapper.
	 */
	Flagged(String string, int id, Filter[] filters) {
		try {
			this.id = -986889021 * id;
			Filter[] filterList;
			int count = (filterList = filters).length;
			for (int index = 0; index < count; index++) {
				Filter filter = filterList[index];
				flags.add(filter);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, ("yl.<init>(" + ')'));
		}
	}

	Flagged(String string, int id) {
		try {
			this.id = id * -986889021;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, ("yl.<init>(" + ')'));
		}
	}
	
	/**
	 * The int argument is ignored; containsFlag, isFlagged and testFlag perform the same set
	 * lookup without the exception wrapper.
	 */
	public boolean hasFlag(Filter flag, int i) {
		try {
			return flags.contains(flag);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, ("yl.u(" + ')'));
		}
	}
	
	public boolean containsFlag(Filter flag) {
		return flags.contains(flag);
	}

	@Override
	public int getIndex() {
		return -2034988053 * id;
	}

	/**
	 * Each call builds a fresh array of all 13 constants in a fixed order that is not id order, so
	 * callers may modify it; valuesCopy, valuesList and buildAll return the same contents.
	 */
	public static Flagged[] values() {
		return new Flagged[] { DEFAULT, LEGACY, UNTYPED, ROGUE, CLAN,
				SPECIAL, PVP, WILDERNESS, TUTORIAL, TRADE,
				MEMBERS_ONLY, ELITE, NONE };
	}
	
	public static Flagged[] valuesCopy() {
		return new Flagged[] { DEFAULT, LEGACY, UNTYPED, ROGUE, CLAN,
				SPECIAL, PVP, WILDERNESS, TUTORIAL, TRADE,
				MEMBERS_ONLY, ELITE, NONE };
	}

	public static Flagged[] valuesList() {
		return new Flagged[] { DEFAULT, LEGACY, UNTYPED, ROGUE, CLAN,
				SPECIAL, PVP, WILDERNESS, TUTORIAL, TRADE,
				MEMBERS_ONLY, ELITE, NONE };
	}

	public boolean isFlagged(Filter flag) {
		return flags.contains(flag);
	}
	
	/**
	 * The int argument is unused. The static block runs after every constant declaration above,
	 * because static initializers run in source order, so no entry in this array is null.
	 */
	public static Flagged[] buildAll(int i) {
		try {
			return new Flagged[] { DEFAULT, LEGACY, UNTYPED, ROGUE, CLAN, SPECIAL,
					PVP, WILDERNESS, TUTORIAL, TRADE, MEMBERS_ONLY, ELITE, NONE };
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, ("yl.x(" + ')'));
		}
	}
	
	public boolean testFlag(Filter flag) {
		return flags.contains(flag);
	}

	/**
	 * Draws one marker for each listed player that is non-null, has an appearance, is not hidden,
	 * is not the active actor, and shares the active actor's sceneId. ClientState.activeNpc must
	 * be non-null as soon as any player passes the earlier checks, or the dereference throws and
	 * is rethrown wrapped.
	 */
	static void drawPlayerMarkers(int xOffset, int yOffset, ScriptTarget scripttarget, NetUtils netutils,
			int width, int height, short i) {
		try {
			// playerCount is read through a multiplier, as ignoreCount, tickCounter and
			// pendingCount are below.
			int totalCount = 2042671123 * SyncArrays.playerCount;
			int[] indices = SyncArrays.playerIndices;
			for (int idx = 0; idx < totalCount; idx++) {
				NpcEntry player = client.players[indices[idx]];
				if (player != null && player.hasAppearance((byte) 89) && !player.skin.isHidden((byte) 126)
						&& player != ClientState.activeNpc && ClientState.activeNpc.sceneId == player.sceneId) {
					Vector3 position = player.getLocation().position;
					// Each coordinate is divided by 128 before the subtraction, so fractions are
					// dropped per term. For example, position.x 130 with xOffset 127 gives 1 - 0 =
					// 1, whereas (130 - 127) / 128 would give 0.
					int relX = ((int) position.x / 128 - xOffset / 128);
					int relY = ((int) position.z / 128 - yOffset / 128);
					int ignoreIcon = 0;
					// Sets ignoreIcon only when the name matches an entry whose flag reads
					// nonzero; a matching entry with flag zero leaves it at 0.
					for (int n = 0; n < client.ignoreCount * -1159569307; n++) {
						Lookup lookup = client.ignoreEntries[n];
						if (player.displayName.equals(lookup.name) && 0 != 64503623 * lookup.flag) {
							ignoreIcon = 1;
							break;
						}
					}
					int friendIcon = 0;
					// Uses an exact, case-sensitive String.equals on displayName, so displayName
					// must be non-null here.
					for (int n = 0; n < ComponentDef2.tickCounter * -659053529; n++) {
						if (player.displayName.equals(ItemDefinition.sharedEntries[n].name)) {
							friendIcon = 1;
							break;
						}
					}
					int p3Icon = 0;
					// Both pendingCount values must be nonzero and equal; two players who are both
					// at 0 do not qualify.
					if (-1429673115 * ClientState.activeNpc.pendingCount != 0 && 0 != -1429673115 * player.pendingCount &&
							-1429673115 * player.pendingCount == -1429673115 * ClientState.activeNpc.pendingCount) {
						p3Icon = 1;
					}
					// Marker priority: first matching condition picks the sprite.
					if (player.appearance != null && 1124944867 * player.appearance.id != -1
							&& ((ObjectDefinition) TimeSourceB.objectCache.get(1124944867 * player.appearance.id, (byte) 99)).obstruct) {
						// An appearance with an id other than -1, whose cached ObjectDefinition
						// has obstruct set, takes portTables[1] ahead of every colour and status
						// case below.
						ChatSenderAlt.drawSpriteLayer(scripttarget, netutils, width, height, relX, relY,
								PlayerState.portTables[1], -718721526);
					} else {
						if (player.colorSet == Priority3.MEDIUM) {
							ChatSenderAlt.drawSpriteLayer(scripttarget, netutils, width, height, relX, relY,
									PlayerState.portTables[8], 42404240);
						} else if (Priority3.HIGH == player.colorSet) {
							ChatSenderAlt.drawSpriteLayer(scripttarget, netutils, width, height, relX, relY,
									PlayerState.portTables[6], -1221828978);
						} else if (p3Icon != 0) {
							ChatSenderAlt.drawSpriteLayer(scripttarget, netutils, width, height, relX, relY,
									PlayerState.portTables[4], 2103377826);
						} else if (player.ready) {
							ChatSenderAlt.drawSpriteLayer(scripttarget, netutils, width, height, relX, relY,
									PlayerState.portTables[7], -230745139);
						} else if (ignoreIcon != 0) {
							ChatSenderAlt.drawSpriteLayer(scripttarget, netutils, width, height, relX, relY,
									PlayerState.portTables[3], -1934178523);
						} else if (friendIcon != 0) {
							ChatSenderAlt.drawSpriteLayer(scripttarget, netutils, width, height, relX, relY,
									PlayerState.portTables[5], -314576834);
						} else {
							ChatSenderAlt.drawSpriteLayer(scripttarget, netutils, width, height, relX, relY,
									PlayerState.portTables[2], 22803295);
						}
					}
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, ("yl.r(" + ')'));
		}
	}

	/**
	 * Reads one-byte opcodes until it reaches a 0 byte. Opcode 1 carries an unsigned short that is
	 * passed to setWorld; any other nonzero opcode reads nothing more, so the byte after it is
	 * read as the next opcode. For example, bytes 1, 0x01, 0x2C, 0 set world 300 and then stop.
	 */
	static void readAndDispatch(byte[] is, int i) {
		try {
			BufferReader refreshstream = new BufferReader(is);
			for (;;) {
				int type = refreshstream.readUnsignedByte(1232300780);
				if (0 == type)
					break;
				if (1 == type) {
					int world = refreshstream.readUnsignedShort((byte) 0);
					RenderCache.worldHandle.setWorld(world, (byte) -85);
				}
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, ("yl.y(" + ')'));
		}
	}

	/**
	 * Returns recommended[0] when the recommendation call reports it as nonzero; otherwise it
	 * stores the frame interval and output size in shared fields, logs, and returns whatever
	 * StartStreaming returns.
	 */
	public static int startStreamWithSettings(int rqWidth, int rqHeight,
			int rqFps, boolean bitrateFlag, int rqBitrate) {
		try {
			// Percentages outside 50..100 mean automatic.
			if (0 != rqWidth && (rqWidth < 50 || rqWidth > 100))
				rqWidth = 0;
			// rqHeight follows the same 50..100 rule, but later it scales the bitrate, not the
			// height; 40 becomes 0 (auto) and 80 stays 80.
			if (0 != rqHeight
					&& (rqHeight < 50 || rqHeight > 100))
				rqHeight = 0;
			// The prefix check is case-sensitive; the flag is only passed through to the
			// recommendation call.
			boolean bool
				= Platform.osName.startsWith("mac");
			int[] recommended = (AudioSystem2.twitchApi
					.GetRecommendedSettings((MarkupTags.count
							* -1657372973), (-1106506047 * Layout.activeCount),
							rqWidth, 2000, rqFps, ClientFlags2.streamFlags, bool));
			// A nonzero first element short-circuits the method: no shared field is changed and
			// nothing is logged.
			if (0 != recommended[0]) {
				return recommended[0];
			}
			int width = recommended[1];
			int height = recommended[2];
			int inputBitrate = recommended[3];

			ClientFlags2.lastTimestamp = 0L;
			// The frame interval in milliseconds comes from float division followed by truncation:
			// 30 fps gives 33 and 60 gives 16. An rqFps of 0 yields float infinity, which casts to
			// Long.MAX_VALUE instead of throwing.
			ValueReader2.updateInterval
				= 579849757084038501L * (long) ((float) 1000 / rqFps);

			RangeChecker.instanceCount = 1944828279 * width;
			NpcRenderer.frameCounter = 1312451745 * height;

			int bitrate = inputBitrate;
			// Integer scaling truncates: 3000 kbps at 80 percent gives 2400, and 1001 at 50
			// percent gives 500.
			if (rqHeight != 0) {
				bitrate = rqHeight * inputBitrate / 100;
			}

			ImageUtil.appendTimestampedLog((("Stream - Input: "
					+ (MarkupTags.count * -1657372973)) + "x"
					+ (-1106506047 * Layout.activeCount) + " ("
					+ inputBitrate + "kbps)" + " => " + "Output: "
					+ width + "x" + height + " ["
					+ (0 == rqWidth ? "auto" : rqWidth + "%") + "] ("
					+ bitrate + "kbps ["
					+ (0 == rqHeight ? "auto" : rqHeight + "%") + "])"),
					(byte) 16);
			// The fifth argument tells StartStreaming whether a bitrate percentage was given; its
			// return value replaces bitrate and is what the caller receives.
			bitrate
				= ((AudioSystem2.twitchApi.StartStreaming(width, height, rqFps,
						bitrate, 0 != rqHeight,
						ClientFlags2.streamFlags,
						(ClientFlags2.streamSetting * 1936346859),
						bitrateFlag)));
			return bitrate;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, ("yl.w(" + ')'));
		}
	}

	static final void loadSetting(ScriptState scriptstate, int i) {
		try {
			// Pops the key. 1573196861 and -177921259 multiply to 1 modulo 2^32, so subtracting
			// the first from the stored size lowers the real depth by one, and that new depth
			// indexes the old top element.
			int key = scriptstate.intStack[(scriptstate.intStackSize -= 1573196861)
					* -177921259];
			// Writes into the slot just popped, so the stack depth is unchanged and the key is
			// replaced by its percent value.
			scriptstate.intStack[((scriptstate.intStackSize
					+= 1573196861)
					* -177921259) - 1] = (client.MathHelper.scaleValue(key, (byte) 90)
							.toPercent((byte) 30));
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, ("yl.bbj(" + ')'));
		}
	}

	static final void invokeGameMethod(ScriptState scriptstate, int i) {
		try {
			// useAltFrame selects whose target and input the call below receives; callDisplay and
			// runScript choose the frame the same way.
			ScriptFrame2 scriptframe2
				= scriptstate.useAltFrame ? scriptstate.altFrame : scriptstate.mainFrame;
			SpriteDrawer.applyItemState(scriptframe2.target, scriptframe2.input, false, 0, scriptstate, 2036781415);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, ("yl.hx(" + ')'));
		}
	}

	static final void pushLevel(ScriptState scriptstate, int i) {
		try {
			ScriptTarget scripttarget = HashOps.lookup(scriptstate.intStack[(scriptstate.intStackSize -= 1573196861) * -177921259],
							1004747955);
			// The popped id is replaced by the target's intValue, read through its multiplier,
			// which leaves the depth unchanged.
			scriptstate.intStack[((scriptstate.intStackSize += 1573196861) * -177921259) - 1] = 1084146721 * scripttarget.intValue;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, ("yl.tw(" + ')'));
		}
	}

	static final void callDisplay(ScriptState scriptstate, int i) {
		try {
			ScriptFrame2 informationentryframe
					= scriptstate.useAltFrame ? scriptstate.altFrame : scriptstate.mainFrame;
			ConfigCache.popState(informationentryframe.target, informationentryframe.input, scriptstate,
					717743163);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrapException(runtimeexception, ("yl.dh(" + ')'));
		}
	}
}
