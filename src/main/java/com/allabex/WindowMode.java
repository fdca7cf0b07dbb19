/*
 * Holds window mode constants, each storing a scaled code, plus static helpers. The main helper,
 * updateCanvasSize, reconciles the fullscreen frame, the host container size and the game canvas.
 * In mode 3 it opens or reuses a fullscreen frame and, if that fails, applies the stored setting's
 * mode instead. In the other modes it measures the frame or container, then sizes and places the
 * canvas and marks client state for redraw. Other helpers run component scripts, compare two longs
 * for a conditional jump, and dispose of map tiles once.
 */
package com.allabex;

import java.awt.Container;
import java.awt.Insets;

public class WindowMode {

	public static CacheNodeSub10 pendingNode;
   public int code;
   WindowMode(int value) {
      // The stored code is the argument times a fixed multiplier, so WINDOWED and BORDERLESS share
      // a code, as do FIXED and RESIZABLE.
      this.code = value * -1414040947;
   }

   public static SortOrder3[] getLayouts(int dummy) {
      return new SortOrder3[]{SortOrder3.LAYOUT_1, SortOrder3.LAYOUT_2, SortOrder3.LAYOUT_3, SortOrder3.LAYOUT_4, SortOrder3.LAYOUT_5, SortOrder3.LAYOUT_6};
   }

   public static ArchiveReader getDefaultCursor(byte dummy) {
      return ClientConstants.gameState;
   }

   public static boolean isWithinBand(int value, int dummy) {
      // True for shape ids from SHAPE_0 through SHAPE_3 inclusive, or exactly SHAPE_9.
      return value >= LocShapeType.SHAPE_0.shapeId * -278097007 && value <= -278097007 * LocShapeType.SHAPE_3.shapeId || value == LocShapeType.SHAPE_9.shapeId * -278097007;
   }

   public static WindowMode WINDOWED = new WindowMode(8);
   public static WindowMode FIXED = new WindowMode(16);
   public static WindowMode BORDERLESS = new WindowMode(8);
   public static WindowMode RESIZABLE = new WindowMode(16);
   static WindowMode FULLSCREEN = new WindowMode(32);
   final static void scriptJumpIfLongEqual(ScriptState c, int dummy) {
      // The two longs are read at the new stack position and at the slot above it. Only when they
      // are equal does programCounter advance by the operand stored at the current counter.
      c.longStackSize -= -1994754042;
      if(c.longStack[c.longStackSize * -1893708117] == c.longStack[-1893708117 * c.longStackSize + 1])
         c.programCounter += -1906806753 * c.intOperands[54201311 * c.programCounter];

   }

   final static void pushScriptByte(ScriptState c, byte argument) {
      c.intStack[(c.intStackSize += 1573196861) * -177921259 - 1] = c.activeEntry.value;
   }

   public static void queueAnimations(ComponentNode[] components, int dummy) {
      // Components without scriptArguments are skipped. Every other component gets its own new
      // frame, which is run with 5000000 passed to runClientScript.
      for (int index = 0; index < components.length; index++) {
    	 ComponentNode node = components[index];
         if (null != node.scriptArguments) {
        	 ScriptFrameNode managed34 = new ScriptFrameNode();
        	 managed34.source = node;
        	 managed34.args = node.scriptArguments;
             ClientFlags2.runClientScript(managed34, 5000000, (short)5547);
         }
      }
   }

   public static void loadMapData(byte dummy) {
      // Tiles are disposed only while regionsLoaded is false, and the flag is then set, so
      // repeated calls do nothing.
      if(!CollisionSolver.regionsLoaded) {
         EventType.disposeTiles(client.world.getScene(-1476408707).tiles, -541235241);
         if(client.world.getScene(-2097776602).tileArrayAlt != null) {
            EventType.disposeTiles(client.world.getScene(-1158333767).tileArrayAlt, -863886865);
         }

         CollisionSolver.regionsLoaded = true;
      }
   }

   static void updateCanvasSize(int ignored, int mode, int width, int height, boolean keepCanvas, int dummy) {
      // An open fullscreen frame is closed when the mode is not 3, or when mode 3 asks for a size
      // other than the one recorded.
      if(Settings.enabled && GameFrame.frame != null && (mode != 3 || width != 366311657 * client.bufferedInputCount || -298076517 * client.bufferedInputLimit != height)) {
         TextureDecoder.closeFrame(AppletContextHolder.appletContext, GameFrame.frame, 1439310668);
         GameFrame.frame = null;
      }

      if(Settings.enabled && mode == 3 && null == GameFrame.frame) {
         // The requested size is recorded only when a frame was actually created, so the next call
         // can detect a size change.
         GameFrame.frame = DisplayUtils.createFullScreenFrame(AppletContextHolder.appletContext, width, height, 0, 0, -563255203);
         if(null != GameFrame.frame) {
            client.bufferedInputCount = width * 1191632729;
            client.bufferedInputLimit = height * 1051869075;
            SpriteBatchShader.preloadSpriteData((byte)-5);
         }
      }

      if(3 == mode && (!Settings.enabled || GameFrame.frame == null)) {
         // When fullscreen is unavailable, the mode from the stored setting is applied instead,
         // with size -1 by -1 and keepCanvas true.
         updateCanvasSize(ignored, CacheManager.settingsStore.clampBase.getValueA(-1452912033), -1, -1, true, 2144956163);
      } else {
         Container container = Orientation.getParentContainer(-1584436073);
         // Size comes first from the fullscreen frame (the requested size), then from
         // NodePool.frame minus its insets, then from the parent container.
         if(null != GameFrame.frame) {
            client.displayWidth = -1370278695 * width;
            client.contentHeight = 1780383785 * height;
         } else if(null != NodePool.frame) {
            Insets insets = NodePool.frame.getInsets();
            client.displayWidth = (NodePool.frame.getSize().width - (insets.left + insets.right)) * -1370278695;
            client.contentHeight = (NodePool.frame.getSize().height - (insets.top + insets.bottom)) * 1780383785;
         } else {
            client.displayWidth = container.getSize().width * -1370278695;
            client.contentHeight = container.getSize().height * 1780383785;
         }

         // A width or height that comes out zero or negative is replaced by a fixed stored value,
         // so the layout below never works with an empty size.
         if(-1456862359 * client.displayWidth <= 0) {
            client.displayWidth = -1370278695;
         }

         if(-1592189927 * client.contentHeight <= 0) {
            client.contentHeight = 1780383785;
         }

         // Mode 1 keeps the canvas at its own width, centred horizontally with zero top offset.
         // For example, display 1000 and canvas 766 give an offset of 117. Other modes leave
         // sizing to resizeCanvas.
         if(1 != mode) {
            DecoderFactory.resizeCanvas(-1995851983);
         } else {
            MarkupTags.count = 1948103903 * client.canvasWidth;
            client.canvasOffsetX = (client.displayWidth * -1456862359 - client.canvasWidth * 1032574413) / 2 * 1171660861;
            SharedLevelSetting.sharedLevel = -1792763331 * client.layoutHeight;
            client.canvasOffsetY = 0;
         }

         if(SetupLauncher.serviceType != ServiceType.serviceType5 && MarkupTags.count * -1657372973 < 1024 && -1106506047 * SharedLevelSetting.sharedLevel < 768) {
            ;
         }

         // When keepCanvas is false, the canvas is resized and moved. Inside NodePool.frame its
         // position is shifted by the frame insets.
         if(!keepCanvas) {
            GameCanvasHolder.canvas.setSize(MarkupTags.count * -1657372973, SharedLevelSetting.sharedLevel * -1106506047);
            Renderer.renderContext.resizeContext(GameCanvasHolder.canvas, -1657372973 * MarkupTags.count, SharedLevelSetting.sharedLevel * -1106506047, (byte)-107);
            if(container == NodePool.frame) {
               Insets frameInsets = NodePool.frame.getInsets();
               GameCanvasHolder.canvas.setLocation(frameInsets.left + -361793771 * client.canvasOffsetX, frameInsets.top + client.canvasOffsetY * 1586940713);
            } else {
               GameCanvasHolder.canvas.setLocation(-361793771 * client.canvasOffsetX, client.canvasOffsetY * 1586940713);
            }
         } else {
            NodeList.refreshCanvas(1938155553);
         }

         // Modes 2 and above count as a large canvas.
         if(mode >= 2) {
            client.largeCanvas = true;
         } else {
            client.largeCanvas = false;
         }

         ParticleEffectDef.sendWindowMetrics((byte)-9);
         // The world view is redrawn only when a root interface is set.
         if(-1 != client.rootInterfaceId * 989304937) {
            ClampedSetting.drawWorldView(true, (byte)68);
         }

         // The login packet is re-sent only when a connection exists and the game state passes one
         // of the two state checks.
         if(ChatManager.getActiveClientPanel(51458148).getConnection(2078482529) != null && (ScriptOpHandler.isActionKey(client.gameState * 2116740773, (byte)-63) || SpriteCache.isSpecialMode(client.gameState * 2116740773, (byte)0))) {
            ModelSource.sendLoginPacket(ChatManager.getActiveClientPanel(866630319), (byte)-90);
         }

         // The first 112 dirty flags are set before canvasReady is raised.
         for(int index = 0; index < 112; ++index) {
            client.dirtyFlags[index] = true;
         }

         client.canvasReady = true;
      }
   }
}
