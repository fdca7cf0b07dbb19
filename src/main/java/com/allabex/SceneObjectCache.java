/*
 * Keeps entries in three linked static structures: a map from group id to Registry, a
 * NodeHashTable keyed by each entry's slot, and a LinkList in registration order. The register
 * methods add one entry to all three and set client.pendingRefresh from client.gameCycle. Lookups
 * go either by group and position through the Registry, or by slot through the table, and the
 * neighbour queries step along the list from a table hit. idCounter hands out ids, and the message
 * helpers forward text to AppletHolder.showDialog. The constructor throws, so all state is reached
 * statically.
 */
package com.allabex;

import java.util.HashMap;
import java.util.Map;

public class SceneObjectCache {
    static int slotCount;

    // ID 计数器
    static int idCounter;

    // 分组注册表
    static Map registries = new HashMap();

    // 实例链表
    static LinkList objectList;

    // 实例缓存
    static NodeHashTable objectTable;

    static {
        // 链表
        objectList = new LinkList();

        // 实例缓存
        objectTable = new NodeHashTable(1024);

        // 实例计数器复位
        idCounter = 0;
    }

    /**
     * Throws on every call, so no instance can be made.
     */
    SceneObjectCache() throws Throwable {
        throw new Error();
    }

    /**
     * Does not touch this class's tables; it forwards to RsaKeys.addInterfaceEntry with no extra
     * text and mode -1.
     */
    public static void addObject(int groupId, int entryId, String name, String label, String text, String hint, SceneFlag flag) {
        RsaKeys.addInterfaceEntry(groupId, entryId, name, label, text, hint, null, -1, flag, -943561279);
    }

    /**
     * The group's Registry is created on first use of groupId, and later calls reuse it.
     */
    public static void registerObject(int groupId, int entryId, String name, String label, String text, String hint, String extra, int mode, SceneFlag flag) {
        // 注册实例（二级缓存）
        Registry group = (Registry) registries.get(groupId);
        if (null == group) {
            group = new Registry();
            registries.put(groupId, group);
        }

        // 注册实例（一级缓存）
        TimestampedEntry node = group.addEntryWithFlag(groupId, entryId, name, label, text, hint, extra, mode, flag, (byte) 4);
        // The table key is the entry's slot in its unscaled form, the same key that getObject and
        // the neighbour queries are later called with.
        objectTable.insert(node, node.slot * 1084828371);
        objectList.addLast(node, 1527233658);
        // Marks a refresh based on the current game cycle, so the change is picked up after
        // registration.
        client.pendingRefresh = client.gameCycle * -567946157;
    }

    /**
     * 注册新增的实例
     */
    public static void registerObjectWithFlag(int groupId, int entryId, String name, String label, String text, String hint, String extra, int mode, SceneFlag flag) {
        // 注册实例（二级缓存）
        Registry group = (Registry) registries.get(groupId);
        if (null == group) {
            group = new Registry();
            registries.put(groupId, group);
        }

        // 注册实例（一级缓存）
        TimestampedEntry node = group.addEntryWithFlag(groupId, entryId, name, label, text, hint, extra, mode,
                flag, (byte) 45);
        objectTable.insert(node, node.slot * 1084828371);
        objectList.addLast(node, 1922586735);
        client.pendingRefresh = client.gameCycle * -567946157;
    }

    /**
     * The group must already be registered; registries.get returns null for an unknown id, and the
     * call on it then throws NullPointerException.
     */
    public static TimestampedEntry lookupObject(int id1, int id2) {
        Registry group = (Registry) registries.get(id1);
        return group.getEntryAt(id2, -177921259);
    }

    /**
     * Returns 0 for a group that was never registered, instead of throwing like the lookup
     * methods.
     */
    public static int getEntryCount(int groupId) {
        Registry group = (Registry) registries.get(groupId);
        if (null == group) {
            return 0;
        }
        return group.getEntryCount(410698958);
    }

    /**
     * Reads the counter in the same form as the allocate methods return it without advancing it;
     * after reset it gives 0 times the constant minus 1, which is -1.
     */
    public static int getIdCount() {
        return idCounter * -804513487 - 1;
    }

    public static TimestampedEntry getObject(int id) {
        return (TimestampedEntry) objectTable.getNode(id);
    }

    /**
     * Returns -1 when no entry has this slot, or when the next node in objectList is the list
     * head; otherwise returns the slot of the next node.
     */
    public static int getParentIndex(int parentId) {
        TimestampedEntry node = (TimestampedEntry) objectTable.getNode(parentId);
        if (null == node) {
            return -1;
        } else if (objectList.head == node.nextDual) {
            return -1;
        } else {
            return ((TimestampedEntry) node.nextDual).slot * 1084828371;
        }
    }

    /**
     * Each message helper passes empty name fields and no extra object; sendSystemMessage,
     * sendServerMessage and sendNoticeMessage all use type 0.
     */
    public static void sendTypedMessage(int type, String text) {
        AppletHolder.showDialog(type, 0, "", "", "", text, null, -720473871);
    }

    public static void sendSystemMessage(String text) {
        AppletHolder.showDialog(0, 0, "", "", "", text, null, -1071019704);
    }

    public static void sendIndexedMessage(int ringPosition, String text) {
        AppletHolder.showDialog(ringPosition, 0, "", "", "", text, null, 1697108338);
    }

    public static void sendServerMessage(String text) {
        AppletHolder.showDialog(0, 0, "", "", "", text, null, 1679899304);
    }

    public static void sendNoticeMessage(String text) {
        AppletHolder.showDialog(0, 0, "", "", "", text, null, -1169052618);
    }

    /**
     * Same result as getEntryCount, including 0 for an unknown group.
     */
    public static int getSlotCount(int groupId) {
        Registry registry = (Registry) registries.get(groupId);
        if (registry == null)
            return 0;
        return registry.getEntryCount(2131002092);
    }

    public static TimestampedEntry getCachedObject(int handle) {
        return (TimestampedEntry) objectTable.getNode(handle);
    }

    public static TimestampedEntry getObjectByKey(int key, int slot) {
        return ((Registry) registries.get(key)).getEntryAt(slot, -177921259);
    }

    /**
     * Mirror of getParentIndex that steps to previousDual: -1 for an unknown slot or when the
     * previous node is the list head.
     */
    public static int getLinkedIndex(int linkedId) {
        TimestampedEntry node = (TimestampedEntry) objectTable.getNode(linkedId);
        if (node == null) {
            return -1;
        } else if (objectList.head == node.previousDual) {
            return -1;
        } else {
            return ((TimestampedEntry) node.previousDual).slot * 1084828371;
        }
    }

    public static TimestampedEntry peekObject(int id) {
        return (TimestampedEntry) objectTable.getNode(id);
    }

    public static TimestampedEntry findObject(int key, int slot) {
        return ((Registry) registries.get(key)).getEntryAt(slot, -177921259);
    }

    public static TimestampedEntry fetchObject(int key) {
        return (TimestampedEntry) objectTable.getNode(key);
    }

    /**
     * Pops a loc id, loads its LocDefinition from GameRelease.loader4 and pushes its modelId back
     * into the slot it just freed.
     */
    static final void pushGroupId(ScriptState state, int unused) {
        int locId = state.intStack[((state.intStackSize -= 1573196861) * -177921259)];
        LocDefinition loc = (LocDefinition) GameRelease.loader4.getEntry(locId, (byte) 59);
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1955460405 * loc.modelId;
    }

    /**
     * Pops a component reference and pushes that component's spareCounterS in its place.
     */
    static final void pushSlotValue(ScriptState state, int dummy) {
        int componentCache = state.intStack[((state.intStackSize -= 1573196861) * -177921259)];
        ComponentNode componentNode = ComponentLookup.getComponent(componentCache, 710315371);
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = componentNode.spareCounterS * 1012315125;
    }

    /**
     * Resets EntryListManager.iteratorIndex to 0 before taking a pooled entry, so the returned
     * object starts iterating from the first entry.
     */
    public static NamedFlaggedEntity getActiveSession(int mask) {
        EntryListManager.iteratorIndex = 0;
        return SourceType.takePooled(1602251167);
    }

    /**
     * Empties the map, the table and the list and zeroes idCounter; pendingRefresh is left
     * unchanged, and clearAll does the same.
     */
    public static void reset() {
        registries.clear();
        objectTable.clearAll(-878038031);
        objectList.clearList(1971621204);
        idCounter = 0;
    }

    public static void clearAll() {
        registries.clear();
        objectTable.clearAll(-878038031);
        objectList.clearList(-217776515);
        idCounter = 0;
    }

    public static int getLastAllocatedId() {
        return idCounter * -804513487 - 1;
    }

    public static int getNextFreeIndex() {
        return idCounter * -804513487 - 1;
    }

    /**
     * Advances idCounter and returns the new value in the same form getLastAllocatedId reports, so
     * calling getLastAllocatedId right after an allocation returns the same number; allocateId and
     * allocateHandle behave identically.
     */
    static int allocateSlot() {
        return ((idCounter += 1805295569) * -804513487 - 1);
    }

    /**
     * Same walk as getParentIndex: the slot of the next node, or -1.
     */
    public static int getRootIndex(int key) {
        TimestampedEntry node = (TimestampedEntry) objectTable.getNode(key);
        if (null == node) {
            return -1;
        } else if (objectList.head == node.nextDual) {
            return -1;
        } else {
            return ((TimestampedEntry) node.nextDual).slot * 1084828371;
        }
    }

    public static TimestampedEntry getGroupEntry(int key, int slot) {
        return ((Registry) registries.get(key)).getEntryAt(slot, -177921259);
    }

    static int allocateId() {
        return ((idCounter += 1805295569) * -804513487 - 1);
    }

    static int allocateHandle() {
        return ((idCounter += 1805295569) * -804513487 - 1);
    }
}
