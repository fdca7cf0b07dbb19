/*
 * Holds one record decoded by SignedIndex and collects static helpers that run script operations
 * and per-frame client work. The script helpers read their arguments from state.intStack and push
 * results back onto it. renderFrame runs, in a fixed order, the camera update, task updates,
 * interface and viewport drawing, cursor selection and the animation update around the local
 * player. openComponentScript loads a compiled script, seeds its locals according to its return
 * type and runs it.
 */
package com.allabex;

public class PackedEntry {
    int slot;
    int flags;
    int extra;
    byte[] hash;

    /**
     * Each int is stored multiplied by its own constant, so readers must apply the matching
     * factor. The hash array is kept by reference. SignedIndex passes the unpacked size as flags
     * and the packed size as extra.
     */
    PackedEntry(int slot, int flags, int extra, int ignored, byte[] hash) {
        this.slot = slot * -179186863;
        this.flags = flags * -1829023333;
        this.extra = extra * -1497188051;
        this.hash = hash;
    }

    public static void initSharedRefs(GameClock clk, JvmVendorInfo info, ModelBuilder iface, int dummy) {
        // Publishes the three objects into static fields of other classes so that other code can
        // reach them from anywhere.
        BlendModeKind.spawnParams = clk;
        ObjectCache2.vendor = info;
        FadingModel.splines = iface;
    }

    static final void invokeIndexedScript(ScriptState state, int dummy) {
        // The upper 16 bits of the component id select the parameter set; for example, k =
        // 0x00030005 uses Lookup.params[3].
        int k = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        SettingType.applyOpTarget(ComponentLookup.getComponent(k, -1007898525), Lookup.params[k >> 16], state,
                -186859226);
    }

    static final void pushClientPosition(ScriptState state, int dummy) {
        // lastX is pushed before lastY, so lastY ends on top.
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.lastX;
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.lastY;
    }

    static final void pushZero(ScriptState state, int dummy) {
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
    }

    static final void countChildEntries(ScriptState state, byte dummy) {
        int j = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
        ComponentNode component = ComponentLookup.getComponent(j, -311622551);
        // Pushes the count of leading non-null child definitions. A null array gives 0, and a full
        // array gives its length.
        if (component.childDefs == null) {
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
        } else {
            int length = component.childDefs.length;
            for (int i = 0; i < component.childDefs.length; i++) {
                // The loop stops at the first gap: for [a, b, null, c] it stops at i = 2 and
                // pushes 2, so c is ignored.
                if (null == component.childDefs[i]) {
                    length = i;
                    break;
                }
            }
            state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = length;
        }
    }

    static final void renderFrame(long dt) {

        // The camera is updated only while a scene is active. A scaled instance count of 1 or 4
        // uses the smoothing update, 5 uses updateCamera, and any other count does neither.
        if (null != client.world.getActiveScene(-1321292163)) {
            if (DynamicWallDecor.instanceCount * -2137120201 == 1 || 4 == DynamicWallDecor.instanceCount * -2137120201)
                StreamLoader.updateCameraSmoothing(dt);
            else if (DynamicWallDecor.instanceCount * -2137120201 == 5)
                ConfigReader.updateCamera(dt);
        }
        ErrorReport.updateTasks(Renderer.renderContext, client.gameCycle);

        if (-1 != client.rootInterfaceId * 989304937)
            PlacedObjectCameraEffect.openInterfaceSet(client.rootInterfaceId * 989304937, (byte) -82);

        // Copies this frame's flags into prevFlags and clears them, using the rect count left from
        // the previous frame. That count is reset to 0 only afterwards, and only when a root
        // interface is open.
        for (int i = 0; i < client.rectCount * 702582441; i++) {
            client.prevFlags[i] = client.currentFlags[i];
            client.currentFlags[i] = false;
        }

        client.lastFrame = 1187091631 * client.gameCycle;
        BoundedEntryList.setViewport(-1, -1, 515810696);

        if (-1 != client.rootInterfaceId * 989304937) {
            client.rectCount = 0;
            ObjOp.drawViewport(347712004);
        }

        Renderer.renderContext.flush();
        ResetMode.dispatchWidget(Renderer.renderContext, (byte) -91);
        // The cursor falls back in order: the selected item, then the default entry type, then the
        // cursor index, with -1 meaning none at each step.
        int selectedItem = StreamBuffer.getSelectedItemId((byte) 51);
        if (-1 == selectedItem)
            selectedItem = client.defaultEntryType * 380519253;

        if (-1 == selectedItem)
            selectedItem = client.cursorIndex * -779811143;

        Camera.setCursor(selectedItem, -884333042);

        // The player's level shifted left by 8 bits is added to both x and z; for example, level 2
        // adds 512.
        int offset = CipherUtils.localPlayer.getLevel((byte) 10) << 8;
        Vector3 pos = CipherUtils.localPlayer.getWorldTransform().translation;
        ResponseValidator.updateEntityAnimations(CipherUtils.localPlayer.plane, offset + (int) pos.x,
                offset + (int) pos.z, client.pendingCount * -1661723933, 1701915429);

        // The pending count is cleared only after the animation update has consumed it, so each
        // frame passes on only what was added since the last one.
        client.pendingCount = 0;

    }

    public static void shutdownTwitch(byte b) {
        // The reference and the ready flag are cleared only when ShutdownTTV returns 0. On any
        // other result, both stay set.
        if (AreaReader.ready && ScriptOpcode.twitchApi.ShutdownTTV() == 0) {
            ScriptOpcode.twitchApi = null;
            AreaReader.ready = false;
        }
    }

    static void openComponentScript(ValueType valueType, int component, int child, ScriptState state, int dummy) {
        CompiledScript script = LoginChecks.loadCachedSprite(valueType, component, child, (byte) 82);
        // When no script is found, a counter is decremented and the method returns without
        // touching the state's locals.
        if (script == null) {
            LongArraySorter.decrementCounter(1431341624);
            return;
        }
        // Fresh local arrays are allocated from the script's counts on every call, which discards
        // the state's previous locals.
        state.intLocals = new int[script.opcodeCount * 277085231];
        state.stringLocals = new Object[script.localIntCount * 225832755];
        // The return type chooses which locals are seeded. Three types get the component and the
        // mouse x and y, five get only the component, and one gets the state's argument. Any other
        // type seeds nothing.
        if (script.returnType == ValueType.valueType_7886 || script.returnType == ValueType.valueType_7887 || script.returnType == ValueType.valueType_7885) {
            state.intLocals[0] = component;
            state.intLocals[1] = InputState.mouseInput.getMouseXAt(682621251);
            state.intLocals[2] = InputState.mouseInput.getMouseY((byte) 0);
        } else if (ValueType.valueType_7893 == script.returnType || ValueType.valueType_7882 == script.returnType || ValueType.valueType_7883 == script.returnType || ValueType.valueType_7884 == script.returnType || ValueType.valueType_7894 == script.returnType) {
            state.intLocals[0] = component;
        } else if (script.returnType == ValueType.valueType_7881) {
            state.intLocals[0] = state.argument * -1574464219;
        }
        NetworkType.executeScript(script, 500000, state, 1217100823);

    }
}
