package com.allabex;

import java.applet.Applet;
import java.awt.Graphics;

/**
 * Methods taking Graphics paint onto it, and the interface itself fixes no order in which any
 * method is called.
 */
public interface AppletLifecycle {

    void prepare();

    void resume();

    void paint(Graphics graphics);

    void stop();

    void destroy();

    void update(Graphics graphics);

    void pause();

    void attachApplet(Applet applet);

    void refresh();

    void release();

    void init();

    void tick();

    void start();

    void poll();

    void flush();

    void reset();

    void drawBackground(Graphics graphics);

    void drawForeground(Graphics graphics);

    void drawOverlay(Graphics graphics);

    void supplyApplet(Applet applet);

    void shutdown();
}
