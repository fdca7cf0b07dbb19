/*
 * Declares the abstract contract for linked effect nodes that read parameters from a BufferReader,
 * take scale, weight, alpha and speed settings, and draw in base, overlay and front passes onto a
 * Canvas2. The three static factories are identical and choose the concrete class by ClientType:
 * FLOAT_ANIMATION builds a FloatAnimation, OPACITY_LAYER builds an OpacityLayer, and any other
 * type returns null, so callers must check the result.
 */
package unnamed;

public abstract class Effect extends LinkNode3 {
	
	/**
	 * Holds the constructor argument multiplied by a fixed factor, not the raw index.
	 */
	public final int index;
	
	/**
	 * A null or unrecognised instanceType yields null rather than an exception; stream is handed
	 * to the chosen constructor to read its data.
	 */
	public static Effect create(int index, ClientType instanceType, BufferReader stream ) {
		if (ClientType.FLOAT_ANIMATION == instanceType)
			return new FloatAnimation(index, stream);
		else if (ClientType.OPACITY_LAYER == instanceType)
			return new OpacityLayer(index, stream);
		else
			return null;
	}
	
	public abstract void applyScale(float scale, int b);

	public abstract void applyDraw(ScriptOpcodes3 redirect, Canvas2 canvas, Background obj, int b);

	public abstract void readParams(BufferReader buffer, int b);
	
	public abstract void setWeight(float f);

	Effect(int index) {
		super();
		try {
			this.index = -1351461359 * index;
		} catch (RuntimeException runtimeexception) {
			throw ModeKind.wrapException(runtimeexception,
					new StringBuilder().append("ark.<init>(").append(')').toString());
		}
	}

	public abstract void setAlpha(float f);
	
	public abstract void setSpeed(float speed);

	public abstract void drawBase(ScriptOpcodes3 redirect, Canvas2 canvas, Background obj);

	public static Effect createFrom(int index, ClientType instanceType, BufferReader stream ) {
		if (ClientType.FLOAT_ANIMATION == instanceType)
			return new FloatAnimation(index, stream);
		else if (ClientType.OPACITY_LAYER == instanceType)
			return new OpacityLayer(index, stream);
		else
			return null;
	}

	public abstract void drawOverlay(ScriptOpcodes3 redirect, Canvas2 canvas, Background obj);
	
	public abstract void drawFront(ScriptOpcodes3 redirect, Canvas2 canvas, Background obj);
	
	public abstract void readExtra(BufferReader buffer);
	
	public abstract void readTail(BufferReader buffer);
	
	public abstract void readHead(BufferReader buffer);
	
	public abstract void readMeta(BufferReader buffer);
	
	public abstract void setScale(float scale);
	
	public static Effect createDefault(int index, ClientType instanceType, BufferReader stream ) {
		if (ClientType.FLOAT_ANIMATION == instanceType)
			return new FloatAnimation(index, stream);
		else if (ClientType.OPACITY_LAYER == instanceType)
			return new OpacityLayer(index, stream);
		else
			return null;
	}
}
