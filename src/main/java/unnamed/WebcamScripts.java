/*
 * Serves script opcodes and supplies a fixed opacity value. getValueAt and getBase turn the stored
 * opacity preference into a float. The static handlers pop operands from a ScriptState's int
 * stack, call into preferences, devices, widgets or the camera, and push results back. Handlers
 * that need a frame choose the secondary or primary frame from script.secondary and work on its
 * target. Most methods rethrow runtime failures through ErrorWrapper.wrapException with a short
 * tag.
 */
package unnamed;

import com.allabex.twitchtv.TwitchWebcamDevice;
import com.allabex.twitchtv.TwitchWebcamDeviceCapability;

class WebcamScripts implements OpacityProvider {

   final OuterContext outer;
   public static int[] intTable;
   
   /**
    * Returns the same value for any position: the opacity preference divided by 255, so a stored
    * 255 gives 1.0 and 51 gives 0.2.
    */
   @Override
   public float getValueAt(int ignored) {
      try {
         return (float)GameClient.preferences.opacity.getValue((byte)10) / 255.0F;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "ft.x(" + ')');
      }
   }

   WebcamScripts(OuterContext context) {
      this.outer = context;
   }

   /**
    * Computes exactly what getValueAt returns, without the exception wrapping.
    */
   @Override
   public float getBase() {
      return (float)GameClient.preferences.opacity.getValue((byte)10) / 255.0F;
   }

   public static void resetWebcam(byte ignored) {
      try {
         ModelShadow.releaseCachesB();
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "ft.i(" + ')');
      }
   }

    // Pops a device id and capability index, then pushes five capability values (or -1 each when missing)
    static void pushWebcamCapability(ScriptState script, byte ignored) {
        try {
            // The adjustment equals two push steps, since 2 × 1573196861 wraps to -1148573574 in
            // 32-bit arithmetic, so both operands are popped at once and read from the two freed
            // slots.
            script.intStackSize -= -1148573574;
            int deviceId = script.intStack[-177921259 * script.intStackSize];
            // The capability index sits in the slot above the device id, so the script must push
            // the device id first.
            int capIndex = script.intStack[script.intStackSize * -177921259 + 1];
            TwitchWebcamDevice device = LoaderHolder.findWebcamById(deviceId, 1336958806);
            TwitchWebcamDeviceCapability capability = null;
            // An unknown device leaves capability null and takes the same path as a missing
            // capability.
            if (device != null) {
                capability = device.i(capIndex);
            }

            // Pushing five -1 values keeps the stack depth the same as in the success branch, so
            // the script always finds five results.
            if (capability == null) {
                script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = -1;
                script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = -1;
                script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = -1;
                script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = -1;
                script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = -1;
            } else {
                // Fields are pushed in the order x, i, u, h, e, each through its own multiplier,
                // so the last one pushed ends up on top.
                script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = 1071197047 * capability.x;
                script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = -1945514315 * capability.i;
                script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = -1026380659 * capability.u;
                script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = -121464853 * capability.h;
                script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = 624630607 * capability.e;
            }

        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "ft.a(" + ')');
        }
    }

   static final void dispatchStateChange(ScriptState script, int ignored) {
      try {
         // Passes the target of the active frame, chosen by script.secondary, along with the
         // script itself.
         ModeEnum.pushPathResult((script.secondary ? script.secondaryFrame : script.primaryFrame).target, script, (byte)-19);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "ft.sg(" + ')');
      }
   }

    static final void closeWebcamPanel(ScriptState script, int ignored) {
        try {
            // Pops one value and stores it as the setting for whichever option preferences marks
            // active.
            int enabled = script.intStack[(script.intStackSize -= 1573196861) * -177921259];

            GameClient.preferences.setOption(GameClient.preferences.activeOption, enabled, -1085522936);
            Logout.preloadSpriteData((byte)101);
            // Cleared only after the option is stored and sprite data is preloaded, so an
            // exception in either step leaves optionPending set.
            client.optionPending = false;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "ft.aqu(" + ')');
        }
    }

    static final void openWebcamUi(ScriptState script, byte ignored) {
        try {
            // Changes only the camera zoom, using the default scale; the stack is left untouched.
            Preferences.setCameraZoom(CacheHolder.defaultZoomScale * 1363084763, 1246410914);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "ft.bbb(" + ')');
        }
    }

    static final void pushIsMacOs(ScriptState script, byte ignored) {
        try {
            // A case-sensitive prefix test on Platform.osName that pushes 1 on a match and 0
            // otherwise.
            script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = Platform.osName.startsWith("mac") ? 1 : 0;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "ft.bbz(" + ')');
        }
    }

    static final void pushWebcamCb(ScriptState script, int ignored) {
        try {
            ScriptTarget target = (script.secondary ? script.secondaryFrame : script.primaryFrame).target;
            script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1] = -133246657 * target.property;
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "ft.rk(" + ')');
        }
    }

   public static boolean isWebcamKey(int key, byte ignored) {
      try {
         // True only for the three listed codes; any other value, including a negative one, gives
         // false.
         return key == 13 || key == 7 || key == 10;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "ft.fo(" + ')');
      }
   }

   // Adds up the counts of every slot holding the given id
   public static int sumWebcamCounts(int index, int slotId, boolean flag, byte ignored) {
      try {
         InventoryContainer container = DisplaySettings.findByIndex(index, flag, (byte)40);
         // A missing container and the slot id -1 both yield 0 without scanning.
         if(null == container) {
            return 0;
         } else if(-1 == slotId) {
            return 0;
         } else {
            int total = 0;

            int count;
             // The loop bound is counts.length, so slotIds must be at least that long; with
             // slotIds {4, 7, 4}, counts {2, 1, 5} and slotId 4 the total is 7.
             for (count = 0; count < container.counts.length; ++count) {
                 if (slotId == container.slotIds[count]) {
                     total += container.counts[count];
                   }
               }

            return total;
         }
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, "ft.h(" + ')');
      }
   }

    static final void closeWebcamOverlay(ScriptState script, int ignored) {
        try {
            int widgetId = script.intStack[(script.intStackSize -= 1573196861) * -177921259];
            // The high 16 bits of the popped id select the widget group, so id 327683 (0x50003)
            // uses group 5.
            DisplayOps.executeWidgetOp(Node.lookup(widgetId, -902934851), Constants.widgetGroups[widgetId >> 16], script, (byte) 90);
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrapException(ex, "ft.pq(" + ')');
        }
    }
}
