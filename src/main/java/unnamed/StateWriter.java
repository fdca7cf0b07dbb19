/*
 * Holds a config operation and several script handlers. apply, prepare and finish each hide all of
 * the target's items. popStackOne and invokeAnimation adjust or read intSp. applyItemState sets a
 * component's sprite and size from the stack and a loaded definition. decodeRecord reads a
 * ComponentStyle from a buffer in a fixed field order.
 */
package unnamed;

public class StateWriter implements Operation {

    final OperationList owner;
    public static int cycleTicks;

    StateWriter(OperationList owner) {
        try {
            this.owner = owner;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "gm.<init>(" + ')');
        }
    }

    /**
     * prepare, finish and apply all call hideAllItemsB; only the int argument differs.
     */
    @Override
    public void prepare(WidgetData target) {
        target.hideAllItemsB(884868179);
    }

    @Override
    public void finish(WidgetData target) {
        target.hideAllItemsB(-635839236);
    }

    @Override
    public void apply(WidgetData target, int count) {
        try {
            target.hideAllItemsB(573697784);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "gm.x(" + ')');
        }
    }

    /**
     * Lowers intSp by the same step the single-value reads use, discarding that value without
     * reading it.
     */
    static final void popStackOne(ScriptState state, int unused) {
        try {
            state.intSp -= 1573196861;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "gm.jz(" + ')');
        }
    }

    /**
     * Reads a sprite id and a frame from the int stack. The three sends run before the sprite
     * check, so they happen even when the sprite is being cleared. They run only when targetId is
     * -1 and the table is not read-only.
     */
    static final void applyItemState(ComponentState component, HwTable table, boolean flipped, int layer, ScriptState state, int unused) {
        try {
            state.intSp -= -1148573574;
            int spriteValue = state.intStack[state.intSp * -177921259];
            int frameValue = state.intStack[-177921259 * state.intSp + 1];
            if (-981381797 * component.targetId == -1 && !table.readOnly) {
                ClientConfig.sendMessage(-1411824739 * component.componentId, 1263568484);
                TextureSlot2.sendCommand(component.componentId * -1411824739, 65280);
                RecycledBuffer.sendOpcode(component.componentId * -1411824739, (byte) 2);
            }
            // -1 clears the sprite
            if (spriteValue == -1) {
                component.spriteA = -82111975;
                component.spriteB = -1492306909;
                component.spriteId = 1365271007;
                // Returning here leaves the frame, flip, size and layer fields unchanged when the
                // sprite is cleared.
                return;
            }
            component.spriteId = spriteValue * -1365271007;
            component.spriteFrame = 1115797227 * frameValue;
            component.spriteFlip = flipped;
            ObjectDefinition2 def = (ObjectDefinition2) DefinitionLoader.spriteCache.lookup(spriteValue, (byte) 39);
            component.sizeX = def.width * 2072710869;
            component.sizeY = def.height * -2138074929;
            component.offsetX = def.originX * -154049677;
            component.offsetY = def.originY * -1872682385;
            component.depth = -367843555 * def.depth;
            component.scaledSize = 481478237 * def.scale;
            component.layer = -505977011 * layer;
            // A positive maxWidth takes precedence; maxHeight is used only when the width bound is
            // not positive, and with neither bound the definition's scale is kept.
            if (component.maxWidth * -989008927 > 0) {
                component.scaledSize = 1757793491 * (1133341536 * component.scaledSize / (-989008927 * component.maxWidth));
            } else if (component.maxHeight * -1572538383 > 0) {
                component.scaledSize = component.scaledSize * 1133341536 / (component.maxHeight * -1572538383) * 1757793491;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "gm.gp(" + ')');
        }
    }

    static final void invokeAnimation(ScriptState state, int unused) {
        try {
            // The handler requires the bind target queried with that constant to be
            // Priority4.HIGH; any other value throws, and the catch wraps that exception.
            if (TileChecker.sharedCache.getBindTarget(34962) != Priority4.HIGH) {
                throw new RuntimeException();
            }
            ((CameraController) TileChecker.sharedCache.getCurrent(1042803760)).setShiftX(state.intStack[(state.intSp -= 1573196861) * -177921259], 1986850146);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "gm.aos(" + ')');
        }
    }

    /**
     * Reads the fields in this order: two unsigned bytes that index the kind arrays, two signed
     * shorts, a nullable smart, a mixed-order int and a final unsigned byte. A byte beyond a kinds
     * array throws, and the catch wraps that exception.
     */
    public static ComponentStyle decodeRecord(BufferReader buffer, int unused) {
        try {
            TextAlignment textAlignment = HostPinger.getKinds(1452602500)[buffer.readUnsignedByte(550249436)];
            LayoutMode layoutMode = Position.getKinds(1573196861)[buffer.readUnsignedByte(1161323424)];
            int marginX = buffer.readShortSigned(-601211971);
            int marginY = buffer.readShortSigned(1514879132);
            int spacing = buffer.readUnsignedSmartNullable(-683436832);
            int alignment = buffer.readIntMixedB((byte) -20);
            int style = buffer.readUnsignedByte(1730560569);
            return new ComponentStyle(textAlignment, layoutMode, marginX, marginY, spacing, alignment, style);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "gm.x(" + ')');
        }
    }
}
