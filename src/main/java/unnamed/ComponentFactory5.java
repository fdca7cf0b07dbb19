/*
 * Turns SlotProvider definitions into ViewportControl renderers by checking the kind each
 * definition reports and casting it to the matching definition class. Most renderers receive
 * primaryStore and many also secondaryStore. Overlay panels instead share one lazily created
 * NewsLoader held in cache, so all overlays from one factory use the same instance. The class also
 * carries static script-stack handlers and a routine that copies layout and display settings into
 * static fields before loading media. It also has a dispatcher for TwitchEventResult events and a
 * loader that builds an AnimationHandle from a store file.
 */
package unnamed;

import com.allabex.twitchtv.TwitchEvent;
import com.allabex.twitchtv.TwitchEventResult;

public class ComponentFactory5 {
   final SpawnParams secondaryStore;
   /**
    * Filled lazily by the getter methods below; each creates a NewsLoader on first use and returns
    * that same object afterwards.
    */
   NewsLoader cache;
   final SpawnParams primaryStore;
   public static ClientHandler defaultHandler;
   public static SpawnParams fileStore;
   static CacheLoader eventLog;

   NewsLoader getCache() {
      if(null == this.cache) {
         this.cache = new NewsLoader();
      }

      return this.cache;
   }

   /**
    * A null definition gives null, and so does a kind outside the eleven handled ones. Any failure
    * is rethrown through ModeKind.wrapException, such as a ClassCastException when a definition
    * reports a kind that does not match its class.
    */
   public ViewportControl createComponent(SlotProvider component, byte check) {
      try {
         if(component == null) {
            return null;
         } else {
            WidgetKind type = component.getKind((byte)14);
            // Example: a ComponentLayout reports OVERLAY, so it becomes an OverlayPanel built with
            // the shared NewsLoader. A ComponentStyle reports DISPLAY and becomes a DisplayBinding
            // given both stores. LISTENER definitions get no store at all.
            return WidgetKind.LISTENER == type?new ViewportListener((ConstantSpec)component):(type == WidgetKind.OVERLAY?new OverlayPanel(this.ensureCache(1167907159), (ComponentLayout)component):(type == WidgetKind.VIEW?new ViewController(this.primaryStore, (LayerConfig)component):(type == WidgetKind.SPRITE_EFFECT?new RotatingSpriteEffect(this.primaryStore, (ComponentSpec)component):(type == WidgetKind.SLIDER?new SliderRenderer(this.primaryStore, this.secondaryStore, (Tags)component):(WidgetKind.SLOT == type?new SlotRenderer(this.primaryStore, this.secondaryStore, (SizedTile)component):(WidgetKind.SCROLLBAR == type?new ScrollbarWidget(this.primaryStore, this.secondaryStore, (WindowBorderWidget)component):(WidgetKind.WIDGET == type?new Widget(this.primaryStore, this.secondaryStore, (ItemDefinition3)component):(WidgetKind.VIEWPORT == type?new ViewportControlImpl(this.primaryStore, (Revision)component):(WidgetKind.SEQUENCE == type?new SequenceControl(this.primaryStore, this.secondaryStore, (SequenceRecord)component):(type == WidgetKind.DISPLAY?new DisplayBinding(this.primaryStore, this.secondaryStore, (ComponentStyle)component):null))))))))));
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kg.x(" + ')');
      }
   }

   public ComponentFactory5(SpawnParams primaryStore, SpawnParams secondaryStore) {
      try {
         this.primaryStore = primaryStore;
         this.secondaryStore = secondaryStore;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kg.<init>(" + ')');
      }
   }

   /**
    * Same kind-to-renderer mapping as createComponent, but exceptions propagate unwrapped.
    */
   public ViewportControl createComponentFromDef(SlotProvider component) {
      if(component == null) {
         return null;
      } else {
         WidgetKind type = component.getKind((byte)14);
         return WidgetKind.LISTENER == type?new ViewportListener((ConstantSpec)component):(type == WidgetKind.OVERLAY?new OverlayPanel(this.ensureCache(1365846288), (ComponentLayout)component):(type == WidgetKind.VIEW?new ViewController(this.primaryStore, (LayerConfig)component):(type == WidgetKind.SPRITE_EFFECT?new RotatingSpriteEffect(this.primaryStore, (ComponentSpec)component):(type == WidgetKind.SLIDER?new SliderRenderer(this.primaryStore, this.secondaryStore, (Tags)component):(WidgetKind.SLOT == type?new SlotRenderer(this.primaryStore, this.secondaryStore, (SizedTile)component):(WidgetKind.SCROLLBAR == type?new ScrollbarWidget(this.primaryStore, this.secondaryStore, (WindowBorderWidget)component):(WidgetKind.WIDGET == type?new Widget(this.primaryStore, this.secondaryStore, (ItemDefinition3)component):(WidgetKind.VIEWPORT == type?new ViewportControlImpl(this.primaryStore, (Revision)component):(WidgetKind.SEQUENCE == type?new SequenceControl(this.primaryStore, this.secondaryStore, (SequenceRecord)component):(type == WidgetKind.DISPLAY?new DisplayBinding(this.primaryStore, this.secondaryStore, (ComponentStyle)component):null))))))))));
      }
   }

   /**
    * Creates the shared NewsLoader on the first call; the overlay branches use this getter, and
    * its failures are wrapped like those of the other handlers.
    */
   NewsLoader ensureCache(int check) {
      try {
         if(null == this.cache) {
            this.cache = new NewsLoader();
         }

         return this.cache;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kg.i(" + ')');
      }
   }

   NewsLoader getCacheView() {
      if(null == this.cache) {
         this.cache = new NewsLoader();
      }

      return this.cache;
   }

   /**
    * Another copy of the same mapping, also without exception wrapping.
    */
   public ViewportControl createComponentAlt(SlotProvider component) {
      if(component == null) {
         return null;
      } else {
         WidgetKind type = component.getKind((byte)14);
         return WidgetKind.LISTENER == type?new ViewportListener((ConstantSpec)component):(type == WidgetKind.OVERLAY?new OverlayPanel(this.ensureCache(1862783710), (ComponentLayout)component):(type == WidgetKind.VIEW?new ViewController(this.primaryStore, (LayerConfig)component):(type == WidgetKind.SPRITE_EFFECT?new RotatingSpriteEffect(this.primaryStore, (ComponentSpec)component):(type == WidgetKind.SLIDER?new SliderRenderer(this.primaryStore, this.secondaryStore, (Tags)component):(WidgetKind.SLOT == type?new SlotRenderer(this.primaryStore, this.secondaryStore, (SizedTile)component):(WidgetKind.SCROLLBAR == type?new ScrollbarWidget(this.primaryStore, this.secondaryStore, (WindowBorderWidget)component):(WidgetKind.WIDGET == type?new Widget(this.primaryStore, this.secondaryStore, (ItemDefinition3)component):(WidgetKind.VIEWPORT == type?new ViewportControlImpl(this.primaryStore, (Revision)component):(WidgetKind.SEQUENCE == type?new SequenceControl(this.primaryStore, this.secondaryStore, (SequenceRecord)component):(type == WidgetKind.DISPLAY?new DisplayBinding(this.primaryStore, this.secondaryStore, (ComponentStyle)component):null))))))))));
      }
   }

   NewsLoader getCacheSlot() {
      if(null == this.cache) {
         this.cache = new NewsLoader();
      }

      return this.cache;
   }

   NewsLoader getCacheBuffer() {
      if(null == this.cache) {
         this.cache = new NewsLoader();
      }

      return this.cache;
   }

   /**
    * Each numeric argument is multiplied by its own fixed constant before it is stored. The
    * current slot layout, display focus and last script are cleared before WorldConfig.loadMedia
    * runs.
    */
   public static void applyConfig(TextAlignment alignment, LayoutMode layoutMode, int instanceCount, int modelBase, int counter, int timeoutCount, int width, int height, int zoom, int nextId, int frame, int check) {
      try {
         Display.alignment = alignment;
         Display.layoutMode = layoutMode;
         DefinitionLoader2.instanceCount = instanceCount * 504843651;
         ModelStore.modelBase = modelBase * 1698244769;
         ModelFactory.counter = counter * -1332832231;
         UrlFetchTask.timeoutCount = timeoutCount * -157937751;
         Display.width = width * 177980707;
         Display.height = height * 343968863;
         CameraSettings.zoom = zoom * 1477315113;
         SlotLayout.current = null;
         Display.focus = null;
         WidgetOp.lastScript = null;
         ParallelIndexList.nextId = nextId * 1916683883;
         Display.frame = frame * -1131905775;
         WorldConfig.loadMedia(445781246);
         // Display.ready becomes true only after loadMedia returns; if that call throws, the flag
         // keeps its previous value.
         Display.ready = true;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kg.x(" + ')');
      }
   }

   /**
    * Wraps the type and result code in a TwitchEventResult and dispatches it under its kind's hash
    * key. An event whose kind is null is dropped without dispatch.
    */
   static void dispatchTwitchEvent(int eventType, int resultCode, byte check) {
      try {
         TwitchEvent event = new TwitchEventResult(eventType, resultCode);
         LayoutKind2 kind = event.getKind();
         if(null != kind) {
            LabelEntry2.dispatchEvent(kind.hashKeyChecked(), event, (byte)-40);
         }

      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kg.au(" + ')');
      }
   }

   static void pushDefault(ScriptState state, int check) {
      try {
         // Pushes the value returned by CacheConstants.requestLiveStreams as one new int.
         state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = CacheConstants.requestLiveStreams(-1624259427);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kg.d(" + ')');
      }
   }

   static final void pushComponentValue(ScriptState state, byte check) {
      try {
         // The current instruction's operand is the ScriptVariable at frameIndex in the frame's
         // slots.
         ScriptVariable variable = (ScriptVariable)state.frame.slots[state.frameIndex * 54201311];
         // A frame flag of 0 selects the local variable map and any other value selects the global
         // one; both are keyed by the variable's result id.
         VarAccess access = (VarAccess)(state.frameFlags[state.frameIndex * 54201311] == 0?state.localVars.get(variable.result.id):state.globalVars.get(variable.result.id));
         // Pushes the value computeBonus derives for this variable.
         state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = access.computeBonus(variable, -781464745);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kg.am(" + ')');
      }
   }

   /**
    * Reads one file from the store and wraps its bytes with the given loader. A missing file (null
    * data) yields null rather than an exception.
    */
   public static AnimationHandle loadDefinition(SpawnParams store, int fileId, Loader loader, int check) {
      try {
         byte[] data = store.readGroupFile(fileId, -1767809098);
         if(data == null) {
            return null;
         } else {
            AnimationHandle handle = new AnimationHandle(data, loader);
            return handle;
         }
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kg.u(" + ')');
      }
   }

   static final void pushUiString(ScriptState state, int check) {
      try {
         // Lowers the string pointer. The string at the new position and the one after it are
         // compared under the default section, and the int result is pushed.
         state.stringSp -= 979020262;
         state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = EventDispatcher2.compareStrings((String)state.stringStack[state.stringSp * 717743163], (String)state.stringStack[state.stringSp * 717743163 + 1], ConfigSection.DEFAULT_SECTION, -1639205871);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kg.ael(" + ')');
      }
   }

   static final void invokeWidgetAction(ScriptState state, int check) {
      try {
         // Pops one int, converts it with HashOps.asScriptTarget and applies it through
         // ItemTable.setScriptShort.
         ItemTable.setScriptShort(HashOps.asScriptTarget(state.intStack[(state.intSp -= 1573196861) * -177921259], -1199574018), state, -2129218045);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "kg.tl(" + ')');
      }
   }

}
