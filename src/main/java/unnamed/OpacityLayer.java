/*
 * Keeps one float, alpha, and sends it to the canvas as the fourth component of the vector (0, 0,
 * 1, alpha) from each of the three draw hooks and applyDraw. The two constructors, the five read
 * hooks, setAlpha2 and setAlphaInternal all overwrite that single value. The other setter
 * overrides, and applyScale, leave it unchanged. Each read hook replaces alpha with one float from
 * the BufferReader, so the last call made decides what the next draw uses.
 */
package unnamed;

public class OpacityLayer extends Effect {

	/**
	 * Sole state of the layer; every drawing path reads it and nothing else.
	 */
	float alpha;

	@Override
	public void readParams(BufferReader reader, int marker) {
		try {
			this.alpha = reader.readFloatB(1055482776);
		} catch (RuntimeException e) {
			// Runtime failures from the reader are rethrown through ErrorWrapper with a short
			// context string; marker is not read.
			throw ErrorWrapper.wrapException(e, "atm.h(" + ')');
		}
	}

	OpacityLayer(int id, BufferReader reader) {
		super(id);
		try {
			// If readFloatB throws, the wrapped exception leaves the constructor, so no layer with
			// a half-read alpha is returned.
			this.alpha = 0.0F;
			this.alpha = reader.readFloatB(130386133);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "atm.<init>(" + ')');
		}
	}

	@Override
	public void readHead(BufferReader reader) {
		this.alpha = reader.readFloatB(1954329483);
	}

	@Override
	public void applyScale(float value, int marker) {
		try {
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "atm.i(" + ')');
		}
	}

	@Override
	public void applyDraw(ScriptOpcodes3 opcodes, Canvas2 canvas, Background background, int marker) {
		try {
			// Only the last component varies; the first three are fixed at 0, 0 and 1 for every
			// call.
			canvas.setVector(0.0F, 0.0F, 1.0F, this.alpha);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "atm.u(" + ')');
		}
	}

	@Override
	public void drawFront(ScriptOpcodes3 opcodes, Canvas2 canvas, Background background) {
		canvas.setVector(0.0F, 0.0F, 1.0F, this.alpha);
	}

	public void setAlpha2(float alpha) {
		this.alpha = alpha;
	}

	@Override
	public void setWeight(float value) {
	}

	@Override
	public void setScale(float value) {
	}

	@Override
	public void readMeta(BufferReader reader) {
		this.alpha = reader.readFloatB(857986491);
	}

	@Override
	public void drawOverlay(ScriptOpcodes3 opcodes, Canvas2 canvas, Background background) {
		canvas.setVector(0.0F, 0.0F, 1.0F, this.alpha);
	}

	@Override
	public void drawBase(ScriptOpcodes3 opcodes, Canvas2 canvas, Background background) {
		canvas.setVector(0.0F, 0.0F, 1.0F, this.alpha);
	}

	public OpacityLayer(int id, float alpha) {
		super(id);
		try {
			this.alpha = 0.0F;
			this.alpha = alpha;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "atm.<init>(" + ')');
		}
	}

	@Override
	public void setAlpha(float value) {
	}

	@Override
	public void setSpeed(float value) {
	}

	@Override
	public void readExtra(BufferReader reader) {
		this.alpha = reader.readFloatB(1270919664);
	}

	@Override
	public void readTail(BufferReader reader) {
		this.alpha = reader.readFloatB(2018277869);
	}

	public void setAlphaInternal(float alpha, byte marker) {
		try {
			this.alpha = alpha;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "atm.ae(" + ')');
		}
	}
}
