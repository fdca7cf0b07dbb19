/*
 * Base for shader uniform descriptors: the constructor copies kind, name, label, base type and
 * integer value from a ScriptPosition, and subclasses supply the per-slot location, binding and
 * availability lookups. The describe methods and toString all build the kind and name and append
 * the label only when it is non-empty. Integer access is allowed only when kind is INTEGER.
 */
package com.allabex;

public abstract class UniformNode extends NamedSlotNode {
	IndexedEnum baseType;
	String name;
	/**
	 * Kept in encoded form: the constructor multiplies on the way in and the integer getters
	 * multiply back on the way out, so the two constants must stay paired.
	 */
	int intValue;
	IndexedEnum kind;
	String label;

	/**
	 * Any kind other than INTEGER throws UniformTypeException carrying the lower-cased kind name,
	 * and no value is read.
	 */
	public int getIntValue(byte b) {
		if (IndexedEnum.INTEGER != kind) {
			throw new UniformTypeException(this, kind.toString().toLowerCase());
		}
		return -543585613 * intValue;
	}

	public abstract boolean hasUniformLocation(int i);

	public IndexedEnum getBaseType(int i) {
		return baseType;
	}

	String getName(short s) {
		return name;
	}

	public IndexedEnum getTypeById(int i) {
		return kind;
	}

	public abstract boolean hasAttributeLocation(int i);

	String getLabel() {
		return name;
	}

	public abstract int getLocation(int i);

	/**
	 * For kind K, name n and a null or empty label the result is "K n"; with label L it is "K n :
	 * L", where K is the kind's toString.
	 */
	public String describeShort() {
		String s = kind.toString() + " " + name;
		if (label != null && !"".equals(label)) {
			s = s + " : " + label;
		}
		return s;
	}

	public String describeFull() {
		String s = kind.toString() + " " + name;
		if (label != null && !"".equals(label)) {
			s = s + " : " + label;
		}
		return s;
	}

	public int getIntValueStrict() {
		if (IndexedEnum.INTEGER != kind) {
			throw new UniformTypeException(this, kind.toString().toLowerCase());
		}
		return -543585613 * intValue;
	}

	public String describeEntry() {
		String s = kind.toString() + " " + name;
		if (label != null && !"".equals(label)) {
			s = s + " : " + label;
		}
		return s;
	}

	public IndexedEnum getKind() {
		return kind;
	}

	public IndexedEnum getCategory() {
		return kind;
	}

	UniformNode(ScriptPosition source) {
		kind = source.kind;
		name = source.name;
		label = source.label;
		intValue = 700128867 * source.intValue;
		baseType = source.baseType;
	}

	/**
	 * Each subclass answers these per-slot queries from its own table, indexed by the slot i.
	 */
	public abstract int getSlot(int i);

	@Override
	public String toString() {
		String s = this.kind.toString() + " " + this.name;
		if (this.label != null && !"".equals(this.label)) {
			s = s + " : " + this.label;
		}
		return s;
	}

	public abstract int getBinding(int i);

	public abstract boolean hasBlockIndex(int i);

	public abstract boolean hasSamplerLocation(int i);

	public abstract boolean hasUniformBlock(int i);
}
