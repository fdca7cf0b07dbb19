package com.allabex;

import java.io.OutputStream;

/**
 * Drops every byte written to it.
 */
public class NullOutputStream extends OutputStream {
    @Override
    public void write(int b) {
    }
}
