/*
 * Defines three fixed scroll modes that turn a content height and a viewport delta into a scroll
 * offset, alongside static helpers for opcode ordering, config parsing, tile heights, a keyed
 * cache and script stack pushes. The mode instances are created once during class initialization
 * and returned together by values(), and scrollOffset picks its formula by comparing this against
 * them. The helpers do not use the modes and mostly read or write static state held elsewhere.
 */
package com.allabex;

public class WidgetLoader {

	public int scrollOffset(int height, int deltaY) {
		// deltaY is raised to at least MarkupTags.count before any offset is computed.
		if (deltaY < -1657372973 * MarkupTags.count) {
			deltaY = -1657372973 * MarkupTags.count;
		}
		// fullMode gives 0, noneMode gives the whole difference and halfMode gives half of it,
		// truncated toward zero. With height 40 and deltaY 100 these are 0, 60 and 30; a
		// difference of -5 gives -2 in halfMode.
		if (fullMode == this) {
			return 0;
		} else if (noneMode == this) {
			return deltaY - height;
		} else if (this == halfMode) {
			return (deltaY - height) / 2;
		}
		return 0;
	}

	WidgetLoader() {
		/* empty */
	}

	static WidgetLoader fullMode = new WidgetLoader();
	static WidgetLoader halfMode;
	static WidgetLoader noneMode;

	static TypeCode[] getOptions(byte dummy) {
		// A new array is built on each call, so a caller may change it without affecting others.
		return (new TypeCode[]
			{ TypeCode.typeZero, TypeCode.typeOne,
			  TypeCode.typeTwo });
	}

	/**
	 * Opcodes below 1000 sort before those at or above 1000. Between two low opcodes, a special
	 * first opcode gives true, a special second one gives false, and otherwise the result is true;
	 * two high opcodes also give true. Example: (5, 1200) is true and (1200, 5) is false.
	 */
	static boolean isOrderedBefore(int opcode, int otherOpcode, int dummy) {
		if (otherOpcode >= 1000 && opcode < 1000)
			return true;
		if (otherOpcode < 1000 && opcode < 1000) {
			if (ZoneEntry.isSpecialOpcode(opcode, (byte) 110))
				return true;
			if (ZoneEntry.isSpecialOpcode(otherOpcode, (byte) 92))
				return false;
			return true;
		}
		if (otherOpcode >= 1000 && opcode >= 1000)
			return true;
		return false;
	}

	static {
		halfMode = new WidgetLoader();
		noneMode = new WidgetLoader();
	}

	public static void resetTickCounter(byte dummy) {
		MinimapRenderer.selectedPlane = -646798105;
	}

	/**
	 * Computes the same result as the two-argument scrollOffset.
	 */
	public int scrollOffset(int height, int deltaY, byte dummy) {
		if (deltaY < -1657372973 * MarkupTags.count) {
			deltaY = -1657372973 * MarkupTags.count;
		}
		if (fullMode == this) {
			return 0;
		} else if (noneMode == this) {
			return deltaY - height;
		} else if (this == halfMode) {
			return (deltaY - height) / 2;
		}
		return 0;
	}

	static boolean checkAccess(IdListCondition viewParams, int dummy) {
		return ActionQueue.checkInteraction(viewParams, null, 1892412726);
	}

	public static WidgetLoader[] values() {
		return (new WidgetLoader[] { fullMode, halfMode, noneMode });
	}

	// Reads opcode-tagged attributes until the terminating opcode 0.
	static void readConfigBlock(byte[] data, int dummy) {
		Buffer buffer
			= new Buffer(data);
		readLoop:
		for (;;) {
			int attributeId
				= buffer.getUByte(1190190913);
			// Opcode 1 sets the sky texture from a short and opcode 10 reads a short and drops it.
			// Any other opcode consumes only its id byte before the loop continues.
			switch (attributeId) {
			case 0:
				break readLoop;
			case 1:
				SceneRenderer.skyTextureId
					= buffer.getShortLEF((byte) 0) * 928854773;
				break;
			case 10:
				buffer.getShortLEF((byte) 0);
			}
		}
	}

	public final static int getTileAltitude(int x, int y, int sceneTileX,
											int sceneTileY, int plane, int dummy) {
		if (client.world.getScene(-1352549339) == null)
			return 0;
		if (plane < 3) {
			ViewState tileSettings
				= (client.world.getTileFlags((byte) -1));
			// Positions step 512 units per tile, so x = 1536 is tile 3, and x & 0x1ff is 0 there,
			// which marks a tile edge.
			int tileX = x >> 9;
			int tileY = y >> 9;
			if (sceneTileX < 0 || sceneTileY < 0
				|| sceneTileX > client.world.getSizeX((byte) 7) - 1
				|| sceneTileY > client.world.getSizeY(-1676767715) - 1)
				return 0;
			// Tiles in the first row or column are rejected because the edge checks below read
			// tileX - 1 and tileY - 1.
			if (tileX < 1 || tileY < 1
				|| tileX > client.world.getSizeX((byte) 7) - 1
				|| tileY > client.world.getSizeY(-237625682) - 1)
				return 0;
			// Flag 0x2 on the level above moves the lookup one plane up.
			boolean raised
				= (0 != ((tileSettings.tileFlags[1]
						  [x >> 9][y >> 9])
						 & 0x2));
			// On a tile edge the two neighbouring tiles can disagree about the flag; when they do,
			// the flag of the given scene tile decides.
			if (0 == (x & 0x1ff)) {
				boolean previousRaised
					= (0 != ((tileSettings.tileFlags[1]
							  [tileX - 1][y >> 9])
							 & 0x2));
				boolean currentRaised
					= (0 != ((tileSettings.tileFlags[1]
							  [tileX][y >> 9])
							 & 0x2));
				if (currentRaised != previousRaised)
					raised
						= (0 != ((tileSettings.tileFlags[1]
								  [sceneTileX][sceneTileY])
								 & 0x2));
			}
			if ((y & 0x1ff) == 0) {
				boolean previousRaised
					= (0 != ((tileSettings.tileFlags[1]
							  [x >> 9][tileY - 1])
							 & 0x2));
				boolean currentRaised
					= (0 != ((tileSettings.tileFlags[1]
							  [x >> 9][tileY])
							 & 0x2));
				if (previousRaised != currentRaised)
					raised
						= (0 != ((tileSettings.tileFlags[1]
								  [sceneTileX][sceneTileY])
								 & 0x2));
			}
			// Only planes 0 to 2 can be raised, so the sampled plane is at most 3.
			if (raised)
				plane++;
		}
		return client.world.getScene(-1441735504)
			   .heightMaps[plane].sampleHeight(x, y, 507377421);
	}

	static PendingChange lookupCachedEntry(int type, long id) {
		PendingChange.cacheMiss = false;
		// The type fills the top 8 bits of the key and the id fills the low 56; for example, type
		// 2 with id 5 gives 0x0200000000000005.
		PendingChange entry
			= ((PendingChange)
			   (PendingChange.cache
				.getNode((long) type << 56 | id)));
		if (null == entry) {
			entry
				= new PendingChange(type, id);
			PendingChange.cache.insert
				(entry,
				 8419215620318815229L * entry.key);
			// cacheMiss tells the caller that this entry was just created rather than found.
			PendingChange.cacheMiss = true;
		}
		return entry;
	}

	static final void pushIsEnabled
		(ScriptState state, byte dummy) {
		// Pushes 1 when the toggle setting is enabled and 0 otherwise.
		state.intStack[((state.intStackSize
								  += 1573196861) * -177921259) - 1]
			= SettingsHolder.settings.toggleSetting
				  .isEnabled(-1440357314) ? 1 : 0;
	}
}
