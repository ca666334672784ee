package dormerix.graphic3d;

/**
 * The game draws no billboards, so there is nothing to set up: OpenGLRenderer calls Init once.
 */
public class CGBillboard
{
	public static void Init()
	{
	}
}
