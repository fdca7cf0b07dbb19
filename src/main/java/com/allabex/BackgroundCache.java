package com.allabex;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Date;

/**
 * Holds one Background per entry read from a buffer, plus three floats per entry. Linked and
 * prepared copies of each entry are built on first request and then cached.
 */
public class BackgroundCache {
	BlendMode[] linkedEntries;
	final int count;
	float[][] offsets;
	final BlendMode[] entries;
	BlendMode[] lazyEntries;
	BackgroundCache parent;

	BlendMode getEntry(int i) {
		return entries[i];
	}

	BlendMode getPosition(int i, int tag) {
		try {
			return entries[i];
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "ck.x(" + ')');
		}
	}

	/**
	 * Builds a prepared copy of entry i on the first call and caches it, so later calls return the
	 * same object. A bad index is rethrown through ModeKind.wrapException.
	 */
	BlendMode getRotation(int i, int tag) {
		try {
			if (this.lazyEntries[i] == null) {
				this.lazyEntries[i] = new BlendMode(this.getPosition(i, 922734745));
				this.lazyEntries[i].prepare();
			}

			return this.lazyEntries[i];
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "ck.i(" + ')');
		}
	}

	/**
	 * Builds a copy of entry i on the first call. The copy is linked to the parent's linked entry
	 * at the same index, or to Background.defaultInstance when there is no parent.
	 */
	BlendMode getLinkedEntry(int i) {
		if (this.linkedEntries[i] == null) {
			this.linkedEntries[i] = new BlendMode(this.getPosition(i, 1928557822));
			// Parents are resolved recursively, so every cache up the chain must hold at least i +
			// 1 entries.
			if (null != this.parent) {
				this.linkedEntries[i].multiplyBy(this.parent.getLinkedEntryChecked(i, 479278245));
			} else {
				this.linkedEntries[i].multiplyBy(BlendMode.IDENTITY);
			}
		}

		return this.linkedEntries[i];
	}

	/**
	 * Same result as getLinkedEntry, except that failures are rethrown through
	 * ModeKind.wrapException.
	 */
	BlendMode getLinkedEntryChecked(int i, int tag) {
		try {
			if (this.linkedEntries[i] == null) {
				this.linkedEntries[i] = new BlendMode(this.getPosition(i, 1190543962));
				if (null != this.parent) {
					this.linkedEntries[i].multiplyBy(this.parent.getLinkedEntryChecked(i, 479278245));
				} else {
					this.linkedEntries[i].multiplyBy(BlendMode.IDENTITY);
				}
			}

			return this.linkedEntries[i];
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "ck.u(" + ')');
		}
	}

	BlendMode getLinkedEntryAlt(int i) {
		if (this.linkedEntries[i] == null) {
			this.linkedEntries[i] = new BlendMode(this.getPosition(i, 1109085174));
			if (null != this.parent) {
				this.linkedEntries[i].multiplyBy(this.parent.getLinkedEntryChecked(i, 479278245));
			} else {
				this.linkedEntries[i].multiplyBy(BlendMode.IDENTITY);
			}
		}

		return this.linkedEntries[i];
	}

	BlendMode loadLazyEntry(int i) {
		if (this.lazyEntries[i] == null) {
			this.lazyEntries[i] = new BlendMode(this.getPosition(i, 2114595451));
			this.lazyEntries[i].prepare();
		}

		return this.lazyEntries[i];
	}

	BlendMode loadLazyEntryAlt(int i) {
		if (this.lazyEntries[i] == null) {
			this.lazyEntries[i] = new BlendMode(this.getPosition(i, 354707852));
			this.lazyEntries[i].prepare();
		}

		return this.lazyEntries[i];
	}

	/**
	 * The stream order is a short, then for each of the i entries one Background followed by three
	 * floats. The caches are sized by i, not by the short read first.
	 */
	BackgroundCache(int i, Buffer buffer, boolean flag) {
		try {
			this.count = buffer.getSignedShort(-24123566) * -1618134187;
			this.entries = new BlendMode[i];
			this.lazyEntries = new BlendMode[this.entries.length];
			this.linkedEntries = new BlendMode[this.entries.length];
			this.offsets = new float[this.entries.length][3];

			for(int index = 0; index < this.entries.length; ++index) {
				this.entries[index] = new BlendMode(buffer, flag);
				this.offsets[index][0] = buffer.getFloatB(137327926);
				this.offsets[index][1] = buffer.getFloatB(1884772357);
				this.offsets[index][2] = buffer.getFloatB(655212845);
			}

		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "ck.<init>(" + ')');
		}
	}

	BlendMode getLinkedEntryZ(int i) {
		if (this.linkedEntries[i] == null) {
			this.linkedEntries[i] = new BlendMode(this.getPosition(i, -720203263));
			if (null != this.parent) {
				this.linkedEntries[i].multiplyBy(this.parent.getLinkedEntryChecked(i, 479278245));
			} else {
				this.linkedEntries[i].multiplyBy(BlendMode.IDENTITY);
			}
		}

		return this.linkedEntries[i];
	}

	BlendMode getBaseEntry(int i) {
		return this.entries[i];
	}

	/**
	 * Adds each line of msg to the top of the console history with an HH:MM:SS prefix, so index 0
	 * is always the newest line.
	 */
	public static void appendTimestampedLog(String msg, byte type) {
		try {
			if (ChatConsole.consoleLines == null) {
				ClientScreenManager.resetLoginState(1496085820);
			}

			client.calendar.setTime(new Date(SyncedClock.currentTimeMillisSyncedAlt(-2085534700)));
			// Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND.
			int hours = client.calendar.get(11);
			int minutes = client.calendar.get(12);
			int seconds = client.calendar.get(13);
			// Each field is padded to two digits, so 9:05:07 becomes "09:05:07".
			String timestamp = Integer.toString(hours / 10) + (hours % 10) + ":" + (minutes / 10) + (minutes % 10) + ":" + (seconds / 10) + (seconds % 10);
			String[] lines = WebcamUtil.splitString(msg, '\n', -1704870632);

			for (int lineIndex = 0; lineIndex < lines.length; ++lineIndex) {
				// shift the history down by one to make room at the top
				for (int slot = 1016562929 * ChatConsole.lineCount; slot > 0; --slot) {
					ChatConsole.consoleLines[slot] = ChatConsole.consoleLines[slot - 1];
				}

				ChatConsole.consoleLines[0] = timestamp + ": " + lines[lineIndex];
				if (null != WidgetData.logStream) {
					// A failed write to the log file is ignored, and the console line is kept.
					try {
						WidgetData.logStream.write(PackedFileHeader.toCp1252Bytes(ChatConsole.consoleLines[0] + "\n", (short) 154));
					} catch (IOException e) {
					}
				}

				// The count grows only until the array is full. After that, the oldest line falls
				// off the end.
				if (1016562929 * ChatConsole.lineCount < ChatConsole.consoleLines.length - 1) {
					ChatConsole.lineCount += 1501752337;
					if (-209168235 * ChatConsole.scrollOffset > 0) {
						ChatConsole.scrollOffset -= 1459375427;
					}
				}
			}

		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "ck.f(" + ')');
		}
	}

	/**
	 * Pushes the variable chosen by the current instruction onto the stack that matches its type.
	 * An operand of 0 selects primaryVarAccess; any other value selects secondaryVarAccess.
	 */
	static final void executeStackOp(ScriptState state, int i) {
		try {
			CacheManager hub = (CacheManager) state.script.objectArgs[state.programCounter * 54201311];
			VarAccess access = (VarAccess)(0 == state.intOperands[state.programCounter * 54201311] ? state.sourceMap.get(hub.slot) : state.secondaryVarMap.get(hub.slot));
			ScriptValueType2 valueType = hub.sourceKind.getType(1651708972);
			if (ScriptValueType2.VALUE_TYPE_A == valueType) {
				state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = access.computeScore(hub, (byte) 86);
			} else if (ScriptValueType2.VALUE_TYPE_C == valueType) {
				state.longStack[(state.longStackSize += 1150106627) * -1893708117 - 1] = access.getLong(hub, -981399534);
			} else {
				// Any type other than INTEGER, LONG or STRING throws.
				if (ScriptValueType2.VALUE_TYPE_B != valueType) {
					throw new RuntimeException();
				}

				try {
					String value = (String) access.getRef(hub, (byte) -83);
					// A null string is pushed as the text "null".
					if (null == value) {
						value = "null";
					}

					state.objectStack[(state.objectStackSize += 489510131) * 717743163 - 1] = value;
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}

		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "ck.o(" + ')');
		}
	}

	static final void showSystemMessage(ScriptState state, int i) {
		try {
			ClientStateSlot.resetClientState(ObjectDefinition3.getRenderPriority(-318790853), (byte) 0);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "ck.amk(" + ')');
		}
	}

	static void flush(int i) {
		try {
			ModelCache.cache.releaseReferenced(-1140228700);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "ck.e(" + ')');
		}
	}

	/**
	 * Returns packed ARGB pixels, one per pixel. TYPE_BYTE_GRAY (10) and TYPE_CUSTOM (0) images
	 * are expanded by hand from the raster. Every other type goes through getRGB.
	 */
	public static int[] getArgbPixels(BufferedImage image, int width) {
		try {
			if (image.getType() != 10 && image.getType() != 0) {
				return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
			}

			int[] raw = image.getRaster().getPixels(0, 0, image.getWidth(), image.getHeight(), (int[]) null);
			int[] argb = new int[image.getWidth() * image.getHeight()];
			if (image.getType() == 10) {
				// single gray band, expanded to opaque ARGB
				for (int index = 0; index < argb.length; ++index) {
					// Example: gray 0x80 gives 0x80 + 0x8000 + 0x800000 - 0x1000000, which is
					// 0xFF808080.
					argb[index] = raw[index] + ((raw[index] << 8) + (raw[index] << 16)) - 16777216;
				}
			} else {
				// gray band followed by an alpha band
				for (int index = 0; index < argb.length; ++index) {
					int sample = index * 2;
					// Example: gray 0x40 with alpha 0x80 gives 0x80404040.
					argb[index] = (raw[sample] << 16) + (raw[sample] << 8) + ((raw[sample + 1] << 24) + raw[sample]);
				}
			}

			return argb;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "ck.f(" + ')');
		}
	}

	/**
	 * Records SUCCESS for exit code 0 and FAILURE for any other code. It then clears the process
	 * reference, so the result is recorded only once.
	 */
	static void checkProcessExit(int i) {
		try {
			if (SourceKind.isProcessAlive((byte) -62)) {
				SetupLauncher.setupState = SetupLauncher.setupProcess.exitValue() == 0 ? MoveMode.SUCCEEDED : MoveMode.FAILED;
				SetupLauncher.setupProcess = null;
			}

		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "ck.u(" + ')');
		}
	}
}
