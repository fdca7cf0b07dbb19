package com.allabex;

import java.io.IOException;
import java.net.Socket;

/**
 * The concrete SocketFactory that create returns. Each opener connects directly through the base
 * class's openers, to the host and port that create stored.
 */
public class BasicSocketFactory extends SocketFactory {

    @Override
    public Socket openSocketDefault() throws IOException {
        return openSocket();
    }

    @Override
    public Socket openSocketWithFlagAbstract(int flag) throws IOException {
        return openSocketWithFlag(flag);
    }

    @Override
    public Socket openSocketFallback() throws IOException {
        return openSocket();
    }
}
