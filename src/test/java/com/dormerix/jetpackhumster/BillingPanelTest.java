/*
 * Exercises the billing panel that AppActivity shows over its renderer, under Robolectric. setUp
 * empties the static owned list held in dvwaa_2's m_Owned field and then builds a fresh activity,
 * so each test begins with nothing owned. The tests click panel buttons and pick list rows;
 * picking a row sets the activity's sku, which the buy and consume buttons then act on. Buttons
 * that fill the list do it from a worker thread, so clickAndWait polls the main looper until the
 * ListView holds a new adapter.
 */
package com.dormerix.jetpackhumster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import com.buongiorno.wrapper.billing.BillingActivity_;
import com.buongiorno.wrapper.billing.dvwaa_2;

/** The billing test panel over the renderer, against the wrapper's unpaid stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BillingPanelTest
{
	private AppActivity a;
	private ListView list;

	@Before
	public void setUp() throws Exception
	{
		// The owned list is static and outlives a test in the same sandbox, so it is cleared
		// before the activity is built.
		owned().clear();
		a = Robolectric.buildActivity(AppActivity.class).setup().get();
		list = (ListView)a.findViewById(R.id.list_sku);
	}

	/** The stand-in's owned products: only a test may add one (a paid product). */
	@SuppressWarnings("unchecked")
	private static ArrayList<String> owned() throws Exception
	{
		// m_Owned is private and static, hence setAccessible and get(null); the list returned is
		// the live one, so adding to it changes what the billing code reports.
		Field f = dvwaa_2.class.getDeclaredField("m_Owned");
		f.setAccessible(true);
		return (ArrayList<String>)f.get(null);
	}

	/** Clicks a panel button and waits for the list the worker thread posts back. */
	private void clickAndWait(int id) throws Exception
	{
		// The wait ends on identity alone: any new adapter object counts as the reply, even one
		// with the same rows.
		ListAdapter before = list.getAdapter();
		a.findViewById(id).performClick();
		// At most 500 rounds of a 10 ms sleep plus a main-looper idle, about five seconds, before
		// the test fails; the idle runs whatever the worker posted.
		for (int i = 0; list.getAdapter() == before; i++)
		{
			assertTrue("no list came back", i < 500);
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private View.OnClickListener onClick(int id)
	{
		View v = a.findViewById(id);
		// Reads the registered listener through the view's shadow without clicking.
		return shadowOf(v).getOnClickListener();
	}

	private void pick(int position)
	{
		// Builds a fresh row view from the adapter and passes the position as both position and
		// row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void panelWired() throws Exception
	{
		assertTrue(onClick(R.id.btn_auth) instanceof AuthClickListener);
		assertTrue(onClick(R.id.btn_sku) instanceof RetrieveSkuClickListener);
		assertTrue(onClick(R.id.btn_purchases) instanceof RetrievePurchasesClickListener);
		assertTrue(onClick(R.id.btn_buy) instanceof BillingClickListener);
		assertTrue(onClick(R.id.btn_consume) instanceof ConsumeClickListener);
		assertTrue(onClick(R.id.btn_subs) instanceof ManageSubsClickListener);
		assertTrue(list.getOnItemClickListener() instanceof SkuItemClickListener);
		// The renderer stays under the panel.
		assertTrue(a.renderer.getParent() == a.findViewById(android.R.id.content));
	}

	@Test
	public void skuListPickAndUnpaidBuy() throws Exception
	{
		// With no product picked yet, buy starts no activity at all.
		a.findViewById(R.id.btn_buy).performClick();
		assertNull(shadowOf(a).getNextStartedActivityForResult());

		clickAndWait(R.id.btn_sku);
		assertEquals(3, list.getCount());
		pick(1);
		assertEquals("test.no_ads", a.sku.productId);

		a.findViewById(R.id.btn_buy).performClick();
		// Once row 1 is picked, buy starts BillingActivity_, which finishes in create, reports
		// RESULT_CANCELED and echoes the productId.
		Intent buy = shadowOf(a).getNextStartedActivity();
		assertEquals(BillingActivity_.class.getName(), buy.getComponent().getClassName());
		Activity billing = Robolectric.buildActivity(BillingActivity_.class, buy).create().get();
		assertTrue(billing.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(billing).getResultCode());
		assertEquals("test.no_ads", shadowOf(billing).getResultIntent().getStringExtra("productId"));

		// The cancelled buy added nothing to the owned list, so purchases comes back empty.
		clickAndWait(R.id.btn_purchases);
		assertEquals(0, list.getCount());
	}

	@Test
	public void consumeOnlyWhatIsOwned() throws Exception
	{
		clickAndWait(R.id.btn_sku);
		pick(0);
		// Consuming a product that is not owned leaves an empty list and logs "not owned" under
		// the dvwaa_2 tag.
		clickAndWait(R.id.btn_consume);
		assertEquals(0, list.getCount());
		assertTrue(ShadowLog.getLogsForTag("dvwaa_2").stream().anyMatch(l -> l.msg.contains("not owned")));

		// Adding directly to the owned list makes purchases list exactly that product, and
		// consuming it empties the list again.
		owned().add("test.coins_1000");
		clickAndWait(R.id.btn_purchases);
		assertEquals(1, list.getCount());
		pick(0);
		assertEquals("test.coins_1000", a.sku.productId);
		clickAndWait(R.id.btn_consume);
		assertEquals(0, list.getCount());
		assertTrue(owned().isEmpty());
	}

	@Test
	public void orientationButtons()
	{
		a.findViewById(R.id.orient_portrait).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
		a.findViewById(R.id.orient_sensor_landscape).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, a.getRequestedOrientation());
	}
}
