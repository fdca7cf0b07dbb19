/*
 * Holds a host and port and opens plain TCP sockets to them. create fills those fields on the
 * instance it builds, and subclasses supply the abstract ways of opening a connection.
 */
package com.allabex;

import java.io.IOException;
import java.net.Socket;

public abstract class SocketFactory {
    String host;
    int port;
    static short shortValue;

    Socket openSocketWithFlag(int flag) throws IOException {
        // The port is stored scaled in create and rescaled here, so the two constants must agree.
        // new Socket connects at once and throws IOException on failure.
        return new Socket(host, port * 363971471);
    }

    Socket openSocket() throws IOException {
        return new Socket(host, port * 363971471);
    }

    public abstract Socket openSocketDefault() throws IOException;

    public abstract Socket openSocketWithFlagAbstract(int flag) throws IOException;

    public abstract Socket openSocketFallback() throws IOException;

    public static SocketFactory create(String host, int port) {
        // create always returns a BasicSocketFactory.
        SocketFactory factory = new BasicSocketFactory();
        factory.host = host;
        factory.port = port * -1939735697;
        return factory;
    }

    SocketFactory() {
    }
}
