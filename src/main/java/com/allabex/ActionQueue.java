/*
 * Builds callbacks for particle effects, action packets and player actions, and hands each to
 * ModelCache.queueCallback with a byte chosen per method. It also keeps a bounded static queue of
 * callbacks, which runPendingTasks drains once the client state and the connection allow it.
 * Alongside these sit standalone helpers used elsewhere: a script stack array lookup, a
 * collation-aware string comparison, a version lookup by id, an interaction check and a random
 * rotation builder.
 */
package com.allabex;

import java.util.LinkedList;

public class ActionQueue {
    
    static LinkedList pendingTasks = new LinkedList();
    
    public static void sendRoutedLocationA(int x, int y, int z) {
        // The sender receives the coordinates plus the current game cycle, the entry cache's flags
        // and mode, its scaled width and height, and the display mode value, all read at call
        // time. sendRoutedLocationB and C build the same object and differ only in the byte passed
        // to queueCallback.
        ModelCache.queueCallback(new ParticleEffectSender(x, y, z, client.gameCycle * 1740524867,
                                                          ScriptHelper.entryCache.flags * -1507661319,
                                                          ScriptHelper.entryCache.mode * 1955007511,
                                                          (ScriptHelper.entryCache.getScaledWidth(1591244498)),
                                                          (ScriptHelper.entryCache.getScaledHeight(-2112182561)),
                                                          (DisplayModeSetting.displayMode.getValue
                                                          (-1372944201))),
                                 (byte) -67);
    }
    
    public static void sendRoutedLocationB(int x, int y, int z) {
        ModelCache.queueCallback(new ParticleEffectSender(x, y, z, client.gameCycle * 1740524867,
                                                          ScriptHelper.entryCache.flags * -1507661319,
                                                          ScriptHelper.entryCache.mode * 1955007511,
                                                          (ScriptHelper.entryCache.getScaledWidth(451391363)),
                                                          (ScriptHelper.entryCache.getScaledHeight(-2074943932)),
                                                          (DisplayModeSetting.displayMode.getValue
                                                          (-2125443365))),
                                 (byte) 74);
    }
    
    public static void queueActionTask(int argument) {
        ModelCache.queueCallback(new ActionTask(argument), (byte) 21);
    }
    
    static void enqueueTask(Callback task) {
        // Removes tasks from the head while more than 10 are waiting, so the oldest go first and
        // at most 11 remain after the add. For example, with 12 waiting, two are removed, leaving
        // 10, and the new task makes 11.
        for (; pendingTasks.size() > 10; pendingTasks.remove())
            /* empty */;
        pendingTasks.add(task);
    }
    
    public static void sendPlayerActionA(ModeType2 actionType) {
        // The three sendPlayerAction methods wrap the action type in a PacketSenderTask and differ
        // only in the byte handed to queueCallback.
        ModelCache.queueCallback(new PacketSenderTask(actionType), (byte) 33);
    }
    
    public static void sendPlayerActionB(ModeType2 actionType) {
        ModelCache.queueCallback(new PacketSenderTask(actionType), (byte) -11);
    }
    
    public static void sendPlayerActionC(ModeType2 actionType) {
        ModelCache.queueCallback(new PacketSenderTask(actionType), (byte) -10);
    }
    
    public static void sendRoutedLocationC(int x, int y, int z) {
        ModelCache.queueCallback(new ParticleEffectSender(x, y, z, client.gameCycle * 1740524867,
                                                          ScriptHelper.entryCache.flags * -1507661319,
                                                          ScriptHelper.entryCache.mode * 1955007511,
                                                          (ScriptHelper.entryCache.getScaledWidth(1531996018)),
                                                          (ScriptHelper.entryCache.getScaledHeight(-1725570918)),
                                                          (DisplayModeSetting.displayMode.getValue
                                                          (945026849))),
                                 (byte) -7);
    }
    
    public static void sendPacket(ClientSettings packetTask) {
        ModelCache.queueCallback(packetTask, (byte) -54);
    }
    
    ActionQueue() throws Throwable {
        throw new Error();
    }
    
    static void enqueueTaskCopy(Callback task) {
        for (; pendingTasks.size() > 10; pendingTasks.remove())
            /* empty */;
        pendingTasks.add(task);
    }
    
    public static void runPendingTasks() {
        // Runs nothing unless client.gameState times its constant equals 13 or 7 and a connection
        // exists. Tasks such as ActionTask write packets through client.connection, so they depend
        // on this check.
        if (13 != 2116740773 * client.gameState && 7 != 2116740773 * client.gameState || null == client.connection) {
            return;
        }
        for (;;) {
            // Polls until the queue is empty, so any task appended while another executes also
            // runs in this call. A task that throws ends the drain and leaves the remaining tasks
            // queued.
            Callback next = (Callback) pendingTasks.poll();
            if (null == next) {
                break;
            }
            next.execute(-460721179);
        }
    }
    
    /**
     * Executes a script-side array value lookup.
     */
    static final void executeArrayLookup(ScriptState state, int dummy) {
        // Replaces the top int in place: the top value indexes the active entry's value array, and
        // the element found there takes its place. For example, a top of 2 becomes
        // getValues(...)[2]; an index outside the array throws ArrayIndexOutOfBoundsException.
        state.intStack[-177921259 * state.intStackSize - 1] = state.activeEntry.getValues((byte) -34)[state.intStack[-177921259 * state.intStackSize - 1]];
    }
    
    /**
     * Compares two strings using collation order.
     */
    public static int compareStringsWithCollation(CharSequence lhs, CharSequence rhs, Language language, int dummy) {
        // Decides order in up to four passes, each turning a character difference into a number
        // through TaskQueue.getCharKey. The passes are: folded, accent-stripped characters
        // case-insensitively; raw characters case-insensitively, from the end for
        // Language.reversed; then length; then raw characters case-sensitively.
        int lhsLength = lhs.length();
        int rhsLength = rhs.length();
        int lhsIndex = 0;
        int rhsIndex = 0;
        char lhsFolded = 0;
        char rhsFolded = 0;
        // A pending folded character keeps its side alive: subtracting its nonzero code from the
        // index makes this test pass after the last input character is consumed, so the expansion
        // is still compared. If one side runs out first, it sorts first, so "ab" orders before
        // "abc".
        while (lhsIndex - lhsFolded < lhsLength || rhsIndex - rhsFolded < rhsLength) {
            if (lhsIndex - lhsFolded >= lhsLength) {
                return -1;
            }
            if (rhsIndex - rhsFolded >= rhsLength) {
                return 1;
            }
            char lhsChar;
            if (0 != lhsFolded) {
                lhsChar = lhsFolded;
                lhsFolded = 0;
            } else {
                lhsChar = lhs.charAt(lhsIndex++);
            }
            char rhsChar;
            if (rhsFolded != 0) {
                rhsChar = rhsFolded;
                rhsFolded = 0;
            } else {
                rhsChar = rhs.charAt(rhsIndex++);
            }
            lhsFolded = ConfigValueResolver.foldToAscii(lhsChar, 840588618);
            rhsFolded = ConfigValueResolver.foldToAscii(rhsChar, 840588618);
            char lhsBase = Cp1252Codec.foldAccent(lhsChar, language, (byte) 69);
            char rhsBase = Cp1252Codec.foldAccent(rhsChar, language, (byte) 53);
            // Characters that agree after uppercasing, or after lowercasing, count as equal here;
            // only a difference in both forms ends the comparison.
            if (lhsBase != rhsBase && Character.toUpperCase(lhsBase) != Character.toUpperCase(rhsBase)) {
                char lhsLower = Character.toLowerCase(lhsBase);
                char rhsLower = Character.toLowerCase(rhsBase);
                if (lhsLower != rhsLower) {
                    return TaskQueue.getCharKey(lhsLower, language, 345036593)
                            - TaskQueue.getCharKey(rhsLower, language, 345036593);
                }
            }
        }
        // Reached only when both folded sequences ended together. The raw lengths can still
        // differ, because folding can turn one character into two.
        int minLength = Math.min(lhsLength, rhsLength);
        for (int i = 0; i < minLength; i++) {
            int lhsPos;
            int rhsPos;
            if (language == Language.reversed) {
                lhsPos = lhsLength - 1 - i;
                rhsPos = rhsLength - 1 - i;
            } else {
                lhsPos = i;
                rhsPos = i;
            }
            char lhsChar = lhs.charAt(lhsPos);
            char rhsChar = rhs.charAt(rhsPos);
            if (lhsChar != rhsChar && Character.toUpperCase(lhsChar) != Character.toUpperCase(rhsChar)) {
                char lhsLower = Character.toLowerCase(lhsChar);
                char rhsLower = Character.toLowerCase(rhsChar);
                if (rhsLower != lhsLower) {
                    return TaskQueue.getCharKey(lhsLower, language, 345036593)
                            - TaskQueue.getCharKey(rhsLower, language, 345036593);
                }
            }
        }
        int lengthDiff = lhsLength - rhsLength;
        if (lengthDiff != 0) {
            return lengthDiff;
        }
        // The last tie-break is case-sensitive and always runs forward. "abc" against "ABC" passes
        // every earlier pass and is decided here by getCharKey('a') minus getCharKey('A');
        // identical strings return 0.
        for (int i = 0; i < minLength; i++) {
            char lhsChar = lhs.charAt(i);
            char rhsChar = rhs.charAt(i);
            if (lhsChar != rhsChar) {
                return TaskQueue.getCharKey(lhsChar, language, 345036593)
                        - TaskQueue.getCharKey(rhsChar, language, 345036593);
            }
        }
        return 0;
    }
    
    /**
     * Finds a client version by its id.
     */
    public static ClientVersion findByIdentity(int identity, int dummy) {
        // Scans in array order and returns the first version whose id times its constant equals
        // identity, so with duplicates the earliest wins; null means no match.
        ClientVersion[] versions = ByteBuffers.getModes(-6717255);
        for (int index = 0; index < versions.length; index++) {
            ClientVersion version = versions[index];
            if (1928498615 * version.id == identity) {
                return version;
            }
        }
        return null;
    }
    
    /**
     * Returns whether the validator is present and accepts the source.
     */
    static boolean checkInteraction(CollisionCheck validator, PacketReader source, int dummy) {
        return validator != null && validator.matchesWith(source,
                                                       client.interactionTargets,
                                                       1417941187 * client.conditionLevel,
                                                       PacketSenderTask.conditionState,
                                                       1243718667);
    }
    
    /**
     * Creates a random rotation.
     */
    public static Matrix42 createRandomRotation(byte filler) {
        Matrix42 matrix = new Matrix42();
        matrix.setRotation(0.0F, 1.0F, 0.0F, (float) (Math.random() * 3.141592653589793 * 2.0));
        // The x translation is (0.5 + r * 0.5) * 256 - 128 for r in [0, 1), so it ranges from 0 up
        // to, but not including, 128. For example, r = 0.5 gives 0.75 * 256 - 128 = 64.
        matrix.translate((float) (0.5 + Math.random() * 0.5) * 256.0F - 128.0F, 0.0F, 0.0F);
        matrix.rotate(0.0F, 1.0F, 0.0F, (float) (Math.random() * 3.141592653589793 * 2.0));
        return matrix;
    }
}
