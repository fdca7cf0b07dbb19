/*
 * Supplies a brightness factor from the gamma setting divided by 255, and holds several static
 * helpers. One resolves and memoizes writable cache files, and one rescales the low seven bits of
 * a packed shade value. Three run script instructions: one reads a string-list entry, one passes
 * the active interface slot to SquareBoundaryError.process, and one sets bounds and a duration on
 * a shared cache.
 */
package unnamed;

import java.io.File;
import java.io.RandomAccessFile;

class GammaSource implements OpacityProvider
{

	final OwnerWidget owner;
	static int instanceCount = 0;

	@Override
	public float getBrightness()
	{
		return ClientHub.settings.gammaSetting.getValue((byte) 10) / 255.0F;
	}

	@Override
	public float getBrightnessAt(int i)
	{
		try
		{
			return ClientHub.settings.gammaSetting.getValue((byte) 10) / 255.0F;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ModeKind.wrapException(runtimeexception,
					"fu.x(" + ')');
		}
	}

	GammaSource(OwnerWidget ownerWidget)
	{
		owner = ownerWidget;
	}

	/**
	 * Returns the File already memoized for this name if there is one. Otherwise the parent
	 * directory must exist and the file must open for read-write. The file is memoized only after
	 * that probe succeeds, so a failed name is tried again on the next call. Throws when
	 * CacheState.enabled is false.
	 */
	public static File getCacheFile(String string, byte b)
	{
		try
		{
			if (!CacheState.enabled)
				throw new RuntimeException("");
			File file = (File) CacheState.files.get(string);
			if (null != file)
				return file;
			File cacheFile = new File(CacheState.directory, string);
			RandomAccessFile randomaccessfile = null;
			try
			{
				if (!new File(cacheFile.getParent()).exists())
					throw new RuntimeException("");
				// Rewrites the first byte to check that the file is writable
				randomaccessfile = new RandomAccessFile(cacheFile, "rw");
				// On an empty file, read returns -1 and write keeps only its low byte, so the
				// probe leaves the file one byte long.
				int firstByte = randomaccessfile.read();
				randomaccessfile.seek(0L);
				randomaccessfile.write(firstByte);
				randomaccessfile.seek(0L);
				randomaccessfile.close();
				CacheState.files.put(string, cacheFile);
				return cacheFile;
			}
			catch (Exception exception)
			{
				// Closes the handle if it was opened, ignoring any close failure, then throws a
				// plain RuntimeException for the outer catch to wrap; the original exception is
				// not attached.
				try
				{
					if (randomaccessfile != null)
					{
						randomaccessfile.close();
						randomaccessfile = null;
					}
				}
				catch (Exception closeException)
				{
					// ignored
				}
				throw new RuntimeException();
			}
		}
		catch (RuntimeException runtimeexception)
		{
			throw ModeKind.wrapException(runtimeexception,
					"fu.u(" + ')');
		}
	}

	/**
	 * Returns 12345678 for an hsl of -1. Otherwise it keeps bits 7 to 15 of hsl and scales the low
	 * seven bits by lightness / 128, clamped to 2..126; bits above 15 are dropped. For hsl 0x1240
	 * and lightness 64, 64 * 64 >> 7 = 32, giving 0x1220.
	 */
	public static final int scaleShade(int hsl, int lightness, int unused)
	{
		try
		{
			if (hsl == -1)
				return 12345678;
			int scaled = lightness * (hsl & 0x7f) >> 7;
			if (scaled < 2)
				scaled = 2;
			else if (scaled > 126)
				scaled = 126;
			return (hsl & 0xff80) + scaled;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ModeKind.wrapException(runtimeexception,
					"fu.y(" + ')');
		}
	}

	/**
	 * Reads the list id and the element index from the two slots below the scaled int stack size,
	 * then stores the selected string on the string stack. intStackSize is lowered only
	 * afterwards, so both reads see the size from before the call. An index outside values throws
	 * and is wrapped.
	 */
	static void executeArrayLoad(ScriptState state, int i)
	{
		try
		{
			state.stringStack[(state.stringStackSize += 489510131) * 717743163 - 1]
				= (((StringListType)
						ConfigTypes.stringLists.get(
							state.intStack[state.intStackSize * -177921259 - 2],
							(byte) 46))
					  .values
					[state.intStack[state.intStackSize * -177921259 - 1]]);
			state.intStackSize -= -1148573574;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ModeKind.wrapException(runtimeexception,
					"fu.m(" + ')');
		}
	}

	static final void executeSendMessage(ScriptState state, int i)
	{
		try
		{
			// Uses secondarySlot when state.secondary is set, otherwise primarySlot.
			IfaceSlot slot = (state.secondary ? state.secondarySlot : state.primarySlot);
			SquareBoundaryError.process(slot.slotId, slot.slotIndex, state,
							   (byte) -48);
		}
		catch (RuntimeException runtimeexception)
		{
			throw ModeKind.wrapException(runtimeexception,
					"fu.jy(" + ')');
		}
	}

	/**
	 * Reads four ints after lowering intStackSize. Any limit from Bounds.create that is exactly
	 * -1.0 becomes positive infinity. The fourth value is divided by 1000, so 2500 becomes 2.5
	 * before setDuration. The bounds are released only after both setters have run.
	 */
	static final void executeSpawnAt(ScriptState state, int i)
		throws ScriptHandler
	{
		try
		{
			state.intStackSize -= 1997820148;
			int first = state.intStack[state.intStackSize * -177921259];
			int second = state.intStack[state.intStackSize * -177921259 + 1];
			int third = state.intStack[state.intStackSize * -177921259 + 2];
			int durationMillis = state.intStack[state.intStackSize * -177921259 + 3];
			Bounds bounds
				= Bounds.create(first, second, third);
			if (-1.0F == bounds.firstLimit)
				bounds.firstLimit = Float.POSITIVE_INFINITY;
			if (bounds.secondLimit == -1.0F)
				bounds.secondLimit = Float.POSITIVE_INFINITY;
			if (-1.0F == bounds.thirdLimit)
				bounds.thirdLimit = Float.POSITIVE_INFINITY;
			TileChecker.sharedCache.setBounds(bounds, -1431767366);
			TileChecker.sharedCache.setDuration((durationMillis / 1000.0F),
									 -871372033);
			bounds.release();
		}
		catch (RuntimeException runtimeexception)
		{
			throw ModeKind.wrapException(runtimeexception,
					"fu.anz(" + ')');
		}
	}
}
