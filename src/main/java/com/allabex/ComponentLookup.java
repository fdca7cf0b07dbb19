package com.allabex;

/**
 * Finds an interface component by its packed id: the high 16 bits select the group in
 * Lookup.params, which is loaded first if needed, and the low 16 bits the component in it.
 * Returns null while the group cannot be loaded.
 */
public class ComponentLookup {

	public static ComponentNode getComponent(int id, int dummy) {
		int group = id >> 16;
		if (!OnDemandRequester.loadStaticEntry(group, null, 1660861571)) {
			return null;
		}
		return Lookup.params[group].getFrameByKey(id, 1312789600);
	}
}
