/*
 * Task tied to one entry id whose four check methods all do the same thing: look the id up in
 * client.entryNodes and, if a node is present, dispatch an action at that node's Actor and return
 * true. A missing node makes a check return false with no side effect. The id is stored multiplied
 * by one constant and is multiplied by a second constant before each lookup.
 */
package com.allabex;

public class EntryTask extends RangeInfo {

	final int entryId;


	@Override
	public boolean isReady() {
		// The node's value is cast to Actor, so a node holding any other type throws
		// ClassCastException here.
		ObjectNode node = (ObjectNode)client.entryNodes.lookup(this.entryId * -761651941);
		if (null != node) {
			// Each successful check dispatches, so polling twice fires two dispatches; rangeStart
			// inherited from RangeInfo is scaled before it is passed.
			SettingRangeHigh.dispatchAt(ActionSource.primary, -47499879 * this.rangeStart, -1, (Actor)node.value, -761651941 * this.entryId, -2013843457);
			return true;
		}
		return false;
	}

	@Override
	public boolean isAllowed(int robotIdx) {
		try {
			ObjectNode node = (ObjectNode)client.entryNodes.lookup(this.entryId * -761651941);
			if (null != node) {
				SettingRangeHigh.dispatchAt(ActionSource.primary, -47499879 * this.rangeStart, -1, (Actor)node.value, -761651941 * this.entryId, -1654281420);
				return true;
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			// Only this check wraps failures with a location label; the other three let runtime
			// exceptions pass unchanged.
			throw TypeCode.wrapRuntimeException(runtimeexception, new StringBuilder().append("asb.x(").append(')').toString());
		}
	}


	@Override
	public boolean isVisible() {
		ObjectNode node = (ObjectNode)client.entryNodes.lookup(this.entryId * -761651941);
		if (null != node) {
			SettingRangeHigh.dispatchAt(ActionSource.primary, -47499879 * this.rangeStart, -1, (Actor)node.value, -761651941 * this.entryId, -71123715);
			return true;
		}
		return false;
	}

	@Override
	public boolean isValid() {
		ObjectNode node = (ObjectNode)client.entryNodes.lookup(this.entryId * -761651941);
		if (null != node) {
			SettingRangeHigh.dispatchAt(ActionSource.primary, -47499879 * this.rangeStart, -1, (Actor)node.value, -761651941 * this.entryId, 978796241);
			return true;
		}
		return false;
	}

	public EntryTask(int startX, int startY, int id) {
		super(startX, startY);
		try {
			// The constructor stores the scaled id; every lookup above applies its own multiplier
			// to this field.
			this.entryId= id*-428870381;
		} catch (RuntimeException runtimeexception) {
			throw TypeCode.wrapRuntimeException(runtimeexception, new StringBuilder().append("asb.<init>(").append(')').toString());
		}
	}


	
}
