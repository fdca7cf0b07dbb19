/*
 * Static helpers: a one-time builder of two 65536-entry colour tables, plus script opcodes that
 * push webcam, chat, item group, loader and component values onto a ScriptState's int and string
 * stacks or set a target's text. Each opcode pops its inputs and pushes its results with the same
 * pointer arithmetic, so the count of pushes fixes what the calling script finds on the stacks.
 * The constructor always throws Error, leaving the class purely static.
 */
package unnamed;

import com.allabex.twitchtv.TwitchWebcamDevice;

public class PacketSender {
   public static final int FLAG_THREE = 3;
   public static final int FLAG_ONE = 1;
   public static final int FLAG_TWO = 2;
   public static final int FLAG_FOUR = 4;
   public static final int FLAG_ZERO = 0;

   PacketSender() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("pi.<init>(").append(')').toString());
      }
   }

   // builds gamma-corrected HSL to RGB and BGR lookup tables
   static void buildPaletteTables(int unused) {
      try {
         // A non-null rgbTable ends the call, so the tables are built once and shared by every
         // later caller.
         if(ConfigLookup.rgbTable != null) {
            return;
         }

         ConfigLookup.rgbTable = new int[65536];
         ColorLut.bgrTable = new int[65536];
         double gamma = 0.7D;

         // Each 16-bit index packs hue in bits 10-15, saturation in bits 7-9 and lightness in bits
         // 0-6. For example, 0x2C40 gives hue 11/64 + 1/128, saturation 0.0625 and lightness 0.5.
         for(int index = 0; index < 65536; ++index) {
            double low = 0.0D;
            double high = 0.0D;
            double zero = 0.0D;
            // The 1/128 offset is half a 1/64 hue step, so each bucket samples its centre.
            double hue = 0.0D + (0.0078125D + (double)(index >> 10 & 63) / 64.0D);
            // The 1/16 offset keeps saturation above zero, so the zero test below always enters
            // the colour branch.
            double saturation = 0.0625D + (double)(index >> 7 & 7) / 8.0D;
            double lightness = (double)(index & 127) / 128.0D;
            double red = lightness;
            double green = lightness;
            double blue = lightness;
            if(zero != saturation) {
               // high and low are the two HSL-to-RGB intermediate values; each channel is then a
               // piecewise-linear function of the hue shifted by plus or minus a third, wrapped
               // into 0 to 1.
               if(lightness < 0.5D) {
                  high = lightness * (1.0D + saturation);
               } else {
                  high = lightness + saturation - lightness * saturation;
               }

               low = lightness * 2.0D - high;
               double redHue = hue + 0.3333333333333333D;
               if(redHue > 1.0D) {
                  --redHue;
               }

               double blueHue = hue - 0.3333333333333333D;
               if(blueHue < 0.0D) {
                  ++blueHue;
               }

               if(6.0D * redHue < 1.0D) {
                  red = low + (high - low) * 6.0D * redHue;
               } else if(2.0D * redHue < 1.0D) {
                  red = high;
               } else if(3.0D * redHue < 2.0D) {
                  red = low + (high - low) * (0.6666666666666666D - redHue) * 6.0D;
               } else {
                  red = low;
               }

               if(hue * 6.0D < 1.0D) {
                  green = low + 6.0D * (high - low) * hue;
               } else if(hue * 2.0D < 1.0D) {
                  green = high;
               } else if(hue * 3.0D < 2.0D) {
                  green = low + 6.0D * ((high - low) * (0.6666666666666666D - hue));
               } else {
                  green = low;
               }

               if(blueHue * 6.0D < 1.0D) {
                  blue = low + 6.0D * (high - low) * blueHue;
               } else if(blueHue * 2.0D < 1.0D) {
                  blue = high;
               } else if(3.0D * blueHue < 2.0D) {
                  blue = low + (high - low) * (0.6666666666666666D - blueHue) * 6.0D;
               } else {
                  blue = low;
               }
            }

            // Gamma 0.7 lifts mid-range values before scaling, and multiplying by 256 then
            // truncating maps each channel to an integer.
            red = Math.pow(red, gamma);
            green = Math.pow(green, gamma);
            blue = Math.pow(blue, gamma);
            int redValue = (int)(256.0D * red);
            int greenValue = (int)(256.0D * green);
            int blueValue = (int)(256.0D * blue);
            // rgbTable holds red, green and blue as 0xRRGGBB masked to 24 bits, while bgrTable
            // holds the same channels reversed as 0xBBGGRR.
            int rgb = (redValue << 16) + (greenValue << 8) + blueValue;
            ConfigLookup.rgbTable[index] = rgb & 16777215;
            int bgr = redValue + (greenValue << 8) + (blueValue << 16);
            ColorLut.bgrTable[index] = bgr;
         }

      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("pi.h(").append(')').toString());
      }
   }

   /**
    * Pops a device index and pushes one int and two strings in every case: -1 and two empty
    * strings when no device matches, otherwise the device's fields. The calling script can
    * therefore always read three results.
    */
   static void pushWebcamInfo(ScriptState state, byte unused) {
      try {
         int deviceIndex = state.intStack[(state.intSp -= 1573196861) * -177921259];
         TwitchWebcamDevice device = LoaderHolder.findWebcamById(deviceIndex, 1543750330);
         if(null == device) {
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1;
            state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
            state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = "";
         } else {
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1145945535 * device.u;
            state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = device.x;
            state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = device.i;
         }

      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("pi.p(").append(')').toString());
      }
   }

   static final void pushChatState(ScriptState state, int unused) {
      try {
         // chatState 0 pushes -2, chatState 1 pushes -1, and any other state pushes the derived
         // chatValue.
         if(client.chatState * 1268953807 == 0) {
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -2;
         } else if(1268953807 * client.chatState == 1) {
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1;
         } else {
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = -1159569307 * client.chatValue;
         }

      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("pi.zr(").append(')').toString());
      }
   }

   static final void pushItemGroupId(ScriptState state, int unused) {
      try {
         int index = state.intStack[(state.intSp -= 1573196861) * -177921259];
         // Pushes 0 unless client.itemGroups is set and the index is below the derived counter;
         // otherwise pushes the value of the matching shared entry.
         if(null != client.itemGroups && index < ConfigSettings.tickCounter * -659053529) {
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = ItemDefinition.sharedEntries[index].value;
         } else {
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = 0;
         }

      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("pi.aap(").append(')').toString());
      }
   }

   static final void pushMicrophoneState(ScriptState state, byte unused) {
      try {
         // Pushes 1 when the shared loader reports loaded, else 0.
         state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = DefinitionStore.sharedLoader.isLoaded((byte)-72)?1:0;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("pi.abx(").append(')').toString());
      }
   }

   /**
    * Pops a string. When StringLookup.readIntArray returns an array for it, the last character is
    * removed before StringCodec.popArguments builds the final text from it and the stack. The
    * array, possibly null, is stored, and hasInput is set either way.
    */
   static final void setTextWithInput(ScriptTarget target, InputState input, ScriptState state, int unused) {
      try {
         String text = (String)state.stringStack[(state.stringSp -= 489510131) * 717743163];
         int[] inputValues = StringLookup.readIntArray(text, state, -1369169228);
         if(null != inputValues) {
            text = text.substring(0, text.length() - 1);
         }

         target.text = StringCodec.popArguments(text, state, 1654947300);
         target.inputArray = inputValues;
         target.hasInput = true;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("pi.ne(").append(')').toString());
      }
   }

   /**
    * Clears the shared descriptor and puts AdState.plane back to a fixed value.
    */
   public static void resetPendingRequest(byte unused) {
      try {
         ScriptOps.sharedDescriptor = null;
         AdState.plane = -646798105;
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("pi.u(").append(')').toString());
      }
   }

   /**
    * Lowers intSp and reads the component id at the new pointer and the slot value just above it.
    * It then looks up the ComponentDef in Registry.spriteCache and pushes its count for the slot
    * value minus 1; for example, id 12 and slot 3 call getCount(2).
    */
   static final void pushCollisionFlag(ScriptState state, int unused) {
      try {
         state.intSp -= -1148573574;
         int componentId = state.intStack[state.intSp * -177921259];
         int slot = state.intStack[1 + state.intSp * -177921259] - 1;
         ComponentDef definition = (ComponentDef)Registry.spriteCache.get(componentId, (byte)122);
         state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = definition.getCount(slot, 795862082);
      } catch (RuntimeException ex) {
         throw ErrorWrapper.wrapException(ex, new StringBuilder().append("pi.agn(").append(')').toString());
      }
   }
}
