package com.allabex;

/**
 * A list node holding a reference to one Projectile.
 */
public class ProjectileNode extends DualNode {
	
	Projectile projectile;

	public ProjectileNode(Projectile projectile) {
		super();
		try {
			this.projectile = projectile;
		} catch (RuntimeException e) {
			throw TypeCode.wrapRuntimeException(e, new StringBuilder().append("arh.<init>(").append(')').toString());
		}
	}

}
