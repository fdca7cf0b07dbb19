/*
 * Draws one configured element anchored to the canvas. The group id in config selects data in two
 * archives, and the renderer combines that data into a drawable handle. The five rebuild methods
 * (reload, reloadWith, refresh, restore, resetHandle) each create the handle the same way. The
 * four readiness checks report whether both archives have the group, and the two draw methods
 * place the element using the anchors and offsets. The constructor leaves handle null, so a
 * rebuild must run before any draw.
 */
package unnamed;

public class Widget implements ViewportControl
{

	final Archive2 owner;

	final ItemDefinition3 config;

	final Archive2 other;

	/**
	 * Replaced on every rebuild; drawing uses it without a null check.
	 */
	ConstantsTable handle;

	@Override
	public void reload()
	{
		// The other archive supplies the AudioCache passed to createTable, and the owner archive
		// supplies the definition; both are keyed by the same group id.
		final AudioCache hook = ComponentFactory5.load(this.other,
				this.config.groupId * -129316469, LookupRunner.sharedInstance,
				-16777216);
		this.handle = Format.renderer.createTable(hook,
				DefinitionLoader.loadDefinition(this.owner, this.config.groupId * -129316469),
				true);
	}

	@Override
	public void reloadWith(final int dummy)
	{
		try
		{
			final AudioCache hook = ComponentFactory5.load(other,
					this.config.groupId * -129316469, LookupRunner.sharedInstance,
					-16777216);
			this.handle = Format.renderer.createTable(hook,
					DefinitionLoader.loadDefinition(this.owner,
							this.config.groupId * -129316469),
					true);
		}
		catch (final RuntimeException e)
		{
			throw ErrorWrapper.wrapException(e, "kb.x(" + ')');
		}
	}

	@Override
	public void refresh()
	{
		final AudioCache hook = ComponentFactory5.load(this.other,
				this.config.groupId * -129316469, LookupRunner.sharedInstance,
				-16777216);
		this.handle = Format.renderer.createTable(hook,
				DefinitionLoader.loadDefinition(this.owner,
						this.config.groupId * -129316469),
				true);
	}

	@Override
	public boolean isReady(final int dummy)
	{
		try
		{
			// Both isGroupReady calls are made even when the first one fails. The result is true
			// only when both archives have the group.
			boolean ready = true;
			if (!this.owner.isGroupReady(
					-129316469 * this.config.groupId, -1898136665))
			{
				ready = false;
			}

			if (!this.other.isGroupReady(
					-129316469 * this.config.groupId, -556383798))
			{
				ready = false;
			}

			return ready;
		}
		catch (final RuntimeException e)
		{
			throw ErrorWrapper.wrapException(e, "kb.u(" + ')');
		}
	}

	@Override
	public void drawIfVisible(final boolean visible)
	{
		if (visible)
		{
			// Each axis aligns the element's size within the canvas size through its anchor, then
			// adds the configured offset.
			final int px = this.config.xAnchor.align(
							this.config.width * -395395225,
							1032574413 * client.canvasWidth,
							(byte) 23)
					+ 882610231 * this.config.xOffset;
			final int py = this.config.yAnchor.align(
							this.config.height * -548646565,
							-236741123 * client.canvasHeight,
							(byte) 112)
					+ 480522309 * this.config.yOffset;
			this.handle.draw(this.config.content, px, py,
					-395395225 * this.config.width,
					this.config.height * -548646565,
					this.config.frame * 1221405633,
					-1272044159 * this.config.color,
					-114073161 * this.config.alpha,
					-62802819 * this.config.shadow,
					1460203847 * this.config.flags, null, null, null, 0,
					0, (byte) 2);
		}
	}

	@Override
	public void restore()
	{
		final AudioCache hook = ComponentFactory5.load(this.other,
				this.config.groupId * -129316469, LookupRunner.sharedInstance,
				-16777216);
		this.handle = Format.renderer.createTable(hook,
				DefinitionLoader.loadDefinition(this.owner,
						this.config.groupId * -129316469),
				true);
	}

	/**
	 * left becomes owner and right becomes other; the handle is not built here.
	 */
	Widget(final Archive2 left, final Archive2 right,
			final ItemDefinition3 config)
	{
		try
		{
			this.config = config;
			this.owner = left;
			this.other = right;
		}
		catch (final RuntimeException e)
		{
			throw ErrorWrapper.wrapException(e, "kb.<init>(" + ')');
		}
	}

	@Override
	public void drawOrSkip(final boolean visible, final byte dummy)
	{
		try
		{
			// Repeats drawIfVisible; only the byte arguments passed to align differ.
			if (visible)
			{
				final int px = this.config.xAnchor.align(
								this.config.width * -395395225,
								1032574413 * client.canvasWidth, (byte) 34)
						+ 882610231 * this.config.xOffset;
				final int py = this.config.yAnchor.align(
								this.config.height * -548646565,
								-236741123 * client.canvasHeight,
								(byte) 28)
						+ 480522309 * this.config.yOffset;
				this.handle.draw(this.config.content, px, py,
						-395395225 * this.config.width,
						this.config.height * -548646565,
						this.config.frame * 1221405633,
						-1272044159 * this.config.color,
						-114073161 * this.config.alpha,
						-62802819 * this.config.shadow,
						1460203847 * this.config.flags, null, null,
						null, 0, 0, (byte) 2);
			}
		}
		catch (final RuntimeException e)
		{
			throw ErrorWrapper.wrapException(e, "kb.i(" + ')');
		}
	}

	@Override
	public void resetHandle()
	{
		final AudioCache hook = ComponentFactory5.load(this.other,
				this.config.groupId * -129316469, LookupRunner.sharedInstance,
				-16777216);
		this.handle = Format.renderer.createTable(hook,
				DefinitionLoader.loadDefinition(this.owner,
						this.config.groupId * -129316469),
				true);
	}

	@Override
	public boolean isLoadedA()
	{
		// The same two-archive check as isReady, without the exception wrapper; isLoadedB and
		// isLoadedC match it too.
		boolean ready = true;
		if (!this.owner.isGroupReady(-129316469 * this.config.groupId,
				466872213))
		{
			ready = false;
		}

		if (!this.other.isGroupReady(-129316469 * this.config.groupId,
				367130176))
		{
			ready = false;
		}

		return ready;
	}

	@Override
	public boolean isLoadedB()
	{
		boolean ready = true;
		if (!this.owner.isGroupReady(-129316469 * this.config.groupId,
				-813799558))
		{
			ready = false;
		}

		if (!this.other.isGroupReady(-129316469 * this.config.groupId,
				-405592174))
		{
			ready = false;
		}

		return ready;
	}

	@Override
	public boolean isLoadedC()
	{
		boolean ready = true;
		if (!this.owner.isGroupReady(-129316469 * this.config.groupId,
				-157217904))
		{
			ready = false;
		}

		if (!this.other.isGroupReady(-129316469 * this.config.groupId,
				-1238665273))
		{
			ready = false;
		}

		return ready;
	}

	static final boolean isSpaceLike(final char ch, final int dummy)
	{
		try
		{
			// True for non-breaking space, space, underscore and hyphen; every other char,
			// including tab, gives false.
			return '\u00a0' == ch || ' ' == ch || '_' == ch
					|| '-' == ch;
		}
		catch (final RuntimeException e)
		{
			throw ErrorWrapper.wrapException(e, "kb.u(" + ')');
		}
	}

	static final void pushVersion(final ScriptState state,
			final int dummy)
	{
		try
		{
			// Writes the versionSetting value into the next int-stack slot.
			state.intStack[(state.intStackSize += 1573196861) * -177921259
					- 1] = GameClient.preferences.versionSetting.getValue((byte) 10);
		}
		catch (final RuntimeException e)
		{
			throw ErrorWrapper.wrapException(e, "kb.ase(" + ')');
		}
	}

	static final void pushRangeFlag(final ScriptState state,
			final int dummy)
	{
		try
		{
			// Pushes 1 when the gameState product lies between 5 and 9 inclusive, and 0 otherwise.
			if (2058171849 * client.gameState >= 5
					&& 2058171849 * client.gameState <= 9)
			{
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 1;
			} else
			{
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
			}
		}
		catch (final RuntimeException e)
		{
			throw ErrorWrapper.wrapException(e, "kb.xr(" + ')');
		}
	}
}
