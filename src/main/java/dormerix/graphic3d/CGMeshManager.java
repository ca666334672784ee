package dormerix.graphic3d;

/**
 * The game draws no meshes, so there is nothing to set up: OpenGLRenderer calls Init once.
 */
public class CGMeshManager
{
	public static void Init()
	{
	}
}
