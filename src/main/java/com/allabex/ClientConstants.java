package com.allabex;

import jaclib.nanotime.QueryPerformanceCounter;

import java.applet.Applet;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URL;

public abstract class ClientConstants implements AppletLifecycle, Runnable, FocusListener, WindowListener {

    /**
     * 3221225472 is 3 × 1073741824 bytes. It is the length argument given to the FileOutput behind
     * main_file_cache.dat2, while each index file gets ONE_MEBIBYTE and the pointer and
     * preferences files get 10000.
     */
    static final long DAT_FILE_SIZE = 3221225472L;
    static final int DEFAULT_MODE = 0;
    /**
     * Set by updateFrameTiming to a rounded frames-per-second figure taken over the last 32
     * frames. It keeps its last value while the frame ring has not yet filled once, and also after
     * resetTiming until 32 new frames are recorded.
     */
    public static int cycleRate = 0;
    /**
     * Milliseconds between the two most recent frames, set by updateFrameTiming at the same moment
     * as cycleRate and under the same condition, so it too stays unchanged until the ring holds a
     * timestamp from 32 frames back.
     */
    public static int lastCycleSpan = 0;
    /**
     * Ring of frame start times indexed through Mode2.lastMode. Every index is masked with & 31,
     * so the array length must stay a power of two that matches that mask, 32 here; the reset
     * methods also loop exactly 32 times.
     */
    static long[] frameTimestamps = new long[32];
    /**
     * Ring of tick start times written by processGameCycle and runGameCycle, indexed through
     * ScriptOps.stateA with the same & 31 mask, and cleared by resetTiming and its copies.
     */
    static long[] cycleTimestamps = new long[32];

    /**
     * Canvas position inside its container, read through a multiplier by attachCanvas and the
     * periodic layout pass in updateFrameTiming. For NodePool.frame the frame insets are added on
     * top. The initClient variants reset both offsets to 0.
     */
    public static int canvasOffsetX = 0;
    public static int canvasOffsetY = 0;
    /**
     * Replaced during the loop setup by the JVM's maximum heap in whole MiB plus one.
     */
    public static int maxHeapMb = 1340561615;
    public static int bufferedInputCount;
    public static int bufferedInputLimit;

    /**
     * When not null, the progress-bar painters draw this text centred across the canvas, 26 pixels
     * above its vertical middle, so it sits over the bar.
     */
    protected static String loadingMessage = null;
    /**
     * Volatile because it is set from several threads: paint and focusGained on the AWT thread,
     * and attachCanvas and the periodic layout pass on the loop thread.
     */
    protected static volatile boolean needsRedraw = true;

    static int idleTickCounter = 309748404;

    /**
     * Set by paint only for a full-area paint that arrives more than 1000 ms after the canvas was
     * attached. attachCanvas clears it.
     */
    protected static volatile boolean repaintRequested = false;
    /**
     * Time at which the canvas was last attached, stored through a multiplier. The paint methods
     * read it back through another to apply their 1000 ms window.
     */
    static volatile long lastPaintAt = 0L;
    /**
     * Set by windowClosing and onWindowClose just before they call destroy.
     */
    protected static boolean windowClosed = false;
    /**
     * Written by the AWT focus callbacks and read on the loop thread, which copies it into
     * ClientFlags.enabled at the start of each cycle.
     */
    static volatile boolean hasFocus = true;
    /**
     * The timestamp rings, the & 31 masks and the 32-pass reset loops all assume this size, so
     * changing it means changing each of them.
     */
    static final int TIMESTAMP_RING_SIZE = 32;
    static final int DEFAULT_FLAG_ONE = 1;
    /**
     * 1048576 bytes, 1024 × 1024. It is the FileOutput length argument for main_file_cache.idx255
     * and for each numbered index file.
     */
    static final int ONE_MEBIBYTE = 1048576;
    /**
     * Mode string for the RandomAccessFile and FileOutput opens in openRandomDataFile; rw mode on
     * a RandomAccessFile creates the file if it is missing.
     */
    static final String ACCESS_RW = "rw";
    static long cycleIntervalNanos = -2661635903331226368L;
    static final String MAIN_INDEX_255 = "main_file_cache.idx255";
    /**
     * Numbered index files are this prefix followed by a decimal index, so n archives give
     * main_file_cache.idx0 up to idx(n−1).
     */
    static final String MAIN_INDEX_PREFIX = "main_file_cache.idx";
    /**
     * One-way flag. The first release call sets it under the instance lock; later release calls
     * return at once, and the start, stop, destroy and paint handlers do nothing while it is set.
     */
    static boolean released = false;
    /**
     * Zero means no stop is pending and the loop keeps running. A non-zero value, stored through a
     * multiplier, is the time after which the loop ends at its next check.
     */
    static long stopDeadline = 0L;
    static final String RANDOM_DATA_FILE = "random.dat";
    /**
     * Handle on random.dat opened by initRandomDataFile or one of its copies. It stays null if
     * every open fails; readRandomData then supplies 24 bytes of −1 and writeRandomData skips the
     * write.
     */
    static BufferedFileStream randomDataFile = null;
    /**
     * Set only by setGameState and its copies, to INITIAL, LOADED or RUNNING, and returned by
     * getGameState.
     */
    static ArchiveReader gameState = null;

    static final String MAIN_DATA_FILE = "main_file_cache.dat2";

    public static int processorCount = -1338495093;

    /**
     * Buffered stream over main_file_cache.dat2. It is opened during the environment setup and
     * flushed first among the cache files on release.
     */
    protected static BufferedFileStream dataFile = null;
    /**
     * Outer content height. It starts at the dispatcher height and grows by the extra height when
     * a frame is created; createGameFrame and the paint methods use it together with
     * client.displayWidth.
     */
    protected static int contentHeight;
    /**
     * Buffered stream over main_file_cache.idx255. It is flushed on release after the numbered
     * index files.
     */
    protected static BufferedFileStream indexFile255 = null;

    /**
     * Stores the applet in AppletHolder.applet, which the host checks, the error pages, initClient
     * and getActiveContainer read, so it must be set before any of them runs.
     */
    @Override
    public void supplyApplet(Applet applet) {
        AppletHolder.applet = applet;
    }

    // Accepts the known game hosts, localhost and 192.168.1.x addresses; trailing digits are stripped before the LAN check.
    final boolean isValidHost() {
        // The host is lowercased first, so mixed-case hosts still match. Each listed domain is
        // accepted either exactly or as a subdomain; because the endsWith test includes the
        // leading dot, a host that only ends with the same letters is rejected.
        String host = AppletHolder.applet.getDocumentBase().getHost().toLowerCase();
        if (!host.equals("games-one.example") && !host.endsWith(".games-one.example")) {
            if (!host.equals("games-two.example") && !host.endsWith(".games-two.example")) {
                if (!host.equals("games-three.example") && !host.endsWith(".games-three.example")) {
                    // Only the numeric loopback form matches here. The name localhost has no
                    // trailing digits, so it fails the LAN test below and is rejected.
                    if (host.equals("127.0.0.1")) {
                        return true;
                    } else {
                        // Characters 48 to 57 are the ASCII digits 0 to 9. Stripping them leaves
                        // the text up to the last dot, so any final octet passes. A different
                        // third octet leaves a prefix that fails the equality test, and a host
                        // made only of digits ends up empty.
                        while (host.length() > 0 && host.charAt(host.length() - 1) >= 48 && host.charAt(host.length() - 1) <= 57) {
                            host = host.substring(0, host.length() - 1);
                        }

                        if (host.equals("192.168.1.")) {
                            return true;
                        } else {
                            // On rejection the invalidhost page is shown, once only because of
                            // showError's errorShown guard, and then false is returned.
                            this.showError("invalidhost", 1615734836);
                            return false;
                        }
                    }
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Returns null. The run wrappers pass this value to AdaptiveLevelSetting.reportClientError as
     * the context of a crash report, and a subclass may override it to supply one.
     */
    String getCrashContext(int dummy) {
        return null;
    }

    /**
     * Shows an error page once per instance: errorShown is set before any call that can fail, so a
     * second error prints nothing even if the first one's bridge call or navigation threw. The
     * message goes to standard output as error_game_ followed by the error, and the page function
     * loggedout is called. The top frame is then sent to error_game_<error>.ws resolved against
     * the codebase, for example error_game_crash.ws for crash.
     */
    void showErrorPage(String error) {
        if (!this.errorShown) {
            this.errorShown = true;
            System.out.println("error_game_" + error);

            try {
                // Throwable is caught, not just Exception, because the script bridge can fail with
                // errors as well; the navigation below must still be tried.
                BrowserScriptBridge.callWindowFunction(AppletHolder.applet, "loggedout", 1640256141);
            } catch (Throwable e) {
            }

            try {
                // The _top target replaces the whole browser window rather than the frame that
                // holds the applet. Failures such as a malformed URL or a missing applet context
                // are dropped.
                AppletHolder.applet.getAppletContext().showDocument(new URL(AppletHolder.applet.getCodeBase(), "error_game_" + error + ".ws"), "_top");
            } catch (Exception e) {
            }

        }
    }

    /**
     * Rewrites the pointer file held in StorageType.cacheFile, so one of the cache resolvers must
     * have set that field first. The record is a version byte of 3, a flag byte that is 1 when an
     * old directory is given and 0 otherwise, the cache path, and then the old path if there is
     * one. The resolvers decode version 3 with getSizedString, so putCharSequence and that reader
     * must stay matched. IOExceptions are printed and then dropped.
     */
    void writeCacheHeader(File cacheDir, File oldCacheDir, int dummy) {
        try {
            FileOutput file = new FileOutput(StorageType.cacheFile, "rw", 10000L);
            Buffer buffer = new Buffer(500);
            buffer.putByteRaw(3, -999199907);
            buffer.putByteRaw(oldCacheDir != null ? 1 : 0, -1528455580);
            buffer.putCharSequence(cacheDir.getPath(), (byte) 2);
            if (oldCacheDir != null) {
                buffer.putCharSequence(oldCacheDir.getPath(), (byte) 2);
            }

            // Only the bytes filled so far are written, as read back from buffer.position, not the
            // whole 500-byte buffer.
            file.writeBytes(buffer.buffer, 0, buffer.position * 512274307, 1315620465);
            file.closeFile((short) 512);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Startup entry on the calling thread. setGameState fixes INITIAL or RUNNING from windowed
     * before the sizes are read. The sizes are set before createGameFrame because the frame is
     * sized from them, and ClientApplet.applet is copied before initGameEnvironment, which ends by
     * starting the loop thread. Any Throwable is reported with a null context and shows the crash
     * page; if it happens before the last step of the environment setup, no loop thread is
     * started.
     */
    final void initClient(ComponentDispatcher dispatcher, String gameName, String modeName, int gameId, int archiveCount, int configValue, int counterValue, boolean windowed, byte dummy) {
        try {
            this.setGameState(ArchiveReader.INITIAL, windowed, 2061556034);
            // The canvas size (MarkupTags.count, SharedLevelSetting.sharedLevel) and the outer content
            // size (client.displayWidth, contentHeight) both start from the dispatcher size. Only
            // the outer size grows below.
            client.displayWidth = (MarkupTags.count = dispatcher.getWidth(-1495417839) * 2012645723) * -581083941;
            contentHeight = (SharedLevelSetting.sharedLevel = dispatcher.getHeight(16777472) * -1933475519) * 468507881;
            canvasOffsetX = 0;
            canvasOffsetY = 0;
            // Only in this case is the outer size enlarged by the dispatcher's extra width and
            // height and a frame built; otherwise the canvas size and the outer size stay equal.
            if (WindowMode.getDefaultCursor((byte) 2) == ArchiveReader.RUNNING) {
                client.displayWidth += 1554409906 * dispatcher.getExtraWidth(1629146468);
                contentHeight += -734199726 * dispatcher.getExtraHeight((byte) 47);
                this.createGameFrame(dispatcher.getTitle(1524536788), 1325735781);
            }

            ClientApplet.applet = AppletHolder.applet;
            this.initGameEnvironment(gameName, modeName, gameId, archiveCount, configValue, counterValue, (short) 8465);
        } catch (Throwable e) {
            AdaptiveLevelSetting.reportClientError(null, e, -1679190892);
            this.showError("crash", 1615734836);
        }

    }

    /**
     * The frame is shown before its insets are read, because AWT reports zero insets until a frame
     * has a native peer. Its final size is the outer content size plus the border insets on every
     * side. The frame is registered as a window listener, so closing it reaches windowClosing and
     * destroy.
     */
    synchronized void createGameFrame(String title, int dummy) {
        NodePool.frame = new Frame();
        NodePool.frame.setTitle(title);
        NodePool.frame.setResizable(true);
        NodePool.frame.addWindowListener(this);
        NodePool.frame.setBackground(Color.black);
        NodePool.frame.setVisible(true);
        NodePool.frame.toFront();
        Insets insets = NodePool.frame.getInsets();
        NodePool.frame.setSize(client.displayWidth * -1456862359 + insets.left + insets.right, insets.bottom + (insets.top + -1592189927 * contentHeight));
    }

    /**
     * detachCanvas runs first because it acts on whatever canvas GameCanvasHolder.canvas still
     * holds. Replacing that reference first would leave the old canvas attached with its focus
     * listener. The new ProxyCanvas is built for the container that Orientation.getParentContainer
     * returns, and attachCanvas then places it there.
     */
    synchronized void createCanvas(short dummy) {
        this.detachCanvas(1230936232);
        Container container = Orientation.getParentContainer(-375924109);
        GameCanvasHolder.canvas = new ProxyCanvas(container);
        this.attachCanvas(container, (short) 7891);
    }

    /**
     * Lays the canvas out by hand: the null layout keeps setSize and setLocation from being
     * overridden by a layout manager. The size used is the canvas size, not the outer content
     * size. The insets offset is added only when the container is NodePool.frame, because a
     * frame's coordinates include its window border.
     */
    void attachCanvas(Container container, short dummy) {
        container.setBackground(Color.black);
        container.setLayout(null);
        container.add(GameCanvasHolder.canvas);
        GameCanvasHolder.canvas.setSize(MarkupTags.count * -1657372973, -1106506047 * SharedLevelSetting.sharedLevel);
        GameCanvasHolder.canvas.setVisible(true);
        if (container == NodePool.frame) {
            Insets insets = NodePool.frame.getInsets();
            GameCanvasHolder.canvas.setLocation(canvasOffsetX * -361793771 + insets.left, 1586940713 * canvasOffsetY + insets.top);
        } else {
            GameCanvasHolder.canvas.setLocation(canvasOffsetX * -361793771, canvasOffsetY * 1586940713);
        }

        // The listener is added before focus is requested, so the focus events that follow reach
        // focusGained and focusLost.
        GameCanvasHolder.canvas.addFocusListener(this);
        GameCanvasHolder.canvas.requestFocus();
        // Focus is taken as gained at once rather than waiting for focusGained, so the first
        // cycles see ClientFlags.enabled as true.
        ClientFlags.enabled = true;
        hasFocus = true;
        // With traversal keys disabled, Tab and Shift-Tab reach the canvas as ordinary key events
        // instead of moving the focus away from it.
        GameCanvasHolder.canvas.setFocusTraversalKeysEnabled(false);
        needsRedraw = true;
        repaintRequested = false;
        // Restarting the paint window here means the paint methods ignore full-area paints for the
        // first 1000 ms after the canvas is attached.
        lastPaintAt = SyncedClock.currentTimeMillisSyncedAlt(-2083327567) * 8548161890789776413L;
    }

    /**
     * Removes the focus listener before taking the canvas out of its parent, so a focus change
     * caused by the removal does not reach hasFocus. GameCanvasHolder.canvas keeps pointing at the
     * removed canvas until createCanvas replaces it.
     */
    void detachCanvas(int dummy) {
        if (GameCanvasHolder.canvas != null) {
            GameCanvasHolder.canvas.removeFocusListener(this);
            GameCanvasHolder.canvas.getParent().setBackground(Color.black);
            GameCanvasHolder.canvas.getParent().remove(GameCanvasHolder.canvas);
        }

    }

    /**
     * Same checks and results as isValidHost: a listed domain or one of its subdomains, the
     * numeric loopback host, or a host whose text before its trailing digits is the LAN prefix is
     * accepted; anything else shows invalidhost and returns false.
     */
    final boolean isHostAllowed(byte dummy) {
        String host = AppletHolder.applet.getDocumentBase().getHost().toLowerCase();
        if (!host.equals("games-one.example") && !host.endsWith(".games-one.example")) {
            if (!host.equals("games-two.example") && !host.endsWith(".games-two.example")) {
                if (!host.equals("games-three.example") && !host.endsWith(".games-three.example")) {
                    if (host.equals("127.0.0.1")) {
                        return true;
                    } else {
                        while (host.length() > 0 && host.charAt(host.length() - 1) >= 48 && host.charAt(host.length() - 1) <= 57) {
                            host = host.substring(0, host.length() - 1);
                        }

                        if (host.equals("192.168.1.")) {
                            return true;
                        } else {
                            this.showError("invalidhost", 1615734836);
                            return false;
                        }
                    }
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Body of the loop thread that the environment setup starts. ThreadDeath is rethrown
     * untouched, so a thread stop is not reported as a crash. Any other failure is reported with
     * getCrashContext, shows the crash page and releases. A normal return from the loop also
     * releases, and the outer catch releases and rethrows anything that escapes the inner
     * handlers; a release that has already run returns at once because of the released flag.
     */
    @Override
    public void run() {
        try {
            try {
                this.runInitAndLoop(-1183711172);
            } catch (ThreadDeath death) {
                throw death;
            } catch (Throwable e) {
                AdaptiveLevelSetting.reportClientError(this.getCrashContext(-177921259), e, -1816623614);
                this.showError("crash", 1615734836);
                this.releaseResources(true, -1915900436);
                return;
            }

            this.releaseResources(true, -2123026147);
        } catch (Throwable e) {
            this.releaseResources(true, -2037568287);
            throw e;
        }
    }

    /**
     * Same steps as initClient: game state, sizes, an optional frame, the applet copy and the
     * environment setup, with any Throwable reported with a null context and shown as the crash
     * page.
     */
    final void initClientWrapped0(ComponentDispatcher dispatcher, String gameName, String modeName, int gameId, int archiveCount, int configValue, int counterValue, boolean windowed) {
        try {
            this.setGameState(ArchiveReader.INITIAL, windowed, 2127945319);
            client.displayWidth = (MarkupTags.count = dispatcher.getWidth(-1495417839) * 2012645723) * -581083941;
            contentHeight = (SharedLevelSetting.sharedLevel = dispatcher.getHeight(16777472) * -1933475519) * 468507881;
            canvasOffsetX = 0;
            canvasOffsetY = 0;
            if (WindowMode.getDefaultCursor((byte) 2) == ArchiveReader.RUNNING) {
                client.displayWidth += 1554409906 * dispatcher.getExtraWidth(1729291850);
                contentHeight += -734199726 * dispatcher.getExtraHeight((byte) 7);
                this.createGameFrame(dispatcher.getTitle(1070415750), 1881186765);
            }

            ClientApplet.applet = AppletHolder.applet;
            this.initGameEnvironment(gameName, modeName, gameId, archiveCount, configValue, counterValue, (short) 11334);
        } catch (Throwable e) {
            AdaptiveLevelSetting.reportClientError(null, e, -1996797112);
            this.showError("crash", 1615734836);
        }

    }

    /**
     * Runs on the loop thread. The Java check applies only when the vendor name contains sun or
     * apple; other vendors go straight to setup. The order of the setup matters: the canvas must
     * exist before initGraphics runs, and PollTask.worker is created just before the loop that
     * uses it.
     */
    void runInitAndLoop(int dummy) {
        if (null != JvmVendorInfo.vendor) {
            String vendor = JvmVendorInfo.vendor.toLowerCase();
            if (vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1) {
                String version = JavaRuntime.version;
                // These versions get the wrongjava page and return before any canvas is created;
                // run then releases as it does after a normal loop end.
                if (version.equals("1.1") || version.startsWith("1.1.") || version.equals("1.2") || version.startsWith("1.2.") || version.equals("1.3") || version.startsWith("1.3.") || version.equals("1.4") || version.startsWith("1.4.") || version.equals("1.5") || version.startsWith("1.5.") || version.equals("1.6.0")) {
                    this.showError("wrongjava", 1615734836);
                    return;
                }

                // For a 1.6.0_ build the update number starts at index 6, just after the
                // underscore, and the scan stops at the first non-digit, so an update made of
                // digits followed by a dash yields only the digits. The build is rejected when
                // that text passes EntityList.isDecimalString and NodeIterator3.countLines returns
                // less than 10 for it.
                if (version.startsWith("1.6.0_")) {
                    int end;
                    for (end = 6; end < version.length() && MovementPath.isDigit(version.charAt(end), (byte) 84); ++end) {
                    }

                    String update = version.substring(6, end);
                    if (EntityList.isDecimalString(update, -1362527668) && NodeIterator3.countLines(update, (byte) 43) < 10) {
                        this.showError("wrongjava", 1615734836);
                        return;
                    }
                }
            }
        }

        Orientation.getParentContainer(-552881778).setFocusCycleRoot(true);
        // The maximum heap in whole MiB plus one: a limit of 268435456 bytes gives 256 + 1 = 257
        // before the value is stored.
        maxHeapMb = ((int) (Runtime.getRuntime().maxMemory() / 1048576L) + 1) * -1340561615;
        processorCount = Runtime.getRuntime().availableProcessors() * -1338495093;
        this.createCanvas((short) -16326);
        this.initGraphics(16777472);
        PollTask.worker = ClientFlags2.createPlatform(2086641393);

        // The loop keeps running while no stop is pending, shown by a zero deadline, or while the
        // deadline is still ahead. stop sets the deadline 4000 ms out and start clears it, so a
        // stop followed by a start within 4 s never ends the loop, whereas destroy sets the
        // deadline to the current time, so the next check ends it.
        while (0L == stopDeadline * 670355025624367667L || SyncedClock.currentTimeMillisSyncedAlt(-2145772134) < 670355025624367667L * stopDeadline) {
            // sleepAndTick is given the tick interval in nanoseconds, and its result becomes the
            // number of processGameCycle calls in this pass: a result of 3 runs three ticks before
            // the single frame below, and a result of 0 draws a frame with no tick.
            ByteDecoder.counter = PollTask.worker.sleepAndTick(cycleIntervalNanos * -4940291266606104319L) * -882955543;

            for (int cycle = 0; cycle < 1722961241 * ByteDecoder.counter; ++cycle) {
                this.processGameCycle(851678780);
            }

            this.updateFrameTiming((byte) -27);
            FrameClock.postWakeupEvent(GameCanvasHolder.canvas, -1970705531);
        }

    }

    /**
     * Records the frame time, updates the rate figures, keeps the canvas laid out and draws one
     * frame. The slot at the ring index still holds the time from 32 frames ago, so it is read as
     * oldest before being overwritten, while the slot one behind holds the previous frame; at
     * index 0 that slot is 31 because of the & 31 mask.
     */
    void updateFrameTiming(byte dummy) {
        long now = SyncedClock.currentTimeMillisSyncedAlt(-2104649920);
        long previous = frameTimestamps[1384813077 * Mode2.lastMode - 1 & 31];
        long oldest = frameTimestamps[1384813077 * Mode2.lastMode];
        frameTimestamps[Mode2.lastMode * 1384813077] = now;
        Mode2.lastMode = (1 + 1384813077 * Mode2.lastMode & 31) * 1190636861;
        // The figures are skipped while the ring is not yet full or the clock has not advanced,
        // which also avoids dividing by zero. The rate is 32 frames over span milliseconds,
        // rounded: a span of 640 ms gives (32000 + 320) / 640 = 50, and 630 ms gives 32315 / 630 =
        // 51.
        if (0L != oldest && now > oldest) {
            int span = (int) (now - oldest);
            lastCycleSpan = 1335647173 * (int) (now - previous);
            cycleRate = -853446581 * ((32000 + (span >> 1)) / span);
        }

        // Once the counter check passes 50, the counter is lowered and the canvas size, visibility
        // and location are applied again, with the frame insets only when NodePool.frame exists
        // and GameFrame.frame does not; needsRedraw is also set.
        if ((idleTickCounter += 1512447985) * 466022673 - 1 > 50) {
            idleTickCounter -= -1687012078;
            needsRedraw = true;
            GameCanvasHolder.canvas.setSize(MarkupTags.count * -1657372973, -1106506047 * SharedLevelSetting.sharedLevel);
            GameCanvasHolder.canvas.setVisible(true);
            if (null != NodePool.frame && null == GameFrame.frame) {
                Insets insets = NodePool.frame.getInsets();
                GameCanvasHolder.canvas.setLocation(insets.left + -361793771 * canvasOffsetX, insets.top + 1586940713 * canvasOffsetY);
            } else {
                GameCanvasHolder.canvas.setLocation(-361793771 * canvasOffsetX, canvasOffsetY * 1586940713);
            }
        }

        // drawFrame runs on every pass, after the timing and layout work and after all of this
        // pass's ticks.
        this.drawFrame((byte) 8);
    }

    /**
     * Tests write access by opening the file in rw mode, which creates it if it is missing,
     * reading the first byte and writing it back at offset 0. An existing file keeps its content.
     * An empty or new file reads −1, whose low byte 0xFF is written, so the file grows to one byte
     * unless delete removes it. Any exception, such as one from a read-only file or a missing
     * parent directory, gives false.
     */
    boolean isFileWritable(File file, boolean delete) {
        try {
            RandomAccessFile access = new RandomAccessFile(file, "rw");
            int value = access.read();
            access.seek(0L);
            access.write(value);
            access.seek(0L);
            access.close();
            if (delete) {
                file.delete();
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The body runs at most once: the check and set of released happen together under the instance
     * lock, and the rest runs outside it. onShutdown comes first, so the subclass finishes its own
     * work before the cache files are flushed; its exceptions are dropped.
     */
    final void releaseResources(boolean flag, int dummy) {
        synchronized (this) {
            if (released) {
                return;
            }

            released = true;
        }

        try {
            this.onShutdown(-1996552019);
        } catch (Exception e) {
        }

        // All the flushes share one try, so an exception from one of them, including a null stream
        // when the environment setup never ran, skips every flush after it.
        try {
            dataFile.flush(177522852);

            for (int index = 0; index < -1445066265 * EntityList.instanceCount; ++index) {
                QueueIterator.entryGroups[index].flush(384795605);
            }

            indexFile255.flush(182172260);
            randomDataFile.flush(1089713007);
        } catch (Exception e) {
        }

        // quit is called only when a native timer load has marked the timer as loaded, and any
        // failure from it is dropped.
        if (this.nativeTimerLoaded) {
            try {
                QueryPerformanceCounter.quit();
            } catch (Throwable e) {
            }
        }

        if (SelectionSetting.hasListener(331784188)) {
            ParticleDefinition2.getSharedInterface((byte) 95).isShortCode((short) -912);
        }

        // The canvas is removed before the frame is disposed, and each step is guarded by its own
        // null check. Clearing NodePool.frame makes getActiveContainer fall back to
        // GameFrame.frame or the applet.
        if (null != GameCanvasHolder.canvas) {
            try {
                GameCanvasHolder.canvas.removeFocusListener(this);
                GameCanvasHolder.canvas.getParent().remove(GameCanvasHolder.canvas);
            } catch (Exception e) {
            }
        }

        if (null != NodePool.frame) {
            NodePool.frame.setVisible(false);
            NodePool.frame.dispose();
            NodePool.frame = null;
        }

    }

    /**
     * Clears a pending stop so the loop keeps going; it does nothing once the client has been
     * released.
     */
    @Override
    public void start() {
        if (!released) {
            stopDeadline = 0L;
        }
    }

    /**
     * Schedules the loop to end 4000 ms from now instead of at once, which gives a following start
     * time to cancel it; ignored once the client has been released.
     */
    @Override
    public void stop() {
        if (!released) {
            stopDeadline = (SyncedClock.currentTimeMillisSyncedAlt(-2128252185) + 4000L) * -4219281817725974277L;
        }
    }

    /**
     * Ticks per second from the tick interval: 20000000 ns gives 1000000000 / 20000000 = 50.
     * Integer division truncates, so 30000000 ns gives 33.
     */
    public static final int getCyclesPerSecond() {
        return (int) (1000000000L / (cycleIntervalNanos * -4940291266606104319L));
    }

    /**
     * Dropping the cached image and font makes the next progress-bar draw create them again. This
     * is how a new canvas size reaches the bar image, since that image is created only when none
     * is cached.
     */
    public static final void clearCachedImages() {
        ScreenMode.image = null;
        FontCache.font = null;
    }

    /**
     * Called by AWT and also through update. While the client is not released it sets needsRedraw
     * on every call, but it asks for a full repaint only when more than 1000 ms have passed since
     * the canvas was attached and the clip is null or at least the full outer content size, so a
     * paint of a small exposed strip does not set repaintRequested.
     */
    @Override
    public final synchronized void paint(Graphics graphics) {
        if (!released) {
            needsRedraw = true;
            if (SyncedClock.currentTimeMillisSyncedAlt(-2094729222) - lastPaintAt * -4692906333785864651L > 1000L) {
                Rectangle clip = graphics.getClipBounds();
                if (null == clip || clip.width >= client.displayWidth * -1456862359 && clip.height >= contentHeight * -1592189927) {
                    repaintRequested = true;
                }
            }
        }

    }

    /**
     * Same once-only release as releaseResources and sharing its released flag, so whichever
     * release method runs first does the work and every later one returns at once.
     */
    final void releaseAllResources(boolean flag) {
        synchronized (this) {
            if (released) {
                return;
            }

            released = true;
        }

        try {
            this.onShutdown(-1996552019);
        } catch (Exception e) {
        }

        try {
            dataFile.flush(-1059683394);

            for (int index = 0; index < -1445066265 * EntityList.instanceCount; ++index) {
                QueueIterator.entryGroups[index].flush(-210614453);
            }

            indexFile255.flush(929359252);
            randomDataFile.flush(1602752237);
        } catch (Exception e) {
        }

        if (this.nativeTimerLoaded) {
            try {
                QueryPerformanceCounter.quit();
            } catch (Throwable e) {
            }
        }

        if (SelectionSetting.hasListener(-1888751391)) {
            ParticleDefinition2.getSharedInterface((byte) 123).isShortCode((short) 23514);
        }

        if (null != GameCanvasHolder.canvas) {
            try {
                GameCanvasHolder.canvas.removeFocusListener(this);
                GameCanvasHolder.canvas.getParent().remove(GameCanvasHolder.canvas);
            } catch (Exception e) {
            }
        }

        if (null != NodePool.frame) {
            NodePool.frame.setVisible(false);
            NodePool.frame.dispose();
            NodePool.frame = null;
        }

    }

    /**
     * Window activation, deactivation, iconify, deiconify, open and closed events are ignored;
     * among the window callbacks only windowClosing acts.
     */
    @Override
    public final void windowDeactivated(WindowEvent event) {
    }

    @Override
    public final void windowActivated(WindowEvent event) {
    }

    @Override
    public final void windowClosed(WindowEvent event) {
    }

    public final void onWindowDeactivated(WindowEvent event) {
    }

    /**
     * Performs the full release in spite of its name: subclass shutdown, the cache flushes, the
     * native timer quit, canvas removal and frame disposal, guarded by the same released flag as
     * releaseResources.
     */
    final void releaseCaches(boolean flag) {
        synchronized (this) {
            if (released) {
                return;
            }

            released = true;
        }

        try {
            this.onShutdown(-1996552019);
        } catch (Exception e) {
        }

        try {
            dataFile.flush(-655286816);

            for (int index = 0; index < -1445066265 * EntityList.instanceCount; ++index) {
                QueueIterator.entryGroups[index].flush(-1646113601);
            }

            indexFile255.flush(-931038069);
            randomDataFile.flush(-188424357);
        } catch (Exception e) {
        }

        if (this.nativeTimerLoaded) {
            try {
                QueryPerformanceCounter.quit();
            } catch (Throwable e) {
            }
        }

        if (SelectionSetting.hasListener(-813476133)) {
            ParticleDefinition2.getSharedInterface((byte) 43).isShortCode((short) -12635);
        }

        if (null != GameCanvasHolder.canvas) {
            try {
                GameCanvasHolder.canvas.removeFocusListener(this);
                GameCanvasHolder.canvas.getParent().remove(GameCanvasHolder.canvas);
            } catch (Exception e) {
            }
        }

        if (null != NodePool.frame) {
            NodePool.frame.setVisible(false);
            NodePool.frame.dispose();
            NodePool.frame = null;
        }

    }

    public final void onWindowActivated(WindowEvent event) {
    }

    @Override
    public final void windowIconified(WindowEvent event) {
    }

    @Override
    public final void windowOpened(WindowEvent event) {
    }

    @Override
    public final void windowDeiconified(WindowEvent event) {
    }

    /**
     * Per-instance guard shared by all the error page methods: once any of them has run, later
     * calls print nothing and do not navigate.
     */
    boolean errorShown = false;

    /**
     * Chooses the cache directory for one attempt. The pointer file
     * jagex_cl_<game>_<mode><suffix>.dat in the user home names the last directory used. If it is
     * missing or unreadable, or names a directory that is gone or cannot be written, attempt 0
     * searches the known roots, and otherwise a default under jagexcache<suffix> is used. The
     * pointer is rewritten whenever the choice differs from what it held or files were moved from
     * an old directory.
     */
    File resolveCacheDirectory(String gameName, String modeName, int attempt) {
        // Attempt 0 has no suffix; attempt 2 gives jagex_cl_<game>_<mode>2.dat and a default
        // directory under jagexcache2.
        String suffix = 0 == attempt ? "" : "" + attempt;
        StorageType.cacheFile = new File(CacheEntry2.userHome, "jagex_cl_" + gameName + "_" + modeName + suffix + ".dat");
        String cachePath = null;
        String oldCachePath = null;
        int changed = 0;
        if (StorageType.cacheFile.exists()) {
            try {
                FileOutput file = new FileOutput(StorageType.cacheFile, "rw", 10000L);
                // The buffer is sized to the whole file and filled in a loop, because one read may
                // return fewer bytes than asked for. A −1 before the buffer is full means the file
                // ended early and is treated as an IOException.
                Buffer buffer = new Buffer((int) file.getLengthAt(-494000754));

                while (512274307 * buffer.position < buffer.buffer.length) {
                    int read = file.readBytes(buffer.buffer, 512274307 * buffer.position, buffer.buffer.length - 512274307 * buffer.position, -1465859937);
                    if (read == -1) {
                        throw new IOException();
                    }

                    buffer.position += read * 1559713579;
                }

                buffer.position = 0;
                int version = buffer.getUByte(622216536);
                // Versions 1 to 3 are understood: version 1 has no flag byte, version 2 adds the
                // old-path flag, and version 3 keeps the flag but stores its strings in the
                // getSizedString form instead of the getStringTagged form. Any other version
                // aborts the read.
                if (version < 1 || version > 3) {
                    throw new IOException("" + version);
                }

                int hasOldPath = 0;
                if (version > 1) {
                    hasOldPath = buffer.getUByte(2022484038);
                }

                if (version <= 2) {
                    cachePath = buffer.getStringTagged(-2001461818);
                    if (1 == hasOldPath) {
                        oldCachePath = buffer.getStringTagged(-90344686);
                    }
                } else {
                    cachePath = buffer.getSizedString((byte) 70);
                    if (1 == hasOldPath) {
                        oldCachePath = buffer.getSizedString((byte) 73);
                    }
                }

                file.closeFile((short) 512);
            } catch (IOException e) {
                // A failed read is printed. Any path decoded before the failure is kept and still
                // goes through the checks below.
                e.printStackTrace();
            }

            // A remembered path is used only if the directory still exists and a test.dat can be
            // opened for writing in it; that test file is then deleted.
            if (cachePath != null && !(new File(cachePath)).exists()) {
                cachePath = null;
            }

            if (cachePath != null && !this.isFileAccessible(new File(cachePath, "test.dat"), true, 1533582688)) {
                cachePath = null;
            }
        }

        // The search runs only on attempt 0. Folder names form the outer loop, so the first name
        // is tried under every root before the second one is tried at all. A directory found here
        // marks the pointer for rewriting.
        if (cachePath == null && 0 == attempt) {
            search:
            for (int folder = 0; folder < FlushHelper.names.length; ++folder) {
                for (int root = 0; root < CacheSearchPaths.roots.length; ++root) {
                    File candidate = new File(CacheSearchPaths.roots[root] + FlushHelper.names[folder] + File.separatorChar + gameName + File.separatorChar);
                    if (candidate.exists() && this.isFileAccessible(new File(candidate, "test.dat"), true, 1533582688)) {
                        cachePath = candidate.toString();
                        changed = 1;
                        break search;
                    }
                }
            }
        }

        if (null == cachePath) {
            // Default path: the user home, jagexcache plus the suffix, then the game and mode
            // folders, ending in a separator. It need not exist yet, because the environment setup
            // creates it.
            cachePath = CacheEntry2.userHome + File.separatorChar + "jagexcache" + suffix + File.separatorChar + gameName + File.separatorChar + modeName + File.separatorChar;
            changed = 1;
        }

        // Files in an old directory named by the pointer are moved by rename into the chosen
        // directory. The first failed rename stops the move and is printed, and a null listing
        // from a missing old directory ends in the same catch. The pointer is rewritten either way
        // and without an old path, so no later start retries the move.
        if (oldCachePath != null) {
            File oldDir = new File(oldCachePath);
            File newDir = new File(cachePath);

            try {
                File[] files = oldDir.listFiles();

                for (int index = 0; index < files.length; ++index) {
                    File moved = files[index];
                    if (!moved.renameTo(new File(newDir, moved.getName()))) {
                        throw new IOException();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            changed = 1;
        }

        if (changed != 0) {
            this.writeCacheHeader(new File(cachePath), null, -1502808800);
        }

        return new File(cachePath);
    }

    /**
     * Called once per tick by processGameCycle, after the focus flag has been copied for that
     * tick.
     */
    abstract void processGameTick(int dummy);

    /**
     * Called once per loop pass, as the last step of updateFrameTiming.
     */
    abstract void drawFrame(byte dummy);

    /**
     * First step of every release method; any exception it throws is dropped and the release goes
     * on.
     */
    abstract void onShutdown(int dummy);

    /**
     * The error page method that the host checks, the Java version check and the crash handlers
     * call. It has the same once-only behaviour as showErrorPage: it prints error_game_<error>,
     * calls the loggedout page function and sends the top frame to the matching .ws page, dropping
     * any failure.
     */
    void showError(String error, int dummy) {
        if (!this.errorShown) {
            this.errorShown = true;
            System.out.println("error_game_" + error);

            try {
                BrowserScriptBridge.callWindowFunction(AppletHolder.applet, "loggedout", 2006580796);
            } catch (Throwable e) {
            }

            try {
                AppletHolder.applet.getAppletContext().showDocument(new URL(AppletHolder.applet.getCodeBase(), "error_game_" + error + ".ws"), "_top");
            } catch (Exception e) {
            }

        }
    }

    /**
     * Like showError but appends a question mark and the query to the page name, so crash with
     * query a=1 opens error_game_crash.ws?a=1; the query is used exactly as given, with no
     * encoding.
     */
    void showErrorWithQuery(String error, String query, int dummy) {
        if (!this.errorShown) {
            this.errorShown = true;
            System.out.println("error_game_" + error);

            try {
                BrowserScriptBridge.callWindowFunction(AppletHolder.applet, "loggedout", 2026748064);
            } catch (Throwable e) {
            }

            try {
                AppletHolder.applet.getAppletContext().showDocument(new URL(AppletHolder.applet.getCodeBase(), "error_game_" + error + ".ws?" + query), "_top");
            } catch (Exception e) {
            }

        }
    }

    /**
     * Per instance. The release methods call QueryPerformanceCounter.quit only when it is set.
     */
    boolean nativeTimerLoaded = false;

    /**
     * Loads the native library once per instance. A failing QueryPerformanceCounter.init is fatal
     * only on Windows, where it becomes a ClientException. Elsewhere the failure is ignored
     * and the timer is still marked loaded, so release will call quit and ignore any failure
     * there. If the library load itself throws, the flag stays unset and a later call tries again.
     */
    public void loadNativeTimer(int dummy) throws ClientException {
        if (!this.nativeTimerLoaded) {
            ParticleDefinition2.getSharedInterface((byte) 50).setEntryLimit("jaclib", -1497653441);

            try {
                QueryPerformanceCounter.init();
            } catch (Throwable e) {
                if (Platform.defaultString.startsWith("win")) {
                    throw new ClientException(128, "jaclib");
                }
            }

            this.nativeTimerLoaded = true;
        }
    }

    /**
     * Throws NullPointerException for null and IllegalStateException for anything other than
     * INITIAL or LOADED. LOADED is kept whatever windowed is, while INITIAL becomes RUNNING when
     * windowed is true, so the outcomes are INITIAL, RUNNING or LOADED.
     */
    void setGameState(ArchiveReader state, boolean windowed, int dummy) {
        if (null == state) {
            throw new NullPointerException();
        } else if (state != ArchiveReader.INITIAL && state != ArchiveReader.LOADED) {
            throw new IllegalStateException();
        } else {
            gameState = state;
            if (gameState != ArchiveReader.LOADED) {
                if (windowed) {
                    gameState = ArchiveReader.RUNNING;
                }

            }
        }
    }

    /**
     * Called on the loop thread right after the canvas is created and before this loop setup
     * assigns PollTask.worker.
     */
    abstract void initGraphics(int dummy);

    /**
     * Same layout and focus steps as attachCanvas. The caller must already have put the canvas in
     * GameCanvasHolder.canvas, because that is the component added to the container.
     */
    void attachCanvasOnly(Container container) {
        container.setBackground(Color.black);
        container.setLayout(null);
        container.add(GameCanvasHolder.canvas);
        GameCanvasHolder.canvas.setSize(MarkupTags.count * -1657372973, -1106506047 * SharedLevelSetting.sharedLevel);
        GameCanvasHolder.canvas.setVisible(true);
        if (container == NodePool.frame) {
            Insets insets = NodePool.frame.getInsets();
            GameCanvasHolder.canvas.setLocation(canvasOffsetX * -361793771 + insets.left, 1586940713 * canvasOffsetY + insets.top);
        } else {
            GameCanvasHolder.canvas.setLocation(canvasOffsetX * -361793771, canvasOffsetY * 1586940713);
        }

        GameCanvasHolder.canvas.addFocusListener(this);
        GameCanvasHolder.canvas.requestFocus();
        ClientFlags.enabled = true;
        hasFocus = true;
        GameCanvasHolder.canvas.setFocusTraversalKeysEnabled(false);
        needsRedraw = true;
        repaintRequested = false;
        lastPaintAt = SyncedClock.currentTimeMillisSyncedAlt(-2129513820) * 8548161890789776413L;
    }

    /**
     * Same guarded run as run(): ThreadDeath is rethrown, any other failure is reported and shown
     * as the crash page before release, and a normal end also releases.
     */
    public void runGame() {
        try {
            try {
                this.runInitAndLoop(-1658552873);
            } catch (ThreadDeath death) {
                throw death;
            } catch (Throwable e) {
                AdaptiveLevelSetting.reportClientError(this.getCrashContext(-177921259), e, -1857162461);
                this.showError("crash", 1615734836);
                this.releaseResources(true, -2042943774);
                return;
            }

            this.releaseResources(true, -1987235085);
        } catch (Throwable e) {
            this.releaseResources(true, -2040923110);
            throw e;
        }
    }

    /**
     * Reads the platform, chooses and opens the cache and, as its last step, starts the loop
     * thread on this object, so everything the loop needs must be set before those final lines.
     * Each system property read has its own fallback, because a read can throw under a restrictive
     * security manager; vendor and version start as Unknown and 1.1 and keep those values if the
     * read throws.
     */
    final void initGameEnvironment(String gameName, String modeName, int gameId, int archiveCount, int configValue, int counterValue, short dummy) throws Exception {
        EntityList.instanceCount = archiveCount * 1971124695;
        LinkList.nodeCounter = -63774891 * gameId;
        ClientConfigValues.configInt = 2116552597 * configValue;
        TileRotation.sharedCounter = 910667115 * counterValue;
        JvmVendorInfo.vendor = "Unknown";
        JavaRuntime.version = "1.1";

        try {
            JvmVendorInfo.vendor = System.getProperty("java.vendor");
            JavaRuntime.version = System.getProperty("java.version");
        } catch (Exception e) {
        }

        try {
            OsNameInfo.osName = System.getProperty("os.name");
        } catch (Exception e) {
            OsNameInfo.osName = "Unknown";
        }

        // The lowercased OS name, so the win prefix tests here and in the native timer loads match
        // any Windows name.
        Platform.defaultString = OsNameInfo.osName.toLowerCase();

        try {
            Priority3.label = System.getProperty("os.arch").toLowerCase();
        } catch (Exception e) {
            Priority3.label = "";
        }

        try {
            SystemInfo.osVersion = System.getProperty("os.version").toLowerCase();
        } catch (Exception e) {
            SystemInfo.osVersion = "";
        }

        // The user home comes from user.home, then from USERPROFILE on Windows or HOME elsewhere,
        // and finally from the text ~/. It feeds the pointer file, random.dat, the legacy
        // preferences file and the default cache path.
        try {
            CacheEntry2.userHome = System.getProperty("user.home");
            if (CacheEntry2.userHome != null) {
                CacheEntry2.userHome = CacheEntry2.userHome + "/";
            }
        } catch (Exception e) {
        }

        try {
            if (Platform.defaultString.startsWith("win")) {
                if (null == CacheEntry2.userHome) {
                    CacheEntry2.userHome = System.getenv("USERPROFILE");
                }
            } else if (null == CacheEntry2.userHome) {
                CacheEntry2.userHome = System.getenv("HOME");
            }

            if (CacheEntry2.userHome != null) {
                CacheEntry2.userHome = CacheEntry2.userHome + "/";
            }
        } catch (Exception e) {
        }

        if (CacheEntry2.userHome == null) {
            CacheEntry2.userHome = "~/";
        }

        try {
            SlotTable.eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        } catch (Throwable e) {
        }

        // Search roots in order. The empty last entry makes the folder name relative to the
        // working directory.
        CacheSearchPaths.roots = new String[]{"c:/rscache/", "/rscache/", "c:/windows/", "c:/winnt/", "c:/", CacheEntry2.userHome, "/tmp/", ""};
        // Both folder names embed the value set from the game id, so each game id has its own
        // search folders.
        FlushHelper.names = new String[]{".jagex_cache_" + -1247140355 * LinkList.nodeCounter, ".file_store_" + -1247140355 * LinkList.nodeCounter};
        int attempt = 0;

        // Up to four attempts, 0 to 3. A directory that cannot be listed ends the search and is
        // kept. A listed file that cannot be opened for writing moves on to the next suffix, and a
        // directory whose files all open ends the search. If all four attempts fail, the loop ends
        // with attempt at 4 and the attempt-3 directory stays chosen.
        attempts:
        while (attempt < 4) {
            AnimationEngine.cacheDirectory = this.selectCacheDirectoryWithFlag(gameName, modeName, attempt, 126541949);
            if (!AnimationEngine.cacheDirectory.exists()) {
                AnimationEngine.cacheDirectory.mkdirs();
            }

            File[] files = AnimationEngine.cacheDirectory.listFiles();
            if (null == files) {
                break;
            }

            for (int index = 0; index < files.length; ++index) {
                // Files are tested with delete false, so existing cache files are kept; a single
                // read-only file is enough to give up on this directory.
                if (!this.isFileAccessible(files[index], false, 1533582688)) {
                    ++attempt;
                    continue attempts;
                }
            }
            break;
        }

        OriginCommand.setCacheDirectory(AnimationEngine.cacheDirectory, -715949850);
        initRandomDataFile();
        // random.dat is set up before the cache files. The data file, index 255 and one index per
        // archive follow, so an archiveCount of 3 opens idx0, idx1 and idx2.
        dataFile = new BufferedFileStream(new FileOutput(AlphaSource.openCacheFile(MAIN_DATA_FILE, (byte) -53), "rw", DAT_FILE_SIZE), 5200, 0);
        indexFile255 = new BufferedFileStream(new FileOutput(AlphaSource.openCacheFile(MAIN_INDEX_255, (byte) -69), "rw", ONE_MEBIBYTE), 6000, 0);
        QueueIterator.entryGroups = new BufferedFileStream[EntityList.instanceCount * -1445066265];

        for (int index = 0; index < EntityList.instanceCount * -1445066265; ++index) {
            QueueIterator.entryGroups[index] = new BufferedFileStream(new FileOutput(AlphaSource.openCacheFile(MAIN_INDEX_PREFIX + index, (byte) -15), "rw", ONE_MEBIBYTE), 6000, 0);
        }

        try {
            // If the AppletContext cannot be built, Settings.enabled is turned off and startup
            // carries on.
            AppletContextHolder.appletContext = new AppletContext();
        } catch (Exception e) {
            Settings.enabled = false;
        }

        FileOutput.bufferPool = new BufferPool();
        // Climbs to the root thread group so that the enumeration sees every thread, then lowers
        // each thread whose name starts with AWT to priority 1, the minimum. At most 1000 threads
        // are listed; enumerate drops any beyond that.
        ThreadGroup group = Thread.currentThread().getThreadGroup();

        for (ThreadGroup parent = group.getParent(); null != parent; parent = group.getParent()) {
            group = parent;
        }

        Thread[] threads = new Thread[1000];
        group.enumerate(threads);

        for (int index = 0; index < threads.length; ++index) {
            if (threads[index] != null && threads[index].getName().startsWith("AWT")) {
                threads[index].setPriority(1);
            }
        }

        // The loop thread runs run() on this object as a daemon, so on its own it does not keep
        // the JVM alive; its priority is lowered to 1 after it has started.
        Thread thread = new Thread(this);
        thread.setDaemon(true);
        thread.start();
        thread.setPriority(1);
    }

    /**
     * Same guarded run as run(): ThreadDeath passes through, any other failure is reported with
     * getCrashContext and shown as the crash page, and release follows both a crash and a normal
     * end.
     */
    public void runClient() {
        try {
            try {
                this.runInitAndLoop(-1023349389);
            } catch (ThreadDeath death) {
                throw death;
            } catch (Throwable e) {
                AdaptiveLevelSetting.reportClientError(this.getCrashContext(-177921259), e, -1720620800);
                this.showError("crash", 1615734836);
                this.releaseResources(true, -2112024885);
                return;
            }

            this.releaseResources(true, -2001819915);
        } catch (Throwable e) {
            this.releaseResources(true, -1907285075);
            throw e;
        }
    }

    abstract void onFrameStart();

    abstract void onFrameEnd();

    abstract void onFrameIdle();

    /**
     * Records the tick time in the cycle ring, whose index wraps through & 31, and then copies
     * hasFocus into ClientFlags.enabled under the instance lock, so processGameTick sees one focus
     * value for the whole tick even if a focus event arrives while it runs.
     */
    void processGameCycle(int dummy) {
        long now = SyncedClock.currentTimeMillisSyncedAlt(-2135947534);
        long previous = cycleTimestamps[ScriptOps.stateA * 727886823];
        cycleTimestamps[ScriptOps.stateA * 727886823] = now;
        ScriptOps.stateA = 987051991 * (1 + ScriptOps.stateA * 727886823 & 31);
        synchronized (this) {
            ClientFlags.enabled = hasFocus;
        }

        this.processGameTick(-518784688);
    }

    abstract void onIdle();

    /**
     * Opens random.dat, first from the user home and, only if that file is missing, from each
     * search folder under each root, in the same order as the cache search. If none is found, the
     * file is created in the user home by the same read-and-write-back test as isFileWritable, so
     * a new file starts with one 0xFF byte, and is then opened. An IOException leaves
     * randomDataFile unchanged, which is null on a first run.
     */
    static void initRandomDataFile() {
        try {
            File file = new File(CacheEntry2.userHome, "random.dat");
            if (!file.exists()) {
                search:
                for (int folder = 0; folder < FlushHelper.names.length; ++folder) {
                    for (int root = 0; root < CacheSearchPaths.roots.length; ++root) {
                        File candidate = new File(CacheSearchPaths.roots[root] + FlushHelper.names[folder] + File.separatorChar + "random.dat");
                        if (candidate.exists()) {
                            // Opening a found file stops both loops through the labelled break.
                            randomDataFile = new BufferedFileStream(new FileOutput(candidate, "rw", 25L), 24, 0);
                            break search;
                        }
                    }
                }
            } else {
                randomDataFile = new BufferedFileStream(new FileOutput(file, "rw", 25L), 24, 0);
            }

            if (randomDataFile == null) {
                RandomAccessFile access = new RandomAccessFile(file, "rw");
                int value = access.read();
                access.seek(0L);
                access.write(value);
                access.seek(0L);
                access.close();
                randomDataFile = new BufferedFileStream(new FileOutput(file, "rw", 25L), 24, 0);
            }
        } catch (IOException e) {
        }
    }

    abstract void onSuspend();

    abstract void onResumeGame();

    String getClientInfo() {
        return null;
    }

    /**
     * Runs on the AWT thread. The loop picks up the new value at its next tick, and needsRedraw is
     * set as focus returns.
     */
    @Override
    public final void focusGained(FocusEvent event) {
        hasFocus = true;
        needsRedraw = true;
    }

    /**
     * Same as supplyApplet: the applet goes into AppletHolder.applet for the host checks, the
     * error pages and getActiveContainer.
     */
    @Override
    public void setApplet(Applet applet) {
        AppletHolder.applet = applet;
    }

    /**
     * Null until the environment setup has chosen a directory.
     */
    public static File getCacheDirectory() {
        return AnimationEngine.cacheDirectory;
    }

    /**
     * Same search and fallback as initRandomDataFile: the user home first, then the search
     * folders, then a new file in the user home; IOExceptions are dropped.
     */
    static void loadRandomDataFile() {
        try {
            File file = new File(CacheEntry2.userHome, "random.dat");
            if (!file.exists()) {
                search:
                for (int folder = 0; folder < FlushHelper.names.length; ++folder) {
                    for (int root = 0; root < CacheSearchPaths.roots.length; ++root) {
                        File candidate = new File(CacheSearchPaths.roots[root] + FlushHelper.names[folder] + File.separatorChar + "random.dat");
                        if (candidate.exists()) {
                            randomDataFile = new BufferedFileStream(new FileOutput(candidate, "rw", 25L), 24, 0);
                            break search;
                        }
                    }
                }
            } else {
                randomDataFile = new BufferedFileStream(new FileOutput(file, "rw", 25L), 24, 0);
            }

            if (randomDataFile == null) {
                RandomAccessFile access = new RandomAccessFile(file, "rw");
                int value = access.read();
                access.seek(0L);
                access.write(value);
                access.seek(0L);
                access.close();
                randomDataFile = new BufferedFileStream(new FileOutput(file, "rw", 25L), 24, 0);
            }
        } catch (IOException e) {
        }
    }

    String getAppletInfo() {
        return null;
    }

    /**
     * Same checks and results as isValidHost, including the invalidhost page on rejection.
     */
    final boolean checkHost() {
        String host = AppletHolder.applet.getDocumentBase().getHost().toLowerCase();
        if (!host.equals("games-one.example") && !host.endsWith(".games-one.example")) {
            if (!host.equals("games-two.example") && !host.endsWith(".games-two.example")) {
                if (!host.equals("games-three.example") && !host.endsWith(".games-three.example")) {
                    if (host.equals("127.0.0.1")) {
                        return true;
                    } else {
                        while (host.length() > 0 && host.charAt(host.length() - 1) >= 48 && host.charAt(host.length() - 1) <= 57) {
                            host = host.substring(0, host.length() - 1);
                        }

                        if (host.equals("192.168.1.")) {
                            return true;
                        } else {
                            this.showError("invalidhost", 1615734836);
                            return false;
                        }
                    }
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Same environment setup as initGameEnvironment. It also ends by starting a loop thread, so
     * running it after another setup method starts a second thread on this object.
     */
    final void initClientWrapped(String gameName, String modeName, int gameId, int archiveCount, int configValue, int counterValue) throws Exception {
        EntityList.instanceCount = archiveCount * 1971124695;
        LinkList.nodeCounter = -63774891 * gameId;
        ClientConfigValues.configInt = 2116552597 * configValue;
        TileRotation.sharedCounter = 910667115 * counterValue;
        JvmVendorInfo.vendor = "Unknown";
        JavaRuntime.version = "1.1";

        try {
            JvmVendorInfo.vendor = System.getProperty("java.vendor");
            JavaRuntime.version = System.getProperty("java.version");
        } catch (Exception e) {
        }

        try {
            OsNameInfo.osName = System.getProperty("os.name");
        } catch (Exception e) {
            OsNameInfo.osName = "Unknown";
        }

        Platform.defaultString = OsNameInfo.osName.toLowerCase();

        try {
            Priority3.label = System.getProperty("os.arch").toLowerCase();
        } catch (Exception e) {
            Priority3.label = "";
        }

        try {
            SystemInfo.osVersion = System.getProperty("os.version").toLowerCase();
        } catch (Exception e) {
            SystemInfo.osVersion = "";
        }

        try {
            CacheEntry2.userHome = System.getProperty("user.home");
            if (CacheEntry2.userHome != null) {
                CacheEntry2.userHome = CacheEntry2.userHome + "/";
            }
        } catch (Exception e) {
        }

        try {
            if (Platform.defaultString.startsWith("win")) {
                if (null == CacheEntry2.userHome) {
                    CacheEntry2.userHome = System.getenv("USERPROFILE");
                }
            } else if (null == CacheEntry2.userHome) {
                CacheEntry2.userHome = System.getenv("HOME");
            }

            if (CacheEntry2.userHome != null) {
                CacheEntry2.userHome = CacheEntry2.userHome + "/";
            }
        } catch (Exception e) {
        }

        if (CacheEntry2.userHome == null) {
            CacheEntry2.userHome = "~/";
        }

        try {
            SlotTable.eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        } catch (Throwable e) {
        }

        CacheSearchPaths.roots = new String[]{"c:/rscache/", "/rscache/", "c:/windows/", "c:/winnt/", "c:/", CacheEntry2.userHome, "/tmp/", ""};
        FlushHelper.names = new String[]{".jagex_cache_" + -1247140355 * LinkList.nodeCounter, ".file_store_" + -1247140355 * LinkList.nodeCounter};
        int attempt = 0;

        attempts:
        while (attempt < 4) {
            AnimationEngine.cacheDirectory = this.selectCacheDirectoryWithFlag(gameName, modeName, attempt, 126541949);
            if (!AnimationEngine.cacheDirectory.exists()) {
                AnimationEngine.cacheDirectory.mkdirs();
            }

            File[] files = AnimationEngine.cacheDirectory.listFiles();
            if (null == files) {
                break;
            }

            for (int index = 0; index < files.length; ++index) {
                if (!this.isFileAccessible(files[index], false, 1533582688)) {
                    ++attempt;
                    continue attempts;
                }
            }
            break;
        }

        OriginCommand.setCacheDirectory(AnimationEngine.cacheDirectory, -150640634);
        initRandomDataFile();
        dataFile = new BufferedFileStream(new FileOutput(AlphaSource.openCacheFile(MAIN_DATA_FILE, (byte) -41), "rw", DAT_FILE_SIZE), 5200, 0);
        indexFile255 = new BufferedFileStream(new FileOutput(AlphaSource.openCacheFile(MAIN_INDEX_255, (byte) -37), "rw", ONE_MEBIBYTE), 6000, 0);
        QueueIterator.entryGroups = new BufferedFileStream[EntityList.instanceCount * -1445066265];

        for (int index = 0; index < EntityList.instanceCount * -1445066265; ++index) {
            QueueIterator.entryGroups[index] = new BufferedFileStream(new FileOutput(AlphaSource.openCacheFile(MAIN_INDEX_PREFIX + index, (byte) -83), "rw", ONE_MEBIBYTE), 6000, 0);
        }

        try {
            AppletContextHolder.appletContext = new AppletContext();
        } catch (Exception e) {
            Settings.enabled = false;
        }

        FileOutput.bufferPool = new BufferPool();
        ThreadGroup group = Thread.currentThread().getThreadGroup();

        for (ThreadGroup parent = group.getParent(); null != parent; parent = group.getParent()) {
            group = parent;
        }

        Thread[] threads = new Thread[1000];
        group.enumerate(threads);

        for (int index = 0; index < threads.length; ++index) {
            if (threads[index] != null && threads[index].getName().startsWith("AWT")) {
                threads[index].setPriority(1);
            }
        }

        Thread thread = new Thread(this);
        thread.setDaemon(true);
        thread.start();
        thread.setPriority(1);
    }

    abstract void onClientReady();

    /**
     * Same environment setup as initGameEnvironment: platform properties, cache directory choice,
     * the cache files, and a daemon loop thread started at the end.
     */
    final void prepareClientEnvironment(String gameName, String modeName, int gameId, int archiveCount, int configValue, int counterValue) throws Exception {
        EntityList.instanceCount = archiveCount * 1971124695;
        LinkList.nodeCounter = -63774891 * gameId;
        ClientConfigValues.configInt = 2116552597 * configValue;
        TileRotation.sharedCounter = 910667115 * counterValue;
        JvmVendorInfo.vendor = "Unknown";
        JavaRuntime.version = "1.1";

        try {
            JvmVendorInfo.vendor = System.getProperty("java.vendor");
            JavaRuntime.version = System.getProperty("java.version");
        } catch (Exception e) {
        }

        try {
            OsNameInfo.osName = System.getProperty("os.name");
        } catch (Exception e) {
            OsNameInfo.osName = "Unknown";
        }

        Platform.defaultString = OsNameInfo.osName.toLowerCase();

        try {
            Priority3.label = System.getProperty("os.arch").toLowerCase();
        } catch (Exception e) {
            Priority3.label = "";
        }

        try {
            SystemInfo.osVersion = System.getProperty("os.version").toLowerCase();
        } catch (Exception e) {
            SystemInfo.osVersion = "";
        }

        try {
            CacheEntry2.userHome = System.getProperty("user.home");
            if (CacheEntry2.userHome != null) {
                CacheEntry2.userHome = CacheEntry2.userHome + "/";
            }
        } catch (Exception e) {
        }

        try {
            if (Platform.defaultString.startsWith("win")) {
                if (null == CacheEntry2.userHome) {
                    CacheEntry2.userHome = System.getenv("USERPROFILE");
                }
            } else if (null == CacheEntry2.userHome) {
                CacheEntry2.userHome = System.getenv("HOME");
            }

            if (CacheEntry2.userHome != null) {
                CacheEntry2.userHome = CacheEntry2.userHome + "/";
            }
        } catch (Exception e) {
        }

        if (CacheEntry2.userHome == null) {
            CacheEntry2.userHome = "~/";
        }

        try {
            SlotTable.eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        } catch (Throwable e) {
        }

        CacheSearchPaths.roots = new String[]{"c:/rscache/", "/rscache/", "c:/windows/", "c:/winnt/", "c:/", CacheEntry2.userHome, "/tmp/", ""};
        FlushHelper.names = new String[]{".jagex_cache_" + -1247140355 * LinkList.nodeCounter, ".file_store_" + -1247140355 * LinkList.nodeCounter};
        int attempt = 0;

        attempts:
        while (attempt < 4) {
            AnimationEngine.cacheDirectory = this.selectCacheDirectoryWithFlag(gameName, modeName, attempt, 126541949);
            if (!AnimationEngine.cacheDirectory.exists()) {
                AnimationEngine.cacheDirectory.mkdirs();
            }

            File[] files = AnimationEngine.cacheDirectory.listFiles();
            if (null == files) {
                break;
            }

            for (int index = 0; index < files.length; ++index) {
                if (!this.isFileAccessible(files[index], false, 1533582688)) {
                    ++attempt;
                    continue attempts;
                }
            }
            break;
        }

        OriginCommand.setCacheDirectory(AnimationEngine.cacheDirectory, -1302083491);
        initRandomDataFile();
        dataFile = new BufferedFileStream(new FileOutput(AlphaSource.openCacheFile(MAIN_DATA_FILE, (byte) -84), "rw", DAT_FILE_SIZE), 5200, 0);
        indexFile255 = new BufferedFileStream(new FileOutput(AlphaSource.openCacheFile(MAIN_INDEX_255, (byte) -95), "rw", ONE_MEBIBYTE), 6000, 0);
        QueueIterator.entryGroups = new BufferedFileStream[EntityList.instanceCount * -1445066265];

        for (int index = 0; index < EntityList.instanceCount * -1445066265; ++index) {
            QueueIterator.entryGroups[index] = new BufferedFileStream(new FileOutput(AlphaSource.openCacheFile(MAIN_INDEX_PREFIX + index, (byte) -37), "rw", ONE_MEBIBYTE), 6000, 0);
        }

        try {
            AppletContextHolder.appletContext = new AppletContext();
        } catch (Exception e) {
            Settings.enabled = false;
        }

        FileOutput.bufferPool = new BufferPool();
        ThreadGroup group = Thread.currentThread().getThreadGroup();

        for (ThreadGroup parent = group.getParent(); null != parent; parent = group.getParent()) {
            group = parent;
        }

        Thread[] threads = new Thread[1000];
        group.enumerate(threads);

        for (int index = 0; index < threads.length; ++index) {
            if (threads[index] != null && threads[index].getName().startsWith("AWT")) {
                threads[index].setPriority(1);
            }
        }

        Thread thread = new Thread(this);
        thread.setDaemon(true);
        thread.start();
        thread.setPriority(1);
    }

    /**
     * Same choice of cache directory as resolveCacheDirectory: pointer file, then the search on
     * attempt 0, then the default, with any move from an old directory and a pointer rewrite when
     * the choice changed.
     */
    File findCacheDirectory(String gameName, String modeName, int attempt) {
        String suffix = 0 == attempt ? "" : "" + attempt;
        StorageType.cacheFile = new File(CacheEntry2.userHome, "jagex_cl_" + gameName + "_" + modeName + suffix + ".dat");
        String cachePath = null;
        String oldCachePath = null;
        int changed = 0;
        if (StorageType.cacheFile.exists()) {
            try {
                FileOutput file = new FileOutput(StorageType.cacheFile, "rw", 10000L);
                Buffer buffer = new Buffer((int) file.getLengthAt(-1090297072));

                while (512274307 * buffer.position < buffer.buffer.length) {
                    int read = file.readBytes(buffer.buffer, 512274307 * buffer.position, buffer.buffer.length - 512274307 * buffer.position, -394111197);
                    if (read == -1) {
                        throw new IOException();
                    }

                    buffer.position += read * 1559713579;
                }

                buffer.position = 0;
                int version = buffer.getUByte(1839050614);
                if (version < 1 || version > 3) {
                    throw new IOException("" + version);
                }

                int hasOldPath = 0;
                if (version > 1) {
                    hasOldPath = buffer.getUByte(781257172);
                }

                if (version <= 2) {
                    cachePath = buffer.getStringTagged(-1678720053);
                    if (1 == hasOldPath) {
                        oldCachePath = buffer.getStringTagged(-1552435554);
                    }
                } else {
                    cachePath = buffer.getSizedString((byte) 83);
                    if (1 == hasOldPath) {
                        oldCachePath = buffer.getSizedString((byte) 94);
                    }
                }

                file.closeFile((short) 512);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (cachePath != null && !(new File(cachePath)).exists()) {
                cachePath = null;
            }

            if (cachePath != null && !this.isFileAccessible(new File(cachePath, "test.dat"), true, 1533582688)) {
                cachePath = null;
            }
        }

        if (cachePath == null && 0 == attempt) {
            search:
            for (int folder = 0; folder < FlushHelper.names.length; ++folder) {
                for (int root = 0; root < CacheSearchPaths.roots.length; ++root) {
                    File candidate = new File(CacheSearchPaths.roots[root] + FlushHelper.names[folder] + File.separatorChar + gameName + File.separatorChar);
                    if (candidate.exists() && this.isFileAccessible(new File(candidate, "test.dat"), true, 1533582688)) {
                        cachePath = candidate.toString();
                        changed = 1;
                        break search;
                    }
                }
            }
        }

        if (null == cachePath) {
            cachePath = CacheEntry2.userHome + File.separatorChar + "jagexcache" + suffix + File.separatorChar + gameName + File.separatorChar + modeName + File.separatorChar;
            changed = 1;
        }

        if (oldCachePath != null) {
            File oldDir = new File(oldCachePath);
            File newDir = new File(cachePath);

            try {
                File[] files = oldDir.listFiles();

                for (int index = 0; index < files.length; ++index) {
                    File moved = files[index];
                    if (!moved.renameTo(new File(newDir, moved.getName()))) {
                        throw new IOException();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            changed = 1;
        }

        if (changed != 0) {
            this.writeCacheHeader(new File(cachePath), null, 1682737523);
        }

        return new File(cachePath);
    }

    /**
     * Same choice of cache directory as resolveCacheDirectory. Here too only IOExceptions from the
     * pointer read are caught.
     */
    File locateCacheDirectory(String gameName, String modeName, int attempt) {
        String suffix = 0 == attempt ? "" : "" + attempt;
        StorageType.cacheFile = new File(CacheEntry2.userHome, "jagex_cl_" + gameName + "_" + modeName + suffix + ".dat");
        String cachePath = null;
        String oldCachePath = null;
        int changed = 0;
        if (StorageType.cacheFile.exists()) {
            try {
                FileOutput file = new FileOutput(StorageType.cacheFile, "rw", 10000L);
                Buffer buffer = new Buffer((int) file.getLengthAt(-1050857981));

                while (512274307 * buffer.position < buffer.buffer.length) {
                    int read = file.readBytes(buffer.buffer, 512274307 * buffer.position, buffer.buffer.length - 512274307 * buffer.position, -1471846503);
                    if (read == -1) {
                        throw new IOException();
                    }

                    buffer.position += read * 1559713579;
                }

                buffer.position = 0;
                int version = buffer.getUByte(1714508528);
                if (version < 1 || version > 3) {
                    throw new IOException("" + version);
                }

                int hasOldPath = 0;
                if (version > 1) {
                    hasOldPath = buffer.getUByte(2053213876);
                }

                if (version <= 2) {
                    cachePath = buffer.getStringTagged(-1144898525);
                    if (1 == hasOldPath) {
                        oldCachePath = buffer.getStringTagged(-887024195);
                    }
                } else {
                    cachePath = buffer.getSizedString((byte) 15);
                    if (1 == hasOldPath) {
                        oldCachePath = buffer.getSizedString((byte) 123);
                    }
                }

                file.closeFile((short) 512);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (cachePath != null && !(new File(cachePath)).exists()) {
                cachePath = null;
            }

            if (cachePath != null && !this.isFileAccessible(new File(cachePath, "test.dat"), true, 1533582688)) {
                cachePath = null;
            }
        }

        if (cachePath == null && 0 == attempt) {
            search:
            for (int folder = 0; folder < FlushHelper.names.length; ++folder) {
                for (int root = 0; root < CacheSearchPaths.roots.length; ++root) {
                    File candidate = new File(CacheSearchPaths.roots[root] + FlushHelper.names[folder] + File.separatorChar + gameName + File.separatorChar);
                    if (candidate.exists() && this.isFileAccessible(new File(candidate, "test.dat"), true, 1533582688)) {
                        cachePath = candidate.toString();
                        changed = 1;
                        break search;
                    }
                }
            }
        }

        if (null == cachePath) {
            cachePath = CacheEntry2.userHome + File.separatorChar + "jagexcache" + suffix + File.separatorChar + gameName + File.separatorChar + modeName + File.separatorChar;
            changed = 1;
        }

        if (oldCachePath != null) {
            File oldDir = new File(oldCachePath);
            File newDir = new File(cachePath);

            try {
                File[] files = oldDir.listFiles();

                for (int index = 0; index < files.length; ++index) {
                    File moved = files[index];
                    if (!moved.renameTo(new File(newDir, moved.getName()))) {
                        throw new IOException();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            changed = 1;
        }

        if (changed != 0) {
            this.writeCacheHeader(new File(cachePath), null, -2100898848);
        }

        return new File(cachePath);
    }

    /**
     * Same as stop: it records a deadline 4000 ms ahead unless the client has been released.
     */
    @Override
    public void stopClient() {
        if (!released) {
            stopDeadline = (SyncedClock.currentTimeMillisSyncedAlt(-2142491754) + 4000L) * -4219281817725974277L;
        }
    }

    /**
     * Same as detachCanvas: it removes the focus listener and then the canvas from its parent,
     * leaving GameCanvasHolder.canvas unchanged.
     */
    void detachCanvasFromParent() {
        if (GameCanvasHolder.canvas != null) {
            GameCanvasHolder.canvas.removeFocusListener(this);
            GameCanvasHolder.canvas.getParent().setBackground(Color.black);
            GameCanvasHolder.canvas.getParent().remove(GameCanvasHolder.canvas);
        }

    }

    /**
     * Writes the same version-3 record to StorageType.cacheFile as writeCacheHeader, with the
     * old-path flag and old path only when oldCacheDir is given.
     */
    void writeCacheIndexHeader(File cacheDir, File oldCacheDir) {
        try {
            FileOutput file = new FileOutput(StorageType.cacheFile, "rw", 10000L);
            Buffer buffer = new Buffer(500);
            buffer.putByteRaw(3, -1435975206);
            buffer.putByteRaw(oldCacheDir != null ? 1 : 0, -1663939227);
            buffer.putCharSequence(cacheDir.getPath(), (byte) 2);
            if (oldCacheDir != null) {
                buffer.putCharSequence(oldCacheDir.getPath(), (byte) 2);
            }

            file.writeBytes(buffer.buffer, 0, buffer.position * 512274307, 67055880);
            file.closeFile((short) 512);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the same version-3 record as writeCacheHeader; StorageType.cacheFile must already
     * name the pointer file.
     */
    void writeCacheDataHeader(File cacheDir, File oldCacheDir) {
        try {
            FileOutput file = new FileOutput(StorageType.cacheFile, "rw", 10000L);
            Buffer buffer = new Buffer(500);
            buffer.putByteRaw(3, -1042442192);
            buffer.putByteRaw(oldCacheDir != null ? 1 : 0, -1353468924);
            buffer.putCharSequence(cacheDir.getPath(), (byte) 2);
            if (oldCacheDir != null) {
                buffer.putCharSequence(oldCacheDir.getPath(), (byte) 2);
            }

            file.writeBytes(buffer.buffer, 0, buffer.position * 512274307, 964269052);
            file.closeFile((short) 512);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same choice of cache directory as resolveCacheDirectory, with the same pointer, search and
     * default steps.
     */
    File selectCacheDirectory(String gameName, String modeName, int attempt) {
        String suffix = 0 == attempt ? "" : "" + attempt;
        StorageType.cacheFile = new File(CacheEntry2.userHome, "jagex_cl_" + gameName + "_" + modeName + suffix + ".dat");
        String cachePath = null;
        String oldCachePath = null;
        int changed = 0;
        if (StorageType.cacheFile.exists()) {
            try {
                FileOutput file = new FileOutput(StorageType.cacheFile, "rw", 10000L);
                Buffer buffer = new Buffer((int) file.getLengthAt(-1793991568));

                while (512274307 * buffer.position < buffer.buffer.length) {
                    int read = file.readBytes(buffer.buffer, 512274307 * buffer.position, buffer.buffer.length - 512274307 * buffer.position, -834265680);
                    if (read == -1) {
                        throw new IOException();
                    }

                    buffer.position += read * 1559713579;
                }

                buffer.position = 0;
                int version = buffer.getUByte(680183110);
                if (version < 1 || version > 3) {
                    throw new IOException("" + version);
                }

                int hasOldPath = 0;
                if (version > 1) {
                    hasOldPath = buffer.getUByte(1089031059);
                }

                if (version <= 2) {
                    cachePath = buffer.getStringTagged(-633788358);
                    if (1 == hasOldPath) {
                        oldCachePath = buffer.getStringTagged(-1007885569);
                    }
                } else {
                    cachePath = buffer.getSizedString((byte) 85);
                    if (1 == hasOldPath) {
                        oldCachePath = buffer.getSizedString((byte) 95);
                    }
                }

                file.closeFile((short) 512);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (cachePath != null && !(new File(cachePath)).exists()) {
                cachePath = null;
            }

            if (cachePath != null && !this.isFileAccessible(new File(cachePath, "test.dat"), true, 1533582688)) {
                cachePath = null;
            }
        }

        if (cachePath == null && 0 == attempt) {
            search:
            for (int folder = 0; folder < FlushHelper.names.length; ++folder) {
                for (int root = 0; root < CacheSearchPaths.roots.length; ++root) {
                    File candidate = new File(CacheSearchPaths.roots[root] + FlushHelper.names[folder] + File.separatorChar + gameName + File.separatorChar);
                    if (candidate.exists() && this.isFileAccessible(new File(candidate, "test.dat"), true, 1533582688)) {
                        cachePath = candidate.toString();
                        changed = 1;
                        break search;
                    }
                }
            }
        }

        if (null == cachePath) {
            cachePath = CacheEntry2.userHome + File.separatorChar + "jagexcache" + suffix + File.separatorChar + gameName + File.separatorChar + modeName + File.separatorChar;
            changed = 1;
        }

        if (oldCachePath != null) {
            File oldDir = new File(oldCachePath);
            File newDir = new File(cachePath);

            try {
                File[] files = oldDir.listFiles();

                for (int index = 0; index < files.length; ++index) {
                    File moved = files[index];
                    if (!moved.renameTo(new File(newDir, moved.getName()))) {
                        throw new IOException();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            changed = 1;
        }

        if (changed != 0) {
            this.writeCacheHeader(new File(cachePath), null, -1316764847);
        }

        return new File(cachePath);
    }

    /**
     * Same write test as isFileWritable: an empty or new file gains a 0xFF byte unless delete
     * removes it, and any exception gives false.
     */
    boolean isFileWritableCheck(File file, boolean delete) {
        try {
            RandomAccessFile access = new RandomAccessFile(file, "rw");
            int value = access.read();
            access.seek(0L);
            access.write(value);
            access.seek(0L);
            access.close();
            if (delete) {
                file.delete();
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same as getCacheDirectory; null before the environment setup.
     */
    public static File getCacheRoot() {
        return AnimationEngine.cacheDirectory;
    }

    /**
     * Same test as isFileWritable. The cache resolvers and the environment setup call this one,
     * with delete true for their test.dat probes and delete false for existing cache files.
     */
    boolean isFileAccessible(File file, boolean delete, int dummy) {
        try {
            RandomAccessFile access = new RandomAccessFile(file, "rw");
            int value = access.read();
            access.seek(0L);
            access.write(value);
            access.seek(0L);
            access.close();
            if (delete) {
                file.delete();
            }

            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens preferences<suffix>.dat in the cache directory when it exists. Otherwise, unless
     * skipLegacy is set, a legacy file jagex_<game>_preferences<suffix><mode>.dat in the user home
     * is tried, where mode is _rc or _wip when the value that names the search folders is 33 or
     * 34, and empty otherwise. If neither opens, the cache-directory file is opened, and a failure
     * there becomes a RuntimeException. Open failures in the first two steps are dropped.
     */
    public static FileOutput openPreferencesFile(String suffix, String gameName, boolean skipLegacy) {
        File file = new File(AnimationEngine.cacheDirectory, "preferences" + suffix + ".dat");
        if (file.exists()) {
            try {
                return new FileOutput(file, "rw", 10000L);
            } catch (IOException e) {
            }
        }

        String modeSuffix = "";
        if (33 == LinkList.nodeCounter * -1247140355) {
            modeSuffix = "_rc";
        } else if (-1247140355 * LinkList.nodeCounter == 34) {
            modeSuffix = "_wip";
        }

        File legacyFile = new File(CacheEntry2.userHome, "jagex_" + gameName + "_preferences" + suffix + modeSuffix + ".dat");
        if (!skipLegacy && legacyFile.exists()) {
            try {
                return new FileOutput(legacyFile, "rw", 10000L);
            } catch (IOException e) {
            }
        }

        try {
            return new FileOutput(file, "rw", 10000L);
        } catch (IOException e) {
            throw new RuntimeException();
        }
    }

    /**
     * Same choice of cache directory as resolveCacheDirectory, and the one the environment setup
     * methods call. Unlike the other resolvers, its pointer read catches any Exception, so a
     * runtime exception from decoding also falls through to the existence and write checks instead
     * of escaping to the caller.
     */
    File selectCacheDirectoryWithFlag(String gameName, String modeName, int attempt, int dummy) {
        String suffix = 0 == attempt ? "" : "" + attempt;
        StorageType.cacheFile = new File(CacheEntry2.userHome, "jagex_cl_" + gameName + "_" + modeName + suffix + ".dat");
        String cachePath = null;
        String oldCachePath = null;
        int changed = 0;
        if (StorageType.cacheFile.exists()) {
            try {
                FileOutput file = new FileOutput(StorageType.cacheFile, "rw", 10000L);
                Buffer buffer = new Buffer((int) file.getLengthAt(-1122660658));

                while (512274307 * buffer.position < buffer.buffer.length) {
                    int read = file.readBytes(buffer.buffer, 512274307 * buffer.position, buffer.buffer.length - 512274307 * buffer.position, -1697432090);
                    if (read == -1) {
                        throw new IOException();
                    }

                    buffer.position += read * 1559713579;
                }

                buffer.position = 0;
                int version = buffer.getUByte(1819735916);
                if (version < 1 || version > 3) {
                    throw new IOException("" + version);
                }

                int hasOldPath = 0;
                if (version > 1) {
                    hasOldPath = buffer.getUByte(1188261942);
                }

                if (version <= 2) {
                    cachePath = buffer.getStringTagged(-1989951404);
                    if (1 == hasOldPath) {
                        oldCachePath = buffer.getStringTagged(-1256356327);
                    }
                } else {
                    cachePath = buffer.getSizedString((byte) 102);
                    if (1 == hasOldPath) {
                        oldCachePath = buffer.getSizedString((byte) 76);
                    }
                }

                file.closeFile((short) 512);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (cachePath != null && !(new File(cachePath)).exists()) {
                cachePath = null;
            }

            if (cachePath != null && !this.isFileAccessible(new File(cachePath, "test.dat"), true, 1533582688)) {
                cachePath = null;
            }
        }

        if (cachePath == null && 0 == attempt) {
            search:
            for (int folder = 0; folder < FlushHelper.names.length; ++folder) {
                for (int root = 0; root < CacheSearchPaths.roots.length; ++root) {
                    File candidate = new File(CacheSearchPaths.roots[root] + FlushHelper.names[folder] + File.separatorChar + gameName + File.separatorChar);
                    if (candidate.exists() && this.isFileAccessible(new File(candidate, "test.dat"), true, 1533582688)) {
                        cachePath = candidate.toString();
                        changed = 1;
                        break search;
                    }
                }
            }
        }

        if (null == cachePath) {
            cachePath = CacheEntry2.userHome + File.separatorChar + "jagexcache" + suffix + File.separatorChar + gameName + File.separatorChar + modeName + File.separatorChar;
            changed = 1;
        }

        if (oldCachePath != null) {
            File oldDir = new File(oldCachePath);
            File newDir = new File(cachePath);

            try {
                File[] files = oldDir.listFiles();

                for (int index = 0; index < files.length; ++index) {
                    File moved = files[index];
                    if (!moved.renameTo(new File(newDir, moved.getName()))) {
                        throw new IOException();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            changed = 1;
        }

        if (changed != 0) {
            this.writeCacheHeader(new File(cachePath), null, -1648709628);
        }

        return new File(cachePath);
    }

    /**
     * Restarts the timing state: the worker's baseline is reset, and both rings are zeroed, which
     * makes updateFrameTiming skip its figures until 32 new frames are recorded. The pending tick
     * count is set to 0. PollTask.worker must already exist, so this works only after the loop
     * setup.
     */
    public static final void resetTiming() {
        PollTask.worker.resetBaseline((byte) -15);

        for (int index = 0; index < 32; ++index) {
            frameTimestamps[index] = 0L;
        }

        for (int index = 0; index < 32; ++index) {
            cycleTimestamps[index] = 0L;
        }

        ByteDecoder.counter = 0;
    }

    /**
     * Same search and fallback as initRandomDataFile, with the file name and mode taken from the
     * constants.
     */
    static void openRandomDataFile() {
        try {
            File file = new File(CacheEntry2.userHome, "random.dat");
            if (!file.exists()) {
                search:
                for (int folder = 0; folder < FlushHelper.names.length; ++folder) {
                    for (int root = 0; root < CacheSearchPaths.roots.length; ++root) {
                        File candidate = new File(CacheSearchPaths.roots[root] + FlushHelper.names[folder] + File.separatorChar + RANDOM_DATA_FILE);
                        if (candidate.exists()) {
                            randomDataFile = new BufferedFileStream(new FileOutput(candidate, ACCESS_RW, 25L), 24, 0);
                            break search;
                        }
                    }
                }
            } else {
                randomDataFile = new BufferedFileStream(new FileOutput(file, ACCESS_RW, 25L), 24, 0);
            }

            if (randomDataFile == null) {
                RandomAccessFile access = new RandomAccessFile(file, ACCESS_RW);
                int value = access.read();
                access.seek(0L);
                access.write(value);
                access.seek(0L);
                access.close();
                randomDataFile = new BufferedFileStream(new FileOutput(file, ACCESS_RW, 25L), 24, 0);
            }
        } catch (IOException e) {
        }

    }

    /**
     * Appends 24 bytes to the buffer on every path that reaches the last line. They are the first
     * 24 bytes of random.dat, read from offset 0, unless the read fails, randomDataFile is null or
     * every byte is zero; in those cases all 24 are −1, that is 0xFF. A single non-zero byte
     * anywhere keeps the file's data.
     */
    public static void readRandomData(Buffer buffer) {
        byte[] data = new byte[24];

        try {
            randomDataFile.seek(0L);
            randomDataFile.readInto(data, -541241710);

            int index;
            // Finds the first non-zero byte; an index of 24 means none was found.
            for (index = 0; index < 24 && data[index] == 0; ++index) {
            }

            if (index >= 24) {
                throw new IOException();
            }
        } catch (Exception e) {
            for (int index = 0; index < 24; ++index) {
                data[index] = -1;
            }
        }

        buffer.putBytes(data, 0, 24, 455644177);
    }

    /**
     * Same as readRandomData: 24 bytes from the start of random.dat, or 24 bytes of −1 when the
     * read fails, the file is missing or every byte is zero.
     */
    public static void readRandomDataBlock(Buffer buffer) {
        byte[] data = new byte[24];

        try {
            randomDataFile.seek(0L);
            randomDataFile.readInto(data, -1740500437);

            int index;
            for (index = 0; index < 24 && data[index] == 0; ++index) {
            }

            if (index >= 24) {
                throw new IOException();
            }
        } catch (Exception e) {
            for (int index = 0; index < 24; ++index) {
                data[index] = -1;
            }
        }

        buffer.putBytes(data, 0, 24, 420253451);
    }

    /**
     * Writes 24 bytes from the buffer's array, starting at offset, over the start of random.dat.
     * Nothing is written when the file was never opened, and write errors are dropped.
     */
    static void writeRandomData(Buffer buffer, int offset) {
        if (randomDataFile != null) {
            try {
                randomDataFile.seek(0L);
                randomDataFile.write(buffer.buffer, offset, 24, 1511251455);
            } catch (Exception e) {
            }
        }

    }

    /**
     * Same as createGameFrame: the frame is shown before its insets are read and is then sized to
     * the outer content size plus the insets.
     */
    synchronized void createTitledFrame(String title) {
        NodePool.frame = new Frame();
        NodePool.frame.setTitle(title);
        NodePool.frame.setResizable(true);
        NodePool.frame.addWindowListener(this);
        NodePool.frame.setBackground(Color.black);
        NodePool.frame.setVisible(true);
        NodePool.frame.toFront();
        Insets insets = NodePool.frame.getInsets();
        NodePool.frame.setSize(client.displayWidth * -1456862359 + insets.left + insets.right, insets.bottom + (insets.top + -1592189927 * contentHeight));
    }

    /**
     * Same rules as setGameState: null and unknown states throw, LOADED is kept, and INITIAL
     * becomes RUNNING when windowed is true.
     */
    void updateGameState(ArchiveReader state, boolean windowed) {
        if (null == state) {
            throw new NullPointerException();
        } else if (state != ArchiveReader.INITIAL && state != ArchiveReader.LOADED) {
            throw new IllegalStateException();
        } else {
            gameState = state;
            if (gameState != ArchiveReader.LOADED) {
                if (windowed) {
                    gameState = ArchiveReader.RUNNING;
                }

            }
        }
    }

    /**
     * Picks the container in priority order: GameFrame.frame, then NodePool.frame, then the
     * applet, so a GameFrame window wins even while NodePool.frame exists.
     */
    public static Container getActiveContainer() {
        if (GameFrame.frame != null) {
            return GameFrame.frame;
        } else if (null != NodePool.frame) {
            return NodePool.frame;
        } else {
            return AppletHolder.applet;
        }
    }

    /**
     * Same guarded run as run(), with the crash report, crash page and release on failure and a
     * release after a normal end.
     */
    public void runGameWrapper() {
        try {
            try {
                this.runInitAndLoop(-2023417587);
            } catch (ThreadDeath death) {
                throw death;
            } catch (Throwable e) {
                AdaptiveLevelSetting.reportClientError(this.getCrashContext(-177921259), e, -1992486214);
                this.showError("crash", 1615734836);
                this.releaseResources(true, -2024697870);
                return;
            }

            this.releaseResources(true, -1880473149);
        } catch (Throwable e) {
            this.releaseResources(true, -2068027864);
            throw e;
        }
    }

    /**
     * Same layout and focus steps as attachCanvas: null layout, canvas size, insets only for
     * NodePool.frame, focus taken at once and a fresh 1000 ms paint window.
     */
    void attachCanvasLayout(Container container) {
        container.setBackground(Color.black);
        container.setLayout(null);
        container.add(GameCanvasHolder.canvas);
        GameCanvasHolder.canvas.setSize(MarkupTags.count * -1657372973, -1106506047 * SharedLevelSetting.sharedLevel);
        GameCanvasHolder.canvas.setVisible(true);
        if (container == NodePool.frame) {
            Insets insets = NodePool.frame.getInsets();
            GameCanvasHolder.canvas.setLocation(canvasOffsetX * -361793771 + insets.left, 1586940713 * canvasOffsetY + insets.top);
        } else {
            GameCanvasHolder.canvas.setLocation(canvasOffsetX * -361793771, canvasOffsetY * 1586940713);
        }

        GameCanvasHolder.canvas.addFocusListener(this);
        GameCanvasHolder.canvas.requestFocus();
        ClientFlags.enabled = true;
        hasFocus = true;
        GameCanvasHolder.canvas.setFocusTraversalKeysEnabled(false);
        needsRedraw = true;
        repaintRequested = false;
        lastPaintAt = SyncedClock.currentTimeMillisSyncedAlt(-2117090080) * 8548161890789776413L;
    }

    /**
     * Same as detachCanvas: the focus listener goes first, then the parent is painted black and
     * the canvas removed.
     */
    void removeCanvas() {
        if (GameCanvasHolder.canvas != null) {
            GameCanvasHolder.canvas.removeFocusListener(this);
            GameCanvasHolder.canvas.getParent().setBackground(Color.black);
            GameCanvasHolder.canvas.getParent().remove(GameCanvasHolder.canvas);
        }

    }

    /**
     * Same as detachCanvas; it does nothing when no canvas has been created.
     */
    void clearCanvas() {
        if (GameCanvasHolder.canvas != null) {
            GameCanvasHolder.canvas.removeFocusListener(this);
            GameCanvasHolder.canvas.getParent().setBackground(Color.black);
            GameCanvasHolder.canvas.getParent().remove(GameCanvasHolder.canvas);
        }

    }

    public final void onWindowClosed(WindowEvent event) {
    }

    /**
     * Same checks and results as isValidHost, with the invalidhost page shown on rejection.
     */
    final boolean verifyHost() {
        String host = AppletHolder.applet.getDocumentBase().getHost().toLowerCase();
        if (!host.equals("games-one.example") && !host.endsWith(".games-one.example")) {
            if (!host.equals("games-two.example") && !host.endsWith(".games-two.example")) {
                if (!host.equals("games-three.example") && !host.endsWith(".games-three.example")) {
                    if (host.equals("127.0.0.1")) {
                        return true;
                    } else {
                        while (host.length() > 0 && host.charAt(host.length() - 1) >= 48 && host.charAt(host.length() - 1) <= 57) {
                            host = host.substring(0, host.length() - 1);
                        }

                        if (host.equals("192.168.1.")) {
                            return true;
                        } else {
                            this.showError("invalidhost", 1615734836);
                            return false;
                        }
                    }
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    /**
     * Same as paint: needsRedraw is set on every call before release, and repaintRequested only
     * for a full-area clip more than 1000 ms after attachment.
     */
    @Override
    public final synchronized void paintCanvas(Graphics graphics) {
        if (!released) {
            needsRedraw = true;
            if (SyncedClock.currentTimeMillisSyncedAlt(-2097999971) - lastPaintAt * -4692906333785864651L > 1000L) {
                Rectangle clip = graphics.getClipBounds();
                if (null == clip || clip.width >= client.displayWidth * -1456862359 && clip.height >= contentHeight * -1592189927) {
                    repaintRequested = true;
                }
            }
        }

    }

    /**
     * Draws a loading bar centred on the canvas, off screen first and straight onto the canvas if
     * that fails. Null colours default to dark red for the bar and border and white for the text,
     * and the font, bold 13-point Helvetica, is created only once until it is cleared.
     */
    public static final void drawProgressBar(int progress, String text, Color barColor, Color borderColor, Color textColor) {
        try {
            Graphics canvasGraphics = GameCanvasHolder.canvas.getGraphics();
            if (FontCache.font == null) {
                FontCache.font = new Font("Helvetica", 1, 13);
            }

            if (barColor == null) {
                barColor = new Color(140, 17, 17);
            }

            if (null == borderColor) {
                borderColor = new Color(140, 17, 17);
            }

            if (textColor == null) {
                textColor = new Color(255, 255, 255);
            }

            try {
                if (ScreenMode.image == null) {
                    // The image is created only when none is cached, at the canvas size of that
                    // moment, so clearCachedImages or one of its copies must run after a resize.
                    ScreenMode.image = GameCanvasHolder.canvas.createImage(MarkupTags.count * -1657372973, -1106506047 * SharedLevelSetting.sharedLevel);
                }

                Graphics imageGraphics = ScreenMode.image.getGraphics();
                imageGraphics.setColor(Color.black);
                imageGraphics.fillRect(0, 0, -1657372973 * MarkupTags.count, SharedLevelSetting.sharedLevel * -1106506047);
                // For a 765 × 503 canvas, left = 382 − 152 = 230 and top = 251 − 18 = 233. The
                // border covers 304 × 34 pixels because drawRect spans its width and height plus
                // one, and the fill starts 2 pixels inside it.
                int left = MarkupTags.count * -1657372973 / 2 - 152;
                int top = -1106506047 * SharedLevelSetting.sharedLevel / 2 - 18;
                imageGraphics.setColor(borderColor);
                imageGraphics.drawRect(left, top, 303, 33);
                imageGraphics.setColor(barColor);
                // Each progress point is 3 pixels, so 0 to 100 covers 0 to 300 pixels: at 40 the
                // bar fills 120 pixels and the black fill two lines below covers the other 180.
                imageGraphics.fillRect(2 + left, 2 + top, progress * 3, 30);
                imageGraphics.setColor(Color.black);
                imageGraphics.drawRect(left + 1, top + 1, 301, 31);
                imageGraphics.fillRect(progress * 3 + (2 + left), 2 + top, 300 - progress * 3, 30);
                imageGraphics.setFont(FontCache.font);
                imageGraphics.setColor(textColor);
                // The label is centred by an estimate of 6 pixels per character rather than by
                // font metrics: a 10-character label starts at left + (304 − 60) / 2 = left + 122,
                // with its baseline 22 pixels below the top.
                imageGraphics.drawString(text, left + (304 - text.length() * 6) / 2, top + 22);
                if (null != loadingMessage) {
                    imageGraphics.setFont(FontCache.font);
                    imageGraphics.setColor(textColor);
                    // The message is centred the same way across the whole canvas width, 26 pixels
                    // above the vertical middle.
                    imageGraphics.drawString(loadingMessage, MarkupTags.count * -1657372973 / 2 - loadingMessage.length() * 6 / 2, SharedLevelSetting.sharedLevel * -1106506047 / 2 - 26);
                }

                canvasGraphics.drawImage(ScreenMode.image, 0, 0, null);
            } catch (Exception e) {
                canvasGraphics.setColor(Color.black);
                canvasGraphics.fillRect(0, 0, -1657372973 * MarkupTags.count, -1106506047 * SharedLevelSetting.sharedLevel);
                int left = MarkupTags.count * -1657372973 / 2 - 152;
                int top = SharedLevelSetting.sharedLevel * -1106506047 / 2 - 18;
                canvasGraphics.setColor(borderColor);
                canvasGraphics.drawRect(left, top, 303, 33);
                canvasGraphics.setColor(barColor);
                canvasGraphics.fillRect(2 + left, 2 + top, progress * 3, 30);
                canvasGraphics.setColor(Color.black);
                canvasGraphics.drawRect(left + 1, 1 + top, 301, 31);
                canvasGraphics.fillRect(3 * progress + (left + 2), 2 + top, 300 - progress * 3, 30);
                canvasGraphics.setFont(FontCache.font);
                canvasGraphics.setColor(textColor);
                if (loadingMessage != null) {
                    canvasGraphics.setFont(FontCache.font);
                    canvasGraphics.setColor(textColor);
                    canvasGraphics.drawString(loadingMessage, MarkupTags.count * -1657372973 / 2 - loadingMessage.length() * 6 / 2, -1106506047 * SharedLevelSetting.sharedLevel / 2 - 26);
                }

                canvasGraphics.drawString(text, left + (304 - text.length() * 6) / 2, 22 + top);
            }
        } catch (Exception e) {
            // If even the canvas graphics fail, a repaint is requested instead.
            GameCanvasHolder.canvas.repaint();
        }

    }

    /**
     * Same version check, setup and loop as runInitAndLoop, ending when the stop deadline passes.
     */
    void checkJavaVersionAndRun() {
        if (null != JvmVendorInfo.vendor) {
            String vendor = JvmVendorInfo.vendor.toLowerCase();
            if (vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1) {
                String version = JavaRuntime.version;
                if (version.equals("1.1") || version.startsWith("1.1.") || version.equals("1.2") || version.startsWith("1.2.") || version.equals("1.3") || version.startsWith("1.3.") || version.equals("1.4") || version.startsWith("1.4.") || version.equals("1.5") || version.startsWith("1.5.") || version.equals("1.6.0")) {
                    this.showError("wrongjava", 1615734836);
                    return;
                }

                if (version.startsWith("1.6.0_")) {
                    int end;
                    for (end = 6; end < version.length() && MovementPath.isDigit(version.charAt(end), (byte) 25); ++end) {
                    }

                    String update = version.substring(6, end);
                    if (EntityList.isDecimalString(update, -1362527668) && NodeIterator3.countLines(update, (byte) 109) < 10) {
                        this.showError("wrongjava", 1615734836);
                        return;
                    }
                }
            }
        }

        Orientation.getParentContainer(394211042).setFocusCycleRoot(true);
        maxHeapMb = ((int) (Runtime.getRuntime().maxMemory() / 1048576L) + 1) * -1340561615;
        processorCount = Runtime.getRuntime().availableProcessors() * -1338495093;
        this.createCanvas((short) -16561);
        this.initGraphics(16777472);
        PollTask.worker = ClientFlags2.createPlatform(1846320951);

        while (0L == stopDeadline * 670355025624367667L || SyncedClock.currentTimeMillisSyncedAlt(-2125028835) < 670355025624367667L * stopDeadline) {
            ByteDecoder.counter = PollTask.worker.sleepAndTick(cycleIntervalNanos * -4940291266606104319L) * -882955543;

            for (int cycle = 0; cycle < 1722961241 * ByteDecoder.counter; ++cycle) {
                this.processGameCycle(70098527);
            }

            this.updateFrameTiming((byte) -22);
            FrameClock.postWakeupEvent(GameCanvasHolder.canvas, -1970705531);
        }

    }

    /**
     * Same version check, setup and loop as runInitAndLoop: wrongjava for the rejected runtimes,
     * then canvas, graphics, worker and the tick-then-frame loop.
     */
    void runMainLoop() {
        if (null != JvmVendorInfo.vendor) {
            String vendor = JvmVendorInfo.vendor.toLowerCase();
            if (vendor.indexOf("sun") != -1 || vendor.indexOf("apple") != -1) {
                String version = JavaRuntime.version;
                if (version.equals("1.1") || version.startsWith("1.1.") || version.equals("1.2") || version.startsWith("1.2.") || version.equals("1.3") || version.startsWith("1.3.") || version.equals("1.4") || version.startsWith("1.4.") || version.equals("1.5") || version.startsWith("1.5.") || version.equals("1.6.0")) {
                    this.showError("wrongjava", 1615734836);
                    return;
                }

                if (version.startsWith("1.6.0_")) {
                    int end;
                    for (end = 6; end < version.length() && MovementPath.isDigit(version.charAt(end), (byte) 59); ++end) {
                    }

                    String update = version.substring(6, end);
                    if (EntityList.isDecimalString(update, -1362527668) && NodeIterator3.countLines(update, (byte) 114) < 10) {
                        this.showError("wrongjava", 1615734836);
                        return;
                    }
                }
            }
        }

        Orientation.getParentContainer(-33016833).setFocusCycleRoot(true);
        maxHeapMb = ((int) (Runtime.getRuntime().maxMemory() / 1048576L) + 1) * -1340561615;
        processorCount = Runtime.getRuntime().availableProcessors() * -1338495093;
        this.createCanvas((short) -5525);
        this.initGraphics(16777472);
        PollTask.worker = ClientFlags2.createPlatform(2006112607);

        while (0L == stopDeadline * 670355025624367667L || SyncedClock.currentTimeMillisSyncedAlt(-2095125339) < 670355025624367667L * stopDeadline) {
            ByteDecoder.counter = PollTask.worker.sleepAndTick(cycleIntervalNanos * -4940291266606104319L) * -882955543;

            for (int cycle = 0; cycle < 1722961241 * ByteDecoder.counter; ++cycle) {
                this.processGameCycle(749031457);
            }

            this.updateFrameTiming((byte) -119);
            FrameClock.postWakeupEvent(GameCanvasHolder.canvas, -1970705531);
        }

    }

    /**
     * Same as showError: the first call per instance prints the error, calls loggedout and opens
     * the matching .ws page, and later calls do nothing.
     */
    void displayError(String error) {
        if (!this.errorShown) {
            this.errorShown = true;
            System.out.println("error_game_" + error);

            try {
                BrowserScriptBridge.callWindowFunction(AppletHolder.applet, "loggedout", 2112173533);
            } catch (Throwable e) {
            }

            try {
                AppletHolder.applet.getAppletContext().showDocument(new URL(AppletHolder.applet.getCodeBase(), "error_game_" + error + ".ws"), "_top");
            } catch (Exception e) {
            }

        }
    }

    ClientConstants() {
    }

    /**
     * Same as processGameCycle: the tick time is recorded, focus is copied under the instance lock
     * and processGameTick runs.
     */
    void runGameCycle() {
        long now = SyncedClock.currentTimeMillisSyncedAlt(-2133226442);
        long previous = cycleTimestamps[ScriptOps.stateA * 727886823];
        cycleTimestamps[ScriptOps.stateA * 727886823] = now;
        ScriptOps.stateA = 987051991 * (1 + ScriptOps.stateA * 727886823 & 31);
        synchronized (this) {
            ClientFlags.enabled = hasFocus;
        }

        this.processGameTick(-380823358);
    }

    /**
     * Same as updateFrameTiming: rate figures from the 32-frame ring, the periodic layout pass and
     * one drawFrame.
     */
    void recordFrameTime() {
        long now = SyncedClock.currentTimeMillisSyncedAlt(-2119614397);
        long previous = frameTimestamps[1384813077 * Mode2.lastMode - 1 & 31];
        long oldest = frameTimestamps[1384813077 * Mode2.lastMode];
        frameTimestamps[Mode2.lastMode * 1384813077] = now;
        Mode2.lastMode = (1 + 1384813077 * Mode2.lastMode & 31) * 1190636861;
        if (0L != oldest && now > oldest) {
            int span = (int) (now - oldest);
            lastCycleSpan = 1335647173 * (int) (now - previous);
            cycleRate = -853446581 * ((32000 + (span >> 1)) / span);
        }

        if ((idleTickCounter += 1512447985) * 466022673 - 1 > 50) {
            idleTickCounter -= -1687012078;
            needsRedraw = true;
            GameCanvasHolder.canvas.setSize(MarkupTags.count * -1657372973, -1106506047 * SharedLevelSetting.sharedLevel);
            GameCanvasHolder.canvas.setVisible(true);
            if (null != NodePool.frame && null == GameFrame.frame) {
                Insets insets = NodePool.frame.getInsets();
                GameCanvasHolder.canvas.setLocation(insets.left + -361793771 * canvasOffsetX, insets.top + 1586940713 * canvasOffsetY);
            } else {
                GameCanvasHolder.canvas.setLocation(-361793771 * canvasOffsetX, canvasOffsetY * 1586940713);
            }
        }

        this.drawFrame((byte) 8);
    }

    // Waits briefly for the event queue to drain, then posts a dummy action event.
    static void postDummyEvent(Object source) {
        // Returns at once when the event queue could not be obtained during setup.
        if (SlotTable.eventQueue == null) {
            return;
        }

        // At most 50 checks; each one that finds a pending event calls
        // ManagedNode.addAmountInSteps(1) before checking again, so the post goes ahead even if
        // the queue never empties.
        for (int attempt = 0; attempt < 50 && SlotTable.eventQueue.peekEvent() != null; ++attempt) {
            ManagedNode.addAmountInSteps(1L);
        }

        try {
            // A null source posts nothing, since an event may not have a null source. The event
            // uses id 1001, ACTION_PERFORMED, with the command dummy; a failure while posting is
            // dropped.
            if (null != source) {
                SlotTable.eventQueue.postEvent(new ActionEvent(source, 1001, "dummy"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same as postDummyEvent: up to 50 checks of a busy queue, then an ACTION_PERFORMED event
     * named dummy for a non-null source.
     */
    static void wakeEventQueue(Object source) {
        if (SlotTable.eventQueue == null) {
            return;
        }

        for (int attempt = 0; attempt < 50 && SlotTable.eventQueue.peekEvent() != null; ++attempt) {
            ManagedNode.addAmountInSteps(1L);
        }

        try {
            if (null != source) {
                SlotTable.eventQueue.postEvent(new ActionEvent(source, 1001, "dummy"));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same as createCanvas: the old canvas is detached before the reference is replaced, then the
     * new one is attached to its container.
     */
    synchronized void recreateCanvas() {
        this.detachCanvas(-1722738787);
        Container container = Orientation.getParentContainer(-279659584);
        GameCanvasHolder.canvas = new ProxyCanvas(container);
        this.attachCanvas(container, (short) 12770);
    }

    /**
     * Same as resetTiming; it needs PollTask.worker from the loop setup.
     */
    public static final void clearTimingBuffers() {
        PollTask.worker.resetBaseline((byte) -11);

        for (int index = 0; index < 32; ++index) {
            frameTimestamps[index] = 0L;
        }

        for (int index = 0; index < 32; ++index) {
            cycleTimestamps[index] = 0L;
        }

        ByteDecoder.counter = 0;
    }

    /**
     * Same as resetTiming: baseline reset, both rings zeroed and the pending tick count set to 0.
     */
    public static final void zeroTimingBuffers() {
        PollTask.worker.resetBaseline((byte) -44);

        for (int index = 0; index < 32; ++index) {
            frameTimestamps[index] = 0L;
        }

        for (int index = 0; index < 32; ++index) {
            cycleTimestamps[index] = 0L;
        }

        ByteDecoder.counter = 0;
    }

    /**
     * Same as clearCachedImages: the next bar draw rebuilds the image at the current canvas size
     * and makes the font again.
     */
    public static final void clearImageCache() {
        ScreenMode.image = null;
        FontCache.font = null;
    }

    /**
     * Returns PollTask.worker.peekAccumulated, so it needs the worker from the loop setup.
     */
    static long readFrameTimer() {
        return PollTask.worker.peekAccumulated((byte) 5);
    }

    /**
     * Same call as readFrameTimer, and it also needs the worker from the loop setup.
     */
    static long readCycleTimer() {
        return PollTask.worker.peekAccumulated((byte) 124);
    }

    /**
     * Same as start: a pending stop is cancelled unless the client has been released.
     */
    @Override
    public void resumeClient() {
        if (!released) {
            stopDeadline = 0L;
        }
    }

    /**
     * Same as start, clearing the stop deadline before release.
     */
    @Override
    public void startClient() {
        if (!released) {
            stopDeadline = 0L;
        }
    }

    /**
     * Same as start, clearing the stop deadline before release.
     */
    @Override
    public void restartClient() {
        if (!released) {
            stopDeadline = 0L;
        }
    }

    /**
     * Same as stop: a deadline 4000 ms ahead, ignored after release.
     */
    @Override
    public void requestStop() {
        if (!released) {
            stopDeadline = (SyncedClock.currentTimeMillisSyncedAlt(-2137129141) + 4000L) * -4219281817725974277L;
        }
    }

    /**
     * Same as stop, giving a later start 4000 ms to cancel the deadline.
     */
    @Override
    public void scheduleStop() {
        if (!released) {
            stopDeadline = (SyncedClock.currentTimeMillisSyncedAlt(-2126300704) + 4000L) * -4219281817725974277L;
        }
    }

    /**
     * Same as stop, setting a deadline 4000 ms ahead unless released.
     */
    @Override
    public void beginStop() {
        if (!released) {
            stopDeadline = (SyncedClock.currentTimeMillisSyncedAlt(-2136431732) + 4000L) * -4219281817725974277L;
        }
    }

    /**
     * AWT's default update clears the background before painting; calling paint directly skips
     * that clear.
     */
    @Override
    public final void update(Graphics graphics) {
        this.paint(graphics);
    }

    /**
     * Goes straight to paint without the background clear, as update does.
     */
    @Override
    public final void updateCanvas(Graphics graphics) {
        this.paint(graphics);
    }

    /**
     * Sets the stop deadline to now so the loop exits at its next check. It then calls
     * ManagedNode.addAmountInSteps(5000) and releases. Ignored after release.
     */
    @Override
    public void destroy() {
        if (!released) {
            stopDeadline = SyncedClock.currentTimeMillisSyncedAlt(-2090017835) * -4219281817725974277L;
            ManagedNode.addAmountInSteps(5000L);
            this.releaseResources(false, -1920840922);
        }

    }

    /**
     * Same guarded run as run(): the crash is reported and shown before release, and a normal end
     * releases too.
     */
    public void runGameAndRelease() {
        try {
            try {
                this.runInitAndLoop(-2005924501);
            } catch (ThreadDeath death) {
                throw death;
            } catch (Throwable e) {
                AdaptiveLevelSetting.reportClientError(this.getCrashContext(-177921259), e, -1613356420);
                this.showError("crash", 1615734836);
                this.releaseResources(true, -2044305803);
                return;
            }

            this.releaseResources(true, -2145670873);
        } catch (Throwable e) {
            this.releaseResources(true, -1906636937);
            throw e;
        }
    }

    /**
     * Same as focusGained: the flag is set and needsRedraw raised, and the loop applies the flag
     * at its next tick.
     */
    public final void onFocusIn(FocusEvent event) {
        hasFocus = true;
        needsRedraw = true;
    }

    /**
     * Only clears the flag; the loop applies it at its next tick, and no redraw flag is set.
     */
    @Override
    public final void focusLost(FocusEvent event) {
        hasFocus = false;
    }

    /**
     * Same as focusLost.
     */
    public final void onFocusOut(FocusEvent event) {
        hasFocus = false;
    }

    /**
     * Same as focusLost.
     */
    public final void onFocusOutAlt(FocusEvent event) {
        hasFocus = false;
    }

    public final void onWindowIconified(WindowEvent event) {
    }

    public final void onWindowOpened(WindowEvent event) {
    }

    /**
     * Same environment setup as initGameEnvironment, ending with the start of a daemon loop thread
     * on this object.
     */
    final void initClientEnvironmentAlt(String gameName, String modeName, int gameId, int archiveCount, int configValue, int counterValue) throws Exception {
        EntityList.instanceCount = archiveCount * 1971124695;
        LinkList.nodeCounter = -63774891 * gameId;
        ClientConfigValues.configInt = 2116552597 * configValue;
        TileRotation.sharedCounter = 910667115 * counterValue;
        JvmVendorInfo.vendor = "Unknown";
        JavaRuntime.version = "1.1";

        try {
            JvmVendorInfo.vendor = System.getProperty("java.vendor");
            JavaRuntime.version = System.getProperty("java.version");
        } catch (Exception e) {
        }

        try {
            OsNameInfo.osName = System.getProperty("os.name");
        } catch (Exception e) {
            OsNameInfo.osName = "Unknown";
        }

        Platform.defaultString = OsNameInfo.osName.toLowerCase();

        try {
            Priority3.label = System.getProperty("os.arch").toLowerCase();
        } catch (Exception e) {
            Priority3.label = "";
        }

        try {
            SystemInfo.osVersion = System.getProperty("os.version").toLowerCase();
        } catch (Exception e) {
            SystemInfo.osVersion = "";
        }

        try {
            CacheEntry2.userHome = System.getProperty("user.home");
            if (CacheEntry2.userHome != null) {
                CacheEntry2.userHome = CacheEntry2.userHome + "/";
            }
        } catch (Exception e) {
        }

        try {
            if (Platform.defaultString.startsWith("win")) {
                if (null == CacheEntry2.userHome) {
                    CacheEntry2.userHome = System.getenv("USERPROFILE");
                }
            } else if (null == CacheEntry2.userHome) {
                CacheEntry2.userHome = System.getenv("HOME");
            }

            if (CacheEntry2.userHome != null) {
                CacheEntry2.userHome = CacheEntry2.userHome + "/";
            }
        } catch (Exception e) {
        }

        if (CacheEntry2.userHome == null) {
            CacheEntry2.userHome = "~/";
        }

        try {
            SlotTable.eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        } catch (Throwable e) {
        }

        CacheSearchPaths.roots = new String[]{"c:/rscache/", "/rscache/", "c:/windows/", "c:/winnt/", "c:/", CacheEntry2.userHome, "/tmp/", ""};
        FlushHelper.names = new String[]{".jagex_cache_" + -1247140355 * LinkList.nodeCounter, ".file_store_" + -1247140355 * LinkList.nodeCounter};
        int attempt = 0;

        attempts:
        while (attempt < 4) {
            AnimationEngine.cacheDirectory = this.selectCacheDirectoryWithFlag(gameName, modeName, attempt, 126541949);
            if (!AnimationEngine.cacheDirectory.exists()) {
                AnimationEngine.cacheDirectory.mkdirs();
            }

            File[] files = AnimationEngine.cacheDirectory.listFiles();
            if (null == files) {
                break;
            }

            for (int index = 0; index < files.length; ++index) {
                if (!this.isFileAccessible(files[index], false, 1533582688)) {
                    ++attempt;
                    continue attempts;
                }
            }
            break;
        }

        OriginCommand.setCacheDirectory(AnimationEngine.cacheDirectory, -1987066563);
        initRandomDataFile();
        dataFile = new BufferedFileStream(new FileOutput(AlphaSource.openCacheFile(MAIN_DATA_FILE, (byte) -73), "rw", DAT_FILE_SIZE), 5200, 0);
        indexFile255 = new BufferedFileStream(new FileOutput(AlphaSource.openCacheFile(MAIN_INDEX_255, (byte) -28), "rw", ONE_MEBIBYTE), 6000, 0);
        QueueIterator.entryGroups = new BufferedFileStream[EntityList.instanceCount * -1445066265];

        for (int index = 0; index < EntityList.instanceCount * -1445066265; ++index) {
            QueueIterator.entryGroups[index] = new BufferedFileStream(new FileOutput(AlphaSource.openCacheFile(MAIN_INDEX_PREFIX + index, (byte) -24), "rw", ONE_MEBIBYTE), 6000, 0);
        }

        try {
            AppletContextHolder.appletContext = new AppletContext();
        } catch (Exception e) {
            Settings.enabled = false;
        }

        FileOutput.bufferPool = new BufferPool();
        ThreadGroup group = Thread.currentThread().getThreadGroup();

        for (ThreadGroup parent = group.getParent(); null != parent; parent = group.getParent()) {
            group = parent;
        }

        Thread[] threads = new Thread[1000];
        group.enumerate(threads);

        for (int index = 0; index < threads.length; ++index) {
            if (threads[index] != null && threads[index].getName().startsWith("AWT")) {
                threads[index].setPriority(1);
            }
        }

        Thread thread = new Thread(this);
        thread.setDaemon(true);
        thread.start();
        thread.setPriority(1);
    }

    public final void onWindowDeiconified(WindowEvent event) {
    }

    public final void handleWindowDeactivated(WindowEvent event) {
    }

    /**
     * Same as paint: needsRedraw on every call before release, and a full repaint only for a
     * full-area clip once 1000 ms have passed.
     */
    @Override
    public final synchronized void repaintCanvas(Graphics graphics) {
        if (!released) {
            needsRedraw = true;
            if (SyncedClock.currentTimeMillisSyncedAlt(-2089469298) - lastPaintAt * -4692906333785864651L > 1000L) {
                Rectangle clip = graphics.getClipBounds();
                if (null == clip || clip.width >= client.displayWidth * -1456862359 && clip.height >= contentHeight * -1592189927) {
                    repaintRequested = true;
                }
            }
        }

    }

    /**
     * Same as windowClosing: the flag is set and then destroy ends the loop and releases.
     */
    public final void onWindowClose(WindowEvent event) {
        windowClosed = true;
        this.destroy();
    }

    public final void handleWindowActivated(WindowEvent event) {
    }

    public final void handleWindowClosed(WindowEvent event) {
    }

    @Override
    public abstract void init();

    /**
     * Closing the frame ends the client: windowClosed is set first, then destroy stops the loop
     * and releases. Once released the frame has been disposed, and a later call does no more than
     * set the flag again.
     */
    @Override
    public final void windowClosing(WindowEvent event) {
        windowClosed = true;
        this.destroy();
    }

    public final void handleWindowIconified(WindowEvent event) {
    }

    @Override
    public abstract void initShell();

    public final void handleWindowOpened(WindowEvent event) {
    }

    @Override
    public abstract void initGame();

    /**
     * Same drawing as drawProgressBar: off-screen image first, direct drawing if that fails, and a
     * repaint if both fail.
     */
    public static final void drawLoadingBar(int progress, String text, Color barColor, Color borderColor, Color textColor) {
        try {
            Graphics canvasGraphics = GameCanvasHolder.canvas.getGraphics();
            if (FontCache.font == null) {
                FontCache.font = new Font("Helvetica", 1, 13);
            }

            if (barColor == null) {
                barColor = new Color(140, 17, 17);
            }

            if (null == borderColor) {
                borderColor = new Color(140, 17, 17);
            }

            if (textColor == null) {
                textColor = new Color(255, 255, 255);
            }

            try {
                if (ScreenMode.image == null) {
                    ScreenMode.image = GameCanvasHolder.canvas.createImage(MarkupTags.count * -1657372973, -1106506047 * SharedLevelSetting.sharedLevel);
                }

                Graphics imageGraphics = ScreenMode.image.getGraphics();
                imageGraphics.setColor(Color.black);
                imageGraphics.fillRect(0, 0, -1657372973 * MarkupTags.count, SharedLevelSetting.sharedLevel * -1106506047);
                int left = MarkupTags.count * -1657372973 / 2 - 152;
                int top = -1106506047 * SharedLevelSetting.sharedLevel / 2 - 18;
                imageGraphics.setColor(borderColor);
                imageGraphics.drawRect(left, top, 303, 33);
                imageGraphics.setColor(barColor);
                imageGraphics.fillRect(2 + left, 2 + top, progress * 3, 30);
                imageGraphics.setColor(Color.black);
                imageGraphics.drawRect(left + 1, top + 1, 301, 31);
                imageGraphics.fillRect(progress * 3 + (2 + left), 2 + top, 300 - progress * 3, 30);
                imageGraphics.setFont(FontCache.font);
                imageGraphics.setColor(textColor);
                imageGraphics.drawString(text, left + (304 - text.length() * 6) / 2, top + 22);
                if (null != loadingMessage) {
                    imageGraphics.setFont(FontCache.font);
                    imageGraphics.setColor(textColor);
                    imageGraphics.drawString(loadingMessage, MarkupTags.count * -1657372973 / 2 - loadingMessage.length() * 6 / 2, SharedLevelSetting.sharedLevel * -1106506047 / 2 - 26);
                }

                canvasGraphics.drawImage(ScreenMode.image, 0, 0, null);
            } catch (Exception e) {
                canvasGraphics.setColor(Color.black);
                canvasGraphics.fillRect(0, 0, -1657372973 * MarkupTags.count, -1106506047 * SharedLevelSetting.sharedLevel);
                int left = MarkupTags.count * -1657372973 / 2 - 152;
                int top = SharedLevelSetting.sharedLevel * -1106506047 / 2 - 18;
                canvasGraphics.setColor(borderColor);
                canvasGraphics.drawRect(left, top, 303, 33);
                canvasGraphics.setColor(barColor);
                canvasGraphics.fillRect(2 + left, 2 + top, progress * 3, 30);
                canvasGraphics.setColor(Color.black);
                canvasGraphics.drawRect(left + 1, 1 + top, 301, 31);
                canvasGraphics.fillRect(3 * progress + (left + 2), 2 + top, 300 - progress * 3, 30);
                canvasGraphics.setFont(FontCache.font);
                canvasGraphics.setColor(textColor);
                if (loadingMessage != null) {
                    canvasGraphics.setFont(FontCache.font);
                    canvasGraphics.setColor(textColor);
                    canvasGraphics.drawString(loadingMessage, MarkupTags.count * -1657372973 / 2 - loadingMessage.length() * 6 / 2, -1106506047 * SharedLevelSetting.sharedLevel / 2 - 26);
                }

                canvasGraphics.drawString(text, left + (304 - text.length() * 6) / 2, 22 + top);
            }
        } catch (Exception e) {
            GameCanvasHolder.canvas.repaint();
        }

    }

    /**
     * Same as focusLost.
     */
    public final void handleFocusLost(FocusEvent event) {
        hasFocus = false;
    }

    /**
     * Same drawing as drawProgressBar, with the same default colours, font and 3-pixels-per-point
     * bar.
     */
    public static final void drawLoadingScreen(int progress, String text, Color barColor, Color borderColor, Color textColor) {
        try {
            Graphics canvasGraphics = GameCanvasHolder.canvas.getGraphics();
            if (FontCache.font == null) {
                FontCache.font = new Font("Helvetica", 1, 13);
            }

            if (barColor == null) {
                barColor = new Color(140, 17, 17);
            }

            if (null == borderColor) {
                borderColor = new Color(140, 17, 17);
            }

            if (textColor == null) {
                textColor = new Color(255, 255, 255);
            }

            try {
                if (ScreenMode.image == null) {
                    ScreenMode.image = GameCanvasHolder.canvas.createImage(MarkupTags.count * -1657372973, -1106506047 * SharedLevelSetting.sharedLevel);
                }

                Graphics imageGraphics = ScreenMode.image.getGraphics();
                imageGraphics.setColor(Color.black);
                imageGraphics.fillRect(0, 0, -1657372973 * MarkupTags.count, SharedLevelSetting.sharedLevel * -1106506047);
                int left = MarkupTags.count * -1657372973 / 2 - 152;
                int top = -1106506047 * SharedLevelSetting.sharedLevel / 2 - 18;
                imageGraphics.setColor(borderColor);
                imageGraphics.drawRect(left, top, 303, 33);
                imageGraphics.setColor(barColor);
                imageGraphics.fillRect(2 + left, 2 + top, progress * 3, 30);
                imageGraphics.setColor(Color.black);
                imageGraphics.drawRect(left + 1, top + 1, 301, 31);
                imageGraphics.fillRect(progress * 3 + (2 + left), 2 + top, 300 - progress * 3, 30);
                imageGraphics.setFont(FontCache.font);
                imageGraphics.setColor(textColor);
                imageGraphics.drawString(text, left + (304 - text.length() * 6) / 2, top + 22);
                if (null != loadingMessage) {
                    imageGraphics.setFont(FontCache.font);
                    imageGraphics.setColor(textColor);
                    imageGraphics.drawString(loadingMessage, MarkupTags.count * -1657372973 / 2 - loadingMessage.length() * 6 / 2, SharedLevelSetting.sharedLevel * -1106506047 / 2 - 26);
                }

                canvasGraphics.drawImage(ScreenMode.image, 0, 0, null);
            } catch (Exception e) {
                canvasGraphics.setColor(Color.black);
                canvasGraphics.fillRect(0, 0, -1657372973 * MarkupTags.count, -1106506047 * SharedLevelSetting.sharedLevel);
                int left = MarkupTags.count * -1657372973 / 2 - 152;
                int top = SharedLevelSetting.sharedLevel * -1106506047 / 2 - 18;
                canvasGraphics.setColor(borderColor);
                canvasGraphics.drawRect(left, top, 303, 33);
                canvasGraphics.setColor(barColor);
                canvasGraphics.fillRect(2 + left, 2 + top, progress * 3, 30);
                canvasGraphics.setColor(Color.black);
                canvasGraphics.drawRect(left + 1, 1 + top, 301, 31);
                canvasGraphics.fillRect(3 * progress + (left + 2), 2 + top, 300 - progress * 3, 30);
                canvasGraphics.setFont(FontCache.font);
                canvasGraphics.setColor(textColor);
                if (loadingMessage != null) {
                    canvasGraphics.setFont(FontCache.font);
                    canvasGraphics.setColor(textColor);
                    canvasGraphics.drawString(loadingMessage, MarkupTags.count * -1657372973 / 2 - loadingMessage.length() * 6 / 2, -1106506047 * SharedLevelSetting.sharedLevel / 2 - 26);
                }

                canvasGraphics.drawString(text, left + (304 - text.length() * 6) / 2, 22 + top);
            }
        } catch (Exception e) {
            GameCanvasHolder.canvas.repaint();
        }

    }

    /**
     * Same as clearCachedImages.
     */
    public static final void resetGraphicsCache() {
        ScreenMode.image = null;
        FontCache.font = null;
    }

    /**
     * Same as clearCachedImages: both cached objects are rebuilt by the next bar draw.
     */
    public static final void discardGraphicsCache() {
        ScreenMode.image = null;
        FontCache.font = null;
    }

    /**
     * Same steps as initClient, including the crash page for any Throwable raised by the
     * environment setup.
     */
    final void initClientWrapped2(ComponentDispatcher dispatcher, String gameName, String modeName, int gameId, int archiveCount, int configValue, int counterValue, boolean windowed) {
        try {
            this.setGameState(ArchiveReader.INITIAL, windowed, 2027725767);
            client.displayWidth = (MarkupTags.count = dispatcher.getWidth(-1495417839) * 2012645723) * -581083941;
            contentHeight = (SharedLevelSetting.sharedLevel = dispatcher.getHeight(16777472) * -1933475519) * 468507881;
            canvasOffsetX = 0;
            canvasOffsetY = 0;
            if (WindowMode.getDefaultCursor((byte) 2) == ArchiveReader.RUNNING) {
                client.displayWidth += 1554409906 * dispatcher.getExtraWidth(-966267235);
                contentHeight += -734199726 * dispatcher.getExtraHeight((byte) 97);
                this.createGameFrame(dispatcher.getTitle(722366722), 1474802144);
            }

            ClientApplet.applet = AppletHolder.applet;
            this.initGameEnvironment(gameName, modeName, gameId, archiveCount, configValue, counterValue, (short) 14344);
        } catch (Throwable e) {
            AdaptiveLevelSetting.reportClientError(null, e, -1470881111);
            this.showError("crash", 1615734836);
        }

    }

    /**
     * Same as clearCachedImages.
     */
    public static final void releaseImageCache() {
        ScreenMode.image = null;
        FontCache.font = null;
    }

    /**
     * Same environment setup as initGameEnvironment: properties, cache directory, cache files,
     * thread priorities and the daemon loop thread.
     */
    final void initClientAssets(String gameName, String modeName, int gameId, int archiveCount, int configValue, int counterValue) throws Exception {
        EntityList.instanceCount = archiveCount * 1971124695;
        LinkList.nodeCounter = -63774891 * gameId;
        ClientConfigValues.configInt = 2116552597 * configValue;
        TileRotation.sharedCounter = 910667115 * counterValue;
        JvmVendorInfo.vendor = "Unknown";
        JavaRuntime.version = "1.1";

        try {
            JvmVendorInfo.vendor = System.getProperty("java.vendor");
            JavaRuntime.version = System.getProperty("java.version");
        } catch (Exception e) {
        }

        try {
            OsNameInfo.osName = System.getProperty("os.name");
        } catch (Exception e) {
            OsNameInfo.osName = "Unknown";
        }

        Platform.defaultString = OsNameInfo.osName.toLowerCase();

        try {
            Priority3.label = System.getProperty("os.arch").toLowerCase();
        } catch (Exception e) {
            Priority3.label = "";
        }

        try {
            SystemInfo.osVersion = System.getProperty("os.version").toLowerCase();
        } catch (Exception e) {
            SystemInfo.osVersion = "";
        }

        try {
            CacheEntry2.userHome = System.getProperty("user.home");
            if (CacheEntry2.userHome != null) {
                CacheEntry2.userHome = CacheEntry2.userHome + "/";
            }
        } catch (Exception e) {
        }

        try {
            if (Platform.defaultString.startsWith("win")) {
                if (null == CacheEntry2.userHome) {
                    CacheEntry2.userHome = System.getenv("USERPROFILE");
                }
            } else if (null == CacheEntry2.userHome) {
                CacheEntry2.userHome = System.getenv("HOME");
            }

            if (CacheEntry2.userHome != null) {
                CacheEntry2.userHome = CacheEntry2.userHome + "/";
            }
        } catch (Exception e) {
        }

        if (CacheEntry2.userHome == null) {
            CacheEntry2.userHome = "~/";
        }

        try {
            SlotTable.eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        } catch (Throwable e) {
        }

        CacheSearchPaths.roots = new String[]{"c:/rscache/", "/rscache/", "c:/windows/", "c:/winnt/", "c:/", CacheEntry2.userHome, "/tmp/", ""};
        FlushHelper.names = new String[]{".jagex_cache_" + -1247140355 * LinkList.nodeCounter, ".file_store_" + -1247140355 * LinkList.nodeCounter};
        int attempt = 0;

        attempts:
        while (attempt < 4) {
            AnimationEngine.cacheDirectory = this.selectCacheDirectoryWithFlag(gameName, modeName, attempt, 126541949);
            if (!AnimationEngine.cacheDirectory.exists()) {
                AnimationEngine.cacheDirectory.mkdirs();
            }

            File[] files = AnimationEngine.cacheDirectory.listFiles();
            if (null == files) {
                break;
            }

            for (int index = 0; index < files.length; ++index) {
                if (!this.isFileAccessible(files[index], false, 1533582688)) {
                    ++attempt;
                    continue attempts;
                }
            }
            break;
        }

        OriginCommand.setCacheDirectory(AnimationEngine.cacheDirectory, -996620694);
        initRandomDataFile();
        dataFile = new BufferedFileStream(new FileOutput(AlphaSource.openCacheFile(MAIN_DATA_FILE, (byte) -74), "rw", DAT_FILE_SIZE), 5200, 0);
        indexFile255 = new BufferedFileStream(new FileOutput(AlphaSource.openCacheFile(MAIN_INDEX_255, (byte) -100), "rw", ONE_MEBIBYTE), 6000, 0);
        QueueIterator.entryGroups = new BufferedFileStream[EntityList.instanceCount * -1445066265];

        for (int index = 0; index < EntityList.instanceCount * -1445066265; ++index) {
            QueueIterator.entryGroups[index] = new BufferedFileStream(new FileOutput(AlphaSource.openCacheFile(MAIN_INDEX_PREFIX + index, (byte) -104), "rw", ONE_MEBIBYTE), 6000, 0);
        }

        try {
            AppletContextHolder.appletContext = new AppletContext();
        } catch (Exception e) {
            Settings.enabled = false;
        }

        FileOutput.bufferPool = new BufferPool();
        ThreadGroup group = Thread.currentThread().getThreadGroup();

        for (ThreadGroup parent = group.getParent(); null != parent; parent = group.getParent()) {
            group = parent;
        }

        Thread[] threads = new Thread[1000];
        group.enumerate(threads);

        for (int index = 0; index < threads.length; ++index) {
            if (threads[index] != null && threads[index].getName().startsWith("AWT")) {
                threads[index].setPriority(1);
            }
        }

        Thread thread = new Thread(this);
        thread.setDaemon(true);
        thread.start();
        thread.setPriority(1);
    }

    @Override
    public abstract void initApplet();

    /**
     * Same as showError: shown once per instance, with every failure dropped.
     */
    void raiseError(String error) {
        if (!this.errorShown) {
            this.errorShown = true;
            System.out.println("error_game_" + error);

            try {
                BrowserScriptBridge.callWindowFunction(AppletHolder.applet, "loggedout", 1713860637);
            } catch (Throwable e) {
            }

            try {
                AppletHolder.applet.getAppletContext().showDocument(new URL(AppletHolder.applet.getCodeBase(), "error_game_" + error + ".ws"), "_top");
            } catch (Exception e) {
            }

        }
    }

    /**
     * Same as showError: prints the error, calls loggedout and navigates to the matching page
     * once.
     */
    void signalError(String error) {
        if (!this.errorShown) {
            this.errorShown = true;
            System.out.println("error_game_" + error);

            try {
                BrowserScriptBridge.callWindowFunction(AppletHolder.applet, "loggedout", 1996091857);
            } catch (Throwable e) {
            }

            try {
                AppletHolder.applet.getAppletContext().showDocument(new URL(AppletHolder.applet.getCodeBase(), "error_game_" + error + ".ws"), "_top");
            } catch (Exception e) {
            }

        }
    }

    /**
     * Same environment setup as initGameEnvironment, also starting a loop thread at the end.
     */
    final void initClientWrapped1(String gameName, String modeName, int gameId, int archiveCount, int configValue, int counterValue) throws Exception {
        EntityList.instanceCount = archiveCount * 1971124695;
        LinkList.nodeCounter = -63774891 * gameId;
        ClientConfigValues.configInt = 2116552597 * configValue;
        TileRotation.sharedCounter = 910667115 * counterValue;
        JvmVendorInfo.vendor = "Unknown";
        JavaRuntime.version = "1.1";

        try {
            JvmVendorInfo.vendor = System.getProperty("java.vendor");
            JavaRuntime.version = System.getProperty("java.version");
        } catch (Exception e) {
        }

        try {
            OsNameInfo.osName = System.getProperty("os.name");
        } catch (Exception e) {
            OsNameInfo.osName = "Unknown";
        }

        Platform.defaultString = OsNameInfo.osName.toLowerCase();

        try {
            Priority3.label = System.getProperty("os.arch").toLowerCase();
        } catch (Exception e) {
            Priority3.label = "";
        }

        try {
            SystemInfo.osVersion = System.getProperty("os.version").toLowerCase();
        } catch (Exception e) {
            SystemInfo.osVersion = "";
        }

        try {
            CacheEntry2.userHome = System.getProperty("user.home");
            if (CacheEntry2.userHome != null) {
                CacheEntry2.userHome = CacheEntry2.userHome + "/";
            }
        } catch (Exception e) {
        }

        try {
            if (Platform.defaultString.startsWith("win")) {
                if (null == CacheEntry2.userHome) {
                    CacheEntry2.userHome = System.getenv("USERPROFILE");
                }
            } else if (null == CacheEntry2.userHome) {
                CacheEntry2.userHome = System.getenv("HOME");
            }

            if (CacheEntry2.userHome != null) {
                CacheEntry2.userHome = CacheEntry2.userHome + "/";
            }
        } catch (Exception e) {
        }

        if (CacheEntry2.userHome == null) {
            CacheEntry2.userHome = "~/";
        }

        try {
            SlotTable.eventQueue = Toolkit.getDefaultToolkit().getSystemEventQueue();
        } catch (Throwable e) {
        }

        CacheSearchPaths.roots = new String[]{"c:/rscache/", "/rscache/", "c:/windows/", "c:/winnt/", "c:/", CacheEntry2.userHome, "/tmp/", ""};
        FlushHelper.names = new String[]{".jagex_cache_" + -1247140355 * LinkList.nodeCounter, ".file_store_" + -1247140355 * LinkList.nodeCounter};
        int attempt = 0;

        attempts:
        while (attempt < 4) {
            AnimationEngine.cacheDirectory = this.selectCacheDirectoryWithFlag(gameName, modeName, attempt, 126541949);
            if (!AnimationEngine.cacheDirectory.exists()) {
                AnimationEngine.cacheDirectory.mkdirs();
            }

            File[] files = AnimationEngine.cacheDirectory.listFiles();
            if (null == files) {
                break;
            }

            for (int index = 0; index < files.length; ++index) {
                if (!this.isFileAccessible(files[index], false, 1533582688)) {
                    ++attempt;
                    continue attempts;
                }
            }
            break;
        }

        OriginCommand.setCacheDirectory(AnimationEngine.cacheDirectory, -1859790505);
        initRandomDataFile();
        dataFile = new BufferedFileStream(new FileOutput(AlphaSource.openCacheFile(MAIN_DATA_FILE, (byte) -38), "rw", DAT_FILE_SIZE), 5200, 0);
        indexFile255 = new BufferedFileStream(new FileOutput(AlphaSource.openCacheFile(MAIN_INDEX_255, (byte) -110), "rw", ONE_MEBIBYTE), 6000, 0);
        QueueIterator.entryGroups = new BufferedFileStream[EntityList.instanceCount * -1445066265];

        for (int index = 0; index < EntityList.instanceCount * -1445066265; ++index) {
            QueueIterator.entryGroups[index] = new BufferedFileStream(new FileOutput(AlphaSource.openCacheFile(MAIN_INDEX_PREFIX + index, (byte) -110), "rw", ONE_MEBIBYTE), 6000, 0);
        }

        try {
            AppletContextHolder.appletContext = new AppletContext();
        } catch (Exception e) {
            Settings.enabled = false;
        }

        FileOutput.bufferPool = new BufferPool();
        ThreadGroup group = Thread.currentThread().getThreadGroup();

        for (ThreadGroup parent = group.getParent(); null != parent; parent = group.getParent()) {
            group = parent;
        }

        Thread[] threads = new Thread[1000];
        group.enumerate(threads);

        for (int index = 0; index < threads.length; ++index) {
            if (threads[index] != null && threads[index].getName().startsWith("AWT")) {
                threads[index].setPriority(1);
            }
        }

        Thread thread = new Thread(this);
        thread.setDaemon(true);
        thread.start();
        thread.setPriority(1);
    }

    /**
     * Same as showError, under the same errorShown guard.
     */
    void handleError(String error) {
        if (!this.errorShown) {
            this.errorShown = true;
            System.out.println("error_game_" + error);

            try {
                BrowserScriptBridge.callWindowFunction(AppletHolder.applet, "loggedout", 1942439435);
            } catch (Throwable e) {
            }

            try {
                AppletHolder.applet.getAppletContext().showDocument(new URL(AppletHolder.applet.getCodeBase(), "error_game_" + error + ".ws"), "_top");
            } catch (Exception e) {
            }

        }
    }

    /**
     * Same as showErrorWithQuery: the query follows a question mark on the error page name, used
     * as given.
     */
    void showErrorWithParams(String error, String query) {
        if (!this.errorShown) {
            this.errorShown = true;
            System.out.println("error_game_" + error);

            try {
                BrowserScriptBridge.callWindowFunction(AppletHolder.applet, "loggedout", 2008603165);
            } catch (Throwable e) {
            }

            try {
                AppletHolder.applet.getAppletContext().showDocument(new URL(AppletHolder.applet.getCodeBase(), "error_game_" + error + ".ws?" + query), "_top");
            } catch (Exception e) {
            }

        }
    }

    /**
     * Same as loadNativeTimer: the failure is fatal only on Windows, and the flag is set after
     * init returns or fails elsewhere.
     */
    public void initNativeTimer() throws ClientException {
        if (!this.nativeTimerLoaded) {
            ParticleDefinition2.getSharedInterface((byte) 79).setEntryLimit("jaclib", -1074697218);

            try {
                QueryPerformanceCounter.init();
            } catch (Throwable e) {
                if (Platform.defaultString.startsWith("win")) {
                    throw new ClientException(128, "jaclib");
                }
            }

            this.nativeTimerLoaded = true;
        }
    }

    /**
     * Same as loadNativeTimer, using the same per-instance flag.
     */
    public void loadNativeTimerLib() throws ClientException {
        if (!this.nativeTimerLoaded) {
            ParticleDefinition2.getSharedInterface((byte) 115).setEntryLimit("jaclib", -514236380);

            try {
                QueryPerformanceCounter.init();
            } catch (Throwable e) {
                if (Platform.defaultString.startsWith("win")) {
                    throw new ClientException(128, "jaclib");
                }
            }

            this.nativeTimerLoaded = true;
        }
    }

    abstract void onTeardown();

    /**
     * Same rules as setGameState: only INITIAL or LOADED are accepted, and windowed turns INITIAL
     * into RUNNING.
     */
    void applyGameState(ArchiveReader state, boolean windowed) {
        if (null == state) {
            throw new NullPointerException();
        } else if (state != ArchiveReader.INITIAL && state != ArchiveReader.LOADED) {
            throw new IllegalStateException();
        } else {
            gameState = state;
            if (gameState != ArchiveReader.LOADED) {
                if (windowed) {
                    gameState = ArchiveReader.RUNNING;
                }

            }
        }
    }

    /**
     * Null until one of the state setters has run.
     */
    public static ArchiveReader getGameState() {
        return gameState;
    }

    /**
     * Pushes onto the script's int stack: the stored size is raised by one first and the value
     * goes into the slot at the new size minus one, so a stack holding 4 values gets the new one
     * at index 4.
     */
    static final void pushScriptIntValue(ScriptState state, byte dummy) {
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ScriptNode.rootNode.valueHolder.getValue((short) -15698);
    }

    /**
     * Resets the three PendingRequest fields together; sessionKey becomes 0.
     */
    static final void resetClock(int dummy) {
        PendingRequest.accountId = 4732659698363044193L;
        PendingRequest.sessionKey = 0L;
        PendingRequest.worldId = 859689337;
    }

    /**
     * Returns false unless client.gameState, read through its multiplier, equals 19. In that state
     * it returns true only when LoginChecks.isNotInGameState and ServerChecks.isDisplayReady both
     * return false, and the second is not called when the first returns true.
     */
    static boolean isInteractionBlocked(int dummy) {
        if (client.gameState * 2116740773 != 19) {
            return false;
        } else {
            return !LoginChecks.isNotInGameState((byte) -26) && !ServerChecks.isDisplayReady((byte) -109);
        }
    }
}
