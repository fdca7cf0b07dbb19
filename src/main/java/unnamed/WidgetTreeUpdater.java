/*
 * Holds an index read from a stream, and refresh, flush, refreshAt and reload each invalidate the
 * PlaybackSettings.groups entry at that index. Static helpers walk a component tree to fire range
 * and handler events for a wheel rotation value, copy three position values from a definition into
 * ModelLoader2, and test a component requirement on the script int stack.
 */
package unnamed;

public class WidgetTreeUpdater extends BaseAnimation {

   /**
    * Stored multiplied by a constant; each use multiplies it again before indexing groups.
    */
   final int index;

   @Override
   public void refresh() {
      PlaybackSettings.groups[this.index * 1442100705].invalidate(1436396783);
   }

   @Override
   public void flush() {
      PlaybackSettings.groups[this.index * 1442100705].invalidate(1436396783);
   }

   @Override
   public void refreshAt(int slot) {
      try {
         PlaybackSettings.groups[this.index * 1442100705].invalidate(1436396783);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "afi.i(" + ')');
      }
   }

   @Override
   public void reload() {
      PlaybackSettings.groups[this.index * 1442100705].invalidate(1436396783);
   }

   WidgetTreeUpdater(BufferReader stream) {
      super(stream);

      try {
         // The index is read after super(stream) returns, so in the stream it must follow whatever
         // the base constructor reads.
         this.index = stream.readUnsignedShort((byte)0) * -381006303;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "afi.<init>(" + ')');
      }
   }

   public static void applyDimensions(ObjectDefinition6 widget, int dummy) {
      try {
         ModelLoader2.posX = widget.offsetX * -245278175;
         ModelLoader2.posY = widget.length * -1179141331;
         ModelLoader2.posZ = widget.lightLevel * 398628293;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "afi.x(" + ')');
      }
   }

   /**
    * Walks children depth first: a child of type 0 first recurses into its own children, then
    * fires the event for its componentRanges entry, if there is one. Null slots are skipped.
    * wheelRotation 0 queues the primary handler and 1 the secondary one; any other value only does
    * the recursion and range events.
    */
   static final void updateWidgetTree(ComponentState[] children, int wheelRotation, byte dummy) {
      try {
         for(int i = 0; i < children.length; ++i) {
            ComponentState child = children[i];
            if(null != child) {
               if(0 == child.type * 657656837) {
                  if(child.children != null) {
                     updateWidgetTree(child.children, wheelRotation, (byte)95);
                  }

                  RangeInfo range = (RangeInfo)client.componentRanges.get(child.id * -1411824739);
                  if(null != range) {
                     BoundedCounter2.fireWidgetEvent(range.rangeStart * -47499879, wheelRotation, (byte)-52);
                  }
               }

               if(wheelRotation == 0 && child.primaryHandler != null) {
                  ComponentState2 event = new ComponentState2();
                  event.primary = child;
                  event.values = child.primaryHandler;
                  ModeEnum.flushBuffer(event, (byte)-65);
               }

               if(1 == wheelRotation && child.secondaryHandler != null) {
                  // a dynamic child only fires while its parent still holds it at its index
                  if(child.childIndex * -981381797 >= 0) {
                     ComponentState parent = ItemRegistry.getComponent(child.id * -1411824739, -1252699590);
                     if(parent == null || null == parent.dynamicChildren || child.childIndex * -981381797 >= parent.dynamicChildren.length || parent.dynamicChildren[child.childIndex * -981381797] != child) {
                        // continue skips only this child's secondary event, since its range event
                        // has already fired.
                        continue;
                     }
                  }

                  ComponentState2 event = new ComponentState2();
                  event.primary = child;
                  event.values = child.secondaryHandler;
                  ModeEnum.flushBuffer(event, (byte)-5);
               }
            }
         }

      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "afi.lj(" + ')');
      }
   }

   static void opTestComponent(ScriptState script, int opcode) {
      try {
         // Replaces the second-from-top int with 1 or 0 from the requirement check, using the top
         // int as the argument, then lowers the stack size so that slot becomes the top.
         script.intStack[script.intStackSize * -177921259 - 2] = ((RequirementSet)ComponentFactory5.defaultHandler.lookup(script.intStack[script.intStackSize * -177921259 - 2], (byte)112)).isVarbitInRange(ScriptOps3.mapScene, script.intStack[script.intStackSize * -177921259 - 1], (byte)5)?1:0;
         script.intStackSize -= 1573196861;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "afi.p(" + ')');
      }
   }
}
