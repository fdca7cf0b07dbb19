/*
 * Abstract base for settings objects. It holds the scaled parameter, flag, extra and offset fields
 * that ClientSettings fills and sends, plus flag constants. It also has static helpers that don't
 * use those fields: a script value mapper, a string-argument trimmer, a poller over two
 * PendingChange queues, and a bit-level decoder for local entity updates. The fields store values
 * multiplied by constants, and getOffset and the constructor use those same scaled forms.
 */
package com.allabex;

public abstract class SettingsBase
{
  protected int paramA;
  protected int paramB;
  protected int paramC;
  protected int paramD = 359720783;
  protected int paramE;
  protected int flagBits;
  protected int extraValue;
  protected int offsetValue;
  public static final int FLAG_BIT_1 = 2;
  public static final int FLAG_BIT_2 = 4;
  public static final int FLAG_BIT_4 = 16;
  public static final int FLAG_BIT_5 = 32;
  public static final int FLAG_BIT_6 = 64;
  public static final int FLAG_BIT_8 = 256;
  public static final int FLAG_BIT_9 = 512;
  public static final int FLAG_BIT_11 = 2048;
  public static final int FLAG_BIT_12 = 4096;
  public static final int FLAG_BIT_13 = 8192;
  public static final int FLAG_BIT_14 = 16384;
  public static final int FLAG_BIT_15 = 32768;
  public static ArchiveVarDefinitionProvider sharedHandle;
  
  /**
   * Returns the offset through the same read multiplier that the ClientSettings senders use.
   */
  public int getOffset(byte i)
  {
    return 2142392425 * offsetValue;
  }
  
  /**
   * Seeds paramA, paramB, paramC and paramE with nonzero scaled starting values. paramD is seeded
   * at its declaration. flagBits, extraValue and offsetValue start at zero.
   */
  SettingsBase()
  {
    paramA = -1526406277;
    paramB = 1066303059;
    paramC = -431899505;
    paramE = -1215062887;
  }
  
  /**
   * Pops one int, maps it through the mapped preference, and pushes the result back into the same
   * slot, so the stack depth ends unchanged.
   */
  static final void lookupValue(ScriptState script, int i)
  {
    int value = script.intStack[(script.intStackSize -= 1573196861)
				      * -177921259];
    script.intStack[(script.intStackSize += 1573196861) * -177921259 - 1]
      = (CacheManager.settingsStore.mappedPreference
	 .mapValue(value, (byte) -36));
  }
  
  /**
   * Pops a string and drops its last character when popStringArgs returns non-null, then builds
   * script arguments from the result.
   */
  static final void stripTrailingChar(ComponentNode node, ParamSet params,
				      ScriptState script, byte i) {
    String string = (String) (script.objectStack
			      [(script.objectStackSize -= 489510131) * 717743163]);
    if (ScriptOpcodes3.popStringArgs(string, script, -1476051561) != null)
      string = string.substring(0, string.length() - 1);
    TileDrawer.buildScriptArgs(string, script, 1136152731);
  }
  
  /**
   * Returns the head of refreshQueue if there is one. Otherwise it walks submitQueue. It returns
   * null once that queue is empty or its head's timestamp is later than the synced clock.
   * Otherwise it unlinks the head and returns it only when the scaled dualKey has its sign bit
   * set; a head without that bit is discarded and the loop moves on.
   */
  static PendingChange pollFreeNode(int i) {
    PendingChange node
      = ((PendingChange)
	 PendingChange.refreshQueue.getFirst(1671709967));
    if (node == null) {
      for (;;) {
	node
	  = ((PendingChange)
	     PendingChange.submitQueue.getFirst(1016819587));
	if (node == null)
	  return null;
	if (node.getTimestamp((byte) 13)
	    > SyncedClock.currentTimeMillisSyncedAlt(-2130034989))
	  return null;
	node.unlink(-2091122234);
	node.unlinkWithCode(602240707);
	if ((node.dualKey * -467286834357662347L
	     & -9223372036854775808L) != 0L)
	  break;
      }
      return node;
    }
    node.unlink(-2116547984);
    node.unlinkWithCode(602240707);
    return node;
  }
  
  /**
   * Only type 0 creates a Player and returns true; the other types rewrite
   * pendingChanges[index].position and return false. Positions pack the plane in bits 28 and up,
   * region x in bits 14–21 and region y in bits 0–7.
   */
  static boolean decodeLocalEntity(CipheredPacket buffer,
				   int index, byte b) {
    // Two-bit update type: 0 adds the entity, 1 changes plane, 2 steps, otherwise moves by a delta
    int updateType = buffer.readBits(2, 1573196861);
    if (updateType == 0) {
      // A set bit first decodes another update for the same index by recursion, and only then are
      // this update's coordinates read.
      if (buffer.readBits(1, 1573196861) != 0)
	decodeLocalEntity(buffer, index, (byte) 1);
      int localX = buffer.readBits(6, 1573196861);
      int localY = buffer.readBits(6, 1573196861);
      boolean queueRemoval
	= buffer.readBits(1, 1573196861) == 1 ? true : false;
      // Records the index in the removal list at the slot given by the updated scaled count.
      if (queueRemoval)
	SyncManager.pendingRemovalIndices[((SyncManager.pendingRemovalCount
				     -= 1228665281)
				    * -942874177) - 1]
	  = index;
      // A type 0 update is valid only for an empty player slot. An occupied slot aborts decoding
      // with RuntimeException.
      if (null != client.players[index])
	throw new RuntimeException();
      ChangeNotifier localEntity = SyncManager.pendingChanges[index];
      Player clientPlayer
	= (client.players[index]
	   = new Player((client
			 .world
			 .getScene(-1412230350))));
      clientPlayer.index = index * -1453103701;
      if (SyncManager.playerUpdateBuffers[index] != null)
	clientPlayer.readUpdateInfo(SyncManager.playerUpdateBuffers[index],
				    (byte) -113);
      if (null != SyncManager.slotUpdateBuffers[index])
	clientPlayer.readSlotDataC(SyncManager.slotUpdateBuffers[index],
				   -1450371479);
      clientPlayer.faceDirection(1707231067 * localEntity.animationId, true,
			   771171869);
      clientPlayer.targetIndex = localEntity.faceDirection * -1559851415;
      int packed = localEntity.position * 856728913;
      int plane = packed >> 28;
      int regionX = packed >> 14 & 255;
      int regionY = packed & 255;
      PackedTile tile = client.world.getBaseTile(583843149);
      // Turns region plus local offset into coordinates relative to the current base tile. For
      // example, region x 50 and local x 10 against a base x of 3136 give 10 + 3200 - 3136 = 74.
      int x = localX + (regionX << 6) - -860475229 * tile.tileX;
      int y = localY + (regionY << 6) - tile.tileY * 1516865581;
      clientPlayer.animationSet = localEntity.animationSet;
      clientPlayer.hidden = localEntity.hidden;
      clientPlayer.pathTypes[0] = SyncManager.moveDirections[index];
      clientPlayer.layer = (byte) plane;
      clientPlayer.plane = (byte) plane;
      // On a bridge tile the render layer is raised by one while plane keeps the packed value.
      if ((((client.world.getTileFlags((byte) -1).isBridgeTileAt
	     (x, y, 935849243)))))
	  clientPlayer.layer++;
      clientPlayer.setPosition(x, y, -177921259);
      // The pending change has now been applied to the new player, so its slot is cleared.
      SyncManager.pendingChanges[index] = null;
      return true;
    }
    if (1 == updateType) {
      int planeDelta = buffer.readBits(2, 1573196861);
      int packed = SyncManager.pendingChanges[index].position * 856728913;
      SyncManager.pendingChanges[index].position
	= ((packed & 268435455) + ((planeDelta + (packed >> 28) & 3) << 28)) * -364788815;
      return false;
    }
    if (2 == updateType) {
      int bits = buffer.readBits(5, 1573196861);
      // Bits 3–4 are the plane delta and bits 0–2 the direction. The directions move x and y as
      // follows: 0 is (-1,-1), 1 is (0,-1), 2 is (+1,-1), 3 is (-1,0), 4 is (+1,0), 5 is (-1,+1),
      // 6 is (0,+1) and 7 is (+1,+1). For example, 10 gives plane delta 1 and direction 2.
      int planeDelta = bits >> 3 & 3;
      int direction = bits & 7;
      int packed = 856728913 * SyncManager.pendingChanges[index].position;
      if (!SyncManager.$assertionsOff
	  && (SyncManager.moveDirections[index] < 0
	      || SyncManager.moveDirections[index] > 3))
	throw new AssertionError();
      int newPlane = (packed >> 28) + planeDelta & 3;
      int regionX = packed >> 14 & 255;
      int regionY = packed & 255;
      if (0 == direction) {
	regionX--;
	regionY--;
      }
      if (1 == direction)
	regionY--;
      if (direction == 2) {
	regionX++;
	regionY--;
      }
      if (direction == 3)
	regionX--;
      if (direction == 4)
	regionX++;
      if (direction == 5) {
	regionX--;
	regionY++;
      }
      if (direction == 6)
	regionY++;
      if (direction == 7) {
	regionX++;
	regionY++;
      }
      ClanUtils.findById(ScaleLevel.values((byte) 1),
			SyncManager.moveDirections[index], (byte) -60);
      SyncManager.pendingChanges[index].position
	= -364788815 * ((newPlane << 28) + (regionX << 14) + regionY);
      return false;
    }
    // Bits 18–19 give the movement type, bits 16–17 the plane delta, bits 8–15 dx and bits 0–7 dy.
    int bits = buffer.readBits(20, 1573196861);
    int typeBits = bits >> 18 & 3;
    int planeDelta = bits >> 16 & 3;
    int deltaX = bits >> 8 & 255;
    int deltaY = bits & 255;
    int packed = SyncManager.pendingChanges[index].position * 856728913;
    // The stored direction is typeBits minus 1, so typeBits 0 gives -1, which throws
    // AssertionError when assertions are enabled.
    SyncManager.moveDirections[index] = (byte) (typeBits - 1);
    if (!SyncManager.$assertionsOff
	&& (SyncManager.moveDirections[index] < 0
	    || SyncManager.moveDirections[index] > 3))
      throw new AssertionError();
    int newPlane = (packed >> 28) + planeDelta & 3;
    // Adding modulo 256 lets a delta of 255 act as -1. For example, region x 10 with dx 255
    // becomes (10 + 255) & 255 = 9.
    int newX = (packed >> 14) + deltaX & 255;
    int newY = (packed) + deltaY & 255;
    ClanUtils.findById(ScaleLevel.values((byte) 1), typeBits - 1,
		      (byte) -9);
    SyncManager.pendingChanges[index].position
      = -364788815 * ((newX << 14) + (newPlane << 28) + newY);
    return false;
  }
}
