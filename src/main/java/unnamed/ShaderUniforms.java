/*
 * Caches the OpenGL uniform locations of one named uniform across the programs of a ShaderBinding.
 * The first bind call allocates the locations array, sized by the binding's location count. Each
 * bind looks up the ShaderProgram for a node index and stores glGetUniformLocation's result at
 * that index. The getters only read this cache, so a node must be bound before its location is
 * read; nodes never bound hold 0.
 */
package unnamed;

import prinevio.OpenGL;

public class ShaderUniforms extends Uniform {

	ShaderBinding program;
	/**
	 * Null until the first bind call; indexed by node, so every node passed must be below the
	 * binding's location count.
	 */
	int[] locations = null;

	@Override
	public final int getLocation(int node) {
		return this.locations[node];
	}

	final int getPositionLocation() {
		// Turns a slot from the binding into a node index, then reads the cached location, so the
		// slot's node must already be bound.
		return this.locations[this.program.getSlot(885982129)];
	}

	@Override
	public boolean bindUniform(int node) {
		// Allocated once and reused, so later binds keep earlier nodes' locations rather than
		// wiping them.
		if (this.locations == null) {
			this.locations = new int[this.program.getLocationCount(-1928544171)];
		}

		ShaderProgram programs = (ShaderProgram)this.program.getProgram(node,
				-875261598);
		this.locations[node] = OpenGL.glGetUniformLocation(programs.programId,
				this.getName((short) -14743));
		// OpenGL returns -1 when the program has no active uniform by that name, so false means
		// not found. The -1 still stays in the cache.
		return this.locations[node] != -1;
	}

	/**
	 * getLocation, getHandle and getColorLocation all read the same cache entry by node.
	 */
	@Override
	public final int getHandle(int node){
		return this.locations[node];
	}

	ShaderUniforms(ShaderBinding program, UniformSource source) {
		super(source);
		this.program = program;
	}

	final int getNormalLocation() {
		return this.locations[this.program.getSlot(1937399662)];
	}

	/**
	 * All five bind methods run the same lazy allocation, program lookup and location query; only
	 * the constant arguments differ.
	 */
	@Override
	public boolean bindSampler(int node) {
		if (this.locations == null) {
			this.locations = new int[this.program.getLocationCount(-2077224971)];
		}

		ShaderProgram program = (ShaderProgram)this.program.getProgram(node,
				-1598592640);
		this.locations[node] = OpenGL.glGetUniformLocation(program.programId,
				this.getName((short) -24870));
		return this.locations[node] != -1;
	}

	@Override
	public boolean bindAttribute(int node) {
		if (this.locations == null) {
			this.locations = new int[this.program.getLocationCount(-1624820410)];
		}

		ShaderProgram programs = (ShaderProgram)this.program.getProgram(node,
				-821566116);
		this.locations[node] = OpenGL.glGetUniformLocation(programs.programId,
				this.getName((short) -2400));
		return this.locations[node] != -1;
	}

	@Override
	public boolean bindTexture(int node) {
		if (this.locations == null) {
			this.locations = new int
					[this.program.getLocationCount(-313570518)];
		}

		ShaderProgram from = (ShaderProgram)this.program.getProgram(node,
				-2146648616);
		this.locations[node] = OpenGL.glGetUniformLocation(from.programId,
				this.getName((short) -13100));
		return this.locations[node] != -1;
	}

	@Override
	public final int getColorLocation(int node){
		return this.locations[node];
	}

	final int getUvLocation() {
		return this.locations[this.program.getSlot(486616903)];
	}

	@Override
	public boolean bindColor(int node) {
		if (this.locations == null) {
			this.locations = new int[this.program.getLocationCount(-2094989837)];
		}

		ShaderProgram programs = (ShaderProgram)this.program.getProgram(node,
				-1571215239);
		this.locations[node] = OpenGL.glGetUniformLocation(programs.programId,
				this.getName((short) -5274));
		return this.locations[node] != -1;
	}

	final int getTimeLocation() {
		return this.locations[this.program.getSlot(-1915299958)];
	}

}
