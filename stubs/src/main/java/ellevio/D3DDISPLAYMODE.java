package ellevio;

/**
 * Stand-in for the Direct3D binding's display mode.
 */
public class D3DDISPLAYMODE {
    public int Format;
}
