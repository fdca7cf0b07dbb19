/*
 * Static script handlers that refresh an interface slot, apply a text action, or store a selected
 * preference, plus a factory returning a RegistryUtil renderer. The constructor throws
 * unconditionally, so the class is reached only through its static methods.
 */
package unnamed;

import java.awt.Canvas;

public class WidgetFactory {

	WidgetFactory() throws Throwable {
		try {

			if (true) {

				throw new Error();
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "tp.<init>(" + ')');
		}
	}

	static final void runWidgetUpdate(ScriptState scriptState, int unused) {
		try {
			// Uses secondarySlot when scriptState.secondary is set, otherwise primarySlot.
			InterfaceSlot slot = scriptState.secondary ? scriptState.secondarySlot : scriptState.primarySlot;

			EntityGroup.refresh(slot.component, slot.group, scriptState, (byte) -128);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "tp.mv(" + ')');
		}
	}

	static final void callStringMethod(ScriptState scriptState, byte unused) {
		try {

			// Java evaluates arguments left to right, so the int is popped before the object. The
			// object is cast to String, so anything else on the object stack throws
			// ClassCastException.
			TextActions.apply(scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259], (String) scriptState.objectStack[(scriptState.objectStackSize -= 489510131) * 717743163], (byte) 3);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "tp.vu(" + ')');
		}
	}

	static final void sendPacket(ScriptState scriptState, byte unused) {
		try {
			// Stores the popped value into selectedOption first, then preloads sprite data and
			// clears client.pendingUpdate.
			ClientHub.preferences.setValue(ClientHub.preferences.selectedOption, scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259], -1284118643);

			SpriteBatchShader.preloadSpriteData((byte) 2);

			client.pendingUpdate = false;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "tp.arm(" + ')');
		}
	}

	public static AbstractRenderer2 createRenderer(Canvas canvas, SoundPlayer soundPlayer, ResourceLoader loader, TextureProvider textures, ModelProvider models, FontProvider fonts, int width, int height, int unused) {
		try {

			// Every argument except the trailing int is passed through to a new RegistryUtil.
			return new RegistryUtil(canvas, soundPlayer, loader, textures, models, fonts, width, height);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "tp.x(" + ')');
		}
	}
}
