package com.allabex;

/**
 * Numeric fields are stored key-multiplied and each getter applies the inverse key, while symbol
 * is stored as is. The overloads that take an argument return the same value as their plain forms.
 */
public final class SymbolNode extends ManagedNode implements SymbolSource {

    int index;

    int length;

    static final int NO_INDEX = -1;

    int size;

    char symbol;

    long timestamp;

    @Override
    public int getIndex() {
        return index * -317240637;
    }

    @Override
    public int getSize() {
        return size * -1388813117;
    }

    @Override
    public char getSymbol(byte arg) {
        return symbol;
    }

    @Override
    public int getLengthFor(int arg) {
        return length * 147142003;
    }

    SymbolNode() {
    }

    @Override
    public int getLength() {
        return length * 147142003;
    }

    @Override
    public long getTimestampFor(int arg) {
        return -5007245562020669205L * timestamp;
    }

    @Override
    public char getSymbolPrimary() {
        return symbol;
    }

    @Override
    public char getSymbolSecondary() {
        return symbol;
    }

    @Override
    public int getIndexFor(int arg) {
        return index * -317240637;
    }

    @Override
    public long getTimestamp() {
        return -5007245562020669205L * timestamp;
    }

    @Override
    public int getSizeAlt() {
        return size * -1388813117;
    }

    @Override
    public int getSizeFor(int arg) {
        return size * -1388813117;
    }

}
