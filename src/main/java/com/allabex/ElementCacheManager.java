/*
 * A concrete cache manager whose factory methods all build LocType entries tied to this manager
 * and to the given slot list. Its type queries all report LocType, and the constructor passes its
 * arguments straight to the parent.
 */
package com.allabex;

public class ElementCacheManager extends AbstractCacheManager {
	@Override
	public Class getEntryClass(int id) {
		return LocType.class;
	}

	@Override
	public Persistable create(int id, Slots list, int flag) {
		return new LocType(id, this, list);
	}

	@Override
	public Persistable createEntry(int id, Slots list) {
		return new LocType(id, this, list);
	}

	@Override
	public Persistable createEntryAlt(int id, Slots list) {
		return new LocType(id, this, list);
	}

	ElementCacheManager(boolean active, GameClock clock, Language language, GameRelease release) {
		super(active, clock, language, release);
	}

	@Override
	public Class getEntryType() {
		return LocType.class;
	}

	@Override
	public Class getEntryTypeAlt() {
		return LocType.class;
	}

}
