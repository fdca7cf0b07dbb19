/*
 * Carries public tile coordinates and a flags field, and offers static helpers. One records a
 * selected component into InteractionState, with its coordinates multiplied by fixed constants.
 * Another refreshes the shared GlobalState instance, and a third pushes a feature flag onto a
 * script integer stack. Every helper rethrows runtime failures wrapped with a short location tag.
 */
package unnamed;

public class ConfigBlock {

	public int tileX;
	public int tileY;
	public int tileLevel;
	int flags;

	ConfigBlock() {
		try {
		} catch (RuntimeException runtime_exception) {
			throw ModeKind.wrapException(runtime_exception, "aac.<init>(" + ')');
		}
	}

	static void configureSession(ComponentState component, int x, int y, int unused) {
		try {
			InteractionState.selectedComponent = component;
			InteractionState.selectedX = -546620633 * x;
			InteractionState.selectedY = y * -929001489;
		} catch (RuntimeException runtime_exception) {
			throw ModeKind.wrapException(runtime_exception, "aac.ad(" + ')');
		}
	}

	static void refreshGlobals(byte b) {
		try {
			GlobalState.instance.refresh(-878038031);
		} catch (RuntimeException runtime_exception) {
			throw ModeKind.wrapException(runtime_exception, "aac.v(" + ')');
		}
	}

	static final void pushFeatureState(ScriptState state, int i) {
		try {
			state.intStack[(state.intStackSize += 1573196861)
					* -177921259 - 1] = client.featureEnabled && !client.featureBlocked ? 1 : 0;
		} catch (RuntimeException runtime_exception) {
			throw ModeKind.wrapException(runtime_exception, "aac.awt(" + ')');
		}
	}
}
