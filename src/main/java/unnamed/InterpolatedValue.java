package unnamed;

/**
 * Holds two animations that run on their own: an integer position that moves from originPos to
 * targetPos, and a float value that moves from startValue to targetValue. Each one uses its own
 * timestamp.
 */
public class InterpolatedValue extends LinkNode2 {

	public Vector3 model;
	float currentValue;
	int currentPos;
	int targetPos;
	float scale;
	float startValue;
	int originPos;
	int size;
	int velocity;
	long lastUpdate;
	int duration;
	float targetValue;
	int initialPos;
	int elapsed;
	long lastValueUpdate;
	int totalDuration;
	public static int[] buffer;
	
	InterpolatedValue(int x, int y, int z, int sizeIn, int initialPosIn, float scaleIn) {
		try {
			model = new Vector3();
			model.set(x, y, z);
			size = -2106497749*sizeIn;
			initialPos = 1660575409*initialPosIn;
			// Position, origin and target all start at the initial position, so advance does
			// nothing until a new target is set.
			currentPos = -322408473*initialPos;
			originPos = -89317229*initialPos;
			targetPos = 1280570713*initialPos;
			scale = scaleIn;
			// The float value starts at 1 for current, start and target, so there is no value
			// animation at first.
			currentValue = 1F;
			startValue = 1F;
			targetValue = 1F;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ajh.<init>(").append(')').toString());
		}
	}
	
	public void setTarget(float value, int duration) {
		targetValue = value;
		// The animation starts from whatever the value is now, so setting a new target partway
		// through goes on smoothly with no jump.
		startValue = currentValue;
		totalDuration = -80858241*duration;
		// A negative target is replaced by 1, the same value used at construction.
		if (targetValue < 0) {
			targetValue = 1.0F;
		}
		// The remaining time starts at the full duration. advance counts it down by the
		// milliseconds that have passed between calls.
		elapsed = -587340615*duration;
		lastValueUpdate = -8440735740371554713L*Clock.now(-2122283370);
	}
	
	public final int getOffsetX(byte dummy) {
		try {
			return (int) model.x;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ajh.i(").append(')').toString());
		}
	}
	
	public final int getOffsetY(int dummy) {
		try {
			return (int) model.y;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ajh.u(").append(')').toString());
		}
	}
	
	public final int getRawOffsetY() {
		return (int) model.y;
	}
	
	public final int getCurrentPos(int dummy) {
		try {
			return currentPos*-2099008249;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ajh.e(").append(')').toString());
		}
	}
	
	public final int getOffsetZ(byte dummy) {
		try {
			return (int) model.z;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ajh.x(").append(')').toString());
		}
	}
	
	public void setTargetPos(int position, int velocity) {
		targetPos = 1158500489*position;
		// The new position animation starts from the current position, not from the old origin.
		originPos = 1162781813*currentPos;
		duration = 1514677349*velocity;
		// A target of -1 means going back to the position given at construction.
		if (targetPos * -1516952135 == -1) { // -1 falls back to the initial position
			targetPos = 1280570713*initialPos;
		}
		this.velocity = -2027418629*velocity;
		lastUpdate = 8256303152088474017L*Clock.now(-2110522414);
	}
	
	public float getTargetValue(int dummy) {
		try {
			return targetValue;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ajh.v(").append(')').toString());
		}
	}
	
	public void setCurrentValue(float current) {
		currentValue = current;
	}
	
	public int getTargetPos(byte dummy) {
		try {
			return targetPos*-1516952135;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ajh.t(").append(')').toString());
		}
	}
	
	public int getVelocity(byte dummy) {
		try {
			return velocity*-39237837;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ajh.y(").append(')').toString());
		}
	}
	
	public final float getScale(byte dummy) {
		try {
			return scale;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ajh.g(").append(')').toString());
		}
	}
	
	public void setCurrentPos(int value) {
		currentPos = 88223927*value;
	}
	
	public void setCurrentPosAt(int value, int dummy) {
		try {
			currentPos = 88223927*value;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ajh.k(").append(')').toString());
		}
	}
	
	public void setCurrentValueAt(float current, byte dummy) {
		try {
			currentValue = current;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ajh.m(").append(')').toString());
		}
	}
	
	public void resetTo(int position, int velocity, int dummy) {
		try {
			targetPos = 1158500489*position;
			originPos = 1162781813*currentPos;
			duration = 1514677349*velocity;
			if (targetPos * -1516952135 == -1) { // -1 falls back to the initial position
				targetPos = 1280570713*initialPos;
			}
			this.velocity = -2027418629*velocity;
			lastUpdate = 8256303152088474017L*Clock.now(-2137961662);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ajh.l(").append(')').toString());
		}
	}
	
	public int getRemaining(int dummy) {
		try {
			return elapsed*770367881;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ajh.p(").append(')').toString());
		}
	}
	
	public void advance(int dummy) {
		try {
			// This step is skipped once the position reaches the target, so calls with nothing
			// moving do not read the clock.
			if (targetPos * -1516952135 != currentPos * -2099008249) {
				long newTime = Clock.now(-2126789241);
				long ms = newTime - 5462737082918388321L*lastUpdate;
				// The time left goes down by the real milliseconds passed since the last update,
				// so progress follows the clock, not how many frames were drawn.
				velocity -= -2027418629L*ms;
				if (velocity*-39237837 > 0) {
					// The progress runs from 0 to 255 and is passed to interpolate. For example,
					// duration 200 with 50 left gives 150/200*255 = 191.25. A duration of 0 takes
					// the else branch before any division.
					float progress = ((float) (-330568339*duration - -39237837*velocity)/(-330568339*duration)) * 255F;
					currentPos = 88223927*LoginState.interpolate(-646665205*originPos, -1516952135*targetPos, progress, -1508662244);
				} else {
					// When time runs out the position snaps exactly to the target, so the
					// inequality above stops the updates.
					currentPos = -1419598017*targetPos;
				}
				lastUpdate = 8256303152088474017L*newTime;
			}
			if (targetValue != currentValue) {
				long newTime = Clock.now(-2127336017);
				long ms = newTime - 8991538377779416407L*lastValueUpdate;
				elapsed -= -587340615L*ms;
				if (elapsed*770367881 > 0) {
					// The progress here is a plain 0 to 1 fraction, used for linear interpolation.
					// For example, total 400 with 100 left gives 0.75, so start 1 and target 0
					// give 0.25.
					float progress = ((float) (1502973055*totalDuration - 770367881*elapsed)/(1502973055*totalDuration));
					currentValue = progress*(targetValue - startValue) + startValue;
				} else {
					// The value snaps to the target at the end, so the float compare above is
					// false from then on.
					currentValue = targetValue;
				}
				lastValueUpdate = -8440735740371554713L*newTime;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ajh.o(").append(')').toString());
		}
	}

	public final int getOffsetZAlt() {
		return (int) model.z;
	}

	public final int getOffsetZRaw() {
		return (int) model.z;
	}

	public final int getOffsetZBase() {
		return (int) model.z;
	}

	public final int getSize() {
		return size*1288974723;
	}

	public final int getOffsetZSigned() {
		return (int) model.z;
	}

	public final int getOffsetXRaw() {
		return (int) model.x;
	}

	public int getRemainingAlt() {
		return elapsed*770367881;
	}

	/**
	 * The same two steps as advance.
	 */
	public void updateCurrent() {
		if (targetPos * -1516952135 != currentPos * -2099008249) {
			long newTime = Clock.now(-2082218468);
			long ms = newTime - 5462737082918388321L*lastUpdate;
			velocity -= -2027418629L*ms;
			if (velocity*-39237837 > 0) {
				float progress = ((float) (-330568339*duration - -39237837*velocity)/(-330568339*duration)) * 255F;
				currentPos = 88223927*LoginState.interpolate(-646665205*originPos, -1516952135*targetPos, progress, -1037695447);
			} else {
				currentPos = -1419598017*targetPos;
			}
			lastUpdate = 8256303152088474017L*newTime;
		}
		if (targetValue != currentValue) {
			long newTime = Clock.now(-2084860776);
			long ms = newTime - 8991538377779416407L*lastValueUpdate;
			elapsed -= -587340615L*ms;
			if (elapsed*770367881 > 0) {
				float progress = ((float) (1502973055*totalDuration - 770367881*elapsed)/(1502973055*totalDuration));
				currentValue = progress*(targetValue - startValue) + startValue;
			} else {
				currentValue = targetValue;
			}
			lastValueUpdate = -8440735740371554713L*newTime;
		}
	}

	public void setScale(float scale, byte dummy) {
		try {
			this.scale = scale;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ajh.j(").append(')').toString());
		}
	}

	public final int getSizeAlt() {
		return size*1288974723;
	}

	public final int getSizeBase() {
		return size*1288974723;
	}

	public final int getVelocityAlt() {
		return (int) model.y;
	}

	public final int getCurrentPosAlt() {
		return currentPos*-2099008249;
	}

	public final int getCurrentPosBase() {
		return currentPos*-2099008249;
	}

	public final float getScaleAlt() {
		return scale;
	}

	public void setScaleAlt(float scale) {
		this.scale = scale;
	}

	public void setScaleBase(float scale) {
		this.scale = scale;
	}

	public final int getOffsetZBase2() {
		return (int) model.z;
	}

	public int getTargetPosAlt() {
		return targetPos*-1516952135;
	}

	public int getTargetPosBase() {
		return targetPos*-1516952135;
	}

	public int getVelocityBase() {
		return velocity*-39237837;
	}

	public int getRemainingBase() {
		return elapsed*770367881;
	}

	public int getVelocityY() {
		return velocity*-39237837;
	}

	public final int getSizeZ() {
		return size*1288974723;
	}

	public float getTargetValueAlt() {
		return targetValue;
	}

	public float getTargetValueBase() {
		return targetValue;
	}

	public void setModelPosition(int x, int y, int z, byte dummy) {
		try {
			model.set(x, y, z);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ajh.z(").append(')').toString());
		}
	}

	public int getVelocityZ() {
		return velocity*-39237837;
	}

	public int getRemainingZ() {
		return elapsed*770367881;
	}

	public int getRemainingY() {
		return elapsed*770367881;
	}

	public void setCurrentPosZ(int value) {
		currentPos = 88223927*value;
	}

	public void setCurrentPosY(int value) {
		currentPos = 88223927*value;
	}

	public void setTargetWithDelay(float targetValue, int duration, int dummy) {
		try {
			this.targetValue = targetValue;
			startValue = currentValue;
			totalDuration = -80858241*duration;
			if (this.targetValue < 0) {
				this.targetValue = 1.0F;
			}
			elapsed = -587340615*duration;
			lastValueUpdate = -8440735740371554713L*Clock.now(-2123537412);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ajh.a(").append(')').toString());
		}
	}

	public final float getCurrentValue(byte dummy) {
		try {
			return currentValue;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ajh.s(").append(')').toString());
		}
	}

	public void setCurrentValueAlt(float current) {
		currentValue = current;
	}

	public int getVelocityAltZ() {
		return velocity*-39237837;
	}

	public void setTargetPosAlt(int position, int velocity) {
		targetPos = 1158500489*position;
		originPos = 1162781813*currentPos;
		duration = 1514677349*velocity;
		if (targetPos * -1516952135 == -1) { // -1 falls back to the initial position
			targetPos = 1280570713*initialPos;
		}
		this.velocity = -2027418629*velocity;
		lastUpdate = 8256303152088474017L*Clock.now(-2095729038);
	}

	public void setTargetWithDelayAlt(float targetValue, int duration) {
		this.targetValue = targetValue;
		startValue = currentValue;
		totalDuration = -80858241*duration;
		if (this.targetValue < 0) {
			this.targetValue = 1.0F;
		}
		elapsed = -587340615*duration;
		lastValueUpdate = -8440735740371554713L*Clock.now(-2108970512);
	}

	public void setTargetWithDelayB(float targetValue, int duration) {
		this.targetValue = targetValue;
		startValue = currentValue;
		totalDuration = -80858241*duration;
		if (this.targetValue < 0) {
			this.targetValue = 1.0F;
		}
		elapsed = -587340615*duration;
		lastValueUpdate = -8440735740371554713L*Clock.now(-2083354431);
	}

	public final int getSizeRaw(byte dummy) {
		try {
			return size*1288974723;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ajh.h(").append(')').toString());
		}
	}

	public void setTargetWithDelayC(float targetValue, int duration) {
		this.targetValue = targetValue;
		startValue = currentValue;
		totalDuration = -80858241*duration;
		if (this.targetValue < 0) {
			this.targetValue = 1.0F;
		}
		elapsed = -587340615*duration;
		lastValueUpdate = -8440735740371554713L*Clock.now(-2133284163);
	}

	/**
	 * The same two steps as advance.
	 */
	public void updateAll() {
		if (targetPos * -1516952135 != currentPos * -2099008249) {
			long newTime = Clock.now(-2119929412);
			long ms = newTime - 5462737082918388321L*lastUpdate;
			velocity -= -2027418629L*ms;
			if (velocity*-39237837 > 0) {
				float progress = ((float) (-330568339*duration - -39237837*velocity)/(-330568339*duration)) * 255F;
				currentPos = 88223927*LoginState.interpolate(-646665205*originPos, -1516952135*targetPos, progress, -1100587277);
			} else {
				currentPos = -1419598017*targetPos;
			}
			lastUpdate = 8256303152088474017L*newTime;
		}
		if (targetValue != currentValue) {
			long newTime = Clock.now(-2115401885);
			long ms = newTime - 8991538377779416407L*lastValueUpdate;
			elapsed -= -587340615L*ms;
			if (elapsed*770367881 > 0) {
				float progress = ((float) (1502973055*totalDuration - 770367881*elapsed)/(1502973055*totalDuration));
				currentValue = progress*(targetValue - startValue) + startValue;
			} else {
				currentValue = targetValue;
			}
			lastValueUpdate = -8440735740371554713L*newTime;
		}
	}

	public void updateCurrentAlt() {
		if (targetPos * -1516952135 != currentPos * -2099008249) {
			long newTime = Clock.now(-2135206422);
			long ms = newTime - 5462737082918388321L*lastUpdate;
			velocity -= -2027418629L*ms;
			if (velocity*-39237837 > 0) {
				float progress = ((float) (-330568339*duration - -39237837*velocity)/(-330568339*duration)) * 255F;
				currentPos = 88223927*LoginState.interpolate(-646665205*originPos, -1516952135*targetPos, progress, -1757199673);
			} else {
				currentPos = -1419598017*targetPos;
			}
			lastUpdate = 8256303152088474017L*newTime;
		}
		if (targetValue != currentValue) {
			long newTime = Clock.now(-2072539076);
			long ms = newTime - 8991538377779416407L*lastValueUpdate;
			elapsed -= -587340615L*ms;
			if (elapsed*770367881 > 0) {
				float progress = ((float) (1502973055*totalDuration - 770367881*elapsed)/(1502973055*totalDuration));
				currentValue = progress*(targetValue - startValue) + startValue;
			} else {
				currentValue = targetValue;
			}
			lastValueUpdate = -8440735740371554713L*newTime;
		}
	}

	public void updateCurrentBase() {
		if (targetPos * -1516952135 != currentPos * -2099008249) {
			long newTime = Clock.now(-2146254833);
			long ms = newTime - 5462737082918388321L*lastUpdate;
			velocity -= -2027418629L*ms;
			if (velocity*-39237837 > 0) {
				float progress = ((float) (-330568339*duration - -39237837*velocity)/(-330568339*duration)) * 255F;
				currentPos = 88223927*LoginState.interpolate(-646665205*originPos, -1516952135*targetPos, progress, -1989106227);
			} else {
				currentPos = -1419598017*targetPos;
			}
			lastUpdate = 8256303152088474017L*newTime;
		}
		if (targetValue != currentValue) {
			long newTime = Clock.now(-2079353841);
			long ms = newTime - 8991538377779416407L*lastValueUpdate;
			elapsed -= -587340615L*ms;
			if (elapsed*770367881 > 0) {
				float progress = ((float) (1502973055*totalDuration - 770367881*elapsed)/(1502973055*totalDuration));
				currentValue = progress*(targetValue - startValue) + startValue;
			} else {
				currentValue = targetValue;
			}
			lastValueUpdate = -8440735740371554713L*newTime;
		}
	}

	public void setModelPositionAlt(int x, int y, int z) {
		model.set(x, y, z);
	}

	public void updateCurrentZ() {
		if (targetPos * -1516952135 != currentPos * -2099008249) {
			long newTime = Clock.now(-2125286430);
			long ms = newTime - 5462737082918388321L*lastUpdate;
			velocity -= -2027418629L*ms;
			if (velocity*-39237837 > 0) {
				float progress = ((float) (-330568339*duration - -39237837*velocity)/(-330568339*duration)) * 255F;
				currentPos = 88223927*LoginState.interpolate(-646665205*originPos, -1516952135*targetPos, progress, -1974037662);
			} else {
				currentPos = -1419598017*targetPos;
			}
			lastUpdate = 8256303152088474017L*newTime;
		}
		if (targetValue != currentValue) {
			long newTime = Clock.now(-2079205752);
			long ms = newTime - 8991538377779416407L*lastValueUpdate;
			elapsed -= -587340615L*ms;
			if (elapsed*770367881 > 0) {
				float progress = ((float) (1502973055*totalDuration - 770367881*elapsed)/(1502973055*totalDuration));
				currentValue = progress*(targetValue - startValue) + startValue;
			} else {
				currentValue = targetValue;
			}
			lastValueUpdate = -8440735740371554713L*newTime;
		}
	}
	
	static void applyOffset(ScriptState state, int dummy) {
		try {
			state.intStackSize -= -1148573574;
			// Pops two ints, puts the result of the call into the lower slot, and the line after
			// it pushes one back, so the stack shrinks by one.
			state.intStack[-177921259*state.intStackSize] = PacketHandler.startWebcam(state.intStack[-177921259*state.intStackSize], state.intStack[state.intStackSize*-177921259+1], 1848758599);
			state.intStackSize += 1573196861;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ajh.o(").append(')').toString());
		}
	}

}
