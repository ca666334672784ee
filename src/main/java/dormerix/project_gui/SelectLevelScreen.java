/*
 * Shows the level grid of the current world and starts the chosen level. The constructor loads the
 * layout, makes each button grow when selected, clears the engine's game-active and pause flags
 * and calls UpdateInfo. UpdateInfo unlocks each level button from the career's adventure level and
 * shows zero to three star widgets from the stored score. Touching an unlocked level sets story
 * mode and the level index on CGEngine, then queues a LoadingScreen. The back button returns to
 * the parent, creating a SelectWorldScreen when there is none.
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

/**
 * @ClassName: SelectLevelScreen
 * @Description: Class for select level screen - Class nasledjuje klasu UIScreen,
 *               Vrsi se ucitavanje layout-a u metodi loadFromFile,
 *               Azurira se informacija o napretku igraca za svaki nivo (UpdateInfo),
 *               Postavlja se indikator da li na ekranu postoji modal ekran,
 *               Postavlja se indikator da li modal ekran treba da bude popunjen u ispod ekranu
 */
public class SelectLevelScreen extends UIScreen
{	
	protected static final int ID_BUTTON_BACK = 300;
	protected static final int ID_BUTTON_FIRST = 10; // 10,20,30,40,50,60 => 0 - 5
	
    // Constructor for current class    
    public SelectLevelScreen()
    {
        loadFromFile("/level_select6_view.lrs");
        
        // Level buttons sit 10 IDs apart, and each one's three star widgets and its number label
        // use the next four IDs, as UpdateInfo reads them.
        findByID(ID_BUTTON_FIRST + 10  * 0).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_FIRST + 10  * 1).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_FIRST + 10  * 2).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_FIRST + 10  * 3).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_FIRST + 10  * 4).SetChangeSizeOnSelect(1.2f);
        findByID(ID_BUTTON_FIRST + 10  * 5).SetChangeSizeOnSelect(1.2f);
        
        findByID(ID_BUTTON_BACK).SetChangeSizeOnSelect(1.2f);
        
        
        // Both engine flags are cleared when this screen is built, so a game left running or
        // paused is not still flagged as active while the level list is shown.
        CGEngine.m_bGameActive = false;
        CGEngine.m_bPause = false;

        m_nModalScreen = 1;
        
        bDrawParent = false;
        
        SetTransition(UIScreen.eTransitionType_None, UIScreen.eTransitionType_Black, 300);

        // UpdateInfo must run after loadFromFile, because every widget it changes is looked up by
        // ID in the loaded layout.
        UpdateInfo();
    }
    
    public void UpdateInfo()
    {
    	// six levels per world
    	int startLevel = CGEngine.m_nCurrentWorld * CGEngine.eLevelsPerWorld;
    	// Worked example, taking eLevelsPerWorld as 6: for world 1, startLevel is 6. Level 2 then
    	// uses button 30, which unlocks once GetAdventureLevel() is at least 8. Widgets 31 to 33
    	// are its stars and 34 is its label, which shows 3.
    	UIStaticText statTxt;
    	
    	for (int level=0; level<CGEngine.eLevelsPerWorld; level++)
    	{
    		int buttonID = level*10 + ID_BUTTON_FIRST;
    		
			// A level is unlocked when the adventure level has reached its career-wide index,
			// which is startLevel plus its position in the world.
			findByID(buttonID).setActive(CGUserCareer.GetAdventureLevel() >= (level + startLevel) );

			statTxt = (UIStaticText)findByID(buttonID+4);
			statTxt.setAlignment(3);
       		statTxt.setFontSize(60.0f);
       		statTxt.setText(ApplicationData.defaultFont.encodeDynamicString("" + (level + 1)));
       	
			if (findByID(buttonID).getActive())
			{
				// A score outside 0 to 3 matches no branch and leaves the three star widgets as
				// they were.
				if (CGUserCareer.m_arrLevelScore[level + startLevel] == 0)
				{
					findByID(buttonID+1).setVisible(false);
					findByID(buttonID+2).setVisible(false);
					findByID(buttonID+3).setVisible(false);
				}
				if (CGUserCareer.m_arrLevelScore[level + startLevel] == 1)
				{
					findByID(buttonID+1).setVisible(true);
					findByID(buttonID+2).setVisible(false);
					findByID(buttonID+3).setVisible(false);
				}
				else if (CGUserCareer.m_arrLevelScore[level + startLevel] == 2)
				{
					findByID(buttonID+1).setVisible(true);
					findByID(buttonID+2).setVisible(true);
					findByID(buttonID+3).setVisible(false);
				}
				else if (CGUserCareer.m_arrLevelScore[level + startLevel] == 3)
				{
					findByID(buttonID+1).setVisible(true);
					findByID(buttonID+2).setVisible(true);
					findByID(buttonID+3).setVisible(true);
				}
			}
			else 
			{
				// Locked levels hide every star, whatever score is stored for them.
				findByID(buttonID+1).setVisible(false);
				findByID(buttonID+2).setVisible(false);
				findByID(buttonID+3).setVisible(false);
			}
    	}
    }

    public void drawBackground() {
        Graphic2D.ClearScreen(0, 0, ApplicationData.screenWidth, ApplicationData.screenHeight, 0x88000000L);
    }
    
    public void onBack() {
    	// A parent is created when missing, so the StartAnimationIn call at the end never runs on
    	// null.
    	if (getParent() == null)
        	setParent(new SelectWorldScreen());
        
        UIScreen.SetNextScreen( null );
        readyForClose = true;
        StartAnimationOut();
        getParent().StartAnimationIn();
    }
    
    /**
    *
    * @param int ID
    */
    public boolean onTouchUpAction(int nID) {
        boolean anActionHappened = false;
        
        switch (nID) {
        
        // All six level buttons share one handler, and the level is taken from the ID itself.
        case ID_BUTTON_FIRST + 10  * 0:
        case ID_BUTTON_FIRST + 10  * 1:
        case ID_BUTTON_FIRST + 10  * 2:
        case ID_BUTTON_FIRST + 10  * 3:
        case ID_BUTTON_FIRST + 10  * 4:
        case ID_BUTTON_FIRST + 10  * 5:
        {
			CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
			
			CGEngine.m_nCurrentMode = CGEngine.eGameMode_Story;
			// Integer division maps the ID to the button's position: nID 30 gives 30 / 10 - 1 = 2.
			// Only the position within the world is stored, and m_nCurrentWorld keeps whatever
			// value it already had.
			CGEngine.m_nCurrentLevel = (nID / 10) - 1;
			
			// The parent is dropped before the LoadingScreen is queued, so this screen no longer
			// leads back to world selection.
			setParent(null);
            
            UIScreen.SetNextScreen(new LoadingScreen());
            readyForClose = true;
            
            StartAnimationOut();
            StartTransitionOut();
        	
        	anActionHappened = true;
        	break;	
        }
        
        case ID_BUTTON_BACK:
        {
        	CGSoundSystem.Play(CGSoundSystemEnums.eMenu1, false);
        	onBack();
            anActionHappened = true;
            break;
        }
        }
        
        return anActionHappened;
    }
   
}
