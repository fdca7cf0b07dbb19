/*
 * Holds a Bindable together with one short and two byte values, each cut down from an int argument
 * by a cast.
 */
package com.allabex;

public class BindingEntry {
    short shortValue;

    byte byteValue1;

    byte byteValue2;

    Bindable binding;

    BindingEntry(Bindable binding, int value, int value1, int value2) {
        this.binding = binding;
        this.shortValue = (short) value;
        this.byteValue1 = (byte) value1;
        this.byteValue2 = (byte) value2;
    }
}
