/*
 * Nine shared SlotKind instances carry the values 0 to 8 in scaled form, and a static counter
 * helper is attached.
 */
package com.allabex;

public class SlotKind {
    public int value;
    static SlotKind SLOT_6;
    public static SlotKind SLOT_1;
    public static SlotKind SLOT_2;
    public static SlotKind SLOT_3;
    public static SlotKind SLOT_4;
    public static SlotKind SLOT_0 = new SlotKind(0);
    static SlotKind SLOT_5;
    static SlotKind SLOT_7;
    static SlotKind SLOT_8;

    static {
        SLOT_1 = new SlotKind(1);
        SLOT_2 = new SlotKind(2);
        SLOT_3 = new SlotKind(3);
        SLOT_4 = new SlotKind(4);
        SLOT_5 = new SlotKind(5);
        SLOT_6 = new SlotKind(6);
        SLOT_7 = new SlotKind(7);
        SLOT_8 = new SlotKind(8);
    }

    SlotKind(int value) {
        // Each value is stored multiplied by a constant, so read it through the same scaling
        // rather than comparing it to 0 to 8 directly.
        this.value = -745196917 * value;
    }

    static int nextCounter(int dummy) {
        // Each call changes the shared SceneObjectCache.idCounter before deriving its result, so
        // calling it twice gives two different results.
        return (SceneObjectCache.idCounter += 1805295569) * -804513487 - 1;
    }
}
