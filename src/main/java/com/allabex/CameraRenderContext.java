/*
 * A camera mode that tracks a target point (snapPos) and a trailing anchor (anchorPos) moved with
 * a velocity vector. The anchor stays NaN until the first snap call, which seeds it from the
 * target and zeroes the velocity; hasFeature and isReady report whether that has happened.
 * setAlpha and setScale pass the anchor, target and velocity to the camera's applyViewC. The draw
 * methods build a look-at matrix from the camera position to the anchor.
 */
package com.allabex;

public class CameraRenderContext extends RenderContext2
{
	Vector3 snapPos;
	/**
	 * A NaN x marks an anchor that hasn't been seeded yet.
	 */
	Vector3 anchorPos = new Vector3(Float.NaN, Float.NaN, Float.NaN);
	Vector3 velocity;

	/**
	 * Copies the coordinate with the axes swapped: coord y goes to snapPos.z and coord z goes to
	 * snapPos.y. Only the first call seeds the anchor; later calls move just the target.
	 */
	public void snapToSub(WorldCoord pSubSprite)
	{
		this.snapPos.x = 918970779 * pSubSprite.x;
		this.snapPos.z = (pSubSprite.y * 1520850711);
		this.snapPos.y = (-1094580853 * pSubSprite.z);
		if(Float.isNaN(this.anchorPos.x))
		{
			this.anchorPos.copyFrom(this.snapPos);
			this.velocity.setZero();
		}
	}
	/**
	 * Same body as snapToSub.
	 */
	public void snapToSubWithFlag(WorldCoord pSubSprite, byte pass)
	{
		this.snapPos.x = 918970779 * pSubSprite.x;
		this.snapPos.z = (pSubSprite.y * 1520850711);
		this.snapPos.y = (-1094580853 * pSubSprite.z);
		if(Float.isNaN(this.anchorPos.x))
		{
			this.anchorPos.copyFrom(this.snapPos);
			this.velocity.setZero();
		}
	}

	@Override
	public void setAlpha(float pAlpha, byte pass)
	{
		// Passes false, the factor, the anchor, the camera orientation, the target and the
		// velocity to applyViewC; setScale does exactly the same.
		this.camera.applyViewC(false, pAlpha, this.anchorPos
				,this.camera.getOrientationB(-575539611), this.snapPos, this.velocity, 98842727);
	}
	@Override
	public boolean hasFeature(byte pass)
	{
		// Stays false until a snap call seeds the anchor; reading the target from a buffer doesn't
		// seed it.
		return !Float.isNaN(this.anchorPos.x);
	}

	@Override
	public Vector3 getModelBase()
	{
		return Vector3.copy(this.anchorPos);
	}
	@Override
	public void drawModel(UiStateHelper pUiStateHelper, Matrix42 pMatrix42, int pIntA, int pIntB, float pFloatA)
	{
		// Both the eye and the anchor are shifted by -pIntA on x and -pIntB on y and have z
		// negated. setLookAt then receives them with y and z swapped and (0, 1, 0) as up. For
		// example, anchor (500, 300, 40) with offsets 100 and 200 becomes (400, 100, -40) and is
		// passed as (400, -40, 100).
		Vector3 vector3State = Vector3.copy(this.camera.getPositionA(-1531188254));
		vector3State.x -= pIntA;
		vector3State.y -= pIntB;
		vector3State.z *= -1.0f;
		Vector3 vector3Pos = Vector3.copy(this.anchorPos);
		vector3Pos.x -= pIntA;
		vector3Pos.y -= pIntB;
		vector3Pos.z *= -1.0f;
		pMatrix42.setLookAt(vector3State.x, vector3State.z, vector3State.y, vector3Pos.x, vector3Pos.z, vector3Pos.y,0.0f, 1.0f, 0.0f);
		// Release is called on both temporaries only after the matrix has been set from them.
		vector3State.release();
		vector3Pos.release();
	}

	public CameraRenderContext(AbstractCamera pCamera)
	{
		super(pCamera);
		this.snapPos = new Vector3(Float.NaN, Float.NaN, Float.NaN);
		this.velocity = new Vector3();
	}

	@Override
	public void bindBuffer(Buffer pVertexBuffer, int pFlags)
	{
		// Replaces only the target; the anchor and velocity are left as they are.
		this.snapPos.readFrom(pVertexBuffer);
	}
	@Override
	public void drawModelOutline(UiStateHelper pUiStateHelper, Matrix42 pMatrix42, int pIntA, int pIntB, float pFloatA)
	{
		// Builds the same look-at matrix as drawModel; drawModelOverlay and drawModelLit do so as
		// well.
		Vector3 vector3Pos = Vector3.copy(this.camera.getPositionA(-518616438));
		vector3Pos.x -= pIntA;
		vector3Pos.y -= pIntB;
		vector3Pos.z *= -1.0f;
		Vector3 vector3State = Vector3.copy(this.anchorPos);
		vector3State.x -= pIntA;
		vector3State.y -= pIntB;
		vector3State.z *= -1.0f;
		pMatrix42.setLookAt(vector3Pos.x, vector3Pos.z, vector3Pos.y, vector3State.x, vector3State.z
				,vector3State.y, 0.0f, 1.0f, 0.0f);
		vector3Pos.release();
		vector3State.release();
	}
	@Override
	public void setScale(float pScale)
	{
		this.camera.applyViewC(false, pScale, this.anchorPos
				,this.camera.getOrientationB(-282209585), this.snapPos, this.velocity, 98842727);
	}
	/**
	 * getModelByFlag, getModelOutline, getModelHighlight and getDefaultModel return the target.
	 * The other getModel variants return the anchor.
	 */
	@Override
	public Vector3 getModelByFlag(byte pass)
	{
		return Vector3.copy(this.snapPos);
	}

	@Override
	public boolean isReady()
	{
		return !Float.isNaN(this.anchorPos.x);
	}
	@Override
	public void drawModelOverlay(UiStateHelper pUiStateHelper, Matrix42 pMatrix42, int pIntA, int pIntB, float pFloatA)
	{
		Vector3 vector3Pos = Vector3.copy(this.camera.getPositionA(-789250066));
		vector3Pos.x -= pIntA;
		vector3Pos.y -= pIntB;
		vector3Pos.z *= -1.0f;
		Vector3 vector3State = Vector3.copy(this.anchorPos);
		vector3State.x -= pIntA;
		vector3State.y -= pIntB;
		vector3State.z *= -1.0f;
		pMatrix42.setLookAt(vector3Pos.x, vector3Pos.z, vector3Pos.y, vector3State.x, vector3State.z
				, vector3State.y, 0.0f, 1.0f, 0.0f);
		vector3Pos.release();
		vector3State.release();
	}

	@Override
	public Vector3 getModelForType(byte pass)
	{
		return Vector3.copy(this.anchorPos);
	}
	@Override
	public Vector3 getModelOutline()
	{
		return Vector3.copy(this.snapPos);
	}
	@Override
	public Vector3 getModel()
	{
		return Vector3.copy(this.anchorPos);
	}
	@Override
	public Vector3 getModelAlt()
	{
		return Vector3.copy(this.anchorPos);
	}
	@Override
	public Vector3 getModelShadow()
	{
		return Vector3.copy(this.anchorPos);
	}
	@Override
	public Vector3 getModelHighlight()
	{
		return Vector3.copy(this.snapPos);
	}

	@Override
	public void drawModelLit(UiStateHelper pUiStateHelper, Matrix42 pMatrix42, int pIntA, int pIntB, float pFloatA, int pLightLevel)
	{
		Vector3 vector3State = Vector3.copy(this.camera.getPositionA(-818196080));
		vector3State.x -= pIntA;
		vector3State.y -= pIntB;
		vector3State.z *= -1.0f;
		Vector3 vector3Pos = Vector3.copy(this.anchorPos);
		vector3Pos.x -= pIntA;
		vector3Pos.y -= pIntB;
		vector3Pos.z *= -1.0f;
		pMatrix42.setLookAt(vector3State.x, vector3State.z, vector3State.y, vector3Pos.x, vector3Pos.z
				, vector3Pos.y, 0.0f, 1.0f, 0.0f);
		vector3State.release();
		vector3Pos.release();
	}
	@Override
	public Vector3 getDefaultModel()
	{
		return Vector3.copy(this.snapPos);
	}

	@Override
	public void unbindBuffer(Buffer pVertexBuffer)
	{
		this.snapPos.readFrom(pVertexBuffer);
	}
}
