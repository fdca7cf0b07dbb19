/*
 * Abstract list node identified by an index, which is stored multiplied by a constant; subclasses
 * answer readiness and value queries. The static initGame writes a fixed set of values to
 * Globals.preferences. It turns four display options on and most detail options off, picks the
 * default toolkit entry, and sets cpu usage and brightness to 2. It then applies the graphics
 * level and display settings, enters game state 15 and flags preferences as changed.
 */
package unnamed;

public abstract class StartupTask extends LinkNode3 {

	final int index;

	StartupTask(int index) {
		try {
			this.index = index * 1834344601;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "arn.<init>(" + ')');
		}
	}

	abstract boolean isReady();

	abstract boolean checkFlag(byte flag);

	abstract Object getResult();

	abstract Object getValue(int key);

	abstract Object getCount();

	abstract boolean isEnabled();

	abstract Object getName();

	public static void initGame(byte dummy) {
		try {
			Globals.preferences.set(Globals.preferences.removeRoofs, 1, -1075201390);
			Globals.preferences.set(Globals.preferences.idleAnimations, 1, -937718992);
			Globals.preferences.set(Globals.preferences.flickeringEffects, 1, -2005689111);
			Globals.preferences.set(Globals.preferences.customCursors, 1, -1924203772);
			Globals.preferences.set(Globals.preferences.groundDecoration, 0, -1413041326);
			Globals.preferences.set(Globals.preferences.groundBlending, 0, -1229839756);
			Globals.preferences.set(Globals.preferences.textures, 0, -1965801261);
			Globals.preferences.set(Globals.preferences.characterShadows, 0, -615361221);
			Globals.preferences.set(Globals.preferences.sceneryShadows, 0, -1829955637);
			Globals.preferences.set(Globals.preferences.lightingDetail, 0, -1940286556);
			Globals.preferences.set(Globals.preferences.waterDetail, 0, -927770665);
			Globals.preferences.set(Globals.preferences.fog, 0, -2102483525);
			Globals.preferences.set(Globals.preferences.antiAliasing, 0, -1993789352);
			Globals.preferences.set(Globals.preferences.bloom, 0, -585039773);
			Globals.preferences.set(Globals.preferences.particles, 0, -1465219718);
			// The toolkit value is the default entry's stored index multiplied by a constant.
			Globals.preferences.set(Globals.preferences.toolkit, ItemDefinition.defaultEntry.index * -1198122555, -1475195564);
			Globals.preferences.set(Globals.preferences.maxScreenSize, 0, -1315354650);
			// The renderer is reset only if it exists, is active and resetState returns true; the
			// null test comes first so the later calls never see a null renderer.
			if(Dimensions.renderer != null && Dimensions.renderer.isActive() && Dimensions.renderer.resetState()) {
				Dimensions.renderer.reset();
			}

			Globals.preferences.set(Globals.preferences.textureDetail, 0, -812983798);
			Globals.preferences.set(Globals.preferences.skyboxes, 0, -794649701);
			// applyGraphicsLevel runs only after every detail option, including textureDetail and
			// skyboxes, has been written.
			ScriptOpHandler.applyGraphicsLevel(-177921259);
			Globals.preferences.set(Globals.preferences.cpuUsage, 2, -1234626647);
			Globals.preferences.set(Globals.preferences.brightness, 2, -1456694243);
			ComponentFactory.applyDisplaySettings(349658760);
			client.gameStates.getStateFor((byte)15).enter(-498165804);
			// The changed flag is set last, after the game state has been entered.
			client.preferencesChanged = true;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, "arn.z(" + ')');
		}
	}

}
