/*
 * Turns sprite groups read through a GameClock into renderer cache entries and stores them in
 * static arrays on several other classes. Each target array is sized to exactly the number of
 * sprites loaded, and three groups get a random shear before conversion. A script op that pushes a
 * 0/1 flag, a resolver for a base value, and a factory for a default action entry are also here.
 */
package com.allabex;

public class ModelLoader {
    static ModelLoader loaderA = new ModelLoader();
    static ModelLoader loaderB = new ModelLoader();
    static ModelLoader loaderC = new ModelLoader();

    /**
     * Every target array is replaced rather than filled in place, so callers holding an older
     * array keep the old entries. The groups are loaded in a fixed sequence, each from a slot
     * given by a static count times a multiplier.
     */
    public static void loadModelArrays(AbstractRenderer2 context, GameClock clock,
				       int unused) {
	AbstractRasterizer[] sprites
	    = SpriteDecoder.loadSpriteArrayAt(clock,
					      (-1238754965
					       * SceneSettings.modelCountA),
					      0);
	UnlockSetting.cacheEntries = new CacheEntry[sprites.length];
	for (int i = 0; i < sprites.length; i++)
	    UnlockSetting.cacheEntries[i]
		= context.createEntry(sprites[i], true);
	AbstractRasterizer[] spritesB = SpriteDecoder.loadSpriteArrayAt(clock,
									(-1869557083
									 * (ComponentFactory3
									    .instanceCount)),
									0);
	Language.models = new CacheEntry[spritesB.length];
	for (int i = 0; i < spritesB.length; i++)
	    Language.models[i]
		= context.createEntry(spritesB[i], true);
	AbstractRasterizer[] spritesC
	    = SpriteDecoder.loadSpriteArrayAt(clock,
					      (721884317
					       * SceneSettings.modelCountB),
					      0);
	SceneSettings.rotatedModels = new CacheEntry[spritesC.length];
	int scale = 25;
	for (int i = 0; i < spritesC.length; i++) {
	    // Each axis gets an independent offset from -scale up to scale - 1: Math.random() lies in
	    // [0, 1), so the product with 50 lies in [0, 50) and truncates to 0..49, giving -25..24
	    // here and -12..11 for the groups scaled by 12. Results differ on every run.
	    spritesC[i].shear((-scale
			       + (int) (Math.random() * (double) scale
					* 2.0)),
			      (-scale
			       + (int) (Math.random() * (double) scale
					* 2.0)),
			      (-scale
			       + (int) (Math.random() * (double) scale
					* 2.0)));
	    SceneSettings.rotatedModels[i]
		= context.createEntry(spritesC[i], true);
	}
	AbstractRasterizer[] spritesD
	    = SpriteDecoder.loadSpriteArrayAt(clock,
					      (-633275525
					       * SceneSettings.modelCountC),
					      0);
	SegmentWriterC.cache = new CacheEntry[spritesD.length];
	for (int i = 0; i < spritesD.length; i++)
	    SegmentWriterC.cache[i]
		= context.createEntry(spritesD[i], true);
	AbstractRasterizer[] spritesE
	    = SpriteDecoder.loadSpriteArrayAt(clock,
					      (1875986463
					       * SceneSettings.modelCountD),
					      0);
	PortResolver.markerModels = new CacheEntry[spritesE.length];
	int scaleE = 12;
	for (int i = 0; i < spritesE.length; i++) {
	    spritesE[i].shear((-scaleE
			       + (int) (Math.random() * (double) scaleE
					* 2.0)),
			      (-scaleE
			       + (int) (Math.random() * (double) scaleE
					* 2.0)),
			      (-scaleE
			       + (int) (Math.random() * (double) scaleE
					* 2.0)));
	    PortResolver.markerModels[i]
		= context.createEntry(spritesE[i], true);
	}
	AbstractRasterizer[] spritesF
	    = SpriteDecoder.loadSpriteArrayAt(clock,
					      (-365129031
					       * IdCounter.nextId),
					      0);
	SceneObject.resourceEntries = new CacheEntry[spritesF.length];
	int scaleF = 12;
	for (int i = 0; i < spritesF.length; i++) {
	    spritesF[i].shear((-scaleF
			       + (int) (Math.random() * (double) scaleF
					* 2.0)),
			      (-scaleF
			       + (int) (Math.random() * (double) scaleF
					* 2.0)),
			      (-scaleF
			       + (int) (Math.random() * (double) scaleF
					* 2.0)));
	    SceneObject.resourceEntries[i]
		= context.createEntry(spritesF[i], true);
	}
	// Single sprites become one entry each, without shear.
	BlendMode3.cacheEntry
	    = context.createEntry(SpriteDecoder.loadSprite(clock,
								((-1428227581
								  * (ModelCache3
								     .lastLoadCount))),
								0),
				       true);
	ParamSet.sharedModel
	    = context.createEntry(SpriteDecoder.loadSprite(clock,
								(-495079323
								 * (SceneSettings
								    .tileIndex)),
								0),
				       true);
	AbstractRasterizer[] spritesG
	    = SpriteDecoder.loadSpriteArrayAt(clock,
					      (297321799
					       * SceneSettings.tileCount),
					      0);
	CacheOwner.cacheEntriesG = new CacheEntry[spritesG.length];
	for (int i = 0; i < spritesG.length; i++)
	    CacheOwner.cacheEntriesG[i]
		= context.createEntry(spritesG[i], true);
    }

    ModelLoader() {
	/* empty */
    }

    /**
     * Grows the int stack by one and writes at the new top slot: 1 when the decoded instance count
     * equals 6, otherwise 0.
     */
    static final void pushIsType6(ScriptState ctx, int unused) {
	ctx.intStack[(ctx.intStackSize += 1573196861) * -177921259 - 1]
	    = (DynamicWallDecor.instanceCount * -2137120201 == 6
	       ? 1 : 0);
    }

    /**
     * The service type is checked first, so typeOne yields 80 even in modeTwo and ignores base.
     * Otherwise base 5 gives 12005 in modeTwo and 7005 in any other mode.
     */
    public static int resolveBaseValue(ServiceType serviceType,
				       ClientMode modeTwo, int base,
				       int unused) {
	if (serviceType == ServiceType.typeOne)
	    return 80;
	if (ClientMode.modeTwo == modeTwo)
	    return 12000 + base;
	return base + 7000;
    }

    /**
     * Replaces any earlier default entry with one whose text is looked up for the current language
     * setting and whose type comes from client.defaultEntryType.
     */
    static void createDefaultEntry(int unused) {
	DefaultEntryHolder.entry
	    = new ActionEntry
		  (CacheSource.instance.getText(LanguageSettings.language,
						1103956159),
		   "", 380519253 * client.defaultEntryType, 1006, -1, 0L, 0, 0, true,
		   false, 0L, true);
    }
}
