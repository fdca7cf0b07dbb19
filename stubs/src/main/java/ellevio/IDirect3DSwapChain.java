package ellevio;

/**
 * Stand-in for the Direct3D binding's swap chain calls; with no device they fail.
 */
public class IDirect3DSwapChain {
    public static int Present(long swapChain, int flags) { return IUnknown.E_FAIL; }
    public static long GetBackBuffer(long swapChain, int index, int type) { return 0L; }
}
