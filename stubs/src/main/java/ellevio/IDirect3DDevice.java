package ellevio;

/**
 * Stand-in for the Direct3D binding's device calls. No device exists here (see IDirect3D), so
 * calls give no object (0) or fail with E_FAIL.
 */
public class IDirect3DDevice {
    public static int BeginScene(long device) { return IUnknown.E_FAIL; }
    public static int EndScene(long device) { return IUnknown.E_FAIL; }
    public static int Clear(long device, int flags, int colour, float z, int stencil) { return IUnknown.E_FAIL; }
    public static int TestCooperativeLevel(long device) { return IUnknown.E_FAIL; }
    public static int Reset(long device, D3DPRESENT_PARAMETERS parameters) { return IUnknown.E_FAIL; }
    public static void Destroy(long device) {}
    public static long CreateAdditionalSwapChain(long device, D3DPRESENT_PARAMETERS parameters) { return 0L; }
    public static long GetSwapChain(long device, int index) { return 0L; }
    public static long CreateTexture(long device, int width, int height, int levels, int usage, int format, int pool) { return 0L; }
    public static long CreateCubeTexture(long device, int edgeLength, int levels, int usage, int format, int pool) { return 0L; }
    public static long CreateVolumeTexture(long device, int width, int height, int depth, int levels, int usage, int format, int pool) { return 0L; }
    public static long CreateRenderTarget(long device, int width, int height, int format, int multiSampleType, int multiSampleQuality, boolean lockable) { return 0L; }
    public static long CreateDepthStencilSurface(long device, int width, int height, int format, int multiSampleType, int multiSampleQuality, boolean discard) { return 0L; }
    public static long CreateOffscreenPlainSurface(long device, int width, int height, int format, int pool) { return 0L; }
    public static long CreateVertexBuffer(long device, int length, int usage, int fvf, int pool) { return 0L; }
    public static long CreateIndexBuffer(long device, int length, int usage, int format, int pool) { return 0L; }
    public static long CreateVertexDeclaration(long device, long elements) { return 0L; }
    public static long CreateEventQuery(long device) { return 0L; }
    public static long GetRenderTarget(long device, int index) { return 0L; }
    public static long GetDepthStencilSurface(long device) { return 0L; }
    public static int GetRenderTargetData(long device, long renderTarget, long destSurface) { return IUnknown.E_FAIL; }
    public static int SetRenderTarget(long device, int index, long surface) { return IUnknown.E_FAIL; }
    public static int SetDepthStencilSurface(long device, long surface) { return IUnknown.E_FAIL; }
    public static int StretchRect(long device, long source, int sourceX, int sourceY, int sourceWidth, int sourceHeight, long dest, int destX, int destY, int destWidth, int destHeight, int filter) { return IUnknown.E_FAIL; }
    public static int SetViewport(long device, int x, int y, int width, int height, float minZ, float maxZ) { return IUnknown.E_FAIL; }
    public static int SetScissorRect(long device, int x, int y, int width, int height) { return IUnknown.E_FAIL; }
    public static int SetTransform(long device, int state, float[] matrix) { return IUnknown.E_FAIL; }
    public static int SetRenderState(long device, int state, int value) { return IUnknown.E_FAIL; }
    public static int setRenderStateBool(long device, int state, boolean value) { return IUnknown.E_FAIL; }
    public static int setRenderStateFloat(long device, int state, float value) { return IUnknown.E_FAIL; }
    public static int SetSamplerState(long device, int sampler, int type, int value) { return IUnknown.E_FAIL; }
    public static int SetTextureStageState(long device, int stage, int type, int value) { return IUnknown.E_FAIL; }
    public static int SetTexture(long device, int stage, long texture) { return IUnknown.E_FAIL; }
    public static int SetLight(long device, int index, long light) { return IUnknown.E_FAIL; }
    public static int LightEnable(long device, int index, boolean enable) { return IUnknown.E_FAIL; }
    public static int SetStreamSource(long device, int stream, long vertexBuffer, int offset, int stride) { return IUnknown.E_FAIL; }
    public static int SetIndices(long device, long indexBuffer) { return IUnknown.E_FAIL; }
    public static int SetVertexDeclaration(long device, long declaration) { return IUnknown.E_FAIL; }
    public static int SetVertexShader(long device, long shader) { return IUnknown.E_FAIL; }
    public static int SetPixelShader(long device, long shader) { return IUnknown.E_FAIL; }
    public static int DrawPrimitive(long device, int primitiveType, int startVertex, int primitiveCount) { return IUnknown.E_FAIL; }
    public static int DrawIndexedPrimitive(long device, int primitiveType, int baseVertex, int minIndex, int numVertices, int startIndex, int primitiveCount) { return IUnknown.E_FAIL; }
    public static int DrawIndexedPrimitiveIB(long device, long indexBuffer, int primitiveType, int baseVertex, int minIndex, int numVertices, int startIndex, int primitiveCount) { return IUnknown.E_FAIL; }
}
