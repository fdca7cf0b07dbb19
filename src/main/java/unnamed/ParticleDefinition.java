/*
 * Holds one particle definition read from an opcode stream and derives motion values from it. The
 * decode loops read opcode bytes until a 0 and hand each one to a per-opcode reader that fills the
 * sound index, the three velocity components, the shape and duration, the y offset and three flag
 * fields. computeMagnitudeAndRate or recomputeDerived then turns those inputs into sampleValue,
 * magnitude and scaledSpeed, so they need the fields to be decoded first. Static script handlers
 * on the class pop or push values on a ScriptState's stacks.
 */
package unnamed;

public class ParticleDefinition {

  public int variant;
  public static final int KIND_TWO = 2;
  static final int KIND_ZERO = 0;
  public static final int KIND_ONE = 1;
  public static final int FLAG_ONE = 1;
  public static final int FLAG_ZERO = 0;
  public int shape;
  public static final int MODE_ZERO = 0;
  public int velocityZ;
  public int phase;
  public int yOffset;
  public int velocityX;
  public static final int MODE_TWO = 2;
  public int velocityY;
  static final int MODE_ONE = 1;
  public int magnitude;
  public int duration;
  static final int STATE_ONE = 1;
  public int group;
  /**
   * Set only by opcode 10; when set, magnitude is negated after scaledSpeed has been computed.
   */
  boolean inverted;
  public int soundIndex;
  /**
   * Depends on shape: a constant for shape 0, the magnitude-over-duration quotient times itself
   * for shape 1, the quotient alone for shape 2.
   */
  public long scaledSpeed;
  public int sampleValue;

  void computeMagnitudeAndRate() {
    // The sound index is shifted left by 3, so only every eighth COS_TABLE entry is used: index 5
    // reads entry 40.
    this.sampleValue = AngleMath.COS_TABLE[this.soundIndex * -476270467 << 3]
        * 79021531;
    // Each component is widened to long before squaring, so a sum of three squares past the int
    // range does not wrap.
    long velX = (long) (this.velocityX * 119125375);
    long velY = (long) (1679617969 * this.velocityY);
    long velZ = (long) (this.velocityZ * 1701645127);
    // magnitude is the Euclidean length of the velocity: components 3, 4 and 0 give sqrt(25) = 5,
    // truncated to int before the constant multiply.
    this.magnitude = (int) Math.sqrt((double) (velX * velX + velY * velY +
        velZ * velZ)) * -600338699;
    // A zero duration is swapped for a fixed value before shapes 1 and 2 divide by it.
    if (2136737215 * this.duration == 0) {
      this.duration = -10032577;
    }

    // The quotient is an int division, so it truncates before the long cast; a shape other than 0,
    // 1 or 2 leaves scaledSpeed as it was.
    if (0 == this.shape * 862722383) {
      this.scaledSpeed = -1941644796274049379L;
    } else if (862722383 * this.shape == 1) {
      this.scaledSpeed = -5772105809380605597L * (long) (-142513432 * this.magnitude / (2136737215 * this.duration));
      this.scaledSpeed *= -5764425483010766773L * this.scaledSpeed;
    } else if (this.shape * 862722383 == 2) {
      this.scaledSpeed = (long) (-142513432 * this.magnitude / (this.duration * 2136737215));
      this.scaledSpeed *= -5772105809380605597L;
    }

    // The sign flip comes after scaledSpeed is set, so only magnitude changes sign.
    if (this.inverted) {
      this.magnitude *= -1;
    }

  }

  void decodeAllFields(BufferReader reader, byte guard) {
    try {
      // One opcode byte is read per pass and 0 ends the block; an opcode with no branch in
      // decodeField reads no payload, so the next byte is taken as the next opcode.
      while (true) {
        int opcode = reader.readUnsignedByte(682799406);
        if (opcode == 0) {
          return;
        }

        this.decodeField(reader, opcode, 1880009670);
      }
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "ns.x(" + ')');
    }
  }

  void decodeField(BufferReader reader, int opcode, int guard) {
    try {
      // Opcode 1 reads an unsigned short, 3 reads three ints for x, y and z, 4 reads a shape byte
      // then a duration int, and 6 reads a byte; 8, 9 and 10 set fixed values and read nothing.
      if (opcode == 1) {
        this.soundIndex = reader.readUnsignedShort((byte) 0) * -1084864299;
      } else if (2 == opcode) {
        // The byte is read and dropped so the following opcode starts at the right position.
        reader.readUnsignedByte(1517285979);
      } else if (3 == opcode) {
        this.velocityX = reader.readIntMixedB((byte) -22) * -1428682113;
        this.velocityY = reader.readIntMixedB((byte) -22) * -2092566191;
        this.velocityZ = reader.readIntMixedB((byte) -20) * -303092105;
      } else if (opcode == 4) {
        this.shape = reader.readUnsignedByte(2009311729) * -1052287569;
        this.duration = reader.readIntMixedB((byte) -29) * -10032577;
      } else if (6 == opcode) {
        this.yOffset = reader.readUnsignedByte(1779191482) * -1121386095;
      } else if (opcode == 8) {
        this.variant = 1173413545;
      } else if (opcode == 9) {
        this.group = -1870730105;
      } else if (10 == opcode) {
        this.inverted = true;
      }

    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "ns.i(" + ')');
    }
  }

  /**
   * Same 0-terminated loop as decodeAllFields, without the exception wrapping; each opcode goes to
   * decodeField.
   */
  void decodeRemainingFields(BufferReader reader) {
    while (true) {
      int opcode = reader.readUnsignedByte(1675075223);
      if (opcode == 0) {
        return;
      }

      this.decodeField(reader, opcode, 1627699649);
    }
  }

  /**
   * Another copy of the 0-terminated loop feeding decodeField.
   */
  void decodeFieldLoop(BufferReader reader) {
    while (true) {
      int opcode = reader.readUnsignedByte(772028475);
      if (opcode == 0) {
        return;
      }

      this.decodeField(reader, opcode, 2132535035);
    }
  }

  /**
   * Repeats computeMagnitudeAndRate step for step inside the wrapping try, so both leave the same
   * state for the same fields.
   */
  void recomputeDerived(int guard) {
    try {
      this.sampleValue = AngleMath.COS_TABLE[this.soundIndex * -476270467 << 3]
          * 79021531;
      long velX = (long) (this.velocityX * 119125375);
      long velY = (long) (1679617969 * this.velocityY);
      long velZ = (long) (this.velocityZ * 1701645127);
      this.magnitude = (int) Math.sqrt((double) (velX * velX + velY * velY +
          velZ * velZ)) * -600338699;
      if (2136737215 * this.duration == 0) {
        this.duration = -10032577;
      }

      if (0 == this.shape * 862722383) {
        this.scaledSpeed = -1941644796274049379L;
      } else if (862722383 * this.shape == 1) {
        this.scaledSpeed = -5772105809380605597L * (long) (-142513432 * this.magnitude / (2136737215 * this.duration));
        this.scaledSpeed *= -5764425483010766773L * this.scaledSpeed;
      } else if (this.shape * 862722383 == 2) {
        this.scaledSpeed = (long) (-142513432 * this.magnitude / (this.duration * 2136737215));
        this.scaledSpeed *= -5772105809380605597L;
      }

      if (this.inverted) {
        this.magnitude *= -1;
      }

    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "ns.u(" + ')');
    }
  }

  /**
   * Another copy of the 0-terminated loop feeding decodeField.
   */
  void decodeTrailingFields(BufferReader reader) {
    while (true) {
      int opcode = reader.readUnsignedByte(1889063233);
      if (opcode == 0) {
        return;
      }

      this.decodeField(reader, opcode, 1396340441);
    }
  }

  /**
   * Applies the same opcode layout as decodeField, without the try.
   */
  void decodeFieldAt(BufferReader reader, int opcode) {
    if (opcode == 1) {
      this.soundIndex = reader.readUnsignedShort((byte) 0) * -1084864299;
    } else if (2 == opcode) {
      reader.readUnsignedByte(2020164260);
    } else if (3 == opcode) {
      this.velocityX = reader.readIntMixedB((byte) 35) * -1428682113;
      this.velocityY = reader.readIntMixedB((byte) 20) * -2092566191;
      this.velocityZ = reader.readIntMixedB((byte) 15) * -303092105;
    } else if (opcode == 4) {
      this.shape = reader.readUnsignedByte(444284378) * -1052287569;
      this.duration = reader.readIntMixedB((byte) 4) * -10032577;
    } else if (6 == opcode) {
      this.yOffset = reader.readUnsignedByte(1516624567) * -1121386095;
    } else if (opcode == 8) {
      this.variant = 1173413545;
    } else if (opcode == 9) {
      this.group = -1870730105;
    } else if (10 == opcode) {
      this.inverted = true;
    }

  }

  /**
   * Applies the same opcode layout as decodeField, without the try.
   */
  void decodeFieldIndexed(BufferReader reader, int opcode) {
    if (opcode == 1) {
      this.soundIndex = reader.readUnsignedShort((byte) 0) * -1084864299;
    } else if (2 == opcode) {
      reader.readUnsignedByte(835249294);
    } else if (3 == opcode) {
      this.velocityX = reader.readIntMixedB((byte) -18) * -1428682113;
      this.velocityY = reader.readIntMixedB((byte) 50) * -2092566191;
      this.velocityZ = reader.readIntMixedB((byte) -18) * -303092105;
    } else if (opcode == 4) {
      this.shape = reader.readUnsignedByte(1803677706) * -1052287569;
      this.duration = reader.readIntMixedB((byte) 23) * -10032577;
    } else if (6 == opcode) {
      this.yOffset = reader.readUnsignedByte(1460541040) * -1121386095;
    } else if (opcode == 8) {
      this.variant = 1173413545;
    } else if (opcode == 9) {
      this.group = -1870730105;
    } else if (10 == opcode) {
      this.inverted = true;
    }

  }

  /**
   * variant, group and inverted start cleared; opcodes 8, 9 and 10 are the only ones that change
   * them.
   */
  ParticleDefinition() {
    try {
      this.variant = 0;
      this.group = 0;
      this.inverted = false;
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "ns.<init>(" + ')');
    }
  }

  public static StringChecker getInstance(byte guard) {
    try {
      // IllegalStateException is itself a RuntimeException, so a null context reaches the caller
      // wrapped by ModeKind.wrapException, not bare.
      if (null == ContextHolder.context) {
        throw new IllegalStateException("");
      } else {
        return ContextHolder.context;
      }
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "ns.i(" + ')');
    }
  }

  static final void executeMenuCommand(ScriptState script, int guard) {
    try {
      // The pop lowers intSp first and reads the new top without -1, the slot the matching push
      // wrote; the whole value goes to ItemRegistry.resolve while value >> 16 picks widgetTypes by
      // its upper 16 bits, so 327683 selects entry 5.
      int value = script.intStack[(script.intSp -= 1573196861) * -177921259];
      Display.dispatch(ItemRegistry.resolve(value, -1420245445), PlaneTable.widgetTypes[value >> 16], script, -708082606);
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "ns.dq(" + ')');
    }
  }

  static final void executeSendCommand(ScriptState script, byte guard) {
    try {
      // Pops and splits the value exactly as executeMenuCommand does, but hands the pair to
      // IntParser.applyCommand.
      int value = script.intStack[(script.intSp -= 1573196861) * -177921259];
      IntParser.applyCommand(ItemRegistry.resolve(value, -943815174), PlaneTable.widgetTypes[value >> 16], script, -1657372973);
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "ns.kt(" + ')');
    }
  }

  static final void sendChatMessage(ScriptState script, int guard) {
    try {
      // The popped slot is cast to String, so a non-string entry raises ClassCastException, which
      // the catch wraps; the name goes to ResourceCache.addFriend with false.
      String name = (String) script.stringStack[(script.stringSp -= 489510131) * 717743163];
      ResourceCache.addFriend(name, false, -1810572787);
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "ns.zg(" + ')');
    }
  }

  static final void pushSessionToken(ScriptState script, byte guard) {
    try {
      // With a token, 1 is pushed and the token is copied to the script and encoded into stateMap
      // under CAT_SEVEN; without one, only 0 is pushed and token and stateMap keep their earlier
      // contents.
      if (TypeRegistry.sessionToken != null) {
        script.intStack[(script.intSp += 1573196861) * -177921259 - 1] = 1;
        script.token = TypeRegistry.sessionToken;
        script.stateMap
            .put(ScriptKeys.CAT_SEVEN, TokenCodec.encodeToken(script.token, -793238346));
      } else {
        script.intStack[(script.intSp += 1573196861) * -177921259 - 1] = 0;
      }
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "ns.abh(" + ')');
    }
  }
}
