/*
 * Starts a purchase of the SKU picked in the panel's list. It passes dvwaa_2.setInfo the fixed app
 * ID, the SKU's product ID and type and fixed extra arguments, then launches BillingActivity_ for
 * a result with request code 0.
 */
package com.dormerix.jetpackhumster;

import android.content.Intent;
import android.view.View;

import com.buongiorno.wrapper.MainApplication;
import com.buongiorno.wrapper.StartActivity;
import com.buongiorno.wrapper.billing.BillingActivity_;
import com.buongiorno.wrapper.billing.dvwaa_2;

class BillingClickListener implements View.OnClickListener
{

    final AppActivity activity;

    @Override
    public void onClick(View v)
    {
        // Nothing happens until a list row has been tapped, because sku stays null until then.
        if (activity.sku != null)
        {
            Intent intent = new Intent(MainApplication.context, BillingActivity_.class);       
            dvwaa_2.setInfo(3, "com.buongiorno.android.billingtest.trivialdrivesample.huawei", activity.sku.productId, activity.sku.type, "d3v3l0p3r");
            StartActivity.startActivityForResult(activity, intent, 0);
        }
    }

    BillingClickListener(AppActivity activity)
    {
        this.activity = activity;
    }
}
