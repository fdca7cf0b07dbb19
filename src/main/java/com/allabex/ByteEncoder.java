/*
 * Holds one definition record read from a byte stream, plus lazy loading of up to four sprite
 * entries it references and the choice of a variant definition. readPayload and readState pass
 * each nonzero opcode to decodeOpcode until a zero byte ends the record. The get*Model methods
 * look up an id in the cache object's entry map. On a miss they run preloadModels and look again.
 * The getTransformedDefinition methods pick a variant using a varbit or a config value, and the
 * getFormattedName methods fill a scaled number into nameFormat. Each id field is stored scaled,
 * and every read multiplies it by the same fixed factor, so any new access must use that factor.
 */
package com.allabex;

public class ByteEncoder implements Persistable {
   public static final int STATE_A = 0;
   public static final int STATE_B = 1;
   static final int COLOUR_MASK = 16777215;
   public static final int NONE = -1;
   static final int SEVENTY = 70;
   int legModelId;
   int scaleDivisor;
   /**
    * Filled only by opcodes 17 and 18. Indices 0..r hold variant definition ids, with -1 where the
    * stream gave 65535, and the last slot holds the fallback. While this is null, the transform
    * methods return this definition unchanged.
    */
   public int[] variantModelIds;
   /**
    * Turns a variant id from variantModelIds into a definition through getEntry, with the result
    * cast to ByteEncoder.
    */
   Slots definitionLoader;
   public int rotation;
   int bodyModelId;
   public int ambient;
   public int offsetY;
   public int transformVarp;
   int scaleMultiplier;
   public int size;
   public int height;
   public int offsetX;
   public int width;
   /**
    * Becomes true only when opcode 2 sets ambient, so callers can tell a decoded ambient from the
    * constructor default.
    */
   public boolean ambientSet;
   String nameFormat;
   public int shadowStrength;
   int varbitId;
   /**
    * Supplies both the archive (clock) that the preload methods read sprites from and the entry
    * map keyed by id that every model getter reads and fills.
    */
   AbstractCache cache;
   public int contrast;
   int altModelId;
   int configId;
   int headModelId;

   /**
    * A negative id returns null without touching the cache. On a miss, preloadModels may add this
    * entry along with the other three. If the archive request fails, the second lookup still
    * yields null, and a later call tries again.
    */
   public CacheEntry getHeadModel(AbstractRenderer2 ctx) {
      if(this.headModelId * -304326755 < 0) {
         return null;
      } else {
         CacheEntry entry = (CacheEntry)this.cache.cache.get(this.headModelId * -304326755);
         if(entry == null) {
            this.preloadModels(ctx, 1560926332);
            entry = (CacheEntry)this.cache.cache.get(-304326755 * this.headModelId);
         }

         return entry;
      }
   }

   /**
    * Same lookup-then-preload path as getHeadModel, and the short argument is not read.
    */
   public CacheEntry getHeadModelAlt(AbstractRenderer2 ctx, short ignored) {
      if(this.headModelId * -304326755 < 0) {
         return null;
      } else {
         CacheEntry entry = (CacheEntry)this.cache.cache.get(this.headModelId * -304326755);
         if(null == entry) {
            this.preloadModels(ctx, -1006071999);
            entry = (CacheEntry)this.cache.cache.get(-304326755 * this.headModelId);
         }

         return entry;
      }
   }

   /**
    * Same variant choice as getTransformedDefinition, and the int argument is not read.
    */
   public final ByteEncoder getTransformedDefinitionTwo(ComponentFactory4 source, ResultScorer resolver, int ignored) {
      if(null == this.variantModelIds) {
         return this;
      } else if(null != source && null != resolver) {
         int index = -1;
         // A set varbit wins, and the config id is consulted only when the varbit is absent. If
         // neither is set, or the lookup returns null, index stays -1 and the fallback slot is
         // chosen.
         if(-1 != this.varbitId * -457532115) {
            BitField bitField = source.getSpriteSized(this.varbitId * -457532115, 882669073);
            if(null != bitField) {
               index = resolver.computeBonus(bitField, -2134459655);
            }
         } else if(-2107225765 * this.configId != -1) {
            CacheManager manager = source.createEntity(SourceKind.KIND_0, -2107225765 * this.configId, (byte) -41);
            if(null != manager) {
               index = resolver.computeScore(manager, (byte) 78);
            }
         }

         // The last array slot is the fallback, so only indices 0 to length-2 select a listed
         // variant.
         int count = this.variantModelIds.length - 1;
         // An index in range whose slot is -1 yields null instead of falling back.
         if(index >= 0 && index < count) {
            if(this.variantModelIds[index] == -1) {
               return null;
            } else {
               return (ByteEncoder)this.definitionLoader.getEntry(this.variantModelIds[index], (byte) 82);
            }
         } else {
            // Negative or too-large indices land here. For example, with five slots (count 4),
            // index 4 or -1 reads slot 4.
            int defaultIndex = this.variantModelIds[count];
            if(defaultIndex != -1) {
               return (ByteEncoder)this.definitionLoader.getEntry(defaultIndex, (byte) 47);
            } else {
               return null;
            }
         }
      } else {
         return null;
      }
   }

   /**
    * Tries each of the alt, head, body and leg ids in that order, independently. An id is loaded
    * only when it is non-negative, absent from the entry map and the archive request returns true.
    * The loaded entry goes into the map under the same id. The int argument is not read.
    */
   void preloadModels(AbstractRenderer2 ctx, int ignored) {
      GameClock archive = this.cache.clock;
      // The && chain short-circuits. A negative or already cached id never reaches
      // requestGroupFileD, so the archive is not asked again for entries already held.
      if(673726495 * this.altModelId >= 0 && this.cache.cache.get(this.altModelId * 673726495) == null && archive.requestGroupFileD(673726495 * this.altModelId, -991914515)) {
         AbstractRasterizer sprite = SpriteDecoder.loadFirstSprite(archive, 673726495 * this.altModelId);
         // Wraps the first sprite of the group in a renderer-specific entry with the flag set to
         // true, and that entry is what the getters return.
         CacheEntry entry = ctx.createEntry(sprite, true);
         this.cache.cache.put(entry, this.altModelId * 673726495);
      }

      if(this.headModelId * -304326755 >= 0 && null == this.cache.cache.get(-304326755 * this.headModelId) && archive.requestGroupFileD(-304326755 * this.headModelId, 1720031950)) {
         AbstractRasterizer sprite = SpriteDecoder.loadFirstSprite(archive, -304326755 * this.headModelId);
         CacheEntry entry = ctx.createEntry(sprite, true);
         this.cache.cache.put(entry, -304326755 * this.headModelId);
      }

      if(1883349233 * this.bodyModelId >= 0 && null == this.cache.cache.get(1883349233 * this.bodyModelId) && archive.requestGroupFileD(1883349233 * this.bodyModelId, 1121099722)) {
         AbstractRasterizer sprite = SpriteDecoder.loadFirstSprite(archive, 1883349233 * this.bodyModelId);
         CacheEntry entry = ctx.createEntry(sprite, true);
         this.cache.cache.put(entry, 1883349233 * this.bodyModelId);
      }

      if(1638898287 * this.legModelId >= 0 && null == this.cache.cache.get(1638898287 * this.legModelId) && archive.requestGroupFileD(1638898287 * this.legModelId, -1769141412)) {
         AbstractRasterizer sprite = SpriteDecoder.loadFirstSprite(archive, 1638898287 * this.legModelId);
         CacheEntry entry = ctx.createEntry(sprite, true);
         this.cache.cache.put(entry, 1638898287 * this.legModelId);
      }

   }

   @Override
    public void readPayload(Buffer stream, byte ignored) {
      int opcode;
      while((opcode = stream.getUByte(961317734)) != 0) {
         this.decodeOpcode(stream, opcode, (byte)-35);
      }

   }

   @Override
    public void setMode(int ignored) {
   }

   public String getFormattedName(int i, byte ignored) {
      String s = this.nameFormat;
      // Uses integer arithmetic on the multiplier field (set by opcode 19) times i, divided by the
      // divisor field (set by opcode 20). For example, multiplier 3, i=5 and divisor 2 give 15/2 =
      // 7. A divisor of zero throws ArithmeticException, and a large product can overflow int
      // before the division.
      int val = 2008407117 * this.scaleMultiplier * i / (this.scaleDivisor * 654270291);

      // Replaces every "%1" placeholder with the scaled value
      while (true) {
         int findIndex = s.indexOf("%1");
         if (findIndex < 0) {
            return s;
         }

         // Each pass replaces the first remaining "%1" with the formatted value and searches again
         // from the start. An empty or placeholder-free nameFormat comes back as it is.
         s = s.substring(0, findIndex) + ScriptFlagHolder.formatNumber(val, false, (byte) 7) + s.substring(findIndex + 2);
      }
   }

   /**
    * A negative alt id gives null. Otherwise it takes the cached entry, or runs preloadModels on a
    * miss and reads the map again.
    */
   public CacheEntry getAltModel(AbstractRenderer2 ctx) {
      if(this.altModelId * 673726495 < 0) {
         return null;
      } else {
         CacheEntry entry = (CacheEntry)this.cache.cache.get(673726495 * this.altModelId);
         if(entry == null) {
            this.preloadModels(ctx, -710429042);
            entry = (CacheEntry)this.cache.cache.get(this.altModelId * 673726495);
         }

         return entry;
      }
   }

   /**
    * Leg counterpart of getHeadModel, with the same null results for a negative id or a failed
    * load.
    */
   public CacheEntry getLegModel(AbstractRenderer2 ctx) {
      if(this.legModelId * 1638898287 < 0) {
         return null;
      } else {
         CacheEntry entry = (CacheEntry)this.cache.cache.get(legModelId * 1638898287);
         if(null == entry) {
            this.preloadModels(ctx, -1598865635);
            entry = (CacheEntry)this.cache.cache.get(1638898287 * legModelId);
         }

         return entry;
      }
   }

   /**
    * Body counterpart of getHeadModel, and the int argument is not read.
    */
   public CacheEntry getBodyModel(AbstractRenderer2 ctx, int ignored) {
      if(1883349233 * this.bodyModelId < 0) {
         return null;
      } else {
         CacheEntry entry = (CacheEntry)this.cache.cache.get(1883349233 * bodyModelId);
         if(entry == null) {
            this.preloadModels(ctx, 776493430);
            entry = (CacheEntry)this.cache.cache.get(this.bodyModelId * 1883349233);
         }

         return entry;
      }
   }

   /**
    * Runs the same four guarded loads as preloadModels, in the same alt, head, body, leg order.
    */
   void preloadModelsA(AbstractRenderer2 ctx) {
      GameClock archive = this.cache.clock;
      if(this.altModelId * 673726495 >= 0 && null == this.cache.cache.get(this.altModelId * 673726495) && archive.requestGroupFileD(this.altModelId * 673726495, 635474179)) {
         AbstractRasterizer entry1 = SpriteDecoder.loadFirstSprite(archive, this.altModelId * 673726495);
         CacheEntry entry = ctx.createEntry(entry1, true);
         this.cache.cache.put(entry, 673726495 * this.altModelId);
      }

      if(headModelId * -304326755 >= 0 && null == this.cache.cache.get(headModelId * -304326755) && archive.requestGroupFileD(headModelId * -304326755, -1082759922)) {
         AbstractRasterizer entry1 = SpriteDecoder.loadFirstSprite(archive, headModelId * -304326755);
         CacheEntry entry = ctx.createEntry(entry1, true);
         this.cache.cache.put(entry, headModelId * -304326755);
      }

      if(this.bodyModelId * 1883349233 >= 0 && null == this.cache.cache.get(bodyModelId * 1883349233) && archive.requestGroupFileD(1883349233 * this.bodyModelId, 728752285)) {
         AbstractRasterizer entry1 = SpriteDecoder.loadFirstSprite(archive, 1883349233 * bodyModelId);
         CacheEntry entry = ctx.createEntry(entry1, true);
         this.cache.cache.put(entry, bodyModelId * 1883349233);
      }

      if(1638898287 * this.legModelId >= 0 && null == this.cache.cache.get(legModelId * 1638898287) && archive.requestGroupFileD(this.legModelId * 1638898287, -1702130597)) {
         AbstractRasterizer entry1 = SpriteDecoder.loadFirstSprite(archive, 1638898287 * this.legModelId);
         CacheEntry entry = ctx.createEntry(entry1, true);
         this.cache.cache.put(entry, 1638898287 * legModelId);
      }

   }

   @Override
    public void readState(Buffer stream) {
      int opcode;
      while((opcode = stream.getUByte(481643372)) != 0) {
         this.decodeOpcode(stream, opcode, (byte)-87);
      }

   }

   @Override
    public void writeState(Buffer stream) {
      int opcode;
      while((opcode = stream.getUByte(1495652306)) != 0) {
         this.decodeOpcode(stream, opcode, (byte)-124);
      }

   }

   /**
    * Returns this if no variants were decoded, and null if either helper is missing. For example,
    * with r=2 the array is [a, b, c, f]: index 1 gives definition b, index 3 or -1 gives f, and a
    * slot holding -1 gives null.
    */
   public final ByteEncoder getTransformedDefinition(ComponentFactory4 source, ResultScorer resolver) {
      if(null == this.variantModelIds) {
         return this;
      } else if(null != source && null != resolver) {
         int index = -1;
         if(-1 != this.varbitId * -457532115) {
            BitField bitField = source.getSpriteSized(-457532115 * this.varbitId, 1982721120);
            if(bitField != null) {
               index = resolver.computeBonus(bitField, -1083135470);
            }
         } else if(-1 != configId * -2107225765) {
            CacheManager settings = source.createEntity(SourceKind.KIND_0, -2107225765 * this.configId, (byte) -36);
            if(null != settings) {
               index = resolver.computeScore(settings, (byte) 89);
            }
         }

         int count = this.variantModelIds.length - 1;
         if(index >= 0 && index < count) {
            if(-1 == this.variantModelIds[index]) {
               return null;
            } else {
               return (ByteEncoder)this.definitionLoader.getEntry(this.variantModelIds[index], (byte) 92);
            }
         } else {
            int defaultIndex = this.variantModelIds[count];
            if(-1 != defaultIndex) {
               return (ByteEncoder)this.definitionLoader.getEntry(defaultIndex, (byte) 41);
            } else {
               return null;
            }
         }
      } else {
         return null;
      }
   }
   /**
    * Identical selection to getTransformedDefinition: varbit first, then config, then the fallback
    * slot.
    */
   public final ByteEncoder getTransformedDefinitionAlt(ComponentFactory4 source, ResultScorer resolver) {
      if(null == this.variantModelIds) {
         return this;
      } else if(null != source && null != resolver) {
         int index = -1;
         if(-1 != this.varbitId * -457532115) {
            BitField settings = source.getSpriteSized(-457532115 * this.varbitId, 840831332);
            if(settings != null) {
               index = resolver.computeBonus(settings, -850698788);
            }
         } else if(-1 != configId * -2107225765) {
            CacheManager settings = source.createEntity(SourceKind.KIND_0, -2107225765 * this.configId, (byte) 52);
            if(null != settings) {
               index = resolver.computeScore(settings, (byte) 40);
            }
         }

         int count = this.variantModelIds.length - 1;
         if(index >= 0 && index < count) {
            if(-1 == this.variantModelIds[index]) {
               return null;
            } else {
               return (ByteEncoder)this.definitionLoader.getEntry(this.variantModelIds[index], (byte) 57);
            }
         } else {
            int defaultIndex = this.variantModelIds[count];
            if(-1 != defaultIndex) {
               return (ByteEncoder)this.definitionLoader.getEntry(defaultIndex, (byte) 116);
            } else {
               return null;
            }
         }
      } else {
         return null;
      }
   }

   /**
    * Duplicate of getAltModel. The int argument is not read.
    */
   public CacheEntry getAltModelTwo(AbstractRenderer2 ctx, int ignored) {
      if(this.altModelId * 673726495 < 0) {
         return null;
      } else {
         CacheEntry entry = (CacheEntry)this.cache.cache.get(673726495 * this.altModelId);
         if(entry == null) {
            this.preloadModels(ctx, 1555803608);
            entry = (CacheEntry)this.cache.cache.get(this.altModelId * 673726495);
         }

         return entry;
      }
   }

   /**
    * Same computation and substitution as getFormattedName, without the byte argument.
    */
   public String getFormattedNameAlt(int i) {
      String s = this.nameFormat;
      int val = 2008407117 * this.scaleMultiplier * i / (this.scaleDivisor * 654270291);

      while (true) {
         int findIndex = s.indexOf("%1");
         if (findIndex < 0) {
            return s;
         }

         s = s.substring(0, findIndex) + ScriptFlagHolder.formatNumber(val, false, (byte) 7) + s.substring(findIndex + 2);
      }
   }

   /**
    * Same result as getFormattedNameAlt for the same i and field values.
    */
   public String getFormattedNameAltTwo(int i) {
      String s = this.nameFormat;
      int val = 2008407117 * this.scaleMultiplier * i / (this.scaleDivisor * 654270291);

      while (true) {
         int findIndex = s.indexOf("%1");
         if (findIndex < 0) {
            return s;
         }

         s = s.substring(0, findIndex) + ScriptFlagHolder.formatNumber(val, false, (byte) 7) + s.substring(findIndex + 2);
      }
   }

   /**
    * Another copy of the scaled "%1" substitution, sharing its divide-by-zero and overflow cases.
    */
   public String getFormattedNameAltThree(int i) {
      String s = this.nameFormat;
      int val = 2008407117 * this.scaleMultiplier * i / (this.scaleDivisor * 654270291);

      while (true) {
         int findIndex = s.indexOf("%1");
         if (findIndex < 0) {
            return s;
         }

         s = s.substring(0, findIndex) + ScriptFlagHolder.formatNumber(val, false, (byte) 7) + s.substring(findIndex + 2);
      }
   }

   /**
    * Same body lookup as getBodyModel, with preloadModels on a miss.
    */
   public CacheEntry getBodyModelAlt(AbstractRenderer2 ctx) {
      if(this.bodyModelId * 1883349233 < 0) {
         return null;
      } else {
         CacheEntry entry = (CacheEntry)this.cache.cache.get(bodyModelId * 1883349233);
         if(entry == null) {
            this.preloadModels(ctx, -1027993314);
            entry = (CacheEntry)this.cache.cache.get(this.bodyModelId * 1883349233);
         }

         return entry;
      }
   }

   /**
    * Body lookup identical to getBodyModelAlt.
    */
   public CacheEntry getBodyModelTwo(AbstractRenderer2 ctx) {
      if(this.bodyModelId * 1883349233 < 0) {
         return null;
      } else {
         CacheEntry entry = (CacheEntry)this.cache.cache.get(bodyModelId * 1883349233);
         if(entry == null) {
            this.preloadModels(ctx, 289841878);
            entry = (CacheEntry)this.cache.cache.get(this.bodyModelId * 1883349233);
         }

         return entry;
      }
   }

   /**
    * Sets every decoded field to its default before any opcode is applied, so fields that a record
    * omits keep these values. The cache and loader are kept for the later lazy loads and variant
    * lookups.
    */
   ByteEncoder(int n, AbstractCache cache, Slots definitionLoader) {
      this.headModelId = 3414347;
      this.bodyModelId = -1860784145;
      this.altModelId = -414661599;
      this.legModelId = 1829698417;
      this.width = 0;
      this.height = 0;
      this.rotation = -95952521;
      this.ambientSet = false;
      this.contrast = -1938592933;
      this.ambient = 1949864259;
      this.shadowStrength = -1560668762;
      this.nameFormat = "";
      this.transformVarp = -636449193;
      this.size = 0;
      this.offsetX = 0;
      this.offsetY = 0;
      this.varbitId = 1017202011;
      this.configId = -1975566035;
      this.scaleMultiplier = -1314079611;
      this.scaleDivisor = -708428581;
      this.cache = cache;
      this.definitionLoader = definitionLoader;
   }

   @Override
    public void reset() {
   }

   /**
    * Each opcode reads a fixed sequence of values and sets one or more fields. An opcode not
    * listed reads nothing and changes nothing. The byte argument is not read.
    */
   void decodeOpcode(Buffer stream, int opcode, byte ignored) {
      int varbitId;
      if(opcode == 1) {
         // Opcodes 1, 3, 4, 5 and 6 read their value with getSmartOrMinusOne and store it scaled.
         this.contrast = stream.getSmartOrMinusOne(-330388540) * 1938592933;
      } else if(2 == opcode) {
         this.ambient = stream.getMedium((byte) -40) * 1221029565;
         this.ambientSet = true;
      } else if(opcode == 3) {
         this.altModelId = stream.getSmartOrMinusOne(-1779223812) * 414661599;
      } else if(4 == opcode) {
         this.bodyModelId = stream.getSmartOrMinusOne(-1207529081) * 1860784145;
      } else if(opcode == 5) {
         this.headModelId = stream.getSmartOrMinusOne(455173931) * -3414347;
      } else if(opcode == 6) {
         this.legModelId = stream.getSmartOrMinusOne(-882802985) * -1829698417;
      } else if(opcode == 7) {
         // Opcodes 7, 10 and 13 read a signed short for width, height and size.
         this.width = stream.getSignedShort(1218026290) * 90207929;
      } else if(8 == opcode) {
         this.nameFormat = stream.getStringTagged(-2062011530);
      } else if(opcode == 9) {
         this.shadowStrength = stream.getShortLEF((byte) 0) * 1941118353;
      } else if(10 == opcode) {
         this.height = stream.getSignedShort(-133101633) * 2083076539;
      } else if(opcode == 11) {
         // Opcode 11 reads no bytes and sets rotation to 0. Opcode 14 reads rotation from the
         // stream instead.
         this.rotation = 0;
      } else if(12 == opcode) {
         this.transformVarp = stream.getUByte(757680921) * 636449193;
      } else if(opcode == 13) {
         this.size = stream.getSignedShort(1194579795) * 1040233817;
      } else if(opcode == 14) {
         this.rotation = stream.getShortLEF((byte) 0) * 95952521;
      } else if(opcode == 16) {
         // The X offset is read before the Y offset, so the stream order must match.
         this.offsetX = stream.getSignedShort(2073499056) * -542461295;
         this.offsetY = stream.getSignedShort(-549985327) * -1109037763;
      } else if(17 == opcode || 18 == opcode) {
         // A raw 65535 means "none". The field is set back to the constructor's default so the
         // transform methods skip the varbit.
         this.varbitId = stream.getShortLEF((byte) 0) * -1017202011;
         if(65535 == -457532115 * this.varbitId) {
            this.varbitId = 1017202011;
         }

         // Config id follows the varbit in the stream and gets the same 65535 handling.
         this.configId = stream.getShortLEF((byte) 0) * 1975566035;
         if(-2107225765 * this.configId == '\uffff') {
            this.configId = -1975566035;
         }

         // Despite its name, this local holds the fallback variant id. Opcode 18 reads it, while
         // opcode 17 leaves it at -1.
         varbitId = -1;
         if(18 == opcode) {
            varbitId = stream.getShortLEF((byte) 0);
            if(varbitId == 65535) {
               varbitId = -1;
            }
         }

         int r = stream.getUByte(1570514172);
         // r+1 ids are read, plus one slot for the fallback. For example, a count byte of 2 gives
         // a length-4 array with ids in slots 0 to 2.
         this.variantModelIds = new int[r + 2];

         for(int i = 0; i <= r; ++i) {
            this.variantModelIds[i] = stream.getShortLEF((byte) 0);
            // 65535 in a slot becomes -1, which the transform methods turn into a null result.
            if('\uffff' == this.variantModelIds[i]) {
               this.variantModelIds[i] = -1;
            }
         }

         // The last slot holds the fallback used when the resolved index is out of range
         this.variantModelIds[r + 1] = varbitId;
      } else if(opcode == 19) {
         this.scaleMultiplier = stream.getShortLEF((byte) 0) * -1314079611;
      } else if(opcode == 20) {
         this.scaleDivisor = stream.getShortLEF((byte) 0) * -708428581;
      }

   }

   /**
    * Third copy of the four guarded loads, in the same order and with the same cache keys as
    * preloadModels.
    */
   void preloadModelsB(AbstractRenderer2 ctx) {
      GameClock archive = this.cache.clock;
      if(this.altModelId * 673726495 >= 0 && this.cache.cache.get(this.altModelId * 673726495) == null && archive.requestGroupFileD(this.altModelId * 673726495, -1473119832)) {
         AbstractRasterizer entry1 = SpriteDecoder.loadFirstSprite(archive, altModelId * 673726495);
         CacheEntry entry = ctx.createEntry(entry1, true);
         this.cache.cache.put(entry, this.altModelId * 673726495);
      }

      if(this.headModelId * -304326755 >= 0 && null == this.cache.cache.get(headModelId * -304326755) && archive.requestGroupFileD(this.headModelId * -304326755, 1629891254)) {
         AbstractRasterizer entry1 = SpriteDecoder.loadFirstSprite(archive, -304326755 * headModelId);
         CacheEntry entry = ctx.createEntry(entry1, true);
         this.cache.cache.put(entry, headModelId * -304326755);
      }

      if(1883349233 * this.bodyModelId >= 0 && null == this.cache.cache.get(bodyModelId * 1883349233) && archive.requestGroupFileD(1883349233 * bodyModelId, 107072346)) {
         AbstractRasterizer rasterizer = SpriteDecoder.loadFirstSprite(archive, bodyModelId * 1883349233);
         CacheEntry entry = ctx.createEntry(rasterizer, true);
         this.cache.cache.put(entry, 1883349233 * bodyModelId);
      }

      if(1638898287 * this.legModelId >= 0 && null == this.cache.cache.get(1638898287 * legModelId) && archive.requestGroupFileD(1638898287 * this.legModelId, 1099982104)) {
         AbstractRasterizer entry1 = SpriteDecoder.loadFirstSprite(archive, 1638898287 * this.legModelId);
         CacheEntry entry = ctx.createEntry(entry1, true);
         this.cache.cache.put(entry, 1638898287 * this.legModelId);
      }

   }

   /**
    * Head lookup identical to getHeadModel.
    */
   public CacheEntry getHeadModelThree(AbstractRenderer2 ctx) {
      if(this.headModelId * -304326755 < 0) {
         return null;
      } else {
         CacheEntry entry = (CacheEntry)this.cache.cache.get(this.headModelId * -304326755);
         if(null == entry) {
            this.preloadModels(ctx, 320984013);
            entry = (CacheEntry)this.cache.cache.get(-304326755 * this.headModelId);
         }

         return entry;
      }
   }

   /**
    * Alt lookup identical to getAltModel.
    */
   public CacheEntry getAltModelAlt(AbstractRenderer2 ctx) {
      if(this.altModelId * 673726495 < 0) {
         return null;
      } else {
         CacheEntry entry = (CacheEntry)this.cache.cache.get(this.altModelId * 673726495);
         if(null == entry) {
            this.preloadModels(ctx, -993312927);
            entry = (CacheEntry)this.cache.cache.get(this.altModelId * 673726495);
         }

         return entry;
      }
   }

   /**
    * Leg lookup identical to getLegModel. The int argument is not read.
    */
   public CacheEntry getLegModelAlt(AbstractRenderer2 ctx, int ignored) {
      if(this.legModelId * 1638898287 < 0) {
         return null;
      } else {
         CacheEntry entry = (CacheEntry)this.cache.cache.get(legModelId * 1638898287);
         if(null == entry) {
            this.preloadModels(ctx, 959826976);
            entry = (CacheEntry)this.cache.cache.get(legModelId * 1638898287);
         }

         return entry;
      }
   }

   /**
    * Head lookup again, with the same null cases.
    */
   public CacheEntry getHeadModelFour(AbstractRenderer2 ctx) {
      if(this.headModelId * -304326755 < 0) {
         return null;
      } else {
         CacheEntry entry = (CacheEntry)this.cache.cache.get(this.headModelId * -304326755);
         if(entry == null) {
            this.preloadModels(ctx, -1363796255);
            entry = (CacheEntry)this.cache.cache.get(this.headModelId * -304326755);
         }

         return entry;
      }
   }

   /**
    * Body lookup identical to getBodyModel.
    */
   public CacheEntry getBodyModelThree(AbstractRenderer2 ctx) {
      if(this.bodyModelId * 1883349233 < 0) {
         return null;
      } else {
         CacheEntry entry = (CacheEntry)this.cache.cache.get(this.bodyModelId * 1883349233);
         if(null == entry) {
            this.preloadModels(ctx, -1873061409);
            entry = (CacheEntry)this.cache.cache.get(this.bodyModelId * 1883349233);
         }

         return entry;
      }
   }

   /**
    * Body lookup identical to getBodyModelThree.
    */
   public CacheEntry getBodyModelFour(AbstractRenderer2 ctx) {
      if(this.bodyModelId * 1883349233 < 0) {
         return null;
      } else {
         CacheEntry entry = (CacheEntry)this.cache.cache.get(bodyModelId * 1883349233);
         if(null == entry) {
            this.preloadModels(ctx, 36884019);
            entry = (CacheEntry)this.cache.cache.get(this.bodyModelId * 1883349233);
         }

         return entry;
      }
   }

   /**
    * Base64-encodes the whole buffer from offset 0 through encodeBase64, despite the method name.
    * A null buffer throws on buffer.length.
    */
   public static String decodeString(byte[] buffer, byte ignored) {
      return ConnectionStream.encodeBase64(buffer, 0, buffer.length, -1611363583);
   }

   /**
    * The stack size is bumped first, and the slot at new size minus one receives 1 if
    * context.enabled is true and 0 otherwise.
    */
   static final void pushBooleanFlag(ScriptState scriptState, int ignored) {
      scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = scriptState.context.enabled ? 1 : 0;
   }
}
