// Stand-in for the publisher wrapper's activity starter (com.buongiorno.wrapper.StartActivity):
// it starts the intent from the given activity, with nothing around it.
package com.buongiorno.wrapper;

import android.app.Activity;
import android.content.Intent;

public class StartActivity
{
	public static void startActivityForResult(Activity activity, Intent intent, int requestCode)
	{
		activity.startActivityForResult(intent, requestCode);
	}
}
