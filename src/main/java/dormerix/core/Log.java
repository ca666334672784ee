package dormerix.core;

/**
 * Debug output through the Android log; the level is shown with the text.
 */
public class Log
{
	public static void DEBUG_LOG(int nLevel, String szText)
	{
		android.util.Log.d("dormerix", "[" + nLevel + "] " + szText);
	}
}
