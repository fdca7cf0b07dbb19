/*
 * A command encoder tied to a GraphicsContext. Its prepare, begin and validate steps mark the
 * owner dirty and return true, and its clearIf methods unbind the owner only when this encoder is
 * what the owner reports as bound, so they never unbind another encoder.
 */
package unnamed;

public abstract class OwnedCommandEncoder extends CommandEncoder {
	GraphicsContext owner;

	@Override
	boolean prepare() {
		this.owner.markDirty();
		return true;
	}

	OwnedCommandEncoder(GraphicsContext owner) {
		this.owner = owner;
	}

	void clearIfActive() {
		if (this == this.owner.getBound((byte) 126)) 
			this.owner.unbind();
	}

	void clearIfSelected() {
		if (this == this.owner.getBound((byte) 77)) 
			this.owner.unbind();
	}

	@Override
	boolean begin() {
		this.owner.markDirty();
		return true;
	}

	void clearIfFocused() {
		if (this == this.owner.getBound((byte) 88)) 
			this.owner.unbind();
	}

	void clearIfHovered() {
		if (this == this.owner.getBound((byte) 124)) 
			this.owner.unbind();
	}

	@Override
	boolean validate() {
		this.owner.markDirty();
		return true;
	}
}
