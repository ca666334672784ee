package dormerix.core;

/**
 * One queued touch in screen pixels. onPressed is 1 for down, 0 for up and 2 for a move.
 */
public class TouchCommand
{
	public int onPressed;
	public int areaX;
	public int areaY;

	public TouchCommand(int x, int y, int nPhase)
	{
		areaX = x;
		areaY = y;
		onPressed = nPhase;
	}
}
