/*
 * An effect with no fields beyond effectId, whose four lifecycle hooks each call
 * MinimapRenderer.enterLoginState with true. The static script helpers push a player entry's level
 * and a flag for whether the active entity's locType resolves.
 */
package com.allabex;

public class LoginStateEffect extends CameraEffect {
	@Override
	public void apply(int cycle) {
		MinimapRenderer.enterLoginState(true, 1371463231);
	}

	@Override
	public void onStop() {
		MinimapRenderer.enterLoginState(true, 912529454);
	}

	@Override
	public void onTick() {
		MinimapRenderer.enterLoginState(true, -1064804306);
	}

	LoginStateEffect(Buffer data) {
		super(data);
	}

	@Override
	public void onStart() {
		MinimapRenderer.enterLoginState(true, 1620769473);
	}

	static final void pushPlayerValue(ScriptState script, byte i) {
		int playerIndex = (script.intStack[((script.intStackSize
						     -= 1573196861) * -177921259)]);
		// Pushes the level only when listState is 2 and the index lies in 0..entryCount-1.
		// Otherwise, including for negative indexes, it pushes 0, so the stack grows by one either
		// way.
		if ((client.listState * 1268953807 == 2) && playerIndex >= 0
		    && playerIndex < client.entryCount * -1159569307)
			script.intStack[(script.intStackSize += 1573196861)
					* -177921259 - 1]
				= (client.entries[playerIndex].level
				   * 434522797);
		else
			script.intStack[(script.intStackSize += 1573196861)
					* -177921259 - 1]
				= 0;
	}

	static final void pushWidgetExists(ScriptState script, byte i) {
		LocType widget
			= ((NpcNode)
			   script.activeEntity)
			      .locType;
		// Only types with multiVarIds are resolved to a variant. The pushed flag is 1 when the
		// resulting type is non-null.
		if (widget.multiVarIds != null) {
			ModelSource activeCompletion = RootSolver.stateSetter;
			ModelSource defaultCompletion = RootSolver.stateSetter;
			widget = widget.resolveVariant(activeCompletion,
						       defaultCompletion,
						       537721680);
		}
		script.intStack[(script.intStackSize += 1573196861) * -177921259
				- 1]
			= widget != null ? 1 : 0;
	}
}
