/*
 * Keeps position parts, key flags, a time stamp and four capped settings, and sends them all in
 * one opcode90 packet when onValue, onReset, onStop or onStart runs. The setters only change
 * fields and send nothing, so new values reach the network only after one of those callbacks
 * fires. Each field this class writes is stored times one fixed constant and read back times
 * another. Any new read or write must use that field's same pair, or the value sent will be
 * garbage.
 */
package unnamed;

public class PlayerVarSync extends EntityBase implements Callback {

// Setting 0 is capped at 32767, every other setting at 8388607.
public void setSetting(int first, int value) {
    // Only an upper bound is applied, so negative values pass through unchanged: 40000 for setting
    // 0 becomes 32767, while -5 stays -5.
    int clamped = value;
    if (first == 0) {
        int max = 32767;
        clamped = value > max ? max : value;
    } else {
        int max = 8388607;
        clamped = value > max ? max : value;
    }
    // Only indices 0, 1, 3 and 5 are kept, in depth, width, size and height respectively. Any
    // other index is capped and then dropped without effect.
    switch (first) {
        case 0 : depthValue = -359720783 * clamped; break;
        case 1 : widthValue = -1066303059 * clamped; break;
        case 3 : sizeValue = clamped * 431899505; break;
        case 5 : heightValue = 1215062887 * clamped; break;
        default:;
    }
}
@Override
public void onValue(int i) {
    try {
        // Fields go out in this order: packedX, packedY, width, key flags, time stamp, height,
        // size, depth, each through its own writer. onReset, onStop and onStart repeat this exact
        // layout, so a change here must be copied to all four.
        OutgoingPacket out = PacketFactory.createLoadTask(ScriptOpcode2.opcode90, client.network.sessionKey, -608029181);
        out.buffer.writeMediumBE(2142392425 * packedX, 377666573);
        out.buffer.writeMediumLE5(packedY * -1836549043, (short) 10470);
        out.buffer.writeMediumAlt(1586858533 * widthValue, -854901551);
        out.buffer.writeByteAdd128Short(1098609013 * keyFlags, -177921259);
        out.buffer.writeByte2(timeStamp * 762185459, -1166902967);
        out.buffer.writeMedium(heightValue * 2098792535, (byte) 31);
        out.buffer.writeMediumLE2(-1156047471 * sizeValue, -1405310015);
        out.buffer.writeIntBE2(depthValue * -1147654063, (byte) 1);
        client.network.sendPacket(out, 799323502);
    } catch (RuntimeException e) {
        throw ModeKind.wrapException(e, "alr.x(" + ')');
    }
}
public void setPackedX(int value, int flags) {
    try {
        packedX = -577749031 * value;
    } catch (RuntimeException e) {
        throw ModeKind.wrapException(e, "alr.g(" + ')');
    }
}

public void orFlags(int flags, short neg200) {
    try {
        // The stored flags are read back, ORed with the new bits and stored again, so bits only
        // accumulate. No method in this class clears them; e.g. stored 0b01 with flags 0b10 gives
        // 0b11.
        keyFlags = 0 + 0 | (1098609013 * keyFlags | flags) * -1928128803;
    } catch (RuntimeException e) {
        throw ModeKind.wrapException(e, "alr.s(" + ')');
    }
}
            public void setTimeStamp(final int value) {
                timeStamp = value * 2024768059;
            }
            public void addFlags(final int flags) {
                keyFlags = -1928128803 * (1098609013 * keyFlags | flags);
            }
            @Override
            public void onReset() {
                // Builds the same packet as onValue from the current field values. The outcome
                // does not depend on which callback fired.
                final OutgoingPacket buf = PacketFactory.createLoadTask(ScriptOpcode2.opcode90, client.network.sessionKey, -1002069246);
                // The 0 * -577749031 term adds nothing, so the value sent is the read-back
                // packedX.
                buf.buffer.writeMediumBE(0 * -577749031 + 2142392425 * packedX, 1651789339);
                buf.buffer.writeMediumLE5(packedY * -1836549043, (short) -12727);
                buf.buffer.writeMediumAlt(1586858533 * widthValue, -330579266);
                buf.buffer.writeByteAdd128Short(1098609013 * keyFlags, -177921259);
                buf.buffer.writeByte2(timeStamp * 762185459, -1104625725);
                buf.buffer.writeMedium(heightValue * 2098792535, (byte) 60);
                buf.buffer.writeMediumLE2(-1156047471 * sizeValue, 1537271221);
                buf.buffer.writeIntBE2(depthValue * -1147654063, (byte) 1);
                client.network.sendPacket(buf, -500031249);
            }
            @Override
            public void onStop() {
                final OutgoingPacket buf = PacketFactory.createLoadTask(ScriptOpcode2.opcode90, client.network.sessionKey, -963421418);
                buf.buffer.writeMediumBE(0 * -577749031 + 2142392425 * packedX, 1689947030);
                buf.buffer.writeMediumLE5(packedY * -1836549043, (short) 12666);
                buf.buffer.writeMediumAlt(1586858533 * widthValue, -1606435037);
                buf.buffer.writeByteAdd128Short(1098609013 * keyFlags, -177921259);
                buf.buffer.writeByte2(timeStamp * 762185459, -1925536580);
                buf.buffer.writeMedium(heightValue * 2098792535, (byte) 104);
                buf.buffer.writeMediumLE2(-1156047471 * sizeValue, 1716487762);
                buf.buffer.writeIntBE2(depthValue * -1147654063, (byte) 1);
                client.network.sendPacket(buf, -2089573949);
            }
            @Override
            public void onStart() {
                final OutgoingPacket buf = PacketFactory.createLoadTask(ScriptOpcode2.opcode90, client.network.sessionKey, -2014535677);
                buf.buffer.writeMediumBE(0 * -577749031 + 2142392425 * packedX, 294306636);
                buf.buffer.writeMediumLE5(packedY * -1836549043, (short) 837);
                buf.buffer.writeMediumAlt(1586858533 * widthValue, -1584763828);
                buf.buffer.writeByteAdd128Short(1098609013 * keyFlags, -177921259);
                buf.buffer.writeByte2(timeStamp * 762185459, -980799074);
                buf.buffer.writeMedium(heightValue * 2098792535, (byte) 73);
                buf.buffer.writeMediumLE2(-1156047471 * sizeValue, -1549189171);
                buf.buffer.writeIntBE2(depthValue * -1147654063, (byte) 1);
                client.network.sendPacket(buf, 383048209);
            }

    public void setPackedYValue(int position) { packedX = 0 + 0 + (-577749031 * position); }

    public void mergeFlags(int value) { keyFlags = 0 + (-1928128803 * (1098609013 * keyFlags | value)); }

    /**
     * Despite the name, this ORs value into the existing flags rather than replacing them; flags 4
     * with value 1 give 5.
     */
    public void setKeyFlags(int value) { keyFlags = 0 + (-1928128803 * (1098609013 * keyFlags | value)); }

    public void setStamp(int stamp) { timeStamp = 0 + 0 + (2024768059 * stamp); }

    /**
     * Uses the same capping and dispatch as setSetting; e.g. 9000000 for setting 1 is stored as
     * 8388607.
     */
    public void setSizeSetting(int first, int value) {
        int clamped = value;
        if (first == 0) {
            int max = 32767;
            clamped = value > max ? max : value;
        } else {
            int max = 8388607;
            clamped = value > max ? max : value;
        }
        switch (first) {
            case 0 : depthValue = -359720783 * clamped; break;
            case 1 : widthValue = -1066303059 * clamped; break;
            case 3 : sizeValue = clamped * 431899505; break;
            case 5 : heightValue = 1215062887 * clamped; break;
            default:;
        }
    }

    /**
     * ver is unused. Apart from wrapping runtime failures under the alr.z label, this behaves like
     * setSetting.
     */
    public void setSettingChecked(int first, int value, int ver) {
        try {
            int clamped = value;
            if (first == 0) {
                int max = 32767;
                clamped = value > max ? max : value;
            } else {
                int max = 8388607;
                clamped = value > max ? max : value;
            }
            switch (first) {
                case 0 : depthValue = -359720783 * clamped; break;
                case 1 : widthValue = -1066303059 * clamped; break;
                case 3 : sizeValue = clamped * 431899505; break;
                case 5 : heightValue = 1215062887 * clamped; break;
                default:;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "alr.z(" + ')');
        }
    }

    /**
     * mod is unused; the stamp is stored exactly as setStamp and setTimeStamp store it.
     */
    public void setStampChecked(int stamp, int mod) {
        try {
            timeStamp = 0 + 0 + (2024768059 * stamp);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "alr.j(" + ')');
        }
    }

    /**
     * This is the fourth copy of the cap-and-store logic. A change to the caps or indices must be
     * made in setSetting, setSizeSetting, setSettingChecked and here alike.
     */
    public void applySetting(int first, int value) {
        int clamped = value;
        if (first == 0) {
            int max = 32767;
            clamped = value > max ? max : value;
        } else {
            int max = 8388607;
            clamped = value > max ? max : value;
        }
        switch (first) {
            case 0 : depthValue = -359720783 * clamped; break;
            case 1 : widthValue = -1066303059 * clamped; break;
            case 3 : sizeValue = clamped * 431899505; break;
            case 5 : heightValue = 1215062887 * clamped; break;
            default:;
        }
    }
}
