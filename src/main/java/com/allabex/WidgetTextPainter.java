/*
 * Draws a SpawnDefinition's name as wrapped text. The font and sprite group come from two
 * GameClock sources, keyed by definition.rotation. The readiness methods request that group from
 * both sources, and the rebuild methods build the RichTextRenderer from it. The draw methods use
 * that renderer, so a rebuild must run before any draw. Drawing happens only when the draw flag is
 * true. Static helpers test name separator characters and push a setting value or a client-state
 * flag onto the script int stack.
 */
package com.allabex;

public class WidgetTextPainter implements TextPainter {

  RichTextRenderer renderer;

  GameClock spriteClock;

  SpawnDefinition definition;

  GameClock dataClock;

  /**
   * The first GameClock becomes the sprite source and the second the data source. renderer stays
   * null until a rebuild method runs.
   */
  WidgetTextPainter(GameClock shared, GameClock data, SpawnDefinition sc) {
     this.definition = sc;
     this.spriteClock = shared;
     this.dataClock = data;
  }

  @Override
  public void reloadTextPainter() {
     // Every rebuild method here loads the font from dataClock and the sprites from spriteClock,
     // both keyed by definition.rotation, and replaces renderer.
     BitmapFont font = ComponentFactory.loadDataEntry(this.dataClock, -129316469 * definition.rotation, ClampedSetting.entries, -16777216);
     renderer = Renderer.renderContext.createTextRenderer(font, SpriteDecoder.loadSpriteArrayById(this.spriteClock, -129316469 * definition.rotation), true);
  }

  @Override
  public void rebuildTextIndexed(int id) {
     BitmapFont font = ComponentFactory.loadDataEntry(this.dataClock, -129316469 * definition.rotation, ClampedSetting.entries, -16777216);
     renderer = Renderer.renderContext.createTextRenderer(font, SpriteDecoder.loadSpriteArrayById(this.spriteClock, -129316469 * definition.rotation), true);
  }

  @Override
  public void drawTextPrecise(boolean draw, byte unused) {
     if(draw) {
        // X comes from the category's scrollOffset, using sizeY and the canvas width, plus minX. Y
        // comes from spanMode, using sizeZ and the canvas height, plus minY.
        final int textXPos = this.definition.category.scrollOffset(-395395225 * this.definition.sizeY, 1032574413 * client.canvasWidth, (byte)34) + 882610231 * this.definition.minX;
        final int textYPos = this.definition.spanMode.measureSpanWithFlag(-548646565 * this.definition.sizeZ, -236741123 * client.canvasHeight, (byte)28) + 480522309 * this.definition.minY;
        // Passes sizeY and sizeZ again after the position, then flags, extra, maxX, maxY and
        // sizeX. The three null and two zero arguments are fixed.
        renderer.drawWrappedTextDefault(this.definition.name, textXPos, textYPos, -395395225 * this.definition.sizeY, -548646565 * this.definition.sizeZ, 1221405633 * this.definition.flags, -1272044159 * this.definition.extra, -114073161 * this.definition.maxX, -62802819 * this.definition.maxY, 1460203847 * this.definition.sizeX, null, null, null, 0, 0, (byte)2);
     }

  }

  @Override
  public void rebuildTextPlain() {
     final BitmapFont font = ComponentFactory.loadDataEntry(this.dataClock, -129316469 * this.definition.rotation, ClampedSetting.entries, -16777216);
     renderer = Renderer.renderContext.createTextRenderer(font, SpriteDecoder.loadSpriteArrayById(this.spriteClock, -129316469 * this.definition.rotation), true);
  }

  @Override
  public boolean isLoaded() {
     boolean result = true;
     // Both sources are always asked, even if the first fails, and the result is true only when
     // both report ready.
     if(!this.spriteClock.requestGroupFileD(-129316469 * this.definition.rotation, 466872213)) {
        result = false;
     }

     if(!this.dataClock.requestGroupFileD(-129316469 * this.definition.rotation, 367130176)) {
        result = false;
     }

     return result;
  }

  @Override
  public boolean isAvailable() {
     boolean ready = true;
     // Same two-source request as isLoaded.
     if(!this.spriteClock.requestGroupFileD(-129316469 * this.definition.rotation, -813799558)) {
        ready = false;
     }

     if(!this.dataClock.requestGroupFileD(-129316469 * this.definition.rotation, -405592174)) {
        ready = false;
     }

     return ready;
  }

  @Override
  public boolean isComplete() {
     boolean ready = true;
     // Same two-source request as isLoaded.
     if(!this.spriteClock.requestGroupFileD(-129316469 * this.definition.rotation, -157217904)) {
        ready = false;
     }

     if(!this.dataClock.requestGroupFileD(-129316469 * this.definition.rotation, -1238665273)) {
        ready = false;
     }

     return ready;
  }

  @Override
  public boolean isLoadedIndexed(int id) {
     boolean result = true;
     // Same two-source request as isLoaded; the id argument is not used.
     if(!this.spriteClock.requestGroupFileD(-129316469 * this.definition.rotation, -1898136665)) {
        result = false;
     }

     if(!this.dataClock.requestGroupFileD(-129316469 * this.definition.rotation, -556383798)) {
        result = false;
     }

     return result;
  }

  @Override
  public void drawText(boolean draw) {
     if(draw) {
        // Identical to drawTextPrecise: nothing is drawn when draw is false.
        final int textXPos = this.definition.category.scrollOffset(-395395225 * this.definition.sizeY, 1032574413 * client.canvasWidth, (byte)23) + 882610231 * this.definition.minX;
        final int textYPos = this.definition.spanMode.measureSpanWithFlag(-548646565 * this.definition.sizeZ, -236741123 * client.canvasHeight, (byte)112) + 480522309 * this.definition.minY;
        renderer.drawWrappedTextDefault(this.definition.name, textXPos, textYPos, -395395225 * this.definition.sizeY, -548646565 * this.definition.sizeZ, 1221405633 * this.definition.flags, -1272044159 * this.definition.extra, -114073161 * this.definition.maxX, -62802819 * this.definition.maxY, 1460203847 * this.definition.sizeX, null, null, null, 0, 0, (byte)2);
     }

  }

  @Override
  public void rebuildTextFallback() {
     final BitmapFont font = ComponentFactory.loadDataEntry(this.dataClock, -129316469 * this.definition.rotation, ClampedSetting.entries, -16777216);
     renderer = Renderer.renderContext.createTextRenderer(font, SpriteDecoder.loadSpriteArrayById(this.spriteClock, -129316469 * this.definition.rotation), true);
  }

  @Override
  public void rebuildTextDefault() {
     final BitmapFont font = ComponentFactory.loadDataEntry(this.dataClock, -129316469 * this.definition.rotation, ClampedSetting.entries, -16777216);
     renderer = Renderer.renderContext.createTextRenderer(font, SpriteDecoder.loadSpriteArrayById(this.spriteClock, -129316469 * this.definition.rotation), true);
  }

  // Non-breaking space, space, underscore and hyphen count as separators
  static final boolean isNameSeparator(char c, int unused) {
     return '\u00a0' == c || c == ' ' || '_' == c || c == '-';
  }

  static final void pushSettingValue(ScriptState state, int unused) {
     // Only pushes the setting value; nothing is read from the stack first.
     state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = CacheManager.settingsStore.settingValue.getValue((byte)10);
  }

  static final void pushClientStateFlag(ScriptState state, int unused) {
     // Pushes 1 when the decoded levelB lies in 5 through 9 inclusive and 0 otherwise. For
     // example, 7 gives 1, while 4 and 10 give 0.
     if(2058171849 * client.levelB >= 5 && 2058171849 * client.levelB <= 9) {
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1;
     } else {
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
     }
  }

}
