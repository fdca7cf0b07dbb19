/*
 * A config entry holding one setting value read from a buffer. Each of the three decode hooks
 * looks up the entry type for id i among EntryTypes. Only when that type is UNSIGNED_SHORT does it
 * read a short into settingValue; any other type leaves the field unchanged and reads nothing.
 * Static helpers send a non-empty string as an outgoing packet, run widget script ops on the
 * state's chosen bounds, and list the mode options.
 */
package com.allabex;

public class ShortConfigEntry extends ConfigEntry {
    public int settingValue;

    @Override
    void decodeValue(final Buffer buffer, final int i) {
        final EntryType type = (EntryType) Enums.forId(EntryTypes.getAll((byte) 1), i, 1543218296);

        if (EntryType.UNSIGNED_SHORT == type) {
            this.settingValue = buffer.getShortLEF((byte) -955271471) * 1906219235;
        }
    }

    public void onRefresh() {
    }

    ShortConfigEntry(final ConfigContainer container, final int i) {
        super(container, i);
    }

    @Override
    void decodeSecondary(final Buffer buffer, final int i) {
        final EntryType type = (EntryType) Enums.forId(EntryTypes.getAll((byte) 1), i, -2009309052);

        if (EntryType.UNSIGNED_SHORT == type) {
            this.settingValue = buffer.getShortLEF((byte) -56981092) * 1906219235;
        }
    }

    @Override
    public void setPriority(final byte i) {
    }

    public void reset() {
    }

    @Override
    void decodeIndexed(final Buffer buffer, final int i, final int j) {
        final EntryType type = (EntryType) Enums.forId(EntryTypes.getAll((byte) 1), i, 1443444429);

        if (EntryType.UNSIGNED_SHORT == type) {
            this.settingValue = buffer.getShortLEF((byte) -1795035936) * 1906219235;
        }
    }

    public void onUnload() {
    }

    public void onLoad() {
    }

    public static final void sendChatMessage(final String message, final int i) {
        // An empty message returns before any frame is taken from the pool, so nothing is queued.
        if (!message.equals("")) {
            final ServerConnection connection = Connections.getCurrent(-978392988);
            final OutgoingFrame packet = OutgoingFramePool.obtain(OutgoingPacket.SEND_STRING, connection.cipher, 1370050649);

            // The encoded length goes first as one byte, followed by the string itself.
            packet.buffer.writeByte(StringEncoding.getEncodedLength(message, (byte) -8), 160711407);
            packet.buffer.writeString(message, (byte) 87);
            // The frame is queued on the same connection whose cipher was used to obtain it.
            connection.queuePacket(packet, (byte) 27);
        }
    }

    static final void executeScriptFrame(final ScriptState state, final int i) {
        // useSecondary picks one bounds node, and both the component and the param set come from
        // that node, so they always match.
        final Bounds node = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
        final ComponentNode settings = node.component;
        final ParamSet widget = node.paramSet;

        WidgetScriptOps.execute(settings, widget, state, 1977913729);
    }

    static ModeOption[] getAllModes(final int i) {
        // The array order differs from the names' numbering: index 0 is THIRD, 1 is FIFTH and 2 is
        // FIRST.
        return new ModeOption[] { ModeOption.THIRD, ModeOption.FIFTH, ModeOption.FIRST, ModeOption.SECOND, ModeOption.FOURTH };
    }
}
