/*
 * Keeps a mode setting whose default, minimum, maximum and max mode are all 0, while its clamp
 * methods accept read-back states 0..4 and reset any others to 0. Three static helpers sit beside
 * it. One registers a ScheduledEvent entry while an entry cap has not been reached. One reports
 * whether messages can be sent, based on the game state. One builds an XTEA-encrypted request
 * packet and queues it on the client connection.
 */
package com.allabex;

public class RangeModeSetting extends ModeSetting {

    static final int STATE_FOUR = 4;
    static final int STATE_ZERO = 0;

    @Override
    void setValue(int value) {
        this.value = value * 606992531;
    }

    public RangeModeSetting(int state, SettingsStore settings) {
        super(state, settings);
    }

    public void clampState(byte dummy) {
        // For example, 4 is kept, while 5 or -1 becomes the default 0.
        if (value * -799677029 < 0 || value * -799677029 > STATE_FOUR) {
            value = getDefaultValue((byte) -40) * 606992531;
        }

    }

    /**
     * checkMode, getStateForC, getStateFor and getStateForB ignore their arguments and return 3.
     */
    @Override
    int checkMode(int dummy, byte otherDummy) {
        return 3;
    }

    @Override
    int getStateForC(int dummy) {
        return 3;
    }

    @Override
    void applyMode(int value, short otherState) {
        this.value = value * 606992531;
    }

    @Override
    int getMaxMode() {
        return STATE_ZERO;
    }

    @Override
    int getDefaultValue(byte dummy) {
        return STATE_ZERO;
    }

    @Override
    int getMaxValue() {
        return STATE_ZERO;
    }

    @Override
    int getMinValue() {
        return STATE_ZERO;
    }

    @Override
    int getStateFor(int dummy) {
        return 3;
    }

    @Override
    void setValueB(int value) {
        value = value * 606992531;
    }

    @Override
    int getStateForB(int dummy) {
        return 3;
    }

    @Override
    void setValueC(int value) {
        value = value * 606992531;
    }

    public RangeModeSetting(SettingsStore settings) {
        super(settings);
    }

    public int getStateValue(byte dummy) {
        return value * -799677029;
    }

    public void clampStateDefault() {
        if (value * -799677029 < 0 || value * -799677029 > STATE_FOUR) {
            value = getDefaultValue((byte) -46) * 606992531;
        }
    }

    public int getCurrentState() {
        return value * -799677029;
    }

    public int getStoredState() {
        return value * -799677029;
    }

    public int getSelectedState() {
        return value * -799677029;
    }

    static void addFriendEntry(String text, String name, int type, int world, int rank, long userId, int icon, int colour, boolean flagged, boolean hidden, long messageId, boolean quickChat, byte dummy) {
        // Entries are accepted only while InteractionState is not disabled and the read-back entry
        // count is below 514; otherwise the call does nothing.
        if (!InteractionState.disabled && InteractionState.entryCount * -1773906979 < 514) {
            // A type of -1 means that client.defaultEntryType is used instead, read through its
            // multiplier.
            int entryType = type != -1 ? type : client.defaultEntryType * 380519253;
            RegisteredEntry.registerEntry(new ScheduledEvent(text, name, entryType, world, rank, userId, icon, colour, flagged, hidden, messageId, quickChat), (short) -32768);
        }
    }

    static boolean canSendMessage(int dummy) {
        // Returns the negation of ChatCheck.isSpecialType for the current read-back game state.
        if(ChatCheck.isSpecialType(2116740773 * client.gameState, (short) -20477)) return false;
        else return true;
    }

    public static void sendClanPacket(String name, String target, int type, boolean enabled, String text, byte dummy) {
        // Sends only while the read-back game state is 17.
        if (17 != 2116740773 * client.gameState) {
            return;
        }

        PooledNode packet = PooledNode.createForDefinition(NodeDefinition.clanRequestPacket, client.connection.randomPublic);
        packet.buffer.putByteRaw(0, -246461939);
        // start marks where the encrypted region begins, right after the leading 0 byte, so that
        // byte stays unencrypted.
        int start = 512274307 * packet.buffer.position;
        packet.buffer.putString(name, 1775849814);
        packet.buffer.putString(target, 312655992);
        packet.buffer.putByteRaw(type, -1469677480);
        packet.buffer.putByteRaw(enabled ? 1 : 0, -1673833852);
        packet.buffer.putString(text, 274214166);
        packet.buffer.position -= 1966906835;
        // Encrypts the bytes from start to the current position with the shared keys held in
        // ClientStateHolder.xteaKeys.
        packet.buffer.encryptXteaRange(ClientStateHolder.xteaKeys, start, 512274307 * packet.buffer.position, (short) -28891);
        // The length of the region after start is then written as a short by putShortAtEndC.
        packet.buffer.putShortAtEndC(512274307 * packet.buffer.position - start, (byte) 27);
        client.connection.queueRequest(packet, -225966361);
        // Only types below 13 set awaitingResponse and refresh the UI, but every sent request
        // moves clanRequestState to waitingState.
        if (type < 13) {
            client.awaitingResponse = true;
            UiRefresher.refresh(-1722628314);
        }

        ClanTextCodec.clanRequestState = ClanState.waitingState;
    }
}
