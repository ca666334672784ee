// Stand-in for the wrapper library's resource constants (com.buongiorno.newton.R): only the attr
// constants AppActivity's orientation switch names. Each equals the id of its orientation button
// in res/layout/main.xml, which res/values/public.xml keeps fixed.
package com.buongiorno.newton;

public final class R
{
	public static final class attr
	{
		public static final int colorSwitchThumbNormal = 0x7f090060;		// orient_locked
		public static final int commitIcon = 0x7f090061;					// orient_reverse_landscape
		public static final int contentInsetEnd = 0x7f090062;				// orient_portrait
		public static final int contentInsetEndWithActions = 0x7f090063;	// orient_reverse_portrait
		public static final int contentInsetLeft = 0x7f090064;				// orient_sensor_portrait
		public static final int contentInsetRight = 0x7f090065;			// orient_full_sensor
	}
}
