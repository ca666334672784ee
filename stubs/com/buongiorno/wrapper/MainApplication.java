// Stand-in for the publisher wrapper's Application (com.buongiorno.wrapper.MainApplication):
// it only publishes the application context when it is created.
package com.buongiorno.wrapper;

import android.app.Application;
import android.content.Context;

public class MainApplication extends Application
{
	public static Context context = null;

	@Override
	public void onCreate()
	{
		super.onCreate();
		context = this;
	}
}
