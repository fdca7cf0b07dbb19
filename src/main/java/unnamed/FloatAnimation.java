/*
 * Applies a sine-wave offset to a canvas transform, along or around one axis. Its settings are an
 * axis selector, an amplitude and a speed; they come from the constructor or from a buffer, read
 * as one unsigned byte mapped by TypeFlags.findType followed by two big-endian floats. The
 * time-step methods add step times speed to a running angle. The apply methods turn that angle
 * into sin(angle) times amplitude and use the result as a translation distance or a rotation
 * amount. Step calls must therefore come between applications for the motion to progress; without
 * them the offset stays at its start value.
 */
package unnamed;

public class FloatAnimation extends Effect {

	/**
	 * Selects the effect: NONE, ONE and TWO translate along x, y and z; THREE, FOUR and FIVE
	 * rotate about x, y and z; any other value, null included, makes the apply methods do nothing.
	 */
	DisplayMode axis;
	/**
	 * Peak offset; the applied value stays within minus to plus this amount because sine stays
	 * within -1 to 1.
	 */
	float amplitude;
	/**
	 * Angle advance per unit of step; for example, speed 2 with a step of 0.5 adds 1.0 to the
	 * angle.
	 */
	float speed;
	/**
	 * Starts at 0, so an application before any step gives sin(0) = 0 and leaves the canvas
	 * unchanged.
	 */
	float angle = 0.0F;

	@Override
	public void decode(final BufferReader buffer) {
		// Field order matters: the axis byte is read before the two floats, and the floats are
		// amplitude then speed; the other readers use the same layout.
		this.axis = TypeFlags.findType(buffer.unpackUnsignedByte(1144530167), (short) -26737);
		this.amplitude = buffer.unpackBigEndianFloat(1269330944);
		this.speed = buffer.unpackBigEndianFloat(135041631);
	}

	FloatAnimation(final int n, final BufferReader buffer) {
		super(n);
		try {
			this.axis = TypeFlags.findType(buffer.unpackUnsignedByte(482091887), (short) -18250);
			this.amplitude = buffer.unpackBigEndianFloat(293389510);
			this.speed = buffer.unpackBigEndianFloat(444763289);
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "atr.<init>(" + ')');
		}
	}

	public FloatAnimation(final int n, final DisplayMode axis, final float amplitude, final float speed) {
		super(n);
		try {
			this.axis = axis;
			this.amplitude = amplitude;
			this.speed = speed;
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "atr.<init>(" + ')');
		}
	}

	@Override
	public void apply(final ScriptOpcodes3 scriptOpcodes3, final Canvas2 canvas, final Background background, final int n) {
		try {
			// Example: amplitude 4 at angle pi/2 gives val 4; at angle pi it is back to 0, and at
			// 3pi/2 it is -4.
			final float val = (float) Math.sin(this.angle) * this.amplitude;
			if (DisplayMode.NONE == this.axis) {
				// Besides moving the canvas, the x translation adds val to the index field of
				// scriptOpcodes3. The stored value passes through fixed multipliers before and
				// after the addition, and the cast truncates the float sum toward zero.
				scriptOpcodes3.index = (int) (val + scriptOpcodes3.index * -1184248195) * -1010787627;
				canvas.translate(val, 0.0f, 0.0f);
			} else if (DisplayMode.ONE == this.axis) {
				scriptOpcodes3.slot = -623498119 * (int) (-1558151735 * scriptOpcodes3.slot + val);
				canvas.translate(0.0f, val, 0.0f);
			} else if (DisplayMode.TWO == this.axis) {
				scriptOpcodes3.kind = (int) (1960512547 * scriptOpcodes3.kind + val) * -1927019637;
				canvas.translate(0.0f, 0.0f, val);
			} else if (this.axis == DisplayMode.THREE) {
				// Rotation calls pass the unit axis vector first and val last as the amount.
				canvas.rotate(1.0f, 0.0f, 0.0f, val);
			} else if (this.axis == DisplayMode.FOUR) {
				canvas.rotate(0.0f, 1.0f, 0.0f, val);
			} else if (this.axis == DisplayMode.FIVE) {
				canvas.rotate(0.0f, 0.0f, 1.0f, val);
			}
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "atr.u(" + ')');
		}
	}

	@Override
	public void read(final BufferReader buffer, final int n) {
		try {
			this.axis = TypeFlags.findType(buffer.unpackUnsignedByte(1777314340), (short) 17839);
			this.amplitude = buffer.unpackBigEndianFloat(1248050866);
			this.speed = buffer.unpackBigEndianFloat(1791288031);
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "atr.h(" + ')');
		}
	}

	@Override
	public void setWeight(final float n) {
		// Accumulates without wrapping, so the angle keeps growing while steps continue; sine
		// keeps the applied result periodic.
		this.angle += n * this.speed;
	}

	@Override
	public void advance(final float n) {
		this.angle += n * this.speed;
	}

	@Override
	public void applyTransform(final ScriptOpcodes3 scriptOpcodes3, final Canvas2 canvas, final Background background) {
		final float val = (float) Math.sin(this.angle) * this.amplitude;
		if (DisplayMode.NONE == this.axis) {
			scriptOpcodes3.index = (int) (val + scriptOpcodes3.index * -1184248195) * -1010787627;
			canvas.translate(val, 0.0f, 0.0f);
		} else if (DisplayMode.ONE == this.axis) {
			scriptOpcodes3.slot = -623498119 * (int) (-1558151735 * scriptOpcodes3.slot + val);
			canvas.translate(0.0f, val, 0.0f);
		} else if (DisplayMode.TWO == this.axis) {
			scriptOpcodes3.kind = (int) (1960512547 * scriptOpcodes3.kind + val) * -1927019637;
			canvas.translate(0.0f, 0.0f, val);
		} else if (this.axis == DisplayMode.THREE) {
			canvas.rotate(1.0f, 0.0f, 0.0f, val);
		} else if (this.axis == DisplayMode.FOUR) {
			canvas.rotate(0.0f, 1.0f, 0.0f, val);
		} else if (this.axis == DisplayMode.FIVE) {
			canvas.rotate(0.0f, 0.0f, 1.0f, val);
		}
	}

	@Override
	public void setSpeed(final float n) {
		this.angle += n * this.speed;
	}

	@Override
	public void transform(final ScriptOpcodes3 scriptOpcodes3, final Canvas2 canvas, final Background background) {
		final float val = (float) Math.sin(this.angle) * this.amplitude;
		if (DisplayMode.NONE == this.axis) {
			scriptOpcodes3.index = (int) (val + scriptOpcodes3.index * -1184248195) * -1010787627;
			canvas.translate(val, 0.0f, 0.0f);
		} else if (DisplayMode.ONE == this.axis) {
			scriptOpcodes3.slot = -623498119 * (int) (-1558151735 * scriptOpcodes3.slot + val);
			canvas.translate(0.0f, val, 0.0f);
		} else if (DisplayMode.TWO == this.axis) {
			scriptOpcodes3.kind = (int) (1960512547 * scriptOpcodes3.kind + val) * -1927019637;
			canvas.translate(0.0f, 0.0f, val);
		} else if (this.axis == DisplayMode.THREE) {
			canvas.rotate(1.0f, 0.0f, 0.0f, val);
		} else if (this.axis == DisplayMode.FOUR) {
			canvas.rotate(0.0f, 1.0f, 0.0f, val);
		} else if (this.axis == DisplayMode.FIVE) {
			canvas.rotate(0.0f, 0.0f, 1.0f, val);
		}
	}

	@Override
	public void setAlpha(final float n) {
		this.angle += n * this.speed;
	}

	@Override
	public void tick(final float n, final int n2) {
		try {
			this.angle += n * this.speed;
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "atr.i(" + ')');
		}
	}

	@Override
	public void load(final BufferReader buffer) {
		this.axis = TypeFlags.findType(buffer.unpackUnsignedByte(695065929), (short) 17404);
		this.amplitude = buffer.unpackBigEndianFloat(310283812);
		this.speed = buffer.unpackBigEndianFloat(219773429);
	}

	@Override
	public void applyTo(final ScriptOpcodes3 scriptOpcodes3, final Canvas2 canvas, final Background background) {
		final float val = (float) Math.sin(this.angle) * this.amplitude;
		if (DisplayMode.NONE == this.axis) {
			scriptOpcodes3.index = (int) (val + scriptOpcodes3.index * -1184248195) * -1010787627;
			canvas.translate(val, 0.0f, 0.0f);
		} else if (DisplayMode.ONE == this.axis) {
			scriptOpcodes3.slot = -623498119 * (int) (-1558151735 * scriptOpcodes3.slot + val);
			canvas.translate(0.0f, val, 0.0f);
		} else if (DisplayMode.TWO == this.axis) {
			scriptOpcodes3.kind = (int) (1960512547 * scriptOpcodes3.kind + val) * -1927019637;
			canvas.translate(0.0f, 0.0f, val);
		} else if (this.axis == DisplayMode.THREE) {
			canvas.rotate(1.0f, 0.0f, 0.0f, val);
		} else if (this.axis == DisplayMode.FOUR) {
			canvas.rotate(0.0f, 1.0f, 0.0f, val);
		} else if (this.axis == DisplayMode.FIVE) {
			canvas.rotate(0.0f, 0.0f, 1.0f, val);
		}
	}

	@Override
	public void write(final BufferReader buffer) {
		this.axis = TypeFlags.findType(buffer.unpackUnsignedByte(746032596), (short) -7443);
		this.amplitude = buffer.unpackBigEndianFloat(1346903007);
		this.speed = buffer.unpackBigEndianFloat(1519036850);
	}

	@Override
	public void read(final BufferReader buffer) {
		this.axis = TypeFlags.findType(buffer.unpackUnsignedByte(1753980467), (short) -23587);
		this.amplitude = buffer.unpackBigEndianFloat(675104818);
		this.speed = buffer.unpackBigEndianFloat(1586506284);
	}
}
