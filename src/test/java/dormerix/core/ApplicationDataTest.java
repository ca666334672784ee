/*
 * Checks ApplicationData and the game state it saves and routes, run through GameHarness so the
 * activity and renderer exist. RecordingScreen counts back presses and RecordingGame keeps every
 * touch command, so a test can see what reached the current screen or the game. The tests cover
 * save and reload of career, achievements and missions, when music starts and stops around the
 * sound question and window focus, RandSync repeating a seeded sequence, back presses taking
 * effect on the next frame, and when touches on no control reach the game.
 */
package dormerix.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dormerix.jetpackhumster.GameHarness;

import dormerix.core_gui.UIScreen;
import dormerix.gameplay.Game;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGMissions;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.project_gui.MainMenuScreen;
import dormerix.project_gui.SoundScreen;
import dormerix.system.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApplicationDataTest
{
	/**
	 * Loads no layout, so it has no controls and any touch lands on no control.
	 */
	static class RecordingScreen extends UIScreen
	{
		int nBacks = 0;

		public void onBack()
		{
			nBacks++;
		}
	}

	static class RecordingGame extends Game
	{
		/**
		 * Keeps every touch command in arrival order; the other overrides return 1 or do nothing.
		 */
		List<TouchCommand> touches = new ArrayList<TouchCommand>();
		public int init() { return 1; }
		public void destroy() { }
		public int startLoading(String f) { return 1; }
		public int stepLoading(String f) { return 1; }
		public int endLoading(String f) { return 1; }
		public void updateLogic(long dt) { }
		public void drawGamePlay() { }
		public void processTouchCommand(TouchCommand cmd) { touches.add(cmd); }
		public void processKeyCommand(KeyCommand cmd) { }
	}

	@Test
	public void progressIsSavedAndReadBackAndMissingStoresLeaveDefaults()
	{
		GameHarness h = GameHarness.start();
		// a new install has no stores: the defaults stand
		assertEquals(0, CGUserCareer.m_nMoney);
		assertEquals(0, CGUserCareer.GetAdventureLevel());
		assertFalse(CGAchievements.isAchievementCompleted(3));
		assertEquals(0, CGMissions.m_nMissionCount);
		h.toMainMenu();

		CGUserCareer.m_nMoney = 1234;
		CGUserCareer.SetAdventureLevel(5);
		CGUserCareer.shopHeadStart = 3;
		CGAchievements.completeAchievement(3);
		CGAchievements.m_nCoin = 77;
		CGMissions.m_nMissionCount = 4;
		// The mission type in slot 1 is recorded before saving so it can be compared after
		// reloading.
		int nMission = CGMissions.GetMissionType(1);
		// pauseApp writes the progress; the Reset calls then clear memory, so the values checked
		// afterwards can only have come back through Load.
		ApplicationData.pauseApp();

		CGUserCareer.Reset();
		CGAchievements.Reset();
		CGMissions.Reset();
		CGUserCareer.Load();
		CGAchievements.Load();
		CGMissions.Load();
		assertEquals(1234, CGUserCareer.m_nMoney);
		assertEquals(5, CGUserCareer.GetAdventureLevel());
		assertEquals(3, CGUserCareer.shopHeadStart);
		assertTrue(CGAchievements.isAchievementCompleted(3));
		assertEquals(77, CGAchievements.m_nCoin);
		assertEquals(4, CGMissions.m_nMissionCount);
		assertEquals(nMission, CGMissions.GetMissionType(1));
	}

	@Test
	public void musicWaitsForTheSoundQuestionAndComesBackAfterLeaving()
	{
		Options.MusicOnOff = true;
		GameHarness h = GameHarness.start();
		// Focus arrives before the sound question is answered, yet music stays off until Yes
		// (control 92) is tapped.
		h.controller.windowFocusChanged(true);
		assertFalse(CGSoundSystem.IsMusicPlayed());
		h.runUntil(SoundScreen.class, 10000);
		h.run(500);
		h.tapId(92);	// Yes
		h.runUntil(MainMenuScreen.class, 30000);
		assertTrue(CGSoundSystem.IsMusicPlayed());
		// Losing focus and pausing stops the music; resume followed by focus starts it again.
		h.controller.windowFocusChanged(false).pause();
		assertFalse(CGSoundSystem.IsMusicPlayed());
		h.controller.resume().windowFocusChanged(true);
		assertTrue(CGSoundSystem.IsMusicPlayed());
	}

	@Test
	public void randSyncRepeatsItsSequenceWithinRange()
	{
		// A fixed seed: 50 draws of nextInt(7) must each lie in 0..6, cover all seven values, and
		// repeat exactly after reseeding.
		RandSync.SetStartValue(-123);
		int[] first = new int[50];
		HashSet<Integer> seen = new HashSet<Integer>();
		for (int i = 0; i < first.length; i++)
		{
			first[i] = RandSync.nextInt(7);
			assertTrue(first[i] >= 0 && first[i] < 7);
			seen.add(first[i]);
		}
		assertEquals(7, seen.size());
		RandSync.SetStartValue(-123);
		for (int i = 0; i < first.length; i++)
			assertEquals(first[i], RandSync.nextInt(7));
	}

	@Test
	public void backWaitsForTheNextStep()
	{
		GameHarness h = GameHarness.start();
		RecordingScreen screen = new RecordingScreen();
		UIScreen.SetCurrentScreen(screen);
		// backPressed only records the press; onBack runs during the next frame.
		ApplicationData.backPressed();
		assertEquals(0, screen.nBacks);
		h.frame(33);
		assertEquals(1, screen.nBacks);
	}

	@Test
	public void touchOnNoControlReachesTheGameOnlyWhenNotModal()
	{
		GameHarness h = GameHarness.start();
		RecordingGame game = new RecordingGame();
		ApplicationData.m_Game = game;
		RecordingScreen screen = new RecordingScreen();
		UIScreen.SetCurrentScreen(screen);
		// In game mode one tap at the centre (400, 240) gives two commands, onPressed 1 for down
		// and 0 for up.
		ApplicationData.setGameMode();
		h.tap(400, 240);
		assertEquals(2, game.touches.size());
		assertEquals(1, game.touches.get(0).onPressed);
		assertEquals(0, game.touches.get(1).onPressed);

		// While the screen is modal the tap is dropped, and in main menu mode it is dropped too,
		// so the count stays at 2.
		screen.m_nModalScreen = 1;
		h.tap(400, 240);
		ApplicationData.setMainMenuMode();
		screen.m_nModalScreen = 0;
		h.tap(400, 240);
		assertEquals(2, game.touches.size());
	}
}
