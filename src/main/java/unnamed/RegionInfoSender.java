/*
 * Reads a region report from the socket in client.socketHolder and sends it as an opcode107
 * packet. sendRegionInfo, sendUpdate and sendUpdateAlt run the same read, clamp and send sequence,
 * and each does nothing when no socket is held. The three readiness checks answer true when a
 * socket exists or when lastUpdateTime is more than 2000 behind Clock.millis. The packet factories
 * each return a new opcode84 packet. Counts, length, mode and flags are fixed at zero, and both
 * handlers ignore their input. A static helper turns a byte array or ByteBuffer into a byte array.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class RegionInfoSender extends FrameCache {

    @Override
    OutgoingPacket createPacket() { return PacketFactory.createLoadTask(ScriptOpcode2.opcode84, client.network.sessionKey, -2093029738); }

    @Override
    void sendRegionInfo(int ver) {
        try {
            final PacketReader socket = findSocket(344111111);
            if (null != socket) {
                // Bit 15 of the short written below carries the plane flag, so this value must fit
                // in 15 bits; 32767 is the bound handed to readRegionId.
                int mapManagerX = readRegionId(socket, 32767, 942532656);
                int mapManagerY = socket.readBits(-1317783199);
                // Both later values are clamped to 0..65535 so each fits one 16-bit half of the
                // int sent below; e.g. 70000 becomes 65535 and -3 becomes 0.
                if (mapManagerY < 0) {
                    mapManagerY = 0;
                } else if (mapManagerY > 65535) {
                    mapManagerY = 65535;
                }
                int regionDump = socket.readShortSized((byte) -75);
                if (regionDump < 0) {
                    regionDump = 0;
                } else if (regionDump > 65535) {
                    regionDump = 65535;
                }
                int entityPlaneY = 0;
                // Only a reading of exactly 2 sets the plane flag; any other value leaves it at 0.
                if (socket.readIntSized((byte) 1) == 2) entityPlaneY = 1;
                final OutgoingPacket d = PacketFactory.createLoadTask(ScriptOpcode2.opcode107, client.network.sessionKey, -2108946755);
                // The first value fills bits 0 to 14 and the flag bit 15; e.g. 100 with the flag
                // set gives 100 | 0x8000 = 32868.
                d.buffer.writeShortAdd128(mapManagerX | entityPlaneY << 15, -164919543);
                // The second value fills the high 16 bits and the third the low 16, e.g. 1 and 2
                // give 0x00010002 = 65538.
                d.buffer.writeIntAlt(regionDump | mapManagerY << 16, (byte) 81);
                client.network.sendPacket(d, -667863412);
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "alx.s(" + ')');
        }
    }

    @Override
    boolean hasPendingRegion(int arg0) {
        try {
            // The check is true either when a socket is present, or when the read-back
            // lastUpdateTime is older than Clock.millis minus 2000 even with no socket.
            return findSocket(1570206863) != null || 7828960145559122157L * lastUpdateTime < Clock.millis(-2127466585) - 2000L;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "alx.j(" + ')');
        }
    }

    PacketReader findSocket(int state) {
        try {
            // state is ignored; every lookup here and in fetchSocket passes the same fixed
            // argument.
            return (PacketReader) client.socketHolder.getSocket(647671430);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "alx.ad(" + ')');
        }
    }

    @Override
    OutgoingPacket createPacketAlt(int i) {
        try {
            return PacketFactory.createLoadTask(ScriptOpcode2.opcode84, client.network.sessionKey, -2070783415);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "alx.z(" + ')');
        }
    }

    @Override
    int getCount2() { return 0; }

    @Override
    boolean isReadyAlt() { return findSocket(1849183126) != null || 7828960145559122157L * lastUpdateTime < Clock.millis(-2085453858) - 2000L; }

    static String regionLabel = null;
    @Override
    int getCount() { return 0; }

    @Override
    boolean isReadyB() { return findSocket(1046907997) != null || 7828960145559122157L * lastUpdateTime < Clock.millis(-2146401408) - 2000L; }
    @Override
    void handleResponse(BufferReader reader, PacketReader socket, int dummy) {}

    static Descriptor regionCache = null;

    PacketReader fetchSocket() { return (PacketReader) client.socketHolder.getSocket(647671430); }
    @Override
    int getFlags(int arg) { return 0; }

    RegionInfoSender() {
    }

    @Override
    void handleUpdate(BufferReader reader, PacketReader socket) {}

    @Override
    OutgoingPacket createPacketB() { return PacketFactory.createLoadTask(ScriptOpcode2.opcode84, client.network.sessionKey, -2001404439); }

    @Override
    int getLength() { return 0; }

    @Override
    int getMode() { return 0; }

    @Override
    void sendUpdate() {
        final PacketReader socket = findSocket(1272817733);
        if (null != socket) {
            // Repeats sendRegionInfo without the exception wrapping; sendUpdate, sendUpdateAlt and
            // sendRegionInfo must be changed together.
            int mapManagerX = readRegionId(socket, 32767, 942532656);
            int mapManagerY = socket.readBits(-579136471);
            if (mapManagerY < 0) {
                mapManagerY = 0;
            } else if (mapManagerY > 65535) {
                mapManagerY = 65535;
            }
            int regionDump = socket.readShortSized((byte) -26);
            if (regionDump < 0) {
                regionDump = 0;
            } else if (regionDump > 65535) {
                regionDump = 65535;
            }
            int entityPlaneY = 0;
            if (socket.readIntSized((byte) 1) == 2) entityPlaneY = 1;
            final OutgoingPacket d = PacketFactory.createLoadTask(ScriptOpcode2.opcode107, client.network.sessionKey, -979340764);
            d.buffer.writeShortAdd128(mapManagerX | entityPlaneY << 15, 1798029347);
            d.buffer.writeIntAlt(regionDump | mapManagerY << 16, (byte) 1);
            client.network.sendPacket(d, -1656020996);
        }
    }

    @Override
    void sendUpdateAlt() {
        final PacketReader socket = findSocket(202809524);
        if (null != socket) {
            int mapManagerX = readRegionId(socket, 32767, 942532656);
            int mapManagerY = socket.readBits(948157840);
            if (mapManagerY < 0) {
                mapManagerY = 0;
            } else if (mapManagerY > 65535) {
                mapManagerY = 65535;
            }
            int regionDump = socket.readShortSized((byte) -51);
            if (regionDump < 0) {
                regionDump = 0;
            } else if (regionDump > 65535) {
                regionDump = 65535;
            }
            int entityPlaneY = 0;
            if (socket.readIntSized((byte) 1) == 2) entityPlaneY = 1;
            final OutgoingPacket d = PacketFactory.createLoadTask(ScriptOpcode2.opcode107, client.network.sessionKey, -1219630650);
            d.buffer.writeShortAdd128(mapManagerX | entityPlaneY << 15, -525255326);
            d.buffer.writeIntAlt(regionDump | mapManagerY << 16, (byte) 121);
            client.network.sendPacket(d, 580148055);
        }
    }

    @Override
    OutgoingPacket createPacketC() { return PacketFactory.createLoadTask(ScriptOpcode2.opcode84, client.network.sessionKey, -1683264407); }
    PacketReader fetchSocketAlt() { return (PacketReader) client.socketHolder.getSocket(647671430); }

    // Byte arrays are optionally copied; a ByteBuffer is always copied in full.
    public static byte[] toByteArray(Object obj, boolean copy, int ver) {
        try {
            // A null input gives null. Any type other than byte[] or ByteBuffer throws
            // IllegalArgumentException, which the catch below wraps.
            if(obj == null) {
                return null;
            } else if(obj instanceof byte[]) {
                byte[] r = (byte[])obj;
                // Without copy, the caller's own array is returned, so later writes through the
                // result also change the caller's data.
                return copy? Arrays.copyOf(r, r.length) : r;
            } else if (obj instanceof ByteBuffer) {
                ByteBuffer r = (ByteBuffer)obj;
                // The copy spans the capacity, not the limit.
                byte[] array = new byte[r.capacity()];
                // The caller's buffer is rewound to 0, its limit reset to its capacity, and it is
                // left positioned at its end after the read.
                r.clear();
                r.get(array);

                return array;
            } else {
                throw new IllegalArgumentException();
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "alx.i(" + ')');
        }
    }
}
