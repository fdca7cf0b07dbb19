/*
 * Holds one definition that is filled from a byte stream of opcode-tagged properties and then
 * answers lookups against it. readState, writeState and readPayload each read an unsigned-byte
 * opcode, stop at 0, and pass every other opcode to decodeWrapped, which writes the matching
 * fields. After decoding, setMode or reset widen the min/max bounds from the footprint pairs. The
 * variant methods read a variable through the factory and scorer, index modelIdMap with it and
 * fetch another definition from loader, while the isActiveFor methods test the same variables
 * against stored ranges. The model getters share the cache and handler held by context. Most int
 * fields are stored multiplied by a per-field constant and read through a different per-field
 * constant, so any new read or write of a field must use the same constants that the existing code
 * uses for it.
 */
package unnamed;

public class WidgetNode implements Persistable {
   public static final int TYPE_ID = 1;
   public final int id;
   public int brightness;
   public int[] extraData;
   public int offsetY;
   /**
    * Null until the first opcode 249 arrives. While it is null, every param getter returns the
    * caller's default without a lookup.
    */
   NodeMap paramTable;
   public int animationId;
   public String name;
   public String[] actions;
   public int minX;
   public int sizeY;
   /**
    * Interleaved x,y pairs: even indexes hold x and odd indexes hold y, so the length is always
    * twice the count read by opcode 15.
    */
   public int[] footprint;
   public int mapSceneId;
   public int rotationOffset;
   public int offsetZ;
   public boolean clipsMovement;
   int varbitId;
   public int sizeOffset;
   /**
    * Source of the other definitions named by modelIdMap; the resolve methods fetch them with
    * get(id).
    */
   final Slots loader;
   int sequenceId;
   int secondaryVarbitId;
   public int contrast;
   int secondaryVarpId;
   int minVarValue;
   public static final int NONE = 0;
   public byte[] extraBytes;
   public int textureB;
   public AlignMode modelSet;
   public int mapIconId;
   /**
    * Null until opcode 26 or 27 is decoded. After that its length is lastIndex + 2, and the final
    * slot holds the default variant id or -1.
    */
   public int[] modelIdMap;
   public int sizeX;
   public int altId;
   public boolean interactive;
   public static final int MODE_SOLID = 2;
   public int textureA;
   /**
    * Supplies both the model cache (buffer) and the file handler (handler) used by every model
    * getter.
    */
   final AbstractPanel context;
   public int modelId;
   int varpId;
   int minSecondaryValue;
   public int offsetX;
   int maxSecondaryValue;
   public String examineText;
   public ModeKind spriteSet;
   public int minY;
   public int maxX;
   public int maxY;
   int maxVarValue;
   public boolean shadowed;

   // Reads one definition property identified by its opcode.
   void decodeProperty(BufferReader buffer, int opcode) {
      if(1 == opcode) {
         this.modelId = buffer.readUnsignedSmartNullable(-1037496978) * -1018328349;
      } else if(opcode == 2) {
         this.altId = buffer.readUnsignedSmartNullable(-1157689559) * 679350709;
      } else if(opcode == 3) {
         this.name = buffer.readCString(794892271);
      } else if(opcode == 4) {
         this.sizeX = buffer.readMediumBE((byte)-50) * 861122657;
      } else if(opcode == 5) {
         this.sizeY = buffer.readMediumBE((byte)46) * 871692167;
      } else if(6 == opcode) {
         this.brightness = buffer.readUnsignedByte(2095060929) * -1424251343;
      } else if(opcode == 7) {
         // Bit 0 clear switches clipsMovement off, and bit 1 set switches shadowed on; neither bit
         // can undo the other direction, so the constructor defaults (true, false) stay otherwise.
         // For example, flags 2 leaves bit 0 clear and bit 1 set, giving clipsMovement false and
         // shadowed true.
         int flags = buffer.readUnsignedByte(837781957);
         if(0 == (flags & 1)) {
            this.clipsMovement = false;
         }

         if(2 == (flags & 2)) {
            this.shadowed = true;
         }
      } else if(opcode == 8) {
         // The byte is read and thrown away so the next opcode starts at the right position.
         buffer.readUnsignedByte(1724415401);
      } else if(9 == opcode) {
         // 65535 marks an absent variable id
         this.varbitId = buffer.readUnsignedShort((byte)0) * 1379302587;
         if(65535 == -605132685 * this.varbitId) {
            // The same constant the constructor stores, so an absent id reads exactly like one
            // that was never set.
            this.varbitId = -1379302587;
         }

         this.varpId = buffer.readUnsignedShort((byte)0) * 1179964917;
         if(65535 == -874287523 * this.varpId) {
            this.varpId = -1179964917;
         }

         this.minVarValue = buffer.readIntMixedB((byte)56) * -1566990091;
         this.maxVarValue = buffer.readIntMixedB((byte)5) * -1725793343;
      } else if(opcode >= 10 && opcode <= 14) {
         // Opcodes 10 to 14 fill actions[0] to actions[4], which matches the five slots the
         // constructor allocates.
         this.actions[opcode - 10] = buffer.readCString(564604663);
      } else if(15 == opcode) {
         // One count sizes two arrays: footprint gets count pairs, so a count of 3 reads 6 signed
         // shorts, and extraBytes later gets 3 bytes.
         int count = buffer.readUnsignedByte(867093429);
         this.footprint = new int[count * 2];

         int index;
         for(index = 0; index < 2 * count; ++index) {
            this.footprint[index] = buffer.readShortSigned(-402740935);
         }

         this.sizeOffset = buffer.readIntMixedB((byte)-118) * -296293583;
         // This array's length is its own byte and does not depend on count; a 0 gives an empty
         // array.
         this.extraData = new int[buffer.readUnsignedByte(898740524)];

         for(index = 0; index < this.extraData.length; ++index) {
            this.extraData[index] = buffer.readIntMixedB((byte)-44);
         }

         this.extraBytes = new byte[count];

         for(index = 0; index < count; ++index) {
            this.extraBytes[index] = buffer.readByte((byte)-43);
         }
      } else if(16 == opcode) {
         // Opcode 16 carries no payload; its presence alone clears the flag.
         this.interactive = false;
      } else if(opcode == 17) {
         this.examineText = buffer.readCString(140042665);
      } else if(18 == opcode) {
         this.sequenceId = buffer.readUnsignedSmartNullable(-176002239) * 838072471;
      } else if(19 == opcode) {
         this.rotationOffset = buffer.readUnsignedShort((byte)0) * -978605737;
      } else if(20 == opcode) {
         this.secondaryVarbitId = buffer.readUnsignedShort((byte)0) * 1829403631;
         if(this.secondaryVarbitId * 231740175 == 65535) {
            this.secondaryVarbitId = -1829403631;
         }

         this.secondaryVarpId = buffer.readUnsignedShort((byte)0) * 152835855;
         if(65535 == 453638127 * this.secondaryVarpId) {
            this.secondaryVarpId = -152835855;
         }

         this.minSecondaryValue = buffer.readIntMixedB((byte)-38) * 231467297;
         this.maxSecondaryValue = buffer.readIntMixedB((byte)-14) * 1701077673;
      } else if(21 == opcode) {
         this.mapIconId = buffer.readIntMixedB((byte)-41) * 926935979;
      } else if(opcode == 22) {
         this.mapSceneId = buffer.readIntMixedB((byte)-67) * 242431339;
      } else if(opcode == 23) {
         this.offsetX = buffer.readUnsignedByte(630268614) * 291027803;
         this.offsetY = buffer.readUnsignedByte(1643951975) * 1955844141;
         this.offsetZ = buffer.readUnsignedByte(912655628) * -1347041853;
      } else if(opcode == 24) {
         this.textureA = buffer.readShortSigned(1301097673) * -734211525;
         this.textureB = buffer.readShortSigned(792215466) * -1112660503;
      } else if(25 == opcode) {
         this.animationId = buffer.readUnsignedSmartNullable(1036874402) * -1086568969;
      } else if(26 != opcode && 27 != opcode) {
         if(28 == opcode) {
            this.contrast = buffer.readUnsignedByte(1684002582) * 294713199;
         } else if(opcode == 29) {
            // The unsigned byte is resolved against the list returned by SkillType2.getByCode, and
            // the result is cast to AlignMode.
            this.modelSet = (AlignMode)RenderBenchmark.findById(SkillType2.getByCode(-177921259), buffer.readUnsignedByte(1413120647), (byte)6);
         } else if(30 == opcode) {
            this.spriteSet = (ModeKind)RenderBenchmark.findById(TextAlignment.getSeverities((byte)51), buffer.readUnsignedByte(2047733960), (byte)40);
         } else if(249 == opcode) {
            // The table is created only by the first 249 block and is sized from that block's
            // count through nextPowerOfTwo. Later 249 blocks add their entries to the same table.
            int paramCount = buffer.readUnsignedByte(556306276);
            if(this.paramTable == null) {
               int capacity = HashUtil.nextPowerOfTwo(paramCount, -566872615);
               this.paramTable = new NodeMap(capacity);
            }

            for(int index = 0; index < paramCount; ++index) {
               // A type byte of 1 means a C-string value follows. Any other value means a
               // mixed-order int follows. The key in each case is a 3-byte big-endian number.
               boolean isString = buffer.readUnsignedByte(1671383330) == 1;
               int key = buffer.readMediumBE((byte)30);
               Node param;
               if(isString) {
                  param = new StringNode(buffer.readCString(-149039872));
               } else {
                  param = new IntNode(buffer.readIntMixedB((byte)-90));
               }

               this.paramTable.putNode(param, key);
            }
         }
      } else {
         // Opcodes 26 and 27 share one layout. Opcode 27 inserts an extra short, the default
         // variant, between the variable ids and the count.
         this.varbitId = buffer.readUnsignedShort((byte)0) * 1379302587;
         if(-605132685 * this.varbitId == 65535) {
            this.varbitId = -1379302587;
         }

         this.varpId = buffer.readUnsignedShort((byte)0) * 1179964917;
         if(this.varpId * -874287523 == 65535) {
            this.varpId = -1179964917;
         }

         int defaultVariant = -1;
         if(opcode == 27) {
            defaultVariant = buffer.readUnsignedShort((byte)0);
            if(defaultVariant == 65535) {
               defaultVariant = -1;
            }
         }

         // The loop below is inclusive, so lastIndex + 1 ids are read. For example, lastIndex 2
         // gives an array of length 4: slots 0 to 2 come from the stream, slot 3 holds the
         // default, and any 65535 becomes -1.
         int lastIndex = buffer.readUnsignedByte(892097304);
         // the extra last slot holds the default variant
         this.modelIdMap = new int[lastIndex + 2];

         for(int index = 0; index <= lastIndex; ++index) {
            this.modelIdMap[index] = buffer.readUnsignedShort((byte)0);
            if(this.modelIdMap[index] == 65535) {
               this.modelIdMap[index] = -1;
            }
         }

         this.modelIdMap[lastIndex + 1] = defaultVariant;
      }

   }

   /**
    * The cache key ORs the file id with the scaled renderer context shifted left by 29, because *
    * binds tighter than << and << binds tighter than |. Only the low 3 bits of the context product
    * survive the shift. File 5 with a context product of 1 gives 5 | 0x20000000 = 536870917, so
    * the same file can be cached once per context.
    */
   public AbstractRenderer getAnimatedModel(AbstractRenderer2 renderer) {
      int key = this.animationId * -1359213625 | 1892764597 * renderer.contextId << 29;
      AbstractRenderer model = (AbstractRenderer)this.context.buffer.get(key);
      if(model != null) {
         return model;
      } else if(!this.context.handler.checkLoaded(this.animationId * -1359213625, -1953606608)) {
         return null;
      } else {
         SpriteData data = SpriteLoader.loadSingleSprite(this.context.handler, -1359213625 * this.animationId, 0);
         // A null sprite result leaves the cache untouched, and null goes back to the caller.
         if(null != data) {
            model = renderer.createModel(data, true);
            this.context.buffer.put(model, key);
         }

         return model;
      }
   }

   /**
    * Uses the same opcode table as decodeProperty and decodePropertyAlt, but rethrows any
    * RuntimeException wrapped with a context tag. All three stream loops call this method, so a
    * format change has to be made in all three decoders to keep them in step.
    */
   void decodeWrapped(BufferReader buffer, int opcode, byte dummy) {
      try {
         if(1 == opcode) {
            this.modelId = buffer.readUnsignedSmartNullable(-2068993615) * -1018328349;
         } else if(opcode == 2) {
            this.altId = buffer.readUnsignedSmartNullable(-971839083) * 679350709;
         } else if(opcode == 3) {
            this.name = buffer.readCString(-1487335685);
         } else if(opcode == 4) {
            this.sizeX = buffer.readMediumBE((byte)-23) * 861122657;
         } else if(opcode == 5) {
            this.sizeY = buffer.readMediumBE((byte)-9) * 871692167;
         } else if(6 == opcode) {
            this.brightness = buffer.readUnsignedByte(452554453) * -1424251343;
         } else if(opcode == 7) {
            int flags = buffer.readUnsignedByte(2046044306);
            if(0 == (flags & 1)) {
               this.clipsMovement = false;
            }

            if(2 == (flags & 2)) {
               this.shadowed = true;
            }
         } else if(opcode == 8) {
            buffer.readUnsignedByte(765487178);
         } else if(9 == opcode) {
            this.varbitId = buffer.readUnsignedShort((byte)0) * 1379302587;
            if(65535 == -605132685 * this.varbitId) {
               this.varbitId = -1379302587;
            }

            this.varpId = buffer.readUnsignedShort((byte)0) * 1179964917;
            if(65535 == -874287523 * this.varpId) {
               this.varpId = -1179964917;
            }

            this.minVarValue = buffer.readIntMixedB((byte)71) * -1566990091;
            this.maxVarValue = buffer.readIntMixedB((byte)3) * -1725793343;
         } else if(opcode >= 10 && opcode <= 14) {
            // Opcodes 10 to 14 write actions[0] to actions[4]; the index comes from subtracting
            // 10.
            this.actions[opcode - 10] = buffer.readCString(1135027642);
         } else if(15 == opcode) {
            int count = buffer.readUnsignedByte(586138011);
            this.footprint = new int[count * 2];

            int index;
            for(index = 0; index < 2 * count; ++index) {
               this.footprint[index] = buffer.readShortSigned(-201236788);
            }

            this.sizeOffset = buffer.readIntMixedB((byte)-32) * -296293583;
            this.extraData = new int[buffer.readUnsignedByte(1601378952)];

            for(index = 0; index < this.extraData.length; ++index) {
               this.extraData[index] = buffer.readIntMixedB((byte)95);
            }

            this.extraBytes = new byte[count];

            for(index = 0; index < count; ++index) {
               this.extraBytes[index] = buffer.readByte((byte)-26);
            }
         } else if(16 == opcode) {
            this.interactive = false;
         } else if(opcode == 17) {
            this.examineText = buffer.readCString(-1236921253);
         } else if(18 == opcode) {
            this.sequenceId = buffer.readUnsignedSmartNullable(-1613929738) * 838072471;
         } else if(19 == opcode) {
            this.rotationOffset = buffer.readUnsignedShort((byte)0) * -978605737;
         } else if(20 == opcode) {
            this.secondaryVarbitId = buffer.readUnsignedShort((byte)0) * 1829403631;
            if(this.secondaryVarbitId * 231740175 == 65535) {
               this.secondaryVarbitId = -1829403631;
            }

            this.secondaryVarpId = buffer.readUnsignedShort((byte)0) * 152835855;
            if(65535 == 453638127 * this.secondaryVarpId) {
               this.secondaryVarpId = -152835855;
            }

            this.minSecondaryValue = buffer.readIntMixedB((byte)0) * 231467297;
            this.maxSecondaryValue = buffer.readIntMixedB((byte)55) * 1701077673;
         } else if(21 == opcode) {
            this.mapIconId = buffer.readIntMixedB((byte)31) * 926935979;
         } else if(opcode == 22) {
            this.mapSceneId = buffer.readIntMixedB((byte)-26) * 242431339;
         } else if(opcode == 23) {
            this.offsetX = buffer.readUnsignedByte(782627056) * 291027803;
            this.offsetY = buffer.readUnsignedByte(485047676) * 1955844141;
            this.offsetZ = buffer.readUnsignedByte(1334855663) * -1347041853;
         } else if(opcode == 24) {
            this.textureA = buffer.readShortSigned(1774208478) * -734211525;
            this.textureB = buffer.readShortSigned(-246536140) * -1112660503;
         } else if(25 == opcode) {
            this.animationId = buffer.readUnsignedSmartNullable(1087808872) * -1086568969;
         } else if(26 != opcode && 27 != opcode) {
            if(28 == opcode) {
               this.contrast = buffer.readUnsignedByte(1447151568) * 294713199;
            } else if(opcode == 29) {
               this.modelSet = (AlignMode)RenderBenchmark.findById(SkillType2.getByCode(-177921259), buffer.readUnsignedByte(1080445740), (byte)40);
            } else if(30 == opcode) {
               this.spriteSet = (ModeKind)RenderBenchmark.findById(TextAlignment.getSeverities((byte)48), buffer.readUnsignedByte(2009826097), (byte)23);
            } else if(249 == opcode) {
               int paramCount = buffer.readUnsignedByte(1295163935);
               if(this.paramTable == null) {
                  int capacity = HashUtil.nextPowerOfTwo(paramCount, -566872615);
                  this.paramTable = new NodeMap(capacity);
               }

               for(int index = 0; index < paramCount; ++index) {
                  boolean isString = buffer.readUnsignedByte(1817382836) == 1;
                  int key = buffer.readMediumBE((byte)91);
                  Node param;
                  if(isString) {
                     param = new StringNode(buffer.readCString(-751680208));
                  } else {
                     param = new IntNode(buffer.readIntMixedB((byte)-27));
                  }

                  // Each parsed parameter is stored under its 3-byte key. The int and string
                  // getters later cast the stored node to the type they expect.
                  this.paramTable.putNode(param, key);
               }
            }
         } else {
            this.varbitId = buffer.readUnsignedShort((byte)0) * 1379302587;
            if(-605132685 * this.varbitId == 65535) {
               this.varbitId = -1379302587;
            }

            this.varpId = buffer.readUnsignedShort((byte)0) * 1179964917;
            if(this.varpId * -874287523 == 65535) {
               this.varpId = -1179964917;
            }

            int defaultVariant = -1;
            if(opcode == 27) {
               defaultVariant = buffer.readUnsignedShort((byte)0);
               if(defaultVariant == 65535) {
                  defaultVariant = -1;
               }
            }

            int lastIndex = buffer.readUnsignedByte(927185756);
            this.modelIdMap = new int[lastIndex + 2];

            for(int index = 0; index <= lastIndex; ++index) {
               this.modelIdMap[index] = buffer.readUnsignedShort((byte)0);
               if(this.modelIdMap[index] == 65535) {
                  this.modelIdMap[index] = -1;
               }
            }

            // The default variant goes in the slot just past the decoded ids, which the variant
            // resolvers read when the variable value is out of range.
            this.modelIdMap[lastIndex + 1] = defaultVariant;
         }
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "he.g(" + ')');
      }
   }

   /**
    * Each pair is tested with separate ifs, so one coordinate can move both min and max. Starting
    * from bounds that lie outside the data, pairs (-2,3) and (4,-1) give minX -2, maxX 4, minY -1
    * and maxY 3. A null footprint, meaning opcode 15 never arrived, leaves the bounds at their
    * constructor values.
    */
   @Override
   public void setMode(int dummy) {
      try {
         // grows the bounding box from the footprint coordinate pairs
         if(this.footprint != null) {
            for(int index = 0; index < this.footprint.length; index += 2) {
               if(this.footprint[index] < this.minX * 1019664807) {
                  this.minX = this.footprint[index] * -390840809;
               }
               if(this.footprint[index] > -700590339 * this.maxX) {
                  this.maxX = 1972074069 * this.footprint[index];
               }

               if(this.footprint[index + 1] < -1804612711 * this.minY) {
                  this.minY = this.footprint[index + 1] * 1738954921;
               }
               if(this.footprint[index + 1] > 1337301729 * this.maxY) {
                  this.maxY = this.footprint[index + 1] * 1307126049;
               }
            }
         }

      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "he.i(" + ')');
      }
   }

   /**
    * If the key holds a string node, the IntNode cast throws ClassCastException, which is rethrown
    * wrapped. A missing key returns defaultValue, and the stored value is read through its
    * multiplier.
    */
   public int getIntParam(int key, int defaultValue, int dummy) {
      try {
         if(null == this.paramTable) {
            return defaultValue;
         } else {
            IntNode node = (IntNode)this.paramTable.getNodeByKey(key);
            return node == null?defaultValue:node.value * -135840671;
         }
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "he.y(" + ')');
      }
   }

   /**
    * useAlt chooses the file id: true selects altId and false selects modelId. After that the same
    * cache-then-load path as the animation getters applies, keyed by that file id.
    */
   public AbstractRenderer getModelWithAlt(AbstractRenderer2 renderer, boolean useAlt, byte dummy) {
      try {
         // Both ids are read through their own multipliers before they form the key, so the key
         // holds the plain file id.
         int fileId = useAlt?-533130083 * this.altId:this.modelId * -1955460405;
         int key = fileId | renderer.contextId * 1892764597 << 29;
         AbstractRenderer model = (AbstractRenderer)this.context.buffer.get(key);
         if(model != null) {
            return model;
         } else if(!this.context.handler.checkLoaded(fileId, 1229640571)) {
            return null;
         } else {
            SpriteData data = SpriteLoader.loadSingleSprite(this.context.handler, fileId, 0);
            if(null != data) {
               model = renderer.createModel(data, true);
               this.context.buffer.put(model, key);
            }

            return model;
         }
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "he.j(" + ')');
      }
   }

   public AbstractRenderer getAnimatedModelSized(AbstractRenderer2 renderer, int dummy) {
      try {
         int key = this.animationId * -1359213625 | 1892764597 * renderer.contextId << 29;
         AbstractRenderer model = (AbstractRenderer)this.context.buffer.get(key);
         if(model != null) {
            return model;
         } else if(!this.context.handler.checkLoaded(this.animationId * -1359213625, -1340740718)) {
            return null;
         } else {
            SpriteData data = SpriteLoader.loadSingleSprite(this.context.handler, -1359213625 * this.animationId, 0);
            if(null != data) {
               model = renderer.createModel(data, true);
               this.context.buffer.put(model, key);
            }

            return model;
         }
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "he.z(" + ')');
      }
   }

   /**
    * The key also sets bit 17 (131072), so a sequence entry differs from a model or animation
    * entry with the same id as long as ids stay below 131072. Unlike the other getters, the
    * checkLoaded result is ignored, and loadSingleSprite is always tried on a cache miss.
    */
   public AbstractRenderer getSequenceModel(AbstractRenderer2 renderer, byte dummy) {
      try {
         AbstractRenderer model = (AbstractRenderer)this.context.buffer.get(this.sequenceId * 1214187303 | 131072 | 1892764597 * renderer.contextId << 29);
         if(model != null) {
            return model;
         } else {
            this.context.handler.checkLoaded(this.sequenceId * 1214187303, 832995992);
            SpriteData data = SpriteLoader.loadSingleSprite(this.context.handler, this.sequenceId * 1214187303, 0);
            if(null != data) {
               model = renderer.createModel(data, true);
               this.context.buffer.put(model, 1214187303 * this.sequenceId | 131072 | renderer.contextId * 1892764597 << 29);
            }

            return model;
         }
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "he.t(" + ')');
      }
   }

   public AbstractRenderer getAnimatedModelB(AbstractRenderer2 renderer) {
      int key = this.animationId * -1359213625 | 1892764597 * renderer.contextId << 29;
      AbstractRenderer model = (AbstractRenderer)this.context.buffer.get(key);
      if(model != null) {
         return model;
      } else if(!this.context.handler.checkLoaded(this.animationId * -1359213625, -980430739)) {
         return null;
      } else {
         SpriteData data = SpriteLoader.loadSingleSprite(this.context.handler, -1359213625 * this.animationId, 0);
         if(null != data) {
            model = renderer.createModel(data, true);
            this.context.buffer.put(model, key);
         }

         return model;
      }
   }

   /**
    * Same lookup as getIntParam but casts to StringNode, so an int stored under the key makes the
    * cast throw.
    */
   public String getParamString(int key, String defaultValue, byte dummy) {
      try {
         if(null == this.paramTable) {
            return defaultValue;
         } else {
            StringNode node = (StringNode)this.paramTable.getNodeByKey(key);
            return node == null?defaultValue:(String)node.value;
         }
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "he.f(" + ')');
      }
   }

   /**
    * The varbit is checked first and the varp only when no varbit is set. If neither is set, or
    * the lookup returns null, value stays -1 and the default slot decides. modelIdMap must be
    * non-null, meaning opcode 26 or 27 was decoded. For a map of [10, -1, 12, 30], value 0 fetches
    * definition 10, value 1 returns null, and values 7 or -1 fetch the default 30.
    */
   public final WidgetNode resolveVariant(ComponentFactory4 factory, ResultScorer scorer, int dummy) {
      try {
         int value = -1;
         if(-1 != this.varbitId * -605132685) {
            ScriptVariable variable = factory.getSpriteSized(-605132685 * this.varbitId, 2107366161);
            if(variable != null) {
               value = scorer.computeBonus(variable, -1050505453);
            }
         } else if(this.varpId * -874287523 != -1) {
            ClientHub entity = factory.createEntity(ScriptKeys.CAT_ZERO, this.varpId * -874287523, (byte)-77);
            if(null != entity) {
               value = scorer.computeScore(entity, (byte)20);
            }
         }

         // The upper limit is length - 1 so the default slot is never picked by an in-range value.
         if(value >= 0 && value < this.modelIdMap.length - 1) {
            if(-1 == this.modelIdMap[value]) {
               return null;
            } else {
               return (WidgetNode)this.loader.get(this.modelIdMap[value], (byte)108);
            }
         } else {
            // out of range: use the default variant in the last slot
            value = this.modelIdMap[this.modelIdMap.length - 1];
            return value != -1?(WidgetNode)this.loader.get(value, (byte)83):null;
         }
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "he.c(" + ')');
      }
   }

   /**
    * Unlike the resolvers, the varp is checked before the varbit, and the returned entity or
    * variable is passed on without a null check. When neither primary variable is set, the method
    * returns true at once and the secondary range is never examined.
    */
   public boolean isActiveFor(ComponentFactory4 factory, ResultScorer scorer) {
      int initial = -1;
      int value;
      if(-874287523 * this.varpId != -1) {
         ClientHub entity = factory.createEntity(ScriptKeys.CAT_ZERO, -874287523 * this.varpId, (byte)-86);
         value = scorer.computeScore(entity, (byte)12);
      } else {
         if(-1 == this.varbitId * -605132685) {
            return true;
         }

         ScriptVariable variable = factory.getSpriteSized(-605132685 * this.varbitId, 1201293761);
         value = scorer.computeBonus(variable, -1218930543);
      }

      // Without a variant map, the value must lie within the inclusive range minVarValue to
      // maxVarValue.
      if(null == this.modelIdMap) {
         if(value < -1620178083 * this.minVarValue || value > 1467192385 * this.maxVarValue) {
            return false;
         }
      } else {
         // Out-of-range values pass only if a default variant exists and, when both bounds are set
         // (not -1), the value lies within them. For example, with map [10, -1, 12, 30] and bounds
         // 0 to 5, value 4 passes here, while value 9 fails on the bounds.
         if(value < 0 || value >= this.modelIdMap.length - 1) {
            if(-1 == this.modelIdMap[this.modelIdMap.length - 1]) {
               return false;
            }

            if(-1 != this.minVarValue * -1620178083 && -1 != 1467192385 * this.maxVarValue && (value < this.minVarValue * -1620178083 || value > 1467192385 * this.maxVarValue)) {
               return false;
            }
         }

         // An in-range value whose slot is -1 maps to no variant, so the check fails. With the
         // same map, value 1 returns false.
         if(value >= 0 && value < this.modelIdMap.length - 1 && this.modelIdMap[value] == -1) {
            return false;
         }
      }

      int secondaryInitial = 0;
      int secondaryValue;
      // The secondary pair follows the same order, varp first and then varbit. With neither set
      // the result is true; otherwise the value must fall within the inclusive range
      // minSecondaryValue to maxSecondaryValue.
      if(this.secondaryVarpId * 453638127 != -1) {
         ClientHub entity = factory.createEntity(ScriptKeys.CAT_ZERO, 453638127 * this.secondaryVarpId, (byte)-57);
         secondaryValue = scorer.computeScore(entity, (byte)69);
      } else {
         if(-1 == this.secondaryVarbitId * 231740175) {
            return true;
         }

         ScriptVariable variable = factory.getSpriteSized(this.secondaryVarbitId * 231740175, 1740613016);
         secondaryValue = scorer.computeBonus(variable, -790705461);
      }

      return secondaryValue >= this.minSecondaryValue * 1224923873 && secondaryValue <= 856121753 * this.maxSecondaryValue;
   }

   /**
    * Reads opcodes until a 0 byte and hands each one to decodeWrapped, so the stream must end with
    * that terminator or reading runs past the record.
    */
   @Override
   public void readState(BufferReader buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(1907179053);
         if(opcode == 0) {
            return;
         }

         this.decodeWrapped(buffer, opcode, (byte)-118);
      }
   }

   /**
    * Runs the same read loop as readState, consuming opcodes from the buffer until 0.
    */
   @Override
   public void writeState(BufferReader buffer) {
      while(true) {
         int opcode = buffer.readUnsignedByte(1033903733);
         if(opcode == 0) {
            return;
         }

         this.decodeWrapped(buffer, opcode, (byte)-87);
      }
   }

   /**
    * Uses the same opcode table as decodeProperty, without exception wrapping.
    */
   void decodePropertyAlt(BufferReader buffer, int opcode) {
      if(1 == opcode) {
         this.modelId = buffer.readUnsignedSmartNullable(-894098904) * -1018328349;
      } else if(opcode == 2) {
         this.altId = buffer.readUnsignedSmartNullable(-1628426254) * 679350709;
      } else if(opcode == 3) {
         this.name = buffer.readCString(1567239404);
      } else if(opcode == 4) {
         this.sizeX = buffer.readMediumBE((byte)-29) * 861122657;
      } else if(opcode == 5) {
         this.sizeY = buffer.readMediumBE((byte)-22) * 871692167;
      } else if(6 == opcode) {
         this.brightness = buffer.readUnsignedByte(1994396122) * -1424251343;
      } else if(opcode == 7) {
         int flags = buffer.readUnsignedByte(2129307981);
         if(0 == (flags & 1)) {
            this.clipsMovement = false;
         }

         if(2 == (flags & 2)) {
            this.shadowed = true;
         }
      } else if(opcode == 8) {
         buffer.readUnsignedByte(1126453246);
      } else if(9 == opcode) {
         this.varbitId = buffer.readUnsignedShort((byte)0) * 1379302587;
         if(65535 == -605132685 * this.varbitId) {
            this.varbitId = -1379302587;
         }

         this.varpId = buffer.readUnsignedShort((byte)0) * 1179964917;
         if(65535 == -874287523 * this.varpId) {
            this.varpId = -1179964917;
         }

         this.minVarValue = buffer.readIntMixedB((byte)-34) * -1566990091;
         this.maxVarValue = buffer.readIntMixedB((byte)-52) * -1725793343;
      } else if(opcode >= 10 && opcode <= 14) {
         this.actions[opcode - 10] = buffer.readCString(-1844409553);
      } else if(15 == opcode) {
         int count = buffer.readUnsignedByte(1466709278);
         this.footprint = new int[count * 2];

         int index;
         for(index = 0; index < 2 * count; ++index) {
            this.footprint[index] = buffer.readShortSigned(1108008659);
         }

         this.sizeOffset = buffer.readIntMixedB((byte)37) * -296293583;
         this.extraData = new int[buffer.readUnsignedByte(1581419033)];

         for(index = 0; index < this.extraData.length; ++index) {
            this.extraData[index] = buffer.readIntMixedB((byte)-24);
         }

         this.extraBytes = new byte[count];

         for(index = 0; index < count; ++index) {
            this.extraBytes[index] = buffer.readByte((byte)52);
         }
      } else if(16 == opcode) {
         this.interactive = false;
      } else if(opcode == 17) {
         this.examineText = buffer.readCString(-1318203559);
      } else if(18 == opcode) {
         this.sequenceId = buffer.readUnsignedSmartNullable(-1850376776) * 838072471;
      } else if(19 == opcode) {
         this.rotationOffset = buffer.readUnsignedShort((byte)0) * -978605737;
      } else if(20 == opcode) {
         this.secondaryVarbitId = buffer.readUnsignedShort((byte)0) * 1829403631;
         if(this.secondaryVarbitId * 231740175 == 65535) {
            this.secondaryVarbitId = -1829403631;
         }

         this.secondaryVarpId = buffer.readUnsignedShort((byte)0) * 152835855;
         if(65535 == 453638127 * this.secondaryVarpId) {
            this.secondaryVarpId = -152835855;
         }

         this.minSecondaryValue = buffer.readIntMixedB((byte)-67) * 231467297;
         this.maxSecondaryValue = buffer.readIntMixedB((byte)-49) * 1701077673;
      } else if(21 == opcode) {
         this.mapIconId = buffer.readIntMixedB((byte)103) * 926935979;
      } else if(opcode == 22) {
         this.mapSceneId = buffer.readIntMixedB((byte)86) * 242431339;
      } else if(opcode == 23) {
         this.offsetX = buffer.readUnsignedByte(1155566254) * 291027803;
         this.offsetY = buffer.readUnsignedByte(1529755139) * 1955844141;
         this.offsetZ = buffer.readUnsignedByte(1100880114) * -1347041853;
      } else if(opcode == 24) {
         this.textureA = buffer.readShortSigned(41368569) * -734211525;
         this.textureB = buffer.readShortSigned(243742928) * -1112660503;
      } else if(25 == opcode) {
         this.animationId = buffer.readUnsignedSmartNullable(-1308513514) * -1086568969;
      } else if(26 != opcode && 27 != opcode) {
         if(28 == opcode) {
            this.contrast = buffer.readUnsignedByte(1502886399) * 294713199;
         } else if(opcode == 29) {
            this.modelSet = (AlignMode)RenderBenchmark.findById(SkillType2.getByCode(-177921259), buffer.readUnsignedByte(425557154), (byte)3);
         } else if(30 == opcode) {
            this.spriteSet = (ModeKind)RenderBenchmark.findById(TextAlignment.getSeverities((byte)6), buffer.readUnsignedByte(825373669), (byte)18);
         } else if(249 == opcode) {
            int paramCount = buffer.readUnsignedByte(854410960);
            if(this.paramTable == null) {
               int capacity = HashUtil.nextPowerOfTwo(paramCount, -566872615);
               this.paramTable = new NodeMap(capacity);
            }

            for(int index = 0; index < paramCount; ++index) {
               boolean isString = buffer.readUnsignedByte(635755271) == 1;
               int key = buffer.readMediumBE((byte)-2);
               Node param;
               if(isString) {
                  param = new StringNode(buffer.readCString(1432572544));
               } else {
                  param = new IntNode(buffer.readIntMixedB((byte)-38));
               }

               this.paramTable.putNode(param, key);
            }
         }
      } else {
         this.varbitId = buffer.readUnsignedShort((byte)0) * 1379302587;
         if(-605132685 * this.varbitId == 65535) {
            this.varbitId = -1379302587;
         }

         this.varpId = buffer.readUnsignedShort((byte)0) * 1179964917;
         if(this.varpId * -874287523 == 65535) {
            this.varpId = -1179964917;
         }

         int defaultVariant = -1;
         if(opcode == 27) {
            defaultVariant = buffer.readUnsignedShort((byte)0);
            if(defaultVariant == 65535) {
               defaultVariant = -1;
            }
         }

         int lastIndex = buffer.readUnsignedByte(558690686);
         this.modelIdMap = new int[lastIndex + 2];

         for(int index = 0; index <= lastIndex; ++index) {
            this.modelIdMap[index] = buffer.readUnsignedShort((byte)0);
            if(this.modelIdMap[index] == 65535) {
               this.modelIdMap[index] = -1;
            }
         }

         this.modelIdMap[lastIndex + 1] = defaultVariant;
      }

   }

   /**
    * Differs from setMode by using else-if: a coordinate that lowers a min is not then tested
    * against the matching max in the same step. Starting from outside bounds, the first pair
    * (-2,3) sets only minX and minY, and maxX and maxY change only when a later pair exceeds them.
    */
   @Override
   public void reset() {
      if(this.footprint != null) {
         for(int index = 0; index < this.footprint.length; index += 2) {
            if(this.footprint[index] < this.minX * 1019664807) {
               this.minX = this.footprint[index] * -390840809;
            } else if(this.footprint[index] > -700590339 * this.maxX) {
               this.maxX = 1972074069 * this.footprint[index];
            }

            if(this.footprint[index + 1] < -1804612711 * this.minY) {
               this.minY = this.footprint[index + 1] * 1738954921;
            } else if(this.footprint[index + 1] > 1337301729 * this.maxY) {
               this.maxY = this.footprint[index + 1] * 1307126049;
            }
         }
      }

   }

   /**
    * Same checks as isActiveFor, but any RuntimeException from the lookups or the array access is
    * rethrown wrapped.
    */
   public boolean isActiveForAlt(ComponentFactory4 factory, ResultScorer scorer, byte dummy) {
      try {
         int initial = -1;
         int value;
         if(-874287523 * this.varpId != -1) {
            ClientHub entity = factory.createEntity(ScriptKeys.CAT_ZERO, -874287523 * this.varpId, (byte)8);
            value = scorer.computeScore(entity, (byte)119);
         } else {
            if(-1 == this.varbitId * -605132685) {
               return true;
            }

            ScriptVariable variable = factory.getSpriteSized(-605132685 * this.varbitId, 1688309825);
            value = scorer.computeBonus(variable, -1237864349);
         }

         if(null == this.modelIdMap) {
            if(value < -1620178083 * this.minVarValue || value > 1467192385 * this.maxVarValue) {
               return false;
            }
         } else {
            if(value < 0 || value >= this.modelIdMap.length - 1) {
               if(-1 == this.modelIdMap[this.modelIdMap.length - 1]) {
                  return false;
               }

               if(-1 != this.minVarValue * -1620178083 && -1 != 1467192385 * this.maxVarValue && (value < this.minVarValue * -1620178083 || value > 1467192385 * this.maxVarValue)) {
                  return false;
               }
            }

            if(value >= 0 && value < this.modelIdMap.length - 1 && this.modelIdMap[value] == -1) {
               return false;
            }
         }

         int secondaryInitial = 0;
         int secondaryValue;
         if(this.secondaryVarpId * 453638127 != -1) {
            ClientHub entity = factory.createEntity(ScriptKeys.CAT_ZERO, 453638127 * this.secondaryVarpId, (byte)-4);
            secondaryValue = scorer.computeScore(entity, (byte)15);
         } else {
            if(-1 == this.secondaryVarbitId * 231740175) {
               return true;
            }

            ScriptVariable variable = factory.getSpriteSized(this.secondaryVarbitId * 231740175, 1191364680);
            secondaryValue = scorer.computeBonus(variable, -1168664757);
         }

         if(secondaryValue >= this.minSecondaryValue * 1224923873 && secondaryValue <= 856121753 * this.maxSecondaryValue) {
            return true;
         } else {
            return false;
         }
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "he.s(" + ')');
      }
   }

   /**
    * Same three-stage test as isActiveFor: primary variable, then variant map or bounds, then the
    * secondary range.
    */
   public boolean isActiveForB(ComponentFactory4 factory, ResultScorer scorer) {
      int initial = -1;
      int value;
      if(-874287523 * this.varpId != -1) {
         ClientHub entity = factory.createEntity(ScriptKeys.CAT_ZERO, -874287523 * this.varpId, (byte)38);
         value = scorer.computeScore(entity, (byte)40);
      } else {
         if(-1 == this.varbitId * -605132685) {
            return true;
         }

         ScriptVariable variable = factory.getSpriteSized(-605132685 * this.varbitId, 1490553847);
         value = scorer.computeBonus(variable, -807221913);
      }

      if(null == this.modelIdMap) {
         if(value < -1620178083 * this.minVarValue || value > 1467192385 * this.maxVarValue) {
            return false;
         }
      } else {
         if(value < 0 || value >= this.modelIdMap.length - 1) {
            if(-1 == this.modelIdMap[this.modelIdMap.length - 1]) {
               return false;
            }

            if(-1 != this.minVarValue * -1620178083 && -1 != 1467192385 * this.maxVarValue && (value < this.minVarValue * -1620178083 || value > 1467192385 * this.maxVarValue)) {
               return false;
            }
         }

         if(value >= 0 && value < this.modelIdMap.length - 1 && this.modelIdMap[value] == -1) {
            return false;
         }
      }

      int secondaryInitial = 0;
      int secondaryValue;
      if(this.secondaryVarpId * 453638127 != -1) {
         ClientHub entity = factory.createEntity(ScriptKeys.CAT_ZERO, 453638127 * this.secondaryVarpId, (byte)-100);
         secondaryValue = scorer.computeScore(entity, (byte)60);
      } else {
         if(-1 == this.secondaryVarbitId * 231740175) {
            return true;
         }

         ScriptVariable variable = factory.getSpriteSized(this.secondaryVarbitId * 231740175, 1061040644);
         secondaryValue = scorer.computeBonus(variable, -1488813081);
      }

      return secondaryValue >= this.minSecondaryValue * 1224923873 && secondaryValue <= 856121753 * this.maxSecondaryValue;
   }

   /**
    * Same resolution as resolveVariant, without exception wrapping. A null modelIdMap throws
    * NullPointerException directly.
    */
   public final WidgetNode resolveChildVariant(ComponentFactory4 factory, ResultScorer scorer) {
      int value = -1;
      if(-1 != this.varbitId * -605132685) {
         ScriptVariable variable = factory.getSpriteSized(-605132685 * this.varbitId, 1565754520);
         if(variable != null) {
            value = scorer.computeBonus(variable, -1009424580);
         }
      } else if(this.varpId * -874287523 != -1) {
         ClientHub entity = factory.createEntity(ScriptKeys.CAT_ZERO, this.varpId * -874287523, (byte)23);
         if(null != entity) {
            value = scorer.computeScore(entity, (byte)31);
         }
      }

      if(value >= 0 && value < this.modelIdMap.length - 1) {
         if(-1 == this.modelIdMap[value]) {
            return null;
         } else {
            return (WidgetNode)this.loader.get(this.modelIdMap[value], (byte)82);
         }
      } else {
         value = this.modelIdMap[this.modelIdMap.length - 1];
         return value != -1?(WidgetNode)this.loader.get(value, (byte)98):null;
      }
   }

   /**
    * Same logic as getModelWithAlt, without exception wrapping.
    */
   public AbstractRenderer getModelIfAlt(AbstractRenderer2 renderer, boolean useAlt) {
      int fileId = useAlt?-533130083 * this.altId:this.modelId * -1955460405;
      int key = fileId | renderer.contextId * 1892764597 << 29;
      AbstractRenderer model = (AbstractRenderer)this.context.buffer.get(key);
      if(model != null) {
         return model;
      } else if(!this.context.handler.checkLoaded(fileId, 188411233)) {
         return null;
      } else {
         SpriteData data = SpriteLoader.loadSingleSprite(this.context.handler, fileId, 0);
         if(null != data) {
            model = renderer.createModel(data, true);
            this.context.buffer.put(model, key);
         }

         return model;
      }
   }

   /**
    * Same checks as isActiveFor, in the same varp-before-varbit order.
    */
   public boolean isActiveForC(ComponentFactory4 factory, ResultScorer scorer) {
      int initial = -1;
      int value;
      if(-874287523 * this.varpId != -1) {
         ClientHub entity = factory.createEntity(ScriptKeys.CAT_ZERO, -874287523 * this.varpId, (byte)40);
         value = scorer.computeScore(entity, (byte)97);
      } else {
         if(-1 == this.varbitId * -605132685) {
            return true;
         }

         ScriptVariable variable = factory.getSpriteSized(-605132685 * this.varbitId, 1392191760);
         value = scorer.computeBonus(variable, -1003601939);
      }

      if(null == this.modelIdMap) {
         if(value < -1620178083 * this.minVarValue || value > 1467192385 * this.maxVarValue) {
            return false;
         }
      } else {
         if(value < 0 || value >= this.modelIdMap.length - 1) {
            if(-1 == this.modelIdMap[this.modelIdMap.length - 1]) {
               return false;
            }

            if(-1 != this.minVarValue * -1620178083 && -1 != 1467192385 * this.maxVarValue && (value < this.minVarValue * -1620178083 || value > 1467192385 * this.maxVarValue)) {
               return false;
            }
         }

         if(value >= 0 && value < this.modelIdMap.length - 1 && this.modelIdMap[value] == -1) {
            return false;
         }
      }

      int secondaryInitial = 0;
      int secondaryValue;
      if(this.secondaryVarpId * 453638127 != -1) {
         ClientHub entity = factory.createEntity(ScriptKeys.CAT_ZERO, 453638127 * this.secondaryVarpId, (byte)4);
         secondaryValue = scorer.computeScore(entity, (byte)97);
      } else {
         if(-1 == this.secondaryVarbitId * 231740175) {
            return true;
         }

         ScriptVariable variable = factory.getSpriteSized(this.secondaryVarbitId * 231740175, 889703954);
         secondaryValue = scorer.computeBonus(variable, -1704277641);
      }

      return secondaryValue >= this.minSecondaryValue * 1224923873 && secondaryValue <= 856121753 * this.maxSecondaryValue;
   }

   /**
    * Same cache-then-load path as getAnimatedModel, keyed by animationId and renderer context.
    */
   public AbstractRenderer getAnimatedModelD(AbstractRenderer2 renderer) {
      int key = this.animationId * -1359213625 | 1892764597 * renderer.contextId << 29;
      AbstractRenderer model = (AbstractRenderer)this.context.buffer.get(key);
      if(model != null) {
         return model;
      } else if(!this.context.handler.checkLoaded(this.animationId * -1359213625, 1309903292)) {
         return null;
      } else {
         SpriteData data = SpriteLoader.loadSingleSprite(this.context.handler, -1359213625 * this.animationId, 0);
         if(null != data) {
            model = renderer.createModel(data, true);
            this.context.buffer.put(model, key);
         }

         return model;
      }
   }

   /**
    * Same opcode loop as readState, but any failure is rethrown with a context tag added.
    */
   @Override
   public void readPayload(BufferReader buffer, byte dummy) {
      try {
         while(true) {
            int opcode = buffer.readUnsignedByte(529777567);
            if(opcode == 0) {
               return;
            }

            this.decodeWrapped(buffer, opcode, (byte)-22);
         }
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "he.x(" + ')');
      }
   }

   public AbstractRenderer getAnimatedModelC(AbstractRenderer2 renderer) {
      int key = this.animationId * -1359213625 | 1892764597 * renderer.contextId << 29;
      AbstractRenderer model = (AbstractRenderer)this.context.buffer.get(key);
      if(model != null) {
         return model;
      } else if(!this.context.handler.checkLoaded(this.animationId * -1359213625, 309000001)) {
         return null;
      } else {
         SpriteData data = SpriteLoader.loadSingleSprite(this.context.handler, -1359213625 * this.animationId, 0);
         if(null != data) {
            model = renderer.createModel(data, true);
            this.context.buffer.put(model, key);
         }

         return model;
      }
   }

   /**
    * Same as getSequenceModel without wrapping. The cache key is built twice, identically, once
    * for the lookup and once for the store.
    */
   public AbstractRenderer getSequenceModelB(AbstractRenderer2 renderer) {
      AbstractRenderer model = (AbstractRenderer)this.context.buffer.get(this.sequenceId * 1214187303 | 131072 | 1892764597 * renderer.contextId << 29);
      if(model != null) {
         return model;
      } else {
         this.context.handler.checkLoaded(this.sequenceId * 1214187303, -2133612918);
         SpriteData data = SpriteLoader.loadSingleSprite(this.context.handler, this.sequenceId * 1214187303, 0);
         if(null != data) {
            model = renderer.createModel(data, true);
            this.context.buffer.put(model, 1214187303 * this.sequenceId | 131072 | renderer.contextId * 1892764597 << 29);
         }

         return model;
      }
   }

   public AbstractRenderer getSequenceModelC(AbstractRenderer2 renderer) {
      AbstractRenderer model = (AbstractRenderer)this.context.buffer.get(this.sequenceId * 1214187303 | 131072 | 1892764597 * renderer.contextId << 29);
      if(model != null) {
         return model;
      } else {
         this.context.handler.checkLoaded(this.sequenceId * 1214187303, 1077243367);
         SpriteData data = SpriteLoader.loadSingleSprite(this.context.handler, this.sequenceId * 1214187303, 0);
         if(null != data) {
            model = renderer.createModel(data, true);
            this.context.buffer.put(model, 1214187303 * this.sequenceId | 131072 | renderer.contextId * 1892764597 << 29);
         }

         return model;
      }
   }

   /**
    * A null table or a missing key gives defaultValue. A non-string node under the key makes the
    * cast throw.
    */
   public String getParamStringOrDefault(int key, String defaultValue) {
      if(null == this.paramTable) {
         return defaultValue;
      } else {
         StringNode node = (StringNode)this.paramTable.getNodeByKey(key);
         return node == null?defaultValue:(String)node.value;
      }
   }

   /**
    * Sets every default that decoding may later overwrite, each already in its stored scaled form.
    * Absent variable ids use the same constants that the decoders write for 65535. maxX and maxY
    * start at Integer.MIN_VALUE. actions gets exactly five slots for opcodes 10 to 14, and
    * modelIdMap stays null until opcode 26 or 27.
    */
   WidgetNode(int id, Slots loader, AbstractPanel context) {
      try {
         this.modelId = 1018328349;
         this.altId = -679350709;
         this.sizeY = -871692167;
         this.brightness = 0;
         this.clipsMovement = true;
         this.shadowed = false;
         this.actions = new String[5];
         this.sequenceId = -838072471;
         this.minVarValue = 1566990091;
         this.maxVarValue = 1725793343;
         this.varbitId = -1379302587;
         this.varpId = -1179964917;
         this.secondaryVarbitId = -1829403631;
         this.secondaryVarpId = -152835855;
         this.modelIdMap = null;
         this.minX = -1756642839;
         this.minY = 408528727;
         this.maxX = Integer.MIN_VALUE;
         this.maxY = Integer.MIN_VALUE;
         this.offsetX = -291027803;
         this.offsetY = -1955844141;
         this.offsetZ = 1347041853;
         this.modelSet = AlignMode.FIRST_MODE;
         this.spriteSet = ModeKind.DEFAULT_KIND;
         this.contrast = -294713199;
         this.interactive = true;
         this.rotationOffset = 978605737;
         this.animationId = 1086568969;
         // The id is kept scaled like the other int fields, so reading it needs the matching read
         // multiplier.
         this.id = -1408558419 * id;
         this.loader = loader;
         this.context = context;
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "he.<init>(" + ')');
      }
   }

   /**
    * Same resolution as resolveVariant, with the same requirement that modelIdMap is non-null.
    */
   public final WidgetNode resolveChildVariantB(ComponentFactory4 factory, ResultScorer scorer) {
      int value = -1;
      if(-1 != this.varbitId * -605132685) {
         ScriptVariable variable = factory.getSpriteSized(-605132685 * this.varbitId, 1606561228);
         if(variable != null) {
            value = scorer.computeBonus(variable, -1021659188);
         }
      } else if(this.varpId * -874287523 != -1) {
         ClientHub entity = factory.createEntity(ScriptKeys.CAT_ZERO, this.varpId * -874287523, (byte)-85);
         if(null != entity) {
            value = scorer.computeScore(entity, (byte)113);
         }
      }

      if(value >= 0 && value < this.modelIdMap.length - 1) {
         if(-1 == this.modelIdMap[value]) {
            return null;
         } else {
            return (WidgetNode)this.loader.get(this.modelIdMap[value], (byte)63);
         }
      } else {
         value = this.modelIdMap[this.modelIdMap.length - 1];
         return value != -1?(WidgetNode)this.loader.get(value, (byte)74):null;
      }
   }

   /**
    * Same behaviour as getParamStringOrDefault.
    */
   public String getParamStringOrDefaultB(int key, String defaultValue) {
      if(null == this.paramTable) {
         return defaultValue;
      } else {
         StringNode node = (StringNode)this.paramTable.getNodeByKey(key);
         return node == null?defaultValue:(String)node.value;
      }
   }

   /**
    * Same resolution as resolveVariant: varbit before varp, -1 or out-of-range values take the
    * default slot, and a -1 entry gives null.
    */
   public final WidgetNode resolveChildVariantC(ComponentFactory4 factory, ResultScorer scorer) {
      int value = -1;
      if(-1 != this.varbitId * -605132685) {
         ScriptVariable variable = factory.getSpriteSized(-605132685 * this.varbitId, 2105147934);
         if(variable != null) {
            value = scorer.computeBonus(variable, -876012692);
         }
      } else if(this.varpId * -874287523 != -1) {
         ClientHub entity = factory.createEntity(ScriptKeys.CAT_ZERO, this.varpId * -874287523, (byte)21);
         if(null != entity) {
            value = scorer.computeScore(entity, (byte)38);
         }
      }

      if(value >= 0 && value < this.modelIdMap.length - 1) {
         if(-1 == this.modelIdMap[value]) {
            return null;
         } else {
            return (WidgetNode)this.loader.get(this.modelIdMap[value], (byte)85);
         }
      } else {
         value = this.modelIdMap[this.modelIdMap.length - 1];
         return value != -1?(WidgetNode)this.loader.get(value, (byte)69):null;
      }
   }

   /**
    * Uses altSlot when state.hasAltSlot is set and slot otherwise, then passes that slot's
    * component id and child index to applyNameArg together with the state.
    */
   static final void drawPlacement(ScriptState state, int dummy) {
      try {
         InterfaceSlot slot = state.hasAltSlot?state.altSlot:state.slot;
         ScriptOps4.applyNameArg(slot.componentId, slot.childIndex, state, -438044223);
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "he.nv(" + ')');
      }
   }

   static final void executeMathOp(ScriptState state, int dummy) {
      try {
         // pops two ints and pushes the result
         state.stackSize -= -1148573574;
         // The deeper of the two popped values becomes the first argument and the one above it the
         // second, so swapping them changes the argument order given to sumWeights.
         int first = state.intStack[state.stackSize * -177921259];
         int second = state.intStack[-177921259 * state.stackSize + 1];
         state.stackSize += 1573196861;
         // The result goes into the slot just below the new stack size, which is the new top of
         // the stack.
         state.intStack[state.stackSize * -177921259 - 1] = ModelSlot.sumWeights(first, second, true, false, 948378907);
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "he.yn(" + ')');
      }
   }
}
