/*
 * Drives the game's menu screens end to end under Robolectric with native graphics, through
 * GameHarness. Each test starts a harness and reaches a screen. It then taps buttons by id or by
 * position, presses back, and waits with runUntil, which is given a millisecond budget, for the
 * expected screen class. Assertions check which screen each child was opened over, through
 * getParent, and the static state in CGEngine, CGUserCareer, CGMissions and Options. Tests set
 * these statics directly before the taps that read them.
 */
package dormerix.project_gui;

import static org.junit.Assert.*;

import com.dormerix.jetpackhumster.GameHarness;

import dormerix.core_gui.UICheckButton;
import dormerix.core_gui.UIScreen;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGMissions;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuScreensTest
{
	@Test
	public void soundQuestionLeadsThroughSplashAndLoadingToTheMenu()
	{
		GameHarness h = GameHarness.start();
		h.runUntil(SoundScreen.class, 10000);
		h.run(500);
		h.tapId(SoundScreen.ID_BUTTON_NO);
		h.runUntil(SplashScreen.class, 1000);
		h.tap(400, 240);
		// the tap cuts the splash's 2 s short
		h.runUntil(LoadingMenuScreen.class, 1000);
		h.runUntil(MainMenuScreen.class, 2000);
		// Back in the menu a track is loaded, but there is no jetpack and no active game.
		assertEquals(CGEngine.eGameMode_Menu, CGEngine.m_nCurrentMode);
		assertNotNull(CGEngine.m_Track);
		assertNull(CGEngine.m_Jetpack);
		assertFalse(CGEngine.m_bGameActive);
	}

	@Test
	public void everyMenuButtonReachesItsScreenAndBack()
	{
		GameHarness h = GameHarness.start();
		h.toMainMenu();
		MainMenuScreen menu = (MainMenuScreen)h.screen();
		int[] ids = { MainMenuScreen.ID_BUTTON_STORY, MainMenuScreen.ID_BUTTON_SHOP, MainMenuScreen.ID_BUTTON_ACHIEVEMENTS,
				MainMenuScreen.ID_BUTTON_MISSIONS, MainMenuScreen.ID_BUTTON_OPTIONS };
		// Parallel to ids: button i must lead to screens[i], so the two arrays need the same
		// length and order.
		Class<?>[] screens = { SelectWorldScreen.class, ShopScreen.class, AchievementsScreen.class, MissionsScreen.class, OptionsScreen.class };
		for (int i = 0; i < ids.length; i++)
		{
			h.tapId(ids[i]);
			// Each screen opens over the same menu instance, and back returns to that instance
			// rather than to a new one.
			assertSame(menu, ((UIScreen)h.runUntil(screens[i], 1000)).getParent());
			h.back();
			assertSame(menu, h.runUntil(MainMenuScreen.class, 1000));
		}

		// Back opens the exit popup over the menu; No closes it.
		h.back();
		assertSame(menu, h.runUntil(AbortAppScreen.class, 1000).getParent());
		h.tapId(AbortAppScreen.ID_BUTTON_NO);
		assertSame(menu, h.runUntil(MainMenuScreen.class, 1000));

		// Survival loads a run; the pause screen's missions come back to it, its menu leaves play.
		CGUserCareer.m_bTutorial = false;
		// The tutorial flag is cleared first, and with it cleared the run is expected to reach
		// HudScreen.
		h.tapId(MainMenuScreen.ID_BUTTON_SURVIVAL);
		h.runUntil(HudScreen.class, 2000);
		assertEquals(CGEngine.eGameMode_Survival, CGEngine.m_nCurrentMode);
		assertTrue(CGEngine.m_bGameActive);
		assertNotNull(CGEngine.m_Jetpack);
		h.back();
		// This instance is kept so the test can check that leaving Missions returns to this same
		// pause screen.
		LevelPauseScreen pause = h.runUntil(LevelPauseScreen.class, 1000);
		h.tapId(LevelPauseScreen.ID_BUTTON_MISSION);
		h.runUntil(MissionsScreen.class, 1000);
		h.back();
		assertSame(pause, h.runUntil(LevelPauseScreen.class, 1000));
		h.tapId(LevelPauseScreen.ID_BUTTON_BACK);
		h.runUntil(ConfirmScreen.class, 1000);
		// Confirming ends the run, which resets the mode to menu and clears the active, pause and
		// jetpack state.
		h.tapId(ConfirmScreen.ID_BUTTON_YES);
		h.runUntil(MainMenuScreen.class, 1000);
		assertEquals(CGEngine.eGameMode_Menu, CGEngine.m_nCurrentMode);
		assertFalse(CGEngine.m_bGameActive);
		assertFalse(CGEngine.m_bPause);
		assertNull(CGEngine.m_Jetpack);
	}

	@Test
	public void aWorldOpensWithTheAdventureLevel()
	{
		GameHarness h = GameHarness.start();
		h.toMainMenu();
		// With adventure level 5 only the first world is active; tapping the second leaves
		// SelectWorldScreen in place after 200 ms.
		CGUserCareer.SetAdventureLevel(5);
		h.tapId(MainMenuScreen.ID_BUTTON_STORY);
		SelectWorldScreen worlds = h.runUntil(SelectWorldScreen.class, 1000);
		assertTrue(worlds.findByID(SelectWorldScreen.ID_BUTTON_WORLD_FIRST).getActive());
		assertFalse(worlds.findByID(SelectWorldScreen.ID_BUTTON_WORLD_FIRST + 1).getActive());
		h.tapId(SelectWorldScreen.ID_BUTTON_WORLD_FIRST + 1);
		h.run(200);
		assertSame(worlds, h.screen());
		h.back();
		h.runUntil(MainMenuScreen.class, 1000);

		// Raising the level to 6 makes the second world active but not the third.
		CGUserCareer.SetAdventureLevel(6);
		h.tapId(MainMenuScreen.ID_BUTTON_STORY);
		worlds = h.runUntil(SelectWorldScreen.class, 1000);
		assertTrue(worlds.findByID(SelectWorldScreen.ID_BUTTON_WORLD_FIRST + 1).getActive());
		assertFalse(worlds.findByID(SelectWorldScreen.ID_BUTTON_WORLD_FIRST + 2).getActive());
		h.tapId(SelectWorldScreen.ID_BUTTON_WORLD_FIRST + 1);
		assertSame(worlds, h.runUntil(SelectLevelScreen.class, 1000).getParent());
		// The world index counts from 0, so button ID_BUTTON_WORLD_FIRST + 1 selects world 1.
		assertEquals(1, CGEngine.m_nCurrentWorld);

		// Leaving a story level: the menu track loads, then that world's levels over a world list.
		UIScreen.SetNextScreen(new LoadingMenuScreen(false));
		// A queued next screen plus readyForClose on the current one makes the harness move to
		// LoadingMenuScreen within 100 ms.
		h.screen().readyForClose = true;
		h.runUntil(LoadingMenuScreen.class, 100);
		SelectLevelScreen levels = h.runUntil(SelectLevelScreen.class, 2000);
		assertTrue(levels.getParent() instanceof SelectWorldScreen);
		// The world list under the levels is a new SelectWorldScreen, and the chosen world is
		// still 1.
		assertNotSame(worlds, levels.getParent());
		assertEquals(1, CGEngine.m_nCurrentWorld);
		h.back();
		h.runUntil(SelectWorldScreen.class, 1000);
		h.back();
		h.runUntil(MainMenuScreen.class, 1000);
	}

	@Test
	public void aSkippedMissionIsReplaced()
	{
		GameHarness h = GameHarness.start();
		h.toMainMenu();
		CGMissions.m_arrMission[0] = CGMissions.eRunDistance;
		CGMissions.m_arrMission[1] = CGMissions.eFlyDistance;
		CGMissions.m_arrMission[2] = CGMissions.eCoins;
		CGMissions.m_arrCompleted[0] = true;
		CGMissions.m_arrCompleted[1] = false;
		CGMissions.m_arrCompleted[2] = false;
		// Slot 0 is a completed run-distance mission, and its old target is kept for comparison
		// after the skip.
		int nOldTarget = CGMissions.GetMissionValue(0);
		h.tapId(MainMenuScreen.ID_BUTTON_MISSIONS);
		MissionsScreen m = h.runUntil(MissionsScreen.class, 1000);
		assertTrue(m.findByID(MissionsScreen.ID_IMAGE_DONE_FIRST).getVisible());
		assertFalse(m.findByID(MissionsScreen.ID_IMAGE_DONE_FIRST + 1).getVisible());

		h.tapId(MissionsScreen.ID_BUTTON_SKIP_FIRST);
		int nType = CGMissions.GetMissionType(0);
		assertFalse(CGMissions.IsCompleted(0));
		assertFalse(m.findByID(MissionsScreen.ID_IMAGE_DONE_FIRST).getVisible());
		// A replacement of the same type must have a higher target than nOldTarget, and its type
		// must differ from those of slots 1 and 2.
		assertTrue(nType != CGMissions.eRunDistance || CGMissions.GetMissionValue(0) > nOldTarget);
		assertNotEquals(CGMissions.eFlyDistance, nType);
		assertNotEquals(CGMissions.eCoins, nType);
	}

	@Test
	public void optionTogglesAreSavedAndRead()
	{
		GameHarness h = GameHarness.start();
		h.toMainMenu();	// answered No: music and sound off
		// Stores the starting state, so the read at the end shows only what the screen itself
		// saved.
		Options.writeConfigurationToStore();
		h.tapId(MainMenuScreen.ID_BUTTON_OPTIONS);
		OptionsScreen o = h.runUntil(OptionsScreen.class, 1000);
		assertTrue(((UICheckButton)o.findByID(OptionsScreen.ID_CHECK_MUSIC)).getCheck());
		h.tapId(OptionsScreen.ID_CHECK_MUSIC);
		assertTrue(Options.MusicOnOff);
		h.tapId(OptionsScreen.ID_CHECK_SOUND);
		assertTrue(Options.SoundOnOff);
		// A second tap turns sound off again, so the saved value should be off.
		h.tapId(OptionsScreen.ID_CHECK_SOUND);
		assertFalse(Options.SoundOnOff);

		h.tapId(OptionsScreen.ID_BUTTON_CREDITS);
		assertSame(o, h.runUntil(AboutScreen.class, 1000).getParent());
		h.back();
		h.runUntil(OptionsScreen.class, 1000);
		h.tapId(OptionsScreen.ID_BUTTON_CONSOLE);
		assertSame(o, h.runUntil(ConsoleScreen.class, 1000).getParent());
		h.back();
		assertSame(o, h.runUntil(OptionsScreen.class, 1000));

		h.back();
		h.runUntil(MainMenuScreen.class, 1000);
		// The in-memory flags are set opposite to the expected values, so the asserts pass only if
		// the stored toggles (music on, sound off) are read back.
		Options.MusicOnOff = false;
		Options.SoundOnOff = true;
		Options.readConfigurationFromStore();
		assertTrue(Options.MusicOnOff);
		assertFalse(Options.SoundOnOff);
	}
}
