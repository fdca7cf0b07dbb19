/*
 * Represents one requirement read from a buffer and tests it against a PacketReader and a
 * KeyboardSource. The buffer holds three unsigned bytes (an id, a minimum and a count) followed by
 * that many ids. The four matching methods apply the same rule. With no reader, it holds only when
 * the id is -1; otherwise the reader's int must equal the id, its byte must reach the minimum, and
 * every listed id must report isKeyDown. Two static helpers pick the next client state from the
 * game state and build and issue a teleport command.
 */
package com.allabex;

public class PartRequirement implements CollisionCheck {

    int requiredId;
    int minValue;
    int[] requiredIds;

    @Override
    public boolean matchesWith(PacketReader quest, BufferAccessor[] activeQuests, int questIndex, KeyboardSource conditionState, int escapeIndex) {
        if (null == quest) {
            // With no reader only the id is checked; the minimum and the id list are ignored.
            if (-1 != -1510753825 * requiredId) return false;
        } else {
            // The int is read before the byte, so an id mismatch returns before the byte is
            // consumed from the reader.
            if (-1510753825 * requiredId != quest.readIntSized((byte) 1))
                return false;
            // The minimum is inclusive: a byte equal to the minimum passes.
            if (-1235820853 * minValue > quest.readByteSized((byte) -111))
                return false;
            int[] ids = requiredIds;
            // An empty id list passes this loop, so the result then rests on the id and the
            // minimum alone.
            for (int i = 0; i < ids.length; i++) {
                int id = ids[i];
                if (!conditionState.isKeyDown(id, -725419464))
                    return false;
            }
        }
        return true;
    }

    /**
     * Reads three unsigned bytes and then n more, so ids range 0 to 255 and the list holds at most
     * 255 entries; bytes 4, 2, 2, 7, 9 give id 4, minimum 2 and ids {7, 9}.
     */
    static PartRequirement readRequirement(Buffer buffer) {
        int partId = buffer.getUByte(503521539);
        int minValue = buffer.getUByte(708523834);
        int n = buffer.getUByte(1582392052);
        int[] requiredIds = new int[n];
        for (int i = 0; i < n; i++)
            requiredIds[i] = buffer.getUByte(1663941967);
        return new PartRequirement(partId, minValue, requiredIds);
    }

    PartRequirement(int partId, int value, int[] arr) {
        requiredId = -2104540641 * partId;
        minValue = 1209603811 * value;
        requiredIds = arr;
    }

    @Override
    public boolean matchesOrDefault(PacketReader quest, BufferAccessor[] activeQuests, int questIndex, KeyboardSource conditionState) {
        if (quest == null) {
            if (-1 != -1510753825 * requiredId) return false;
        } else {
            if (-1510753825 * requiredId != quest.readIntSized((byte) 1))
                return false;
            if (-1235820853 * minValue > quest.readByteSized((byte) -7))
                return false;
            int[] ids = requiredIds;
            for (int i = 0; i < ids.length; i++) {
                int id = ids[i];
                if (!conditionState.isKeyDown(id, 1046581081))
                    return false;
            }
        }
        return true;
    }

    @Override
    public boolean matchesStrict(PacketReader quest, BufferAccessor[] activeQuests, int questIndex, KeyboardSource conditionState) {
        if (null == quest) {
            if (-1 != requiredId * -1510753825) return false;
        } else {
            if (-1510753825 * requiredId != quest.readIntSized((byte) 1))
                return false;
            if (-1235820853 * minValue > quest.readByteSized((byte) -100))
                return false;
            int[] ids = requiredIds;
            for (int i = 0; i < ids.length; i++) {
                int id = ids[i];
                if (!conditionState.isKeyDown(id, 70127438))
                    return false;
            }
        }
        return true;
    }

    /**
     * Same layout as readRequirement.
     */
    static PartRequirement readRequirementFrom(Buffer buffer) {
        int partId = buffer.getUByte(1820998078);
        int minValue = buffer.getUByte(710217308);
        int n = buffer.getUByte(1275736646);
        int[] requiredIds = new int[n];
        for (int i = 0; i < n; i++)
            requiredIds[i] = buffer.getUByte(2146504747);
        return new PartRequirement(partId, minValue, requiredIds);
    }

    @Override
    public boolean matches(PacketReader quest, BufferAccessor[] activeQuests, int questIndex, KeyboardSource conditionState) {
        if (quest == null) {
            if (-1 != -1510753825 * requiredId) return false;
        } else {
            if (-1510753825 * requiredId != quest.readIntSized((byte) 1))
                return false;
            if (-1235820853 * minValue > quest.readByteSized((byte) -11))
                return false;
            int[] ids = requiredIds;
            for (int i = 0; i < ids.length; i++) {
                int id = ids[i];
                if (!conditionState.isKeyDown(id, 3544531))
                    return false;
            }
        }
        return true;
    }

    static void handleLoginState(int ignored) {
        // A login state moves to 5 when there is no connection and to 2 otherwise; states 5, 18
        // and 10 move to 19; any other state is left unchanged.
        if (KeyboardSource.isLoginState(2116740773 * client.gameState, (byte) -77)) {
            if (client.connection.getConnection(2078482529) == null)
                ClientScreenManager.setClientState(5, -111305310);
            else
                ClientScreenManager.setClientState(2, -1758792979);
        } else if (5 == 2116740773 * client.gameState || 18 == 2116740773 * client.gameState)
            ClientScreenManager.setClientState(19, -1071065769);
        else if (10 == 2116740773 * client.gameState)
            ClientScreenManager.setClientState(19, -1522227007);
    }

    static final void sendTeleportCommand(int plane, int x, int y, short dummy) {
        // x and y are each split at bit 6; for example, x = 200 gives 200 >> 6 = 3 and 200 & 63 =
        // 8.
        String s = "tele " + plane + MarkupTags.separator + (x >> 6) + MarkupTags.separator + (y >> 6) + MarkupTags.separator + (x & 0x3f) + MarkupTags.separator + (y & 0x3f);
        // The command is printed to standard output before it is processed.
        System.out.println(s);
        CameraViewEffect.processCommand(s, true, false, 328780236);
    }
}
