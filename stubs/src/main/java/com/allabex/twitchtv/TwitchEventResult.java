package com.allabex.twitchtv;

/**
 * Stand-in for the streaming library's event that carries a result code.
 */
public class TwitchEventResult extends TwitchEvent {
    public final int result;

    public TwitchEventResult(int eventType, int result) {
        super(eventType);
        this.result = result;
    }
}
