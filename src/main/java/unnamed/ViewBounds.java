/*
 * Holds six int bounds of a view; startX and endX start at 128, and the other fields start at zero
 * unless the six-argument constructor sets them. copyFrom and assignFrom overwrite all six fields
 * from another instance. copyState, cloneState and duplicate each return a new instance with the
 * same six values through the six-argument constructor.
 */
package unnamed;

public class ViewBounds
{
	int maxY;
	int startX = 128;
	int endX = 128;
	int startY;
	int depth;
	int originX;
	
	void copyFrom(ViewBounds other)
	{
		this.startX = other.startX;
		this.endX = other.endX;
		this.startY = other.startY;
		this.maxY = other.maxY;
		this.originX = other.originX;
		this.depth = other.depth;
	}
	
	ViewBounds(int originX)
	{
		this.originX = originX;
	}

	ViewBounds copyState()
	{
		return new ViewBounds(originX, startX, endX, startY, maxY, depth);
	}
	ViewBounds(int originX, int startX, int endX, int startY, int maxY, int depth)
	{
		this.originX = originX;
		this.startX = startX;
		this.endX = endX;
		this.startY = startY;
		this.maxY = maxY;
		this.depth = depth;
	}

	ViewBounds cloneState()
	{
		return new ViewBounds(originX, startX, endX, startY, maxY, depth);
	}
	 void assignFrom(ViewBounds other)
	{
		this.startX = other.startX;
		this.endX = other.endX;
		this.startY = other.startY;
		this.maxY = other.maxY;
		this.originX = other.originX;
		this.depth = other.depth;
	}
	
	ViewBounds duplicate()
	{
		return new ViewBounds(originX, startX, endX, startY, maxY, depth);
	}
}
