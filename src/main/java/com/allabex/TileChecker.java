/*
 * Builds canvas render contexts, checks whether a drawable's location definition has loaded
 * animation data, opens a URL in one of four ways, and runs two script handlers that read a
 * ScriptState. openUrl depends on statics set earlier by CollisionSolver.setApplet: the OS name
 * for mode 0 and the applet for modes 1 to 3. The script handlers each read one operand, an int or
 * a string, and either remove an entry from the effect manager or queue a string packet on the
 * client connection.
 */
package com.allabex;

import java.awt.Canvas;
import java.net.URL;

public class TileChecker {
    public static AbstractRenderer2 createCanvasRenderContext(Canvas canvas, JvmVendorInfo vendorInfo, ModelBuilder textureSource, EntryLookup spriteSource, ModelSource modelSource, ShapeSource shaderSource, int width, int height) {
        return new CanvasRenderContext(canvas, vendorInfo, textureSource, spriteSource, modelSource, shaderSource, width, height);
    }

    TileChecker() throws Throwable {
        throw new Error();
    }

    /**
     * Builds exactly the same CanvasRenderContext as createCanvasRenderContext with the same
     * arguments.
     */
    public static AbstractRenderer2 createCanvasRenderContextAlt(Canvas canvas, JvmVendorInfo vendorInfo, ModelBuilder textureSource, EntryLookup spriteSource, ModelSource modelSource, ShapeSource shaderSource, int width, int height) {
        return new CanvasRenderContext(canvas, vendorInfo, textureSource, spriteSource, modelSource, shaderSource, width, height);
    }

    /**
     * Returns true when the definition has no resize entry or the loaded frame data has no file
     * id, both signalled by a scaled value of -1; otherwise the result is the loader's
     * availability.
     */
    static boolean isBlocked(Drawable vertex, byte i) {
        ServerChecks definition = (ServerChecks) client.world.getLocCache(-1427421860).getEntry(vertex.getFlags((byte) 7), (byte) 123);
        if (-1 == definition.resizeY * -1731798659) return true;
        // The same scaled resizeY that was tested above keys the shared cache lookup.
        AnimationFrameLoader frameLoader = (AnimationFrameLoader) ValueRecord.sharedCache.getEntry(-1731798659 * definition.resizeY, (byte) 95);
        if (-1 == -431246155 * frameLoader.fileId) return true;
        return frameLoader.isAvailable((byte) -1);
    }

    // Mode 0: shell start on Windows, 1: browser script call, 2: new window, 3: same window after logout
    public static boolean openUrl(String string, int i, String functionName, int unused) {
        if (0 == i) {
            try {
                // Every failed check throws, and the catch turns it into false, so a rejected URL
                // is never run.
                if (!SystemInfo.osName.startsWith("win")) throw new Exception();
                if (!string.startsWith("http://") && !string.startsWith("https://")) throw new Exception();
                // Spaces and double quotes are absent from this set, so the URL cannot end the
                // quoted argument of the start command.
                String allowedChars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789?&=,.%+-_#:/*";
                for (int index = 0; index < string.length(); index++) {
                    if (allowedChars.indexOf(string.charAt(index)) == -1) throw new Exception();
                }
                Runtime.getRuntime().exec("cmd /c start \"j\" \"" + string + "\"");
                return true;
            } catch (Throwable throwable) {
                return false;
            }
        }
        if (1 == i) {
            try {
                // The string is resolved against the applet's code base, so "page.html" becomes a
                // full address; the result is true only when the browser call returns non-null.
                return (null != BrowserScriptBridge.callWindowChecked(AppletHolder.applet, functionName, new Object[]{new URL(AppletHolder.applet.getCodeBase(), string).toString()}, -1887854958));
            } catch (Throwable throwable) {
                return false;
            }
        }
        if (i == 2) {
            try {
                AppletHolder.applet.getAppletContext().showDocument(new URL(AppletHolder.applet.getCodeBase(), string), "_blank");
                return true;
            } catch (Exception exception) {
                return false;
            }
        }
        if (3 == i) {
            try {
                // A failure of the logout notice is ignored so the page still loads in the top
                // frame.
                BrowserScriptBridge.callWindowFunction(AppletHolder.applet, "loggedout", 2107705117);
            } catch (Throwable throwable) {
            }
            try {
                AppletHolder.applet.getAppletContext().showDocument(new URL(AppletHolder.applet.getCodeBase(), string), "_top");
                return true;
            } catch (Exception exception) {
                return false;
            }
        }
        // Any mode other than 0 to 3 is rejected here.
        throw new IllegalArgumentException();
    }

    static final void deleteFriend(ScriptState scriptState, short dummy) {
        scriptState.intStackSize -= 1573196861;
        int friendIndex = scriptState.intStack[scriptState.intStackSize * -177921259];
        // The int read from the stack is used directly as the entry to remove.
        RenderEngine.effectManager.remove(friendIndex, -1832176580);
    }

    static final void sendStringPacket(ScriptState scriptState, int i) {
        String string = (String) scriptState.objectStack[(scriptState.objectStackSize -= 489510131) * 717743163];
        PooledNode packet = PooledNode.createForDefinition(ScriptOpcode2.opcode51, client.connection.randomPublic);
        // The length byte is the character count plus one, not an encoded length as in
        // sendChatMessage.
        packet.buffer.putByteRaw(string.length() + 1, -2083958462);
        packet.buffer.putString(string, 1015348436);
        client.connection.queueRequest(packet, -1119917604);
    }
}
