/*
 * Binding table for a shader uniform that keeps two parallel index arrays taken from a
 * ScriptPosition and resolves a per-slot value from them. getBinding, getSlot and getLocation
 * share one rule: prefer the first index, else return the second with bit 16 set, else -1. The
 * lookupBinding methods read one raw array entry at the slot the program currently selects, with
 * no fallback. Every availability check returns true for any index.
 */
package com.allabex;

public final class GlBindingNode extends UniformNode {
	int[] secondIndices;
	ShaderProgramArb program;
	int[] firstIndices;

	// Falls back to the second index, flagged with bit 16.
	@Override
	public final int getBinding(int i) {
		int first = firstIndices[i];
		int second = secondIndices[i];
		if (first != -1) {
			return first;
		}
		if (second != -1) {
			return 65536 | second;
		}
		return -1;
	}

	@Override
	public boolean hasUniformLocation(int i) {
		return true;
	}

	/**
	 * Returns the first-array entry at the program's selected slot unchanged, so a -1 there is
	 * passed through instead of falling back.
	 */
	final int lookupBindingFirst() {
		return firstIndices[program.getSelectedIndexC(1131751265)];
	}

	/**
	 * The arrays are assigned by reference from the source, so both must have an entry for every
	 * slot index a caller passes.
	 */
	GlBindingNode(ShaderProgramArb program, ScriptPosition source) {
		super(source);
		firstIndices = null;
		secondIndices = null;
		this.program = program;
		firstIndices = source.firstIndices;
		secondIndices = source.secondIndices;
	}

	final int lookupBindingSecond() {
		return firstIndices[program.getSelectedIndexC(-1932856950)];
	}

	/**
	 * For first = -1 and second = 3 the result is 65536 | 3 = 65539, so a caller can tell a
	 * second-array value by bit 16; when both are -1 the result is -1.
	 */
	@Override
	public final int getSlot(int i) {
		int first = firstIndices[i];
		int second = secondIndices[i];
		if (first != -1) {
			return first;
		}
		if (second != -1) {
			return 65536 | second;
		}
		return -1;
	}

	final int lookupBindingThird() {
		return secondIndices[program.getSelectedIndexC(-1577591857)];
	}

	/**
	 * All of these checks answer true without reading the arrays.
	 */
	@Override
	public boolean hasBlockIndex(int i) {
		return true;
	}

	@Override
	public boolean hasAttributeLocation(int i) {
		return true;
	}

	@Override
	public boolean hasSamplerLocation(int i) {
		return true;
	}

	@Override
	public boolean hasUniformBlock(int i) {
		return true;
	}

	final int lookupBindingFourth() {
		return firstIndices[program.getSelectedIndexC(1463759997)];
	}

	final int lookupBindingFifth() {
		return secondIndices[program.getSelectedIndexC(1666795279)];
	}

	final int lookupBindingSixth() {
		return firstIndices[program.getSelectedIndexC(-2044620192)];
	}

	final int lookupBindingSeventh() {
		return secondIndices[program.getSelectedIndexC(-165948224)];
	}

	final int lookupBindingEighth() {
		return secondIndices[program.getSelectedIndexC(-990254970)];
	}

	final int lookupBindingNinth() {
		return secondIndices[program.getSelectedIndexC(-1088011338)];
	}

	@Override
	public final int getLocation(int i) {
		int first = firstIndices[i];
		int second = secondIndices[i];
		if (first != -1) {
			return first;
		}
		if (second != -1) {
			return 65536 | second;
		}
		return -1;
	}
}
