/*
 * A surface tied to a GraphicsContext. Prepare, begin and validate mark the owner dirty and return
 * true, while the release, detach, dispose and reset callbacks unbind the owner only if getBound
 * returns this surface, so tearing one surface down never unbinds another.
 */
package unnamed;

public abstract class OwnedComponent extends SurfaceBase {
	GraphicsContext owner;

	OwnedComponent(GraphicsContext owner) {
		this.owner = owner;
	}

	@Override
	void onRelease(int value, int extra) {
		if (this == this.owner.getBound((byte) 96)) 
			this.owner.unbind();
	}

	@Override
	void onDetach(int value, int extra) {
		if (this == this.owner.getBound((byte) 77)) 
			this.owner.unbind();
	}

	@Override
	boolean prepare() {
		this.owner.markDirty();
		return true;
	}

	@Override
	boolean begin() {
		this.owner.markDirty();
		return true;
	}

	@Override
	boolean validate() {
		this.owner.markDirty();
		return true;
	}

	@Override
	void onDispose(int value, int extra) {
		if (this == this.owner.getBound((byte) 100)) 
			this.owner.unbind();
	}

	@Override
	void onReset(int value, int extra) {
		if (this == this.owner.getBound((byte) 80)) 
			this.owner.unbind();
	}
}
