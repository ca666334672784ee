/*
 * Shows a modal tutorial overlay, loaded from a layout file, with a finger image and a mummy image
 * that switch between two textures on a timer. The constructor pauses the game engine. onBack,
 * reached from the OK button or from Back, unpauses the engine and starts the close animation, so
 * the game stays frozen while the screen is up.
 */
package dormerix.project_gui;

import dormerix.core_gui.UIImage;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.project_gameplay.CGUserCareer;

public class TutorialJumpScreen extends UIScreen
{
	public static final int ID_BUTTON_OK = 61;
	public static final int ID_STATIC_TEXT = 60;
	public static final int ID_IMAGE_FINGER = 10;
	public static final int ID_IMAGE_MUMMY = 12;
	
	UIStaticText m_Text;
	CGTexture[] m_MummyTextures = null;
	CGTexture[] m_FingerTextures = null;
	int m_nTime = 0;
	
	UIImage m_FingerImage;
	UIImage m_MummyImage;
	public TutorialJumpScreen()
	{
		loadFromFile("/tutorial_jump_view.lrs");		
		SetTransition(eTransitionType_None,eTransitionType_None,300);
		//INIT
		m_FingerImage = (UIImage)findByID(ID_IMAGE_FINGER);
		
		m_MummyImage = (UIImage)findByID(ID_IMAGE_MUMMY);
		
		//GAME INIT
		CGEngine.m_bPause = true;
		// The tutorial flag is cleared as soon as the screen is built, before the player presses
		// OK.
		CGUserCareer.m_bTutorial = false;
		m_nModalScreen = 1;
		
		//LOAD
		m_FingerTextures = new CGTexture[2];		
		m_FingerTextures[0] = TextureManager.CreateFilteredTexture("/menu/tutorial_2.png");
		m_FingerTextures[1] = TextureManager.CreateFilteredTexture("/menu/tutorial_3.png");
		
		m_MummyTextures = new CGTexture[2];		
		m_MummyTextures[0] = TextureManager.CreateFilteredTexture("/menu/tutorial_7.png");
		m_MummyTextures[1] = TextureManager.CreateFilteredTexture("/menu/tutorial_5.png");
		
		m_nTime = 0;
	}

	@Override
	public void onBack()
	{
		CGEngine.m_bPause = false;
		readyForClose = true;
		StartAnimationOut();
		
	}

	@Override
	public boolean onTouchUpAction(int nID)
	{
		boolean bRet = false;
		switch(nID)
		{
	        case ID_BUTTON_OK:
	        	CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
	        	onBack();
	        	bRet = true;
	        	break;
		}
		return bRet;
	}
	
	@Override
	public void onUpdate(int deltaTimeInMs)
	{
		super.onUpdate(deltaTimeInMs);
		m_nTime+=deltaTimeInMs;
		
		// First pass: frame 0 shows from 0 to 2000 ms and frame 1 from 2000 to 4000 ms. At 4000
		// the timer resets to 1000, so each later cycle is 1000 ms of frame 0 then 2000 ms of
		// frame 1. On the reset tick no texture is set, so frame 1 stays on screen.
		if (m_nTime < 1000)
		{
			m_FingerImage.setTexture(m_FingerTextures[0]);
			
			m_MummyImage.setTexture(m_MummyTextures[0]);	
		}
		else if (m_nTime < 2000)
		{
			m_FingerImage.setTexture(m_FingerTextures[0]);
			
			m_MummyImage.setTexture(m_MummyTextures[0]);	
		}
		else if (m_nTime < 2500)
		{
			m_FingerImage.setTexture(m_FingerTextures[1]);
			
			m_MummyImage.setTexture(m_MummyTextures[1]);	
		}
		else if (m_nTime < 4000)
		{
			m_FingerImage.setTexture(m_FingerTextures[1]);
			
			m_MummyImage.setTexture(m_MummyTextures[1]);	
		}
		else
		{
			m_nTime = 1000;
		}
	}

	@Override
	public void drawBackground()
	{
    }
}
