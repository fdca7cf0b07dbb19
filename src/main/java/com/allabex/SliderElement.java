/*
 * Draws a bar-shaped element from six sprites whose ids come from a SceneObjectRanged config: a
 * track, a fill, left and right caps, and top and bottom edge strips. The load-style methods
 * (refresh, reload, rebuild, load, reset) each call super.load and then fetch all six sprites into
 * the fields. The readiness checks (isReady, isLoaded, isFinished, isAvailable) each pass only
 * when the base check and all six group requests succeed. The frame draws (drawFooter, drawBorder,
 * drawText) paint caps and edges under temporary clips. The bar draws (drawHeader, drawBackground,
 * drawForeground) split the inner area at a progress fraction, with track on the left and fill on
 * the right. The draws read the sprite fields that the load methods set, so a load must come
 * first; the three static helpers touch none of this state.
 */
package com.allabex;

public class SliderElement extends AbstractLayerRenderer {
   /**
    * Set by every load-style method below. trackSprite is painted left of the progress split
    * through setSliderBounds, fillSprite to its right, and the other four frame the element.
    */
   CacheEntry bottomEdge;
   CacheEntry rightCap;
   CacheEntry trackSprite;
   CacheEntry leftCap;
   CacheEntry topEdge;
   CacheEntry fillSprite;
   public static Mode mode;

   /**
    * Same check as isLoaded, isFinished and isAvailable: base state first, then one group request
    * per sprite id, in the order the load methods fetch them.
    */
   @Override
   public boolean isReady() {
      // If the base is not loaded, no sprite groups are requested at all.
      if(!super.isLoaded(-511696201)) {
         return false;
      } else {
         SceneObjectRanged sliderObject = (SceneObjectRanged)this.config;
         // The else-if chain stops at the first request that returns false, so later groups are
         // not requested on that call. The method reports true only once all six have succeeded.
         if(!primary.requestGroupFileD(sliderObject.startX * 88766897, -199343236)) {
            return false;
         } else if(!primary.requestGroupFileD(sliderObject.startY * -2053760091, -1248495080)) {
            return false;
         } else if(!primary.requestGroupFileD(1684247989 * sliderObject.endX, 476311867)) {
            return false;
         } else if(!primary.requestGroupFileD(-579584269 * sliderObject.endY, 318470429)) {
            return false;
         } else if(!primary.requestGroupFileD(-1856791667 * sliderObject.layer, 491809719)) {
            return false;
         } else if(!primary.requestGroupFileD(sliderObject.extraFlags * -505971281, -347523010)) {
            return false;
         } else {
            return true;
         }
      }
   }
   /**
    * Rebuilds the base state, then replaces all six sprite fields with entries looked up from the
    * config's ids. It does the same work as reload, rebuild, load and reset.
    */
   @Override
   public void refresh() {
      // The cast and lookups below read this.config and this.primary, so the base load runs first.
      super.load(-717608782);
      SceneObjectRanged sliderObject = (SceneObjectRanged)this.config;
      this.trackSprite = QueuedInputSink.loadDefinition(this.primary, sliderObject.startX * 88766897, -1098777490);
      this.fillSprite = QueuedInputSink.loadDefinition(this.primary, -2053760091 * sliderObject.startY, -1098777490);
      this.leftCap = QueuedInputSink.loadDefinition(this.primary, 1684247989 * sliderObject.endX, -1098777490);
      this.rightCap = QueuedInputSink.loadDefinition(this.primary, -579584269 * sliderObject.endY, -1098777490);
      this.topEdge = QueuedInputSink.loadDefinition(this.primary, sliderObject.layer * -1856791667, -1098777490);
      this.bottomEdge = QueuedInputSink.loadDefinition(this.primary, -505971281 * sliderObject.extraFlags, -1098777490);
   }

   /**
    * Frame draw, done only when draw is true. The last parameter is not read. The element box runs
    * from (n, p) to (n + scaled rotation, p + scaled depth), with rotation used as width and depth
    * as height.
    */
   @Override
   void drawFooter(boolean draw, int n, int p, int x) {
      if(draw) {
         // The caller's clip is saved here and restored at the end, so every setClip below is
         // temporary.
         int[] clipi = new int[4];
         Renderer.renderContext.getClipBounds(clipi);
         // setClip takes corners (x1, y1, x2, y2), so this clips to the element box and no cap
         // spills outside it.
         Renderer.renderContext.setClip(n, p, n + -330100001 * this.config.rotation, p + 2025305795 * this.config.depth);
         int edgeWidth = this.leftCap.getWidth();
         int edgeHeight = this.leftCap.getHeight();
         int rightEdgeWidth = this.rightCap.getWidth();
         int rightEdgeHeight = this.rightCap.getHeight();
         // Caps are centred vertically: with depth 30 and a cap 20 high, the cap is drawn at p +
         // 5. The right cap sits flush with the right edge, at n + width - capWidth.
         this.leftCap.drawSprite(n, p + (2025305795 * this.config.depth - edgeHeight) / 2);
         this.rightCap.drawSprite(n + -330100001 * this.config.rotation - rightEdgeWidth, p + (2025305795 * this.config.depth - rightEdgeHeight) / 2);
         // The clip is only the top edge sprite's height, though it is drawn with the full depth,
         // so only its top strip shows.
         Renderer.renderContext.setClip(n, p, n + -330100001 * this.config.rotation, p + this.topEdge.getHeight());
         // The edge spans the gap between the caps: width 100 with caps 8 and 8 wide gives a span
         // of 84 starting at n + 8.
         this.topEdge.drawArc(n + edgeWidth, p, -330100001 * this.config.rotation - edgeWidth - rightEdgeWidth, 2025305795 * this.config.depth);
         int bottomEdgeHeight = this.bottomEdge.getHeight();
         // Clips to the bottom strip, from p + depth - bottomEdgeHeight to p + depth, so only that
         // band of the bottom edge appears.
         Renderer.renderContext.setClip(n, p + 2025305795 * this.config.depth - bottomEdgeHeight, n + -330100001 * this.config.rotation, 2025305795 * this.config.depth + p);
         this.bottomEdge.drawArc(n + edgeWidth, p + 2025305795 * this.config.depth - bottomEdgeHeight, -330100001 * this.config.rotation - edgeWidth - rightEdgeWidth, 2025305795 * this.config.depth);
         // Restores the clip saved at the start, so later drawing is not confined to the last
         // strip.
         Renderer.renderContext.setClip(clipi[0], clipi[1], clipi[2], clipi[3]);
      }

   }

   /**
    * Bar draw; runs whatever the flag says. The inner area is the box minus the cap widths on the
    * sides and the edge heights top and bottom. It is split at a point scaled from computeProgress
    * out of 10000.
    */
   @Override
   void drawHeader(boolean draw, int n, int y, int x) {
      int fillLeft = n + this.leftCap.getWidth();
      int fillRight = n + -330100001 * this.config.rotation - this.rightCap.getWidth();
      int fillTop = y + this.topEdge.getHeight();
      int fillBottom = y + 2025305795 * this.config.depth - this.bottomEdge.getHeight();
      int fillWidth = fillRight - fillLeft;
      int fillHeight = fillBottom - fillTop;
      // Progress is taken as parts of 10000. A value of 2500 on a 200-wide area gives knobX = 50,
      // and integer division truncates.
      int knobX = this.computeProgress((byte)-106) * fillWidth / 10000;
      int[] clipi = new int[4];
      Renderer.renderContext.getClipBounds(clipi);
      // The track is clipped to the span from fillLeft to fillLeft + knobX, though it is asked to
      // cover the whole inner area.
      Renderer.renderContext.setClip(fillLeft, fillTop, fillLeft + knobX, fillBottom);
      this.setSliderBounds(fillLeft, fillTop, fillWidth, fillHeight, 703431152);
      // The fill takes the remainder, from the split to fillRight, so track and fill never
      // overlap.
      Renderer.renderContext.setClip(fillLeft + knobX, fillTop, fillRight, fillBottom);
      this.fillSprite.drawArc(fillLeft, fillTop, fillWidth, fillHeight);
      Renderer.renderContext.setClip(clipi[0], clipi[1], clipi[2], clipi[3]);
   }
   /**
    * The base form paints the track stretched over the rectangle and ignores opaque. The bar draws
    * call this one, and SliderElementExt overrides it with a scrolled draw.
    */
   void setSliderBounds(int x, int y, int width, int height, int opaque) {
      trackSprite.drawArc(x, y, width, height);
   }
   /**
    * Does the same as isReady. The opaque argument is ignored, and the base check always receives
    * a fixed value.
    */
   @Override
   public boolean isLoaded(int opaque) {
      if(!super.isLoaded(-511696201)) {
         return false;
      } else {
         SceneObjectRanged sliderObject = (SceneObjectRanged)this.config;
         if(!primary.requestGroupFileD(sliderObject.startX * 88766897, -1940142494)) {
            return false;
         } else if(!primary.requestGroupFileD(sliderObject.startY * -2053760091, 456037797)) {
            return false;
         } else if(!primary.requestGroupFileD(1684247989 * sliderObject.endX, -2124032173)) {
            return false;
         } else if(!primary.requestGroupFileD(-579584269 * sliderObject.endY, 619321523)) {
            return false;
         } else if(!primary.requestGroupFileD(-1856791667 * sliderObject.layer, 1003599606)) {
            return false;
         } else if(!primary.requestGroupFileD(sliderObject.extraFlags * -505971281, 973254398)) {
            return false;
         } else {
            return true;
         }
      }
   }
   /**
    * Same track draw as setSliderBounds, minus the extra argument. Nothing shown in this class
    * calls it.
    */
   void setTrackBounds(int x, int y, int width, int height) {
      trackSprite.drawArc(x, y, width, height);
   }
   /**
    * Same clipped cap and edge sequence as drawFooter. It draws only when draw is true.
    */
   @Override
   void drawBorder(boolean draw, int x, int y) {
      if(draw) {
         int[] clipi = new int[4];
         Renderer.renderContext.getClipBounds(clipi);
         Renderer.renderContext.setClip(x, y, x + -330100001 * this.config.rotation, y + 2025305795 * this.config.depth);
         int edgeWidth = this.leftCap.getWidth();
         int edgeHeight = this.leftCap.getHeight();
         int rightEdgeWidth = this.rightCap.getWidth();
         int rightEdgeHeight = this.rightCap.getHeight();
         this.leftCap.drawSprite(x, y + (2025305795 * this.config.depth - edgeHeight) / 2);
         this.rightCap.drawSprite(x + -330100001 * this.config.rotation - rightEdgeWidth, y + (2025305795 * this.config.depth - rightEdgeHeight) / 2);
         Renderer.renderContext.setClip(x, y, x + -330100001 * this.config.rotation, y + this.topEdge.getHeight());
         this.topEdge.drawArc(x + edgeWidth, y, -330100001 * this.config.rotation - edgeWidth - rightEdgeWidth, 2025305795 * this.config.depth);
         int bottomEdgeHeight = this.bottomEdge.getHeight();
         Renderer.renderContext.setClip(x, y + 2025305795 * this.config.depth - bottomEdgeHeight, x + -330100001 * this.config.rotation, 2025305795 * this.config.depth + y);
         this.bottomEdge.drawArc(x + edgeWidth, y + 2025305795 * this.config.depth - bottomEdgeHeight, -330100001 * this.config.rotation - edgeWidth - rightEdgeWidth, 2025305795 * this.config.depth);
         Renderer.renderContext.setClip(clipi[0], clipi[1], clipi[2], clipi[3]);
      }

   }
   /**
    * Same sequence as refresh: base load, then the six sprite lookups.
    */
   @Override
   public void reload() {
      super.load(-717608782);
      SceneObjectRanged sliderObject = (SceneObjectRanged)this.config;
      this.trackSprite = QueuedInputSink.loadDefinition(this.primary, sliderObject.startX * 88766897, -1098777490);
      this.fillSprite = QueuedInputSink.loadDefinition(this.primary, -2053760091 * sliderObject.startY, -1098777490);
      this.leftCap = QueuedInputSink.loadDefinition(this.primary, sliderObject.endX * 1684247989, -1098777490);
      this.rightCap = QueuedInputSink.loadDefinition(this.primary, sliderObject.endY * -579584269, -1098777490);
      this.topEdge = QueuedInputSink.loadDefinition(this.primary, sliderObject.layer * -1856791667, -1098777490);
      this.bottomEdge = QueuedInputSink.loadDefinition(this.primary, -505971281 * sliderObject.extraFlags, -1098777490);
   }
   /**
    * Same sequence as refresh, again: base load, then the six sprite lookups.
    */
   @Override
   public void rebuild() {
      super.load(-717608782);
      SceneObjectRanged sliderObject = (SceneObjectRanged)this.config;
      this.trackSprite = QueuedInputSink.loadDefinition(this.primary, sliderObject.startX * 88766897, -1098777490);
      this.fillSprite = QueuedInputSink.loadDefinition(this.primary, -2053760091 * sliderObject.startY, -1098777490);
      this.leftCap = QueuedInputSink.loadDefinition(this.primary, sliderObject.endX * 1684247989, -1098777490);
      this.rightCap = QueuedInputSink.loadDefinition(this.primary, sliderObject.endY * -579584269, -1098777490);
      this.topEdge = QueuedInputSink.loadDefinition(this.primary, sliderObject.layer * -1856791667, -1098777490);
      this.bottomEdge = QueuedInputSink.loadDefinition(this.primary, -505971281 * sliderObject.extraFlags, -1098777490);
   }
   /**
    * Another track-only draw over the given rectangle; SliderElementExt replaces it with the
    * scrolled form.
    */
   void setThumbBounds(int x, int y, int width, int height) {
      trackSprite.drawArc(x, y, width, height);
   }
   /**
    * Same readiness chain as isReady, with the same stop at the first failing request.
    */
   @Override
   public boolean isFinished() {
      if(!super.isLoaded(-511696201)) {
         return false;
      } else {
         SceneObjectRanged otherSliderObject = (SceneObjectRanged)this.config;
         if(!primary.requestGroupFileD(otherSliderObject.startX * 88766897, 1650538423)) {
            return false;
         } else if(!primary.requestGroupFileD(otherSliderObject.startY * -2053760091, 1236265305)) {
            return false;
         } else if(!primary.requestGroupFileD(1684247989 * otherSliderObject.endX, 917268050)) {
            return false;
         } else if(!primary.requestGroupFileD(-579584269 * otherSliderObject.endY, 1993176453)) {
            return false;
         } else if(!primary.requestGroupFileD(-1856791667 * otherSliderObject.layer, 526870783)) {
            return false;
         } else if(!primary.requestGroupFileD(otherSliderObject.extraFlags * -505971281, 608311198)) {
            return false;
         } else {
            return true;
         }
      }
   }
   /**
    * Same readiness chain again: base check, then the six group requests.
    */
   @Override
   public boolean isAvailable() {
      if(!super.isLoaded(-511696201)) {
         return false;
      } else {
         SceneObjectRanged spec0 = (SceneObjectRanged)this.config;
         if(!primary.requestGroupFileD(spec0.startX * 88766897, -900917592)) {
            return false;
         } else if(!primary.requestGroupFileD(spec0.startY * -2053760091, 1455099869)) {
            return false;
         } else if(!primary.requestGroupFileD(1684247989 * spec0.endX, 218427830)) {
            return false;
         } else if(!primary.requestGroupFileD(-579584269 * spec0.endY, -1240792991)) {
            return false;
         } else if(!primary.requestGroupFileD(-1856791667 * spec0.layer, -1463894234)) {
            return false;
         } else if(!primary.requestGroupFileD(spec0.extraFlags * -505971281, -1042185530)) {
            return false;
         } else {
            return true;
         }
      }
   }
   /**
    * Frame draw matching drawFooter, guarded by drawBorders. When it is false, nothing is drawn
    * and the clip is never touched.
    */
   @Override
   void drawText(boolean drawBorders, int x, int y) {
      if(drawBorders) {
         int[] savedClip = new int[4];
         Renderer.renderContext.getClipBounds(savedClip);
         Renderer.renderContext.setClip(x, y, x + -330100001 * this.config.rotation, y + 2025305795 * this.config.depth);
         int leftCapWidth = this.leftCap.getWidth();
         int leftCapHeight = this.leftCap.getHeight();
         int rightCapWidth = this.rightCap.getWidth();
         int rightCapHeight = this.rightCap.getHeight();
         this.leftCap.drawSprite(x, y + (2025305795 * this.config.depth - leftCapHeight) / 2);
         this.rightCap.drawSprite(x + -330100001 * this.config.rotation - rightCapWidth, y + (2025305795 * this.config.depth - rightCapHeight) / 2);
         Renderer.renderContext.setClip(x, y, x + -330100001 * this.config.rotation, y + this.topEdge.getHeight());
         this.topEdge.drawArc(x + leftCapWidth, y, -330100001 * this.config.rotation - leftCapWidth - rightCapWidth, 2025305795 * this.config.depth);
         int bottomEdgeHeight = this.bottomEdge.getHeight();
         Renderer.renderContext.setClip(x, y + 2025305795 * this.config.depth - bottomEdgeHeight, x + -330100001 * this.config.rotation, 2025305795 * this.config.depth + y);
         this.bottomEdge.drawArc(x + leftCapWidth, y + 2025305795 * this.config.depth - bottomEdgeHeight, -330100001 * this.config.rotation - leftCapWidth - rightCapWidth, 2025305795 * this.config.depth);
         Renderer.renderContext.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
      }

   }
   /**
    * Bar draw matching drawHeader; drawFill is not read. Example: caps 8 and 8 on a width of 100
    * give barWidth 84, and a progress of 5000 gives fillWidth 42.
    */
   @Override
   void drawBackground(boolean drawFill, int x, int y) {
      int barLeft = x + this.leftCap.getWidth();
      int barRight = x + -330100001 * this.config.rotation - this.rightCap.getWidth();
      int barTop = y + this.topEdge.getHeight();
      int barBottom = y + 2025305795 * this.config.depth - this.bottomEdge.getHeight();
      int barWidth = barRight - barLeft;
      int barHeight = barBottom - barTop;
      // Multiplying before dividing keeps precision; dividing first would truncate the fraction to
      // zero for any progress under 10000.
      int fillWidth = this.computeProgress((byte)-5) * barWidth / 10000;
      int[] savedClip = new int[4];
      Renderer.renderContext.getClipBounds(savedClip);
      Renderer.renderContext.setClip(barLeft, barTop, barLeft + fillWidth, barBottom);
      this.setSliderBounds(barLeft, barTop, barWidth, barHeight, -240347363);
      Renderer.renderContext.setClip(barLeft + fillWidth, barTop, barRight, barBottom);
      this.fillSprite.drawArc(barLeft, barTop, barWidth, barHeight);
      Renderer.renderContext.setClip(savedClip[0], savedClip[1], savedClip[2], savedClip[3]);
   }

   /**
    * Override of the base load that calls super.load with a fixed argument, not opaque, then
    * fetches the six sprites.
    */
   @Override
   public void load(int opaque) {
      super.load(-717608782);
      SceneObjectRanged sliderObject = (SceneObjectRanged)this.config;
      this.trackSprite = QueuedInputSink.loadDefinition(this.primary, sliderObject.startX * 88766897, -1098777490);
      this.fillSprite = QueuedInputSink.loadDefinition(this.primary, -2053760091 * sliderObject.startY, -1098777490);
      this.leftCap = QueuedInputSink.loadDefinition(this.primary, 1684247989 * sliderObject.endX, -1098777490);
      this.rightCap = QueuedInputSink.loadDefinition(this.primary, -579584269 * sliderObject.endY, -1098777490);
      this.topEdge = QueuedInputSink.loadDefinition(this.primary, sliderObject.layer * -1856791667, -1098777490);
      this.bottomEdge = QueuedInputSink.loadDefinition(this.primary, -505971281 * sliderObject.extraFlags, -1098777490);
   }
   /**
    * Third copy of the bar draw. Track is clipped left of knobX and fill right of it, and the
    * saved clip is restored after.
    */
   @Override
   void drawForeground(boolean draw, int n, int y) {
      int fillLeft = n + this.leftCap.getWidth();
      int fillRight = n + -330100001 * this.config.rotation - this.rightCap.getWidth();
      int fillTop = y + this.topEdge.getHeight();
      int fillBottom = y + 2025305795 * this.config.depth - this.bottomEdge.getHeight();
      int fillWidth = fillRight - fillLeft;
      int fillHeight = fillBottom - fillTop;
      int knobX = this.computeProgress((byte)-63) * fillWidth / 10000;
      int[] clipi = new int[4];
      Renderer.renderContext.getClipBounds(clipi);
      Renderer.renderContext.setClip(fillLeft, fillTop, fillLeft + knobX, fillBottom);
      this.setSliderBounds(fillLeft, fillTop, fillWidth, fillHeight, -277464970);
      Renderer.renderContext.setClip(fillLeft + knobX, fillTop, fillRight, fillBottom);
      this.fillSprite.drawArc(fillLeft, fillTop, fillWidth, fillHeight);
      Renderer.renderContext.setClip(clipi[0], clipi[1], clipi[2], clipi[3]);
   }
   /**
    * Track-only draw with no caller shown in this class; the subclass gives it the scrolled
    * behaviour.
    */
   void setFillBounds(int x, int y, int width, int height) {
      trackSprite.drawArc(x, y, width, height);
   }
   /**
    * Every cast of this.config to SceneObjectRanged in this class relies on the config being that
    * type.
    */
   SliderElement(GameClock widgetClock, GameClock worldClock, SceneObjectRanged widget) {
      super(widgetClock, worldClock, widget);
   }

   /**
    * Same sequence as refresh, writing into the same six fields.
    */
   @Override
   public void reset() {
      super.load(-717608782);
      SceneObjectRanged _sliderObject = (SceneObjectRanged)this.config;
      this.trackSprite = QueuedInputSink.loadDefinition(this.primary, _sliderObject.startX * 88766897, -1098777490);
      this.fillSprite = QueuedInputSink.loadDefinition(this.primary, -2053760091 * _sliderObject.startY, -1098777490);
      this.leftCap = QueuedInputSink.loadDefinition(this.primary, 1684247989 * _sliderObject.endX, -1098777490);
      this.rightCap = QueuedInputSink.loadDefinition(this.primary, -579584269 * _sliderObject.endY, -1098777490);
      this.topEdge = QueuedInputSink.loadDefinition(this.primary, -1856791667 * _sliderObject.layer, -1098777490);
      this.bottomEdge = QueuedInputSink.loadDefinition(this.primary, _sliderObject.extraFlags * -505971281, -1098777490);
   }

   /**
    * Uses the secondary bounds when state.useSecondary is set, otherwise the primary bounds. Their
    * component and paramSet go to ActionDispatcher along with the state.
    */
   static final void dispatchAction(ScriptState state, int opaque) {
      Bounds target = state.useSecondary?state.secondaryBounds:state.primaryBounds;
      ActionDispatcher.dispatch(target.component, target.paramSet, state, 603886957);
   }

   /**
    * The int stack size is kept in a scaled form, so every index into intStack is multiplied by a
    * fixed factor first.
    */
   static final void transformStackTop(ScriptState state, byte opaque) {
      // Steps the size back to read the top entry as an index. The matching increment two lines
      // down leaves the stack size as it was on entry.
      state.intStackSize -= 1573196861;
      int index = state.intStack[-177921259 * state.intStackSize];
      state.intStackSize += 1573196861;
      // Overwrites a stack slot with ResponseValidator.getVarValue of the index just read, so the
      // value stays on the stack in transformed form.
      state.intStack[state.intStackSize * -177921259 - 1] = ResponseValidator.getVarValue(index, (byte)-65);
   }

   /**
    * Takes the cached entry for key 14, calls refreshQueued on it, and then stores the scaled x
    * and y into its two value fields.
    */
   static void sendSelectionPacket(int x, int y, int opaque) {
      PendingChange openPacket = WidgetLoader.lookupCachedEntry(14, 0L);
      // refreshQueued runs before the values are set, so whatever it does cannot see the x and y
      // given here.
      openPacket.refreshQueued((short) 256);
      openPacket.value1 = x * 1884626057;
      openPacket.value2 = y * 245887923;
   }
}
