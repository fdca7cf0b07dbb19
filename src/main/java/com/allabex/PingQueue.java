/*
 * Runs a daemon worker thread that measures ping times to hosts: callers queue a SettingType
 * through requestSetting, and the worker resolves each host, pings it and stores the scaled result
 * in that object's updateStamp. The queue is the only state shared between threads, and its
 * monitor guards every add and poll. Stopping queues a sentinel object behind any pending requests
 * and joins the thread. The file also holds static script helpers that pop values off a
 * ScriptState stack and act on UI components, windows or the seed generator.
 */
package com.allabex;

import jaclib.ping.Ping;

import java.net.InetAddress;
import java.util.LinkedList;
import java.util.Queue;

public class PingQueue implements Runnable {
    Thread workerThread;
    Queue queue;
    /**
     * Compared by identity in pollLoop; any other queued object is cast to SettingType, so only
     * SettingType instances or this sentinel may be queued.
     */
    Object sentinel = new Object();
    public static GameClock clock;

    /**
     * The thread starts before the constructor returns, so requests can be queued at once; as a
     * daemon it does not keep the JVM alive.
     */
    public PingQueue() {
        queue = new LinkedList();
        workerThread = new Thread(this);
        workerThread.setDaemon(true);
        workerThread.start();
    }

    /**
     * Returns the SettingType at once; its updateStamp is filled in later by the worker thread.
     * Throws once a stop method has cleared workerThread, or when host is null.
     */
    public SettingType requestSetting(String host, byte unused) {
        if (workerThread == null) {
            throw new IllegalStateException("");
        }
        if (host == null) {
            throw new IllegalArgumentException("");
        }
        SettingType c = new SettingType(host);
        // The tag argument is not read, so this behaves exactly like enqueue.
        enqueueWithTag(c, 1692483380);
        return c;
    }

    void enqueue(Object item) {
        synchronized (queue) {
            queue.add(item);
            // Wakes the worker if it is blocked in queue.wait inside pollLoop.
            queue.notify();
        }
    }

    public void pollLoop() {
        for (;;) {
            SettingType c;
            synchronized (queue) {
                Object o;
                // Waits until an item is available; an interrupt is ignored and the queue is
                // simply polled again.
                for (;;) {
                    o = queue.poll();
                    if (o != null) {
                        break;
                    }
                    try {
                        queue.wait();
                    } catch (InterruptedException e) {
                        /* empty */
                    }
                }
                // Returning ends run(), and with it the worker thread.
                if (o == sentinel) {
                    return;
                }
                c = (SettingType) o;
            }
            /* End of sync block */
            int ping = 1000;
            // If name resolution or the ping throws, ping keeps its default of 1000.
            try {
                byte[] addr = InetAddress.getByName(c.host).getAddress();
                ping = Ping.method762(addr[0], addr[1], addr[2], addr[3], 1000L);
            } catch (Throwable throwable) {
                /* empty */
            }
            // Written outside the queue lock.
            c.updateStamp = ping * 606794343;
        }
    }

    @Override
    public void run() {
        pollLoop();
    }

    public void pollLoopB() {
        pollLoop();
    }

    void enqueueWithTag(Object item, int tag) {
        synchronized (queue) {
            queue.add(item);
            queue.notify();
        }
    }

    public void pollLoopC() {
        pollLoop();
    }

    public void pollLoopD() {
        pollLoop();
    }

    /**
     * Pending requests queued before the sentinel are still processed before the worker exits. A
     * second call returns early because workerThread is already null.
     */
    public void stop() {
        if (workerThread == null) {
            return;
        }
        enqueueWithTag(sentinel, 1808797556);
        try {
            workerThread.join();
        } catch (InterruptedException interruptedexception) {
            /* empty */
        }
        workerThread = null;
    }

    /**
     * Same steps as stop; only the unused tag differs.
     */
    public void stopAlt() {
        if (workerThread == null) {
            return;
        }
        enqueueWithTag(sentinel, 1983360416);
        try {
            workerThread.join();
        } catch (InterruptedException interruptedexception) {
            /* empty */
        }
        workerThread = null;
    }
	
	void enqueueAlt(Object item) {
        synchronized (queue) {
            queue.add(item);
            queue.notify();
        }
    }

    public void stopWithFlag(int flag) {
        if (workerThread == null) {
            return;
        }
        enqueueWithTag(sentinel, 1782228542);
        try {
            workerThread.join();
        } catch (InterruptedException interruptedexception) {
            /* empty */
        }
        workerThread = null;
    }

    static final void hideComponent(ScriptState c, int i) {
        // Pops a component id from the int stack and clears both child lists of that component.
        ComponentNode component = ComponentLookup.getComponent(c.intStack[(c.intStackSize -= 1573196861) * -177921259], 574054061);
        component.dynamicChildren = null;
        component.staticChildren = null;
        StringCipher.markWidgetVisible(component, -1747796366);
    }

    static final void applyPendingTarget(ScriptState scriptState, short i) {
        IntHashTable.setPendingTarget((scriptState.useSecondary ? scriptState.secondaryBounds : scriptState.primaryBounds).component, scriptState, (short) 31107);
    }

    static final void setStringArgs(ComponentNode component, ParamSet paramSet, ScriptState scriptState, int i) {
        String string = (String) scriptState.objectStack[(scriptState.objectStackSize -= 489510131) * 717743163];
        int[] match = ScriptOpcodes3.popStringArgs(string, scriptState, -1988604195);
        if (null != match) {
            // When popStringArgs matches, the last character is dropped, so "abcX" becomes "abc".
            string = string.substring(0, string.length() - 1);
        }
        component.handlerArgs = TileDrawer.buildScriptArgs(string, scriptState, 1879771235);
        component.loadedFlag = true;
    }

    public static int unsignedByte(int i, byte b) {
        // Keeps the low eight bits: -1 gives 255 and 300 gives 44.
        return 255 & i;
    }

    static CompiledScript createReader(byte[] data, int i) {
        return new CompiledScript(new Buffer(data), CodecRegistry.codec);
    }

    static void setSeed(int i, int flag) {
        SlotContainer.seed = i * -690177755;
        SeedState.generator.reset(-1553987025);
    }

    static final void openWindowFromState(ScriptState scriptState, byte i) {
        int mode = scriptState.intStack[-177921259 * (scriptState.intStackSize -= 1573196861)];
        // Negative values, 2, and values above 5 all fall back to 3. For example, -1, 2 and 6
        // become 3, while 4 is kept.
        if (mode < 0 || mode > 5 || mode == 2) {
            mode = 3;
        }
        NetworkEntryCache.openWindow(mode, false, (byte) -33);
    }
}
