// Stand-in for the publisher wrapper's utilities (com.buongiorno.wrapper.util.Utils): only exit.
package com.buongiorno.wrapper.util;

public class Utils
{
	/**
	 * Ends the process the Android way. Under Robolectric this does nothing, so a test outlives
	 * it, which System.exit would not allow.
	 */
	public static void exit(int nCode)
	{
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
