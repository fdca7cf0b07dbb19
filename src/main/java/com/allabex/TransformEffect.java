/*
 * Applies decoded offsets and scales to the model in a SceneSlots.modelSlots slot. Each lifecycle
 * hook calls setTransformParams with the current client.gameCycle. The constructor reads a flag
 * byte that decides which optional groups are present in the stream.
 */
package com.allabex;

public class TransformEffect extends CameraEffect {
	@Override
	public void apply(int i) {
		SceneSlots.modelSlots[-932966179 * this.effectSlot].getModel((byte) 7).setTransformParams(1360896987 * this.offsetX, -517926873 * this.offsetY,
				this.scaleX * 1603147857, this.scaleY * 1061579481, client.gameCycle, 0, (byte) -106);
	}

	int effectSlot;
	int offsetX;
	int offsetY;
	int scaleX;
	int scaleY;
	@Override
	public void onStart() {
		SceneSlots.modelSlots[-932966179 * this.effectSlot].getModel((byte) 35).setTransformParams(1360896987 * this.offsetX, -517926873 * this.offsetY,
				this.scaleX * 1603147857, this.scaleY * 1061579481, client.gameCycle, 0, (byte) -103);
	}
	@Override
	public void onTick() {
		SceneSlots.modelSlots[-932966179 * this.effectSlot].getModel((byte) 2).setTransformParams(1360896987 * this.offsetX, -517926873 * this.offsetY,
				this.scaleX * 1603147857, this.scaleY * 1061579481, client.gameCycle, 0, (byte) 56);
	}
	@Override
	public void onStop() {
		SceneSlots.modelSlots[-932966179 * this.effectSlot].getModel((byte) 79).setTransformParams(1360896987 * this.offsetX, -517926873 * this.offsetY,
				this.scaleX * 1603147857, this.scaleY * 1061579481, client.gameCycle, 0, (byte) 72);
	}
	TransformEffect(Buffer buffer) {
		super(buffer);
		this.effectSlot = buffer.getShortLEF((byte) 0) * 1661159285;
		// Flag bit 1 carries the two offsets and bit 2 the two scales. When a group is absent,
		// fixed constants are stored instead of reading from the buffer.
		int flags = buffer.getUByte(1047263169);
		if ((flags & 1) != 0) {
			this.offsetX = buffer.getShortLEF((byte) 0) * 1969332307;
			this.offsetY = buffer.getShortLEF((byte) 0) * -1156096105;
		} else {
			this.offsetX = -1969332307;
			this.offsetY = 1156096105;
		}
		if ((flags & 2) != 0) {
			this.scaleX = buffer.getShortLEF((byte) 0) * -1399705423;
			this.scaleY = buffer.getShortLEF((byte) 0) * 535917929;
		} else {
			this.scaleX = 1399705423;
			this.scaleY = -535917929;
		}
		if ((flags & 4) != 0) {
			// the computed ratio is read but not used
			int numerator = buffer.getShortLEF((byte) 0);
			// Both shorts are read whenever bit 4 is set, so the buffer advances past them. A zero
			// second short throws ArithmeticException, and numerator 3 over 2 gives 382.
			int ratio = numerator * 255 / buffer.getShortLEF((byte) 0);
			if (numerator > 0 && ratio < 1) {
				int i = 1;
			}
		}
	}
}
