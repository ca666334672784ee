/*
 * Consumes the SKU picked in the panel's list for the fixed test app ID.
 * AppActivity.consumePurchase runs on AsyncTask's serial executor and then refreshes the list with
 * the purchases left.
 */
package com.dormerix.jetpackhumster;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ListView;

class ConsumeClickListener implements View.OnClickListener
{

    final AppActivity activity;

    final ListView listView;

    @Override
    public void onClick(View v)
    {
        // The null check runs at click time on the UI thread; with no SKU picked, nothing is
        // queued.
        if (activity.sku != null)
        {
            AsyncTask.execute(new Runnable()
            {

                @Override
                public void run()
                {
                    activity.consumePurchase(
                            "com.buongiorno.android.billingtest.trivialdrivesample.huawei",
                            activity.sku.title, activity.sku.productId, listView);

                }
            });

        }
    }

    ConsumeClickListener(AppActivity activity, ListView listView)
    {
        this.activity = activity;
        this.listView = listView;
    }
}
