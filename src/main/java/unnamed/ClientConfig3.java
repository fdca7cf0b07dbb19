/*
 * Holds client graphics presets, preference-file persistence, renderer benchmarking and several
 * console and script helpers, all working on shared static state. The preset methods write fixed
 * values into ClientHub.Globals options, restart the renderer if it reports it needs one, then
 * notify scripts, the display and the current game state. runRendererBenchmark tries up to three
 * renderer modes, reading the static trial flags declared here. It returns a PlayerVarSync holding
 * flags, scores and the chosen mode. applyBenchmarkResult maps a separate benchmark score to a
 * level. The remaining methods are standalone helpers that the rest of the client calls each frame
 * or from scripts.
 */
package unnamed;

import java.awt.Container;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.image.PixelGrabber;
import java.io.IOException;

public class ClientConfig3 {
   /**
    * When true, runRendererBenchmark records flag 32 and does not try mode 3, even on Windows.
    */
   public static boolean useSmallFlags;
   /**
    * When true, runRendererBenchmark records flag 16384 and does not try mode 5.
    */
   static boolean skipModeFiveTest;
   /**
    * Compared with the 48-bit driver version read from the device when its kind is 4318; an older
    * driver sets flag 256 and stops the mode 1 trial.
    */
   static final long MIN_NVIDIA_DRIVER_VERSION;
   /**
    * Upper bound for level 4 in applyBenchmarkResult; lower scores give higher levels, so the
    * bounds are checked in rising order: 100, then 503 for level 3, then 1002 for level 2,
    * anything above being level 1.
    */
   static final int TIER_FOUR_MAX_SCORE;
   /**
    * runRendererBenchmark multiplies the mode 3 score by this before comparing it with mode 1, so
    * a mode 3 score of 800 competes as 1040.
    */
   static final float SCORE_SCALE;
   static final int TIER_THREE_MAX_SCORE;
   /**
    * Compared with the device driver version when its kind is 4098; an older driver sets flag 512
    * and stops the mode 1 trial.
    */
   static final long MIN_AMD_DRIVER_VERSION;
   static final int TIER_TWO_MAX_SCORE;
   static final int MEDIUM_SCORE_LIMIT;
   /**
    * When both the scaled mode 3 score and the mode 1 score exceed this, runRendererBenchmark
    * picks mode 3 whichever is larger.
    */
   static final int HIGH_SCORE_LIMIT;
   static final int LOW_SCORE_LIMIT;
   /**
    * When true, runRendererBenchmark records flag 16 and does not try mode 1.
    */
   public static boolean skinMeshReady;

   static {
      // The three trial-skipping flags start false, so by default every mode the platform allows
      // is benchmarked.
      useSmallFlags = false;
      skipModeFiveTest = false;
      MIN_NVIDIA_DRIVER_VERSION = 64425238954L;
      TIER_FOUR_MAX_SCORE = 100;
      SCORE_SCALE = 1.3F;
      TIER_THREE_MAX_SCORE = 503;
      MIN_AMD_DRIVER_VERSION = 60129613779L;
      TIER_TWO_MAX_SCORE = 1002;
      MEDIUM_SCORE_LIMIT = 50000;
      HIGH_SCORE_LIMIT = 100000;
      LOW_SCORE_LIMIT = 10000;
      skinMeshReady = false;
   }

   /**
    * Sets the preset stored as 4: the highest values for texture, lighting, water, anti-aliasing
    * and draw distance, every effect on, and cpuUsageOption 0. setHighPreset writes exactly the
    * same values in the same order.
    */
   public static void applyHighPreset() {
      ClientHub.Globals.setOption(ClientHub.Globals.textureDetailOption, 2, -1109431766);
      ClientHub.Globals.setOption(ClientHub.Globals.lightingDetailOption, 2, -1829392097);
      ClientHub.Globals.setOption(ClientHub.Globals.idleAnimationOption, 1, -1066013290);
      ClientHub.Globals.setOption(ClientHub.Globals.groundDecorationOption, 1, -1417411475);
      ClientHub.Globals.setOption(ClientHub.Globals.groundBlendingOption, 1, -1554355126);
      ClientHub.Globals.setOption(ClientHub.Globals.flickerEffectsOption, 1, -2083529779);
      ClientHub.Globals.setOption(ClientHub.Globals.characterShadowOption, 1, -1230309716);
      ClientHub.Globals.setOption(ClientHub.Globals.sceneryShadowOption, 1, -1949321815);
      ClientHub.Globals.setOption(ClientHub.Globals.waterDetailOption, 2, -1278917104);
      ClientHub.Globals.setOption(ClientHub.Globals.fogOption, 1, -2094175397);
      ClientHub.Globals.setOption(ClientHub.Globals.antiAliasingOption, 2, -2101187708);
      ClientHub.Globals.setOption(ClientHub.Globals.bloomOption, 1, -1268345646);
      ClientHub.Globals.setOption(ClientHub.Globals.orthographicOption, 0, -1033300633);
      ClientHub.Globals.setOption(ClientHub.Globals.maxScreenSizeOption, 0, -1611522673);
      ClientHub.Globals.setOption(ClientHub.Globals.drawDistanceOption, 2, -1079487652);
      ClientHub.Globals.setOption(ClientHub.Globals.screenSizeOption, -1198122555 * SizePreset.defaultSize.value, -1993029153);
      ClientHub.Globals.setOption(ClientHub.Globals.customCursorOption, 0, -2142098320);
      // Runs after the display-related options are written, so needsRestart sees their new values;
      // skybox and particle options are written only after any restart.
      if(null != Dimensions.renderer && Dimensions.renderer.isInitialized() && Dimensions.renderer.needsRestart()) {
         Dimensions.renderer.restart();
      }

      ClientHub.Globals.setOption(ClientHub.Globals.skyboxOption, 1, -2070295960);
      ClientHub.Globals.setOption(ClientHub.Globals.particleOption, 1, -1348634855);
      // Scripts are notified once, after the visual options are all set and before the CPU and
      // preset options change.
      ScriptOpHandler.onOptionsChanged(-177921259);
      ClientHub.Globals.setOption(ClientHub.Globals.cpuUsageOption, 0, -1497875481);
      // Recording the preset number last lets the stored preset match the options just written.
      ClientHub.Globals.setOption(ClientHub.Globals.presetOption, 4, -740014511);
      // The display update, the game state refresh and the optionsChanged flag all follow the
      // option writes so they read the finished set.
      DisplayUpdater.update(252260915);
      client.GameState.getCurrent((byte)57).refresh(-498165804);
      client.optionsChanged = true;
   }

   /**
    * Reads the whole preferences file for the current game and parses it into a ComponentRegistry,
    * falling back to an empty registry built from the game alone. Any failure while opening,
    * reading or parsing is swallowed and the fallback is returned.
    */
   static ComponentRegistry loadArchive() {
      DataFile file = null;
      // Built first, so that a missing file, a short read or a parse error still returns a usable
      // registry.
      ComponentRegistry registry = new ComponentRegistry(client.game, 0);
      try {
         file = PreferenceFiles.openPreferencesFile("", client.game.name, false, -1543669217);
         // The file length is cast to int, so the buffer holds the entire file in one array.
         byte[] data = new byte[(int)file.getLength(-484006388)];

         int read;
         // A single read may return fewer bytes than asked for, so reads repeat, advancing offset
         // by each count, until the array is full.
         for(int offset = 0; offset < data.length; offset += read) {
            read = file.read(data, offset, data.length - offset, -1310262134);
            // End of file before the buffer is full means the file is shorter than reported; the
            // IOException drops straight to the catch and the fallback registry is kept.
            if(read == -1) {
               throw new IOException();
            }
         }

         // The fallback is replaced only after every byte was read; a zero-length file skips the
         // loop and is parsed from an empty array.
         registry = new ComponentRegistry(new BufferReader(data), client.game, 0);
      } catch (Exception e) {
         ;
      }

      // Closing sits in its own try so a close failure cannot hide the registry already built, and
      // file stays null when opening failed.
      try {
         if(file != null) {
            file.close((short)512);
         }
      } catch (Exception e) {
         ;
      }

      return registry;
   }

   /**
    * Encodes the current ClientHub.Globals options and writes them to the game's preferences file,
    * opened for writing. Errors are swallowed, so a failed save leaves the old file and reports
    * nothing; writePreferences and storePreferences do the same thing.
    */
   public static void savePreferences() {
      DataFile file = null;

      try {
         file = PreferenceFiles.openPreferencesFile("", client.game.name, true, 224673702);
         BufferReader buffer = ClientHub.Globals.encode(-2113616938);
         // Only bytes from 0 up to the buffer's write position are written, not the whole backing
         // array.
         file.write(buffer.data, 0, buffer.position * 512274307, 2070915151);
      } catch (Exception e) {
         ;
      }

      try {
         if(file != null) {
            file.close((short)512);
         }
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Same steps as savePreferences: open for writing, encode the options, write the used part of
    * the buffer, close in a separate try.
    */
   public static void writePreferences() {
      DataFile file = null;

      try {
         file = PreferenceFiles.openPreferencesFile("", client.game.name, true, -1373410897);
         BufferReader buffer = ClientHub.Globals.encode(-2086549678);
         file.write(buffer.data, 0, 512274307 * buffer.position, 1235732883);
      } catch (Exception e) {
         ;
      }

      try {
         if(file != null) {
            file.close((short)512);
         }
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Builds a fresh probe, lets ItemRegistry.evaluate fill it in, and returns its level; nothing
    * is cached, so every call repeats the evaluation. probeLevel, measureLevel and evaluateLevel
    * differ only in the byte passed to getLevel.
    */
   public static int detectLevel() {
      PlayerVarSync probe = ProbeFactory.create((byte)1);
      ItemRegistry.evaluate(probe, (byte)0);
      return probe.getLevel((byte)104);
   }

   public static int probeLevel() {
      PlayerVarSync probe = ProbeFactory.create((byte)1);
      ItemRegistry.evaluate(probe, (byte)0);
      return probe.getLevel((byte)-51);
   }

   public static int measureLevel() {
      PlayerVarSync probe = ProbeFactory.create((byte)1);
      ItemRegistry.evaluate(probe, (byte)0);
      return probe.getLevel((byte)11);
   }

   public static int evaluateLevel() {
      PlayerVarSync probe = ProbeFactory.create((byte)1);
      ItemRegistry.evaluate(probe, (byte)0);
      return probe.getLevel((byte)70);
   }

   /**
    * Same steps as savePreferences; any exception leaves the preferences unsaved without notice.
    */
   public static void storePreferences() {
      DataFile file = null;

      try {
         file = PreferenceFiles.openPreferencesFile("", client.game.name, true, -297813729);
         BufferReader buffer = ClientHub.Globals.encode(-1552074682);
         file.write(buffer.data, 0, 512274307 * buffer.position, 1451797833);
      } catch (Exception e) {
         ;
      }

      try {
         if(file != null) {
            file.close((short)512);
         }
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Benchmarks renderer modes 3, 5 and 1, in that order, and returns a PlayerVarSync holding
    * flags for skipped, working and failed modes, the raw scores, and the chosen mode. Mode 3 runs
    * first because its device check can cancel mode 1. The requested renderer is reset to 0 before
    * returning, unless the method exits early with no trials run.
    */
   static PlayerVarSync runRendererBenchmark() {
      PlayerVarSync result = new PlayerVarSync();
      int testModeThree = 0;
      int testModeOne;
      int testModeFive;
      // Mode 3 is only tried on Windows
      if(RequirementSet.defaultLabel.startsWith("win")) {
         testModeThree = 1;
         testModeOne = 1;
         testModeFive = 1;
      } else {
         testModeOne = 1;
         testModeFive = 1;
      }

      if(skinMeshReady) {
         result.setFlag(16, (short)-6198);
         testModeOne = 0;
      }

      if(useSmallFlags) {
         result.setFlag(32, (short)-3064);
         testModeThree = 0;
      }

      if(skipModeFiveTest) {
         result.setFlag(16384, (short)8002);
         testModeFive = 0;
      }

      // With neither mode 1 nor mode 3 allowed, no trial runs at all, even if mode 5 is allowed,
      // and the result only gets the viewport update.
      if(testModeOne == 0 && testModeThree == 0) {
         SampleBuffer.updateViewport(result, (byte)-118);
         return result;
      }

      // -1 marks a mode that was not tried or threw before a score was stored.
      int scoreOne = -1;
      int scoreThree = -1;
      int scoreFive = -1;
      if(testModeThree != 0) {
         try {
            // Each trial requests its renderer, preloads sprite data, then measures frame rate
            // with the argument 1000.
            ClientHub.Globals.setOption(ClientHub.Globals.requestedRendererOption, 3, -1014302032);
            SpriteBatchShader.preloadSpriteData((byte)79);
            scoreThree = ScriptHelper2.benchmarkFrameRate(3, 1000, (byte)114);
            // Requesting a mode does not guarantee it; success flags are set only when
            // activeRendererOption reports the requested mode.
            if(ClientHub.Globals.activeRendererOption.getValue((short)108) == 3) {
               result.setFlag(4, (short)-9100);
               DefinitionRegistry device = Dimensions.renderer.getDeviceInfo();
               // The device value is masked to its low 48 bits before being compared with the
               // minimum driver versions.
               long version = device.timestampMs * -1630633799453183323L & 281474976710655L;
               // Known vendors need a minimum driver version for mode 1
               switch(706298079 * device.kind) {
               case 4098: {
                  // A false result clears testModeOne through the AND, so the mode 1 trial below
                  // is skipped and flag 512 records the reason.
                  int upToDate = version >= MIN_AMD_DRIVER_VERSION ? 1 : 0;
                  testModeOne &= upToDate;
                  if(upToDate == 0) {
                     result.setFlag(512, (short)-12299);
                  }
                  break;
               }
               case 4318: {
                  int upToDate = version >= MIN_NVIDIA_DRIVER_VERSION ? 1 : 0;
                  testModeOne &= upToDate;
                  if(upToDate == 0) {
                     result.setFlag(256, (short)5735);
                  }
                  break;
               }
               default:
                  break;
               }
            }
         } catch (Exception e) {
            // Flag 4096 records a mode 3 failure; scoreThree stays -1 unless the benchmark call
            // itself returned.
            result.setFlag(4096, (short)-16110);
         }
      }

      if(testModeFive != 0) {
         try {
            ClientHub.Globals.setOption(ClientHub.Globals.requestedRendererOption, 5, -1797823250);
            SpriteBatchShader.preloadSpriteData((byte)-36);
            scoreFive = ScriptHelper2.benchmarkFrameRate(5, 1000, (byte)100);
            if(ClientHub.Globals.activeRendererOption.getValue((short)-10201) == 5) {
               result.setFlag(8192, (short)-15697);
            }
         } catch (Exception e) {
            // Flag 32768 records a mode 5 failure.
            result.setFlag(32768, (short)-4514);
         }
      }

      if(testModeOne != 0) {
         try {
            ClientHub.Globals.setOption(ClientHub.Globals.requestedRendererOption, 1, -602661466);
            SpriteBatchShader.preloadSpriteData((byte)2);
            scoreOne = ScriptHelper2.benchmarkFrameRate(1, 1000, (byte)47);
            if(ClientHub.Globals.activeRendererOption.getValue((short)-632) == 1) {
               result.setFlag(2, (short)-7895);
            }
         } catch (Exception e) {
            // Flag 2048 records a mode 1 failure.
            result.setFlag(2048, (short)11684);
         }
      }

      // Clears the requested renderer so no trial mode stays requested after the benchmark.
      ClientHub.Globals.setOption(ClientHub.Globals.requestedRendererOption, 0, -1338480069);
      // Only modes 1 and 3 decide the outcome; a mode 5 score alone is never used to choose a
      // mode.
      if(scoreOne == -1 && -1 == scoreThree) {
         SampleBuffer.updateViewport(result, (byte)-70);
         return result;
      }

      result.putValue(3, scoreThree, -1718324850);
      result.putValue(1, scoreOne, -1771767831);
      result.putValue(5, scoreFive, -1310764467);
      // A missing mode 3 score stays -1 after scaling, since -1 times 1.3 truncates to -1.
      int scaledThree = (int)((float)scoreThree * SCORE_SCALE);
      // Example: scoreThree 800 scales to 1040, beating scoreOne 1000, so mode 3 is written with
      // value 1000. With scoreThree 200 (260) and scoreOne 900 the else branch writes mode 1 with
      // value 260. A missing mode 1 score of -1 loses to any non-negative scaled score.
      if(scaledThree > HIGH_SCORE_LIMIT && scoreOne > HIGH_SCORE_LIMIT || scaledThree > scoreOne) {
         // The value written is scoreOne unless it is -1, in which case the scaled mode 3 score is
         // used.
         VarpSync.writeWithCost(result, 3, scoreOne == -1 ? scaledThree : scoreOne, -1073107431);
      } else {
         // The value written is the scaled mode 3 score unless it is -1, in which case scoreOne is
         // used.
         VarpSync.writeWithCost(result, 1, -1 == scaledThree ? scoreOne : scaledThree, -1914829525);
      }

      return result;
   }

   /**
    * Sets the preset stored as 3. It differs from the high preset only in water detail 1,
    * anti-aliasing 0, draw distance 1 and cpuUsageOption 1. setMediumPreset writes the same values
    * in the same order.
    */
   public static void applyMediumPreset() {
      ClientHub.Globals.setOption(ClientHub.Globals.textureDetailOption, 2, -992175314);
      ClientHub.Globals.setOption(ClientHub.Globals.lightingDetailOption, 2, -2037910285);
      ClientHub.Globals.setOption(ClientHub.Globals.idleAnimationOption, 1, -744976210);
      ClientHub.Globals.setOption(ClientHub.Globals.groundDecorationOption, 1, -2097600033);
      ClientHub.Globals.setOption(ClientHub.Globals.groundBlendingOption, 1, -1300459076);
      ClientHub.Globals.setOption(ClientHub.Globals.flickerEffectsOption, 1, -2078178535);
      ClientHub.Globals.setOption(ClientHub.Globals.characterShadowOption, 1, -1609033085);
      ClientHub.Globals.setOption(ClientHub.Globals.sceneryShadowOption, 1, -2019811162);
      ClientHub.Globals.setOption(ClientHub.Globals.waterDetailOption, 1, -1229420377);
      ClientHub.Globals.setOption(ClientHub.Globals.fogOption, 1, -864861611);
      ClientHub.Globals.setOption(ClientHub.Globals.antiAliasingOption, 0, -1574140026);
      ClientHub.Globals.setOption(ClientHub.Globals.bloomOption, 1, -1047330929);
      ClientHub.Globals.setOption(ClientHub.Globals.orthographicOption, 0, -2013795431);
      ClientHub.Globals.setOption(ClientHub.Globals.maxScreenSizeOption, 0, -1039665781);
      ClientHub.Globals.setOption(ClientHub.Globals.drawDistanceOption, 1, -859322697);
      ClientHub.Globals.setOption(ClientHub.Globals.screenSizeOption, SizePreset.defaultSize.value * -1198122555, -1594897405);
      ClientHub.Globals.setOption(ClientHub.Globals.customCursorOption, 0, -1578592260);
      if(null != Dimensions.renderer && Dimensions.renderer.isInitialized() && Dimensions.renderer.needsRestart()) {
         Dimensions.renderer.restart();
      }

      ClientHub.Globals.setOption(ClientHub.Globals.skyboxOption, 1, -590156849);
      ClientHub.Globals.setOption(ClientHub.Globals.particleOption, 1, -935424925);
      ScriptOpHandler.onOptionsChanged(-177921259);
      ClientHub.Globals.setOption(ClientHub.Globals.cpuUsageOption, 1, -1427741502);
      ClientHub.Globals.setOption(ClientHub.Globals.presetOption, 3, -1677990033);
      DisplayUpdater.update(840209534);
      client.GameState.getCurrent((byte)-110).refresh(-498165804);
      client.optionsChanged = true;
   }

   /**
    * Same values and order as applyMediumPreset, including the renderer restart check between the
    * option groups.
    */
   public static void setMediumPreset() {
      ClientHub.Globals.setOption(ClientHub.Globals.textureDetailOption, 2, -2025499486);
      ClientHub.Globals.setOption(ClientHub.Globals.lightingDetailOption, 2, -1864867843);
      ClientHub.Globals.setOption(ClientHub.Globals.idleAnimationOption, 1, -1767052295);
      ClientHub.Globals.setOption(ClientHub.Globals.groundDecorationOption, 1, -1401544109);
      ClientHub.Globals.setOption(ClientHub.Globals.groundBlendingOption, 1, -649593046);
      ClientHub.Globals.setOption(ClientHub.Globals.flickerEffectsOption, 1, -1518449941);
      ClientHub.Globals.setOption(ClientHub.Globals.characterShadowOption, 1, -1112648429);
      ClientHub.Globals.setOption(ClientHub.Globals.sceneryShadowOption, 1, -1633463726);
      ClientHub.Globals.setOption(ClientHub.Globals.waterDetailOption, 1, -1154776658);
      ClientHub.Globals.setOption(ClientHub.Globals.fogOption, 1, -1777783294);
      ClientHub.Globals.setOption(ClientHub.Globals.antiAliasingOption, 0, -2116936846);
      ClientHub.Globals.setOption(ClientHub.Globals.bloomOption, 1, -1812620518);
      ClientHub.Globals.setOption(ClientHub.Globals.orthographicOption, 0, -1539767876);
      ClientHub.Globals.setOption(ClientHub.Globals.maxScreenSizeOption, 0, -753465036);
      ClientHub.Globals.setOption(ClientHub.Globals.drawDistanceOption, 1, -1723786842);
      ClientHub.Globals.setOption(ClientHub.Globals.screenSizeOption, SizePreset.defaultSize.value * -1198122555, -1878484098);
      ClientHub.Globals.setOption(ClientHub.Globals.customCursorOption, 0, -1488926319);
      if(null != Dimensions.renderer && Dimensions.renderer.isInitialized() && Dimensions.renderer.needsRestart()) {
         Dimensions.renderer.restart();
      }

      ClientHub.Globals.setOption(ClientHub.Globals.skyboxOption, 1, -1102914712);
      ClientHub.Globals.setOption(ClientHub.Globals.particleOption, 1, -1538736099);
      ScriptOpHandler.onOptionsChanged(-177921259);
      ClientHub.Globals.setOption(ClientHub.Globals.cpuUsageOption, 1, -1340380944);
      ClientHub.Globals.setOption(ClientHub.Globals.presetOption, 3, -2064051734);
      DisplayUpdater.update(777388540);
      client.GameState.getCurrent((byte)-35).refresh(-498165804);
      client.optionsChanged = true;
   }

   /**
    * Same values and order as applyHighPreset, ending with preset 4.
    */
   public static void setHighPreset() {
      ClientHub.Globals.setOption(ClientHub.Globals.textureDetailOption, 2, -1006008601);
      ClientHub.Globals.setOption(ClientHub.Globals.lightingDetailOption, 2, -1530769315);
      ClientHub.Globals.setOption(ClientHub.Globals.idleAnimationOption, 1, -1783738179);
      ClientHub.Globals.setOption(ClientHub.Globals.groundDecorationOption, 1, -965728104);
      ClientHub.Globals.setOption(ClientHub.Globals.groundBlendingOption, 1, -1841450251);
      ClientHub.Globals.setOption(ClientHub.Globals.flickerEffectsOption, 1, -673290821);
      ClientHub.Globals.setOption(ClientHub.Globals.characterShadowOption, 1, -1949802191);
      ClientHub.Globals.setOption(ClientHub.Globals.sceneryShadowOption, 1, -774596553);
      ClientHub.Globals.setOption(ClientHub.Globals.waterDetailOption, 2, -1295557976);
      ClientHub.Globals.setOption(ClientHub.Globals.fogOption, 1, -711009924);
      ClientHub.Globals.setOption(ClientHub.Globals.antiAliasingOption, 2, -1044424956);
      ClientHub.Globals.setOption(ClientHub.Globals.bloomOption, 1, -1676969818);
      ClientHub.Globals.setOption(ClientHub.Globals.orthographicOption, 0, -1234228946);
      ClientHub.Globals.setOption(ClientHub.Globals.maxScreenSizeOption, 0, -1501008254);
      ClientHub.Globals.setOption(ClientHub.Globals.drawDistanceOption, 2, -927499017);
      ClientHub.Globals.setOption(ClientHub.Globals.screenSizeOption, -1198122555 * SizePreset.defaultSize.value, -1730574856);
      ClientHub.Globals.setOption(ClientHub.Globals.customCursorOption, 0, -1269240039);
      if(null != Dimensions.renderer && Dimensions.renderer.isInitialized() && Dimensions.renderer.needsRestart()) {
         Dimensions.renderer.restart();
      }

      ClientHub.Globals.setOption(ClientHub.Globals.skyboxOption, 1, -1242150017);
      ClientHub.Globals.setOption(ClientHub.Globals.particleOption, 1, -1402605590);
      ScriptOpHandler.onOptionsChanged(-177921259);
      ClientHub.Globals.setOption(ClientHub.Globals.cpuUsageOption, 0, -1360541671);
      ClientHub.Globals.setOption(ClientHub.Globals.presetOption, 4, -1618333102);
      DisplayUpdater.update(857726817);
      client.GameState.getCurrent((byte)-67).refresh(-498165804);
      client.optionsChanged = true;
   }

   /**
    * Sets the preset stored as 2: texture and lighting at 1, draw distance 0, cpuUsageOption 2,
    * and most effects off. Idle animation and ground decoration stay on. setLowPreset writes the
    * same values.
    */
   public static void applyLowPreset() {
      ClientHub.Globals.setOption(ClientHub.Globals.textureDetailOption, 1, -1058435022);
      ClientHub.Globals.setOption(ClientHub.Globals.lightingDetailOption, 1, -2060613724);
      ClientHub.Globals.setOption(ClientHub.Globals.idleAnimationOption, 1, -916627442);
      ClientHub.Globals.setOption(ClientHub.Globals.groundDecorationOption, 1, -1596651095);
      ClientHub.Globals.setOption(ClientHub.Globals.groundBlendingOption, 0, -1697105197);
      ClientHub.Globals.setOption(ClientHub.Globals.flickerEffectsOption, 0, -1699680045);
      ClientHub.Globals.setOption(ClientHub.Globals.characterShadowOption, 0, -1815733613);
      ClientHub.Globals.setOption(ClientHub.Globals.waterDetailOption, 0, -1350649679);
      ClientHub.Globals.setOption(ClientHub.Globals.sceneryShadowOption, 0, -1156715054);
      ClientHub.Globals.setOption(ClientHub.Globals.fogOption, 0, -1213190398);
      ClientHub.Globals.setOption(ClientHub.Globals.antiAliasingOption, 0, -1566229051);
      ClientHub.Globals.setOption(ClientHub.Globals.bloomOption, 0, -942409806);
      ClientHub.Globals.setOption(ClientHub.Globals.orthographicOption, 0, -1131455876);
      ClientHub.Globals.setOption(ClientHub.Globals.maxScreenSizeOption, 0, -1689107362);
      ClientHub.Globals.setOption(ClientHub.Globals.drawDistanceOption, 0, -2131009529);
      ClientHub.Globals.setOption(ClientHub.Globals.screenSizeOption, SizePreset.defaultSize.value * -1198122555, -1151391947);
      ClientHub.Globals.setOption(ClientHub.Globals.customCursorOption, 0, -1934612745);
      if(Dimensions.renderer != null && Dimensions.renderer.isInitialized() && Dimensions.renderer.needsRestart()) {
         Dimensions.renderer.restart();
      }

      ClientHub.Globals.setOption(ClientHub.Globals.skyboxOption, 0, -605088428);
      ClientHub.Globals.setOption(ClientHub.Globals.particleOption, 0, -1054725422);
      ScriptOpHandler.onOptionsChanged(-177921259);
      ClientHub.Globals.setOption(ClientHub.Globals.cpuUsageOption, 2, -1077201258);
      ClientHub.Globals.setOption(ClientHub.Globals.presetOption, 2, -1086978212);
      DisplayUpdater.update(2063694403);
      client.GameState.getCurrent((byte)20).refresh(-498165804);
      client.optionsChanged = true;
   }

   /**
    * Same values and order as applyLowPreset, ending with preset 2.
    */
   public static void setLowPreset() {
      ClientHub.Globals.setOption(ClientHub.Globals.textureDetailOption, 1, -1040940894);
      ClientHub.Globals.setOption(ClientHub.Globals.lightingDetailOption, 1, -2074283603);
      ClientHub.Globals.setOption(ClientHub.Globals.idleAnimationOption, 1, -1957241828);
      ClientHub.Globals.setOption(ClientHub.Globals.groundDecorationOption, 1, -1075094281);
      ClientHub.Globals.setOption(ClientHub.Globals.groundBlendingOption, 0, -1695749203);
      ClientHub.Globals.setOption(ClientHub.Globals.flickerEffectsOption, 0, -1349099026);
      ClientHub.Globals.setOption(ClientHub.Globals.characterShadowOption, 0, -1432912191);
      ClientHub.Globals.setOption(ClientHub.Globals.waterDetailOption, 0, -1413426648);
      ClientHub.Globals.setOption(ClientHub.Globals.sceneryShadowOption, 0, -1266822739);
      ClientHub.Globals.setOption(ClientHub.Globals.fogOption, 0, -1066774463);
      ClientHub.Globals.setOption(ClientHub.Globals.antiAliasingOption, 0, -801055161);
      ClientHub.Globals.setOption(ClientHub.Globals.bloomOption, 0, -1814868813);
      ClientHub.Globals.setOption(ClientHub.Globals.orthographicOption, 0, -1226354160);
      ClientHub.Globals.setOption(ClientHub.Globals.maxScreenSizeOption, 0, -1387683482);
      ClientHub.Globals.setOption(ClientHub.Globals.drawDistanceOption, 0, -1105954972);
      ClientHub.Globals.setOption(ClientHub.Globals.screenSizeOption, SizePreset.defaultSize.value * -1198122555, -650770068);
      ClientHub.Globals.setOption(ClientHub.Globals.customCursorOption, 0, -1044322868);
      if(Dimensions.renderer != null && Dimensions.renderer.isInitialized() && Dimensions.renderer.needsRestart()) {
         Dimensions.renderer.restart();
      }

      ClientHub.Globals.setOption(ClientHub.Globals.skyboxOption, 0, -981521554);
      ClientHub.Globals.setOption(ClientHub.Globals.particleOption, 0, -2120192255);
      ScriptOpHandler.onOptionsChanged(-177921259);
      ClientHub.Globals.setOption(ClientHub.Globals.cpuUsageOption, 2, -1322510532);
      ClientHub.Globals.setOption(ClientHub.Globals.presetOption, 2, -1999280958);
      DisplayUpdater.update(91820291);
      client.GameState.getCurrent((byte)-42).refresh(-498165804);
      client.optionsChanged = true;
   }

   /**
    * Chooses a detail level from RenderBenchmark.runBenchmark, calling the matching setup routine
    * for that level, then settles the renderer options and stores the level in result. The stage
    * is reset to 0 first.
    */
   static void applyBenchmarkResult(PlayerVarSync result) {
      result.setStage(0, -1567328181);
      int level;
      // With a maxMemory reading below 96 the benchmark is skipped, level 1 is used and flag 64
      // records why.
      if(NetworkState.maxMemory * 1648972241 >= 96) {
         int score = RenderBenchmark.runBenchmark(1904931112);
         // Example: a score of 300 is above 100 but at most 503, so level 3 is chosen; 2000
         // exceeds every bound and gives level 1.
         if(score <= TIER_FOUR_MAX_SCORE) {
            ClientConstants.resetSession((byte)-40);
            level = 4;
         } else if(score <= TIER_THREE_MAX_SCORE) {
            EntryRingBuffer.initDefaults(810301923);
            level = 3;
         } else if(score <= TIER_TWO_MAX_SCORE) {
            StartupTask.initGame((byte)-97);
            level = 2;
         } else {
            GameStateHandler.resetSettings(true, 1566997798);
            level = 1;
         }

         // The raw score is kept under key 0 only when the benchmark actually ran.
         result.putValue(0, score, -1983551155);
      } else {
         GameStateHandler.resetSettings(true, 684461499);
         level = 1;
         result.setFlag(64, (short)27036);
      }

      // A non-zero active renderer clears rendererFallbackOption and fires event 0; a zero
      // renderer has its option flagged instead.
      if(ClientHub.Globals.activeRendererOption.getValue((short)-10824) != 0) {
         ClientHub.Globals.setOption(ClientHub.Globals.rendererFallbackOption, 0, -1995377542);
         ConnectionHandler.fireEvent(0, false, (byte)-10);
      } else {
         ClientHub.Globals.flagOption(ClientHub.Globals.activeRendererOption, true, (byte)64);
      }

      // Sprite data is preloaded for the renderer settled above before the level is recorded.
      SpriteBatchShader.preloadSpriteData((byte)52);
      result.setLevel(level, -1899437347);
   }

   // Not meant to be instantiated.
   ClientConfig3() throws Throwable {
      // The Error thrown here is not a RuntimeException, so the catch never handles it and every
      // construction attempt fails.
      try {
         throw new Error();
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "az.<init>(" + ')');
      }
   }

   /**
    * More than one processor gives threadCountOption 4; a single processor gives 2.
    */
   static void configureThreadOption() {
      if(-2094759901 * NetworkState.processorCount > 1) {
         ClientHub.Globals.setOption(ClientHub.Globals.threadCountOption, 4, -745135854);
      } else {
         ClientHub.Globals.setOption(ClientHub.Globals.threadCountOption, 2, -1407509700);
      }
   }

   /**
    * Runs once per frame for the console: advances the blink counter, replays queued lines,
    * applies scrolling, then handles every queued key event. Finally it clears the key queues. Any
    * RuntimeException is rethrown wrapped with this method's tag.
    */
   static void processConsoleInput(byte b) {
      try {
         // The blink counter grows only while below 102, so it stops there instead of overflowing.
         if(ChatConsole.cursorBlink * -1523753381 < 102) {
            ChatConsole.cursorBlink += 1582025458;
         }

         // Replay queued console lines until a "pause" line is reached
         if(-1 != ChatConsole.pauseIndex * -1572983947 && ChatConsole.pauseUntil * -3885632080239856267L < Clock.now(-2075175479)) {
            // Replay resumes at pauseIndex, so lines before an earlier pause are not run twice.
            for(int line = -1572983947 * ChatConsole.pauseIndex; line < CharMap.names.length; ++line) {
               if(CharMap.names[line].startsWith("pause")) {
                  // Five seconds is the default when the text after "pause " is missing or not a
                  // number, since either failure is caught below.
                  int seconds = 5;

                  try {
                     // substring(6) skips "pause " so "pause 3" yields 3; a bare "pause" throws
                     // and keeps 5.
                     seconds = Integer.parseInt(CharMap.names[line].substring(6));
                  } catch (Exception e) {
                     ;
                  }

                  ObjectCache.appendTimestampedLog("Pausing for " + seconds + " seconds...", (byte)117);
                  // The next replay starts after the pause line.
                  ChatConsole.pauseIndex = -222360355 * (line + 1);
                  // The pause end is now plus seconds in milliseconds; pause 3 waits 3000 ms.
                  ChatConsole.pauseUntil = (Clock.now(-2076673741) + 1000 * seconds) * -4676746513610280227L;
                  // Returning here also skips the key handling and queue clearing below for this
                  // frame.
                  return;
               }

               // Each ordinary line is placed in the input field and executed as if typed.
               ChatConsole.inputText = CharMap.names[line];
               ConsoleCommands.execute(false, (byte)2);
            }

            // Once every line has run, pauseIndex gets the same form the pause branch would store
            // for index -1, so the replay condition fails on later frames.
            ChatConsole.pauseIndex = 222360355;
         }

         // The scroll offset is kept below the history count and not below 0; the delta is then
         // cleared so it applies once.
         if(0 != client.scrollDelta * 1162618353) {
            ChatConsole.scrollOffset -= 1075767457 * client.scrollDelta;
            if(ChatConsole.scrollOffset * -209168235 >= ChatConsole.chatHistoryCount * 1016562929) {
               ChatConsole.scrollOffset = ChatConsole.chatHistoryCount * -1105217555 - -1459375427;
            }

            if(ChatConsole.scrollOffset * -209168235 < 0) {
               ChatConsole.scrollOffset = 0;
            }

            client.scrollDelta = 0;
         }

         for(int index = 0; index < 602962161 * client.keyEventCount; ++index) {
            BufferAccessor event = client.keyEvents[index];
            int keyCode = event.getLevelAt(1705021056);
            char keyChar = event.getSymbol((byte)-102);
            int modifiers = event.getCountAt(-1658571332);
            // Key code 84 sits outside the else-if chain below, so that chain still runs for the
            // same event.
            if(84 == keyCode) {
               ConsoleCommands.execute(false, (byte)2);
            }

            if(keyCode == 80) {
               ConsoleCommands.execute(true, (byte)2);
            } else if(keyCode == 66 && 0 != (modifiers & 4)) {
               if(ClipboardAccess.clipboard != null) {
                  String text = "";

                  for(int line = Platform2.lines.length - 1; line >= 0; --line) {
                     if(null != Platform2.lines[line] && Platform2.lines[line].length() > 0) {
                        text = text + Platform2.lines[line] + '\n';
                     }
                  }

                  ClipboardAccess.clipboard.setContents(new StringSelection(text), null);
               }
            } else if(keyCode == 67 && (modifiers & 4) != 0) {
               if(ClipboardAccess.clipboard != null) {
                  try {
                     Transferable contents = ClipboardAccess.clipboard.getContents(null);
                     if(contents != null) {
                        String pasted = (String)contents.getTransferData(DataFlavor.stringFlavor);
                        if(pasted != null) {
                           ArgumentOp.processArguments(PacketHandler.splitString(pasted, '\n', -2122820169), -1050468004);
                        }
                     }
                  } catch (Exception e) {
                     ;
                  }
               }
            } else if(85 == keyCode && -1113903115 * ChatConsole.cursorPos > 0) {
               ChatConsole.inputText = ChatConsole.inputText.substring(0, -1113903115 * ChatConsole.cursorPos - 1) + ChatConsole.inputText.substring(-1113903115 * ChatConsole.cursorPos);
               ChatConsole.cursorPos -= -313998243;
            } else if(keyCode == 101 && ChatConsole.cursorPos * -1113903115 < ChatConsole.inputText.length()) {
               ChatConsole.inputText = ChatConsole.inputText.substring(0, ChatConsole.cursorPos * -1113903115) + ChatConsole.inputText.substring(-1113903115 * ChatConsole.cursorPos + 1);
            } else if(keyCode == 96 && ChatConsole.cursorPos * -1113903115 > 0) {
               ChatConsole.cursorPos -= -313998243;
            } else if(keyCode == 97 && ChatConsole.cursorPos * -1113903115 < ChatConsole.inputText.length()) {
               ChatConsole.cursorPos -= 313998243;
            } else if(102 == keyCode) {
               ChatConsole.cursorPos = 0;
            } else if(103 == keyCode) {
               ChatConsole.cursorPos = ChatConsole.inputText.length() * -313998243;
            } else if(104 == keyCode && ChatConsole.historyIndex * -898723559 < Platform2.lines.length) {
               ChatConsole.historyIndex += 954874665;
               ConsoleHistory.loadEntry(-1088732456);
               ChatConsole.cursorPos = ChatConsole.inputText.length() * -313998243;
            } else if(105 == keyCode && ChatConsole.historyIndex * -898723559 > 0) {
               ChatConsole.historyIndex -= 954874665;
               ConsoleHistory.loadEntry(-1088732456);
               ChatConsole.cursorPos = ChatConsole.inputText.length() * -313998243;
            } else if(ModelLoader2.isAlphanumeric(keyChar, -499319555) || "\\/.:, _-+[]~@".indexOf(keyChar) != -1) {
               ChatConsole.inputText = ChatConsole.inputText.substring(0, ChatConsole.cursorPos * -1113903115) + client.keyEvents[index].getSymbol((byte)49) + ChatConsole.inputText.substring(-1113903115 * ChatConsole.cursorPos);
               ChatConsole.cursorPos -= 313998243;
            }
         }

         // Both queues are cleared only after every event was handled.
         client.keyEventCount = 0;
         client.keyPressCount = 0;
         ConfigEntry.enableAllSlots(453506377);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "az.j(" + ')');
      }
   }

   /**
    * Sorts keys over the full range 0 to length minus 1 through ArrayOps.sortPairs, also passing
    * values; failures are rethrown wrapped.
    */
   public static void sortPairs(long[] keys, int[] values, int i) {
      try {
         ArrayOps.sortPairs(keys, values, 0, keys.length - 1, -1367983331);
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "az.h(" + ')');
      }
   }

   /**
    * Script op that pushes the target NPC's display name onto the state's string stack. An NPC
    * whose definition has varp ids uses the name of the variant resolved from ScriptOps3.mapScene.
    * A missing variant or null name pushes an empty string.
    */
   static final void pushNpcName(ScriptState state, int i) {
      try {
         Npc npc = (Npc)state.target;
         String name = npc.name;
         ObjectDefinition3 definition = npc.definition;
         if(null != definition.varpIds) {
            definition = definition.getVarpTarget(ScriptOps3.mapScene, ScriptOps3.mapScene, 1114028062);
            if(definition == null) {
               name = "";
            } else {
               name = definition.name;
            }
         }

         if(name == null) {
            name = "";
         }

         // The stack size is incremented first and the name stored at the new size minus one; a
         // stack holding 2 strings grows to 3 and the name goes to index 2.
         state.stringStack[(state.stringStackSize += 489510131) * 717743163 - 1] = name;
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "az.bad(" + ')');
      }
   }

   /**
    * Decodes image bytes with the AWT toolkit, waits for loading, grabs its pixels and hands them
    * to the current renderer as a sprite. Null data, load errors and negative dimensions raise a
    * RuntimeException, which is rethrown wrapped.
    */
   static AbstractRenderer decodeImage(byte[] data, int i) {
      try {
         if(data == null) {
            throw new RuntimeException("");
         } else {
            // An interrupt while waiting or grabbing restarts the whole decode from a new Image.
            while(true) {
               try {
                  Image image = Toolkit.getDefaultToolkit().createImage(data);
                  Container container = PortKind.getParentContainer(-546417905);
                  MediaTracker tracker = new MediaTracker(container);
                  tracker.addImage(image, 0);
                  // Blocks until loading finishes, so width, height and the error check read final
                  // values.
                  tracker.waitForAll();
                  int width = image.getWidth(container);
                  int height = image.getHeight(container);
                  if(tracker.isErrorAny()) {
                     throw new RuntimeException("");
                  }

                  if(width < 0 || height < 0) {
                     throw new RuntimeException("");
                  }

                  // One int per pixel with row stride width; a 4 by 3 image gives 12 entries.
                  int[] pixels = new int[width * height];
                  PixelGrabber grabber = new PixelGrabber(image, 0, 0, width, height, pixels, 0, width);
                  grabber.grabPixels();
                  AbstractRenderer sprite = Dimensions.renderer.createSprite(pixels, 0, width, width, height, 1570614989);
                  return sprite;
               } catch (InterruptedException e) {
                  ;
               }
            }
         }
      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "az.e(" + ')');
      }
   }

   /**
    * Finds the first active entry whose npc is this exact object, fades and removes its stream if
    * any, then unlinks it. The loop stops after that one entry, so unlinking never disturbs later
    * iteration.
    */
   public static void releaseNpcEntries(Npc npc, int i) {
      try {
         for(ActiveEntry activeEntry = (ActiveEntry)ActiveEntry.entries.first(647671430); activeEntry != null; activeEntry = (ActiveEntry)ActiveEntry.entries.next(138233699)) {
            if(npc == activeEntry.npc) {
               if(activeEntry.stream != null) {
                  // The stream is faded with 100 before it is removed from the world handle and
                  // dropped, so the entry holds no stream afterward.
                  activeEntry.stream.fade(100, (byte)-92);
                  Platform.worldHandle.remove(activeEntry.stream, -1031914486);
                  activeEntry.stream = null;
               }

               activeEntry.unlink(-2115689589);
               break;
            }
         }

      } catch (RuntimeException e) {
         throw ModeKind.wrapException(e, "az.g(" + ')');
      }
   }
}
