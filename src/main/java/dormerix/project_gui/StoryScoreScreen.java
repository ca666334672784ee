/*
 * Result screen shown after a story level, where nScore is a star count: 1 to 3 show that many
 * stars, and 0 or less counts as a failure. The constructor pauses the engine, unlocks the next
 * career level when the current one is the furthest reached and was passed, keeps the best score
 * per level, and decides whether Next is shown. The buttons then leave for the menu, reload the
 * same level, load the next level, or open the end-of-career screen after the last of 18 levels.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class StoryScoreScreen extends UIScreen {

	protected static final int ID_STATIC_TITLE		=	15;

    protected static final int ID_IMAGE_STAR1	    =	10;
    protected static final int ID_IMAGE_STAR2	    =	11;
    protected static final int ID_IMAGE_STAR3	    =	12;
    
    protected static final int ID_BUTTON_RETRY		= 	50;
    protected static final int ID_BUTTON_EXIT		= 	40;
    protected static final int ID_BUTTON_NEXT		= 	60;
    
    public int      m_nCurrentScore = 0;
    /**
     * Set only when this result unlocks level index 18 or beyond; it routes Next to
     * EndOfCareerScreen.
     */
    protected boolean m_bEndOfCareer = false;
    
	public StoryScoreScreen(int nScore)
	{
		 CGEngine.m_bPause = true;
		 loadFromFile("/score1_view.lrs");
		 
		 m_nCurrentScore = nScore;
		 
		 findByID(ID_BUTTON_EXIT).SetChangeSizeOnSelect(1.2f);
		 findByID(ID_BUTTON_RETRY).SetChangeSizeOnSelect(1.2f);
		 findByID(ID_BUTTON_NEXT).SetChangeSizeOnSelect(1.2f);
		 
		((UIStaticText)findByID(ID_STATIC_TITLE)).setFontSize(36);
		((UIStaticText)findByID(ID_STATIC_TITLE)).setAlignment(3);
		if(nScore > 0)
		{
			((UIStaticText)findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_LEVELCOMP"));
		}
		else
		{
			((UIStaticText)findByID(ID_STATIC_TITLE)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_LEVELFAIL"));
		}
		
		m_nModalScreen = 1;
		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = true;
		bDrawParent = false;
		
		findByID(ID_IMAGE_STAR1).setVisible(m_nCurrentScore >= 1);
		findByID(ID_IMAGE_STAR2).setVisible(m_nCurrentScore >= 2);
		findByID(ID_IMAGE_STAR3).setVisible(m_nCurrentScore >= 3);
		
		// Flattens world and level into one career index (world times eLevelsPerWorld plus level),
		// which also indexes m_arrLevelScore.
		int nCurrentCareerLevel = CGEngine.m_nCurrentWorld * CGEngine.eLevelsPerWorld + CGEngine.m_nCurrentLevel;
		int nMaxCareerLevel	= CGUserCareer.GetAdventureLevel();
		
		// Example: at max level 17 with score 2, level 18 is unlocked and m_bEndOfCareer is set.
		// Replaying level 17 after the max is already 18 takes the else branch, so m_bEndOfCareer
		// stays false and Next is hidden, because 18 < 18 fails.
		if(nCurrentCareerLevel == nMaxCareerLevel && nCurrentCareerLevel < 18)
		{
			if(m_nCurrentScore >= 1)
			{
				CGUserCareer.SetAdventureLevel(nCurrentCareerLevel + 1);
				if (nCurrentCareerLevel + 1 >= 18)
					m_bEndOfCareer = true;
			}
		}
		else
		{
			m_bEndOfCareer = false;
		}
		
		
		// check visibility of next button
		if (m_nCurrentScore >= 1 && (nCurrentCareerLevel + 1 < 18 || m_bEndOfCareer))
		{
			findByID(ID_BUTTON_NEXT).setVisible(true);
		}
		else
		{
			findByID(ID_BUTTON_NEXT).setVisible(false);
		}
		
		// check score
		if (nScore > CGUserCareer.m_arrLevelScore[nCurrentCareerLevel])
			CGUserCareer.m_arrLevelScore[nCurrentCareerLevel] = nScore;

		//TRANSITIONS
		SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 300);
	}

    public void onUpdate(int deltaTimeInMs)
    {
    	super.onUpdate(deltaTimeInMs);

    }
    
    /**
     * Restores game mode when focus returns here from a child screen.
     */
    public void onFocusBack()
	{
		super.onFocusBack();
		ApplicationData.setGameMode();
	}
	
	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}


	public void onBack()
	{
		
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
	
			UIScreen.SetNextScreen(new LoadingMenuScreen(false));
			readyForClose = true;
			
			StartAnimationOut();

			StartTransitionOut();

			CGEngine.m_bGameActive = false;
			CGEngine.m_bPause = false;
		
	}
    
    public boolean onTouchUpAction(int nID) {
		boolean bRes = false;
	    
	    if(nID == ID_BUTTON_EXIT)
	    {
	    	//Exit
	    	CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
			onBack();		
			bRes = true;
		 }
	    else
		if(nID == ID_BUTTON_RETRY)
		{
			// Retry
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
			ApplicationData.setMainMenuMode();
			CGEngine.m_bGameActive = false;
			CGEngine.m_bPause = false;
			setParent(null);
			UIScreen.SetNextScreen(new LoadingScreen());
			readyForClose = true;
			StartTransitionOut();
			StartAnimationOut();
			bRes = true;
		 }
	    else
		if(nID == ID_BUTTON_NEXT)
		{
			// Next
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1,false);
			if (!m_bEndOfCareer)
			{
				// The level wraps into the next world once it reaches eLevelsPerWorld, and
				// LoadingScreen is then queued with this screen detached.
				CGEngine.m_nCurrentLevel++;
				if (CGEngine.m_nCurrentLevel >= CGEngine.eLevelsPerWorld)
				{
					CGEngine.m_nCurrentWorld++;
					CGEngine.m_nCurrentLevel = 0;
				}
				
				ApplicationData.setMainMenuMode();	
				CGEngine.m_bGameActive = false;
				CGEngine.m_bPause = false;
				setParent(null);
				
				UIScreen.SetNextScreen(new LoadingScreen());
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
			}
			else
			{
				UIScreen.SetNextScreen(new EndOfCareerScreen());
				// This screen stays the parent of the end-of-career screen.
				UIScreen.GetNextScreen().setParent(this);
				readyForClose = true;
				StartTransitionOut();
				StartAnimationOut();
			}
			
			bRes = true;
		 }
		 
		 
		 return bRes;  	
    }
}
