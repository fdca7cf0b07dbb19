/*
 * Uniform location cache for a GLSL shader program: each slot of the program gets its location
 * looked up by this node's name through glGetUniformLocation. Every has* check runs that same
 * lookup for slot i, sizes the cache to the program's slot count on first use, stores the result
 * and reports whether it is not -1. getSlot, getLocation and getBinding only read the cached
 * value, so a has* call for that slot must come first.
 */
package com.allabex;

import prinevio.OpenGL;

public class GlUniformNode extends UniformNode {
	ShaderProgramGl program;
	/**
	 * Stays null until the first has* call; entries for slots that were never checked hold 0.
	 */
	int[] locations = null;

	@Override
	public final int getSlot(int i) {
		return locations[i];
	}

	/**
	 * Reads the cached location for the program's currently selected slot.
	 */
	final int lookupLocationFirst() {
		return locations[program.getSelectedIndexC(885982129)];
	}

	@Override
	public boolean hasUniformLocation(int i) {
		// Sized once from the slot count at first use; a slot index at or beyond that count falls
		// outside the array.
		if (locations == null) {
			locations = new int[(program.getSlotCount(-1928544171))];
		}
		GlslShaderMode pass = ((GlslShaderMode) program.getSlot(i, -875261598));
		locations[i] = OpenGL.glGetUniformLocation(pass.programId, getName((short) -14743));
		// GL returns -1 for a name that is not an active uniform in that program, which maps to
		// false here.
		return locations[i] != -1;
	}

	@Override
	public final int getLocation(int i) {
		return locations[i];
	}

	GlUniformNode(ShaderProgramGl program, ScriptPosition source) {
		super(source);
		this.program = program;
	}

	final int lookupLocationSecond() {
		return locations[program.getSelectedIndexC(1937399662)];
	}

	@Override
	public boolean hasBlockIndex(int i) {
		if (locations == null) {
			locations = new int[(program.getSlotCount(-2077224971))];
		}
		GlslShaderMode pass = ((GlslShaderMode) program.getSlot(i, -1598592640));
		locations[i] = OpenGL.glGetUniformLocation(pass.programId, getName((short) -24870));
		return locations[i] != -1;
	}

	@Override
	public boolean hasUniformBlock(int i) {
		if (locations == null) {
			locations = new int[(program.getSlotCount(-1624820410))];
		}
		GlslShaderMode pass = ((GlslShaderMode) program.getSlot(i, -821566116));
		locations[i] = OpenGL.glGetUniformLocation(pass.programId, getName((short) -2400));
		return locations[i] != -1;
	}

	@Override
	public boolean hasSamplerLocation(int i) {
		if (locations == null) {
			locations = new int[(program.getSlotCount(-313570518))];
		}
		GlslShaderMode pass = ((GlslShaderMode) program.getSlot(i, -2146648616));
		locations[i] = OpenGL.glGetUniformLocation(pass.programId, getName((short) -13100));
		return locations[i] != -1;
	}

	@Override
	public final int getBinding(int i) {
		return locations[i];
	}

	final int lookupLocationThird() {
		return locations[program.getSelectedIndexC(486616903)];
	}

	@Override
	public boolean hasAttributeLocation(int i) {
		if (locations == null) {
			locations = new int[(program.getSlotCount(-2094989837))];
		}
		GlslShaderMode pass = ((GlslShaderMode) program.getSlot(i, -1571215239));
		locations[i] = OpenGL.glGetUniformLocation(pass.programId, getName((short) -5274));
		return locations[i] != -1;
	}

	final int lookupLocationFourth() {
		return locations[program.getSelectedIndexC(-1915299958)];
	}
}
