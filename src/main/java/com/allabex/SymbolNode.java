/*
 * Holds one character symbol plus an index, length, size and timestamp, and exposes them through
 * the BufferAccessor getters. The integer and long fields are stored multiplied by constants, and
 * each getter multiplies by a fixed constant to read them. Several getters return the same field.
 */
package com.allabex;

public final class SymbolNode extends ManagedNode implements BufferAccessor {

    int index;

    int length;

    static final int NO_INDEX = -1;

    int size;

    char symbol;

    long timestamp;

    @Override
    public int getLevel() {
        return index * -317240637;
    }

    @Override
    public int getCount() {
        return size * -1388813117;
    }

    @Override
    public char getSymbol(byte arg) {
        return symbol;
    }

    @Override
    public int getSize(int arg) {
        return length * 147142003;
    }

    /**
     * Leaves every field at its Java default, so until the fields are assigned, the numeric
     * getters return 0 and symbol is the null character.
     */
    SymbolNode() {
    }

    @Override
    public int getSizeCopy() {
        return length * 147142003;
    }

    @Override
    public long getSeed(int arg) {
        return -5007245562020669205L * timestamp;
    }

    @Override
    public char currentSymbol() {
        return symbol;
    }

    @Override
    public char peekSymbol() {
        return symbol;
    }

    @Override
    public int getLevelAt(int arg) {
        return index * -317240637;
    }

    @Override
    public long getSeedValue() {
        return -5007245562020669205L * timestamp;
    }

    @Override
    public int getCountValue() {
        return size * -1388813117;
    }

    @Override
    public int getCountAt(int arg) {
        return size * -1388813117;
    }

}
