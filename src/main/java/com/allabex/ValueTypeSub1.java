/*
 * ValueType subclass with two static helpers: a script op that pops an int and pushes its
 * settings-store lookup in the same slot, and a printer that turns each %0a into a newline.
 */
package com.allabex;

final class ValueTypeSub1 extends ValueType {

   ValueTypeSub1(String name, int id, boolean hasEntryTypes, boolean hasExtraEntryTypes) {
      super(name, id, hasEntryTypes, hasExtraEntryTypes);
   }

   static final void popAndLookup(ScriptState state, byte dummy) {
      int key = state.intStack[((state.intStackSize -= 1573196861) * -177921259)];
      state.intStack[((state.intStackSize += 1573196861) * -177921259) - 1] =  CacheManager.settingsStore.managedNodeSub23_10764.lookup(key, (byte)-47);
   }

   static final void printError(String message, byte dummy) {
      System.out.println("Error: " + ChatConsole.replaceAll(message, "%0a", "\n", (byte) -89));
   }
}
