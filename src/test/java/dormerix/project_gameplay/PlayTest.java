/*
 * Plays through GameHarness and checks the HUD's boost buttons, achievement and mission popups,
 * flying and gliding, the first-run jump tutorial and the Next button after a story win. toMenu
 * starts the app on the main menu with a reset career, play loads a level and shields the hamster
 * for the whole run, and until steps 33 ms frames until a condition holds, failing after a time
 * limit. Boost stock, missions and achievement counters are static fields, set directly before the
 * frames and taps that use them.
 */
package dormerix.project_gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.dormerix.jetpackhumster.GameHarness;

import dormerix.core_gui.UIScreen;
import dormerix.project_gui.EndOfCareerScreen;
import dormerix.project_gui.HudScreen;
import dormerix.project_gui.LoadingScreen;
import dormerix.project_gui.StoryScoreScreen;
import dormerix.project_gui.TutorialJumpScreen;

/** Play from AppActivity: HUD boosts, popups, flying, the jump tutorial, story's Next. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest
{
	private GameHarness h;

	/** Main menu with a new career that has seen the tutorial. */
	private void toMenu()
	{
		h = GameHarness.start();
		h.toMainMenu();
		h.run(500);
		// The career is reset before the tutorial flag is cleared, so the cleared flag is what
		// stays.
		CGUserCareer.Reset();
		CGUserCareer.m_bTutorial = false;
	}

	/** Loads the level and plays it with the hamster shielded from the track's obstacles. */
	private void play(int nMode, int nWorld, int nLevel)
	{
		CGEngine.m_nCurrentMode = nMode;
		CGEngine.m_nCurrentWorld = nWorld;
		CGEngine.m_nCurrentLevel = nLevel;
		UIScreen.SetNextScreen(new LoadingScreen());
		h.screen().readyForClose = true;
		h.runUntil(HudScreen.class, 10000);
		// The hamster is shielded so the track's own obstacles cannot end the run.
		CGEngine.m_Jetpack.StartPowerup_NoCollision(1000000);
	}

	private boolean shown(int nID)
	{
		// Whether the element with this ID on the current screen is visible.
		return h.screen().findByID(nID).getVisible();
	}

	/** Runs frames until b holds; fails after maxMs. */
	private void until(BooleanSupplier b, int maxMs)
	{
		// The condition is checked before each frame, so one already true returns without a frame.
		for (int t = 0; !b.getAsBoolean(); t += 33)
		{
			assertTrue(t < maxMs);
			h.frame(33);
		}
	}

	@Test
	public void hudBoostsSpendStockOnHeadStartsAndARevive()
	{
		toMenu();
		play(CGEngine.eGameMode_Survival, 0, -1);
		Jetpack j = CGEngine.m_Jetpack;
		h.frame(33);
		// With no stock, the head start (301), super head start (302) and revive (300) buttons
		// stay hidden.
		assertFalse(shown(301) || shown(302) || shown(300));
		CGUserCareer.shopHeadStart = 2;
		CGUserCareer.shopSuperHeadStart = 1;
		CGUserCareer.shopInstantRevive = 1;
		// One frame lets the HUD show buttons for the new stock.
		h.frame(33);
		assertTrue(shown(301) && shown(302));
		h.tapId(301);
		assertEquals(1, CGUserCareer.shopHeadStart);
		assertTrue(j.j_isHeadStart);
		// A head start sets its target 10000 ahead of the hamster, within 100.
		assertEquals(10000, j.m_fHeadStartX - j.m_fPositionX, 100);
		// Both head start buttons hide once one is in use.
		assertFalse(shown(301) || shown(302));
		until(() -> !j.j_isHeadStart, 8000);
		h.frame(33);
		h.tapId(302);
		assertEquals(0, CGUserCareer.shopSuperHeadStart);
		// The super head start sets its target 20000 ahead.
		assertEquals(20000, j.m_fHeadStartX - j.m_fPositionX, 100);
		until(() -> !j.j_isHeadStart, 15000);

		// Waits for the hamster to be running on the floor at y -300 again.
		until(() -> j.m_fPositionY == -300, 5000);
		// Shield off and a wall placed ahead so the hamster dies.
		j.ForceStopPowerup_NoCollision();
		TrackObject wall = new TrackObject();
		wall.id = ObstacleData.obstacleWallUp1;
		wall.x = j.m_fPositionX + 150;
		wall.y = 212;
		ObstacleManager.wallList.add(wall);
		until(() -> j.j_isDead, 3000);
		h.frame(33);
		assertTrue(shown(300));
		// Reviving uses up the one revive in stock.
		h.tapId(300);
		assertEquals(0, CGUserCareer.shopInstantRevive);
		assertTrue(j.j_isRevive);
		assertFalse(j.j_isDead);
		// Three seconds after the revive there is neither a death nor game over.
		h.run(3000);
		assertFalse(j.j_isDead || CGEngine.m_bGameOver);
	}

	private static boolean achievementShown() throws Exception
	{
		// startTime is private and static, so it is read through reflection; a value above zero is
		// taken as the popup showing.
		Field f = AchievementPopup.class.getDeclaredField("startTime");
		f.setAccessible(true);
		return f.getLong(null) > 0;
	}

	@Test
	public void achievementAndMissionPopupsShowAndQueue() throws Exception
	{
		toMenu();
		play(CGEngine.eGameMode_Survival, 0, -1);
		// one metre more completes two achievements (run 1000, distance 250) and two missions
		CGAchievements.Reset();
		CGAchievements.m_nPrevScore = CGLevelStats.m_nScore;
		CGAchievements.m_nRunDistance = 999;
		CGAchievements.m_nDistance = 249;
		int[] arrMissions = {CGMissions.eRunDistance, CGMissions.eSurvivalDistance, CGMissions.eBuyBoost};
		for (int i = 0; i < 3; i++)
		{
			CGMissions.m_arrMission[i] = arrMissions[i];
			CGMissions.m_arrCompleted[i] = false;
		}
		// Mission targets set one above the current counts, so the next metre completes both.
		CGMissions.m_arrMissionValue[CGMissions.eRunDistance] = CGMissions.m_nRun + 1;
		CGMissions.m_arrMissionValue[CGMissions.eSurvivalDistance] = CGMissions.m_nSurvive + 1;
		until(() -> CGMissions.IsCompleted(1), 1000);
		assertTrue(CGMissions.IsCompleted(0) && CGAchievements.isAchievementCompleted(CGAchievements.eAchi_Survival_1));
		// The first achievement popup and mission popup show at the same time.
		assertTrue(MissionPopup.IsEnabled() && achievementShown());
		h.run(3500);
		// 3.5 s later the queued second popups are showing.
		assertTrue("the second ones follow", MissionPopup.IsEnabled() && achievementShown());
		h.run(3500);
		// After another 3.5 s both queues are empty.
		assertFalse(MissionPopup.IsEnabled() || achievementShown());
	}

	@Test
	public void holdingFliesUpAndReleasingGlidesBackToTheFloor()
	{
		toMenu();
		play(CGEngine.eGameMode_Survival, 0, -1);
		Jetpack j = CGEngine.m_Jetpack;
		h.frame(33);
		// The run starts on the floor at y -300.
		assertEquals(-300, j.m_fPositionY, 0);
		// Holding for 600 ms, the hamster rises in both halves.
		h.down(400, 300);
		h.run(300);
		float fY = j.m_fPositionY;
		h.run(300);
		assertTrue(fY > -300 && j.m_fPositionY > fY);
		h.up(400, 300);
		// Releasing leads to gliding, then to running on the floor within 4 s.
		until(() -> j.m_nState == Jetpack.eState_Glide, 1000);
		until(() -> j.m_fPositionY == -300 && j.m_nState == Jetpack.eState_Run, 4000);
	}

	@Test
	public void jumpTutorialOpensAfterASecondOfTheFirstSurvivalRunOnly()
	{
		toMenu();
		CGUserCareer.Reset();	// a new career: the tutorial is due
		play(CGEngine.eGameMode_Survival, 0, -1);
		// Frames until the engine time reaches 900; the HUD must stay on screen so the tutorial
		// does not open earlier.
		while (CGEngine.m_nTime < 900)
		{
			assertTrue(h.screen() instanceof HudScreen);
			h.frame(33);
		}
		h.runUntil(TutorialJumpScreen.class, 500);
		// The tutorial pauses the game.
		assertTrue(CGEngine.m_bPause);
		h.run(500);
		h.tapId(TutorialJumpScreen.ID_BUTTON_OK);
		h.runUntil(HudScreen.class, 1000);
		assertFalse(CGEngine.m_bPause);
		// Three more seconds stay on the HUD, so the tutorial opens only once.
		for (int t = 0; t < 3000; t += 33)
		{
			h.frame(33);
			assertTrue(h.screen() instanceof HudScreen);
		}
	}

	/** Wins the level with the career at nCareer, then taps Next on the score screen. */
	private void winAndNext(int nWorld, int nLevel, int nCareer)
	{
		toMenu();
		CGUserCareer.SetAdventureLevel(nCareer);
		play(CGEngine.eGameMode_Story, nWorld, nLevel);
		Jetpack j = CGEngine.m_Jetpack;
		// 300 on a frame: the track is generated on the way
		for (int t = 0; !(h.screen() instanceof StoryScoreScreen); t += 33)
		{
			assertTrue(t < 15000);
			// The length index is nWorld × 6 + nLevel; x is capped at length × 100, the position
			// where the level ends.
			j.m_fPositionX = Math.min(j.m_fPositionX + 300, CGEngine.m_arrStoryLevelLength[nWorld * 6 + nLevel] * 100);
			h.frame(33);
		}
		// The win raises story progress by one.
		assertEquals(nCareer + 1, CGUserCareer.GetAdventureLevel());
		h.run(500);
		// Half a second on the score screen, then Next is tapped.
		h.tapId(60);
	}

	@Test
	public void nextAfterAWorldsLastLevelLoadsTheNextWorld()
	{
		// The last level of world 0 with progress 5.
		winAndNext(0, 5, 5);
		h.frame(33);
		assertSame(LoadingScreen.class, h.screen().getClass());
		assertEquals(1, CGEngine.m_nCurrentWorld);
		assertEquals(0, CGEngine.m_nCurrentLevel);
		h.runUntil(HudScreen.class, 10000);
	}

	@Test
	public void nextAfterTheLastLevelEndsTheCareer()
	{
		// World 2 level 5 with progress 17, the last level, so Next ends the career.
		winAndNext(2, 5, 17);
		h.runUntil(EndOfCareerScreen.class, 2000);
	}
}
