/*
 * Declares the uniform-setting contract for a shader implementation: abstract setters for floats,
 * vectors, float arrays, matrices and samplers, plus validity and availability checks. Each setter
 * addresses its uniform either by a UniformNode or by an int location. The class also stores a
 * name, null until set and returned by every name getter, and the vertex and fragment shader paths
 * for subclasses. Static script helpers push a long local or an NPC value, set component string
 * args, or drop int stack entries.
 */
package com.allabex;

public abstract class ShaderMode implements ShaderSource {

	abstract void setMatrixAt(int i, BlendMode mat);

	/**
	 * The argument is ignored; this returns the same name as the other getters.
	 */
	String getName(int i) {
		return name;
	}

	abstract void setMatrixAlt(int loc, BlendMode mat);

	/**
	 * Setters that take a UniformNode address a uniform through the node, while the int variants
	 * address it by location number.
	 */
	abstract void setFloat(UniformNode mat, float value);

	abstract void setFloat2(UniformNode mat, float x, float y);

	abstract void setFloat3(UniformNode mat, float x, float y, float z);

	abstract void setFloat4(UniformNode mat, float x, float y, float z, float w);

	abstract void setFloatArray(UniformNode loc, float[] value, int count);

	abstract void setMatrix(UniformNode loc, BlendMode value);

	abstract void setMatrixDirect(UniformNode mat, BlendMode value);

	abstract void setSampler(UniformNode loc, int index, InputListener sampler);

	abstract void setFloat3Slot(int i, float x, float y, float z);

	abstract void setFloat4Slot(int i, float x, float y, float z, float w);

    abstract void setFloatArraySlot(int i, float[] value, int count);

    abstract void setMatrixSlot(int loc, BlendMode mat);

    abstract void setMatrixSlotAlt(int loc, BlendMode mat);

    abstract void setVec3Slot(int i, float x, float y, float z);


	abstract void setSamplerSlot(int loc, int index, InputListener sampler);

	String getNameOrNull() {
		return name;
	}

	abstract void setSamplerSlotAlt(int loc, int index, InputListener sampler);

	String getNameAlt() {
		return name;
	}




	public abstract boolean isValid();

	abstract void bindMatrixSlot(int loc, BlendMode mat);

	abstract void setFloat2Direct(UniformNode mat, float x, float y);

	abstract void setVec4Slot(int loc, float x, float y, float z, float w);

	abstract void setVec3(UniformNode loc, float x, float y, float z);

	abstract void setVec3Alt(UniformNode mat, float x, float y, float z);

	abstract void setVec4(UniformNode loc, float x, float y, float z, float w);

	abstract void setFloatArrayAlt(UniformNode loc, float[] value, int count);

	abstract void applyMatrix(UniformNode loc, BlendMode mat);

	abstract void setScalar(UniformNode mat, float x);

	abstract void setMatrixIndirect(UniformNode mat, BlendMode value);

	abstract void setMatrixIndexed(int loc, BlendMode mat);

	String getNameCopy() {
		return name;
	}

	abstract void applyMatrixA(UniformNode loc, BlendMode mat);

	abstract void applyMatrixB(UniformNode loc, BlendMode mat);

	abstract void applyMatrixC(UniformNode loc, BlendMode mat);

	abstract void applyMatrixD(UniformNode loc, BlendMode mat);

	abstract void bindSampler(UniformNode loc, int index, InputListener sampler);

	/**
	 * Stays null unless a subclass assigns it, so every name getter may return null.
	 */
	protected String name = null;
	protected String vertexShaderPath;
	protected String fragmentShaderPath;

	abstract void setVec3Indexed(int loc, float x, float y, float z);

	abstract void setVec2Alt(UniformNode mat, float x, float y);

	abstract void setVec3IndexedAlt(int loc, float x, float y, float z);

	abstract void bindMatrixIndexed(int loc, BlendMode mat);

	abstract void setVec4Indexed(int loc, float x, float y, float z, float w);

	abstract void setVec4IndexedAlt(int loc, float x, float y, float z, float w);

	abstract void setFloatArrayIndexed(int loc, float[] value, int count);


	abstract void setMatrixIndexedAlt(int loc, BlendMode mat);

	abstract void bindSamplerIndexed(int loc, int index, InputListener sampler);

	abstract void applyMatrixE(UniformNode loc, BlendMode mat);

	abstract void setMatrixIndexedB(int loc, BlendMode mat);

	abstract void setFloatArrayB(UniformNode loc, float[] value, int count);

	abstract void setMatrixIndexedC(int loc, BlendMode mat);

	abstract void setFloatArrayC(UniformNode loc, float[] value, int count);

	ShaderMode() {
	}

    abstract void setMatrixIndexedD(int loc, BlendMode mat);

    public abstract boolean isAvailable();

    abstract void bindSamplerAlt(int loc, int index, InputListener sampler);






	static final void opLoadLongLocal(ScriptState state, int i) {
		// Reads the long local chosen by the current instruction's operand and pushes it onto the
		// long stack.
		state.longStack[-1893708117 * (state.longStackSize += 1150106627) - 1] = state.longLocals[state.intOperands[1
				* state.programCounter * 54201311]];
	}

	static final void opPushFrameCount(ScriptState state, int i) {
		// The active entity must be an NpcNode, or the cast throws ClassCastException.
		state.intStack[-177921259 * (state.intStackSize += 1573196861) - 1] = ((NpcNode) state.activeEntity).locType.uid * 2147366335;
	}

	static final void opSetFrameString(ComponentNode component, ParamSet paramSet, ScriptState state, int i) {
		String raw = (String) state.objectStack[717743163 * (state.objectStackSize -= 489510131)];
		// A non-null parse result trims the last character before the string becomes the
		// component's string args, and the component is then marked loaded.
		if (null != ScriptOpcodes3.popStringArgs(raw, state, 867828589))
			raw = raw.substring(0, raw.length() - 1);
		component.stringArgs = TileDrawer.buildScriptArgs(raw, state, 2000262467);
		component.loadedFlag = true;
	}

	static final void opPopIntStack(ScriptState state, int i) {
		// Shrinks the int stack without reading the entries it discards.
		state.intStackSize -= -1148573574;
	}
}
