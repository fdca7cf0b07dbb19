/*
 * Contract for objects that load, write and reset their state through a Buffer.
 */
package com.allabex;

public interface Persistable {

    void readState(Buffer brightness);

    void setMode(int mode);

    void reset();

    void readPayload(Buffer drain, byte predator);

    void writeState(Buffer hole);

}
