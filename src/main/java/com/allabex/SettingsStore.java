/*
 * Holds one object per client option, each built with this store as its owner, and moves their
 * values to and from a versioned byte record. Loading reads the first byte as the version: below
 * 23 the legacy reader runs, above 38 every option is rebuilt with defaults, and 23 to 38 are read
 * field by field, with newer fields gated on the version. Every load then fills still-null options
 * through resetStores and ends with resetAllDefaults, which has each option correct its own value.
 * The encoders write the version 38 layout. The apply methods change one option and then rerun the
 * whole validation pass.
 */
package com.allabex;

/**
 * Every option field holds an object built with this instance. The static applyScriptValue works
 * on the store held in CacheManager.settingsStore rather than on an instance passed to it.
 */
public class SettingsStore extends ManagedNode {

    /**
     * Never written to the record; loaders and resetStores derive it from stateBase's state value.
     */
    public DependentModeSetting stateCopy;
    public ReleaseModeSetting flagState;
    public ByteLevelSetting levelFifth;
    public static final int maxEntries = 500;
    public ModeSetting26 modeMain;
    /**
     * Built in the constructors from memory size, processor count and two platform string checks;
     * every getPlatformInfo variant returns this same reference.
     */
    MapIconDef mapIconDef;
    public ToggleModeSetting stateMain;
    /**
     * Capacity passed to new Buffer by both encoders, which make fifty putByteRaw calls and four
     * putShort calls; a field added to the record may need this raised.
     */
    static final int bufferSize = 59;
    /**
     * Never written to the record; rebuilt from modeBase's mode value by each loader, and by
     * resetStores when null.
     */
    public ModeSetting27 modeCopy;
    public UnlockSetting valueMain;
    public SpecialModeSetting stateTable;
    public SharedLevelSetting levelIndex;
    public ScreenSizeSetting stateHolder;
    public ScaleStateOption scaleState;
    public DualRangeSetting rangeState;
    public ModeSetting3 modeA;
    public SelectionSetting levelB;
    public ConditionalMode modeFlags;
    public ReleaseToggleSetting valueAt;
    public ByteLevelSetting levelFourth;
    ScaleModeSetting valueFor;
    public ActiveSetting resetB;
    public EnabledSetting clampMain;
    public StateNumberOption stateNum;
    public ModeSetting25 modeSel;
    public ModeSetting28 modeC;
    public ToggleSetting levelE;
    /**
     * Equals the literal 23 that the loaders compare against to choose the legacy reader; they
     * test the literal, so changing this field alone leaves loading unchanged.
     */
    static final int minVersion = 23;
    public static final int slotLimit = 245;
    public BinarySetting binaryValue;
    public MovementModeA valueSmall;
    public MovementModeA flagMain;
    /**
     * Never written to the record. Versioned loads rebuild it from flagMain's counter, while a
     * successful legacy load keeps whatever instance was already here, because resetStores then
     * fills only nulls.
     */
    public MovementModeA flagCopy;
    public DependentModeSetting stateBase;
    public ThreeModeSetting clampBase;
    TriLevelSetting levelBase;
    RangeSetting resetRange;
    FixedModeB flagAlt;
    LevelModeSetting stateClamp;
    ModeSetting29 modeE;
    /**
     * Never written to the record; rebuilt from clampBase's value by the versioned loaders, and by
     * resetStores when null.
     */
    public ThreeModeSetting clampCopy;
    CapabilityModeSetting stateIndex;
    BoundedSetting clampBounds;
    LevelSetting normalState;
    public ModeSetting27 modeBase;
    ClampedCounter levelAlt;
    ScaleSetting scaleMain;
    public SixStateSetting valueSix;
    public NoopSetting levelNoop;
    public FiveStateSetting clampRange;
    public AdaptiveLevelSetting valueInvalid;
    /**
     * Set once in each constructor; getLinkOwner and its View and Ref variants return it
     * unchanged.
     */
    GameRelease release;
    public BinaryLevelSetting levelIndexed;
    /**
     * Equals the version byte the encoders write and the highest version the loaders accept,
     * though both places use the literal 38 rather than this field.
     */
    static final int currentVersion = 38;
    ShortLevelOption levelShort;
    RangeModeSetting stateValue;
    public ByteLevelSetting levelSecond;
    public ByteLevelSetting levelThird;
    public ByteLevelSetting levelFirst;
    public GatedModeSetting stateIndexed;
    public OnOffSetting valueArg;
    ScaledValueOption valueScaled;

    /**
     * Returns the constructor's release regardless of tag.
     */
    public GameRelease getLinkOwner(byte tag) {
	return release;
    }

    /**
     * Builds the platform info, seeds flagCopy from i, then decodes saved through loadSaveE. A
     * null saved, or one whose buffer array is null, yields a full set of defaults instead.
     */
    public SettingsStore(Buffer saved, GameRelease gameRelease, int i) {
	release = gameRelease;
	// The three booleans are whether the processor label contains "arm", whether the platform
	// string starts with "win", and a fixed false. The "arm" check is case-sensitive here, while
	// the other constructor lowercases the label first.
	mapIconDef = new MapIconDef((ClientConstants.maxHeapMb
				     * 1648972241),
				    (ClientConstants.processorCount
				     * -2094759901),
				    (Priority3.label.indexOf("arm")
				     != -1),
				    Platform.defaultString.startsWith("win"), false);
	// Assigned before loading. A successful legacy load never sets flagCopy itself, so this value
	// is the one that survives there; the versioned path and any full reset replace it.
	flagCopy = new MovementModeA(i, this);
	// loadSaveE ends with resetStores and resetAllDefaults on every path, so every option field is
	// non-null and validated once the constructor returns.
	loadSaveE(saved, (byte) 119);
    }

    /* Creates each option that is still missing, or every option when resetAll is set. */
    void resetStores(boolean resetAll, boolean resetLevels, int i) {
	// The checks run in a fixed order in which each copy field comes after the field it copies.
	// Example: with resetAll false, an existing modeBase and a null modeCopy, modeCopy is built
	// from modeBase's current mode value, not from a default.
	if (resetAll || null == stateMain)
	    stateMain = new ToggleModeSetting(this);
	if (resetAll || null == modeBase)
	    modeBase = new ModeSetting27(this);
	if (resetAll || null == levelBase)
	    levelBase = new TriLevelSetting(this);
	// modeBase cannot be null here, because the modeBase check above has just created it if it was
	// missing.
	if (resetAll || null == modeCopy)
	    modeCopy = new ModeSetting27(modeBase.getModeValue((byte) -38),
					  this);
	if (resetAll || null == stateTable)
	    stateTable = new SpecialModeSetting(this);
	if (resetAll || null == levelIndex)
	    levelIndex = new SharedLevelSetting(this);
	if (resetAll || stateHolder == null)
	    stateHolder = new ScreenSizeSetting(this);
	if (resetAll || rangeState == null)
	    rangeState = new DualRangeSetting(this);
	if (resetAll || null == modeA)
	    modeA = new ModeSetting3(this);
	if (resetAll || null == levelB)
	    levelB = new SelectionSetting(this);
	if (resetAll || modeFlags == null)
	    modeFlags = new ConditionalMode(this);
	if (resetAll || null == valueAt)
	    valueAt = new ReleaseToggleSetting(this);
	if (resetAll || flagState == null)
	    flagState = new ReleaseModeSetting(this);
	if (resetAll || null == resetB)
	    resetB = new ActiveSetting(this);
	if (resetAll || valueMain == null)
	    valueMain = new UnlockSetting(this);
	if (resetAll || null == clampMain)
	    clampMain = new EnabledSetting(this);
	if (resetAll || null == stateNum)
	    stateNum = new StateNumberOption(this);
	if (resetAll || modeSel == null)
	    modeSel = new ModeSetting25(this);
	if (resetAll || null == stateBase)
	    stateBase = new DependentModeSetting(this);
	// stateBase is created just above when missing, so this read never sees a null; the new copy
	// starts with stateBase's state.
	if (resetAll || stateCopy == null)
	    stateCopy = new DependentModeSetting(stateBase.getStateIndexed(-1170055887),
					this);
	if (resetAll || null == stateIndexed)
	    stateIndexed = new GatedModeSetting(this);
	if (resetAll || null == modeC)
	    modeC = new ModeSetting28(this);
	if (resetAll || binaryValue == null)
	    binaryValue = new BinarySetting(this);
	if (resetAll || null == valueSmall)
	    valueSmall = new MovementModeA(this);
	if (resetAll || flagMain == null)
	    flagMain = new MovementModeA(this);
	// An existing flagCopy is kept unless resetAll is set, so a value seeded by the first
	// constructor outlives a successful legacy load.
	if (resetAll || null == flagCopy)
	    flagCopy
		= new MovementModeA(flagMain.getCounter((short) 1725),
				 this);
	if (resetAll || modeMain == null)
	    modeMain = new ModeSetting26(this);
	if (resetAll || clampBase == null)
	    clampBase = new ThreeModeSetting(this);
	// clampCopy takes clampBase's value, so the pair start out equal.
	if (resetAll || clampCopy == null)
	    clampCopy
		= new ThreeModeSetting(clampBase.getValueA(-1452912033), this);
	if (resetAll || null == resetRange)
	    resetRange = new RangeSetting(this);
	if (resetAll || null == flagAlt)
	    flagAlt = new FixedModeB(this);
	if (resetAll || stateClamp == null)
	    stateClamp = new LevelModeSetting(this);
	if (resetAll || null == modeE)
	    modeE = new ModeSetting29(this);
	if (resetAll || null == valueScaled)
	    valueScaled = new ScaledValueOption(this);
	if (resetAll || null == stateIndex)
	    stateIndex = new CapabilityModeSetting(this);
	if (resetAll || stateValue == null)
	    stateValue = new RangeModeSetting(this);
	if (resetAll || null == normalState)
	    normalState = new LevelSetting(this);
	if (resetAll || null == clampBounds)
	    clampBounds = new BoundedSetting(this);
	if (resetAll || null == levelAlt)
	    levelAlt = new ClampedCounter(this);
	if (resetAll || scaleMain == null)
	    scaleMain = new ScaleSetting(this);
	if (resetAll || valueFor == null)
	    valueFor = new ScaleModeSetting(this);
	if (resetAll || null == levelE)
	    levelE = new ToggleSetting(this);
	if (resetAll || clampRange == null)
	    clampRange = new FiveStateSetting(this);
	if (resetAll || valueInvalid == null)
	    valueInvalid = new AdaptiveLevelSetting(this);
	if (resetAll || levelNoop == null)
	    levelNoop = new NoopSetting(this);
	if (resetAll || valueSix == null)
	    valueSix = new SixStateSetting(this);
	if (resetAll || levelIndexed == null)
	    levelIndexed = new BinaryLevelSetting(this);
	if (resetAll || levelShort == null)
	    levelShort = new ShortLevelOption(this);
	if (resetAll || null == scaleState)
	    scaleState = new ScaleStateOption(this);
	// The last six options also respond to resetLevels and are rebuilt even when present. Loaders
	// pass true for records older than version 32, so values read for these six from such records
	// are replaced by defaults.
	if (resetAll || resetLevels || null == levelFirst)
	    levelFirst = new ByteLevelSetting(this);
	if (resetAll || resetLevels || null == levelSecond)
	    levelSecond = new ByteLevelSetting(this);
	if (resetAll || resetLevels || levelThird == null)
	    levelThird = new ByteLevelSetting(this);
	if (resetAll || resetLevels || levelFourth == null)
	    levelFourth = new ByteLevelSetting(this);
	if (resetAll || resetLevels || null == levelFifth)
	    levelFifth = new ByteLevelSetting(this);
	if (resetAll || resetLevels || valueArg == null)
	    valueArg = new OnOffSetting(this);
    }

    /**
     * Ignores i and returns the MapIconDef built in the constructor.
     */
    public MapIconDef getPlatformInfo(int i) {
	return mapIconDef;
    }

    /**
     * Runs the same per-option corrections, in the same order, as resetAllDefaults. It
     * dereferences every option field, so resetStores or a load has to have run first.
     */
    void flushStores() {
	stateMain.clampState(-1111654664);
	modeBase.validateModeC((byte) 12);
	levelBase.resetIfInvalid((byte) -70);
	modeCopy.validateModeC((byte) 12);
	stateTable.clampStateFor(-1377418840);
	levelIndex.resetIfOutOfRange((byte) 41);
	stateHolder.updateState((byte) 4);
	rangeState.clampToRange(606485503);
	modeA.validateModeA((byte) 32);
	levelB.resetIfInvalidB((byte) 73);
	modeFlags.normalizeCounterE((byte) -21);
	valueAt.refreshState(1336667744);
	flagState.applyFlagState((short) -3038);
	resetB.resetIfInvalidB(58117902);
	valueMain.resetAndClamp((short) 23217);
	clampMain.clampIfOutOfRange(-1737537244);
	stateNum.resetState((byte) -110);
	modeSel.validateModeA((short) 148);
	stateBase.clampState(933404690);
	stateCopy.clampState(-2123465684);
	stateIndexed.clampState((byte) -87);
	modeC.validateModeC((byte) -49);
	binaryValue.resetIfNotBinary((byte) -53);
	valueSmall.normalizeCounter(1023660832);
	flagMain.normalizeCounter(249772984);
	flagCopy.normalizeCounter(321479246);
	modeMain.validateModeD(-1707925768);
	clampBase.clampIfOutOfRange((byte) -15);
	clampCopy.clampIfOutOfRange((byte) -77);
	resetRange.resetIfOutOfRange(1427467635);
	flagAlt.normalizeCounterB((byte) 8);
	stateClamp.clampState(1808540497);
	modeE.validateModeA((byte) 64);
	valueScaled.resetIfOutOfRangeAt(-1940237990);
	stateIndex.clampStateIndexed(-1001094057);
	stateValue.clampState((byte) -71);
	normalState.normalizeState(865668783);
	clampBounds.clampToBounds(1627560251);
	levelAlt.clampValueC((byte) 77);
	scaleMain.clampToScaleRange((byte) 30);
	valueFor.resetIfOutOfRangeAt(1662330863);
	levelE.resetIfInvalid(227092397);
	clampRange.clampIfOutOfRange(-1102475300);
	valueInvalid.clampIfInvalid((byte) 108);
	levelNoop.applyNoop((byte) 66);
	valueSix.clampIfInvalidSix((short) -19544);
	levelIndexed.resetLevelB(-1731798659);
	levelShort.resetIfInvalid(1476861551);
	scaleState.clampIfNotZeroOrOne((byte) 74);
	levelFirst.resetIfOutOfRange((short) 5947);
	levelSecond.resetIfOutOfRange((short) 3173);
	levelThird.resetIfOutOfRange((short) 28515);
	levelFourth.resetIfOutOfRange((short) -24091);
	levelFifth.resetIfOutOfRange((short) -3010);
	valueArg.resetIfInvalid(-710988660);
    }

    /**
     * Writes version 38 and then each stored option, in exactly the order the versioned loaders
     * read them. The four copy fields are left out because loaders rebuild them from their bases.
     * Any change to this order, or any new field, needs the same change in every loader and in
     * encodeSaveCopy, plus a new version number and gate.
     */
    public Buffer encodeSave(int i) {
	Buffer buffer
	    = new Buffer(bufferSize);
	// The version byte. 38 is the newest value the loaders accept, so a record made here passes
	// every version gate.
	buffer.putByteRaw(38, -1377506584);
	buffer.putByteRaw(stateMain.getStateIndexed(-1385729851),
			  -1494321156);
	buffer.putByteRaw(modeBase.getModeValue((byte) -12),
			  -1784878777);
	// levelBase is read back only for versions 31 and later, which includes this record.
	buffer.putByteRaw(levelBase.getLevelD(-1021710973), -2104936405);
	buffer.putByteRaw(stateTable.getStateAt(-1773647427),
			  -1179096616);
	buffer.putByteRaw(levelIndex.getLevelIndexed(580951307),
			  -1184144627);
	buffer.putByteRaw(stateHolder.getState(-1339548920),
			  -885371632);
	buffer.putByteRaw(rangeState.getValueWithArg((byte) -1),
			  -1912682643);
	buffer.putByteRaw(modeA.getModeValue((short) 320),
			  -1560675741);
	buffer.putByteRaw(levelB.getLevelIndexed((byte) 2),
			  -1492092865);
	buffer.putByteRaw(modeFlags.getRawCounterE(-326357788),
			  -972881147);
	buffer.putByteRaw(valueAt.getValueAt(938949845), -2074790411);
	buffer.putByteRaw(flagState.getStateAt((byte) 0), -1337802045);
	buffer.putByteRaw(resetB.getLevelIndexed(1191947191),
			  -1700174264);
	buffer.putByteRaw(valueMain.getValueA(1412302529), -2120298208);
	buffer.putByteRaw(clampMain.getValueA(-1792759334), -1771817949);
	// Placeholder 0; loaders for version 34 and later read and drop a byte at this point.
	buffer.putByteRaw(0, -987500628);
	buffer.putByteRaw(stateNum.getStateValue(-740189143),
			  -1329913290);
	buffer.putByteRaw(modeSel.getModeValueA(-839017351),
			  -1431857049);
	buffer.putByteRaw(stateBase.getStateIndexed(-1580919671),
			  -1174722467);
	buffer.putByteRaw(stateIndexed.getStateIndexed(-652601253),
			  -1031266602);
	// modeC is the value applyScriptValue compares against and changes.
	buffer.putByteRaw(modeC.getModeValue((byte) 1), -2131131842);
	buffer.putByteRaw(binaryValue.getValueA((byte) -28),
			  -1252382393);
	buffer.putByteRaw(valueSmall.getValue(), -1669176772);
	buffer.putByteRaw(flagMain.getCounter((short) 769),
			  -2049544790);
	// Second placeholder 0; loaders read and drop one byte after flagMain's counter regardless of
	// version.
	buffer.putByteRaw(0, -1013363054);
	buffer.putByteRaw(modeMain.getModeValue(967084933),
			  -2113192147);
	buffer.putByteRaw(clampBase.getValueA(-1452912033),
			  -1476970369);
	// flagAlt through stateIndex are the six values that only records of version 35 and later
	// carry.
	buffer.putByteRaw(flagAlt.getRawCounterB(2036424128),
			  -1141038578);
	buffer.putByteRaw(stateClamp.getStateValue((byte) 68),
			  -1199280856);
	buffer.putByteRaw(modeE.getModeValue((short) 1696),
			  -1085592826);
	buffer.putByteRaw(resetRange.getValue((byte) 11), -1336796584);
	buffer.putByteRaw(valueScaled.getValueFor(2019779730),
			  -1574129300);
	// Read back with getRawByte instead of getUByte, the only byte in the record read that way.
	buffer.putByteRaw(stateIndex.getStateIndexed(129526570),
			  -2021053587);
	buffer.putByteRaw(stateValue.getStateValue((byte) -79),
			  -1290378987);
	buffer.putByteRaw(normalState.getStateAt(665802700),
			  -1596812623);
	// From here, four values go through putShort. Loaders read them with getShortLEF, the first
	// pair from version 37 and the second pair from version 38.
	buffer.putShort(clampBounds.getValueA(1902657490), 2043105598);
	buffer.putShort(levelAlt.getValueC((byte) 70), 446924080);
	buffer.putShort(scaleMain.getValueWithArg(67411091),
			1355324443);
	buffer.putShort(valueFor.getValueFor(-177921259), -255421510);
	// After the shorts, the single-byte values resume with levelE, matching the read order in the
	// loaders.
	buffer.putByteRaw(levelE.getLevelIndexed(738172925),
			  -1578825067);
	buffer.putByteRaw(clampRange.getValue(1665073670), -874483537);
	buffer.putByteRaw(valueInvalid.getValue(209612155), -969065883);
	buffer.putByteRaw(levelNoop.getLevelC(575934795), -957988996);
	buffer.putByteRaw(valueSix.getValue((byte) 13), -2026070584);
	buffer.putByteRaw(levelIndexed.getLevelIndexed(-1288446178),
			  -1675602661);
	buffer.putByteRaw(levelShort.getLevelShort((short) 26566),
			  -1441904774);
	buffer.putByteRaw(scaleState.getValue(-1061504327),
			  -1485634166);
	// The five byte levels and valueArg come last. Records below version 32 hold them too, but
	// loaders replace those values with defaults.
	buffer.putByteRaw(levelFirst.getLevelB((byte) 10),
			  -1931681072);
	buffer.putByteRaw(levelSecond.getLevelB((byte) 10),
			  -2105399115);
	buffer.putByteRaw(levelThird.getLevelB((byte) 10),
			  -1549303185);
	buffer.putByteRaw(levelFourth.getLevelB((byte) 10),
			  -1365272806);
	buffer.putByteRaw(levelFifth.getLevelB((byte) 10),
			  -1896226101);
	// valueArg ends the record; encodeSaveCopy writes the same sequence.
	buffer.putByteRaw(valueArg.getValueWithArg(-446248919),
			  -1469381665);
	return buffer;
    }

    /**
     * Hands value to the option's validateMode, then runs resetAllDefaults so that every option is
     * checked again, not only the changed one.
     */
    public void applyStoreValue(ModeSetting setting, int value, int opaque) {
	setting.validateMode(value, -1403890774);
	resetAllDefaults(-1937005398);
    }

    /**
     * Sets the option's enabled flag, then revalidates all options through resetAllDefaults.
     */
    public void applyOptionFlag(MovementModeA option,
				boolean flag, byte i) {
	option.setEnabled(flag, (short) 22375);
	resetAllDefaults(-349836220);
    }

    /**
     * Asks each option, in the order resetStores creates them, to bring its value back within its
     * rules. Every field is dereferenced, so a null option throws NullPointerException. Each
     * loader calls this last, after resetStores has filled all gaps.
     */
    void resetAllDefaults(int i) {
	stateMain.clampState(-1111654664);
	modeBase.validateModeC((byte) -50);
	levelBase.resetIfInvalid((byte) -76);
	modeCopy.validateModeC((byte) 59);
	stateTable.clampStateFor(-1377418840);
	levelIndex.resetIfOutOfRange((byte) 113);
	stateHolder.updateState((byte) 4);
	rangeState.clampToRange(-442856456);
	modeA.validateModeA((byte) 68);
	levelB.resetIfInvalidB((byte) 77);
	modeFlags.normalizeCounterE((byte) -119);
	valueAt.refreshState(-1635715130);
	flagState.applyFlagState((short) -16229);
	resetB.resetIfInvalidB(58117902);
	valueMain.resetAndClamp((short) 784);
	clampMain.clampIfOutOfRange(-1737537244);
	stateNum.resetState((byte) -115);
	modeSel.validateModeA((short) 148);
	stateBase.clampState(-856114202);
	stateCopy.clampState(-1365400947);
	stateIndexed.clampState((byte) 35);
	modeC.validateModeC((byte) 7);
	binaryValue.resetIfNotBinary((byte) -118);
	valueSmall.normalizeCounter(-2099366356);
	flagMain.normalizeCounter(1383635504);
	flagCopy.normalizeCounter(1738063201);
	modeMain.validateModeD(-1707925768);
	clampBase.clampIfOutOfRange((byte) -117);
	clampCopy.clampIfOutOfRange((byte) -112);
	resetRange.resetIfOutOfRange(-1321704123);
	flagAlt.normalizeCounterB((byte) 8);
	stateClamp.clampState(1808540497);
	modeE.validateModeA((byte) 40);
	valueScaled.resetIfOutOfRangeAt(-1750038826);
	stateIndex.clampStateIndexed(-1001094057);
	stateValue.clampState((byte) 24);
	normalState.normalizeState(865668783);
	clampBounds.clampToBounds(1501748713);
	levelAlt.clampValueC((byte) 20);
	scaleMain.clampToScaleRange((byte) 44);
	valueFor.resetIfOutOfRangeAt(1662330863);
	levelE.resetIfInvalid(-1283065650);
	clampRange.clampIfOutOfRange(-761127501);
	valueInvalid.clampIfInvalid((byte) 76);
	levelNoop.applyNoop((byte) 73);
	valueSix.clampIfInvalidSix((short) -5027);
	levelIndexed.resetLevelB(-1731798659);
	levelShort.resetIfInvalid(850108917);
	scaleState.clampIfNotZeroOrOne((byte) 96);
	levelFirst.resetIfOutOfRange((short) 6951);
	levelSecond.resetIfOutOfRange((short) 5893);
	levelThird.resetIfOutOfRange((short) 13991);
	levelFourth.resetIfOutOfRange((short) 6755);
	levelFifth.resetIfOutOfRange((short) 19830);
	valueArg.resetIfInvalid(-710988660);
    }

    /**
     * Decodes a settings record into the option fields; null input or a null backing array resets
     * everything. Example: version 30 reads the fields gated at 24 through 30 but not levelBase
     * (31) or clampMain (33). The final resetStores creates those only if they are still null, and
     * because 30 is below 32 it also rebuilds the five byte levels and valueArg.
     */
    void loadSave(Buffer buffer) {
	if (buffer == null || null == buffer.buffer)
	    resetStores(true, true, -96189508);
	else {
	    // Unsigned, so 0 to 255; the three branches below split that range without overlap.
	    int i = buffer.getUByte(1497186579);
	    if (i < 23) {
		/* saves older than version 23 use the legacy layout */
		try {
		    // An Exception from the legacy reader discards its partial work through a full reset.
		    // Either way, execution then continues with the fill step below.
		    loadLegacyFields(buffer, i, 1552388730);
		} catch (Exception exception) {
		    resetStores(true, true, -96189508);
		}
		// Fills whatever the old layout has no byte for. With resetLevels true, it also rebuilds
		// the five byte levels and valueArg with defaults, including the ones the legacy reader
		// just set.
		resetStores(false, true, -96189508);
	    } else if (i > 38)
		resetStores(true, true, -96189508);
	    else {
		// Only versions 23 to 38 reach this block; a version above 38 gets a full reset instead.
		// Reads follow record order, and each version gate must stay where it is, since a skipped
		// or extra read shifts every later field.
		if (i >= 29)
		    stateMain
			= new ToggleModeSetting(buffer.getUByte(1063116694),
					      this);
		modeBase = new ModeSetting27(buffer.getUByte(1205661321),
					      this);
		if (i >= 31)
		    levelBase
			= new TriLevelSetting(buffer.getUByte(1372217152),
					      this);
		// Not stored in the record; copies the modeBase value just read.
		modeCopy
		    = new ModeSetting27(modeBase.getModeValue((byte) 82),
					 this);
		stateTable
		    = new SpecialModeSetting(buffer.getUByte(1978277864),
					   this);
		levelIndex
		    = new SharedLevelSetting(buffer.getUByte(483609776),
					   this);
		stateHolder
		    = new ScreenSizeSetting(buffer.getUByte(866690038),
					    this);
		if (i >= 27)
		    rangeState
			= new DualRangeSetting(buffer.getUByte(1699302997),
					       this);
		modeA = new ModeSetting3(buffer.getUByte(1484231460),
					      this);
		levelB = new SelectionSetting(buffer.getUByte(797506133),
						  this);
		modeFlags
		    = new ConditionalMode(buffer.getUByte(875487896),
					  this);
		valueAt
		    = new ReleaseToggleSetting(buffer.getUByte(1335597470),
					this);
		flagState
		    = new ReleaseModeSetting(buffer.getUByte(2123535974),
					  this);
		resetB = new ActiveSetting(buffer.getUByte(1150963048),
					       this);
		valueMain
		    = new UnlockSetting(buffer.getUByte(1980304847),
					  this);
		if (i >= 33)
		    clampMain
			= new EnabledSetting(buffer.getUByte(525230875),
					  this);
		// Versions 34 and later carry an extra byte here that is read and dropped; the encoders
		// write 0 there.
		if (i >= 34)
		    buffer.getUByte(946013069);
		// stateNum has a byte only from version 24; older records leave it to resetStores.
		if (i >= 24)
		    stateNum
			= new StateNumberOption(buffer.getUByte(1297014452),
						this);
		modeSel
		    = new ModeSetting25(buffer.getUByte(1463669889),
					   this);
		stateBase
		    = new DependentModeSetting(buffer.getUByte(1611572871),
				      this);
		// stateCopy mirrors the freshly read stateBase rather than having its own byte.
		stateCopy
		    = new DependentModeSetting(stateBase.getStateIndexed(-1105117428),
				      this);
		stateIndexed
		    = new GatedModeSetting(buffer.getUByte(1772155295),
					     this);
		if (i >= 25)
		    modeC = new ModeSetting28(buffer.getUByte(1507906873),
						   this);
		binaryValue
		    = new BinarySetting(buffer.getUByte(1552252971),
				       this);
		if (i <= 25)
		    buffer.position += 1559713579;
		valueSmall
		    = new MovementModeA(buffer.getUByte(995379947),
					   this);
		flagMain
		    = new MovementModeA(buffer.getUByte(970205400),
				     this);
		// Replaces any flagCopy the constructor seeded with a copy of the counter just read.
		flagCopy = new MovementModeA(flagMain.getCounter((short) -27725),
					  this);
		// Dropped byte; the encoders fill this slot with 0.
		buffer.getUByte(1747155357);
		modeMain = new ModeSetting26(buffer.getUByte(1429107246),
					      this);
		clampBase = new ThreeModeSetting(buffer.getUByte(634882447),
					      this);
		// Six options are gated together at version 35; records before it leave all six to
		// resetStores.
		if (i >= 35) {
		    flagAlt
			= new FixedModeB(buffer.getUByte(406754263),
					    this);
		    stateClamp
			= new LevelModeSetting(buffer.getUByte(1547812853),
					       this);
		    modeE = new ModeSetting29(buffer.getUByte(834501382),
						this);
		    resetRange = new RangeSetting(buffer.getUByte(1757782190),
						      this);
		    valueScaled
			= new ScaledValueOption(buffer.getUByte(1584459522),
						this);
		    // Read with getRawByte, unlike every other single byte in this loader.
		    stateIndex
			= new CapabilityModeSetting(buffer.getRawByte((byte) 1),
					     this);
		}
		// stateValue and normalState have bytes only from version 36.
		if (i >= 36) {
		    stateValue
			= new RangeModeSetting(buffer.getUByte(1325475499),
					       this);
		    normalState
			= new LevelSetting(buffer.getUByte(2070358171),
						this);
		}
		// Versions 37 and 38 each add two values, read with getShortLEF instead of getUByte.
		if (i >= 37) {
		    clampBounds
			= new BoundedSetting(buffer.getShortLEF((byte) 0),
					       this);
		    levelAlt = new ClampedCounter(buffer.getShortLEF((byte) 0),
						   this);
		}
		if (i >= 38) {
		    scaleMain
			= new ScaleSetting(buffer.getShortLEF((byte) 0),
					      this);
		    valueFor
			= new ScaleModeSetting(buffer.getShortLEF((byte) 0),
					      this);
		}
		// Derived only after clampBase has been read, so the copy matches the loaded value.
		clampCopy
		    = new ThreeModeSetting(clampBase.getValueA(-1452912033),
					this);
		levelE = new ToggleSetting(buffer.getUByte(997474320),
					      this);
		clampRange
		    = new FiveStateSetting(buffer.getUByte(1419522518),
					   this);
		valueInvalid
		    = new AdaptiveLevelSetting(buffer.getUByte(1024079322),
					     this);
		levelNoop
		    = new NoopSetting(buffer.getUByte(1508875279),
					  this);
		valueSix
		    = new SixStateSetting(buffer.getUByte(2059760686),
					 this);
		// These gates (26, 28, 30) come after the unconditional valueSix read, so the order of
		// gates here does not follow version number.
		if (i >= 26)
		    levelIndexed
			= new BinaryLevelSetting(buffer.getUByte(1812891521),
						 this);
		if (i >= 28)
		    levelShort
			= new ShortLevelOption(buffer.getUByte(596222717),
					       this);
		if (i >= 30)
		    scaleState
			= new ScaleStateOption(buffer.getUByte(920237247),
					       this);
		// The five byte levels are read for every versioned record, but for versions below 32 the
		// resetStores call that follows replaces them.
		levelFirst
		    = new ByteLevelSetting(buffer.getUByte(1818528152),
				      this);
		levelSecond
		    = new ByteLevelSetting(buffer.getUByte(735390239),
				      this);
		levelThird
		    = new ByteLevelSetting(buffer.getUByte(782951416),
				      this);
		levelFourth
		    = new ByteLevelSetting(buffer.getUByte(949680833),
				      this);
		levelFifth
		    = new ByteLevelSetting(buffer.getUByte(1442312555),
				      this);
		valueArg = new OnOffSetting(buffer.getUByte(1124499772),
					      this);
		// resetLevels is true only below version 32. Other options missing from an older record
		// are created here only while they are still null.
		resetStores(false, i < 32, -96189508);
	    }
	}
	// Runs after every branch, including full resets, so each option ends the load in its valid
	// state.
	resetAllDefaults(-1538977026);
    }

    /**
     * Returns the same MapIconDef reference as getPlatformInfo.
     */
    public MapIconDef getPlatformInfoView() {
	return mapIconDef;
    }

    /**
     * Decodes a settings record with the same branches, gates and field order as loadSave; any
     * layout change must be made in each of these loaders.
     */
    void loadSaveB(Buffer buffer) {
	if (buffer == null || null == buffer.buffer)
	    resetStores(true, true, -96189508);
	else {
	    // The version is the first unsigned byte. It selects the legacy reader, a full reset, or
	    // the gated field reads below.
	    int i = buffer.getUByte(915337817);
	    if (i < 23) {
		try {
		    loadLegacyFields(buffer, i, -376597116);
		} catch (Exception exception) {
		    resetStores(true, true, -96189508);
		}
		// Reached after the legacy reader, whether it succeeded or a reset replaced its work.
		resetStores(false, true, -96189508);
	    } else if (i > 38)
		resetStores(true, true, -96189508);
	    else {
		// Everything from here to the end depends on reading in record order, one getUByte per
		// single-byte field.
		if (i >= 29)
		    stateMain
			= new ToggleModeSetting(buffer.getUByte(1004702573),
					      this);
		modeBase = new ModeSetting27(buffer.getUByte(1832245396),
					      this);
		if (i >= 31)
		    levelBase
			= new TriLevelSetting(buffer.getUByte(874525792),
					      this);
		modeCopy
		    = new ModeSetting27(modeBase.getModeValue((byte) -69),
					 this);
		stateTable
		    = new SpecialModeSetting(buffer.getUByte(641916186),
					   this);
		levelIndex
		    = new SharedLevelSetting(buffer.getUByte(1421275235),
					   this);
		stateHolder
		    = new ScreenSizeSetting(buffer.getUByte(1926978356),
					    this);
		if (i >= 27)
		    rangeState
			= new DualRangeSetting(buffer.getUByte(1472809539),
					       this);
		modeA = new ModeSetting3(buffer.getUByte(917331589),
					      this);
		levelB = new SelectionSetting(buffer.getUByte(2015837821),
						  this);
		modeFlags
		    = new ConditionalMode(buffer.getUByte(1256876224),
					  this);
		valueAt
		    = new ReleaseToggleSetting(buffer.getUByte(1776928302),
					this);
		flagState
		    = new ReleaseModeSetting(buffer.getUByte(1871296379),
					  this);
		resetB = new ActiveSetting(buffer.getUByte(1752548391),
					       this);
		valueMain
		    = new UnlockSetting(buffer.getUByte(1987561532),
					  this);
		if (i >= 33)
		    clampMain
			= new EnabledSetting(buffer.getUByte(1359450531),
					  this);
		// Extra byte present from version 34; read and dropped.
		if (i >= 34)
		    buffer.getUByte(658914119);
		if (i >= 24)
		    stateNum
			= new StateNumberOption(buffer.getUByte(898932568),
						this);
		modeSel
		    = new ModeSetting25(buffer.getUByte(1628595153),
					   this);
		stateBase
		    = new DependentModeSetting(buffer.getUByte(1818761665),
				      this);
		stateCopy
		    = (new DependentModeSetting
		       (stateBase.getStateIndexed(-924366084), this));
		stateIndexed
		    = new GatedModeSetting(buffer.getUByte(714423507),
					     this);
		if (i >= 25)
		    modeC = new ModeSetting28(buffer.getUByte(2102106112),
						   this);
		binaryValue
		    = new BinarySetting(buffer.getUByte(1832735051),
				       this);
		if (i <= 25)
		    buffer.position += 1559713579;
		valueSmall
		    = new MovementModeA(buffer.getUByte(2106188121),
					   this);
		flagMain
		    = new MovementModeA(buffer.getUByte(1623449839),
				     this);
		// flagCopy follows flagMain's loaded counter, not a stored byte.
		flagCopy = new MovementModeA(flagMain.getCounter((short) 645),
					  this);
		buffer.getUByte(1290896790);
		modeMain = new ModeSetting26(buffer.getUByte(486742304),
					      this);
		clampBase = new ThreeModeSetting(buffer.getUByte(943056311),
					      this);
		if (i >= 35) {
		    flagAlt
			= new FixedModeB(buffer.getUByte(1737740636),
					    this);
		    stateClamp
			= new LevelModeSetting(buffer.getUByte(2104726755),
					       this);
		    modeE = new ModeSetting29(buffer.getUByte(771034490),
						this);
		    resetRange
			= new RangeSetting(buffer.getUByte(1779794545),
					       this);
		    valueScaled
			= new ScaledValueOption(buffer.getUByte(578300820),
						this);
		    // The only getRawByte in this loader; all other single bytes are read unsigned.
		    stateIndex
			= new CapabilityModeSetting(buffer.getRawByte((byte) 4),
					     this);
		}
		if (i >= 36) {
		    stateValue
			= new RangeModeSetting(buffer.getUByte(1580167825),
					       this);
		    normalState
			= new LevelSetting(buffer.getUByte(701218135),
						this);
		}
		// From here, each gate reads two short values; older records leave them to resetStores.
		if (i >= 37) {
		    clampBounds
			= new BoundedSetting(buffer.getShortLEF((byte) 0),
					       this);
		    levelAlt = new ClampedCounter(buffer.getShortLEF((byte) 0),
						   this);
		}
		if (i >= 38) {
		    scaleMain
			= new ScaleSetting(buffer.getShortLEF((byte) 0),
					      this);
		    valueFor
			= new ScaleModeSetting(buffer.getShortLEF((byte) 0),
					      this);
		}
		clampCopy
		    = new ThreeModeSetting(clampBase.getValueA(-1452912033),
					this);
		levelE = new ToggleSetting(buffer.getUByte(1418862315),
					      this);
		clampRange
		    = new FiveStateSetting(buffer.getUByte(2050178191),
					   this);
		valueInvalid
		    = new AdaptiveLevelSetting(buffer.getUByte(1704629781),
					     this);
		levelNoop
		    = new NoopSetting(buffer.getUByte(656845682),
					  this);
		valueSix
		    = new SixStateSetting(buffer.getUByte(1747005020),
					 this);
		if (i >= 26)
		    levelIndexed
			= new BinaryLevelSetting(buffer.getUByte(1282373836),
						 this);
		if (i >= 28)
		    levelShort
			= new ShortLevelOption(buffer.getUByte(1110384760),
					       this);
		if (i >= 30)
		    scaleState
			= new ScaleStateOption(buffer.getUByte(2050797755),
					       this);
		levelFirst
		    = new ByteLevelSetting(buffer.getUByte(931132004),
				      this);
		levelSecond
		    = new ByteLevelSetting(buffer.getUByte(1562600096),
				      this);
		levelThird
		    = new ByteLevelSetting(buffer.getUByte(1411725114),
				      this);
		levelFourth
		    = new ByteLevelSetting(buffer.getUByte(966747158),
				      this);
		levelFifth
		    = new ByteLevelSetting(buffer.getUByte(1237454739),
				      this);
		valueArg = new OnOffSetting(buffer.getUByte(687323227),
					      this);
		// Passes i < 32 as resetLevels. For version 31, the six level values just read are rebuilt
		// with defaults; for version 32, they are kept.
		resetStores(false, i < 32, -96189508);
	    }
	}
	// Final validation pass after whichever branch ran.
	resetAllDefaults(-136242343);
    }

    /**
     * Another record decoder that matches loadSave in branches, gates and read order.
     */
    void loadSaveC(Buffer buffer) {
	if (buffer == null || null == buffer.buffer)
	    resetStores(true, true, -96189508);
	else {
	    // The first byte is the record version, read unsigned.
	    int i = buffer.getUByte(625394704);
	    if (i < 23) {
		try {
		    loadLegacyFields(buffer, i, 648671201);
		} catch (Exception exception) {
		    // Full reset when the legacy reader throws, so every partial read is replaced.
		    resetStores(true, true, -96189508);
		}
		resetStores(false, true, -96189508);
	    } else if (i > 38)
		resetStores(true, true, -96189508);
	    else {
		if (i >= 29)
		    stateMain
			= new ToggleModeSetting(buffer.getUByte(1012400668),
					      this);
		modeBase = new ModeSetting27(buffer.getUByte(1250631621),
					      this);
		if (i >= 31)
		    levelBase
			= new TriLevelSetting(buffer.getUByte(1137350972),
					      this);
		modeCopy
		    = new ModeSetting27(modeBase.getModeValue((byte) -26),
					 this);
		stateTable
		    = new SpecialModeSetting(buffer.getUByte(1449738356),
					   this);
		levelIndex
		    = new SharedLevelSetting(buffer.getUByte(842779425),
					   this);
		stateHolder
		    = new ScreenSizeSetting(buffer.getUByte(1444707131),
					    this);
		if (i >= 27)
		    rangeState
			= new DualRangeSetting(buffer.getUByte(661590728),
					       this);
		modeA = new ModeSetting3(buffer.getUByte(1541020641),
					      this);
		levelB = new SelectionSetting(buffer.getUByte(1208249655),
						  this);
		modeFlags
		    = new ConditionalMode(buffer.getUByte(1647039999),
					  this);
		valueAt
		    = new ReleaseToggleSetting(buffer.getUByte(396487965),
					this);
		flagState
		    = new ReleaseModeSetting(buffer.getUByte(1968979268),
					  this);
		resetB = new ActiveSetting(buffer.getUByte(1118257773),
					       this);
		valueMain
		    = new UnlockSetting(buffer.getUByte(1707842408),
					  this);
		if (i >= 33)
		    clampMain
			= new EnabledSetting(buffer.getUByte(1953295902),
					  this);
		// From version 34, one discarded byte comes before stateNum.
		if (i >= 34)
		    buffer.getUByte(2049031710);
		if (i >= 24)
		    stateNum
			= new StateNumberOption(buffer.getUByte(548583085),
						this);
		modeSel
		    = new ModeSetting25(buffer.getUByte(1041630113),
					   this);
		stateBase
		    = new DependentModeSetting(buffer.getUByte(2131955704),
				      this);
		// Derived from stateBase; the record holds no byte for it.
		stateCopy
		    = new DependentModeSetting(stateBase.getStateIndexed(-815375029),
				      this);
		stateIndexed
		    = new GatedModeSetting(buffer.getUByte(1671194975),
					     this);
		if (i >= 25)
		    modeC = new ModeSetting28(buffer.getUByte(1535074085),
						   this);
		binaryValue
		    = new BinarySetting(buffer.getUByte(584020473),
				       this);
		if (i <= 25)
		    buffer.position += 1559713579;
		valueSmall
		    = new MovementModeA(buffer.getUByte(714545555),
					   this);
		flagMain
		    = new MovementModeA(buffer.getUByte(780068156),
				     this);
		flagCopy = new MovementModeA(flagMain.getCounter((short) -5382),
					  this);
		buffer.getUByte(506110703);
		modeMain = new ModeSetting26(buffer.getUByte(1750649865),
					      this);
		clampBase = new ThreeModeSetting(buffer.getUByte(870348029),
					      this);
		if (i >= 35) {
		    flagAlt
			= new FixedModeB(buffer.getUByte(1405934686),
					    this);
		    stateClamp
			= new LevelModeSetting(buffer.getUByte(1082744890),
					       this);
		    modeE = new ModeSetting29(buffer.getUByte(1023791001),
						this);
		    resetRange
			= new RangeSetting(buffer.getUByte(1329741996),
					       this);
		    valueScaled
			= new ScaledValueOption(buffer.getUByte(1644302482),
						this);
		    // Signed raw read for stateIndex, as in the other loaders.
		    stateIndex
			= new CapabilityModeSetting(buffer.getRawByte((byte) 64),
					     this);
		}
		if (i >= 36) {
		    stateValue
			= new RangeModeSetting(buffer.getUByte(927882324),
					       this);
		    normalState
			= new LevelSetting(buffer.getUByte(1090530670),
						this);
		}
		// Version 37 adds clampBounds and levelAlt as shorts; version 38 adds scaleMain and
		// valueFor the same way.
		if (i >= 37) {
		    clampBounds
			= new BoundedSetting(buffer.getShortLEF((byte) 0),
					       this);
		    levelAlt = new ClampedCounter(buffer.getShortLEF((byte) 0),
						   this);
		}
		if (i >= 38) {
		    scaleMain
			= new ScaleSetting(buffer.getShortLEF((byte) 0),
					      this);
		    valueFor
			= new ScaleModeSetting(buffer.getShortLEF((byte) 0),
					      this);
		}
		clampCopy
		    = new ThreeModeSetting(clampBase.getValueA(-1452912033),
					this);
		levelE = new ToggleSetting(buffer.getUByte(2015445555),
					      this);
		clampRange
		    = new FiveStateSetting(buffer.getUByte(435217672),
					   this);
		valueInvalid
		    = new AdaptiveLevelSetting(buffer.getUByte(1054810455),
					     this);
		levelNoop
		    = new NoopSetting(buffer.getUByte(1752953036),
					  this);
		valueSix
		    = new SixStateSetting(buffer.getUByte(1825238355),
					 this);
		if (i >= 26)
		    levelIndexed
			= new BinaryLevelSetting(buffer.getUByte(1624640382),
						 this);
		if (i >= 28)
		    levelShort
			= new ShortLevelOption(buffer.getUByte(2132801092),
					       this);
		if (i >= 30)
		    scaleState
			= new ScaleStateOption(buffer.getUByte(1421307079),
					       this);
		levelFirst
		    = new ByteLevelSetting(buffer.getUByte(867924710),
				      this);
		levelSecond
		    = new ByteLevelSetting(buffer.getUByte(1576580885),
				      this);
		levelThird
		    = new ByteLevelSetting(buffer.getUByte(2083537821),
				      this);
		levelFourth
		    = new ByteLevelSetting(buffer.getUByte(1270021166),
				      this);
		levelFifth
		    = new ByteLevelSetting(buffer.getUByte(1573523716),
				      this);
		valueArg = new OnOffSetting(buffer.getUByte(1639827834),
					      this);
		// Fill step: only nulls are created, plus the six level values when the version is below
		// 32.
		resetStores(false, i < 32, -96189508);
	    }
	}
	// Ends with the validation pass, as every loader does.
	resetAllDefaults(-291497522);
    }

    /**
     * Same decoding as loadSave, with identical version gates and field order.
     */
    void loadSaveD(Buffer buffer) {
	if (buffer == null || null == buffer.buffer)
	    resetStores(true, true, -96189508);
	else {
	    // Unsigned version byte: under 23 goes to the legacy reader, over 38 to a reset, and
	    // otherwise to the gated reads.
	    int i = buffer.getUByte(1388409225);
	    if (i < 23) {
		try {
		    loadLegacyFields(buffer, i, 1426066964);
		} catch (Exception exception) {
		    resetStores(true, true, -96189508);
		}
		// Runs after the legacy attempt, on both success and failure.
		resetStores(false, true, -96189508);
	    } else if (i > 38)
		resetStores(true, true, -96189508);
	    else {
		if (i >= 29)
		    stateMain
			= new ToggleModeSetting(buffer.getUByte(1211418284),
					      this);
		modeBase = new ModeSetting27(buffer.getUByte(406702941),
					      this);
		if (i >= 31)
		    levelBase
			= new TriLevelSetting(buffer.getUByte(1515984545),
					      this);
		modeCopy
		    = new ModeSetting27(modeBase.getModeValue((byte) -38),
					 this);
		stateTable
		    = new SpecialModeSetting(buffer.getUByte(889854922),
					   this);
		levelIndex
		    = new SharedLevelSetting(buffer.getUByte(949760614),
					   this);
		stateHolder
		    = new ScreenSizeSetting(buffer.getUByte(729263060),
					    this);
		if (i >= 27)
		    rangeState
			= new DualRangeSetting(buffer.getUByte(2073636332),
					       this);
		modeA = new ModeSetting3(buffer.getUByte(1128519042),
					      this);
		levelB = new SelectionSetting(buffer.getUByte(2086933115),
						  this);
		modeFlags
		    = new ConditionalMode(buffer.getUByte(1517974923),
					  this);
		valueAt
		    = new ReleaseToggleSetting(buffer.getUByte(924619682),
					this);
		flagState
		    = new ReleaseModeSetting(buffer.getUByte(1697427357),
					  this);
		resetB = new ActiveSetting(buffer.getUByte(1200571542),
					       this);
		valueMain
		    = new UnlockSetting(buffer.getUByte(1630444836),
					  this);
		if (i >= 33)
		    clampMain
			= new EnabledSetting(buffer.getUByte(1154198318),
					  this);
		// From version 34, an extra byte comes before stateNum and is dropped.
		if (i >= 34)
		    buffer.getUByte(1090675669);
		if (i >= 24)
		    stateNum
			= new StateNumberOption(buffer.getUByte(589692113),
						this);
		modeSel
		    = new ModeSetting25(buffer.getUByte(1567147310),
					   this);
		stateBase
		    = new DependentModeSetting(buffer.getUByte(1020446982),
				      this);
		stateCopy
		    = new DependentModeSetting(stateBase.getStateIndexed(-2072184616),
				      this);
		stateIndexed
		    = new GatedModeSetting(buffer.getUByte(1549220248),
					     this);
		if (i >= 25)
		    modeC = new ModeSetting28(buffer.getUByte(854143067),
						   this);
		binaryValue
		    = new BinarySetting(buffer.getUByte(1780591733),
				       this);
		if (i <= 25)
		    buffer.position += 1559713579;
		valueSmall
		    = new MovementModeA(buffer.getUByte(768922373),
					   this);
		flagMain
		    = new MovementModeA(buffer.getUByte(1385675831),
				     this);
		// flagCopy copies the loaded flagMain counter.
		flagCopy = new MovementModeA(flagMain.getCounter((short) -20729),
					  this);
		buffer.getUByte(484739934);
		modeMain = new ModeSetting26(buffer.getUByte(799609687),
					      this);
		clampBase = new ThreeModeSetting(buffer.getUByte(1029878622),
					      this);
		if (i >= 35) {
		    flagAlt
			= new FixedModeB(buffer.getUByte(446059650),
					    this);
		    stateClamp
			= new LevelModeSetting(buffer.getUByte(1631144226),
					       this);
		    modeE = new ModeSetting29(buffer.getUByte(1805264518),
						this);
		    resetRange
			= new RangeSetting(buffer.getUByte(1928456926),
					       this);
		    valueScaled
			= new ScaledValueOption(buffer.getUByte(1838104542),
						this);
		    // stateIndex is the one field read with getRawByte.
		    stateIndex
			= new CapabilityModeSetting(buffer.getRawByte((byte) -9),
					     this);
		}
		if (i >= 36) {
		    stateValue
			= new RangeModeSetting(buffer.getUByte(1181565324),
					       this);
		    normalState
			= new LevelSetting(buffer.getUByte(702975248),
						this);
		}
		if (i >= 37) {
		    clampBounds
			= new BoundedSetting(buffer.getShortLEF((byte) 0),
					       this);
		    levelAlt = new ClampedCounter(buffer.getShortLEF((byte) 0),
						   this);
		}
		if (i >= 38) {
		    scaleMain
			= new ScaleSetting(buffer.getShortLEF((byte) 0),
					      this);
		    valueFor
			= new ScaleModeSetting(buffer.getShortLEF((byte) 0),
					      this);
		}
		// clampCopy follows clampBase, which was read earlier in this block.
		clampCopy
		    = new ThreeModeSetting(clampBase.getValueA(-1452912033),
					this);
		levelE = new ToggleSetting(buffer.getUByte(915700119),
					      this);
		clampRange
		    = new FiveStateSetting(buffer.getUByte(1686858512),
					   this);
		valueInvalid
		    = new AdaptiveLevelSetting(buffer.getUByte(664085920),
					     this);
		levelNoop
		    = new NoopSetting(buffer.getUByte(1329510556),
					  this);
		valueSix
		    = new SixStateSetting(buffer.getUByte(606454212),
					 this);
		if (i >= 26)
		    levelIndexed
			= new BinaryLevelSetting(buffer.getUByte(922155676),
						 this);
		if (i >= 28)
		    levelShort
			= new ShortLevelOption(buffer.getUByte(741516694),
					       this);
		if (i >= 30)
		    scaleState
			= new ScaleStateOption(buffer.getUByte(1712714106),
					       this);
		levelFirst
		    = new ByteLevelSetting(buffer.getUByte(1893349023),
				      this);
		levelSecond
		    = new ByteLevelSetting(buffer.getUByte(1567446690),
				      this);
		levelThird
		    = new ByteLevelSetting(buffer.getUByte(1873070453),
				      this);
		levelFourth
		    = new ByteLevelSetting(buffer.getUByte(1782827891),
				      this);
		levelFifth
		    = new ByteLevelSetting(buffer.getUByte(2139207191),
				      this);
		valueArg = new OnOffSetting(buffer.getUByte(1564994200),
					      this);
		// Creates options still null after the reads; for versions 23 to 31, it also resets the
		// five byte levels and valueArg.
		resetStores(false, i < 32, -96189508);
	    }
	}
	// Validation pass closing every path.
	resetAllDefaults(-1933334598);
    }

    /**
     * Builds a store without a record: after the platform info, resetStores with both flags set
     * creates every option with its default.
     */
    public SettingsStore(GameRelease gameRelease, int i) {
	release = gameRelease;
	// The label is lowercased before searching for "arm", so an uppercase label also matches here,
	// unlike in the loading constructor.
	mapIconDef = new MapIconDef((ClientConstants.maxHeapMb * 1648972241),
				    (ClientConstants.processorCount
				     * -2094759901),
				    (Priority3.label.toLowerCase()
				     .indexOf("arm")) != -1,
				    Platform.defaultString.startsWith("win"), false);
	flagCopy = new MovementModeA(i, this);
	// Unlike the loading constructor, no resetAllDefaults call follows; options keep the values
	// their default constructors give.
	resetStores(true, true, -96189508);
    }

    /**
     * Same creation sequence as resetStores. Options are created when missing or when resetAll is
     * set, the last six also when resetLevels is set, and each copy after its base.
     */
    void initStoresWith(boolean resetAll, boolean resetLevels) {
	if (resetAll || null == stateMain)
	    stateMain = new ToggleModeSetting(this);
	if (resetAll || null == modeBase)
	    modeBase = new ModeSetting27(this);
	if (resetAll || null == levelBase)
	    levelBase = new TriLevelSetting(this);
	// Takes modeBase's mode value, so modeBase has to be created first.
	if (resetAll || null == modeCopy)
	    modeCopy = new ModeSetting27(modeBase.getModeValue((byte) -50),
					  this);
	if (resetAll || null == stateTable)
	    stateTable = new SpecialModeSetting(this);
	if (resetAll || null == levelIndex)
	    levelIndex = new SharedLevelSetting(this);
	if (resetAll || stateHolder == null)
	    stateHolder = new ScreenSizeSetting(this);
	if (resetAll || rangeState == null)
	    rangeState = new DualRangeSetting(this);
	if (resetAll || null == modeA)
	    modeA = new ModeSetting3(this);
	if (resetAll || null == levelB)
	    levelB = new SelectionSetting(this);
	if (resetAll || modeFlags == null)
	    modeFlags = new ConditionalMode(this);
	if (resetAll || null == valueAt)
	    valueAt = new ReleaseToggleSetting(this);
	if (resetAll || flagState == null)
	    flagState = new ReleaseModeSetting(this);
	if (resetAll || null == resetB)
	    resetB = new ActiveSetting(this);
	if (resetAll || valueMain == null)
	    valueMain = new UnlockSetting(this);
	if (resetAll || null == clampMain)
	    clampMain = new EnabledSetting(this);
	if (resetAll || null == stateNum)
	    stateNum = new StateNumberOption(this);
	if (resetAll || modeSel == null)
	    modeSel = new ModeSetting25(this);
	if (resetAll || null == stateBase)
	    stateBase = new DependentModeSetting(this);
	// stateCopy starts from stateBase's state, created just above if it was missing.
	if (resetAll || stateCopy == null)
	    stateCopy = new DependentModeSetting(stateBase.getStateIndexed(-1084831882),
					this);
	if (resetAll || null == stateIndexed)
	    stateIndexed = new GatedModeSetting(this);
	if (resetAll || null == modeC)
	    modeC = new ModeSetting28(this);
	if (resetAll || binaryValue == null)
	    binaryValue = new BinarySetting(this);
	if (resetAll || null == valueSmall)
	    valueSmall = new MovementModeA(this);
	if (resetAll || flagMain == null)
	    flagMain = new MovementModeA(this);
	// An existing flagCopy is left alone unless resetAll is set.
	if (resetAll || null == flagCopy)
	    flagCopy
		= new MovementModeA(flagMain.getCounter((short) -20110),
				 this);
	if (resetAll || modeMain == null)
	    modeMain = new ModeSetting26(this);
	if (resetAll || clampBase == null)
	    clampBase = new ThreeModeSetting(this);
	// clampCopy copies clampBase's value.
	if (resetAll || clampCopy == null)
	    clampCopy
		= new ThreeModeSetting(clampBase.getValueA(-1452912033), this);
	if (resetAll || null == resetRange)
	    resetRange = new RangeSetting(this);
	if (resetAll || null == flagAlt)
	    flagAlt = new FixedModeB(this);
	if (resetAll || stateClamp == null)
	    stateClamp = new LevelModeSetting(this);
	if (resetAll || null == modeE)
	    modeE = new ModeSetting29(this);
	if (resetAll || null == valueScaled)
	    valueScaled = new ScaledValueOption(this);
	if (resetAll || null == stateIndex)
	    stateIndex = new CapabilityModeSetting(this);
	if (resetAll || stateValue == null)
	    stateValue = new RangeModeSetting(this);
	if (resetAll || null == normalState)
	    normalState = new LevelSetting(this);
	if (resetAll || null == clampBounds)
	    clampBounds = new BoundedSetting(this);
	if (resetAll || null == levelAlt)
	    levelAlt = new ClampedCounter(this);
	if (resetAll || scaleMain == null)
	    scaleMain = new ScaleSetting(this);
	if (resetAll || valueFor == null)
	    valueFor = new ScaleModeSetting(this);
	if (resetAll || null == levelE)
	    levelE = new ToggleSetting(this);
	if (resetAll || clampRange == null)
	    clampRange = new FiveStateSetting(this);
	if (resetAll || valueInvalid == null)
	    valueInvalid = new AdaptiveLevelSetting(this);
	if (resetAll || levelNoop == null)
	    levelNoop = new NoopSetting(this);
	if (resetAll || valueSix == null)
	    valueSix = new SixStateSetting(this);
	if (resetAll || levelIndexed == null)
	    levelIndexed = new BinaryLevelSetting(this);
	if (resetAll || levelShort == null)
	    levelShort = new ShortLevelOption(this);
	if (resetAll || null == scaleState)
	    scaleState = new ScaleStateOption(this);
	// resetLevels forces these six to defaults even when they are already set.
	if (resetAll || resetLevels || null == levelFirst)
	    levelFirst = new ByteLevelSetting(this);
	if (resetAll || resetLevels || null == levelSecond)
	    levelSecond = new ByteLevelSetting(this);
	if (resetAll || resetLevels || levelThird == null)
	    levelThird = new ByteLevelSetting(this);
	if (resetAll || resetLevels || levelFourth == null)
	    levelFourth = new ByteLevelSetting(this);
	if (resetAll || resetLevels || null == levelFifth)
	    levelFifth = new ByteLevelSetting(this);
	if (resetAll || resetLevels || valueArg == null)
	    valueArg = new OnOffSetting(this);
    }

    /**
     * Another instance of the resetStores sequence, with the same conditions and order.
     */
    void initStoresAlt(boolean resetAll, boolean resetLevels) {
	if (resetAll || null == stateMain)
	    stateMain = new ToggleModeSetting(this);
	if (resetAll || null == modeBase)
	    modeBase = new ModeSetting27(this);
	if (resetAll || null == levelBase)
	    levelBase = new TriLevelSetting(this);
	// Depends on modeBase from the check before it.
	if (resetAll || null == modeCopy)
	    modeCopy = new ModeSetting27(modeBase.getModeValue((byte) 17),
					  this);
	if (resetAll || null == stateTable)
	    stateTable = new SpecialModeSetting(this);
	if (resetAll || null == levelIndex)
	    levelIndex = new SharedLevelSetting(this);
	if (resetAll || stateHolder == null)
	    stateHolder = new ScreenSizeSetting(this);
	if (resetAll || rangeState == null)
	    rangeState = new DualRangeSetting(this);
	if (resetAll || null == modeA)
	    modeA = new ModeSetting3(this);
	if (resetAll || null == levelB)
	    levelB = new SelectionSetting(this);
	if (resetAll || modeFlags == null)
	    modeFlags = new ConditionalMode(this);
	if (resetAll || null == valueAt)
	    valueAt = new ReleaseToggleSetting(this);
	if (resetAll || flagState == null)
	    flagState = new ReleaseModeSetting(this);
	if (resetAll || null == resetB)
	    resetB = new ActiveSetting(this);
	if (resetAll || valueMain == null)
	    valueMain = new UnlockSetting(this);
	if (resetAll || null == clampMain)
	    clampMain = new EnabledSetting(this);
	if (resetAll || null == stateNum)
	    stateNum = new StateNumberOption(this);
	if (resetAll || modeSel == null)
	    modeSel = new ModeSetting25(this);
	if (resetAll || null == stateBase)
	    stateBase = new DependentModeSetting(this);
	// Built from stateBase's current state.
	if (resetAll || stateCopy == null)
	    stateCopy = new DependentModeSetting(stateBase.getStateIndexed(-1087980404),
					this);
	if (resetAll || null == stateIndexed)
	    stateIndexed = new GatedModeSetting(this);
	if (resetAll || null == modeC)
	    modeC = new ModeSetting28(this);
	if (resetAll || binaryValue == null)
	    binaryValue = new BinarySetting(this);
	if (resetAll || null == valueSmall)
	    valueSmall = new MovementModeA(this);
	if (resetAll || flagMain == null)
	    flagMain = new MovementModeA(this);
	// Copies flagMain's counter when flagCopy is missing or resetAll is set.
	if (resetAll || null == flagCopy)
	    flagCopy
		= new MovementModeA(flagMain.getCounter((short) -3732),
				 this);
	if (resetAll || modeMain == null)
	    modeMain = new ModeSetting26(this);
	if (resetAll || clampBase == null)
	    clampBase = new ThreeModeSetting(this);
	// Copies clampBase's value.
	if (resetAll || clampCopy == null)
	    clampCopy
		= new ThreeModeSetting(clampBase.getValueA(-1452912033), this);
	if (resetAll || null == resetRange)
	    resetRange = new RangeSetting(this);
	if (resetAll || null == flagAlt)
	    flagAlt = new FixedModeB(this);
	if (resetAll || stateClamp == null)
	    stateClamp = new LevelModeSetting(this);
	if (resetAll || null == modeE)
	    modeE = new ModeSetting29(this);
	if (resetAll || null == valueScaled)
	    valueScaled = new ScaledValueOption(this);
	if (resetAll || null == stateIndex)
	    stateIndex = new CapabilityModeSetting(this);
	if (resetAll || stateValue == null)
	    stateValue = new RangeModeSetting(this);
	if (resetAll || null == normalState)
	    normalState = new LevelSetting(this);
	if (resetAll || null == clampBounds)
	    clampBounds = new BoundedSetting(this);
	if (resetAll || null == levelAlt)
	    levelAlt = new ClampedCounter(this);
	if (resetAll || scaleMain == null)
	    scaleMain = new ScaleSetting(this);
	if (resetAll || valueFor == null)
	    valueFor = new ScaleModeSetting(this);
	if (resetAll || null == levelE)
	    levelE = new ToggleSetting(this);
	if (resetAll || clampRange == null)
	    clampRange = new FiveStateSetting(this);
	if (resetAll || valueInvalid == null)
	    valueInvalid = new AdaptiveLevelSetting(this);
	if (resetAll || levelNoop == null)
	    levelNoop = new NoopSetting(this);
	if (resetAll || valueSix == null)
	    valueSix = new SixStateSetting(this);
	if (resetAll || levelIndexed == null)
	    levelIndexed = new BinaryLevelSetting(this);
	if (resetAll || levelShort == null)
	    levelShort = new ShortLevelOption(this);
	if (resetAll || null == scaleState)
	    scaleState = new ScaleStateOption(this);
	// Five byte levels and valueArg: rebuilt on resetAll, on resetLevels, or when null.
	if (resetAll || resetLevels || null == levelFirst)
	    levelFirst = new ByteLevelSetting(this);
	if (resetAll || resetLevels || null == levelSecond)
	    levelSecond = new ByteLevelSetting(this);
	if (resetAll || resetLevels || levelThird == null)
	    levelThird = new ByteLevelSetting(this);
	if (resetAll || resetLevels || levelFourth == null)
	    levelFourth = new ByteLevelSetting(this);
	if (resetAll || resetLevels || null == levelFifth)
	    levelFifth = new ByteLevelSetting(this);
	if (resetAll || resetLevels || valueArg == null)
	    valueArg = new OnOffSetting(this);
    }

    /**
     * Reads the pre-23 layout with the same reads as loadLegacyFields, which is the reader the
     * loaders call. Options that have no byte in this layout are left as they were.
     */
    void loadLegacySave(Buffer buffer, int i) {
	levelIndex = new SharedLevelSetting(buffer.getUByte(1281971724),
					  this);
	buffer.position += 1559713579;
	// The byte is increased by one before use: 0 gives 1, and 4 gives 5.
	stateBase
	    = new DependentModeSetting(buffer.getUByte(770134900) + 1, this);
	valueAt = new ReleaseToggleSetting(buffer.getUByte(891607628), this);
	buffer.position += 1559713579;
	flagState
	    = new ReleaseModeSetting(buffer.getUByte(1053135558), this);
	modeA = new ModeSetting3(buffer.getUByte(1942101926), this);
	buffer.getUByte(1734937596);
	binaryValue
	    = new BinarySetting(buffer.getUByte(1058604810), this);
	// valueMain takes the larger of two bytes, the second present only from version 17. Example:
	// bytes 2 and 5 give 5; below version 17 the second counts as 0, so a first byte of 2 gives 2.
	int primaryValue = buffer.getUByte(2143281754);
	int secondaryValue = 0;
	if (i >= 17)
	    secondaryValue = buffer.getUByte(1266150744);
	valueMain
	    = new UnlockSetting(primaryValue > secondaryValue ? primaryValue : secondaryValue, this);
	int unusedFlag = 1;
	// secondFlag starts at 1 and is read only from version 17, so below 17 resetB always ends as
	// 1.
	int secondFlag = 1;
	int firstFlag;
	// Each flag counts only when its byte is exactly 1. Before version 2, the flag byte is
	// followed by a byte that is read and dropped.
	if (i >= 2) {
	    firstFlag = buffer.getUByte(526221882) == 1 ? 1 : 0;
	    if (i >= 17)
		secondFlag = buffer.getUByte(501891682) == 1 ? 1 : 0;
	} else {
	    firstFlag = buffer.getUByte(1785622793) == 1 ? 1 : 0;
	    buffer.getUByte(865580430);
	}
	// resetB is 1 if either flag is 1. Example: version 18 with bytes 0 and 0 gives 0; bytes 0 and
	// 1 give 1.
	resetB = new ActiveSetting((firstFlag | secondFlag) != 0 ? 1 : 0, this);
	modeMain
	    = new ModeSetting26(buffer.getUByte(950384827), this);
	levelB = new SelectionSetting(buffer.getUByte(1606196837), this);
	modeBase
	    = new ModeSetting27(buffer.getUByte(891179541), this);
	valueArg
	    = new OnOffSetting(buffer.getUByte(1420376694), this);
	// Byte order here is levelFirst, levelThird (from 20), levelFourth, levelSecond, then
	// levelFifth (from 21), which is not the order of the names.
	levelFirst
	    = new ByteLevelSetting(buffer.getUByte(1215585025), this);
	// Before version 20, levelThird copies levelFirst's level.
	if (i >= 20)
	    levelThird
		= new ByteLevelSetting(buffer.getUByte(717116686),
				  this);
	else
	    levelThird = new ByteLevelSetting(levelFirst.getLevelB((byte) 10),
					 this);
	levelFourth
	    = new ByteLevelSetting(buffer.getUByte(1197543738), this);
	levelSecond
	    = new ByteLevelSetting(buffer.getUByte(1135031117), this);
	// Before version 21, levelFifth copies levelFourth's level.
	if (i >= 21)
	    levelFifth
		= new ByteLevelSetting(buffer.getUByte(719626529),
				  this);
	else
	    levelFifth = new ByteLevelSetting(levelFourth.getLevelB((byte) 10),
					 this);
	// Two short values, present from version 1 onward, are read and dropped.
	if (i >= 1) {
	    buffer.getShortLEF((byte) 0);
	    buffer.getShortLEF((byte) 0);
	}
	// Only versions 3 to 5 carry one more byte here, which is also dropped.
	if (i >= 3 && i < 6)
	    buffer.getUByte(2074585866);
	if (i >= 4)
	    modeSel
		= new ModeSetting25(buffer.getUByte(404227527), this);
	// An int value is read and dropped, whatever the version.
	buffer.getIntReversed((byte) -27);
	if (i >= 6)
	    clampBase
		= new ThreeModeSetting(buffer.getUByte(931911446), this);
	if (i >= 7)
	    valueSix
		= new SixStateSetting(buffer.getUByte(1240442679), this);
	if (i >= 8)
	    buffer.getUByte(1242463753);
	if (i >= 9)
	    stateHolder
		= new ScreenSizeSetting(buffer.getUByte(2056449045),
					this);
	if (i >= 10)
	    stateTable
		= new SpecialModeSetting(buffer.getUByte(987856264), this);
	if (i >= 11)
	    levelE = new ToggleSetting(buffer.getUByte(1117921373),
					  this);
	// From version 12, flagState is read a second time, replacing the value read near the start.
	if (i >= 12)
	    flagState
		= new ReleaseModeSetting(buffer.getUByte(439010975), this);
	if (i >= 13)
	    modeFlags
		= new ConditionalMode(buffer.getUByte(1531755231),
				      this);
	if (i >= 14)
	    flagMain
		= new MovementModeA(buffer.getUByte(2111806128),
				 this);
	if (i >= 15)
	    valueInvalid
		= new AdaptiveLevelSetting(buffer.getUByte(1038509905),
					 this);
	if (i >= 16)
	    valueSmall
		= new MovementModeA(buffer.getUByte(1784345884), this);
	if (i >= 18)
	    clampRange
		= new FiveStateSetting(buffer.getUByte(2023539727),
				       this);
	if (i >= 19)
	    stateIndexed
		= new GatedModeSetting(buffer.getUByte(1110184416),
					 this);
	// The last gate; any field this layout lacks comes from resetStores after the loader returns.
	if (i >= 22)
	    levelNoop
		= new NoopSetting(buffer.getUByte(1988341180),
				      this);
    }

    /**
     * Same read sequence as loadLegacySave and loadLegacyFields.
     */
    void loadLegacySaveB(Buffer buffer, int i) {
	levelIndex = new SharedLevelSetting(buffer.getUByte(1379444434),
					  this);
	buffer.position += 1559713579;
	// Adding 1 to the byte gives the state value, so a stored 2 becomes 3.
	stateBase
	    = new DependentModeSetting(buffer.getUByte(617696812) + 1, this);
	valueAt = new ReleaseToggleSetting(buffer.getUByte(481713624), this);
	buffer.position += 1559713579;
	flagState
	    = new ReleaseModeSetting(buffer.getUByte(898311914), this);
	modeA = new ModeSetting3(buffer.getUByte(1834697994), this);
	buffer.getUByte(1334599109);
	binaryValue
	    = new BinarySetting(buffer.getUByte(905969366), this);
	// The larger of the two bytes wins; before version 17 there is only one.
	int primaryValue = buffer.getUByte(2015089550);
	int secondaryValue = 0;
	if (i >= 17)
	    secondaryValue = buffer.getUByte(1449093112);
	valueMain
	    = new UnlockSetting(primaryValue > secondaryValue ? primaryValue : secondaryValue, this);
	int unusedFlag = 1;
	// Stays 1 when the record predates version 17.
	int secondFlag = 1;
	int firstFlag;
	if (i >= 2) {
	    firstFlag = buffer.getUByte(1391098387) == 1 ? 1 : 0;
	    if (i >= 17)
		secondFlag = buffer.getUByte(1298567428) == 1 ? 1 : 0;
	} else {
	    firstFlag = buffer.getUByte(682201489) == 1 ? 1 : 0;
	    buffer.getUByte(1226037842);
	}
	// 0 only when the version is 17 or later and neither flag byte is 1.
	resetB = new ActiveSetting((firstFlag | secondFlag) != 0 ? 1 : 0, this);
	modeMain
	    = new ModeSetting26(buffer.getUByte(1101549810), this);
	levelB = new SelectionSetting(buffer.getUByte(932793897), this);
	modeBase
	    = new ModeSetting27(buffer.getUByte(1394073525), this);
	valueArg
	    = new OnOffSetting(buffer.getUByte(1515259718), this);
	levelFirst
	    = new ByteLevelSetting(buffer.getUByte(1455664043), this);
	// levelThird has its own byte from version 20; earlier, it copies levelFirst.
	if (i >= 20)
	    levelThird
		= new ByteLevelSetting(buffer.getUByte(589840442),
				  this);
	else
	    levelThird = new ByteLevelSetting(levelFirst.getLevelB((byte) 10),
					 this);
	levelFourth
	    = new ByteLevelSetting(buffer.getUByte(1875184149), this);
	levelSecond
	    = new ByteLevelSetting(buffer.getUByte(1491569010), this);
	// levelFifth has its own byte from version 21; earlier, it copies levelFourth.
	if (i >= 21)
	    levelFifth
		= new ByteLevelSetting(buffer.getUByte(1097057236),
				  this);
	else
	    levelFifth = new ByteLevelSetting(levelFourth.getLevelB((byte) 10),
					 this);
	if (i >= 1) {
	    buffer.getShortLEF((byte) 0);
	    buffer.getShortLEF((byte) 0);
	}
	if (i >= 3 && i < 6)
	    buffer.getUByte(1558999347);
	if (i >= 4)
	    modeSel
		= new ModeSetting25(buffer.getUByte(842178757), this);
	// Unconditional int read that is discarded.
	buffer.getIntReversed((byte) -26);
	if (i >= 6)
	    clampBase
		= new ThreeModeSetting(buffer.getUByte(1982246196), this);
	if (i >= 7)
	    valueSix
		= new SixStateSetting(buffer.getUByte(1940025602), this);
	if (i >= 8)
	    buffer.getUByte(810530739);
	if (i >= 9)
	    stateHolder
		= new ScreenSizeSetting(buffer.getUByte(533674719), this);
	if (i >= 10)
	    stateTable
		= new SpecialModeSetting(buffer.getUByte(1484607897), this);
	if (i >= 11)
	    levelE = new ToggleSetting(buffer.getUByte(1059277351),
					  this);
	// Overrides the flagState read earlier when the version is 12 or more.
	if (i >= 12)
	    flagState
		= new ReleaseModeSetting(buffer.getUByte(618073571), this);
	if (i >= 13)
	    modeFlags
		= new ConditionalMode(buffer.getUByte(653345808), this);
	if (i >= 14)
	    flagMain
		= new MovementModeA(buffer.getUByte(1667200616),
				 this);
	if (i >= 15)
	    valueInvalid
		= new AdaptiveLevelSetting(buffer.getUByte(1575908791),
					 this);
	if (i >= 16)
	    valueSmall
		= new MovementModeA(buffer.getUByte(1826583276), this);
	if (i >= 18)
	    clampRange
		= new FiveStateSetting(buffer.getUByte(504238048), this);
	if (i >= 19)
	    stateIndexed
		= new GatedModeSetting(buffer.getUByte(451582858),
					 this);
	// Version 22 is the newest legacy gate.
	if (i >= 22)
	    levelNoop
		= new NoopSetting(buffer.getUByte(1219193178),
				      this);
    }

    /**
     * Same shared MapIconDef as getPlatformInfo.
     */
    public MapIconDef getPlatformInfoRef() {
	return mapIconDef;
    }

    /**
     * Same as applyStoreValue without the extra argument: set the value, then revalidate
     * everything.
     */
    public void applyStoreValueB(ModeSetting setting, int value) {
	setting.validateMode(value, -1875912566);
	resetAllDefaults(-2146382335);
    }

    /**
     * The decoder the first constructor uses; its branches, gates and field order match loadSave.
     */
    void loadSaveE(Buffer buffer, byte i) {
	if (buffer == null || null == buffer.buffer)
	    resetStores(true, true, -96189508);
	else {
	    // Unsigned first byte. For example, 22 takes the legacy branch, 23 the gated reads, and 39
	    // a full reset.
	    int version = buffer.getUByte(1431334446);
	    if (version < 23) {
		try {
		    // Any Exception while reading the old layout falls back to a full reset.
		    loadLegacyFields(buffer, version, 2077974064);
		} catch (Exception exception) {
		    resetStores(true, true, -96189508);
		}
		// Fills gaps on both legacy outcomes and resets the five byte levels and valueArg.
		resetStores(false, true, -96189508);
	    } else if (version > 38)
		resetStores(true, true, -96189508);
	    else {
		// stateMain has a byte only from version 29; earlier records leave it to resetStores.
		if (version >= 29)
		    stateMain
			= new ToggleModeSetting(buffer.getUByte(1151043443),
					      this);
		modeBase = new ModeSetting27(buffer.getUByte(1020315105),
					      this);
		if (version >= 31)
		    levelBase
			= new TriLevelSetting(buffer.getUByte(634970735),
					      this);
		// Copy of modeBase; it has no byte of its own.
		modeCopy
		    = new ModeSetting27(modeBase.getModeValue((byte) -2),
					 this);
		stateTable
		    = new SpecialModeSetting(buffer.getUByte(1811978888),
					   this);
		levelIndex
		    = new SharedLevelSetting(buffer.getUByte(1399518227),
					   this);
		stateHolder
		    = new ScreenSizeSetting(buffer.getUByte(1721507002),
					    this);
		if (version >= 27)
		    rangeState
			= new DualRangeSetting(buffer.getUByte(1097458780),
					       this);
		modeA = new ModeSetting3(buffer.getUByte(1471786033),
					      this);
		levelB = new SelectionSetting(buffer.getUByte(769068659),
						  this);
		modeFlags
		    = new ConditionalMode(buffer.getUByte(916927693),
					  this);
		valueAt
		    = new ReleaseToggleSetting(buffer.getUByte(673080374),
					this);
		flagState
		    = new ReleaseModeSetting(buffer.getUByte(1334308625),
					  this);
		resetB = new ActiveSetting(buffer.getUByte(531207617),
					       this);
		valueMain
		    = new UnlockSetting(buffer.getUByte(1739553167),
					  this);
		if (version >= 33)
		    clampMain
			= new EnabledSetting(buffer.getUByte(1450561644),
					  this);
		// Placeholder byte from version 34; its value is ignored.
		if (version >= 34)
		    buffer.getUByte(672143972);
		if (version >= 24)
		    stateNum
			= new StateNumberOption(buffer.getUByte(1373586545),
						this);
		modeSel
		    = new ModeSetting25(buffer.getUByte(1052808651),
					   this);
		stateBase
		    = new DependentModeSetting(buffer.getUByte(1779336956),
				      this);
		// stateCopy mirrors stateBase.
		stateCopy
		    = (new DependentModeSetting
		       (stateBase.getStateIndexed(-660980582), this));
		stateIndexed
		    = new GatedModeSetting(buffer.getUByte(1648497220),
					     this);
		if (version >= 25)
		    modeC = new ModeSetting28(buffer.getUByte(2009967945),
						   this);
		binaryValue
		    = new BinarySetting(buffer.getUByte(1294682406),
				       this);
		if (version <= 25)
		    buffer.position += 1559713579;
		valueSmall
		    = new MovementModeA(buffer.getUByte(466451255),
					   this);
		flagMain
		    = new MovementModeA(buffer.getUByte(953370841),
				     this);
		// flagCopy is rebuilt from flagMain, replacing the one seeded by the constructor.
		flagCopy = new MovementModeA(flagMain.getCounter((short) -27640),
					  this);
		// Dropped byte, matching the encoders' second 0.
		buffer.getUByte(1638318568);
		modeMain = new ModeSetting26(buffer.getUByte(499344169),
					      this);
		clampBase = new ThreeModeSetting(buffer.getUByte(592917882),
					      this);
		// Six options exist only in records from version 35 on.
		if (version >= 35) {
		    flagAlt
			= new FixedModeB(buffer.getUByte(785586576),
					    this);
		    stateClamp
			= new LevelModeSetting(buffer.getUByte(1763817214),
					       this);
		    modeE = new ModeSetting29(buffer.getUByte(613474235),
						this);
		    resetRange
			= new RangeSetting(buffer.getUByte(1369705711),
					       this);
		    valueScaled
			= new ScaledValueOption(buffer.getUByte(1363538842),
						this);
		    // The only signed raw read in this decoder.
		    stateIndex
			= new CapabilityModeSetting(buffer.getRawByte((byte) 58),
					     this);
		}
		if (version >= 36) {
		    stateValue
			= new RangeModeSetting(buffer.getUByte(403518585),
					       this);
		    normalState
			= new LevelSetting(buffer.getUByte(2099954295),
						this);
		}
		// Short values: two from version 37, and two more from version 38.
		if (version >= 37) {
		    clampBounds
			= new BoundedSetting(buffer.getShortLEF((byte) 0),
					       this);
		    levelAlt = new ClampedCounter(buffer.getShortLEF((byte) 0),
						   this);
		}
		if (version >= 38) {
		    scaleMain
			= new ScaleSetting(buffer.getShortLEF((byte) 0),
					      this);
		    valueFor
			= new ScaleModeSetting(buffer.getShortLEF((byte) 0),
					      this);
		}
		// Follows clampBase's loaded value.
		clampCopy
		    = new ThreeModeSetting(clampBase.getValueA(-1452912033),
					this);
		levelE = new ToggleSetting(buffer.getUByte(719160991),
					      this);
		clampRange
		    = new FiveStateSetting(buffer.getUByte(2023864017),
					   this);
		valueInvalid
		    = new AdaptiveLevelSetting(buffer.getUByte(1047470922),
					     this);
		levelNoop
		    = new NoopSetting(buffer.getUByte(726971537),
					  this);
		valueSix
		    = new SixStateSetting(buffer.getUByte(1762248184),
					 this);
		if (version >= 26)
		    levelIndexed
			= new BinaryLevelSetting(buffer.getUByte(908510229),
						 this);
		if (version >= 28)
		    levelShort
			= new ShortLevelOption(buffer.getUByte(650132353),
					       this);
		if (version >= 30)
		    scaleState
			= new ScaleStateOption(buffer.getUByte(1928237399),
					       this);
		// Read for every versioned record; for versions below 32, the resetStores call that
		// follows replaces them.
		levelFirst
		    = new ByteLevelSetting(buffer.getUByte(2075378535),
				      this);
		levelSecond
		    = new ByteLevelSetting(buffer.getUByte(412063213),
				      this);
		levelThird
		    = new ByteLevelSetting(buffer.getUByte(1717562099),
				      this);
		levelFourth
		    = new ByteLevelSetting(buffer.getUByte(1643293866),
				      this);
		levelFifth
		    = new ByteLevelSetting(buffer.getUByte(1602019515),
				      this);
		valueArg = new OnOffSetting(buffer.getUByte(456128730),
					      this);
		// Fills remaining nulls; a version below 32 also forces the six level values to defaults.
		resetStores(false, version < 32, -96189508);
	    }
	}
	// Closing validation pass for every branch.
	resetAllDefaults(-199100489);
    }

    /**
     * Sets the enabled flag, then reruns the full validation through resetAllDefaults.
     */
    public void applyOptionFlagB(MovementModeA option,
				 boolean flag) {
	option.setEnabled(flag, (short) 10927);
	resetAllDefaults(-2058282316);
    }

    /**
     * Another instance of the resetAllDefaults pass, with the same calls in the same order; like
     * it, it needs every option field to be non-null.
     */
    void resetDefaultsB() {
	stateMain.clampState(-1111654664);
	modeBase.validateModeC((byte) -47);
	levelBase.resetIfInvalid((byte) 20);
	modeCopy.validateModeC((byte) 16);
	stateTable.clampStateFor(-1377418840);
	levelIndex.resetIfOutOfRange((byte) 99);
	stateHolder.updateState((byte) 4);
	rangeState.clampToRange(304707582);
	modeA.validateModeA((byte) 44);
	levelB.resetIfInvalidB((byte) 61);
	modeFlags.normalizeCounterE((byte) -113);
	valueAt.refreshState(-1070438793);
	flagState.applyFlagState((short) 13045);
	resetB.resetIfInvalidB(58117902);
	valueMain.resetAndClamp((short) 6183);
	clampMain.clampIfOutOfRange(-1737537244);
	stateNum.resetState((byte) -15);
	modeSel.validateModeA((short) 148);
	stateBase.clampState(-1539868196);
	stateCopy.clampState(1214721363);
	stateIndexed.clampState((byte) 69);
	modeC.validateModeC((byte) -59);
	binaryValue.resetIfNotBinary((byte) -125);
	valueSmall.normalizeCounter(-1502960105);
	flagMain.normalizeCounter(869379793);
	flagCopy.normalizeCounter(637984599);
	modeMain.validateModeD(-1707925768);
	clampBase.clampIfOutOfRange((byte) -101);
	clampCopy.clampIfOutOfRange((byte) -72);
	resetRange.resetIfOutOfRange(1161524212);
	flagAlt.normalizeCounterB((byte) 8);
	stateClamp.clampState(1808540497);
	modeE.validateModeA((byte) 29);
	valueScaled.resetIfOutOfRangeAt(-1676862037);
	stateIndex.clampStateIndexed(-1001094057);
	stateValue.clampState((byte) 33);
	normalState.normalizeState(865668783);
	clampBounds.clampToBounds(-1290498876);
	levelAlt.clampValueC((byte) 27);
	scaleMain.clampToScaleRange((byte) 120);
	valueFor.resetIfOutOfRangeAt(1662330863);
	levelE.resetIfInvalid(-118514473);
	clampRange.clampIfOutOfRange(-607045547);
	valueInvalid.clampIfInvalid((byte) 45);
	levelNoop.applyNoop((byte) 105);
	valueSix.clampIfInvalidSix((short) -24027);
	levelIndexed.resetLevelB(-1731798659);
	levelShort.resetIfInvalid(1830585348);
	scaleState.clampIfNotZeroOrOne((byte) 62);
	levelFirst.resetIfOutOfRange((short) 4960);
	levelSecond.resetIfOutOfRange((short) 5147);
	levelThird.resetIfOutOfRange((short) 26170);
	levelFourth.resetIfOutOfRange((short) 17561);
	levelFifth.resetIfOutOfRange((short) 2217);
	valueArg.resetIfInvalid(-710988660);
    }

    /**
     * Same per-option correction pass as resetAllDefaults, with the same non-null requirement.
     */
    void resetDefaultsC() {
	stateMain.clampState(-1111654664);
	modeBase.validateModeC((byte) 98);
	levelBase.resetIfInvalid((byte) 37);
	modeCopy.validateModeC((byte) -105);
	stateTable.clampStateFor(-1377418840);
	levelIndex.resetIfOutOfRange((byte) 76);
	stateHolder.updateState((byte) 4);
	rangeState.clampToRange(795290037);
	modeA.validateModeA((byte) 67);
	levelB.resetIfInvalidB((byte) 29);
	modeFlags.normalizeCounterE((byte) -19);
	valueAt.refreshState(-2093464252);
	flagState.applyFlagState((short) 1435);
	resetB.resetIfInvalidB(58117902);
	valueMain.resetAndClamp((short) 16819);
	clampMain.clampIfOutOfRange(-1737537244);
	stateNum.resetState((byte) -48);
	modeSel.validateModeA((short) 148);
	stateBase.clampState(-1269813536);
	stateCopy.clampState(-1569553909);
	stateIndexed.clampState((byte) 29);
	modeC.validateModeC((byte) -66);
	binaryValue.resetIfNotBinary((byte) -2);
	valueSmall.normalizeCounter(771866393);
	flagMain.normalizeCounter(-67539739);
	flagCopy.normalizeCounter(1468987387);
	modeMain.validateModeD(-1707925768);
	clampBase.clampIfOutOfRange((byte) -4);
	clampCopy.clampIfOutOfRange((byte) -94);
	resetRange.resetIfOutOfRange(-1342673004);
	flagAlt.normalizeCounterB((byte) 8);
	stateClamp.clampState(1808540497);
	modeE.validateModeA((byte) 60);
	valueScaled.resetIfOutOfRangeAt(-2085160636);
	stateIndex.clampStateIndexed(-1001094057);
	stateValue.clampState((byte) 44);
	normalState.normalizeState(865668783);
	clampBounds.clampToBounds(2069773088);
	levelAlt.clampValueC((byte) -46);
	scaleMain.clampToScaleRange((byte) 17);
	valueFor.resetIfOutOfRangeAt(1662330863);
	levelE.resetIfInvalid(1260625549);
	clampRange.clampIfOutOfRange(-1640516021);
	valueInvalid.clampIfInvalid((byte) 50);
	levelNoop.applyNoop((byte) 127);
	valueSix.clampIfInvalidSix((short) 6089);
	levelIndexed.resetLevelB(-1731798659);
	levelShort.resetIfInvalid(1514261354);
	scaleState.clampIfNotZeroOrOne((byte) 82);
	levelFirst.resetIfOutOfRange((short) -14406);
	levelSecond.resetIfOutOfRange((short) -17194);
	levelThird.resetIfOutOfRange((short) -3951);
	levelFourth.resetIfOutOfRange((short) 13093);
	levelFifth.resetIfOutOfRange((short) -12014);
	valueArg.resetIfInvalid(-710988660);
    }

    /**
     * Returns the shared MapIconDef.
     */
    public MapIconDef getPlatformInfoSnap() {
	return mapIconDef;
    }

    /**
     * Same correction pass as resetAllDefaults, option by option in creation order.
     */
    void resetDefaultsD() {
	stateMain.clampState(-1111654664);
	modeBase.validateModeC((byte) -92);
	levelBase.resetIfInvalid((byte) 81);
	modeCopy.validateModeC((byte) 19);
	stateTable.clampStateFor(-1377418840);
	levelIndex.resetIfOutOfRange((byte) 56);
	stateHolder.updateState((byte) 4);
	rangeState.clampToRange(1392264981);
	modeA.validateModeA((byte) 8);
	levelB.resetIfInvalidB((byte) 14);
	modeFlags.normalizeCounterE((byte) -101);
	valueAt.refreshState(2083065797);
	flagState.applyFlagState((short) 6185);
	resetB.resetIfInvalidB(58117902);
	valueMain.resetAndClamp((short) 27540);
	clampMain.clampIfOutOfRange(-1737537244);
	stateNum.resetState((byte) 3);
	modeSel.validateModeA((short) 148);
	stateBase.clampState(-978335411);
	stateCopy.clampState(1493372052);
	stateIndexed.clampState((byte) 35);
	modeC.validateModeC((byte) -1);
	binaryValue.resetIfNotBinary((byte) -117);
	valueSmall.normalizeCounter(-1369433305);
	flagMain.normalizeCounter(1562085710);
	flagCopy.normalizeCounter(2070328937);
	modeMain.validateModeD(-1707925768);
	clampBase.clampIfOutOfRange((byte) -12);
	clampCopy.clampIfOutOfRange((byte) -75);
	resetRange.resetIfOutOfRange(1932240225);
	flagAlt.normalizeCounterB((byte) 8);
	stateClamp.clampState(1808540497);
	modeE.validateModeA((byte) 43);
	valueScaled.resetIfOutOfRangeAt(-1482026079);
	stateIndex.clampStateIndexed(-1001094057);
	stateValue.clampState((byte) -56);
	normalState.normalizeState(865668783);
	clampBounds.clampToBounds(-1682306984);
	levelAlt.clampValueC((byte) 27);
	scaleMain.clampToScaleRange((byte) 29);
	valueFor.resetIfOutOfRangeAt(1662330863);
	levelE.resetIfInvalid(-1144598522);
	clampRange.clampIfOutOfRange(-1208316529);
	valueInvalid.clampIfInvalid((byte) 108);
	levelNoop.applyNoop((byte) 90);
	valueSix.clampIfInvalidSix((short) -28657);
	levelIndexed.resetLevelB(-1731798659);
	levelShort.resetIfInvalid(392360384);
	scaleState.clampIfNotZeroOrOne((byte) 107);
	levelFirst.resetIfOutOfRange((short) -11179);
	levelSecond.resetIfOutOfRange((short) -11049);
	levelThird.resetIfOutOfRange((short) 4840);
	levelFourth.resetIfOutOfRange((short) -1995);
	levelFifth.resetIfOutOfRange((short) 6512);
	valueArg.resetIfInvalid(-710988660);
    }

    /**
     * Produces the same version 38 record as encodeSave, in the same field order, with the four
     * copy fields left out.
     */
    public Buffer encodeSaveCopy() {
	Buffer buffer
	    = new Buffer(bufferSize);
	// Version byte 38, as in encodeSave.
	buffer.putByteRaw(38, -1002352297);
	buffer.putByteRaw(stateMain.getStateIndexed(-1336711267),
			  -1161676326);
	buffer.putByteRaw(modeBase.getModeValue((byte) 8), -965245139);
	buffer.putByteRaw(levelBase.getLevelD(-1021710973), -2139143095);
	buffer.putByteRaw(stateTable.getStateAt(-1470436008),
			  -2136003184);
	buffer.putByteRaw(levelIndex.getLevelIndexed(-556558385),
			  -1614055911);
	buffer.putByteRaw(stateHolder.getState(-413630935),
			  -943889456);
	buffer.putByteRaw(rangeState.getValueWithArg((byte) -1),
			  -1590389242);
	buffer.putByteRaw(modeA.getModeValue((short) 320),
			  -1706266238);
	buffer.putByteRaw(levelB.getLevelIndexed((byte) 76),
			  -1153039048);
	buffer.putByteRaw(modeFlags.getRawCounterE(-326357788),
			  -1085224066);
	buffer.putByteRaw(valueAt.getValueAt(320865397), -1449005033);
	buffer.putByteRaw(flagState.getStateAt((byte) 0), -1600634562);
	buffer.putByteRaw(resetB.getLevelIndexed(-1222352962),
			  -889869477);
	buffer.putByteRaw(valueMain.getValueA(1245539320), -2053684912);
	buffer.putByteRaw(clampMain.getValueA(-317702864), -1919300695);
	// Placeholder byte that loaders for version 34 and later discard.
	buffer.putByteRaw(0, -1115658080);
	buffer.putByteRaw(stateNum.getStateValue(992515577),
			  -1646224606);
	buffer.putByteRaw(modeSel.getModeValueA(1701998930),
			  -1314656204);
	buffer.putByteRaw(stateBase.getStateIndexed(-1463774552),
			  -1826683332);
	buffer.putByteRaw(stateIndexed.getStateIndexed(-252513059),
			  -1638758111);
	buffer.putByteRaw(modeC.getModeValue((byte) 1), -925680606);
	buffer.putByteRaw(binaryValue.getValueA((byte) 30),
			  -1595478480);
	buffer.putByteRaw(valueSmall.getValue(), -1998783288);
	buffer.putByteRaw(flagMain.getCounter((short) -22513),
			  -1015934027);
	// Placeholder byte that loaders always discard after flagMain.
	buffer.putByteRaw(0, -927271676);
	buffer.putByteRaw(modeMain.getModeValue(-902332436),
			  -1222425984);
	buffer.putByteRaw(clampBase.getValueA(-1452912033),
			  -1698401430);
	buffer.putByteRaw(flagAlt.getRawCounterB(2036424128),
			  -1752647685);
	buffer.putByteRaw(stateClamp.getStateValue((byte) -11),
			  -858638959);
	buffer.putByteRaw(modeE.getModeValue((short) 1400),
			  -1667409476);
	buffer.putByteRaw(resetRange.getValue((byte) 2), -1297213298);
	buffer.putByteRaw(valueScaled.getValueFor(636440142),
			  -1924529981);
	buffer.putByteRaw(stateIndex.getStateIndexed(110261869),
			  -1216752658);
	buffer.putByteRaw(stateValue.getStateValue((byte) -31),
			  -1320791833);
	buffer.putByteRaw(normalState.getStateAt(-1755628446),
			  -931672568);
	// Four short values; loaders read them only for versions 37 and 38.
	buffer.putShort(clampBounds.getValueA(1787343228), -1619027501);
	buffer.putShort(levelAlt.getValueC((byte) -17), -1310595764);
	buffer.putShort(scaleMain.getValueWithArg(67411091),
			1049414416);
	buffer.putShort(valueFor.getValueFor(-177921259), 315031118);
	buffer.putByteRaw(levelE.getLevelIndexed(-38305269),
			  -1120488109);
	buffer.putByteRaw(clampRange.getValue(1665073670), -958518210);
	buffer.putByteRaw(valueInvalid.getValue(-103891504),
			  -1479786922);
	buffer.putByteRaw(levelNoop.getLevelC(575934795), -2069047041);
	buffer.putByteRaw(valueSix.getValue((byte) 121), -1982232650);
	buffer.putByteRaw(levelIndexed.getLevelIndexed(-956800985),
			  -923126469);
	buffer.putByteRaw(levelShort.getLevelShort((short) 3499),
			  -2111665043);
	buffer.putByteRaw(scaleState.getValue(-899697582),
			  -936342093);
	buffer.putByteRaw(levelFirst.getLevelB((byte) 10),
			  -1282575663);
	buffer.putByteRaw(levelSecond.getLevelB((byte) 10),
			  -1276510513);
	buffer.putByteRaw(levelThird.getLevelB((byte) 10),
			  -1913365550);
	buffer.putByteRaw(levelFourth.getLevelB((byte) 10),
			  -1105532972);
	buffer.putByteRaw(levelFifth.getLevelB((byte) 10),
			  -1181778949);
	buffer.putByteRaw(valueArg.getValueWithArg(502996862),
			  -1671454893);
	return buffer;
    }

    /**
     * Returns the release given to the constructor.
     */
    public GameRelease getLinkOwnerView() {
	return release;
    }

    /**
     * Returns the same release as getLinkOwner.
     */
    public GameRelease getLinkOwnerRef() {
	return release;
    }

    /**
     * Same correction pass as resetAllDefaults; it needs every option to be present.
     */
    void resetDefaultsE() {
	stateMain.clampState(-1111654664);
	modeBase.validateModeC((byte) -10);
	levelBase.resetIfInvalid((byte) -3);
	modeCopy.validateModeC((byte) -27);
	stateTable.clampStateFor(-1377418840);
	levelIndex.resetIfOutOfRange((byte) 30);
	stateHolder.updateState((byte) 4);
	rangeState.clampToRange(1448219635);
	modeA.validateModeA((byte) 43);
	levelB.resetIfInvalidB((byte) 127);
	modeFlags.normalizeCounterE((byte) -13);
	valueAt.refreshState(-1534734644);
	flagState.applyFlagState((short) -11078);
	resetB.resetIfInvalidB(58117902);
	valueMain.resetAndClamp((short) 9835);
	clampMain.clampIfOutOfRange(-1737537244);
	stateNum.resetState((byte) -22);
	modeSel.validateModeA((short) 148);
	stateBase.clampState(236933782);
	stateCopy.clampState(-2014547649);
	stateIndexed.clampState((byte) 108);
	modeC.validateModeC((byte) 6);
	binaryValue.resetIfNotBinary((byte) -124);
	valueSmall.normalizeCounter(-1425115988);
	flagMain.normalizeCounter(1912842663);
	flagCopy.normalizeCounter(1918511505);
	modeMain.validateModeD(-1707925768);
	clampBase.clampIfOutOfRange((byte) -42);
	clampCopy.clampIfOutOfRange((byte) -74);
	resetRange.resetIfOutOfRange(1068916567);
	flagAlt.normalizeCounterB((byte) 8);
	stateClamp.clampState(1808540497);
	modeE.validateModeA((byte) 86);
	valueScaled.resetIfOutOfRangeAt(-1831211821);
	stateIndex.clampStateIndexed(-1001094057);
	stateValue.clampState((byte) 46);
	normalState.normalizeState(865668783);
	clampBounds.clampToBounds(1990863381);
	levelAlt.clampValueC((byte) 3);
	scaleMain.clampToScaleRange((byte) 62);
	valueFor.resetIfOutOfRangeAt(1662330863);
	levelE.resetIfInvalid(379136505);
	clampRange.clampIfOutOfRange(-1095462965);
	valueInvalid.clampIfInvalid((byte) 2);
	levelNoop.applyNoop((byte) 107);
	valueSix.clampIfInvalidSix((short) -12393);
	levelIndexed.resetLevelB(-1731798659);
	levelShort.resetIfInvalid(274151828);
	scaleState.clampIfNotZeroOrOne((byte) 121);
	levelFirst.resetIfOutOfRange((short) 18086);
	levelSecond.resetIfOutOfRange((short) 3292);
	levelThird.resetIfOutOfRange((short) 21571);
	levelFourth.resetIfOutOfRange((short) 16324);
	levelFifth.resetIfOutOfRange((short) 18450);
	valueArg.resetIfInvalid(-710988660);
    }

    /* Reads the layout used by saves older than version 23. */
    void loadLegacyFields(Buffer buffer, int i, int opaque) {
	// The first byte after the version is levelIndex. The order below is fixed by the old layout,
	// and every read shifts the ones after it.
	levelIndex = new SharedLevelSetting(buffer.getUByte(909970831),
					  this);
	buffer.position += 1559713579;
	// The byte is increased by one before use, so a stored 0 becomes 1.
	stateBase
	    = new DependentModeSetting(buffer.getUByte(1022652582) + 1, this);
	valueAt = new ReleaseToggleSetting(buffer.getUByte(450753937), this);
	buffer.position += 1559713579;
	flagState
	    = new ReleaseModeSetting(buffer.getUByte(1310570042), this);
	modeA = new ModeSetting3(buffer.getUByte(1956487454), this);
	buffer.getUByte(1182211829);
	binaryValue
	    = new BinarySetting(buffer.getUByte(1343904166), this);
	// valueMain is the larger of two bytes. Example: 3 and 1 give 3; before version 17, only the
	// first byte exists.
	int primaryValue = buffer.getUByte(1719363364);
	int secondaryValue = 0;
	if (i >= 17)
	    secondaryValue = buffer.getUByte(1562785283);
	valueMain
	    = new UnlockSetting(primaryValue > secondaryValue ? primaryValue : secondaryValue, this);
	int unusedFlag = 1;
	// secondFlag stays 1 below version 17, which forces resetB to 1.
	int secondFlag = 1;
	int firstFlag;
	if (i >= 2) {
	    firstFlag = buffer.getUByte(1980910279) == 1 ? 1 : 0;
	    if (i >= 17)
		secondFlag = buffer.getUByte(714252464) == 1 ? 1 : 0;
	} else {
	    // Before version 2, the flag is followed by a dropped byte.
	    firstFlag = buffer.getUByte(1620860355) == 1 ? 1 : 0;
	    buffer.getUByte(1691133291);
	}
	// 1 when either flag is 1.
	resetB = new ActiveSetting((firstFlag | secondFlag) != 0 ? 1 : 0, this);
	modeMain
	    = new ModeSetting26(buffer.getUByte(2018107070), this);
	levelB = new SelectionSetting(buffer.getUByte(1792160195), this);
	modeBase
	    = new ModeSetting27(buffer.getUByte(1762511162), this);
	valueArg
	    = new OnOffSetting(buffer.getUByte(1269893327), this);
	levelFirst
	    = new ByteLevelSetting(buffer.getUByte(811823179), this);
	// Records before version 20 have no levelThird byte, so it copies levelFirst.
	if (i >= 20)
	    levelThird
		= new ByteLevelSetting(buffer.getUByte(1921890310),
				  this);
	else
	    levelThird = new ByteLevelSetting(levelFirst.getLevelB((byte) 10),
					 this);
	levelFourth
	    = new ByteLevelSetting(buffer.getUByte(1675819751), this);
	levelSecond
	    = new ByteLevelSetting(buffer.getUByte(1071449272), this);
	// Records before version 21 copy levelFourth into levelFifth.
	if (i >= 21)
	    levelFifth
		= new ByteLevelSetting(buffer.getUByte(1577800447),
				  this);
	else
	    levelFifth = new ByteLevelSetting(levelFourth.getLevelB((byte) 10),
					 this);
	// Two shorts, present from version 1, are read and dropped.
	if (i >= 1) {
	    buffer.getShortLEF((byte) 0);
	    buffer.getShortLEF((byte) 0);
	}
	if (i >= 3 && i < 6)
	    buffer.getUByte(1860297025);
	if (i >= 4)
	    modeSel
		= new ModeSetting25(buffer.getUByte(1214530760), this);
	// An int is read and dropped for every legacy version.
	buffer.getIntReversed((byte) -89);
	if (i >= 6)
	    clampBase
		= new ThreeModeSetting(buffer.getUByte(1344594134), this);
	if (i >= 7)
	    valueSix
		= new SixStateSetting(buffer.getUByte(673008227), this);
	if (i >= 8)
	    buffer.getUByte(746551384);
	if (i >= 9)
	    stateHolder
		= new ScreenSizeSetting(buffer.getUByte(394467080), this);
	if (i >= 10)
	    stateTable
		= new SpecialModeSetting(buffer.getUByte(2132455251), this);
	if (i >= 11)
	    levelE = new ToggleSetting(buffer.getUByte(1291620508),
					  this);
	// From version 12, this second read replaces flagState's earlier value.
	if (i >= 12)
	    flagState
		= new ReleaseModeSetting(buffer.getUByte(1400993077), this);
	if (i >= 13)
	    modeFlags
		= new ConditionalMode(buffer.getUByte(945656019), this);
	if (i >= 14)
	    flagMain
		= new MovementModeA(buffer.getUByte(1205007833),
				 this);
	if (i >= 15)
	    valueInvalid
		= new AdaptiveLevelSetting(buffer.getUByte(865626153),
					 this);
	if (i >= 16)
	    valueSmall
		= new MovementModeA(buffer.getUByte(433644505), this);
	if (i >= 18)
	    clampRange
		= new FiveStateSetting(buffer.getUByte(439138596), this);
	if (i >= 19)
	    stateIndexed
		= new GatedModeSetting(buffer.getUByte(1391307519),
					 this);
	// Version 22 is the last legacy gate; anything this layout lacks is created by resetStores
	// after the method returns.
	if (i >= 22)
	    levelNoop
		= new NoopSetting(buffer.getUByte(1948209776),
				      this);
    }

    /**
     * Sets the enabled flag and revalidates every option.
     */
    public void applyOptionFlagC(MovementModeA option,
				 boolean flag) {
	option.setEnabled(flag, (short) 18764);
	resetAllDefaults(-754955153);
    }

    /**
     * Returns the shared MapIconDef.
     */
    public MapIconDef getPlatformInfoCache() {
	return mapIconDef;
    }

    /**
     * Pops an int from the script's int stack. Only if it differs from modeC's mode value is it
     * stored through applyStoreValue on the store in CacheManager.settingsStore, which also
     * revalidates every option.
     */
    static final void applyScriptValue(ScriptState state, byte i) {
	int value = state.intStack[(state.intStackSize -= 1573196861)
				   * -177921259];
	// Compares against the same getter the encoders use for modeC, so an equal value causes no
	// work.
	if (value != CacheManager.settingsStore.modeC.getModeValue((byte) 1)) {
	    CacheManager.settingsStore.applyStoreValue((CacheManager.settingsStore
						      .modeC), value,
						     -1971071986);
	    // Both follow-up steps run only when the value changed: sprite data is preloaded and
	    // client.dirty is cleared.
	    SpriteBatchShader.preloadSpriteData((byte) 54);
	    client.dirty = false;
	}
    }
}
