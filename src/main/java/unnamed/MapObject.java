/*
 * Wraps a placed map object's render state so scene code can draw it, cast its shadow, hit-test it
 * and query its size and order. Nearly every query and lifecycle hook forwards to the RenderState2
 * held in state. The three render paths follow the same steps: fetch a model, position a fresh
 * matrix, draw into drawTargets[0], record whether the result needs redrawing, and build or update
 * the shared overlay area. Spawn, despawn and tick refresh the state; leave, release and scene
 * updates release it.
 */
package unnamed;

public class MapObject extends BaseEntity implements Drawable {

	public static int typeCounter;
	/**
	 * Built once in the constructor with this object as its owner; every getter, render path and
	 * hit test reads through it.
	 */
	public RenderState2 state;
	/**
	 * Stays null until a render path first gets a non-null model, so getShape, getBackdrop,
	 * getOverlay and getOverlayAt return null before that.
	 */
	CircularArea overlay;
	/**
	 * Set once in the constructor and passed to Factory.createTask on each render, so every task
	 * for this object gets the same value.
	 */
	boolean locked;
	/**
	 * Starts true and is rewritten by each render path that gets a model; isDrawn and isVisibleNow
	 * report it.
	 */
	boolean drawn;

	/**
	 * The int argument is ignored; the action goes to state.handleAction as in handleInput and
	 * handleSecondaryInput, which differ only in the byte constant passed.
	 */
	public void applyAction(Action action, int opaque) {
		try {
			state.handleAction(action, (byte) -8);
		} catch (RuntimeException e) {
			// Rethrows any runtime failure through ErrorWrapper with a fixed tag string naming the
			// method, which the other wrapped methods also do.
			throw ErrorWrapper.wrapException(e, "ajm.bj(" + ')');
		}
	}

	@Override
	public boolean canPlace(int opaque) {
		try {
			return true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "ajm.g(" + ')');
		}
	}

	@Override
	public int getCellHeight() {
		// Returns the state field scaled by a fixed multiplier; getCellWidth and getOriginY read
		// the same field the same way, so all three always agree.
		return state.kind * 244753173;
	}

	@Override
	public int getCellWidth() {
		return state.kind * 244753173;
	}

	@Override
	public int getColCount() {
		// getFrameCount, getGroupId, getLaneCount, getRowCount, getBaseWidth and getOriginX use
		// this same product of state.id, so all of them return one value.
		return state.id * 2070477237;
	}

	@Override
	public boolean isAnimating() {
		return state.isActive((byte) 60);
	}

	@Override
	RenderTask renderWithOverlay(AbstractRenderer2 renderer, byte opaque) {
		try {
			// A null model means there is nothing to draw, so the method returns null before any
			// task is created or the overlay is touched.
			Model m = state.getModel(renderer, 2048, false, true, (byte) -5);
			if (m == null) {
				return null;
			}
			// A new matrix is used so the offsetX and offsetZ translation does not alter the
			// transform returned by getTransform.
			Canvas2 wt = renderer.newMatrix();
			wt.copyFrom(getTransform());
			wt.translate(offsetX, 0.0F, offsetZ);
			Transform transform = getPosition();
			RenderTask rt = Factory.createTask(locked, (byte) 0);
			// The translation is cast to int, then shifted right by nine bits to get a cell index,
			// e.g. px 1536.7 becomes 1536 and then 3; a negative value such as -1 stays -1 because
			// the shift keeps the sign.
			int hx = (int) transform.translation.px >> 9;
			int hz = (int) transform.translation.pz >> 9;
			state.prepareModel(renderer, m, wt, hx, hx, hz, hz, true, -1111397108);
			EntityDef def = state.getDefinition(-1135605954);
			// With a custom shape the model is drawn with no target and the renderer draws the
			// shape into drawTargets[0] instead; otherwise the model draws there itself.
			if (null != def.customShape) {
				m.draw(wt, null, 0);
				renderer.drawCustom(wt, drawTargets[0], def.customShape);
			} else {
				m.draw(wt, drawTargets[0], 0);
			}
			if (null != state.effect) {
				renderer.addEffect(state.effect.getHandle());
			}
			// The object stays marked as drawn while the model needs redrawing or an effect is
			// attached, e.g. a static model with no effect sets it false.
			drawn = m.needsRedraw() || state.effect != null;
			// The area is created on the first render and updated in place afterwards, so the same
			// object handed out by the overlay getters stays current.
			if (null == overlay) {
				overlay = ModelFactory.createArea((int) transform.translation.px, (int) transform.translation.x, (int) transform.translation.pz, m, (byte) -6);
			} else {
				Util.updateArea(overlay, (int) transform.translation.px, (int) transform.translation.x, (int) transform.translation.pz, m, (byte) 121);
			}
			return rt;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "ajm.fl(" + ')');
		}
	}

	@Override
	void drawShadow(AbstractRenderer2 renderer, byte opaque) {
		try {
			// Uses a different model flag than drawing and prepares it with false, without drawing
			// it or touching drawn, the overlay or a task; a null model just skips the work.
			Model m = state.getModel(renderer, 262144, false, true, (byte) -65);
			if (m != null) {
				Canvas2 wt = getTransform();
				Transform transform = getPosition();
				int sx = (int) transform.translation.px >> 9;
				int sz = (int) transform.translation.pz >> 9;
				state.prepareModel(renderer, m, wt, sx, sx, sz, sz, false, -777361870);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "ajm.fc(" + ')');
		}
	}

	@Override
	void castShadow(AbstractRenderer2 renderer) {
		// Does the same as drawShadow but without the error wrapping or the unused byte argument.
		Model m = state.getModel(renderer, 262144, false, true, (byte) -49);
		if (m != null) {
			Canvas2 wt = getTransform();
			Transform transform = getPosition();
			int sx = (int) transform.translation.px >> 9;
			int sz = (int) transform.translation.pz >> 9;
			state.prepareModel(renderer, m, wt, sx, sx, sz, sz, false, -1786749054);
		}
	}

	public MapObject(World world, AbstractRenderer2 renderer, DefinitionStore defs, EntityDef def, int height, int flag, int floorId, int floorType,
			int priority, boolean pooled, int x, int z, int width, int depth, int groupId, int rotation) {
		super(world, floorId, floorType, priority, height, flag, x, z);
		// drawn starts true, so isDrawn and isVisibleNow report true until the first render path
		// replaces it.
		drawn = true;
		state = new RenderState2(renderer, defs, def, width, depth, flag, this, pooled, groupId, rotation);
		// Locked only when the scaled definition flags are nonzero and the object is not pooled;
		// pooled objects are never locked.
		locked = -1296574305 * def.flags != 0 && !pooled;
		setState(1, 1764694828);
	}

	@Override
	public int getFrameCount() {
		return state.id * 2070477237;
	}

	@Override
	public int getGroupId() {
		return state.id * 2070477237;
	}

	@Override
	public int getLaneCount() {
		return state.id * 2070477237;
	}

	@Override
	public int getZOrder() {
		// getZOrder, getStepCount and getPriority all return state.getIndex, differing only in the
		// byte constant passed.
		return state.getIndex((byte) -4);
	}

	@Override
	public int getRowCount() {
		return state.id * 2070477237;
	}

	@Override
	public int getSpan(int opaque) {
		try {
			// getSpan, getTotalSize and getTotalSizeOrFrames return the same scaled orientation
			// value.
			return state.orientation * -792217201;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "ajm.u(" + ')');
		}
	}

	@Override
	public int getStepCount(int opaque) {
		try {
			return state.getIndex((byte) -67);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "ajm.bg(" + ')');
		}
	}

	@Override
	public int getStepHeight(byte opaque) {
		try {
			// getStepHeight, getDepth, getMaxHeight and getWeight all come from state.getLevel.
			return state.getLevel((byte) 96);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "ajm.bz(" + ')');
		}
	}

	@Override
	boolean isBlocked(int opaque) {
		try {
			// This object never reports itself as blocked.
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "ajm.br(" + ')');
		}
	}

	@Override
	public int getTotalSize() {
		return state.orientation * -792217201;
	}

	@Override
	public int getTotalSizeOrFrames() {
		return state.orientation * -792217201;
	}

	@Override
	boolean isDrawn(byte opaque) {
		try {
			return drawn;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "ajm.bk(" + ')');
		}
	}

	@Override
	public void tick(AbstractRenderer2 r, int deltaTime) {
		try {
			// tick, onSpawn and onDespawn all refresh the state with the same constant; deltaTime
			// is not used.
			state.refresh(r, -584860678);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "ajm.s(" + ')');
		}
	}

	@Override
	public void updateScene(AbstractRenderer2 r) {
		// updateScene, onLeave and onRelease all release the state, differing only in the byte
		// constant passed.
		state.release(r, (byte) 106);
	}

	@Override
	public int getBaseWidth() {
		return state.id * 2070477237;
	}

	@Override
	public int getDepth() {
		return state.getLevel((byte) 3);
	}

	@Override
	public int getMaxHeight() {
		return state.getLevel((byte) 104);
	}

	@Override
	public int getOriginX(short opaque) {
		try {
			return state.id * 2070477237;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "ajm.i(" + ')');
		}
	}

	@Override
	public int getOriginY(byte opaque) {
		try {
			return state.kind * 244753173;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "ajm.x(" + ')');
		}
	}

	@Override
	public int getPriority() {
		return state.getIndex((byte) -35);
	}

	@Override
	public int getWeight() {
		return state.getLevel((byte) 120);
	}

	public void handleInput(Action action) {
		state.handleAction(action, (byte) -14);
	}

	public void handleSecondaryInput(Action action) {
		state.handleAction(action, (byte) -88);
	}

	@Override
	public boolean isOccupied(int occupied) {
		try {
			// isOccupied, isReady and isAnimating each ask state.isActive, with a different byte
			// constant each.
			return state.isActive((byte) 2);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "ajm.e(" + ')');
		}
	}

	@Override
	public boolean isReady() {
		return state.isActive((byte) 4);
	}

	@Override
	public void onEnter() {
	}

	@Override
	public void onDespawn(AbstractRenderer2 r) {
		state.refresh(r, -584860678);
	}

	@Override
	public void onLeave(AbstractRenderer2 r, int opaque) {
		try {
			state.release(r, (byte) 81);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "ajm.j(" + ')');
		}
	}

	@Override
	public void onRelease(AbstractRenderer2 r) {
		state.release(r, (byte) 60);
	}

	@Override
	public void onSpawn(AbstractRenderer2 r) {
		state.refresh(r, -584860678);
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onTouch(byte opaque) {
		try {
			// Does nothing; the byte argument is ignored.
			return;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "ajm.h(" + ')');
		}
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	boolean isFlipped() {
		return false;
	}

	@Override
	boolean canEnter(AbstractRenderer2 r, int line, int sy) {
		// Hit tests use the custom shape through the renderer when the definition has one;
		// otherwise they fetch a model with its own flag and report a miss when the model is null.
		EntityDef def = state.getDefinition(-1196278120);
		if (def.customShape != null) {
			return r.hitTestCustom(line, sy, getTransform(), def.customShape, 994760768);
		} else {
			Model m = state.getModel(r, 131072, false, false, (byte) -5);
			if (m == null) {
				return false;
			}
			// canEnter, canExit and canStand run this same test; only canStand wraps failures.
			return m.hitTest(line, sy, getTransform(), false, 0);
		}
	}

	@Override
	boolean canExit(AbstractRenderer2 r, int line, int sy) {
		EntityDef def = state.getDefinition(-1571242680);
		if (def.customShape != null) {
			return r.hitTestCustom(line, sy, getTransform(), def.customShape, -630592520);
		} else {
			Model m = state.getModel(r, 131072, false, false, (byte) -93);
			if (m == null) {
				return false;
			}
			return m.hitTest(line, sy, getTransform(), false, 0);
		}
	}

	@Override
	boolean canStand(AbstractRenderer2 r, int line, int sy, short opaque) {
		try {
			EntityDef def = state.getDefinition(-170858974);
			if (def.customShape != null) {
				return r.hitTestCustom(line, sy, getTransform(), def.customShape, 959875708);
			} else {
				Model m = state.getModel(r, 131072, false, false, (byte) -84);
				if (m == null) {
					return false;
				}
				return m.hitTest(line, sy, getTransform(), false, 0);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "ajm.fa(" + ')');
		}
	}

	@Override
	public boolean isInteractive() {
		return true;
	}

	@Override
	public boolean isSelectable() {
		return true;
	}

	@Override
	public CircularArea getShape(AbstractRenderer2 r) {
		// Returns the overlay from the last successful render without recomputing it, so it may
		// lag a move until the next render.
		return overlay;
	}

	@Override
	RenderTask renderLit(AbstractRenderer2 renderer) {
		// Repeats renderWithOverlay step for step without error wrapping, so changes to one render
		// path must be made in all three.
		Model m = state.getModel(renderer, 2048, false, true, (byte) -29);
		if (m == null) {
			return null;
		}
		Canvas2 wt = renderer.newMatrix();
		wt.copyFrom(getTransform());
		wt.translate(offsetX, 0.0F, offsetZ);
		Transform transform = getPosition();
		RenderTask rt = Factory.createTask(locked, (byte) 0);
		int hx = (int) transform.translation.px >> 9;
		int hz = (int) transform.translation.pz >> 9;
		state.prepareModel(renderer, m, wt, hx, hx, hz, hz, true, -1820846782);
		EntityDef def = state.getDefinition(-101457259);
		if (null != def.customShape) {
			m.draw(wt, null, 0);
			renderer.drawCustom(wt, drawTargets[0], def.customShape);
		} else {
			m.draw(wt, drawTargets[0], 0);
		}
		if (null != state.effect) {
			renderer.addEffect(state.effect.getHandle());
		}
		// Same redraw rule as the other render paths: a static model without an effect marks the
		// object as not drawn.
		drawn = m.needsRedraw() || state.effect != null;
		if (null == overlay) {
			overlay = ModelFactory.createArea((int) transform.translation.px, (int) transform.translation.x, (int) transform.translation.pz, m, (byte) -38);
		} else {
			Util.updateArea(overlay, (int) transform.translation.px, (int) transform.translation.x, (int) transform.translation.pz, m, (byte) 124);
		}
		return rt;
	}

	@Override
	boolean isVisibleNow() {
		return drawn;
	}

	@Override
	RenderTask renderFull(AbstractRenderer2 renderer) {
		// Third copy of the render sequence; a null model returns null and leaves drawn and the
		// overlay unchanged.
		Model m = state.getModel(renderer, 2048, false, true, (byte) -128);
		if (m == null) {
			return null;
		}
		Canvas2 wt = renderer.newMatrix();
		wt.copyFrom(getTransform());
		wt.translate(offsetX, 0.0F, offsetZ);
		Transform transform = getPosition();
		RenderTask rt = Factory.createTask(locked, (byte) 0);
		int hx = (int) transform.translation.px >> 9;
		int hz = (int) transform.translation.pz >> 9;
		state.prepareModel(renderer, m, wt, hx, hx, hz, hz, true, -1185339503);
		EntityDef def = state.getDefinition(-1544534079);
		if (null != def.customShape) {
			m.draw(wt, null, 0);
			renderer.drawCustom(wt, drawTargets[0], def.customShape);
		} else {
			m.draw(wt, drawTargets[0], 0);
		}
		if (null != state.effect) {
			renderer.addEffect(state.effect.getHandle());
		}
		drawn = m.needsRedraw() || state.effect != null;
		if (null == overlay) {
			overlay = ModelFactory.createArea((int) transform.translation.px, (int) transform.translation.x, (int) transform.translation.pz, m, (byte) -112);
		} else {
			Util.updateArea(overlay, (int) transform.translation.px, (int) transform.translation.x, (int) transform.translation.pz, m, (byte) 59);
		}
		return rt;
	}

	@Override
	public CircularArea getBackdrop(AbstractRenderer2 r) {
		// getBackdrop, getOverlay and getOverlayAt return the same overlay object as getShape.
		return overlay;
	}

	@Override
	public CircularArea getOverlay(AbstractRenderer2 r) {
		return overlay;
	}

	@Override
	public CircularArea getOverlayAt(AbstractRenderer2 r, int opaque) {
		try {
			return overlay;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrapException(e, "ajm.fk(" + ')');
		}
	}

}
