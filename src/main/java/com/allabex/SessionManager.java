/*
 * Reads a list of paired 3D points from a buffer into seven parallel arrays and lays them out as
 * rows in client.planeTileData for one plane. Unrelated static helpers load the TwitchTV
 * libraries, launch a setup process, handle page-name and layout script ops, and set client
 * fields.
 */
package com.allabex;

import com.allabex.twitchtv.TwitchTV;

import java.io.File;
import java.io.IOException;
import java.util.Date;

public class SessionManager {
	int[] xs;
	int[] ys;
	int[] zs;
	int[] flags;
	int[] dxs;
	int[] dys;
	int[] dzs;
	
	void storeTileData(int plane) {
		// Entry i fills two rows: row 2i holds x, y, z, flag and row 2i+1 holds dx, dy, dz, flag,
		// so entry 1 fills rows 2 and 3; the result replaces that plane's table.
		int[][] tileData = new int[xs.length << 1][4];
		for (int index = 0; index < xs.length; index++) {
			tileData[2 * index][0] = xs[index];
			tileData[index * 2][1] = ys[index];
			tileData[index * 2][2] = zs[index];
			tileData[index * 2][3] = flags[index];
			tileData[1 + 2 * index][0] = dxs[index];
			tileData[2 * index + 1][1] = dys[index];
			tileData[1 + index * 2][2] = dzs[index];
			tileData[index * 2 + 1][3] = flags[index];
		}
		client.planeTileData[plane] = tileData;
	}

	SessionManager(Buffer buffer) {
		int count = buffer.getSmartOffset((short) 595);
		xs = new int[count];
		ys = new int[count];
		zs = new int[count];
		flags = new int[count];
		dxs = new int[count];
		dys = new int[count];
		dzs = new int[count];
		for (int i = 0; i < count; i++) {
			// Read order is x, z, y, dx, dz, dy, flag; the four horizontal values are offset by
			// 5120, so a raw 5120 gives 0 and a raw 0 gives -5120.
			xs[i] = buffer.getShortLEF((byte) 0) - 5120;
			zs[i] = buffer.getShortLEF((byte) 0) - 5120;
			ys[i] = buffer.getSignedShort(1688088871);
			dxs[i] = buffer.getShortLEF((byte) 0) - 5120;
			dzs[i] = buffer.getShortLEF((byte) 0) - 5120;
			dys[i] = buffer.getSignedShort(939981617);
			flags[i] = buffer.getSignedShort(-695486836);
		}
	}

	void storeTileDataWithFlag(int plane, int flag) {
		int[][] tileData = new int[xs.length << 1][4];
		for (int index = 0; index < xs.length; index++) {
			tileData[2 * index][0] = xs[index];
			tileData[index * 2][1] = ys[index];
			tileData[index * 2][2] = zs[index];
			tileData[index * 2][3] = flags[index];
			tileData[1 + 2 * index][0] = dxs[index];
			tileData[2 * index + 1][1] = dys[index];
			tileData[1 + index * 2][2] = dzs[index];
			tileData[index * 2 + 1][3] = flags[index];
		}
		client.planeTileData[plane] = tileData;
	}

	void storeTileDataCopy(int plane) {
		int[][] tileData = new int[xs.length << 1][4];
		for (int index = 0; index < xs.length; index++) {
			tileData[2 * index][0] = xs[index];
			tileData[index * 2][1] = ys[index];
			tileData[index * 2][2] = zs[index];
			tileData[index * 2][3] = flags[index];
			tileData[1 + 2 * index][0] = dxs[index];
			tileData[2 * index + 1][1] = dys[index];
			tileData[1 + index * 2][2] = dzs[index];
			tileData[index * 2 + 1][3] = flags[index];
		}
		client.planeTileData[plane] = tileData;
	}

	/**
	 * The first ClientException returns 3 before any TwitchTV object exists.
	 */
	static int loadTwitchTV(int flag) {
	    try {
	        for (int i = 0; i < TwitchLibraries.names.length; i++) {
	            if (TwitchLibraries.names[i] != null && TwitchLibraries.enabled[i] == true)
	                ParticleDefinition2.getSharedInterface((byte) 34).loadLibrary(TwitchLibraries.names[i], -2074120490);
	        }
	    } catch (ClientException exception) {
	        return 3;
	    }
	    ScriptOpcode.twitchApi = new TwitchTV();
	    String path = FileUtils.getDataDirectoryPath((byte) 8);
	    // Status 0 sets TooltipRenderer.initialised; any other status is reported, yet 2 is
	    // returned either way.
	    int status = ScriptOpcode.twitchApi.InitialiseTTV(path);
	    if (status == 0) {
	        TooltipRenderer.initialised = true;
	    } else {
	        AdaptiveLevelSetting.reportClientError(10 + ViewLimits.errorPrefix + status, new RuntimeException(), -2073367861);
	    }
	    return 2;
	}


	public static void openJsPage(String url, boolean isPopup, boolean tagStringElm,
			int autodetectUrlTarget) {
		SceneObject.openUrl(url, isPopup, "openjs",
				tagStringElm, (short) -8286);

	}


	static final void pushPageName(ScriptState state, int i) {
		// Pops an index and pushes exactly one object: the entry's name when pageName is set and
		// the index is below the scaled frameCounter, otherwise an empty string.
		int timeout = state.intStack[(state.intStackSize -= 1573196861)
				* -177921259];
		if (client.pageName != null && timeout < NetworkType.frameCounter * -659053529) {
			state.objectStack[(state.objectStackSize += 489510131) * 717743163
					- 1] = ObjectArrayLoader.entries[timeout].name;
		} else
			state.objectStack[(state.objectStackSize += 489510131) * 717743163
					- 1] = "";
	}


	static final void applyLayoutSetting(ScriptState state, byte i) {
		// Pops three entries: camera mode at the base, widget info key above it, layout value on
		// top.
		state.intStackSize -= 424623287;
		client.cameraMode = state.intStack[state.intStackSize * -177921259] * 964627121;
		LayoutState.widgetInfo = ClientLogger
				.findWidgetInfo(state.intStack[state.intStackSize * -177921259 + 1], 1435509917);
		if (LayoutState.widgetInfo == null)
			LayoutState.widgetInfo = WidgetInfo.DEFAULT_INFO;
		client.layoutValue = state.intStack[2 + -177921259 * state.intStackSize] * 802578141;
		// The fields must be set first, since the packet writes them back as three bytes in that
		// order; an unknown key has already fallen back to DEFAULT_INFO.
		StreamLoader loader = ChatManager.getActiveClientPanel(1801106053);
		PooledNode request = PacketFactory
				.createPacket(NodeDefinition.layoutSettingPacket,
						loader.randomPublic, -1399232814);
		request.buffer.putByteRaw(client.cameraMode * 231931473, -1358059603);
		request.buffer.putByteRaw(-1346872825 * LayoutState.widgetInfo.value, -1668696388);
		request.buffer.putByteRaw(162949493 * client.layoutValue, -1800081113);
		loader.queueRequest(request, 319120446);
	}


	public static void launchBrowserProcess(byte i) throws RuntimeException {
		// Does nothing unless the OS name starts with "win"; a missing or unreadable setup file or
		// a running process throws.
		if(SystemInfo.osName.startsWith("win")) {
			Logger.prepareLaunch(1898242431);
			Object process = null;
			String file = SetupLauncher.setupPath;
			File f = new File(file);
			if(!f.isFile()) {
				throw new RuntimeException();
			}
			if(!f.canRead()) {
				throw new RuntimeException();
			}
			if(MoveMode.RUNNING == SetupLauncher.status) {
				throw new RuntimeException();
			}
			try {
				// status becomes RUNNING only after a successful start; an IOException leaves it
				// unchanged.
				SetupLauncher.process = new ProcessBuilder(file).start();
				SetupLauncher.status = MoveMode.RUNNING;
			} catch (IOException e) {
				throw new RuntimeException();
			}
		}
	}


	public static NamedFlaggedEntity getActiveRecord(byte i) {
		return EffectManager.getStaticFromCache(EntryListManager.current.id * -463601807, -184532790);
	}
	
	static void setCalendarTime(long timestamp) {
		client.calendar.setTime(new Date(timestamp));
	}
	
	static void setModeIntField(int value, int flag) {
		// Only scaled counts 166 and 274 store the value; any other count ignores it.
		if (166 == -216697747 * ClientException.errorCount) {
			PendingRequest.lastErrorCode = -1309908299 * value;
		} else if (ClientException.errorCount * -216697747 == 274) {
			PendingRequest.lastLoginReply = value * -776820059;
		}
	}

}
