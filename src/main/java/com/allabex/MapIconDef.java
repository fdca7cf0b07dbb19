/*
 * Holds the display settings of one map icon, a size, a rotation and three flags, which the
 * constructor sets and the getters read. drawMapIcon places an icon sprite relative to a
 * component's centre by rotating its offset with the camera angle. It draws the sprite in place
 * when it fits, or as a rotated marker aimed at the view edge when it does not. storeStackInt and
 * createEffect take their arguments from a ScriptState int stack: the first stores a value on a
 * component, and the second builds an OscillatingModifier and pushes its type id back.
 */
package com.allabex;

public class MapIconDef {
	boolean mirroredFlagA;
	int rotation;
	boolean translucentFlag;
	int size;
	boolean hiddenFlag;

	public boolean isHidden(int dummy) {
		return hiddenFlag;
	}

	MapIconDef(int size, int rotation, boolean translucentFlags, boolean mirroredFlags, boolean hiddenFlags) {
		// Size and rotation are stored multiplied by a constant, and each getter multiplies the
		// stored field by its own fixed constant, so code should read them through the getters and
		// not the raw fields.
		this.size = size * -1171765983;
		this.rotation = 1047515509 * rotation;
		this.translucentFlag = translucentFlags;
		this.mirroredFlagA = mirroredFlags;
		this.hiddenFlag = hiddenFlags;
	}

	public int getSize() {
		return size * 1760919265;
	}

	public int getSizeAt(int dummy) {
		return size * 1760919265;
	}

	public int getRotation() {
		return rotation * 393459421;
	}

	public boolean isMirrored(int dummy) {
		return mirroredFlagA;
	}

	public int getSizeCopy() {
		return size * 1760919265;
	}

	public int getSizeBase() {
		return size * 1760919265;
	}

	public int getInfoValue(int dummy) {
		return rotation * 393459421;
	}

	public boolean isTranslucentAt(int dummy) {
		return this.translucentFlag;
	}

	public boolean isTranslucent() {
		return translucentFlag;
	}

	public boolean isTranslucentFlag() {
		return translucentFlag;
	}

	public boolean isTranslucentCopy() {
		return translucentFlag;
	}

	public boolean isMirroredFlag() {
		return mirroredFlagA;
	}

	static void drawMapIcon(ComponentNode component, RangeTable grid, int originX, int originY, int offsetX,
			int offsetY, int iconIndex, long maxDistance) {
		// maxDistance is compared with the squared offset, so it is a squared radius: offsets 3
		// and 4 give 25 and are drawn only when maxDistance >= 25.
		if (offsetY * offsetY + offsetX * offsetX > maxDistance)
			return;
		else {
			int angle;
			// The scaled instanceCount selects the angle. A value of 6 combines the effect
			// system's scaled yaw with cameraYaw, 5 uses cameraAngle alone, and any other value
			// combines cameraAngle with cameraYaw. Masking with 0x3fff keeps the table index in
			// 0–16383.
			if (-2137120201 * DynamicWallDecor.instanceCount == 6) {
				angle = (int) (EffectHost.effectSystem.getYaw(-1212318040) * 2607.5945876176133)
						+ -505467627 * client.cameraYaw & 0x3fff;
			} else if (DynamicWallDecor.instanceCount * -2137120201 == 5) {
				angle = (int) client.cameraAngle & 0x3fff;
			} else {
				angle = (int) client.cameraAngle + -505467627 * client.cameraYaw & 0x3fff;
			}

			int sin = AngleTables.SIN_TABLE[angle];
			int cos = AngleTables.COS_TABLE[angle];
			// Outside mode 5, zoom shrinks the rotation: with a scaled zoom of 0, sin and cos are
			// unchanged; with 256, they are halved.
			if (5 != DynamicWallDecor.instanceCount * -2137120201) {
				sin = 256 * sin / (client.zoom * 1443091935 + 256);
				cos = 256 * cos / (1443091935 * client.zoom + 256);
			}

			// Rotates the offset by the table values; the shift by 14 divides each product by
			// 16384.
			int rotatedX = offsetY * sin + offsetX * cos >> 14;
			int rotatedY = cos * offsetY - sin * offsetX >> 14;
			CacheEntry sprite = Language.mapIconSprites[iconIndex];
			int spriteWidth = sprite.getWidth();
			int spriteHeight = sprite.getClipTop();
			// Centres the sprite horizontally on the component's midpoint plus rotatedX.
			// Vertically, its bottom edge sits at the midpoint minus rotatedY, so a positive
			// rotatedY moves the icon up.
			int left = rotatedX + 973396559 * component.spareCounterD / 2 - spriteWidth / 2;
			int right = left + spriteWidth;
			int top = 1012315125 * component.spareCounterS / 2 + -rotatedY - spriteHeight;
			int down = top + spriteHeight;
			boolean outsideView;
			if (null != grid) {
				// With a grid, the icon counts as outside unless all four corners pass
				// containsInRangeWithFlag.
				outsideView = !grid.containsInRangeWithFlag(left, top, 1861856613)
						|| !grid.containsInRangeWithFlag(right, top, 1861856613)
						|| !grid.containsInRangeWithFlag(left, down, 1861856613)
						|| !grid.containsInRangeWithFlag(right, down, 1861856613);
			} else {
				int halfHeight = spriteHeight;
				int halfWidth = spriteWidth / 2;
				// Without a grid, the top may reach one sprite height above the box and the left
				// and right edges half a sprite width past either side, but the bottom must stay
				// inside.
				outsideView = top <= -halfHeight || down >= component.spareCounterS * 1012315125
						|| left <= -halfWidth || right >= halfWidth + component.spareCounterD * 973396559;
			}

			if (outsideView) {
				// Icon lies outside the view: draw it rotated at the edge, pointing towards it
				double unclippedAngle = Math.atan2(rotatedX, rotatedY);
				double angle3 = Math.atan2(Math.abs(rotatedX), Math.abs(rotatedY));
				// thresholdAngle is the angle of the box corner from the vertical axis. Directions
				// closer to vertical than that hit the top or bottom edge; all others hit a side
				// edge.
				double thresholdAngle = Math.atan2(component.spareCounterD * 973396559 / 2,
						1012315125 * component.spareCounterS / 2);
				int clippedX = 0;
				double edgeAngle = 0.0D;
				if (angle3 < thresholdAngle) {
					edgeAngle = 1.5707963267948966 - unclippedAngle;
					clippedX = 1012315125 * component.spareCounterS / 2;
				} else {
					edgeAngle = unclippedAngle;
					clippedX = component.spareCounterD * 973396559 / 2;
				}

				// Distance from the centre to the chosen edge along the icon's direction: the half
				// extent divided by sin(edgeAngle). An icon straight ahead (rotatedX 0, rotatedY >
				// 0) gives unclippedAngle 0, edgeAngle π/2 and a distance of half the height.
				int absClippedX = Math.abs((int) -(clippedX * Math.sin(1.5707963267948966) / Math.sin(edgeAngle)));
				// The marker is drawn at the component's centre, and its angle is the negated
				// fraction of a full turn scaled by 65535, which is 0 for straight ahead.
				CacheOwner.cachedSprites[iconIndex].drawRotatedSpriteSimple(
						973396559 * component.spareCounterD / 2.0F + originX + 0.0F,
						originY + component.spareCounterS * 1012315125 / 2.0F - 0.0F,
						CacheOwner.cachedSprites[iconIndex].getFullWidth() / 2.0F, absClippedX, 4096,
						(int) (65535.0D * (-unclippedAngle / 6.283185307179586D)));
			} else if (grid != null) {
				sprite.drawModelA(originX + left, originY + top, grid.modelBuffer, originX, originY);
			} else {
				sprite.drawSprite(originX + left, originY + top);
			}

		}
	}

	static final void storeStackInt(ComponentNode component, ParamSet paramSet, ScriptState state, int func) {
		// Pops the top int, scales it and stores it as the component's textureRatio, then marks
		// the component visible through StringCipher.markWidgetVisible.
		component.textureRatio = state.intStack[(state.intStackSize -= 1573196861) * -177921259] * -1590383247;
		StringCipher.markWidgetVisible(component, 1489213613);
	}

	static final void createEffect(ScriptState state, int func) {
		// Lowers the stack size once and then reads three consecutive ints above it: the mode
		// index, a value and a rate argument.
		state.intStackSize -= 424623287;
		int typeId = state.intStack[state.intStackSize * -177921259];
		int param2 = state.intStack[1 + -177921259 * state.intStackSize];
		int param3 = state.intStack[2 + state.intStackSize * -177921259];
		FlushHelper mode = ModeConstant.findByIndex(typeId, (short) -5107);
		float value = (float) param2;
		// For the three angle modes, the value is converted with AngleTables.angleToRadians; other
		// modes use it as a plain float.
		if (mode == FlushHelper.angleModeA || mode == FlushHelper.angleModeB || FlushHelper.angleModeC == mode) {
			value = AngleTables.angleToRadians(param2);
		}

		// param3 is divided by 1000, so 2500 becomes 2.5.
		OscillatingModifier effect = new OscillatingModifier(EffectHost.effectSystem.getSource(-1999955083), mode, value,
				(float) param3 / 1000.0F);
		EffectHost.effectSystem.addEffect(effect, -311184954);
		// Raises the stack size and writes the new effect's scaled typeId just below it, as the
		// result handed back to the script.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = effect.typeId * 174807793;
	}
}
