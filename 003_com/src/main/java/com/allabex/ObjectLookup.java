package com.allabex;

/**
 * Object lookup by index, key or handle.
 */
public interface ObjectLookup {


    Object getByIndex(int index);


    Object getByKey(int key, int dataIndex);


    Object getByHandle(int handle);


}
