/*
 * Declares an interface for a slotted item container with only abstract methods: size queries such
 * as capacity, count, free and used slots, state checks such as full, empty, dirty and ready, and
 * six item operations that take an AbstractRenderer2, two of them with a slot index.
 */
package com.allabex;

public interface Drawable {

    int getCapacity();

    int getSlotCount(short key);

    int getItemAt(int index);

    boolean isFull();

    void setMode(byte mode);

    int getCount();

    void putItem(AbstractRenderer2 renderer, int index);

    boolean isEmpty();

    int getFreeSlots();

    int getUsedSlots();

    boolean isAnimatedLoc();

    int getWeight();

    int getMaxCount();

    int getVersion();

    int getTotal();

    int getRemaining();

    boolean canStack(int index);

    boolean hasSlot(int index);

    void clear();

    int getIndex();

    void compact();

    boolean isReady();

    void removeItem(AbstractRenderer2 renderer, int index);

    int getFlags(byte mode);

    boolean isDirty();

    void addItem(AbstractRenderer2 renderer);

    void swapItem(AbstractRenderer2 renderer);

    void dropItem(AbstractRenderer2 renderer);

    void markClean();

    void moveItem(AbstractRenderer2 renderer);
}
