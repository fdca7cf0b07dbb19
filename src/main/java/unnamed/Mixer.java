/*
 * Owns a map from integer node id to GainCurve and builds the parent chains those nodes form.
 * addNode, createNode and insertNode share one path: refuse an id already present, resolve the
 * parent id, get a handle from the AudioDriver and store the new node. updateAll and updateNodes
 * tick every node. The file also carries small static script-stack handlers.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class Mixer {
   /**
    * Raw map keyed by boxed int ids; looking up an absent id returns null.
    */
   Map nodes;
   public GainCurve getNode(int nodeId) {
      return (GainCurve)this.nodes.get(nodeId);
   }

   AudioDriver factory;
   public GainCurve addNode(int nodeId, int parentId, float initialGain, OpacityProvider source, int unused) {
      try {
         // An existing id is never replaced; the caller gets null instead of a new node.
         if (this.lookupNode(nodeId, (byte)81) != null) {
            return null;
         } else {
            GainCurve parent = null;
            // parentId -1 makes a root; an id with no stored node also yields a null parent, so
            // the new node silently becomes a root.
            if (parentId != -1) {
               parent = this.lookupNode(parentId, (byte)18);
            }

            Object handle = this.factory.createHandle(parent, (byte)16);
            GainCurve node = new GainCurve(nodeId, initialGain, handle, this, source, parent);
            this.nodes.put(nodeId, node);
            return node;
         }
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mq.i(" + ')');
      }
   }

   public Mixer(AudioDriver factory) {
      try {
         this.nodes = new HashMap();
         this.factory = factory;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mq.<init>(" + ')');
      }
   }

   public GainCurve findNode(int nodeId) {
      return this.getNode(nodeId);
   }

   /**
    * Calls update on every node in map order; each update reads only its own node's fields and
    * source, so the order does not change results.
    */
   public void updateAll() {
      Iterator iterator = this.nodes.values().iterator();

      while(iterator.hasNext()) {
         GainCurve node = (GainCurve)iterator.next();
         node.update((byte)-11);
      }

   }

   public GainCurve lookupNode(int nodeId, byte unused) {
      try {
         return this.getNode(nodeId);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mq.u(" + ')');
      }
   }

   public GainCurve createNode(int nodeId, int parentId, float initialGain, OpacityProvider source) {
      if (this.lookupNode(nodeId, (byte)14) != null) {
         return null;
      } else {
         GainCurve parent = null;
         if (parentId != -1) {
            parent = this.lookupNode(parentId, (byte)50);
         }

         Object handle = this.factory.createHandle(parent, (byte)-15);
         GainCurve node = new GainCurve(nodeId, initialGain, handle, this, source, parent);
         this.nodes.put(nodeId, node);
         return node;
      }
   }

   public GainCurve getNodeById(int nodeId) {
      return this.getNode(nodeId);
   }

   public void updateNodes(int unused) {
      try {
         Iterator iterator = this.nodes.values().iterator();

         while(iterator.hasNext()) {
            GainCurve node = (GainCurve)iterator.next();
            node.update((byte)-13);
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mq.x(" + ')');
      }
   }

   public GainCurve insertNode(int nodeId, int parentId, float initialGain, OpacityProvider source) {
      if (this.lookupNode(nodeId, (byte)121) != null) {
         return null;
      } else {
         GainCurve parent = null;
         if (parentId != -1) {
            parent = this.lookupNode(parentId, (byte)43);
         }

         Object handle = this.factory.createHandle(parent, (byte)-23);
         GainCurve node = new GainCurve(nodeId, initialGain, handle, this, source, parent);
         this.nodes.put(nodeId, node);
         return node;
      }
   }

   // pops two ints and pushes the smaller one
   static final void pushMin(ScriptState state, byte unused) {
      try {
         state.intStackSize -= -1148573574;
         // Both operands come from adjacent entries, and the smaller is written back into one
         // slot; e.g. 3 and 7 leave 3.
         int first = state.intStack[-177921259 * state.intStackSize];
         int second = state.intStack[-177921259 * state.intStackSize + 1];
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = first < second ? first : second;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mq.or(" + ')');
      }
   }

   static final void popValue(ScriptState state, int unused) {
      try {
         // Takes the top int off the stack and hands it to MapRegion.applyValue.
         MapRegion.applyValue(state.intStack[(state.intStackSize -= 1573196861) * -177921259], -1941237226);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mq.apx(" + ')');
      }
   }

   public static int count = 0;
   static void setContext(ResultCode context, byte unused) {
      try {
         // Overwrites the shared static registry; the last call wins.
         AbstractLookupHolder.scriptRegistry = context;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "mq.v(" + ')');
      }
   }
}
