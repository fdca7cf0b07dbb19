/*
 * Keeps one registry of setting components, creates them with default values, and saves and
 * restores their values as a versioned byte snapshot. Construction either reads a snapshot through
 * readSnapshotE or builds every component fresh. The readers branch on a leading version byte:
 * below 23 they go to readLegacyStateC, above 38 they rebuild everything with defaults, and in
 * between they read the current layout. Every reader path then fills any component that is still
 * null and runs the pass that calls each component's clamp, normalize or reset method.
 * buildSnapshot writes version 38 in the order the readers expect, and writeFrame, flushPanel and
 * the static verifyOpcode change one component and then rerun that pass over all of them.
 */
package unnamed;

/**
 * Every component constructor called in this class receives this registry as its last argument.
 * The public component fields are also read from outside, as verifyOpcode does through
 * ClientHub.pendingBuffer.
 */
public class ComponentRegistry extends LinkNode2 {
	public static final int SIZE_LIMIT = 500;
	/**
	 * Equals the literal 59 passed to new BufferReader in buildSnapshot and buildSnapshotAlt.
	 * Those methods use the literal, so changing this constant alone changes neither builder.
	 */
	static final int BUFFER_SIZE = 59;
	/**
	 * Equals the threshold the readers compare against: a version byte below 23 goes to
	 * readLegacyStateC. The readers use the literal 23, so this constant and those comparisons
	 * have to be changed together.
	 */
	static final int MIN_VERSION = 23;
	public static final int MAX_ID = 245;
	/**
	 * Equals the version byte both snapshot builders write first and the highest version any
	 * reader accepts; a reader given 39 or more discards the data and builds defaults. A new field
	 * therefore needs the literal 38 raised in the builders, a new version branch in each reader,
	 * and the same upper bound raised there too, or a snapshot written after the change would be
	 * rejected.
	 */
	static final int CURRENT_VERSION = 38;
	/**
	 * Read only from snapshots of version 30 or higher. For an older snapshot it keeps whatever
	 * object it already held, and initAllComponents(false, ...) gives it a default only when it is
	 * still null.
	 */
	public SortedState questLog;
	public SequenceState lobbyPanel;
	/**
	 * gameTimerThree, gameTimerOne, gameTimerTwo, hoverPanel, overlayPanel and viewportState are
	 * the six components that the forceSettings flag replaces. The readers pass version < 32 as
	 * that flag, so a version 31 snapshot reads these bytes and then has them replaced by
	 * defaults, while a version 32 snapshot keeps them.
	 */
	public ClampedSetting gameTimerThree;
	public ClampedSetting gameTimerOne;
	public ClampedSetting gameTimerTwo;
	public ClampedSetting hoverPanel;
	public ClampedSetting overlayPanel;
	/**
	 * Read only from version 36 and later, together with varpCache; earlier snapshots leave both
	 * to the null-filling step.
	 */
	MessageSetting zoomController;
	public CountedState hudPanel;
	/**
	 * Read only from version 26 and later; at 25 and below the reader has already moved the
	 * position forward by a fixed step after spellBook instead.
	 */
	public CounterState menuPanel;
	/**
	 * Read only from version 28 and later.
	 */
	BoundedState sidebarPanel;
	public CounterSlot particleSystem;
	/**
	 * Read only from version 33 and later. Writers place a zero byte right after it, and readers
	 * discard one byte there only from version 34 on, so a version 33 snapshot has nothing in that
	 * spot.
	 */
	public BoundedFlagValue clanManager;
	public SliderOption cursorManager;
	/**
	 * Read only from version 24 and later, so a version 23 snapshot never sets it from data.
	 */
	public OptionSetting musicPlayer;
	public ToggleState2 minimapRenderer;
	/**
	 * Seeds shadowLayer: every builder and reader constructs shadowLayer from modelLoader.getValue
	 * right after modelLoader is set, and shadowLayer itself is never written to a snapshot.
	 */
	public IndexStateLocked modelLoader;
	/**
	 * In the legacy layout this is not read directly but computed from one or two flag bytes in
	 * readLegacyStateC; in the current layout it is a plain byte.
	 */
	public ToggleSetting weatherSystem;
	/**
	 * The component that verifyOpcode compares against and updates. It is read only from version
	 * 25 and later.
	 */
	public IndexState dialogueHandler;
	/**
	 * Stored as an int rather than a byte, and only from version 38 on, paired with spriteCache.
	 */
	RangeClampedValue tooltipHandler;
	public IntSetting keyBindings;
	public ModeSelector stateTimer;
	/**
	 * Read only from version 31 and later.
	 */
	ClampedIndex animationCache;
	/**
	 * Seeds innerScrollPane, which is rebuilt from scrollPane.currentValue on every read and
	 * initialization and is not written to snapshots.
	 */
	public RangeSetting2 scrollPane;
	/**
	 * Never written or read as its own snapshot field; its value always comes from scrollPane at
	 * the time it is built.
	 */
	public RangeSetting2 innerScrollPane;
	public ConditionalMode equipmentSlots;
	/**
	 * Read only from version 29 and later; it is the first field after the version byte when
	 * present.
	 */
	public BinaryOption sceneLoader;
	/**
	 * Built once in each constructor from processor count, memory size, an architecture label and
	 * an OS label. It is final, so every platformInfo accessor returns the same object.
	 */
	final PlatformInfo platformInfo;
	public ModeControl prayerBook;
	/**
	 * Set once in each constructor and returned unchanged by the three stream source accessors.
	 */
	final StreamSource streamSource;
	/**
	 * Derived from primaryLoader.getValue in every current-layout read and in initialization. Both
	 * constructors first build it from the constructor argument, and only a path that leaves it
	 * untouched keeps that first value.
	 */
	public MovementModeA secondaryLoader;
	/**
	 * Seeds primaryView. In the legacy layout its byte is increased by one before use; in the
	 * current layout it is used as read.
	 */
	public IndexStateToggle rootView;
	public ToggleSlot friendList;
	/**
	 * In the legacy layout it gets the larger of two bytes when the version is 17 or higher, or
	 * the single first byte otherwise.
	 */
	public TriState mapRegion;
	public SlotLayout skillTable;
	public BinarySetting spellBook;
	public RangeSlot soundMixer;
	public TimedGateMode inventoryBridge;
	public BooleanSetting tradeWindow;
	public BoundedCounter bankStore;
	/**
	 * Read only from version 27 and later.
	 */
	public ZoomLevel combatEngine;
	public RotationState chatHandler;
	/**
	 * Has no snapshot byte of its own; it mirrors modelLoader's value whenever it is built.
	 */
	public IndexStateLocked shadowLayer;
	/**
	 * objectCache, npcCache, playerCache, groundItems, loginScreen and projectileCache are read
	 * together, and only from version 35 on.
	 */
	FixedModeB objectCache;
	/**
	 * Has no snapshot byte of its own; it is built from rootView.currentValue.
	 */
	public IndexStateToggle primaryView;
	/**
	 * Seeds secondaryLoader. Writers put a zero byte right after it, and every current-layout
	 * reader discards one byte after building secondaryLoader.
	 */
	public MovementModeA primaryLoader;
	/**
	 * Read together with zoomController from version 36 on.
	 */
	ThreeStateCounter varpCache;
	/**
	 * In the legacy layout it is read once near the start and, for versions 12 and higher, read
	 * again later, and the later value replaces the first.
	 */
	public ModeSlot cameraState;
	ClampedMode groundItems;
	/**
	 * graphicsCache and textureCache are stored as ints from version 37 on, after the byte-sized
	 * fields and before the tail group that starts with tradeWindow.
	 */
	ClampedValue graphicsCache;
	ClampedCounter textureCache;
	/**
	 * Stored as an int from version 38 on, together with tooltipHandler.
	 */
	RangedCounter spriteCache;
	/**
	 * The only component read with readSignedByte; the builders write it with the same writeByte
	 * call as the others.
	 */
	SineTables projectileCache;
	IndexStateFull playerCache;
	RangeSetting3 loginScreen;
	IndexStateBusy npcCache;
	public ChoiceOption viewportState;

	/**
	 * The field is final and set in the constructor, so this always returns the same source as
	 * streamSourceAccessor and streamSourceProvider.
	 */
	public StreamSource streamSourceGetter(byte b) {
		try {
			return streamSource;
		} catch (RuntimeException runtimeexception) {
			// Any RuntimeException leaves as whatever ModeKind.wrapException returns for it,
			// tagged with a short method label; every try block in this class uses this same shape
			// with its own label.
			throw ModeKind.wrapException(runtimeexception,
					new StringBuilder().append("aki.j(").append(')').toString());
		}
	}

	/**
	 * Builds a registry from saved data. The source and platform info are fixed first, then
	 * readSnapshotE sets every component, so no component field is null once the constructor
	 * returns. A null buffer or a buffer with null data gives all defaults.
	 */
	public ComponentRegistry(BufferReader buffer, StreamSource source, int i) {
		try {
			// Set before anything else so that component constructors run later already see a
			// registry with its source.
			streamSource = source;
			// The architecture check searches Priority3.label as it is, without changing case,
			// whereas the other constructor lowercases it first; here "ARM" does not match "arm".
			platformInfo = new PlatformInfo((1648972241 * NetworkState.processorCount),
					(-2094759901 * NetworkState.memorySize),
					Priority3.label.indexOf("arm") != -1,
					RequirementSet.defaultLabel.startsWith("win"), false);
			// Whether this first value survives depends on the snapshot: current-layout reads
			// rebuild it from primaryLoader, and null or too-new buffers force defaults. A legacy
			// snapshot (version below 22) that reads without throwing keeps it, because
			// readLegacyStateC never assigns secondaryLoader and the later
			// initAllComponents(false, true) only replaces null entries.
			secondaryLoader = new MovementModeA(i, this);
			// Every path through readSnapshotE ends with a call to initAllComponents and then
			// resetAllComponentsAlt, so each component is non-null before the reset pass calls a
			// method on it.
			readSnapshotE(buffer, (byte) 119);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					new StringBuilder().append("aki.<init>(").append(')')
							.toString());
		}
	}

	/**
	 * Creates default components. With force true every component is replaced. With force false
	 * only null ones are created, and forceSettings additionally replaces the six setting
	 * components at the end. The order matters: shadowLayer, primaryView, secondaryLoader and
	 * innerScrollPane are built from the values of modelLoader, rootView, primaryLoader and
	 * scrollPane, so each of those must be assigned first. For example, with force false and
	 * shadowLayer null but modelLoader present, shadowLayer copies the existing modelLoader value
	 * rather than a default.
	 */
	void initAllComponents(boolean force, boolean forceSettings, int i) {
		try {
			// The null checks make the force-false call a fill step: readers call it after reading
			// so that fields missing from an older version get defaults while fields just read are
			// kept.
			if (force || null == sceneLoader)
				sceneLoader = new BinaryOption(this);
			if (force || null == modelLoader)
				modelLoader = new IndexStateLocked(this);
			if (force || null == animationCache)
				animationCache = new ClampedIndex(this);
			// Relies on modelLoader having been set just above; with force true the new
			// shadowLayer copies the freshly created default modelLoader, not the one that existed
			// before the call.
			if (force || null == shadowLayer)
				shadowLayer = new IndexStateLocked(modelLoader.getValue((byte) -38),
						this);
			if (force || null == inventoryBridge)
				inventoryBridge = new TimedGateMode(this);
			if (force || null == chatHandler)
				chatHandler = new RotationState(this);
			if (force || skillTable == null)
				skillTable = new SlotLayout(this);
			if (force || combatEngine == null)
				combatEngine = new ZoomLevel(this);
			if (force || null == bankStore)
				bankStore = new BoundedCounter(this);
			if (force || null == minimapRenderer)
				minimapRenderer = new ToggleState2(this);
			if (force || equipmentSlots == null)
				equipmentSlots = new ConditionalMode(this);
			if (force || null == friendList)
				friendList = new ToggleSlot(this);
			if (force || cameraState == null)
				cameraState = new ModeSlot(this);
			if (force || null == weatherSystem)
				weatherSystem = new ToggleSetting(this);
			if (force || mapRegion == null)
				mapRegion = new TriState(this);
			if (force || null == clanManager)
				clanManager = new BoundedFlagValue(this);
			if (force || null == musicPlayer)
				musicPlayer = new OptionSetting(this);
			if (force || particleSystem == null)
				particleSystem = new CounterSlot(this);
			if (force || null == rootView)
				rootView = new IndexStateToggle(this);
			// Built from rootView's current value, so with force false an existing rootView read
			// from data determines the new primaryView.
			if (force || primaryView == null)
				primaryView = new IndexStateToggle(
						rootView.currentValue((-1170055887)), this);
			if (force || null == cursorManager)
				cursorManager = new SliderOption(this);
			if (force || null == dialogueHandler)
				dialogueHandler = new IndexState(this);
			if (force || spellBook == null)
				spellBook = new BinarySetting(this);
			if (force || null == prayerBook)
				prayerBook = new ModeControl(this);
			if (force || primaryLoader == null)
				primaryLoader = new MovementModeA(this);
			// With force true this discards any secondaryLoader the constructor built from its
			// argument and ties it to primaryLoader's value instead.
			if (force || null == secondaryLoader)
				secondaryLoader = new MovementModeA(primaryLoader.getValue((short) 1725),
						this);
			if (force || soundMixer == null)
				soundMixer = new RangeSlot(this);
			if (force || scrollPane == null)
				scrollPane = new RangeSetting2(this);
			// Depends on scrollPane, which is guaranteed non-null by the check just above.
			if (force || innerScrollPane == null)
				innerScrollPane = new RangeSetting2(
						scrollPane.currentValue(-1452912033), this);
			if (force || null == groundItems)
				groundItems = new ClampedMode(this);
			if (force || null == objectCache)
				objectCache = new FixedModeB(this);
			if (force || npcCache == null)
				npcCache = new IndexStateBusy(this);
			if (force || null == playerCache)
				playerCache = new IndexStateFull(this);
			if (force || null == loginScreen)
				loginScreen = new RangeSetting3(this);
			if (force || null == projectileCache)
				projectileCache = new SineTables(this);
			if (force || zoomController == null)
				zoomController = new MessageSetting(this);
			if (force || null == varpCache)
				varpCache = new ThreeStateCounter(this);
			if (force || null == graphicsCache)
				graphicsCache = new ClampedValue(this);
			if (force || null == textureCache)
				textureCache = new ClampedCounter(this);
			if (force || spriteCache == null)
				spriteCache = new RangedCounter(this);
			if (force || tooltipHandler == null)
				tooltipHandler = new RangeClampedValue(this);
			if (force || null == tradeWindow)
				tradeWindow = new BooleanSetting(this);
			if (force || hudPanel == null)
				hudPanel = new CountedState(this);
			if (force || stateTimer == null)
				stateTimer = new ModeSelector(this);
			if (force || keyBindings == null)
				keyBindings = new IntSetting(this);
			if (force || lobbyPanel == null)
				lobbyPanel = new SequenceState(this);
			if (force || menuPanel == null)
				menuPanel = new CounterState(this);
			if (force || sidebarPanel == null)
				sidebarPanel = new BoundedState(this);
			if (force || null == questLog)
				questLog = new SortedState(this);
			// Only this group also obeys forceSettings, so a caller can keep every other component
			// and still reset these six, which is what the readers do for versions below 32.
			if (force || forceSettings || null == gameTimerThree)
				gameTimerThree = new ClampedSetting(this);
			if (force || forceSettings || null == gameTimerOne)
				gameTimerOne = new ClampedSetting(this);
			if (force || forceSettings || gameTimerTwo == null)
				gameTimerTwo = new ClampedSetting(this);
			if (force || forceSettings || hoverPanel == null)
				hoverPanel = new ClampedSetting(this);
			if (force || forceSettings || null == overlayPanel)
				overlayPanel = new ClampedSetting(this);
			if (force || forceSettings || viewportState == null)
				viewportState = new ChoiceOption(this);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					new StringBuilder().append("aki.i(").append(')').toString());
		}
	}

	/**
	 * Returns the final platformInfo field; platformInfoAccessor, platformInfoProvider,
	 * platformInfoSupplier and platformInfoHolder return the same object.
	 */
	public PlatformInfo platformInfoGetter(int i) {
		try {
			return platformInfo;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					new StringBuilder().append("aki.z(").append(')').toString());
		}
	}

	/**
	 * Calls the same methods on the same components in the same order as resetAllComponentsAlt,
	 * but outside a try block, so an exception here is not wrapped. It calls a method on every
	 * component field, so it must only run once all are non-null.
	 */
	void resetAllComponents() {
		// Each base component is visited before the component built from its value: modelLoader
		// before shadowLayer, rootView before primaryView, primaryLoader before secondaryLoader,
		// scrollPane before innerScrollPane, the same order initAllComponents uses.
		sceneLoader.clampIndex(-1111654664);
		modelLoader.clampIndex((byte) 12);
		animationCache.clampToRange((byte) -70);
		shadowLayer.clampIndex((byte) 12);
		inventoryBridge.normalizeCounterF(-1377418840);
		chatHandler.resetCounter((byte) 41);
		skillTable.resetPosition((byte) 4);
		combatEngine.clampValue(606485503);
		bankStore.normalizeState((byte) 32);
		minimapRenderer.clampValueChecked((byte) 73);
		equipmentSlots.normalizeCounterE((byte) -21);
		friendList.normalize(1336667744);
		cameraState.normalizeMode((short) -3038);
		weatherSystem.setStateChecked(58117902);
		mapRegion.normalize((short) 23217);
		clanManager.normalizeFlag(-1737537244);
		musicPlayer.clampIndex((byte) -110);
		particleSystem.normalizeCount((short) 148);
		rootView.clampIndex(933404690);
		primaryView.clampIndex(-2123465684);
		cursorManager.clampIndex((byte) -87);
		dialogueHandler.clampIndex((byte) -49);
		spellBook.normalize((byte) -53);
		prayerBook.normalize(1023660832);
		primaryLoader.normalizeCounter(249772984);
		secondaryLoader.normalizeCounter(321479246);
		soundMixer.clampRange(-1707925768);
		scrollPane.normalize((byte) -15);
		innerScrollPane.normalize((byte) -77);
		groundItems.clampToRange(1427467635);
		objectCache.normalizeCounterB((byte) 8);
		npcCache.clampIndex(1808540497);
		playerCache.clampIndex((byte) 64);
		loginScreen.normalize(-1940237990);
		projectileCache.rollIndex(-1001094057);
		zoomController.normalizeMessage((byte) -71);
		varpCache.normalizeCounterD(865668783);
		graphicsCache.clampToRange(1627560251);
		textureCache.clampValueC((byte) 77);
		spriteCache.clampToRange((byte) 30);
		tooltipHandler.clampRangeValue(1662330863);
		tradeWindow.normalizeState(227092397);
		hudPanel.clampRecord(-1102475300);
		stateTimer.clampState((byte) 108);
		keyBindings.reset((byte) 66);
		lobbyPanel.clampRecord((short) -19544);
		menuPanel.refresh(-1731798659);
		sidebarPanel.clampRecord(1476861551);
		questLog.clampRecord((byte) 74);
		gameTimerThree.clampValue((short) 5947);
		gameTimerOne.clampValue((short) 3173);
		gameTimerTwo.clampValue((short) 28515);
		hoverPanel.clampValue((short) -24091);
		overlayPanel.clampValue((short) -3010);
		viewportState.clampIndex(-710988660);
	}

	/**
	 * Writes the current state as a version 38 snapshot in exactly the order the readers consume
	 * for version 38. The four derived components (shadowLayer, primaryView, secondaryLoader,
	 * innerScrollPane) are not written because readers rebuild them. It makes 50 writeByte calls
	 * and 4 writeInt calls and returns the new buffer to the caller.
	 */
	public BufferReader buildSnapshot(int i) {
		try {
			BufferReader buffer = new BufferReader(59);
			// The version byte; it must match the highest version the readers accept, or readers
			// would either take the default path or use an older layout.
			buffer.writeByte(38, -1377506584);
			// sceneLoader comes first because readers at version 38 satisfy version >= 29 and read
			// it immediately after the version byte.
			buffer.writeByte(sceneLoader.getValue(-1385729851),
					-1494321156);
			buffer.writeByte(modelLoader.getValue((byte) -12),
					-1784878777);
			// Written here, between modelLoader and inventoryBridge, because readers build
			// shadowLayer from modelLoader without reading a byte and then read animationCache.
			buffer.writeByte(
					animationCache.currentValue(
							(-1021710973)),
					-2104936405);
			buffer.writeByte(inventoryBridge.getValue((-1773647427)),
					(-1179096616));
			buffer.writeByte(chatHandler.currentValue((580951307)),
					(-1184144627));
			buffer.writeByte(skillTable.getValue((-1339548920)),
					(-885371632));
			// Readers expect combatEngine here since version 38 passes the version >= 27 check.
			buffer.writeByte(combatEngine.currentValue((byte) -1),
					-1912682643);
			buffer.writeByte(
					bankStore.currentValue(
							(short) 320),
					-1560675741);
			buffer.writeByte(
					minimapRenderer.getValue(
							(byte) 2),
					-1492092865);
			buffer.writeByte(equipmentSlots.getValue((-326357788)),
					-972881147);
			buffer.writeByte(friendList.getValue(938949845), -2074790411);
			buffer.writeByte(cameraState.currentValue((byte) 0), -1337802045);
			buffer.writeByte(
					weatherSystem.currentValue(
							1191947191),
					-1700174264);
			buffer.writeByte(mapRegion.getValue(1412302529), -2120298208);
			// Readers expect clanManager at this spot since version 38 passes the version >= 33
			// check.
			buffer.writeByte(
					clanManager.getValue(-1792759334),
					-1771817949);
			// A fixed zero placeholder; readers at version 34 and above read one byte at this
			// position and discard it, so removing it would shift every later field by one byte.
			buffer.writeByte(0, -987500628);
			// musicPlayer follows the placeholder because readers at version 24 and above read it
			// next.
			buffer.writeByte(
					musicPlayer.getValue(-740189143),
					-1329913290);
			buffer.writeByte(
					particleSystem.getValue((-839017351)),
					(-1431857049));
			buffer.writeByte(rootView.currentValue((-1580919671)),
					(-1174722467));
			buffer.writeByte(cursorManager.getValue((-652601253)),
					-1031266602);
			// Readers expect dialogueHandler here (version >= 25) and, because version 38 is above
			// 25, they do not move the position forward after spellBook.
			buffer.writeByte(dialogueHandler.getValue((byte) 1), -2131131842);
			buffer.writeByte(spellBook.getValue((byte) -28), -1252382393);
			buffer.writeByte(prayerBook.getValue((byte) 20), -1669176772);
			buffer.writeByte(
					primaryLoader.getValue((short) 769),
					-2049544790);
			// A second zero placeholder; readers build secondaryLoader from primaryLoader and then
			// always read and discard one byte here.
			buffer.writeByte(0, -1013363054);
			buffer.writeByte(soundMixer.getValue((967084933)),
					(-2113192147));
			buffer.writeByte(
					scrollPane.currentValue((-1452912033)),
					(-1476970369));
			// Start of the version 35 group; the next six values must keep this order, and readers
			// read the sixth with readSignedByte.
			buffer.writeByte(objectCache.currentValue((2036424128)),
					(-1141038578));
			buffer.writeByte(npcCache.currentValue((byte) 68), -1199280856);
			buffer.writeByte(
					playerCache.currentValue((short) 1696),
					-1085592826);
			buffer.writeByte(groundItems.currentValue((byte) 11),
					(-1336796584));
			buffer.writeByte(
					loginScreen.currentValue(
							(2019779730)),
					(-1574129300));
			buffer.writeByte(projectileCache.currentValue(129526570),
					(-2021053587));
			// zoomController and varpCache follow as the version 36 pair.
			buffer.writeByte(
					zoomController.currentValue((byte) -79),
					(-1290378987));
			buffer.writeByte(
					varpCache.currentValue(
							(665802700)),
					(-1596812623));
			// The four writeInt values close the variable part of the layout: the version 37 pair
			// and then the version 38 pair, each read back with readInt.
			buffer.writeInt(
					graphicsCache.currentValue((1902657490)),
					2043105598);
			buffer.writeInt(
					textureCache.currentValue((byte) 70),
					446924080);
			buffer.writeInt(
					spriteCache.currentValue(67411091),
					1355324443);
			buffer.writeInt(
					tooltipHandler.currentValue(-177921259),
					-255421510);
			// The tail read by every current-layout reader; menuPanel, sidebarPanel and questLog
			// are version-gated at 26, 28 and 30 on reading.
			buffer.writeByte(tradeWindow.currentValue(738172925), -1578825067);
			buffer.writeByte(hudPanel.currentValue(1665073670), -874483537);
			buffer.writeByte(stateTimer.currentValue(209612155), -969065883);
			buffer.writeByte(keyBindings.currentValue(575934795), -957988996);
			buffer.writeByte(lobbyPanel.currentValue((byte) 13), -2026070584);
			buffer.writeByte(menuPanel.currentValue((-1288446178)),
					(-1675602661));
			buffer.writeByte(sidebarPanel.currentValue((short) 26566),
					(-1441904774));
			buffer.writeByte(questLog.currentValue((-1061504327)),
					(-1485634166));
			// The six-member settings group, always last; readers of versions below 32 read these
			// bytes and then replace them through forceSettings.
			buffer.writeByte(
					gameTimerThree.currentValue(
							(byte) 10),
					-1931681072);
			buffer.writeByte(
					gameTimerOne.currentValue((byte) 10),
					-2105399115);
			buffer.writeByte(
					gameTimerTwo.currentValue((byte) 10),
					-1549303185);
			buffer.writeByte(hoverPanel.currentValue((byte) 10),
					(-1365272806));
			buffer.writeByte(
					overlayPanel.currentValue((byte) 10),
					(-1896226101));
			buffer.writeByte(
					viewportState.currentValue(
							(-446248919)),
					-1469381665);
			// The buffer is returned as filled by the writes above; any rewinding before reading
			// it back is left to the caller.
			return buffer;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					new StringBuilder().append("aki.h(").append(')').toString());
		}
	}

	/**
	 * Assigns value to the given setting and then reruns the full reset pass, so every other
	 * component also gets its clamp or normalize call after the change. The setting is any
	 * ValueSetting, not necessarily one held by this registry.
	 */
	public void writeFrame(ValueSetting setting, int value, int i) {
		try {
			setting.setValue((value), (-1403890774));
			// Runs after setValue so the reset pass sees the new value; calling it first would
			// leave the new value untouched until the next pass.
			resetAllComponentsAlt((-1937005398));
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					new StringBuilder().append("aki.e(").append(')').toString());
		}
	}

	/**
	 * Switches the given loader on or off and then reruns the full reset pass over this registry's
	 * components.
	 */
	public void flushPanel(MovementModeA loader, boolean enabled, byte i) {
		try {
			loader.setEnabled(enabled, (short) 22375);
			resetAllComponentsAlt((-349836220));
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					new StringBuilder().append("aki.g(").append(')').toString());
		}
	}

	/**
	 * The reset pass every reader, writeFrame, writeFrameSimple and the flushPanel methods end
	 * with. It calls a method on each component, so all must be non-null; the readers guarantee
	 * that by calling initAllComponents first.
	 */
	void resetAllComponentsAlt(int i) {
		try {
			sceneLoader.clampIndex(-1111654664);
			modelLoader.clampIndex((byte) -50);
			animationCache.clampToRange((byte) -76);
			shadowLayer.clampIndex((byte) 59);
			inventoryBridge.normalizeCounterF(-1377418840);
			chatHandler.resetCounter((byte) 113);
			skillTable.resetPosition((byte) 4);
			combatEngine.clampValue(-442856456);
			bankStore.normalizeState((byte) 68);
			minimapRenderer.clampValueChecked((byte) 77);
			equipmentSlots.normalizeCounterE((byte) -119);
			friendList.normalize(-1635715130);
			cameraState.normalizeMode((short) -16229);
			weatherSystem.setStateChecked(58117902);
			mapRegion.normalize((short) 784);
			clanManager.normalizeFlag(-1737537244);
			musicPlayer.clampIndex((byte) -115);
			particleSystem.normalizeCount((short) 148);
			rootView.clampIndex(-856114202);
			primaryView.clampIndex(-1365400947);
			cursorManager.clampIndex((byte) 35);
			dialogueHandler.clampIndex((byte) 7);
			spellBook.normalize((byte) -118);
			prayerBook.normalize(-2099366356);
			primaryLoader.normalizeCounter(1383635504);
			secondaryLoader.normalizeCounter(1738063201);
			soundMixer.clampRange(-1707925768);
			scrollPane.normalize((byte) -117);
			innerScrollPane.normalize((byte) -112);
			groundItems.clampToRange(-1321704123);
			objectCache.normalizeCounterB((byte) 8);
			npcCache.clampIndex(1808540497);
			playerCache.clampIndex((byte) 40);
			loginScreen.normalize(-1750038826);
			projectileCache.rollIndex(-1001094057);
			zoomController.normalizeMessage((byte) 24);
			varpCache.normalizeCounterD(865668783);
			graphicsCache.clampToRange(1501748713);
			textureCache.clampValueC((byte) 20);
			spriteCache.clampToRange((byte) 44);
			tooltipHandler.clampRangeValue(1662330863);
			tradeWindow.normalizeState(-1283065650);
			hudPanel.clampRecord(-761127501);
			stateTimer.clampState((byte) 76);
			keyBindings.reset((byte) 73);
			lobbyPanel.clampRecord((short) -5027);
			menuPanel.refresh(-1731798659);
			sidebarPanel.clampRecord(850108917);
			questLog.clampRecord((byte) 96);
			gameTimerThree.clampValue((short) 6951);
			gameTimerOne.clampValue((short) 5893);
			gameTimerTwo.clampValue((short) 13991);
			hoverPanel.clampValue((short) 6755);
			overlayPanel.clampValue((short) 19830);
			viewportState.clampIndex(-710988660);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					new StringBuilder().append("aki.s(").append(')').toString());
		}
	}

	/**
	 * Follows the same version checks, field order and fallback calls as readSnapshotE, without
	 * the outer try block. Like it, it replaces components on the current registry, so components
	 * not present in an older version keep whatever objects they already held unless they are
	 * null.
	 */
	void readSnapshotA(BufferReader buffer) {
		if (buffer == null || null == buffer.data) {
			// No data means all defaults, including the six settings.
			initAllComponents(true, true, -96189508);
		} else {
			int i = buffer.readUnsignedByte(1497186579);
			// A version below 23, for example 10, is handed to readLegacyStateC; if it throws,
			// everything is replaced by defaults, and in either case the next call fills nulls and
			// replaces the six settings.
			if (i < 23) {
				try {
					this.readLegacyStateC(buffer, i, 1552388730);
				} catch (Exception e) {
					// force true replaces all components, so any fields the legacy reader had
					// already assigned before failing are discarded.
					initAllComponents(true, true, -96189508);
				}
				// Runs after a successful legacy read too. Because forceSettings is true, the
				// gameTimer, hoverPanel, overlayPanel and viewportState values the legacy reader
				// just set are replaced by defaults.
				initAllComponents(false, true, -96189508);
			} else if (i > 38) {
				// A version above 38, for example 40, is not parsed at all; every component gets
				// its default.
				initAllComponents(true, true, -96189508);
			} else {
				// With version 28, for example, this check fails and the first byte after the
				// version goes to modelLoader instead.
				if (i >= 29)
					sceneLoader = new BinaryOption(
							buffer.readUnsignedByte(1063116694), this);
				modelLoader = new IndexStateLocked(
						buffer.readUnsignedByte(1205661321), this);
				if (i >= 31)
					animationCache = new ClampedIndex(
							buffer.readUnsignedByte(1372217152), this);
				// Reads no byte; it only copies the modelLoader value just read.
				shadowLayer = new IndexStateLocked(modelLoader.getValue((byte) 82),
						this);
				inventoryBridge = new TimedGateMode(
						buffer.readUnsignedByte(1978277864), this);
				chatHandler = new RotationState(
						buffer.readUnsignedByte(483609776), this);
				skillTable = new SlotLayout(buffer.readUnsignedByte(866690038),
						this);
				if (i >= 27)
					combatEngine = new ZoomLevel(
							buffer.readUnsignedByte(1699302997), this);
				bankStore = new BoundedCounter(buffer.readUnsignedByte(1484231460),
						this);
				minimapRenderer = new ToggleState2(
						buffer.readUnsignedByte(797506133), this);
				equipmentSlots = new ConditionalMode(
						buffer.readUnsignedByte(875487896), this);
				friendList = new ToggleSlot(buffer.readUnsignedByte(1335597470),
						this);
				cameraState = new ModeSlot(buffer.readUnsignedByte(2123535974),
						this);
				weatherSystem =
						new ToggleSetting(buffer.readUnsignedByte(1150963048), this);
				mapRegion = new TriState(buffer.readUnsignedByte(1980304847), this);
				if (i >= 33)
					clanManager = new BoundedFlagValue(
							buffer.readUnsignedByte(525230875), this);
				// Consumes the placeholder byte the writers place after clanManager; versions 33
				// and below have no such byte.
				if (i >= 34)
					buffer.readUnsignedByte(946013069);
				if (i >= 24)
					musicPlayer = new OptionSetting(
							buffer.readUnsignedByte(1297014452), this);
				particleSystem = new CounterSlot(buffer.readUnsignedByte(1463669889),
						this);
				rootView =
						new IndexStateToggle(buffer.readUnsignedByte(1611572871), this);
				// Reads nothing; primaryView takes the rootView value read one line above.
				primaryView = new IndexStateToggle(
						rootView.currentValue(-1105117428), this);
				cursorManager = new SliderOption(buffer.readUnsignedByte(1772155295),
						this);
				if (i >= 25)
					dialogueHandler = new IndexState(
							buffer.readUnsignedByte(1507906873), this);
				spellBook = new BinarySetting(buffer.readUnsignedByte(1552252971),
						this);
				// For versions 23 to 25 the position moves forward by the same fixed step that
				// readLegacyStateC uses, without storing anything; from version 26 on prayerBook
				// follows spellBook directly.
				if (i <= 25)
					buffer.position += 1559713579;
				prayerBook =
						new ModeControl(buffer.readUnsignedByte(995379947), this);
				primaryLoader = new MovementModeA(buffer.readUnsignedByte(970205400),
						this);
				// Reads nothing; the byte read next is the placeholder the writers put after
				// primaryLoader, and it is discarded.
				secondaryLoader = new MovementModeA(primaryLoader.getValue((short) -27725),
						this);
				buffer.readUnsignedByte(1747155357);
				soundMixer =
						new RangeSlot(buffer.readUnsignedByte(1429107246), this);
				scrollPane = new RangeSetting2(buffer.readUnsignedByte(634882447),
						this);
				if (i >= 35) {
					objectCache = new FixedModeB(buffer.readUnsignedByte(406754263),
							this);
					npcCache = new IndexStateBusy(buffer.readUnsignedByte(1547812853),
							this);
					playerCache = new IndexStateFull(
							buffer.readUnsignedByte(834501382), this);
					groundItems = new ClampedMode(buffer.readUnsignedByte(1757782190),
							this);
					loginScreen = new RangeSetting3(
							buffer.readUnsignedByte(1584459522), this);
					// Read as a signed byte, unlike its neighbours.
					projectileCache =
							new SineTables(buffer.readSignedByte((byte) 1), this);
				}
				if (i >= 36) {
					zoomController = new MessageSetting(
							buffer.readUnsignedByte(1325475499), this);
					varpCache = new ThreeStateCounter(
							buffer.readUnsignedByte(2070358171), this);
				}
				if (i >= 37) {
					// Version 37 adds two ints read with readInt; a version 36 snapshot goes
					// straight from varpCache to tradeWindow.
					graphicsCache = new ClampedValue(buffer.readInt((byte) 0),
							this);
					textureCache = new ClampedCounter(buffer.readInt((byte) 0),
							this);
				}
				if (i >= 38) {
					spriteCache = new RangedCounter(buffer.readInt((byte) 0),
							this);
					tooltipHandler = new RangeClampedValue(
							buffer.readInt((byte) 0), this);
				}
				// Placed after the int block but reads no data, so its position does not affect
				// the byte layout; it only has to follow the scrollPane assignment.
				innerScrollPane = new RangeSetting2(
						scrollPane.currentValue((-1452912033)), this);
				tradeWindow = new BooleanSetting(buffer.readUnsignedByte(997474320),
						this);
				hudPanel =
						new CountedState(buffer.readUnsignedByte(1419522518), this);
				stateTimer =
						new ModeSelector(buffer.readUnsignedByte(1024079322), this);
				keyBindings = new IntSetting(buffer.readUnsignedByte(1508875279),
						this);
				lobbyPanel =
						new SequenceState(buffer.readUnsignedByte(2059760686), this);
				if (i >= 26)
					menuPanel = new CounterState(
							buffer.readUnsignedByte(1812891521), this);
				if (i >= 28)
					sidebarPanel = new BoundedState(
							buffer.readUnsignedByte(596222717), this);
				if (i >= 30)
					questLog = new SortedState(buffer.readUnsignedByte(920237247),
							this);
				gameTimerThree = new ClampedSetting(buffer.readUnsignedByte(1818528152),
						this);
				gameTimerOne = new ClampedSetting(buffer.readUnsignedByte(735390239),
						this);
				gameTimerTwo = new ClampedSetting(buffer.readUnsignedByte(782951416),
						this);
				hoverPanel =
						new ClampedSetting(buffer.readUnsignedByte(949680833), this);
				overlayPanel = new ClampedSetting(
						buffer.readUnsignedByte(1442312555), this);
				viewportState =
						new ChoiceOption(buffer.readUnsignedByte(1124499772), this);
				// Fills components not present in this version with defaults and keeps the ones
				// just read, except that for version 31 and below the six settings are replaced as
				// well.
				initAllComponents(false, i < 32, -96189508);
			}
		}
		// Runs on every path, after all components are known to be non-null.
		resetAllComponentsAlt(-1538977026);
	}

	/**
	 * Same final field as platformInfoGetter.
	 */
	public PlatformInfo platformInfoAccessor() {
		return platformInfo;
	}

	/**
	 * Same steps as readSnapshotE without the outer try block. Tracing version 33: sceneLoader,
	 * modelLoader, animationCache, then the fixed fields, clanManager (33 >= 33) but no discarded
	 * byte (33 < 34), musicPlayer, and so on up to the version 30 questLog; no version 35 to 38
	 * groups are read.
	 */
	void readSnapshotB(BufferReader buffer) {
		if (buffer == null || null == buffer.data) {
			initAllComponents(true, true, -96189508);
		} else {
			int i = buffer.readUnsignedByte(915337817);
			if (i < 23) {
				try {
					this.readLegacyStateC(buffer, i, -376597116);
				} catch (Exception e) {
					initAllComponents(true, true, -96189508);
				}
				initAllComponents(false, true, -96189508);
			} else if (i > 38) {
				initAllComponents(true, true, -96189508);
			} else {
				if (i >= 29)
					sceneLoader = new BinaryOption(
							buffer.readUnsignedByte(1004702573), this);
				modelLoader = new IndexStateLocked(
						buffer.readUnsignedByte(1832245396), this);
				if (i >= 31)
					animationCache = new ClampedIndex(
							buffer.readUnsignedByte(874525792), this);
				shadowLayer = new IndexStateLocked(modelLoader.getValue((byte) -69),
						this);
				inventoryBridge =
						new TimedGateMode(buffer.readUnsignedByte(641916186), this);
				chatHandler = new RotationState(
						buffer.readUnsignedByte(1421275235), this);
				skillTable = new SlotLayout(buffer.readUnsignedByte(1926978356),
						this);
				if (i >= 27)
					combatEngine = new ZoomLevel(
							buffer.readUnsignedByte(1472809539), this);
				bankStore = new BoundedCounter(buffer.readUnsignedByte(917331589),
						this);
				minimapRenderer = new ToggleState2(
						buffer.readUnsignedByte(2015837821), this);
				equipmentSlots = new ConditionalMode(
						buffer.readUnsignedByte(1256876224), this);
				friendList = new ToggleSlot(buffer.readUnsignedByte(1776928302),
						this);
				cameraState = new ModeSlot(buffer.readUnsignedByte(1871296379),
						this);
				weatherSystem =
						new ToggleSetting(buffer.readUnsignedByte(1752548391), this);
				mapRegion = new TriState(buffer.readUnsignedByte(1987561532), this);
				if (i >= 33)
					clanManager = new BoundedFlagValue(
							buffer.readUnsignedByte(1359450531), this);
				// This is the branch a version 33 snapshot skips, so its musicPlayer byte
				// immediately follows clanManager.
				if (i >= 34)
					buffer.readUnsignedByte(658914119);
				if (i >= 24)
					musicPlayer = new OptionSetting(
							buffer.readUnsignedByte(898932568), this);
				particleSystem = new CounterSlot(buffer.readUnsignedByte(1628595153),
						this);
				rootView =
						new IndexStateToggle(buffer.readUnsignedByte(1818761665), this);
				primaryView = new IndexStateToggle(
						rootView.currentValue((-924366084)), this);
				cursorManager = new SliderOption(buffer.readUnsignedByte(714423507),
						this);
				if (i >= 25)
					dialogueHandler = new IndexState(
							buffer.readUnsignedByte(2102106112), this);
				spellBook = new BinarySetting(buffer.readUnsignedByte(1832735051),
						this);
				// At version 33 this is skipped, so prayerBook is read right after spellBook.
				if (i <= 25)
					buffer.position += 1559713579;
				prayerBook =
						new ModeControl(buffer.readUnsignedByte(2106188121), this);
				primaryLoader = new MovementModeA(buffer.readUnsignedByte(1623449839),
						this);
				secondaryLoader = new MovementModeA(primaryLoader.getValue((short) 645),
						this);
				buffer.readUnsignedByte(1290896790);
				soundMixer =
						new RangeSlot(buffer.readUnsignedByte(486742304), this);
				scrollPane = new RangeSetting2(buffer.readUnsignedByte(943056311),
						this);
				// A version 33 snapshot skips this group and the three after it, so objectCache
				// through tooltipHandler keep existing objects or get defaults in the fill step.
				if (i >= 35) {
					objectCache = new FixedModeB(buffer.readUnsignedByte(1737740636),
							this);
					npcCache = new IndexStateBusy(buffer.readUnsignedByte(2104726755),
							this);
					playerCache = new IndexStateFull(buffer.readUnsignedByte(771034490),
							this);
					groundItems = new ClampedMode(buffer.readUnsignedByte(1779794545),
							this);
					loginScreen = new RangeSetting3(
							buffer.readUnsignedByte(578300820), this);
					projectileCache =
							new SineTables(buffer.readSignedByte((byte) 4), this);
				}
				if (i >= 36) {
					zoomController = new MessageSetting(
							buffer.readUnsignedByte(1580167825), this);
					varpCache = new ThreeStateCounter(
							buffer.readUnsignedByte(701218135), this);
				}
				if (i >= 37) {
					graphicsCache = new ClampedValue(buffer.readInt((byte) 0),
							this);
					textureCache = new ClampedCounter(buffer.readInt((byte) 0),
							this);
				}
				if (i >= 38) {
					spriteCache = new RangedCounter(buffer.readInt((byte) 0),
							this);
					tooltipHandler = new RangeClampedValue(
							buffer.readInt((byte) 0), this);
				}
				innerScrollPane = new RangeSetting2(
						scrollPane.currentValue((-1452912033)), this);
				tradeWindow = new BooleanSetting(buffer.readUnsignedByte(1418862315),
						this);
				hudPanel =
						new CountedState(buffer.readUnsignedByte(2050178191), this);
				stateTimer =
						new ModeSelector(buffer.readUnsignedByte(1704629781), this);
				keyBindings = new IntSetting(buffer.readUnsignedByte(656845682),
						this);
				lobbyPanel =
						new SequenceState(buffer.readUnsignedByte(1747005020), this);
				if (i >= 26)
					menuPanel = new CounterState(
							buffer.readUnsignedByte(1282373836), this);
				if (i >= 28)
					sidebarPanel = new BoundedState(
							buffer.readUnsignedByte(1110384760), this);
				if (i >= 30)
					questLog = new SortedState(buffer.readUnsignedByte(2050797755),
							this);
				gameTimerThree = new ClampedSetting(buffer.readUnsignedByte(931132004),
						this);
				gameTimerOne = new ClampedSetting(buffer.readUnsignedByte(1562600096),
						this);
				gameTimerTwo = new ClampedSetting(buffer.readUnsignedByte(1411725114),
						this);
				hoverPanel =
						new ClampedSetting(buffer.readUnsignedByte(966747158), this);
				overlayPanel = new ClampedSetting(
						buffer.readUnsignedByte(1237454739), this);
				viewportState =
						new ChoiceOption(buffer.readUnsignedByte(687323227), this);
				// At version 33 forceSettings is false, so the six settings read above are kept.
				initAllComponents(false, i < 32, -96189508);
			}
		}
		// Same reset pass as in the other readers.
		resetAllComponentsAlt(-136242343);
	}

	/**
	 * Same steps as readSnapshotE without the outer try block. Tracing version 25: sceneLoader,
	 * animationCache and combatEngine are not read; musicPlayer and dialogueHandler are; the
	 * position moves forward after spellBook; menuPanel, sidebarPanel and questLog are not read;
	 * and the six settings are replaced afterwards.
	 */
	void readSnapshotC(BufferReader buffer) {
		if (buffer == null || null == buffer.data) {
			initAllComponents(true, true, -96189508);
		} else {
			int i = buffer.readUnsignedByte(625394704);
			if (i < 23) {
				try {
					this.readLegacyStateC(buffer, i, 648671201);
				} catch (Exception e) {
					initAllComponents(true, true, -96189508);
				}
				initAllComponents(false, true, -96189508);
			} else if (i > 38) {
				initAllComponents(true, true, -96189508);
			} else {
				// Version 25 fails this check, so modelLoader is the first field read.
				if (i >= 29)
					sceneLoader = new BinaryOption(
							buffer.readUnsignedByte(1012400668), this);
				modelLoader = new IndexStateLocked(
						buffer.readUnsignedByte(1250631621), this);
				if (i >= 31)
					animationCache = new ClampedIndex(
							buffer.readUnsignedByte(1137350972), this);
				shadowLayer = new IndexStateLocked(modelLoader.getValue((byte) -26),
						this);
				inventoryBridge =
						new TimedGateMode(buffer.readUnsignedByte(1449738356), this);
				chatHandler = new RotationState(
						buffer.readUnsignedByte(842779425), this);
				skillTable = new SlotLayout(buffer.readUnsignedByte(1444707131),
						this);
				if (i >= 27)
					combatEngine = new ZoomLevel(
							buffer.readUnsignedByte(661590728), this);
				bankStore = new BoundedCounter(buffer.readUnsignedByte(1541020641),
						this);
				minimapRenderer = new ToggleState2(
						buffer.readUnsignedByte(1208249655), this);
				equipmentSlots = new ConditionalMode(
						buffer.readUnsignedByte(1647039999), this);
				friendList = new ToggleSlot(buffer.readUnsignedByte(396487965),
						this);
				cameraState = new ModeSlot(buffer.readUnsignedByte(1968979268),
						this);
				weatherSystem =
						new ToggleSetting(buffer.readUnsignedByte(1118257773), this);
				mapRegion = new TriState(buffer.readUnsignedByte(1707842408), this);
				if (i >= 33)
					clanManager = new BoundedFlagValue(
							buffer.readUnsignedByte(1953295902), this);
				if (i >= 34)
					buffer.readUnsignedByte(2049031710);
				// Version 25 passes this check, so the byte after mapRegion goes to musicPlayer.
				if (i >= 24)
					musicPlayer = new OptionSetting(
							buffer.readUnsignedByte(548583085), this);
				particleSystem = new CounterSlot(buffer.readUnsignedByte(1041630113),
						this);
				rootView =
						new IndexStateToggle(buffer.readUnsignedByte(2131955704), this);
				primaryView = new IndexStateToggle(
						rootView.currentValue((-815375029)), this);
				cursorManager = new SliderOption(buffer.readUnsignedByte(1671194975),
						this);
				// Version 25 is the first version that carries dialogueHandler.
				if (i >= 25)
					dialogueHandler = new IndexState(
							buffer.readUnsignedByte(1535074085), this);
				spellBook = new BinarySetting(buffer.readUnsignedByte(584020473),
						this);
				// Version 25 is the last version that takes this forward step.
				if (i <= 25)
					buffer.position += 1559713579;
				prayerBook =
						new ModeControl(buffer.readUnsignedByte(714545555), this);
				primaryLoader = new MovementModeA(buffer.readUnsignedByte(780068156),
						this);
				secondaryLoader = new MovementModeA(primaryLoader.getValue((short) -5382),
						this);
				buffer.readUnsignedByte(506110703);
				soundMixer =
						new RangeSlot(buffer.readUnsignedByte(1750649865), this);
				scrollPane = new RangeSetting2(buffer.readUnsignedByte(870348029),
						this);
				if (i >= 35) {
					objectCache = new FixedModeB(buffer.readUnsignedByte(1405934686),
							this);
					npcCache = new IndexStateBusy(buffer.readUnsignedByte(1082744890),
							this);
					playerCache = new IndexStateFull(
							buffer.readUnsignedByte(1023791001), this);
					groundItems = new ClampedMode(buffer.readUnsignedByte(1329741996),
							this);
					loginScreen = new RangeSetting3(
							buffer.readUnsignedByte(1644302482), this);
					projectileCache =
							new SineTables(buffer.readSignedByte((byte) 64), this);
				}
				if (i >= 36) {
					zoomController = new MessageSetting(
							buffer.readUnsignedByte(927882324), this);
					varpCache = new ThreeStateCounter(
							buffer.readUnsignedByte(1090530670), this);
				}
				if (i >= 37) {
					graphicsCache = new ClampedValue(buffer.readInt((byte) 0),
							this);
					textureCache = new ClampedCounter(buffer.readInt((byte) 0),
							this);
				}
				if (i >= 38) {
					spriteCache = new RangedCounter(buffer.readInt((byte) 0),
							this);
					tooltipHandler = new RangeClampedValue(
							buffer.readInt((byte) 0), this);
				}
				innerScrollPane = new RangeSetting2(
						scrollPane.currentValue((-1452912033)), this);
				tradeWindow = new BooleanSetting(buffer.readUnsignedByte(2015445555),
						this);
				hudPanel =
						new CountedState(buffer.readUnsignedByte(435217672), this);
				stateTimer =
						new ModeSelector(buffer.readUnsignedByte(1054810455), this);
				keyBindings = new IntSetting(buffer.readUnsignedByte(1752953036),
						this);
				lobbyPanel =
						new SequenceState(buffer.readUnsignedByte(1825238355), this);
				// Version 25 fails this check; menuPanel keeps its object or gets a default in the
				// fill step.
				if (i >= 26)
					menuPanel = new CounterState(
							buffer.readUnsignedByte(1624640382), this);
				if (i >= 28)
					sidebarPanel = new BoundedState(
							buffer.readUnsignedByte(2132801092), this);
				if (i >= 30)
					questLog = new SortedState(buffer.readUnsignedByte(1421307079),
							this);
				gameTimerThree = new ClampedSetting(buffer.readUnsignedByte(867924710),
						this);
				gameTimerOne = new ClampedSetting(buffer.readUnsignedByte(1576580885),
						this);
				gameTimerTwo = new ClampedSetting(buffer.readUnsignedByte(2083537821),
						this);
				hoverPanel =
						new ClampedSetting(buffer.readUnsignedByte(1270021166), this);
				overlayPanel = new ClampedSetting(
						buffer.readUnsignedByte(1573523716), this);
				viewportState =
						new ChoiceOption(buffer.readUnsignedByte(1639827834), this);
				// With version 25 the second argument is true, so the settings bytes read just
				// above do not survive.
				initAllComponents(false, i < 32, -96189508);
			}
		}
		resetAllComponentsAlt((-291497522));
	}

	/**
	 * Same steps as readSnapshotE without the outer try block. Tracing version 36: every
	 * version-gated field up to 36 is read, including the zoomController and varpCache pair, but
	 * none of the four ints; graphicsCache, textureCache, spriteCache and tooltipHandler are left
	 * to the fill step.
	 */
	void readSnapshotD(BufferReader buffer) {
		if (buffer == null || null == buffer.data) {
			initAllComponents(true, true, -96189508);
		} else {
			int i = buffer.readUnsignedByte(1388409225);
			if (i < 23) {
				try {
					this.readLegacyStateC(buffer, i, 1426066964);
				} catch (Exception e) {
					initAllComponents(true, true, -96189508);
				}
				initAllComponents(false, true, -96189508);
			} else if (i > 38) {
				initAllComponents(true, true, -96189508);
			} else {
				if (i >= 29)
					sceneLoader = new BinaryOption(
							buffer.readUnsignedByte(1211418284), this);
				modelLoader = new IndexStateLocked(
						buffer.readUnsignedByte(406702941), this);
				if (i >= 31)
					animationCache = new ClampedIndex(
							buffer.readUnsignedByte(1515984545), this);
				shadowLayer = new IndexStateLocked(modelLoader.getValue((byte) -38),
						this);
				inventoryBridge =
						new TimedGateMode(buffer.readUnsignedByte(889854922), this);
				chatHandler = new RotationState(
						buffer.readUnsignedByte(949760614), this);
				skillTable = new SlotLayout(buffer.readUnsignedByte(729263060),
						this);
				if (i >= 27)
					combatEngine = new ZoomLevel(
							buffer.readUnsignedByte(2073636332), this);
				bankStore = new BoundedCounter(buffer.readUnsignedByte(1128519042),
						this);
				minimapRenderer = new ToggleState2(
						buffer.readUnsignedByte(2086933115), this);
				equipmentSlots = new ConditionalMode(
						buffer.readUnsignedByte(1517974923), this);
				friendList = new ToggleSlot(buffer.readUnsignedByte(924619682),
						this);
				cameraState = new ModeSlot(buffer.readUnsignedByte(1697427357),
						this);
				weatherSystem =
						new ToggleSetting(buffer.readUnsignedByte(1200571542), this);
				mapRegion = new TriState(buffer.readUnsignedByte(1630444836), this);
				if (i >= 33)
					clanManager = new BoundedFlagValue(
							buffer.readUnsignedByte(1154198318), this);
				// Version 36 passes this check, so the placeholder byte is consumed here.
				if (i >= 34)
					buffer.readUnsignedByte(1090675669);
				if (i >= 24)
					musicPlayer = new OptionSetting(
							buffer.readUnsignedByte(589692113), this);
				particleSystem = new CounterSlot(buffer.readUnsignedByte(1567147310),
						this);
				rootView =
						new IndexStateToggle(buffer.readUnsignedByte(1020446982), this);
				primaryView = new IndexStateToggle(
						rootView.currentValue((-2072184616)), this);
				cursorManager = new SliderOption(buffer.readUnsignedByte(1549220248),
						this);
				if (i >= 25)
					dialogueHandler = new IndexState(
							buffer.readUnsignedByte(854143067), this);
				spellBook = new BinarySetting(buffer.readUnsignedByte(1780591733),
						this);
				if (i <= 25)
					buffer.position += 1559713579;
				prayerBook =
						new ModeControl(buffer.readUnsignedByte(768922373), this);
				primaryLoader = new MovementModeA(buffer.readUnsignedByte(1385675831),
						this);
				secondaryLoader = new MovementModeA(primaryLoader.getValue((short) -20729),
						this);
				buffer.readUnsignedByte(484739934);
				soundMixer =
						new RangeSlot(buffer.readUnsignedByte(799609687), this);
				scrollPane = new RangeSetting2(buffer.readUnsignedByte(1029878622),
						this);
				if (i >= 35) {
					objectCache = new FixedModeB(buffer.readUnsignedByte(446059650),
							this);
					npcCache = new IndexStateBusy(buffer.readUnsignedByte(1631144226),
							this);
					playerCache = new IndexStateFull(
							buffer.readUnsignedByte(1805264518), this);
					groundItems = new ClampedMode(buffer.readUnsignedByte(1928456926),
							this);
					loginScreen = new RangeSetting3(
							buffer.readUnsignedByte(1838104542), this);
					projectileCache =
							new SineTables(buffer.readSignedByte((byte) -9), this);
				}
				// Version 36 is the first to carry this pair.
				if (i >= 36) {
					zoomController = new MessageSetting(
							buffer.readUnsignedByte(1181565324), this);
					varpCache = new ThreeStateCounter(
							buffer.readUnsignedByte(702975248), this);
				}
				// Version 36 fails this, so after varpCache the next read is tradeWindow.
				if (i >= 37) {
					graphicsCache = new ClampedValue(buffer.readInt((byte) 0),
							this);
					textureCache = new ClampedCounter(buffer.readInt((byte) 0),
							this);
				}
				if (i >= 38) {
					spriteCache = new RangedCounter(buffer.readInt((byte) 0),
							this);
					tooltipHandler = new RangeClampedValue(
							buffer.readInt((byte) 0), this);
				}
				innerScrollPane = new RangeSetting2(
						scrollPane.currentValue((-1452912033)), this);
				tradeWindow = new BooleanSetting(buffer.readUnsignedByte(915700119),
						this);
				hudPanel =
						new CountedState(buffer.readUnsignedByte(1686858512), this);
				stateTimer =
						new ModeSelector(buffer.readUnsignedByte(664085920), this);
				keyBindings = new IntSetting(buffer.readUnsignedByte(1329510556),
						this);
				lobbyPanel =
						new SequenceState(buffer.readUnsignedByte(606454212), this);
				if (i >= 26)
					menuPanel = new CounterState(
							buffer.readUnsignedByte(922155676), this);
				if (i >= 28)
					sidebarPanel = new BoundedState(
							buffer.readUnsignedByte(741516694), this);
				if (i >= 30)
					questLog = new SortedState(buffer.readUnsignedByte(1712714106),
							this);
				gameTimerThree = new ClampedSetting(buffer.readUnsignedByte(1893349023),
						this);
				gameTimerOne = new ClampedSetting(buffer.readUnsignedByte(1567446690),
						this);
				gameTimerTwo = new ClampedSetting(buffer.readUnsignedByte(1873070453),
						this);
				hoverPanel =
						new ClampedSetting(buffer.readUnsignedByte(1782827891), this);
				overlayPanel = new ClampedSetting(
						buffer.readUnsignedByte(2139207191), this);
				viewportState =
						new ChoiceOption(buffer.readUnsignedByte(1564994200), this);
				// Version 36 is above 31, so the six settings read above stay.
				initAllComponents(false, i < 32, -96189508);
			}
		}
		// Same reset pass as in the other readers.
		resetAllComponentsAlt(-1933334598);
	}

	/**
	 * Builds a registry with no saved data. force and forceSettings are both true, so every
	 * component, including the secondaryLoader built from the argument just before, is replaced by
	 * a default, and secondaryLoader ends up built from the default primaryLoader.
	 */
	public ComponentRegistry(StreamSource source, int i) {
		try {
			streamSource = source;
			// Here the label is lowercased before searching for "arm", so this constructor also
			// matches upper-case labels, unlike the buffer constructor.
			platformInfo = new PlatformInfo((1648972241 * NetworkState.processorCount),
					(-2094759901 * NetworkState.memorySize),
					Priority3.label.toLowerCase().indexOf("arm") != -1,
					RequirementSet.defaultLabel.startsWith("win"), false);
			secondaryLoader = new MovementModeA(i, this);
			// Called last so components are created after streamSource and platformInfo are in
			// place.
			initAllComponents(true, true, -96189508);
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					new StringBuilder().append("aki.<init>(").append(')')
							.toString());
		}
	}

	/**
	 * Has the same null checks, order and dependencies as initAllComponents, without the try
	 * block, so an exception from a component constructor propagates unwrapped.
	 */
	void initComponentsWithFlags(boolean force, boolean forceSettings) {
		if (force || null == sceneLoader)
			sceneLoader = new BinaryOption(this);
		if (force || null == modelLoader)
			modelLoader = new IndexStateLocked(this);
		if (force || null == animationCache)
			animationCache = new ClampedIndex(this);
		// Must stay after modelLoader, whose value it copies.
		if (force || null == shadowLayer)
			shadowLayer = new IndexStateLocked(modelLoader.getValue((byte) -50),
					this);
		if (force || null == inventoryBridge)
			inventoryBridge = new TimedGateMode(this);
		if (force || null == chatHandler)
			chatHandler = new RotationState(this);
		if (force || skillTable == null)
			skillTable = new SlotLayout(this);
		if (force || combatEngine == null)
			combatEngine = new ZoomLevel(this);
		if (force || null == bankStore)
			bankStore = new BoundedCounter(this);
		if (force || null == minimapRenderer)
			minimapRenderer = new ToggleState2(this);
		if (force || equipmentSlots == null)
			equipmentSlots = new ConditionalMode(this);
		if (force || null == friendList)
			friendList = new ToggleSlot(this);
		if (force || cameraState == null)
			cameraState = new ModeSlot(this);
		if (force || null == weatherSystem)
			weatherSystem = new ToggleSetting(this);
		if (force || mapRegion == null)
			mapRegion = new TriState(this);
		if (force || null == clanManager)
			clanManager = new BoundedFlagValue(this);
		if (force || null == musicPlayer)
			musicPlayer = new OptionSetting(this);
		if (force || particleSystem == null)
			particleSystem = new CounterSlot(this);
		if (force || null == rootView)
			rootView = new IndexStateToggle(this);
		// Must stay after rootView.
		if (force || primaryView == null)
			primaryView = new IndexStateToggle(rootView
					.currentValue((-1084831882)), this);
		if (force || null == cursorManager)
			cursorManager = new SliderOption(this);
		if (force || null == dialogueHandler)
			dialogueHandler = new IndexState(this);
		if (force || spellBook == null)
			spellBook = new BinarySetting(this);
		if (force || null == prayerBook)
			prayerBook = new ModeControl(this);
		if (force || primaryLoader == null)
			primaryLoader = new MovementModeA(this);
		// Must stay after primaryLoader.
		if (force || null == secondaryLoader)
			secondaryLoader = new MovementModeA(primaryLoader.getValue((short) -20110), this);
		if (force || soundMixer == null)
			soundMixer = new RangeSlot(this);
		if (force || scrollPane == null)
			scrollPane = new RangeSetting2(this);
		// Must stay after scrollPane.
		if (force || innerScrollPane == null)
			innerScrollPane = new RangeSetting2(scrollPane
					.currentValue((-1452912033)), this);
		if (force || null == groundItems)
			groundItems = new ClampedMode(this);
		if (force || null == objectCache)
			objectCache = new FixedModeB(this);
		if (force || npcCache == null)
			npcCache = new IndexStateBusy(this);
		if (force || null == playerCache)
			playerCache = new IndexStateFull(this);
		if (force || null == loginScreen)
			loginScreen = new RangeSetting3(this);
		if (force || null == projectileCache)
			projectileCache = new SineTables(this);
		if (force || zoomController == null)
			zoomController = new MessageSetting(this);
		if (force || null == varpCache)
			varpCache = new ThreeStateCounter(this);
		if (force || null == graphicsCache)
			graphicsCache = new ClampedValue(this);
		if (force || null == textureCache)
			textureCache = new ClampedCounter(this);
		if (force || spriteCache == null)
			spriteCache = new RangedCounter(this);
		if (force || tooltipHandler == null)
			tooltipHandler = new RangeClampedValue(this);
		if (force || null == tradeWindow)
			tradeWindow = new BooleanSetting(this);
		if (force || hudPanel == null)
			hudPanel = new CountedState(this);
		if (force || stateTimer == null)
			stateTimer = new ModeSelector(this);
		if (force || keyBindings == null)
			keyBindings = new IntSetting(this);
		if (force || lobbyPanel == null)
			lobbyPanel = new SequenceState(this);
		if (force || menuPanel == null)
			menuPanel = new CounterState(this);
		if (force || sidebarPanel == null)
			sidebarPanel = new BoundedState(this);
		if (force || null == questLog)
			questLog = new SortedState(this);
		// The forceSettings group; force alone also replaces it.
		if (force || forceSettings || null == gameTimerThree)
			gameTimerThree = new ClampedSetting(this);
		if (force || forceSettings || null == gameTimerOne)
			gameTimerOne = new ClampedSetting(this);
		if (force || forceSettings || gameTimerTwo == null)
			gameTimerTwo = new ClampedSetting(this);
		if (force || forceSettings || hoverPanel == null)
			hoverPanel = new ClampedSetting(this);
		if (force || forceSettings || null == overlayPanel)
			overlayPanel = new ClampedSetting(this);
		if (force || forceSettings || viewportState == null)
			viewportState = new ChoiceOption(this);
	}

	/**
	 * Has the same null checks, order and dependencies as initAllComponents and
	 * initComponentsWithFlags, again without the try block.
	 */
	void initComponentsWithFlagsAlt(boolean force, boolean forceSettings) {
		if (force || null == sceneLoader)
			sceneLoader = new BinaryOption(this);
		if (force || null == modelLoader)
			modelLoader = new IndexStateLocked(this);
		if (force || null == animationCache)
			animationCache = new ClampedIndex(this);
		// Copies the modelLoader value set or kept just above.
		if (force || null == shadowLayer)
			shadowLayer = new IndexStateLocked(modelLoader.getValue((byte) 17),
					this);
		if (force || null == inventoryBridge)
			inventoryBridge = new TimedGateMode(this);
		if (force || null == chatHandler)
			chatHandler = new RotationState(this);
		if (force || skillTable == null)
			skillTable = new SlotLayout(this);
		if (force || combatEngine == null)
			combatEngine = new ZoomLevel(this);
		if (force || null == bankStore)
			bankStore = new BoundedCounter(this);
		if (force || null == minimapRenderer)
			minimapRenderer = new ToggleState2(this);
		if (force || equipmentSlots == null)
			equipmentSlots = new ConditionalMode(this);
		if (force || null == friendList)
			friendList = new ToggleSlot(this);
		if (force || cameraState == null)
			cameraState = new ModeSlot(this);
		if (force || null == weatherSystem)
			weatherSystem = new ToggleSetting(this);
		if (force || mapRegion == null)
			mapRegion = new TriState(this);
		if (force || null == clanManager)
			clanManager = new BoundedFlagValue(this);
		if (force || null == musicPlayer)
			musicPlayer = new OptionSetting(this);
		if (force || particleSystem == null)
			particleSystem = new CounterSlot(this);
		if (force || null == rootView)
			rootView = new IndexStateToggle(this);
		// Copies rootView's value.
		if (force || primaryView == null)
			primaryView = new IndexStateToggle(rootView
					.currentValue((-1087980404)), this);
		if (force || null == cursorManager)
			cursorManager = new SliderOption(this);
		if (force || null == dialogueHandler)
			dialogueHandler = new IndexState(this);
		if (force || spellBook == null)
			spellBook = new BinarySetting(this);
		if (force || null == prayerBook)
			prayerBook = new ModeControl(this);
		if (force || primaryLoader == null)
			primaryLoader = new MovementModeA(this);
		// Copies primaryLoader's value.
		if (force || null == secondaryLoader)
			secondaryLoader = new MovementModeA(primaryLoader.getValue((short) -3732), this);
		if (force || soundMixer == null)
			soundMixer = new RangeSlot(this);
		if (force || scrollPane == null)
			scrollPane = new RangeSetting2(this);
		// Copies scrollPane's value.
		if (force || innerScrollPane == null)
			innerScrollPane = new RangeSetting2(scrollPane
					.currentValue((-1452912033)), this);
		if (force || null == groundItems)
			groundItems = new ClampedMode(this);
		if (force || null == objectCache)
			objectCache = new FixedModeB(this);
		if (force || npcCache == null)
			npcCache = new IndexStateBusy(this);
		if (force || null == playerCache)
			playerCache = new IndexStateFull(this);
		if (force || null == loginScreen)
			loginScreen = new RangeSetting3(this);
		if (force || null == projectileCache)
			projectileCache = new SineTables(this);
		if (force || zoomController == null)
			zoomController = new MessageSetting(this);
		if (force || null == varpCache)
			varpCache = new ThreeStateCounter(this);
		if (force || null == graphicsCache)
			graphicsCache = new ClampedValue(this);
		if (force || null == textureCache)
			textureCache = new ClampedCounter(this);
		if (force || spriteCache == null)
			spriteCache = new RangedCounter(this);
		if (force || tooltipHandler == null)
			tooltipHandler = new RangeClampedValue(this);
		if (force || null == tradeWindow)
			tradeWindow = new BooleanSetting(this);
		if (force || hudPanel == null)
			hudPanel = new CountedState(this);
		if (force || stateTimer == null)
			stateTimer = new ModeSelector(this);
		if (force || keyBindings == null)
			keyBindings = new IntSetting(this);
		if (force || lobbyPanel == null)
			lobbyPanel = new SequenceState(this);
		if (force || menuPanel == null)
			menuPanel = new CounterState(this);
		if (force || sidebarPanel == null)
			sidebarPanel = new BoundedState(this);
		if (force || null == questLog)
			questLog = new SortedState(this);
		// The six settings that forceSettings replaces.
		if (force || forceSettings || null == gameTimerThree)
			gameTimerThree = new ClampedSetting(this);
		if (force || forceSettings || null == gameTimerOne)
			gameTimerOne = new ClampedSetting(this);
		if (force || forceSettings || gameTimerTwo == null)
			gameTimerTwo = new ClampedSetting(this);
		if (force || forceSettings || hoverPanel == null)
			hoverPanel = new ClampedSetting(this);
		if (force || forceSettings || null == overlayPanel)
			overlayPanel = new ClampedSetting(this);
		if (force || forceSettings || viewportState == null)
			viewportState = new ChoiceOption(this);
	}

	/**
	 * Follows the same reads, version checks and derived values as readLegacyStateC, without its
	 * try block. It assigns only the fields present in the legacy layout and never touches
	 * sceneLoader, animationCache, shadowLayer, secondaryLoader or the other current-layout-only
	 * fields.
	 */
	void readLegacyStateA(BufferReader buffer, int i) {
		chatHandler = new RotationState(
				buffer.readUnsignedByte(1281971724), this);
		// Moves the position forward by the fixed step without storing a value, before rootView's
		// byte.
		buffer.position += 1559713579;
		rootView = new IndexStateToggle(
				buffer.readUnsignedByte(770134900) + 1,
				this);
		friendList = new ToggleSlot(buffer.readUnsignedByte(891607628),
				this);
		buffer.position += 1559713579;
		cameraState = new ModeSlot(buffer.readUnsignedByte(1053135558),
				this);
		bankStore = new BoundedCounter(
				buffer.readUnsignedByte(1942101926), this);
		buffer.readUnsignedByte(1734937596);
		spellBook = new BinarySetting(
				buffer.readUnsignedByte(1058604810), this);
		int firstValue = buffer.readUnsignedByte(2143281754);
		int secondValue = 0;
		if (i >= 17) {
			secondValue = buffer.readUnsignedByte(1266150744);
		}
		// For versions 17 and up the larger of two bytes wins: 2 and 5 give 5, and 5 and 2 also
		// give 5. Below 17 secondValue stays 0, so the single byte is used as is.
		mapRegion = new TriState(
				firstValue > secondValue ? firstValue : secondValue, this);
		boolean enabled = true;
		boolean enabledOverride = true;
		if (i >= 2) {
			enabled = buffer.readUnsignedByte(526221882) == 1;
			if (i >= 17) {
				enabledOverride = buffer.readUnsignedByte(501891682) == 1;
			}
		} else {
			enabled = buffer.readUnsignedByte(1785622793) == 1;
			buffer.readUnsignedByte(865580430);
		}
		// enabledOverride starts true and is only read from data at version 17 and up, so below 17
		// this always yields 1. For example, at version 18 with both bytes 0 the result is 0, but
		// at version 10 with enabled 0 it is still 1.
		weatherSystem = new ToggleSetting((enabled | enabledOverride) ? 1 : 0, this);
		soundMixer = new RangeSlot(buffer.readUnsignedByte(950384827),
				this);
		minimapRenderer = new ToggleState2(
				buffer.readUnsignedByte(1606196837), this);
		modelLoader = new IndexStateLocked(
				buffer.readUnsignedByte(891179541), this);
		viewportState = new ChoiceOption(
				buffer.readUnsignedByte(1420376694), this);
		gameTimerThree = new ClampedSetting(
				buffer.readUnsignedByte(1215585025), this);
		if (i >= 20) {
			gameTimerTwo = new ClampedSetting(
					buffer.readUnsignedByte(717116686), this);
		} else {
			// Versions below 20 have no byte for gameTimerTwo; it copies gameTimerThree instead.
			gameTimerTwo = new ClampedSetting(
					gameTimerThree.currentValue((byte) 10), this);
		}
		hoverPanel = new ClampedSetting(
				buffer.readUnsignedByte(1197543738), this);
		gameTimerOne = new ClampedSetting(
				buffer.readUnsignedByte(1135031117), this);
		if (i >= 21) {
			overlayPanel = new ClampedSetting(
					buffer.readUnsignedByte(719626529), this);
		} else {
			// Versions below 21 copy hoverPanel into overlayPanel rather than reading a byte.
			overlayPanel = new ClampedSetting(
					hoverPanel.currentValue((byte) 10), this);
		}
		if (i >= 1) {
			buffer.readInt((byte) 0);
			buffer.readInt((byte) 0);
		}
		if (i >= 3 && i < 6) {
			buffer.readUnsignedByte(2074585866);
		}
		if (i >= 4) {
			particleSystem = new CounterSlot(
					buffer.readUnsignedByte(404227527), this);
		}
		// An unsigned short is consumed on every legacy version and discarded.
		buffer.readUnsignedShort((byte) -27);
		if (i >= 6) {
			scrollPane = new RangeSetting2(
					buffer.readUnsignedByte(931911446), this);
		}
		if (i >= 7) {
			lobbyPanel = new SequenceState(
					buffer.readUnsignedByte(1240442679), this);
		}
		// Versions 8 and up carry one byte here that is read and dropped.
		if (i >= 8) {
			buffer.readUnsignedByte(1242463753);
		}
		if (i >= 9) {
			skillTable = new SlotLayout(
					buffer.readUnsignedByte(2056449045), this);
		}
		if (i >= 10) {
			inventoryBridge = new TimedGateMode(
					buffer.readUnsignedByte(987856264), this);
		}
		if (i >= 11) {
			tradeWindow = new BooleanSetting(
					buffer.readUnsignedByte(1117921373), this);
		}
		if (i >= 12) {
			// Overrides the cameraState read near the start for versions 12 and up.
			cameraState = new ModeSlot(
					buffer.readUnsignedByte(439010975), this);
		}
		if (i >= 13) {
			equipmentSlots = new ConditionalMode(
					buffer.readUnsignedByte(1531755231), this);
		}
		if (i >= 14) {
			primaryLoader = new MovementModeA(
					buffer.readUnsignedByte(2111806128), this);
		}
		if (i >= 15) {
			stateTimer = new ModeSelector(
					buffer.readUnsignedByte(1038509905), this);
		}
		if (i >= 16) {
			prayerBook = new ModeControl(
					buffer.readUnsignedByte(1784345884), this);
		}
		if (i >= 18) {
			hudPanel = new CountedState(
					buffer.readUnsignedByte(2023539727), this);
		}
		if (i >= 19) {
			cursorManager = new SliderOption(
					buffer.readUnsignedByte(1110184416), this);
		}
		if (i >= 22) {
			keyBindings = new IntSetting(
					buffer.readUnsignedByte(1988341180), this);
		}
	}

	/**
	 * Same reads, version checks and derived values as readLegacyStateC, without its try block.
	 */
	void readLegacyStateB(BufferReader buffer, int i) {
		chatHandler = new RotationState(
				buffer.readUnsignedByte(1379444434), this);
		buffer.position += 1559713579;
		// Example: a stored 9 gives rootView 10.
		rootView = new IndexStateToggle(
				buffer.readUnsignedByte(617696812) + 1,
				this);
		friendList = new ToggleSlot(buffer.readUnsignedByte(481713624),
				this);
		buffer.position += 1559713579;
		cameraState = new ModeSlot(buffer.readUnsignedByte(898311914),
				this);
		bankStore = new BoundedCounter(
				buffer.readUnsignedByte(1834697994), this);
		buffer.readUnsignedByte(1334599109);
		spellBook = new BinarySetting(
				buffer.readUnsignedByte(905969366), this);
		int firstValue = buffer.readUnsignedByte(2015089550);
		int secondValue = 0;
		if (i >= 17) {
			secondValue = buffer.readUnsignedByte(1449093112);
		}
		// Example: at version 16 only firstValue is read, say 3, and mapRegion is built with 3
		// because secondValue stays 0.
		mapRegion = new TriState(
				firstValue > secondValue ? firstValue : secondValue, this);
		boolean enabled = true;
		boolean enabledOverride = true;
		if (i >= 2) {
			enabled = buffer.readUnsignedByte(1391098387) == 1;
			if (i >= 17) {
				enabledOverride = buffer.readUnsignedByte(1298567428) == 1;
			}
		} else {
			enabled = buffer.readUnsignedByte(682201489) == 1;
			buffer.readUnsignedByte(1226037842);
		}
		// Example: at version 1 the else branch reads enabled and discards one more byte; with
		// enabledOverride still true the result is 1.
		weatherSystem = new ToggleSetting((enabled | enabledOverride) ? 1 : 0, this);
		soundMixer = new RangeSlot(buffer.readUnsignedByte(1101549810),
				this);
		minimapRenderer = new ToggleState2(
				buffer.readUnsignedByte(932793897), this);
		modelLoader = new IndexStateLocked(
				buffer.readUnsignedByte(1394073525), this);
		viewportState = new ChoiceOption(
				buffer.readUnsignedByte(1515259718), this);
		gameTimerThree = new ClampedSetting(
				buffer.readUnsignedByte(1455664043), this);
		if (i >= 20) {
			gameTimerTwo = new ClampedSetting(
					buffer.readUnsignedByte(589840442), this);
		} else {
			gameTimerTwo = new ClampedSetting(
					gameTimerThree.currentValue((byte) 10), this);
		}
		hoverPanel = new ClampedSetting(
				buffer.readUnsignedByte(1875184149), this);
		gameTimerOne = new ClampedSetting(
				buffer.readUnsignedByte(1491569010), this);
		if (i >= 21) {
			overlayPanel = new ClampedSetting(
					buffer.readUnsignedByte(1097057236), this);
		} else {
			overlayPanel = new ClampedSetting(
					hoverPanel.currentValue((byte) 10), this);
		}
		if (i >= 1) {
			buffer.readInt((byte) 0);
			buffer.readInt((byte) 0);
		}
		// Only versions 3, 4 and 5 carry this extra byte.
		if (i >= 3 && i < 6) {
			buffer.readUnsignedByte(1558999347);
		}
		if (i >= 4) {
			particleSystem = new CounterSlot(
					buffer.readUnsignedByte(842178757), this);
		}
		// Read regardless of version and not stored.
		buffer.readUnsignedShort((byte) -26);
		if (i >= 6) {
			scrollPane = new RangeSetting2(
					buffer.readUnsignedByte(1982246196), this);
		}
		if (i >= 7) {
			lobbyPanel = new SequenceState(
					buffer.readUnsignedByte(1940025602), this);
		}
		if (i >= 8) {
			buffer.readUnsignedByte(810530739);
		}
		if (i >= 9) {
			skillTable = new SlotLayout(
					buffer.readUnsignedByte(533674719), this);
		}
		if (i >= 10) {
			inventoryBridge = new TimedGateMode(
					buffer.readUnsignedByte(1484607897), this);
		}
		if (i >= 11) {
			tradeWindow = new BooleanSetting(
					buffer.readUnsignedByte(1059277351), this);
		}
		if (i >= 12) {
			cameraState = new ModeSlot(
					buffer.readUnsignedByte(618073571), this);
		}
		if (i >= 13) {
			equipmentSlots = new ConditionalMode(
					buffer.readUnsignedByte(653345808), this);
		}
		if (i >= 14) {
			primaryLoader = new MovementModeA(
					buffer.readUnsignedByte(1667200616), this);
		}
		if (i >= 15) {
			stateTimer = new ModeSelector(
					buffer.readUnsignedByte(1575908791), this);
		}
		if (i >= 16) {
			prayerBook = new ModeControl(
					buffer.readUnsignedByte(1826583276), this);
		}
		if (i >= 18) {
			hudPanel = new CountedState(
					buffer.readUnsignedByte(504238048), this);
		}
		if (i >= 19) {
			cursorManager = new SliderOption(
					buffer.readUnsignedByte(451582858), this);
		}
		// Version 22 is the last gate; readers send version 22 and below here, so every
		// legacy-gated field through keyBindings is read for it.
		if (i >= 22) {
			keyBindings = new IntSetting(
					buffer.readUnsignedByte(1219193178), this);
		}
	}

	/**
	 * Same final field as platformInfoGetter.
	 */
	public PlatformInfo platformInfoProvider() {
		return platformInfo;
	}

	/**
	 * Same two steps as writeFrame, without the try block: assign, then rerun the reset pass over
	 * all components.
	 */
	public void writeFrameSimple(ValueSetting setting, int i) {
		setting.setValue(i, (-1875912566));
		resetAllComponentsAlt((-2146382335));
	}

	/**
	 * The reader the buffer constructor uses. A null buffer, null data or a version above 38 gives
	 * all defaults. A version below 23 goes to readLegacyStateC and then a fill step that also
	 * resets the six settings. Otherwise, each field present at that version is read in writer
	 * order, derived components are rebuilt from their bases, and initAllComponents(false, version
	 * < 32) fills the rest. The reset pass runs last on every path, and the whole method is
	 * wrapped so failures come out through ModeKind.wrapException.
	 */
	void readSnapshotE(BufferReader buffer, byte i) {
		try {
			if (buffer == null || null == buffer.data) {
				initAllComponents(true, true, (-96189508));
			} else {
				int version = buffer.readUnsignedByte(1431334446);
				// versions below 23 use the legacy layout, unknown newer ones fall back to defaults
				if (version < 23) {
					try {
						// readLegacyStateC wraps its own RuntimeException; whatever reaches this
						// catch as an Exception sends the registry to full defaults.
						this.readLegacyStateC(buffer, version, 2077974064);
					} catch (Exception e) {
						initAllComponents(true, true, (-96189508));
					}
					// Runs whether or not the legacy read failed; after a failure it only replaces
					// the six settings, since everything else is already non-null.
					initAllComponents(false, true, (-96189508));
				} else if (version > 38) {
					initAllComponents(true, true, (-96189508));
				} else {
					// A version 38 snapshot from buildSnapshot passes this and every later check,
					// so its bytes are consumed in exactly the order they were written.
					if (version >= 29)
						sceneLoader = new BinaryOption(
								buffer.readUnsignedByte(1151043443), this);
					modelLoader = new IndexStateLocked(
							buffer.readUnsignedByte(1020315105), this);
					if (version >= 31)
						animationCache = new ClampedIndex(
								buffer.readUnsignedByte(634970735), this);
					// The modelLoader value just read decides shadowLayer; the snapshot has no
					// byte for it.
					shadowLayer = new IndexStateLocked(
							modelLoader.getValue((byte) (-2)), this);
					inventoryBridge = new TimedGateMode(
							buffer.readUnsignedByte(1811978888), this);
					chatHandler = new RotationState(
							buffer.readUnsignedByte(1399518227), this);
					skillTable = new SlotLayout(
							buffer.readUnsignedByte(1721507002), this);
					if (version >= 27)
						combatEngine = new ZoomLevel(
								buffer.readUnsignedByte(1097458780), this);
					bankStore = new BoundedCounter(
							buffer.readUnsignedByte(1471786033), this);
					minimapRenderer = new ToggleState2(
							buffer.readUnsignedByte(769068659), this);
					equipmentSlots = new ConditionalMode(
							buffer.readUnsignedByte(916927693), this);
					friendList = new ToggleSlot(
							buffer.readUnsignedByte(673080374), this);
					cameraState = new ModeSlot(
							buffer.readUnsignedByte(1334308625), this);
					weatherSystem = new ToggleSetting(
							buffer.readUnsignedByte(531207617), this);
					mapRegion = new TriState(
							buffer.readUnsignedByte(1739553167), this);
					if (version >= 33)
						clanManager = new BoundedFlagValue(
								buffer.readUnsignedByte(1450561644), this);
					// Drops the zero placeholder the builders write after clanManager.
					if (version >= 34)
						buffer.readUnsignedByte(672143972);
					if (version >= 24)
						musicPlayer = new OptionSetting(
								buffer.readUnsignedByte(1373586545), this);
					particleSystem = new CounterSlot(
							buffer.readUnsignedByte(1052808651), this);
					rootView = new IndexStateToggle(
							buffer.readUnsignedByte(1779336956), this);
					// primaryView takes rootView's value; no byte is consumed.
					primaryView = new IndexStateToggle(
							rootView.currentValue((-660980582)), this);
					cursorManager = new SliderOption(
							buffer.readUnsignedByte(1648497220), this);
					if (version >= 25)
						dialogueHandler = new IndexState(
								buffer.readUnsignedByte(2009967945), this);
					spellBook = new BinarySetting(
							buffer.readUnsignedByte(1294682406), this);
					// Versions 23 to 25 move the position forward by the same fixed step the
					// legacy readers use, without storing anything.
					if (version <= 25)
						buffer.position += 1559713579;
					prayerBook = new ModeControl(
							buffer.readUnsignedByte(466451255), this);
					primaryLoader = new MovementModeA(
							buffer.readUnsignedByte(953370841), this);
					// Built from the primaryLoader just read, which replaces the value the
					// constructor built from its argument.
					secondaryLoader = new MovementModeA(
							primaryLoader
									.getValue((short) (-27640)),
							this);
					// Drops the zero placeholder the builders write after primaryLoader; unlike
					// the one after clanManager, this read happens for every current-layout
					// version.
					buffer.readUnsignedByte(1638318568);
					soundMixer = new RangeSlot(
							buffer.readUnsignedByte(499344169), this);
					scrollPane = new RangeSetting2(
							buffer.readUnsignedByte(592917882), this);
					if (version >= 35) {
						objectCache = new FixedModeB(
								buffer.readUnsignedByte(785586576), this);
						npcCache = new IndexStateBusy(
								buffer.readUnsignedByte(1763817214), this);
						playerCache = new IndexStateFull(
								buffer.readUnsignedByte(613474235), this);
						groundItems = new ClampedMode(
								buffer.readUnsignedByte(1369705711), this);
						loginScreen = new RangeSetting3(
								buffer.readUnsignedByte(1363538842), this);
						// The only signed read in the layout.
						projectileCache = new SineTables(
								buffer.readSignedByte((byte) 58),
								this);
					}
					if (version >= 36) {
						zoomController = new MessageSetting(
								buffer.readUnsignedByte(403518585), this);
						varpCache = new ThreeStateCounter(
								buffer.readUnsignedByte(2099954295), this);
					}
					// Version 37 adds two ints; a version 36 snapshot has none of the four ints.
					if (version >= 37) {
						graphicsCache = new ClampedValue(
								buffer.readInt((byte) 0),
								this);
						textureCache = new ClampedCounter(
								buffer.readInt((byte) 0),
								this);
					}
					// Version 38 adds the last two ints, which are the last version-gated fields
					// before the tail.
					if (version >= 38) {
						spriteCache = new RangedCounter(
								buffer.readInt((byte) 0),
								this);
						tooltipHandler = new RangeClampedValue(
								buffer.readInt((byte) 0),
								this);
					}
					// Needs scrollPane, read earlier; it consumes nothing, so its place among the
					// reads does not change the layout.
					innerScrollPane = new RangeSetting2(
							scrollPane.currentValue((-1452912033)), this);
					tradeWindow = new BooleanSetting(
							buffer.readUnsignedByte(719160991), this);
					hudPanel = new CountedState(
							buffer.readUnsignedByte(2023864017), this);
					stateTimer = new ModeSelector(
							buffer.readUnsignedByte(1047470922), this);
					keyBindings = new IntSetting(
							buffer.readUnsignedByte(726971537), this);
					lobbyPanel = new SequenceState(
							buffer.readUnsignedByte(1762248184), this);
					if (version >= 26)
						menuPanel = new CounterState(
								buffer.readUnsignedByte(908510229), this);
					if (version >= 28)
						sidebarPanel = new BoundedState(
								buffer.readUnsignedByte(650132353), this);
					if (version >= 30)
						questLog = new SortedState(
								buffer.readUnsignedByte(1928237399), this);
					gameTimerThree = new ClampedSetting(
							buffer.readUnsignedByte(2075378535), this);
					gameTimerOne = new ClampedSetting(
							buffer.readUnsignedByte(412063213), this);
					gameTimerTwo = new ClampedSetting(
							buffer.readUnsignedByte(1717562099), this);
					hoverPanel = new ClampedSetting(
							buffer.readUnsignedByte(1643293866), this);
					overlayPanel = new ClampedSetting(
							buffer.readUnsignedByte(1602019515), this);
					viewportState = new ChoiceOption(
							buffer.readUnsignedByte(456128730), this);
					// For example, version 31 replaces the six settings just read and version 32
					// keeps them; components not read for this version are created only if they
					// are null.
					initAllComponents(false, version < 32, (-96189508));
				}
			}
			// Inside the try, so a failure in any component's reset call is also wrapped with this
			// method's label.
			resetAllComponentsAlt((-199100489));
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					new StringBuilder().append("aki.x(").append(')').toString());
		}
	}

	/**
	 * Same two steps as flushPanel, without the try block.
	 */
	public void flushPanelSimple(MovementModeA loader, boolean enabled) {
		loader.setEnabled(enabled, (short) 10927);
		resetAllComponentsAlt((-2058282316));
	}

	/**
	 * Calls the same methods on the same components, in the same order, as resetAllComponentsAlt,
	 * without a try block; every component must already be non-null.
	 */
	void resetPanelsA() {
		sceneLoader.clampIndex(-1111654664);
		modelLoader.clampIndex((byte) -47);
		animationCache.clampToRange((byte) 20);
		shadowLayer.clampIndex((byte) 16);
		inventoryBridge.normalizeCounterF(-1377418840);
		chatHandler.resetCounter((byte) 99);
		skillTable.resetPosition((byte) 4);
		combatEngine.clampValue(304707582);
		bankStore.normalizeState((byte) 44);
		minimapRenderer.clampValueChecked((byte) 61);
		equipmentSlots.normalizeCounterE((byte) -113);
		friendList.normalize(-1070438793);
		cameraState.normalizeMode((short) 13045);
		weatherSystem.setStateChecked(58117902);
		mapRegion.normalize((short) 6183);
		clanManager.normalizeFlag(-1737537244);
		musicPlayer.clampIndex((byte) -15);
		particleSystem.normalizeCount((short) 148);
		rootView.clampIndex(-1539868196);
		primaryView.clampIndex(1214721363);
		cursorManager.clampIndex((byte) 69);
		dialogueHandler.clampIndex((byte) -59);
		spellBook.normalize((byte) -125);
		prayerBook.normalize(-1502960105);
		primaryLoader.normalizeCounter(869379793);
		secondaryLoader.normalizeCounter(637984599);
		soundMixer.clampRange(-1707925768);
		scrollPane.normalize((byte) -101);
		innerScrollPane.normalize((byte) -72);
		groundItems.clampToRange(1161524212);
		objectCache.normalizeCounterB((byte) 8);
		npcCache.clampIndex(1808540497);
		playerCache.clampIndex((byte) 29);
		loginScreen.normalize(-1676862037);
		projectileCache.rollIndex(-1001094057);
		zoomController.normalizeMessage((byte) 33);
		varpCache.normalizeCounterD(865668783);
		graphicsCache.clampToRange(-1290498876);
		textureCache.clampValueC((byte) 27);
		spriteCache.clampToRange((byte) 120);
		tooltipHandler.clampRangeValue(1662330863);
		tradeWindow.normalizeState(-118514473);
		hudPanel.clampRecord(-607045547);
		stateTimer.clampState((byte) 45);
		keyBindings.reset((byte) 105);
		lobbyPanel.clampRecord((short) -24027);
		menuPanel.refresh(-1731798659);
		sidebarPanel.clampRecord(1830585348);
		questLog.clampRecord((byte) 62);
		gameTimerThree.clampValue((short) 4960);
		gameTimerOne.clampValue((short) 5147);
		gameTimerTwo.clampValue((short) 26170);
		hoverPanel.clampValue((short) 17561);
		overlayPanel.clampValue((short) 2217);
		viewportState.clampIndex(-710988660);
	}

	/**
	 * Same call sequence as resetAllComponentsAlt, without a try block.
	 */
	void resetPanelsB() {
		sceneLoader.clampIndex(-1111654664);
		modelLoader.clampIndex((byte) 98);
		animationCache.clampToRange((byte) 37);
		shadowLayer.clampIndex((byte) -105);
		inventoryBridge.normalizeCounterF(-1377418840);
		chatHandler.resetCounter((byte) 76);
		skillTable.resetPosition((byte) 4);
		combatEngine.clampValue(795290037);
		bankStore.normalizeState((byte) 67);
		minimapRenderer.clampValueChecked((byte) 29);
		equipmentSlots.normalizeCounterE((byte) -19);
		friendList.normalize(-2093464252);
		cameraState.normalizeMode((short) 1435);
		weatherSystem.setStateChecked(58117902);
		mapRegion.normalize((short) 16819);
		clanManager.normalizeFlag(-1737537244);
		musicPlayer.clampIndex((byte) -48);
		particleSystem.normalizeCount((short) 148);
		rootView.clampIndex(-1269813536);
		primaryView.clampIndex(-1569553909);
		cursorManager.clampIndex((byte) 29);
		dialogueHandler.clampIndex((byte) -66);
		spellBook.normalize((byte) -2);
		prayerBook.normalize(771866393);
		primaryLoader.normalizeCounter(-67539739);
		secondaryLoader.normalizeCounter(1468987387);
		soundMixer.clampRange(-1707925768);
		scrollPane.normalize((byte) -4);
		innerScrollPane.normalize((byte) -94);
		groundItems.clampToRange(-1342673004);
		objectCache.normalizeCounterB((byte) 8);
		npcCache.clampIndex(1808540497);
		playerCache.clampIndex((byte) 60);
		loginScreen.normalize(-2085160636);
		projectileCache.rollIndex(-1001094057);
		zoomController.normalizeMessage((byte) 44);
		varpCache.normalizeCounterD(865668783);
		graphicsCache.clampToRange(2069773088);
		textureCache.clampValueC((byte) -46);
		spriteCache.clampToRange((byte) 17);
		tooltipHandler.clampRangeValue(1662330863);
		tradeWindow.normalizeState(1260625549);
		hudPanel.clampRecord(-1640516021);
		stateTimer.clampState((byte) 50);
		keyBindings.reset((byte) 127);
		lobbyPanel.clampRecord((short) 6089);
		menuPanel.refresh(-1731798659);
		sidebarPanel.clampRecord(1514261354);
		questLog.clampRecord((byte) 82);
		gameTimerThree.clampValue((short) -14406);
		gameTimerOne.clampValue((short) -17194);
		gameTimerTwo.clampValue((short) -3951);
		hoverPanel.clampValue((short) 13093);
		overlayPanel.clampValue((short) -12014);
		viewportState.clampIndex(-710988660);
	}

	/**
	 * Same final field as platformInfoGetter.
	 */
	public PlatformInfo platformInfoSupplier() {
		return platformInfo;
	}

	/**
	 * Same call sequence as resetAllComponentsAlt, without a try block.
	 */
	void resetPanelsC() {
		sceneLoader.clampIndex(-1111654664);
		modelLoader.clampIndex((byte) -92);
		animationCache.clampToRange((byte) 81);
		shadowLayer.clampIndex((byte) 19);
		inventoryBridge.normalizeCounterF(-1377418840);
		chatHandler.resetCounter((byte) 56);
		skillTable.resetPosition((byte) 4);
		combatEngine.clampValue(1392264981);
		bankStore.normalizeState((byte) 8);
		minimapRenderer.clampValueChecked((byte) 14);
		equipmentSlots.normalizeCounterE((byte) -101);
		friendList.normalize(2083065797);
		cameraState.normalizeMode((short) 6185);
		weatherSystem.setStateChecked(58117902);
		mapRegion.normalize((short) 27540);
		clanManager.normalizeFlag(-1737537244);
		musicPlayer.clampIndex((byte) 3);
		particleSystem.normalizeCount((short) 148);
		rootView.clampIndex(-978335411);
		primaryView.clampIndex(1493372052);
		cursorManager.clampIndex((byte) 35);
		dialogueHandler.clampIndex((byte) -1);
		spellBook.normalize((byte) -117);
		prayerBook.normalize(-1369433305);
		primaryLoader.normalizeCounter(1562085710);
		secondaryLoader.normalizeCounter(2070328937);
		soundMixer.clampRange(-1707925768);
		scrollPane.normalize((byte) -12);
		innerScrollPane.normalize((byte) -75);
		groundItems.clampToRange(1932240225);
		objectCache.normalizeCounterB((byte) 8);
		npcCache.clampIndex(1808540497);
		playerCache.clampIndex((byte) 43);
		loginScreen.normalize(-1482026079);
		projectileCache.rollIndex(-1001094057);
		zoomController.normalizeMessage((byte) -56);
		varpCache.normalizeCounterD(865668783);
		graphicsCache.clampToRange(-1682306984);
		textureCache.clampValueC((byte) 27);
		spriteCache.clampToRange((byte) 29);
		tooltipHandler.clampRangeValue(1662330863);
		tradeWindow.normalizeState(-1144598522);
		hudPanel.clampRecord(-1208316529);
		stateTimer.clampState((byte) 108);
		keyBindings.reset((byte) 90);
		lobbyPanel.clampRecord((short) -28657);
		menuPanel.refresh(-1731798659);
		sidebarPanel.clampRecord(392360384);
		questLog.clampRecord((byte) 107);
		gameTimerThree.clampValue((short) -11179);
		gameTimerOne.clampValue((short) -11049);
		gameTimerTwo.clampValue((short) 4840);
		hoverPanel.clampValue((short) -1995);
		overlayPanel.clampValue((short) 6512);
		viewportState.clampIndex(-710988660);
	}

	/**
	 * Writes the same version 38 layout as buildSnapshot, in the same order with the same two zero
	 * placeholders, without the try block; a reader cannot tell which of the two produced a
	 * buffer.
	 */
	public BufferReader buildSnapshotAlt() {
		BufferReader buffer = new BufferReader(59);
		buffer.writeByte(38, -1002352297);
		buffer.writeByte(sceneLoader.getValue(-1336711267), -1161676326);
		buffer.writeByte(modelLoader.getValue((byte) 8), -965245139);
		buffer.writeByte(animationCache.currentValue((-1021710973)),
				-2139143095);
		buffer.writeByte(
				inventoryBridge.getValue((-1470436008)),
				-2136003184);
		buffer.writeByte(chatHandler.currentValue((-556558385)),
				(-1614055911));
		buffer.writeByte(skillTable.getValue((-413630935)), (-943889456));
		buffer.writeByte(combatEngine.currentValue((byte) -1), -1590389242);
		buffer.writeByte(bankStore.currentValue((short) 320), -1706266238);
		buffer.writeByte(minimapRenderer.getValue((byte) 76),
				-1153039048);
		buffer.writeByte(equipmentSlots.getValue((-326357788)),
				-1085224066);
		buffer.writeByte(friendList.getValue(320865397), -1449005033);
		buffer.writeByte(cameraState.currentValue((byte) 0), -1600634562);
		buffer.writeByte(weatherSystem.currentValue((-1222352962)),
				(-889869477));
		buffer.writeByte(mapRegion.getValue(1245539320), -2053684912);
		buffer.writeByte(clanManager.getValue(-317702864),
				-1919300695);
		// Placeholder consumed by readers of version 34 and up.
		buffer.writeByte(0, -1115658080);
		buffer.writeByte(musicPlayer.getValue(992515577), -1646224606);
		buffer.writeByte(particleSystem.getValue(1701998930), -1314656204);
		buffer.writeByte(rootView.currentValue((-1463774552)),
				(-1826683332));
		buffer.writeByte(cursorManager.getValue((-252513059)),
				-1638758111);
		buffer.writeByte(dialogueHandler.getValue((byte) 1), -925680606);
		buffer.writeByte(spellBook.getValue((byte) 30), -1595478480);
		buffer.writeByte(prayerBook.getValue((byte) 90), -1998783288);
		buffer.writeByte(
				primaryLoader.getValue((short) -22513),
				-1015934027);
		// Placeholder consumed by every current-layout reader after secondaryLoader is built.
		buffer.writeByte(0, -927271676);
		buffer.writeByte(soundMixer.getValue((-902332436)),
				(-1222425984));
		buffer.writeByte(
				scrollPane.currentValue((-1452912033)),
				-1698401430);
		buffer.writeByte(objectCache.currentValue((2036424128)),
				-1752647685);
		buffer.writeByte(npcCache.currentValue((byte) -11), -858638959);
		buffer.writeByte(
				playerCache.currentValue((short) 1400),
				-1667409476);
		buffer.writeByte(groundItems.currentValue((byte) 2), -1297213298);
		buffer.writeByte(
				loginScreen
						.currentValue((636440142)),
				(-1924529981));
		buffer.writeByte(projectileCache.currentValue(110261869),
				(-1216752658));
		buffer.writeByte(zoomController.currentValue((byte) -31),
				(-1320791833));
		buffer.writeByte(varpCache
				.currentValue((-1755628446)), (-931672568));
		// The four int fields, in the order graphicsCache, textureCache, spriteCache,
		// tooltipHandler.
		buffer.writeInt(
				graphicsCache.currentValue(1787343228),
				(-1619027501));
		buffer.writeInt(textureCache.currentValue((byte) -17),
				(-1310595764));
		buffer.writeInt(spriteCache
				.currentValue(67411091), 1049414416);
		buffer.writeInt(
				tooltipHandler
						.currentValue(-177921259),
				315031118);
		buffer.writeByte(tradeWindow.currentValue((-38305269)),
				(-1120488109));
		buffer.writeByte(hudPanel.currentValue((1665073670)), (-958518210));
		buffer.writeByte(stateTimer.currentValue(
				(-103891504)), (-1479786922));
		buffer.writeByte(
				keyBindings
						.currentValue(575934795),
				-2069047041);
		buffer.writeByte(
				lobbyPanel.currentValue((byte) 121),
				(-1982232650));
		buffer.writeByte(
				menuPanel.currentValue((-956800985)),
				(-923126469));
		buffer.writeByte(
				sidebarPanel.currentValue((short) 3499),
				(-2111665043));
		buffer.writeByte(questLog.currentValue((-899697582)),
				(-936342093));
		buffer.writeByte(
				gameTimerThree.currentValue(
						(byte) 10), (-1282575663));
		buffer.writeByte(
				gameTimerOne.currentValue((byte) 10),
				-1276510513);
		buffer.writeByte(
				gameTimerTwo.currentValue((byte) 10), (-1913365550));
		buffer.writeByte(hoverPanel.currentValue((byte) 10),
				(-1105532972));
		buffer.writeByte(
				overlayPanel.currentValue((byte) 10),
				(-1181778949));
		buffer.writeByte(
				viewportState.currentValue(
						502996862),
				(-1671454893));
		// Returned as filled; nothing here moves the position back for reading.
		return buffer;
	}

	/**
	 * Same final field as streamSourceGetter.
	 */
	public StreamSource streamSourceAccessor() {
		return streamSource;
	}

	/**
	 * Same final field as streamSourceGetter.
	 */
	public StreamSource streamSourceProvider() {
		return streamSource;
	}

	/**
	 * Same call sequence as resetAllComponentsAlt, without a try block.
	 */
	void resetPanelsD() {
		sceneLoader.clampIndex(-1111654664);
		modelLoader.clampIndex((byte) -10);
		animationCache.clampToRange((byte) -3);
		shadowLayer.clampIndex((byte) -27);
		inventoryBridge.normalizeCounterF(-1377418840);
		chatHandler.resetCounter((byte) 30);
		skillTable.resetPosition((byte) 4);
		combatEngine.clampValue(1448219635);
		bankStore.normalizeState((byte) 43);
		minimapRenderer.clampValueChecked((byte) 127);
		equipmentSlots.normalizeCounterE((byte) -13);
		friendList.normalize(-1534734644);
		cameraState.normalizeMode((short) -11078);
		weatherSystem.setStateChecked(58117902);
		mapRegion.normalize((short) 9835);
		clanManager.normalizeFlag(-1737537244);
		musicPlayer.clampIndex((byte) -22);
		particleSystem.normalizeCount((short) 148);
		rootView.clampIndex(236933782);
		primaryView.clampIndex(-2014547649);
		cursorManager.clampIndex((byte) 108);
		dialogueHandler.clampIndex((byte) 6);
		spellBook.normalize((byte) -124);
		prayerBook.normalize(-1425115988);
		primaryLoader.normalizeCounter(1912842663);
		secondaryLoader.normalizeCounter(1918511505);
		soundMixer.clampRange(-1707925768);
		scrollPane.normalize((byte) -42);
		innerScrollPane.normalize((byte) -74);
		groundItems.clampToRange(1068916567);
		objectCache.normalizeCounterB((byte) 8);
		npcCache.clampIndex(1808540497);
		playerCache.clampIndex((byte) 86);
		loginScreen.normalize(-1831211821);
		projectileCache.rollIndex(-1001094057);
		zoomController.normalizeMessage((byte) 46);
		varpCache.normalizeCounterD(865668783);
		graphicsCache.clampToRange(1990863381);
		textureCache.clampValueC((byte) 3);
		spriteCache.clampToRange((byte) 62);
		tooltipHandler.clampRangeValue(1662330863);
		tradeWindow.normalizeState(379136505);
		hudPanel.clampRecord(-1095462965);
		stateTimer.clampState((byte) 2);
		keyBindings.reset((byte) 107);
		lobbyPanel.clampRecord((short) -12393);
		menuPanel.refresh(-1731798659);
		sidebarPanel.clampRecord(274151828);
		questLog.clampRecord((byte) 121);
		gameTimerThree.clampValue((short) 18086);
		gameTimerOne.clampValue((short) 3292);
		gameTimerTwo.clampValue((short) 21571);
		hoverPanel.clampValue((short) 16324);
		overlayPanel.clampValue((short) 18450);
		viewportState.clampIndex(-710988660);
	}

	/**
	 * Reads the layout used before version 23, where i is the version byte already consumed by the
	 * caller. Fields come in a fixed prefix, then fields that older versions lack behind checks on
	 * i from 1 to 22. Several values are derived rather than read directly: rootView plus one,
	 * mapRegion as a maximum, weatherSystem from two flags, and two settings copied when their
	 * bytes are absent. Callers run initAllComponents afterwards, because many components are not
	 * assigned here.
	 */
	void readLegacyStateC(BufferReader buffer, int i, int i1) {
		try {
			chatHandler = new RotationState(
					buffer.readUnsignedByte(909970831), this);
			// Moves the position forward by the fixed step without storing a value; the same step
			// appears again below before cameraState.
			buffer.position += 1559713579;
			rootView = new IndexStateToggle(
					buffer.readUnsignedByte(1022652582)
							+ 1,
					this);
			friendList = new ToggleSlot(buffer.readUnsignedByte(450753937),
					this);
			buffer.position += 1559713579;
			cameraState = new ModeSlot(buffer.readUnsignedByte(1310570042),
					this);
			bankStore = new BoundedCounter(
					buffer.readUnsignedByte(1956487454), this);
			// A byte between bankStore and spellBook that is read and not kept.
			buffer.readUnsignedByte(1182211829);
			spellBook = new BinarySetting(
					buffer.readUnsignedByte(1343904166), this);
			int firstValue = buffer.readUnsignedByte(1719363364);
			int secondValue = 0;
			if (i >= 17) {
				secondValue = buffer.readUnsignedByte(1562785283);
			}
			// Example: at version 20 with bytes 4 and 7, mapRegion is built with 7; at version 16
			// with first byte 4, it is built with 4.
			mapRegion = new TriState(
					firstValue > secondValue ? firstValue : secondValue, this);
			boolean enabled = true;
			boolean enabledOverride = true;
			// Versions 2 and up read one flag and, from 17, a second one. Version 0 or 1 reads the
			// flag plus one more byte that is dropped, so both branches consume at least one byte
			// before soundMixer.
			if (i >= 2) {
				enabled = buffer.readUnsignedByte(1980910279) == 1;
				if (i >= 17) {
					enabledOverride = buffer.readUnsignedByte(714252464) == 1;
				}
			} else {
				enabled = buffer.readUnsignedByte(1620860355) == 1;
				buffer.readUnsignedByte(1691133291);
			}
			// The two flags are OR-ed: only when both are false, which needs version 17 or higher,
			// is weatherSystem built with 0.
			weatherSystem = new ToggleSetting((enabled | enabledOverride) ? 1 : 0, this);
			soundMixer = new RangeSlot(buffer.readUnsignedByte(2018107070),
					this);
			minimapRenderer = new ToggleState2(
					buffer.readUnsignedByte(1792160195), this);
			// This sets modelLoader but not shadowLayer; shadowLayer is created later by the
			// caller's fill step from this modelLoader if it is still null.
			modelLoader = new IndexStateLocked(
					buffer.readUnsignedByte(1762511162), this);
			viewportState = new ChoiceOption(
					buffer.readUnsignedByte(1269893327), this);
			gameTimerThree = new ClampedSetting(
					buffer.readUnsignedByte(811823179), this);
			if (i >= 20) {
				gameTimerTwo = new ClampedSetting(
						buffer.readUnsignedByte(1921890310), this);
			} else {
				// Before version 20 there is no byte here, so gameTimerTwo repeats
				// gameTimerThree's value.
				gameTimerTwo = new ClampedSetting(
						gameTimerThree.currentValue((byte) 10), this);
			}
			hoverPanel = new ClampedSetting(
					buffer.readUnsignedByte(1675819751), this);
			gameTimerOne = new ClampedSetting(
					buffer.readUnsignedByte(1071449272), this);
			if (i >= 21) {
				overlayPanel = new ClampedSetting(
						buffer.readUnsignedByte(1577800447), this);
			} else {
				// Before version 21 overlayPanel repeats hoverPanel's value. The caller's fill
				// step replaces all six settings afterwards regardless.
				overlayPanel = new ClampedSetting(
						hoverPanel.currentValue((byte) 10), this);
			}
			// Two ints from version 1 on are read and discarded.
			if (i >= 1) {
				buffer.readInt((byte) 0);
				buffer.readInt((byte) 0);
			}
			if (i >= 3 && i < 6) {
				buffer.readUnsignedByte(1860297025);
			}
			if (i >= 4) {
				particleSystem = new CounterSlot(
						buffer.readUnsignedByte(1214530760), this);
			}
			// Read for every legacy version and not stored.
			buffer.readUnsignedShort((byte) -89);
			if (i >= 6) {
				scrollPane = new RangeSetting2(
						buffer.readUnsignedByte(1344594134), this);
			}
			if (i >= 7) {
				lobbyPanel = new SequenceState(
						buffer.readUnsignedByte(673008227), this);
			}
			if (i >= 8) {
				buffer.readUnsignedByte(746551384);
			}
			if (i >= 9) {
				skillTable = new SlotLayout(
						buffer.readUnsignedByte(394467080), this);
			}
			if (i >= 10) {
				inventoryBridge = new TimedGateMode(
						buffer.readUnsignedByte(2132455251), this);
			}
			if (i >= 11) {
				tradeWindow = new BooleanSetting(
						buffer.readUnsignedByte(1291620508), this);
			}
			// The second cameraState read, which replaces the one taken near the start for
			// versions 12 and up.
			if (i >= 12) {
				cameraState = new ModeSlot(
						buffer.readUnsignedByte(1400993077), this);
			}
			if (i >= 13) {
				equipmentSlots = new ConditionalMode(
						buffer.readUnsignedByte(945656019), this);
			}
			if (i >= 14) {
				primaryLoader = new MovementModeA(
						buffer.readUnsignedByte(1205007833), this);
			}
			if (i >= 15) {
				stateTimer = new ModeSelector(
						buffer.readUnsignedByte(865626153), this);
			}
			if (i >= 16) {
				prayerBook = new ModeControl(
						buffer.readUnsignedByte(433644505), this);
			}
			if (i >= 18) {
				hudPanel = new CountedState(
						buffer.readUnsignedByte(439138596), this);
			}
			if (i >= 19) {
				cursorManager = new SliderOption(
						buffer.readUnsignedByte(1391307519), this);
			}
			// Keybindings appear at version 22, the highest version routed here.
			if (i >= 22) {
				keyBindings = new IntSetting(
						buffer.readUnsignedByte(1948209776), this);
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					new StringBuilder().append("aki.u(").append(')').toString());
		}
	}

	/**
	 * Same two steps as flushPanel, without the try block.
	 */
	public void flushPanelAlt(MovementModeA loader, boolean enabled) {
		loader.setEnabled(enabled, (short) 18764);
		resetAllComponentsAlt((-754955153));
	}

	/**
	 * Same final field as platformInfoGetter.
	 */
	public PlatformInfo platformInfoHolder() {
		return platformInfo;
	}

	/**
	 * Takes one int from the script's int stack, at an index computed from intStackSize after that
	 * field is lowered. If it differs from dialogueHandler's value in ClientHub.pendingBuffer, it
	 * stores it through writeFrame, which also reruns that registry's reset pass, then calls
	 * SpriteBatchShader.preloadSpriteData and sets client.settingsApplied to false. An equal value
	 * changes nothing, though the stack has still been popped.
	 */
	static final void verifyOpcode(ScriptState script, byte i) {
		try {
			int value = (script.intStack
					[(script.intStackSize -= 1573196861) * -177921259]);
			// Compares against the shared registry, not any instance, so this works on whatever
			// ClientHub.pendingBuffer currently holds.
			if (value != ClientHub.pendingBuffer.dialogueHandler
					.getValue((byte) 1)) {
				ClientHub.pendingBuffer.writeFrame(
						ClientHub.pendingBuffer.dialogueHandler, value, (-1971071986));
				// Runs only after writeFrame has applied the new value and reset the components.
				SpriteBatchShader
						.preloadSpriteData((byte) 54);
				client.settingsApplied = false;
			}
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					new StringBuilder().append("aki.arx(").append(')')
							.toString());
		}
	}
}
