/*
 * Downloads a news list over HTTP on a background thread and serves its entries by index; it also
 * holds static handlers that act on interface component state. A caller polls one of the ensure
 * methods, which starts a single thread running run() and reports the volatile loaded flag. run()
 * builds the URL from the current request's host and a computed port, reads every response line,
 * and groups each three lines into one LabelSet in news. The entry getters return null until news
 * exists or when the index is out of range. processUpdates drains queued variable changes and
 * component commands on each call and applies each command to the matching component.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

public class NewsLoader implements Runnable {
  /**
   * Written by the download thread and read by the polling thread. Because it is volatile, a
   * reader that sees true also sees the news array assigned before it. run() sets it true after a
   * failed or malformed download as well, so it marks the attempt as finished, not as successful.
   */
  volatile boolean loaded;

  /**
   * Created at most once by the ensure methods; once it is non-null, they never start a second
   * download.
   */
  Thread thread;
  LabelSet[] news;
  public static int loadCounter;

  /**
   * Does the same download and parse as run(), but on the calling thread, and blocks until the
   * whole response is read. An IOException is swallowed and still sets loaded. A line count that
   * is not a multiple of three returns early without setting loaded and leaves any earlier news in
   * place.
   */
  public void refreshNews() {
    try {
      int port = CacheLoader.computeLevelOffset(
          SetupLauncher.sharedBuffer,
          OpcodeGroup.GROUP_A,
          ObjectListLoader.currentRequest.portIndex * -463601807,
          1695081672);
      BufferedReader in = new BufferedReader(
          new InputStreamReader(new DataInputStream(new URL("http://" + ObjectListLoader.currentRequest.host + ":"
                  + port + "/news.ws?game=" + client.game.id * -1309409187)
              .openStream())));
      String line = in.readLine();
      ArrayList<String> lines = new ArrayList<String>();
      // Reads until end of stream. An empty response yields zero lines, and 0 % 3 is 0, so it
      // passes the check below and produces an empty news array rather than null.
      while (line != null) {
        lines.add(line);
        line = in.readLine();
      }
      String[] newsData = new String[lines.size()];
      lines.toArray(newsData);
      if (0 != newsData.length % 3)
        return;
      news = new LabelSet[newsData.length / 3];
      for (int i = 0; i < newsData.length; i += 3) {
        news[i / 3] = new LabelSet(newsData[i], newsData[i + 1], newsData[i + 2]);
      }
    } catch (IOException ioexception) {
    }
    loaded = true;
  }

  /**
   * Same blocking download, parse and early return as refreshNews. Only the last argument passed
   * to computeLevelOffset differs.
   */
  public void updateNews() {
    try {
      int port = CacheLoader.computeLevelOffset(
          SetupLauncher.sharedBuffer,
          OpcodeGroup.GROUP_A,
          ObjectListLoader.currentRequest.portIndex * -463601807,
          -1936206398);
      BufferedReader reader = new BufferedReader(
          new InputStreamReader(new DataInputStream(new URL("http://" + ObjectListLoader.currentRequest.host + ":"
                  + port + "/news.ws?game=" + client.game.id * -1309409187)
              .openStream())));
      String firstLine = reader.readLine();
      ArrayList<String> accumulator = new ArrayList<String>();
      while (firstLine != null) {
        accumulator.add(firstLine);
        firstLine = reader.readLine();
      }
      String[] snapshot = new String[accumulator.size()];
      accumulator.toArray(snapshot);
      if (0 != snapshot.length % 3)
        return;
      news = new LabelSet[snapshot.length / 3];
      for (int i = 0; i < snapshot.length; i += 3) {
        news[i / 3] = new LabelSet(snapshot[i], snapshot[i + 1], snapshot[i + 2]);
      }
    } catch (IOException ioexception) {
    }
    loaded = true;
  }

  /**
   * Same blocking download, parse and early return as refreshNews. Only the last argument passed
   * to computeLevelOffset differs.
   */
  public void reloadNews() {
    try {
      int port = CacheLoader.computeLevelOffset(
          SetupLauncher.sharedBuffer,
          OpcodeGroup.GROUP_A,
          ObjectListLoader.currentRequest.portIndex * -463601807,
          -1080210581);
      BufferedReader reader = new BufferedReader(
          new InputStreamReader(new DataInputStream(new URL("http://" + ObjectListLoader.currentRequest.host + ":"
                  + port + "/news.ws?game=" + client.game.id * -1309409187)
              .openStream())));
      String first = reader.readLine();
      ArrayList<String> collector = new ArrayList<String>();
      while (first != null) {
        collector.add(first);
        first = reader.readLine();
      }
      String[] rawNews = new String[collector.size()];
      collector.toArray(rawNews);
      if (0 != rawNews.length % 3)
        return;
      news = new LabelSet[rawNews.length / 3];
      for (int i = 0; i < rawNews.length; i += 3) {
        news[i / 3] = new LabelSet(rawNews[i], rawNews[i + 1], rawNews[i + 2]);
      }
    } catch (IOException ioexception) {
    }
    loaded = true;
  }

  /**
   * Does no setup, so news stays null and loaded stays false until a download runs.
   */
  NewsLoader() {
    try {
    } catch (RuntimeException runtimeexception) {
      throw ModeKind.wrapException(runtimeexception, "kx.<init>(" + ')');
    }
  }

  /**
   * Bounds-checked lookup that returns null before news is set and for negative indexes or indexes
   * at or past the entry count. With 4 entries, for example, indexes 0-3 return entries and index
   * 4 returns null.
   */
  LabelSet getNewsEntry(int index, byte flag) {
    try {
      if (null == news)
        return null;
      else if (index < 0 || index >= news.length)
        return null;
      else
        return news[index];
    } catch (RuntimeException runtimeexception) {
      throw ModeKind.wrapException(runtimeexception, "kx.x(" + ')');
    }
  }

  /**
   * Does not block. The first call starts the download thread and can return false straight away,
   * so callers poll it until it returns true. Later calls never start another thread because
   * thread is kept. It returns true only after run() or one of the blocking fetches has set
   * loaded.
   */
  boolean ensureLoaded(byte flag) {
    try {
      if (loaded)
        return true;
      if (thread == null) {
        thread = new Thread(this);
        thread.start();
      }
      // Re-reads the volatile flag, which may already be true if the new thread finished before
      // this line.
      return loaded;
    } catch (RuntimeException runtimeexception) {
      throw ModeKind.wrapException(runtimeexception, "kx.i(" + ')');
    }
  }

  /**
   * Same blocking download, parse and early return as refreshNews. Only the last argument passed
   * to computeLevelOffset differs.
   */
  public void fetchNews() {
    try {
      int port = CacheLoader.computeLevelOffset(SetupLauncher.sharedBuffer, OpcodeGroup.GROUP_A,
          ObjectListLoader.currentRequest.portIndex * -463601807, -386500763);
      BufferedReader in = new BufferedReader(
          new InputStreamReader(new DataInputStream(new URL("http://" + ObjectListLoader.currentRequest.host + ":"
                  + port + "/news.ws?game=" + client.game.id * -1309409187)
              .openStream())));
      String line = in.readLine();
      ArrayList<String> lines = new ArrayList<String>();
      while (line != null) {
        lines.add(line);
        line = in.readLine();
      }
      String[] newsData = new String[lines.size()];
      lines.toArray(newsData);
      if (0 != newsData.length % 3)
        return;
      news = new LabelSet[newsData.length / 3];
      for (int i = 0; i < newsData.length; i += 3) {
        news[i / 3] = new LabelSet(newsData[i], newsData[i + 1], newsData[i + 2]);
      }
    } catch (IOException ioexception) {
    }
    loaded = true;
  }

  /**
   * Applies the same null and range checks as getNewsEntry but without the exception wrapper.
   */
  LabelSet getEntry(int index) {
    if (null == news)
      return null;
    else if (index < 0 || index >= news.length)
      return null;
    else
      return news[index];
  }

  /**
   * Applies the same null and range checks as getNewsEntry but without the exception wrapper.
   */
  LabelSet peekEntry(int index) {
    if (null == news)
      return null;
    else if (index < 0 || index >= news.length)
      return null;
    else
      return news[index];
  }

  /**
   * Uses the same start-once, poll-until-true logic as ensureLoaded but without the exception
   * wrapper.
   */
  boolean ensureRunning() {
    if (loaded)
      return true;
    if (thread == null) {
      thread = new Thread(this);
      thread.start();
    }
    return loaded;
  }

  /**
   * Uses the same start-once, poll-until-true logic as ensureLoaded but without the exception
   * wrapper.
   */
  boolean ensureStarted() {
    if (loaded)
      return true;
    if (thread == null) {
      thread = new Thread(this);
      thread.start();
    }
    return loaded;
  }

  /**
   * Thread body started by the ensure methods. Unlike the blocking variants, it sets loaded on the
   * IOException, malformed and success paths. An unchecked exception is rethrown wrapped with a
   * tag naming this method, and that path leaves loaded false.
   */
  public void run() {
    try {
      try {
        int port = CacheLoader.computeLevelOffset(SetupLauncher.sharedBuffer, OpcodeGroup.GROUP_A,
            ObjectListLoader.currentRequest.portIndex * -463601807, -538095962);
        BufferedReader in = new BufferedReader(new InputStreamReader(
            new DataInputStream(new URL("http://" + ObjectListLoader.currentRequest.host + ":" + port
                    + "/news.ws?game=" + client.game.id * -1309409187)
                .openStream())));
        String line = in.readLine();
        ArrayList<String> lines = new ArrayList<String>();
        while (line != null) {
          lines.add(line);
          line = in.readLine();
        }
        String[] newsData = new String[lines.size()];
        lines.toArray(newsData);
        // each news entry spans three lines; a malformed response still finishes the loader
        if (0 != newsData.length % 3) {
          loaded = true;
          return;
        }
        news = new LabelSet[newsData.length / 3];
        for (int i = 0; i < newsData.length; i += 3) {
          news[i / 3] = new LabelSet(newsData[i], newsData[i + 1], newsData[i + 2]);
        }
      } catch (IOException ioexception) {
      }
      loaded = true;
    } catch (RuntimeException runtimeexception) {
      throw ModeKind.wrapException(runtimeexception, "kx.run(" + ')');
    }
  }

  /**
   * Picks the primary or secondary slot according to useSecondary and pushes that slot component's
   * stackValue onto the int stack. The size counter is updated inside the index expression first,
   * so the value lands in the new top slot.
   */
  static final void pushComponentValue(ScriptState cs, int i) {
    try {
      ComponentState component = (cs.useSecondary ? cs.secondarySlot : cs.primarySlot).component;
      cs.intStack[(cs.intStackSize += 1573196861) * -177921259 - 1] = component.stackValue * -1930706983;
    } catch (RuntimeException runtimeexception) {
      throw ModeKind.wrapException(runtimeexception, "kx.rz(" + ')');
    }
  }

  /**
   * Runs two drains in order: first the changed variable ids from the map scene tracker, then
   * every pending command from the pool. Each command's kind selects a single branch.
   */
  static final void processUpdates(byte arg0) {
    try {
      // Pulls changed ids until the tracker returns -1. The first call passes true and each later
      // call passes false.
      for (int i = ScriptOps3.mapScene.tracker.nextChanged(true, 1329547569); -1 != i; i = ScriptOps3.mapScene.tracker
          .nextChanged(false, 1513374781)) {
        AnimationRegistry.handleChange(i, (byte) 28);
        // Records each id in a 64-slot ring. Masking with 0x3f wraps the index, so when more than
        // 64 ids arrive, earlier slots are overwritten.
        client.changedVars[(client.changedVarCount -= 661941583) * 1577678417 - 1 & 0x3f] = i;
      }
      for (Command cmd = EntityBase.acquireFromPool(1109270286); null != cmd; cmd = EntityBase
          .acquireFromPool(-618916335)) {
        // The kind picks the branch, and the low 32 bits of the key, cast to int, name the target.
        // Any kind not matched below is taken from the pool and dropped without effect.
        int componentEvent = cmd.getKind(-876845461);
        long key = cmd.getKeyB(-1951920802);
        // Kinds 1 and 2 store an int or a string for the looked-up hub in the shared state and log
        // the key in their own 64-slot rings.
        if (componentEvent == 1) {
          ClientHub componentHub = (ClientHub) SpriteDrawer.sharedCache.lookup((int) key,
              (byte) 93);
          ComponentQueue.sharedState.setIntValue(componentHub, cmd.value * 567089593, -461399667);
          client.changedIntKeys[(client.changedIntKeyCount += 1634061097) * -1985740519 - 1
              & 0x3f] = (int) key;
        } else if (2 == componentEvent) {
          ClientHub componentHub = (ClientHub) SpriteDrawer.sharedCache.lookup((int) key,
              (byte) 75);
          ComponentQueue.sharedState.setStringValue(componentHub, cmd.text, -177921259);
          client.changedStringKeys[(client.changedStringKeyCount += 1740205721) * -403372631 - 1
              & 0x3f] = (int) key;
        } else if (componentEvent == 3) {
          ComponentState component = ItemRegistry.getComponent((int) key, -1609256273);
          // Kinds 3 through 10 compare against the component's current field first and call
          // markDirty only on a real change, so a repeated identical command does nothing.
          if (!cmd.text.equals(component.text)) {
            component.text = cmd.text;
            ScriptHelper.markDirty(component, -117537506);
          }
        } else if (componentEvent == 23) {
          ComponentState component = ItemRegistry.getComponent((int) key, 684407989);
          if (component.toggleState != (1 == cmd.value * 567089593)) {
            component.toggleState = cmd.value * 567089593 == 1;
            ScriptHelper.markDirty(component, -401254712);
          }
        } else if (4 == componentEvent) {
          ComponentState component = ItemRegistry.getComponent((int) key, 693190142);
          int currentItemId = cmd.value * 567089593;
          int currentSlot = 295302011 * cmd.secondary;
          int currentQuantity = cmd.tertiary * 310383151;
          if (currentItemId != component.itemId * 1065495081
              || currentSlot != component.slot * 1842930805
              || currentQuantity != component.quantity * 433968747) {
            component.itemId = -82111975 * currentItemId;
            component.slot = 1492306909 * currentSlot;
            component.quantity = currentQuantity * 2090280515;
            // The cached render is dropped together with the item fields, so it is never reused
            // after the item id, slot or quantity changes.
            component.cachedRender = null;
            ScriptHelper.markDirty(component, 720026580);
          }
        } else if (componentEvent == 5) {
          ComponentState component = ItemRegistry.getComponent((int) key, -1548162847);
          if (567089593 * cmd.value != component.settingId * -447302393) {
            // A value of -1 clears the setting. Any other id reuses an existing FlagSetting or
            // creates one, then sets its id.
            if (cmd.value * 567089593 != -1) {
              if (null == component.setting)
                component.setting = new FlagSetting();
              component.setting.setId(cmd.value * 567089593, (byte) 0);
            } else
              component.setting = null;
            component.settingId = cmd.value * 273075007;
            ScriptHelper.markDirty(component, 2108685649);
          }
        } else if (componentEvent == 6) {
          // expand 15-bit packed colour to 24-bit RGB
          int colourPacked = cmd.value * 567089593;
          // Each 5-bit channel moves to the top of an 8-bit channel. For 0x7FFF, for example,
          // every channel is 31, giving 31*8=0xF8, 31*2048=0xF800 and 31*524288=0xF80000, which
          // sum to 0xF8F8F8.
          int rgb = (colourPacked & 31) * 8 + ((colourPacked >> 10 & 31) * 524288 + (
              (colourPacked >> 5 & 31) * 2048));
          ComponentState component = ItemRegistry.getComponent((int) key, 2010249853);
          if (rgb != 518371527 * component.colour) {
            component.colour = -515405577 * rgb;
            ScriptHelper.markDirty(component, 719087656);
          }
        } else if (7 == componentEvent) {
          ComponentState component = ItemRegistry.getComponent((int) key, 1489766057);
          boolean value = 1 == cmd.value * 567089593;
          if (component.enabled != value) {
            component.enabled = value;
            ScriptHelper.markDirty(component, -23372517);
          }
        } else if (8 == componentEvent) {
          ComponentState component = ItemRegistry.getComponent((int) key, 1034863644);
          if (1598763543 * component.angleX != 567089593 * cmd.value
              || 295302011 * cmd.secondary != -2045419161 * component.angleY
              || 310383151 * cmd.tertiary != -635671717 * component.scale) {
            component.angleX = 1514046639 * cmd.value;
            component.angleY = cmd.secondary * -1076826931;
            component.scale = cmd.tertiary * 1681354941;
            // The scale is rescaled only when the component has a scene. scaleDivisor takes
            // precedence, and fallbackDivisor is used only when scaleDivisor is not positive; both
            // checks avoid dividing by zero. With neither divisor positive, the scale stays as
            // sent.
            if (334718433 * component.sceneId != -1) {
              if (component.scaleDivisor * -989008927 > 0)
                component.scale = 1757793491 * (
                    1133341536 * component.scale / (component.scaleDivisor * -989008927));
              else if (-1572538383 * component.fallbackDivisor > 0)
                component.scale = 1757793491 * (
                    1133341536 * component.scale / (component.fallbackDivisor * -1572538383));
            }
            ScriptHelper.markDirty(component, 780204756);
          }
        } else if (9 == componentEvent) {
          ComponentState scene = ItemRegistry.getComponent((int) key, 2031819909);
          if (567089593 * cmd.value != 334718433 * scene.sceneId
              || cmd.secondary * 295302011 != -952090173 * scene.sceneParam) {
            scene.sceneId = -1455980839 * cmd.value;
            scene.sceneParam = 40301545 * cmd.secondary;
            ScriptHelper.markDirty(scene, -977790074);
          }
        } else if (componentEvent == 10) {
          ComponentState sound = ItemRegistry.getComponent((int) key, 185302304);
          if (-1061965141 * sound.offsetX != cmd.value * 567089593
              || 295302011 * cmd.secondary != sound.offsetY * -133246657
              || 2133345587 * sound.offsetZ != 310383151 * cmd.tertiary) {
            sound.offsetX = -849197781 * cmd.value;
            sound.offsetY = -790392123 * cmd.secondary;
            sound.offsetZ = cmd.tertiary * 813303573;
            ScriptHelper.markDirty(sound, -776468255);
          }
        } else if (componentEvent == 11) {
          ComponentState icon = ItemRegistry.getComponent((int) key, -1236613776);
          // Kind 11 always resets both alignments to 0, sets the position and marks the component
          // dirty, with no change check.
          icon.alignX = 0;
          icon.rawX = (icon.posX = cmd.value * -1871002575) * -1233365737;
          icon.alignY = 0;
          icon.rawY = (icon.posY = cmd.secondary * -1702844797) * -804810371;
          ScriptHelper.markDirty(icon, -45966877);
        } else if (12 == componentEvent) {
          ComponentState itemsNeeded = ItemRegistry.getComponent((int) key, 461339324);
          int itemCount = 567089593 * cmd.value;
          // Applied only to a non-null component of type 0. The requested scroll is clamped to
          // 0..scrollHeight-height. For content 300 and view 100, a request of 250 gives 200 and a
          // request of -5 gives 0; markDirty runs only if the clamped value differs.
          if (null != itemsNeeded && 0 == 657656837 * itemsNeeded.type) {
            if (itemCount > itemsNeeded.scrollHeight * -223068091
                - itemsNeeded.height * 1012315125)
              itemCount = -223068091 * itemsNeeded.scrollHeight
                  - 1012315125 * itemsNeeded.height;
            if (itemCount < 0)
              itemCount = 0;
            if (-1852605925 * itemsNeeded.scrollY != itemCount) {
              itemsNeeded.scrollY = -1979133933 * itemCount;
              ScriptHelper.markDirty(itemsNeeded, 1085843247);
            }
          }
        } else if (componentEvent == 13) {
          // Kinds 13, 15, 21 and 22 write one field directly, with no change check and no
          // markDirty call.
          ItemRegistry.getComponent((int) key, -2110334987).secondaryId = cmd.value * -141881443;
        } else if (componentEvent == 14) {
          // Kind 14 ignores the key entirely and sets the static SceneRenderer flag and offsets.
          SceneRenderer.useAltSprite = true;
          SceneRenderer.offsetX = cmd.value * -1893091459;
          SceneRenderer.offsetY = cmd.secondary * 538645301;
        } else if (componentEvent == 15) {
          ItemRegistry.getComponent((int) key, -201512296).styleId = 855092687 * cmd.value;
        } else if (componentEvent == 21) {
          ItemRegistry.getComponent((int) key, 896331328).hidden = 567089593 * cmd.value == 1;
        } else if (componentEvent == 22) {
          ItemRegistry.getComponent((int) key, 979665257).locked = 1 == 567089593 * cmd.value;
        } else if (17 == componentEvent) {
          // Kinds 17 and 20 pass the key's high 32 bits as the first argument. The two values
          // taken from value and secondary are cast to short, which keeps only their low 16 bits.
          ItemRegistry.getComponent((int) key, -393388243)
              .recolour((int) (key >> 32), (short) (567089593 * cmd.value), (short) (
                  295302011 * cmd.secondary), (byte) 33);
        } else if (20 == componentEvent) {
          ItemRegistry.getComponent((int) key, 1308869239)
              .retexture((int) (key >> 32), (short) (cmd.value * 567089593), (short) (
                  295302011 * cmd.secondary), -1706716485);
        }
      }
    } catch (RuntimeException runtimeexception) {
      throw ModeKind.wrapException(runtimeexception, "kx.gd(" + ')');
    }
  }

  /**
   * The first call builds the menu state from canvas; later calls reuse that object through
   * copyFrom instead of allocating. It then points the camera reference at canvas1 and stores i
   * and j as the anchor.
   */
  static void applyMapState(Canvas2 canvas1, Background canvas, int i, int j, int k) {
    try {
      if (null == InteractionState.activeMenuState)
        InteractionState.activeMenuState = new Background(canvas);
      else
        InteractionState.activeMenuState.copyFrom(canvas);
      InteractionState.cameraRef.assign(canvas1);
      InteractionState.anchorX = i * 1063809223;
      InteractionState.anchorY = j * 1318395823;
    } catch (RuntimeException runtimeexception) {
      throw ModeKind.wrapException(runtimeexception, "kx.an(" + ')');
    }
  }

  /**
   * Selects the slot the same way as pushComponentValue and passes that slot's component and
   * owner, together with cs, to setNameFromStack.
   */
  static final void runComponentScript(ScriptState cs, byte arg1) {
    try {
      InterfaceSlot componentNode = cs.useSecondary ? cs.secondarySlot : cs.primarySlot;
      ScriptOps9.setNameFromStack(componentNode.component, componentNode.owner, cs, 669593074);
    } catch (RuntimeException runtimeexception) {
      throw ModeKind.wrapException(runtimeexception, "kx.qo(" + ')');
    }
  }

}
