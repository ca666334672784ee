package dormerix.core;

import android.app.Activity;
import android.os.SystemClock;

import com.dormerix.jetpackhumster.R;

import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.graphic2d.CGFont;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.LanguagePack;
import dormerix.project_gameplay.AchievementPopup;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGMissions;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gameplay.MissionPopup;
import dormerix.project_gameplay.MyGame;
import dormerix.project_gui.HudScreen;
import dormerix.project_gui.Logo1Screen;
import dormerix.system.Options;

/**
 * The application as the engine sees it: start, one Step a frame on the GL thread, and the
 * lifecycle calls that AppActivity forwards from the UI thread.
 */
public class ApplicationData
{
	public static Activity m_AppActivity = null;
	public static int screenWidth = 800;
	public static int screenHeight = 480;
	/**
	 * Set by quitApp; AppActivity.onDestroy then ends the process.
	 */
	public static boolean m_bDestroyApp = false;
	public static int m_nStats_FPS = 0;
	public static String Midlet_Version = "1.0";
	public static LanguagePack lp = null;
	public static CGFont defaultFont = null;
	public static CGFont hudFont = null;
	public static Game m_Game = null;

	/**
	 * Frames longer than this count as this long, so a stall does not throw the game forward.
	 */
	private static final int eMaxFrameTime = 100;

	private static boolean m_bGameMode = false;
	private static volatile boolean m_bBackPressed = false;
	private static long m_lLastFrameTime = 0;
	/**
	 * Set when pauseApp stopped the music, so resumeApp starts it again and only then.
	 */
	private static boolean m_bMusicStopped = false;
	private static long m_lFPSTime = 0;
	private static int m_nFPSFrames = 0;

	public static CGFont getFontByID(int nID)
	{
		return nID == 1 ? hudFont : defaultFont;
	}

	/**
	 * Milliseconds of the uptime clock.
	 */
	public static long getAppTime()
	{
		return SystemClock.uptimeMillis();
	}

	/**
	 * Runs once on the GL thread, after OpenGLRenderer has set up the textures.
	 */
	public static void startApp()
	{
		Options.readConfigurationFromStore();
		CGUserCareer.Load();
		CGAchievements.Load();
		CGMissions.Load();
		defaultFont = new CGFont(false);
		hudFont = new CGFont(true);
		lp = new LanguagePack("/lang_en.txt");
		UIScreen.SetScreenSize(screenWidth, screenHeight);
		m_bGameMode = false;
		m_bBackPressed = false;
		m_lLastFrameTime = 0;
		m_Game = new MyGame();
		m_Game.init();
		UIScreen.SetNextScreen(null);
		UIScreen.SetCurrentScreen(new Logo1Screen());
	}

	/**
	 * One frame: input, the game, the current screen and the popups on top.
	 */
	public static void Step()
	{
		long lNow = getAppTime();
		int nDeltaTime = m_lLastFrameTime == 0 ? 0 : (int)Math.min(lNow - m_lLastFrameTime, eMaxFrameTime);
		m_lLastFrameTime = lNow;
		m_nFPSFrames++;
		if (lNow - m_lFPSTime >= 1000)
		{
			m_nStats_FPS = (int)(m_nFPSFrames * 1000 / (lNow - m_lFPSTime));
			m_nFPSFrames = 0;
			m_lFPSTime = lNow;
		}
		UIScreen.SetScreenSize(screenWidth, screenHeight);

		if (m_bBackPressed)
		{
			m_bBackPressed = false;
			if (UIScreen.GetCurrentScreen() != null)
				UIScreen.GetCurrentScreen().onBack();
		}
		TouchCommand cmd;
		while ((cmd = MsgManager.NextTouch()) != null)
		{
			UIScreen screen = UIScreen.GetCurrentScreen();
			if (screen != null && !screen.keyTouchEvent(cmd) && screen.m_nModalScreen == 0 && isInGameMode())
				m_Game.processTouchCommand(cmd);
		}

		if (CGEngine.m_Track != null)
		{
			m_Game.updateLogic(nDeltaTime);
			m_Game.drawGamePlay();
		}

		Graphic2D.Prepare2DView(screenWidth, screenHeight);
		UIScreen screen = UIScreen.GetCurrentScreen();
		if (screen != null)
			screen.onUpdate(nDeltaTime);
		screen = UIScreen.GetCurrentScreen();
		if (screen != null)
			UIScreen.PaintWithParents(screen);
		UIScreen.SwitchScreens();

		Graphic2D.SetColor(0xffffffff);
		MissionPopup.Step();
		AchievementPopup.Step();
	}

	/**
	 * UI thread. Play pauses as HudScreen's Back does, so the player comes back to the pause
	 * screen; the music stops and everything is saved.
	 */
	public static void pauseApp()
	{
		if (UIScreen.GetCurrentScreen() instanceof HudScreen && !CGEngine.m_bPause)
			UIScreen.GetCurrentScreen().onBack();
		m_bMusicStopped = CGSoundSystem.IsMusicPlayed();
		CGSoundSystem.StopMusic();
		SaveAll();
	}

	/**
	 * UI thread, at every window focus: the music comes back only if pauseApp stopped it (the
	 * first focus comes before the sound question, whose answer starts the music).
	 */
	public static void resumeApp()
	{
		if (m_bMusicStopped)
		{
			m_bMusicStopped = false;
			CheckMusic();
		}
	}

	/**
	 * UI thread: the press waits for the next Step.
	 */
	public static void backPressed()
	{
		m_bBackPressed = true;
	}

	public static void quitApp()
	{
		SaveAll();
		m_Game.destroy();
		m_bDestroyApp = true;
		m_AppActivity.finish();
	}

	private static void SaveAll()
	{
		CGUserCareer.Save();
		CGAchievements.Save();
		CGMissions.Save();
		Options.writeConfigurationToStore();
	}

	public static void setGameMode()
	{
		m_bGameMode = true;
	}

	public static void setMainMenuMode()
	{
		m_bGameMode = false;
	}

	public static boolean isInGameMode()
	{
		return m_bGameMode;
	}

	/**
	 * Starts the music of the current mode when music is on and none plays.
	 */
	public static void CheckMusic()
	{
		if (Options.MusicOnOff && !CGSoundSystem.IsMusicPlayed())
		{
			if (m_bGameMode)
				PlayMusicInGame();
			else
				PlayMusicMenu();
		}
	}

	public static void PlayMusicMenu()
	{
		CGSoundSystem.PlayMusic(R.raw.mainmenu);
	}

	public static void PlayMusicInGame()
	{
		CGSoundSystem.PlayMusic(R.raw.gameplay);
	}
}
