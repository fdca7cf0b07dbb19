/*
 * Reads model and light settings from a byte stream of opcode-tagged fields, then uses six of the
 * decoded values as ids of sprites to load into a shared cache. Each read loop takes one unsigned
 * byte as an opcode, stops at 0, and passes every other opcode to decodeOpcode, which reads that
 * opcode's payload into a field. The queue supplies both the archive and the cache keyed by id.
 * getModel fills the cache on a miss by loading all six sprite ids at once and then checks again.
 * The remaining members are static script helpers that pop from and push onto a ScriptState int
 * stack, plus an HSL colour packer.
 */
package com.allabex;

public class ModelConfig implements Persistable
{
    static final int DEFAULT_SCALE = 70;

    /**
     * Same steps as loadModelChecked.
     */
    void loadModelIfAbsent(AbstractRenderer2 gl, int i) {
        GameClock archive = queue.gameClock;
        if (i >= 0 && null == queue.cache.get(i)
            && archive.requestGroupFileD(i, -1815837101)) {
            AbstractRasterizer glyph
                = SpriteDecoder.loadFirstSprite(archive, i);
            queue.cache.put(gl.createEntry(glyph, true), i);
        }
    }
    
    public int heightScale = -192196275;

    @Override
    public void readPayload(Buffer src, byte i) {
        for (;;) {
            int opcode = src.getUByte(2073482201);
            if (opcode == 0)
                break;
            decodeOpcode(src, opcode, 218613182);
        }
    }
    
    /**
     * Opcodes 1 and 6 read a short or a byte and discard it, which keeps the stream aligned.
     * Opcode 4 reads nothing and sets tint to 0, while 11 reads tint from the stream. Opcodes 7 to
     * 10, 12 and 13 read a smart value that can be -1 into the six fields later used as sprite
     * ids. Each field is stored multiplied by one constant and read back through another, so any
     * new write or read must use the constant already paired with that field. Opcodes outside 1 to
     * 13 read no bytes.
     */
    void decodeOpcode(Buffer src, int opcode, int i) {
        if (1 == opcode) {
            src.getShortLEF((byte) 0);
        } else if (opcode == 2)
            ambientLight = src.getUByte(536903708) * -556612157;
        else if (opcode == 3)
            contrast = src.getUByte(612261620) * 786800821;
        else if (4 == opcode)
            tint = 0;
        else if (5 == opcode)
            offsetY = src.getShortLEF((byte) 0) * -230243331;
        else if (6 == opcode)
            src.getUByte(1046096245);
        else if (7 == opcode)
            offsetX = src.getSmartOrMinusOne(-402875681) * -2132095899;
        else if (opcode == 8)
            heightOffset = src.getSmartOrMinusOne(97023629) * -1866744753;
        else if (9 == opcode)
            depthScale = (src.getSmartOrMinusOne(1017912452) * 1098078889);
        else if (10 == opcode)
            widthScale = src.getSmartOrMinusOne(-687445140) * 1263470215;
        else if (11 == opcode)
            tint = src.getShortLEF((byte) 0) * -670495463;
        else if (opcode == 12)
            lightLevel
                = src.getSmartOrMinusOne(-2100256843) * -1515786719;
        else if (opcode == 13)
            offsetZ
                = src.getSmartOrMinusOne(-1048546721) * -110839287;
    }

    public int contrast = -1229253557;
    public int offsetX;
    public int offsetZ;
    public int widthScale;

    /**
     * Starts offsetY and the six sprite-id fields at fixed constants; decoded opcodes overwrite
     * them.
     */
    ModelConfig(int i, AbstractSyncQueue queue) {
        offsetY = 1062836014;
        offsetX = 2132095899;
        heightOffset = 1866744753;
        depthScale = -1098078889;
        widthScale = -1263470215;
        lightLevel = 1515786719;
        offsetZ = 110839287;
        this.queue = queue;
    }
    
    public int offsetY;

    static final void scriptBranchOnFlag(ScriptState state, int i) {
        // useSecondary chooses which bounds supply the component and param set.
        Bounds bounds
            = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
        // Moves intStackSize down and reads that slot; exactly 1 selects RANK_1 and any other
        // value selects RANK_2.
        EventDispatcher.setStringByType(bounds.component,
                                             bounds.paramSet, state,
                                             ((state
						   .intStack
						   [(state.intStackSize -= 1573196861) * -177921259])
					      == 1)
					     ? RankType.RANK_1 : RankType.RANK_2, (short) 10702);
    }
    
    /**
     * Loads only when id is non-negative, nothing is cached under it yet, and the archive reports
     * the group ready. Otherwise it returns quietly and a later call can retry. The group's first
     * sprite is wrapped by the renderer and stored under id, so a second call for the same id does
     * nothing.
     */
    void loadModelChecked(AbstractRenderer2 gl, int id, int i) {
        GameClock archive = queue.gameClock;
        if (id >= 0 && null == queue.cache.get(id) && archive.requestGroupFileD(id, -83369035)) {
            AbstractRasterizer glyph = SpriteDecoder.loadFirstSprite(archive, id);
            queue.cache.put(gl.createEntry(glyph, true), id);
        }
    }
    
    public int heightOffset;

    /**
     * Reads the top value and writes its lowercase form back to the same slot, leaving the stack
     * height as it was. The cast to char keeps only the low 16 bits, so 65 becomes 97.
     */
    static final void scriptToLowerCase(ScriptState state, byte i) {
        int value = (state.intStack
                     [(state.intStackSize -= 1573196861) * -177921259]);
        state.intStack[((state.intStackSize += 1573196861) * -177921259
                        - 1)]
            = Character.toLowerCase((char) value);
    }
    
    public int depthScale;

    /**
     * Splits color into a 6-bit hue from bits 10 to 15, a saturation from bits 7 to 9 scaled to 0
     * to 112, and a 7-bit lightness. It then adds a delta that peaks at mid lightness and repacks
     * hue, a new 4-bit saturation and the raised lightness. For example, color 5664 gives hue 5,
     * saturation 64 and lightness 32; delta is 64*32>>7 = 16, value is 48, newSaturation is
     * 4096/48 = 85, the packed saturation is 85>>4<<7 = 640, and the result is 5120|640|48 = 5808.
     */
    public static short packHslColor(int color, int i) {
        int hue = (color >> 10) & 0x3f;
        int saturation = (color >> 3) & 0x70;
        int lightness = color & 0x7f;
        int delta;
        if (lightness <= 64)
            delta = saturation * lightness >> 7;
        else
            delta = (127 - lightness) * saturation >> 7;
        int value = lightness + delta;
        int newSaturation;
        // value is zero only when lightness is zero, which also makes delta zero, so this branch
        // yields 0.
        if (value != 0)
            newSaturation = (delta << 8) / value;
        else
            newSaturation = delta << 1;
        int packedSaturation = newSaturation >> 4 << 7;
        return (short) (hue << 10 | packedSaturation | value);
    }
    
    public int lightLevel;
    AbstractSyncQueue queue;

    /**
     * Matches decodeOpcode opcode for opcode, including the constant each field is scaled by.
     */
    void decodeFieldAlt(Buffer src, int opcode) {
        if (1 == opcode) {
            src.getShortLEF((byte) 0);
        } else if (opcode == 2)
            ambientLight = src.getUByte(982903011) * -556612157;
        else if (opcode == 3)
            contrast = src.getUByte(1402384265) * 786800821;
        else if (4 == opcode)
            tint = 0;
        else if (5 == opcode)
            offsetY = src.getShortLEF((byte) 0) * -230243331;
        else if (6 == opcode)
            src.getUByte(1634630553);
        else if (7 == opcode)
            offsetX = src.getSmartOrMinusOne(-1852067200) * -2132095899;
        else if (opcode == 8)
            heightOffset = src.getSmartOrMinusOne(-141147710) * -1866744753;
        else if (9 == opcode)
            depthScale = (src.getSmartOrMinusOne(1052078770) * 1098078889);
        else if (10 == opcode)
            widthScale = src.getSmartOrMinusOne(1105044426) * 1263470215;
        else if (11 == opcode)
            tint = src.getShortLEF((byte) 0) * -670495463;
        else if (opcode == 12)
            lightLevel
                = src.getSmartOrMinusOne(663658649) * -1515786719;
        else if (opcode == 13)
            offsetZ
                = src.getSmartOrMinusOne(-1552323365) * -110839287;
    }
    
    public int ambientLight = -202179267;
    public int tint = 670495463;

    @Override
    public void reset() {
        /* empty */
    }
    
    static final void pushCurrentTick(ScriptState state, byte i) {
	// Pushes CachedTableG.stepCount, read through its multiplier, into the slot named by the
	// raised intStackSize.
	state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1]
            = -1345061703 * CachedTableG.stepCount;
    }
    
    @Override
    public void readState(Buffer src) {
        for (;;) {
            int opcode = src.getUByte(712373494);
            if (opcode == 0)
                break;
            decodeOpcode(src, opcode, -1444157701);
        }
    }
    
    /**
     * Same six loads as loadDefaultModels, in the same order.
     */
    void loadAllModels(AbstractRenderer2 gl) {
        loadModelChecked(gl, 1054147949 * offsetX, -2023416587);
        loadModelChecked(gl, -83764561 * heightOffset, -1370405074);
        loadModelChecked(gl, 437512601 * depthScale, -1991716963);
        loadModelChecked(gl, widthScale * -377823433, -1811255398);
        loadModelChecked(gl, lightLevel * 1589646817, -1964092715);
        loadModelChecked(gl, 1974662201 * offsetZ, -1597979609);
    }

    @Override
    public void setMode(int i) {
	/* empty */
    }
    
    static int instanceCount;
    
    void decodeFieldRaw(Buffer src, int opcode) {
        if (1 == opcode) {
            src.getShortLEF((byte) 0);
        } else if (opcode == 2)
            ambientLight = src.getUByte(713276120) * -556612157;
        else if (opcode == 3)
            contrast = src.getUByte(811663606) * 786800821;
        else if (4 == opcode)
            tint = 0;
        else if (5 == opcode)
            offsetY = src.getShortLEF((byte) 0) * -230243331;
        else if (6 == opcode)
            src.getUByte(1198920718);
        else if (7 == opcode)
            offsetX = src.getSmartOrMinusOne(-668422713) * -2132095899;
        else if (opcode == 8)
            heightOffset = src.getSmartOrMinusOne(-20275144) * -1866744753;
        else if (9 == opcode)
            depthScale = (src.getSmartOrMinusOne(-16959821) * 1098078889);
        else if (10 == opcode)
            widthScale = src.getSmartOrMinusOne(-1156340170) * 1263470215;
        else if (11 == opcode)
            tint = src.getShortLEF((byte) 0) * -670495463;
        else if (opcode == 12)
            lightLevel
                = src.getSmartOrMinusOne(735829981) * -1515786719;
        else if (opcode == 13)
            offsetZ
                = src.getSmartOrMinusOne(-878475562) * -110839287;
    }

    @Override
    public void writeState(Buffer src) {
        for (;;) {
            int opcode = src.getUByte(1120954763);
            if (opcode == 0)
                break;
            decodeOpcode(src, opcode, -611089670);
        }
    }

    /**
     * Negative ids return null without touching the cache. On a miss it loads all six configured
     * sprites, not just i, and looks again; the result stays null if i is none of them or if its
     * archive group was not ready.
     */
    public CacheEntry getModel(AbstractRenderer2 gl, int i) {
        if (i < 0)
            return null;
        CacheEntry entry = (CacheEntry) queue.cache.get(i);
        if (null == entry) {
            loadDefaultModels(gl, 1390792233);
            entry = (CacheEntry) queue.cache.get(i);
        }
        return entry;
    }

    /**
     * Same as getModel.
     */
    public CacheEntry getModelChecked(AbstractRenderer2 gl, int i, byte b) {
        if (i < 0)
            return null;
        CacheEntry entry = (CacheEntry) queue.cache.get(i);
        if (null == entry) {
            loadDefaultModels(gl, 1390792233);
            entry = (CacheEntry) queue.cache.get(i);
        }
        return entry;
    }
    
    /**
     * A field whose read-back value is negative is skipped by loadModelChecked.
     */
    void loadDefaultModels(AbstractRenderer2 gl, int i) {
        loadModelChecked(gl, 1054147949 * offsetX, -1411131533);
        loadModelChecked(gl, -83764561 * heightOffset, -1827988041);
        loadModelChecked(gl, 437512601 * depthScale, -1485383615);
        loadModelChecked(gl, widthScale * -377823433, -2050881094);
        loadModelChecked(gl, lightLevel * 1589646817, -1874895207);
        loadModelChecked(gl, 1974662201 * offsetZ, -1761812692);
    }

    /**
     * Same steps as loadModelChecked.
     */
    void loadModelQuiet(AbstractRenderer2 gl, int i) {
        GameClock archive = queue.gameClock;
        if (i >= 0 && null == queue.cache.get(i)
            && archive.requestGroupFileD(i, 1898266988)) {
            AbstractRasterizer glyph
                = SpriteDecoder.loadFirstSprite(archive, i);
            queue.cache.put(gl.createEntry(glyph, true), i);
        }
    }
    
    /**
     * Matches decodeOpcode opcode for opcode.
     */
    void decodeFieldCopy(Buffer src, int opcode) {
        if (1 == opcode) {
            src.getShortLEF((byte) 0);
        } else if (opcode == 2)
            ambientLight = src.getUByte(1545059122) * -556612157;
        else if (opcode == 3)
            contrast = src.getUByte(1185753212) * 786800821;
        else if (4 == opcode)
            tint = 0;
        else if (5 == opcode)
            offsetY = src.getShortLEF((byte) 0) * -230243331;
        else if (6 == opcode)
            src.getUByte(1956154737);
        else if (7 == opcode)
            offsetX = src.getSmartOrMinusOne(-930097108) * -2132095899;
        else if (opcode == 8)
            heightOffset = src.getSmartOrMinusOne(-477635906) * -1866744753;
        else if (9 == opcode)
            depthScale = (src.getSmartOrMinusOne(-585876516) * 1098078889);
        else if (10 == opcode)
            widthScale = src.getSmartOrMinusOne(-1101654515) * 1263470215;
        else if (11 == opcode)
            tint = src.getShortLEF((byte) 0) * -670495463;
        else if (opcode == 12)
            lightLevel
                = src.getSmartOrMinusOne(516693408) * -1515786719;
        else if (opcode == 13)
            offsetZ
                = src.getSmartOrMinusOne(-369990752) * -110839287;
    }
    
    /**
     * Same as getModel.
     */
    public CacheEntry getModelCopy(AbstractRenderer2 gl, int i) {
        if (i < 0)
            return null;
        CacheEntry entry = (CacheEntry) queue.cache.get(i);
        if (null == entry) {
            loadDefaultModels(gl, 1390792233);
            entry = (CacheEntry) queue.cache.get(i);
        }
        return entry;
    }
}
