/*
 * A DefinitionCache2 built with PlayerState.stateB, plus a script handler that sets one of a
 * component's ten string options from the script stacks.
 */
package com.allabex;

public class DefinitionCache2Sub2 extends DefinitionCache2 {
   public DefinitionCache2Sub2(GameRelease context, Language language, GameClock archive, boolean flag) {
      super(context, language, PlayerState.stateB, archive, new StringUtils(ManagedNodeSub28Sub2.class), flag);
   }

   static final void scriptSetText(ComponentNode component, ParamSet layer, ScriptState state, int unused) {
      // Script indices are 1-based: operands 1 through 10 map to option slots 0 through 9.
      int index = state.intStack[(state.intStackSize -= 1573196861) * -177921259] - 1;
      if(index >= 0 && index <= 9) {
         component.setStringOption(index, (String)state.objectStack[(state.objectStackSize -= 489510131) * 717743163], 388053222);
      } else {
         // An out-of-range index still pops the string, so the object stack stays balanced with
         // the int stack.
         state.objectStackSize -= 489510131;
      }

   }
}
