/*
 * Computes speed for a curve camera movement: both interpolate methods move a speed toward what is
 * needed to cover the distance left to a target, using the camera's acceleration and speed limits.
 * The decode and segment-stepping overrides have empty bodies, so no path data is read or stepped
 * here. A static helper fills ConsoleOutput.endpoint with a host, a version and two ports.
 */
package com.allabex;

public class AcceleratedPathScript extends CurveCameraMovement {
	@Override
	void decodeValues (Buffer buffer , int i) {}

	@Override
	void decodeSpans (Buffer buffer , int i) {}

	@Override
	void decodeLimits (Buffer buffer , int i) {}

	@Override
	void resetSegment () {}

	@Override
	void nextSegment () {}

	@Override
	void stepSegment () {}

	@Override
	void decodeSegments (Buffer buffer , int i , int dummy) {}

	@Override
	void advanceSegment (byte b) {}

	// Brakes when within stopping distance of the target, otherwise accelerates up to the maximum speed.
	@Override
	float interpolate (float target , float speed , float delta) {
		float remaining = target - offset;
		// An infinite x on getMaxBound means there is no acceleration limit, so the speed jumps
		// straight to the getMaxOffset magnitude.
		if (!(camera.getMaxBound(1880693551).x
		      == Float.POSITIVE_INFINITY)) {
			// Stopping distance is v*v/(2a), where a is the getMaxBound magnitude. For example,
			// speed 10 and a 5 give 10, so with 8 left and delta 0.5 the speed drops to 7.5, and
			// it never goes below 0.
			if ((speed / 2.0F
			     * (speed / (camera.getMaxBound(1880693551).magnitude())))
			    > remaining) {
				speed -= (camera.getMaxBound(1880693551).magnitude() * delta);
				if (speed < 0.0F)
					speed = 0.0F;
			} else if (speed < (camera.getMaxOffset(131734112).magnitude())) {
				// Speeds up by a*delta and is capped at the getMaxOffset magnitude.
				speed += camera.getMaxBound(1880693551).magnitude() * delta;
				if (speed > (camera.getMaxOffset(698887836).magnitude()))
					speed = ((camera.getMaxOffset(220908428).magnitude()));
			}
		} else
			speed = camera.getMaxOffset(-26073460).magnitude();
		return speed;
	}

	@Override
	float interpolateSegment (float target, float speed, float delta, int dummy) {
		// Applies the same rules as interpolate, with the distance left measured from the
		// inherited offset.
		float remaining = target - offset;
		if (!(camera.getMaxBound(1880693551).x
		      == Float.POSITIVE_INFINITY)) {
			if ((speed / 2.0F
			     * (speed / (camera.getMaxBound(1880693551).magnitude())))
			    > remaining) {
				speed -= (camera.getMaxBound(1880693551).magnitude() * delta);
				if (speed < 0.0F)
					speed = 0.0F;
			} else if (speed < (camera.getMaxOffset(-1633192971).magnitude())) {
				speed += camera.getMaxBound(1880693551).magnitude() * delta;
				if (speed > (camera.getMaxOffset(872183757).magnitude()))
					speed = ((camera.getMaxOffset(-1715791312).magnitude()));
			}
		} else
			speed = camera.getMaxOffset(312387426).magnitude();
		return speed;
	}

	public AcceleratedPathScript (AbstractCamera camera) {
		super(camera);
	}

	public static void setCurrentEntry(String name, int index, int dummy) {
		// Creates the endpoint on first use, then overwrites its host, version and both ports on
		// every call.
		if (ConsoleOutput.endpoint == null)
			ConsoleOutput.endpoint = new ServerEndpoint();
		ConsoleOutput.endpoint.host = name;
		ConsoleOutput.endpoint.version = (1099 + index) * 2101404049;
		// Both ports come from lookups keyed by SetupLauncher.serviceType, ClientMode.MODE_8932
		// and the version just stored, so the version must be assigned first.
		ConsoleOutput.endpoint.fallbackPort = TypeRegistry.getLoginPort
							      ((SetupLauncher.serviceType),
							       ClientMode.MODE_8932,
							       ConsoleOutput.endpoint.version * -463601807, (byte) -24)
							      * -164427957;
		ConsoleOutput.endpoint.primaryPort = LocationRenderer.resolvePort
							     ((SetupLauncher.serviceType),
							      ClientMode.MODE_8932,
							      -463601807 * ConsoleOutput.endpoint.version, (short) 21508)
							     * -1533509623;
	}
}
