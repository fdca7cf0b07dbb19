/*
 * Applies a levels adjustment to a source surface through the shader named "FilterLevels". Each
 * load method fetches that shader, looks up five uniform handles and the techAdjust slot, and sets
 * ready only after every lookup succeeds and the slot is valid. Each applyLevels variant builds
 * one oversized triangle, scales its far corner and UVs, selects the slot, and sends the vertex
 * data, the scene texture, the gamma, the four range values and a zero pixel offset before setting
 * the viewport. The five static level values are shared by every instance, so changing one affects
 * all instances. A load method must succeed before any apply call, since shader and the handles
 * stay null until a load method assigns them.
 */
package com.allabex;

/* Post-process filter that runs the "FilterLevels" shader:
   gamma plus the low/high ranges passed as paramsRanges.
*/
public class LevelsRenderer extends TerrainRenderer {
    /**
     * Shared across instances. With all five at these defaults, isIdentityLevels and
     * isNeutralLevels both return true.
     */
    public static float gamma = 1.0F;
    public static float rangeLow = 0.0F;
    public static float rangeHigh = 1.0F;
    public static float outLow = 0.0F;
    public static float outHigh = 1.0F;

    /**
     * Uniform handles assigned by whichever load method runs. They are assigned one by one, so a
     * lookup that throws part-way leaves earlier handles set while ready stays unchanged.
     */
    UniformNode sceneTexParam;
    UniformNode paramsGammaParam;
    UniformNode paramsRangesParam;
    UniformNode pixelOffsetParam;
    UniformNode posAndTexCoordsParam;

    ShaderProgram shader;
    ShaderMode techAdjustMode;
    /**
     * Only the load methods set this, and only to true, after every lookup succeeds and the slot
     * is valid. isLoaded and isReady both return it.
     */
    boolean ready;

    public LevelsRenderer(AbstractRenderer2 context) {
        super(context);
    }

    @Override
    boolean isHardwareSupported() {
        // Uses the same shader-support and hardware test as canRender, isAvailable and
        // isSupported.
        return graphics.shaderSupported && graphics.isHardwareAvailable();
    }

    @Override
    boolean isLoaded() { return ready; }

    @Override
    boolean isReady() { return ready; }

    @Override
    void setDetail(int pass) {
        // Dereferences shader, so calling this before a load method has assigned it throws
        // NullPointerException. setLod has the same precondition.
        shader.reset();
    }

    @Override
    void setLod(int pass) {
        shader.reset();
    }

    @Override
    boolean loadShaderAlt() {
        // Checking support first means no shader lookup is attempted when shaders are not
        // supported or the hardware is unavailable.
        if (!isSupported()) return false;
        shader = graphics.getShader("FilterLevels");
        if (shader == null) return false;
        try {
            // If any of these lookups throws TextException or NameException, the method returns
            // false. ready keeps its previous value, and any handles assigned before the throw
            // stay set.
            sceneTexParam = shader.requireSecondary("sceneTex", -1521273973);
            paramsGammaParam = shader.requireSecondary("paramsGamma", 481957384);
            paramsRangesParam = shader.requireSecondary("paramsRanges", -186085325);
            pixelOffsetParam = shader.requireSecondary("pixelOffset", 1677182965);
            posAndTexCoordsParam = shader.requireSecondary("PosAndTexCoords", -1440866125);
            techAdjustMode = shader.findSlot("techAdjust", -830305431);
        } catch (TextException e) { return false; }
          catch (NameException e) { return false; }
        // A slot can be found and still be unusable, so its validity is checked before the
        // renderer is marked ready.
        if (!techAdjustMode.isValid()) return false;
        ready = true;
        return true;
    }

    @Override
    boolean loadShaderAlt2() {
        // Follows the same steps as loadShaderAlt. Only the numeric second arguments to the
        // lookups differ.
        if (!isSupported()) return false;
        shader = graphics.getShader("FilterLevels");
        if (shader == null) return false;
        try {
            sceneTexParam = shader.requireSecondary("sceneTex", -1359166525);
            paramsGammaParam = shader.requireSecondary("paramsGamma", -1415066539);
            paramsRangesParam = shader.requireSecondary("paramsRanges", -1654807061);
            pixelOffsetParam = shader.requireSecondary("pixelOffset", 1551209246);
            posAndTexCoordsParam = shader.requireSecondary("PosAndTexCoords", -925193107);
            techAdjustMode = shader.findSlot("techAdjust", -217545470);
        } catch (TextException e) { return false; }
          catch (NameException e) { return false; }
        if (!techAdjustMode.isValid()) return false;
        ready = true;
        return true;
    }

    @Override
    boolean loadShaderAlt3() {
        // Follows the same steps as loadShaderAlt. Only the numeric second arguments to the
        // lookups differ.
        if (!isSupported()) return false;
        shader = graphics.getShader("FilterLevels");
        if (shader == null) return false;
        try {
            sceneTexParam = shader.requireSecondary("sceneTex", 380877449);
            paramsGammaParam = shader.requireSecondary("paramsGamma", -1561160955);
            paramsRangesParam = shader.requireSecondary("paramsRanges", 208699063);
            pixelOffsetParam = shader.requireSecondary("pixelOffset", -1799137871);
            posAndTexCoordsParam = shader.requireSecondary("PosAndTexCoords", -697423333);
            techAdjustMode = shader.findSlot("techAdjust", -1556442761);
        } catch (TextException e) { return false; }
          catch (NameException e) { return false; }
        if (!techAdjustMode.isValid()) return false;
        ready = true;
        return true;
    }

    @Override
    void setOffset(int a, int b) {
    }

    @Override
    void setRegion(int width, int height) {
    }

    @Override
    boolean loadShader() {
        // Follows the same steps as loadShaderAlt. Only the numeric second arguments to the
        // lookups differ.
        if (!isSupported()) return false;
        shader = graphics.getShader("FilterLevels");
        if (shader == null) return false;
        try {
            sceneTexParam = shader.requireSecondary("sceneTex", -925560593);
            paramsGammaParam = shader.requireSecondary("paramsGamma", 300287517);
            paramsRangesParam = shader.requireSecondary("paramsRanges", 776610759);
            pixelOffsetParam = shader.requireSecondary("pixelOffset", -694730700);
            posAndTexCoordsParam = shader.requireSecondary("PosAndTexCoords", 2118229387);
            techAdjustMode = shader.findSlot("techAdjust", 1666541940);
        } catch (TextException e) { return false; }
          catch (NameException e) { return false; }
        if (!techAdjustMode.isValid()) return false;
        ready = true;
        return true;
    }

    @Override
    boolean canRender() {
        return graphics.shaderSupported && graphics.isHardwareAvailable();
    }

    @Override
    boolean isAvailable() {
        return graphics.shaderSupported && graphics.isHardwareAvailable();
    }

    @Override
    boolean isSupported() {
        return graphics.shaderSupported && graphics.isHardwareAvailable();
    }

    @Override
    void reset() {
    }

    @Override
    void unbind() {
    }

    @Override
    void apply() {
    }

    @Override
    void bind() {
    }

    @Override
    void setClip(int a, int b) {
    }

    @Override
    void setScale(int a, int b) {
    }

    @Override
    void init() {
    }

    @Override
    void setPosition(int a, int b) {
    }

    @Override
    void dispose() {
    }

    @Override
    void flush() {
    }

    /**
     * Reports a single pass. getPassIndexC returns 1, while the other index getters return 0.
     */
    @Override
    int getPassCount() { return 1; }

    @Override
    int getPassCountAlt() { return 1; }

    @Override
    int getPassCountB() { return 1; }

    @Override
    int getPassIndexA() { return 0; }

    @Override
    int getPassIndexB() { return 0; }

    @Override
    int getPassIndexC() { return 1; }

    @Override
    int getPassIndexD() { return 0; }

    @Override
    int getPassIndexE() { return 0; }

    @Override
    void applyLevels(int pass, SourceSurface source, GeometryBuffer vtxBuf, ParamBlock params, GeometryBuffer idxBuf, boolean copyMode) {
        float screenScale = graphics.getScreenSize();
        float srcW = source.getWidth();
        float srcH = source.getHeight();

        // Offset in clip-space units. For example, screenScale 0.5 with srcW 800 gives cx = 0.5 *
        // 2 / 800 = 0.00125. cy uses srcH with the sign flipped.
        float cx = screenScale * 2.0F / srcW;
        float cy = -screenScale * 2.0F / srcH;

        // One triangle covering the screen: x, y, u, v per vertex
        float[] posAndTex = new float[] {
            -1.0F + cx, 1.0F + cy, 0.0F, 0.0F,
            -1.0F + cx, -3.0F + cy, 0.0F, 2.0F,
            3.0F + cx, 1.0F + cy, 2.0F, 0.0F
        };

        // Truncation toward zero. A width of 800.0 gives 800, so scaleX below comes out as exactly
        // 1 whenever the source size is a whole number.
        int vpW = (int) srcW;
        int vpH = (int) srcH;
        // In copy mode, the texture extent comes from a separate graphics source instead of the
        // viewport size.
        int texW = copyMode ? graphics.getSource(-1964422933).getWidth() : vpW;
        int texH = copyMode ? graphics.getSource(-215052525).getHeight() : vpH;

        // Both calls run before any uniform is sent, and this order is the same in all three apply
        // variants.
        shader.canAccept(techAdjustMode);
        shader.dispose();

        // Ratios of the viewport size and texture size to the source size, used to stretch the
        // triangle's far corners.
        float scaleX = vpW / srcW;
        float scaleY = vpH / srcH;
        float uvScaleX = texW / srcW;
        float uvScaleY = texH / srcH;

        // Index 8 is the x of the third vertex and index 5 is the y of the second. Each is scaled
        // around the triangle's fixed corner, so with scale 1, x stays 3 + cx.
        posAndTex[8] = (posAndTex[8] + 1.0F) * scaleX - 1.0F;
        posAndTex[5] = (posAndTex[5] - 1.0F) * scaleY + 1.0F;
        // Index 10 is the u of the third vertex and index 7 is the v of the second. For example, a
        // 1024-wide texture over an 800-wide source gives uvScaleX 1.28, so u goes from 2.0 to
        // 2.56.
        posAndTex[10] *= uvScaleX;
        posAndTex[7] *= uvScaleY;

        // Sends the twelve floats, three vertices of x, y, u, v each, to the PosAndTexCoords
        // uniform.
        shader.drawSelectedArrayB(posAndTexCoordsParam, posAndTex, -1140405136);
        shader.drawSelectedBuffered(sceneTexParam, 0, vtxBuf, -1567295817);
        shader.drawSelectedLine(paramsGammaParam, gamma, (byte) 27);
        // Packs the four level values into one four-component uniform in this order: rangeLow,
        // rangeHigh, outLow, outHigh.
        shader.drawSelectedRect(paramsRangesParam, rangeLow, rangeHigh, outLow, outHigh, 1908756997);
        // The pixel offset is always sent as zero here, because cx and cy already carry the shift
        // in the vertex positions.
        shader.drawSelectedRect(pixelOffsetParam, 0.0F, 0.0F, 0.0F, 0.0F, 424225785);
        // The viewport covers the truncated source size starting at the origin.
        graphics.setViewport(0, 0, vpW, vpH);
    }

    @Override
    void applyLevelsCopy(int pass, SourceSurface source, GeometryBuffer vtxBuf, ParamBlock params, GeometryBuffer idxBuf, boolean copyMode) {
        // Performs the same steps as applyLevels with different numeric arguments to the shader
        // calls. copyMode alone decides where the texture size comes from.
        float screenScale = graphics.getScreenSize();
        float srcW = source.getWidth();
        float srcH = source.getHeight();

        float cx = screenScale * 2.0F / srcW;
        float cy = -screenScale * 2.0F / srcH;

        // One triangle covering the screen: x, y, u, v per vertex
        float[] posAndTex = new float[] {
            -1.0F + cx, 1.0F + cy, 0.0F, 0.0F,
            -1.0F + cx, -3.0F + cy, 0.0F, 2.0F,
            3.0F + cx, 1.0F + cy, 2.0F, 0.0F
        };

        int vpW = (int) srcW;
        int vpH = (int) srcH;
        int texW = copyMode ? graphics.getSource(-1704780290).getWidth() : vpW;
        int texH = copyMode ? graphics.getSource(-392981138).getHeight() : vpH;

        shader.canAccept(techAdjustMode);
        shader.dispose();

        float scaleX = vpW / srcW;
        float scaleY = vpH / srcH;
        float uvScaleX = texW / srcW;
        float uvScaleY = texH / srcH;

        posAndTex[8] = (posAndTex[8] + 1.0F) * scaleX - 1.0F;
        posAndTex[5] = (posAndTex[5] - 1.0F) * scaleY + 1.0F;
        posAndTex[10] *= uvScaleX;
        posAndTex[7] *= uvScaleY;

        shader.drawSelectedArrayB(posAndTexCoordsParam, posAndTex, -933494509);
        shader.drawSelectedBuffered(sceneTexParam, 0, vtxBuf, -879544645);
        shader.drawSelectedLine(paramsGammaParam, gamma, (byte) 37);
        shader.drawSelectedRect(paramsRangesParam, rangeLow, rangeHigh, outLow, outHigh, 831904260);
        shader.drawSelectedRect(pixelOffsetParam, 0.0F, 0.0F, 0.0F, 0.0F, -1433141795);
        graphics.setViewport(0, 0, vpW, vpH);
    }

    @Override
    void applyLevelsScaled(int pass, SourceSurface source, GeometryBuffer vtxBuf, ParamBlock params, GeometryBuffer idxBuf, boolean copyMode) {
        // Performs the same steps as applyLevels with different numeric arguments to the shader
        // calls. copyMode alone decides where the texture size comes from.
        float screenScale = graphics.getScreenSize();
        float srcW = source.getWidth();
        float srcH = source.getHeight();

        float cx = screenScale * 2.0F / srcW;
        float cy = -screenScale * 2.0F / srcH;

        // One triangle covering the screen: x, y, u, v per vertex
        float[] posAndTex = new float[] {
            -1.0F + cx, 1.0F + cy, 0.0F, 0.0F,
            -1.0F + cx, -3.0F + cy, 0.0F, 2.0F,
            3.0F + cx, 1.0F + cy, 2.0F, 0.0F
        };

        int vpW = (int) srcW;
        int vpH = (int) srcH;
        int texW = copyMode ? graphics.getSource(-936264870).getWidth() : vpW;
        int texH = copyMode ? graphics.getSource(-473676165).getHeight() : vpH;

        shader.canAccept(techAdjustMode);
        shader.dispose();

        float scaleX = vpW / srcW;
        float scaleY = vpH / srcH;
        float uvScaleX = texW / srcW;
        float uvScaleY = texH / srcH;

        posAndTex[8] = (posAndTex[8] + 1.0F) * scaleX - 1.0F;
        posAndTex[5] = (posAndTex[5] - 1.0F) * scaleY + 1.0F;
        posAndTex[10] *= uvScaleX;
        posAndTex[7] *= uvScaleY;

        shader.drawSelectedArrayB(posAndTexCoordsParam, posAndTex, -800970112);
        shader.drawSelectedBuffered(sceneTexParam, 0, vtxBuf, 99573872);
        shader.drawSelectedLine(paramsGammaParam, gamma, (byte) 122);
        shader.drawSelectedRect(paramsRangesParam, rangeLow, rangeHigh, outLow, outHigh, -676022107);
        shader.drawSelectedRect(pixelOffsetParam, 0.0F, 0.0F, 0.0F, 0.0F, 307388458);
        graphics.setViewport(0, 0, vpW, vpH);
    }

    @Override
    boolean isIdentityLevels() {
        // Uses exact float comparison, so a gamma of 0.99999 counts as a real adjustment and this
        // returns false.
        return gamma == 1.0F && rangeLow == 0.0F && rangeHigh == 1.0F && outLow == 0.0F && outHigh == 1.0F;
    }

    @Override
    boolean isNeutralLevels() {
        // Tests exactly the same five conditions as isIdentityLevels.
        return gamma == 1.0F && rangeLow == 0.0F && rangeHigh == 1.0F && outLow == 0.0F && outHigh == 1.0F;
    }

    @Override
    void setViewport(int width, int height) { }
}
