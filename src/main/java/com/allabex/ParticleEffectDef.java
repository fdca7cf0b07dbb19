/*
 * Abstract holder for nine effect parameters, each int stored multiplied by a constant. Two static
 * helpers sit alongside: one passes clamped window dimensions and settings to ScriptOpcode.OP_TEN,
 * and the other derives an elevation angle from a matrix.
 */
package com.allabex;

public abstract class ParticleEffectDef {

	protected int opacity;

	protected int rotation;

	protected int width;

	protected int originX;

	protected int decayRate;

	protected int height;

	protected boolean flagA;

	protected boolean flagB;

	protected int speed;

	static int sequenceCounter;

	ParticleEffectDef(int originX, int rotation, int width, int speed, int opacity, int height, boolean flagA, boolean flagB, int decayRate) {
		this.originX = originX * 2011184927;
		this.rotation = rotation * -1109423623;
		// Width is capped at 65535 and opacity at 255 before scaling, so a width of 70000 is
		// stored as 65535.
		this.width = 1112441297 * (width > 65535 ? 65535 : width);
		this.speed = -1575486797 * speed;
		this.opacity = (opacity > 255 ? 255 : opacity) * -1303276977;
		this.height = height * -372143635;
		this.flagA = flagA;
		this.flagB = flagB;
		this.decayRate = decayRate * -820734579;
	}

	static void sendWindowMetrics(byte b) {
		int depth = MarkupTags.count * -1657372973;
		int level = SharedLevelSetting.sharedLevel * -1106506047;
		// Each requested dimension is cut down to the display size when it exceeds it.
		if (client.displayWidth * -1456862359 < depth)
			depth = client.displayWidth * -1456862359;
		if (client.contentHeight * -1592189927 < level)
			level = client.contentHeight * -1592189927;
		try {
			if (null != CacheManager.settingsStore)
				ScriptOpcode.OP_TEN.invoke(new Object[] { Integer.valueOf(depth), Integer.valueOf(level), RenderState.getSetting(-1135055875), CacheManager.settingsStore.settings.getValue(2068388579) }, 385495071);
		} catch (Throwable throwable) {
			/* empty */
		}
	}

	public static float computeElevationAngle(Matrix4 matrix, int dummy) {
		float f = 0.0F;
		Vector3 direction = Vector3.obtain(f, f, 1.0F);
		direction.transform(matrix);
		// Transforming (0, 0, 1) and taking pi/2 minus acos(z) gives the angle above the
		// horizontal: z 1 gives pi/2 and z 0 gives 0.
		double d = 1.5707963267948966 - Math.acos(direction.z);
		direction.release();
		return (float) d;
	}

}
