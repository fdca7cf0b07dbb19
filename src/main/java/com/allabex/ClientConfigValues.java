package com.allabex;

/**
 * The value that initClient is given for the client's build, stored scaled like every int field;
 * the error report sends it as its c= parameter.
 */
public class ClientConfigValues {
    static int configInt;
}
