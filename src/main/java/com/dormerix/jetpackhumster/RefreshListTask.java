/*
 * Carries a list fetched on a background thread over to the UI thread: it is posted with
 * runOnUiThread, and its run hands the list and view to AppActivity.refreshList.
 */
package com.dormerix.jetpackhumster;

import android.widget.ListView;

import java.util.ArrayList;

class RefreshListTask implements Runnable
{

    final AppActivity activity;

    final ListView listView;

    final ArrayList list;

    RefreshListTask(AppActivity activity, ListView listView, ArrayList list)
    {
        this.activity = activity;
        this.listView = listView;
        this.list = list;
    }

    @Override
    public void run()
    {
        activity.refreshList(listView, list);
    }
}
