/*
 * Holds ten preset width/height pairs made in the static block, two ScriptState stack handlers,
 * and a routine that culls, rotates, zooms and aligns a point within a component before drawing a
 * sprite or rectangle through a renderer.
 */
package unnamed;

public class Dimensions {
	public final int width;
	static final Dimensions SIZE_8_4;
	public static final Dimensions SIZE_9_3;
	public static final Dimensions SIZE_3_1;
	public static final Dimensions SIZE_5_1;
	public static final Dimensions SIZE_0_1;
	public static final Dimensions SIZE_6_4;
	public static final Dimensions SIZE_1_1;
	public final int height;
	static final Dimensions SIZE_2_3;
	public static final Dimensions SIZE_4_2;
	public static final Dimensions SIZE_7_1;
	public static AbstractRenderer2 renderer;

	Dimensions(int width, int height) {
		try {
			// Both fields hold the argument times a fixed constant, not the raw value.
			this.width = width * -657021229;
			this.height = 677538283 * height;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "cn.<init>(" + ')');
		}
	}

	static final void pushOne(ScriptState state, byte flag) {
		try {
			// Growing the stack size first makes the write land on the new top slot.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "cn.bbg(" + ')');
		}
	}

	static void pushArrayLength(ScriptState state, byte flag) {
		try {
			// Pops an id and looks it up; a non-RequirementSet result throws ClassCastException,
			// which the catch wraps.
			RequirementSet requirementSet = (RequirementSet) ComponentFactory5.defaultHandler.lookup(state.intStack[(state.intStackSize -= 1573196861) * -177921259], (byte) 55);
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = requirementSet.childIds == null ? 0 : requirementSet.childIds.length;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "cn.s(" + ')');
		}
	}

	static void drawPositioned(ComponentState componentState, Sprite sprite, int offsetX, int offsetY, int containerWidth, int containerHeight, AbstractRenderer renderer, double scale, AlignMode horizontalAlign, ModeKind verticalAlign, int flag) {
		try {
			if (null == renderer) {
				return;
			}

			int rotationAngle;
			// Mode 6 uses a cache rotation plus the minimap offset, mode 5 the raw camera yaw,
			// others yaw plus offset; the & 16383 wraps the angle into the trig table range.
			if (MapObject.typeCounter * -2137120201 == 6) {
				rotationAngle = (int)(TileChecker.sharedCache.getRotation(-1731917139) * 2607.5945876176133D) + client.minimapAngleOffset * -505467627 & 16383;
			} else if (5 == MapObject.typeCounter * -2137120201) {
				rotationAngle = (int) client.cameraYaw & 16383;
			} else {
				rotationAngle = (int) client.cameraYaw + client.minimapAngleOffset * -505467627 & 16383;
			}

			// A 100x60 component gives max(50, 30) + 10 = 60, so points whose distance exceeds 60
			// are skipped.
			int boundingRadius = Math.max(973396559 * componentState.width / 2, 1012315125 * componentState.height / 2) + 10;
			if (containerHeight * containerHeight + containerWidth * containerWidth > boundingRadius * boundingRadius) {
				return;
			}

			int sinVal = AngleMath.SIN_TABLE[rotationAngle];
			int cosVal = AngleMath.COS_TABLE[rotationAngle];
			if (-2137120201 * MapObject.typeCounter != 5) {
				// Zoom shrinks the offset: a zoom value of 256 halves both factors, as 256 / (256
				// + 256) = 1/2.
				sinVal = 256 * sinVal / (1443091935 * client.minimapZoom + 256);
				cosVal = 256 * cosVal / (client.minimapZoom * 1443091935 + 256);
			}

			int rotatedX = sinVal * containerHeight + containerWidth * cosVal >> 14;
			// The vertical cases subtract rotatedY, so a positive value moves the marker toward
			// smaller y.
			int rotatedY = containerHeight * cosVal - sinVal * containerWidth >> 14;
			double drawScale = scale / 100.0D;
			// Case 0 subtracts the full scaled currentHash() width, case 1 none, case 2 half;
			// other codes leave offsetX as passed.
			switch (horizontalAlign.weight * -514213055) {
			case 0:
				offsetX = rotatedX + (componentState.width * 973396559 / 2 + offsetX) - (int)((double) renderer.currentHash() * drawScale);
				break;
			case 1:
				offsetX = componentState.width * 973396559 / 2 + offsetX + rotatedX;
				break;
			case 2:
				offsetX = rotatedX + (offsetX + componentState.width * 973396559 / 2) - (int)((double) (renderer.currentHash() / 2) * drawScale);
			}

			// E.g. height 20 at scale 150 gives drawScale 1.5, so case 2 lifts the marker by 30.
			switch (1482544297 * verticalAlign.code) {
			case 0:
				offsetY = 1012315125 * componentState.height / 2 + offsetY - rotatedY;
				break;
			case 1:
				offsetY = 1012315125 * componentState.height / 2 + offsetY - rotatedY - (int)((double) (renderer.getHeight() / 2) * drawScale);
				break;
			case 2:
				offsetY = offsetY + 1012315125 * componentState.height / 2 - rotatedY - (int)((double) renderer.getHeight() * drawScale);
			}

			// A sprite at scale 1 draws as a texture, else as a scaled rectangle; with no sprite
			// the rectangle always draws, plus a pixel at scale 1.
			if (sprite != null) {
				if (drawScale == 1.0D) {
					renderer.drawTextureAt(offsetX, offsetY, sprite, offsetX, offsetY);
				} else {
					renderer.drawFlatRect(offsetX, offsetY, (int)((double) renderer.currentHash() * drawScale), (int)((double) renderer.getHeight() * drawScale));
				}
			} else {
				if (1.0D == drawScale) {
					renderer.drawPixel(offsetX, offsetY);
				}

				renderer.drawFlatRect(offsetX, offsetY, (int)((double) renderer.currentHash() * drawScale), (int)((double) renderer.getHeight() * drawScale));
			}

		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "cn.l(" + ')');
		}
	}

	static {
		SIZE_9_3 = new Dimensions(9, 3);
		SIZE_6_4 = new Dimensions(6, 4);
		SIZE_5_1 = new Dimensions(5, 1);
		SIZE_0_1 = new Dimensions(0, 1);
		SIZE_4_2 = new Dimensions(4, 2);
		SIZE_3_1 = new Dimensions(3, 1);
		SIZE_2_3 = new Dimensions(2, 3);
		SIZE_8_4 = new Dimensions(8, 4);
		SIZE_7_1 = new Dimensions(7, 1);
		SIZE_1_1 = new Dimensions(1, 1);
	}
}
