/*
 * Abstract renderer bound to one Camera owner, declaring bounds getters and four draw methods that
 * take a target, a RenderQueue, x, y and scale (one also an index). The static loadWorld replaces
 * the global Dimensions.renderer for a mode. It may first show loading text on a temporary mode-0
 * view; on any failure it resets options and retries with the saved mode option. Afterwards it
 * applies the mode and resets the game view. addScriptFrame grows a component's child arrays and
 * points a script frame at the new child, which later script ops read.
 */
package unnamed;

public abstract class RendererBase {

   final Camera owner;
   public static DefinitionLoader3 activeFrame;


   public abstract boolean isReady();

   public abstract void setAlpha(float alpha, byte guard);

   public abstract Bounds getBuffer(byte guard);

   public abstract Bounds getDefaultBuffer();

   RendererBase(Camera owner) {
      try {
         this.owner = owner;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "ze.<init>(" + ')');
      }
   }

   public abstract void drawFirst(ScriptOpcodes3 target, RenderQueue queue, int x, int y, float scale);

   public abstract void bindResource(BufferReader reader, int guard);

   public abstract void setScale(float scale);

   public abstract Bounds getPrimary();

   public abstract void drawSecond(ScriptOpcodes3 target, RenderQueue queue, int x, int y, float scale);

   public abstract Bounds getSecondary(byte guard);

   public abstract boolean isEnabled(byte guard);

   public abstract Bounds getTertiary();

   public abstract Bounds getQuaternary();

   public abstract void drawIndexed(ScriptOpcodes3 target, RenderQueue queue, int x, int y, float scale, int index);

   public abstract Bounds getOverlay();

   public abstract Bounds getShadow();

   public abstract Bounds getHighlight();

   public abstract void drawThird(ScriptOpcodes3 target, RenderQueue queue, int x, int y, float scale);

   public abstract void unbindResource(BufferReader reader);

   public static void loadWorld(int mode, String loadingText, boolean preApply, int guard) {
      try {
         // Mode 0 takes the plain else branch with no failure handling; any other mode goes
         // through the guarded build below.
         if(0 != mode) {
            AbstractRenderer2 tempRenderer = null;
            AnimationHandle animator;
            FontBase font;
            // With loading text, a temporary mode-0 view draws the letterbox and tooltip before
            // the real renderer exists and is then released. tempRenderer is set to null only if
            // the release succeeds, so later cleanup only retries a failed release.
            if(loadingText != null) {
               tempRenderer = ContextHolder.createCanvasView(0, LocDefinition.drawCanvas, ArgumentOp.sharedWidget, ScriptOps10.sharedContext, ClientHost.clientHandle, RenderHelper.sharedSurface, WidgetDefinition.spriteLoader, CurveTables.fallbackTable, 0, -177921259);
               tempRenderer.setDepthRange(1, 0);
               animator = SceneLoc.createAnimator(ScriptOps4.defaultSink, 276085343 * ModelLoader2.posY, 0, 16711935);
               font = tempRenderer.createProgram3(animator, SpriteLoader.loadSpriteArray(NamedTimestamp.sharedPool, 276085343 * ModelLoader2.posY, 0), true);
               WindowBorderWidget.drawLetterbox((byte) 24);
               CameraPitch.drawTooltip(loadingText, true, tempRenderer, font, animator, (byte) 1);

               try {
                  tempRenderer.release((byte) 2);
                  tempRenderer = null;
               } catch (Throwable ignored) {
               }
            }

            try {
               // Logs out and requests garbage collection before creating the new view, passing
               // twice the display option value as the last setting.
               Util.logout((short) 7751);
               System.gc();
               Dimensions.renderer = ContextHolder.createCanvasView(mode, LocDefinition.drawCanvas, ArgumentOp.sharedWidget, ScriptOps10.sharedContext, ClientHost.clientHandle, RenderHelper.sharedSurface, WidgetDefinition.spriteLoader, CurveTables.fallbackTable, 2 * ClientHub.Globals.displayOption.getValue((byte) 40), -177921259);
               BoundedCounter2.sharedInstance = new SceneCache(Dimensions.renderer, NamedTimestamp.sharedPool, ScriptOps4.defaultSink, PortKind.getPortOffsets((byte) -1));
               // Only a renderer reporting isCurrent gets a cache: 0x8C00000 when the loader's
               // scaled cacheSize exceeds 256, and 104857600 otherwise. If reading cacheSize
               // throws, largeCache keeps its default of true.
               if(Dimensions.renderer.isCurrent()) {
                  boolean largeCache = true;

                  try {
                     largeCache = ComponentType.loaderHandle.cacheSize * 1013780397 > 256;
                  } catch (Throwable ignored) {
                  }

                  ChatNameHandler cache;
                  if(largeCache) {
                     cache = Dimensions.renderer.createCache(0x8C00000);
                  } else {
                     cache = Dimensions.renderer.createCache(104857600);
                  }

                  Dimensions.renderer.setCache(cache);
               }
            } catch (Throwable e) {
               // Any Throwable lands here. Modes 1 and 3 first report through
               // ItemTable.decodeStreamed with Mode2.THREE or Mode2.FOUR, and a GameException also
               // resets the scene and display options to 0.
               switch(mode) {
               case 1:
                  ItemTable.decodeStreamed(Mode2.THREE, 2095761389);
                  break;
               case 3:
                  ItemTable.decodeStreamed(Mode2.FOUR, 2095761389);
               }

               if(e instanceof GameException) {
                  ClientHub.Globals.sceneOption.setMode(0, (short) -26150);
                  ClientHub.Globals.displayOption.setMode(0, (short) -9607);
               }

               // fallbackMode is read before modeOption is reset to 0, so the retry uses the
               // previously saved mode. The recursive call does all remaining setup, and the
               // return skips this call's option and view steps. For example, failing in mode 3
               // while modeOption holds 1 leads to loadWorld(1, ...).
               int fallbackMode = ClientHub.Globals.modeOption.getValue((short) -30277);
               ClientHub.Globals.applyOption(ClientHub.Globals.modeOption, 0, -2018476302);
               if(tempRenderer != null) {
                  try {
                     tempRenderer.release((byte) 2);
                     tempRenderer = null;
                  } catch (Throwable ignored) {
                  }
               }

               Util.logout((short) 21800);
               System.gc();
               loadWorld(fallbackMode, loadingText, preApply, 623682370);
               return;
            } finally {
               if(tempRenderer != null) {
                  try {
                     tempRenderer.release((byte) 2);
                  } catch (Throwable ignored) {
                  }
               }

            }
         } else {
            Dimensions.renderer = ContextHolder.createCanvasView(0, LocDefinition.drawCanvas, ArgumentOp.sharedWidget, ScriptOps10.sharedContext, ClientHost.clientHandle, RenderHelper.sharedSurface, WidgetDefinition.spriteLoader, CurveTables.fallbackTable, 2 * ClientHub.Globals.displayOption.getValue((byte) -6), -177921259);
            if(null != loadingText) {
               Dimensions.renderer.setDepthRange(1, 0);
               // Here the text is drawn on Dimensions.renderer itself. AnimationRegistry.create
               // gets whatever BoundedCounter2.sharedInstance currently holds, since no scene
               // cache is built on this path.
               AnimationHandle animator = AnimationRegistry.create(ScriptOps4.defaultSink, 276085343 * ModelLoader2.posY, 0, BoundedCounter2.sharedInstance, 1830053265);
               FontBase font = Dimensions.renderer.createProgram3(animator, SpriteLoader.loadSpriteArray(NamedTimestamp.sharedPool, 276085343 * ModelLoader2.posY, 0), true);
               WindowBorderWidget.drawLetterbox((byte) 111);
               CameraPitch.drawTooltip(loadingText, true, Dimensions.renderer, font, animator, (byte) 1);
            }
         }

         // The flag always gets !preApply, but the order differs: with preApply true the flag is
         // set false before the mode is applied, and otherwise it is set true after.
         if(preApply) {
            ClientHub.Globals.applyOptionFlag(ClientHub.Globals.modeOption, !preApply, (byte) 52);
         }

         ClientHub.Globals.applyOption(ClientHub.Globals.modeOption, mode, -1236042512);
         if(!preApply) {
            ClientHub.Globals.applyOptionFlag(ClientHub.Globals.modeOption, !preApply, (byte) 76);
         }

         CurveTables.releaseHandle(-2070337738);
         Dimensions.renderer.setBlendMode(20000);
         Dimensions.renderer.setCullMode(32);
         client.gameView.resetState(2042565915);
         // The cheat state is only set when depth is enabled, and then from whether cameraOption
         // equals 1.
         if(Dimensions.renderer.isDepthEnabled()) {
            NodeQueue.setCheatState(ClientHub.Globals.cameraOption.getValue(-1234265270) == 1, 35347507);
         }

         client.gameView.setReady(true, -1936026250);
         client.gameView.getStatusPanel((byte) 2).applyLayout(-498165804);
         Region.allocateCollisionGrid(-23556859);
         client.viewportReady = false;
         client.sceneReady = false;
         client.rendererReset = true;
         Mode2.cachedEntries = null;
         Dimensions.renderer.setOriginOffset(0.0F, 1.0F);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "ze.fv(" + ')');
      }
   }

   static final void pushTimestamp(ScriptState state, int guard) {
      try {
         // Pushes ScriptOpHandler2.readCounterAfter of the current Clock.now value onto the int
         // stack.
         long now = Clock.now(-2078097442);
         state.intStack[(state.intPointer += 1573196861) * -177921259 - 1] = ScriptOpHandler2.readCounterAfter(now);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "ze.aum(" + ')');
      }
   }

   static void addScriptFrame(HwTable table, int itemIndex, int typeId, int childIndex, boolean secondary, ScriptState state, int guard) {
      try {
         // A typeId of 0 is rejected, and that bare RuntimeException is wrapped with this method's
         // tag like any other failure.
         if(typeId == 0) {
            throw new RuntimeException();
         } else {
            ComponentState parent = table.items[itemIndex];
            // A parent with no children gets an array just big enough for childIndex, shared by
            // both children and childrenView.
            if(parent.children == null) {
               parent.children = new ComponentState[childIndex + 1];
               parent.childrenView = parent.children;
            }

            if(parent.children.length <= childIndex) {
               ComponentState[] expanded;
               // Growing keeps the aliasing between the two fields. If both share one array, one
               // expanded copy replaces both; if they are separate, each gets its own copy of its
               // own entries. Either way the size grows only to childIndex + 1.
               if(parent.children == parent.childrenView) {
                  expanded = new ComponentState[childIndex + 1];

                  for(int index = 0; index < parent.children.length; ++index) {
                     expanded[index] = parent.children[index];
                  }

                  parent.childrenView = expanded;
                  parent.children = expanded;
               } else {
                  expanded = new ComponentState[childIndex + 1];
                  ComponentState[] expandedView = new ComponentState[childIndex + 1];

                  for(int index = 0; index < parent.children.length; ++index) {
                     expanded[index] = parent.children[index];
                     expandedView[index] = parent.childrenView[index];
                  }

                  parent.children = expanded;
                  parent.childrenView = expandedView;
               }
            }

            // Children must be added in index order, so slot childIndex - 1 must already be
            // filled. For example, childIndex 3 with a two-slot array grows it to four, finds slot
            // 2 empty and throws with message "2".
            if(childIndex > 0 && null == parent.children[childIndex - 1]) {
               throw new RuntimeException("" + (childIndex - 1));
            } else {
               ComponentState child = new ComponentState();
               child.typeId = 421519565 * typeId;
               // The child takes the parent's layer, and its depth is that layer times a constant.
               child.depth = (child.layer = 1 * parent.layer) * 563944281;
               child.index = childIndex * -933881133;
               parent.children[childIndex] = child;
               // childrenView only needs its own write when it is a separate array.
               if(parent.childrenView != parent.children) {
                  parent.childrenView[childIndex] = child;
               }

               InterfaceSlot slot;
               if(secondary) {
                  slot = state.secondaryFrame;
               } else {
                  slot = state.primaryFrame;
               }

               // The chosen frame now refers to this table and child, so later ops on the same
               // frame act on the new component; refreshLayout then runs on the parent.
               slot.table = table;
               slot.widget = child;
               ScriptHelper.refreshLayout(parent, -1712550078);
            }
         }
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "ze.r(" + ')');
      }
   }
}
