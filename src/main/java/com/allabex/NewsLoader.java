/*
 * Downloads a news list over HTTP and turns it into NamedDescriptor items, three response lines
 * per item, plus some static script and interface helpers. The ensure methods start one background
 * thread that runs run(), and the volatile ready flag tells polling callers when that thread is
 * done. The lookups then read the shared items array by index. The static methods work on script
 * and interface state held elsewhere: processInterfaceUpdates drains the changed variable ids and
 * queued change nodes and applies each to a variable or component. The other three push a
 * component value, set scene anchors or pass bounds to a string slot.
 */
package com.allabex;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class NewsLoader implements Runnable {
	/**
	 * Whether loading has finished
	 */
	volatile boolean ready;

	/**
	 * The loaded news items
	 */
	NamedDescriptor[] items;

	/**
	 * The thread doing the loading
	 */
	Thread thread;

	public static int sharedValue;

	/**
	 * Downloads the news items, three lines per item
	 */
	public void fetchNewsItems() {
		try {
			// The port comes from the service type, a mode and the default entry's version, and
			// the host comes from that same entry, so both must be set before a download starts.
			int port = LocationRenderer.resolvePort(SetupLauncher.serviceType, ClientMode.MODE_8931, EntryListManager.defaultEntry.version * -463601807, (short) 1695081672);
			URL url = new URL("http://" + EntryListManager.defaultEntry.host + ":" + port + "/news.ws?game=" + client.game.id * -1309409187);
			DataInputStream dis = new DataInputStream(url.openStream());
			BufferedReader reader = new BufferedReader(new InputStreamReader(dis));

			// Collects every line until readLine returns null at end of stream, keeping server
			// order so each group of three stays together.
			String readLine = reader.readLine();
			ArrayList<String> ls = new ArrayList<String>();
			for (; readLine != null; readLine = reader.readLine()) {
				ls.add(readLine);
			}
			String[] ss = new String[ls.size()];
			ls.toArray(ss);
			// The line count must split into whole items: 7 lines gives 7 % 3 = 1 and returns at
			// once. That return skips the ready assignment below, so ready and items keep their
			// earlier values.
			if (0 != ss.length % 3) {
				return;
			}

			items = new NamedDescriptor[ss.length / 3];
			for (int i = 0; i < ss.length; i += 3) {
				items[i / 3] = new NamedDescriptor(ss[i], ss[1 + i], ss[i + 2]);
			}
		} catch (IOException e) {
			// a failed download still counts as finished
		}
		// Reached after a full parse or after an IOException. On a failed download items keeps
		// whatever it held before.
		ready = true;
	}

	/**
	 * Gets a news item by index, or null if there is none
	 */
	NamedDescriptor getNewsItem(int i, byte dummy) {
		// items is null until a parse succeeds, so any index returns null then, as does an index
		// below 0 or at or past the length.
		if (null != items && i >= 0 && i < items.length) {
			return items[i];
		}
		return null;
	}

	/**
	 * Starts loading if needed
	 * @return Whether the news items are loaded
	 */
	boolean ensureNewsLoaded(byte i) {
		if (ready) {
			return true;
		}

		// Once thread is set, later calls start no second download, even after ready is set.
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}

		// Right after the thread starts, the download is usually still running, so this mostly
		// returns false. Callers are expected to call again until it returns true.
		return ready;
	}

	/**
	 * Runs the same download and parse as fetchNewsItems on the caller's thread, blocking until
	 * the stream ends. Only the last argument to resolvePort differs.
	 */
	public void refreshNewsItems() {
		try {
			int port = LocationRenderer.resolvePort(SetupLauncher.serviceType, ClientMode.MODE_8931, EntryListManager.defaultEntry.version * -463601807, (short) -1080210581);
			URL url = new URL("http://" + EntryListManager.defaultEntry.host + ":" + port + "/news.ws?game=" + client.game.id * -1309409187);
			DataInputStream dis = new DataInputStream(url.openStream());
			BufferedReader reader = new BufferedReader(new InputStreamReader(dis));

			String readLine = reader.readLine();
			ArrayList<String> ls = new ArrayList<String>();
			for (; readLine != null; readLine = reader.readLine()) {
				ls.add(readLine);
			}
			String[] ss = new String[ls.size()];
			ls.toArray(ss);
			// As in fetchNewsItems, a line count that is not a multiple of three returns before
			// ready is set.
			if (0 != ss.length % 3) {
				return;
			}

			items = new NamedDescriptor[ss.length / 3];
			for (int i = 0; i < ss.length; i += 3) {
				items[i / 3] = new NamedDescriptor(ss[i], ss[1 + i], ss[i + 2]);
			}
		} catch (IOException e) {
		}
		ready = true;
	}

	/**
	 * Another blocking copy of the same download, differing only in the resolvePort argument.
	 */
	public void reloadNewsItems() {
		try {
			int port = LocationRenderer.resolvePort(SetupLauncher.serviceType, ClientMode.MODE_8931, EntryListManager.defaultEntry.version * -463601807, (short) -386500763);
			URL url = new URL("http://" + EntryListManager.defaultEntry.host + ":" + port + "/news.ws?game=" + client.game.id * -1309409187);
			DataInputStream dis = new DataInputStream(url.openStream());
			BufferedReader reader = new BufferedReader(new InputStreamReader(dis));

			String readLine = reader.readLine();
			ArrayList<String> ls = new ArrayList<String>();
			for (; readLine != null; readLine = reader.readLine()) {
				ls.add(readLine);
			}
			String[] ss = new String[ls.size()];
			ls.toArray(ss);
			if (0 != ss.length % 3) {
				return;
			}

			items = new NamedDescriptor[ss.length / 3];
			for (int i = 0; i < ss.length; i += 3) {
				items[i / 3] = new NamedDescriptor(ss[i], ss[1 + i], ss[i + 2]);
			}
		} catch (IOException e) {
		}
		ready = true;
	}

	NewsLoader() {
	}

	/**
	 * Same polling behaviour as ensureNewsLoaded: it starts the shared thread at most once and
	 * reports ready.
	 */
	boolean isNewsLoaded() {
		if (ready)
			return true;
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}

		return ready;
	}

	/**
	 * Blocking download and parse again. It differs from the others only in variable names and the
	 * resolvePort argument.
	 */
	public void requestNewsItems() {
		try {
			int port = LocationRenderer.resolvePort(SetupLauncher.serviceType, ClientMode.MODE_8931, EntryListManager.defaultEntry.version * -463601807, (short) -1936206398);
			URL address = new URL("http://" + EntryListManager.defaultEntry.host + ":" + port + "/news.ws?game=" + client.game.id * -1309409187);
			DataInputStream dis = new DataInputStream(address.openStream());
			BufferedReader reader = new BufferedReader(new InputStreamReader(dis));

			String line;
			ArrayList<String> data = new ArrayList<String>();
			for (line = reader.readLine(); line != null; line = reader.readLine()) {
				data.add(line);
			}
			String[] array = new String[data.size()];
			data.toArray(array);
			if (0 != array.length % 3)
				return;
			items = new NamedDescriptor[array.length / 3];
			for (int i = 0; i < array.length; i += 3) {
				items[i / 3] = new NamedDescriptor(array[i], array[1 + i], array[i + 2]);
			}
		} catch (IOException ignored) {
		}
		ready = true;
	}

	/**
	 * Same bounds rule as getNewsItem: null for a missing array or an out-of-range index.
	 */
	NamedDescriptor getNewsItemAt(int i) {
		if (null != items && i >= 0 && i < items.length)
			return items[i];
		return null;
	}

	NamedDescriptor lookupNewsItem(int i) {
		if (null != items && i >= 0 && i < items.length)
			return items[i];
		return null;
	}

	/**
	 * Shares the thread field with the other ensure methods, so whichever is called first starts
	 * the single download.
	 */
	boolean ensureNewsLoadedChecked() {
		if (ready)
			return true;
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}

		return ready;
	}

	/**
	 * Body of the background thread. Unlike the blocking variants, the finally block sets ready
	 * even when the line count is malformed or an IOException occurs, so pollers stop waiting in
	 * every such case.
	 */
	@Override
	public void run() {
		try {
			int port = LocationRenderer.resolvePort(SetupLauncher.serviceType, ClientMode.MODE_8931, EntryListManager.defaultEntry.version * -463601807, (short) -538095962);
			URL url = new URL("http://" + EntryListManager.defaultEntry.host + ":" + port + "/news.ws?game=" + client.game.id * -1309409187);
			DataInputStream dis = new DataInputStream(url.openStream());
			BufferedReader reader = new BufferedReader(new InputStreamReader(dis));

			String readLine = reader.readLine();
			ArrayList<String> ls = new ArrayList<String>();
			for (; readLine != null; readLine = reader.readLine()) {
				ls.add(readLine);
			}
			String[] ss = new String[ls.size()];
			ls.toArray(ss);
			// This return still runs the finally block, so ready becomes true while items stays
			// null or keeps its old array.
			if (0 != ss.length % 3) {
				return;
			}

			items = new NamedDescriptor[ss.length / 3];
			for (int i = 0; i < ss.length; i += 3) {
				items[i / 3] = new NamedDescriptor(ss[i], ss[1 + i], ss[i + 2]);
			}
		} catch (IOException e) {
		} finally {
			ready = true;
		}
	}

	/**
	 * Uses the secondary bounds when useSecondary is set, otherwise the primary ones, and pushes
	 * that component's rotationA onto the int stack.
	 */
	static final void pushComponentWidth(ScriptState state, int i) {
		ComponentNode component = (state.useSecondary ? state.secondaryBounds : state.primaryBounds).component;
		// Grows the stack size first and then writes to the new top slot.
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = component.rotationA * -1930706983;
	}

	static final void processInterfaceUpdates(byte dummy) {
		// Asks for the first changed id with true and later ones with false, stopping when -1 is
		// returned. Each id is applied to the interface before it is logged.
		for (int varbitId = ClientVars.manager.changes.nextChanged(true, 1329547569); varbitId != -1; varbitId = ClientVars.manager.changes.nextChanged(false, 1513374781)) {
			ObjectSourceImpl.applyInterfaceVarUpdate(varbitId, (byte) 28);
			// The & 63 wraps the index, so the log is a 64-slot ring that overwrites its oldest
			// entries.
			client.varChangeLog[1577678417 * (client.varChangeCount -= 661941583) - 1 & 63] = varbitId;
		}
		// Drains queued change nodes until none remain. The type code picks the property, and the
		// low 32 bits of keyBits give the variable or component id.
		for (PendingChange update = SettingsBase.pollFreeNode(1109270286); update != null; update = SettingsBase.pollFreeNode(-618916335)) {
			int updateType = update.getType(-876845461);
			long keyBits = update.getKeyBits2(-1951920802);
			// Types 1 and 2 store an int or a text value into the variable found by id, then
			// record the id in its own 64-slot ring log.
			if (updateType == 1) {
				CacheManager varType = (CacheManager) VarTypeRegistry.varTypes.lookup((int) keyBits, (byte) 93);
				MovementQueue.storedValueAccessor.setIntPair(varType, update.value1 * 567089593, -461399667);
				client.intVarChangeLog[-1985740519 * (client.intVarChangeCount += 1634061097) - 1 & 63] = (int) keyBits;
			} else if (updateType == 2) {
				CacheManager varType = (CacheManager) VarTypeRegistry.varTypes.lookup((int) keyBits, (byte) 75);
				MovementQueue.storedValueAccessor.setRef(varType, update.text, -177921259);
				client.stringVarChangeLog[-403372631 * (client.stringVarChangeCount += 1740205721) - 1 & 63] = (int) keyBits;
			} else if (updateType == 3) {
				ComponentNode component = ComponentLookup.getComponent((int) keyBits, -1609256273);
				// Most component cases compare before they assign, so markWidgetVisible runs only
				// when a value really changes.
				if (!update.text.equals(component.label)) {
					component.label = update.text;
					StringCipher.markWidgetVisible(component, -117537506);
				}
			} else if (updateType == 23) {
				ComponentNode component = ComponentLookup.getComponent((int) keyBits, 684407989);
				// A value of 1 means true and any other value means false.
				if (component.clickThrough != (1 == 567089593 * update.value1)) {
					component.clickThrough = update.value1 * 567089593 == 1;
					StringCipher.markWidgetVisible(component, -401254712);
				}
			} else if (updateType == 4) {
				ComponentNode component = ComponentLookup.getComponent((int) keyBits, 693190142);
				int shapeId = 567089593 * update.value1;
				int colorId = 295302011 * update.value2;
				int textureId = update.value3 * 310383151;
				if ((shapeId != component.shapeType * 1065495081) || (colorId != component.modelId * 1842930805) || (textureId != 433968747 * component.modelType)) {
					component.shapeType = -82111975 * shapeId;
					component.modelId = 1492306909 * colorId;
					component.modelType = textureId * 2090280515;
					// The cached model is dropped because one of the three model fields changed,
					// so it is rebuilt on next use.
					component.cachedModel = null;
					StringCipher.markWidgetVisible(component, 720026580);
				}
			} else if (updateType == 5) {
				ComponentNode component = ComponentLookup.getComponent((int) keyBits, -1548162847);
				if (567089593 * update.value1 != component.rotationB * -447302393) {
					// A value of -1 removes the sequence player. Any other value creates the
					// player if needed and sets its sequence.
					if (update.value1 * 567089593 != -1) {
						if (null == component.sequencePlayer) {
							component.sequencePlayer = new GlobalSequencePlayer();
						}
						component.sequencePlayer.setSequenceDefault(567089593 * update.value1, (byte) 0);
					} else {
						component.sequencePlayer = null;
					}
					component.rotationB = update.value1 * 273075007;
					StringCipher.markWidgetVisible(component, 2108685649);
				}
			} else if (updateType == 6) {
				int packed = 567089593 * update.value1;
				// For example, packed 0x7FFF gives red, green and blue 31 each, so the colour
				// becomes 0xF80000 + 0xF800 + 0xF8 = 0xF8F8F8.
				int blue = packed & 0x1f;
				int green = packed >> 5 & 0x1f;
				int red = packed >> 10 & 0x1f;
				// 15-bit colour widened to 24-bit RGB
				int colour = (red << 19) + (green << 11) + (blue << 3);
				ComponentNode component = ComponentLookup.getComponent((int) keyBits, 2010249853);
				if (colour != 518371527 * component.wallDecorType) {
					component.wallDecorType = colour * -515405577;
					StringCipher.markWidgetVisible(component, 719087656);
				}
			} else if (updateType == 7) {
				ComponentNode component = ComponentLookup.getComponent((int) keyBits, 1489766057);
				boolean enabled = 1 == update.value1 * 567089593;
				if (component.hidden != enabled) {
					component.hidden = enabled;
					StringCipher.markWidgetVisible(component, -23372517);
				}
			} else if (updateType == 8) {
				ComponentNode component = ComponentLookup.getComponent((int) keyBits, 1034863644);
				if ((1598763543 * component.morphA != 567089593 * update.value1) || (295302011 * update.value2 != -2045419161 * component.morphE) || (310383151 * update.value3 != -635671717 * component.morphC)) {
					component.morphA = 1514046639 * update.value1;
					component.morphE = update.value2 * -1076826931;
					component.morphC = update.value3 * 1681354941;
					// The third value is rescaled only when spareCounterZ is not -1. It is divided
					// by primaryOffset if that is positive, otherwise by animOffsetA if that is
					// positive, and both > 0 checks keep the divisor non-zero.
					if (334718433 * component.spareCounterZ != -1) {
						if (component.primaryOffset * -989008927 > 0) {
							component.morphC = 1757793491 * (1133341536 * component.morphC / (component.primaryOffset * -989008927));
						} else if (-1572538383 * component.animOffsetA > 0) {
							component.morphC = 1133341536 * component.morphC / (-1572538383 * component.animOffsetA) * 1757793491;
						}
					}
					StringCipher.markWidgetVisible(component, 780204756);
				}
			} else if (updateType == 9) {
				ComponentNode component = ComponentLookup.getComponent((int) keyBits, 2031819909);
				if ((567089593 * update.value1 != 334718433 * component.spareCounterZ) || (update.value2 * 295302011 != -952090173 * component.spareCounterAA)) {
					component.spareCounterZ = -1455980839 * update.value1;
					component.spareCounterAA = 40301545 * update.value2;
					StringCipher.markWidgetVisible(component, -977790074);
				}
			} else if (updateType == 10) {
				ComponentNode component = ComponentLookup.getComponent((int) keyBits, 185302304);
				if ((-1061965141 * component.spareCounterF != update.value1 * 567089593) || (295302011 * update.value2 != component.spareCounterG * -133246657) || (2133345587 * component.spareCounterE != 310383151 * update.value3)) {
					component.spareCounterF = -849197781 * update.value1;
					component.spareCounterG = -790392123 * update.value2;
					component.spareCounterE = update.value3 * 813303573;
					StringCipher.markWidgetVisible(component, -776468255);
				}
			} else if (updateType == 11) {
				ComponentNode component = ComponentLookup.getComponent((int) keyBits, -1236613776);
				// The size update marks the component every time, with no check for a change.
				component.byteValueB = (byte) 0;
				component.spareCounterI = (component.sizeX = update.value1 * -1871002575) * -1233365737;
				component.byteValueC = (byte) 0;
				component.spareCounterV = (component.sizeY = update.value2 * -1702844797) * -804810371;
				StringCipher.markWidgetVisible(component, -45966877);
			} else if (updateType == 12) {
				ComponentNode component = ComponentLookup.getComponent((int) keyBits, 461339324);
				int number = 567089593 * update.value1;
				// Applies only to a found component whose formatVersion is 0. It clamps the value
				// to between 0 and modelOffsetY minus spareCounterS: with a limit of 100, 150
				// becomes 100 and -5 becomes 0.
				if ((component != null) && (0 == 657656837 * component.formatVersion)) {
					if (number > component.modelOffsetY * -223068091 - component.spareCounterS * 1012315125) {
						number = -223068091 * component.modelOffsetY - 1012315125 * component.spareCounterS;
					}
					if (number < 0) {
						number = 0;
					}
					if (-1852605925 * component.spareCounterR != number) {
						component.spareCounterR = -1979133933 * number;
						StringCipher.markWidgetVisible(component, 1085843247);
					}
				}
			} else if (updateType == 13) {
				// Cases 13, 15, 21 and 22 assign directly and never call markWidgetVisible.
				ComponentNode component = ComponentLookup.getComponent((int) keyBits, -2110334987);
				component.textureId = update.value1 * -141881443;
			} else if (updateType == 14) {
				// Type 14 ignores keyBits and sets minimap state instead of a component.
				MinimapRenderer.flipArrow = true;
				MinimapRenderer.arrowOffsetX = update.value1 * -1893091459;
				MinimapRenderer.arrowOffsetY = update.value2 * 538645301;
			} else if (updateType == 15) {
				ComponentNode component = ComponentLookup.getComponent((int) keyBits, -201512296);
				component.animationId = 855092687 * update.value1;
			} else if (updateType == 21) {
				ComponentNode component = ComponentLookup.getComponent((int) keyBits, 896331328);
				component.horizontalFlip = (1 == update.value1 * 567089593);
			} else if (updateType == 22) {
				ComponentNode component = ComponentLookup.getComponent((int) keyBits, 979665257);
				component.verticalFlip = (1 == update.value1 * 567089593);
			} else if (updateType == 17) {
				ComponentNode component = ComponentLookup.getComponent((int) keyBits, -393388243);
				// Types 17 and 20 pass the high 32 bits of keyBits as the first argument to the
				// replace call, alongside two short values.
				component.setColorReplace((int) (keyBits >> 32), (short) (update.value1 * 567089593), (short) (update.value2 * 295302011), (byte) 33);
			} else if (updateType == 20) {
				ComponentNode component = ComponentLookup.getComponent((int) keyBits, 1308869239);
				component.setTextureReplace((int) (keyBits >> 32), (short) (update.value1 * 567089593), (short) (update.value2 * 295302011), -1706716485);
			}
		}
	}

	/**
	 * Stores the blend mode, camera transform and x/y anchors in shared InteractionState fields.
	 */
	static void setActiveScene(Matrix42 transform, BlendMode mode, int x, int y, int z) {
		// The first call creates the BlendMode from mode. Later calls copy into that same object,
		// so any holder of the reference sees the change.
		if (InteractionState.activeMenuState == null) {
			InteractionState.activeMenuState = new BlendMode(mode);
		} else {
			InteractionState.activeMenuState.copyFrom(mode);
		}
		InteractionState.cameraRef.copyFrom(transform);
		InteractionState.anchorX = x * 1063809223;
		InteractionState.anchorY = y * 1318395823;
	}
	
	/**
	 * Picks bounds the same way as pushComponentWidth and hands its component and paramSet to
	 * setStringSlot.
	 */
	static final void runComponentScript(ScriptState state, byte dummy) {
		final Bounds bounds = state.useSecondary ? state.secondaryBounds : state.primaryBounds;
		Mode2.setStringSlot(bounds.component, bounds.paramSet, state, 669593074);
	}
}
