// Stand-in for the publisher wrapper's purchase screen (com.buongiorno.wrapper.billing.BillingActivity_):
// it shows nothing and finishes at once as cancelled (unpaid), naming the product setInfo was given.
package com.buongiorno.wrapper.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class BillingActivity_ extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.i("BillingActivity_", "purchase of " + dvwaa_2.m_szProductId + " cancelled: stand-in, unpaid");
		Intent data = new Intent();
		data.putExtra("productId", dvwaa_2.m_szProductId);
		data.putExtra("type", dvwaa_2.m_szType);
		setResult(RESULT_CANCELED, data);
		finish();
	}
}
