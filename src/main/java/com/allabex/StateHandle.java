/*
 * Declares nine state operations, six actions and three boolean status checks, with no
 * implementation here.
 */
package com.allabex;

public interface StateHandle
{


    void reset();


    boolean isActive();


    boolean isReady();


    void begin();


    void end();


    void flush();


    void commit();


    boolean isLocked();


    void markDirty();
}
