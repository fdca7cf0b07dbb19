/*
 * Static helpers that either return a fresh copy of a short or byte array or run script and camera
 * steps against shared client state. Every copy method returns null for null input and otherwise a
 * new array of the same length filled by System.arraycopy, so writing to the copy leaves the input
 * unchanged. updateCameraTransition blends camera fields between stored start values and newly
 * computed targets over the first 100 ticks after a start tick. parseStrippedString and
 * computeDateIndex pop operands from a ScriptState's stacks and push one int result.
 */
package com.allabex;

public class ArrayUtils
{
	/**
	 * An empty input gives a new empty array, never the input itself.
	 */
	public static short[] copyShorts(short[] pShorts)
	{
		if(pShorts == null)
		{
			return null;
		}
		short[] newShorts = new short[pShorts.length];
		System.arraycopy(pShorts, 0, newShorts, 0, pShorts.length);
		return newShorts;
	}

	/**
	 * copyBytes, cloneBytes, duplicateBytes and copyOfBytes have identical bodies, so any of them
	 * gives the same result.
	 */
	public static byte[] copyBytes(byte[] pBytes)
	{
		if(null == pBytes)
		{
			return null;
		}
		byte[] newPointer = new byte[pBytes.length];
		System.arraycopy(pBytes, 0, newPointer, 0, pBytes.length);
		return newPointer;
	}

	/**
	 * Always throws Error, so the class can't be instantiated and is used only through its static
	 * members.
	 */
	ArrayUtils()
		throws Throwable
	{
		throw new Error();
	}

	public static byte[] cloneBytes(byte[] byteIn)
	{
		if(null == byteIn)
		{
			return null;
		}
		byte[] newPointer = new byte[byteIn.length];
		System.arraycopy(byteIn, 0, newPointer, 0, byteIn.length);
		return newPointer;
	}

	public static byte[] duplicateBytes(byte[] pBytes)
	{
		if(null == pBytes)
		{
			return null;
		}
		byte[] newBytes = new byte[pBytes.length];
		System.arraycopy(pBytes, 0, newBytes, 0, pBytes.length);
		return newBytes;
	}

	public static byte[] copyOfBytes(byte[] pBytes)
	{
		if(null == pBytes)
		{
			return null;
		}
		byte[] newBytes = new byte[pBytes.length];
		System.arraycopy(pBytes, 0, newBytes, 0, pBytes.length);
		return newBytes;
	}

	public static short[] duplicateShorts(short[] pArgs)
	{
		if(pArgs == null)
		{
			return null;
		}
		short[] newArgs = new short[pArgs.length];
		System.arraycopy(pArgs, 0, newArgs, 0, pArgs.length);
		return newArgs;
	}

	/**
	 * Blends each camera value as start + t * (target - start), where t comes from the elapsed
	 * ticks. pIntA is passed on to setCameraFromAngles in the second branch.
	 */
	static final void updateCameraTransition(int pIntA, int pIntB)
	{
		int A = client.gameCycle - client.startTick*-1831815759;
		// A is the number of ticks since the transition started. From 100 ticks on, the transition
		// is over: three static fields are set and no camera value is touched. Below 100 the ease
		// gives t = 1 - (100 - A)^3 / 1000000, so A = 0 gives 0.0, A = 50 gives 1 - 125000/1000000
		// = 0.875, and A = 99 gives 0.999999.
		if(A >= 100)
		{
			DynamicWallDecor.instanceCount = ObjectDefinition3.getRenderPriority(-318790853) * 151860103;
			StoreCapacityPolicy.instanceCount = 371253555;
			BitFlag.flagCounter = 20482917;
			return;
		}

		// cubic ease over the first 100 ticks of the transition
		float localFloat5 = 1.0f - ((100 - A) * (100
				- A)) * (100 - A) / 1000000.0f;
		// Holds a yaw difference in a 16384-step circle, wrapped into -8192..8192 before it is
		// scaled by t.
		int localInt18;
		// When the render priority is 6, the targets come from CameraHub's active camera and are
		// measured relative to the world's base tile. Otherwise the camera is placed around the
		// local player first, and the values it ends up with are blended back toward the start
		// values.
		if(ObjectDefinition3.getRenderPriority(-318790853) == 6)
		{
			WorldCoord position = CameraHub.cameraSource.getActiveCamera((byte)-112)
					.getPosition(-15224032);
			PackedTile pCoord = client.world.getBaseTile(465759389);
			// The camera's pitch and yaw are scaled to integers and masked with 0x3FFF to keep
			// them in 0..16383.
			DeviceInfo.sequenceCounter = ((int)(CameraHub.cameraSource.computePitchB(135307253) * 2607.5945876176133) & 0x3FFF)*-767116453;
			CameraPacketSender.stateCounterA = (((int)(-2607.5945876176133 * CameraHub.cameraSource
					.computeYaw(-878283356)) & 0x3FFF) * -464664769);
			NodeRing2.unusedCounter = 0;
			// The target is derived from the viewport width divided by 4 * tan(pitchLimit / 2),
			// then moved from the stored start value by t.
			client.cameraTarget = (int)(ArchiveDefinitions.instanceCounter*-858158313 + ((int)(client.viewportWidth * -1786113987 / (4.0 * Math.tan(CameraHub
					.cameraSource.getPitchLimit((byte)-3) / 2.0f))) - ArchiveDefinitions.instanceCounter*-858158313)
					* localFloat5)*-1079521045;
			// Each of these three lines lerps from a stored start value toward the camera position
			// minus the base tile's offset.
			Bounds3.defaultPadding = (int)(localFloat5 * (918970779*position.x-1818314240*pCoord.tileX-SceneSettings
					.unusedCounter*-139519965) + SceneSettings.unusedCounter*-139519965)*-149149925;
			ScriptOps.stateC = (int)(BitFlagMasks.counter*2021845441+localFloat5*(-(1520850711*position.y)-
					BitFlagMasks.counter*2021845441))*-1737656231;
			TileDrawer.sharedValue = ((int)(ConfigHelper.counter * 47156237 + (position.z * -1094580853 - pCoord.tileY * -753903104 - ConfigHelper.counter * 47156237) * localFloat5)) * -1531522879;
			// The difference between the new yaw and the start yaw is masked to 0..16383 and then
			// wrapped, so the blend takes the shorter way round; for example 16000 becomes 16000 -
			// 16384 = -384.
			localInt18 = (-502683457*CameraPacketSender.stateCounterA - PhysicsSolver.counter*-389344205) & 0x3FFF;
			if(localInt18 > 8192)
			{
				localInt18 -= 16384;
			} else if(localInt18 < -8192)
			{
				localInt18 += 16384;
			}
		}else
		{
			// The distance passed to the camera is the largest of zoomBase, cameraDistance >> 8,
			// and, when slot 4 is locked, lockedValues[4] + 128.
			int yaw = (int)client.zoomBase;
			if((client.cameraDistance*-197620727) >> 8 > yaw)
			{
				yaw = (client.cameraDistance*-197620727) >> 8;
			}
			if(client.lockedFlags[4] && client.lockedValues[4] + 128 > yaw)
			{
				yaw = client.lockedValues[4] + 128;
			}
			// The orbit angle is yawBase plus a wobble term, masked to 0..16383.
			int p_yaw = ((int)client.yawBase + client.wobbleZ*394946887) & 0x3FFF;
			Vector3 localVec4 = CipherUtils.localPlayer.getWorldTransform().translation;

			// Places the camera around the player's world x and y. Its height comes from the tile
			// value at that spot minus an offset, and the last distance argument is ((yaw >> 3) *
			// 3 + 600) << 2; for example, yaw 512 gives (64 * 3 + 600) * 4 = 3168.
			CharacterFont.setCameraFromAngles(-1510944257*PendingValueStore.counter, EventDispatcher.getTileValue((int)localVec4.x, (int)localVec4.y
					, ((WordRandom.instanceCount*-1910964083)), -534165171) - -1526346053*client.cameraHeightOffset
					, -1636977275*ParallelIndexList.loadedCount, yaw
					, p_yaw, (((yaw >> 3) * 3 + 600) << 2), pIntA, -1112358107);

			// Each of these four fields now holds the freshly placed value and is blended as start
			// + t * (current - start), so t = 0 keeps the start value and t = 1 keeps the new one.
			Bounds3.defaultPadding = ((int)(SceneSettings.unusedCounter*-139519965+localFloat5*(145742611
					*Bounds3.defaultPadding-SceneSettings.unusedCounter*-139519965))*-149149925);

			ScriptOps.stateC = (int)(localFloat5*(-154513431*ScriptOps.stateC - BitFlagMasks.counter*
					2021845441) + BitFlagMasks.counter*2021845441)*-1737656231;
			TileDrawer.sharedValue = -1531522879*(int)(47156237*ConfigHelper.counter+localFloat5*(-1474969791
					*TileDrawer.sharedValue-47156237*ConfigHelper.counter));
			DeviceInfo.sequenceCounter = (-767116453)*(int)(localFloat5*(2125659347*DeviceInfo
					.sequenceCounter-790048025*ModelConfig.instanceCount)+790048025*ModelConfig.instanceCount);

			// The same shortest-way wrap as in the other branch is applied to the yaw difference.
			localInt18 = -502683457*CameraPacketSender.stateCounterA - -389344205*PhysicsSolver.counter;
			if(localInt18 > 8192)
			{
				localInt18 -= 16384;
			} else if(localInt18 < -8192)
			{
				localInt18 += 16384;
			}
		}

		// The final yaw is start + t * difference. The next line masks it back into 0..16383 so
		// that a negative result wraps; for example, start 100 with a difference of -384 at t = 1
		// gives -284, which becomes 16100.
		CameraPacketSender.stateCounterA = (int)(localFloat5*localInt18
		+ -389344205*PhysicsSolver.counter)*-464664769;
		CameraPacketSender.stateCounterA = -464664769*(0x3fff &(-502683457*CameraPacketSender.stateCounterA));
		// cameraTarget is blended once more, between the start value and the value the branch left
		// in it.
		client.cameraTarget = (int)(localFloat5*(client.cameraTarget*1183078339-ArchiveDefinitions
				.instanceCounter*-858158313)+ArchiveDefinitions.instanceCounter*-858158313)*-1079521045;

	}

	/**
	 * Pops one string from the object stack. If it begins with either tag from imageTag, its first
	 * seven characters are dropped, and the index NameLookup.findIndexByName returns for the
	 * string is pushed. The pop lowers the size before indexing, so it reads the top entry; the
	 * push raises the size first and writes to the slot below it.
	 */
	static final void parseStrippedString(ScriptState pScriptState, int pIntB)
	{
		String pStringA = (String)pScriptState
				.objectStack[(pScriptState.objectStackSize -= 489510131) * 717743163];
		if(pStringA.startsWith(WebcamManager.imageTag(0, (short)1000)) || pStringA.
				startsWith(WebcamManager.imageTag(1, (short)1000)))
		{
			pStringA = pStringA.substring(7);
		}
		pScriptState.intStack[(pScriptState.intStackSize += 1573196861) * -177921259 - 1] = NameLookup.findIndexByName(pStringA, (byte)-9);
	}

	/**
	 * Reads three ints from the int stack in the order day, month, year, builds a noon timestamp
	 * from them (0, 0, 12 come first), converts it to a day count and pushes that count.
	 */
	static final void computeDateIndex(ScriptState pScriptState, byte pPriority)
	{
		pScriptState.intStackSize -= 424623287;
		int curDay = pScriptState.intStack[pScriptState.intStackSize * -177921259];
		int curMonth = pScriptState.intStack[-177921259 * pScriptState.intStackSize + 1];
		int uncomputedIndex = pScriptState.intStack[-177921259 * pScriptState.intStackSize + 2];
		int computedIndex = ConfigType.toDays(ReflectionCheckNode.toEpochMillis(0,
				0, 12, curDay, curMonth, uncomputedIndex,
				-496029630));
		// For years before 1970, the day count from toDays is lowered by one.
		if(uncomputedIndex < 1970)
		{
			computedIndex--;
		}
		pScriptState.intStack[(pScriptState.intStackSize += 1573196861) * -177921259 - 1] = computedIndex;
	}

}
