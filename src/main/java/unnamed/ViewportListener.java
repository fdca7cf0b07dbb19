/*
 * A ViewportControl whose only drawing, when enabled is true, fills a rectangle from the origin
 * sized by MarkupTags.count and RotationState.activeCount, with the owner's value as the fill
 * argument. All of its boolean queries return true, and its other callbacks do nothing. It also
 * has static helpers that add a map node for a key, push two scaled values from the active terrain
 * actor, send a two-string packet and push an item's display name.
 */
package unnamed;

public class ViewportListener implements ViewportControl {

	final ConstantValue owner;

	public static EntryTable sharedTarget;

	@Override
	public boolean isPersistent() {
		return true;
	}

	@Override
	public void drawHighlight(boolean enabled, byte guard) {
		try {
			if (enabled) {
				// Draws the same as redrawOverlay, but with errors tagged.
				Dimensions.renderer.fillRect(0, 0, MarkupTags.count * -1657372973, RotationState.activeCount * -1106506047,
						this.owner.value * 1725888699, 0);
			}

		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex,
					new StringBuilder().append("ko.i(").append(')').toString());
		}
	}

	@Override
	public void clearState() {

	}

	@Override
	public boolean isEnabled(int guard) {
		try {
			return true;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex,
					new StringBuilder().append("ko.u(").append(')').toString());
		}
	}

	@Override
	public void redrawOverlay(boolean enabled) {
		if (enabled) {
			Dimensions.renderer.fillRect(0, 0, MarkupTags.count * -1657372973,
					RotationState.activeCount * -1106506047, this.owner.value * 1725888699, 0);
		}

	}

	@Override
	public boolean isVisible() {
		return true;
	}

	@Override
	public void setFocus(int guard) {
		try {
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex,
					new StringBuilder().append("ko.x(").append(')').toString());
		}
	}

	@Override
	public void onShow() {

	}

	@Override
	public void onHide() {

	}

	@Override
	public void onResize() {

	}

	@Override
	public boolean isActive() {
		return true;
	}

	ViewportListener(ConstantValue owner) {
		try {
			this.owner = owner;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex,
					new StringBuilder().append("ko.<init>(").append(')').toString());
		}
	}

	/**
	 * A key of -1 is ignored, and a key that already has a node keeps it. Only a missing key gets
	 * a new empty LinkNode2, so repeated calls are harmless.
	 */
	static final void ensureSlot(int key, NodeMap map, byte guard) {
		try {
			if (-1 == key) {
				return;
			}

			if (map.getNodeByKey(key) != null) {
				return;
			}

			map.putNode(new LinkNode2(), key);
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex,
					new StringBuilder().append("ko.b(").append(')').toString());
		}
	}

	static final void pushRandomCoords(ScriptState state, int guard) {
		try {
			FlagType status = TileChecker.sharedCache.getFlagType((short) 27528);
			// Values are pushed only when the shared cache reports CLOSED; any other status
			// throws.
			if (status != FlagType.CLOSED) {
				throw new RuntimeException();
			} else {
				TerrainActor actor = (TerrainActor) TileChecker.sharedCache.getActive((byte) -103);
				// Each value is scaled, truncated and masked into the range 0 to 16383. For
				// example, a diameter of 10.0 gives 26075, which becomes 9691.
				state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = (int) (actor.getDiameter(1699795982)
						* 2607.5945876176133) & 16383;
				state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = (int) (actor.getWidth(-422375463)
						* 2607.5945876176133) & 16383;
			}
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex,
					new StringBuilder().append("ko.ank(").append(')').toString());
		}
	}

	/**
	 * Does nothing when there is no connection. The short length counts both strings as
	 * SlotType.getLength measures them, plus one for the trailing byte, so the writes must keep
	 * this order.
	 */
	static void sendFriendMessage(int value, String name, String message, int guard) {
		try {
			if (null != client.connection) {
				RecycledBuffer packet = TextureLoadTask.createLoadTask(ScriptOpcode2.opcode28, client.connection.token,
						-1310856159);
				packet.buffer
						.writeShort(1 + SlotType.getLength(name, 489760936) + SlotType.getLength(message, -411257289),
								1950232897);
				packet.buffer.writeCStringMarked(name, (byte) 0);
				packet.buffer.writeCStringMarked(message, (byte) 0);
				packet.buffer.writeByteAdd128B(value, 174082237);
				client.connection.send(packet, -1190112763);
			}
		} catch (RuntimeException ex) {
			throw ModeKind
					.wrapException(ex,
							new StringBuilder().append("ko.bal(").append(')').toString());
		}
	}

	static void pushItemField(ScriptState state, int guard) {
		try {
			// Pops one int as the id, looks up its RequirementSet and pushes that set's
			// displayName onto the string stack.
			state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = ((RequirementSet) ComponentFactory5.defaultHandler
					.get(state.intStack[(state.intSp -= 1573196861) * -177921259], (byte) 65)).displayName;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex,
					new StringBuilder().append("ko.i(").append(')').toString());
		}
	}
}
