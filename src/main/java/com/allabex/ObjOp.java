/*
 * Parses an operation that binds a parameter value into a group. The constructor reads an optional
 * checker from the buffer. Each of prepare, apply and finish looks up the checker's key through
 * the owner's param loader and sets the result with the checker's value on a new binding. A
 * leading 65535 means there is no checker, and all three callbacks then return without doing
 * anything. The static helpers are script steps for a boolean flag, string arguments, printing,
 * pushing zero and drawing the interface tree.
 */
package com.allabex;

public class ObjOp implements Operation {
	SlotChecker checker;
	ScriptOpSet owner;

	@Override
	public void apply(ConfigGroup g, int i) {
		if (null == checker) return;
		g.createBindingFor(1943475745).setRef((CacheManager) owner.services.getParamLoader(-1724022561).lookup(-332256825 * checker.key, (byte) 107), checker.value, -177921259);
	}

	@Override
	public void prepare(ConfigGroup g) {
		if (null == checker) return;
		g.createBindingFor(1943475745).setRef((CacheManager) owner.services.getParamLoader(-888056494).lookup(-332256825 * checker.key, (byte) 117), checker.value, -177921259);
	}

	ObjOp(ScriptOpSet _owner, Buffer buf) {
		owner = _owner;
		// 65535 is the no-checker sentinel. Any other value is followed by a position adjustment
		// and a strict read of the checker by the param loader.
		if (buf.getShortLEF((byte) 0) == 65535) checker = null;
		else {
			buf.position -= -1175540138;
			checker = owner.services.getParamLoader(-1734193934).readValueStrict(buf, -1379528276);
		}
	}

	@Override
	public void finish(ConfigGroup g) {
		if (null == checker) return;
		g.createBindingFor(1943475745).setRef((CacheManager) owner.services.getParamLoader(-1236527418).lookup(-332256825 * checker.key, (byte) 86), checker.value, -177921259);
	}

	/**
	 * Pops before checking the controller, so the int stack stays balanced even when there is no
	 * controller. Any nonzero value counts as true.
	 */
	static final void applyBoolFlag(ScriptState script, int i) {
		boolean flag = (0 != script.intStack[(script.intStackSize -= 1573196861) * -177921259]);
		if (null == CipherUtils.localPlayer.controller) return;
		CipherUtils.localPlayer.controller.setEnabled(flag, -833369139);
	}

	static final void setStringTarget(ComponentNode component, ParamSet params, ScriptState script, int i) {
		String raw = (String) script.objectStack[(script.objectStackSize -= 489510131) * 717743163];
		// When popStringArgs returns non-null, the last character of the raw string is removed
		// before the arguments are built.
		if (null != ScriptOpcodes3.popStringArgs(raw, script, -2052522042)) raw = raw.substring(0, raw.length() - 1);
		component.scriptArgs = TileDrawer.buildScriptArgs(raw, script, 1271357948);
		component.loadedFlag = true;
	}

	static final void printString(ScriptState script, int i) {
		ScriptPrinter.print(((String) script.objectStack[(script.objectStackSize -= 489510131) * 717743163]), 1124490354);
	}

	static final void pushZero(ScriptState script, int i) {
		script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = 0;
	}

	/**
	 * Clears the shared component array and lets markInterfaceUpdate refill it for the root
	 * interface. The tree is drawn only if the array was filled, and it is cleared again
	 * afterwards so the next call starts empty. The hover index passed down is -1 when the hovered
	 * component is the root placeholder.
	 */
	static final void drawViewport(int i) {
		PhaseEnum.componentArray = null;
		SlotKindEnum.markInterfaceUpdate(client.rootInterfaceId * 989304937, 0, 0, MarkupTags.count * -1657372973, SharedLevelSetting.sharedLevel * -1106506047, 0, 0, -1, (short) 255);
		if (null != PhaseEnum.componentArray) {
			QueueIterator.drawWidgetTree(PhaseEnum.componentArray, -1412584499, 0, 0, -1657372973 * MarkupTags.count, -1106506047 * SharedLevelSetting.sharedLevel, (-1794771599 * BinarySetting.pendingCount), -245369841 * SortOrder3.instanceCount, NullComponent.rootComponent == client.hoveredComponent ? -1 : client.hoveredComponent.spareCounterU * 985256201, true, 543493648);
			PhaseEnum.componentArray = null;
		}
	}
}
