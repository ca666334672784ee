/*
 * Drives the menus by taps through GameHarness: shop tabs with their confirm dialogs, the
 * achievements pager, console codes, exit from the back key, and pausing through the activity
 * lifecycle or the pause button. tapTo taps an element and waits up to 2 s for a screen of the
 * given class, returning it so tests can check that the same instance comes back. Career money,
 * stock and missions are static fields, set before each flow and read after it. shop and survival
 * each start a new harness; survival also records the score at start and checks it grows during a
 * second of play.
 */
package dormerix.project_gui;

import static org.junit.Assert.*;

import com.dormerix.jetpackhumster.GameHarness;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gameplay.CGAchievements;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGMissions;
import dormerix.project_gameplay.CGUserCareer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The shop, achievements, console, exit, lifecycle and pause, driven by taps from the main menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class JobsTest
{
	private GameHarness h;
	/**
	 * Score when the HUD first shows; the restart test expects a new run to start from it.
	 */
	private int m_nStartScore;

	private <T> T tapTo(int nID, Class<T> screen)
	{
		h.tapId(nID);
		return h.runUntil(screen, 2000);
	}

	/** Main menu with run, coin and fly missions, so that no purchase also pays a mission's 300. */
	private void shop()
	{
		h = GameHarness.start();
		h.toMainMenu();
		CGMissions.m_arrMission[0] = CGMissions.eRunDistance;
		CGMissions.m_arrMission[1] = CGMissions.eCoins;
		CGMissions.m_arrMission[2] = CGMissions.eFlyDistance;
	}

	/** Main menu, then survival play on the HUD for a second. */
	private HudScreen survival()
	{
		h = GameHarness.start();
		h.toMainMenu();
		CGUserCareer.m_bTutorial = false;
		// The survival button leads straight to the HUD because the tutorial is off.
		HudScreen hud = tapTo(MainMenuScreen.ID_BUTTON_SURVIVAL, HudScreen.class);
		m_nStartScore = CGLevelStats.m_nScore;
		h.run(1000);
		assertSame(hud, h.screen());
		assertTrue(CGLevelStats.m_nScore > m_nStartScore);
		return hud;
	}

	@Test
	public void upgradeBuysThroughTheConfirmAndNoChangesNothing()
	{
		shop();
		CGUserCareer.m_nMoney = 2000;
		ShopScreen s = tapTo(MainMenuScreen.ID_BUTTON_SHOP, ShopScreen.class);
		// At upgrade level 1 the sixth star is hidden.
		assertFalse(s.findByID(ShopScreen.ID_IMAGE_STAR + 5).getVisible());
		tapTo(ShopScreen.ID_BUTTON_BUY + 1, ConfirmScreen.class);
		// No returns to the same shop screen with nothing spent.
		assertSame(s, tapTo(ConfirmScreen.ID_BUTTON_NO, ShopScreen.class));
		assertEquals(2000, CGUserCareer.m_nMoney);
		assertEquals(1, CGUserCareer.GetPowerupLevel(1));

		tapTo(ShopScreen.ID_BUTTON_BUY + 1, ConfirmScreen.class);
		assertSame(s, tapTo(ConfirmScreen.ID_BUTTON_YES, ShopScreen.class));
		// Yes spends the upgrade's cost and raises its level to 2.
		assertEquals(2000 - CGUserCareer.arrPowerUpCost[1], CGUserCareer.m_nMoney);
		assertEquals(2, CGUserCareer.GetPowerupLevel(1));
		assertTrue(s.findByID(ShopScreen.ID_IMAGE_STAR + 5).getVisible());
		assertFalse(s.findByID(ShopScreen.ID_BUTTON_BUY + 1).getActive());	// 500 left, 2200 needed

		tapTo(ShopScreen.ID_BUTTON_INFO + 1, InfoBoostScreen.class);
		assertSame(s, tapTo(InfoBoostScreen.ID_BUTTON_CLOSE, ShopScreen.class));
	}

	@Test
	public void boostsBuyOneAndFiveUpTo99AndJetpacksUnlockOrSelect()
	{
		shop();
		CGUserCareer.m_nMoney = 10000;
		tapTo(MainMenuScreen.ID_BUTTON_SHOP, ShopScreen.class);
		ShopScreen2 b = tapTo(ShopScreen.ID_BUTTON_BOOSTS_TAB, ShopScreen2.class);
		tapTo(ShopScreen2.ID_BUTTON_BUY + 2, ConfirmScreen.class);
		// Buying one head start and then five gives six and costs 700 + 2500.
		assertSame(b, tapTo(ConfirmScreen.ID_BUTTON_YES, ShopScreen2.class));
		tapTo(ShopScreen2.ID_BUTTON_BUY + 3, ConfirmScreen.class);
		assertSame(b, tapTo(ConfirmScreen.ID_BUTTON_YES, ShopScreen2.class));
		assertEquals(6, CGUserCareer.shopHeadStart);
		assertEquals(10000 - 700 - 2500, CGUserCareer.m_nMoney);
		// At 98 only one more head start fits under 99.
		CGUserCareer.shopHeadStart = 98;
		tapTo(ShopScreen2.ID_BUTTON_BUY + 2, ConfirmScreen.class);
		tapTo(ConfirmScreen.ID_BUTTON_YES, ShopScreen2.class);
		assertEquals(99, CGUserCareer.shopHeadStart);
		// At 99 both buy buttons are disabled.
		assertFalse(b.findByID(ShopScreen2.ID_BUTTON_BUY + 2).getActive());
		assertFalse(b.findByID(ShopScreen2.ID_BUTTON_BUY + 3).getActive());	// no room for five
		// Tapping a disabled button opens no confirm; the boosts screen stays.
		h.tapId(ShopScreen2.ID_BUTTON_BUY + 2);
		h.run(300);
		assertSame(b, h.screen());

		CGUserCareer.m_nMoney = 3000;	// just the price
		ShopScreen3 j = tapTo(ShopScreen2.ID_BUTTON_GADGETS_TAB, ShopScreen3.class);
		tapTo(ShopScreen3.ID_BUTTON_BUY + 2, ConfirmScreen.class);
		assertSame(j, tapTo(ConfirmScreen.ID_BUTTON_YES, ShopScreen3.class));
		// Buying with button 2 unlocks m_arrJetUnlock[0], selects type 1 and spends all 3000.
		assertTrue(CGUserCareer.m_arrJetUnlock[0]);
		assertEquals(1, CGUserCareer.m_nJetType);
		assertEquals(0, CGUserCareer.m_nMoney);
		assertTrue(j.findByID(ShopScreen3.ID_IMAGE_ACTIVE + 2).getVisible());
		assertFalse(j.findByID(ShopScreen3.ID_BUTTON_BUY + 4).getActive());	// 5000 needed
		// Button 0 selects type 0 at once, with no confirm.
		h.tapId(ShopScreen3.ID_BUTTON_BUY);
		h.run(300);
		assertSame(j, h.screen());
		assertEquals(0, CGUserCareer.m_nJetType);
		// Tapping the owned jetpack again selects it without any charge.
		h.tapId(ShopScreen3.ID_BUTTON_BUY + 2);
		assertEquals(1, CGUserCareer.m_nJetType);
		assertEquals(0, CGUserCareer.m_nMoney);

		tapTo(ShopScreen3.ID_BUTTON_INFO + 2, InfoJetScreen.class);
		assertSame(j, tapTo(InfoJetScreen.ID_BUTTON_CLOSE, ShopScreen3.class));
	}

	@Test
	public void achievementsPageThroughTenAndMarkTheEarned()
	{
		h = GameHarness.start();
		h.toMainMenu();
		// Index 9 is earned; the pager opens at 0, which is not.
		CGAchievements.completeAchievement(9);
		AchievementsScreen a = tapTo(MainMenuScreen.ID_BUTTON_ACHIEVEMENTS, AchievementsScreen.class);
		assertTrue(a.findByID(AchievementsScreen.ID_IMAGE_ICON_OFF).getVisible());
		assertFalse(a.findByID(AchievementsScreen.ID_IMAGE_ICON_ON).getVisible());
		h.tapId(AchievementsScreen.ID_BUTTON_LEFT);	// wraps to the tenth
		assertEquals(9, a.m_nAchievementIndex);
		assertTrue(a.findByID(AchievementsScreen.ID_IMAGE_ICON_ON).getVisible());
		assertFalse(a.findByID(AchievementsScreen.ID_IMAGE_ICON_OFF).getVisible());
		// Right from the tenth wraps back to 0.
		h.tapId(AchievementsScreen.ID_BUTTON_RIGHT);
		assertEquals(0, a.m_nAchievementIndex);
		assertTrue(a.findByID(AchievementsScreen.ID_IMAGE_ICON_OFF).getVisible());
	}

	@Test
	public void consoleCodesAddMoneyAndToggleTheFpsOverlay()
	{
		h = GameHarness.start();
		h.toMainMenu();
		ConsoleScreen.m_nShowFPS = 0;
		OptionsScreen o = tapTo(MainMenuScreen.ID_BUTTON_OPTIONS, OptionsScreen.class);
		tapTo(OptionsScreen.ID_BUTTON_CONSOLE, ConsoleScreen.class);
		int nMoney = CGUserCareer.m_nMoney;
		// The digits 1 0 1 9 9 9 add 10000 money and turn the FPS overlay on.
		for (int d : new int[] { 1, 0, 1, 9, 9, 9 })
			h.tapId(ConsoleScreen.ID_BUTTON_FIRSTDIGIT + d);
		assertEquals(nMoney + 10000, CGUserCareer.m_nMoney);
		assertEquals(1, ConsoleScreen.m_nShowFPS);
		// Three more 9s turn the overlay off again.
		for (int i = 0; i < 3; i++)
			h.tapId(ConsoleScreen.ID_BUTTON_FIRSTDIGIT + 9);
		assertEquals(0, ConsoleScreen.m_nShowFPS);
		assertSame(o, tapTo(ConsoleScreen.ID_BUTTON_BACK, OptionsScreen.class));
	}

	@Test
	public void exitYesSavesAndFinishes()
	{
		h = GameHarness.start();
		h.toMainMenu();
		CGUserCareer.m_nMoney = 4321;
		// Back on the main menu opens the exit confirmation.
		h.back();
		h.runUntil(AbortAppScreen.class, 1000);
		// The coin template exists while the game runs.
		assertNotNull(CGDynamicObj.CreateDynamicObject("coin.do"));
		try
		{
			h.tapId(AbortAppScreen.ID_BUTTON_YES);
			assertTrue(ApplicationData.m_bDestroyApp);
		}
		finally
		{
			// The flag is cleared in finally so it is reset even when an assertion fails.
			ApplicationData.m_bDestroyApp = false;
		}
		assertTrue(h.activity.isFinishing());
		// the game's teardown ran: its effect templates are gone
		assertNull(CGDynamicObj.CreateDynamicObject("coin.do"));
		CGUserCareer.Reset();
		// After a reset, loading brings back 4321, so Yes saved the career.
		CGUserCareer.Load();
		assertEquals(4321, CGUserCareer.m_nMoney);
	}

	@Test
	public void leavingTheAppPausesPlayAndResumeGoesOn()
	{
		HudScreen hud = survival();
		ActivityController<?> c = h.controller;
		// Losing focus and pausing the activity opens the level pause screen and pauses the
		// engine.
		c.windowFocusChanged(false).pause();
		assertTrue(h.screen() instanceof LevelPauseScreen);
		UIScreen p = h.screen();
		assertTrue(CGEngine.m_bPause);
		int nScore = CGLevelStats.m_nScore;
		// Resuming keeps the same pause screen and the score stays frozen.
		c.resume().windowFocusChanged(true);
		h.run(1000);
		assertSame(p, h.screen());
		assertEquals(nScore, CGLevelStats.m_nScore);
		// The resume button returns to the same HUD and play goes on.
		assertSame(hud, tapTo(LevelPauseScreen.ID_BUTTON_RESUME, HudScreen.class));
		assertFalse(CGEngine.m_bPause);
		h.run(1000);
		assertTrue(CGLevelStats.m_nScore > nScore);
	}

	@Test
	public void pauseRestartConfirmedStartsAFreshRun()
	{
		HudScreen hud = survival();
		tapTo(HudScreen.ID_BUTTON_PAUSE, LevelPauseScreen.class);
		tapTo(LevelPauseScreen.ID_BUTTON_RESTART, RestartLevelScreen.class);
		tapTo(RestartLevelScreen.ID_BUTTON_YES, LoadingScreen.class);
		// Restart gives a new HUD whose score is back to the start value.
		assertNotSame(hud, h.runUntil(HudScreen.class, 3000));
		assertEquals(m_nStartScore, CGLevelStats.m_nScore);
		assertFalse(CGEngine.m_bPause);
		h.run(500);
		assertTrue(CGLevelStats.m_nScore > m_nStartScore);
	}
}
