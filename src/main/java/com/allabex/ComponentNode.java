/*
 * Decodes a definition record from a byte buffer into many instance fields, then turns those
 * fields into drawable objects on demand: a sprite-backed CacheEntry, a RenderBuffer chosen by
 * shapeType, a RangeTable of per-row pixel spans, or a FadingModel. Each kind is memoized in one
 * of four static ObjectCaches. Records are loaded a whole archive group at a time into ParamSet
 * entries of Lookup.params, and ToggleState.flags marks groups whose load has finished;
 * initArchives must size those arrays before any group is loaded. Each record's definitionId is
 * set before decoding because decoding mixes its high half into ambientColor. Build methods report
 * a missing resource through the shared static loadFailed, and a per-record NodeHashTable holds
 * int and string params keyed by number.
 */
package com.allabex;

public class ComponentNode {
   /**
    * Memoizes getCompiled results under a key of four packed 16-bit lanes; it is cleared, released
    * and expired together with the other three caches.
    */
   static ObjectCache compiledModelCache = new ObjectCache(4);
   public static int hashSeedA = 1737248151;
   public static int hashSeedB = 599410462;
   public static int hashSeedC = -23145491;
   public int spareCounterA;
   public boolean typeThreeFlag;
   public static int tickCounterA = 736458609;
   public static int tickCounterB = 521984050;
   public static int tickCounterC = -1077811175;
   public static int tickCounterD = -1317871976;
   public static int tickCounterE = 507987063;
   public int spareCounterB;
   public Object[] spareArrayA;
   public static int tickCounterF = -278183047;
   public int secondaryOffset;
   public static int tickCounterG = 1342425759;
   public static final int typeOne = 1;
   public static int tickCounterH = -1813119243;
   public static final int maxSlotsA = 5;
   public static final int maxSlotsB = 5;
   /**
    * Archive that Model.loadModel reads shape-type-1 models from; only the initArchives methods
    * assign it.
    */
   static GameClock modelArchive;
   /**
    * Holds sprite-backed entries from buildModel and its twins. Each entry is stored with putSized
    * and a size of width × height × 4; this is the only one of the four caches created with two
    * constructor arguments.
    */
   public static ObjectCache modelCache = new ObjectCache(6000000, 200);
   /**
    * Holds RangeTables from buildSoftModel and its twins, keyed by definitionId in the high 32
    * bits and lastKeyHash in the low 32.
    */
   static ObjectCache shapeCache = new ObjectCache(8);
   /**
    * Read from type-4 records as a smart value; the loadModel methods multiply it back and pass it
    * as the id to fetch.
    */
   public int animationId = 1555454009;
   /**
    * Holds shape-type-1 RenderBuffers keyed by context, shape, model and a CRC of the replacement
    * tables. setSpriteSize clears it because every buffer in it was built with the previous
    * ModelConstants.instanceCount.
    */
   public static ObjectCache renderBufferCache = new ObjectCache(50);
   /**
    * Shared by every instance. The build and load methods clear it on entry and set it only when a
    * resource lookup came back null, so a null result with this still false means there is nothing
    * to draw rather than something still to fetch. Read it right after the call, before another
    * build overwrites it.
    */
   public static boolean loadFailed = false;
   public String name;
   public int spareCounterC;
   /**
    * Holds the group number in the high 16 bits and the file number in the low 16, stored
    * multiplied. loadDefinitions assigns it before decodeFromBuffer, which reads its high half to
    * build ambientColor.
    */
   public int definitionId = -2092325557;
   public int scaleFactor;
   /**
    * Record type, stored times 421519565 and compared after multiplying by 657656837;
    * decodeFromBuffer uses it to pick the type-specific block of fields to read.
    */
   public int formatVersion;
   public int minimapWidth;
   public byte xMode;
   public int spareCounterAF;
   public byte byteValueB;
   public byte byteValueC;
   public int sizeX;
   public int sizeY;
   public int animOffsetA;
   public boolean spareFlagA;
   public int interactFlags;
   public ModelData modelData;
   public int spareCounterD;
   public Object[] spareArrayB;
   public int colorA = 571265453;
   public int colorB = 464871321;
   public Object[] spareArrayC;
   public boolean flagB;
   /** Set by the hide script ops and the server's component update; the draw loop skips the component while it is set. */
   public boolean hidden;
   public int ambientMinA = 371694543;
   public int ambientMinB = 217274427;
   public int shadowOffset = 53709969;
   public boolean flagC;
   public int spareCounterE;
   public int shadowLevel;
   public int modelOffsetX;
   public static int tickCounterI = -1567305121;
   public int wallDecorType;
   public int spareCounterF;
   public int rotationA;
   public Object[] spareArrayD;
   public boolean flagD;
   /**
    * Sprite id for type-5 records. It forms the low bits of the modelCache key and is the value
    * buildSoftModel compares against a cached RangeTable to reject a stale entry.
    */
   public int textureId = 1908308219;
   public int textureRatio;
   public int colorMin;
   public boolean flagE;
   /**
    * Packed color read for type-5 records. When nonzero it is ORed with an opaque top byte and
    * passed to setAlpha, and it sits from bit 40 upward in the modelCache key.
    */
   public int colorTint;
   public int clearedCount;
   public boolean flagF;
   public boolean flagG;
   /**
    * Option values by slot, with -1 for an empty slot. Decoding creates the array only when the
    * record lists int options, and the setIntOption methods grow it on demand.
    */
   public int[] intOptions;
   public Object[] spareArrayE;
   public int modelId;
   public int slotIndex;
   /**
    * Passed as the final id argument to buildPacked when shapeType is 7.
    */
   public int modelType = -2090280515;
   public static int tickCounterJ = 9019962;
   public static int tickCounterK = -455724977;
   public int spareCounterG;
   public int morphA;
   public static int tickCounterL = 843798400;
   /**
    * Selects how buildModelVariant produces a RenderBuffer: 0 gives nothing, 1 a model built here,
    * 2 and 6 a LocType model, 3 and 7 a CacheHolder model, and 4 an ObjectDefinition model; any
    * other value yields null.
    */
   public int shapeType = -82111975;
   public Object[] spareArrayF;
   public int morphB;
   public int spareCounterH;
   public int morphC = -314310036;
   public int clipMaskCount;
   public static final int typeFour = 4;
   /**
    * Forms the low 32 bits of the shapeCache key, under definitionId in the high 32.
    */
   public int lastKeyHash = 933881133;
   public boolean flagH;
   public int morphD;
   /**
    * Paired slot by slot with colorReplaceTo; setColorReplace creates both together with five
    * slots. buildModelVariant feeds every slot, set or not, into the cache-key CRC and into the
    * built buffer.
    */
   short[] colorReplaceFrom;
   short[] colorReplaceTo;
   public int spareCounterI;
   /**
    * Paired slot by slot with textureReplaceFrom; both are created together with five slots by
    * setTextureReplace.
    */
   short[] textureReplaceTo;
   public int spareCounterJ = 0;
   public int lightCount;
   public int[] intArrayA;
   public Object[] dataArrayA;
   public boolean flagI;
   public int spareCounterK = 0;
   public int spareCounterL;
   public int spareCounterM;
   public int spareCounterN;
   public int spareCounterO;
   public int spareCounterP;
   public int spareCounterQ;
   public int spareCounterR;
   public int spareCounterS;
   public boolean flagJ = true;
   public String label = "";
   public Object[] dataArrayB;
   public int contrast;
   public int[] intArrayB;
   public int primaryOffset;
   public Object[] dataArrayC;
   public boolean flagK = false;
   /**
    * Keeps RenderFlags.DEFAULT until decoding ends, when it is rebuilt from the 24-bit typeKey and
    * the optional extra index.
    */
   public RenderFlags extraSettings = RenderFlags.DEFAULT;
   public int clipCount;
   public int animOffsetB;
   /**
    * Has eleven slots, filled by decoding's slot loop; each named slot holds a one-byte array with
    * the second signed byte of its entry, and slots the record does not name stay null.
    */
   public byte[][] byteArrayArrayA;
   /**
    * Gets the 12-bit value of each named slot, with 4095 turned into -1; slots the record does not
    * name keep Java's default 0.
    */
   public int[] indexMapA;
   public int[] indexMapB;
   public int[] indexMapC;
   public byte yMode;
   public static final int typeTwo = 2;
   public boolean flagL = true;
   /**
    * Equals -1 after multiplying when the record has no compiled model, and getCompiled then
    * returns null; otherwise it fills the lowest 16-bit lane of the compiledModelCache key.
    */
   public int defaultIndex = 1361372091;
   public String stringValueA = "";
   /**
    * Has as many slots as the low nibble of the packed count byte; the setStringOption methods
    * grow it, leaving any new gap slots null.
    */
   public String[] stringOptions;
   public String stringValueB;
   public Object[] dataArrayD;
   public int spareCounterT = -1164760283;
   public ComponentNode linkedComponent = null;
   /**
    * The initializer value is restored when a record stores 65535. Any other stored value becomes
    * the definition's high 16 bits plus the 16 bits read.
    */
   public int ambientColor = 1929928723;
   public int cursorFlags;
   public int spareCounterU = 55898823;
   public String stringValueC = "";
   /**
    * Set by readObjectArray and its twins whenever they return a non-empty array; nothing in this
    * class clears it.
    */
   public boolean loadedFlag = false;
   public Object[] dataArrayE;
   public ComponentNode[] subDefinitions;
   public Object[] dataArrayF;
   public Object[] dataArrayG;
   public int modelOffsetY;
   public Object[] dataArrayH;
   short[] textureReplaceFrom;
   public int spareCounterV;
   public Object[] dataArrayI;
   public int ambientLevel = 1074746855;
   public boolean flagM = false;
   public Object[] dataArrayJ;
   public Object[] dataArrayK;
   public int[] intArrayC;
   public boolean flagN = false;
   public int[] intArrayD;
   public Object[] dataArrayL;
   public int[] intArrayE;
   public Object[] dataArrayM;
   public int spareCounterW = -1011954022;
   public Object[] dataArrayN;
   public boolean flagO;
   public Object[] dataArrayO;
   public int[] intArrayF;
   public static int TYPE_NPC = 1824687384;
   public static int tickCounterN;
   public static int secondFrameType;
   public Object[] dataArrayP;
   public Object[] dataArrayQ;
   public Object[] dataArrayR;
   public boolean flagP;
   public Object[] dataArrayS;
   public int morphE;
   public Object[] dataArrayT;
   public Object[] dataArrayU;
   public Object[] dataArrayV;
   public byte[][] byteArrayArrayB;
   public Object[] dataArrayW;
   public Object[] dataArrayX;
   public Object[] dataArrayY;
   public int spareCounterX = 254474243 * defaultSpareBase;
   public Object[] dataArrayZ;
   public int spareCounterY = 1225104575;
   public static int defaultSpareBase = 0;
   public Object[] dataArrayAA;
   /**
    * Created lazily with 16 buckets the first time a param is stored, and every getter returns its
    * fallback while it is null. One key holds either an IntNode or an ObjectNode, and each getter
    * casts to the kind it expects.
    */
   NodeHashTable paramTable;
   public int spareCounterZ = 1365271007;
   public int spareCounterAA = 0;
   public String stringValueD;
   public RankType rank = null;
   public boolean flagQ = false;
   /**
    * Together with sizeKeyB, sizeKeyC and defaultIndex, supplies one 16-bit lane of the
    * compiledModelCache key and one argument of buildSpotDefinition.
    */
   int sizeKeyA;
   public int spareCounterAB;
   public int spareCounterAC;
   /**
    * resetArrays writes the initializer value back here after clearing the decoded arrays.
    */
   public int resetMarker = -1813537593;
   int sizeKeyB;
   int sizeKeyC;
   public int spareCounterAD = -2065094227;
   public int rotationB = 2146916169;
   public SequencePlayer sequencePlayer;
   /**
    * Child records that getSubDefinition indexes into; an index at or past the length gives null.
    */
   public ComponentNode[] childDefs;
   public int spareCounterAE;
   public int lightingX;
   public int lightingZ;
   public int borderSize;
   public Object[] dataArrayAB;
   public boolean flagR = false;
   public Object[] dataArrayAC;
   public int clipCountB = 0;
   public Object[] dataArrayAD;
   public Object[] dataArrayAE;
   public int clipCountC = 0;
   public static final int typeEight = 8;
   public int clipCountD = 0;
   public static int tickCounterO = -578908570;
   public boolean flagS;
   public int[] intArrayG;
   /**
    * Obtained by attachEffects when missing or dirty and kept on the record, so later calls sync
    * the same group.
    */
   public VoiceGroup voiceGroup;
   public int ambientSoundId;

   /**
    * Drops every decoded object and int array and zeroes the six counts kept with them, so the
    * record holds no decoded list data until the next decode. The params table, option arrays and
    * replacement tables are left as they are.
    */
   public void resetArrays() {
      this.dataArrayE = null;
      this.dataArrayB = null;
      this.dataArrayF = null;
      this.dataArrayG = null;
      this.dataArrayAD = null;
      this.dataArrayH = null;
      this.dataArrayC = null;
      this.dataArrayD = null;
      this.spareArrayD = null;
      this.spareArrayE = null;
      this.dataArrayI = null;
      this.dataArrayJ = null;
      this.dataArrayK = null;
      this.intArrayC = null;
      this.clipCountB = 0;
      this.dataArrayA = null;
      this.intArrayD = null;
      this.clipMaskCount = 0;
      this.dataArrayL = null;
      this.intArrayE = null;
      this.clipCount = 0;
      this.dataArrayM = null;
      this.intArrayB = null;
      this.clipCountC = 0;
      this.dataArrayN = null;
      this.intArrayA = null;
      this.clearedCount = 0;
      this.dataArrayO = null;
      this.intArrayF = null;
      this.clipCountD = 0;
      this.spareArrayF = null;
      this.dataArrayP = null;
      this.dataArrayQ = null;
      this.dataArrayR = null;
      this.spareArrayB = null;
      this.dataArrayS = null;
      this.spareArrayA = null;
      this.dataArrayT = null;
      this.dataArrayU = null;
      this.dataArrayV = null;
      this.spareArrayC = null;
      this.dataArrayW = null;
      this.dataArrayX = null;
      this.dataArrayY = null;
      this.dataArrayAE = null;
      this.dataArrayZ = null;
      this.dataArrayAB = null;
      this.dataArrayAC = null;
      this.dataArrayAA = null;
      // Restores the initializer value so this field matches a freshly constructed record.
      this.resetMarker = -1813537593;
   }

   /**
    * Reads one record in a fixed order: mode byte, type byte with an optional name, common layout
    * fields, one block chosen by type, a slot list, option lists, strings and flags, an optional
    * extra block, params, then twenty object arrays (twenty-one when mode is not negative) and
    * five int arrays. Each read advances the buffer, so a field that is skipped, added or moved
    * here shifts everything after it. definitionId must already be set.
    */
   void decodeFromBuffer(Buffer buffer, int unused) {
      int mode = buffer.getUByte(1166766828);
      // 255 marks the mode as absent and becomes -1. Every later test of mode >= 0, >= 2 or >= 3
      // then fails, which switches off the fields those tests guard and, for type 0, moves flagC
      // to its own byte.
      if (255 == mode) {
         mode = -1;
      }

      this.formatVersion = buffer.getUByte(1481211453) * 421519565;
      // The top bit of the type byte says a name string follows; it is masked off so the type
      // falls in 0..127. Example: 0x85 gives type 5 and reads a name, while 0x05 gives type 5 with
      // no name.
      if ((657656837 * this.formatVersion & 128) != 0) {
         this.formatVersion = 421519565 * (this.formatVersion * 657656837 & 127);
         this.name = buffer.getString(56304301);
      }

      // A 16-bit width, two signed 16-bit sizes, two 16-bit offsets and four raw bytes follow.
      // byteValueB and byteValueC also decide later whether a type-6 record carries primaryOffset
      // and secondaryOffset.
      this.minimapWidth = buffer.getShortLEF((byte)0) * 257534995;
      this.sizeX = buffer.getSignedShort(1296736402) * 1399675449;
      this.sizeY = buffer.getSignedShort(1644132898) * -277363047;
      this.animOffsetA = buffer.getShortLEF((byte)0) * 2105874705;
      this.animOffsetB = buffer.getShortLEF((byte)0) * 1670154663;
      this.byteValueB = buffer.getRawByte((byte)-54);
      this.byteValueC = buffer.getRawByte((byte)92);
      this.xMode = buffer.getRawByte((byte)-18);
      this.yMode = buffer.getRawByte((byte)-73);
      this.ambientColor = buffer.getShortLEF((byte)0) * -1929928723;
      // 65535 restores the initializer. Otherwise the value is added to the high half of
      // definitionId; example: definition 786435 (group 12, file 3) with stored 291 gives 786432 +
      // 291 = 786723.
      if (this.ambientColor * -1729260059 == 65535) {
         this.ambientColor = 1929928723;
      } else {
         this.ambientColor = -1929928723 * ((-1411824739 * this.definitionId & -65536) + this.ambientColor * -1729260059);
      }

      // Bit 0 sets flagB for every record; bit 1 sets flagC only when a mode byte was present.
      int modeFlags = buffer.getUByte(1944627086);
      this.flagB = (modeFlags & 1) != 0;
      if (mode >= 0) {
         this.flagC = 0 != (modeFlags & 2);
      }

      // Type 0 reads two model offsets. Mode-less records then read flagC from its own byte, which
      // must equal 1 to set it.
      if (657656837 * this.formatVersion == 0) {
         this.modelOffsetX = buffer.getShortLEF((byte)0) * -1498915497;
         this.modelOffsetY = buffer.getShortLEF((byte)0) * -33500531;
         if (mode < 0) {
            this.flagC = buffer.getUByte(735496461) == 1;
         }
      }

      // The type-5 block covers the sprite id, a ratio, a two-bit flag byte, rotation, lightCount,
      // the tint, two single-byte flags and an int. These are the fields buildModel folds into its
      // cache key.
      if (this.formatVersion * 657656837 == 5) {
         this.textureId = buffer.getIntReversed((byte)29) * -1908308219;
         this.textureRatio = buffer.getShortLEF((byte)0) * -1590383247;
         int subFlags = buffer.getUByte(606795254);
         this.flagP = 0 != (subFlags & 1);
         this.flagG = 0 != (subFlags & 2);
         this.rotationA = buffer.getUByte(2036506074) * 203346025;
         this.lightCount = buffer.getUByte(1688137363) * -375849589;
         this.colorTint = buffer.getIntReversed((byte)28) * -136477677;
         this.flagO = buffer.getUByte(1706580884) == 1;
         this.flagF = buffer.getUByte(1235331393) == 1;
         this.wallDecorType = buffer.getIntReversed((byte)-12) * -515405577;
         // flagL is present only with mode >= 3; records with a lower or absent mode keep the
         // initializer true.
         if (mode >= 3) {
            this.flagL = buffer.getUByte(1380085740) == 1;
         }
      }

      if (this.formatVersion * 657656837 == 6) {
         this.shapeType = -82111975;
         this.modelId = buffer.getSmartOrMinusOne(-1964140248) * 1492306909;
         int subFlags = buffer.getUByte(471323963);
         // Bit 1 selects the six-short layout, bit 2 sets flagE and selects the seven-short layout
         // when bit 1 is clear, bit 4 sets flagN and bit 8 sets flagH. Example: 0x03 reads the
         // six-short layout even though flagE is set.
         boolean fullTransform = 1 == (subFlags & 1);
         this.flagE = (subFlags & 2) == 2;
         this.flagN = 4 == (subFlags & 4);
         this.flagH = (subFlags & 8) == 8;
         if (fullTransform) {
            this.colorMin = buffer.getSignedShort(96162618) * -55901151;
            this.morphB = buffer.getSignedShort(1352581991) * -2008504949;
            this.morphA = buffer.getShortLEF((byte)0) * -1072487001;
            this.morphE = buffer.getShortLEF((byte)0) * 530000471;
            this.spareCounterE = buffer.getShortLEF((byte)0) * 182271483;
            this.morphC = buffer.getShortLEF((byte)0) * 1757793491;
         } else if (this.flagE) {
            // In this layout morphD is present and morphC is read signed, unlike the six-short
            // layout above.
            this.colorMin = buffer.getSignedShort(246265788) * -55901151;
            this.morphB = buffer.getSignedShort(422722020) * -2008504949;
            this.morphD = buffer.getSignedShort(-616546845) * -1526553353;
            this.morphA = buffer.getShortLEF((byte)0) * -1072487001;
            this.morphE = buffer.getShortLEF((byte)0) * 530000471;
            this.spareCounterE = buffer.getShortLEF((byte)0) * 182271483;
            this.morphC = buffer.getSignedShort(18274913) * 1757793491;
         }

         this.rotationB = buffer.getSmartOrMinusOne(768826396) * -2146916169;
         // Each offset is present only when its byte read near the top was nonzero, so those bytes
         // must be decoded before this point.
         if (0 != this.byteValueB) {
            this.primaryOffset = buffer.getShortLEF((byte)0) * 1447598113;
         }

         if (0 != this.byteValueC) {
            this.secondaryOffset = buffer.getShortLEF((byte)0) * 787232279;
         }
      }

      // The type-4 block holds the id used by the loadModel methods, an optional flagJ, a label,
      // four single-byte fields, an int and rotation, plus scaleFactor when a mode byte was
      // present.
      if (this.formatVersion * 657656837 == 4) {
         this.animationId = buffer.getSmartOrMinusOne(87995732) * -1555454009;
         // Without mode >= 2, flagJ keeps its initializer true, which loadModelA passes on to
         // getObject.
         if (mode >= 2) {
            this.flagJ = buffer.getUByte(991916657) == 1;
         }

         this.label = buffer.getString(1606580978);
         this.ambientSoundId = buffer.getUByte(2010278848) * -2127294931;
         this.shadowLevel = buffer.getUByte(1832022417) * 422615051;
         this.contrast = buffer.getUByte(1387366046) * -571080367;
         this.flagS = buffer.getUByte(569157805) == 1;
         this.wallDecorType = buffer.getIntReversed((byte)23) * -515405577;
         this.rotationA = buffer.getUByte(434396579) * 203346025;
         if (mode >= 0) {
            this.scaleFactor = buffer.getUByte(647245147) * 1125925557;
         }
      }

      // Type 3 reads the same int field as types 4, 5 and 9, then typeThreeFlag and rotation.
      if (this.formatVersion * 657656837 == 3) {
         this.wallDecorType = buffer.getIntReversed((byte)92) * -515405577;
         this.typeThreeFlag = buffer.getUByte(747559757) == 1;
         this.rotationA = buffer.getUByte(1592113745) * 203346025;
      }

      // Type 9 reads ambientLevel, the shared int field and flagD.
      if (9 == this.formatVersion * 657656837) {
         this.ambientLevel = buffer.getUByte(1606424300) * 1074746855;
         this.wallDecorType = buffer.getIntReversed((byte)-51) * -515405577;
         this.flagD = buffer.getUByte(2078049443) == 1;
      }

      // This 24-bit key goes whole into extraSettings and is also tested by
      // SettingType.extractLevel to decide whether the extra block further down is present.
      int typeKey = buffer.getMedium((byte)79);
      int subFlags = buffer.getUByte(528186333);
      if (subFlags != 0) {
         this.byteArrayArrayB = new byte[11][];
         this.byteArrayArrayA = new byte[11][];
         this.indexMapA = new int[11];
         this.indexMapC = new int[11];

         // Each entry starts with a lead byte, and a zero lead byte ends the list. The high nibble
         // minus one picks one of the eleven slots, so a lead byte needs a high nibble of 1 to 11.
         while(0 != subFlags) {
            int index = (subFlags >> 4) - 1;
            // The low nibble of the lead byte and the next byte form a 12-bit value. Example: lead
            // 0x23 and next 0x45 give slot 1 and value 0x345 = 837.
            int value = (subFlags << 8 | buffer.getUByte(1514894614)) & 4095;
            if (value == 4095) {
               value = -1;
            }

            byte byteA = buffer.getRawByte((byte)-22);
            // Any nonzero first byte across the entries sets flagM; it stays set even if later
            // entries carry zero.
            if (byteA != 0) {
               this.flagM = true;
            }

            byte byteB = buffer.getRawByte((byte)73);
            this.indexMapA[index] = value;
            this.byteArrayArrayB[index] = new byte[]{(byte)byteA};
            this.byteArrayArrayA[index] = new byte[]{(byte)byteB};
            subFlags = buffer.getUByte(1658602436);
         }
      }

      this.stringValueA = buffer.getString(-1225977410);
      int packedCounts = buffer.getUByte(1024698872);
      // The low nibble counts the string options and the high nibble the int options. Example:
      // 0x12 reads two strings and one int option.
      int stringCount = packedCounts & 15;
      int intCount = packedCounts >> 4;
      if (stringCount > 0) {
         this.stringOptions = new String[stringCount];
         for(int index = 0; index < stringCount; ++index) {
            this.stringOptions[index] = buffer.getString(1904694752);
         }
      }

      if (intCount > 0) {
         // The first int option is an index byte and a value. The array is sized to reach that
         // index and pre-filled with -1; example: index 3 and value 40 give {-1, -1, -1, 40}.
         int count = buffer.getUByte(1023299532);
         this.intOptions = new int[1 + count];

         for(int index = 0; index < this.intOptions.length; ++index) {
            this.intOptions[index] = -1;
         }

         this.intOptions[count] = buffer.getShortLEF((byte)0);
      }

      // A second int option writes into the array built above, so its index byte must be below
      // that array's length.
      if (intCount > 1) {
         int count = buffer.getUByte(970356122);
         this.intOptions[count] = buffer.getShortLEF((byte)0);
      }

      this.stringValueB = buffer.getString(-66145334);
      // An empty string is stored as null, so callers test for null rather than for empty.
      if (this.stringValueB.equals("")) {
         this.stringValueB = null;
      }

      this.interactFlags = buffer.getUByte(893024269) * -21415097;
      this.cursorFlags = buffer.getUByte(1558366528) * -1988908301;
      this.spareCounterX = buffer.getUByte(1301953805) * -1848018523;
      this.stringValueC = buffer.getString(1887884494);
      int extraIndex = -1;
      // The extra block is present only when extractLevel reports a nonzero level for typeKey. It
      // holds the index handed to RenderFlags and two values that use 65535 to keep their
      // initializers.
      if (SettingType.extractLevel(typeKey, -605071914) != 0) {
         extraIndex = buffer.getShortLEF((byte)0);
         // 65535 means no index and becomes -1 before it reaches RenderFlags.
         if (extraIndex == 65535) {
            extraIndex = -1;
         }

         this.ambientMinA = buffer.getShortLEF((byte)0) * -371694543;
         if (this.ambientMinA * 200307921 == 65535) {
            this.ambientMinA = 371694543;
         }

         this.ambientMinB = buffer.getShortLEF((byte)0) * -217274427;
         if (this.ambientMinB * 2112503565 == 65535) {
            this.ambientMinB = 217274427;
         }
      }

      if (mode >= 0) {
         // shadowOffset is present only with a mode byte; 65535 restores the initializer.
         this.shadowOffset = buffer.getShortLEF((byte)0) * -53709969;
         if (65535 == -1767486577 * this.shadowOffset) {
            this.shadowOffset = 53709969;
         }
      }

      // This must come after the extra block, because extraIndex stays -1 unless that block was
      // read.
      this.extraSettings = new RenderFlags(typeKey, extraIndex);
      // Params exist only when a mode byte was present: first a count of 24-bit keys with 4-byte
      // int values, then a count of keys with tagged strings. A key that appears in both lists is
      // inserted twice.
      if (mode >= 0) {
         int count = buffer.getUByte(927460962);

         for(int index = 0; index < count; ++index) {
            int key = buffer.getMedium((byte)64);
            int intValue = buffer.getIntReversed((byte)76);
            if (this.paramTable == null) {
               this.paramTable = new NodeHashTable(16);
            }
            this.paramTable.insert(new IntNode(intValue), key);
         }

         int strCount = buffer.getUByte(2045378151);

         for(int index = 0; index < strCount; ++index) {
            int key = buffer.getMedium((byte)57);
            String value = buffer.getStringTagged(-428054669);
            if (this.paramTable == null) {
               this.paramTable = new NodeHashTable(16);
            }
            this.paramTable.insert(new ObjectNode(value), key);
         }
      }

      // The order of these reads is fixed by the stream and must match the writer exactly;
      // dataArrayQ is read only when a mode byte was present.
      this.dataArrayE = this.readObjectArray(buffer, -849590025);
      this.dataArrayH = this.readObjectArray(buffer, -1478170142);
      this.dataArrayD = this.readObjectArray(buffer, -1355557174);
      this.dataArrayJ = this.readObjectArray(buffer, -339740154);
      this.dataArrayI = this.readObjectArray(buffer, -917761237);
      this.dataArrayK = this.readObjectArray(buffer, 1308355);
      this.dataArrayA = this.readObjectArray(buffer, -863826606);
      this.dataArrayL = this.readObjectArray(buffer, -662360841);
      this.spareArrayF = this.readObjectArray(buffer, -1991675306);
      this.dataArrayP = this.readObjectArray(buffer, -626703701);
      if (mode >= 0) {
         this.dataArrayQ = this.readObjectArray(buffer, -920099135);
      }

      this.dataArrayC = this.readObjectArray(buffer, -1387543947);
      this.dataArrayB = this.readObjectArray(buffer, -368059833);
      this.dataArrayF = this.readObjectArray(buffer, -1775313118);
      this.dataArrayG = this.readObjectArray(buffer, -1603021768);
      this.dataArrayAD = this.readObjectArray(buffer, -1611166387);
      this.spareArrayD = this.readObjectArray(buffer, -17429409);
      this.spareArrayE = this.readObjectArray(buffer, -1126431969);
      this.dataArrayR = this.readObjectArray(buffer, -683545802);
      this.dataArrayM = this.readObjectArray(buffer, -324018807);
      this.dataArrayN = this.readObjectArray(buffer, -2113571790);
      this.intArrayC = this.readIntArray(buffer, (byte)-98);
      this.intArrayD = this.readIntArray(buffer, (byte)-113);
      this.intArrayE = this.readIntArray(buffer, (byte)-58);
      this.intArrayB = this.readIntArray(buffer, (byte)-63);
      this.intArrayA = this.readIntArray(buffer, (byte)-22);
   }

   /**
    * Reads a count byte and that many typed entries: type 0 is a boxed 4-byte int and type 1 a
    * string. A count of 0 returns null, not an empty array. An entry of any other type consumes
    * only its type byte and leaves its slot null, so the stream must carry no data for such an
    * entry.
    */
   Object[] readObjectArray(Buffer buffer, int unused) {
      int count = buffer.getUByte(940217788);
      if (count == 0) {
         return null;
      } else {
         Object[] values = new Object[count];

         for(int index = 0; index < count; ++index) {
            int type = buffer.getUByte(1779478713);
            if (0 == type) {
               values[index] = new Integer(buffer.getIntReversed((byte)-49));
            } else if (type == 1) {
               values[index] = buffer.getString(-273088330);
            }
         }

         this.loadedFlag = true;
         return values;
      }
   }

   /**
    * Reads a count byte, then that many 4-byte ints; a count of 0 returns null, so a missing list
    * shows up as null rather than as an empty array.
    */
   int[] readIntArray(Buffer buffer, byte unused) {
      int count = buffer.getUByte(1312519451);
      if (0 == count) {
         return null;
      } else {
         int[] values = new int[count];

         for(int index = 0; index < count; ++index) {
            values[index] = buffer.getIntReversed((byte)-27);
         }

         return values;
      }
   }

   /**
    * Returns a sprite-backed CacheEntry for the type-5 fields, served from modelCache when
    * present. On a miss it loads the sprite by textureId, applies the blend, reset, color, opacity
    * and alpha settings those fields ask for, wraps it through the context and caches it. A
    * missing sprite sets loadFailed and caches nothing, so the next call tries again.
    */
   public CacheEntry buildModel(AbstractRenderer2 context, byte unused) {
      loadFailed = false;
      // The parts are added into one long: the texture id low, flagG at bit 35, lightCount from
      // bit 36, flagO at bit 38, flagF at bit 39 and the tint from bit 40. Example: texture 100,
      // lightCount 1 and flagO alone give 100 + 2^36 + 2^38 = 343597383780.
      long key = ((long)(this.colorTint * 1214178843) << 40) + (((this.flagG ? 1L : 0L) << 35) + (long)(this.textureId * -1584452147) + ((long)(-1038695901 * this.lightCount) << 36) + ((this.flagO ? 1L : 0L) << 38) + ((this.flagF ? 1L : 0L) << 39));
      CacheEntry cached = (CacheEntry)modelCache.get(key);
      if (null != cached) {
         return cached;
      } else {
         AbstractRasterizer sprite = SpriteDecoder.loadSprite(ModelStore.sharedArchive, -1584452147 * this.textureId, 0);
         if (null == sprite) {
            loadFailed = true;
            return null;
         } else {
            // flagO enables blending and flagF calls reset before any color or opacity is set, so
            // these two steps come first.
            if (this.flagO) {
               sprite.enableBlend();
            }

            if (this.flagF) {
               sprite.reset();
            }

            // A positive lightCount is passed to setColor as is; with no lightCount a nonzero tint
            // still calls setColor(1).
            if (this.lightCount * -1038695901 > 0) {
               sprite.setColor(-1038695901 * this.lightCount);
            } else if (0 != 1214178843 * this.colorTint) {
               sprite.setColor(1);
            }

            // lightCount 1 sets opacity 1. Values of 2 or more call setOpacity(1) and then
            // setOpacity(16777215), so the later call is the one that is left.
            if (-1038695901 * this.lightCount >= 1) {
               sprite.setOpacity(1);
            }

            if (this.lightCount * -1038695901 >= 2) {
               sprite.setOpacity(16777215);
            }

            // The tint is ORed with -16777216 so its top byte is fully set. Example: tint 0x00FF00
            // gives setAlpha(0xFF00FF00).
            if (1214178843 * this.colorTint != 0) {
               sprite.setAlpha(-16777216 | this.colorTint * 1214178843);
            }

            CacheEntry model = context.createEntry(sprite, true);
            // The size passed is the clip width × clip height × 4; example: a 32 × 16 entry is
            // stored with size 2048.
            modelCache.putSized(model, key, model.getClipLeft() * model.getClipTop() * 4, (byte)89);
            return model;
         }
      }
   }

   /**
    * Fetches by animationId, passing flagJ through as getObject's fourth argument; loadFailed is
    * set to whether the result was null.
    */
   public RichTextRenderer loadModelA(EntryTable archive, ResourceDecoder source, int unused) {
      RichTextRenderer result = (RichTextRenderer)archive.getObject(source, 837675511 * this.animationId, false, this.flagJ, -2117912428);
      loadFailed = result == null;
      return result;
   }

   /**
    * Fetches by animationId through loadSlotPlain, which takes no flag; loadFailed is set to
    * whether the result was null.
    */
   public BitmapFont loadModelB(EntryTable archive, ResourceDecoder source, int unused) {
      BitmapFont result = archive.loadSlotPlain(source, 837675511 * this.animationId, -996161678);
      loadFailed = null == result;
      return result;
   }

   /**
    * Follows the same steps as loadModelA.
    */
   public RichTextRenderer loadModelC(EntryTable archive, ResourceDecoder source) {
      RichTextRenderer result = (RichTextRenderer)archive.getObject(source, 837675511 * this.animationId, false, this.flagJ, -2117912428);
      loadFailed = result == null;
      return result;
   }

   /**
    * Gives the buffer the matrix, then syncs the record's voiceGroup with the buffer's texture
    * records and material links.
    */
   public void attachEffects(AbstractRenderer2 context, RenderBuffer renderBuffer, Matrix42 matrix, int groupId, int unused) {
      renderBuffer.setMatrix(matrix);
      NodeRecord[] records = renderBuffer.getTextures();
      NodeLink[] links = renderBuffer.getMaterials();
      // A group is obtained for groupId only when none is held or the held one is dirty, and only
      // if the buffer has records or links; a buffer with neither leaves a dirty group in place
      // and still syncs it.
      if ((null == this.voiceGroup || this.voiceGroup.dirty) && (records != null || links != null)) {
         this.voiceGroup = VoiceGroup.obtain2(groupId, false);
      }

      if (this.voiceGroup != null) {
         this.voiceGroup.syncAll(context, groupId, records, links, false);
      }

   }

   /**
    * Returns true once group index has finished loading. Otherwise it asks
    * ScreenSize.loadSpriteGroup for the group, passing the current Lookup.params entry back in,
    * and stores the result. A non-null result marks the flag and returns true; a null one returns
    * false, so callers poll until it succeeds.
    */
   public static boolean loadSlot(int index, int[] data) {
      if (ToggleState.flags[index]) {
         return true;
      } else {
         Lookup.params[index] = ScreenSize.loadSpriteGroup(index, data, Lookup.params[index], false, (byte)74);
         if (null == Lookup.params[index]) {
            return false;
         } else {
            ToggleState.flags[index] = true;
            return true;
         }
      }
   }

   /**
    * Clears the same arrays and counts as resetArrays and restores resetMarker in the same way.
    */
   public void resetArraysFor(int index) {
      this.dataArrayE = null;
      this.dataArrayB = null;
      this.dataArrayF = null;
      this.dataArrayG = null;
      this.dataArrayAD = null;
      this.dataArrayH = null;
      this.dataArrayC = null;
      this.dataArrayD = null;
      this.spareArrayD = null;
      this.spareArrayE = null;
      this.dataArrayI = null;
      this.dataArrayJ = null;
      this.dataArrayK = null;
      this.intArrayC = null;
      this.clipCountB = 0;
      this.dataArrayA = null;
      this.intArrayD = null;
      this.clipMaskCount = 0;
      this.dataArrayL = null;
      this.intArrayE = null;
      this.clipCount = 0;
      this.dataArrayM = null;
      this.intArrayB = null;
      this.clipCountC = 0;
      this.dataArrayN = null;
      this.intArrayA = null;
      this.clearedCount = 0;
      this.dataArrayO = null;
      this.intArrayF = null;
      this.clipCountD = 0;
      this.spareArrayF = null;
      this.dataArrayP = null;
      this.dataArrayQ = null;
      this.dataArrayR = null;
      this.spareArrayB = null;
      this.dataArrayS = null;
      this.spareArrayA = null;
      this.dataArrayT = null;
      this.dataArrayU = null;
      this.dataArrayV = null;
      this.spareArrayC = null;
      this.dataArrayW = null;
      this.dataArrayX = null;
      this.dataArrayY = null;
      this.dataArrayAE = null;
      this.dataArrayZ = null;
      this.dataArrayAB = null;
      this.dataArrayAC = null;
      this.dataArrayAA = null;
      this.resetMarker = -1813537593;
   }

   /**
    * Grows stringOptions to index + 1 when it is missing or too short, copying the old entries
    * across; new slots stay null. Example: a length-2 array and index 4 give length 5, with slots
    * 2 and 3 null.
    */
   public void setStringOption(int index, String s, int unused) {
      if(this.stringOptions == null || this.stringOptions.length <= index) {
         String[] resized = new String[index + 1];
         if(null != this.stringOptions) {
            for(int i = 0; i < this.stringOptions.length; ++i) {
               resized[i] = this.stringOptions[i];
            }
         }

         this.stringOptions = resized;
      }

      this.stringOptions[index] = s;
   }

   /**
    * Grows intOptions to index + 1 when needed, copying the old entries and filling the new slots
    * below index with -1. Example: length 2 and index 5 give length 6, slots 2 to 4 set to -1 and
    * slot 5 set to value. When there was no array, the slots below index keep Java's default 0.
    */
   public void setIntOption(int index, int value, byte unused) {
      if(this.intOptions == null || this.intOptions.length <= index) {
         int[] resized = new int[index + 1];
         if(null != this.intOptions) {
            for(int i = 0; i < this.intOptions.length; ++i) {
               resized[i] = this.intOptions[i];
            }

            for(int length = this.intOptions.length; length < index; ++length) {
               resized[length] = -1;
            }
         }

         this.intOptions = resized;
      }

      this.intOptions[index] = value;
   }

   /**
    * Empties all four caches; the next build of each kind reloads from the archives.
    */
   public static void clearCaches() {
      modelCache.clear(-1285578342);
      renderBufferCache.clear(-1376362820);
      shapeCache.clear(-965679949);
      compiledModelCache.clear(-859560501);
   }

   /**
    * Decodes every file of an archive group into ComponentNodes held by a ParamSet, returning null
    * while the group itself is not loaded. Passing an existing set resumes it: only null frames
    * are decoded, and files whose data is not yet available stay null for a later call. An
    * existing set must hold at least as many frames as the group has files.
    */
   public static ParamSet loadDefinitions(int index, int[] data, ParamSet set, boolean shared) {
      if(!RichTextRenderer.gameClock.isGroupLoaded(index, (byte)0)) {
         return null;
      } else {
         int fileCount = RichTextRenderer.gameClock.getFileCount(index, -516173390);
         ComponentNode[] defs;
         // An empty group gets a zero-length array even when a set is passed, and that array
         // replaces the set's frames.
         if(fileCount == 0) {
            defs = new ComponentNode[0];
         } else if(set == null) {
            defs = new ComponentNode[fileCount];
         } else {
            defs = set.frames;
         }

         if(set == null) {
            set = new ParamSet(shared, defs);
         } else {
            set.frames = defs;
            set.shared = shared;
         }

         for(int file = 0; file < fileCount; ++file) {
            // Frames already decoded are kept, so repeated calls decode each file at most once.
            if(set.frames[file] == null) {
               byte[] fileData = RichTextRenderer.gameClock.getDecodedFile(index, file, data, -177921259);
               if(fileData != null) {
                  ComponentNode def = set.frames[file] = new ComponentNode();
                  // The id packs group and file as (group << 16) + file, multiplied, and must be
                  // set before decoding; example: group 12, file 3 gives 786435.
                  def.definitionId = ((index << 16) + file) * 2092325557;
                  def.decodeFromBuffer(new Buffer(fileData), -1435556585);
               }
            }
         }

         return set;
      }
   }

   /**
    * Returns the string stored under key, or fallback when there is no table or no entry. The
    * entry must be a string one, because an int entry under the same key fails the ObjectNode
    * cast.
    */
   public String getStringParam(int key, String fallback, short unused) {
      if(this.paramTable == null) {
         return fallback;
      } else {
         ObjectNode param = (ObjectNode)this.paramTable.getNode(key);
         if(param == null) {
            return fallback;
         } else {
            return (String)param.value;
         }
      }
   }

   /**
    * Installs the definition, model and sprite archives and allocates Lookup.params and
    * ToggleState.flags with one slot per definition group. This must run before loadSlot,
    * loadDefinitions or invalidateSlot; running it again drops every loaded group.
    */
   public static void initArchives(GameClock definitionArchive, GameClock modelArchive, GameClock spriteArchive, GameClock extraArchive) {
      RichTextRenderer.gameClock = definitionArchive;
      ComponentNode.modelArchive = modelArchive;
      ModelStore.sharedArchive = spriteArchive;
      Lookup.params = new ParamSet[RichTextRenderer.gameClock.getGroupCount(1480660901)];
      ToggleState.flags = new boolean[RichTextRenderer.gameClock.getGroupCount(1480660901)];
   }

   /**
    * Replaces any entry under key with a new ObjectNode holding s, creating the table on first
    * use; the old node is unlinked first so the key holds one entry.
    */
   public void setStringParam(int key, String s, byte unused) {
      if(this.paramTable == null) {
         this.paramTable = new NodeHashTable(16);
         this.paramTable.insert(new ObjectNode(s), key);
      } else {
         ObjectNode param = (ObjectNode)this.paramTable.getNode(key);
         if(param != null) {
            param.unlink(-2129145422);
         }

         this.paramTable.insert(new ObjectNode(s), key);
      }
   }

   /**
    * Unlinks whatever entry, int or string, is stored under key; a missing table or key does
    * nothing.
    */
   public void removeParam(int key, int unused) {
      if(this.paramTable != null) {
         ManagedNode node = this.paramTable.getNode(key);
         if(node != null) {
            node.unlink(-2111686857);
         }
      }
   }

   /**
    * Sets one pair of color replacements. An index of 5 or more is ignored, and a negative index
    * throws. The first call creates both five-slot arrays, and slots not set stay 0 but are still
    * used by buildModelVariant.
    */
   public void setColorReplace(int index, short from, short to, byte unused) {
      if(index >= 5) {
         return;
      }

      if(null == this.colorReplaceFrom) {
         this.colorReplaceFrom = new short[5];
         this.colorReplaceTo = new short[5];
      }

      this.colorReplaceFrom[index] = from;
      this.colorReplaceTo[index] = to;
   }

   /**
    * Returns the int stored under key multiplied by -135840671, or fallback when there is no table
    * or no entry. An entry stored by a string setter fails the IntNode cast.
    */
   public int getIntParam(int key, int fallback) {
      if(this.paramTable == null) {
         return fallback;
      } else {
         IntNode param = (IntNode)this.paramTable.getNode(key);
         if(null == param) {
            return fallback;
         } else {
            return param.value * -135840671;
         }
      }
   }

   /**
    * Sets one pair of texture replacements under the same rules as setColorReplace, creating both
    * five-slot arrays on first use.
    */
   public void setTextureReplace(int index, short from, short to, int unused) {
      if(index >= 5) {
         return;
      }

      if(this.textureReplaceFrom == null) {
         this.textureReplaceFrom = new short[5];
         this.textureReplaceTo = new short[5];
      }

      this.textureReplaceFrom[index] = from;
      this.textureReplaceTo[index] = to;
   }

   /**
    * Maps a packed definition id to its group's ParamSet by dropping the low 16 bits; example:
    * 786435 gives group 12.
    */
   public static ParamSet getDefinitionSlot(int index) {
      return Lookup.params[index >> 16];
   }

   /**
    * Follows the same grow-and-fill steps as setIntOption.
    */
   public void setIntOptionAt(int index, int value) {
      if(this.intOptions == null || this.intOptions.length <= index) {
         int[] resized = new int[index + 1];
         if(null != this.intOptions) {
            for(int i = 0; i < this.intOptions.length; ++i) {
               resized[i] = this.intOptions[i];
            }

            for(int length = this.intOptions.length; length < index; ++length) {
               resized[length] = -1;
            }
         }

         this.intOptions = resized;
      }

      this.intOptions[index] = value;
   }

   /**
    * Follows the same steps as attachEffects.
    */
   public void attachEffectsB(AbstractRenderer2 context, RenderBuffer renderBuffer, Matrix42 matrix, int groupId) {
      renderBuffer.setMatrix(matrix);
      NodeRecord[] records = renderBuffer.getTextures();
      NodeLink[] links = renderBuffer.getMaterials();
      if ((null == this.voiceGroup || this.voiceGroup.dirty) && (records != null || links != null)) {
         this.voiceGroup = VoiceGroup.obtain2(groupId, false);
      }

      if (this.voiceGroup != null) {
         this.voiceGroup.syncAll(context, groupId, records, links, false);
      }

   }

   /**
    * Follows the same steps as getDefinitionSlot.
    */
   public static ParamSet getDefinitionSlotB(int index) {
      return Lookup.params[index >> 16];
   }

   /**
    * Looks up the parent record by id. An index of -1 returns the parent itself; any other index
    * returns that child, or null when the parent, its child array or the slot is missing.
    */
   public static ComponentNode getSubDefinition(int id, int index) {
      ComponentNode parent = ComponentLookup.getComponent(id, 1973626392);
      if(index == -1) {
         return parent;
      } else {
         return null != parent && null != parent.childDefs && index < parent.childDefs.length?parent.childDefs[index]:null;
      }
   }

   /**
    * Follows the same steps as getSubDefinition.
    */
   public static ComponentNode getSubDefinitionAlt(int id, int index) {
      ComponentNode parent = ComponentLookup.getComponent(id, 215138946);
      if(index == -1) {
         return parent;
      } else {
         return null != parent && null != parent.childDefs && index < parent.childDefs.length?parent.childDefs[index]:null;
      }
   }

   /**
    * Follows the same steps as initArchives, including dropping every loaded group.
    */
   public static void initArchivesB(GameClock definitionArchive, GameClock modelArchive, GameClock spriteArchive, GameClock extraArchive) {
      RichTextRenderer.gameClock = definitionArchive;
      ComponentNode.modelArchive = modelArchive;
      ModelStore.sharedArchive = spriteArchive;
      Lookup.params = new ParamSet[RichTextRenderer.gameClock.getGroupCount(1480660901)];
      ToggleState.flags = new boolean[RichTextRenderer.gameClock.getGroupCount(1480660901)];
   }

   /**
    * Follows the same steps as loadDefinitions.
    */
   public static ParamSet loadDefinitionsB(int index, int[] data, ParamSet set, boolean shared) {
      if(!RichTextRenderer.gameClock.isGroupLoaded(index, (byte)0)) {
         return null;
      } else {
         int fileCount = RichTextRenderer.gameClock.getFileCount(index, -1144898664);
         ComponentNode[] defs;
         if(fileCount == 0) {
            defs = new ComponentNode[0];
         } else if(set == null) {
            defs = new ComponentNode[fileCount];
         } else {
            defs = set.frames;
         }

         if(set == null) {
            set = new ParamSet(shared, defs);
         } else {
            set.frames = defs;
            set.shared = shared;
         }

         for(int file = 0; file < fileCount; ++file) {
            if(set.frames[file] == null) {
               byte[] fileData = RichTextRenderer.gameClock.getDecodedFile(index, file, data, -177921259);
               if(fileData != null) {
                  ComponentNode def = set.frames[file] = new ComponentNode();
                  def.definitionId = ((index << 16) + file) * 2092325557;
                  def.decodeFromBuffer(new Buffer(fileData), -1318975988);
               }
            }
         }

         return set;
      }
   }

   /**
    * Follows the same steps as loadDefinitions.
    */
   public static ParamSet loadDefinitionsC(int index, int[] data, ParamSet set, boolean shared) {
      if(!RichTextRenderer.gameClock.isGroupLoaded(index, (byte)0)) {
         return null;
      } else {
         int fileCount = RichTextRenderer.gameClock.getFileCount(index, -1472778717);
         ComponentNode[] defs;
         if(fileCount == 0) {
            defs = new ComponentNode[0];
         } else if(set == null) {
            defs = new ComponentNode[fileCount];
         } else {
            defs = set.frames;
         }

         if(set == null) {
            set = new ParamSet(shared, defs);
         } else {
            set.frames = defs;
            set.shared = shared;
         }

         for(int file = 0; file < fileCount; ++file) {
            if(set.frames[file] == null) {
               byte[] fileData = RichTextRenderer.gameClock.getDecodedFile(index, file, data, -177921259);
               if(fileData != null) {
                  ComponentNode def = set.frames[file] = new ComponentNode();
                  def.definitionId = ((index << 16) + file) * 2092325557;
                  def.decodeFromBuffer(new Buffer(fileData), -1117279549);
               }
            }
         }

         return set;
      }
   }

   /**
    * Follows the same steps as loadDefinitions.
    */
   public static ParamSet loadDefinitionsD(int index, int[] data, ParamSet set, boolean shared) {
      if(!RichTextRenderer.gameClock.isGroupLoaded(index, (byte)0)) {
         return null;
      } else {
         int fileCount = RichTextRenderer.gameClock.getFileCount(index, 939652422);
         ComponentNode[] defs;
         if(fileCount == 0) {
            defs = new ComponentNode[0];
         } else if(set == null) {
            defs = new ComponentNode[fileCount];
         } else {
            defs = set.frames;
         }

         if(set == null) {
            set = new ParamSet(shared, defs);
         } else {
            set.frames = defs;
            set.shared = shared;
         }

         for(int file = 0; file < fileCount; ++file) {
            if(set.frames[file] == null) {
               byte[] fileData = RichTextRenderer.gameClock.getDecodedFile(index, file, data, -177921259);
               if(fileData != null) {
                  ComponentNode def = set.frames[file] = new ComponentNode();
                  def.definitionId = ((index << 16) + file) * 2092325557;
                  def.decodeFromBuffer(new Buffer(fileData), -558454530);
               }
            }
         }

         return set;
      }
   }

   /**
    * Follows the same grow-and-set steps as setStringOption.
    */
   public void setStringOptionAt(int index, String s) {
      if(this.stringOptions == null || this.stringOptions.length <= index) {
         String[] resized = new String[index + 1];
         if(null != this.stringOptions) {
            for(int i = 0; i < this.stringOptions.length; ++i) {
               resized[i] = this.stringOptions[i];
            }
         }

         this.stringOptions = resized;
      }

      this.stringOptions[index] = s;
   }

   /**
    * Lets a partly loaded group start over: the archive's cached files for it are cleared and its
    * ParamSet is dropped. A group id of -1 and groups whose load has finished are left alone, so a
    * completed group keeps its records until clearSlot resets its flag.
    */
   static void invalidateSlot(int groupId) {
      if(groupId == -1) {
         return;
      }

      if(ToggleState.flags[groupId]) {
         return;
      }

      RichTextRenderer.gameClock.clearFileCache(groupId, (byte)112);
      Lookup.params[groupId] = null;
   }

   /**
    * Follows the same steps as invalidateSlot.
    */
   static void invalidateSlotB(int groupId) {
      if(groupId == -1) {
         return;
      }

      if(ToggleState.flags[groupId]) {
         return;
      }

      RichTextRenderer.gameClock.clearFileCache(groupId, (byte)97);
      Lookup.params[groupId] = null;
   }

   /**
    * Follows the same steps as invalidateSlot.
    */
   static void invalidateSlotC(int groupId) {
      if(groupId == -1) {
         return;
      }

      if(ToggleState.flags[groupId]) {
         return;
      }

      RichTextRenderer.gameClock.clearFileCache(groupId, (byte)33);
      Lookup.params[groupId] = null;
   }

   /**
    * Marks the group as not loaded and releases it through WidgetScriptHandler; a following
    * invalidateSlot can then drop its records.
    */
   public static void clearSlot(int index) {
      ToggleState.flags[index] = false;
      WidgetScriptHandler.releaseSlot(index, -974092724);
   }

   /**
    * Follows the same read order as decodeFromBuffer, field for field. A change to the record
    * layout has to be made in both methods for them to stay in step.
    */
   void decodeFromBufferB(Buffer buffer) {
      int mode = buffer.getUByte(395989148);
      if (255 == mode) {
         mode = -1;
      }

      this.formatVersion = buffer.getUByte(1012352995) * 421519565;
      if ((657656837 * this.formatVersion & 128) != 0) {
         this.formatVersion = 421519565 * (this.formatVersion * 657656837 & 127);
         this.name = buffer.getString(-1795980676);
      }

      this.minimapWidth = buffer.getShortLEF((byte)0) * 257534995;
      this.sizeX = buffer.getSignedShort(607205800) * 1399675449;
      this.sizeY = buffer.getSignedShort(2080800636) * -277363047;
      this.animOffsetA = buffer.getShortLEF((byte)0) * 2105874705;
      this.animOffsetB = buffer.getShortLEF((byte)0) * 1670154663;
      this.byteValueB = buffer.getRawByte((byte)19);
      this.byteValueC = buffer.getRawByte((byte)83);
      this.xMode = buffer.getRawByte((byte)101);
      this.yMode = buffer.getRawByte((byte)54);
      this.ambientColor = buffer.getShortLEF((byte)0) * -1929928723;
      if (this.ambientColor * -1729260059 == 65535) {
         this.ambientColor = 1929928723;
      } else {
         this.ambientColor = -1929928723 * ((-1411824739 * this.definitionId & -65536) + this.ambientColor * -1729260059);
      }

      int modeFlags = buffer.getUByte(904269736);
      this.flagB = (modeFlags & 1) != 0;
      if (mode >= 0) {
         this.flagC = 0 != (modeFlags & 2);
      }

      if (657656837 * this.formatVersion == 0) {
         this.modelOffsetX = buffer.getShortLEF((byte)0) * -1498915497;
         this.modelOffsetY = buffer.getShortLEF((byte)0) * -33500531;
         if (mode < 0) {
            this.flagC = buffer.getUByte(663193223) == 1;
         }
      }

      if (this.formatVersion * 657656837 == 5) {
         this.textureId = buffer.getIntReversed((byte)69) * -1908308219;
         this.textureRatio = buffer.getShortLEF((byte)0) * -1590383247;
         int subFlags = buffer.getUByte(1202961415);
         this.flagP = 0 != (subFlags & 1);
         this.flagG = 0 != (subFlags & 2);
         this.rotationA = buffer.getUByte(412173091) * 203346025;
         this.lightCount = buffer.getUByte(1370214950) * -375849589;
         this.colorTint = buffer.getIntReversed((byte)-98) * -136477677;
         this.flagO = buffer.getUByte(395541236) == 1;
         this.flagF = buffer.getUByte(870840557) == 1;
         this.wallDecorType = buffer.getIntReversed((byte)-38) * -515405577;
         if (mode >= 3) {
            this.flagL = buffer.getUByte(1099406228) == 1;
         }
      }

      if (this.formatVersion * 657656837 == 6) {
         this.shapeType = -82111975;
         this.modelId = buffer.getSmartOrMinusOne(-338468483) * 1492306909;
         int subFlags = buffer.getUByte(902477010);
         boolean fullTransform = 1 == (subFlags & 1);
         this.flagE = (subFlags & 2) == 2;
         this.flagN = 4 == (subFlags & 4);
         this.flagH = (subFlags & 8) == 8;
         if (fullTransform) {
            this.colorMin = buffer.getSignedShort(1848428280) * -55901151;
            this.morphB = buffer.getSignedShort(1130598384) * -2008504949;
            this.morphA = buffer.getShortLEF((byte)0) * -1072487001;
            this.morphE = buffer.getShortLEF((byte)0) * 530000471;
            this.spareCounterE = buffer.getShortLEF((byte)0) * 182271483;
            this.morphC = buffer.getShortLEF((byte)0) * 1757793491;
         } else if (this.flagE) {
            this.colorMin = buffer.getSignedShort(-478272192) * -55901151;
            this.morphB = buffer.getSignedShort(132912345) * -2008504949;
            this.morphD = buffer.getSignedShort(1418112121) * -1526553353;
            this.morphA = buffer.getShortLEF((byte)0) * -1072487001;
            this.morphE = buffer.getShortLEF((byte)0) * 530000471;
            this.spareCounterE = buffer.getShortLEF((byte)0) * 182271483;
            this.morphC = buffer.getSignedShort(2007323735) * 1757793491;
         }

         this.rotationB = buffer.getSmartOrMinusOne(-1153878671) * -2146916169;
         if (0 != this.byteValueB) {
            this.primaryOffset = buffer.getShortLEF((byte)0) * 1447598113;
         }

         if (0 != this.byteValueC) {
            this.secondaryOffset = buffer.getShortLEF((byte)0) * 787232279;
         }
      }

      if (this.formatVersion * 657656837 == 4) {
         this.animationId = buffer.getSmartOrMinusOne(-1335319053) * -1555454009;
         if (mode >= 2) {
            this.flagJ = buffer.getUByte(1809980394) == 1;
         }

         this.label = buffer.getString(-1175948921);
         this.ambientSoundId = buffer.getUByte(1096590118) * -2127294931;
         this.shadowLevel = buffer.getUByte(1307793656) * 422615051;
         this.contrast = buffer.getUByte(1714602726) * -571080367;
         this.flagS = buffer.getUByte(1681738181) == 1;
         this.wallDecorType = buffer.getIntReversed((byte)94) * -515405577;
         this.rotationA = buffer.getUByte(401671876) * 203346025;
         if (mode >= 0) {
            this.scaleFactor = buffer.getUByte(422155809) * 1125925557;
         }
      }

      if (this.formatVersion * 657656837 == 3) {
         this.wallDecorType = buffer.getIntReversed((byte)-8) * -515405577;
         this.typeThreeFlag = buffer.getUByte(1336918733) == 1;
         this.rotationA = buffer.getUByte(1063258585) * 203346025;
      }

      if (9 == this.formatVersion * 657656837) {
         this.ambientLevel = buffer.getUByte(478466221) * 1074746855;
         this.wallDecorType = buffer.getIntReversed((byte)95) * -515405577;
         this.flagD = buffer.getUByte(631283719) == 1;
      }

      // As in decodeFromBuffer, this 24-bit key feeds both the extra-block test and extraSettings.
      int typeKey = buffer.getMedium((byte)-99);
      int subFlags = buffer.getUByte(1152068913);
      if (subFlags != 0) {
         this.byteArrayArrayB = new byte[11][];
         this.byteArrayArrayA = new byte[11][];
         this.indexMapA = new int[11];
         this.indexMapC = new int[11];

         while(0 != subFlags) {
            // The high nibble minus one is the slot, and the low nibble with the next byte is the
            // 12-bit value; example: 0x23 then 0x45 gives slot 1 and value 837.
            int index = (subFlags >> 4) - 1;
            int value = (subFlags << 8 | buffer.getUByte(1412829571)) & 4095;
            if (value == 4095) {
               value = -1;
            }

            byte byteA = buffer.getRawByte((byte)-82);
            if (byteA != 0) {
               this.flagM = true;
            }

            byte byteB = buffer.getRawByte((byte)60);
            this.indexMapA[index] = value;
            this.byteArrayArrayB[index] = new byte[]{(byte)byteA};
            this.byteArrayArrayA[index] = new byte[]{(byte)byteB};
            subFlags = buffer.getUByte(1907821458);
         }
      }

      this.stringValueA = buffer.getString(1591421497);
      int packedCounts = buffer.getUByte(1154897248);
      int stringCount = packedCounts & 15;
      int intCount = packedCounts >> 4;
      if (stringCount > 0) {
         this.stringOptions = new String[stringCount];

         for(int index = 0; index < stringCount; ++index) {
            this.stringOptions[index] = buffer.getString(325865838);
         }
      }

      if (intCount > 0) {
         int count = buffer.getUByte(1633191636);
         this.intOptions = new int[1 + count];

         for(int index = 0; index < this.intOptions.length; ++index) {
            this.intOptions[index] = -1;
         }

         this.intOptions[count] = buffer.getShortLEF((byte)0);
      }

      if (intCount > 1) {
         int count = buffer.getUByte(445866515);
         this.intOptions[count] = buffer.getShortLEF((byte)0);
      }

      this.stringValueB = buffer.getString(928626535);
      if (this.stringValueB.equals("")) {
         this.stringValueB = null;
      }

      this.interactFlags = buffer.getUByte(1223064390) * -21415097;
      this.cursorFlags = buffer.getUByte(1276861937) * -1988908301;
      this.spareCounterX = buffer.getUByte(1144512706) * -1848018523;
      this.stringValueC = buffer.getString(1988104165);
      int extraIndex = -1;
      if (SettingType.extractLevel(typeKey, -885667152) != 0) {
         extraIndex = buffer.getShortLEF((byte)0);
         if (extraIndex == 65535) {
            extraIndex = -1;
         }

         this.ambientMinA = buffer.getShortLEF((byte)0) * -371694543;
         if (this.ambientMinA * 200307921 == 65535) {
            this.ambientMinA = 371694543;
         }

         this.ambientMinB = buffer.getShortLEF((byte)0) * -217274427;
         if (this.ambientMinB * 2112503565 == 65535) {
            this.ambientMinB = 217274427;
         }
      }

      if (mode >= 0) {
         this.shadowOffset = buffer.getShortLEF((byte)0) * -53709969;
         if (65535 == -1767486577 * this.shadowOffset) {
            this.shadowOffset = 53709969;
         }
      }

      this.extraSettings = new RenderFlags(typeKey, extraIndex);
      if (mode >= 0) {
         int count = buffer.getUByte(1375018691);

         for(int index = 0; index < count; ++index) {
            int key = buffer.getMedium((byte)-107);
            int intValue = buffer.getIntReversed((byte)23);
            if (this.paramTable == null) {
               this.paramTable = new NodeHashTable(16);
            }
            this.paramTable.insert(new IntNode(intValue), key);
         }

         int strCount = buffer.getUByte(2140579985);

         for(int index = 0; index < strCount; ++index) {
            int key = buffer.getMedium((byte)-33);
            String value = buffer.getStringTagged(-643151830);
            if (this.paramTable == null) {
               this.paramTable = new NodeHashTable(16);
            }
            this.paramTable.insert(new ObjectNode(value), key);
         }
      }

      // These reads must stay in the same order as in decodeFromBuffer; dataArrayQ again depends
      // on the mode byte.
      this.dataArrayE = this.readObjectArray(buffer, -230719796);
      this.dataArrayH = this.readObjectArray(buffer, -1094691246);
      this.dataArrayD = this.readObjectArray(buffer, -444671717);
      this.dataArrayJ = this.readObjectArray(buffer, -1032824410);
      this.dataArrayI = this.readObjectArray(buffer, -296366966);
      this.dataArrayK = this.readObjectArray(buffer, -871930922);
      this.dataArrayA = this.readObjectArray(buffer, -394485111);
      this.dataArrayL = this.readObjectArray(buffer, -569363497);
      this.spareArrayF = this.readObjectArray(buffer, -329749509);
      this.dataArrayP = this.readObjectArray(buffer, -634294180);
      if (mode >= 0) {
         this.dataArrayQ = this.readObjectArray(buffer, -215097191);
      }

      this.dataArrayC = this.readObjectArray(buffer, -1306671878);
      this.dataArrayB = this.readObjectArray(buffer, -884486147);
      this.dataArrayF = this.readObjectArray(buffer, -701157609);
      this.dataArrayG = this.readObjectArray(buffer, -1927103300);
      this.dataArrayAD = this.readObjectArray(buffer, -57979792);
      this.spareArrayD = this.readObjectArray(buffer, -856088001);
      this.spareArrayE = this.readObjectArray(buffer, -1048838527);
      this.dataArrayR = this.readObjectArray(buffer, -1114727132);
      this.dataArrayM = this.readObjectArray(buffer, -1530160482);
      this.dataArrayN = this.readObjectArray(buffer, -803710152);
      this.intArrayC = this.readIntArray(buffer, (byte)-86);
      this.intArrayD = this.readIntArray(buffer, (byte)-104);
      this.intArrayE = this.readIntArray(buffer, (byte)-86);
      this.intArrayB = this.readIntArray(buffer, (byte)-67);
      this.intArrayA = this.readIntArray(buffer, (byte)-50);
   }

   /**
    * Follows the same steps as readObjectArray, including returning null for a count of 0 and
    * setting loadedFlag otherwise.
    */
   Object[] readObjectArrayB(Buffer buffer) {
      int count = buffer.getUByte(433055425);
      if (count == 0) {
         return null;
      } else {
         Object[] values = new Object[count];

         for(int index = 0; index < count; ++index) {
            int type = buffer.getUByte(1012011613);
            if (0 == type) {
               values[index] = new Integer(buffer.getIntReversed((byte)20));
            } else if (type == 1) {
               values[index] = buffer.getString(1655733776);
            }
         }

         this.loadedFlag = true;
         return values;
      }
   }

   /**
    * Builds the RenderBuffer for this record's shapeType. Type 1 is built here from modelArchive,
    * with color and texture replacements applied and the result cached in renderBufferCache. Types
    * 2, 3, 4, 6 and 7 are delegated to the LocType, ObjectDefinition or CacheHolder they name. A
    * null return with loadFailed false means there is nothing to draw; with loadFailed true, a
    * resource was not ready.
    */
   public RenderBuffer buildModelVariant(AbstractRenderer2 context, int renderFlags, Slots frameSource, ModelSource modelSource, Slots locCache, Slots objCache, GroupCache groupCache, ComponentFactory4 animSource, ResultScorer animSourceB, SequencePlayer sequencePlayer, CacheHolder cacheHolder, int unused) {
      loadFailed = false;
      // Shape type 0 draws nothing.
      if (0 == 1065495081 * this.shapeType) {
         return null;
      } else if (1 == this.shapeType * 1065495081 && this.modelId * 1842930805 == -1) {
         return null;
      } else if (1065495081 * this.shapeType == 1) {
         // The caller's flags are kept aside because setAlpha at the end receives them without the
         // sequence and replacement bits added below.
         int baseFlags = renderFlags;
         if (null != sequencePlayer) {
            renderFlags = renderFlags | sequencePlayer.getFlags((short)979);
         }

         // The CRC starts from all ones and folds in each replacement pair as four bytes: from
         // high, from low, to high, to low. Color pairs go first, then texture pairs, so the cache
         // key depends on the contents of both tables.
         long crc = -1L;
         long[] crcTable = Buffer.crc64Table;
         int k;
         long t1;
         long t2;
         long t3;
         if (null != this.colorReplaceFrom) {
            for(k = 0; k < this.colorReplaceFrom.length; ++k) {
               t1 = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(this.colorReplaceFrom[k] >> 8 & 255)) & 255L)];
               t2 = t1 >>> 8 ^ crcTable[(int)((t1 ^ (long)(this.colorReplaceFrom[k] & 255)) & 255L)];
               t3 = t2 >>> 8 ^ crcTable[(int)((t2 ^ (long)(this.colorReplaceTo[k] >> 8 & 255)) & 255L)];
               crc = t3 >>> 8 ^ crcTable[(int)((t3 ^ (long)(this.colorReplaceTo[k] & 255)) & 255L)];
            }

            // Bit 16384 marks that color replacements are present and bit 32768, below, that
            // texture replacements are; both are part of the flags the buffer is built with.
            renderFlags |= 16384;
         }

         if (null != this.textureReplaceFrom) {
            for(k = 0; k < this.textureReplaceFrom.length; ++k) {
               t1 = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(this.textureReplaceFrom[k] >> 8 & 255)) & 255L)];
               t2 = t1 >>> 8 ^ crcTable[(int)((t1 ^ (long)(this.textureReplaceFrom[k] & 255)) & 255L)];
               t3 = t2 >>> 8 ^ crcTable[(int)((t2 ^ (long)(this.textureReplaceTo[k] >> 8 & 255)) & 255L)];
               crc = t3 >>> 8 ^ crcTable[(int)((t3 ^ (long)(this.textureReplaceTo[k] & 255)) & 255L)];
            }

            renderFlags |= 32768;
         }

         // The key holds the context id from bit 59, shapeType from bit 55, modelId from bit 38
         // and the low 38 bits of the CRC; 274877906943 is 2^38 − 1. Example: context 1, shape 1
         // and model 5 give 2^59 | 2^55 | 5·2^38 plus the CRC bits.
         long keyCombined = (long)(context.contextId * 1892764597) << 59 | (long)(this.shapeType * 1065495081) << 55 | (long)(this.modelId * 1842930805) << 38 | crc & 274877906943L;
         RenderBuffer renderBuffer = (RenderBuffer)renderBufferCache.get(keyCombined);
         // A cached buffer is reused when compareFlags returns 0 for its flags against the wanted
         // ones. Otherwise the buffer is rebuilt, and mergeFlags adds the old buffer's flags to
         // the request so the rebuilt one is asked for both.
         if (renderBuffer == null || context.compareFlags(renderBuffer.getFlags(), renderFlags) != 0) {
            if (null != renderBuffer) {
               renderFlags = context.mergeFlags(renderFlags, renderBuffer.getFlags());
            }

            // A missing model sets loadFailed. Nothing is cached, so a later call retries the
            // load.
            Model model = Model.loadModel(modelArchive, this.modelId * 1842930805, 0);
            if (null == model) {
               loadFailed = true;
               return null;
            }

            // Models with a modelVersion below 13 get shiftCoordinates(2) before the buffer is
            // built. The cached buffer holds the result, so this runs once per build, not once per
            // call.
            if (model.modelVersion < 13) {
               model.shiftCoordinates(2);
            }

            // The build uses the current ModelConstants.instanceCount, which is why setSpriteSize
            // clears this cache after changing it.
            renderBuffer = context.buildModel(model, renderFlags, -243862947 * ModelConstants.instanceCount, 64, 768);
            // All five slots of each table are applied, including slots never set, which hold 0.
            if (null != this.colorReplaceFrom) {
               for(int slot = 0; slot < this.colorReplaceFrom.length; ++slot) {
                  renderBuffer.setScale(this.colorReplaceFrom[slot], this.colorReplaceTo[slot]);
               }
            }

            if (this.textureReplaceFrom != null) {
               for(int slot = 0; slot < this.textureReplaceFrom.length; ++slot) {
                  renderBuffer.setOffset(this.textureReplaceFrom[slot], this.textureReplaceTo[slot]);
               }
            }

            renderBufferCache.put(renderBuffer, keyCombined);
         }

         // With a sequence player, the animation is applied to the buffer returned by copyWithLod,
         // not to the reference kept in the cache.
         if (null != sequencePlayer) {
            renderBuffer = renderBuffer.copyWithLod((byte)1, renderFlags, true);
            sequencePlayer.renderModel(renderBuffer, 0, 458041174);
         }

         renderBuffer.setAlpha(baseFlags);
         return renderBuffer;
      } else if (2 == this.shapeType * 1065495081) {
         // Shape type 2 looks up the LocType for modelId and builds through its cache with this
         // record's modelData; the entry lookup must succeed, because its result is cast and
         // dereferenced directly.
         RenderBuffer renderBuffer = ((LocType)locCache.getEntry(this.modelId * 1842930805, (byte)55)).buildModelCached(context, renderFlags, animSource, animSourceB, sequencePlayer, this.modelData, -2022053477);
         if (renderBuffer == null) {
            loadFailed = true;
            return null;
         } else {
            return renderBuffer;
         }
      } else if (this.shapeType * 1065495081 == 3) {
         // Shape types 3 and 7 need a CacheHolder; without one the result is null and loadFailed
         // stays false.
         if (null == cacheHolder) {
            return null;
         } else {
            RenderBuffer renderBuffer = cacheHolder.buildVariant(context, renderFlags, modelSource, locCache, objCache, animSource, animSourceB, sequencePlayer, 861426017);
            if (null == renderBuffer) {
               loadFailed = true;
               return null;
            } else {
               return renderBuffer;
            }
         }
      } else if (1065495081 * this.shapeType == 4) {
         // Shape type 4 builds the ObjectDefinition for modelId with a count of 10 and zero for
         // the four trailing position arguments.
         RenderBuffer renderBuffer = ((ObjectDefinition)objCache.getEntry(1842930805 * this.modelId, (byte)120)).buildModelForCount(context, renderFlags, 10, cacheHolder, sequencePlayer, 0, 0, 0, 0, 2117419098);
         if (renderBuffer == null) {
            loadFailed = true;
            return null;
         } else {
            return renderBuffer;
         }
      } else if (1065495081 * this.shapeType == 6) {
         // Shape type 6 builds the LocType's model through getModelWithFrameAlt, using frameSource
         // and no extra frame data.
         RenderBuffer renderBuffer = ((LocType)locCache.getEntry(this.modelId * 1842930805, (byte)94)).getModelWithFrameAlt(context, renderFlags, frameSource, animSource, animSourceB, sequencePlayer, null, null, null, 0, this.modelData, (byte)120);
         if (renderBuffer == null) {
            loadFailed = true;
            return null;
         } else {
            return renderBuffer;
         }
      } else if (1065495081 * this.shapeType == 7) {
         if (cacheHolder == null) {
            return null;
         } else {
            // Shape type 7 splits modelId into its high and low 16 bits; example: 196615 gives 3
            // and 7.
            RenderBuffer renderBuffer = cacheHolder.buildPacked(context, renderFlags, modelSource, groupCache, sequencePlayer, 1842930805 * this.modelId >>> 16, 1842930805 * this.modelId & '\uffff', this.modelType * 433968747, (byte)-87);
            if (null == renderBuffer) {
               loadFailed = true;
               return null;
            } else {
               return renderBuffer;
            }
         }
      } else {
         return null;
      }
   }

   /**
    * Follows the same steps as readObjectArray.
    */
   Object[] readObjectArrayC(Buffer buffer) {
      int count = buffer.getUByte(1952560013);
      if (count == 0) {
         return null;
      } else {
         Object[] values = new Object[count];

         for(int index = 0; index < count; ++index) {
            int type = buffer.getUByte(1307212453);
            if (0 == type) {
               values[index] = new Integer(buffer.getIntReversed((byte)67));
            } else if (type == 1) {
               values[index] = buffer.getString(545225852);
            }
         }

         this.loadedFlag = true;
         return values;
      }
   }

   /**
    * Follows the same steps as readIntArray.
    */
   int[] readIntArrayB(Buffer buffer) {
      int count = buffer.getUByte(1693317031);
      if (0 == count) {
         return null;
      } else {
         int[] values = new int[count];

         for(int index = 0; index < count; ++index) {
            values[index] = buffer.getIntReversed((byte)-5);
         }

         return values;
      }
   }

   /**
    * Follows the same steps as readIntArray.
    */
   int[] readIntArrayC(Buffer buffer) {
      int count = buffer.getUByte(2122799165);
      if (0 == count) {
         return null;
      } else {
         int[] values = new int[count];

         for(int index = 0; index < count; ++index) {
            values[index] = buffer.getIntReversed((byte)65);
         }

         return values;
      }
   }

   /**
    * Follows the same steps as buildModel and shares its cache key, so either method can return an
    * entry the other stored.
    */
   public CacheEntry buildModelB(AbstractRenderer2 context) {
      loadFailed = false;
      long key = ((long)(this.colorTint * 1214178843) << 40) + (((this.flagG ? 1L : 0L) << 35) + (long)(this.textureId * -1584452147) + ((long)(-1038695901 * this.lightCount) << 36) + ((this.flagO ? 1L : 0L) << 38) + ((this.flagF ? 1L : 0L) << 39));
      CacheEntry cached = (CacheEntry)modelCache.get(key);
      if (null != cached) {
         return cached;
      } else {
         AbstractRasterizer sprite = SpriteDecoder.loadSprite(ModelStore.sharedArchive, -1584452147 * this.textureId, 0);
         if (null == sprite) {
            loadFailed = true;
            return null;
         } else {
            if (this.flagO) {
               sprite.enableBlend();
            }

            if (this.flagF) {
               sprite.reset();
            }

            if (this.lightCount * -1038695901 > 0) {
               sprite.setColor(-1038695901 * this.lightCount);
            } else if (0 != 1214178843 * this.colorTint) {
               sprite.setColor(1);
            }

            if (-1038695901 * this.lightCount >= 1) {
               sprite.setOpacity(1);
            }

            if (this.lightCount * -1038695901 >= 2) {
               sprite.setOpacity(16777215);
            }

            if (1214178843 * this.colorTint != 0) {
               sprite.setAlpha(-16777216 | this.colorTint * 1214178843);
            }

            CacheEntry model = context.createEntry(sprite, true);
            modelCache.putSized(model, key, model.getClipLeft() * model.getClipTop() * 4, (byte)62);
            return model;
         }
      }
   }

   /**
    * Follows the same steps and cache key as buildModel.
    */
   public CacheEntry buildModelC(AbstractRenderer2 context) {
      loadFailed = false;
      long key = ((long)(this.colorTint * 1214178843) << 40) + (((this.flagG ? 1L : 0L) << 35) + (long)(this.textureId * -1584452147) + ((long)(-1038695901 * this.lightCount) << 36) + ((this.flagO ? 1L : 0L) << 38) + ((this.flagF ? 1L : 0L) << 39));
      CacheEntry cached = (CacheEntry)modelCache.get(key);
      if (null != cached) {
         return cached;
      } else {
         AbstractRasterizer sprite = SpriteDecoder.loadSprite(ModelStore.sharedArchive, -1584452147 * this.textureId, 0);
         if (null == sprite) {
            loadFailed = true;
            return null;
         } else {
            if (this.flagO) {
               sprite.enableBlend();
            }

            if (this.flagF) {
               sprite.reset();
            }

            if (this.lightCount * -1038695901 > 0) {
               sprite.setColor(-1038695901 * this.lightCount);
            } else if (0 != 1214178843 * this.colorTint) {
               sprite.setColor(1);
            }

            if (-1038695901 * this.lightCount >= 1) {
               sprite.setOpacity(1);
            }

            if (this.lightCount * -1038695901 >= 2) {
               sprite.setOpacity(16777215);
            }

            if (1214178843 * this.colorTint != 0) {
               sprite.setAlpha(-16777216 | this.colorTint * 1214178843);
            }

            CacheEntry model = context.createEntry(sprite, true);
            modelCache.putSized(model, key, model.getClipLeft() * model.getClipTop() * 4, (byte)70);
            return model;
         }
      }
   }

   /**
    * Follows the same steps as loadModelA, passing flagJ through in the same way.
    */
   public RichTextRenderer loadModelD(EntryTable archive, ResourceDecoder source) {
      RichTextRenderer result = (RichTextRenderer)archive.getObject(source, 837675511 * this.animationId, false, this.flagJ, -2117912428);
      loadFailed = result == null;
      return result;
   }

   /**
    * Returns the FadingModel for this record's four size and index values, or null when
    * defaultIndex is -1. A miss builds it with MiscUtil.buildSpotDefinition and stores it, so
    * records sharing all four values share one model.
    */
   public FadingModel getCompiled(Slots lightSource, Slots shadowSource, byte unused) {
      if (-1 == 1984796301 * this.defaultIndex) {
         return null;
      } else {
         // Each value keeps its low 16 bits in its own lane; example: A = 1, B = 2, C = 3 and
         // index 4 give 0x0001000200030004.
         long key = (73916775 * this.sizeKeyA & 0xffffL) << 48 | (this.sizeKeyB * -1182616023 & 0xffffL) << 32 | (172783141 * this.sizeKeyC & 0xffffL) << 16 | 1984796301 * this.defaultIndex & 0xffffL;
         FadingModel compiled = (FadingModel)compiledModelCache.get(key);
         if (null == compiled) {
            compiled = MiscUtil.buildSpotDefinition(this.defaultIndex * 1984796301, 73916775 * this.sizeKeyA, -1182616023 * this.sizeKeyB, 172783141 * this.sizeKeyC, lightSource, shadowSource, -1320416638);
            compiledModelCache.put(compiled, key);
         }

         return compiled;
      }
   }

   /**
    * Follows the same steps as setStringParam.
    */
   public void setStringParamB(int key, String s) {
      if(this.paramTable == null) {
         this.paramTable = new NodeHashTable(16);
         this.paramTable.insert(new ObjectNode(s), key);
      } else {
         ObjectNode param = (ObjectNode)this.paramTable.getNode(key);
         if(param != null) {
            param.unlink(-2092183232);
         }

         this.paramTable.insert(new ObjectNode(s), key);
      }
   }

   /**
    * Follows the same steps, key layout and loadFailed rules as buildModelVariant.
    */
   public RenderBuffer buildModelD(AbstractRenderer2 context, int renderFlags, Slots frameSource, ModelSource modelSource, Slots locCache, Slots objCache, GroupCache groupCache, ComponentFactory4 animSource, ResultScorer animSourceB, SequencePlayer sequencePlayer, CacheHolder cacheHolder) {
      loadFailed = false;
      if (0 == 1065495081 * this.shapeType) {
         return null;
      } else if (1 == this.shapeType * 1065495081 && this.modelId * 1842930805 == -1) {
         return null;
      } else if (1065495081 * this.shapeType == 1) {
         int baseFlags = renderFlags;
         if (null != sequencePlayer) {
            renderFlags = renderFlags | sequencePlayer.getFlags((short)979);
         }

         long crc = -1L;
         long[] crcTable = Buffer.crc64Table;
         int k;
         long t1;
         long t2;
         long t3;
         if (null != this.colorReplaceFrom) {
            for(k = 0; k < this.colorReplaceFrom.length; ++k) {
               t1 = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(this.colorReplaceFrom[k] >> 8 & 255)) & 255L)];
               t2 = t1 >>> 8 ^ crcTable[(int)((t1 ^ (long)(this.colorReplaceFrom[k] & 255)) & 255L)];
               t3 = t2 >>> 8 ^ crcTable[(int)((t2 ^ (long)(this.colorReplaceTo[k] >> 8 & 255)) & 255L)];
               crc = t3 >>> 8 ^ crcTable[(int)((t3 ^ (long)(this.colorReplaceTo[k] & 255)) & 255L)];
            }

            renderFlags |= 16384;
         }

         if (null != this.textureReplaceFrom) {
            for(k = 0; k < this.textureReplaceFrom.length; ++k) {
               t1 = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(this.textureReplaceFrom[k] >> 8 & 255)) & 255L)];
               t2 = t1 >>> 8 ^ crcTable[(int)((t1 ^ (long)(this.textureReplaceFrom[k] & 255)) & 255L)];
               t3 = t2 >>> 8 ^ crcTable[(int)((t2 ^ (long)(this.textureReplaceTo[k] >> 8 & 255)) & 255L)];
               crc = t3 >>> 8 ^ crcTable[(int)((t3 ^ (long)(this.textureReplaceTo[k] & 255)) & 255L)];
            }

            renderFlags |= 32768;
         }

         // This key layout matches buildModelVariant's, so both methods read and fill the same
         // renderBufferCache entries.
         long keyCombined = (long)(context.contextId * 1892764597) << 59 | (long)(this.shapeType * 1065495081) << 55 | (long)(this.modelId * 1842930805) << 38 | crc & 274877906943L;
         RenderBuffer renderBuffer = (RenderBuffer)renderBufferCache.get(keyCombined);
         if (renderBuffer == null || context.compareFlags(renderBuffer.getFlags(), renderFlags) != 0) {
            if (null != renderBuffer) {
               renderFlags = context.mergeFlags(renderFlags, renderBuffer.getFlags());
            }

            Model model = Model.loadModel(modelArchive, this.modelId * 1842930805, 0);
            if (null == model) {
               loadFailed = true;
               return null;
            }

            if (model.modelVersion < 13) {
               model.shiftCoordinates(2);
            }

            renderBuffer = context.buildModel(model, renderFlags, -243862947 * ModelConstants.instanceCount, 64, 768);
            if (null != this.colorReplaceFrom) {
               for(int slot = 0; slot < this.colorReplaceFrom.length; ++slot) {
                  renderBuffer.setScale(this.colorReplaceFrom[slot], this.colorReplaceTo[slot]);
               }
            }

            if (this.textureReplaceFrom != null) {
               for(int slot = 0; slot < this.textureReplaceFrom.length; ++slot) {
                  renderBuffer.setOffset(this.textureReplaceFrom[slot], this.textureReplaceTo[slot]);
               }
            }

            renderBufferCache.put(renderBuffer, keyCombined);
         }

         if (null != sequencePlayer) {
            renderBuffer = renderBuffer.copyWithLod((byte)1, renderFlags, true);
            sequencePlayer.renderModel(renderBuffer, 0, 1110208518);
         }

         renderBuffer.setAlpha(baseFlags);
         return renderBuffer;
      } else if (2 == this.shapeType * 1065495081) {
         RenderBuffer renderBuffer = ((LocType)locCache.getEntry(this.modelId * 1842930805, (byte)51)).buildModelCached(context, renderFlags, animSource, animSourceB, sequencePlayer, this.modelData, -1520278898);
         if (renderBuffer == null) {
            loadFailed = true;
            return null;
         } else {
            return renderBuffer;
         }
      } else if (this.shapeType * 1065495081 == 3) {
         if (null == cacheHolder) {
            return null;
         } else {
            RenderBuffer renderBuffer = cacheHolder.buildVariant(context, renderFlags, modelSource, locCache, objCache, animSource, animSourceB, sequencePlayer, -515962986);
            if (null == renderBuffer) {
               loadFailed = true;
               return null;
            } else {
               return renderBuffer;
            }
         }
      } else if (1065495081 * this.shapeType == 4) {
         RenderBuffer renderBuffer = ((ObjectDefinition)objCache.getEntry(1842930805 * this.modelId, (byte)88)).buildModelForCount(context, renderFlags, 10, cacheHolder, sequencePlayer, 0, 0, 0, 0, 2117419098);
         if (renderBuffer == null) {
            loadFailed = true;
            return null;
         } else {
            return renderBuffer;
         }
      } else if (1065495081 * this.shapeType == 6) {
         RenderBuffer renderBuffer = ((LocType)locCache.getEntry(this.modelId * 1842930805, (byte)62)).getModelWithFrameAlt(context, renderFlags, frameSource, animSource, animSourceB, sequencePlayer, null, null, null, 0, this.modelData, (byte)59);
         if (renderBuffer == null) {
            loadFailed = true;
            return null;
         } else {
            return renderBuffer;
         }
      } else if (1065495081 * this.shapeType == 7) {
         if (cacheHolder == null) {
            return null;
         } else {
            RenderBuffer renderBuffer = cacheHolder.buildPacked(context, renderFlags, modelSource, groupCache, sequencePlayer, 1842930805 * this.modelId >>> 16, 1842930805 * this.modelId & '\uffff', this.modelType * 433968747, (byte)-79);
            if (null == renderBuffer) {
               loadFailed = true;
               return null;
            } else {
               return renderBuffer;
            }
         }
      } else {
         return null;
      }
   }

   /**
    * Follows the same steps and cache key as buildModel.
    */
   public CacheEntry buildSpriteEntry(AbstractRenderer2 context) {
      loadFailed = false;
      long key = ((long)(this.colorTint * 1214178843) << 40) + (((this.flagG ? 1L : 0L) << 35) + (long)(this.textureId * -1584452147) + ((long)(-1038695901 * this.lightCount) << 36) + ((this.flagO ? 1L : 0L) << 38) + ((this.flagF ? 1L : 0L) << 39));
      CacheEntry cached = (CacheEntry)modelCache.get(key);
      if (null != cached) {
         return cached;
      } else {
         AbstractRasterizer sprite = SpriteDecoder.loadSprite(ModelStore.sharedArchive, -1584452147 * this.textureId, 0);
         if (null == sprite) {
            loadFailed = true;
            return null;
         } else {
            if (this.flagO) {
               sprite.enableBlend();
            }

            if (this.flagF) {
               sprite.reset();
            }

            if (this.lightCount * -1038695901 > 0) {
               sprite.setColor(-1038695901 * this.lightCount);
            } else if (0 != 1214178843 * this.colorTint) {
               sprite.setColor(1);
            }

            if (-1038695901 * this.lightCount >= 1) {
               sprite.setOpacity(1);
            }

            if (this.lightCount * -1038695901 >= 2) {
               sprite.setOpacity(16777215);
            }

            if (1214178843 * this.colorTint != 0) {
               sprite.setAlpha(-16777216 | this.colorTint * 1214178843);
            }

            CacheEntry model = context.createEntry(sprite, true);
            modelCache.putSized(model, key, model.getClipLeft() * model.getClipTop() * 4, (byte)52);
            return model;
         }
      }
   }

   /**
    * Follows the same steps, key layout and loadFailed rules as buildModelVariant.
    */
   public RenderBuffer buildModelF(AbstractRenderer2 context, int renderFlags, Slots frameSource, ModelSource modelSource, Slots locCache, Slots objCache, GroupCache groupCache, ComponentFactory4 animSource, ResultScorer animSourceB, SequencePlayer sequencePlayer, CacheHolder cacheHolder) {
      loadFailed = false;
      if (0 == 1065495081 * this.shapeType) {
         return null;
      } else if (1 == this.shapeType * 1065495081 && this.modelId * 1842930805 == -1) {
         return null;
      } else if (1065495081 * this.shapeType == 1) {
         int baseFlags = renderFlags;
         if (null != sequencePlayer) {
            renderFlags = renderFlags | sequencePlayer.getFlags((short)979);
         }

         long crc = -1L;
         long[] crcTable = Buffer.crc64Table;
         int k;
         long t1;
         long t2;
         long t3;
         if (null != this.colorReplaceFrom) {
            for(k = 0; k < this.colorReplaceFrom.length; ++k) {
               t1 = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(this.colorReplaceFrom[k] >> 8 & 255)) & 255L)];
               t2 = t1 >>> 8 ^ crcTable[(int)((t1 ^ (long)(this.colorReplaceFrom[k] & 255)) & 255L)];
               t3 = t2 >>> 8 ^ crcTable[(int)((t2 ^ (long)(this.colorReplaceTo[k] >> 8 & 255)) & 255L)];
               crc = t3 >>> 8 ^ crcTable[(int)((t3 ^ (long)(this.colorReplaceTo[k] & 255)) & 255L)];
            }

            renderFlags |= 16384;
         }

         if (null != this.textureReplaceFrom) {
            for(k = 0; k < this.textureReplaceFrom.length; ++k) {
               t1 = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(this.textureReplaceFrom[k] >> 8 & 255)) & 255L)];
               t2 = t1 >>> 8 ^ crcTable[(int)((t1 ^ (long)(this.textureReplaceFrom[k] & 255)) & 255L)];
               t3 = t2 >>> 8 ^ crcTable[(int)((t2 ^ (long)(this.textureReplaceTo[k] >> 8 & 255)) & 255L)];
               crc = t3 >>> 8 ^ crcTable[(int)((t3 ^ (long)(this.textureReplaceTo[k] & 255)) & 255L)];
            }

            renderFlags |= 32768;
         }

         long keyCombined = (long)(context.contextId * 1892764597) << 59 | (long)(this.shapeType * 1065495081) << 55 | (long)(this.modelId * 1842930805) << 38 | crc & 274877906943L;
         RenderBuffer renderBuffer = (RenderBuffer)renderBufferCache.get(keyCombined);
         if (renderBuffer == null || context.compareFlags(renderBuffer.getFlags(), renderFlags) != 0) {
            if (null != renderBuffer) {
               renderFlags = context.mergeFlags(renderFlags, renderBuffer.getFlags());
            }

            Model model = Model.loadModel(modelArchive, this.modelId * 1842930805, 0);
            if (null == model) {
               loadFailed = true;
               return null;
            }

            if (model.modelVersion < 13) {
               model.shiftCoordinates(2);
            }

            renderBuffer = context.buildModel(model, renderFlags, -243862947 * ModelConstants.instanceCount, 64, 768);
            if (null != this.colorReplaceFrom) {
               for(int slot = 0; slot < this.colorReplaceFrom.length; ++slot) {
                  renderBuffer.setScale(this.colorReplaceFrom[slot], this.colorReplaceTo[slot]);
               }
            }

            if (this.textureReplaceFrom != null) {
               for(int slot = 0; slot < this.textureReplaceFrom.length; ++slot) {
                  renderBuffer.setOffset(this.textureReplaceFrom[slot], this.textureReplaceTo[slot]);
               }
            }

            renderBufferCache.put(renderBuffer, keyCombined);
         }

         if (null != sequencePlayer) {
            renderBuffer = renderBuffer.copyWithLod((byte)1, renderFlags, true);
            sequencePlayer.renderModel(renderBuffer, 0, 1523704843);
         }

         renderBuffer.setAlpha(baseFlags);
         return renderBuffer;
      } else if (2 == this.shapeType * 1065495081) {
         RenderBuffer renderBuffer = ((LocType)locCache.getEntry(this.modelId * 1842930805, (byte)91)).buildModelCached(context, renderFlags, animSource, animSourceB, sequencePlayer, this.modelData, 572994547);
         if (renderBuffer == null) {
            loadFailed = true;
            return null;
         } else {
            return renderBuffer;
         }
      } else if (this.shapeType * 1065495081 == 3) {
         if (null == cacheHolder) {
            return null;
         } else {
            RenderBuffer renderBuffer = cacheHolder.buildVariant(context, renderFlags, modelSource, locCache, objCache, animSource, animSourceB, sequencePlayer, -287378230);
            if (null == renderBuffer) {
               loadFailed = true;
               return null;
            } else {
               return renderBuffer;
            }
         }
      } else if (1065495081 * this.shapeType == 4) {
         RenderBuffer renderBuffer = ((ObjectDefinition)objCache.getEntry(1842930805 * this.modelId, (byte)89)).buildModelForCount(context, renderFlags, 10, cacheHolder, sequencePlayer, 0, 0, 0, 0, 2117419098);
         if (renderBuffer == null) {
            loadFailed = true;
            return null;
         } else {
            return renderBuffer;
         }
      } else if (1065495081 * this.shapeType == 6) {
         RenderBuffer renderBuffer = ((LocType)locCache.getEntry(this.modelId * 1842930805, (byte)119)).getModelWithFrameAlt(context, renderFlags, frameSource, animSource, animSourceB, sequencePlayer, null, null, null, 0, this.modelData, (byte)21);
         if (renderBuffer == null) {
            loadFailed = true;
            return null;
         } else {
            return renderBuffer;
         }
      } else if (1065495081 * this.shapeType == 7) {
         if (cacheHolder == null) {
            return null;
         } else {
            RenderBuffer renderBuffer = cacheHolder.buildPacked(context, renderFlags, modelSource, groupCache, sequencePlayer, 1842930805 * this.modelId >>> 16, 1842930805 * this.modelId & '\uffff', this.modelType * 433968747, (byte)-10);
            if (null == renderBuffer) {
               loadFailed = true;
               return null;
            } else {
               return renderBuffer;
            }
         }
      } else {
         return null;
      }
   }

   /**
    * Follows the same steps as attachEffects.
    */
   public void attachEffectsC(AbstractRenderer2 context, RenderBuffer renderBuffer, Matrix42 matrix, int groupId) {
      renderBuffer.setMatrix(matrix);
      NodeRecord[] records = renderBuffer.getTextures();
      NodeLink[] links = renderBuffer.getMaterials();
      if ((null == this.voiceGroup || this.voiceGroup.dirty) && (records != null || links != null)) {
         this.voiceGroup = VoiceGroup.obtain2(groupId, false);
      }

      if (this.voiceGroup != null) {
         this.voiceGroup.syncAll(context, groupId, records, links, false);
      }

   }

   /**
    * Follows the same steps, key layout and loadFailed rules as buildModelVariant.
    */
   public RenderBuffer buildModelG(AbstractRenderer2 context, int renderFlags, Slots frameSource, ModelSource modelSource, Slots locCache, Slots objCache, GroupCache groupCache, ComponentFactory4 animSource, ResultScorer animSourceB, SequencePlayer sequencePlayer, CacheHolder cacheHolder) {
      loadFailed = false;
      if (0 == 1065495081 * this.shapeType) {
         return null;
      } else if (1 == this.shapeType * 1065495081 && this.modelId * 1842930805 == -1) {
         return null;
      } else if (1065495081 * this.shapeType == 1) {
         int baseFlags = renderFlags;
         if (null != sequencePlayer) {
            renderFlags = renderFlags | sequencePlayer.getFlags((short)979);
         }

         long crc = -1L;
         long[] crcTable = Buffer.crc64Table;
         int k;
         long t1;
         long t2;
         long t3;
         if (null != this.colorReplaceFrom) {
            for(k = 0; k < this.colorReplaceFrom.length; ++k) {
               t1 = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(this.colorReplaceFrom[k] >> 8 & 255)) & 255L)];
               t2 = t1 >>> 8 ^ crcTable[(int)((t1 ^ (long)(this.colorReplaceFrom[k] & 255)) & 255L)];
               t3 = t2 >>> 8 ^ crcTable[(int)((t2 ^ (long)(this.colorReplaceTo[k] >> 8 & 255)) & 255L)];
               crc = t3 >>> 8 ^ crcTable[(int)((t3 ^ (long)(this.colorReplaceTo[k] & 255)) & 255L)];
            }

            renderFlags |= 16384;
         }

         if (null != this.textureReplaceFrom) {
            for(k = 0; k < this.textureReplaceFrom.length; ++k) {
               t1 = crc >>> 8 ^ crcTable[(int)((crc ^ (long)(this.textureReplaceFrom[k] >> 8 & 255)) & 255L)];
               t2 = t1 >>> 8 ^ crcTable[(int)((t1 ^ (long)(this.textureReplaceFrom[k] & 255)) & 255L)];
               t3 = t2 >>> 8 ^ crcTable[(int)((t2 ^ (long)(this.textureReplaceTo[k] >> 8 & 255)) & 255L)];
               crc = t3 >>> 8 ^ crcTable[(int)((t3 ^ (long)(this.textureReplaceTo[k] & 255)) & 255L)];
            }

            renderFlags |= 32768;
         }

         long keyCombined = (long)(context.contextId * 1892764597) << 59 | (long)(this.shapeType * 1065495081) << 55 | (long)(this.modelId * 1842930805) << 38 | crc & 274877906943L;
         RenderBuffer renderBuffer = (RenderBuffer)renderBufferCache.get(keyCombined);
         if (renderBuffer == null || context.compareFlags(renderBuffer.getFlags(), renderFlags) != 0) {
            if (null != renderBuffer) {
               renderFlags = context.mergeFlags(renderFlags, renderBuffer.getFlags());
            }

            Model model = Model.loadModel(modelArchive, this.modelId * 1842930805, 0);
            if (null == model) {
               loadFailed = true;
               return null;
            }

            if (model.modelVersion < 13) {
               model.shiftCoordinates(2);
            }

            renderBuffer = context.buildModel(model, renderFlags, -243862947 * ModelConstants.instanceCount, 64, 768);
            if (null != this.colorReplaceFrom) {
               for(int slot = 0; slot < this.colorReplaceFrom.length; ++slot) {
                  renderBuffer.setScale(this.colorReplaceFrom[slot], this.colorReplaceTo[slot]);
               }
            }

            if (this.textureReplaceFrom != null) {
               for(int slot = 0; slot < this.textureReplaceFrom.length; ++slot) {
                  renderBuffer.setOffset(this.textureReplaceFrom[slot], this.textureReplaceTo[slot]);
               }
            }

            renderBufferCache.put(renderBuffer, keyCombined);
         }

         if (null != sequencePlayer) {
            renderBuffer = renderBuffer.copyWithLod((byte)1, renderFlags, true);
            sequencePlayer.renderModel(renderBuffer, 0, -1028515149);
         }

         renderBuffer.setAlpha(baseFlags);
         return renderBuffer;
      } else if (2 == this.shapeType * 1065495081) {
         RenderBuffer renderBuffer = ((LocType)locCache.getEntry(this.modelId * 1842930805, (byte)121)).buildModelCached(context, renderFlags, animSource, animSourceB, sequencePlayer, this.modelData, -1543124756);
         if (renderBuffer == null) {
            loadFailed = true;
            return null;
         } else {
            return renderBuffer;
         }
      } else if (this.shapeType * 1065495081 == 3) {
         if (null == cacheHolder) {
            return null;
         } else {
            RenderBuffer renderBuffer = cacheHolder.buildVariant(context, renderFlags, modelSource, locCache, objCache, animSource, animSourceB, sequencePlayer, -775014757);
            if (null == renderBuffer) {
               loadFailed = true;
               return null;
            } else {
               return renderBuffer;
            }
         }
      } else if (1065495081 * this.shapeType == 4) {
         RenderBuffer renderBuffer = ((ObjectDefinition)objCache.getEntry(1842930805 * this.modelId, (byte)94)).buildModelForCount(context, renderFlags, 10, cacheHolder, sequencePlayer, 0, 0, 0, 0, 2117419098);
         if (renderBuffer == null) {
            loadFailed = true;
            return null;
         } else {
            return renderBuffer;
         }
      } else if (1065495081 * this.shapeType == 6) {
         RenderBuffer renderBuffer = ((LocType)locCache.getEntry(this.modelId * 1842930805, (byte)86)).getModelWithFrameAlt(context, renderFlags, frameSource, animSource, animSourceB, sequencePlayer, null, null, null, 0, this.modelData, (byte)67);
         if (renderBuffer == null) {
            loadFailed = true;
            return null;
         } else {
            return renderBuffer;
         }
      } else if (1065495081 * this.shapeType == 7) {
         if (cacheHolder == null) {
            return null;
         } else {
            RenderBuffer renderBuffer = cacheHolder.buildPacked(context, renderFlags, modelSource, groupCache, sequencePlayer, 1842930805 * this.modelId >>> 16, 1842930805 * this.modelId & '\uffff', this.modelType * 433968747, (byte)-6);
            if (null == renderBuffer) {
               loadFailed = true;
               return null;
            } else {
               return renderBuffer;
            }
         }
      } else {
         return null;
      }
   }

   /**
    * Follows the same steps and key as getCompiled.
    */
   public FadingModel getCompiledB(Slots lightSource, Slots shadowSource) {
      if (-1 == 1984796301 * this.defaultIndex) {
         return null;
      } else {
         long key = (73916775 * this.sizeKeyA & 0xffffL) << 48 | (this.sizeKeyB * -1182616023 & 0xffffL) << 32 | (172783141 * this.sizeKeyC & 0xffffL) << 16 | 1984796301 * this.defaultIndex & 0xffffL;
         FadingModel compiled = (FadingModel)compiledModelCache.get(key);
         if (null == compiled) {
            compiled = MiscUtil.buildSpotDefinition(this.defaultIndex * 1984796301, 73916775 * this.sizeKeyA, -1182616023 * this.sizeKeyB, 172783141 * this.sizeKeyC, lightSource, shadowSource, -1051219617);
            compiledModelCache.put(compiled, key);
         }

         return compiled;
      }
   }

   /**
    * Follows the same steps as initArchives.
    */
   public static void initArchivesC(GameClock definitionArchive, GameClock modelArchive, GameClock spriteArchive, GameClock extraArchive) {
      RichTextRenderer.gameClock = definitionArchive;
      ComponentNode.modelArchive = modelArchive;
      ModelStore.sharedArchive = spriteArchive;
      Lookup.params = new ParamSet[RichTextRenderer.gameClock.getGroupCount(1480660901)];
      ToggleState.flags = new boolean[RichTextRenderer.gameClock.getGroupCount(1480660901)];
   }

   /**
    * Stores the new count multiplied and empties renderBufferCache, because buffers already in it
    * were built with the old count and their keys do not include it.
    */
   public static void setSpriteSize(int size) {
      ModelConstants.instanceCount = 1945858549 * size;
      renderBufferCache.clear(-1988704040);
   }

   /**
    * Follows the same steps as getIntParam.
    */
   public int getIntParamB(int key, int fallback, int unused) {
      if(this.paramTable == null) {
         return fallback;
      } else {
         IntNode param = (IntNode)this.paramTable.getNode(key);
         if(null == param) {
            return fallback;
         } else {
            return param.value * -135840671;
         }
      }
   }

   /**
    * Follows the same steps as readObjectArray.
    */
   Object[] readObjectArrayD(Buffer buffer) {
      int count = buffer.getUByte(1179917647);
      if (count == 0) {
         return null;
      } else {
         Object[] values = new Object[count];

         for(int index = 0; index < count; ++index) {
            int type = buffer.getUByte(501436219);
            if (0 == type) {
               values[index] = new Integer(buffer.getIntReversed((byte)50));
            } else if (type == 1) {
               values[index] = buffer.getString(-919755855);
            }
         }

         this.loadedFlag = true;
         return values;
      }
   }

   /**
    * Stores an int under key, creating the table on first use. An existing IntNode is updated in
    * place rather than replaced, unlike the string setters, so a string entry under the key fails
    * the IntNode cast.
    */
   public void setIntParam(int key, int value, int unused) {
      if(this.paramTable == null) {
         this.paramTable = new NodeHashTable(16);
         this.paramTable.insert(new IntNode(value), key);
      } else {
         IntNode param = (IntNode)this.paramTable.getNode(key);
         if(null == param) {
            this.paramTable.insert(new IntNode(value), key);
         } else {
            // The stored field is written as value × -213358687, the form getIntParam's multiplier
            // reads back.
            param.value = value * -213358687;
         }

      }
   }

   /**
    * Builds a RangeTable with each sprite row's span of nonzero pixels and caches it under
    * definitionId and lastKeyHash. A missing sprite or a null mapRange result returns null without
    * caching, so a later call tries again; loadFailed is not touched here.
    */
   public RangeTable buildSoftModel(AbstractRenderer2 context) {
      long key = (long)(this.definitionId * -1411824739) << 32 | (long)(this.lastKeyHash * -981381797) & 4294967295L;
      RangeTable cachedRange = (RangeTable)shapeCache.get(key);
      if (null != cachedRange) {
         // A cached table whose stored flags do not match the current textureId is removed and
         // rebuilt, so changing the sprite id on a record replaces its spans on the next call.
         if (this.textureId * -1584452147 != 394253471 * cachedRange.flags) {
            shapeCache.removeEntry(key);
            cachedRange = null;
         }

         if (cachedRange != null) {
            return cachedRange;
         }
      }

      AbstractRasterizer sprite = SpriteDecoder.loadSprite(ModelStore.sharedArchive, -1584452147 * this.textureId, 0);
      if (sprite == null) {
         return null;
      } else {
         int capacity = sprite.getCapacity();
         int minZ = sprite.getMinZ();
         int[] starts = new int[minZ];
         int[] ends = new int[minZ];

         // Row i's span is stored at i + getClipX in arrays sized by getMinZ, so those offsets
         // must keep every row inside that size.
         for(int i = 0; i < sprite.getHeight(); ++i) {
            int startX = 0;
            int endX = sprite.getDepth();

            // The forward scan finds the first nonzero pixel and the backward scan the last one. A
            // row with none keeps startX 0 and endX equal to the depth, so an empty row counts as
            // full width.
            for(int x = 0; x < sprite.getDepth(); ++x) {
               if (0 != sprite.mapCoord(x, i)) {
                  startX = x;
                  break;
               }
            }

            for(int x = sprite.getDepth() - 1; x >= startX; --x) {
               if (0 != sprite.mapCoord(x, i)) {
                  endX = x + 1;
                  break;
               }
            }

            // The start is shifted by getStride and the end is stored as a length; example: depth
            // 10 with pixels at 2 to 6 gives startX 2, endX 7 and length 5.
            starts[i + sprite.getClipX()] = startX + sprite.getStride();
            ends[i + sprite.getClipX()] = endX - startX;
         }

         AbstractNetHelper textureSet = context.mapRange(capacity, minZ, starts, ends);
         if (textureSet == null) {
            return null;
         } else {
            // The constructor takes lengths before starts, the reverse of mapRange's argument
            // order, and stores textureId for the stale check above.
            RangeTable rangeTable = new RangeTable(capacity, minZ, ends, starts, textureSet, -1584452147 * this.textureId);
            shapeCache.put(rangeTable, key);
            return rangeTable;
         }
      }
   }

   /**
    * Calls releaseReferenced on all four caches with the same argument; clearCaches is the call
    * that empties them.
    */
   public static void flushCaches() {
      modelCache.releaseReferenced(-1140228700);
      renderBufferCache.releaseReferenced(-1140228700);
      shapeCache.releaseReferenced(-1140228700);
      compiledModelCache.releaseReferenced(-1140228700);
   }

   /**
    * Follows the same steps as flushCaches.
    */
   public static void flushCachesB() {
      modelCache.releaseReferenced(-1140228700);
      renderBufferCache.releaseReferenced(-1140228700);
      shapeCache.releaseReferenced(-1140228700);
      compiledModelCache.releaseReferenced(-1140228700);
   }

   /**
    * Follows the same steps as flushCaches.
    */
   public static void flushCachesC() {
      modelCache.releaseReferenced(-1140228700);
      renderBufferCache.releaseReferenced(-1140228700);
      shapeCache.releaseReferenced(-1140228700);
      compiledModelCache.releaseReferenced(-1140228700);
   }

   /**
    * Re-sizes Lookup.params and ToggleState.flags to the current definition archive's group count,
    * dropping every loaded group; the archive must already be installed.
    */
   public static void initArrays() {
      Lookup.params = new ParamSet[RichTextRenderer.gameClock.getGroupCount(1480660901)];
      ToggleState.flags = new boolean[RichTextRenderer.gameClock.getGroupCount(1480660901)];
   }

   /**
    * Follows the same steps as initArrays.
    */
   public static void initArraysB() {
      Lookup.params = new ParamSet[RichTextRenderer.gameClock.getGroupCount(1480660901)];
      ToggleState.flags = new boolean[RichTextRenderer.gameClock.getGroupCount(1480660901)];
   }

   /**
    * Follows the same steps and key as getCompiled.
    */
   public FadingModel getCompiledC(Slots lightSource, Slots shadowSource) {
      if (-1 == 1984796301 * this.defaultIndex) {
         return null;
      } else {
         long key = (73916775 * this.sizeKeyA & 0xffffL) << 48 | (this.sizeKeyB * -1182616023 & 0xffffL) << 32 | (172783141 * this.sizeKeyC & 0xffffL) << 16 | 1984796301 * this.defaultIndex & 0xffffL;
         FadingModel compiled = (FadingModel)compiledModelCache.get(key);
         if (null == compiled) {
            compiled = MiscUtil.buildSpotDefinition(this.defaultIndex * 1984796301, 73916775 * this.sizeKeyA, -1182616023 * this.sizeKeyB, 172783141 * this.sizeKeyC, lightSource, shadowSource, -92243670);
            compiledModelCache.put(compiled, key);
         }

         return compiled;
      }
   }

   /**
    * Follows the same steps as loadModelB.
    */
   public BitmapFont loadModelE(EntryTable archive, ResourceDecoder source) {
      BitmapFont result = archive.loadSlotPlain(source, 837675511 * this.animationId, 2068668488);
      loadFailed = null == result;
      return result;
   }

   /**
    * Follows the same grow-and-fill steps as setIntOption, including the 0-filled gap when there
    * was no array before.
    */
   public void setIntOptionB(int index, int value) {
      if(this.intOptions == null || this.intOptions.length <= index) {
         int[] resized = new int[index + 1];
         if(null != this.intOptions) {
            for(int i = 0; i < this.intOptions.length; ++i) {
               resized[i] = this.intOptions[i];
            }

            for(int length = this.intOptions.length; length < index; ++length) {
               resized[length] = -1;
            }
         }

         this.intOptions = resized;
      }

      this.intOptions[index] = value;
   }

   /**
    * Follows the same steps as setIntOption.
    */
   public void setIntOptionC(int index, int value) {
      if(this.intOptions == null || this.intOptions.length <= index) {
         int[] resized = new int[index + 1];
         if(null != this.intOptions) {
            for(int i = 0; i < this.intOptions.length; ++i) {
               resized[i] = this.intOptions[i];
            }

            for(int length = this.intOptions.length; length < index; ++length) {
               resized[length] = -1;
            }
         }

         this.intOptions = resized;
      }

      this.intOptions[index] = value;
   }

   /**
    * Follows the same steps as setIntOption.
    */
   public void setIntOptionD(int index, int value) {
      if(this.intOptions == null || this.intOptions.length <= index) {
         int[] resized = new int[index + 1];
         if(null != this.intOptions) {
            for(int i = 0; i < this.intOptions.length; ++i) {
               resized[i] = this.intOptions[i];
            }

            for(int length = this.intOptions.length; length < index; ++length) {
               resized[length] = -1;
            }
         }

         this.intOptions = resized;
      }

      this.intOptions[index] = value;
   }

   /**
    * Follows the same steps, key and stale check as buildSoftModel.
    */
   public RangeTable buildTexturedModel(AbstractRenderer2 context, byte unused) {
      long key = (long)(this.definitionId * -1411824739) << 32 | (long)(this.lastKeyHash * -981381797) & 4294967295L;
      RangeTable cachedRange = (RangeTable)shapeCache.get(key);
      if (null != cachedRange) {
         if (this.textureId * -1584452147 != 394253471 * cachedRange.flags) {
            shapeCache.removeEntry(key);
            cachedRange = null;
         }

         if (cachedRange != null) {
            return cachedRange;
         }
      }

      AbstractRasterizer sprite = SpriteDecoder.loadSprite(ModelStore.sharedArchive, -1584452147 * this.textureId, 0);
      if (sprite == null) {
         return null;
      } else {
         int capacity = sprite.getCapacity();
         int minZ = sprite.getMinZ();
         int[] starts = new int[minZ];
         int[] ends = new int[minZ];

         for(int i = 0; i < sprite.getHeight(); ++i) {
            int startX = 0;
            int endX = sprite.getDepth();

            for(int x = 0; x < sprite.getDepth(); ++x) {
               if (0 != sprite.mapCoord(x, i)) {
                  startX = x;
                  break;
               }
            }

            for(int x = sprite.getDepth() - 1; x >= startX; --x) {
               if (0 != sprite.mapCoord(x, i)) {
                  endX = x + 1;
                  break;
               }
            }

            starts[i + sprite.getClipX()] = startX + sprite.getStride();
            ends[i + sprite.getClipX()] = endX - startX;
         }

         AbstractNetHelper textureSet = context.mapRange(capacity, minZ, starts, ends);
         if (textureSet == null) {
            return null;
         } else {
            RangeTable rangeTable = new RangeTable(capacity, minZ, ends, starts, textureSet, -1584452147 * this.textureId);
            shapeCache.put(rangeTable, key);
            return rangeTable;
         }
      }
   }

   /**
    * Follows the same steps as getStringParam.
    */
   public String getStringParamB(int key, String fallback) {
      if(this.paramTable == null) {
         return fallback;
      } else {
         ObjectNode param = (ObjectNode)this.paramTable.getNode(key);
         if(param == null) {
            return fallback;
         } else {
            return (String)param.value;
         }
      }
   }

   /**
    * Follows the same steps, key and stale check as buildSoftModel.
    */
   public RangeTable buildTexturedModelB(AbstractRenderer2 context) {
      long key = (long)(this.definitionId * -1411824739) << 32 | (long)(this.lastKeyHash * -981381797) & 4294967295L;
      RangeTable cachedRange = (RangeTable)shapeCache.get(key);
      if (null != cachedRange) {
         if (this.textureId * -1584452147 != 394253471 * cachedRange.flags) {
            shapeCache.removeEntry(key);
            cachedRange = null;
         }

         if (cachedRange != null) {
            return cachedRange;
         }
      }

      AbstractRasterizer sprite = SpriteDecoder.loadSprite(ModelStore.sharedArchive, -1584452147 * this.textureId, 0);
      if (sprite == null) {
         return null;
      } else {
         int capacity = sprite.getCapacity();
         int minZ = sprite.getMinZ();
         int[] starts = new int[minZ];
         int[] ends = new int[minZ];

         for(int i = 0; i < sprite.getHeight(); ++i) {
            int startX = 0;
            int endX = sprite.getDepth();

            for(int x = 0; x < sprite.getDepth(); ++x) {
               if (0 != sprite.mapCoord(x, i)) {
                  startX = x;
                  break;
               }
            }

            for(int x = sprite.getDepth() - 1; x >= startX; --x) {
               if (0 != sprite.mapCoord(x, i)) {
                  endX = x + 1;
                  break;
               }
            }

            starts[i + sprite.getClipX()] = startX + sprite.getStride();
            ends[i + sprite.getClipX()] = endX - startX;
         }

         AbstractNetHelper textureSet = context.mapRange(capacity, minZ, starts, ends);
         if (textureSet == null) {
            return null;
         } else {
            RangeTable rangeTable = new RangeTable(capacity, minZ, ends, starts, textureSet, -1584452147 * this.textureId);
            shapeCache.put(rangeTable, key);
            return rangeTable;
         }
      }
   }

   /**
    * Follows the same steps as getIntParam.
    */
   public int getIntParamC(int key, int fallback) {
      if(this.paramTable == null) {
         return fallback;
      } else {
         IntNode param = (IntNode)this.paramTable.getNode(key);
         if(null == param) {
            return fallback;
         } else {
            return param.value * -135840671;
         }
      }
   }

   /**
    * Follows the same steps as getIntParam.
    */
   public int getIntParamD(int key, int fallback) {
      if(this.paramTable == null) {
         return fallback;
      } else {
         IntNode param = (IntNode)this.paramTable.getNode(key);
         if(null == param) {
            return fallback;
         } else {
            return param.value * -135840671;
         }
      }
   }

   /**
    * Follows the same steps as setSpriteSize.
    */
   public static void setSpriteSizeB(int size) {
      ModelConstants.instanceCount = 1945858549 * size;
      renderBufferCache.clear(-1144698683);
   }

   /**
    * Empties all four caches, like clearCaches.
    */
   public static void flushCachesD() {
      modelCache.clear(-1319633243);
      renderBufferCache.clear(-1776462749);
      shapeCache.clear(-1648457885);
      compiledModelCache.clear(-1000886475);
   }

   /**
    * Follows the same steps as getStringParam.
    */
   public String getStringParamC(int key, String fallback) {
      if(this.paramTable == null) {
         return fallback;
      } else {
         ObjectNode param = (ObjectNode)this.paramTable.getNode(key);
         if(param == null) {
            return fallback;
         } else {
            return (String)param.value;
         }
      }
   }

   /**
    * Follows the same steps as setIntParam.
    */
   public void setIntParamB(int key, int value) {
      if(this.paramTable == null) {
         this.paramTable = new NodeHashTable(16);
         this.paramTable.insert(new IntNode(value), key);
      } else {
         IntNode param = (IntNode)this.paramTable.getNode(key);
         if(null == param) {
            this.paramTable.insert(new IntNode(value), key);
         } else {
            param.value = value * -213358687;
         }

      }
   }

   /**
    * Follows the same steps as setIntParam.
    */
   public void setIntParamC(int key, int value) {
      if(this.paramTable == null) {
         this.paramTable = new NodeHashTable(16);
         this.paramTable.insert(new IntNode(value), key);
      } else {
         IntNode param = (IntNode)this.paramTable.getNode(key);
         if(null == param) {
            this.paramTable.insert(new IntNode(value), key);
         } else {
            param.value = value * -213358687;
         }

      }
   }

   /**
    * Follows the same steps as setStringParam.
    */
   public void setStringParamC(int key, String s) {
      if(this.paramTable == null) {
         this.paramTable = new NodeHashTable(16);
         this.paramTable.insert(new ObjectNode(s), key);
      } else {
         ObjectNode param = (ObjectNode)this.paramTable.getNode(key);
         if(param != null) {
            param.unlink(-2108321429);
         }

         this.paramTable.insert(new ObjectNode(s), key);
      }
   }

   /**
    * Follows the same steps as setStringParam.
    */
   public void setStringParamD(int key, String s) {
      if(this.paramTable == null) {
         this.paramTable = new NodeHashTable(16);
         this.paramTable.insert(new ObjectNode(s), key);
      } else {
         ObjectNode param = (ObjectNode)this.paramTable.getNode(key);
         if(param != null) {
            param.unlink(-2094389692);
         }

         this.paramTable.insert(new ObjectNode(s), key);
      }
   }

   /**
    * Passes the same key to expireOlderThan on all four caches, so they are trimmed together.
    */
   public static void removeFromCaches(int key) {
      modelCache.expireOlderThan(key, -1609537282);
      renderBufferCache.expireOlderThan(key, 1323108760);
      shapeCache.expireOlderThan(key, 916301969);
      compiledModelCache.expireOlderThan(key, -1291518828);
   }

   /**
    * Follows the same steps as setColorReplace.
    */
   public void setColorReplaceB(int index, short from, short to) {
      if(index >= 5) {
         return;
      }

      if(null == this.colorReplaceFrom) {
         this.colorReplaceFrom = new short[5];
         this.colorReplaceTo = new short[5];
      }

      this.colorReplaceFrom[index] = from;
      this.colorReplaceTo[index] = to;
   }

   /**
    * Pushes the local player's display name onto the script's object stack, or an empty string
    * when there is no local player or no name yet, so the stack grows by one slot either way.
    */
   static final void pushPlayerName(ScriptState scriptState, int unused) {
      String s;
      if (CipherUtils.localPlayer != null && null != CipherUtils.localPlayer.displayName) {
         s = CipherUtils.localPlayer.getDisplayName(false, (byte)-45);
      } else {
         s = "";
      }

      // The += advances the stored stack size, and the multiplied new size minus one is the slot
      // that receives the name.
      scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = s;
   }

   /**
    * Pushes two ints, client.frameRate first and client.sceneDetail second, so a script pops the
    * detail value before the rate.
    */
   static final void pushClientSize(ScriptState scriptState, short unused) {
      scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = client.frameRate * 633515869;
      scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = 1866426049 * client.sceneDetail;
   }

   /**
    * Builds a run of " <sprite=N>" tags, one for each id whose Platform has a maxCount other than
    * -1. Example: ids resolving to 4 and -1 give " <sprite=4>". Every id must resolve in
    * sharedCache, because the result is dereferenced directly.
    */
   static String formatSpriteTags(int[] ids, byte unused) {
      StringBuilder builder = new StringBuilder();

      for(int i = 0; i < ids.length; ++i) {
         Platform platform = (Platform)ComponentFactory.sharedCache.fetch(ids[i], (byte)70);
         if(941758337 * platform.maxCount != -1) {
            builder.append(" <sprite=").append(platform.maxCount * 941758337).append(">");
         }
      }

      return builder.toString();
   }
}
