/*
 * Step contract: prepare, apply and finish each act on a ConfigGroup.
 */
package com.allabex;

public interface Operation {

	public void prepare(ConfigGroup rn);

	public void finish(ConfigGroup rn);

	public void apply(ConfigGroup rn, int dummy);
}
