/*
 * Percent-encodes text for URLs, and also provides a script stack pop and a reset of client
 * counters. ASCII letters, digits and the characters . - * _ are kept, and a space becomes +. Any
 * other character is converted by LoadingScreen.encodeCp1252 to one byte, written as % followed by
 * two uppercase hex digits.
 */
package com.allabex;

public class UrlEncoder {
   static HuffmanCodec codec;
   static String defaultText;

   public static String urlEncode(CharSequence text) {
      int length = text.length();
      StringBuilder builder = new StringBuilder(length);

      for(int i = 0; i < length; ++i) {
         char c = text.charAt(i);
         if((c < 97 || c > 122) && (c < 65 || c > 90) && (c < 48 || c > 57) && '.' != c && '-' != c && '*' != c && '_' != c) {
            if(c == 32) {
               builder.append('+');
            } else {
               byte encoded = LoadingScreen.encodeCp1252(c, 14422870);
               builder.append('%');
               // Masking with 15 keeps the nibble between 0 and 15 even for negative bytes. For
               // example, a byte of -23 gives a high nibble of 14, written as 55 + 14 = 'E', and a
               // low nibble of 9, producing %E9.
               int high = encoded >> 4 & 15;
               if(high >= 10) {
                  builder.append((char)(55 + high));
               } else {
                  builder.append((char)(48 + high));
               }

               int low = encoded & 15;
               if(low >= 10) {
                  builder.append((char)(low + 55));
               } else {
                  builder.append((char)(48 + low));
               }
            }
         } else {
            builder.append(c);
         }
      }

      return builder.toString();
   }

   UrlEncoder() throws Throwable {
      throw new Error();
   }

   static final void popStackValue(ScriptState state, int dummy) {
      state.intStackSize -= 1573196861;
   }

   /**
    * Sets all fifteen client counters to zero.
    */
   static void resetClientCounters(int dummy) {
      client.counter1 = 0;
      client.counter2 = 0;
      client.counter3 = 0;
      client.counter4 = 0;
      client.counter5 = 0;
      client.counter6 = 0;
      client.counter7 = 0;
      client.counter8 = 0;
      client.counter9 = 0;
      client.counter10 = 0;
      client.counter11 = 0;
      client.counter12 = 0;
      client.counter13 = 0;
      client.counter14 = 0;
      client.counter15 = 0;
   }
}
