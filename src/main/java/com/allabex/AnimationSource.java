/*
 * Declares a steppable source of SlotKindEnum values, with current, next and previous, setters for
 * start, end, position and length, and clear and reset.
 */
package com.allabex;

public interface AnimationSource extends MapStore, Resettable {

    @Override
    public void clear();

    public SlotKindEnum current();

    @Override
    public void reset();

    public void setStart(int value);

    public void setEnd(int value);

    public SlotKindEnum next();

    public SlotKindEnum previous();

    public void setPosition(int value);

    public void setLength(int value);
}
