/*
 * Implements OpcodeHandler by splitting a packed int into its upper and lower 16 bits and queueing
 * a packet built from those halves and two more values. It also holds static script operations
 * that pop from and push to the scaled int and string stacks of a ScriptState, read client
 * settings, or build and cache renderers.
 */
package unnamed;

final class ScriptOpcodes implements OpcodeHandler {
	@Override
   public void setFlag(boolean flag) {
	}

	@Override
   public void setFlagAt(boolean flag, int index) {
		try {
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "xd.x(" + ')');
		}
	}

	@Override
   public void recordPacked(int packed, int first, int second) {
		// the high half and the low half of the packed value are queued separately
		int high = packed >> 16;
		// For packed 196613 (3 << 16 | 5), high is 3 and low is 5; the shift is signed, so a
		// negative packed value gives a negative high half.
		int low = packed & 65535;

		// Each add in this class holds the queue's own monitor, so it cannot interleave with other
		// code that locks the same queue.
		synchronized(PacketQueue.queue) {
			PacketQueue.queue.add(PacketFactory.create(high, low, first, second, -182132305));
		}
	}

	@Override
   public void setAltFlag(boolean flag) {
	}

	@Override
   public void recordPackedWide(int packed, int first, int second, int third) {
		try {
			int high = packed >> 16;
			int low = packed & 65535;

			synchronized(PacketQueue.queue) {
				PacketQueue.queue.add(PacketFactory.create(high, low, first, second, -1299766709));
			}
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "xd.i(" + ')');
		}
	}

	@Override
   public void recordPackedShort(int packed, int first, int second) {
		int high = packed >> 16;
		int low = packed & 65535;

		synchronized(PacketQueue.queue) {
			PacketQueue.queue.add(PacketFactory.create(high, low, first, second, -988576256));
		}
	}

	static final void runScriptCall(ScriptState state, short dummy) {
		try {
			// useSecondary selects which frame supplies the component and child index passed on to
			// the script runner.
			ScriptFrame2 frame = state.useSecondary ? state.secondaryFrame : state.primaryFrame;
			ScriptDispatcher.runScript(frame.component, frame.childIndex, state, -843964119);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "xd.ht(" + ')');
		}
	}

	static final void pushGlobalValue(ScriptState state, int dummy) {
		try {
			// stack pointers are stored scaled; the multipliers undo the scaling
			state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = ClientState.activeNpc.definition.getValue(-1588109495);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "xd.wi(" + ')');
		}
	}

	static final void concatStrings(ScriptState state, int dummy) {
		try {
			state.stringSp -= 979020262;
			// The lower of the two adjacent slots is the left operand, so the string pushed
			// earlier comes first in the result.
			String left = (String)state.stringStack[state.stringSp * 717743163];
			String right = (String)state.stringStack[state.stringSp * 717743163 + 1];
			state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = left + right;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "xd.aen(" + ')');
		}
	}

	static final void intToString(ScriptState state, int dummy) {
		try {
			// Pops one int and pushes its decimal text, so -42 becomes "-42".
			int value = state.intStack[(state.intSp -= 1573196861) * -177921259];
			state.stringStack[(state.stringSp += 489510131) * 717743163 - 1] = Integer.toString(value);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "xd.aev(" + ')');
		}
	}

	static final void pushSetting(ScriptState state, int dummy) {
		try {
			state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = GameClient.session.settings.getSetting(2114535302);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "xd.ass(" + ')');
		}
	}

	static final void resetClientState(ScriptState state, byte dummy) {
		try {
			// Marks loading done, releases the shared lock and updates the frame before preloading
			// sprites, and only then clears client.dirty.
			ClientInit.setLoaded(true, -329302461);
			SharedLock.release((byte)0);
			client.frame.update(-759460095);
			SpriteBatchShader.preloadSpriteData((byte)-61);
			client.dirty = false;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "xd.axc(" + ')');
		}
	}

   public static int packBits(int value, int lowBit, int highBit, byte dummy) {
		try {
			// << binds tighter than |, so the mask is shifted first; bits 4 to 7 give a width of 4
			// and a shift of 4, and bits already set in value are kept.
			return value | BitMasks.maskBits(highBit - lowBit + 1, (short)22175) << lowBit;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "xd.e(" + ')');
		}
	}

   public static AbstractRenderer getCachedEntry(Archive2 archive, int id, int dummy) {
		try {
			// A cache hit returns at once; on a miss the renderer is built from sprites when
			// Factory.enabled is set, else from the archive entry bytes, and stored under id so
			// later calls reuse it.
			AbstractRenderer renderer = (AbstractRenderer)ObjectCache.cache.get(id);
			if (renderer == null) {
				if (Factory.enabled) {
					renderer = Format.sprites.createRenderer(SpriteLoader.load(archive, id), true);
				} else {
					renderer = RendererFactory.create(archive.getEntry(id, 1002681613), 1165777265);
				}

				ObjectCache.cache.put(renderer, id);
			}

			return renderer;
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "xd.i(" + ')');
		}
	}

	static final void dispatchScriptCall(ScriptState state, int dummy) {
		try {
			ScriptFrame2 frame = state.useSecondary ? state.secondaryFrame : state.primaryFrame;
			IntArrayHolder.dispatch(frame.component, frame.childIndex, state, (short)10240);
		} catch (RuntimeException e) {
			throw ExceptionWrapper.wrap(e, "xd.eh(" + ')');
		}
	}
}
