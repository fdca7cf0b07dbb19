/*
 * Tile record that adds a width and height to the base LoginState2 fields and reports its kind as
 * ComponentKind.SIZED. readTile and readTileAlt read a base record through
 * IndexStateLocked.readRecord, then two shorts and an int, and build the tile from both.
 */
package unnamed;

public class SizedTile extends LoginState2 {

  public final int width;
  public final int height;
  static int tileWidth;

  SizedTile(Layer layerId, Placement tileX, int grass_group_id, int tileY,
      int rotation, int overlay, int agentRegionX, int agentRegionY, int tileZ, int tilesetColor, int width, int height) {
    super(layerId, tileX, grass_group_id, tileY, rotation, overlay, agentRegionX, agentRegionY, tileZ);

    try {
      // Width and height are stored multiplied by fixed constants rather than as passed.
      this.width = width * -1055942153;
      this.height = height * -343738785;
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "ahr.<init>(" + ')');
    }
  }

  @Override
  public ComponentKind getKind() {
    return ComponentKind.SIZED;
  }

  public static LoginState2 readTile(BufferReader buffer) {

    // Base fields come first in the buffer, so this read must precede the two shorts and the int.
    // The base values are multiplied by fixed constants again before being passed on, and the
    // three values read go in as the constructor's last three arguments, in the order they were
    // read.
    LoginState2 tile = IndexStateLocked.readRecord(buffer, (byte) (1));

    int width = buffer.readShort((byte) (-30));
    int height = buffer.readShort((byte) (-92));
    int color = buffer.readInt(549123001);

    return new SizedTile(tile.layer, tile.placement, tile.groupId * -559500343, 380110119 * tile.tileY,
        -330100001 * tile.rotation, 2025305795 * tile.overlay, 2039009337 * tile.regionX, tile.regionY * -2002492243,
        57605741 * tile.tileZ, width, height, color);
  }

  @Override
  public ComponentKind kind() {
    return ComponentKind.SIZED;
  }

  @Override
  public ComponentKind getType(byte check) {
    try {
      return ComponentKind.SIZED;
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "ahr.i(" + ')');
    }
  }

  public static LoginState2 readTileAlt(BufferReader buffer) {

    LoginState2 tile = IndexStateLocked.readRecord(buffer, (byte) (1));

    int width = buffer.readShort((byte) (-97));
    int height = buffer.readShort((byte) (3));
    int color = buffer.readInt(-1623845490);

    return new SizedTile(tile.layer, tile.placement, tile.groupId * -559500343, 380110119 * tile.tileY,
        -330100001 * tile.rotation, 2025305795 * tile.overlay, 2039009337 * tile.regionX, tile.regionY * -2002492243,
        57605741 * tile.tileZ, width, height, color);
  }
}
