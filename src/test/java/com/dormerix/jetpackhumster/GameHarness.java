package com.dormerix.jetpackhumster;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.lang.reflect.Field;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL11;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIControl;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gui.MainMenuScreen;
import dormerix.project_gui.SoundScreen;
import dormerix.stub.StubGL;
import dormerix.system.OpenGLRenderer;

/**
 * Runs the game under Robolectric the way a device's GL thread does: the activity's own
 * OpenGLRenderer gets the surface callbacks and one onDrawFrame per frame, with the clock the
 * engine reads (SystemClock) moved on by each frame's time.
 */
public class GameHarness
{
	public AppActivity activity;
	public OpenGLRenderer renderer;
	public ActivityController<AppActivity> controller;
	private GL11 gl;
	private long m_nDownTime;

	/** Builds AppActivity, then creates and sizes the surface (800x480); runs no frame. */
	public static GameHarness start()
	{
		GameHarness h = new GameHarness();
		// The host's part: Robolectric's MediaPlayer knows no media, so every source gets a minute.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		try
		{
			// The engine's one-time setup and the app's flags are per process; the sandbox
			// outlives a test, so reset them.
			Field f = OpenGLRenderer.class.getDeclaredField("firstTimeInit");
			f.setAccessible(true);
			f.setBoolean(null, true);
			f = ApplicationData.class.getDeclaredField("m_bMusicStopped");
			f.setAccessible(true);
			f.setBoolean(null, false);
		}
		catch (ReflectiveOperationException e)
		{
			throw new RuntimeException(e);
		}
		ApplicationData.m_bDestroyApp = false;
		h.controller = Robolectric.buildActivity(AppActivity.class).setup();
		h.activity = h.controller.get();
		h.renderer = h.activity.renderer;
		h.gl = StubGL.create();
		// Play state left by an earlier test in this sandbox would be drawn with the new engine's tables.
		CGEngine.m_Track = null;
		CGEngine.m_Jetpack = null;
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = false;
		CGEngine.m_nCurrentMode = CGEngine.eGameMode_Menu;
		h.renderer.onSurfaceCreated(h.gl, null);
		h.renderer.onSurfaceChanged(h.gl, 800, 480);
		return h;
	}

	public void frame(int ms)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		renderer.onDrawFrame(gl);
	}

	public void run(int ms)
	{
		for (int t = 0; t < ms; t += 33)
			frame(33);
	}

	private void touch(int action, int x, int y)
	{
		if (action == MotionEvent.ACTION_DOWN)
			m_nDownTime = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(m_nDownTime, SystemClock.uptimeMillis(), action, x, y, 0);
		renderer.onTouch(renderer, e);
		e.recycle();
	}

	public void down(int x, int y)
	{
		touch(MotionEvent.ACTION_DOWN, x, y);
	}

	public void up(int x, int y)
	{
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void tap(int x, int y)
	{
		down(x, y);
		frame(33);
		up(x, y);
		frame(33);
	}

	/** Taps the centre of the current screen's control id (design units mapped to the screen). */
	public void tapId(int id)
	{
		UIControl c = screen().findByID(id);
		if (c == null)
			throw new AssertionError("no control " + id + " on " + screenName());
		float s = UIScreen.m_fScreenScale;
		tap((int)(UIScreen.m_fOffsetX + (c.m_fX + c.m_fW / 2) * s), (int)(UIScreen.m_fOffsetY + (c.m_fY + c.m_fH / 2) * s));
	}

	public void back()
	{
		activity.onBackPressed();
		frame(33);
	}

	public UIScreen screen()
	{
		return UIScreen.GetCurrentScreen();
	}

	private String screenName()
	{
		return screen() == null ? "no screen" : screen().getClass().getSimpleName();
	}

	/** Runs frames until the current screen is of that class; fails after maxMs. */
	public <T> T runUntil(Class<T> screenClass, int maxMs)
	{
		for (int t = 0; !screenClass.isInstance(screen()); t += 33)
		{
			if (t > maxMs)
				throw new AssertionError("no " + screenClass.getSimpleName() + " after " + maxMs + " ms, still " + screenName());
			frame(33);
		}
		return screenClass.cast(screen());
	}

	/** Logo, sound question answered No (control 91), splash and loading, up to the main menu. */
	public void toMainMenu()
	{
		runUntil(SoundScreen.class, 10000);
		run(500);	// past its transition in
		tapId(91);
		runUntil(MainMenuScreen.class, 30000);
	}
}
