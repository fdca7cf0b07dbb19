/*
 * Keeps up to ten long-to-int pairs in insertion order and saves them to a file opened through
 * FileStore.open under client.gameInfo.name. Loading reads the whole file into a BufferReader and
 * parses a version byte, a count byte, then count pairs of a long key and an int value. A missing,
 * short or unreadable file gives an empty cache. Each put evicts the oldest pair when a new key
 * arrives at the limit, then rewrites the file in the same layout. The static script-stack and
 * pointer helpers at the end do not touch the cache map.
 */
package unnamed;

import java.io.EOFException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class PersistentIntCache
{
	/**
	 * Checked before each insert; at this size a new key evicts the first-inserted one.
	 */
	static final int MAX_ENTRIES = 10;
	/**
	 * Written as the first byte and the only version loadFrom accepts, so a file holding 0 or a
	 * higher number loads as empty.
	 */
	static final int FORMAT_VERSION = 1;

	/**
	 * Raw map of Long keys to Integer values. Insertion order makes the first iterator entry the
	 * oldest, and re-putting an existing key keeps its original place.
	 */
	LinkedHashMap entries;

	PersistentIntCache()
	{
		loadEmpty();
	}

	PersistentIntCache(BufferReader buffer)
	{
		loadFrom(buffer);
	}

	/**
	 * The map is replaced before any check, so a null buffer, a null array or an unsupported
	 * version leaves it empty. The count is an unsigned byte, so at most 255 pairs are read and
	 * MAX_ENTRIES is not applied here. If a key appears twice in the data, only its last value is
	 * kept.
	 */
	private void loadFrom(BufferReader buffer)
	{
		try
		{
			entries = new LinkedHashMap();
			if (null == buffer || null == buffer.array)
			{
				return;
			}
			// Only format version 1 is understood
			int version = buffer.readUnsignedByte(1864233681);
			if (version <= 0 || version > FORMAT_VERSION)
			{
				return;
			}
			int count = buffer.readUnsignedByte(984305249);
			for (int i = 0; i < count; i++)
			{
				long key = buffer.readLong(-1613675617);
				int value = buffer.readInt((byte) 24);
				entries.put(key, value);
			}
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrapException
				(runtimeexception, "m.<init>(" + ')');
		}
	}

	/**
	 * Passes a null buffer so the no-argument constructor takes the same path as an empty load.
	 */
	private void loadEmpty()
	{
		try
		{
			loadFrom(null);
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrapException
				(runtimeexception, "m.<init>(" + ')');
		}
	}

	/**
	 * Eviction happens only when the map is full and the key is new, so updating an existing key
	 * at capacity keeps all ten. Example: with ten keys, adding an eleventh removes the
	 * first-inserted key and the size stays 10. The whole map is persisted on every call; the
	 * third argument is never read.
	 */
	void putEntry(long key, int value, int unused)
	{
		try
		{
			// Evicts the oldest entry once the cache is full
			if (entries.size() >= MAX_ENTRIES && !entries.containsKey(key))
			{
				Iterator iterator = entries.entrySet().iterator();
				iterator.next();
				iterator.remove();
			}
			entries.put(key, value);
			persist((byte) -92);
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrapException
				(runtimeexception, "m.i(" + ')');
		}
	}

	/**
	 * A missing key yields null, and unboxing it throws NullPointerException, which is wrapped
	 * here, so check contains first.
	 */
	int get(long key)
	{
		try
		{
			return (Integer) entries.get(key);
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrapException
				(runtimeexception, "m.h(" + ')');
		}
	}

	boolean contains(long key)
	{
		try
		{
			return entries.containsKey(key);
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrapException
				(runtimeexception, "m.u(" + ')');
		}
	}

	/**
	 * Opens the file with true as the third argument, where the loaders pass false, serializes
	 * through writeEntries into a BufferReader built with 5000, and writes the used part. Any
	 * failure to open or write is swallowed, leaving the in-memory map as the only copy. close
	 * runs in finally, and its own failure is ignored.
	 */
	void persist(byte unused)
	{
		try
		{
			CacheFile file = null;
			try
			{
				file = FileStore.open
					("3", client.gameInfo.name, true, -673387500);
				BufferReader writer = new BufferReader(5000);
				writeEntries(writer, 733863402);
				// The write position is kept scaled; the multiplier recovers it
				file.write(writer.array, 0,
						512274307 * writer.offset, 964662695);
			}
			catch (Exception ignored) {}
			finally
			{
				try
				{
					if (file != null)
					{
						file.close((short) 512);
					}
				}
				catch (Exception ignored) {}
			}
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrapException
				(runtimeexception, "m.g(" + ')');
		}
	}

	/**
	 * Writes the layout loadFrom reads, with each key and value in map order so a reload restores
	 * that order. loadFrom reads the count back as an unsigned byte.
	 */
	void writeEntries(BufferReader writer, int unused)
	{
		try
		{
			writer.writeByte(FORMAT_VERSION, -1148650440);
			writer.writeByte(entries.size(), -1010996898);
			for (Iterator iterator =
				entries.entrySet().iterator();
				iterator.hasNext(); )
			{
				Map.Entry entry =
					(Map.Entry) iterator.next();
				writer.writeLong((Long) entry.getKey());
				writer.writeInt((Integer) entry.getValue(), 2111330495);
			}
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrapException
				(runtimeexception, "m.x(" + ')');
		}
	}

	/**
	 * Same as get without the wrapper; a missing key throws NullPointerException on unboxing, as
	 * do peek and fetch.
	 */
	int lookup(long key)
	{
		return (Integer) entries.get(key);
	}

	int peek(long key)
	{
		return (Integer) entries.get(key);
	}

	boolean containsQuietly(long key)
	{
		return entries.containsKey(key);
	}

	int fetch(long key)
	{
		return (Integer) entries.get(key);
	}

	/**
	 * Same layout as writeEntries, so loadFrom can read its output.
	 */
	void writeSlim(BufferReader writer)
	{
		writer.writeByte(FORMAT_VERSION, -1366447900);
		writer.writeByte(entries.size(), -1102634563);
		for (Iterator iterator =
			entries.entrySet().iterator();
			iterator.hasNext(); )
		{
			Map.Entry entry =
				(Map.Entry) iterator.next();
			writer.writeLong((Long) entry.getKey());
			writer.writeInt((Integer) entry.getValue(), 2114778494);
		}
	}

	/**
	 * Same layout as writeEntries, so loadFrom can read its output.
	 */
	void writeFull(BufferReader writer)
	{
		writer.writeByte(FORMAT_VERSION, -1026801738);
		writer.writeByte(entries.size(), -2120855526);
		for (Iterator iterator =
			entries.entrySet().iterator();
			iterator.hasNext(); )
		{
			Map.Entry entry =
				(Map.Entry) iterator.next();
			writer.writeLong((Long) entry.getKey());
			writer.writeInt((Integer) entry.getValue(), 2124369626);
		}
	}

	/**
	 * Same steps as persist without the outer wrapper. Errors are swallowed, and the file is
	 * closed in finally.
	 */
	void saveAll()
	{
		CacheFile file = null;
		try
		{
			file = FileStore.open
				("3", client.gameInfo.name, true, -680419600);
			BufferReader writer = new BufferReader(5000);
			writeEntries(writer, -2007361022);
			file.write(writer.array, 0,
					512274307 * writer.offset, 901987335);
		}
		catch (Exception ignored) {}
		finally
		{
			try
			{
				if (file != null)
				{
					file.close((short) 512);
				}
			}
			catch (Exception ignored) {}
		}
	}

	/**
	 * Same steps as saveAll.
	 */
	void flush()
	{
		CacheFile file = null;
		try
		{
			file = FileStore.open
				("3", client.gameInfo.name, true, -1344528111);
			BufferReader writer = new BufferReader(5000);
			writeEntries(writer, -677130380);
			file.write(writer.array, 0,
					512274307 * writer.offset, 503406772);
		}
		catch (Exception ignored) {}
		finally
		{
			try
			{
				if (file != null)
				{
					file.close((short) 512);
				}
			}
			catch (Exception ignored) {}
		}
	}

	/**
	 * Same eviction rule and save as putEntry, without the wrapper.
	 */
	void putAndPersist(long key, int value)
	{
		if (entries.size() >= MAX_ENTRIES && !entries.containsKey(key))
		{
			Iterator iterator = entries.entrySet().iterator();
			iterator.next();
			iterator.remove();
		}
		entries.put(key, value);
		persist((byte) -23);
	}

	/**
	 * Sizes the array from the file length, then loops because one read may return fewer bytes
	 * than asked. A -1 before the array fills raises EOFException. Any exception, including a file
	 * that cannot be opened, yields an empty cache instead of failing, and the file is closed in
	 * finally either way.
	 */
	public static PersistentIntCache loadCache()
	{
		CacheFile buffer = null;
		try
		{
			buffer = FileStore.open
				("3", client.gameInfo.name, false, -149598796);
			byte[] data =
				new byte[(int) buffer.length(-93245432)];
			int offset = 0;
			while (offset < data.length)
			{
				int read = buffer.read
					(data, offset, data.length - offset, -723223922);
				if (-1 == read)
				{
					throw new EOFException();
				}
				offset += read;
			}
			return new PersistentIntCache(new BufferReader(data));
		}
		catch (Exception ignored)
		{
			return new PersistentIntCache();
		}
		finally
		{
			try
			{
				if (null != buffer)
				{
					buffer.close((short) 512);
				}
			}
			catch (Exception ignored) {}
		}
	}

	/**
	 * Opens the same name and parses it exactly as loadCache does.
	 */
	public static PersistentIntCache loadBackup()
	{
		CacheFile buffer = null;
		try
		{
			buffer = FileStore.open
				("3", client.gameInfo.name, false, -1721654883);
			byte[] data =
				new byte[(int) buffer.length(-530309962)];
			int offset = 0;
			while (offset < data.length)
			{
				int read = buffer.read
					(data, offset, data.length - offset, -1848137034);
				if (-1 == read)
				{
					throw new EOFException();
				}
				offset += read;
			}
			return new PersistentIntCache(new BufferReader(data));
		}
		catch (Exception ignored)
		{
			return new PersistentIntCache();
		}
		finally
		{
			try
			{
				if (null != buffer)
				{
					buffer.close((short) 512);
				}
			}
			catch (Exception ignored) {}
		}
	}

	/**
	 * Opens the same name and parses it exactly as loadCache does.
	 */
	public static PersistentIntCache loadIndex()
	{
		CacheFile buffer = null;
		try
		{
			buffer = FileStore.open
				("3", client.gameInfo.name, false, -352740902);
			byte[] data =
				new byte[(int) buffer.length(-644563774)];
			int offset = 0;
			while (offset < data.length)
			{
				int read = buffer.read
					(data, offset, data.length - offset, -389495455);
				if (-1 == read)
				{
					throw new EOFException();
				}
				offset += read;
			}
			return new PersistentIntCache(new BufferReader(data));
		}
		catch (Exception ignored)
		{
			return new PersistentIntCache();
		}
		finally
		{
			try
			{
				if (null != buffer)
				{
					buffer.close((short) 512);
				}
			}
			catch (Exception ignored) {}
		}
	}

	/**
	 * Opens the same name and parses it exactly as loadCache does.
	 */
	public static PersistentIntCache loadSnapshot()
	{
		CacheFile buffer = null;
		try
		{
			buffer = FileStore.open
				("3", client.gameInfo.name, false, -1118074701);
			byte[] data =
				new byte[(int) buffer.length(-1226771222)];
			int offset = 0;
			while (offset < data.length)
			{
				int read = buffer.read
					(data, offset, data.length - offset, -1152358729);
				if (-1 == read)
				{
					throw new EOFException();
				}
				offset += read;
			}
			return new PersistentIntCache(new BufferReader(data));
		}
		catch (Exception ignored)
		{
			return new PersistentIntCache();
		}
		finally
		{
			try
			{
				if (null != buffer)
				{
					buffer.close((short) 512);
				}
			}
			catch (Exception ignored) {}
		}
	}

	/**
	 * Opens the same name and parses it exactly as loadCache does.
	 */
	public static PersistentIntCache loadArchive()
	{
		CacheFile buffer = null;
		try
		{
			buffer = FileStore.open
				("3", client.gameInfo.name, false, -1986107814);
			byte[] data =
				new byte[(int) buffer.length(-2118836154)];
			int offset = 0;
			while (offset < data.length)
			{
				int read = buffer.read
					(data, offset, data.length - offset, -547288384);
				if (-1 == read)
				{
					throw new EOFException();
				}
				offset += read;
			}
			return new PersistentIntCache(new BufferReader(data));
		}
		catch (Exception ignored)
		{
			return new PersistentIntCache();
		}
		finally
		{
			try
			{
				if (null != buffer)
				{
					buffer.close((short) 512);
				}
			}
			catch (Exception ignored) {}
		}
	}

	/**
	 * Builds a new array on each call with the 19 Kind constants from FIRST to NINETEENTH in
	 * order, so a caller may change it without affecting others.
	 */
	public static Kind[] allKinds
		(int unused)
	{
		try
		{
			return (new Kind[]{Kind.FIRST, Kind.SECOND,
				Kind.THIRD, Kind.FOURTH, Kind.FIFTH, Kind.SIXTH,
				Kind.SEVENTH, Kind.EIGHTH, Kind.NINTH, Kind.TENTH, Kind.ELEVENTH,
				Kind.TWELFTH, Kind.THIRTEENTH, Kind.FOURTEENTH, Kind.FIFTEENTH, Kind.SIXTEENTH,
				Kind.SEVENTEENTH, Kind.EIGHTEENTH, Kind.NINETEENTH
			});
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrapException
				(runtimeexception, "m.x(" + ')');
		}
	}

	// Pushes 1 onto the script's int stack
	static final void setFlagTrue
		(ScriptState state, int unused)
	{
		try
		{
			// The size field is advanced before the index is computed, and the value goes to the
			// advanced size minus one. An index past the array throws
			// ArrayIndexOutOfBoundsException, which is wrapped below.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrapException
				(runtimeexception,
				 "m.bav(" + ')');
		}
	}

	// Pushes 0 onto the script's int stack
	static final void clearFlag
		(ScriptState state, int unused)
	{
		try
		{
			// Same push as setFlagTrue, storing 0.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrapException
				(runtimeexception,
				 "m.atr("
					+ ')');
		}
	}

	// Maps a point inside a letterboxed area onto canvas coordinates
	static void updateViewport
		(int x, int y, int width, int height,
		 int unused)
	{
		try
		{
			// Canvas height over width; below 1 the canvas is wider than it is tall.
			float aspectRatio = (float) GameState.canvasHeight
				/ (float) GameState.canvasWidth;
			int adjustedWidth = width;
			int adjustedHeight = height;
			// A wide canvas keeps the full width and shrinks the height; otherwise the height is
			// kept and the width shrinks. Example: a 200 by 100 canvas gives 0.5, so a 400 by 400
			// area becomes 400 wide and 200 high.
			if (aspectRatio < 1.0F)
			{
				adjustedHeight = (int) (aspectRatio
					* (float) width);
			}
			else
			{
				adjustedWidth = (int) ((float) height
					/ aspectRatio);
			}
			// Subtracts half the unused margin on each axis so offsets start at the content's
			// corner; in the example, offsetY = y - 100.
			int offsetX = x - (width - adjustedWidth)
				/ 2;
			int offsetY = y - (height - adjustedHeight)
				/ 2;
			// Scales into canvas units before the stored multiplier. In the example, x = 200 gives
			// 200 * 200 / 400 = 100. A zero adjusted size throws ArithmeticException, which is
			// caught and wrapped.
			PointerInput.canvasX = 895924935
				* (offsetX * GameState.canvasWidth / adjustedWidth);
			// Y is flipped, so offsetY 0 maps to canvasHeight. In the example, y = 200 gives 100 -
			// 100 * 100 / 200 = 50.
			ViewportInput.canvasY = 1032920985 * (GameState.canvasHeight
				- offsetY * GameState.canvasHeight
					/ adjustedHeight);
			// The pointer fields are set before ItemRegistry.onPointerUpdate is called, so they
			// are in place when it runs.
			GameState.pointerState = -2113315273;
			GameState.pointerEvent = 1878517613;
			ItemRegistry.onPointerUpdate(271763161);
		}
		catch (RuntimeException runtimeexception)
		{
			throw ErrorWrapper.wrapException
				(runtimeexception,
				 "m.ei(" + ')');
		}
	}
}
