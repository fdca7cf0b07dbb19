/*
 * Holds a record of opcode-tagged fields read from a Buffer and turns it into a FadingModel, and
 * also runs a per-call update for map zoom, scrolling, two countdown maps and hover events.
 * readState, writeState and readPayload all run the same loop: read a byte, hand it to
 * decodeField, and stop at 0. The static builders look a definition up by id and create one
 * ActorShadow for each stream id the definition lists. updateCameraAndEntities works only on
 * static state shared with WorldMapRenderer, NewsLoader, ModeEnum and LiveStreamSettings, so its
 * effects carry over from one call to the next.
 */
package com.allabex;

import java.util.Iterator;
import java.util.Map;

public class LocDefinition2 implements Persistable, NodeListener {
	/**
	 * Looks up the definition for id and, when it has liveStreamIds, resolves each id through
	 * livestreamSettings in order, so shadows[i] matches liveStreamIds[i]. With no opcode 2 the
	 * array stays null and FadingModel gets a null shadows array. An opcode 2 count of 0 gives an
	 * empty array instead. Each stored field is multiplied by a constant before it is passed on.
	 */
	public static FadingModel buildPlacedDefinition(int id, int modelIndex, int sizeX, int sizeY, Slots locdefs, Slots livestreamSettings) {
		ActorShadow[] shadows = null;
		// def is dereferenced with no null check, so id must resolve to a LocDefinition2 entry.
		LocDefinition2 def = (LocDefinition2) locdefs.getEntry(id, (byte) 31);
		if (null != def.liveStreamIds) {
			shadows = new ActorShadow[def.liveStreamIds.length];
			for (int index = 0; index < shadows.length; index++) {
				LiveStreamSettings settings = (LiveStreamSettings) livestreamSettings.getEntry(def.liveStreamIds[index], (byte) 104);
				shadows[index] = new ActorShadow(-726585177 * settings.codec, settings.maxBitrate * -2031777409, -1264367671 * settings.positionX, -1805219283 * settings.positionY, 1894138079 * settings.positionZ, settings.bitrate * 1102274445, 1688461243 * settings.framesPerSecond, settings.enabled, 1172139307 * settings.volume, settings.offsetY * 943542405, -2141523559 * settings.channelCount);
			}
		}
		return new FadingModel(355018793 * def.flags, shadows, -950149421 * def.scale, modelIndex, sizeX, sizeY, def.changeCategory, def.mapIcon * -642242719);
	}

	@Override
	public void reset() {
	}

	/**
	 * Decodes one field. Opcodes 1 to 6 each read a fixed layout. Any other opcode reads nothing,
	 * so the bytes that follow would be taken as the next opcode.
	 */
	void decodeField(Buffer buffer, int opcode, int dummy) {
		if (1 == opcode)
			flags = buffer.getShortLEF((byte) 0) * 898954265;
		else if (2 == opcode) {
			// The count is one unsigned byte, so a record can list at most 255 stream ids, each
			// read as a short.
			liveStreamIds = new int[buffer.getUByte(742585641)];
			for (int index = 0; index < liveStreamIds.length; index++)
				liveStreamIds[index] = buffer.getShortLEF((byte) 0);
		} else if (opcode == 3)
			scale = buffer.getUByte(1206327358) * -1610208933;
		else if (4 == opcode)
			changeCategory = (ToggleState) ClanUtils.findById(StoredValueAccessor.getCategories((byte) 57), buffer.getUByte(2113956121), (byte) 3);
		else if (5 == opcode)
			mapIcon = buffer.getSmartOrMinusOne(-988690461) * -1329283935;
		else if (opcode == 6)
			buffer.getSmartOrMinusOne(671329979);
	}

	@Override
	public void onUpdate(int dummy, int secondDummy) {
	}

	@Override
	public void writeState(Buffer buffer) {
		// Despite its name this reads. It consumes opcode bytes, including the terminating 0, and
		// decodes each field in place.
		for (int opcode = buffer.getUByte(1665531872); opcode != 0; opcode = buffer.getUByte(1665531872)) {
			decodeField(buffer, opcode, 968168461);
		}
	}

	/**
	 * Stays null until opcode 2 is decoded, and buildPlacedDefinition tests for that null.
	 */
	int[] liveStreamIds;
	int scale = 1610208933;
	int flags = -898954265;
	/**
	 * Defaults to OFF when no opcode 4 is present. Otherwise it is replaced by the category that
	 * ClanUtils.findById finds for the decoded byte.
	 */
	ToggleState changeCategory = ToggleState.OFF;
	int mapIcon = 1329283935;
	static int nextId;

	LocDefinition2() {
	}

	@Override
	public void readState(Buffer buffer) {
		for (int opcode = buffer.getUByte(1588780068); opcode != 0; opcode = buffer.getUByte(1588780068)) {
			decodeField(buffer, opcode, 968168461);
		}
	}

	@Override
	public void setMode(int dummy) {
	}

	@Override
	public void onRemove(int dummy) {
	}

	@Override
	public void onAdd(int dummy) {
	}

	/**
	 * Decodes the same opcodes with the same layouts as decodeField and updates the same fields.
	 */
	void decodeFieldCopyA(Buffer buffer, int opcode) {
		if (1 == opcode)
			flags = buffer.getShortLEF((byte) 0) * 898954265;
		else if (2 == opcode) {
			liveStreamIds = new int[buffer.getUByte(601854827)];
			for (int index = 0; index < liveStreamIds.length; index++)
				liveStreamIds[index] = buffer.getShortLEF((byte) 0);
		} else if (opcode == 3)
			scale = buffer.getUByte(1473106566) * -1610208933;
		else if (4 == opcode)
			changeCategory = (ToggleState) ClanUtils.findById(StoredValueAccessor.getCategories((byte) 49), buffer.getUByte(1305688010), (byte) -36);
		else if (5 == opcode)
			mapIcon = buffer.getSmartOrMinusOne(-1218497784) * -1329283935;
		else if (opcode == 6)
			buffer.getSmartOrMinusOne(953789644);
	}

	/**
	 * Same decoding as decodeField and decodeFieldCopyA. Only the constant arguments passed to the
	 * Buffer calls differ.
	 */
	void decodeFieldCopyB(Buffer buffer, int opcode) {
		if (1 == opcode)
			flags = buffer.getShortLEF((byte) 0) * 898954265;
		else if (2 == opcode) {
			liveStreamIds = new int[buffer.getUByte(403236733)];
			for (int index = 0; index < liveStreamIds.length; index++)
				liveStreamIds[index] = buffer.getShortLEF((byte) 0);
		} else if (opcode == 3)
			scale = buffer.getUByte(1597943080) * -1610208933;
		else if (4 == opcode)
			changeCategory = (ToggleState) ClanUtils.findById(StoredValueAccessor.getCategories((byte) 59), buffer.getUByte(1857209663), (byte) 4);
		else if (5 == opcode)
			mapIcon = buffer.getSmartOrMinusOne(-1571684815) * -1329283935;
		else if (opcode == 6)
			buffer.getSmartOrMinusOne(-1701834570);
	}

	@Override
	public void readPayload(Buffer buffer, byte dummy) {
		// Same terminate-on-zero loop as readState, so the same bytes decode the same way through
		// any of the three entry points.
		for (int opcode = buffer.getUByte(698854993); opcode != 0; opcode = buffer.getUByte(698854993)) {
			decodeField(buffer, opcode, 968168461);
		}
	}

	/**
	 * Builds the same FadingModel as buildPlacedDefinition. Only the byte arguments passed to
	 * getEntry differ.
	 */
	public static FadingModel buildPlacedDefinitionCopyA(int id, int modelIndex, int sizeX, int sizeY, Slots locdefs, Slots livestreamSettings) {
		ActorShadow[] shadows = null;
		LocDefinition2 def = (LocDefinition2) locdefs.getEntry(id, (byte) 122);
		if (null != def.liveStreamIds) {
			shadows = new ActorShadow[def.liveStreamIds.length];
			for (int index = 0; index < shadows.length; index++) {
				LiveStreamSettings settings = (LiveStreamSettings) livestreamSettings.getEntry(def.liveStreamIds[index], (byte) 89);
				shadows[index] = new ActorShadow(-726585177 * settings.codec, settings.maxBitrate * -2031777409, -1264367671 * settings.positionX, -1805219283 * settings.positionY, 1894138079 * settings.positionZ, settings.bitrate * 1102274445, 1688461243 * settings.framesPerSecond, settings.enabled, 1172139307 * settings.volume, settings.offsetY * 943542405, -2141523559 * settings.channelCount);
			}
		}
		return new FadingModel(355018793 * def.flags, shadows, -950149421 * def.scale, modelIndex, sizeX, sizeY, def.changeCategory, def.mapIcon * -642242719);
	}

	/**
	 * Another copy of buildPlacedDefinition with the same result for the same inputs.
	 */
	public static FadingModel buildPlacedDefinitionCopyB(int id, int modelIndex, int sizeX, int sizeY, Slots locdefs, Slots livestreamSettings) {
		ActorShadow[] shadows = null;
		LocDefinition2 def = (LocDefinition2) locdefs.getEntry(id, (byte) 88);
		if (null != def.liveStreamIds) {
			shadows = new ActorShadow[def.liveStreamIds.length];
			for (int index = 0; index < shadows.length; index++) {
				LiveStreamSettings settings = (LiveStreamSettings) livestreamSettings.getEntry(def.liveStreamIds[index], (byte) 111);
				shadows[index] = new ActorShadow(-726585177 * settings.codec, settings.maxBitrate * -2031777409, -1264367671 * settings.positionX, -1805219283 * settings.positionY, 1894138079 * settings.positionZ, settings.bitrate * 1102274445, 1688461243 * settings.framesPerSecond, settings.enabled, 1172139307 * settings.volume, settings.offsetY * 943542405, -2141523559 * settings.channelCount);
			}
		}
		return new FadingModel(355018793 * def.flags, shadows, -950149421 * def.scale, modelIndex, sizeX, sizeY, def.changeCategory, def.mapIcon * -642242719);
	}

	/**
	 * Runs once per call in a fixed order: ease zoom, step the scroll, count down both maps, then
	 * handle hover. activePlane and pointY are used only for the hover hit test.
	 */
	static final void updateCameraAndEntities(int activePlane, int pointY, int dummy) {
		// Ease the current zoom towards the target zoom by 1/30 per call
		if (WorldMapRenderer.zoom < WorldMapRenderer.targetZoom) {
			WorldMapRenderer.zoom += WorldMapRenderer.zoom / 30.0;
			// Clamping stops overshoot. For example, zoom 100 and target 102 gives 103.33, which
			// is clamped to 102. On later calls neither branch runs, so the masks are not rebuilt.
			if (WorldMapRenderer.zoom > WorldMapRenderer.targetZoom)
				WorldMapRenderer.zoom = WorldMapRenderer.targetZoom;
			PlacedObjectCameraEffect.clampScrollState(402874288);
			// Masks follow the current zoom, and are rebuilt on every call
			// while zoom is still moving. For example, a zoom of 513.7 gives (513 >> 1) = 256.
			WorldMapRenderer.tileRadius = (int) WorldMapRenderer.zoom >> 1;
			WorldMapRenderer.tileMasks = TileMaskData.buildShapeMasks(WorldMapRenderer.tileRadius, -981402506);
		} else if (WorldMapRenderer.zoom > WorldMapRenderer.targetZoom) {
			WorldMapRenderer.zoom -= WorldMapRenderer.zoom / 30.0;
			if (WorldMapRenderer.zoom < WorldMapRenderer.targetZoom)
				WorldMapRenderer.zoom = WorldMapRenderer.targetZoom;
			PlacedObjectCameraEffect.clampScrollState(155857639);
			WorldMapRenderer.tileRadius = (int) WorldMapRenderer.zoom >> 1;
			WorldMapRenderer.tileMasks = TileMaskData.buildShapeMasks(WorldMapRenderer.tileRadius, 1112921610);
		}
		// Scrolls only while both target offsets differ from -1. Each axis moves by (target -
		// current) / min(divisor, |diff|). Because the divisor is never larger than |diff|, a
		// positive divisor moves at least 1 per call. For example, with divisor 10, a diff of 50
		// moves 5 and a diff of 7 moves 1.
		if (-1 != 1879394425 * WorldMapRenderer.scrollOffsetX && 1024509339 * WorldMapRenderer.scrollOffsetY != -1) {
			int x = (WorldMapRenderer.scrollOffsetX * 1879394425) - (-2041190665 * NewsLoader.sharedValue);
			if (0 != x)
				x /= Math.min(1341629785 * WorldMapRenderer.settingKeyD, Math.abs(x));
			int y = (WorldMapRenderer.scrollOffsetY * 1024509339) - (1537852585 * ModeEnum.count);
			if (0 != y)
				y /= Math.min(1341629785 * WorldMapRenderer.settingKeyD, Math.abs(y));
			NewsLoader.sharedValue = 895924935 * ((-2041190665 * NewsLoader.sharedValue) + x);
			ModeEnum.count = 1032920985 * ((1537852585 * ModeEnum.count) + y);
			// Zero steps on both axes mean the target has been reached, so the target fields are
			// given fixed values.
			if (0 == x && y == 0) {
				WorldMapRenderer.scrollOffsetX = -2113315273;
				WorldMapRenderer.scrollOffsetY = 1878517613;
			}
			PlacedObjectCameraEffect.clampScrollState(2017109333);
		}
		// Counts down each entry's primaryIndex by one step. At zero the entry is removed if
		// secondaryIndex is at most 1 and flagB is false. Otherwise secondaryIndex drops and
		// primaryIndex reloads from defaultHealth. For example, a secondaryIndex of 3 lasts three
		// periods. While flagB is set, entries are never removed. Removal goes through the
		// iterator so the map can change during iteration.
		Iterator iterator = WorldMapRenderer.healthBarIds.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			ScriptOpHandlers handlers = (ScriptOpHandlers) entry.getValue();
			handlers.primaryIndex -= 295698351;
			if (0 == handlers.primaryIndex * -1706641585) {
				if (-1985821047 * handlers.secondaryIndex <= 1 && !WorldMapRenderer.flagB) {
					iterator.remove();
				} else {
					handlers.secondaryIndex -= 448303033;
					handlers.primaryIndex = WorldMapRenderer.defaultHealth * 424922397;
				}
			}
		}
		// Applies the same countdown and removal rule to healthBarTypes.
		Iterator secondaryIterator = WorldMapRenderer.healthBarTypes.entrySet().iterator();
		while (secondaryIterator.hasNext()) {
			Map.Entry entry = (Map.Entry) secondaryIterator.next();
			ScriptOpHandlers handlers = (ScriptOpHandlers) entry.getValue();
			handlers.primaryIndex -= 295698351;
			if (handlers.primaryIndex * -1706641585 == 0) {
				if (handlers.secondaryIndex * -1985821047 <= 1 && !WorldMapRenderer.flagB) {
					secondaryIterator.remove();
				} else {
					handlers.secondaryIndex -= 448303033;
					handlers.primaryIndex = 424922397 * WorldMapRenderer.defaultHealth;
				}
			}
		}
		// Walks nodeList backwards with previousNode and cursorPrevious.
		if (client.hoverEnabled && null != LiveStreamSettings.nodeList) {
			for (AreaBounds item = (AreaBounds) LiveStreamSettings.nodeList.previousNode(647671430); null != item; item = (AreaBounds) LiveStreamSettings.nodeList.cursorPrevious(292776142)) {
				// The definition is loaded even when the point is outside, because the EXIT event
				// also needs its shadowRadius.
				LocDefinition def = (LocDefinition) client.definitionLoader.getDefinition(-423180189 * item.owner.priority, (byte) 118);
				if (item.containsPointAlt(activePlane, pointY, -71102031)) {
					// Adds entries for actions 4 down to 0, giving actions[i] the op 1008 + i.
					// This needs actions to have at least five slots.
					if (null != def.actions) {
						if (def.actions[4] != null)
							RangeModeSetting.addFriendEntry(def.actions[4], def.name, -1, 1012, -1, -423180189 * item.owner.priority, 1983337063 * def.shadowRadius, 0, true, false, -423180189 * item.owner.priority, false, (byte) -23);
						if (null != def.actions[3])
							RangeModeSetting.addFriendEntry(def.actions[3], def.name, -1, 1011, -1, -423180189 * item.owner.priority, 1983337063 * def.shadowRadius, 0, true, false, -423180189 * item.owner.priority, false, (byte) -33);
						if (def.actions[2] != null)
							RangeModeSetting.addFriendEntry(def.actions[2], def.name, -1, 1010, -1, -423180189 * item.owner.priority, 1983337063 * def.shadowRadius, 0, true, false, -423180189 * item.owner.priority, false, (byte) -29);
						if (null != def.actions[1])
							RangeModeSetting.addFriendEntry(def.actions[1], def.name, -1, 1009, -1, -423180189 * item.owner.priority, 1983337063 * def.shadowRadius, 0, true, false, -423180189 * item.owner.priority, false, (byte) -17);
						if (null != def.actions[0])
							RangeModeSetting.addFriendEntry(def.actions[0], def.name, -1, 1008, -1, -423180189 * item.owner.priority, 1983337063 * def.shadowRadius, 0, true, false, -423180189 * item.owner.priority, false, (byte) -59);
					}
					// On the first call inside, ENTER fires and then REPEAT fires in the same
					// call, because hovered has just been set.
					if (!item.owner.hovered) {
						item.owner.hovered = true;
						TooltipRenderer.drawOverlay(ValueType.ENTER, -423180189 * item.owner.priority, 1983337063 * def.shadowRadius, (byte) -3);
					}
					if (item.owner.hovered)
						TooltipRenderer.drawOverlay(ValueType.REPEAT, -423180189 * item.owner.priority, 1983337063 * def.shadowRadius, (byte) -20);
				} else if (item.owner.hovered) {
					item.owner.hovered = false;
					TooltipRenderer.drawOverlay(ValueType.EXIT, -423180189 * item.owner.priority, 1983337063 * def.shadowRadius, (byte) 19);
				}
			}
		}
	}
}
