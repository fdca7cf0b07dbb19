package ellevio;

/**
 * Stand-in for the Direct3D binding's volume texture calls; with no device they fail.
 */
public class IDirect3DVolumeTexture {
    public static int Upload(long texture, int level, int x, int y, int z, int width, int height, int depth, int rowPitch, int slicePitch, long source) { return IUnknown.E_FAIL; }
}
