/*
 * Holds nine fixed ConfigSettings instances, NONE and ONE to EIGHT, each built with equal primary
 * and secondary ids from 0 to 8; both id getters read only secondaryId. Lookups by id search
 * RegistryHolder.allEntries and fall back to EIGHT. The same class hosts the script interpreter
 * loop, which resets a ScriptState, seeds its maps and then fetches and dispatches ops until END.
 * It also has a CP1252 byte encoder, a socket endpoint factory and a stack-popping widget
 * dispatcher.
 */
package unnamed;

public class ConfigSettings implements Measurable {

   /**
    * NONE is set at its declaration and the other eight in the static block below, so all nine
    * exist before allKinds can run.
    */
   static final ConfigSettings NONE = new ConfigSettings(0, 0);
   static final ConfigSettings ONE;
   static final ConfigSettings TWO;
   static final ConfigSettings THREE;
   static final ConfigSettings FOUR;
   static final ConfigSettings FIVE;
   static final ConfigSettings SIX;
   static final ConfigSettings SEVEN;
   static final ConfigSettings EIGHT;
   final int primaryId;
   final int secondaryId;
   public static int sharedCounter;

   static {
      ONE = new ConfigSettings(1, 1);
      TWO = new ConfigSettings(2, 2);
      THREE = new ConfigSettings(3, 3);
      FOUR = new ConfigSettings(4, 4);
      FIVE = new ConfigSettings(5, 5);
      SIX = new ConfigSettings(6, 6);
      SEVEN = new ConfigSettings(7, 7);
      EIGHT = new ConfigSettings(8, 8);
   }


   @Override
   public int getId() {
      try {
         return this.secondaryId * 1936103769;
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "cs.i(" + ')');
      }
   }


   ConfigSettings(int primary, int secondary) {
      try {
         this.primaryId = primary * 890231335;
         this.secondaryId = secondary * 1679171305;
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "cs.<init>(" + ')');
      }
   }


   @Override
   public int getIndex() {
      return this.secondaryId * 1936103769;
   }


   /**
    * A new array is built on each call, so a caller can change it without affecting other callers;
    * the order follows the ids 0 to 8.
    */
   static ConfigSettings[] allKinds() {
      return new ConfigSettings[]{NONE, ONE, TWO, THREE, FOUR, FIVE, SIX, SEVEN, EIGHT};
   }


   // Falls back to EIGHT when no entry matches.
   static ConfigSettings getById(int id) {
      ConfigSettings found = (ConfigSettings)HitboxFlags.findById(RegistryHolder.allEntries((byte)0), id, (byte)-45);
      if(found == null) {
         found = EIGHT;
      }

      return found;
   }


   /**
    * Works the same way as getById; only the marker byte passed to the search differs.
    */
   static ConfigSettings findById(int id) {
      ConfigSettings found = (ConfigSettings)HitboxFlags.findById(RegistryHolder.allEntries((byte)0), id, (byte)-91);
      if(found == null) {
         found = EIGHT;
      }

      return found;
   }


   /**
    * Runs one script to completion on the given state, dispatching each op through ScriptCommands2
    * and stopping on END, on an error or once maxOps ops have been counted.
    */
   static void executeScript(ClientScriptData script, int maxOps, ScriptState state, int flags) {
      try {
         // Both stack pointers start at zero, so values left by an earlier run are not read.
         state.intSp = 0;
         state.strSp = 0;
         state.opIndex = 1906806753;
         state.script = script;
         state.ops = state.script.operandTypes;
         state.opFlags = state.script.intOperands;
         ItemKind op = null;
         state.exitCode = 0;
         // The map is cleared before seeding, so keys from the previous script do not survive.
         state.stateMap.clear();
         state.stateMap.put(ScriptKeys.CAT_ZERO, ScriptOps3.mapScene.value);
         state.stateMap.put(ScriptKeys.CAT_TWO, ComponentQueue.sharedState);
         state.stateMap.put(ScriptKeys.CAT_SIX, ComponentType.eventListener);
         // CAT_SEVEN is only present when the state carries an argument.
         if(state.argument != null) {
            state.stateMap.put(ScriptKeys.CAT_SEVEN, ScriptArgs.describe(state.argument, 1245023600));
         }

         if(state.target instanceof Npc) {
            state.stateMap.put(ScriptKeys.CAT_ONE, state.target.entityKey);
         }

         // A player target goes into altMap, while an Npc target goes into stateMap under a
         // different key.
         if(state.target instanceof PlayerEntity) {
            state.altMap.put(ScriptKeys.CAT_ZERO, state.target.entityKey);
         }

         if(null != Tags.sharedLoader) {
            state.stateMap.put(ScriptKeys.CAT_NINE, Tags.sharedLoader.getState(1943475745));
         }

         try {
            // The op counter restarts at zero on every run, so the maxOps limit applies per
            // script.
            GameClock.tickCount = 0;

            while(true) {
               GameClock.tickCount -= 68859511;
               // abort scripts that run past the op limit
               if(GameClock.tickCount * -1345061703 > maxOps) {
                  throw new RuntimeException("");
               }

               // opIndex is stepped before the read, so each pass fetches the next op.
               op = state.ops[(state.opIndex -= 1906806753) * 54201311];
               // A trace line is printed only in debug mode, and then only when there is no filter
               // or the script name contains the filter text.
               if(GameClock.debugEnabled && (GameClock.debugFilter == null || null != state.script.name && state.script.name.indexOf(GameClock.debugFilter) != -1)) {
                  System.out.println(state.script.name + ": " + op);
               }

               // A flag of 1 picks frameA for the handlers that read useFirstFrame; any other
               // value picks frameB.
               if(1 == state.opFlags[state.opIndex * 54201311]) {
                  state.useFirstFrame = true;
               } else {
                  state.useFirstFrame = false;
               }

               // END ends the loop only while exitCode is zero; otherwise END is dispatched like
               // any other op.
               if(op == ItemKind.END && state.exitCode * -1159898991 == 0) {
                  break;
               }

               ScriptCommands2.dispatchCommand(op, state, -300535439);
            }
         } catch (Exception exception) {
            ItemRegistry.reportScriptError(state, op, exception, "S", (byte)49);
         } finally {
            ArrayOps.resetTimer(1431341624);
         }

      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "cs.b(" + ')');
      }
   }


   /**
    * Only creates a SocketEndpointImpl and sets its host and port; no connection is opened here.
    */
   public static OutputSettings newStringNode(String host, int port, int marker) {
      try {
         OutputSettings settings = new SocketEndpointImpl();
         settings.host = host;
         settings.port = -1939735697 * port;
         return settings;
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "cs.x(" + ')');
      }
   }


   // Unmappable characters are written as '?'.
   public static int encodeCp1252(CharSequence text, int start, int end, byte[] out, int outOffset, int marker) {
      try {
         int length = end - start;

         for(int index = 0; index < length; ++index) {
            char ch = text.charAt(start + index);
            // Characters 1 to 127 and 160 to 255 are written as their own value; the chain below
            // maps a fixed set of other characters to negative bytes from -128 to -97.
            if(ch > 0 && ch < 128 || ch >= 160 && ch <= 255) {
               out[outOffset + index] = (byte)ch;
            } else if(ch == 8364) {
               out[outOffset + index] = -128;
            } else if(ch == 8218) {
               out[outOffset + index] = -126;
            } else if(ch == 402) {
               out[outOffset + index] = -125;
            } else if(ch == 8222) {
               out[outOffset + index] = -124;
            } else if(ch == 8230) {
               out[outOffset + index] = -123;
            } else if(ch == 8224) {
               out[outOffset + index] = -122;
            } else if('‡' == ch) {
               out[outOffset + index] = -121;
            } else if('ˆ' == ch) {
               out[outOffset + index] = -120;
            } else if(ch == 8240) {
               out[outOffset + index] = -119;
            } else if(ch == 352) {
               out[outOffset + index] = -118;
            } else if(ch == 8249) {
               out[outOffset + index] = -117;
            } else if('Œ' == ch) {
               out[outOffset + index] = -116;
            } else if('Ž' == ch) {
               out[outOffset + index] = -114;
            } else if(ch == 8216) {
               out[outOffset + index] = -111;
            } else if(ch == 8217) {
               out[outOffset + index] = -110;
            } else if(ch == 8220) {
               out[outOffset + index] = -109;
            } else if('”' == ch) {
               out[outOffset + index] = -108;
            } else if('•' == ch) {
               out[outOffset + index] = -107;
            } else if('–' == ch) {
               out[outOffset + index] = -106;
            } else if(ch == 8212) {
               out[outOffset + index] = -105;
            } else if(ch == 732) {
               out[outOffset + index] = -104;
            } else if('™' == ch) {
               out[outOffset + index] = -103;
            } else if('š' == ch) {
               out[outOffset + index] = -102;
            } else if('›' == ch) {
               out[outOffset + index] = -101;
            } else if('œ' == ch) {
               out[outOffset + index] = -100;
            } else if('ž' == ch) {
               out[outOffset + index] = -98;
            } else if('Ÿ' == ch) {
               out[outOffset + index] = -97;
            } else {
               // A '\0' also ends up here, since the direct range starts at 1.
               out[outOffset + index] = 63;
            }
         }

         return length;
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "cs.e(" + ')');
      }
   }


   /**
    * Pops one int and uses its bits above bit 16 to pick the widget type, while the full value
    * goes to byPackedId; for example, 0x00050003 selects widgetTypes[5].
    */
   static final void dispatchSecond(ScriptState state, int marker) {
      try {
         int packed = state.intStack[(state.intSp -= 1573196861) * -177921259];
         int selector = packed >> 16;
         ConfigEntry2.appendSuffixedString(ItemRegistry.byPackedId(packed, -1300044634), PlaneTable.widgetTypes[selector], state, 1182574397);
      } catch (RuntimeException exception) {
         throw ModeKind.wrapException(exception, "cs.mm(" + ')');
      }
   }

}
