/*
 * Abstract base that bundles the vectors, orientations, two 16-float arrays and two scratch
 * buffers a graphics context works on, along with abstract setters and lifecycle calls (start,
 * stop, reset, clear) that subclasses implement. The constructor allocates every final vector,
 * orientation and buffer and keeps the given renderer. The three preset methods have identical
 * bodies: each maps a byte code to a speed and sets acceleration to zero.
 */
package com.allabex;

public abstract class DrawContext
{

	public final Vector3 frameCounter;

	protected GraphicsContext context;

	protected float speed;

	public final Vector3 velocity;

	public PixelSurface curve;

	public final Orientation position;

	public final VectorBuffer tempVector;

	public final Vector3 rotation;

	public int mode;

	protected float accel;

	/**
	 * Sized for a 4x4 float matrix, as is matrixB; nothing in this class writes to either array.
	 */
	public float[] matrixA = new float[16];

	public final Vector3 scale;

	public final Orientation offset;

	public final Vector3 bounds;

	public final Vector3 weight;

	public Texture owner;

	public float[] matrixB = new float[16];

	public final Vector3 pivot;

	public final VectorBuffer tempVector2;

	public int stepA;

	public int stepB;

	static final int DEFAULT_LEVEL = 4;

	public int phase;

	public abstract void applyVector(VectorBuffer src);

	/**
	 * Package-private, so only classes in this package can extend DrawContext; the renderer is
	 * stored as given, with no null check.
	 */
	DrawContext(final GraphicsContext renderer)
	{
		this.tempVector = new VectorBuffer();
		this.frameCounter = new Vector3();
		this.position = new Orientation();
		this.scale = new Vector3();
		this.offset = new Orientation();
		this.bounds = new Vector3();
		this.weight = new Vector3();
		this.rotation = new Vector3();
		this.velocity = new Vector3();
		this.pivot = new Vector3();
		this.tempVector2 = new VectorBuffer();
		this.context = renderer;
	}

	/**
	 * Codes 1, 2 and 3 set speed to 32, 4 and 1, and always set accel to 0. Any other code changes
	 * neither field. applyPresetTwo and applyPresetThree behave the same way.
	 */
	public void applyPresetOne(final byte param)
	{
		switch (param)
		{
		case 1:
			this.speed = 32.0F;
			this.accel = 0.0F;
			break;
		case 2:
			this.speed = 4.0F;
			this.accel = 0.0F;
			break;
		case 3:
			this.speed = 1.0F;
			this.accel = 0.0F;
		}
	}

	public abstract void setActive(boolean active);

	public abstract void setSpawnRate(int rate);

	public void applyPresetTwo(final byte param)
	{
		switch (param)
		{
		case 1:
			this.speed = 32.0F;
			this.accel = 0.0F;
			break;
		case 2:
			this.speed = 4.0F;
			this.accel = 0.0F;
			break;
		case 3:
			this.speed = 1.0F;
			this.accel = 0.0F;
		}
	}

	public abstract void setLifetime(int frames);

	public abstract void setVelocityVector(VectorBuffer vector);

	public abstract void start();

	public abstract void setBurst(int count);

	public abstract void stop();

	public abstract void setLooping(boolean loop);

	public abstract void setOrigin(VectorBuffer origin);

	public abstract void setEmitRate(int rate);

	public abstract void setSpread(int spread);

	public abstract void setGravity(int gravity);

	public abstract void reset();

	public abstract void clear();

	public abstract void setLayer(int layer);

	public void applyPresetThree(final byte param)
	{
		switch (param)
		{
		case 1:
			this.speed = 32.0F;
			this.accel = 0.0F;
			break;
		case 2:
			this.speed = 4.0F;
			this.accel = 0.0F;
			break;
		case 3:
			this.speed = 1.0F;
			this.accel = 0.0F;
		}
	}

	public abstract void setParticleCount(int count);

	public abstract void setSpeedLimit(int limit);

	public abstract void setPriority(int priority);
}
