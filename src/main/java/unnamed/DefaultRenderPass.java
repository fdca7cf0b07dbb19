/*
 * Sets up and issues one triangle draw for a layout pass on the inherited graphics context.
 * setupRenderState clears the context, runs configurePass to bind queueA, outputB on slot 0, the
 * samplers and wraps for slots 0 and 1, and queueB's bindings, then binds the sink and state and
 * draws. begin and stop first configure slot 1 with outputA, queueC, blending and sampler C, then
 * run setupRenderState and reselect slot 1 before commit. The remaining overrides either only set
 * the viewport origin or only rerun setupRenderState.
 */
package unnamed;

public final class DefaultRenderPass extends AbstractLayoutHandler {

   @Override
   public void finish() {
      this.setupRenderState();
   }

   void setupRenderState() {
      // Clearing comes first, so the bindings that follow are applied to a cleared context. The
      // draw is issued only after the sink and state are bound.
      this.context.clearState();
      this.configurePass();
      this.context.bindSink(0, this.sink);
      this.context.setState(this.state);
      // Draws this.counter primitives as triangles.
      this.context.drawPrimitives(DrawMode.TRIANGLES, this.counter, 2);
   }

   void configurePass() {
      this.context.bindVertexArray(this.queueA);
      this.context.setBuffers(VectorBuffer.DEFAULT, VectorBuffer.DEFAULT, this.queueA);
      // Slot 0 is selected before binding outputB, so that output applies to slot 0.
      this.context.setActiveSlot(0);
      this.context.bindOutput(this.outputB);
      this.context.setSampler(0, TextureFilter.FILTER_A);
      this.context.setWrap(0, TextureFilter.FILTER_A);
      this.context.setSampler(1, TextureFilter.FILTER_B);
      this.context.setWrap(1, TextureFilter.FILTER_B);
      this.context.getBindings().bind(this.queueB);
      this.context.setDepth(DepthMode.STANDARD);
   }

   @Override
   public void process(int x, int y) {
      // This only moves the viewport origin and issues no draw.
      this.context.setViewportX(x);
      this.context.setViewportY(y);
   }

   @Override
   public void reset() {
      this.setupRenderState();
   }

   public DefaultRenderPass(GraphicsContext context) {
      super(context);
   }

   /**
    * This method repeats configurePass step for step; only configurePass is called from
    * setupRenderState.
    */
   void configurePassB() {
      this.context.bindVertexArray(this.queueA);
      this.context.setBuffers(VectorBuffer.DEFAULT, VectorBuffer.DEFAULT, this.queueA);
      this.context.setActiveSlot(0);
      this.context.bindOutput(this.outputB);
      this.context.setSampler(0, TextureFilter.FILTER_A);
      this.context.setWrap(0, TextureFilter.FILTER_A);
      this.context.setSampler(1, TextureFilter.FILTER_B);
      this.context.setWrap(1, TextureFilter.FILTER_B);
      this.context.getBindings().bind(this.queueB);
      this.context.setDepth(DepthMode.STANDARD);
   }

   @Override
   public void handle(int x, int y) {
      this.context.setViewportX(x);
      this.context.setViewportY(y);
   }

   @Override
   public void begin() {
      // Slot 1 is selected before its output, bindings, blending and sampler are set.
      // configurePass later switches to slot 0, so slot 1 is selected again before commit.
      this.context.setActiveSlot(1);
      this.context.bindOutput(this.outputA);
      this.context.getBindings().bind(this.queueC);
      this.context.setDepth(DepthMode.STANDARD);
      // Blending is set to the SRC and DST modes only on the begin and stop paths, not in
      // setupRenderState.
      this.context.setBlend(BlendMode.SRC, BlendMode.DST);
      this.context.setSampler(0, TextureFilter.FILTER_C);
      this.setupRenderState();
      this.context.setActiveSlot(1);
      this.context.commit();
   }

   @Override
   public void update(int x, int y) {
      this.context.setViewportX(x);
      this.context.setViewportY(y);
   }

   void configurePassC() {
      this.context.bindVertexArray(this.queueA);
      this.context.setBuffers(VectorBuffer.DEFAULT, VectorBuffer.DEFAULT, this.queueA);
      this.context.setActiveSlot(0);
      this.context.bindOutput(this.outputB);
      this.context.setSampler(0, TextureFilter.FILTER_A);
      this.context.setWrap(0, TextureFilter.FILTER_A);
      this.context.setSampler(1, TextureFilter.FILTER_B);
      this.context.setWrap(1, TextureFilter.FILTER_B);
      this.context.getBindings().bind(this.queueB);
      this.context.setDepth(DepthMode.STANDARD);
   }

   void configurePassD() {
      this.context.bindVertexArray(this.queueA);
      this.context.setBuffers(VectorBuffer.DEFAULT, VectorBuffer.DEFAULT, this.queueA);
      this.context.setActiveSlot(0);
      this.context.bindOutput(this.outputB);
      this.context.setSampler(0, TextureFilter.FILTER_A);
      this.context.setWrap(0, TextureFilter.FILTER_A);
      this.context.setSampler(1, TextureFilter.FILTER_B);
      this.context.setWrap(1, TextureFilter.FILTER_B);
      this.context.getBindings().bind(this.queueB);
      this.context.setDepth(DepthMode.STANDARD);
   }

   @Override
   public void stop() {
      // This runs the same sequence as begin, so begin and stop leave the context configured the
      // same way.
      this.context.setActiveSlot(1);
      this.context.bindOutput(this.outputA);
      this.context.getBindings().bind(this.queueC);
      this.context.setDepth(DepthMode.STANDARD);
      this.context.setBlend(BlendMode.SRC, BlendMode.DST);
      this.context.setSampler(0, TextureFilter.FILTER_C);
      this.setupRenderState();
      this.context.setActiveSlot(1);
      this.context.commit();
   }
}
