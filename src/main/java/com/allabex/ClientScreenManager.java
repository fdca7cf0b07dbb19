/*
 * Holds a label and an int value per instance, along with static routines for script handlers and
 * client state. The script handlers pop operands from a ScriptState int stack and either forward
 * them to the audio mixer or message sender, or push a result back. resetLoginState rebuilds the
 * chat console buffer. setClientState runs teardown and reload steps chosen by the old and new
 * state before it stores the new game state. getConfigOrDefault resolves a NetworkType by id and
 * falls back to a default.
 */
package com.allabex;

public class ClientScreenManager {
	/**
	 * Returned by the NamedFlaggedEntity name getters when that entity's cachedLevel is zero.
	 */
	String label;
	/**
	 * Read by NamedFlaggedEntity.getLevelValue, after multiplication by a constant, when
	 * cachedLevel is zero.
	 */
	int value;

	ClientScreenManager() {
	}

	/**
	 * Reads two adjacent stack slots: a channel and a fade value that is divided by 1000, so a
	 * pushed 2500 gives a fade of 2.5F.
	 */
	static final void setSoundFade(ScriptState state, byte i) throws ScriptHandler {
		state.intStackSize -= -1148573574;
		int channel = state.intStack[-177921259 * state.intStackSize];
		float fade = (float) state.intStack[state.intStackSize * -177921259 + 1] / 1000.0F;
		SoundSystem.audioMixer.setChannelFade(channel, fade, (byte) 1);
	}

	/**
	 * Passes the two adjacent popped ints to sendPlayerMessage, with a fixed leading argument of 2
	 * and an empty string.
	 */
	static final void openSubInterface(ScriptState state, int i) {
		state.intStackSize -= -1148573574;
		MessageSender.sendPlayerMessage(2, state.intStack[-177921259 * state.intStackSize], state.intStack[1 + -177921259 * state.intStackSize], "", 1299644646);
	}

	/**
	 * An id not found among the network types yields NetworkType.VALUE_0 rather than null.
	 */
	static NetworkType getConfigOrDefault(int id, int i) {
		NetworkType config = ((NetworkType) ClanUtils.findById(GameConstants.getNetworkTypes((byte) 0), id, (byte) 85));
		if (config == null)
			config = NetworkType.VALUE_0;
		return config;
	}

	/**
	 * Pushes 1 when SessionState.session is set and 0 when it is null.
	 */
	static final void pushLoggedInFlag(ScriptState state, int i) {
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = SessionState.session == null ? 0 : 1;
	}

	static void resetLoginState(int i) {
		ChatConsole.inputBarHeight = SpriteCache.font.paddingTop * 1165061069 + -519918551 * SpriteCache.font.paddingBottom + 797055982;
		ChatConsole.lineHeight = 1189154374 + (59613565 * SceneSettings.fontB.paddingBottom + 1175863921 * SceneSettings.fontB.paddingTop);
		// Every one of the 500 slots is filled with an empty string, so each entry holds a String
		// rather than null.
		ChatConsole.consoleLines = new String[500];
		for (int index = 0; index < ChatConsole.consoleLines.length; index++)
			ChatConsole.consoleLines[index] = "";
		Logger.logMessage(CacheSource.cacheSource.resolve(DefaultKeys.defaultKey, 1648051473), (byte) 122);
	}

	/**
	 * A request for the current state returns at once without resetting idleTicks. Otherwise the
	 * hooks run in order, and gameState is written only if no gate further down returns early.
	 */
	public static void setClientState(int clientState, int i) {
		if (client.gameState * 2116740773 == clientState)
			return;
		client.idleTicks = 0;
		if (client.gameState * 2116740773 == 13 && clientState != 7)
			StateExitHandler.handleExit(267694034);
		if (clientState == 3 || clientState == 6)
			MinimapWalker.checkState(554835905);
		// Every target state except 3 closes and drops the connection; nulling the field makes the
		// null check skip it on later calls.
		if (clientState != 3 && null != TypeRegistry.connection) {
			TypeRegistry.connection.close();
			TypeRegistry.connection = null;
		}
		if (clientState == 19) {
			WorldUtil2.resetWorld(client.gameState * 2116740773 == 17 || 16 == client.gameState * 2116740773 || client.rootInterfaceId * 989304937 != CameraPacketSender.objectDefinition.translateX * 821855249, 1776501390);
			ShaderC.flushShaders(-396538071);
		}
		// When translateY times its constant is -1, the flag is true only when leaving state 5 or
		// 10; otherwise it is true when that value differs from the scaled rootInterfaceId.
		if (clientState == 2) {
			boolean bool;
			if (-1 == 435611143 * CameraPacketSender.objectDefinition.translateY)
				bool = 2116740773 * client.gameState == 5 || 2116740773 * client.gameState == 10;
			else
				bool = 435611143 * CameraPacketSender.objectDefinition.translateY != 989304937 * client.rootInterfaceId;
			SceneResponseValidator.reloadSceneState(bool, 644003275);
		}
		// The gates work as follows: states 5 and 10 need hasPendingState, while 18, and 14 when
		// leaving a non-zero state, need checkState. On failure the method returns with gameState
		// unchanged, but earlier steps such as closing the connection have already run.
		if (5 != clientState && clientState != 10) {
			if (18 == clientState || clientState == 14 && 2116740773 * client.gameState != 0) {
				if (!MinimapWalker.checkState(-1746992908))
					return;
			} else if (16 == clientState)
				ModelLoader2.loadModelData(715691038);
		} else if (!BitmapFont.hasPendingState(-16711936))
			return;
		if (SlotType.isFlagged(clientState, (byte) 0)) {
			client.world.reset((short) 300);
			client.world.lastUpdate = -914931242680436997L;
		}
		if (clientState == 7 || 19 == clientState)
			AbstractPathRecorder.resetIfNotIdle(397191837);
		// Each side is 1 when its state is 15, a targeted opcode or a special mode, and 0
		// otherwise. For example, moving from 15 into a state that passes none of the tests gives
		// 0 against 1, so applyMode(true) runs.
		int bool = clientState != 15 && !ConfigHelper.isTargetedOpcode(clientState, (byte) 46) && !SpriteCache.isSpecialMode(clientState, (byte) -83) ? 0 : 1;
		if (bool != (15 != client.gameState * 2116740773 && !ConfigHelper.isTargetedOpcode(2116740773 * client.gameState, (byte) 78) && !SpriteCache.isSpecialMode(2116740773 * client.gameState, (byte) 41) ? 0 : 1))
			ScriptHelper.modeHandler.applyMode(bool == 0, -377658523);
		if (SlotType.isFlagged(clientState, (byte) 0) || 3 == clientState || clientState == 6)
			Renderer.renderContext.flush();
		// Stored last, so every comparison above sees the previous state.
		client.gameState = 2011861293 * clientState;
	}

	/**
	 * Replaces the top int, used as a cache key, with the scaled totalWeight of that
	 * SequenceDefinition. The pop and push leave the stack size as it was.
	 */
	static final void pushLookupValue(ScriptState state, int i) {
		int key = state.intStack[(state.intStackSize -= 1573196861) * -177921259];
		state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = ((SequenceDefinition) Registry.cache.getEntry(key, (byte) 99)).totalWeight * 577792667;
	}
}
