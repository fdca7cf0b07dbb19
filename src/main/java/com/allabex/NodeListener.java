/*
 * Callbacks that report an int id being added, removed or updated with a value.
 */
package com.allabex;

public interface NodeListener {

    void onAdd(int id);

    void onRemove(int id);

    void onUpdate(int id, int value);
}
