/*
 * Holds a text template decoded from an opcode stream and renders it using values from a
 * BufferReader. Opcode 1 splits a C string on '<' into literal segments, 2 reads a flag list, 3
 * reads definition ids with value arrays sized by each definition, and 4 clears pending; a 0 byte
 * ends the stream. Rendering puts a formatted label between segments and ends with the last
 * segment. Each label comes from the formatter, the id's definition, its values and a number read
 * from the reader. Many methods repeat the same decode, render, lookup and dotted-join bodies.
 */
package unnamed;

public class ValueTemplate extends LinkNode3 {

    /**
     * values[i] holds the numbers stored for ids[i]; the entry stays null when that id's
     * definition was not found.
     */
    int[][] values;
    /**
     * Rendering appends segments[i] before label i and the last segment after all labels, so n ids
     * pair with n+1 segments.
     */
    String[] segments;
    /**
     * Definition ids from opcode 3; a slot whose id has no definition keeps 0.
     */
    int[] ids;
    LoginState formatter;
    /**
     * Filled by opcode 2. setFlagBits and applyFlags set bit 15 (value 32768) on each entry.
     */
    public int[] flags;
    /**
     * True from construction until opcode 4 is decoded.
     */
    public boolean pending;

    /**
     * Example: segments {"Hit ", " for ", "!"} and two ids render as "Hit " + label0 + " for " +
     * label1 + "!".
     */
    public String renderTemplate(BufferReader arg0) {
        StringBuilder buf = new StringBuilder(80);
        if (null != ids) {
            for (int i = 0; i < ids.length; i++) {
                buf.append(segments[i]);
                // Each label combines the definition, its stored values and a number from
                // arg0.readLongN4, whose argument is derived from the definition's height.
                buf.append(this.formatter.formatLabel(this.getDefinition(i, -1036803165), values[i], arg0.readLongN4(AudioRequest.findById(ids[i], (byte) (-21)).height * 631610365, (byte) 1)));
            }
        }
        // Runs even when ids is null, so a template decoded without opcode 3 renders just its last
        // segment.
        buf.append(segments[segments.length - 1]);
        return buf.toString();
    }

    /**
     * Bounds-checked: null ids or an index outside 0..ids.length-1 gives null instead of throwing.
     */
    public PacketType2 getDefinition(int arg0, int custom) {
        try {
            if (null == ids || arg0 < 0 || arg0 >= ids.length) {
                return null;
            }
            return AudioRequest.findById(ids[arg0], (byte) (-85));
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "asy.s(" + ')');
        }
    }

    /**
     * Decodes one opcode's payload. Each opcode replaces its field outright, and opcodes other
     * than 1 to 4 read no bytes and change nothing.
     */
    void readEntry(BufferReader arg0, int arg1, byte custom) {
        try {
            if (arg1 == 1) {
                // The '<' character is the separator given to splitString, and the pieces become
                // the literal segments.
                segments = PacketHandler.splitString(arg0.readCString(-153005114), '<', -1568321572);
            } else if (arg1 == 2) {
                // The count is one unsigned byte, so at most 255 flags follow, each read as an
                // unsigned short.
                int dim = arg0.readUnsignedByte(1001146685);
                flags = new int[dim];
                for (int n = 0; n < dim; n++) {
                    flags[n] = arg0.readUnsignedShort((byte) 0);
                }
            } else if (arg1 == 3) {
                int count = arg0.readUnsignedByte(1422132397);
                ids = new int[count];
                // Both arrays are sized by the count first and filled per entry, so an id that
                // fails lookup leaves ids 0 and values null.
                values = new int[count][];
                for (int n = 0; n < count; n++) {
                    int id = arg0.readUnsignedShort((byte) 0);
                    PacketType2 def = AudioRequest.findById(id, (byte) (-106));
                    // Values are read only when a definition exists. For an unknown id no value
                    // shorts are read, so the stream must not contain any for it.
                    if (def != null) {
                        ids[n] = id;
                        // How many shorts follow depends on the definition's flags field, so
                        // decoding depends on what findById returns for this id.
                        values[n] = new int[-1294193047 * def.flags];
                        for (int m = 0; m < -1294193047 * def.flags; m++) {
                            values[n][m] = arg0.readUnsignedShort((byte) 0);
                        }
                    }
                }
            } else if (4 == arg1) {
                // Opcode 4 has no payload; it only marks the template as no longer pending.
                pending = false;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "asy.i(" + ')');
        }
    }

    /**
     * For each id, while predator also has an entry, writes predator[i] with a size derived from
     * the definition's width. Extra entries on either side are ignored, and a size of zero or less
     * writes nothing.
     */
    public void writeValues(BufferReader arg0, int[] predator, int epeser) {
        try {
            if (ids == null) {
                return;
            }
            for (int i = 0; i < ids.length && i < predator.length; i++) {
                int size = 645332009 * this.getDefinition(i, 979137160).width;
                if (size > 0) {
                    arg0.writeLongBytes(predator[i], size, 2093650453);
                }
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "asy.u(" + ')');
        }
    }

    /**
     * Same rendering as renderTemplate; a runtime error is rethrown through ModeKind.wrapException
     * with a tag.
     */
    public String renderWithSeed(BufferReader arg0, int seed) {
        try {
            StringBuilder sb = new StringBuilder(80);
            if (null != ids) {
                for (int i = 0; i < ids.length; i++) {
                    sb.append(segments[i]);
                    sb.append(this.formatter.formatLabel(this.getDefinition(i, 467300051), values[i], arg0.readLongN4(AudioRequest.findById(ids[i], (byte) (-63)).height * 631610365, (byte) 1)));
                }
            }
            sb.append(segments[segments.length - 1]);
            return sb.toString();
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "asy.h(" + ')');
        }
    }

    ValueTemplate() {
        super();
        try {
            this.pending = true;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "asy.<init>(" + ')');
        }
    }

    /**
     * Zero when opcode 3 never ran; otherwise the full id count, including slots whose definition
     * was missing.
     */
    public int countEntries(int brake) {
        try {
            if (ids == null) {
                return 0;
            }
            return ids.length;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "asy.g(" + ')');
        }
    }

    /**
     * Same bounds-checked lookup as getDefinition, without exception wrapping.
     */
    public PacketType2 definitionAtSafe(int arg0) {
        if (null != ids && arg0 >= 0 && arg0 < ids.length) {
            return AudioRequest.findById(ids[arg0], (byte) (-54));
        }
        return null;
    }

    /**
     * Same segment-and-label rendering as renderTemplate.
     */
    public String renderValues(BufferReader arg0) {
        StringBuilder inflater = new StringBuilder(80);
        if (null != ids) {
            for (int i = 0; i < ids.length; i++) {
                inflater.append(segments[i]);
                inflater.append(this.formatter.formatLabel(this.getDefinition(i, 1470290198), values[i], arg0.readLongN4(AudioRequest.findById(ids[i], (byte) (-17)).height * 631610365, (byte) 1)));
            }
        }
        inflater.append(segments[segments.length - 1]);
        return inflater.toString();
    }

    /**
     * Sets bit 15 on each flag, e.g. 5 becomes 32773; a second call changes nothing. Does nothing
     * if opcode 2 never ran.
     */
    void setFlagBits(int predator) {
        try {
            if (null != flags) {
                for (int i = 0; i < flags.length; i++) {
                    flags[i] |= 32768;
                }
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "asy.z(" + ')');
        }
    }

    // Reads opcodes until a zero terminator.
    void readEntries(BufferReader buffer) {
        while (true) {
            // Each opcode is one unsigned byte. readEntry consumes its payload before the next
            // opcode is read, so payload lengths must match the decoder exactly.
            int i = buffer.readUnsignedByte(988155668);
            if (i == 0) {
                return;
            }
            readEntry(buffer, i, (byte) -39);
        }
    }

    /**
     * Same decode as readEntry, without exception wrapping.
     */
    void readSection(BufferReader arg0, int arg1) {
        if (arg1 == 1) {
            this.segments = PacketHandler.splitString(arg0.readCString(809533469), '<', -1982122023);
        } else if (arg1 == 2) {
            int count = arg0.readUnsignedByte(556325030);
            this.flags = new int[count];
            for (int i = 0; i < count; i++) {
                this.flags[i] = arg0.readUnsignedShort((byte) 0);
            }
        } else if (arg1 == 3) {
            int count = arg0.readUnsignedByte(1129173009);
            this.ids = new int[count];
            this.values = new int[count][];
            for (int i = 0; i < count; i++) {
                int id = arg0.readUnsignedShort((byte) 0);
                PacketType2 val = AudioRequest.findById(id, (byte) (-88));
                if (val != null) {
                    this.ids[i] = id;
                    this.values[i] = new int[val.flags * -1294193047];
                    for (int x = 0; x < val.flags * -1294193047; x++) {
                        this.values[i][x] = arg0.readUnsignedShort((byte) 0);
                    }
                }
            }
        } else if (4 == arg1) {
            this.pending = false;
        }
    }

    /**
     * Same loop as readEntries, rethrowing runtime errors through ModeKind.wrapException with a
     * tag.
     */
    void readAllEntries(BufferReader arg0, byte custom) {
        try {
            while (true) {
                int arg1 = arg0.readUnsignedByte(1956414499);
                if (arg1 == 0) {
                    return;
                }
                readEntry(arg0, arg1, (byte) -7);
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "asy.x(" + ')');
        }
    }

    /**
     * Same decode as readEntry.
     */
    void readBlock(BufferReader arg0, int arg1) {
        if (arg1 == 1) {
            this.segments = PacketHandler.splitString(arg0.readCString(416243874), '<', -1890461318);
        } else if (arg1 == 2) {
            int count = arg0.readUnsignedByte(799823098);
            this.flags = new int[count];
            for (int i = 0; i < count; i++) {
                this.flags[i] = arg0.readUnsignedShort((byte) 0);
            }
        } else if (arg1 == 3) {
            int count = arg0.readUnsignedByte(1208203876);
            this.ids = new int[count];
            this.values = new int[count][];
            for (int i = 0; i < count; i++) {
                int id = arg0.readUnsignedShort((byte) 0);
                PacketType2 defn = AudioRequest.findById(id, (byte) (-77));
                if (defn != null) {
                    this.ids[i] = id;
                    this.values[i] = new int[-1294193047 * defn.flags];
                    for (int m = 0; m < -1294193047 * defn.flags; m++) {
                        this.values[i][m] = arg0.readUnsignedShort((byte) 0);
                    }
                }
            }
        } else if (4 == arg1) {
            this.pending = false;
        }
    }

    /**
     * Same decode as readEntry.
     */
    void readRecord(BufferReader arg0, int arg1) {
        if (arg1 == 1) {
            this.segments = PacketHandler.splitString(arg0.readCString(37251477), '<', -1907292112);
        } else if (arg1 == 2) {
            int count = arg0.readUnsignedByte(1069853135);
            this.flags = new int[count];
            for (int i = 0; i < count; i++) {
                this.flags[i] = arg0.readUnsignedShort((byte) 0);
            }
        } else if (arg1 == 3) {
            int count = arg0.readUnsignedByte(2019664375);
            this.ids = new int[count];
            this.values = new int[count][];
            for (int i = 0; i < count; i++) {
                int id = arg0.readUnsignedShort((byte) 0);
                PacketType2 val = AudioRequest.findById(id, (byte) (-51));
                if (val != null) {
                    this.ids[i] = id;
                    this.values[i] = new int[val.flags * -1294193047];
                    for (int m = 0; m < val.flags * -1294193047; m++) {
                        this.values[i][m] = arg0.readUnsignedShort((byte) 0);
                    }
                }
            }
        } else if (4 == arg1) {
            this.pending = false;
        }
    }

    /**
     * Same writing loop as writeValues, without exception wrapping.
     */
    public void pushValues(BufferReader arg0, int[] packets) {
        if (ids == null) {
            return;
        }
        for (int i = 0; i < ids.length && i < packets.length; i++) {
            int size = 645332009 * this.getDefinition(i, -533833047).width;
            if (size > 0) {
                arg0.writeLongBytes(packets[i], size, -1030848247);
            }
        }
    }

    /**
     * Joins segments with three dots: {"a","b","c"} gives "a...b...c", one segment gives it
     * unchanged, and null segments give "".
     */
    public String dottedName() {
        StringBuilder buf = new StringBuilder(80);
        if (segments == null) {
            return "";
        }
        buf.append(segments[0]);
        for (int n = 1; n < segments.length; n++) {
            // Three single '.' characters, not one ellipsis character.
            for (int x = 0; x < 3; x++) {
                buf.append('.');
            }
            buf.append(segments[n]);
        }
        return buf.toString();
    }

    /**
     * Same rendering as renderTemplate.
     */
    public String renderAll(BufferReader arg0) {
        StringBuilder inflater = new StringBuilder(80);
        if (null != ids) {
            for (int i = 0; i < ids.length; i++) {
                inflater.append(segments[i]);
                inflater.append(this.formatter.formatLabel(this.getDefinition(i, -584061170), values[i], arg0.readLongN4(AudioRequest.findById(ids[i], (byte) (-35)).height * 631610365, (byte) 1)));
            }
        }
        inflater.append(segments[segments.length - 1]);
        return inflater.toString();
    }

    /**
     * Same count as countEntries.
     */
    public int entryCount() {
        if (ids == null) {
            return 0;
        }
        return ids.length;
    }

    /**
     * Same bounds-checked lookup as getDefinition.
     */
    public PacketType2 definitionAt(int arg0) {
        if (null != ids && arg0 >= 0 && arg0 < ids.length) {
            return AudioRequest.findById(ids[arg0], (byte) (-80));
        }
        return null;
    }

    /**
     * Same three-dot join as dottedName.
     */
    public String dottedPath() {
        StringBuilder sb = new StringBuilder(80);
        if (segments == null) {
            return "";
        }
        sb.append(segments[0]);
        for (int i = 1; i < segments.length; i++) {
            for (int dotCount = 0; dotCount < 3; dotCount++) {
                sb.append('.');
            }
            sb.append(segments[i]);
        }
        return sb.toString();
    }

    /**
     * Same three-dot join as dottedName.
     */
    public String dottedText() {
        StringBuilder build = new StringBuilder(80);
        if (segments == null) {
            return "";
        }
        build.append(segments[0]);
        for (int n = 1; n < segments.length; n++) {
            for (int dots = 0; dots < 3; dots++) {
                build.append('.');
            }
            build.append(segments[n]);
        }
        return build.toString();
    }

    /**
     * Same rendering as renderTemplate.
     */
    public String renderText(BufferReader arg0) {
        StringBuilder sb = new StringBuilder(80);
        if (null != ids) {
            for (int i = 0; i < ids.length; i++) {
                sb.append(segments[i]);
                sb.append(this.formatter.formatLabel(this.getDefinition(i, 620845805), values[i], arg0.readLongN4(AudioRequest.findById(ids[i], (byte) (-44)).height * 631610365, (byte) 1)));
            }
        }
        sb.append(segments[segments.length - 1]);
        return sb.toString();
    }

    /**
     * Returns -1 for an out-of-range index or a null values entry, else the stored value. Example:
     * values {{7,9}} gives valueAt(0,1)=9 and valueAt(0,2)=-1. Stored values come from
     * unsigned-short reads, so -1 cannot collide with one.
     */
    public int valueAt(int arg0, int arg1, byte predator) {
        try {
            if (null == ids || arg0 < 0 || arg0 >= ids.length) {
                return -1;
            }
            if (null == values[arg0] || arg1 < 0 || arg1 >= values[arg0].length) {
                return -1;
            }
            return values[arg0][arg1];
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "asy.j(" + ')');
        }
    }

    /**
     * Same count as countEntries.
     */
    public int size() {
        if (ids == null) {
            return 0;
        }
        return ids.length;
    }

    /**
     * Same bounds-checked lookup as getDefinition.
     */
    public PacketType2 findDefinition(int arg0) {
        if (null != ids && arg0 >= 0 && arg0 < ids.length) {
            return AudioRequest.findById(ids[arg0], (byte) (-39));
        }
        return null;
    }

    /**
     * Same three-dot join as dottedName, with exception wrapping.
     */
    public String dottedLabel(int custom) {
        try {
            StringBuilder buf = new StringBuilder(80);
            if (segments == null) {
                return "";
            }
            buf.append(segments[0]);
            for (int n = 1; n < segments.length; n++) {
                for (int x = 0; x < 3; x++) {
                    buf.append('.');
                }
                buf.append(segments[n]);
            }
            return buf.toString();
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "asy.e(" + ')');
        }
    }

    /**
     * Same decode as readEntry, written with early returns instead of an else chain.
     */
    void readChunk(BufferReader buffer, int mark) {
        if (mark == 1) {
            segments = PacketHandler.splitString(buffer.readCString(670249888), '<', -1517067480);
            return;
        }
        if (mark == 2) {
            int len = buffer.readUnsignedByte(753589164);
            flags = new int[len];
            for (int i = 0; i < len; i++) {
                flags[i] = buffer.readUnsignedShort((byte) 0);
            }
            return;
        }
        if (mark == 3) {
            int len = buffer.readUnsignedByte(833528107);
            ids = new int[len];
            values = new int[len][];
            for (int i = 0; i < len; i++) {
                int id = buffer.readUnsignedShort((byte) 0);
                PacketType2 def = AudioRequest.findById(id, (byte) (-101));
                if (def != null) {
                    ids[i] = id;
                    values[i] = new int[-1294193047 * def.flags];
                    for (int n = 0; n < -1294193047 * def.flags; n++) {
                        values[i][n] = buffer.readUnsignedShort((byte) 0);
                    }
                }
            }
            return;
        }
        if (4 == mark) {
            pending = false;
        }
    }

    /**
     * Same checks and result as valueAt.
     */
    public int lookupValue(int predator, int gowhere) {
        if (null == ids || predator < 0 || predator >= ids.length) {
            return -1;
        }
        if (null == values[predator] || gowhere < 0 || gowhere >= values[predator].length) {
            return -1;
        }
        return values[predator][gowhere];
    }

    /**
     * Same checks and result as valueAt.
     */
    public int fetchValue(int ran, int bdtype) {
        if (null == ids || ran < 0 || ran >= ids.length) {
            return -1;
        }
        if (null == values[ran] || bdtype < 0 || bdtype >= values[ran].length) {
            return -1;
        }
        return values[ran][bdtype];
    }

    /**
     * Same checks and result as valueAt.
     */
    public int readValue(int dasher, int dataSize) {
        if (null == ids || dasher < 0 || dasher >= ids.length) {
            return -1;
        }
        if (null == values[dasher] || dataSize < 0 || dataSize >= values[dasher].length) {
            return -1;
        }
        return values[dasher][dataSize];
    }

    /**
     * Same checks and result as valueAt.
     */
    public int peekValue(int arena, int elapsed) {
        if (null == ids || arena < 0 || arena >= ids.length) {
            return -1;
        }
        if (null == values[arena] || elapsed < 0 || elapsed >= values[arena].length) {
            return -1;
        }
        return values[arena][elapsed];
    }

    /**
     * Same bit-15 marking as setFlagBits, without exception wrapping.
     */
    void applyFlags() {
        if (null != flags) {
            for (int i = 0; i < flags.length; i++) {
                flags[i] |= 32768;
            }
        }
    }

}
