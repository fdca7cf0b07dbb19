/*
 * A small holder of a label, a flag and two strings. Its static helpers push two global values
 * onto the script stack, switch the active track group and set its target tile, store a new value
 * on a command after marking it dirty, and add or refresh a pending spawn entry keyed by plane,
 * tile and layer.
 */
package unnamed;

public class Options
{

	public String label;

	public boolean enabledFlag;

	public String primary;

	public String secondary;

	Options()
	{
	}

	static final void pushConstants(final ScriptState state, final byte dummy)
	{
		try
		{
			// Writes primaryValue and then secondaryValue into the next two int-stack slots, in
			// that order.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ClientGlobals.primaryValue
					* -1773906979;
			state.intStack[(state.intStackSize += 1573196861) * -177921259
					- 1] = ClientGlobals.secondaryValue * 1268012887;
		}
		catch (final RuntimeException e)
		{
			throw ErrorWrapper.wrapException(e, "k.yf(" + ')');
		}
	}

	public static void setRegion(final int regionId, final int targetX,
			final int targetY, final boolean skipSmoothing,
			final int dummy)
	{
		try
		{
			// The old group is captured first so that onGroupChanged runs only when selectGroup
			// actually switched groups; loaded is reset in either case.
			final TrackGroup old = CacheHolder.currentGroup;
			CacheHolder.selectGroup(regionId);
			CacheHolder.loaded = false;
			if (CacheHolder.currentGroup != old)
			{
				ArchiveLoader2.onGroupChanged(1399340555);
			}

			CacheHolder.targetTileX = -1051186289 * targetX;
			CacheHolder.targetTileY = -522515915 * targetY;
			CacheHolder.jitterDisabled = skipSmoothing;
		}
		catch (final RuntimeException e)
		{
			throw ErrorWrapper.wrapException(e, "k.ec(" + ')');
		}
	}

	static void setFlagValue(final int index, final int value,
			final byte dummy)
	{
		try
		{
			final Command cmd = PacketFactory2.getCommand(13, index);
			cmd.markDirty((short) 256);
			cmd.value = 1884626057 * value;
		}
		catch (final RuntimeException e)
		{
			throw ErrorWrapper.wrapException(e, "k.af(" + ')');
		}
	}

	static void addOrUpdateEntry(final int plane, final int tileX,
			final int tileY, final int layer, final int targetSeq,
			final int targetFrame, final Action callback, final int dummy)
	{
		try
		{
			TrackedEntity entry = null;

			// Linear scan for an entry that matches on all four keys. If none matches, the loop
			// ends with entry null, and the block below creates and registers a new one.
			for (entry = (TrackedEntity) TrackedEntity.pendingSpawns
					.first(647671430); null != entry;
					entry = (TrackedEntity) TrackedEntity.pendingSpawns
							.next(-2140114969))
			{
				if (plane == entry.plane * 1499098839
						&& entry.tileX * -45732511 == tileX
						&& entry.tileY * -1434171695 == tileY
						&& entry.layer * -999712601 == layer)
				{
					break;
				}
			}

			if (null == entry)
			{
				entry = new TrackedEntity();
				entry.plane = plane * 326526183;
				entry.layer = layer * 429035287;
				entry.tileX = tileX * -1976879455;
				entry.tileY = tileY * -1259875791;
				TrackedEntity.pendingSpawns.add(entry, (byte) -121);
			}

			// These fields are overwritten on new and existing entries alike. Setting dirty and
			// clearing removed makes a previously removed entry at the same spot active again.
			entry.targetSeq = -1307726953 * targetSeq;
			entry.targetFrame = -283110943 * targetFrame;
			entry.callback = callback;
			entry.dirty = true;
			entry.removed = false;
		}
		catch (final RuntimeException e)
		{
			throw ErrorWrapper.wrapException(e, "k.i(" + ')');
		}
	}
}
