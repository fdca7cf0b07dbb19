package ellevio;

/**
 * Stand-in for the Direct3D binding's vertex buffer calls; with no device they fail.
 */
public class IDirect3DVertexBuffer {
    public static long Lock(long buffer, int offset, int size, int flags) { return 0L; }
    public static int Unlock(long buffer) { return IUnknown.E_FAIL; }
    public static int Upload(long buffer, int offset, int size, int flags, long source) { return IUnknown.E_FAIL; }
}
