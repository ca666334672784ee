package dormerix.system;

import android.app.Activity;

/**
 * Holds the activity for the sound subsystem; AppActivity sets it at start.
 */
public class SoundEngine
{
	public static Activity m_AppActivity = null;
}
