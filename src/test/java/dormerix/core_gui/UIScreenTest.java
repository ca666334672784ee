/*
 * Tests UIScreen's layout loading, screen queueing, parent focus and touch dispatch, driven by
 * GameHarness frames and taps. RecordingScreen logs touch-down, touch-up and focus-back events and
 * can load a layout, so a test can tap a control by id and read what the screen received. Screen
 * changes happen inside frames: a queued screen replaces the current one only once that one is
 * marked ready for close, and closing a child hands the current screen back to its parent.
 */
package dormerix.core_gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.dormerix.jetpackhumster.GameHarness;

import dormerix.project_gameplay.CGEngine;
import dormerix.project_gui.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UIScreenTest
{
	/**
	 * Logs "down id", "up id" and "focus"; with a null layout it holds no controls.
	 */
	static class RecordingScreen extends UIScreen
	{
		List<String> events = new ArrayList<String>();

		RecordingScreen(String szLayout)
		{
			if (szLayout != null)
				loadFromFile(szLayout);
		}

		public boolean onTouchDownAction(int nID)
		{
			events.add("down " + nID);
			return true;
		}

		public boolean onTouchUpAction(int nID)
		{
			events.add("up " + nID);
			return true;
		}

		public void onFocusBack()
		{
			// super runs first so UIScreen's own focus-back handling still takes place.
			super.onFocusBack();
			events.add("focus");
		}
	}

	@Test
	public void everyScreenBuildsAndPaintsFromItsLayout()
	{
		GameHarness h = GameHarness.start();
		h.toMainMenu();
		// Set before the screens are built, so any that read the current level see level 0.
		CGEngine.m_nCurrentLevel = 0;
		UIScreen[] screens = { new Logo1Screen(), new SoundScreen(), new ConfirmScreen() { public void Action() { } },
				new AbortAppScreen(), new HudScreen(), new LevelPauseScreen(), new RestartLevelScreen(),
				new StoryScoreScreen(2), new SurvivalScoreScreen(10), new SelectLevelScreen(), new EndOfCareerScreen(),
				new TutorialJumpScreen(), new ShopScreen(), new ShopScreen2(), new ShopScreen3(), new InfoBoostScreen(1, 0),
				new InfoJetScreen(2), new AchievementsScreen(), new AboutScreen(), new ConsoleScreen() };
		for (UIScreen s : screens)
		{
			// Each screen must have loaded at least one control; the class name is the failure
			// message.
			assertFalse(s.getClass().getName(), s.m_Controls.isEmpty());
			// Painting each screen with its parents only has to finish without an exception.
			UIScreen.PaintWithParents(s);
		}
	}

	@Test
	public void queuedScreenWaitsForCloseAndParentGetsFocusBack()
	{
		GameHarness h = GameHarness.start();
		RecordingScreen first = new RecordingScreen(null);
		RecordingScreen second = new RecordingScreen(null);
		UIScreen.SetCurrentScreen(first);
		UIScreen.SetNextScreen(second);
		second.setParent(first);
		// The next screen is queued but the current one is not ready for close, so one frame
		// changes nothing.
		h.frame(33);
		assertSame(first, UIScreen.GetCurrentScreen());
		first.readyForClose = true;
		h.frame(33);
		assertSame(second, UIScreen.GetCurrentScreen());

		// When the child closes, its parent becomes current again with readyForClose cleared and
		// onFocusBack called.
		second.readyForClose = true;
		h.frame(33);
		assertSame(first, UIScreen.GetCurrentScreen());
		assertFalse(first.readyForClose);
		assertTrue(first.events.contains("focus"));
	}

	@Test
	public void buttonsReportPressAndReleaseOnlyWhenShownAndActive()
	{
		GameHarness h = GameHarness.start();
		RecordingScreen s = new RecordingScreen("/popup_view.lrs");
		UIScreen.SetCurrentScreen(s);
		h.tapId(91);
		assertEquals("[down 91, up 91]", s.events.toString());

		s.events.clear();
		// Taps on an inactive control and then on a hidden one must both produce no events.
		s.findByID(91).setActive(false);
		h.tapId(91);
		s.findByID(91).setActive(true);
		s.findByID(91).setVisible(false);
		h.tapId(91);
		assertTrue(s.events.isEmpty());
	}

	@Test
	public void checkButtonFlipsOnEachTouch()
	{
		GameHarness h = GameHarness.start();
		RecordingScreen s = new RecordingScreen("/pause_view.lrs");
		UIScreen.SetCurrentScreen(s);
		// Control 70 of pause_view is a check button; each tap flips its state.
		UICheckButton check = (UICheckButton)s.findByID(70);
		h.tapId(70);
		assertTrue(check.getCheck());
		h.tapId(70);
		assertFalse(check.getCheck());
	}
}
