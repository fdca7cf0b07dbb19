/*
 * Holds a descriptor made of three strings: code, name and label. It also hosts static script
 * handlers that take a component id from a ScriptState's int stack, plus one routine that resets a
 * long list of caches. Each handler reads its argument from the top of the int stack. It then
 * either passes the resolved component to another handler or writes a result back onto a stack.
 */
package com.allabex;

public class NamedDescriptor {

  String code;

  String name;

  String label;

  /**
   * The id is read from the slot at the reduced stack size. Its high 16 bits (widgetId >> 16)
   * choose the Lookup.params entry that goes along with the component.
   */
  static final void runWidgetScript(ScriptState state, int unused) {
     int widgetId = state.intStack[-177921259 * (state.intStackSize -= 1573196861)];
     ExperienceTable.applyStringScriptOp(ComponentLookup.getComponent(widgetId, -1628671777), Lookup.params[widgetId >> 16], state, (short)10240);
  }

  static final void pushWidgetField(ScriptState state, int unused) {
     int widgetId = state.intStack[-177921259 * (state.intStackSize -= 1573196861)];
     ComponentNode node = ComponentLookup.getComponent(widgetId, -1626940408);
     // Writes into the slot just above the current top, so the component's animationId replaces
     // the id that was consumed.
     state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 837675511 * node.animationId;
  }

  /**
   * The parameter order (name, label, code) differs from the field declaration order, so callers
   * must pass the name first.
   */
  NamedDescriptor(String name, String label, String code) {
     this.name = name;
     this.label = label;
     this.code = code;
  }

  /**
   * Calls reset or a clear helper on each listed cache in a fixed sequence. Every call passes 5 as
   * its first argument, except ConnectionRemover.clearCaches and
   * ClampedSetting.entries.removeFromCaches, which pass 50.
   */
  static final void resetCaches(byte unused) {
     CacheHolder.cache4085.reset(5, (byte)53);
     EnumRegistry.cache8843.reset(5, (byte)-99);
     DragController.cache.reset(5, (byte)-52);
     client.cacheRegistry.getCache(1800462794).reset(5, (byte)-21);
     SyncedClock.cache2604.reset(5, (byte)73);
     ClientApplet.cache4162.reset(5, (byte)-1);
     ConfigIndex.cache5959.reset(5, (byte)-20);
     SyncedClock.cache2605.reset(5, (byte)-29);
     UiRefresher.cache5668.reset(5, (byte)-7);
     Timer.store5901.reset(5, -550489470);
     ScriptWidgetReader.store7651.reset(5, -438534287);
     SettingsBase.store620.reset(5, 658885051);
     ScriptEngineSub.store10500.reset(5, -695161896);
     RootSolver.store585.reset(5, -481093111);
     TileSettings.store8290.reset(5, -1938517842);
     ProjectileData.cache1417.reset(5, (byte)-8);
     GameRelease.cache8998.reset(5, (byte)-82);
     ValueRecord.cache3696.reset(5, (byte)27);
     ClientVarpCache.cache5636.reset(5, (byte)13);
     ServerUrls.cache7842.reset(5, (byte)-29);
     EntryTable2.cache8374.reset(5, (byte)-63);
     NodeIterator.cache188.reset(5, (byte)54);
     AnimationFrame.cache252.reset(5, (byte)-5);
     Script.cache3730.reset(5, (byte)93);
     InputHandler.cache8128.reset(5, (byte)42);
     LoadingScreen.clearCachedEntry(5, 2012332996);
     ConnectionRemover.clearCaches(50, 1573196861);
     ClampedSetting.entries.removeFromCaches(50, (byte)82);
     ModelConstants.removeFromList(5, -971403410);
     MinimapWalker.addEntry(5, 2006132392);
     client.resetCounterA.reset(5, -220231729);
     client.resetCounterB.reset(5, 1833142986);
     CachedTableG.resetCounter.reset(5, 743782187);
     client.imageCache.reset(5, 1790522977);
     CameraEffectSub6.cache9810.reset(5, (byte)43);
     TextWidget.cache3565.reset(5, (byte)66);
     client.resetCounterD.reset(5, 277288665);
  }

  static final void pushLookupResult(ScriptState state, byte unused) {
     int idx = state.intStack[-177921259 * (state.intStackSize -= 1573196861)];
     // Uses the consumed index to load a sprite from the scene settings, then pushes that sprite's
     // dottedLabel string onto the object stack.
     state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = SceneUpdateTask.settings.loadSpriteWithFlags(idx, -2085536028).dottedLabel(-1150256646);
  }

}
