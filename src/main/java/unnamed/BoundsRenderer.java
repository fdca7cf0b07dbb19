/*
 * Tracks a 3D target point for an owner. `position` and `previous` start as NaN, which marks them
 * unset, and `isReady`/`isEnabled` report whether `position` has been filled.
 * `applyState`/`copyState` write `previous` from a `SoundCache`, and
 * `bindResource`/`unbindResource` read it from a packet. Only the first `applyState`/`copyState`
 * also seeds `position` and resets `bounds`. `setScale`/`setAlpha` pass all three vectors with a
 * fresh view matrix to the owner's `applyView`. The four draw methods each emit one line from the
 * owner's eye target to `position`, and the getters hand out copies of `position` or `previous`.
 */
package unnamed;

public class BoundsRenderer extends ScriptDispatcher {

	public void applyState(SoundCache state) {
		// Each source field is multiplied by its own fixed constant in int arithmetic, which wraps
		// on overflow, before the float cast. `state.height`, not a `y` field, feeds the Y axis.
		previous.x = (float) (918970779 * state.x);
		previous.y = (float) (state.height * 1520850711);
		previous.z = (float) (-1094580853 * state.z);
		// NaN in `position.x` means `position` was never set. Only the first call therefore copies
		// `previous` into `position` and clears `bounds`; later calls change `previous` alone.
		if(Float.isNaN(this.position.x)) {
			this.position.set(this.previous);
			this.bounds.reset();
		}

	}

	/**
	 * Same steps as `applyState`, but a RuntimeException is rethrown through `ExceptionReporter`
	 * with a tag. The byte parameter is not read.
	 */
	public void copyState(SoundCache state, byte unused) {
		try {
			previous.x = (float) (918970779 * state.x);
			previous.y = (float) (state.height * 1520850711);
			previous.z = (float) (-1094580853 * state.z);
			if(Float.isNaN(this.position.x)) {
				this.position.set(this.previous);
				this.bounds.reset();
			}
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, "any.m()");
		}
	}

	@Override
	public void setAlpha(float alpha, byte unused) {
		try {
			// A new view matrix is built from the owner on every call, so each call uses the
			// owner's current view.
			this.owner.applyView(false, alpha, this.position, this.owner.buildViewMatrixAlt(-575539611), this.previous, this.bounds, 98842727);
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, "any.x()");
		}
	}

	@Override
	public boolean isEnabled(byte unused) {
		try {
			// Only the X component is tested. The constructor and `position.set(previous)` always
			// fill all three components together.
			return !Float.isNaN(this.position.x);
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, "any.i()");
		}
	}

	@Override
	public Vector3 getTertiary() {
		// Callers get a copy, so changing the returned vector never moves the stored `position`.
		return Vector3.copyOf(this.position);
	}

	@Override
	public void drawFirst(ScriptOpcodes3 opcodes, Queue lines, int offsetX, int offsetZ, float delta) {
		// The line start is the owner's eye target moved by the caller's offsets, with Y negated.
		// For example, target (100, 5, 200) with offsetX 64 and offsetZ 128 becomes (36, -5, 72).
		Vector3 from = Vector3.copyOf(this.owner.computeEyeTarget(-1531188254));
		from.x -= (float)offsetX;
		from.z -= (float)offsetZ;
		from.y *= -1.0F;
		// The end point gets the same shift and Y flip as the start, so both ends share one frame.
		Vector3 to = Vector3.copyOf(this.position);
		to.x -= (float)offsetX;
		to.z -= (float)offsetZ;
		to.y *= -1.0F;
		lines.drawLine(from.x, from.y, from.z, to.x, to.y, to.z, 0.0F, 1.0F, 0.0F);
		// Both temporary copies are passed to `release` once the line has been emitted.
		from.release();
		to.release();
	}

	public BoundsRenderer(Host host) {
		super(host);
		try {
			// NaN coordinates keep `isReady` false until `applyState` or `copyState` runs.
			this.position = new Vector3(Float.NaN, Float.NaN, Float.NaN);
			this.previous = new Vector3(Float.NaN, Float.NaN, Float.NaN);
			this.bounds = new Vector3();
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, "any.<init>()");
		}
	}

	@Override
	public void bindResource(PacketReader reader, int unused) {
		try {
			// Only `previous` is read here. Unlike `applyState`, this never seeds `position` or
			// resets `bounds`.
			this.previous.readFrom(reader);
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, "any.g()");
		}
	}

	@Override
	public void drawThird(ScriptOpcodes3 opcodes, Queue lines, int offsetX, int offsetZ, float delta) {
		Vector3 from = Vector3.copyOf(this.owner.computeEyeTarget(-518616438));
		from.x -= (float)offsetX;
		from.z -= (float)offsetZ;
		from.y *= -1.0F;
		Vector3 to = Vector3.copyOf(this.position);
		to.x -= (float)offsetX;
		to.z -= (float)offsetZ;
		to.y *= -1.0F;
		lines.drawLine(from.x, from.y, from.z, to.x, to.y, to.z, 0.0F, 1.0F, 0.0F);
		from.release();
		to.release();
	}

	@Override
	public void setScale(float scale) {
		this.owner.applyView(false, scale, this.position, this.owner.buildViewMatrixAlt(-282209585), this.previous, this.bounds, 98842727);
	}

	@Override
	public Vector3 getSecondary(byte unused) {
		try {
			return Vector3.copyOf(this.position);
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, "any.u()");
		}
	}

	@Override
	public Vector3 getBuffer(byte unused) {
		try {
			return Vector3.copyOf(this.previous);
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, "any.h()");
		}
	}

	@Override
	public boolean isReady() {
		return !Float.isNaN(this.position.x);
	}

	@Override
	public void drawSecond(ScriptOpcodes3 opcodes, Queue lines, int offsetX, int offsetZ, float delta) {
		Vector3 from = Vector3.copyOf(this.owner.computeEyeTarget(-789250066));
		from.x -= (float)offsetX;
		from.z -= (float)offsetZ;
		from.y *= -1.0F;
		Vector3 to = Vector3.copyOf(this.position);
		to.x -= (float)offsetX;
		to.z -= (float)offsetZ;
		to.y *= -1.0F;
		lines.drawLine(from.x, from.y, from.z, to.x, to.y, to.z, 0.0F, 1.0F, 0.0F);
		from.release();
		to.release();
	}

	@Override
	public Vector3 getHighlight() {
		return Vector3.copyOf(this.previous);
	}

	@Override
	public Vector3 getDefaultBuffer() {
		return Vector3.copyOf(this.position);
	}

	@Override
	public Vector3 getOverlay() {
		return Vector3.copyOf(this.position);
	}

	@Override
	public Vector3 getQuaternary() {
		return Vector3.copyOf(this.position);
	}

	@Override
	public Vector3 getShadow() {
		return Vector3.copyOf(this.previous);
	}

	@Override
	public void drawIndexed(ScriptOpcodes3 opcodes, Queue lines, int offsetX, int offsetZ, float delta, int unused) {
		try {
			Vector3 from = Vector3.copyOf(this.owner.computeEyeTarget(-818196080));
			from.x -= (float)offsetX;
			from.z -= (float)offsetZ;
			from.y *= -1.0F;
			Vector3 to = Vector3.copyOf(this.position);
			to.x -= (float)offsetX;
			to.z -= (float)offsetZ;
			to.y *= -1.0F;
			lines.drawLine(from.x, from.y, from.z, to.x, to.y, to.z, 0.0F, 1.0F, 0.0F);
			from.release();
			to.release();
		} catch (RuntimeException e) {
			throw ExceptionReporter.wrap(e, "any.e()");
		}
	}

	@Override
	public Vector3 getPrimary() {
		return Vector3.copyOf(this.previous);
	}

	@Override
	public void unbindResource(PacketReader reader) {
		this.previous.readFrom(reader);
	}

	/**
	 * Last point written by `applyState`, `copyState` or the packet readers, in float world
	 * coordinates.
	 */
	final Vector3 previous;

	/**
	 * Point that the draw methods end their line at. It stays NaN until the first
	 * `applyState`/`copyState`.
	 */
	final Vector3 position;

	/**
	 * Starts at the zero vector and is reset when `position` is first seeded. It is also handed to
	 * `applyView`.
	 */
	final Vector3 bounds;
}
