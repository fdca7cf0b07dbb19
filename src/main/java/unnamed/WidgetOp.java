/*
 * Defines three constants with scaled ids, whose values array runs THIRD, SECOND, FIRST, along
 * with static handlers that pop arguments from a ScriptState and act on the active component, look
 * up object options, or send a two-field packet. buildModel builds a flat square model, keeps it
 * in GroundModelCache keyed by two texture values, and then fits a copy to another model's x/z
 * bounds with optional rotation and lift. Most methods rethrow a RuntimeException through
 * ModeKind.wrapException.
 */
package unnamed;

public class WidgetOp implements Measurable {
    static ResourceHandle handle;
    static final WidgetOp SECOND;
    static final WidgetOp THIRD;
    final int id;
    static final WidgetOp FIRST = new WidgetOp(0);
    /**
     * Assigned by GameRunner.loadMedia once the third sprite file is ready, and null until then.
     */
    static WidgetLookup2 cachedTable;

    static {
        SECOND = new WidgetOp(1);
        THIRD = new WidgetOp(2);
    }

    WidgetOp(int id) {
        try {
            this.id = 1376358843 * id;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vl.<init>(" + ')');
        }
    }

    @Override
    public int getId() {
        try {
            return 1007258483 * this.id;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vl.i(" + ')');
        }
    }

    @Override
    public int getIdHash() {
        return this.id * 1007258483;
    }

    public static WidgetOp[] values() {
        return new WidgetOp[]{THIRD, SECOND, FIRST};
    }

    /**
     * Pops x and then y into the component's scaled position fields, and refreshes it before
     * layout. Children are laid out again only when layoutType decodes to 0.
     */
    static final void applyWidgetState(ComponentState component, InputState ka, ScriptState ns, int cl) {
        try {
            ns.intStackSize -= -1148573574;
            component.positionX = ns.intStack[-177921259 * ns.intStackSize] * -1498915497;
            component.positionY = -33500531 * ns.intStack[-177921259 * ns.intStackSize + 1];
            ComponentRefresher.refresh(component, 979383861);
            if (0 == component.layoutType * 657656837) {
                ChannelRouter.layoutChildren(ka, component, false, 104638172);
            }

        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vl.fc(" + ')');
        }
    }

    static final void runCameraScript(ScriptState ns, byte idx) {
        try {
            InterfaceSlot slot;
            if(ns.useSecondary) {
                slot = ns.secondarySlot;
            } else {
                slot = ns.primarySlot;
            }
            TaggedException.applyComponentOp(slot.component, slot.group, ns, (byte) 64);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vl.ly(" + ')');
        }
    }

    /**
     * Uses the same primary-or-secondary rule as runCameraScript and pushes the chosen component's
     * value.
     */
    static final void pushWidgetValue(ScriptState ns, int i) {
        try {
            ComponentState widget = ns.useSecondary ? ns.secondarySlot.component : ns.primarySlot.component;
            ns.intStack[(ns.intStackSize += 1573196861) * -177921259 - 1] = widget.value * -1729260059;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vl.rn(" + ')');
        }
    }

    /**
     * Pops an object id and a 1-based option index; an index from 1 to 5 with a non-null entry
     * pushes options[index - 1], so 3 gives options[2], and anything else pushes an empty string.
     */
    static final void pushWidgetText(ScriptState ns, int idx) {
        try {
            ns.intStackSize -= -1148573574;
            int windowId = ns.intStack[ns.intStackSize * -177921259];
            int optionIndex = ns.intStack[1 + -177921259 * ns.intStackSize];
            ObjectDefinition2 tp = (ObjectDefinition2) DefinitionLoader.spriteCache.lookup(windowId, (byte) 100);
            if (optionIndex >= 1 && optionIndex <= 5 && tp.options[optionIndex - 1] != null) {
                ns.objectStack[(ns.objectStackSize += 489510131) * 717743163 - 1] = tp.options[optionIndex - 1];
            } else {
                ns.objectStack[(ns.objectStackSize += 489510131) * 717743163 - 1] = "";
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vl.afa(" + ')');
        }
    }

    /**
     * Pops a setting id and a packed position, then rejects any position whose plane is -1 and any
     * setting that is not FIRST, SECOND or THIRD, including a null lookup. Either rejection throws
     * and is wrapped, and a valid action with no server connection sends nothing.
     */
    static final void sendInterfaceAction(ScriptState sa, int unused) {
        try {
            sa.intStackSize -= -1148573574;
            TimingSettings setting = (TimingSettings) RenderBenchmark.findById(TimingSettings.list((byte) 1), sa.intStack[-177921259 * sa.intStackSize], (byte) 49);
            Position position = new Position(sa.intStack[-177921259 * sa.intStackSize + 1]);
            if (-1 == 1603069407 * position.plane) {
                throw new RuntimeException("");
            } else if (setting != TimingSettings.FIRST && TimingSettings.SECOND != setting && setting != TimingSettings.THIRD) {
                throw new RuntimeException("");
            } else {
                if (client.serverConnection != null) {
                    RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode35, client.serverConnection.cipher, -1935321634);
                    // The packet layout is the order of these writes: a byte for the setting, a
                    // short for localY and a reversed short for localX, so reordering them changes
                    // the bytes sent.
                    packet.buffer.writeByte(setting.getId(), -629252983);
                    packet.buffer.writeShort(1516865581 * position.localY, (byte) 1);
                    packet.buffer.writeShortReversed(-860475229 * position.localX, 1361348969);
                    client.serverConnection.send(packet, -1440827409);
                }

            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vl.bbo(" + ')');
        }
    }

    static final void pushSkillLevel(ScriptState ns, byte bl) {
        try {
            // Moves a value across stacks by popping a SoundCache from the object stack and
            // pushing its value onto the int stack.
            SoundCache tpv2 = (SoundCache) ns.objectStack[(ns.objectStackSize -= 489510131) * 717743163];
            ns.intStack[(ns.intStackSize += 1573196861) * -177921259 - 1] = tpv2.value * 918970779;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vl.wk(" + ')');
        }
    }

    /**
     * Returns null when the reference model kj is null; otherwise it returns a square model placed
     * over kj's x/z bounds.
     */
    public static Model buildModel(AbstractRenderer2 vsVar, int ii, int ix, int iy, int iVar, Model kj, short iy2, byte az, SequencePlayer be, short m6) {
        try {
            if (kj == null) {
                return null;
            } else {
                int ia = 2055;

                if (null != be) {
                    // A sequence player adds its required flags, and bit 0x200 is then cleared.
                    ia = (ia | be.getRequiredFlags((short) 979)) & ~0x200;
                }

                // The key packs the 16-bit iy2 above the 8-bit az, so iy2 = 5 and az = 2 give
                // 0x502, which is 1282.
                long key = (iy2 & 0xffff) << 8 | (az & 0xff);
                Model m9;

                synchronized (GroundModelCache.cache) {
                    m9 = (Model) GroundModelCache.cache.get(key);
                }

                // The cached square is rebuilt when it is missing or its flags differ, and a
                // differing model's flags are merged in so the new one covers both sets.
                if (null == m9 || vsVar.compareFlags(m9.getFlags(), ia) != 0) {
                    if (m9 != null) {
                        ia = vsVar.mergeFlags(ia, m9.getFlags());
                    }

                    // Four vertices at plus and minus 128 on x and z at height 0 form a flat
                    // square, split into triangles (0, 1, 2) and (0, 2, 3).
                    ModelData model = new ModelData(4, 2, 2);
                    int s = 128;
                    int[] mp = new int[4];
                    mp[0] = model.addVertex(-s, 0, -s);
                    mp[1] = model.addVertex(s, 0, -s);
                    mp[2] = model.addVertex(s, 0, s);
                    mp[3] = model.addVertex(-s, 0, s);
                    model.addFace(0, 1, 2, (byte) 1, (byte) 0, (short) 0, az, iy2);
                    model.addFace(0, 2, 3, (byte) 1, (byte) 0, (short) 0, az, iy2);
                    model.addTextureCoords((short) 1, (short) 2, (short) 0);
                    model.addTextureCoords((short) 2, (short) 3, (short) 0);
                    m9 = vsVar.createModel(model, ia, GroundModelCache.ambientLight * 896326845, 64, 768);

                    synchronized (GroundModelCache.cache) {
                        GroundModelCache.cache.put(m9, key);
                    }
                }

                int x0 = kj.getMinX();
                int x1 = kj.getMaxX();
                int z0 = kj.getMinZ();
                int z1 = kj.getMaxZ();
                Model m5;
                if (null != be) {
                    m5 = m9.copy((byte) 3, ia, true);
                    // Scale uses kj's half-extents and the translation uses its midpoint; for
                    // example, minX -100 and maxX 300 give 200 and 100.
                    m5.scale(x1 - x0 >> 1, 128, z1 - z0 >> 1);
                    m5.translate(x1 + x0 >> 1, 0, z1 + z0 >> 1);
                    be.applyTo(m5, -506273946);
                } else {
                    m5 = m9.copy((byte) 3, ia, true);
                    m5.scale(x1 - x0 >> 1, 128, z1 - z0 >> 1);
                    m5.translate(x0 + x1 >> 1, 0, z0 + z1 >> 1);
                }

                // Optional steps run in this order: yaw, then pitch, then a vertical offset, and a
                // zero value skips each one.
                if (ix != 0) {
                    m5.rotateY(ix);
                }

                if (0 != iy) {
                    m5.rotateX(iy);
                }

                if (0 != iVar) {
                    m5.translate(0, iVar, 0);
                }

                return m5;
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vl.i(" + ')');
        }
    }

    /**
     * Returns a new array of all eight PortKind constants, FIRST through EIGHTH, on every call.
     */
    public static PortKind[] getTypes(int unused) {
        try {
            return new PortKind[]{PortKind.FIRST, PortKind.SECOND, PortKind.THIRD, PortKind.FOURTH, PortKind.FIFTH, PortKind.SIXTH, PortKind.SEVENTH, PortKind.EIGHTH};
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "vl.x(" + ')');
        }
    }
}
