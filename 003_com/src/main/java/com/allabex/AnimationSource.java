package com.allabex;

public interface AnimationSource extends MapStore, Resettable {

    @Override
    public void clear();

    public Priority2 current();

    @Override
    public void reset();

    public void setStart(int value);

    public void setEnd(int value);

    public Priority2 next();

    public Priority2 previous();

    public void setPosition(int value);

    public void setLength(int value);
}
