/*
 * Decodes camera and scene effects from a Buffer: one unsigned byte looks up a ComponentKind, and
 * the value derived from its bitWidth picks the subclass whose constructor reads the rest of the
 * data. The base constructor reads effectId before any subclass field, so every subclass layout
 * starts with that short. Subclasses supply apply, onStart, onStop and onTick. The base class
 * answers true to every gate (isEnabled, canStart, canStop, isPersistent) and does nothing in
 * reset and flush. The class also holds static helpers that close the shared log stream, push a
 * computed position onto a script's int stack and ease the zoom level once.
 */
package com.allabex;

import java.io.IOException;

public abstract class CameraEffect {
	public int	effectId;
	public static byte[][] dataBlocks;

	/**
	 * Default gate: an effect is enabled on every cycle unless a subclass overrides this.
	 */
	boolean isEnabled(int cycle) {
		return true;
	}

	public abstract void apply(int i);

	void reset(byte i) {
		/* empty */
	}

	// The kind code read from the packet selects the effect implementation
	static CameraEffect decodeEffect(Buffer packet) {
		// The kind byte is consumed here, before the subclass constructor runs, so effectId and
		// the subclass fields are read from the bytes that follow it.
		ComponentKind kind
			= (MovementPath.findEntryById(packet.getUByte(1087222488), -704301140));
		CameraEffect effect = null;
		// Kinds without a case (9, 11, 21 and any value above 30) leave effect null, and that null
		// is returned as is. Projectile kinds 1, 2, 12 and 27 pass the flag pairs (1,0), (0,0),
		// (0,1) and (1,1), and kinds 13 and 15 differ only in the TimedEntryTask flag.
		switch (1771263993 * kind.bitWidth) {
		case 0:
			effect = new SoundEffect(packet);
			break;
		case 1:
			effect = new ProjectileEffect(packet, 1, 0);
			break;
		case 2:
			effect = new ProjectileEffect(packet, 0, 0);
			break;
		case 3:
			effect = new SwitchTableEffect(packet);
			break;
		case 4:
			effect = new Kind4Effect(packet);
			break;
		case 5:
			effect = new TransformEffect(packet);
			break;
		case 6:
			effect = new InterfaceTextEffect(packet);
			break;
		case 7:
			effect = new Kind7Effect(packet);
			break;
		case 8:
			effect = new Kind8Effect(packet);
			break;
		case 10:
			effect = new CameraViewEffect(packet);
			break;
		case 12:
			effect = new ProjectileEffect(packet, 0, 1);
			break;
		case 13:
			effect = new TimedEntryTask(packet, false);
			break;
		case 14:
			effect = new WidgetSlotEffect(packet);
			break;
		case 15:
			effect = new TimedEntryTask(packet, true);
			break;
		case 16:
			effect = new PackedColourEffect(packet);
			break;
		case 17:
			effect = new GroupSizeEffect(packet);
			break;
		case 18:
			effect = new Kind18Effect(packet);
			break;
		case 19:
			effect = new Kind19Effect(packet);
			break;
		case 20:
			effect = new CameraSlotEffect(packet);
			break;
		case 22:
			effect = new LoginStateEffect(packet);
			break;
		case 23:
			effect = new Kind23Effect(packet);
			break;
		case 24:
			effect = new SlotEffect(packet);
			break;
		case 25:
			effect = new ActorSayEffect(packet);
			break;
		case 26:
			effect = new PlacedObjectCameraEffect(packet);
			break;
		case 27:
			effect = new ProjectileEffect(packet, 1, 1);
			break;
		case 28:
			effect = new SlotCameraEffect(packet);
			break;
		case 29:
			effect = new Kind29Effect(packet);
			break;
		case 30:
			effect = new SequenceEffect(packet);
			break;
		}
		return effect;
	}

	/**
	 * Runs first in every subclass constructor, so this short is always the first field read after
	 * the kind byte.
	 */
	CameraEffect(Buffer packet) {
		effectId = packet.getShortLEF((byte) 0) * -1328571371;
	}

	public abstract void onStart();

	public abstract void onStop();

	/**
	 * Default start and stop gates allow the transition unconditionally.
	 */
	boolean canStart() {
		return true;
	}

	boolean canStop() {
		return true;
	}

	/**
	 * Every effect counts as persistent unless a subclass returns false.
	 */
	boolean isPersistent() {
		return true;
	}

	/**
	 * Uses the same kind-to-class table as decodeEffect, applied to a configuration buffer. A new
	 * kind must be added to all three decoders, or they will decode it differently.
	 */
	static CameraEffect decodeEffectFromConfig(Buffer configPacket) {
		ComponentKind kind
			= (MovementPath.findEntryById(configPacket.getUByte(915551045), -971755312));
		CameraEffect effect = null;
		switch (1771263993 * kind.bitWidth) {
		case 0:
			effect = new SoundEffect(configPacket);
			break;
		case 1:
			effect = new ProjectileEffect(configPacket, 1, 0);
			break;
		case 2:
			effect = new ProjectileEffect(configPacket, 0, 0);
			break;
		case 3:
			effect = new SwitchTableEffect(configPacket);
			break;
		case 4:
			effect = new Kind4Effect(configPacket);
			break;
		case 5:
			effect = new TransformEffect(configPacket);
			break;
		case 6:
			effect = new InterfaceTextEffect(configPacket);
			break;
		case 7:
			effect = new Kind7Effect(configPacket);
			break;
		case 8:
			effect = new Kind8Effect(configPacket);
			break;
		case 10:
			effect = new CameraViewEffect(configPacket);
			break;
		case 12:
			effect = new ProjectileEffect(configPacket, 0, 1);
			break;
		case 13:
			effect = new TimedEntryTask(configPacket, false);
			break;
		case 14:
			effect = new WidgetSlotEffect(configPacket);
			break;
		case 15:
			effect = new TimedEntryTask(configPacket, true);
			break;
		case 16:
			effect = new PackedColourEffect(configPacket);
			break;
		case 17:
			effect = new GroupSizeEffect(configPacket);
			break;
		case 18:
			effect = new Kind18Effect(configPacket);
			break;
		case 19:
			effect = new Kind19Effect(configPacket);
			break;
		case 20:
			effect = new CameraSlotEffect(configPacket);
			break;
		case 22:
			effect = new LoginStateEffect(configPacket);
			break;
		case 23:
			effect = new Kind23Effect(configPacket);
			break;
		case 24:
			effect = new SlotEffect(configPacket);
			break;
		case 25:
			effect = new ActorSayEffect(configPacket);
			break;
		case 26:
			effect = new PlacedObjectCameraEffect(configPacket);
			break;
		case 27:
			effect = new ProjectileEffect(configPacket, 1, 1);
			break;
		case 28:
			effect = new SlotCameraEffect(configPacket);
			break;
		case 29:
			effect = new Kind29Effect(configPacket);
			break;
		case 30:
			effect = new SequenceEffect(configPacket);
			break;
		}
		return effect;
	}

	void flush() {
		/* empty */
	}

	/**
	 * This is the third copy of the kind table. It consumes the kind byte from the buffer in the
	 * same way as the other two decoders.
	 */
	static CameraEffect decodeEffectFromSub(Buffer packet) {
		ComponentKind kind
			= (MovementPath.findEntryById(packet.getUByte(1132787951), -1558701788));
		CameraEffect effect = null;
		switch (1771263993 * kind.bitWidth) {
		case 0:
			effect = new SoundEffect(packet);
			break;
		case 1:
			effect = new ProjectileEffect(packet, 1, 0);
			break;
		case 2:
			effect = new ProjectileEffect(packet, 0, 0);
			break;
		case 3:
			effect = new SwitchTableEffect(packet);
			break;
		case 4:
			effect = new Kind4Effect(packet);
			break;
		case 5:
			effect = new TransformEffect(packet);
			break;
		case 6:
			effect = new InterfaceTextEffect(packet);
			break;
		case 7:
			effect = new Kind7Effect(packet);
			break;
		case 8:
			effect = new Kind8Effect(packet);
			break;
		case 10:
			effect = new CameraViewEffect(packet);
			break;
		case 12:
			effect = new ProjectileEffect(packet, 0, 1);
			break;
		case 13:
			effect = new TimedEntryTask(packet, false);
			break;
		case 14:
			effect = new WidgetSlotEffect(packet);
			break;
		case 15:
			effect = new TimedEntryTask(packet, true);
			break;
		case 16:
			effect = new PackedColourEffect(packet);
			break;
		case 17:
			effect = new GroupSizeEffect(packet);
			break;
		case 18:
			effect = new Kind18Effect(packet);
			break;
		case 19:
			effect = new Kind19Effect(packet);
			break;
		case 20:
			effect = new CameraSlotEffect(packet);
			break;
		case 22:
			effect = new LoginStateEffect(packet);
			break;
		case 23:
			effect = new Kind23Effect(packet);
			break;
		case 24:
			effect = new SlotEffect(packet);
			break;
		case 25:
			effect = new ActorSayEffect(packet);
			break;
		case 26:
			effect = new PlacedObjectCameraEffect(packet);
			break;
		case 27:
			effect = new ProjectileEffect(packet, 1, 1);
			break;
		case 28:
			effect = new SlotCameraEffect(packet);
			break;
		case 29:
			effect = new Kind29Effect(packet);
			break;
		case 30:
			effect = new SequenceEffect(packet);
			break;
		}
		return effect;
	}

	public abstract void onTick();

	/**
	 * Close errors are swallowed, and the field is cleared whether or not close succeeded, so a
	 * second call finds null and does nothing.
	 */
	static void closeFileStream(int i) {
		if (null != WidgetData.logStream) {
			try {
				WidgetData.logStream.close();
			} catch (IOException ioexception) {
				/* empty */
			}
		}
		WidgetData.logStream = null;
	}

	/**
	 * Takes the top int from the script stack as an argument for PositionCalculator, together with
	 * the script's active entity. The three results come back through client.positionResult rather
	 * than as a return value.
	 */
	static final void pushCameraAngles(ScriptState script, int i) {
		// Fills client.positionResult, whose three values are then pushed
		PositionCalculator.calculate
			(script.activeEntity,
			 script.intStack[(script.intStackSize -= 1573196861)
					 * -177921259],
			 true, (byte) -92);
		// The values are pushed in the order 0, 1, 2, so the script pops index 2 first. The int
		// cast truncates toward zero, so 12.9 becomes 12 and -3.7 becomes -3.
		script.intStack[(script.intStackSize += 1573196861) * -177921259
				- 1]
			= (int) client.positionResult[0];
		script.intStack[(script.intStackSize += 1573196861) * -177921259
				- 1]
			= (int) client.positionResult[1];
		script.intStack[(script.intStackSize += 1573196861) * -177921259
				- 1]
			= (int) client.positionResult[2];
	}

	public static final void resetZoom(byte i) {
		// Once zoomReset is set, later calls return immediately until other code clears the flag.
		if (client.zoomReset)
			return;
		// Moves zoomLevel halfway toward 24 in one step, so 40 becomes 32 and 16 becomes 20.
		client.zoomLevel += (24.0F - client.zoomLevel) / 2.0F;
		client.zoomChanged = true;
		client.zoomReset = true;
	}
}
