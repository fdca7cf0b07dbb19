/*
 * Wraps one int read in reversed byte order from a Buffer and answers every category query with
 * ActionKind.DEFAULT. The file also hosts static script handlers that read from and write to a
 * ScriptState's stacks, plus two pure helpers for counting a character and classifying character
 * codes.
 */
package com.allabex;

public class StringSearcher implements SlotProvider {

  public int value;

  public static StringSearcher readFromBuffer(Buffer buffer) {
     // readFromBuffer and readFromStream do the same work; both build a new instance from one
     // reversed int.
     int intReversed = buffer.getIntReversed((byte)73);
     return new StringSearcher(intReversed);
  }

  @Override
  public ActionKind getSecondaryCategory(byte unused) {
     return ActionKind.DEFAULT;
  }

  StringSearcher(int kind) {
     // Stores the given kind scaled; value is kept only in this scaled form.
     this.value = -1737454477 * kind;
  }

  public static StringSearcher readFromStream(Buffer buffer) {
     int intReversed = buffer.getIntReversed((byte)52);
     return new StringSearcher(intReversed);
  }

  @Override
  public ActionKind getPrimaryCategory() {
     return ActionKind.DEFAULT;
  }

  @Override
  public ActionKind getDefaultCategory() {
     return ActionKind.DEFAULT;
  }

  static final void openWidget(ScriptState state, int unused) {
     int id = state.intStack[-177921259 * (state.intStackSize -= 1573196861)];
     StateResetOp.updateMovement(ComponentLookup.getComponent(id, 768352419), Lookup.params[id >> 16], false, 0, state, 1586413209);
  }

  static final void pushComputedValue(ScriptState state, int unused) {
     state.intStackSize -= -1148573574;
     int arrayIndex = state.intStack[-177921259 * state.intStackSize];
     int arrayKey = state.intStack[1 + state.intStackSize * -177921259];
     // Reads an array index and a key from two adjacent slots and pushes the array value stored
     // there.
     state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = SequenceDefinition.getArrayValue(arrayIndex, arrayKey, true, 1008849120);
  }

  static final void setEntryFlag(ScriptState state, short unused) {
     state.intStackSize -= -1148573574;
     int key = state.intStack[-177921259 * state.intStackSize];
     boolean flag = state.intStack[-177921259 * state.intStackSize + 1] == 1;
     // Does nothing when the table is null. A flag of 1 ensures a node exists under the key, and
     // any other value unlinks an existing one. When the state already matches, nothing changes.
     if(ObjectLookupSub1.nodeTable != null) {
        ManagedNode node = ObjectLookupSub1.nodeTable.get(key);
        if(null != node && !flag) {
           node.unlink(-2104714637);
        } else if(node == null && flag) {
           node = new ManagedNode();
           ObjectLookupSub1.nodeTable.put(node, key);
        }

     }
  }

  static int countChar(CharSequence sequence, char target, byte unused) {
     int count = 0;
     int length = sequence.length();

     // A linear scan over every character. An empty sequence gives 0, and "a-b-c" with '-' gives
     // 2.
     for(int index = 0; index < length; ++index) {
        if(sequence.charAt(index) == target) {
           count++;
        }
     }

     return count;
  }

  static final void executeStringCommand(ScriptState state, short unused) {
     final String command = (String)state.objectStack[717743163 * (state.objectStackSize -= 489510131)];
     final int idx = state.intStack[-177921259 * (state.intStackSize -= 1573196861)];
     CameraEffectSub23.sendStringPacket(command, idx, (byte)14);
  }

  static final void discardStackValue(ScriptState state, int unused) {
     // Drops the top int without reading it.
     state.intStackSize -= 1573196861;
  }

  static boolean isWhitespaceCode(int code, int unused) {
     // True for codes 8 through 13 and for 1003; every other code gives false.
     if(9 != code && 10 != code && 11 != code && 12 != code && 13 != code && code != 1003) {
        return 8 == code;
     } else {
        return true;
     }
  }

}
