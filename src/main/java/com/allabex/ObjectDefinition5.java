/*
 * Holds one definition decoded from an opcode stream. Each call to readPayload, readState or
 * writeState reads unsigned-byte opcodes until a 0 and passes each to readOpcodeGuarded, which
 * fills scalar fields, per-slot transform arrays and a weighted list of model ids. After loading,
 * randomId and getDefaultSequence pick an id, and canPlaySequence and hasIdUnguarded test whether
 * an id belongs to it. buildTransforms turns the opcode 27 slots into cached matrices, and the
 * serialize methods pass every id field to ViewportBackdrop.ensureComponent and return the
 * collected node keys. The static helpers at the end work on a script interpreter's integer stack,
 * hash text and draw a framed box; they touch no instance state.
 */
package com.allabex;

import java.util.Arrays;

/**
 * The NodeListener and Persistable hooks setMode, onUpdate, reset, onAdd and onRemove do nothing
 * with the definition's state. Only the stream readers and the query methods below act on the
 * fields.
 */
public class ObjectDefinition5 implements NodeListener, Persistable {
   public int scaleX;
   /**
    * Filled only by opcode 52 and kept parallel to modelWeights: entry i of one belongs with entry
    * i of the other. The ids are stored raw, not in keyed form, so they are compared and returned
    * without a decoding multiplier.
    */
   public int[] modelIds;
   /**
    * Raw weights in the range 0 to 255, one per model id. randomId walks this array in order,
    * subtracting each weight from its roll.
    */
   public int[] modelWeights;
   public int mapIconId;
   public int ambientId;
   public int clipId;
   public int zOffset;
   public int contextMenuId;
   public int colorShade;
   public int sizeX;
   /**
    * Opcode 28 gives this one entry per byte read, with 255 turned into -1, so every entry lies
    * between -1 and 254.
    */
   public int[] recolorTo;
   public int rotationFlags;
   public int lightIntensity;
   public int shadowColor;
   public int widthScale;
   public int sizeY;
   public int heightScale;
   public int brightness;
   public int offsetX;
   public int offsetY;
   /**
    * Running sum of the opcode 52 weights, kept in keyed form; randomId decodes it to bound its
    * roll. Opcode 52 adds to it rather than resetting it.
    */
   int totalWeight;
   public int animationId;
   public int interactType;
   public int blockFlags;
   public int ambientSoundId;
   public int cullMode;
   public int originX;
   public int originY;
   /**
    * Indexed by the slot byte of opcode 27. Each written slot holds six signed shorts, and slots
    * never written stay null. buildTransforms reads the first three as a translation and the last
    * three as angles.
    */
   public int[][] transforms;
   /**
    * Opcode 56 slots of three signed shorts each. They grow by the same slot rule as transforms.
    */
   public int[][] overlayTransforms;
   /**
    * Built on the first buildTransforms call that finds transforms set, then returned as-is. It
    * matches transforms index for index.
    */
   Matrix42[] transformCache;
   public int textureId;
   public int wallPriority;
   public int supportItems;
   public int mapAreaId;
   public int varbitId;
   public int morphId;
   public int lowDetailId;
   public int primaryId;
   public int headIcon;
   public int footprint;
   /**
    * Opcode 55 slots holding one getShortLEF value each. Slots that were never written hold 0,
    * because both new arrays and Arrays.copyOf padding start at 0.
    */
   public int[] altTextures;
   public int soundRange;
   /**
    * Starts true. Opcode 53 carries no payload and only sets this to false.
    */
   public boolean clippable;
   public static SyncOperation sharedCache;

   @Override
   public void writeState(Buffer buffer) {
      while(true) {
         // Reads the stream and writes nothing to it. A 0 byte ends the definition. Every other
         // byte is an opcode whose payload readOpcodeGuarded consumes, so the next byte read is
         // the next opcode. An opcode with no branch reads no payload bytes.
         int opcode = buffer.getUByte(1217068470);
         if(opcode == 0) {
            return;
         }

         this.readOpcodeGuarded(buffer, opcode, (byte)117);
      }
   }

   // Integer fields are stored multiplied by fixed keys and read back with their inverses.
   void readOpcode(Buffer buffer, int opcode) {
      if(1 == opcode) {
         // Opcode 1 carries two smart values back to back, primaryId first and zOffset second, so
         // the payload order is fixed.
         this.primaryId = buffer.getSmartOrMinusOne(-1995896889) * 1944124603;
         this.zOffset = buffer.getSmartOrMinusOne(-1841151168) * 1168928243;
      } else if(opcode == 2) {
         this.widthScale = buffer.getSmartOrMinusOne(-1538056359) * 408735879;
      } else if(3 == opcode) {
         this.heightScale = buffer.getSmartOrMinusOne(-1976003707) * -412872643;
      } else if(4 == opcode) {
         this.textureId = buffer.getSmartOrMinusOne(407794771) * 2036867583;
      } else if(opcode == 5) {
         this.brightness = buffer.getSmartOrMinusOne(1099288714) * -1984055031;
      } else if(opcode == 6) {
         this.lightIntensity = buffer.getSmartOrMinusOne(116423365) * 2013014305;
      } else if(7 == opcode) {
         this.rotationFlags = buffer.getSmartOrMinusOne(-202464081) * 369012207;
      } else if(8 == opcode) {
         this.colorShade = buffer.getSmartOrMinusOne(-771698243) * 1281673047;
      } else if(9 == opcode) {
         this.wallPriority = buffer.getSmartOrMinusOne(255788968) * -1186476953;
      } else if(26 == opcode) {
         // Each byte is multiplied by 4 and narrowed to short before keying. A byte of 10 gives
         // 40, and the maximum of 255 gives 1020, which a short holds unchanged.
         this.sizeX = (short)(buffer.getUByte(933745383) * 4) * -1437443651;
         this.sizeY = (short)(buffer.getUByte(1499770104) * 4) * 935849243;
      } else if(27 == opcode) {
         // The slot may be any byte from 0 to 255. The array is created at slot + 1 entries or
         // grown to that length. For example, length 2 and slot 4 grows it to 5, leaving slots 2
         // and 3 null. Writing a slot again replaces all six of its values.
         int slot = buffer.getUByte(674406540);
         if(this.transforms == null) {
            this.transforms = new int[slot + 1][];
         } else if(slot >= this.transforms.length) {
            this.transforms = (int[][])((int[][])Arrays.copyOf(this.transforms, 1 + slot));
         }

         this.transforms[slot] = new int[6];

         for(int index = 0; index < 6; ++index) {
            this.transforms[slot][index] = buffer.getSignedShort(-425190364);
         }
      } else if(opcode == 28) {
         // A count of 0 leaves recolorTo as an empty array, not null.
         int count = buffer.getUByte(1503545367);
         this.recolorTo = new int[count];

         for(int index = 0; index < count; ++index) {
            this.recolorTo[index] = buffer.getUByte(574808378);
            // The byte 255 is kept as -1 rather than as 255.
            if(255 == this.recolorTo[index]) {
               this.recolorTo[index] = -1;
            }
         }
      } else if(29 == opcode) {
         this.supportItems = buffer.getUByte(468777199) * 1084563821;
      } else if(30 == opcode) {
         this.cullMode = buffer.getShortLEF((byte)0) * 2114027195;
      } else if(opcode == 31) {
         this.morphId = buffer.getUByte(1098421748) * 1599567921;
      } else if(32 == opcode) {
         this.varbitId = buffer.getShortLEF((byte)0) * 19994655;
      } else if(opcode == 33) {
         this.lowDetailId = buffer.getSignedShort(1812518604) * -1316999523;
      } else if(34 == opcode) {
         this.mapAreaId = buffer.getUByte(1941866130) * -829921039;
      } else if(opcode == 35) {
         this.headIcon = buffer.getShortLEF((byte)0) * 1071131719;
      } else if(36 == opcode) {
         this.footprint = buffer.getSignedShort(1805440888) * -1613637081;
      } else if(37 == opcode) {
         this.ambientSoundId = buffer.getUByte(1196855497) * 1550942763;
      } else if(38 == opcode) {
         this.ambientId = buffer.getSmartOrMinusOne(1124291044) * -870839517;
      } else if(opcode == 39) {
         this.clipId = buffer.getSmartOrMinusOne(481234298) * 1145565095;
      } else if(40 == opcode) {
         this.contextMenuId = buffer.getSmartOrMinusOne(1236921760) * -475512303;
      } else if(41 == opcode) {
         this.shadowColor = buffer.getSmartOrMinusOne(-1237614934) * -2040815625;
      } else if(42 == opcode) {
         this.mapIconId = buffer.getSmartOrMinusOne(-1681893121) * -625762559;
      } else if(opcode == 43) {
         // Opcodes 43 and 44 keep no value but still consume their getShortLEF payload, so the
         // next opcode is read from the right position.
         buffer.getShortLEF((byte)0);
      } else if(opcode == 44) {
         buffer.getShortLEF((byte)0);
      } else if(45 == opcode) {
         this.soundRange = buffer.getShortLEF((byte)0) * 1996473273;
      } else if(opcode == 46) {
         this.offsetX = buffer.getSmartOrMinusOne(-660537641) * 1955737851;
      } else if(47 == opcode) {
         this.offsetY = buffer.getSmartOrMinusOne(939759663) * -406600493;
      } else if(48 == opcode) {
         this.scaleX = buffer.getSmartOrMinusOne(952415473) * 1115754625;
      } else if(opcode == 49) {
         this.animationId = buffer.getSmartOrMinusOne(-333689088) * 1483840529;
      } else if(50 == opcode) {
         this.interactType = buffer.getSmartOrMinusOne(-544743293) * 2018672745;
      } else if(51 == opcode) {
         this.blockFlags = buffer.getSmartOrMinusOne(-1837188521) * 1594951881;
      } else if(opcode == 52) {
         // Each entry is a smart id followed by a weight byte. modelIds and modelWeights are
         // replaced whole, and each weight is also added to totalWeight in keyed form.
         int count = buffer.getUByte(2010086731);
         this.modelIds = new int[count];
         this.modelWeights = new int[count];

         for(int index = 0; index < count; ++index) {
            this.modelIds[index] = buffer.getSmartOrMinusOne(128366229);
            int weight = buffer.getUByte(1626325901);
            this.modelWeights[index] = weight;
            this.totalWeight += weight * 1178578803;
         }
      } else if(53 == opcode) {
         this.clippable = false;
      } else if(opcode == 54) {
         // Each byte is shifted left by 6, which multiplies it by 64: a byte of 3 gives 192 before
         // keying.
         this.originX = (buffer.getUByte(1648272162) << 6) * -1766134711;
         this.originY = (buffer.getUByte(1679345172) << 6) * 195456229;
      } else if(opcode == 55) {
         // Uses the same grow-to-slot rule as opcode 27, but each slot holds a single value
         // instead of an array.
         int slot = buffer.getUByte(976541115);
         if(this.altTextures == null) {
            this.altTextures = new int[slot + 1];
         } else if(slot >= this.altTextures.length) {
            this.altTextures = Arrays.copyOf(this.altTextures, 1 + slot);
         }

         this.altTextures[slot] = buffer.getShortLEF((byte)0);
      } else if(56 == opcode) {
         int slot = buffer.getUByte(802090455);
         if(null == this.overlayTransforms) {
            this.overlayTransforms = new int[slot + 1][];
         } else if(slot >= this.overlayTransforms.length) {
            this.overlayTransforms = (int[][])((int[][])Arrays.copyOf(this.overlayTransforms, 1 + slot));
         }

         // Each opcode 56 slot gets a fresh array of three, so earlier values for the same slot
         // are dropped.
         this.overlayTransforms[slot] = new int[3];

         for(int index = 0; index < 3; ++index) {
            this.overlayTransforms[slot][index] = buffer.getSignedShort(-552177604);
         }
      }

   }

   // Returns the fixed id if set, otherwise a model id picked at random by weight.
   public int randomId() {
      // The decoded primaryId is compared with -1. Any other value takes precedence over the
      // weighted model list.
      if(-1 != this.primaryId * 1390405747) {
         return this.primaryId * 1390405747;
      } else if(null != this.modelIds) {
         // The product truncates to a roll from 0 to total - 1. With weights {3, 5} and a roll of
         // 4: 4 >= 3, so roll becomes 1 and index becomes 1; then 1 < 5 stops the loop and
         // modelIds[1] is returned. Rolls 0 to 2 pick index 0, and rolls 3 to 7 pick index 1.
         int roll = (int)(Math.random() * (double)(this.totalWeight * -710537797));

         int index;
         // The walk stays inside modelWeights only while the roll is below the sum of its entries.
         for(index = 0; roll >= this.modelWeights[index]; ++index) {
            roll -= this.modelWeights[index];
         }

         return this.modelIds[index];
      } else {
         // Returned when primaryId decodes to -1 and opcode 52 never arrived.
         return -1;
      }
   }

   /**
    * Holds the same branch table as readOpcode and readOpcodeCopy, and every stream reader in this
    * class sends each opcode here. Any RuntimeException from a branch is rethrown through
    * TypeCode.wrapRuntimeException with a short method label.
    */
   void readOpcodeGuarded(Buffer buffer, int opcode, byte dummy) {
      try {
         if(1 == opcode) {
            // Reads into the same fields, with the same keys, as the matching branch of
            // readOpcode.
            this.primaryId = buffer.getSmartOrMinusOne(-1465182345) * 1944124603;
            this.zOffset = buffer.getSmartOrMinusOne(-1607273539) * 1168928243;
         } else if(opcode == 2) {
            this.widthScale = buffer.getSmartOrMinusOne(-944018565) * 408735879;
         } else if(3 == opcode) {
            this.heightScale = buffer.getSmartOrMinusOne(-1779672217) * -412872643;
         } else if(4 == opcode) {
            this.textureId = buffer.getSmartOrMinusOne(-249135672) * 2036867583;
         } else if(opcode == 5) {
            this.brightness = buffer.getSmartOrMinusOne(-150866486) * -1984055031;
         } else if(opcode == 6) {
            this.lightIntensity = buffer.getSmartOrMinusOne(739888787) * 2013014305;
         } else if(7 == opcode) {
            this.rotationFlags = buffer.getSmartOrMinusOne(835491056) * 369012207;
         } else if(8 == opcode) {
            this.colorShade = buffer.getSmartOrMinusOne(275468498) * 1281673047;
         } else if(9 == opcode) {
            this.wallPriority = buffer.getSmartOrMinusOne(62073487) * -1186476953;
         } else if(26 == opcode) {
            this.sizeX = (short)(buffer.getUByte(2083275635) * 4) * -1437443651;
            this.sizeY = (short)(buffer.getUByte(1597849273) * 4) * 935849243;
         } else if(27 == opcode) {
            // Arrays.copyOf keeps the earlier slots and pads the new positions with null, so
            // buildTransforms must allow null entries.
            int slot = buffer.getUByte(863822150);
            if(this.transforms == null) {
               this.transforms = new int[slot + 1][];
            } else if(slot >= this.transforms.length) {
               this.transforms = (int[][])((int[][])Arrays.copyOf(this.transforms, 1 + slot));
            }

            this.transforms[slot] = new int[6];

            for(int index = 0; index < 6; ++index) {
               this.transforms[slot][index] = buffer.getSignedShort(2080422335);
            }
         } else if(opcode == 28) {
            int count = buffer.getUByte(1373031980);
            this.recolorTo = new int[count];

            for(int index = 0; index < count; ++index) {
               this.recolorTo[index] = buffer.getUByte(2104365840);
               if(255 == this.recolorTo[index]) {
                  this.recolorTo[index] = -1;
               }
            }
         } else if(29 == opcode) {
            this.supportItems = buffer.getUByte(2126823204) * 1084563821;
         } else if(30 == opcode) {
            this.cullMode = buffer.getShortLEF((byte)0) * 2114027195;
         } else if(opcode == 31) {
            this.morphId = buffer.getUByte(956745956) * 1599567921;
         } else if(32 == opcode) {
            this.varbitId = buffer.getShortLEF((byte)0) * 19994655;
         } else if(opcode == 33) {
            this.lowDetailId = buffer.getSignedShort(-60227580) * -1316999523;
         } else if(34 == opcode) {
            this.mapAreaId = buffer.getUByte(1951076165) * -829921039;
         } else if(opcode == 35) {
            this.headIcon = buffer.getShortLEF((byte)0) * 1071131719;
         } else if(36 == opcode) {
            this.footprint = buffer.getSignedShort(1100424284) * -1613637081;
         } else if(37 == opcode) {
            this.ambientSoundId = buffer.getUByte(1180487455) * 1550942763;
         } else if(38 == opcode) {
            this.ambientId = buffer.getSmartOrMinusOne(1178459285) * -870839517;
         } else if(opcode == 39) {
            this.clipId = buffer.getSmartOrMinusOne(-2037376712) * 1145565095;
         } else if(40 == opcode) {
            this.contextMenuId = buffer.getSmartOrMinusOne(1137182360) * -475512303;
         } else if(41 == opcode) {
            this.shadowColor = buffer.getSmartOrMinusOne(-1166799355) * -2040815625;
         } else if(42 == opcode) {
            this.mapIconId = buffer.getSmartOrMinusOne(-56423396) * -625762559;
         } else if(opcode == 43) {
            buffer.getShortLEF((byte)0);
         } else if(opcode == 44) {
            buffer.getShortLEF((byte)0);
         } else if(45 == opcode) {
            this.soundRange = buffer.getShortLEF((byte)0) * 1996473273;
         } else if(opcode == 46) {
            this.offsetX = buffer.getSmartOrMinusOne(-157871686) * 1955737851;
         } else if(47 == opcode) {
            this.offsetY = buffer.getSmartOrMinusOne(-1768763926) * -406600493;
         } else if(48 == opcode) {
            this.scaleX = buffer.getSmartOrMinusOne(-776095851) * 1115754625;
         } else if(opcode == 49) {
            this.animationId = buffer.getSmartOrMinusOne(492855886) * 1483840529;
         } else if(50 == opcode) {
            this.interactType = buffer.getSmartOrMinusOne(-1441864237) * 2018672745;
         } else if(51 == opcode) {
            this.blockFlags = buffer.getSmartOrMinusOne(-613983864) * 1594951881;
         } else if(opcode == 52) {
            int count = buffer.getUByte(1032955867);
            this.modelIds = new int[count];
            this.modelWeights = new int[count];

            for(int index = 0; index < count; ++index) {
               this.modelIds[index] = buffer.getSmartOrMinusOne(-1520708037);
               int weight = buffer.getUByte(612799729);
               this.modelWeights[index] = weight;
               this.totalWeight += weight * 1178578803;
            }
         } else if(53 == opcode) {
            this.clippable = false;
         } else if(opcode == 54) {
            this.originX = (buffer.getUByte(1387678175) << 6) * -1766134711;
            this.originY = (buffer.getUByte(438228638) << 6) * 195456229;
         } else if(opcode == 55) {
            int slot = buffer.getUByte(1524540505);
            if(this.altTextures == null) {
               this.altTextures = new int[slot + 1];
            } else if(slot >= this.altTextures.length) {
               this.altTextures = Arrays.copyOf(this.altTextures, 1 + slot);
            }

            this.altTextures[slot] = buffer.getShortLEF((byte)0);
         } else if(56 == opcode) {
            // The three values per slot are read as signed shorts, so they may be negative.
            int slot = buffer.getUByte(1039449359);
            if(null == this.overlayTransforms) {
               this.overlayTransforms = new int[slot + 1][];
            } else if(slot >= this.overlayTransforms.length) {
               this.overlayTransforms = (int[][])((int[][])Arrays.copyOf(this.overlayTransforms, 1 + slot));
            }

            this.overlayTransforms[slot] = new int[3];

            for(int index = 0; index < 3; ++index) {
               this.overlayTransforms[slot][index] = buffer.getSignedShort(-625838362);
            }
         }

      } catch (RuntimeException ex) {
         // The label carries no argument values, only the method tag.
         throw TypeCode.wrapRuntimeException(ex, "vp.g(" + ')');
      }
   }

   @Override
   public void setMode(int mode) {
      // The try block is empty, so this never throws, and mode has no effect on any field.
      try {
         ;
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "vp.i(" + ')');
      }
   }

   /**
    * Each keyed field starts as its read key negated, which is -1 in stored form. So primaryId
    * decodes to -1 until opcode 1 arrives, and randomId falls through to the model list. Sizes,
    * origins and the other plain fields start at 0, and clippable starts true.
    */
   ObjectDefinition5(int dummy) {
      try {
         this.primaryId = -1944124603;
         this.modelIds = null;
         this.modelWeights = null;
         this.totalWeight = 0;
         this.ambientId = 870839517;
         this.clipId = -1145565095;
         this.zOffset = -1168928243;
         this.contextMenuId = 475512303;
         this.shadowColor = 2040815625;
         this.mapIconId = 625762559;
         this.lightIntensity = -2013014305;
         this.rotationFlags = -369012207;
         this.colorShade = -1281673047;
         this.wallPriority = 1186476953;
         this.widthScale = -408735879;
         this.heightScale = 412872643;
         this.textureId = -2036867583;
         this.brightness = 1984055031;
         this.offsetX = -1955737851;
         this.offsetY = 406600493;
         this.scaleX = -1115754625;
         this.animationId = -1483840529;
         this.interactType = -2018672745;
         this.blockFlags = -1594951881;
         this.sizeX = 0;
         this.sizeY = 0;
         this.originX = 0;
         this.originY = 0;
         this.supportItems = 0;
         this.cullMode = 0;
         this.morphId = 0;
         this.varbitId = 0;
         this.lowDetailId = 0;
         this.mapAreaId = 0;
         this.headIcon = 0;
         this.footprint = 0;
         this.ambientSoundId = -1550942763;
         this.soundRange = -1996473273;
         this.clippable = true;
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "vp.<init>(" + ')');
      }
   }

   /**
    * -1 is rejected first, so a primaryId that decodes to -1 never matches. Otherwise the method
    * matches the decoded primaryId or any raw entry of modelIds by a linear scan. A null modelIds
    * gives false.
    */
   public boolean canPlaySequence(int id, int dummy) {
      try {
         if(-1 == id) {
            return false;
         } else if(this.primaryId * 1390405747 == id) {
            return true;
         } else if(null != this.modelIds) {
            for(int index = 0; index < this.modelIds.length; ++index) {
               if(id == this.modelIds[index]) {
                  return true;
               }
            }

            return false;
         } else {
            return false;
         }
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "vp.z(" + ')');
      }
   }

   /**
    * Returns null only while opcode 27 has never been read. Otherwise it returns one entry per
    * slot, and a slot that is null or all zeros stays null in the result.
    */
   public Matrix42[] buildTransforms(int dummy) {
      try {
         if(null != this.transformCache) {
            // Once the cache exists it is returned without rebuilding.
            return this.transformCache;
         } else if(this.transforms == null) {
            return null;
         } else {
            this.transformCache = new Matrix42[this.transforms.length];

            for(int index = 0; index < this.transforms.length; ++index) {
               int tx = 0;
               int ty = 0;
               int tz = 0;
               int pitch = 0;
               int yaw = 0;
               int roll = 0;
               if(this.transforms[index] != null) {
                  tx = this.transforms[index][0];
                  ty = this.transforms[index][1];
                  tz = this.transforms[index][2];
                  // Angles are multiplied by 8 through the shift before conversion, so a stored 16
                  // reaches AngleTables.angleToRadians as 128.
                  pitch = this.transforms[index][3] << 3;
                  yaw = this.transforms[index][4] << 3;
                  roll = this.transforms[index][5] << 3;
               }

               // Translation values are used as read, without scaling. An all-zero slot gets no
               // matrix at all.
               if(0 != tx || 0 != ty || 0 != tz || 0 != pitch || yaw != 0 || roll != 0) {
                  Matrix42 matrix = this.transformCache[index] = new Matrix42();
                  // The rotations are applied about Z with roll, then X with pitch, then Y with
                  // yaw, and the translation comes last. Reordering these calls changes the matrix
                  // produced.
                  if(0 != roll) {
                     matrix.rotate(0.0F, 0.0F, 1.0F, AngleTables.angleToRadians(roll));
                  }

                  if(pitch != 0) {
                     matrix.rotate(1.0F, 0.0F, 0.0F, AngleTables.angleToRadians(pitch));
                  }

                  if(yaw != 0) {
                     matrix.rotate(0.0F, 1.0F, 0.0F, AngleTables.angleToRadians(yaw));
                  }

                  matrix.translate(tx, ty, tz);
               }
            }

            return this.transformCache;
         }
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "vp.f(" + ')');
      }
   }

   /**
    * Collects ids in a fresh NodeHashTable built with 16, through
    * ViewportBackdrop.ensureComponent. It passes the decoded primaryId, each raw modelIds entry,
    * then twenty keyed fields each decoded by its own multiplier. The table, not this call order,
    * decides the order of the output.
    */
   public int[] serialize(int dummy) {
      try {
         NodeHashTable nodes = new NodeHashTable(16);
         ViewportBackdrop.ensureComponent(this.primaryId * 1390405747, nodes, (byte)-23);
         if(this.modelIds != null) {
            int[] ids = this.modelIds;

            for(int index = 0; index < ids.length; ++index) {
               ViewportBackdrop.ensureComponent(ids[index], nodes, (byte)-87);
            }
         }

         ViewportBackdrop.ensureComponent(-74482549 * this.ambientId, nodes, (byte)11);
         ViewportBackdrop.ensureComponent(this.clipId * 85575703, nodes, (byte)-55);
         ViewportBackdrop.ensureComponent(1070068539 * this.zOffset, nodes, (byte)-21);
         ViewportBackdrop.ensureComponent(542043889 * this.contextMenuId, nodes, (byte)5);
         ViewportBackdrop.ensureComponent(this.shadowColor * -1195191865, nodes, (byte)-25);
         ViewportBackdrop.ensureComponent(this.mapIconId * 51208449, nodes, (byte)-48);
         ViewportBackdrop.ensureComponent(-1671259423 * this.lightIntensity, nodes, (byte)-49);
         ViewportBackdrop.ensureComponent(this.rotationFlags * -522706673, nodes, (byte)-35);
         ViewportBackdrop.ensureComponent(-1014557593 * this.colorShade, nodes, (byte)-103);
         ViewportBackdrop.ensureComponent(62164823 * this.wallPriority, nodes, (byte)-15);
         ViewportBackdrop.ensureComponent(this.widthScale * 1091761463, nodes, (byte)-77);
         ViewportBackdrop.ensureComponent(1582106389 * this.heightScale, nodes, (byte)-30);
         ViewportBackdrop.ensureComponent(1511251455 * this.textureId, nodes, (byte)-126);
         ViewportBackdrop.ensureComponent(-1555585735 * this.brightness, nodes, (byte)-127);
         ViewportBackdrop.ensureComponent(-2072487373 * this.offsetX, nodes, (byte)-61);
         ViewportBackdrop.ensureComponent(this.offsetY * 169947995, nodes, (byte)-127);
         ViewportBackdrop.ensureComponent(594489217 * this.scaleX, nodes, (byte)-110);
         ViewportBackdrop.ensureComponent(this.animationId * -1863396111, nodes, (byte)-117);
         ViewportBackdrop.ensureComponent(-422375463 * this.interactType, nodes, (byte)14);
         ViewportBackdrop.ensureComponent(this.blockFlags * -1733193351, nodes, (byte)2);
         // The array is sized by countNodes after all inserts, so it holds exactly the nodes
         // present in the table.
         int[] result = new int[nodes.countNodes(-1066301708)];
         int position = 0;

         for(ManagedNode node : (Iterable<ManagedNode>)nodes) {
            // Each node key is multiplied by a 64-bit decoding constant and narrowed to int before
            // it is stored.
            result[position++] = (int)(node.key * 8419215620318815229L);
         }

         return result;
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "vp.c(" + ')');
      }
   }

   @Override
   public void onUpdate(int first, int second) {
      try {
         ;
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "vp.s(" + ')');
      }
   }

   @Override
   public void reset() {
   }

   /**
    * Runs the same opcode loop as writeState and consumes the buffer up to and including the 0
    * byte.
    */
   @Override
   public void readState(Buffer buffer) {
      while(true) {
         int opcode = buffer.getUByte(1247665760);
         if(opcode == 0) {
            return;
         }

         this.readOpcodeGuarded(buffer, opcode, (byte)9);
      }
   }

   @Override
   public void onAdd(int value) {
   }

   @Override
   public void onRemove(int value) {
   }

   /**
    * Takes the same steps as serialize, without the exception wrapper; only the byte arguments
    * differ.
    */
   public int[] serializeCopy() {
      NodeHashTable nodes = new NodeHashTable(16);
      ViewportBackdrop.ensureComponent(this.primaryId * 1390405747, nodes, (byte)28);
      if(this.modelIds != null) {
         int[] ids = this.modelIds;

         for(int index = 0; index < ids.length; ++index) {
            ViewportBackdrop.ensureComponent(ids[index], nodes, (byte)-46);
         }
      }

      ViewportBackdrop.ensureComponent(-74482549 * this.ambientId, nodes, (byte)-66);
      ViewportBackdrop.ensureComponent(this.clipId * 85575703, nodes, (byte)-68);
      ViewportBackdrop.ensureComponent(1070068539 * this.zOffset, nodes, (byte)-48);
      ViewportBackdrop.ensureComponent(542043889 * this.contextMenuId, nodes, (byte)24);
      ViewportBackdrop.ensureComponent(this.shadowColor * -1195191865, nodes, (byte)-4);
      ViewportBackdrop.ensureComponent(this.mapIconId * 51208449, nodes, (byte)44);
      ViewportBackdrop.ensureComponent(-1671259423 * this.lightIntensity, nodes, (byte)-18);
      ViewportBackdrop.ensureComponent(this.rotationFlags * -522706673, nodes, (byte)-16);
      ViewportBackdrop.ensureComponent(-1014557593 * this.colorShade, nodes, (byte)24);
      ViewportBackdrop.ensureComponent(62164823 * this.wallPriority, nodes, (byte)-37);
      ViewportBackdrop.ensureComponent(this.widthScale * 1091761463, nodes, (byte)-81);
      ViewportBackdrop.ensureComponent(1582106389 * this.heightScale, nodes, (byte)-76);
      ViewportBackdrop.ensureComponent(1511251455 * this.textureId, nodes, (byte)17);
      ViewportBackdrop.ensureComponent(-1555585735 * this.brightness, nodes, (byte)-70);
      ViewportBackdrop.ensureComponent(-2072487373 * this.offsetX, nodes, (byte)15);
      ViewportBackdrop.ensureComponent(this.offsetY * 169947995, nodes, (byte)-22);
      ViewportBackdrop.ensureComponent(594489217 * this.scaleX, nodes, (byte)-23);
      ViewportBackdrop.ensureComponent(this.animationId * -1863396111, nodes, (byte)-124);
      ViewportBackdrop.ensureComponent(-422375463 * this.interactType, nodes, (byte)46);
      ViewportBackdrop.ensureComponent(this.blockFlags * -1733193351, nodes, (byte)-118);
      int[] result = new int[nodes.countNodes(-1066301708)];
      int position = 0;

      for(ManagedNode node : (Iterable<ManagedNode>)nodes) {
         result[position++] = (int)(node.key * 8419215620318815229L);
      }

      return result;
   }

   /**
    * Sets the same defaults as the int constructor, field for field. A new field must be
    * initialized in both constructors.
    */
   ObjectDefinition5() {
      try {
         this.primaryId = -1944124603;
         this.modelIds = null;
         this.modelWeights = null;
         this.totalWeight = 0;
         this.ambientId = 870839517;
         this.clipId = -1145565095;
         this.zOffset = -1168928243;
         this.contextMenuId = 475512303;
         this.shadowColor = 2040815625;
         this.mapIconId = 625762559;
         this.lightIntensity = -2013014305;
         this.rotationFlags = -369012207;
         this.colorShade = -1281673047;
         this.wallPriority = 1186476953;
         this.widthScale = -408735879;
         this.heightScale = 412872643;
         this.textureId = -2036867583;
         this.brightness = 1984055031;
         this.offsetX = -1955737851;
         this.offsetY = 406600493;
         this.scaleX = -1115754625;
         this.animationId = -1483840529;
         this.interactType = -2018672745;
         this.blockFlags = -1594951881;
         this.sizeX = 0;
         this.sizeY = 0;
         this.originX = 0;
         this.originY = 0;
         this.supportItems = 0;
         this.cullMode = 0;
         this.morphId = 0;
         this.varbitId = 0;
         this.lowDetailId = 0;
         this.mapAreaId = 0;
         this.headIcon = 0;
         this.footprint = 0;
         this.ambientSoundId = -1550942763;
         this.soundRange = -1996473273;
         this.clippable = true;
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "vp.<init>(" + ')');
      }
   }

   /**
    * Matches readOpcode branch for branch. The stream readers call only readOpcodeGuarded, so a
    * change to the opcode layout has to be made in all three methods to keep them consistent.
    */
   void readOpcodeCopy(Buffer buffer, int opcode) {
      if(1 == opcode) {
         this.primaryId = buffer.getSmartOrMinusOne(-958098538) * 1944124603;
         this.zOffset = buffer.getSmartOrMinusOne(917098783) * 1168928243;
      } else if(opcode == 2) {
         this.widthScale = buffer.getSmartOrMinusOne(1119365265) * 408735879;
      } else if(3 == opcode) {
         this.heightScale = buffer.getSmartOrMinusOne(-966262545) * -412872643;
      } else if(4 == opcode) {
         this.textureId = buffer.getSmartOrMinusOne(1200851168) * 2036867583;
      } else if(opcode == 5) {
         this.brightness = buffer.getSmartOrMinusOne(432696029) * -1984055031;
      } else if(opcode == 6) {
         this.lightIntensity = buffer.getSmartOrMinusOne(-556124225) * 2013014305;
      } else if(7 == opcode) {
         this.rotationFlags = buffer.getSmartOrMinusOne(-493297165) * 369012207;
      } else if(8 == opcode) {
         this.colorShade = buffer.getSmartOrMinusOne(931408942) * 1281673047;
      } else if(9 == opcode) {
         this.wallPriority = buffer.getSmartOrMinusOne(1198724286) * -1186476953;
      } else if(26 == opcode) {
         this.sizeX = (short)(buffer.getUByte(1653231362) * 4) * -1437443651;
         this.sizeY = (short)(buffer.getUByte(1614696664) * 4) * 935849243;
      } else if(27 == opcode) {
         int slot = buffer.getUByte(1361522951);
         if(this.transforms == null) {
            this.transforms = new int[slot + 1][];
         } else if(slot >= this.transforms.length) {
            this.transforms = (int[][])((int[][])Arrays.copyOf(this.transforms, 1 + slot));
         }

         this.transforms[slot] = new int[6];

         for(int index = 0; index < 6; ++index) {
            this.transforms[slot][index] = buffer.getSignedShort(1256007230);
         }
      } else if(opcode == 28) {
         int count = buffer.getUByte(1153605927);
         this.recolorTo = new int[count];

         for(int index = 0; index < count; ++index) {
            this.recolorTo[index] = buffer.getUByte(1918564748);
            if(255 == this.recolorTo[index]) {
               this.recolorTo[index] = -1;
            }
         }
      } else if(29 == opcode) {
         this.supportItems = buffer.getUByte(1344032847) * 1084563821;
      } else if(30 == opcode) {
         this.cullMode = buffer.getShortLEF((byte)0) * 2114027195;
      } else if(opcode == 31) {
         this.morphId = buffer.getUByte(899965823) * 1599567921;
      } else if(32 == opcode) {
         this.varbitId = buffer.getShortLEF((byte)0) * 19994655;
      } else if(opcode == 33) {
         this.lowDetailId = buffer.getSignedShort(2064470811) * -1316999523;
      } else if(34 == opcode) {
         this.mapAreaId = buffer.getUByte(951314281) * -829921039;
      } else if(opcode == 35) {
         this.headIcon = buffer.getShortLEF((byte)0) * 1071131719;
      } else if(36 == opcode) {
         this.footprint = buffer.getSignedShort(974987684) * -1613637081;
      } else if(37 == opcode) {
         this.ambientSoundId = buffer.getUByte(1107059675) * 1550942763;
      } else if(38 == opcode) {
         this.ambientId = buffer.getSmartOrMinusOne(-1884522583) * -870839517;
      } else if(opcode == 39) {
         this.clipId = buffer.getSmartOrMinusOne(450546173) * 1145565095;
      } else if(40 == opcode) {
         this.contextMenuId = buffer.getSmartOrMinusOne(-142791670) * -475512303;
      } else if(41 == opcode) {
         this.shadowColor = buffer.getSmartOrMinusOne(-357313341) * -2040815625;
      } else if(42 == opcode) {
         this.mapIconId = buffer.getSmartOrMinusOne(-584754780) * -625762559;
      } else if(opcode == 43) {
         buffer.getShortLEF((byte)0);
      } else if(opcode == 44) {
         buffer.getShortLEF((byte)0);
      } else if(45 == opcode) {
         this.soundRange = buffer.getShortLEF((byte)0) * 1996473273;
      } else if(opcode == 46) {
         this.offsetX = buffer.getSmartOrMinusOne(-889484920) * 1955737851;
      } else if(47 == opcode) {
         this.offsetY = buffer.getSmartOrMinusOne(-1560204105) * -406600493;
      } else if(48 == opcode) {
         this.scaleX = buffer.getSmartOrMinusOne(897523871) * 1115754625;
      } else if(opcode == 49) {
         this.animationId = buffer.getSmartOrMinusOne(376887154) * 1483840529;
      } else if(50 == opcode) {
         this.interactType = buffer.getSmartOrMinusOne(-472605795) * 2018672745;
      } else if(51 == opcode) {
         this.blockFlags = buffer.getSmartOrMinusOne(-1672464221) * 1594951881;
      } else if(opcode == 52) {
         int count = buffer.getUByte(1122145954);
         this.modelIds = new int[count];
         this.modelWeights = new int[count];

         for(int index = 0; index < count; ++index) {
            this.modelIds[index] = buffer.getSmartOrMinusOne(816710857);
            int weight = buffer.getUByte(1033412788);
            this.modelWeights[index] = weight;
            this.totalWeight += weight * 1178578803;
         }
      } else if(53 == opcode) {
         this.clippable = false;
      } else if(opcode == 54) {
         this.originX = (buffer.getUByte(2042881051) << 6) * -1766134711;
         this.originY = (buffer.getUByte(641453831) << 6) * 195456229;
      } else if(opcode == 55) {
         int slot = buffer.getUByte(1576152815);
         if(this.altTextures == null) {
            this.altTextures = new int[slot + 1];
         } else if(slot >= this.altTextures.length) {
            this.altTextures = Arrays.copyOf(this.altTextures, 1 + slot);
         }

         this.altTextures[slot] = buffer.getShortLEF((byte)0);
      } else if(56 == opcode) {
         int slot = buffer.getUByte(852720744);
         if(null == this.overlayTransforms) {
            this.overlayTransforms = new int[slot + 1][];
         } else if(slot >= this.overlayTransforms.length) {
            this.overlayTransforms = (int[][])((int[][])Arrays.copyOf(this.overlayTransforms, 1 + slot));
         }

         this.overlayTransforms[slot] = new int[3];

         for(int index = 0; index < 3; ++index) {
            this.overlayTransforms[slot][index] = buffer.getSignedShort(934359693);
         }
      }

   }

   /**
    * Makes the same weighted pick as randomId, with exceptions wrapped. When primaryId decodes to
    * -1, each call draws a fresh Math.random value, so repeated calls can return different ids.
    */
   public int getDefaultSequence(int dummy) {
      try {
         if(-1 != this.primaryId * 1390405747) {
            return this.primaryId * 1390405747;
         } else if(null != this.modelIds) {
            int roll = (int)(Math.random() * (double)(this.totalWeight * -710537797));

            int index;
            for(index = 0; roll >= this.modelWeights[index]; ++index) {
               roll -= this.modelWeights[index];
            }

            return this.modelIds[index];
         } else {
            return -1;
         }
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "vp.j(" + ')');
      }
   }

   /**
    * Runs the same checks as canPlaySequence without the exception wrapper.
    */
   public boolean hasIdUnguarded(int id) {
      if(-1 == id) {
         return false;
      } else if(this.primaryId * 1390405747 == id) {
         return true;
      } else if(null != this.modelIds) {
         for(int index = 0; index < this.modelIds.length; ++index) {
            if(id == this.modelIds[index]) {
               return true;
            }
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Unlike writeState and readState, the whole loop sits inside a try, so an exception rethrown
    * by readOpcodeGuarded passes through TypeCode.wrapRuntimeException again with this method's
    * label.
    */
   @Override
   public void readPayload(Buffer buffer, byte dummy) {
      try {
         while(true) {
            int opcode = buffer.getUByte(788353334);
            if(opcode == 0) {
               return;
            }

            this.readOpcodeGuarded(buffer, opcode, (byte)84);
         }
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "vp.x(" + ')');
      }
   }

   /**
    * Takes the same steps as serialize, without the exception wrapper.
    */
   public int[] serializeSafe() {
      NodeHashTable nodes = new NodeHashTable(16);
      ViewportBackdrop.ensureComponent(this.primaryId * 1390405747, nodes, (byte)-118);
      if(this.modelIds != null) {
         int[] ids = this.modelIds;

         for(int index = 0; index < ids.length; ++index) {
            ViewportBackdrop.ensureComponent(ids[index], nodes, (byte)-126);
         }
      }

      ViewportBackdrop.ensureComponent(-74482549 * this.ambientId, nodes, (byte)-122);
      ViewportBackdrop.ensureComponent(this.clipId * 85575703, nodes, (byte)-101);
      ViewportBackdrop.ensureComponent(1070068539 * this.zOffset, nodes, (byte)4);
      ViewportBackdrop.ensureComponent(542043889 * this.contextMenuId, nodes, (byte)-95);
      ViewportBackdrop.ensureComponent(this.shadowColor * -1195191865, nodes, (byte)-111);
      ViewportBackdrop.ensureComponent(this.mapIconId * 51208449, nodes, (byte)-20);
      ViewportBackdrop.ensureComponent(-1671259423 * this.lightIntensity, nodes, (byte)-92);
      ViewportBackdrop.ensureComponent(this.rotationFlags * -522706673, nodes, (byte)-123);
      ViewportBackdrop.ensureComponent(-1014557593 * this.colorShade, nodes, (byte)39);
      ViewportBackdrop.ensureComponent(62164823 * this.wallPriority, nodes, (byte)-85);
      ViewportBackdrop.ensureComponent(this.widthScale * 1091761463, nodes, (byte)18);
      ViewportBackdrop.ensureComponent(1582106389 * this.heightScale, nodes, (byte)9);
      ViewportBackdrop.ensureComponent(1511251455 * this.textureId, nodes, (byte)-123);
      ViewportBackdrop.ensureComponent(-1555585735 * this.brightness, nodes, (byte)-93);
      ViewportBackdrop.ensureComponent(-2072487373 * this.offsetX, nodes, (byte)32);
      ViewportBackdrop.ensureComponent(this.offsetY * 169947995, nodes, (byte)-16);
      ViewportBackdrop.ensureComponent(594489217 * this.scaleX, nodes, (byte)-36);
      ViewportBackdrop.ensureComponent(this.animationId * -1863396111, nodes, (byte)33);
      ViewportBackdrop.ensureComponent(-422375463 * this.interactType, nodes, (byte)3);
      ViewportBackdrop.ensureComponent(this.blockFlags * -1733193351, nodes, (byte)-44);
      int[] result = new int[nodes.countNodes(-1066301708)];
      int position = 0;

      for(ManagedNode node : (Iterable<ManagedNode>)nodes) {
         result[position++] = (int)(node.key * 8419215620318815229L);
      }

      return result;
   }

   /**
    * Takes the same steps as serialize, without the exception wrapper.
    */
   public int[] serializeLegacy() {
      NodeHashTable nodes = new NodeHashTable(16);
      ViewportBackdrop.ensureComponent(this.primaryId * 1390405747, nodes, (byte)-17);
      if(this.modelIds != null) {
         int[] ids = this.modelIds;

         for(int index = 0; index < ids.length; ++index) {
            ViewportBackdrop.ensureComponent(ids[index], nodes, (byte)-94);
         }
      }

      ViewportBackdrop.ensureComponent(-74482549 * this.ambientId, nodes, (byte)-99);
      ViewportBackdrop.ensureComponent(this.clipId * 85575703, nodes, (byte)-68);
      ViewportBackdrop.ensureComponent(1070068539 * this.zOffset, nodes, (byte)-126);
      ViewportBackdrop.ensureComponent(542043889 * this.contextMenuId, nodes, (byte)29);
      ViewportBackdrop.ensureComponent(this.shadowColor * -1195191865, nodes, (byte)-76);
      ViewportBackdrop.ensureComponent(this.mapIconId * 51208449, nodes, (byte)18);
      ViewportBackdrop.ensureComponent(-1671259423 * this.lightIntensity, nodes, (byte)-27);
      ViewportBackdrop.ensureComponent(this.rotationFlags * -522706673, nodes, (byte)11);
      ViewportBackdrop.ensureComponent(-1014557593 * this.colorShade, nodes, (byte)17);
      ViewportBackdrop.ensureComponent(62164823 * this.wallPriority, nodes, (byte)60);
      ViewportBackdrop.ensureComponent(this.widthScale * 1091761463, nodes, (byte)-122);
      ViewportBackdrop.ensureComponent(1582106389 * this.heightScale, nodes, (byte)-64);
      ViewportBackdrop.ensureComponent(1511251455 * this.textureId, nodes, (byte)3);
      ViewportBackdrop.ensureComponent(-1555585735 * this.brightness, nodes, (byte)60);
      ViewportBackdrop.ensureComponent(-2072487373 * this.offsetX, nodes, (byte)-123);
      ViewportBackdrop.ensureComponent(this.offsetY * 169947995, nodes, (byte)58);
      ViewportBackdrop.ensureComponent(594489217 * this.scaleX, nodes, (byte)-78);
      ViewportBackdrop.ensureComponent(this.animationId * -1863396111, nodes, (byte)52);
      ViewportBackdrop.ensureComponent(-422375463 * this.interactType, nodes, (byte)-88);
      ViewportBackdrop.ensureComponent(this.blockFlags * -1733193351, nodes, (byte)-111);
      int[] result = new int[nodes.countNodes(-1066301708)];
      int position = 0;

      for(ManagedNode node : (Iterable<ManagedNode>)nodes) {
         result[position++] = (int)(node.key * 8419215620318815229L);
      }

      return result;
   }

   /**
    * Skips -1, then inserts an empty ManagedNode keyed by id only when findNode finds none, so a
    * repeated id is stored once. Other negative ids widen to negative long keys.
    */
   static final void addIfAbsent(int id, NodeHashTable nodes) {
      if(-1 != id) {
         if(nodes.findNode(id) == null) {
            nodes.insert(new ManagedNode(), (long)id);
         }
      }
   }

   /**
    * Takes the same steps as addIfAbsent: -1 is ignored and duplicates are dropped.
    */
   static final void addIfAbsentCopy(int id, NodeHashTable nodes) {
      if(-1 != id) {
         if(nodes.findNode(id) == null) {
            nodes.insert(new ManagedNode(), (long)id);
         }
      }
   }

   /**
    * Pops one int: intStackSize is kept keyed, so subtracting the step and multiplying gives the
    * new top index, and the value at that index is read. The value is stored keyed into
    * wallDecorType, and the component is passed to StringCipher.markWidgetVisible.
    */
   static final void popStackToEntity(ComponentNode component, ParamSet table, ScriptState state, int dummy) {
      try {
         component.wallDecorType = state.intStack[(state.intStackSize -= 1573196861) * -177921259] * -515405577;
         StringCipher.markWidgetVisible(component, 516809985);
         // LocType.refreshCache runs for the component's definitionId only when the decoded
         // lastKeyHash is -1 and table is not shared.
         if(-1 == -981381797 * component.lastKeyHash && !table.shared) {
            LocType.refreshCache(component.definitionId * -1411824739, (byte)8);
         }

      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "vp.cv(" + ')');
      }
   }

   static final void popFourToEntity(ComponentNode component, ParamSet table, ScriptState state, int dummy) {
      try {
         state.intStackSize -= 1997820148;
         // Reads the four slots from the new top index upward into lightingX, spareCounterAE,
         // lightingZ and borderSize, so a script must push the values in that order. Nothing is
         // pushed back.
         component.lightingX = state.intStack[state.intStackSize * -177921259] * -802503567;
         component.spareCounterAE = state.intStack[1 + state.intStackSize * -177921259] * -1348415027;
         component.lightingZ = 826632237 * state.intStack[2 + -177921259 * state.intStackSize];
         component.borderSize = 1710539511 * state.intStack[state.intStackSize * -177921259 + 3];
         StringCipher.markWidgetVisible(component, 574733098);
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "vp.dy(" + ')');
      }
   }

   static final void pushEntityField(ScriptState state, byte dummy) {
      try {
         // Pops a component id and looks it up with ComponentLookup.getComponent.
         ComponentNode component = ComponentLookup.getComponent(state.intStack[(state.intStackSize -= 1573196861) * -177921259], 1229991275);
         // Writes the decoded spareCounterF into the slot just freed, so the stack depth ends
         // where it started.
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1061965141 * component.spareCounterF;
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "vp.ur(" + ')');
      }
   }

   /**
    * Reads two slots, a packed coordinate and then a target value, and pushes 1 if any MapArea
    * from MapRenderer.collectAreasAt at that spot has a decoded plane equal to the target, else 0.
    * With packedCoord 81927, which is (5 << 14) | 7, the lookup receives 5 and 7.
    */
   static final void pushHasLocEntry(ScriptState state, int dummy) {
      try {
         state.intStackSize -= -1148573574;
         int packedCoord = state.intStack[-177921259 * state.intStackSize];
         int targetId = state.intStack[state.intStackSize * -177921259 + 1];
         // Coordinates are packed as two 14-bit values.
         LinkList areas = MapRenderer.collectAreasAt(packedCoord >> 14 & 16383, packedCoord & 16383);
         boolean found = false;

         // Walks the list with its own cursor through getFirst and advanceCursor, stopping at the
         // first match.
         for(MapArea group = (MapArea)areas.getFirst(2017458300); group != null; group = (MapArea)areas.advanceCursor(1725708729)) {
            if(-1442856337 * group.plane == targetId) {
               found = true;
               break;
            }
         }

         // The 0 or 1 overwrites the slot that held packedCoord, so the stack ends one entry
         // shorter than it began.
         if(found) {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1;
         } else {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
         }

      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "vp.ajx(" + ')');
      }
   }

   /**
    * (hash << 5) - hash equals hash * 31, so each character is added to 31 times the running
    * value. For "ab" this gives 97, then 97 * 31 + 98 = 3105. The long holds longer strings than
    * an int would before wrapping, and an empty sequence returns 0.
    */
   public static long hashText(CharSequence text, int dummy) {
      try {
         int length = text.length();
         long hash = 0L;

         for(int index = 0; index < length; ++index) {
            hash = (hash << 5) - hash + (long)text.charAt(index);
         }

         return hash;
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "vp.f(" + ')');
      }
   }

   static final void pushIsLetter(ScriptState state, int dummy) {
      try {
         // The popped value is narrowed to char, keeping its low 16 bits.
         int character = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         // Pushes 1 when SceneSettings.isAlphanumeric accepts the character, else 0, into the slot
         // just popped.
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = SceneSettings.isAlphanumeric((char)character, 83320139)?1:0;
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "vp.afu(" + ')');
      }
   }

   /**
    * Reads two slots, first below second, and passes them to TileChecker.sharedCache.setValue with
    * 65535 as the third argument. Nothing is pushed back, so the stack depth drops by two.
    */
   static final void popAndSetPair(ScriptState state, int dummy) throws ParseException {
      try {
         state.intStackSize -= -1148573574;
         int first = state.intStack[-177921259 * state.intStackSize];
         int second = state.intStack[state.intStackSize * -177921259 + 1];
         TileChecker.sharedCache.setValue(first, second, 65535);
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "vp.amm(" + ')');
      }
   }

   /**
    * Draws in three calls: the full rectangle in borderColor, a strip 16 high inset by one pixel
    * at the top in fillColor, and a fill from y + 18 to just inside the bottom edge. For y = 0 and
    * height = 50, the strip covers rows 1 to 16 and the fill covers rows 18 to 48, leaving row 17
    * untouched. A width below 2 or a height below 19 passes negative sizes to the renderer.
    */
   static void drawFrame(AbstractRenderer2 renderer, int x, int y, int width, int height, int borderColor, int fillColor, byte dummy) {
      try {
         renderer.drawRectangleDefault(x, y, width, height, borderColor, 17728129);
         renderer.drawRectangleDefault(1 + x, 1 + y, width - 2, 16, fillColor, 1236367632);
         renderer.fillRectangleDefault(x + 1, y + 18, width - 2, height - 19, fillColor, (byte)-16);
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "vp.ay(" + ')');
      }
   }
}
