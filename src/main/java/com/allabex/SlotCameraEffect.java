/*
 * Applies a decoded camera setup to shared client state. The constructor reads six shorts. Each
 * lifecycle hook then sets modes on two camera slots, fills client.cameraSlotA through cameraSlotF
 * from those fields and from constants, and writes DynamicWallDecor.instanceCount. It finishes by
 * marking state dirty and raising client.cameraDirty.
 */
package com.allabex;

public class SlotCameraEffect extends CameraEffect {

	/**
	 * All four hooks run identical steps, so any edit must be copied to each of them.
	 */
	@Override
	public void onStop() {
		SceneSlots.cameraSlots[1933092735 * this.firstSlotIndex].setMode(0, -1738115173);
		SceneSlots.cameraSlots[1198112589 * this.secondSlotIndex].setMode(1, -1979391913);
		client.cameraFlags = 0;
		client.cameraSlotA = this.cameraModeValue * 979756479;
		client.cameraSlotB = 0;
		client.cameraSlotC = this.mapSectorValue * 285334955;
		client.cameraSlotD = this.mapRegionValue * 852837297;
		// Slot B is always zeroed and slot E always gets a fixed constant, whatever the decoded
		// fields hold.
		client.cameraSlotE = 1188745327;
		client.cameraSlotF = this.lastSlotValue * -1125403097;
		// drawMinimapMarker reads this field to choose between camera yaw and camera roll for its
		// rotation.
		DynamicWallDecor.instanceCount = 303720206;
		PayloadKind.markDirty(-1391848646);
		client.cameraDirty = true;
	}

	@Override
	public void onTick() {
		SceneSlots.cameraSlots[1933092735 * this.firstSlotIndex].setMode(0, -1606703686);
		SceneSlots.cameraSlots[1198112589 * this.secondSlotIndex].setMode(1, -1942047017);
		client.cameraFlags = 0;
		client.cameraSlotA = this.cameraModeValue * 979756479;
		client.cameraSlotB = 0;
		client.cameraSlotC = this.mapSectorValue * 285334955;
		client.cameraSlotD = this.mapRegionValue * 852837297;
		client.cameraSlotE = 1188745327;
		client.cameraSlotF = this.lastSlotValue * -1125403097;
		DynamicWallDecor.instanceCount = 303720206;
		PayloadKind.markDirty(1174532714);
		client.cameraDirty = true;
	}

	@Override
	public void apply(int i) {
		SceneSlots.cameraSlots[1933092735 * this.firstSlotIndex].setMode(0, -1579725443);
		SceneSlots.cameraSlots[1198112589 * this.secondSlotIndex].setMode(1, -1544371451);
		client.cameraFlags = 0;
		client.cameraSlotA = this.cameraModeValue * 979756479;
		client.cameraSlotB = 0;
		client.cameraSlotC = this.mapSectorValue * 285334955;
		client.cameraSlotD = this.mapRegionValue * 852837297;
		client.cameraSlotE = 1188745327;
		client.cameraSlotF = this.lastSlotValue * -1125403097;
		DynamicWallDecor.instanceCount = 303720206;
		PayloadKind.markDirty(415882137);
		client.cameraDirty = true;
	}

	int cameraModeValue;
	int secondSlotIndex;
	int mapRegionValue;
	int mapSectorValue;
	int lastSlotValue;
	int firstSlotIndex;
	@Override
	public void onStart() {
		SceneSlots.cameraSlots[1933092735 * this.firstSlotIndex].setMode(0, -1500291949);
		SceneSlots.cameraSlots[1198112589 * this.secondSlotIndex].setMode(1, -1961048386);
		client.cameraFlags = 0;
		client.cameraSlotA = this.cameraModeValue * 979756479;
		client.cameraSlotB = 0;
		client.cameraSlotC = this.mapSectorValue * 285334955;
		client.cameraSlotD = this.mapRegionValue * 852837297;
		client.cameraSlotE = 1188745327;
		client.cameraSlotF = this.lastSlotValue * -1125403097;
		DynamicWallDecor.instanceCount = 303720206;
		PayloadKind.markDirty(-707711164);
		client.cameraDirty = true;
	}
	SlotCameraEffect(Buffer buffer) {
		super(buffer);
		// The six shorts are read in stream order, which differs from the order in which the hooks
		// use them. Keep this sequence matched to the stream, not to the hooks.
		this.firstSlotIndex = buffer.getShortLEF((byte) 0) * -1454434177;
		this.secondSlotIndex = buffer.getShortLEF((byte) 0) * -485912187;
		this.cameraModeValue = buffer.getShortLEF((byte) 0) * -268579817;
		this.lastSlotValue = buffer.getShortLEF((byte) 0) * -699354801;
		this.mapSectorValue = buffer.getShortLEF((byte) 0) * -1798269715;
		this.mapRegionValue = buffer.getShortLEF((byte) 0) * -583892225;
	}

	public static GameClock gameClock;
}
