/*
 * Holds a position made of a level, x, height and z, each kept in a scaled stored form that every
 * reader multiplies back before use. Positions are built from separate values, copied from another
 * instance, or unpacked from one int holding a 2-bit level and two 14-bit coordinates. They
 * serialize as one byte write and three int writes, matching the record size of 13 from
 * getRecordSize. The obtain methods reuse entries from a static array under a lock on it, counting
 * spares in ObjectRegistry.errorCount. When that count is zero they make a new instance. Two
 * static helpers also sit here: one picks a track group for the active NPC's position, the other
 * pushes a flag byte onto a script stack.
 */
package unnamed;

public class SoundCache extends LinkNode2 implements DataVisitor {

    /**
     * Stored scaled; the real level is level * 787423497, which is how every writer and toString
     * read it.
     */
    public int level;

    /**
     * Stored scaled; the real z is z * -1094580853.
     */
    public int z;

    /**
     * Stored scaled; the real x is x * 918970779.
     */
    public int x;

    /**
     * Stored scaled; the real height is height * 1520850711.
     */
    public int height;
    /**
     * Spare instances handed out by the obtain methods, indexed by the scaled count in
     * ObjectRegistry.errorCount; the array also serves as the lock for every obtain.
     */
    static SoundCache[] pool = new SoundCache[0];

    /**
     * Delegates to writeFields, so this write produces the same record as encode and write.
     */
    @Override
    public void writeBuffer(BufferReader reader, byte unused) {
        try {
            writeFields(reader, 1196463050);
        } catch (RuntimeException e) {
            throw ClientError.wrap(e, new StringBuilder().append("akt.i(").append(')').toString());
        }
    }

    /**
     * Stores each argument in scaled form, the same way setLocation and the position setters do.
     */
    public SoundCache(int level, int x, int height, int z) {
        try {
            this.level = level * -1276199623;
            this.x = x * 1397431443;
            this.height = 2074759335 * height;
            this.z = z * 2065660451;
        } catch (RuntimeException e) {
            throw ClientError.wrap(e, new StringBuilder().append("akt.<init>(").append(')').toString());
        }
    }

    /**
     * Writes level with writeByte2 and then x, height and z with writeInt, in that order;
     * readBuffer reads them back in the same order, so the two must stay in step.
     */
    void encode(BufferReader reader) {
        reader.writeByte2(this.level * 787423497, -1378086732);
        reader.writeInt(918970779 * this.x, 2110228630);
        reader.writeInt(this.height * 1520850711, 2062932283);
        reader.writeInt(this.z * -1094580853, 2114847002);
    }

    /**
     * Fills the fields by reading one record from the reader through readBuffer.
     */
    public SoundCache(BufferReader reader) {
        try {
            readBuffer(reader, 1934926166);
        } catch (RuntimeException e) {
            throw ClientError.wrap(e, new StringBuilder().append("akt.<init>(").append(')').toString());
        }
    }

    /**
     * Reads the same layout as readBuffer: an unsigned byte for level, then three ints from
     * readIntMixedB for x, height and z.
     */
    @Override
    public void readFooter(BufferReader reader) {
        this.level = reader.readUnsignedByte(1154369754) * -1276199623;
        this.x = reader.readIntMixedB((byte) 67) * 1397431443;
        this.height = reader.readIntMixedB((byte) 86) * 2074759335;
        this.z = reader.readIntMixedB((byte) -25) * 2065660451;
    }

    /**
     * Same scaled stores as the four-argument constructor; obtain and obtainAt use it to reset a
     * reused entry.
     */
    void setLocation(int level, int x, int height, int z, int unused) {
        try {
            this.level = -1276199623 * level;
            this.x = x * 1397431443;
            this.height = 2074759335 * height;
            this.z = z * 2065660451;
        } catch (RuntimeException e) {
            throw ClientError.wrap(e, new StringBuilder().append("akt.p(").append(')').toString());
        }
    }

    /**
     * Copies the stored forms directly; multiplying by 1 leaves them unchanged, so no rescaling is
     * needed between two instances.
     */
    void copyFrom(SoundCache other, int unused) {
        try {
            this.level = 1 * other.level;
            this.x = 1 * other.x;
            this.height = other.height * 1;
            this.z = 1 * other.z;
        } catch (RuntimeException e) {
            throw ClientError.wrap(e, new StringBuilder().append("akt.k(").append(')').toString());
        }
    }

    /**
     * A packed value of -1 only sets level, to the form the constructor stores for level -1, and
     * leaves x, height and z as they were. Otherwise bits 28-29 give the level, bits 14-27 and
     * 0-13 give x and z, each shifted left 9, and height becomes 0. For (1 << 28) | (10 << 14) |
     * 20 this gives level 1, x 5120 and z 10240. With flag set, fixed amounts are added to the
     * stored x and z.
     */
    void decodePacked(int packed, boolean flag, byte unused) {
        try {
            if (-1 == packed) {
                this.level = 1276199623;
            } else {
                this.level = -1276199623 * (packed >> 28 & 3);
                this.x = ((packed >> 14 & 16383) << 9) * 1397431443;
                this.height = 0;
                this.z = ((packed & 16383) << 9) * 2065660451;
                if (flag) {
                    this.x += 1260163840;
                    this.z += 528098048;
                }
            }
        } catch (RuntimeException e) {
            throw ClientError.wrap(e, new StringBuilder().append("akt.m(").append(')').toString());
        }
    }

    /**
     * Returns a new Bounds from the unscaled x, height and z, in that order; level is not passed
     * on.
     */
    public Bounds getPosition(byte unused) {
        try {
            return new Bounds(918970779 * this.x, this.height * 1520850711, -1094580853 * this.z);
        } catch (RuntimeException e) {
            throw ClientError.wrap(e, new StringBuilder().append("akt.l(").append(')').toString());
        }
    }

    /**
     * Writes level as a byte and then x, height and z as ints; getRecordSize and getRecordLength
     * both give 13, which matches one byte plus three four-byte ints.
     */
    void writeFields(BufferReader reader, int unused) {
        try {
            reader.writeByte2(this.level * 787423497, -1352705388);
            reader.writeInt(918970779 * this.x, 2097628644);
            reader.writeInt(this.height * 1520850711, 2110566657);
            reader.writeInt(this.z * -1094580853, 2048183001);
        } catch (RuntimeException e) {
            throw ClientError.wrap(e, new StringBuilder().append("akt.a(").append(')').toString());
        }
    }

    /**
     * After the plain coordinates, the Coord Split part breaks x and z into three pieces each,
     * printed x then z for each: bits from 15 up, bits 9-14 masked to 0-63, and the low 9 bits
     * (0-511). For x = 5120 the pieces are 0, 10 and 0, since 5120 is 10 shifted left 9.
     */
    @Override
    public String toString() {
        try {
            return "Level: "
                    + this.level * 787423497
                    + " Coord: "
                    + this.x * 918970779
                    + ","
                    + this.height * 1520850711
                    + ","
                    + this.z * -1094580853
                    + " Coord Split: "
                    + (this.x * 918970779 >> 15)
                    + ","
                    + (this.z * -1094580853 >> 15)
                    + ","
                    + (this.x * 918970779 >> 9 & 63)
                    + ","
                    + (this.z * -1094580853 >> 9 & 63)
                    + ","
                    + (this.x * 918970779 & 511)
                    + ","
                    + (this.z * -1094580853 & 511);
        } catch (RuntimeException e) {
            throw ClientError.wrap(e, new StringBuilder().append("akt.toString(").append(')').toString());
        }
    }

    /**
     * Returns whatever BaseRenderer.constantThirteen yields; getVersion, getFlags and readCount
     * return the same call.
     */
    @Override
    public int readByte(byte unused) {
        try {
            return BaseRenderer.constantThirteen(616187536);
        } catch (RuntimeException e) {
            throw ClientError.wrap(e, new StringBuilder().append("akt.x(").append(')').toString());
        }
    }

    @Override
    public int getVersion() {
        return BaseRenderer.constantThirteen(-2141650131);
    }

    /**
     * Mirror of writeFields: reads level as an unsigned byte and then x, height and z, storing
     * each in scaled form; any runtime exception from the reader is wrapped by ClientError.wrap.
     */
    @Override
    public void readBuffer(BufferReader reader, int unused) {
        try {
            this.level = reader.readUnsignedByte(1291423722) * -1276199623;
            this.x = reader.readIntMixedB((byte) -1) * 1397431443;
            this.height = reader.readIntMixedB((byte) -3) * 2074759335;
            this.z = reader.readIntMixedB((byte) -17) * 2065660451;
        } catch (RuntimeException e) {
            throw ClientError.wrap(e, new StringBuilder().append("akt.u(").append(')').toString());
        }
    }

    /**
     * Builds the same text as toString.
     */
    public String describe() {
        return "Level: "
                + this.level * 787423497
                + " Coord: "
                + this.x * 918970779
                + ","
                + this.height * 1520850711
                + ","
                + this.z * -1094580853
                + " Coord Split: "
                + (this.x * 918970779 >> 15)
                + ","
                + (this.z * -1094580853 >> 15)
                + ","
                + (this.x * 918970779 >> 9 & 63)
                + ","
                + (this.z * -1094580853 >> 9 & 63)
                + ","
                + (this.x * 918970779 & 511)
                + ","
                + (this.z * -1094580853 & 511);
    }

    /**
     * Under the pool lock, returns a new instance when the spare count is zero; otherwise it
     * lowers the count and resets the entry at the new count with setLocation before returning it.
     * The entry stays in the array, so that slot and the caller share one object until another
     * entry is stored there.
     */
    public static SoundCache obtain(int level, int x, int height, int z) {
        synchronized (pool) {
            if (0 == 1336259261 * ObjectRegistry.errorCount) {
                return new SoundCache(level, x, height, z);
            }
            pool[(ObjectRegistry.errorCount -= 1014388885) * 1336259261].setLocation(
                    level,
                    x,
                    height,
                    z,
                    -740822638);
            return pool[1336259261 * ObjectRegistry.errorCount];
        }
    }

    /**
     * Builds the same text as toString.
     */
    public String getDescription() {
        return "Level: "
                + this.level * 787423497
                + " Coord: "
                + this.x * 918970779
                + ","
                + this.height * 1520850711
                + ","
                + this.z * -1094580853
                + " Coord Split: "
                + (this.x * 918970779 >> 15)
                + ","
                + (this.z * -1094580853 >> 15)
                + ","
                + (this.x * 918970779 >> 9 & 63)
                + ","
                + (this.z * -1094580853 >> 9 & 63)
                + ","
                + (this.x * 918970779 & 511)
                + ","
                + (this.z * -1094580853 & 511);
    }

    @Override
    public int getFlags() {
        return BaseRenderer.constantThirteen(80578645);
    }

    /**
     * Same unpacking as decodePacked, without the exception wrapping.
     */
    void applyPacked(int packed, boolean flag) {
        if (-1 == packed) {
            this.level = 1276199623;
        } else {
            this.level = -1276199623 * (packed >> 28 & 3);
            this.x = ((packed >> 14 & 16383) << 9) * 1397431443;
            this.height = 0;
            this.z = ((packed & 16383) << 9) * 2065660451;
            if (flag) {
                this.x += 1260163840;
                this.z += 528098048;
            }
        }
    }

    /**
     * Pool-or-new as in obtain, but a reused entry is filled from other by copyFrom.
     */
    public static SoundCache obtainCopy(SoundCache other) {
        synchronized (pool) {
            if (0 == ObjectRegistry.errorCount * 1336259261) {
                return new SoundCache(other);
            }
            pool[(ObjectRegistry.errorCount -= 1014388885) * 1336259261].copyFrom(other, -1320770537);
            return pool[1336259261 * ObjectRegistry.errorCount];
        }
    }

    /**
     * Builds the same text as toString.
     */
    public String debugString() {
        return "Level: "
                + this.level * 787423497
                + " Coord: "
                + this.x * 918970779
                + ","
                + this.height * 1520850711
                + ","
                + this.z * -1094580853
                + " Coord Split: "
                + (this.x * 918970779 >> 15)
                + ","
                + (this.z * -1094580853 >> 15)
                + ","
                + (this.x * 918970779 >> 9 & 63)
                + ","
                + (this.z * -1094580853 >> 9 & 63)
                + ","
                + (this.x * 918970779 & 511)
                + ","
                + (this.z * -1094580853 & 511);
    }

    /**
     * Same scaled stores as setLocation.
     */
    void assignPosition(int level, int x, int height, int z) {
        this.level = -1276199623 * level;
        this.x = x * 1397431443;
        this.height = 2074759335 * height;
        this.z = z * 2065660451;
    }

    /**
     * Same scaled stores as setLocation.
     */
    void updatePosition(int level, int x, int height, int z) {
        this.level = -1276199623 * level;
        this.x = x * 1397431443;
        this.height = 2074759335 * height;
        this.z = z * 2065660451;
    }

    /**
     * Copies the stored forms of all four fields.
     */
    SoundCache(SoundCache other) {
        try {
            this.level = 1 * other.level;
            this.x = 1 * other.x;
            this.height = 1 * other.height;
            this.z = other.z * 1;
        } catch (RuntimeException e) {
            throw ClientError.wrap(e, new StringBuilder().append("akt.<init>(").append(')').toString());
        }
    }

    /**
     * Same scaled stores as setLocation.
     */
    void setPosition(int level, int x, int height, int z) {
        this.level = -1276199623 * level;
        this.x = x * 1397431443;
        this.height = 2074759335 * height;
        this.z = z * 2065660451;
    }

    /**
     * Same direct copy as copyFrom.
     */
    void assignFrom(SoundCache other) {
        this.level = 1 * other.level;
        this.x = 1 * other.x;
        this.height = other.height * 1;
        this.z = 1 * other.z;
    }

    /**
     * Same direct copy as copyFrom.
     */
    void replaceFrom(SoundCache other) {
        this.level = 1 * other.level;
        this.x = 1 * other.x;
        this.height = other.height * 1;
        this.z = 1 * other.z;
    }

    /**
     * Same unpacking as decodePacked.
     */
    void setPacked(int packed, boolean flag) {
        if (-1 == packed) {
            this.level = 1276199623;
        } else {
            this.level = -1276199623 * (packed >> 28 & 3);
            this.x = ((packed >> 14 & 16383) << 9) * 1397431443;
            this.height = 0;
            this.z = ((packed & 16383) << 9) * 2065660451;
            if (flag) {
                this.x += 1260163840;
                this.z += 528098048;
            }
        }
    }

    /**
     * Same as getPosition.
     */
    public Bounds toPosition() {
        return new Bounds(918970779 * this.x, this.height * 1520850711, -1094580853 * this.z);
    }

    /**
     * Pool-or-new as in obtain, with the reused entry unpacked by decodePacked. For -1, a reused
     * entry keeps its earlier x, height and z, while a new instance has 0 in all three.
     */
    public static SoundCache obtainPacked(int packed, boolean flag) {
        synchronized (pool) {
            if (0 == ObjectRegistry.errorCount * 1336259261) {
                return new SoundCache(packed, flag);
            }
            pool[(ObjectRegistry.errorCount -= 1014388885) * 1336259261].decodePacked(
                    packed,
                    flag,
                    (byte) 1);
            return pool[ObjectRegistry.errorCount * 1336259261];
        }
    }

    /**
     * Same as obtainCopy.
     */
    public static SoundCache obtainClone(SoundCache other) {
        synchronized (pool) {
            if (0 == ObjectRegistry.errorCount * 1336259261) {
                return new SoundCache(other);
            }
            pool[(ObjectRegistry.errorCount -= 1014388885) * 1336259261].copyFrom(other, -1915603202);
            return pool[1336259261 * ObjectRegistry.errorCount];
        }
    }

    /**
     * Same as writeFields.
     */
    void write(BufferReader reader) {
        reader.writeByte2(this.level * 787423497, -1627226604);
        reader.writeInt(918970779 * this.x, 2085536130);
        reader.writeInt(this.height * 1520850711, 2048016417);
        reader.writeInt(this.z * -1094580853, 2101633761);
    }

    /**
     * Same as obtain.
     */
    public static SoundCache obtainAt(int level, int x, int height, int z) {
        synchronized (pool) {
            if (0 == 1336259261 * ObjectRegistry.errorCount) {
                return new SoundCache(level, x, height, z);
            }
            pool[(ObjectRegistry.errorCount -= 1014388885) * 1336259261].setLocation(
                    level,
                    x,
                    height,
                    z,
                    -1080749208);
            return pool[1336259261 * ObjectRegistry.errorCount];
        }
    }

    /**
     * Size of one record from writeFields: one byte for level plus three four-byte ints.
     */
    static int getRecordSize() {
        return 13;
    }

    /**
     * Same value as getRecordSize.
     */
    static int getRecordLength() {
        return 13;
    }

    @Override
    public int readCount() {
        return BaseRenderer.constantThirteen(-629011594);
    }

    /**
     * The level argument is treated as a packed value and decoded as in decodePacked; when it is
     * -1 only level is set and x, height and z stay at 0.
     */
    SoundCache(int level, boolean flag) {
        try {
            if (level == -1) {
                this.level = 1276199623;
            } else {
                this.level = -1276199623 * (level >> 28 & 3);
                this.x = 1397431443 * ((level >> 14 & 16383) << 9);
                this.height = 0;
                this.z = 2065660451 * ((level & 16383) << 9);
                if (flag) {
                    this.x += 1260163840;
                    this.z += 528098048;
                }
            }
        } catch (RuntimeException e) {
            throw ClientError.wrap(e, new StringBuilder().append("akt.<init>(").append(')').toString());
        }
    }

    /**
     * Calls writeFields, so it writes the four fields to the reader; readHeader does the same.
     */
    @Override
    public void readBody(BufferReader reader) {
        writeFields(reader, 1047803056);
    }

    @Override
    public void readHeader(BufferReader reader) {
        writeFields(reader, 762880588);
    }

    /**
     * Starts with level at the stored form of -1, as a packed value of -1 would give, and the
     * coordinates at 0.
     */
    public SoundCache() {
        try {
            this.level = 1276199623;
        } catch (RuntimeException e) {
            throw ClientError.wrap(e, new StringBuilder().append("akt.<init>(").append(')').toString());
        }
    }

    /**
     * Finds the track group at the active NPC's current position, falling back to the default
     * group for the track set's current index when none matches. The group goes into
     * SpawnParams.decoder only when it differs from the stored one or flag is set, and only then
     * is GameState.requiresLoad checked. A true result sets GameState.needsRefresh and asks
     * ArchiveLoader2 for a refresh.
     */
    static void refreshView(boolean flag, byte unused) {
        try {
            Position coords = PlayerData.activeNpc.currentPosition((short) 1335);
            TrackGroup group = GameState.findTrackGroup(-860475229 * coords.y, coords.x * 1516865581);
            if (group == null) {
                group = GameState.defaultTrackGroup(-1240556419 * GameState.trackSet.currentIndex);
            }
            if (group != SpawnParams.decoder || flag) {
                SpawnParams.decoder = group;
                if (GameState.requiresLoad(group)) {
                    GameState.needsRefresh = true;
                    ArchiveLoader2.requestRefresh(1437697465);
                }
            }
        } catch (RuntimeException e) {
            throw ClientError.wrap(e, new StringBuilder().append("akt.el(").append(')').toString());
        }
    }

    /**
     * Pushes Mode6.flagByte onto the script stack without popping anything.
     */
    static final void pushConstant(ScriptState state, int unused) {
        try {
            state.stack[(state.sp += 1573196861) * -177921259 - 1] = Mode6.flagByte;
        } catch (RuntimeException e) {
            throw ClientError.wrap(e, new StringBuilder().append("akt.aan(").append(')').toString());
        }
    }
}
