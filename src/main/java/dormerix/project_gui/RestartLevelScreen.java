package dormerix.project_gui;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.core_gui.UIStaticText;
import dormerix.graphic2d.Graphic2D;
import dormerix.project_gameplay.CGEngine;
import dormerix.project_gameplay.CGSoundSystem;
import dormerix.project_gameplay.CGSoundSystemEnums;
import dormerix.system.Options;

/**
 * @ClassName: RestartLevelScreen
 * @Description: Class for restart level confirmation screen - Class nasledjuje klasu UIScreen,
 *               Vrsi se ucitavanje layout-a u metodi loadFromFile,
 *               Postavlja se indikator da li na ekranu postoji modal ekran,
 *               Postavlja se indikator da li modal ekran treba da bude popunjen u ispod ekranu
 */
public class RestartLevelScreen extends UIScreen {
    protected static final int ID_STATIC_TEXT = 200;
    protected static final int ID_BUTTON_NO = 91;
    protected static final int ID_BUTTON_YES = 92;
	
    // Constructor for current class
    public RestartLevelScreen()
    {
    	loadFromFile("/popup_view.lrs");
    	
    	// Modal popup: the flag below keeps the level screen drawn underneath, and the overlay in
    	// drawBackground darkens it.
    	m_nModalScreen = 1;        
        bDrawParent = true;
       
        UIStaticText st = (UIStaticText)findByID(ID_STATIC_TEXT);
        st.setFontSize(35.0f);
        st.setText(ApplicationData.lp.getTranslatedString(Options.languageID, "TID_SURE_RETRY"));
        st.setAlignment(17);
        
        SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 300);
    }
    
    public void drawBackground() {
        // semi-transparent black overlay
        long rectColor = 0x96000000L;
        // The high byte 0x96 (150 of 255) gives the partial transparency over the parent screen.
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, rectColor);
        
    }
    
    /**
    *
    * @param int ID
    * BUTTONS IDs:
    *		ID_BUTTON_NO			= 91
	*		ID_BUTTON_YES			= 92
    */
    public boolean onTouchUpAction(int nID) {
        boolean anActionHappened = false;
        
        switch (nID) {
        
        case ID_BUTTON_YES:
        {
        	CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);

        	// Game flags are cleared before the loading screen is queued, so it starts with no
        	// game marked active or paused.
        	ApplicationData.setMainMenuMode();
        	CGEngine.m_bGameActive = false;
            CGEngine.m_bPause = false;
           
            // Dropping the parent means closing this popup returns to nothing; only the loading
            // screen follows.
            setParent(null);
            
            UIScreen.SetNextScreen(new LoadingScreen());
            readyForClose = true;
            
            StartTransitionOut();
            StartAnimationOut();
        	anActionHappened = true;
            break;
        }
        	case ID_BUTTON_NO:
        	{
        		CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
                // The No button leaves the game flags untouched and only closes the popup.
                onBack();
                anActionHappened = true;
                break;
            }
           
        }
        
        return anActionHappened;

    }

    public void onBack()
    {
        // With no next screen queued, closing this popup leaves only the screen beneath it.
        UIScreen.SetNextScreen(null);
        readyForClose = true;      
        StartAnimationOut();
    }

}
