/*
 * Mode6 is a fixed set of ten instances built at class load, each keeping its constructor argument
 * in value; SceneConfig2 reads kindEight.value to choose a file. The class also hosts static
 * script handlers, a forward-only cursor over ObjectListLoader.objects, two reference counters
 * that drop caches at zero, and a zoom-based choice of tile sprites and models.
 */
package unnamed;

public class Mode6 {
	public static final Mode6 kindFour;
	static final Mode6 kindTwo;
	static final Mode6 kindThree;
	static final Mode6 kindSeven;
	public static final Mode6 kindOne = new Mode6(1);
	static final Mode6 kindSix;
	static final Mode6 kindFive;
	static final Mode6 kindEight;
	static final Mode6 kindNine;
	static final Mode6 kindTen;
	public final int value;
	public static byte flagByte;

	Mode6(int val) {
		try {
			this.value = val * -1482673795;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "wm.<init>(" + ')');
		}
	}

	static final void runPendingTask(ScriptState state, int padding) {
		try {
			int id = state.intStack[(state.intSp -= 1573196861) * -177921259];
			// The high 16 bits of the id index widgetTypes, while the full id goes to
			// HashOps.lookup. For example, id 0x00050003 uses widgetTypes[5].
			MapRegion2.resetInteraction(HashOps.lookup(id, -1450088984), PlaneTable.widgetTypes[id >> 16], state, -2034048356);
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "wm.gc(" + ')');
		}
	}

	static final void pushSoundReady(ScriptState state, byte padding) {
		try {
			state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = ComponentType.soundOutput != null ? 1 : 0;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "wm.ada(" + ')');
		}
	}

	public static LoadedObject nextEntry(int padding) {
		try {
			// The cursor is advanced and the object just passed is returned. Once the cursor
			// reaches the end, every later call returns null, because nothing resets it here.
			if (ObjectListLoader.cursor * -1105049613 < ObjectListLoader.objects.length) {
				ObjectListLoader.cursor += 293513531;
				return ObjectListLoader.objects[ObjectListLoader.cursor * -1105049613 - 1];
			} else {
				return null;
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "wm.s(" + ')');
		}
	}

	public static void decrementCounters(boolean first, boolean second, byte padding) {
		try {
			if (first) {
				// Each flag decrements only its own counter, and that cache is dropped only when
				// the counter reaches zero. So decrements must match earlier increments, or a
				// cache is dropped early or kept.
				ActiveCounters.firstRefCount -= 350752667;
				if (1025425043 * ActiveCounters.firstRefCount == 0) {
					WebcamScripts.cachedValues = null;
				}
			}

			if (second) {
				ActiveCounters.secondRefCount -= -1962808115;
				if (0 == ActiveCounters.secondRefCount * -1596989435) {
					ActiveCounters.secondCache = null;
				}
			}

		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "wm.i(" + ')');
		}
	}

	static final void sendMenuAction(int slot, ComponentState widget, ScriptState state, int padding) {
		try {
			// Only slots 1 to 10 are accepted. Any other slot throws, and the catch wraps it with
			// this routine's tag.
			if (slot >= 1 && slot <= 10) {
				SceneRegion.addObjectMenuEntry(slot, widget.objectId * -1411824739, -981381797 * widget.slotId, "", 928465294);
			} else {
				throw new RuntimeException();
			}
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "wm.ava(" + ')');
		}
	}

	static void applyZoomLevels(int styleId, int padding) {
		try {
			int row;
			// Styles 0, 1 and 2 select rows 0 to 2. Any other style returns and leaves both camera
			// fields unchanged.
			if (styleId == 0) {
				row = 0;
			} else if (styleId == 1) {
				row = 1;
			} else {
				if (styleId != 2) {
					return;
				}

				row = 2;
			}

			int column;
			// Zooms 2, 3, 4 and 6 map to columns 0 to 3, and any zoom of 8 or more maps to column
			// 4. Values in between, such as 5.0, return without change.
			if (GameState.zoom == 2.0D) {
				column = 0;
			} else if (3.0D == GameState.zoom) {
				column = 1;
			} else if (GameState.zoom == 4.0D) {
				column = 2;
			} else if (GameState.zoom == 6.0D) {
				column = 3;
			} else {
				if (!(GameState.zoom >= 8.0D)) {
					return;
				}

				column = 4;
			}

			CameraController3.cameraState = GameState.tileSprites[row][column];
			PathBlockChecker.timerHandle = GameState.tileModels[row][column];
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, "wm.dy(" + ')');
		}
	}

	static {
		kindFour = new Mode6(4);
		kindTwo = new Mode6(2);
		kindThree = new Mode6(3);
		kindFive = new Mode6(5);
		kindSix = new Mode6(6);
		kindSeven = new Mode6(7);
		kindEight = new Mode6(8);
		kindNine = new Mode6(9);
		kindTen = new Mode6(10);
	}
}
