/*
 * Groups three script operations, each of which pops an argument from the ScriptState int stack,
 * together with a factory for the ordered ConfigSettings list and three public size constants. Two
 * of the operations write a 0 or 1 into ClientHub.pendingBuffer and then call
 * SpriteBatchShader.preloadSpriteData. The class cannot be instantiated. Runtime failures are
 * rethrown through ModeKind.wrapException.
 */
package unnamed;

public class RegistryHolder {
   public static final int LIMIT_A = 131072;
   public static final int LIMIT_B = 1700;
   public static final int LIMIT_C = 40000;

   static final void opGetReplacement(ScriptState state, byte garbage) {
      try {
         int id = state.intStack[(state.intSp -= 1573196861) * -177921259];
         ObjectDefinition2 definition = (ObjectDefinition2)DefinitionLoader.spriteCache.get(id, (byte)80);
         // The id itself is pushed back when the definition already has a replacementId or when
         // replacementValue is negative; only a definition with replacementId −1 and a
         // non-negative replacementValue pushes that value instead.
         if(-1 != -2089458759 * definition.replacementId || 1501729741 * definition.replacementValue < 0) {
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = id;
         } else {
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = definition.replacementValue * 1501729741;
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abj.agr(" + ')');
      }
   }

   RegistryHolder() throws Throwable {
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abj.<init>(" + ')');
      }
   }

   static ConfigSettings[] settingValues(byte garbage) {
      try {
         // A new array is built on every call, in the order NONE through EIGHT, so callers may
         // change it freely.
         return new ConfigSettings[]{ConfigSettings.NONE, ConfigSettings.ONE, ConfigSettings.TWO, ConfigSettings.THREE, ConfigSettings.FOUR, ConfigSettings.FIVE, ConfigSettings.SIX, ConfigSettings.SEVEN, ConfigSettings.EIGHT};
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abj.x(" + ')');
      }
   }

   static final void opSetPendingFlag(ScriptState state, byte garbage) {
      try {
         // Any non-zero argument is stored as 1 and zero as 0.
         ClientHub.pendingBuffer.write(ClientHub.pendingBuffer.pendingIndex, state.intStack[(state.intSp -= 1573196861) * -177921259] != 0?1:0, -2043696983);
         SpriteBatchShader.preloadSpriteData((byte)51);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "abj.arw(" + ')');
      }
   }
}
