/*
 * Defines AudioFormat constants by bit depth, plus static helpers for script opcodes, component
 * action dispatch, one-time location release and window resizing. EIGHT_BIT and EIGHT_BIT_SIGNED
 * share a depth, as do SIXTEEN_BIT and SIXTEEN_BIT_SIGNED, so constants are told apart by
 * identity, not by bits. resizeWindow does the most work. It creates or disposes the full-screen
 * frame and measures the drawing area. It then sizes and places the canvas and marks every screen
 * region for a redraw.
 */
package unnamed;

import java.awt.Container;
import java.awt.Insets;

public class AudioFormat {

	public static final AudioFormat SIXTEEN_BIT;
	public final int bits;
	public static final AudioFormat EIGHT_BIT_SIGNED;
	public static final AudioFormat SIXTEEN_BIT_SIGNED;
	static final AudioFormat THIRTY_TWO_BIT;
	public static final AudioFormat EIGHT_BIT = new AudioFormat(8);
	public static AudioDriverCheck driverCheck;

	static {
		SIXTEEN_BIT = new AudioFormat(16);
		EIGHT_BIT_SIGNED = new AudioFormat(8);
		SIXTEEN_BIT_SIGNED = new AudioFormat(16);
		THIRTY_TWO_BIT = new AudioFormat(32);
	}

	AudioFormat(int bits) {
		try {
			// bits stores the argument multiplied by -1414040947, not the argument itself.
			this.bits = bits * -1414040947;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "mh.<init>(" + ')');
		}
	}

	public static Anchor[] values(int dummy) {
		try {
			// A new Anchor array is returned on each call, in this fixed order.
			return new Anchor[] { Anchor.TOP_LEFT, Anchor.TOP_RIGHT, Anchor.BOTTOM_LEFT, Anchor.BOTTOM_RIGHT, Anchor.CENTER, Anchor.NONE };
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "mh.x(" + ')');
		}
	}

	public static PaletteSet defaultPalette(byte dummy) {
		try {
			return PaletteStore.current;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "mh.aa(" + ')');
		}
	}

	public static boolean isInRange(int value, int dummy) {
		try {
			// True for values in the closed range from EMPTY's index to THREE's index, or equal to
			// STRING_NINE's index; every index goes through the same multiplier before the
			// comparison.
			return value >= GameConfig.EMPTY.index * -278097007 && value <= -278097007 * GameConfig.THREE.index
					|| value == GameConfig.STRING_NINE.index * -278097007;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "mh.u(" + ')');
		}
	}

	static final void jumpIfEqual(ScriptState state, int dummy) {
		try {
			// Lowers branchSp, then compares the two adjacent branchStack entries at the new
			// position. When they match, the jumpTable offset for the current pc is added to pc;
			// otherwise execution simply continues.
			state.branchSp -= -1994754042;
			if (state.branchStack[state.branchSp * -1893708117] == state.branchStack[state.branchSp
					* -1893708117 + 1]) {
				state.pc += -1906806753 * state.jumpTable[state.pc * 54201311];
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "mh.bo(" + ')');
		}
	}

	static final void pushFrameCount(ScriptState state, byte dummy) {
		try {
			// Pushes the current widget frame's count onto the int stack.
			state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = state.widgetFrame.count;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "mh.aci(" + ')');
		}
	}

	public static void clearPendingActions(ComponentState[] states, int flags) {
		try {
			// Each component with non-null pendingActions is wrapped with its actions in a
			// ComponentState2 and run through GameRunner.runScript with the argument 5000000. A
			// null element in states throws NullPointerException, which is rethrown wrapped.
			for (int i = 0; i < states.length; i++) {
				ComponentState componentState = states[i];
				if (null != componentState.pendingActions) {
					ComponentState2 request = new ComponentState2();
					request.primary = componentState;
					request.values = componentState.pendingActions;
					GameRunner.runScript(request, 5000000, (short) 5547);
				}
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "mh.e(" + ')');
		}
	}

	public static void initializeOnce(byte dummy) {
		try {
			// Setting the flag last means the primary and secondary locations are released at most
			// once, and a call that throws part-way leaves the flag false so a later call runs
			// again.
			if (ClientBootstrap.initialized) {
				return;
			}

			OpcodeType.releaseLocations(client.sceneSettings.getConfig(-1476408707).primaryLocations, -541235241);
			if (client.sceneSettings.getConfig(-2097776602).secondaryLocations != null) {
				OpcodeType.releaseLocations(client.sceneSettings.getConfig(-1158333767).secondaryLocations, -863886865);
			}

			ClientBootstrap.initialized = true;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "mh.x(" + ')');
		}
	}

	static void resizeWindow(int origin, int mode, int width, int height, boolean deferred, int dummy) {
		try {
			// An existing full-screen frame is disposed when a non-3 mode is requested, or when
			// mode 3 asks for a different size. For example, going from mode 3 at 1024x768 to mode
			// 3 at 1280x1024 disposes it, and the next block builds a new one.
			if (ScreenUtil.fullscreenEnabled && FontLoader.fullScreenFrame != null
					&& (mode != 3 || width != 366311657 * client.fullScreenWidth || -298076517 * client.fullScreenHeight != height)) {
				PixelDecoder.disposeFrame(DisplayContext.device, FontLoader.fullScreenFrame, 1439310668);
				FontLoader.fullScreenFrame = null;
			}

			// The recorded full-screen size and the sprite preload change only when frame creation
			// succeeds.
			if (ScreenUtil.fullscreenEnabled && mode == 3 && null == FontLoader.fullScreenFrame) {
				FontLoader.fullScreenFrame = FullScreenHelper.createFullScreenFrame(DisplayContext.device, width, height, 0, 0,
						-563255203);
				if (null != FontLoader.fullScreenFrame) {
					client.fullScreenWidth = width * 1191632729;
					client.fullScreenHeight = height * 1051869075;
					SpriteBatchShader.preloadSpriteData((byte) -5);
				}
			}

			// If full screen is off or no frame could be made, the call repeats with the saved
			// window mode from ClientHub.settings, width and height -1 and deferred true, and
			// nothing else in this call runs.
			if (3 == mode && (!ScreenUtil.fullscreenEnabled || FontLoader.fullScreenFrame == null)) {
				resizeWindow(origin, ClientHub.settings.windowMode.getMode(-1452912033), -1, -1, true, 2144956163);
			} else {
				Container container = ContainerLookup.getParentContainer(-1584436073);
				// The drawing size comes from the full-screen request, or else the frame size
				// minus its insets, or else the parent container's size.
				if (null != FontLoader.fullScreenFrame) {
					RotationState2.frameWidth = -1370278695 * width;
					client.frameHeight = 1780383785 * height;
				} else if (null != ClientCanvas.frame) {
					Insets insets = ClientCanvas.frame.getInsets();
					RotationState2.frameWidth = (ClientCanvas.frame.getSize().width - (insets.left + insets.right))
							* -1370278695;
					client.frameHeight = (ClientCanvas.frame.getSize().height - (insets.top + insets.bottom)) * 1780383785;
				} else {
					RotationState2.frameWidth = container.getSize().width * -1370278695;
					client.frameHeight = container.getSize().height * 1780383785;
				}

				// A non-positive width or height is replaced by a fixed value rather than kept.
				if (-1456862359 * RotationState2.frameWidth <= 0) {
					RotationState2.frameWidth = -1370278695;
				}

				if (-1592189927 * client.frameHeight <= 0) {
					client.frameHeight = 1780383785;
				}

				// Mode 1 centres the fixed client size horizontally with canvasY 0; every other
				// mode lets BufferCodec.updateLayout work out the layout.
				if (1 != mode) {
					BufferCodec.updateLayout(-1995851983);
				} else {
					MarkupTags.count = 1948103903 * client.fixedWidth;
					client.canvasX = ((-1456862359 * RotationState2.frameWidth - client.fixedWidth * 1032574413) / 2) * 1171660861;
					RotationState.activeCount = -1792763331 * client.fixedHeight;
					client.canvasY = 0;
				}

				if (ZWrapper.mode != Flagged.DEFAULT && MarkupTags.count * -1657372973 < 1024
						&& RotationState.activeCount * -1106506047 < 768) {
				}

				// When not deferred, the canvas and renderer are resized now, and the canvas is
				// shifted by the frame insets if the container is the frame itself; when deferred,
				// AudioFormat2.refreshFrame is called instead.
				if (!deferred) {
					GameCanvas.drawCanvas.setSize(MarkupTags.count * -1657372973,
							RotationState.activeCount * -1106506047);
					Dimensions.renderer.resize(GameCanvas.drawCanvas, -1657372973 * MarkupTags.count,
							RotationState.activeCount * -1106506047, (byte) -107);
					if (container == ClientCanvas.frame) {
						Insets frameInsets = ClientCanvas.frame.getInsets();
						GameCanvas.drawCanvas.setLocation(-361793771 * client.canvasX + frameInsets.left,
								client.canvasY * 1586940713 + frameInsets.top);
					} else {
						GameCanvas.drawCanvas.setLocation(-361793771 * client.canvasX, client.canvasY * 1586940713);
					}
				} else {
					AudioFormat2.refreshFrame(1938155553);
				}

				if (mode >= 2) {
					client.isResizable = true;
				} else {
					client.isResizable = false;
				}

				BaseRenderable.logDiagnostics((byte) -9);
				// Widgets are only told to update when a root interface id other than -1 is set.
				if (-1 != client.rootInterfaceId * 989304937) {
					BoundedCounter2.notifyWidgetUpdate(true, (byte) 68);
				}

				if (UiFactory.getInstance(51458148).getActive(2078482529) != null
						&& (WebcamScripts.isWebcamKey(2116740773 * client.gameState, (byte) -63)
								|| ChatOverlay.isSpecialType(2116740773 * client.gameState, (byte) 0))) {
					ModelSource.sendLoginPacket(UiFactory.getInstance(866630319), (byte) -90);
				}

				// Every one of the 112 dirtyRegions flags is set and redrawAll is raised, so the
				// whole screen repaints at the new size.
				for (int region = 0; region < 112; region++) {
					client.dirtyRegions[region] = true;
				}

				client.redrawAll = true;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "mh.fr(" + ')');
		}
	}
}
