/*
 * Keeps scene-wide asset ids as static ints and turns them into loaded resources. loadIndicesA/B
 * copy three font indices from an ObjectDefinition3, and applyConfigA/B copy a dozen ids, several
 * of them into other classes' statics. loadSpriteSet* then resolves the three indices into
 * rich-text renderers and fonts through ClampedSetting.entries, and loadSceneModels builds
 * CacheEntry arrays from the sprite ids. These loaders read the statics directly, so the matching
 * load or apply call must run first; otherwise they use the default 0. clearSceneRefs drops the
 * created renderers and arrays, and the other methods are small script-stack and coordinate
 * helpers.
 */
package com.allabex;

public class SceneSettings {
   /**
    * Written by loadIndicesA/B and read by getIndexTriple* and loadSpriteSet*. The multiplier used
    * on read differs from the one used on write: -245278175 on write and -1634989039 on read for
    * A.
    */
   static int sceneIndexA;
   static int sceneIndexB;
   /**
    * Sprite ids set by applyConfigA/B; loadSceneModels reads each one with its own multiplier.
    */
   static int modelCountA;
   static int modelCountB;
   static int modelCountC;
   static int modelCountD;
   static int tileIndex;
   public static BitmapFont fontB;
   static int unusedCounter;
   static int tileCount;
   static BitmapFont fontA;
   public static RichTextRenderer richTextC;
   static int sceneIndexC;
   /**
    * Filled by loadSceneModels with entries whose sprites were sheared per axis, and nulled by
    * clearSceneRefs.
    */
   static CacheEntry[] rotatedModels;

   public static int[] getIndexTripleA() {
      // Builds a fresh array in A, B, C order on each call, so changing it leaves the statics
      // untouched.
      return new int[]{sceneIndexA * -1634989039, 276085343 * sceneIndexB, sceneIndexC * 1878056779};
   }

   public static void loadIndicesA(ObjectDefinition3 definition) {
      // Changes only the three index statics; tintBlue, brightness and hueShift always feed A, B
      // and C in that order.
      sceneIndexA = -245278175 * definition.tintBlue;
      sceneIndexB = definition.brightness * -1179141331;
      sceneIndexC = definition.hueShift * 398628293;
   }

   public static void loadIndicesB(ObjectDefinition3 definition) {
      sceneIndexA = -245278175 * definition.tintBlue;
      sceneIndexB = definition.brightness * -1179141331;
      sceneIndexC = definition.hueShift * 398628293;
   }

   SceneSettings() throws Throwable {
      // Instantiation always throws Error, which leaves only the static members usable.
      throw new Error();
   }

   public static void applyConfigA(ObjectDefinition3 definition) {
      // Each definition field goes to exactly one static. loadSceneModels later reads
      // modelCountA-D, ComponentFactory3.instanceCount, IdCounter.nextId,
      // ModelCache3.lastLoadCount, tileIndex and tileCount back.
      modelCountA = definition.saturation * 1171235947;
      ComponentFactory3.instanceCount = definition.tintRed * -21021361;
      SceneSettings.modelCountB = definition.tintGreen * -1840470463;
      TooltipRenderer.spareInt = definition.soundRadius * -392666731;
      MouseInput.sharedIndex = definition.ambientSound * 1275363961;
      modelCountC = definition.contrast * -790002061;
      modelCountD = definition.tintAlpha * -1191624967;
      IdCounter.nextId = definition.lightIntensity * 1077849161;
      ModeControl.counter = definition.reflectance * 1512160935;
      ModelCache3.lastLoadCount = definition.fogDistance * 705109711;
      tileIndex = definition.wetness * 891315825;
      tileCount = definition.lightLevel * 1244991043;
   }

   public static int getPageLimitA() {
      return 10;
   }

   public static int[] getIndexTripleB() {
      return new int[]{sceneIndexA * -1634989039, 276085343 * sceneIndexB, sceneIndexC * 1878056779};
   }

   public static int getPageLimitB() {
      return 10;
   }

   public static void loadSpriteSetA(AbstractRenderer2 context) {
      // Each index yields two resources: a RichTextRenderer from getObject and a BitmapFont from
      // loadSlotPlain. The cast throws ClassCastException if the stored object has another type.
      // Index A fills BitmapFont.richTextRenderer and fontA, B fills ProjectileData.richText and
      // fontB, and C fills richTextC and SpriteCache.font.
      BitmapFont.richTextRenderer = (RichTextRenderer)ClampedSetting.entries.getObject(client.cacheStore, sceneIndexA * -1634989039, true, true, -2117912428);
      fontA = ClampedSetting.entries.loadSlotPlain(client.cacheStore, sceneIndexA * -1634989039, 1412067266);
      ProjectileData.richText = (RichTextRenderer)ClampedSetting.entries.getObject(client.cacheStore, 276085343 * sceneIndexB, true, true, -2117912428);
      fontB = ClampedSetting.entries.loadSlotPlain(client.cacheStore, 276085343 * sceneIndexB, -1357269651);
      richTextC = (RichTextRenderer)ClampedSetting.entries.getObject(client.cacheStore, sceneIndexC * 1878056779, true, true, -2117912428);
      SpriteCache.font = ClampedSetting.entries.loadSlotPlain(client.cacheStore, sceneIndexC * 1878056779, -593898676);
   }

   public static void applyConfigB(ObjectDefinition3 definition) {
      modelCountA = definition.saturation * 1171235947;
      ComponentFactory3.instanceCount = definition.tintRed * -21021361;
      SceneSettings.modelCountB = definition.tintGreen * -1840470463;
      TooltipRenderer.spareInt = definition.soundRadius * -392666731;
      MouseInput.sharedIndex = definition.ambientSound * 1275363961;
      modelCountC = definition.contrast * -790002061;
      modelCountD = definition.tintAlpha * -1191624967;
      IdCounter.nextId = definition.lightIntensity * 1077849161;
      ModeControl.counter = definition.reflectance * 1512160935;
      ModelCache3.lastLoadCount = definition.fogDistance * 705109711;
      tileIndex = definition.wetness * 891315825;
      tileCount = definition.lightLevel * 1244991043;
   }

   public static void loadSpriteSetB(AbstractRenderer2 context) {
      // Makes the same six loads and assignments as loadSpriteSetA; only the trailing int passed
      // to loadSlotPlain differs.
      BitmapFont.richTextRenderer = (RichTextRenderer)ClampedSetting.entries.getObject(client.cacheStore, sceneIndexA * -1634989039, true, true, -2117912428);
      fontA = ClampedSetting.entries.loadSlotPlain(client.cacheStore, sceneIndexA * -1634989039, 176617183);
      ProjectileData.richText = (RichTextRenderer)ClampedSetting.entries.getObject(client.cacheStore, 276085343 * sceneIndexB, true, true, -2117912428);
      fontB = ClampedSetting.entries.loadSlotPlain(client.cacheStore, 276085343 * sceneIndexB, 1399181602);
      richTextC = (RichTextRenderer)ClampedSetting.entries.getObject(client.cacheStore, sceneIndexC * 1878056779, true, true, -2117912428);
      SpriteCache.font = ClampedSetting.entries.loadSlotPlain(client.cacheStore, sceneIndexC * 1878056779, -484281771);
   }

   public static void loadSpriteSetC(AbstractRenderer2 context) {
      // Same six loads as loadSpriteSetA, again with different trailing ints for loadSlotPlain.
      BitmapFont.richTextRenderer = (RichTextRenderer)ClampedSetting.entries.getObject(client.cacheStore, sceneIndexA * -1634989039, true, true, -2117912428);
      fontA = ClampedSetting.entries.loadSlotPlain(client.cacheStore, sceneIndexA * -1634989039, 167228164);
      ProjectileData.richText = (RichTextRenderer)ClampedSetting.entries.getObject(client.cacheStore, 276085343 * sceneIndexB, true, true, -2117912428);
      fontB = ClampedSetting.entries.loadSlotPlain(client.cacheStore, 276085343 * sceneIndexB, 559463905);
      richTextC = (RichTextRenderer)ClampedSetting.entries.getObject(client.cacheStore, sceneIndexC * 1878056779, true, true, -2117912428);
      SpriteCache.font = ClampedSetting.entries.loadSlotPlain(client.cacheStore, sceneIndexC * 1878056779, 40218620);
   }

   public static void loadSpriteSetD(AbstractRenderer2 context) {
      // Same six loads as loadSpriteSetA, so whichever variant runs last decides the stored
      // renderers and fonts.
      BitmapFont.richTextRenderer = (RichTextRenderer)ClampedSetting.entries.getObject(client.cacheStore, sceneIndexA * -1634989039, true, true, -2117912428);
      fontA = ClampedSetting.entries.loadSlotPlain(client.cacheStore, sceneIndexA * -1634989039, 426176731);
      ProjectileData.richText = (RichTextRenderer)ClampedSetting.entries.getObject(client.cacheStore, 276085343 * sceneIndexB, true, true, -2117912428);
      fontB = ClampedSetting.entries.loadSlotPlain(client.cacheStore, sceneIndexB * 276085343, -187782033);
      richTextC = (RichTextRenderer)ClampedSetting.entries.getObject(client.cacheStore, sceneIndexC * 1878056779, true, true, -2117912428);
      SpriteCache.font = ClampedSetting.entries.loadSlotPlain(client.cacheStore, sceneIndexC * 1878056779, -1960102931);
   }

   public static int getPageLimitC() {
      return 10;
   }

   public static int getPageLimitD() {
      return 10;
   }

   public static int[] getIndexTripleC() {
      return new int[]{sceneIndexA * -1634989039, 276085343 * sceneIndexB, sceneIndexC * 1878056779};
   }

   public static int getPageLimitE() {
      return 10;
   }

   public static void loadSceneModels(AbstractRenderer2 context, GameClock source) {
      // Every group follows one pattern: the sprite id picks an array from source, and
      // context.createEntry builds a CacheEntry array of the same length. An empty sprite array
      // gives an empty entry array, and a null one throws at .length.
      AbstractRasterizer[] rasterizers = SpriteDecoder.loadSpriteArrayAt(source, -1238754965 * modelCountA, 0);
      UnlockSetting.cacheEntries = new CacheEntry[rasterizers.length];

      int index;
      for(index = 0; index < rasterizers.length; ++index) {
         // Entries keep the index of their rasterizer, so position i in each static array matches
         // sprite i of the group.
         UnlockSetting.cacheEntries[index] = context.createEntry(rasterizers[index], true);
      }

      rasterizers = SpriteDecoder.loadSpriteArrayAt(source, -1869557083 * ComponentFactory3.instanceCount, 0);
      Language.models = new CacheEntry[rasterizers.length];

      for(index = 0; index < rasterizers.length; ++index) {
         Language.models[index] = context.createEntry(rasterizers[index], true);
      }

      rasterizers = SpriteDecoder.loadSpriteArrayAt(source, modelCountB * 721884317, 0);
      rotatedModels = new CacheEntry[rasterizers.length];
      // Offsets are (int)(Math.random() * 50) - 25. The product lies in [0, 50), so the cast
      // floors it: 0.999 gives 49 and an offset of 24, while 0.0 gives -25.
      byte jitter = 25;

      int offsetX;
      int offsetY;
      int offsetZ;
      // each model gets a random offset in [-jitter, jitter) on every axis
      for(index = 0; index < rasterizers.length; ++index) {
         AbstractRasterizer rasterizer = rasterizers[index];
         offsetX = -jitter + (int)(Math.random() * (double)jitter * 2.0D);
         offsetY = (int)(Math.random() * (double)jitter * 2.0D) - jitter;
         offsetZ = -jitter + (int)(Math.random() * (double)jitter * 2.0D);
         // The shear is applied to the same rasterizer object before createEntry receives it, so
         // the entry is created from the sheared rasterizer.
         rasterizer.shear(offsetX, offsetY, offsetZ);
         rotatedModels[index] = context.createEntry(rasterizers[index], true);
      }

      // This group gets no shear, unlike the groups just before and after it.
      rasterizers = SpriteDecoder.loadSpriteArrayAt(source, modelCountC * -633275525, 0);
      SegmentWriterC.cache = new CacheEntry[rasterizers.length];

      for(index = 0; index < rasterizers.length; ++index) {
         SegmentWriterC.cache[index] = context.createEntry(rasterizers[index], true);
      }

      rasterizers = SpriteDecoder.loadSpriteArrayAt(source, modelCountD * 1875986463, 0);
      PortResolver.markerModels = new CacheEntry[rasterizers.length];
      // The marker and resource groups use a smaller jitter, with offsets from -12 to 11; each run
      // of the loader draws new random values.
      jitter = 12;

      for(index = 0; index < rasterizers.length; ++index) {
         AbstractRasterizer rasterizer = rasterizers[index];
         offsetX = -jitter + (int)(Math.random() * (double)jitter * 2.0D);
         offsetY = -jitter + (int)(Math.random() * (double)jitter * 2.0D);
         offsetZ = -jitter + (int)(Math.random() * (double)jitter * 2.0D);
         rasterizer.shear(offsetX, offsetY, offsetZ);
         PortResolver.markerModels[index] = context.createEntry(rasterizers[index], true);
      }

      rasterizers = SpriteDecoder.loadSpriteArrayAt(source, IdCounter.nextId * -365129031, 0);
      SceneObject.resourceEntries = new CacheEntry[rasterizers.length];
      jitter = 12;

      for(index = 0; index < rasterizers.length; ++index) {
         AbstractRasterizer rasterizer = rasterizers[index];
         offsetX = -jitter + (int)(Math.random() * (double)jitter * 2.0D);
         offsetY = -jitter + (int)(Math.random() * (double)jitter * 2.0D);
         offsetZ = -jitter + (int)(Math.random() * (double)jitter * 2.0D);
         rasterizer.shear(offsetX, offsetY, offsetZ);
         SceneObject.resourceEntries[index] = context.createEntry(rasterizers[index], true);
      }

      // Two single sprites become one entry each through loadSprite, and the last group then
      // repeats the unsheared array pattern.
      BlendMode3.cacheEntry = context.createEntry(SpriteDecoder.loadSprite(source, ModelCache3.lastLoadCount * -1428227581, 0), true);
      ParamSet.sharedModel = context.createEntry(SpriteDecoder.loadSprite(source, tileIndex * -495079323, 0), true);
      rasterizers = SpriteDecoder.loadSpriteArrayAt(source, tileCount * 297321799, 0);
      CacheOwner.models = new CacheEntry[rasterizers.length];

      for(index = 0; index < rasterizers.length; ++index) {
         CacheOwner.models[index] = context.createEntry(rasterizers[index], true);
      }

   }

   public static void loadSceneModelsCopy(AbstractRenderer2 context, GameClock source) {
      // Performs the same loads, shears and assignments as loadSceneModels, drawing fresh random
      // offsets, so rerunning it replaces every array with new ones.
      AbstractRasterizer[] rasterizers = SpriteDecoder.loadSpriteArrayAt(source, -1238754965 * modelCountA, 0);
      UnlockSetting.cacheEntries = new CacheEntry[rasterizers.length];

      int index;
      for(index = 0; index < rasterizers.length; ++index) {
         UnlockSetting.cacheEntries[index] = context.createEntry(rasterizers[index], true);
      }

      rasterizers = SpriteDecoder.loadSpriteArrayAt(source, -1869557083 * ComponentFactory3.instanceCount, 0);
      Language.models = new CacheEntry[rasterizers.length];

      for(index = 0; index < rasterizers.length; ++index) {
         Language.models[index] = context.createEntry(rasterizers[index], true);
      }

      rasterizers = SpriteDecoder.loadSpriteArrayAt(source, modelCountB * 721884317, 0);
      rotatedModels = new CacheEntry[rasterizers.length];
      byte jitter = 25;

      int offsetX;
      int offsetY;
      int offsetZ;
      for(index = 0; index < rasterizers.length; ++index) {
         AbstractRasterizer rasterizer = rasterizers[index];
         offsetX = -jitter + (int)(Math.random() * (double)jitter * 2.0D);
         offsetY = (int)(Math.random() * (double)jitter * 2.0D) - jitter;
         offsetZ = -jitter + (int)(Math.random() * (double)jitter * 2.0D);
         rasterizer.shear(offsetX, offsetY, offsetZ);
         rotatedModels[index] = context.createEntry(rasterizers[index], true);
      }

      rasterizers = SpriteDecoder.loadSpriteArrayAt(source, modelCountC * -633275525, 0);
      SegmentWriterC.cache = new CacheEntry[rasterizers.length];

      for(index = 0; index < rasterizers.length; ++index) {
         SegmentWriterC.cache[index] = context.createEntry(rasterizers[index], true);
      }

      rasterizers = SpriteDecoder.loadSpriteArrayAt(source, modelCountD * 1875986463, 0);
      PortResolver.markerModels = new CacheEntry[rasterizers.length];
      jitter = 12;

      for(index = 0; index < rasterizers.length; ++index) {
         AbstractRasterizer rasterizer = rasterizers[index];
         offsetX = -jitter + (int)(Math.random() * (double)jitter * 2.0D);
         offsetY = -jitter + (int)(Math.random() * (double)jitter * 2.0D);
         offsetZ = -jitter + (int)(Math.random() * (double)jitter * 2.0D);
         rasterizer.shear(offsetX, offsetY, offsetZ);
         PortResolver.markerModels[index] = context.createEntry(rasterizers[index], true);
      }

      rasterizers = SpriteDecoder.loadSpriteArrayAt(source, IdCounter.nextId * -365129031, 0);
      SceneObject.resourceEntries = new CacheEntry[rasterizers.length];
      jitter = 12;

      for(index = 0; index < rasterizers.length; ++index) {
         AbstractRasterizer rasterizer = rasterizers[index];
         offsetX = -jitter + (int)(Math.random() * (double)jitter * 2.0D);
         offsetY = -jitter + (int)(Math.random() * (double)jitter * 2.0D);
         offsetZ = -jitter + (int)(Math.random() * (double)jitter * 2.0D);
         rasterizer.shear(offsetX, offsetY, offsetZ);
         SceneObject.resourceEntries[index] = context.createEntry(rasterizers[index], true);
      }

      BlendMode3.cacheEntry = context.createEntry(SpriteDecoder.loadSprite(source, ModelCache3.lastLoadCount * -1428227581, 0), true);
      ParamSet.sharedModel = context.createEntry(SpriteDecoder.loadSprite(source, tileIndex * -495079323, 0), true);
      rasterizers = SpriteDecoder.loadSpriteArrayAt(source, tileCount * 297321799, 0);
      CacheOwner.models = new CacheEntry[rasterizers.length];

      for(index = 0; index < rasterizers.length; ++index) {
         CacheOwner.models[index] = context.createEntry(rasterizers[index], true);
      }

   }

   static void clearSceneRefs() {
      // Nulls the three rich-text renderers and every CacheEntry static filled by loadSceneModels.
      // fontA, fontB and SpriteCache.font keep their values.
      BitmapFont.richTextRenderer = null;
      ProjectileData.richText = null;
      richTextC = null;
      UnlockSetting.cacheEntries = null;
      Language.models = null;
      rotatedModels = null;
      SegmentWriterC.cache = null;
      PortResolver.markerModels = null;
      SceneObject.resourceEntries = null;
      BlendMode3.cacheEntry = null;
      ParamSet.sharedModel = null;
      CacheOwner.models = null;
   }

   static void clearSceneRefsCopy() {
      // Clears exactly the same fields as clearSceneRefs.
      BitmapFont.richTextRenderer = null;
      ProjectileData.richText = null;
      richTextC = null;
      UnlockSetting.cacheEntries = null;
      Language.models = null;
      rotatedModels = null;
      SegmentWriterC.cache = null;
      PortResolver.markerModels = null;
      SceneObject.resourceEntries = null;
      BlendMode3.cacheEntry = null;
      ParamSet.sharedModel = null;
      CacheOwner.models = null;
   }

   public static int rotateCoord(int x, int y, int rotation, byte unused) {
      // Only the low two bits of rotation count, so 5 acts like 1 and -1 like 3. Quarters 2 and 3
      // mirror x or y against 4095; for example, rotation 2 with x 100 gives 3995. Inputs in
      // 0..4095 stay in that range.
      int quarter = rotation & 3;
      if(quarter == 0) {
         return x;
      } else if(1 == quarter) {
         return y;
      } else if(quarter == 2) {
         return 4095 - x;
      } else {
         return 4095 - y;
      }
   }

   static final void pushClientIntA(ScriptState state, int unused) {
      // The size field is increased before the slot is computed, and the minus one aims at the
      // slot just added. Pop sites shrink the field first and then index it.
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.localPlayerIndex * 607342813;
   }

   static final void pushClientIntB(ScriptState state, int unused) {
      // Pushes the scaled cameraMode in the same way as pushClientIntA.
      state.intStack[(state.intStackSize += 1573196861) * -177921259 - 1] = client.cameraMode * 231931473;
   }

   static final void runScriptAction(ComponentNode component, ParamSet params, ScriptState state, int unused) {
      // shapeType is set to a fixed value and modelId is taken from the int stack and stored
      // scaled, so both are in place when markWidgetVisible runs.
      component.shapeType = -82111975;
      component.modelId = state.intStack[(state.intStackSize -= 1573196861) * -177921259] * 1492306909;
      StringCipher.markWidgetVisible(component, -693704684);
      // The interface opens only when the scaled lastKeyHash equals -1 and params is not shared;
      // otherwise only the component fields change.
      if(-981381797 * component.lastKeyHash == -1 && !params.shared) {
         LocEntity.openInterface(-1411824739 * component.definitionId, -1056185970);
      }

   }

   public static boolean isAlphanumeric(char character, int unused) {
      // Checks ASCII ranges only: digits and Latin letters pass, while '_' or an accented letter
      // such as 'é' returns false.
      return character >= '0' && character <= '9' || character >= 'A' && character <= 'Z' || character >= 'a' && character <= 'z';
   }
}
