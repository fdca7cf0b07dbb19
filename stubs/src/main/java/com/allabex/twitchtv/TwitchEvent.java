package com.allabex.twitchtv;

/**
 * Stand-in for the streaming library's event. The stand-in service has no events to give.
 */
public class TwitchEvent {
    public final int eventType;

    protected TwitchEvent(int eventType) {
        this.eventType = eventType;
    }
}
