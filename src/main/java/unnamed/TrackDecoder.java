/*
 * Decodes a byte stream against the face types of its owning ModelDefinition into per-entry
 * arrays: frame index, three levels, a release link and a shape. Two readers share the data. One
 * reads the version, the frame count and one flags byte per frame, and the other reads the values
 * stored right after those flag bytes. Entries are gathered in static scratch arrays of 500, then
 * copied into arrays sized to the flagged frames. Any exception resets count, hasRepeat and
 * hasStereo.
 */
package unnamed;

public class TrackDecoder {

    static short[] frameIndex = new short[500];
    static short[] attackLevel = new short[500];
    static short[] decayLevel = new short[500];
    static short[] sustainLevel = new short[500];
    static short[] releaseIndex = new short[500];
    static byte[] shape = new byte[500];
    ModelDefinition owner = null;
    short[] sustains;
    static final int BASE_VERSION = 1;
    short[] attacks;
    short[] decays;
    short[] frames;
    short[] releases;
    byte[] shapes;
    boolean hasRepeat;
    boolean hasStereo;
    int count = 0;
    static final int EXTENDED_VERSION = 2;
    static final int SCALE_SHIFT = 2;
    boolean hasNoise;


    TrackDecoder(byte[] data, ModelDefinition model) {
        this.hasRepeat = false;
        this.hasStereo = false;
        this.hasNoise = false;
        this.owner = model;

        try {
            BufferReader header = new BufferReader(data);
            BufferReader values = new BufferReader(data);
            int version = header.readUnsignedByte(1931201387);
            header.position -= 1175540138;
            int frameCount = header.readUnsignedShort((byte) 0);
            int used = 0;
            int lastBase = -1;
            int lastLinked = -1;
            // Values follow directly after the per-frame flag bytes
            values.position = (header.position * 512274307 + frameCount) * 1559713579;

            // A faceTypes array shorter than frameCount throws here, and the catch leaves count at
            // 0.
            for (int frame = 0; frame < frameCount; ++frame) {
                int type = this.owner.faceTypes[frame];
                // lastBase is the latest type-0 frame whether flagged or not; lastLinked is the
                // latest flagged type-0 frame or the last base used as a release link.
                if (type == 0) {
                    lastBase = frame;
                }

                int flags = header.readUnsignedByte(1629626440);
                // Frames whose flags byte is zero produce no entry.
                if (flags > 0) {
                    if (type == 0) {
                        lastLinked = frame;
                    }

                    // More than 500 flagged frames overrun the scratch arrays; the exception is
                    // caught and count stays 0.
                    frameIndex[used] = (short) frame;
                    int defaultValue = 0;
                    // Types 3 and 10 default absent values to 128, every other type to 0.
                    if (type == 3 || type == 10) {
                        defaultValue = 128;
                    }

                    // From version 2, type 7 stores each present value as a pair; the first is
                    // kept and the second is read only to move past it.
                    if (version >= 2 && type == 7) {
                        if ((flags & 1) != 0) {
                            attackLevel[used] = (short) values.readUnsignedSmartSub64(768984515);
                            values.readUnsignedSmartSub64(372512945);
                        } else {
                            attackLevel[used] = (short) defaultValue;
                        }

                        if ((flags & 2) != 0) {
                            decayLevel[used] = (short) values.readUnsignedSmartSub64(-590042123);
                            values.readUnsignedSmartSub64(335341550);
                        } else {
                            decayLevel[used] = (short) defaultValue;
                        }

                        if ((flags & 4) != 0) {
                            sustainLevel[used] = (short) values.readUnsignedSmartSub64(-918938777);
                            values.readUnsignedSmartSub64(-1102788373);
                        } else {
                            sustainLevel[used] = (short) defaultValue;
                        }
                    } else {
                        if ((flags & 1) != 0) {
                            attackLevel[used] = (short) values.readUnsignedSmartSub64(1848045067);
                        } else {
                            attackLevel[used] = (short) defaultValue;
                        }

                        if ((flags & 2) != 0) {
                            decayLevel[used] = (short) values.readUnsignedSmartSub64(-1139413678);
                        } else {
                            decayLevel[used] = (short) defaultValue;
                        }

                        if ((flags & 4) != 0) {
                            sustainLevel[used] = (short) values.readUnsignedSmartSub64(-255803743);
                        } else {
                            sustainLevel[used] = (short) defaultValue;
                        }
                    }

                    // Bits 3 and 4 give the shape, 0 to 3; flags 29 (binary 11101) gives shape 3
                    // and sets bits 0 and 2, so the attack and sustain values are read and decay
                    // takes the default.
                    shape[used] = (byte) (flags >>> 3 & 3);
                    if (type == 2 || type == 9) {
                        // Types 2 and 9 multiply the levels by 4 and keep the low 14 bits; 5000
                        // becomes 20000 & 16383 = 3616.
                        attackLevel[used] = (short) (attackLevel[used] << 2 & 16383);
                        decayLevel[used] = (short) (decayLevel[used] << 2 & 16383);
                        sustainLevel[used] = (short) (sustainLevel[used] << 2 & 16383);
                    }

                    releaseIndex[used] = -1;
                    // Types 1 to 3 link to the latest base only if it is newer than lastLinked, so
                    // each base is linked at most once; for types 0,1,2 with frame 0 unflagged,
                    // frame 1 links to 0 and frame 2 gets -1.
                    if (type == 1 || type == 2 || type == 3) {
                        if (lastBase > lastLinked) {
                            releaseIndex[used] = (short) lastBase;
                            lastLinked = lastBase;
                        }
                    } else if (type == 5) {
                        this.hasRepeat = true;
                    } else if (type == 7) {
                        this.hasStereo = true;
                    } else if (type == 9 || type == 10 || type == 8) {
                        this.hasNoise = true;
                    }

                    ++used;
                }
            }

            // A value reader that does not stop exactly at data.length throws, and the catch keeps
            // count at 0.
            if (values.position * 512274307 != data.length) {
                throw new RuntimeException();
            } else {
                this.count = used;
                this.frames = new short[used];
                this.attacks = new short[used];
                this.decays = new short[used];
                this.sustains = new short[used];
                this.releases = new short[used];
                this.shapes = new byte[used];

                // The results are copied out because every later decode reuses the same static
                // scratch arrays.
                for (int i = 0; i < used; ++i) {
                    this.frames[i] = frameIndex[i];
                    this.attacks[i] = attackLevel[i];
                    this.decays[i] = decayLevel[i];
                    this.sustains[i] = sustainLevel[i];
                    this.releases[i] = releaseIndex[i];
                    this.shapes[i] = shape[i];
                }

            }
        } catch (Exception e) {
            this.count = 0;
            this.hasRepeat = false;
            this.hasStereo = false;
        }
    }
}
