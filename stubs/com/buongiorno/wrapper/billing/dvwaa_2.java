// Stand-in for the publisher wrapper's billing service client (com.buongiorno.wrapper.billing.dvwaa_2).
// There is no store behind it and it answers unpaid: a small test catalogue, no purchases, no
// subscriptions, and auth is refused. Nothing here can mark a product paid; m_Owned stays empty
// unless a test fills it.
package com.buongiorno.wrapper.billing;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public class dvwaa_2
{
	private static final String TAG = "dvwaa_2";

	// The product that setInfo was given last, for BillingActivity_.
	static String m_szProductId = null;
	static String m_szType = null;

	// Ids of owned (paid) products. The app has no way to add one; tests reach it by reflection.
	private static final ArrayList<String> m_Owned = new ArrayList<String>();

	private static ArrayList<SkuDetail> Catalogue()
	{
		ArrayList<SkuDetail> list = new ArrayList<SkuDetail>();
		list.add(new SkuDetail("test.coins_1000", "consumable", "1000 coins"));
		list.add(new SkuDetail("test.no_ads", "inapp", "No ads"));
		list.add(new SkuDetail("test.vip_month", "subs", "VIP month"));
		return list;
	}

	public static synchronized void setInfo(int nMode, String szAppId, String szProductId, String szType, String szKey)
	{
		m_szProductId = szProductId;
		m_szType = szType;
	}

	public static void doAuthActions(Context context)
	{
		Log.w(TAG, "auth refused: stand-in without a billing service");
		throw new UnsupportedOperationException("auth refused: stand-in without a billing service");
	}

	public static ArrayList<SkuDetail> getSkuDetails(String szAppId)
	{
		return Catalogue();
	}

	/** The owned products of the catalogue: none, unless a test added one. */
	public static synchronized ArrayList<SkuDetail> getPurchases(String szAppId)
	{
		ArrayList<SkuDetail> list = new ArrayList<SkuDetail>();
		for (SkuDetail s : Catalogue())
			if (m_Owned.contains(s.productId))
				list.add(s);
		return list;
	}

	/** Takes an owned product out of the purchases. A product not owned changes nothing. */
	public static synchronized boolean consume(String szAppId, String szProductId)
	{
		if (!m_Owned.remove(szProductId))
		{
			Log.w(TAG, "consume refused: " + szProductId + " is not owned");
			return false;
		}
		return true;
	}

	public static boolean manageSubscriptions(Context context)
	{
		Log.i(TAG, "no subscription to manage");
		return false;
	}
}
