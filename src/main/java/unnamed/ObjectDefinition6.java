/*
 * Definition record decoded from an opcode byte stream. The constructor sets every field to a
 * default, fetches bytes from params for a group derived from Config.clientConfig.slotId, and runs
 * decodeFields. decodeFields reads opcode bytes until a 0, and each opcode overwrites its own
 * fields, so later opcodes win. decodeStream is the same decoder without exception wrapping. Three
 * static helpers serve scripts: two push an int onto a ScriptState int stack, and one returns 6 or
 * 1 from a loader flag.
 */
package unnamed;

import java.util.List;

public class ObjectDefinition6 {

  public int sizeOffset;
  public int widthExtra;
  /**
   * Filled by opcode 23: one variable-length short list per cell of a 10 by 4 grid, with 65535
   * stored as -1.
   */
  public short[][][] altModelColors;
  public int priority;
  public int width;
  public int maskX;
  public int brightness;
  public int yOffset;
  public byte flagsByte;
  /**
   * Kept the same length as modelOffsets and read index for index with it. Both arrays are
   * allocated together, by opcode 3, or at length 4 when opcode 0 or 1 finds them null.
   */
  public int[] modelIds;
  public int lightAlpha;
  public int clipMask;
  /**
   * Set only by opcode 16, which has no payload. getPlayerSlots reads a field of this name on
   * CompassState.currentLoader.
   */
  public boolean hasActions;
  public int recolorLow;
  public int sizeExtra;
  public int textureLow;
  public int length;
  public int heightScale;
  public int ambientLevel;
  /**
   * Filled by opcode 7 with the same grid layout as altModelColors.
   */
  public short[][][] modelColors;
  public int yawShift;
  public int animationId;
  public int textureHigh;
  public int lightLevel;
  public int translucency;
  public int recolorHigh;
  public int lightMask;
  public int mapFlags;
  /**
   * Set by opcode 20 from an unsigned short narrowed to short, so 65535 becomes -1, matching the
   * constructor default.
   */
  public short defaultValue;
  public int pitchShift;
  public static List cachedInstances;
  public int mapIcon;
  public int[] modelOffsets;
  public short[][] altModelIds;
  public short[][] primaryModelIds;
  public int ambientColor;
  public int dataSize;
  public int offsetX;
  public int scale;
  public int seedValue;
  /**
   * solid, interactive and clipped start true and are cleared by opcodes 4, 8 and 10, which carry
   * no payload.
   */
  public boolean solid;
  public boolean interactive;
  public boolean clipped;

  /**
   * Each branch reads exactly its payload. A byte outside the listed opcodes matches no branch and
   * consumes only itself. Order in the stream matters: opcode 3 must come before opcode 1 to
   * change how many model pairs opcode 1 reads. Any RuntimeException is rethrown through
   * ModeKind.wrapException with a tag.
   */
  void decodeFields(BufferReader reader, int i) {
    try {
      // Set to 1 once opcode 1 has supplied model data, so the terminator then leaves that data
      // untouched.
      int discardCheck = 0;

      while (true) {
        int opcode = reader.readUnsignedByte(1310985011);

        if (opcode == 0) {
          // Without opcode 1, ids default to 0 and offsets step by 20: four entries give 0, 20,
          // 40, 60.
          if (discardCheck == 0) {
            if (null == this.modelIds) {
              this.dataSize = 1947872700;
              this.modelIds = new int[4];
              this.modelOffsets = new int[4];
            }

            for (int idx = 0; idx < this.modelIds.length; ++idx) {
              this.modelIds[idx] = 0;
              this.modelOffsets[idx] = idx * 20;
            }
          }

          return;
        }

        if (opcode == 1) {
          // Reads one pair of signed shorts per existing slot, so four pairs unless opcode 3
          // resized the arrays.
          if (null == this.modelIds) {
            this.dataSize = 1947872700;
            this.modelIds = new int[4];
            this.modelOffsets = new int[4];
          }

          for (int idx = 0; idx < this.modelIds.length; ++idx) {
            this.modelIds[idx] = reader.readShortSigned(1428326010);
            this.modelOffsets[idx] = reader.readShortSigned(1274045323);
          }

          discardCheck = 1;
        }
        else if (opcode == 2) {
          // As with the other numeric fields, the value read is stored multiplied by a fixed
          // constant.
          this.clipMask = reader.readUnsignedSmartNullable(-2008267143) * -1670815693;
        }
        else if (opcode == 3) {
          // Replaces both arrays with zero-filled ones whose length is computed from the byte
          // read; data from an earlier opcode 1 is discarded.
          this.dataSize = reader.readUnsignedByte(1361315151) * -1660515473;
          this.modelIds = new int[this.dataSize * 1761555343];
          this.modelOffsets = new int[this.dataSize * 1761555343];
        }
        else if (4 == opcode) {
          this.solid = false;
        }
        else if (5 == opcode) {
          this.heightScale = reader.readMediumBE((byte) -37) * 2013850865;
        }
        else if (opcode == 6) {
          this.priority = reader.readMediumBE((byte) -39) * -147478601;
        }
        else if (7 == opcode) {
          // Each of the 40 cells reads an unsigned short id, an unsigned short count, then count
          // unsigned shorts, taking 4 + 2 * count bytes. A grid whose lists are all empty
          // therefore uses 160 bytes.
          this.primaryModelIds = new short[10][4];
          this.modelColors = new short[10][4][];

          for (int c = 0; c < 10; ++c) {
            for (int g = 0; g < 4; ++g) {
              int raw = reader.readUnsignedShort((byte) 0);

              // 65535 maps to -1; other values above 32767 wrap negative in the short cast, e.g.
              // 40000 is stored as -25536.
              if (raw == 65535) {
                raw = -1;
              }

              this.primaryModelIds[c][g] = (short) raw;
              int count = reader.readUnsignedShort((byte) 0);
              // A count of 0 yields an empty array, not null, so every cell is non-null after this
              // opcode.
              this.modelColors[c][g] = new short[count];

              for (int j = 0; j < count; ++j) {
                int rawVal = reader.readUnsignedShort((byte) 0);
                if (65535 == rawVal) {
                  rawVal = -1;
                }

                this.modelColors[c][g][j] = (short) rawVal;
              }
            }
          }
        }
        else if (8 == opcode) {
          this.interactive = false;
        }
        else if (9 == opcode) {
          this.animationId = reader.readUnsignedByte(1575410834) * 1013071233;
        }
        else if (opcode == 10) {
          this.clipped = false;
        }
        else if (11 == opcode) {
          this.mapFlags = reader.readUnsignedByte(1371888114) * 476470419;
        }
        else if (opcode == 12) {
          // Two unsigned shorts in fixed order: width, then maskX.
          this.width = reader.readUnsignedShort((byte) 0) * 1639298445;
          this.maskX = reader.readUnsignedShort((byte) 0) * 890732103;
        }
        else if (13 == opcode) {
          this.sizeOffset = reader.readUnsignedByte(1016121124) * -627255289;
        }
        else if (14 == opcode) {
          this.mapIcon = reader.readUnsignedByte(1430012496) * 367676383;
        }
        else if (15 == opcode) {
          this.ambientLevel = reader.readUnsignedByte(776724693) * -1247069791;
        }
        else if (16 == opcode) {
          this.hasActions = true;
        }
        else if (17 == opcode) {
          this.recolorLow = reader.readIntMixedB((byte) 26) * 826338277;
        }
        else if (18 == opcode) {
          this.recolorHigh = reader.readIntMixedB((byte) -82) * 229456759;
        }
        else if (opcode == 19) {
          this.textureLow = reader.readIntMixedB((byte) -65) * -2366197;
        }
        else if (20 == opcode) {
          this.defaultValue = (short) reader.readUnsignedShort((byte) 0);
          // Narrowed to byte, so 255 is stored as -1.
          this.flagsByte = (byte) reader.readUnsignedByte(1972989317);
        }
        else if (21 == opcode) {
          this.scale = reader.readUnsignedByte(510180297) * -436243721;
        }
        else if (opcode == 22) {
          // Thirteen smart values and two signed bytes in this exact order. The bytes are the
          // seventh and eighth reads, so reordering these lines would misalign every later field.
          this.offsetX = reader.readUnsignedSmartNullable(-1621007532) * 821940433;
          this.length = reader.readUnsignedSmartNullable(177013847) * -1121984645;
          this.lightLevel = reader.readUnsignedSmartNullable(-493606651) * -790867449;
          this.ambientColor = reader.readUnsignedSmartNullable(1171709307) * -1594332535;
          this.yawShift = reader.readUnsignedSmartNullable(-1987717655) * 1090473667;
          this.pitchShift = reader.readUnsignedSmartNullable(-1626214090) * 36607605;
          this.widthExtra = reader.readByte((byte) 28) * 2105037529;
          this.sizeExtra = reader.readByte((byte) 34) * -873557579;
          this.lightAlpha = reader.readUnsignedSmartNullable(-1581893238) * -1507412543;
          this.textureHigh = reader.readUnsignedSmartNullable(-1866534861) * -143046761;
          this.yOffset = reader.readUnsignedSmartNullable(477610536) * 1615031617;
          this.lightMask = reader.readUnsignedSmartNullable(-208726120) * -1741106165;
          this.brightness = reader.readUnsignedSmartNullable(456786389) * 382392165;
          this.translucency = reader.readUnsignedSmartNullable(219368967) * -1266163523;
          this.seedValue = reader.readUnsignedSmartNullable(-407999782) * -1520128067;
        }
        else if (23 == opcode) {
          // Same layout and -1 mapping as opcode 7, stored in the alternate arrays.
          this.altModelIds = new short[10][4];
          this.altModelColors = new short[10][4][];

          for (int c = 0; c < 10; ++c) {
            for (int g = 0; g < 4; ++g) {
              int raw = reader.readUnsignedShort((byte) 0);
              if (65535 == raw) {
                raw = -1;
              }

              this.altModelIds[c][g] = (short) raw;
              int count = reader.readUnsignedShort((byte) 0);
              this.altModelColors[c][g] = new short[count];

              for (int j = 0; j < count; ++j) {
                int rawVal = reader.readUnsignedShort((byte) 0);
                if (rawVal == 65535) {
                  rawVal = -1;
                }

                this.altModelColors[c][g][j] = (short) rawVal;
              }
            }
          }
        }
      }
    }
    catch (RuntimeException ex) {
      throw ModeKind.wrapException(ex, "wi.x(" + ')');
    }
  }

  /**
   * Handles opcodes exactly as decodeFields does, but lets a RuntimeException propagate unwrapped.
   */
  void decodeStream(BufferReader reader) {

    int discardCheck = 0;

    while (true) {
      int opcode = reader.readUnsignedByte(1251560468);

      if (opcode == 0) {
        if (discardCheck == 0) {
          if (null == this.modelIds) {
            this.dataSize = 1947872700;
            this.modelIds = new int[4];
            this.modelOffsets = new int[4];
          }

          for (int idx = 0; idx < this.modelIds.length; ++idx) {
            this.modelIds[idx] = 0;
            this.modelOffsets[idx] = idx * 20;
          }
        }

        return;
      }

      if (opcode == 1) {
        if (null == this.modelIds) {
          this.dataSize = 1947872700;
          this.modelIds = new int[4];
          this.modelOffsets = new int[4];
        }

        for (int idx = 0; idx < this.modelIds.length; ++idx) {
          this.modelIds[idx] = reader.readShortSigned(1242349073);
          this.modelOffsets[idx] = reader.readShortSigned(88041468);
        }

        discardCheck = 1;
      }
      else if (opcode == 2) {
        this.clipMask = reader.readUnsignedSmartNullable(-1922031466) * -1670815693;
      }
      else if (opcode == 3) {
        this.dataSize = reader.readUnsignedByte(401449961) * -1660515473;
        this.modelIds = new int[this.dataSize * 1761555343];
        this.modelOffsets = new int[this.dataSize * 1761555343];
      }
      else if (4 == opcode) {
        this.solid = false;
      }
      else if (5 == opcode) {
        this.heightScale = reader.readMediumBE((byte) -83) * 2013850865;
      }
      else if (opcode == 6) {
        this.priority = reader.readMediumBE((byte) 8) * -147478601;
      }
      else if (7 == opcode) {
        this.primaryModelIds = new short[10][4];
        this.modelColors = new short[10][4][];

        for (int c = 0; c < 10; ++c) {
          for (int g = 0; g < 4; ++g) {
            int raw = reader.readUnsignedShort((byte) 0);

            if (raw == 65535) {
              raw = -1;
            }

            this.primaryModelIds[c][g] = (short) raw;
            int count = reader.readUnsignedShort((byte) 0);
            this.modelColors[c][g] = new short[count];

            for (int j = 0; j < count; ++j) {
              int rawVal = reader.readUnsignedShort((byte) 0);
              if (65535 == rawVal) {
                rawVal = -1;
              }

              this.modelColors[c][g][j] = (short) rawVal;
            }
          }
        }
      }
      else if (8 == opcode) {
        this.interactive = false;
      }
      else if (9 == opcode) {
        this.animationId = reader.readUnsignedByte(2060549742) * 1013071233;
      }
      else if (opcode == 10) {
        this.clipped = false;
      }
      else if (11 == opcode) {
        this.mapFlags = reader.readUnsignedByte(588709571) * 476470419;
      }
      else if (opcode == 12) {
        this.width = reader.readUnsignedShort((byte) 0) * 1639298445;
        this.maskX = reader.readUnsignedShort((byte) 0) * 890732103;
      }
      else if (13 == opcode) {
        this.sizeOffset = reader.readUnsignedByte(1576345834) * -627255289;
      }
      else if (14 == opcode) {
        this.mapIcon = reader.readUnsignedByte(1860234264) * 367676383;
      }
      else if (15 == opcode) {
        this.ambientLevel = reader.readUnsignedByte(1330983754) * -1247069791;
      }
      else if (16 == opcode) {
        this.hasActions = true;
      }
      else if (17 == opcode) {
        this.recolorLow = reader.readIntMixedB((byte) -65) * 826338277;
      }
      else if (18 == opcode) {
        this.recolorHigh = reader.readIntMixedB((byte) -14) * 229456759;
      }
      else if (opcode == 19) {
        this.textureLow = reader.readIntMixedB((byte) 20) * -2366197;
      }
      else if (20 == opcode) {
        this.defaultValue = (short) reader.readUnsignedShort((byte) 0);
        this.flagsByte = (byte) reader.readUnsignedByte(1752146899);
      }
      else if (21 == opcode) {
        this.scale = reader.readUnsignedByte(1842352188) * -436243721;
      }
      else if (opcode == 22) {
        this.offsetX = reader.readUnsignedSmartNullable(11827616) * 821940433;
        this.length = reader.readUnsignedSmartNullable(-2099603539) * -1121984645;
        this.lightLevel = reader.readUnsignedSmartNullable(1036699665) * -790867449;
        this.ambientColor = reader.readUnsignedSmartNullable(631453666) * -1594332535;
        this.yawShift = reader.readUnsignedSmartNullable(-557386901) * 1090473667;
        this.pitchShift = reader.readUnsignedSmartNullable(-1185706495) * 36607605;
        this.widthExtra = reader.readByte((byte) -8) * 2105037529;
        this.sizeExtra = reader.readByte((byte) -34) * -873557579;
        this.lightAlpha = reader.readUnsignedSmartNullable(-1204660579) * -1507412543;
        this.textureHigh = reader.readUnsignedSmartNullable(-1445085635) * -143046761;
        this.yOffset = reader.readUnsignedSmartNullable(602286186) * 1615031617;
        this.lightMask = reader.readUnsignedSmartNullable(-1506779188) * -1741106165;
        this.brightness = reader.readUnsignedSmartNullable(-218468812) * 382392165;
        this.translucency = reader.readUnsignedSmartNullable(-1697900336) * -1266163523;
        this.seedValue = reader.readUnsignedSmartNullable(-219655336) * -1520128067;
      }
      else if (23 == opcode) {
        this.altModelIds = new short[10][4];
        this.altModelColors = new short[10][4][];

        for (int c = 0; c < 10; ++c) {
          for (int g = 0; g < 4; ++g) {
            int raw = reader.readUnsignedShort((byte) 0);
            if (65535 == raw) {
              raw = -1;
            }

            this.altModelIds[c][g] = (short) raw;
            int count = reader.readUnsignedShort((byte) 0);
            this.altModelColors[c][g] = new short[count];

            for (int j = 0; j < count; ++j) {
              int rawVal = reader.readUnsignedShort((byte) 0);
              if (rawVal == 65535) {
                rawVal = -1;
              }

              this.altModelColors[c][g][j] = (short) rawVal;
            }
          }
        }
      }
    }
  }

  /**
   * Every field is given a default before decoding, so any opcode absent from the stream leaves
   * its default in place. modelIds and modelOffsets start null so that the terminator or opcode 1
   * allocates them at length 4.
   */
  public ObjectDefinition6(SpawnParams params) {
    try {
      this.dataSize = 1947872700;
      this.modelIds = null;
      this.modelOffsets = null;
      this.mapIcon = 1470705532;
      this.sizeOffset = 1785946140;
      this.ambientLevel = -139553945;
      this.clipMask = 1670815693;
      this.heightScale = -2013850865;
      this.priority = 147478601;
      this.solid = true;
      this.defaultValue = -1;
      this.flagsByte = 0;
      this.scale = -674699140;
      this.interactive = true;
      this.animationId = 2026142466;
      this.clipped = true;
      this.mapFlags = 1429411257;
      this.width = -1639298445;
      this.maskX = -890732103;
      this.recolorLow = -1542186240;
      this.recolorHigh = 1767031945;
      this.textureLow = -149390720;
      this.offsetX = -821940433;
      this.length = 1121984645;
      this.lightLevel = 790867449;
      this.ambientColor = 1594332535;
      this.yawShift = -1090473667;
      this.pitchShift = -36607605;
      this.lightAlpha = 1507412543;
      this.textureHigh = 143046761;
      this.yOffset = -1615031617;
      this.lightMask = 1741106165;
      this.brightness = -382392165;
      this.translucency = 1266163523;
      this.seedValue = 1520128067;
      // The bytes are decoded at once; a failure in fetching or decoding is rethrown wrapped with
      // a tag.
      byte[] data = params.readGroupFile(419074005 * Config.clientConfig.slotId, 1969949775);
      this.decodeFields(new BufferReader(data), -1522066047);
    }
    catch (RuntimeException ex) {
      throw ModeKind.wrapException(ex, "wi.<init>(" + ')');
    }
  }

  /**
   * Shrinks the object stack counter, casts the entry it then indexes to SoundCache, and writes a
   * value computed from its value field just below the grown int stack counter. An entry that is
   * not a SoundCache raises ClassCastException, which is rethrown wrapped.
   */
  static final void pushEntityField(ScriptState state, int i) {
    try {
      SoundCache sound = (SoundCache) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = sound.value * -1094580853;
    }
    catch (RuntimeException ex) {
      throw ModeKind.wrapException(ex, "wi.xj(" + ')');
    }
  }

  /**
   * Writes 1 when GameState.suppressDraw is set, else 0, using the same int stack step as
   * pushEntityField.
   */
  static final void pushPlatformFlag(ScriptState state, int i) {
    try {
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = (GameState.suppressDraw ? 1 : 0);
    }
    catch (RuntimeException ex) {
      throw ModeKind.wrapException(ex, "wi.akk(" + ')');
    }
  }

  /**
   * A null CompassState.currentLoader raises NullPointerException here, which is rethrown wrapped.
   */
  public static int getPlayerSlots(int i) {
    try {
      return CompassState.currentLoader.hasActions ? 6 : 1;
    }
    catch (RuntimeException ex) {
      throw ModeKind.wrapException(ex, "wi.no(" + ')');
    }
  }

  static final int CONFIG_SLOTS = 4;
  static final int MODEL_LIMIT = 7;
  static final int OPTION_SLOTS = 4;
  static final int ACTION_SLOTS = 4;
}
