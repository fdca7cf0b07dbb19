/*
 * Holds fixed client tuning values and several unrelated static helpers that share no state with
 * each other beyond the globals they touch. Three helpers are script opcode handlers that change a
 * ScriptState's int stack pointer or frame position. The others turn a base-37 packed name into
 * display text, restore a fixed set of client settings and mark the client ready, replace the chat
 * input text, and condense a stack trace into a single line.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;

public class ClientConstants {

   static final int TIMEOUT_MS = 5000;

   public static final int SKY_RGB = 13156520;

   public static final float FOG_DENSITY = 1.1523438F;

   public static final float LIGHT_INTENSITY = 1.2F;

   public static final int WHITE_RGB = 16777215;

   public static final int DEFAULT_PITCH_MIN = -50;

   public static final int DEFAULT_PITCH_MAX = -60;

   public static final int DEFAULT_YAW_MIN = -50;

   public static final int ZERO_OFFSET = 0;

   public static final int TEXTURE_SIZE_A = 2816;

   public static final int TEXTURE_SIZE_B = 2816;

   public static final float GAMMA_LEVEL = 0.69921875F;

   public static final int TEXTURE_SIZE_C = 2816;

   /**
    * Construction always throws an Error, which the RuntimeException handler does not catch, so no
    * instance can ever be created.
    */
   ClientConstants() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "xu.<init>(" + ')');
      }
   }

   static {
      new Bounds(0.6F, 0.6F, 0.6F);
      new Bounds(0.3F, 0.3F, 0.3F);
      new Bounds(0.3F, 0.3F, 0.5F);
   }

   /**
    * Pops one int from the stack and uses it as a key into the bucket chosen by the current
    * frame's offset entry. If a node is found, frameDepth is advanced by the node's scaled value,
    * acting like a jump table. If no node is found, only the pop takes effect.
    */
   static final void skipByHandle(ScriptState ctx, int i) {
      try {
         IntNode n = (IntNode) ctx.cache.buckets[ctx.frameOffsets[54201311 * ctx.frameDepth]].get(ctx.intStack[(ctx.intSp -= 1573196861) * -177921259]);
         if (null != n) {
            ctx.frameDepth += -1094533185 * n.value;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "xu.af(" + ')');
      }
   }

   /**
    * Undoes the pointer step that a push such as pushZero makes, discarding the top int without
    * reading it.
    */
   static final void dropOperand(ScriptState ctx, int i) {
      try {
         ctx.intSp -= 1573196861;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "xu.are(" + ')');
      }
   }

   /**
    * Returns null for values outside the open range from 0 to the upper bound, and for any value
    * whose lowest base-37 digit is zero.
    */
   static String decodeBase37Name(long b) {
      try {
         if (b > 0L && b < 6582952005840035281L) {
            if (0L == b % 37L) {
               return null;
            } else {
               int len = 0;
               // Counts the base-37 digits first so the builder is sized exactly once.
               for (long cb = b; cb != 0L; cb /= 37L) {
                  ++len;
               }

               StringBuilder buf = new StringBuilder(len);
               // Digits come out least significant first and are reversed afterwards. For b = 75,
               // the digits are 1 (75 - 2*37) and then 2, giving ALPHABET[1], ALPHABET[2]. After
               // reversal the text is ALPHABET[2] ALPHABET[1], and its first letter is
               // upper-cased.
               while (0L != b) {
                  long a = b;
                  b /= 37L;
                  char c = NameHash.ALPHABET[(int) (a - b * 37L)];
                  // An underscore digit upper-cases the character appended just before it, which
                  // follows the underscore once the buffer is reversed. The underscore itself
                  // becomes char 160, a non-breaking space.
                  if (c == '_') {
                     int i = buf.length() - 1;
                     buf.setCharAt(i, Character.toUpperCase(buf.charAt(i)));
                     c = 160;
                  }

                  buf.append(c);
               }

               buf.reverse();
               buf.setCharAt(0, Character.toUpperCase(buf.charAt(0)));
               return buf.toString();
            }
         } else {
            return null;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "xu.i(" + ')');
      }
   }

   /**
    * Writes fixed values to the global settings and derives setting16 from the current layout's
    * index. The renderer is reset only when it exists, is available and is active. The graphics
    * level, display settings and state 37 are applied only after the settings they read have been
    * written.
    */
   public static void resetSession(byte b) {
      try {
         GameClient.Globals.set(GameClient.Globals.setting1, 2, -1435851217);
         GameClient.Globals.set(GameClient.Globals.setting2, 2, -1956061043);
         GameClient.Globals.set(GameClient.Globals.setting3, 1, -903680849);
         GameClient.Globals.set(GameClient.Globals.setting4, 1, -1118448802);
         GameClient.Globals.set(GameClient.Globals.setting5, 1, -1852087634);
         GameClient.Globals.set(GameClient.Globals.setting6, 1, -910145587);
         GameClient.Globals.set(GameClient.Globals.setting7, 1, -1317833349);
         GameClient.Globals.set(GameClient.Globals.setting8, 1, -1741916407);
         GameClient.Globals.set(GameClient.Globals.setting9, 2, -1661984278);
         GameClient.Globals.set(GameClient.Globals.setting10, 1, -817362295);
         GameClient.Globals.set(GameClient.Globals.setting11, 2, -1700454822);
         GameClient.Globals.set(GameClient.Globals.setting12, 1, -1837714278);
         GameClient.Globals.set(GameClient.Globals.setting13, 0, -1996412104);
         GameClient.Globals.set(GameClient.Globals.setting14, 0, -635200211);
         GameClient.Globals.set(GameClient.Globals.setting15, 2, -951014330);
         GameClient.Globals.set(GameClient.Globals.setting16, -1198122555 * LayoutConfig.current.index, -748621920);
         GameClient.Globals.set(GameClient.Globals.setting17, 0, -1372319785);
         if (null != Dimensions.renderer && Dimensions.renderer.isAvailable() && Dimensions.renderer.isActive()) {
            Dimensions.renderer.reset();
         }

         GameClient.Globals.set(GameClient.Globals.setting18, 1, -1128544874);
         GameClient.Globals.set(GameClient.Globals.setting19, 1, -1646171346);
         ScriptOpHandler.applyGraphicsLevel(-177921259);
         GameClient.Globals.set(GameClient.Globals.setting20, 0, -1997057239);
         GameClient.Globals.set(GameClient.Globals.setting21, 4, -1072410610);
         ComponentFactory.applyDisplaySettings(2089758408);
         client.stateRegistry.getState((byte) 37).apply(-498165804);
         // Set last, so the client is marked ready only if every earlier step finished without
         // throwing.
         client.ready = true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "xu.s(" + ')');
      }
   }

   static final void pushZero(ScriptState ctx, int i) {
      try {
         ctx.intStack[(ctx.intSp += 1573196861) * -177921259 - 1] = 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "xu.azd(" + ')');
      }
   }

   /**
    * Replaces the chat input and moves the cursor to the end of the new text, stored in scaled
    * form. A null string fails on length() and is rethrown wrapped.
    */
   public static void setInputText(String s, int i) {
      try {
         ChatConsole.inputText = s;
         ChatConsole.cursorPos = ChatConsole.inputText.length() * -313998243;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "xu.t(" + ')');
      }
   }

   /**
    * Unwraps a TaggedException into its tag prefix and its cause, then prints the trace. Each
    * frame is reduced to method name plus line number. For example, a tag "x" with frame "\tat
    * a.b.c(Foo.java:12)" and header "java.lang.E" gives "x | a.b.c:12 | java.lang.E".
    */
   static String formatStackTrace(Throwable t, byte b) throws IOException {
      try {
         String msg;
         if (t instanceof TaggedException) {
            TaggedException re = (TaggedException) t;
            msg = re.tag + " | ";
            t = re.cause;
         } else {
            msg = "";
         }

         StringWriter sw = new StringWriter();
         PrintWriter pw = new PrintWriter(sw);
         t.printStackTrace(pw);
         pw.close();
         String str = sw.toString();
         BufferedReader r = new BufferedReader(new StringReader(str));
         // The first printed line is the exception header, which is kept and appended at the very
         // end instead of with the frames.
         String first = r.readLine();
         while (true) {
            String line = r.readLine();
            if (line == null) {
               return msg + "| " + first;
            }

            int i0 = line.indexOf(40);
            int i1 = line.indexOf(41, i0 + 1);
            // Keeps the text before '(' (char 40), then the part after the last space (32) and the
            // last tab (9). This turns "\tat a.b.c(" into "a.b.c".
            String trimmed = i0 != -1 ? line.substring(0, i0) : line;
            trimmed = trimmed.trim();
            trimmed = trimmed.substring(trimmed.lastIndexOf(32) + 1);
            trimmed = trimmed.substring(trimmed.lastIndexOf(9) + 1);
            msg = msg + trimmed;
            if (i0 != -1 && -1 != i1) {
               // Adding 5 to the ".java:" position lands on the colon, so ":12" is appended,
               // running up to the ')' found at i1.
               int idx = line.indexOf(".java:", i0);
               if (idx >= 0) {
                  msg = msg + line.substring(5 + idx, i1);
               }
            }

            msg = msg + ' ';
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrapException(e, "xu.u(" + ')');
      }
   }
}
