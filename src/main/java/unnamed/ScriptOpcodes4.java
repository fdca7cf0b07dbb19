/*
 * Holds 26 opcode-number constants between 1 and 29, a script instruction that pushes a
 * component's scriptId, and a helper that replaces the shared pending server endpoint. The
 * constructor always throws, so only the static members are usable.
 */
package unnamed;

public class ScriptOpcodes4 {

   public static final int OPCODE_19 = 19;
   public static final int OPCODE_20 = 20;
   public static final int OPCODE_28 = 28;
   public static final int OPCODE_1 = 1;
   public static final int OPCODE_23 = 23;
   public static final int OPCODE_25 = 25;
   public static final int OPCODE_24 = 24;
   public static final int OPCODE_22 = 22;
   public static final int OPCODE_6 = 6;
   public static final int OPCODE_13 = 13;
   public static final int OPCODE_16 = 16;
   public static final int OPCODE_21 = 21;
   public static final int OPCODE_9 = 9;
   public static final int OPCODE_29 = 29;
   public static final int OPCODE_27 = 27;
   public static final int OPCODE_3 = 3;
   public static final int OPCODE_14 = 14;
   public static final int OPCODE_15 = 15;
   public static final int OPCODE_26 = 26;
   public static final int OPCODE_17 = 17;
   public static final int OPCODE_5 = 5;
   public static final int OPCODE_8 = 8;
   public static final int OPCODE_4 = 4;
   public static final int OPCODE_11 = 11;
   public static final int OPCODE_10 = 10;
   public static final int OPCODE_2 = 2;


   /**
    * Error is not a RuntimeException, so the catch never wraps it and every construction attempt
    * fails with a bare Error.
    */
   ScriptOpcodes4() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ne.<init>(" + ')');
      }
   }

   /**
    * Pops a component id, looks the component up through ItemRegistry and pushes its scriptId; a
    * null result makes the field read throw, and that exception is wrapped.
    */
   static final void scriptGetWidgetCycle(ScriptState state, int guard) {
      try {
         ComponentState component = ItemRegistry.getComponent(state.intStack[-177921259 * (state.intStackPointer -= 1573196861)], -1329195589);
         state.intStack[(state.intStackPointer += 1573196861) * -177921259 - 1] = 1598763543 * component.scriptId;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ne.um(" + ')');
      }
   }

   /**
    * Each call replaces ObjectListLoader.pendingRequest with a new endpoint holding the scaled id
    * and ports, dropping any earlier one; it returns true whenever no exception occurs.
    */
   public static boolean setLoginCredentials(int id, String host, int port, int securePort, short guard) {
      try {
         ObjectListLoader.pendingRequest = new ServerEndpoint();
         ObjectListLoader.pendingRequest.id = 2101404049 * id;
         ObjectListLoader.pendingRequest.host = host;
         ObjectListLoader.pendingRequest.port = -164427957 * port;
         ObjectListLoader.pendingRequest.securePort = -1533509623 * securePort;
         return true;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "ne.i(" + ')');
      }
   }
}
