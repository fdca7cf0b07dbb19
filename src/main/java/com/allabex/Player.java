/*
 * Represents a player actor on the client. It decodes the server's player update block into name,
 * prefix and suffix, overhead icons, health-bar values and an appearance that is handed to a
 * CacheHolder, which later builds the composite model. Rendering and hit tests share one cycle:
 * loadModel fills modelParts[0] from the holder and the current sequences, the caller transforms
 * or tests the parts, and then the caller sets every entry of modelParts to null so the next
 * caller starts empty. Movement keeps a small waypoint queue in pathX, pathY and pathTypes, and a
 * teleport either pushes a waypoint or snaps the actor with setPosition. Nothing can be drawn or
 * hit-tested until readAppearance has created holder.
 */
package com.allabex;

/**
 * Actor subtype whose appearance comes from decoded update data rather than a fixed definition.
 * Many of its overrides return constants, such as -1 for every animation getter, ProgressMode.NONE
 * or zero vectors, or throw IllegalStateException.
 */
public class Player extends Actor {

   /**
    * Appearance mode taken from bit 0 of the update flags byte. readAppearance stores it and
    * passes appearanceMode == 1 to CacheHolder.setModels.
    */
   public byte appearanceMode = 0;
   /**
    * Optional text that getDisplayName appends after the name. It is read as a tagged string only
    * when bit 7 (128) of the flags byte is set, and is null otherwise.
    */
   String suffix;
   /**
    * Copy of displayName made on every update. In camera mode 1, the speech-bubble getters check
    * this value with RenderStateUtil.isKnownPlayerName.
    */
   public String name;
   /**
    * Optional text that getDisplayName places before the name. It is read only when bit 6 (64) of
    * the flags byte is set, and is null otherwise.
    */
   String prefix;
   /**
    * Eight per-slot ids filled by readSlotData from a bit mask. -1 marks an empty slot, which is
    * also the state resetSlots leaves.
    */
   public int[] slotIds;
   /**
    * Name string read after the appearance block. For the local player it is also copied to
    * client.localName.
    */
   public String displayName;
   /**
    * Set to 0 at the start of readAppearance. It is then overwritten either by the byte read with
    * a transform or by the last object definition whose interactionFlags are non-zero.
    */
   public int transformId;
   /**
    * Variant values kept parallel to slotIds and read as shorts. Each entry is -1 where the slot
    * is empty.
    */
   public int[] slotVariants;
   public int overheadIconId;
   public int overheadIconAltId;
   public int iconFrame;
   /**
    * Created on the first readAppearance call and reused after that. While it is null,
    * hasAppearance returns false and the render, tick and hit-test paths return at once.
    */
   public CacheHolder holder;
   /**
    * Set back to its constructor value by every teleport method.
    */
   public int lastMoveTick;
   public boolean pendingReset;
   /**
    * When true, loadModel ignores the alternate sequence and skips building attachment models.
    */
   public boolean skipRender;
   /**
    * The five health-bar fields are replaced only when an update carries a non-zero hitsplat
    * count.
    */
   public int healthCurrent;
   public int healthMax;
   public int healthDelay;
   public int healthBarStyle;
   /**
    * Read as a 16-bit value when bit 2 of the flags byte is set, with the wire value 65535 mapped
    * to a fixed stored value. Otherwise it is 0.
    */
   public int targetIndex;
   public Priority3 animationSet;
   public int healthBarAlt;
   /**
    * Count byte read from each update. Zero releases the actor's entry instead of reading health
    * data.
    */
   public int hitsplatCount;
   public StorageType storageType;
   /**
    * Short read at the end of the appearance block. getDefinitionId and getFootprintSizeB return
    * it, and readAppearance passes it to setModels.
    */
   int footprintSize;

   @Override
   public WorldCoord getColor() {
       PackedTile packed;
      packed = client.world.getBaseTile( 1434467308);
     return ProjectileEffect.acquireFromPool(this.plane, (int) this.getWorldTransform().translation.x + packed.tileX * 1818314240, -(int) this.getWorldTransform().translation.y, (int) this.getWorldTransform().translation.z + packed.tileY * -753903104, -399891221);
   }

   /**
    * Both constructors allocate the two eight-entry slot arrays first, because resetSlots at the
    * end writes -1 into each of them. The other fields get their default health, icon, storage and
    * animation values.
    */
   public Player(CollisionMap collisionMap, int index) {
      super(collisionMap, index, Timer.pollTimer);
      this.slotIds = new int[8];
      this.slotVariants = new int[8];
      this.overheadIconId = 0;
      this.overheadIconAltId = 0;
      this.iconFrame = -1173848235;
      this.targetIndex = 0;
      this.lastMoveTick = 1286390855;
      this.skipRender = false;
      this.transformId = 0;
      this.healthCurrent = 245541799;
      this.healthMax = 501171745;
      this.healthDelay = 1766925677;
      this.healthBarStyle = -31709115;
      this.hitsplatCount = 0;
      this.healthBarAlt = 7550239;
      this.animationSet = Priority3.LOW;
      this.storageType = StorageType.DEFAULT;
      this.pendingReset = false;
      // Must stay after the array allocations above, since it loops over both arrays.
      this.resetSlots((byte) -57);
   }

   /**
    * Reads the appearance block from the buffer's current position, so it must run after the
    * flags, prefix, suffix and storage byte have been consumed, as readUpdateInfo does. The order
    * is: one or two bytes per slot whose archive flag is not 1, an optional 16-bit frame mask, ten
    * bytes for offsetsA, ten for offsetsB, then the footprint short. The decoded arrays go to
    * holder.setModels, after which position, cache and sequence state are brought in line with the
    * new appearance.
    */
   public void readAppearance(Buffer sub, byte appearanceMode, int unused) {
      this.appearanceMode = appearanceMode;
      int targetSlot = -1;
      this.transformId = 0;
      // All three arrays are sized by the archive's slot count. Slots that are skipped or left
      // unread keep 0 or null.
      int[] ids = new int[RenderContext2.archiveDefinitions.flags.length];
      ModelFrame[] frames = new ModelFrame[RenderContext2.archiveDefinitions.flags.length];
      ObjectDefinition[] defs = new ObjectDefinition[RenderContext2.archiveDefinitions.flags.length];
      for (int slot = 0; slot < RenderContext2.archiveDefinitions.flags.length; slot++) {
         // Slots whose archive flag is 1 carry no bytes at all and keep id 0.
         if (1 != RenderContext2.archiveDefinitions.flags[slot]) {
            int flag = sub.getUByte(567732927);
            // A single zero byte means an empty slot; only a non-zero first byte is followed by a
            // second one.
            if (flag == 0) {
               ids[slot] = 0;
            } else {
               // The two bytes combine high byte first: 0x41 then 0x02 give 65 * 256 + 2 = 16642.
               int value = (flag << 8) + sub.getUByte(628122076);
               // 65535 in the first slot switches to a transform: a smart value (or -1) becomes
               // targetSlot and one byte sets transformId. The break leaves every later slot at 0
               // and reads none of their bytes.
               if (0 == slot && 65535 == value) {
                  targetSlot = sub.getSmartOrMinusOne(-692983060);
                  this.transformId = sub.getUByte( 2053022285) * 429870701;
                  break;
               }
               // the high bits tag which kind of id the slot holds
               if (value >= 16384) {
                  // Example: 16642 - 16384 = 258, stored as 258 | 0x40000000, which keeps object
                  // ids apart from the sign-tagged kind in the else branch.
                  int id = value - 16384;
                  ids[slot] = id | 1073741824;
                  // Only object slots get a definition. defs stays null for every other slot, and
                  // that null is what createDescriptor later receives for those slots.
                  defs[slot] = (ObjectDefinition) ClientApplet.definitionCache.getEntry(id, (byte) 33);
                  int flags = defs[slot].interactionFlags * 651662235;
                  // A later slot with non-zero flags overwrites an earlier one, so the last such
                  // slot decides transformId.
                  if (0 != flags) {
                     this.transformId = flags * 429870701;
                  }
               } else {
                  // Values from 256 up to 16383 drop 256 and set the sign bit; 300 becomes 44 |
                  // Integer.MIN_VALUE.
                  ids[slot] = (value - 256) | Integer.MIN_VALUE;
               }
            }
         }
      }
      // The frame mask is present only when no transform was read.
      if (-1 == targetSlot) {
         int flagsShort = sub.getShortLEF((byte) 0);
         int bit = 0;
         // The bit counter advances only on slots whose archive flag is 0. With flags [0, 2, 0],
         // slot 0 uses bit 0, slot 2 uses bit 1, and slot 1 consumes no bit.
         for (int slot = 0; slot < RenderContext2.archiveDefinitions.flags.length; slot++) {
            if (0 == RenderContext2.archiveDefinitions.flags[slot]) {
               if (0 != (flagsShort & (1 << bit))) {
                  // createDescriptor reads this slot's frame data from the same buffer, so the
                  // mask bits must match the bytes that follow.
                  frames[slot] = AreaDescriptor.createDescriptor(defs[slot], sub, -1405827943);
               }
               bit++;
            }
         }
      }
      int[] offsetsA = new int[10];
      // Each of the ten bytes must index a column of row k in ResponseValidator.tileData. An empty
      // table or an out-of-range byte is stored as 0 instead.
      for (int k = 0; k < offsetsA.length; k++) {
         int flag = sub.getUByte(1044092265);
         if (ResponseValidator.tileData.length < 1 || flag < 0 || flag >= ResponseValidator.tileData[k][0].length) {
            flag = 0;
         }
         offsetsA[k] = flag;
      }
      int[] offsetsB = new int[10];
      // Applies the same check against CacheHolder.offsetIndices to the second ten bytes.
      for (int k = 0; k < offsetsB.length; k++) {
         int flag = sub.getUByte(909287178);
         if (CacheHolder.offsetIndices.length < 1 || flag < 0 || flag >= CacheHolder.offsetIndices[k][0].length) {
            flag = 0;
         }
         offsetsB[k] = flag;
      }
      // The footprint short is the last field of the block. It is read before setModels, so
      // getDefinitionId already returns the new value in that call.
      this.footprintSize = sub.getShortLEF((byte) 0) * 787090935;
      if (holder == null) {
         holder = new CacheHolder();
      }
      // The previous loc id and scaleValues are captured before setModels replaces them, so the
      // checks below compare old against new.
      int previousLoc = 1124944867 * this.holder.locId;
      int[] lastSlotIds = this.holder.scaleValues;
      this.holder.setModels(this.getDefinitionId(-1068722569), ids, frames, offsetsA, offsetsB, this.appearanceMode == 1, targetSlot, -1144519903);
      // When the transform target changes, the actor is re-centred on its queued head tile: x =
      // tile * 512 + level * 256, so tile 10 at level 1 gives 5376. Because setModels has already
      // run, getLevel here reads the new loc data.
      if (targetSlot != previousLoc) {
         Vector3 c = Vector3.obtainCopy(this.getWorldTransform().translation);
         c.x = (this.pathX[0] << 9) + (this.getLevel((byte) 74) << 8);
         c.z = (this.pathY[0] << 9) + (this.getLevel((byte) 75) << 8);
         this.setTranslation(c);
         c.release();
      }
      // Runs only for the local player, and only when an earlier appearance existed: any change
      // among the ten offsetsA values flushes the pending entity cache once.
      if (-1331401469 * this.index == 607342813 * client.localPlayerIndex && null != lastSlotIds) {
         for (int k = 0; k < offsetsA.length; k++) {
            if (offsetsA[k] != lastSlotIds[k]) {
               CipherUtils.entityCache.flushPending((byte) 90);
               break;
            }
         }
      }
      // The attached renderer, if any, is ticked after the new appearance is set.
      if (this.renderer != null) {
         this.renderer.tick();
      }
      // A gated alternate sequence that the new definition can no longer play is cleared and
      // ungated.
      if (this.altSequencePlayer.hasSequence((byte) -49) && this.altSequencePlayer.gated && !this.getNpcDefinition( -1434220171).canPlaySequence(this.altSequencePlayer.getSequenceId(700409425), -54472270)) {
         this.altSequencePlayer.setSequenceDefault(-1, (byte) 0);
         this.altSequencePlayer.gated = false;
      }
   }

   /**
    * Decodes a whole player update from the start of the buffer: flags byte, optional prefix and
    * suffix, storage byte, the appearance block, name, overhead icons and an optional health-bar
    * block. The flags byte packs bit 0 appearance mode, bit 2 the target-index form, bits 3 to 5
    * the level minus 1, bit 6 prefix and bit 7 suffix. For example, 0x4D (77) gives mode 1, the
    * target form, level (9 & 7) + 1 = 2, a prefix and no suffix.
    */
   public final void readUpdateInfo(Buffer sub, byte b) {
      // Position is rewound so every call parses from byte 0, regardless of earlier reads.
      sub.position = 0;
      int flagsByte = sub.getUByte(1203584579);
      byte mode = (byte) (flagsByte & 1);
      int hasName = 0 != (flagsByte & 4) ? 1 : 0;
      // The old level is read through super before setLevel, so the difference can be applied to
      // the translation. A change from 1 to 3 moves x and z by (3 - 1) << 8 = 512.
      int appearanceHeight = super.getLevel((byte) 45);
      this.setLevel((flagsByte >> 3 & 7) + 1, -30677582);
      int hasPrefix = (flagsByte & 64) != 0 ? 1 : 0;
      int hasSuffix = (flagsByte & 128) != 0 ? 1 : 0;
      Vector3 c = Vector3.obtainCopy(this.getWorldTransform().translation);
      c.x += (float) (this.getLevel((byte) 125) - appearanceHeight << 8);
      c.z += (float) (this.getLevel((byte) 108) - appearanceHeight << 8);
      this.setTranslation(c);
      c.release();
      if (hasPrefix != 0) {
         this.prefix = sub.getStringTagged(-178981388);
      } else {
         this.prefix = null;
      }
      if (hasSuffix != 0) {
         this.suffix = sub.getStringTagged(-1698629427);
      } else {
         this.suffix = null;
      }
      // The raw byte is looked up among the StorageType values. Under serviceType0 with levelA of
      // 2 or more, the result is forced back to DEFAULT.
      this.storageType = (StorageType) ClanUtils.findById(StorageType.getValues(-2130111652), sub.getRawByte((byte) 79), (byte) -126);
      if (ServiceType.serviceType0 == SetupLauncher.serviceType && 1603936795 * client.levelA >= 2) {
         this.storageType = StorageType.DEFAULT;
      }
      // The appearance block follows the storage byte in the stream; reordering these reads would
      // misalign every later field.
      this.readAppearance(sub, mode, -1010597510);
      this.displayName = sub.getString(-1483087123);
      this.name = this.displayName;
      // Only the local player publishes its name to client.localName.
      if (this == CipherUtils.localPlayer) {
         client.localName = this.displayName;
      }
      // The primary overhead icon byte is read on every update; which bytes follow depends on bit
      // 2 of the flags.
      this.overheadIconId = sub.getUByte(661890149) * -1860810995;
      // With bit 2 set, a 16-bit target index follows, 65535 maps to a fixed stored value, the
      // alternate icon copies the primary and iconFrame returns to its default. Otherwise two
      // bytes give the alternate icon and iconFrame, and 255 for iconFrame also means the default.
      if (hasName != 0) {
         this.targetIndex = sub.getShortLEF((byte) 0) * 437004337;
         if (78262481 * this.targetIndex == 65535) {
            this.targetIndex = -437004337;
         }
         this.overheadIconAltId = 1490627137 * this.overheadIconId;
         this.iconFrame = -1173848235;
      } else {
         this.targetIndex = 0;
         this.overheadIconAltId = sub.getUByte(884490737) * 810888269;
         this.iconFrame = sub.getUByte(872799920) * 1173848235;
         if (255 == 5798403 * this.iconFrame) {
            this.iconFrame = -1173848235;
         }
      }
      // The previous count is kept for the change test below.
      int previousHits = this.hitsplatCount * -1547040443;
      this.hitsplatCount = sub.getUByte(1980183984) * 1465590157;
      // A non-zero count is followed by four shorts and a byte of health-bar data. The sprite is
      // refreshed only if the count or any of those five values differs from before. A zero count
      // releases the entry without reading more.
      if (-1547040443 * this.hitsplatCount != 0) {
         int oldHealthCurrent = -1640713239 * this.healthCurrent;
         int oldHealthMax = this.healthMax * 1369588255;
         int oldHealthDelay = this.healthDelay * -1238608997;
         int oldHealthBarStyle = 725570931 * this.healthBarStyle;
         int oldHealthBarAlt = 86824993 * this.healthBarAlt;
         this.healthCurrent = sub.getShortLEF((byte) 0) * -245541799;
         this.healthMax = sub.getShortLEF((byte) 0) * -501171745;
         this.healthDelay = sub.getShortLEF((byte) 0) * -1766925677;
         this.healthBarStyle = sub.getShortLEF((byte) 0) * 31709115;
         this.healthBarAlt = sub.getUByte(1261713039) * 943238113;
         if (previousHits != this.hitsplatCount * -1547040443 || oldHealthCurrent != -1640713239 * this.healthCurrent || oldHealthMax != this.healthMax * 1369588255 || -1238608997 * this.healthDelay != oldHealthDelay || oldHealthBarStyle != this.healthBarStyle * 725570931 || 86824993 * this.healthBarAlt != oldHealthBarAlt) {
            ScriptOpHandler2.refreshSpriteDefinition(this, (byte) -86);
         }
      } else {
         ScriptOps10.releaseEntry(this, 1607085777);
      }
   }

   /**
    * Reports whether any appearance has been decoded; readAppearance is the only shown code that
    * creates holder.
    */
   public final boolean hasAppearance(byte b) {
      if (null == this.holder) {
         return false;
      }
      return true;
   }

   @Override
   public TileMaskData getHitSplat() {
      if (null != this.speechBubble) {
         if (null == this.speechBubble.caption) {
            return null;
         }
         if (0 == client.cameraMode * 231931473 || 3 == client.cameraMode * 231931473 || 1 == client.cameraMode * 231931473 && RenderStateUtil.isKnownPlayerName(this.name, 2078949433)) {
            return this.speechBubble;
         }
      }
      return null;
   }

   /**
    * Draws a cached model chosen by id i at the current matrix, turned toward the offset (dx, dz)
    * from the player. It draws only when the squared distance lies between 512 * 512 = 262144 and
    * maxDistSq, both inclusive. The B to E variants do the same.
    */
   void drawProjectileInRange(AbstractRenderer2 ctx, Matrix42 matrix, RenderBuffer buffer, long dx, long dz, int i, long maxDistSq) {
      long distSq = dx * dx + dz * dz;
      // only beyond 512 units and within the given squared distance
      if (distSq >= 262144L && distSq <= maxDistSq) {
         // atan2 gives radians, and 2607.594... is 16384 / (2 * pi), which turns them into the
         // 0..16383 angle range of turnState; the mask wraps negative differences. A target
         // straight along +x gives pi / 2, which becomes 4096, and with a facing of 1024 the model
         // is turned 3072.
         RenderBuffer projectile = RenderableUtil.loadCachedModel(ctx, (int) (Math.atan2(dx, dz) * 2607.5945876176133 - this.turnState.getWrappedPosition(-1588109495)) & 16383, this.yawOffset * -1577937981, this.pitchOffset * 409589143, this.cameraPitch * -1805259413, i, 1045845758);
         if (projectile != null) {
            // Clipping is off only while this model is applied and is switched back on right
            // after.
            ctx.setClipping(false);
            projectile.applyPivotTransform(matrix, null, 0);
            ctx.setClipping(true);
         }
      }
   }

   @Override
   ConfigHelper getCollision(AbstractRenderer2 ctx, byte b) {
      if (null != this.holder && this.loadModel(ctx, 2048, (short) -2090)) {
         Matrix42 matrix = ctx.getModelView();
         // The pivot is kept so the matrix can be reset to it before each of the two translated
         // passes.
         Matrix42 pivot = this.getBoundsAlt();
         Transform3 transform = this.getWorldTransform();
         int angle = this.turnState.getWrappedPosition(-1588109495);
         // World coordinates shift right by 9 to tile indices, at 512 units per tile. The tile
         // found may carry a mover whose height the offset follows.
         SpriteNode tile = this.collisionMap.tiles[this.plane][(int) transform.translation.x >> 9][(int) transform.translation.z >> 9];
         // The offset moves a tenth of the way toward the mover's heightOffset, or toward 0 when
         // there is no mover. An offset of 50 over a mover at 0 becomes 50 - 50 / 10 = 45, and the
         // float result is truncated to int.
         if (null != tile && tile.mover != null) {
            int h = -194379645 * this.bobOffset - tile.mover.heightOffset;
            this.bobOffset = -273789397 * (int) (this.bobOffset * -194379645 - h / 10.0F);
         } else {
            this.bobOffset = -273789397 * (int) (-194379645 * this.bobOffset - this.bobOffset * -194379645 / 10.0F);
         }
         // The extra model sits 20 units above the pivot, shifted by the current offset.
         matrix.set(pivot);
         matrix.translate(0.0F, -20 - this.bobOffset * -194379645, 0.0F);
         ConfigHelper result = null;
         this.needsRebuild = false;
         // The extra model is built only when stateA's flag is 1, the definition is clippable, and
         // either no loc transform is active or the loc type has hasShadow set.
         if (ManagedState.instance.stateA.getFlag((byte) 19) == 1 && this.getNpcDefinition(-1434220171).clippable && (-1 == 1124944867 * this.holder.locId || ((LocType) SyncedClock.locTypes.getEntry(1124944867 * this.holder.locId, (byte) 116)).hasShadow)) {
            // Here the main sequence is used only while it is delayed, the opposite of loadModel's
            // choice. The alternate one is preferred and is dropped only when it is gated while a
            // main sequence was chosen.
            SequencePlayer seq = this.sequencePlayer.hasSequence((byte) -41) && this.sequencePlayer.isDelayed(-8099218) ? this.sequencePlayer : null;
            ActorSequencePlayer alt = this.altSequencePlayer.hasSequence((byte) -4) && (!this.altSequencePlayer.gated || null == seq) ? this.altSequencePlayer : null;
            short overlayId = CameraPacketSender.objectDefinition.fillTexture;
            byte overlayMode = CameraPacketSender.objectDefinition.fillMode;
            // An active loc transform replaces the default overlay id and mode with the loc type's
            // values.
            if (-1 != this.holder.locId * 1124944867) {
               overlayId = ((LocType) SyncedClock.locTypes.getEntry(1124944867 * this.holder.locId, (byte) 49)).minimapScale;
               overlayMode = ((LocType) SyncedClock.locTypes.getEntry(1124944867 * this.holder.locId, (byte) 83)).lightDirX;
            }
            Object unusedObj = null;
            RenderBuffer built;
            // A non-negative overlay id combined with stateB mode 1 selects buildModel; otherwise
            // createModel builds the extra model from the base part.
            if (overlayId > -1 && ManagedState.instance.stateB.getMode((byte) 41) == 1) {
               built = ClanTextCodec.buildModel(ctx, angle, this.yawOffset * -1577937981, this.pitchOffset * 409589143, this.cameraPitch * -1805259413, this.modelParts[0], overlayId, overlayMode, alt != null ? alt : seq, (short) 175);
            } else {
               built = AbstractRenderer2.createModel(ctx, angle, this.yawOffset * -1577937981, this.pitchOffset * 409589143, this.cameraPitch * -1805259413, 1, this.modelParts[0], 0, 0, 160, 240, alt != null ? alt : seq, -1911358748);
            }
            if (built != null) {
               // The extra model's slot sits one past the parts, at index modelParts.length, so
               // slots must hold at least length + 1 entries.
               if (null == this.slots || this.slots.length < this.modelParts.length + 1) {
                  this.initSlotsAt(1 + this.modelParts.length, -1853067817);
               }
               result = ChatCheck.obtain(true, (byte) 0);
               // needsRebuild is set when the extra model is drawn, and later also collects
               // isIndexed from each part.
               this.needsRebuild = true;
               ctx.setClipping(false);
               built.applyPivotTransform(matrix, this.slots[this.modelParts.length], 0);
               ctx.setClipping(true);
            }
         }
         // Only the local player scans modelCaches, from the last entry down. Entries with
         // defaultFlags -1 are skipped, and heightOffset picks the target kind: 1 for an NPC found
         // in npcTable, 2 for a fixed point, and 10 for an entry of client.players after a bounds
         // check.
         if (CipherUtils.localPlayer == this) {
            for (int k = client.modelCaches.length - 1; k >= 0; k--) {
               ModelCache mc = client.modelCaches[k];
               if (null != mc && -48019939 * mc.defaultFlags != -1) {
                  if (1 == mc.heightOffset * 487570105) {
                     ObjectNode node = (ObjectNode) client.npcTable.lookup(mc.offsetX * -1809896539);
                     if (node != null) {
                        Vector3 delta = Vector3.difference(((NpcNode) node.value).getWorldTransform().translation, CipherUtils.localPlayer.getWorldTransform().translation);
                        int dxA = (int) delta.x;
                        int dzA = (int) delta.z;
                        // NPC and player targets share a fixed limit of 92160000, which is 9600
                        // squared.
                        this.drawProjectileInRangeB(ctx, matrix, this.modelParts[0], dxA, dzA, -48019939 * mc.defaultFlags, 92160000L);
                     }
                  }
                  if (487570105 * mc.heightOffset == 2) {
                     Vector3 target = CipherUtils.localPlayer.getWorldTransform().translation;
                     // For a fixed point, the offset is measured from the local player, and the
                     // rotation field value r becomes a radius of r << 9. A value of 3 allows 1536
                     // units, so the limit passed is 1536 squared = 2359296.
                     long dxB = 2128633817 * mc.tileX - (int) target.x;
                     long dzB = mc.offsetZ * 1919776603 - (int) target.z;
                     long maxB = 272235825 * mc.rotation << 9;
                     this.drawProjectileInRangeB(ctx, matrix, this.modelParts[0], dxB, dzB, mc.defaultFlags * -48019939, maxB * maxB);
                  }
                  if (10 == 487570105 * mc.heightOffset && -1809896539 * mc.offsetX >= 0 && -1809896539 * mc.offsetX < client.players.length) {
                     Player p = client.players[mc.offsetX * -1809896539];
                     if (p != null) {
                        Vector3 delta = Vector3.difference(p.getWorldTransform().translation, CipherUtils.localPlayer.getWorldTransform().translation);
                        int dxC = (int) delta.x;
                        int dzC = (int) delta.z;
                        this.drawProjectileInRangeB(ctx, matrix, this.modelParts[0], dxC, dzC, -48019939 * mc.defaultFlags, 92160000L);
                     }
                  }
               }
            }
         }
         // Main parts are drawn 5 units above the pivot, again shifted by the offset.
         matrix.set(pivot);
         matrix.translate(0.0F, -5 - -194379645 * this.bobOffset, 0.0F);
         // Slots grow to at least one per part; a larger array left from the extra model is kept.
         if (this.slots == null || this.slots.length < this.modelParts.length) {
            this.initSlotsAt(this.modelParts.length, -1398993490);
         }
         // result is created here if the extra model did not create it, so a loaded model never
         // yields null.
         if (null == result) {
            result = ChatCheck.obtain(true, (byte) 0);
         }
         // The combined model is built before the per-part application, with false as its fourth
         // argument, whereas tick passes loaded.
         this.buildCombinedModel(ctx, this.modelParts, matrix, false, (short) -9955);
         for (int k = 0; k < this.modelParts.length; k++) {
            if (this.modelParts[k] != null) {
               // The last argument is 1 only for the local player.
               this.modelParts[k].applyPivotTransform(matrix, this.slots[k], this == CipherUtils.localPlayer ? 1 : 0);
            } else {
               // A missing part marks its slot invalid instead of leaving its earlier state.
               this.slots[k].valid = false;
            }
         }
         if (this.renderer != null) {
            ctx.applyOverlay(this.renderer.getModel());
         }
         // Every part is released after use; loadModel refills index 0 on each call.
         for (int k = 0; k < this.modelParts.length; k++) {
            if (this.modelParts[k] != null) {
               this.needsRebuild |= this.modelParts[k].isIndexed();
            }
            this.modelParts[k] = null;
         }
         // Records the client tick of this draw.
         this.lastRenderTick = client.tick * -828497407;
         return result;
      }
      // Reached when there is no holder or loadModel returned false.
      return null;
   }

   @Override
   void tick(AbstractRenderer2 ctx, byte b) {
      if (null == this.holder) {
         return;
      }
      if (!this.loaded && !this.loadModel(ctx, 0, (short) 12145)) {
         return;
      }
      Matrix42 matrix = ctx.getModelView();
      matrix.setFromTransform(this.getWorldTransform());
      matrix.translate(0.0F, -5.0F, 0.0F);
      this.buildCombinedModel(ctx, this.modelParts, matrix, this.loaded, (short) -21883);
      for (int k = 0; k < this.modelParts.length; k++) {
         this.modelParts[k] = null;
      }
   }

   /**
    * Parses eight slots from the start of the buffer. A mask byte comes first, where bit k marks
    * slot k present; each present slot then follows in slot order as an id byte and a short. Mask
    * 0x05 reads 3 bytes for slot 0 and 3 for slot 2, and sets the other six to -1. Mask bits above
    * 7 are ignored. readSlotDataB and readSlotDataC do the same.
    */
   public void readSlotData(Buffer sub) {
      sub.position = 0;
      int mask = sub.getUByte(1944386824);
      for (int k = 0; k < this.slotIds.length; k++) {
         if ((mask & (1 << k)) != 0) {
            int idVal = sub.getUByte(776193933);
            int varVal = sub.getShortLEF((byte) 0);
            this.slotIds[k] = idVal;
            this.slotVariants[k] = varVal;
         } else {
            this.slotIds[k] = -1;
            this.slotVariants[k] = -1;
         }
      }
   }

   /**
    * Builds the composite model into modelParts[0] and applies facing, offsets and effect bounds;
    * it returns false when the holder produces no model. Callers pass 0 for the light pass, 2048
    * for drawing and 131072 for hit tests, and clear modelParts afterwards. The byte-buffer pool
    * is resized before the null check, so it is adjusted even when loading fails.
    */
   boolean loadModel(AbstractRenderer2 ctx, int flags, short s) {
      // The caller's flags are saved before any bits are added, and that original value goes to
      // buildAttachmentModels.
      int flagsIn = flags;
      ObjectDefinition5 input = this.getNpcDefinition(-1434220171);
      // The main sequence is used only while it is not delayed. The alternate one needs skipRender
      // false, and must not be gated while a main sequence is active.
      SequencePlayer seq = this.sequencePlayer.hasSequence((byte) -94) && !this.sequencePlayer.isDelayed(-298714766) ? this.sequencePlayer : null;
      ActorSequencePlayer alt = this.altSequencePlayer.hasSequence((byte) -48) && !this.skipRender && (!this.altSequencePlayer.gated || seq == null) ? this.altSequencePlayer : null;
      int dx = input.sizeX * -278615659;
      int dz = 427140371 * input.sizeY;
      // Any non-zero size, low-detail id or footprint on the definition adds the low three flag
      // bits (7).
      if (0 != dx || dz != 0 || -641742923 * input.lowDetailId != 0 || 2057827735 * input.footprint != 0) {
         flags |= 7;
      }
      int angle = this.turnState.getWrappedPosition(-1588109495);
      // The effect window is active when effectFlags is non-zero and gameCycle lies in
      // [effectStart, effectEnd). It adds bit 19 (524288) and later clips the model to the effect
      // bounds.
      int bounded = this.effectFlags != 0 && client.gameCycle >= this.effectStart * -777622221 && client.gameCycle < 272491145 * this.effectEnd ? 1 : 0;
      if (bounded != 0) {
         flags |= 524288;
      }
      // Index 0 of modelParts receives the composite, and model holds the same RenderBuffer for
      // the adjustments below.
      RenderBuffer model = this.modelParts[0] = this.holder.buildComposite(ctx, flags, ProjectileData.definitionCache, DefinitionCaches.dragCache, SyncedClock.locTypes, ClientApplet.definitionCache, RootSolver.stateSetter, RootSolver.stateSetter, seq, alt, this.sequenceSlots, this.partYaws, angle, true, RenderContext2.archiveDefinitions, 424133791);
      int modelCount = PackedTile.readServerCount(1036749531);
      // loadMapData is called when less than 96 MB of heap is configured and more than 50 models
      // are counted.
      if (1648972241 * ClientConstants.maxHeapMb < 96 && modelCount > 50) {
         WindowMode.loadMapData((byte) -87);
      }
      // keep the pool of 100 KB buffers at 50 - modelCount entries
      if (ServiceType.serviceType0 != SetupLauncher.serviceType && modelCount < 50) {
         // With 30 counted models the target is 20 buffers. The first loop allocates a buffer at
         // the current count until the count reaches the target, and the second frees from the top
         // down to it.
         int excess = 50 - modelCount;
         while (excess > client.cacheCount * -812252813) {
            ClientApplet.byteBuffers[-812252813 * client.cacheCount] = new byte[102400];
            client.cacheCount -= 336655429;
         }
         while (excess < -812252813 * client.cacheCount) {
            client.cacheCount -= -336655429;
            ClientApplet.byteBuffers[-812252813 * client.cacheCount] = null;
         }
      } else if (ServiceType.serviceType0 != SetupLauncher.serviceType) {
         ClientApplet.byteBuffers = new byte[50][];
         client.cacheCount = 0;
      }
      if (model == null) {
         // On this path modelParts[0] is left null.
         return false;
      }
      // energy and viewDistance are taken from the built model's id and maximum skin count.
      this.energy = model.getModelId() * 422299337;
      this.viewDistance = model.getMaxSkins() * 6481713;
      model.getWidth();
      this.rotateModelSafe(model, (byte) 44);
      // A definition with zero size passes the level shifted by 9 and no origin to computeFacing.
      // Otherwise size and origin are passed, and the yawOffset, pitchOffset and cameraPitch
      // values are then applied to the model, each only when non-zero.
      if (0 == dx && 0 == dz) {
         this.computeFacing(angle, this.getLevel((byte) 20) << 9, this.getLevel((byte) 85) << 9, 0, 0, 754174244);
      } else {
         this.computeFacing(angle, dx, dz, input.originX * 1367131641, -1902808851 * input.originY, 223118331);
         if (0 != -1577937981 * this.yawOffset) {
            model.rotateZ(-1577937981 * this.yawOffset);
         }
         if (this.pitchOffset * 409589143 != 0) {
            model.rotateY(this.pitchOffset * 409589143);
         }
         if (0 != -1805259413 * this.cameraPitch) {
            model.moveBy(0, -1805259413 * this.cameraPitch, 0);
         }
      }
      if (bounded != 0) {
         // Only the low 8 bits of effectFlags go to setBounds.
         model.setBounds(this.effectClipX, this.effectClipY, this.effectClipZ, this.effectFlags & 255);
      }
      // Attachments are skipped while skipRender is set.
      if (!this.skipRender) {
         this.buildAttachmentModels(ctx, input, flagsIn, dx, dz, angle, 272743545);
      }
      return true;
   }

   /**
    * Joins prefix, name and suffix; a null prefix or suffix adds nothing. z selects displayName
    * over name, and each update copies displayName into name, so after an update both hold the
    * same string. Example: prefix "[A] ", name "X" and no suffix give "[A] X".
    */
   public String getDisplayName(boolean z, int i) {
      String s = "";
      if (null != this.prefix) {
         s = this.prefix;
      }
      String s1;
      if (z) {
         s1 = s + this.displayName;
      } else {
         s1 = s + this.name;
      }
      if (null != this.suffix) {
         s1 = s1 + this.suffix;
      }
      return s1;
   }

   /**
    * Returns displayName when z is true, otherwise name; getNameB and getNameC are identical.
    */
   public String getName(boolean z, byte b) {
      if (z) {
         return this.displayName;
      }
      return this.name;
   }

   /**
    * Stops any movement-type sequence (walkAnim 1) on the main sequence player, also dropping
    * cachedPath. It does the same on every animation slot whose effect entry is flagged and has a
    * content id, then resets lastMoveTick. A target inside the world becomes a queued waypoint
    * while the current head tile is also inside; otherwise the actor is snapped with setPosition.
    * teleportToB and teleportToC follow the same steps.
    */
   public final void teleportTo(int x, int z, byte b, int i2) {
      if (this.sequencePlayer.hasSequence((byte) -72) && this.sequencePlayer.getSequenceSource((byte) 13).walkAnim * -166260711 == 1) {
         this.cachedPath = null;
         this.sequencePlayer.setSequenceDefault(-1, (byte) 0);
      }
      for (int k = 0; k < this.animSlots.length; k++) {
         if (-1780016203 * this.animSlots[k].sequenceId != -1) {
            GameCanvasHolder canvas = (GameCanvasHolder) ConfigCaches.effectCache.get(-1780016203 * this.animSlots[k].sequenceId, (byte) 84);
            if (canvas.flagged && -1 != -926636923 * canvas.contentId && ((SequenceDefinition) Registry.cache.getEntry(-926636923 * canvas.contentId, (byte) 81)).walkAnim * -166260711 == 1) {
               this.animSlots[k].sequencePlayer.setSequenceDefault(-1, (byte) 0);
               this.animSlots[k].sequenceId = -1361656477;
            }
         }
      }
      this.lastMoveTick = 1286390855;
      // Bounds use the world's x and y sizes in tiles; a target outside the world always snaps.
      if (x >= 0 && x < client.world.getSizeX((byte) 7) && z >= 0 && z < client.world.getSizeY(-751934196)) {
         if (this.pathX[0] >= 0 && this.pathX[0] < client.world.getSizeX((byte) 7) && this.pathY[0] >= 0 && this.pathY[0] < client.world.getSizeY(-1401332491)) {
            this.addWaypoint(x, z, b, 1892311175);
         } else {
            this.setPosition(x, z, -177921259);
         }
      } else {
         this.setPosition(x, z, -177921259);
      }
   }

   /**
    * Snaps to tile (x, z). It clears the queue count, hit count and path step, makes the head tile
    * the only entry, and sets the translation to tile * 512 + level * 256. Tile (3, 4) at level 1
    * gives x = 1792 and z = 2304.
    */
   public void setPosition(int x, int z, int i2) {
      this.cooldown = 0;
      this.hitCount = 0;
      this.pathStep = 0;
      this.pathX[0] = x;
      this.pathY[0] = z;
      int appearanceHeight = this.getLevel((byte) 102);
      Vector3 c = Vector3.obtainCopy(this.getWorldTransform().translation);
      c.x = appearanceHeight * 256 + 512 * this.pathX[0];
      c.z = this.pathY[0] * 512 + 256 * appearanceHeight;
      this.setTranslation(c);
      c.release();
      if (CipherUtils.localPlayer == this) {
         // For the local player, the scene renderer is marked for reset after the jump.
         client.world.getSceneRenderer((byte) -72).markReset(-498165804);
      }
      if (this.renderer != null) {
         this.renderer.tick();
      }
   }

   /**
    * Pushes a tile onto the front of the queue, using cooldown as the entry count. The count grows
    * until it reaches pathX.length - 1 and then stays, so the entry at the back is overwritten.
    * Entries shift back one place, from the count down to 1, before the new tile and its type go
    * to index 0; with a count of 2, entry 1 moves to 2 and entry 0 to 1. addWaypointB and
    * addWaypointC are identical.
    */
   final void addWaypoint(int x, int z, byte b, int i2) {
      if (this.cooldown * -1085159769 < this.pathX.length - 1) {
         this.cooldown -= 273972969;
      }
      for (int k = this.cooldown * -1085159769; k > 0; k--) {
         this.pathX[k] = this.pathX[k - 1];
         this.pathY[k] = this.pathY[k - 1];
         this.pathTypes[k] = this.pathTypes[k - 1];
      }
      this.pathX[0] = x;
      this.pathY[0] = z;
      this.pathTypes[0] = b;
   }

   @Override
   public CylindricalRegion getModel(AbstractRenderer2 ctx, int i) {
      return null;
   }

   /**
    * Same steps as teleportTo, without the extra int argument.
    */
   public final void teleportToB(int x, int z, byte b) {
      if (this.sequencePlayer.hasSequence((byte) -25) && this.sequencePlayer.getSequenceSource((byte) -33).walkAnim * -166260711 == 1) {
         this.cachedPath = null;
         this.sequencePlayer.setSequenceDefault(-1, (byte) 0);
      }
      for (int k = 0; k < this.animSlots.length; k++) {
         if (-1780016203 * this.animSlots[k].sequenceId != -1) {
            GameCanvasHolder canvas = (GameCanvasHolder) ConfigCaches.effectCache.get(-1780016203 * this.animSlots[k].sequenceId, (byte) 95);
            if (canvas.flagged && -1 != -926636923 * canvas.contentId && ((SequenceDefinition) Registry.cache.getEntry(-926636923 * canvas.contentId, (byte) 79)).walkAnim * -166260711 == 1) {
               this.animSlots[k].sequencePlayer.setSequenceDefault(-1, (byte) 0);
               this.animSlots[k].sequenceId = -1361656477;
            }
         }
      }
      this.lastMoveTick = 1286390855;
      if (x >= 0 && x < client.world.getSizeX((byte) 7) && z >= 0 && z < client.world.getSizeY(700581329)) {
         if (this.pathX[0] >= 0 && this.pathX[0] < client.world.getSizeX((byte) 7) && this.pathY[0] >= 0 && this.pathY[0] < client.world.getSizeY(-1227132245)) {
            this.addWaypoint(x, z, b, 2124101256);
         } else {
            this.setPosition(x, z, -177921259);
         }
      } else {
         this.setPosition(x, z, -177921259);
      }
   }

   @Override
   int getDefinitionId(int i) {
      return -1863007289 * this.footprintSize;
   }

   @Override
   public int getIdleAnimation(int i) {
      return -1;
   }

   @Override
   boolean canMoveTo(AbstractRenderer2 ctx, int x, int z, short s) {
      if (this.holder != null && this.loadModel(ctx, 131072, (short) -5168)) {
         Matrix42 pivot = this.getBoundsAlt();
         boolean hit = false;
         for (int k = 0; k < this.modelParts.length; k++) {
            if (null != this.modelParts[k] && this.modelParts[k].enabled && this.modelParts[k].intersects(x, z, pivot, true, 0)) {
               hit = true;
               break;
            }
         }
         for (int k = 0; k < this.modelParts.length; k++) {
            this.modelParts[k] = null;
         }
         return hit;
      }
      return false;
   }

   /**
    * Marks all sixteen entries of the two slot arrays as -1; clearSlotsB is identical.
    */
   void resetSlots(byte b) {
      for (int k = 0; k < this.slotIds.length; k++) {
         this.slotIds[k] = -1;
      }
      for (int k = 0; k < this.slotVariants.length; k++) {
         this.slotVariants[k] = -1;
      }
   }

   @Override
   final void applyMoveWithDelay(AbstractRenderer2 ctx, ActorNode other, int x, int z, int i2, boolean flag, int i3) {
      throw new IllegalStateException();
   }

   @Override
   final void setStage(int i) {
      throw new IllegalStateException();
   }

   @Override
   public boolean isVisible(byte b) {
      return CameraPacketSender.objectDefinition.walkable;
   }

   @Override
   public CylindricalRegion getModelA(AbstractRenderer2 ctx) {
      return null;
   }

   /**
    * Shows the text for the tick duration times the shared definition's animationDelay; x and z
    * are passed through unchanged.
    */
   public void drawOverheadText(String s, int x, int z, int i2) {
      this.showOverheadText(s, x, z, ObjectDefinition.getTickDuration((byte) -73) * (2028806555 * CameraPacketSender.objectDefinition.animationDelay), -1381841823);
   }

   @Override
   public ProgressMode getX(int i) {
      return ProgressMode.NONE;
   }

   @Override
   public int getHitCount() {
      return -(-1331401469 * this.index) - 1;
   }

   @Override
   public Matrix4 getRaw() {
      Matrix4 c = Matrix4.allocate();
      c.setEuler(AngleTables.angleToRadians(this.turnState.position * -1337239629), 0.0f, 0.0f);
      return c;
   }

   @Override
   public Matrix4 getHandle(short s) {
      Matrix4 c = Matrix4.allocate();
      c.setEuler(AngleTables.angleToRadians(this.turnState.position * -1337239629), 0.0f, 0.0f);
      return c;
   }

   /**
    * Same test and draw as drawProjectileInRange; this is the variant the getCollision family
    * calls.
    */
   void drawProjectileInRangeB(AbstractRenderer2 ctx, Matrix42 matrix, RenderBuffer buffer, long dx, long dz, int i, long maxDistSq) {
      long distSq = dx * dx + dz * dz;
      if (distSq >= 262144L && distSq <= maxDistSq) {
         RenderBuffer projectile = RenderableUtil.loadCachedModel(ctx, (int) (Math.atan2(dx, dz) * 2607.5945876176133 - this.turnState.getWrappedPosition(-1588109495)) & 16383, this.yawOffset * -1577937981, this.pitchOffset * 409589143, this.cameraPitch * -1805259413, i, 1194546202);
         if (projectile != null) {
            ctx.setClipping(false);
            projectile.applyPivotTransform(matrix, null, 0);
            ctx.setClipping(true);
         }
      }
   }

   @Override
   public WorldCoord getEntry(int i) {
      PackedTile packed;
      packed = client.world.getBaseTile( 1840197406);
      return ProjectileEffect.acquireFromPool(this.plane, (int) this.getWorldTransform().translation.x + packed.tileX * 1818314240, -(int) this.getWorldTransform().translation.y, (int) this.getWorldTransform().translation.z + packed.tileY * -753903104, 941775584);
   }

   @Override
   public int getLevel(byte b) {
      if (this.holder != null && 1124944867 * this.holder.locId != -1) {
         return ((LocType) SyncedClock.locTypes.getEntry(1124944867 * this.holder.locId, (byte) 83)).mapIconId * -1706235023;
      }
      return super.getLevel((byte) 80);
   }

   @Override
   public ProgressMode getFirst() {
      return ProgressMode.NONE;
   }

   @Override
   public ProgressMode getNext() {
      return ProgressMode.NONE;
   }

   @Override
   public int getZ() {
      return this.index * -1331401469;
   }

   @Override
   public int getTotal() {
      return this.index * -1331401469;
   }

   @Override
   public TileMaskData getSpeechBubble() {
      if (null != this.speechBubble) {
         if (null == this.speechBubble.caption) {
            return null;
         }
         if (0 == client.cameraMode * 231931473 || 3 == client.cameraMode * 231931473 || 1 == client.cameraMode * 231931473 && RenderStateUtil.isKnownPlayerName(this.name, 2136154378)) {
            return this.speechBubble;
         }
      }
      return null;
   }

   @Override
   public int getCount() {
      return this.index * -1331401469;
   }

   /**
    * Same steps and results as loadModel, without the extra short argument.
    */
   boolean loadModelB(AbstractRenderer2 ctx, int flags) {
      int flagsIn = flags;
      ObjectDefinition5 input = this.getNpcDefinition(-1434220171);
      SequencePlayer seq = this.sequencePlayer.hasSequence((byte) -39) && !this.sequencePlayer.isDelayed(-194036655) ? this.sequencePlayer : null;
      ActorSequencePlayer alt = this.altSequencePlayer.hasSequence((byte) -105) && !this.skipRender && (!this.altSequencePlayer.gated || seq == null) ? this.altSequencePlayer : null;
      int dx = input.sizeX * -278615659;
      int dz = 427140371 * input.sizeY;
      if (0 != dx || dz != 0 || -641742923 * input.lowDetailId != 0 || 2057827735 * input.footprint != 0) {
         flags |= 7;
      }
      int angle = this.turnState.getWrappedPosition(-1588109495);
      int bounded = this.effectFlags != 0 && client.gameCycle >= this.effectStart * -777622221 && client.gameCycle < 272491145 * this.effectEnd ? 1 : 0;
      if (bounded != 0) {
         flags |= 524288;
      }
      RenderBuffer model = this.modelParts[0] = this.holder.buildComposite(ctx, flags, ProjectileData.definitionCache, DefinitionCaches.dragCache, SyncedClock.locTypes, ClientApplet.definitionCache, RootSolver.stateSetter, RootSolver.stateSetter, seq, alt, this.sequenceSlots, this.partYaws, angle, true, RenderContext2.archiveDefinitions, 424133791);
      int modelCount = PackedTile.readServerCount(-1599960738);
      if (1648972241 * ClientConstants.maxHeapMb < 96 && modelCount > 50) {
         WindowMode.loadMapData((byte) -120);
      }
      if (ServiceType.serviceType0 != SetupLauncher.serviceType && modelCount < 50) {
         int excess = 50 - modelCount;
         while (excess > client.cacheCount * -812252813) {
            ClientApplet.byteBuffers[-812252813 * client.cacheCount] = new byte[102400];
            client.cacheCount -= 336655429;
         }
         while (excess < -812252813 * client.cacheCount) {
            client.cacheCount -= -336655429;
            ClientApplet.byteBuffers[-812252813 * client.cacheCount] = null;
         }
      } else if (ServiceType.serviceType0 != SetupLauncher.serviceType) {
         ClientApplet.byteBuffers = new byte[50][];
         client.cacheCount = 0;
      }
      if (model == null) {
         return false;
      }
      this.energy = model.getModelId() * 422299337;
      this.viewDistance = model.getMaxSkins() * 6481713;
      model.getWidth();
      this.rotateModelSafe(model, (byte) 79);
      if (0 == dx && 0 == dz) {
         this.computeFacing(angle, this.getLevel((byte) 25) << 9, this.getLevel((byte) 59) << 9, 0, 0, 1239415449);
      } else {
         this.computeFacing(angle, dx, dz, input.originX * 1367131641, -1902808851 * input.originY, 711777200);
         if (0 != -1577937981 * this.yawOffset) {
            model.rotateZ(-1577937981 * this.yawOffset);
         }
         if (this.pitchOffset * 409589143 != 0) {
            model.rotateY(this.pitchOffset * 409589143);
         }
         if (0 != -1805259413 * this.cameraPitch) {
            model.moveBy(0, -1805259413 * this.cameraPitch, 0);
         }
      }
      if (bounded != 0) {
         model.setBounds(this.effectClipX, this.effectClipY, this.effectClipZ, this.effectFlags & 255);
      }
      if (!this.skipRender) {
         this.buildAttachmentModels(ctx, input, flagsIn, dx, dz, angle, 616724420);
      }
      return true;
   }

   /**
    * Same queue push as addWaypoint.
    */
   final void addWaypointB(int x, int z, byte b) {
      if (this.cooldown * -1085159769 < this.pathX.length - 1) {
         this.cooldown -= 273972969;
      }
      for (int k = this.cooldown * -1085159769; k > 0; k--) {
         this.pathX[k] = this.pathX[k - 1];
         this.pathY[k] = this.pathY[k - 1];
         this.pathTypes[k] = this.pathTypes[k - 1];
      }
      this.pathX[0] = x;
      this.pathY[0] = z;
      this.pathTypes[0] = b;
   }

   @Override
   public WorldCoord getOverheadPointAlt() {
      PackedTile packed;
      packed = client.world.getBaseTile( 779830918);
      return ProjectileEffect.acquireFromPool(this.plane, (int) this.getWorldTransform().translation.x + packed.tileX * 1818314240, -(int) this.getWorldTransform().translation.y, (int) this.getWorldTransform().translation.z + packed.tileY * -753903104, 2096757189);
   }

   @Override
   public TileMaskData getOverheadText(int i) {
      if (null != this.speechBubble) {
         if (null == this.speechBubble.caption) {
            return null;
         }
         if (0 == client.cameraMode * 231931473 || 3 == client.cameraMode * 231931473 || 1 == client.cameraMode * 231931473 && RenderStateUtil.isKnownPlayerName(this.name, 2133492551)) {
            return this.speechBubble;
         }
      }
      return null;
   }

   @Override
   public Vector3 getSlot(int i) {
      return Vector3.obtainZero();
   }

   @Override
   public ProgressMode getSize() {
      return ProgressMode.NONE;
   }

   /**
    * Same parse as readUpdateInfo; its field order and flag bits must stay in step with that
    * method.
    */
   public final void readUpdateInfoB(Buffer sub) {
      sub.position = 0;
      int flagsByte = sub.getUByte(396015022);
      byte mode = (byte) (flagsByte & 1);
      int hasName = 0 != (flagsByte & 4) ? 1 : 0;
      int appearanceHeight = super.getLevel((byte) 80);
      this.setLevel((flagsByte >> 3 & 7) + 1, 473837948);
      int hasPrefix = (flagsByte & 64) != 0 ? 1 : 0;
      int hasSuffix = (flagsByte & 128) != 0 ? 1 : 0;
      Vector3 c = Vector3.obtainCopy(this.getWorldTransform().translation);
      c.x += (float) (this.getLevel((byte) 92) - appearanceHeight << 8);
      c.z += (float) (this.getLevel((byte) 76) - appearanceHeight << 8);
      this.setTranslation(c);
      c.release();
      if (hasPrefix != 0) {
         this.prefix = sub.getStringTagged(-428175456);
      } else {
         this.prefix = null;
      }
      if (hasSuffix != 0) {
         this.suffix = sub.getStringTagged(-1206816280);
      } else {
         this.suffix = null;
      }
      this.storageType = (StorageType) ClanUtils.findById(StorageType.getValues(-1292421922), sub.getRawByte((byte) 11), (byte) -10);
      if (ServiceType.serviceType0 == SetupLauncher.serviceType && 1603936795 * client.levelA >= 2) {
         this.storageType = StorageType.DEFAULT;
      }
      this.readAppearance(sub, mode, -1022401615);
      this.displayName = sub.getString(-1455486459);
      this.name = this.displayName;
      if (this == CipherUtils.localPlayer) {
         client.localName = this.displayName;
      }
      this.overheadIconId = sub.getUByte(1474106764) * -1860810995;
      if (hasName != 0) {
         this.targetIndex = sub.getShortLEF((byte) 0) * 437004337;
         if (78262481 * this.targetIndex == 65535) {
            this.targetIndex = -437004337;
         }
         this.overheadIconAltId = 1490627137 * this.overheadIconId;
         this.iconFrame = -1173848235;
      } else {
         this.targetIndex = 0;
         this.overheadIconAltId = sub.getUByte(1518474255) * 810888269;
         this.iconFrame = sub.getUByte(1795364528) * 1173848235;
         if (255 == 5798403 * this.iconFrame) {
            this.iconFrame = -1173848235;
         }
      }
      int previousHits = this.hitsplatCount * -1547040443;
      this.hitsplatCount = sub.getUByte(1396178394) * 1465590157;
      if (-1547040443 * this.hitsplatCount != 0) {
         int oldHealthCurrent = -1640713239 * this.healthCurrent;
         int oldHealthMax = this.healthMax * 1369588255;
         int oldHealthDelay = this.healthDelay * -1238608997;
         int oldHealthBarStyle = 725570931 * this.healthBarStyle;
         int oldHealthBarAlt = 86824993 * this.healthBarAlt;
         this.healthCurrent = sub.getShortLEF((byte) 0) * -245541799;
         this.healthMax = sub.getShortLEF((byte) 0) * -501171745;
         this.healthDelay = sub.getShortLEF((byte) 0) * -1766925677;
         this.healthBarStyle = sub.getShortLEF((byte) 0) * 31709115;
         this.healthBarAlt = sub.getUByte(1063877554) * 943238113;
         if (previousHits != this.hitsplatCount * -1547040443 || oldHealthCurrent != -1640713239 * this.healthCurrent || oldHealthMax != this.healthMax * 1369588255 || -1238608997 * this.healthDelay != oldHealthDelay || oldHealthBarStyle != this.healthBarStyle * 725570931 || 86824993 * this.healthBarAlt != oldHealthBarAlt) {
            ScriptOpHandler2.refreshSpriteDefinition(this, (byte) -81);
         }
      } else {
         ScriptOps10.releaseEntry(this, 1448316872);
      }
   }

   @Override
   public CylindricalRegion getModelB(AbstractRenderer2 ctx) {
      return null;
   }

   @Override
   ConfigHelper getCollisionAlt(AbstractRenderer2 ctx) {
      if (null != this.holder && this.loadModel(ctx, 2048, (short) 24156)) {
         Matrix42 matrix = ctx.getModelView();
         Matrix42 pivot = this.getBoundsAlt();
         Transform3 transform = this.getWorldTransform();
         int angle = this.turnState.getWrappedPosition(-1588109495);
         SpriteNode tile = this.collisionMap.tiles[this.plane][(int) transform.translation.x >> 9][(int) transform.translation.z >> 9];
         if (null != tile && tile.mover != null) {
            int h = -194379645 * this.bobOffset - tile.mover.heightOffset;
            this.bobOffset = -273789397 * (int) (this.bobOffset * -194379645 - h / 10.0F);
         } else {
            this.bobOffset = -273789397 * (int) (-194379645 * this.bobOffset - this.bobOffset * -194379645 / 10.0F);
         }
         matrix.set(pivot);
         matrix.translate(0.0F, -20 - this.bobOffset * -194379645, 0.0F);
         ConfigHelper result = null;
         this.needsRebuild = false;
         if (ManagedState.instance.stateA.getFlag((byte) 62) == 1 && this.getNpcDefinition(-1434220171).clippable && (-1 == 1124944867 * this.holder.locId || ((LocType) SyncedClock.locTypes.getEntry(1124944867 * this.holder.locId, (byte) 113)).hasShadow)) {
            SequencePlayer seq = this.sequencePlayer.hasSequence((byte) -36) && this.sequencePlayer.isDelayed(-501284246) ? this.sequencePlayer : null;
            ActorSequencePlayer alt = this.altSequencePlayer.hasSequence((byte) 5) && (!this.altSequencePlayer.gated || null == seq) ? this.altSequencePlayer : null;
            short overlayId = CameraPacketSender.objectDefinition.fillTexture;
            byte overlayMode = CameraPacketSender.objectDefinition.fillMode;
            if (-1 != this.holder.locId * 1124944867) {
               overlayId = ((LocType) SyncedClock.locTypes.getEntry(1124944867 * this.holder.locId, (byte) 120)).minimapScale;
               overlayMode = ((LocType) SyncedClock.locTypes.getEntry(1124944867 * this.holder.locId, (byte) 51)).lightDirX;
            }
            Object unusedObj = null;
            RenderBuffer built;
            if (overlayId > -1 && ManagedState.instance.stateB.getMode((byte) 77) == 1) {
               built = ClanTextCodec.buildModel(ctx, angle, this.yawOffset * -1577937981, this.pitchOffset * 409589143, this.cameraPitch * -1805259413, this.modelParts[0], overlayId, overlayMode, alt != null ? alt : seq, (short) 175);
            } else {
               built = AbstractRenderer2.createModel(ctx, angle, this.yawOffset * -1577937981, this.pitchOffset * 409589143, this.cameraPitch * -1805259413, 1, this.modelParts[0], 0, 0, 160, 240, alt != null ? alt : seq, -1911358748);
            }
            if (built != null) {
               if (null == this.slots || this.slots.length < this.modelParts.length + 1) {
                  this.initSlotsAt(1 + this.modelParts.length, -205321111);
               }
               result = ChatCheck.obtain(true, (byte) 0);
               this.needsRebuild = true;
               ctx.setClipping(false);
               built.applyPivotTransform(matrix, this.slots[this.modelParts.length], 0);
               ctx.setClipping(true);
            }
         }
         if (CipherUtils.localPlayer == this) {
            for (int k = client.modelCaches.length - 1; k >= 0; k--) {
               ModelCache mc = client.modelCaches[k];
               if (null != mc && -48019939 * mc.defaultFlags != -1) {
                  if (1 == mc.heightOffset * 487570105) {
                     ObjectNode node = (ObjectNode) client.npcTable.lookup(mc.offsetX * -1809896539);
                     if (node != null) {
                        Vector3 delta = Vector3.difference(((NpcNode) node.value).getWorldTransform().translation, CipherUtils.localPlayer.getWorldTransform().translation);
                        int dxA = (int) delta.x;
                        int dzA = (int) delta.z;
                        this.drawProjectileInRangeB(ctx, matrix, this.modelParts[0], dxA, dzA, -48019939 * mc.defaultFlags, 92160000L);
                     }
                  }
                  if (487570105 * mc.heightOffset == 2) {
                     Vector3 target = CipherUtils.localPlayer.getWorldTransform().translation;
                     long dxB = 2128633817 * mc.tileX - (int) target.x;
                     long dzB = mc.offsetZ * 1919776603 - (int) target.z;
                     long maxB = 272235825 * mc.rotation << 9;
                     this.drawProjectileInRangeB(ctx, matrix, this.modelParts[0], dxB, dzB, mc.defaultFlags * -48019939, maxB * maxB);
                  }
                  if (10 == 487570105 * mc.heightOffset && -1809896539 * mc.offsetX >= 0 && -1809896539 * mc.offsetX < client.players.length) {
                     Player p = client.players[mc.offsetX * -1809896539];
                     if (p != null) {
                        Vector3 delta = Vector3.difference(p.getWorldTransform().translation, CipherUtils.localPlayer.getWorldTransform().translation);
                        int dxC = (int) delta.x;
                        int dzC = (int) delta.z;
                        this.drawProjectileInRangeB(ctx, matrix, this.modelParts[0], dxC, dzC, -48019939 * mc.defaultFlags, 92160000L);
                     }
                  }
               }
            }
         }
         matrix.set(pivot);
         matrix.translate(0.0F, -5 - -194379645 * this.bobOffset, 0.0F);
         if (this.slots == null || this.slots.length < this.modelParts.length) {
            this.initSlotsAt(this.modelParts.length, 40965085);
         }
         if (null == result) {
            result = ChatCheck.obtain(true, (byte) 0);
         }
         this.buildCombinedModel(ctx, this.modelParts, matrix, false, (short) -14375);
         for (int k = 0; k < this.modelParts.length; k++) {
            if (this.modelParts[k] != null) {
               this.modelParts[k].applyPivotTransform(matrix, this.slots[k], this == CipherUtils.localPlayer ? 1 : 0);
            } else {
               this.slots[k].valid = false;
            }
         }
         if (this.renderer != null) {
            ctx.applyOverlay(this.renderer.getModel());
         }
         for (int k = 0; k < this.modelParts.length; k++) {
            if (this.modelParts[k] != null) {
               this.needsRebuild |= this.modelParts[k].isIndexed();
            }
            this.modelParts[k] = null;
         }
         this.lastRenderTick = client.tick * -828497407;
         return result;
      }
      return null;
   }

   /**
    * Same as resetSlots.
    */
   void clearSlotsB() {
      for (int k = 0; k < this.slotIds.length; k++) {
         this.slotIds[k] = -1;
      }
      for (int k = 0; k < this.slotVariants.length; k++) {
         this.slotVariants[k] = -1;
      }
   }

   @Override
   void onSpawn(AbstractRenderer2 ctx) {
      if (null == this.holder) {
         return;
      }
      if (!this.loaded && !this.loadModel(ctx, 0, (short) 3553)) {
         return;
      }
      Matrix42 matrix = ctx.getModelView();
      matrix.setFromTransform(this.getWorldTransform());
      matrix.translate(0.0F, -5.0F, 0.0F);
      this.buildCombinedModel(ctx, this.modelParts, matrix, this.loaded, (short) -24654);
      for (int k = 0; k < this.modelParts.length; k++) {
         this.modelParts[k] = null;
      }
   }

   @Override
   boolean canStep(AbstractRenderer2 ctx, int x, int z) {
      if (this.holder != null && this.loadModel(ctx, 131072, (short) 6419)) {
         Matrix42 pivot = this.getBoundsAlt();
         boolean hit = false;
         for (int k = 0; k < this.modelParts.length; k++) {
            if (null != this.modelParts[k] && this.modelParts[k].enabled && this.modelParts[k].intersects(x, z, pivot, true, 0)) {
               hit = true;
               break;
            }
         }
         for (int k = 0; k < this.modelParts.length; k++) {
            this.modelParts[k] = null;
         }
         return hit;
      }
      return false;
   }

   @Override
   boolean isClearAt(AbstractRenderer2 ctx, int x, int z) {
      if (this.holder != null && this.loadModel(ctx, 131072, (short) 10407)) {
         Matrix42 pivot = this.getBoundsAlt();
         boolean hit = false;
         for (int k = 0; k < this.modelParts.length; k++) {
            if (null != this.modelParts[k] && this.modelParts[k].enabled && this.modelParts[k].intersects(x, z, pivot, true, 0)) {
               hit = true;
               break;
            }
         }
         for (int k = 0; k < this.modelParts.length; k++) {
            this.modelParts[k] = null;
         }
         return hit;
      }
      return false;
   }

   @Override
   final boolean isBusy() {
      return false;
   }

   @Override
   final boolean isFrozen() {
      return false;
   }

   @Override
   final void applyMove(AbstractRenderer2 ctx, ActorNode other, int x, int z, int i2, boolean flag) {
      throw new IllegalStateException();
   }

   /**
    * Same test and draw as drawProjectileInRange.
    */
   void drawProjectileInRangeC(AbstractRenderer2 ctx, Matrix42 matrix, RenderBuffer buffer, long dx, long dz, int i, long maxDistSq) {
      long distSq = dx * dx + dz * dz;
      if (distSq >= 262144L && distSq <= maxDistSq) {
         RenderBuffer projectile = RenderableUtil.loadCachedModel(ctx, (int) (Math.atan2(dx, dz) * 2607.5945876176133 - this.turnState.getWrappedPosition(-1588109495)) & 16383, this.yawOffset * -1577937981, this.pitchOffset * 409589143, this.cameraPitch * -1805259413, i, 2021132582);
         if (projectile != null) {
            ctx.setClipping(false);
            projectile.applyPivotTransform(matrix, null, 0);
            ctx.setClipping(true);
         }
      }
   }

   /**
    * Same steps as loadModel.
    */
   boolean loadModelC(AbstractRenderer2 ctx, int flags) {
      int flagsIn = flags;
      ObjectDefinition5 input = this.getNpcDefinition(-1434220171);
      SequencePlayer seq = this.sequencePlayer.hasSequence((byte) -54) && !this.sequencePlayer.isDelayed(386598760) ? this.sequencePlayer : null;
      ActorSequencePlayer alt = this.altSequencePlayer.hasSequence((byte) -56) && !this.skipRender && (!this.altSequencePlayer.gated || seq == null) ? this.altSequencePlayer : null;
      int dx = input.sizeX * -278615659;
      int dz = 427140371 * input.sizeY;
      if (0 != dx || dz != 0 || -641742923 * input.lowDetailId != 0 || 2057827735 * input.footprint != 0) {
         flags |= 7;
      }
      int angle = this.turnState.getWrappedPosition(-1588109495);
      int bounded = this.effectFlags != 0 && client.gameCycle >= this.effectStart * -777622221 && client.gameCycle < 272491145 * this.effectEnd ? 1 : 0;
      if (bounded != 0) {
         flags |= 524288;
      }
      RenderBuffer model = this.modelParts[0] = this.holder.buildComposite(ctx, flags, ProjectileData.definitionCache, DefinitionCaches.dragCache, SyncedClock.locTypes, ClientApplet.definitionCache, RootSolver.stateSetter, RootSolver.stateSetter, seq, alt, this.sequenceSlots, this.partYaws, angle, true, RenderContext2.archiveDefinitions, 424133791);
      int modelCount = PackedTile.readServerCount(-2106421673);
      if (1648972241 * ClientConstants.maxHeapMb < 96 && modelCount > 50) {
         WindowMode.loadMapData((byte) -112);
      }
      if (ServiceType.serviceType0 != SetupLauncher.serviceType && modelCount < 50) {
         int excess = 50 - modelCount;
         while (excess > client.cacheCount * -812252813) {
            ClientApplet.byteBuffers[-812252813 * client.cacheCount] = new byte[102400];
            client.cacheCount -= 336655429;
         }
         while (excess < -812252813 * client.cacheCount) {
            client.cacheCount -= -336655429;
            ClientApplet.byteBuffers[-812252813 * client.cacheCount] = null;
         }
      } else if (ServiceType.serviceType0 != SetupLauncher.serviceType) {
         ClientApplet.byteBuffers = new byte[50][];
         client.cacheCount = 0;
      }
      if (model == null) {
         return false;
      }
      this.energy = model.getModelId() * 422299337;
      this.viewDistance = model.getMaxSkins() * 6481713;
      model.getWidth();
      this.rotateModelSafe(model, (byte) 123);
      if (0 == dx && 0 == dz) {
         this.computeFacing(angle, this.getLevel((byte) 43) << 9, this.getLevel((byte) 51) << 9, 0, 0, 1542566760);
      } else {
         this.computeFacing(angle, dx, dz, input.originX * 1367131641, -1902808851 * input.originY, 1998603198);
         if (0 != -1577937981 * this.yawOffset) {
            model.rotateZ(-1577937981 * this.yawOffset);
         }
         if (this.pitchOffset * 409589143 != 0) {
            model.rotateY(this.pitchOffset * 409589143);
         }
         if (0 != -1805259413 * this.cameraPitch) {
            model.moveBy(0, -1805259413 * this.cameraPitch, 0);
         }
      }
      if (bounded != 0) {
         model.setBounds(this.effectClipX, this.effectClipY, this.effectClipZ, this.effectFlags & 255);
      }
      if (!this.skipRender) {
         this.buildAttachmentModels(ctx, input, flagsIn, dx, dz, angle, -2024756435);
      }
      return true;
   }

   @Override
   public int getAppearanceHeightC() {
      if (this.holder != null && 1124944867 * this.holder.locId != -1) {
         return ((LocType) SyncedClock.locTypes.getEntry(1124944867 * this.holder.locId, (byte) 106)).mapIconId * -1706235023;
      }
      return super.getLevel((byte) 57);
   }

   @Override
   public int getAppearanceHeightB() {
      if (this.holder != null && 1124944867 * this.holder.locId != -1) {
         return ((LocType) SyncedClock.locTypes.getEntry(1124944867 * this.holder.locId, (byte) 46)).mapIconId * -1706235023;
      }
      return super.getLevel((byte) 36);
   }

   @Override
   int getFootprintSizeB() {
      return -1863007289 * this.footprintSize;
   }

   @Override
   public int getStandAnimation() {
      return -1;
   }

   @Override
   public int getWalkAnimation() {
      return -1;
   }

   @Override
   public int getRunAnimation() {
      return -1;
   }

   @Override
   public int getTurnAnimation() {
      return -1;
   }

   @Override
   public int getDeathAnimation() {
      return -1;
   }

   @Override
   public boolean isFlaggedB() {
      return CameraPacketSender.objectDefinition.walkable;
   }

   @Override
   public boolean isFlaggedC() {
      return CameraPacketSender.objectDefinition.walkable;
   }

   @Override
   public boolean isFlaggedD() {
      return CameraPacketSender.objectDefinition.walkable;
   }

   @Override
   public boolean isFlaggedE() {
      return CameraPacketSender.objectDefinition.walkable;
   }

   @Override
   public int getIndex(int i) {
      return this.index * -1331401469;
   }

   @Override
   public int getEntityIndexF() {
      return this.index * -1331401469;
   }

   @Override
   public int getAppearanceHeightD() {
      if (this.holder != null && 1124944867 * this.holder.locId != -1) {
         return ((LocType) SyncedClock.locTypes.getEntry(1124944867 * this.holder.locId, (byte) 57)).mapIconId * -1706235023;
      }
      return super.getLevel((byte) 6);
   }

   /**
    * Same appearance parse as readAppearance; both must keep the same byte order.
    */
   public void readAppearanceB(Buffer sub, byte appearanceMode) {
      this.appearanceMode = appearanceMode;
      int targetSlot = -1;
      this.transformId = 0;
      int[] ids = new int[RenderContext2.archiveDefinitions.flags.length];
      ModelFrame[] frames = new ModelFrame[RenderContext2.archiveDefinitions.flags.length];
      ObjectDefinition[] defs = new ObjectDefinition[RenderContext2.archiveDefinitions.flags.length];
      for (int slot = 0; slot < RenderContext2.archiveDefinitions.flags.length; slot++) {
         if (1 != RenderContext2.archiveDefinitions.flags[slot]) {
            int flag = sub.getUByte(1280903070);
            if (flag == 0) {
               ids[slot] = 0;
            } else {
               int value = (flag << 8) + sub.getUByte(1262952585);
               if (0 == slot && 65535 == value) {
                  targetSlot = sub.getSmartOrMinusOne(-569290061);
                  this.transformId = sub.getUByte( 2030988309) * 429870701;
                  break;
               }
               if (value >= 16384) {
                  int id = value - 16384;
                  ids[slot] = id | 1073741824;
                  defs[slot] = (ObjectDefinition) ClientApplet.definitionCache.getEntry(id, (byte) 109);
                  int flags = defs[slot].interactionFlags * 651662235;
                  if (0 != flags) {
                     this.transformId = flags * 429870701;
                  }
               } else {
                  ids[slot] = (value - 256) | Integer.MIN_VALUE;
               }
            }
         }
      }
      if (-1 == targetSlot) {
         int flagsShort = sub.getShortLEF((byte) 0);
         int bit = 0;
         for (int slot = 0; slot < RenderContext2.archiveDefinitions.flags.length; slot++) {
            if (0 == RenderContext2.archiveDefinitions.flags[slot]) {
               if (0 != (flagsShort & (1 << bit))) {
                  frames[slot] = AreaDescriptor.createDescriptor(defs[slot], sub, -1405827943);
               }
               bit++;
            }
         }
      }
      int[] offsetsA = new int[10];
      for (int k = 0; k < offsetsA.length; k++) {
         int flag = sub.getUByte(437595400);
         if (ResponseValidator.tileData.length < 1 || flag < 0 || flag >= ResponseValidator.tileData[k][0].length) {
            flag = 0;
         }
         offsetsA[k] = flag;
      }
      int[] offsetsB = new int[10];
      for (int k = 0; k < offsetsB.length; k++) {
         int flag = sub.getUByte(1550977676);
         if (CacheHolder.offsetIndices.length < 1 || flag < 0 || flag >= CacheHolder.offsetIndices[k][0].length) {
            flag = 0;
         }
         offsetsB[k] = flag;
      }
      this.footprintSize = sub.getShortLEF((byte) 0) * 787090935;
      if (holder == null) {
         holder = new CacheHolder();
      }
      int previousLoc = 1124944867 * this.holder.locId;
      int[] lastSlotIds = this.holder.scaleValues;
      this.holder.setModels(this.getDefinitionId(275651392), ids, frames, offsetsA, offsetsB, this.appearanceMode == 1, targetSlot, 407003893);
      if (targetSlot != previousLoc) {
         Vector3 c = Vector3.obtainCopy(this.getWorldTransform().translation);
         c.x = (this.pathX[0] << 9) + (this.getLevel((byte) 122) << 8);
         c.z = (this.pathY[0] << 9) + (this.getLevel((byte) 103) << 8);
         this.setTranslation(c);
         c.release();
      }
      if (-1331401469 * this.index == 607342813 * client.localPlayerIndex && null != lastSlotIds) {
         for (int k = 0; k < offsetsA.length; k++) {
            if (offsetsA[k] != lastSlotIds[k]) {
               CipherUtils.entityCache.flushPending((byte) 37);
               break;
            }
         }
      }
      if (this.renderer != null) {
         this.renderer.tick();
      }
      if (this.altSequencePlayer.hasSequence((byte) -32) && this.altSequencePlayer.gated && !this.getNpcDefinition( -1434220171).canPlaySequence(this.altSequencePlayer.getSequenceId(-127457714), -1158642710)) {
         this.altSequencePlayer.setSequenceDefault(-1, (byte) 0);
         this.altSequencePlayer.gated = false;
      }
   }

   /**
    * Same as drawOverheadText.
    */
   public void drawOverheadTextB(String s, int x, int z) {
      this.showOverheadText(s, x, z, ObjectDefinition.getTickDuration((byte) -37) * (2028806555 * CameraPacketSender.objectDefinition.animationDelay), -1760664347);
   }

   /**
    * Same parse as readUpdateInfo.
    */
   public final void readUpdateInfoC(Buffer sub) {
      sub.position = 0;
      int flagsByte = sub.getUByte(544686480);
      byte mode = (byte) (flagsByte & 1);
      int hasName = 0 != (flagsByte & 4) ? 1 : 0;
      int appearanceHeight = super.getLevel((byte) 4);
      this.setLevel((flagsByte >> 3 & 7) + 1, 862177391);
      int hasPrefix = (flagsByte & 64) != 0 ? 1 : 0;
      int hasSuffix = (flagsByte & 128) != 0 ? 1 : 0;
      Vector3 c = Vector3.obtainCopy(this.getWorldTransform().translation);
      c.x += (float) (this.getLevel((byte) 52) - appearanceHeight << 8);
      c.z += (float) (this.getLevel((byte) 106) - appearanceHeight << 8);
      this.setTranslation(c);
      c.release();
      if (hasPrefix != 0) {
         this.prefix = sub.getStringTagged(-1346846124);
      } else {
         this.prefix = null;
      }
      if (hasSuffix != 0) {
         this.suffix = sub.getStringTagged(-228159187);
      } else {
         this.suffix = null;
      }
      this.storageType = (StorageType) ClanUtils.findById(StorageType.getValues(-1911918823), sub.getRawByte((byte) 73), (byte) -7);
      if (ServiceType.serviceType0 == SetupLauncher.serviceType && 1603936795 * client.levelA >= 2) {
         this.storageType = StorageType.DEFAULT;
      }
      this.readAppearance(sub, mode, 1400758450);
      this.displayName = sub.getString(-1384227825);
      this.name = this.displayName;
      if (this == CipherUtils.localPlayer) {
         client.localName = this.displayName;
      }
      this.overheadIconId = sub.getUByte(1544824863) * -1860810995;
      if (hasName != 0) {
         this.targetIndex = sub.getShortLEF((byte) 0) * 437004337;
         if (78262481 * this.targetIndex == 65535) {
            this.targetIndex = -437004337;
         }
         this.overheadIconAltId = 1490627137 * this.overheadIconId;
         this.iconFrame = -1173848235;
      } else {
         this.targetIndex = 0;
         this.overheadIconAltId = sub.getUByte(1517816505) * 810888269;
         this.iconFrame = sub.getUByte(1791149395) * 1173848235;
         if (255 == 5798403 * this.iconFrame) {
            this.iconFrame = -1173848235;
         }
      }
      int previousHits = this.hitsplatCount * -1547040443;
      this.hitsplatCount = sub.getUByte(734190717) * 1465590157;
      if (-1547040443 * this.hitsplatCount != 0) {
         int oldHealthCurrent = -1640713239 * this.healthCurrent;
         int oldHealthMax = this.healthMax * 1369588255;
         int oldHealthDelay = this.healthDelay * -1238608997;
         int oldHealthBarStyle = 725570931 * this.healthBarStyle;
         int oldHealthBarAlt = 86824993 * this.healthBarAlt;
         this.healthCurrent = sub.getShortLEF((byte) 0) * -245541799;
         this.healthMax = sub.getShortLEF((byte) 0) * -501171745;
         this.healthDelay = sub.getShortLEF((byte) 0) * -1766925677;
         this.healthBarStyle = sub.getShortLEF((byte) 0) * 31709115;
         this.healthBarAlt = sub.getUByte(807811426) * 943238113;
         if (previousHits != this.hitsplatCount * -1547040443 || oldHealthCurrent != -1640713239 * this.healthCurrent || oldHealthMax != this.healthMax * 1369588255 || -1238608997 * this.healthDelay != oldHealthDelay || oldHealthBarStyle != this.healthBarStyle * 725570931 || 86824993 * this.healthBarAlt != oldHealthBarAlt) {
            ScriptOpHandler2.refreshSpriteDefinition(this, (byte) -54);
         }
      } else {
         ScriptOps10.releaseEntry(this, 1369750397);
      }
   }

   @Override
   ConfigHelper getCollisionB(AbstractRenderer2 ctx) {
      if (null != this.holder && this.loadModel(ctx, 2048, (short) 17848)) {
         Matrix42 matrix = ctx.getModelView();
         Matrix42 pivot = this.getBoundsAlt();
         Transform3 transform = this.getWorldTransform();
         int angle = this.turnState.getWrappedPosition(-1588109495);
         SpriteNode tile = this.collisionMap.tiles[this.plane][(int) transform.translation.x >> 9][(int) transform.translation.z >> 9];
         if (null != tile && tile.mover != null) {
            int h = -194379645 * this.bobOffset - tile.mover.heightOffset;
            this.bobOffset = -273789397 * (int) (this.bobOffset * -194379645 - h / 10.0F);
         } else {
            this.bobOffset = -273789397 * (int) (-194379645 * this.bobOffset - this.bobOffset * -194379645 / 10.0F);
         }
         matrix.set(pivot);
         matrix.translate(0.0F, -20 - this.bobOffset * -194379645, 0.0F);
         ConfigHelper result = null;
         this.needsRebuild = false;
         if (ManagedState.instance.stateA.getFlag((byte) -42) == 1 && this.getNpcDefinition(-1434220171).clippable && (-1 == 1124944867 * this.holder.locId || ((LocType) SyncedClock.locTypes.getEntry(1124944867 * this.holder.locId, (byte) 123)).hasShadow)) {
            SequencePlayer seq = this.sequencePlayer.hasSequence((byte) -38) && this.sequencePlayer.isDelayed(256979782) ? this.sequencePlayer : null;
            ActorSequencePlayer alt = this.altSequencePlayer.hasSequence((byte) -104) && (!this.altSequencePlayer.gated || null == seq) ? this.altSequencePlayer : null;
            short overlayId = CameraPacketSender.objectDefinition.fillTexture;
            byte overlayMode = CameraPacketSender.objectDefinition.fillMode;
            if (-1 != this.holder.locId * 1124944867) {
               overlayId = ((LocType) SyncedClock.locTypes.getEntry(1124944867 * this.holder.locId, (byte) 106)).minimapScale;
               overlayMode = ((LocType) SyncedClock.locTypes.getEntry(1124944867 * this.holder.locId, (byte) 102)).lightDirX;
            }
            Object unusedObj = null;
            RenderBuffer built;
            if (overlayId > -1 && ManagedState.instance.stateB.getMode((byte) 80) == 1) {
               built = ClanTextCodec.buildModel(ctx, angle, this.yawOffset * -1577937981, this.pitchOffset * 409589143, this.cameraPitch * -1805259413, this.modelParts[0], overlayId, overlayMode, alt != null ? alt : seq, (short) 175);
            } else {
               built = AbstractRenderer2.createModel(ctx, angle, this.yawOffset * -1577937981, this.pitchOffset * 409589143, this.cameraPitch * -1805259413, 1, this.modelParts[0], 0, 0, 160, 240, alt != null ? alt : seq, -1911358748);
            }
            if (built != null) {
               if (null == this.slots || this.slots.length < this.modelParts.length + 1) {
                  this.initSlotsAt(1 + this.modelParts.length, 2075122157);
               }
               result = ChatCheck.obtain(true, (byte) 0);
               this.needsRebuild = true;
               ctx.setClipping(false);
               built.applyPivotTransform(matrix, this.slots[this.modelParts.length], 0);
               ctx.setClipping(true);
            }
         }
         if (CipherUtils.localPlayer == this) {
            for (int k = client.modelCaches.length - 1; k >= 0; k--) {
               ModelCache mc = client.modelCaches[k];
               if (null != mc && -48019939 * mc.defaultFlags != -1) {
                  if (1 == mc.heightOffset * 487570105) {
                     ObjectNode node = (ObjectNode) client.npcTable.lookup(mc.offsetX * -1809896539);
                     if (node != null) {
                        Vector3 delta = Vector3.difference(((NpcNode) node.value).getWorldTransform().translation, CipherUtils.localPlayer.getWorldTransform().translation);
                        int dxA = (int) delta.x;
                        int dzA = (int) delta.z;
                        this.drawProjectileInRangeB(ctx, matrix, this.modelParts[0], dxA, dzA, -48019939 * mc.defaultFlags, 92160000L);
                     }
                  }
                  if (487570105 * mc.heightOffset == 2) {
                     Vector3 target = CipherUtils.localPlayer.getWorldTransform().translation;
                     long dxB = 2128633817 * mc.tileX - (int) target.x;
                     long dzB = mc.offsetZ * 1919776603 - (int) target.z;
                     long maxB = 272235825 * mc.rotation << 9;
                     this.drawProjectileInRangeB(ctx, matrix, this.modelParts[0], dxB, dzB, mc.defaultFlags * -48019939, maxB * maxB);
                  }
                  if (10 == 487570105 * mc.heightOffset && -1809896539 * mc.offsetX >= 0 && -1809896539 * mc.offsetX < client.players.length) {
                     Player p = client.players[mc.offsetX * -1809896539];
                     if (p != null) {
                        Vector3 delta = Vector3.difference(p.getWorldTransform().translation, CipherUtils.localPlayer.getWorldTransform().translation);
                        int dxC = (int) delta.x;
                        int dzC = (int) delta.z;
                        this.drawProjectileInRangeB(ctx, matrix, this.modelParts[0], dxC, dzC, -48019939 * mc.defaultFlags, 92160000L);
                     }
                  }
               }
            }
         }
         matrix.set(pivot);
         matrix.translate(0.0F, -5 - -194379645 * this.bobOffset, 0.0F);
         if (this.slots == null || this.slots.length < this.modelParts.length) {
            this.initSlotsAt(this.modelParts.length, 1166647269);
         }
         if (null == result) {
            result = ChatCheck.obtain(true, (byte) 0);
         }
         this.buildCombinedModel(ctx, this.modelParts, matrix, false, (short) 309);
         for (int k = 0; k < this.modelParts.length; k++) {
            if (this.modelParts[k] != null) {
               this.modelParts[k].applyPivotTransform(matrix, this.slots[k], this == CipherUtils.localPlayer ? 1 : 0);
            } else {
               this.slots[k].valid = false;
            }
         }
         if (this.renderer != null) {
            ctx.applyOverlay(this.renderer.getModel());
         }
         for (int k = 0; k < this.modelParts.length; k++) {
            if (this.modelParts[k] != null) {
               this.needsRebuild |= this.modelParts[k].isIndexed();
            }
            this.modelParts[k] = null;
         }
         this.lastRenderTick = client.tick * -828497407;
         return result;
      }
      return null;
   }

   /**
    * Same parse as readSlotData.
    */
   public void readSlotDataB(Buffer sub) {
      sub.position = 0;
      int mask = sub.getUByte(1822981448);
      for (int k = 0; k < this.slotIds.length; k++) {
         if ((mask & (1 << k)) != 0) {
            int idVal = sub.getUByte(542877814);
            int varVal = sub.getShortLEF((byte) 0);
            this.slotIds[k] = idVal;
            this.slotVariants[k] = varVal;
         } else {
            this.slotIds[k] = -1;
            this.slotVariants[k] = -1;
         }
      }
   }

   @Override
   final boolean hasSequenceC(int i) {
      return false;
   }

   /**
    * Same test and draw as drawProjectileInRange.
    */
   void drawProjectileInRangeD(AbstractRenderer2 ctx, Matrix42 matrix, RenderBuffer buffer, long dx, long dz, int i, long maxDistSq) {
      long distSq = dx * dx + dz * dz;
      if (distSq >= 262144L && distSq <= maxDistSq) {
         RenderBuffer projectile = RenderableUtil.loadCachedModel(ctx, (int) (Math.atan2(dx, dz) * 2607.5945876176133 - this.turnState.getWrappedPosition(-1588109495)) & 16383, this.yawOffset * -1577937981, this.pitchOffset * 409589143, this.cameraPitch * -1805259413, i, 447582959);
         if (projectile != null) {
            ctx.setClipping(false);
            projectile.applyPivotTransform(matrix, null, 0);
            ctx.setClipping(true);
         }
      }
   }

   @Override
   public int getMoveDirection(byte b) {
      return -(-1331401469 * this.index) - 1;
   }

   @Override
   public WorldCoord getBuffer() {
      PackedTile packed;
      packed = client.world.getBaseTile( -54095423);
      return ProjectileEffect.acquireFromPool(this.plane, (int) this.getWorldTransform().translation.x + packed.tileX * 1818314240, -(int) this.getWorldTransform().translation.y, (int) this.getWorldTransform().translation.z + packed.tileY * -753903104, -1600908678);
   }

   /**
    * Same test and draw as drawProjectileInRange.
    */
   void drawProjectileInRangeE(AbstractRenderer2 ctx, Matrix42 matrix, RenderBuffer buffer, long dx, long dz, int i, long maxDistSq) {
      long distSq = dx * dx + dz * dz;
      if (distSq >= 262144L && distSq <= maxDistSq) {
         RenderBuffer projectile = RenderableUtil.loadCachedModel(ctx, (int) (Math.atan2(dx, dz) * 2607.5945876176133 - this.turnState.getWrappedPosition(-1588109495)) & 16383, this.yawOffset * -1577937981, this.pitchOffset * 409589143, this.cameraPitch * -1805259413, i, 2116491692);
         if (projectile != null) {
            ctx.setClipping(false);
            projectile.applyPivotTransform(matrix, null, 0);
            ctx.setClipping(true);
         }
      }
   }

   @Override
   public CylindricalRegion getModelC(AbstractRenderer2 ctx) {
      return null;
   }

   @Override
   public TileMaskData getNameTag() {
      if (null != this.speechBubble) {
         if (null == this.speechBubble.caption) {
            return null;
         }
         if (0 == client.cameraMode * 231931473 || 3 == client.cameraMode * 231931473 || 1 == client.cameraMode * 231931473 && RenderStateUtil.isKnownPlayerName(this.name, 2121028180)) {
            return this.speechBubble;
         }
      }
      return null;
   }

   public String getNameB(boolean z) {
      if (z) {
         return this.displayName;
      }
      return this.name;
   }

   public String getNameC(boolean z) {
      if (z) {
         return this.displayName;
      }
      return this.name;
   }

   @Override
   public Matrix4 getView() {
      Matrix4 c = Matrix4.allocate();
      c.setEuler(AngleTables.angleToRadians(this.turnState.position * -1337239629), 0.0f, 0.0f);
      return c;
   }

   @Override
   final void reset() {
      throw new IllegalStateException();
   }

   /**
    * Same queue push as addWaypoint.
    */
   final void addWaypointC(int x, int z, byte b) {
      if (this.cooldown * -1085159769 < this.pathX.length - 1) {
         this.cooldown -= 273972969;
      }
      for (int k = this.cooldown * -1085159769; k > 0; k--) {
         this.pathX[k] = this.pathX[k - 1];
         this.pathY[k] = this.pathY[k - 1];
         this.pathTypes[k] = this.pathTypes[k - 1];
      }
      this.pathX[0] = x;
      this.pathY[0] = z;
      this.pathTypes[0] = b;
   }

   /**
    * Same parse as readSlotData.
    */
   public void readSlotDataC(Buffer sub, int i) {
      sub.position = 0;
      int mask = sub.getUByte(1525600300);
      for (int k = 0; k < this.slotIds.length; k++) {
         if ((mask & (1 << k)) != 0) {
            int idVal = sub.getUByte(1166760889);
            int varVal = sub.getShortLEF((byte) 0);
            this.slotIds[k] = idVal;
            this.slotVariants[k] = varVal;
         } else {
            this.slotIds[k] = -1;
            this.slotVariants[k] = -1;
         }
      }
   }

   /**
    * Same check as hasAppearance.
    */
   public final boolean hasAppearanceB() {
      if (null == this.holder) {
         return false;
      }
      return true;
   }

   /**
    * Same steps as teleportTo.
    */
   public final void teleportToC(int x, int z, byte b) {
      if (this.sequencePlayer.hasSequence((byte) -47) && this.sequencePlayer.getSequenceSource((byte) -8).walkAnim * -166260711 == 1) {
         this.cachedPath = null;
         this.sequencePlayer.setSequenceDefault(-1, (byte) 0);
      }
      for (int k = 0; k < this.animSlots.length; k++) {
         if (-1780016203 * this.animSlots[k].sequenceId != -1) {
            GameCanvasHolder canvas = (GameCanvasHolder) ConfigCaches.effectCache.get(-1780016203 * this.animSlots[k].sequenceId, (byte) 77);
            if (canvas.flagged && -1 != -926636923 * canvas.contentId && ((SequenceDefinition) Registry.cache.getEntry(-926636923 * canvas.contentId, (byte) 99)).walkAnim * -166260711 == 1) {
               this.animSlots[k].sequencePlayer.setSequenceDefault(-1, (byte) 0);
               this.animSlots[k].sequenceId = -1361656477;
            }
         }
      }
      this.lastMoveTick = 1286390855;
      if (x >= 0 && x < client.world.getSizeX((byte) 7) && z >= 0 && z < client.world.getSizeY(-1675195179)) {
         if (this.pathX[0] >= 0 && this.pathX[0] < client.world.getSizeX((byte) 7) && this.pathY[0] >= 0 && this.pathY[0] < client.world.getSizeY(599909849)) {
            this.addWaypoint(x, z, b, 1633433793);
         } else {
            this.setPosition(x, z, -177921259);
         }
      } else {
         this.setPosition(x, z, -177921259);
      }
   }

   @Override
   public Vector3 getSurface() {
      return Vector3.obtainZero();
   }

   @Override
   public Vector3 getKeys() {
      return Vector3.obtainZero();
   }

   /**
    * Sets the same defaults as the indexed constructor; here no index is passed to the super call.
    */
   public Player(CollisionMap collisionMap) {
      super(collisionMap, Timer.pollTimer);
      this.slotIds = new int[8];
      this.slotVariants = new int[8];
      this.overheadIconId = 0;
      this.overheadIconAltId = 0;
      this.iconFrame = -1173848235;
      this.targetIndex = 0;
      this.lastMoveTick = 1286390855;
      this.skipRender = false;
      this.transformId = 0;
      this.healthCurrent = 245541799;
      this.healthMax = 501171745;
      this.healthDelay = 1766925677;
      this.healthBarStyle = -31709115;
      this.hitsplatCount = 0;
      this.healthBarAlt = 7550239;
      this.animationSet = Priority3.LOW;
      this.storageType = StorageType.DEFAULT;
      this.pendingReset = false;
      this.resetSlots((byte) -52);
   }
}
