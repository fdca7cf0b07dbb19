/*
 * Keeps static state for a list of object entries and the routines that fill, scan, sort and serve
 * it. loadObjects gathers chunks into a shared buffer. On the final chunk it decodes them and
 * copies every non-null entry found by ObjectTable into objects, which advanceObject and its twins
 * then hand out one at a time through objectIndex. flushPending and resolvePending walk cursor
 * through the id range and fill in missing slots through client.pingQueue, with at most one
 * request held in pendingLoad between calls. The compare methods order entries by a chosen mode,
 * and the rest fill or submit ServerEndpoint values.
 */
package unnamed;

public class ObjectListLoader {

    /**
     * Static state for the loaded object list: a scan cursor, comparators for sorting
     * entries, and the server endpoints kept by the loader.
     */

    ObjectListLoader() throws Throwable {
        try {
            // Always throws Error, which the RuntimeException handler does not catch, so no
            // instance is created and the class is used only through its static members.
            throw new Error();
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "abw.<init>(" + ')');
        }
    }

    public static ServerEndpoint sceneRequest;
    public static ServerEndpoint pendingRequest;
    /**
     * loadObjects clears this after each completed load, and nothing in this class sets it to
     * true.
     */
    public static boolean dirty = false;
    /**
     * The scan position is stored multiplied by a constant and read back through another.
     * flushPending and resolvePending share it, so either one continues where the other stopped.
     */
    static int cursor = 0;
    /**
     * Starts empty and is replaced on each completed load. Slots past the entries that were found
     * stay null.
     */
    public static ObjectEntry[] objects = new ObjectEntry[0];
    public static boolean loaded;
    /**
     * The read position for advanceObject, nextObject and takeNextObject, stored scaled like
     * cursor. restartObjects and resetAndTakeObject set it to zero, which reads back as zero
     * whatever the factor.
     */
    static int objectIndex = -726724291;
    public static ServerEndpoint currentRequest;
    public static ServerEndpoint queuedRequest;
    public static ServerEndpoint activeRequest;
    /**
     * The single outstanding slot request. It stays set while its result reads back as -1 and is
     * cleared once a slot is stored.
     */
    static PingRequest pendingLoad = null;

    /**
     * Both pending scans return at once while this is false.
     */
    public static boolean ready = false;

    /** Resolves the slot of each entry in range, stopping while a lookup is still pending. */
    public static void flushPending() {
        if (!ready) {
            return;
        }

        // Resets cursor from Mode6.loadCount whenever it reads back below that bound, so the scan
        // never starts before it.
        if (cursor * 498023189 < Mode6.loadCount * -927256447) {
            cursor = 709282493 * Mode6.loadCount;
        }

        // The upper bound from StreamState.streamVersion is exclusive here, and the loop also
        // stops early while a request is still waiting.
        while (cursor * 498023189 < StreamState.streamVersion * 741647575) {
            ObjectEntry objectEntry = ObjectTable.lookup(498023189 * cursor, 1020345709);
            // Only an entry that exists and whose slot reads back as -1 needs a request, and every
            // other position is stepped over.
            if (null != objectEntry && -1 == -91846861 * objectEntry.slot) {
                // A request is made only when none is outstanding, so repeated calls keep polling
                // the same request instead of issuing new ones.
                if (null == pendingLoad) {
                    pendingLoad = client.pingQueue.request(objectEntry.key, (byte) 3);
                }

                int resolvedSlot = pendingLoad.result * 1020135767;
                // Returning leaves both cursor and pendingLoad unchanged, so the next call retries
                // the same entry. An entry whose request keeps reading -1 therefore holds the scan
                // in place across calls until a real slot arrives.
                if (resolvedSlot == -1) {
                    return;
                }

                // The slot is stored, cursor moves on and pendingLoad is cleared, so the next
                // entry that needs a slot gets a fresh request.
                objectEntry.slot = 999083003 * resolvedSlot;
                cursor += 793656381;
                pendingLoad = null;
            } else {
                cursor += 793656381;
            }
        }
    }

    /**
     * Runs the same scan as flushPending over the shared cursor and pendingLoad, and only the
     * constant passed to the request differs.
     */
    public static void resolvePending() {
        if (!ready) {
            return;
        }

        if (cursor * 498023189 < Mode6.loadCount * -927256447) {
            cursor = 709282493 * Mode6.loadCount;
        }

        while (cursor * 498023189 < StreamState.streamVersion * 741647575) {
            ObjectEntry objectEntry = ObjectTable.lookup(498023189 * cursor, 486116428);
            if (null != objectEntry && -1 == -91846861 * objectEntry.slot) {
                if (null == pendingLoad) {
                    pendingLoad = client.pingQueue.request(objectEntry.key, (byte) 60);
                }

                int resolvedSlot = pendingLoad.result * 1020135767;
                if (resolvedSlot == -1) {
                    return;
                }

                objectEntry.slot = 999083003 * resolvedSlot;
                cursor += 793656381;
                pendingLoad = null;
            } else {
                cursor += 793656381;
            }
        }
    }

    /** Compares two entries by the key selected with {@code mode}. */
    static int compareObjects(ObjectEntry first, ObjectEntry second, int mode, boolean reversed) {
        // Mode 1 compares sortKey. Unless reversed, -1 becomes 2001, so it sorts after values up
        // to 2000. For example, -1 against 5 gives 2001 - 5 = 1996 when not reversed, but -1 - 5 =
        // -6 when reversed.
        if (1 == mode) {
            int firstValue = 655786711 * first.sortKey;
            int secondValue = second.sortKey * 655786711;

            if (!reversed) {
                if (firstValue == -1) {
                    firstValue = 2001;
                }

                if (-1 == secondValue) {
                    secondValue = 2001;
                }
            }

            return firstValue - secondValue;
        } else if (2 == mode) {
            // Mode 2 compares the getText results with TextUtil.compareStrings for
            // Constants.language.
            return TextUtil.compareStrings(first.getText((byte) 63), second.getText((byte) 75), Constants.language, -917019529);
        } else if (mode == 3) {
            // In mode 3, a label of exactly "-" sorts after other labels unless reversed and
            // before them when reversed, and two such labels compare equal.
            if (first.label.equals("-")) {
                return second.label.equals("-") ? 0 : (reversed ? -1 : 1);
            } else if (second.label.equals("-")) {
                return reversed ? 1 : -1;
            } else {
                return TextUtil.compareStrings(first.label, second.label, Constants.language, -1929447877);
            }
        } else if (4 == mode) {
            // Modes 4 to 7 each test one flag. An entry with the flag sorts after one without it,
            // and matching flags give 0.
            return first.hasFlagA(1032832764) ? (second.hasFlagA(1520626285) ? 0 : 1) : (second.hasFlagA(161226586) ? -1 : 0);
        } else if (5 == mode) {
            return first.isFlagB((byte) 2) ? (second.isFlagB((byte) -109) ? 0 : 1) : (second.isFlagB((byte) -100) ? -1 : 0);
        } else if (mode == 6) {
            return first.isFlagC((byte) 35) ? (second.isFlagC((byte) -1) ? 0 : 1) : (second.isFlagC((byte) 50) ? -1 : 0);
        } else if (7 == mode) {
            return first.isFlagD((byte) -6) ? (second.isFlagD((byte) -126) ? 0 : 1) : (second.isFlagD((byte) -113) ? -1 : 0);
        } else if (mode == 8) {
            // Mode 8 compares slot. Unless reversed, -1 becomes 1000 and sorts after values up to
            // 999. When reversed, 1000 becomes -1 instead, so slots 1000 and 3 give -1 - 3 = -4.
            int firstSlot = -91846861 * first.slot;
            int secondSlot = second.slot * -91846861;

            if (reversed) {
                if (1000 == firstSlot) {
                    firstSlot = -1;
                }

                if (1000 == secondSlot) {
                    secondSlot = -1;
                }
            } else {
                if (firstSlot == -1) {
                    firstSlot = 1000;
                }

                if (secondSlot == -1) {
                    secondSlot = 1000;
                }
            }

            return firstSlot - secondSlot;
        } else {
            // Any other mode, including 0 and negative values, falls back to the order field.
            return -1513259639 * first.order - -1513259639 * second.order;
        }
    }

    /**
     * Applies the same rules as compareObjects mode for mode, and only the constants passed to the
     * helpers differ.
     */
    static int compareEntries(ObjectEntry first, ObjectEntry second, int mode, boolean reversed) {
        if (1 == mode) {
            int firstValue = 655786711 * first.sortKey;
            int secondValue = second.sortKey * 655786711;

            if (!reversed) {
                if (firstValue == -1) {
                    firstValue = 2001;
                }

                if (-1 == secondValue) {
                    secondValue = 2001;
                }
            }

            return firstValue - secondValue;
        } else if (2 == mode) {
            return TextUtil.compareStrings(first.getText((byte) 65), second.getText((byte) 18), Constants.language, -1951108562);
        } else if (mode == 3) {
            if (first.label.equals("-")) {
                return second.label.equals("-") ? 0 : (reversed ? -1 : 1);
            } else if (second.label.equals("-")) {
                return reversed ? 1 : -1;
            } else {
                return TextUtil.compareStrings(first.label, second.label, Constants.language, -1814279843);
            }
        } else if (4 == mode) {
            return first.hasFlagA(296269433) ? (second.hasFlagA(-53208835) ? 0 : 1) : (second.hasFlagA(2028786841) ? -1 : 0);
        } else if (5 == mode) {
            return first.isFlagB((byte) -59) ? (second.isFlagB((byte) -66) ? 0 : 1) : (second.isFlagB((byte) -8) ? -1 : 0);
        } else if (mode == 6) {
            return first.isFlagC((byte) 25) ? (second.isFlagC((byte) -50) ? 0 : 1) : (second.isFlagC((byte) -46) ? -1 : 0);
        } else if (7 == mode) {
            return first.isFlagD((byte) -78) ? (second.isFlagD((byte) -102) ? 0 : 1) : (second.isFlagD((byte) -79) ? -1 : 0);
        } else if (mode == 8) {
            int firstSlot = -91846861 * first.slot;
            int secondSlot = second.slot * -91846861;

            if (reversed) {
                if (1000 == firstSlot) {
                    firstSlot = -1;
                }

                if (1000 == secondSlot) {
                    secondSlot = -1;
                }
            } else {
                if (firstSlot == -1) {
                    firstSlot = 1000;
                }

                if (secondSlot == -1) {
                    secondSlot = 1000;
                }
            }

            return firstSlot - secondSlot;
        } else {
            return -1513259639 * first.order - -1513259639 * second.order;
        }
    }

    /**
     * A third copy of the compareObjects rules, with different helper constants.
     */
    static int compareItems(ObjectEntry first, ObjectEntry second, int mode, boolean reversed) {
        if (1 == mode) {
            int firstValue = 655786711 * first.sortKey;
            int secondValue = second.sortKey * 655786711;

            if (!reversed) {
                if (firstValue == -1) {
                    firstValue = 2001;
                }

                if (-1 == secondValue) {
                    secondValue = 2001;
                }
            }

            return firstValue - secondValue;
        } else if (2 == mode) {
            return TextUtil.compareStrings(first.getText((byte) 32), second.getText((byte) 3), Constants.language, -739973567);
        } else if (mode == 3) {
            if (first.label.equals("-")) {
                return second.label.equals("-") ? 0 : (reversed ? -1 : 1);
            } else if (second.label.equals("-")) {
                return reversed ? 1 : -1;
            } else {
                return TextUtil.compareStrings(first.label, second.label, Constants.language, -1135364779);
            }
        } else if (4 == mode) {
            return first.hasFlagA(1720836493) ? (second.hasFlagA(157351379) ? 0 : 1) : (second.hasFlagA(1214713718) ? -1 : 0);
        } else if (5 == mode) {
            return first.isFlagB((byte) -123) ? (second.isFlagB((byte) -21) ? 0 : 1) : (second.isFlagB((byte) -50) ? -1 : 0);
        } else if (mode == 6) {
            return first.isFlagC((byte) -27) ? (second.isFlagC((byte) 7) ? 0 : 1) : (second.isFlagC((byte) 52) ? -1 : 0);
        } else if (7 == mode) {
            return first.isFlagD((byte) 12) ? (second.isFlagD((byte) -57) ? 0 : 1) : (second.isFlagD((byte) -40) ? -1 : 0);
        } else if (mode == 8) {
            int firstSlot = -91846861 * first.slot;
            int secondSlot = second.slot * -91846861;

            if (reversed) {
                if (1000 == firstSlot) {
                    firstSlot = -1;
                }

                if (1000 == secondSlot) {
                    secondSlot = -1;
                }
            } else {
                if (firstSlot == -1) {
                    firstSlot = 1000;
                }

                if (secondSlot == -1) {
                    secondSlot = 1000;
                }
            }

            return firstSlot - secondSlot;
        } else {
            return -1513259639 * first.order - -1513259639 * second.order;
        }
    }

    static boolean hasPendingData(ComponentState component, int unused) {
        try {
            // Returns true when getField18 on the component's RenderFlags is positive or hasFlag23
            // holds, and otherwise only when the component has an attachment. The checks stop at
            // the first one that is true.
            RenderFlags flags = client.flagsOf(component);
            if (flags.getField18((byte) 10) > 0) {
                return true;
            } else if (flags.hasFlag23(395339755)) {
                return true;
            } else {
                return null != component.attachment;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "abw.lh(" + ')');
        }
    }

    public static ObjectEntry getPendingObject() {
        // pendingRequest starts null, so this throws NullPointerException until setDefaultRequest
        // or setActiveRequest has run. findPendingObject behaves the same way.
        return ObjectTable.lookup(-463601807 * pendingRequest.id, 558334781);
    }

    public static ObjectEntry findPendingObject() {
        return ObjectTable.lookup(-463601807 * pendingRequest.id, 507007940);
    }

    public static ObjectEntry restartObjects() {
        // Sets the read position to zero and then returns whatever EntryScanner.nextEntry gives.
        // resetAndTakeObject is identical apart from its constant.
        objectIndex = 0;

        return EntryScanner.nextEntry(1870235415);
    }

    public static ObjectEntry resetAndTakeObject() {
        objectIndex = 0;

        return EntryScanner.nextEntry(1277366523);
    }

    public static ObjectEntry advanceObject() {
        // Returns null once the read-back position reaches objects.length. Otherwise objectIndex
        // is advanced first and its read-back value minus one selects the element. A slot that
        // loadObjects left null also comes back as null, so null does not always mark the end.
        // nextObject and takeNextObject repeat this.
        if (objectIndex * -1105049613 < objects.length) {
            return objects[(objectIndex += 293513531) * -1105049613 - 1];

        } else {
            return null;
        }
    }

    public static ObjectEntry nextObject() {
        if (objectIndex * -1105049613 < objects.length) {
            return objects[(objectIndex += 293513531) * -1105049613 - 1];

        } else {
            return null;
        }
    }

    public static ObjectEntry takeNextObject() {
        if (objectIndex * -1105049613 < objects.length) {
            return objects[(objectIndex += 293513531) * -1105049613 - 1];

        } else {
            return null;
        }
    }

    static final void pushMinusOne(ScriptState state, int unused) {
        try {
            // intStackSize grows before the write, so -1 goes into the new top slot.
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "abw.ajc(" + ')');
        }
    }

    public static void submitActive() {
        // activeRequest must already be set. An id that reads back as -1 skips the call, and
        // otherwise the id, host, port and securePort go to ScriptOpcodes4.setLoginCredentials, as
        // in submitActiveFallback.
        if (activeRequest.id * -463601807 != -1) {
            ScriptOpcodes4.setLoginCredentials(activeRequest.id * -463601807, activeRequest.host, 1655294563 * activeRequest.port, 1198722617 * activeRequest.securePort, (short) 24748);
        }
    }

    /** Formats a number with separators, coloured and abbreviated by its size. */
    static final String formatNumber(int value, int unused) {
        try {
            String text = Integer.toString(value);
            // Separators go in every three digits, counting from the right and working leftwards,
            // so each insertion does not shift the positions still to come.
            for (int position = text.length() - 3; position > 0; position -= 3) {
                text = text.substring(0, position) + MarkupTags.separator + text.substring(position);
            }

            // Length is measured after the separators are added. With a one-character separator,
            // 12345678 becomes 12,345,678, which is ten characters, so cutting the last eight
            // leaves 12 before the million suffix, with the full number in parentheses after it.
            if (text.length() > 9) {
                return " " + ColorFormat.colorTag(65408, 1585276741) + text.substring(0, text.length() - 8)
                        + ClientConfig2.millionSuffix.get(Constants.language, 2031203299) + " (" + text + ")" + MarkupTags.colorEnd;
            }

            // With a one-character separator, 1234567 becomes 1,234,567, which is nine characters,
            // so this branch cuts the last four and keeps 1,234 before the thousand suffix. 12345
            // becomes 12,345, which is six characters and stays plain.
            if (text.length() > 6) {
                return " " + ColorFormat.colorTag(16777215, 384265954) + text.substring(0, text.length() - 4)
                        + ClientConfig2.thousandSuffix.get(Constants.language, 1935912239) + " (" + text + ")" + MarkupTags.colorEnd;
            }

            // Shorter results keep the full text. Every branch begins with a space, ends with
            // MarkupTags.colorEnd, and uses its own colorTag value.
            return " " + ColorFormat.colorTag(16776960, -1851523763) + text + MarkupTags.colorEnd;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "abw.kq(" + ')');
        }
    }

    static final void runScript(ScriptState state, int unused) {
        try {
            // Chooses the frame the same way dispatchEvent in NodeCache does, and passes that
            // frame's target and index, with the state, to LiveStreamInfo.clearEkField.
            ScriptFrame2 frame = state.useAlternate ? state.alternateFrame : state.frame;
            LiveStreamInfo.clearEkField(frame.target, frame.index, state, -66029175);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "abw.jp(" + ')');
        }
    }

    public static void submitActiveFallback() {
        if (activeRequest.id * -463601807 != -1) {
            ScriptOpcodes4.setLoginCredentials(activeRequest.id * -463601807, activeRequest.host, 1655294563 * activeRequest.port, 1198722617 * activeRequest.securePort, (short) 19185);
        }
    }

    /** Appends a chunk of data; the final chunk decodes the buffer and rebuilds the object list. */
    public static void loadObjects(boolean complete, byte[] data) {
        if (null == LoaderBuffers.textureCache) {
            // The buffer is built with 20000 on the first chunk and kept across calls until the
            // final one, so chunks accumulate in the order they arrive.
            LoaderBuffers.textureCache = new BufferReader(20000);
        }
        // data must not be null, since its length is read here.
        LoaderBuffers.textureCache.writeBytesRange(data, 0, data.length, -1259663883);

        if (complete) {
            // The array is sized and filled only after decodeResponse has run on all the
            // accumulated bytes.
            ResponseDecoder.decodeResponse(LoaderBuffers.textureCache.data, -2142172028);
            objects = new ObjectEntry[ObjectStats.count * 1075663035];
            int filled = 0;

            // This range includes the upper bound. Only non-null lookups are copied, packed from
            // index 0, and any unused slots at the end stay null.
            for (int index = Mode6.loadCount * -927256447; index <= StreamState.streamVersion * 741647575; ++index) {

                ObjectEntry objectEntry = ObjectTable.lookup(index, 155358337);

                if (objectEntry != null) {
                    objects[filled++] = objectEntry;
                }
            }
            dirty = false;
            ServerEndpoint.lastTime = TimeSource.currentTime(-2092836492) * -7805404328973154227L;
            // Dropping the buffer makes the next chunk start a new one.
            LoaderBuffers.textureCache = null;
        }
    }

    public static boolean setDefaultRequest(int serverId, String host, int port, int fallbackPort) {
        // Replaces pendingRequest with a new endpoint holding the given values and always returns
        // true. setActiveRequest below does the same.
        pendingRequest = new ServerEndpoint();
        pendingRequest.id = serverId * 2101404049;
        pendingRequest.host = host;
        pendingRequest.port = -164427957 * port;
        pendingRequest.securePort = fallbackPort * -1533509623;
        return true;
    }

    public static boolean setActiveRequest(int serverId, String host, int port, int fallbackPort) {
        pendingRequest = new ServerEndpoint();
        pendingRequest.id = serverId * 2101404049;
        pendingRequest.host = host;
        pendingRequest.port = -164427957 * port;
        pendingRequest.securePort = fallbackPort * -1533509623;
        return true;
    }

    public static void setLabel(String host, int worldId) {
        // One shared endpoint is created on first use and then reused, so each call overwrites all
        // four fields of the same instance.
        if (null == EndpointHolder.sharedCache) {
            EndpointHolder.sharedCache = new ServerEndpoint();
        }

        EndpointHolder.sharedCache.host = host;
        // The id, derived from worldId + 1099, is stored before the port lookups because both of
        // them read it back from the endpoint.
        EndpointHolder.sharedCache.id = (worldId + 1099) * 2101404049;
        EndpointHolder.sharedCache.port = PortTable.resolveIndex(SharedData.sharedBuffer, OpcodeGroup.GROUP_B, EndpointHolder.sharedCache.id * -463601807, (byte) -68) * -164427957;
        EndpointHolder.sharedCache.securePort = IndexTable.getPlaneIndex(SharedData.sharedBuffer, OpcodeGroup.GROUP_B, -463601807 * EndpointHolder.sharedCache.id, (short) 6340) * -1533509623;
    }

    public static void setLabelFallback(String host, int worldId) {
        // Same as setLabel apart from the constants passed to the lookups, and setNamedRequest
        // below is the same again.
        if (null == EndpointHolder.sharedCache) {
            EndpointHolder.sharedCache = new ServerEndpoint();
        }

        EndpointHolder.sharedCache.host = host;
        EndpointHolder.sharedCache.id = (worldId + 1099) * 2101404049;
        EndpointHolder.sharedCache.port = PortTable.resolveIndex(SharedData.sharedBuffer, OpcodeGroup.GROUP_B, EndpointHolder.sharedCache.id * -463601807, (byte) -62) * -164427957;
        EndpointHolder.sharedCache.securePort = IndexTable.getPlaneIndex(SharedData.sharedBuffer, OpcodeGroup.GROUP_B, -463601807 * EndpointHolder.sharedCache.id, (short) 16877) * -1533509623;
    }

    public static void setNamedRequest(String host, int worldId) {
        if (null == EndpointHolder.sharedCache) {
            EndpointHolder.sharedCache = new ServerEndpoint();
        }

        EndpointHolder.sharedCache.host = host;
        EndpointHolder.sharedCache.id = (worldId + 1099) * 2101404049;
        EndpointHolder.sharedCache.port = PortTable.resolveIndex(SharedData.sharedBuffer, OpcodeGroup.GROUP_B, EndpointHolder.sharedCache.id * -463601807, (byte) -97) * -164427957;
        EndpointHolder.sharedCache.securePort = IndexTable.getPlaneIndex(SharedData.sharedBuffer, OpcodeGroup.GROUP_B, -463601807 * EndpointHolder.sharedCache.id, (short) 30496) * -1533509623;
    }
}
