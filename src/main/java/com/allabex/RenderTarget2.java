/*
 * Read-only accessor interface whose getters return vectors, matrices, coordinates, progress modes
 * and ints, some selected by index or by a short key.
 */
package com.allabex;

public interface RenderTarget2
{

	Vector3 getSurface();

	int getIndex(int idx);

	WorldCoord getEntry(int slotIndex);

	int getCount();

	Vector3 getSlot(int idx);

	Matrix4 getHandle(short key);

	Matrix4 getRaw();

	ProgressMode getFirst();

	int getZ();

	ProgressMode getNext();

	int getY();

	WorldCoord getWidth();

	WorldCoord getColor();

	WorldCoord getBuffer();

	ProgressMode getX(int idx);

	ProgressMode getSize();

	Matrix4 getView();

	Vector3 getKeys();

	int getTotal();
}
