/*
 * Declares three lookups, each mapping one or two int keys to an Object.
 */
package com.allabex;

public interface ObjectLookup {


    Object getDefaultValue(int index);


    Object getDefaultValueFor(int key, int dataIndex);


    Object defaultValueOf(int handle);


}
