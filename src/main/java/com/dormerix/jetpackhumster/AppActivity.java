/*
 * Hosts the game: onCreate publishes this activity into static fields of the storage, engine and
 * sound classes, then shows an OpenGLRenderer full screen and, in debug builds, lays a billing
 * test panel over it. The panel's listeners call the billing methods here from a background
 * thread, and each posts a RefreshListTask back to the UI thread to refill the list. The SKU
 * picked in that list is kept in sku. Lifecycle callbacks forward pause, resume, back and exit to
 * the renderer and ApplicationData.
 */
package com.dormerix.jetpackhumster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.ArrayList;

import dormerix.core.ApplicationData;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.system.FileManager;
import dormerix.system.InternalStorage;
import dormerix.system.OpenGLRenderer;
import dormerix.system.SoundEngine;

import com.buongiorno.wrapper.SuperStartActivity;
import com.buongiorno.wrapper.billing.SkuDetail;
import com.buongiorno.wrapper.billing.dvwaa_2;
import com.buongiorno.wrapper.util.Utils;

public class AppActivity extends SuperStartActivity
{
	/**
	 * Static handles to the live activity for code that holds no reference to it; each onCreate
	 * overwrites them.
	 */
	public static AppActivity instance = null;
	public static Context context = null;
	
	protected static Vibrator vibrator = null;
	
	OpenGLRenderer renderer;
	
	// The SKU picked in the billing test panel's list; buy and consume act on it.
	SkuDetail sku;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The static hooks are filled before super.onCreate and before the renderer exists, so
		// code reached from either can already find the context and activity.
		context = this;
		instance = this;
		vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);
		InternalStorage.m_Context = this;
		FileManager.m_Context = this;
		ApplicationData.m_AppActivity = this;
		SoundEngine.m_AppActivity = this;
		CGSoundSystem.m_AppActivity = this;
		super.onCreate(savedInstanceState);
		// Android accepts the no-title feature only if it is requested before setContentView adds
		// content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The renderer is the whole content view; the debug panel is added on top of it rather
		// than replacing it.
		renderer = new OpenGLRenderer(this);
		setContentView(renderer);
		if (BuildConfig.DEBUG)
			addBillingPanel();
	}

	/**
	 * Lays the billing test panel (layout main) over the renderer as a compact strip at the top
	 * left, so touches outside it still reach the renderer, and wires every listener to its view.
	 */
	private void addBillingPanel()
	{
		View panel = getLayoutInflater().inflate(R.layout.main, null);
		addContentView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
		ListView list = (ListView)panel.findViewById(R.id.list_sku);
		list.setOnItemClickListener(new SkuItemClickListener(this));
		panel.findViewById(R.id.btn_auth).setOnClickListener(new AuthClickListener(this));
		panel.findViewById(R.id.btn_sku).setOnClickListener(new RetrieveSkuClickListener(this, list));
		panel.findViewById(R.id.btn_purchases).setOnClickListener(new RetrievePurchasesClickListener(this, list));
		panel.findViewById(R.id.btn_buy).setOnClickListener(new BillingClickListener(this));
		panel.findViewById(R.id.btn_consume).setOnClickListener(new ConsumeClickListener(this, list));
		panel.findViewById(R.id.btn_subs).setOnClickListener(new ManageSubsClickListener(this));
		OrientationClickListener orientation = new OrientationClickListener(this);
		int[] ids = { R.id.orient_locked, R.id.orient_reverse_landscape, R.id.orient_sensor_landscape, R.id.orient_portrait,
				R.id.orient_reverse_portrait, R.id.orient_sensor_portrait, R.id.orient_full_sensor };
		for (int id : ids)
			panel.findViewById(id).setOnClickListener(orientation);
	}

	// Billing lookups run off the UI thread (the panel's listeners call them from AsyncTask);
	// each hands its list back to the UI thread.
	void retriveSkuDetails(String appId, ListView listView)
	{
		// dvwaa_2.getSkuDetails blocks the calling background thread; only the adapter update is
		// posted, because views may only be changed on the UI thread.
		runOnUiThread(new RefreshListTask(this, listView, dvwaa_2.getSkuDetails(appId)));
	}

	void retrievePurchases(String appId, ListView listView)
	{
		runOnUiThread(new RefreshListTask(this, listView, dvwaa_2.getPurchases(appId)));
	}

	/** Consumes the product (the service refuses one not owned), then shows the purchases left. */
	void consumePurchase(String appId, String title, String productId, ListView listView)
	{
		// A failed consume only logs a warning; the list is refreshed either way, so it shows what
		// the service reports now.
		if (!dvwaa_2.consume(appId, productId))
			Log.w("AppActivity", "not consumed: " + title);
		runOnUiThread(new RefreshListTask(this, listView, dvwaa_2.getPurchases(appId)));
	}

	/** Shows the list's SkuDetail items in the list view (by their toString). */
	void refreshList(ListView listView, ArrayList list)
	{
		// Each call sets a new adapter, so the list shows only the latest result, and an empty
		// list clears it.
		listView.setAdapter(new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1, list));
	}

	/** Hands subscription management to the billing service. */
	void manageSubs()
	{
		dvwaa_2.manageSubscriptions(this);
	}

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Gaining focus resumes both the renderer and the game, but onResume resumes only the
        // renderer, so the game waits for window focus. The renderer can therefore get onResume
        // twice.
        if(hasFocus)
        {
            renderer.onResume();
            ApplicationData.resumeApp();
        }
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        renderer.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        renderer.onPause();
        // The renderer and the game are paused together, so neither keeps stepping in the
        // background.
        ApplicationData.pauseApp();
    }
    
    @Override
    protected void onDestroy()
    {
    	super.onDestroy();    	
    	// The process is ended only when the game has set this flag; otherwise it is left running
    	// after destroy.
    	if (ApplicationData.m_bDestroyApp)
    	{
    		Utils.exit(0);
    	}
    }
    @Override
    public void onBackPressed()
    {
    	// super.onBackPressed is not called, so Back never finishes the activity on its own; the
    	// game decides what Back does.
    	ApplicationData.backPressed();
    }

    public void adWhirlGeneric()
    {
        System.out.println("In adWhirlGeneric()");
    }
    
    public void vibrate(int nMiliseconds)
    {
    	// Skipped when no vibrator service was obtained.
    	if (vibrator != null)
    		vibrator.vibrate(nMiliseconds);
    }
    
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data)
    {
    }

    /**
     * Maps a clicked view's ID to a requested orientation. An unmatched ID requests
     * SCREEN_ORIENTATION_LANDSCAPE.
     */
    private static class OrientationClickListener implements View.OnClickListener {

        private Activity activity;

        public OrientationClickListener(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            int orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            switch (v.getId()) {
            case R.id.orient_locked:
                orientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED;
                break;
            case R.id.orient_reverse_landscape:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            case R.id.orient_sensor_landscape:
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
                break;
            case R.id.orient_portrait:
                orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case R.id.orient_reverse_portrait:
                orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case R.id.orient_sensor_portrait:
                orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
                break;
            case R.id.orient_full_sensor:
                orientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR;
                break;
            }
            // Requesting an orientation can make Android recreate the activity, which runs
            // onCreate again.
            activity.setRequestedOrientation(orientation);
        }

    }
}
