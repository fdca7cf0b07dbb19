/*
 * Three stateless shared instances plus two script operations. One sends a single int-stack value
 * as a message through the sender from Login.getSender. The other looks up a parameter of a config
 * definition and pushes it to the string or int stack, depending on the parameter's kind.
 */
package unnamed;

public class OpcodeGroup {

   public static final OpcodeGroup GROUP_A = new OpcodeGroup();
   public static final OpcodeGroup GROUP_B = new OpcodeGroup();
   static final OpcodeGroup GROUP_C = new OpcodeGroup();


   OpcodeGroup() {
      try {
         ;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "zd.<init>(" + ')');
      }
   }

   static final void sendPlayerAction(ScriptState state, int guard) {
      try {
         int value = state.intStack[(state.intPointer -= 1573196861) * -177921259];
         BufferedSender sender = Login.getSender(-1424363816);
         // The message is built with opcode1 and the sender's targetCount, filled with the stack
         // value through writeByte2, and then handed to the sender's accountSlot.
         RecycledBuffer message = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode1, sender.targetCount, -2146541342);
         message.buffer.writeByte2(value, -1839704031);
         sender.accountSlot(message, -201519064);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "zd.ahn(" + ')');
      }
   }

   static final void compareStackValues(ScriptState state, byte guard) {
      try {
         state.intPointer -= -1148573574;
         int definitionId = state.intStack[state.intPointer * -177921259];
         int paramId = state.intStack[-177921259 * state.intPointer + 1];
         ConfigEntry2 entry = (ConfigEntry2)SyncScheduler.currentSession.get(paramId, (byte) 49);
         // The slot at the scaled pointer holds the definition id and the one after it the param
         // id. A default-kind param yields a string looked up with entry.label; any other yields
         // an int looked up with the scaled entry.level.
         if(entry.isDefaultKind(-184429876)) {
            state.stringStack[(state.stringPointer += 489510131) * 717743163 - 1] = ((ConfigDefinition)SignalSenderTask.pendingStatus.get(definitionId, (byte) 39)).getStringParam(paramId, entry.label, 692669147);
         } else {
            state.intStack[(state.intPointer += 1573196861) * -177921259 - 1] = ((ConfigDefinition)SignalSenderTask.pendingStatus.get(definitionId, (byte) 51)).getIntParam(paramId, -1545032261 * entry.level, -63311330);
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "zd.agi(" + ')');
      }
   }
}
