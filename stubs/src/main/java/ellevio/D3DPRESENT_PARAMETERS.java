package ellevio;

import java.awt.Canvas;

/**
 * Stand-in for the Direct3D binding's presentation parameters for a window.
 */
public class D3DPRESENT_PARAMETERS {
    public final Canvas DeviceWindow;
    public int BackBufferWidth;
    public int BackBufferHeight;
    public int BackBufferFormat;
    public int BackBufferCount;
    public int MultiSampleType;
    public int MultiSampleQuality;
    public boolean Windowed;
    public boolean EnableAutoDepthStencil;
    public int AutoDepthStencilFormat;
    public int PresentationInterval;

    public D3DPRESENT_PARAMETERS(Canvas window) {
        this.DeviceWindow = window;
    }
}
