/*
 * Holds one decoded widget record: an optional uid and name, locked and fixed flags, and one
 * ClampedSetting per provider setting definition. It also holds a keyed parameter table, an order,
 * a weight, a kind and an offset. The constructor reads all of these from a Buffer in a fixed
 * order. copyFrom copies the settings, parameters and locked flag from another record, and
 * initPending keeps a second, reusable parameter table. Several accessor pairs return the same
 * field, and static helpers push component and game values onto a ScriptState or test whether a
 * packed component id has a matching menu entry.
 */
package com.allabex;

import java.io.FileOutputStream;

public class WidgetData
{
	/**
	 * One slot per setting definition, in the provider's index order.
	 */
	ClampedSetting[] clampedSettings;
	/**
	 * Parameter table filled by the constructor and replaced wholesale by copyFrom.
	 */
	AnimationFrame entries;
	/**
	 * Created on the first initPending call and only cleared on later calls, so the same table
	 * object is reused.
	 */
	AnimationFrame pending;
	String name;
	SlotType2 kind;
	boolean locked;
	boolean fixed;
	int order;
	int weight;
	int offset;
	/**
	 * Without a uid in the buffer the constructor stores a fixed default.
	 */
	long uid;
	static FileOutputStream logStream;
	/**
	 * Bits of the flags value read by the constructor.
	 */
	static final int FLAG_LOCKED = 1;
	static final int FLAG_FIXED = 2;
	
	public int getOffset(int unused) {
		return offset * 427015183;
	}
	
	public String getName(byte unused) {
		return name;
	}
	
	public int getWeight(int unused) {
		return weight * -1663492037;
	}
	
	long getUid() {
		return uid * 8374559358872726837L;
	}
	
	public int getOrder(int unused) {
		return order * -609479437;
	}
	
	void setOrder(int order, int unused) {
		this.order = order * 1866933307;
	}
	
	public boolean isFixed(byte unused) {
		return fixed;
	}
	
	void setFixed(boolean fixed, byte unused) {
		this.fixed = fixed;
	}
	
	public SlotType2 getKind(byte unused) {
		return kind;
	}
	
	public SlotType2 getKindValue() {
		return kind;
	}
	
	void setKind(SlotType2 kind, byte unused) {
		this.kind = kind;
	}
	
	void setWeight(int weight, int unused) {
		this.weight = weight * 477411571;
	}
	
	/**
	 * The other record must have at least as many settings, or indexing fails. For each index, the
	 * request is copied and then the current value is set from getCurrentValueB, the same step the
	 * constructor takes. Name, uid, order, weight, kind, offset and fixed are not copied.
	 */
	void copyFrom(WidgetData widgetData, int unused) {
		for (int index = 0; index < this.clampedSettings.length; index++) {
			this.clampedSettings[index].setRequestedValueG(widgetData.clampedSettings[index].getRequestedValue(-198208615), (byte) 118);
			this.clampedSettings[index].setCurrent(this.clampedSettings[index].getCurrentValueB((byte) 2), (byte) 16);
		}
		
		// Clearing first makes the table an exact copy of the other record's parameters rather
		// than a merge.
		this.entries.clear(-174956176);
		
		for (SlotChecker entry : (Iterable<SlotChecker>) widgetData.entries) {
			this.entries.put(-332256825 * entry.key, entry.value, 1800223329);
		}
		
		this.locked = widgetData.locked;
	}
	
	public boolean isLocked(byte unused) {
		return this.locked;
	}
	
	void setOrder(int order) {
		this.order = order * 1866933307;
	}
	
	void setOrderRaw(int order) {
		this.order = order * 1866933307;
	}
	
	public void initPending(ConfigProvider provider, int unused) {
		if (null == this.pending) {
			this.pending = new AnimationFrame(provider.getParamCodec(-1452144627));
		} else {
			this.pending.clear(459945);
		}
	}
	
	public AnimationFrame getPending(int unused) {
		return this.pending;
	}
	
	public boolean isFixedFlag() {
		return this.fixed;
	}
	
	public String getNameValue() {
		return this.name;
	}
	
	public int getWeightValue() {
		return this.weight * -1663492037;
	}
	
	public int getWeightAlt() {
		return this.weight * -1663492037;
	}
	
	public int getWeightRaw() {
		return this.weight * -1663492037;
	}
	
	void setWeight(int weight) {
		this.weight = weight * 477411571;
	}
	
	long getUidFor(int unused) {
		return this.uid * 8374559358872726837L;
	}
	
	public int getOrderValue() {
		return this.order * -609479437;
	}
	
	public int getOrderAlt() {
		return this.order * -609479437;
	}
	
	void setOffset(int offset) {
		this.offset = 1002418927 * offset;
	}
	
	void setWeightRaw(int weight) {
		this.weight = 477411571 * weight;
	}
	
	long getUidValue() {
		return this.uid * 8374559358872726837L;
	}
	
	public boolean isFixedValue() {
		return this.fixed;
	}
	
	public boolean isFixedAlt() {
		return this.fixed;
	}
	
	void setFixedFlag(boolean fixed) {
		this.fixed = fixed;
	}
	
	public String getNameAlt() {
		return this.name;
	}
	
	public SlotType2 getKindAlt() {
		return this.kind;
	}
	
	void setOffsetRaw(int offset) {
		this.offset = 1002418927 * offset;
	}
	
	public ClampedSetting getSlot(int index, byte unused) {
		return this.clampedSettings[index];
	}
	
	/**
	 * Reads in this order: the uid if requested, the name if requested, a flags value, a stored
	 * setting count and that many ints, and a short parameter count and its entries. It then reads
	 * a short order, followed by weight, kind and offset.
	 */
	WidgetData(Buffer buffer, boolean uid, boolean name, ConfigProvider provider) {
		if (uid) {
			this.uid = buffer.getLongMixed2(-1613675617) * 4111961894254837021L;
		} else {
			this.uid = -4111961894254837021L;
		}
		
		if (name) {
			this.name = buffer.getStringNullable((byte) 4);
		}
		
		int flags = buffer.getUByte(1258078249);
		this.locked = 0 != (flags & FLAG_LOCKED);
		this.fixed = 0 != (flags & FLAG_FIXED);
		this.clampedSettings = new ClampedSetting[provider.getSettingDefinitions(65280).size(-893367601)];
		int storedCount = buffer.getUByte(1427252137);
		// A stored count larger than the number of definitions is rejected before any setting is
		// created; a smaller count is allowed.
		if (storedCount > this.clampedSettings.length) {
			throw new IllegalStateException("");
		} else {
			for (int index = 0; index < this.clampedSettings.length; index++) {
				ClampedSetting setting = this.clampedSettings[index] = new ClampedSetting(provider.getSettingDefinitions(65280).get(index, -2078352841), true);
				// settings beyond the stored count start at zero
				if (index < storedCount) {
					setting.setRequestedValueG(buffer.getIntReversed((byte) -45), (byte) 48);
				} else {
					setting.setRequestedValueG(0, (byte) 51);
				}
				
				// Each setting's current value is derived from getCurrentValueB only after its
				// request is stored.
				setting.setCurrent(setting.getCurrentValueB((byte) 2), (byte) -84);
			}
			
			int entryCount = buffer.getShortLEF((byte) 0);
			this.entries = new AnimationFrame(provider.getParamCodec(19609735));
			
			for (int index = 0; index < entryCount; index++) {
				// Each entry is decoded by the provider's codec and stored by its key.
				SlotChecker entry = provider.getParamCodec(-2145464856).decode(buffer, -1379528276);
				this.entries.put(entry.key * -332256825, entry.value, 1996289407);
			}
			
			this.order = buffer.getShortLEF((byte) 0) * 1866933307;
			// 65535 on the wire means no order
			if (65535 == this.order * -609479437) {
				this.order = -1866933307;
			}
			
			this.weight = buffer.getUByte(923425564) * 477411571;
			// The kind value is looked up among the four SlotType2 constants through
			// ClanUtils.findById.
			this.kind = (SlotType2) ClanUtils.findById(SlotType2.valuesFor(65535), buffer.getUByte(1510229930), (byte) -17);
			this.offset = buffer.getUByte(1496722322) * 1002418927;
		}
	}
	
	void setOffsetAt(int offset, int unused) {
		this.offset = 1002418927 * offset;
	}
	
	long getUidRaw() {
		return this.uid * 8374559358872726837L;
	}
	
	public ClampedSetting getSlotAt(int index) {
		return this.clampedSettings[index];
	}
	
	public ClampedSetting getSlotRaw(int index) {
		return this.clampedSettings[index];
	}
	
	/**
	 * Same copy as copyFrom.
	 */
	void copyFromOther(WidgetData widgetData) {
		for (int index = 0; index < this.clampedSettings.length; index++) {
			this.clampedSettings[index].setRequestedValueG(widgetData.clampedSettings[index].getRequestedValue(-198208615), (byte) 18);
			this.clampedSettings[index].setCurrent(this.clampedSettings[index].getCurrentValueB((byte) 2), (byte) -21);
		}
		
		this.entries.clear(-259805061);
		
		for (SlotChecker entry : (Iterable<SlotChecker>) widgetData.entries) {
			this.entries.put(entry.key * -332256825, entry.value, 1783284921);
		}
		
		this.locked = widgetData.locked;
	}
	
	public void initPending(ConfigProvider provider) {
		if (this.pending == null) {
			this.pending = new AnimationFrame(provider.getParamCodec(-1628884648));
		} else {
			this.pending.clear(1516449931);
		}
	}
	
	public AnimationFrame getPendingValue() {
		return this.pending;
	}
	
	static final void pushComponentId(ScriptState state, int unused) {
		// Pops a component id, looks the component up and pushes its spareCounterR, so the result
		// takes the popped slot and the stack size ends unchanged.
		ComponentNode widget = ComponentLookup.getComponent(state.intStack[(state.intStackSize -= 1573196861) * -177921259], -1995853052);
		int[] resultStack = state.intStack;
		int resultStackSize = (state.intStackSize += 1573196861) * -177921259 - 1;
		resultStack[resultStackSize] = widget.spareCounterR * -1852605925;
	}
	
	static final void pushIntFromGame(ScriptState state, byte unused) {
		int[] resultStack = state.intStack;
		int resultStackSize = (state.intStackSize += 1573196861) * -177921259 - 1;
		resultStack[resultStackSize] = BasicCamera.getLimit(1181899839);
	}
	
	static final void pushObjectFromGame(ScriptState state, byte unused) {
		Object[] endScripts = state.objectStack;
		// Pushes the config group's label onto the object stack, one slot above the previous top.
		int endScriptsSize = (state.objectStackSize += 489510131) * 717743163 - 1;
		endScripts[endScriptsSize] = LabelSource.configGroup.getLabel(-1280966675);
	}
	
	/**
	 * Returns false when menus are disabled, or when the layer or the child component does not
	 * exist.
	 */
	public static boolean isComponentInteractive(int widget, int eventType, int unused) {
		if (!MenuState.enabled) {
			return false;
		} else {
			// high 16 bits: layer, low 16 bits: child
			int id = widget >> 16;
			// For example, 0x00050003 gives layer 5 and child 3.
			int child = widget & 65535;
			if (Lookup.layers[id] == null || null == Lookup.layers[id].components[child]) {
				return false;
			}
			ComponentNode component = Lookup.layers[id].components[child];
			// With eventType -1 and a component whose formatVersion is 0, an entry matches when
			// two things hold. Its offset must be 58, 1007, 25, 57 or 30. The component named by
			// its version must be this component or one of its ancestors.
			if (-1 == eventType && component.formatVersion * 657656837 == 0) {
				ScheduledEvent event = (ScheduledEvent) MenuState.entries.first(647671430);
				while (null != event) {
					if (58 == 1662330863 * event.offset || event.offset * 1662330863 == 1007 || event.offset * 1662330863 == 25 || 57 == 1662330863 * event.offset || 30 == event.offset * 1662330863) {
						// Walks upward from the entry's component until getParent returns null.
						// Each parent is looked up in the layer taken from the high 16 bits of the
						// current node's id.
						for (ComponentNode node = ComponentLookup.getComponent(1907403531 * event.version, 1427768948); null != node; node = ComponentTree.getParent(Lookup.layers[node.definitionId * -1411824739 >> 16], node, 1391658405)) {
							if (-1411824739 * node.definitionId == component.definitionId * -1411824739) {
								return true;
							}
						}
					}
					event = (ScheduledEvent) MenuState.entries.next(-1625934005);
				}
			} else {
				// Otherwise an entry matches only if its checksum equals eventType, its version
				// equals this component's id exactly, and its offset is in the same set of five
				// values.
				ScheduledEvent event = (ScheduledEvent) MenuState.entries.first(647671430);
				while (null != event) {
					if (eventType == 886551359 * event.checksum && component.definitionId * -1411824739 == 1907403531 * event.version && (58 == 1662330863 * event.offset || event.offset * 1662330863 == 1007 || 25 == event.offset * 1662330863 || 57 == event.offset * 1662330863 || 30 == 1662330863 * event.offset)) {
						return true;
					}
					event = (ScheduledEvent) MenuState.entries.next(2011026393);
				}
			}
			return false;
		}
	}
}
