/*
 * Defines an abstract driver contract for creating, writing, reading, sizing and releasing opaque
 * Object handles, and for opening SoundTrack objects from FlagState sources. It also holds
 * unrelated static helpers. Several are script operations that read and write
 * ScriptState.intStack. One performs queued reflection requests and writes their results into a
 * CipheredPacket. The others move the camera to a scene node, send a chat message and update a
 * widget's pending change. Every static helper rethrows a RuntimeException through
 * TypeCode.wrapRuntimeException, tagged with a short string.
 */
package com.allabex;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.StreamCorruptedException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class AudioDriver {

	public abstract void writeRaw(Object handle, byte[] data, int offset, int length);

	public abstract void flush(byte dummy);

	public abstract Object create(int sampleRate, int frameCount, WindowMode format, TextureMode channels, int bufferCount, float gain,
			int extra);

	public abstract Object createSimple(int sampleRate, int frameCount, WindowMode format, TextureMode channels, int bufferCount, float gain);

	public abstract void readInto(Object handle, byte[] data, int offset, int length, byte dummy);

	public abstract int sizeOf(Object handle, byte flag);

	public abstract SoundTrack openTrack(FlagState source, byte flag);

	abstract Object resolve(SmoothedFloat curve, byte flag);

	public abstract ObjectRegistry getMixer(byte dummy);

	public abstract void stop(byte dummy);

	public abstract SoundTrack openStream(FlagState source);

	public abstract int lengthOf(Object handle);

	public abstract int hashOf(Object handle);

	/**
	 * Package-private, so only classes in com.allabex can subclass AudioDriver.
	 */
	AudioDriver() {
	}

	public abstract void setValue(Object handle, byte dummy);

	public abstract int countOf(Object handle);

	abstract Object fetch(SmoothedFloat curve);

	public abstract void writeAll(Object handle, byte[] data, int offset, int length);

	public abstract void shutdown();

	public abstract Object createLarge(int sampleRate, int frameCount, WindowMode format, TextureMode channels, int bufferCount, float gain);

	public abstract ObjectRegistry getDefaultMixer();

	public abstract SoundTrack openLoop(FlagState source);

	public abstract void release(Object handle);

	public abstract ObjectRegistry getActiveMixer();

	public abstract SoundTrack openOnce(FlagState source);

	abstract Object lookup(SmoothedFloat curve);

	public abstract void start();

	public abstract void stop();

	public abstract void flush();

	static void pushArrayElement(ScriptState state, int dummy) {
		try {
			// The entries at offsets -2 and -1 from the stack size are an id and an index: the id
			// selects a Platform from ComponentFactory.sharedCache, and statIds at the index
			// overwrites the id's slot before intStackSize is decreased.
			state.intStack[state.intStackSize * -177921259 - 2] = ((Platform) ComponentFactory.sharedCache
					.fetch(state.intStack[state.intStackSize * -177921259 - 2], (byte) 51)).statIds[state.intStack[state.intStackSize
					* -177921259 - 1]];
			state.intStackSize -= 1573196861;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "md.j(" + ')');
		}
	}

	static final void pushStaticField(ScriptState state, int dummy) {
		try {
			// The entry read here selects a slot of state.context.values, and the result is
			// written back; intStackSize is lowered and raised by the same amount, so it ends
			// where it began.
			int value = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = state.context.values[value];
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "md.acx(" + ')');
		}
	}

	static final void pushTypeValue(ScriptState state, byte dummy) {
		try {
			state.intStackSize -= -1148573574;
			// Reads two adjacent entries, index and then typeFlag, and uses them as
			// client.typeGrid[typeFlag][index]; the stored value is that cell's value times a
			// constant.
			int index = state.intStack[-177921259 * state.intStackSize];
			int typeFlag = state.intStack[1 + state.intStackSize * -177921259];
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = 634643459 * client.typeGrid[typeFlag][index].value;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "md.adh(" + ')');
		}
	}

	public static ScreenMode[] allTypes(byte dummy) {
		try {
			// A new array is built on each call, so a caller can change it without affecting later
			// calls.
			return new ScreenMode[] { ScreenMode.mode3, ScreenMode.modeMinus4, ScreenMode.modeMinus3,
					ScreenMode.mode2, ScreenMode.modeMinus2, ScreenMode.mode37, ScreenMode.mode9,
					ScreenMode.modeMinus5, ScreenMode.mode7, ScreenMode.modeMinus1 };
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "md.x(" + ')');
		}
	}

	/**
	 * Takes the ReflectionEntry returned by ReflectionHelper.entries.previousNode and performs
	 * each of its operations in index order, appending a status byte per operation, plus an int,
	 * long or string where the operation yields one.
	 */
	public static void linkReflectedFields(CipheredPacket buffer, byte dummy) {
		try {
			ReflectionEntry bindingTable = (ReflectionEntry) ReflectionHelper.entries.previousNode(647671430);
			// With no pending entry the method returns before touching the buffer.
			if (bindingTable == null) {
				return;
			}

			// start records the position before anything is written and is handed to
			// restorePosition once every result has been appended.
			int start = 512274307 * buffer.position;
			// The entry's intValueB goes first, ahead of the per-operation results.
			buffer.putInt(bindingTable.intValueB * 255158761, 2050253588);

			for (int index = 0; index < 1667709101 * bindingTable.intValueA; index++) {
				// A nonzero precomputed error code is sent as that operation's status, and the
				// operation itself is never attempted.
				if (0 != bindingTable.errorCodes[index]) {
					buffer.putByteRaw(bindingTable.errorCodes[index], -1382053373);
				} else {
					try {
						int kind = bindingTable.kinds[index];
						int result;
						// Kinds 0 to 2 act on static fields: 0 sends status 0 and the field's int
						// value, 1 sets the field from fieldValues and sends only status 0, and 2
						// sends status 0 and the field's modifier bits.
						if (0 == kind) {
							result = bindingTable.fields[index].getInt((Object) null);
							buffer.putByteRaw(0, -1209477882);
							buffer.putInt(result, 2069768870);
						} else if (kind == 1) {
							bindingTable.fields[index].setInt((Object) null, bindingTable.fieldValues[index]);
							buffer.putByteRaw(0, -1256067265);
						} else if (kind == 2) {
							result = bindingTable.fields[index].getModifiers();
							buffer.putByteRaw(0, -1611129692);
							buffer.putInt(result, 2102048909);
						}

						// Kinds 3 and 4 act on methods and are tested in a separate chain, so a
						// field kind can never fall into them.
						if (3 == kind) {
							Method method = bindingTable.methods[index];
							byte[][] argBytes = bindingTable.argBytes[index];
							Object[] args = new Object[argBytes.length];

							for (int argIndex = 0; argIndex < argBytes.length; argIndex++) {
								// Each argument is rebuilt from its own byte array by
								// ReflectionHelper.readArgument; a failure there lands in the
								// status catches below, just like a failure of the call itself.
								args[argIndex] = ReflectionHelper.readArgument(argBytes[argIndex]);
							}

							// The method is invoked with a null receiver, as a static method. The
							// result is tagged 0 for null, 1 plus a long for any Number, 2 plus
							// the text for a String, and 4 for any other object.
							Object returned = method.invoke((Object) null, args);
							if (null == returned) {
								buffer.putByteRaw(0, -1370340111);
							} else if (returned instanceof Number) {
								buffer.putByteRaw(1, -1460399307);
								buffer.putLong(((Number) returned).longValue());
							} else if (returned instanceof String) {
								buffer.putByteRaw(2, -1490456497);
								buffer.putString((String) returned, 494115859);
							} else {
								buffer.putByteRaw(4, -1208813400);
							}
						} else if (4 == kind) {
							int modifiers = bindingTable.methods[index].getModifiers();
							buffer.putByteRaw(0, -1131245042);
							buffer.putInt(modifiers, 2125319383);
						}
					} catch (ClassNotFoundException e) {
						buffer.putByteRaw(-10, -2011061122);
					} catch (InvalidClassException e) {
						buffer.putByteRaw(-11, -1421640520);
					} catch (StreamCorruptedException e) {
						buffer.putByteRaw(-12, -1740382074);
					} catch (OptionalDataException e) {
						buffer.putByteRaw(-13, -958078797);
					} catch (IllegalAccessException e) {
						buffer.putByteRaw(-14, -1918693812);
					} catch (IllegalArgumentException e) {
						buffer.putByteRaw(-15, -1066208993);
					} catch (InvocationTargetException e) {
						buffer.putByteRaw(-16, -2105572079);
					} catch (SecurityException e) {
						buffer.putByteRaw(-17, -2086404436);
					} catch (IOException e) {
						buffer.putByteRaw(-18, -1308841029);
					} catch (NullPointerException e) {
						buffer.putByteRaw(-19, -893307513);
					} catch (Exception e) {
						buffer.putByteRaw(-20, -1480151519);
					} catch (Throwable e) {
						buffer.putByteRaw(-21, -1738175028);
					}
				}
			}

			buffer.restorePosition(start, ((short) 255));
			// unlink is called only after every operation of this entry has been answered.
			bindingTable.unlink(-2124281914);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "md.u(" + ')');
		}
	}

	static final void moveToTarget(SceneNode target, int duration, boolean immediate, boolean track, int dummy) {
		try {
			int targetX;
			int targetZ;
			int width;
			int depth;
			if (target instanceof AreaObject && target instanceof Drawable) {
				AreaObject tileRegion = (AreaObject) target;
				// A region uses its tile extent, with each tile 512 units wide (shift by 9), and
				// targets the centre. For example, minX 10 and maxX 11 give a width of 1024 and
				// targetX 5120 + 512 = 5632.
				width = tileRegion.maxX - tileRegion.minX + 1 << 9;
				depth = tileRegion.maxY - tileRegion.minY + 1 << 9;
				targetX = (tileRegion.minX << 9) + width / 2;
				targetZ = (tileRegion.minY << 9) + depth / 2;
			} else {
				// Any other node uses its bounds origin, with posX and posZ truncated to int.
				Bounds bounds = target.getBounds().origin;
				targetX = (int) bounds.posX;
				targetZ = (int) bounds.posZ;
			}

			ModelCache3.projectToScreen(target.plane, targetX, targetZ, 0, duration, immediate, track, -177921259);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "md.jv(" + ')');
		}
	}

	public static int sendChatMessage(String message, byte dummy) {
		try {
			// Returns the int result of ScriptOpcode.twitchApi.ChatSendMessage unchanged.
			return ScriptOpcode.twitchApi.ChatSendMessage(message);
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "md.a(" + ')');
		}
	}

	static void setWidgetPosition(int widgetId, int value, int secondary, int tertiary, byte dummy) {
		try {
			// Fetches the cached PendingChange of kind 8 for this widget and calls refreshQueued
			// before overwriting its three values, each multiplied by its own constant.
			PendingChange command = WidgetLoader.lookupCachedEntry(8, widgetId);
			command.refreshQueued((short) 256);
			command.value1 = value * 1884626057;
			command.value2 = 245887923 * secondary;
			command.value3 = tertiary * 1477211343;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "md.an(" + ')');
		}
	}

	static final void pushIsChatOpen(ScriptState state, int dummy) {
		try {
			// Pushes 1 when ScriptOpHandler.isActionKey accepts the current client.gameState, and
			// 0 otherwise.
			state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ScriptOpHandler
					.isActionKey(2116740773 * client.gameState, (byte) -105) ? 1 : 0;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, "md.aly(" + ')');
		}
	}
}
