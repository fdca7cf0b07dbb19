/*
 * Declares lifecycle callbacks: start, update, pause, resume, stop, reset and clear, plus attach
 * and detach with a SharedInstances.
 */
package com.allabex;

public interface InputListener {

	public void onStart();

	public void onAttach(SharedInstances shared);

	public void onUpdate();

	public void onStop();

	public void onPause();

	public void onResume();

	public void onReset();

	public void onClear();

	public void onDetach(SharedInstances shared);
}
