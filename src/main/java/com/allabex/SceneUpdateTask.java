/*
 * A Runnable that loops until engine.shuttingDown is set. Each pass walks the engine's resource
 * map, pumps every SoundTrack under each key whose flag is false, then calls
 * ManagedNode.addAmountInSteps(25L). processPending and its B to D variants run the same loop on
 * the caller's thread. An exception ends the loop and goes to reportClientError. Static helpers
 * push a display count, sort key/value arrays and apply a vector transform.
 */
package com.allabex;

import java.util.HashMap;
import java.util.Iterator;

class SceneUpdateTask implements Runnable {
	ResourceManager engine;
	public static DragController settings;

	SceneUpdateTask(ResourceManager engine) {
		this.engine = engine;
	}

	@Override
	public void run() {
		try {
			// shuttingDown is checked once per pass, so a pass already begun pumps every eligible
			// track before the loop exits.
			while (!engine.shuttingDown) {
				HashMap map = engine.lookupResourceMap(-787972754);
				// The map is fetched again each pass. A structural change to the HashMap during
				// this walk makes its iterator throw ConcurrentModificationException, and the
				// catch then ends the task.
				Iterator iterator = map.keySet().iterator();

				while (iterator.hasNext()) {
					FlagState c = (FlagState) iterator.next();
					// Keys whose flag is true are skipped, and their tracks are not pumped in this
					// pass.
					if (!c.flag) {
						SoundTrack[] cs = (SoundTrack[]) map.get(c);
						for (int i = 0; i < cs.length; i++)
							cs[i].pumpAndYield((byte) 68);
					}
				}
				ManagedNode.addAmountInSteps(25L);
			}
		} catch (Exception exception) {
			// One failure anywhere ends the whole loop; it is reported with a null first argument
			// and is not retried.
			AdaptiveLevelSetting.reportClientError(null, exception, -1929030820);
		}
	}

	/**
	 * Blocks the calling thread until shuttingDown is set or an exception escapes.
	 */
	public void processPending() {
		try {
			while (!engine.shuttingDown) {
				HashMap map = engine.lookupResourceMap(-787972754);
				Iterator iterator = map.keySet().iterator();

				while (iterator.hasNext()) {
					FlagState c = (FlagState) iterator.next();
					if (!c.flag) {
						SoundTrack[] cs = (SoundTrack[]) map.get(c);
						for (int i = 0; i < cs.length; i++)
							cs[i].pumpAndYield((byte) 35);
					}
				}
				ManagedNode.addAmountInSteps(25L);
			}
		} catch (Exception exception) {
			AdaptiveLevelSetting.reportClientError(null, exception, -1893288130);
		}
	}

	public void processPendingB() {
		try {
			while (!engine.shuttingDown) {
				HashMap map = engine.lookupResourceMap(-787972754);
				Iterator iterator = map.keySet().iterator();

				while (iterator.hasNext()) {
					FlagState c = (FlagState) iterator.next();
					if (!c.flag) {
						SoundTrack[] cs = (SoundTrack[]) map.get(c);
						for (int i = 0; i < cs.length; i++)
							cs[i].pumpAndYield((byte) 35);
					}
				}
				ManagedNode.addAmountInSteps(25L);
			}
		} catch (Exception exception) {
			AdaptiveLevelSetting.reportClientError(null, exception, -1871903200);
		}
	}

	public void processPendingC() {
		try {
			while (!engine.shuttingDown) {
				HashMap map = engine.lookupResourceMap(-787972754);
				Iterator iterator = map.keySet().iterator();

				while (iterator.hasNext()) {
					FlagState c = (FlagState) iterator.next();
					if (!c.flag) {
						SoundTrack[] cs = (SoundTrack[]) map.get(c);
						for (int i = 0; i < cs.length; i++)
							cs[i].pumpAndYield((byte) 32);
					}
				}
				ManagedNode.addAmountInSteps(25L);
			}
		} catch (Exception exception) {
			AdaptiveLevelSetting.reportClientError(null, exception, -1832426081);
		}
	}

	public void processPendingD() {
		try {
			while (!engine.shuttingDown) {
				HashMap map = engine.lookupResourceMap(-787972754);
				Iterator iterator = map.keySet().iterator();

				while (iterator.hasNext()) {
					FlagState c = (FlagState) iterator.next();
					if (!c.flag) {
						SoundTrack[] cs = (SoundTrack[]) map.get(c);
						for (int i = 0; i < cs.length; i++)
							cs[i].pumpAndYield((byte) 122);
					}
				}
				ManagedNode.addAmountInSteps(25L);
			}
		} catch (Exception exception) {
			AdaptiveLevelSetting.reportClientError(null, exception, -1894537711);
		}
	}

	/**
	 * Counts the nodes in client.nodeTable and adds one when a root interface is set. For example,
	 * 3 nodes plus a root pushes 4.
	 */
	static final void pushDisplayCount(ScriptState state, byte unused) {
		int count = client.nodeTable.countNodes(-1066301708);

		if (client.rootInterfaceId * 989304937 != -1)
			++count;
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = count;
	}

	/**
	 * Passes both arrays with the full index range 0 to keys.length - 1; an empty keys array gives
	 * the range 0 to -1.
	 */
	public static void sortByKeys(String[] keys, int[] values, int unused) {
		JvmVendorInfo.sortStrings(keys, values, 0, keys.length - 1,
				-1795881295);
	}

	/**
	 * Lowers the stack size by four pushes' worth and reads x, y, z and w, with w divided by 1000
	 * (1500 becomes 1.5F). It applies Vector3(x, y, z) with w to the shared transform and pushes
	 * nothing.
	 */
	static final void applyVectorTransform(ScriptState state, int unused)
			throws ScriptHandler {
		state.intStackSize -= 1997820148;
		float x = state.intStack[state.intStackSize * -177921259];
		float y = state.intStack[-177921259 * state.intStackSize + 1];
		float z = state.intStack[state.intStackSize * -177921259 + 2];
		float w = state.intStack[3 + state.intStackSize * -177921259] / 1000.0F;

		TransformState.transform.applyVector(Vector3.obtain(x, y, z), w,
				(byte) 19);
	}
}
