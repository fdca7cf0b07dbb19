/*
 * Keeps a static free list of small holder objects, each pointing at a PooledNode and at the next
 * holder. acquire and acquireCopy take the holder at the list head, or make a new one when the
 * list is empty, and attach the given node. release and recycle clear the node and push the holder
 * back unless the list is full. Because the list is static, every caller shares one pool. The file
 * also holds static helpers for a script int stack, a two-key comparator and a variable-width
 * length reader.
 */
package com.allabex;

public class NodePool2 {

   public PooledNode node;
   public NodePool2 next;
   /**
    * Top of the free list; when it is null, acquire allocates a new holder.
    */
   static NodePool2 freeHead;
   /**
    * Only ever changed by adding or subtracting 1416367423 and only read after multiplying by
    * -1246731585, so those constants must change together.
    */
   static int freeCount = 0;


   NodePool2() {}

   // Returns this holder to the free list unless the pool already holds 500
   void release(int i) {
	  if(freeCount * -1246731585 >= 500) {
		 return;
	  } else {
		 // Clearing node stops a pooled holder from keeping its last node reachable.
		 this.node = null;
		 this.next = freeHead;
		 freeHead = this;
         freeCount = freeCount + 1416367423;
	  }
   }

   static NodePool2 acquire(PooledNode node) {
      NodePool2 pooled;
      if(null == freeHead) {
		 pooled = new NodePool2();
	  } else {
		 pooled = freeHead;
		 freeHead = freeHead.next;
		 // Unlinking next ensures the returned holder no longer points into the free list.
		 pooled.next = null;
         freeCount = freeCount - 1416367423;
	  }

	  pooled.node = node;
	  return pooled;
   }

   /**
    * Same steps as acquire.
    */
   static NodePool2 acquireCopy(PooledNode node) {
      NodePool2 pooled;
      if(null == freeHead) {
         pooled = new NodePool2();
      } else {
         pooled = freeHead;
         freeHead = freeHead.next;
         pooled.next = null;
           freeCount = freeCount - 1416367423;
      }

       pooled.node = node;
       return pooled;
   }

   /**
    * Same cap and steps as release.
    */
   void recycle() {
      if(freeCount * -1246731585 >= 500) {
         return;
      } else {
       this.node = null;
       next = freeHead;
       freeHead = this;
         freeCount = freeCount + 1416367423;
      }
   }

   
    static final void scriptInvokeSelect(ScriptState state, byte b) {
       // Forwards the bounds that useSecondary selects; the int stack is not touched.
       Bounds targetBounds = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
       ScriptCommandDispatcher.assignLinkedComponent(targetBounds.component, targetBounds.paramSet, state, -1586351327);
    }

    static final void scriptPrintLine(ScriptState state, int i) {
        // Takes one int off the stack, formats it with RenderTarget.formatLabel and shows the
        // resulting text.
        String formatted
            = (RenderTarget.formatLabel
               (state.intStack[(state.intStackSize -= 1573196861) * -177921259], 564083435));
        FormatHelper.showLabel(formatted, state, -212492819);
    }

    static final void scriptSaveState(ScriptState state, short i) {
	// Pushes the three current PendingRequest values before overwriting them with fixed constants;
	// reversing the order would push the new values instead.
	state.intStack[((state.intStackSize += 1573196861) * -177921259
                        - 1)]
            = -1923927583 * PendingRequest.pendingWorldId;
	state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1]
            = PendingRequest.loginFlags * -7845077;
	state.intStack[((state.intStackSize += 1573196861) * -177921259
			- 1)]
            = 975392633 * PendingRequest.pingCounter;
	PendingRequest.pendingWorldId = -1505338434;
	PendingRequest.loginFlags = -503061379;
	PendingRequest.pingCounter = -2117266121;
    }

    
    static int compareSortKeys(NamedFlaggedEntity left, NamedFlaggedEntity right, int primary,
            boolean primaryDesc, int secondary, boolean secondaryDesc, int padding) {
        // The primary result decides unless it is 0. A secondary of -1 means there is no second
        // key, which yields 0. Each result is negated when its desc flag is set.
        int comparison = ParticleDefinition.compareByField(left, right, primary, primaryDesc, (short) 184);
        if (0 != comparison) {
            if (primaryDesc)
                return -comparison;
            return comparison;
        }
        if (secondary == -1)
            return 0;
        comparison = ParticleDefinition.compareByField(left, right, secondary, secondaryDesc, (short) 184);
        if (secondaryDesc)
            return -comparison;
        return comparison;
    }

    
    static int readVarLength(CipheredPacket buffer, int bits) {
        // A 2-bit tag sets the width of the length field: 0 reads nothing and gives 0, 1 reads 5
        // bits, 2 reads 8 and 3 reads 11. For example, tag 2 followed by the bits 00010100 gives
        // 20.
        int tag = buffer.readBits(2, 1573196861);
        int length;
        if (0 == tag)
            length = 0;
        else if (1 == tag)
            length = buffer.readBits(5, 1573196861);
        else if (tag == 2)
            length = buffer.readBits(8, 1573196861);
        else
            length = buffer.readBits(11, 1573196861);
        return length;
    }

    
    static final void pushStaticCount(ScriptState state, byte b) {
       // Pushes PendingRequest.serverRevision, read through its multiplier.
       state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = -1398670685 * PendingRequest.serverRevision;
    }
}
