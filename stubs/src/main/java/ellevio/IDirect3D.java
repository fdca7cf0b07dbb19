package ellevio;

import java.awt.Canvas;

/**
 * Stand-in for the Direct3D binding's entry object. There is no Direct3D here: Direct3DCreate
 * gives no object, GetDeviceCaps leaves the caps at zero, which the callers reject as an
 * adapter without the capabilities they need, and CreateDeviceContext throws D3DException.
 */
public class IDirect3D {

    public static long Direct3DCreate() {
        return 0L;
    }

    public static int GetDeviceCaps(long d3d, int adapter, int deviceType, D3DCAPS caps) {
        return IUnknown.E_FAIL;
    }

    public static int GetAdapterDisplayMode(long d3d, int adapter, D3DDISPLAYMODE mode) {
        return IUnknown.E_FAIL;
    }

    public static int GetAdapterIdentifier(long d3d, int adapter, int flags, D3DADAPTER_IDENTIFIER identifier) {
        return IUnknown.E_FAIL;
    }

    public static int CheckDeviceType(long d3d, int adapter, int deviceType, int displayFormat, int backBufferFormat, boolean windowed) {
        return IUnknown.E_FAIL;
    }

    public static int CheckDeviceFormat(long d3d, int adapter, int deviceType, int adapterFormat, int usage, int resourceType, int checkFormat) {
        return IUnknown.E_FAIL;
    }

    public static int CheckDeviceMultiSampleType(long d3d, int adapter, int deviceType, int surfaceFormat, boolean windowed, int multiSampleType) {
        return IUnknown.E_FAIL;
    }

    public static int CheckDepthStencilMatch(long d3d, int adapter, int deviceType, int adapterFormat, int renderTargetFormat, int depthStencilFormat) {
        return IUnknown.E_FAIL;
    }

    public static long CreateDeviceContext(long d3d, int adapter, int deviceType, Canvas window, int behaviourFlags, D3DPRESENT_PARAMETERS parameters) {
        throw new D3DException("no Direct3D device");
    }
}
