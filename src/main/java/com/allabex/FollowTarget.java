package com.allabex;

/**
 * Holds one entity's state as read from a buffer. Several int fields are kept scaled: each reader
 * multiplies by one constant on store, and each getter multiplies by a matching constant on read.
 * Change both constants of a pair together, or the getters return wrong values.
 */
public class FollowTarget {

   int stateId;
   float speed;
   float offsetX;
   float offsetY;
   Bounds extra;
   int tickCount;
   int timeout;
   float angle;
   float rate;
   float weight;
   int limit;
   int seed;
   int colour;
   int mode;
   int count;
   int delay;
   int[] indices;
   float[] values;
   int frame;

   /**
    * The arrays must be created before reset runs, because reset loops over their lengths and
    * would throw on null arrays.
    */
   public FollowTarget() {
      try {
         this.indices = new int[3];
         this.values = new float[3];
         // Any runtime failure here is rethrown through ModeKind.wrapException, tagged with a
         // label for this constructor.
         this.reset(1079340224);
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "xi.<init>(" + ')');
      }
   }

   /**
    * The argument is ignored. This sets the same defaults as clear and restoreDefaults; keep all
    * three in step if a default changes.
    */
   void reset(int unused) {
      try {
         // Int fields are stored scaled by per-field multipliers.
         this.stateId = 909565853;
         this.speed = -1.0F;
         this.offsetX = -1.0F;
         this.offsetY = -1.0F;
         this.extra = null;
         this.tickCount = -273338197;
         this.timeout = -186865039;
         this.angle = -1.0F;
         this.rate = -1.0F;
         this.weight = -1.0F;
         this.limit = 1495680277;
         this.seed = 943196187;
         this.colour = 1513202671;
         this.mode = -1024823171;
         this.count = -230362661;
         this.delay = 1085479115;

         // Every slot gets index -1 and value 0. The loop relies on indices and values having the
         // same length, which the constructor sets to 3.
         for (int i = 0; i < this.indices.length; i++) {
            this.indices[i] = -1;
            this.values[i] = 0.0F;
         }

         // frame is also reset, although every reader overwrites it.
         this.frame = 804979176;
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "xi.x(" + ')');
      }
   }

   /**
    * This is identical to reset but has no exception wrapping.
    */
   void clear() {
      this.stateId = 909565853;
      this.speed = -1.0F;
      this.offsetX = -1.0F;
      this.offsetY = -1.0F;
      this.extra = null;
      this.tickCount = -273338197;
      this.timeout = -186865039;
      this.angle = -1.0F;
      this.rate = -1.0F;
      this.weight = -1.0F;
      this.limit = 1495680277;
      this.seed = 943196187;
      this.colour = 1513202671;
      this.mode = -1024823171;
      this.count = -230362661;
      this.delay = 1085479115;

      for (int i = 0; i < this.indices.length; i++) {
         this.indices[i] = -1;
         this.values[i] = 0.0F;
      }

      this.frame = 804979176;
   }

   /**
    * This is identical to clear.
    */
   void restoreDefaults() {
      this.stateId = 909565853;
      this.speed = -1.0F;
      this.offsetX = -1.0F;
      this.offsetY = -1.0F;
      this.extra = null;
      this.tickCount = -273338197;
      this.timeout = -186865039;
      this.angle = -1.0F;
      this.rate = -1.0F;
      this.weight = -1.0F;
      this.limit = 1495680277;
      this.seed = 943196187;
      this.colour = 1513202671;
      this.mode = -1024823171;
      this.count = -230362661;
      this.delay = 1085479115;

      for (int i = 0; i < this.indices.length; i++) {
         this.indices[i] = -1;
         this.values[i] = 0.0F;
      }

      this.frame = 804979176;
   }

   /**
    * Decodes a flag word, then only the fields whose bit is set, in a fixed order. The buffer must
    * hold exactly those fields in this order; reading one out of order shifts every read after it.
    * Fields whose flag is clear keep their previous value. With flags of 0, only the trailing
    * frame int is read and the method returns false. Otherwise it returns true.
    */
   public boolean readFull(Buffer buffer) {
      int flags = buffer.getIntReversed((byte)25);
      // An empty update still carries the frame int, so the buffer stays aligned for whatever
      // follows.
      if (0 == flags) {
         this.frame = buffer.getIntReversed((byte)0) * 617777293;
         return false;
      } else {
         // Each mask is multiplied by the same constant before testing. A new flag must be tested
         // the same way to match the stored form of StateFlag.mask.
         if (0 != (flags & 317465231 * StateFlag.STATE_ID.mask)) {
            this.stateId = buffer.getIntReversed((byte)-94) * -909565853;
         }

         if ((flags & 317465231 * StateFlag.SPEED.mask) != 0) {
            this.speed = buffer.getFloatB(2099952477);
         }

         if (0 != (flags & 317465231 * StateFlag.OFFSET_X.mask)) {
            this.offsetX = buffer.getFloatB(1774624151);
         }

         if ((flags & 317465231 * StateFlag.OFFSET_Y.mask) != 0) {
            this.offsetY = buffer.getFloatB(2144535338);
         }

         if (0 != (flags & 317465231 * StateFlag.EXTRA.mask)) {
            // This replaces extra with a new decoded Bounds. extra stays null only if no update
            // has set this flag since the last reset.
            this.extra = Bounds.decode(buffer);
         }

         if (0 != (flags & 317465231 * StateFlag.TICK_COUNT.mask)) {
            this.tickCount = buffer.getIntReversed((byte)57) * 273338197;
         }

         if (0 != (flags & 317465231 * StateFlag.TIMEOUT.mask)) {
            this.timeout = buffer.getIntReversed((byte)0) * 186865039;
         }

         if ((flags & 317465231 * StateFlag.LIMIT.mask) != 0) {
            this.limit = buffer.getIntReversed((byte)0) * -1495680277;
         }

         if (0 != (flags & 317465231 * StateFlag.ANGLE.mask)) {
            this.angle = buffer.getFloatB(1506707347);
         }

         if ((flags & 317465231 * StateFlag.RATE.mask) != 0) {
            this.rate = buffer.getFloatB(1720646481);
         }

         if ((flags & 317465231 * StateFlag.WEIGHT.mask) != 0) {
            this.weight = buffer.getFloatB(2048931314);
         }

         // One flag covers five values: an int, three shorts and another int. They are always read
         // together and in this order.
         if ((flags & 317465231 * StateFlag.PARAMS.mask) != 0) {
            this.seed = buffer.getIntReversed((byte)0) * -943196187;
            // readShort's result is widened to int before scaling. The getter then returns that
            // short value, sign included, if the multipliers are a matching pair.
            this.colour = buffer.getSignedShort(791976334) * -1513202671;
            this.mode = buffer.getSignedShort(849998738) * 1024823171;
            this.count = buffer.getSignedShort(210262475) * 230362661;
            this.delay = buffer.getIntReversed((byte)0) * -1085479115;
         }

         // Slot updates may set any subset of the three slots. Slots that are not sent keep their
         // index and value, which are -1 and 0 after a reset.
         if ((flags & 317465231 * StateFlag.SLOT_0.mask) != 0) {
            this.indices[0] = buffer.getIntReversed((byte)0);
            this.values[0] = buffer.getFloatB(432155790);
         }

         if ((flags & 317465231 * StateFlag.SLOT_1.mask) != 0) {
            this.indices[1] = buffer.getIntReversed((byte)0);
            this.values[1] = buffer.getFloatB(233462307);
         }

         if (0 != (flags & 317465231 * StateFlag.SLOT_2.mask)) {
            this.indices[2] = buffer.getIntReversed((byte)0);
            this.values[2] = buffer.getFloatB(1054777914);
         }

         // The remaining flagged values are read and discarded.
         if (0 != (flags & 317465231 * StateFlag.DISCARDED_FLOAT_0.mask)) {
            buffer.getFloatB(1852851633);
         }

         if ((flags & 317465231 * StateFlag.DISCARDED_FLOAT_1.mask) != 0) {
            buffer.getFloatB(1135574819);
         }

         if (0 != (flags & 317465231 * StateFlag.DISCARDED_FLOAT_2.mask)) {
            buffer.getFloatB(73330445);
         }

         if (0 != (flags & 317465231 * StateFlag.DISCARDED_FLOAT_3.mask)) {
            buffer.getFloatB(1079830144);
         }

         if ((flags & 317465231 * StateFlag.DISCARDED_FLOAT_4.mask) != 0) {
            buffer.getFloatB(1619322579);
         }

         if ((flags & 317465231 * StateFlag.DISCARDED_FLOAT_5.mask) != 0) {
            buffer.getFloatB(1568838543);
         }

         if ((flags & 317465231 * StateFlag.DISCARDED_FLOAT_6.mask) != 0) {
            buffer.getFloatB(1255077353);
         }

         if (0 != (flags & 317465231 * StateFlag.DISCARDED_FLOAT_7.mask)) {
            buffer.getFloatB(276560718);
         }

         if (0 != (flags & 317465231 * StateFlag.DISCARDED_INT_0.mask)) {
            buffer.getIntReversed((byte)-9);
         }

         if (0 != (flags & 317465231 * StateFlag.DISCARDED_INT_1.mask)) {
            buffer.getIntReversed((byte)35);
         }

         // frame is always the last field, whatever flags are set.
         this.frame = buffer.getIntReversed((byte)0) * 617777293;
         return true;
      }
   }

   /**
    * Same format and behaviour as readFull. The two must stay identical, or the same buffer
    * decodes differently depending on which is called.
    */
   public boolean readPartial(Buffer buffer) {
      int flags = buffer.getIntReversed((byte)19);

      if (0 == flags) {
         this.frame = buffer.getIntReversed((byte)0) * 617777293;
         return false;
      } else {
         if (0 != (flags & 317465231 * StateFlag.STATE_ID.mask)) {
            this.stateId = buffer.getIntReversed((byte)-78) * -909565853;
         }

         if ((flags & 317465231 * StateFlag.SPEED.mask) != 0) {
            this.speed = buffer.getFloatB(2009760678);
         }

         if (0 != (flags & 317465231 * StateFlag.OFFSET_X.mask)) {
            this.offsetX = buffer.getFloatB(1005243258);
         }

         if ((flags & 317465231 * StateFlag.OFFSET_Y.mask) != 0) {
            this.offsetY = buffer.getFloatB(1438199100);
         }

         if (0 != (flags & 317465231 * StateFlag.EXTRA.mask)) {
            this.extra = Bounds.decode(buffer);
         }

         if (0 != (flags & 317465231 * StateFlag.TICK_COUNT.mask)) {
            this.tickCount = buffer.getIntReversed((byte)-38) * 273338197;
         }

         if (0 != (flags & 317465231 * StateFlag.TIMEOUT.mask)) {
            this.timeout = buffer.getIntReversed((byte)0) * 186865039;
         }

         if ((flags & 317465231 * StateFlag.LIMIT.mask) != 0) {
            this.limit = buffer.getIntReversed((byte)0) * -1495680277;
         }

         if (0 != (flags & 317465231 * StateFlag.ANGLE.mask)) {
            this.angle = buffer.getFloatB(1657579578);
         }

         if ((flags & 317465231 * StateFlag.RATE.mask) != 0) {
            this.rate = buffer.getFloatB(-7548380);
         }

         if ((flags & 317465231 * StateFlag.WEIGHT.mask) != 0) {
            this.weight = buffer.getFloatB(684437097);
         }

         if ((flags & 317465231 * StateFlag.PARAMS.mask) != 0) {
            this.seed = buffer.getIntReversed((byte)0) * -943196187;
            this.colour = buffer.getSignedShort(1272197047) * -1513202671;
            this.mode = buffer.getSignedShort(1906792860) * 1024823171;
            this.count = buffer.getSignedShort(1019806120) * 230362661;
            this.delay = buffer.getIntReversed((byte)0) * -1085479115;
         }

         if ((flags & 317465231 * StateFlag.SLOT_0.mask) != 0) {
            this.indices[0] = buffer.getIntReversed((byte)0);
            this.values[0] = buffer.getFloatB(191140303);
         }

         if ((flags & 317465231 * StateFlag.SLOT_1.mask) != 0) {
            this.indices[1] = buffer.getIntReversed((byte)0);
            this.values[1] = buffer.getFloatB(925526110);
         }

         if (0 != (flags & 317465231 * StateFlag.SLOT_2.mask)) {
            this.indices[2] = buffer.getIntReversed((byte)0);
            this.values[2] = buffer.getFloatB(813897321);
         }

         // The remaining flagged values are read and discarded.
         if (0 != (flags & 317465231 * StateFlag.DISCARDED_FLOAT_0.mask)) {
            buffer.getFloatB(995106715);
         }

         if ((flags & 317465231 * StateFlag.DISCARDED_FLOAT_1.mask) != 0) {
            buffer.getFloatB(1644349379);
         }

         if (0 != (flags & 317465231 * StateFlag.DISCARDED_FLOAT_2.mask)) {
            buffer.getFloatB(437592960);
         }

         if (0 != (flags & 317465231 * StateFlag.DISCARDED_FLOAT_3.mask)) {
            buffer.getFloatB(105030505);
         }

         if ((flags & 317465231 * StateFlag.DISCARDED_FLOAT_4.mask) != 0) {
            buffer.getFloatB(-51758338);
         }

         if ((flags & 317465231 * StateFlag.DISCARDED_FLOAT_5.mask) != 0) {
            buffer.getFloatB(2143004255);
         }

         if ((flags & 317465231 * StateFlag.DISCARDED_FLOAT_6.mask) != 0) {
            buffer.getFloatB(644161732);
         }

         if (0 != (flags & 317465231 * StateFlag.DISCARDED_FLOAT_7.mask)) {
            buffer.getFloatB(2125922666);
         }

         if (0 != (flags & 317465231 * StateFlag.DISCARDED_INT_0.mask)) {
            buffer.getIntReversed((byte)22);
         }

         if (0 != (flags & 317465231 * StateFlag.DISCARDED_INT_1.mask)) {
            buffer.getIntReversed((byte)11);
         }

         this.frame = buffer.getIntReversed((byte)0) * 617777293;
         return true;
      }
   }

   /**
    * Same format as readFull, with failures wrapped through ModeKind.wrapException. The int
    * argument is ignored.
    */
   public boolean readDelta(Buffer buffer, int unused) {
      try {
         int flags = buffer.getIntReversed((byte)26);
         if (0 == flags) {
            this.frame = buffer.getIntReversed((byte)0) * 617777293;
            return false;
         } else {
            if (0 != (flags & 317465231 * StateFlag.STATE_ID.mask)) {
               this.stateId = buffer.getIntReversed((byte)-25) * -909565853;
            }

            if ((flags & 317465231 * StateFlag.SPEED.mask) != 0) {
               this.speed = buffer.getFloatB(800132629);
            }

            if (0 != (flags & 317465231 * StateFlag.OFFSET_X.mask)) {
               this.offsetX = buffer.getFloatB(272362346);
            }

            if ((flags & 317465231 * StateFlag.OFFSET_Y.mask) != 0) {
               this.offsetY = buffer.getFloatB(1056566198);
            }

            if (0 != (flags & 317465231 * StateFlag.EXTRA.mask)) {
               this.extra = Bounds.decode(buffer);
            }

            if (0 != (flags & 317465231 * StateFlag.TICK_COUNT.mask)) {
               this.tickCount = buffer.getIntReversed((byte)67) * 273338197;
            }

            if (0 != (flags & 317465231 * StateFlag.TIMEOUT.mask)) {
               this.timeout = buffer.getIntReversed((byte)0) * 186865039;
            }

            if ((flags & 317465231 * StateFlag.LIMIT.mask) != 0) {
               this.limit = buffer.getIntReversed((byte)0) * -1495680277;
            }

            if (0 != (flags & 317465231 * StateFlag.ANGLE.mask)) {
               this.angle = buffer.getFloatB(436112692);
            }

            if ((flags & 317465231 * StateFlag.RATE.mask) != 0) {
               this.rate = buffer.getFloatB(950851562);
            }

            if ((flags & 317465231 * StateFlag.WEIGHT.mask) != 0) {
               this.weight = buffer.getFloatB(1783697872);
            }

            if ((flags & 317465231 * StateFlag.PARAMS.mask) != 0) {
               this.seed = buffer.getIntReversed((byte)0) * -943196187;
               this.colour = buffer.getSignedShort(1371030460) * -1513202671;
               this.mode = buffer.getSignedShort(1274202513) * 1024823171;
               this.count = buffer.getSignedShort(599580017) * 230362661;
               this.delay = buffer.getIntReversed((byte)0) * -1085479115;
            }

            if ((flags & 317465231 * StateFlag.SLOT_0.mask) != 0) {
               this.indices[0] = buffer.getIntReversed((byte)0);
               this.values[0] = buffer.getFloatB(447719807);
            }

            if ((flags & 317465231 * StateFlag.SLOT_1.mask) != 0) {
               this.indices[1] = buffer.getIntReversed((byte)0);
               this.values[1] = buffer.getFloatB(125823850);
            }

            if (0 != (flags & 317465231 * StateFlag.SLOT_2.mask)) {
               this.indices[2] = buffer.getIntReversed((byte)0);
               this.values[2] = buffer.getFloatB(1172949816);
            }

            // The remaining flagged values are read and discarded.
            if (0 != (flags & 317465231 * StateFlag.DISCARDED_FLOAT_0.mask)) {
               buffer.getFloatB(1546761685);
            }

            if ((flags & 317465231 * StateFlag.DISCARDED_FLOAT_1.mask) != 0) {
               buffer.getFloatB(960261030);
            }

            if (0 != (flags & 317465231 * StateFlag.DISCARDED_FLOAT_2.mask)) {
               buffer.getFloatB(844508489);
            }

            if (0 != (flags & 317465231 * StateFlag.DISCARDED_FLOAT_3.mask)) {
               buffer.getFloatB(1879637701);
            }

            if ((flags & 317465231 * StateFlag.DISCARDED_FLOAT_4.mask) != 0) {
               buffer.getFloatB(463967913);
            }

            if ((flags & 317465231 * StateFlag.DISCARDED_FLOAT_5.mask) != 0) {
               buffer.getFloatB(1683792404);
            }

            if ((flags & 317465231 * StateFlag.DISCARDED_FLOAT_6.mask) != 0) {
               buffer.getFloatB(-42734793);
            }

            if (0 != (flags & 317465231 * StateFlag.DISCARDED_FLOAT_7.mask)) {
               buffer.getFloatB(1493017005);
            }

            if (0 != (flags & 317465231 * StateFlag.DISCARDED_INT_0.mask)) {
               buffer.getIntReversed((byte)3);
            }

            if (0 != (flags & 317465231 * StateFlag.DISCARDED_INT_1.mask)) {
               buffer.getIntReversed((byte)-32);
            }

            this.frame = buffer.getIntReversed((byte)0) * 617777293;
            return true;
         }
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "xi.i(" + ')');
      }
   }

   public int getStateId() {
      // This reverses the scaling applied when stateId was stored. The same holds for the other
      // int getters with their own constants.
      return -1369808565 * this.stateId;
   }

   public int getStateId(int unused) {
      try {
         return -1369808565 * this.stateId;
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "xi.u(" + ')');
      }
   }

   public float getSpeed() {
      return this.speed;
   }

   public float currentSpeed() {
      return this.speed;
   }

   public float speedValue() {
      return this.speed;
   }

   public float getSpeed(int unused) {
      try {
         return this.speed;
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "xi.h(" + ')');
      }
   }

   public float getOffsetX(int unused) {
      try {
         return this.offsetX;
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "xi.e(" + ')');
      }
   }

   public float getOffsetX() {
      return this.offsetX;
   }

   public float currentOffsetX() {
      return this.offsetX;
   }

   public float offsetXValue() {
      return this.offsetX;
   }

   public float getOffsetY(int unused) {
      try {
         return this.offsetY;
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "xi.g(" + ')');
      }
   }

   public float getOffsetY() {
      return this.offsetY;
   }

   public float currentOffsetY() {
      return this.offsetY;
   }

   public float offsetYValue() {
      return this.offsetY;
   }

   public Bounds getExtra(int unused) {
      try {
         return this.extra;
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "xi.s(" + ')');
      }
   }

   public Bounds getExtra() {
      return this.extra;
   }

   public Bounds currentExtra() {
      return this.extra;
   }

   public int getTickCount(int unused) {
      try {
         return -1215121923 * this.tickCount;
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "xi.j(" + ')');
      }
   }

   public int getTickCount() {
      return -1215121923 * this.tickCount;
   }

   public int currentTickCount() {
      return -1215121923 * this.tickCount;
   }

   /**
    * The byte argument only separates this overload from getTimeout(). It is ignored.
    */
   public int getTimeout(byte unused) {
      try {
         return this.timeout * -731502225;
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "xi.z(" + ')');
      }
   }

   public int getTimeout() {
      return this.timeout * -731502225;
   }

   public int currentTimeout() {
      return this.timeout * -731502225;
   }

   public float getAngle() {
      return this.angle;
   }

   public float currentAngle() {
      return this.angle;
   }

   public float angleValue() {
      return this.angle;
   }

   public float getAngle(int unused) {
      try {
         return this.angle;
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "xi.t(" + ')');
      }
   }

   public float getRate(int unused) {
      try {
         return this.rate;
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "xi.y(" + ')');
      }
   }

   public float getRate() {
      return this.rate;
   }

   public float currentRate() {
      return this.rate;
   }

   public float getWeight(int unused) {
      try {
         return this.weight;
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "xi.f(" + ')');
      }
   }

   public int getColour(int unused) {
      try {
         return -2098588431 * this.colour;
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "xi.w(" + ')');
      }
   }

   public int getColour() {
      return this.colour * -2098588431;
   }

   public int currentColour() {
      return this.colour * -2098588431;
   }

   public int colourValue() {
      return this.colour * -2098588431;
   }

   public int storedColour() {
      return this.colour * -2098588431;
   }

   public int getSeed(int unused) {
      try {
         return 2128047597 * this.seed;
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "xi.b(" + ')');
      }
   }

   public int getSeed() {
      return 2128047597 * this.seed;
   }

   public int currentSeed() {
      return 2128047597 * this.seed;
   }

   public int seedValue() {
      return 2128047597 * this.seed;
   }

   public int storedSeed() {
      return 2128047597 * this.seed;
   }

   public int getMode(byte unused) {
      try {
         return 1454995243 * this.mode;
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "xi.r(" + ')');
      }
   }

   public int getMode() {
      return 1454995243 * this.mode;
   }

   public int currentMode() {
      return 1454995243 * this.mode;
   }

   public int modeValue() {
      return 1454995243 * this.mode;
   }

   public int storedMode() {
      return 1454995243 * this.mode;
   }

   public int getCount(int unused) {
      try {
         return this.count * -429630035;
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "xi.v(" + ')');
      }
   }

   public int getCount() {
      return this.count * -429630035;
   }

   public int getDelay(int unused) {
      try {
         return this.delay * -1420201187;
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "xi.p(" + ')');
      }
   }

   public int getDelay() {
      return this.delay * -1420201187;
   }

   public int currentDelay() {
      return this.delay * -1420201187;
   }

   public int delayValue() {
      return this.delay * -1420201187;
   }

   public int storedDelay() {
      return this.delay * -1420201187;
   }

   public int getFrame() {
      return 778467909 * this.frame;
   }

   public int currentFrame() {
      return this.frame * 778467909;
   }

   public int getFollowIndex(int unused) {
      try {
         return this.frame * 778467909;
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "xi.l(" + ')');
      }
   }

   /**
    * The index must be 0 to 2. Anything else throws ArrayIndexOutOfBoundsException, which this
    * overload wraps.
    */
   public float getValueAt(int index, byte unused) {
      try {
         return this.values[index];
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "xi.m(" + ')');
      }
   }

   public float getValueAt(int index) {
      return this.values[index];
   }

   public float valueAt(int index) {
      return this.values[index];
   }

   public float currentValueAt(int index) {
      return this.values[index];
   }

   public float storedValueAt(int index) {
      return this.values[index];
   }

   public int getLimit() {
      return -2022826557 * this.limit;
   }

   public int currentLimit() {
      return this.limit * -2022826557;
   }

   public int getLimit(int unused) {
      try {
         return this.limit * -2022826557;
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "xi.c(" + ')');
      }
   }

   /**
    * Returns -1 for a slot that has not been set since the last reset. The index range is 0 to 2.
    */
   public int getIndexAt(int index, int unused) {
      try {
         return this.indices[index];
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "xi.k(" + ')');
      }
   }

   public int getIndexAt(int index) {
      return this.indices[index];
   }

   public int indexAt(int index) {
      return this.indices[index];
   }

   /**
    * Pops two stack entries by lowering the scaled stackSize. The comparison then reads those two
    * entries at the new top, so the decrement must come first. The operand index comes from the
    * current programCounter before it is moved.
    */
   static final void adjustQueue(ScriptState state, byte unused) {
      try {
         state.intStackSize -= -1148573574;
         // Moves the program counter by the current operand when the lower of the two top stack values is greater.
         if (state.intStack[state.intStackSize * -177921259] > state.intStack[-177921259 * state.intStackSize + 1]) {
            state.programCounter += -1906806753 * state.intOperands[state.programCounter * 54201311];
         }
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "xi.av(" + ')');
      }
   }

   /**
    * Stores the scaled limit, then refreshes the current settings so they take in the new value.
    * The refresh must follow the store.
    */
   static void setRuntimeLimit(int value, int unused) {
      try {
         Mode2.activeCount = value * -653409881;
         RuntimeSettings.current.refresh(-1483943532);
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "xi.i(" + ')');
      }
   }

   /**
    * Builds a stage event of kind 3 for the given stage and dispatches it at once.
    */
   public static void notifyStage(int stage, int unused) {
      try {
         WidgetLoader.lookupCachedEntry(3, stage).submit(-933149790);
      } catch (RuntimeException ex) {
         throw TypeCode.wrapRuntimeException(ex, "xi.g(" + ')');
      }
   }
}
