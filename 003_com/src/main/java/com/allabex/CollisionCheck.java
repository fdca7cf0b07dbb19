package com.allabex;

/**
 * Every check receives the same reader, accessors, index and renderer. One variant also takes an
 * extra limit.
 */
public interface CollisionCheck {
    boolean canPass(PacketReader reader, BufferAccessor[] accessors, int index, KeyboardSource renderer);

    boolean canPassWithLimit(PacketReader reader, BufferAccessor[] accessors, int index, KeyboardSource renderer, int limit);

    boolean canStand(PacketReader reader, BufferAccessor[] accessors, int index, KeyboardSource renderer);

    boolean canOccupy(PacketReader reader, BufferAccessor[] accessors, int index, KeyboardSource renderer);
}
