/*
 * Stores the item in the tapped row as the activity's sku; the buy and consume buttons act on that
 * value.
 */
package com.dormerix.jetpackhumster;

import android.view.View;
import android.widget.AdapterView;

import com.buongiorno.wrapper.billing.SkuDetail;

class SkuItemClickListener implements AdapterView.OnItemClickListener
{

    final AppActivity activity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        view.setSelected(true);
        // The cast needs every adapter item to be a SkuDetail; any other type throws
        // ClassCastException on tap.
        activity.sku = (SkuDetail) parent.getItemAtPosition(position);
    }

    SkuItemClickListener(AppActivity activity)
    {
        this.activity = activity;
    }
}
