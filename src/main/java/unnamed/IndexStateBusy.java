/*
 * Holds an option value whose clamp methods keep only a decoded 3 and turn anything else into 2,
 * and whose access and flag checks all return 3. The class also carries the static processQueue
 * routine, which rebuilds the client's tracked-npc list from one bit-packed update. processQueue
 * reads a count, moves trailing entries to client.removedNpcs, then walks the surviving indices in
 * order. As it walks, it compacts client.npcIndices in place and queues entries in
 * client.updatedNpcs when their bits ask for it.
 */
package unnamed;

public class IndexStateBusy extends BaseOption
{

	static final int STATE_IDLE = 0;
   static final int STATE_BUSY = 2;
   static final int STATE_DONE = 3;
    static QueueManager queueManager;
   public int getIndex() {
      return value * -799677029;
   }

   @Override
   int checkFlag3(int guard) {
      return 3;
   }

   public void clampIndex(int guard) {
      try {
         // 3 is the only value left as it is; a decoded 0, for example, fails the inequality and
         // becomes maxState(), which is 2.
         if(-799677029 * value < 0 || 3 != value * -799677029) {
            value = maxState((byte)-43) * 606992531;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "amv.r(" + ')');
      }
   }

   @Override
   int maxState(byte guard) {
      try {
         return 2;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "amv.x(" + ')');
      }
   }

   @Override
   int checkAccess(int guard, byte check) {
      try {
         return 3;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "amv.i(" + ')');
      }
   }

   public IndexStateBusy(int index, Archive archive) {
      super(index, archive);
   }

   public IndexStateBusy(Archive archive) {
      super(archive);
   }

   @Override
   void setIndex2(int index) {
      value = index * 606992531;
   }

   @Override
   int minState() {
      return 2;
   }

   @Override
   int altState() {
      return 2;
   }

   @Override
   int checkFlag1(int guard) {
      return 3;
   }

   @Override
   int checkFlag2(int guard) {
      return 3;
   }

   @Override
   int baseState() {
      return 2;
   }

   @Override
   void setIndex3(int index) {
      value = index * 606992531;
   }

   @Override
   void applyIndex(int index) {
      value = index * 606992531;
   }

   @Override
   void setIndex(int index, short guard) {
      try {
         value = index * 606992531;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "amv.h(" + ')');
      }
   }

   public int getCachedIndex(byte guard) {
      try {
         return value * -799677029;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "amv.v(" + ')');
      }
   }

   public void clampRange() {
      if(-799677029 * value < 0 || 3 != value * -799677029) {
         value = maxState((byte)-2) * 606992531;
      }
   }

   // Reads the bit-packed movement update for every tracked npc; entries beyond the
   // new count, and those with movement type 3, go to the removal list
   static final void processQueue(int guard) {
      try {
         ByteBuffer2 buffer = client.connection.packetBuffer;
         // Every later read pulls a fixed number of bits in sequence, so the order of readBits
         // calls must match the order in which the buffer was written.
         buffer.startBitAccess(-1388287782);
         int count = buffer.readBits(8, 1573196861);
         int i;
         int updateFlag;
         // Slots from the new count up to the old count are not covered by this update. For an old
         // count of 10 and a new count of 7, the indices in slots 7, 8 and 9 go to the removal
         // list.
         if(count < client.npcCount * -1045952057) {
            for(i = count; i < -1045952057 * client.npcCount; ++i) {
               client.removedNpcs[(client.removedNpcCount += 290889827) * 1899553099 - 1] = client.npcIndices[i];
            }
         }

         // A count larger than the current list cannot be mapped onto existing npcs, so the read
         // is aborted; the catch below wraps this exception.
         if(count > -1045952057 * client.npcCount) {
            throw new RuntimeException();
         }

         // The list is rebuilt from slot 0. Each write goes to a slot no higher than the one just
         // read, so entries not yet visited are never overwritten.
         client.npcCount = 0;

         for(i = 0; i < count; ++i) {
        	int npcIndex= client.npcIndices[i];
            Npc npc = (Npc)((StringNode)client.npcTable.get(npcIndex)).entity;
            // A 0 bit keeps the npc and only refreshes its pathFlag; a 1 bit is followed by a
            // 2-bit movement type.
            updateFlag = buffer.readBits(1, 1573196861);
            if(0 == updateFlag) {
               // Appends at the slot given by the count after its increment, minus one, then
               // stamps pathFlag from the current client cycle.
               client.npcIndices[(client.npcCount += 697624567) * -1045952057 - 1] = npcIndex;
               npc.pathFlag = client.cycle * 185050631;
            } else {
               int movementType = buffer.readBits(2, 1573196861);
               PortKind postype;
               if(movementType == 0) {
                  client.npcIndices[(client.npcCount += 697624567) * -1045952057 - 1] = npcIndex;
                  npc.pathFlag = client.cycle * 185050631;
                  // Type 0 keeps the npc and also queues it in updatedNpcs without reading any
                  // further bits.
                  client.updatedNpcs[(client.updatedNpcCount += 2045202597) * -1372055763 - 1] = npcIndex;
               } else if(1 == movementType) {
                  client.npcIndices[(client.npcCount += 697624567) * -1045952057 - 1] = npcIndex;
                  npc.pathFlag = 185050631 * client.cycle;
            	  // Type 1 reads one 3-bit value, turns it into a PortKind and pushes a single
            	  // waypoint with the oneStep code. One more bit then decides whether the npc goes
            	  // to updatedNpcs.
            	  postype = (PortKind) KindFactory.create(KindRegistry.find(-748338248), buffer.readBits(3, 1573196861), (byte) 53);
                  npc.pushWaypoint(postype,ConfigTable.oneStep.code,1661597641);
                  if(1 == buffer.readBits(1, 1573196861)) {
                     client.updatedNpcs[(client.updatedNpcCount += 2045202597) * -1372055763 - 1] = npcIndex;
                  }
               } else if(2 == movementType) {
                  client.npcIndices[(client.npcCount += 697624567) * -1045952057 - 1] = npcIndex;
                  npc.pathFlag = 185050631 * client.cycle;
                  // Type 2 reads a selector bit. A 1 means two 3-bit values and two waypoints with
                  // the twoStep code; a 0 means one 3-bit value and one waypoint with the altStep
                  // code.
                  if(buffer.readBits(1, 1573196861) == 1) {
                     npc.pushWaypoint((PortKind)
                   		  KindFactory.create(KindRegistry.find(1864294168), buffer.readBits(3, 1573196861), (byte) 24),ConfigTable.twoStep.code,-203269915);
                     npc.pushWaypoint((PortKind)
                    		  KindFactory.create(KindRegistry.find(-2118135597), buffer.readBits(3, 1573196861), (byte) -82),ConfigTable.twoStep.code,-1834114700);
                  } else {
                     npc.pushWaypoint((PortKind)
                    		  KindFactory.create(KindRegistry.find(-773563698), buffer.readBits(3, 1573196861), (byte) -20),ConfigTable.altStep.code,1968456306);
                  }

                  if(1 == buffer.readBits(1, 1573196861)) {
                     client.updatedNpcs[(client.updatedNpcCount += 2045202597) * -1372055763 - 1] = npcIndex;
                  }
               } else if(3 == movementType) {
                  // The npc is not appended to npcIndices, so npcCount ends lower than count by
                  // one for each npc removed this way.
                  client.removedNpcs[(client.removedNpcCount += 290889827) * 1899553099 - 1] = npcIndex;
               }
            }
         }

      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "amv.jn(" + ')');
      }
   }

}
