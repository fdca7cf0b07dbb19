package com.allabex;

/**
 * State that is read from and written to a BufferReader.
 */
public interface Persistable {

    void readState(BufferReader brightness);

    void setMode(int mode);

    void reset();

    void readPayload(BufferReader drain, byte predator);

    void writeState(BufferReader hole);

}
