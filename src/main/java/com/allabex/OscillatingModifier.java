/*
 * A transform modifier that applies amplitude * sin(phase) along one axis, where phase grows by
 * rate for each unit of time passed to an advance method. The mode, read as one unsigned byte
 * through ModeConstant.findByIndex, picks the effect: TAG_0, TAG_1 and TAG_2 translate the matrix
 * along x, y or z and also shift the component's coordY, coordZ or coordX respectively, while
 * TAG_3, TAG_4 and TAG_5 rotate about x, y or z. The decode methods and the buffer constructor
 * read mode, amplitude and rate in that order; phase is never decoded. All four apply methods
 * share the same branch chain, and all six advance methods add the same step.
 */
package com.allabex;

public class OscillatingModifier extends TransformModifier {

	/**
	 * A value matching none of the six tags makes every apply method leave both the matrix and the
	 * component untouched.
	 */
	FlushHelper mode;

	/**
	 * Phase gained per unit of the advance argument; 0 freezes the oscillation at its current
	 * value.
	 */
	float rate;

	/**
	 * Peak size of the offset or angle; the applied value always stays between -amplitude and
	 * +amplitude.
	 */
	float amplitude;

	/**
	 * Argument to Math.sin; it starts at 0, so a new modifier applies a value of 0 until it is
	 * advanced.
	 */
	float phase;

	@Override
	public void decodeFourth(Buffer buf) {
		// Reading order matters: one byte for mode, then amplitude, then rate; phase keeps
		// whatever it already holds.
		this.mode = ModeConstant.findByIndex(buf.getUByte(1144530167), (short) -26737);
		this.amplitude = buf.getFloatB(1269330944);
		this.rate = buf.getFloatB(135041631);
	}

	OscillatingModifier(int id, Buffer buf) {
		super(id);
		this.mode = ModeConstant.findByIndex(buf.getUByte(482091887), (short) -18250);
		this.amplitude = buf.getFloatB(293389510);
		this.rate = buf.getFloatB(444763289);
	}

	@Override
	public void applyWithFlag(UiStateHelper component, Matrix42 matrix, BlendMode blendMode, int bufLength) {
		// Example: amplitude 2 and phase pi/2 give a value of 2, while phase 0 or pi gives 0.
		float value = this.amplitude * (float) Math.sin(this.phase);
		if (FlushHelper.TAG_0 == this.mode) {
			// The sum is cast to int, truncating toward zero, so a fractional offset can be lost
			// from the coordinate while the matrix still moves by the full float value.
			component.coordY = (int) (value + (float) (component.coordY * -1184248195)) * -1010787627;
			matrix.translate(value, 0.0F, 0.0F);
		} else if (FlushHelper.TAG_1 == this.mode) {
			component.coordZ = (int) ((float) (-1558151735 * component.coordZ) + value) * -623498119;
			matrix.translate(0.0F, value, 0.0F);
		} else if (FlushHelper.TAG_2 == this.mode) {
			component.coordX = (int) ((float) (component.coordX * 1960512547) + value) * -1927019637;
			matrix.translate(0.0F, 0.0F, value);
		} else if (this.mode == FlushHelper.TAG_3) {
			// The rotation branches pass the same oscillating value as the angle rather than as a
			// distance.
			matrix.rotateAxis(1.0F, 0.0F, 0.0F, value);
		} else if (this.mode == FlushHelper.TAG_4) {
			matrix.rotateAxis(0.0F, 1.0F, 0.0F, value);
		} else if (this.mode == FlushHelper.TAG_5) {
			matrix.rotateAxis(0.0F, 0.0F, 1.0F, value);
		}
	}

	@Override
	public void decodeWithFlag(Buffer buf, int bufLength) {
		this.mode = ModeConstant.findByIndex(buf.getUByte(1777314340), (short) 17839);
		this.amplitude = buf.getFloatB(1248050866);
		this.rate = buf.getFloatB(1791288031);
	}

	@Override
	public void advanceBy(float value) {
		// Example: rate 0.5 and a value of 2 add 1 to phase; a negative value runs the oscillation
		// backwards.
		this.phase += value * this.rate;
	}

	@Override
	public void advanceFrame(float value) {
		// Same step as advanceBy.
		this.phase += value * this.rate;
	}

	@Override
	public void applyOffset(UiStateHelper component, Matrix42 matrix, BlendMode blendMode) {
		// Same branch chain as applyWithFlag, without the extra int argument.
		float value = this.amplitude * (float) Math.sin(this.phase);
		if (FlushHelper.TAG_0 == this.mode) {
			component.coordY = (int) (value + (float) (component.coordY * -1184248195)) * -1010787627;
			matrix.translate(value, 0.0F, 0.0F);
		} else if (FlushHelper.TAG_1 == this.mode) {
			component.coordZ = (int) ((float) (-1558151735 * component.coordZ) + value) * -623498119;
			matrix.translate(0.0F, value, 0.0F);
		} else if (FlushHelper.TAG_2 == this.mode) {
			component.coordX = (int) ((float) (component.coordX * 1960512547) + value) * -1927019637;
			matrix.translate(0.0F, 0.0F, value);
		} else if (this.mode == FlushHelper.TAG_3) {
			matrix.rotateAxis(1.0F, 0.0F, 0.0F, value);
		} else if (this.mode == FlushHelper.TAG_4) {
			matrix.rotateAxis(0.0F, 1.0F, 0.0F, value);
		} else if (this.mode == FlushHelper.TAG_5) {
			matrix.rotateAxis(0.0F, 0.0F, 1.0F, value);
		}
	}

	@Override
	public void advanceTime(float value) {
		this.phase += value * this.rate;
	}

	@Override
	public void applyTransform(UiStateHelper component, Matrix42 matrix, BlendMode blendMode) {
		float value = this.amplitude * (float) Math.sin(this.phase);
		if (FlushHelper.TAG_0 == this.mode) {
			component.coordY = (int) (value + (float) (component.coordY * -1184248195)) * -1010787627;
			matrix.translate(value, 0.0F, 0.0F);
		} else if (FlushHelper.TAG_1 == this.mode) {
			component.coordZ = (int) ((float) (-1558151735 * component.coordZ) + value) * -623498119;
			matrix.translate(0.0F, value, 0.0F);
		} else if (FlushHelper.TAG_2 == this.mode) {
			component.coordX = (int) ((float) (component.coordX * 1960512547) + value) * -1927019637;
			matrix.translate(0.0F, 0.0F, value);
		} else if (this.mode == FlushHelper.TAG_3) {
			matrix.rotateAxis(1.0F, 0.0F, 0.0F, value);
		} else if (this.mode == FlushHelper.TAG_4) {
			matrix.rotateAxis(0.0F, 1.0F, 0.0F, value);
		} else if (this.mode == FlushHelper.TAG_5) {
			matrix.rotateAxis(0.0F, 0.0F, 1.0F, value);
		}
	}

	@Override
	public void advanceStep(float value) {
		this.phase += value * this.rate;
	}

	@Override
	public void advanceWithFlag(float value, int bufLength) {
		// The int argument is ignored; the step matches advanceBy.
		this.phase += value * this.rate;
	}

	@Override
	public void decodeFirst(Buffer buf) {
		this.mode = ModeConstant.findByIndex(buf.getUByte(695065929), (short) 17404);
		this.amplitude = buf.getFloatB(310283812);
		this.rate = buf.getFloatB(219773429);
	}

	@Override
	public void applyRotation(UiStateHelper component, Matrix42 matrix, BlendMode blendMode) {
		float value = this.amplitude * (float) Math.sin(this.phase);
		if (FlushHelper.TAG_0 == this.mode) {
			component.coordY = (int) (value + (float) (component.coordY * -1184248195)) * -1010787627;
			matrix.translate(value, 0.0F, 0.0F);
		} else if (FlushHelper.TAG_1 == this.mode) {
			component.coordZ = (int) ((float) (-1558151735 * component.coordZ) + value) * -623498119;
			matrix.translate(0.0F, value, 0.0F);
		} else if (FlushHelper.TAG_2 == this.mode) {
			component.coordX = (int) ((float) (component.coordX * 1960512547) + value) * -1927019637;
			matrix.translate(0.0F, 0.0F, value);
		} else if (this.mode == FlushHelper.TAG_3) {
			matrix.rotateAxis(1.0F, 0.0F, 0.0F, value);
		} else if (this.mode == FlushHelper.TAG_4) {
			matrix.rotateAxis(0.0F, 1.0F, 0.0F, value);
		} else if (this.mode == FlushHelper.TAG_5) {
			matrix.rotateAxis(0.0F, 0.0F, 1.0F, value);
		}
	}

	@Override
	public void decodeSecond(Buffer buf) {
		this.mode = ModeConstant.findByIndex(buf.getUByte(746032596), (short) -7443);
		this.amplitude = buf.getFloatB(1346903007);
		this.rate = buf.getFloatB(1519036850);
	}

	@Override
	public void decodeThird(Buffer buf) {
		this.mode = ModeConstant.findByIndex(buf.getUByte(1753980467), (short) -23587);
		this.amplitude = buf.getFloatB(675104818);
		this.rate = buf.getFloatB(1586506284);
	}

	/**
	 * Builds the modifier without a buffer; phase still starts at 0 here.
	 */
	public OscillatingModifier(int id, FlushHelper mode, float amplitude, float rate) {
		super(id);
		this.mode = mode;
		this.amplitude = amplitude;
		this.rate = rate;
	}

}
