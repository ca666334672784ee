package dormerix.system;

/**
 * Device settings chosen at start: the frame step, texture filtering and the texture size.
 */
public class Platform
{
	/**
	 * 0 leaves OpenGLRenderer's fixed frame step off.
	 */
	public static int STEP_DELTA_TIME_IN_MS = 0;
	public static boolean m_bFilteredTexture = true;
	/**
	 * Prefix of the asset folder that the game's data files lie under.
	 */
	public static String mainFolder = "";
	/**
	 * 100 loads textures at full size, 50 at half size for small screens or heaps.
	 */
	public static int m_nTexturePercent = 100;

	public static void Set100Percent()
	{
		m_nTexturePercent = 100;
	}

	public static void Set50Percent()
	{
		m_nTexturePercent = 50;
	}
}
