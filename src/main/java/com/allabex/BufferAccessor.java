/*
 * Declares methods that return a symbol, count, level, seed or size, either the current value or
 * the one at an index, plus int constants for type and level codes.
 */
package com.allabex;

public interface BufferAccessor {

    int TYPE_TWO = 2;
    int TYPE_ZERO = 0;
    int TYPE_ONE = 1;
    int TYPE_THREE = 3;
    int LEVEL_ONE = 1;
    int LEVEL_TWO = 2;
    int TYPE_FOUR = 4;

    char getSymbol(byte guard);

    int getCountValue();

    int getLevelAt(int index);

    long getSeed(int index);

    int getCountAt(int index);

    abstract int getSizeCopy();

    int getSize(int index);

    char currentSymbol();

    int getLevel();

    long getSeedValue();

    char peekSymbol();

    int getCount();
}
