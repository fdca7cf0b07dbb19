/*
 * Chooses connection ports from a ConnectionKind and HostKind. The DEFAULT connection gets a fixed
 * well-known port, and any other connection gets a base plus the given offset. The remaining
 * static methods run from client input and script state: updateDragState moves a dragged component
 * and sends click or drag packets, invokeSend and checkStringMatch pop operands from a ScriptState
 * stack, and layoutViewport fits the 3D view into a rectangle. These share mutable client state
 * such as client.selected, client.dragTarget and the view fields.
 */
package unnamed;

public class PortSelector {

	static AbstractRenderer[] portTables;

	public static int getSecurePort(ConnectionKind connection, HostKind host, int offset) {
		// The host is ignored. getDefaultPort computes the same result.
		return ConnectionKind.DEFAULT == connection?43594:'\u9c40' + offset;
	}

	public static int getHttpPort(ConnectionKind connection, HostKind host, int offset) {
		// Non-default connections add the offset to a different base for LOCAL hosts than for all
		// others. getHttpPortAlt is identical.
		return connection == ConnectionKind.DEFAULT?80:(HostKind.LOCAL == host?'\u2ee0' + offset:offset + '\u1b58');
	}

	public static int getHttpPortAlt(ConnectionKind connection, HostKind host, int offset) {
		return connection == ConnectionKind.DEFAULT?80:(HostKind.LOCAL == host?'\u2ee0' + offset:offset + '\u1b58');
	}

	public static int getSecureFallbackPort(ConnectionKind connection, HostKind host, int offset) {
		// The host is ignored. getSecureAltPort computes the same result.
		return ConnectionKind.DEFAULT == connection?443:'\uc350' + offset;
	}

	public static int getSecureAltPort(ConnectionKind connection, HostKind host, int offset) {
		return ConnectionKind.DEFAULT == connection?443:'\uc350' + offset;
	}

	/**
	 * Construction always throws an Error, which the RuntimeException handler does not catch.
	 */
	PortSelector() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "zq.<init>(" + ')');
		}
	}

	public static int getDefaultPort(ConnectionKind connection, HostKind host, int offset) {
		return ConnectionKind.DEFAULT == connection?43594:'\u9c40' + offset;
	}

	static final void updateDragState(int dummy) {
		try {
			ScriptHelper.clearSelection(client.selected, 1447260087);
			// The drag timer advances every call, and it is what the delay and clear checks below
			// compare against.
			Archive2.dragTimer -= 48398913;
			if(client.dragEnabled && client.dragActive) {
				int mouseX = UpdateTask2.sharedUx.getMouseX(801637982);
				int mouseY = UpdateTask2.sharedUx.getMouseY((byte) 0);
				int x = mouseX - client.dragStartX * 1004119229;
				int y = mouseY - client.dragStartY * -155192191;
				// Clamps the dragged component's top-left corner so the whole component stays
				// inside the left, top, width and height bounds.
				if(x < client.boundsLeft * -201723731) {
					x = -201723731 * client.boundsLeft;
				}

				if(x + client.selected.sizeX * 973396559 > -267576287 * client.boundsRight + -201723731 * client.boundsLeft) {
					x = -201723731 * client.boundsLeft + -267576287 * client.boundsRight - 973396559 * client.selected.sizeX;
				}

				if(y < client.boundsTop * -1477678567) {
					y = client.boundsTop * -1477678567;
				}

				if(y + 1012315125 * client.selected.sizeY > -834137941 * client.boundsBottom + client.boundsTop * -1477678567) {
					y = -834137941 * client.boundsBottom + client.boundsTop * -1477678567 - client.selected.sizeY * 1012315125;
				}

				int targetX;
				int targetY;
				// Against the cache target the coordinates stay as clamped. Against any other
				// target they become relative to the bounds origin plus that target's scroll
				// offset.
				if(client.dragTarget == DataFile.cache) {
					targetX = x;
					targetY = y;
				} else {
					targetX = 1084146721 * client.dragTarget.offsetX + (x - client.boundsLeft * -201723731);
					targetY = y - client.boundsTop * -1477678567 + client.dragTarget.offsetY * -1852605925;
				}

				ClickPacket packet;
				if(!UpdateTask2.sharedUx.isPressed(-1612808729)) {
					// On button release after a real move, the click handler receives a drop
					// packet. With no move, a touch or held input in a mode above 2 resets
					// selection at the original click point instead.
					if(client.dragMoved) {
						BufferReader.flushInput((byte) 83);
						if(null != client.selected.clickHandler) {
							packet = new ClickPacket();
							packet.actor = client.selected;
							packet.x = -2092427011 * targetX;
							packet.y = 1075691485 * targetY;
							ComponentState target = client.getTarget(client.selected);
							ComponentState node = client.targetChain;
							boolean notLinked = false;

							// walk up the parent chain looking for the drop target
							while (true) {
								// The walk ends unlinked when it runs out of parents, reaches a
								// node with child index -1, or has no target. It ends linked when
								// the ids match. Each step finds the parent through the plane
								// number in the id's high 16 bits and the low 16 bits of the child
								// index.
								if(node == null || node.childIndex * -1729260059 == -1 || target == null) {
									notLinked = true;
									break;
								}

								if(target.id * -1411824739 == node.id * -1411824739) {
									break;
								}

								node = PlaneTable.planes[node.id * -1411824739 >> 16].entries[node.childIndex * -1729260059 & '\uffff'];
							}

							// The drop goes to the cache target only if the walk failed while a
							// real, non-cache target exists. In every other case, including a walk
							// that ended on a null node, it goes to client.targetChain.
							if(null != node && null != target && target != DataFile.cache && notLinked) {
								packet.target = DataFile.cache;
							} else {
								packet.target = client.targetChain;
							}

							packet.handler = client.selected.clickHandler;
							PacketQueue.enqueue(packet, (byte) -93);
						}

						if(null != client.targetChain && client.getTarget(client.selected) != null) {
							DragDrop.handleLink(client.selected, client.targetChain, -504908856);
						}
					} else if((1 == -2132859573 * client.pendingMode || TouchState.isActive(-672365008)) && -1773906979 * InteractionState.mode > 2) {
						Scroller.resetSelectionState(client.dragStartX * 1004119229 + -651511537 * client.clickX, client.dragStartY * -155192191 + 1334575939 * client.clickY, -599165220);
					} else if(InputState.isHeld(1199692896)) {
						Scroller.resetSelectionState(client.dragStartX * 1004119229 + -651511537 * client.clickX, client.dragStartY * -155192191 + client.clickY * 1334575939, -1316140598);
					}

					// Release always ends the drag, whether or not a packet was sent.
					client.selected = null;
					client.dragTarget = null;
				} else {
					// A drag counts as moved only after the component's delay has passed and the
					// pointer has left a square of side 2*dragRadius centred on the click point.
					// Once moved, a drag packet is queued on every call while the button is held.
					if(1778479679 * Archive2.dragTimer > client.selected.dragDelay * -1342407109) {
						int dx = x - -651511537 * client.clickX;
						int dy = y - 1334575939 * client.clickY;
						if(dx > 415497847 * client.selected.dragRadius || dx < -(client.selected.dragRadius * 415497847) || dy > 415497847 * client.selected.dragRadius || dy < -(415497847 * client.selected.dragRadius)) {
							client.dragMoved = true;
						}
					}

					if(client.selected.dragHandler != null && client.dragMoved) {
						packet = new ClickPacket();
						packet.actor = client.selected;
						packet.x = targetX * -2092427011;
						packet.y = 1075691485 * targetY;
						packet.handler = client.selected.dragHandler;
						PacketQueue.enqueue(packet, (byte) -1);
					}
				}
			} else {
				// With dragging disabled or inactive, the selection is kept for one more tick and
				// then cleared.
				if(1778479679 * Archive2.dragTimer > 1) {
					client.selected = null;
					client.dragTarget = null;
				}

			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "zq.lv(" + ')');
		}
	}

	static final void invokeSend(ScriptState state, int dummy) {
		try {
			// Pops one object from the script stack. It fails unless the shared cache is READY,
			// and only then plays the sound and sets client.soundPending.
			SoundCache sound = (SoundCache)state.objectStack[(state.objectSp -= 489510131) * 717743163];
			if(TileChecker.sharedCache.getState((short) -1535) != LoginState.READY) {
				throw new RuntimeException();
			}

			((SoundHandler)TileChecker.sharedCache.getHandler((byte) 6)).play(sound, (short) 28517);
			client.soundPending = true;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "zq.ane(" + ')');
		}
	}

	static final void checkStringMatch(ScriptState state, int dummy) {
		try {
			// Pops an int id and then a string. Id -1, or an entry that is not of script type,
			// raises an exception that is wrapped. The result is pushed as 1 for a match and 0
			// otherwise.
			int entryId = state.intStack[(state.intSp -= 1573196861) * -177921259];
			String text = (String)state.objectStack[(state.objectSp -= 489510131) * 717743163];
			if(-1 == entryId) {
				throw new RuntimeException();
			}

			ScriptEntry entry = (ScriptEntry)GameTables.scriptEntries.lookup(entryId, (byte) 66);
			if(ObjectModel.TYPE_SCRIPT != entry.type) {
				throw new RuntimeException();
			}

			state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = entry.matches(text, (byte) -114)?1:0;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "zq.yy(" + ')');
		}
	}

	public static final void layoutViewport(int x, int y, int width, int height, boolean drawBars, byte dummy) {
		try {
			// Sizes are floored at 1 so the divisions below never divide by zero.
			if(width < 1) {
				width = 1;
			}

			if(height < 1) {
				height = 1;
			}

			// Heights from 334 to 434 blend the view height linearly from min to max. For example,
			// height 384 gives extra 50, so scale is the midpoint of minViewHeight and
			// maxViewHeight.
			int extra = height - 334;
			if(extra < 0) {
				extra = 0;
			} else if(extra > 100) {
				extra = 100;
			}

			int scale = (client.maxViewHeight - client.minViewHeight) * extra / 100 + client.minViewHeight;
			// Aspect measure of the current view. If it falls outside [minRatio, maxRatio], scale
			// is recomputed to sit on the violated bound.
			int ratio = height * scale * 512 / (width * 334);
			if(ratio < client.minRatio) {
				short minRatio = client.minRatio;
				scale = minRatio * (width * 334) / (512 * height);
				if(scale > client.maxScaledHeight) {
					scale = client.maxScaledHeight;
					// When the recomputed scale is over the cap, the view is narrowed to the width
					// the capped scale fills at minRatio. Half the leftover width goes to each
					// side, filled black if drawBars is set.
					int barWidth = (width - height * (scale * 512) / (minRatio * 334)) / 2;
					if(drawBars) {
						Format.blackBars.clear();
						Format.blackBars.fillRect(x, y, barWidth, height, -16777216, 1382977908);
						Format.blackBars.fillRect(x + width - barWidth, y, barWidth, height, -16777216, 127867312);
					}

					x += barWidth;
					width -= barWidth * 2;
				}
			} else if(ratio > client.maxRatio) {
				short maxRatio = client.maxRatio;
				scale = maxRatio * (width * 334) / (512 * height);
				if(scale < client.minScaledHeight) {
					scale = client.minScaledHeight;
					// This is the vertical counterpart: the view is shortened to the height the
					// floor scale allows at maxRatio, with equal bars above and below.
					int barHeight = (height - maxRatio * (width * 334) / (scale * 512)) / 2;
					if(drawBars) {
						Format.blackBars.clear();
						Format.blackBars.fillRect(x, y, width, barHeight, -16777216, 1303154945);
						Format.blackBars.fillRect(x, y + height - barHeight, width, barHeight, -16777216, 495625494);
					}

					y += barHeight;
					height -= barHeight * 2;
				}
			}

			// Stores the final scale, normalised to height 334, together with the adjusted
			// rectangle. Width and height are cast to short before encoding.
			client.viewScale = -1079521045 * (scale * height / 334);
			client.viewLeft = x * -1816065883;
			client.viewTop = -1285210337 * y;
			client.viewWidth = -1160313067 * (short)width;
			client.viewHeight = (short)height * -65773953;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "zq.ij(" + ')');
		}
	}
}
