/*
 * Runs dvwaa_2.doAuthActions with the application context when the auth button is clicked. The
 * call goes onto AsyncTask's shared serial executor, so it stays off the UI thread.
 */
package com.dormerix.jetpackhumster;

import android.os.AsyncTask;
import android.view.View;

import com.buongiorno.wrapper.billing.dvwaa_2;

class AuthClickListener implements View.OnClickListener
{

    final AppActivity activity;

    AuthClickListener(AppActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        AsyncTask.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Exceptions from the call are caught here and end on the worker thread.
                    dvwaa_2.doAuthActions(activity.getApplicationContext());
                }
                catch (Exception e)
                {
                }
            }

        });

    }
}
