package dormerix.graphic3d;

/**
 * The game draws no planar shadows, so there is nothing to set up: OpenGLRenderer calls Init once.
 */
public class CGShadowPlanar
{
	public static void Init()
	{
	}
}
