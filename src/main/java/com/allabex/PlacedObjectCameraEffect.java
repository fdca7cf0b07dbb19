/*
 * Builds a camera effect tied to one placed object and one sequence definition. The placed-object
 * index and definition id are read once from the buffer. Each readiness query asks whether the
 * cached sequence definition is ready, and each lifecycle hook re-applies the object's shape,
 * position and orientation to the tiles. The static helpers open an interface, queue a flag change
 * and clamp scroll values.
 */
package com.allabex;

public class PlacedObjectCameraEffect extends CameraEffect {

	int objectId;
	int definitionIndex;
	public static DefinitionCache3 definitionCache;

	@Override
	boolean canStop() {
		// canStart, canStop, isEnabled and isPersistent all give the same answer, so the effect
		// can neither start nor stop until the sequence definition has loaded.
		return ((SequenceDefinition) Registry.cache.getEntry(objectId * 694307597, (byte) 78)).isReadyFor(-599181955);
	}

	@Override
	public void apply(int value) {
		// The object is fetched again on each call, so the tiles reflect whatever the
		// placed-object array holds at that moment.
		PlacedObject object = PhysicsUtils.placedObjects[definitionIndex * -571047261];
		LocShapeType.applyLocToTiles(-1505386275 * object.x, 2062509889 * object.y, 253174967 * object.plane, object.shape.layer * -479029021, object.shape.shapeId * -278097007, -1224910805 * object.orientation, 694307597 * objectId, 0, (byte) 53);
	}

	PlacedObjectCameraEffect(Buffer sub) {
		super(sub);
		// The index is read first as a little-endian short; the id follows as a smart value.
		definitionIndex = 345981195 * sub.getShortLEF((byte) 0);
		objectId = sub.getSmartOrMinusOne(-67546016) * -1690207291;
	}
	
	@Override
	public void onTick() {
		PlacedObject object = PhysicsUtils.placedObjects[definitionIndex * -571047261];
		LocShapeType.applyLocToTiles(-1505386275 * object.x, 2062509889 * object.y, 253174967 * object.plane, object.shape.layer * -479029021, object.shape.shapeId * -278097007, -1224910805 * object.orientation, 694307597 * objectId, 0, (byte) 93);
	}

	@Override
	public void onStart() {
		PlacedObject object = PhysicsUtils.placedObjects[definitionIndex * -571047261];
		LocShapeType.applyLocToTiles(-1505386275 * object.x, 2062509889 * object.y, 253174967 * object.plane, object.shape.layer * -479029021, object.shape.shapeId * -278097007, -1224910805 * object.orientation, 694307597 * objectId, 0, (byte) 57);
	}

	@Override
	boolean isPersistent() {
		return ((SequenceDefinition) Registry.cache.getEntry(objectId * 694307597, (byte) 60)).isReadyFor(-599181955);
	}

	@Override
	boolean isEnabled(int value) {
		return ((SequenceDefinition) Registry.cache.getEntry(objectId * 694307597, (byte) 115)).isReadyFor(-599181955);
	}

	@Override
	public void onStop() {
		PlacedObject object = PhysicsUtils.placedObjects[definitionIndex * -571047261];
		LocShapeType.applyLocToTiles(-1505386275 * object.x, 2062509889 * object.y, 253174967 * object.plane, object.shape.layer * -479029021, object.shape.shapeId * -278097007, -1224910805 * object.orientation, 694307597 * objectId, 0, (byte) 55);
	}

	@Override
	boolean canStart() {
		return ((SequenceDefinition) Registry.cache.getEntry(objectId * 694307597, (byte) 59)).isReadyFor(-599181955);
	}

	static final void openInterfaceSet(int interfaceId, byte flag) {
		// Returns early if the entry has not loaded, so no components are processed on a cache
		// miss.
		if (!OnDemandRequester.loadStaticEntry(interfaceId, null, 1737285070)) {
			return;
		}
	    ComponentEffect.processComponents(Lookup.params[interfaceId].components, -1, (short) -27012);
	}

	static void sendFlagPacket(int key, boolean state, int arg) {
		PendingChange sub = PendingChange.findOrCreate(23, key);
	    // The change is found or created for type 23 and this key, so repeated calls reuse one
	    // entry; the value is set after the refresh.
	    sub.refreshQueued((short) 256);
	    sub.value1 = 1884626057 * (state ? 1 : 0);
	}

	/**
	 * Clamps the horizontal value into 0 to mapWidth and the vertical value into 0 to mapHeight.
	 * Whenever a bound is hit, both scroll offsets reset. For example, a horizontal value above
	 * mapWidth becomes mapWidth.
	 */
	static void clampScrollState(int offset) {
		if (-2041190665 * NewsLoader.sharedValue < 0) {
	        NewsLoader.sharedValue = 0;
	        WorldMapRenderer.scrollOffsetX = -2113315273;
	        WorldMapRenderer.scrollOffsetY = 1878517613;
	    }
	    if (-2041190665 * NewsLoader.sharedValue > WorldMapRenderer.mapWidth) {
	    	NewsLoader.sharedValue = 895924935 * WorldMapRenderer.mapWidth;
	        WorldMapRenderer.scrollOffsetX = -2113315273;
	        WorldMapRenderer.scrollOffsetY = 1878517613;
	    }
	    // The vertical value follows the same rule as the horizontal one, checked against
	    // mapHeight instead.
	    if (1537852585 * ModeEnum.count < 0) {
	    	ModeEnum.count = 0;
	        WorldMapRenderer.scrollOffsetX = -2113315273;
	        WorldMapRenderer.scrollOffsetY = 1878517613;
	    }
	    if (1537852585 * ModeEnum.count > WorldMapRenderer.mapHeight) {
	    	ModeEnum.count = WorldMapRenderer.mapHeight * 1032920985;
	        WorldMapRenderer.scrollOffsetX = -2113315273;
	        WorldMapRenderer.scrollOffsetY = 1878517613;
	    }
	}
}
