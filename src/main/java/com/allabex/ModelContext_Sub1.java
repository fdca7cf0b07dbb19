package com.allabex;

/**
 * The model-slot store that DefinitionCache3_Sub22 builds. Every factory hook builds a
 * GameCanvasHolder bound to this store, and every type query reports GameCanvasHolder.class. Keep
 * all of them in step.
 */
public class ModelContext_Sub1 extends ModelContext {
	@Override
	public Class getEntryClass(int unused) {
		return GameCanvasHolder.class;
	}

	@Override
	public Persistable create(int id, Slots provider, int unused) {
		return new GameCanvasHolder(id, this);
	}

	@Override
	public Persistable createEntry(int id, Slots provider) {
		return new GameCanvasHolder(id, this);
	}

	@Override
	public Persistable createEntryAlt(int id, Slots provider) {
		return new GameCanvasHolder(id, this);
	}

	@Override
	public Class getEntryType() {
		return GameCanvasHolder.class;
	}

	@Override
	public Class getEntryTypeAlt() {
		return GameCanvasHolder.class;
	}

	ModelContext_Sub1(GameClock archive) {
		super(archive);
	}
}
