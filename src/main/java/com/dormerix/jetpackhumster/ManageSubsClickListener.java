/*
 * Forwards a click on the subscriptions button to AppActivity.manageSubs on the UI thread.
 */
package com.dormerix.jetpackhumster;

import android.view.View;

class ManageSubsClickListener implements View.OnClickListener
{

    final AppActivity activity;

    ManageSubsClickListener(AppActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.manageSubs();
    }
}
