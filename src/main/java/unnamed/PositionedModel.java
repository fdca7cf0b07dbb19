/*
 * Tracks a model attached to an owner camera, plus an offset and two stored points, position and
 * basePosition, both of which start as NaN. setAlpha and setScale refresh basePosition from the
 * model and pass both points to the owner's applyView; isReady and isEnabled report true only once
 * position.px is a number. The Bounds getters each return a fresh copy of one stored point plus
 * the offset, with the offset first transformed by the model's handle when mirrored is set. The
 * draw methods draw a line from the owner's eye target to the position-based point, and
 * bindResource or unbindResource load model, offset and mirror flag from a stream.
 */
package unnamed;

public class PositionedModel extends RendererBase {
    /**
     * Set by the attach and set methods or read from a stream; when true, every getter transforms
     * the offset copy by the model's handle before adding it.
     */
    boolean mirrored;
    final Bounds offset;
    final Bounds basePosition;
    /**
     * Final and never reassigned here; it starts as NaN and its contents can change only through
     * applyView or through callers holding the reference returned by getPosition and its aliases.
     */
    final Bounds position;
    RenderTarget2 model;
    /**
     * Scratch Bounds passed to applyView on each setAlpha and setScale call; nothing else in this
     * class reads it.
     */
    final Bounds tempVector;

    public Bounds getPosition(int guard) {
        try {
            // Returns the live position object, not a copy, so any change the caller makes alters
            // this model's state; getPositionRef, getPositionAlias and getPositionView do the
            // same.
            return position;
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "ank.a(" + ')');
        }
    }

    public void attachModel(RenderTarget2 model, Bounds offset, boolean mirrored, int guard) {
        try {
            this.model = model;
            // offset is final, so the caller's values are set into the existing Bounds and the
            // argument stays the caller's own.
            this.offset.set(offset);
            this.mirrored = mirrored;
            // The returned entry is discarded; calling it on a null model throws
            // NullPointerException, which the catch wraps and rethrows.
            model.getEntry(1648785901);
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "ank.m(" + ')');
        }
    }

    public void refreshModel(int guard) {
        try {
            if (model != null) {
                // Re-resolves the model through the owner's host using the current model's getX
                // and getIndex and replaces the field with whatever comes back; a null model makes
                // this a no-op. reloadModel and reloadTarget do the same without wrapping.
                model = owner.getHostRef((short) 5264).resolveModel(model.getX(1814819719), model.getIndex(-399418549), 1976630820);
            }
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "ank.l(" + ')');
        }
    }

    @Override
    public void setAlpha(float alpha, byte guard) {
        try {
            // Without a model there is nothing to read basePosition from, so both points stay as
            // they were.
            if (null == model) {
                return;
            }

            this.basePosition.set(model.getEntry(1648785901).toBounds((byte) 57));
            // Passes position, the owner's view matrix, the fresh basePosition and the scratch
            // vector to applyView; setScale does the same with its scale argument.
            this.owner.applyView(false, alpha, this.position, this.owner.buildViewMatrixAlt(-122780922), this.basePosition, this.tempVector, 98842727);
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "ank.x(" + ')');
        }
    }

    @Override
    public Bounds getBuffer(byte guard) {
        try {
            // Works on copies: vec starts from basePosition and vec2 from offset, so neither
            // stored point changes. vec2 is recycled once added and the caller owns the returned
            // vec; getShadow, getHighlight and getPrimary compute the same basePosition-based sum.
            Bounds vec = Bounds.copy(this.basePosition);
            Bounds vec2 = Bounds.copy(this.offset);
            if (this.mirrored) {
                vec2.applyTransform(this.model.getHandle((short) -14160));
            }

            vec.add(vec2);
            vec2.recycle();
            return vec;
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "ank.h(" + ')');
        }
    }

    @Override
    public void drawIndexed(ScriptOpcodes3 renderMain, Canvas2 runtime, int x, int y, float windowWidth, int windowHeight) {
        try {
            // Both endpoints are shifted by subtracting x and y and have z negated; for example an
            // eye target of (10, 20, 5) with x 4 and y 6 becomes (6, 14, -5).
            Bounds vec = Bounds.copy(this.owner.computeEyeTarget(-1357958813));
            vec.px -= (float) x;
            vec.py -= (float) y;
            vec.pz = -1.0F * vec.pz;
            Bounds vec8 = this.getSecondary((byte) 20);
            vec8.px -= (float) x;
            vec8.py -= (float) y;
            vec8.pz = -1.0F * vec8.pz;
            // Arguments go in px, pz, py order, so each endpoint's second and third components
            // swap places and the example point is passed as 6, -5, 14; both copies are recycled
            // after drawing.
            runtime.drawLine(vec.px, vec.pz, vec.py, vec8.px, vec8.pz, vec8.py, 0.0F, 1.0F, 0.0F);
            vec.recycle();
            vec8.recycle();
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "ank.e(" + ')');
        }
    }

    @Override
    public Bounds getSecondary(byte guard) {
        try {
            // Like getBuffer but based on position rather than basePosition; getOverlay,
            // getTertiary, getDefaultBuffer and getQuaternary return the same sum, and the draw
            // methods use this one for the line's far end.
            Bounds vec = Bounds.copy(this.position);
            Bounds vec2 = Bounds.copy(this.offset);
            if (this.mirrored) {
                vec2.applyTransform(this.model.getHandle((short) -8926));
            }

            vec.add(vec2);
            vec2.recycle();
            return vec;
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "ank.u(" + ')');
        }
    }

    @Override
    public Bounds getOverlay() {
        Bounds vec = Bounds.copy(this.position);
        Bounds vec2 = Bounds.copy(this.offset);
        if (this.mirrored) {
            vec2.applyTransform(this.model.getHandle((short) 1492));
        }

        vec.add(vec2);
        vec2.recycle();
        return vec;
    }

    @Override
    public void drawThird(ScriptOpcodes3 renderMain, Canvas2 runtime, int x, int y, float windowWidth) {
        // Same line as drawIndexed, from the shifted eye target to the shifted getSecondary point,
        // without the exception wrapping; drawFirst and drawSecond repeat it.
        Bounds vec = Bounds.copy(this.owner.computeEyeTarget(-711044265));
        vec.px -= (float) x;
        vec.py -= (float) y;
        vec.pz = -1.0F * vec.pz;
        Bounds vec8 = this.getSecondary((byte) 20);
        vec8.px -= (float) x;
        vec8.py -= (float) y;
        vec8.pz = -1.0F * vec8.pz;
        runtime.drawLine(vec.px, vec.pz, vec.py, vec8.px, vec8.pz, vec8.py, 0.0F, 1.0F, 0.0F);
        vec.recycle();
        vec8.recycle();
    }

    @Override
    public void bindResource(BufferReader stream, int guard) {
        try {
            // Stream layout, read in this fixed order: an unsigned byte category mapped to a
            // LayoutKind, an unsigned short asset id, the offset, then a mirror byte;
            // unbindResource reads the same layout.
            int category = stream.readUnsignedByte(2048214334);
            LayoutKind modelType = ProximityScorer.forCode(category, 1709735598);
            int assetId = stream.readUnsignedShort((byte) 0);
            this.model = owner.getHostRef((short) 8908).resolveModel(modelType, assetId, 1604364969);
            this.offset.readFrom(stream);
            // Only a byte of exactly 1 sets mirrored; 0, 2 or 255 all clear it.
            if (stream.readUnsignedByte(438883456) == 1) {
                this.mirrored = true;
            } else {
                this.mirrored = false;
            }
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "ank.g(" + ')');
        }
    }

    public void reloadModel() {
        if (this.model != null) {
            this.model = owner.getHostRef((short) 13686).resolveModel(this.model.getX(765325606), this.model.getIndex(445793026), 1643796135);
        }
    }

    @Override
    public boolean isReady() {
        // False while position.px is still the NaN it was constructed with; isEnabled makes the
        // same test.
        return !Float.isNaN(this.position.px);
    }

    @Override
    public void drawFirst(ScriptOpcodes3 renderMain, Canvas2 runtime, int x, int y, float windowWidth) {
        Bounds vec = Bounds.copy(this.owner.computeEyeTarget(-1701832373));
        vec.px -= (float) x;
        vec.py -= (float) y;
        vec.pz = -1.0F * vec.pz;
        Bounds vec8 = this.getSecondary((byte) 20);
        vec8.px -= (float) x;
        vec8.py -= (float) y;
        vec8.pz = -1.0F * vec8.pz;
        runtime.drawLine(vec.px, vec.pz, vec.py, vec8.px, vec8.pz, vec8.py, 0.0F, 1.0F, 0.0F);
        vec.recycle();
        vec8.recycle();
    }

    @Override
    public void setScale(float scale) {
        if (null == this.model) {
            return;
        }

        this.basePosition.set(this.model.getEntry(1648785901).toBounds((byte) 114));
        this.owner.applyView(false, scale, this.position, this.owner.buildViewMatrixAlt(-247674910), this.basePosition, this.tempVector, 98842727);
    }

    public Bounds getPositionRef() {
        return this.position;
    }

    @Override
    public Bounds getTertiary() {
        Bounds vec = Bounds.copy(this.position);
        Bounds vec2 = Bounds.copy(this.offset);
        if (this.mirrored) {
            vec2.applyTransform(this.model.getHandle((short) -4073));
        }

        vec.add(vec2);
        vec2.recycle();
        return vec;
    }

    @Override
    public Bounds getDefaultBuffer() {
        Bounds vec = Bounds.copy(this.position);
        Bounds vec2 = Bounds.copy(this.offset);
        if (this.mirrored) {
            vec2.applyTransform(this.model.getHandle((short) 21922));
        }

        vec.add(vec2);
        vec2.recycle();
        return vec;
    }

    @Override
    public void drawSecond(ScriptOpcodes3 renderMain, Canvas2 runtime, int x, int y, float windowWidth) {
        Bounds vec = Bounds.copy(this.owner.computeEyeTarget(-1439836432));
        vec.px -= (float) x;
        vec.py -= (float) y;
        vec.pz = -1.0F * vec.pz;
        Bounds vec8 = this.getSecondary((byte) 20);
        vec8.px -= (float) x;
        vec8.py -= (float) y;
        vec8.pz = -1.0F * vec8.pz;
        runtime.drawLine(vec.px, vec.pz, vec.py, vec8.px, vec8.pz, vec8.py, 0.0F, 1.0F, 0.0F);
        vec.recycle();
        vec8.recycle();
    }

    @Override
    public Bounds getQuaternary() {
        Bounds vec = Bounds.copy(this.position);
        Bounds vec2 = Bounds.copy(this.offset);
        if (this.mirrored) {
            vec2.applyTransform(this.model.getHandle((short) 5206));
        }

        vec.add(vec2);
        vec2.recycle();
        return vec;
    }

    @Override
    public Bounds getShadow() {
        Bounds vec = Bounds.copy(this.basePosition);
        Bounds vec2 = Bounds.copy(this.offset);
        if (this.mirrored) {
            vec2.applyTransform(this.model.getHandle((short) 13700));
        }

        vec.add(vec2);
        vec2.recycle();
        return vec;
    }

    @Override
    public Bounds getHighlight() {
        Bounds vec = Bounds.copy(this.basePosition);
        Bounds vec2 = Bounds.copy(this.offset);
        if (this.mirrored) {
            vec2.applyTransform(this.model.getHandle((short) -22888));
        }

        vec.add(vec2);
        vec2.recycle();
        return vec;
    }

    @Override
    public Bounds getPrimary() {
        Bounds vec = Bounds.copy(this.basePosition);
        Bounds vec2 = Bounds.copy(this.offset);
        if (this.mirrored) {
            vec2.applyTransform(this.model.getHandle((short) 14389));
        }

        vec.add(vec2);
        vec2.recycle();
        return vec;
    }

    @Override
    public void unbindResource(BufferReader byteBuffer) {
        int category = byteBuffer.readUnsignedByte(582510504);
        LayoutKind modelType = ProximityScorer.forCode(category, -939877627);
        int assetId = byteBuffer.readUnsignedShort((byte) 0);
        this.model = owner.getHostRef((short) 19198).resolveModel(modelType, assetId, 1775599128);
        this.offset.readFrom(byteBuffer);
        if (byteBuffer.readUnsignedByte(1832585948) == 1) {
            this.mirrored = true;
        } else {
            this.mirrored = false;
        }
    }

    public void setModel(RenderTarget2 model, Bounds offset, boolean mirrored) {
        this.model = model;
        this.offset.set(offset);
        this.mirrored = mirrored;
        // As in attachModel, the entry is fetched and dropped and a null model throws, here
        // without wrapping; setModelAlt and setModelBase are identical.
        model.getEntry(1648785901);
    }

    public void setModelAlt(RenderTarget2 model, Bounds offset, boolean mirrored) {
        this.model = model;
        this.offset.set(offset);
        this.mirrored = mirrored;
        model.getEntry(1648785901);
    }

    public void setModelBase(RenderTarget2 model, Bounds offset, boolean mirrored) {
        this.model = model;
        this.offset.set(offset);
        this.mirrored = mirrored;
        model.getEntry(1648785901);
    }

    public void reloadTarget() {
        if (this.model != null) {
            this.model = owner.getHostRef((short) 1683).resolveModel(this.model.getX(1472398458), this.model.getIndex(-683254869), 1965470565);
        }
    }

    public PositionedModel(Camera target) {
        super(target);
        try {
            this.offset = new Bounds();
            // position and basePosition start as NaN so isReady and isEnabled report false until
            // position holds a number; offset and tempVector use the default Bounds constructor.
            this.position = new Bounds(Float.NaN, Float.NaN, Float.NaN);
            this.basePosition = new Bounds(Float.NaN, Float.NaN, Float.NaN);
            this.tempVector = new Bounds();
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "ank.<init>(" + ')');
        }
    }

    @Override
    public boolean isEnabled(byte guard) {
        try {
            return !Float.isNaN(this.position.px);
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "ank.i(" + ')');
        }
    }

    public Bounds getPositionAlias() {
        return this.position;
    }

    public Bounds getPositionView() {
        return this.position;
    }

    static final void runSetModel(ScriptState script, int guard) {
        try {
            // Moves the script's stack pointer, then reads entityId at the index found by
            // multiplying stackPointer by -177921259.
            script.stackPointer -= 1573196861;
            int entityId = script.intStack[script.stackPointer * -177921259];
            // The id found through ItemRegistry.lookupId is pushed onto the same script.
            ItemDefinition3.pushArrayElement(ItemRegistry.lookupId(entityId, 877354391), script, -1177134630);
        } catch (RuntimeException ex) {
            throw ErrorReporter.wrap(ex, "ank.tv(" + ')');
        }
    }
}
