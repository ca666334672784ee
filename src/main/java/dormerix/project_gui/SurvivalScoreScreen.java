/*
 * Result screen for survival mode that shows the run's score and the best score, records a new
 * best, moves the collected coins into career money and pauses the engine. When the run ties or
 * beats the stored best, a medal image is shown and onUpdate cycles its texture through
 * m_textures. Exit leaves through LoadingMenuScreen(true), and Retry reloads through
 * LoadingScreen.
 */
package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.Graphic2D;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGLevelStats;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;
import dormerix.system.Options;

public class SurvivalScoreScreen extends UIScreen{

    protected static final int ID_STATIC_TITLE		=	15;

    protected static final int ID_STATIC_STATS1	    =	16;
    protected static final int ID_STATIC_STATS2	    =	17;
    protected static final int ID_STATIC_STATS3	    =	18;
    protected static final int ID_STATIC_STATS4	    =	19;
    
    protected static final int ID_IMAGE_MEDAL	    =	80;

    protected static final int ID_BUTTON_EXIT	    =	40;
    protected static final int ID_BUTTON_RETRY	    =	50;	
    
    /**
     * Texture order for the medal blink, one slot per 200 units of lifeTime; the sequence rises 1,
     * 2, 3 and steps back through 2 before the cycle restarts.
     */
    protected static int[] m_nMedalIndexes = {1, 2, 3, 2};
    
    protected boolean m_bEndOfCareer = false;
    
    protected CGTexture[] m_textures = null;
    
    protected int     m_nCurrentMedalIndex = 0;
    
	public SurvivalScoreScreen(int nScore)
	{
		CGEngine.m_bPause = true;
		loadFromFile("/score2_view.lrs");
		
		// One medal frame per slot, picked by the values in m_nMedalIndexes.
		m_textures = new CGTexture[4];
		m_textures[0] = TextureManager.CreateFilteredTexture("/menu/best_score_1.png");
		m_textures[1] = TextureManager.CreateFilteredTexture("/menu/best_score_2.png");
		m_textures[2] = TextureManager.CreateFilteredTexture("/menu/best_score_3.png");
		m_textures[3] = TextureManager.CreateFilteredTexture("/menu/best_score_4.png");
		
		 findByID(ID_BUTTON_EXIT).SetChangeSizeOnSelect(1.2f);
		 findByID(ID_BUTTON_RETRY).SetChangeSizeOnSelect(1.2f);
		
		((UIStaticText)findByID(ID_STATIC_STATS1)).setFontSize(36);
		((UIStaticText)findByID(ID_STATIC_STATS1)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_STATS1)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_YOURSCORE"));
		
		((UIStaticText)findByID(ID_STATIC_STATS2)).setFontSize(50);
		((UIStaticText)findByID(ID_STATIC_STATS2)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_STATS2)).setText(ApplicationData.defaultFont.encodeDynamicString("" + nScore));
		
		((UIStaticText)findByID(ID_STATIC_STATS3)).setFontSize(36);
		((UIStaticText)findByID(ID_STATIC_STATS3)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_STATS3)).setText(ApplicationData.lp.getTranslatedString(Options.languageID,"TID_TOPSCORE"));
		
		findByID(ID_IMAGE_MEDAL).setVisible(false);
		
		// The >= comparison means a score equal to the best also shows the medal; the best is then
		// set to this score, so the label below shows the record including this run.
		if (nScore >= CGUserCareer.m_nBestSurvivalScore)
		{
			findByID(ID_IMAGE_MEDAL).setVisible(true);
			CGUserCareer.m_nBestSurvivalScore = nScore;
		}
		
		// add money
		CGUserCareer.m_nMoney += CGLevelStats.m_nCoins;
		CGLevelStats.SetCoins(0);
		
		((UIStaticText)findByID(ID_STATIC_STATS4)).setFontSize(50);
		((UIStaticText)findByID(ID_STATIC_STATS4)).setAlignment(3);
		((UIStaticText)findByID(ID_STATIC_STATS4)).setText(ApplicationData.defaultFont.encodeDynamicString("" + CGUserCareer.m_nBestSurvivalScore));

		m_nModalScreen = 1;

		CGEngine.m_bGameActive = false;
		CGEngine.m_bPause = true;
		bDrawParent = false;
		
		
		//TRANSITIONS
		SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 300);
	}
	
	public void onFocusBack()
	{
		super.onFocusBack();
		ApplicationData.setGameMode();
	}
	
	public void drawBackground()
	{
		Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000);
	}


	/**
	 * Same exit as the story screen but passes true to LoadingMenuScreen; no click is played here,
	 * so the only click comes from the Exit button.
	 */
	public void onBack()
	{
			UIScreen.SetNextScreen(new LoadingMenuScreen(true));
			readyForClose = true;
			
			StartAnimationOut();

			StartTransitionOut();

			CGEngine.m_bGameActive = false;
			CGEngine.m_bPause = false;
	}
	
	public void onUpdate(int deltaTimeInMs)
	{
		super.onUpdate(deltaTimeInMs);
		
		// blink medal
        if (findByID(ID_IMAGE_MEDAL).getVisible())
        {
            // Example: lifeTime 650 gives 3, and slot 3 maps to texture 2; lifeTime 850 gives 4,
            // which wraps to slot 0 and texture 1. The field first holds the slot, then the
            // texture index.
            m_nCurrentMedalIndex = (int)this.lifeTime / 200;
            m_nCurrentMedalIndex %= m_nMedalIndexes.length;
            
            m_nCurrentMedalIndex = m_nMedalIndexes[m_nCurrentMedalIndex];
            
            ((UIImage)findByID(ID_IMAGE_MEDAL)).setTexture(m_textures[m_nCurrentMedalIndex]);
        }

	}
	
    public boolean onTouchUpAction(int nID)
    {
		boolean bRes = false;

	    if(nID == ID_BUTTON_EXIT)
        {
           CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
           onBack();
           bRes = true;
        }
        else
    	if(nID == ID_BUTTON_RETRY)
    	{
            CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
            ApplicationData.setMainMenuMode();
            
    		CGEngine.m_bGameActive = false;
    		CGEngine.m_bPause = false;
    		// Detached from its parent before LoadingScreen is queued, as on the story screen's
    		// retry path.
    		setParent(null);
    		UIScreen.SetNextScreen(new LoadingScreen());
    		readyForClose = true;
    		StartTransitionOut();
    		StartAnimationOut();
            
            bRes = true;
        }
    	
    	return bRes;
    }
}
