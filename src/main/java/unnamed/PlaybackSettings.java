/*
 * Holds static loader state for one cache group, plus the client routines that read or reset it.
 * The three loadGroups methods run the same polled, staged loader, using
 * ComponentFactory5.eventLog as the stage marker. It moves from CacheLoader.primary (fetch and
 * parse the group) to secondary (wait for readiness) to tertiary (done), so callers repeat the
 * call until it returns true. The reset methods clear world state and queue a one-byte packet. The
 * readOrigin methods parse originX and originY from an opcode stream.
 */
package unnamed;

public class PlaybackSettings {

	/**
	 * Receives one PackedHeader per camera entry each time a group is parsed.
	 */
	public static CameraHeight registry;
	static RegionTiles[] entries;
	public static ModelSlot[] groups;
	static ObjectLocations[] sequences;
	public static BaseAnimation[] handlers;
	public static NodeMap bufferPool;
	public static final ResultScorer fallback;
	static int stateHash;
	static int originX;
	static int originY;
	static boolean loaded;
	/**
	 * Like currentIndex, stateHash and the origins, this is held multiplied by a constant; it is
	 * read as cacheId * 1281770073 and compared with -1 before release.
	 */
	static int cacheId;
	/**
	 * Written as index * -1612166293 and read as currentIndex * -1886877373; keep the two
	 * multipliers paired when changing either, or the group comparison in the loaders breaks.
	 */
	static int currentIndex;

	static {
		registry = new CameraHeight();
		bufferPool = new NodeMap(32);
		stateHash = -803705655;
		originX = 0;
		originY = 0;
		loaded = false;
		cacheId = -800384489;
		currentIndex = 1612166293;
		fallback = new NullListener();
	}

	/**
	 * Does nothing when the decoded game state is 3 or 2. Otherwise, when disconnect is false it
	 * also resets every handler and releases the cached world handle. In every case it then clears
	 * the world, asks for the current group to reload when its decoded index is positive, and
	 * queues an opcode38 packet whose single byte is 1 for disconnect and 0 otherwise.
	 */
	public static void resetForLogout(boolean disconnect) {
		if(client.gameState * -3727825 != 3 && 2 != client.gameState * -3727825) {
			if(!disconnect) {
				if(null != handlers) {
					for(int handler = 0; handler < handlers.length; handler++) {
						handlers[handler].reset((byte) 7);
					}
				}

				// A decoded cacheId of -1 means no world handle is held, so there is nothing to
				// release.
				if(-1 != 1281770073 * cacheId) {
					Platform.worldHandle.release(1281770073 * cacheId, 255, (short) 247);
				}
			}

			client.gameState = -1613317523;
			AnimationEffect.sharedContext = null;
			client.worldReady = false;
			// Only a positive decoded group index is reloaded; a zero or negative index skips the
			// request.
			if(-1886877373 * currentIndex > 0) {
				Display.requestLoad(ActionSource.defaultSource, -1886877373 * currentIndex, -1, (byte) -46);
			}

			ModelFactory.resetWorldState(-1885875572);
			RecycledBuffer buff = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode38, client.connection.cipher, -1100202958);
			// The byte must be written before queuePacket so the flag travels with the packet.
			buff.buffer.writeByte2(disconnect ? 1 : 0, -1017589695);
			client.connection.queuePacket(buff, -398891172);
		}
	}

	/**
	 * Throwing makes any instantiation fail; every member of the class is static.
	 */
	PlaybackSettings() throws Throwable {
		throw new Error();
	}

	/**
	 * Reads opcodes until 255. Opcode 0 is followed by two unsigned shorts for originX then
	 * originY; a repeated 0 overwrites the earlier pair. Any other opcode is skipped without
	 * reading further bytes.
	 */
	static void readOriginA(BufferReader buffer) {
		while(true) {
			switch(buffer.readUnsignedByte(956323878)) {
			case 0:
				originX = buffer.readUnsignedShort((byte) 0) * -2116662183;
				originY = buffer.readUnsignedShort((byte) 0) * 162126565;
				// This break only leaves the switch, so the loop reads the next opcode.
				break;
			case 255:
				return;
			default:
				continue;
			}
		}
	}

	/**
	 * Returns false while the group bytes are missing or while any parsed part is not yet ready.
	 * Example: a first call with group 5 finds a different decoded index, resets world state,
	 * stores 5 and starts at primary. If fetchGroup returns null it returns false and stays at
	 * primary. A later call with 5 retries the fetch without resetting again. Once parsing and the
	 * readiness checks pass, the stage is tertiary and each further call with 5 returns true at
	 * once.
	 */
	public static boolean loadGroups(int group) {

		// A different group, or a stage that was never set, restarts loading from scratch;
		// switching groups mid-load discards progress.
		if(currentIndex * -1886877373 != group || null == ComponentFactory5.eventLog) {
			ModelFactory.resetWorldState(1142041655);
			ComponentFactory5.eventLog = CacheLoader.primary;
			currentIndex = group * -1612166293;
		}

		if(ComponentFactory5.eventLog == CacheLoader.primary) {
			byte[] data = ModeKind.errorSink.fetchGroup(group, 658725805);
			if(null == data) {
				return false;
			}

			BufferReader in = new BufferReader(data);
			// The sections below read one shared stream in sequence, so their order must match the
			// data layout. That order is the config block, the camera count byte, then five
			// count-prefixed arrays.
			Action.readConfigBlock(in, (byte) -1);
			// The count is read once in the loop initializer, so exactly that many PackedHeaders
			// are consumed.
			for(int n_camera_configs = in.readUnsignedByte(1806872365), i = 0; i < n_camera_configs; i++) {
				registry.add(new PackedHeader(in), (byte) -114);
			}

			int groups = in.readBigSmartNullable((short) 595);
			entries = new RegionTiles[groups];

			for(int i = 0; i < groups; i++) {
				entries[i] = new RegionTiles(in);
			}

			int loc = in.readBigSmartNullable((short) 595);
			PlaybackSettings.groups = new ModelSlot[loc];

			for(int i = 0; i < loc; i++) {
				// Each ModelSlot also receives its position in the array.
				PlaybackSettings.groups[i] = new ModelSlot(in, i);
			}

			int mapZone = in.readBigSmartNullable((short) 595);
			PhysicsHelper.effectCache = new Table[mapZone];

			for(int i = 0; i < mapZone; i++) {
				PhysicsHelper.effectCache[i] = new Table(in);
			}

			int seq = in.readBigSmartNullable((short) 595);
			sequences = new ObjectLocations[seq];

			for(int i = 0; i < seq; i++) {
				sequences[i] = new ObjectLocations(in);
			}

			int libs = in.readBigSmartNullable((short) 595);
			handlers = new BaseAnimation[libs];

			for(int i = 0; i < libs; i++) {
				handlers[i] = ClientLoader.createOpcode(in, -837174616);
			}

			// Advancing only after every section is parsed means a failed fetch never leaves a
			// half-built stage behind.
			ComponentFactory5.eventLog = CacheLoader.secondary;
		}

		if(ComponentFactory5.eventLog == CacheLoader.secondary) {
			// Every element's isReady is called on each pass, because the loops set complete to
			// false rather than returning early.
			boolean complete = true;

			// Here groups is the static ModelSlot array; the int of the same name exists only
			// inside the parsing block above.
			ModelSlot[] slots = groups;
			for(int index = 0; index < slots.length; index++) {
				ModelSlot slot = slots[index];
				if(!slot.isReady((short) 26468)) {
					complete = false;
				}
			}

			BaseAnimation[] process = handlers;
			for(int i = 0; i < process.length; i++) {
				BaseAnimation p = process[i];
				if(!p.isReady(-467297562)) {
					complete = false;
				}
			}

			Table[] tables = PhysicsHelper.effectCache;
			for(int index = 0; index < tables.length; index++) {
				Table cc = tables[index];
				if(!cc.isReady(1244601022)) {
					complete = false;
				}
			}

			// The stage stays at secondary, so the next call repeats only the readiness checks,
			// not the parse.
			if(!complete) {
				return false;
			}

			ComponentFactory5.eventLog = CacheLoader.tertiary;
		}

		return true;
	}

	/**
	 * Same opcode format as readOriginA: 0 sets the origin pair, 255 ends, and any other opcode is
	 * ignored.
	 */
	static void readOriginB(BufferReader buffer) {
		while(true) {
			switch(buffer.readUnsignedByte(534485150)) {
			case 0:
				originX = buffer.readUnsignedShort((byte) 0) * -2116662183;
				originY = buffer.readUnsignedShort((byte) 0) * 162126565;
				break;
			case 255:
				return;
			default:
				continue;
			}
		}
	}

	/**
	 * Same opcode format as readOriginA.
	 */
	static void readOriginC(BufferReader buffer) {
		while(true) {
			switch(buffer.readUnsignedByte(1881446451)) {
			case 0:
				originX = buffer.readUnsignedShort((byte) 0) * -2116662183;
				originY = buffer.readUnsignedShort((byte) 0) * 162126565;
				break;
			case 255:
				return;
			default:
				continue;
			}
		}
	}

	/**
	 * Runs the same staged fetch, parse and readiness sequence as loadGroups, with the same stage
	 * transitions and return values.
	 */
	public static boolean loadGroupsRetry(int path) {

		if(currentIndex * -1886877373 != path || null == ComponentFactory5.eventLog) {
			ModelFactory.resetWorldState(1078029434);
			ComponentFactory5.eventLog = CacheLoader.primary;
			currentIndex = -1612166293 * path;
		}

		if(ComponentFactory5.eventLog == CacheLoader.primary) {
			byte[] data = ModeKind.errorSink.fetchGroup(path, -1434022112);
			if(null == data) {
				return false;
			}

			BufferReader in = new BufferReader(data);
			Action.readConfigBlock(in, (byte) -1);
			for(int n_camera_configs = in.readUnsignedByte(1619542531), i = 0; i < n_camera_configs; i++) {
				registry.add(new PackedHeader(in), (byte) -108);
			}

			int groups = in.readBigSmartNullable((short) 595);
			entries = new RegionTiles[groups];
			for(int i = 0; i < groups; i++) {
				entries[i] = new RegionTiles(in);
			}

			int loc = in.readBigSmartNullable((short) 595);
			PlaybackSettings.groups = new ModelSlot[loc];
			for(int i = 0; i < loc; i++) {
				PlaybackSettings.groups[i] = new ModelSlot(in, i);
			}

			int mapZone = in.readBigSmartNullable((short) 595);
			PhysicsHelper.effectCache = new Table[mapZone];
			for(int i = 0; i < mapZone; i++) {
				PhysicsHelper.effectCache[i] = new Table(in);
			}

			int seq = in.readBigSmartNullable((short) 595);
			sequences = new ObjectLocations[seq];
			for(int i = 0; i < seq; i++) {
				sequences[i] = new ObjectLocations(in);
			}

			int libs = in.readBigSmartNullable((short) 595);
			handlers = new BaseAnimation[libs];
			for(int i = 0; i < libs; i++) {
				handlers[i] = ClientLoader.createOpcode(in, -837174616);
			}

			ComponentFactory5.eventLog = CacheLoader.secondary;
		}

		// As in loadGroups, groups in this block is the static ModelSlot array.
		if(ComponentFactory5.eventLog == CacheLoader.secondary) {
			boolean complete = true;

			ModelSlot[] slots = groups;
			for(int index = 0; index < slots.length; index++) {
				ModelSlot loc = slots[index];
				if(!loc.isReady((short) 25091)) {
					complete = false;
				}
			}

			BaseAnimation[] process = handlers;
			for(int i = 0; i < process.length; i++) {
				BaseAnimation entry = process[i];
				if(!entry.isReady(-1059793772)) {
					complete = false;
				}
			}

			Table[] tables = PhysicsHelper.effectCache;
			for(int index = 0; index < tables.length; index++) {
				Table map = tables[index];
				if(!map.isReady(1752641474)) {
					complete = false;
				}
			}

			if(!complete) {
				return false;
			}

			ComponentFactory5.eventLog = CacheLoader.tertiary;
		}

		return true;
	}

	/**
	 * Performs the same guarded reset and packet send as resetForLogout; e selects both whether
	 * handlers and the world handle are kept and the value of the packet's byte.
	 */
	public static void resetForLogin(boolean e) {
		if(client.gameState * -3727825 != 3 && 2 != client.gameState * -3727825) {
			if(!e) {
				if(null != handlers) {
					for(int handler = 0; handler < handlers.length; handler++) {
						handlers[handler].reset((byte) 7);
					}
				}

				if(-1 != 1281770073 * cacheId) {
					Platform.worldHandle.release(1281770073 * cacheId, 255, (short) 247);
				}
			}

			client.gameState = -1613317523;
			AnimationEffect.sharedContext = null;
			client.worldReady = false;
			if(-1886877373 * currentIndex > 0) {
				Display.requestLoad(ActionSource.defaultSource, -1886877373 * currentIndex, -1, (byte) 74);
			}

			ModelFactory.resetWorldState(321758362);
			RecycledBuffer buff = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode38, client.connection.cipher, -2057641615);
			buff.buffer.writeByte2(e ? 1 : 0, -1708135871);
			client.connection.queuePacket(buff, -872171704);
		}
	}

	/**
	 * Identical staged loader to loadGroups; returns true only once the stage has reached tertiary
	 * for this index.
	 */
	public static boolean loadGroupsAsync(int index) {

		if(currentIndex * -1886877373 != index || null == ComponentFactory5.eventLog) {
			ModelFactory.resetWorldState(1263579625);
			ComponentFactory5.eventLog = CacheLoader.primary;
			currentIndex = -1612166293 * index;
		}

		if(ComponentFactory5.eventLog == CacheLoader.primary) {
			byte[] data = ModeKind.errorSink.fetchGroup(index, 327304330);
			if(null == data) {
				return false;
			}

			BufferReader in = new BufferReader(data);
			Action.readConfigBlock(in, (byte) -1);
			for(int n_camera_configs = in.readUnsignedByte(950142914), i = 0; i < n_camera_configs; i++) {
				registry.add(new PackedHeader(in), (byte) -5);
			}

			int groups = in.readBigSmartNullable((short) 595);
			entries = new RegionTiles[groups];
			for(int i = 0; i < groups; i++) {
				entries[i] = new RegionTiles(in);
			}

			int loc = in.readBigSmartNullable((short) 595);
			PlaybackSettings.groups = new ModelSlot[loc];
			for(int i = 0; i < loc; i++) {
				PlaybackSettings.groups[i] = new ModelSlot(in, i);
			}

			int mapZone = in.readBigSmartNullable((short) 595);
			PhysicsHelper.effectCache = new Table[mapZone];
			for(int i = 0; i < mapZone; i++) {
				PhysicsHelper.effectCache[i] = new Table(in);
			}

			int seq = in.readBigSmartNullable((short) 595);
			sequences = new ObjectLocations[seq];
			for(int i = 0; i < seq; i++) {
				sequences[i] = new ObjectLocations(in);
			}

			int libs = in.readBigSmartNullable((short) 595);
			handlers = new BaseAnimation[libs];
			for(int i = 0; i < libs; i++) {
				handlers[i] = ClientLoader.createOpcode(in, -837174616);
			}

			ComponentFactory5.eventLog = CacheLoader.secondary;
		}

		if(ComponentFactory5.eventLog == CacheLoader.secondary) {
			boolean complete = true;

			ModelSlot[] slots = groups;
			for(int slotIndex = 0; slotIndex < slots.length; slotIndex++) {
				ModelSlot loc = slots[slotIndex];
				if(!loc.isReady((short) 2578)) {
					complete = false;
				}
			}

			BaseAnimation[] process = handlers;
			for(int i = 0; i < process.length; i++) {
				BaseAnimation entry = process[i];
				if(!entry.isReady(-123133798)) {
					complete = false;
				}
			}

			Table[] tables = PhysicsHelper.effectCache;
			for(int tableIndex = 0; tableIndex < tables.length; tableIndex++) {
				Table map = tables[tableIndex];
				if(!map.isReady(1843680334)) {
					complete = false;
				}
			}

			if(!complete) {
				return false;
			}

			ComponentFactory5.eventLog = CacheLoader.tertiary;
		}

		return true;
	}

	/**
	 * Same steps as resetForLogout, with reloadWorld playing the role of the disconnect flag.
	 */
	public static void resetForReload(boolean reloadWorld) {
		if(client.gameState * -3727825 != 3 && 2 != client.gameState * -3727825) {
			if(!reloadWorld) {
				if(null != handlers) {
					for(int handler = 0; handler < handlers.length; handler++) {
						handlers[handler].reset((byte) 7);
					}
				}

				if(-1 != 1281770073 * cacheId) {
					Platform.worldHandle.release(1281770073 * cacheId, 255, (short) 247);
				}
			}

			client.gameState = -1613317523;
			AnimationEffect.sharedContext = null;
			client.worldReady = false;
			if(-1886877373 * currentIndex > 0) {
				Display.requestLoad(ActionSource.defaultSource, -1886877373 * currentIndex, -1, (byte) -117);
			}

			ModelFactory.resetWorldState(-1230466428);
			RecycledBuffer buff = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode38, client.connection.cipher, -629612654);
			buff.buffer.writeByte2(reloadWorld ? 1 : 0, -2104644745);
			client.connection.queuePacket(buff, -1083823281);
		}
	}

	/**
	 * Pops a component id from the int stack and pushes back its value when its decoded type is 1,
	 * otherwise -1. Subtracting and then adding the same constant leaves the stack size unchanged,
	 * so the top slot is replaced in place.
	 */
	static final void pushComponentState(ScriptState state, int dummy) {
		ComponentState component = ItemRegistry.lookup(state.intStack[(state.intStackSize -= 1573196861) * -177921259], 436846211);
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1 == component.type * 1065495081 ? component.value * 1842930805 : -1;
	}

	/**
	 * Builds a new 42-element array on each call, in fixed order from first to fortySecond, so
	 * callers may modify it freely.
	 */
	public static SkillType[] getSkillTypes(short dummy) {
		return new SkillType[]{SkillType.first, SkillType.second, SkillType.third, SkillType.fourth, SkillType.fifth, SkillType.sixth, SkillType.seventh, SkillType.eighth, SkillType.ninth, SkillType.tenth, SkillType.eleventh, SkillType.twelfth, SkillType.thirteenth, SkillType.fourteenth, SkillType.fifteenth, SkillType.sixteenth, SkillType.seventeenth, SkillType.eighteenth, SkillType.nineteenth, SkillType.twentieth, SkillType.twentyFirst, SkillType.twentySecond, SkillType.twentyThird, SkillType.twentyFourth, SkillType.twentyFifth, SkillType.twentySixth, SkillType.twentySeventh, SkillType.twentyEighth, SkillType.twentyNinth, SkillType.thirtieth, SkillType.thirtyFirst, SkillType.thirtySecond, SkillType.thirtyThird, SkillType.thirtyFourth, SkillType.thirtyFifth, SkillType.thirtySixth, SkillType.thirtySeventh, SkillType.thirtyEighth, SkillType.thirtyNinth, SkillType.fortieth, SkillType.fortyFirst, SkillType.fortySecond};
	}

	static final void popInterfaceSlot(ScriptState state, byte dummy) {
		// useAlternate picks which slot supplies the group and child passed on.
		InterfaceSlot slot = state.useAlternate ? state.alternateSlot : state.activeSlot;
		ScriptOps.popIntoBl(slot.group, slot.child, state, (byte) 0);
	}

}
