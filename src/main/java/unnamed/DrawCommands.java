/*
 * Declares an abstract set of shader-parameter commands. Subclasses implement the write, colour,
 * transform and indexed-binding methods, each taking either an int location or a ShaderParam
 * together with floats, a float array with an offset, a VectorBuffer or a unit and TextureBinding,
 * plus the two visibility queries. The base class stores only name, title and description, and its
 * four getters all return name. The static members are script handlers that read from or write to
 * ScriptState stacks.
 */
package unnamed;

public abstract class DrawCommands implements Resettable {

    protected String name;

    protected String title;

    protected String description;

	/**
	 * name starts as null, so every name getter returns null until a subclass assigns it.
	 */
	DrawCommands() {
		try {
			this.name = null;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "hp.<init>(" + ')');
		}

	}

	/**
	 * The abstract commands fall into two addressing forms: those taking an int location and those
	 * taking a ShaderParam; subclasses must implement both.
	 */
	abstract void writeColorBuffer(int location, VectorBuffer buffer);

	abstract void writeNormalBuffer(int location, VectorBuffer buffer);

	abstract void scaleBy(ShaderParam param, float value);

	abstract void translateBy(ShaderParam param, float x, float y);

	abstract void rotateBy(ShaderParam param, float x, float y, float z);

	abstract void rotateAxisBy(ShaderParam param, float x, float y, float z, float w);

	abstract void transformArray(ShaderParam param, float[] values, int offset);

	abstract void writeTransformed(ShaderParam param, VectorBuffer buffer);

	abstract void writeMatrix(ShaderParam param, VectorBuffer buffer);

	/**
	 * The three setIndexed variants that take a ShaderParam or an int each pair a unit number with
	 * a TextureBinding; only the subclass decides how they differ.
	 */
	abstract void setIndexedOp(ShaderParam param, int unit, TextureBinding texture);

	abstract void colorFloat(int location, float x, float y, float z);

	abstract void colorFloatAlpha(int location, float x, float y, float z, float w);

	abstract void writeFloatArray(int location, float[] values, int offset);

	abstract void writeIntBuffer(int location, VectorBuffer buffer);

	abstract void writeIndexBuffer(int location, VectorBuffer buffer);

	abstract void colorRgb(int location, float x, float y, float z);

	abstract void setIndexedInt(int location, int unit, TextureBinding texture);

	abstract void setIndexedIntAlt(int location, int unit, TextureBinding texture);

	abstract void writeIndexData(int location, VectorBuffer buffer);

	abstract void offsetBy(ShaderParam param, float x, float y);

	abstract void colorRect(int location, float x, float y, float z, float w);

	abstract void tintBy(ShaderParam param, float x, float y, float z);

	abstract void tintAltBy(ShaderParam param, float x, float y, float z);

	abstract void tintRectBy(ShaderParam param, float x, float y, float z, float w);

	abstract void writeTintArray(ShaderParam param, float[] values, int offset);

	abstract void writeTintBuffer(ShaderParam param, VectorBuffer buffer);

	abstract void setOpacity(ShaderParam param, float value);

	abstract void writeOpacityBuffer(ShaderParam param, VectorBuffer buffer);

	abstract void writeIdBuffer(int location, VectorBuffer buffer);

	abstract void writeSizeBuffer(ShaderParam param, VectorBuffer buffer);

	abstract void writeSizeAlt(ShaderParam param, VectorBuffer buffer);

	abstract void writeOffsetBuffer(ShaderParam param, VectorBuffer buffer);

	abstract void writeBoundsBuffer(ShaderParam param, VectorBuffer buffer);

	abstract void setIndexedTarget(ShaderParam param, int unit, TextureBinding texture);

	abstract void colorFloatTri(int location, float x, float y, float z);

	abstract void scaleXY(ShaderParam param, float x, float y);

	abstract void colorFloatAlt(int location, float x, float y, float z);

	abstract void writeTypeBuffer(int location, VectorBuffer buffer);

	abstract void colorRectAlt(int location, float x, float y, float z, float w);

	abstract void colorRectAlt2(int location, float x, float y, float z, float w);

	abstract void writeFloatArrayAlt(int location, float[] values, int offset);

	abstract void writeLayerBuffer(int location, VectorBuffer buffer);

	abstract void setIndexedTypeOp(int location, int unit, TextureBinding texture);

	abstract void writeStateBuffer(ShaderParam param, VectorBuffer buffer);

	abstract void writeFlagBuffer(int location, VectorBuffer buffer);

	abstract void writeVertexArray(ShaderParam param, float[] values, int offset);

	abstract void writeCountBuffer(int location, VectorBuffer buffer);

	abstract void writeVertexArrayAlt(ShaderParam param, float[] values, int offset);

	abstract void writeDepthBuffer(int location, VectorBuffer buffer);

	abstract void setIndexedFlags(int location, int unit, TextureBinding texture);

	/**
	 * isVisible and isActive are left entirely to subclasses; the base class keeps no state behind
	 * them.
	 */
	public abstract boolean isVisible();

	public abstract boolean isActive();

	/**
	 * All four getters return name; none of them reads title or description.
	 */
	String getNameAt(int unused) {
		try {
			return this.name;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "hp.x(" + ')');
		}
	}

	String getText() {
		return this.name;
	}

	String getLabel() {
		return this.name;
	}

	String getCaption() {
		return this.name;
	}

	static final void pushIndexedValue(ScriptState state, int unused) {
		try {
			// Reads the operand at the current pc, uses it as an index into locals and pushes that
			// local onto valueStack, which is a separate stack from intStack.
			state.valueStack[(state.valueStackSize += 1150106627) * -1893708117 - 1] = state.locals[state.operands[54201311 * state.pc]];
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "hp.ag(" + ')');
		}
	}

	static final void pushPlayerGroup(ScriptState state, int unused) {
		try {
			// activeActor must be an Npc or the cast throws; the pushed value is its definition's
			// group, scaled.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ((Npc) state.activeActor).definition.group * 2147366335;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "hp.bax(" + ')');
		}
	}

	static final void setTextFromStack(ComponentState component, HwTable table, ScriptState state, int unused) {
		try {
			// Works like setTextFromStackAlt, except that the decoded string is written to
			// textBinding rather than altTextBinding.
			String text = (String) state.objectStack[(state.objectStackSize -= 489510131) * 717743163];
			if (StringLookup.findSuffix(text, state, 867828589) != null) {
				text = text.substring(0, text.length() - 1);
			}

			component.textBinding = StringCodec.decode(text, state, 2000262467);
			component.bindingsSet = true;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "hp.qf(" + ')');
		}
	}

	static final void skipStackInt(ScriptState state, int unused) {
		try {
			// Drops entries without reading them, using the same adjustment that loadListFromStack
			// applies before it reads two values.
			state.intStackSize -= -1148573574;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "hp.azs(" + ')');
		}
	}
}
