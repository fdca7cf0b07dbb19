/*
 * Puts the render context into one fixed drawing setup. It applies default states and selects unit
 * 0 and binds it to this batch's output. Unit 0 is set to take color and alpha from its source and
 * unit 1 from the previous stage, and the default combine mode is applied.
 */
package com.allabex;

public class InterfaceSetup extends RenderBatch {

    public InterfaceSetup(RendererImpl graphics) {
        super(graphics);
    }

    @Override
    public void begin() {
        this.context.setStates(Background.DEFAULT,
                Background.DEFAULT,
                Background.DEFAULT);
        this.context.selectUnit(0);
        this.context.bindOutput(this.output);
        // Color and alpha ops are set separately for each unit. Leaving either one out would keep
        // whatever op was set there before.
        this.context.setColorOp(0, TextureFilter.SOURCE);
        this.context.setAlphaOp(0, TextureFilter.SOURCE);
        this.context.setColorOp(1, TextureFilter.PREVIOUS);
        this.context.setAlphaOp(1, TextureFilter.PREVIOUS);
        this.context.setCombine(WrapMode.DEFAULT, WrapMode.DEFAULT);
    }

    @Override
    public void end() {
        // Repeats begin step for step, so the context ends in the same state whichever of the two
        // ran last.
        this.context.setStates(Background.DEFAULT,
                Background.DEFAULT,
                Background.DEFAULT);
        this.context.selectUnit(0);
        this.context.bindOutput(this.output);
        this.context.setColorOp(0, TextureFilter.SOURCE);
        this.context.setAlphaOp(0, TextureFilter.SOURCE);
        this.context.setColorOp(1, TextureFilter.PREVIOUS);
        this.context.setAlphaOp(1, TextureFilter.PREVIOUS);
        this.context.setCombine(WrapMode.DEFAULT, WrapMode.DEFAULT);
    }
}
