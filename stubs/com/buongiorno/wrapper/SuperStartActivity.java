// Stand-in for the publisher wrapper's base activity (com.buongiorno.wrapper.SuperStartActivity):
// a plain Activity, so AppActivity builds and runs without the wrapper library.
package com.buongiorno.wrapper;

import android.app.Activity;

public class SuperStartActivity extends Activity
{
}
