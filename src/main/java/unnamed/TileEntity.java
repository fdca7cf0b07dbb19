/*
 * Draws the model of its owning WorldRegion at its own position and reports that model's extent as
 * its height. Rendering multiplies the renderer's model-view by the local transform, looks up the
 * tile in ConnectionGate.grid at its plane, column and row, shifts vertically by that tile mover's
 * flags value when a mover is present, and then draws the model. It takes no part in picking or
 * collision: the area getters return null, the hit tests return false, and the attach, merge,
 * prepare, update, reset and clear hooks do nothing.
 */
package unnamed;

public class TileEntity extends TileRegion {

	/**
	 * Source of the drawn model; when owner.model is null, rendering draws nothing and the height
	 * is 0.
	 */
	WorldRegion owner;

	@Override
	public CircularArea getBounds(final AbstractRenderer2 abstractRenderer2) {
		return null;
	}

	@Override
	boolean isPicked(final AbstractRenderer2 abstractRenderer2, final int n, final int n2, final short n3) {
		try {
			return false;
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "atx.fa(" + ')');
		}
	}

	@Override
	boolean contains(final AbstractRenderer2 abstractRenderer2, final int n, final int n2) {
		return false;
	}

	@Override
	boolean isDynamic(final byte b) {
		try {
			return false;
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "atx.bk(" + ')');
		}
	}

	@Override
	boolean isStatic(final int n) {
		try {
			return true;
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "atx.br(" + ')');
		}
	}

	@Override
	void attach(final AbstractRenderer2 abstractRenderer2, final Renderable renderable, final int n, final int n2, final int n3, final boolean b, final int n4) {
		try {
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "atx.fi(" + ')');
		}
	}

	@Override
	boolean hasShadow() {
		return false;
	}

	@Override
	RenderTask renderTile(final AbstractRenderer2 abstractRenderer2, final byte b) {
		try {
			// A null model ends rendering before the model-view is fetched, so nothing is
			// multiplied or drawn.
			if (this.owner.model == null) {
				return null;
			}
			final Canvas2 canvas2 = abstractRenderer2.getModelView();
			final Canvas2 local = this.getLocalTransform();
			final Transform transform = this.getTransform();
			canvas2.multiply(local);
			// Tile coordinates come from shifting by 9, one tile per 512 units; for example, x
			// 1300 gives 1300 >> 9 = 2. Negative or out-of-range coordinates give indices outside
			// the grid and throw ArrayIndexOutOfBoundsException, so the position must lie inside
			// the grid.
			final SpriteNode tile = ConnectionGate.grid[this.plane][(int)transform.orientation.x >> 9][(int)transform.orientation.z >> 9];
			if (tile != null && null != tile.mover) {
				// The mover must be a BaseSceneObject for this cast; its flags value is negated
				// and applied on the y axis only.
				canvas2.translate(0.0f, -((BaseSceneObject)tile.mover).flags, 0.0f);
			}
			this.owner.model.drawAt(canvas2, null, 0);
			// Drawing happens immediately, and null is returned as the render task in every case.
			return null;
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "atx.fl(" + ')');
		}
	}

	@Override
	void prepare(final AbstractRenderer2 abstractRenderer2, final byte b) {
		try {
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "atx.fc(" + ')');
		}
	}

	@Override
	boolean isAnimated(final int n) {
		try {
			return false;
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "atx.fn(" + ')');
		}
	}

	TileEntity(final World world, final WorldRegion owner, final int n, final int n2, final int n3, final int n4, final int n5) {
		// Both tile ranges passed up start and end at the tile holding the position; for example,
		// n3 = 1536 and n5 = 700 give column 3 and row 1, so the entity covers a single tile.
		super(world, n, n2, n3, n4, n5, n3 >> 9, n3 >> 9, n5 >> 9, n5 >> 9, false, (byte)0);
		try {
			this.owner = owner;
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "atx.<init>(" + ')');
		}
	}

	@Override
	boolean isVisible() {
		return true;
	}

	@Override
	boolean isHidden() {
		return false;
	}

	@Override
	public int getModelHeight() {
		if (this.owner.model == null) {
			return 0;
		}
		// Height comes from the model's extent, so it follows the model rather than any size
		// stored on this entity.
		return this.owner.model.getExtent();
	}

	@Override
	public int getHeight() {
		if (this.owner.model == null) {
			return 0;
		}
		return this.owner.model.getExtent();
	}

	@Override
	public int getModelSize(final int n) {
		try {
			if (this.owner.model == null) {
				return 0;
			}
			return this.owner.model.getExtent();
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "atx.bg(" + ')');
		}
	}

	@Override
	public CircularArea getCollisionArea(final AbstractRenderer2 abstractRenderer2) {
		return null;
	}

	@Override
	public CircularArea getPickArea(final AbstractRenderer2 abstractRenderer2) {
		return null;
	}

	@Override
	RenderTask render(final AbstractRenderer2 abstractRenderer2) {
		if (this.owner.model == null) {
			return null;
		}
		final Canvas2 canvas2 = abstractRenderer2.getModelView();
		final Canvas2 local = this.getLocalTransform();
		final Transform transform = this.getTransform();
		canvas2.multiply(local);
		final SpriteNode tile = ConnectionGate.grid[this.plane][(int)transform.orientation.x >> 9][(int)transform.orientation.z >> 9];
		if (tile != null && null != tile.mover) {
			canvas2.translate(0.0f, -((BaseSceneObject)tile.mover).flags, 0.0f);
		}
		this.owner.model.drawAt(canvas2, null, 0);
		return null;
	}

	@Override
	RenderTask renderModel(final AbstractRenderer2 abstractRenderer2) {
		if (this.owner.model == null) {
			return null;
		}
		final Canvas2 canvas2 = abstractRenderer2.getModelView();
		final Canvas2 local = this.getLocalTransform();
		final Transform transform = this.getTransform();
		canvas2.multiply(local);
		final SpriteNode tile = ConnectionGate.grid[this.plane][(int)transform.orientation.x >> 9][(int)transform.orientation.z >> 9];
		if (tile != null && null != tile.mover) {
			canvas2.translate(0.0f, -((BaseSceneObject)tile.mover).flags, 0.0f);
		}
		this.owner.model.drawAt(canvas2, null, 0);
		return null;
	}

	@Override
	void update(final AbstractRenderer2 abstractRenderer2) {
	}

	@Override
	boolean intersects(final AbstractRenderer2 abstractRenderer2, final int n, final int n2) {
		return false;
	}

	@Override
	void reset(final int n) {
		try {
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "atx.fb(" + ')');
		}
	}

	@Override
	boolean hasLighting() {
		return false;
	}

	@Override
	public CircularArea getSelectionArea(final AbstractRenderer2 abstractRenderer2, final int n) {
		try {
			return null;
		} catch (final RuntimeException ex) {
			throw ErrorWrapper.wrapError(ex, "atx.fk(" + ')');
		}
	}

	@Override
	void merge(final AbstractRenderer2 abstractRenderer2, final Renderable renderable, final int n, final int n2, final int n3, final boolean b) {
	}

	@Override
	void clear() {
	}
}
