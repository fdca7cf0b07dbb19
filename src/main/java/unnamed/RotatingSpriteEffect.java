/*
 * Draws its view rotated about its center and advances the angle after each draw. The position
 * comes from the settings' horizontal and vertical anchors, resolved against the view and viewport
 * sizes, plus fixed offsets. The timer field carries the angle from one call to the next. Three
 * static helpers push the current item's fields onto a script's stacks, hand out a SoundCache from
 * a shared pool, and fit a cubic curve's control points into its time span before computing its
 * coefficients.
 */
package unnamed;

public class RotatingSpriteEffect extends ViewController {

    /**
     * Holds the angle passed to drawRotated. It grows by the config's step on each draw, and only
     * the constructor sets it back to zero.
     */
    int timer;

    public static AbstractRenderer cachedSprite;


    RotatingSpriteEffect(SpawnParams param, ComponentSpec config) {
        super(param, config);
        timer = 0;
    }

    @Override
    public void updateOffsets(boolean flag) {
        int width = this.settings.xAnchor.resolve(view.getWidth(), client.viewportWidth * 1032574413, (byte) 40) + this.settings.offsetX * -2066074883;
        int height = this.settings.yAnchor.resolve(view.getHeight(), client.viewportHeight * -236741123, (byte) 9) + this.settings.offsetY * -2128575671;
        // Adding half the view's size turns the anchored top-left corner into the rotation center.
        // A 40-wide view placed at x=100 turns about x=120.
        this.view.drawRotated(width + view.getWidth() / 2, height + view.getHeight() / 2, 4096, timer * 810578703);
        // The step is added after drawing, so the first draw after construction uses angle 0.
        this.timer += 2052408615 * ((ComponentSpec) this.settings).variant2;
    }

    @Override
    public void applyOffsets(boolean flag, byte dummy) {
        try {
            int posX = this.settings.xAnchor.resolve(this.view.getWidth(), client.viewportWidth * 1032574413, (byte) 21) + this.settings.offsetX * -2066074883;
            int posY = this.settings.yAnchor.resolve(this.view.getHeight(), client.viewportHeight * -236741123, (byte) 93) + this.settings.offsetY * -2128575671;
            this.view.drawRotated(posX + this.view.getWidth() / 2, posY + this.view.getHeight() / 2, 4096, this.timer * 810578703);
            this.timer += 2052408615 * ((ComponentSpec) this.settings).variant2;
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "aho.i(" + ')');
        }
    }

    static final void pushItemDefinition(ScriptState runState, byte dummy) {
        try {
            // Both branches push eight values in the same order, five ints and three strings, so
            // the script reads the same layout whether or not an item exists.
            Item item = Mode6.getCurrent(1351049127);
            if (item != null) {
                // Each push grows the stack counter first and then writes at the new top minus
                // one.
                runState.intStack[(runState.intStackSize += 1573196861) * -177921259 - 1] = item.id * -1513259639;
                runState.intStack[(runState.intStackSize += 1573196861) * -177921259 - 1] = item.typeId * 1732375281;
                runState.stringStack[(runState.stringStackSize += 489510131) * 717743163 - 1] = item.name;
                runState.intStack[(runState.intStackSize += 1573196861) * -177921259 - 1] = item.getValue((byte) -7);
                runState.stringStack[(runState.stringStackSize += 489510131) * 717743163 - 1] = item.getText((byte) 112);
                runState.intStack[(runState.intStackSize += 1573196861) * -177921259 - 1] = item.count * 655786711;
                runState.intStack[(runState.intStackSize += 1573196861) * -177921259 - 1] = -91846861 * item.flags;
                runState.stringStack[(runState.stringStackSize += 489510131) * 717743163 - 1] = item.description;
            } else {
                // When there is no item, the id is -1, the other numbers are 0 and the strings are
                // empty.
                runState.intStack[(runState.intStackSize += 1573196861) * -177921259 - 1] = -1;
                runState.intStack[(runState.intStackSize += 1573196861) * -177921259 - 1] = 0;
                runState.stringStack[(runState.stringStackSize += 489510131) * 717743163 - 1] = "";
                runState.intStack[(runState.intStackSize += 1573196861) * -177921259 - 1] = 0;
                runState.stringStack[(runState.stringStackSize += 489510131) * 717743163 - 1] = "";
                runState.intStack[(runState.intStackSize += 1573196861) * -177921259 - 1] = 0;
                runState.intStack[(runState.intStackSize += 1573196861) * -177921259 - 1] = 0;
                runState.stringStack[(runState.stringStackSize += 489510131) * 717743163 - 1] = "";
            }
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "aho.auk(" + ')');
        }
    }

    public static SoundCache acquireFromPool(SoundCache soundCache, byte dummy) {
        try {
            // Locking the pool array keeps two threads from taking the same pooled entry or
            // lowering the count twice.
            synchronized (SoundCache.pool) {
                // With an empty pool, a fresh copy is built and the pool is left unchanged.
                if (0 == 1336259261 * ObjectRegistry.errorCount) {
                    return new SoundCache(soundCache);
                }
                // Otherwise the count drops by one, and the entry at the new count is overwritten
                // with the argument's contents and returned. That entry is not removed from the
                // array.
                SoundCache.pool[(ObjectRegistry.errorCount -= 1014388885) * 1336259261].copyFrom(soundCache, -1674049895);
                return SoundCache.pool[1336259261 * ObjectRegistry.errorCount];
            }
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "aho.y(" + ')');
        }
    }

    static void clampCurve(CacheSlot curve, float[] times, float[] values, short dummy) {
        try {
            if (null == curve) {
                return;
            }
            // A zero span returns early and leaves the curve untouched, because the control times
            // are divided by it below.
            float currentTimestamp = times[3] - times[0];
            if (0.0 == currentTimestamp) {
                return;
            }
            float segmentProgress = (times[1] - times[0]);
            float nextProgress = (times[2] - times[0]);
            // Control times are taken as fractions of the span. Times 0, 2, 8, 10 give 0.2 and
            // 0.8.
            Float k2 = segmentProgress / currentTimestamp;
            Float k3 = nextProgress / currentTimestamp;
            // control points at 1/3 and 2/3 give a straight line
            if (k2 == 0.33333334F && k3 == 0.6666667F) {
                curve.linear = true;
            } else {
                curve.linear = false;
            }
            float oldK2 = k2;
            float oldK3 = k3;
            // Clamping keeps the first control time from falling before the start and the second
            // from passing the end.
            if (k2 < 0.0) {
                k2 = 0.0F;
            }
            if (k3 > 1.0) {
                k3 = 1.0F;
            }
            if (k2 > 1.0 || k3 < -1.0F) {
                Float[] clamped = LayerConfig.lerpClamped(k2, k3, 506970184);
                k2 = clamped[0];
                k3 = clamped[1];
            }
            // Moving a control time rescales its value so the slope from the start point is kept.
            // Times 0, -2, 6, 10 with values[1] = -4 give k2 = -0.2, which is clamped to 0. Then
            // times[1] becomes 0 and values[1] becomes -4*0/-0.2 = 0. An old fraction of 0 would
            // divide by zero, so the value is kept in that case.
            if (k2 != oldK2) {
                times[1] = times[0] + k2 * currentTimestamp;
                if (oldK2 != 0.0) {
                    values[1] = values[0] + ((values[1] - values[0]) * k2 / oldK2);
                }
            }
            // The second control value is scaled against the end point, using the distance 1 - k3,
            // with the same guard for an old fraction of 1.
            if (k3 != oldK3) {
                times[2] = times[0] + k3 * currentTimestamp;
                if (1.0 != oldK3) {
                    values[2] = (float) (values[3] - ((values[3] - values[2]) * (1.0 - k3) / (1.0 - oldK3)));
                }
            }
            curve.startTime = times[0];
            curve.endTime = times[3];
            // The time coefficients use the normalised fractions between fixed ends 0 and 1, while
            // the value coefficients use the actual values.
            ShapeKind.computeCubicCoefficients(0.0F, k2, k3, 1.0F, curve.timeCoefficients, 1144953227);
            ShapeKind.computeCubicCoefficients(values[0], values[1], values[2], values[3], curve.valueCoefficients, 146266476);
        } catch (RuntimeException runtimeexception) {
            throw ModeKind.wrapException(runtimeexception, "aho.j(" + ')');
        }
    }
}
