/*
 * Finds every active handle in the owning EffectManager whose source is one given model, releases
 * it and drops it from the active list. The three callback methods, onDispose, onClose and
 * onDetach, all route through removeEntriesFor, so each of those events on a model clears that
 * model's handles. The class also carries unrelated static script handlers. These read from or
 * write to ScriptState's int stack, choose between primary and secondary bounds, reset four
 * component caches, or set clip and viewport state on a renderer.
 */
package com.allabex;

import java.util.Iterator;

class ConnectionRemover implements ObjectCallback {
   /**
    * Set only by the constructor; both removal passes reach the active list through it.
    */
   EffectManager owner;

   @Override
   public void onDispose(Object entity) {
      this.removeEntriesFor((CachedModel)entity, (byte)30);
   }

   /**
    * Handles are matched by reference identity (==), not equals, so only handles that point at
    * this exact model instance are dropped. The byte argument is never read, which is why the
    * three callbacks can pass different values.
    */
   void removeEntriesFor(CachedModel source, byte unused) {
      Iterator iterator = this.owner.getActiveList(-1182932557).iterator();

      while(iterator.hasNext()) {
         GameObjectHandle handle = (GameObjectHandle)iterator.next();
         if(handle.getSource(10356914) == source) {
            // Each match is released before it leaves the list. Removal goes through the iterator,
            // because changing the list directly during the loop makes the standard java.util
            // lists throw ConcurrentModificationException.
            handle.release(-72445963);
            iterator.remove();
         }
      }

   }

   @Override
   public void onClose(Object entity, byte unused) {
      this.removeEntriesFor((CachedModel)entity, (byte)-16);
   }

   @Override
   public void onDetach(Object entity) {
      this.removeEntriesFor((CachedModel)entity, (byte)5);
   }

   ConnectionRemover(EffectManager owner) {
      this.owner = owner;
   }

   /**
    * Runs the same scan as removeEntriesFor: every handle whose source is this exact instance is
    * released and then removed through the iterator.
    */
   void removeEntriesForTarget(CachedModel source) {
      Iterator iterator = this.owner.getActiveList(-1182932557).iterator();

      while(iterator.hasNext()) {
         GameObjectHandle handle = (GameObjectHandle)iterator.next();
         if(handle.getSource(-1854709501) == source) {
            handle.release(-1459779056);
            iterator.remove();
         }
      }

   }

   /**
    * Resets all four ComponentNode caches for the same id, in the fixed order A to D.
    */
   public static void clearCaches(int id, int unused) {
      ComponentNode.cacheA.reset(id, 1398617109);
      ComponentNode.cacheB.reset(id, -833931350);
      ComponentNode.cacheC.reset(id, -987865507);
      ComponentNode.cacheD.reset(id, 1567929625);
   }

   static final void handleClickAction(ScriptState state, int unused) {
      // useSecondary decides which bounds supply the component and parameter set; dispatchAction
      // chooses the same way.
      Bounds bounds = state.useSecondary?state.secondaryBounds:state.primaryBounds;
      ScriptOps10.setComponentSlot(bounds.component, bounds.paramSet, state, (short)162);
   }

   static final void pushWidgetSize(ScriptState state, byte unused) {
      // Takes an id from the int stack, looks up its component and writes back a value derived
      // from that component's spareCounterD field.
      ComponentNode component = ComponentLookup.getComponent(state.intStack[(state.intStackSize -= 1573196861) * -177921259], 1442096527);
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = component.spareCounterD * 973396559;
   }

   static final void pushZero(ScriptState state, int unused) {
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
   }

   static void drawMinimapMarker(AbstractRenderer2 context, byte unused) {
      // Nothing on the renderer changes unless a clip shape exists; when one does, clip,
      // transform, viewport and scissor are all set together.
      if(ChatState.clipShape != null) {
         context.setClip(ChatState.clipShape);
         context.setTransform(ChatState.transform);
         // The viewport receives two corners, the origin and the origin plus the anchor extents.
         // setScissor below receives the origin and the extents themselves.
         context.setViewport(InteractionState.menuSourceX * 1524999871, InteractionState.menuCursorOffset * -359826449, 1524999871 * InteractionState.menuSourceX + 1713066231 * InteractionState.anchorX, -359826449 * InteractionState.menuCursorOffset + InteractionState.anchorY * -1440377009);
         context.setScissor(InteractionState.menuSourceX * 1524999871, InteractionState.menuCursorOffset * -359826449, 1713066231 * InteractionState.anchorX, -1440377009 * InteractionState.anchorY);
      }

   }

   static final void pushEnabledCheck(ScriptState state, int unused) {
      int id = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
      // Writes 1 when the registry entry found for the id reports active, otherwise 0.
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = RegistryHolder.registry.find(id, -1266248892).isActive((byte)-25)?1:0;
   }

   static final void dispatchAction(ScriptState state, byte unused) {
      Bounds bounds = state.useSecondary?state.secondaryBounds:state.primaryBounds;
      Plane.applyStringScript(bounds.component, bounds.paramSet, state, (byte)51);
   }
}
