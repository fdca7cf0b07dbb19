/*
 * Sprite painter variant that draws whatever the flag says, rotating the sprite about its center
 * and advancing the angle by the area's extraValue after each draw. The constructor accepts only a
 * TimedAreaDescriptor, which the draw methods cast back to read that step. Static helpers push a
 * pooled player record onto the script stacks, reuse pooled WorldCoord objects and fit a cubic
 * curve to four control points.
 */
package com.allabex;

public class RotatingModelStore extends ModelStore {
    int rotation = 0;
    public static CacheEntry sharedModel;

    @Override
    public void drawText(boolean bool) {
        // Alignment here uses areaClamp and verticalClamp instead of the parent's category and
        // spanMode.
        int x = (area.width * -2066074883) + (area.areaClamp.scrollOffset(target.getWidth(), 1032574413 * client.canvasWidth, (byte) 40));
        int y = (area.height * -2128575671) + (area.verticalClamp.alignOffset(target.getHeight(), -236741123 * client.canvasHeight, (byte) 9));
        target.drawRotatedAtCenter(x + target.getWidth() / 2, y + target.getHeight() / 2, 4096, rotation * 810578703);
        // Every draw advances rotation, so drawing both variants in one frame turns the sprite
        // twice.
        rotation += 2052408615 * ((TimedAreaDescriptor)area).extraValue;
    }

    @Override
    public void drawTextPrecise(boolean bool, byte b) {
        int x = (area.width * -2066074883) + (area.areaClamp.scrollOffset(target.getWidth(), 1032574413 * client.canvasWidth, (byte) 21));
        int y = (area.height * -2128575671) + (area.verticalClamp.alignOffset(target.getHeight(), -236741123 * client.canvasHeight, (byte) 93));
        target.drawRotatedAtCenter(x + target.getWidth() / 2, y + target.getHeight() / 2, 4096, rotation * 810578703);
        rotation += 2052408615 * ((TimedAreaDescriptor)area).extraValue;
    }

    RotatingModelStore(GameClock archive, TimedAreaDescriptor area) {
        super(archive, area);
    }

    static final void pushPlayerInfo(ScriptState scriptState, byte dummy) {
        NamedFlaggedEntity playerInfo = SourceType.takePooled(1351049127);
        if (playerInfo != null) {
            // Pushes eight values in a fixed order, five ints and three strings: rank, flags,
            // name, level, label, type, sortKey, description.
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = playerInfo.rank * -1513259639;
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = 1732375281 * playerInfo.flags;
            scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = playerInfo.name;
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = playerInfo.getLevelValue((byte) -7);
            scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = playerInfo.getLabel((byte) 112);
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = playerInfo.type * 655786711;
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = -91846861 * playerInfo.sortKey;
            scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = playerInfo.description;
        } else {
            // The empty case pushes the same eight-slot shape, a rank of -1 then zeros and empty
            // strings, so callers pop one layout either way.
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = -1;
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = 0;
            scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = "";
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = 0;
            scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = "";
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = 0;
            scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = 0;
            scriptState.objectStack[(scriptState.objectStackSize += 489510131) * 717743163 - 1] = "";
        }
    }

    public static WorldCoord obtainPooledEntry(WorldCoord template, byte dummy) {
        // The pool lock guards both the count and the slot read. A count of 0 yields a new copy of
        // the template; otherwise the count drops, and the pooled object at that slot is
        // overwritten with the template and returned.
        synchronized (WorldCoord.pool) {
            if (0 == SceneObjectCache.slotCount * 1336259261) {
                return new WorldCoord(template);
            }
            WorldCoord.pool[(SceneObjectCache.slotCount -= 1014388885) * 1336259261].copyFrom(template, -1674049895);
            return WorldCoord.pool[1336259261 * SceneObjectCache.slotCount];
        }
    }

    static void setBezierControlPoints(AnimationCurve curve, float[] xControlPoints, float[] yControlPoints, short dummy) {
        if (null == curve) {
            return;
        }

        // Nothing changes when the curve is null or the first and last x match, since the ratios
        // would divide by zero.
        float rangeX = xControlPoints[3] - xControlPoints[0];
        if (0.0 == rangeX) {
            return;
        }

        float midX1 = xControlPoints[1] - xControlPoints[0];
        float midX2 = xControlPoints[2] - xControlPoints[0];
        Float ratio1 = midX1 / rangeX;
        Float ratio2 = midX2 / rangeX;

        // Exact float thirds mark even spacing: x = 0, 10, 20, 30 gives ratios 1/3 and 2/3 and
        // sets isLinear.
        if (ratio1.floatValue() == 0.33333334F && ratio2.floatValue() == 0.6666667F) {
            curve.isLinear = true;
        } else {
            curve.isLinear = false;
        }

        float originalRatio1 = ratio1;
        float originalRatio2 = ratio2;

        // Inner control points are clamped into the [0, 1] range
        if (ratio1.floatValue() < 0.0) {
            ratio1 = 0.0F;
        }

        if (ratio2.floatValue() > 1.0) {
            ratio2 = 1.0F;
        }

        if (ratio1.floatValue() > 1.0 || ratio2 < -1.0F) {
            Float[] clamped = AreaDescriptor.blendAlpha(ratio1, ratio2, 506970184);
            ratio1 = clamped[0];
            ratio2 = clamped[1];
        }

        if (ratio1.floatValue() != originalRatio1) {
            // A moved inner point is written back in x, and its y is scaled toward the start point
            // by the same factor: x = 0, -5, 20, 30 clamps ratio1 from -1/6 to 0, so x[1] becomes
            // 0 and y[1] becomes y[0].
            xControlPoints[1] = xControlPoints[0] + ratio1 * rangeX;
            if (originalRatio1 != 0.0) {
                yControlPoints[1] = yControlPoints[0] + (yControlPoints[1] - yControlPoints[0]) * ratio1 / originalRatio1;
            }
        }

        if (ratio2.floatValue() != originalRatio2) {
            xControlPoints[2] = xControlPoints[0] + ratio2 * rangeX;
            if (1.0 != originalRatio2) {
                // Point 2 is scaled toward the end point instead, by (1 - new) / (1 - old).
                yControlPoints[2] = (float)(yControlPoints[3] - (yControlPoints[3] - yControlPoints[2]) * (1.0 - ratio2.floatValue()) / (1.0 - originalRatio2));
            }
        }

        curve.startX = xControlPoints[0];
        curve.endX = xControlPoints[3];
        // The x coefficients use the normalized positions 0, ratio1, ratio2, 1, while y uses the
        // possibly adjusted raw values, and the caller's arrays keep any edits.
        SplineUtils.computeSplineCoefficients(0.0F, ratio1, ratio2, 1.0F, curve.controlX, 1144953227);
        SplineUtils.computeSplineCoefficients(yControlPoints[0], yControlPoints[1], yControlPoints[2], yControlPoints[3], curve.controlY, 146266476);
    }
}
