package unnamed;

/**
 * A list node holding a reference to one WalkingEntity.
 */
public class ConfigHolder extends LinkNode3 {
	
	WalkingEntity source;

	public ConfigHolder(WalkingEntity source) {
		super();
		try {
			this.source = source;
		} catch (RuntimeException e) {
			throw ModeKind.wrapException(e, new StringBuilder().append("arh.<init>(").append(')').toString());
		}
	}

}
