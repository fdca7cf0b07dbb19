/*
 * Records where a resource sits (group and index), its name, path, category, label, level and
 * suffix, and its ParamSource. Each time the constructor or reset runs, it also samples two
 * clocks. reset makes the same assignments as the constructor, so a reused instance gets the same
 * field state as a newly built one.
 */
package unnamed;

public class ResourceDescriptor extends ArchiveCodec {
	public int index;
	public String category;
	public String label;
	public long baseTime;
	public String path;
	public String name;
	public int baseTick;
	public int level;
	public String suffix;
	public ParamSource source;
	public int group;

	ResourceDescriptor(int group, int index, String name, String path, String category, String label, int level, String suffix, ParamSource source) {
		super();
		try {
			// Both time fields are sampled at construction and sampled again by reset, from two
			// separate clock sources.
			this.baseTick = TimeSourceA.getTicks(-349136615) * 1539358043;
			this.baseTime = Clock.getTicks(-2134917733) * -4194185054297337449L;
			// Numeric fields are stored multiplied by fixed constants, and code that reads them
			// must apply the matching multipliers.
			this.group = 717920385 * group;
			this.index = 1032769513 * index;
			this.name = name;
			this.path = path;
			this.category = category;
			this.label = label;
			this.level = level * -1141826945;
			this.suffix = suffix;
			this.source = source;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, new StringBuilder().append("ard.<init>(").append(')').toString());
		}
	}

	/**
	 * Overwrites every field and takes fresh clock samples; the trailing byte is not read.
	 */
	void reset(int group, int index, String name, String path, String category, String label, int level, String suffix, ParamSource source, byte unused) {
		try {
			this.baseTick = TimeSourceA.getTicks(-1212925243) * 1539358043;
			this.baseTime = Clock.getTicks(-2093163504) * -4194185054297337449L;
			this.group = group * 717920385;
			this.index = index * 1032769513;
			this.name = name;
			this.path = path;
			this.category = category;
			this.label = label;
			this.level = level * -1141826945;
			this.suffix = suffix;
			this.source = source;
		} catch (RuntimeException ex) {
			throw ModeKind.wrapException(ex, new StringBuilder().append("ard.x(").append(')').toString());
		}
	}
}
