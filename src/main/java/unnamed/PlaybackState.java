/*
 * Nine fixed instances, KIND_ZERO to KIND_EIGHT, each store their index as a constant product in
 * ordinalValue. The class also holds script handlers that act on the ScriptState int stack or on a
 * shared handle, plus the static fields sharedPa and gcBean.
 */
package unnamed;

import java.lang.management.GarbageCollectorMXBean;

public class PlaybackState {

   static final PlaybackState KIND_SEVEN;
   public static final PlaybackState KIND_THREE;
   public static final PlaybackState KIND_FIVE;
   public static final PlaybackState KIND_ONE;
   public static final PlaybackState KIND_FOUR;
   static final PlaybackState KIND_ZERO;
   static final PlaybackState KIND_SIX;
   static final PlaybackState KIND_TWO;
   static final PlaybackState KIND_EIGHT;
   final int ordinalValue;
   public static SpawnParams sharedPa;
   static GarbageCollectorMXBean gcBean;


   PlaybackState(int ordinal) {
      try {
         this.ordinalValue = ordinal * 1712863685;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qo.<init>(" + ')');
      }
   }

   static final void pushAeField(ScriptState state, int dummy) {
      try {
         int objectId = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         // If spriteCache.get returns null, the next line throws a NullPointerException; an entry
         // of another type throws a ClassCastException. Both are wrapped by
         // ModeKind.wrapException.
         ObjectDefinition2 definition = (ObjectDefinition2)DefinitionLoader.spriteCache.get(objectId, (byte)105);
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = definition.attributeValue * -144504533;
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qo.afi(" + ')');
      }
   }

   static final void flushGw(ScriptState state, int dummy) {
      try {
         // Ignores state and only flushes AgeComparator.sharedHandle.
         AgeComparator.sharedHandle.flush((short)16383);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qo.bch(" + ')');
      }
   }

   static final void pushAbsValue(ScriptState state, int dummy) {
      try {
         int number = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
         // Math.abs leaves Integer.MIN_VALUE negative, so -2147483648 is pushed back unchanged
         // while -7 becomes 7.
         state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = Math.abs(number);
      } catch (RuntimeException ex) {
         throw ModeKind.wrapException(ex, "qo.aey(" + ')');
      }
   }

   static {
      KIND_ZERO = new PlaybackState(0);
      KIND_ONE = new PlaybackState(1);
      KIND_TWO = new PlaybackState(2);
      KIND_THREE = new PlaybackState(3);
      KIND_FOUR = new PlaybackState(4);
      KIND_FIVE = new PlaybackState(5);
      KIND_SIX = new PlaybackState(6);
      KIND_SEVEN = new PlaybackState(7);
      KIND_EIGHT = new PlaybackState(8);
   }
}
