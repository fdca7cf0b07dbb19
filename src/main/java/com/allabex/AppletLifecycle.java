/*
 * Declares, with no bodies, the calls an applet host makes over its life: init, start, stop,
 * destroy and painting, plus parallel client, canvas and game hooks and two ways to hand over the
 * Applet.
 */
package com.allabex;

import java.applet.Applet;
import java.awt.Graphics;

public interface AppletLifecycle {

    void initShell();

    void resumeClient();

    void paint(Graphics graphics);

    void stop();

    void destroy();

    void update(Graphics graphics);

    void stopClient();

    void setApplet(Applet applet);

    void restartClient();

    void requestStop();

    void init();

    void initApplet();

    void start();

    void startClient();

    void scheduleStop();

    void initGame();

    void paintCanvas(Graphics graphics);

    void updateCanvas(Graphics graphics);

    void repaintCanvas(Graphics graphics);

    void supplyApplet(Applet applet);

    void beginStop();
}
