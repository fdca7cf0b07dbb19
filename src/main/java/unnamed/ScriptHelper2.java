/*
 * Pairs a ValueTemplate with the key it was read by, and gathers unrelated static helpers: script
 * opcodes on ScriptState, a null-aware string joiner and a rendering benchmark. read takes one
 * unsigned short from a BufferReader and resolves the model from ScriptRegistry.cacheInstance at
 * once. The benchmark may switch the renderer toolkit, then draws a test model until a time budget
 * runs out. It reports models drawn per second, or -1 on failure.
 */
package unnamed;

import java.awt.Dimension;

public class ScriptHelper2 {

    public ValueTemplate model;
    public int key;
    public int[] indices;
    static String label;
    public static int counter = 0;

    public static ScriptHelper2 read(BufferReader buf) {
        ScriptHelper2 helper = new ScriptHelper2();
        helper.key = buf.readUnsignedShort((byte) 0) * 860361319;
        // The model is looked up during read, so ScriptRegistry.cacheInstance must be set before
        // any call.
        helper.model = ScriptRegistry.cacheInstance.getEntry(helper.key * 1928259927, 646140704);
        return helper;
    }

    static final void stackPop(ScriptState state, int dummy) {
        try {
            // Only intSp moves; the stack contents stay in place until a later push overwrites
            // them.
            state.intSp -= 1573196861;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ma.je(" + ')');
        }
    }

    static final void runScript(ScriptState state, int dummy) {
        try {
            // useFirst decides whether frameA or frameB supplies the target and slot handed to
            // ViewportOp.setWidgetText.
            ScriptFrame2 frame = ((state.useFirst) ? state.frameA : state.frameB);
            ViewportOp.setWidgetText(frame.target, frame.slot, state, -2144639360);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ma.pw(" + ')');
        }
    }

    static final void pushItemValue(ScriptState state, int dummy) {
        try {
            int val = state.intStack[(state.intSp -= 1573196861) * -177921259];
            // The id read from the stack is looked up in client.definitionTable, and its value
            // times a constant goes back in the same position, so intSp ends where it began.
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = (client.definitionTable.lookup(val, (byte) 35)).value * 920123527;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ma.bbc(" + ')');
        }
    }

    public static String joinStrings(Object[] objs, int start, int count, int dummy) {
        try {
            // Gives the same text as concatenating the elements, with a null element written as
            // the four letters null. A zero or negative count yields the empty string, and a
            // non-CharSequence element throws ClassCastException.
            if(count == 0) {
                return "";
            } else if(count == 1) {
                CharSequence val = (CharSequence)objs[start];
                return val == null?"null":val.toString();
            } else {
                int end = count + start;
                // The first pass sizes the builder exactly. For example, "ab", null, "c" give 2 +
                // 4 + 1 = 7, so the builder never grows while producing "abnullc".
                int length = 0;
                CharSequence charSequence;
                for(int index = start; index < end; ++index) {
                    charSequence = (CharSequence)objs[index];
                    if(null == charSequence) {
                        length += 4;
                    } else {
                        length += charSequence.length();
                    }
                }

                StringBuilder stringBuilder = new StringBuilder(length);

                for(int index = start; index < end; ++index) {
                    charSequence = (CharSequence)objs[index];
                    if(charSequence == null) {
                        stringBuilder.append("null");
                    } else {
                        stringBuilder.append(charSequence);
                    }
                }

                return stringBuilder.toString();
            }
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ma.i(" + ')');
        }
    }

    static final void runCommand(ScriptState state, int dummy) {
        try {
            // Passes the default palette table from PaletteData to ArgumentOp.pushProperties.
            ArgumentOp.pushProperties(PaletteData.getDefaultTable(1201901510), state, 1584903465);
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ma.yo(" + ')');
        }
    }

    static final void pushIsTypeTwo(ScriptState state, int dummy) {
        try {
            int spriteIndex = state.intStack[(state.intSp -= 1573196861) * -177921259];
            SpriteEntry entry = (SpriteEntry) NetworkState.spriteCache.get(spriteIndex, (byte)32);
            // Replaces the popped sprite index with 1 if the sprite's type works out to 2, and 0
            // otherwise; intSp ends where it began.
            state.intStack[(state.intSp += 1573196861) * -177921259 - 1] = (entry.type * 795186605 == 2)?1:0;
        } catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ma.agb(" + ')');
        }
    }

    public static int benchmarkFrameRate(int toolkitId, int durationMs, byte dummy) {
        try
        {
            // With a modelId of -1 the method returns 1 without rendering anything.
            if(-1 == CompassState.currentLoader.modelId * -1410295045) {
                return 1;
            }

            // initialize renderer and load test model
            if(toolkitId != ClientHub.settings.toolkit.getValue((short) -28282))
            {
                // The toolkit switch goes through EventDispatcher, and if the setting still
                // differs afterwards, the method gives up with -1.
                EventDispatcher.dispatchEvent(toolkitId, ClientConfig2.instance.resolve(Constants.defaultKey, 1559347827), true, -2068549783);

                if(ClientHub.settings.toolkit.getValue((short) -2289) != toolkitId)
                {
                    return -1;
                }
            }
            try
            {
                // get canvas size
                final Dimension size = GameCanvas.drawCanvas.getSize();

                // create renderer
                RendererFactory.createRenderer(ClientConfig2.instance.resolve(Constants.defaultKey, 1751037479), true, Dimensions.renderer, ScriptOps10.sharedContext, ResourceLoader2.shared, (byte)1);

                // create and load default model
                ModelData model = ModelData.load(FontTable.archive, CompassState.currentLoader.modelId * -1410295045, 0);

                // set up scene
                final long start = Clock.now(-2089077548);
                Dimensions.renderer.resetState();
                // The camera sits 256 units up, while models are placed from 512 units ahead and
                // deeper, in front of the camera.
                client.cameraMatrix.setTranslation(0.0F, 256.0F, 0.0F);
                Dimensions.renderer.setCamera(client.cameraMatrix);
                Background background = Dimensions.renderer.createProjection();
                background.setPerspective(size.width / 2, size.height / 2, 512.0F, 512.0F, client.sceneSettings.getNearPlane(-470244257), client.sceneSettings.getFarPlane(125885492),
                        size.width, size.height);
                Dimensions.renderer.setProjection(background);
                Dimensions.renderer.setAmbientLight(1.0F);
                Dimensions.renderer.setSunLight(16777215, 0.5F, 0.5F, 20.0F, -50.0F, 30.0F);

                // create renderable version of model
                final Model renderModel = Dimensions.renderer.createModel(model, 2048, 64, 64, 768);

                // benchmark drawing for durationMs milliseconds
                int models = 0;

                start:
                for (int pass = 0; (pass < 500); pass++)
                {
                    Dimensions.renderer.clearBuffers(3, 0);

                    // Each pass draws a triangle of copies. Row j, counting 15 down to 0, holds
                    // j+1 models 512 units apart, centred on x 0, at depth 512*(j+1), so a full
                    // pass draws 136. For example, j = 2 puts models at x -512, 0 and 512, each at
                    // depth 1536.
                    for (int j = 15; j >= 0; j--)
                    {
                        for (int i = 0; i <= j; i++)
                        {
                            client.modelMatrix.setTranslation((int) (512F * (i - j / 2F)), 0.0F, (512 * (1 + j)));
                            renderModel.draw(client.modelMatrix, null, 0);
                            models++;
                            // The clock is checked after every model, so the run ends within one
                            // draw of durationMs, or after 500 passes at most; the labelled break
                            // leaves both loops.
                            if (Clock.now(-2146090765) - start >= durationMs)
                            {
                                break start;
                            }
                        }
                    }
                }

                Dimensions.renderer.finish();
                // For example, 3000 models drawn in 1500 ms give 2000.
                final long fps = 1000 * models / (Clock.now(-2146703302) - start);
                Dimensions.renderer.clearBuffers(3, 0);
                return ((int) fps);
            }
            catch (Throwable ex)
            {
                // Any Throwable from setup or drawing is printed and reported as -1 rather than
                // passed on.
                ex.printStackTrace();
                return -1;
            }
        }
     catch (RuntimeException e) {
            throw ModeKind.wrapException(e, "ma.fy(" + ')');
        }
    }
}
