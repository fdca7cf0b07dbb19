/*
 * Holds a list of ids read from a buffer and acts as a condition that passes only when the
 * KeyboardSource reports every listed id as down. Each of the four interface methods runs that
 * same check and ignores its other arguments. Static script handlers sit alongside, together with
 * a Twitch event handler. That handler updates webcam frame data and live-stream state and reports
 * through its return value whether the event goes on.
 */
package com.allabex;

import com.allabex.twitchtv.TwitchEvent;
import com.allabex.twitchtv.TwitchEventLiveStreams;
import com.allabex.twitchtv.TwitchEventResult;

public class IdListCondition implements CollisionCheck {

    /**
     * Holds the array handed to the constructor as is, so any later change to that array changes
     * what the condition checks.
     */
    int[] ids;
    static int sequence = 0;

    /**
     * A count comes first and then that many values, each read with getShortLEF. A count of 0
     * gives an empty list, which every check accepts.
     */
    public static IdListCondition decodeIdList(Buffer buffer) {
        int count = buffer.getShortLEF((byte) 602148521);
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            ids[i] = buffer.getShortLEF((byte) 2030345374);
        }

        return new IdListCondition(ids);
    }

    @Override
    public boolean matchesWith(PacketReader subject, BufferAccessor[] operands, int index, KeyboardSource conditionState, int ignored) {
        // Returns false at the first id that is not down and true when all are down or the list is
        // empty; the other three methods share this logic.
        int[] ids = this.ids;
        for(int i = 0; i < ids.length; i++) {
            int id = ids[i];
            if (!conditionState.isKeyDown(id, 1485416103)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean matches(PacketReader subject, BufferAccessor[] operands, int index, KeyboardSource conditionState) {
        int[] ids = this.ids;
        for(int i = 0; i < ids.length; i++) {
            int id = ids[i];
            if (!conditionState.isKeyDown(id, 587405690)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean matchesOrDefault(PacketReader subject, BufferAccessor[] operands, int index, KeyboardSource conditionState) {
        int[] ids = this.ids;
        for(int i = 0; i < ids.length; i++) {
            int id = ids[i];
            if (!conditionState.isKeyDown(id, 1975484186)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public boolean matchesStrict(PacketReader subject, BufferAccessor[] operands, int index, KeyboardSource conditionState) {
        int[] ids = this.ids;
        for(int i = 0; i < ids.length; i++) {
            int id = ids[i];
            if (!conditionState.isKeyDown(id, 1374985458)) {
                return false;
            }
        }

        return true;
    }

    IdListCondition(int[] ids) {
        this.ids = ids;
    }

    /**
     * Reads exactly the same layout as decodeIdList and likewise builds a new array, so the two
     * give equal results.
     */
    public static IdListCondition decodeIdListCopy(Buffer buffer) {
        int count = buffer.getShortLEF((byte) 791838456);
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            ids[i] = buffer.getShortLEF((byte) 1477462943);
        }

        return new IdListCondition(ids);
    }

    static final void pushParamValue(ScriptState state, int ignored) {
        ComponentNode component = (state.useSecondary ? state.secondaryBounds : state.primaryBounds).component;
        // Writes the component's spareCounterAA value only when the spareCounterZ value is not -1,
        // and 0 otherwise, so one int is always written.
        if (-1 != component.spareCounterZ * 334718433) {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -952090173 * component.spareCounterAA;
        } else {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
        }

    }

    static final void sendMessage(ScriptState state, int ignored) {
        // Passes option 8, two consecutive ints from the stack, and an empty string to the widget
        // option handler.
        state.intStackSize -= -1148573574;
        LocSceneLayer.handleWidgetOption(8, state.intStack[-177921259 * state.intStackSize], state.intStack[-177921259 * state.intStackSize + 1], "", -740275396);
    }

    static boolean handleTwitchEvent(TwitchEvent twitchEvent, long time) {
        // When filtering is off, events 7, 8 and 9 return false at once.
        if (!AreaReader.filterEvents) {
            switch(twitchEvent.eventType) {
            case 7:
            case 8:
            case 9:
                return false;
            }
        }

        // Event 33 always returns false. With no frame buffer nothing happens. A result of 0 from
        // GetWebcamFrameData applies the mirror flags, refreshes the view, records the time and
        // fires event 33. Any other result clears the webcam image.
        if (twitchEvent.eventType == 33) {
            if (AreaReader.webcamFrameData == null) {
                return false;
            } else {
                int result = ((TwitchEventResult)twitchEvent).result;
                if (ScriptOpcode.twitchApi.GetWebcamFrameData(result, AreaReader.webcamFrameData) == 0) {
                    if (AreaReader.mirrorHorizontal) {
                        AreaReader.webcamFrameData.flipHorizontal();
                    }

                    if (AreaReader.mirrorVertical) {
                        AreaReader.webcamFrameData.flipVertical();
                    }

                    WebcamView.refresh((byte)-24);
                    AreaReader.lastWebcamRestart = time * -5638742837003175323L;
                    ComponentFactory.fireTwitchEvent(33, 0, (byte)98);
                } else {
                    AreaReader.webcamImage = null;
                }

                return false;
            }
        }

        if (twitchEvent.eventType == 30) {
            int result = ((TwitchEventResult)twitchEvent).result;
            // Results 0 and 1 fetch the webcam device list, 2 records the time, and any other
            // result does nothing.
            if (result == 0 || result == 1) {
                SpawnDefinition.fetchWebcamDevices((byte)-118);
            } else if (result == 2) {
                AreaReader.lastWebcamRestart = time * -5638742837003175323L;
            }
        }

        if (34 == twitchEvent.eventType) {
            // The event object itself is kept as the current live streams before event 34 is
            // fired. Events 30 and 34 and every other type not handled above return true.
            LiveStreamSettings.liveStreams = (TwitchEventLiveStreams)twitchEvent;
            ComponentFactory.fireTwitchEvent(34, 0, (byte)49);
        }

        return true;
    }

    static OsVersionInfo[] getAllItemSlotTypes(byte ignored) {
        // Returns eighteen entries in the order they are declared, first to eighteenth.
        return new OsVersionInfo[]{
                OsVersionInfo.first,       OsVersionInfo.second, OsVersionInfo.third,     OsVersionInfo.fourth, OsVersionInfo.fifth,
                OsVersionInfo.sixth,       OsVersionInfo.seventh, OsVersionInfo.eighth,     OsVersionInfo.ninth, OsVersionInfo.tenth,
                OsVersionInfo.eleventh,       OsVersionInfo.twelfth, OsVersionInfo.thirteenth,     OsVersionInfo.fourteenth, OsVersionInfo.fifteenth,
                OsVersionInfo.sixteenth,       OsVersionInfo.seventeenth, OsVersionInfo.eighteenth
        };
    }

    static final void pushClientEntryValue(ScriptState state, int ignored) {
        int index = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        // Reads the entry only when the list state value equals 2 and the index is below the entry
        // count; otherwise it writes 0.
        if (2 == client.listState * 1268953807 && index < -1159569307 * client.entryCount) {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1313392379 * client.entries[index].count;
        } else {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
        }

    }
}
