/*
 * Runs the game loop for the jetpack runner: it builds a level or the menu backdrop, advances the
 * jetpack, track and background each frame, steers a chase camera, and turns the distance flown
 * into score, achievements, missions and an end-of-level score screen. All state is held in static
 * fields, so there is only ever one running game. Load1 sets up screen scaling. Load2 then picks
 * the menu path or the game path, and the game path calls RestartLevel. Every frame, Update feeds
 * UpdateInternal or UpdateForMenu, and then Render and Render2D draw the frame. EventWin and
 * EventLost start a delay, and when it runs out UpdateInternal opens the matching score screen.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic3d.CGCamera;
import dormerix.particles.CGDynamicObj;
import dormerix.project_gui.ConsoleScreen;
import dormerix.project_gui.StoryScoreScreen;
import dormerix.project_gui.SurvivalScoreScreen;
import dormerix.project_gui.TutorialJumpScreen;
import dormerix.system.OpenGLRenderer;

import java.io.DataInputStream;

public class CGEngine 
{

	public static CGDynamicObj dynamicJetDashBG;
	public static float m_fCameraX,m_fCameraY,m_fCameraZ;
	/**
	 * Resting camera height. Every update eases m_fCameraZ back toward this value.
	 */
	public static final float m_fCameraZStart=650;
	public static float m_fSpeedCameraZ,m_fTargetCameraZ;
	public static float m_fTargetX,m_fTargetY;
	/**
	 * A story level's index into the tables below is world*eLevelsPerWorld+level. The three worlds
	 * of six levels each match the 18 entries in every table.
	 */
	public static final int eGameWorld_1=0,eGameWorld_2=1,eGameWorld_3=2,eLevelsPerWorld=6;
	public static final int eGameMode_Story=0,eGameMode_Survival=1,eGameMode_Menu=2;
	/**
	 * Thresholds for the final score, which is distance plus coins times 10. Reaching a good score
	 * gives two stars and reaching the best score gives three.
	 */
	public static final int [] m_arrStoryLevelGoodScore={
		700,1100,1400,
		2300,2300,2100,
		2100,2100,2100,
		1700,1800,1900,
		1400,2000,1400,
		1600,1800,1400
	};public static final int [] m_arrStoryLevelBestScore={
		780,1220,1540,
		2500,2700,2500,
		2500,2500,2500,
		2100,2200,2300,
		1800,2400,1800,
		2000,2200,1800
	};
	// Story level lengths in score units (distance/100, counted from x 0, so a run starts at 15).
	// With about 0.25 coins per unit on the way, good takes about half of them and best two thirds.
	public static final int [] m_arrStoryLevelLength={
		310,480,590,
		960,1020,960,
		960,960,960,
		810,850,890,
		700,920,700,
		780,850,700
	};
	/**
	 * Uniform scale and letterbox offsets that fit the 800x480 design resolution onto the real
	 * screen. They are set in Load1.
	 */
	public static float 
		m_fScreenOffsetX=0,m_fScreenOffsetY=0,
		m_fEngineScale=1;
	

	public static boolean m_bPause=false;
	/**
	 * Milliseconds that have passed since the last Render. Update adds to it and Render uses it up
	 * to step particle effects.
	 */
	protected static int m_nUpdateDeltaTime=0;
	protected static int m_nTime=0;
	protected static int m_nUpdateTick=0;
	public static Track m_Track=null;
	public static Jetpack m_Jetpack=null;
	
	public static Background  m_Background = null;
	/**
	 * m_bGameActive sends Update to the menu path when it is false. m_bGameOver makes sure only
	 * the first win or loss of a run is handled.
	 */
	public static boolean m_bGameActive=false,m_bGameOver=false;
	/**
	 * Countdown in ms before the score screen opens. m_nGameResult is 1 for a win and -1 for a
	 * loss.
	 */
	public static int m_nGameOverDelay=0,m_nGameResult=0;
	public static int m_nCurrentWorld=0,m_nCurrentMode=eGameMode_Menu,m_nCurrentLevel=-1;

	
	public static CGTexture[] m_GroundTextures=null;
	
	public static float m_fBulletTime=1,m_fTargetBulletTime=1;
	public static boolean dynamicJetDashBGStart = false;
	
	
								  
	/**
	 * The smaller of the two axis scales is used, so the 800x480 area always fits and is centred.
	 * Example: on 1280x720, scaleX=1.6 and scaleY=1.5, so the scale is 1.5, the X offset is
	 * (1280-1200)/2=40 and the Y offset is 0.
	 */
	public static void Load1(DataInputStream dis)
	{
		int nScreenX=800;
		int nScreenY=480;
		float fScaleX=(float)ApplicationData.screenWidth/nScreenX;
		float fScaleY=(float)ApplicationData.screenHeight/nScreenY;
		if(fScaleX<fScaleY) m_fEngineScale=fScaleX;
		else m_fEngineScale=fScaleY;
		m_fScreenOffsetX=(ApplicationData.screenWidth-m_fEngineScale*nScreenX)/2;
		m_fScreenOffsetY=(ApplicationData.screenHeight-m_fEngineScale*nScreenY)/2;
		Destroy();
	}

	/**
	 * Call this after Load1 and after m_nCurrentMode has been set. Only the non-menu branch
	 * creates m_Jetpack, and UpdateInternal and RestartLevel need it.
	 */
	public static void Load2(DataInputStream dis)
	{		
		TrackPieceData.PrepareEnvironment();
		if(m_nCurrentMode!=eGameMode_Menu)
		{
			m_Jetpack = new Jetpack();
			m_Jetpack.Init();
            // These camera values are placeholders. RestartLevel moves the start to x 1500
            // straight after.
            m_fTargetX=1000;
            m_fTargetY=0;
            m_fCameraX=m_fTargetX;
            m_fCameraY=m_fTargetY;
            m_fCameraZ=m_fCameraZStart;
            m_fTargetCameraZ=m_fCameraZ;
            m_fSpeedCameraZ=40;
            m_nTime=0;
            m_bGameActive=true;
            RestartLevel();
            ApplicationData.setGameMode();
            ApplicationData.CheckMusic();           
		}
		else
		{
            m_fTargetX=1000;
            m_fTargetY=0;
            m_fCameraX=m_fTargetX;
            m_fCameraY=m_fTargetY;
            m_fCameraZ=m_fCameraZStart;
            m_fTargetCameraZ=m_fCameraZ;
            m_fSpeedCameraZ=40;
            m_bPause=false;
            m_nUpdateTick=0;
            // The menu gets a track and background with no jetpack. UpdateForMenu then scrolls
            // them on its own.
            m_Track = new Track();
            m_Background = new Background((float)-500);
            // The fragment and obstacle generators are reset before the first GenerateFragment, so
            // that generation starts fresh at the camera position.
            TrackFragment.Restart();
            ObstacleManager.Restart();			
            m_Track.GenerateFragment(m_fCameraX);
            m_Background.Update(m_fCameraX);                  
            ApplicationData.setMainMenuMode();
            ApplicationData.CheckMusic();		       	
		}
		m_fBulletTime=1;
		m_fTargetBulletTime=1;
		CGDynamicObj.ClearCurrentDynamics();	
	}
	
	/**
	 * Starts a fresh run at x 1500. It needs m_Jetpack to exist and rebuilds the track,
	 * background, statistics, missions and game-over flags. Because of the integer scoring, the
	 * run begins at score 15.
	 */
	public static void RestartLevel()
	{        
        m_Jetpack.Start(1500);
        m_fTargetX=1500;
        m_fTargetY=0;
        m_fCameraX=m_fTargetX;
        m_fCameraY=m_fTargetY;
        m_fCameraZ=m_fCameraZStart;
        m_fTargetCameraZ=m_fCameraZ;
        m_fSpeedCameraZ=40;
        m_bPause=false;
        m_nUpdateTick=0;
        m_Track = new Track();
        m_Background = new Background((float)-500);
        TrackFragment.Restart();
        ObstacleManager.Restart();			
        m_Track.GenerateFragment(m_fCameraX);
        m_Background.Update(m_fCameraX); 
        ApplicationData.setGameMode();
        CGLevelStats.Reset();
        CGAchievements.m_nDistance=0;
        CGAchievements.m_nFlyDistance=0;
        CGMissions.Init();
        m_bGameOver=false;
        m_nGameOverDelay=0;
        m_nGameResult=0;
        m_fBulletTime=1;
        m_fTargetBulletTime=1;
        CGDynamicObj.ClearCurrentDynamics();	
	}

	public static int Init()
	{
		
		return 1;
	}
	
	public static void Destroy()
	{

	}

	
	
	/**
	 * Menu backdrop: the camera moves forward on its own at 40 units per second. Y and Z ease
	 * toward 0 and m_fCameraZStart at fixed rates and are clamped so they never overshoot.
	 */
	public static void UpdateForMenu(int nDeltaTimeInMs)
	{
		if(m_bPause==false && m_Track!=null)
		{
            m_nUpdateTick++;
            float t=nDeltaTimeInMs/1000.0f;
            m_fTargetX+=40*t;
            m_fTargetY=0;
            m_fCameraX=m_fTargetX;
            if(m_fCameraY<m_fTargetY)
            {
                float fAdd=100*t;
                
                m_fCameraY+=fAdd;
                if(m_fCameraY>m_fTargetY) m_fCameraY=m_fTargetY;
            }
            else if(m_fCameraY>m_fTargetY)
            {
                float fAdd=100*t;
                
                m_fCameraY-=fAdd;
                if(m_fCameraY<m_fTargetY) m_fCameraY=m_fTargetY;
            }
            m_fTargetCameraZ=m_fCameraZStart;
            if(m_fCameraZ<m_fTargetCameraZ)
            {
                float fAdd=m_fSpeedCameraZ*t;

                m_fCameraZ+=fAdd;
                if(m_fCameraZ>m_fTargetCameraZ) m_fCameraZ=m_fTargetCameraZ;
            }
            else if(m_fCameraZ>m_fTargetCameraZ)
            {
                float fAdd=m_fSpeedCameraZ*t;

                m_fCameraZ-=fAdd;
                if(m_fCameraZ<m_fTargetCameraZ) m_fCameraZ=m_fTargetCameraZ;
            }
            m_Track.GenerateFragment(m_fCameraX);
            m_Background.Update(m_fCameraX);                  
            CameraUpdate();
        }
	}
	
	/**
	 * While paused, the delta is forced to 0 but the frame still runs, so camera and game-over
	 * logic stay in step without time passing.
	 */
	public static void Update(int nDeltaTimeInMs)
	{
		if(m_bGameActive==false)
		{
			UpdateForMenu(nDeltaTimeInMs);
			return;
		}
		if(m_bPause) nDeltaTimeInMs=0;
		// This is added before the slow-motion division in UpdateInternal, so particle effects
		// keep running at real-time speed during death slow motion.
		m_nUpdateDeltaTime+=nDeltaTimeInMs;
		m_nTime+=nDeltaTimeInMs;
		// Survival tutorial: one second into the run, the current screen starts closing and a
		// TutorialJumpScreen is queued with that screen as its parent.
		if(m_nCurrentMode==eGameMode_Survival && CGUserCareer.m_bTutorial && m_nTime>=1000)
        {
            UIScreen.GetCurrentScreen().readyForClose = true;
            UIScreen.GetCurrentScreen().StartAnimationOut();
            UIScreen.SetNextScreen(new TutorialJumpScreen());
            UIScreen.GetNextScreen().setParent(UIScreen.GetCurrentScreen());
        } 
		UpdateInternal(nDeltaTimeInMs);
	}
	
	public static void UpdateInternal(int nDeltaTimeInMs)
	{
		if(m_Track!=null)
		{
            // slow motion after death: a third of the speed for 1.5 s
            if(m_Jetpack.m_bDeadSlowMotion)
            {
                m_Jetpack.m_nDeadSlowMotionTime+=nDeltaTimeInMs;
                if(m_Jetpack.m_nDeadSlowMotionTime>=1500)
                {
                    m_Jetpack.m_bDeadSlowMotion=false; 
                    m_Jetpack.m_nDeadSlowMotionTime=0;
                }
                else 
                    nDeltaTimeInMs/=3;
            }

            m_nUpdateTick++;
            m_Jetpack.Update(nDeltaTimeInMs);
            // The cast applies before the division. Example: position 1550 becomes 1550/100 = 15.
            CGLevelStats.SetScore((int)m_Jetpack.m_fPositionX/100);
            // A story level is won when the score reaches that level's length and the jetpack is
            // not dead. Example: world 1, level 2 gives index 8, which needs length 960.
            if(m_nCurrentMode==eGameMode_Story && !m_Jetpack.j_isDead && CGLevelStats.m_nScore>=m_arrStoryLevelLength[m_nCurrentWorld*eLevelsPerWorld+m_nCurrentLevel])
            	EventWin();
            // If the score dropped, for example after a restart, the previous score is lowered to
            // match. This keeps every per-frame gain (score minus previous score) zero or
            // positive.
            if(CGAchievements.m_nPrevScore>CGLevelStats.m_nScore)
            	CGAchievements.m_nPrevScore=CGLevelStats.m_nScore;
            if(m_Jetpack.m_nState==Jetpack.eState_Run)
            {
	            CGAchievements.m_nRunDistance+=CGLevelStats.m_nScore-CGAchievements.m_nPrevScore;
	            if(CGAchievements.m_nRunDistance>=1000) CGAchievements.completeAchievement(CGAchievements.eAchi_RunDistance_1);
	            if(CGAchievements.m_nRunDistance>=2000) CGAchievements.completeAchievement(CGAchievements.eAchi_RunDistance_2);
	            CGMissions.m_nRun+=CGLevelStats.m_nScore-CGAchievements.m_nPrevScore;
	            if(CGMissions.CheckMission(CGMissions.eRunDistance))
	            {
	            	CGMissions.CompleteMissionType(CGMissions.eRunDistance);	            	
	            }
            }
            // Fly distance counts only unbroken gliding or flying, because any other state resets
            // it to 0. The 250 and 500 achievements therefore need one continuous flight.
            if(m_Jetpack.m_nState==Jetpack.eState_Glide || m_Jetpack.m_nState==Jetpack.eState_Fly)
            {
	            CGAchievements.m_nFlyDistance+=CGLevelStats.m_nScore-CGAchievements.m_nPrevScore;
	            if(CGAchievements.m_nFlyDistance>=250) CGAchievements.completeAchievement(CGAchievements.eAchi_FlyDistance_1);
	            if(CGAchievements.m_nFlyDistance>=500) CGAchievements.completeAchievement(CGAchievements.eAchi_FlyDistance_2);
	            CGMissions.m_nFly+=CGLevelStats.m_nScore-CGAchievements.m_nPrevScore;
                if(CGMissions.CheckMission(CGMissions.eFlyDistance))
                {
                	CGMissions.CompleteMissionType(CGMissions.eFlyDistance);	            	
                }
            }
            else 
            {
            	CGAchievements.m_nFlyDistance=0;
                CGMissions.m_nFly=0;
            }
            CGAchievements.m_nDistance+=CGLevelStats.m_nScore-CGAchievements.m_nPrevScore;
            if(CGAchievements.m_nDistance>=250) CGAchievements.completeAchievement(CGAchievements.eAchi_Survival_1);
            if(CGAchievements.m_nDistance>=500) CGAchievements.completeAchievement(CGAchievements.eAchi_Survival_2);
            if(CGAchievements.m_nDistance>=750) CGAchievements.completeAchievement(CGAchievements.eAchi_Survival_3);
            CGMissions.m_nSurvive+=CGLevelStats.m_nScore-CGAchievements.m_nPrevScore;
            CGMissions.m_nNoCoin+=CGLevelStats.m_nScore-CGAchievements.m_nPrevScore;
            if(CGMissions.CheckMission(CGMissions.eSurvivalDistance))
            {
            	CGMissions.CompleteMissionType(CGMissions.eSurvivalDistance);	            	
            }
            if(CGMissions.CheckMission(CGMissions.eNoCoinsDistance))
            {
            	CGMissions.CompleteMissionType(CGMissions.eNoCoinsDistance);	            	
            }
             		
           // This must come after every counter has used the gain. If it moved earlier, the gains
           // would be lost or counted twice.
           CGAchievements.m_nPrevScore=CGLevelStats.m_nScore;


            float fAdd;
            {
            	// The camera aims ahead of the jetpack, by 250 plus 80 for each multiple of the
            	// minimum speed. At minimum speed that is 330 units.
            	float fDist=250+m_Jetpack.m_fCurrentSpeed/Jetpack.eJetpackMinSpeed*80.0f;
            	float fDX=m_Jetpack.m_fCameraPosX+fDist;
                // The step is proportional to the gap, which gives smooth easing. Example: a
                // 200-unit gap gives fWsp 1, so a 16 ms frame moves 1200*16/1000 = 19.2 units. The
                // clamp stops long frames from overshooting.
                float fWsp=Math.abs(fDX-m_fTargetX)/200.0f;

            	if(fDX>m_fTargetX)
                {
                    fAdd = 1200.f * fWsp * nDeltaTimeInMs / 1000.0f;
                    m_fTargetX += fAdd;
                	if(m_fTargetX>fDX) m_fTargetX=fDX;
                }
                else
                {
                    fAdd = 1200.f * fWsp * nDeltaTimeInMs / 1000.0f;
                    m_fTargetX -= fAdd;
                	if(m_fTargetX<fDX) m_fTargetX=fDX;
                }
            }
            m_fTargetY=0;
            m_fCameraX=m_fTargetX;
            if(m_fCameraY < m_fTargetY)
            {
                fAdd=(float)100*nDeltaTimeInMs/1000;
                
                m_fCameraY+=fAdd;
                if(m_fCameraY > m_fTargetY) m_fCameraY=m_fTargetY;
            }
            else if(m_fCameraY > m_fTargetY)
            {
                fAdd=(float)100*nDeltaTimeInMs/1000;
                
                m_fCameraY-=fAdd;
                if(m_fCameraY < m_fTargetY) m_fCameraY=m_fTargetY;
            }
            m_fTargetCameraZ = m_fCameraZStart;
            if(m_fCameraZ < m_fTargetCameraZ)
            {
                fAdd=m_fSpeedCameraZ*nDeltaTimeInMs/1000;
                
                m_fCameraZ+=fAdd;
                if(m_fCameraZ>m_fTargetCameraZ) m_fCameraZ=m_fTargetCameraZ;
            }
            else if(m_fCameraZ>m_fTargetCameraZ)
            {                
                fAdd=m_fSpeedCameraZ*nDeltaTimeInMs/1000;
                
                // The camera drops toward the resting height five times faster than it rises: 200
                // units per second against 40.
                m_fCameraZ-=5*fAdd;
                if(m_fCameraZ<m_fTargetCameraZ) m_fCameraZ=m_fTargetCameraZ;
            }

            m_Track.GenerateFragment(m_fCameraX);
            m_Track.Update(nDeltaTimeInMs);
            m_Background.Update(m_fCameraX);
            
            
       		
            CameraUpdate();

            
			
		    // When a head start begins, any earlier dash effect is removed and a new one is made
		    // at the camera. When the head start ends, the effect is removed and the flag is
		    // cleared, so each head start creates exactly one effect.
		    if(m_Jetpack.j_isHeadStart && !dynamicJetDashBGStart){
				
				CGDynamicObj.RemoveFromCurrentDynamics(dynamicJetDashBG, (char) 0);
				dynamicJetDashBG=CGDynamicObj.CreateDynamicObject("jet_dash_bg.do");
				
				if(dynamicJetDashBG!=null) 
				{
					dynamicJetDashBG.SetPosition(m_fCameraX,m_fCameraY, 0);
					CGDynamicObj.AddToCurrentDynamics(dynamicJetDashBG);
					dynamicJetDashBG.SetPosition(m_fCameraX,m_fCameraY, 0);
				}
				dynamicJetDashBGStart=true;
			}
			else if(!m_Jetpack.j_isHeadStart && dynamicJetDashBGStart){
				CGDynamicObj.RemoveFromCurrentDynamics(dynamicJetDashBG, (char) 1);
				dynamicJetDashBGStart=false;
				dynamicJetDashBG=null;
			}
		    // The dash effect follows the camera until it reports that it has stopped.
		    if(dynamicJetDashBG!=null && !dynamicJetDashBG.IsStoped())
	             dynamicJetDashBG.SetPosition(m_fCameraX,m_fCameraY, 0);
		    
		    if(m_bGameActive && m_bGameOver==true && m_nGameOverDelay>0)
		    {
		    	// The countdown uses the possibly slowed delta, so death slow motion also
		    	// stretches the wait before the score screen.
		    	m_nGameOverDelay-=nDeltaTimeInMs;
		    	if(m_nGameOverDelay<=0)
		    	{
		    		m_nGameOverDelay=0;
                    if(m_nGameResult<0)
                    {
                        if(m_nCurrentMode==eGameMode_Story)
                        {
                            // A lost story level resets the perfect-level streak and shows the
                            // score screen with zero stars.
                            CGAchievements.m_nPerfectLevels=0;
                            UIScreen.SetCurrentScreen(new StoryScoreScreen(0));
                        }
                        else if(m_nCurrentMode==eGameMode_Survival)
                        {
                            UIScreen.SetCurrentScreen(null);
                            UIScreen.SetNextScreen(null); 
                            // Survival score example: 500 distance plus 40 coins gives 500 + 400 =
                            // 900.
                            int nScore=CGLevelStats.m_nScore+CGLevelStats.m_nCoins*10;
                            UIScreen.SetCurrentScreen(new SurvivalScoreScreen(nScore));
                        }
                    }
                    else
                    {
                        int nCareerLevel=m_nCurrentWorld*eLevelsPerWorld+m_nCurrentLevel;
                        int i=CGUserCareer.m_arrLevelScore[nCareerLevel];
                        int nScore=CGLevelStats.m_nScore+CGLevelStats.m_nCoins*10;
                        // Stars example for level 0: distance 310 with 30 coins gives 610, which
                        // is below 700, so 1 star. With 50 coins it gives 810, which reaches 780,
                        // so 3 stars.
                        int nStars=1;
                        if(nScore>=m_arrStoryLevelBestScore[nCareerLevel]) nStars=3;
                        else if(nScore>=m_arrStoryLevelGoodScore[nCareerLevel]) nStars=2;                    
                        UIScreen.SetCurrentScreen(new StoryScoreScreen(nStars));
                    }
		    	}
		    }
		}
	}
	
	/**
	 * Copies the engine camera into CGCamera. The look-at target is at the same X and Y on the z=0
	 * plane, so the view always points straight along Z.
	 */
	private static void CameraUpdate()
	{
		
		
        CGCamera.m_fTargetX=m_fCameraX;
        CGCamera.m_fTargetY=m_fCameraY;
        CGCamera.m_fTargetZ=0;
        CGCamera.m_fCameraX=m_fCameraX;
        CGCamera.m_fCameraY=m_fCameraY;
        CGCamera.m_fCameraZ=m_fCameraZ;
                
	}
	
	/**
	 * Draws the background, track layer, particle effects and jetpack in that order. The particle
	 * effects are stepped here by the time gathered since the last Render, and then that total is
	 * cleared.
	 */
	public static void Render()
	{
		if(m_Track==null) return;
		CGCamera.SetupCamera(OpenGLRenderer.GL);
        Plane2D.EnableClientState(); 
        
        

        
        m_Background.Render();
        m_Track.RenderLayer();

        CGDynamicObj.StepCurrentDynamics(m_nUpdateDeltaTime);
        m_nUpdateDeltaTime=0;
        if(m_Jetpack!=null) m_Jetpack.Render();
        if(m_nCurrentMode==eGameMode_Story)
        {
        }
        
        
	}
	
	/**
	 * Draws an FPS counter in screen space only while the console's FPS flag is on.
	 */
	public static void Render2D()
	{
        if(ConsoleScreen.m_nShowFPS>0)
        {
            Graphic2D.Prepare2DView(CGCamera.m_nViewDX, CGCamera.m_nViewDY);
            ApplicationData.getFontByID(0).SetSize(35);
             String str=ApplicationData.getFontByID(0).encodeDynamicString("FPS = "+ApplicationData.m_nStats_FPS);
             ApplicationData.getFontByID(0).RenderString(str, ApplicationData.screenWidth/86, 30, 20);
        }
	}
	
	
	
	/**
	 * Only the first end event of a run counts. A win waits 1 second before its score screen
	 * opens.
	 */
	public static void EventWin()
	{
		if(m_bGameOver==false)
		{
			m_bGameOver=true;
			m_nGameOverDelay=1000;
			m_nGameResult=1;
			CGSoundSystem.Play(CGSoundSystemEnums.eAplause,false);
		}
	}
	
	/**
	 * A loss waits 2 seconds, compared with 1 second for a win. The sound is optional, so callers
	 * can choose to end the run silently.
	 */
	public static void EventLost(boolean bPlaySound)
	{
		if(m_bGameOver==false)
		{
			m_bGameOver=true;
			m_nGameOverDelay=2000;
			m_nGameResult=-1;
            if(bPlaySound)
            {
                CGSoundSystem.Play(CGSoundSystemEnums.eUuuaaa,false);
            }
		}
	}
}
