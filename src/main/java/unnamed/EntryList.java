/*
 * Decodes a list of counter changes from a buffer and replays them onto an IntWriter. Reading
 * stores two long keys, then reads tags until a 0 tag. Each tag from 1 to 5 becomes its codec
 * subclass, which decodes its own payload and is appended to entries; any other tag aborts with an
 * exception. Applying checks the writer's id and version against those keys, runs each codec's
 * apply in list order, then advances writer.version. The constructor creates the list before
 * reading it, and the read and apply variants have matching bodies.
 */
package unnamed;

public class EntryList {

    /**
     * Codecs in the order they were read; applying walks them first to last.
     */
    CameraHeight entries;
    /**
     * Writer version this list expects; applying fails unless it matches.
     */
    long secondaryKey;
    /**
     * Writer id this list belongs to; applying fails for any other writer.
     */
    long primaryKey;
    /**
     * Tag values that the read loops test as literals; a 0 tag ends the list.
     */
    static final int KIND_ONE = 1;
    static final int KIND_TWO = 2;
    static final int KIND_THREE = 3;
    static final int KIND_FOUR = 4;
    static final int KIND_FIVE = 5;

    void readEntries(BufferReader reader) {
        this.primaryKey = reader.readLong(-1613675617) * 3246233374044648573L;
        this.secondaryKey = reader.readLong(-1613675617) * -2623313579135387233L;

        // A 0 tag ends the loop, so an empty list is just the two keys followed by a 0 tag.
        for (int kind = reader.readTag(961553233); 0 != kind; kind = reader.readTag(512608204)) {
            CounterCodec codec;
            if (kind == 1) {
                codec = new FirstKindCodec(this);
            } else if (kind == 4) {
                codec = new FourthKindCodec(this);
            } else if (3 == kind) {
                codec = new ThirdKindCodec(this);
            } else if (kind == 2) {
                codec = new SecondKindCodec(this);
            } else {
                if (5 != kind) {
                    // An unknown tag stops reading, but the entries already added stay in the
                    // list.
                    throw new RuntimeException("");
                }

                codec = new FifthKindCodec(this);
            }

            // Each codec holds a reference back to this list and reads its own bytes, so the next
            // tag is read right after its payload.
            codec.decode(reader, -999712601);
            this.entries.add(codec, (byte) -19);
        }

    }

    /**
     * Called by the constructor; it works like readEntries but wraps failures with a tag. Calling
     * it again overwrites both keys and appends to the existing entries.
     */
    void readEntriesChecked(BufferReader reader, int ignored) {
        try {
            this.primaryKey = reader.readLong(-1613675617) * 3246233374044648573L;
            this.secondaryKey = reader.readLong(-1613675617) * -2623313579135387233L;

            for (int kind = reader.readTag(490857141); 0 != kind; kind = reader.readTag(2095681771)) {
                CounterCodec codec;
                if (kind == 1) {
                    codec = new FirstKindCodec(this);
                } else if (kind == 4) {
                    codec = new FourthKindCodec(this);
                } else if (3 == kind) {
                    codec = new ThirdKindCodec(this);
                } else if (kind == 2) {
                    codec = new SecondKindCodec(this);
                } else {
                    if (5 != kind) {
                        throw new RuntimeException("");
                    }

                    codec = new FifthKindCodec(this);
                }

                codec.decode(reader, -999712601);
                this.entries.add(codec, (byte) -44);
            }

        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "kf.x(" + ')');
        }
    }

    void readEntriesPlain(BufferReader reader) {
        this.primaryKey = reader.readLong(-1613675617) * 3246233374044648573L;
        this.secondaryKey = reader.readLong(-1613675617) * -2623313579135387233L;

        for (int kind = reader.readTag(1825004694); 0 != kind; kind = reader.readTag(734863852)) {
            CounterCodec codec;
            if (kind == 1) {
                codec = new FirstKindCodec(this);
            } else if (kind == 4) {
                codec = new FourthKindCodec(this);
            } else if (3 == kind) {
                codec = new ThirdKindCodec(this);
            } else if (kind == 2) {
                codec = new SecondKindCodec(this);
            } else {
                if (5 != kind) {
                    throw new RuntimeException("");
                }

                codec = new FifthKindCodec(this);
            }

            codec.decode(reader, -999712601);
            this.entries.add(codec, (byte) -42);
        }

    }

    /**
     * entries must exist before the read adds to it; the secondaryKey set here is replaced by the
     * read.
     */
    public EntryList(BufferReader reader) {
        try {
            this.secondaryKey = 2623313579135387233L;
            this.entries = new CameraHeight();
            this.readEntriesChecked(reader, -1589479125);
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "kf.<init>(" + ')');
        }
    }

    public void applyEntries(IntWriter writer, byte ignored) {
        try {
            // Any mismatch of id or version throws before a single codec runs, so the writer is
            // left untouched.
            if (this.primaryKey * 6198066402019845333L != writer.id * 8419215620318815229L || writer.version * 3726381236792282429L != this.secondaryKey * 5553218058826261087L) {
                throw new RuntimeException("");
            }

            CounterCodec codec = (CounterCodec) this.entries.first(647671430);

            while (null != codec) {
                codec.apply(writer, 24194839);
                codec = (CounterCodec) this.entries.next(-860108469);
            }

            // The writer's version changes here, so a second apply with the same writer fails the
            // version check and the list applies at most once to that writer.
            writer.version += 7305335138252485141L;
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "kf.i(" + ')');
        }
    }

    void readEntriesAlt(BufferReader reader) {
        this.primaryKey = reader.readLong(-1613675617) * 3246233374044648573L;
        this.secondaryKey = reader.readLong(-1613675617) * -2623313579135387233L;

        for (int kind = reader.readTag(702310366); 0 != kind; kind = reader.readTag(407949866)) {
            CounterCodec codec;
            if (kind == 1) {
                codec = new FirstKindCodec(this);
            } else if (kind == 4) {
                codec = new FourthKindCodec(this);
            } else if (3 == kind) {
                codec = new ThirdKindCodec(this);
            } else if (kind == 2) {
                codec = new SecondKindCodec(this);
            } else {
                if (5 != kind) {
                    throw new RuntimeException("");
                }

                codec = new FifthKindCodec(this);
            }

            codec.decode(reader, -999712601);
            this.entries.add(codec, (byte) -99);
        }

    }

    void readEntriesBasic(BufferReader reader) {
        this.primaryKey = reader.readLong(-1613675617) * 3246233374044648573L;
        this.secondaryKey = reader.readLong(-1613675617) * -2623313579135387233L;

        for (int kind = reader.readTag(1560958667); 0 != kind; kind = reader.readTag(1575978421)) {
            CounterCodec codec;
            if (kind == 1) {
                codec = new FirstKindCodec(this);
            } else if (kind == 4) {
                codec = new FourthKindCodec(this);
            } else if (3 == kind) {
                codec = new ThirdKindCodec(this);
            } else if (kind == 2) {
                codec = new SecondKindCodec(this);
            } else {
                if (5 != kind) {
                    throw new RuntimeException("");
                }

                codec = new FifthKindCodec(this);
            }

            codec.decode(reader, -999712601);
            this.entries.add(codec, (byte) -59);
        }

    }

    /**
     * Same check, replay and version step as applyEntries, without the exception wrapping.
     */
    public void applyEntriesSimple(IntWriter writer) {
        if (this.primaryKey * 6198066402019845333L != writer.id * 8419215620318815229L || writer.version * 3726381236792282429L != this.secondaryKey * 5553218058826261087L) {
            throw new RuntimeException("");
        }

        for (CounterCodec codec = (CounterCodec) this.entries.first(647671430); null != codec; codec = (CounterCodec) this.entries.next(684340728)) {
            codec.apply(writer, -226850449);
        }

        writer.version += 7305335138252485141L;
    }

    /**
     * Same as applyEntriesSimple.
     */
    public void applyEntriesDirect(IntWriter writer) {
        if (this.primaryKey * 6198066402019845333L != writer.id * 8419215620318815229L || writer.version * 3726381236792282429L != this.secondaryKey * 5553218058826261087L) {
            throw new RuntimeException("");
        }

        for (CounterCodec codec = (CounterCodec) this.entries.first(647671430); null != codec; codec = (CounterCodec) this.entries.next(574267434)) {
            codec.apply(writer, -1761541308);
        }

        writer.version += 7305335138252485141L;
    }

    static final void drawWidget(ScriptState state, int ignored) {
        try {
            // Uses the alternate frame when the flag is set and the current frame otherwise, then
            // draws that frame's target at its index.
            ScriptFrame2 frame = state.useAlternateFrame ? state.alternateFrame : state.currentFrame;
            WidgetRenderer.draw(frame.target, frame.index, state, (byte) 50);
        } catch (RuntimeException ex) {
            throw ModeKind.wrapException(ex, "kf.mb(" + ')');
        }
    }

}
