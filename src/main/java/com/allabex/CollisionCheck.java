/*
 * Declares four boolean checks that each take a packet reader, an array of buffer accessors, an
 * index and a keyboard source, with matchesWith alone also taking an int limit.
 */
package com.allabex;

public interface CollisionCheck {
    boolean matches(PacketReader reader, BufferAccessor[] accessors, int index, KeyboardSource renderer);

    boolean matchesWith(PacketReader reader, BufferAccessor[] accessors, int index, KeyboardSource renderer, int limit);

    boolean matchesOrDefault(PacketReader reader, BufferAccessor[] accessors, int index, KeyboardSource renderer);

    boolean matchesStrict(PacketReader reader, BufferAccessor[] accessors, int index, KeyboardSource renderer);
}
