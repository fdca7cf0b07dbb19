/*
 * Drives an OpenGL context for the HardwareRenderer base, mostly through fixed-function calls. The
 * constructor checks the driver's vendor, renderer, version and extension strings, refuses drivers
 * that fail those checks, and records capability flags that the capability string, format checks
 * and readback code read later. Most other methods turn base-class state fields into GL calls,
 * often through several overrides that issue the same calls; the state fields cover depth,
 * culling, fog, blending, lights, scissor, viewport, texture combiners and vertex layout.
 * Deletions are queued by synchronized methods on NodeRing2 free queues and carried out in batches
 * by releaseQueuedResources once the context is current. With sync objects, screen readback cycles
 * three pixel-pack buffers and fences, filled at readIndex and fetched at writeIndex; otherwise it
 * draws into a framebuffer and copies out through readbackSource.
 */
package com.allabex;

import jaclib.memory.Stream;

import prinevio.MapBuffer;
import prinevio.OpenGL;

import java.awt.Canvas;

public final class OpenGlRenderer extends HardwareRenderer {
   /**
    * Last client-array state the vertex-layout methods sent for colours. Like normalArrayEnabled
    * and vertexArrayEnabled, it lets them call glEnableClientState or glDisableClientState only
    * when the wanted state differs, so these flags must match the real GL state.
    */
   boolean colorArrayEnabled;
   /**
    * Display-list ranges to delete. For each node, releaseQueuedResources passes the key times a
    * fixed constant as the first list name and the scaled value as the range to glDeleteLists, and
    * it drains this queue twice per call.
    */
   NodeRing2 displayListFreeQueue = new NodeRing2();
   /**
    * Ring slot, from 0 to 2, that the next requestReadback or queueReadback reads into and fences.
    * The slot-free checks test the fence at this index, and the index wraps from 2 back to 0.
    */
   int readIndex;
   /**
    * Textures awaiting glDeleteTextures. queueTextureRelease, releaseTexture and
    * deleteTextureLater add IntNodes that carry a size, and releaseQueuedResources subtracts the
    * scaled size from memoryUsage as it deletes each name.
    */
   NodeRing2 textureFreeQueue;
   /**
    * The frameId that requestReadback or queueReadback stored for each ring slot. pollReadback
    * returns the entry at writeIndex once that slot's fence has signalled.
    */
   int[] readbackSyncResults;
   /**
    * Whether GL_ARB_texture_non_power_of_two is present; reported in the capability string.
    */
   boolean nonPowerOfTwo;
   /**
    * GL_VENDOR (7936), lower-cased. The constructor and getRendererInfo test it with indexOf
    * against lower-case substrings.
    */
   String vendorString;
   /**
    * Shader names awaiting glDeleteShader. queueFreeBufferObject, releaseShader, deleteShaderLater
    * and scheduleShaderDeletion add ManagedNodes here, each holding the name times a fixed
    * constant in its key.
    */
   NodeRing2 shaderFreeQueue;
   /**
    * Time of the last System.gc() made by releaseQueuedResources, as read from
    * SyncedClock.currentTimeMillisSyncedAlt. Another collection is allowed only once more than
    * 60000 ms have passed.
    */
   long lastGcTime;
   /**
    * Running buffer-memory figure. The drain subtracts each deleted buffer's node value, scaled by
    * a fixed constant.
    */
   int bufferMemory;
   /**
    * Texture memory figure read by getMemoryUsage. releaseQueuedResources lowers it for each
    * deleted texture and forces a collection while it exceeds 100663296 (96 × 1024 × 1024).
    */
   int memoryUsage;
   /**
    * Renderbuffer memory figure, lowered by the drain as it deletes names from
    * renderbufferFreeQueue.
    */
   int renderbufferMemory;
   /**
    * Staging array of 1000 names shared by every batched delete in the drain. It is sent in one
    * delete call whenever it fills, so 2500 queued textures cost three glDeleteTextures calls of
    * 1000, 1000 and 500 names.
    */
   int[] deleteNameBuffer;
   boolean normalArrayEnabled;
   /**
    * Set when the constructor's model-number block is entered and the vendor string lacks the
    * substring that isIntel tests.
    */
   boolean radeonPath;
   /**
    * Ring slot, from 0 to 2, that the next readbackPixels-style fetch maps. pollReadback checks
    * the fence here, so fetches consume slots in the same order requests filled them.
    */
   int writeIndex;
   /**
    * Sixteen stream slots filled by setVertexBuffer or bindVertexBuffer. Each vertex-layout method
    * reads slot i for layout part i, so every part needs a buffer in its slot before the layout is
    * applied.
    */
   MappedVertexBuffer[] vertexBuffers;
   GlslShaderMode currentProgram;
   /**
    * Index buffer set and bound by setIndexBuffer or bindIndexBuffer. drawCurrentIndexed,
    * drawIndexedRange, renderIndexed, drawCurrentElements and renderElements take the index type
    * and base address from it without binding it again.
    */
   IndexBuffer currentIndexBuffer;
   /**
    * For each texture unit, the GL target that bindTexture last enabled there, or 0. The
    * constructor sizes it to textureUnitCount, and the unbind methods read it so they bind 0 to
    * that target and disable it.
    */
   int[] boundTextureTargets;
   /**
    * Pixel type used by readPixels and grabPixels. It is 33639 (GL_UNSIGNED_INT_8_8_8_8_REV) when
    * Stream.method2067() returned true at construction, otherwise 5121 (GL_UNSIGNED_BYTE).
    */
   int pixelReadType;
   /**
    * Framebuffer names awaiting glDeleteFramebuffersEXT, queued by deleteFramebuffer.
    */
   NodeRing2 framebufferFreeQueue;
   NodeRing2 bufferFreeQueue = new NodeRing2();
   /**
    * GL_RENDERER (7937), lower-cased. The constructor scans it for a model number and
    * getRendererInfo reports it.
    */
   String rendererString;
   /**
    * Number of texture units, counting up from unit 0, whose texture-coordinate client array is
    * enabled. The layout methods enable or disable only the units between this count and the new
    * one.
    */
   int activeClientTextureUnits;
   /**
    * Program names awaiting glDeleteProgram. releaseProgram, queueFreeDisplayListB and the other
    * program-deletion methods add nodes that hold the name times a fixed constant in the key.
    */
   NodeRing2 programFreeQueue;
   /**
    * Whether GL_ARB_vertex_buffer_object is present; the model-number rule can also clear it. The
    * constructor fails when it ends up false.
    */
   boolean vboSupported;
   /**
    * When true, every polygon-mode method returns without calling glPolygonMode.
    */
   boolean polygonModeFixed;
   /**
    * Vertex-shader, vertex-program, fragment-shader and fragment-program extension flags. When
    * either shader flag is false, the constructor also requires multitexture and
    * texture_env_combine.
    */
   boolean vertexShaderSupported;
   boolean vertexProgramSupported;
   boolean fragmentShaderSupported;
   boolean fragmentProgramSupported;
   boolean vertexArrayEnabled;
   /**
    * True only when unsafe is non-null and either glVersion is at least 32 or GL_ARB_sync is
    * present. It selects the fenced pixel-buffer readback path, whose fetch reads mapped memory
    * through unsafe.getInt.
    */
   boolean syncSupported;
   /**
    * Whether GL_ARB_texture_rectangle is present. In the renderer-string branch of the
    * model-number block it is also ANDed with GL_ARB_half_float_pixel.
    */
   boolean textureRectangleSupported;
   /**
    * Four-float scratch for colour, light-position and fog uploads, filled just before each GL
    * call that reads it.
    */
   float[] tmpColor;
   /**
    * Sixteen-float scratch that toArrayAlt fills with a texture transform before glLoadMatrixf.
    */
   float[] tmpMatrix;
   /** Scratch for the product of the model and view matrices, rewritten in full before each load. */
   BlendMode modelViewMatrix = new BlendMode();
   /**
    * The current view matrix: applyPointLights loads it before placing the lights, and the
    * particle pass is skipped while it is null.
    */
   BlendMode viewMatrix;
   /**
    * Rotated particles are oriented through these: worldMatrix takes a copy of the camera rotation
    * invMatrix once per draw, and scratchMatrix is rebuilt by setScaleTranslate for each particle
    * and multiplied by worldMatrix.
    */
   BlendMode scratchMatrix = new BlendMode();
   BlendMode worldMatrix = new BlendMode();
   BlendMode invMatrix;
   /**
    * Scratch arrays and index buffer of the height map passes; each pass replaces one that is too
    * small, so they only ever grow.
    */
   int[] scratchIndices = new int[0];
   int[] scratchX = new int[0];
   int[] scratchY = new int[0];
   Buffer indexBuffer = new Buffer(new byte[0]);
   /**
    * Number of readback ring slots; it matches the three-entry readback arrays and the wrap back
    * to 0 after slot 2.
    */
   static final int RING_SIZE = 3;
   /**
    * Screen capture that readbacks draw into readbackSurface. captureScreen creates it at the
    * current target's size the first time, and later readbacks refresh it with drawPolygonRaw.
    */
   CacheEntry readbackTarget;
   /**
    * Sprite of the requested readback size. Its draw surface is colour attachment 0 of
    * readbackSurface, and on the path without sync objects blitPixelsMasked copies the result out
    * of it.
    */
   CacheEntry readbackSource;
   /**
    * Framebuffer that each readback binds with bindFramebuffer, clears to opaque black (-16777216
    * is 0xFF000000), draws the capture into, and unbinds.
    */
   FrameBufferBase readbackSurface;
   /**
    * GL names of the three pixel-pack buffers, each holding width × height × 4 bytes, so 800 × 600
    * gives 1920000 bytes apiece. The disposal methods set them to zero.
    */
   int[] readbackBuffers;
   /**
    * Fence handle per ring slot, or 0 when the slot has no read in flight. A non-zero fence at
    * readIndex makes the slot-free checks return false.
    */
   long[] readbackFences;
   /**
    * Version number computed as countLines of the first GL_VERSION component times 10 plus
    * countLines of the second. The constructor refuses anything below 12, and syncSupported
    * compares it with 32.
    */
   int glVersion;
   /**
    * Context wrapper. waitForContext retries its method1970 before queued deletions, and release
    * calls method1971 and then release on it before dropping it.
    */
   OpenGL gl;
   /**
    * Renderbuffer names awaiting glDeleteRenderbuffersEXT, each with the size the drain subtracts
    * from renderbufferMemory.
    */
   NodeRing2 renderbufferFreeQueue;
   int coordShift;
   int scaleX;
   int scaleY;

   /**
    * Wraps the format parts in a SimpleShapeGroup. The layout methods later read its parts array,
    * one format per stream slot.
    */
   @Override
   ShapeGroup createVertexLayout(PackedComponentList[] formats) {
      return new SimpleShapeGroup(formats);
   }

   /**
    * Reads the named shader from the "gl" resource group and returns null when no bytes come back.
    * Otherwise it parses the bytes with parseShaderSource and wraps the result in a
    * ShaderProgramGl tied to this renderer.
    */
   @Override
   public ShaderProgram loadShader(String shaderName) {
      byte[] shaderBytes = this.readShaderSource(shaderName);
      if(shaderBytes == null) {
         return null;
      }
      NullComponent shader = this.parseShaderSource(shaderBytes);
      return new ShaderProgramGl(this, shader);
   }

   /**
    * Reports the GL_ARB_vertex_shader flag read at construction.
    */
   @Override
   public boolean supportsVertexShaders() {
      return this.vertexShaderSupported;
   }

   /**
    * Reports the GL_ARB_fragment_shader flag read at construction.
    */
   @Override
   public boolean supportsFragmentShaders() {
      return this.fragmentShaderSupported;
   }

   @Override
   public boolean checkCapability(boolean flag) {
      return true;
   }

   /**
    * The order of steps matters. gl.method1970 runs before any glGetString; the strings and
    * version are checked before extensions; the surface is registered and made current only after
    * every capability flag is set. Any Throwable in the try, including the RuntimeExceptions the
    * checks throw, reaches the catch. The catch prints it, calls release((byte)2), and rethrows
    * OutOfMemoryError unchanged and anything else as RuntimeException(""), so a failed check never
    * yields a renderer object.
    */
   OpenGlRenderer(OpenGL gl, Canvas canvas, long nativeHandle, JvmVendorInfo settings, ModelBuilder swapListener, EntryLookup imageLoader, ConfigSource materialLoader, ShapeSource fontLoader, GameClock archives, int options) {
      super(settings, swapListener, imageLoader, materialLoader, fontLoader, archives, options, 1);
      this.textureFreeQueue = new NodeRing2();
      this.framebufferFreeQueue = new NodeRing2();
      this.renderbufferFreeQueue = new NodeRing2();
      this.programFreeQueue = new NodeRing2();
      this.shaderFreeQueue = new NodeRing2();
      this.deleteNameBuffer = new int[1000];
      this.vertexBuffers = new MappedVertexBuffer[16];
      new MapBuffer();
      new MapBuffer();
      this.tmpColor = new float[4];
      this.tmpMatrix = new float[16];
      this.readbackTarget = null;
      this.readbackSource = null;
      this.readbackSurface = null;
      this.readbackBuffers = new int[3];
      this.readbackFences = new long[3];
      this.readbackSyncResults = new int[3];
      this.writeIndex = 0;
      this.readIndex = 0;
      // One-int scratch for glGetIntegerv.
      int[] values = new int[1];

      try {
         this.gl = gl;
         this.gl.method1970();
         // Lower-casing once here lets every later indexOf use lower-case literals.
         this.vendorString = OpenGL.glGetString(7936).toLowerCase();
         this.rendererString = OpenGL.glGetString(7937).toLowerCase();
         // software implementations are rejected
         if(this.vendorString.indexOf("microsoft") != -1 || this.vendorString.indexOf("brian paul") != -1 || this.vendorString.indexOf("mesa") != -1) {
            throw new RuntimeException("");
         }

         // GL_VERSION (7938), with dots replaced by spaces, goes to WebcamUtil.splitString with '
         // '. Fewer than two resulting components aborts, and the first two feed glVersion.
         String[] glVersionComponents = WebcamUtil.splitString(OpenGL.glGetString(7938).replace('.', ' '), ' ', -1802103507);
         if(glVersionComponents.length < 2) {
            throw new RuntimeException("");
         }

         try {
            // A NumberFormatException from countLines on either component aborts construction like
            // the other checks.
            this.glVersion = NodeIterator3.countLines(glVersionComponents[0], (byte)71) * 10 + NodeIterator3.countLines(glVersionComponents[1], (byte)95);
         } catch (NumberFormatException e) {
            throw new RuntimeException("");
         }

         // 12 is the smallest accepted value in this major × 10 + minor form.
         if(this.glVersion < 12) {
            throw new RuntimeException("");
         }

         // GL_MAX_TEXTURE_UNITS (34018). Fewer than two units aborts, and the count sizes
         // boundTextureTargets below.
         OpenGL.glGetIntegerv(34018, values, 0);
         this.textureUnitCount = values[0];
         if(this.textureUnitCount < 2) {
            throw new RuntimeException("");
         }

         // Fixed at eight, the same eight lights that initGlState resets.
         this.maxLights = 8;
         // Each flag is gl.method1969's result for that extension name. extendedFormatsSupported
         // starts true, and only the model-number block below can clear it.
         this.vboSupported = this.gl.method1969("GL_ARB_vertex_buffer_object");
         this.multisampleSupported = this.gl.method1969("GL_ARB_multisample");
         this.blendFuncSeparateSupported = this.gl.method1969("GL_EXT_blend_func_separate");
         this.textureRectangleSupported = this.gl.method1969("GL_ARB_texture_rectangle");
         this.cubeMapSupported = this.gl.method1969("GL_ARB_texture_cube_map");
         this.nonPowerOfTwo = this.gl.method1969("GL_ARB_texture_non_power_of_two");
         this.extendedFormatsSupported = true;
         this.vertexShaderSupported = this.gl.method1969("GL_ARB_vertex_shader");
         this.vertexProgramSupported = this.gl.method1969("GL_ARB_vertex_program");
         this.fragmentShaderSupported = this.gl.method1969("GL_ARB_fragment_shader");
         this.fragmentProgramSupported = this.gl.method1969("GL_ARB_fragment_program");
         this.framebufferObjectSupported = this.gl.method1969("GL_EXT_framebuffer_object");
         // renderToTextureSupported copies framebufferObjectSupported here, before the
         // model-number block, so a later clearing of framebufferObjectSupported does not reach
         // it.
         this.renderToTextureSupported = this.framebufferObjectSupported;
         this.framebufferBlitSupported = this.gl.method1969("GL_EXT_framebuffer_blit");
         this.framebufferMultisampleSupported = this.gl.method1969("GL_EXT_framebuffer_multisample");
         this.syncSupported = this.unsafe != null && (this.glVersion >= 32 || this.gl.method1969("GL_ARB_sync"));
         this.boundTextureTargets = new int[this.textureUnitCount];
         // Without both shader kinds, rendering goes through the fixed-function texture combiners,
         // so multitexture and texture_env_combine become mandatory.
         if(!this.supportsVertexShaders() || !this.supportsFragmentShaders()) {
            if(!this.gl.method1969("GL_ARB_multitexture")) {
               throw new RuntimeException("");
            }

            if(!this.gl.method1969("GL_ARB_texture_env_combine")) {
               throw new RuntimeException("");
            }
         }

         SystemInfo.osName.startsWith("mac");
         this.pixelReadType = Stream.method2067()?33639:5121;
         // Entered only when the renderer string contains the first tested substring or the vendor
         // string contains the second. isIntel records whether the vendor test matched, and the
         // two branches below disable different features.
         if(this.rendererString.indexOf("radeon") != -1 || this.vendorString.indexOf("intel") != -1) {
            // parse the model number from the renderer string to disable features on old chips
            int modelNumber = 0;
            boolean isIntel = this.vendorString.indexOf("intel") != -1;
            boolean isHd = false;
            boolean hasXPrefix = false;
            String[] rendererComponents = WebcamUtil.splitString(this.rendererString.replace('/', ' '), ' ', -1688504571);

            // A token loses a leading 'x' when isDecimalString accepts its next two characters,
            // which sets hasXPrefix. It loses a leading "hd", which sets isHd; an exact "hd" token
            // only sets isHd. The first token whose first four characters pass isDecimalString
            // goes to countLines for modelNumber and ends the scan. For "x1600", if
            // isDecimalString accepts "16", the token becomes "1600".
            for(int j = 0; j < rendererComponents.length; ++j) {
               String token = rendererComponents[j];
               if(token.length() <= 0) {
                  continue;
               }

               if(token.charAt(0) == 'x' && token.length() >= 3 && EntityList.isDecimalString(token.substring(1, 3), -1362527668)) {
                  token = token.substring(1);
                  hasXPrefix = true;
               }

               if(token.equals("hd")) {
                  isHd = true;
               } else {
                  if(token.startsWith("hd")) {
                     token = token.substring(2);
                     isHd = true;
                  }

                  if(token.length() >= 4 && EntityList.isDecimalString(token.substring(0, 4), -1362527668)) {
                     modelNumber = NodeIterator3.countLines(token.substring(0, 4), (byte)64);
                     break;
                  }
               }
            }

            // In the vendor-string branch, a renderer string with no "hd" token or prefix loses
            // framebufferObjectSupported.
            if(isIntel) {
               if(!isHd) {
                  this.framebufferObjectSupported = false;
               }
            } else {
               // A renderer string with the x prefix or "hd" skips both range checks. Otherwise a
               // model number from 7000 to 7999 clears vboSupported, which makes the VBO check
               // below abort. A model number from 7000 to 9250 clears extendedFormatsSupported. So
               // 7500 hits both, 9000 only the second, and 9300 neither.
               if(!hasXPrefix && !isHd) {
                  if(modelNumber >= 7000 && modelNumber <= 7999) {
                     this.vboSupported = false;
                  }

                  if(modelNumber >= 7000 && modelNumber <= 9250) {
                     this.extendedFormatsSupported = false;
                  }
               }

               // In this branch, texture rectangles also need GL_ARB_half_float_pixel, whatever
               // the model number.
               this.textureRectangleSupported &= this.gl.method1969("GL_ARB_half_float_pixel");
               this.radeonPath = true;
            }
         }

         // VBOs are mandatory, whether the extension was missing or the model-number rule cleared
         // the flag.
         if(!this.vboSupported) {
            throw new RuntimeException("");
         }

         // glGenBuffersARB is called once as a probe; any Throwable it raises aborts construction.
         try {
            OpenGL.glGenBuffersARB(1, new int[1], 0);
         } catch (Throwable e) {
            throw new RuntimeException("");
         }

         // applyInitialState runs only after the new surface is registered and made current,
         // because GL state calls need a current context.
         OpenGLRenderTarget surface = new OpenGLRenderTarget(this, canvas, nativeHandle);
         this.registerContext(canvas, surface, -2040840225);
         this.makeCurrentChecked(canvas, 65535);
         this.applyInitialState(32768, false);
         this.applyInitialState(32768, false);
      } catch (Throwable e) {
         e.printStackTrace();
         this.release((byte)2);
         if(e instanceof OutOfMemoryError) {
            throw (OutOfMemoryError)e;
         } else {
            throw new RuntimeException("");
         }
      }
   }

   /**
    * Calls readbackPixels with null arrays. On the sync path this leaves the next ring buffer
    * mapped and bound and returns its address, which must then go to waitFence, setFence,
    * setTimeout or setFrameTime to be unmapped. Without sync objects it returns 0.
    */
   @Override
   public long getSyncValue(int width, int height) {
      return this.readbackPixels(width, height, null, null);
   }

   /**
    * Derives a vendor id from the vendor string, testing three substrings in order: the first
    * match wins, and -1 means none matched. The description reads "OpenGL FF" instead of "OpenGL"
    * when isFixedFunction() holds.
    */
   @Override
   public DeviceInfo getRendererInfo() {
      int vendorId = -1;
      if(this.vendorString.indexOf("nvidia") != -1) {
         vendorId = 4318;
      } else if(this.vendorString.indexOf("intel") != -1) {
         vendorId = 32902;
      } else if(this.vendorString.indexOf("ati") != -1) {
         vendorId = 4098;
      }

      return new DeviceInfo(vendorId, this.isFixedFunction()?"OpenGL FF":"OpenGL", this.glVersion, this.rendererString, 0L, this.isFixedFunction());
   }

   /**
    * Queues name for glDeleteShader on shaderFreeQueue; the drain narrows it to int. The method is
    * synchronized on this renderer, so it cannot interleave with releaseQueuedResources, which
    * holds the same monitor while draining.
    */
   final synchronized void queueFreeBufferObject(long name) {
      ManagedNode node = new ManagedNode();
      node.key = name * -7114491880576020139L;
      this.shaderFreeQueue.linkFirst(node, (byte)-3);
   }

   /**
    * Loads from the "gl" resource group; a null result makes the shader loaders return null.
    */
   byte[] readShaderSource(String shaderName) {
      return this.loadResource("gl", shaderName);
   }

   /**
    * Sets front faces to outlines (6913, GL_LINE) when the bit with value 2 is set in flags, and
    * filled (6914, GL_FILL) otherwise. So flags 3 draws outlines and flags 1 fills. Nothing is
    * sent while polygonModeFixed is true.
    */
   @Override
   void applyPolygonMode(int flags) {
      if(!this.polygonModeFixed) {
         OpenGL.glPolygonMode(1028, (flags & 2) != 0?6913:6914);
      }
   }

   /**
    * Depth testing (2929) is on only when both depthTestEnabled and depthTestActive are true.
    * Either flag can switch it off without losing the other's value.
    */
   @Override
   void applyDepthTest() {
      if(this.depthTestEnabled && this.depthTestActive) {
         OpenGL.glEnable(2929);
      } else {
         OpenGL.glDisable(2929);
      }
   }

   /**
    * Stores the flag and applies it at once; applyFog also needs fogActive and a non-negative
    * fogDepth before fog goes on.
    */
   void setFogEnabled(boolean enabled) {
      this.fogEnabled = enabled;
      this.applyFog();
   }

   /**
    * Switches writes to all four colour channels on or off, through applyColorMask.
    */
   public void setColourWrite(boolean enabled) {
      this.applyColorMask(enabled ? 15 : 0);
   }

   int getMemoryUsage() {
      return this.memoryUsage;
   }

   /**
    * Only the canvas reaches OpenGLRenderTarget; width and height are not passed on.
    */
   @Override
   HardwareRenderTarget createSurfaceFor(Canvas canvas, int width, int height) {
      return new OpenGLRenderTarget(this, canvas);
   }

   @Override
   public boolean hasFragmentShaders() {
      return this.fragmentShaderSupported;
   }

   /**
    * glFinish blocks until every command sent so far has completed.
    */
   @Override
   public void finish() {
      OpenGL.glFinish();
   }

   /**
    * Divides each channel by its own mask instead of shifting. For 0x80FF4020: red is 0xFF0000 /
    * 16711680 = 1.0, green 0x4000 / 65280 ≈ 0.251, blue 0x20 / 255 ≈ 0.125, alpha 0x80 / 255 ≈
    * 0.502. The result goes to GL_TEXTURE_ENV_COLOR (8705) of the texture unit currently active in
    * GL.
    */
   @Override
   final void applyTexEnvColor() {
      this.tmpColor[0] = (this.texEnvColor & 0xff0000) / 1.671168E07F;
      this.tmpColor[1] = (this.texEnvColor & 0xff00) / 65280.0F;
      this.tmpColor[2] = (this.texEnvColor & 0xff) / 255.0F;
      this.tmpColor[3] = (this.texEnvColor >>> 24) / 255.0F;
      OpenGL.glTexEnvfv(8960, 8705, this.tmpColor, 0);
   }

   /**
    * Releases the base resources first, then calls method1971 and release on the context wrapper
    * and clears gl. A second call therefore only repeats super.release().
    */
   @Override
   void release() {
      super.release();
      if(this.gl != null) {
         this.gl.method1971();
         this.gl.release();
         this.gl = null;
      }
   }

   /**
    * Returns true whatever flag is passed.
    */
   @Override
   public boolean hasCapability(boolean flag) {
      return true;
   }

   /**
    * Copies the front buffer into the back buffer with glCopyPixels. It saves and resets viewport
    * and clip, switches off depth test, lighting, fog, depth writes and texturing, and sets cull
    * mode 1 and alpha mode 0. It then copies width × height colour pixels (6144, GL_COLOR) from
    * raster position 0, 0. Clip and viewport are restored afterwards, but the other state and the
    * projection and modelview matrices stay as set here, so callers must reapply their own.
    */
   @Override
   public void copyFrontToBack() {
      if(this.currentTarget == null) {
         return;
      }
      int width = this.currentTarget.getWidth();
      int height = this.currentTarget.getHeight();
      // Returns only when both sides are non-positive; a 0 × 600 target still goes through the
      // copy.
      if(width <= 0 && height <= 0) {
         return;
      }
      int savedViewportX = this.viewportX;
      int savedViewportY = this.viewportY;
      int savedViewportWidth = this.viewportWidth;
      int savedViewportHeight = this.viewportHeight;
      this.resetViewport();
      int savedClipLeft = this.clipLeft;
      int savedClipRight = this.clipRight;
      int savedClipTop = this.clipTop;
      int savedClipBottom = this.clipBottom;
      this.resetClip();
      // Reads from the front buffer (1028) and draws to the back buffer (1029); both are set to
      // the back buffer after the copy.
      OpenGL.glReadBuffer(1028);
      OpenGL.glDrawBuffer(1029);
      this.resetTextureState();
      this.setDepthTest(false);
      this.setLighting(false);
      this.setFogEnabled(false);
      this.setDepthWrite(false);
      this.bindTexture(null);
      this.setCullMode(1);
      this.setAlphaMode(0);
      OpenGL.glMatrixMode(5889);
      OpenGL.glLoadIdentity();
      // A unit orthographic projection with an identity modelview puts raster position 0, 0 at the
      // viewport's lower-left corner.
      OpenGL.glOrtho(0.0, 1.0, 0.0, 1.0, -1.0, 1.0);
      OpenGL.glMatrixMode(5888);
      OpenGL.glLoadIdentity();
      OpenGL.glRasterPos2i(0, 0);
      // GL_TEXTURE_2D (3553) is switched off for the copy and switched on afterwards, whatever its
      // earlier state.
      OpenGL.glDisable(3553);
      OpenGL.glCopyPixels(0, 0, width, height, 6144);
      OpenGL.glEnable(3553);
      OpenGL.glFlush();
      OpenGL.glReadBuffer(1029);
      OpenGL.glDrawBuffer(1029);
      this.setClip(savedClipLeft, savedClipTop, savedClipRight, savedClipBottom);
      this.setViewport(savedViewportX, savedViewportY, savedViewportWidth, savedViewportHeight);
   }

   /**
    * Reports syncSupported; the pack buffers used by requestReadback exist only on that path.
    */
   @Override
   public boolean supportsAsyncReadback() {
      return this.syncSupported;
   }

   /**
    * The slot at readIndex is busy while its fence is non-zero. Without sync objects there is no
    * ring, so the answer is always true.
    */
   @Override
   public boolean isReadbackSlotFree() {
      if(this.syncSupported && this.readbackFences[this.readIndex] != 0L) {
         return false;
      }
      return true;
   }

   @Override
   public boolean isAccelerated() {
      return true;
   }

   @Override
   public boolean isSoftware() {
      return false;
   }

   /**
    * Checks the fence at writeIndex and returns a frameId or -1. No fence gives -1. 37149
    * (GL_WAIT_FAILED) makes resetSyncObjects delete every fence and reset both indexes, then
    * returns -1. 37147 (GL_TIMEOUT_EXPIRED) gives -1. Any other status means the read finished and
    * returns the frameId stored for the slot, such as 42 after requestReadback(42, …) filled it.
    * The fence remains until the fetch at that slot deletes it.
    */
   @Override
   public int pollReadback() {
      if(this.syncSupported) {
         if(this.readbackFences[this.writeIndex] == 0L) {
            return -1;
         }
         // A zero timeout makes glClientWaitSync return at once instead of stalling the caller.
         int status = OpenGL.glClientWaitSync(this.readbackFences[this.writeIndex], 0, 0);
         if(status == 37149) {
            this.resetSyncObjects();
            return -1;
         }
         return status != 37147?this.readbackSyncResults[this.writeIndex]:-1;
      }
      return -1;
   }

   /**
    * Picks rather than blends: progress below 0.5 returns from, anything else returns to. So 0.49
    * gives from and 0.5 gives to; result is never written.
    */
   @Override
   public Matrix4 interpolateMatrix(Matrix4 from, Matrix4 to, float progress, Matrix4 result) {
      return progress < 0.5F?from:to;
   }

   /**
    * Mirrors scissorEnabled into GL_SCISSOR_TEST (3089).
    */
   @Override
   void applyScissorTest() {
      if(this.scissorEnabled) {
         OpenGL.glEnable(3089);
      } else {
         OpenGL.glDisable(3089);
      }
   }

   /**
    * Delegates to createRenderTexture, which gives an empty GlTexture2D of that format, data type
    * and size.
    */
   @Override
   PixelSurface createTargetTexture(Renderer format, SlotKindEnum dataType, int width, int height) {
      return this.createRenderTexture(format, dataType, width, height);
   }

   /**
    * Sets GL_COMBINE_RGB (34161) on the unit active in GL, using the mode stored for
    * activeTextureUnit, so that unit must be selected in GL first.
    */
   @Override
   void applyColorCombine() {
      OpenGL.glTexEnvi(8960, 34161, toGlCombineMode(this.colorCombineModes[this.activeTextureUnit]));
   }

   /**
    * Switches on format.typeCode times a fixed constant. The six accepted codes give base pixel
    * formats: 0 luminance (6409), 3 depth component (6402), 4 luminance-alpha (6410), 5 alpha
    * (6406), 6 RGBA (6408) and 9 RGB (6407). Any other code throws IllegalStateException.
    */
   static int getTextureFormat(Renderer format) {
      switch(format.typeCode * -216489637) {
      case 0:
         return 6409;
      case 3:
         return 6402;
      case 4:
         return 6410;
      case 5:
         return 6406;
      case 6:
         return 6408;
      case 9:
         return 6407;
      default:
         throw new IllegalStateException();
      }
   }

   /**
    * Same pick-by-progress rule as interpolateMatrix.
    */
   @Override
   public Matrix4 blendMatrix(Matrix4 from, Matrix4 to, float progress, Matrix4 result) {
      return progress < 0.5F?from:to;
   }

   /**
    * Picks a table by dataType, then a case by the scaled type code, and returns that GL internal
    * format. SLOT_2_1 gives the base formats of getTextureFormat plus two extra codes, 1 and 7.
    * SLOT_3_3 and SLOT_1_4 accept only code 3. A code missing from its table, or a dataType with
    * no table, throws IllegalArgumentException.
    */
   static int getInternalFormat(Renderer format, SlotKindEnum dataType) {
      if(dataType == SlotKindEnum.SLOT_2_1) {
         switch(format.typeCode * -216489637) {
         case 0:
            return 6409;
         case 1:
            return 33779;
         case 4:
            return 6410;
         case 5:
            return 6406;
         case 6:
            return 6408;
         case 7:
            return 33777;
         case 9:
            return 6407;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(dataType == SlotKindEnum.SLOT_4_2) {
         switch(format.typeCode * -216489637) {
         case 0:
            return 32834;
         case 3:
            return 33189;
         case 4:
            return 36219;
         case 5:
            return 32830;
         case 6:
            return 32859;
         case 9:
            return 32852;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(dataType == SlotKindEnum.SLOT_3_3) {
         switch(format.typeCode * -216489637) {
         case 3:
            return 33190;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(dataType == SlotKindEnum.SLOT_1_4) {
         switch(format.typeCode * -216489637) {
         case 3:
            return 33191;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(dataType == SlotKindEnum.SLOT_7_2) {
         switch(format.typeCode * -216489637) {
         case 0:
            return 34846;
         case 4:
            return 34847;
         case 5:
            return 34844;
         case 6:
            return 34842;
         case 9:
            return 34843;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(dataType == SlotKindEnum.SLOT_0_4) {
         switch(format.typeCode * -216489637) {
         case 0:
            return 34840;
         case 4:
            return 34841;
         case 5:
            return 34838;
         case 6:
            return 34836;
         case 9:
            return 34837;
         default:
            throw new IllegalArgumentException();
         }
      }
      throw new IllegalArgumentException();
   }

   @Override
   VolumeTexture createVolumeTexture(Renderer format, int width, int height, int depth, boolean mipmap, byte[] data) {
      return new GlVolumeTexture(this, format, width, height, depth, mipmap, data);
   }

   /**
    * Cull mode 1 disables face culling (2884); 2 culls back faces (1029) and 3 front faces (1028).
    * Any other value enables culling but leaves the previously chosen face unchanged.
    */
   void updateCullMode() {
      if(this.cullMode == 1) {
         OpenGL.glDisable(2884);
      } else {
         OpenGL.glEnable(2884);
         if(this.cullMode == 2) {
            OpenGL.glCullFace(1029);
         } else if(this.cullMode == 3) {
            OpenGL.glCullFace(1028);
         }
      }
   }

   @Override
   PixelSurface createFloatTexture(Renderer format, int width, int height, boolean mipmap, float[] data, int offset, int scanline) {
      return new GlTexture2D(this, format, width, height, mipmap, data, offset, scanline);
   }

   /**
    * GL counts viewport rows from the bottom, so the top-left viewport is flipped. A target height
    * of 600 with viewportY 100 and viewportHeight 200 gives a GL y of 300, plus targetOffsetY.
    * Without a current target, only the depth range is set.
    */
   @Override
   void applyViewport() {
      if(this.currentTarget != null) {
         OpenGL.glViewport(this.targetOffsetX + this.viewportX, this.targetOffsetY + this.currentTarget.getHeight() - this.viewportY - this.viewportHeight, this.viewportWidth, this.viewportHeight);
      }
      OpenGL.glDepthRange(this.depthNear, this.depthFar);
   }

   /**
    * Maps the WrapMode constants to texture-combine functions: CLAMP to GL_REPLACE (7681), REPEAT
    * to GL_MODULATE (8448), BORDER to GL_INTERPOLATE (34165), MIRROR to GL_ADD (260) and NONE to
    * GL_SUBTRACT (34023). Null or any other value throws IllegalArgumentException.
    */
   static final int getCombineMode(WrapMode mode) {
      if(mode == WrapMode.CLAMP) {
         return 7681;
      }
      if(mode == WrapMode.REPEAT) {
         return 8448;
      }
      if(mode == WrapMode.BORDER) {
         return 34165;
      }
      if(mode == WrapMode.MIRROR) {
         return 260;
      }
      if(mode == WrapMode.NONE) {
         return 34023;
      }
      throw new IllegalArgumentException();
   }

   /**
    * Same GL_SCISSOR_TEST switch as applyScissorTest.
    */
   @Override
   void updateScissorTest() {
      if(this.scissorEnabled) {
         OpenGL.glEnable(3089);
      } else {
         OpenGL.glDisable(3089);
      }
   }

   /**
    * Forms the product of model and view in modelViewMatrix and loads it as the modelview matrix;
    * projection is loaded as given. The matrix mode is left at GL_PROJECTION (5889), so later
    * modelview calls must select GL_MODELVIEW (5888) first.
    */
   @Override
   public void setMatrices(BlendMode model, BlendMode view, BlendMode projection) {
      OpenGL.glMatrixMode(5888);
      this.modelViewMatrix.setProduct(model, view);
      OpenGL.glLoadMatrixf(this.modelViewMatrix.elements, 0);
      OpenGL.glMatrixMode(5889);
      OpenGL.glLoadMatrixf(projection.elements, 0);
   }

   /**
    * Negates elements 1, 5, 9 and 13, the second row of a column-major matrix, which flips the
    * sign of the transformed y. It changes the caller's matrix in place and makes no GL call;
    * calling it twice restores the original.
    */
   @Override
   public void loadMatrix(BlendMode matrix) {
      float[] values = matrix.elements;
      values[1] = -values[1];
      values[5] = -values[5];
      values[9] = -values[9];
      values[13] = -values[13];
   }

   @Override
   public FrameBufferBase createFramebuffer() {
      return new GlFramebuffer(this);
   }

   /**
    * Queues a shader name on shaderFreeQueue for glDeleteShader, under the same monitor as the
    * drain.
    */
   final synchronized void releaseShader(long name) {
      ManagedNode node = new ManagedNode();
      node.key = name * -7114491880576020139L;
      this.shaderFreeQueue.linkFirst(node, (byte)-103);
   }

   /**
    * Lighting (2896) is on only when lightingEnabled is true and lightingSuppressed is false.
    */
   @Override
   void applyLighting() {
      if(this.lightingEnabled && !this.lightingSuppressed) {
         OpenGL.glEnable(2896);
      } else {
         OpenGL.glDisable(2896);
      }
   }

   /**
    * Scene ambient is ambientIntensity times the light colour, with alpha 1, sent as
    * GL_LIGHT_MODEL_AMBIENT (2899). Intensity 0.5 with colour (1.0, 0.8, 0.6) gives (0.5, 0.4,
    * 0.3, 1).
    */
   @Override
   void applyAmbientLight() {
      this.tmpColor[0] = this.ambientIntensity * this.lightColorRed;
      this.tmpColor[1] = this.ambientIntensity * this.lightColorGreen;
      this.tmpColor[2] = this.ambientIntensity * this.lightColorBlue;
      this.tmpColor[3] = 1.0F;
      OpenGL.glLightModelfv(2899, this.tmpColor, 0);
   }

   /**
    * Fetches the oldest readback. With sync objects it maps pack buffer writeIndex read-only
    * (35000). When pixels is given, it copies width × height ints from the mapping, reading pixel
    * i at address + 4 × i, then unmaps and returns 0. Without pixels, it leaves the buffer mapped
    * and bound and returns the address. Either way writeIndex advances and wraps after 2. mask is
    * used only on the path without sync objects.
    */
   long captureReadback(int width, int height, int[] pixels, int[] mask) {
      if(this.syncSupported) {
         // Deleting the fence before the map frees the slot for the next request. The fence status
         // is not checked here, so pollReadback should report the slot finished first.
         if(this.readbackFences[this.writeIndex] != 0L) {
            OpenGL.glDeleteSync(this.readbackFences[this.writeIndex]);
            this.readbackFences[this.writeIndex] = 0L;
         }
         OpenGL.glBindBufferARB(35051, this.readbackBuffers[this.writeIndex]);
         long address = OpenGL.glMapBufferARB(35051, 35000);
         if(pixels != null) {
            for(int i = 0; i < width * height; i++) {
               pixels[i] = this.unsafe.getInt(address + i * 4);
            }
            if(!OpenGL.glUnmapBufferARB(35051)) {}
            OpenGL.glBindBufferARB(35051, 0);
            address = 0L;
         }
         if(++this.writeIndex >= 3) {
            this.writeIndex = 0;
         }
         return address;
      }
      // Without sync objects the readback is synchronous. It allocates the readback objects on
      // first use, makes or refreshes the screen capture, draws it into readbackSurface over
      // opaque black, and copies it out with blitPixelsMasked, using width as the row stride.
      if(this.readbackSource == null) {
         this.allocateReadbackBuffers(width, height);
      }
      if(this.readbackTarget == null) {
         this.readbackTarget = this.captureScreen(0, 0, this.currentTarget.getWidth(), this.currentTarget.getHeight(), false);
      } else {
         // Later readbacks refresh the existing capture in place rather than creating another.
         this.readbackTarget.drawPolygonRaw(0, 0, this.currentTarget.getWidth(), this.currentTarget.getHeight(), 0, 0);
      }
      this.bindFramebuffer(this.readbackSurface, 1892764597);
      this.clear(1, -16777216);
      this.readbackTarget.drawTileAlt(this.offsetX * -986728135, this.offsetY * -1335844601, this.scaledWidth * -1405891499, this.scaledHeight * -1646264943);
      this.readbackSource.blitPixelsMasked(0, 0, width, height, pixels, mask, 0, width);
      this.unbindFramebuffer(this.readbackSurface, (byte)93);
      return 0L;
   }

   @Override
   final DrawSurface createVertexBuffer(boolean dynamic) {
      return new MappedVertexBuffer(this, dynamic);
   }

   /**
    * Same culling rules as updateCullMode.
    */
   void refreshCullMode() {
      if(this.cullMode == 1) {
         OpenGL.glDisable(2884);
      } else {
         OpenGL.glEnable(2884);
         if(this.cullMode == 2) {
            OpenGL.glCullFace(1029);
         } else if(this.cullMode == 3) {
            OpenGL.glCullFace(1028);
         }
      }
   }

   /**
    * Does nothing in this renderer.
    */
   @Override
   void flushPendingState() {}

   /**
    * Loads the view matrix, so light positions are stored in eye space (GL transforms them by the
    * current modelview). Point light i uses GL_LIGHT2 + i (16386 + i); lights 0 and 1 serve the
    * sun and back light. Position is (getX, getZ, getY, 1). Diffuse is each colour byte times
    * weight / 255, so red byte 200 with weight 51 gives 40.0. The modelview is left holding the
    * view matrix.
    */
   @Override
   void applyPointLights() {
      OpenGL.glMatrixMode(5888);
      OpenGL.glLoadMatrixf(this.viewMatrix.elements, 0);
      int index;
      for(index = 0; index < this.pointLightCount; index++) {
         TransitionNode light = this.pointLights[index];
         int color = light.getCurrentIntFor(-1954079793);
         int lightId = 16386 + index;
         float intensity = light.getWeightFor((byte)115) / 255.0F;
         this.tmpColor[0] = light.getX((byte)34);
         this.tmpColor[1] = light.getZ((byte)85);
         this.tmpColor[2] = light.getY(697468095);
         this.tmpColor[3] = 1.0F;
         OpenGL.glLightfv(lightId, 4611, this.tmpColor, 0);
         this.tmpColor[0] = (color >> 16 & 0xff) * intensity;
         this.tmpColor[1] = (color >> 8 & 0xff) * intensity;
         this.tmpColor[2] = (color & 0xff) * intensity;
         this.tmpColor[3] = 1.0F;
         OpenGL.glLightfv(lightId, 4609, this.tmpColor, 0);
         // Quadratic attenuation (4617) is 1 / r² for r = getFixedValue(), so r = 4 gives 0.0625;
         // initGlState zeroes the constant and linear terms.
         OpenGL.glLightf(lightId, 4617, 1.0F / (light.getFixedValue() * light.getFixedValue()));
         OpenGL.glEnable(lightId);
      }
      // Disables lights from pointLightCount up to maxPointLights − 1, so lights left over from an
      // earlier, larger set stop contributing.
      for(; index < this.maxPointLights; index++) {
         OpenGL.glDisable(16386 + index);
      }
   }

   /**
    * Accepts every format and data type without a check.
    */
   @Override
   boolean supportsTextureFormat(Renderer format, SlotKindEnum dataType) {
      return true;
   }

   /**
    * Returns the constructor's extended-format flag for every pair; the model-number rule can
    * clear it for models 7000 to 9250.
    */
   @Override
   boolean supportsExtendedFormat(Renderer format, SlotKindEnum dataType) {
      return this.extendedFormatsSupported;
   }

   /**
    * Depth writes are on only when both depthWriteEnabled and depthWriteActive are true.
    */
   @Override
   void applyDepthMask() {
      OpenGL.glDepthMask(this.depthWriteEnabled && this.depthWriteActive);
   }

   /**
    * Mirrors blendEnabled into GL_BLEND (3042); the fallback path of applyBlendFunc also changes
    * GL_BLEND.
    */
   @Override
   void applyBlending() {
      if(this.blendEnabled) {
         OpenGL.glEnable(3042);
      } else {
         OpenGL.glDisable(3042);
      }
   }

   @Override
   public boolean usesSoftwareRendering() {
      return false;
   }

   /**
    * Same as getSyncValue: a readbackPixels fetch with no output arrays.
    */
   @Override
   public long getTimestamp(int width, int height) {
      return this.readbackPixels(width, height, null, null);
   }

   /**
    * Fog (2912) needs fogEnabled, fogActive and a non-negative fogDepth; a negative depth keeps it
    * off even when both flags are set.
    */
   @Override
   void applyFog() {
      if(this.fogEnabled && this.fogActive && this.fogDepth >= 0) {
         OpenGL.glEnable(2912);
      } else {
         OpenGL.glDisable(2912);
      }
   }

   @Override
   Sink createCubeTexture(int size, boolean mipmap, int[][] faces) {
      return new GlCubeTexture(this, size, mipmap, faces);
   }

   /**
    * Sets the fixed baseline: depth test GL_LEQUAL (515), culling from cullMode, clear depth 1,
    * and alpha test GL_GREATER (516) against 0. It fills front faces and sets multisampling from
    * sampleCount > 1 with alpha-to-coverage (32926) off. Every texture unit gets GL_COMBINE,
    * modulating RGB and alpha with GL_CONSTANT as third source. Colour material drives front
    * ambient and diffuse. Fog is linear, density 0.95, hint GL_FASTEST (4353). It then sets swap
    * interval 0 and calls super.resetGlState().
    */
   @Override
   void initGlState() {
      OpenGL.glDepthFunc(515);
      this.applyCullMode();
      OpenGL.glClearDepth(1.0F);
      OpenGL.glAlphaFunc(516, 0.0F);
      OpenGL.glPolygonMode(1028, 6914);
      if(this.multisampleSupported) {
         this.setMultisample(this.sampleCount > 1);
         OpenGL.glDisable(32926);
      }

      for(int unit = this.textureUnitCount - 1; unit >= 0; unit--) {
         OpenGL.glActiveTexture(33984 + unit);
         OpenGL.glTexEnvi(8960, 8704, 34160);
         OpenGL.glTexEnvi(8960, 34161, 8448);
         OpenGL.glTexEnvi(8960, 34178, 34166);
         OpenGL.glTexEnvi(8960, 34162, 8448);
         OpenGL.glTexEnvi(8960, 34186, 34166);
      }

      // The countdown loop leaves unit 0 active in GL, so this changes only unit 0's third alpha
      // source, to GL_PREVIOUS (34168).
      OpenGL.glTexEnvi(8960, 34186, 34168);
      OpenGL.glShadeModel(7425);
      OpenGL.glMatrixMode(5888);
      OpenGL.glLoadIdentity();
      OpenGL.glColorMaterial(1028, 5634);
      OpenGL.glEnable(2903);
      float[] black = {0.0F, 0.0F, 0.0F, 1.0F};

      // Each of lights 0 to 7 gets black ambient and zero constant (4615) and linear (4616)
      // attenuation, so the falloff of a point light comes from the quadratic term
      // applyPointLights sets.
      for(int light = 0; light < 8; light++) {
         int lightId = 16384 + light;
         OpenGL.glLightfv(lightId, 4608, black, 0);
         OpenGL.glLightf(lightId, 4615, 0.0F);
         OpenGL.glLightf(lightId, 4616, 0.0F);
      }

      OpenGL.glFogf(2914, 0.95F);
      OpenGL.glFogi(2917, 9729);
      OpenGL.glHint(3156, 4353);
      this.gl.setSwapInterval(0);
      super.resetGlState();
   }

   /**
    * Acts only when the active unit has a recorded target: it binds 0 to that target, disables it
    * and records 0, so a second call does nothing.
    */
   @Override
   public void unbindTexture() {
      int target = this.boundTextureTargets[this.activeTextureUnit];
      if(target != 0) {
         this.boundTextureTargets[this.activeTextureUnit] = 0;
         OpenGL.glBindTexture(target, 0);
         OpenGL.glDisable(target);
      }
   }

   /**
    * Binds texture on the active unit and records its target there, switching the unit's recorded
    * target off and the new one on when they differ; null unbinds as unbindTexture does.
    */
   public void bindTexture(Texture texture) {
      if(texture == null) {
         this.unbindTexture();
         return;
      }
      int target = this.boundTextureTargets[this.activeTextureUnit];
      if(target != texture.target) {
         if(target != 0) {
            OpenGL.glDisable(target);
         }
         OpenGL.glEnable(texture.target);
         this.boundTextureTargets[this.activeTextureUnit] = texture.target;
      }
      OpenGL.glBindTexture(texture.target, texture.textureId);
   }

   /**
    * Binds texture to its target on the active unit, so the upload and parameter calls that follow
    * act on it; the enable state is left alone.
    */
   void makeActive(GlTexture texture) {
      OpenGL.glBindTexture(texture.glTarget, texture.glName);
   }

   /**
    * Binds texture on the active unit through its own bind, which records the texture's target
    * for that unit in boundTextureTargets.
    */
   void attachTexture(InputListener texture) {
      ((GlTexture)texture).bind();
   }

   /**
    * GL_ALPHA_TEST (3008) follows alphaTestEnabled. The reference is the low byte of
    * alphaThreshold over 255, compared with GL_GREATER (516), so 128 passes alpha above about
    * 0.502. With more than one sample, alpha-to-coverage (32926) follows whether alphaThreshold is
    * non-zero, even when the test itself is off.
    */
   @Override
   void applyAlphaTest() {
      if(this.alphaTestEnabled) {
         OpenGL.glEnable(3008);
      } else {
         OpenGL.glDisable(3008);
      }
      OpenGL.glAlphaFunc(516, (this.alphaThreshold & 0xff) / 255.0F);
      if(this.sampleCount > 1) {
         if(this.alphaThreshold != 0) {
            OpenGL.glEnable(32926);
         } else {
            OpenGL.glDisable(32926);
         }
      }
   }

   /**
    * Selects GL_TEXTURE0 + activeTextureUnit (33984 + unit); the per-unit environment and matrix
    * calls act on the unit selected here.
    */
   @Override
   void applyActiveTexture() {
      OpenGL.glActiveTexture(33984 + this.activeTextureUnit);
   }

   /**
    * Same GL_COMBINE_RGB update as applyColorCombine.
    */
   @Override
   void updateColorCombine() {
      OpenGL.glTexEnvi(8960, 34161, toGlCombineMode(this.colorCombineModes[this.activeTextureUnit]));
   }

   /**
    * Sets GL_COMBINE_ALPHA (34162) on the unit active in GL, from
    * alphaCombineModes[activeTextureUnit].
    */
   @Override
   void applyAlphaCombine() {
      OpenGL.glTexEnvi(8960, 34162, toGlCombineMode(this.alphaCombineModes[this.activeTextureUnit]));
   }

   /**
    * slot is added to GL_SOURCE0_RGB (34176) and GL_OPERAND0_RGB (34192), so slots 0 to 2 address
    * the three combiner arguments. With alpha, the operand is GL_SRC_ALPHA (770), or
    * GL_ONE_MINUS_SRC_ALPHA (771) when inverted. Otherwise it is GL_SRC_COLOR (768) or
    * GL_ONE_MINUS_SRC_COLOR (769). Slot 1 with alpha and inverted sets source enum 34177 and
    * operand enum 34193 to 771.
    */
   @Override
   final void setColorCombineSource(int slot, TextureFilter source, boolean alpha, boolean inverted) {
      OpenGL.glTexEnvi(8960, 34176 + slot, toGlCombineSource(source));
      if(alpha) {
         OpenGL.glTexEnvi(8960, 34192 + slot, inverted?771:770);
      } else {
         OpenGL.glTexEnvi(8960, 34192 + slot, inverted?769:768);
      }
   }

   /**
    * Alpha counterpart of setColorCombineSource: the source goes to GL_SOURCE0_ALPHA (34184) +
    * slot and the operand to GL_OPERAND0_ALPHA (34200) + slot. Only the alpha operands 770 and 771
    * are possible.
    */
   @Override
   final void setAlphaCombineSource(int slot, TextureFilter source, boolean inverted) {
      OpenGL.glTexEnvi(8960, 34184 + slot, toGlCombineSource(source));
      OpenGL.glTexEnvi(8960, 34200 + slot, inverted?771:770);
   }

   /**
    * Same channel conversion and GL_TEXTURE_ENV_COLOR upload as applyTexEnvColor.
    */
   @Override
   final void updateTexEnvColor() {
      this.tmpColor[0] = (this.texEnvColor & 0xff0000) / 1.671168E07F;
      this.tmpColor[1] = (this.texEnvColor & 0xff00) / 65280.0F;
      this.tmpColor[2] = (this.texEnvColor & 0xff) / 255.0F;
      this.tmpColor[3] = (this.texEnvColor >>> 24) / 255.0F;
      OpenGL.glTexEnvfv(8960, 8705, this.tmpColor, 0);
   }

   /**
    * Same WrapMode table as getCombineMode; the combine-mode methods call this one.
    */
   static final int toGlCombineMode(WrapMode mode) {
      if(mode == WrapMode.CLAMP) {
         return 7681;
      }
      if(mode == WrapMode.REPEAT) {
         return 8448;
      }
      if(mode == WrapMode.BORDER) {
         return 34165;
      }
      if(mode == WrapMode.MIRROR) {
         return 260;
      }
      if(mode == WrapMode.NONE) {
         return 34023;
      }
      throw new IllegalArgumentException();
   }

   /**
    * Maps combiner sources: TEXTURE to GL_TEXTURE (5890), PRIMARY_COLOR to 34167, PREVIOUS to
    * 34168 and CONSTANT to 34166. Any other value, null included, throws IllegalArgumentException.
    */
   static final int toGlCombineSource(TextureFilter source) {
      if(source == TextureFilter.TEXTURE) {
         return 5890;
      }
      if(source == TextureFilter.PRIMARY_COLOR) {
         return 34167;
      }
      if(source == TextureFilter.PREVIOUS) {
         return 34168;
      }
      if(source == TextureFilter.CONSTANT) {
         return 34166;
      }
      throw new IllegalArgumentException();
   }

   /**
    * Queues a buffer name with its size on bufferFreeQueue. The drain deletes it with
    * glDeleteBuffersARB and lowers bufferMemory by the scaled size.
    */
   final synchronized void deleteBuffer(int name, int size) {
      IntNode node = new IntNode(size);
      node.key = name * -7114491880576020139L;
      this.bufferFreeQueue.linkFirst(node, (byte)-55);
   }

   /**
    * Multisampled renderbuffer with the fixed pair Renderer.TYPE_3_1 and SlotKindEnum.SLOT_3_3;
    * createDepthBuffer and the other attachment creators use the same pair.
    */
   @Override
   public DepthAttachment createBufferWithFlags(int width, int height, int samples) {
      return new OpenGLRenderbuffer(this, Renderer.TYPE_3_1, SlotKindEnum.SLOT_3_3, width, height, samples);
   }

   /**
    * With separate blending, alphaBlendMode picks alpha factors from GL_ZERO and GL_ONE: 0 gives
    * (0, 0), 1 (1, 0), 2 (1, 1), 3 (0, 1), anything else (0, 0). Colour factors follow blendMode:
    * ALPHA (770, 771), ADDITIVE (1, 1), MODULATE (774, 1), REPLACE (1, 0). Any other mode makes no
    * call, and GL_BLEND is left alone. The fallback enables GL_BLEND for ALPHA, ADDITIVE and
    * MODULATE and disables it for all other modes, REPLACE included. ALPHA with alphaBlendMode 1
    * writes the source alpha to the target.
    */
   @Override
   void applyBlendFunc() {
      if(this.blendFuncSeparateSupported) {
         int srcAlpha = 0;
         int dstAlpha = 0;
         if(this.alphaBlendMode == 0) {
            srcAlpha = 0;
            dstAlpha = 0;
         } else if(this.alphaBlendMode == 1) {
            srcAlpha = 1;
            dstAlpha = 0;
         } else if(this.alphaBlendMode == 2) {
            srcAlpha = 1;
            dstAlpha = 1;
         } else if(this.alphaBlendMode == 3) {
            srcAlpha = 0;
            dstAlpha = 1;
         }

         if(this.blendMode == BlendMode.ALPHA) {
            OpenGL.glBlendFuncSeparate(770, 771, srcAlpha, dstAlpha);
         } else if(this.blendMode == BlendMode.ADDITIVE) {
            OpenGL.glBlendFuncSeparate(1, 1, srcAlpha, dstAlpha);
         } else if(this.blendMode == BlendMode.MODULATE) {
            OpenGL.glBlendFuncSeparate(774, 1, srcAlpha, dstAlpha);
         } else if(this.blendMode == BlendMode.REPLACE) {
            OpenGL.glBlendFuncSeparate(1, 0, srcAlpha, dstAlpha);
         }
      } else if(this.blendMode == BlendMode.ALPHA) {
         OpenGL.glEnable(3042);
         OpenGL.glBlendFunc(770, 771);
      } else if(this.blendMode == BlendMode.ADDITIVE) {
         OpenGL.glEnable(3042);
         OpenGL.glBlendFunc(1, 1);
      } else if(this.blendMode == BlendMode.MODULATE) {
         OpenGL.glEnable(3042);
         OpenGL.glBlendFunc(774, 1);
      } else {
         OpenGL.glDisable(3042);
      }
   }

   /**
    * Selects the GL_TEXTURE matrix (5890) of the unit active in GL. It loads the transform of
    * activeTextureUnit through tmpMatrix unless that transform's type is IDENTITY, then returns to
    * GL_MODELVIEW so later matrix calls reach the modelview.
    */
   @Override
   void applyTextureMatrix() {
      OpenGL.glMatrixMode(5890);
      if(this.textureTransformTypes[this.activeTextureUnit] != AnimationType.IDENTITY) {
         OpenGL.glLoadMatrixf(this.textureTransforms[this.activeTextureUnit].toArrayAlt(this.tmpMatrix), 0);
      } else {
         OpenGL.glLoadIdentity();
      }
      OpenGL.glMatrixMode(5888);
   }

   /**
    * Same front-to-back copy as copyFrontToBack, with the same clip and viewport restore and the
    * same state left behind.
    */
   @Override
   public void restoreFrontBuffer() {
      if(this.currentTarget == null) {
         return;
      }
      int width = this.currentTarget.getWidth();
      int height = this.currentTarget.getHeight();
      if(width <= 0 && height <= 0) {
         return;
      }
      int savedViewportX = this.viewportX;
      int savedViewportY = this.viewportY;
      int savedViewportWidth = this.viewportWidth;
      int savedViewportHeight = this.viewportHeight;
      this.resetViewport();
      int savedClipLeft = this.clipLeft;
      int savedClipRight = this.clipRight;
      int savedClipTop = this.clipTop;
      int savedClipBottom = this.clipBottom;
      this.resetClip();
      OpenGL.glReadBuffer(1028);
      OpenGL.glDrawBuffer(1029);
      this.resetTextureState();
      this.setDepthTest(false);
      this.setLighting(false);
      this.setFogEnabled(false);
      this.setDepthWrite(false);
      this.bindTexture(null);
      this.setCullMode(1);
      this.setAlphaMode(0);
      OpenGL.glMatrixMode(5889);
      OpenGL.glLoadIdentity();
      OpenGL.glOrtho(0.0, 1.0, 0.0, 1.0, -1.0, 1.0);
      OpenGL.glMatrixMode(5888);
      OpenGL.glLoadIdentity();
      OpenGL.glRasterPos2i(0, 0);
      OpenGL.glDisable(3553);
      OpenGL.glCopyPixels(0, 0, width, height, 6144);
      OpenGL.glEnable(3553);
      OpenGL.glFlush();
      OpenGL.glReadBuffer(1029);
      OpenGL.glDrawBuffer(1029);
      this.setClip(savedClipLeft, savedClipTop, savedClipRight, savedClipBottom);
      this.setViewport(savedViewportX, savedViewportY, savedViewportWidth, savedViewportHeight);
   }

   /**
    * Loads the view matrix first, so GL_LIGHT0 and GL_LIGHT1 take their positions (4611) from
    * sunDirection and backLightDirection in eye space. The modelview is left holding the view
    * matrix alone.
    */
   @Override
   void applySunDirections() {
      OpenGL.glMatrixMode(5888);
      OpenGL.glLoadMatrixf(this.viewMatrix.elements, 0);
      OpenGL.glLightfv(16384, 4611, this.sunDirection, 0);
      OpenGL.glLightfv(16385, 4611, this.backLightDirection, 0);
   }

   /**
    * Fog ends fogOffset short of the far clip and starts fogDepth before that, never nearer than
    * nearClip. Far 3000, offset 200, depth 1000 and near 50 give end 2800 and start 1800; depth
    * 2800 would give 0, raised to 50. The fields are updated on every call; GL fog start, end and
    * colour are sent only with the fixed-function pipeline.
    */
   @Override
   void applyFogParams() {
      this.fogEnd = this.farClip - this.fogOffset;
      this.fogStart = this.fogEnd - this.fogDepth;
      if(this.fogStart < this.nearClip) {
         this.fogStart = this.nearClip;
      }
      if(this.fixedFunctionPipeline) {
         OpenGL.glFogf(2915, this.fogStart);
         OpenGL.glFogf(2916, this.fogEnd);
         this.tmpColor[0] = (this.fogColor & 0xff0000) / 1.671168E07F;
         this.tmpColor[1] = (this.fogColor & 0xff00) / 65280.0F;
         this.tmpColor[2] = (this.fogColor & 0xff) / 255.0F;
         OpenGL.glFogfv(2918, this.tmpColor, 0);
      }
   }

   /**
    * Mirrors the flag into GL_MULTISAMPLE (32925).
    */
   @Override
   void setMultisample(boolean enabled) {
      if(enabled) {
         OpenGL.glEnable(32925);
      } else {
         OpenGL.glDisable(32925);
      }
   }

   /**
    * Same as createVertexBuffer.
    */
   @Override
   final DrawSurface newVertexBuffer(boolean dynamic) {
      return new MappedVertexBuffer(this, dynamic);
   }

   /**
    * Creates index buffers with SlotKindEnum.SLOT_4_2; the draw methods take the GL index type
    * from the buffer's current() data type.
    */
   @Override
   final IndexBuffer createIndexBuffer(boolean dynamic) {
      return new IndexBuffer(this, SlotKindEnum.SLOT_4_2, dynamic);
   }

   /**
    * Same depth-write rule as applyDepthMask.
    */
   @Override
   void updateDepthMask() {
      OpenGL.glDepthMask(this.depthWriteEnabled && this.depthWriteActive);
   }

   /**
    * Only records the buffer; GL sees it when a layout method binds it. stream must be below 16,
    * and a buffer that is not a MappedVertexBuffer fails the cast.
    */
   @Override
   public void setVertexBuffer(int stream, DrawSurface buffer) {
      this.vertexBuffers[stream] = (MappedVertexBuffer)buffer;
   }

   /**
    * Same as getSyncValue.
    */
   @Override
   public long getFenceTime(int width, int height) {
      return this.readbackPixels(width, height, null, null);
   }

   /**
    * For each layout part, binds the buffer in the same stream slot and points each known
    * component at address + offset, where offset sums the strides of the earlier components. The
    * bind comes first because GL records the bound array buffer with each pointer call. Type 0
    * gives positions (three floats), 10 normals, 6 colours of four unsigned bytes. Types 3, 5, 7
    * and 8 give texture coordinates of 3, 2, 1 and 4 floats on consecutive client units.
    */
   @Override
   public void setVertexLayout(ShapeGroup layout) {
      PackedComponentList[] formats = layout.parts;
      int textureUnits = 0;
      boolean colorArray = false;
      boolean normalArray = false;
      boolean vertexArray = false;
      for(int stream = 0; stream < formats.length; stream++) {
         PackedComponentList format = formats[stream];
         MappedVertexBuffer buffer = this.vertexBuffers[stream];
         int offset = 0;
         int stride = buffer.getStride();
         long address = buffer.getAddress();
         buffer.bind();
         // offset restarts at 0 for each stream, since each part describes the components of one
         // buffer sharing one stride.
         for(int index = 0; index < format.componentCount(); index++) {
            VertexAttribute component = format.componentAtAlt(index);
            switch(component.typeId) {
            case 0:
               OpenGL.glVertexPointer(3, 5126, stride, address + offset);
               vertexArray = true;
               break;
            case 3:
               OpenGL.glClientActiveTexture(33984 + textureUnits++);
               OpenGL.glTexCoordPointer(3, 5126, stride, address + offset);
               break;
            case 5:
               OpenGL.glClientActiveTexture(33984 + textureUnits++);
               OpenGL.glTexCoordPointer(2, 5126, stride, address + offset);
               break;
            case 6:
               OpenGL.glColorPointer(4, 5121, stride, address + offset);
               colorArray = true;
               break;
            case 7:
               OpenGL.glClientActiveTexture(33984 + textureUnits++);
               OpenGL.glTexCoordPointer(1, 5126, stride, address + offset);
               break;
            case 8:
               OpenGL.glClientActiveTexture(33984 + textureUnits++);
               OpenGL.glTexCoordPointer(4, 5126, stride, address + offset);
               break;
            case 10:
               OpenGL.glNormalPointer(5126, stride, address + offset);
               normalArray = true;
               break;
            default:
               break;
            }
            // Every component advances the offset, including types with no pointer call, so the
            // components after it keep their positions.
            offset += component.stride;
         }
      }
      // Client states change only when they differ from the cached flags. Strides 12, 12, 8 and 8
      // for position, normal and two 2-float coordinate sets give offsets 0, 12, 24 and 32, with
      // coordinates on units 0 and 1. If three units were active before, only unit 2's coordinate
      // array is disabled. The client-active unit stays at the last one touched.
      if(this.vertexArrayEnabled != vertexArray) {
         if(vertexArray) {
            OpenGL.glEnableClientState(32884);
         } else {
            OpenGL.glDisableClientState(32884);
         }
         this.vertexArrayEnabled = vertexArray;
      }
      if(this.normalArrayEnabled != normalArray) {
         if(normalArray) {
            OpenGL.glEnableClientState(32885);
         } else {
            OpenGL.glDisableClientState(32885);
         }
         this.normalArrayEnabled = normalArray;
      }
      if(this.colorArrayEnabled != colorArray) {
         if(colorArray) {
            OpenGL.glEnableClientState(32886);
         } else {
            OpenGL.glDisableClientState(32886);
         }
         this.colorArrayEnabled = colorArray;
      }
      if(this.activeClientTextureUnits < textureUnits) {
         for(int unit = this.activeClientTextureUnits; unit < textureUnits; unit++) {
            OpenGL.glClientActiveTexture(33984 + unit);
            OpenGL.glEnableClientState(32888);
         }
         this.activeClientTextureUnits = textureUnits;
      } else if(this.activeClientTextureUnits > textureUnits) {
         for(int unit = textureUnits; unit < this.activeClientTextureUnits; unit++) {
            OpenGL.glClientActiveTexture(33984 + unit);
            OpenGL.glDisableClientState(32888);
         }
         this.activeClientTextureUnits = textureUnits;
      }
   }

   /**
    * Converts a primitive count into a GL mode and vertex count: CUSTOM uses GL_LINES with 2n
    * vertices, LINE_STRIP n + 1, TRIANGLES 3n, TRIANGLE_FAN and TRIANGLE_STRIP n + 2, and anything
    * else GL_POINTS with n. Ten triangles in a strip therefore draw 12 vertices starting at first.
    */
   @Override
   public final void drawArrays(SortOrder2 primitive, int first, int primitiveCount) {
      int glMode;
      int count;
      if(primitive == SortOrder2.CUSTOM) {
         glMode = 1;
         count = primitiveCount * 2;
      } else if(primitive == SortOrder2.LINE_STRIP) {
         glMode = 3;
         count = primitiveCount + 1;
      } else if(primitive == SortOrder2.TRIANGLES) {
         glMode = 4;
         count = primitiveCount * 3;
      } else if(primitive == SortOrder2.TRIANGLE_FAN) {
         glMode = 6;
         count = primitiveCount + 2;
      } else if(primitive == SortOrder2.TRIANGLE_STRIP) {
         glMode = 5;
         count = primitiveCount + 2;
      } else {
         glMode = 0;
         count = primitiveCount;
      }
      OpenGL.glDrawArrays(glMode, first, count);
   }

   /**
    * Same mode and count rules as drawArrays. It binds the given index buffer and draws from its
    * address plus firstIndex times a factor from its data type's secondary field, with the GL type
    * from getGlIndexType. This bind does not update currentIndexBuffer.
    */
   @Override
   final void drawIndexed(AnimationSource indexBuffer, SortOrder2 primitive, int minVertex, int vertexCount, int firstIndex, int primitiveCount) {
      int glMode;
      int count;
      if(primitive == SortOrder2.CUSTOM) {
         glMode = 1;
         count = primitiveCount * 2;
      } else if(primitive == SortOrder2.LINE_STRIP) {
         glMode = 3;
         count = primitiveCount + 1;
      } else if(primitive == SortOrder2.TRIANGLES) {
         glMode = 4;
         count = primitiveCount * 3;
      } else if(primitive == SortOrder2.TRIANGLE_FAN) {
         glMode = 6;
         count = primitiveCount + 2;
      } else if(primitive == SortOrder2.TRIANGLE_STRIP) {
         glMode = 5;
         count = primitiveCount + 2;
      } else {
         glMode = 0;
         count = primitiveCount;
      }
      SlotKindEnum dataType = indexBuffer.current();
      IndexBuffer buffer = (IndexBuffer)indexBuffer;
      buffer.bind();
      OpenGL.glDrawElements(glMode, count, getGlIndexType(dataType), buffer.getAddress() + firstIndex * (dataType.secondary * 833557779));
   }

   /**
    * Same rules, but takes the type and address from currentIndexBuffer without binding it. It
    * relies on setIndexBuffer or bindIndexBuffer having bound that buffer, with no other index
    * buffer bound since.
    */
   @Override
   public final void drawCurrentIndexed(SortOrder2 primitive, int minVertex, int vertexCount, int firstIndex, int primitiveCount) {
      int glMode;
      int count;
      if(primitive == SortOrder2.CUSTOM) {
         glMode = 1;
         count = primitiveCount * 2;
      } else if(primitive == SortOrder2.LINE_STRIP) {
         glMode = 3;
         count = primitiveCount + 1;
      } else if(primitive == SortOrder2.TRIANGLES) {
         glMode = 4;
         count = primitiveCount * 3;
      } else if(primitive == SortOrder2.TRIANGLE_FAN) {
         glMode = 6;
         count = primitiveCount + 2;
      } else if(primitive == SortOrder2.TRIANGLE_STRIP) {
         glMode = 5;
         count = primitiveCount + 2;
      } else {
         glMode = 0;
         count = primitiveCount;
      }
      SlotKindEnum dataType = this.currentIndexBuffer.current();
      OpenGL.glDrawElements(glMode, count, getGlIndexType(dataType), this.currentIndexBuffer.getAddress() + firstIndex * (dataType.secondary * 833557779));
   }

   /**
    * Queues a shader name, as releaseShader does.
    */
   final synchronized void deleteShaderLater(long name) {
      ManagedNode node = new ManagedNode();
      node.key = name * -7114491880576020139L;
      this.shaderFreeQueue.linkFirst(node, (byte)-79);
   }

   /**
    * Queues a buffer name and size, as deleteBuffer does.
    */
   final synchronized void releaseBuffer(int name, int size) {
      IntNode node = new IntNode(size);
      node.key = name * -7114491880576020139L;
      this.bufferFreeQueue.linkFirst(node, (byte)-71);
   }

   /**
    * Queues a texture name with its size. The drain deletes it with glDeleteTextures and subtracts
    * the scaled size from memoryUsage.
    */
   final synchronized void queueTextureRelease(int name, int size) {
      IntNode node = new IntNode(size);
      node.key = name * -7114491880576020139L;
      this.textureFreeQueue.linkFirst(node, (byte)-119);
   }

   /**
    * The name is the IntNode constructor argument and no key is set, unlike the other queues; the
    * drain reads the name from the node's value.
    */
   final synchronized void deleteFramebuffer(int name) {
      IntNode node = new IntNode(name);
      this.framebufferFreeQueue.linkFirst(node, (byte)-105);
   }

   /**
    * Queues a renderbuffer name with its size. The drain deletes it with glDeleteRenderbuffersEXT
    * and lowers renderbufferMemory.
    */
   final synchronized void deleteRenderbuffer(int name, int size) {
      IntNode node = new IntNode(size);
      node.key = name * -7114491880576020139L;
      this.renderbufferFreeQueue.linkFirst(node, (byte)-23);
   }

   /**
    * Same unit selection as applyActiveTexture.
    */
   @Override
   void updateActiveTexture() {
      OpenGL.glActiveTexture(33984 + this.activeTextureUnit);
   }

   /**
    * The node goes on programFreeQueue, so the name is passed to glDeleteProgram when drained.
    */
   final synchronized void queueFreeDisplayListB(int name) {
      ManagedNode node = new ManagedNode();
      node.key = name * -7114491880576020139L;
      this.programFreeQueue.linkFirst(node, (byte)-16);
   }

   /**
    * Switches on dataType.primary times a fixed constant: 0 GL_FLOAT, 1 GL_UNSIGNED_INT, 2
    * GL_UNSIGNED_BYTE, 4 GL_UNSIGNED_SHORT, 5 GL_INT, 6 GL_BYTE, 7 GL_HALF_FLOAT, 8 GL_SHORT. Code
    * 3 and unlisted codes fall back to GL_UNSIGNED_BYTE (5121) instead of throwing.
    */
   static final int getGlIndexType(SlotKindEnum dataType) {
      switch(dataType.primary * -815354727) {
      case 0:
         return 5126;
      case 1:
         return 5125;
      case 2:
         return 5121;
      case 4:
         return 5123;
      case 5:
         return 5124;
      case 6:
         return 5120;
      case 7:
         return 5131;
      case 8:
         return 5122;
      default:
         return 5121;
      }
   }

   /**
    * Same table as getTextureFormat.
    */
   static int toGlTextureFormat(Renderer format) {
      switch(format.typeCode * -216489637) {
      case 0:
         return 6409;
      case 3:
         return 6402;
      case 4:
         return 6410;
      case 5:
         return 6406;
      case 6:
         return 6408;
      case 9:
         return 6407;
      default:
         throw new IllegalStateException();
      }
   }

   /**
    * Same tables as getInternalFormat.
    */
   static int internalFormat(Renderer format, SlotKindEnum dataType) {
      if(dataType == SlotKindEnum.SLOT_2_1) {
         switch(format.typeCode * -216489637) {
         case 0:
            return 6409;
         case 1:
            return 33779;
         case 4:
            return 6410;
         case 5:
            return 6406;
         case 6:
            return 6408;
         case 7:
            return 33777;
         case 9:
            return 6407;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(dataType == SlotKindEnum.SLOT_4_2) {
         switch(format.typeCode * -216489637) {
         case 0:
            return 32834;
         case 3:
            return 33189;
         case 4:
            return 36219;
         case 5:
            return 32830;
         case 6:
            return 32859;
         case 9:
            return 32852;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(dataType == SlotKindEnum.SLOT_3_3) {
         switch(format.typeCode * -216489637) {
         case 3:
            return 33190;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(dataType == SlotKindEnum.SLOT_1_4) {
         switch(format.typeCode * -216489637) {
         case 3:
            return 33191;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(dataType == SlotKindEnum.SLOT_7_2) {
         switch(format.typeCode * -216489637) {
         case 0:
            return 34846;
         case 4:
            return 34847;
         case 5:
            return 34844;
         case 6:
            return 34842;
         case 9:
            return 34843;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(dataType == SlotKindEnum.SLOT_0_4) {
         switch(format.typeCode * -216489637) {
         case 0:
            return 34840;
         case 4:
            return 34841;
         case 5:
            return 34838;
         case 6:
            return 34836;
         case 9:
            return 34837;
         default:
            throw new IllegalArgumentException();
         }
      }
      throw new IllegalArgumentException();
   }

   /**
    * Bit 1 clears colour to the ARGB colour, converted as in applyTexEnvColor; bit 2 clears depth;
    * bit 4 clears stencil. Flags 3 with -16777216 clears to opaque black and to the clear depth.
    * Flags 0 still issues glClear(0).
    */
   @Override
   public void clear(int flags, int color) {
      int mask = 0;
      if((flags & 1) != 0) {
         OpenGL.glClearColor((color & 0xff0000) / 1.671168E07F, (color & 0xff00) / 65280.0F, (color & 0xff) / 255.0F, (color >>> 24) / 255.0F);
         mask = 16384;
      }
      if((flags & 2) != 0) {
         // Depth writes are enabled before a depth clear because glClear obeys the depth mask;
         // they remain enabled afterwards.
         this.setDepthWrite(true);
         mask |= 0x100;
      }
      if((flags & 4) != 0) {
         mask |= 0x400;
      }
      OpenGL.glClear(mask);
   }

   /**
    * Retries gl.method1970 until it returns true, calling ManagedNode.addAmountInSteps(1000L)
    * after each failure. The seventh failed call throws, so there are at most seven calls and six
    * waits.
    */
   void waitForContext() {
      int attempts = 0;
      while(!this.gl.method1970()) {
         if(attempts++ > 5) {
            throw new RuntimeException("");
         }
         ManagedNode.addAmountInSteps(1000L);
      }
   }

   /**
    * Same front-face polygon-mode rule as applyPolygonMode.
    */
   @Override
   void updatePolygonMode(int flags) {
      if(!this.polygonModeFixed) {
         OpenGL.glPolygonMode(1028, (flags & 2) != 0?6913:6914);
      }
   }

   /**
    * A colon-separated record after "Caps: 4:": sample count, pixel read type, texture units and
    * lights, then fourteen capability flags as 1 or 0 in fixed order. It ends with the lower-cased
    * GL_SHADING_LANGUAGE_VERSION (35724), or nothing when the device reports none.
    */
   @Override
   public String getVendorName() {
      String caps = "Caps: 4:";
      String sep = ":";
      caps = caps + this.sampleCount + sep;
      caps = caps + this.pixelReadType + sep;
      caps = caps + this.textureUnitCount + sep;
      caps = caps + this.maxLights + sep;
      caps = caps + (this.vboSupported?1:0) + sep;
      caps = caps + (this.multisampleSupported?1:0) + sep;
      caps = caps + (this.vertexProgramSupported?1:0) + sep;
      caps = caps + (this.fragmentProgramSupported?1:0) + sep;
      caps = caps + (this.vertexShaderSupported?1:0) + sep;
      caps = caps + (this.fragmentShaderSupported?1:0) + sep;
      caps = caps + (this.extendedFormatsSupported?1:0) + sep;
      caps = caps + (this.textureRectangleSupported?1:0) + sep;
      caps = caps + (this.cubeMapSupported?1:0) + sep;
      caps = caps + (this.nonPowerOfTwo?1:0) + sep;
      caps = caps + (this.framebufferObjectSupported?1:0) + sep;
      caps = caps + (this.framebufferBlitSupported?1:0) + sep;
      caps = caps + (this.framebufferMultisampleSupported?1:0) + sep;
      caps = caps + (this.blendFuncSeparateSupported?1:0) + sep;
      String glslVersion = OpenGL.glGetString(35724);
      return caps + (glslVersion == null?"":glslVersion.toLowerCase());
   }

   /**
    * Same vendor id and description as getRendererInfo.
    */
   @Override
   public DeviceInfo getLastEntry() {
      int vendorId = -1;
      if(this.vendorString.indexOf("nvidia") != -1) {
         vendorId = 4318;
      } else if(this.vendorString.indexOf("intel") != -1) {
         vendorId = 32902;
      } else if(this.vendorString.indexOf("ati") != -1) {
         vendorId = 4098;
      }

      return new DeviceInfo(vendorId, this.isFixedFunction()?"OpenGL FF":"OpenGL", this.glVersion, this.rendererString, 0L, this.isFixedFunction());
   }

   /**
    * x and y are unused. It calls getBoundWidth on activeContext and discards the value, then
    * calls onRelease((byte)16) on frameListener when one is set.
    */
   @Override
   void initializeDisplay(int x, int y) throws OutOfRange {
      this.activeContext.getBoundWidth();
      if(this.frameListener != null) {
         this.frameListener.onRelease((byte)16);
      }
   }

   /**
    * Same steps as initializeDisplay.
    */
   @Override
   void initializeBuffers(int x, int y) throws OutOfRange {
      this.activeContext.getBoundWidth();
      if(this.frameListener != null) {
         this.frameListener.onRelease((byte)16);
      }
   }

   /**
    * Same steps as initializeDisplay.
    */
   @Override
   void initializeShaders(int x, int y) throws OutOfRange {
      this.activeContext.getBoundWidth();
      if(this.frameListener != null) {
         this.frameListener.onRelease((byte)16);
      }
   }

   /**
    * Same as createIndexBuffer.
    */
   @Override
   final IndexBuffer newIndexBuffer(boolean dynamic) {
      return new IndexBuffer(this, SlotKindEnum.SLOT_4_2, dynamic);
   }

   /**
    * Same as allocateReadbackBuffers: disposes the old readback objects, applies the new size, and
    * builds the sprite, the framebuffer and, with sync objects, the three pack buffers.
    */
   void setupReadback(int width, int height) {
      this.disposeReadback();
      this.updateViewport(width, height);
      if(this.syncSupported) {
         this.readbackSource = this.createSprite(width, height, false, true);
         this.readbackSurface = this.createFramebuffer();
         this.readbackSurface.setColorAttachmentC(0, this.readbackSource.getDrawSurface());
         OpenGL.glGenBuffersARB(3, this.readbackBuffers, 0);
         for(int i = 0; i < 3; i++) {
            OpenGL.glBindBufferARB(35051, this.readbackBuffers[i]);
            OpenGL.glBufferDataARBa(35051, width * height * 4, 0L, 35041);
            OpenGL.glBindBufferARB(35051, 0);
         }
      } else {
         this.readbackSource = this.createSprite(width, height, false, true);
         this.readbackSurface = this.createFramebuffer();
         this.readbackSurface.setColorAttachmentC(0, this.readbackSource.getDrawSurface());
      }
   }

   /**
    * Same alpha-test and alpha-to-coverage rules as applyAlphaTest.
    */
   @Override
   void updateAlphaTest() {
      if(this.alphaTestEnabled) {
         OpenGL.glEnable(3008);
      } else {
         OpenGL.glDisable(3008);
      }
      OpenGL.glAlphaFunc(516, (this.alphaThreshold & 0xff) / 255.0F);
      if(this.sampleCount > 1) {
         if(this.alphaThreshold != 0) {
            OpenGL.glEnable(32926);
         } else {
            OpenGL.glDisable(32926);
         }
      }
   }

   /**
    * Same teardown as release.
    */
   @Override
   void releaseContext() {
      super.release();
      if(this.gl != null) {
         this.gl.method1971();
         this.gl.release();
         this.gl = null;
      }
   }

   /**
    * Bits 1, 2, 4 and 8 of mask enable red, green, blue and alpha writes: 15 writes all channels,
    * 7 all but alpha, 0 none.
    */
   @Override
   void applyColorMask(int mask) {
      OpenGL.glColorMask((mask & 1) != 0, (mask & 2) != 0, (mask & 4) != 0, (mask & 8) != 0);
   }

   /**
    * Builds the same capability string as getVendorName, including the shading-language query.
    */
   @Override
   public String getRendererName() {
      String caps = "Caps: 4:";
      String sep = ":";
      caps = caps + this.sampleCount + sep;
      caps = caps + this.pixelReadType + sep;
      caps = caps + this.textureUnitCount + sep;
      caps = caps + this.maxLights + sep;
      caps = caps + (this.vboSupported?1:0) + sep;
      caps = caps + (this.multisampleSupported?1:0) + sep;
      caps = caps + (this.vertexProgramSupported?1:0) + sep;
      caps = caps + (this.fragmentProgramSupported?1:0) + sep;
      caps = caps + (this.vertexShaderSupported?1:0) + sep;
      caps = caps + (this.fragmentShaderSupported?1:0) + sep;
      caps = caps + (this.extendedFormatsSupported?1:0) + sep;
      caps = caps + (this.textureRectangleSupported?1:0) + sep;
      caps = caps + (this.cubeMapSupported?1:0) + sep;
      caps = caps + (this.nonPowerOfTwo?1:0) + sep;
      caps = caps + (this.framebufferObjectSupported?1:0) + sep;
      caps = caps + (this.framebufferBlitSupported?1:0) + sep;
      caps = caps + (this.framebufferMultisampleSupported?1:0) + sep;
      caps = caps + (this.blendFuncSeparateSupported?1:0) + sep;
      String glslVersion = OpenGL.glGetString(35724);
      return caps + (glslVersion == null?"":glslVersion.toLowerCase());
   }

   /**
    * Row r of the result comes from GL row targetHeight − y − r − 1, read as BGRA (32993) with
    * pixelReadType. For a 600-row target and y 0, row 0 is GL row 599. Each call reads one row
    * into pixels at r × width, and a current target is required.
    */
   @Override
   public int[] readPixels(int x, int y, int width, int height) {
      int[] pixels = new int[width * height];
      int targetHeight = this.currentTarget.getHeight();
      // rows are read bottom-up and flipped into top-down order
      for(int row = 0; row < height; row++) {
         OpenGL.glReadPixelsi(x, targetHeight - y - row - 1, width, 1, 32993, this.pixelReadType, pixels, row * width);
      }
      return pixels;
   }

   /**
    * Ends a fetch made with no output arrays. A zero address, returned by the copy path or without
    * sync objects, is ignored; otherwise the pack buffer still bound is unmapped and unbound, and
    * the unmap result is not checked.
    */
   @Override
   public void waitFence(long address) {
      if(address == 0L) {
         return;
      }
      if(!OpenGL.glUnmapBufferARB(35051)) {}
      OpenGL.glBindBufferARB(35051, 0);
   }

   @Override
   PixelSurface newFloatTexture(Renderer format, int width, int height, boolean mipmap, float[] data, int offset, int scanline) {
      return new GlTexture2D(this, format, width, height, mipmap, data, offset, scanline);
   }

   @Override
   public boolean hasAsyncReadback() {
      return this.syncSupported;
   }

   @Override
   public boolean asyncReadbackAvailable() {
      return this.syncSupported;
   }

   /**
    * Same steps as captureReadback and readbackPixels.
    */
   long fetchReadbackPixels(int width, int height, int[] pixels, int[] mask) {
      if(this.syncSupported) {
         if(this.readbackFences[this.writeIndex] != 0L) {
            OpenGL.glDeleteSync(this.readbackFences[this.writeIndex]);
            this.readbackFences[this.writeIndex] = 0L;
         }
         OpenGL.glBindBufferARB(35051, this.readbackBuffers[this.writeIndex]);
         long address = OpenGL.glMapBufferARB(35051, 35000);
         if(pixels != null) {
            for(int i = 0; i < width * height; i++) {
               pixels[i] = this.unsafe.getInt(address + i * 4);
            }
            if(!OpenGL.glUnmapBufferARB(35051)) {}
            OpenGL.glBindBufferARB(35051, 0);
            address = 0L;
         }
         if(++this.writeIndex >= 3) {
            this.writeIndex = 0;
         }
         return address;
      }
      if(this.readbackSource == null) {
         this.allocateReadbackBuffers(width, height);
      }
      if(this.readbackTarget == null) {
         this.readbackTarget = this.captureScreen(0, 0, this.currentTarget.getWidth(), this.currentTarget.getHeight(), false);
      } else {
         this.readbackTarget.drawPolygonRaw(0, 0, this.currentTarget.getWidth(), this.currentTarget.getHeight(), 0, 0);
      }
      this.bindFramebuffer(this.readbackSurface, 1892764597);
      this.clear(1, -16777216);
      this.readbackTarget.drawTileAlt(this.offsetX * -986728135, this.offsetY * -1335844601, this.scaledWidth * -1405891499, this.scaledHeight * -1646264943);
      this.readbackSource.blitPixelsMasked(0, 0, width, height, pixels, mask, 0, width);
      this.unbindFramebuffer(this.readbackSurface, (byte)86);
      return 0L;
   }

   /**
    * Same as applyPolygonMode.
    */
   @Override
   void refreshPolygonMode(int flags) {
      if(!this.polygonModeFixed) {
         OpenGL.glPolygonMode(1028, (flags & 2) != 0?6913:6914);
      }
   }

   /**
    * Same slot test as isReadbackSlotFree.
    */
   @Override
   public boolean canStartReadback() {
      if(this.syncSupported && this.readbackFences[this.readIndex] != 0L) {
         return false;
      }
      return true;
   }

   /**
    * Binds at once, so the methods that draw from currentIndexBuffer need no bind of their own.
    */
   @Override
   void setIndexBuffer(AnimationSource buffer) {
      this.currentIndexBuffer = (IndexBuffer)buffer;
      this.currentIndexBuffer.bind();
   }

   /**
    * Same slot test as isReadbackSlotFree.
    */
   @Override
   public boolean readbackSlotAvailable() {
      if(this.syncSupported && this.readbackFences[this.readIndex] != 0L) {
         return false;
      }
      return true;
   }

   /**
    * Same fence polling as pollReadback.
    */
   @Override
   public int checkReadbackStatus() {
      if(this.syncSupported) {
         if(this.readbackFences[this.writeIndex] == 0L) {
            return -1;
         }
         int status = OpenGL.glClientWaitSync(this.readbackFences[this.writeIndex], 0, 0);
         if(status == 37149) {
            this.resetSyncObjects();
            return -1;
         }
         return status != 37147?this.readbackSyncResults[this.writeIndex]:-1;
      }
      return -1;
   }

   /**
    * Starts a screen read into the next ring slot without waiting for it. Between pushState and
    * popState, it creates the readback objects if readbackSurface is missing, refreshes the
    * capture and draws it into readbackSurface over opaque black. It reads with slot readIndex's
    * pack buffer bound, so it needs the sync path, where those buffers exist. It records frameId
    * and advances readIndex without checking that the slot is free; canQueueReadback reports that.
    * If requests A and B fill slots 0 and 1, pollReadback reports A first.
    */
   @Override
   public void requestReadback(int frameId, int width, int height) {
      this.pushState();
      if(this.readbackSurface == null) {
         this.allocateReadbackBuffers(width, height);
      }
      if(this.readbackTarget == null) {
         this.readbackTarget = this.captureScreen(0, 0, this.currentTarget.getWidth(), this.currentTarget.getHeight(), false);
      } else {
         this.readbackTarget.drawPolygonRaw(0, 0, this.currentTarget.getWidth(), this.currentTarget.getHeight(), 0, 0);
      }
      this.bindFramebuffer(this.readbackSurface, 1892764597);
      this.clear(1, -16777216);
      this.readbackTarget.drawTileAlt(this.offsetX * -986728135, this.offsetY * -1335844601, this.scaledWidth * -1405891499, this.scaledHeight * -1646264943);
      // asynchronous read into a pixel buffer, completion is tracked with a fence
      OpenGL.glBindBufferARB(35051, this.readbackBuffers[this.readIndex]);
      // With a pack buffer bound, the null array and offset 0 mean the pixels land at the start of
      // that buffer instead of client memory.
      OpenGL.glReadPixelsub(0, 0, this.viewWidth * 68016383, this.viewHeight * -995008205, 32993, 5121, null, 0);
      OpenGL.glBindBufferARB(35051, 0);
      this.unbindFramebuffer(this.readbackSurface, (byte)-89);
      // The fence follows the read, so its signal means this slot's buffer holds the finished
      // pixels.
      this.readbackFences[this.readIndex] = OpenGL.glFenceSync(37143, 0);
      this.readbackSyncResults[this.readIndex] = frameId;
      if(++this.readIndex >= 3) {
         this.readIndex = 0;
      }
      this.popState();
   }

   /**
    * Same as setVertexLayout.
    */
   @Override
   public void bindVertexLayout(ShapeGroup layout) {
      PackedComponentList[] formats = layout.parts;
      int textureUnits = 0;
      boolean colorArray = false;
      boolean normalArray = false;
      boolean vertexArray = false;
      for(int stream = 0; stream < formats.length; stream++) {
         PackedComponentList format = formats[stream];
         MappedVertexBuffer buffer = this.vertexBuffers[stream];
         int offset = 0;
         int stride = buffer.getStride();
         long address = buffer.getAddress();
         buffer.bind();
         for(int index = 0; index < format.componentCount(); index++) {
            VertexAttribute component = format.componentAtAlt(index);
            switch(component.typeId) {
            case 0:
               OpenGL.glVertexPointer(3, 5126, stride, address + offset);
               vertexArray = true;
               break;
            case 3:
               OpenGL.glClientActiveTexture(33984 + textureUnits++);
               OpenGL.glTexCoordPointer(3, 5126, stride, address + offset);
               break;
            case 5:
               OpenGL.glClientActiveTexture(33984 + textureUnits++);
               OpenGL.glTexCoordPointer(2, 5126, stride, address + offset);
               break;
            case 6:
               OpenGL.glColorPointer(4, 5121, stride, address + offset);
               colorArray = true;
               break;
            case 7:
               OpenGL.glClientActiveTexture(33984 + textureUnits++);
               OpenGL.glTexCoordPointer(1, 5126, stride, address + offset);
               break;
            case 8:
               OpenGL.glClientActiveTexture(33984 + textureUnits++);
               OpenGL.glTexCoordPointer(4, 5126, stride, address + offset);
               break;
            case 10:
               OpenGL.glNormalPointer(5126, stride, address + offset);
               normalArray = true;
               break;
            default:
               break;
            }
            offset += component.stride;
         }
      }
      if(this.vertexArrayEnabled != vertexArray) {
         if(vertexArray) {
            OpenGL.glEnableClientState(32884);
         } else {
            OpenGL.glDisableClientState(32884);
         }
         this.vertexArrayEnabled = vertexArray;
      }
      if(this.normalArrayEnabled != normalArray) {
         if(normalArray) {
            OpenGL.glEnableClientState(32885);
         } else {
            OpenGL.glDisableClientState(32885);
         }
         this.normalArrayEnabled = normalArray;
      }
      if(this.colorArrayEnabled != colorArray) {
         if(colorArray) {
            OpenGL.glEnableClientState(32886);
         } else {
            OpenGL.glDisableClientState(32886);
         }
         this.colorArrayEnabled = colorArray;
      }
      if(this.activeClientTextureUnits < textureUnits) {
         for(int unit = this.activeClientTextureUnits; unit < textureUnits; unit++) {
            OpenGL.glClientActiveTexture(33984 + unit);
            OpenGL.glEnableClientState(32888);
         }
         this.activeClientTextureUnits = textureUnits;
      } else if(this.activeClientTextureUnits > textureUnits) {
         for(int unit = textureUnits; unit < this.activeClientTextureUnits; unit++) {
            OpenGL.glClientActiveTexture(33984 + unit);
            OpenGL.glDisableClientState(32888);
         }
         this.activeClientTextureUnits = textureUnits;
      }
   }

   @Override
   ShapeGroup newVertexLayout(PackedComponentList[] formats) {
      return new SimpleShapeGroup(formats);
   }

   /**
    * Same as getSyncValue.
    */
   @Override
   public long getQueryResult(int width, int height) {
      return this.readbackPixels(width, height, null, null);
   }

   /**
    * Same as allocateReadbackBuffers.
    */
   void allocateReadback(int width, int height) {
      this.disposeReadback();
      this.updateViewport(width, height);
      if(this.syncSupported) {
         this.readbackSource = this.createSprite(width, height, false, true);
         this.readbackSurface = this.createFramebuffer();
         this.readbackSurface.setColorAttachmentC(0, this.readbackSource.getDrawSurface());
         OpenGL.glGenBuffersARB(3, this.readbackBuffers, 0);
         for(int i = 0; i < 3; i++) {
            OpenGL.glBindBufferARB(35051, this.readbackBuffers[i]);
            OpenGL.glBufferDataARBa(35051, width * height * 4, 0L, 35041);
            OpenGL.glBindBufferARB(35051, 0);
         }
      } else {
         this.readbackSource = this.createSprite(width, height, false, true);
         this.readbackSurface = this.createFramebuffer();
         this.readbackSurface.setColorAttachmentC(0, this.readbackSource.getDrawSurface());
      }
   }

   /**
    * Single-sample renderbuffer with the Renderer.TYPE_3_1 and SLOT_3_3 pair.
    */
   @Override
   public DepthAttachment createDepthBuffer(int width, int height) {
      return new OpenGLRenderbuffer(this, Renderer.TYPE_3_1, SlotKindEnum.SLOT_3_3, width, height);
   }

   /**
    * Same unmap as waitFence.
    */
   @Override
   public void setTimeout(long address) {
      if(address == 0L) {
         return;
      }
      if(!OpenGL.glUnmapBufferARB(35051)) {}
      OpenGL.glBindBufferARB(35051, 0);
   }

   /**
    * Same unmap as waitFence.
    */
   @Override
   public void setFrameTime(long address) {
      if(address == 0L) {
         return;
      }
      if(!OpenGL.glUnmapBufferARB(35051)) {}
      OpenGL.glBindBufferARB(35051, 0);
   }

   /**
    * Copies the oldest readback into pixels. On the sync path the buffer is unmapped immediately,
    * so nothing is left for waitFence.
    */
   @Override
   public void queryRange(int width, int height, int[] pixels, int[] mask) {
      this.readbackPixels(width, height, pixels, mask);
   }

   /**
    * Frees the readback objects and resets both ring indexes. With sync objects it drops the
    * capture, closes readbackSurface, deletes the three pack buffers and zeroes their names, and
    * deletes pending fences; readbackSource is kept. Without them the three references are only
    * set to null.
    */
   @Override
   public void resetReadback() {
      if(this.syncSupported) {
         this.readbackTarget = null;
         if(this.readbackSurface != null) {
            this.readbackSurface.close();
            this.readbackSurface = null;
         }
         // GL ignores zero names in glDeleteBuffersARB, so a ring that was never allocated passes
         // through without effect.
         OpenGL.glDeleteBuffersARB(3, this.readbackBuffers, 0);
         for(int i = 0; i < 3; i++) {
            this.readbackBuffers[i] = 0;
            if(this.readbackFences[i] != 0L) {
               OpenGL.glDeleteSync(this.readbackFences[i]);
               this.readbackFences[i] = 0L;
            }
         }
      } else {
         this.readbackSurface = null;
         this.readbackSource = null;
         this.readbackTarget = null;
      }
      this.readIndex = 0;
      this.writeIndex = 0;
   }

   /**
    * Same as resetReadback.
    */
   @Override
   public void clearReadback() {
      if(this.syncSupported) {
         this.readbackTarget = null;
         if(this.readbackSurface != null) {
            this.readbackSurface.close();
            this.readbackSurface = null;
         }
         OpenGL.glDeleteBuffersARB(3, this.readbackBuffers, 0);
         for(int i = 0; i < 3; i++) {
            this.readbackBuffers[i] = 0;
            if(this.readbackFences[i] != 0L) {
               OpenGL.glDeleteSync(this.readbackFences[i]);
               this.readbackFences[i] = 0L;
            }
         }
      } else {
         this.readbackSurface = null;
         this.readbackSource = null;
         this.readbackTarget = null;
      }
      this.readIndex = 0;
      this.writeIndex = 0;
   }

   /**
    * Same as resetReadback.
    */
   @Override
   public void destroyReadback() {
      if(this.syncSupported) {
         this.readbackTarget = null;
         if(this.readbackSurface != null) {
            this.readbackSurface.close();
            this.readbackSurface = null;
         }
         OpenGL.glDeleteBuffersARB(3, this.readbackBuffers, 0);
         for(int i = 0; i < 3; i++) {
            this.readbackBuffers[i] = 0;
            if(this.readbackFences[i] != 0L) {
               OpenGL.glDeleteSync(this.readbackFences[i]);
               this.readbackFences[i] = 0L;
            }
         }
      } else {
         this.readbackSurface = null;
         this.readbackSource = null;
         this.readbackTarget = null;
      }
      this.readIndex = 0;
      this.writeIndex = 0;
   }

   /**
    * Same as resetReadback.
    */
   @Override
   public void freeReadback() {
      if(this.syncSupported) {
         this.readbackTarget = null;
         if(this.readbackSurface != null) {
            this.readbackSurface.close();
            this.readbackSurface = null;
         }
         OpenGL.glDeleteBuffersARB(3, this.readbackBuffers, 0);
         for(int i = 0; i < 3; i++) {
            this.readbackBuffers[i] = 0;
            if(this.readbackFences[i] != 0L) {
               OpenGL.glDeleteSync(this.readbackFences[i]);
               this.readbackFences[i] = 0L;
            }
         }
      } else {
         this.readbackSurface = null;
         this.readbackSource = null;
         this.readbackTarget = null;
      }
      this.readIndex = 0;
      this.writeIndex = 0;
   }

   /**
    * Same as clear, including leaving depth writes on after a depth clear.
    */
   @Override
   public void clearBuffers(int flags, int color) {
      int mask = 0;
      if((flags & 1) != 0) {
         OpenGL.glClearColor((color & 0xff0000) / 1.671168E07F, (color & 0xff00) / 65280.0F, (color & 0xff) / 255.0F, (color >>> 24) / 255.0F);
         mask = 16384;
      }
      if((flags & 2) != 0) {
         this.setDepthWrite(true);
         mask |= 0x100;
      }
      if((flags & 4) != 0) {
         mask |= 0x400;
      }
      OpenGL.glClear(mask);
   }

   /**
    * Same baseline as initGlState, ending in super.resetGlState().
    */
   @Override
   void resetGlState() {
      OpenGL.glDepthFunc(515);
      this.applyCullMode();
      OpenGL.glClearDepth(1.0F);
      OpenGL.glAlphaFunc(516, 0.0F);
      OpenGL.glPolygonMode(1028, 6914);
      if(this.multisampleSupported) {
         this.setMultisample(this.sampleCount > 1);
         OpenGL.glDisable(32926);
      }

      for(int unit = this.textureUnitCount - 1; unit >= 0; unit--) {
         OpenGL.glActiveTexture(33984 + unit);
         OpenGL.glTexEnvi(8960, 8704, 34160);
         OpenGL.glTexEnvi(8960, 34161, 8448);
         OpenGL.glTexEnvi(8960, 34178, 34166);
         OpenGL.glTexEnvi(8960, 34162, 8448);
         OpenGL.glTexEnvi(8960, 34186, 34166);
      }

      OpenGL.glTexEnvi(8960, 34186, 34168);
      OpenGL.glShadeModel(7425);
      OpenGL.glMatrixMode(5888);
      OpenGL.glLoadIdentity();
      OpenGL.glColorMaterial(1028, 5634);
      OpenGL.glEnable(2903);
      float[] black = {0.0F, 0.0F, 0.0F, 1.0F};

      for(int light = 0; light < 8; light++) {
         int lightId = 16384 + light;
         OpenGL.glLightfv(lightId, 4608, black, 0);
         OpenGL.glLightf(lightId, 4615, 0.0F);
         OpenGL.glLightf(lightId, 4616, 0.0F);
      }

      OpenGL.glFogf(2914, 0.95F);
      OpenGL.glFogi(2917, 9729);
      OpenGL.glHint(3156, 4353);
      this.gl.setSwapInterval(0);
      super.resetGlState();
   }

   /**
    * Same slot test as isReadbackSlotFree.
    */
   @Override
   public boolean isReadbackReady() {
      if(this.syncSupported && this.readbackFences[this.readIndex] != 0L) {
         return false;
      }
      return true;
   }

   /**
    * Same pick-by-progress rule as interpolateMatrix.
    */
   @Override
   public Matrix4 mixMatrix(Matrix4 from, Matrix4 to, float progress, Matrix4 result) {
      return progress < 0.5F?from:to;
   }

   /**
    * Same fog rule as applyFog.
    */
   @Override
   void updateFog() {
      if(this.fogEnabled && this.fogActive && this.fogDepth >= 0) {
         OpenGL.glEnable(2912);
      } else {
         OpenGL.glDisable(2912);
      }
   }

   @Override
   public FrameBufferBase newFramebuffer() {
      return new GlFramebuffer(this);
   }

   @Override
   public FrameBufferBase buildFramebuffer() {
      return new GlFramebuffer(this);
   }

   /**
    * Same texture-matrix load as applyTextureMatrix, ending back in GL_MODELVIEW.
    */
   @Override
   void updateTextureMatrix() {
      OpenGL.glMatrixMode(5890);
      if(this.textureTransformTypes[this.activeTextureUnit] != AnimationType.IDENTITY) {
         OpenGL.glLoadMatrixf(this.textureTransforms[this.activeTextureUnit].toArrayAlt(this.tmpMatrix), 0);
      } else {
         OpenGL.glLoadIdentity();
      }
      OpenGL.glMatrixMode(5888);
   }

   /**
    * Deletes every pending fence and resets readIndex and writeIndex to 0, keeping the pack
    * buffers. pollReadback calls it when a wait fails, which discards all reads in flight.
    */
   @Override
   public void resetSyncObjects() {
      for(int i = 0; i < 3; i++) {
         if(this.readbackFences[i] != 0L) {
            OpenGL.glDeleteSync(this.readbackFences[i]);
            this.readbackFences[i] = 0L;
         }
      }
      this.readIndex = 0;
      this.writeIndex = 0;
   }

   /**
    * Built like createDepthBuffer, with the same Renderer.TYPE_3_1 and SLOT_3_3 pair.
    */
   @Override
   public DepthAttachment createColorAttachment(int width, int height) {
      return new OpenGLRenderbuffer(this, Renderer.TYPE_3_1, SlotKindEnum.SLOT_3_3, width, height);
   }

   /**
    * Same multisampled renderbuffer as createBufferWithFlags.
    */
   @Override
   public DepthAttachment createStencilBuffer(int width, int height, int samples) {
      return new OpenGLRenderbuffer(this, Renderer.TYPE_3_1, SlotKindEnum.SLOT_3_3, width, height, samples);
   }

   /**
    * Same multisampled renderbuffer as createBufferWithFlags.
    */
   @Override
   public DepthAttachment createAttachmentBuffer(int width, int height, int samples) {
      return new OpenGLRenderbuffer(this, Renderer.TYPE_3_1, SlotKindEnum.SLOT_3_3, width, height, samples);
   }

   /**
    * Same multisampled renderbuffer as createBufferWithFlags.
    */
   @Override
   public DepthAttachment createRenderBuffer(int width, int height, int samples) {
      return new OpenGLRenderbuffer(this, Renderer.TYPE_3_1, SlotKindEnum.SLOT_3_3, width, height, samples);
   }

   /**
    * Same multisampled renderbuffer as createBufferWithFlags.
    */
   @Override
   public DepthAttachment createAttachment(int width, int height, int samples) {
      return new OpenGLRenderbuffer(this, Renderer.TYPE_3_1, SlotKindEnum.SLOT_3_3, width, height, samples);
   }

   @Override
   HardwareRenderTarget createSurfaceOn(Canvas canvas, int width, int height) {
      return new OpenGLRenderTarget(this, canvas);
   }

   @Override
   Sink newCubeTexture(int size, boolean mipmap, int[][] faces) {
      return new GlCubeTexture(this, size, mipmap, faces);
   }

   /**
    * Same unit selection as applyActiveTexture.
    */
   @Override
   void selectActiveTexture() {
      OpenGL.glActiveTexture(33984 + this.activeTextureUnit);
   }

   /**
    * Turns the top-left clip box into GL's bottom-left scissor. A target height of 600 with left
    * 10, top 20, right 110 and bottom 220 gives glScissor(10, 380, 100, 200). An inverted box
    * clamps to zero size, and without a current target nothing is sent.
    */
   @Override
   void applyScissorRect() {
      if(this.currentTarget != null) {
         int x = this.targetOffsetX + this.clipLeft;
         int y = this.targetOffsetY + this.currentTarget.getHeight() - this.clipBottom;
         int width = this.clipRight - this.clipLeft;
         int height = this.clipBottom - this.clipTop;
         if(width < 0) {
            width = 0;
         }
         if(height < 0) {
            height = 0;
         }
         OpenGL.glScissor(x, y, width, height);
      }
   }

   @Override
   public boolean isHardwareAccelerated() {
      return true;
   }

   /**
    * Same point-light setup as applyPointLights.
    */
   @Override
   void updatePointLights() {
      OpenGL.glMatrixMode(5888);
      OpenGL.glLoadMatrixf(this.viewMatrix.elements, 0);
      int index;
      for(index = 0; index < this.pointLightCount; index++) {
         TransitionNode light = this.pointLights[index];
         int color = light.getCurrentIntFor(-1871806112);
         int lightId = 16386 + index;
         float intensity = light.getWeightFor((byte)89) / 255.0F;
         this.tmpColor[0] = light.getX((byte)23);
         this.tmpColor[1] = light.getZ((byte)98);
         this.tmpColor[2] = light.getY(-1845302777);
         this.tmpColor[3] = 1.0F;
         OpenGL.glLightfv(lightId, 4611, this.tmpColor, 0);
         this.tmpColor[0] = (color >> 16 & 0xff) * intensity;
         this.tmpColor[1] = (color >> 8 & 0xff) * intensity;
         this.tmpColor[2] = (color & 0xff) * intensity;
         this.tmpColor[3] = 1.0F;
         OpenGL.glLightfv(lightId, 4609, this.tmpColor, 0);
         OpenGL.glLightf(lightId, 4617, 1.0F / (light.getFixedValue() * light.getFixedValue()));
         OpenGL.glEnable(lightId);
      }
      for(; index < this.maxPointLights; index++) {
         OpenGL.glDisable(16386 + index);
      }
   }

   /**
    * Same as resetSyncObjects.
    */
   @Override
   public void deleteFences() {
      for(int i = 0; i < 3; i++) {
         if(this.readbackFences[i] != 0L) {
            OpenGL.glDeleteSync(this.readbackFences[i]);
            this.readbackFences[i] = 0L;
         }
      }
      this.readIndex = 0;
      this.writeIndex = 0;
   }

   /**
    * Light 0's diffuse is sunIntensity times the light colour; light 1's is the negated
    * backLightIntensity times it. A back light of 0.3 with white gives (−0.3, −0.3, −0.3, 1), so
    * its contribution lowers the summed lighting.
    */
   @Override
   void applyDiffuse() {
      this.tmpColor[0] = this.sunIntensity * this.lightColorRed;
      this.tmpColor[1] = this.sunIntensity * this.lightColorGreen;
      this.tmpColor[2] = this.sunIntensity * this.lightColorBlue;
      this.tmpColor[3] = 1.0F;
      OpenGL.glLightfv(16384, 4609, this.tmpColor, 0);
      this.tmpColor[0] = -this.backLightIntensity * this.lightColorRed;
      this.tmpColor[1] = -this.backLightIntensity * this.lightColorGreen;
      this.tmpColor[2] = -this.backLightIntensity * this.lightColorBlue;
      this.tmpColor[3] = 1.0F;
      OpenGL.glLightfv(16385, 4609, this.tmpColor, 0);
   }

   /**
    * Same as resetSyncObjects.
    */
   @Override
   public void clearFences() {
      for(int i = 0; i < 3; i++) {
         if(this.readbackFences[i] != 0L) {
            OpenGL.glDeleteSync(this.readbackFences[i]);
            this.readbackFences[i] = 0L;
         }
      }
      this.readIndex = 0;
      this.writeIndex = 0;
   }

   @Override
   public void toggleFeature(boolean enabled) {}

   /**
    * Same channel bits as applyColorMask.
    */
   @Override
   void updateColorMask(int mask) {
      OpenGL.glColorMask((mask & 1) != 0, (mask & 2) != 0, (mask & 4) != 0, (mask & 8) != 0);
   }

   @Override
   public boolean hasVertexShaders() {
      return this.vertexShaderSupported;
   }

   @Override
   public boolean vertexShadersAvailable() {
      return this.vertexShaderSupported;
   }

   /**
    * Same matrix loads as setMatrices, leaving GL_PROJECTION selected.
    */
   @Override
   public void loadMatrices(BlendMode model, BlendMode view, BlendMode projection) {
      OpenGL.glMatrixMode(5888);
      this.modelViewMatrix.setProduct(model, view);
      OpenGL.glLoadMatrixf(this.modelViewMatrix.elements, 0);
      OpenGL.glMatrixMode(5889);
      OpenGL.glLoadMatrixf(projection.elements, 0);
   }

   @Override
   boolean canCreateTexture(Renderer format, SlotKindEnum dataType) {
      return true;
   }

   /**
    * Same single-sample renderbuffer as createDepthBuffer.
    */
   @Override
   public DepthAttachment createBuffer(int width, int height) {
      return new OpenGLRenderbuffer(this, Renderer.TYPE_3_1, SlotKindEnum.SLOT_3_3, width, height);
   }

   /**
    * Wraps int pixel data in a GlTexture2D, with offset and scanline giving where rows start.
    */
   @Override
   PixelSurface createArgbTexture(int width, int height, boolean mipmap, int[] data, int offset, int scanline) {
      return new GlTexture2D(this, width, height, mipmap, data, offset, scanline);
   }

   @Override
   PixelSurface newArgbTexture(int width, int height, boolean mipmap, int[] data, int offset, int scanline) {
      return new GlTexture2D(this, width, height, mipmap, data, offset, scanline);
   }

   /**
    * Same culling rules as updateCullMode; initGlState uses this one.
    */
   void applyCullMode() {
      if(this.cullMode == 1) {
         OpenGL.glDisable(2884);
      } else {
         OpenGL.glEnable(2884);
         if(this.cullMode == 2) {
            OpenGL.glCullFace(1029);
         } else if(this.cullMode == 3) {
            OpenGL.glCullFace(1028);
         }
      }
   }

   /**
    * Deletes everything queued since the last call, under the same monitor the queueing methods
    * use. If waitForContext throws an Exception, it returns at once and the queues wait for the
    * next call. Queues drain in this order: buffers, textures, framebuffers, renderbuffers,
    * display lists, programs, shaders, then display lists again. A memory check may force
    * System.gc(), and the base class receives flags with the sign bit cleared, so −1 becomes
    * 0x7fffffff.
    */
   @Override
   public final synchronized void releaseQueuedResources(int flags) {
      int count;
      int masked;
      try {
         this.waitForContext();
         count = 0;
         masked = flags & 0x7fffffff;
      } catch (Exception e) {
         return;
      }

      // delete queued GL objects in batches of up to 1000 names
      while(!this.bufferFreeQueue.isSentinelOnly(-1570304346)) {
         IntNode node = (IntNode)this.bufferFreeQueue.removeLastNodeAt(-738967713);
         this.deleteNameBuffer[count++] = (int)(node.key * 8419215620318815229L);
         // The node's value times a fixed constant is subtracted from bufferMemory.
         this.bufferMemory -= node.value * -135840671;
         // A full staging array goes out in one call, and filling restarts at 0.
         if(count == 1000) {
            OpenGL.glDeleteBuffersARB(count, this.deleteNameBuffer, 0);
            count = 0;
         }
      }

      // Sends the remainder and resets count, so the next queue starts with an empty staging
      // array.
      if(count > 0) {
         OpenGL.glDeleteBuffersARB(count, this.deleteNameBuffer, 0);
         count = 0;
      }

      while(!this.textureFreeQueue.isSentinelOnly(-1235810657)) {
         IntNode node = (IntNode)this.textureFreeQueue.removeLastNodeAt(1304323431);
         this.deleteNameBuffer[count++] = (int)(node.key * 8419215620318815229L);
         // Texture deletions lower memoryUsage, the figure the collection check below reads.
         this.memoryUsage -= node.value * -135840671;
         if(count == 1000) {
            OpenGL.glDeleteTextures(count, this.deleteNameBuffer, 0);
            count = 0;
         }
      }

      if(count > 0) {
         OpenGL.glDeleteTextures(count, this.deleteNameBuffer, 0);
         count = 0;
      }

      while(!this.framebufferFreeQueue.isSentinelOnly(-1100851504)) {
         IntNode node = (IntNode)this.framebufferFreeQueue.removeLastNodeAt(-1573865843);
         // Framebuffer names are read from the size field, where deleteFramebuffer stores
         // them; no memory counter changes.
         this.deleteNameBuffer[count++] = node.value * -135840671;
         if(count == 1000) {
            OpenGL.glDeleteFramebuffersEXT(count, this.deleteNameBuffer, 0);
            count = 0;
         }
      }

      if(count > 0) {
         OpenGL.glDeleteFramebuffersEXT(count, this.deleteNameBuffer, 0);
         count = 0;
      }

      while(!this.renderbufferFreeQueue.isSentinelOnly(-1100365514)) {
         IntNode node = (IntNode)this.renderbufferFreeQueue.removeLastNodeAt(-475870928);
         this.deleteNameBuffer[count++] = (int)(node.key * 8419215620318815229L);
         // Renderbuffer deletions lower renderbufferMemory instead of memoryUsage.
         this.renderbufferMemory -= node.value * -135840671;
         if(count == 1000) {
            OpenGL.glDeleteRenderbuffersEXT(count, this.deleteNameBuffer, 0);
            count = 0;
         }
      }

      if(count > 0) {
         OpenGL.glDeleteRenderbuffersEXT(count, this.deleteNameBuffer, 0);
         count = 0;
      }

      while(!this.displayListFreeQueue.isSentinelOnly(-821047912)) {
         IntNode node = (IntNode)this.displayListFreeQueue.removeLastNodeAt(-1775118539);
         // Display lists go one range per call: the scaled key is the first name and the scaled
         // value the range length.
         OpenGL.glDeleteLists((int)(node.key * 8419215620318815229L), node.value * -135840671);
      }

      while(!this.programFreeQueue.isSentinelOnly(15963650)) {
         // Programs and shaders are deleted one name per call, without the staging array.
         OpenGL.glDeleteProgram((int)(this.programFreeQueue.removeLastNodeAt(1794578858).key * 8419215620318815229L));
      }

      while(!this.shaderFreeQueue.isSentinelOnly(-1763629438)) {
         OpenGL.glDeleteShader((int)(this.shaderFreeQueue.removeLastNodeAt(-333974196).key * 8419215620318815229L));
      }

      // Drains the display-list queue a second time with the same rule, after programs and
      // shaders.
      while(!this.displayListFreeQueue.isSentinelOnly(-222829070)) {
         IntNode node = (IntNode)this.displayListFreeQueue.removeLastNodeAt(181448013);
         OpenGL.glDeleteLists((int)(node.key * 8419215620318815229L), node.value * -135840671);
      }

      // A collection is forced only when memoryUsage exceeds 100663296 and more than 60000 ms have
      // passed since lastGcTime.
      if(this.getMemoryUsage() > 100663296 && SyncedClock.currentTimeMillisSyncedAlt(-2079215948) > this.lastGcTime + 60000L) {
         System.gc();
         this.lastGcTime = SyncedClock.currentTimeMillisSyncedAlt(-2120705940);
      }

      // The base class receives flags with the sign bit cleared.
      super.releaseQueuedResources(masked);
   }

   /**
    * Same loading steps as loadShader.
    */
   @Override
   public ShaderProgram loadShaderProgram(String shaderName) {
      byte[] shaderBytes = this.readShaderSource(shaderName);
      if(shaderBytes == null) {
         return null;
      }
      NullComponent shader = this.parseShaderSource(shaderBytes);
      return new ShaderProgramGl(this, shader);
   }

   /**
    * Same loading steps as loadShader.
    */
   @Override
   public ShaderProgram getShader(String shaderName) {
      byte[] shaderBytes = this.readShaderSource(shaderName);
      if(shaderBytes == null) {
         return null;
      }
      NullComponent shader = this.parseShaderSource(shaderBytes);
      return new ShaderProgramGl(this, shader);
   }

   /**
    * Same loading steps as loadShader.
    */
   @Override
   public ShaderProgram createShader(String shaderName) {
      byte[] shaderBytes = this.readShaderSource(shaderName);
      if(shaderBytes == null) {
         return null;
      }
      NullComponent shader = this.parseShaderSource(shaderBytes);
      return new ShaderProgramGl(this, shader);
   }

   /**
    * Same matrix loads as setMatrices.
    */
   @Override
   public void applyMatrices(BlendMode model, BlendMode view, BlendMode projection) {
      OpenGL.glMatrixMode(5888);
      this.modelViewMatrix.setProduct(model, view);
      OpenGL.glLoadMatrixf(this.modelViewMatrix.elements, 0);
      OpenGL.glMatrixMode(5889);
      OpenGL.glLoadMatrixf(projection.elements, 0);
   }

   /**
    * Passes format, data type, size and samples straight to OpenGLRenderbuffer.
    */
   @Override
   public OpenGLRenderbuffer createRenderbuffer(int width, int height, Renderer format, SlotKindEnum dataType, int samples) {
      return new OpenGLRenderbuffer(this, format, dataType, width, height, samples);
   }

   @Override
   boolean isFormatRenderable(Renderer format, SlotKindEnum dataType) {
      return true;
   }

   /**
    * Same GL_TEXTURE_ENV_COLOR upload as applyTexEnvColor.
    */
   @Override
   final void refreshTexEnvColor() {
      this.tmpColor[0] = (this.texEnvColor & 0xff0000) / 1.671168E07F;
      this.tmpColor[1] = (this.texEnvColor & 0xff00) / 65280.0F;
      this.tmpColor[2] = (this.texEnvColor & 0xff) / 255.0F;
      this.tmpColor[3] = (this.texEnvColor >>> 24) / 255.0F;
      OpenGL.glTexEnvfv(8960, 8705, this.tmpColor, 0);
   }

   /**
    * Same baseline as initGlState.
    */
   @Override
   void setupGlState() {
      OpenGL.glDepthFunc(515);
      this.applyCullMode();
      OpenGL.glClearDepth(1.0F);
      OpenGL.glAlphaFunc(516, 0.0F);
      OpenGL.glPolygonMode(1028, 6914);
      if(this.multisampleSupported) {
         this.setMultisample(this.sampleCount > 1);
         OpenGL.glDisable(32926);
      }

      for(int unit = this.textureUnitCount - 1; unit >= 0; unit--) {
         OpenGL.glActiveTexture(33984 + unit);
         OpenGL.glTexEnvi(8960, 8704, 34160);
         OpenGL.glTexEnvi(8960, 34161, 8448);
         OpenGL.glTexEnvi(8960, 34178, 34166);
         OpenGL.glTexEnvi(8960, 34162, 8448);
         OpenGL.glTexEnvi(8960, 34186, 34166);
      }

      OpenGL.glTexEnvi(8960, 34186, 34168);
      OpenGL.glShadeModel(7425);
      OpenGL.glMatrixMode(5888);
      OpenGL.glLoadIdentity();
      OpenGL.glColorMaterial(1028, 5634);
      OpenGL.glEnable(2903);
      float[] black = {0.0F, 0.0F, 0.0F, 1.0F};

      for(int light = 0; light < 8; light++) {
         int lightId = 16384 + light;
         OpenGL.glLightfv(lightId, 4608, black, 0);
         OpenGL.glLightf(lightId, 4615, 0.0F);
         OpenGL.glLightf(lightId, 4616, 0.0F);
      }

      OpenGL.glFogf(2914, 0.95F);
      OpenGL.glFogi(2917, 9729);
      OpenGL.glHint(3156, 4353);
      this.gl.setSwapInterval(0);
      super.resetGlState();
   }

   @Override
   public float getDepthBiasScale() {
      return 0.0F;
   }

   @Override
   public float getDepthBiasUnits() {
      return 0.0F;
   }

   @Override
   public void toggleOption(boolean enabled) {}

   /**
    * Same flipped viewport and depth range as applyViewport.
    */
   @Override
   void updateViewport() {
      if(this.currentTarget != null) {
         OpenGL.glViewport(this.targetOffsetX + this.viewportX, this.targetOffsetY + this.currentTarget.getHeight() - this.viewportY - this.viewportHeight, this.viewportWidth, this.viewportHeight);
      }
      OpenGL.glDepthRange(this.depthNear, this.depthFar);
   }

   /**
    * Same flipped viewport and depth range as applyViewport.
    */
   @Override
   void refreshViewport() {
      if(this.currentTarget != null) {
         OpenGL.glViewport(this.targetOffsetX + this.viewportX, this.targetOffsetY + this.currentTarget.getHeight() - this.viewportY - this.viewportHeight, this.viewportWidth, this.viewportHeight);
      }
      OpenGL.glDepthRange(this.depthNear, this.depthFar);
   }

   /**
    * Same scissor conversion as applyScissorRect.
    */
   @Override
   void updateScissorRect() {
      if(this.currentTarget != null) {
         int x = this.targetOffsetX + this.clipLeft;
         int y = this.targetOffsetY + this.currentTarget.getHeight() - this.clipBottom;
         int width = this.clipRight - this.clipLeft;
         int height = this.clipBottom - this.clipTop;
         if(width < 0) {
            width = 0;
         }
         if(height < 0) {
            height = 0;
         }
         OpenGL.glScissor(x, y, width, height);
      }
   }

   /**
    * Creates an empty GlTexture2D of the given format, data type and size; the target-texture
    * methods delegate here.
    */
   @Override
   PixelSurface createRenderTexture(Renderer format, SlotKindEnum dataType, int width, int height) {
      return new GlTexture2D(this, format, dataType, width, height);
   }

   /**
    * Same scissor conversion as applyScissorRect.
    */
   @Override
   void refreshScissorRect() {
      if(this.currentTarget != null) {
         int x = this.targetOffsetX + this.clipLeft;
         int y = this.targetOffsetY + this.currentTarget.getHeight() - this.clipBottom;
         int width = this.clipRight - this.clipLeft;
         int height = this.clipBottom - this.clipTop;
         if(width < 0) {
            width = 0;
         }
         if(height < 0) {
            height = 0;
         }
         OpenGL.glScissor(x, y, width, height);
      }
   }

   /**
    * Same scissor conversion as applyScissorRect.
    */
   @Override
   void syncScissorRect() {
      if(this.currentTarget != null) {
         int x = this.targetOffsetX + this.clipLeft;
         int y = this.targetOffsetY + this.currentTarget.getHeight() - this.clipBottom;
         int width = this.clipRight - this.clipLeft;
         int height = this.clipBottom - this.clipTop;
         if(width < 0) {
            width = 0;
         }
         if(height < 0) {
            height = 0;
         }
         OpenGL.glScissor(x, y, width, height);
      }
   }

   /**
    * Same scissor conversion as applyScissorRect.
    */
   @Override
   void commitScissorRect() {
      if(this.currentTarget != null) {
         int x = this.targetOffsetX + this.clipLeft;
         int y = this.targetOffsetY + this.currentTarget.getHeight() - this.clipBottom;
         int width = this.clipRight - this.clipLeft;
         int height = this.clipBottom - this.clipTop;
         if(width < 0) {
            width = 0;
         }
         if(height < 0) {
            height = 0;
         }
         OpenGL.glScissor(x, y, width, height);
      }
   }

   /**
    * Same as allocateReadbackBuffers.
    */
   void prepareReadback(int width, int height) {
      this.disposeReadback();
      this.updateViewport(width, height);
      if(this.syncSupported) {
         this.readbackSource = this.createSprite(width, height, false, true);
         this.readbackSurface = this.createFramebuffer();
         this.readbackSurface.setColorAttachmentC(0, this.readbackSource.getDrawSurface());
         OpenGL.glGenBuffersARB(3, this.readbackBuffers, 0);
         for(int i = 0; i < 3; i++) {
            OpenGL.glBindBufferARB(35051, this.readbackBuffers[i]);
            OpenGL.glBufferDataARBa(35051, width * height * 4, 0L, 35041);
            OpenGL.glBindBufferARB(35051, 0);
         }
      } else {
         this.readbackSource = this.createSprite(width, height, false, true);
         this.readbackSurface = this.createFramebuffer();
         this.readbackSurface.setColorAttachmentC(0, this.readbackSource.getDrawSurface());
      }
   }

   /**
    * Same GL_SCISSOR_TEST switch as applyScissorTest.
    */
   @Override
   void refreshScissorTest() {
      if(this.scissorEnabled) {
         OpenGL.glEnable(3089);
      } else {
         OpenGL.glDisable(3089);
      }
   }

   /**
    * Same GL_SCISSOR_TEST switch as applyScissorTest.
    */
   @Override
   void syncScissorTest() {
      if(this.scissorEnabled) {
         OpenGL.glEnable(3089);
      } else {
         OpenGL.glDisable(3089);
      }
   }

   /**
    * Same GL_SCISSOR_TEST switch as applyScissorTest.
    */
   @Override
   void commitScissorTest() {
      if(this.scissorEnabled) {
         OpenGL.glEnable(3089);
      } else {
         OpenGL.glDisable(3089);
      }
   }

   /**
    * Same matrix loads as setMatrices.
    */
   @Override
   public void setTransforms(BlendMode model, BlendMode view, BlendMode projection) {
      OpenGL.glMatrixMode(5888);
      this.modelViewMatrix.setProduct(model, view);
      OpenGL.glLoadMatrixf(this.modelViewMatrix.elements, 0);
      OpenGL.glMatrixMode(5889);
      OpenGL.glLoadMatrixf(projection.elements, 0);
   }

   /**
    * Same in-place negation as loadMatrix; no GL matrix stack is touched.
    */
   @Override
   public void pushMatrix(BlendMode matrix) {
      float[] values = matrix.elements;
      values[1] = -values[1];
      values[5] = -values[5];
      values[9] = -values[9];
      values[13] = -values[13];
   }

   /**
    * Same two-flag depth-test rule as applyDepthTest.
    */
   @Override
   void updateDepthTest() {
      if(this.depthTestEnabled && this.depthTestActive) {
         OpenGL.glEnable(2929);
      } else {
         OpenGL.glDisable(2929);
      }
   }

   /**
    * Same two-flag depth-test rule as applyDepthTest.
    */
   @Override
   void refreshDepthTest() {
      if(this.depthTestEnabled && this.depthTestActive) {
         OpenGL.glEnable(2929);
      } else {
         OpenGL.glDisable(2929);
      }
   }

   /**
    * The fetch behind getSyncValue, queryPixels and their duplicates. On the sync path slot
    * writeIndex is always consumed: its fence is deleted, its buffer mapped, and the index moves 0
    * to 1, 1 to 2, 2 to 0. With a 4-pixel width, pixel 6 (row 1, column 2) is read at address +
    * 24. Null pixels return the still-mapped address for a later waitFence. Without sync objects
    * it copies synchronously and returns 0.
    */
   long readbackPixels(int width, int height, int[] pixels, int[] mask) {
      if(this.syncSupported) {
         if(this.readbackFences[this.writeIndex] != 0L) {
            OpenGL.glDeleteSync(this.readbackFences[this.writeIndex]);
            this.readbackFences[this.writeIndex] = 0L;
         }
         OpenGL.glBindBufferARB(35051, this.readbackBuffers[this.writeIndex]);
         long address = OpenGL.glMapBufferARB(35051, 35000);
         // pixels must hold at least width × height ints, each read from mapped memory through
         // unsafe.getInt.
         if(pixels != null) {
            for(int i = 0; i < width * height; i++) {
               pixels[i] = this.unsafe.getInt(address + i * 4);
            }
            if(!OpenGL.glUnmapBufferARB(35051)) {}
            OpenGL.glBindBufferARB(35051, 0);
            address = 0L;
         }
         if(++this.writeIndex >= 3) {
            this.writeIndex = 0;
         }
         return address;
      }
      if(this.readbackSource == null) {
         this.allocateReadbackBuffers(width, height);
      }
      if(this.readbackTarget == null) {
         this.readbackTarget = this.captureScreen(0, 0, this.currentTarget.getWidth(), this.currentTarget.getHeight(), false);
      } else {
         this.readbackTarget.drawPolygonRaw(0, 0, this.currentTarget.getWidth(), this.currentTarget.getHeight(), 0, 0);
      }
      this.bindFramebuffer(this.readbackSurface, 1892764597);
      this.clear(1, -16777216);
      this.readbackTarget.drawTileAlt(this.offsetX * -986728135, this.offsetY * -1335844601, this.scaledWidth * -1405891499, this.scaledHeight * -1646264943);
      this.readbackSource.blitPixelsMasked(0, 0, width, height, pixels, mask, 0, width);
      this.unbindFramebuffer(this.readbackSurface, (byte)33);
      return 0L;
   }

   /**
    * Same depth-write rule as applyDepthMask.
    */
   @Override
   void refreshDepthMask() {
      OpenGL.glDepthMask(this.depthWriteEnabled && this.depthWriteActive);
   }

   /**
    * Same depth-write rule as applyDepthMask.
    */
   @Override
   void syncDepthMask() {
      OpenGL.glDepthMask(this.depthWriteEnabled && this.depthWriteActive);
   }

   /**
    * Same depth-write rule as applyDepthMask.
    */
   @Override
   void commitDepthMask() {
      OpenGL.glDepthMask(this.depthWriteEnabled && this.depthWriteActive);
   }

   /**
    * Same depth-write rule as applyDepthMask.
    */
   @Override
   void flushDepthMask() {
      OpenGL.glDepthMask(this.depthWriteEnabled && this.depthWriteActive);
   }

   /**
    * glFinish blocks until all sent commands complete.
    */
   @Override
   public void waitForGpu() {
      OpenGL.glFinish();
   }

   @Override
   public boolean canUseVertexShaders() {
      return this.vertexShaderSupported;
   }

   /**
    * Same depth-write rule as applyDepthMask.
    */
   @Override
   void restoreDepthMask() {
      OpenGL.glDepthMask(this.depthWriteEnabled && this.depthWriteActive);
   }

   /**
    * Same lighting rule as applyLighting.
    */
   @Override
   void updateLighting() {
      if(this.lightingEnabled && !this.lightingSuppressed) {
         OpenGL.glEnable(2896);
      } else {
         OpenGL.glDisable(2896);
      }
   }

   /**
    * Same lighting rule as applyLighting.
    */
   @Override
   void refreshLighting() {
      if(this.lightingEnabled && !this.lightingSuppressed) {
         OpenGL.glEnable(2896);
      } else {
         OpenGL.glDisable(2896);
      }
   }

   /**
    * Same ambient computation as applyAmbientLight.
    */
   @Override
   void updateAmbientLight() {
      this.tmpColor[0] = this.ambientIntensity * this.lightColorRed;
      this.tmpColor[1] = this.ambientIntensity * this.lightColorGreen;
      this.tmpColor[2] = this.ambientIntensity * this.lightColorBlue;
      this.tmpColor[3] = 1.0F;
      OpenGL.glLightModelfv(2899, this.tmpColor, 0);
   }

   /**
    * Same ambient computation as applyAmbientLight.
    */
   @Override
   void refreshAmbientLight() {
      this.tmpColor[0] = this.ambientIntensity * this.lightColorRed;
      this.tmpColor[1] = this.ambientIntensity * this.lightColorGreen;
      this.tmpColor[2] = this.ambientIntensity * this.lightColorBlue;
      this.tmpColor[3] = 1.0F;
      OpenGL.glLightModelfv(2899, this.tmpColor, 0);
   }

   /**
    * Same diffuse setup as applyDiffuse, including the negated back light.
    */
   @Override
   void updateSunColors() {
      this.tmpColor[0] = this.sunIntensity * this.lightColorRed;
      this.tmpColor[1] = this.sunIntensity * this.lightColorGreen;
      this.tmpColor[2] = this.sunIntensity * this.lightColorBlue;
      this.tmpColor[3] = 1.0F;
      OpenGL.glLightfv(16384, 4609, this.tmpColor, 0);
      this.tmpColor[0] = -this.backLightIntensity * this.lightColorRed;
      this.tmpColor[1] = -this.backLightIntensity * this.lightColorGreen;
      this.tmpColor[2] = -this.backLightIntensity * this.lightColorBlue;
      this.tmpColor[3] = 1.0F;
      OpenGL.glLightfv(16385, 4609, this.tmpColor, 0);
   }

   /**
    * Same front-to-back copy as copyFrontToBack.
    */
   @Override
   public void blitFrontBuffer() {
      if(this.currentTarget == null) {
         return;
      }
      int width = this.currentTarget.getWidth();
      int height = this.currentTarget.getHeight();
      if(width <= 0 && height <= 0) {
         return;
      }
      int savedViewportX = this.viewportX;
      int savedViewportY = this.viewportY;
      int savedViewportWidth = this.viewportWidth;
      int savedViewportHeight = this.viewportHeight;
      this.resetViewport();
      int savedClipLeft = this.clipLeft;
      int savedClipRight = this.clipRight;
      int savedClipTop = this.clipTop;
      int savedClipBottom = this.clipBottom;
      this.resetClip();
      OpenGL.glReadBuffer(1028);
      OpenGL.glDrawBuffer(1029);
      this.resetTextureState();
      this.setDepthTest(false);
      this.setLighting(false);
      this.setFogEnabled(false);
      this.setDepthWrite(false);
      this.bindTexture(null);
      this.setCullMode(1);
      this.setAlphaMode(0);
      OpenGL.glMatrixMode(5889);
      OpenGL.glLoadIdentity();
      OpenGL.glOrtho(0.0, 1.0, 0.0, 1.0, -1.0, 1.0);
      OpenGL.glMatrixMode(5888);
      OpenGL.glLoadIdentity();
      OpenGL.glRasterPos2i(0, 0);
      OpenGL.glDisable(3553);
      OpenGL.glCopyPixels(0, 0, width, height, 6144);
      OpenGL.glEnable(3553);
      OpenGL.glFlush();
      OpenGL.glReadBuffer(1029);
      OpenGL.glDrawBuffer(1029);
      this.setClip(savedClipLeft, savedClipTop, savedClipRight, savedClipBottom);
      this.setViewport(savedViewportX, savedViewportY, savedViewportWidth, savedViewportHeight);
   }

   /**
    * Same eye-space light directions as applySunDirections, leaving the view matrix loaded.
    */
   @Override
   void updateSunDirections() {
      OpenGL.glMatrixMode(5888);
      OpenGL.glLoadMatrixf(this.viewMatrix.elements, 0);
      OpenGL.glLightfv(16384, 4611, this.sunDirection, 0);
      OpenGL.glLightfv(16385, 4611, this.backLightDirection, 0);
   }

   /**
    * Same as drawCurrentIndexed, drawing from currentIndexBuffer without binding it.
    */
   @Override
   public final void drawIndexedRange(SortOrder2 primitive, int minVertex, int vertexCount, int firstIndex, int primitiveCount) {
      int glMode;
      int count;
      if(primitive == SortOrder2.CUSTOM) {
         glMode = 1;
         count = primitiveCount * 2;
      } else if(primitive == SortOrder2.LINE_STRIP) {
         glMode = 3;
         count = primitiveCount + 1;
      } else if(primitive == SortOrder2.TRIANGLES) {
         glMode = 4;
         count = primitiveCount * 3;
      } else if(primitive == SortOrder2.TRIANGLE_FAN) {
         glMode = 6;
         count = primitiveCount + 2;
      } else if(primitive == SortOrder2.TRIANGLE_STRIP) {
         glMode = 5;
         count = primitiveCount + 2;
      } else {
         glMode = 0;
         count = primitiveCount;
      }
      SlotKindEnum dataType = this.currentIndexBuffer.current();
      OpenGL.glDrawElements(glMode, count, getGlIndexType(dataType), this.currentIndexBuffer.getAddress() + firstIndex * (dataType.secondary * 833557779));
   }

   @Override
   void commitPendingState() {}

   /**
    * The sun and back light (GL_LIGHT0 and GL_LIGHT1) are switched together by
    * directionalLightsEnabled.
    */
   @Override
   void applyDirectionalLights() {
      if(this.directionalLightsEnabled) {
         OpenGL.glEnable(16384);
         OpenGL.glEnable(16385);
      } else {
         OpenGL.glDisable(16384);
         OpenGL.glDisable(16385);
      }
   }

   /**
    * Same pair switch as applyDirectionalLights.
    */
   @Override
   void updateDirectionalLights() {
      if(this.directionalLightsEnabled) {
         OpenGL.glEnable(16384);
         OpenGL.glEnable(16385);
      } else {
         OpenGL.glDisable(16384);
         OpenGL.glDisable(16385);
      }
   }

   /**
    * Same as queryRange.
    */
   @Override
   public void queryPixels(int width, int height, int[] pixels, int[] mask) {
      this.readbackPixels(width, height, pixels, mask);
   }

   /**
    * Queues a program name for glDeleteProgram under the drain's monitor.
    */
   final synchronized void releaseProgram(int name) {
      ManagedNode node = new ManagedNode();
      node.key = name * -7114491880576020139L;
      this.programFreeQueue.linkFirst(node, (byte)-42);
   }

   /**
    * Same as requestReadback, including its need for the sync path's pack buffers.
    */
   @Override
   public void queueReadback(int frameId, int width, int height) {
      this.pushState();
      if(this.readbackSurface == null) {
         this.allocateReadbackBuffers(width, height);
      }
      if(this.readbackTarget == null) {
         this.readbackTarget = this.captureScreen(0, 0, this.currentTarget.getWidth(), this.currentTarget.getHeight(), false);
      } else {
         this.readbackTarget.drawPolygonRaw(0, 0, this.currentTarget.getWidth(), this.currentTarget.getHeight(), 0, 0);
      }
      this.bindFramebuffer(this.readbackSurface, 1892764597);
      this.clear(1, -16777216);
      this.readbackTarget.drawTileAlt(this.offsetX * -986728135, this.offsetY * -1335844601, this.scaledWidth * -1405891499, this.scaledHeight * -1646264943);
      OpenGL.glBindBufferARB(35051, this.readbackBuffers[this.readIndex]);
      OpenGL.glReadPixelsub(0, 0, this.viewWidth * 68016383, this.viewHeight * -995008205, 32993, 5121, null, 0);
      OpenGL.glBindBufferARB(35051, 0);
      this.unbindFramebuffer(this.readbackSurface, (byte)-53);
      this.readbackFences[this.readIndex] = OpenGL.glFenceSync(37143, 0);
      this.readbackSyncResults[this.readIndex] = frameId;
      if(++this.readIndex >= 3) {
         this.readIndex = 0;
      }
      this.popState();
   }

   @Override
   PixelSurface createByteTexture(Renderer format, int width, int height, boolean mipmap, byte[] data, int offset, int scanline) {
      return new GlTexture2D(this, format, width, height, mipmap, data, offset, scanline);
   }

   /**
    * Same extended-format flag as supportsExtendedFormat.
    */
   @Override
   boolean canUseExtendedFormat(Renderer format, SlotKindEnum dataType) {
      return this.extendedFormatsSupported;
   }

   @Override
   PixelSurface newByteTexture(Renderer format, int width, int height, boolean mipmap, byte[] data, int offset, int scanline) {
      return new GlTexture2D(this, format, width, height, mipmap, data, offset, scanline);
   }

   @Override
   PixelSurface buildByteTexture(Renderer format, int width, int height, boolean mipmap, byte[] data, int offset, int scanline) {
      return new GlTexture2D(this, format, width, height, mipmap, data, offset, scanline);
   }

   /**
    * Same pick-by-progress rule as interpolateMatrix.
    */
   @Override
   public Matrix4 lerpMatrix(Matrix4 from, Matrix4 to, float progress, Matrix4 result) {
      return progress < 0.5F?from:to;
   }

   /**
    * Same flipped viewport and depth range as applyViewport.
    */
   @Override
   void syncViewport() {
      if(this.currentTarget != null) {
         OpenGL.glViewport(this.targetOffsetX + this.viewportX, this.targetOffsetY + this.currentTarget.getHeight() - this.viewportY - this.viewportHeight, this.viewportWidth, this.viewportHeight);
      }
      OpenGL.glDepthRange(this.depthNear, this.depthFar);
   }

   @Override
   PixelSurface buildFloatTexture(Renderer format, int width, int height, boolean mipmap, float[] data, int offset, int scanline) {
      return new GlTexture2D(this, format, width, height, mipmap, data, offset, scanline);
   }

   @Override
   PixelSurface makeFloatTexture(Renderer format, int width, int height, boolean mipmap, float[] data, int offset, int scanline) {
      return new GlTexture2D(this, format, width, height, mipmap, data, offset, scanline);
   }

   /**
    * Same in-place negation as loadMatrix.
    */
   @Override
   public void setMatrix(BlendMode matrix) {
      float[] values = matrix.elements;
      values[1] = -values[1];
      values[5] = -values[5];
      values[9] = -values[9];
      values[13] = -values[13];
   }

   @Override
   public float getDepthOffset() {
      return 0.0F;
   }

   @Override
   PixelSurface buildArgbTexture(int width, int height, boolean mipmap, int[] data, int offset, int scanline) {
      return new GlTexture2D(this, width, height, mipmap, data, offset, scanline);
   }

   /**
    * Same alpha-test rules as applyAlphaTest.
    */
   @Override
   void refreshAlphaTest() {
      if(this.alphaTestEnabled) {
         OpenGL.glEnable(3008);
      } else {
         OpenGL.glDisable(3008);
      }
      OpenGL.glAlphaFunc(516, (this.alphaThreshold & 0xff) / 255.0F);
      if(this.sampleCount > 1) {
         if(this.alphaThreshold != 0) {
            OpenGL.glEnable(32926);
         } else {
            OpenGL.glDisable(32926);
         }
      }
   }

   @Override
   Sink buildCubeTexture(int size, boolean mipmap, int[][] faces) {
      return new GlCubeTexture(this, size, mipmap, faces);
   }

   @Override
   VolumeTexture newVolumeTexture(Renderer format, int width, int height, int depth, boolean mipmap, byte[] data) {
      return new GlVolumeTexture(this, format, width, height, depth, mipmap, data);
   }

   @Override
   PixelSurface newRenderTexture(Renderer format, SlotKindEnum dataType, int width, int height) {
      return new GlTexture2D(this, format, dataType, width, height);
   }

   @Override
   PixelSurface buildRenderTexture(Renderer format, SlotKindEnum dataType, int width, int height) {
      return new GlTexture2D(this, format, dataType, width, height);
   }

   /**
    * Same unbind as unbindTexture.
    */
   @Override
   public void releaseTextureBinding() {
      int target = this.boundTextureTargets[this.activeTextureUnit];
      if(target != 0) {
         this.boundTextureTargets[this.activeTextureUnit] = 0;
         OpenGL.glBindTexture(target, 0);
         OpenGL.glDisable(target);
      }
   }

   /**
    * Same unbind as unbindTexture.
    */
   @Override
   public void clearTextureBinding() {
      int target = this.boundTextureTargets[this.activeTextureUnit];
      if(target != 0) {
         this.boundTextureTargets[this.activeTextureUnit] = 0;
         OpenGL.glBindTexture(target, 0);
         OpenGL.glDisable(target);
      }
   }

   /**
    * Same source and operand mapping as setColorCombineSource.
    */
   @Override
   final void updateColorCombineSource(int slot, TextureFilter source, boolean alpha, boolean inverted) {
      OpenGL.glTexEnvi(8960, 34176 + slot, toGlCombineSource(source));
      if(alpha) {
         OpenGL.glTexEnvi(8960, 34192 + slot, inverted?771:770);
      } else {
         OpenGL.glTexEnvi(8960, 34192 + slot, inverted?769:768);
      }
   }

   /**
    * Same source and operand mapping as setColorCombineSource.
    */
   @Override
   final void applyColorCombineSource(int slot, TextureFilter source, boolean alpha, boolean inverted) {
      OpenGL.glTexEnvi(8960, 34176 + slot, toGlCombineSource(source));
      if(alpha) {
         OpenGL.glTexEnvi(8960, 34192 + slot, inverted?771:770);
      } else {
         OpenGL.glTexEnvi(8960, 34192 + slot, inverted?769:768);
      }
   }

   /**
    * Same depth-write rule as applyDepthMask.
    */
   @Override
   void reapplyDepthMask() {
      OpenGL.glDepthMask(this.depthWriteEnabled && this.depthWriteActive);
   }

   @Override
   HardwareRenderTarget createContextFor(Canvas canvas, int width, int height) {
      return new OpenGLRenderTarget(this, canvas);
   }

   @Override
   public boolean usesGpu() {
      return true;
   }

   /**
    * Delegates to createRenderTexture.
    */
   @Override
   PixelSurface newTargetTexture(Renderer format, SlotKindEnum dataType, int width, int height) {
      return this.createRenderTexture(format, dataType, width, height);
   }

   /**
    * Rebuilds readback storage for width × height. disposeReadback first drops the old buffers and
    * fences and resets the ring, then updateViewport(width, height) runs. A sprite of that size
    * becomes colour attachment 0 of a new framebuffer. With sync objects, three pack buffers of
    * width × height × 4 bytes are sized with GL_STREAM_READ (35041) and no data. 1024 × 768 gives
    * 3145728 bytes each, 9437184 in all.
    */
   void allocateReadbackBuffers(int width, int height) {
      this.disposeReadback();
      this.updateViewport(width, height);
      if(this.syncSupported) {
         this.readbackSource = this.createSprite(width, height, false, true);
         this.readbackSurface = this.createFramebuffer();
         this.readbackSurface.setColorAttachmentC(0, this.readbackSource.getDrawSurface());
         // three pixel pack buffers are cycled for asynchronous readback
         OpenGL.glGenBuffersARB(3, this.readbackBuffers, 0);
         for(int i = 0; i < 3; i++) {
            OpenGL.glBindBufferARB(35051, this.readbackBuffers[i]);
            // Unbinding after each sizing keeps pixel reads elsewhere, such as readPixels, going
            // to client memory.
            OpenGL.glBufferDataARBa(35051, width * height * 4, 0L, 35041);
            OpenGL.glBindBufferARB(35051, 0);
         }
      } else {
         this.readbackSource = this.createSprite(width, height, false, true);
         this.readbackSurface = this.createFramebuffer();
         this.readbackSurface.setColorAttachmentC(0, this.readbackSource.getDrawSurface());
      }
   }

   /**
    * Same GL_TEXTURE_ENV_COLOR upload as applyTexEnvColor.
    */
   @Override
   final void syncTexEnvColor() {
      this.tmpColor[0] = (this.texEnvColor & 0xff0000) / 1.671168E07F;
      this.tmpColor[1] = (this.texEnvColor & 0xff00) / 65280.0F;
      this.tmpColor[2] = (this.texEnvColor & 0xff) / 255.0F;
      this.tmpColor[3] = (this.texEnvColor >>> 24) / 255.0F;
      OpenGL.glTexEnvfv(8960, 8705, this.tmpColor, 0);
   }

   /**
    * Same as getSyncValue.
    */
   @Override
   public long getElapsedTime(int width, int height) {
      return this.readbackPixels(width, height, null, null);
   }

   /**
    * Same slot test as isReadbackSlotFree; requestReadback does not check this itself.
    */
   @Override
   public boolean canQueueReadback() {
      if(this.syncSupported && this.readbackFences[this.readIndex] != 0L) {
         return false;
      }
      return true;
   }

   /**
    * Same alpha source and operand mapping as setAlphaCombineSource.
    */
   @Override
   final void updateAlphaCombineSource(int slot, TextureFilter source, boolean inverted) {
      OpenGL.glTexEnvi(8960, 34184 + slot, toGlCombineSource(source));
      OpenGL.glTexEnvi(8960, 34200 + slot, inverted?771:770);
   }

   /**
    * Same GL_COMBINE_RGB update as applyColorCombine.
    */
   @Override
   void refreshColorCombine() {
      OpenGL.glTexEnvi(8960, 34161, toGlCombineMode(this.colorCombineModes[this.activeTextureUnit]));
   }

   /**
    * Same GL_COMBINE_RGB update as applyColorCombine.
    */
   @Override
   void syncColorCombine() {
      OpenGL.glTexEnvi(8960, 34161, toGlCombineMode(this.colorCombineModes[this.activeTextureUnit]));
   }

   /**
    * Same pair switch as applyDirectionalLights.
    */
   @Override
   void refreshDirectionalLights() {
      if(this.directionalLightsEnabled) {
         OpenGL.glEnable(16384);
         OpenGL.glEnable(16385);
      } else {
         OpenGL.glDisable(16384);
         OpenGL.glDisable(16385);
      }
   }

   @Override
   PixelSurface makeByteTexture(Renderer format, int width, int height, boolean mipmap, byte[] data, int offset, int scanline) {
      return new GlTexture2D(this, format, width, height, mipmap, data, offset, scanline);
   }

   /**
    * Queues a texture name with its size, as queueTextureRelease does.
    */
   final synchronized void releaseTexture(int name, int size) {
      IntNode node = new IntNode(size);
      node.key = name * -7114491880576020139L;
      this.textureFreeQueue.linkFirst(node, (byte)-18);
   }

   /**
    * Same GL_BLEND switch as applyBlending.
    */
   @Override
   void updateBlending() {
      if(this.blendEnabled) {
         OpenGL.glEnable(3042);
      } else {
         OpenGL.glDisable(3042);
      }
   }

   /**
    * Same GL_BLEND switch as applyBlending.
    */
   @Override
   void refreshBlending() {
      if(this.blendEnabled) {
         OpenGL.glEnable(3042);
      } else {
         OpenGL.glDisable(3042);
      }
   }

   @Override
   public OpenGLRenderbuffer newRenderbuffer(int width, int height, Renderer format, SlotKindEnum dataType, int samples) {
      return new OpenGLRenderbuffer(this, format, dataType, width, height, samples);
   }

   /**
    * Same fog rule as applyFog.
    */
   @Override
   void refreshFog() {
      if(this.fogEnabled && this.fogActive && this.fogDepth >= 0) {
         OpenGL.glEnable(2912);
      } else {
         OpenGL.glDisable(2912);
      }
   }

   /**
    * Same GL_MULTISAMPLE switch as setMultisample.
    */
   @Override
   void updateMultisample(boolean enabled) {
      if(enabled) {
         OpenGL.glEnable(32925);
      } else {
         OpenGL.glDisable(32925);
      }
   }

   /**
    * Same GL_MULTISAMPLE switch as setMultisample.
    */
   @Override
   void applyMultisample(boolean enabled) {
      if(enabled) {
         OpenGL.glEnable(32925);
      } else {
         OpenGL.glDisable(32925);
      }
   }

   /**
    * Same channel bits as applyColorMask.
    */
   @Override
   void refreshColorMask(int mask) {
      OpenGL.glColorMask((mask & 1) != 0, (mask & 2) != 0, (mask & 4) != 0, (mask & 8) != 0);
   }

   @Override
   PixelSurface makeArgbTexture(int width, int height, boolean mipmap, int[] data, int offset, int scanline) {
      return new GlTexture2D(this, width, height, mipmap, data, offset, scanline);
   }

   @Override
   final DrawSurface buildVertexBuffer(boolean dynamic) {
      return new MappedVertexBuffer(this, dynamic);
   }

   @Override
   final DrawSurface makeVertexBuffer(boolean dynamic) {
      return new MappedVertexBuffer(this, dynamic);
   }

   /**
    * Same as setVertexLayout.
    */
   @Override
   public void applyVertexLayout(ShapeGroup layout) {
      PackedComponentList[] formats = layout.parts;
      int textureUnits = 0;
      boolean colorArray = false;
      boolean normalArray = false;
      boolean vertexArray = false;
      for(int stream = 0; stream < formats.length; stream++) {
         PackedComponentList format = formats[stream];
         MappedVertexBuffer buffer = this.vertexBuffers[stream];
         int offset = 0;
         int stride = buffer.getStride();
         long address = buffer.getAddress();
         buffer.bind();
         for(int index = 0; index < format.componentCount(); index++) {
            VertexAttribute component = format.componentAtAlt(index);
            switch(component.typeId) {
            case 0:
               OpenGL.glVertexPointer(3, 5126, stride, address + offset);
               vertexArray = true;
               break;
            case 3:
               OpenGL.glClientActiveTexture(33984 + textureUnits++);
               OpenGL.glTexCoordPointer(3, 5126, stride, address + offset);
               break;
            case 5:
               OpenGL.glClientActiveTexture(33984 + textureUnits++);
               OpenGL.glTexCoordPointer(2, 5126, stride, address + offset);
               break;
            case 6:
               OpenGL.glColorPointer(4, 5121, stride, address + offset);
               colorArray = true;
               break;
            case 7:
               OpenGL.glClientActiveTexture(33984 + textureUnits++);
               OpenGL.glTexCoordPointer(1, 5126, stride, address + offset);
               break;
            case 8:
               OpenGL.glClientActiveTexture(33984 + textureUnits++);
               OpenGL.glTexCoordPointer(4, 5126, stride, address + offset);
               break;
            case 10:
               OpenGL.glNormalPointer(5126, stride, address + offset);
               normalArray = true;
               break;
            default:
               break;
            }
            offset += component.stride;
         }
      }
      if(this.vertexArrayEnabled != vertexArray) {
         if(vertexArray) {
            OpenGL.glEnableClientState(32884);
         } else {
            OpenGL.glDisableClientState(32884);
         }
         this.vertexArrayEnabled = vertexArray;
      }
      if(this.normalArrayEnabled != normalArray) {
         if(normalArray) {
            OpenGL.glEnableClientState(32885);
         } else {
            OpenGL.glDisableClientState(32885);
         }
         this.normalArrayEnabled = normalArray;
      }
      if(this.colorArrayEnabled != colorArray) {
         if(colorArray) {
            OpenGL.glEnableClientState(32886);
         } else {
            OpenGL.glDisableClientState(32886);
         }
         this.colorArrayEnabled = colorArray;
      }
      if(this.activeClientTextureUnits < textureUnits) {
         for(int unit = this.activeClientTextureUnits; unit < textureUnits; unit++) {
            OpenGL.glClientActiveTexture(33984 + unit);
            OpenGL.glEnableClientState(32888);
         }
         this.activeClientTextureUnits = textureUnits;
      } else if(this.activeClientTextureUnits > textureUnits) {
         for(int unit = textureUnits; unit < this.activeClientTextureUnits; unit++) {
            OpenGL.glClientActiveTexture(33984 + unit);
            OpenGL.glDisableClientState(32888);
         }
         this.activeClientTextureUnits = textureUnits;
      }
   }

   /**
    * Same drain as releaseQueuedResources, also finishing with
    * super.releaseQueuedResources(masked).
    */
   @Override
   public final synchronized void releasePendingResources(int flags) {
      int count;
      int masked;
      try {
         this.waitForContext();
         count = 0;
         masked = flags & 0x7fffffff;
      } catch (Exception e) {
         return;
      }

      while(!this.bufferFreeQueue.isSentinelOnly(256109398)) {
         IntNode node = (IntNode)this.bufferFreeQueue.removeLastNodeAt(-1365370445);
         this.deleteNameBuffer[count++] = (int)(node.key * 8419215620318815229L);
         this.bufferMemory -= node.value * -135840671;
         if(count == 1000) {
            OpenGL.glDeleteBuffersARB(count, this.deleteNameBuffer, 0);
            count = 0;
         }
      }

      if(count > 0) {
         OpenGL.glDeleteBuffersARB(count, this.deleteNameBuffer, 0);
         count = 0;
      }

      while(!this.textureFreeQueue.isSentinelOnly(-1204613466)) {
         IntNode node = (IntNode)this.textureFreeQueue.removeLastNodeAt(-160195940);
         this.deleteNameBuffer[count++] = (int)(node.key * 8419215620318815229L);
         this.memoryUsage -= node.value * -135840671;
         if(count == 1000) {
            OpenGL.glDeleteTextures(count, this.deleteNameBuffer, 0);
            count = 0;
         }
      }

      if(count > 0) {
         OpenGL.glDeleteTextures(count, this.deleteNameBuffer, 0);
         count = 0;
      }

      while(!this.framebufferFreeQueue.isSentinelOnly(-1775976569)) {
         IntNode node = (IntNode)this.framebufferFreeQueue.removeLastNodeAt(-1800581393);
         this.deleteNameBuffer[count++] = node.value * -135840671;
         if(count == 1000) {
            OpenGL.glDeleteFramebuffersEXT(count, this.deleteNameBuffer, 0);
            count = 0;
         }
      }

      if(count > 0) {
         OpenGL.glDeleteFramebuffersEXT(count, this.deleteNameBuffer, 0);
         count = 0;
      }

      while(!this.renderbufferFreeQueue.isSentinelOnly(-611901011)) {
         IntNode node = (IntNode)this.renderbufferFreeQueue.removeLastNodeAt(-1077827218);
         this.deleteNameBuffer[count++] = (int)(node.key * 8419215620318815229L);
         this.renderbufferMemory -= node.value * -135840671;
         if(count == 1000) {
            OpenGL.glDeleteRenderbuffersEXT(count, this.deleteNameBuffer, 0);
            count = 0;
         }
      }

      if(count > 0) {
         OpenGL.glDeleteRenderbuffersEXT(count, this.deleteNameBuffer, 0);
         count = 0;
      }

      while(!this.displayListFreeQueue.isSentinelOnly(-1847179737)) {
         IntNode node = (IntNode)this.displayListFreeQueue.removeLastNodeAt(-20237349);
         OpenGL.glDeleteLists((int)(node.key * 8419215620318815229L), node.value * -135840671);
      }

      while(!this.programFreeQueue.isSentinelOnly(-365333093)) {
         OpenGL.glDeleteProgram((int)(this.programFreeQueue.removeLastNodeAt(-669585815).key * 8419215620318815229L));
      }

      while(!this.shaderFreeQueue.isSentinelOnly(-2065583301)) {
         OpenGL.glDeleteShader((int)(this.shaderFreeQueue.removeLastNodeAt(-639051355).key * 8419215620318815229L));
      }

      while(!this.displayListFreeQueue.isSentinelOnly(-199879978)) {
         IntNode node = (IntNode)this.displayListFreeQueue.removeLastNodeAt(66426666);
         OpenGL.glDeleteLists((int)(node.key * 8419215620318815229L), node.value * -135840671);
      }

      if(this.getMemoryUsage() > 100663296 && SyncedClock.currentTimeMillisSyncedAlt(-2105034980) > this.lastGcTime + 60000L) {
         System.gc();
         this.lastGcTime = SyncedClock.currentTimeMillisSyncedAlt(-2104475230);
      }

      super.releaseQueuedResources(masked);
   }

   /**
    * Same as setVertexBuffer.
    */
   @Override
   public void bindVertexBuffer(int stream, DrawSurface buffer) {
      this.vertexBuffers[stream] = (MappedVertexBuffer)buffer;
   }

   /**
    * Same as setIndexBuffer.
    */
   @Override
   void bindIndexBuffer(AnimationSource buffer) {
      this.currentIndexBuffer = (IndexBuffer)buffer;
      this.currentIndexBuffer.bind();
   }

   /**
    * Same mode and count rules as drawArrays.
    */
   @Override
   public final void drawPrimitives(SortOrder2 primitive, int first, int primitiveCount) {
      int glMode;
      int count;
      if(primitive == SortOrder2.CUSTOM) {
         glMode = 1;
         count = primitiveCount * 2;
      } else if(primitive == SortOrder2.LINE_STRIP) {
         glMode = 3;
         count = primitiveCount + 1;
      } else if(primitive == SortOrder2.TRIANGLES) {
         glMode = 4;
         count = primitiveCount * 3;
      } else if(primitive == SortOrder2.TRIANGLE_FAN) {
         glMode = 6;
         count = primitiveCount + 2;
      } else if(primitive == SortOrder2.TRIANGLE_STRIP) {
         glMode = 5;
         count = primitiveCount + 2;
      } else {
         glMode = 0;
         count = primitiveCount;
      }
      OpenGL.glDrawArrays(glMode, first, count);
   }

   /**
    * Same as drawIndexed, binding the given buffer without updating currentIndexBuffer.
    */
   @Override
   final void drawElements(AnimationSource indexBuffer, SortOrder2 primitive, int minVertex, int vertexCount, int firstIndex, int primitiveCount) {
      int glMode;
      int count;
      if(primitive == SortOrder2.CUSTOM) {
         glMode = 1;
         count = primitiveCount * 2;
      } else if(primitive == SortOrder2.LINE_STRIP) {
         glMode = 3;
         count = primitiveCount + 1;
      } else if(primitive == SortOrder2.TRIANGLES) {
         glMode = 4;
         count = primitiveCount * 3;
      } else if(primitive == SortOrder2.TRIANGLE_FAN) {
         glMode = 6;
         count = primitiveCount + 2;
      } else if(primitive == SortOrder2.TRIANGLE_STRIP) {
         glMode = 5;
         count = primitiveCount + 2;
      } else {
         glMode = 0;
         count = primitiveCount;
      }
      SlotKindEnum dataType = indexBuffer.current();
      IndexBuffer buffer = (IndexBuffer)indexBuffer;
      buffer.bind();
      OpenGL.glDrawElements(glMode, count, getGlIndexType(dataType), buffer.getAddress() + firstIndex * (dataType.secondary * 833557779));
   }

   /**
    * Same as drawIndexed.
    */
   @Override
   final void drawIndexedPrimitives(AnimationSource indexBuffer, SortOrder2 primitive, int minVertex, int vertexCount, int firstIndex, int primitiveCount) {
      int glMode;
      int count;
      if(primitive == SortOrder2.CUSTOM) {
         glMode = 1;
         count = primitiveCount * 2;
      } else if(primitive == SortOrder2.LINE_STRIP) {
         glMode = 3;
         count = primitiveCount + 1;
      } else if(primitive == SortOrder2.TRIANGLES) {
         glMode = 4;
         count = primitiveCount * 3;
      } else if(primitive == SortOrder2.TRIANGLE_FAN) {
         glMode = 6;
         count = primitiveCount + 2;
      } else if(primitive == SortOrder2.TRIANGLE_STRIP) {
         glMode = 5;
         count = primitiveCount + 2;
      } else {
         glMode = 0;
         count = primitiveCount;
      }
      SlotKindEnum dataType = indexBuffer.current();
      IndexBuffer buffer = (IndexBuffer)indexBuffer;
      buffer.bind();
      OpenGL.glDrawElements(glMode, count, getGlIndexType(dataType), buffer.getAddress() + firstIndex * (dataType.secondary * 833557779));
   }

   /**
    * Same as drawCurrentIndexed.
    */
   @Override
   public final void renderIndexed(SortOrder2 primitive, int minVertex, int vertexCount, int firstIndex, int primitiveCount) {
      int glMode;
      int count;
      if(primitive == SortOrder2.CUSTOM) {
         glMode = 1;
         count = primitiveCount * 2;
      } else if(primitive == SortOrder2.LINE_STRIP) {
         glMode = 3;
         count = primitiveCount + 1;
      } else if(primitive == SortOrder2.TRIANGLES) {
         glMode = 4;
         count = primitiveCount * 3;
      } else if(primitive == SortOrder2.TRIANGLE_FAN) {
         glMode = 6;
         count = primitiveCount + 2;
      } else if(primitive == SortOrder2.TRIANGLE_STRIP) {
         glMode = 5;
         count = primitiveCount + 2;
      } else {
         glMode = 0;
         count = primitiveCount;
      }
      SlotKindEnum dataType = this.currentIndexBuffer.current();
      OpenGL.glDrawElements(glMode, count, getGlIndexType(dataType), this.currentIndexBuffer.getAddress() + firstIndex * (dataType.secondary * 833557779));
   }

   /**
    * Same as drawCurrentIndexed.
    */
   @Override
   public final void drawCurrentElements(SortOrder2 primitive, int minVertex, int vertexCount, int firstIndex, int primitiveCount) {
      int glMode;
      int count;
      if(primitive == SortOrder2.CUSTOM) {
         glMode = 1;
         count = primitiveCount * 2;
      } else if(primitive == SortOrder2.LINE_STRIP) {
         glMode = 3;
         count = primitiveCount + 1;
      } else if(primitive == SortOrder2.TRIANGLES) {
         glMode = 4;
         count = primitiveCount * 3;
      } else if(primitive == SortOrder2.TRIANGLE_FAN) {
         glMode = 6;
         count = primitiveCount + 2;
      } else if(primitive == SortOrder2.TRIANGLE_STRIP) {
         glMode = 5;
         count = primitiveCount + 2;
      } else {
         glMode = 0;
         count = primitiveCount;
      }
      SlotKindEnum dataType = this.currentIndexBuffer.current();
      OpenGL.glDrawElements(glMode, count, getGlIndexType(dataType), this.currentIndexBuffer.getAddress() + firstIndex * (dataType.secondary * 833557779));
   }

   /**
    * Queues a buffer name and size, as deleteBuffer does.
    */
   final synchronized void deleteBufferLater(int name, int size) {
      IntNode node = new IntNode(size);
      node.key = name * -7114491880576020139L;
      this.bufferFreeQueue.linkFirst(node, (byte)-124);
   }

   /**
    * Same as drawCurrentIndexed.
    */
   @Override
   public final void renderElements(SortOrder2 primitive, int minVertex, int vertexCount, int firstIndex, int primitiveCount) {
      int glMode;
      int count;
      if(primitive == SortOrder2.CUSTOM) {
         glMode = 1;
         count = primitiveCount * 2;
      } else if(primitive == SortOrder2.LINE_STRIP) {
         glMode = 3;
         count = primitiveCount + 1;
      } else if(primitive == SortOrder2.TRIANGLES) {
         glMode = 4;
         count = primitiveCount * 3;
      } else if(primitive == SortOrder2.TRIANGLE_FAN) {
         glMode = 6;
         count = primitiveCount + 2;
      } else if(primitive == SortOrder2.TRIANGLE_STRIP) {
         glMode = 5;
         count = primitiveCount + 2;
      } else {
         glMode = 0;
         count = primitiveCount;
      }
      SlotKindEnum dataType = this.currentIndexBuffer.current();
      OpenGL.glDrawElements(glMode, count, getGlIndexType(dataType), this.currentIndexBuffer.getAddress() + firstIndex * (dataType.secondary * 833557779));
   }

   /**
    * Same steps as initializeDisplay.
    */
   @Override
   void initialize(int x, int y) throws OutOfRange {
      this.activeContext.getBoundWidth();
      if(this.frameListener != null) {
         this.frameListener.onRelease((byte)16);
      }
   }

   /**
    * Same front-face rule as applyPolygonMode.
    */
   @Override
   void syncPolygonMode(int flags) {
      if(!this.polygonModeFixed) {
         OpenGL.glPolygonMode(1028, (flags & 2) != 0?6913:6914);
      }
   }

   /**
    * Same front-face rule as applyPolygonMode.
    */
   @Override
   void commitPolygonMode(int flags) {
      if(!this.polygonModeFixed) {
         OpenGL.glPolygonMode(1028, (flags & 2) != 0?6913:6914);
      }
   }

   /**
    * Same slot test as isReadbackSlotFree.
    */
   @Override
   public boolean hasFreeReadbackSlot() {
      if(this.syncSupported && this.readbackFences[this.readIndex] != 0L) {
         return false;
      }
      return true;
   }

   /**
    * Same front-face rule as applyPolygonMode.
    */
   @Override
   void restorePolygonMode(int flags) {
      if(!this.polygonModeFixed) {
         OpenGL.glPolygonMode(1028, (flags & 2) != 0?6913:6914);
      }
   }

   @Override
   public boolean fragmentShadersAvailable() {
      return this.fragmentShaderSupported;
   }

   @Override
   PixelSurface buildTargetTexture(Renderer format, SlotKindEnum dataType, int width, int height) {
      return this.createRenderTexture(format, dataType, width, height);
   }

   @Override
   void updateAlphaCombine() {
      OpenGL.glTexEnvi(8960, 34162, toGlCombineMode(this.alphaCombineModes[this.activeTextureUnit]));
   }

   @Override
   void refreshAlphaCombine() {
      OpenGL.glTexEnvi(8960, 34162, toGlCombineMode(this.alphaCombineModes[this.activeTextureUnit]));
   }

   @Override
   void syncAlphaTest() {
      if(this.alphaTestEnabled) {
         OpenGL.glEnable(3008);
      } else {
         OpenGL.glDisable(3008);
      }
      OpenGL.glAlphaFunc(516, (this.alphaThreshold & 0xff) / 255.0F);
      if(this.sampleCount > 1) {
         if(this.alphaThreshold != 0) {
            OpenGL.glEnable(32926);
         } else {
            OpenGL.glDisable(32926);
         }
      }
   }

   @Override
   final void applyAlphaCombineSource(int slot, TextureFilter source, boolean inverted) {
      OpenGL.glTexEnvi(8960, 34184 + slot, toGlCombineSource(source));
      OpenGL.glTexEnvi(8960, 34200 + slot, inverted?771:770);
   }

   @Override
   public void setFence(long address) {
      if(address == 0L) {
         return;
      }
      if(!OpenGL.glUnmapBufferARB(35051)) {}
      OpenGL.glBindBufferARB(35051, 0);
   }

   @Override
   public void flushAndWait() {
      OpenGL.glFinish();
   }

   @Override
   void updateBlendFunc() {
      if(this.blendFuncSeparateSupported) {
         int srcAlpha = 0;
         int dstAlpha = 0;
         if(this.alphaBlendMode == 0) {
            srcAlpha = 0;
            dstAlpha = 0;
         } else if(this.alphaBlendMode == 1) {
            srcAlpha = 1;
            dstAlpha = 0;
         } else if(this.alphaBlendMode == 2) {
            srcAlpha = 1;
            dstAlpha = 1;
         } else if(this.alphaBlendMode == 3) {
            srcAlpha = 0;
            dstAlpha = 1;
         }

         if(this.blendMode == BlendMode.ALPHA) {
            OpenGL.glBlendFuncSeparate(770, 771, srcAlpha, dstAlpha);
         } else if(this.blendMode == BlendMode.ADDITIVE) {
            OpenGL.glBlendFuncSeparate(1, 1, srcAlpha, dstAlpha);
         } else if(this.blendMode == BlendMode.MODULATE) {
            OpenGL.glBlendFuncSeparate(774, 1, srcAlpha, dstAlpha);
         } else if(this.blendMode == BlendMode.REPLACE) {
            OpenGL.glBlendFuncSeparate(1, 0, srcAlpha, dstAlpha);
         }
      } else if(this.blendMode == BlendMode.ALPHA) {
         OpenGL.glEnable(3042);
         OpenGL.glBlendFunc(770, 771);
      } else if(this.blendMode == BlendMode.ADDITIVE) {
         OpenGL.glEnable(3042);
         OpenGL.glBlendFunc(1, 1);
      } else if(this.blendMode == BlendMode.MODULATE) {
         OpenGL.glEnable(3042);
         OpenGL.glBlendFunc(774, 1);
      } else {
         OpenGL.glDisable(3042);
      }
   }

   @Override
   void updateFogParams() {
      this.fogEnd = this.farClip - this.fogOffset;
      this.fogStart = this.fogEnd - this.fogDepth;
      if(this.fogStart < this.nearClip) {
         this.fogStart = this.nearClip;
      }
      if(this.fixedFunctionPipeline) {
         OpenGL.glFogf(2915, this.fogStart);
         OpenGL.glFogf(2916, this.fogEnd);
         this.tmpColor[0] = (this.fogColor & 0xff0000) / 1.671168E07F;
         this.tmpColor[1] = (this.fogColor & 0xff00) / 65280.0F;
         this.tmpColor[2] = (this.fogColor & 0xff) / 255.0F;
         OpenGL.glFogfv(2918, this.tmpColor, 0);
      }
   }

   @Override
   final IndexBuffer buildIndexBuffer(boolean dynamic) {
      return new IndexBuffer(this, SlotKindEnum.SLOT_4_2, dynamic);
   }

   @Override
   final IndexBuffer makeIndexBuffer(boolean dynamic) {
      return new IndexBuffer(this, SlotKindEnum.SLOT_4_2, dynamic);
   }

   @Override
   void restoreScissorRect() {
      if(this.currentTarget != null) {
         int x = this.targetOffsetX + this.clipLeft;
         int y = this.targetOffsetY + this.currentTarget.getHeight() - this.clipBottom;
         int width = this.clipRight - this.clipLeft;
         int height = this.clipBottom - this.clipTop;
         if(width < 0) {
            width = 0;
         }
         if(height < 0) {
            height = 0;
         }
         OpenGL.glScissor(x, y, width, height);
      }
   }

   byte[] loadShaderSource(String shaderName) {
      return this.loadResource("gl", shaderName);
   }

   long copyReadbackPixels(int width, int height, int[] pixels, int[] mask) {
      if(this.syncSupported) {
         if(this.readbackFences[this.writeIndex] != 0L) {
            OpenGL.glDeleteSync(this.readbackFences[this.writeIndex]);
            this.readbackFences[this.writeIndex] = 0L;
         }
         OpenGL.glBindBufferARB(35051, this.readbackBuffers[this.writeIndex]);
         long address = OpenGL.glMapBufferARB(35051, 35000);
         if(pixels != null) {
            for(int i = 0; i < width * height; i++) {
               pixels[i] = this.unsafe.getInt(address + i * 4);
            }
            if(!OpenGL.glUnmapBufferARB(35051)) {}
            OpenGL.glBindBufferARB(35051, 0);
            address = 0L;
         }
         if(++this.writeIndex >= 3) {
            this.writeIndex = 0;
         }
         return address;
      }
      if(this.readbackSource == null) {
         this.allocateReadbackBuffers(width, height);
      }
      if(this.readbackTarget == null) {
         this.readbackTarget = this.captureScreen(0, 0, this.currentTarget.getWidth(), this.currentTarget.getHeight(), false);
      } else {
         this.readbackTarget.drawPolygonRaw(0, 0, this.currentTarget.getWidth(), this.currentTarget.getHeight(), 0, 0);
      }
      this.bindFramebuffer(this.readbackSurface, 1892764597);
      this.clear(1, -16777216);
      this.readbackTarget.drawTileAlt(this.offsetX * -986728135, this.offsetY * -1335844601, this.scaledWidth * -1405891499, this.scaledHeight * -1646264943);
      this.readbackSource.blitPixelsMasked(0, 0, width, height, pixels, mask, 0, width);
      this.unbindFramebuffer(this.readbackSurface, (byte)-58);
      return 0L;
   }

   @Override
   void refreshSunColors() {
      this.tmpColor[0] = this.sunIntensity * this.lightColorRed;
      this.tmpColor[1] = this.sunIntensity * this.lightColorGreen;
      this.tmpColor[2] = this.sunIntensity * this.lightColorBlue;
      this.tmpColor[3] = 1.0F;
      OpenGL.glLightfv(16384, 4609, this.tmpColor, 0);
      this.tmpColor[0] = -this.backLightIntensity * this.lightColorRed;
      this.tmpColor[1] = -this.backLightIntensity * this.lightColorGreen;
      this.tmpColor[2] = -this.backLightIntensity * this.lightColorBlue;
      this.tmpColor[3] = 1.0F;
      OpenGL.glLightfv(16385, 4609, this.tmpColor, 0);
   }

   @Override
   boolean supportsRenderFormat(Renderer format, SlotKindEnum dataType) {
      return true;
   }

   @Override
   public FrameBufferBase makeFramebuffer() {
      return new GlFramebuffer(this);
   }

   @Override
   public void disposeReadback() {
      if(this.syncSupported) {
         this.readbackTarget = null;
         if(this.readbackSurface != null) {
            this.readbackSurface.close();
            this.readbackSurface = null;
         }
         OpenGL.glDeleteBuffersARB(3, this.readbackBuffers, 0);
         for(int i = 0; i < 3; i++) {
            this.readbackBuffers[i] = 0;
            if(this.readbackFences[i] != 0L) {
               OpenGL.glDeleteSync(this.readbackFences[i]);
               this.readbackFences[i] = 0L;
            }
         }
      } else {
         this.readbackSurface = null;
         this.readbackSource = null;
         this.readbackTarget = null;
      }
      this.readIndex = 0;
      this.writeIndex = 0;
   }

   @Override
   public int[] grabPixels(int x, int y, int width, int height) {
      int[] pixels = new int[width * height];
      int targetHeight = this.currentTarget.getHeight();
      for(int row = 0; row < height; row++) {
         OpenGL.glReadPixelsi(x, targetHeight - y - row - 1, width, 1, 32993, this.pixelReadType, pixels, row * width);
      }
      return pixels;
   }

   @Override
   void syncPendingState() {}

   static final int getCombineSource(TextureFilter source) {
      if(source == TextureFilter.TEXTURE) {
         return 5890;
      }
      if(source == TextureFilter.PRIMARY_COLOR) {
         return 34167;
      }
      if(source == TextureFilter.PREVIOUS) {
         return 34168;
      }
      if(source == TextureFilter.CONSTANT) {
         return 34166;
      }
      throw new IllegalArgumentException();
   }

   static final int glCombineSourceOf(TextureFilter source) {
      if(source == TextureFilter.TEXTURE) {
         return 5890;
      }
      if(source == TextureFilter.PRIMARY_COLOR) {
         return 34167;
      }
      if(source == TextureFilter.PREVIOUS) {
         return 34168;
      }
      if(source == TextureFilter.CONSTANT) {
         return 34166;
      }
      throw new IllegalArgumentException();
   }

   void syncCullMode() {
      if(this.cullMode == 1) {
         OpenGL.glDisable(2884);
      } else {
         OpenGL.glEnable(2884);
         if(this.cullMode == 2) {
            OpenGL.glCullFace(1029);
         } else if(this.cullMode == 3) {
            OpenGL.glCullFace(1028);
         }
      }
   }

   @Override
   public boolean queryCapability(boolean flag) {
      return true;
   }

   @Override
   public void toggleSetting(boolean enabled) {}

   @Override
   void commitAlphaTest() {
      if(this.alphaTestEnabled) {
         OpenGL.glEnable(3008);
      } else {
         OpenGL.glDisable(3008);
      }
      OpenGL.glAlphaFunc(516, (this.alphaThreshold & 0xff) / 255.0F);
      if(this.sampleCount > 1) {
         if(this.alphaThreshold != 0) {
            OpenGL.glEnable(32926);
         } else {
            OpenGL.glDisable(32926);
         }
      }
   }

   @Override
   ShapeGroup buildVertexLayout(PackedComponentList[] formats) {
      return new SimpleShapeGroup(formats);
   }

   @Override
   ShapeGroup makeVertexLayout(PackedComponentList[] formats) {
      return new SimpleShapeGroup(formats);
   }

   @Override
   final DrawSurface allocVertexBuffer(boolean dynamic) {
      return new MappedVertexBuffer(this, dynamic);
   }

   final synchronized void scheduleBufferDeletion(int name, int size) {
      IntNode node = new IntNode(size);
      node.key = name * -7114491880576020139L;
      this.bufferFreeQueue.linkFirst(node, (byte)-5);
   }

   final synchronized void freeBuffer(int name, int size) {
      IntNode node = new IntNode(size);
      node.key = name * -7114491880576020139L;
      this.bufferFreeQueue.linkFirst(node, (byte)-7);
   }

   @Override
   public boolean isVertexShaderSupported() {
      return this.vertexShaderSupported;
   }

   final synchronized void deleteTextureLater(int name, int size) {
      IntNode node = new IntNode(size);
      node.key = name * -7114491880576020139L;
      this.textureFreeQueue.linkFirst(node, (byte)3);
   }

   @Override
   public ShaderProgram fetchShader(String shaderName) {
      byte[] shaderBytes = this.readShaderSource(shaderName);
      if(shaderBytes == null) {
         return null;
      }
      NullComponent shader = this.parseShaderSource(shaderBytes);
      return new ShaderProgramGl(this, shader);
   }

   final synchronized void releaseRenderbuffer(int name, int size) {
      IntNode node = new IntNode(size);
      node.key = name * -7114491880576020139L;
      this.renderbufferFreeQueue.linkFirst(node, (byte)-42);
   }

   final synchronized void deleteRenderbufferLater(int name, int size) {
      IntNode node = new IntNode(size);
      node.key = name * -7114491880576020139L;
      this.renderbufferFreeQueue.linkFirst(node, (byte)-118);
   }

   final synchronized void scheduleShaderDeletion(long name) {
      ManagedNode node = new ManagedNode();
      node.key = name * -7114491880576020139L;
      this.shaderFreeQueue.linkFirst(node, (byte)9);
   }

   static final int getGlDataType(SlotKindEnum dataType) {
      switch(dataType.primary * -815354727) {
      case 0:
         return 5126;
      case 1:
         return 5125;
      case 2:
         return 5121;
      case 4:
         return 5123;
      case 5:
         return 5124;
      case 6:
         return 5120;
      case 7:
         return 5131;
      case 8:
         return 5122;
      default:
         return 5121;
      }
   }

   @Override
   public boolean canUseFragmentShaders() {
      return this.fragmentShaderSupported;
   }

   @Override
   void syncDepthTest() {
      if(this.depthTestEnabled && this.depthTestActive) {
         OpenGL.glEnable(2929);
      } else {
         OpenGL.glDisable(2929);
      }
   }

   final synchronized void deleteProgramLater(int name) {
      ManagedNode node = new ManagedNode();
      node.key = name * -7114491880576020139L;
      this.programFreeQueue.linkFirst(node, (byte)-77);
   }

   final synchronized void scheduleProgramDeletion(int name) {
      ManagedNode node = new ManagedNode();
      node.key = name * -7114491880576020139L;
      this.programFreeQueue.linkFirst(node, (byte)-29);
   }

   final synchronized void freeProgram(int name) {
      ManagedNode node = new ManagedNode();
      node.key = name * -7114491880576020139L;
      this.programFreeQueue.linkFirst(node, (byte)-42);
   }

   final synchronized void disposeProgram(int name) {
      ManagedNode node = new ManagedNode();
      node.key = name * -7114491880576020139L;
      this.programFreeQueue.linkFirst(node, (byte)-18);
   }

   static final int toGlDataType(SlotKindEnum dataType) {
      switch(dataType.primary * -815354727) {
      case 0:
         return 5126;
      case 1:
         return 5125;
      case 2:
         return 5121;
      case 4:
         return 5123;
      case 5:
         return 5124;
      case 6:
         return 5120;
      case 7:
         return 5131;
      case 8:
         return 5122;
      default:
         return 5121;
      }
   }

   static final int glDataTypeOf(SlotKindEnum dataType) {
      switch(dataType.primary * -815354727) {
      case 0:
         return 5126;
      case 1:
         return 5125;
      case 2:
         return 5121;
      case 4:
         return 5123;
      case 5:
         return 5124;
      case 6:
         return 5120;
      case 7:
         return 5131;
      case 8:
         return 5122;
      default:
         return 5121;
      }
   }

   @Override
   public void syncGpu() {
      OpenGL.glFinish();
   }

   @Override
   final void configureAlphaCombineSource(int slot, TextureFilter source, boolean inverted) {
      OpenGL.glTexEnvi(8960, 34184 + slot, toGlCombineSource(source));
      OpenGL.glTexEnvi(8960, 34200 + slot, inverted?771:770);
   }

   static int glTextureFormatOf(Renderer format) {
      switch(format.typeCode * -216489637) {
      case 0:
         return 6409;
      case 3:
         return 6402;
      case 4:
         return 6410;
      case 5:
         return 6406;
      case 6:
         return 6408;
      case 9:
         return 6407;
      default:
         throw new IllegalStateException();
      }
   }

   @Override
   public boolean isSoftwareFallback() {
      return false;
   }

   static int getGlInternalFormat(Renderer format, SlotKindEnum dataType) {
      if(dataType == SlotKindEnum.SLOT_2_1) {
         switch(format.typeCode * -216489637) {
         case 0:
            return 6409;
         case 1:
            return 33779;
         case 4:
            return 6410;
         case 5:
            return 6406;
         case 6:
            return 6408;
         case 7:
            return 33777;
         case 9:
            return 6407;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(dataType == SlotKindEnum.SLOT_4_2) {
         switch(format.typeCode * -216489637) {
         case 0:
            return 32834;
         case 3:
            return 33189;
         case 4:
            return 36219;
         case 5:
            return 32830;
         case 6:
            return 32859;
         case 9:
            return 32852;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(dataType == SlotKindEnum.SLOT_3_3) {
         switch(format.typeCode * -216489637) {
         case 3:
            return 33190;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(dataType == SlotKindEnum.SLOT_1_4) {
         switch(format.typeCode * -216489637) {
         case 3:
            return 33191;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(dataType == SlotKindEnum.SLOT_7_2) {
         switch(format.typeCode * -216489637) {
         case 0:
            return 34846;
         case 4:
            return 34847;
         case 5:
            return 34844;
         case 6:
            return 34842;
         case 9:
            return 34843;
         default:
            throw new IllegalArgumentException();
         }
      }
      if(dataType == SlotKindEnum.SLOT_0_4) {
         switch(format.typeCode * -216489637) {
         case 0:
            return 34840;
         case 4:
            return 34841;
         case 5:
            return 34838;
         case 6:
            return 34836;
         case 9:
            return 34837;
         default:
            throw new IllegalArgumentException();
         }
      }
      throw new IllegalArgumentException();
   }

   void acquireContext() {
      int attempts = 0;
      while(!this.gl.method1970()) {
         if(attempts++ > 5) {
            throw new RuntimeException("");
         }
         ManagedNode.addAmountInSteps(1000L);
      }
   }
}
