/*
 * Defines ten ObjectType constants with ids 0 to 9, each with a type key equal to its id with bit
 * 25 set. It also holds static script handlers that read arguments from ScriptState's int or
 * object stack, consult global session, key, steering and lookup state, and write results back.
 * One further helper loads a stored-value accessor from a preferences file instead.
 */
package com.allabex;

public class ObjectType {
   public static CacheEntry cacheEntry;
   public static ObjectType typeD;
   static MachineInfo systemInfo;
   static ObjectType typeF;
   public static ObjectType typeH = new ObjectType(6);
   static ObjectType typeC;
   static ObjectType typeG;
   public static StoredValueAccessor accessor;
   /**
    * Kept in scaled form: the constructor multiplies the id by one constant, and each getter
    * multiplies by another before using it.
    */
   int typeId;
   static int[] indexBuffer;
   static ObjectType typeB;
   static ObjectType typeA;
   static ObjectType typeJ;
   static ObjectType typeI;
   static ObjectType typeE;

   public int getTypeKey() {
      // ORs 33554432 (2 to the 25th) into the unscaled id, so typeH with id 6 yields 33554438. The
      // other three getters compute the identical value.
      return 33554432 | this.typeId * -1935557233;
   }

   public int getTypeKeyFor(int unused) {
      return 33554432 | this.typeId * -1935557233;
   }

   public int getTypeKeyAlt() {
      return 33554432 | this.typeId * -1935557233;
   }

   public int getTypeKeyCached() {
      return 33554432 | this.typeId * -1935557233;
   }

   ObjectType(int id) {
      this.typeId = -72695441 * id;
   }

   static final void pushLocalizedString(ScriptState state, int unused) {
      // Two strings are read from consecutive slots, first then second, and only one of them is
      // written back.
      state.objectStackSize -= 979020262;
      String first = (String)state.objectStack[717743163 * state.objectStackSize];
      String second = (String)state.objectStack[717743163 * state.objectStackSize + 1];
      // The second string is chosen only when a session exists and reports ready. A missing
      // session and a session that is not yet ready both fall back to the first string.
      if(null != CipherUtils.sceneNode.session && CipherUtils.sceneNode.session.ready) {
         state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = second;
      } else {
         state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = first;
      }

   }

   static final void pushSomeFlag(ScriptState state, byte unused) {
      // Writes 1 while key code 82 is reported down, otherwise 0.
      if(PacketSenderTask.conditionState.isKeyDown(82, -770406727)) {
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1;
      } else {
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
      }

   }

   static final void setVectorAndStep(ScriptState state, byte unused) throws ScriptHandler {
      // Four ints are read from consecutive slots as x, y, z and speed.
      state.intStackSize -= 1997820148;
      int x = state.intStack[state.intStackSize * -177921259];
      int y = state.intStack[state.intStackSize * -177921259 + 1];
      int z = state.intStack[state.intStackSize * -177921259 + 2];
      int speed = state.intStack[state.intStackSize * -177921259 + 3];
      Vector3 target = Vector3.obtain(x, y, z);
      // -1 means unbounded on that axis
      if(target.x == -1.0F) {
         target.x = Float.POSITIVE_INFINITY;
      }

      if(-1.0F == target.z) {
         target.z = Float.POSITIVE_INFINITY;
      }

      if(target.y == -1.0F) {
         target.y = Float.POSITIVE_INFINITY;
      }

      SteeringHolder.steering.setTarget(target, (byte)22);
      // Speed arrives in thousandths, so 2500 becomes a max speed of 2.5.
      SteeringHolder.steering.setMaxSpeed((float)speed / 1000.0F, (byte)67);
      // The vector is handed back only after both steering calls have used it.
      target.release();
   }

   static void sendDataRequest(int unused) {
      FileOutput output = TimedEntryTask.openPreferencesFile("2", client.release.name, false, -590077530);
      // Loads the queue store from the file opened under the name "2" for the current server host.
      MovementQueue.storedValueAccessor.loadFromFile(output, 1573196861);
   }

   static final void pushSomeCount(ScriptState state, int unused) {
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = Lookup.nextIndex * 1786381143;
   }

   static {
      // With typeH initialized at its declaration, the ten constants cover ids 0 through 9 once
      // each.
      typeB = new ObjectType(4);
      typeD = new ObjectType(7);
      typeA = new ObjectType(3);
      typeE = new ObjectType(0);
      typeF = new ObjectType(1);
      typeC = new ObjectType(9);
      typeG = new ObjectType(5);
      typeI = new ObjectType(2);
      typeJ = new ObjectType(8);
   }
}
