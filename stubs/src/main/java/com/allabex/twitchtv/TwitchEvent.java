package com.allabex.twitchtv;

import com.allabex.OperandShape;

/**
 * Stand-in for the streaming library's event. The stand-in service has no events to give.
 */
public class TwitchEvent {
    public final int eventType;

    protected TwitchEvent(int eventType) {
        this.eventType = eventType;
    }

    /** The script event kind this event is dispatched as; the stand-in service defines none. */
    public OperandShape getKind() {
        return null;
    }
}
