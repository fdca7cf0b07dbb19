/*
 * Operation that reads an optional definition entry from the stream. On prepare, apply and finish
 * alike, it resolves the entry's id to a ClientHub through the owning list's definitions and
 * assigns the entry's value to it in the FeatureFlags targets. An id of 65535 leaves no entry, and
 * every phase then does nothing. Static helpers act on script stacks and draw the root interface
 * with an optional overlay.
 */
package unnamed;

public class ViewportOp implements Operation {

	final HashUtil target;
	final OperationList this$0;

	@Override
	public void apply(FeatureFlags rn, int dummy) {
		try {
			// A null target, read from the 65535 marker, makes this phase return at once.
			if (null == target) {
				return;
			}
			// The id is resolved again on each call; the ClientHub is not stored in this object.
			ClientHub hub = (ClientHub) this$0.owner.getDefinitions(-1724022561).lookup(-332256825 * target.id, (byte) 107);
			rn.getTargets(1943475745).assign(hub, target.value, -177921259);
		} catch (RuntimeException e) {
			throw TracedError.wrap(e, new StringBuilder().append("gs.x(").append(')').toString());
		}
	}

	@Override
	public void prepare(FeatureFlags rn) {
		if (null == target) {
			return;
		}
		ClientHub hub = (ClientHub) this$0.owner.getDefinitions(-888056494).lookup(-332256825 * target.id, (byte) 117);
		rn.getTargets(1943475745).assign(hub, target.value, -177921259);
	}

	ViewportOp(OperationList list, BufferReader stream) {
		try {
			this$0 = list;
			int id = stream.readUnsignedShort((byte) 0);
			// 65535 is the largest unsigned short and marks no entry; any other id begins an
			// entry.
			if (id != 65535) {
				// step back over the id so the entry reads it again
				stream.position -= -1175540138;
				// readEntry then reads the id again along with the rest of the entry.
				target = list.owner.getDefinitions(-1734193934).readEntry(stream, -1379528276);
			} else {
				target = null;
			}
		} catch (RuntimeException e) {
			throw TracedError.wrap(e, new StringBuilder().append("gs.<init>(").append(')').toString());
		}
	}

	@Override
	public void finish(FeatureFlags rn) {
		if (null == target) {
			return;
		}
		ClientHub hub = (ClientHub) this$0.owner.getDefinitions(-1236527418).lookup(-332256825 * target.id, (byte) 86);
		rn.getTargets(1943475745).assign(hub, target.value, -177921259);
	}

	static final void setSoundMuted(ScriptState state, int dummy) {
		try {
			// Any nonzero int counts as muted, and the value is popped even when there is no
			// audio.
			boolean muted = state.intStack[(state.intStackSize -= 1573196861) * -177921259] != 0;
			if (null == PlayerData.activeNpc.audio) {
				return;
			}
			PlayerData.activeNpc.audio.setMuted(muted, -833369139);
		} catch (RuntimeException e) {
			throw TracedError.wrap(e, new StringBuilder().append("gs.bi(").append(')').toString());
		}
	}

	static final void setWidgetText(ComponentState component, HwTable table, ScriptState state, int dummy) {
		try {
			String text = (String) state.stringStack[(state.stringStackSize -= 489510131) * 717743163];
			// When the lookup finds a match, the last character is dropped before decoding, so
			// "abc" becomes "ab".
			if (StringLookup.lookup(text, state, -2052522042) != null) {
				text = text.substring(0, text.length() - 1);
			}
			component.text = StringCodec.decode(text, state, 1271357948);
			// dirty is set after every text change made here.
			component.dirty = true;
		} catch (RuntimeException e) {
			throw TracedError.wrap(e, new StringBuilder().append("gs.pb(").append(')').toString());
		}
	}

	static final void showMessage(ScriptState state, int dummy) {
		try {
			// Pops one string and passes it to MessageBox.show.
			MessageBox.show((String) state.stringStack[(state.stringStackSize -= 489510131) * 717743163], 1124490354);
		} catch (RuntimeException e) {
			throw TracedError.wrap(e, new StringBuilder().append("gs.aas(").append(')').toString());
		}
	}

	static final void pushZero(ScriptState state, int dummy) {
		try {
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 0;
		} catch (RuntimeException e) {
			throw TracedError.wrap(e, new StringBuilder().append("gs.auq(").append(')').toString());
		}
	}

	static final void drawViewport(int dummy) {
		try {
			// Cleared before drawing, so only an overlay queued during this layer pass is drawn.
			OverlayState.pendingOverlay = null;
			PrimitiveMode.drawLayer(989304937 * client.rootInterfaceId, 0, 0, -1657372973 * Screen.width, -1106506047 * Layout.height, 0, 0, -1, (short) 255);
			// the layer pass may queue an overlay to draw on top
			if (null != OverlayState.pendingOverlay) {
				// The focused id is -1 when client.focusedComponent is DataFile.none.
				OverlayRenderer.render(OverlayState.pendingOverlay, -1412584499, 0, 0, -1657372973 * Screen.width, -1106506047 * Layout.height, -1794771599 * PointerState.x, -245369841 * PointerTracker.y, DataFile.none == client.focusedComponent ? -1 : 985256201 * client.focusedComponent.id,
						true, 543493648);
				// Cleared after rendering, so a later call does not draw the same overlay again.
				OverlayState.pendingOverlay = null;
			}
		} catch (RuntimeException e) {
			throw TracedError.wrap(e, new StringBuilder().append("gs.kb(").append(')').toString());
		}
	}
}
