package com.allabex;

/**
 * The settings of one draw that a hardware renderer's shader state reads: the vertex range and
 * triangle count, the texture and its matrix, fog, tint and lighting values. Callers fill the
 * fields and then call one of the draw steps, which each state kind implements.
 */
public abstract class AbstractGraphicsState {
	HardwareRenderer context;

	/** First vertex index used. */
	public int width;
	/** Number of vertex indices used from width on. */
	public int height;
	/** First index in the index buffer. */
	public int bufferId;
	/** Number of triangles drawn. */
	public int handle;

	public PixelSurface texture;
	public BlendMode textureMatrix = new BlendMode();
	public BlendMode modelMatrix = new BlendMode();

	public Vector4 fogParams = new Vector4(0.0F, 0.0F, 0.0F, 0.0F);
	public Vector4 texParams = new Vector4(0.0F, 0.0F, 0.0F, 0.0F);
	public Vector3 fogColour = new Vector3();
	public Vector3 tintColour = new Vector3();
	public Vector3 translation = new Vector3();
	public Vector3 scale = new Vector3(1.0F, 1.0F, 1.0F);
	public Vector3 lightDirection = new Vector3();
	public Vector3 lightColour = new Vector3();
	public Vector3 diffuseColour = new Vector3();
	public Vector3 shadowColour = new Vector3();

	public abstract void setProjection(BlendMode projection);

	public abstract void applyState(BlendMode state);

	public abstract void setTransform(BlendMode transform);

	public abstract void setTextureUnit(int unit);

	public abstract void setDepthTest(boolean depthTest);

	public abstract void setDepthWrite();

	public abstract void setDepthFunc(int func);

	public abstract void setAlphaFunc(int func);

	public abstract void setCullMode(int mode);

	public abstract void setStencil(int stencil);

	public abstract void setBlendMode(int mode);

	public abstract void setFilter(int filter);

	public abstract void setWrap(int wrap);

	public abstract void setWireframe(boolean wireframe);

	public abstract void setMaxAnisotropy(int anisotropy);

	public abstract void setClearColor(int colour);

	public abstract void bindBuffers();

	public abstract void begin();

	public abstract void end();

	public abstract void flush();
}
