package com.allabex;

public interface Operation {

	/**
	 * The same target is passed to prepare, finish and apply. The implementations shown do the
	 * same work in all three.
	 */
	public void prepare(FeatureFlags rn);

	public void finish(FeatureFlags rn);

	public void apply(FeatureFlags rn, int dummy);
}
