/*
 * Static client helpers clear both image queues, push single ints onto a script's int stack, match
 * a name against friends and the active NPC, and run a fixed sequence of region-drawing calls.
 * Each method rethrows a RuntimeException through ModeKind.wrapException with a tag string.
 */
package unnamed;

public class MapLoader {

  public static final int DEFAULT_MODE = 1;
  public static final int REGION_ID = 895;

  MapLoader() throws Throwable {
    try {
      throw new Error();
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "nt.<init>(" + ')');
    }
  }

  public static void resetWorldState(int guard) {
    try {
      // Both queues are cleared before ready is set to true, so the flag is raised only after both
      // clear calls have returned.
      ImageQueue.primaryQueue.clear((byte) -14);
      ImageQueue.secondaryQueue.clear((byte) -9);
      ImageQueue.timestamp = -3107731204445622871L;
      ImageQueue.ready = true;
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "nt.u(" + ')');
    }
  }

  static final void pushWidgetLayer(ScriptState script, byte guard) {
    try {
      ScriptFrame2 frame = script.useSecondary ? script.secondaryFrame : script.primaryFrame;
      ComponentState component = frame.component;
      // intSp is advanced before the index is taken, and the -1 puts the value in the slot just
      // under the new top, the same slot a later pop reads.
      script.intStack[(script.intSp += 1573196861) * -177921259 - 1] = -616533103 * component.layerIndex;
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "nt.ro(" + ')');
    }
  }

  static final void pushNetworkFlag(ScriptState script, int guard) {
    try {
      boolean loggedIn = client.loggedIn;
      script.intStack[(script.intSp += 1573196861) * -177921259 - 1] = loggedIn ? 1 : 0;
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "nt.xb(" + ')');
    }
  }

  public static boolean isOnNameList(String name, int guard) {
    try {
      // A null name matches nothing; otherwise each of the first friendCount entries is compared
      // ignoring case, so "BOB" matches a friend stored as "bob", and the active NPC's name is the
      // last candidate.
      if (name == null) {
        return false;
      } else {
        for (int index = 0; index < client.friendCount * -1159569307; ++index) {
          if (name.equalsIgnoreCase(client.friends[index].name)) {
            return true;
          }
        }

        return name.equalsIgnoreCase(PlayerData.activeNpc.name);
      }
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "nt.la(" + ')');
    }
  }

  static final void loadMapRegion(int x, int y, int width, int height, int guard) {
    try {
      // Renderer state is applied before the four drawing calls, which all get the same x, y,
      // width and height.
      RendererSetup.applyStateChecked(Dimensions.renderer, (byte) 93);
      SignedIndex.drawProjectiles(x, y, width, height, 256, 256, (byte) 14);
      WidgetDrawer.drawOverlays(x, y, width, height, 256, 256, -1731141360);
      OverlayRenderer.drawRegion(x, y, width, height, 256, 256, (byte) -71);
      MultiValueIndex.drawClickMarker(x, y, width, height, (byte) 1);
    } catch (RuntimeException e) {
      throw ModeKind.wrapException(e, "nt.ik(" + ')');
    }
  }
}
