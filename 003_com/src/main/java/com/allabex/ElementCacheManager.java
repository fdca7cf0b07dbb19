package com.allabex;

/**
 * Every factory method builds a LocType owned by this manager. The class-returning methods must
 * name the same type the factories create.
 */
public class ElementCacheManager extends AbstractCacheManager {
	@Override
	public Class getTypeClass(int id) {
		return LocType.class;
	}

	@Override
	public ConfigType createType(int id, TypeList list, int flag) {
		return new LocType(id, this, list);
	}

	@Override
	public ConfigType newType(int id, TypeList list) {
		return new LocType(id, this, list);
	}

	@Override
	public ConfigType instantiateType(int id, TypeList list) {
		return new LocType(id, this, list);
	}

	ElementCacheManager(boolean active, GameClock clock, Language language, GameRelease release) {
		super(active, clock, language, release);
	}

	@Override
	public Class typeClass() {
		return LocType.class;
	}

	@Override
	public Class resolveTypeClass() {
		return LocType.class;
	}

}
