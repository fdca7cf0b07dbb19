package prinevio;

import java.awt.Canvas;

/**
 * Stand-in for the OpenGL binding. It has no renderer: init returns 0, the value the callers
 * take as "no context", so the client goes on with its software toolkit. The gl* calls are only
 * made on a context that exists, so here they do nothing and return zero, false or null.
 */
public class OpenGL {

    /** Returns 0: no context was created for the canvas. */
    public long init(Canvas canvas, int redBits, int greenBits, int blueBits, int depthBits, int stencilBits, int options) {
        return 0L;
    }

    public long prepareSurface(Canvas canvas) {
        return 0L;
    }

    public boolean setSurface(long surface) {
        return false;
    }

    public void surfaceResized(long surface) {
    }

    public void swapBuffers(long surface) {
    }

    public void releaseSurface(Canvas canvas, long surface) {
    }

    public void setSwapInterval(int interval) {
    }

    /** Whether the context has the named extension. */
    public boolean method1969(String extension) {
        return false;
    }

    /** Makes the context current on this thread. */
    public boolean method1970() {
        return false;
    }

    /** Releases the context from this thread. */
    public void method1971() {
    }

    public void release() {
    }

    public static void glActiveTexture(int texture) {}
    public static void glAlphaFunc(int func, float ref) {}
    public static void glAttachShader(int program, int shader) {}
    public static void glBegin(int mode) {}
    public static void glBindBufferARB(int target, int buffer) {}
    public static void glBindFramebufferEXT(int target, int framebuffer) {}
    public static void glBindRenderbufferEXT(int target, int renderbuffer) {}
    public static void glBindTexture(int target, int texture) {}
    public static void glBlendFunc(int sfactor, int dfactor) {}
    public static void glBlendFuncSeparate(int srcRGB, int dstRGB, int srcAlpha, int dstAlpha) {}
    public static void glBlitFramebufferEXT(int srcX0, int srcY0, int srcX1, int srcY1, int dstX0, int dstY0, int dstX1, int dstY1, int mask, int filter) {}
    public static void glBufferDataARBa(int target, int size, long data, int usage) {}
    public static void glBufferDataARBub(int target, int size, byte[] data, int offset, int usage) {}
    public static void glBufferSubDataARBa(int target, int offset, int size, long data) {}
    public static void glBufferSubDataARBub(int target, int offset, int size, byte[] data, int dataOffset) {}
    public static void glCallList(int list) {}
    public static int glCheckFramebufferStatusEXT(int target) { return 0; }
    public static void glClear(int mask) {}
    public static void glClearColor(float red, float green, float blue, float alpha) {}
    public static void glClearDepth(float depth) {}
    public static void glClientActiveTexture(int texture) {}
    public static int glClientWaitSync(long sync, int flags, long timeout) { return 0; }
    public static void glColor3f(float red, float green, float blue) {}
    public static void glColor4ub(byte red, byte green, byte blue, byte alpha) {}
    public static void glColorMask(boolean red, boolean green, boolean blue, boolean alpha) {}
    public static void glColorMaterial(int face, int mode) {}
    public static void glColorPointer(int size, int type, int stride, long pointer) {}
    public static void glCompileShader(int shader) {}
    public static void glCompressedTexImage2Dub(int target, int level, int internalFormat, int width, int height, int border, int imageSize, byte[] data, int offset) {}
    public static void glCopyPixels(int x, int y, int width, int height, int type) {}
    public static void glCopyTexImage2D(int target, int level, int internalFormat, int x, int y, int width, int height, int border) {}
    public static void glCopyTexSubImage2D(int target, int level, int xoffset, int yoffset, int x, int y, int width, int height) {}
    public static void glCopyTexSubImage3D(int target, int level, int xoffset, int yoffset, int zoffset, int x, int y, int width, int height) {}
    public static int glCreateProgram() { return 0; }
    public static int glCreateShader(int type) { return 0; }
    public static void glCullFace(int mode) {}
    public static void glDeleteBuffersARB(int n, int[] buffers, int offset) {}
    public static void glDeleteFramebuffersEXT(int n, int[] framebuffers, int offset) {}
    public static void glDeleteLists(int list, int range) {}
    public static void glDeleteProgram(int program) {}
    public static void glDeleteRenderbuffersEXT(int n, int[] renderbuffers, int offset) {}
    public static void glDeleteShader(int shader) {}
    public static void glDeleteSync(long sync) {}
    public static void glDeleteTextures(int n, int[] textures, int offset) {}
    public static void glDepthFunc(int func) {}
    public static void glDepthMask(boolean flag) {}
    public static void glDepthRange(double near, double far) {}
    public static void glDetachShader(int program, int shader) {}
    public static void glDisable(int cap) {}
    public static void glDisableClientState(int array) {}
    public static void glDrawArrays(int mode, int first, int count) {}
    public static void glDrawBuffer(int mode) {}
    public static void glDrawElements(int mode, int count, int type, long indices) {}
    public static void glEnable(int cap) {}
    public static void glEnableClientState(int array) {}
    public static void glEnd() {}
    public static void glEndList() {}
    public static long glFenceSync(int condition, int flags) { return 0L; }
    public static void glFinish() {}
    public static void glFlush() {}
    public static void glFogf(int pname, float param) {}
    public static void glFogfv(int pname, float[] params, int offset) {}
    public static void glFogi(int pname, int param) {}
    public static void glFramebufferRenderbufferEXT(int target, int attachment, int renderbufferTarget, int renderbuffer) {}
    public static void glFramebufferTexture2DEXT(int target, int attachment, int textureTarget, int texture, int level) {}
    public static void glGenBuffersARB(int n, int[] buffers, int offset) {}
    public static void glGenFramebuffersEXT(int n, int[] framebuffers, int offset) {}
    public static int glGenLists(int range) { return 0; }
    public static void glGenRenderbuffersEXT(int n, int[] renderbuffers, int offset) {}
    public static void glGenTextures(int n, int[] textures, int offset) {}
    public static void glGenerateMipmapEXT(int target) {}
    public static void glGetFloatv(int pname, float[] params, int offset) {}
    public static void glGetIntegerv(int pname, int[] params, int offset) {}
    public static void glGetProgramiv(int program, int pname, int[] params, int offset) {}
    public static void glGetShaderiv(int shader, int pname, int[] params, int offset) {}
    public static String glGetString(int name) { return null; }
    public static void glGetTexImagei(int target, int level, int format, int type, int[] pixels, int offset) {}
    public static int glGetUniformLocation(int program, String name) { return 0; }
    public static void glHint(int target, int mode) {}
    public static void glLightModelfv(int pname, float[] params, int offset) {}
    public static void glLightf(int light, int pname, float param) {}
    public static void glLightfv(int light, int pname, float[] params, int offset) {}
    public static void glLinkProgram(int program) {}
    public static void glLoadIdentity() {}
    public static void glLoadMatrixf(float[] m, int offset) {}
    public static long glMapBufferARB(int target, int access) { return 0L; }
    public static void glMatrixMode(int mode) {}
    public static void glMultiTexCoord2f(int texture, float s, float t) {}
    public static void glNewList(int list, int mode) {}
    public static void glNormal3f(float x, float y, float z) {}
    public static void glNormalPointer(int type, int stride, long pointer) {}
    public static void glOrtho(double left, double right, double bottom, double top, double near, double far) {}
    public static void glPixelStorei(int pname, int param) {}
    public static void glPixelTransferf(int pname, float param) {}
    public static void glPolygonMode(int face, int mode) {}
    public static void glPopMatrix() {}
    public static void glPushMatrix() {}
    public static void glRasterPos2i(int x, int y) {}
    public static void glReadBuffer(int mode) {}
    public static void glReadPixelsi(int x, int y, int width, int height, int format, int type, int[] pixels, int offset) {}
    public static void glReadPixelsub(int x, int y, int width, int height, int format, int type, byte[] pixels, int offset) {}
    public static void glRenderbufferStorageEXT(int target, int internalFormat, int width, int height) {}
    public static void glRenderbufferStorageMultisampleEXT(int target, int samples, int internalFormat, int width, int height) {}
    public static void glRotatef(float angle, float x, float y, float z) {}
    public static void glScalef(float x, float y, float z) {}
    public static void glScissor(int x, int y, int width, int height) {}
    public static void glShadeModel(int mode) {}
    public static void glShaderSource(int shader, String source) {}
    public static void glTexCoord2f(float s, float t) {}
    public static void glTexCoordPointer(int size, int type, int stride, long pointer) {}
    public static void glTexEnvf(int target, int pname, float param) {}
    public static void glTexEnvfv(int target, int pname, float[] params, int offset) {}
    public static void glTexEnvi(int target, int pname, int param) {}
    public static void glTexGenfv(int coord, int pname, float[] params, int offset) {}
    public static void glTexGeni(int coord, int pname, int param) {}
    public static void glTexImage1Dub(int target, int level, int internalFormat, int width, int border, int format, int type, byte[] pixels, int offset) {}
    public static void glTexImage2Df(int target, int level, int internalFormat, int width, int height, int border, int format, int type, float[] pixels, int offset) {}
    public static void glTexImage2Di(int target, int level, int internalFormat, int width, int height, int border, int format, int type, int[] pixels, int offset) {}
    public static void glTexImage2Dub(int target, int level, int internalFormat, int width, int height, int border, int format, int type, byte[] pixels, int offset) {}
    public static void glTexImage3Dub(int target, int level, int internalFormat, int width, int height, int depth, int border, int format, int type, byte[] pixels, int offset) {}
    public static void glTexParameteri(int target, int pname, int param) {}
    public static void glTexSubImage2Di(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, int[] pixels, int offset) {}
    public static void glTexSubImage2Dub(int target, int level, int xoffset, int yoffset, int width, int height, int format, int type, byte[] pixels, int offset) {}
    public static void glTranslatef(float x, float y, float z) {}
    public static void glUniform1f(int location, float x) {}
    public static void glUniform1i(int location, int x) {}
    public static void glUniform2f(int location, float x, float y) {}
    public static void glUniform2fv(int location, int count, float[] values, int offset) {}
    public static void glUniform3f(int location, float x, float y, float z) {}
    public static void glUniform3fv(int location, int count, float[] values, int offset) {}
    public static void glUniform4f(int location, float x, float y, float z, float w) {}
    public static void glUniform4fv(int location, int count, float[] values, int offset) {}
    public static boolean glUnmapBufferARB(int target) { return false; }
    public static void glUseProgram(int program) {}
    public static void glVertex2f(float x, float y) {}
    public static void glVertex2i(int x, int y) {}
    public static void glVertexPointer(int size, int type, int stride, long pointer) {}
    public static void glViewport(int x, int y, int width, int height) {}
}
