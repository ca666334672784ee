/*
 * Plays the game through GameHarness and checks track generation, coin counting, deaths and the
 * end of a story level. startGame starts the harness, resets the career fields the tests read,
 * sets mode, world and level on CGEngine, then moves from the menu through the loading screen
 * until the HUD shows. Tests then place walls or coin lines straight into the static
 * ObstacleManager lists ahead of the hamster, or move the hamster forward themselves, and step
 * frames of 33 ms. Engine, career and level stats are static fields, so each test sets the values
 * it later checks before playing.
 */
package dormerix.project_gameplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Set;

import javax.microedition.khronos.opengles.GL11;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.dormerix.jetpackhumster.GameHarness;

import dormerix.core.RandSync;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.project_gui.HudScreen;
import dormerix.project_gui.LoadingScreen;
import dormerix.project_gui.StoryScoreScreen;
import dormerix.project_gui.SurvivalScoreScreen;
import dormerix.system.OpenGLRenderer;

/** Play from AppActivity: track generation, coins, deaths and the story level's end. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameplayTest
{
	/**
	 * A new harness is started by each startGame.
	 */
	private GameHarness h;

	private void startGame(int nMode, int nLevel)
	{
		h = GameHarness.start();
		h.toMainMenu();
		h.run(500);
		// The tutorial is turned off and story progress and level 0's stars are zeroed, so the
		// story tests start from level 0 with no earlier result.
		CGUserCareer.m_bTutorial = false;
		CGUserCareer.SetAdventureLevel(0);
		CGUserCareer.m_arrLevelScore[0] = 0;
		CGEngine.m_nCurrentMode = nMode;
		CGEngine.m_nCurrentWorld = 0;
		CGEngine.m_nCurrentLevel = nLevel;
		// The loading screen is queued and the menu marked ready to close, so the following frames
		// switch to it; runUntil then waits up to 10 s for the HUD.
		UIScreen.SetNextScreen(new LoadingScreen());
		h.screen().readyForClose = true;
		h.runUntil(HudScreen.class, 10000);
	}

	/** A wall from the floor up to y 212, just ahead of the hamster. */
	private void wallAhead()
	{
		TrackObject wall = new TrackObject();
		wall.id = ObstacleData.obstacleWallUp1;
		wall.x = CGEngine.m_Jetpack.m_fPositionX + 150;
		// The wall stands 150 ahead of the hamster, reaching from the floor up to y 212.
		wall.y = 212;
		ObstacleManager.wallList.add(wall);
	}

	/** A line of ten coins (package data_2) at the running hamster's height. */
	private void coinsAhead(float fDist)
	{
		TrackObject line = new TrackObject();
		// Type 1 marks a coin formation and id 1 picks CoinPackage.data[1], whose coins are built
		// below.
		line.type = 1;
		line.id = 1;
		line.x = CGEngine.m_Jetpack.m_fPositionX + fDist;
		line.y = -230;
		ArrayList<TrackObject> coins = new ArrayList<TrackObject>();
		for (int i = 0; i < CoinPackage.data[1].size; i++)
		{
			TrackObject c = new TrackObject();
			c.type = 1;
			// Each coin sits at the line's x plus its package offset times the width of a coin
			// obstacle.
			c.x = line.x + CoinPackage.data[1].object.get(i).x * ObstacleData.obstacle[ObstacleData.obstacleCoint1].width;
			c.y = line.y;
			coins.add(c);
		}
		// The line and its coins are added at the same index of the two lists.
		ObstacleManager.obstacleList.add(line);
		ObstacleManager.obstacleInfo.add(coins);
	}

	/** Shields the hamster and moves it on by 300 a frame until the score reaches nScore. */
	private void skipTo(int nScore)
	{
		// A shield lasting 1000000 ms keeps any obstacle from ending the run while skipping.
		CGEngine.m_Jetpack.StartPowerup_NoCollision(1000000);
		while (CGLevelStats.m_nScore < nScore)
		{
			// Moves at most 300 per frame and never beyond nScore × 100; for nScore 50 at x 4900
			// the step is 100, to 5000.
			CGEngine.m_Jetpack.m_fPositionX += Math.min(300, nScore * 100 - CGEngine.m_Jetpack.m_fPositionX);
			h.frame(33);
		}
	}

	@Test
	public void survivalTrackGeneratesFarAhead()
	{
		startGame(CGEngine.eGameMode_Survival, -1);
		Set<TrackObject> coins = Collections.newSetFromMap(new IdentityHashMap<TrackObject, Boolean>());
		Set<TrackObject> traps = Collections.newSetFromMap(new IdentityHashMap<TrackObject, Boolean>());
		Set<Integer> stages = new HashSet<Integer>();
		float x = CGEngine.m_fCameraX;
		// Calls GenerateFragment every 400 up to 400000, gathering the stage after each call;
		// objects are collected by identity because the same object stays in the list across
		// calls.
		for (; x < 400000; x += 400)
		{
			CGEngine.m_Track.GenerateFragment(x);
			stages.add(TrackFragment.stageType);
			for (TrackObject o : ObstacleManager.obstacleList)
				(o.type == 1 ? coins : traps).add(o);
		}
		// Room, roof and floor were all generated past the last x asked for.
		assertTrue(Track.m_RoomEnd > x && Track.m_RoofEnd > x && Track.m_FloorEnd > x);
		// Exactly three different stage types appear along the track.
		assertEquals(3, stages.size());
		assertTrue("coin formations " + coins.size(), coins.size() > 50);
		assertTrue("obstacles " + traps.size(), traps.size() > 50);
	}

	/** Rooms from the start value, the stage after each. */
	private static String rooms(int nSeed)
	{
		// The start value is set and the fragment state restarted before drawing 1000 rooms, so
		// earlier play does not change the sequence.
		RandSync.SetStartValue(nSeed);
		TrackFragment.Restart();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 1000; i++)
			sb.append(TrackFragment.GetNextRoom()).append(':').append(TrackFragment.stageType).append(' ');
		return sb.toString();
	}

	@Test
	public void oneStartValueGivesOneTrack()
	{
		startGame(CGEngine.eGameMode_Survival, -1);
		// Two runs from start value 7 must give the same 1000 room:stage pairs.
		assertEquals(rooms(7), rooms(7));
	}

	@Test
	public void obstaclesReInitWithTheirFramesAndHitWhereTheyAreTurned()
	{
		startGame(CGEngine.eGameMode_Survival, -1);
		ArrayList<CGTexture> frames = ObstacleData.obstacle[ObstacleData.obstacle3].GetTextureList();
		Obstacle o = new Obstacle();
		o.Init(frames, 0, 64, 512, 16);
		// Init is called twice with the same frames; the assertion then expects index
		// frames.size() to give the first frame again.
		o.Init(frames, 0, 64, 512, 16);
		assertSame(frames.get(0), o.GetTexture(frames.size()));

		// a quarter turn takes the box in the top left quarter to the bottom left one
		o = new Obstacle();
		// The box starts at the origin and is 1000 by 1000.
		o.Init(frames, 0, 1000, 1000);
		o.SetCollisionBox(0.5f);
		o.SetAngle(90);
		o.Update(0);
		Jetpack j = CGEngine.m_Jetpack;
		// With the previous x equal to the current one, the collision box is built for a hamster
		// that has not moved.
		j.m_fPreviousPositionX = j.m_fPositionX;
		j.ActualizeCollisionBox(0);
		// The hamster's box centre shifted by -250 in x and +750 in y is the spot checked; 1 means
		// it hits the turned box.
		float x = (j.m_fCollisionBoxRealLeft + j.m_fCollisionBoxRealRight) / 2 - 250;
		float y = (j.m_fCollisionBoxRealTop + j.m_fCollisionBoxRealBottom) / 2 + 750;
		assertEquals(1, o.CheckCollision(x, y));
	}

	@Test
	public void eachBatchBindsItsFirstTextureAgain()
	{
		startGame(CGEngine.eGameMode_Survival, -1);
		GL11 gl = OpenGLRenderer.GL;
		int[] bound = {0};
		// The proxy stores the texture name of every glBindTexture call and forwards every call to
		// the real GL.
		OpenGLRenderer.GL = (GL11)Proxy.newProxyInstance(GL11.class.getClassLoader(), new Class<?>[] { GL11.class }, (proxy, method, a) -> {
			if (method.getName().equals("glBindTexture"))
				bound[0] = (Integer)a[1];
			return method.invoke(gl, a);
		});
		CGTexture wall = ObstacleData.obstacle[ObstacleData.obstacleWallUp1].GetTexture(), other = ObstacleData.obstacle[ObstacleData.obstacleWallDown1].GetTexture();
		wall.Activate();
		int nWall = bound[0];
		Plane2D.EnableClientState();
		Plane2D.Render2(wall, 0, 0, 0, 1, 1, 1);
		other.Activate();	// as the HUD does between frames
		Plane2D.EnableClientState();
		Plane2D.Render2(wall, 0, 0, 0, 1, 1, 1);
		// The real GL is put back before asserting, so a failure still leaves it in place.
		OpenGLRenderer.GL = gl;
		// The second Render2 bound the wall's texture again, although the other texture was
		// activated last.
		assertEquals(nWall, bound[0]);
	}

	@Test
	public void coinsCountOnceOrTwiceUnderX2AndForMissionsAndAchievements()
	{
		startGame(CGEngine.eGameMode_Survival, -1);
		// only the coins placed here: nothing more is generated
		ObstacleManager.m_ObstacleEnd = 1e9f;
		// Both lists are emptied so only the coins placed here can be collected.
		ObstacleManager.obstacleList.clear();
		ObstacleManager.obstacleInfo.clear();
		CGAchievements.Reset();
		// At 995, the next ten coins take the counter to 1005, which the first check expects to
		// complete eAchi_Coins_1.
		CGAchievements.m_nCoin = 995;
		// coins in slot 0; the other two (shop missions) cannot complete in play
		int[] arrMissions = {CGMissions.eCoins, CGMissions.eBuyUpgrade, CGMissions.eBuyBoost};
		for (int i = 0; i < 3; i++)
		{
			CGMissions.m_arrMission[i] = arrMissions[i];
			CGMissions.m_arrCompleted[i] = false;
		}
		// The target is 15 above the current count: the first line's 10 fall short, the second
		// line completes it.
		CGMissions.m_arrMissionValue[CGMissions.eCoins] = CGMissions.m_nCoin + 15;
		int nCoins = CGLevelStats.m_nCoins, nMissionCoins = CGMissions.m_nCoin, nMoney = CGUserCareer.m_nMoney;

		coinsAhead(200);
		// 1.5 s of play to run through coins placed 200 ahead.
		h.run(1500);
		assertEquals(nCoins + 10, CGLevelStats.m_nCoins);
		assertTrue(CGAchievements.isAchievementCompleted(CGAchievements.eAchi_Coins_1));
		assertFalse(CGMissions.IsCompleted(0));

		CGEngine.m_Jetpack.StartPowerup_CoinsX2(5000);
		coinsAhead(200);
		h.run(1500);
		// 10 from the first line plus 20 from the second, counted twice under X2.
		assertEquals(nCoins + 30, CGLevelStats.m_nCoins);
		// Missions and achievements count each coin once even under X2: 995 + 10 + 10 = 1015.
		assertEquals(nMissionCoins + 20, CGMissions.m_nCoin);
		assertEquals(1015, CGAchievements.m_nCoin);
		assertTrue(CGMissions.IsCompleted(0));
		// Completing the coin mission pays 300.
		assertEquals(nMoney + 300, CGUserCareer.m_nMoney);
	}

	@Test
	public void survivalHitKillsAndScoresDistancePlusTenPerCoin()
	{
		startGame(CGEngine.eGameMode_Survival, -1);
		CGUserCareer.m_nBestSurvivalScore = 0;
		CGLevelStats.SetCoins(7);
		wallAhead();
		h.run(700);
		assertTrue(CGEngine.m_Jetpack.j_isDead);
		// Death must lead to game over within 8 s of frames.
		for (int t = 0; !CGEngine.m_bGameOver; t += 33)
		{
			assertTrue(t < 8000);
			h.frame(33);
		}
		int nScore = CGLevelStats.m_nScore, nCoins = CGLevelStats.m_nCoins, nMoney = CGUserCareer.m_nMoney;
		// 1.5 s after game over the HUD still shows; the score screen must come within a further
		// second.
		h.run(1500);
		assertTrue(h.screen() instanceof HudScreen);
		h.runUntil(SurvivalScoreScreen.class, 1000);
		// Distance plus ten per coin becomes the best score; a score of 120 with 7 coins would
		// give 190.
		assertEquals(nScore + 10 * nCoins, CGUserCareer.m_nBestSurvivalScore);
		// Each coin collected adds one to the money.
		assertEquals(nMoney + nCoins, CGUserCareer.m_nMoney);
	}

	@Test
	public void storyLevelEndsAtItsLengthWithStarsAndUnlocksNext()
	{
		startGame(CGEngine.eGameMode_Story, 0);
		int nLength = CGEngine.m_arrStoryLevelLength[0];
		// Two short of the level's length, so the level is not over yet.
		skipTo(nLength - 2);
		assertFalse(CGEngine.m_bGameOver);
		// Forty coins add 400 to the score used for stars.
		CGLevelStats.SetCoins(40);
		for (int t = 0; !CGEngine.m_bGameOver; t += 33)
		{
			assertTrue(t < 3000);
			h.frame(33);
		}
		// The score ends exactly at the level's length.
		assertEquals(nLength, CGLevelStats.m_nScore);
		StoryScoreScreen s = h.runUntil(StoryScoreScreen.class, 3000);
		int nScore = CGLevelStats.m_nScore + 10 * CGLevelStats.m_nCoins;
		// Three stars at or over the best score, two at or over the good score, otherwise one.
		int nStars = nScore >= CGEngine.m_arrStoryLevelBestScore[0] ? 3 : nScore >= CGEngine.m_arrStoryLevelGoodScore[0] ? 2 : 1;
		assertTrue(nStars >= 2);
		assertEquals(nStars, s.m_nCurrentScore);
		assertEquals(nStars, CGUserCareer.m_arrLevelScore[0]);
		// Winning level 0 raises the story progress to 1.
		assertEquals(1, CGUserCareer.GetAdventureLevel());
	}

	@Test
	public void storyDeathFailsTheLevelEvenWhenSlidingPastItsLength()
	{
		startGame(CGEngine.eGameMode_Story, 0);
		skipTo(CGEngine.m_arrStoryLevelLength[0] - 2);
		// The shield from skipTo is removed so the wall can kill.
		CGEngine.m_Jetpack.ForceStopPowerup_NoCollision();
		wallAhead();
		StoryScoreScreen s = h.runUntil(StoryScoreScreen.class, 10000);
		assertTrue(CGEngine.m_Jetpack.j_isDead);
		// The score reached the length, yet death fails the level: no stars and no new level.
		assertTrue(CGLevelStats.m_nScore >= CGEngine.m_arrStoryLevelLength[0]);
		assertEquals(0, s.m_nCurrentScore);
		assertEquals(0, CGUserCareer.GetAdventureLevel());
		assertEquals(0, CGUserCareer.m_arrLevelScore[0]);
	}
}
