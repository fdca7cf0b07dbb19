/*
 * Defines seven fixed Priority4 instances, each pairing a scaled id with an enabled flag. It has
 * four identical lookups from an id to its instance and four accessors that all return that flag.
 * Static client helpers sit alongside: a script step that applies an interface slot's item, a
 * handler that either calls reader.skipBytes or passes the reader to ImageQueue, a decoder for a
 * versioned byte response, and the builder of the login packet.
 */
package unnamed;

public class Priority4 {
    static final Priority4 MAX;
    public static final Priority4 LOW;
    public static final Priority4 HIGH;
    public static final Priority4 NONE;
    public final int id;
    static final Priority4 MEDIUM;
    final boolean enabled;
    static final Priority4 URGENT;
    static final Priority4 CRITICAL;

    /**
     * isEnabledFor, isEnabled, isActive and isReady all return enabled, and only MEDIUM, URGENT,
     * CRITICAL and MAX have it set.
     */
    public boolean isEnabledFor(byte dummy) {
        try {
            return this.enabled;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("ip.i(").append(')').toString());
        }
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    Priority4(int n, boolean enabled) {
        try {
            // id holds n multiplied by 1649726619, and the lookups multiply it by 1336734099
            // before comparing.
            this.id = 1649726619 * n;
            this.enabled = enabled;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("ip.<init>(").append(')').toString());
        }
    }

    /**
     * Checks NONE, LOW, MEDIUM, HIGH, URGENT, CRITICAL and MAX in that order, returning null when
     * none matches. findById, forId and byId repeat this exactly.
     */
    public static Priority4 fromId(int id) {
        if (NONE.id * 1336734099 == id) {
            return NONE;
        } else if (1336734099 * LOW.id == id) {
            return LOW;
        } else if (id == 1336734099 * MEDIUM.id) {
            return MEDIUM;
        } else if (id == 1336734099 * HIGH.id) {
            return HIGH;
        } else if (1336734099 * URGENT.id == id) {
            return URGENT;
        } else if (id == CRITICAL.id * 1336734099) {
            return CRITICAL;
        } else {
            return id == MAX.id * 1336734099 ? MAX : null;
        }
    }

    public static Priority4 findById(int id) {
        if (NONE.id * 1336734099 == id) {
            return NONE;
        } else if (1336734099 * LOW.id == id) {
            return LOW;
        } else if (id == 1336734099 * MEDIUM.id) {
            return MEDIUM;
        } else if (id == 1336734099 * HIGH.id) {
            return HIGH;
        } else if (1336734099 * URGENT.id == id) {
            return URGENT;
        } else if (id == CRITICAL.id * 1336734099) {
            return CRITICAL;
        } else {
            return id == MAX.id * 1336734099 ? MAX : null;
        }
    }

    public static Priority4 forId(int id) {
        if (NONE.id * 1336734099 == id) {
            return NONE;
        } else if (1336734099 * LOW.id == id) {
            return LOW;
        } else if (id == 1336734099 * MEDIUM.id) {
            return MEDIUM;
        } else if (id == 1336734099 * HIGH.id) {
            return HIGH;
        } else if (1336734099 * URGENT.id == id) {
            return URGENT;
        } else if (id == CRITICAL.id * 1336734099) {
            return CRITICAL;
        } else {
            return id == MAX.id * 1336734099 ? MAX : null;
        }
    }

    public static Priority4 byId(int id) {
        if (NONE.id * 1336734099 == id) {
            return NONE;
        } else if (1336734099 * LOW.id == id) {
            return LOW;
        } else if (id == 1336734099 * MEDIUM.id) {
            return MEDIUM;
        } else if (id == 1336734099 * HIGH.id) {
            return HIGH;
        } else if (1336734099 * URGENT.id == id) {
            return URGENT;
        } else if (id == CRITICAL.id * 1336734099) {
            return CRITICAL;
        } else {
            return id == MAX.id * 1336734099 ? MAX : null;
        }
    }

    public boolean isActive() {
        return this.enabled;
    }

    public boolean isReady() {
        return this.enabled;
    }

    static final void drawWidget(ScriptState state, int dummy) {
        try {
            // useAlternate picks alternateSlot over primarySlot. The chosen slot's item id and
            // quantity are then passed to StateWriter.applyItemState together with true and 0.
            InterfaceSlot slot = state.useAlternate ? state.alternateSlot : state.primarySlot;
            StateWriter.applyItemState(slot.itemId, slot.quantity, true, 0, state, 2039824625);
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("ip.hb(").append(')').toString());
        }
    }

    public static void sendStatus(PacketReader reader, int dummy) {
        try {
            // The current key, multiplied by 2116740773, decides the path. If
            // WebcamScripts.isWebcamKey rejects it, reader.skipBytes is called; otherwise
            // ImageQueue.instance handles the reader.
            if (!WebcamScripts.isWebcamKey(2116740773 * client.currentKey, (byte) -6)) {
                reader.skipBytes((byte) 1);
            } else {
                ImageQueue.instance.handle(reader, -1922803163);
            }

        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("ip.h(").append(')').toString());
        }
    }

    public static boolean decodeResponse(byte[] bytes, int dummy) {
        try {
            BufferReader reader = new BufferReader(bytes);
            int version = reader.readUnsignedByte(2051406192);
            // Only version 2 is accepted, and any other first byte returns false after reading
            // just that byte.
            if (version != 2) {
                return false;
            } else {
                // A second byte of exactly 1 means definitions follow, and any other value skips
                // them.
                boolean hasDefinitions = reader.readUnsignedByte(1790090988) == 1 ? true : false;
                if (hasDefinitions) {
                    SampleBuffer.readDefinitions(reader, (byte) -71);
                }

                // Entry states are read in every accepted response, after any definitions, which
                // matches the order of the bytes.
                ModelSlotWidget.readEntryStates(reader, (byte) 15);
                return true;
            }
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("ip.i(").append(')').toString());
        }
    }

    static BufferReader buildLoginPacket(int dummy) {
        try {
            BufferReader packet = HandshakeCodec.createHandshakeBuffer((short) 18456);
            long uid;
            // The uid comes from the first usable source. The scaled session id is used unless it
            // is -1. Otherwise the scaled login uid is used, unless that is also -1, in which case
            // ObjectDefinition5.hashText hashes the username.
            if (-1 != -1532020937 * ClientConfig.sessionId) {
                uid = -1532020937 * ClientConfig.sessionId;
            } else if (-1L == ClientConfig.loginUid * -4642286228803670689L) {
                uid = ObjectDefinition5.hashText(ClientConfig.username, 1318070645);
            } else {
                uid = -4642286228803670689L * ClientConfig.loginUid;
            }

            // The chosen uid is also kept in CalendarHolder.lastUid, scaled by
            // -7699174117802836543.
            CalendarHolder.lastUid = uid * -7699174117802836543L;
            // The header, the password as a C string, the salt, the seed and then the RSA step are
            // written in this order, which fixes the packet layout.
            ByteStore.writeStreamHeader(packet, uid);
            packet.writeCString(ClientConfig.password, 20467372);
            packet.writeLong(ClientConfig.sessionSalt * -3827186390202022749L);
            packet.writeLong(2938442206597862059L * client.sessionSeed);
            packet.writeRsa(RsaKeys.exponent, RsaKeys.modulus, 1107723477);
            return packet;
        } catch (RuntimeException e) {
            throw ErrorReporter.wrap(e, new StringBuilder().append("ip.q(").append(')').toString());
        }
    }

    static {
        LOW = new Priority4(1, false);
        MEDIUM = new Priority4(2, true);
        HIGH = new Priority4(3, false);
        URGENT = new Priority4(4, true);
        CRITICAL = new Priority4(5, true);
        MAX = new Priority4(6, true);
        // NONE is created last here, unlike in DisplayMode, and the lookups run only after
        // initialisation, when all seven instances exist.
        NONE = new Priority4(0, false);
    }
}
