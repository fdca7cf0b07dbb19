/*
 * Adapts a definition loader, an object cache and an array of clamped settings to the scoring,
 * factory and mapping interfaces it implements, and also holds several static script-stack and
 * network helpers. Cache lookups return an entry only when its source kind is KIND_0, and return
 * null otherwise. Scoring calls forward to a PendingValueStore that the constructor creates. Slot
 * reads index the slots array by id and pass Flag.ONE or Flag.ZERO according to client.ngFlag.
 * Many methods catch any RuntimeException and rethrow it through TypeCode.wrapRuntimeException
 * with a short tag for that method.
 */
package com.allabex;

public class ModelSource implements ResultScorer, ComponentFactory4, IntMapper {

    public final PendingValueStore encoder;
    /**
     * One setting per slot id. The constructor sizes the array but leaves every entry null, so a
     * slot must be assigned before it is read, or the read throws NullPointerException.
     */
    final ClampedSetting[] slots;
    final NameOperation objectCache;
    final CachedDefinitionLoader itemCache;

    @Override
    public BitField getSprite(int id) {
        // Returns the cached entry only when its cacheManager's source kind is KIND_0, and null
        // otherwise. getImage, getTexture and getSpriteSized apply the same filter with other flag
        // bytes.
        BitField var = (BitField) this.objectCache.getEntry(id, (byte) 81);
        return var.cacheManager.sourceKind != SourceKind.KIND_0 ? null : var;
    }

    public int readSlotA(int slot, int modifier) {
        try {
            // The modifier argument is not read. An out-of-range slot raises
            // ArrayIndexOutOfBoundsException, which the catch wraps with the ae.x tag.
            return this.slots[slot].getLimitedRequestedValue(client.ngFlag ? Flag.ONE : Flag.ZERO, 1113865430);
        } catch (RuntimeException runtimeException) {
            throw TypeCode.wrapRuntimeException(runtimeException, new StringBuilder().append("ae.x(").append(')').toString());
        }
    }

    public int readSlotB(int slot, int modifier) {
        try {
            return this.slots[slot].getCurrentValueB((byte) 2);
        } catch (RuntimeException runtimeException) {
            throw TypeCode.wrapRuntimeException(runtimeException, new StringBuilder().append("ae.e(").append(')').toString());
        }
    }

    @Override
    public int mapWithShift(int id, short shift) {
        try {
            // Does the same read as mapFirst through mapFourth, but wraps failures; the shift
            // argument is not read.
            return this.slots[id].getLimitedCurrentValue(client.ngFlag ? Flag.ONE : Flag.ZERO, -1338516081);
        } catch (RuntimeException runtimeException) {
            throw TypeCode.wrapRuntimeException(runtimeException, new StringBuilder().append("ae.u(").append(')').toString());
        }
    }

    public int readSlotD(int slot, int modifier) {
        try {
            return this.slots[slot].getRequestedValue(-198208615);
        } catch (RuntimeException runtimeException) {
            throw TypeCode.wrapRuntimeException(runtimeException, new StringBuilder().append("ae.h(").append(')').toString());
        }
    }

    @Override
    public int computeLevel(BitField variable) {
        // computeLevel, computeBonus, computeOrder, computeRank and computeWeight all forward to
        // encoder.computeBonus and differ only in the constant they pass.
        return this.encoder.computeBonus(variable, -1268726941);
    }

    @Override
    public CacheManager createEntity(SourceKind kind, int id, byte flag) {
        try {
            // Only KIND_0 is served from itemCache; any other kind returns null without a lookup.
            if (kind != SourceKind.KIND_0) {
                return null;
            }
            return (CacheManager) this.itemCache.findSlotWithFlag(id, (byte) 55);
        } catch (RuntimeException runtimeException) {
            throw TypeCode.wrapRuntimeException(runtimeException, new StringBuilder().append("ae.g(").append(')').toString());
        }
    }

    @Override
    public int computeScore(CacheManager variable, byte kind) {
        try {
            // computeScore, computeOrderByType and computeWeightByType all forward to
            // encoder.computeScore and differ only in the byte constant they pass.
            return this.encoder.computeScore(variable, (byte) 39);
        } catch (RuntimeException runtimeException) {
            throw TypeCode.wrapRuntimeException(runtimeException, new StringBuilder().append("ae.j(").append(')').toString());
        }
    }

    @Override
    public BitField getImage(int id) {
        BitField var = (BitField) this.objectCache.getEntry(id, (byte) 111);
        return var.cacheManager.sourceKind != SourceKind.KIND_0 ? null : var;
    }

    @Override
    public int computeBonus(BitField variable, int kind) {
        try {
            return this.encoder.computeBonus(variable, -784353157);
        } catch (RuntimeException runtimeException) {
            throw TypeCode.wrapRuntimeException(runtimeException, new StringBuilder().append("ae.z(").append(')').toString());
        }
    }

    public int slotValueA(int slot) {
        // slotValueA, slotValueB, slotValueC and slotValueI all return getStoredValueB for the
        // slot and differ only in the constant they pass.
        return this.slots[slot].getStoredValueB(344063442);
    }

    public int slotValueB(int slot) {
        return this.slots[slot].getStoredValueB(-1970028799);
    }

    public int slotValueC(int slot) {
        return this.slots[slot].getStoredValueB(-1655283167);
    }

    @Override
    public int computeOrderByType(CacheManager variable) {
        return this.encoder.computeScore(variable, (byte) 4);
    }

    @Override
    public int mapThird(int id) {
        return this.slots[id].getLimitedCurrentValue(client.ngFlag ? Flag.ONE : Flag.ZERO, 1036865907);
    }

    @Override
    public int mapFirst(int id) {
        return this.slots[id].getLimitedCurrentValue(client.ngFlag ? Flag.ONE : Flag.ZERO, -843583798);
    }

    @Override
    public int mapFourth(int id) {
        return this.slots[id].getLimitedCurrentValue(client.ngFlag ? Flag.ONE : Flag.ZERO, -894479191);
    }

    public int slotValueG(int slot) {
        return this.slots[slot].getCurrentValueB((byte) 2);
    }

    @Override
    public CacheManager createEntityAt(SourceKind kind, int id) {
        // Applies the same KIND_0 filter as createEntity, but without the exception wrapping.
        if (kind != SourceKind.KIND_0) {
            return null;
        }
        return (CacheManager) this.itemCache.findSlotWithFlag(id, (byte) 105);
    }

    @Override
    public BitField getSpriteSized(int index, int slot) {
        try {
            BitField result = (BitField) this.objectCache.getEntry(index, (byte) 61);
            return result.cacheManager.sourceKind != SourceKind.KIND_0 ? null : result;
        } catch (RuntimeException runtimeException) {
            throw TypeCode.wrapRuntimeException(runtimeException, new StringBuilder().append("ae.s(").append(')').toString());
        }
    }

    public ModelSource(CachedDefinitionLoader cache, NameOperation indices, int count) {
        try {
            // A negative count throws NegativeArraySizeException here, which is wrapped with the
            // ae.<init> tag. The encoder is new for each instance, while both caches are stored as
            // given.
            this.slots = new ClampedSetting[count];
            this.encoder = new PendingValueStore();
            this.itemCache = cache;
            this.objectCache = indices;
        } catch (RuntimeException runtimeException) {
            throw TypeCode.wrapRuntimeException(runtimeException, new StringBuilder().append("ae.<init>(").append(')').toString());
        }
    }

    @Override
    public BitField getTexture(int id) {
        BitField var = (BitField) this.objectCache.getEntry(id, (byte) 38);
        return var.cacheManager.sourceKind != SourceKind.KIND_0 ? null : var;
    }

    @Override
    public int mapSecond(int id) {
        return this.slots[id].getLimitedCurrentValue(client.ngFlag ? Flag.ONE : Flag.ZERO, 936405728);
    }

    @Override
    public int computeOrder(BitField variable) {
        return this.encoder.computeBonus(variable, -1301785474);
    }

    @Override
    public int computeRank(BitField variable) {
        return this.encoder.computeBonus(variable, -1102953875);
    }

    @Override
    public int computeWeightByType(CacheManager variable) {
        return this.encoder.computeScore(variable, (byte) 113);
    }

    public int slotValueI(int slot, byte kind) {
        try {
            return this.slots[slot].getStoredValueB(1417271561);
        } catch (RuntimeException runtimeException) {
            throw TypeCode.wrapRuntimeException(runtimeException, new StringBuilder().append("ae.i(").append(')').toString());
        }
    }

    @Override
    public int computeWeight(BitField variable) {
        return this.encoder.computeBonus(variable, -1536626410);
    }

    public static LoginMode kindFromCode(int code, int modifier) {
        try {
            // Each LoginMode code is multiplied by 1336734099 in 32-bit int arithmetic, which
            // wraps on overflow, and compared with the argument. Modes are tried from MODE_0 to
            // MODE_6 and the first equal product wins; a code that matches none returns null.
            if (LoginMode.MODE_0.code * 1336734099 == code) {
                return LoginMode.MODE_0;
            } else if (1336734099 * LoginMode.MODE_1.code == code) {
                return LoginMode.MODE_1;
            } else if (code == 1336734099 * LoginMode.MODE_2.code) {
                return LoginMode.MODE_2;
            } else if (code == 1336734099 * LoginMode.MODE_3.code) {
                return LoginMode.MODE_3;
            } else if (1336734099 * LoginMode.MODE_4.code == code) {
                return LoginMode.MODE_4;
            } else if (code == LoginMode.MODE_5.code * 1336734099) {
                return LoginMode.MODE_5;
            } else {
                return code == LoginMode.MODE_6.code * 1336734099 ? LoginMode.MODE_6 : null;
            }
        } catch (RuntimeException runtimeException) {
            throw TypeCode.wrapRuntimeException(runtimeException, new StringBuilder().append("ae.x(").append(')').toString());
        }
    }

    static final void setTextFromStack(ComponentNode component, ParamSet textMap, ScriptState state, byte kind) {
        try {
            // the stack pointer is stored scaled; 489510131 and 717743163 cancel each other out
            String text = (String) (state.objectStack[(state.objectStackSize -= 489510131) * 717743163]);
            // When popStringArgs returns non-null, the last character of the popped text is
            // dropped. Both helpers get the state after the text was popped, so they see the stack
            // below it.
            if (ScriptOpcodes3.popStringArgs(text, state, 595432234) != null) {
                text = text.substring(0, text.length() - 1);
            }
            text = TileDrawer.popArguments(text, state, 1036042773);
            // The label and loadedFlag are set only after both helpers return, so an exception in
            // either leaves the component unchanged.
            component.label = text;
            component.loadedFlag = true;
        } catch (RuntimeException runtimeException) {
            throw TypeCode.wrapRuntimeException(runtimeException, new StringBuilder().append("ae.pa(").append(')').toString());
        }
    }

    static final void ignoreOperation(ScriptState state, byte kind) {
        // The body is empty, so the state is left untouched and neither argument is read.
        try {
        } catch (RuntimeException runtimeException) {
            throw TypeCode.wrapRuntimeException(runtimeException, new StringBuilder().append("ae.axt(").append(')').toString());
        }
    }

    static final void pushText(ScriptState state, int mode) {
        try {
            // useSecondary decides which bounds object supplies the component.
            ComponentNode component = (state.useSecondary ? state.secondaryBounds : state.primaryBounds).component;
            // A null textValue is pushed as the empty string, so this method never pushes null.
            // The push grows the size first and then writes at the new top, which is size minus
            // one.
            if (component.textValue == null) {
                state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = "";
            } else {
                state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = component.textValue;
            }
        } catch (RuntimeException runtimeException) {
            throw TypeCode.wrapRuntimeException(runtimeException, new StringBuilder().append("ae.sh(").append(')').toString());
        }
    }

    static void sendLoginPacket(UiPanel creds, byte flag) {
        try {
            // The writes follow a fixed order: a platform token, two scaled globals, a token
            // polled from the connection, and then whatever creds.accountSlot appends. Reordering
            // them changes the packet layout.
            PooledNode loginRequest = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode48, creds.targetCount, -1580943079);
            loginRequest.buffer.writeToken(Platform2.makeToken(799683786), -1481767605);
            loginRequest.buffer.writeField(-1657372973 * MarkupTags.count, 592162871);
            loginRequest.buffer.writeField(SharedLevelSetting.sharedLevel * -1106506047, -1608334681);
            loginRequest.buffer.writeToken(ClientHub.Globals.connection.poll((byte) -32), -889512360);
            creds.accountSlot(loginRequest, 1057395798);
        } catch (RuntimeException runtimeException) {
            throw TypeCode.wrapRuntimeException(runtimeException, new StringBuilder().append("ae.fz(").append(')').toString());
        }
    }

    public static int maxLevel(int modifier) {
        try {
            // Returns 0 whenever streaming is inactive; otherwise returns AreaReader.streamHealth
            // multiplied by a constant in wrapping int arithmetic.
            if (!StreamRegistry.isStreamingActive(-1890158347)) {
                return 0;
            } else {
                return AreaReader.streamHealth * 1544745825;
            }
        } catch (RuntimeException runtimeException) {
            throw TypeCode.wrapRuntimeException(runtimeException, new StringBuilder().append("ae.k(").append(')').toString());
        }
    }
}
