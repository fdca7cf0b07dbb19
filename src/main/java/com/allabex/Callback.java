/*
 * Declares four no-result callback methods, one of which takes an int argument.
 */
package com.allabex;

public interface Callback
{
	void run();

	void perform();

	void execute(int value);

	void process();
}
