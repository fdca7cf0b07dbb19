package ellevio;

/**
 * Stand-in for the Direct3D binding's device capabilities. With no device they stay zero.
 */
public class D3DCAPS {
    public int DevCaps;
    public int RasterCaps;
    public int PrimitiveMiscCaps;
    public int SrcBlendCaps;
    public int DestBlendCaps;
    public int TextureCaps;
    public int TextureOpCaps;
    public int MaxSimultaneousTextures;
    public int MaxActiveLights;
    public int MaxStreams;
    public int NumSimultaneousRTs;
    public int VertexShaderVersion;
    public int PixelShaderVersion;
}
