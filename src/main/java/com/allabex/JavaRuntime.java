package com.allabex;

/**
 * The runtime's java.version property as the shell read it at start ("1.1" when it could not be
 * read); the loop thread rejects old runtimes by it.
 */
public class JavaRuntime {
    static String version;
}
