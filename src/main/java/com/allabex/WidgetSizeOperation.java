/*
 * Binds the definition cache to the widget-size index, and supplies a script helper that reports a
 * component's animation start position.
 */
package com.allabex;

public class WidgetSizeOperation extends DefinitionCache3 {
	public WidgetSizeOperation(GameRelease clientContext, Language keyLayout, GameClock clock) {
		super(clientContext, keyLayout, clock, FileIndex.widgetSizeIndex, 64, new StringUtils(FlagPacketReader.class));
	}

	static final void pushWidgetSize(ScriptState state, int i) {
		// Pops a component id from the script int stack; the two pushes at the end leave the stack
		// one entry taller.
		ComponentNode widget = (ComponentLookup.getComponent(state.intStack[(state.intStackSize -= 1573196861) * -177921259], -1735743687));
		int x = -1;
		int y = -1;
		AnimationData data = widget.getAnimationData(TextureFormat.clockSource, (byte) -46);
		// Without animation data both pushed values stay -1.
		if (null != data) {
			x = data.startX * 381943703;
			y = -982714459 * data.startY;
		}
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = x;
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = y;
	}
}
