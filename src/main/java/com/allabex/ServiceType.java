/*
 * Defines a fixed set of ServiceType constants, each holding an id and a set of StreamFeature
 * flags that callers test with the contains-based hasFeature methods. Each array-returning method
 * builds a new array of the same thirteen constants in one fixed order. The same class carries
 * static helpers for the client: one draws minimap markers for nearby players, one applies a byte
 * stream of effect opcodes, one starts a video stream after sanitizing its percentages, and
 * several pop or push values on a ScriptState stack.
 */
package com.allabex;

import java.util.HashSet;
import java.util.Set;

public class ServiceType implements Identifiable {
    int id;
    Set features = new HashSet();
    /**
     * The constants use ids 0 to 6 and 8 to 13; no constant uses 7. The string argument is ignored
     * by both constructors.
     */
    public static ServiceType serviceType0 = new ServiceType("", 0, new StreamFeature[] {StreamFeature.feature3});
    public static ServiceType serviceType1 = new ServiceType("", 1, new StreamFeature[] {StreamFeature.feature1, StreamFeature.feature3});
    public static ServiceType serviceType2 = new ServiceType("", 2, new StreamFeature[] {StreamFeature.feature1, StreamFeature.feature2});
    public static ServiceType serviceType3 = new ServiceType("", 3, new StreamFeature[] {StreamFeature.feature1});
    public static ServiceType serviceType4 = new ServiceType("", 4);
    public static ServiceType serviceType5 = new ServiceType("", 5, new StreamFeature[] {StreamFeature.feature1, StreamFeature.feature3});
    static ServiceType serviceType6 = new ServiceType("", 6, new StreamFeature[] {StreamFeature.feature3});
    static ServiceType serviceType8 = new ServiceType("", 8, new StreamFeature[] {StreamFeature.feature1, StreamFeature.feature3});
    static ServiceType serviceType9 = new ServiceType("", 9, new StreamFeature[] {StreamFeature.feature1, StreamFeature.feature2});
    public static ServiceType serviceType10 = new ServiceType("", 10, new StreamFeature[] {StreamFeature.feature1});
    static ServiceType serviceType11 = new ServiceType("", 11, new StreamFeature[] {StreamFeature.feature1});
    static ServiceType serviceType12 = new ServiceType("", 12, new StreamFeature[] {StreamFeature.feature1, StreamFeature.feature3});
    static ServiceType serviceType13 = new ServiceType("", 13, new StreamFeature[] {StreamFeature.feature1});

    static {
        // Only touches each constant; the returned array is discarded.
        buildAll(973396559);
    }

    @Override
    public int getId() {
        // getIndex computes the same value from id.
        return -2034988053 * id;
    }

    /**
     * Each listed feature goes into a HashSet, so a duplicate in featureList is stored once.
     */
    ServiceType(String string, int i, StreamFeature[] featureList) {
        id = -986889021 * i;
        StreamFeature[] copy = featureList;
        for (int index = 0; index < copy.length; index++) {
            StreamFeature feature = copy[index];
            features.add(feature);
        }
    }

    /**
     * Leaves features empty, so every hasFeature call on such an instance returns false.
     */
    ServiceType(String string, int i) {
        id = -986889021 * i;
    }

    public boolean hasFeature(StreamFeature feature, int i) {
        return features.contains(feature);
    }

    public boolean hasFeatureCheck(StreamFeature feature) {
        return features.contains(feature);
    }

    @Override
    public int getIndex() {
        return -2034988053 * id;
    }

    /**
     * A new array on each call, so callers may modify it freely. The order is not by id:
     * serviceType5 comes first and serviceType0 last.
     */
    public static ServiceType[] allTypes() {
		return new ServiceType[] {serviceType5, serviceType3, serviceType4, serviceType6, serviceType13, serviceType9, serviceType8, serviceType10, serviceType11, serviceType2, serviceType1, serviceType12, serviceType0};
    }
	
	public static ServiceType[] allTypesCopy() {
        return new ServiceType[] {serviceType5, serviceType3, serviceType4, serviceType6, serviceType13, serviceType9, serviceType8, serviceType10, serviceType11, serviceType2, serviceType1, serviceType12, serviceType0};
    }
	
	public static ServiceType[] allTypesAlt() {
        return new ServiceType[] {serviceType5, serviceType3, serviceType4, serviceType6, serviceType13, serviceType9, serviceType8, serviceType10, serviceType11, serviceType2, serviceType1, serviceType12, serviceType0};
    }

    public boolean hasFeatureAlt(StreamFeature feature) {
        return features.contains(feature);
    }

    public static ServiceType[] buildAll(int i) {
        return new ServiceType[] {serviceType5, serviceType3, serviceType4, serviceType6, serviceType13, serviceType9, serviceType8, serviceType10, serviceType11, serviceType2, serviceType1, serviceType12, serviceType0};
    }

    public boolean hasFeatureAgain(StreamFeature feature) {
        return features.contains(feature);
    }

    /**
     * Draws one marker per qualifying player, placed by tile offset from (offsetX, offsetY) and
     * relative to the screen origin startX, startY.
     */
    static void drawPlayers(int offsetX, int offsetY, ComponentNode screen, AbstractNetHelper helper, int startX, int startY, short i) {
        int playerCount = 2042671123 * SyncManager.localPlayerCount;
        int[] indices = SyncManager.localPlayerIndices;
        for (int idx = 0; idx < playerCount; idx++) {
            Player player = client.players[indices[idx]];
            // Skips null slots, players without appearance, players whose storageType is not the
            // default, the local player, and anyone on another plane.
            if (player != null && player.hasAppearance((byte) 89) && !player.storageType.isNotDefault((byte) 126) && player != CipherUtils.localPlayer && CipherUtils.localPlayer.plane == player.plane) {
                Vector3 pos = player.getWorldTransform().translation;
                int mapX = (int) pos.x;
                int mapY = (int) pos.y;

                // Each coordinate is divided by 128 before subtracting, so a mapX of 130 with an
                // offsetX of 127 gives 1 - 0 = 1, while (130 - 127) / 128 would give 0.
                int relX = mapX / 128 - offsetX / 128;
                int relY = mapY / 128 - offsetY / 128;

                boolean inClan = false;
                for (int k = 0; k < client.entryCount * -1159569307; k++) {
                    ClanUtils clan = client.clanMembers[k];
                    // A clan entry counts only when its priority term is non-zero.
                    if (player.name.equals(clan.name) && 0 != 64503623 * clan.priority) {
                        inClan = true;
                        break;
                    }
                }

                boolean inFriendList = false;
                for (int k = 0; k < -659053529 * NetworkType.frameCounter; k++) {
                    if (player.name.equals(ObjectArrayLoader.callHelpers[k].name)) {
                        inFriendList = true;
                        break;
                    }
                }

                boolean sameTeam = false;
                // Both transform ids must be non-zero and equal; two zero ids never count as the
                // same team.
                if (CipherUtils.localPlayer.transformId * -1429673115 != 0 && 0 != -1429673115 * player.transformId && -1429673115 * player.transformId == -1429673115 * CipherUtils.localPlayer.transformId) {
                    sameTeam = true;
                }

                // The first matching case picks the marker. Its priority is: a player held by a
                // blocking loc (1), MEDIUM (8), HIGH (6), same team (4), flagged (7), clan (3),
                // friend (5), otherwise (2).
                if (null != player.holder && -1 != player.holder.locId * 1124944867 && ((LocType) SyncedClock.locTypes.getEntry(player.holder.locId * 1124944867, (byte) 99)).isBlocking) {
                    ReleaseRegistry.drawModelOverlay(screen, helper, startX, startY, relX, relY, PortResolver.markerModels[1], -718721526);
                } else if (player.animationSet == Priority3.MEDIUM) {
                    ReleaseRegistry.drawModelOverlay(screen, helper, startX, startY, relX, relY, PortResolver.markerModels[8], 42404240);
                } else if (Priority3.HIGH == player.animationSet) {
                    ReleaseRegistry.drawModelOverlay(screen, helper, startX, startY, relX, relY, PortResolver.markerModels[6], -1221828978);
                } else if (sameTeam) {
                    ReleaseRegistry.drawModelOverlay(screen, helper, startX, startY, relX, relY, PortResolver.markerModels[4], 2103377826);
                } else if (player.flagged) {
                    ReleaseRegistry.drawModelOverlay(screen, helper, startX, startY, relX, relY, PortResolver.markerModels[7], -230745139);
                } else if (inClan) {
                    ReleaseRegistry.drawModelOverlay(screen, helper, startX, startY, relX, relY, PortResolver.markerModels[3], -1934178523);
                } else if (inFriendList) {
                    ReleaseRegistry.drawModelOverlay(screen, helper, startX, startY, relX, relY, PortResolver.markerModels[5], -314576834);
                } else {
                    ReleaseRegistry.drawModelOverlay(screen, helper, startX, startY, relX, relY, PortResolver.markerModels[2], 22803295);
                }
            }
        }
    }

    /**
     * Reads opcodes until a 0 byte. Opcode 1 carries a short value for the effect manager; any
     * other non-zero opcode carries no payload and is skipped.
     */
    static void applyOpcodes(byte[] data, int i) {
        Buffer buf = new Buffer(data);
        for (;;) {
            int opcode = buf.getUByte(1232300780);
            if (0 == opcode) {
                break;
            }

            if (1 == opcode) {
                int value = buf.getShortLEF((byte) 0);
                RenderEngine.effectManager.apply(value, (byte) -85);
            }
        }
    }

    public static int startStream(int outputPercent, int audioPercent, int fps, boolean preferLowBitrate, int i) {
        // A value of 0 means auto. Any other value outside 50..100 is reset to auto, so 40 becomes
        // 0 and 75 is kept.
        if (0 != outputPercent && (outputPercent < 50 || outputPercent > 100)) {
            outputPercent = 0;
        }

        if (audioPercent != 0 && (audioPercent < 50 || audioPercent > 100)) {
            audioPercent = 0;
        }

        boolean isMac = SystemInfo.osName.startsWith("mac");
        // The result array carries a status code in element 0 and output values in elements 1 to
        // 3.
        int[] settings = ScriptOpcode.twitchApi.GetRecommendedSettings(MarkupTags.count * -1657372973, -1106506047 * SharedLevelSetting.sharedLevel, outputPercent, 2000, fps, AreaReader.qualityFactor, isMac);
        // A non-zero status is returned to the caller unchanged, and no global state has been
        // touched yet.
        if (0 != settings[0]) {
            return settings[0];
        }

        // Get the adjusted width & height as well as the desired bitrate
        int outputWidth = settings[1];
        int outputHeight = settings[2];
        int outputBitrate = settings[3];
        int desiredOutputBitrate = outputBitrate;
        AreaReader.lastSubmitTime = 0L;

        // The frame interval comes from 1000/fps in float, truncated to long: 30 fps gives 33.
        // When fps is 0, the division yields Infinity and the cast gives Long.MAX_VALUE.
        ConsoleOutput.outputInterval = 579849757084038501L * (long) (1000.0F / (float) fps);
        AreaDescriptor.counter = 1944828279 * outputWidth;
        ResponseValidator.updateCounter = 1312451745 * outputHeight;

        if (audioPercent != 0) {
            // Only the bitrate passed to StartStreaming is scaled: 3000 at 75% gives 2250. The log
            // still shows the unscaled value as the input bitrate.
            outputBitrate = outputBitrate * audioPercent / 100;
        }

        BackgroundCache.appendTimestampedLog(new StringBuilder().append("Stream - Input: ").append(MarkupTags.count * -1657372973).append("x").append(-1106506047 * SharedLevelSetting.sharedLevel).append(" (").append(desiredOutputBitrate).append("kbps)").append(" => ").append("Output: ").append(outputWidth).append("x").append(outputHeight).append(" [").append(0 == outputPercent ? "auto" : outputPercent + "%").append("] (").append(outputBitrate).append("kbps [").append(0 == audioPercent ? "auto" : audioPercent + "%").append("])").toString(), (byte) 16);
        // The audio flag is true exactly when audioPercent survived the range check as non-zero.
        return ScriptOpcode.twitchApi.StartStreaming(outputWidth, outputHeight, fps, outputBitrate, 0 != audioPercent, AreaReader.qualityFactor, AreaReader.audioBitrate * 1936346859, preferLowBitrate);
    }

    static final void pushLookupValue(ScriptState scriptState, int i) {
        int key = scriptState.intStack[(scriptState.intStackSize -= 1573196861) * -177921259];
        // Adding back the constant subtracted by the pop restores the stack size to its value
        // before the pop, then the looked-up int value is stored.
        scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = client.groupTables.lookup(key, (byte) 90).getIntValue((byte) 30);
    }

    static final void resetMovement(ScriptState scriptState, int i) {
        Bounds b = scriptState.useSecondary ? scriptState.secondaryBounds : scriptState.primaryBounds;
        StateResetOp.updateMovement(b.component, b.paramSet, false, 0, scriptState, 2036781415);
    }

    static final void pushSpareCounter(ScriptState scriptState, int i) {
        // The parameter i is reused to hold the stack size after the pop.
        i = scriptState.intStackSize -= 1573196861;
        int componentId = scriptState.intStack[-177921259 * i];
        ComponentNode component = ComponentLookup.getComponent(componentId, 1004747955);
        scriptState.intStack[(scriptState.intStackSize += 1573196861) * -177921259 - 1] = component.spareCounterH * 1084146721;
    }

    static final void runBoundsAction(ScriptState scriptState, int i) {
        Bounds b = scriptState.useSecondary ? scriptState.secondaryBounds : scriptState.primaryBounds;
        SceneSettings.runScriptAction(b.component, b.paramSet, scriptState, 717743163);
    }
}
