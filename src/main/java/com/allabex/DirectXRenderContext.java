/*
 * Drives a Direct3D device behind the HardwareRenderer state model. create checks adapter
 * capabilities, picks back buffer and depth formats through selectFormats, builds the device and
 * wraps it in this context. The state setters then send inherited fields such as depth, blend,
 * fog, lighting and texture stage settings to the device as render, sampler or texture stage
 * states. Per-unit arrays (stageBound, samplerClampU and samplerClampV, stageOps) remember what
 * was last sent, so repeated binds skip redundant calls. Resources registered in listeners are
 * disposed before a device Reset and restored after it, and a three-slot ring of readback surfaces
 * and event queries lets frame copies be queued on writeIndex and collected on readIndex later.
 */
package com.allabex;

import ellevio.D3DADAPTER_IDENTIFIER;
import ellevio.D3DCAPS;
import ellevio.D3DDISPLAYMODE;
import ellevio.D3DException;
import ellevio.DxtFourCc;
import static ellevio.DxtFourCc.fourCC;
import ellevio.D3DLIGHT;
import ellevio.D3DPRESENT_PARAMETERS;
import ellevio.IntSigns;
import ellevio.IDirect3D;
import ellevio.IDirect3DDevice;
import ellevio.IDirect3DEventQuery;
import ellevio.IDirect3DSurface;
import ellevio.IUnknown;

import java.awt.Canvas;

/**
 * Reads the render state fields inherited from HardwareRenderer and sends them to the native
 * device handle; many overrides share one body under several names, so a change to one behaviour
 * usually has to be repeated in each of its twins.
 */
public class DirectXRenderContext extends HardwareRenderer {
    /**
     * One flag per texture unit, cleared for every unit by setupGlState and its twins; no other
     * read or write of it appears here.
     */
    boolean[] stageAltered;
    /**
     * Holds the device type that create passes as the second constructor argument (1), not a size;
     * it goes in as the device-type argument of every CheckDeviceFormat,
     * CheckDeviceMultiSampleType and selectFormats call.
     */
    int height;
    /**
     * Root object from Direct3DCreate. destroy releases it last, after the device, and zeroes it
     * so a second destroy skips it.
     */
    long d3dObject = 0L;

    /**
     * Native device handle used by nearly every method; zero only before construction and after
     * destroy or releaseContext.
     */
    long device = 0L;

    /**
     * Shared with selectFormats, which writes the back buffer format, depth format and multisample
     * type into it; the resize methods write the new back buffer size before Reset, and the alpha
     * test methods read MultiSampleType.
     */
    D3DPRESENT_PARAMETERS presentParams;

    /**
     * Filled by GetAdapterDisplayMode inside selectFormats; its Format is the adapter format used
     * for the supportsFormatA and supportsFormatB checks.
     */
    D3DDISPLAYMODE displayMode;

    /**
     * True when TextureCaps bit 0x2 is clear; only reported through getRendererName and
     * getVendorName.
     */
    boolean pow2NotRequired;

    /**
     * Set by the frame-boundary methods when the active context reports a negative bound width,
     * and cleared only after a successful Reset; while set, every readback-slot check returns
     * false.
     */
    boolean deviceLost;

    /**
     * Native light sent as light 0. It carries the ambient colour, the sun diffuse colour and the
     * negated sun direction.
     */
    long lightAmbient;

    /**
     * Native light sent as light 1; applyDiffuse gives it the negated back-light intensity and
     * applySunDirections the negated back-light direction.
     */
    long lightDirectional;

    /**
     * True when CheckDeviceFormat accepts the SSAA four-character code against the back buffer
     * format; first choice in the alpha test multisample branch.
     */
    boolean supportsSsaa;

    /**
     * A single native light reused for every point light: applyPointLights refills it for each
     * entry and passes it to SetLight with index i + 2.
     */
    long lightPoint;

    /**
     * Adapter ordinal; create passes 0.
     */
    int adapterIndex;

    /**
     * Works in the opposite sense to its name: false means the light objects changed and still
     * have to be sent, and applyLights sends lights 0 and 1 only while it is false, then sets it
     * to true.
     */
    boolean lightsDirty;

    /**
     * Whether a texture is bound on each unit; while false, the combine methods send op 1 instead
     * of the unit's configured mode.
     */
    boolean[] stageBound;

    /**
     * True when the A2M1 four-character code passes CheckDeviceFormat; last choice in the alpha
     * test multisample branch, and the only one that uses render state 154.
     */
    boolean supportsA2m1;

    /**
     * Set to SharedInstances.defaultInstance for every unit by setupGlState and its twins.
     */
    SharedInstances[] stageBindings;

    /**
     * The last value sent as texture stage state 24 for each unit, so applyTextureMatrix only
     * sends a new value when it changes.
     */
    int[] stageOps;

    /**
     * Built in the constructor from a scale of (1, -1, 0.5) and a translation of (0, 0, 0.5), so a
     * z of -1 maps to -1 * 0.5 + 0.5 = 0 and a z of 1 maps to 1; loadMatrix, pushMatrix and
     * setMatrix multiply it into their argument.
     */
    BlendMode viewFixup;

    /**
     * Optional hook; each draw method calls beforeDraw on it, when it is not null, before the draw
     * call.
     */
    FrameListenerHook flushHook;

    /**
     * True when TextureCaps bit 0x10000 is set; only reported in the caps string.
     */
    boolean supportsVolumeMap;

    /**
     * Capabilities read once in create and kept; the shader checks read VertexShaderVersion and
     * PixelShaderVersion from it on every call.
     */
    D3DCAPS caps;

    /**
     * One offscreen surface per ring slot; GetRenderTargetData fills the slot at writeIndex and
     * Download reads the slot at readIndex.
     */
    long[] readbackSurfaces;

    /**
     * True when TextureCaps bit 0x4000 is set; only reported in the caps string.
     */
    boolean supportsDot3;

    /**
     * Current length of pendingSurfaces: starts at 128 and doubles whenever an add finds the array
     * full.
     */
    int queryCapacity;

    /**
     * Ring of ObjectNode entries whose values are DeviceResource objects; it is walked from
     * previousNode through cursorPrevious to dispose, restore or find resources around a device
     * Reset.
     */
    NodeRing2 listeners = new NodeRing2();

    /**
     * True when the ATOC four-character code passes CheckDeviceFormat; second choice in the alpha
     * test multisample branch.
     */
    boolean supportsAtoc;

    /**
     * Event query per ring slot; a nonzero handle marks the slot as in flight, and the
     * slot-availability checks refuse a slot until its handle is released and zeroed.
     */
    long[] queryHandles;

    /**
     * Zero means fixed-function transforms apply; applyTextureMatrix only sends texture transforms
     * while this is zero.
     */
    long vertexShaderHandle;

    /** The pass whose shaders are set on the device; ShaderProgramArb compares and sets it. */
    ShaderMode boundArbProgram;

    /**
     * Result of a CheckDeviceFormat for format 113 with usage 524288 and resource type 3 against
     * the display format; checkCapability(true) returns it alone.
     */
    boolean supportsFormatA;

    /**
     * Same check as supportsFormatA for format 116; the non-single capability checks need both
     * flags.
     */
    boolean supportsFormatB;

    /**
     * The last V address mode sent per unit: true after mode 1 was sent, false after mode 3.
     */
    boolean[] samplerClampV;

    /**
     * 16-float buffer reused by the texture matrix methods, so no array is allocated for each
     * transform.
     */
    float[] scratchMatrix;

    /**
     * The last U address mode sent per unit, with the same true-for-1, false-for-3 encoding as
     * samplerClampV.
     */
    boolean[] samplerClampU;

    /**
     * Number of live handles at the front of pendingSurfaces; flushQueries releases that many and
     * resets it to 0.
     */
    int queryCount;

    /**
     * Copy target for the readback ring; zero means the ring surfaces do not exist yet, and
     * queueReadback then creates them at the size it was given.
     */
    long resolveSurface;

    /**
     * Equals the length of queryHandles, readbackSurfaces and queryTags, which the ring code
     * writes as the literal 3.
     */
    static final int FRAME_LATENCY = 3;

    /**
     * While true, every polygon-mode method returns without touching render state 8.
     */
    boolean blendModeLocked;

    /**
     * Handles gathered by the synchronized add methods and released together by flushQueries; only
     * the first queryCount entries are live.
     */
    long[] pendingSurfaces;

    /**
     * True when TextureCaps bit 0x8000 is set; only reported in the caps string.
     */
    boolean supportsCubeMap;

    /**
     * Frame id recorded for each ring slot; the status checks return it once that slot's query has
     * signalled.
     */
    int[] queryTags;

    /**
     * Ring slot read next; advanced modulo 3 by readbackPixels, so a sequence 0, 1, 2 wraps back
     * to 0.
     */
    int readIndex;

    /**
     * Ring slot written next; advanced modulo 3 by queueReadback and requestReadback.
     */
    int writeIndex;

    /**
     * Depth formats tried by selectFormats in this order; the first pair that passes all checks
     * wins, and toDepthFormat returns the same two values.
     */
    static int[] depthFormats = new int[] { 77, 80 };

    /**
     * Back buffer formats tried by selectFormats in this order; an earlier entry is preferred
     * whenever a depth format also fits.
     */
    static int[] colorFormats = new int[] { 22, 23 };

    /**
     * Depth writes reach the device only when both the enabled flag and the active flag are true,
     * so clearing either one masks writes without losing the other.
     */
    @Override
    void applyDepthMask() {
        IDirect3DDevice.setRenderStateBool(device, 14, depthWriteEnabled && depthWriteActive);
    }

    /**
     * toPrimitiveType maps the primitive kind and throws IllegalArgumentException for values above
     * 5; start and count go to DrawPrimitive unchanged.
     */
    @Override
    public final void drawPrimitives(SortOrder2 primitiveType, int start, int count) {
        if (flushHook != null)
            flushHook.beforeDraw();
        IDirect3DDevice.DrawPrimitive(device, toPrimitiveType(primitiveType), start,
                count);
    }

    /**
     * Same rule as applyDepthMask: state 14 is true only when both depth-write flags are true.
     */
    @Override
    void commitDepthMask() {
        IDirect3DDevice.setRenderStateBool(device, 14, depthWriteEnabled && depthWriteActive);
    }

    /**
     * Builds a context for the canvas or throws a RuntimeException with an empty message:
     * capability checks first, then format selection, device creation with a fallback,
     * construction, canvas registration and initial state. Any RuntimeException raised after the
     * constructor has returned destroys the context before it is rethrown.
     */
    static AbstractRenderer2 create(Canvas canvas,
            JvmVendorInfo vendorInfo, ModelBuilder frameListener,
            EntryLookup textureSource, ConfigSource materialSource,
            ShapeSource environmentSource, GameClock gameHash,
            Integer antialiasLevel) {
        // Stays null until the constructor returns, so the catch block only destroys a context
        // that was fully built.
        DirectXRenderContext context = null;
        try {
            // create uses adapter 0 and device type 1; the device type travels on into the
            // constructor as its height argument.
            int adapter = 0;
            int deviceType = 1;
            long d3dObject = IDirect3D.Direct3DCreate();
            D3DCAPS caps = new D3DCAPS();
            IDirect3D
                    .GetDeviceCaps(d3dObject, adapter, deviceType, caps);
            // Each capability test throws an empty-message RuntimeException, so the caller cannot
            // tell which requirement failed; all must pass before any native object beyond the
            // root is created.
            if ((caps.RasterCaps & 0x1000000) == 0)
                throw new RuntimeException("");
            // At least two simultaneous textures are required; the constructor later sizes every
            // per-unit array from this count.
            if (caps.MaxSimultaneousTextures < 2)
                throw new RuntimeException("");
            if ((caps.TextureOpCaps & 0x2) == 0)
                throw new RuntimeException("");
            if ((caps.TextureOpCaps & 0x8) == 0)
                throw new RuntimeException("");
            if ((caps.TextureOpCaps & 0x40) == 0)
                throw new RuntimeException("");
            if ((caps.TextureOpCaps & 0x200) == 0)
                throw new RuntimeException("");
            if ((caps.TextureOpCaps & 0x2000000) == 0)
                throw new RuntimeException("");
            // Each blend bit must be set in both the source and the destination caps, which the
            // single AND of the two masks tests at once.
            if ((caps.SrcBlendCaps & caps.DestBlendCaps & 0x10) == 0)
                throw new RuntimeException("");
            if ((caps.SrcBlendCaps & caps.DestBlendCaps & 0x20) == 0)
                throw new RuntimeException("");
            if ((caps.SrcBlendCaps & caps.DestBlendCaps & 0x2) == 0)
                throw new RuntimeException("");
            // A MaxActiveLights of 0 passes here and the constructor then uses 8; only a reported
            // count of exactly 1 is rejected.
            if (caps.MaxActiveLights > 0 && caps.MaxActiveLights < 2)
                throw new RuntimeException("");
            // At least five vertex streams are required.
            if (caps.MaxStreams < 5)
                throw new RuntimeException("");
            D3DPRESENT_PARAMETERS presentParams = new D3DPRESENT_PARAMETERS(
                    canvas);
            // Windowed with an automatic depth-stencil buffer, a single back buffer and the
            // canvas's current size; selectFormats fills in the formats and multisample type
            // afterwards.
            presentParams.Windowed = true;
            presentParams.EnableAutoDepthStencil = true;
            presentParams.BackBufferWidth = canvas.getWidth();
            presentParams.BackBufferHeight = canvas.getHeight();
            presentParams.BackBufferCount = 1;
            // Integer.MIN_VALUE, the 0x80000000 bit pattern, is passed as the presentation
            // interval.
            presentParams.PresentationInterval = -2147483648;
            D3DDISPLAYMODE displayMode = new D3DDISPLAYMODE();
            // antialiasLevel is unboxed here, so a null value throws NullPointerException inside
            // the try; context is still null then, so the exception is just rethrown.
            if (!selectFormats(adapter, deviceType, d3dObject,
                    antialiasLevel.intValue(), displayMode, presentParams))
                throw new RuntimeException("");
            // Adds 0x10 to the behaviour flags only when DevCaps bit 0x100000 is set.
            int behaviourFlags = 0;
            if ((caps.DevCaps & 0x100000) != 0)
                behaviourFlags |= 0x10;
            long device = 0L;
            // The first attempt adds 0x40; a D3DException makes the retry use 0x20 with the 0x10
            // bit kept, and any other exception goes straight to the outer catch.
            try {
                device = (IDirect3D.CreateDeviceContext
                        (d3dObject, adapter, deviceType, canvas,
                                (behaviourFlags | 0x40), presentParams));
            } catch (D3DException exception) {
                device = (IDirect3D.CreateDeviceContext
                        (d3dObject, adapter, deviceType, canvas,
                                ((behaviourFlags & ~0x100000) | 0x20),
                                presentParams));
            }
            // Arguments are adapter, device type (stored as height), the root object and the
            // device; the constructor owns both handles from here on.
            context = new DirectXRenderContext(adapter, deviceType, d3dObject,
                    device, displayMode, presentParams, caps,
                    vendorInfo, frameListener, textureSource,
                    materialSource, environmentSource, gameHash,
                    antialiasLevel.intValue());
            // The canvas is registered with a new D3DRenderTarget only once; a canvas already in
            // contextMap keeps its existing target.
            if (!context.contextMap.containsKey(canvas)) {
                ReflectionHelper.disableCanvasRepaint(canvas, 1378904051);
                context
                        .registerContext(
                                canvas,
                                new D3DRenderTarget(
                                        context,
                                        canvas, canvas.getWidth(),
                                        canvas.getHeight(), true),
                                -51815261);
            }
            // The canvas is made current before initialiseState, which then sends the initial
            // state to the device.
            context.makeCurrentChecked(canvas, 65535);
            context.initialiseState();
            return context;
        } catch (RuntimeException re) {
            if (context != null)
                context.destroy();
            throw re;
        }
    }

    /**
     * Takes ownership of the root object and the device. height receives the device type from
     * create. Every capability flag is computed once here, and a scene is begun before returning.
     */
    DirectXRenderContext(int adapterIndex, int height, long d3dObject, long device,
            D3DDISPLAYMODE displayMode,
            D3DPRESENT_PARAMETERS presentParams,
            D3DCAPS caps, JvmVendorInfo vendorInfo,
            ModelBuilder frameListener, EntryLookup textureSource,
            ConfigSource materialSource, ShapeSource environmentSource,
            GameClock gameHash, int antialiasLevel) {
        super(vendorInfo, frameListener, textureSource, materialSource,
                environmentSource, gameHash, antialiasLevel, 0);
        // Native light handles stay 0 until D3DLIGHT.Create succeeds, so destroy can tell which of
        // them exist if construction fails part way.
        deviceLost = false;
        lightAmbient = 0L;
        lightDirectional = 0L;
        lightPoint = 0L;
        lightsDirty = false;
        scratchMatrix = new float[16];
        // pendingSurfaces starts with 128 slots; the three readback arrays are fixed at 3 slots,
        // matching FRAME_LATENCY.
        queryCapacity = 128;
        queryCount = 0;
        pendingSurfaces = new long[queryCapacity];
        resolveSurface = 0L;
        queryHandles = new long[3];
        readbackSurfaces = new long[3];
        queryTags = new int[3];
        readIndex = 0;
        writeIndex = 0;
        try {
            this.adapterIndex = adapterIndex;
            this.height = height;
            this.d3dObject = d3dObject;
            this.device = device;
            this.displayMode = displayMode;
            this.presentParams = presentParams;
            this.caps = caps;
            lightAmbient = D3DLIGHT.Create();
            lightDirectional = D3DLIGHT.Create();
            lightPoint = D3DLIGHT.Create();
            // create has already guaranteed this is at least 2; the per-unit arrays below are
            // allocated with this length.
            textureUnitCount = this.caps.MaxSimultaneousTextures;
            // A caps value of 0 falls back to 8 lights; for example MaxActiveLights 4 gives
            // maxLights 4.
            maxLights = (this.caps.MaxActiveLights > 0
                    ? this.caps.MaxActiveLights : 8);
            // pow2NotRequired is the inverse of TextureCaps bit 0x2: a cleared bit means true.
            pow2NotRequired = (this.caps.TextureCaps & 0x2) == 0;
            cubeMapSupported = (this.caps.TextureCaps & 0x800) != 0;
            volumeTexturesSupported = (this.caps.TextureCaps & 0x2000) != 0;
            supportsCubeMap = (this.caps.TextureCaps & 0x8000) != 0;
            supportsVolumeMap = (this.caps.TextureCaps & 0x10000) != 0;
            supportsDot3 = (this.caps.TextureCaps & 0x4000) != 0;
            // Render-to-texture support and both framebuffer flags all follow NumSimultaneousRTs
            // being positive.
            framebufferObjectSupported = this.caps.NumSimultaneousRTs > 0;
            renderToTextureSupported = framebufferObjectSupported;
            renderTargetTexturesSupported = this.caps.NumSimultaneousRTs > 0;
            // Short-circuits: a positive sampleCount makes this true without asking the
            // device. Otherwise a 2-sample check on the back buffer format decides.
            multisampleSupported
                    = (sampleCount > 0
                            || IDirect3D.CheckDeviceMultiSampleType
                            (this.d3dObject, this.adapterIndex,
                                    this.height,
                                    this.presentParams.BackBufferFormat,
                                    true, 2) == 0);
            // Same shape for format 113: true without a query when render targets exist and
            // sampleCount is positive.
            floatMultisampleSupported
                    = ((this.caps.NumSimultaneousRTs > 0 && sampleCount > 0)
                            || IDirect3D.CheckDeviceMultiSampleType
                            (this.d3dObject, this.adapterIndex,
                                    this.height, 113, true,
                                    2) == 0);
            // The four-character codes are tested as formats against the back buffer format with
            // usage 0 and resource type 1; only a result of exactly 0 counts as support.
            supportsAtoc = (IDirect3D.CheckDeviceFormat
                    (this.d3dObject, this.adapterIndex, this.height,
                            this.presentParams.BackBufferFormat, 0, 1,
                            fourCC('A', 'T', 'O', 'C')) == 0);
            supportsA2m1 = (IDirect3D.CheckDeviceFormat
                    (this.d3dObject, this.adapterIndex, this.height,
                            this.presentParams.BackBufferFormat, 0, 1,
                            fourCC('A', '2', 'M', '1')) == 0);
            supportsSsaa = (IDirect3D.CheckDeviceFormat
                    (this.d3dObject, this.adapterIndex, this.height,
                            this.presentParams.BackBufferFormat, 0, 1,
                            fourCC('S', 'S', 'A', 'A')) == 0);
            // Separate alpha blending follows PrimitiveMiscCaps bit 0x20000; setupGlState sends
            // this flag as render state 206.
            blendFuncSeparateSupported = (this.caps.PrimitiveMiscCaps & 0x20000) != 0;
            // Unlike the three code checks above, these two test against the display mode format
            // with usage 524288 and resource type 3.
            supportsFormatA
                    = (IDirect3D.CheckDeviceFormat
                    (this.d3dObject, this.adapterIndex, this.height,
                            this.displayMode.Format, 524288, 3,
                            113) == 0);
            supportsFormatB
                    = (IDirect3D.CheckDeviceFormat
                    (this.d3dObject, this.adapterIndex, this.height,
                            this.displayMode.Format, 524288, 3,
                            116) == 0);
            // Every per-unit array has textureUnitCount entries and is indexed by
            // activeTextureUnit, so that index must stay below the caps texture count.
            samplerClampU = new boolean[textureUnitCount];
            samplerClampV = new boolean[textureUnitCount];
            stageBound = new boolean[textureUnitCount];
            stageBindings = new SharedInstances[textureUnitCount];
            stageAltered = new boolean[textureUnitCount];
            stageOps = new int[textureUnitCount];
            // The y flip and the halving of z followed by a shift of 0.5 become viewFixup, which
            // maps a z range of -1..1 to 0..1.
            Matrix42 transform = new Matrix42();
            transform.setScale(1.0F, -1.0F, 0.5F);
            transform.setTranslation(0.0F, 0.0F, 0.5F);
            viewFixup = new BlendMode();
            viewFixup.setFromComponents(transform);
            // A scene is left open after construction; initializeDisplay ends it and opens the next
            // one.
            IDirect3DDevice.BeginScene(this.device);
        } catch (Throwable throwable) {
            // Any failure prints its stack trace, releases through release((byte) 2) and becomes
            // an empty-message RuntimeException, which create rethrows.
            throwable.printStackTrace();
            release((byte) 2);
            throw new RuntimeException("");
        }
    }

    @Override
    public void toggleSetting(boolean enabled) {
    }

    /**
     * Releases the readback ring first, then disposes every registered resource from previousNode
     * on; the nodes stay linked, so restoreDeviceState can later restore the same resources.
     */
    @Override
    void releaseResources() {
        clearReadback();
        ObjectNode node
                = ((ObjectNode)
                listeners.previousNode(647671430));
        while (node != null) {
            ((DeviceResource) node.value)
                    .dispose();
            node
                    = (((ObjectNode)
                    listeners.cursorPrevious(1185043331)));
        }
        super.releaseResources();
    }

    /**
     * Resets the device for a new back buffer size. It returns false without changing anything
     * when TestCooperativeLevel gives a code other than 0 or the one other accepted value, so the
     * caller can retry on a later frame.
     */
    boolean resetDevice(int newWidth, int newHeight) {
        int level = IDirect3DDevice.TestCooperativeLevel(device);
        if (level == 0 || level == -2005530519) {
            // Depth-stencil, render targets 1 to 3, streams 0 to 3, textures 0 to 3 and the index
            // buffer are unbound before the resources are disposed; render target 0 and units
            // above 3 are left alone.
            IDirect3DDevice.SetDepthStencilSurface(device, 0L);
            for (int target = 1; target < 4; target++)
                IDirect3DDevice.SetRenderTarget(device, target, 0L);
            for (int stream = 0; stream < 4; stream++)
                IDirect3DDevice.SetStreamSource(device, stream, 0L, 0, 0);
            for (int stage = 0; stage < 4; stage++)
                IDirect3DDevice.SetTexture(device, stage, 0L);
            IDirect3DDevice.SetIndices(device, 0L);
            // Resources are disposed before Reset; if format selection or Reset then fails, they
            // stay disposed and deviceLost keeps its old value.
            releaseResources();
            presentParams.BackBufferWidth = newWidth;
            presentParams.BackBufferHeight = newHeight;
            presentParams.BackBufferCount = 1;
            // Formats are reselected at sampleCount, so the new size may end up with a lower
            // sample count than before.
            if (selectFormats(adapterIndex, height, d3dObject,
                    sampleCount, displayMode,
                    presentParams)
                    && IntSigns.isNonNegative
                    (IDirect3DDevice.Reset(device, presentParams))) {
                deviceLost = false;
                restoreDeviceState();
                setupGlState();
                return true;
            }
        }
        return false;
    }

    /**
     * Puts the device and every cache array into one known state: sampler states 7, 6 and 5 get 2,
     * address states 1 and 2 get 1 on each unit, and the clamp flags are set true to match the
     * mode 1 just sent.
     */
    @Override
    void setupGlState() {
        for (int i = 0; i < textureUnitCount; i++) {
            IDirect3DDevice.SetSamplerState(device, i, 7, 2);
            IDirect3DDevice.SetSamplerState(device, i, 6, 2);
            IDirect3DDevice.SetSamplerState(device, i, 5, 2);
            IDirect3DDevice.SetSamplerState(device, i, 1, 1);
            IDirect3DDevice.SetSamplerState(device, i, 2, 1);
            stageBindings[i] = SharedInstances.defaultInstance;
            boolean[] bools = samplerClampU;
            int index = i;
            samplerClampV[i] = true;
            bools[index] = true;
            // stageOps is zeroed without sending state 24, so the next applyTextureMatrix sends a
            // nonzero op even if the device still holds an older one.
            stageAltered[i] = false;
            stageOps[i] = 0;
        }
        IDirect3DDevice.SetTextureStageState(device, 0, 6, 1);
        IDirect3DDevice.SetRenderState(device, 9, 2);
        IDirect3DDevice.SetRenderState(device, 23, 4);
        IDirect3DDevice.SetRenderState(device, 25, 5);
        IDirect3DDevice.SetRenderState(device, 24, 0);
        IDirect3DDevice.setRenderStateBool(device, 206, blendFuncSeparateSupported);
        IDirect3DDevice.SetRenderState(device, 181, 0);
        // Sends cullMode as render state 22.
        applyFogEnd();
        IDirect3DDevice.SetRenderState(device, 147, 1);
        IDirect3DDevice.SetRenderState(device, 145, 1);
        IDirect3DDevice.setRenderStateFloat(device, 38, 0.95F);
        IDirect3DDevice.SetRenderState(device, 35, 3);
        IDirect3DDevice.setRenderStateFloat(device, 154, 1.0F);
        D3DLIGHT.SetType(lightAmbient, 3);
        D3DLIGHT.SetType(lightDirectional, 3);
        D3DLIGHT.SetType(lightPoint, 1);
        // Both directional lights get type 3 and the point light type 1; lightsDirty is cleared so
        // the next applyLights sends lights 0 and 1 again.
        lightsDirty = false;
        super.setupGlState();
    }

    /**
     * Returns readbackPixels with no arrays, so the result is scratchBufferAddress; the call also
     * releases the query of the slot at readIndex and advances readIndex.
     */
    @Override
    public long getElapsedTime(int surfaceWidth, int surfaceHeight) {
        return readbackPixels(surfaceWidth, surfaceHeight, null, null);
    }

    /**
     * Flag bit 0x2 selects mode 2 and anything else mode 3: flags 0x3 give 2, flags 0x1 give 3.
     * Nothing is sent while blendModeLocked is true.
     */
    @Override
    void refreshPolygonMode(int flags) {
        if (!blendModeLocked) {
            int mode = (flags & 0x2) != 0 ? 2 : 3;
            IDirect3DDevice.SetRenderState(device, 8, mode);
        }
    }

    /**
     * Issues an event query and yields while IsSignaled returns 1; any other result ends the wait.
     * If Issue fails it returns at once. The query is released in both cases.
     */
    @Override
    public void waitForGpu() {
        long query = IDirect3DDevice.CreateEventQuery(device);
        if (IntSigns.isNonNegative(IDirect3DEventQuery.Issue(query))) {
            while (IDirect3DEventQuery.IsSignaled(query) == 1)
                Thread.yield();
        }
        IUnknown.Release(query);
    }

    /**
     * Depth testing is on only when both depthTestEnabled and depthTestActive are true.
     */
    @Override
    void refreshDepthTest() {
        IDirect3DDevice.setRenderStateBool(device, 7, depthTestEnabled && depthTestActive);
    }

    @Override
    public float getDepthBiasScale() {
        return -0.5F;
    }

    /**
     * Sends blendEnabled as render state 27 without checking what the device already holds.
     */
    @Override
    void applyBlending() {
        IDirect3DDevice.setRenderStateBool(device, 27, blendEnabled);
    }

    @Override
    public FrameBufferBase createFramebuffer() {
        return new D3DFrameBuffer(this);
    }

    @Override
    void applyDepthTest() {
        IDirect3DDevice.setRenderStateBool(device, 7, depthTestEnabled && depthTestActive);
    }

    /**
     * The arguments reach RenderTarget in a different order from this method's: format, pixel
     * type, width, height, samples.
     */
    @Override
    public ColourTarget createTarget
            (int targetWidth, int targetHeight, Renderer textureFormat,
             SlotKindEnum pixelType, int sampleCount) {
        return new RenderTarget(this, textureFormat, pixelType, targetWidth, targetHeight,
                sampleCount);
    }

    /**
     * Depth attachments are always created as SLOT_3_3, which toDepthFormat maps to 77, with a
     * sample count of 0.
     */
    @Override
    public DepthAttachment createBuffer(int targetWidth, int targetHeight) {
        return new DepthStencilSurface(this,
                SlotKindEnum.SLOT_3_3,
                targetWidth, targetHeight, 0);
    }

    /**
     * Same as createBuffer but passes the caller's sample count through.
     */
    @Override
    public DepthAttachment createAttachment(int targetWidth, int targetHeight, int sampleCount) {
        return new DepthStencilSurface(this,
                SlotKindEnum.SLOT_3_3,
                targetWidth, targetHeight, sampleCount);
    }

    /**
     * Linear search of the listener ring by reference identity; returns null when the resource is
     * not registered.
     */
    ObjectNode findListener(DeviceResource resource) {
        for (ObjectNode node
             = ((ObjectNode)
                listeners.previousNode(647671430));
             node != null;
             node
                     = (ObjectNode)
                    listeners.cursorPrevious(-1430032473)) {
            if (node.value == resource)
                return node;
        }
        return null;
    }

    /**
     * Registers a resource at most once; a second call with the same object finds its node and
     * does nothing.
     */
    void addListener(DeviceResource resource) {
        if (findListener(resource) == null)
            listeners.linkFirst(new ObjectNode(resource),
                    (byte) 2);
    }

    /**
     * Unlinks the resource's node if present; an unregistered resource is ignored.
     */
    void removeListener(DeviceResource resource) {
        ObjectNode node
                = findListener(resource);
        if (node != null)
            node.unlink(-2121985487);
    }

    /**
     * Reads the current display mode into a local object, so the displayMode field is left alone,
     * then checks the mapped format with resource type 3. toSurfaceFormat throws
     * IllegalArgumentException for an unmapped pair instead of this method returning false.
     */
    @Override
    boolean supportsTextureFormat(Renderer textureFormat,
            SlotKindEnum pixelType) {
        D3DDISPLAYMODE displayMode = new D3DDISPLAYMODE();
        return (IntSigns.isNonNegative
                (IDirect3D.GetAdapterDisplayMode
                        (d3dObject, adapterIndex, displayMode))
                && IntSigns.isNonNegative
                (IDirect3D.CheckDeviceFormat
                        (d3dObject, adapterIndex, height,
                                displayMode.Format, 0, 3,
                                toSurfaceFormat(textureFormat,
                                        pixelType))));
    }

    /**
     * No blending happens: a ratio below 0.5 returns from and anything else returns to, so 0.49
     * gives from and 0.5 gives to; target is not written.
     */
    @Override
    public Matrix4 interpolateMatrix
            (Matrix4 from, Matrix4 to, float ratio,
             Matrix4 target) {
        return ratio < 0.5F ? from : to;
    }

    /**
     * A slot is free only while the device is not lost and the query at writeIndex is zero; after
     * three queued copies with none read, the fourth is refused.
     */
    @Override
    public boolean canQueueReadback() {
        if (deviceLost)
            return false;
        if (queryHandles[writeIndex] != 0L)
            return false;
        return true;
    }

    /**
     * Same steps and return values as resetDevice.
     */
    boolean resetDeviceSecondary(int newWidth, int newHeight) {
        int level = IDirect3DDevice.TestCooperativeLevel(device);
        if (level == 0 || level == -2005530519) {
            IDirect3DDevice.SetDepthStencilSurface(device, 0L);
            for (int target = 1; target < 4; target++)
                IDirect3DDevice.SetRenderTarget(device, target, 0L);
            for (int stream = 0; stream < 4; stream++)
                IDirect3DDevice.SetStreamSource(device, stream, 0L, 0, 0);
            for (int stage = 0; stage < 4; stage++)
                IDirect3DDevice.SetTexture(device, stage, 0L);
            IDirect3DDevice.SetIndices(device, 0L);
            releaseResources();
            presentParams.BackBufferWidth = newWidth;
            presentParams.BackBufferHeight = newHeight;
            presentParams.BackBufferCount = 1;
            if (selectFormats(adapterIndex, height, d3dObject,
                    sampleCount, displayMode,
                    presentParams)
                    && IntSigns.isNonNegative
                    (IDirect3DDevice.Reset(device, presentParams))) {
                deviceLost = false;
                restoreDeviceState();
                setupGlState();
                return true;
            }
        }
        return false;
    }

    /**
     * Same test as canQueueReadback.
     */
    @Override
    public boolean canStartReadback() {
        if (deviceLost)
            return false;
        if (queryHandles[writeIndex] != 0L)
            return false;
        return true;
    }

    /**
     * Sends scissorEnabled as render state 174.
     */
    @Override
    void applyScissorTest() {
        IDirect3DDevice.setRenderStateBool(device, 174, scissorEnabled);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    // Copies the back buffer into the next readback slot and tags it with an event query.
    @Override
    public void queueReadback(int frameId, int surfaceWidth, int surfaceHeight) {
        // The ring surfaces are created on first use at this call's size; later calls reuse them
        // until clearReadback zeroes resolveSurface.
        if (resolveSurface == 0L)
            createRenderTargets(surfaceWidth, surfaceHeight);
        // GetRenderTarget hands back a handle that is released right after the copy.
        long renderTarget = IDirect3DDevice.GetRenderTarget(device, 0);
        // Copies the whole current target into resolveSurface at the scaled rectangle; the result
        // of StretchRect is not acted on, and the rest of the method runs either way.
        if (IntSigns.isNegative
                (IDirect3DDevice.StretchRect
                        (device, renderTarget, 0, 0, currentTarget.getWidth(),
                                currentTarget.getHeight(), resolveSurface,
                                offsetX * -986728135,
                                offsetY * -1335844601,
                                scaledWidth * -1405891499,
                                scaledHeight * -1646264943, 2))) {
            /* empty */
        }
        IUnknown.Release(renderTarget);
        // Queues the copy from resolveSurface into the slot's system surface; readbackPixels later
        // downloads that slot.
        IDirect3DDevice.GetRenderTargetData(device, resolveSurface,
                readbackSurfaces[writeIndex]);
        // Only a successfully issued query is stored, so a failed Issue leaves the slot's handle
        // at zero and the status checks report -1 for that slot.
        long query = IDirect3DDevice.CreateEventQuery(device);
        if (IntSigns.isNonNegative(IDirect3DEventQuery.Issue(query)))
            queryHandles[writeIndex] = query;
        // The tag and writeIndex are updated even when Issue failed; with writeIndex at 2 the
        // increment gives 3, which wraps to 0.
        queryTags[writeIndex] = frameId;
        if (++writeIndex >= 3)
            writeIndex = 0;
    }

    /**
     * Returns the frame id of the slot at readIndex once its query signals (IsSignaled 0), and -1
     * while it is pending or the slot has no query; readIndex is not advanced here.
     */
    @Override
    public int checkReadbackStatus() {
        if (queryHandles[readIndex] == 0L)
            return -1;
        return (IDirect3DEventQuery.IsSignaled
                        (queryHandles[readIndex]) == 0
                ? queryTags[readIndex] : -1);
    }

    /**
     * Releases every ring query and restarts both indices at 0; the readback surfaces and
     * resolveSurface are kept.
     */
    @Override
    public void clearFences() {
        for (int i = 0; i < 3; i++) {
            if (queryHandles[i] != 0L) {
                IUnknown.Release(queryHandles[i]);
                queryHandles[i] = 0L;
            }
        }
        writeIndex = 0;
        readIndex = 0;
    }

    /**
     * Same as getElapsedTime: returns scratchBufferAddress and advances readIndex.
     */
    @Override
    public long getFenceTime(int surfaceWidth, int surfaceHeight) {
        return readbackPixels(surfaceWidth, surfaceHeight, null, null);
    }

    /**
     * Fills pixels from the slot at readIndex and advances the ring.
     */
    @Override
    public void queryRange(int surfaceWidth, int surfaceHeight, int[] pixels, int[] secondary) {
        readbackPixels(surfaceWidth, surfaceHeight, pixels, secondary);
    }

    /**
     * Downloads the slot at readIndex into the scratch buffer with a row pitch of width * 4 bytes
     * (640 wide gives 2560), then advances readIndex. It does not check that the slot's query
     * signalled.
     */
    long readbackPixels(int surfaceWidth, int surfaceHeight, int[] pixels, int[] secondary) {
        // The slot's query is released first, so the slot counts as free before its data is read.
        if (queryHandles[readIndex] != 0L) {
            IUnknown.Release(queryHandles[readIndex]);
            queryHandles[readIndex] = 0L;
        }
        scratchBuffer.clear();
        // createRenderTargets sized the scratch buffer to width * height * 4 bytes, which is what
        // this download writes at the same dimensions.
        IDirect3DSurface.Download(readbackSurfaces[readIndex], 0, 0,
                surfaceWidth, surfaceHeight, surfaceWidth * 4, 0, scratchBufferAddress);
        if (++readIndex >= 3)
            readIndex = 0;
        // With a pixels array, the buffer is copied into it as ints and 0 is returned; without
        // one, the native buffer address is returned for the caller to read.
        if (pixels != null) {
            scratchBuffer.asIntBuffer().get(pixels);
            return 0L;
        }
        return scratchBufferAddress;
    }

    @Override
    PixelSurface buildRenderTexture
            (Renderer textureFormat, SlotKindEnum pixelType, int surfaceWidth,
             int surfaceHeight) {
        return new Direct3DTexture2D(this, textureFormat, pixelType, surfaceWidth,
                surfaceHeight);
    }

    /**
     * argIndex 1 selects stage state 3, 2 selects 26, and 0 or any other value selects 2. The
     * value is toAddressMode(textureFilter) with 0x20 added for alphaReplicate and 0x10 for
     * complement; level 1 with both flags gives 0x31 = 49. Nothing happens unless
     * fixedFunctionPipeline is set.
     */
    @Override
    final void applyColorCombineSource
            (int argIndex, TextureFilter textureFilter, boolean alphaReplicate,
             boolean complement) {
        if (fixedFunctionPipeline) {
            int modifiers = 0;
            int state;
            switch (argIndex) {
                case 1:
                    state = 3;
                    break;
                case 2:
                    state = 26;
                    break;
                case 0:
                default:
                    state = 2;
                    break;
            }
            if (alphaReplicate)
                modifiers |= 0x20;
            if (complement)
                modifiers |= 0x10;
            IDirect3DDevice.SetTextureStageState
                    (device, activeTextureUnit, state,
                            toAddressMode(textureFilter) | modifiers);
        }
    }

    /**
     * Same pick-nearest rule as interpolateMatrix.
     */
    @Override
    public Matrix4 blendMatrix
            (Matrix4 from, Matrix4 to, float ratio,
             Matrix4 target) {
        return ratio < 0.5F ? from : to;
    }

    /**
     * Clears with depth 1.0 and stencil 0; flags and colour go to the device unchanged.
     */
    @Override
    public void clear(int flags, int colour) {
        IDirect3DDevice.Clear(device, flags, colour, 1.0F, 0);
    }

    /**
     * Skipped while no surface is active. The viewport is offset by targetOffsetX and targetOffsetY.
     */
    @Override
    void applyViewport() {
        if (currentTarget != null)
            IDirect3DDevice.SetViewport(device, targetOffsetX + viewportX,
                    targetOffsetY + viewportY, viewportWidth,
                    viewportHeight, depthNear, depthFar);
    }

    /**
     * Both corners are offset by the target offsets: targetOffsetX 10 with scissorX 5 gives 15.
     * Width and height pass unchanged, and unlike applyViewport there is no currentTarget check.
     */
    @Override
    void applyScissorRect() {
        IDirect3DDevice.SetScissorRect(device,
                targetOffsetX + scissorX,
                targetOffsetY + scissorY, scissorWidth,
                scissorHeight);
    }

    @Override
    void commitScissorTest() {
        IDirect3DDevice.setRenderStateBool(device, 174, scissorEnabled);
    }

    /**
     * Same as supportsTextureFormat but checks resource type 4.
     */
    @Override
    boolean supportsExtendedFormat
            (Renderer textureFormat, SlotKindEnum pixelType) {
        D3DDISPLAYMODE displayMode = new D3DDISPLAYMODE();
        return (IntSigns.isNonNegative
                (IDirect3D.GetAdapterDisplayMode
                        (d3dObject, adapterIndex, displayMode))
                && IntSigns.isNonNegative
                (IDirect3D.CheckDeviceFormat
                        (d3dObject, adapterIndex, height,
                                displayMode.Format, 0, 4,
                                toSurfaceFormat(textureFormat,
                                        pixelType))));
    }

    /**
     * The last argument is false here and true in create.
     */
    @Override
    HardwareRenderTarget createSurfaceOn
            (Canvas canvas, int surfaceWidth, int surfaceHeight) {
        return new D3DRenderTarget(this, canvas, surfaceWidth, surfaceHeight, false);
    }

    /**
     * Appends under the object lock, which flushQueries shares. When full the array doubles, so
     * the 129th handle grows it from 128 to 256 and copies the first 128.
     */
    synchronized void addPendingSurface(long handle) {
        if (queryCount == queryCapacity) {
            queryCapacity *= 2;
            long[] ls = new long[queryCapacity];
            System.arraycopy(pendingSurfaces, 0, ls, 0, queryCount);
            pendingSurfaces = ls;
        }
        pendingSurfaces[queryCount] = handle;
        queryCount++;
    }

    /**
     * Same mode rule as refreshPolygonMode.
     */
    @Override
    void applyPolygonMode(int flags) {
        if (!blendModeLocked) {
            int mode = (flags & 0x2) != 0 ? 2 : 3;
            IDirect3DDevice.SetRenderState(device, 8, mode);
        }
    }

    /**
     * argIndex 1 selects state 6, 2 selects 27, and 0 or anything else selects 5; only the
     * complement modifier 0x10 applies, as there is no replicate flag here.
     */
    @Override
    final void applyAlphaCombineSource
            (int argIndex, TextureFilter textureFilter, boolean complement) {
        if (fixedFunctionPipeline) {
            int modifiers = 0;
            int state;
            switch (argIndex) {
                case 1:
                    state = 6;
                    break;
                case 2:
                    state = 27;
                    break;
                case 0:
                default:
                    state = 5;
                    break;
            }
            if (complement)
                modifiers |= 0x10;
            IDirect3DDevice.SetTextureStageState
                    (device, activeTextureUnit, state,
                            toAddressMode(textureFilter) | modifiers);
        }
    }

    /**
     * Same both-flags rule for state 14.
     */
    @Override
    void flushDepthMask() {
        IDirect3DDevice.setRenderStateBool(device, 14, depthWriteEnabled && depthWriteActive);
    }

    /**
     * Lighting is enabled only when lightingEnabled is true and lightingSuppressed is false; with
     * a programmable pipeline nothing is sent.
     */
    @Override
    void applyLighting() {
        if (fixedFunctionPipeline)
            IDirect3DDevice.setRenderStateBool(device, 137,
                    lightingEnabled && !lightingSuppressed);
    }

    /**
     * Ambient colour is set on light 0, scaled by ambientIntensity; lightColorRed 0.5 with
     * ambientIntensity 0.4 gives 0.2.
     */
    @Override
    void applyAmbientLight() {
        if (fixedFunctionPipeline) {
            D3DLIGHT.SetAmbient
                    (lightAmbient, lightColorRed * ambientIntensity,
                            lightColorGreen * ambientIntensity, lightColorBlue * ambientIntensity,
                            0.0F);
            // Clearing lightsDirty makes the next applyLights send the changed light 0.
            lightsDirty = false;
        }
    }

    /**
     * With single set only supportsFormatA matters; otherwise both format flags must hold.
     */
    @Override
    public boolean checkCapability(boolean single) {
        if (single)
            return supportsFormatA;
        return supportsFormatA && supportsFormatB;
    }

    /**
     * An unbound unit gets op 1 whatever its configured mode; a bound unit maps its mode through
     * toSamplerOp, which throws for values above 4.
     */
    @Override
    void applyColorCombine() {
        if (fixedFunctionPipeline) {
            int op = (stageBound[activeTextureUnit]
                    ? toSamplerOp(colorCombineModes[activeTextureUnit])
                    : 1);
            IDirect3DDevice.SetTextureStageState
                    (device, activeTextureUnit, 1, op);
        }
    }

    /**
     * Diffuse colours are written into the light objects before applyLights sends them, so one
     * call sends the new colours.
     */
    @Override
    void applyDiffuseLights() {
        applyDiffuse();
        applyLights();
    }

    /**
     * Runs only while lightsDirty is false: lights 0 and 1 are disabled, given the current
     * objects, re-enabled, and lightsDirty is set so later calls skip until a light setter clears
     * it.
     */
    @Override
    void applyLights() {
        if (fixedFunctionPipeline && !lightsDirty) {
            IDirect3DDevice.LightEnable(device, 0, false);
            IDirect3DDevice.LightEnable(device, 1, false);
            IDirect3DDevice.SetLight(device, 0, lightAmbient);
            IDirect3DDevice.SetLight(device, 1, lightDirectional);
            IDirect3DDevice.LightEnable(device, 0, true);
            IDirect3DDevice.LightEnable(device, 1, true);
            lightsDirty = true;
        }
    }

    /**
     * Point lights occupy indices from 2, after the sun and back light. Any index from
     * pointLightCount up to maxPointLights is then disabled, so lights left over from a larger
     * earlier set are switched off.
     */
    @Override
    void applyPointLights() {
        int i;
        for (i = 0; i < pointLightCount; i++) {
            TransitionNode light = pointLights[i];
            // Point light i goes to device light i + 2: the first is light 2, the third light 4.
            int lightIndex = i + 2;
            int colour = light.getCurrentIntFor(-2037927521);
            // The weight is divided by 255, and each colour channel stays in 0..255 before
            // scaling: colour 0xFF8000 with weight 255 gives diffuse 255, 128, 0.
            float intensity = light.getWeightFor((byte) 77) / 255.0F;
            // The position is passed as x, then z, then y, swapping the last two axes.
            D3DLIGHT.SetPosition(lightPoint, light.getX((byte) 72),
                    light.getZ((byte) 7),
                    light.getY(-1829097712));
            D3DLIGHT.SetDiffuse(lightPoint, (colour >> 16 & 0xff) * intensity,
                    (colour >> 8 & 0xff) * intensity,
                    (colour & 0xff) * intensity, 0.0F);
            // Quadratic attenuation is 1 / r² with r from getFixedValue, so r = 100 gives 0.0001
            // and a range of 100; r = 0 makes the factor infinite.
            D3DLIGHT.SetAttenuation(lightPoint, 0.0F, 0.0F,
                    1.0F / (light.getFixedValue()
                            * light.getFixedValue()));
            D3DLIGHT.SetRange(lightPoint,
                    light.getFixedValue());
            IDirect3DDevice.SetLight(device, lightIndex, lightPoint);
            IDirect3DDevice.LightEnable(device, lightIndex, true);
        }
        for (/**/; i < maxPointLights; i++)
            IDirect3DDevice.LightEnable(device, i + 2, false);
    }

    /**
     * Same query as supportsTextureFormat, including the throw for unmapped formats.
     */
    @Override
    boolean canCreateTexture
            (Renderer textureFormat, SlotKindEnum pixelType) {
        D3DDISPLAYMODE displayMode = new D3DDISPLAYMODE();
        return (IntSigns.isNonNegative
                (IDirect3D.GetAdapterDisplayMode
                        (d3dObject, adapterIndex, displayMode))
                && IntSigns.isNonNegative
                (IDirect3D.CheckDeviceFormat
                        (d3dObject, adapterIndex, height,
                                displayMode.Format, 0, 3,
                                toSurfaceFormat(textureFormat,
                                        pixelType))));
    }

    /**
     * Same as clearFences.
     */
    @Override
    public void deleteFences() {
        for (int i = 0; i < 3; i++) {
            if (queryHandles[i] != 0L) {
                IUnknown.Release(queryHandles[i]);
                queryHandles[i] = 0L;
            }
        }
        writeIndex = 0;
        readIndex = 0;
    }

    /**
     * Restores every registered resource, reactivating the one that is currentTarget, then lets
     * the superclass restore its state; resetDevice calls it after a successful Reset.
     */
    @Override
    void restoreDeviceState() {
        ObjectNode node
                = ((ObjectNode)
                listeners.previousNode(647671430));
        while (node != null) {
            DeviceResource resource
                    = (DeviceResource) node.value;
            resource.restore();
            if (resource == currentTarget)
                resource.activate();
            node
                    = (((ObjectNode)
                    listeners.cursorPrevious(1103656746)));
        }
        super.restoreDeviceState();
    }

    @Override
    PixelSurface createArgbTexture
            (int texWidth, int texHeight, boolean mipmaps, int[] pixels, int offset,
             int scanline) {
        return new DirectXTexture(this, texWidth, texHeight, mipmaps, pixels, offset, scanline);
    }

    @Override
    public void setFence(long handle) {
        /* empty */
    }

    /**
     * Sends the flag as render state 161.
     */
    @Override
    void applyMultisample(boolean enabled) {
        IDirect3DDevice.setRenderStateBool(device, 161, enabled);
    }

    /**
     * Passes the shader handle straight to the device; no cache is kept.
     */
    final void setPixelShader(long shader) {
        IDirect3DDevice.SetPixelShader(device, shader);
    }

    @Override
    Sink buildCubeTexture
            (int size, boolean mipmaps, int[][] faces) {
        return new DxCubeTexture(this, size, mipmaps, faces);
    }

    @Override
    public boolean hasCapability(boolean single) {
        if (single)
            return supportsFormatA;
        return supportsFormatA && supportsFormatB;
    }

    /**
     * The texture is set on every call. In fixed-function mode, the first bind on a unit marks it
     * bound and re-sends both combine ops, which until then had been sent as op 1.
     */
    final void bindTexture(TextureBase textureBase) {
        IDirect3DDevice.SetTexture(device, activeTextureUnit,
                textureBase.getHandleB());
        if (fixedFunctionPipeline && !stageBound[activeTextureUnit]) {
            stageBound[activeTextureUnit] = true;
            applyAlphaCombine();
            refreshColorCombine();
        }
    }

    /**
     * Address modes are sent only when they differ from the cache: wrapU true sends 1, false sends
     * 3, and the same for V on state 2.
     */
    final void bindTextureSampler(DirectXTexture texture) {
        bindTexture(texture);
        if (samplerClampU[activeTextureUnit] != texture.wrapU) {
            IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 1,
                    (texture.wrapU ? 1 : 3));
            samplerClampU[activeTextureUnit]
                    = texture.wrapU;
        }
        if (samplerClampV[activeTextureUnit] != texture.wrapV) {
            IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 2,
                    (texture.wrapV ? 1 : 3));
            samplerClampV[activeTextureUnit]
                    = texture.wrapV;
        }
    }

    /**
     * Forces address mode 1 on both axes for volume textures and updates the cache, sending only
     * what differs.
     */
    final void bindTextureSamplerPlain(VolumeTexture texture) {
        bindTexture(texture);
        if (!samplerClampU[activeTextureUnit]) {
            IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 1, 1);
            samplerClampU[activeTextureUnit] = true;
        }
        if (!samplerClampV[activeTextureUnit]) {
            IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 2, 1);
            samplerClampV[activeTextureUnit] = true;
        }
    }

    /**
     * Fog is on only when enabled, active and fogDepth is at least 0; a negative fogDepth turns it
     * off whatever the flags say.
     */
    @Override
    void applyFog() {
        if (fixedFunctionPipeline)
            IDirect3DDevice.setRenderStateBool
                    (device, 28,
                            fogEnabled && fogActive && fogDepth >= 0);
    }

    /**
     * With no vertex shader and a non-identity transform type, the unit's matrix goes to transform
     * 16 + unit (unit 1 uses 17); ATTACK uses the rotation-translation layout and other types
     * toArrayAlt. Otherwise state 24 is reset to 0 on every call.
     */
    @Override
    void applyTextureMatrix() {
        if (vertexShaderHandle == 0L
                && (textureTransformTypes[activeTextureUnit]
                != AnimationType.IDENTITY)) {
            if (textureTransformTypes[activeTextureUnit]
                    == AnimationType.ATTACK)
                IDirect3DDevice.SetTransform
                        (device, 16 + activeTextureUnit,
                                (textureTransforms[activeTextureUnit]
                                        .toRotationTranslationArray
                                        (scratchMatrix)));
            else
                IDirect3DDevice.SetTransform
                        (device, 16 + activeTextureUnit,
                                (textureTransforms[activeTextureUnit].toArrayAlt
                                        (scratchMatrix)));
            // toTexCoordOp gives 0 for unknown types, and the value is sent only when it differs
            // from stageOps.
            int op = toTexCoordOp(textureTransformTypes[activeTextureUnit]);
            if (op != stageOps[activeTextureUnit]) {
                IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 24,
                        op);
                stageOps[activeTextureUnit] = op;
            }
        } else {
            IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 24, 0);
            stageOps[activeTextureUnit] = 0;
        }
    }

    @Override
    void applyActiveTexture() {
        /* empty */
    }

    /**
     * Same steps and return values as resetDevice.
     */
    boolean resetDeviceAlt(int newWidth, int newHeight) {
        int level = IDirect3DDevice.TestCooperativeLevel(device);
        if (level == 0 || level == -2005530519) {
            IDirect3DDevice.SetDepthStencilSurface(device, 0L);
            for (int target = 1; target < 4; target++)
                IDirect3DDevice.SetRenderTarget(device, target, 0L);
            for (int stream = 0; stream < 4; stream++)
                IDirect3DDevice.SetStreamSource(device, stream, 0L, 0, 0);
            for (int stage = 0; stage < 4; stage++)
                IDirect3DDevice.SetTexture(device, stage, 0L);
            IDirect3DDevice.SetIndices(device, 0L);
            releaseResources();
            presentParams.BackBufferWidth = newWidth;
            presentParams.BackBufferHeight = newHeight;
            presentParams.BackBufferCount = 1;
            if (selectFormats(adapterIndex, height, d3dObject,
                    sampleCount, displayMode,
                    presentParams)
                    && IntSigns.isNonNegative
                    (IDirect3DDevice.Reset(device, presentParams))) {
                deviceLost = false;
                restoreDeviceState();
                setupGlState();
                return true;
            }
        }
        return false;
    }

    /**
     * Alpha combine uses stage state 4 with the same unbound-gives-1 rule as colour combine.
     */
    @Override
    void applyAlphaCombine() {
        if (fixedFunctionPipeline) {
            int op = (stageBound[activeTextureUnit]
                    ? toSamplerOp(alphaCombineModes[activeTextureUnit])
                    : 1);
            IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 4, op);
        }
    }

    /**
     * Same state and modifier selection as applyColorCombineSource.
     */
    @Override
    final void setColorCombineSource
            (int argIndex, TextureFilter textureFilter, boolean alphaReplicate,
             boolean complement) {
        if (fixedFunctionPipeline) {
            int modifiers = 0;
            int state;
            switch (argIndex) {
                case 1:
                    state = 3;
                    break;
                case 2:
                    state = 26;
                    break;
                case 0:
                default:
                    state = 2;
                    break;
            }
            if (alphaReplicate)
                modifiers |= 0x20;
            if (complement)
                modifiers |= 0x10;
            IDirect3DDevice.SetTextureStageState
                    (device, activeTextureUnit, state,
                            toAddressMode(textureFilter) | modifiers);
        }
    }

    /**
     * Copies a region of render target 0 into a temporary target of format 21 and downloads it.
     * Returns null when the copy fails; both surfaces are released either way.
     */
    @Override
    public int[] readPixels(int x, int y, int regionWidth, int regionHeight) {
        // Pending draws are flushed before the render target is fetched.
        flushPendingDraws();
        int[] is = null;
        long renderTarget = IDirect3DDevice.GetRenderTarget(device, 0);
        long copyTarget
                = IDirect3DDevice.CreateRenderTarget(device, regionWidth, regionHeight,
                21, 0, 0, true);
        int result
                = IDirect3DDevice.StretchRect(device, renderTarget, x, y, regionWidth,
                regionHeight, copyTarget, 0, 0, regionWidth, regionHeight, 1);
        // The scratch buffer is made large enough for regionWidth * regionHeight * 4 bytes before
        // the download writes into it; 100 by 50 needs 20,000 bytes.
        ensureScratchCapacity(regionWidth * regionHeight * 4);
        if (IntSigns.isNonNegative(result)) {
            is = new int[regionWidth * regionHeight];
            IDirect3DSurface.Download
                    (copyTarget, 0, 0, regionWidth, regionHeight, regionWidth * 4, 16,
                            scratchBufferAddress);
            scratchBuffer.clear();
            scratchBuffer.asIntBuffer().get(is);
        }
        IUnknown.Release(renderTarget);
        IUnknown.Release(copyTarget);
        return is;
    }

    @Override
    final void applyTexEnvColor() {
        if (fixedFunctionPipeline)
            IDirect3DDevice.SetRenderState(device, 60, texEnvColor);
    }

    /**
     * Maps WrapMode values 0 to 4 onto 2, 10, 4, 26 and 7; value 3 gives 26, and any other value
     * throws IllegalArgumentException.
     */
    static final int toSamplerOp(WrapMode wrapMode) {
        switch (wrapMode.value) {
            case 0:
                return 2;
            case 1:
                return 10;
            case 2:
                return 4;
            case 3:
                return 26;
            case 4:
                return 7;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Only the low 16 bits of the version are compared with 257 (0x0101): a low half of 0x0200
     * passes and 0x0100 fails.
     */
    @Override
    public boolean supportsVertexShaders() {
        return (caps.VertexShaderVersion & 0xffff) >= 257;
    }

    /**
     * Maps types 1 to 5 onto 1, 4, 256, 2 and 3; 0 and any unknown value give 0 instead of
     * throwing.
     */
    static final int toTexCoordOp(AnimationType animationType) {
        switch (animationType.value) {
            case 1:
                return 1;
            case 2:
                return 4;
            case 3:
                return 256;
            case 4:
                return 2;
            case 5:
                return 3;
            case 0:
            default:
                return 0;
        }
    }

    /**
     * The mask goes to render state 168 as given.
     */
    @Override
    void applyColorMask(int mask) {
        IDirect3DDevice.SetRenderState(device, 168, mask);
    }

    /**
     * Same wait as waitForGpu.
     */
    @Override
    public void flushAndWait() {
        long query = IDirect3DDevice.CreateEventQuery(device);
        if (IntSigns.isNonNegative(IDirect3DEventQuery.Issue(query))) {
            while (IDirect3DEventQuery.IsSignaled(query) == 1)
                Thread.yield();
        }
        IUnknown.Release(query);
    }

    @Override
    void refreshBlending() {
        IDirect3DDevice.setRenderStateBool(device, 27, blendEnabled);
    }

    /**
     * Sends cullMode as render state 22; setupGlState and its twins call this.
     */
    void applyFogEnd() {
        IDirect3DDevice.SetRenderState(device, 22, cullMode);
    }

    /**
     * Same fog rule as applyFog.
     */
    @Override
    void updateFog() {
        if (fixedFunctionPipeline)
            IDirect3DDevice.setRenderStateBool
                    (device, 28,
                            fogEnabled && fogActive && fogDepth >= 0);
    }

    /**
     * States 15 and 24 are always sent. Only with a multisampled back buffer does the method also
     * pick a coverage mode: SSAA, then ATOC (both through state 181), then A2M1 through state 154.
     */
    @Override
    void updateAlphaTest() {
        IDirect3DDevice.setRenderStateBool(device, 15, alphaTestEnabled);
        IDirect3DDevice.SetRenderState(device, 24, alphaThreshold & 0xff);
        // With MultiSampleType 4, alpha test on, threshold 128, no SSAA and ATOC available, state
        // 181 receives the ATOC code; turning alpha test off then writes 0 to state 181.
        if (presentParams.MultiSampleType > 0) {
            if (alphaTestEnabled && alphaThreshold != 0) {
                if (supportsSsaa)
                    IDirect3DDevice.SetRenderState
                            (device, 181,
                                    fourCC('S', 'S', 'A', 'A'));
                else if (supportsAtoc)
                    IDirect3DDevice.SetRenderState
                            (device, 181,
                                    fourCC('A', 'T', 'O', 'C'));
                else if (supportsA2m1)
                    IDirect3DDevice.SetRenderState
                            (device, 154,
                                    fourCC('A', '2', 'M', '1'));
            } else if (supportsSsaa || supportsAtoc)
                IDirect3DDevice.SetRenderState(device, 181, 0);
            else if (supportsA2m1)
                IDirect3DDevice.setRenderStateFloat(device, 154, 1.0F);
        }
    }

    /**
     * Sends the flag as render state 161.
     */
    @Override
    void updateMultisample(boolean enabled) {
        IDirect3DDevice.setRenderStateBool(device, 161, enabled);
    }

    /**
     * Same steps as updateAlphaTest.
     */
    @Override
    void refreshAlphaTest() {
        IDirect3DDevice.setRenderStateBool(device, 15, alphaTestEnabled);
        IDirect3DDevice.SetRenderState(device, 24, alphaThreshold & 0xff);
        if (presentParams.MultiSampleType > 0) {
            if (alphaTestEnabled && alphaThreshold != 0) {
                if (supportsSsaa)
                    IDirect3DDevice.SetRenderState
                            (device, 181,
                                    fourCC('S', 'S', 'A', 'A'));
                else if (supportsAtoc)
                    IDirect3DDevice.SetRenderState
                            (device, 181,
                                    fourCC('A', 'T', 'O', 'C'));
                else if (supportsA2m1)
                    IDirect3DDevice.SetRenderState
                            (device, 154,
                                    fourCC('A', '2', 'M', '1'));
            } else if (supportsSsaa || supportsAtoc)
                IDirect3DDevice.SetRenderState(device, 181, 0);
            else if (supportsA2m1)
                IDirect3DDevice.setRenderStateFloat(device, 154, 1.0F);
        }
    }

    /**
     * Same as applyFogEnd.
     */
    void applyFogEndAlt() {
        IDirect3DDevice.SetRenderState(device, 22, cullMode);
    }

    @Override
    ShapeGroup buildVertexLayout
            (PackedComponentList[] vertexAttributeGroups) {
        return new Direct3DShapeGroup(this, vertexAttributeGroups);
    }

    /**
     * A layout that is not a Direct3DShapeGroup throws ClassCastException; otherwise its
     * declaration handle is set.
     */
    @Override
    public void applyVertexLayout(ShapeGroup vertexLayout) {
        Direct3DShapeGroup dxLayout = (Direct3DShapeGroup) vertexLayout;
        IDirect3DDevice.SetVertexDeclaration(device,
                dxLayout.handle);
    }

    /**
     * Binds the buffer handle to the stream at offset 0, with getUsageFlags as the last argument.
     */
    @Override
    public void bindVertexBuffer(int stream, DrawSurface vertexBuffer) {
        DynamicVertexBuffer dynamicvertexbuffer
                = (DynamicVertexBuffer) vertexBuffer;
        IDirect3DDevice.SetStreamSource
                (device, stream, dynamicvertexbuffer.handle, 0,
                        dynamicvertexbuffer.getUsageFlags());
    }

    /**
     * The cast requires a DirectIndexBuffer.
     */
    @Override
    void setIndexBuffer(AnimationSource indexBuffer) {
        IDirect3DDevice.SetIndices
                (device, ((DirectIndexBuffer) indexBuffer).handle);
    }

    @Override
    Sink createCubeTexture
            (int size, boolean mipmaps, int[][] faces) {
        return new DxCubeTexture(this, size, mipmaps, faces);
    }

    /**
     * The primitive type sent is the constant 4, which toPrimitiveType gives for kind 0, whatever
     * primitiveType holds; the index buffer goes with the draw call itself.
     */
    @Override
    final void drawIndexed(AnimationSource indexBuffer,
            SortOrder2 primitiveType,
            int minVertex, int vertexCount,
            int startIndex, int primitiveCount) {
        if (flushHook != null)
            flushHook.beforeDraw();
        IDirect3DDevice.DrawIndexedPrimitiveIB
                (device, ((DirectIndexBuffer) indexBuffer).handle, 4, 0, minVertex,
                        vertexCount, startIndex, primitiveCount);
    }

    /**
     * The base vertex is 0; the other counts pass through and the primitive kind maps through
     * toPrimitiveType.
     */
    @Override
    public final void drawIndexedRange
            (SortOrder2 primitiveType, int minVertex, int vertexCount, int startIndex,
             int primitiveCount) {
        if (flushHook != null)
            flushHook.beforeDraw();
        IDirect3DDevice.DrawIndexedPrimitive(device,
                toPrimitiveType(primitiveType), 0, minVertex, vertexCount, startIndex,
                primitiveCount);
    }

    /**
     * Loads the named shader from the "dx" resource set; createShader treats a null result as
     * missing.
     */
    byte[] loadShaderBytes(String string) {
        return loadShaderResource("dx", string);
    }

    /**
     * Stored so applyTextureMatrix can tell whether fixed-function texture transforms apply; 0
     * restores them.
     */
    final void setVertexShaderHandle(long vertexShaderHandle) {
        this.vertexShaderHandle = vertexShaderHandle;
        IDirect3DDevice.SetVertexShader(device, vertexShaderHandle);
    }

    /**
     * Releases every pending handle under the lock and resets the count to 0; the grown array
     * keeps its capacity.
     */
    @Override
    public final synchronized void flushQueries(int flags) {
        for (int i = 0; i < queryCount; i++)
            IUnknown.Release(pendingSurfaces[i]);
        queryCount = 0;
        super.flushQueries(flags);
    }

    /**
     * Only TYPE_6_4 is mapped for the first two pixel kinds, giving 116 and 113; the third kind
     * maps eight texture formats. Any other pair throws IllegalArgumentException, which the format
     * checks pass on to their callers.
     */
    static final int toSurfaceFormat
            (Renderer textureFormat, SlotKindEnum pixelType) {
        switch (((pixelType.primary * -815354727))) {
            case 0:
                if (textureFormat == Renderer.TYPE_6_4)
                    return 116;
                break;
            case 7:
                if (textureFormat == Renderer.TYPE_6_4)
                    return 113;
                break;
            case 2:
                switch (((textureFormat.typeCode * -216489637))) {
                    case 0:
                        return 50;
                    case 1:
                        return DxtFourCc.DXT5 * 1167041923;
                    case 3:
                        return 77;
                    case 4:
                        return 51;
                    case 5:
                        return 28;
                    case 6:
                        return 21;
                    case 7:
                        return DxtFourCc.DXT1 * -587102631;
                    case 9:
                        return 22;
                }
                break;
        }
        throw new IllegalArgumentException("");
    }

    @Override
    public void idle() {
        /* empty */
    }

    /**
     * Maps primitive kinds 0 to 5 onto 4, 5, 3, 1, 2 and 6; kind 2 gives 3, and anything above 5
     * throws.
     */
    static final int toPrimitiveType(SortOrder2 primitiveType) {
        switch (primitiveType.value) {
            case 0:
                return 4;
            case 1:
                return 5;
            case 2:
                return 3;
            case 3:
                return 1;
            case 4:
                return 2;
            case 5:
                return 6;
            default:
                throw new IllegalArgumentException("");
        }
    }

    @Override
    Sink newCubeTexture
            (int size, boolean mipmaps, int[][] faces) {
        return new DxCubeTexture(this, size, mipmaps, faces);
    }

    // Picks the first back buffer and depth format pair the adapter supports, lowering the sample count until one fits.
    static boolean selectFormats(int adapter, int deviceType, long d3d,
            int samples,
            D3DDISPLAYMODE displayMode,
            D3DPRESENT_PARAMETERS presentParams) {
        int depthFormat = 0;
        int colourFormat = 0;
        int multiSampleType = 0;
        try {
            // A failed display-mode query returns false before presentParams is touched.
            if (IntSigns.isNegative
                    (IDirect3D.GetAdapterDisplayMode(d3d, adapter, displayMode)))
                return false;
            // Counts down from the requested sample count and skips 1, so a request of 4 tries 4,
            // 3, 2 and then 0, where 0 means no multisampling.
            search: for (/**/; samples >= 0; samples--) {
                if (samples != 1) {
                    multiSampleType = 0 + samples;
                    for (int colourIndex = 0; colourIndex < colorFormats.length;
                         colourIndex++) {
                        // A colour format must pass the device-type and render-target checks, plus
                        // a multisample check when samples is above 0.
                        if ((IDirect3D.CheckDeviceType
                                (d3d, adapter, deviceType, displayMode.Format,
                                        colorFormats[colourIndex], true)
                                == 0)
                                && (IDirect3D.CheckDeviceFormat
                                (d3d, adapter, deviceType, displayMode.Format, 1, 1,
                                        colorFormats[colourIndex])
                                == 0)
                                && (samples == 0 || (IDirect3D.CheckDeviceMultiSampleType
                                (d3d, adapter, deviceType, colorFormats[colourIndex], true,
                                        multiSampleType)
                                == 0))) {
                            // Depth formats are tried only for an accepted colour format, and must
                            // pass the depth-stencil usage check, match the colour format and,
                            // when multisampling, support the same sample type.
                            for (int depthIndex = 0; depthIndex < depthFormats.length;
                                 depthIndex++) {
                                if ((IDirect3D.CheckDeviceFormat
                                        (d3d, adapter, deviceType, displayMode.Format, 2, 1,
                                                depthFormats[depthIndex])
                                        == 0)
                                        && (IDirect3D.CheckDepthStencilMatch
                                        (d3d, adapter, deviceType, displayMode.Format,
                                                colorFormats[colourIndex],
                                                depthFormats[depthIndex])
                                        == 0)
                                        && (samples == 0
                                        || (IDirect3D.CheckDeviceMultiSampleType
                                        (d3d, adapter, deviceType, depthFormats[depthIndex],
                                                true, multiSampleType)
                                        == 0))) {
                                    colourFormat = colorFormats[colourIndex];
                                    depthFormat = depthFormats[depthIndex];
                                    // Leaving the labelled loop keeps samples at the count found;
                                    // if nothing fits, the loop ends with samples at -1 and the
                                    // method returns false.
                                    break search;
                                }
                            }
                        }
                    }
                }
            }
            if (samples < 0 || colourFormat == 0 || depthFormat == 0)
                return false;
            // presentParams is written only on success, with quality 0; a failed search leaves the
            // previous formats in place.
            presentParams.BackBufferFormat = colourFormat;
            presentParams.AutoDepthStencilFormat = depthFormat;
            presentParams.MultiSampleType = multiSampleType;
            presentParams.MultiSampleQuality = 0;
            return true;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * Same as applyScissorTest.
     */
    @Override
    void refreshScissorTest() {
        IDirect3DDevice.setRenderStateBool(device, 174, scissorEnabled);
    }

    /**
     * Same mode rule as refreshPolygonMode.
     */
    @Override
    void updatePolygonMode(int flags) {
        if (!blendModeLocked) {
            int mode = (flags & 0x2) != 0 ? 2 : 3;
            IDirect3DDevice.SetRenderState(device, 8, mode);
        }
    }

    @Override
    PixelSurface newByteTexture
            (Renderer textureFormat, int texWidth, int texHeight,
             boolean mipmaps, byte[] data, int offset, int scanline) {
        return new DirectXTexture(this, textureFormat, texWidth, texHeight, mipmaps,
                data, offset, scanline);
    }

    @Override
    public void toggleFeature(boolean enabled) {
        /* empty */
    }

    @Override
    Texture3D createSampledTexture
            (Renderer textureFormat, int texWidth, int texHeight,
             int depth, boolean mipmaps, byte[] data) {
        return new VolumeTexture(this, textureFormat, texWidth, texHeight, depth,
                mipmaps, data);
    }

    /**
     * Superclass cleanup runs first, then the three lights, the device and finally the root
     * object; each handle is zeroed, so a repeated call does nothing.
     */
    @Override
    void destroy() {
        super.destroy();
        if (lightAmbient != 0L) {
            D3DLIGHT.Destroy(lightAmbient);
            lightAmbient = 0L;
        }
        if (lightDirectional != 0L) {
            D3DLIGHT.Destroy(lightDirectional);
            lightDirectional = 0L;
        }
        if (lightPoint != 0L) {
            D3DLIGHT.Destroy(lightPoint);
            lightPoint = 0L;
        }
        if (device != 0L) {
            IDirect3DDevice.Destroy(device);
            device = 0L;
        }
        if (d3dObject != 0L) {
            IUnknown.Release(d3dObject);
            d3dObject = 0L;
        }
    }

    /**
     * Closes the current scene and opens the next one. On a lost device it first tries resetDevice
     * at the active context's size; if that fails it returns with no scene open, and the next call
     * tries again.
     */
    @Override
    void initializeDisplay(int x, int y) throws OutOfRange {
        if (deviceLost) {
            // After a successful reset the render target's surfaces are rebuilt; no EndScene is
            // sent, since none was begun after the device was lost.
            if (!resetDevice((activeContext.getWidth()),
                    (activeContext.getHeight())))
                return;
            ((D3DRenderTarget)
                    activeContext).createSurfaces();
        } else
            IDirect3DDevice.EndScene(device);
        // A negative bound width marks the device lost and closes the context instead of beginning
        // a scene, so the next frame boundary goes down the reset path.
        if (IntSigns.isNegative
                (activeContext.getBoundWidth())) {
            deviceLost = true;
            activeContext.close();
        } else {
            // The new scene begins before the frame listener is notified.
            IDirect3DDevice.BeginScene(device);
            if (frameListener != null)
                frameListener.onRelease((byte) 16);
        }
    }

    /**
     * Same steps as initializeDisplay.
     */
    @Override
    void initializeBuffers(int x, int y) throws OutOfRange {
        if (deviceLost) {
            if (!resetDevice((activeContext.getWidth()),
                    (activeContext.getHeight())))
                return;
            ((D3DRenderTarget)
                    activeContext).createSurfaces();
        } else
            IDirect3DDevice.EndScene(device);
        if (IntSigns.isNegative
                (activeContext.getBoundWidth())) {
            deviceLost = true;
            activeContext.close();
        } else {
            IDirect3DDevice.BeginScene(device);
            if (frameListener != null)
                frameListener.onRelease((byte) 16);
        }
    }

    /**
     * Same wait as waitForGpu.
     */
    @Override
    public void finish() {
        long query = IDirect3DDevice.CreateEventQuery(device);
        if (IntSigns.isNonNegative(IDirect3DEventQuery.Issue(query))) {
            while (IDirect3DEventQuery.IsSignaled(query) == 1)
                Thread.yield();
        }
        IUnknown.Release(query);
    }

    /**
     * Releases the resolve surface, each slot's query and surface, and restarts both indices; a
     * zero resolveSurface makes the next queueReadback rebuild everything at its size.
     */
    @Override
    public void clearReadback() {
        if (resolveSurface != 0L) {
            IUnknown.Release(resolveSurface);
            resolveSurface = 0L;
        }
        for (int i = 0; i < 3; i++) {
            if (queryHandles[i] != 0L) {
                IUnknown.Release(queryHandles[i]);
                queryHandles[i] = 0L;
            }
            if (readbackSurfaces[i] != 0L) {
                IUnknown.Release(readbackSurfaces[i]);
                readbackSurfaces[i] = 0L;
            }
        }
        writeIndex = 0;
        readIndex = 0;
    }

    /**
     * Same wait as waitForGpu.
     */
    @Override
    public void syncGpu() {
        long query = IDirect3DDevice.CreateEventQuery(device);
        if (IntSigns.isNonNegative(IDirect3DEventQuery.Issue(query))) {
            while (IDirect3DEventQuery.IsSignaled(query) == 1)
                Thread.yield();
        }
        IUnknown.Release(query);
    }

    /**
     * Same steps as destroy.
     */
    @Override
    void releaseContext() {
        super.destroy();
        if (lightAmbient != 0L) {
            D3DLIGHT.Destroy(lightAmbient);
            lightAmbient = 0L;
        }
        if (lightDirectional != 0L) {
            D3DLIGHT.Destroy(lightDirectional);
            lightDirectional = 0L;
        }
        if (lightPoint != 0L) {
            D3DLIGHT.Destroy(lightPoint);
            lightPoint = 0L;
        }
        if (device != 0L) {
            IDirect3DDevice.Destroy(device);
            device = 0L;
        }
        if (d3dObject != 0L) {
            IUnknown.Release(d3dObject);
            d3dObject = 0L;
        }
    }

    /**
     * Same as flushQueries, ending in super.flushQueries.
     */
    @Override
    public final synchronized void flushQueriesAlt(int flags) {
        for (int i = 0; i < queryCount; i++)
            IUnknown.Release(pendingSurfaces[i]);
        queryCount = 0;
        super.flushQueries(flags);
    }

    /**
     * Builds "Caps: 4:" followed by sampleCount, textureUnitCount and maxLights and then eighteen
     * flags as 1 or 0, all separated by colons; sampleCount 2 with 8 units and 8 lights starts
     * "Caps: 4:2:8:8:".
     */
    @Override
    public String getRendererName() {
        return ("Caps: 4:" + sampleCount + ":" + textureUnitCount + ":"
                + maxLights + ":" + (multisampleSupported ? 1 : 0) + ":"
                + (supportsVertexShaders() ? 1 : 0) + ":"
                + (canUseFragmentShaders() ? 1 : 0) + ":"
                + (volumeTexturesSupported ? 1 : 0) + ":"
                + (cubeMapSupported ? 1 : 0) + ":"
                + (pow2NotRequired ? 1 : 0) + ":"
                + (supportsCubeMap ? 1 : 0) + ":"
                + (supportsVolumeMap ? 1 : 0) + ":"
                + (supportsDot3 ? 1 : 0) + ":"
                + (framebufferObjectSupported ? 1 : 0) + ":"
                + (renderTargetTexturesSupported ? 1 : 0) + ":"
                + (floatMultisampleSupported ? 1 : 0) + ":"
                + (supportsAtoc ? 1 : 0) + ":"
                + (supportsA2m1 ? 1 : 0) + ":"
                + (supportsSsaa ? 1 : 0) + ":"
                + (blendFuncSeparateSupported ? 1 : 0) + ":"
                + (supportsFormatA ? 1 : 0) + ":"
                + (supportsFormatB ? 1 : 0));
    }

    /**
     * Same steps as initializeDisplay.
     */
    @Override
    void initializeShaders(int x, int y) throws OutOfRange {
        if (deviceLost) {
            if (!resetDevice((activeContext.getWidth()),
                    (activeContext.getHeight())))
                return;
            ((D3DRenderTarget)
                    activeContext).createSurfaces();
        } else
            IDirect3DDevice.EndScene(device);
        if (IntSigns.isNegative
                (activeContext.getBoundWidth())) {
            deviceLost = true;
            activeContext.close();
        } else {
            IDirect3DDevice.BeginScene(device);
            if (frameListener != null)
                frameListener.onRelease((byte) 16);
        }
    }

    @Override
    public void releaseTextureBinding() {
        if (stageBound[activeTextureUnit]) {
            stageBound[activeTextureUnit] = false;
            IDirect3DDevice.SetTexture(device, activeTextureUnit, 0L);
            applyAlphaCombine();
            refreshColorCombine();
        }
    }

    @Override
    public void noopAlt() {
        /* empty */
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public boolean isAvailableAlt() {
        return true;
    }

    /**
     * Returns the same caps string as getRendererName.
     */
    @Override
    public String getVendorName() {
        return ("Caps: 4:" + sampleCount + ":" + textureUnitCount + ":"
                + maxLights + ":" + (multisampleSupported ? 1 : 0) + ":"
                + (supportsVertexShaders() ? 1 : 0) + ":"
                + (canUseFragmentShaders() ? 1 : 0) + ":"
                + (volumeTexturesSupported ? 1 : 0) + ":"
                + (cubeMapSupported ? 1 : 0) + ":"
                + (pow2NotRequired ? 1 : 0) + ":"
                + (supportsCubeMap ? 1 : 0) + ":"
                + (supportsVolumeMap ? 1 : 0) + ":"
                + (supportsDot3 ? 1 : 0) + ":"
                + (framebufferObjectSupported ? 1 : 0) + ":"
                + (renderTargetTexturesSupported ? 1 : 0) + ":"
                + (floatMultisampleSupported ? 1 : 0) + ":"
                + (supportsAtoc ? 1 : 0) + ":"
                + (supportsA2m1 ? 1 : 0) + ":"
                + (supportsSsaa ? 1 : 0) + ":"
                + (blendFuncSeparateSupported ? 1 : 0) + ":"
                + (supportsFormatA ? 1 : 0) + ":"
                + (supportsFormatB ? 1 : 0));
    }

    /**
     * Same test as canQueueReadback.
     */
    @Override
    public boolean hasFreeReadbackSlot() {
        if (deviceLost)
            return false;
        if (queryHandles[writeIndex] != 0L)
            return false;
        return true;
    }

    /**
     * Same test as canQueueReadback.
     */
    @Override
    public boolean isReadbackReady() {
        if (deviceLost)
            return false;
        if (queryHandles[writeIndex] != 0L)
            return false;
        return true;
    }

    /**
     * Disposes resources the same way releaseResources does: readback ring first, then each
     * registered resource, then super.releaseResources.
     */
    @Override
    void restoreDeviceStateAlt() {
        clearReadback();
        ObjectNode node
                = ((ObjectNode)
                listeners.previousNode(647671430));
        while (node != null) {
            ((DeviceResource) node.value)
                    .dispose();
            node
                    = (((ObjectNode)
                    listeners.cursorPrevious(37027629)));
        }
        super.releaseResources();
    }

    /**
     * Same test as canQueueReadback.
     */
    @Override
    public boolean isReadbackSlotFree() {
        if (deviceLost)
            return false;
        if (queryHandles[writeIndex] != 0L)
            return false;
        return true;
    }

    /**
     * Same as checkReadbackStatus.
     */
    @Override
    public int pollReadback() {
        if (queryHandles[readIndex] == 0L)
            return -1;
        return (IDirect3DEventQuery.IsSignaled
                        (queryHandles[readIndex]) == 0
                ? queryTags[readIndex] : -1);
    }

    /**
     * Returns null when no shader resource exists under the name; otherwise the bytes are parsed
     * and wrapped in a ShaderProgramArb bound to this context.
     */
    @Override
    public ShaderProgram createShader(String string) {
        byte[] is = loadShaderBytes(string);
        if (is == null)
            return null;
        LocationSpawner program = parseShaderData(is);
        return new ShaderProgramArb(this, program);
    }

    /**
     * Same as getElapsedTime.
     */
    @Override
    public long getSyncValue(int surfaceWidth, int surfaceHeight) {
        return readbackPixels(surfaceWidth, surfaceHeight, null, null);
    }

    /**
     * Same as drawIndexed: constant primitive type 4 with the buffer's handle.
     */
    @Override
    final void drawElements(AnimationSource indexBuffer,
            SortOrder2 primitiveType,
            int minVertex, int vertexCount,
            int startIndex, int primitiveCount) {
        if (flushHook != null)
            flushHook.beforeDraw();
        IDirect3DDevice.DrawIndexedPrimitiveIB
                (device, ((DirectIndexBuffer) indexBuffer).handle, 4, 0, minVertex,
                        vertexCount, startIndex, primitiveCount);
    }

    /**
     * Same growth and append as addPendingSurface.
     */
    synchronized void addPendingSurfaceB(long handle) {
        if (queryCount == queryCapacity) {
            queryCapacity *= 2;
            long[] ls = new long[queryCapacity];
            System.arraycopy(pendingSurfaces, 0, ls, 0, queryCount);
            pendingSurfaces = ls;
        }
        pendingSurfaces[queryCount] = handle;
        queryCount++;
    }

    /**
     * Same as getElapsedTime.
     */
    @Override
    public long getQueryResult(int surfaceWidth, int surfaceHeight) {
        return readbackPixels(surfaceWidth, surfaceHeight, null, null);
    }

    @Override
    public void setFrameTime(long handle) {
        /* empty */
    }

    @Override
    public void setTimeout(long handle) {
        /* empty */
    }

    @Override
    public void waitFence(long handle) {
        /* empty */
    }

    /**
     * Same as queryRange.
     */
    @Override
    public void queryPixels(int surfaceWidth, int surfaceHeight, int[] pixels,
            int[] secondary) {
        readbackPixels(surfaceWidth, surfaceHeight, pixels, secondary);
    }

    /**
     * Same as clearReadback.
     */
    @Override
    public void destroyReadback() {
        if (resolveSurface != 0L) {
            IUnknown.Release(resolveSurface);
            resolveSurface = 0L;
        }
        for (int i = 0; i < 3; i++) {
            if (queryHandles[i] != 0L) {
                IUnknown.Release(queryHandles[i]);
                queryHandles[i] = 0L;
            }
            if (readbackSurfaces[i] != 0L) {
                IUnknown.Release(readbackSurfaces[i]);
                readbackSurfaces[i] = 0L;
            }
        }
        writeIndex = 0;
        readIndex = 0;
    }

    /**
     * Same as clearReadback.
     */
    @Override
    public void disposeReadback() {
        if (resolveSurface != 0L) {
            IUnknown.Release(resolveSurface);
            resolveSurface = 0L;
        }
        for (int i = 0; i < 3; i++) {
            if (queryHandles[i] != 0L) {
                IUnknown.Release(queryHandles[i]);
                queryHandles[i] = 0L;
            }
            if (readbackSurfaces[i] != 0L) {
                IUnknown.Release(readbackSurfaces[i]);
                readbackSurfaces[i] = 0L;
            }
        }
        writeIndex = 0;
        readIndex = 0;
    }

    /**
     * Same as clearReadback.
     */
    @Override
    public void freeReadback() {
        if (resolveSurface != 0L) {
            IUnknown.Release(resolveSurface);
            resolveSurface = 0L;
        }
        for (int i = 0; i < 3; i++) {
            if (queryHandles[i] != 0L) {
                IUnknown.Release(queryHandles[i]);
                queryHandles[i] = 0L;
            }
            if (readbackSurfaces[i] != 0L) {
                IUnknown.Release(readbackSurfaces[i]);
                readbackSurfaces[i] = 0L;
            }
        }
        writeIndex = 0;
        readIndex = 0;
    }

    /**
     * Same both-flags rule for state 14.
     */
    @Override
    void syncDepthMask() {
        IDirect3DDevice.setRenderStateBool(device, 14, depthWriteEnabled && depthWriteActive);
    }

    /**
     * Light 0 carries the sun and light 1 the back light, with the back light's intensity negated.
     * For example, sunIntensity 0.8, backLightIntensity 0.3 and lightColorRed 1.0 give red 0.8 and -0.3.
     * With the sun off, both become 0.
     */
    @Override
    void applyDiffuse() {
        if (fixedFunctionPipeline) {
            float front = directionalLightsEnabled ? sunIntensity : 0.0F;
            float back = directionalLightsEnabled ? -backLightIntensity : 0.0F;
            D3DLIGHT.SetDiffuse(lightAmbient, front * lightColorRed,
                    front * lightColorGreen, front * lightColorBlue, 0.0F);
            D3DLIGHT.SetDiffuse(lightDirectional,
                    back * lightColorRed, back * lightColorGreen,
                    back * lightColorBlue, 0.0F);
            lightsDirty = false;
        }
    }

    /**
     * Float data goes to the DirectXTexture constructor unchanged.
     */
    @Override
    PixelSurface makeFloatTexture
            (Renderer textureFormat, int texWidth, int texHeight,
             boolean mipmaps, float[] data, int offset, int scanline) {
        return new DirectXTexture(this, textureFormat, texWidth, texHeight, mipmaps, data,
                offset, scanline);
    }

    /**
     * Same steps as updateAlphaTest.
     */
    @Override
    void syncAlphaTest() {
        IDirect3DDevice.setRenderStateBool(device, 15, alphaTestEnabled);
        IDirect3DDevice.SetRenderState(device, 24, alphaThreshold & 0xff);
        if (presentParams.MultiSampleType > 0) {
            if (alphaTestEnabled && alphaThreshold != 0) {
                if (supportsSsaa)
                    IDirect3DDevice.SetRenderState
                            (device, 181,
                                    fourCC('S', 'S', 'A', 'A'));
                else if (supportsAtoc)
                    IDirect3DDevice.SetRenderState
                            (device, 181,
                                    fourCC('A', 'T', 'O', 'C'));
                else if (supportsA2m1)
                    IDirect3DDevice.SetRenderState
                            (device, 154,
                                    fourCC('A', '2', 'M', '1'));
            } else if (supportsSsaa || supportsAtoc)
                IDirect3DDevice.SetRenderState(device, 181, 0);
            else if (supportsA2m1)
                IDirect3DDevice.setRenderStateFloat(device, 154, 1.0F);
        }
    }

    /**
     * Same pick-nearest rule as interpolateMatrix.
     */
    @Override
    public Matrix4 mixMatrix
            (Matrix4 from, Matrix4 to, float ratio,
             Matrix4 target) {
        return ratio < 0.5F ? from : to;
    }

    /**
     * Each call returns a new framebuffer bound to this context.
     */
    @Override
    public FrameBufferBase newFramebuffer() {
        return new D3DFrameBuffer(this);
    }

    @Override
    public FrameBufferBase buildFramebuffer() {
        return new D3DFrameBuffer(this);
    }

    @Override
    public FrameBufferBase makeFramebuffer() {
        return new D3DFrameBuffer(this);
    }

    @Override
    public ColourTarget createTargetAlt
            (int targetWidth, int targetHeight, Renderer textureFormat,
             SlotKindEnum pixelType, int sampleCount) {
        return new RenderTarget(this, textureFormat, pixelType, targetWidth, targetHeight,
                sampleCount);
    }

    /**
     * Despite its name, returns a depth-stencil surface of kind SLOT_3_3 with no multisampling.
     */
    @Override
    public DepthAttachment createColorAttachment(int targetWidth, int targetHeight) {
        return new DepthStencilSurface(this,
                SlotKindEnum.SLOT_3_3,
                targetWidth, targetHeight, 0);
    }

    @Override
    public DepthAttachment createDepthBuffer(int targetWidth, int targetHeight) {
        return new DepthStencilSurface(this,
                SlotKindEnum.SLOT_3_3,
                targetWidth, targetHeight, 0);
    }

    /**
     * Passes the caller's sample count to the depth-stencil surface.
     */
    @Override
    public DepthAttachment createAttachmentBuffer(int targetWidth, int targetHeight, int sampleCount) {
        return new DepthStencilSurface(this,
                SlotKindEnum.SLOT_3_3,
                targetWidth, targetHeight, sampleCount);
    }

    @Override
    public DepthAttachment createBufferWithFlags(int targetWidth, int targetHeight, int sampleCount) {
        return new DepthStencilSurface(this,
                SlotKindEnum.SLOT_3_3,
                targetWidth, targetHeight, sampleCount);
    }

    @Override
    public DepthAttachment createRenderBuffer(int targetWidth, int targetHeight, int sampleCount) {
        return new DepthStencilSurface(this,
                SlotKindEnum.SLOT_3_3,
                targetWidth, targetHeight, sampleCount);
    }

    @Override
    public DepthAttachment createStencilBuffer(int targetWidth, int targetHeight, int sampleCount) {
        return new DepthStencilSurface(this,
                SlotKindEnum.SLOT_3_3,
                targetWidth, targetHeight, sampleCount);
    }

    /**
     * Calls the superclass finalize directly.
     */
    @Override
    void dispose() {
        super.finalize();
    }

    @Override
    void reset() {
        super.finalize();
    }

    @Override
    HardwareRenderTarget createContextFor(Canvas canvas, int surfaceWidth, int surfaceHeight) {
        return new D3DRenderTarget(this, canvas, surfaceWidth, surfaceHeight, false);
    }

    /**
     * Returns false whatever deviceLost holds.
     */
    @Override
    public boolean isLost() {
        return false;
    }

    /**
     * Same as clearReadback.
     */
    @Override
    public void resetReadback() {
        if (resolveSurface != 0L) {
            IUnknown.Release(resolveSurface);
            resolveSurface = 0L;
        }
        for (int i = 0; i < 3; i++) {
            if (queryHandles[i] != 0L) {
                IUnknown.Release(queryHandles[i]);
                queryHandles[i] = 0L;
            }
            if (readbackSurfaces[i] != 0L) {
                IUnknown.Release(readbackSurfaces[i]);
                readbackSurfaces[i] = 0L;
            }
        }
        writeIndex = 0;
        readIndex = 0;
    }

    @Override
    public boolean isAvailableD() {
        return true;
    }

    @Override
    HardwareRenderTarget createSurfaceFor(Canvas canvas, int surfaceWidth, int surfaceHeight) {
        return new D3DRenderTarget(this, canvas, surfaceWidth, surfaceHeight, false);
    }

    /**
     * SLOT_4_2 maps to 80 and SLOT_3_3 to 77, the same two values as depthFormats; any other kind
     * throws.
     */
    static final int toDepthFormat(SlotKindEnum pixelType) {
        if (pixelType == SlotKindEnum.SLOT_4_2)
            return 80;
        if (pixelType == SlotKindEnum.SLOT_3_3)
            return 77;
        throw new IllegalArgumentException("");
    }

    @Override
    ShapeGroup createVertexLayout
            (PackedComponentList[] vertexAttributeGroups) {
        return new Direct3DShapeGroup(this, vertexAttributeGroups);
    }

    @Override
    public void resetSyncObjects() {
        for (int i = 0; i < 3; i++) {
            if (queryHandles[i] != 0L) {
                IUnknown.Release(queryHandles[i]);
                queryHandles[i] = 0L;
            }
        }
        writeIndex = 0;
        readIndex = 0;
    }

    /**
     * World goes to transform 256, view to 2 and projection to 3, each passed as its element
     * array.
     */
    @Override
    public void applyMatrices(BlendMode world, BlendMode view,
            BlendMode projection) {
        IDirect3DDevice.SetTransform(device, 256,
                world.elements);
        IDirect3DDevice.SetTransform
                (device, 2, view.elements);
        IDirect3DDevice.SetTransform
                (device, 3, projection.elements);
    }

    @Override
    public void toggleOption(boolean enabled) {
        /* empty */
    }

    @Override
    PixelSurface createRenderTexture
            (Renderer textureFormat, SlotKindEnum pixelType, int surfaceWidth,
             int surfaceHeight) {
        return new Direct3DTexture2D(this, textureFormat, pixelType, surfaceWidth,
                surfaceHeight);
    }

    /**
     * Same version test as supportsVertexShaders.
     */
    @Override
    public boolean isVertexShaderSupported() {
        return (caps.VertexShaderVersion & 0xffff) >= 257;
    }

    @Override
    public boolean canUseVertexShaders() {
        return (caps.VertexShaderVersion & 0xffff) >= 257;
    }

    @Override
    public boolean vertexShadersAvailable() {
        return (caps.VertexShaderVersion & 0xffff) >= 257;
    }

    /**
     * The pixel shader version passes when its low 16 bits are at least 257.
     */
    @Override
    public boolean fragmentShadersAvailable() {
        return (caps.PixelShaderVersion & 0xffff) >= 257;
    }

    /**
     * Same as bindVertexBuffer.
     */
    @Override
    public void setVertexBuffer(int stream, DrawSurface vertexBuffer) {
        DynamicVertexBuffer dynamicvertexbuffer
                = (DynamicVertexBuffer) vertexBuffer;
        IDirect3DDevice.SetStreamSource
                (device, stream, dynamicvertexbuffer.handle, 0,
                        dynamicvertexbuffer.getUsageFlags());
    }

    @Override
    public boolean hasFragmentShaders() {
        return (caps.PixelShaderVersion & 0xffff) >= 257;
    }

    /**
     * Same as checkCapability.
     */
    @Override
    public boolean queryCapability(boolean single) {
        if (single)
            return supportsFormatA;
        return supportsFormatA && supportsFormatB;
    }

    /**
     * Same rule as applyLighting.
     */
    @Override
    void refreshLighting() {
        if (fixedFunctionPipeline)
            IDirect3DDevice.setRenderStateBool(device, 137,
                    lightingEnabled && !lightingSuppressed);
    }

    /**
     * Same loading path as createShader.
     */
    @Override
    public ShaderProgram fetchShader(String string) {
        byte[] is = loadShaderBytes(string);
        if (is == null)
            return null;
        LocationSpawner program = parseShaderData(is);
        return new ShaderProgramArb(this, program);
    }

    /**
     * Same as applyFogEnd.
     */
    void resetRenderStateAlt() {
        IDirect3DDevice.SetRenderState(device, 22, cullMode);
    }

    @Override
    public ShaderProgram getShader(String string) {
        byte[] is = loadShaderBytes(string);
        if (is == null)
            return null;
        LocationSpawner program = parseShaderData(is);
        return new ShaderProgramArb(this, program);
    }

    /**
     * Same as bindTextureSamplerPlain.
     */
    final void bindTextureSamplerPlainB
            (VolumeTexture texture) {
        bindTexture(texture);
        if (!samplerClampU[activeTextureUnit]) {
            IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 1, 1);
            samplerClampU[activeTextureUnit] = true;
        }
        if (!samplerClampV[activeTextureUnit]) {
            IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 2, 1);
            samplerClampV[activeTextureUnit] = true;
        }
    }

    /**
     * Same query as supportsTextureFormat.
     */
    @Override
    boolean isFormatRenderable
            (Renderer textureFormat, SlotKindEnum pixelType) {
        D3DDISPLAYMODE displayMode = new D3DDISPLAYMODE();
        return (IntSigns.isNonNegative
                (IDirect3D.GetAdapterDisplayMode
                        (d3dObject, adapterIndex, displayMode))
                && IntSigns.isNonNegative
                (IDirect3D.CheckDeviceFormat
                        (d3dObject, adapterIndex, height,
                                displayMode.Format, 0, 3,
                                toSurfaceFormat(textureFormat,
                                        pixelType))));
    }

    /**
     * Same query as supportsExtendedFormat, with resource type 4.
     */
    @Override
    boolean canUseExtendedFormat
            (Renderer textureFormat, SlotKindEnum pixelType) {
        D3DDISPLAYMODE displayMode = new D3DDISPLAYMODE();
        return (IntSigns.isNonNegative
                (IDirect3D.GetAdapterDisplayMode
                        (d3dObject, adapterIndex, displayMode))
                && IntSigns.isNonNegative
                (IDirect3D.CheckDeviceFormat
                        (d3dObject, adapterIndex, height,
                                displayMode.Format, 0, 4,
                                toSurfaceFormat(textureFormat,
                                        pixelType))));
    }

    @Override
    public boolean isAvailableB() {
        return true;
    }

    /**
     * Same steps as setupGlState, ending in super.setupGlState.
     */
    @Override
    void initGlState() {
        for (int i = 0; i < textureUnitCount; i++) {
            IDirect3DDevice.SetSamplerState(device, i, 7, 2);
            IDirect3DDevice.SetSamplerState(device, i, 6, 2);
            IDirect3DDevice.SetSamplerState(device, i, 5, 2);
            IDirect3DDevice.SetSamplerState(device, i, 1, 1);
            IDirect3DDevice.SetSamplerState(device, i, 2, 1);
            stageBindings[i] = SharedInstances.defaultInstance;
            boolean[] bools = samplerClampU;
            int index = i;
            samplerClampV[i] = true;
            bools[index] = true;
            stageAltered[i] = false;
            stageOps[i] = 0;
        }
        IDirect3DDevice.SetTextureStageState(device, 0, 6, 1);
        IDirect3DDevice.SetRenderState(device, 9, 2);
        IDirect3DDevice.SetRenderState(device, 23, 4);
        IDirect3DDevice.SetRenderState(device, 25, 5);
        IDirect3DDevice.SetRenderState(device, 24, 0);
        IDirect3DDevice.setRenderStateBool(device, 206, blendFuncSeparateSupported);
        IDirect3DDevice.SetRenderState(device, 181, 0);
        applyFogEnd();
        IDirect3DDevice.SetRenderState(device, 147, 1);
        IDirect3DDevice.SetRenderState(device, 145, 1);
        IDirect3DDevice.setRenderStateFloat(device, 38, 0.95F);
        IDirect3DDevice.SetRenderState(device, 35, 3);
        IDirect3DDevice.setRenderStateFloat(device, 154, 1.0F);
        D3DLIGHT.SetType(lightAmbient, 3);
        D3DLIGHT.SetType(lightDirectional, 3);
        D3DLIGHT.SetType(lightPoint, 1);
        lightsDirty = false;
        super.setupGlState();
    }

    /**
     * Same steps as setupGlState.
     */
    @Override
    void resetGlState() {
        for (int i = 0; i < textureUnitCount; i++) {
            IDirect3DDevice.SetSamplerState(device, i, 7, 2);
            IDirect3DDevice.SetSamplerState(device, i, 6, 2);
            IDirect3DDevice.SetSamplerState(device, i, 5, 2);
            IDirect3DDevice.SetSamplerState(device, i, 1, 1);
            IDirect3DDevice.SetSamplerState(device, i, 2, 1);
            stageBindings[i] = SharedInstances.defaultInstance;
            boolean[] bools = samplerClampU;
            int index = i;
            samplerClampV[i] = true;
            bools[index] = true;
            stageAltered[i] = false;
            stageOps[i] = 0;
        }
        IDirect3DDevice.SetTextureStageState(device, 0, 6, 1);
        IDirect3DDevice.SetRenderState(device, 9, 2);
        IDirect3DDevice.SetRenderState(device, 23, 4);
        IDirect3DDevice.SetRenderState(device, 25, 5);
        IDirect3DDevice.SetRenderState(device, 24, 0);
        IDirect3DDevice.setRenderStateBool(device, 206, blendFuncSeparateSupported);
        IDirect3DDevice.SetRenderState(device, 181, 0);
        applyFogEnd();
        IDirect3DDevice.SetRenderState(device, 147, 1);
        IDirect3DDevice.SetRenderState(device, 145, 1);
        IDirect3DDevice.setRenderStateFloat(device, 38, 0.95F);
        IDirect3DDevice.SetRenderState(device, 35, 3);
        IDirect3DDevice.setRenderStateFloat(device, 154, 1.0F);
        D3DLIGHT.SetType(lightAmbient, 3);
        D3DLIGHT.SetType(lightDirectional, 3);
        D3DLIGHT.SetType(lightPoint, 1);
        lightsDirty = false;
        super.setupGlState();
    }

    @Override
    public float getDepthBiasUnits() {
        return -0.5F;
    }

    @Override
    public float getDepthOffset() {
        return -0.5F;
    }

    /**
     * Index buffers are always created with kind SLOT_4_2.
     */
    @Override
    final AnimationSource makeIndexBuffer(boolean dynamic) {
        return new DirectIndexBuffer(this,
                SlotKindEnum.SLOT_4_2,
                dynamic);
    }

    /**
     * Same as applyViewport: skipped while currentTarget is null.
     */
    @Override
    void refreshViewport() {
        if (currentTarget != null)
            IDirect3DDevice.SetViewport(device, targetOffsetX + viewportX,
                    targetOffsetY + viewportY, viewportWidth,
                    viewportHeight, depthNear, depthFar);
    }

    /**
     * Same as applyViewport.
     */
    @Override
    void syncViewport() {
        if (currentTarget != null)
            IDirect3DDevice.SetViewport(device, targetOffsetX + viewportX,
                    targetOffsetY + viewportY, viewportWidth,
                    viewportHeight, depthNear, depthFar);
    }

    /**
     * Same offset rule as applyScissorRect.
     */
    @Override
    void commitScissorRect() {
        IDirect3DDevice.SetScissorRect(device,
                targetOffsetX + scissorX,
                targetOffsetY + scissorY, scissorWidth,
                scissorHeight);
    }

    /**
     * Same copy-and-download steps as readPixels.
     */
    @Override
    public int[] grabPixels(int x, int y, int regionWidth,
            int regionHeight) {
        flushPendingDraws();
        int[] is = null;
        long renderTarget = IDirect3DDevice.GetRenderTarget(device, 0);
        long copyTarget
                = IDirect3DDevice.CreateRenderTarget(device, regionWidth, regionHeight,
                21, 0, 0, true);
        int result
                = IDirect3DDevice.StretchRect(device, renderTarget, x, y, regionWidth,
                regionHeight, copyTarget, 0, 0, regionWidth, regionHeight, 1);
        ensureScratchCapacity(regionWidth * regionHeight * 4);
        if (IntSigns.isNonNegative(result)) {
            is = new int[regionWidth * regionHeight];
            IDirect3DSurface.Download
                    (copyTarget, 0, 0, regionWidth, regionHeight, regionWidth * 4, 16,
                            scratchBufferAddress);
            scratchBuffer.clear();
            scratchBuffer.asIntBuffer().get(is);
        }
        IUnknown.Release(renderTarget);
        IUnknown.Release(copyTarget);
        return is;
    }

    @Override
    public boolean isAvailableC() {
        return true;
    }

    /**
     * Same offset rule as applyScissorRect.
     */
    @Override
    void syncScissorRect() {
        IDirect3DDevice.SetScissorRect(device,
                targetOffsetX + scissorX,
                targetOffsetY + scissorY, scissorWidth,
                scissorHeight);
    }

    /**
     * Same as drawIndexedRange.
     */
    @Override
    public final void drawCurrentIndexed
            (SortOrder2 primitiveType, int minVertex, int vertexCount, int startIndex,
             int primitiveCount) {
        if (flushHook != null)
            flushHook.beforeDraw();
        IDirect3DDevice.DrawIndexedPrimitive(device,
                toPrimitiveType(primitiveType), 0, minVertex, vertexCount, startIndex,
                primitiveCount);
    }

    /**
     * fogEnd is farClip minus fogOffset and fogStart is fogDepth before it, never nearer than
     * nearClip: farClip 1000, offset 100 and depth 300 give 900 and 600, and with nearClip 700 the
     * start becomes 700. The fields update even without fixed function; only the device writes are
     * gated.
     */
    @Override
    void applyFogParams() {
        fogEnd = (farClip - fogOffset);
        fogStart = fogEnd - fogDepth;
        if (fogStart < nearClip)
            fogStart = nearClip;
        if (fixedFunctionPipeline) {
            IDirect3DDevice.setRenderStateFloat(device, 36, fogStart);
            IDirect3DDevice.setRenderStateFloat(device, 37, fogEnd);
            IDirect3DDevice.SetRenderState(device, 34, fogColor);
        }
    }

    /**
     * Same as applyScissorTest.
     */
    @Override
    void syncScissorTest() {
        IDirect3DDevice.setRenderStateBool(device, 174, scissorEnabled);
    }

    /**
     * Same as applyScissorTest.
     */
    @Override
    void updateScissorTest() {
        IDirect3DDevice.setRenderStateBool(device, 174, scissorEnabled);
    }

    /**
     * Same mapping as toDepthFormat.
     */
    static final int toDepthFormatB(SlotKindEnum pixelType) {
        if (pixelType == SlotKindEnum.SLOT_4_2)
            return 80;
        if (pixelType == SlotKindEnum.SLOT_3_3)
            return 77;
        throw new IllegalArgumentException("");
    }

    /**
     * Maps filter levels 0 to 3 onto 3, 1, 0 and 2, the low bits of the combine-argument values;
     * any other level throws IllegalArgumentException.
     */
    static final int toAddressMode(TextureFilter textureFilter) {
        switch (textureFilter.level) {
            case 0:
                return 3;
            case 1:
                return 1;
            case 2:
                return 0;
            case 3:
                return 2;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Hands viewFixup to matrix.multiply; nothing goes to the device here.
     */
    @Override
    public void loadMatrix(BlendMode matrix) {
        matrix.multiply(viewFixup);
    }

    @Override
    public void pushMatrix(BlendMode matrix) {
        matrix.multiply(viewFixup);
    }

    /**
     * Same both-flags rule for state 7.
     */
    @Override
    void syncDepthTest() {
        IDirect3DDevice.setRenderStateBool(device, 7, depthTestEnabled && depthTestActive);
    }

    /**
     * Same steps as restoreDeviceState.
     */
    @Override
    void applyRenderStateE() {
        ObjectNode node
                = ((ObjectNode)
                listeners.previousNode(647671430));
        while (node != null) {
            DeviceResource resource
                    = (DeviceResource) node.value;
            resource.restore();
            if (resource == currentTarget)
                resource.activate();
            node
                    = (((ObjectNode)
                    listeners.cursorPrevious(1521539486)));
        }
        super.restoreDeviceState();
    }

    /**
     * Same transform slots as applyMatrices.
     */
    @Override
    public void loadMatrices
            (BlendMode world, BlendMode view,
             BlendMode projection) {
        IDirect3DDevice.SetTransform(device, 256,
                world.elements);
        IDirect3DDevice.SetTransform
                (device, 2, view.elements);
        IDirect3DDevice.SetTransform
                (device, 3, projection.elements);
    }

    /**
     * Same both-flags rule for state 14.
     */
    @Override
    void updateDepthMask() {
        IDirect3DDevice.setRenderStateBool(device, 14, depthWriteEnabled && depthWriteActive);
    }

    /**
     * Same state and modifier selection as applyAlphaCombineSource.
     */
    @Override
    final void configureAlphaCombineSource
            (int argIndex, TextureFilter textureFilter, boolean complement) {
        if (fixedFunctionPipeline) {
            int modifiers = 0;
            int state;
            switch (argIndex) {
                case 1:
                    state = 6;
                    break;
                case 2:
                    state = 27;
                    break;
                case 0:
                default:
                    state = 5;
                    break;
            }
            if (complement)
                modifiers |= 0x10;
            IDirect3DDevice.SetTextureStageState
                    (device, activeTextureUnit, state,
                            toAddressMode(textureFilter) | modifiers);
        }
    }

    /**
     * Same both-flags rule for state 14.
     */
    @Override
    void reapplyDepthMask() {
        IDirect3DDevice.setRenderStateBool(device, 14, depthWriteEnabled && depthWriteActive);
    }

    /**
     * Same both-flags rule for state 14.
     */
    @Override
    void refreshDepthMask() {
        IDirect3DDevice.setRenderStateBool(device, 14, depthWriteEnabled && depthWriteActive);
    }

    /**
     * Same steps as initializeDisplay.
     */
    @Override
    void initialize(int x, int y) throws OutOfRange {
        if (deviceLost) {
            if (!resetDevice((activeContext.getWidth()),
                    (activeContext.getHeight())))
                return;
            ((D3DRenderTarget)
                    activeContext).createSurfaces();
        } else
            IDirect3DDevice.EndScene(device);
        if (IntSigns.isNegative
                (activeContext.getBoundWidth())) {
            deviceLost = true;
            activeContext.close();
        } else {
            IDirect3DDevice.BeginScene(device);
            if (frameListener != null)
                frameListener.onRelease((byte) 16);
        }
    }

    /**
     * Byte data, offset and scanline go to the DirectXTexture constructor unchanged.
     */
    @Override
    PixelSurface createByteTexture
            (Renderer textureFormat, int texWidth, int texHeight,
             boolean mipmaps, byte[] data, int offset, int scanline) {
        return new DirectXTexture(this, textureFormat, texWidth, texHeight, mipmaps,
                data, offset, scanline);
    }

    /**
     * Same as loadShaderBytes.
     */
    byte[] loadDxBytes(String string) {
        return loadShaderResource("dx", string);
    }

    /**
     * Same as applyAmbientLight.
     */
    @Override
    void refreshAmbientLight() {
        if (fixedFunctionPipeline) {
            D3DLIGHT.SetAmbient
                    (lightAmbient, lightColorRed * ambientIntensity,
                            lightColorGreen * ambientIntensity, lightColorBlue * ambientIntensity,
                            0.0F);
            lightsDirty = false;
        }
    }

    /**
     * Same as addListener apart from the byte passed to linkFirst.
     */
    void addListenerB(DeviceResource resource) {
        if (findListener(resource) == null)
            listeners.linkFirst(new ObjectNode(resource),
                    (byte) -88);
    }

    /**
     * Same transform slots as applyMatrices.
     */
    @Override
    public void setMatrices
            (BlendMode world, BlendMode view,
             BlendMode projection) {
        IDirect3DDevice.SetTransform(device, 256,
                world.elements);
        IDirect3DDevice.SetTransform
                (device, 2, view.elements);
        IDirect3DDevice.SetTransform
                (device, 3, projection.elements);
    }

    /**
     * Same as applyAmbientLight.
     */
    @Override
    void updateAmbientLight() {
        if (fixedFunctionPipeline) {
            D3DLIGHT.SetAmbient
                    (lightAmbient, lightColorRed * ambientIntensity,
                            lightColorGreen * ambientIntensity, lightColorBlue * ambientIntensity,
                            0.0F);
            lightsDirty = false;
        }
    }

    /**
     * Same as applyDiffuse.
     */
    @Override
    void updateSunColors() {
        if (fixedFunctionPipeline) {
            float front = directionalLightsEnabled ? sunIntensity : 0.0F;
            float back = directionalLightsEnabled ? -backLightIntensity : 0.0F;
            D3DLIGHT.SetDiffuse(lightAmbient, front * lightColorRed,
                    front * lightColorGreen, front * lightColorBlue, 0.0F);
            D3DLIGHT.SetDiffuse(lightDirectional,
                    back * lightColorRed, back * lightColorGreen,
                    back * lightColorBlue, 0.0F);
            lightsDirty = false;
        }
    }

    /**
     * Same steps as queueReadback, including the lazy surface creation and the wrap of writeIndex.
     */
    @Override
    public void requestReadback(int frameId, int surfaceWidth, int surfaceHeight) {
        if (resolveSurface == 0L)
            createRenderTargets(surfaceWidth, surfaceHeight);
        long renderTarget = IDirect3DDevice.GetRenderTarget(device, 0);
        if (IntSigns.isNegative
                (IDirect3DDevice.StretchRect
                        (device, renderTarget, 0, 0, currentTarget.getWidth(),
                                currentTarget.getHeight(), resolveSurface,
                                offsetX * -986728135,
                                offsetY * -1335844601,
                                scaledWidth * -1405891499,
                                scaledHeight * -1646264943, 2))) {
            /* empty */
        }
        IUnknown.Release(renderTarget);
        IDirect3DDevice.GetRenderTargetData(device, resolveSurface,
                readbackSurfaces[writeIndex]);
        long query = IDirect3DDevice.CreateEventQuery(device);
        if (IntSigns.isNonNegative(IDirect3DEventQuery.Issue(query)))
            queryHandles[writeIndex] = query;
        queryTags[writeIndex] = frameId;
        if (++writeIndex >= 3)
            writeIndex = 0;
    }

    /**
     * Same as applyDiffuse.
     */
    @Override
    void refreshSunColors() {
        if (fixedFunctionPipeline) {
            float front = directionalLightsEnabled ? sunIntensity : 0.0F;
            float back = directionalLightsEnabled ? -backLightIntensity : 0.0F;
            D3DLIGHT.SetDiffuse(lightAmbient, front * lightColorRed,
                    front * lightColorGreen, front * lightColorBlue, 0.0F);
            D3DLIGHT.SetDiffuse(lightDirectional,
                    back * lightColorRed, back * lightColorGreen,
                    back * lightColorBlue, 0.0F);
            lightsDirty = false;
        }
    }

    /**
     * Same as applyLights.
     */
    @Override
    void applyLightsAlt() {
        if (fixedFunctionPipeline && !lightsDirty) {
            IDirect3DDevice.LightEnable(device, 0, false);
            IDirect3DDevice.LightEnable(device, 1, false);
            IDirect3DDevice.SetLight(device, 0, lightAmbient);
            IDirect3DDevice.SetLight(device, 1, lightDirectional);
            IDirect3DDevice.LightEnable(device, 0, true);
            IDirect3DDevice.LightEnable(device, 1, true);
            lightsDirty = true;
        }
    }

    /**
     * Same as applyLights.
     */
    @Override
    void applyLightsB() {
        if (fixedFunctionPipeline && !lightsDirty) {
            IDirect3DDevice.LightEnable(device, 0, false);
            IDirect3DDevice.LightEnable(device, 1, false);
            IDirect3DDevice.SetLight(device, 0, lightAmbient);
            IDirect3DDevice.SetLight(device, 1, lightDirectional);
            IDirect3DDevice.LightEnable(device, 0, true);
            IDirect3DDevice.LightEnable(device, 1, true);
            lightsDirty = true;
        }
    }

    /**
     * Same order as applyDiffuseLights: colours first, then lights.
     */
    @Override
    void applyDiffuseLightsB() {
        applyDiffuse();
        applyLights();
    }

    /**
     * Same order as applyDiffuseLights.
     */
    @Override
    void applyDiffuseLightsC() {
        applyDiffuse();
        applyLights();
    }

    /**
     * Same steps as applyPointLights, including the x, z, y axis order and the disabling of unused
     * indices.
     */
    @Override
    void updatePointLights() {
        int i;
        for (i = 0; i < pointLightCount; i++) {
            TransitionNode light = pointLights[i];
            int lightIndex = i + 2;
            int colour = light.getCurrentIntFor(-801254294);
            float intensity = light.getWeightFor((byte) 119) / 255.0F;
            D3DLIGHT.SetPosition(lightPoint, light.getX((byte) -71),
                    light.getZ((byte) 8),
                    light.getY(-778608043));
            D3DLIGHT.SetDiffuse(lightPoint,
                    (colour >> 16 & 0xff) * intensity,
                    (colour >> 8 & 0xff) * intensity,
                    (colour & 0xff) * intensity, 0.0F);
            D3DLIGHT.SetAttenuation(lightPoint, 0.0F, 0.0F,
                    1.0F / (light.getFixedValue()
                            * light.getFixedValue()));
            D3DLIGHT.SetRange(lightPoint,
                    light.getFixedValue());
            IDirect3DDevice.SetLight(device, lightIndex, lightPoint);
            IDirect3DDevice.LightEnable(device, lightIndex, true);
        }
        for (/**/; i < maxPointLights; i++)
            IDirect3DDevice.LightEnable(device, i + 2, false);
    }

    /**
     * Both directions are negated before they are stored: a sunDirection of (0, 1, 0) becomes (0,
     * -1, 0). lightsDirty is cleared so applyLights sends them.
     */
    @Override
    void applySunDirections() {
        if (fixedFunctionPipeline) {
            D3DLIGHT.SetDirection
                    (lightAmbient, -sunDirection[0],
                            -sunDirection[1], -sunDirection[2]);
            D3DLIGHT.SetDirection(lightDirectional, -backLightDirection[0],
                    -backLightDirection[1],
                    -backLightDirection[2]);
            lightsDirty = false;
        }
    }

    /**
     * Same query as supportsTextureFormat.
     */
    @Override
    boolean supportsRenderFormat
            (Renderer textureFormat, SlotKindEnum pixelType) {
        D3DDISPLAYMODE displayMode = new D3DDISPLAYMODE();
        return (IntSigns.isNonNegative
                (IDirect3D.GetAdapterDisplayMode
                        (d3dObject, adapterIndex, displayMode))
                && IntSigns.isNonNegative
                (IDirect3D.CheckDeviceFormat
                        (d3dObject, adapterIndex, height,
                                displayMode.Format, 0, 3,
                                toSurfaceFormat(textureFormat,
                                        pixelType))));
    }

    /**
     * Same offset rule as applyScissorRect.
     */
    @Override
    void refreshScissorRect() {
        IDirect3DDevice.SetScissorRect(device,
                targetOffsetX + scissorX,
                targetOffsetY + scissorY, scissorWidth,
                scissorHeight);
    }

    /**
     * Sends texEnvColor as render state 60 in fixed-function mode only.
     */
    @Override
    final void refreshTexEnvColor() {
        if (fixedFunctionPipeline)
            IDirect3DDevice.SetRenderState(device, 60, texEnvColor);
    }

    /**
     * Same as applySunDirections.
     */
    @Override
    void updateSunDirections() {
        if (fixedFunctionPipeline) {
            D3DLIGHT.SetDirection
                    (lightAmbient, -sunDirection[0],
                            -sunDirection[1], -sunDirection[2]);
            D3DLIGHT.SetDirection(lightDirectional, -backLightDirection[0],
                    -backLightDirection[1],
                    -backLightDirection[2]);
            lightsDirty = false;
        }
    }

    @Override
    PixelSurface buildByteTexture
            (Renderer textureFormat, int texWidth, int texHeight,
             boolean mipmaps, byte[] data, int offset, int scanline) {
        return new DirectXTexture(this, textureFormat, texWidth, texHeight, mipmaps,
                data, offset, scanline);
    }

    @Override
    PixelSurface makeByteTexture
            (Renderer textureFormat, int texWidth, int texHeight,
             boolean mipmaps, byte[] data, int offset, int scanline) {
        return new DirectXTexture(this, textureFormat, texWidth, texHeight, mipmaps,
                data, offset, scanline);
    }

    @Override
    PixelSurface createFloatTexture
            (Renderer textureFormat, int texWidth, int texHeight,
             boolean mipmaps, float[] data, int offset, int scanline) {
        return new DirectXTexture(this, textureFormat, texWidth, texHeight, mipmaps, data,
                offset, scanline);
    }

    @Override
    PixelSurface newFloatTexture
            (Renderer textureFormat, int texWidth, int texHeight,
             boolean mipmaps, float[] data, int offset, int scanline) {
        return new DirectXTexture(this, textureFormat, texWidth, texHeight, mipmaps, data,
                offset, scanline);
    }

    @Override
    PixelSurface buildFloatTexture
            (Renderer textureFormat, int texWidth, int texHeight,
             boolean mipmaps, float[] data, int offset, int scanline) {
        return new DirectXTexture(this, textureFormat, texWidth, texHeight, mipmaps, data,
                offset, scanline);
    }

    @Override
    PixelSurface newArgbTexture
            (int texWidth, int texHeight, boolean mipmaps, int[] pixels, int offset,
             int scanline) {
        return new DirectXTexture(this, texWidth, texHeight, mipmaps, pixels, offset, scanline);
    }

    @Override
    Texture3D createSampledTextureAlt
            (Renderer textureFormat, int texWidth, int texHeight,
             int depth, boolean mipmaps, byte[] data) {
        return new VolumeTexture(this, textureFormat, texWidth, texHeight, depth,
                mipmaps, data);
    }

    @Override
    PixelSurface buildArgbTexture
            (int texWidth, int texHeight, boolean mipmaps, int[] pixels, int offset,
             int scanline) {
        return new DirectXTexture(this, texWidth, texHeight, mipmaps, pixels, offset, scanline);
    }

    /**
     * Returns false, unlike isReady.
     */
    @Override
    public boolean isReadyAlt() {
        return false;
    }

    @Override
    PixelSurface makeArgbTexture
            (int texWidth, int texHeight, boolean mipmaps, int[] pixels, int offset,
             int scanline) {
        return new DirectXTexture(this, texWidth, texHeight, mipmaps, pixels, offset, scanline);
    }

    @Override
    public void finalize() {
        super.finalize();
    }

    /**
     * Same test as canQueueReadback.
     */
    @Override
    public boolean readbackSlotAvailable() {
        if (deviceLost)
            return false;
        if (queryHandles[writeIndex] != 0L)
            return false;
        return true;
    }

    @Override
    final DrawSurface allocVertexBuffer
            (boolean dynamic) {
        return new DynamicVertexBuffer(this, dynamic);
    }

    /**
     * Rebuilds the readback ring at a new size: the old surfaces are released, the viewport is
     * updated, and a resolve render target and three offscreen surfaces are created in the
     * TYPE_6_4 / SLOT_2_1 format. The scratch buffer grows to width * height * 4 bytes, so 1024 by
     * 768 needs 3,145,728.
     */
    void createRenderTargets(int surfaceWidth, int surfaceHeight) {
        clearReadback();
        updateViewport(surfaceWidth, surfaceHeight);
        resolveSurface
                = (IDirect3DDevice.CreateRenderTarget
                (device, surfaceWidth, surfaceHeight,
                        toSurfaceFormat(Renderer.TYPE_6_4,
                                SlotKindEnum.SLOT_2_1),
                        0, 0, false));
        for (int i = 0; i < 3; i++)
            readbackSurfaces[i]
                    = (IDirect3DDevice.CreateOffscreenPlainSurface
                    (device, surfaceWidth, surfaceHeight,
                            toSurfaceFormat(Renderer.TYPE_6_4,
                                    SlotKindEnum.SLOT_2_1),
                            2));
        ensureScratchCapacity(surfaceWidth * surfaceHeight * 4);
    }

    /**
     * Acts only on a bound unit: it clears the texture and re-sends both combine ops, which now
     * fall back to 1 because stageBound is false.
     */
    @Override
    public void unbindTexture() {
        if (stageBound[activeTextureUnit]) {
            stageBound[activeTextureUnit] = false;
            IDirect3DDevice.SetTexture(device, activeTextureUnit, 0L);
            applyAlphaCombine();
            refreshColorCombine();
        }
    }

    /**
     * Same state and modifier selection as applyColorCombineSource.
     */
    @Override
    final void updateColorCombineSource
            (int argIndex, TextureFilter textureFilter, boolean alphaReplicate,
             boolean complement) {
        if (fixedFunctionPipeline) {
            int modifiers = 0;
            int state;
            switch (argIndex) {
                case 1:
                    state = 3;
                    break;
                case 2:
                    state = 26;
                    break;
                case 0:
                default:
                    state = 2;
                    break;
            }
            if (alphaReplicate)
                modifiers |= 0x20;
            if (complement)
                modifiers |= 0x10;
            IDirect3DDevice.SetTextureStageState
                    (device, activeTextureUnit, state,
                            toAddressMode(textureFilter) | modifiers);
        }
    }

    /**
     * blendMode.id 0 to 3 selects the pair sent to states 19 and 20, and alphaBlendMode 0 to 3
     * selects the pair for 207 and 208; id 1 sends 2 and 1. Values outside 0 to 3 send nothing, so
     * the device keeps its previous pair.
     */
    @Override
    void applyBlendFunc() {
        switch (blendMode.id) {
            case 0:
                IDirect3DDevice.SetRenderState(device, 19, 5);
                IDirect3DDevice.SetRenderState(device, 20, 6);
                break;
            case 1:
                IDirect3DDevice.SetRenderState(device, 19, 2);
                IDirect3DDevice.SetRenderState(device, 20, 1);
                break;
            case 2:
                IDirect3DDevice.SetRenderState(device, 19, 2);
                IDirect3DDevice.SetRenderState(device, 20, 2);
                break;
            case 3:
                IDirect3DDevice.SetRenderState(device, 19, 9);
                IDirect3DDevice.SetRenderState(device, 20, 2);
        }
        switch (alphaBlendMode) {
            case 0:
                IDirect3DDevice.SetRenderState(device, 207, 1);
                IDirect3DDevice.SetRenderState(device, 208, 1);
                break;
            case 1:
                IDirect3DDevice.SetRenderState(device, 207, 2);
                IDirect3DDevice.SetRenderState(device, 208, 1);
                break;
            case 2:
                IDirect3DDevice.SetRenderState(device, 207, 2);
                IDirect3DDevice.SetRenderState(device, 208, 2);
                break;
            case 3:
                IDirect3DDevice.SetRenderState(device, 207, 1);
                IDirect3DDevice.SetRenderState(device, 208, 2);
        }
    }

    /**
     * Same offset rule as applyScissorRect.
     */
    @Override
    void restoreScissorRect() {
        IDirect3DDevice.SetScissorRect(device,
                targetOffsetX + scissorX,
                targetOffsetY + scissorY, scissorWidth,
                scissorHeight);
    }

    /**
     * Same selection as applyAlphaCombineSource.
     */
    @Override
    final void setAlphaCombineSource
            (int argIndex, TextureFilter textureFilter, boolean complement) {
        if (fixedFunctionPipeline) {
            int modifiers = 0;
            int state;
            switch (argIndex) {
                case 1:
                    state = 6;
                    break;
                case 2:
                    state = 27;
                    break;
                case 0:
                default:
                    state = 5;
                    break;
            }
            if (complement)
                modifiers |= 0x10;
            IDirect3DDevice.SetTextureStageState
                    (device, activeTextureUnit, state,
                            toAddressMode(textureFilter) | modifiers);
        }
    }

    /**
     * Same selection as applyAlphaCombineSource.
     */
    @Override
    final void updateAlphaCombineSource
            (int argIndex, TextureFilter textureFilter, boolean complement) {
        if (fixedFunctionPipeline) {
            int modifiers = 0;
            int state;
            switch (argIndex) {
                case 1:
                    state = 6;
                    break;
                case 2:
                    state = 27;
                    break;
                case 0:
                default:
                    state = 5;
                    break;
            }
            if (complement)
                modifiers |= 0x10;
            IDirect3DDevice.SetTextureStageState
                    (device, activeTextureUnit, state,
                            toAddressMode(textureFilter) | modifiers);
        }
    }

    /**
     * Same as refreshTexEnvColor.
     */
    @Override
    final void syncTexEnvColor() {
        if (fixedFunctionPipeline)
            IDirect3DDevice.SetRenderState(device, 60, texEnvColor);
    }

    /**
     * Same as refreshTexEnvColor.
     */
    @Override
    final void updateTexEnvColor() {
        if (fixedFunctionPipeline)
            IDirect3DDevice.SetRenderState(device, 60, texEnvColor);
    }

    /**
     * Same as applyViewport.
     */
    @Override
    void updateViewport() {
        if (currentTarget != null)
            IDirect3DDevice.SetViewport(device, targetOffsetX + viewportX,
                    targetOffsetY + viewportY, viewportWidth,
                    viewportHeight, depthNear, depthFar);
    }

    /**
     * Same steps as applyTextureMatrix.
     */
    @Override
    void updateTextureMatrix() {
        if (vertexShaderHandle == 0L
                && (textureTransformTypes[activeTextureUnit]
                != AnimationType.IDENTITY)) {
            if (textureTransformTypes[activeTextureUnit]
                    == AnimationType.ATTACK)
                IDirect3DDevice.SetTransform
                        (device, 16 + activeTextureUnit,
                                (textureTransforms[activeTextureUnit]
                                        .toRotationTranslationArray
                                        (scratchMatrix)));
            else
                IDirect3DDevice.SetTransform
                        (device, 16 + activeTextureUnit,
                                (textureTransforms[activeTextureUnit].toArrayAlt
                                        (scratchMatrix)));
            int op = toTexCoordOp(textureTransformTypes[activeTextureUnit]);
            if (op != stageOps[activeTextureUnit]) {
                IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 24,
                        op);
                stageOps[activeTextureUnit] = op;
            }
        } else {
            IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 24, 0);
            stageOps[activeTextureUnit] = 0;
        }
    }

    @Override
    void updateActiveTexture() {
        /* empty */
    }

    @Override
    void selectActiveTexture() {
        /* empty */
    }

    /**
     * Same as applyColorCombine.
     */
    @Override
    void syncColorCombine() {
        if (fixedFunctionPipeline) {
            int op = (stageBound[activeTextureUnit]
                    ? toSamplerOp(colorCombineModes[activeTextureUnit])
                    : 1);
            IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 1, op);
        }
    }

    /**
     * Queries the adapter identifier on each call and reports it with the name "Direct3D FF" in
     * fixed-function mode or "Direct3D" otherwise, and version 9.
     */
    @Override
    public DeviceInfo getLastEntry() {
        D3DADAPTER_IDENTIFIER adapterIdentifier
                = new D3DADAPTER_IDENTIFIER();
        IDirect3D.GetAdapterIdentifier(d3dObject, adapterIndex, 0,
                adapterIdentifier);
        return new DeviceInfo(adapterIdentifier.VendorID,
                (isFixedFunction() ? "Direct3D FF"
                        : "Direct3D"),
                9, adapterIdentifier.Description,
                adapterIdentifier.DriverVersion, isFixedFunction());
    }

    /**
     * Same as clear: depth 1.0 and stencil 0.
     */
    @Override
    public void clearBuffers(int flags, int colour) {
        IDirect3DDevice.Clear(device, flags, colour, 1.0F, 0);
    }

    /**
     * Same as applyFogEnd.
     */
    void resetRenderState() {
        IDirect3DDevice.SetRenderState(device, 22, cullMode);
    }

    /**
     * Same as applyColorMask.
     */
    @Override
    void refreshColorMask(int mask) {
        IDirect3DDevice.SetRenderState(device, 168, mask);
    }

    /**
     * Same as applyBlending.
     */
    @Override
    void updateBlending() {
        IDirect3DDevice.setRenderStateBool(device, 27, blendEnabled);
    }

    /**
     * Same version test as fragmentShadersAvailable.
     */
    @Override
    public boolean canUseFragmentShaders() {
        return (caps.PixelShaderVersion & 0xffff) >= 257;
    }

    /**
     * Same fog rule as applyFog.
     */
    @Override
    void refreshFog() {
        if (fixedFunctionPipeline)
            IDirect3DDevice.setRenderStateBool
                    (device, 28,
                            fogEnabled && fogActive && fogDepth >= 0);
    }

    /**
     * Returns false, unlike isReady.
     */
    @Override
    public boolean isReadyB() {
        return false;
    }

    /**
     * Same as applyMultisample.
     */
    @Override
    void setMultisample(boolean enabled) {
        IDirect3DDevice.setRenderStateBool(device, 161, enabled);
    }

    /**
     * Same as applyAlphaCombine.
     */
    @Override
    void updateAlphaCombine() {
        if (fixedFunctionPipeline) {
            int op = (stageBound[activeTextureUnit]
                    ? toSamplerOp(alphaCombineModes[activeTextureUnit])
                    : 1);
            IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 4, op);
        }
    }

    @Override
    public void writeCallback() {
        /* empty */
    }

    /**
     * Vertex buffers are DynamicVertexBuffer objects whether or not dynamic is set; the flag is
     * passed on.
     */
    @Override
    final DrawSurface createVertexBuffer(boolean dynamic) {
        return new DynamicVertexBuffer(this, dynamic);
    }

    @Override
    final DrawSurface buildVertexBuffer(boolean dynamic) {
        return new DynamicVertexBuffer(this, dynamic);
    }

    @Override
    final DrawSurface makeVertexBuffer(boolean dynamic) {
        return new DynamicVertexBuffer(this, dynamic);
    }

    /**
     * Same as applyVertexLayout.
     */
    @Override
    public void bindVertexLayout(ShapeGroup vertexLayout) {
        Direct3DShapeGroup dxLayout = (Direct3DShapeGroup) vertexLayout;
        IDirect3DDevice.SetVertexDeclaration(device,
                dxLayout.handle);
    }

    /**
     * Same as applyVertexLayout.
     */
    @Override
    public void setVertexLayout(ShapeGroup vertexLayout) {
        Direct3DShapeGroup dxLayout = (Direct3DShapeGroup) vertexLayout;
        IDirect3DDevice.SetVertexDeclaration(device,
                dxLayout.handle);
    }

    /**
     * Same as makeIndexBuffer.
     */
    @Override
    final AnimationSource buildIndexBuffer(boolean dynamic) {
        return new DirectIndexBuffer(this,
                SlotKindEnum.SLOT_4_2,
                dynamic);
    }

    /**
     * Same offset rule as applyScissorRect.
     */
    @Override
    void updateScissorRect() {
        IDirect3DDevice.SetScissorRect(device,
                targetOffsetX + scissorX,
                targetOffsetY + scissorY, scissorWidth,
                scissorHeight);
    }

    /**
     * Same as drawPrimitives.
     */
    @Override
    public final void drawArrays(SortOrder2 primitiveType, int start, int count) {
        if (flushHook != null)
            flushHook.beforeDraw();
        IDirect3DDevice.DrawPrimitive(device, toPrimitiveType(primitiveType), start,
                count);
    }

    /**
     * Same as drawIndexed.
     */
    @Override
    final void drawIndexedPrimitives(AnimationSource indexBuffer,
            SortOrder2 primitiveType, int minVertex, int vertexCount, int startIndex, int primitiveCount) {
        if (flushHook != null)
            flushHook.beforeDraw();
        IDirect3DDevice.DrawIndexedPrimitiveIB
                (device, ((DirectIndexBuffer) indexBuffer).handle, 4, 0, minVertex,
                        vertexCount, startIndex, primitiveCount);
    }

    /**
     * Same version test as supportsVertexShaders.
     */
    @Override
    public boolean hasVertexShaders() {
        return (caps.VertexShaderVersion & 0xffff) >= 257;
    }

    /**
     * Same as drawIndexedRange.
     */
    @Override
    public final void renderIndexed(SortOrder2 primitiveType, int minVertex, int vertexCount, int startIndex, int primitiveCount) {
        if (flushHook != null)
            flushHook.beforeDraw();
        IDirect3DDevice.DrawIndexedPrimitive(device,
                toPrimitiveType(primitiveType), 0, minVertex, vertexCount, startIndex,
                primitiveCount);
    }

    /**
     * Same as drawIndexedRange.
     */
    @Override
    public final void drawCurrentElements(SortOrder2 primitiveType, int minVertex, int vertexCount, int startIndex, int primitiveCount) {
        if (flushHook != null)
            flushHook.beforeDraw();
        IDirect3DDevice.DrawIndexedPrimitive(device,
                toPrimitiveType(primitiveType), 0, minVertex, vertexCount, startIndex,
                primitiveCount);
    }

    /**
     * Same as drawIndexedRange.
     */
    @Override
    public final void renderElements(SortOrder2 primitiveType, int minVertex, int vertexCount, int startIndex, int primitiveCount) {
        if (flushHook != null)
            flushHook.beforeDraw();
        IDirect3DDevice.DrawIndexedPrimitive(device,
                toPrimitiveType(primitiveType), 0, minVertex, vertexCount, startIndex,
                primitiveCount);
    }

    /**
     * Same as getLastEntry.
     */
    @Override
    public DeviceInfo getRendererInfo() {
        D3DADAPTER_IDENTIFIER adapterIdentifier
                = new D3DADAPTER_IDENTIFIER();
        IDirect3D.GetAdapterIdentifier(d3dObject, adapterIndex, 0,
                adapterIdentifier);
        return new DeviceInfo(adapterIdentifier.VendorID,
                (isFixedFunction() ? "Direct3D FF"
                        : "Direct3D"),
                9, adapterIdentifier.Description,
                adapterIdentifier.DriverVersion, isFixedFunction());
    }

    @Override
    final DrawSurface newVertexBuffer(boolean dynamic) {
        return new DynamicVertexBuffer(this, dynamic);
    }

    /**
     * Same as getElapsedTime.
     */
    @Override
    public long getTimestamp(int surfaceWidth, int surfaceHeight) {
        return readbackPixels(surfaceWidth, surfaceHeight, null, null);
    }

    /**
     * Same mode rule as refreshPolygonMode.
     */
    @Override
    void syncPolygonMode(int flags) {
        if (!blendModeLocked) {
            int mode = (flags & 0x2) != 0 ? 2 : 3;
            IDirect3DDevice.SetRenderState(device, 8, mode);
        }
    }

    /**
     * Same mode rule as refreshPolygonMode.
     */
    @Override
    void commitPolygonMode(int flags) {
        if (!blendModeLocked) {
            int mode = (flags & 0x2) != 0 ? 2 : 3;
            IDirect3DDevice.SetRenderState(device, 8, mode);
        }
    }

    /**
     * Same mode rule as refreshPolygonMode.
     */
    @Override
    void restorePolygonMode(int flags) {
        if (!blendModeLocked) {
            int mode = (flags & 0x2) != 0 ? 2 : 3;
            IDirect3DDevice.SetRenderState(device, 8, mode);
        }
    }

    /**
     * Same steps as restoreDeviceState.
     */
    @Override
    void restoreDeviceStateB() {
        ObjectNode node
                = ((ObjectNode)
                listeners.previousNode(647671430));
        while (node != null) {
            DeviceResource resource
                    = (DeviceResource) node.value;
            resource.restore();
            if (resource == currentTarget)
                resource.activate();
            node
                    = (((ObjectNode)
                    listeners.cursorPrevious(1673013618)));
        }
        super.restoreDeviceState();
    }

    /**
     * Same steps as restoreDeviceState.
     */
    @Override
    void restoreDeviceStateC() {
        ObjectNode node
                = ((ObjectNode)
                listeners.previousNode(647671430));
        while (node != null) {
            DeviceResource resource
                    = (DeviceResource) node.value;
            resource.restore();
            if (resource == currentTarget)
                resource.activate();
            node
                    = (((ObjectNode)
                    listeners.cursorPrevious(-1946270211)));
        }
        super.restoreDeviceState();
    }

    /**
     * Same steps as restoreDeviceState.
     */
    @Override
    void restoreDeviceStateD() {
        ObjectNode node
                = ((ObjectNode)
                listeners.previousNode(647671430));
        while (node != null) {
            DeviceResource resource
                    = (DeviceResource) node.value;
            resource.restore();
            if (resource == currentTarget)
                resource.activate();
            node
                    = (((ObjectNode)
                    listeners.cursorPrevious(-1259514045)));
        }
        super.restoreDeviceState();
    }

    /**
     * Same as unbindTexture.
     */
    @Override
    public void clearTextureBinding() {
        if (stageBound[activeTextureUnit]) {
            stageBound[activeTextureUnit] = false;
            IDirect3DDevice.SetTexture(device, activeTextureUnit, 0L);
            applyAlphaCombine();
            refreshColorCombine();
        }
    }

    /**
     * Same as applyColorCombine.
     */
    @Override
    void updateColorCombine() {
        if (fixedFunctionPipeline) {
            int op = (stageBound[activeTextureUnit]
                    ? toSamplerOp(colorCombineModes[activeTextureUnit])
                    : 1);
            IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 1, op);
        }
    }

    /**
     * Same disposal steps as releaseResources.
     */
    @Override
    void restoreDeviceStateE() {
        clearReadback();
        ObjectNode node
                = ((ObjectNode)
                listeners.previousNode(647671430));
        while (node != null) {
            ((DeviceResource) node.value)
                    .dispose();
            node
                    = (((ObjectNode)
                    listeners.cursorPrevious(1374182490)));
        }
        super.releaseResources();
    }

    /**
     * Same as bindTextureSamplerPlain.
     */
    final void bindTextureSamplerPlainC
            (VolumeTexture texture) {
        bindTexture(texture);
        if (!samplerClampU[activeTextureUnit]) {
            IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 1, 1);
            samplerClampU[activeTextureUnit] = true;
        }
        if (!samplerClampV[activeTextureUnit]) {
            IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 2, 1);
            samplerClampV[activeTextureUnit] = true;
        }
    }

    /**
     * Builds a DirectXTexture, where the render-texture factories build a Direct3DTexture2D.
     */
    @Override
    PixelSurface createTargetTexture
            (Renderer textureFormat, SlotKindEnum pixelType, int surfaceWidth,
             int surfaceHeight) {
        return new DirectXTexture(this, textureFormat, pixelType, surfaceWidth,
                surfaceHeight);
    }

    /**
     * Same steps and return values as resetDevice.
     */
    boolean resetDeviceB(int newWidth, int newHeight) {
        int level = IDirect3DDevice.TestCooperativeLevel(device);
        if (level == 0 || level == -2005530519) {
            IDirect3DDevice.SetDepthStencilSurface(device, 0L);
            for (int target = 1; target < 4; target++)
                IDirect3DDevice.SetRenderTarget(device, target, 0L);
            for (int stream = 0; stream < 4; stream++)
                IDirect3DDevice.SetStreamSource(device, stream, 0L, 0, 0);
            for (int stage = 0; stage < 4; stage++)
                IDirect3DDevice.SetTexture(device, stage, 0L);
            IDirect3DDevice.SetIndices(device, 0L);
            releaseResources();
            presentParams.BackBufferWidth = newWidth;
            presentParams.BackBufferHeight = newHeight;
            presentParams.BackBufferCount = 1;
            if (selectFormats(adapterIndex, height, d3dObject,
                    sampleCount, displayMode,
                    presentParams)
                    && IntSigns.isNonNegative
                    (IDirect3DDevice.Reset(device, presentParams))) {
                deviceLost = false;
                restoreDeviceState();
                setupGlState();
                return true;
            }
        }
        return false;
    }

    /**
     * Same search as findListener.
     */
    ObjectNode findListenerAlt(DeviceResource resource) {
        for (ObjectNode node
             = ((ObjectNode)
                listeners.previousNode(647671430));
             node != null;
             node
                     = (ObjectNode)
                    listeners.cursorPrevious(-736580211)) {
            if (node.value == resource)
                return node;
        }
        return null;
    }

    /**
     * Same search as findListener.
     */
    ObjectNode findListenerB(DeviceResource resource) {
        for (ObjectNode node
             = ((ObjectNode)
                listeners.previousNode(647671430));
             node != null;
             node
                     = (ObjectNode)
                    listeners.cursorPrevious(1550383920)) {
            if (node.value == resource)
                return node;
        }
        return null;
    }

    /**
     * Same search as findListener.
     */
    ObjectNode findListenerC(DeviceResource resource) {
        for (ObjectNode node
             = ((ObjectNode)
                listeners.previousNode(647671430));
             node != null;
             node
                     = (ObjectNode)
                    listeners.cursorPrevious(-1075923405)) {
            if (node.value == resource)
                return node;
        }
        return null;
    }

    /**
     * Same as applyColorMask.
     */
    @Override
    void updateColorMask(int mask) {
        IDirect3DDevice.SetRenderState(device, 168, mask);
    }

    /**
     * Same as addListener apart from the byte passed to linkFirst.
     */
    void addListenerC(DeviceResource resource) {
        if (findListener(resource) == null)
            listeners.linkFirst(new ObjectNode(resource),
                    (byte) -9);
    }

    /**
     * Same both-flags rule for state 7.
     */
    @Override
    void updateDepthTest() {
        IDirect3DDevice.setRenderStateBool(device, 7, depthTestEnabled && depthTestActive);
    }

    /**
     * Same as removeListener.
     */
    void removeListenerAlt(DeviceResource resource) {
        ObjectNode node
                = findListener(resource);
        if (node != null)
            node.unlink(-2075804394);
    }

    /**
     * Same as removeListener.
     */
    void removeListenerB(DeviceResource resource) {
        ObjectNode node
                = findListener(resource);
        if (node != null)
            node.unlink(-2075316132);
    }

    /**
     * Same steps as createRenderTargets.
     */
    void createRenderTargetsAlt(int surfaceWidth, int surfaceHeight) {
        clearReadback();
        updateViewport(surfaceWidth, surfaceHeight);
        resolveSurface
                = (IDirect3DDevice.CreateRenderTarget
                (device, surfaceWidth, surfaceHeight,
                        toSurfaceFormat(Renderer.TYPE_6_4,
                                SlotKindEnum.SLOT_2_1),
                        0, 0, false));
        for (int i = 0; i < 3; i++)
            readbackSurfaces[i]
                    = (IDirect3DDevice.CreateOffscreenPlainSurface
                    (device, surfaceWidth, surfaceHeight,
                            toSurfaceFormat(Renderer.TYPE_6_4,
                                    SlotKindEnum.SLOT_2_1),
                            2));
        ensureScratchCapacity(surfaceWidth * surfaceHeight * 4);
    }

    /**
     * Same steps as createRenderTargets.
     */
    void createRenderTargetsB(int surfaceWidth, int surfaceHeight) {
        clearReadback();
        updateViewport(surfaceWidth, surfaceHeight);
        resolveSurface
                = (IDirect3DDevice.CreateRenderTarget
                (device, surfaceWidth, surfaceHeight,
                        toSurfaceFormat(Renderer.TYPE_6_4,
                                SlotKindEnum.SLOT_2_1),
                        0, 0, false));
        for (int i = 0; i < 3; i++)
            readbackSurfaces[i]
                    = (IDirect3DDevice.CreateOffscreenPlainSurface
                    (device, surfaceWidth, surfaceHeight,
                            toSurfaceFormat(Renderer.TYPE_6_4,
                                    SlotKindEnum.SLOT_2_1),
                            2));
        ensureScratchCapacity(surfaceWidth * surfaceHeight * 4);
    }

    /**
     * Same steps as createRenderTargets.
     */
    void createRenderTargetsC(int surfaceWidth, int surfaceHeight) {
        clearReadback();
        updateViewport(surfaceWidth, surfaceHeight);
        resolveSurface
                = (IDirect3DDevice.CreateRenderTarget
                (device, surfaceWidth, surfaceHeight,
                        toSurfaceFormat(Renderer.TYPE_6_4,
                                SlotKindEnum.SLOT_2_1),
                        0, 0, false));
        for (int i = 0; i < 3; i++)
            readbackSurfaces[i]
                    = (IDirect3DDevice.CreateOffscreenPlainSurface
                    (device, surfaceWidth, surfaceHeight,
                            toSurfaceFormat(Renderer.TYPE_6_4,
                                    SlotKindEnum.SLOT_2_1),
                            2));
        ensureScratchCapacity(surfaceWidth * surfaceHeight * 4);
    }

    /**
     * Same steps as readbackPixels.
     */
    long readbackPixelsAlt(int surfaceWidth, int surfaceHeight, int[] pixels, int[] secondary) {
        if (queryHandles[readIndex] != 0L) {
            IUnknown.Release(queryHandles[readIndex]);
            queryHandles[readIndex] = 0L;
        }
        scratchBuffer.clear();
        IDirect3DSurface.Download(readbackSurfaces[readIndex], 0, 0,
                surfaceWidth, surfaceHeight, surfaceWidth * 4, 0, scratchBufferAddress);
        if (++readIndex >= 3)
            readIndex = 0;
        if (pixels != null) {
            scratchBuffer.asIntBuffer().get(pixels);
            return 0L;
        }
        return scratchBufferAddress;
    }

    /**
     * Same steps as readbackPixels.
     */
    long readbackPixelsB(int surfaceWidth, int surfaceHeight, int[] pixels, int[] secondary) {
        if (queryHandles[readIndex] != 0L) {
            IUnknown.Release(queryHandles[readIndex]);
            queryHandles[readIndex] = 0L;
        }
        scratchBuffer.clear();
        IDirect3DSurface.Download(readbackSurfaces[readIndex], 0, 0,
                surfaceWidth, surfaceHeight, surfaceWidth * 4, 0, scratchBufferAddress);
        if (++readIndex >= 3)
            readIndex = 0;
        if (pixels != null) {
            scratchBuffer.asIntBuffer().get(pixels);
            return 0L;
        }
        return scratchBufferAddress;
    }

    /**
     * Same steps as readbackPixels.
     */
    long readbackPixelsC(int surfaceWidth, int surfaceHeight, int[] pixels, int[] secondary) {
        if (queryHandles[readIndex] != 0L) {
            IUnknown.Release(queryHandles[readIndex]);
            queryHandles[readIndex] = 0L;
        }
        scratchBuffer.clear();
        IDirect3DSurface.Download(readbackSurfaces[readIndex], 0, 0,
                surfaceWidth, surfaceHeight, surfaceWidth * 4, 0, scratchBufferAddress);
        if (++readIndex >= 3)
            readIndex = 0;
        if (pixels != null) {
            scratchBuffer.asIntBuffer().get(pixels);
            return 0L;
        }
        return scratchBufferAddress;
    }

    /**
     * Same steps as readbackPixels.
     */
    long readbackPixelsD(int surfaceWidth, int surfaceHeight, int[] pixels, int[] secondary) {
        if (queryHandles[readIndex] != 0L) {
            IUnknown.Release(queryHandles[readIndex]);
            queryHandles[readIndex] = 0L;
        }
        scratchBuffer.clear();
        IDirect3DSurface.Download(readbackSurfaces[readIndex], 0, 0,
                surfaceWidth, surfaceHeight, surfaceWidth * 4, 0, scratchBufferAddress);
        if (++readIndex >= 3)
            readIndex = 0;
        if (pixels != null) {
            scratchBuffer.asIntBuffer().get(pixels);
            return 0L;
        }
        return scratchBufferAddress;
    }

    /**
     * Same as setPixelShader.
     */
    final void setPixelShaderAlt(long shader) {
        IDirect3DDevice.SetPixelShader(device, shader);
    }

    final void setPixelShaderB(long shader) {
        IDirect3DDevice.SetPixelShader(device, shader);
    }

    final void setPixelShaderC(long shader) {
        IDirect3DDevice.SetPixelShader(device, shader);
    }

    final void setPixelShaderD(long shader) {
        IDirect3DDevice.SetPixelShader(device, shader);
    }

    final void setPixelShaderE(long shader) {
        IDirect3DDevice.SetPixelShader(device, shader);
    }

    @Override
    PixelSurface newTargetTexture
            (Renderer textureFormat, SlotKindEnum pixelType, int surfaceWidth,
             int surfaceHeight) {
        return new DirectXTexture(this, textureFormat, pixelType, surfaceWidth,
                surfaceHeight);
    }

    @Override
    PixelSurface buildTargetTexture
            (Renderer textureFormat, SlotKindEnum pixelType, int surfaceWidth,
             int surfaceHeight) {
        return new DirectXTexture(this, textureFormat, pixelType, surfaceWidth,
                surfaceHeight);
    }

    /**
     * Same as bindTexture.
     */
    final void bindTextureAlt(TextureBase textureBase) {
        IDirect3DDevice.SetTexture(device, activeTextureUnit,
                textureBase.getHandleB());
        if (fixedFunctionPipeline && !stageBound[activeTextureUnit]) {
            stageBound[activeTextureUnit] = true;
            applyAlphaCombine();
            refreshColorCombine();
        }
    }

    /**
     * Same as bindTexture.
     */
    final void bindTextureB(TextureBase textureBase) {
        IDirect3DDevice.SetTexture(device, activeTextureUnit,
                textureBase.getHandleB());
        if (fixedFunctionPipeline && !stageBound[activeTextureUnit]) {
            stageBound[activeTextureUnit] = true;
            applyAlphaCombine();
            refreshColorCombine();
        }
    }

    /**
     * Same as bindTextureSampler.
     */
    final void bindTextureSamplerAlt(DirectXTexture texture) {
        bindTexture(texture);
        if (samplerClampU[activeTextureUnit] != texture.wrapU) {
            IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 1,
                    (texture.wrapU ? 1 : 3));
            samplerClampU[activeTextureUnit]
                    = texture.wrapU;
        }
        if (samplerClampV[activeTextureUnit] != texture.wrapV) {
            IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 2,
                    (texture.wrapV ? 1 : 3));
            samplerClampV[activeTextureUnit]
                    = texture.wrapV;
        }
    }

    /**
     * Same as bindTextureSampler.
     */
    final void bindTextureSamplerB(DirectXTexture texture) {
        bindTexture(texture);
        if (samplerClampU[activeTextureUnit] != texture.wrapU) {
            IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 1,
                    (texture.wrapU ? 1 : 3));
            samplerClampU[activeTextureUnit]
                    = texture.wrapU;
        }
        if (samplerClampV[activeTextureUnit] != texture.wrapV) {
            IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 2,
                    (texture.wrapV ? 1 : 3));
            samplerClampV[activeTextureUnit]
                    = texture.wrapV;
        }
    }

    /**
     * Same as bindTextureSampler.
     */
    final void bindTextureSamplerC(DirectXTexture texture) {
        bindTexture(texture);
        if (samplerClampU[activeTextureUnit] != texture.wrapU) {
            IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 1,
                    (texture.wrapU ? 1 : 3));
            samplerClampU[activeTextureUnit]
                    = texture.wrapU;
        }
        if (samplerClampV[activeTextureUnit] != texture.wrapV) {
            IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 2,
                    (texture.wrapV ? 1 : 3));
            samplerClampV[activeTextureUnit]
                    = texture.wrapV;
        }
    }

    @Override
    final AnimationSource newIndexBuffer(boolean dynamic) {
        return new DirectIndexBuffer(this,
                SlotKindEnum.SLOT_4_2,
                dynamic);
    }

    /**
     * Same as bindTextureSamplerPlain.
     */
    final void bindTextureSamplerPlainAlt(VolumeTexture texture) {
        bindTexture(texture);
        if (!samplerClampU[activeTextureUnit]) {
            IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 1, 1);
            samplerClampU[activeTextureUnit] = true;
        }
        if (!samplerClampV[activeTextureUnit]) {
            IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 2, 1);
            samplerClampV[activeTextureUnit] = true;
        }
    }

    /**
     * Same both-flags rule for state 14.
     */
    @Override
    void restoreDepthMask() {
        IDirect3DDevice.setRenderStateBool(device, 14, depthWriteEnabled && depthWriteActive);
    }

    /**
     * Same as bindTextureSamplerPlain.
     */
    final void bindTextureSamplerPlainD(VolumeTexture texture) {
        bindTexture(texture);
        if (!samplerClampU[activeTextureUnit]) {
            IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 1, 1);
            samplerClampU[activeTextureUnit] = true;
        }
        if (!samplerClampV[activeTextureUnit]) {
            IDirect3DDevice.SetSamplerState(device, activeTextureUnit, 2, 1);
            samplerClampV[activeTextureUnit] = true;
        }
    }

    /**
     * Same transform slots as applyMatrices.
     */
    @Override
    public void setTransforms(BlendMode world, BlendMode view,
            BlendMode projection) {
        IDirect3DDevice.SetTransform(device, 256,
                world.elements);
        IDirect3DDevice.SetTransform
                (device, 2, view.elements);
        IDirect3DDevice.SetTransform
                (device, 3, projection.elements);
    }

    /**
     * Same as applyAlphaCombine.
     */
    @Override
    void refreshAlphaCombine() {
        if (fixedFunctionPipeline) {
            int op = (stageBound[activeTextureUnit]
                    ? toSamplerOp(alphaCombineModes[activeTextureUnit])
                    : 1);
            IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 4, op);
        }
    }

    /**
     * Same mapping as toAddressMode.
     */
    static final int toAddressModeCopy(TextureFilter textureFilter) {
        switch (textureFilter.level) {
            case 0:
                return 3;
            case 1:
                return 1;
            case 2:
                return 0;
            case 3:
                return 2;
            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Same mapping as toTexCoordOp.
     */
    static final int toTexCoordOpCopy(AnimationType animationType) {
        switch (animationType.value) {
            case 1:
                return 1;
            case 2:
                return 4;
            case 3:
                return 256;
            case 4:
                return 2;
            case 5:
                return 3;
            case 0:
            default:
                return 0;
        }
    }

    /**
     * Same as loadMatrix.
     */
    @Override
    public void setMatrix(BlendMode matrix) {
        matrix.multiply(viewFixup);
    }

    @Override
    void applyAlphaTest() {
        IDirect3DDevice.setRenderStateBool(device, 15, alphaTestEnabled);
        // alphaThreshold is masked to its low byte, so 0x1FF becomes 0xFF.
        IDirect3DDevice.SetRenderState(device, 24, alphaThreshold & 0xff);
        // The coverage choice is made only for a multisampled back buffer; with MultiSampleType 0,
        // states 181 and 154 are left as they are.
        if (presentParams.MultiSampleType > 0) {
            if (alphaTestEnabled && alphaThreshold != 0) {
                if (supportsSsaa)
                    IDirect3DDevice.SetRenderState
                            (device, 181,
                                    fourCC('S', 'S', 'A', 'A'));
                else if (supportsAtoc)
                    IDirect3DDevice.SetRenderState
                            (device, 181,
                                    fourCC('A', 'T', 'O', 'C'));
                else if (supportsA2m1)
                    IDirect3DDevice.SetRenderState
                            (device, 154,
                                    fourCC('A', '2', 'M', '1'));
            } else if (supportsSsaa || supportsAtoc)
                IDirect3DDevice.SetRenderState(device, 181, 0);
            else if (supportsA2m1)
                IDirect3DDevice.setRenderStateFloat(device, 154, 1.0F);
        }
    }

    /**
     * Same as createRenderTexture.
     */
    @Override
    PixelSurface newRenderTexture
            (Renderer textureFormat, SlotKindEnum pixelType, int surfaceWidth,
             int surfaceHeight) {
        return new Direct3DTexture2D(this, textureFormat, pixelType, surfaceWidth,
                surfaceHeight);
    }

    /**
     * Same as addListener apart from the byte passed to linkFirst.
     */
    void addListenerD(DeviceResource resource) {
        if (findListener(resource) == null)
            listeners.linkFirst(new ObjectNode(resource),
                    (byte) -108);
    }

    /**
     * Same tables as applyBlendFunc.
     */
    @Override
    void updateBlendFunc() {
        switch (blendMode.id) {
            case 0:
                IDirect3DDevice.SetRenderState(device, 19, 5);
                IDirect3DDevice.SetRenderState(device, 20, 6);
                break;
            case 1:
                IDirect3DDevice.SetRenderState(device, 19, 2);
                IDirect3DDevice.SetRenderState(device, 20, 1);
                break;
            case 2:
                IDirect3DDevice.SetRenderState(device, 19, 2);
                IDirect3DDevice.SetRenderState(device, 20, 2);
                break;
            case 3:
                IDirect3DDevice.SetRenderState(device, 19, 9);
                IDirect3DDevice.SetRenderState(device, 20, 2);
        }
        switch (alphaBlendMode) {
            case 0:
                IDirect3DDevice.SetRenderState(device, 207, 1);
                IDirect3DDevice.SetRenderState(device, 208, 1);
                break;
            case 1:
                IDirect3DDevice.SetRenderState(device, 207, 2);
                IDirect3DDevice.SetRenderState(device, 208, 1);
                break;
            case 2:
                IDirect3DDevice.SetRenderState(device, 207, 2);
                IDirect3DDevice.SetRenderState(device, 208, 2);
                break;
            case 3:
                IDirect3DDevice.SetRenderState(device, 207, 1);
                IDirect3DDevice.SetRenderState(device, 208, 2);
        }
    }

    /**
     * Same as applyColorCombine.
     */
    @Override
    void refreshColorCombine() {
        if (fixedFunctionPipeline) {
            int op = (stageBound[activeTextureUnit]
                    ? toSamplerOp(colorCombineModes[activeTextureUnit])
                    : 1);
            IDirect3DDevice.SetTextureStageState(device, activeTextureUnit, 1, op);
        }
    }

    /**
     * Same pick-nearest rule as interpolateMatrix.
     */
    @Override
    public Matrix4 lerpMatrix(Matrix4 from, Matrix4 to,
            float ratio, Matrix4 target) {
        return ratio < 0.5F ? from : to;
    }

    @Override
    public boolean supportsFragmentShaders() {
        return (caps.PixelShaderVersion & 0xffff) >= 257;
    }

    void resetRenderStateC() {
        IDirect3DDevice.SetRenderState(device, 22, cullMode);
    }

    /**
     * Same computation as applyFogParams.
     */
    @Override
    void updateFogParams() {
        fogEnd = (farClip - fogOffset);
        fogStart = fogEnd - fogDepth;
        if (fogStart < nearClip)
            fogStart = nearClip;
        if (fixedFunctionPipeline) {
            IDirect3DDevice.setRenderStateFloat(device, 36, fogStart);
            IDirect3DDevice.setRenderStateFloat(device, 37, fogEnd);
            IDirect3DDevice.SetRenderState(device, 34, fogColor);
        }
    }

    /**
     * Same rule as applyLighting.
     */
    @Override
    void updateLighting() {
        if (fixedFunctionPipeline)
            IDirect3DDevice.setRenderStateBool(device, 137,
                    lightingEnabled && !lightingSuppressed);
    }

    /**
     * Same loading path as createShader.
     */
    @Override
    public ShaderProgram loadShaderProgram(String string) {
        byte[] is = loadShaderBytes(string);
        if (is == null)
            return null;
        LocationSpawner program = parseShaderData(is);
        return new ShaderProgramArb(this, program);
    }

    @Override
    final AnimationSource createIndexBuffer
            (boolean dynamic) {
        return new DirectIndexBuffer(this,
                SlotKindEnum.SLOT_4_2,
                dynamic);
    }

    byte[] loadDxBytesAlt(String string) {
        return loadShaderResource("dx", string);
    }

    /**
     * Same steps as updateAlphaTest.
     */
    @Override
    void commitAlphaTest() {
        IDirect3DDevice.setRenderStateBool(device, 15, alphaTestEnabled);
        IDirect3DDevice.SetRenderState(device, 24, alphaThreshold & 0xff);
        if (presentParams.MultiSampleType > 0) {
            if (alphaTestEnabled && alphaThreshold != 0) {
                if (supportsSsaa)
                    IDirect3DDevice.SetRenderState
                            (device, 181,
                                    fourCC('S', 'S', 'A', 'A'));
                else if (supportsAtoc)
                    IDirect3DDevice.SetRenderState
                            (device, 181,
                                    fourCC('A', 'T', 'O', 'C'));
                else if (supportsA2m1)
                    IDirect3DDevice.SetRenderState
                            (device, 154,
                                    fourCC('A', '2', 'M', '1'));
            } else if (supportsSsaa || supportsAtoc)
                IDirect3DDevice.SetRenderState(device, 181, 0);
            else if (supportsA2m1)
                IDirect3DDevice.setRenderStateFloat(device, 154, 1.0F);
        }
    }

    /**
     * Same mapping as toDepthFormat.
     */
    static final int toDepthFormatAlt(SlotKindEnum pixelType) {
        if (pixelType == SlotKindEnum.SLOT_4_2)
            return 80;
        if (pixelType == SlotKindEnum.SLOT_3_3)
            return 77;
        throw new IllegalArgumentException("");
    }

    static final int toDepthFormatC(SlotKindEnum pixelType) {
        if (pixelType == SlotKindEnum.SLOT_4_2)
            return 80;
        if (pixelType == SlotKindEnum.SLOT_3_3)
            return 77;
        throw new IllegalArgumentException("");
    }

    /**
     * Same mapping as toPrimitiveType.
     */
    static final int toPrimitiveTypeCopy(SortOrder2 primitiveType) {
        switch (primitiveType.value) {
            case 0:
                return 4;
            case 1:
                return 5;
            case 2:
                return 3;
            case 3:
                return 1;
            case 4:
                return 2;
            case 5:
                return 6;
            default:
                throw new IllegalArgumentException("");
        }
    }

    /**
     * Same search as selectFormats: sample counts downward with 1 skipped, colour formats then
     * depth formats in array order, and presentParams written only on success.
     */
    static boolean selectFormatsAlt(int adapter, int deviceType, long d3d,
            int samples,
            D3DDISPLAYMODE displayMode,
            D3DPRESENT_PARAMETERS presentParams) {
        int depthFormat = 0;
        int colourFormat = 0;
        int multiSampleType = 0;
        try {
            if (IntSigns.isNegative
                    (IDirect3D.GetAdapterDisplayMode(d3d, adapter, displayMode)))
                return false;
            search: for (/**/; samples >= 0; samples--) {
                if (samples != 1) {
                    multiSampleType = 0 + samples;
                    for (int colourIndex = 0; colourIndex < colorFormats.length;
                         colourIndex++) {
                        if ((IDirect3D.CheckDeviceType
                                (d3d, adapter, deviceType, displayMode.Format,
                                        colorFormats[colourIndex], true)
                                == 0)
                                && (IDirect3D.CheckDeviceFormat
                                (d3d, adapter, deviceType, displayMode.Format, 1, 1,
                                        colorFormats[colourIndex])
                                == 0)
                                && (samples == 0 || (IDirect3D.CheckDeviceMultiSampleType
                                (d3d, adapter, deviceType, colorFormats[colourIndex], true,
                                        multiSampleType)
                                == 0))) {
                            for (int depthIndex = 0; depthIndex < depthFormats.length;
                                 depthIndex++) {
                                if ((IDirect3D.CheckDeviceFormat
                                        (d3d, adapter, deviceType, displayMode.Format, 2, 1,
                                                depthFormats[depthIndex])
                                        == 0)
                                        && (IDirect3D.CheckDepthStencilMatch
                                        (d3d, adapter, deviceType, displayMode.Format,
                                                colorFormats[colourIndex],
                                                depthFormats[depthIndex])
                                        == 0)
                                        && (samples == 0
                                        || (IDirect3D.CheckDeviceMultiSampleType
                                        (d3d, adapter, deviceType, depthFormats[depthIndex],
                                                true, multiSampleType)
                                        == 0))) {
                                    colourFormat = colorFormats[colourIndex];
                                    depthFormat = depthFormats[depthIndex];
                                    break search;
                                }
                            }
                        }
                    }
                }
            }
            if (samples < 0 || colourFormat == 0 || depthFormat == 0)
                return false;
            presentParams.BackBufferFormat = colourFormat;
            presentParams.AutoDepthStencilFormat = depthFormat;
            presentParams.MultiSampleType = multiSampleType;
            presentParams.MultiSampleQuality = 0;
            return true;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * Same growth and append as addPendingSurface.
     */
    synchronized void addPendingSurfaceCopy(long handle) {
        if (queryCount == queryCapacity) {
            queryCapacity *= 2;
            long[] ls = new long[queryCapacity];
            System.arraycopy(pendingSurfaces, 0, ls, 0, queryCount);
            pendingSurfaces = ls;
        }
        pendingSurfaces[queryCount] = handle;
        queryCount++;
    }

    /**
     * Same loading path as createShader.
     */
    @Override
    public ShaderProgram loadShader(String string) {
        byte[] is = loadShaderBytes(string);
        if (is == null)
            return null;
        LocationSpawner program = parseShaderData(is);
        return new ShaderProgramArb(this, program);
    }

    @Override
    ShapeGroup makeVertexLayout
            (PackedComponentList[] vertexAttributeGroups) {
        return new Direct3DShapeGroup(this, vertexAttributeGroups);
    }

    @Override
    ShapeGroup newVertexLayout
            (PackedComponentList[] vertexAttributeGroups) {
        return new Direct3DShapeGroup(this, vertexAttributeGroups);
    }

    /**
     * Same as setIndexBuffer.
     */
    @Override
    void bindIndexBuffer(AnimationSource indexBuffer) {
        IDirect3DDevice.SetIndices
                (device, ((DirectIndexBuffer) indexBuffer).handle);
    }
}
