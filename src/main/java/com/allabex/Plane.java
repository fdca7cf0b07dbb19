/*
 * Draws a loading-progress string at a screen position taken from a ValueRecord. The font and
 * sprite group come from two GameClock sources, keyed by record.extraB. The readiness methods
 * request that group from both sources, and the rebuild methods build the RichTextRenderer from
 * it. The draw methods need that renderer to exist first. lastValue and lastChangeMillis track
 * when the progress percent last changed, so a stalled load can show extra detail. Static script
 * handlers for division, bit packing, component values and request submission share the file.
 */
package com.allabex;

public class Plane implements TextPainter {

  /**
   * Last progress percent seen, stored scaled. The draw methods compare it with the current
   * percent to detect a change.
   */
  int lastValue;
  GameClock spriteClock;
  ValueRecord record;
  GameClock dataClock;
  RichTextRenderer renderer;
  /**
   * Time of the last progress change. When its decoded value is negative, the draw methods restart
   * the timer on the next call.
   */
  long lastChangeMillis = -8871423325808386251L;
  static int sharedCount;

  @Override
  public void rebuildTextPlain() {
     // Every rebuild method in this class runs the same two steps. It loads the font from
     // dataClock and the sprite array from spriteClock, both keyed by record.extraB. It then
     // replaces renderer with a new one built from them.
     final BitmapFont font = ComponentFactory.loadDataEntry(this.dataClock, record.extraB * -883338207, ClampedSetting.entries, -16777216);
     renderer = Renderer.renderContext.createTextRenderer(font, SpriteDecoder.loadSpriteArrayById(this.spriteClock, -883338207 * this.record.extraB), true);
  }

  @Override
  public void drawTextPrecise(boolean draw, byte unused) {
     // X is the xMapper offset within the canvas width plus record.id. Y is the yMapper offset
     // within the canvas height plus record.extraA.
     final int progressXPos = this.record.xMapper.offset(0, client.canvasWidth * 1032574413, (byte)-100) + this.record.id * -841386241;
     final int progressYPos = this.record.yMapper.offset(0, client.canvasHeight * -236741123, (byte)5) + 89114817 * this.record.extraA;
     String progressText;
     // extraD picks the text. 0 gives the status text, 1 gives the percent with a "%" sign (42
     // becomes "42%"), 2 gives the detail text, and any other value gives an empty string.
     switch(this.record.extraD * 672874615) {
         case 0:
           progressText = AreaReader.loadProgress.getStatusText((byte)-29);
           break;
         case 1:
           progressText = "" + AreaReader.loadProgress.getPercent(-1395385592) + "%";
           break;
         case 2:
           progressText = AreaReader.loadProgress.getDetailText(-2092941823);
           break;
         default:
           progressText = "";
     }

     final int percentUnloaded = AreaReader.loadProgress.getPercent(-180568048);
     // The timer restarts when it is unset, when the percent is 0, or when the percent differs
     // from the stored value. So it measures only time spent at a nonzero, unchanged percent.
     if(this.lastChangeMillis * 2748426659442525411L < 0L || 0 == percentUnloaded || percentUnloaded != -2006186701 * this.lastValue) {
        this.lastChangeMillis = SyncedClock.currentTimeMillisSyncedAlt(-2139397628) * 8871423325808386251L;
        this.lastValue = percentUnloaded * -398492165;
     }

     // After ten seconds without progress, also show the current entry
     if(1 != 672874615 * this.record.extraD) {
        // Mode 1 never gets this suffix. For example, status text "Loading" unchanged for 12
        // seconds, with a current entry count of 3, is drawn as "Loading (3)".
        if(SyncedClock.currentTimeMillisSyncedAlt(-2079803122) - lastChangeMillis * 2748426659442525411L > 10000L) {
           progressText = progressText + " (" + AreaReader.loadProgress.getCurrentEntry(-649594479).count * 1307344223 + ")";
        }
     }

     // Centers the text on the computed point, passing the record's extraC value and -1 to the
     // renderer.
     renderer.drawTextCentered(progressText, progressXPos, progressYPos, record.extraC * 475661555, -1, 1265371666);
  }

  @Override
  public void reloadTextPainter() {
     final BitmapFont font = ComponentFactory.loadDataEntry(this.dataClock, record.extraB * -883338207, ClampedSetting.entries, -16777216);
     renderer = Renderer.renderContext.createTextRenderer(font, SpriteDecoder.loadSpriteArrayById(this.spriteClock, -883338207 * this.record.extraB), true);
  }

  @Override
  public boolean isComplete() {
     // Both requests are always made, even when the first fails, so each source starts fetching.
     // The result is true only when both report the group ready.
     boolean ready = true;
     if(!this.spriteClock.requestGroupFileD(record.extraB * -883338207, 1151438000)) {
        ready = false;
     }

     if(!this.dataClock.requestGroupFileD(-883338207 * record.extraB, 879125522)) {
        ready = false;
     }

     return ready;
  }

  @Override
  public boolean isLoadedIndexed(int id) {
     boolean ready = true;
     // Same two-source request as isComplete; the id argument is not used.
     if(!this.spriteClock.requestGroupFileD(record.extraB * -883338207, 1442284710)) {
        ready = false;
     }

     if(!this.dataClock.requestGroupFileD(-883338207 * record.extraB, 524299838)) {
        ready = false;
     }

     return ready;
  }

  @Override
  public void rebuildTextFallback() {
     final BitmapFont font = ComponentFactory.loadDataEntry(this.dataClock, record.extraB * -883338207, ClampedSetting.entries, -16777216);
     renderer = Renderer.renderContext.createTextRenderer(font, SpriteDecoder.loadSpriteArrayById(this.spriteClock, -883338207 * this.record.extraB), true);
  }

  @Override
  public void rebuildTextDefault() {
     final BitmapFont font = ComponentFactory.loadDataEntry(this.dataClock, record.extraB * -883338207, ClampedSetting.entries, -16777216);
     renderer = Renderer.renderContext.createTextRenderer(font, SpriteDecoder.loadSpriteArrayById(this.spriteClock, -883338207 * this.record.extraB), true);
  }

  @Override
  public boolean isAvailable() {
     boolean ready = true;
     // Same two-source request as isComplete.
     if(!this.spriteClock.requestGroupFileD(record.extraB * -883338207, 2121840970)) {
        ready = false;
     }

     if(!this.dataClock.requestGroupFileD(-883338207 * record.extraB, -692597184)) {
        ready = false;
     }

     return ready;
  }

  @Override
  public boolean isLoaded() {
     boolean ready = true;
     // Same two-source request as isComplete.
     if(!this.spriteClock.requestGroupFileD(record.extraB * -883338207, -1009234146)) {
        ready = false;
     }

     if(!this.dataClock.requestGroupFileD(-883338207 * record.extraB, 1787493914)) {
        ready = false;
     }

     return ready;
  }

  /**
   * The first GameClock becomes the sprite source and the second the data source. renderer stays
   * null until a rebuild method runs.
   */
  Plane(GameClock spriteClock, GameClock dataClock, ValueRecord record) {
     this.spriteClock = spriteClock;
     this.dataClock = dataClock;
     this.record = record;
  }

  @Override
  public void drawText(boolean draw) {
     // Same steps as drawTextPrecise. The draw flag is ignored in both, so these always draw.
     final int progressXPos = this.record.xMapper.offset(0, client.canvasWidth * 1032574413, (byte)75) + this.record.id * -841386241;
     final int progressYPos = this.record.yMapper.offset(0, client.canvasHeight * -236741123, (byte)7) + 89114817 * this.record.extraA;
     String progressText;
     switch(this.record.extraD * 672874615) {
     case 0:
        progressText = AreaReader.loadProgress.getStatusText((byte)63);
        break;
     case 1:
        progressText = "" + AreaReader.loadProgress.getPercent(-1712434582) + "%";
        break;
     case 2:
        progressText = AreaReader.loadProgress.getDetailText(-2108036606);
        break;
     default:
        progressText = "";
     }

     final int percentUnloaded = AreaReader.loadProgress.getPercent(391412018);
     if(lastChangeMillis * 2748426659442525411L < 0L || 0 == percentUnloaded || percentUnloaded != -2006186701 * this.lastValue) {
        this.lastChangeMillis = SyncedClock.currentTimeMillisSyncedAlt(-2103598403) * 8871423325808386251L;
        this.lastValue = percentUnloaded * -398492165;
     }

     // After ten seconds without progress, also show the current entry
     if(1 != 672874615 * this.record.extraD) {
        if(SyncedClock.currentTimeMillisSyncedAlt(-2104062074) - lastChangeMillis * 2748426659442525411L > 10000L) {
           progressText = progressText + " (" + AreaReader.loadProgress.getCurrentEntry(-649594479).count * 1307344223 + ")";
        }
     }

     renderer.drawTextCentered(progressText, progressXPos, progressYPos, record.extraC * 475661555, -1, 1934461974);
  }

  @Override
  public void rebuildTextIndexed(int id) {
     // The id argument is not used; the group always comes from record.extraB.
     final BitmapFont font = ComponentFactory.loadDataEntry(this.dataClock, record.extraB * -883338207, ClampedSetting.entries, -16777216);
     renderer = Renderer.renderContext.createTextRenderer(font, SpriteDecoder.loadSpriteArrayById(this.spriteClock, -883338207 * this.record.extraB), true);
  }

  static final void applyStringScript(ComponentNode comp, ParamSet currentParamSet, ScriptState state, byte unused) {
     // Takes the top string from the object stack. When popStringArgs returns non-null, the
     // string's last character is dropped before the argument list is built from it.
     String scriptArgs = (String)state.objectStack[717743163 * (state.objectStackSize -= 489510131)];
     if(ScriptOpcodes3.popStringArgs(scriptArgs, state, -611068060) != null) {
        scriptArgs = scriptArgs.substring(0, scriptArgs.length() - 1);
     }

     comp.objectArgs = TileDrawer.buildScriptArgs(scriptArgs, state, 1385100786);
     // Set only after objectArgs is assigned, so the flag marks a component whose arguments are in
     // place.
     comp.loadedFlag = true;
  }

  static final void pushWidgetComponentValue(ScriptState state, int unused) {
     // Reads three consecutive int slots: a section id, a type flag (only 1 counts as true) and an
     // index.
     state.intStackSize -= 424623287;
     final int section = state.intStack[-177921259 * state.intStackSize];
     final boolean sectionType = state.intStack[-177921259 * state.intStackSize + 1] == 1;
     final int sectionIndex = state.intStack[-177921259 * state.intStackSize + 2];
     final WidgetData widget = SceneObjectSub2.widgetRegistry.get(section, -1685275308);
     // Creates the widget's pending data from the network handle on first use, so the getPending
     // calls below find it.
     if(widget.getPending(-551047289) == null) {
        widget.initPending(client.networkHandle, 793443092);
     }

     if(sectionType) {
        final CacheManagerSub1 sub = (CacheManagerSub1)Timer.store5901.get(sectionIndex, (byte)47);
        // In the type-flag branch, kind code 3 pushes an int, 4 pushes a long, and any other kind
        // pushes an object, each read by the sub's id.
        switch(sub.typeInfo.kind.code * -2094548185) {
        case 3:
           state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = widget.getPending(-947109349).getInt(-654499441 * sub.id, -1830960744);
           break;
        case 4:
           state.longStack[(state.longStackSize += 1150106627) * -1893708117 - 1] = widget.getPending(-956959353).getLong(-654499441 * sub.id, -593857717);
           break;
        default:
           state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = widget.getPending(-1731520163).getObject(-654499441 * sub.id, (byte)59);
        }
     } else {
        final BitField bits = (BitField)UiRefresher.cache5668.get(sectionIndex, (byte)122);
        // Otherwise the int stored under the bit field's manager id is narrowed by getBitsAt
        // before it is pushed.
        state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = bits.getBitsAt(widget.getPending(-781546778).getInt(-654499441 * bits.manager.id, -118123277), -693870317);
     }

  }

  static final void divideStackValues(ScriptState state, byte unused) {
     state.intStackSize -= -1148573574;
     // Reads two adjacent slots. Java integer division truncates toward zero, so -7 / 2 pushes -3,
     // and a zero rhs throws ArithmeticException.
     final int lhs = state.intStack[-177921259 * state.intStackSize];
     final int rhs = state.intStack[-177921259 * state.intStackSize + 1];
     state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = lhs / rhs;
  }

  static final void packBitFields(ScriptState state, int unused) {
     state.intStackSize -= 1997820148;
     final int lhs = state.intStack[-177921259 * state.intStackSize];
     int rhs = state.intStack[-177921259 * state.intStackSize + 1];
     final int offset = state.intStack[-177921259 * state.intStackSize + 2];
     final int lastBit = state.intStack[-177921259 * state.intStackSize + 3];
     // The field width is lastBit - offset + 1, which looks up the mask. For example, offset 4 and
     // lastBit 7 give width 4.
     final int mask = ConnectionState3.lookupTableValue(1 + (lastBit - offset), (short)21312);
     if(rhs > mask) {
        rhs = mask;
     }

     int cleared = InputState.clearBits(lhs, offset, lastBit, 481496251);
     int shifted;
     int combined;
     // The base has its offset..lastBit range cleared first, then the clamped value shifted by
     // offset is ORed in. For example, value 3 with offset 4 contributes 48.
     state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = combined = cleared | (shifted = rhs << offset);
  }

  public static ClanState getDefaultPlatform(byte unused) {
     // Falls back to ClanState.DEFAULT, so callers never receive null from here.
     if(null == ClanTextCodec.clanState) {
        return ClanState.DEFAULT;
     } else {
        return ClanTextCodec.clanState;
     }
  }

  static final void submitRequest(ScriptState state, int unused) throws ScriptHandler {
     state.intStackSize -= -1148573574;
     final int value = state.intStack[-177921259 * state.intStackSize];
     // All three vector components take the same stack value. release is called only after submit
     // returns.
     final Vector3 transform = Vector3.obtain(value, value, value);
     ManagedNodeSub11.requestQueue.submit(transform, (byte)-1);
     transform.release();
  }

}
