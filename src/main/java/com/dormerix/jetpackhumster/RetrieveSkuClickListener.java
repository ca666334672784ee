/*
 * Loads the SKU details of the fixed test app ID into the panel's list, using the same path as the
 * purchases button but through AppActivity.retriveSkuDetails.
 */
package com.dormerix.jetpackhumster;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

class RetrieveSkuClickListener implements View.OnClickListener
{

    final AppActivity activity;

    final ListView listView;

    RetrieveSkuClickListener(AppActivity activity, ListView listView)
    {
        this.activity = activity;
        this.listView = listView;
    }

    @Override
    public void onClick(View v)
    {
        // AsyncTask.execute queues work on one serial executor, so repeated clicks run their
        // lookups one after another, not in parallel.
        AsyncTask.execute(new Runnable()
        {
            @Override
            public void run()
            {
                activity.retriveSkuDetails(
                        "com.buongiorno.android.billingtest.trivialdrivesample.huawei", listView);
            }

        });
    }
}
