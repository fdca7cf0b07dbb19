/*
 * Holds a definition's settings, filled from a byte stream of opcodes and then turned into derived
 * per-frame values. Each read loop takes unsigned bytes from a Buffer until it meets a zero, and
 * passes each other opcode to applyOpcode, which reads that opcode's payload into fields.
 * computeInterpolation must run after the reading is done: it unpacks the two packed colours and
 * works out ranges, frame counts and fixed-point steps from the fields the opcodes set. The static
 * helpers below share no state with the instance. They classify characters, push the canvas size
 * onto a script stack, look up a param set, compare two entities by a chosen column, update an
 * actor's position and rotation each cycle, and queue a value change.
 */
package com.allabex;

public class ParticleDefinition {
   static final int TYPE_ZERO = 0;
   public static final int TYPE_ONE = 1;
   public static final int blendMode = 2;
   public static final int unsetValue = -1;
   public static int instanceCount = 0;
   /**
    * These are the defaults for any opcode that never appears. Opcodes 24, 26, 32 and 34 only
    * clear flagC, flagJ, flagF and flagG. Opcodes 30, 33 and 36 only set flagE, flagD and flagH.
    * flagI is set only by computeInterpolation.
    */
   ParticleDefinition() {
      this.priority = 0;
      this.flagA = true;
      this.flagB = true;
      this.timeA = -325434069;
      this.timeB = -401797539;
      this.count = 0;
      this.flagJ = true;
      this.lifetime = -542805505;
      this.delayLowScaled = 0;
      this.delayLow = 0;
      this.delayFlag = 0;
      this.lifeLow = 0;
      this.lifeHigh = 0;
      this.flagE = false;
      this.flagF = true;
      this.flagD = false;
      this.flagG = true;
      this.flagH = false;
      this.flagI = false;
   }
   public int frameCount;
   public boolean flagA;
   public int redRange;
   public int rangeStart;
   public int rangeEnd;
   public int fadeInFrames;
   /**
    * Percentage used to scale every frame count in computeInterpolation, with integer division by
    * 100. It is read by opcode 7.
    */
   public int percent;
   public int randomEnd;
   public int startOffset;
   public int blueRange;
   public int randomStart = 0 * 1546670455;
   public int angleStart = -54317010;
   public int redStart;
   public int redStep;
   public int greenRange;
   public int spreadAngle = 1384697281;
   public boolean flagB;
   public int alphaMax;
   public int alphaMin;
   public int scaleMin;
   public int alphaStep;
   public int count;
   public boolean flagC = true;
   public int valuesA[];
   public int alphaRange;
   public int timeA;
   public int timeB;
   public boolean flagD;
   public boolean flagE;
   public boolean flagF;
   public boolean flagG;
   public boolean flagH;
   public boolean flagI;
   public boolean flagJ;
   public int valuesB[];
   public int[] valuesC;
   public int priority;
   public int fadeOut = 1482154985;
   public int[] extraValues;
   public int alphaFrames;
   public int fadeIn = 1378948069;
   public int angle = -1177904778;
   public int blueStep;
   public int alphaStart;
   public int endOffset;
   /**
    * Target colour packed in the same byte order as colourRgb. When it is zero,
    * computeInterpolation computes no colour or alpha steps.
    */
   public int speed;
   public int fadeOutFrames;
   public int lifetime;
   public int delayLowScaled;
   public int blueStart;
   public int lifeLow;
   public int greenStart;
   public int greenStep;
   public short posX = 0;
   public short posY = 0;
   public short posZ;
   public short posW;
   public int offsetA;
   public int offsetB;
   public int delayFlag;
   public int fadeOutStep;
   public int fadeInStep;
   int redEnd;
   int alphaEnd;
   int pulseA = -1364915484;
   int pulseB = 2137893940;
   /**
    * End colour of the ranges that computeInterpolation builds. It is read by opcode 6 right after
    * colourRgb.
    */
   int colourBase;
   int blueEnd;
   int delayLow;
   int lifeHigh;
   int greenEnd;
   /**
    * Start colour, packed with alpha in bits 24-31, red in 16-23, green in 8-15 and blue in 0-7.
    * For example, 0x80FF4020 gives alpha 128, red 255, green 64 and blue 32.
    */
   int colourRgb;
   int fadeInRate = -1343768012;
   int fadeOutRate = 1497834500;
   // Reads opcodes until the terminating zero.
   void readAllSettingsA(Buffer buffer, int unused) {
      while(true) {
         int opcode = buffer.getUByte(622171790);
         if(0 == opcode) {
            return;
         }
         // applyOpcode reads only the payload of an opcode it knows, so the buffer ends up just
         // past the zero byte. An opcode it does not handle, such as 11 or anything above 36,
         // reads no payload, and the next byte is then taken as an opcode.
         this.applyOpcode(buffer, opcode, 190606635);
      }
   }
   /**
    * Same loop as readAllSettingsA. Only the ignored int arguments passed along differ.
    */
   void readAllSettingsB(Buffer buffer) {
      while(true) {
         int opcode = buffer.getUByte(733476447);
         if(0 == opcode) {
            return;
         }
         this.applyOpcode(buffer, opcode, 529505713);
      }
   }
   /**
    * Call this after the opcode stream has been read, because every value here comes from fields
    * the opcodes set. Calling it again recomputes the derived fields from the same inputs.
    */
   void computeInterpolation(int unused) {
      // flagI is set once either angle read by opcodes 12 and 13 is -1 or greater. Nothing here
      // ever clears it again.
      if(this.angleStart * 1303568473 > -2 || 1827202957 * this.angle > -2) {
         this.flagI = true;
      }

      // Each channel takes its start from colourRgb and its end from colourBase. Its range is end
      // minus start, so a range is negative when the colour fades down.
      this.redStart = (this.colourRgb * 1800334091 >> 16 & 255) * -760558887;
      this.redEnd = -190232535 * (this.colourBase * -762429523 >> 16 & 255);
      this.redRange = this.redEnd * 1438581395 - this.redStart * -294663933;
      this.greenStart = -1164801779 * (this.colourRgb * 1800334091 >> 8 & 255);
      this.greenEnd = (this.colourBase * -762429523 >> 8 & 255) * -358550749;
      this.greenRange = 1555217381 * this.greenEnd - 618162891 * this.greenStart;
      this.blueStart = 1241138505 * (this.colourRgb * 1800334091 & 255);
      this.blueEnd = (this.colourBase * -762429523 & 255) * -398906377;
      this.blueRange = 960536625 * this.blueEnd - -477961457 * this.blueStart;
      this.alphaStart = (this.colourRgb * 1800334091 >> 24 & 255) * -420094075;
      this.alphaEnd = -1075830781 * (this.colourBase * -762429523 >> 24 & 255);
      this.alphaRange = -1650547029 * this.alphaEnd - -698776243 * this.alphaStart;
      // The frame counts are percent times pulseA, or percent times pulseB, divided by 100 in
      // integer division. For example, percent 50 and pulseA 40 give 20 frames.
      if(this.speed * -1179928625 != 0) {
         this.frameCount = -1164096979 * (this.percent * 2018971033 * (986675297 * this.pulseA) / 100);
         this.alphaFrames = 2018971033 * this.percent * (352187965 * this.pulseB) / 100 * 61563981;
         // A count of zero, such as a percent below 100/pulseA, falls back to one frame, so the
         // divisions below never divide by zero.
         if(this.frameCount * -1793092187 == 0) {
            this.frameCount = -1164096979;
         }

         // Each step is the target channel minus the midpoint of start..end, shifted left 8 bits
         // and divided by the frame count, which gives 8 fractional bits. For example, target 200,
         // start 100 and end 140 give midpoint 120 and a difference of 80. That becomes 20480, and
         // over 20 frames the step is 1024, which is 4.0 per frame.
         this.redStep = ((this.speed * -1179928625 >> 16 & 255) - (-1046815197 * this.redRange / 2 + this.redStart * -1201203863) << 8) / (this.frameCount * -1793092187) * -2131723341;
         this.greenStep = 384222397 * (((this.speed * -1179928625 >> 8 & 255) - (this.greenRange * 302884783 / 2 + this.greenStart * 267021765) << 8) / (this.frameCount * -1793092187));
         this.blueStep = ((this.speed * -1179928625 & 255) - (this.blueRange * -898187401 / 2 + -399917831 * this.blueStart) << 8) / (this.frameCount * -1793092187) * 1275626357;
         // Alpha has its own frame count from pulseB, with the same fall back to one frame.
         if(this.alphaFrames * 1368028293 == 0) {
            this.alphaFrames = 61563981;
         }

         this.alphaStep = ((this.speed * -1179928625 >> 24 & 255) - (this.alphaRange * -348214271 / 2 + this.alphaStart * -208715443) << 8) / (this.alphaFrames * 1368028293) * 1635688689;
         // Moves each step 4 toward zero, so 1024 becomes 1020 and -1024 becomes -1020. A step of
         // zero counts as not positive and becomes +4.
         this.redStep += 1960618875 * this.redStep > 0?-8 / 2 * -2131723341:8 / 2 * -2131723341;
         this.greenStep += -243771755 * this.greenStep > 0?-8 / 2 * 384222397:8 / 2 * 384222397;
         this.blueStep += 1838150877 * this.blueStep > 0?-8 / 2 * 1275626357:8 / 2 * 1275626357;
         this.alphaStep += -116633583 * this.alphaStep > 0?-8 / 2 * 1635688689:8 / 2 * 1635688689;
      }

      // A fade-in value of -1 skips this block. The frame count is percent times fadeInRate over
      // 100, raised to at least 1.
      if(-1 != 534842899 * this.fadeIn) {
         this.fadeInFrames = 2018971033 * this.percent * (967240381 * this.fadeInRate) / 100 * -63057857;
         if(0 == -2083119169 * this.fadeInFrames) {
            this.fadeInFrames = -63057857;
         }

         // The step is the distance from the midpoint of rangeStart..rangeEnd to fadeIn, divided
         // by the frames. This value is not shifted, unlike the colour steps.
         this.fadeInStep = (this.fadeIn * 534842899 - (this.rangeStart * -1589815237 + (2024351181 * this.rangeEnd - this.rangeStart * -1589815237) / 2)) / (this.fadeInFrames * -2083119169) * -1292385575;
      }

      // Same pattern for fade-out, using fadeOutRate. The distance is measured from the midpoint
      // of alphaMin..alphaMax, and opcodes 5, 27 and 31 store all three of those values shifted
      // left 14 bits.
      if(-1 != 1138940839 * this.fadeOut) {
         this.fadeOutFrames = -1199423503 * (2018971033 * this.percent * (-328442087 * this.fadeOutRate) / 100);
         if(0 == 25612561 * this.fadeOutFrames) {
            this.fadeOutFrames = -1199423503;
         }

         this.fadeOutStep = (this.fadeOut * 1138940839 - (1670963407 * this.alphaMin + (this.alphaMax * -472047167 - this.alphaMin * 1670963407) / 2)) / (this.fadeOutFrames * 25612561) * -1588291817;
      }

      // These are the widths of the two ranges read by opcode 35 (delayLowScaled to delayLow) and
      // by opcode 29 (lifeLow to lifeHigh).
      this.startOffset = -870054931 * this.delayLow - -1574339043 * this.delayLowScaled;
      this.endOffset = -1990388815 * this.lifeHigh - -1279923637 * this.lifeLow;
   }
   /**
    * Same loop as readAllSettingsA. Only the ignored int arguments differ.
    */
   void readAllSettingsC(Buffer buffer) {
      while(true) {
         int opcode = buffer.getUByte(1092666573);
         if(0 == opcode) {
            return;
         }
         this.applyOpcode(buffer, opcode, 940427307);
      }
   }
   /**
    * Each branch must consume exactly the bytes of its payload, in the order shown. A wrong read
    * length misaligns every opcode after it in the stream.
    */
   void applyOpcode(Buffer buffer, int opcode, int unused) {
      if(1 == opcode) {
         // Four shorts are read and each is multiplied by 8 through a left shift of 3, then cut
         // back to a short. For example, 100 becomes 800. Values above 4095 or below -4096 wrap
         // around, so 4096 becomes -32768.
         this.posX = (short)buffer.getShortLEF((byte)0);
         this.posY = (short)buffer.getShortLEF((byte)0);
         this.posZ = (short)buffer.getShortLEF((byte)0);
         this.posW = (short)buffer.getShortLEF((byte)0);
         int shift = 3;
         this.posX = (short)(this.posX << shift);
         this.posY = (short)(this.posY << shift);
         this.posZ = (short)(this.posZ << shift);
         this.posW = (short)(this.posW << shift);
      } else if(opcode == 2) {
         // The single payload byte is read only to keep the stream aligned. Its value is dropped.
         buffer.getUByte(1371475518);
      } else if(3 == opcode) {
         // Two 4-byte ints are read, start first. computeInterpolation uses their midpoint as the
         // base for fade-in.
         this.rangeStart = buffer.getIntReversed((byte)67) * 557564147;
         this.rangeEnd = buffer.getIntReversed((byte)38) * -1305981179;
      } else if(opcode == 4) {
         this.randomStart = buffer.getUByte(1692064314) * -876448413;
         this.randomEnd = buffer.getRawByte((byte)-79) * 116278173;
      } else if(opcode == 5) {
         // The short is shifted left 14 bits in total, so 2 becomes 32768. alphaMin is derived
         // from the same value, whereas opcode 31 reads the two separately.
         this.alphaMax = (buffer.getShortLEF((byte)0) << 12 << 2) * -340136383;
         this.alphaMin = this.alphaMax * -1844717457;
      } else if(opcode == 6) {
         // The order matters. The first int is the start colour and the second is the end colour
         // in computeInterpolation.
         this.colourRgb = buffer.getIntReversed((byte)-90) * 1094191267;
         this.colourBase = buffer.getIntReversed((byte)116) * -1004700635;
      } else if(7 == opcode) {
         this.scaleMin = -945535387 * buffer.getShortLEF((byte)0);
         // A percent of zero makes every frame count in computeInterpolation zero, and each is
         // then raised to one.
         this.percent = 663746217 * buffer.getShortLEF((byte)0);
      } else if(opcode == 8) {
         this.offsetA = -1853919791 * buffer.getShortLEF((byte)0);
         this.offsetB = -2086493541 * buffer.getShortLEF((byte)0);
      } else if(9 == opcode) {
         // Opcodes 9, 10 and 25 read a length byte from 0 to 255 and then that many shorts into a
         // new array. Any earlier array is replaced, and a length of 0 gives an empty array.
         int length = buffer.getUByte(1310274824);
         this.valuesA = new int[length];

         for(int index = 0; index < length; ++index) {
            this.valuesA[index] = buffer.getShortLEF((byte)0);
         }
      } else if(opcode == 10) {
         int length = buffer.getUByte(1111007077);
         this.valuesB = new int[length];

         for(int index = 0; index < length; ++index) {
            this.valuesB[index] = buffer.getShortLEF((byte)0);
         }
      } else if(opcode == 12) {
         this.angleStart = -2120325143 * buffer.getRawByte((byte)-29);
      } else if(opcode == 13) {
         this.angle = buffer.getRawByte((byte)68) * 588952389;
      } else if(14 == opcode) {
         this.priority = buffer.getShortLEF((byte)0) * 269144463;
      } else if(opcode == 15) {
         this.spreadAngle = buffer.getShortLEF((byte)0) * -1384697281;
      } else if(16 == opcode) {
         // Each boolean is true only when its byte is exactly 1, so a byte of 2 reads as false.
         // Its two shorts lie between the flags.
         this.flagA = buffer.getUByte(2081378948) == 1;
         this.timeA = buffer.getShortLEF((byte)0) * 325434069;
         this.timeB = buffer.getShortLEF((byte)0) * 401797539;
         this.flagB = buffer.getUByte(1279240249) == 1;
      } else if(17 == opcode) {
         this.lifetime = buffer.getShortLEF((byte)0) * 542805505;
      } else if(18 == opcode) {
         this.speed = buffer.getIntReversed((byte)-33) * 1106374447;
      } else if(19 == opcode) {
         this.count = buffer.getUByte(892872275) * -2066274481;
      } else if(opcode == 20) {
         this.pulseA = buffer.getUByte(917297068) * -1989334111;
      } else if(21 == opcode) {
         this.pulseB = buffer.getUByte(819476490) * 1524617493;
      } else if(22 == opcode) {
         // A full 4-byte int is read here. A value of -1 makes computeInterpolation skip the
         // fade-in step.
         this.fadeIn = buffer.getIntReversed((byte)105) * -1378948069;
      } else if(opcode == 23) {
         this.fadeInRate = buffer.getUByte(2057492672) * -142286699;
      } else if(opcode == 24) {
         this.flagC = false;
      } else if(25 == opcode) {
         int length = buffer.getUByte(995731126);
         this.extraValues = new int[length];

         for(int index = 0; index < length; ++index) {
            this.extraValues[index] = buffer.getShortLEF((byte)0);
         }
      } else if(opcode == 26) {
         this.flagJ = false;
      } else if(27 == opcode) {
         // The value is shifted left 14 bits, the same scale as the alpha bounds it is compared
         // with in computeInterpolation.
         this.fadeOut = (buffer.getShortLEF((byte)0) << 12 << 2) * -1482154985;
      } else if(opcode == 28) {
         this.fadeOutRate = buffer.getUByte(655663421) * -1058763479;
      } else if(29 == opcode) {
         // A mode byte of 0 carries one signed short, and lifeLow is derived from lifeHigh. Any
         // other mode carries two shorts, low then high. This is 2 or 4 bytes after the mode byte.
         if(buffer.getUByte(1717262902) == 0) {
            this.lifeHigh = buffer.getSignedShort(-271418362) * 1072648696;
            this.lifeLow = -500564877 * this.lifeHigh;
         } else {
            this.lifeLow = buffer.getSignedShort(-278724795) * 1575613032;
            this.lifeHigh = buffer.getSignedShort(2060594708) * 1072648696;
         }
      } else if(30 == opcode) {
         this.flagE = true;
      } else if(opcode == 31) {
         // Minimum first, then maximum, each shifted left 14 bits. This differs from opcode 5,
         // where both come from one short.
         this.alphaMin = (buffer.getShortLEF((byte)0) << 12 << 2) * 1701848623;
         this.alphaMax = (buffer.getShortLEF((byte)0) << 12 << 2) * -340136383;
      } else if(32 == opcode) {
         this.flagF = false;
      } else if(33 == opcode) {
         this.flagD = true;
      } else if(34 == opcode) {
         this.flagG = false;
      } else if(35 == opcode) {
         // A mode byte of 0 carries one signed short for delayLow, and delayLowScaled is derived
         // from it. Any other mode reads delayLowScaled, then delayLow, then the delayFlag byte,
         // which is 5 bytes. delayFlag keeps its earlier value in mode 0.
         if(buffer.getUByte(922756790) == 0) {
            this.delayLow = buffer.getSignedShort(335946909) * -1501766280;
            this.delayLowScaled = this.delayLow * 213644305;
         } else {
            this.delayLowScaled = buffer.getSignedShort(-694165087) * 2013861112;
            this.delayLow = buffer.getSignedShort(-314198645) * -1501766280;
            this.delayFlag = buffer.getUByte(1923096696) * 1160962033;
         }
      } else if(36 == opcode) {
         this.flagH = true;
      }

   }
   /**
    * Same loop as readAllSettingsA. Only the ignored int arguments differ.
    */
   void readAllSettingsD(Buffer buffer) {
      while(true) {
         int opcode = buffer.getUByte(1151792433);
         if(0 == opcode) {
            return;
         }
         this.applyOpcode(buffer, opcode, 1926468533);
      }
   }
   /**
    * Same loop as readAllSettingsA. Only the ignored int arguments differ.
    */
   void readAllSettingsE(Buffer buffer) {
      while(true) {
         int opcode = buffer.getUByte(1440985527);
         if(0 == opcode) {
            return;
         }
         this.applyOpcode(buffer, opcode, -35717967);
      }
   }
   /**
    * Decodes the same opcodes with the same payload layouts as applyOpcode. A change to the format
    * has to be made in both methods, or streams read through each will disagree.
    */
   void applyOpcodeLegacy(Buffer buffer, int opcode) {
      if(1 == opcode) {
         this.posX = (short)buffer.getShortLEF((byte)0);
         this.posY = (short)buffer.getShortLEF((byte)0);
         this.posZ = (short)buffer.getShortLEF((byte)0);
         this.posW = (short)buffer.getShortLEF((byte)0);
         // The same shift of 3 as in applyOpcode, with the same wrap to a short for values outside
         // -4096..4095.
         int shift = 3;
         this.posX = (short)(this.posX << shift);
         this.posY = (short)(this.posY << shift);
         this.posZ = (short)(this.posZ << shift);
         this.posW = (short)(this.posW << shift);
      } else if(opcode == 2) {
         buffer.getUByte(1030294646);
      } else if(3 == opcode) {
         this.rangeStart = buffer.getIntReversed((byte)-58) * 557564147;
         this.rangeEnd = buffer.getIntReversed((byte)55) * -1305981179;
      } else if(opcode == 4) {
         this.randomStart = buffer.getUByte(2077621189) * -876448413;
         this.randomEnd = buffer.getRawByte((byte)30) * 116278173;
      } else if(opcode == 5) {
         this.alphaMax = (buffer.getShortLEF((byte)0) << 12 << 2) * -340136383;
         this.alphaMin = this.alphaMax * -1844717457;
      } else if(opcode == 6) {
         this.colourRgb = buffer.getIntReversed((byte)72) * 1094191267;
         this.colourBase = buffer.getIntReversed((byte)-22) * -1004700635;
      } else if(7 == opcode) {
         this.scaleMin = -945535387 * buffer.getShortLEF((byte)0);
         this.percent = 663746217 * buffer.getShortLEF((byte)0);
      } else if(opcode == 8) {
         this.offsetA = -1853919791 * buffer.getShortLEF((byte)0);
         this.offsetB = -2086493541 * buffer.getShortLEF((byte)0);
      } else if(9 == opcode) {
         int length = buffer.getUByte(1245891142);
         this.valuesA = new int[length];

         for(int index = 0; index < length; ++index) {
            this.valuesA[index] = buffer.getShortLEF((byte)0);
         }
      } else if(opcode == 10) {
         int length = buffer.getUByte(1183679470);
         this.valuesB = new int[length];

         for(int index = 0; index < length; ++index) {
            this.valuesB[index] = buffer.getShortLEF((byte)0);
         }
      } else if(opcode == 12) {
         this.angleStart = -2120325143 * buffer.getRawByte((byte)-12);
      } else if(opcode == 13) {
         this.angle = buffer.getRawByte((byte)-12) * 588952389;
      } else if(14 == opcode) {
         this.priority = buffer.getShortLEF((byte)0) * 269144463;
      } else if(opcode == 15) {
         this.spreadAngle = buffer.getShortLEF((byte)0) * -1384697281;
      } else if(16 == opcode) {
         this.flagA = buffer.getUByte(2013239973) == 1;
         this.timeA = buffer.getShortLEF((byte)0) * 325434069;
         this.timeB = buffer.getShortLEF((byte)0) * 401797539;
         this.flagB = buffer.getUByte(1356095210) == 1;
      } else if(17 == opcode) {
         this.lifetime = buffer.getShortLEF((byte)0) * 542805505;
      } else if(18 == opcode) {
         this.speed = buffer.getIntReversed((byte)-19) * 1106374447;
      } else if(19 == opcode) {
         this.count = buffer.getUByte(1272350280) * -2066274481;
      } else if(opcode == 20) {
         this.pulseA = buffer.getUByte(2145067376) * -1989334111;
      } else if(21 == opcode) {
         this.pulseB = buffer.getUByte(684877356) * 1524617493;
      } else if(22 == opcode) {
         this.fadeIn = buffer.getIntReversed((byte)-32) * -1378948069;
      } else if(opcode == 23) {
         this.fadeInRate = buffer.getUByte(1579928762) * -142286699;
      } else if(opcode == 24) {
         this.flagC = false;
      } else if(25 == opcode) {
         int length = buffer.getUByte(1364174274);
         this.extraValues = new int[length];

         for(int index = 0; index < length; ++index) {
            this.extraValues[index] = buffer.getShortLEF((byte)0);
         }
      } else if(opcode == 26) {
         this.flagJ = false;
      } else if(27 == opcode) {
         this.fadeOut = (buffer.getShortLEF((byte)0) << 12 << 2) * -1482154985;
      } else if(opcode == 28) {
         this.fadeOutRate = buffer.getUByte(1640987754) * -1058763479;
      } else if(29 == opcode) {
         // Mode 0 reads 2 bytes and any other mode reads 4, matching opcode 29 in applyOpcode.
         if(buffer.getUByte(743709143) == 0) {
            this.lifeHigh = buffer.getSignedShort(1602076674) * 1072648696;
            this.lifeLow = -500564877 * this.lifeHigh;
         } else {
            this.lifeLow = buffer.getSignedShort(1498011508) * 1575613032;
            this.lifeHigh = buffer.getSignedShort(71624800) * 1072648696;
         }
      } else if(30 == opcode) {
         this.flagE = true;
      } else if(opcode == 31) {
         this.alphaMin = (buffer.getShortLEF((byte)0) << 12 << 2) * 1701848623;
         this.alphaMax = (buffer.getShortLEF((byte)0) << 12 << 2) * -340136383;
      } else if(32 == opcode) {
         this.flagF = false;
      } else if(33 == opcode) {
         this.flagD = true;
      } else if(34 == opcode) {
         this.flagG = false;
      } else if(35 == opcode) {
         // Mode 0 reads 2 bytes and any other mode reads 5, matching opcode 35 in applyOpcode.
         if(buffer.getUByte(1763676842) == 0) {
            this.delayLow = buffer.getSignedShort(1351011085) * -1501766280;
            this.delayLowScaled = this.delayLow * 213644305;
         } else {
            this.delayLowScaled = buffer.getSignedShort(1697765319) * 2013861112;
            this.delayLow = buffer.getSignedShort(-275442555) * -1501766280;
            this.delayFlag = buffer.getUByte(536427108) * 1160962033;
         }
      } else if(36 == opcode) {
         this.flagH = true;
      }

   }
   /**
    * True for codes 33-47 ('!' to '/'), 58-64 without 60 (':' to '@', but not '<'), and 91-95 ('['
    * to '_'). It is also true for every code from 123 ('{') up, including all non-ASCII
    * characters. Letters, digits, space, control codes, '<' and '`' (96) give false, so 'é' gives
    * true.
    */
   public static final boolean isPrintableChar(char character, int unused) {
      return character >= 33 && character < 48 || character >= 58 && character <= 64 && 60 != character || character >= 91 && character <= 95 || character >= 123;
   }
   /**
    * Each statement grows intStackSize and writes into the new top slot. Width is pushed first, so
    * height ends on top and is the first value a script pops.
    */
   static final void pushClientDimensions(ScriptState state, byte unused) {
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.canvasWidth;
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.canvasHeight;
   }
   /**
    * Only the bits from 16 up pick the entry, and the low 16 bits are ignored. For example, id
    * 196613 (3 << 16 plus 5) gives index 3. A negative id or one beyond the array throws
    * ArrayIndexOutOfBoundsException.
    */
   public static ParamSet lookupParamSet(int id, int unused) {
      return Lookup.params[id >> 16];
   }
   /**
    * Returns a negative, zero or positive result for the chosen column. Columns outside 1-8,
    * including 0, compare by rank. Only columns 1, 3 and 8 look at reverse.
    */
   static int compareByField(NamedFlaggedEntity labelledEntityA, NamedFlaggedEntity labelledEntityB, int column, boolean reverse, short unused) {
      if(1 == column) {
         int first = labelledEntityA.type * 655786711;
         int second = labelledEntityB.type * 655786711;
         if(!reverse) {
            // Without reverse, a type of -1 becomes 2001 and so compares after every type below
            // 2001. With reverse, -1 stays and compares before every type of 0 or more.
            if(first == -1) {
               first = 2001;
            }

            if(-1 == second) {
               second = 2001;
            }
         }

         return first - second;
      } else if(2 == column) {
         // Labels are compared with the collation for the current language. reverse does not
         // change this result.
         return ActionQueue.compareStringsWithCollation(labelledEntityA.getLabel((byte)100), labelledEntityB.getLabel((byte)5), SoftwareFontRenderer.language, -519310264);
      } else if(column == 3) {
         // A description of "-" is handled before collation. Two "-" compare equal. If only the
         // first is "-", the result is 1, or -1 when reverse is set. If only the second is "-",
         // the signs are swapped.
         if(labelledEntityA.description.equals("-")) {
            if(labelledEntityB.description.equals("-")) {
               return 0;
            } else {
               return reverse?-1:1;
            }
         } else if(labelledEntityB.description.equals("-")) {
            return reverse?1:-1;
         } else {
            return ActionQueue.compareStringsWithCollation(labelledEntityA.description, labelledEntityB.description, SoftwareFontRenderer.language, -1000407312);
         }
      } else if(4 == column) {
         // Columns 4-7 each test one flag. An entity with the flag set compares greater than one
         // without it, and equal flags give 0.
         return labelledEntityA.isBit8Set(286058537)?(labelledEntityB.isBit8Set(906461740)?0:1):(labelledEntityB.isBit8Set(439871127)?-1:0);
      } else if(5 == column) {
         return labelledEntityA.isBit2Set((byte)-25)?(labelledEntityB.isBit2Set((byte)-64)?0:1):(labelledEntityB.isBit2Set((byte)-70)?-1:0);
      } else if(column == 6) {
         return labelledEntityA.isBit4SetAlt((byte)-97)?(labelledEntityB.isBit4SetAlt((byte)-2)?0:1):(labelledEntityB.isBit4SetAlt((byte)22)?-1:0);
      } else if(7 == column) {
         return labelledEntityA.isBit1Set((byte)-67)?(labelledEntityB.isBit1Set((byte)15)?0:1):(labelledEntityB.isBit1Set((byte)-12)?-1:0);
      } else if(column == 8) {
         int first = -91846861 * labelledEntityA.sortKey;
         int second = labelledEntityB.sortKey * -91846861;
         // With reverse, a key of 1000 becomes -1. Without it, -1 becomes 1000. For example, keys
         // -1 and 5 without reverse give 1000 - 5 = 995, which puts the unset key after key 5.
         if(reverse) {
            if(1000 == first) {
               first = -1;
            }

            if(1000 == second) {
               second = -1;
            }
         } else {
            if(first == -1) {
               first = 1000;
            }

            if(second == -1) {
               second = 1000;
            }
         }

         return first - second;
      } else {
         return -1513259639 * labelledEntityA.rank - -1513259639 * labelledEntityB.rank;
      }
   }
   /**
    * The branch is picked by comparing two per-actor cycle fields against client.gameCycle. While
    * hitDelay is still ahead, updateNpcMovement runs. Otherwise, while combatLevel has not yet
    * passed, forced movement runs. Otherwise the actor moves toward its destination, and only in
    * that case are level and pending taken from the shared statics.
    */
   static final void updateNpcPosition(Actor actor, boolean moving, byte unused) {
      int level = ScaleLevel.defaultLevel.value;
      int pending = 0;
      if(actor.hitDelay * 1373904291 > client.gameCycle) {
         TileDataNode.updateNpcMovement(actor, 1055890306);
      } else if(-327885755 * actor.combatLevel >= client.gameCycle) {
         BufferPool2.updateForcedMovement(actor, (byte)112);
      } else {
         SpriteCacheBase.moveTowardDestination(actor, moving, -893891402);
         level = ScriptUtils.animState * -662311947;
         pending = SceneLayerSub1.pendingCount * -650528067;
      }

      Vector3 position = actor.getWorldTransform().translation;
      // One tile is 512 units. An actor within one tile of the world edge, for example x below 512
      // or x at (sizeX - 1) * 512 or more, has every animation stopped, its path times cleared and
      // both cycle fields zeroed.
      if((int)position.x < 512 || (int)position.y < 512 || (int)position.x >= (client.world.getSizeX((byte)7) - 1) * 512 || (int)position.y >= (client.world.getSizeY(-769891835) - 1) * 512) {
         actor.sequencePlayer.setSequenceDefault(-1, (byte)0);

         for(int index = 0; index < actor.animSlots.length; ++index) {
            actor.animSlots[index].sequenceId = -1361656477;
            actor.animSlots[index].sequencePlayer.setSequenceDefault(-1, (byte)0);
         }

         actor.pathTimes = null;
         actor.hitDelay = 0;
         actor.combatLevel = 0;
         level = ScaleLevel.defaultLevel.value;
         pending = 0;
         // Snaps to the first path tile plus getLevel() * 256 on each axis, keeping the height.
         // For example, pathX[0] 10 with getLevel() 1 gives 10 * 512 + 256 = 5376.
         actor.setTranslationXYZ(actor.pathX[0] * 512 + actor.getLevel((byte)9) * 256, position.z, actor.pathY[0] * 512 + actor.getLevel((byte)1) * 256);
         actor.clearCooldowns(-1436679939);
      }

      // The local player gets the same reset with a wider margin of 12 tiles. 6144 is 12 * 512.
      if(CipherUtils.localPlayer == actor && ((int)position.x < 6144 || (int)position.y < 6144 || (int)position.x >= (client.world.getSizeX((byte)7) - 12) * 512 || (int)position.y >= (client.world.getSizeY(-6544022) - 12) * 512)) {
         actor.sequencePlayer.setSequenceDefault(-1, (byte)0);

         for(int index = 0; index < actor.animSlots.length; ++index) {
            actor.animSlots[index].sequenceId = -1361656477;
            actor.animSlots[index].sequencePlayer.setSequenceDefault(-1, (byte)0);
         }

         actor.pathTimes = null;
         actor.hitDelay = 0;
         actor.combatLevel = 0;
         level = ScaleLevel.defaultLevel.value;
         pending = 0;
         actor.setTranslationXYZ(actor.pathX[0] * 512 + actor.getLevel((byte)112) * 256, position.z, actor.pathY[0] * 512 + actor.getLevel((byte)75) * 256);
         actor.clearCooldowns(-1436679939);
      }

      // The follow and sync calls receive level and pending from the branch above. The reset
      // blocks put these back to the default level and 0.
      int facing = StoredValueAccessor.updateFacing(actor, -1483700652);
      MovementUtils.faceTarget(actor, -481559202);
      SpanMode.applyFollowMovement(actor, level, pending, facing, (byte)-74);
      ScriptOpcodes4.syncCachedIndex(actor, level, 717743163);
      KeyedKind.updateEntities(actor, (byte)-81);
      // The rotation is built from pitch, yaw (turnState) and roll, each a wrapped angle converted
      // to radians. The allocated matrix is handed back with release after setRotation, so keep
      // those two calls paired.
      Matrix4 matrix = Matrix4.allocate();
      matrix.setEuler(AngleTables.angleToRadians(actor.pitchTurn.getWrappedPosition(-1588109495)), AngleTables.angleToRadians(actor.turnState.getWrappedPosition(-1588109495)), AngleTables.angleToRadians(actor.sideTurn.getWrappedPosition(-1588109495)));
      actor.setRotation(matrix);
      matrix.release();
   }
   static void queuePacket(int key, int value, int unused) {
      // Fetches the cached entry of kind 1 for this key and marks its refresh as queued before it
      // stores the new value in value1.
      PendingChange entry = WidgetLoader.lookupCachedEntry(1, key);
      entry.refreshQueued((short)256);
      entry.value1 = value * 1884626057;
   }
}
