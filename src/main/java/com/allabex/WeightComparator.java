/*
 * Orders SoundTrack objects by master volume, loudest first, and also carries a UTF-8 byte encoder
 * and a few static script and cache helpers. compare, compareRaw and compareRawAlt all cast both
 * arguments to SoundTrack and go through compareByWeight. compareWeights gives the same ordering
 * without wrapping exceptions. The equality methods fall back to Object identity.
 */
package com.allabex;

import java.util.Comparator;

class WeightComparator implements Comparator {
   final SoundEngine soundSystem;
   public static int lastSortKey;

   public int compareRaw(Object first, Object second) {
      return this.compareByWeight((SoundTrack)first, (SoundTrack)second, (byte)26);
   }

   /**
    * Returns 1 when second is louder, so an ascending sort with this comparator puts louder tracks
    * first: levels 0.2 and 0.8 give 1, which places the 0.8 track ahead. A NaN level fails both
    * tests and compares equal to every track. A non-SoundTrack argument to any caller raises
    * ClassCastException.
    */
   int compareByWeight(SoundTrack first, SoundTrack second, byte ignored) {
      try {
         float firstLevel = first.getMasterVolume((short)-32267);
         float secondLevel = second.getMasterVolume((short)-891);
         if (secondLevel > firstLevel) {
            return 1;
         } else {
            return secondLevel < firstLevel ? -1 : 0;
         }
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "th.x(" + ')');
      }
   }

   WeightComparator(SoundEngine soundSystem) {
      this.soundSystem = soundSystem;
   }

   @Override
public boolean equals(Object other) {
      try {
         return super.equals(other);
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "th.equals(" + ')');
      }
   }

   public int compareRawAlt(Object first, Object second) {
      return this.compareByWeight((SoundTrack)first, (SoundTrack)second, (byte)113);
   }

   int compareWeights(SoundTrack first, SoundTrack second) {
      float firstLevel = first.getMasterVolume((short)-16025);
      float secondLevel = second.getMasterVolume((short)-16841);
      if (secondLevel > firstLevel) {
         return 1;
      } else {
         return secondLevel < firstLevel ? -1 : 0;
      }
   }

   public boolean identityMatch(Object other) {
      return super.equals(other);
   }

   public boolean referenceMatch(Object other) {
      return super.equals(other);
   }

   public boolean sameInstance(Object other) {
      return super.equals(other);
   }

   public boolean isSameObject(Object other) {
      return super.equals(other);
   }

   @Override
public int compare(Object first, Object second) {
      try {
         return this.compareByWeight((SoundTrack)first, (SoundTrack)second, (byte)127);
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "th.compare(" + ')');
      }
   }

   /**
    * Encodes each UTF-16 char on its own as one to three bytes starting at offset and returns how
    * many bytes it wrote. The caller must leave room for up to three bytes per char. A surrogate
    * pair becomes two three-byte sequences rather than one four-byte sequence.
    */
   public static int encodeUtf8(byte[] buffer, int offset, CharSequence text, byte ignored) {
      try {
         int length = text.length();
         int position = offset;

         for(int index = 0; index < length; ++index) {
            char ch = text.charAt(index);
            if (ch <= 127) {
               buffer[position++] = (byte)ch;
            } else if (ch <= 2047) {
               // Two-byte form for values 128 to 2047: 'é' (233) gives 195 then 169.
               buffer[position++] = (byte)(192 | ch >> 6);
               buffer[position++] = (byte)(128 | ch & 63);
            } else {
               buffer[position++] = (byte)(224 | ch >> 12);
               buffer[position++] = (byte)(128 | ch >> 6 & 63);
               buffer[position++] = (byte)(128 | ch & 63);
            }
         }

         return position - offset;
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "th.i(" + ')');
      }
   }

   static final void pushLookupValue(ScriptState state, int ignored) {
      try {
         // The upper 16 bits of the popped id select the params entry passed along with the
         // component.
         int componentId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         ScriptDispatcher.setViewportEntry(ComponentLookup.getComponent(componentId, -1234642522), Lookup.params[componentId >> 16], state, -485513657);
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "th.gs(" + ')');
      }
   }

   static final void setBooleanFlag(ComponentNode component, ParamSet table, ScriptState state, byte ignored) {
      try {
         // Only exactly 1 sets active, and markWidgetVisible is called whatever value was popped.
         component.active = state.intStack[(state.intStackSize -= 1573196861) * -177921259] == 1;
         StringCipher.markWidgetVisible(component, -830940891);
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "th.ck(" + ')');
      }
   }

   static void clearCachedRefs(int ignored) {
      try {
         // Each of these static references stays null until other code assigns it again.
         BitmapFont.sharedCache = null;
         ProjectileData.resourceCache = null;
         ConfigCache.primaryCache = null;
         MenuState.cachedMenu = null;
         StringTable.cachedTable = null;
         ConfigCache.secondaryCache = null;
         GameTimer.cachedTimer = null;
         PlayerState.cachedState = null;
         LoginState2.cachedLogin = null;
         BlockWriterB.cachedBuffer = null;
         ParamSet.sharedModel = null;
         ChatState.cachedChat = null;
      } catch (RuntimeException e) {
         throw TypeCode.wrapRuntimeException(e, "th.j(" + ')');
      }
   }
}
