package com.dormerix.jetpackhumster;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import com.buongiorno.wrapper.billing.BillingActivity_;

import dormerix.core_gui.UIButton;
import dormerix.core_gui.UICheckButton;
import dormerix.core_gui.UIControl;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.project_gameplay.AchievementPopup;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGMissions;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gameplay.Jetpack;
import dormerix.project_gameplay.MissionPopup;
import dormerix.project_gui.MainMenuScreen;
import dormerix.project_gui.SoundScreen;
import dormerix.project_gui.SurvivalScoreScreen;
import dormerix.project_gui.TutorialJumpScreen;
import dormerix.system.Options;

/**
 * Starts the game off device: mvn -q test -Dtest=AppRunner [-Dscript=FILE]. Runs the script's
 * steps (or the default: start to the main menu, then one survival run to its score screen) and
 * prints after each step the current screen, its visible controls and the game state.
 * Not a test: surefire's default includes leave it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner
{
	private GameHarness h;
	private String m_szNote = null;	// a line after the step: the billing panel's, or the activity's end

	@Test
	public void run() throws Exception
	{
		h = GameHarness.start();
		print("start");
		String script = System.getProperty("script");
		if (script == null)
		{
			defaultRun();
			return;
		}
		for (String line : Files.readAllLines(Paths.get(script)))
		{
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			step(line.split("\\s+"));
			// A finishing activity: the system's part, so onDestroy runs.
			if (h.activity.isFinishing() && !h.activity.isDestroyed())
			{
				h.controller.pause().stop().destroy();
				m_szNote = "activity finished";
			}
			print(line);
		}
	}

	private void step(String[] a) throws Exception
	{
		switch (a[0])
		{
		case "wait":
			h.run(Integer.parseInt(a[1]));
			break;
		case "tap":
			h.tap(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
			break;
		case "hold":
			h.down(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
			h.run(Integer.parseInt(a[3]));
			h.up(Integer.parseInt(a[1]), Integer.parseInt(a[2]));
			h.frame(33);
			break;
		case "tapid":
			h.tapId(Integer.parseInt(a[1]));
			break;
		case "back":
			h.back();
			break;
		case "pause":
			h.controller.windowFocusChanged(false).pause();
			break;
		case "resume":
			h.controller.resume().windowFocusChanged(true);
			h.frame(33);
			break;
		case "click":
			click(a[1]);
			break;
		case "restart":
			// A new process on the same storage: progress and options as they start, then read back.
			CGUserCareer.Reset();
			CGAchievements.Reset();
			CGMissions.Reset();
			Options.languageID = 0;
			Options.SoundOnOff = true;
			Options.MusicOnOff = true;
			Options.SoundVolume = 1.0f;
			Options.MusicVolume = 1.0f;
			Options.Vibration = true;
			h = GameHarness.start();
			break;
		default:
			throw new IllegalArgumentException("unknown step: " + a[0]);
		}
	}

	/** Clicks a billing panel view by its id name; on a list, picks item 0. */
	private void click(String name) throws Exception
	{
		View v = h.activity.findViewById(R.id.class.getField(name).getInt(null));
		if (v instanceof AdapterView)
		{
			AdapterView<?> list = (AdapterView<?>)v;
			if (list.getCount() > 0)
				list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		}
		else
			v.performClick();
		StringBuilder b = new StringBuilder("panel");
		// A buy starts the wrapper's purchase screen: run it and hand its result back.
		ShadowActivity.IntentForResult buy = shadowOf(h.activity).getNextStartedActivityForResult();
		if (buy != null)
		{
			Activity billing = Robolectric.buildActivity(BillingActivity_.class, buy.intent).create().get();
			int code = shadowOf(billing).getResultCode();
			shadowOf(h.activity).receiveResult(buy.intent, code, shadowOf(billing).getResultIntent());
			b.append(" purchase ").append(code == Activity.RESULT_OK ? "paid" : "cancelled");
		}
		// The panel's lookups run on a worker thread and post their list back to the UI thread.
		for (int i = 0; i < 30; i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		ListView list = (ListView)h.activity.findViewById(R.id.list_sku);
		b.append(" list [");
		for (int i = 0; i < list.getCount(); i++)
			b.append(i > 0 ? ", " : "").append(list.getItemAtPosition(i));
		b.append("] sku ").append(h.activity.sku == null ? "none" : h.activity.sku.productId);
		b.append(" orientation ").append(h.activity.getRequestedOrientation());
		m_szNote = b.toString();
	}

	private void defaultRun() throws Exception
	{
		until(SoundScreen.class, 10000);
		h.run(500);
		h.tapId(91);
		print("tapid 91 (sound: No)");
		until(MainMenuScreen.class, 30000);
		h.run(500);
		h.tapId(MainMenuScreen.ID_BUTTON_SURVIVAL);
		print("tapid " + MainMenuScreen.ID_BUTTON_SURVIVAL + " (survival)");
		until(SurvivalScoreScreen.class, 300000);
	}

	/**
	 * Runs frames until the screen is of that class, printing each new screen and every 10 s of
	 * play; taps the jump tutorial's OK (61) when it shows.
	 */
	private void until(Class<?> target, int maxMs)
	{
		UIScreen last = h.screen();
		for (int t = 0, shown = 0; !target.isInstance(h.screen()); t += 33)
		{
			if (t > maxMs)
				throw new AssertionError("no " + target.getSimpleName() + " after " + maxMs + " ms");
			h.frame(33);
			if (h.screen() != last)
			{
				last = h.screen();
				shown = t;
				print("wait " + t);
				if (last instanceof TutorialJumpScreen)
				{
					h.run(500);
					h.tapId(TutorialJumpScreen.ID_BUTTON_OK);
					print("tapid 61 (tutorial OK)");
					last = h.screen();
				}
			}
			else if (t - shown >= 10000)
			{
				shown = t;
				print("wait " + t);
			}
		}
	}

	private void print(String step)
	{
		UIScreen s = h.screen();
		StringBuilder b = new StringBuilder();
		b.append("== ").append(step).append("  (t=").append(SystemClock.uptimeMillis()).append(" ms)\n");
		b.append("screen ").append(s == null ? "none" : s.getClass().getSimpleName()).append('\n');
		if (s != null)
			for (Object o : s.m_Controls)
			{
				UIControl c = (UIControl)o;
				if (c.getVisible())
					b.append("  ").append(c.m_nID).append(' ').append(describe(c)).append('\n');
			}
		b.append("state mode ").append(CGEngine.m_nCurrentMode).append(" paused ").append(CGEngine.m_bPause)
			.append(" score ").append(CGLevelStats.m_nScore).append(" coins ").append(CGLevelStats.m_nCoins)
			.append(" money ").append(CGUserCareer.m_nMoney).append(" level ").append(CGUserCareer.GetAdventureLevel())
			.append(" boosts ").append(CGUserCareer.shopInstantRevive).append('/').append(CGUserCareer.shopHeadStart)
			.append('/').append(CGUserCareer.shopSuperHeadStart).append(" missions");
		for (int i = 0; i < 3; i++)
		{
			int type = CGMissions.GetMissionType(i);
			b.append(' ').append(type);
			if (type >= 0)
				b.append(':').append(CGMissions.GetValue(i)).append('/').append(CGMissions.GetMissionValue(i))
					.append(CGMissions.IsCompleted(i) ? " done" : "");
		}
		b.append(" music ").append(CGSoundSystem.IsMusicPlayed() ? "on" : "off");
		Jetpack j = CGEngine.m_Jetpack;
		if (CGEngine.m_nCurrentMode != CGEngine.eGameMode_Menu && j != null)
			b.append(" powerups").append(j.IsCollisionable() ? "" : " shield").append(j.IsMagner() ? " magnet" : "")
				.append(j.IsCoinsX2() ? " x2" : "");
		if (MissionPopup.IsEnabled())
			b.append(" popup mission");
		if (!"0".equals(field(AchievementPopup.class, null, "startTime")))
			b.append(" popup achievement");
		if (m_szNote != null)
			b.append('\n').append(m_szNote);
		m_szNote = null;
		System.out.println(b);
	}

	private static String describe(UIControl c)
	{
		if (c instanceof UICheckButton)
			return "check " + (((UICheckButton)c).getCheck() ? "on" : "off");
		if (c instanceof UIButton)
			return "button " + text(c, "m_szCaption");
		if (c instanceof UIStaticText)
			return "text " + text(c, "m_szText");
		if (c instanceof UIImage)
			return "image";
		return c.getClass().getSimpleName();
	}

	/** A protected text field of the engine's control, read by reflection. */
	private static String text(Object o, String name)
	{
		String v = field(o.getClass(), o, name);
		return v == null ? "" : "\"" + v.replace((char)255, '|') + "\"";
	}

	/** An engine field that is not public (static when o is null), read by reflection. */
	private static String field(Class<?> c, Object o, String name)
	{
		for (Class<?> k = c; k != null; k = k.getSuperclass())
		{
			try
			{
				Field f = k.getDeclaredField(name);
				f.setAccessible(true);
				Object v = f.get(o);
				return v == null ? null : v.toString();
			}
			catch (NoSuchFieldException e)
			{
			}
			catch (IllegalAccessException e)
			{
				return "?";
			}
		}
		return null;
	}
}
