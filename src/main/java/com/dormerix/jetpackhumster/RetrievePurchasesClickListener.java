/*
 * Loads the purchases of the fixed test app ID into the panel's list. The query runs in
 * AppActivity.retrievePurchases on AsyncTask's serial executor, and the result comes back through
 * a RefreshListTask.
 */
package com.dormerix.jetpackhumster;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

class RetrievePurchasesClickListener implements View.OnClickListener
{

    final AppActivity activity;

    final ListView listView;

    RetrievePurchasesClickListener(AppActivity activity, ListView listView)
    {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void onClick(View v)
    {
        AsyncTask.execute(new Runnable()
        {
            @Override
            public void run()
            {
                activity.retrievePurchases(
                        "com.buongiorno.android.billingtest.trivialdrivesample.huawei", listView);
            }

        });
    }
}
