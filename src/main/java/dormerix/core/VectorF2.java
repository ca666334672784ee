package dormerix.core;

public class VectorF2
{
	public float x, y;

	/**
	 * Shared scratch vectors; their contents do not survive from one call to the next.
	 */
	public static VectorF2 g_Vector1 = new VectorF2();
	public static VectorF2 g_Vector2 = new VectorF2();
}
