package com.allabex;

public interface Callback
{
	void onStart();

	void onStop();

	void onValue(int value);

	void onReset();
}
