/*
 * Abstract source of four cube-map textures, supplied by subclasses: a colour target, a depth
 * target, a normal target and one extra target.
 */
package unnamed;

public abstract class RenderTargets extends ActionHelper {

	abstract CubeMapTexture getColorTarget();

	RenderTargets() {
	}

	abstract CubeMapTexture getDepthTarget();

	abstract CubeMapTexture getNormalTarget();

	abstract CubeMapTexture getExtraTarget();
}
