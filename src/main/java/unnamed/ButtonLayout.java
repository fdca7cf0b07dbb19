/*
 * Configures a two-stage texture combiner on the target graphics context and draws buffers with
 * the target's own vertex and index formats. Each setup-style method selects unit 0, sets the
 * color and alpha combine modes and the per-stage sources, and then calls applyDefaultState. That
 * call binds the curve object, loads the texture matrix from tempVector, picks high filtering and
 * sets the draw parameters. The plain variants use REPLACE for both modes, and stage 0 takes color
 * and alpha from PREVIOUS. The blended variants switch the alpha mode to MODULATE and take stage 0
 * alpha from TEXTURE. reset, restore, refresh and reload all fall back to the plain setup with
 * argument 0.
 */
package unnamed;

public class ButtonLayout extends DrawContext {

	@Override
	public void prepare(int i) {
		// Unit 0 is selected first, and the combine modes, sources and state calls that follow are
		// all issued with it selected.
		this.target.selectUnit(0);
		// With REPLACE for both color and alpha, stage 0 keeps the previous color and alpha, and
		// stage 1 takes both from the texture.
		this.target.setCombineModes(PositionPalette.REPLACE, PositionPalette.REPLACE);
		this.target.setColorSource(0, ColorPalette.PREVIOUS);
		this.target.setAlphaSource(0, ColorPalette.PREVIOUS);
		this.target.setColorSource(1, ColorPalette.TEXTURE);
		this.target.setAlphaSource(1, ColorPalette.TEXTURE);
		// Shared tail of every setup-style method; it runs last, after the unit selection and the
		// combiner settings.
		this.applyDefaultState();
	}

	@Override
	public void draw(Buffer buffer) {
		// Reads the target's vertexFormat and indexFormat at draw time, so a format change on the
		// target affects the next draw; drawBuffer and submit issue the same call.
		this.target.render(buffer, this.target.vertexFormat, this.target.indexFormat);
	}

	@Override
	public void setup(int i) {
		this.target.selectUnit(0);
		this.target.setCombineModes(PositionPalette.REPLACE, PositionPalette.REPLACE);
		this.target.setColorSource(0, ColorPalette.PREVIOUS);
		this.target.setAlphaSource(0, ColorPalette.PREVIOUS);
		this.target.setColorSource(1, ColorPalette.TEXTURE);
		this.target.setAlphaSource(1, ColorPalette.TEXTURE);
		this.applyDefaultState();
	}

	void applyDefaultState() {
		// Binds curve, copies tempVector into the target's texture matrix, sets HIGH filtering,
		// and passes NORMAL draw mode with this context's stepA, stepB, mode and phase.
		this.target.bindObject(this.curve);
		this.target.getTextureMatrix().copyFrom(this.tempVector);
		this.target.setFilterLevel(Mode3.HIGH);
		this.target.setDrawParameters(DrawMode.NORMAL, this.stepA, this.stepB, this.mode, this.phase);
	}

	@Override
	public void prepareBlended(int i) {
		this.target.selectUnit(0);
		// Switches only the alpha combine to MODULATE and feeds stage 0 alpha from the texture,
		// while color handling matches the plain setup.
		this.target.setCombineModes(PositionPalette.REPLACE, PositionPalette.MODULATE);
		this.target.setColorSource(0, ColorPalette.PREVIOUS);
		this.target.setAlphaSource(0, ColorPalette.TEXTURE);
		this.target.setColorSource(1, ColorPalette.TEXTURE);
		this.target.setAlphaSource(1, ColorPalette.TEXTURE);
		this.applyDefaultState();
	}

	@Override
	public void reset() {
		// Returns to the plain, non-blended setup; restore, refresh and reload do exactly the
		// same.
		this.setup(0);
	}

	@Override
	public void setupBlended(int i) {
		this.target.selectUnit(0);
		this.target.setCombineModes(PositionPalette.REPLACE, PositionPalette.MODULATE);
		this.target.setColorSource(0, ColorPalette.PREVIOUS);
		this.target.setAlphaSource(0, ColorPalette.TEXTURE);
		this.target.setColorSource(1, ColorPalette.TEXTURE);
		this.target.setAlphaSource(1, ColorPalette.TEXTURE);
		this.applyDefaultState();
	}

	void applyAltState() {
		// Repeats applyDefaultState step for step: curve bind, texture matrix copy, HIGH filtering
		// and NORMAL draw parameters.
		this.target.bindObject(this.curve);
		this.target.getTextureMatrix().copyFrom(this.tempVector);
		this.target.setFilterLevel(Mode3.HIGH);
		this.target.setDrawParameters(DrawMode.NORMAL, this.stepA, this.stepB, this.mode, this.phase);
	}

	@Override
	public void restore() {
		this.setup(0);
	}

	@Override
	public void drawBuffer(Buffer buffer) {
		this.target.render(buffer, this.target.vertexFormat, this.target.indexFormat);
	}

	@Override
	public void submit(Buffer buffer) {
		this.target.render(buffer, this.target.vertexFormat, this.target.indexFormat);
	}

	@Override
	public void configure(boolean bl) {
		// Reaches the same end state as setup, but sets the stage sources before the combine
		// modes; the boolean argument does not change any value that is set.
		this.target.selectUnit(0);
		this.target.setColorSource(0, ColorPalette.PREVIOUS);
		this.target.setAlphaSource(0, ColorPalette.PREVIOUS);
		this.target.setColorSource(1, ColorPalette.TEXTURE);
		this.target.setAlphaSource(1, ColorPalette.TEXTURE);
		this.target.setCombineModes(PositionPalette.REPLACE, PositionPalette.REPLACE);
		this.applyDefaultState();
	}

	void applyThirdState() {
		// Issues the same four calls, in the same order, as applyDefaultState.
		this.target.bindObject(this.curve);
		this.target.getTextureMatrix().copyFrom(this.tempVector);
		this.target.setFilterLevel(Mode3.HIGH);
		this.target.setDrawParameters(DrawMode.NORMAL, this.stepA, this.stepB, this.mode, this.phase);
	}

	@Override
	public void beginBlended(int i) {
		this.target.selectUnit(0);
		this.target.setCombineModes(PositionPalette.REPLACE, PositionPalette.MODULATE);
		this.target.setColorSource(0, ColorPalette.PREVIOUS);
		this.target.setAlphaSource(0, ColorPalette.TEXTURE);
		this.target.setColorSource(1, ColorPalette.TEXTURE);
		this.target.setAlphaSource(1, ColorPalette.TEXTURE);
		this.applyDefaultState();
	}

	@Override
	public void enableBlended(int i) {
		this.target.selectUnit(0);
		this.target.setCombineModes(PositionPalette.REPLACE, PositionPalette.MODULATE);
		this.target.setColorSource(0, ColorPalette.PREVIOUS);
		this.target.setAlphaSource(0, ColorPalette.TEXTURE);
		this.target.setColorSource(1, ColorPalette.TEXTURE);
		this.target.setAlphaSource(1, ColorPalette.TEXTURE);
		this.applyDefaultState();
	}

	@Override
	public void activateBlended(int i) {
		this.target.selectUnit(0);
		this.target.setCombineModes(PositionPalette.REPLACE, PositionPalette.MODULATE);
		this.target.setColorSource(0, ColorPalette.PREVIOUS);
		this.target.setAlphaSource(0, ColorPalette.TEXTURE);
		this.target.setColorSource(1, ColorPalette.TEXTURE);
		this.target.setAlphaSource(1, ColorPalette.TEXTURE);
		this.applyDefaultState();
	}

	@Override
	public void bindBlended(int i) {
		this.target.selectUnit(0);
		this.target.setCombineModes(PositionPalette.REPLACE, PositionPalette.MODULATE);
		this.target.setColorSource(0, ColorPalette.PREVIOUS);
		this.target.setAlphaSource(0, ColorPalette.TEXTURE);
		this.target.setColorSource(1, ColorPalette.TEXTURE);
		this.target.setAlphaSource(1, ColorPalette.TEXTURE);
		this.applyDefaultState();
	}

	/**
	 * Every method in this class configures and draws through the target passed here.
	 */
	public ButtonLayout(GraphicsContext target) {
		super(target);
	}

	@Override
	public void refresh() {
		this.setup(0);
	}

	@Override
	public void reload() {
		this.setup(0);
	}

	@Override
	public void reconfigure(boolean bl) {
		this.target.selectUnit(0);
		this.target.setColorSource(0, ColorPalette.PREVIOUS);
		this.target.setAlphaSource(0, ColorPalette.PREVIOUS);
		this.target.setColorSource(1, ColorPalette.TEXTURE);
		this.target.setAlphaSource(1, ColorPalette.TEXTURE);
		this.target.setCombineModes(PositionPalette.REPLACE, PositionPalette.REPLACE);
		this.applyDefaultState();
	}

	@Override
	public void begin(int i) {
		this.target.selectUnit(0);
		this.target.setCombineModes(PositionPalette.REPLACE, PositionPalette.REPLACE);
		this.target.setColorSource(0, ColorPalette.PREVIOUS);
		this.target.setAlphaSource(0, ColorPalette.PREVIOUS);
		this.target.setColorSource(1, ColorPalette.TEXTURE);
		this.target.setAlphaSource(1, ColorPalette.TEXTURE);
		this.applyDefaultState();
	}

	@Override
	public void enable(int i) {
		this.target.selectUnit(0);
		this.target.setCombineModes(PositionPalette.REPLACE, PositionPalette.REPLACE);
		this.target.setColorSource(0, ColorPalette.PREVIOUS);
		this.target.setAlphaSource(0, ColorPalette.PREVIOUS);
		this.target.setColorSource(1, ColorPalette.TEXTURE);
		this.target.setAlphaSource(1, ColorPalette.TEXTURE);
		this.applyDefaultState();
	}

}
