/*
 * A cutscene text effect and two script-engine handlers: the effect's four hooks all spawn a
 * script event carrying the stored text and component index. They do this only while a top
 * interface is open (id not -1). The handlers pop values from a ScriptState int stack.
 */
package com.allabex;

public class InterfaceTextEffect extends CameraEffect {
    String text;
    int componentIndex;
    public static GameClock resource;

    @Override
    public void onStart() {
        if (-1 != client.topInterfaceId * -1643178853) {
            ScriptCallHelper.spawnScriptEvent(client.topInterfaceId * -1643178853, text, -1581828323 * componentIndex, -504597368);
        }
    }

    @Override
    public void apply(int i) {
        if (-1 != client.topInterfaceId * -1643178853) {
            ScriptCallHelper.spawnScriptEvent(client.topInterfaceId * -1643178853, text, -1581828323 * componentIndex, -504597368);
        }
    }

    /**
     * Reads the text before the component index; this order must match the encoded effect data.
     */
    InterfaceTextEffect(Buffer buffer) {
        super(buffer);
        text = buffer.getString(-788759913);
        componentIndex = buffer.getShortLEF((byte) 0) * 1445544757;
    }

    @Override
    public void onStop() {
        if (-1 != client.topInterfaceId * -1643178853) {
            ScriptCallHelper.spawnScriptEvent(client.topInterfaceId * -1643178853, text, -1581828323 * componentIndex, -504597368);
        }
    }

    @Override
    public void onTick() {
        if (-1 != client.topInterfaceId * -1643178853) {
            ScriptCallHelper.spawnScriptEvent(client.topInterfaceId * -1643178853, text, -1581828323 * componentIndex, -504597368);
        }
    }

    static final void runComponentScript(ScriptState context, byte unused) {
        // The popped component id's high 16 bits select the Lookup.params entry, so 0x00050003
        // uses params[5].
        int componentId = context.intStack[(context.intStackSize -= 1573196861) * -177921259];
        LiveStreamSettings.clearStringArray(ComponentLookup.getComponent(componentId, -94004942), Lookup.params[componentId >> 16], context, 249665394);
    }

    // discards two values from the int stack
    static final void popTwoInts(ScriptState context, int unused) {
        context.intStackSize -= -1148573574;
    }
}
